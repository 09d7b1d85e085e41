/*
 * Button handler that performs the same submit as the keyboard's done action. It shows progress,
 * sends the URL-encoded name and profile uid to ApiClient.updateName with the actor's
 * SubmitCallback, then stores the raw name in the session at once.
 */
package garteto.actors;

import android.view.View;
import android.widget.EditText;

import java.net.URLEncoder;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.api.ApiClient;
import garteto.shop.GameSession;

class DialogSubmitClickListener
    implements android.view.View.OnClickListener
{
    final DialogSetupTask owner;

    DialogSubmitClickListener(DialogSetupTask owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        BirdlandGame.getInstance().activity.showProgress(null);
        String name = ((EditText)owner.owner.inputDialog.findViewById(0x7f0c002d)).getText().toString();
        ApiClient.updateName(GameSession.getInstance().profile.uid, URLEncoder.encode(name), owner.owner.submitCallback);
        GameSession.getInstance().setUserName(name);
    }
}
