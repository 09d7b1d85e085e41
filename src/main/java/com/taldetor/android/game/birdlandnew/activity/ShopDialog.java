/*
 * Full-screen shop dialog that lists shop items by category in a FlingerAdapter and runs its own
 * child dialogs. The constructor sets up the window and layout. onCreate seeds per-category scroll
 * positions and gives the FlingerView a ShopMeasureListener, which computes columnCount and calls
 * initFlinger once a size is known. initFlinger builds the adapter, wires the buttons and category
 * RadioGroup, restores the saved position and registers with GameSession for refreshStats calls.
 * Child dialogs are built once per id, cached in dialogCache and refilled from the current
 * selection by prepareDialog on every showDialog.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.taldetor.android.Logger;
import com.taldetor.android.game.birdlandnew.BirdlandGame;
import com.taldetor.android.game.birdlandnew.R;
import com.taldetor.android.view.flingview.FlingerAdapter;
import com.taldetor.android.view.flingview.FlingerItem;
import com.taldetor.android.view.flingview.FlingerView;
import com.taldetor.android.view.flingview.Titled;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import garteto.actors.PlayerBird;
import garteto.api.ApiClient;
import garteto.model.CageData;
import garteto.model.Parrot;
import garteto.model.ParrotTemplate;
import garteto.model.ShopItem;
import garteto.model.UserProfile;
import garteto.util.FontLoader;
import garteto.util.ToastUtil;
import garteto.birdland.events.CageScreen;
import garteto.birdland.screens.GameScreen;
import garteto.gifts.ErrorDialog;
import garteto.gifts.InputDialog;
import garteto.gifts.MessageDialog;
import garteto.gifts.ShopInfoDialog;
import garteto.shop.GameSession;
import garteto.shop.ShopManager;
import garteto.shop.ShopUpdateListener;

public class ShopDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener, ShopUpdateListener
{
    private final int firstMode = 1;
    private final int secondMode = 2;
    
    /**
     * Static, so the sort mode and the measured column count outlive one ShopDialog and are reused
     * when onCreate rebuilds the adapter directly.
     */
    static int sortMode = 1;
    /**
     * Stays -1 until updateColumnCount has run once.
     */
    static int columnCount = -1;
    
    /**
     * Profile taken from GameSession; reloaded in onCreate, initFlinger and refreshShop, and read
     * for feather prices and the money and feather counters.
     */
    UserProfile userData = null;
    
    private boolean pendingLoad = false;
    
    /**
     * Used in onCreate as a level threshold: players above level 5 open on the new-items tab.
     */
    private int maxVisibleItems = 5;
    
    /**
     * Child dialogs keyed by id, filled by showDialog; dismissDialog looks only here, so an id
     * never shown has nothing to dismiss.
     */
    SparseArray dialogCache = new SparseArray();
    
    FlingerAdapter flinger;
    
    /**
     * Key for both ShopManager.getItemsByCategory and categoryPositions; onCheckedChanged sets it
     * to one of five strings.
     */
    String selectedCategory = "category.birds";
    /**
     * Saved scroll position per category key, seeded to 0 in onCreate and read back as Integer
     * whenever a category is shown.
     */
    HashMap categoryPositions = new HashMap();
    
    /**
     * Set at the end of onCreate, so the seeding branch there can run at most once per instance.
     */
    boolean dataLoaded = false;
    
    /**
     * Set by ShopMeasureListener once the adapter exists; refreshShop and the rebuild branch of
     * onCreate require it.
     */
    boolean measured = false;
    
    /**
     * True only while onCreate runs; refreshShop does nothing while it is set.
     */
    boolean firstCreate = false;
    
    Dialog loadingDialog = null;
    ProgressDialog progressDialog = null;
    
    Activity activity;
    
    private Typeface typeface;
    
    /**
     * Window setup happens before setContentView because Android requires window features to be
     * requested before content is added. The background is black with alpha 0x77 (119 of 255,
     * about 47% opaque).
     */
    public ShopDialog(Activity activity)
    {
        super(activity, R.style.ShopStyle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
        
        this.activity = activity;
        typeface = FontLoader.getImpressFont(activity);
        
        setContentView(R.layout.shopdialog);
        setOnDismissListener(this);
        
        // When GameSession.birdsTabDefault is set the birds tab starts checked; onCreate may still
        // switch to the new tab.
        if(GameSession.birdsTabDefault)
        {
            ((RadioButton) findViewById(R.id.category_birds)).setChecked(true);
            selectedCategory = "category.birds";
        }
    }
    
    public Activity getActivity()
    {
        return activity;
    }
    
    /**
     * Called by Android when the dialog is first shown. The first branch runs only when
     * ShopManager data is loaded and seeding has not happened yet. The second branch rebuilds the
     * adapter right away when a size was measured before. dataLoaded is set even when ShopManager
     * was not loaded, so the first branch cannot run on a later call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        userData = GameSession.getInstance().profile;
        firstCreate = true;
        
        if(ShopManager.loaded && !dataLoaded)
        {
            if(ShopManager.getInstance().newItems.size() > 0)
            {
                findViewById(R.id.category_new).setVisibility(View.VISIBLE);
                // Example: with maxVisibleItems 5, a level 6 player opens on the new tab and a
                // level 5 player does not.
                if(GameSession.getInstance().profile.level > maxVisibleItems)
                {
                    ((RadioGroup)findViewById(R.id.category_buttons)).check(R.id.category_new);
                    selectedCategory = "category.new";
                }
                ((TextView)findViewById(R.id.category_new)).setText(GameSession.getInstance().profile.config.newItemsTabName);
            }
            
            // Every category key gets an entry, so later Integer reads of a saved position find a
            // value.
            categoryPositions.put("category.new", 0);
            categoryPositions.put("category.birds", 0);
            categoryPositions.put("decorative", 0);
            categoryPositions.put("interraction", 0);
            categoryPositions.put("background", 0);
            
            ((FlingerView)findViewById(R.id.theme_chooser)).setSizeListener(new ShopMeasureListener(this));
            
        }
        else if(measured && firstCreate)
        {
            // firstCreate was just set true above, so this branch depends only on measured.
            initFlinger(ShopManager.getInstance().getItemsByCategory(selectedCategory), sortMode, columnCount);
        }
        dataLoaded = true;
        firstCreate = false;
    }
    
    /**
     * Saves the current category's scroll position, releases the adapter and unregisters from
     * GameSession. Exceptions are dropped. If flinger is still null, initFlinger never ran and no
     * listener was added, so skipping the remaining steps loses nothing.
     */
    @Override
    public void onDismiss(DialogInterface dialog)
    {
        Logger.info("shopFragment onDismiss");
        
        try
        {
            categoryPositions.put(selectedCategory, flinger.getPosition());
            flinger.release();
            
            if(GameSession.getInstance() != null)
            {
                GameSession.getInstance().removeListener(this);
            }
        }
        catch(Exception e)
        {}
    }
    
    /**
     * Integer division counts whole 138dp columns. For example, a width of 1080 at density 3.0
     * gives 1080 / 414 = 2. A width under 138dp gives 0. height is taken but not used.
     */
    public void updateColumnCount(int width, int height)
    {
        Logger.info("Shopfragment containerWidthPixels: " + width);
        // one column per 138dp of container width
        columnCount = width / (int)(getActivity().getResources().getDisplayMetrics().density * 138.0F);
    }
    
    /**
     * Reports true when the check itself throws, so callers such as ShowPurchaseErrorRunnable
     * treat an unreachable activity as finishing and skip UI work.
     */
    public boolean isActivityFinishing()
    {
        boolean res = true;
        try
        {
            res = getActivity().isFinishing();
        }
        catch(Exception e)
        {}
        
        return res;
    }
    
    /**
     * Called from ShopMeasureListener after the first measurement and from onCreate when a size is
     * already known. It destroys any earlier adapter, builds a new one over the theme_chooser
     * view, wires every button, restores the radio selection and fills the money and feather
     * counters from the profile.
     */
    public void initFlinger(ArrayList themes, int mode, int columns)
    {
        Logger.info("shopfragment init");
        
        if(flinger != null)
        {
            flinger.destroy();
        }
        
        flinger = new FlingerAdapter(getActivity(), themes, mode, columns, (ViewGroup)findViewById(R.id.theme_chooser));
        findViewById(R.id.buy_something_button).setOnClickListener(new ShopOpenStoreClickListener(this));
        findViewById(R.id.refresh_button).setOnClickListener(new ShopRefreshClickListener(this));
        
        // With ads off the free-feathers button is made INVISIBLE rather than GONE, so the layout
        // keeps its space.
        if(GameSession.getInstance().profile.config.showAds)
        {
            findViewById(R.id.get_free_feathers_button).setOnClickListener(new TapjoyOfferClickListener(this));
        }
        else
        {
            findViewById(R.id.get_free_feathers_button).setVisibility(View.INVISIBLE);
        }
        
        flinger.setItemSelectListener(new FlingItemSelectListener(this));
        
        // On the first call no checked-change listener is registered yet, so restoring the radio
        // selection here does not trigger onCheckedChanged.
        if(selectedCategory.equals("category.new"))
        {
            ((RadioGroup)findViewById(R.id.category_buttons)).check(R.id.category_new);
        }
        else if(selectedCategory.equals("category.birds"))
        {
            ((RadioGroup)findViewById(R.id.category_buttons)).check(R.id.category_birds);
        }
        else if(selectedCategory.equals("decorative"))
        {
            ((RadioGroup)findViewById(R.id.category_buttons)).check(R.id.decorative_items);
        }
        else if(selectedCategory.equals("interraction"))
        {
            ((RadioGroup)findViewById(R.id.category_buttons)).check(R.id.interraction_items);
        }
        else if(selectedCategory.equals("background"))
        {
            ((RadioGroup)findViewById(R.id.category_buttons)).check(R.id.category_background);
        }
        
        ((RadioGroup)findViewById(R.id.category_buttons)).setOnCheckedChangeListener(this);
        ((Button)findViewById(R.id.close_button)).setOnClickListener(this);
        // Returns the new adapter to the position saved for the selected category, 0 if nothing
        // was saved since seeding.
        flinger.scrollToPosition((Integer)categoryPositions.get(selectedCategory), false);
        
        userData = GameSession.getInstance().profile;
        TextView moneyView = (TextView)findViewById(R.id.money_count_text);
        moneyView.setText(userData.money + "");
        moneyView.setTypeface(typeface);
        TextView featherView = (TextView)findViewById(R.id.feather_count_text);
        featherView.setTypeface(typeface);
        featherView.setText(userData.feather + "");
        findViewById(R.id.money_view).setOnClickListener(this);
        findViewById(R.id.feather_view).setOnClickListener(this);
        
        ((RadioButton)findViewById(R.id.category_new)).setTypeface(typeface);
        ((RadioButton)findViewById(R.id.category_birds)).setTypeface(typeface);
        ((RadioButton)findViewById(R.id.interraction_items)).setTypeface(typeface);
        ((RadioButton)findViewById(R.id.decorative_items)).setTypeface(typeface);
        ((RadioButton)findViewById(R.id.category_background)).setTypeface(typeface);
        
        // Registers this dialog for ShopUpdateListener callbacks; onDismiss removes it.
        GameSession.getInstance().addListener(this);
    }
    
    /**
     * Creates a child dialog on first use and caches it. Every show, new or cached, runs
     * prepareDialog first, so names, prices and icons follow the current selection.
     */
    public void showDialog(int id)
    {
        
        Dialog dialog = (Dialog)dialogCache.get(id);
        
        if(dialog == null)
        {
            dialog = createDialog(id);
            dialogCache.append(id, dialog);
            prepareDialog(id, dialog);
            dialog.show();
        }
        else
        {
            prepareDialog(id, dialog);
            dialog.show();
        }
    }
    
    /**
     * Applies the selected background theme. First, each cage bird whose stage is not 1 and whose
     * species is unlocked gets a sprite on GameScreen and is removed from CageScreen. Its hidden
     * flag is set true for theme id "28" and false for any other theme. Then the theme's resources
     * are fetched, and the callback depends on whether the image is already cached. needItemLoad
     * is not read.
     */
    public void downloadTheme(boolean needItemLoad)
    {
        FlingerItem themeView = flinger.getSelectedItem();
        ShopItem theme = (ShopItem)themeView.getItem();
        String themeOriginal = "backgrounds/" + theme.getItemId() + ".png";
        // Example: item id 12 gives backgrounds/12.png, looked up under the app's .cache folder on
        // external storage.
        String filePath = "/Android/data/com.taldetor.android.game.birdlandnew/.cache/" + themeOriginal;
        
        File themeImage = new File(Environment.getExternalStorageDirectory().getPath() + filePath);
        boolean isDefault = theme.getItemId().equals("28");
        for(int i = 0; i < CageScreen.instance.cageData.birds.size(); i++)
        {
            if(((Parrot)CageScreen.instance.cageData.birds.get(i)).stage != 1)
            {
            	if(((Parrot)CageScreen.instance.cageData.birds.get(i)).isSpecieUnlocked())
            	{
	                // The actor is looked up before removeBird because removeBird takes the
	                // PlayerBird, not the Parrot model.
	                PlayerBird bird = (PlayerBird) CageScreen.instance.findBirdById(((Parrot)CageScreen.instance.cageData.birds.get(i)).userParrotId);
	                ((Parrot)CageScreen.instance.cageData.birds.get(i)).hidden = isDefault;
	                GameScreen.instance.addBirdSprite((Parrot)CageScreen.instance.cageData.birds.get(i));
	                CageScreen.instance.removeBird(bird);
            	}
            }
        }
        
        // A cached image is reused through BackgroundSelectCallback. Otherwise ThemeDownloadListener
        // receives the relative path to store the file under.
        if(themeImage.exists())
        {
            Logger.info("has theme res");
            ApiClient.fetchThemeResources(theme.getItemId(),
                    new BackgroundSelectCallback(this, theme));
        }
        else
        {
            Logger.info("download theme res");
            ApiClient.fetchThemeResources(theme.getItemId(),
                    new ThemeDownloadListener(this, themeOriginal, theme));
        }
    }
    
    /**
     * Builds the child dialog for an id with its fixed text and buttons; content that follows the
     * selection is set in prepareDialog. Ids with no case, such as 6, return null.
     */
    protected Dialog createDialog(int id)
    {
        Dialog dialog = null;
        switch(id)
        {
            case 1:
                // The icon is taken here from the tile selected at creation and replaced by
                // prepareDialog on each show.
                dialog = new MessageDialog(getActivity())
                        .setPositiveButton(R.string.shop_ok_btn, new ShowThemeInfoClickListener(this))
                        .setNegativeButton(R.string.shop_select, new ShopItemClickListener(this))
                        .setIcon(((ImageView)flinger.getSelectedItem().findViewById(R.id.game_elem_feather_icon)).getDrawable());
                break;
            
            case 2:
                // The input dialog is filled entirely in prepareDialog, including its buy button
                // listener.
                dialog = new InputDialog(getActivity(), R.style.InputDialogStyle);
                break;
            
            // Ids 3, 4 and 5 are not-enough-money variants that differ in sub-message and button
            // listener.
            case 3:
                dialog = new MessageDialog(getActivity()).setMessage(R.string.not_enough_money).setSubMessage(R.string.shop_turn_on_tapjoy_offers)
                        .setPositiveButton(android.R.string.ok, new ShopPanelCategoryClickListener(this));
                break;
            
            case 4:
                dialog = new MessageDialog(getActivity()).setMessage(R.string.not_enough_money).setSubMessage(R.string.try_later)
                        .setPositiveButton(android.R.string.ok, new ShopPanelSortClickListener(this));
                break;
            
            case 5:
                dialog = new MessageDialog(getActivity()).setMessage(R.string.not_enough_money).setSubMessage(R.string.shop_turn_on_store)
                        .setPositiveButton(android.R.string.ok, new ShopPanelFilterClickListener(this));
                break;
            
            case 7:
                dialog = new MessageDialog(getActivity())
                        .setPositiveButton(R.string.shop_ok_btn, new ShopPanelCloseClickListener(this))
                        .setNegativeButton(R.string.shop_existing_dialog_no, new ShopPanelCloseAndHideClickListener(this));
                break;
            
            case 8:
            {
            	MessageDialog askForPush = new MessageDialog(getActivity());
            	dialog = askForPush;
            	askForPush.setHeading(R.string.push_dialog_ask_title);
            	askForPush.setSubMessage(R.string.push_dialog_submessage);
            	askForPush.setPositiveButton(R.string.push_dialog_ask_positive_btn, new HideDialogClickListener(this));
            	askForPush.setNegativeButton(R.string.push_dialog_ask_negative_btn, new HideViewClickListener(this));
            	break;
            }
            
            // Info dialog, opened from the money counter in onClick.
            case 9:
                dialog = new ShopInfoDialog(getActivity(), R.style.InfoDialogStyle);
                break;
            
            // Error dialog, opened from the feather counter and by PurchaseItemClickListener when
            // feathers are short.
            case 10:
                dialog = new ErrorDialog(getActivity(), R.style.InfoDialogStyle);
                break;
            
            case 11:
            {
                MessageDialog messageBuyDialog = new MessageDialog(getActivity());
                
                // The price follows the selection, so prepareDialog sets it on every show.
                messageBuyDialog.setMessage(R.string.shop_buy);
                messageBuyDialog.setPositiveButton(R.string.shop_ok_btn, new ShopMoreInfoClickListener(this))
                        .setNegativeButton(R.string.shop_buy, new PurchaseItemClickListener(this));
                dialog = messageBuyDialog;
                break;
            }
            
            default:
                break;
        }
        
        return dialog;
    }
    
    /**
     * Refreshes a dialog from the currently selected tile before each show. Ids 3, 4, 5, 8, 9 and
     * 10 have no per-show content. cageData is fetched on every call but read only by case 2.
     */
    protected void prepareDialog(int id, Dialog dialog)
    {
        
        CageData cageData = GameSession.getInstance().getCage();
        switch(id)
        {
            case 1:
            {
            	FlingerItem item = flinger.getSelectedItem();
            	ShopItem shopItem = (ShopItem)item.getItem();
                
                int price = 0;
                // A non-empty description wins. Otherwise the sub-message shows the coin price, or
                // else the feather price, or else stays empty. Example: coin price 0 and feather
                // price 30 formats item_price_txt with 30 and the feather label.
                if(shopItem.getDescription()!=null && !shopItem.getDescription().equals(""))
                {
                    ((MessageDialog)dialog).setSubMessage(shopItem.getDescription());
                }
                else
                {
                    Resources res = getActivity().getResources();
                    
                    String desc = "";
                    
                    if(shopItem.getPrice() > 0)
                    {
                        price = shopItem.getPrice();
                        desc = String.format(res.getString(R.string.item_price_txt), price, getActivity().getString(R.string.shop_birds_price_points));
                    }
                    else if(shopItem.getBuyPriceFeather() > 0)
                    {
                        price = shopItem.getBuyPriceFeather();
                        desc = String.format(res.getString(R.string.item_price_txt), price, getActivity().getString(R.string.shop_birds_price_feather));
                    }
                    
                    ((MessageDialog)dialog).setSubMessage(desc);
                }
                
                ((MessageDialog)dialog).setMessage(shopItem.getName()).setIcon(((ImageView)flinger.getSelectedItem().findViewById(R.id.game_elem_feather_icon)).getDrawable());
                break;
            }
            
            case 2:
            {
                ParrotTemplate parrotTemplate = (ParrotTemplate)flinger.getSelectedItem().getItem();
                
                InputDialog inputDialog = (InputDialog)dialog;
                // The shown name is whatever text the input dialog already holds.
                String birdName = inputDialog.getText();
                TextView title = ((TextView)dialog.findViewById(R.id.parrot_name));
                title.setText(birdName);
                title.setTypeface(typeface);
                ((TextView)dialog.findViewById(R.id.parrot_name_title)).setTypeface(typeface);
                ((TextView)dialog.findViewById(R.id.price)).setTypeface(typeface);
                inputDialog.setIcon(((ImageView)flinger.getSelectedItem().findViewById(R.id.game_elem_feather_icon)).getDrawable());
                // The first setPrice argument is 1 when the template has a coin price and 2
                // otherwise; both calls pass the sale price.
                if(parrotTemplate.getPrice() > 0)
                {
                    inputDialog.setPrice(1, parrotTemplate.getSalePrice());
                }
                else
                {
                    inputDialog.setPrice(2, parrotTemplate.getSalePrice());
                }
                
                inputDialog.setTitleText(parrotTemplate.getParrotTitle());
                
                // The hint is built from the cage's maximum bird count.
                inputDialog.setHint(cageData.getMaxCount());
                inputDialog.findViewById(R.id.dialog_buy_now).setOnClickListener(
                        new BuyBirdClickListener(this, inputDialog, parrotTemplate));
                inputDialog.findViewById(R.id.dialog_get_more_feather).setOnClickListener(new ShopPanelPurchaseClickListener(this));
                break;
            }
            
            case 7:
            {
            	FlingerItem item = flinger.getSelectedItem();
            	ShopItem shopItem = (ShopItem)item.getItem();
                
                MessageDialog dialog2 = (MessageDialog)dialog;
                // Tells the player the selected shop item is already owned, with its name and
                // icon.
                dialog2.setSubMessage(R.string.shop_existing);
                ((MessageDialog)dialog).setMessage(shopItem.getName()).setIcon(((ImageView)flinger.getSelectedItem().findViewById(R.id.game_elem_feather_icon)).getDrawable());
                break;
            }
            
            case 11:
            {
                // The price rule must match PurchaseItemClickListener. Backgrounds cost
                // themeUnlockFeather, other shop items cost itemUnlockFeather, parrot templates cost
                // fishUnlockFeather, and anything else costs 0.
                int price = 0;
                Titled item2 = flinger.getSelectedItem().getItem();
                if(item2 instanceof ShopItem)
                {
                    ShopItem shopItem = (ShopItem)item2;
                    if(shopItem.getCategory().equalsIgnoreCase("background"))
                    {
                        price = userData.config.themeUnlockFeather;
                    }
                    else
                    {
                        price = userData.config.itemUnlockFeather;
                    }
                    
                }
                else if(item2 instanceof ParrotTemplate)
                {
                    ParrotTemplate parrotTemplate = (ParrotTemplate)item2;
                    price = userData.config.fishUnlockFeather;
                }
                
                ((MessageDialog)dialog).setSubMessage(String.format(getContext().getResources().getString(R.string.buy_for), price));
                break;
            }
            
            default:
                break;
        }
    }
    
    /**
     * Posts the runnable to BirdlandGame's UI thread with runOnUiThread, so network callbacks can
     * update views from there.
     */
    void runOnBackground(Runnable runnable)
    {
        BirdlandGame.getInstance().runOnUiThread(runnable);
    }
    
    /**
     * Closes the shop and drops any exception from dismiss; a successful dismiss then calls
     * onDismiss.
     */
    final void dismissShop()
    {
        try
        {
            dismiss();
        }
        catch(Exception e)
        {}
    }
    
    /**
     * Creates the loading dialog on first use and shows the same instance on later calls.
     */
    final void showLoading()
    {
        if(loadingDialog == null)
        {
            loadingDialog = ToastUtil.createLoadingDialog(getActivity());
        }
        loadingDialog.show();
    }
    
    /**
     * The progress dialog is created once and is not cancelable, so the back key reaches only the
     * BackKeyListener set on each call. If showing throws, hideProgress clears it.
     */
    public void showProgress()
    {
        try
        {
            if(progressDialog == null)
            {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setCancelable(false);
            }
            
            progressDialog.setOnKeyListener(new BackKeyListener(this));
            progressDialog.show();
        }
        catch(Exception e)
        {
            hideProgress();
        }
    }
    
    /**
     * Dismisses a cached child dialog. An id that was never shown (null in the cache), or a
     * dismiss that throws, is logged as a warning and not rethrown.
     */
    public void dismissDialog(int id)
    {
        try
        {
            ((Dialog)dialogCache.get(id)).dismiss();
        }
        catch(Exception e)
        {
            Logger.warn("dialog does not dismissed id is: " + id);
        }
        
    }
    
    /**
     * Any exception is dropped, including the case where progressDialog is still null before the
     * first showProgress.
     */
    public void hideProgress()
    {
        try
        {
            progressDialog.dismiss();
        }
        catch(Exception e)
        {}
    }
    
    /**
     * Saves the old category's position before switching, maps the checked radio id to its
     * category key, reloads the items from ShopManager and restores that category's saved
     * position. An unmatched id leaves selectedCategory unchanged, so the same list is reloaded.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        categoryPositions.put(selectedCategory, flinger.getPosition());
        
        if(checkedId == R.id.category_new)
        {
            selectedCategory = "category.new";
        }
        else if(checkedId == R.id.category_birds)
        {
            selectedCategory = "category.birds";
        }
        else if(checkedId == R.id.interraction_items)
        {
            selectedCategory = "interraction";
        }
        else if(checkedId == R.id.decorative_items)
        {
            selectedCategory = "decorative";
        }
        else if(checkedId == R.id.category_background)
        {
            selectedCategory = "background";
        }
        
        Logger.info("shopfragment onCheckedChanged shop data themes size: " + ShopManager.getInstance().getItemsByCategory(selectedCategory).size());
        flinger.setItems(ShopManager.getInstance().getItemsByCategory(selectedCategory));
        flinger.scrollToPosition((Integer)categoryPositions.get(selectedCategory), false);
    }
    
    /**
     * The close button dismisses the shop, the money counter opens dialog 9 and the feather
     * counter opens dialog 10.
     */
    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.close_button:
                dismissShop();
                break;
            case R.id.money_view:
                showDialog(9);
                break;
            case R.id.feather_view:
                showDialog(10);
                break;
        }
    }
    
    /**
     * Called through ShopUpdateListener; the work goes to the UI thread as a RefreshStatsTask, so
     * callers off that thread are handled.
     */
    @Override
    public void refreshStats()
    {
        BirdlandGame.getInstance().runOnUiThread(new RefreshStatsTask(this));
    }
    
    /**
     * Always takes the latest profile. Once the adapter exists and onCreate is not running, it
     * also refreshes the counters and reloads the current category's items.
     */
    public void refreshShop()
    {
        userData = GameSession.getInstance().profile;
        if(measured && !firstCreate)
        {
            refreshStats();
            flinger.setItems(ShopManager.getInstance().getItemsByCategory(selectedCategory));
        }
    }
    
}
