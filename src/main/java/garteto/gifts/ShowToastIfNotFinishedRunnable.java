/*
 * Shows a short toast with the context two owner links above the callback, unless that object
 * reports isFinishing.
 */
package garteto.gifts;

import android.widget.Toast;
import garteto.util.ToastUtil;

class ShowToastIfNotFinishedRunnable implements Runnable {
	
	final ItemActionCallback owner;
	
	ShowToastIfNotFinishedRunnable(ItemActionCallback callback) {
		owner = callback;
	}
	
	@Override
	public void run() {
		if (!owner.owner.owner.isFinishing()) {
			ToastUtil.makeText(owner.owner.owner.context, Toast.LENGTH_SHORT).show();
		}
	}
}
