/*
 * Runs one attempt at a single stage of a world, from loading the tile map to saving the result.
 * init() loads the map and builds the Level, the camera, the parallax background and the scene2d
 * HUD, and it runs again whenever the stage is replayed. Each frame, update() advances the level,
 * tests rectangle overlaps of the dino and its bubbles against terrain, items and enemies, and
 * mirrors power-up states onto HUD icons; render() draws the HUD and turns the held direction
 * buttons into velocity. The shared flag stopUpdatingScreen freezes the simulation while a dialog
 * is open, and the dialog buttons clear it again. Progress goes into the shared GameData, is
 * persisted through MethodsHelper, and navigation uses DirectedGame.setScreen with fade
 * transitions.
 */
package com.solverix.bubbles.era.game;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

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
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.solverix.bubbles.era.components.DialogGameResults;
import com.solverix.bubbles.era.components.DialogGameResults.DIALOG_TYPE;
import com.solverix.bubbles.era.components.DialogInfoPanel;
import com.solverix.bubbles.era.components.DialogPause;
import com.solverix.bubbles.era.components.DialogReportLevel;
import com.solverix.bubbles.era.components.DialogYesNo;
import com.solverix.bubbles.era.objects.Bubble;
import com.solverix.bubbles.era.objects.CaveDoor;
import com.solverix.bubbles.era.objects.Clouds;
import com.solverix.bubbles.era.objects.ElevatorHorizontal;
import com.solverix.bubbles.era.objects.ElevatorVertical;
import com.solverix.bubbles.era.objects.EnemyBlackSpider;
import com.solverix.bubbles.era.objects.EnemyBrainer;
import com.solverix.bubbles.era.objects.EnemyElm;
import com.solverix.bubbles.era.objects.EnemyElm.STATE;
import com.solverix.bubbles.era.objects.EnemyGile;
import com.solverix.bubbles.era.objects.EnemyGorgon;
import com.solverix.bubbles.era.objects.EnemyGreenhorn;
import com.solverix.bubbles.era.objects.EnemyPiranha;
import com.solverix.bubbles.era.objects.EnemyPtera;
import com.solverix.bubbles.era.objects.EnemySillyBilly;
import com.solverix.bubbles.era.objects.EnemySlugger;
import com.solverix.bubbles.era.objects.EnemyThorn;
import com.solverix.bubbles.era.objects.EnemyToothTrap;
import com.solverix.bubbles.era.objects.FailZone;
import com.solverix.bubbles.era.objects.GoldCoin;
import com.solverix.bubbles.era.objects.InfoPanel;
import com.solverix.bubbles.era.objects.Key;
import com.solverix.bubbles.era.objects.Mountains;
import com.solverix.bubbles.era.objects.PlayerDino;
import com.solverix.bubbles.era.objects.PlayerDino.DINO_END_STATE;
import com.solverix.bubbles.era.objects.PlayerDino.JUMP_STATE;
import com.solverix.bubbles.era.objects.PlayerDino.MOTION_STATE;
import com.solverix.bubbles.era.objects.PlayerDino.VIEW_DIRECTION;
import com.solverix.bubbles.era.objects.PowerUpBadMushroom;
import com.solverix.bubbles.era.objects.PowerUpBalloon;
import com.solverix.bubbles.era.objects.PowerUpDoubleCoins;
import com.solverix.bubbles.era.objects.PowerUpFreeze;
import com.solverix.bubbles.era.objects.PowerUpHiddenStep;
import com.solverix.bubbles.era.objects.PowerUpJump;
import com.solverix.bubbles.era.objects.PowerUpLife;
import com.solverix.bubbles.era.objects.PowerUpShield;
import com.solverix.bubbles.era.objects.Terrain;
import com.solverix.bubbles.era.objects.Terrain.TERREAN_TYPE;
import com.solverix.bubbles.era.objects.VolcanoBubble;
import com.solverix.bubbles.era.screens.DirectedGame;
import com.solverix.bubbles.era.screens.GameScreen;
import com.solverix.bubbles.era.screens.LevelsScreen;
import com.solverix.bubbles.era.screens.ShopScreen;
import com.solverix.bubbles.era.screens.WorldsScreen;
import com.solverix.bubbles.era.screens.transitions.ScreenTransition;
import com.solverix.bubbles.era.screens.transitions.ScreenTransitionFade;
import com.solverix.bubbles.era.util.AudioManager;
import com.solverix.bubbles.era.util.CameraHelper;
import com.solverix.bubbles.era.util.Constants;
import com.solverix.bubbles.era.util.GamePreferences;
import com.solverix.bubbles.era.util.MethodsHelper;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Owns the HUD Stage and the loaded TiledMap, which dispose() releases; everything else it uses
 * comes from the shared Assets and GameData.
 */
public class WorldController extends Object implements Disposable {
	// fields
	private DirectedGame game;
	/**
	 * Save data shared with the other screens and mutated in place: coins, power-up counts and
	 * per-world stage records; several handlers write it to file right after changing it.
	 */
	private GameData gameData;
	/**
	 * 1-based world number; code subtracts 1 to index getWorldsData() and
	 * Constants.numStagesInWorld.
	 */
	private int currentWorld;
	/**
	 * 1-based stage number inside the world; openNextLevel increments it just before switching to
	 * the next stage's screen.
	 */
	private int currentStage;
	/**
	 * Price checked with >= and deducted in the buy-next-level dialog.
	 */
	public static final int COINS_TO_UNLOCK_NEXT_STAGE = 300;
	/**
	 * While true, update() does nothing, but render() still drives the Stage so dialogs stay
	 * interactive.
	 */
	private boolean stopUpdatingScreen=false;
	/**
	 * Held while the left button is down and cleared on release; render() reads it every frame.
	 */
	private boolean playerGoLeft=false;
	private boolean playerGoRight=false;
	/**
	 * Re-armed to true at the end of every update and cleared by a cave-door overlap; together
	 * with the two showFirstTime flags it swaps the fire and door buttons only when the dino
	 * enters or leaves a door.
	 */
	private boolean showFireButton=true;
	/**
	 * Coins earned in this attempt, doubled values included; shown in the results dialog.
	 */
	private int goldcoinScoreInStage=0;
	/**
	 * Lives for this attempt, starting at 2; the life power-up never raises it above 2.
	 */
	private int numDinoLives=2;
	private boolean showFirstTimeFireButton=true;
	private boolean showFirstTimeOpenDoorButton=true;
	/**
	 * Limits the hidden-step power-up to one use per attempt; init() resets it.
	 */
	private boolean isHiddenStepPowerUpUsed=false;
	/**
	 * Enemies popped by touching them while frozen; the numerator of the enemy percentage.
	 */
	private int numKilledEnemiesInStage;
	/**
	 * Enemy count taken once in init(), so later removals from the level lists do not shrink the
	 * denominator.
	 */
	private int numTotalKillingEnemiesInStage;
	/**
	 * Dino x on this and the previous landing; comparing them picks the GROUNDED or RUNING motion
	 * state.
	 */
	private float currentDinoXPos;
	private float oldDinoXPos;
	/**
	 * Number of passed stages in this world, counted in init(); it picks the button set of the
	 * failure dialog.
	 */
	private int stagesPassed;
	/**
	 * Set by controlAds when an interstitial was loaded for this attempt; checked by the results
	 * dialog buttons.
	 */
	private boolean showInterestrialAds;
	
	// others
	private Skin gameUISkin, dialogSkin;
	/**
	 * Created once and cleared by every init(), so a replay rebuilds the HUD on the same Stage.
	 */
	public Stage stage;
	/**
	 * Right-hand HUD column: the key image plus the icons of active power-ups, added on activation
	 * and removed when their status reaches FINISHED.
	 */
	private Table tableCenterRight;
	private TextButton txtGoldCoinsColected;
	private Image dinoLife1;
	private Image dinoLife2;
	private Image keyImage;
	private Image badMashroomImage;
	private Image shieldImage;
	private Image balloonImage;
	private Image jumpImage;
	private Image freezeImage;
	private Image doubleCoinsImage;
	private Image hiddenStepImage;
	private ImageButton buttonFire;
	private ImageButton buttonCaveOpenDoor;
	// power ups
	private TextButton buttonUseShield;
	private TextButton buttonUseHiddenStep;
	private TextButton buttonUseBalloon;
	// dialogs
	DialogPause dialogPause;
	private DialogInfoPanel dialogInfoPanel;
	private DialogYesNo dialogYesNo;
	/**
	 * The door the dino last entered; the open-door button acts on this door.
	 */
	private CaveDoor currentDoor;
	private GamePreferences prefs;
	
	// game elements
	public Level level;
	/**
	 * Follows the dino until a fall or death sets its target to null, leaving the dino to drop out
	 * of view.
	 */
	public CameraHelper cameraHelper;
	public TiledMap levelMap;
	/**
	 * Either the saved record taken from gameData (the same object as in the list) or a fresh
	 * record that is added to the list later.
	 */
	StageData currentStageData;
	// background
	Mountains mountains;
	Clouds clouds;
	
	/**
	 * Scratch rectangles reused for every overlap test, so no object is allocated per frame.
	 */
	private Rectangle r1=new Rectangle();
	private Rectangle r2=new Rectangle();

	// constructor
	public WorldController(DirectedGame game, GameData gameData, int currentWorld, int currentStage) {
		// Fields are stored before init(), which needs them to build the map file name and index
		// the save data.
		this.game = game;
		this.gameData=gameData;
		this.currentWorld = currentWorld;
		this.currentStage = currentStage;
		init();
	}

	/**
	 * Resets every per-attempt value and rebuilds the level, the camera, the background and the
	 * HUD. The constructor and both replay buttons call it, so anything added here also runs on
	 * replay. Level must exist before the camera, the GUI and the enemy count, because all three
	 * read it.
	 */
	private void init() {
		playerGoLeft=false;
		playerGoRight=false;
		showFireButton=true;
		showFirstTimeFireButton=true;
		showFirstTimeOpenDoorButton=true;
		isHiddenStepPowerUpUsed=false;
		stopUpdatingScreen=false;
		goldcoinScoreInStage=0;
		numKilledEnemiesInStage=0;
		numDinoLives = 2;
		showInterestrialAds=false;
		
		// On replay the previous map is freed before the new one is loaded.
		if (levelMap != null) levelMap.dispose();
		// World 2, stage 3 loads data/level_2_3.tmx.
		levelMap = new TmxMapLoader().load("data/level_" + Integer.toString(currentWorld)+"_"+Integer.toString(currentStage)+".tmx");
		MapProperties prop = levelMap.getProperties();
		int mapWidth = prop.get("width", Integer.class);
		int tilePixelWidth = prop.get("tilewidth", Integer.class);
		// Map width in pixels is the tile count times the tile width: 100 tiles of 32 px give 3200
		// px.
		int mapPixelWidth = mapWidth * tilePixelWidth;
		// Pixels are divided by 56 and rounded up to whole units: 3200 / 56 = 57.14, so 58.
		int mapWidthInMeters = (int) Math.ceil(mapPixelWidth / 56f);
		level = new Level(levelMap, gameData, currentWorld);
		// The camera starts at the dino's spawn height and is limited by the map width in units.
		cameraHelper = new CameraHelper(level.playerDino.position.y, mapWidthInMeters);
		// Seeds the landing comparison so the first grounded frame can tell standing from running.
		oldDinoXPos=level.playerDino.position.x;
		cameraHelper.setTarget(level.playerDino);
		mountains = new Mountains(mapWidthInMeters, currentWorld);
		// Clouds get ten units more than the map width.
		clouds = new Clouds(mapWidthInMeters + 10, currentWorld);
		dialogSkin = Assets.instance.skinDialog;
		// Counted before the GUI and the dialogs need it; a failure dialog compares this value
		// with the stage index.
		stagesPassed=calculateStagesPassed();
		
		// The HUD labels read the current coin and power-up counts from gameData, so it is built
		// after gameData is known.
		createGUIComponents();
		// Counted once the level is loaded, before any enemy has been removed.
		numTotalKillingEnemiesInStage=calcTotalKillingEnemiesInStage();
		// load the saved stage data or create a new one
		currentStageData=new StageData();
		// A saved record exists when the stage number fits in the world's list; the list is
		// indexed by stage - 1, so records are expected in stage order with no gaps.
		if (currentStage<=gameData.getWorldsData().get(currentWorld-1).getStagesData().size()){
			currentStageData=gameData.getWorldsData().get(currentWorld-1).getStagesData().get(currentStage-1);
			
			// Shield, hidden step and balloon are the only items whose pickup is stored per stage;
			// each one already recorded here gets setCollected(false) on the level's item.
			if (currentStageData.isPowerupBalloonCollectd()){
				level.balloonPowerUp.setCollected(false);
			}
			
			if (currentStageData.isPowerupHiddenStepCollectd()){
				level.hiddenStepPowerUp.setCollected(false);
			}
			
			if (currentStageData.isPowerupShieldCollectd()){
				level.shieldPowerUp.setCollected(false);
			}
		}else{
			// A stage played for the first time gets a blank record; it joins gameData only
			// through addOrUpdateCurrentStageData or saveGameResultsToFile.
			currentStageData.setPowerupShieldCollectd(false);
			currentStageData.setPowerupHiddenStepCollectd(false);
			currentStageData.setPowerupBalloonCollectd(false);
			
			currentStageData.setStage(currentStage);
			currentStageData.setPassed(false);
			currentStageData.setNumStars(0);
		}
		
		// ads
		controlAds();
		
		// Preferences hold the rate-us counter that the next-stage button updates.
		this.prefs=GamePreferences.instance;
		this.prefs.load();
	}
	
