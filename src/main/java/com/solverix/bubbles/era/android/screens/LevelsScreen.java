/*
 * Builds the level-selection screen for one world. It shows a paged grid of level buttons whose
 * faces show earned stars, the next playable level or a lock, over columns of drifting clouds. An
 * overlay on top holds the coin total, the shop, the page arrows and a back button. show() builds
 * the whole stage from Assets, GameData and currentWorld, and hide() disposes it, so each show
 * rebuilds everything. Input reaches the stage first and then a key processor for Escape and
 * Android Back. Level buttons, shop, back and the Back key each leave through a half-second fade
 * to the game, shop or worlds screen.
 */
package com.solverix.bubbles.era.android.screens;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.solverix.bubbles.era.android.components.ImageButtonCustom;
import com.solverix.bubbles.era.android.components.PagedScrollPane;
import com.solverix.bubbles.era.android.game.Assets;
import com.solverix.bubbles.era.android.game.GameData;
import com.solverix.bubbles.era.android.game.StageData;
import com.solverix.bubbles.era.android.screens.transitions.ScreenTransitionFade;
import com.solverix.bubbles.era.android.util.Constants;

public class LevelsScreen extends AbstractGameScreen {

    private Stage stage;
    private PagedScrollPane scroll;
    private Table container;
    private Skin levelsUISkin;
    /**
     * Target scroll X for the page arrows. It is reset to 0 in show() and recomputed from the
     * pane's current scroll on each arrow press, so a drag between presses is taken into account.
     */
    private float currentScreenPos;
    private GameData gameData;
    /**
     * 1-based world number. Every lookup into Constants.numStagesInWorld and the worlds list
     * subtracts 1, so 0 makes show() index -1 and throw.
     */
    private int currentWorld;


    public LevelsScreen(DirectedGame game, GameData gameData, int currentWorld) {
        super(game);
        this.gameData = gameData;
        this.currentWorld = currentWorld;
    }

