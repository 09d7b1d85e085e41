/*
 * Button handler that only dismisses its MessageDialog; the PetLabScreen it holds is never read.
 */
package garteto.gifts;

import android.view.View;

class DismissListener implements View.OnClickListener {
    final PetLabScreen screen;
    private final MessageDialog dialog;

    DismissListener(PetLabScreen screen, MessageDialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    public void onClick(View _v) {
        this.dialog.dismiss();
    }
}
