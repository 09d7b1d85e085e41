package garteto.gifts;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.taldetor.android.game.birdlandnew.R;

import java.util.ArrayList;

import garteto.model.Cage;

/**
 * The cage picker: one cell per cage slot; own cages by number (the current one marked), the
 * others by the level that unlocks them.
 */
public class ItemPickerDialog extends Dialog implements AdapterView.OnItemClickListener {
	private static ItemPickerDialog instance;
	private final GridView grid;
	private ChoiceSubmitListener listener;

	private ItemPickerDialog(Activity activity, int theme) {
		super(activity, theme);
		this.grid = new GridView(activity);
		this.grid.setNumColumns(3);
		this.grid.setOnItemClickListener(this);
		setContentView(this.grid);
	}

	public static ItemPickerDialog getInstance(Activity activity, int theme) {
		if (instance == null || instance.getOwnerActivity() != activity) {
			instance = new ItemPickerDialog(activity, theme);
			instance.setOwnerActivity(activity);
		}
		return instance;
	}

	/**
	 * cages: all slots of the config; excluded: a slot left out (-1 for none); owned: how many
	 * slots the player has.
	 */
	public void populateGrid(ArrayList cages, boolean buyable, int excluded, int selected, int owned) {
		ArrayList<String> cells = new ArrayList<String>();
		for (int i = 0; i < cages.size(); i++) {
			if (i == excluded) {
				continue;
			}
			if (i < owned) {
				cells.add((i == selected ? "* " : "") + getContext().getString(R.string.cage_number, i + 1));
			}
			else {
				cells.add(getContext().getString(R.string.level) + " " + ((Cage) cages.get(i)).level);
			}
		}
		this.grid.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, cells));
	}

	public void setListener(ChoiceSubmitListener listener) {
		this.listener = listener;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dismiss();
		if (this.listener != null) {
			this.listener.onChoice(position);
		}
	}
}
