package garteto.gifts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import com.taldetor.android.game.birdlandnew.R;
import com.taldetor.android.view.flingview.ElixirItem;

import java.util.ArrayList;

import garteto.model.Elixir;
import garteto.model.Parrot;
import garteto.shop.GameScore;
import garteto.shop.GameSession;

/**
 * The pet lab (dialog 18): a first and a second parent picked among the grown birds of the cage,
 * an optional elixir bought in the ReviewDialog, the breed button, and the log of the breeds.
 */
public class PetLabScreen extends Dialog implements View.OnClickListener {
    /**
     * The breeds of this run, newest first.
     */
    static ArrayList breedLog = new ArrayList();

    Context context;
    View firstItemView;
    View secondItemView;
    /**
     * Set once an elixir is bought, so changing a parent keeps it.
     */
    boolean firstLocked;
    boolean secondLocked;
    boolean readyToBreed;
    Parrot firstParrot;
    Parrot secondParrot;
    View slotView;
    LabItem cageItem = new LabItem();
    ArrayList elixirViews = new ArrayList();
    BreedLogAdapter breedLogAdapter;
    PetLabAdapter petLabAdapter;
    SecondaryPetLabAdapter secondaryPetLabAdapter;
    ReviewDialog reviewDialog;
    private ElixirItem selectedItem;
    private ArrayList firstBirds = new ArrayList();
    private ArrayList secondBirds = new ArrayList();

    /**
     * What the next breed uses: the level the lab asks for (itemId) and the elixir (0 for none).
     */
    static class LabItem {
        int itemId;
        int elixirId;
    }

    public PetLabScreen(Activity activity) {
        super(activity, R.style.LoadingDialog);
        setContentView(R.layout.pet_lab_screen);
        this.context = activity;
        this.slotView = findViewById(R.id.pet_lab_slot);
        this.slotView.getBackground().setAlpha(100);
        this.petLabAdapter = new PetLabAdapter(this, activity, R.layout.pet_lab_item, this.firstBirds);
        this.secondaryPetLabAdapter = new SecondaryPetLabAdapter(this, activity, R.layout.pet_lab_item, this.secondBirds);
        this.breedLogAdapter = new BreedLogAdapter(this, activity, R.layout.breed_log_item, breedLog);
        ((ListView) findViewById(R.id.pet_lab_first_list)).setAdapter(this.petLabAdapter);
        ((ListView) findViewById(R.id.pet_lab_second_list)).setAdapter(this.secondaryPetLabAdapter);
        ((ListView) findViewById(R.id.pet_lab_breed_log)).setAdapter(this.breedLogAdapter);
        findViewById(R.id.pet_lab_breed).setOnClickListener(this);
        findViewById(R.id.pet_lab_elixir).setOnClickListener(this);
        findViewById(R.id.pet_lab_close).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        BirdlandGame.getInstance().runOnUiThread(new RefreshScreenRunnable(this));
    }

    /**
     * Fills both parent lists with the cage's birds that are no longer eggs, and redraws the log.
     */
    public void refreshScreen() {
        this.firstBirds.clear();
        this.secondBirds.clear();
        ArrayList birds = GameSession.getInstance().getCage().birds;
        for (int i = 0; i < birds.size(); i++) {
            if (((Parrot) birds.get(i)).stage != 1) {
                this.firstBirds.add(birds.get(i));
                this.secondBirds.add(birds.get(i));
            }
        }
        this.petLabAdapter.refresh();
        this.secondaryPetLabAdapter.refresh();
        this.breedLogAdapter.refresh();
    }

    public void onClick(View v) {
        if (v.getId() == R.id.pet_lab_breed) {
            if (this.readyToBreed) {
                MessageDialog dialog = new MessageDialog(this.context);
                dialog.setMessage(R.string.pet_lab_breed_confirm).setPositiveButton(android.R.string.yes, new BirdPurchaseListener(this, dialog))
                        .setNegativeButton(android.R.string.no, new DismissListener(this, dialog));
                dialog.show();
            } else {
                BirdlandGame.getInstance().runOnUiThread(new ShowToastRunnable(this));
            }
        } else if (v.getId() == R.id.pet_lab_elixir) {
            BirdlandGame.getInstance().runOnUiThread(new ShowReviewDialogRunnable(this));
        } else {
            dismiss();
        }
    }

    /**
     * Only one parent is picked: the slot stays dim and the breed panel hidden.
     */
    public void updateSelection(boolean first) {
        this.readyToBreed = false;
        this.slotView.getBackground().setAlpha(100);
        findViewById(R.id.pet_lab_breed_panel).setVisibility(View.GONE);
    }

    /**
     * A parent changed: the pair is no longer ready, and an elixir not yet bought is dropped.
     */
    public void clearSelection() {
        updateSelection(true);
        this.selectedItem = null;
        this.cageItem.elixirId = 0;
        findViewById(R.id.txt_egg_text).setBackgroundDrawable(null);
    }

    public ElixirItem getSelectedItem() {
        return this.selectedItem;
    }

    public void setSelectedItem(ElixirItem item) {
        this.selectedItem = item;
    }

    /**
     * Pays the elixir (through the score counters, so the next sync carries it to the server) and
     * puts it into the next breed.
     */
    public void useElixir(Elixir elixir) {
        GameScore.getInstance().addMoney(-elixir.price);
        this.cageItem.elixirId = elixir.itemId;
        this.firstLocked = true;
        this.secondLocked = true;
    }

    /**
     * After a breed: the record goes to the log, the lab starts over and closes, so the cage shows
     * the breed.
     */
    public void reset() {
        breedLog.add(0, GameSession.getInstance().breedRecord);
        if (this.firstItemView != null) {
            this.firstItemView.setBackgroundResource(R.drawable.pet_lab_row_bg);
            this.firstItemView.setPadding(0, 0, 0, 0);
        }
        if (this.secondItemView != null) {
            this.secondItemView.setBackgroundResource(R.drawable.pet_lab_row_bg);
            this.secondItemView.setPadding(0, 0, 0, 0);
        }
        this.firstItemView = null;
        this.secondItemView = null;
        this.firstParrot = null;
        this.secondParrot = null;
        this.firstLocked = false;
        this.secondLocked = false;
        this.cageItem = new LabItem();
        clearSelection();
        ((ImageView) findViewById(R.id.pet_lab_first_parent)).setImageBitmap(null);
        ((ImageView) findViewById(R.id.pet_lab_second_parent)).setImageBitmap(null);
        dismiss();
    }
}
