package garteto.actors;

import android.view.View;

/**
 * Cancel button of the name dialog: closes it without a change.
 */
class DialogCancelClickListener
    implements View.OnClickListener
{
    final DialogSetupTask owner;

    DialogCancelClickListener(DialogSetupTask owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        owner.owner.inputDialog.dismiss();
    }
}
