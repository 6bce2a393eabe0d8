/*
 * Builds and runs the title menu. show() creates a new stage, loads preferences, loads saved game
 * data or writes defaults on first launch, then lays out the background, drifting clouds and
 * buttons, starts the music and asks the ads-free handler for ownership. The button listeners play
 * sounds, toggle and save the sound preference, open outside links or sharing, or fade to the
 * worlds, upgrade and shop screens, each handed the same GameData object. Back or Escape opens a
 * single reusable quit dialog, and the ads-free callback stores ownership into the game data,
 * writing it only when it changed.
 */
package com.solverix.bubbles.era.screens;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.solverix.bubbles.era.IsAdsFreeCallbackHandler;
import com.solverix.bubbles.era.components.DialogYesNo;
import com.solverix.bubbles.era.components.ImageButtonCustom;
import com.solverix.bubbles.era.game.Assets;
import com.solverix.bubbles.era.game.GameData;
import com.solverix.bubbles.era.game.UpgradeItem;
import com.solverix.bubbles.era.game.WorldData;
import com.solverix.bubbles.era.screens.transitions.ScreenTransition;
import com.solverix.bubbles.era.screens.transitions.ScreenTransitionFade;
import com.solverix.bubbles.era.util.AudioManager;
import com.solverix.bubbles.era.util.Constants;
import com.solverix.bubbles.era.util.GamePreferences;
import com.solverix.bubbles.era.util.MethodsHelper;

public class HomeScreen extends AbstractGameScreen implements IsAdsFreeCallbackHandler {

    private Stage stage;
    private ImageButtonCustom buttonSound;
    private Skin homeUISkin;
    private GamePreferences prefs;
    private Skin dialogSkin;
    /**
     * Created on the first Back/Escape press and kept afterwards, so later presses reuse the same
     * dialog.
     */
    private DialogYesNo dialogYesNo;
    /**
     * Starts as an empty object in show() and is replaced by the saved copy when a data file
     * already exists; the ads-free callback and the screens opened from the buttons all use
     * whichever object this holds.
     */
    private GameData gameData;
    private FileHandle gameDataFile;

    public HomeScreen(DirectedGame game) {
        super(game);
    }

    /**
     * The order matters: preferences must load before the UI reads prefs.sound, and game data must
     * be ready before the ads-free result arrives, because that callback compares against and
     * writes gameData.
     */
    @Override
    public void show() {

        // A new Stage is made on each show because hide() disposes the previous one.
        stage = new Stage(new ExtendViewport(Constants.VIEWPORT_GUI_WIDTH, Constants.VIEWPORT_GUI_HEIGHT));
        stage.setViewport(new ExtendViewport(Constants.VIEWPORT_GUI_WIDTH, Constants.VIEWPORT_GUI_HEIGHT));

        gameData = new GameData();

        // Load Preferences
        prefs = GamePreferences.instance;
        prefs.load();

        // Get the GameDataFile
        gameDataFile = Gdx.files.local("bin/bdta");

        // gameDataFile is used here only to decide whether defaults are generated; the actual
        // reading and writing go through MethodsHelper.
        readOrGenerateDefaultJsonFirstTime();

        // Build User Interface after loading Preferences
        createHomeScreenComponents();

        // Catch the Back key so the game handles it itself
        Gdx.input.setCatchBackKey(true);

        // Start BGM
        AudioManager.instance.play(Assets.instance.music.song01);

        // Hide the Banner Ad
        game.myAdsHandler.showAds(false);

        // Check if AdsFree Pack product to see if is owned
        game.myIsAdsFreeHandles.isShowAdsOwned(this);

        // Set GA screen name.
        game.myGoogleAnalyticsHandler.setTrackerScreenName("com.solverix.bubbles.era.android.Home");


    }

