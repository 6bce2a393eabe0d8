/*
 * A step that is drawn only when it is both active and not hidden; it starts hidden and inactive,
 * so something outside must set both flags before it appears.
 */
package com.solverix.bubbles.era.android.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solverix.bubbles.era.android.game.Assets;

public class HiddenStep extends AbstractGameObject {
	
	public Animation animHiddenStep;
	
	public boolean isActive;
	public boolean isHidden;

	public HiddenStep () {
		init();
	}
	
	private void init() {
		dimension.set(1f, 1f);
		
		animHiddenStep = Assets.instance.staticItems.animHiddenStep;
		
		setAnimation(animHiddenStep);
		
		// Bounds take the position held at init time, before any placement.
		bounds.set(position.x, position.y, dimension.x, dimension.y);
		
		isHidden = true;
		isActive = false;
	}

	@Override
	public void render(SpriteBatch batch) {
		if (isHidden) return;
		if (!isActive) return;
		TextureRegion reg = animation.getKeyFrame(stateTime, true);
		batch.draw(reg.getTexture(), position.x, position.y, origin.x,
				origin.y, dimension.x, dimension.y, scale.x, scale.y,
				rotation, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(),
				reg.getRegionHeight(), false, false);
	}
	
}
