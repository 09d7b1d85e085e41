package com.taldetor.android.game.birdlandnew.activity;

/**
 * Hands the shop to its no-space toasts.
 */
class ShopHolder {
	final ShopDialog owner;

	ShopHolder(ShopDialog owner) {
		this.owner = owner;
	}
}
