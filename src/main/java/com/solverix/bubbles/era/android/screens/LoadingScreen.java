/*
 * Loads the game's assets step by step while showing a logo, a random hint and an animated
 * progress bar, then moves to the home screen. show() queues the assets on a new AssetManager and
 * builds the stage from its own loading atlas and font. resize() places the bar. render() advances
 * loading each frame, drives the bar from the manager's progress and switches screens once loading
 * is complete. hide() frees the stage, atlas and font.
 */
package com.solverix.bubbles.era.android.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.solverix.bubbles.era.android.components.LoadingBar;
import com.solverix.bubbles.era.android.game.Assets;
import com.solverix.bubbles.era.android.screens.transitions.ScreenTransitionFade;
import com.solverix.bubbles.era.android.util.Constants;

import java.util.Random;

/**
 * Implements an AbstractGameScreen to be used for loading the games main assets and
 * showing something on the screen until they are available.
 *
 * @see AbstractGameScreen
 */
public class LoadingScreen extends AbstractGameScreen {

    AssetManager manager;
    TextureAtlas atlas;
    private BitmapFont bitmapFont;
    private Stage stage;

    private Image loadingFrame;
    private Image loadingBarHidden;
    private Image loadingBg;
    private Actor loadingBar;

    /**
     * startX is the hidden bar's resting X, set in resize(), and endX is the 450 units it travels.
     * Until resize() runs, startX is 0.
     */
    private float startX, endX;
    /**
     * Displayed progress from 0 to 1, eased toward the manager's real progress.
     */
    private float percent;
    /**
     * Makes the hand-over run once, since update() keeps returning true after loading ends.
     */
    boolean showOnce;

    public LoadingScreen(DirectedGame game) {
        super(game);
    }



    @Override
    public void show() {

        manager = new AssetManager();
        // Assets are only queued here; render() loads them piece by piece through
        // manager.update().
        Assets.instance.initQueue(manager);

        // stage and camera setup
        atlas = new TextureAtlas(Gdx.files.internal("images/loading_ui.pack"));
        bitmapFont = new BitmapFont(Gdx.files.internal("images/font_29.fnt"), Gdx.files.internal("images/font_29.png"), false);
        stage = new Stage(new ExtendViewport(Constants.VIEWPORT_GUI_WIDTH, Constants.VIEWPORT_GUI_HEIGHT));
        stage.setViewport(new ExtendViewport(Constants.VIEWPORT_GUI_WIDTH, Constants.VIEWPORT_GUI_HEIGHT));

        Table loadingLayout = new Table();
        loadingLayout.setFillParent(true);
        loadingLayout.top().padTop(50f);
        Image image = new Image(atlas.findRegion("bubbles_logo"));
        Label.LabelStyle style = new Label.LabelStyle();
        style.font= bitmapFont;

		 Label hint = new Label("",style);
        hint.setWrap(true);
        hint.setAlignment(Align.center);
        loadingLayout.add(image);
        loadingLayout.row();
        loadingLayout.add(hint).bottom().padBottom(50f).expand().width(700f);
        loadingFrame = new Image(atlas.findRegion("loading_wrap"));
        loadingBarHidden = new Image(atlas.findRegion("loading_side"));
        loadingBg = new Image(atlas.findRegion("loading_bg"));

        Animation loadingAnimation = new Animation<TextureRegion>(0.05f, atlas.findRegions("loading_anim"));
        loadingAnimation.setPlayMode(Animation.PlayMode.LOOP_REVERSED);
        this.loadingBar = new LoadingBar(loadingAnimation);

        // Actors draw in add order, so the frame is on top and the strip and hidden bar cover the
        // animation past the current progress.
        stage.addActor(loadingLayout);
        stage.addActor(loadingBar);
        stage.addActor(loadingBg);
        stage.addActor(loadingBarHidden);
        stage.addActor(loadingFrame);

        showOnce=false;

        // Create hints
        Random rand = new Random();
        // nextInt throws if Constants.hints is empty.
        int hintrand = rand.nextInt(Constants.hints.length);
		 hint.setText("HINT: " + Constants.hints[hintrand]);

    }

    @Override
    public void render(float deltaTime) {
        Gdx.gl.glClearColor(0.412f, 0.82f, 0.98f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Once loading finishes, Assets.instance.get() runs once, and a short-lived thread posts
        // the screen switch back to the render thread.
        if (manager.update() && !showOnce) {
            Assets.instance.get();

            new Thread(new Runnable(){

                @Override
                public void run() {

                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            ScreenTransitionFade transition = ScreenTransitionFade.init(0.5f);
                            game.setScreen(new HomeScreen(game), transition);
                        }
                    });
                }
            }).start();
            showOnce=true;

        }

        //Percentage is smoothly scaled
        percent = Interpolation.linear.apply(percent, manager.getProgress(), 0.1f);

        //Move the hidden bar to simulate the bar loading in the right side of the bar
        loadingBarHidden.setX(startX + endX * percent);

        //Move the rectangle next to the hidden bar to simulate loading bar
        loadingBg.setX(loadingBarHidden.getX() + 30);
        // Each frame percent moves 10% of the way to the real progress, so from 0 toward 0.5 it
        // reads 0.05, then 0.095. At 0.4 the hidden bar sits 180 units past startX and the strip
        // is 270 wide; at 1 the strip is 0 wide.
        loadingBg.setWidth(450 - 450 * percent);
        loadingBg.invalidate();

        stage.act(deltaTime);
        stage.draw();

    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width,height,true);
        // Caculate start and end position of loading bar
        loadingFrame.setX((stage.getWidth() - loadingFrame.getWidth()) / 2);
        // The frame is centred horizontally, 150 units below the vertical centre, and the bar,
        // hidden bar and strip follow it by fixed offsets.
        loadingFrame.setY((stage.getHeight() - loadingFrame.getHeight()) / 2 - 150);
        loadingBar.setX(loadingFrame.getX() + 15);
        loadingBar.setY(loadingFrame.getY() + 5);
        loadingBarHidden.setX(loadingBar.getX() + 30);
        loadingBarHidden.setY(loadingBar.getY() - 3);
        startX = loadingBarHidden.getX();
        endX = 450;

        // The rectangle next to the hidden loading bar
        float LoadingRectW = 450;
        float LoadingRectH = 50;
        loadingBg.setSize(LoadingRectW, LoadingRectH);
        loadingBg.setX(loadingBarHidden.getX() + 30);
        loadingBg.setY(loadingBarHidden.getY() + 3);
    }

    @Override
    public void hide() {
        // The atlas and the font are owned by this screen and freed with the stage.
        stage.dispose();
        atlas.dispose();
        bitmapFont.dispose();
    }

    @Override
    public void pause() {

    }

    @Override
    public InputProcessor getInputProcessor() {
        // This screen takes no input while loading.
        return null;
    }

}
