/*
 * Builds one prize row as a group sized by its background. For each requirement it lays out an
 * image and a count label from left to right, then the reward text, then a redeem button at the
 * right edge. Counts come from the screen's inventory, indexed by the requirement's row and
 * compared with the amount in its column. refresh rewrites the labels and updateState enables or
 * dims the button, so callers run both after the inventory changes. A tap on the button hands this
 * row's reward data to the screen to redeem.
 */
package garteto.gifts;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import garteto.birdland.events.CageScreen;
import garteto.model.GoodEntry;
import garteto.model.GridCell;
import garteto.model.RewardData;
import garteto.scene.Group;
import garteto.sprites.OverlaySprite;
import garteto.ui.ClickListener;
import garteto.ui.FacebookLikeButton;
import garteto.ui.ShapeActor;
import garteto.util.SpritePositioner;

/**
 * Roulette prize row: the items a prize set needs with owned/needed counts, the reward, and a
 * redeem button that is active only while the inventory covers the set.
 */
public class PrizeCell extends Group implements ClickListener {

    final RouletteScreen screen;
    private final RewardData rewardData;
    private final ShapeActor[] countLabels;
    private final FacebookLikeButton redeemButton;

    public PrizeCell(RouletteScreen screen, TextureAtlas atlas, RewardData rewardData) {
        super("");
        this.screen = screen;
        this.rewardData = rewardData;
        OverlaySprite background = new OverlaySprite("", atlas.findRegion("prize"));
        SpritePositioner.positionActor(this, atlas.findRegion("prize"), 0.0f);
        this.width = background.width;
        this.height = background.height;
        addActor(background);
        float left = 0.0f;
        // One label per requirement, so refresh can index the labels and the requirements with the
        // same i.
        this.countLabels = new ShapeActor[rewardData.rewards.size()];
        for (int i = 0; i < rewardData.rewards.size(); i++) {
            GridCell need = (GridCell) rewardData.rewards.get(i);
            OverlaySprite image = new OverlaySprite("", atlas.findRegion("img" + need.row));
            image.x = left;
            image.y = (this.height - image.height) / 2.0f;
            addActor(image);
            this.countLabels[i] = new ShapeActor("", CageScreen.instance.cooperFont, "");
            this.countLabels[i].x = left + image.width;
            addActor(this.countLabels[i]);
            // Each requirement takes two image widths, one for its image and one for its label:
            // with 40-wide images the second image starts at x 80, and after two items the reward
            // text starts at x 160.
            left += image.width * 2.0f;
        }
        ShapeActor rewardLabel = new ShapeActor("", CageScreen.instance.cooperFont, rewardData.rewardValue + " " + rewardData.rewardType);
        rewardLabel.x = left;
        rewardLabel.y = this.height / 2.0f;
        addActor(rewardLabel);
        this.redeemButton = new FacebookLikeButton("", atlas.findRegion("redeemBtn"), atlas.findRegion("redeemBtnPressed"));
        this.redeemButton.x = this.width - this.redeemButton.width;
        this.redeemButton.y = (this.height - this.redeemButton.height) / 2.0f;
        this.redeemButton.listener = this;
        addActor(this.redeemButton);
        refresh();
        updateState();
    }

    public void refresh() {
        for (int i = 0; i < this.countLabels.length; i++) {
            GridCell need = (GridCell) this.rewardData.rewards.get(i);
            // Owned over needed: 2 owned of 5 needed reads "2/5".
            this.countLabels[i].setText(((GoodEntry) this.screen.inventory.get(need.row)).count + "/" + need.column);
        }
    }

    public void updateState() {
        boolean covered = true;
        for (int i = 0; i < this.rewardData.rewards.size(); i++) {
            GridCell need = (GridCell) this.rewardData.rewards.get(i);
            if (((GoodEntry) this.screen.inventory.get(need.row)).count < need.column) {
                covered = false;
                // Stops at the first requirement that falls short, since a single shortage is
                // enough to disable the button.
                break;
            }
        }
        this.redeemButton.touchable = covered;
        // While any item is short, the button ignores touches and is drawn at half opacity.
        this.redeemButton.color.a = covered ? 1.0f : 0.5f;
    }

    @Override
    public void onClick(FacebookLikeButton button) {
        this.screen.redeemPrize(this.rewardData);
    }
}
