/*
 * Builds and runs a prize wheel of SLOT_COUNT slots. loadData reads spin limits, prize
 * combinations, slot item ids and the inventory, then buildLayout creates the wheel, the inventory
 * row and the prize column, either directly or after a fetch through InventorySyncCallback. A spin
 * click spends a free spin or opens BuySpinsPrompt. spin picks a random slot and chains the wheel
 * and result tweens, and SpinResultCallback finally adds one of the won item through addItemCount.
 * redeemPrize deducts a prize's required items and leaves the catalog update to ApplyRewardTask.
 */
package garteto.gifts;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import android.util.SparseArray;

import java.util.ArrayList;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.ui.ClickListener;
import garteto.ui.FacebookLikeButton;
import garteto.sprites.OverlaySprite;
import garteto.ui.ShapeActor;
import garteto.api.ApiClient;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import garteto.database.GameDatabase;
import aurelienribon.tweenengine.equations.Back;
import aurelienribon.tweenengine.equations.Quad;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import garteto.shop.GameSession;
import garteto.shop.ItemCatalog;
import garteto.shop.PreferenceStore;
import garteto.model.GoodEntry;
import garteto.model.GridCell;
import garteto.model.RewardData;
import garteto.scene.SceneActor;
import garteto.scene.Group;
import garteto.birdland.events.CageScreen;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import garteto.util.AnalyticsEvents;
import garteto.util.GameConfig;
import garteto.util.SpritePositioner;

public class RouletteScreen extends Group implements ClickListener {

    /**
     * Set to 12 in the static block; one spin step turns the wheel 360 / 12 = 30.
     */
    public static int SLOT_COUNT;
    private OverlaySprite background;
    private OverlaySprite wheelImage;
    FacebookLikeButton spinButton;
    private FacebookLikeButton exitButton;
    private ShapeActor spinsLabel;
    private Group wheel;
    /**
     * Index into slotEntries chosen by randomSlot for the current spin.
     */
    private int selectedSlot;
    private float firstCellOffsetX;
    private float firstCellOffsetY;
    private Group prizeGroup;
    TextureAtlas atlas;
    /**
     * Item id shown in each wheel slot, in slot order; index i feeds region c(i+1), image img<id>
     * and slot entry i.
     */
    private int[] slotItemIds;
    OverlaySprite resultImage;
    private float targetX;
    private float targetY;
    boolean largeScreen;
    /**
     * CombineSlot cells in inventory key order; spin looks up the cell for item id n at index n -
     * 1.
     */
    private ArrayList inventoryCells;
    private ArrayList prizeCells;
    private ArrayList slotGroups;
    /**
     * Item entries keyed by item id; addItemCount and redeemPrize change their counts, and the
     * cells display them.
     */
    SparseArray inventory;
    /**
     * Free spins allowed, compared against the spin counter stored in preferences.
     */
    private int maxSpins;
    /**
     * Slot steps still to schedule while spin builds its timeline; it ends at 0.
     */
    float remainingSteps;
    /**
     * Per-slot entries whose stock field holds the slot's distance, in slot steps, from the
     * landing position; rotateWheel keeps it in 0..SLOT_COUNT-1.
     */
    private ArrayList slotEntries;
    private ArrayList prizes;
    /**
     * True while the buy-spins dialog is open, so further spin clicks do not open another one.
     */
    boolean promptShown;

    /**
     * Must run before buildLayout, spin and onClick, because they read the lists set here. With
     * items present the layout is built at once. With none, and ensureRouletteGoodTable returning
     * false, a loading dialog is shown and the fetch callback builds the layout later.
     */
    public void loadData() {
        this.maxSpins = GameSession.getInstance().profile.config.rouletteFreeSpins;
        this.inventory = ItemCatalog.getInstance().getItems();
        this.prizes = GameSession.getInstance().profile.config.rouletteCombination;
        this.slotItemIds = GameSession.getInstance().profile.config.rouletteStaff;
        if (this.inventory == null || this.inventory.size() == 0) {
            if (!GameDatabase.getInstance().ensureRouletteGoodTable()) {
                BirdlandGame.getInstance().activity.showLoadingDialog("", true);
                ApiClient.loadInventory(new InventorySyncCallback(this));
            }
        } else {
            buildLayout();
        }
    }

