/*
 * Shows a toast with duration value 3, using the context reached through the callback's owner
 * chain, with no finishing check.
 */
package garteto.gifts;

import garteto.util.ToastUtil;

class ShowLongToastRunnable implements Runnable {
	
	final ItemActionResultCallback owner;
	
	ShowLongToastRunnable(ItemActionResultCallback callback) {
		owner = callback;
	}

	@Override
	public void run() {
		ToastUtil.makeText(owner.owner.owner.owner.context, 3).show();
	}
}
