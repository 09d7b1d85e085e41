/*
 * Animates one bubble sprite that rises from its spawn point while drifting sideways and now and
 * then turning. setup sets the values act reads: the start point, a random bounce height, and a
 * rise rate scaled by the bubble's size. It also fixes the drift direction and speed and picks a
 * horizontal target through pickTarget. Each act then derives y from the negative elapsed time and
 * removes the bubble once y passes GameConfig.screenSize[0].
 */
package garteto.actors;

import com.badlogic.gdx.math.MathUtils;
import garteto.birdland.screens.GameScreen;
import garteto.sprites.OverlaySprite;
import garteto.util.GameConfig;

public class Bubble2 extends OverlaySprite
{

    private float startX;
    private float startY;
    private float timer;
    private int bounceHeight;
    private int minX;
    private int maxX;
    private int centerX;
    private int direction;
    private float swayAmount;
    private float speedScale;
    public int speedFactor = 30;
    private float targetX = 0.0F;
    private float speed = 70F;
    private float swayTime = 10F;
    private float riseSpeed = 0.0F;
    private float swaySpeed = 0.0F;
    private float invSwaySpeed = 0.0F;
    private float elapsed = 0.0F;
    private float heightDelta = 0.0F;
    private float targetOffset = 0.0F;

    public Bubble2(String name)
    {
        super(name, GameScreen.instance.bubbleRegion);
        // Centres the origin, the pivot for the rotation added in act and for the grow-in scale.
        originX = width / 2.0F;
        originY = height / 2.0F;
    }

    public void setup(float posX, float posY, float scale)
    {
        startX = posX;
        minX = (int)(posX - 50F);
        maxX = (int)(posX + 50F);
        centerX = (int)posX;
        startY = posY;
        // Spawn heights above 10 get a bounce height of 5 to 10; lower ones get 0.
        bounceHeight = posY > 10F ? MathUtils.random(5, 10) : 0;
        float heightRange = bounceHeight - posY;
        float baseSpeed = speed;
        float extraSpeed = MathUtils.random(0, 15);
        riseSpeed = heightRange / (baseSpeed + extraSpeed);
        if (riseSpeed < 0.0F)
            riseSpeed = -riseSpeed;
        // smaller bubbles rise a bit slower
        riseSpeed *= 0.6F - scale + 1.0F;
        // Example: posY 100, bounce 7, extra 10 and scale 0.25 give 93 / 80 * 1.35 ≈ 1.57, so
        // speedScale ≈ 0.64.
        speedScale = 1.0F / riseSpeed;
        heightDelta = bounceHeight - posY;
        x = posX;
        y = posY;
        direction = MathUtils.random(-1, 1);
        // MathUtils.random(-1, 1) can yield 0, which is mapped to 1, so rightward drift is twice
        // as likely as leftward.
        direction = direction != 0 ? direction : 1;
        swayAmount = MathUtils.random(0.0F, 80F);
        pickTarget();
    }

    // picks a new horizontal target within 50 px of the start position
    private void pickTarget()
    {
        timer = 0.0F;
        startX = x;
        float target = x;
        // While targetX is below 5, as on the first call, the step is 7 to 50 px in a random
        // direction; otherwise it is 2 to 50.
        target += (MathUtils.random(0, 1) == 0 ? -1 : 1) * (targetX < 5F ? ((float) (MathUtils.random(7, 50))) : ((float) (MathUtils.random(2, 50))));
        targetX = target;
        if (targetX > (float)maxX || targetX < (float)minX)
            targetX = centerX;
        float from = startX;
        target = targetX;
        float baseTime = swayTime;
        float extraTime = MathUtils.random(0, 7);
        swaySpeed = (from - target) / (baseTime + extraTime);
        if (swaySpeed < 0.0F)
            swaySpeed = -swaySpeed;
        invSwaySpeed = 1.0F / swaySpeed;
        targetOffset = targetX - startX;
    }

    @Override
    public void act(float delta)
    {
        super.act(delta);
        elapsed -= delta;
        timer -= delta;
        if (elapsed >= riseSpeed)
        {
            y = bounceHeight;
        } else
        {
            float value = startY;
            // elapsed counts down from 0 and heightDelta is negative for spawns above 10, so y
            // climbs: one second in, the example above gives 100 + 93 * 0.64 ≈ 159.
            value += heightDelta * speedScale * elapsed;
            y = value;
            value = x;
            value += (swayAmount * delta) * (float)direction;
            x = value;
            if (MathUtils.random(0, 3) == 1)
            {
                value = rotation;
                value += 2.0F;
                rotation = value;
            }
            if (y > (float)GameConfig.screenSize[0])
            {
                markToRemove(true);
                remove();
            }
        }
    }
}
