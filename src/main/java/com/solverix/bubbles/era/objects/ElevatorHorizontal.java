/*
 * Moves a platform back and forth along a horizontal line object, turning at either end. The
 * constructor stores the line and world number before init, which reads both to place the platform
 * at the line's left edge and pick a texture. While isActive is false, update sets no velocity and
 * skips the edge test; once active, each update sets the speed from the direction and then flips
 * the direction at the line's ends.
 */
package com.solverix.bubbles.era.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.solverix.bubbles.era.game.Assets;

public class ElevatorHorizontal extends AbstractGameObject {

	private Rectangle r1 = new Rectangle();
	Boolean collisionLeft = false;
	Boolean collisionRight = false;

	public enum VIEW_DIRECTION {
		LEFT, RIGHT
	};

	public VIEW_DIRECTION viewDirection;

	private AbstractGameObject elevatorLine;

	public TextureRegion elevatorTexture;

	public int currenWorld;
	
	
	public boolean isActive;
	
	public ElevatorHorizontal(AbstractGameObject elevatorLine, int currenWorld) {
		this.elevatorLine = elevatorLine;
		this.currenWorld = currenWorld;
		init();
	}

	public void init() {

		dimension.set(1.8571428f, 0.76785713f);
		position.set(elevatorLine.position.x, elevatorLine.position.y);

		// Worlds 1, 2 and 3 each have a texture; any other number falls back to the world 1
		// texture.
		switch (currenWorld) {
		case 1:
			elevatorTexture = Assets.instance.staticItems.elevatorEarth;
			break;
		case 2:
			elevatorTexture = Assets.instance.staticItems.elevatorBubblia;
			break;
		case 3:
			elevatorTexture = Assets.instance.staticItems.elevatorWinter;
			break;
		default:
			elevatorTexture = Assets.instance.staticItems.elevatorEarth;
			break;
		}

		origin.set(dimension.x / 2, dimension.y / 2);

		// The collision box is inset 0.6 on the left and trimmed 0.3 from the top, giving about
		// 1.26 by 0.47.
		bounds.set(position.x + 0.6f, position.y, dimension.x - 0.6f, dimension.y - 0.3f);

		terminalVelocity.set(2.0f, 2.0f);

		friction.set(0.0f, 50.0f);

		viewDirection = VIEW_DIRECTION.RIGHT;
		
		isActive = false;
		
	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		if(isActive) {
			if (viewDirection == VIEW_DIRECTION.LEFT)
				velocity.x = -terminalVelocity.x;
		
			else
				velocity.x = terminalVelocity.x;
	
			testElevatorCollisionsWithLineEdges();
		}

	}

	@Override
	public void render(SpriteBatch batch) {

		TextureRegion reg = elevatorTexture;
		batch.draw(reg.getTexture(), position.x, position.y, origin.x,
				origin.y, dimension.x, dimension.y, scale.x, scale.y, rotation,
				reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(),
				reg.getRegionHeight(), false, false);

	}

	/**
	 * The right-end turn subtracts bounds.width, so on a line at x 0 that is 6 wide the platform
	 * turns left once x reaches about 4.74; it turns right again when x is at or below the line's
	 * x.
	 */
	private void testElevatorCollisionsWithLineEdges() {
		r1.set(position.x, position.y, bounds.width, bounds.height);

		// test collision: elevator right edge <-> right edge of the line

		if (position.x >= elevatorLine.position.x + elevatorLine.dimension.x - bounds.width) {

			if (viewDirection != VIEW_DIRECTION.LEFT) {
				viewDirection = VIEW_DIRECTION.LEFT;
			}
		}

		// test collision: elevator left edge <-> left edge of the line
		
		else if (position.x <= elevatorLine.position.x) {

			if (viewDirection != VIEW_DIRECTION.RIGHT) {
				viewDirection = VIEW_DIRECTION.RIGHT;
			} 
		}
	}

}
