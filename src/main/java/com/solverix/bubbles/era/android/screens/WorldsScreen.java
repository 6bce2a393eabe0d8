/*
 * Builds the world-selection screen: drifting cloud decoration at the back, a PagedScrollPane
 * holding one card per entry of Constants.numStagesInWorld, and a header with the coin total, a
 * shop button and a back button. show() creates the stage and calls createWorldsScreenComponents,
 * which builds every actor from gameData. Each card is named with its world number so the shared
 * worldClickListener can look up its WorldData. An open world leads to LevelsScreen, while a
 * locked one opens a yes/no dialog whose yes listener either buys the world and rebuilds the
 * screen or sends the player to the shop.
 */
package com.solverix.bubbles.era.android.screens;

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
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.solverix.bubbles.era.android.components.DialogYesNo;
import com.solverix.bubbles.era.android.components.ImageButtonCustom;
import com.solverix.bubbles.era.android.components.PagedScrollPane;
import com.solverix.bubbles.era.android.game.Assets;
import com.solverix.bubbles.era.android.game.GameData;
import com.solverix.bubbles.era.android.game.WorldData;
import com.solverix.bubbles.era.android.screens.transitions.ScreenTransitionFade;
import com.solverix.bubbles.era.android.util.Constants;
import com.solverix.bubbles.era.android.util.MethodsHelper;

import java.util.ArrayList;

public class WorldsScreen extends AbstractGameScreen {

    private Stage stage;
    private Skin worldsLevelsUISkin;
    private Table container;
    /**
     * Replaced with a new dialog on every locked-world click; the dialog listeners read this
     * field, so they always act on the latest dialog.
     */
    private DialogYesNo dialogYesNo;

    /**
     * Kept as a field so the purchase listener can update the coin text after spending.
     */
    TextButton totalCoinsButton;

    private GameData gameData;

    public WorldsScreen(DirectedGame game, GameData gameData) {
        super(game);
        this.gameData = gameData;
    }

    @Override
    public void show() {

        // ExtendViewport keeps the GUI size's aspect ratio and extends the visible area along one
        // axis instead of letterboxing.
        stage = new Stage(new ExtendViewport(Constants.VIEWPORT_GUI_WIDTH, Constants.VIEWPORT_GUI_HEIGHT));
        stage.setViewport(new ExtendViewport(Constants.VIEWPORT_GUI_WIDTH, Constants.VIEWPORT_GUI_HEIGHT));

        createWorldsScreenComponents();
        // Catching the back key stops Android from handling it by default, so backProcessor can
        // return to HomeScreen instead.
        Gdx.input.setCatchBackKey(true);

        controlAds();
        game.myGoogleAnalyticsHandler.setTrackerScreenName("Worlds");
    }

   private void controlAds() {
        gameData.isHideAds();
    }


