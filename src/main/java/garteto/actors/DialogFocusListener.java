/*
 * Selects all of the name field's text whenever it gains focus, so typing replaces the existing
 * name.
 */
package garteto.actors;

import android.view.View;
import android.widget.EditText;

class DialogFocusListener
    implements android.view.View.OnFocusChangeListener
{
    final DialogSetupTask owner;

    DialogFocusListener(DialogSetupTask owner)
    {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean flag)
    {
        if (flag)
            ((EditText)owner.owner.inputDialog.findViewById(0x7f0c002d)).selectAll();
    }
}