    @Override
    public void show() {
        stage = new Stage(new ExtendViewport(Constants.VIEWPORT_GUI_WIDTH, Constants.VIEWPORT_GUI_HEIGHT));
        stage.setViewport(new ExtendViewport(Constants.VIEWPORT_GUI_WIDTH, Constants.VIEWPORT_GUI_HEIGHT));
        levelsUISkin=Assets.instance.skinWorldsLevelsUI;
        currentScreenPos=0;
        container= new Table();
        stage.addActor(container);
        container.setFillParent(true);

        // Nine clouds reuse three regions, and each gets its own Image so each can carry its own
        // action.
        Image cloud1 = new Image(Assets.instance.worldDecoration.cloud01);
        Image cloud2 = new Image(Assets.instance.worldDecoration.cloud02);
        Image cloud3 = new Image(Assets.instance.worldDecoration.cloud03);
        Image cloud4 = new Image(Assets.instance.worldDecoration.cloud02);
        Image cloud5 = new Image(Assets.instance.worldDecoration.cloud01);
        Image cloud6 = new Image(Assets.instance.worldDecoration.cloud03);
        Image cloud7 = new Image(Assets.instance.worldDecoration.cloud02);
        Image cloud8 = new Image(Assets.instance.worldDecoration.cloud01);
        Image cloud9 = new Image(Assets.instance.worldDecoration.cloud02);

        // Each cloud first drifts left, then 100 times jumps 1450 units right and drifts 1450 back
        // left. For cloud1 that is -250 over 20 s, then from +1200 back to -250 over 60 s, about
        // 24 units per second. The differing durations keep the clouds out of step.
        cloud1.addAction(
                sequence(
                        Actions.moveBy(-250,0,20),
                        Actions.repeat(100,
                                sequence(Actions.moveBy(1450,0),
                                        Actions.moveBy(-1450,0,60)
                                )
                        )
                )
        );

        cloud2.addAction(
                        sequence(
                                Actions.moveBy(-250,0,20),
                                Actions.repeat(100,
                                        sequence(Actions.moveBy(1450,0),
                                                Actions.moveBy(-1450,0,56)
                                        )
                                )
                        )
                );

        cloud3.addAction(
                sequence(
                        Actions.moveBy(-250,0,20),
                        Actions.repeat(100,
                                sequence(Actions.moveBy(1450,0),
                                        Actions.moveBy(-1450,0,60)
                                )
                        )
                )
        );

        // The centre and right columns start with longer drifts (750 over 40 s, 1200 over 60 s),
        // so their loops begin from different offsets than the left column's.
        cloud4.addAction(
                sequence(
                        Actions.moveBy(-750,0,40),
                        Actions.repeat(100,
                                sequence(Actions.moveBy(1450,0),
                                        Actions.moveBy(-1450,0,60)
                                )
                        )
                )
        );

        cloud5.addAction(
                sequence(
                        Actions.moveBy(-750,0,40),
                        Actions.repeat(100,
                                sequence(Actions.moveBy(1450,0),
                                        Actions.moveBy(-1450,0,56)
                                )
                        )
                )
        );

        cloud6.addAction(
                sequence(
                        Actions.moveBy(-750,0,40),
                        Actions.repeat(100,
                                sequence(Actions.moveBy(1450,0),
                                        Actions.moveBy(-1450,0,60)
                                )
                        )
                )
        );

        cloud7.addAction(
                sequence(
                        Actions.moveBy(-1200,0,60),
                        Actions.repeat(100,
                                sequence(Actions.moveBy(1450,0),
                                        Actions.moveBy(-1450,0,64)
                                )
                        )
                )
        );

        cloud8.addAction(
                sequence(
                        Actions.moveBy(-1200,0,60),
                        Actions.repeat(100,
                                sequence(Actions.moveBy(1450,0),
                                        Actions.moveBy(-1450,0,60)
                                )
                        )
                )
        );

        cloud9.addAction(
                sequence(
                        Actions.moveBy(-1200,0,60),
                        Actions.repeat(100,
                                sequence(Actions.moveBy(1450,0),
                                        Actions.moveBy(-1450,0,56)
                                )
                        )
                )
        );

        // Three column tables place the clouds: expand() spreads each column's three cells
        // vertically, and the pads stagger their heights.
        Table leftTable= new Table();
        leftTable.add(cloud1).expand().left().padBottom(30f);
        leftTable.row();
        leftTable.add(cloud2).expand().left();
        leftTable.row();
        leftTable.add(cloud3).expand().left().padTop(50f);

        Table centerTable= new Table();
        centerTable.add(cloud4).expand().center().padBottom(80f);
        centerTable.row();
        centerTable.add(cloud5).expand().center();
        centerTable.row();
        centerTable.add(cloud6).expand().center().padTop(40f);

        Table rightTable= new Table();
        rightTable.add(cloud7).expand().right().padBottom(90f);
        rightTable.row();
        rightTable.add(cloud8).expand().right();
        rightTable.row();
        rightTable.add(cloud9).expand().right().padTop(300f);

        // Sized to the container through setFillParent rather than a cell, and added before the
        // scroll pane so it is drawn behind the pages.
        Table decorationTable = new Table();
        decorationTable.setFillParent(true);
        decorationTable.add(leftTable).fill().expand();
        decorationTable.add(centerTable).fill().expand();
        decorationTable.add(rightTable).fill().expand();

        scroll= new PagedScrollPane(true);
        scroll.setFlingTime(0.5f);
        scroll.setPageSpacing(25);

        // currentLevel is the 1-based number for the next button; tempLevels counts buttons
        // already placed and stops both loops at the world's stage count.
        int currentLevel = 1;

        int tempLevels=0;

        // Up to 10 pages of 2 rows x 5 levels each
        for(int i = 0; i < 10; i++){
            // A world with 23 stages gives pages of 10, 10 and 3 buttons, and passes 3 to 9 of the
            // loop add no page. Beyond 100 stages only the first 100 get buttons.
            if(tempLevels<Constants.numStagesInWorld[currentWorld-1]){
                Table levelTable=new Table().pad(80);
                levelTable.defaults().pad(0, 10, 0, 10);

                for(int row=0; row < 2; row++){
                    levelTable.row();

                    for(int rowLevel=0; rowLevel < 5; rowLevel++){
                        if(tempLevels<Constants.numStagesInWorld[currentWorld-1]){
                            tempLevels++;
                            // Numbers run on across pages, so page 2 starts at 11.
                            levelTable.stack(getLevelButton(currentLevel)).expand();
                            currentLevel++;
                        }
                    }

                }
                scroll.addPage(levelTable);
            }

        }

        // The coin total is read once here and stays as it was when the screen was shown.
        TextButton totalCoins= new TextButton(Integer.toString(gameData.getCoins()),levelsUISkin,"total_coins");
        totalCoins.getLabel().setAlignment(Align.left);
        totalCoins.padBottom(10);

        ImageButtonCustom shopButton = new ImageButtonCustom(levelsUISkin,"shop");
        shopButton.addListener(new onShopListener());

        ImageButton.ImageButtonStyle styleRightArrow = new ImageButton.ImageButtonStyle();
        styleRightArrow.up = levelsUISkin.getDrawable("btn_arrow_right");
        ImageButtonCustom rightButton = new ImageButtonCustom(styleRightArrow);
        rightButton.addListener(new onNextPageListener());

        ImageButton.ImageButtonStyle styleLeftArrow = new ImageButton.ImageButtonStyle();
        styleLeftArrow.up = levelsUISkin.getDrawable("btn_arrow_left");
        ImageButtonCustom leftButton = new ImageButtonCustom(styleLeftArrow);
        leftButton.addListener(new onPreviousPageListener());

        ImageButton.ImageButtonStyle backButton = new ImageButton.ImageButtonStyle();
        backButton.up=levelsUISkin.getDrawable("btn_left");
        ImageButtonCustom backToWorld = new ImageButtonCustom(backButton);
        backToWorld.addListener(new onBackToWorldClickListener());



        // Three rows: coins and shop in the top corners, page arrows at the sides, and the back
        // button at bottom-left. The table fills the container and, added last, draws over the
        // pages.
        Table overlayTable = new Table();
        overlayTable.pad(20);
        overlayTable.setFillParent(true);

        overlayTable.add(totalCoins).expand().left().top();
        overlayTable.add(shopButton).expand().right().top();
        overlayTable.row();
        overlayTable.add(leftButton).expand().left();
        overlayTable.add(rightButton).expand().right();
        overlayTable.row();
        overlayTable.add(backToWorld).expand().left().bottom();

        container .addActor(decorationTable);
        // The scroll pane is the container's only cell, so it alone takes part in the container's
        // cell layout.
        container.add(scroll).expand().fill();
        container.addActor(overlayTable);

        // Catching the back key keeps Android Back from doing its default system action, so it
        // reaches backProcessor instead.
        Gdx.input.setCatchBackKey(true);
        game.myGoogleAnalyticsHandler.setTrackerScreenName("Levels");
    }

