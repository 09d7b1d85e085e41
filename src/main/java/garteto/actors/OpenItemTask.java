/*
 * The continuation that openItem passes to hide. Once the panel is out of view, it refills the
 * panel from the item's collection and opens it, with the fly-in animation as open's continuation.
 */
package garteto.actors;

import garteto.scene.CollectibleActor;

class OpenItemTask implements Runnable
{
	final CollectionView	view;
	private final CollectibleActor		item;
	Runnable				onFinish;

	OpenItemTask(CollectionView view, Runnable action, CollectibleActor item) {
		this.view = view;
		this.item = item;
		onFinish = action;
	}

	public void run() {
		view.populate(item.collectionItems);
		view.open(onFinish);
	}
}
