/*
 * Loads the items animation XML from the app's asset folder in the source tree through the game's
 * own loader, with no running game, and checks the sequences it yields. GameConfig.init runs first
 * because the asset path is built from GameConfig.shareDescription. Gdx.files gets a headless file
 * system before loading, since no libGDX backend has set it.
 */
package com.taldetor.android.game.birdlandnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;

import garteto.model.AnimationParser;
import garteto.model.Frame;
import garteto.model.FrameAction;
import garteto.model.Sequence;
import garteto.util.GameConfig;
import garteto.xml.ItemXmlLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(GameTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ItemsDataTest {
	@Test
	public void bundledItemsDataParsesIntoAnimationSequences() throws Exception {
		GameConfig.init(1, 1);
		Gdx.files = new HeadlessFiles();
		AnimationParser itemsData = new AnimationParser();
		// The path is relative to the test run's working directory, so the file comes from the
		// source assets rather than a packaged build.
		new ItemXmlLoader().load("src/main/assets/" + GameConfig.shareDescription + "items/items_data.xml", itemsData, FileType.Internal);

		Sequence feeder = itemsData.findSequence("1");
		assertNotNull(feeder);
		// Sequence 1 must hold exactly two frames. The second has a delay of 0.5, and its first
		// action points back to frame index 0.
		assertEquals(2, feeder.frames.size());
		Frame second = (Frame) feeder.frames.get(1);
		assertEquals(0.5f, second.delay, 0f);
		assertEquals(0, ((FrameAction) second.actions.get(0)).frameIndex);
		assertNotNull(itemsData.findSequence("3"));
	}
}