    /**
     * Builds one level button whose face is the drawable named "<n>_star_stage". Passed levels use
     * the stars stored for that stage, the first level after them uses 0, and every later level
     * uses 10. A level with 10 gets a blank number and no name or listener, so it cannot be
     * opened. With 3 stages passed, levels 1–3 show their saved stars, level 4 uses "0_star_stage"
     * and levels 5 on use "10_star_stage".
     */
    public Button getLevelButton(int level){

        int level_star=0;

        // Recounted for every button, so a world of n stages scans its stage list n times.
        int stagesPassed=calculateStagesPassed();

        // Comparing the level with a count treats the passed stages as the first ones in the list;
        // the stage data index is level-1.
        if(level<=stagesPassed){
            level_star=this.gameData.getWorldsData().get(currentWorld-1).getStagesData().get(level-1).getNumStars();
        }
        else if(level==stagesPassed+1){
            level_star=0;
        }
        else {
            // 10 marks a locked stage
            level_star=10;

        }

        ImageButtonCustom button =new ImageButtonCustom(this.levelsUISkin.getDrawable(Integer.toString(level_star)+"_star_stage"));
        Label buttonName= new Label(Integer.toString(level),this.levelsUISkin,"white-72");
        Table buttonTable=new Table();
        // The number label sits in a fill-parent table padded 100 units from the bottom, which
        // lifts it toward the top of the button.
        buttonTable.stack(buttonName).height(50f);
        buttonTable.setFillParent(true);
        buttonTable.padBottom(100f);
        button.addActor(buttonTable);

        if(level_star==10){
            buttonName.setText("");
        }
        else {
            // The name carries the level number to the shared levelClickListener, which parses it
            // back.
            button.setName(Integer.toString(level));
            button.addListener(levelClickListener);
        }

        return button;
    }

