/*
 * Runs one stage of the platformer. It loads the tiled map for the given world and stage, builds
 * the Level, camera helper, parallax backdrop and a scene2d HUD, then drives play through update
 * (simulation, collision tests, powerup HUD upkeep, end-of-life handling) and render (HUD drawing
 * plus movement from held buttons). Collision tests call handler methods that change the dino, the
 * enemies, the shared GameData and the current StageData, which are written to file at pickups,
 * purchases and stage ends. Pause, results, extra-life, shop, info-panel and report dialogs set
 * stopUpdatingScreen to freeze update and clear it when closed. Rewarded-video results come back
 * through rewardUserForCompletedVideo and purchase results through PurchaseListened, and both act
 * on fields set before the request was made.
 */
package com.solverix.bubbles.era.android.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.net.HttpParametersUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.solverix.bubbles.era.android.IabInterface;
import com.solverix.bubbles.era.android.VideoAdsCallback;
import com.solverix.bubbles.era.android.components.DialogBuyBalloons;
import com.solverix.bubbles.era.android.components.DialogBuyHiddenStep;
import com.solverix.bubbles.era.android.components.DialogBuyShield;
import com.solverix.bubbles.era.android.components.DialogCustomAd;
import com.solverix.bubbles.era.android.components.DialogGameResults;
import com.solverix.bubbles.era.android.components.DialogGetLife;
import com.solverix.bubbles.era.android.components.DialogInfoPanel;
import com.solverix.bubbles.era.android.components.DialogOk;
import com.solverix.bubbles.era.android.components.DialogPause;
import com.solverix.bubbles.era.android.components.DialogReportLevel;
import com.solverix.bubbles.era.android.components.DialogYesNo;
import com.solverix.bubbles.era.android.objects.Bubble;
import com.solverix.bubbles.era.android.objects.CaveDoor;
import com.solverix.bubbles.era.android.objects.Clouds;
import com.solverix.bubbles.era.android.objects.ElevatorHorizontal;
import com.solverix.bubbles.era.android.objects.ElevatorVertical;
import com.solverix.bubbles.era.android.objects.EnemyBlackSpider;
import com.solverix.bubbles.era.android.objects.EnemyBrainer;
import com.solverix.bubbles.era.android.objects.EnemyElm;
import com.solverix.bubbles.era.android.objects.EnemyGile;
import com.solverix.bubbles.era.android.objects.EnemyGorgon;
import com.solverix.bubbles.era.android.objects.EnemyGreenhorn;
import com.solverix.bubbles.era.android.objects.EnemyPiranha;
import com.solverix.bubbles.era.android.objects.EnemyPtera;
import com.solverix.bubbles.era.android.objects.EnemySillyBilly;
import com.solverix.bubbles.era.android.objects.EnemySlugger;
import com.solverix.bubbles.era.android.objects.EnemyThorn;
import com.solverix.bubbles.era.android.objects.EnemyToothTrap;
import com.solverix.bubbles.era.android.objects.FailZone;
import com.solverix.bubbles.era.android.objects.GoldCoin;
import com.solverix.bubbles.era.android.objects.InfoPanel;
import com.solverix.bubbles.era.android.objects.Key;
import com.solverix.bubbles.era.android.objects.Mountains;
import com.solverix.bubbles.era.android.objects.PlayerDino;
import com.solverix.bubbles.era.android.objects.PowerUpBadMushroom;
import com.solverix.bubbles.era.android.objects.PowerUpBalloon;
import com.solverix.bubbles.era.android.objects.PowerUpDoubleCoins;
import com.solverix.bubbles.era.android.objects.PowerUpFreeze;
import com.solverix.bubbles.era.android.objects.PowerUpHiddenStep;
import com.solverix.bubbles.era.android.objects.PowerUpJump;
import com.solverix.bubbles.era.android.objects.PowerUpLife;
import com.solverix.bubbles.era.android.objects.PowerUpShield;
import com.solverix.bubbles.era.android.objects.Terrain;
import com.solverix.bubbles.era.android.objects.VolcanoBubble;
import com.solverix.bubbles.era.android.screens.DirectedGame;
import com.solverix.bubbles.era.android.screens.GameScreen;
import com.solverix.bubbles.era.android.screens.LevelsScreen;
import com.solverix.bubbles.era.android.screens.ShopScreen;
import com.solverix.bubbles.era.android.screens.WorldsScreen;
import com.solverix.bubbles.era.android.screens.transitions.ScreenTransitionFade;
import com.solverix.bubbles.era.android.util.AudioManager;
import com.solverix.bubbles.era.android.util.CameraHelper;
import com.solverix.bubbles.era.android.util.Constants;
import com.solverix.bubbles.era.android.util.GamePreferences;
import com.solverix.bubbles.era.android.util.MethodsHelper;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds all mutable per-stage state. init() resets that state so the same instance can serve
 * replays, while the HUD stage and gameData live on across a replay. As a VideoAdsCallback it
 * receives rewarded-video completion, and what the reward is depends on rewardedAdType, set by the
 * button that asked for the video.
 */
public class WorldController implements Disposable, VideoAdsCallback {

    /**
     * Coin price of skipping a stage in the buy-next-level dialog; for example, 1200 coins drop to
     * 300 after paying.
     */
    public static final int COINS_TO_UNLOCK_NEXT_STAGE = 900;
    // Game Objects
    public Level level;
    /**
     * Tiled map of the current stage. init() disposes the previous map before loading the next
     * one, and dispose() frees the last one.
     */
    public TiledMap levelMap;
    /**
     * Follows the dino. The target is set to null when the dino dies so the camera stops
     * following, and the life reward sets it back.
     */
    public CameraHelper cameraHelper;
    /**
     * Mountains and clouds are both sized from the level length computed in init().
     */
    Mountains mountains;
    Clouds clouds;
    /**
     * HUD stage, created once in createGUIComponents and cleared and refilled on each init();
     * every dialog is shown on it.
     */
    public Stage stage;
    private TextButton txtGoldCoinsColected;
    private ImageButton buttonFire;
    /**
     * Shares one stacked cell with the fire button; only one of the two is visible at a time.
     */
    private ImageButton buttonCaveOpenDoor;
    private TextButton buttonUseBalloon;
    private TextButton buttonUseHiddenStep;
    private TextButton buttonUseShield;
    /**
     * Progress record for this stage. It is either the stored entry at index currentStage - 1 of
     * the world's list, or a fresh record that only enters the list when
     * addOrUpdateCurrentStageData or saveGameResultsToFile runs.
     */
    StageData currentStageData;
    // CAVE DOOR
    private CaveDoor currentDoor;
    private Skin dialogSkin;
    private Skin gameUISkin;
    /**
     * Column of icons for active powerups and the key. Pickups append images to it and powerups
     * that reach FINISHED remove theirs.
     */
    private Table tableCenterRight;

    //Dialogs
    DialogPause dialogPause;
    private DialogGameResults dialogGameResults;
    private DialogOk dialogOk;
    private DialogYesNo dialogYesNo;
    private DialogInfoPanel dialogInfoPanel;
    /**
     * While true, update() returns at once, so the level freezes. Dialogs set it and their close
     * buttons clear it. render() does not check it, so the HUD and dialogs keep drawing and
     * reacting.
     */
    private boolean stopUpdatingScreen = false;
    /**
     * True while the left or right button is held; render() turns these into horizontal velocity
     * every frame.
     */
    private boolean playerGoLeft = false;
    private boolean playerGoRight = false;
    /**
     * Together with the two first-time flags below, this switches the shared cell between the fire
     * and door buttons. update() sets it true each frame and a door collision sets it false; the
     * first-time flags make each swap happen only once per transition.
     */
    private boolean showFireButton = true;
    private DirectedGame game;
    private int currentWorld;
    private int currentStage;
    /**
     * Coins gained in this stage, doubled ones included. It is shown on the results dialog and
     * paid out again by the double-coin video reward.
     */
    private int goldCoinScoreInStage = 0;
    /**
     * Kills and the countable enemy total give the kill percentage used for stars.
     */
    private int numKilledEnemiesInStage;
    private int numTotalKillingEnemiesInStage;
    private GameData gameData;
    /**
     * Lives left, from 2 down to 0. The HUD has two life icons, and life pickups never raise the
     * count above 2.
     */
    private int numDinoLives = 2;
    private boolean showFirstTimeFireButton = true;
    private boolean showFirstTimeOpenDoorButton = true;

    private Image dinoLife1;
    private Image dinoLife2;
    private Image badMashroomImage;
    private Image shieldImage;
    private Image balloonImage;
    private Image freezeImage;
    private Image hiddenStepImage;
    private Image doubleCoinsImage;
    private Image jumpImage;
    private DialogBuyShield dialogBuyShield;
    private DialogBuyBalloons dialogBuyBalloon;
    private DialogBuyHiddenStep dialogBuyHiddenStep;
    // FOR AD Control
    private int stagesPassed;
    /**
     * Set once an interstitial has been shown from the results dialog, so a later tap on that
     * dialog moves on instead of asking for another ad.
     */
    private boolean isAdShown;
    private GamePreferences prefs;
    /**
     * Makes the extra-life dialog appear once per death; the life reward clears it so a later
     * death offers it again.
     */
    private boolean isDialogGetLifeCreated;
    /**
     * Height where a revived dino is placed. It starts as the spawn y at init() and becomes the
     * camera-tracked y when the dino touches a fail zone.
     */
    private float dinoFirstPosOnFailZone;
    private boolean isUserGetLifeSuccessful;
    private DialogCustomAd dialogCustomAd;
    /**
     * Which reward a finished video pays out; set just before the video is requested.
     */
    private REWARDED_AD_TYPE rewardedAdType;
    /**
     * Allows the double-coin video reward only once per init().
     */
    private boolean isVideoRewardCompleted;
    /**
     * 1 or 2, drawn on each init(); picks which of two store pages the results-dialog ad button
     * opens.
     */
    private int randomAdNumber;
    /**
     * These two x positions are compared on each terrain contact to tell a grounded dino that
     * stands from one that runs.
     */
    private float currentDinoXPos;
    private float oldDinoXPos;
    /**
     * Lets the hidden-step powerup be used only once per attempt.
     */
    private boolean isHiddenStepPowerUpUsed = false;
    private DialogGetLife dialogGetLife;
    /**
     * Shows a blank key drawable until the level key is collected.
     */
    private Image keyImage;

    /**
     * Stores the world and stage numbers, both counted from 1, and builds the stage through
     * init(). The world must already have an entry in gameData, because init() indexes its list
     * with currentWorld - 1.
     */
    public WorldController(DirectedGame game, GameData gameData, int currentWorld, int
            currentStage) {
        this.game = game;
        this.gameData = gameData;
        this.currentWorld = currentWorld;
        this.currentStage = currentStage;
        init();
    }

    /**
     * Resets every per-attempt flag and counter, then builds the stage. The order matters: the
     * Level must exist before the camera, backdrop, HUD and enemy count read from it. Called from
     * the constructor and from both replay buttons, so it must work on an instance that already
     * holds a map and a stage.
     */
    private void init() {
        playerGoLeft = false;
        playerGoRight = false;
        showFireButton = true;
        showFirstTimeFireButton = true;
        showFirstTimeOpenDoorButton = true;
        isHiddenStepPowerUpUsed = false;

        stopUpdatingScreen = false;
        goldCoinScoreInStage = 0;
        numKilledEnemiesInStage = 0;
        // Every attempt starts with the two lives that the HUD shows as full icons.
        numDinoLives = 2;
        isVideoRewardCompleted = false;
        isAdShown = false;
        isDialogGetLifeCreated = false;
        isUserGetLifeSuccessful = false;
        rewardedAdType = REWARDED_AD_TYPE.NONE;
        // Drawn once per attempt, so the ad button keeps the same target until the next replay.
        randomAdNumber = MethodsHelper.instance.randInt(1, 2);

        // For example, world 2, stage 5 loads "data/level_2_5.tmx". A replay frees the map before.
        if (levelMap != null) levelMap.dispose();
        levelMap = new TmxMapLoader().load("data/level_" + Integer.toString(currentWorld)
                + "_" + Integer.toString(currentStage) + ".tmx");
        MapProperties prop = levelMap.getProperties();
        // Width in tiles and tile width in pixels come from the TMX map properties.
        int mapWidth = prop.get("width", Integer.class);
        int tilePixelWidth = prop.get("tilewidth", Integer.class);
        int mapPixelWidth = mapWidth * tilePixelWidth;
        // Converts the map width to the length used by the camera and backdrop; for example, 120
        // tiles of 64 pixels give 7680 pixels, and ceil(7680 / 56) = 138.
        int levelLength = (int) Math.ceil(mapPixelWidth / 56.0f);

        level = new Level(levelMap, gameData, currentWorld);
        // The camera starts at the dino's spawn height and is limited by the level length.
        cameraHelper = new CameraHelper(level.playerDino.position.y, levelLength);
        // Until a fail zone is touched, a revived dino is put back at the spawn height.
        dinoFirstPosOnFailZone = level.playerDino.position.y;
        // Starting from the spawn x means a dino that has not moved by its first landing reads as
        // standing.
        oldDinoXPos = level.playerDino.position.x;
        cameraHelper.setTarget(level.playerDino);
        mountains = new Mountains(levelLength, currentWorld);
        // The clouds span 10 units more than the mountains.
        clouds = new Clouds(levelLength + 10, currentWorld);
        dialogSkin = Assets.instance.skinDialog;

        // Counted before the HUD is built, from the same gameData the results dialog later uses.
        stagesPassed = calculateStagesPassed();
        createGUIComponents();
        // Counted after the Level is built and before any kill, so it holds the full number of
        // enemies in the eight countable groups.
        numTotalKillingEnemiesInStage = calcTotalKillingEnemiesInStage();

        currentStageData = new StageData();
        // A stage whose number fits in the stored list has its record at index currentStage - 1;
        // for example, stage 3 with five records uses index 2.
        if (currentStage <= gameData.getWorldsData().get(currentWorld - 1).getStagesData()
                .size()) {
            currentStageData = gameData.getWorldsData().get(currentWorld - 1).getStagesData()
                    .get(currentStage - 1);
            // For each of the three single-instance powerups, the stored collected flag decides
            // whether setCollected(false) is called on the level's object.
            if (currentStageData.isPowerupBalloonCollectd())
                level.balloonPowerUp.setCollected(false);
            if (currentStageData.isPowerupHiddenStepCollectd())
                level.hiddenStepPowerUp.setCollected(false);
            if (currentStageData.isPowerupShieldCollectd())
                level.shieldPowerUp.setCollected(false);
        } else {
            // A stage beyond the stored list gets a blank record: not passed, zero stars and none
            // of the three powerups collected.
            currentStageData.setPowerupShieldCollectd(false);
            currentStageData.setPowerupHiddenStepCollectd(false);
            currentStageData.setPowerupBalloonCollectd(false);
            currentStageData.setStage(currentStage);
            currentStageData.setPassed(false);
            currentStageData.setNumStars(0);
        }
        controlAds();
        prefs = GamePreferences.instance;
        // Loads the stored preferences, which include the time of the last interstitial that the
        // results dialog reads.
        prefs.load();
        // A new listener is added on every init(), replays included; it replaces the one before.
        game.addPurchaseListener(new PurchaseListened());

    }

