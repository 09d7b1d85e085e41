/*
 * Cage item that shows up to three eye animations over itself, one for each bird counted in
 * openEyes. The constructor loads an eye atlas matched to GameConfig.screenSize[0] and builds the
 * hidden eye sprites. onAdd and onRemove keep openEyes in step with birds and call updateEyes to
 * set each eye's alpha. act keeps the eyes positioned and animated, and draw paints them over the
 * item.
 */
package garteto.actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import java.util.Arrays;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import garteto.birdland.events.CageScreen;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import garteto.model.CageItem;
import garteto.util.GameConfig;

public class EyesOverlay extends GameObject
{

    private int maxOpen = 3;
    private int eyeCount = 3;
    public ArrayList openEyes = new ArrayList(maxOpen);
    public ArrayList eyeSprites = new ArrayList(eyeCount);
    private TextureAtlas eyesPack;

    public EyesOverlay(CageItem cageItem, List regions)
    {
        super(cageItem, regions);
        // Only widths 320 and 480 load an atlas; for any other value eyesPack stays null.
        if (GameConfig.screenSize[0] == 320)
        {
            eyesPack = new TextureAtlas(Gdx.files.getFileHandle("gfx/eyes_320_480/pack", FileType.Internal));
        } else
{
            if (GameConfig.screenSize[0] == 480)
            eyesPack = new TextureAtlas(Gdx.files.getFileHandle("gfx/eyes_480_800/pack", FileType.Internal));
        }
        for (int index = 1; index <= eyeCount; index++)
        {
            // Eye n uses the atlas regions named "eyes" + n, so sprites 0 to 2 come from eyes1 to
            // eyes3.
            EyeAnimation eye = new EyeAnimation(Arrays.asList(eyesPack.findRegions((new StringBuilder("eyes")).append(index).toString()).toArray(AtlasRegion.class)));
            eye.play();
            eye.addEvent(new AnimationEvent(eye.getFrameCount() - 1, "endFrame", new EyeEndFrameListener(this)));
            // Eyes start fully transparent until updateEyes reveals them.
            eye.color.a = 0.0F;
            eyeSprites.add(eye);
        }

    }

    // the eye pack is this item's own; the cage releases it when the item is removed
    public void dispose()
    {
        eyesPack.dispose();
    }

    @Override
    public void onAdd(BirdActor bird)
    {
        // A fourth bird clears the list first, so afterwards it is the only entry and one eye
        // shows; a bird added twice fills two slots.
        if (openEyes.size() == maxOpen)
            showEyes(bird);
        openEyes.add(bird);
        updateEyes();
    }

    // all eyes are taken: start over and let the cage handle it
    public void showEyes(BirdActor bird)
    {
        openEyes.clear();
        CageScreen.instance.refreshOtherBirdsOn(this, bird);
    }

    @Override
    public void onRemove(BirdActor bird)
    {
        // ArrayList.remove drops only the first matching entry; a bird not in the list leaves it
        // unchanged.
        openEyes.remove(bird);
        updateEyes();
    }

    // shows one eye sprite per open entry and hides the rest
    public void updateEyes()
    {
        int index;
        // Example: two birds give eyes 0 and 1 alpha 1 and eye 2 alpha 0.
        for (index = 0; index < openEyes.size(); index++)
            if (index < eyeCount)
                ((EyeAnimation)eyeSprites.get(index)).color.a = 1.0F;

        for (; index < eyeCount; index++)
            ((EyeAnimation)eyeSprites.get(index)).color.a = 0.0F;

    }

    @Override
    public void act(float delta)
    {
        for (Iterator iterator = eyeSprites.iterator(); iterator.hasNext();)
        {
            EyeAnimation eye = (EyeAnimation)iterator.next();
            // Eyes follow the item each frame at its position plus offset, before the item's own
            // act runs.
            eye.x = x + offset.x;
            eye.y = y + offset.y;
            eye.act(delta);
        }

        super.act(delta);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha)
    {
        super.draw(batch, parentAlpha);
        for (Iterator iterator = eyeSprites.iterator(); iterator.hasNext();)
        {
            EyeAnimation eye = (EyeAnimation)iterator.next();
            eye.draw(batch, parentAlpha);
        }

    }
}
