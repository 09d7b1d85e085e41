/*
 * Pool that hands out CollectibleActor instances, building a fresh one through createItem whenever
 * obtain finds no freed actor to reuse.
 */
package garteto.shop;

import garteto.scene.CollectibleActor;

class CollectibleItemPool extends com.badlogic.gdx.utils.Pool {

	CollectibleItemPool(int poolSize, int maxSize) {
		super(poolSize, maxSize);
	}

	protected CollectibleActor createItem() {
		CollectibleActor item = new CollectibleActor();
		return item;
	}

	@Override
	protected Object newObject() {
		return createItem();
	}
}