	/**
	 * Builds the HUD table: the top row holds coins, lives and pause; the middle holds the
	 * power-up buttons on the left and the key and active icons on the right; the bottom holds
	 * movement, fire or door, and jump.
	 */
	private void createGUIComponents() {
		// The Stage is created only on the first build; replays reuse it.
		if (stage == null) {
			stage = new Stage(new ExtendViewport(Constants.VIEWPORT_GUI_WIDTH,Constants.VIEWPORT_GUI_HEIGHT));
			stage.setViewport(new ExtendViewport(Constants.VIEWPORT_GUI_WIDTH,Constants.VIEWPORT_GUI_HEIGHT));
		}
		// Removes the previous table and any open dialog, since dialogs are actors on this Stage.
		stage.clear();
		gameUISkin = Assets.instance.skinGameUI;
		
		Table table = new Table();
		table.setFillParent(true);
		
		Table tableTopControls = new Table();
		Table tableBottomControls = new Table();
		Table tableCenterLeft = new Table();
		tableCenterRight = new Table();
		
		badMashroomImage = new Image(Assets.instance.collectibleItems.badMushroomPowerup);
		shieldImage = new Image(Assets.instance.collectibleItems.shieldPowerup);
		balloonImage = new Image(Assets.instance.collectibleItems.balloonPowerup);
		freezeImage = new Image(Assets.instance.collectibleItems.freezePowerup);
		doubleCoinsImage = new Image(Assets.instance.collectibleItems.doubleCoinsPowerup);
		jumpImage = new Image(Assets.instance.collectibleItems.jumpPowerup);
		keyImage = new Image(Assets.instance.collectibleItems.key_blank);
		hiddenStepImage = new Image(Assets.instance.collectibleItems.hiddenStepPowerup);
		
		dinoLife1 = new Image(gameUISkin, "dino_life");
		dinoLife2 = new Image(gameUISkin, "dino_life");
		buttonFire = new ImageButton(gameUISkin, "button_fire");
		buttonFire.addListener(new onPlayerFireListener()); // we set the players fire listener
		// Shows the player's total coins, not the stage score; with touch disabled it only
		// displays.
		txtGoldCoinsColected = new TextButton(Integer.toString(gameData.getCoins()), gameUISkin, "button_total_gold");
		txtGoldCoinsColected.setTouchable(Touchable.disabled);
		txtGoldCoinsColected.getLabel().setAlignment(Align.left);
		txtGoldCoinsColected.padBottom(10f);
		buttonCaveOpenDoor = new ImageButton(gameUISkin, "button_door");
		buttonCaveOpenDoor.addListener(new onOpenCaveDoorListener());
		ImageButton buttonJump = new ImageButton(gameUISkin, "button_jump");
		buttonJump.addListener(new onPlayerJumpListener()); // we set the players jump listener
		ImageButton buttonPause = new ImageButton(gameUISkin, "button_pause");
		buttonPause.addListener(new onGamePauseListener());
		ImageButton leftRun = new ImageButton(gameUISkin, "button_left");
		leftRun.addListener(new onPlayerGoLeftListener()); // we set the players go left listener
		ImageButton rightRun = new ImageButton(gameUISkin, "button_right");
		rightRun.addListener(new onPlayerGoRightListener()); // we set the players go right listener
		
		// power ups
		buttonUseHiddenStep = new TextButton(Integer.toString(gameData.getPowerupHiddenStep()), gameUISkin, "button_use_hidden_step");
		buttonUseShield = new TextButton(Integer.toString(gameData.getPowerupShield()), gameUISkin, "button_use_shield");
		buttonUseBalloon = new TextButton(Integer.toString(gameData.getPowerupBalloon()), gameUISkin, "button_use_balloon");
		
		buttonUseShield.addListener(new onUseShieldistener());
		buttonUseHiddenStep.addListener(new onUseHiddenStepListener());
		buttonUseBalloon.addListener(new onUseBalloonListener());
		
		// The count sits in the bottom-right corner of each power-up button, 7 px from the edges.
		buttonUseHiddenStep.getLabel().setAlignment(Align.bottomRight);
		buttonUseHiddenStep.padRight(7f).padBottom(7f);
		
		buttonUseShield.getLabel().setAlignment(Align.bottomRight);
		buttonUseShield.padRight(7f).padBottom(7f);
		
		buttonUseBalloon.getLabel().setAlignment(Align.bottomRight);
		buttonUseBalloon.padRight(7f).padBottom(7f);
		
		tableTopControls.pad(0f,20f,0f,20f);
		tableTopControls.add(txtGoldCoinsColected).left().expandX();
		tableTopControls.add(dinoLife1).right();
		tableTopControls.add(dinoLife2).right();
		tableTopControls.add(buttonPause).right();

		tableBottomControls.add(leftRun).left().padBottom(0f).padRight(0f);
		tableBottomControls.add(rightRun).left().bottom();
		tableBottomControls.add(buttonFire).right().bottom().expandX().padRight(0f);
		// Stacking puts the fire and door buttons in one cell, so exactly one of them shows
		// depending on whether the dino stands at a door.
		tableBottomControls.stack(buttonFire, buttonCaveOpenDoor).right().bottom().expandX().padRight(0f);
		tableBottomControls.add(buttonJump).right().bottom().padBottom(0f);

		buttonUseHiddenStep.align(Align.bottom);
		tableCenterLeft.add(buttonUseHiddenStep).padTop(30f).row(); // hidden step power
		tableCenterLeft.add(buttonUseShield).padTop(20f).row(); // shield power
		tableCenterLeft.add(buttonUseBalloon).padTop(20f); // balloon power

		// external table grid
		table.left().pad(10, 0, 0, 0);
		// The top and bottom rows span both columns of the outer table; the middle row splits into
		// a left and a right column.
		table.add(tableTopControls).fillX().expandX().colspan(2);
		table.row();
		tableCenterLeft.top().left().padLeft(20);
		table.add(tableCenterLeft).fill().expandX();
		tableCenterRight.top().right().padRight(20);
		tableCenterRight.add(keyImage);
		table.add(tableCenterRight).fill().expand();
		table.row();
		table.add(tableBottomControls).fillX().expandX().colspan(2);

		// The door button stays hidden until the dino first overlaps an active cave door.
		buttonCaveOpenDoor.setVisible(false);
		stage.addActor(table);
	}

	/**
	 * Draws the HUD, then applies the held direction buttons to the dino's x velocity, except
	 * while the end animation runs or has ended. With the bad mushroom active the direction flips:
	 * if terminalVelocity.x is 3, holding left gives +3. Velocity is only written while a button
	 * is held. If both buttons are held, right wins, because it is applied last.
	 */
	public void render(float deltaTime) {
		renderStageGui(deltaTime);
		if (level.playerDino.dinoEndSate != DINO_END_STATE.ANIMATION_STARTED && level.playerDino.dinoEndSate != DINO_END_STATE.ANIMATION_END) {
			if (playerGoLeft) {
				if (level.playerDino.powerUpBadMushroom.getHasPowerup()){
					level.playerDino.velocity.x=level.playerDino.terminalVelocity.x;
				}else{
					level.playerDino.velocity.x=-level.playerDino.terminalVelocity.x;
				}				
			}
			if (playerGoRight) {
				if (level.playerDino.powerUpBadMushroom.getHasPowerup()){
					level.playerDino.velocity.x=-level.playerDino.terminalVelocity.x;
				}else{
					level.playerDino.velocity.x=level.playerDino.terminalVelocity.x;
				}
			}
		}
	}
	
	/**
	 * Begins and ends the batch itself, so the caller must not have the batch already begun.
	 */
	public void renderMountains(SpriteBatch batch) {
		batch.begin();
		mountains.render(batch);
		clouds.render(batch);
		batch.end();
	}

	/**
	 * Order matters: the level moves first, then collisions correct positions, then the camera
	 * follows the corrected dino and the mountains scroll to the camera. The HUD icons follow the
	 * power-up states, and the end state is checked last.
	 */
	public void update(float deltaTime) {
		if (!stopUpdatingScreen) {
			// A door overlap in the previous frame set showFirstTimeFireButton, and showFireButton
			// was re-armed since. When the dino has left the door, both are true, so the fire
			// button comes back once and the door button can show again on the next door.
			if (showFireButton && showFirstTimeFireButton) {
				buttonFire.setVisible(true);
				buttonCaveOpenDoor.setVisible(false);
				showFireButton = false;
				showFirstTimeFireButton = false;
				showFirstTimeOpenDoorButton = true;
			}
			// Re-armed each frame; testDinoCollisions clears it again if the dino is still on a
			// door.
			showFireButton = true;

			level.update(deltaTime);
			testDinoCollisions();
			testBubbleCollisions();
			cameraHelper.update(deltaTime);
			mountains.updateScrollPosition(cameraHelper.getPosition());
			clouds.update(deltaTime);
			updateBadMushroomPowerUp();
			updateFreezePowerUp();
			updateShieldPowerUp();
			updateBalloonPowerUp();
			updateDoubleCoinsPowerUp();
			updateJumpPowerUp();
			
			// The failure dialog appears only after the death or fall animation has finished.
			if (level.playerDino.dinoEndSate!=DINO_END_STATE.ANIMATION_STARTED){			
				if (level.playerDino.dinoEndSate == DINO_END_STATE.ANIMATION_END) {
					DIALOG_TYPE type;
					// Stage 3 with 4 stages passed gives 2 < 4, so FAILED_NEXT lets the player
					// move on; with 2 passed it is FAILED_BUY, and the next stage must be bought.
					if ((currentStage-1)<stagesPassed){
						type=DIALOG_TYPE.FAILED_NEXT;
					}else{
						type=DIALOG_TYPE.FAILED_BUY;
					}
					createGameResultsDialog("Level " + Integer.toString(currentStage) + " failed", 0,type);
					// Freezing the update stops the dialog from being created again next frame.
					stopUpdatingScreen = true;
					
					// save data to file
					MethodsHelper.instance.writeGameDataToFile(gameData);
				}
			}
		}
	}
	
