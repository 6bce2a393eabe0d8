/*
 * Static signpost sprite with a show cooldown: setInfoPanel starts a 5 second countdown that
 * clears canShow, and update counts it down and sets canShow again when it ends.
 */
package com.solverix.bubbles.era.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solverix.bubbles.era.game.Assets;

public class InfoPanel extends AbstractGameObject {


    private TextureRegion infoPanel;
    public boolean isDialogOpend;
    public boolean isActive;
    public int number;
    public float timeLeft;
    public float totalTime = 5f;
    public boolean canShow;

    public InfoPanel() {

        init();
    }

    private void init() {


        dimension.set(1.1964285f, 1.8392857f);

        infoPanel = Assets.instance.staticItems.infoPanel;

        // bounds takes the position at construction time, before any caller can place the panel.
        bounds.set(position.x, position.y, dimension.x, dimension.y);

        timeLeft = 0;
        isActive = false;
        isDialogOpend = false;
        canShow = true;
    }

    @Override
    public void render(SpriteBatch batch) {

        batch.draw(infoPanel.getTexture(), position.x, position.y, origin.x, origin.y, dimension.x, dimension.y, scale.x,
                scale.y, rotation, infoPanel.getRegionX(), infoPanel.getRegionY(), infoPanel.getRegionWidth(),
                infoPanel.getRegionHeight(), false, false);
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        // Cooldown: setInfoPanel blocks showing for totalTime (5 s). When the countdown reaches
        // zero, it is clamped to 0 and the panel can be shown again.
        if (timeLeft > 0) {
            timeLeft -= deltaTime;
            if (timeLeft <= 0) {
                timeLeft = 0;
                canShow = true;
            }
        }
    }

    public void setInfoPanel() {
        // Calling again during the cooldown restarts it at the full totalTime. With totalTime zero
        // or below, canShow stays false, since update only counts down positive values.
        timeLeft = totalTime;
        canShow = false;
    }
}
