/*
 * Moves a spider enemy up and down along a line object, turning at the line's top and bottom, and
 * draws it with a looping animation. It starts at the line's bottom-left corner facing up with
 * isActive and isFrozen false; only while active does update set the vertical speed of 2.5 by
 * direction and run the end test.
 */
package com.solverix.bubbles.era.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.solverix.bubbles.era.game.Assets;

public class EnemyBlackSpider extends AbstractGameObject {

	private Rectangle r1 = new Rectangle();
	Boolean collisionLeft = false;
	Boolean collisionRight = false;

	public enum VIEW_DIRECTION {
		UP, DOWN
	};

	public VIEW_DIRECTION viewDirection;

	private AbstractGameObject blackSpiderLine;

	public Animation animBlackSpider;

	public boolean isActive;
	public boolean isFrozen;
	
	public EnemyBlackSpider(AbstractGameObject blackSpiderLine) {
		this.blackSpiderLine = blackSpiderLine;
		init();
	}

	public void init() {

		dimension.set(1.0071429f, 1.5642856f);
		position.set(blackSpiderLine.position.x, blackSpiderLine.position.y);

		animBlackSpider = Assets.instance.enemy.animBlackSpider;
		setAnimation(animBlackSpider);

		origin.set(dimension.x / 2, dimension.y / 2);

		// Bounds use the full sprite size, so the top-end test below subtracts the whole 1.56
		// height.
		bounds.set(position.x, position.y, dimension.x, dimension.y);

		terminalVelocity.set(2.5f, 2.5f);

		viewDirection = VIEW_DIRECTION.UP;

		isActive = false;
		isFrozen = false;

	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		if (isActive) {
			if (viewDirection == VIEW_DIRECTION.UP)
				velocity.y = terminalVelocity.y;

			else
				velocity.y = -terminalVelocity.y;

			testBlackSpiderCollisionsWithLineEdges();
		}

	}

	@Override
	public void render(SpriteBatch batch) {

		// The looping lookup keeps the animation repeating however large stateTime grows.
		TextureRegion reg = animation.getKeyFrame(stateTime,
				true);
		batch.draw(reg.getTexture(), position.x, position.y, origin.x,
				origin.y, dimension.x, dimension.y, scale.x, scale.y, rotation,
				reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(),
				reg.getRegionHeight(), false, false);

	}

	/**
	 * On a line at y 2 that is 6 tall, the spider turns down once y reaches about 6.44 and up
	 * again at y 2 or lower.
	 */
	private void testBlackSpiderCollisionsWithLineEdges() {
		r1.set(position.x, position.y, bounds.width, bounds.height);

		// test collision: blackSpider upper part <-> upper part of the line

		if (position.y >= blackSpiderLine.position.y + blackSpiderLine.dimension.y
				- bounds.height) {

			if (viewDirection != VIEW_DIRECTION.DOWN) {
				viewDirection = VIEW_DIRECTION.DOWN;
			}
		}

		// test collision: blackSpider lower part <-> lower part of the line

		else if (position.y <= blackSpiderLine.position.y) {

			if (viewDirection != VIEW_DIRECTION.UP) {
				viewDirection = VIEW_DIRECTION.UP;
			}
		}
	}

	public void setFrozen(boolean isFrozen) {
		
	}

}