    private void createWorldsScreenComponents() {
       // Clearing first matters because the purchase listener calls this method again; without it
       // a second set of clouds, cards and header would stack on the first.
       stage.clear();

       worldsLevelsUISkin = Assets.instance.skinWorldsLevelsUI;

       container = new Table();
       stage.addActor(container);
       container.setFillParent(true);


       //Clouds
       Image cloud1 = new Image(Assets.instance.worldDecoration.cloud01);
       Image cloud2 = new Image(Assets.instance.worldDecoration.cloud02);
       Image cloud3 = new Image(Assets.instance.worldDecoration.cloud03);
       Image cloud4 = new Image(Assets.instance.worldDecoration.cloud02);
       Image cloud5 = new Image(Assets.instance.worldDecoration.cloud01);
       Image cloud6 = new Image(Assets.instance.worldDecoration.cloud03);
       Image cloud7 = new Image(Assets.instance.worldDecoration.cloud02);
       Image cloud8 = new Image(Assets.instance.worldDecoration.cloud01);
       Image cloud9 = new Image(Assets.instance.worldDecoration.cloud02);


       // Each cloud first drifts left by an offset, then repeats 100 times: an instant jump of
       // 1450 units right and a slow glide back. For example, cloud1 moves 250 units in 20 s (12.5
       // units/s), then each cycle covers 1450 units in 60 s (about 24 units/s). The durations of
       // 56, 60 and 64 s keep the clouds out of step.
       cloud1.addAction(Actions.sequence(Actions.moveBy(-250f, 0,20f),Actions.repeat(100, Actions.sequence(Actions.moveBy(1450f, 0f),Actions.moveBy(-1450f, 0,60f)))));
       cloud2.addAction(Actions.sequence(Actions.moveBy(-250f, 0,20f),Actions.repeat(100, Actions.sequence(Actions.moveBy(1450f, 0f),Actions.moveBy(-1450f, 0,56f)))));
       cloud3.addAction(Actions.sequence(Actions.moveBy(-250f, 0,20f),Actions.repeat(100, Actions.sequence(Actions.moveBy(1450f, 0f),Actions.moveBy(-1450f, 0,60f)))));
       cloud4.addAction(Actions.sequence(Actions.moveBy(-750f, 0,40f),Actions.repeat(100, Actions.sequence(Actions.moveBy(1450f, 0f),Actions.moveBy(-1450f, 0,60f)))));
       cloud5.addAction(Actions.sequence(Actions.moveBy(-750f, 0,40f),Actions.repeat(100, Actions.sequence(Actions.moveBy(1450f, 0f),Actions.moveBy(-1450f, 0,56f)))));
       cloud6.addAction(Actions.sequence(Actions.moveBy(-750f, 0,40f),Actions.repeat(100, Actions.sequence(Actions.moveBy(1450f, 0f),Actions.moveBy(-1450f, 0,60f)))));
       cloud7.addAction(Actions.sequence(Actions.moveBy(-1200f, 0,60f),Actions.repeat(100, Actions.sequence(Actions.moveBy(1450f, 0f),Actions.moveBy(-1450f, 0,64f)))));
       cloud8.addAction(Actions.sequence(Actions.moveBy(-1200f, 0,60f),Actions.repeat(100, Actions.sequence(Actions.moveBy(1450f, 0f),Actions.moveBy(-1450f, 0,60f)))));
       cloud9.addAction(Actions.sequence(Actions.moveBy(-1200f, 0,60f),Actions.repeat(100, Actions.sequence(Actions.moveBy(1450f, 0f),Actions.moveBy(-1450f, 0,56f)))));

       // Three columns of clouds, aligned left, centre and right; the top and bottom padding
       // staggers them vertically.
       Table cloudTable1 = new Table();
       cloudTable1.add(cloud1).expand().left().padBottom(30f);
       cloudTable1.row();
       cloudTable1.add(cloud2).expand().left();
       cloudTable1.row();
       cloudTable1.add(cloud3).expand().left().padTop(50f);

       Table cloudTable2 = new Table();
       cloudTable2.add(cloud4).expand().center().padBottom(80f);
       cloudTable2.row();
       cloudTable2.add(cloud5).expand().center();
       cloudTable2.row();
       cloudTable2.add(cloud6).expand().center().padTop(40f);

       Table cloudTable3 = new Table();
       cloudTable3.add(cloud7).expand().right().padBottom(90f);
       cloudTable3.row();
       cloudTable3.add(cloud8).expand().right();
       cloudTable3.row();
       cloudTable3.add(cloud9).expand().right().padTop(300f);

       // Added with addActor rather than as a cell, so it fills the container behind the scroller
       // instead of taking a share of the layout.
       Table backgroundTable = new Table();
       backgroundTable.setFillParent(true);
       backgroundTable.add(cloudTable1).fill().expand();
       backgroundTable.add(cloudTable2).fill().expand();
       backgroundTable.add(cloudTable3).fill().expand();

       // Fling time and page spacing tune how the scroller snaps between pages.
       PagedScrollPane scroller = new PagedScrollPane(true);
       scroller.setFlingTime(0.5f);
       scroller.setPageSpacing(25f);

       Table pageTable = new Table().pad(10f);

       // one container per world
       int worldNumber = 1;
       // The loop value itself is unused; only the number of entries in numStagesInWorld decides
       // how many cards are built, with world numbers counting from 1.
       for (int i : Constants.numStagesInWorld){
           pageTable.stack(createWordsContainer(worldNumber)).expand().padLeft(20f);
           worldNumber++;
       }

       // All cards sit in one table, which the pane receives as a single page.
       scroller.addPage(pageTable);


       //Header
       totalCoinsButton = new TextButton(Integer.toString(gameData.getCoins()),worldsLevelsUISkin, "total_coins");
       totalCoinsButton.getLabel().setAlignment(Align.left);
       totalCoinsButton.padBottom(10f);

       ImageButtonCustom shopButton = new ImageButtonCustom(worldsLevelsUISkin, "shop");
       shopButton.addListener(new onShopListener());

       ImageButtonCustom backToHomeButton = new ImageButtonCustom(worldsLevelsUISkin, "back");
       backToHomeButton.addListener(new onBackToHomeClickListener());

       Table header = new Table();
       header.pad(20f);
       header.setFillParent(true);
       header.add(totalCoinsButton).expand().left().top();
       header.add(shopButton).expand().right().top();
       header.row();
       header.add(backToHomeButton).expand().left().bottom();

       //Final
       container.addActor(backgroundTable);
       container.add(scroller).expand().fill();
       container.addActor(header);


   }

