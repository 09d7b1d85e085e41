/*
 * Handles the server's reply to a sent purchase: when the reply's "exist" field is 0, it applies a
 * game-score effect chosen by item type and keyed by the stored item id string. The purchase
 * observer passes as that id the item's index in its id list, as text. Errors are only logged.
 */
package com.taldetor.android.game.birdlandnew.billing;

import org.json.JSONException;
import org.json.JSONObject;

import garteto.api.ResponseListener;
import garteto.shop.GameScore;

class ItemResponseHandler implements ResponseListener
{
	final PurchaseObserver observer;
	private final String itemType;
	private final String itemId;
	
	ItemResponseHandler( PurchaseObserver purchaseObserver, final String itemType, final String itemId ) {
		this.observer = purchaseObserver;
		this.itemType = itemType;
		this.itemId = itemId;
	}

	@Override
	public void onSuccess( final JSONObject response ) throws JSONException {
		// getInt throws JSONException if "exist" is missing or not numeric; any non-zero value
		// skips the effect, and a type other than coin or feather does nothing.
		if ( response.getInt( "exist" ) == 0 ) {
			if ( itemType.equals( "coin" ) ) {
				GameScore.getInstance().applyEffect( 17,
						itemId, false, -1.0F, -1.0F );
			} else if ( itemType.equals( "feather" ) ) {
				GameScore.getInstance().applyEffect( 18,
						itemId, false, -1.0F, -1.0F );
			}			
		}
	}

	@Override
	public void onError( final String message, final Exception e ) {
		com.taldetor.android.Logger.error( "error in response get item e:" + e
							+ " response: " + message );
	}
	
	
}
