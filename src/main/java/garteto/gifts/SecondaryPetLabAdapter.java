/*
 * Binds the player's Parrot list to PetLabItem tiles for choosing the second breeding parent,
 * drawing each tile's image with loadBitmap. Birds that cannot breed are dimmed and unclickable. A
 * click highlights the tapped tile with its own background, stores its bird as screen.secondParrot
 * and shows its bitmap in the second slot image. With a first parent already chosen, the screen is
 * marked ready and a hidden layout is shown; otherwise updateSelection(false) runs.
 */
package garteto.gifts;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import com.taldetor.android.view.flingview.PetLabItem;

import java.util.ArrayList;

import garteto.model.Parrot;
import garteto.util.FontLoader;

public class SecondaryPetLabAdapter extends ArrayAdapter implements View.OnClickListener {
    private Context context;
    private ArrayList items;
    private Runnable refreshTask;
    final PetLabScreen screen;

    public SecondaryPetLabAdapter(PetLabScreen screen, Context _context, int _textViewResourceId, ArrayList _items) {
        super(_context, _textViewResourceId, _items);
        this.screen = screen;
        this.context = _context;
        this.items = _items;
    }

    public void refresh() {
        this.refreshTask = new SecondaryPetLabRefreshRunnable(this);
        BirdlandGame.getInstance().runOnUiThread(this.refreshTask);
    }

    public View getView(int _position, View _convertView, ViewGroup _parent) {
        View rv = _convertView;
        Parrot item = (Parrot) getItem(_position);
        if (rv == null) {
            rv = (PetLabItem) ((Activity) this.context).getLayoutInflater().inflate(2130903119, null);
        }
        ((PetLabItem) rv).setBird(item);
        // Recycled tiles may come from a bird that could not breed, so full alpha, clickability
        // and this listener are restored before canBreed is checked.
        rv.findViewById(2131492890).getBackground().setAlpha(255);
        rv.setClickable(true);
        rv.setOnClickListener(this);
        // Example: canBreed false gives alpha 100 out of 255 and a null click listener.
        if (!((PetLabItem) rv).getBird().canBreed) {
            rv.setClickable(false);
            rv.setOnClickListener(null);
            rv.findViewById(2131492890).getBackground().setAlpha(100);
        }
        TextView _textView = (TextView) rv.findViewById(2131493263);
        _textView.setTypeface(FontLoader.getJandaFont(this.screen.context));
        _textView.setText(((PetLabItem) rv).getBird().name);
        ((PetLabItem) rv).loadBitmap();
        return rv;
    }

    public void onClick(View _v) {
        if (_v instanceof PetLabItem) {
            PetLabItem _item = (PetLabItem) _v;
            // Only the previous second tile is reset; clearSelection is skipped while secondLocked
            // is true, and secondParrot is assigned after it either way.
            if (this.screen.secondItemView != null) {
                this.screen.secondItemView.setBackgroundResource(2130837811);
                this.screen.secondItemView.setPadding(0, 0, 0, 0);
                if (!this.screen.secondLocked) {
                    this.screen.clearSelection();
                }
            }
            this.screen.secondItemView = _item;
            // setPadding follows setBackgroundResource because the new background may bring
            // padding of its own.
            _item.setBackgroundResource(2130837828);
            _item.setPadding(0, 0, 0, 0);
            this.screen.secondParrot = ((PetLabItem) _v).getBird();
            if (this.screen.firstParrot != null) {
                this.screen.readyToBreed = true;
                this.screen.slotView.getBackground().setAlpha(255);
                ((LinearLayout) this.screen.findViewById(2131493062)).setVisibility(View.VISIBLE);
            } else {
                this.screen.updateSelection(false);
            }
            ((ImageView) this.screen.findViewById(2131493060)).setImageBitmap(_item.getBitmap());
        }
    }
}
