/*
 * Full-screen, title-less dialog over a translucent black backdrop, with two buttons and custom
 * fonts on its title and content. The negative button finishes the game activity. The positive
 * button, when online, sends a request through ApiClient and closes the dialog.
 */
package garteto.gifts;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import com.taldetor.android.game.birdlandnew.R;

import garteto.api.ApiClient;
import garteto.util.FontLoader;
import garteto.util.ToastUtil;

public class SpinPromptDialog extends Dialog implements View.OnClickListener {
	
	Activity activity;
	
	private Typeface boldTypeface;
	private Typeface bodyTypeface;

	public SpinPromptDialog(Activity activity) {
		super(activity, 2131165190);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
		setContentView(2130903128);

		this.activity = activity;
		
		boldTypeface = FontLoader.getImpressFont(this.activity);
		bodyTypeface = FontLoader.getHipFont(this.activity);
		((TextView)findViewById(R.id.dialogContent)).setTypeface(bodyTypeface);
		((TextView)findViewById(R.id.title)).setTypeface(boldTypeface);
		
		// Not cancelable, so back presses and outside touches do not close it; the two buttons
		// handle that.
		setCancelable(false);
		
		findViewById(R.id.dialogNegativeBtn).setOnClickListener(this);
		findViewById(R.id.dialogPositiveBtn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.dialogNegativeBtn:
			BirdlandGame.getInstance().activity.finish();
			break;
		
		case R.id.dialogPositiveBtn:
			// When offline, a short toast is shown and the dialog stays open, so the user can
			// retry.
			if (!BirdlandGame.getInstance().isNetworkConnected())
			{
				ToastUtil.show(activity.getApplicationContext(), 2131100238, Toast.LENGTH_SHORT);
			}
			else
			{
				// SilentResponseListener ignores the response, and the dialog closes without
				// waiting for it.
				ApiClient.sendSilently(new SilentResponseListener(this));
				dismiss();
			}
			break;
		}
	}

}
