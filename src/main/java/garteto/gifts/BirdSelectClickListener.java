package garteto.gifts;

import android.view.View;

/**
 * Click handler that only passes its message dialog to access$2200.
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
		BirdItemsDialog.access$2200(owner, bird);
	}
}
