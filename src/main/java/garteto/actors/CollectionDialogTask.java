/*
 * Handles a GiftsButton press along one of two paths, selected by GameConfig.scaleFactor. With 1
 * and a cage mode other than 3, it lists the profile's gifts for the button's item id in a
 * GiftsDialog and keeps that dialog on the activity as giftListDialog. With 2 and gifts enabled,
 * it loads this friend's last GiftRecord and compares its age with easterGiftDelayForFriend. Once
 * that delay has passed it opens a ResultDialog with a refreshed record; before then it shows a
 * toast with the remaining time.
 */
package garteto.actors;

import android.widget.Toast;

import java.util.ArrayList;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.database.GameDatabase;
import garteto.birdland.events.CageScreen;
import garteto.gifts.GiftsDialog;
import garteto.gifts.ResultDialog;
import garteto.model.GiftRecord;
import garteto.shop.GameSession;
import garteto.util.GameConfig;
import garteto.util.ToastUtil;

class CollectionDialogTask implements Runnable
{
	final GiftsButton	owner;

	CollectionDialogTask(GiftsButton showGiftsDialog) {
		owner = showGiftsDialog;
	}

	public void run() {

		if (GameConfig.scaleFactor == 1 && CageScreen.mode != 3) {
			// parseInt throws NumberFormatException if the button's item id is not a whole number.
			ArrayList items = (ArrayList) GameSession.getInstance().profile.giftsByKind.get(Integer.parseInt(owner.item.itemId));
			GiftsDialog dial = new GiftsDialog(BirdlandGame.getInstance().activity, items, owner);
			dial.show();
			BirdlandGame.getInstance().activity.giftListDialog = dial;
		}
		else if (GameConfig.scaleFactor == 2 && GameSession.getInstance().profile.config.enableGifts) {
			GiftRecord ROItemSent = null;
			boolean first = true;

			// A database error is printed and swallowed. The record then stays null, which lets
			// the dialog open as if nothing had been sent yet.
			try {
				ROItemSent = GameDatabase.getInstance().getSentGift(GameSession.getInstance().profile.selectedUser.userId);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			long needReqTime = 0;
			long currtime = 0;
			if (ROItemSent != null) {
				// Ages are in seconds, while the delay is in minutes and multiplied by 60.
				// Example: a 60-minute delay gives 3600 s.
				currtime = System.currentTimeMillis() / 1000;
				needReqTime = currtime - ROItemSent.dateSent;
				if (needReqTime < GameSession.getInstance().profile.config.easterGiftDelayForFriend * 60) {
					first = false;
				}
			}
			if (first) {

				// Only the in-memory record gets the new time, either by updating the loaded
				// record or by creating a new one for this user. ResultDialog receives that
				// record.
				currtime = System.currentTimeMillis() / 1000;
				if (ROItemSent != null) {
					ROItemSent.dateSent = currtime;
				}
				else {
					ROItemSent = new GiftRecord(GameSession.getInstance().profile.selectedUser.userId, currtime);
				}
				new ResultDialog(BirdlandGame.getInstance().activity, this.owner, ROItemSent).show();
			}
			else {
				// Because first is false only when the elapsed time is strictly under the delay,
				// at least 1 s remains, so timeStr is never empty. Example: a 60-minute delay and
				// 100 s elapsed leave 3500 s, which gives 0 h, 58 m and 20 s, shown as "58m 20s ".
				long sentSecconds = GameSession.getInstance().profile.config.easterGiftDelayForFriend * 60 - needReqTime;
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

				ToastUtil.show(BirdlandGame.getInstance().activity, String.format(BirdlandGame.getInstance().activity.getString(2131100345), timeStr), Toast.LENGTH_SHORT);
			}

		}
	}
}
