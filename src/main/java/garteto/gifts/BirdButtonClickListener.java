package garteto.gifts;

import android.view.View;
import com.taldetor.android.game.birdlandnew.BirdlandGame;

class BirdButtonClickListener implements View.OnClickListener {
	
	private final InputDialog bird;
	final BirdItemsDialog owner;
	
	BirdButtonClickListener(BirdItemsDialog dialog, InputDialog inputDialog) {
		owner = dialog;
		bird = inputDialog;
	}
	
	@Override
	public void onClick(View view) {
		// The game activity is refreshed before the input dialog is passed to dismissShown.
		BirdlandGame.getInstance().activity.refresh();
		BirdItemsDialog.dismissShown(owner, bird);
	}
}