    /**
     * Counts passed stages in the current world only. An empty list gives 0, which leaves level 1
     * playable and every other level locked.
     */
    private int calculateStagesPassed(){
        int passed=0;

        for(StageData stageData:this.gameData.getWorldsData().get(currentWorld-1).getStagesData()){
            if(stageData.isPassed()){
                passed++;
            }
        }

        return passed;
    }

    /**
     * One listener is shared by all unlocked buttons. getListenerActor() returns the button it was
     * added to, whose name is the 1-based level number.
     */
    public ClickListener levelClickListener = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            final int selectedStage = Integer.parseInt(event.getListenerActor().getName());

            // The screen change is posted to the render thread's runnable queue, so it runs after
            // this event dispatch instead of inside the stage's input handling.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    ScreenTransitionFade transition=ScreenTransitionFade.init(0.5f);
                    game.setScreen(new GameScreen(game, gameData, currentWorld, selectedStage),transition);
                }
            });
        }
    };

    /**
     * Returning false leaves the key unhandled; any key other than Escape or Back does nothing.
     */
    InputProcessor backProcessor = new InputAdapter(){
        @Override
        public boolean keyUp(int keycode){
            if(keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK){
                ScreenTransitionFade transition=ScreenTransitionFade.init(0.5f);
                game.setScreen(new WorldsScreen(game, gameData),transition);
            }
            return false;
        }
    };

    /**
     * Switches to the shop on touch down, returning true so this button claims the touch.
     */
    class onShopListener extends InputListener {

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            ScreenTransitionFade transition = ScreenTransitionFade.init(0.5f);
            game.setScreen(new ShopScreen(game, gameData), transition);
            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

        }

    }

    /**
     * touchDown returns true because scene2d only sends touchUp to a listener that accepted the
     * touch down, so the page turns on release.
     */
    class onNextPageListener extends InputListener {

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // Moves 1032 units right of where the pane is now and clamps at getMaxX(). With a max
            // of 2064, a press from 0 goes to 1032, and a press from 2000 stops at 2064.
            currentScreenPos=scroll.getScrollX()+1032;

            if(currentScreenPos>= scroll.getMaxX()){
                currentScreenPos = scroll.getMaxX();
            }
            scroll.setScrollX(currentScreenPos);
        }
    }

    class onPreviousPageListener extends InputListener {

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // Mirror of the next-page step: from 1032 it goes to 0, and from 500 the result -532
            // is clamped to 0.
            currentScreenPos=scroll.getScrollX()-1032;

            if(currentScreenPos<=0){
                currentScreenPos = 0;
            }
            scroll.setScrollX(currentScreenPos);
        }
    }

    /**
     * Same accept-on-down, act-on-up pattern as the arrows; it returns to the worlds screen just
     * as the Back key does.
     */
    class onBackToWorldClickListener extends InputListener {

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            ScreenTransitionFade transition=ScreenTransitionFade.init(0.5f);
            game.setScreen(new WorldsScreen(game, gameData),transition);
        }
    }


    @Override
    public void render(float delta) {
        // Clears to a light sky blue each frame before advancing actions and drawing.
        Gdx.gl.glClearColor(0.533f, 0.863f, 0.965f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true recentres the camera on the resized ExtendViewport.
        stage.getViewport().update(width, height,true);
    }

    @Override
    public void pause() {

    }

    @Override
    public void hide() {
        // show() builds a fresh stage each time, so the screen can be shown again after this.
        stage.dispose();
    }


    @Override
    public InputProcessor getInputProcessor() {
        // The stage comes first, so widgets see input before backProcessor. A new multiplexer is
        // built on every call.
        return new InputMultiplexer(stage, backProcessor);
    }

}
