package com.taldetor.android.game.birdlandnew.billing;

import android.app.Activity;
import android.os.Handler;

/**
 * Stand-in for the market billing observer base: the callbacks the market connection reports to.
 */
public abstract class BillingObserverBase
{
	protected final Activity activity;
	protected final Handler handler;

	public BillingObserverBase( Activity activity, Handler handler ) {
		this.activity = activity;
		this.handler = handler;
	}

	public abstract void onBillingSupported( boolean supported );

	public abstract void onPurchaseStateChanged( PurchaseState purchaseState, String itemId,
			String orderId, long purchaseTime, String applicationName );

	public abstract void onRequestPurchaseResponse( PurchaseData request, ResponseCode responseCode );
}
