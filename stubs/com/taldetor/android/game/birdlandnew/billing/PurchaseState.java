package com.taldetor.android.game.birdlandnew.billing;

/**
 * Stand-in for the market's purchase states.
 */
public enum PurchaseState
{
	PURCHASED, CANCELED
}
