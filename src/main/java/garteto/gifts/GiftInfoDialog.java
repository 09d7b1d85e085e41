/*
 * Shows the session's friends in a plain list and, on a tap, opens that friend's cage on the game
 * thread. prepare must run before a tap, because it stores the friend list that onItemClick reads
 * by row position. The rows are built in the same order as that list, so a position maps straight
 * back to its friend.
 */
package garteto.gifts;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import java.util.ArrayList;

import garteto.birdland.screens.GameScreen;
import garteto.model.CageData;
import garteto.model.FriendProfile;
import garteto.shop.GameSession;

/**
 * The friends list; picking a friend opens that friend's cage.
 */
public class GiftInfoDialog extends Dialog implements AdapterView.OnItemClickListener {
    private final ListView list;
    private ArrayList<FriendProfile> friends;

    public GiftInfoDialog(Activity activity, int theme) {
        super(activity, theme);
        this.list = new ListView(activity);
        this.list.setOnItemClickListener(this);
        setContentView(this.list);
    }

    /**
     * Reads the friends of the current session.
     */
    public void prepare() {
        // Kept so that onItemClick can turn a row position back into its friend.
        this.friends = GameSession.getInstance().profile.friends;
        ArrayList<String> names = new ArrayList<String>();
        for (FriendProfile friend : this.friends) {
            // Each row is first name, last name and level in brackets, so a level-12 friend reads
            // "First Last (12)".
            names.add(friend.firstName + " " + friend.lastName + " (" + friend.level + ")");
        }
        this.list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, names));
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final FriendProfile friend = this.friends.get(position);
        // The dialog closes at once on the UI thread; the cage itself opens later, when the game
        // thread runs the posted task.
        dismiss();
        BirdlandGame.getInstance().postToGameThread(new Runnable() {
            public void run() {
                // once the friend's cages are loaded, openNest looks one up by its id
                GameScreen.instance.openNestScreen(friend, friend.cages == null ? null : ((CageData) friend.cages.get(0)).userCageId);
            }
        });
    }
}
