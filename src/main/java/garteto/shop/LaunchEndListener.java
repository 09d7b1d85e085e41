/*
 * Completion listener for a launched collectible's hop sequence; when the last hop ends, it calls
 * finish on the actor it was built with.
 */
package garteto.shop;

import garteto.scene.ActionEvent;
import garteto.scene.ActionListener;
import garteto.scene.CollectibleActor;

class LaunchEndListener implements ActionListener {
	final CollectibleLauncher parent;
	private final CollectibleActor item;

	LaunchEndListener(CollectibleLauncher parent, CollectibleActor item) {
		this.parent = parent;
		this.item = item;
	}

	@Override
	public void onAction(ActionEvent event) {
		item.finish();
	}
}
