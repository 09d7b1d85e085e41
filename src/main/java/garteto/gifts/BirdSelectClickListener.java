package garteto.gifts;

import android.view.View;

/**
 * Click handler that only passes its message dialog to dismissShown.
 */
class BirdSelectClickListener implements View.OnClickListener {
	
	private final MessageDialog bird;
	final BirdItemsDialog owner;
	
	BirdSelectClickListener(BirdItemsDialog dialog, MessageDialog messageDialog) {
		owner = dialog;
		bird = messageDialog;
	}
	
	@Override
	public void onClick(View view) {
		BirdItemsDialog.dismissShown(owner, bird);
	}
}
