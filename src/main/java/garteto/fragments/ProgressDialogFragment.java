/*
 * Wraps an indeterminate ProgressDialog in a DialogFragment whose title and message travel in its
 * arguments.
 */
package garteto.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A progress dialog kept by the fragment manager.
 */
public class ProgressDialogFragment extends DialogFragment {

    /**
     * The texts go into the arguments bundle rather than fields, so they survive when the system
     * recreates the fragment through its no-argument constructor.
     */
    public static ProgressDialogFragment newInstance(String title, String message) {
        ProgressDialogFragment f = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle(getArguments().getString("title"));
        dialog.setMessage(getArguments().getString("message"));
        // Shows a spinner with no progress value.
        dialog.setIndeterminate(true);
        return dialog;
    }
}
