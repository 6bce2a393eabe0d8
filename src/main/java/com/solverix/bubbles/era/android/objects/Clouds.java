/*
 * Fills a level of the given length with one decorative sprite every 8 world units. Each sprite
 * gets a random region from a per-world set of three, a random height and a random leftward speed.
 * update moves each sprite through the base object's update. Once a sprite has fully passed x = 0,
 * it is respawned at the level's right end with fresh random values, so the number of sprites
 * never changes.
 */
package com.solverix.bubbles.era.android.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.solverix.bubbles.era.android.game.Assets;

/**
 * Clouds drifting left along the level, or meteors in world 2. A cloud that leaves the level on
 * the left comes back at its right end.
 */
public class Clouds extends AbstractGameObject {

	/**
	 * Level length in world units; both the sprite count and the respawn x come from it.
	 */
	private int length;
	private Array<TextureRegion> regClouds;
	private Array<Cloud> clouds;

	private class Cloud extends AbstractGameObject {
		private TextureRegion regCloud;

		private void setRegion(TextureRegion region) {
			regCloud = region;
			// about 200 by 100 map pixels, 56 to a world unit
			dimension.set(region.getRegionWidth() / 56f, region.getRegionHeight() / 56f);
		}

		@Override
		public void render(SpriteBatch batch) {
			// Uses the full draw overload so the base object's origin, scale and rotation apply,
			// while the region's pixel rectangle picks the art.
			batch.draw(regCloud.getTexture(), position.x, position.y, origin.x, origin.y,
					dimension.x, dimension.y, scale.x, scale.y, rotation,
					regCloud.getRegionX(), regCloud.getRegionY(),
					regCloud.getRegionWidth(), regCloud.getRegionHeight(), false, false);
		}
	}

	public Clouds(int length, int currentWorld) {
		this.length = length;
		init(currentWorld);
	}

	private void init(int currentWorld) {
		regClouds = new Array<TextureRegion>();
		if (currentWorld == 2) {
			regClouds.add(Assets.instance.worldDecoration.meteor01);
			regClouds.add(Assets.instance.worldDecoration.meteor02);
			regClouds.add(Assets.instance.worldDecoration.meteor03);
		} else {
			regClouds.add(Assets.instance.worldDecoration.cloud01);
			regClouds.add(Assets.instance.worldDecoration.cloud02);
			regClouds.add(Assets.instance.worldDecoration.cloud03);
		}

		// one cloud every 8 units
		int distFac = 8;
		// Integer division drops the remainder. A length of 50 gives 6 sprites at x = 0, 8, … 40,
		// and a length under 8 gives none.
		int numClouds = length / distFac;
		clouds = new Array<Cloud>(numClouds);
		for (int i = 0; i < numClouds; i++) {
			Cloud cloud = new Cloud();
			spawn(cloud, i * distFac);
			clouds.add(cloud);
		}
	}

	private void spawn(Cloud cloud, float x) {
		cloud.setRegion(regClouds.random());
		// in the upper part of the view, drifting slowly to the left
		cloud.position.set(x, MathUtils.random(7f, 10f));
		cloud.terminalVelocity.x = 1f;
		cloud.velocity.x = -MathUtils.random(0.2f, 0.6f);
	}

	@Override
	public void update(float deltaTime) {
		for (Cloud cloud : clouds) {
			cloud.update(deltaTime);
			// The test uses the sprite's own width, so it respawns only after its right edge
			// passes x = 0. The same object is reused rather than replaced.
			if (cloud.position.x < -cloud.dimension.x) {
				spawn(cloud, length);
			}
		}
	}

	@Override
	public void render(SpriteBatch batch) {
		for (Cloud cloud : clouds)
			cloud.render(batch);
	}
}