	/**
	 * When the power-up reports FINISHED, its icon leaves the right column and the power-up is
	 * reset. At BLINKING_STARTING the icon blinks 5 times at 0.4 s per fade, 4 s in all, and the
	 * status moves to BLINKING so the blink is queued only once.
	 */
	private void updateBadMushroomPowerUp() {
		if (level.playerDino.powerUpBadMushroom.getStatus()==PlayerDino.POWERUP_STATUS.FINISHED){
			tableCenterRight.removeActor(badMashroomImage);
			level.playerDino.powerUpBadMushroom.initPowerUp();
		}else if (level.playerDino.powerUpBadMushroom.getStatus()==PlayerDino.POWERUP_STATUS.BLINKING_STARTING){
			badMashroomImage.addAction(repeat(5,sequence(alpha(0.2f, 0.4f),alpha(0.8f, 0.4f))));
			level.playerDino.powerUpBadMushroom.setStatus(PlayerDino.POWERUP_STATUS.BLINKING);
		}		
	}
	
	/**
	 * Same icon lifecycle as the bad mushroom, for the freeze power-up.
	 */
	private void updateFreezePowerUp() {
		if (level.playerDino.powerUpFreeze.getStatus()==PlayerDino.POWERUP_STATUS.FINISHED){
			tableCenterRight.removeActor(freezeImage);
			level.playerDino.powerUpFreeze.initPowerUp();
		}else if (level.playerDino.powerUpFreeze.getStatus()==PlayerDino.POWERUP_STATUS.BLINKING_STARTING){
			freezeImage.addAction(repeat(5,sequence(alpha(0.2f, 0.4f),alpha(0.8f, 0.4f))));
			level.playerDino.powerUpFreeze.setStatus(PlayerDino.POWERUP_STATUS.BLINKING);
		}		
	}
	
	/**
	 * Same icon lifecycle for the shield, including the shield granted after losing a life.
	 */
	private void updateShieldPowerUp() {
		if (level.playerDino.powerUpShield.getStatus()==PlayerDino.POWERUP_STATUS.FINISHED){
			tableCenterRight.removeActor(shieldImage);
			level.playerDino.powerUpShield.initPowerUp();
		}else if (level.playerDino.powerUpShield.getStatus()==PlayerDino.POWERUP_STATUS.BLINKING_STARTING){
			shieldImage.addAction(repeat(5,sequence(alpha(0.2f, 0.4f),alpha(0.8f, 0.4f))));
			level.playerDino.powerUpShield.setStatus(PlayerDino.POWERUP_STATUS.BLINKING);
		}		
	}
	
	/**
	 * Same icon lifecycle for the balloon.
	 */
	private void updateBalloonPowerUp() {
		if (level.playerDino.powerUpBalloon.getStatus()==PlayerDino.POWERUP_STATUS.FINISHED){
			tableCenterRight.removeActor(balloonImage);
			level.playerDino.powerUpBalloon.initPowerUp();
		}else if (level.playerDino.powerUpBalloon.getStatus()==PlayerDino.POWERUP_STATUS.BLINKING_STARTING){
			balloonImage.addAction(repeat(5,sequence(alpha(0.2f, 0.4f),alpha(0.8f, 0.4f))));
			level.playerDino.powerUpBalloon.setStatus(PlayerDino.POWERUP_STATUS.BLINKING);
		}		
	}

	/**
	 * Same icon lifecycle for double coins.
	 */
	private void updateDoubleCoinsPowerUp() {
		if (level.playerDino.powerUpDoubleCoins.getStatus()==PlayerDino.POWERUP_STATUS.FINISHED){
			tableCenterRight.removeActor(doubleCoinsImage);
			level.playerDino.powerUpDoubleCoins.initPowerUp();
		}else if (level.playerDino.powerUpDoubleCoins.getStatus()==PlayerDino.POWERUP_STATUS.BLINKING_STARTING){
			doubleCoinsImage.addAction(repeat(5,sequence(alpha(0.2f, 0.4f),alpha(0.8f, 0.4f))));
			level.playerDino.powerUpDoubleCoins.setStatus(PlayerDino.POWERUP_STATUS.BLINKING);
		}		
	}
	
	/**
	 * Same icon lifecycle for the jump power-up.
	 */
	private void updateJumpPowerUp() {
		if (level.playerDino.powerUpJump.getStatus()==PlayerDino.POWERUP_STATUS.FINISHED){
			tableCenterRight.removeActor(jumpImage);
			level.playerDino.powerUpJump.initPowerUp();
		}else if (level.playerDino.powerUpJump.getStatus()==PlayerDino.POWERUP_STATUS.BLINKING_STARTING){
			jumpImage.addAction(repeat(5,sequence(alpha(0.2f, 0.4f),alpha(0.8f, 0.4f))));
			level.playerDino.powerUpJump.setStatus(PlayerDino.POWERUP_STATUS.BLINKING);
		}		
	}

