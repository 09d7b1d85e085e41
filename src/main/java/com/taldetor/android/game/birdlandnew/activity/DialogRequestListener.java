/*
 * Callback contract through which an implementer receives a request carrying an integer dialog id.
 */
package com.taldetor.android.game.birdlandnew.activity;

public interface DialogRequestListener
{
	void onRequest(int dialogId);
}
