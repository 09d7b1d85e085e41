/*
 * Shows a short toast with the context reached through the callback's owner chain, without any
 * finishing check.
 */
package garteto.gifts;

import android.widget.Toast;
import garteto.util.ToastUtil;

class ShowToastRunnable2 implements Runnable {
	
	final ItemActionResultCallback owner;
	
	ShowToastRunnable2(ItemActionResultCallback callback) {
		owner = callback;
	}
	
	@Override
	public void run() {
		ToastUtil.makeText(owner.owner.owner.owner.context, Toast.LENGTH_SHORT).show();
	}
}