    public void buildLayout() {
        int i;
        for (i = 0; i < this.slotItemIds.length; i++) {
            // Each slot gets an entry from copy(), and its stock is then set to the slot position:
            // i = 0 gives 0, i = 1 gives 11, i = 11 gives 1, so slots are numbered backwards
            // around the wheel.
            GoodEntry entry = ((GoodEntry) this.inventory.get(this.slotItemIds[i])).copy();
            // position of the slot on the wheel; the first slot sits at 0
            entry.stock = SLOT_COUNT - i == 12 ? 0 : SLOT_COUNT - i;
            this.slotEntries.add(entry);
        }
        // Spins left are the allowed count minus the stored used count; e.g. 3 allowed and 1 used
        // shows "2 FREE SPINS LEFT".
        int rouletteSpinsCount = this.maxSpins - PreferenceStore.getInstance().getRouletteSpinsCount();
        this.spinsLabel = new ShapeActor("", CageScreen.instance.cooperFont, rouletteSpinsCount + (rouletteSpinsCount == 1 ? " FREE SPIN " : " FREE SPINS ") + "LEFT");
        this.prizeGroup = new Group();
        this.wheel = new Group("");
        // The atlas and the large-screen layout constants are picked by screen width, 320 or 480.
        if (GameConfig.screenSize[0] == 320) {
            this.largeScreen = false;
            this.atlas = new TextureAtlas(Gdx.files.getFileHandle("gfx/slot_dialog_320_480/pack", FileType.Internal));
        } else if (GameConfig.screenSize[0] == 480) {
            this.largeScreen = true;
            this.atlas = new TextureAtlas(Gdx.files.getFileHandle("gfx/slot_dialog_480_800/pack", FileType.Internal));
        }
        // Linear filtering on each texture page makes the scaled and rotated sprites sample
        // smoothly.
        this.atlas.findRegion("roulette").getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        this.atlas.findRegion("spinBtn").getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        this.atlas.findRegion("addSpinBtn").getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        this.atlas.findRegion("exitBtn").getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        this.atlas.findRegion("bg").getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        this.wheelImage = new OverlaySprite("", this.atlas.findRegion("roulette"));
        this.spinButton = new FacebookLikeButton("", this.atlas.findRegion("spinBtn"), this.atlas.findRegion("spinBtnPressed"));
        this.exitButton = new FacebookLikeButton("", this.atlas.findRegion("exitBtn"), this.atlas.findRegion("exitBtnPressed"));
        this.background = new OverlaySprite("", this.atlas.findRegion("bg"));
        // Background and prize group are added first, so actors added later draw over them.
        addActor(this.background);
        addActor(this.prizeGroup);
        SpritePositioner.positionActor(this.background, this.atlas.findRegion("bg"), 0.0f);
        SpritePositioner.positionActor(this.spinButton, this.atlas.findRegion("spinBtn"), 0.0f);
        SpritePositioner.positionActor(this.exitButton, this.atlas.findRegion("exitBtn"), 0.0f);
        SpritePositioner.positionActor(this.wheelImage, this.atlas.findRegion("roulette"), 0.0f);
        // The spins label sits at an offset from the addSpinBtn region, with larger offsets on the
        // 480 layout.
        if (this.largeScreen) {
            SpritePositioner.positionShapeActorWithOffset(this.spinsLabel, this.atlas.findRegion("addSpinBtn"), -220.0f, 10.0f);
        } else {
            SpritePositioner.positionShapeActorWithOffset(this.spinsLabel, this.atlas.findRegion("addSpinBtn"), -110.0f, 7.0f);
        }
        this.wheel.addActor(this.wheelImage);
        addActor(this.wheel);
        addActor((SceneActor) this.spinButton);
        addActor((SceneActor) this.exitButton);
        // Inventory cells form one row: cell i moves right by i × (width + gap), e.g. width 60 on
        // the large layout puts i = 2 at 2 × 73 = 146 past its start.
        for (i = 0; i < this.inventory.size(); i++) {
            CombineSlot combineSlot = new CombineSlot(this, this.atlas, "inventory", (GoodEntry) this.inventory.get(this.inventory.keyAt(i)), 0);
            if (this.largeScreen) {
                combineSlot.x += (combineSlot.width + 13.0f) * ((float) i);
            } else {
                combineSlot.x += (combineSlot.width + 9.1f) * ((float) i);
            }
            addActor(combineSlot);
            this.inventoryCells.add(combineSlot);
        }
        // Prize cells stack downward inside prizeGroup the same way, with a gap of 25 or 17.5.
        for (i = 0; i < this.prizes.size(); i++) {
            PrizeCell prizeCell = new PrizeCell(this, this.atlas, (RewardData) this.prizes.get(i));
            this.prizeGroup.addActor(prizeCell);
            if (this.largeScreen) {
                prizeCell.y -= (prizeCell.height + 25.0f) * ((float) i);
            } else {
                prizeCell.y -= (prizeCell.height + 17.5f) * ((float) i);
            }
            this.prizeCells.add(prizeCell);
        }
        addActor(this.spinsLabel);
        // The screen handles both button clicks itself in onClick.
        this.spinButton.listener = this;
        this.exitButton.listener = this;
        this.firstCellOffsetX = this.atlas.findRegion("c1").offsetX;
        // Atlas y offsets count from the top, so the bottom gap is originalHeight - packedHeight -
        // offsetY.
        this.firstCellOffsetY = (this.atlas.findRegion("c1").originalHeight - this.atlas.findRegion("c1").packedHeight) - this.atlas.findRegion("c1").offsetY;
        // Builds one group per slot, 1-based to match region names c1..c12. Each group holds the
        // cell image named "c" and the slot's item image named "img"; spin later finds the first
        // group's "c" by name.
        for (i = 1; i <= SLOT_COUNT; i++) {
            OverlaySprite cellImage = new OverlaySprite("c", this.atlas.findRegion("c" + i));
            Group group = new Group();
            group.addActor(cellImage);
            SpritePositioner.positionActor(cellImage, this.atlas.findRegion("c" + i), 0.0f);
            OverlaySprite itemImage = new OverlaySprite("img", this.atlas.findRegion("img" + this.slotItemIds[i - 1]));
            // Centres the item on its cell, e.g. a cell at x 100 and width 80 with an image width
            // of 40 gives 100 + 40 - 20 = 120.
            itemImage.x = (cellImage.x + (cellImage.width / 2.0f)) - (itemImage.width / 2.0f);
            itemImage.y = (cellImage.y + (cellImage.height / 2.0f)) - (itemImage.height / 2.0f);
            group.addActor(itemImage);
            this.atlas.findRegion("c" + i).getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
            this.slotGroups.add(group);
            this.wheel.addActor(group);
        }
    }

