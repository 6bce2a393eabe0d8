/*
 * Builds and runs the home menu: on each show it loads preferences and game data, builds a scene2d
 * stage with a layered background, drifting clouds and buttons, then starts the music. The loaded
 * GameData object is shared by the whole screen: the ads-free callback, the video reward callback
 * and the Play, Upgrade and Shop buttons, which hand it to the next screen. Game data must be
 * loaded before the ads-free check is requested, because its callback compares against and writes
 * that data. The back/escape key opens a quit dialog, and a rate-us dialog is offered on some
 * launch counts. Those prompts, and the other-game button, are gated by
 * izminaaNSatiOdPustanjeNaUpdate.
 */
package com.solverix.bubbles.era.android.screens;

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
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.solverix.bubbles.era.android.IsAdsFreeCallbackHandler;
import com.solverix.bubbles.era.android.VideoAdsCallback;
import com.solverix.bubbles.era.android.components.DialogBuyShield;
import com.solverix.bubbles.era.android.components.DialogOk;
import com.solverix.bubbles.era.android.components.DialogRateUs;
import com.solverix.bubbles.era.android.components.DialogYesNo;
import com.solverix.bubbles.era.android.components.ImageButtonCustom;
import com.solverix.bubbles.era.android.game.Assets;
import com.solverix.bubbles.era.android.game.GameData;
import com.solverix.bubbles.era.android.game.UpgradeItem;
import com.solverix.bubbles.era.android.game.WorldData;
import com.solverix.bubbles.era.android.screens.transitions.ScreenTransitionFade;
import com.solverix.bubbles.era.android.util.AudioManager;
import com.solverix.bubbles.era.android.util.Constants;
import com.solverix.bubbles.era.android.util.GamePreferences;
import com.solverix.bubbles.era.android.util.MethodsHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

//home screen

public class HomeScreen extends AbstractGameScreen implements IsAdsFreeCallbackHandler, VideoAdsCallback {

	/**
	 * Handle used only for the existence check that decides between writing defaults and reading
	 * saved data.
	 */
	private FileHandle gameDataFile;
	/**
	 * Game state shared with the screens opened from here; replaced by the saved copy when the
	 * data file already exists.
	 */
	private GameData gameData;
	/**
	 * Created fresh in each show and disposed in hide, so every UI actor belongs to one showing
	 * only.
	 */
	private Stage stage;
	private GamePreferences prefs;

	private Skin homeUISkin;
	private Skin dialogSkin;
	private DialogYesNo dialogYesNo;
	private DialogOk dialogOk;
	private DialogRateUs dialogRateUs;
	/**
	 * Kept as a field so the sound listener can flip its checked state to match the preference.
	 */
	private ImageButtonCustom buttonSound;
	
	private DialogBuyShield dialogBuyShield;
	private int randomAdNumber;

	/**
	 * Only stores the game through the superclass; all setup happens in show, which runs again
	 * each time the screen becomes visible.
	 */
	public HomeScreen(DirectedGame game) {
		super(game);
	}

	@Override
	public void show() {
		stage = new Stage(new ExtendViewport(Constants.VIEWPORT_GUI_WIDTH, Constants.VIEWPORT_GUI_HEIGHT));
		stage.setViewport(new ExtendViewport(Constants.VIEWPORT_GUI_WIDTH, Constants.VIEWPORT_GUI_HEIGHT));

		// Starts as an empty object; readOrGenerateDefaultJsonFirstTime either fills it with
		// defaults or replaces it with the saved copy.
		gameData = new GameData();
		
		prefs = GamePreferences.instance;
		// Reload the shared preferences so the sound state and the rate-us counter reflect the
		// last save.
		prefs.load();

		gameDataFile = Gdx.files.local("bin/bdta");
		
		// Must run after gameDataFile is set and before the buttons are built, because the
		// listeners pass gameData on to other screens.
		readOrGenerateDefaultJsonFirstTime();
		createHomeScreenComponents();

		// Catching the back key routes it to backProcessor instead of leaving the app directly.
		Gdx.input.setCatchBackKey(true);
		AudioManager.instance.play(Assets.instance.music.song01);
		
		// Passes this screen as the callback; isAdsFreeOwnedResult then syncs the hide-ads flag
		// into the already loaded gameData.
		game.myIsAdsFreeHandles.isShowAdsOwned(this);
		game.myGoogleAnalyticsHandler.setTrackerScreenName("Home");
		
		//RATE US DIALOG
		if(prefs.isFiveStarRatingClicked == false){
		   // The launch counter only grows until the five-star button has been used, which also
		   // stops any later prompt.
		   prefs.numGameLaunches++;
		   prefs.save();
		   
		   // Only these eight exact launch counts schedule a prompt; for example, the third launch
		   // with no five-star rating yet schedules the dialog, the fourth does not.
		   if (prefs.numGameLaunches == 3 || prefs.numGameLaunches == 8 ||
				 prefs.numGameLaunches == 13 || prefs.numGameLaunches == 20 ||
				 prefs.numGameLaunches == 25 || prefs.numGameLaunches == 30  ||
				 prefs.numGameLaunches == 40  || prefs.numGameLaunches == 70){
			  
			 // Delays the dialog by 0.2 seconds, after the stage built above is in place;
			 // createRateUsDialog can still return early before the release moment.
			 Timer.schedule(new Task(){//iscrtaj po 0.2sec
				@Override
				public void run(){	   
				  createRateUsDialog();
				}
			 }, 0.2f);  
		   }
		}
	}

