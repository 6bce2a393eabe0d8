/*
 * Turns a target object's position into a camera point that stays near a fixed Dino height band,
 * is clamped horizontally to the level and cannot drop below 3.55. update must run before applyTo,
 * which copies that point, shifted by viewport offsets, and the clamped zoom onto an orthographic
 * camera.
 */
package com.solverix.bubbles.era.android.util;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.solverix.bubbles.era.android.objects.AbstractGameObject;

public class CameraHelper {


	private final float MAX_ZOOM_IN = 0.25f;
	private final float MAX_ZOOM_OUT = 10.0f;

	private Vector2 position = new Vector2();
	private float zoom = 1.0f;
	private AbstractGameObject target;
	public float dinoPositionY;
	private float movingCameraMeters;

	public CameraHelper(float dinoPositionY, int levelWidth) {
		this.dinoPositionY = dinoPositionY;
		// Right limit for the camera x; a 100-meter level gives 88.8.
		movingCameraMeters = (levelWidth - 11.2f);
	}

	public void update(float deltaTime) {
		if (!hasTarget()) return;

		position.x = target.position.x + target.origin.x;
		position.y = target.position.y + target.origin.y;

		// Inside the band from dinoPositionY to five above it, the camera y stays at dinoPositionY
		// + 1. Outside it, the camera sits 2 above or 3 below the target's position, and the
		// origin is not added.
		if (position.y >= dinoPositionY && position.y <= dinoPositionY + 5.0f) {
			position.y = dinoPositionY + 1.0f;
		} else {
			if (position.y < dinoPositionY)
				position.y = (target.position.y + 2.0f);
			else
				position.y = (target.position.y - 3.0f);
		}

		position.x = Math.max(9.1f, position.x);
		// For a level narrower than 20.3 meters this limit is below 9.1, so it wins over the floor
		// set just above.
		position.x = Math.min(movingCameraMeters, position.x);
		if( ( position.y - 3.55 )  <= 0.0){
			position.y = 3.55f;
		}
	}

	public void setPosition(float x, float y) {
		this.position.set(x, y);
	}

	public Vector2 getPosition() {
		return position;
	}

	public void addZoom(float amount) {
		setZoom(zoom + amount);
	}

	public void setZoom(float zoom) {
		this.zoom = MathUtils.clamp(zoom, MAX_ZOOM_IN, MAX_ZOOM_OUT);
	}

	public float getZoom() {
		return zoom;
	}

	public void setTarget(AbstractGameObject target) {
		this.target = target;
	}

	public AbstractGameObject getTarget() {
		return target;
	}

	public boolean hasTarget() {
		return target != null;
	}

	public boolean hasTarget(AbstractGameObject target) {
		return hasTarget() && this.target.equals(target);
	}

	public void applyTo(OrthographicCamera camera) {
		// With the 20.2 by 11.4 viewport this puts the camera 1.1 right of and 2.15 above the
		// helper position.
		camera.position.x = position.x + (Constants.VIEWPORT_WIDTH / 2f) - 9f;
		camera.position.y = position.y + (Constants.VIEWPORT_HEIGHT / 2f) - 3.55f;
		camera.zoom = zoom;
		camera.update();
	}


}