    /**
     * Builds the HUD. The stage is created only on the first call; later calls from init() clear
     * every actor, open dialogs included, and rebuild the layout, so all images and buttons are
     * new objects after a replay.
     */
    private void createGUIComponents() {
        if (stage == null) {
            stage = new Stage(new ExtendViewport(Constants.VIEWPORT_GUI_WIDTH, Constants.VIEWPORT_GUI_HEIGHT));
            stage.setViewport(new ExtendViewport(Constants.VIEWPORT_GUI_WIDTH, Constants.VIEWPORT_GUI_HEIGHT));
        }
        stage.clear();

        gameUISkin = Assets.instance.skinGameUI;
        //Create the table to arrange
        Table table = new Table();
        table.setFillParent(true);
        Table tableTopLeftLeft = new Table();
        Table tableTopRight = new Table();
        Table tableBottomRight = new Table();
        tableCenterRight = new Table();
        // Place holder elements for powerups
        badMashroomImage = new Image(Assets.instance.collectibleItems.badMushroomPowerup);
        shieldImage = new Image(Assets.instance.collectibleItems.shieldPowerup);
        balloonImage = new Image(Assets.instance.collectibleItems.balloonPowerup);
        freezeImage = new Image(Assets.instance.collectibleItems.freezePowerup);
        doubleCoinsImage = new Image(Assets.instance.collectibleItems.doubleCoinsPowerup);
        jumpImage = new Image(Assets.instance.collectibleItems.jumpPowerup);
        keyImage = new Image(Assets.instance.collectibleItems.key_blank);

        // Hidden step for powerup information usage
        hiddenStepImage = new Image(Assets.instance.collectibleItems.hiddenStepPowerup);

        // Dinos life images
        dinoLife1 = new Image(gameUISkin, "dino_life");
        dinoLife2 = new Image(gameUISkin, "dino_life");

        // Create fire button
        buttonFire = new ImageButton(gameUISkin, "button_fire");
        buttonFire.addListener(new onPlayerFireListener());
        // Collected coins
        txtGoldCoinsColected = new TextButton(Integer.toString(gameData.getCoins()), gameUISkin,
                "button_total_gold");
        // Display only, so it is not touchable; gold pickups and purchases update its text.
        txtGoldCoinsColected.setTouchable(Touchable.disabled);
        txtGoldCoinsColected.getLabel().setAlignment(Align.left);
        txtGoldCoinsColected.padBottom(10.0f);

        // Create caves door button
        buttonCaveOpenDoor = new ImageButton(gameUISkin, "button_door");
        buttonCaveOpenDoor.addListener(new onOpenCaveDoorListener());

        // Create jump button
        ImageButton buttonJump = new ImageButton(gameUISkin, "button_jump");
        buttonJump.addListener(new onPlayerJumpListener());
        // Create pause button
        ImageButton buttonPause = new ImageButton(gameUISkin, "button_pause");
        buttonPause.addListener(new onGamePauseListener());
        // Create go left button
        ImageButton buttonLeft = new ImageButton(gameUISkin, "button_left");
        buttonLeft.addListener(new onPlayerGoLeftListener());
        // Create go right button
        ImageButton buttonRight = new ImageButton(gameUISkin, "button_right");
        buttonRight.addListener(new onPlayerGoRightListener());

        // Create use items buttons - images incorporated in the button code
        buttonUseHiddenStep = new TextButton(Integer.toString(gameData.getPowerupHiddenStep()),
                gameUISkin, "button_use_hidden_step");
        buttonUseShield = new TextButton(Integer.toString(gameData.getPowerupShield()), gameUISkin,
                "button_use_shield");
        buttonUseBalloon = new TextButton(Integer.toString(gameData.getPowerupBalloon()),
                gameUISkin, "button_use_balloon");
        buttonUseShield.addListener(new onUseShieldistener());
        buttonUseHiddenStep.addListener(new onUseHiddenStepListener());
        buttonUseBalloon.addListener(new onUseBalloonListener());
        buttonUseHiddenStep.getLabel().setAlignment(Align.bottomRight);
        buttonUseHiddenStep.padRight(7).padBottom(7);
        buttonUseShield.getLabel().setAlignment(Align.bottomRight);
        buttonUseShield.padRight(7).padBottom(7);
        buttonUseBalloon.getLabel().setAlignment(Align.bottomRight);
        buttonUseBalloon.padRight(7).padBottom(7);

        // Add the buttons to tables
        tableTopLeftLeft.pad(0, 20, 0, 20);
        tableTopLeftLeft.add(txtGoldCoinsColected).left().expandX();
        tableTopLeftLeft.add(dinoLife1).right();
        tableTopLeftLeft.add(dinoLife2).right();
        tableTopLeftLeft.add(buttonPause).right();
        tableBottomRight.add(buttonLeft).left().padBottom(0).padRight(0);
        tableBottomRight.add(buttonRight).left().bottom();
        tableBottomRight.add(buttonFire).right().bottom().expandX().padRight(0);
        // The fire and door buttons are stacked in one bottom-row cell. update() and the door
        // collision switch their visibility so only one of them shows.
        tableBottomRight.stack(buttonFire, buttonCaveOpenDoor).right().bottom().expandX()
                .padRight(0);
        tableBottomRight.add(buttonJump).right().bottom().padBottom(0);
        buttonUseHiddenStep.align(Align.bottom);
        tableTopRight.add(buttonUseHiddenStep).padTop(30).row();
        tableTopRight.add(buttonUseShield).padTop(20).row();
        tableTopRight.add(buttonUseBalloon).padTop(20);

        // Position tables
        table.left().pad(10, 0, 0, 0);
        table.add(tableTopLeftLeft).fillX().expandX().colspan(2);
        table.row();
        tableTopRight.top().left().padLeft(20.0f);
        table.add(tableTopRight).fill().expandX();
        tableCenterRight.top().right().padRight(20.0f);
        // The key icon comes first in the centre-right column; powerup icons are appended below it
        // as they activate.
        tableCenterRight.add(keyImage);
        table.add(tableCenterRight).fill().expand();
        table.row();
        table.add(tableBottomRight).fillX().expandX().colspan(2);

        // Initiate visibilities
        buttonCaveOpenDoor.setVisible(false);

        // Actually add the table
        stage.addActor(table);
    }

    /**
     * Draws the HUD first, so dialogs keep working during the end animation, then turns held
     * direction buttons into horizontal velocity. The velocity is overwritten rather than added
     * to: holding left sets velocity.x to minus the terminal speed every frame. The bad-mushroom
     * powerup flips both buttons, so left then gives plus the terminal speed. When both buttons
     * are held, the right branch runs last and wins.
     */
    public void render(float delta) {
        // Render UI components
        renderStageGui(delta);
        // No steering while the end animation runs or after it has finished.
        if (level.playerDino.dinoEndSate == PlayerDino.DINO_END_STATE.ANIMATION_STARTED ||
                level.playerDino.dinoEndSate == PlayerDino.DINO_END_STATE.ANIMATION_END)
            return;

        // Buttons controls functionalities
        if (playerGoLeft) {
            if (level.playerDino.powerUpBadMushroom.getHasPowerup()) {
                level.playerDino.velocity.x = level.playerDino.terminalVelocity.x;
            } else {
                level.playerDino.velocity.x = -level.playerDino.terminalVelocity.x;
            }
        }
        if (playerGoRight) {
            if (level.playerDino.powerUpBadMushroom.getHasPowerup()) {
                level.playerDino.velocity.x = -level.playerDino.terminalVelocity.x;
            } else {
                level.playerDino.velocity.x = level.playerDino.terminalVelocity.x;
            }
        }
    }

    /**
     * Draws the mountains and then the clouds inside its own begin/end pair, so the clouds end up
     * on top. The caller must pass a batch that has not been begun, since SpriteBatch refuses a
     * second begin.
     */
    public void renderMountains(SpriteBatch batch) {
        batch.begin();
        mountains.render(batch);
        clouds.render(batch);
        batch.end();
    }

    /**
     * Advances one frame unless a dialog has frozen the stage. The order is: button-cell switch,
     * level simulation, dino collisions, bubble collisions, camera, backdrop, then the six powerup
     * HUD updates. Collisions run after level.update so they correct the positions the simulation
     * has just produced, and the camera moves afterwards so it follows the corrected dino.
     * End-of-life handling comes last.
     */
    public void update(float deltaTime) {
        if (stopUpdatingScreen) return;

        // CONTEXT INSENSITIVE INPUTS
        // Handle case if cave door was reached and we still
        // need to show fire button or vice versa
        if (showFireButton && showFirstTimeFireButton) {
            buttonFire.setVisible(true);
            buttonCaveOpenDoor.setVisible(false);
            showFireButton = false;
            showFirstTimeFireButton = false;
            showFirstTimeOpenDoorButton = true;
        }
        // Reset before the collision tests, so it stays true unless a door collision clears it
        // during this frame.
        showFireButton = true;

        // Update objects in the level
        level.update(deltaTime);
        // CHECK FOR COLLISION INTERACTIONS
        testDinoCollisions();
        // CHECK COLLISION ACTIONS WITH BUBBLES
        testBubbleCollisions();
        // camera helper
        cameraHelper.update(deltaTime);
        // The mountains scroll with the camera position after the camera has moved for this frame.
        mountains.updateScrollPosition(cameraHelper.getPosition());
        clouds.update(deltaTime);
        updateBadMushroomPowerUp();
        updateFreezePowerUp();
        updateShieldPowerUp();
        updateBalloonPowerUp();
        updateDoubleCoinsPowerUp();
        updateJumpPowerUp();

        // While the dino's end animation plays, the rest is skipped, so no dialog appears
        // mid-animation.
        if (level.playerDino.dinoEndSate == PlayerDino.DINO_END_STATE.ANIMATION_STARTED) return;
        if (level.playerDino.dinoEndSate == PlayerDino.DINO_END_STATE.ANIMATION_END) {
            // On the first frame after the end animation, the HUD is forced to zero lives and a
            // video life is offered. createGetLifeDialog freezes updates, so this block runs again
            // only after that dialog is closed.
            if (!isDialogGetLifeCreated) {
                numDinoLives = 0;
                updateDinoNumLivesImages();
                createGetLifeDialog("Need extra life?");
                return;
            }
            // Set only inside the life reward; stops the failed dialog from being built while a
            // revive is under way.
            if (isUserGetLifeSuccessful) return;
            // The dialog type is FAILED_NEXT when currentStage - 1 < stagesPassed. With 4 passed
            // records, stage 3 gives 2 < 4 and FAILED_NEXT; stage 5 gives 4 < 4, which is false,
            // and FAILED_BUY.
            DialogGameResults.DIALOG_TYPE dialog_type = currentStage - 1 < stagesPassed ?
                    DialogGameResults.DIALOG_TYPE.FAILED_NEXT : DialogGameResults.DIALOG_TYPE.FAILED_BUY;
            createGameResultsDialog("Level " + Integer.toString(currentStage) + " failed", 0, dialog_type);
            // Freezes updates so the failed dialog is built only once, then saves the coins
            // gathered so far.
            stopUpdatingScreen = true;
            MethodsHelper.instance.writeGameDataToFile(gameData);
        }
    }

    /**
     * Keeps the HUD icon in step with the bad-mushroom status. FINISHED removes the icon and
     * resets the powerup through initPowerUp, so the removal happens once per expiry.
     * BLINKING_STARTING queues five fade cycles, each 0.4 s down to alpha 0.2 and 0.4 s up to 0.8,
     * 4 s in all. It then moves the status to BLINKING so the action is queued only once.
     */
    private void updateBadMushroomPowerUp() {
        // Check if player has powerup and make necessary actions
        if (level.playerDino.powerUpBadMushroom.getStatus() == PlayerDino.POWERUP_STATUS
                .FINISHED) {
            tableCenterRight.removeActor(badMashroomImage);
            level.playerDino.powerUpBadMushroom.initPowerUp();
        } else if (level.playerDino.powerUpBadMushroom.getStatus() == PlayerDino.POWERUP_STATUS
                .BLINKING_STARTING) {
            badMashroomImage.addAction(
                    Actions.repeat(5, Actions.sequence(
                            Actions.alpha(0.2f, 0.4f),
                            Actions.alpha(0.8f, 0.4f)
                    )));
            level.playerDino.powerUpBadMushroom.setStatus(PlayerDino.POWERUP_STATUS.BLINKING);
        }
    }