	/**
	 * Builds the whole layout; clearing first means a repeated call starts from an empty stage.
	 */
	private void createHomeScreenComponents() {

		stage.clear();
		
		dialogSkin = Assets.instance.skinDialog;
		homeUISkin = Assets.instance.skinHomeUI;
		
		Table tableMain = new Table();
		tableMain.setFillParent(true);
	
		//BACKGROUND TABLE
		Table tableBackgrond = new Table();
		tableBackgrond.setFillParent(true);
		// Bottom alignment keeps the stretched background stack anchored to the bottom edge when
		// the extended viewport adds space.
		tableBackgrond.align(Align.bottom);

		//background img
		Image img_bacground = new Image(homeUISkin.getDrawable("bacground"),Scaling.stretch);
	
		//logo
		Table tableLogo = new Table();
		tableLogo.setFillParent(true);
		// The logo sits at the top of its full-screen table; padBottom reserves 100 units below
		// it.
		tableLogo.add(new Image(homeUISkin.getDrawable("logo"))).align(Align.top)
		.padBottom(100).expandY();
	
		//cloudChildren
		//left
		Image cloud1 = new Image(Assets.instance.worldDecoration.cloud01);
		Image cloud2 = new Image(Assets.instance.worldDecoration.cloud02);
		Image cloud3 = new Image(Assets.instance.worldDecoration.cloud03);
	    //center
		Image cloud4 = new Image(Assets.instance.worldDecoration.cloud02);
		Image cloud5 = new Image(Assets.instance.worldDecoration.cloud01);
		Image cloud6 = new Image(Assets.instance.worldDecoration.cloud03);
	    //right
		Image cloud7 = new Image(Assets.instance.worldDecoration.cloud02);
		Image cloud8 = new Image(Assets.instance.worldDecoration.cloud01);
		Image cloud9 = new Image(Assets.instance.worldDecoration.cloud02);
	
		//left
		cloud1.addAction(sequence(moveBy(-250, 0, 20),repeat(100,
			    sequence(moveBy(1450, 0), moveBy(-1450, 0, 60)))));
		cloud2.addAction(sequence(moveBy(-250, 0, 20),repeat(100,
			    sequence(moveBy(1450, 0), moveBy(-1450, 0, 56)))));
		cloud3.addAction(sequence(moveBy(-250, 0, 20),repeat(100,
			    sequence(moveBy(1450, 0), moveBy(-1450, 0, 60)))));
	
		//center
		cloud4.addAction(sequence(moveBy(-750, 0, 40),repeat(100,
			    sequence(moveBy(1450, 0), moveBy(-1450, 0, 60)))));
		cloud5.addAction(sequence(moveBy(-750, 0, 40),repeat(100,
		        sequence(moveBy(1450, 0), moveBy(-1450, 0, 56)))));
		cloud6.addAction(sequence(moveBy(-750, 0, 40),repeat(100,
		        sequence(moveBy(1450, 0), moveBy(-1450, 0, 60)))));
	
		//right
		cloud7.addAction(sequence(moveBy(-1200, 0, 60),repeat(100,
		        sequence(moveBy(1450, 0), moveBy(-1450, 0, 64)))));
		cloud8.addAction(sequence(moveBy(-1200, 0, 60),repeat(100,
		        sequence(moveBy(1450, 0), moveBy(-1450, 0, 60)))));
		cloud9.addAction(sequence(moveBy(-1200, 0, 60),repeat(100,
		        sequence(moveBy(1450, 0), moveBy(-1450, 0, 56)))));
	
		//cloudLeft
		Table tableCloudLeft = new Table();
		// Each cloud column puts two clouds in two rows, the upper one padded below so they sit at
		// different heights.
		tableCloudLeft.align(Align.top);
		tableCloudLeft.add(cloud1).expandX().left().padBottom(105).top();
		tableCloudLeft.row();
		tableCloudLeft.add(cloud2).expandX().left();
	
		//cloudCenter
		Table tableCloudCenter = new Table();
		tableCloudCenter.align(Align.top);
		tableCloudCenter.add(cloud4).expandX().center().padBottom(80);
		tableCloudCenter.row();
		tableCloudCenter.add(cloud5).expandX().center();
	
		//cloudRight
		Table tableCloudRight = new Table();
		tableCloudRight.align(Align.top);
		tableCloudRight.add(cloud7).expandX().right().padBottom(90);
		tableCloudRight.row();
		tableCloudRight.add(cloud8).expandX().right();
	
		//cloudFullTable
		Table tableCloudFull = new Table();
		// The bottom padding of 300 keeps the three cloud columns in the upper part of the screen.
		tableCloudFull.padBottom(300);
		tableCloudFull.setFillParent(true);
		tableCloudFull.add(tableCloudLeft).fill().expand().top();
		tableCloudFull.add(tableCloudCenter).fill().expand().top();
		tableCloudFull.add(tableCloudRight).fill().expand().top();
	
		//FullBacground
		tableBackgrond.stack(img_bacground, tableCloudFull, tableLogo); 
		
		//PlayButton
		ImageButton buttonPlay = new ImageButton(homeUISkin, "play");
		buttonPlay.addListener(new onPlayerListener());
		
		//SoundButton
		buttonSound = new ImageButtonCustom(
			homeUISkin.getDrawable("btn_sound_off"),
			homeUISkin.getDrawable("btn_sound_off"),
			homeUISkin.getDrawable("btn_sound"));
		buttonSound.addListener(new onSoundListener());
	
		// Checked state mirrors the saved sound preference, so the button shows the current
		// setting when the screen opens.
		if(prefs.sound == true)
		  buttonSound.setChecked(true);                		
		else buttonSound.setChecked(false);
		
		//FacebookButton
		ImageButtonCustom buttonFacebook = new ImageButtonCustom(homeUISkin, "facebook");
		buttonFacebook.addListener(new onFacebookListener());
		
		//ShareButton
		ImageButtonCustom buttonShare = new ImageButtonCustom(homeUISkin, "share");
		buttonShare.addListener(new onShareListener());
		
	    //PowerUpsButton
		ImageButtonCustom buttonUpgrade = new ImageButtonCustom(homeUISkin, "upgrade");
		buttonUpgrade.addListener(new onPowerUpsListener());
		
		//ShopButton
		ImageButtonCustom buttonShop = new ImageButtonCustom(homeUISkin, "shop");
		buttonShop.addListener(new onShopListener());
		
		//FreeCoinsButton
		ImageButtonCustom buttonFreeCoins = new ImageButtonCustom(homeUISkin, "video_reward_home");
		buttonFreeCoins.addListener(new onFreeCoinsListener());
		
		//OtherGameAdsButton
		ImageButtonCustom buttonOtherGameAds = new ImageButtonCustom(homeUISkin, "fizzy_ad");
		buttonOtherGameAds.addListener(new onOtherGameAdsListener());
		// The other-game button only becomes visible once the fixed release moment has passed.
		if(izminaaNSatiOdPustanjeNaUpdate() == false){
			buttonOtherGameAds.setVisible(false);
		}
		
		// The free-coins button is built with its listener but set invisible here.
		buttonFreeCoins.setVisible(false);

		
		randomAdNumber = MethodsHelper.instance.randInt(1, 3);
		
		//MAIN TABLE
		tableMain.addActor(tableBackgrond);
		// Cells added to tableMain form one bottom row: sound, other-game and share buttons, 40
		// units apart.
		tableMain.bottom();
		tableMain.padBottom(10);  	
		tableMain.add(buttonSound).space(40);
		tableMain.add(buttonOtherGameAds).space(40).bottom().center();
		tableMain.add(buttonShare).space(40);
		
		//PLAY TABLE
		Table tablePlay = new Table();
		tablePlay.setFillParent(true);
		tablePlay.add(buttonPlay);
	
		//SHOP TABLE
		Table tableShop = new Table();
	    tableShop.setFillParent(true);
	    tableShop.pad(40);
	    tableShop.row();
	    // Expanding the single cell and aligning it left-bottom puts the shop button in the lower
	    // left corner, 40 units from the edges.
	    tableShop.add(buttonShop).left().expand().bottom();
	
		//FREE COINS TABLE
		Table tableFreeCoins = new Table();
		tableFreeCoins.setFillParent(true);
		tableFreeCoins.pad(40);
		// Free coins goes top right and upgrade, with the expanding cell, bottom right.
		tableFreeCoins.add(buttonFreeCoins).right().top();
		tableFreeCoins.row();
		tableFreeCoins.add(buttonUpgrade).right().expand().bottom();
	    
		//ADDING THEM into  the STAGE
	    /*z-index*/
		stage.addActor(tableMain);
	    stage.addActor(tablePlay);
	    stage.addActor(tableShop);
	    stage.addActor(tableFreeCoins);
	}

