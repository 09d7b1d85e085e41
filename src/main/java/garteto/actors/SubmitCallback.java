/*
 * Name-submit callback whose onSuccess hides the progress indicator shown on submit and dismisses
 * the name dialog; no other method is overridden here.
 */
package garteto.actors;

import org.json.JSONObject;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.api.NoOpCallback;

class SubmitCallback extends NoOpCallback
{
    final TapInputActor owner;

    SubmitCallback(TapInputActor owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onSuccess(JSONObject result)
    {
        BirdlandGame.getInstance().activity.hideProgress();
        owner.inputDialog.dismiss();
    }
}
