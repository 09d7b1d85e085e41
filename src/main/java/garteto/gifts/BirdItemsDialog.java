package garteto.gifts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.birdland.events.CageScreen;
import garteto.model.TitledEntry;

/**
 * The item chooser of a cage slot: the chosen item is bought and placed in the cage; a background
 * becomes the cage's background.
 */
public class BirdItemsDialog extends Dialog {
	Context context;
	Slot slot;

	/**
	 * The slot the chooser fills: its item type ("background" or another), its id, and whether its
	 * item is being loaded.
	 */
	static class Slot {
		String type;
		String id;
		boolean loading;

		String getType() {
			return type;
		}

		String getId() {
			return id;
		}

		void setLoading(boolean loading) {
			this.loading = loading;
		}
	}

	public BirdItemsDialog(Activity activity, int theme, Slot slot) {
		super(activity, theme);
		this.context = activity;
		this.slot = slot;
	}

	boolean isFinishing() {
		return ((Activity) context).isFinishing();
	}

	/**
	 * A bought background: the cage switches to it on the game thread.
	 */
	void applyItem(final boolean fromEmbed, final TitledEntry entry) {
		BirdlandGame.getInstance().postToGameThread(new Runnable() {
			public void run() {
				CageScreen.instance.setTheme("backgrounds/" + entry.getIdString() + ".png", fromEmbed, CageScreen.instance.cageData.backgroundId, entry.getIdString());
				CageScreen.instance.cageData.backgroundId = entry.getIdString();
			}
		});
		slot.setLoading(false);
		BirdlandGame.getInstance().activity.refresh();
		dismiss();
	}

	/**
	 * The price after the sale percent, cut as the shop cuts it: 200 with sale 15 gives 170, 99 gives 84.
	 */
	static int salePrice(BirdItemsDialog dialog, int price, int sale) {
		return (int) (price - price * sale / 100.0);
	}

	static void dismissShown(BirdItemsDialog dialog, Dialog shown) {
		shown.dismiss();
	}
}