    /**
     * Same status handling as the bad-mushroom icon, applied to the freeze icon.
     */
    private void updateFreezePowerUp() {
        // Check if player has powerup and make necessary actions
        if (level.playerDino.powerUpFreeze.getStatus() == PlayerDino.POWERUP_STATUS.FINISHED) {
            tableCenterRight.removeActor(freezeImage);
            level.playerDino.powerUpFreeze.initPowerUp();
        } else if (level.playerDino.powerUpFreeze.getStatus() == PlayerDino.POWERUP_STATUS
                .BLINKING_STARTING) {
            freezeImage.addAction(
                    Actions.repeat(5, Actions.sequence(
                            Actions.alpha(0.2f, 0.4f),
                            Actions.alpha(0.8f, 0.4f)
                    )));
            level.playerDino.powerUpFreeze.setStatus(PlayerDino.POWERUP_STATUS.BLINKING);
        }
    }

    /**
     * Same status handling for the shield icon. This covers both shields used from stock and the
     * shield granted after a lost life.
     */
    private void updateShieldPowerUp() {
        // Check if player has powerup and make necessary actions
        if (level.playerDino.powerUpShield.getStatus() == PlayerDino.POWERUP_STATUS.FINISHED) {
            tableCenterRight.removeActor(shieldImage);
            level.playerDino.powerUpShield.initPowerUp();
        } else if (level.playerDino.powerUpShield.getStatus() == PlayerDino.POWERUP_STATUS
                .BLINKING_STARTING) {
            shieldImage.addAction(
                    Actions.repeat(5, Actions.sequence(
                            Actions.alpha(0.2f, 0.4f),
                            Actions.alpha(0.8f, 0.4f)
                    )));
            level.playerDino.powerUpShield.setStatus(PlayerDino.POWERUP_STATUS.BLINKING);
        }
    }

    /**
     * Same status handling for the balloon icon.
     */
    private void updateBalloonPowerUp() {
        // Check if player has powerup and make necessary actions
        if (level.playerDino.powerUpBalloon.getStatus() == PlayerDino.POWERUP_STATUS.FINISHED) {
            tableCenterRight.removeActor(balloonImage);
            level.playerDino.powerUpBalloon.initPowerUp();
        } else if (level.playerDino.powerUpBalloon.getStatus() == PlayerDino.POWERUP_STATUS
                .BLINKING_STARTING) {
            balloonImage.addAction(
                    Actions.repeat(5, Actions.sequence(
                            Actions.alpha(0.2f, 0.4f),
                            Actions.alpha(0.8f, 0.4f)
                    )));
            level.playerDino.powerUpBalloon.setStatus(PlayerDino.POWERUP_STATUS.BLINKING);
        }
    }

    /**
     * Same status handling for the double-coins icon.
     */
    private void updateDoubleCoinsPowerUp() {
        // Check if player has powerup and make necessary actions
        if (level.playerDino.powerUpDoubleCoins.getStatus() == PlayerDino.POWERUP_STATUS.FINISHED) {
            tableCenterRight.removeActor(doubleCoinsImage);
            level.playerDino.powerUpDoubleCoins.initPowerUp();
        } else if (level.playerDino.powerUpDoubleCoins.getStatus() == PlayerDino.POWERUP_STATUS
                .BLINKING_STARTING) {
            doubleCoinsImage.addAction(
                    Actions.repeat(5, Actions.sequence(
                            Actions.alpha(0.2f, 0.4f),
                            Actions.alpha(0.8f, 0.4f)
                    )));
            level.playerDino.powerUpDoubleCoins.setStatus(PlayerDino.POWERUP_STATUS.BLINKING);
        }
    }

    /**
     * Same status handling for the jump icon.
     */
    private void updateJumpPowerUp() {
        // Check if player has powerup and make necessary actions
        if (level.playerDino.powerUpJump.getStatus() == PlayerDino.POWERUP_STATUS.FINISHED) {
            tableCenterRight.removeActor(jumpImage);
            level.playerDino.powerUpJump.initPowerUp();
        } else if (level.playerDino.powerUpJump.getStatus() == PlayerDino.POWERUP_STATUS
                .BLINKING_STARTING) {
            jumpImage.addAction(
                    Actions.repeat(5, Actions.sequence(
                            Actions.alpha(0.2f, 0.4f),
                            Actions.alpha(0.8f, 0.4f)
                    )));
            level.playerDino.powerUpJump.setStatus(PlayerDino.POWERUP_STATUS.BLINKING);
        }
    }

    /**
     * Updates the HUD viewport to the new window size; the true argument centres the stage camera
     * on it.
     */
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void dispose() {
        // Frees the stage and the current map; objects held by Assets are left alone.
        stage.dispose();
        levelMap.dispose();
    }

    /**
     * Counts the records marked passed in the current world's list, in any order; an empty list
     * gives 0.
     */
    private int calculateStagesPassed() {
        int stagesPassed = 0;
        for (StageData stage : gameData.getWorldsData().get(currentWorld - 1).getStagesData()) {
            if (stage.isPassed()) {
                stagesPassed++;
            }
        }
        return stagesPassed;
    }

    private void controlAds() {
        gameData.isHideAds();
    }

    /**
     * Tests the dino against every object group in a fixed order and calls one handler per hit.
     * Two boxes are used: the full dino bounds for terrain, fail zones, pickups, doors and
     * elevators, and a box shrunk by 0.4 on each side for enemies, volcanoes and info panels, so
     * grazing contact does nothing. Most loops break after the first hit, so at most one object of
     * each group is handled per frame. The terrain loop has no break and handles every overlapping
     * tile.
     */
    private void testDinoCollisions() {
        r1.set(level.playerDino.position.x, level.playerDino.position.y, level.playerDino.bounds
                .width, level.playerDino.bounds.height);
        //Test collision: Dino <-> Terrrain
        for (Terrain tr : level.terrain) {
            if (tr.getTerreanType() == Terrain.TERREAN_TYPE.CRASH || tr.getTerreanType() ==
                    Terrain.TERREAN_TYPE.HIDDEN_STEP) {
                // Crash and hidden-step tiles are tested with their left edge moved 0.6 in; for
                // example, a tile at x 10 with width 1 is tested from 10.6 to 11.
                r2.set(tr.position.x + 0.6f, tr.position.y, tr.bounds.width - 0.6f, tr.bounds
                        .height);
            } else {
                r2.set(tr.position.x, tr.position.y, tr.bounds.width, tr.bounds.height);
            }
            if (!r1.overlaps(r2)) continue;
            // The handler receives the tile's jumpFromBottom flag, which decides whether a jump
            // from below passes through.
            onCollisionDinoPlayerWithTerrain(tr, tr.isJumpFromBottom());
        }
        //Test collision: Dino <-> FailZones
        for (FailZone fz : level.failZones) {
            r2.set(fz.position.x, fz.position.y, fz.bounds.width, fz.bounds.height);
            // Any fail zone starts the end sequence; after one hit no more zones are tested.
            if (r1.overlaps(r2)) {
                onCollisionDinoPlayerWithFailZone();
                break;
            }
        }
        //Test collision: Dino <-> Gold Coins
        for (GoldCoin coin : level.goldcoins) {
            // Collected coins are skipped, so each coin pays out once.
            if (coin.collected) continue;
            r2.set(coin.position.x, coin.position.y, coin.bounds.width, coin.bounds.height);
            if (r1.overlaps(r2)) {
                onCollisionDinoPlayerWithGoldCoin(coin);
                break;
            }
        }
        //Test collision: Dino <-> CAVE DOOR
        for (CaveDoor door : level.cavesDoor) {
            // Only active doors count; the handler runs on every frame of contact.
            if (!door.isActive) continue;
            r2.set(door.position.x, door.position.y, door.bounds.width, door.bounds.height);
            if (r1.overlaps(r2)) {
                onCollisionDinoPlayerWithCaveDoor(door);
                break;
            }
        }
        //Test collision: Dino <-> KEY
        if (!level.keyLevel.collected) {
            r2.set(level.keyLevel.position.x, level.keyLevel.position.y, level.keyLevel.bounds
                    .width, level.keyLevel.bounds.height);
            if (r1.overlaps(r2)) {
                onCollisionDinoPlayerWithKey(level.keyLevel);
            }
        }

        //Test collision: Dino <-> FREEZE POWERUPS
        for (PowerUpFreeze freeze : level.freezesPowerUp) {
            if (freeze.collected) continue;
            r2.set(freeze.position.x, freeze.position.y, freeze.bounds.width, freeze.bounds.height);
            if (r1.overlaps(r2)) {
                onCollisionDinoPlayerWithFreezePowerUp(freeze);
                break;
            }
        }
        //Test collision: Dino <-> Shield Mushroom
        if (!level.shieldPowerUp.collected) {
            r2.set(level.shieldPowerUp.position.x, level.shieldPowerUp.position.y, level
                    .shieldPowerUp.bounds.width, level.shieldPowerUp.bounds.height);
            if (r1.overlaps(r2)) {
                onCollisionDinoPlayerWithShieldPowerUp(level.shieldPowerUp);
            }
        }
        //Test collision: Dino <-> Hidden Step
        if (!level.hiddenStepPowerUp.collected) {
            r2.set(level.hiddenStepPowerUp.position.x, level.hiddenStepPowerUp.position.y, level
                    .hiddenStepPowerUp.bounds.width, level.hiddenStepPowerUp.bounds.height);
            if (r1.overlaps(r2)) {
                onCollisionDinoPlayerWithHiddenStepPowerUp(level.hiddenStepPowerUp);
            }
        }
        //Test collision: Dino <-> Balloon powerup
        if (!level.balloonPowerUp.collected) {
            r2.set(level.balloonPowerUp.position.x, level.balloonPowerUp.position.y, level
                    .balloonPowerUp.bounds.width, level.balloonPowerUp.bounds.height);
            if (r1.overlaps(r2)) {
                onCollisionDinoPlayerWithBalloonPowerUp(level.balloonPowerUp);
            }
        }
        //Test collision: Dino <-> Bad Mushroom
        for (PowerUpBadMushroom bm : level.badMushroomPowerUp) {
            if (bm.collected) continue;
            r2.set(bm.position.x, bm.position.y, bm.bounds.width, bm.bounds.height);
            if (r1.overlaps(r2)) {
                onCollisionDinoPlayerWithBadMushroomPowerUp(bm);
                break;
            }
        }
        //Test collision: Dino <-> Double Coins Powerup
        for (PowerUpDoubleCoins dc : level.doubleCoinsPowerUp) {
            if (dc.collected) continue;
            r2.set(dc.position.x, dc.position.y, dc.bounds.width, dc.bounds.height);
            if (r1.overlaps(r2)) {
                onCollisionDinoPlayerWithDoubleCoinsPowerUp(dc);
                break;
            }
        }
        //Test collision: Dino <-> Jump Powerup
        for (PowerUpJump jp : level.jumpPowerUp) {
            if (jp.collected) continue;
            r2.set(jp.position.x, jp.position.y, jp.bounds.width, jp.bounds.height);
            if (r1.overlaps(r2)) {
                onCollisionDinoPlayerWithJumpPowerUp(jp);
                break;
            }
        }
        //Test collision: Dino <-> Life Powerup
        for (PowerUpLife lp : level.lifePowerUp) {
            if (lp.collected) continue;
            r2.set(lp.position.x, lp.position.y, lp.bounds.width, lp.bounds.height);
            if (r1.overlaps(r2)) {
                onCollisionDinoPlayerWithLifePowerUp(lp);
                break;
            }
        }
        //Test collision: Dino <-> ELEVATOR HORIZONTAL
        for (ElevatorHorizontal eh : level.elevatorsHorizontal) {
            // Elevators get the same 0.6 left-edge inset as crash tiles.
            if (!eh.isActive) continue;
            r2.set(eh.position.x + 0.6f, eh.position.y, eh.bounds.width - 0.6f,
                    eh.bounds.height);
            if (r1.overlaps(r2)) {
                onCollisionDinoPlayerWithHorizontalElevator(eh);
                break;
            }
        }
        //Test collision: Dino <-> ELEVATOR VERTICAL
        for (ElevatorVertical ev : level.elevatorsVertical) {
            if (!ev.isActive) continue;
            r2.set(ev.position.x + 0.6f, ev.position.y, ev.bounds.width - 0.6f,
                    ev.bounds.height);
            if (r1.overlaps(r2)) {
                onCollisionDinoPlayerWithVerticalElevator(ev);
                break;
            }
        }
        // The smaller box for harmful contacts; for example, a 1 x 1.5 dino at (5, 3) is tested as
        // 0.2 x 0.7 at (5.4, 3.4).
        r1.set(level.playerDino.position.x + 0.4f, level.playerDino.position.y + 0.4f, level
                .playerDino.bounds.width - 0.8f, level.playerDino.bounds.height - 0.8f);
        //Test collision: Dino <-> ENEMIES GORGON
        for (EnemyGorgon eg : level.enemiesGorgon) {
            if (!eg.isActive) continue;
            r2.set(eg.position.x, eg.position.y, eg.bounds.width, eg.bounds.height);
            if (r1.overlaps(r2)) {
                onCollisionDinoPlayerWithEnemy(eg);
                break;
            }
        }
        //Test collision: Dino <-> ENEMIES SILLY BILLY
        for (EnemySillyBilly esb : level.enemiesSillyBilly) {
            if (!esb.isActive) continue;
            r2.set(esb.position.x, esb.position.y, esb.bounds.width, esb.bounds.height);
            if (r1.overlaps(r2)) {
                onCollisionDinoPlayerWithEnemy(esb);
                break;
            }
        }
        //Test collision: Dino <-> ENEMIES PIRANHA
        for (EnemyPiranha ep : level.enemiesPiranha) {
            if (!ep.isActive) continue;
            r2.set(ep.position.x, ep.position.y, ep.bounds.width, ep.bounds.height);
            if (r1.overlaps(r2)) {
                // Piranhas go to the handler without an enemy argument, so touching one can never
                // kill it, even when frozen.
                onCollisionDinoPlayerWithEnemy();
                break;
            }
        }
        //Test collision: Dino <-> ENEMIES PTERA
        for (EnemyPtera ep : level.enemiesPtera) {
            if (!ep.isActive) continue;
            r2.set(ep.position.x, ep.position.y, ep.bounds.width, ep.bounds.height);
            if (r1.overlaps(r2)) {
                onCollisionDinoPlayerWithEnemy(ep);
                break;
            }
        }
        //Test collision: Dino <-> ENEMIES BRAINER
        for (EnemyBrainer eb : level.enemiesBrainer) {
            if (!eb.isActive) continue;
            r2.set(eb.position.x, eb.position.y, eb.bounds.width, eb.bounds.height);
            if (r1.overlaps(r2)) {
                onCollisionDinoPlayerWithEnemy(eb);
                break;
            }
        }
        //Test collision: Dino <-> ENEMIES ELM
        for (EnemyElm ee : level.enemiesElm) {
            if (!ee.isActive) continue;
            r2.set(ee.position.x, ee.position.y, ee.bounds.width, ee.bounds.height);
            if (r1.overlaps(r2)) {
                onCollisionDinoPlayerWithEnemy(ee);
                break;
            }
        }
        //Test collision: Dino <-> ENEMIES GILE
        for (EnemyGile eg : level.enemiesGile) {
            if (!eg.isActive) continue;
            r2.set(eg.position.x, eg.position.y, eg.bounds.width, eg.bounds.height);
            if (r1.overlaps(r2)) {
                onCollisionDinoPlayerWithEnemy(eg);
                break;
            }
        }
        //Test collision: Dino <-> ENEMIES SLUGGER
        for (EnemySlugger es : level.enemiesSlugger) {
            if (!es.isActive) continue;
            r2.set(es.position.x, es.position.y, es.bounds.width, es.bounds.height);
            if (r1.overlaps(r2)) {
                onCollisionDinoPlayerWithEnemy(es);
                break;
            }
        }
        //Test collision: Dino <-> ENEMIES GREENHORN
        for (EnemyGreenhorn eg : level.enemiesGreenHorn) {
            if (!eg.isActive) continue;
            r2.set(eg.position.x, eg.position.y, eg.bounds.width, eg.bounds.height);
            if (r1.overlaps(r2)) {
                onCollisionDinoPlayerWithEnemy(eg);
                break;
            }
        }
        //Test collision: Dino <-> ENEMIES BLACK SPIDER
        for (EnemyBlackSpider be : level.enemiesBlackSpider) {
            if (!be.isActive) continue;
            // A shielded dino skips black spiders; the handler would ignore the hit anyway.
            if (level.playerDino.powerUpShield.hasPowerup) continue;
            r2.set(be.position.x, be.position.y, be.bounds.width,
                    be.bounds.height);
            if (r1.overlaps(r2)) {
                onCollisionDinoPlayerWithEnemy();
                break;
            }
        }
        //Test collision: Dino <-> ENEMIES TOOTH TRAP
        for (EnemyToothTrap tt : level.enemiesToothTrap) {
            if (!tt.isActive) continue;
            // A tooth trap hurts only while it is open.
            if (!tt.isTrapOpened) continue;
            if (level.playerDino.powerUpShield.hasPowerup) continue;
            r2.set(tt.position.x, tt.position.y, tt.bounds.width,
                    tt.bounds.height);
            if (r1.overlaps(r2)) {
                onCollisionDinoPlayerWithEnemy();
                break;
            }
        }
        //Test collision: Dino <-> ENEMIES THORN
        for (EnemyThorn et : level.enemiesThorn) {
            if (!et.isActive) continue;
            if (level.playerDino.powerUpShield.hasPowerup) continue;
            r2.set(et.position.x, et.position.y, et.bounds.width,
                    et.bounds.height);
            if (r1.overlaps(r2)) {
                onCollisionDinoPlayerWithEnemy();
                break;
            }
        }
        //Test collision: Dino <-> VOLCANOS
        for (VolcanoBubble vb : level.volcanoes) {
            // A volcano puts the dino in a bubble instead of hurting it.
            if (!vb.isActive) continue;
            r2.set(vb.position.x, vb.position.y, vb.bounds.width, vb.bounds.height);
            if (r1.overlaps(r2)) {
                onCollisionDinoPlayerWithVolcano();
                break;
            }
        }
        //Test dino player <-> info panels collision
        for (InfoPanel infoPanel : level.infoPanels) {
            // Info panels use the smaller box, so the dino has to walk well into one before it
            // opens.
            if (!infoPanel.isActive) continue;
            r2.set(infoPanel.position.x, infoPanel.position.y, infoPanel.bounds.width, infoPanel
                    .bounds.height);
            if (r1.overlaps(r2)) {
                onCollisionDinoPlayerWithInfoPanel(infoPanel);
                break;
            }
        }
    }

