/*
 * Lazily created singleton that shows a countdown bubble above a game object in the cage screen.
 * startHatch fills the bubble with the object's claimTime, places it, animates it in and starts a
 * repeating timer whose listener refreshes the text. stop detaches the bubble and pauses that
 * timer. Font and atlas come from CageScreen.instance, so it must exist before the first
 * getInstance call; dispose releases the atlas and clears the singleton so the next getInstance
 * builds a new one.
 */
package garteto.gifts;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.actions.ScaleHelper;
import garteto.sprites.OverlaySprite;
import garteto.ui.ShapeActor;
import com.badlogic.gdx.math.Interpolation;
import garteto.actors.GameObject;
import garteto.scene.Group;
import garteto.birdland.events.CageScreen;
import garteto.util.TimedTask;

public class EggHatchManager
{
    private static EggHatchManager instance;
    public Group activeGroup;
    ShapeActor dialogueLabel;
    private TextureAtlas atlas;
    private TimedTask hatchTimer;
    public boolean hatching;
    private Group hatchGroup;
    private OverlaySprite timeLabel;
    
    static {
        EggHatchManager.instance = null;
    }
    
    private EggHatchManager() {
        this.hatching = false;
        this.hatchGroup = new Group("");
        final BitmapFont impressFont = CageScreen.instance.impressFont;
        this.atlas = CageScreen.instance.uiAtlas;
        this.timeLabel = new OverlaySprite("", this.atlas.findRegion("eggDialogue"));
        this.dialogueLabel = new ShapeActor("", impressFont, "hatchtime");
        // Centers the label inside the bubble image; startHatch recomputes this because the
        // label's size changes with its text.
        this.dialogueLabel.x = (this.timeLabel.width - this.dialogueLabel.width) * 0.5f;
        this.dialogueLabel.y = (this.timeLabel.height - this.dialogueLabel.height) * 0.5f;
        this.hatchGroup.addActor(this.timeLabel);
        this.hatchGroup.addActor(this.dialogueLabel);
        this.hatchGroup.originX = this.timeLabel.width * 0.5f;
        this.timeLabel.originY = this.timeLabel.height * 0.5f;
    }
    
    public static EggHatchManager getInstance() {
        if (EggHatchManager.instance == null) {
            EggHatchManager.instance = new EggHatchManager();
        }
        return EggHatchManager.instance;
    }
    
    public void dispose() {
        this.atlas.dispose();
        EggHatchManager.instance = null;
    }
    
    // seconds as "1h 2m 3s", leaving out leading zero units; empty for 0
    public String formatTime(final int seconds) {
        // Worked example: 3723 gives 1h with 123 left, then 2m and 3s, so "1h 2m 3s"; 3600 keeps
        // the zero units as "1h 0m 0s" and 120 gives "2m 0s", since only leading units are
        // dropped.
        final int hours = seconds / 3600;
        final int rest = seconds - hours * 3600;
        final int minutes = rest / 60;
        final int secs = rest - minutes * 60;
        String s = String.valueOf(hours) + "h " + minutes + "m " + secs + "s";
        if (hours == 0) {
            s = String.valueOf(minutes) + "m " + secs + "s";
            if (minutes == 0) {
                s = String.valueOf(secs) + "s";
                if (secs == 0) {
                    s = "";
                }
            }
        }
        return s;
    }
    
    public void startHatch(final GameObject gameObject) {
        final String formatTime = this.formatTime(gameObject.item.claimTime);
        this.activeGroup = this.hatchGroup;
        this.dialogueLabel.setText(String.valueOf(formatTime));
        // Centers the bubble horizontally over the object and rests its bottom on the object's top
        // edge.
        this.activeGroup.x = gameObject.getX() + gameObject.getWidth() * 0.5f - this.timeLabel.width * 0.5f;
        this.activeGroup.y = gameObject.getY() + gameObject.getHeight();
        this.dialogueLabel.x = (this.timeLabel.width - this.dialogueLabel.width) * 0.5f;
        // The extra 10 shifts the label 5 units above the bubble's centre.
        this.dialogueLabel.y = (this.timeLabel.height + 10.0f - this.dialogueLabel.height) * 0.5f;
        this.activeGroup.scaleX = 0.5f;
        this.activeGroup.scaleY = 0.5f;
        this.activeGroup.action(ScaleHelper.create(1.0f, 1.0f, 0.2f).setInterpolator(Interpolation.pow2In));
        // The group is reused, so it is attached only when it is not already on the screen.
        if (this.activeGroup.parent == null) {
            CageScreen.instance.addActor(this.activeGroup);
        }
        this.hatching = true;
        // Disposing the previous timer keeps repeated startHatch calls from leaving more than one
        // ticking updater.
        if (this.hatchTimer != null) {
            this.hatchTimer.dispose();
        }
        this.hatchTimer = new TimedTask(1.0f, true, true, new EggHatchTickListener(this, gameObject));
        BirdlandGame.getInstance().addUpdateable(this.hatchTimer);
    }
    
    public void stop() {
        // activeGroup is set only by startHatch, so a stop before any start does nothing; the
        // timer is paused, not disposed, until the next startHatch replaces it.
        if (this.activeGroup != null) {
            if (this.activeGroup.parent != null) {
                this.activeGroup.remove();
            }
            this.hatching = false;
            this.activeGroup.parent = null;
            this.hatchTimer.pause();
        }
    }
}
