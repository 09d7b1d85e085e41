/*
 * Submits the typed name when the keyboard's done action fires in the name dialog. It shows a
 * progress indicator and sends the URL-encoded name with the profile uid to ApiClient.updateName,
 * passing the actor's SubmitCallback. It then stores the raw name in the session without waiting
 * for the reply.
 */
package garteto.actors;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import java.net.URLEncoder;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.api.ApiClient;
import garteto.shop.GameSession;

class DialogEditorActionListener
    implements android.widget.TextView.OnEditorActionListener
{
    final DialogSetupTask owner;

    DialogEditorActionListener(DialogSetupTask owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        // 6 is EditorInfo.IME_ACTION_DONE
        if (i == 6)
        {
            BirdlandGame.getInstance().activity.showProgress(null);
            String name = ((EditText)owner.owner.inputDialog.findViewById(0x7f0c002d)).getText().toString();
            ApiClient.updateName(GameSession.getInstance().profile.uid, URLEncoder.encode(name), owner.owner.submitCallback);
            GameSession.getInstance().setUserName(name);
        }
        // Returns false for every action, so the event is reported as not consumed.
        return false;
    }
}