    /**
     * Resolves one dino-terrain overlap. Hidden steps count only when active and revealed, and
     * crashed tiles not at all. A dino at or below the tile's bottom edge is hitting it from
     * beneath. Otherwise a normal tile acts as a wall when its top is more than 0.5 above the
     * dino's feet, and as a floor when it is not. After a landing, the motion state is chosen from
     * whether x has changed since the last terrain contact.
     */
    private void onCollisionDinoPlayerWithTerrain(Terrain terrain, Boolean jumpFromBottom) {
        // Handle interaction with hidden step
        if (terrain.getTerreanType() == Terrain.TERREAN_TYPE.HIDDEN_STEP) {
            if (!terrain.isActive || terrain.isHidden) return;
        }
        // Handle interaction with crash bottom
        if (terrain.getTerreanType() == Terrain.TERREAN_TYPE.CRASH) {
            if (terrain.isCrashed) return;
        }
        PlayerDino dinoPlayer = level.playerDino;

        // Handle dino jumping onto a crash terrain
        if (terrain.getTerreanType() == Terrain.TERREAN_TYPE.CRASH &&
                !terrain.isCrashingStarted &&
                dinoPlayer.position.y >= terrain.position.y &&
                (dinoPlayer.jumpState == PlayerDino.JUMP_STATE.FALLING ||
                        dinoPlayer.jumpState == PlayerDino.JUMP_STATE.JUMP_FALLING)) {
            terrain.startCrashing();
        }

        // We're jumping from below
        if (dinoPlayer.position.y <= terrain.bounds.y) {
            if (!jumpFromBottom) {
                if (level.playerDino.isDinoInBubble) {
                    level.playerDino.setDinoInBubble(false);
                }
                dinoPlayer.setJumping(false);
            }
            return;
        } else {
            // Interaction Dino - Wall Terrain
            if (terrain.getTerreanType() == Terrain.TERREAN_TYPE.NORMAL) {
                // Wall test: with the tile top at 3 and the dino at y 2.3, the gap is 0.7 > 0.5,
                // so it is a wall; at y 2.8 the gap is 0.2, so the dino lands instead.
                if ((terrain.bounds.y + terrain.bounds.height - dinoPlayer.position.y) > 0.5f) {
                    // A dino whose x is past the tile's middle goes to the right edge; otherwise
                    // it is placed so its own width ends at the left edge. For a tile at x 10 with
                    // width 1, a dino at x 10.7 goes to 11, and a dino of width 1 at x 9.8 goes to
                    // 9.
                    boolean leftFromCollision = dinoPlayer.position.x > (terrain.bounds.x + terrain
                            .bounds.width / 2.0f);
                    if (leftFromCollision) {
                        dinoPlayer.position.x = terrain.bounds.x + terrain.bounds.width;
                    } else {
                        dinoPlayer.position.x = terrain.bounds.x - dinoPlayer.bounds.width;
                    }
                    return;
                }
            }
            // We're jumping from up
            switch (dinoPlayer.jumpState) {
                case FALLING:
                case JUMP_FALLING:
                    dinoPlayer.position.y = terrain.bounds.y + terrain.bounds.height;
                    dinoPlayer.jumpState = PlayerDino.JUMP_STATE.GROUNDED;
                    dinoPlayer.isOnElevator = false;
                    break;
                case JUMP_RISING:
                    dinoPlayer.position.y = terrain.bounds.y + terrain.bounds.height;
                    break;
                default:
                    break;
            }
        }
        // Grounded with an unchanged x means standing, with a changed x running. oldDinoXPos is
        // updated only here, so the comparison spans terrain contacts, not frames.
        currentDinoXPos = dinoPlayer.position.x;
        if (dinoPlayer.jumpState == PlayerDino.JUMP_STATE.GROUNDED) {
            if (currentDinoXPos == oldDinoXPos)
                dinoPlayer.setMotionState(PlayerDino.MOTION_STATE.GROUNDED);
            else
                dinoPlayer.setMotionState(PlayerDino.MOTION_STATE.RUNING);
        }
        oldDinoXPos = currentDinoXPos;
    }

    /**
     * Lands the dino on a horizontal elevator. A dino whose y is below the elevator's is ignored,
     * and only falling states take effect. With no button held the dino takes the elevator's x
     * velocity and stands. With a button held it runs and faces the way it moves, which the bad
     * mushroom reverses, so holding left faces right. Its feet are then snapped to the elevator
     * top and it becomes grounded.
     */
    private void onCollisionDinoPlayerWithHorizontalElevator(ElevatorHorizontal elevatorHorizontal) {
        PlayerDino dinoPlayer = level.playerDino;
        if (dinoPlayer.position.y < elevatorHorizontal.position.y) return;
        if (dinoPlayer.jumpState == PlayerDino.JUMP_STATE.FALLING ||
                dinoPlayer.jumpState == PlayerDino.JUMP_STATE.JUMP_FALLING) {
            dinoPlayer.isOnElevator = true;
            if (!playerGoRight && !playerGoLeft) {
                dinoPlayer.velocity.x = elevatorHorizontal.velocity.x;
                dinoPlayer.setMotionState(PlayerDino.MOTION_STATE.GROUNDED);
            } else if (playerGoLeft && !dinoPlayer.powerUpBadMushroom.hasPowerup) {
                dinoPlayer.viewDirection = PlayerDino.VIEW_DIRECTION.LEFT;
                dinoPlayer.setMotionState(PlayerDino.MOTION_STATE.RUNING);
            } else if (playerGoLeft && dinoPlayer.powerUpBadMushroom.hasPowerup) {
                dinoPlayer.viewDirection = PlayerDino.VIEW_DIRECTION.RIGHT;
                dinoPlayer.setMotionState(PlayerDino.MOTION_STATE.RUNING);
            } else if (playerGoRight && !dinoPlayer.powerUpBadMushroom.hasPowerup) {
                dinoPlayer.viewDirection = PlayerDino.VIEW_DIRECTION.RIGHT;
                dinoPlayer.setMotionState(PlayerDino.MOTION_STATE.RUNING);
            } else if (playerGoRight && dinoPlayer.powerUpBadMushroom.hasPowerup) {
                dinoPlayer.viewDirection = PlayerDino.VIEW_DIRECTION.LEFT;
                dinoPlayer.setMotionState(PlayerDino.MOTION_STATE.RUNING);
            }
            dinoPlayer.position.y = elevatorHorizontal.position.y + elevatorHorizontal.bounds
                    .height;
            dinoPlayer.jumpState = PlayerDino.JUMP_STATE.GROUNDED;
        }
    }

    /**
     * Same rules as the horizontal elevator; with no button held, the vertical elevator's x
     * velocity is copied as well.
     */
    private void onCollisionDinoPlayerWithVerticalElevator(ElevatorVertical elevatorVertical) {
        PlayerDino dinoPlayer = level.playerDino;
        if (dinoPlayer.position.y < elevatorVertical.position.y) return;
        if (dinoPlayer.jumpState == PlayerDino.JUMP_STATE.FALLING ||
                dinoPlayer.jumpState == PlayerDino.JUMP_STATE.JUMP_FALLING) {
            dinoPlayer.isOnElevator = true;
            if (!playerGoRight && !playerGoLeft) {
                dinoPlayer.velocity.x = elevatorVertical.velocity.x;
                dinoPlayer.setMotionState(PlayerDino.MOTION_STATE.GROUNDED);
            } else if (playerGoLeft && !dinoPlayer.powerUpBadMushroom.hasPowerup) {
                dinoPlayer.viewDirection = PlayerDino.VIEW_DIRECTION.LEFT;
                dinoPlayer.setMotionState(PlayerDino.MOTION_STATE.RUNING);
            } else if (playerGoLeft && dinoPlayer.powerUpBadMushroom.hasPowerup) {
                dinoPlayer.viewDirection = PlayerDino.VIEW_DIRECTION.RIGHT;
                dinoPlayer.setMotionState(PlayerDino.MOTION_STATE.RUNING);
            } else if (playerGoRight && !dinoPlayer.powerUpBadMushroom.hasPowerup) {
                dinoPlayer.viewDirection = PlayerDino.VIEW_DIRECTION.RIGHT;
                dinoPlayer.setMotionState(PlayerDino.MOTION_STATE.RUNING);
            } else if (playerGoRight && dinoPlayer.powerUpBadMushroom.hasPowerup) {
                dinoPlayer.viewDirection = PlayerDino.VIEW_DIRECTION.LEFT;
                dinoPlayer.setMotionState(PlayerDino.MOTION_STATE.RUNING);
            }
            dinoPlayer.position.y = elevatorVertical.position.y + elevatorVertical.bounds.height;
            dinoPlayer.jumpState = PlayerDino.JUMP_STATE.GROUNDED;
        }
    }