    @Override
    public void onClick(FacebookLikeButton button) {
        if (button == this.spinButton) {
            int rouletteSpinsCount = PreferenceStore.getInstance().getRouletteSpinsCount();
            // Below the limit: spend a free spin, store the new count and show the spins left on
            // the cage badge.
            if (rouletteSpinsCount < this.maxSpins) {
                PreferenceStore.getInstance().setRouletteSpinsCount(rouletteSpinsCount + 1);
                CageScreen.instance.rouletteBadge.setText(Integer.valueOf(GameSession.getInstance().profile.config.rouletteFreeSpins - PreferenceStore.getInstance().getRouletteSpinsCount()).toString());
                spin();
                AnalyticsEvents.trackFreeSpinRoulette();
            } else if (!this.promptShown) {
                BirdlandGame.getInstance().activity.runOnUiThread(new BuySpinsPrompt(this));
            }
        } else if (button == this.exitButton) {
            CageScreen.instance.closeRoulette(this);
        }
    }

    public RouletteScreen() {
        this.inventoryCells = new ArrayList();
        this.prizeCells = new ArrayList();
        this.slotGroups = new ArrayList();
        this.inventory = null;
        this.maxSpins = 0;
        this.remainingSteps = 0.0f;
        this.slotEntries = new ArrayList();
        this.prizes = null;
        this.promptShown = false;
    }