    /**
     * Builds four full-screen layers on the stage: a table holding the stacked background, clouds
     * and logo plus the bottom row of sound, social and share buttons, then separate tables for
     * the centred play button, the shop button at bottom-left and the upgrade button at
     * bottom-right.
     */
    private void createHomeScreenComponents() {

        // Clearing first means a rebuild does not stack a second set of actors over the old ones.
        stage.clear();

        dialogSkin = Assets.instance.skinDialog;

        homeUISkin = Assets.instance.skinHomeUI;

        Table mainTable = new Table();

        mainTable.setFillParent(true);

        Table backgroundTable = new Table();

        backgroundTable.setFillParent(true);
        backgroundTable.align(Align.bottom);

        // Scaling.stretch lets the background fill its cell whatever the screen's aspect ratio, at
        // the cost of distortion.
        Image backgroundImage = new Image(homeUISkin.getDrawable("bacground"), Scaling.stretch);

        Table logoTable = new Table();

        logoTable.setFillParent(true);
        Image logoImage = new Image(homeUISkin.getDrawable("logo"));
        // expandY with top alignment pins the logo to the top of its full-screen table, and
        // padBottom keeps at least 100 units below it.
        logoTable.add(logoImage).align(Align.top).padBottom(100).expandY();

        Image cloud1 = new Image(Assets.instance.worldDecoration.cloud01);
        Image cloud2 = new Image(Assets.instance.worldDecoration.cloud02);
        Image cloud3 = new Image(Assets.instance.worldDecoration.cloud03);
        Image cloud4 = new Image(Assets.instance.worldDecoration.cloud02);
        Image cloud5 = new Image(Assets.instance.worldDecoration.cloud01);
        Image cloud6 = new Image(Assets.instance.worldDecoration.cloud03);
        Image cloud7 = new Image(Assets.instance.worldDecoration.cloud02);
        Image cloud8 = new Image(Assets.instance.worldDecoration.cloud01);
        Image cloud9 = new Image(Assets.instance.worldDecoration.cloud02);


        // Drift each cloud to the left, then 100 times jump it back to the right and drift it left again
        //moveBy(xAmount, yAmount, duration)
        cloud1.addAction(sequence(moveBy(-250, 0, 20), repeat(100, sequence(moveBy(1450, 0), moveBy(-1450, 0, 60)))));
        // Trace for cloud1: from layout position x it drifts to x-250 over 20 s, then each of the
        // 100 cycles jumps instantly to x+1200 and glides back to x-250 over 60 s, so each cycle
        // ends where the first drift stopped; the 56, 60 and 64 second durations give neighbouring
        // clouds slightly different speeds.
        cloud2.addAction(sequence(moveBy(-250, 0, 20), repeat(100, sequence(moveBy(1450, 0), moveBy(-1450, 0, 56)))));
        cloud3.addAction(sequence(moveBy(-250, 0, 20), repeat(100, sequence(moveBy(1450, 0), moveBy(-1450, 0, 60)))));

        // The middle group first drifts further (-750 over 40 s), so it starts its loop offset
        // from the left-hand clouds.
        cloud4.addAction(sequence(moveBy(-750, 0, 40), repeat(100, sequence(moveBy(1450, 0), moveBy(-1450, 0, 60)))));
        cloud5.addAction(sequence(moveBy(-750, 0, 40), repeat(100, sequence(moveBy(1450, 0), moveBy(-1450, 0, 56)))));
        cloud6.addAction(sequence(moveBy(-750, 0, 40), repeat(100, sequence(moveBy(1450, 0), moveBy(-1450, 0, 60)))));

        // The right-hand group drifts -1200 over 60 s before looping, bringing it from the right
        // edge into view.
        cloud7.addAction(sequence(moveBy(-1200, 0, 60), repeat(100, sequence(moveBy(1450, 0), moveBy(-1450, 0, 64)))));
        cloud8.addAction(sequence(moveBy(-1200, 0, 60), repeat(100, sequence(moveBy(1450, 0), moveBy(-1450, 0, 60)))));
        cloud9.addAction(sequence(moveBy(-1200, 0, 60), repeat(100, sequence(moveBy(1450, 0), moveBy(-1450, 0, 56)))));


        // Each group is a two-row column placed left, centre or right, with bottom padding spacing
        // the two clouds vertically.
        Table group1 = new Table();
        group1.align(Align.top);
        group1.add(cloud1).expandX().left().padBottom(105).top();
        group1.row();
        group1.add(cloud2).expandX().left();

        Table group2 = new Table();
        group2.align(Align.top);
        group2.add(cloud4).expandX().center().padBottom(80);
        group2.row();
        group2.add(cloud5).expandX().center();

        Table group3 = new Table();
        group3.align(Align.top);
        group3.add(cloud7).expandX().right().padBottom(90);
        group3.row();
        group3.add(cloud8).expandX().right();

        Table groupCloud = new Table();
        // The 300 bottom padding keeps the cloud band in the upper part of the screen, clear of
        // the bottom button row.
        groupCloud.padBottom(300);
        groupCloud.setFillParent(true);
        groupCloud.add(group1).fill().expand().top();
        groupCloud.add(group2).fill().expand().top();
        groupCloud.add(group3).fill().expand().top();

        // Stacked actors are drawn in order, so the clouds sit over the background and the logo
        // over both.
        backgroundTable.stack(backgroundImage, groupCloud, logoTable);

        final ImageButton buttonPlay = new ImageButton(homeUISkin, "play");
        buttonPlay.addListener(new onPlayerListener());

        // The checked state stands for sound on: the third drawable is the checked image, while
        // the unchecked and pressed states both use the off image.
        buttonSound = new ImageButtonCustom(homeUISkin.getDrawable("btn_sound_off"), homeUISkin.getDrawable("btn_sound_off"), homeUISkin.getDrawable("btn_sound"));
        buttonSound.addListener(new onSoundListener());

        if (prefs.sound) {
            buttonSound.setChecked(true);
        } else {
            buttonSound.setChecked(false);
        }

        ImageButtonCustom buttonFacenbook = new ImageButtonCustom(homeUISkin, "facebook");
        buttonFacenbook.addListener(new onFacebookListener());

        ImageButtonCustom buttonShare = new ImageButtonCustom(homeUISkin, "share");
        buttonShare.addListener(new onShareListener());

        ImageButtonCustom buttonUpgrade = new ImageButtonCustom(homeUISkin, "upgrade");
        buttonUpgrade.addListener(new onPowerUpsListener());

        ImageButtonCustom buttonShop = new ImageButtonCustom(homeUISkin, "shop");
        buttonShop.addListener(new onFreeCoinsListener());

        // Added as a plain child rather than a cell, the background table fills the screen
        // independently while the cells added below form a bottom row of three buttons 40 apart
        // and 40 above the edge.
        mainTable.addActor(backgroundTable);

        mainTable.bottom();
        mainTable.padBottom(40);

        mainTable.add(buttonSound).space(40);

        mainTable.add(buttonFacenbook).space(40);

        mainTable.add(buttonShare).space(40);

        // A fill-parent table centres its single cell, which places the play button in the middle
        // of the screen.
        Table tablePlay = new Table();
        tablePlay.setFillParent(true);
        tablePlay.add(buttonPlay);

        Table tableLeft = new Table();
        tableLeft.setFillParent(true);
        tableLeft.pad(40);
        tableLeft.add(buttonShop).left().expand().bottom();

        Table tableRight = new Table();
        tableRight.setFillParent(true);
        tableRight.pad(40);
        tableRight.add(buttonUpgrade).right().expand().bottom();

        // Later actors draw on top and are hit-tested first, so the play, shop and upgrade tables
        // lie over the main table.
        stage.addActor(mainTable);
        stage.addActor(tablePlay);
        stage.addActor(tableLeft);
        stage.addActor(tableRight);
    }

