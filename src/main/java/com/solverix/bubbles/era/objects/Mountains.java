/*
 * Two-layer parallax mountain backdrop chosen by world number, with unknown worlds falling back to
 * the first set. Each frame the owner passes the camera position through updateScrollPosition, and
 * render draws a back row and a front row of tiles, each moving with the camera by a different
 * fraction so the back row seems farther away.
 */
package com.solverix.bubbles.era.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.solverix.bubbles.era.game.Assets;

public class Mountains extends AbstractGameObject {

    private TextureRegion regMountainFront;
    private TextureRegion regMountainBack;
    private int length;
    private int currentWorld;

    private float numMountains;

    public Mountains(int length, int curWorld) {
        this.length = length;
        currentWorld = curWorld;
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
            default:
                regMountainFront = Assets.instance.worldDecoration.mountainFrontEarth;
                regMountainBack = Assets.instance.worldDecoration.mountainBack;
                break;
        }

    }

    public void updateScrollPosition(Vector2 camPosition) {
        position.set(camPosition.x, camPosition.y);
    }

    private void drawMountain(SpriteBatch batch, TextureRegion region, float offsetX, float offsetY, float parallaxSpeedX, float parallaxSpeedY) {
        float xRel = dimension.x * offsetX;
        float yRel = dimension.y * offsetY;

        // Adjust number of mountains to fill level
        int mountainLength = 0;
        // Tile count: the part of the level the layer scrolls past, in tile widths, plus tiles for
        // the starting offset. Example with length 100 (tile width about 17.86): back layer
        // ceil(5.6 × 0.02) = 1 plus ceil(−0.48) + 1 = 1, giving 2 tiles; front layer ceil(5.6 ×
        // 0.25) = 2 plus ceil(−0.25) + 1 = 1, giving 3.
        mountainLength += MathUtils.ceil(length / (1.0f * dimension.x) * (1 - parallaxSpeedX));
        mountainLength += MathUtils.ceil(0.5f + offsetX) + 1;

        for (int i = 0; i < mountainLength; i++) {
            // Multiplying the camera position by the parallax speed makes a layer at 0.98 move
            // almost with the camera and look distant, while 0.75 lags more.
            batch.draw(region.getTexture(), origin.x + xRel + position.x * parallaxSpeedX, origin.y + yRel + position.y * parallaxSpeedY, origin.x,
                    origin.y, dimension.x, dimension.y, scale.x, scale.y, rotation, region.getRegionX(), region.getRegionY(),
                    region.getRegionWidth(), region.getRegionHeight(), false, false);
            xRel += dimension.x;

        }
    }

    @Override
    public void render(SpriteBatch batch) {
        // Back mountains
        drawMountain(batch, regMountainBack, -0.98f, -0.3f, 0.98f, 1.0f);
        // Front mountains
        drawMountain(batch, regMountainFront, -0.75f, -0.25f, 0.75f, 0.8f);

    }

}
