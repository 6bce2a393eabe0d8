/*
 * Draws two horizontally tiled mountain layers behind the level with parallax. The constructor
 * picks the front and back texture regions by world number, and updateScrollPosition copies the
 * camera position into position. render then draws the back layer and then the front layer, each
 * as a row of tiles whose x is position scaled by that layer's parallax factor, so a factor near 1
 * keeps a layer almost fixed on screen.
 */
package com.solverix.bubbles.era.android.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.solverix.bubbles.era.android.game.Assets;

public class Mountains extends AbstractGameObject {

	private int length;
	private TextureRegion regMountainFront;
	private TextureRegion regMountainBack;
	private float numMountains;
	private int currentWorld;

	public Mountains(int length, int currentWorld) {
		this.length = length;
		this.currentWorld = currentWorld;
		init();
	}

	private void init() {

		dimension.set(17.857143f, 11.232142f);

		switch (currentWorld) {

		case 1:
			regMountainFront = Assets.instance.worldDecoration.mountainFrontEarth;
			regMountainBack = Assets.instance.worldDecoration.mountainBack;
			break;

		case 2:
			regMountainFront = Assets.instance.worldDecoration.mountainFrontBubblia;
			regMountainBack = Assets.instance.worldDecoration.mountainBackBubblia;
			break;
		case 3:
			regMountainFront = Assets.instance.worldDecoration.mountainFrontWinter;
			regMountainBack = Assets.instance.worldDecoration.mountainBack;
			break;

		// Any world number other than 2 or 3 gets the same regions as world 1.
		default:
			regMountainFront = Assets.instance.worldDecoration.mountainFrontEarth;
			regMountainBack = Assets.instance.worldDecoration.mountainBack;
			break;
		}

	}

	public void updateScrollPosition(Vector2 camPosition) {
		position.set(camPosition.x, camPosition.y);
	}

	private void drawMountain(SpriteBatch batch, TextureRegion region,
			float offsetX, float offsetY, float parallaxSpeedX,
			float parallaxSpeedY) {

		// Offsets are fractions of one tile, so the back layer starts 0.98 tiles (about 17.5
		// units) left of the parallax-shifted position.
		float xRel = dimension.x * offsetX;
		float yRel = dimension.y * offsetY;
		int mountainLength = 0;

		// Enough tiles to cover the level length, scaled by the parallax speed
		mountainLength += MathUtils.ceil(length / (dimension.x * 1.0f)
				* (1 - parallaxSpeedX));
		// Example for a level length of 100: the back layer gets ceil(5.6 × 0.02) = 1, plus
		// ceil(-0.48) = 0, plus 1, giving 2 tiles; the front layer gets ceil(5.6 × 0.25) = 2, plus
		// ceil(-0.25) = 0, plus 1, giving 3 tiles.
		mountainLength += MathUtils.ceil(0.5f + offsetX);
		mountainLength += 1;

		for (int i = 0; i < mountainLength; i++) {

			batch.draw(region.getTexture(),
					position.x * parallaxSpeedX + (origin.x + xRel),
					position.y * parallaxSpeedY + (origin.y + yRel),
					origin.x, origin.y, dimension.x,
					dimension.y, scale.x, scale.y, rotation,
					region.getRegionX(), region.getRegionY(),
					region.getRegionWidth(), region.getRegionHeight(), false,
					false);

			xRel += dimension.x;
		}
	}

	@Override
	public void render(SpriteBatch batch) {

		// The back layer is drawn first so the front layer covers it.
		drawMountain(batch, regMountainBack, -0.98f, -0.30f, 0.98f, 1f);
		drawMountain(batch, regMountainFront, -0.75f, -0.25f, 0.75f, 0.8f);

	}

}
