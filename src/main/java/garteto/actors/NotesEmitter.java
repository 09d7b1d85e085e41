/*
 * Cage toy that, while switched on, puffs musical notes and raises happiness. activate toggles it:
 * switching on resumes the animation and registers a repeating timer whose listener calls
 * emitNotes. Switching off pauses the toy and unregisters the timer. It starts off and paused.
 */
package garteto.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import java.util.List;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.MathUtils;
import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.actions.ParallelHelper;
import garteto.actions.ScaleHelper;
import garteto.birdland.events.CageScreen;
import garteto.birdland.screens.GameScreen;
import garteto.model.CageItem;
import garteto.scene.ActionEvent;
import garteto.util.TimedTask;

public class NotesEmitter extends GameObject {

	// Stopped by GameScreen before the cage is reloaded.
	public Music player;
	/**
	 * Repeating timer whose wait is 1 second, taken from noteScale's starting value; it is
	 * registered only while the toy is on.
	 */
	private TimedTask notesTimer;
	private float noteScale;

	public NotesEmitter(CageItem config, List actions) {
		super(config, actions);
		noteScale = 1.0f;
		item.on = false;
		pause();

		notesTimer = new TimedTask(this.noteScale, true, true, new NotesTimerListener(this));
	}

	public void emitNotes() {
		int notesNumber = MathUtils.random(1, 3);
		for (int i = 0; i < notesNumber; i++) {
			// Uses sprite i, so notaSprites needs at least three entries.
			NoteActor note = new NoteActor("note",
							(TextureRegion) GameScreen.instance.notaSprites.get(i));
			CageScreen.instance.overlayGroup.addActor(note);
			// Notes grow from zero to a random scale of 0.6 to 1.0 over 0.2 s.
			float scale = 0.6f + 0.4f * (float) Math.random();
			note.scaleY = 0.0f;
			note.scaleX = 0.0f;
			note.action(ParallelHelper.create(new ActionEvent[]{ScaleHelper.create(scale, scale, 0.2f)}));
			note.launch(x + width / 2.0f + 20.0f, y + height / 2.0f,
					scale, MathUtils.random(0.0f, 80.0f));
			// noteScale is re-rolled to 0..1.5 on every update, so each note adds 0 to 3
			// happiness.
			CageScreen.instance.addHappiness(this.noteScale * 2.0f);
		}
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		this.noteScale = MathUtils.random(0.0f, 1.5f);
	}

	@Override
	public void activate() {
		if (item.hasOnOff) {
			if (!item.on) {
				resume();
				BirdlandGame.getInstance().addUpdateable(notesTimer);
				item.on = true;
			} else {
				pause();
				item.on = false;
				BirdlandGame.getInstance().removeUpdateable(notesTimer);
			}
		}
	}

	@Override
	public void deactivate() {
		// Forcing on to true makes activate switch the emitter off.
		item.on = true;
		activate();
	}

}