    /**
     * On first launch builds default data (ads shown, one WorldData per world, six upgrade items)
     * and writes it out; otherwise replaces gameData with the stored copy.
     */
    private void readOrGenerateDefaultJsonFirstTime() {
        if (!gameDataFile.exists()) {

            gameData.setHideAds(false);

            // One price per world; only the first three are set, and any further entries keep
            // Java's default of 0.
            int[] worldCoinsPrice = new int[Constants.numStagesInWorld.length];

            worldCoinsPrice[0] = 0;
            worldCoinsPrice[1] = 3000;
            worldCoinsPrice[2] = 4000;

            // Add a WorldData per world and set default values
            for (int i = 0; i < Constants.numStagesInWorld.length; i++) {
                WorldData wd = new WorldData();
                // Worlds are numbered from 1, so i=0 becomes world 1, which is open and free,
                // while i=1 becomes world 2, closed at 3000 coins.
                wd.setWorld(i + 1);
                wd.setPriceCoins(worldCoinsPrice[i]);
                if (i == 0) {
                    wd.setOpen(true);
                } else {
                    wd.setOpen(false);
                }
                gameData.getWorldsData().add(wd);
            }


            // Six items with types 0 to 5, each starting at level 0 with its own starting value.
            UpgradeItem[] upgradeItems = new UpgradeItem[6];

            upgradeItems[0] = new UpgradeItem();
            upgradeItems[0].setType(0);
            upgradeItems[0].setCurrentValue(0.8f);
            upgradeItems[0].setCurrentLevel(0);

            upgradeItems[1] = new UpgradeItem();
            upgradeItems[1].setType(1);
            upgradeItems[1].setCurrentValue(2.0f);
            upgradeItems[1].setCurrentLevel(0);

            upgradeItems[2] = new UpgradeItem();
            upgradeItems[2].setType(2);
            upgradeItems[2].setCurrentValue(3.0f);
            upgradeItems[2].setCurrentLevel(0);

            upgradeItems[3] = new UpgradeItem();
            upgradeItems[3].setType(3);
            upgradeItems[3].setCurrentValue(2.5f);
            upgradeItems[3].setCurrentLevel(0);

            upgradeItems[4] = new UpgradeItem();
            upgradeItems[4].setType(4);
            upgradeItems[4].setCurrentValue(3.0f);
            upgradeItems[4].setCurrentLevel(0);

            upgradeItems[5] = new UpgradeItem();
            upgradeItems[5].setType(5);
            upgradeItems[5].setCurrentValue(6.5f);
            upgradeItems[5].setCurrentLevel(0);

            gameData.setUpgradeItems(upgradeItems);
            MethodsHelper.instance.writeGameDataToFile(gameData);

        } else {
            // The object read from storage replaces the empty one made in show(), so values such
            // as hide-ads come from the saved data.
            gameData = MethodsHelper.instance.readGameDataFromFile();
        }
    }

