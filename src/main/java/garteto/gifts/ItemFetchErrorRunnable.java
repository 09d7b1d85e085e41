/*
 * Shows a short toast after a failed background-item request, unless the items dialog reports
 * isFinishing.
 */
package garteto.gifts;

import android.widget.Toast;
import garteto.util.ToastUtil;

class ItemFetchErrorRunnable implements Runnable {
	
	final ItemFetchCallback owner;
	
	ItemFetchErrorRunnable(ItemFetchCallback itemFetchCallback) {
		owner = itemFetchCallback;
	}
	
	@Override
	public void run() {
		if (!owner.owner.owner.isFinishing()) {
			ToastUtil.makeText(owner.owner.owner.context, Toast.LENGTH_SHORT).show();
		}
	}
}
