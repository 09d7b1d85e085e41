/*
 * Full-screen list of the player's received gifts, or a no-gifts message when the list is null or
 * empty. Row buttons report clicks back to onClick, which finds the gift by climbing from the
 * clicked view to its GiftItem. Accepting a gift dismisses the dialog, shows progress and sends
 * the request through ApiClient. On success its BirdFetchListener removes the gift from gifts and
 * lowers the GiftsButton count. Other row buttons open the sender's message in a SoundSettings
 * dialog or post ShowGiftListRunnable or SendGiftRunnable to the UI thread.
 */
package garteto.gifts;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import com.taldetor.android.view.flingview.GiftItem;

import java.util.List;

import garteto.shop.GameSession;
import garteto.model.Gift;
import garteto.model.Parrot;
import garteto.model.StoreItem;
import garteto.api.ApiClient;
import garteto.actors.GiftsButton;
import garteto.util.GameConfig;
import garteto.util.FontLoader;
import garteto.util.TimedTask;
import garteto.birdland.screens.GameScreen;
import garteto.shop.ActionGate;

public class GiftsDialog extends Dialog implements View.OnClickListener {
    GiftListAdapter adapter = null;
    private Context context;
    /**
     * Parallel to gifts: counts[i] holds the type position for gifts[i] and stays null when its
     * goodId matches no configured type.
     */
    String[] counts;
    Typeface bodyFont;
    GiftsButton listener;
    private ListView listView;
    private boolean loaded = true;
    TimedTask loader;
    List gifts;
    public Gift selectedGift = null;
    /**
     * Cleared by sendGift and set by BirdFetchListener when a bird gift arrives.
     */
    public Parrot selectedBird = null;
    public StoreItem selectedItem = null;
    Typeface titleFont;

    public GiftsDialog(Context _context, List _gifts, GiftsButton listener) {
        super(_context, 2131165190);
        setContentView(2130903077);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(1996488704));
        this.context = _context;
        this.listener = listener;
        findViewById(2131493109).setOnClickListener(this);
        this.titleFont = FontLoader.getHipFont(_context);
        this.bodyFont = FontLoader.getImpressFont(_context);
        this.gifts = _gifts;
        // With no gifts, counts and adapter stay null and the list view is never bound.
        if (this.gifts == null || this.gifts.size() <= 0) {
            TextView noGifts = (TextView) findViewById(2131493108);
            noGifts.setVisibility(View.VISIBLE);
            noGifts.setTypeface(this.titleFont);
        } else {
            this.counts = new String[this.gifts.size()];
            populateList();
        }
        ((TextView) findViewById(2131492918)).setTypeface(this.bodyFont);
    }

    /**
     * Precondition: counts must be at least gifts.size() long, as the constructor makes it; more
     * gifts than that would index past its end.
     */
    public void populateList() {
        // Store each gift's 1-based position among the configured gift types.
        for (int i = 0; i < this.gifts.size(); i++) {
            for (int j = 0; j < GameSession.getInstance().profile.config.giftTypes.length; j++) {
                if (((Gift) this.gifts.get(i)).goodId == GameSession.getInstance().profile.config.giftTypes[j]) {
                    this.counts[i] = String.valueOf(j + 1);
                    break;
                }
            }
        }
        this.adapter = new GiftListAdapter(this, this.context, 2130903079, this.gifts);
        this.listView = (ListView) findViewById(2131493107);
        this.listView.setAdapter(this.adapter);
    }

    /**
     * Clears the previous selection so only this request's reply sets selectedBird; both ids go
     * out as decimal strings.
     */
    public void sendGift(Gift _gift, int inventoryPosition) {
        this.selectedBird = null;
        this.selectedItem = null;
        ApiClient.request(new StringBuilder(String.valueOf(_gift.giftId)).toString(), new StringBuilder(String.valueOf(_gift.goodId)).toString(), _gift.type, "dir:1,x:55,y:189", true, GameConfig.shareSource, GameConfig.sessionId, inventoryPosition, new BirdFetchListener(this, _gift));
    }

    /**
     * The getParent depth differs per button (one, two or three levels), so moving a button within
     * the row layout breaks the GiftItem cast.
     */
    public void onClick(View _v) {
        if (_v.getId() == 2131493109) {
            dismiss();
        } else if (_v.getId() == 2131493130) {
            // The dialog closes before progress shows; accepting from this list always sends
            // inventory position 0.
            dismiss();
            BirdlandGame.getInstance().activity.showProgress("");
            sendGift(this.selectedGift = ((GiftItem) _v.getParent()).getGift(), 0);
        } else if (_v.getId() == 2131493131) {
            dismiss();
            this.selectedGift = ((GiftItem) _v.getParent()).getGift();
            BirdlandGame.getInstance().activity.runOnUiThread(new ShowGiftListRunnable(this));
        } else if (_v.getId() == 2131493127) {
            ActionGate.runIfEnabled(GameScreen.instance.clickSound);
            Gift gift = ((GiftItem) _v.getParent().getParent().getParent()).getGift();
            dismiss();
            SoundSettings sound = new SoundSettings(BirdlandGame.getInstance().activity, 2131165190);
            sound.setContent(gift.message, gift.senderName);
            sound.show();
        } else if (_v.getId() == 2131493129 || _v.getId() == 2131493124) {
            Gift gift = ((GiftItem) _v.getParent().getParent()).getGift();
            // The message and sender are read now, before the runnable is posted.
            BirdlandGame.getInstance().activity.runOnUiThread(new SendGiftRunnable(this, gift.message, gift.senderName));
        }
    }
}