    /**
     * Credits a coin once. Both the stage tally and the saved total grow by the coin's score,
     * doubled under the double-coins powerup, so a coin worth 10 adds 20. The label shows the
     * running total, not the stage tally. The file is not written here but at the next save point.
     */
    private void onCollisionDinoPlayerWithGoldCoin(GoldCoin goldCoin) {
        if (!goldCoin.collected) {
            goldCoin.setCollected();
            if (level.playerDino.powerUpDoubleCoins.hasPowerup) {
                goldCoinScoreInStage += goldCoin.getScore() * 2;
                gameData.setCoins(gameData.getCoins() + goldCoin.getScore() * 2);
            } else {
                goldCoinScoreInStage += goldCoin.getScore();
                gameData.setCoins(gameData.getCoins() + goldCoin.getScore());
            }
            txtGoldCoinsColected.setText(Integer.toString(gameData.getCoins()));
        }
        goldCoin.collected = true;
    }

    /**
     * Acts only on the first contact. It records the camera-tracked height for a possible revive
     * and detaches the camera so it stops following the fall.
     */
    private void onCollisionDinoPlayerWithFailZone() {
        PlayerDino dinoPlayer = level.playerDino;
        if (dinoPlayer.dinoEndSate == PlayerDino.DINO_END_STATE.ANIMATION_NOT_STARTED) {
            level.playerDino.setDinoEnd();
            // Store current dino position tracked by the camera
            dinoFirstPosOnFailZone = cameraHelper.dinoPositionY;
            cameraHelper.setTarget(null);
        }
    }

    /**
     * Swaps the blank key icon for the filled one; the open-door listener checks the key's
     * collected flag.
     */
    private void onCollisionDinoPlayerWithKey(Key key) {
        keyImage.setDrawable(new TextureRegionDrawable(Assets.instance.collectibleItems.key));
        key.setCollected();
    }

    /**
     * Adds one shield to stock and marks it in the stage record. It then stores the record in the
     * world list and writes the file at once, so the pickup is kept even if the stage is failed or
     * left.
     */
    private void onCollisionDinoPlayerWithShieldPowerUp(PowerUpShield shieldPowerUp) {
        shieldPowerUp.setCollected(true);
        // Increase number of shiels power ups
        gameData.setPowerupShield(gameData.getPowerupShield() + 1);
        currentStageData.setPowerupShieldCollectd(true);
        buttonUseShield.setText(Integer.toString(gameData.getPowerupShield()));
        addOrUpdateCurrentStageData();
        MethodsHelper.instance.writeGameDataToFile(gameData);
    }

    /**
     * Same bookkeeping as the shield pickup, applied to balloon stock.
     */
    private void onCollisionDinoPlayerWithBalloonPowerUp(PowerUpBalloon balloonPowerUp) {
        // Increase number of balloons power ups
        balloonPowerUp.setCollected(true);
        gameData.setPowerupBalloon(gameData.getPowerupBalloon() + 1);
        currentStageData.setPowerupBalloonCollectd(true);
        buttonUseBalloon.setText(Integer.toString(gameData.getPowerupBalloon()));
        addOrUpdateCurrentStageData();
        MethodsHelper.instance.writeGameDataToFile(gameData);
    }

    /**
     * Same bookkeeping as the shield pickup, applied to hidden-step stock.
     */
    private void onCollisionDinoPlayerWithHiddenStepPowerUp(PowerUpHiddenStep hiddenStepPowerUp) {
        // Increase number of hidden step power ups
        hiddenStepPowerUp.setCollected(true);
        gameData.setPowerupHiddenStep(gameData.getPowerupHiddenStep() + 1);
        currentStageData.setPowerupHiddenStepCollectd(true);
        buttonUseHiddenStep.setText(Integer.toString(gameData.getPowerupHiddenStep()));
        addOrUpdateCurrentStageData();
        MethodsHelper.instance.writeGameDataToFile(gameData);
    }

    /**
     * Puts currentStageData into the world's list. It replaces index currentStage - 1 when the
     * list is long enough, and is appended at the end otherwise.
     */
    private void addOrUpdateCurrentStageData() {
        if (currentStage <= gameData.getWorldsData().get(currentWorld - 1).getStagesData().size
                ()) {
            gameData.getWorldsData().get(currentWorld - 1).getStagesData().set(currentStage
                    - 1, currentStageData);
        } else {
            gameData.getWorldsData().get(currentWorld - 1).getStagesData().add(currentStageData);
        }
    }

    /**
     * clearActions stops any blinking left over from an earlier run of the same powerup, and the
     * 0.1 s fade restores full alpha before the icon is appended to the column.
     */
    private void onCollisionDinoPlayerWithFreezePowerUp(PowerUpFreeze freezePowerUp) {
        freezePowerUp.setCollected();
        level.playerDino.powerUpFreeze.setPowerUp(true);
        freezeImage.clearActions();
        freezeImage.addAction(Actions.alpha(1.0f, 0.1f));

        tableCenterRight.add(freezeImage).padTop(5);
    }

    /**
     * Same activation pattern as the freeze pickup, applied to double coins.
     */
    private void onCollisionDinoPlayerWithDoubleCoinsPowerUp(PowerUpDoubleCoins
                                                                     doubleCoinsPowerUp) {
        doubleCoinsPowerUp.setCollected();
        level.playerDino.powerUpDoubleCoins.setPowerUp(true);
        doubleCoinsImage.clearActions();
        doubleCoinsImage.addAction(Actions.alpha(1.0f, 0.1f));

        tableCenterRight.add(doubleCoinsImage).padTop(5);
    }

    /**
     * Same activation pattern, applied to the jump powerup.
     */
    private void onCollisionDinoPlayerWithJumpPowerUp(PowerUpJump jumpPowerUp) {
        jumpPowerUp.setCollected();
        level.playerDino.powerUpJump.setPowerUp(true);
        jumpImage.clearActions();
        jumpImage.addAction(Actions.alpha(1.0f, 0.1f));

        tableCenterRight.add(jumpImage).padTop(5);
    }

    /**
     * Life pickups are always consumed, but they add a life only below 2, so with 2 lives the
     * pickup is wasted.
     */
    private void onCollisionDinoPlayerWithLifePowerUp(PowerUpLife lifePowerUp) {
        lifePowerUp.setCollected();
        // Increase dino player life by one
        if (numDinoLives < 2) {
            numDinoLives++;
            updateDinoNumLivesImages();
        }
    }

    /**
     * Same activation pattern, applied to the bad mushroom, which inverts the direction buttons in
     * render().
     */
    private void onCollisionDinoPlayerWithBadMushroomPowerUp(PowerUpBadMushroom
                                                                     badMushroomPowerUp) {
        badMushroomPowerUp.setCollected();
        level.playerDino.powerUpBadMushroom.setPowerUp(true);
        badMashroomImage.clearActions();
        badMashroomImage.addAction(Actions.alpha(1.0f, 0.1f));

        tableCenterRight.add(badMashroomImage).padTop(5);
    }

    /**
     * Takes one life. With lives left, it plays a sound, updates the icons and grants a shield,
     * and since every damaging handler returns while the dino is shielded, this gives time to
     * escape. At zero it starts the end animation once and detaches the camera; unlike a fail
     * zone, it leaves dinoFirstPosOnFailZone as it was. For example, 2 becomes 1 with a shield,
     * and 1 becomes 0 and ends the run.
     */
    private void setDinoLostLife() {
        numDinoLives -= 1;
        if (numDinoLives > 0) {
            AudioManager.instance.play(Assets.instance.sounds.oneLiveLost);
            updateDinoNumLivesImages();
            level.playerDino.powerUpShield.setPowerUp(true);
            shieldImage.clearActions();
            shieldImage.addAction(Actions.alpha(1.0f, 0.1f));
            tableCenterRight.add(shieldImage).padTop(5);

        } else {
            PlayerDino dinoPlayer = level.playerDino;
            if (dinoPlayer.dinoEndSate == PlayerDino.DINO_END_STATE.ANIMATION_NOT_STARTED) {
                level.playerDino.setDinoEnd();
                cameraHelper.setTarget(null);
            }
        }
    }

    /**
     * Maps lives to the two HUD icons: 0 shows both empty, 1 shows the first empty, and 2 or more
     * shows both full.
     */
    private void updateDinoNumLivesImages() {
        switch (numDinoLives) {
            case 0:
                dinoLife1.setDrawable(gameUISkin, "dino_no_life");
                dinoLife2.setDrawable(gameUISkin, "dino_no_life");
                break;
            case 1:
                dinoLife1.setDrawable(gameUISkin, "dino_no_life");
                dinoLife2.setDrawable(gameUISkin, "dino_life");
                break;
            default:
                dinoLife1.setDrawable(gameUISkin, "dino_life");
                dinoLife2.setDrawable(gameUISkin, "dino_life");
        }
    }

    /**
     * Touching a frozen enemy removes it from its level list and counts a kill. Touching a live
     * one costs a life unless the dino is shielded, and pops the bubble first. The removal happens
     * inside the caller's loop, which breaks right after, so iteration never continues over the
     * shortened array.
     */
    private void onCollisionDinoPlayerWithEnemy(EnemyPtera enemyPtera) {
        // if enemy is frozen kill him
        if (enemyPtera.isFrozen) {
            level.enemiesPtera.removeValue(enemyPtera, false);
            numKilledEnemiesInStage++;
            AudioManager.instance.play(Assets.instance.sounds.dinoBubbleBlast);
        } else {
            if (level.playerDino.powerUpShield.hasPowerup) return;
            if (level.playerDino.isDinoInBubble) {
                level.playerDino.setDinoInBubble(false);
            }
            setDinoLostLife();
        }
    }

    /**
     * Same contact rules as the Ptera handler, applied to Brainers.
     */
    private void onCollisionDinoPlayerWithEnemy(EnemyBrainer enemyBrainer) {
        // if enemy is frozen kill him
        if (enemyBrainer.isFrozen) {
            level.enemiesBrainer.removeValue(enemyBrainer, false);
            numKilledEnemiesInStage++;
            AudioManager.instance.play(Assets.instance.sounds.dinoBubbleBlast);
        } else {
            if (level.playerDino.powerUpShield.hasPowerup) return;
            if (level.playerDino.isDinoInBubble) {
                level.playerDino.setDinoInBubble(false);
            }
            setDinoLostLife();
        }
    }

    /**
     * Same contact rules, applied to Giles.
     */
    private void onCollisionDinoPlayerWithEnemy(EnemyGile enemyGile) {
        // if enemy is frozen kill him
        if (enemyGile.isFrozen) {
            level.enemiesGile.removeValue(enemyGile, false);
            numKilledEnemiesInStage++;
            AudioManager.instance.play(Assets.instance.sounds.dinoBubbleBlast);
        } else {
            if (level.playerDino.powerUpShield.hasPowerup) return;
            if (level.playerDino.isDinoInBubble) {
                level.playerDino.setDinoInBubble(false);
            }
            setDinoLostLife();
        }
    }

    /**
     * Same contact rules, applied to Elms.
     */
    private void onCollisionDinoPlayerWithEnemy(EnemyElm enemyElm) {
        // if enemy is frozen kill him
        if (enemyElm.isFrozen) {
            level.enemiesElm.removeValue(enemyElm, false);
            numKilledEnemiesInStage++;
            AudioManager.instance.play(Assets.instance.sounds.dinoBubbleBlast);
        } else {
            if (level.playerDino.powerUpShield.hasPowerup) return;
            if (level.playerDino.isDinoInBubble) {
                level.playerDino.setDinoInBubble(false);
            }
            setDinoLostLife();
        }
    }

    /**
     * Same contact rules, applied to Sluggers.
     */
    private void onCollisionDinoPlayerWithEnemy(EnemySlugger enemySlugger) {
        // if enemy is frozen kill him
        if (enemySlugger.isFrozen) {
            level.enemiesSlugger.removeValue(enemySlugger, false);
            numKilledEnemiesInStage++;
            AudioManager.instance.play(Assets.instance.sounds.dinoBubbleBlast);
        } else {
            if (level.playerDino.powerUpShield.hasPowerup) return;
            if (level.playerDino.isDinoInBubble) {
                level.playerDino.setDinoInBubble(false);
            }
            setDinoLostLife();
        }
    }

    /**
     * Same contact rules, applied to Greenhorns.
     */
    private void onCollisionDinoPlayerWithEnemy(EnemyGreenhorn enemyGreenhorn) {
        // if enemy is frozen kill him
        if (enemyGreenhorn.isFrozen) {
            level.enemiesGreenHorn.removeValue(enemyGreenhorn, false);
            numKilledEnemiesInStage++;
            AudioManager.instance.play(Assets.instance.sounds.dinoBubbleBlast);
        } else {
            if (level.playerDino.powerUpShield.hasPowerup) return;
            if (level.playerDino.isDinoInBubble) {
                level.playerDino.setDinoInBubble(false);
            }
            setDinoLostLife();
        }
    }

    /**
     * Same contact rules, applied to Silly Billys; the sound plays before the kill is counted,
     * which changes nothing.
     */
    private void onCollisionDinoPlayerWithEnemy(EnemySillyBilly enemySillyBilly) {
        // if enemy is frozen kill him
        if (enemySillyBilly.isFrozen) {
            level.enemiesSillyBilly.removeValue(enemySillyBilly, false);
            AudioManager.instance.play(Assets.instance.sounds.dinoBubbleBlast);
            numKilledEnemiesInStage++;
        } else {
            if (level.playerDino.powerUpShield.hasPowerup) return;
            if (level.playerDino.isDinoInBubble) {
                level.playerDino.setDinoInBubble(false);
            }
            setDinoLostLife();
        }
    }

    /**
     * Same contact rules, applied to Gorgons.
     */
    private void onCollisionDinoPlayerWithEnemy(EnemyGorgon enemyGorgon) {
        // if enemy is frozen kill him
        if (enemyGorgon.isFrozen) {
            level.enemiesGorgon.removeValue(enemyGorgon, false);
            AudioManager.instance.play(Assets.instance.sounds.dinoBubbleBlast);
            numKilledEnemiesInStage++;
        } else {
            if (level.playerDino.powerUpShield.hasPowerup) return;
            if (level.playerDino.isDinoInBubble) {
                level.playerDino.setDinoInBubble(false);
            }
            setDinoLostLife();
        }
    }

