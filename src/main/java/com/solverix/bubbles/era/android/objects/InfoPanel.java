/*
 * An info panel with a show cooldown. setInfoPanel clears canShow and starts a countdown of
 * totalTime seconds, and update counts it down and sets canShow back once it reaches zero. The
 * panel graphic itself is always drawn.
 */
package com.solverix.bubbles.era.android.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solverix.bubbles.era.android.game.Assets;

public class InfoPanel extends AbstractGameObject {
	
	public boolean isActive;
	public boolean isDialogOpend;
	
	public float timeLeft;
	/**
	 * Cooldown length in seconds, read each time setInfoPanel is called.
	 */
	public float totalTime = 5;
	
	public int number;
	
	public boolean canShow;
	
	private TextureRegion infoPanel;
	
	public InfoPanel () {
		init();
	}
	
	private void init () {
		dimension.set(1.1964285f, 1.8392857f);
		infoPanel = Assets.instance.staticItems.infoPanel;
		
		bounds.set(position.x, position.y, dimension.x, dimension.y);
		
		timeLeft = 0;
		
		isActive = false;
		isDialogOpend = false;
		canShow = true;
	}
	
	@Override
	public void render(SpriteBatch batch) {
		batch.draw(infoPanel.getTexture(), position.x, position.y, origin.x,
				origin.y, dimension.x, dimension.y, scale.x, scale.y,
				rotation, infoPanel.getRegionX(), infoPanel.getRegionY(),
				infoPanel.getRegionWidth(), infoPanel.getRegionHeight(), false, false);
	}
	
	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		// The cooldown ends when timeLeft reaches zero. For example, 0.01 left minus a 0.016
		// step gives -0.006, which is clamped to 0 and re-enables showing.
		if (timeLeft > 0) { 
			timeLeft -= deltaTime;
			if (timeLeft <= 0) {
				timeLeft = 0;
				canShow = true;
			}
		}
	}
	
	/**
	 * Calling this during a cooldown restarts it at the full totalTime.
	 */
	public void setInfoPanel () {
		timeLeft = totalTime;
		canShow = false;
	}
	
}
