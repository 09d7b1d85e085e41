package com.taldetor.android.game.birdlandnew.billing;

/**
 * Stand-in for a market purchase request.
 */
public class PurchaseData
{
	public final String productId;

	public PurchaseData( String productId ) {
		this.productId = productId;
	}
}
