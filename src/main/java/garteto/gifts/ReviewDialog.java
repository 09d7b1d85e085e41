/*
 * Lets the player pick an elixir for the pet lab from a grid and buy it. refreshElixirs inflates
 * one ElixirItem per configured elixir into the lab's elixirViews and passes that same list to
 * ElixirListAdapter, so the adapter and the lab share the views. A tap stores the item in
 * selectedView. The buy button then checks the player's money, applies the elixir through the lab,
 * updates the lab's selection and egg label and closes the dialog.
 */
package garteto.gifts;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import com.taldetor.android.game.birdlandnew.R;
import com.taldetor.android.view.flingview.ElixirItem;

import java.util.ArrayList;
import java.util.List;

import garteto.model.Elixir;
import garteto.util.FontLoader;
import garteto.shop.GameSession;

@SuppressWarnings("rawtypes")
public class ReviewDialog extends Dialog implements View.OnClickListener{

    Context context;
    private List elixirs;
    private boolean closed;
    private ElixirListAdapter adapter;
    private ElixirItem elixirView;
    private Button closeButton;
    private Button buyButton;
    private TextView titleText;
    /**
     * Set by ElixirListAdapter on a tap; while it is null the buy button does nothing.
     */
    ElixirItem selectedView;
    TextView priceText;
    private GridView grid;
    PetLabScreen petLab;

    public void setClosed(boolean isClose){
        closed = isClose;
    }

    public ReviewDialog(Context context, PetLabScreen petLabScreen){
        super(context, R.style.LoadingDialog);
        setContentView(R.layout.review_dialog);
        this.context = context;
        petLab = petLabScreen;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        grid = (GridView)findViewById(R.id.grid_elixir);
        titleText = (TextView) findViewById(R.id.txt_title);
        titleText.setTypeface(FontLoader.getLuckyFont(context));
        closeButton = (Button) findViewById(R.id.btn_close_dialog);
        closeButton.setOnClickListener(this);
        buyButton = (Button) findViewById(R.id.btn_buy);
        buyButton.setTypeface(FontLoader.getLuckyFont(context));
        buyButton.setOnClickListener(this);
        priceText = (TextView) findViewById(R.id.txt_price);
        priceText.setTypeface(FontLoader.getJandaFont(context));

        // Runs last because it needs grid and priceText to be found first.
        refreshElixirs();

    }

    public void refreshElixirs(){
        // Reset so an empty elixir list leaves it null, which skips the highlight block below.
        elixirView = null;
        // Each call replaces the lab's list with new views, and the adapter is built on that same
        // list.
        petLab.elixirViews = new ArrayList<ElixirItem>();
        elixirs = GameSession.getInstance().profile.config.elixirs;
        for(int i=0; i< elixirs.size(); i++){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            elixirView = (ElixirItem) inflater.inflate(R.layout.elixir_list_item, null);
            elixirView.setElixir((Elixir)elixirs.get(i));
            petLab.elixirViews.add(elixirView);
        }

        adapter = new ElixirListAdapter(this, context, R.layout.elixir_list_item, petLab.elixirViews);
        grid.setAdapter(adapter);
        // Restores the highlight only when the lab has a selected item. The match is by itemId
        // because the views were just re-inflated and are new objects.
        if(priceText!=null && elixirView!=null && petLab.getSelectedItem()!=null)
        for(int i = 0; i<petLab.elixirViews.size(); i++){
            if(((ElixirItem) petLab.elixirViews.get(i)).getElixir().itemId == petLab.getSelectedItem().getElixir().itemId){
                ((ElixirItem) petLab.elixirViews.get(i)).findViewById(R.id.bg).setBackgroundResource(R.drawable.select_image_box);
                // Shows the lab_reagent_effect text, passed through String.format with no
                // arguments, with the elixir description appended.
                priceText.setText(String.valueOf(
                        String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.lab_reagent_effect)) + 
                        		((ElixirItem) petLab.elixirViews.get(i)).getElixir().description));
            }
        }
        Log.d("petlab", "isClosed -  "+closed);
    }

    @Override
    public void onClick(View v){
        if(v.getId() == R.id.btn_close_dialog){
            setClosed(true);

            for(int i = 0; i<petLab.elixirViews.size(); i++){
                ((ElixirItem) petLab.elixirViews.get(i)).findViewById(R.id.bg).setBackgroundResource(R.drawable.unselect_image_box);
            }
            closeDialog();
        }else if(v.getId() == R.id.btn_buy){
            setClosed(false);
            if(selectedView != null){
                // An equal amount is enough: price 50 with 50 money goes ahead. Too little money
                // shows an ErrorDialog and leaves this dialog open.
                if(selectedView.getElixir().price <= GameSession.getInstance().profile.money){
                    petLab.useElixir(selectedView.getElixir());
                    // The bought item becomes the lab's selection, its frame here is reset, and
                    // its bitmap becomes the background of the lab's txt_egg_text view.
                    petLab.setSelectedItem(selectedView);
                    if(petLab.getSelectedItem()!=null){
                        petLab.getSelectedItem().findViewById(R.id.bg).setBackgroundResource(R.drawable.unselect_image_box);  
                    }  
                    petLab.findViewById(R.id.txt_egg_text).setBackgroundDrawable(new BitmapDrawable(petLab.getSelectedItem().getBitmap()));  
                    
                    closeDialog();
                }else{
                    new ErrorDialog(BirdlandGame.getInstance().activity, R.style.LoadingDialog).show();
                }
            }
        }
    }

    @Override
    public void show(){
        super.show();
    }

    /**
     * Sets closed to true before dismissing, even after the buy path set it to false. Any
     * exception from dismiss is caught and discarded.
     */
    private void closeDialog() {
        try{
            setClosed(true);
            dismiss();
        }catch(Exception e){}
    }
}
