/*
 * Shows a full-screen, dimmed dialog where the player picks an egg colour to send as a gift to the
 * selected friend. The constructor builds the view, defaults colorId to the first easterChickens
 * entry and hands itself to BirdChoiceCheckListener, which updates colorId and the preview as the
 * selection changes. Pressing done dismisses the dialog, shows a loading dialog and sends the
 * request through ApiClient. The reply goes to SendResponseListener, which reads gameObject and
 * sentGift back from this dialog.
 */
package garteto.gifts;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import com.taldetor.android.game.birdlandnew.R;
import garteto.actors.GameObject;
import garteto.api.ApiClient;
import garteto.model.SentGift;
import garteto.util.AnalyticsEvents;
import garteto.util.FontLoader;
import garteto.shop.GameSession;

public class BirdChoiceDialog extends Dialog implements android.view.View.OnClickListener {
    
    /**
     * The package-visible fields below are read or written directly by BirdChoiceCheckListener and
     * SendResponseListener.
     */
    Context context;
    int colorId = 0;
    GameObject gameObject;
    ImageView birdImage;
    SentGift sentGift;
    private Typeface impressFont;
    private RadioGroup colorGroup;

    public BirdChoiceDialog(Context context, GameObject gmObj, SentGift sentGift) {
        super(context, R.style.LoadingDialog);
        // Window features must be requested before setContentView, which is why the layout is set
        // after these calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.egg_color_dialog);
        this.context = context;
        gameObject = gmObj;
        this.sentGift = sentGift;
        // Defaults to the first easterChickens entry, so pressing done without changing the
        // selection still sends that id.
        colorId = GameSession.getInstance().profile.config.easterChickens[0];
        birdImage = (ImageView) findViewById(R.id.bird_preview);
        colorGroup = (RadioGroup) findViewById(R.id.egg_color_select);
        colorGroup.setOnCheckedChangeListener(new BirdChoiceCheckListener(this));

        impressFont = FontLoader.getImpressFont(this.context);
        ((TextView) findViewById(R.id.txt_warn)).setTypeface(impressFont);
        ((TextView) findViewById(R.id.btn_done)).setTypeface(impressFont);
        findViewById(R.id.btn_close_dialog).setOnClickListener(this);

        findViewById(R.id.btn_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_close_dialog)
            dismiss();
        else if(v.getId() == R.id.btn_done){
            // The request carries colorId, the "bird" type, the player's uid and the selected
            // friend's userId. The analytics event below is tracked right away, whether or not the
            // request later succeeds.
            dismiss();
            BirdlandGame.getInstance().activity.showLoadingDialog("");
            ApiClient.sendRequest(colorId, "bird", GameSession.getInstance().profile.uid, GameSession.getInstance().profile.selectedUser.userId, "", new SendResponseListener(this));
            AnalyticsEvents.trackPutEggInFriendsBasket();
        }
    }
}