    /**
     * Used for enemies whose contact never kills them: piranhas, black spiders, tooth traps and
     * thorns.
     */
    private void onCollisionDinoPlayerWithEnemy() {
        // Enemies that can't be frozen hurt the dino unless shielded
        if (level.playerDino.powerUpShield.hasPowerup) return;
        if (level.playerDino.isDinoInBubble) {
            level.playerDino.setDinoInBubble(false);
        }
        setDinoLostLife();

    }

    /**
     * Puts the dino in a bubble; it comes out when it hits terrain from beneath or is hurt.
     */
    private void onCollisionDinoPlayerWithVolcano() {
        level.playerDino.setDinoInBubble(true);
    }

    /**
     * Opens the panel's dialog only when it is not already open and the panel allows it, then
     * freezes updates. Since the dialog is marked open, staying in contact does not open a second
     * one.
     */
    private void onCollisionDinoPlayerWithInfoPanel(InfoPanel infoPanel) {
        if (!infoPanel.isDialogOpend && infoPanel.canShow) {
            createInfoPanelDialog(infoPanel);
            infoPanel.isDialogOpend = true;
            infoPanel.setInfoPanel();
            stopUpdatingScreen = true;
        }
    }

    /**
     * Runs on every frame the dino touches an active door. It clears showFireButton for update()
     * and arms the swap back. Only on the first frame of contact does it show the door button and
     * remember the door for the open-door listener.
     */
    private void onCollisionDinoPlayerWithCaveDoor(CaveDoor currentDoor) {
        // Hide fire button
        showFireButton = false;
        showFirstTimeFireButton = true;
        if (showFirstTimeOpenDoorButton) {
            buttonFire.setVisible(false);
            buttonCaveOpenDoor.setVisible(true);
            showFirstTimeOpenDoorButton = false;
            this.currentDoor = currentDoor;
        }
    }

    /**
     * For each fired bubble, it drops inactive ones, then tests the bubble against terrain and
     * against each freezable enemy group, skipping enemies already frozen. Nine groups can be
     * frozen; piranhas, tooth traps and thorns are never tested against bubbles. An Elm in the
     * LOOKUP state ignores bubbles.
     */
    private void testBubbleCollisions() {
        for (Bubble bb : level.playerDino.fireBubbles) {
            if (!bb.isActive) {
                level.playerDino.fireBubbles.removeValue(bb, false);
                continue;
            }
            r1.set(bb.position.x, bb.position.y, bb.bounds.width, bb.bounds.height);
            //Test collision: Bubble <-> Terrrain
            for (Terrain tr : level.terrain) {
                r2.set(tr.position.x, tr.position.y, tr.bounds.width, tr.bounds.height);
                if (r1.overlaps(r2)) {
                    onCollisionBubbleWithTerrain(bb, tr);
                    break;
                }
            }

            //Test collision: BubbleWithEnemy <-> ENEMIES GORGON
            for (EnemyGorgon eg : level.enemiesGorgon) {
                if (!eg.isActive) continue;
                if (eg.isFrozen) continue;
                r2.set(eg.position.x, eg.position.y, eg.bounds.width, eg.bounds.height);
                if (r1.overlaps(r2)) {
                    onCollisionBubbleWithEnemy(eg, bb);
                    break;
                }
            }
            //Test collision: BubbleWithEnemy <-> ENEMIES SILLY BILLY
            for (EnemySillyBilly esb : level.enemiesSillyBilly) {
                if (!esb.isActive) continue;
                if (esb.isFrozen) continue;
                r2.set(esb.position.x, esb.position.y, esb.bounds.width, esb.bounds.height);
                if (r1.overlaps(r2)) {
                    onCollisionBubbleWithEnemy(esb, bb);
                    break;
                }
            }
            //Test collision: BubbleWithEnemy <-> ENEMIES PTERA
            for (EnemyPtera ep : level.enemiesPtera) {
                if (!ep.isActive) continue;
                if (ep.isFrozen) continue;
                r2.set(ep.position.x, ep.position.y, ep.bounds.width, ep.bounds.height);
                if (r1.overlaps(r2)) {
                    onCollisionBubbleWithEnemy(ep, bb);
                    break;
                }
            }
            //Test collision: BubbleWithEnemy <-> ENEMIES BRAINER
            for (EnemyBrainer eb : level.enemiesBrainer) {
                if (!eb.isActive) continue;
                if (eb.isFrozen) continue;
                r2.set(eb.position.x, eb.position.y, eb.bounds.width, eb.bounds.height);
                if (r1.overlaps(r2)) {
                    onCollisionBubbleWithEnemy(eb, bb);
                    break;
                }
            }
            //Test collision: BubbleWithEnemy <-> ENEMIES SLUGGER
            for (EnemySlugger es : level.enemiesSlugger) {
                if (!es.isActive) continue;
                if (es.isFrozen) continue;
                r2.set(es.position.x, es.position.y, es.bounds.width, es.bounds.height);
                if (r1.overlaps(r2)) {
                    onCollisionBubbleWithEnemy(es, bb);
                    break;
                }
            }
            //Test collision: BubbleWithEnemy <-> ENEMIES GREENHORN
            for (EnemyGreenhorn eg : level.enemiesGreenHorn) {
                if (!eg.isActive) continue;
                if (eg.isFrozen) continue;
                r2.set(eg.position.x, eg.position.y, eg.bounds.width, eg.bounds.height);
                if (r1.overlaps(r2)) {
                    onCollisionBubbleWithEnemy(eg, bb);
                    break;
                }
            }
            //Test collision: BubbleWithEnemy <-> ENEMIES GILE
            for (EnemyGile eg : level.enemiesGile) {
                if (!eg.isActive) continue;
                if (eg.isFrozen) continue;
                r2.set(eg.position.x, eg.position.y, eg.bounds.width, eg.bounds.height);
                if (r1.overlaps(r2)) {
                    onCollisionBubbleWithEnemy(eg, bb);
                    break;
                }
            }
            //Test collision: BubbleWithEnemy <-> ENEMIES ELM
            for (EnemyElm ee : level.enemiesElm) {
                if (!ee.isActive) continue;
                if (ee.isFrozen) continue;
                if (ee.elmState == EnemyElm.STATE.LOOKUP) continue;
                r2.set(ee.position.x, ee.position.y, ee.bounds.width, ee.bounds.height);
                if (r1.overlaps(r2)) {
                    onCollisionBubbleWithEnemy(ee, bb);
                    break;
                }
            }
            //Test collision: BubbleWithEnemy <-> ENEMIES SPIDER
            for (EnemyBlackSpider be : level.enemiesBlackSpider) {
                if (!be.isActive) continue;
                if (be.isFrozen) continue;
                r2.set(be.position.x, be.position.y, be.bounds.width,
                        be.bounds.height);
                if (r1.overlaps(r2)) {
                    onCollisionBubbleWithEnemy(be, bb);
                    break;
                }
            }
        }
    }

    /**
     * Any terrain hit uses up the bubble; a hidden step is also revealed, which makes it solid in
     * onCollisionDinoPlayerWithTerrain.
     */
    private void onCollisionBubbleWithTerrain(Bubble bb, Terrain tr) {
        // Check if hidden step terrain was collided
        if (tr.getTerreanType() == Terrain.TERREAN_TYPE.HIDDEN_STEP) {
            tr.isHidden = false;
        }
        level.playerDino.fireBubbles.removeValue(bb, false);
    }

    /**
     * Freezing makes the enemy harmless and killable by touch; the bubble is used up.
     */
    private void onCollisionBubbleWithEnemy(EnemyGorgon gorgon, Bubble bb) {
        gorgon.setFrozen(true);
        level.playerDino.fireBubbles.removeValue(bb, false);
    }

    private void onCollisionBubbleWithEnemy(EnemySlugger slugger, Bubble bb) {
        slugger.setFrozen(true);
        level.playerDino.fireBubbles.removeValue(bb, false);
    }

    private void onCollisionBubbleWithEnemy(EnemyGreenhorn greenhorn, Bubble bb) {
        greenhorn.setFrozen(true);
        level.playerDino.fireBubbles.removeValue(bb, false);
    }

    private void onCollisionBubbleWithEnemy(EnemyBrainer brainer, Bubble bb) {
        brainer.setFrozen(true);
        level.playerDino.fireBubbles.removeValue(bb, false);
    }

    private void onCollisionBubbleWithEnemy(EnemyGile gile, Bubble bb) {
        gile.setFrozen(true);
        level.playerDino.fireBubbles.removeValue(bb, false);
    }

    private void onCollisionBubbleWithEnemy(EnemyElm elm, Bubble bb) {
        elm.setFrozen(true);
        level.playerDino.fireBubbles.removeValue(bb, false);
    }

    private void onCollisionBubbleWithEnemy(EnemyPtera ptera, Bubble bb) {
        ptera.setFrozen(true);
        level.playerDino.fireBubbles.removeValue(bb, false);
    }

    private void onCollisionBubbleWithEnemy(EnemySillyBilly billy, Bubble bb) {
        billy.setFrozen(true);
        level.playerDino.fireBubbles.removeValue(bb, false);
    }

    private void onCollisionBubbleWithEnemy(EnemyBlackSpider spider, Bubble bb) {
        spider.setFrozen(true);
        level.playerDino.fireBubbles.removeValue(bb, false);
    }

    /**
     * Two shared rectangles are reset before every overlap test, so no Rectangle is created per
     * check.
     */
    private Rectangle r1 = new Rectangle();
    private Rectangle r2 = new Rectangle();

    /**
     * Actions such as icon blinking advance in act() before the stage is drawn.
     */
    private void renderStageGui(float delta) {
        stage.act(delta);
        stage.draw();
    }

