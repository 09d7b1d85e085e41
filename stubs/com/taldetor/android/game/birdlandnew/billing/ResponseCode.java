package com.taldetor.android.game.birdlandnew.billing;

/**
 * Stand-in for the market's response codes.
 */
public enum ResponseCode
{
	RESULT_OK, RESULT_USER_CANCELED
}
