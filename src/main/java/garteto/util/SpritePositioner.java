package garteto.util;

import com.badlogic.gdx.graphics.g2d.s;
import garteto.actors.Actor;
import garteto.actors.ToggleButton2;
import garteto.widgets.FacebookLikeButton;
import garteto.widgets.OverlaySprite;
import garteto.widgets.ShapeActor;

public class SpritePositioner
{
    public static void positionTextActor(final OverlaySprite textActor, final s spriteRegion, final float offsetX) {
        textActor.x = spriteRegion.c + offsetX;
        textActor.y = spriteRegion.h - spriteRegion.d - spriteRegion.f;
    }
    
    public static void positionFacebookLikeButton(final FacebookLikeButton facebookLikeButton, final s spriteRegion, final float offsetX) {
        facebookLikeButton.x = spriteRegion.c + offsetX;
        facebookLikeButton.y = spriteRegion.h - spriteRegion.d - spriteRegion.f;
    }
    
    public static void positionShapeActor(final ShapeActor shapeActor, final s spriteRegion, final float offsetX) {
        shapeActor.x = spriteRegion.c + offsetX;
        shapeActor.y = spriteRegion.h - spriteRegion.d - spriteRegion.f;
    }
    
    public static void positionPositionable(final ToggleButton2 toggleButton2, final s spriteRegion, final float offsetX) {
        toggleButton2.x = spriteRegion.c + offsetX;
        toggleButton2.y = spriteRegion.h - spriteRegion.d - spriteRegion.f;
    }
    
    public static void positionTextActorWithOffset(final OverlaySprite textActor, final s spriteRegion, final float offsetX, final float offsetY) {
        textActor.x = spriteRegion.c + offsetX;
        textActor.y = spriteRegion.h - spriteRegion.d - spriteRegion.f + offsetY;
    }
    
    public static void positionShapeActorWithOffset(final ShapeActor shapeActor, final s spriteRegion, final float offsetX, final float offsetY) {
        shapeActor.x = spriteRegion.c + offsetX;
        shapeActor.y = spriteRegion.h - spriteRegion.d - spriteRegion.f + offsetY;
    }
    
    public static void positionActor(final Actor actor, final s spriteRegion, final float offsetX) {
        actor.x = spriteRegion.c + offsetX;
        actor.y = spriteRegion.h - spriteRegion.d - spriteRegion.f;
    }
}