    /**
     * Returning true from touchDown is what makes scene2d deliver the matching touchUp, so the
     * action runs on release; the other button listeners follow the same pattern.
     */
    class onPlayerListener extends InputListener {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            AudioManager.instance.play(Assets.instance.sounds.buttonClick);
            ScreenTransition transition = ScreenTransitionFade.init(0.5f);
            // The new screen receives this screen's gameData object, so it works on the data
            // loaded here.
            game.setScreen(new WorldsScreen(game, gameData), transition);
        }
    }

    class onPowerUpsListener extends InputListener {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            ScreenTransition transition = ScreenTransitionFade.init(0.5f);
            // Unlike the play button, no click sound is played before this fade to the upgrade
            // screen.
            game.setScreen(new UpgradeScreen(game, gameData), transition);
        }
    }

    class onSoundListener extends InputListener {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // The button is set to match the value the preference is about to flip to, so on stays
            // checked and off stays unchecked.
            if (prefs.sound) {
                buttonSound.setChecked(false);
            } else {
                buttonSound.setChecked(true);
            }

            prefs.sound = !prefs.sound;
            // Saving before AudioManager is notified means the manager can read the stored setting
            // when it reacts.
            prefs.save();

            AudioManager.instance.onSettingsUpdated();
        }
    }

    class onFacebookListener extends InputListener {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // Hands a fixed web address to the platform, which opens it outside the game.
            Gdx.net.openURI("https://social.example/gamepage");
        }
    }

    class onShareListener extends InputListener {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            // Sharing is delegated to the platform-side email client handler on the game object.
            game.myEmailClientHandler.openEmailClientForShare();
        }
    }

    class onFreeCoinsListener extends InputListener {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // Fades over 0.5 s to the shop screen with the same game data.
            ScreenTransition transition = ScreenTransitionFade.init(0.5f);
            game.setScreen(new ShopScreen(game, gameData), transition);
        }
    }

    @Override
    public void render(float deltaTime) {

        // Clears to a fixed teal colour before the stage advances its actions, such as the cloud
        // drifts, and draws.
        Gdx.gl.glClearColor(0.431f, 0.792f, 0.808f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act(deltaTime);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true recentres the camera, so the ExtendViewport's extra space is split evenly
        // around the GUI area.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void hide() {
        // Only the stage is released; show() builds a new one, so the screen can be shown again.
        stage.dispose();
    }

    @Override
    public void pause() {

    }

    /**
     * Shows the quit dialog once, however often Back is pressed: isShowing is set when shown and
     * cleared by each button that hides it.
     */
    private void createQuitDialog() {
        if (dialogYesNo == null) {
            dialogYesNo = new DialogYesNo("Quit", "Do you really want to quit?", dialogSkin, "dialog-small");
        }

        // The three listeners are registered again on every call, while the dialog object itself
        // is reused.
        dialogYesNo.setYesButtonListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                dialogYesNo.hide();
                dialogYesNo.isShowing = false;
                // Hiding and clearing the flag before exit keeps the dialog state consistent if
                // exit does not end the app at once.
                Gdx.app.exit();
            }
        });

        dialogYesNo.setNoButtonListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                dialogYesNo.hide();
                dialogYesNo.isShowing = false;
            }
        });

        dialogYesNo.setCloseButtonListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                dialogYesNo.hide();
                dialogYesNo.isShowing = false;
            }
        });

        // Guards against showing the same dialog twice on the stage when Back is pressed while it
        // is already open.
        if (!dialogYesNo.isShowing) {
            dialogYesNo.isShowing = true;
            dialogYesNo.show(stage);
        }
    }


    @Override
    public InputProcessor getInputProcessor() {
        // The stage gets events first so its buttons respond before the back-key check.
        return new InputMultiplexer(stage, backProcessor);
    }

    // Check for Back Key and create a confirmation dialog if needed
    InputProcessor backProcessor = new InputAdapter() {
        @Override
        public boolean keyUp(int keycode) {
            // Check if back or Esc. has been pressed
            if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
                // Do the action when back or Esc. is pressed
                // Dialog quit
                createQuitDialog();

            }

            // Returning false leaves the key unconsumed, so other processors after this one can
            // still see it.
            return false;
        }
    };

    /**
     * Receives the ownership result requested in show(); the data is rewritten only when ownership
     * differs from the stored flag, for example stored false and owned true gives a write, while
     * equal values give none.
     */
    @Override
    public void isAdsFreeOwnedResult(boolean isAdsFreeOwned) {

        if (isAdsFreeOwned != gameData.isHideAds()) {
            gameData.setHideAds(isAdsFreeOwned);
            MethodsHelper.instance.writeGameDataToFile(gameData);
        }

    }
}
