package garteto.actors;

/**
 * Runs once hide() has finished. It refills the panel with the item's collection, then opens it
 * with the placement.
 */
class OpenItemTask implements Runnable
{
	final CollectionView	view;
	private final CollectibleItem		item;
	Runnable				onFinish;

	OpenItemTask(CollectionView view, Runnable action, CollectibleItem item) {
		this.view = view;
		this.item = item;
		onFinish = action;
	}

	public void run() {
		view.populate(item.collectionItems);
		view.open(onFinish);
	}
}