    /**
     * Takes a 1-based world number and indexes both gameData.getWorldsData() and numStagesInWorld
     * at worldNumber - 1, so both must hold at least that many entries or get/indexing throws.
     */
    public Table createWordsContainer(int worldNumber){
        ArrayList<WorldData> worlds = gameData.getWorldsData();
        WorldData world = worlds.get(worldNumber - 1);


        // Progress counts the entries in the world's stage data; with 3 entries and
        // numStagesInWorld[0] = 20 the card shows "3/20".
        int levelsCompleted = world.getStagesData().size();
        int totalLevels = Constants.numStagesInWorld[worldNumber - 1];

        Image keyImage = new Image(worldsLevelsUISkin.getDrawable("world_key"), Scaling.stretch);
        Image coinsImage = new Image(worldsLevelsUISkin.getDrawable("world_coins"), Scaling.stretch);

        Label secondPartLabel = new Label("", worldsLevelsUISkin, "white-24");
        ImageButtonCustom playButton;
        Image footer;

        // The world's open flag picks the play or locked button style and the matching footer
        // drawable.
        if (world.isOpen()) {
         playButton = new ImageButtonCustom(worldsLevelsUISkin, "world_play");
         footer = new Image(worldsLevelsUISkin.getDrawable("world_footer"), Scaling.stretch);
        }else {
         playButton = new ImageButtonCustom(worldsLevelsUISkin, "world_locked");
         footer = new Image(worldsLevelsUISkin.getDrawable("world_footer_locked"), Scaling.stretch);
        }


        Table headerTable = new Table();
        // The background drawable name is built from the number, so world 2 uses "2_world"; the
        // skin must contain one for each world.
        headerTable.setBackground(worldsLevelsUISkin.getDrawable(Integer.toString(worldNumber) + "_world"));
        headerTable.add(playButton).padTop(60f);

        Table bottomTable = new Table();
        // Only the footer image's drawable is used, as the bottom table's background; the Image
        // itself is never added to a table.
        bottomTable.setBackground(footer.getDrawable());
        bottomTable.padBottom(20f);

        // open worlds show progress, locked worlds show their price
        if (world.isOpen()) {

         secondPartLabel.setText(Integer.toString(levelsCompleted) + "/" + Integer.toString(totalLevels));

         bottomTable.add(keyImage).padRight(15f);
         bottomTable.add(secondPartLabel);
        } else {
         Label coinsLabel = new Label(Integer.toString(world.getPriceCoins()),worldsLevelsUISkin, "white-24");

         bottomTable.add(coinsImage).padRight(15f);
         bottomTable.add(coinsLabel);
        }


        Table content = new Table();
        content.add(headerTable);
        content.row();
        content.add(bottomTable);

        content.setFillParent(true);
        // The world number is stored as the actor name and parsed back in worldClickListener, so
        // the name must stay a plain integer.
        content.setName(Integer.toString(worldNumber));
        // One listener instance is shared by all cards; the clicked card is identified through
        // getListenerActor().
        content.addListener(worldClickListener);

        return content;
    }


