/*
 * Collectible coin worth one point that loops its idle animation until setCollected switches it to
 * a one-shot pickup animation and plays a sound. render plays that animation through and only then
 * marks the coin collected, after which it is no longer drawn.
 */
package com.solverix.bubbles.era.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solverix.bubbles.era.game.Assets;
import com.solverix.bubbles.era.util.AudioManager;

public class GoldCoin extends AbstractGameObject {

    public Animation animGoldCoin;
    public Animation animGoldCoinCollected;
    public boolean collected;
    private boolean repeatAnimation;
    public boolean startCollectedAnimation;

    public GoldCoin() {
        init();
    }

    private void init() {
        dimension.set(0.66071427f, 0.66071427f);

        animGoldCoin = Assets.instance.collectibleItems.animGoldCoin;
        animGoldCoinCollected = Assets.instance.collectibleItems.animGoldCoinCollected;
        setAnimation(animGoldCoin);

        // Bounding box for collision detection
        bounds.set(0, 0, dimension.x, dimension.y);

        collected = false;
        startCollectedAnimation = false;
    }

    @Override
    public void render(SpriteBatch batch) {
        if (!collected) {
            if (startCollectedAnimation) {
                // Looping is turned off for the pickup so isAnimationFinished can report its end.
                repeatAnimation = false;
            } else {
                repeatAnimation = true;
            }
            TextureRegion reg = animation.getKeyFrame(stateTime, repeatAnimation);
            batch.draw(reg.getTexture(), position.x, position.y, origin.x, origin.y, dimension.x, dimension.y, scale.x, scale.y, rotation,
                    reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, false);
            // collected is set here during drawing, so a coin that is never rendered never
            // finishes its pickup.
            if (startCollectedAnimation && animation.isAnimationFinished(stateTime)) {
                startCollectedAnimation = false;
                collected = true;
            }
        }
    }

    public int getScore() {
        return 1;
    }

    public void setCollected() {
        AudioManager.instance.play(Assets.instance.sounds.coinCollect);
        // The guard keeps a second call during pickup from calling setAnimation again on the
        // animation already playing.
        if (animation != animGoldCoinCollected) {
            setAnimation(animGoldCoinCollected);
        }
        startCollectedAnimation = true;
    }

}