	/**
	 * Passing true recentres the GUI camera on the resized viewport.
	 */
	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
	}

	/**
	 * Tests the dino against every object type. The full bounds are used for terrain and items,
	 * and shrunken bounds for enemies, volcanoes and info panels. Terrain is not cut short, so
	 * every overlapping tile is resolved. Most other groups stop after the first hit, so one
	 * object of each type acts per frame.
	 */
	private void testDinoCollisions() {
		r1.set(level.playerDino.position.x, level.playerDino.position.y, level.playerDino.bounds.width, level.playerDino.bounds.height);
		// terrain
		for (final Terrain terrain : level.terrain) {
			// Crash and hidden-step tiles lose 0.6 units from their left side, so the dino must be
			// further onto them before it touches them.
			if (terrain.getTerreanType()!=Terrain.TERREAN_TYPE.CRASH && terrain.getTerreanType()!=Terrain.TERREAN_TYPE.HIDDEN_STEP){
				r2.set(terrain.position.x, terrain.position.y, terrain.bounds.width, terrain.bounds.height);
			}else{
				r2.set(terrain.position.x+0.6f, terrain.position.y, terrain.bounds.width-0.6f, terrain.bounds.height);
			}
			if (r1.overlaps(r2)) {
				onCollisionDinoPlayerWithTerrain(terrain, terrain.isJumpFromBottom());
			}
		}
		// fail zones
		for (final FailZone failZone : level.failZones) {
			// The first fail zone touched is enough; the handler ignores repeats while the end
			// animation runs.
			r2.set(failZone.position.x, failZone.position.y, failZone.bounds.width, failZone.bounds.height);
			if (r1.overlaps(r2)) {
				onCollisionDinoPlayerWithFailZone();
				break;
			}
		}
		// gold coins
		for (final GoldCoin goldcoin : level.goldcoins) {
			// Collected coins stay in the list, so they are skipped here, and the coin percentage
			// can count them later.
			if (goldcoin.collected)	{
				continue;
			}
			r2.set(goldcoin.position.x, goldcoin.position.y, goldcoin.bounds.width, goldcoin.bounds.height);
			if (r1.overlaps(r2)) {
				onCollisionDinoPlayerWithGoldCoin(goldcoin);
				break;
			}
		}// cave doors
		// Only active doors can show the open-door button.
		for (final CaveDoor caveDoor : level.cavesDoor) {
			if (!caveDoor.isActive) {
				continue;
			}
			r2.set(caveDoor.position.x, caveDoor.position.y, caveDoor.bounds.width, caveDoor.bounds.height);
			if (r1.overlaps(r2)) {
				onCollisionDinoPlayerWithCaveDoor(caveDoor);
				break;
			}
		}
		// key
		if (!level.keyLevel.collected) {
			r2.set(level.keyLevel.position.x, level.keyLevel.position.y, level.keyLevel.bounds.width, level.keyLevel.bounds.height);
			if (r1.overlaps(r2)) {
				onCollisionDinoPlayerWithKey(level.keyLevel);
			}
		}

		// freeze power ups
		for (final PowerUpFreeze freeze : level.freezesPowerUp) {
			if (freeze.collected) {
				continue;
			}
			r2.set(freeze.position.x, freeze.position.y, freeze.bounds.width, freeze.bounds.height);
			if (r1.overlaps(r2)) {
				onCollisionDinoPlayerWithFreezePowerUp(freeze);
				break;
			}
		}
		
		// shield power up
		if (!level.shieldPowerUp.collected) {
			r2.set(level.shieldPowerUp.position.x, level.shieldPowerUp.position.y, level.shieldPowerUp.bounds.width, level.shieldPowerUp.bounds.height);
			if (r1.overlaps(r2)) {
				onCollisionDinoPlayerWithShieldPowerUp(level.shieldPowerUp);
			}
		}
		
		// hidden step power up
		if (!level.hiddenStepPowerUp.collected) {
			r2.set(level.hiddenStepPowerUp.position.x, level.hiddenStepPowerUp.position.y, level.hiddenStepPowerUp.bounds.width, level.hiddenStepPowerUp.bounds.height);
			if (r1.overlaps(r2)) {
				onCollisionDinoPlayerWithHiddenStepPowerUp(level.hiddenStepPowerUp);
			}
		}
				
		// balloon power up
		if (!level.balloonPowerUp.collected) {
			r2.set(level.balloonPowerUp.position.x, level.balloonPowerUp.position.y, level.balloonPowerUp.bounds.width, level.balloonPowerUp.bounds.height);
			if (r1.overlaps(r2)) {
				onCollisionDinoPlayerWithBalloonPowerUp(level.balloonPowerUp);
			}
		}
				
		// bad mushroom power up
		for (final PowerUpBadMushroom badMushroom : level.badMushroomPowerUp) {
			if (badMushroom.collected) {
				continue;
			}
			r2.set(badMushroom.position.x, badMushroom.position.y, badMushroom.bounds.width, badMushroom.bounds.height);
			if (r1.overlaps(r2)) {
				onCollisionDinoPlayerWithBadMushroomPowerUp(badMushroom);
				break;
			}
		}
		
		// double coins power up
		for (final PowerUpDoubleCoins doubleCoins : level.doubleCoinsPowerUp) {
			if (doubleCoins.collected) {
				continue;
			}
			r2.set(doubleCoins.position.x, doubleCoins.position.y, doubleCoins.bounds.width, doubleCoins.bounds.height);
			if (r1.overlaps(r2)) {
				onCollisionDinoPlayerWithDoubleCoinsPowerUp(doubleCoins);
				break;
			}
		}
		
		// jump power up
		for (final PowerUpJump jumpPowerUp : level.jumpPowerUp) {
			if (jumpPowerUp.collected) {
				continue;
			}
			r2.set(jumpPowerUp.position.x, jumpPowerUp.position.y, jumpPowerUp.bounds.width, jumpPowerUp.bounds.height);
			if (r1.overlaps(r2)) {
				onCollisionDinoPlayerWithJumpPowerUp(jumpPowerUp);
				break;
			}
		}
		
		// life power up
		for (final PowerUpLife lifePowerUp : level.lifePowerUp) {
			if (lifePowerUp.collected) {
				continue;
			}
			r2.set(lifePowerUp.position.x, lifePowerUp.position.y, lifePowerUp.bounds.width, lifePowerUp.bounds.height);
			if (r1.overlaps(r2)) {
				onCollisionDinoPlayerWithLifePowerUp(lifePowerUp);
				break;
			}
		}
		
		// horizontal elevators
		for (final ElevatorHorizontal elevatorHorizontal : level.elevatorsHorizontal) {
			if (!elevatorHorizontal.isActive){
				continue;
			}
			
			// Elevators are also narrowed by 0.6 units on the left, like crash and hidden-step
			// tiles.
			r2.set(elevatorHorizontal.position.x+0.6f, elevatorHorizontal.position.y, elevatorHorizontal.bounds.width-0.6f, elevatorHorizontal.bounds.height);
			if (r1.overlaps(r2)) {
				onCollisionDinoPlayerWithHorizontalElevator(elevatorHorizontal);
				break;
			}
		}
		
		// vertical elevators
		for (final ElevatorVertical elevatorVertical : level.elevatorsVertical) {
			if (!elevatorVertical.isActive){
				continue;
			}
			
			r2.set(elevatorVertical.position.x+0.6f, elevatorVertical.position.y, elevatorVertical.bounds.width-0.6f, elevatorVertical.bounds.height);
			if (r1.overlaps(r2)) {
				onCollisionDinoPlayerWithVerticalElevator(elevatorVertical);
				break;
			}
		}

		// Enemy tests use a box inset 0.4 units on each side: a 2 by 2 dino becomes 1.2 by 1.2, so
		// grazing contact does no harm.
		r1.set(level.playerDino.position.x + 0.4f, level.playerDino.position.y + 0.4f, level.playerDino.bounds.width - 0.8f, level.playerDino.bounds.height - 0.8f);
		// enemies Gorgon
		for (final EnemyGorgon gorgon : level.enemiesGorgon) {
			if (!gorgon.isActive) {
				continue;
			}
			r2.set(gorgon.position.x, gorgon.position.y, gorgon.bounds.width, gorgon.bounds.height);
			if (r1.overlaps(r2)) {
				onCollisionDinoPlayerWithEnemy(gorgon);
				break;
			}
		}
		// enemies Silly Billy
		for (final EnemySillyBilly sillyBilly : level.enemiesSillyBilly) {
			if (!sillyBilly.isActive) {
				continue;
			}
			r2.set(sillyBilly.position.x, sillyBilly.position.y, sillyBilly.bounds.width, sillyBilly.bounds.height);
			if (r1.overlaps(r2)) {
				onCollisionDinoPlayerWithEnemy(sillyBilly);
				break;
			}
		}
		// enemies Piranha
		for (final EnemyPiranha piranha : level.enemiesPiranha) {
			if (!piranha.isActive) {
				continue;
			}
			r2.set(piranha.position.x, piranha.position.y, piranha.bounds.width, piranha.bounds.height);
			if (r1.overlaps(r2)) {
				// Piranhas use the handler that takes no argument, so they cannot be popped by
				// touch and always cost a life unless the shield is active.
				onCollisionDinoPlayerWithEnemy();
				break;
			}
		}
		// enemies ptera
		for (final EnemyPtera ptera : level.enemiesPtera) {
			if (!ptera.isActive) {
				continue;
			}
			r2.set(ptera.position.x, ptera.position.y, ptera.bounds.width, ptera.bounds.height);
			if (r1.overlaps(r2)) {
				onCollisionDinoPlayerWithEnemy(ptera);
				break;
			}
		}	
		// enemies brainer
		for (final EnemyBrainer brainer : level.enemiesBrainer) {
			if (!brainer.isActive) {
				continue;
			}
			r2.set(brainer.position.x, brainer.position.y, brainer.bounds.width, brainer.bounds.height);
			if (r1.overlaps(r2)) {
				onCollisionDinoPlayerWithEnemy(brainer);
				break;
			}
		}
		// enemies Elm
		for (final EnemyElm eml : level.enemiesElm) {
			if (!eml.isActive) {
				continue;
			}
			r2.set(eml.position.x, eml.position.y, eml.bounds.width, eml.bounds.height);
			if (r1.overlaps(r2)) {
				onCollisionDinoPlayerWithEnemy(eml);
				break;
			}
		}
		// enemies Gile
		for (final EnemyGile gile : level.enemiesGile) {
			if (!gile.isActive) {
				continue;
			}
			r2.set(gile.position.x, gile.position.y, gile.bounds.width, gile.bounds.height);
			if (r1.overlaps(r2)) {
				onCollisionDinoPlayerWithEnemy(gile);
				break;
			}
		}
		// enemies Slugger
		for (final EnemySlugger slugger : level.enemiesSlugger) {
			if (!slugger.isActive) {
				continue;
			}
			r2.set(slugger.position.x, slugger.position.y, slugger.bounds.width, slugger.bounds.height);
			if (r1.overlaps(r2)) {
				onCollisionDinoPlayerWithEnemy(slugger);
				break;
			}
		}
		// enemies GreenHorn
		for (final EnemyGreenhorn greenhorn : level.enemiesGreenHorn) {
			if (!greenhorn.isActive) {
				continue;
			}
			r2.set(greenhorn.position.x, greenhorn.position.y, greenhorn.bounds.width, greenhorn.bounds.height);
			if (r1.overlaps(r2)) {
				onCollisionDinoPlayerWithEnemy(greenhorn);
				break;
			}
		}
		// enemies BlackSpider
		for (final EnemyBlackSpider blackSpider : level.enemiesBlackSpider) {
			if (!blackSpider.isActive) {
				continue;
			}
			// Black spiders are tested only without a shield and always hurt on contact; bubbles
			// can freeze them, but touching them never pops them.
			if (!level.playerDino.powerUpShield.hasPowerup){
				r2.set(blackSpider.position.x, blackSpider.position.y, blackSpider.bounds.width, blackSpider.bounds.height);
				if (r1.overlaps(r2)) {
					onCollisionDinoPlayerWithEnemy();
					break;
				}
			}
		}
		// enemies tooth trap
		for (final EnemyToothTrap toothTrap : level.enemiesToothTrap) {
			if (!toothTrap.isActive) {
				continue;
			}
			
			// A tooth trap only hurts while it is open and the shield is off.
			if (toothTrap.isTrapOpened){
				if (!level.playerDino.powerUpShield.hasPowerup){
					r2.set(toothTrap.position.x, toothTrap.position.y, toothTrap.bounds.width, toothTrap.bounds.height);
					if (r1.overlaps(r2)) {
						onCollisionDinoPlayerWithEnemy();
						break;
					}
				}
			}
		}
		// enemies Thorn
		for (final EnemyThorn thorn : level.enemiesThorn) {
			if (!thorn.isActive) {
				continue;
			}
			
			// Thorns hurt on contact unless the shield is on, and they can neither be frozen nor
			// popped.
			if (!level.playerDino.powerUpShield.hasPowerup){
				r2.set(thorn.position.x, thorn.position.y, thorn.bounds.width, thorn.bounds.height);
				if (r1.overlaps(r2)) {
					onCollisionDinoPlayerWithEnemy();
					break;
				}
			}
		}

		// volcanos
		for (final VolcanoBubble volcano : level.volcanoes) {
			if (!volcano.isActive)	{
				continue;
			}
			r2.set(volcano.position.x, volcano.position.y, volcano.bounds.width, volcano.bounds.height);
			if (r1.overlaps(r2)) {
				onCollisionDinoPlayerWithVolcano();
				break;
			}
		}
		// infos
		for (final InfoPanel infoPanel : level.infoPanels) {
			if (!infoPanel.isActive)	{
				continue;
			}
			r2.set(infoPanel.position.x, infoPanel.position.y, infoPanel.bounds.width, infoPanel.bounds.height);
			if (r1.overlaps(r2)) {
				onCollisionDinoPlayerWithInfoPanel(infoPanel);
				break;
			}
		}
	}

	/**
	 * Resolves one dino/tile overlap. Revealed or inactive hidden steps and crashed tiles are
	 * passed through. A dino whose y is at or below the tile's bottom has hit it from below. A
	 * deep side overlap on normal terrain pushes the dino out sideways. Any other contact lands
	 * the dino on top.
	 */
	private void onCollisionDinoPlayerWithTerrain(Terrain terrain, Boolean isJumpFromBottom) {
		boolean hitLeftEdge=false;
		
		if (terrain.getTerreanType()==TERREAN_TYPE.HIDDEN_STEP){
			if (!terrain.isActive || terrain.isHidden){
				return;
			}
		}
		if (terrain.getTerreanType()==TERREAN_TYPE.CRASH){
			if (terrain.isCrashed){
				return;
			}
		}
		
		PlayerDino playerDino = level.playerDino;
		// A crash tile starts crumbling only when the dino is falling and its y is at or above the
		// tile's y, so brushing the tile from below does not trigger it.
		if (terrain.getTerreanType()==TERREAN_TYPE.CRASH){
			if (!terrain.isCrashingStarted && playerDino.position.y>=terrain.position.y && (playerDino.jumpState == JUMP_STATE.FALLING || playerDino.jumpState == JUMP_STATE.JUMP_FALLING)) terrain.startCrashing();
		}
		// A head bump ends the jump and pops the dino's bubble, unless the tile is marked as
		// jumpable from below.
		if (playerDino.position.y <= terrain.bounds.y) {
			if (!isJumpFromBottom){
				if (level.playerDino.isDinoInBubble){
					level.playerDino.setDinoInBubble(false);
				}
				playerDino.setJumping(false);
			}
		}else{
			// If the tile top is more than 0.5 above the dino's feet, the contact counts as a side
			// hit and not a landing; for example, top 5 with feet at 4.2 gives 0.8.
			if (terrain.getTerreanType()==TERREAN_TYPE.NORMAL && terrain.bounds.y + terrain.bounds.height - playerDino.position.y>0.5f){
				// The side follows from the dino's x against the tile centre: on a tile at x 10,
				// width 2, a dino at 11.5 is moved to 12, and one at 10.2 is moved to 10 minus its
				// width.
				if (playerDino.position.x>terrain.bounds.x+(terrain.bounds.width/2f))hitLeftEdge=true; // we are in the right edge
				if (hitLeftEdge==true){
					playerDino.position.x=terrain.bounds.x+terrain.bounds.width;
				}else{
					playerDino.position.x=terrain.bounds.x-playerDino.bounds.width;
				}
			}else{
				// A falling dino is snapped onto the tile top, becomes GROUNDED and leaves any
				// elevator; a rising dino is only snapped up.
				switch (playerDino.jumpState) {
					case FALLING:
					case JUMP_FALLING:
						playerDino.position.y = terrain.bounds.y + terrain.bounds.height;
						playerDino.jumpState = JUMP_STATE.GROUNDED;
						playerDino.isOnElevator = false;
						break;
					case JUMP_RISING:
						playerDino.position.y = terrain.bounds.y + terrain.bounds.height;
						break;
					default:
						break;
				}
				
				// Equal x on two landings means the dino is standing, otherwise it is running; the
				// stored x is updated after each landing.
				currentDinoXPos=playerDino.position.x;
				if (playerDino.jumpState==JUMP_STATE.GROUNDED){
					if (currentDinoXPos==oldDinoXPos){
						playerDino.setMotionState(MOTION_STATE.GROUNDED);
					}else{
						playerDino.setMotionState(MOTION_STATE.RUNING);
					}
				}
				oldDinoXPos=currentDinoXPos;
			}
		}
	}
	
	/**
	 * Only a dino landing from above, falling with y at or above the platform's y, rides the
	 * elevator. With no direction held it takes the platform's x velocity. A held direction sets
	 * the facing, mirrored by the bad mushroom, and render() supplies the velocity. The dino is
	 * then set on the platform's top.
	 */
	private void onCollisionDinoPlayerWithHorizontalElevator(ElevatorHorizontal elevatorHorizontal) {
		PlayerDino playerDino = level.playerDino;
		if (playerDino.position.y>=elevatorHorizontal.position.y && (playerDino.jumpState==JUMP_STATE.FALLING || playerDino.jumpState==JUMP_STATE.JUMP_FALLING)){
			playerDino.isOnElevator=true;
			if (!playerGoRight && !playerGoLeft){
				playerDino.velocity.x=elevatorHorizontal.velocity.x;
				playerDino.setMotionState(MOTION_STATE.GROUNDED);			
			}else if (playerGoLeft && !playerDino.powerUpBadMushroom.hasPowerup){
				playerDino.viewDirection=VIEW_DIRECTION.LEFT;
				playerDino.setMotionState(MOTION_STATE.RUNING);
			}else if (playerGoLeft && playerDino.powerUpBadMushroom.hasPowerup){
				playerDino.viewDirection=VIEW_DIRECTION.RIGHT;
				playerDino.setMotionState(MOTION_STATE.RUNING);
			}else if (playerGoRight && !playerDino.powerUpBadMushroom.hasPowerup){
				playerDino.viewDirection=VIEW_DIRECTION.RIGHT;
				playerDino.setMotionState(MOTION_STATE.RUNING);
			}else if (playerGoRight && playerDino.powerUpBadMushroom.hasPowerup){
				playerDino.viewDirection=VIEW_DIRECTION.LEFT;
				playerDino.setMotionState(MOTION_STATE.RUNING);
			}
			
			playerDino.position.y=elevatorHorizontal.position.y+elevatorHorizontal.bounds.height;
			playerDino.jumpState = JUMP_STATE.GROUNDED;
		}
	}

	/**
	 * Same riding rules as the horizontal elevator, using the vertical elevator's velocity and
	 * top.
	 */
	private void onCollisionDinoPlayerWithVerticalElevator(ElevatorVertical elevatorVertical) {
		PlayerDino playerDino = level.playerDino;
		if (playerDino.position.y>=elevatorVertical.position.y && (playerDino.jumpState==JUMP_STATE.FALLING || playerDino.jumpState==JUMP_STATE.JUMP_FALLING)){
			playerDino.isOnElevator=true;
			if (!playerGoRight && !playerGoLeft){
				playerDino.velocity.x=elevatorVertical.velocity.x;
				playerDino.setMotionState(MOTION_STATE.GROUNDED);			
			}else if (playerGoLeft && !playerDino.powerUpBadMushroom.hasPowerup){
				playerDino.viewDirection=VIEW_DIRECTION.LEFT;
				playerDino.setMotionState(MOTION_STATE.RUNING);
			}else if (playerGoLeft && playerDino.powerUpBadMushroom.hasPowerup){
				playerDino.viewDirection=VIEW_DIRECTION.RIGHT;
				playerDino.setMotionState(MOTION_STATE.RUNING);
			}else if (playerGoRight && !playerDino.powerUpBadMushroom.hasPowerup){
				playerDino.viewDirection=VIEW_DIRECTION.RIGHT;
				playerDino.setMotionState(MOTION_STATE.RUNING);
			}else if (playerGoRight && playerDino.powerUpBadMushroom.hasPowerup){
				playerDino.viewDirection=VIEW_DIRECTION.LEFT;
				playerDino.setMotionState(MOTION_STATE.RUNING);
			}
			
			playerDino.position.y=elevatorVertical.position.y+elevatorVertical.bounds.height;
			playerDino.jumpState = JUMP_STATE.GROUNDED;
		}
	}

	/**
	 * Adds the coin's score, doubled while double coins is active, to both the stage score and the
	 * saved total: a 5-point coin gives 10.
	 */
	private void onCollisionDinoPlayerWithGoldCoin(GoldCoin goldcoin) {
		if (!goldcoin.collected) {
			goldcoin.setCollected();
			if (level.playerDino.powerUpDoubleCoins.hasPowerup){
				goldcoinScoreInStage +=goldcoin.getScore()*2;
				gameData.setCoins(gameData.getCoins()+goldcoin.getScore()*2);
			}else{
				goldcoinScoreInStage +=goldcoin.getScore();
				gameData.setCoins(gameData.getCoins()+goldcoin.getScore());
			}
			
			txtGoldCoinsColected.setText(Integer.toString(gameData.getCoins()));
		}
		goldcoin.collected = true;
	}
	
	/**
	 * Starts the end animation only once and detaches the camera so the dino falls out of view.
	 */
	private void onCollisionDinoPlayerWithFailZone() {
		if (level.playerDino.dinoEndSate == DINO_END_STATE.ANIMATION_NOT_STARTED) {
			level.playerDino.setDinoEnd();
			cameraHelper.setTarget(null);
		}
	}

	/**
	 * Swaps the blank key icon for the collected one; without a collected key the door stays
	 * locked.
	 */
	private void onCollisionDinoPlayerWithKey(Key key) {
		keyImage.setDrawable(new TextureRegionDrawable(Assets.instance.collectibleItems.key));
		key.setCollected();
	}
	
	/**
	 * Shield, balloon and hidden-step pickups go into the inventory, not into instant use. The
	 * stage record notes the pickup, is stored in gameData, and the file is written at once, so
	 * the pickup survives quitting mid-stage.
	 */
	private void onCollisionDinoPlayerWithShieldPowerUp(PowerUpShield shield){
		shield.setCollected(true);
		gameData.setPowerupShield(gameData.getPowerupShield()+1);
		currentStageData.setPowerupShieldCollectd(true);
		buttonUseShield.setText(Integer.toString(gameData.getPowerupShield()));
		addOrUpdateCurrentStageData();
		MethodsHelper.instance.writeGameDataToFile(gameData);
	}
	
	private void onCollisionDinoPlayerWithBalloonPowerUp(PowerUpBalloon balloon){
		balloon.setCollected(true);
		gameData.setPowerupBalloon(gameData.getPowerupBalloon()+1);
		currentStageData.setPowerupBalloonCollectd(true);
		buttonUseBalloon.setText(Integer.toString(gameData.getPowerupBalloon()));
		addOrUpdateCurrentStageData();
		MethodsHelper.instance.writeGameDataToFile(gameData);
	}
	
	private void onCollisionDinoPlayerWithHiddenStepPowerUp(PowerUpHiddenStep hiddenStep){
		hiddenStep.setCollected(true);
		gameData.setPowerupHiddenStep(gameData.getPowerupHiddenStep()+1);
		currentStageData.setPowerupHiddenStepCollectd(true);
		buttonUseHiddenStep.setText(Integer.toString(gameData.getPowerupHiddenStep()));
		addOrUpdateCurrentStageData();
		MethodsHelper.instance.writeGameDataToFile(gameData);
	}
	
	/**
	 * Replaces the record at stage - 1 when the list already covers this stage; otherwise it
	 * appends. Appending gives index stage - 1 only when the records before it are already
	 * present.
	 */
	private void addOrUpdateCurrentStageData(){
		if (currentStage<=gameData.getWorldsData().get(currentWorld-1).getStagesData().size()){
			gameData.getWorldsData().get(currentWorld-1).getStagesData().set(currentStage-1,currentStageData);
		}else{
			gameData.getWorldsData().get(currentWorld-1).getStagesData().add(currentStageData);
		}
	}
	
	/**
	 * Instant power-ups follow one pattern: mark the item collected, start the dino's power-up,
	 * stop any leftover blink, restore full opacity, and add the icon under the key.
	 */
	private void onCollisionDinoPlayerWithFreezePowerUp(PowerUpFreeze freeze) {
		freeze.setCollected();
		level.playerDino.powerUpFreeze.setPowerUp(true);
		freezeImage.clearActions();
		freezeImage.addAction(alpha(1, 0.1f));
		tableCenterRight.add(freezeImage).padTop(5f);
	}
	
	private void onCollisionDinoPlayerWithDoubleCoinsPowerUp(PowerUpDoubleCoins doubleCoins) {
		doubleCoins.setCollected();
		level.playerDino.powerUpDoubleCoins.setPowerUp(true);
		doubleCoinsImage.clearActions();
		doubleCoinsImage.addAction(alpha(1, 0.1f));
		tableCenterRight.add(doubleCoinsImage).padTop(5f);
	}
	
	private void onCollisionDinoPlayerWithJumpPowerUp(PowerUpJump jump) {
		jump.setCollected();
		level.playerDino.powerUpJump.setPowerUp(true);
		jumpImage.clearActions();
		jumpImage.addAction(alpha(1, 0.1f));
		tableCenterRight.add(jumpImage).padTop(5f);
	}
	
	/**
	 * The item is consumed even at full lives; it only restores a life when fewer than 2 remain.
	 */
	private void onCollisionDinoPlayerWithLifePowerUp(PowerUpLife life) {
		life.setCollected();
		if (numDinoLives<2){
			numDinoLives++;
			updateDinoNumLivesImages();
		}
	}

	private void onCollisionDinoPlayerWithBadMushroomPowerUp(PowerUpBadMushroom badMushroom) {
		badMushroom.setCollected();
		level.playerDino.powerUpBadMushroom.setPowerUp(true);
		badMashroomImage.clearActions();
		badMashroomImage.addAction(alpha(1, 0.1f));
		tableCenterRight.add(badMashroomImage).padTop(5f);
	}

	/**
	 * With 2 lives, a hit leaves 1: the sound plays, the HUD updates, and a temporary shield is
	 * granted. With 1 life, a hit leaves 0 and starts the end animation with the camera detached.
	 * The granted shield's icon is removed by updateShieldPowerUp when the power-up finishes.
	 */
	private void setDinoLostLife() {
		numDinoLives--;
		if (numDinoLives > 0) {
			AudioManager.instance.play(Assets.instance.sounds.oneLiveLost);
			updateDinoNumLivesImages();
			
			// set shield power up
			level.playerDino.powerUpShield.setPowerUp(true);
			// add shield power to the table
			shieldImage.clearActions();
			shieldImage.addAction(alpha(1, 0.1f));
			tableCenterRight.add(shieldImage).padTop(5f);
		} else {
			if (level.playerDino.dinoEndSate == DINO_END_STATE.ANIMATION_NOT_STARTED) {
				level.playerDino.setDinoEnd();
				cameraHelper.setTarget(null);
			}
		}
	}

	/**
	 * One life leaves the first heart empty; 2 or more show both full.
	 */
	private void updateDinoNumLivesImages() {
		switch (numDinoLives){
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
				break;
		}
	}

	/**
	 * Touching a frozen ptera pops it: it leaves the level list, counts as a kill and plays a
	 * sound. The caller breaks right after, so the loop stops once the list has changed. An
	 * unfrozen ptera costs a life unless the shield is active, and any bubble the dino is in is
	 * popped first.
	 */
	private void onCollisionDinoPlayerWithEnemy(EnemyPtera ptera) {
		if (ptera.isFrozen) {
			level.enemiesPtera.removeValue(ptera, false);
			numKilledEnemiesInStage++;
			AudioManager.instance.play(Assets.instance.sounds.dinoBubbleBlast);
		} else {
			if (!level.playerDino.powerUpShield.hasPowerup){
				if (level.playerDino.isDinoInBubble){
					level.playerDino.setDinoInBubble(false);
				}
				setDinoLostLife();
			}
		}
	}

	/**
	 * Same frozen-pop or lose-life rule for brainers.
	 */
	private void onCollisionDinoPlayerWithEnemy(EnemyBrainer brainer) {
		if (brainer.isFrozen) {
			level.enemiesBrainer.removeValue(brainer, false);
			numKilledEnemiesInStage++;
			AudioManager.instance.play(Assets.instance.sounds.dinoBubbleBlast);
		} else {
			if (!level.playerDino.powerUpShield.hasPowerup){
				if (level.playerDino.isDinoInBubble){
					level.playerDino.setDinoInBubble(false);
				}
				setDinoLostLife();
			}
		}
	}

	/**
	 * Same frozen-pop or lose-life rule for giles.
	 */
	private void onCollisionDinoPlayerWithEnemy(EnemyGile gile) {
		if (gile.isFrozen) {
			level.enemiesGile.removeValue(gile, false);
			numKilledEnemiesInStage++;
			AudioManager.instance.play(Assets.instance.sounds.dinoBubbleBlast);
		} else {
			if (!level.playerDino.powerUpShield.hasPowerup){
				if (level.playerDino.isDinoInBubble){
					level.playerDino.setDinoInBubble(false);
				}
				setDinoLostLife();
			}
		}
	}

	/**
	 * Same frozen-pop or lose-life rule for elms.
	 */
	private void onCollisionDinoPlayerWithEnemy(EnemyElm elm) {
		if (elm.isFrozen) {
			level.enemiesElm.removeValue(elm, false);
			numKilledEnemiesInStage++;
			AudioManager.instance.play(Assets.instance.sounds.dinoBubbleBlast);
		} else {
			if (!level.playerDino.powerUpShield.hasPowerup){
				if (level.playerDino.isDinoInBubble){
					level.playerDino.setDinoInBubble(false);
				}
				setDinoLostLife();
			}
		}
	}

	/**
	 * Same frozen-pop or lose-life rule for sluggers.
	 */
	private void onCollisionDinoPlayerWithEnemy(EnemySlugger slugger) {
		if (slugger.isFrozen) {
			level.enemiesSlugger.removeValue(slugger, false);
			numKilledEnemiesInStage++;
			AudioManager.instance.play(Assets.instance.sounds.dinoBubbleBlast);
		} else {
			if (!level.playerDino.powerUpShield.hasPowerup){
				if (level.playerDino.isDinoInBubble){
					level.playerDino.setDinoInBubble(false);
				}
				setDinoLostLife();
			}
		}
	}
	
	/**
	 * Same frozen-pop or lose-life rule for greenhorns.
	 */
	private void onCollisionDinoPlayerWithEnemy(EnemyGreenhorn greenhorn) {
		if (greenhorn.isFrozen) {
			level.enemiesGreenHorn.removeValue(greenhorn, false);
			numKilledEnemiesInStage++;
			AudioManager.instance.play(Assets.instance.sounds.dinoBubbleBlast);
		} else {
			if (!level.playerDino.powerUpShield.hasPowerup){
				if (level.playerDino.isDinoInBubble){
					level.playerDino.setDinoInBubble(false);
				}
				setDinoLostLife();
			}
		}
	}

	/**
	 * Same frozen-pop or lose-life rule for silly billies.
	 */
	private void onCollisionDinoPlayerWithEnemy(EnemySillyBilly sillyBilly) {
		if (sillyBilly.isFrozen) {
			level.enemiesSillyBilly.removeValue(sillyBilly, false);
			numKilledEnemiesInStage++;
			AudioManager.instance.play(Assets.instance.sounds.dinoBubbleBlast);
		} else {
			if (!level.playerDino.powerUpShield.hasPowerup){
				if (level.playerDino.isDinoInBubble){
					level.playerDino.setDinoInBubble(false);
				}
				setDinoLostLife();
			}
		}
	}
	
	/**
	 * Same frozen-pop or lose-life rule for gorgons.
	 */
	private void onCollisionDinoPlayerWithEnemy(EnemyGorgon gorgon) {
		if (gorgon.isFrozen) {
			level.enemiesGorgon.removeValue(gorgon, false);
			numKilledEnemiesInStage++;
			AudioManager.instance.play(Assets.instance.sounds.dinoBubbleBlast);
		} else {
			if (!level.playerDino.powerUpShield.hasPowerup){
				if (level.playerDino.isDinoInBubble){
					level.playerDino.setDinoInBubble(false);
				}
				setDinoLostLife();
			}
		}
	}
	
	/**
	 * For hazards that can never be popped: piranhas, black spiders, open tooth traps and thorns.
	 */
	private void onCollisionDinoPlayerWithEnemy() {
		if (!level.playerDino.powerUpShield.hasPowerup){
			if (level.playerDino.isDinoInBubble){
				level.playerDino.setDinoInBubble(false);
			}
			setDinoLostLife();
		}
	}
	
	private void onCollisionDinoPlayerWithVolcano() {
		level.playerDino.setDinoInBubble(true);
	}
	
	/**
	 * Opens the panel's dialog only when it is not already open and the panel allows it, then
	 * freezes the game until the dialog's close button runs.
	 */
	private void onCollisionDinoPlayerWithInfoPanel(InfoPanel infoPanel) {
		if (!infoPanel.isDialogOpend && infoPanel.canShow){
			createInfoPanelDialog(infoPanel);
			
			infoPanel.isDialogOpend=true;
			infoPanel.setInfoPanel();
			stopUpdatingScreen=true;
		}
	}

	/**
	 * Keeps the fire button from returning this frame and arms it to return once the dino leaves.
	 * The door button is shown and the door remembered only on the first frame of contact.
	 */
	private void onCollisionDinoPlayerWithCaveDoor(CaveDoor door) {
		showFireButton = false;
		showFirstTimeFireButton = true;
		if (showFirstTimeOpenDoorButton) {
			buttonFire.setVisible(false);
			buttonCaveOpenDoor.setVisible(true);
			showFirstTimeOpenDoorButton = false;
			currentDoor = door;
		}
	}

	/**
	 * Each active bubble disappears on the first terrain tile it touches, and in each enemy group
	 * it freezes the first active, unfrozen enemy it overlaps. Inactive bubbles are removed from
	 * the list.
	 */
	private void testBubbleCollisions() {
		for (final Bubble bubble : level.playerDino.fireBubbles) {
			if (!bubble.isActive) {
				level.playerDino.fireBubbles.removeValue(bubble, false);
				continue;
			}

			r1.set(bubble.position.x, bubble.position.y, bubble.bounds.width, bubble.bounds.height);
			// terrain
			for (final Terrain terrain : level.terrain) {
				r2.set(terrain.position.x, terrain.position.y, terrain.bounds.width, terrain.bounds.height);
				if (r1.overlaps(r2)) {
					onCollisionBubbleWithTerrain(bubble, terrain);
					break;
				}
			}

			// enemiesGorgon
			for (final EnemyGorgon gorgon : level.enemiesGorgon) {
				if (!gorgon.isActive) {
					continue;
				}
				if (gorgon.isFrozen) {
					continue;
				}

				r2.set(gorgon.position.x, gorgon.position.y, gorgon.bounds.width, gorgon.bounds.height);
				if (r1.overlaps(r2)) {
					onCollisionBubbleWithEnemy(gorgon, bubble);
					break;
				}
			}
			
			// enemies Silly Billy
			for (final EnemySillyBilly sillyBilly : level.enemiesSillyBilly) {
				if (!sillyBilly.isActive) {
					continue;
				}
				if (sillyBilly.isFrozen) {
					continue;
				}

				r2.set(sillyBilly.position.x, sillyBilly.position.y, sillyBilly.bounds.width, sillyBilly.bounds.height);
				if (r1.overlaps(r2)) {
					onCollisionBubbleWithEnemy(sillyBilly, bubble);
					break;
				}
			}

			// enemies Ptera
			for (final EnemyPtera ptera : level.enemiesPtera) {
				if (!ptera.isActive) {
					continue;
				}
				if (ptera.isFrozen) {
					continue;
				}

				r2.set(ptera.position.x, ptera.position.y, ptera.bounds.width, ptera.bounds.height);
				if (r1.overlaps(r2)) {
					onCollisionBubbleWithEnemy(ptera, bubble);
					break;
				}
			}
			
			// enemies Brainer
			for (final EnemyBrainer brainer : level.enemiesBrainer) {
				if (!brainer.isActive) {
					continue;
				}
				if (brainer.isFrozen) {
					continue;
				}

				r2.set(brainer.position.x, brainer.position.y, brainer.bounds.width, brainer.bounds.height);
				if (r1.overlaps(r2)) {
					onCollisionBubbleWithEnemy(brainer, bubble);
					break;
				}
			}
			
			// enemies Slugger
			for (final EnemySlugger slugger : level.enemiesSlugger) {
				if (!slugger.isActive) {
					continue;
				}
				if (slugger.isFrozen) {
					continue;
				}

				r2.set(slugger.position.x, slugger.position.y, slugger.bounds.width, slugger.bounds.height);
				if (r1.overlaps(r2)) {
					onCollisionBubbleWithEnemy(slugger, bubble);
					break;
				}
			}
			
			// enemies greenHorn
			for (final EnemyGreenhorn greenhorn : level.enemiesGreenHorn) {
				if (!greenhorn.isActive) {
					continue;
				}
				if (greenhorn.isFrozen) {
					continue;
				}

				r2.set(greenhorn.position.x, greenhorn.position.y, greenhorn.bounds.width, greenhorn.bounds.height);
				if (r1.overlaps(r2)) {
					onCollisionBubbleWithEnemy(greenhorn, bubble);
					break;
				}
			}
			
			// enemies Gile
			for (final EnemyGile gile : level.enemiesGile) {
				if (!gile.isActive) {
					continue;
				}
				if (gile.isFrozen) {
					continue;
				}

				r2.set(gile.position.x, gile.position.y, gile.bounds.width, gile.bounds.height);
				if (r1.overlaps(r2)) {
					onCollisionBubbleWithEnemy(gile, bubble);
					break;
				}
			}
			
			// enemies Elm
			for (final EnemyElm elm : level.enemiesElm) {
				if (!elm.isActive) {
					continue;
				}
				if (elm.isFrozen) {
					continue;
				}
				// An elm in the LOOKUP state cannot be frozen by bubbles.
				if (elm.elmState == STATE.LOOKUP){
					continue;
				}

				r2.set(elm.position.x, elm.position.y, elm.bounds.width, elm.bounds.height);
				if (r1.overlaps(r2)) {
					onCollisionBubbleWithEnemy(elm, bubble);
					break;
				}
			}
			
			// enemies Black spider
			for (final EnemyBlackSpider blackSpider : level.enemiesBlackSpider) {
				if (!blackSpider.isActive) {
					continue;
				}
				if (blackSpider.isFrozen) {
					continue;
				}

				r2.set(blackSpider.position.x, blackSpider.position.y, blackSpider.bounds.width, blackSpider.bounds.height);
				if (r1.overlaps(r2)) {
					onCollisionBubbleWithEnemy(blackSpider, bubble);
					break;
				}
			}			
		}
	}

	/**
	 * A bubble that hits a hidden step reveals it; the step then becomes solid in
	 * onCollisionDinoPlayerWithTerrain when it is active.
	 */
	private void onCollisionBubbleWithTerrain(Bubble bubble, Terrain terrain) {
		if (terrain.getTerreanType()==TERREAN_TYPE.HIDDEN_STEP){
			terrain.isHidden=false;
		}
		level.playerDino.fireBubbles.removeValue(bubble, false);
	}

	/**
	 * Freezing is step one of a kill; the dino must then touch the frozen enemy to pop it.
	 */
	private void onCollisionBubbleWithEnemy(EnemyGorgon gorgon, Bubble bubble) {
		gorgon.setFrozen(true);
		level.playerDino.fireBubbles.removeValue(bubble, false);
	}

	private void onCollisionBubbleWithEnemy(EnemySlugger slugger, Bubble bubble) {
		slugger.setFrozen(true);
		level.playerDino.fireBubbles.removeValue(bubble, false);
	}
	
	private void onCollisionBubbleWithEnemy(EnemyGreenhorn greenhorn, Bubble bubble) {
		greenhorn.setFrozen(true);
		level.playerDino.fireBubbles.removeValue(bubble, false);
	}
	
	private void onCollisionBubbleWithEnemy(EnemyBrainer brainer, Bubble bubble) {
		brainer.setFrozen(true);
		level.playerDino.fireBubbles.removeValue(bubble, false);
	}
	
	private void onCollisionBubbleWithEnemy(EnemyGile gile, Bubble bubble) {
		gile.setFrozen(true);
		level.playerDino.fireBubbles.removeValue(bubble, false);
	}
	
	private void onCollisionBubbleWithEnemy(EnemyElm elm, Bubble bubble) {
		elm.setFrozen(true);
		level.playerDino.fireBubbles.removeValue(bubble, false);
	}
	
	private void onCollisionBubbleWithEnemy(EnemyPtera ptera, Bubble bubble) {
		ptera.setFrozen(true);
		level.playerDino.fireBubbles.removeValue(bubble, false);
	}
	
	private void onCollisionBubbleWithEnemy(EnemySillyBilly sillyBilly, Bubble bubble) {
		sillyBilly.setFrozen(true);
		level.playerDino.fireBubbles.removeValue(bubble, false);
	}
	
	private void onCollisionBubbleWithEnemy(EnemyBlackSpider blackSpider, Bubble bubble) {
		blackSpider.setFrozen(true);
		level.playerDino.fireBubbles.removeValue(bubble, false);
	}

	/**
	 * Acts and draws the HUD and any dialog, whether or not updates are frozen.
	 */
	private void renderStageGui(float deltaTime) {
		stage.act(deltaTime);
		stage.draw();
	}

	/**
	 * Shows the end-of-stage dialog and wires its four buttons. Every touchDown returns true,
	 * because scene2d only calls touchUp on a listener whose touchDown did so.
	 */
	private void createGameResultsDialog(String title,int numStars,DIALOG_TYPE type) {
		final DialogGameResults dialog = new DialogGameResults(title, numStars, goldcoinScoreInStage, dialogSkin, "dialog-large",type);

		// more levels buttons
		dialog.setBuyNextStageButtonListener(new InputListener() {
			@Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }
			
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            	// Offers to buy the next stage only while this stage is within the world and still
            	// unpassed; otherwise it returns to the world list.
            	if (currentStage <= Constants.numStagesInWorld[currentWorld - 1] && !currentStageData.isPassed()) {
        			// stage not passed yet, offer to open the next level for coins
                	createBuyNextLevelDialog("Open Next Level?","Open next level for "+Integer.toString(COINS_TO_UNLOCK_NEXT_STAGE)+" coins?");
                }
            	else{
            		// go to worlds screen
            		ScreenTransition transition = ScreenTransitionFade.init(0.5f);
                	game.setScreen(new WorldsScreen(game,gameData), transition);
            	}
            	
                dialog.hide();
            }
        });
		
		// Next level button
		dialog.setNextStageButtonListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }
            
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            	// The rate-us counter advances once per next-stage tap until the player has rated.
            	// At 5, 20, 35 and 50 it shows the rate-us dialog, whose buttons open the next
            	// stage instead.
            	boolean rateUsShowingNow=false;
            	
            	// show rate us dialog after 5, 20, 35 and 50 passed levels
            	if (!prefs.isRateNowClicked){
                	prefs.numLevelsPassed++;
                	prefs.save();
                	if (prefs.numLevelsPassed==5 || prefs.numLevelsPassed==20 || prefs.numLevelsPassed==35 || prefs.numLevelsPassed==50){
                		// create rate us
                		createRateUsDialog("Rate Bubble's Era", "If you enjoy playing Bubble's Era, please take a moment to rate it !");
                		rateUsShowingNow=true;
                	} 
            	}
            	       	
            	if (!rateUsShowingNow){
                	// open next level
                	if (showInterestrialAds){
                		game.myAdsHandler.showInterstital();
                	}
                	openNextLevel();
        			dialog.hide();
            	}    
            }
        });

		// replay level button
		dialog.setReplayButtonListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }
            
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            	if (showInterestrialAds){
            		game.myAdsHandler.showInterstital();
            	}
            	// init() clears the Stage, which also removes this dialog, and rebuilds the
            	// attempt.
            	init();
                stopUpdatingScreen = false;
                dialog.hide();
            }
        });
		
		// levels Button
		dialog.setListButtonListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }
            
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            	if (showInterestrialAds){
            		game.myAdsHandler.showInterstital();
            	}
            	// Leaves for the stage list without writing the file here.
            	ScreenTransition transition = ScreenTransitionFade.init(0.5f);
             	game.setScreen(new LevelsScreen(game,gameData,currentWorld), transition);
            }
        });
		
		dialog.show(stage);
	}
	
	/**
	 * Freezes the game and shows the pause menu; resuming, replaying or choosing a screen decides
	 * what happens next.
	 */
	public void createPauseDialog() {
		stopUpdatingScreen = true;
		dialogPause = new DialogPause("Pause", dialogSkin, "dialog-small");
		
		// close button
		dialogPause.setCloseButtonListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialogPause.hide();
                stopUpdatingScreen = false;
                dialogPause.isShowing=false;
            }
        });
		
		// replay level button
		dialogPause.setReplayButtonListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }
            
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            	// init() clears the Stage, so the pause dialog goes away without hide().
            	init();
                dialogPause.isShowing=false;
                stopUpdatingScreen = false;
                // save data to file
        		MethodsHelper.instance.writeGameDataToFile(gameData);
            }
        });
		
		// play again
		dialogPause.setPlayButtonListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }
            
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialogPause.hide();
                stopUpdatingScreen = false;
                dialogPause.isShowing=false;
            }
        });
		
		// levels button
		dialogPause.setListButtonListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }
            
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            	// Save data is written after the screen switch is requested, so coins and power-up
            	// counts persist.
            	dialogPause.isShowing=false;
            	ScreenTransition transition = ScreenTransitionFade.init(0.5f);
             	game.setScreen(new LevelsScreen(game,gameData,currentWorld), transition);
             	// save data to file
        		MethodsHelper.instance.writeGameDataToFile(gameData);
            }
        });
		
		// shop button
		dialogPause.setShopButtonListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }
            
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            	dialogPause.isShowing=false;
            	ScreenTransition transition = ScreenTransitionFade.init(0.5f);
             	game.setScreen(new ShopScreen(game,gameData), transition);
             	// save data to file
        		MethodsHelper.instance.writeGameDataToFile(gameData);
            }
        });		
		
		// report level
		dialogPause.setReportButtonListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// The game stays frozen while the report dialog is open; only its send or cancel
				// button resumes play.
				dialogPause.isShowing=false;
				dialogPause.hide();
				createReportLevelDialog();
			}
		});
		
		if (!dialogPause.isShowing){
			dialogPause.isShowing=true;
			dialogPause.show(stage);
		}
	}
	
	/**
	 * Sends a level report with the world, the stage, the selected reason index and the comment.
	 * The reply arrives on a network thread, so the UI changes are posted to the render thread
	 * with postRunnable.
	 */
	private void createReportLevelDialog(){
		final DialogReportLevel reportDialog = new DialogReportLevel("Report this level", dialogSkin, "dialog-large");
		
		reportDialog.setSendButtonListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }
            
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            	// The status label shows before sending; only a failure puts text in it.
            	reportDialog.reportResponseLabel.setVisible(true);
            	String userComment=reportDialog.textArea.getText();
            	
            	try {
					// The comment is Base64-encoded from its UTF-8 bytes, then stripped of
					// newlines, tabs and spaces before it goes out as a parameter.
					userComment=new String(Base64Coder.encode(userComment.getBytes("UTF-8")));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
            	userComment=userComment.replaceAll("[\\n\\t ]", "");            	
            	
            	Map<String, String> parameters = new HashMap<String, String>();
            	parameters.put("method", "report");
                parameters.put("world", Integer.toString(currentWorld));
                parameters.put("level", Integer.toString(currentStage));
                parameters.put("reason", Integer.toString(reportDialog.selectBox.getSelectedIndex()));
                parameters.put("user_comment", userComment);
			              
                Net.HttpRequest httpGet = new Net.HttpRequest(Net.HttpMethods.GET);
                httpGet.setUrl("http://levelreports.example/reports/service.php");
                // The parameters are encoded as one form-style string and set as the request
                // content.
                httpGet.setContent(HttpParametersUtils.convertHttpParameters(parameters));

                Gdx.net.sendHttpRequest (httpGet, new Net.HttpResponseListener() {
                    // On success the dialog closes and the game resumes.
                    public void handleHttpResponse(Net.HttpResponse httpResponse) {
                    	Gdx.app.postRunnable(new Runnable() {
                    		public void run() {
                    			reportDialog.hide();
                    			stopUpdatingScreen=false;
                    		}
                    	});
                    }

                    // On failure the dialog stays open with an error message, so the player can
                    // retry.
                    public void failed(Throwable t) {
                    	Gdx.app.postRunnable(new Runnable() {
                    		public void run() {
                    			reportDialog.reportResponseLabel.setText("Something went whrong. Please try again !");
                    		}
                    	});
                    }

					@Override
					public void cancelled() {						
					}
                });
            }
        });
		
		// Cancel closes the report and resumes play without sending anything.
		reportDialog.setCancelButtonListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }
            
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            	reportDialog.hide();
            	stopUpdatingScreen=false;
            }
        });
		
		reportDialog.show(stage);
	}
	
	/**
	 * Keeps the best result: a saved record of a passed stage with 2 stars stays at 2 after a
	 * 1-star finish and goes to 3 after a 3-star one. A stage without a saved record gets its
	 * number and stars and is appended to the world's list.
	 */
	private void saveGameResultsToFile(final int starsEarned){
		int numStagesInWorldData=gameData.getWorldsData().get(currentWorld-1).getStagesData().size();
		// add to existing stage data or add new
		if (currentStageData.isPassed() && currentStage<=numStagesInWorldData){
			if (starsEarned>currentStageData.getNumStars()){
				currentStageData.setNumStars(starsEarned);
			}
			gameData.getWorldsData().get(currentWorld-1).getStagesData().set(currentStage-1,currentStageData);
		}else{
			currentStageData.setStage(currentStage);
			currentStageData.setNumStars(starsEarned);
			gameData.getWorldsData().get(currentWorld-1).getStagesData().add(currentStageData);
		}
		
		// open next world if we completed the last stage of the specific world
		if (currentStage==Constants.numStagesInWorld[currentWorld-1] && currentWorld<Constants.numStagesInWorld.length){
			gameData.getWorldsData().get(currentWorld).setOpen(true);
		}
		
		// save data to file
		MethodsHelper.instance.writeGameDataToFile(gameData);
	}
	
	/**
	 * Offers to skip to the next stage for coins. Yes pays and moves on, or goes to the shop when
	 * the player cannot afford it. No goes to the stage list. Close only hides the dialog and
	 * resumes.
	 */
	private void createBuyNextLevelDialog(String title,String message) {
		dialogYesNo = new DialogYesNo(title, message, dialogSkin, "dialog-small");
		
		// yes button for buy level
		dialogYesNo.setYesButtonListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }
            
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            	dialogYesNo.hide();
            	dialogYesNo.isShowing=false;
            	
            	// With 450 coins the purchase leaves 150; the stage is marked passed with 0 stars,
            	// and the best-of rule keeps any earlier star count.
            	if (gameData.getCoins()>=COINS_TO_UNLOCK_NEXT_STAGE){
            		gameData.setCoins(gameData.getCoins()-COINS_TO_UNLOCK_NEXT_STAGE);
            		txtGoldCoinsColected.setText(Integer.toString(gameData.getCoins()));
            		
            		currentStageData.setPassed(true);
            		saveGameResultsToFile(0);
                	openNextLevel();
            	}else{
            		ScreenTransition transition = ScreenTransitionFade.init(0.5f);
                 	game.setScreen(new ShopScreen(game,gameData), transition);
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
            	dialogYesNo.isShowing=false;
            	ScreenTransition transition = ScreenTransitionFade.init(0.5f);
             	game.setScreen(new LevelsScreen(game,gameData,currentWorld), transition);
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
            	dialogYesNo.isShowing=false;
            }
        });
		
		if (!dialogYesNo.isShowing){
			dialogYesNo.isShowing=true;
			dialogYesNo.show(stage);
		}
	}
	
	/**
	 * Shown when a power-up button is tapped with none owned; yes leaves for the shop, while no
	 * and close resume play.
	 */
	private void createNoMorePowersUpDialog(String title,String message) {
		dialogYesNo = new DialogYesNo(title, message, dialogSkin, "dialog-small");
		
		// yes button for buy power up
		dialogYesNo.setYesButtonListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }
            
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            	dialogYesNo.hide();
            	dialogYesNo.isShowing=false;
            	ScreenTransition transition = ScreenTransitionFade.init(0.5f);
             	game.setScreen(new ShopScreen(game,gameData), transition);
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
            	dialogYesNo.isShowing=false;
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
            	dialogYesNo.isShowing=false;
            }
        });
		
		if (!dialogYesNo.isShowing){
			dialogYesNo.isShowing=true;
			dialogYesNo.show(stage);
		}
	}
	
	/**
	 * Yes opens the store page for the platform and records the click, so the counter stops; on
	 * other app types yes just closes. No and close open the next stage, because this dialog
	 * replaced that step.
	 */
	private void createRateUsDialog(String title,String message) {
		dialogYesNo = new DialogYesNo(title, message, dialogSkin, "dialog-small");
		
		// yes button for rate now
		dialogYesNo.setYesButtonListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }
            
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            	dialogYesNo.hide();
            	dialogYesNo.isShowing=false;
            	
            	switch (Gdx.app.getType()) {
	                case Android:
	                    Gdx.net.openURI("market://details?id=APP_PACKAGE_ID");
	                    prefs.isRateNowClicked=true;
	                    prefs.save();
	                    break;
	                case iOS:
	                case Desktop:
	                	Gdx.net.openURI("https://play.google.com/store/apps/details?id=APP_PACKAGE_ID");
	                	prefs.isRateNowClicked=true;
	                    prefs.save();
	                    break;
	                default:
	                    break;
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
            	dialogYesNo.isShowing=false;
            	stopUpdatingScreen=false;
            	openNextLevel();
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
            	dialogYesNo.isShowing=false;
            	openNextLevel();
            }
        });
		
		if (!dialogYesNo.isShowing){
			dialogYesNo.isShowing=true;
			dialogYesNo.show(stage);
		}
	}

	/**
	 * The close listener carries its panel so the panel can be reset when the dialog closes.
	 */
	private void createInfoPanelDialog(InfoPanel infoPanel) {
		dialogInfoPanel = new DialogInfoPanel(infoPanel.number, dialogSkin, "dialog-small",new onCloseInfoPanelButtonListener(infoPanel));
		if (!dialogInfoPanel.isShowing){
			dialogInfoPanel.isShowing=true;
			dialogInfoPanel.show(stage);
		}
	}

	/**
	 * Acts in touchDown and returns false, so no touchUp follows. It clears the panel's open flag,
	 * so the panel can show again if it still allows it.
	 */
	class onCloseInfoPanelButtonListener extends InputListener{
		InfoPanel infoPanel;
		
		public onCloseInfoPanelButtonListener(InfoPanel curentInfoPanel){
			this.infoPanel=curentInfoPanel;
		}
		
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			dialogInfoPanel.hide();
			dialogInfoPanel.isShowing=false;
			stopUpdatingScreen=false;
			infoPanel.isDialogOpend=false;
	        return false;
	    }

	}
	
	/**
	 * Ignored during the end animation. With the key, the first tap opens the door, scores the
	 * stage, shows the success dialog, marks the stage passed and saves it; the door's open flag
	 * stops later taps from repeating this. Without the key, a locked sound plays and the key icon
	 * blinks 3 times.
	 */
	class onOpenCaveDoorListener extends InputListener {
		@Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            return true;
        }
		
		@Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            if (level.playerDino.dinoEndSate != DINO_END_STATE.ANIMATION_STARTED) {
                if (level.keyLevel.collected) {
                    if (!currentDoor.isDoorOpend) {
                        AudioManager.instance.play(Assets.instance.sounds.levelSuccess);
                        currentDoor.isDoorOpend = true;
                        // Stars are computed before the dialog needs them; the coin and enemy
                        // percentages are final here, because updates stop right after.
                        int numStarsEarned=calculateStarsEarnedInStage();                  
                        createGameResultsDialog("Level " + Integer.toString(currentStage) + "  completed", numStarsEarned, DIALOG_TYPE.SUCCESFULL_NEXT);
                        currentStageData.setPassed(true);
                        saveGameResultsToFile(numStarsEarned);
                        stopUpdatingScreen = true;
                    }
                } else {
                    AudioManager.instance.play(Assets.instance.sounds.lockedDoor);
                    keyImage.addAction(repeat(3, sequence(alpha(0.2f, 0.2f), alpha(1f, 0.2f))));
                }
            }
        }
	}
	
	/**
	 * Fires on press and not on release, so each tap makes one bubble.
	 */
	class onPlayerFireListener extends InputListener {
		@Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            if (level.playerDino.dinoEndSate != DINO_END_STATE.ANIMATION_STARTED) {
            	level.playerDino.fireNewBubble();
            }
            return true;
        }
		
		@Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

        }
	}
	
	/**
	 * Jumping starts on press and stops on release.
	 */
	class onPlayerJumpListener extends InputListener {
		@Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            if (level.playerDino.dinoEndSate != DINO_END_STATE.ANIMATION_STARTED) {
            	level.playerDino.setJumping(true);
            }
            return true;
        }
		
		@Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			if (level.playerDino.dinoEndSate != DINO_END_STATE.ANIMATION_STARTED) {
            	level.playerDino.setJumping(false);
            }
        }
	}
	
	/**
	 * Opens the pause dialog on release, after the click sound.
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
	 * Only sets the flag; render() turns it into velocity every frame while it is held.
	 */
	class onPlayerGoLeftListener extends InputListener {
		@Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			playerGoLeft=true;
            return true;
        }
		
		@Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			playerGoLeft=false;
        }
	}
	
	class onPlayerGoRightListener extends InputListener {
		@Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			playerGoRight=true;
            return true;
        }
		
		@Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			playerGoRight=false;
        }
	}
	
	// power listeners
	class onUseShieldistener extends InputListener {
		@Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			return true;
        }
		
		@Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			if (gameData.getPowerupShield()>0){
				level.playerDino.powerUpShield.initPowerUp();
				level.playerDino.powerUpShield.setPowerUp(true);
	            // add shield power to the table
	            shieldImage.clearActions();
	            shieldImage.addAction(alpha(1, 0.1f));
	            tableCenterRight.add(shieldImage).padTop(5f);
	            
	            // update game data
	            gameData.setPowerupShield(gameData.getPowerupShield()-1);
	    		buttonUseShield.setText(Integer.toString(gameData.getPowerupShield()));
	    		
	    		// play sound
	    		AudioManager.instance.play(Assets.instance.sounds.powerupUse);
	    		
	    		// save data to file
	    		MethodsHelper.instance.writeGameDataToFile(gameData);
			}else{
				// create dialog to buy more
				stopUpdatingScreen=true;
				createNoMorePowersUpDialog("Power ups missing","Exit current game and buy more shield power ups in shop ?");
			}
        }
	}
	
	/**
	 * Marks every hidden step with dots but leaves them hidden, so they stay non-solid until a
	 * bubble reveals them. One use per attempt: later taps do nothing even with stock left, and
	 * the icon stays until init() clears the Stage.
	 */
	class onUseHiddenStepListener extends InputListener {
		@Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			return true;
        }
		
		@Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			if (gameData.getPowerupHiddenStep()>0){
				if (!isHiddenStepPowerUpUsed){
					tableCenterRight.add(hiddenStepImage);
		            for (Terrain terrain : level.terrain){
		            	if (terrain.getTerreanType()==TERREAN_TYPE.HIDDEN_STEP){
		            		terrain.showHiddenDots=true;
		            	}
		            }	      						
					// update game data
					gameData.setPowerupHiddenStep(gameData.getPowerupHiddenStep()-1);
					buttonUseHiddenStep.setText(Integer.toString(gameData.getPowerupHiddenStep()));
					
					// play sound
					AudioManager.instance.play(Assets.instance.sounds.powerupUse);
					
					// save data to file
					MethodsHelper.instance.writeGameDataToFile(gameData);
					isHiddenStepPowerUpUsed=true;
				}
			}else{
				// create dialog to buy more
				stopUpdatingScreen=true;
				createNoMorePowersUpDialog("Power ups missing","Exit current game and buy more hidden step power ups in shop ?");
			}
        }
	}
	
	/**
	 * Puts the dino into a bubble and starts the balloon power-up, whose icon is removed when it
	 * finishes.
	 */
	class onUseBalloonListener extends InputListener {
		@Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			return true;
        }
		
		@Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			if (gameData.getPowerupBalloon()>0){
				level.playerDino.setDinoInBubble(true);
				level.playerDino.powerUpBalloon.setPowerUp(true);
			    // add balloon power to the table
				balloonImage.clearActions();
				balloonImage.addAction(alpha(1, 0.1f));
			    tableCenterRight.add(balloonImage).padTop(5f);
			            
			    // update game data
			    gameData.setPowerupBalloon(gameData.getPowerupBalloon()-1);
			    buttonUseBalloon.setText(Integer.toString(gameData.getPowerupBalloon()));
					
			    // play sound
				AudioManager.instance.play(Assets.instance.sounds.powerupUse);
						
				// save data to file
				MethodsHelper.instance.writeGameDataToFile(gameData);
			}else{
				// create dialog to buy more
				stopUpdatingScreen=true;
				createNoMorePowersUpDialog("Power ups missing","Exit current game and buy more flying balloon power ups in shop ?");
			}
        }
	}
	
	/**
	 * Moves to a new game screen for the following stage, or back to the world list after the
	 * world's last stage; for example, in a 12-stage world stage 12 goes back.
	 */
	private void openNextLevel(){
		if (currentStage < Constants.numStagesInWorld[currentWorld - 1]) {
            currentStage++;
            ScreenTransition transition = ScreenTransitionFade.init(0.5f);
            game.setScreen(new GameScreen(game,gameData, currentWorld, currentStage), transition);
        } else {
        	// last stage of the world, go to worlds screen
			ScreenTransition transition = ScreenTransitionFade.init(0.5f);
        	game.setScreen(new WorldsScreen(game,gameData), transition);
        }
	}
	
	/**
	 * Enemies weigh twice as much as coins: 75% coins and 50% enemies give (75 + 100) / 3 = 58,
	 * truncated, which earns 2 stars. The cut-offs are 90, 55 and 20.
	 */
	private int calculateStarsEarnedInStage() {
		int percentage=(int)(((getCollectedCoinsPercentage()+getCollectedEnemiesPercentage()*2)/3));
		int numStars;
		if (percentage>=90){
			numStars=3;
		}else if (percentage>=55){
			numStars=2;
		}else if (percentage>=20){
			numStars=1;
		}else{
			numStars=0;
		}
		return numStars;
	}
	
	private float getCollectedEnemiesPercentage() {
		// This is a percentage from 0 to 100 of the enemies counted in
		// numTotalKillingEnemiesInStage. Example: 3 killed out of 4 gives 75. A stage with none
		// counts as 100.
		if (numTotalKillingEnemiesInStage==0) return 100;
		// The float cast comes before the division; integer division would turn 3 / 4 into 0.
		float percentage=(float)numKilledEnemiesInStage/numTotalKillingEnemiesInStage*100;
		return percentage;
	}
 
	private float getCollectedCoinsPercentage() {
		int collected=0;
		for (GoldCoin goldcoin : level.goldcoins) {
			if (goldcoin.collected){
				collected++;
			}	
		}
		// This is the percentage of the stage's coins marked collected. Example: 18 of 24 gives
		// 75. A stage with no coins counts as 100.
		if (level.goldcoins.size==0) return 100;
		// Same cast as in the enemy percentage; collected coins stay in the list, so the size is
		// the stage's full coin count.
		float percentage=(float)collected/level.goldcoins.size*100;
		return percentage;
	}
	
	/**
	 * Sums only the eight enemy types that can be frozen and popped by touch; black spiders,
	 * piranhas, tooth traps and thorns are not counted.
	 */
	private int calcTotalKillingEnemiesInStage(){
		int totalEnemies=0;
		totalEnemies+=level.enemiesBrainer.size;
		totalEnemies+=level.enemiesGorgon.size;
		totalEnemies+=level.enemiesPtera.size;
		totalEnemies+=level.enemiesSillyBilly.size;
		totalEnemies+=level.enemiesElm.size;
		totalEnemies+=level.enemiesGile.size;
		totalEnemies+=level.enemiesGreenHorn.size;
		totalEnemies+=level.enemiesSlugger.size;
		return totalEnemies;
	}

	@Override
	public void dispose() {
		// Frees the HUD Stage and the current map; skins and textures belong to Assets.
		stage.dispose();
		levelMap.dispose();
	}

	/**
	 * Counts passed records in the current world's list, regardless of which stage numbers they
	 * hold.
	 */
	private int calculateStagesPassed(){
		int stagesPassed=0;
		
		for (StageData stageData : gameData.getWorldsData().get(currentWorld-1).getStagesData()){
			if (stageData.isPassed()){
				stagesPassed++;
			}
		}
		return stagesPassed;
	}
	
	/**
	 * Does nothing when ads are turned off in the save data. When randInt(1, 5) returns 1, an
	 * interstitial is loaded and flagged for the results buttons. When randInt(1, 3) returns 1,
	 * the banner shows. World 1 stages 1 to 4 never get either.
	 */
	private void controlAds(){
		// show/hide ads
		// show/hide interstital
		if (!gameData.isHideAds()){
			int randomIntForInterstital=MethodsHelper.instance.randInt(1, 5);
			int randomIntForBanner=MethodsHelper.instance.randInt(1, 3);
			
			if (randomIntForInterstital==1){
				if (this.currentWorld!=1 || this.currentStage>4){
					game.myAdsHandler.loadInterstital();
					showInterestrialAds=true;
				}
			}
			
			if (randomIntForBanner==1){
				if (this.currentWorld!=1 || this.currentStage>4){
					game.myAdsHandler.showAds(true);
				}else{
					game.myAdsHandler.showAds(false);
				}
			}else{
				game.myAdsHandler.showAds(false);
			}
		}
	}
}
