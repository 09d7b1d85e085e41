/*
 * Runs on the UI thread to refill the name dialog's field with the profile's current userName,
 * select it all and show the dialog built by DialogSetupTask.
 */
package garteto.actors;

import android.widget.EditText;

import garteto.shop.GameSession;

class ShowDialogTask implements Runnable
{
    final TapInputActor owner;

    ShowDialogTask(TapInputActor owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        ((EditText)owner.inputDialog.findViewById(0x7f0c002d)).setText(GameSession.getInstance().profile.userName);
        ((EditText)owner.inputDialog.findViewById(0x7f0c002d)).selectAll();
        owner.inputDialog.show();
    }
}
