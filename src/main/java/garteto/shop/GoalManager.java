/*
 * Loads goal definitions, from the database when the stored goal version matches the profile's
 * goalListVersion and otherwise from the server through onSuccess and parseGoals, then lists up to
 * goalLimit of them for the player's level. Game events arrive through handleGoal and postEvent,
 * which take pooled runnables under lock and post them to the UI thread, where GoalRequest
 * advances counts with applyProgress. Goals that reach their count enter dialogQueue and are shown
 * one at a time by DialogShowTask on a Handler, with DialogDismissListener scheduling the next.
 * updateGoals, handleGoal, postEvent and the cache methods return early until markInitialized sets
 * enabled.
 */
package garteto.shop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import com.taldetor.android.Logger;
import com.taldetor.android.game.birdlandnew.BirdlandGame;
import com.taldetor.android.game.birdlandnew.R;

import garteto.api.ApiClient;
import garteto.api.ResponseListener;
import garteto.birdland.events.CageScreen;
import garteto.database.GameDatabase;
import garteto.gifts.GoalDialog;
import garteto.gifts.GoalsDialog;
import garteto.model.CageData;
import garteto.model.Goal;
import garteto.util.AnalyticsEvents;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoalManager implements ResponseListener {
	private static GoalManager instance;
	public boolean enabled = false;
	public boolean disabled = false;
	ArrayList visibleGoals = new ArrayList(5);
	GoalsDialog dialog;

	ArrayList dialogQueue = new ArrayList();
	Handler handler;
	Runnable dismissTask;
	com.badlogic.gdx.utils.Pool requestPool;
	com.badlogic.gdx.utils.Pool eventPool;
	private GoalsReadyListener uiHelper;
	GoalDialog goalDialog = null;
	public ArrayList bitmaps = new ArrayList();
	/**
	 * Indexed by goal type: each entry names the gfx asset loaded for that type, and -1 uses the
	 * cockatoo drawable instead; bitmapCount must match this array's length of 26.
	 */
	private int[] iconIndex = new int[]{-1, 10, 12, -1, -1, 5, 6, -1, -1, 9, 10, -1, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 6, -1, 20, 25};
	private final int bitmapCount = 26;
	public boolean busy = false;
	private ArrayList goals = null;
	/**
	 * Guards obtain and free on requestPool and eventPool, since obtain happens on the caller's
	 * thread while GoalRequest frees itself on the UI thread.
	 */
	Object lock = new Object();

	private GoalManager() {
		requestPool = new GoalRequestPool(this, 2, 2);
		eventPool = new GameEventPool(this, 15, 15);

		disabled = !GameSession.getInstance().profile.config.showGoals;
		if (disabled) {
			enabled = false;
		} else {
			// init from cache
			int goalVersion = PreferenceStore.getInstance().getGoalVersion();
			int currentVersion = GameSession.getInstance().profile.config.goalListVersion;
			try {
				goals = GameDatabase.getInstance().getGoalsForLevel();
				// A version mismatch or a null cache result fetches from the server; enabled then
				// stays false until onSuccess parses the reply.
				if ((goalVersion != currentVersion) || goals == null) {
					ApiClient.requestGoals(this);
				} else {
					markInitialized();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ApiClient.requestGoals(this);
			}
			loadBitmaps();
		}
	}

	public static GoalManager getInstance() {
		if (instance == null) {
			instance = new GoalManager();
		}
		return instance;
	}

	public void showLoading() {
		if (!busy) {        // avoid duplicate requests
			busy = true;
			if (dialog == null) {
				dialog = new GoalsDialog(BirdlandGame.getInstance().activity, 2131165190);
			}
			dialog.refresh();
			dialog.show();

			AnalyticsEvents.trackOpenGoalDialog();
		}
	}

	public void loadBitmaps() {
		for (int n = 0; n < bitmapCount; n++) {
			if (iconIndex[n] != -1) {
				try {
					InputStream in = BirdlandGame.getInstance().activity.getAssets().open("gfx/" + iconIndex[n] + ".png");
					Bitmap bitmap;
					try {
						bitmap = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
					// Adding at index n keeps list positions equal to goal types, which getBitmap2
					// relies on; the stream is closed in finally even when decoding throws.
					bitmaps.add(n, bitmap);
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				Bitmap bitmap = ((BitmapDrawable) BirdlandGame.getInstance().activity.getResources().getDrawable(R.drawable.cockatoo)).getBitmap();
				bitmaps.add(n, bitmap);
			}
		}
	}

	public Bitmap getBitmap2(int type) {
		Bitmap bitmap = null;
		try {
			bitmap = (Bitmap) bitmaps.get(type);
		} catch (Exception e) {
			// Any failed lookup, such as type 30 past the end of the list, returns the entry for
			// type 25 instead.
			bitmap = (Bitmap) bitmaps.get(25);
		}
		return bitmap;
	}

	public ArrayList getVisibleGoals(boolean refresh) {
		if ((visibleGoals.size() == 0) || refresh) {
			updateGoals(null);
		}
		return visibleGoals;
	}

	public void updateGoals(CageData hatchCage) {
		if (disabled || !enabled) {
			return;
		}
		// create list of visible goals
		int maxLevel = GameSession.getInstance().profile.level;
		int maxGoals = GameSession.getInstance().profile.config.goalLimit;
		visibleGoals.clear();
		if ((goals != null) && (goals.size() > 0)) {
			for (int i = 0; i < goals.size(); i++) {
				Goal g = (Goal) goals.get(i);
				int startLevel = g.minLevel;
				int endLevel = g.maxLevel;
				// Levels are half-open: a goal with minLevel 3 and maxLevel 7 shows at levels 3
				// through 6 but not at 7; status 3 goals are always skipped.
				if (!((maxLevel >= startLevel) && (maxLevel < endLevel)) || (g.status == 3)) {
					continue;
				}
				if (g.status == 0) {
					// Status 0 is promoted to 2 the first time a goal is listed; the change stays
					// in memory only until something persists the goal.
					g.status = 2;
				}
				visibleGoals.add(g);
				g.setIcon(getGoalBitmap(g));
				// added all the allowed limit in visble goals
				if (visibleGoals.size() >= maxGoals) {
					break;
				}
			}
		}
		if (hatchCage != null) {
			updateGoalViews(hatchCage);
		} else if (GameSession.getInstance() != null && GameSession.getInstance().getCage() != null) {
			// fall back to the current cage
			updateGoalViews(GameSession.getInstance().getCage());
		} else {
			updateGoalViews(null);
		}
	}

	public void updateGoalViews(CageData hatchCage) {
		if (disabled || !enabled) {
			return;
		}

		// update the items that need to be updated
		if ((visibleGoals != null) && (visibleGoals.size() != 0)) {
			if (CageScreen.instance != null) {
				CageScreen.instance.slideBarOut();
			}

		} else {
			if (CageScreen.instance != null) {
				CageScreen.instance.slideBarIn();
			}
		}
		for (int i = 0; i < visibleGoals.size(); i++) {
			Goal currentGoal = (Goal) visibleGoals.get(i);
			switch (currentGoal.goalType) {
				case 1:
					// Cage-bound types advance only for the given cage: goal cage numbers are the
					// cage level plus 1, so cage 1 matches level 0. The count passed is absolute,
					// not an increment.
					if ((hatchCage != null) && (currentGoal.cage != 0) && (currentGoal.cage == hatchCage.level + 1)) {
						applyProgress(currentGoal, hatchCage.countByName(String.valueOf(currentGoal.value)));
					}
					break;
				case 2:
					if ((hatchCage != null) && (currentGoal.cage != 0) && (currentGoal.cage == hatchCage.level + 1)) {
						applyProgress(currentGoal, hatchCage.countById(currentGoal.value));
					}
					break;

				case 5:
					if ((hatchCage == null) || (currentGoal.cage == 0)) {
						// Types 5 and 25 read profile list sizes and run only without a hatch cage
						// or for goals with cage 0; type 25 subtracts one, so a collection list of
						// 4 reports 3.
						applyProgress(currentGoal, GameSession.getInstance().profile.itemList.size());
					}
					break;
				case 10:
					if ((hatchCage != null) && (currentGoal.cage != 0) && (currentGoal.cage == hatchCage.level + 1)) {
						applyProgress(currentGoal, hatchCage.countByValue(currentGoal.value));
					}
					break;

				case 12:
					if ((hatchCage != null) && (currentGoal.cage != 0) && (currentGoal.cage == hatchCage.level + 1)) {
						applyProgress(currentGoal, hatchCage.getTotal());
					}
					break;

				case 25:
					if ((hatchCage == null) || (currentGoal.cage == 0)) {
						applyProgress(currentGoal, GameSession.getInstance().profile.collectionList.size() - 1);
					}
					break;
				default:
					continue;
			}
		}
	}

	private void parseGoals(JSONObject response) {
		try {
			goals = new ArrayList(100);
			JSONArray jsonGoals = response.getJSONArray("values");
			Goal goal;
			int level = GameSession.getInstance().profile.level;
			// Server goals are matched to stored ones by goalId; a match is refreshed with
			// copyFrom and written back, and the stored object is the one kept in goals.
			ArrayList oldGoals = GameDatabase.getInstance().getAllGoals();            // read all goals in the db
			for (int i = 0; i < jsonGoals.length(); i++) {
				goal = new Goal(jsonGoals.getJSONObject(i));
				// process 'new' Goals
				boolean goalExists = false;
				if ((oldGoals != null) && (oldGoals.size() > 0)) {
					for (int n = 0; n < oldGoals.size(); n++) {
						Goal oldGoal = (Goal) oldGoals.get(n);
						if (oldGoal.goalId == goal.goalId) {                        // goal is in the db
							oldGoal.copyFrom(goal);                                    // use values from new
							GameDatabase.getInstance().insertGoal(oldGoal);                // put it back to disk
							// check for goal status and check for just connected
							if ((oldGoal.status != 3) && !PreferenceStore.getInstance().isJustConnected()) {
								// Outside a just-connected session only matches without status 3
								// are kept; during one, every stored match is kept, status 3
								// included.
								goals.add(oldGoal);
							} else if (PreferenceStore.getInstance().isJustConnected()) {
								// just connected, show goal history
								goals.add(oldGoal);
							}
							goalExists = true;
							break;
						}
					}
				}
				// Unknown goals enter only when maxLevel exceeds the current level, so a goal
				// ending at level 5 is ignored at level 5.
				if ((goal.maxLevel > level) && !goalExists) {    // new goal
					GameDatabase.getInstance().insertGoal(goal);
					goals.add(goal);
				}
			}
			// handle connected goals
			long[] connectedGoalIds = GameSession.getInstance().profile.completedGoals;
			Goal mGoal;
			if (PreferenceStore.getInstance().isJustConnected()) {
				Logger.debug("is just connected: ");
				// The empty-array check matters: with no ids the inner loop never runs, so index
				// would never advance.
				if ((connectedGoalIds != null) && (connectedGoalIds.length != 0)) {
					// The index advances only when no id matched, because remove shifts the next
					// goal into the current slot. Example: ids {5, 9}, goals [5, 7]: goal 5 is
					// removed and index stays 0, then goal 7 misses both ids and index becomes 1.
					for (int index = 0; index < goals.size(); ) {
						mGoal = (Goal) goals.get(index);
						for (int x = 0; x < connectedGoalIds.length; x++) {
							if (mGoal.goalId == connectedGoalIds[x]) {
								mGoal.status = 3;        //set to closed
								GameDatabase.getInstance().insertGoal(mGoal);
								goals.remove(mGoal);
								break;
							} else {
								if (x == connectedGoalIds.length - 1) {
									index += 1;
								}
							}
						}
					}
				}
				PreferenceStore.getInstance().setJustConnected(false);
			}
			markInitialized();
			BirdlandGame.getInstance().runOnUiThread(new RefreshTask(this));
		} catch (Exception e) {
			// onSuccess stored the new version before parsing; -1 makes the next constructor
			// refetch, unless goalListVersion is itself -1.
			PreferenceStore.getInstance().setGoalVersion(-1);
			e.printStackTrace();
			BirdlandGame.getInstance().currentActivity.runOnUiThread(new ErrorToastTask(this));
		}
	}

	public void removeGoal(long goalId) {
		try {
			for (int i = 0; i < goals.size(); i++) {
				Goal goal = (Goal) goals.get(i);
				if (goal.goalId == goalId) {
					// remove the entry with a simple linear search
					goals.remove(goal);
					break;
				}
			}
			// The database row is deleted even when the goal was not in memory; a null goals list
			// throws first, and the delete is skipped silently.
			GameDatabase.getInstance().deleteGoal(goalId);    // remove it from the db
		} catch (Exception e) {
		}
	}

	private void showGoalPopup(Goal g) {
		if (goalDialog == null) {
			initDialog();
		}
		dialogQueue.add(g);        // enqueue
		// Only the first queued goal schedules the show task here; later ones wait for
		// DialogDismissListener, which applies the same 2000 or 10000 ms rule to the next head, so
		// both places must change together.
		if (dialogQueue.size() == 1) {
			int displayTime = 2000;        // default display time
			if ((g.goalType == 22) || (g.goalType == 6)) {
				displayTime = 10000;
			}
			handler.postDelayed(dismissTask, displayTime);
		}
	}

	private void initDialog() {
		goalDialog = new GoalDialog(BirdlandGame.getInstance().activity);
		// new Handler() binds to the looper of the thread that first queues a popup, and every
		// later show task runs on that thread.
		handler = new Handler();
		dismissTask = new DialogShowTask(this);
		goalDialog.setOnDismissListener(new DialogDismissListener(this));
		goalDialog.findViewById(R.id.stick_ok).setOnClickListener(new DialogClickListener(this));
	}

	final void queueCompletion(Goal g) {
		if (g.status == 3) {
			return;
		}
		// Status 1 and 3 goals are left alone; otherwise the goal completes only when the level
		// equals value exactly, for example value 5 at level 5 but not at level 6.
		if (g.status != 1) {
			if (GameSession.getInstance().profile.level == g.value) {
				g.status = 1;
				showGoalPopup(g);        // schedule popup for display
				GameDatabase.getInstance().insertGoal(g);
			}
		}
	}

	public void handleGoal(int curGoalType, int value, int extra) {
		Logger.debug("handleGoal cur type : " + curGoalType + " isInitialized: " + enabled + " iddesabled: " + disabled);
		if (!enabled || disabled) {
			return;
		}
		GoalRequest request;
		synchronized (lock) {
			// The pool keeps at most two freed requests; obtain builds new ones when none are
			// free, and any extras are dropped when freed.
			request = (GoalRequest) requestPool.obtain();
		}

		if (request != null) {
			request.valueA = value;
			request.goalType = curGoalType;
			request.valueB = extra;
			BirdlandGame.getInstance().runOnUiThread(request);
		}
	}

	public void handleSimpleGoal(int goalType) {
		handleGoal(goalType, 0, 0);
	}

	public void handleGoal(int goalType, int value) {
		handleGoal(goalType, value, 0);
	}

	@Override
	public void onSuccess(JSONObject response) {
		// The version is saved before parsing; parseGoals resets it to -1 if parsing fails.
		PreferenceStore.getInstance().setGoalVersion(GameSession.getInstance().profile.config.goalListVersion);
		parseGoals(response);
	}

	/**
	 * A failed fetch leaves enabled unchanged, so a manager still waiting on its first fetch keeps
	 * ignoring events.
	 */
	@Override
	public void onError(String error, Exception e) {
	}

	boolean applyProgress(Goal goal, int newCount) {
		// Returns false without writing when the count is unchanged or the status is 1 or 3. The
		// count is set rather than added, so a lower value also lowers progress. Example: count 10
		// and newCount 12 store 10, set status 1 and queue a popup.
		if ((newCount == goal.currentCount) || (goal.status == 3) || (goal.status == 1)) {
			return false;
		}
		goal.currentCount = newCount;
		if (goal.currentCount > goal.count) {
			goal.currentCount = goal.count;
		}
		if (goal.currentCount >= goal.count) {
			goal.status = 1;
			showGoalPopup(goal);
		}
		GameDatabase.getInstance().insertGoal(goal);
		return true;
	}

	public void postEvent(int type, int value, int value2, int duration, Object object) {
		if (disabled || !enabled) {
			return;
		}
		ItemRefreshTask event;
		synchronized (lock) {
			event = (ItemRefreshTask) eventPool.obtain();
		}
		if (event != null) {
			event.kind = type;
			event.value = value;
			event.targetX = value2;
			event.targetY = duration;
			event.payload = object;
			BirdlandGame.getInstance().runOnUiThread(event);
		}
	}

	public void reloadFromCache() {
		if (disabled || !enabled) {
			return;
		}
		try {
			// read goals from disk for current level
			goals = GameDatabase.getInstance().getGoalsForLevel();
			updateGoals(null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void clearCache() {
		if (disabled || !enabled) {
			return;
		}
		GameDatabase.getInstance().recreateGoalTable();                // drop existing table
		// Together these make the next constructor see a version mismatch and refetch, unless
		// goalListVersion is -1.
		PreferenceStore.getInstance().setGoalVersion(-1);    // reset goal version
	}

	private void markInitialized() {
		enabled = true;                                        // ready to use
		if (uiHelper != null) {
			uiHelper.onGoalsReady();
		}
	}

	public void refreshVisibleGoals() {
		updateGoals(null);
	}

	public Bitmap getGoalBitmap(Goal g) {
		Bitmap b;
		if (g.goalType == 4) {
			// Type 4 goals carry their own icon: the claimed flag lets at most one load start per
			// goal, and while no icon is set this returns null.
			if (!g.claimed && (g.getIcon() == null)) {
				g.claimed = true;
				BirdlandGame.getInstance().runOnUiThread(new ImageLoadStarter(this, g));
			}
			b = g.getIcon();
		} else {
			b = getBitmap2(g.goalType);
		}
		return b;
	}
}
