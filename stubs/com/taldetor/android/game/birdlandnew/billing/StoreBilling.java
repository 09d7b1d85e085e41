package com.taldetor.android.game.birdlandnew.billing;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

/**
 * Stand-in for the second store's billing connection (game mode "5"); see BillingController.
 */
public class StoreBilling extends BillingController
{
	public StoreBilling( BirdlandGame game ) {
		super( game );
	}
}
