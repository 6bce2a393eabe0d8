/*
 * Renders one frame of the game world. It copies the controller's camera helper state into its own
 * orthographic camera, lets the controller draw the mountain backdrop, draws the tiled map's
 * layers in world units, and then draws the level's objects in one batch pass. The map renderer
 * shares the same batch and is pointed at a new map whenever the controller holds a different map
 * object. Camera height stays fixed while resize adjusts the width to the window's aspect ratio.
 */
package com.solverix.bubbles.era.android.game;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.utils.Disposable;
import com.solverix.bubbles.era.android.util.Constants;

/**
 * Draws the world behind the HUD: mountains and clouds, the level map's tile layers, then the
 * level's objects, all through the camera that follows the dino.
 */
public class WorldRenderer implements Disposable {

    private OrthographicCamera camera;
    private SpriteBatch batch;
    private OrthogonalTiledMapRenderer mapRenderer;
    private WorldController worldController;

    public WorldRenderer(WorldController worldController) {
        this.worldController = worldController;
        batch = new SpriteBatch();
        camera = new OrthographicCamera(Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT);
        camera.update();
        // 56 map pixels make one world unit, as in Level.
        mapRenderer = new OrthogonalTiledMapRenderer(worldController.levelMap, 1 / 56f, batch);
    }

    public void render() {
        // Must come before the projection is read, or the frame draws with the previous camera
        // position.
        worldController.cameraHelper.applyTo(camera);
        batch.setProjectionMatrix(camera.combined);
        worldController.renderMountains(batch);
        // A replay loads the map again.
        if (mapRenderer.getMap() != worldController.levelMap) mapRenderer.setMap(worldController.levelMap);
        mapRenderer.setView(camera);
        mapRenderer.render();
        batch.begin();
        worldController.level.render(batch);
        batch.end();
    }

    public void resize(int width, int height) {
        // Height stays fixed and width follows the aspect ratio. For example, a 1280 by 720 window
        // gives a width of 16/9 times VIEWPORT_HEIGHT.
        camera.viewportWidth = Constants.VIEWPORT_HEIGHT * width / height;
        camera.update();
    }

    @Override
    public void dispose() {
        // The map renderer was given this batch and does not own it, so the batch is disposed
        // separately.
        mapRenderer.dispose();
        batch.dispose();
    }
}
