/*
 * Moves a platform up and down along a vertical line object, turning at its top and bottom. The
 * line and world number are stored before init, which starts the platform at the line's
 * bottom-left corner, picks a texture per world and faces it up. Only when isActive is true does
 * update set the vertical speed of 2 by direction and run the end test.
 */
package com.solverix.bubbles.era.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.solverix.bubbles.era.game.Assets;

public class ElevatorVertical extends AbstractGameObject {

	private Rectangle r1 = new Rectangle();
	Boolean collisionLeft = false;
	Boolean collisionRight = false;

	public enum VIEW_DIRECTION {
		UP, DOWN
	};

	public VIEW_DIRECTION viewDirection;

	private AbstractGameObject elevatorLine;

	public TextureRegion elevatorTexture;

	public int currenWorld;

	public boolean isActive;

	public ElevatorVertical(AbstractGameObject elevatorLine, int currenWorld) {
		this.elevatorLine = elevatorLine;
		this.currenWorld = currenWorld;
		init();
	}

	public void init() {

		dimension.set(1.8571428f, 0.76785713f);
		position.set(elevatorLine.position.x, elevatorLine.position.y);

		// Worlds 1, 2 and 3 each select their own texture; every other value uses the world 1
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

		bounds.set(position.x + 0.6f, position.y, dimension.x - 0.6f, dimension.y - 0.3f);

		terminalVelocity.set(2.0f, 2.0f);

		// Friction acts on x here, where the horizontal elevator sets it on y.
		friction.set(50.0f, 0.0f);

		viewDirection = VIEW_DIRECTION.UP;
		
		isActive = false;
		
	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		if (isActive) {
			if (viewDirection == VIEW_DIRECTION.UP)
				velocity.y = terminalVelocity.y;

			else
				velocity.y = -terminalVelocity.y;

			testElevatorCollisionsWithLineEdges();
		}

	}

	@Override
	public void render(SpriteBatch batch) {

		TextureRegion reg = elevatorTexture;
		batch.draw(reg.getTexture(), position.x, position.y, origin.x, origin.y, dimension.x, dimension.y, scale.x,
				scale.y, rotation, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(),
				false, false);

	}

	/**
	 * The top turn subtracts bounds.height, about 0.47, so on a line at y 0 that is 5 tall the
	 * platform turns down once y reaches about 4.53; it turns up again at or below the line's y.
	 */
	private void testElevatorCollisionsWithLineEdges() {
		r1.set(position.x, position.y, bounds.width, bounds.height);

		// test collision: elevator upper part <-> upper part of the line

		if (position.y >= elevatorLine.position.y + elevatorLine.dimension.y - bounds.height) {

			if (viewDirection != VIEW_DIRECTION.DOWN) {
				viewDirection = VIEW_DIRECTION.DOWN;
			}
		}

		// test collision: elevator lower part <-> lower part of the line

		else if (position.y <= elevatorLine.position.y) {

			if (viewDirection != VIEW_DIRECTION.UP) {
				viewDirection = VIEW_DIRECTION.UP;
			}
		}
	}

}
