/*
 * Shows a full-screen, dimmed sign-in prompt with a wide, dark Google sign-in button and a close
 * button. Both buttons send clicks to onClick. The close button just dismisses the dialog. The
 * sign-in button first asks the main activity to start signing in, then dismisses.
 */
package garteto.gifts;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.common.SignInButton;
import com.taldetor.android.game.birdlandnew.BirdlandGame;
import com.taldetor.android.game.birdlandnew.R;
import garteto.util.FontLoader;

public class SignInDialog extends Dialog implements View.OnClickListener{
    
    private Context context;
    public boolean signedIn = false;
    private Typeface hipFont;
    private Typeface impressFont;

    public SignInDialog(Context context, int style) {
        super(context, R.style.LoadingDialog);
        this.context = context;
        // The title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
        
        setContentView(R.layout.leaderboard_game_dialog);

        impressFont = FontLoader.getImpressFont(context);
        hipFont = FontLoader.getHipFont(context);
        
        ((TextView) findViewById(R.id.sign_in_title)).setTypeface(hipFont);
        ((TextView) findViewById(R.id.sign_in_message)).setTypeface(impressFont);
        
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.sign_in_button).setOnClickListener(this);
        
        ((SignInButton)findViewById(R.id.sign_in_button)).setStyle(SignInButton.SIZE_WIDE, SignInButton.COLOR_DARK);
        
    }
    
    @Override
    public void onClick(View v){
    	if(v.getId()==R.id.btn_close)
            dismiss();
        else if((v.getId()==R.id.sign_in_button)){
        	// signIn is called before dismiss, so sign-in starts while this dialog is still on
        	// screen.
        	BirdlandGame.getInstance().activity.signIn();
            dismiss();
        }
    }
}
