/*
 * Launches the game and waits until the game screen has finished loading. The test then opens the
 * pet lab from the cage's lab button, picks two parents and an elixir, buys the elixir and
 * confirms the breed. It waits for the new egg to reach the cage's bird list and checks the breed
 * log entry, the cost of 5 in money, in the coin label and in GameScore's gems, and the egg's
 * sprite in the cage. run() is the single way time advances: it idles the main looper and then
 * pauses the real thread.
 */
package garteto.gifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.taldetor.android.game.birdlandnew.GameStart;
import com.taldetor.android.game.birdlandnew.GameTestRunner;
import com.taldetor.android.game.birdlandnew.R;
import com.taldetor.android.view.flingview.ElixirItem;

import java.time.Duration;
import java.util.ArrayList;

import garteto.actors.BirdActor;
import garteto.birdland.events.CageScreen;
import garteto.birdland.screens.GameScreen;
import garteto.model.BreedRecord;
import garteto.model.Parrot;
import garteto.shop.GameScore;
import garteto.shop.GameSession;
import garteto.ui.FacebookLikeButton;
import garteto.ui.ShapeActor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** From the start of the game against the stand-in server: the pet lab breeds two birds. */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PetLabTest {
	private GameStart start;

	@Before
	public void startTheGame() throws Exception {
		start = new GameStart();
		start.launch();
		// Runs at least 5 steps and at most 600; each step is 50 ms of looper time, so the game
		// has up to 30 s to finish loading.
		for (int i = 0; i < 600 && (i < 5 || GameScreen.instance == null || GameScreen.instance.loading); i++) {
			run(50);
		}
	}

	@After
	public void stopServer() {
		start.server.stop();
	}

	private void run(int millis) throws InterruptedException {
		// Runs every main-looper task that is due within the given time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		// A real 20 ms pause lets work on other threads make progress between looper steps.
		Thread.sleep(20);
	}

	@Test
	public void twoParentsAndAnElixirPickedInTheLabBreedAnEgg() throws Exception {
		// Taken before breeding, so the new egg is expected at index count in this same list.
		ArrayList birds = GameSession.getInstance().getCage().birds;
		int count = birds.size();
		int money = GameSession.getInstance().profile.money;
		int owed = GameScore.getInstance().gems;
		int sprites = CageScreen.instance.getBirds().size();
		FacebookLikeButton labButton = (FacebookLikeButton) CageScreen.instance.getRoot().findActor("labBtn");
		// A press and a release at the button's centre together act as a tap.
		labButton.touchDown(labButton.width / 2, labButton.height / 2, 0);
		labButton.touchUp(labButton.width / 2, labButton.height / 2, 0);
		run(50);
		// The lab is taken to be the most recent dialog the tap opened.
		PetLabScreen lab = (PetLabScreen) ShadowDialog.getLatestDialog();

		ListView first = (ListView) lab.findViewById(R.id.pet_lab_first_list);
		// Row 0 of the first list and row 1 of the second list pick two different birds as
		// parents.
		first.getAdapter().getView(0, null, first).performClick();
		ListView second = (ListView) lab.findViewById(R.id.pet_lab_second_list);
		second.getAdapter().getView(1, null, second).performClick();
		lab.findViewById(R.id.pet_lab_elixir).performClick();
		run(50);
		// The elixir picker is read from the lab after the looper step has let it open.
		ReviewDialog elixirs = lab.reviewDialog;
		((ElixirItem) lab.elixirViews.get(0)).performClick();
		// Buying the first elixir listed is what the record's elixirId of 1 is checked against
		// below.
		elixirs.findViewById(R.id.btn_buy).performClick();
		lab.findViewById(R.id.pet_lab_breed).performClick();
		// Confirms the dialog that the breed button opened.
		ShadowDialog.getLatestDialog().findViewById(R.id.message_positive).performClick();
		for (int i = 0; i < 100 && (birds.size() == count || GameSession.getInstance().breedRecord.childId == 0); i++) {
			run(50); // until the reply's callback has added the egg and given the record its child
		}

		// The egg is appended right after the birds that existed before, and stage 1 marks it as
		// an egg.
		Parrot egg = (Parrot) birds.get(count);
		assertEquals(1, egg.stage);
		BreedRecord record = (BreedRecord) PetLabScreen.breedLog.get(0);
		// The log entry points at the egg by its userParrotId, parsed as an int.
		assertEquals(Integer.parseInt(egg.userParrotId), record.childId);
		assertEquals(1, record.elixirId);
		// Breeding with that elixir costs 5, and the cage's coin label must show the same new
		// balance as text.
		assertEquals(money - 5, GameSession.getInstance().profile.money);
		assertEquals(String.valueOf(money - 5), ((ShapeActor) CageScreen.instance.getRoot().findActor("coinLabel")).text);
		assertEquals(owed - 5, GameScore.getInstance().gems); // the next sync's money
		// Waits up to 100 steps for the cage to add a sprite beyond the count taken at the start.
		for (int i = 0; i < 100 && CageScreen.instance.getBirds().size() == sprites; i++) {
			run(50);
		}
		// The new sprite sits at index sprites and is bound to the egg's model.
		assertEquals(egg, ((BirdActor) CageScreen.instance.getBirds().get(sprites)).config);
		assertFalse(lab.isShowing());
	}
}