	/**
	 * With no data file, builds first-run defaults and saves them; otherwise replaces gameData
	 * with the saved copy.
	 */
	private void readOrGenerateDefaultJsonFirstTime() {
   	 
		//zemame ja datoteka od json
		//ako e prv pat pravime defaultni vrednosti vo nea
		if (gameDataFile.exists() == false) {
			gameData.setHideAds(false);
    	
			// Sized by the world count but only indices 0 to 2 are set, so this needs at least
			// three worlds; any further world would keep a price of 0.
			int[] ticketCosts = new int[Constants.numStagesInWorld.length];
			ticketCosts[0] = 0;
			ticketCosts[1] = 6000;
			ticketCosts[2] = 9000;
			    
			for (int i = 0; i < Constants.numStagesInWorld.length; i++) {
				WorldData worldData = new WorldData();
				// World numbers are 1-based, so index i stores world i + 1.
				worldData.setWorld(i + 1);
				worldData.setPriceCoins(ticketCosts[i]);
	            
				// Only the first world starts open; the others stay locked.
				if (i == 0)
					worldData.setOpen(true);
				else worldData.setOpen(false);
	            
				gameData.getWorldsData().add(worldData);
			}
			
			// Six upgrade items, types 0 to 5, each starting at level 0 with its own base value.
			UpgradeItem[] t = new UpgradeItem[6]; 
    	
			t[0] = new UpgradeItem();
			t[0].setType(0); 
			t[0].setCurrentValue(0.8f);
			t[0].setCurrentLevel(0);
		    
			t[1] = new UpgradeItem();
			t[1].setType(1); 
			t[1].setCurrentValue(2.0f);
			t[1].setCurrentLevel(0);
		    
			t[2] = new UpgradeItem();
			t[2].setType(2);
			t[2].setCurrentValue(3.0f);
			t[2].setCurrentLevel(0);
		    
			t[3] = new UpgradeItem();
			t[3].setType(3);
			t[3].setCurrentValue(2.5f);
			t[3].setCurrentLevel(0);
		    
			t[4] = new UpgradeItem();
			t[4].setType(4);
			t[4].setCurrentValue(3.0f);
			t[4].setCurrentLevel(0);
		    
			t[5] = new UpgradeItem();
			t[5].setType(5);
			t[5].setCurrentValue(6.5f);
			t[5].setCurrentLevel(0);
		    
			gameData.setUpgradeItems(t);
			
			// Saves the defaults at once, so the next launch takes the read branch.
			MethodsHelper.instance.writeGameDataToFile(gameData);
		}
		else {
			gameData = MethodsHelper.instance.readGameDataFromFile();
		}
	}

