package com.taldetor.android.game.birdlandnew.billing;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

/**
 * Stand-in for the Google Play store connection (game mode "2"); see BillingController.
 */
public class PlayBilling extends BillingController
{
	public PlayBilling( BirdlandGame game ) {
		super( game );
	}
}
