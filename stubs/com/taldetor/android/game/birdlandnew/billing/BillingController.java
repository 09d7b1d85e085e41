package com.taldetor.android.game.birdlandnew.billing;

import android.os.Handler;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

/**
 * Stand-in for the market's in-app billing connection: it reports billing as supported and
 * never reports a purchase, so nothing is ever paid. Only a test may call the observer itself.
 */
public class BillingController extends BillingService
{
	public final BirdlandGame game;
	public final BillingObserverBase observer;

	public BillingController( BirdlandGame game ) {
		this.game = game;
		this.observer = new PurchaseObserver( this, new Handler() );
		this.observer.onBillingSupported( true );
	}
}
