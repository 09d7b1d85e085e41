/*
 * Full-screen themed dialog with a close control and one action Button drawn in the hip font. The
 * close control dismisses the dialog through onClick, while the action Button does nothing until
 * setActionListener attaches a caller's listener.
 */
package garteto.gifts;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import garteto.util.FontLoader;

public class ActionDialog extends Dialog implements View.OnClickListener {
    private Typeface typeface;

    public ActionDialog(Context context) {
        super(context, 2131165190);
        setContentView(2130903076);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(1996488704));
        findViewById(2131492874).setOnClickListener(this);
        this.typeface = FontLoader.getHipFont(context);
        ((Button) findViewById(2131493103)).setTypeface(this.typeface);
    }

    /**
     * Replaces the action Button's click handler; the dialog stays open unless that listener calls
     * dismiss itself.
     */
    public void setActionListener(View.OnClickListener listener) {
        ((Button) findViewById(2131493103)).setOnClickListener(listener);
    }

    public void onClick(View v) {
        if (v.getId() == 2131492874) {
            dismiss();
        }
    }
}
