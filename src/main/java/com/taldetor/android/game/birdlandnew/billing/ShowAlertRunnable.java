/*
 * Shows a one-button alert dialog with the stored message on the controller's activity; as a
 * Runnable it can be posted to the UI thread, where dialogs must be built.
 */
package com.taldetor.android.game.birdlandnew.billing;

import android.app.AlertDialog;
import android.util.Log;

class ShowAlertRunnable implements Runnable
{
	private final String message;
	final BillingController controller;

	ShowAlertRunnable( BillingController controller, String message ) {
		this.controller = controller;
		this.message = message;
		
	}

	@Override
	public void run() {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder( controller.game.activity );
		alertBuilder.setMessage( message );
		// A null listener means the OK button only dismisses the dialog.
		alertBuilder.setNeutralButton( "OK", null );
		Log.d( "PAYMENT", "Showing alert dialog: " + message );
		alertBuilder.create().show();
	}
	
	
}