    // ################ LISTENERS ###################
    class onShopListener extends InputListener {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // postRunnable runs the screen switch on a later frame, outside this input event's
            // dispatch.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    ScreenTransitionFade transition = ScreenTransitionFade.init(0.5f);
                    game.setScreen(new ShopScreen(game, gameData), transition);
                }
            });
            // Returning true claims the touch, so this listener also receives touchUp, which does
            // nothing here.
            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

        }
    }

    /**
     * Acts on touchUp; scene2d only delivers touchUp to a listener whose touchDown returned true.
     */
    class onBackToHomeClickListener extends InputListener {

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            ScreenTransitionFade transition = ScreenTransitionFade.init(0.5f);
            game.setScreen(new HomeScreen(game), transition);
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            return true;
        }
    }

    public ClickListener worldClickListener = new ClickListener(){
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Parses the 1-based world number stored by createWordsContainer.
            int world = Integer.parseInt(event.getListenerActor().getName());
            // If world is open then go to Level SCREEN else open the dialog for buy it.
            ArrayList<WorldData> worldsData = gameData.getWorldsData();
            if (worldsData.get(world - 1).isOpen()) {
                ScreenTransitionFade transition = ScreenTransitionFade.init(0.5f);
                game.setScreen(new LevelsScreen(game, gameData, world), transition);
            }else {
                // The price shown in the question is the same getPriceCoins value the purchase
                // listener later charges.
                String question = "Do you want to unlock this world for " + Integer.toString(gameData.getWorldsData().get(world - 1).getPriceCoins()) + " coins";
                // Converts to a 0-based index before passing it on, which is what
                // onBuyWorldNowButtonListener expects.
                createBuyNextWorldDialog("World locked", question, world - 1);
            }


        }
    };


    class onBuyWorldNowButtonListener extends InputListener {

        /**
         * A 0-based index into gameData.getWorldsData().
         */
        int selectedWorld;
        public onBuyWorldNowButtonListener(int worldSelected){
            this.selectedWorld = worldSelected;
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // The dialog is hidden and its flag cleared before either branch, so it never stays
            // open over the shop or the rebuilt screen.
            dialogYesNo.hide();
            dialogYesNo.isShowing = false;

            // A balance equal to the price is enough: 500 coins against a price of 300 leaves 200
            // and opens the world.
            if(gameData.getCoins() >= gameData.getWorldsData().get(selectedWorld).getPriceCoins()){
                // buy the world
                gameData.setCoins(gameData.getCoins() - gameData.getWorldsData().get(selectedWorld).getPriceCoins());
                gameData.getWorldsData().get(selectedWorld).setOpen(true);

                // Saves the changed coins and open flag before the UI is refreshed; the rebuild
                // then creates fresh cards that show the world as open.
                MethodsHelper.instance.writeGameDataToFile(gameData);
                // update the text in totalCoins button
                totalCoinsButton.setText(Integer.toString(gameData.getCoins()));

                // update the worlds in the scroll view.
                createWorldsScreenComponents();

            }else{
                // go to shop for buy coins!
                ScreenTransitionFade transition = ScreenTransitionFade.init(0.5f);
                game.setScreen(new ShopScreen(game, gameData), transition);
            }

            // Returning false means this listener does not receive the matching touchUp.
            return false;
        }
    }


    /**
     * Builds a fresh dialog for each locked-world click; the no and close buttons only hide it and
     * clear its flag.
     */
    private void createBuyNextWorldDialog(String title, String question, int selectedWorld) {
        Skin skinDialog = Assets.instance.skinDialog;
        dialogYesNo = new DialogYesNo(title, question, skinDialog, "dialog-small");
        dialogYesNo.setYesButtonListener(new onBuyWorldNowButtonListener(selectedWorld));
        dialogYesNo.setNoButtonListener(new InputListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialogYesNo.hide();
                dialogYesNo.isShowing = false;
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {return true;}
        });

        dialogYesNo.setCloseButtonListener(new InputListener(){
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialogYesNo.hide();
                dialogYesNo.isShowing = false;
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {return true;}
        });

        // The flag is set before show so that only one show is issued while it stays set.
        if (!dialogYesNo.isShowing){
            dialogYesNo.isShowing = true;
            dialogYesNo.show(stage);
        }

    }

    @Override
    public void render(float delta) {
        // Clears to a fixed colour every frame before the stage draws over it.
        Gdx.gl.glClearColor(0.533f, 0.863f, 0.965f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // act advances the cloud actions and scroller animation by delta before drawing.
        stage.act(delta);
        stage.draw();

    }

    @Override
    public void resize(int width, int height) {
        // Passing true centres the camera on the resized viewport.
        stage.getViewport().update(width,height,true);
    }

    @Override
    public void pause() {

    }

    @Override
    public void hide() {
        // The stage is disposed here and recreated in show(), so show must run again before this
        // screen renders.
        stage.dispose();
    }

    // Controlling the back button
    InputProcessor backProcessor = new InputAdapter() {
        @Override
        public boolean keyUp(int keycode) {

            // Backbutton on Android == ESCAPE on Desktop
            if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
                ScreenTransitionFade transition = ScreenTransitionFade.init(0.5f);
                game.setScreen(new HomeScreen(game), transition);
            }

            // Returning false leaves the event unhandled for any later processor.
            return false;
        }
    };


    @Override
    public InputProcessor getInputProcessor() {
        // The stage comes first so UI widgets see input before the back-key handler; a new
        // multiplexer is built on each call.
        return new InputMultiplexer(stage, backProcessor);
    }
}
