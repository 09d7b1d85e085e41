/*
 * Feeds a list of pre-inflated ElixirItem views into the ReviewDialog grid and turns a tap on one
 * into the dialog's selection. getView returns the stored item view itself rather than inflating a
 * view or using convertView, then fills in its price and loads its image. onClick resets every
 * item in the pet lab's elixirViews to the unselected frame, marks the tapped one and stores it in
 * the dialog's selectedView, which the dialog's buy button later reads.
 */
package garteto.gifts;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.taldetor.android.game.birdlandnew.R;
import com.taldetor.android.view.flingview.ElixirItem;

import java.util.List;

import garteto.util.FontLoader;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class ElixirListAdapter extends ArrayAdapter implements View.OnClickListener{

    private Context context;
    private List elixirs;
    final ReviewDialog dialog;
    private ElixirItem currentView;

    public ElixirListAdapter(ReviewDialog reviewDialog, Context context, int textViewResourceId, List objects){
        super(context, textViewResourceId, objects);
        dialog = reviewDialog;
        this.context = context;
        this.elixirs = objects;
    }

    @Override
    public View getView(final int position, View convertView,ViewGroup parent) {
        currentView = (ElixirItem) getItem(position);
        currentView.setOnClickListener(this);
        // getItem and elixirs.get return the same list entry, so this re-sets the elixir the view
        // already holds from refreshElixirs.
        currentView.setElixir(((ElixirItem) elixirs.get(position)).getElixir());
        TextView txt = (TextView)currentView.findViewById(R.id.txt_elixir_price); 
        txt.setText(String.valueOf(currentView.getElixir().price));
        txt.setTypeface(FontLoader.getJandaFont(dialog.context));
        currentView.loadImage();
        return currentView;
    }
    @Override
    public void onClick(View v) {
        if(v instanceof ElixirItem){

            ElixirItem view = (ElixirItem) v;

            // All frames are cleared first so only the tapped item keeps the selected frame.
            for(int i = 0; i<dialog.petLab.elixirViews.size(); i++){
                ((ElixirItem) dialog.petLab.elixirViews.get(i)).findViewById(R.id.bg).setBackgroundResource(R.drawable.unselect_image_box);
            }
            dialog.selectedView = view;
            dialog.selectedView.findViewById(R.id.bg).setBackgroundResource(R.drawable.select_image_box);
            dialog.priceText.setText(String.valueOf(dialog.selectedView.getElixir().description));
            Log.d("petlab", ""+dialog.selectedView.getElixir().itemId);
        }
    }

}
