/*
 * Builds the network error alert inside a DialogFragment, so the fragment manager recreates it
 * after a configuration change.
 */
package garteto.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.taldetor.android.game.birdlandnew.R;

/**
 * The network error alert of the Facebook main screen.
 */
public class ErrorDialogFragment extends DialogFragment {

    public static ErrorDialogFragment newInstance() {
        return new ErrorDialogFragment();
    }

    /**
     * The OK button has no listener and simply closes the dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setMessage(R.string.error_network)
                .setPositiveButton(android.R.string.ok, null).create();
    }
}
