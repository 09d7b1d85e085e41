package com.taldetor.android.game.birdlandnew.billing;

import android.os.Handler;
import android.util.Log;

import garteto.api.ApiClient;
import garteto.shop.GameSession;
import garteto.shop.ShopManager;

class PurchaseObserver extends BillingObserverBase
{
	final BillingController controller;

	public PurchaseObserver( BillingController controller, Handler handler ) {
		super( controller.game.activity , handler );
		this.controller = controller;
	}

	/**
	 * Called when the market answers the billingSupported request. The answer
	 * shows or hides the shop button; when billing is not supported this is
	 * also logged.
	 * 
	 * @param supported
	 *            true if billing is supported
	 */
	@Override
	public void onBillingSupported( boolean supported ) {
		ShopManager.billingAvailable = supported;
		if ( !supported ) {
			Log.d( "gago", "showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID)" );
		}
	}

	/**
	 * Called when a purchase changes state. A completed purchase is sent to
	 * the server as a coin or feather item, together with its index in the
	 * configured item id lists. Every state change is logged.
	 */
	@Override
	public void onPurchaseStateChanged( PurchaseState purchaseState,
			String itemId, String orderId, long purchaseTime,
			String applicationName ) {
		if ( purchaseState.equals( PurchaseState.PURCHASED ) ) {

			String itemType = "coin";

			String prefix="";
			final String[] coinItemIds = GameSession
					.getInstance().profile.config.coinSkus;
			final String[] featherItemIds = GameSession
					.getInstance().profile.config.featherSkus;
			int index = 0;
			
			boolean found = false;
			for ( int i = 0; i < coinItemIds.length; i++ ) {
				if ( coinItemIds[i].equals( itemId ) ) {
					found = true;
					index = i;
					break;
				}
			}


			if ( !found ) {
				for ( int i = 0; i < featherItemIds.length; i++ ) {
					if ( featherItemIds[i].equals( itemId ) ) {
						itemType = "feather";
						index = i;
						break;
					}
				}
			}


			prefix=""+index;
			ApiClient.sendPurchase( orderId, itemType, itemId, purchaseTime,
					"", "", new ItemResponseHandler(this, itemType, prefix));
		}
		
		if(applicationName == null) {
			Log.d( "PAYMENT", itemId+"::"+purchaseState.toString() );
		} else {
			Log.d( "PAYMENT", itemId+"::"+purchaseState+"\n\t"+applicationName);
		}
	}

	/**
	 * Called when the market answers a requestPurchase request; the outcome is
	 * only logged.
	 * 
	 * @param request
	 *            the original request object
	 * @param responseCode
	 *            the response code returned for the request
	 */
	@Override
	public void onRequestPurchaseResponse( PurchaseData request,
			ResponseCode responseCode ) {
		if ( responseCode == ResponseCode.RESULT_OK ) {
			Log.d( "PAYMENT", request.productId+" ::sending purchase request" );
		} else if ( responseCode == ResponseCode.RESULT_USER_CANCELED ) {
			Log.d( "PAYMENT", request.productId+" ::dismissed purchase dialog" );
		} else {
			Log.d( "PAYMENT", request.productId+ " ::request purchase returned "  + responseCode );
		}
	}

}
