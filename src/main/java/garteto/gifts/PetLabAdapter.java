/*
 * Binds the player's Parrot list to PetLabItem tiles for choosing the first breeding parent. Birds
 * whose canBreed is false are dimmed and ignore clicks. A click moves the highlight to the tapped
 * tile, stores its bird as screen.firstParrot and shows its bitmap in the first slot image. If a
 * second parent is already chosen, the screen is marked ready to breed and a hidden layout is
 * shown; otherwise updateSelection(true) runs.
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

public class PetLabAdapter extends ArrayAdapter implements View.OnClickListener {
    private Context context;
    private ArrayList items;
    private Runnable refreshTask;
    final PetLabScreen screen;

    public PetLabAdapter(PetLabScreen screen, Context _context, int _textViewResourceId, ArrayList _items) {
        super(_context, _textViewResourceId, _items);
        this.screen = screen;
        this.context = _context;
        this.items = _items;
    }

    public void refresh() {
        this.refreshTask = new PetLabRefreshRunnable(this);
        BirdlandGame.getInstance().runOnUiThread(this.refreshTask);
    }

    public View getView(int _position, View _convertView, ViewGroup _parent) {
        View rv = _convertView;
        Parrot item = (Parrot) getItem(_position);
        if (rv == null) {
            rv = (PetLabItem) ((Activity) this.context).getLayoutInflater().inflate(2130903119, null);
        }
        ((PetLabItem) rv).setBird(item);
        // Alpha, clickability and the listener are reset before the canBreed check because a
        // recycled tile may keep the disabled state of another bird.
        rv.findViewById(2131492890).getBackground().setAlpha(255);
        rv.setClickable(true);
        rv.setOnClickListener(this);
        // Example: a bird with canBreed false is drawn at alpha 100 out of 255 and gets no click
        // listener.
        if (!((PetLabItem) rv).getBird().canBreed) {
            rv.setClickable(false);
            rv.setOnClickListener(null);
            rv.findViewById(2131492890).getBackground().setAlpha(100);
        }
        TextView _textView = (TextView) rv.findViewById(2131493263);
        _textView.setTypeface(FontLoader.getJandaFont(this.screen.context));
        _textView.setText(((PetLabItem) rv).getBird().name);
        ((PetLabItem) rv).loadImage();
        return rv;
    }

    public void onClick(View _v) {
        if (_v instanceof PetLabItem) {
            PetLabItem _item = (PetLabItem) _v;
            // The old tile loses its highlight; clearSelection runs only when firstLocked is
            // false, and the new choice is stored after it, so that call cannot undo it.
            if (this.screen.firstItemView != null) {
                this.screen.firstItemView.setBackgroundResource(2130837811);
                this.screen.firstItemView.setPadding(0, 0, 0, 0);
                if (!this.screen.firstLocked) {
                    this.screen.clearSelection();
                }
            }
            this.screen.firstItemView = _item;
            // Padding is zeroed after each background change because a background resource can
            // supply padding of its own.
            _item.setBackgroundResource(2130837812);
            _item.setPadding(0, 0, 0, 0);
            this.screen.firstParrot = ((PetLabItem) _v).getBird();
            if (this.screen.secondParrot != null) {
                this.screen.readyToBreed = true;
                this.screen.slotView.getBackground().setAlpha(255);
                ((LinearLayout) this.screen.findViewById(2131493062)).setVisibility(View.VISIBLE);
            } else {
                this.screen.updateSelection(true);
            }
            ((ImageView) this.screen.findViewById(2131493059)).setImageBitmap(_item.getBitmap());
        }
    }
}
