/*
 * Opens a gift dialog for the GiftsButton it was built with, choosing the path by
 * GameConfig.scaleFactor. With scaleFactor 1 and a cage mode other than 3, it shows the profile's
 * gifts for the button's item id in a GiftsDialog and stores that dialog on the activity as
 * giftsDialog. With scaleFactor 2 and gifts enabled in the profile config, it applies a per-friend
 * cooldown read from the database. When the cooldown is over it shows a BirdChoiceDialog;
 * otherwise a toast shows the time left.
 */
package garteto.actors;

import android.widget.Toast;

import java.util.ArrayList;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.database.GameDatabase;
import garteto.birdland.events.CageScreen;
import garteto.gifts.BirdChoiceDialog;
import garteto.gifts.GiftsDialog;
import garteto.model.SentGift;
import garteto.shop.GameSession;
import garteto.util.GameConfig;
import garteto.util.ToastUtil;

class CollectionBirdDialogTask implements Runnable
{
	final GiftsButton	owner;

	CollectionBirdDialogTask(GiftsButton showGiftsDialog) {
		owner = showGiftsDialog;
	}

	public void run() {
		if (GameConfig.scaleFactor == 1 && CageScreen.mode != 3) {
			// owner.item.itemId is parsed as an int, so a non-numeric id throws
			// NumberFormatException here.
			ArrayList items = (ArrayList) GameSession.getInstance().profile.giftsByKind.get(Integer.parseInt(owner.item.itemId));
			GiftsDialog dial = new GiftsDialog(BirdlandGame.getInstance().activity, items, owner);
			dial.show();
			BirdlandGame.getInstance().activity.giftsDialog = dial;
		}
		else if (GameConfig.scaleFactor == 2 && GameSession.getInstance().profile.config.enableGifts) {
			SentGift ROItemSent = null;
			boolean first = true;

			// A failed lookup is only logged. ROItemSent then stays null, the friend counts as
			// never sent to, and the dialog opens.
			try {
				ROItemSent = GameDatabase.getInstance().getSentEasterEgg(GameSession.getInstance().profile.selectedUser.userId);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			long needReqTime = 0;
			long currtime = 0;
			if (ROItemSent != null) {
				// Times are in whole seconds and the config delay is in minutes, hence the factor
				// of 60. Example: a delay of 30 gives 1800 s, so a record sent 600 s ago sets
				// first to false.
				currtime = System.currentTimeMillis() / 1000;
				needReqTime = currtime - ROItemSent.dateSent;
				if (needReqTime < GameSession.getInstance().profile.config.newEasterGiftDelayForFriend * 60) {
					first = false;
				}
			}
			if (first) {

				// The timestamp is updated, or a new record is built, only in memory here. The
				// record is then handed to BirdChoiceDialog, and nothing in this method writes it
				// back.
				currtime = System.currentTimeMillis() / 1000;
				if (ROItemSent != null) {
					ROItemSent.dateSent = currtime;
				}
				else {
					ROItemSent = new SentGift(GameSession.getInstance().profile.selectedUser.userId, currtime);
				}
				new BirdChoiceDialog(BirdlandGame.getInstance().activity, this.owner, ROItemSent).show();
			}
			else {
				// Splits the remaining wait into hours, minutes and seconds, and leaves out zero
				// parts. Example: with a delay of 30 min and 600 s elapsed, 1200 s remain, giving
				// 0 h, 20 m and 0 s, so timeStr is "20m ".
				long sentSecconds = GameSession.getInstance().profile.config.newEasterGiftDelayForFriend * 60 - needReqTime;
				long hours = sentSecconds / 3600;
				sentSecconds = sentSecconds % 3600;
				long minutes = sentSecconds / 60;
				sentSecconds = sentSecconds % 60;
				String timeStr = "";

				if (hours > 0) {
					timeStr += "" + hours + "h ";
				}

				if (minutes > 0) {
					timeStr += "" + minutes + "m ";
				}

				if (sentSecconds > 0) {
					timeStr += "" + sentSecconds + "s ";
				}

				ToastUtil.show(BirdlandGame.getInstance().activity, String.format(BirdlandGame.getInstance().activity.getString(2131100346), timeStr), Toast.LENGTH_SHORT);
			}
		}
	}
}
