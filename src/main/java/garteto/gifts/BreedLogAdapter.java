/*
 * Binds BreedRecord entries to BreedLogItem rows, showing both parent images, an elixir image when
 * one was used, and the child image. The child is looked up among the cage's birds by
 * userParrotId, and a matching bird still at stage 1 shows a placeholder instead. refresh posts
 * BreedLogRefreshRunnable to the UI thread, which tells the screen's breedLogAdapter to redraw.
 */
package garteto.gifts;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import com.taldetor.android.view.flingview.BreedLogItem;

import java.util.ArrayList;
import java.util.List;

import garteto.shop.GameSession;
import garteto.model.BreedRecord;
import garteto.model.Parrot;
import garteto.util.FontLoader;
import garteto.util.GameConfig;

public class BreedLogAdapter extends ArrayAdapter implements View.OnClickListener {
    private Context context;
    private List items;
    private Runnable refreshTask;
    public Parrot selected = null;
    final PetLabScreen screen;

    public BreedLogAdapter(PetLabScreen screen, Context _context, int _textViewResourceId, List _items) {
        super(_context, _textViewResourceId, _items);
        this.screen = screen;
        this.context = _context;
        this.items = _items;
    }

    public void refresh() {
        this.refreshTask = new BreedLogRefreshRunnable(this);
        BirdlandGame.getInstance().runOnUiThread(this.refreshTask);
    }

    public View getView(int _position, View _convertView, ViewGroup _parent) {
        View rv = _convertView;
        BreedRecord item = (BreedRecord) getItem(_position);
        if (rv == null) {
            // Recycled rows skip inflation, so everything below is set on every call to overwrite
            // the previous record's data.
            rv = (BreedLogItem) ((Activity) this.context).getLayoutInflater().inflate(2130903042, null);
        }
        ((TextView) rv.findViewById(2131492895)).setTypeface(FontLoader.getLuckyFont(this.screen.context));
        ((BreedLogItem) rv).setBreedItem(item);
        ((BreedLogItem) rv).loadImage(String.valueOf(item.firstParentType), 2131492892, GameConfig.shareTitle + "birds/", false);
        ((BreedLogItem) rv).loadImage(String.valueOf(item.secondParentType), 2131492894, GameConfig.shareTitle + "birds/", true);
        // An elixirId of 0 means no elixir; both branches set visibility because a recycled row
        // may carry the other state.
        if (item.elixirId == 0) {
            rv.findViewById(2131492897).setVisibility(View.GONE);
        } else {
            rv.findViewById(2131492897).setVisibility(View.VISIBLE);
            ((BreedLogItem) rv).loadImage(String.valueOf(item.elixirId), 2131492897, GameConfig.shareTitle + "resources/elixir/", false);
        }
        ArrayList<Parrot> parrots = GameSession.getInstance().getCage().birds;
        int _len = parrots.size();
        Parrot parrotFrom = null;
        // Linear scan; userParrotId is parsed with Integer.valueOf, so each cage bird's id must be
        // a decimal string. Example: childId 42 matches the bird whose userParrotId is "42".
        for (int i = 0; i < _len; i++) {
            if (Integer.valueOf(((Parrot) parrots.get(i)).userParrotId).intValue() == item.childId) {
                parrotFrom = (Parrot) parrots.get(i);
                break;
            }
        }
        // No match and any stage other than 1 both load the child image; only a found bird at
        // stage 1 gets the placeholder.
        if (parrotFrom == null) {
            ((BreedLogItem) rv).loadImage(String.valueOf(item.childType), 2131492896, GameConfig.shareTitle + "birds/", false);
        } else if (parrotFrom.stage == 1) {
            ((BreedLogItem) rv).showPlaceholder();
        } else {
            ((BreedLogItem) rv).loadImage(String.valueOf(item.childType), 2131492896, GameConfig.shareTitle + "birds/", false);
        }
        return rv;
    }

    public void onClick(View arg0) {
    }
}
