/*
 * When an actor's animation phase ends, stops the actor's actions and schedules
 * DelayedHideCallback to put it back on frame 0 after a short random pause.
 */
package garteto.birdland.events;

import com.badlogic.gdx.math.MathUtils;
import com.taldetor.android.game.birdlandnew.BirdlandGame;
import aurelienribon.tweenengine.Tween;
import garteto.actors.ActorEventListener;
import garteto.actors.Actor;
import garteto.actors.AnimationEvent;

class AnimationCompleteCallback implements ActorEventListener
{
    final CageScreen stage;

    AnimationCompleteCallback(final CageScreen stage) {
        super();
        this.stage = stage;
    }

    @Override
    public void onPhaseEnd(final Actor actor, final AnimationEvent animationEvent) {
        actor.clearActions();
        // MathUtils.random(1, 3) picks an integer from 1 to 3 inclusive, so the pause is 1, 2 or 3
        // in the tween manager's time units; the tween runs on the game's sceneManager.
        Tween.call(new DelayedHideCallback(this, actor)).delay((float)MathUtils.random(1, 3)).start(BirdlandGame.getInstance().sceneManager);
    }
}