    /**
     * Needs buildLayout first. It picks a slot, shifts all slot positions so that slot becomes 0,
     * and starts one timeline. The timeline eases toward 1440 below the current rotation, takes
     * one 30-degree step per slot of distance, and then flies the result image to the won item's
     * inventory cell.
     */
    public void spin() {
        int rouletteSpinsCount = this.maxSpins - PreferenceStore.getInstance().getRouletteSpinsCount();
        this.spinsLabel.setText(rouletteSpinsCount + (rouletteSpinsCount == 1 ? " FREE SPIN " : " FREE SPINS ") + "LEFT");
        this.selectedSlot = randomSlot();
        int itemId = ((GoodEntry) this.slotEntries.get(this.selectedSlot)).id;
        // Steps start at the chosen slot's distance from the landing position, e.g. 4 for a slot
        // whose stock is 4.
        this.remainingSteps = (float) ((GoodEntry) this.slotEntries.get(this.selectedSlot)).stock;
        // Afterwards the chosen slot's stock is 0, and every other slot's distance counts from it.
        rotateWheel(((GoodEntry) this.slotEntries.get(this.selectedSlot)).stock);
        float totalSteps = this.remainingSteps;
        this.resultImage = new OverlaySprite("", this.atlas.findRegion("img" + itemId));
        addActor(this.resultImage);
        this.resultImage.visible = false;
        // The result image starts at the cell of the first slot group.
        this.resultImage.x = ((Group) this.slotGroups.get(0)).findActor("c").x;
        this.resultImage.y = ((Group) this.slotGroups.get(0)).findActor("c").y;
        // startAngle and then angle sit 720 below each other, so the first tween's target is 1440
        // below the current rotation.
        float startAngle = this.wheel.rotation - 720.0f;
        TextureAtlas.AtlasRegion region = this.atlas.findRegion("roulette");
        float offsetX = region.offsetX;
        // The origin is the centre of the packed image, shifted by the whitespace trimmed at its
        // left and bottom.
        float offsetY = (region.originalHeight - region.packedHeight) - region.offsetY;
        this.wheel.originX = offsetX + region.packedWidth / 2;
        this.wheel.originY = region.packedHeight / 2 + offsetY;
        // The flight target is the won item's image inside its inventory cell, relying on item id
        // n sitting at index n - 1.
        float imgX = ((CombineSlot) this.inventoryCells.get(itemId - 1)).findActor("img").x;
        this.targetX = ((CombineSlot) this.inventoryCells.get(itemId - 1)).x + imgX;
        float imgY = ((CombineSlot) this.inventoryCells.get(itemId - 1)).findActor("img").y;
        this.targetY = ((CombineSlot) this.inventoryCells.get(itemId - 1)).y + imgY;
        Timeline createSequence = Timeline.createSequence();
        float angle = startAngle - 720.0f;
        Timeline add = createSequence.push(Tween.to(this.wheel, 2, 2.0f).ease(Quad.INOUT).target(angle));
        // one slower 30-degree step per remaining slot until the selected one is reached
        while (this.remainingSteps > 0.0f) {
            // progress falls from 1 to 1/totalSteps, so durations and delays grow: for 3 steps the
            // durations are 0, 1/3 and 2/3, and the delays 0, about 0.067 and about 0.133. With 0
            // steps the loop is skipped and totalSteps is never divided by.
            float progress = this.remainingSteps / totalSteps;
            float duration = 1.0f - progress;
            if (this.remainingSteps == 1.0f) {
                add.push(((Tween) Tween.to(this.wheel, 2, duration).delay((1.0f - progress) * 0.2f)).target(angle - 30.0f));
            } else {
                add.push(((Tween) Tween.to(this.wheel, 2, duration).delay((1.0f - progress) * 0.2f)).target(angle - 30.0f));
            }
            angle -= 30.0f;
            this.remainingSteps -= 1.0f;
        }
        // The result image gets three tweens in parallel; the last one targets targetX and
        // targetY, repeats twice and calls SpinEndCallback.
        add.beginParallel().push(Tween.to(this.resultImage, 4, 0.2f).target(1.0f)).push(Tween.to(this.resultImage, 2, 0.6f).target(0.0f)).push((Tween) ((Tween) Tween.to(this.resultImage, 6, 0.6f).target(1.2f, this.targetX, this.targetY).waypoint(1.0f, 300.0f, 120.0f).ease(Back.OUT).setCallback(new SpinEndCallback(this))).repeat(2, 0f)).end();
        add.push(Tween.to(this.resultImage, 7, 0.3f).target(1.0f, 0.0f));
        add.start(BirdlandGame.getInstance().sceneManager);
        // When the whole timeline finishes, SpinResultCallback restores the button and credits one
        // of the item.
        add.setCallback(new SpinResultCallback(this, itemId));
        // Each slot group's origin is set to its cell's centre, computed like the wheel origin.
        for (int i2 = 0; i2 < this.slotGroups.size(); i2++) {
            Group group = (Group) this.slotGroups.get(i2);
            region = this.atlas.findRegion("c" + (i2 + 1));
            float cellOffsetX = region.offsetX;
            float cellOffsetY = (region.originalHeight - region.packedHeight) - region.offsetY;
            group.originX = cellOffsetX + region.packedWidth / 2;
            group.originY = region.packedHeight / 2 + cellOffsetY;
        }
        // The button stays hidden and untouchable until SpinResultCallback restores it, which
        // blocks a second spin while one runs.
        this.spinButton.visible = false;
        this.spinButton.touchable = false;
    }

