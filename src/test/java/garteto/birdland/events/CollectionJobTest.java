/*
 * Launches the game, waits until the cage, the game screen and the collections are ready, then
 * sets up one collection so that item 5 is its only missing piece and the only one a chest can
 * give. Touching the cage's first chest must award that piece and show the collection reward
 * dialog. Confirming the dialog must raise both the profile's money and GameScore's gems by 100.
 * The two static helpers search the live cage items and Robolectric's shown dialogs, and the
 * @After hook stops the server that GameStart holds.
 */
package garteto.birdland.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.taldetor.android.game.birdlandnew.GameStart;
import com.taldetor.android.game.birdlandnew.GameTestRunner;
import com.taldetor.android.game.birdlandnew.R;


import garteto.actors.Chest;
import garteto.birdland.screens.GameScreen;
import garteto.gifts.CollectionRewardDialog;
import garteto.model.Collection2;
import garteto.model.CollectionItem;
import garteto.shop.CollectionsBoard;
import garteto.shop.GameScore;
import garteto.shop.GameSession;
import garteto.shop.ResetRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The chest sends out the last missing piece of a collection; the full set gives its reward dialog. */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class CollectionJobTest {
	/**
	 * Set inside the test rather than in a constructor, so stop() relies on the test having
	 * created it.
	 */
	private GameStart start;

	@After
	public void stop() {
		start.server.stop();
	}

	@Test
	public void theChestSendsTheLastPieceAndTheFullSetOpensItsReward() throws Exception {
		start = new GameStart();
		start.launch();
		// The test fails unless all four conditions hold before runUntil gives up at its bound of
		// 60.
		assertTrue(start.runUntil(() -> CageScreen.instance != null && GameScreen.instance != null && !GameScreen.instance.loading
				&& ResetRegistry.getInstance().getCollections() != null, 60));
		// The collection at key or index 1 of the registry, cast to the model type the assertions
		// read.
		Collection2 collection = (Collection2) ResetRegistry.getInstance().getCollections().get(1);
		for (int i = 0; i < collection.items.size(); i++) {
			CollectionItem item = (CollectionItem) collection.items.valueAt(i);
			// Every item except id 5 is marked as owned once, and id 5 as not owned, so one piece
			// completes the set.
			item.count = item.id == 5 ? 0 : 1;
			// Probability 1 for item 5 and 0 for the rest makes item 5 the only piece the chest
			// can roll.
			item.probability = item.id == 5 ? 1 : 0;
		}
		assertTrue(chest() != null); // a new player's first chest
		Chest chest = chest();

		// A touch one unit inside the chest's bounds counts as a hit on it.
		chest.touchDown(chest.bounds.x + 1, chest.bounds.y + 1, 0);

		assertTrue(start.runUntil(() -> shownReward() != null, 15));
		// Item 5 went from 0 to 1, so the chest gave exactly the rigged piece.
		assertEquals(1, ((CollectionItem) collection.items.get(5)).count);
		assertEquals(5, CollectionsBoard.getInstance().queue.holderActors.size());
		// Both balances are read just before the click, so the asserts below measure only the
		// reward.
		int money = GameSession.getInstance().profile.money, owed = GameScore.getInstance().gems;
		shownReward().findViewById(R.id.message_positive).performClick();
		// Confirming adds 100 to the profile's money.
		assertEquals(money + 100, GameSession.getInstance().profile.money); // the stand-in's reward
		assertEquals(owed + 100, GameScore.getInstance().gems); // the next sync's money
	}

	/**
	 * Returns the first Chest among the cage screen's items, or null if there is none.
	 */
	private static Chest chest() {
		for (Object item : CageScreen.instance.items) {
			if (item instanceof Chest) {
				return (Chest) item;
			}
		}
		return null;
	}

	/**
	 * Returns the first CollectionRewardDialog that is still showing, or null; dialogs that were
	 * shown and then closed are skipped.
	 */
	private static Dialog shownReward() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof CollectionRewardDialog && dialog.isShowing()) {
				return dialog;
			}
		}
		return null;
	}
}
