/*
 * Builds the TapInputActor's name dialog on the UI thread and wires its name field and two buttons
 * to listeners. It must have run before ShowDialogTask, the listeners or SubmitCallback use
 * inputDialog, since each of them dereferences that field.
 */
package garteto.actors;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

class DialogSetupTask
    implements Runnable
{
    final TapInputActor owner;

    DialogSetupTask(TapInputActor owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.inputDialog = new Dialog(BirdlandGame.getInstance().activity, 0x7f070007);
        owner.inputDialog.setContentView(0x7f030006);
        owner.inputDialog.getWindow().setSoftInputMode(3);
        ((TextView)owner.inputDialog.findViewById(0x7f0c002e)).setText(0x7f060203);
        ((EditText)owner.inputDialog.findViewById(0x7f0c002d)).setSelectAllOnFocus(true);
        ((EditText)owner.inputDialog.findViewById(0x7f0c002d)).setOnFocusChangeListener(new DialogFocusListener(this));
        ((EditText)owner.inputDialog.findViewById(0x7f0c002d)).setOnEditorActionListener(new DialogEditorActionListener(this));
        // Both buttons get listeners holding this task, through which they reach the actor's
        // dialog and callback.
        owner.inputDialog.findViewById(0x7f0c0030).setOnClickListener(new DialogSubmitClickListener(this));
        owner.inputDialog.findViewById(0x7f0c002f).setOnClickListener(new DialogCancelClickListener(this));
    }
}