	@Override 
	public void render(float deltaTime) {	
		// Clears to black before the stage draws over the whole frame.
		Gdx.gl.glClearColor(0f, 0f, 0f, 0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
 
		// Actions are advanced before drawing, which is what moves the clouds.
		stage.act(deltaTime);
		stage.draw();	
	}

	@Override
	public void resize(int width, int height) {
		// The true argument centers the camera, keeping the layout centered after a size change.
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void hide() {
		// Disposing here matches the new stage created in each show.
		stage.dispose();
	}

	@Override
	public void pause() {
	}
	
	private void createQuitDialog() {
		
		// The quit dialog is created once and reused, but its three listeners are set again on
		// every call.
		if (dialogYesNo == null)
			dialogYesNo = new DialogYesNo("Quit", "Do you really want to quit?", dialogSkin, "dialog-small");
		
		dialogYesNo.setYesButtonListener(new InputListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer, int button){
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,int pointer, int button) {	
				dialogYesNo.hide();
				dialogYesNo.isShowing = false;	
				// Hides the dialog and clears its flag before exiting the application.
				Gdx.app.exit();			
			}
		});
		
		dialogYesNo.setNoButtonListener(new InputListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer, int button){
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,int pointer, int button) {	
				dialogYesNo.hide();
				dialogYesNo.isShowing = false;				
			}
		});
		
		dialogYesNo.setCloseButtonListener(new InputListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer, int button){
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,int pointer, int button) {	
				dialogYesNo.hide();
				dialogYesNo.isShowing = false;				
			}
		});
			
		// The isShowing flag stops a second show while the dialog is already on screen, for
		// example on repeated back presses.
		if (dialogYesNo.isShowing == false){
			dialogYesNo.isShowing = true;
			dialogYesNo.show(stage);
		}
	}
	
	private void createOkDialog(String title, String description) {
			
		// A new dialog is created for each message, so the isShowing check tests the fresh
		// instance, not an earlier one.
		dialogOk = new DialogOk(title, description, dialogSkin, "dialog-small");
			
		if (dialogOk.isShowing == false){
			dialogOk.isShowing = true;
			dialogOk.show(stage);
		}
	}
	
	private void createRateUsDialog() {
		// Repeats the release-moment check, so a delayed prompt still does nothing before that
		// moment.
		if(izminaaNSatiOdPustanjeNaUpdate() == false){
			return;
		}
		
		dialogRateUs = new DialogRateUs("Please rate Bubbles Era", dialogSkin, "dialog-small");
		
		//RATE US STAR BUTTON 1
		dialogRateUs.setOneStarButtonListener(new InputListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// touchDown marks the chosen star count; touchUp then closes the dialog.
				dialogRateUs.setStartSelected(1);
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				dialogRateUs.hide();
				dialogRateUs.isShowing = false;
			}
		});
		//RATE US STAR BUTTON 2
		dialogRateUs.setTwoStarsButtonListener(new InputListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				dialogRateUs.setStartSelected(2);
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				dialogRateUs.hide();
				dialogRateUs.isShowing = false;
				
			}
		});
		//RATE US STAR BUTTON 3
		dialogRateUs.setThreeStarsButtonListener(new InputListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				dialogRateUs.setStartSelected(3);
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				dialogRateUs.hide();
				dialogRateUs.isShowing = false;
			}
		});
		//RATE US STAR BUTTON 4
		dialogRateUs.setFourStarsButtonListener(new InputListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				dialogRateUs.setStartSelected(4);
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				dialogRateUs.hide();
				dialogRateUs.isShowing = false;
			}
		});
		//RATE US STAR BUTTON 5
		dialogRateUs.setFiveStarsButtonListener(new InputListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				dialogRateUs.setStartSelected(5);
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				dialogRateUs.hide();
				dialogRateUs.isShowing = false;
				
				// Only the five-star choice opens a store page and sets the flag that stops
				// further prompts; other app types fall through to default and change nothing.
				switch(Gdx.app.getType()){
				case Android:
				    // Android uses the market scheme, iOS and desktop use the web address.
				    Gdx.net.openURI("market://details?id=com.solverix.bubbles.era.android"); 
				    prefs.isFiveStarRatingClicked = true;
				    prefs.save();
				    break;
				case iOS:
				case Desktop:
					Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.solverix.bubbles.era.android");
					prefs.isFiveStarRatingClicked = true;
					prefs.save();
					break;
				default:
					break;
				}
			}
		});
		
		if(dialogRateUs.isShowing == false){
			dialogRateUs.isShowing = true;
			dialogRateUs.show(stage);
		}
	}
	
	//BUTTON LISTENERS
	class onPlayerListener extends InputListener {		
		@Override
		public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {	
			return true;
		}

		@Override
		public void touchUp(InputEvent event, float x, float y,int pointer, int button) {	
			AudioManager.instance.play(Assets.instance.sounds.buttonClick);
			// The same gameData is passed on, so the next screen works on this screen's loaded
			// state.
			ScreenTransitionFade transition = ScreenTransitionFade.init(0.5f);
			game.setScreen(new WorldsScreen(game, gameData), transition);
		}
	}
	
	class onSoundListener extends InputListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
			return true;
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

			// Flip the button first, then invert and save the preference, and finally tell
			// AudioManager to apply the new setting.
			if(prefs.sound == true)
				buttonSound.setChecked(false);		
			else  buttonSound.setChecked(true);
			
			prefs.sound = !prefs.sound;
			prefs.save();
			AudioManager.instance.onSettingsUpdated();
		}
	}

	class onFacebookListener extends InputListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
			return true;
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {	
			Gdx.net.openURI("https://www.facebook.com/ExampleGamePage");
		}
	}

	class onShareListener extends InputListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
			return true;
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {							
			// Delegates sharing to the platform email handler held by the game.
			game.myEmailClientHandler.openEmailClientForShare();
		}
	}
	
	class onPowerUpsListener extends InputListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
			return true;
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			ScreenTransitionFade transition = ScreenTransitionFade.init(0.5f);
			game.setScreen(new UpgradeScreen(game, gameData), transition);
		}
	}
	

	class onShopListener extends InputListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
			return true;
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			ScreenTransitionFade transition = ScreenTransitionFade.init(0.5f);
			game.setScreen(new ShopScreen(game, gameData), transition);	
		}
	}
	
	class onFreeCoinsListener extends InputListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
			return true;
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			// showVideoAd returns false when no video can be shown, and an info dialog explains
			// that; on success, rewardUserForCompletedVideo is called back on this screen.
			if(game.myUnityVideoAdsHandler.showVideoAd(HomeScreen.this) == false)
				createOkDialog("Video offer unavailable", "No offer available. Please try again later!");
		
		}
	}
	
	class onOtherGameAdsListener extends InputListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
			return true;
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			Gdx.net.openURI("market://details?id=com.doozygames.bubblesvalley");
		}
		
	}
		
	/**
	 * Opens the quit dialog on escape or back key release; returning false leaves the key
	 * unconsumed.
	 */
	InputProcessor backProcessor = new InputAdapter() { 
        public boolean keyUp (int keycode) { 
               if (keycode == Keys.ESCAPE || keycode == Keys.BACK) { 
            	   createQuitDialog();
               } 
            return false; 
        } 
     }; 
    
     @Override
	 public InputProcessor getInputProcessor() {
		 // The stage comes first so UI actors see input before the back-key handler; a new
		 // multiplexer is built on every call.
		 return new InputMultiplexer(stage, backProcessor);
	 }

	@Override
	public void isAdsFreeOwnedResult(boolean isAdsFree) {
		// Writes only when the reported ads-free state differs from the stored one, avoiding a
		// file write on every show.
		if(isAdsFree != gameData.isHideAds()){
			gameData.setHideAds(isAdsFree);
			MethodsHelper.instance.writeGameDataToFile(gameData);
		}
	}

	@Override
	public void rewardUserForCompletedVideo() {
	   // Adds the configured reward and saves at once, so the coins persist even if the app closes
	   // next.
	   gameData.setCoins(gameData.getCoins() + Constants.VIDEO_REWARD_HOME);
	   MethodsHelper.instance.writeGameDataToFile(gameData);
	   
	   createOkDialog("Congratulations", "Enjoy your 50 coins reward");	
	}
	
	// true once the current time is past the fixed UTC release moment
	public static boolean izminaaNSatiOdPustanjeNaUpdate(){
		
	  // Fixed moment, read as UTC because of the time zone set below.
	  String dateTime =  "2024-02-09 16:30";//so vreme e godina - mesec - den
	  SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm");
	  sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
	 
	  try {
		  Date saveDate;
		  saveDate = sdf.parse(dateTime);
		 
		  long currentTime = System.currentTimeMillis();
		  long saveTime = saveDate.getTime();
		  
		  // Strictly later than the moment returns true; equal or earlier returns false.
		  if(currentTime > saveTime){
			  return true;
		  }
		  else{
			  return false;
		  }
		  
	   } catch (ParseException e) {
			// A parse failure is printed and falls through to false, so gated features stay
			// hidden.
			e.printStackTrace();
	   }
	
	  return false;
	}
}
