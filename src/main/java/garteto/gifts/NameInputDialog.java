/*
 * Dialog for entering a new player name. The confirm button and the keyboard done action both send
 * the field's text to ApiClient.changeName, using callbacks that behave alike, while the other
 * button only dismisses. Those callbacks reach back into the package-private context, name and
 * nameListener fields to load strings, store the saved name and notify the listener.
 */
package garteto.gifts;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.api.ApiClient;
import garteto.util.FontLoader;

public class NameInputDialog extends Dialog implements View.OnClickListener
{
    Context context;
    private Typeface font;
    EditText nameInput;
    String name;
    /**
     * Optional; it stays null until setNameListener is called, and the callbacks check it before
     * use.
     */
    NameCallback nameListener;
    
    public NameInputDialog(final Context context, final int theme) {
        super(context, theme);
        this.name = null;
        this.nameListener = null;
        this.setContentView(2130903046);
        this.getWindow().setSoftInputMode(3);
        this.context = context;
        this.font = FontLoader.getHipFont(context);
        final TextView textView = (TextView)this.findViewById(2131492910);
        textView.setText(2131100162);
        textView.setTypeface(this.font);
        this.nameInput = (EditText)this.findViewById(2131492909);
        this.nameInput.setText("");
        this.nameInput.setImeOptions(6);
        this.nameInput.setOnEditorActionListener(new NameEditorActionListener(this));
        this.findViewById(2131492911).setOnClickListener(this);
        this.findViewById(2131492912).setOnClickListener(this);
    }
    
    @Override
    public void onClick(final View view) {
        // The two checks are independent ifs; a view matching neither id does nothing.
        if (view.getId() == 2131492911) {
            this.dismiss();
        }
        if (view.getId() == 2131492912) {
            BirdlandGame.getInstance().activity.showLoading("");
            ApiClient.changeName(this.nameInput.getText().toString(), new DialogNameCallback(this));
        }
    }
    
    public void setNameListener(final NameCallback nameListener) {
        this.nameListener = nameListener;
    }
}