    /**
     * Builds and shows the end-of-stage dialog and wires each of its buttons. Every touchDown
     * returns true, which scene2d needs in order to deliver the matching touchUp where the work
     * happens. stars and dialog_type choose what the dialog offers, and the coin figure shown is
     * goldCoinScoreInStage.
     */
    private void createGameResultsDialog(String level, int stars, DialogGameResults
            .DIALOG_TYPE
            dialog_type) {
        dialogGameResults = new DialogGameResults(level, stars, goldCoinScoreInStage, dialogSkin,
                "dialog-large-double-coins", dialog_type);
        dialogGameResults.setBuyNextStageButtonListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Within the world and not yet passed, it starts the stage-unlock purchase, whose
                // result arrives in PurchaseListened; otherwise it goes to the worlds screen. The
                // dialog is hidden in both cases.
                if (currentStage <= Constants.numStagesInWorld[currentWorld - 1] &&
                        !currentStageData.isPassed()) {
                    // Purchase the next stage
                    game.purchaseManager.purchase(IabInterface.PURCHASE_TYPE.SKU_UNLOCK_STAGE.value);
                } else {
                    ScreenTransitionFade transition = ScreenTransitionFade.init(0.5f);
                    game.setScreen(new WorldsScreen(game, gameData), transition);
                }
                dialogGameResults.hide();
            }
        });
        dialogGameResults.setNextStageButtonListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                prefs.load();
                long currTime = TimeUtils.millis();
                long timeSinceAd = currTime - prefs.lastTimeAdShow;
                // Past stage 3, and with at least 240000 ms (four minutes) since the stored
                // interstitial time, the first tap shows an interstitial and saves the time
                // instead of moving on. A second tap then moves on; because the stored time is now
                // recent, it takes the outer else branch. For example, stage 5 with the last ad
                // five minutes ago shows an ad, while stage 2 moves on at once.
                if (currentStage > 3 && timeSinceAd >= 240000L) {
                    if (!isAdShown) {
                        game.myAdsHandler.showInterstital();
                        isAdShown = true;
                        prefs.lastTimeAdShow = currTime;
                        prefs.save();
                    } else {
                        openNextLevel();
                        dialogGameResults.hide();
                    }
                } else {
                    openNextLevel();
                    dialogGameResults.hide();
                }
            }
        });
        dialogGameResults.setReplayButtonListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                prefs.load();
                long currTime = TimeUtils.millis();
                long timeSinceAd = currTime - prefs.lastTimeAdShow;
                // Same ad gate as the next-stage button; replay rebuilds the stage through init()
                // on this same instance.
                if (currentStage > 3 && timeSinceAd >= 240000L) {
                    if (!isAdShown) {
                        game.myAdsHandler.showInterstital();
                        isAdShown = true;
                        prefs.lastTimeAdShow = currTime;
                        prefs.save();
                    } else {
                        init();
                        stopUpdatingScreen = false;
                        dialogGameResults.hide();
                    }
                } else {
                    init();
                    stopUpdatingScreen = false;
                    dialogGameResults.hide();
                }
            }
        });
        dialogGameResults.setListButtonListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                prefs.load();
                long currTime = TimeUtils.millis();
                long timeSinceAd = currTime - prefs.lastTimeAdShow;
                // Same ad gate; moving on here means the level list of the current world.
                if (currentStage > 3 && timeSinceAd >= 240000L) {
                    if (!isAdShown) {
                        game.myAdsHandler.showInterstital();
                        isAdShown = true;
                        prefs.lastTimeAdShow = currTime;
                        prefs.save();
                    } else {
                        ScreenTransitionFade transition = ScreenTransitionFade.init(0.5f);
                        game.setScreen(new LevelsScreen(game, gameData, currentWorld), transition);
                    }
                } else {
                    ScreenTransitionFade transition = ScreenTransitionFade.init(0.5f);
                    game.setScreen(new LevelsScreen(game, gameData, currentWorld), transition);
                }
            }
        });
        dialogGameResults.setVideoRewardButtonListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Set before the request so rewardUserForCompletedVideo knows to pay double coins.
                rewardedAdType = REWARDED_AD_TYPE.DOUBLE_COIN;
                if (!isVideoRewardCompleted) { // Check if user completed video already
                    // showVideoAd returns false when no video can be played, and the player then
                    // gets a message instead.
                    if (!game.myUnityVideoAdsHandler.showVideoAd(WorldController.this)) {
                        createOkDialog("Video offer unavailable", "No offer available. Please " +
                                "try again later!");
                    }
                } else {
                    // user already completed vido - so show message that he already did it...
                    createOkDialog("Offer completed", "You already completed this offer");
                }
            }
        });
        dialogGameResults.setAdButtonListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Opens one of two store pages chosen by randomAdNumber: a store-app URI on
                // Android and a web page on desktop. Other platforms do nothing.
                switch (Gdx.app.getType()) {
                    case Android:
                        if (randomAdNumber == 1) {
                            Gdx.net.openURI("market://details?id=com.example.gameone");
                        } else {
                            Gdx.net.openURI("market://details?id=com.example.gametwo");
                        }
                        break;
                    case Desktop:
                        if (randomAdNumber == 1) {
                            Gdx.net.openURI("https://play.google.com/store/apps/details?id=com" +
                                    ".example.gameone");
                        } else {
                            Gdx.net.openURI("https://play.google.com/store/apps/details?id=com" +
                                    ".example.gametwo");
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        dialogGameResults.show(stage);
    }

    private void createOkDialog(String title, String message) {
        // A new dialog is built on every call and shown on the HUD stage over whatever is already
        // open.
        dialogOk = new DialogOk(title, message, dialogSkin, "dialog-small");
        if (!dialogOk.isShowing) {
            dialogOk.isShowing = true;
            dialogOk.show(stage);
        }
    }

    /**
     * Freezes the stage and offers a life for a rewarded video. The get-life button only requests
     * the video; the life itself comes from rewardUserForCompletedVideo. Closing resumes updates
     * with isUserGetLifeSuccessful false, so update() then shows the failed results dialog.
     * isDialogGetLifeCreated is set at the end so update() does not build the dialog twice.
     */
    private void createGetLifeDialog(String title) {
        stopUpdatingScreen = true;
        dialogGetLife = new DialogGetLife(title, dialogSkin, "dialog-small");
        dialogGetLife.setGetLifeButtonListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                rewardedAdType = REWARDED_AD_TYPE.LIFE;

                if (!game.myUnityVideoAdsHandler.showVideoAd(WorldController.this)) {
                    createOkDialog("Video offer unavailable", "No offer available. Please try " +
                            "again later!");
                }
            }
        });

        dialogGetLife.setCloseButtonListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                isUserGetLifeSuccessful = false;
                dialogGetLife.hide();
                stopUpdatingScreen = false;
                dialogGetLife.isShowing = false;
            }
        });

        if (!dialogGetLife.isShowing) {
            dialogGetLife.isShowing = true;
            dialogGetLife.show(stage);
        }
        isDialogGetLifeCreated = true;
    }

    /**
     * Freezes the stage and shows the pause menu. Replay calls init(), whose stage.clear() removes
     * this dialog along with every other actor, so it is not hidden explicitly. List and shop
     * leave for another screen, report swaps to the report dialog while the stage stays frozen,
     * and close and play resume.
     */
    public void createPauseDialog() {
        stopUpdatingScreen = true;
        dialogPause = new DialogPause("Pause", dialogSkin, "dialog-small");
        // Setup action listeners for dialog buttons
        dialogPause.setCloseButtonListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialogPause.hide();
                stopUpdatingScreen = false;
                dialogPause.isShowing = false;
            }
        });
        dialogPause.setReplayButtonListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                init();
                dialogPause.isShowing = false;
                stopUpdatingScreen = false;
                // Saves coins and stock picked up before the replay, since init() does not undo
                // changes already made to gameData.
                MethodsHelper.instance.writeGameDataToFile(gameData);
            }
        });
        dialogPause.setPlayButtonListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialogPause.hide();
                stopUpdatingScreen = false;
                dialogPause.isShowing = false;
            }
        });
        dialogPause.setListButtonListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialogPause.isShowing = false;
                ScreenTransitionFade transition = ScreenTransitionFade.init(0.5f);
                game.setScreen(new LevelsScreen(game, gameData, currentWorld), transition);
                // The file is written after the screen change is requested, so progress made so
                // far is kept.
                MethodsHelper.instance.writeGameDataToFile(gameData);
            }
        });
        dialogPause.setShopButtonListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialogPause.isShowing = false;
                ScreenTransitionFade transition = ScreenTransitionFade.init(0.5f);
                game.setScreen(new ShopScreen(game, gameData), transition);
                MethodsHelper.instance.writeGameDataToFile(gameData);
            }
        });
        dialogPause.setReportButtonListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialogPause.isShowing = false;
                dialogPause.hide();
                createReportLevelDialog();
            }
        });

        if (!dialogPause.isShowing) {
            dialogPause.isShowing = true;
            dialogPause.show(stage);
        }
    }

    /**
     * Sends a level report as an HTTP GET whose parameters are the world, the stage, the chosen
     * reason index and the Base64 text of the comment. The stage stays frozen from the pause menu
     * until the report succeeds or is cancelled.
     */
    private void createReportLevelDialog() {
        final DialogReportLevel reportDialog =
                new DialogReportLevel("Report this level", dialogSkin,
                        "dialog-large");
        reportDialog.setSendButtonListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Get the reason ID and the text input and encode it
                reportDialog.reportResponseLabel.setVisible(true);
                String textEntered = reportDialog.textArea.getText();
                try {
                    // The comment's UTF-8 bytes are Base64-encoded; if the encoding were
                    // unsupported, the raw text would be kept.
                    textEntered = new String(Base64Coder.encode(textEntered.getBytes("UTF-8")));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Newlines, tabs and spaces are stripped from the text before it is sent.
                textEntered = textEntered.replaceAll("[\\n\\t ]", "");
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("method", "report");
                parameters.put("world", Integer.toString(currentWorld));
                parameters.put("level", Integer.toString(currentStage));
                parameters.put("reason", Integer.toString(reportDialog.selectBox
                        .getSelectedIndex()));
                parameters.put("user_comment", textEntered);
                Net.HttpRequest httpGet = new Net.HttpRequest(Net.HttpMethods.GET);
                httpGet.setUrl("http://reports.example/reports/service.php");
                // The parameters are joined into one form-encoded string through
                // HttpParametersUtils.
                httpGet.setContent(HttpParametersUtils.convertHttpParameters(parameters));
                Gdx.net.sendHttpRequest(httpGet, new Net.HttpResponseListener() {
                    @Override
                    public void handleHttpResponse(Net.HttpResponse httpResponse) {
                        // The answer comes on the network thread; the stage is changed on the
                        // render thread.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                reportDialog.hide();
                                stopUpdatingScreen = false;
                            }
                        });
                    }

                    @Override
                    public void failed(Throwable t) {
                        // A failed request leaves the dialog open with an error message, so the
                        // player can tap send again.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                reportDialog.reportResponseLabel.setText("Something went wrong. " +
                                        "Please try again !");
                            }
                        });
                    }

                    @Override
                    public void cancelled() {

                    }
                });
            }
        });
        reportDialog.setCancelButtonListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                reportDialog.hide();
                stopUpdatingScreen = false;
            }
        });
        reportDialog.show(stage);
    }

    /**
     * Shows the in-game ad dialog and marks isAdShown. Tapping the picture opens the second store
     * page and closes the dialog; the close button only closes it. Both resume updates.
     */
    private void createCustomAdDialog() {
        dialogCustomAd = new DialogCustomAd(dialogSkin, stage, game);
        isAdShown = true;
        dialogCustomAd.setCloseButtonListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialogCustomAd.hide();
                stopUpdatingScreen = false;
                dialogCustomAd.isShowing = false;
            }
        });
        dialogCustomAd.setBackgroundClickListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                switch (Gdx.app.getType()) {
                    case Android:
                        Gdx.net.openURI("market://details?id=com.example.gametwo");
                        break;
                    case Desktop:
                        Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.exa" +
                                "mple.gametwo");

                        break;
                    default:
                        break;
                }
                dialogCustomAd.hide();
                stopUpdatingScreen = false;
                dialogCustomAd.isShowing = false;
            }
        });
        if (!dialogCustomAd.isShowing) {
            dialogCustomAd.isShowing = true;
            dialogCustomAd.show(stage);
        }
    }

    /**
     * Shield shop dialog, opened from the use button when stock is empty. It receives gameData,
     * the shield button and the coin label, and closing it resumes the stage.
     */
    private void createBuyShieldDialog() {
        dialogBuyShield = new DialogBuyShield(dialogSkin, stage, game, gameData, buttonUseShield,
                txtGoldCoinsColected);
        dialogBuyShield.setCloseButtonListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialogBuyShield.hide();
                stopUpdatingScreen = false;
                dialogBuyShield.isShowing = false;
            }
        });
        if (!dialogBuyShield.isShowing) {
            dialogBuyShield.isShowing = true;
            dialogBuyShield.show(stage);
        }
    }

    /**
     * Balloon shop dialog, opened the same way and resumed the same way as the shield shop.
     */
    private void createBuyBalloonDialog() {
        dialogBuyBalloon = new DialogBuyBalloons(dialogSkin, stage, game, gameData,
                buttonUseBalloon, txtGoldCoinsColected);
        dialogBuyBalloon.setCloseButtonListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialogBuyBalloon.hide();
                stopUpdatingScreen = false;
                dialogBuyBalloon.isShowing = false;
            }
        });
        if (!dialogBuyBalloon.isShowing) {
            dialogBuyBalloon.isShowing = true;
            dialogBuyBalloon.show(stage);
        }
    }

    /**
     * Hidden-step shop dialog, opened the same way and resumed the same way as the shield shop.
     */
    private void createBuyHiddenStepDialog() {
        dialogBuyHiddenStep = new DialogBuyHiddenStep(dialogSkin, stage, game, gameData,
                buttonUseHiddenStep, txtGoldCoinsColected);
        dialogBuyHiddenStep.setCloseButtonListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialogBuyHiddenStep.hide();
                stopUpdatingScreen = false;
                dialogBuyHiddenStep.isShowing = false;
            }
        });
        if (!dialogBuyHiddenStep.isShowing) {
            dialogBuyHiddenStep.isShowing = true;
            dialogBuyHiddenStep.show(stage);
        }
    }

    /**
     * Stores the outcome for this stage and writes the file. A passed stage beyond the list is
     * appended with its stars. A passed stage already in the list keeps its best star count, so a
     * stored 2 with 1 earned stays 2. Any other case is appended. All three callers mark the stage
     * passed before calling this.
     */
    private void saveGameResultsToFile(int starsEarnedInStage) {
        int numStagesInWorld = gameData.getWorldsData().get(currentWorld - 1).getStagesData()
                .size();
        if (currentStageData.isPassed() && currentStage > numStagesInWorld) {
            currentStageData.setStage(currentStage);
            currentStageData.setNumStars(starsEarnedInStage);
            // Add current result for current stage passed
            gameData.getWorldsData().get(currentWorld - 1).getStagesData().add(currentStageData);
        } else {
            if (currentStageData.isPassed() && currentStage <= numStagesInWorld) {
                if (starsEarnedInStage > currentStageData.getNumStars()) {
                    currentStageData.setNumStars(starsEarnedInStage);
                }
                // Update current result for current stage passed
                gameData.getWorldsData().get(currentWorld - 1).getStagesData().set(currentStage
                        - 1, currentStageData);
            } else {
                // Add current result for current stage
                currentStageData.setStage(currentStage);
                currentStageData.setNumStars(starsEarnedInStage);
                gameData.getWorldsData().get(currentWorld - 1).getStagesData().add
                        (currentStageData);
            }
        }
        // Check if world passed and open next world
        if (currentStage == Constants.numStagesInWorld[currentWorld - 1] && currentWorld <
                Constants.numStagesInWorld.length) {
            gameData.getWorldsData().get(currentWorld).setOpen(true);
        }
        MethodsHelper.instance.writeGameDataToFile(gameData);
    }

    /**
     * Offers to skip this stage for COINS_TO_UNLOCK_NEXT_STAGE coins. Yes with enough coins pays,
     * marks the stage passed with zero stars, saves and moves on; without enough coins it goes to
     * the shop. No goes to the level list, and close resumes the stage.
     */
    private void createBuyNextLevelDialog(String title, String message) {
        dialogYesNo = new DialogYesNo(title, message, dialogSkin, "dialog-small");
        dialogYesNo.setYesButtonListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialogYesNo.hide();
                dialogYesNo.isShowing = false;
                if (gameData.getCoins() >= COINS_TO_UNLOCK_NEXT_STAGE) {
                    gameData.setCoins(gameData.getCoins() - COINS_TO_UNLOCK_NEXT_STAGE);
                    txtGoldCoinsColected.setText(Integer.toString(gameData.getCoins()));
                    currentStageData.setPassed(true);
                    saveGameResultsToFile(0);
                    openNextLevel();
                } else {
                    //User doesn't have enough money buy some
                    ScreenTransitionFade transition = ScreenTransitionFade.init(0.5f);
                    game.setScreen(new ShopScreen(game, gameData), transition);
                }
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
                ScreenTransitionFade transition = ScreenTransitionFade.init(0.5f);
                game.setScreen(new LevelsScreen(game, gameData, currentWorld), transition);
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
                stopUpdatingScreen = false;
                dialogYesNo.isShowing = false;
            }
        });

        if (!dialogYesNo.isShowing) {
            dialogYesNo.isShowing = true;
            dialogYesNo.show(stage);
        }
    }

    /**
     * Offers the shop when a powerup is out of stock: yes leaves for the shop screen, while no and
     * close resume the stage.
     */
    private void createNoMorePowersUpDialog(String title, String message) {
        dialogYesNo = new DialogYesNo(title, message, dialogSkin, "dialog-small");
        dialogYesNo.setYesButtonListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialogYesNo.hide();
                dialogYesNo.isShowing = false;
                ScreenTransitionFade transition = ScreenTransitionFade.init(0.5f);
                game.setScreen(new ShopScreen(game, gameData), transition);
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
                stopUpdatingScreen = false;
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
                stopUpdatingScreen = false;
                dialogYesNo.isShowing = false;
            }
        });

        if (!dialogYesNo.isShowing) {
            dialogYesNo.isShowing = true;
            dialogYesNo.show(stage);
        }
    }

    /**
     * The panel's number chooses the dialog's content. The close listener carries the panel so it
     * can clear that panel's open flag.
     */
    private void createInfoPanelDialog(InfoPanel infoPanel) {
        dialogInfoPanel = new DialogInfoPanel(infoPanel.number, dialogSkin, "dialog-small", new
                onCloseInfoPanelButtonListener(infoPanel));
        if (!dialogInfoPanel.isShowing) {
            dialogInfoPanel.isShowing = true;
            dialogInfoPanel.show(stage);
        }
    }

    /**
     * Moves to the next stage of the same world with a 0.5 s fade by building a new GameScreen;
     * after the world's last stage it goes to the worlds screen. With 20 stages, stage 19 opens
     * stage 20 and stage 20 opens the worlds screen. currentStage is changed in place.
     */
    private void openNextLevel() {
        if (currentStage < Constants.numStagesInWorld[currentWorld - 1]) {
            currentStage += 1;
            ScreenTransitionFade transition = ScreenTransitionFade.init(0.5f);
            game.setScreen(new GameScreen(game, gameData, currentWorld, currentStage),
                    transition);
        } else {
            // Open worlds screen
            ScreenTransitionFade transition = ScreenTransitionFade.init(0.5f);
            game.setScreen(new WorldsScreen(game, gameData), transition);
        }
    }

    /**
     * Enemies weigh twice as much as coins. With 60 % coins and 75 % kills, (60 + 150) / 3 = 70,
     * which falls in the 55 to 89 band and gives 2 stars. The int cast truncates, so 89.9 becomes
     * 89 and still gives 2 stars.
     */
    private int calculateStarsEarnedInStage() {
        float collectedCoinsPercentage = getCollectedCoinsPercentage();
        float collectedEnemiesPerecntage = getCollectedEnemiesPercentage();
        int percStarsEarned = (int) ((collectedCoinsPercentage + 2 * collectedEnemiesPerecntage)
                / 3.0f);
        int starsEarned;
        if (percStarsEarned >= 90) {
            starsEarned = 3;
        } else if (percStarsEarned >= 55) {
            starsEarned = 2;
        } else if (percStarsEarned >= 20) {
            starsEarned = 1;
        } else {
            starsEarned = 0;
        }
        return starsEarned;
    }

    private float getCollectedEnemiesPercentage() {
        // A stage with no countable enemies counts as 100, and so does one with no coins below.
        if (numTotalKillingEnemiesInStage == 0) return 100f;
        return (float) numKilledEnemiesInStage / numTotalKillingEnemiesInStage * 100f;
    }

    private float getCollectedCoinsPercentage() {
        // Counts collected coins over all coins in the level; for example, 12 of 16 gives 75.
        if (level.goldcoins.size == 0) return 100f;
        int numCoinsCollected = 0;
        for (GoldCoin goldCoin : level.goldcoins) {
            if (goldCoin.collected) {
                numCoinsCollected += 1;
            }
        }
        return (float) numCoinsCollected / level.goldcoins.size * 100f;
    }

    /**
     * Sums the eight enemy groups whose frozen members can be killed by touch; black spiders,
     * piranhas, tooth traps and thorns are not counted.
     */
    private int calcTotalKillingEnemiesInStage() {
        int numEnemies = 0;
        numEnemies += level.enemiesBrainer.size;
        numEnemies += level.enemiesGorgon.size;
        numEnemies += level.enemiesPtera.size;
        numEnemies += level.enemiesSillyBilly.size;
        numEnemies += level.enemiesElm.size;
        numEnemies += level.enemiesGile.size;
        numEnemies += level.enemiesGreenHorn.size;
        numEnemies += level.enemiesSlugger.size;
        return numEnemies;
    }

    // Video ads callback
    @Override
    public void rewardUserForCompletedVideo() {
        // Decide what to reward type
        if (rewardedAdType == REWARDED_AD_TYPE.LIFE) {
            // GIVING LIFE REWARD again
            isUserGetLifeSuccessful = true;
            // Life reward: the dino is revived with one life. It is reinitialised, given a fresh
            // shield, a bubble and a balloon, placed back at dinoFirstPosOnFailZone, and followed
            // by the camera again. Clearing isDialogGetLifeCreated lets a later death offer the
            // video again, and updates resume at once.
            numDinoLives = 1;
            updateDinoNumLivesImages();
            stopUpdatingScreen = false;
            dialogGetLife.hide();
            dialogGetLife.isShowing = false;
            level.playerDino.init();
            level.playerDino.powerUpShield.initPowerUp();
            level.playerDino.powerUpShield.setPowerUp(true);
            level.playerDino.setDinoInBubble(true);
            level.playerDino.powerUpBalloon.setPowerUp(true);
            isDialogGetLifeCreated = false;
            isUserGetLifeSuccessful = false;
            level.playerDino.position.y = dinoFirstPosOnFailZone;
            cameraHelper.setTarget(level.playerDino);
        } else if (rewardedAdType == REWARDED_AD_TYPE.DOUBLE_COIN) {
            // player has completed current level and have clicked get double reward card
            gameData.setCoins(gameData.getCoins() + goldCoinScoreInStage);
            // Double-coin reward: the stage tally is added once more, so 150 coins earned become
            // 300. The total is saved and both labels updated, and isVideoRewardCompleted blocks a
            // second claim until the next init().
            MethodsHelper.instance.writeGameDataToFile(gameData);
            txtGoldCoinsColected.setText(Integer.toString(gameData.getCoins()));
            if (dialogGameResults != null)
                dialogGameResults.coinsLabel.setText(goldCoinScoreInStage + " x 2");
            isVideoRewardCompleted = true;
        }
        // Reset so a later callback without a new request pays nothing.
        rewardedAdType = REWARDED_AD_TYPE.NONE;
    }

    /**
     * What a finished rewarded video pays out; NONE when no request is pending.
     */
    private enum REWARDED_AD_TYPE {LIFE, DOUBLE_COIN, NONE}

    /**
     * Press starts the jump and release stops it; both are ignored while the end animation plays.
     */
    class onPlayerJumpListener extends InputListener {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            if (level.playerDino.dinoEndSate == PlayerDino.DINO_END_STATE.ANIMATION_STARTED)
                return true;
            level.playerDino.setJumping(true);
            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            if (level.playerDino.dinoEndSate == PlayerDino.DINO_END_STATE.ANIMATION_STARTED)
                return;
            level.playerDino.setJumping(false);
        }
    }

    /**
     * Each press fires one bubble; release does nothing.
     */
    class onPlayerFireListener extends InputListener {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            if (level.playerDino.dinoEndSate == PlayerDino.DINO_END_STATE.ANIMATION_STARTED)
                return true;
            level.playerDino.fireNewBubble();
            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

        }
    }

    /**
     * Acts on release. With the key collected and the door not yet open, it plays the success
     * sound, computes stars from the current counts, marks the stage passed, saves, shows the
     * results dialog and freezes updates. isDoorOpend stops a second tap from saving again.
     * Without the key it plays a locked sound and blinks the key icon three times, 0.2 s each way.
     */
    class onOpenCaveDoorListener extends InputListener {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            if (level.playerDino.dinoEndSate == PlayerDino.DINO_END_STATE.ANIMATION_STARTED) return;
            if (level.keyLevel.collected) {
                if (!currentDoor.isDoorOpend) {
                    AudioManager.instance.play(Assets.instance.sounds.levelSuccess);
                    currentDoor.isDoorOpend = true;
                    int starsEarnedInStage = calculateStarsEarnedInStage();
                    createGameResultsDialog("Level " + Integer.toString(currentStage) +
                            "  completed", starsEarnedInStage, DialogGameResults.DIALOG_TYPE
                            .SUCCESFULL_NEXT);
                    currentStageData.setPassed(true);
                    saveGameResultsToFile(starsEarnedInStage);
                    stopUpdatingScreen = true;

                }
            } else {
                AudioManager.instance.play(Assets.instance.sounds.lockedDoor);
                keyImage.addAction(
                        Actions.repeat(3, Actions.sequence(
                                Actions.alpha(0.2f, 0.2f),
                                Actions.alpha(1f, 0.2f)
                        )));
            }
        }
    }

    /**
     * Release plays a click and opens the pause dialog, which freezes updates.
     */
    class onGamePauseListener extends InputListener {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            AudioManager.instance.play(Assets.instance.sounds.buttonClick);
            createPauseDialog();
        }
    }

    /**
     * Holding the button keeps playerGoLeft true, and render() applies it each frame.
     */
    class onPlayerGoLeftListener extends InputListener {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            playerGoLeft = true;
            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            playerGoLeft = false;
        }
    }

    /**
     * Holding the button keeps playerGoRight true, and render() applies it each frame.
     */
    class onPlayerGoRightListener extends InputListener {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            playerGoRight = true;
            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            playerGoRight = false;
        }
    }

    /**
     * With stock, it restarts the shield (initPowerUp before setPowerUp, so a running shield
     * begins again), shows its icon, takes one from stock and saves. With no stock, it freezes the
     * stage and opens the shield shop.
     */
    class onUseShieldistener extends InputListener {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            if (gameData.getPowerupShield() > 0) {
                level.playerDino.powerUpShield.initPowerUp();
                level.playerDino.powerUpShield.setPowerUp(true);
                shieldImage.clearActions();
                shieldImage.addAction(Actions.alpha(1.0f, 0.1f));
                tableCenterRight.add(shieldImage).padTop(5);
                gameData.setPowerupShield(gameData.getPowerupShield() - 1);
                buttonUseShield.setText(Integer.toString(gameData.getPowerupShield()));
                AudioManager.instance.play(Assets.instance.sounds.powerupUse);
                MethodsHelper.instance.writeGameDataToFile(gameData);
            } else {
                //Stop the world and show a dialog to buy a shield
                stopUpdatingScreen = true;
                createBuyShieldDialog();
            }
        }
    }

    /**
     * With stock, it puts the dino in a bubble, starts the balloon powerup, shows its icon, takes
     * one from stock and saves; with none, it opens the balloon shop.
     */
    class onUseBalloonListener extends InputListener {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            if (gameData.getPowerupBalloon() > 0) {
                level.playerDino.setDinoInBubble(true);
                level.playerDino.powerUpBalloon.setPowerUp(true);
                balloonImage.clearActions();
                balloonImage.addAction(Actions.alpha(1.0f, 0.1f));
                tableCenterRight.add(balloonImage).padTop(5);
                gameData.setPowerupBalloon(gameData.getPowerupBalloon() - 1);
                buttonUseBalloon.setText(Integer.toString(gameData.getPowerupBalloon()));
                AudioManager.instance.play(Assets.instance.sounds.powerupUse);
                MethodsHelper.instance.writeGameDataToFile(gameData);
            } else {
                //Stop the world and show a dialog to buy a balloon
                stopUpdatingScreen = true;
                createBuyBalloonDialog();
            }
        }
    }

    /**
     * Works once per attempt. It reveals the dots of every hidden-step tile, takes one from stock
     * and saves. Taps after that do nothing even with stock left, and empty stock opens the shop.
     */
    class onUseHiddenStepListener extends InputListener {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            if (gameData.getPowerupHiddenStep() > 0) {
                if (!isHiddenStepPowerUpUsed) {
                    tableCenterRight.add(hiddenStepImage);
                    // Show the dots of the hidden step
                    for (Terrain terrain : level.terrain) {
                        if (terrain.getTerreanType() == Terrain.TERREAN_TYPE.HIDDEN_STEP) {
                            terrain.showHiddenDots = true;
                        }
                    }
                    gameData.setPowerupHiddenStep(gameData.getPowerupHiddenStep() - 1);
                    buttonUseHiddenStep.setText(Integer.toString(gameData.getPowerupHiddenStep()));
                    AudioManager.instance.play(Assets.instance.sounds.powerupUse);
                    MethodsHelper.instance.writeGameDataToFile(gameData);
                    isHiddenStepPowerUpUsed = true;
                }
            } else {
                //Stop the world and show a dialog to buy a hidden step
                stopUpdatingScreen = true;
                createBuyHiddenStepDialog();
            }
        }
    }

    /**
     * Closes the info-panel dialog on touchDown and returns false, so no touchUp follows. It
     * clears the panel's open flag so the panel can open again.
     */
    class onCloseInfoPanelButtonListener extends InputListener {

        InfoPanel infoPanel;

        public onCloseInfoPanelButtonListener(InfoPanel infoPanel) {
            this.infoPanel = infoPanel;
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            dialogInfoPanel.hide();
            dialogInfoPanel.isShowing = false;
            stopUpdatingScreen = false;
            this.infoPanel.isDialogOpend = false;
            return false;
        }
    }

    /**
     * Receives purchase results through the listener registered in init(). A stage unlock marks
     * the stage passed with zero stars, saves, hides the results dialog, plays a sound and opens
     * the next stage after 0.1 s through a Timer task. An error shows a message, and other
     * purchase types are ignored.
     */
    class PurchaseListened implements DirectedGame.PurchaseListener {

        @Override
        public void onPurchase(IabInterface.PURCHASE_TYPE purchaseType) {
            switch (purchaseType) {
                case SKU_UNLOCK_STAGE:
                    currentStageData.setPassed(true);
                    saveGameResultsToFile(0);
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            openNextLevel();
                        }
                    }, 0.1f);
                    if (dialogGameResults != null) {
                        dialogGameResults.hide();
                    }
                    AudioManager.instance.play(Assets.instance.sounds.upgradeItem);
                    break;
                case ERROR:
                    createOkDialog("Error purchasing", "Purchase failed");
                    break;
                default:
                    break;
            }
        }
    }
}
