/*
 * Shows a short toast after pack setup fails in ItemFetchResponseHandler, skipped when the items
 * dialog reports isFinishing.
 */
package garteto.gifts;

import android.widget.Toast;
import garteto.util.ToastUtil;

class ItemErrorToastRunnable implements Runnable {
	
	final ItemFetchResponseHandler owner;
	
	ItemErrorToastRunnable(ItemFetchResponseHandler itemFetchResponseHandler) {
		owner = itemFetchResponseHandler;
	}
	
	@Override
	public void run() {
		if (!owner.owner.owner.isFinishing()) {
			ToastUtil.makeText(owner.owner.owner.context, Toast.LENGTH_SHORT).show();
		}
	}
}
