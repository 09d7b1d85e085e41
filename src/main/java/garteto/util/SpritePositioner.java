/*
 * Places actors where an atlas region sits within its original image. Each method sets x to the
 * region's offsetX plus a caller shift, and y to originalHeight minus offsetY minus packedHeight.
 * The methods differ only in the actor type they take, and the WithOffset variants also add a
 * vertical shift.
 */
package garteto.util;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import garteto.actors.ToggleButton2;
import garteto.ui.FacebookLikeButton;
import garteto.sprites.OverlaySprite;
import garteto.ui.ShapeActor;
import garteto.scene.SceneActor;

public class SpritePositioner
{
    public static void positionTextActor(final OverlaySprite textActor, final AtlasRegion spriteRegion, final float offsetX) {
        textActor.x = spriteRegion.offsetX + offsetX;
        // Example: originalHeight 480, offsetY 100 and packedHeight 50 give y = 330.
        textActor.y = spriteRegion.originalHeight - spriteRegion.offsetY - spriteRegion.packedHeight;
    }
    
    public static void positionFacebookLikeButton(final FacebookLikeButton facebookLikeButton, final AtlasRegion spriteRegion, final float offsetX) {
        facebookLikeButton.x = spriteRegion.offsetX + offsetX;
        facebookLikeButton.y = spriteRegion.originalHeight - spriteRegion.offsetY - spriteRegion.packedHeight;
    }
    
    public static void positionShapeActor(final ShapeActor shapeActor, final AtlasRegion spriteRegion, final float offsetX) {
        shapeActor.x = spriteRegion.offsetX + offsetX;
        shapeActor.y = spriteRegion.originalHeight - spriteRegion.offsetY - spriteRegion.packedHeight;
    }
    
    /**
     * Takes a ToggleButton2 and applies the same formula as positionActor.
     */
    public static void positionPositionable(final ToggleButton2 toggleButton2, final AtlasRegion spriteRegion, final float offsetX) {
        toggleButton2.x = spriteRegion.offsetX + offsetX;
        toggleButton2.y = spriteRegion.originalHeight - spriteRegion.offsetY - spriteRegion.packedHeight;
    }
    
    public static void positionTextActorWithOffset(final OverlaySprite textActor, final AtlasRegion spriteRegion, final float offsetX, final float offsetY) {
        textActor.x = spriteRegion.offsetX + offsetX;
        // offsetY is added after the subtraction, so 330 plus an offsetY of 20 gives 350.
        textActor.y = spriteRegion.originalHeight - spriteRegion.offsetY - spriteRegion.packedHeight + offsetY;
    }
    
    public static void positionShapeActorWithOffset(final ShapeActor shapeActor, final AtlasRegion spriteRegion, final float offsetX, final float offsetY) {
        shapeActor.x = spriteRegion.offsetX + offsetX;
        shapeActor.y = spriteRegion.originalHeight - spriteRegion.offsetY - spriteRegion.packedHeight + offsetY;
    }
    
    /**
     * Works for any SceneActor; the other methods repeat this formula for types that are passed
     * separately.
     */
    public static void positionActor(final SceneActor actor, final AtlasRegion spriteRegion, final float offsetX) {
        actor.x = spriteRegion.offsetX + offsetX;
        actor.y = spriteRegion.originalHeight - spriteRegion.offsetY - spriteRegion.packedHeight;
    }
}