    public int randomSlot() {
        // Both bounds are inclusive, giving an index from 0 to 11.
        return MathUtils.random(0, 11);
    }

    /**
     * itemId is not used; every prize cell is refreshed and its state updated.
     */
    public void refreshPrizes(int itemId) {
        for (int i2 = 0; i2 < this.prizeCells.size(); i2++) {
            ((PrizeCell) this.prizeCells.get(i2)).refresh();
            ((PrizeCell) this.prizeCells.get(i2)).updateState();
        }
    }

    /**
     * itemId is not used; every inventory cell is refreshed.
     */
    public void refreshInventory(int itemId) {
        for (int i2 = 0; i2 < this.inventoryCells.size(); i2++) {
            ((CombineSlot) this.inventoryCells.get(i2)).refresh();
        }
    }

    /**
     * Adds to the item's local count and refreshes all cells, then posts SelectItemTask to the UI
     * thread to pass the updated entry to the catalog.
     */
    public void addItemCount(int itemId, int amount) {
        ((GoodEntry) this.inventory.get(itemId)).count += amount;
        refreshPrizes(itemId);
        refreshInventory(itemId);
        BirdlandGame.getInstance().runOnUiThread(new SelectItemTask(this, itemId));
    }

    /**
     * Each grid cell pairs an item id (row) with a required count (column). The first loop checks
     * all requirements and stops at the first shortfall, so counts are deducted in full or not at
     * all; e.g. needing 2 of item 3 with 1 owned changes nothing.
     */
    public void redeemPrize(RewardData rewardData) {
        int i3 = 1;
        for (int i2 = 0; i2 < rewardData.rewards.size(); i2++) {
            if (((GoodEntry) this.inventory.get(((GridCell) rewardData.rewards.get(i2)).row)).count < ((GridCell) rewardData.rewards.get(i2)).column) {
                i3 = 0;
                break;
            }
        }
        if (i3 != 0) {
            for (int i = 0; i < rewardData.rewards.size(); i++) {
                GoodEntry goodEntry = (GoodEntry) this.inventory.get(((GridCell) rewardData.rewards.get(i)).row);
                goodEntry.count -= ((GridCell) rewardData.rewards.get(i)).column;
                refreshPrizes(((GridCell) rewardData.rewards.get(i)).row);
                refreshInventory(((GridCell) rewardData.rewards.get(i)).row);
            }
            // The catalog update runs on the UI thread after the local counts are already reduced.
            BirdlandGame.getInstance().runOnUiThread(new ApplyRewardTask(this, rewardData));
        }
    }

    /**
     * Shifts each slot's distance back by steps and wraps negatives by SLOT_COUNT: stock 3 with 5
     * steps gives -2 + 12 = 10, and the chosen slot itself becomes 0.
     */
    public void rotateWheel(int steps) {
        for (int i2 = 0; i2 < this.slotEntries.size(); i2++) {
            int shifted = ((GoodEntry) this.slotEntries.get(i2)).stock - steps;
            if (shifted < 0) {
                shifted += SLOT_COUNT;
            }
            ((GoodEntry) this.slotEntries.get(i2)).stock = shifted;
        }
    }

    static {
        SLOT_COUNT = 12;
    }
}
