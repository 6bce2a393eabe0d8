/*
 * Runs the upgrade shop, where the player spends coins to raise six upgrades from level 0 to 5.
 * show() creates the stage, fills the price and value tables, then builds one card per upgrade.
 * Each card's button carries its number as its actor name, which the shared click listener uses to
 * find the upgrade. On purchase, the listener updates GameData, saves it, and refreshes that
 * card's price text, level image and the coin total through the parallel widget lists. Back
 * controls return to HomeScreen; the shop button and the "Buy coins" dialog lead to ShopScreen.
 */
package com.solverix.bubbles.era.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.solverix.bubbles.era.components.DialogOk;
import com.solverix.bubbles.era.components.DialogYesNo;
import com.solverix.bubbles.era.components.ImageButtonCustom;
import com.solverix.bubbles.era.components.PagedScrollPane;
import com.solverix.bubbles.era.game.Assets;
import com.solverix.bubbles.era.game.GameData;
import com.solverix.bubbles.era.screens.transitions.ScreenTransition;
import com.solverix.bubbles.era.screens.transitions.ScreenTransitionFade;
import com.solverix.bubbles.era.util.AudioManager;
import com.solverix.bubbles.era.util.Constants;
import com.solverix.bubbles.era.util.MethodsHelper;

import java.util.ArrayList;
import java.util.Random;

public class UpgradeScreen extends AbstractGameScreen {
	
	// Constants
	public final static int UPGRADE_BUUBLE_SPEED = 0;
	/**
	 * With UPGRADE_BUUBLE_SPEED = 0, these indices address both upgradeValues and
	 * gameData.getUpgradeItems(), so the two arrays must keep the same order.
	 */
	public final static int UPGRADE_BUUBLE_DISTANCE = 1;
	public final static int UPGRADE_BUUBLE_POWER = 2;
	public final static int UPGRADE_FREEZE_TIME = 3;
	public final static int UPGRADE_SHIELD_TIME = 4;
	public final static int UPGRADE_BAD_MUSHROOM_TIME = 5;
	
	// Stage, skins and possible dialogs
	private Stage stage;
	/**
	 * Both skins are read from Assets in createUpgradeScreenComponents; the screen only holds
	 * references to them.
	 */
	private Skin upgradeShopSkin;
	private Skin dialogSkin;
	/**
	 * Each dialog field is overwritten with a new instance every time a dialog is requested.
	 */
	private DialogYesNo dialogYesNo;
	private DialogOk dialogOk;
	
	// UI Widgets
	private TextButton totalCoinsButton;

	// UI Lists
	private ArrayList<TextButton> upgradeButtons = new ArrayList<TextButton>();
	/**
	 * Index i in both lists is the card for upgrade type i, because cards are created in order
	 * 1..6 and each card's type is its number minus one.
	 */
	private ArrayList<Image> levelImages = new ArrayList<Image>();
	
	// Data - Upgrade prices and values
	UpgradeItem[] upgradeValues = new UpgradeItem[6];
	
	// Game data
	private GameData gameData;
	
	// Click Event
	 public ClickListener updateClickListener = new ClickListener(){
	        // Example: button named "3" gives type 2; saved level 1 gives next level 2, so cost is
	        // price[2] = 400 and value[2] = 4.5f; with 450 coins the player keeps 50 and the item
	        // becomes level 2.
	        @Override
	        public void clicked(InputEvent event, float x, float y) {
	        	
	        	// The name was set with setName(num) in createUpgradeButton, where num runs 1..6,
	        	// so type lands in 0..5.
	        	int type = Integer.parseInt(event.getListenerActor().getName()) - 1;
	        	int currentLevel = gameData.getUpgradeItems()[type].getCurrentLevel() + 1;
	        	
	        	// When the item is already at level 5, next level is 6 and the click does nothing;
	        	// the button already reads "max".
	        	if (currentLevel <= 5) {
	        		int cost = upgradeValues[type].price[currentLevel];
	        		float value = upgradeValues[type].value[currentLevel];
	        		if (gameData.getCoins() >= cost) {
	        			gameData.setCoins(gameData.getCoins() - cost);
	        			gameData.getUpgradeItems()[type].setCurrentLevel(currentLevel);
	        			gameData.getUpgradeItems()[type].setCurrentValue(value);
	        			
	        	        // After buying, the button shows the price of the following level; buying
	        	        // level 5 instead switches it to "max" and opens an info dialog.
	        	        if (currentLevel < 5) {
	        	        	cost = upgradeValues[type].price[currentLevel + 1];
	        	        	upgradeButtons.get(type).setText(Integer.toString(cost));
	        	        } else {
	        	        	upgradeButtons.get(type).setText("max");
	        	        	createOkDialog("Max level", "Upgrade is on max level!");
	        	        }
	        	        
	        			// The level drawable name is built from the new level, e.g.
	        			// "2_left_powerup", so the skin needs one such region for each level 0..5.
	        			levelImages.get(type).setDrawable(upgradeShopSkin.getDrawable(Integer.toString(currentLevel) + "_left_powerup"));
	        			// The data is written to file before the coin label is refreshed and the
	        			// sound plays.
	        			MethodsHelper.instance.writeGameDataToFile(gameData);	 
	                     totalCoinsButton.setText(Integer.toString(gameData.getCoins()));

	 				AudioManager.instance.play(Assets.instance.sounds.upgradeItem);
	        		} else {
	        			// With too few coins nothing changes; the dialog's yes button leads to
	        			// ShopScreen.
	        			createYesNoDialog("Buy coins", " You don't have enough coins to upgrade this item. Buy more coins?");
	        		}
	        	}
	        }
	    };
	 
	 // Back key from Android Handler
	 InputProcessor backProcessor = new InputAdapter() {
		    @Override
		    public boolean keyUp(int keycode) {
		        // ESCAPE covers desktop and BACK covers Android; the method returns false in every
		        // case, including after starting the transition.
		        if(keycode == Keys.ESCAPE || keycode == Keys.BACK){
		        	ScreenTransition transition = ScreenTransitionFade.init(0.5f);
		    		game.setScreen(new HomeScreen(game), transition);
		        }        
		        return false;
		    }
		};
	 
	/**
	 * Only stores the references; the stage and widgets are built later in show().
	 */
	public UpgradeScreen(DirectedGame game, GameData gameData) {
		super(game);
		this.gameData = gameData;
	}

	@Override
	public void show() {
		// A new stage is created on each show(); hide() disposes it, so the screen can be shown
		// again.
		stage = new Stage(new ExtendViewport(Constants.VIEWPORT_GUI_WIDTH, Constants.VIEWPORT_GUI_HEIGHT));
		stage.setViewport(new ExtendViewport(Constants.VIEWPORT_GUI_WIDTH, Constants.VIEWPORT_GUI_HEIGHT));

		// Catch Android back button
		Gdx.input.setCatchBackKey(true);
			
		// Populate data for upgrades
		populateUpgradePriceAndValueInfo();

		// Must follow populateUpgradePriceAndValueInfo, because each card reads upgradeValues to
		// show its next price.
		createUpgradeScreenComponents();
		
		// Reports this screen's name to the game's analytics handler.
		game.myGoogleAnalyticsHandler.setTrackerScreenName("com.solverix.bubbles.era.android.Upgrades");
	}

	/**
	 * Creates Assets and add Widgets to Stage
	 */
	private void createUpgradeScreenComponents() {
		// Clean Stage and the widget lists, so indexes match the new buttons
		stage.clear();
		upgradeButtons.clear();
		levelImages.clear();
		
		// Skins
		upgradeShopSkin = Assets.instance.skinUpgradeShop;
		dialogSkin = Assets.instance.skinDialog;
		
		// Container Table
		Table container = new Table();
		stage.addActor(container);
		container.setFillParent(true);
		
		// Header Widgets
		Label labelScreenTitle = new Label("Upgrades",upgradeShopSkin, "white-36");
		// Kept in a field so the click listener can rewrite the coin total after a purchase.
		totalCoinsButton = new TextButton(Integer.toString(gameData.getCoins()), upgradeShopSkin, "total_coins");
		totalCoinsButton.getLabel().setAlignment(Align.left);
		totalCoinsButton.padBottom(10f);
		
		// Footer Widgets
		ImageButtonCustom backButton = new ImageButtonCustom(upgradeShopSkin, "back");
		backButton.addListener(new onBackToHomeClickListener());
		ImageButtonCustom shopButton = new ImageButtonCustom(Assets.instance.skinWorldsLevelsUI, "shop");
		shopButton.addListener(new onGoToShopClickListener());
		
		// Header Table
		Table tableHeader = new Table();
		tableHeader.setBackground(upgradeShopSkin.getDrawable("update_header"));
		tableHeader.pad(0, 20f, 0, 20f);
		tableHeader.add(totalCoinsButton).left();
		tableHeader.add(labelScreenTitle).expandX();
		
		// Content Table
		Table tableContent = new Table();
		// Same color that render() clears the screen with.
		tableContent.setColor(0f, 0.227f, 0.314f, 1f);
		PagedScrollPane scroll = new PagedScrollPane(false);
		scroll.setFlingTime(0.5f);
		scroll.setPageSpacing(0f);
		// c runs from 1 to 6, matching the cases in createUpgradeButton; all six cards go onto one
		// scroll page.
		int c = 1;
		Table updates = new Table().pad(20f);
		updates.defaults().pad(0, 10, 0, 10);
		
		// Each createUpgradeButton call also appends to upgradeButtons and levelImages, so this
		// loop order fixes their indices.
		for (int x = 0; x < 6; x++) {
			updates.stack(createUpgradeButton(c++)).expand();
		}
		scroll.addPage(updates);
		tableContent.add(scroll).expand().fill();
		
		// Footer table
		Table tableFooter = new Table();
		tableFooter.setBackground(upgradeShopSkin.getDrawable("update_footer"));
		tableFooter.add(backButton).expandX().left().padLeft(30f);
		tableFooter.add(shopButton).expandX().right().padRight(30f).padTop(10f).padBottom(10f);

		// Add tables to container
		container.add(tableHeader).fillX().expandX();
		container.row();
		// The content row expands to take all height left between the header and footer rows.
		container.add(tableContent).fill().expand();
		container.row();		
		container.add(tableFooter).fillX().expandX();
	}
	
	/**
	 * Maps num 1..6 to an upgrade type, icon and texts, then builds the card from saved level and
	 * price data. A num outside 1..6 leaves type at 0 and the texts empty.
	 */
	public Table createUpgradeButton(int num) {
		// Widgets names and images
		int type = 0;
		String iconName = "", name = "", description = "";
		
		// Set labels and images names according to button number.
		switch (num) {
		case 1:
			type = UPGRADE_BUUBLE_SPEED;
			iconName = "upgrade_bubble_speed";
			name = "Bubble Speed";
			description = "Bubble speed increase the speed for shooting!";
			break;
		case 2:
			type = UPGRADE_BUUBLE_DISTANCE;
			iconName = "upgrade_bubble_distance";
			name = "Bubble Distance";
			description = "Bubble distance increase the balloon's range of Dino!";
			break;
		case 3:
			type = UPGRADE_BUUBLE_POWER;
			iconName = "upgrade_bubble_power";
			name = "Bubble Power";
			description = "Power increase the time of trapping enemy into a ballon!";
			break;
		case 4:
			type = UPGRADE_FREEZE_TIME;
			iconName = "icon_freeze_upgrade";
			name = "Freeze";
			description = "Freeze increase the time for frozen enemies!";
			break;
		case 5:
			type = UPGRADE_SHIELD_TIME;
			iconName = "upgrade_shield";
			name = "Shield";
			description = "Shield increase the duration of the shield!";
			break;
		case 6:
			type = UPGRADE_BAD_MUSHROOM_TIME;
			iconName = "upgrade_mushroom";
			name = "Bad Mushroom";
			description = "Mushroom decrease the duration of the effect caused by the mushroom!";
			break;
		}
		
		// Get upgrades data
		int currentLevel = gameData.getUpgradeItems()[type].getCurrentLevel();
		String cost;
		
		// Shows the price of the next level: saved level 2 displays price[3]; level 5 has no next
		// level and displays "max".
		if (currentLevel < 5) {
			cost = Integer.toString(upgradeValues[type].price[currentLevel + 1]);
		} else {
			cost = "max";
		}
		
		// Labels
		Label labelUpdateName = new Label(name, upgradeShopSkin, "white-29");
		
		// Images
		Image upgradeLevelImage = new Image(upgradeShopSkin.getDrawable(Integer.toString(currentLevel) + "_left_powerup"), Scaling.stretch);
		Image upgradeBackgroundImage = new Image(upgradeShopSkin.getDrawable("single_powerup_bgr"), Scaling.stretch);
		Image updateImage = new Image(upgradeShopSkin.getDrawable(iconName), Scaling.stretch);
		
		// Buttons
		TextButton upgradeButton = new TextButton(cost, upgradeShopSkin, "update_button");
		ImageButton infoButton = new ImageButton(upgradeShopSkin, "info");
		// Create dialog on info click
		final String nameFinal = name;
		// Copies are needed because name and description are reassigned in the switch, so the
		// anonymous listener cannot capture them directly.
		final String descriptionFinal = description;
		infoButton.addListener(new InputListener(){
			// Returning true from touchDown makes scene2d send the matching touchUp to this
			// listener.
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				createOkDialog(nameFinal, descriptionFinal);
			};
		});
		
		// Table for Background and Foreground
		Table backgroundTable = new Table();
		backgroundTable.setFillParent(true);
		backgroundTable.add(upgradeLevelImage);
		backgroundTable.add(upgradeBackgroundImage);
		
		// Components Table
		Table componentsTable = new Table();
		componentsTable.top().padLeft(10).padTop(15f);
		componentsTable.add(updateImage);
		componentsTable.row().padLeft(10);
		componentsTable.row().padLeft(10);
		componentsTable.add(labelUpdateName).expandY().align(Align.center);
		componentsTable.row().padBottom(20f);
		componentsTable.add(upgradeButton).padLeft(15f).expandY();
		
		// Info Table
		Table infoButtonTable = new Table();
		infoButtonTable.setFillParent(true);
		infoButtonTable.align(Align.bottomRight).pad(0, 0, 50, 25f);
		infoButtonTable.add(infoButton);
		
		// Stack the tables
		Table mainTable = new Table();
		// The stack draws the level and background images first, the icon, name and button over
		// them, and the info button on top.
		mainTable.stack(backgroundTable, componentsTable, infoButtonTable);
		mainTable.setFillParent(true);
		
		// Add buttons and images to lists
		upgradeButtons.add(upgradeButton);
		levelImages.add(upgradeLevelImage);
		
		// Add button listener
		upgradeButton.setName(Integer.toString(num));
		// One shared listener serves all six buttons; it tells them apart by the name set just
		// above.
		upgradeButton.addListener(updateClickListener);
		
		return mainTable;
	}
	
    /**
     * Builds a new dialog from the dialog skin with the given texts and shows it on the stage,
     * setting its isShowing flag first.
     */
    private void createOkDialog(String title, String message) {
	    dialogOk = new DialogOk(title, message, dialogSkin, "dialog-small");
		if (!dialogOk.isShowing) {
			dialogOk.isShowing = true;
			dialogOk.show(stage);
		}
    }
    
    /**
     * Yes hides the dialog and moves to ShopScreen with the same GameData; no and close only hide
     * it. Each path clears isShowing.
     */
    private void createYesNoDialog(String title, String message) {
	    // Create the yes/no dialog
		dialogYesNo = new DialogYesNo(title, message, dialogSkin, "dialog-small");
		// Add listener for yes button
		dialogYesNo.setYesButtonListener(new InputListener() {
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				return true;
			};
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				// The dialog is hidden before the screen switch starts.
				dialogYesNo.hide();
				dialogYesNo.isShowing = false;
				ScreenTransition transition = ScreenTransitionFade.init(0.5f);
		    	game.setScreen(new ShopScreen(game, gameData), transition);
			}
		});
		// Add listener for no button
		dialogYesNo.setNoButtonListener(new InputListener() {
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				return true;
			};
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				dialogYesNo.hide();
				dialogYesNo.isShowing = false;
			}
		});
		// Add listener for close button
		dialogYesNo.setCloseButtonListener(new InputListener () {
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				return true;
			};
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				dialogYesNo.hide();
				dialogYesNo.isShowing = false;
			}
		});

		// Show the dialog
		if (!dialogYesNo.isShowing) {
			dialogYesNo.isShowing = true;
			dialogYesNo.show(stage);
		}
    }
    
    @Override
	public void render(float deltaTime) {		
		// Clears to the same blue used for the content table before drawing the stage.
		Gdx.gl.glClearColor(0f, 0.227f, 0.314f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		stage.act(deltaTime);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		// Passing true recenters the camera on the new viewport size.
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void hide() {
		// Disposing here pairs with the stage creation in show().
		stage.dispose();
	}

	@Override
	public void pause() {
	}
	
	@Override
	public InputProcessor getInputProcessor() {
		// The stage comes first, so widgets get input before the back-key processor.
		return new InputMultiplexer(stage, backProcessor);
	}
	
	/**
	 * Click Listeners
	 */
	
	// Back To Home
	class onBackToHomeClickListener extends InputListener {
		/**
		 * touchDown must return true or touchUp, which does the navigation, is never delivered.
		 */
		public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
			return true;
		};
		public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
			ScreenTransition transition = ScreenTransitionFade.init(0.5f);
	    	game.setScreen(new HomeScreen(game), transition);
		};
	}
	
	// Go To Shop
	class onGoToShopClickListener extends InputListener {
		/**
		 * Same touchDown/touchUp pattern as the back listener; the shop gets the current GameData.
		 */
		public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
			return true;
		};
		public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
			ScreenTransition transition = ScreenTransitionFade.init(0.5f);
	    	game.setScreen(new ShopScreen(game, gameData), transition);
		};
	}
	
	// Other Methods
	public static int randInt(int min, int max) {
		Random rand = new Random();
	
		// Result lies in min..max inclusive: randInt(1, 3) calls nextInt(3), giving 0..2, plus 1
		// gives 1..3. If max is less than min the bound is zero or negative and nextInt throws
		// IllegalArgumentException.
		return rand.nextInt((max - min) + 1) + min;
	}
	
	/**
	 * Arrays are indexed by level 0..5: price[n] is the cost to reach level n and value[n] is the
	 * stat stored when level n is bought. The listener never reads price[0] because the lowest
	 * level it buys is 1.
	 */
	private static class UpgradeItem {
		public int[] price = new int[6];
		public float[] value = new float[6];
	}
	
	/**
	 * Fills one UpgradeItem per type, in the order of the UPGRADE_ constants. Types 0 to 2 cost
	 * 100, 400, 800, 1000, 1500 for levels 1 to 5, and types 3 to 5 cost 100, 300, 500, 800, 1000.
	 */
	private void populateUpgradePriceAndValueInfo() {
		// Bubble speed: value falls with each level, from 0.8f at level 0 to 0.1f at level 5.
		upgradeValues[0] = new UpgradeItem();
		upgradeValues[0].price[0] = 0;
		upgradeValues[0].price[1] = 100;
		upgradeValues[0].price[2] = 400;
		upgradeValues[0].price[3] = 800;
		upgradeValues[0].price[4] = 1000;
		upgradeValues[0].price[5] = 1500;
		upgradeValues[0].value[0] = 0.8f;
		upgradeValues[0].value[1] = 0.6f;
		upgradeValues[0].value[2] = 0.4f;
		upgradeValues[0].value[3] = 0.3f;
		upgradeValues[0].value[4] = 0.2f;
		upgradeValues[0].value[5] = 0.1f;
		
		// Bubble distance: value rises from 2.0f to 5.0f.
		upgradeValues[1] = new UpgradeItem();
		upgradeValues[1].price[0] = 0;
		upgradeValues[1].price[1] = 100;
		upgradeValues[1].price[2] = 400;
		upgradeValues[1].price[3] = 800;
		upgradeValues[1].price[4] = 1000;
		upgradeValues[1].price[5] = 1500;
		upgradeValues[1].value[0] = 2.0f;
		upgradeValues[1].value[1] = 2.5f;
		upgradeValues[1].value[2] = 3.5f;
		upgradeValues[1].value[3] = 4.0f;
		upgradeValues[1].value[4] = 4.5f;
		upgradeValues[1].value[5] = 5.0f;
		
		// Bubble power: value rises from 3.0f to 6.0f.
		upgradeValues[2] = new UpgradeItem();
		upgradeValues[2].price[0] = 0;
		upgradeValues[2].price[1] = 100;
		upgradeValues[2].price[2] = 400;
		upgradeValues[2].price[3] = 800;
		upgradeValues[2].price[4] = 1000;
		upgradeValues[2].price[5] = 1500;
		upgradeValues[2].value[0] = 3.0f;
		upgradeValues[2].value[1] = 3.5f;
		upgradeValues[2].value[2] = 4.5f;
		upgradeValues[2].value[3] = 5.0f;
		upgradeValues[2].value[4] = 5.5f;
		upgradeValues[2].value[5] = 6.0f;
		
		// Freeze: cheaper price curve; value rises from 2.5f to 6.0f.
		upgradeValues[3] = new UpgradeItem();
		upgradeValues[3].price[0] = 0;
		upgradeValues[3].price[1] = 100;
		upgradeValues[3].price[2] = 300;
		upgradeValues[3].price[3] = 500;
		upgradeValues[3].price[4] = 800;
		upgradeValues[3].price[5] = 1000;
		upgradeValues[3].value[0] = 2.5f;
		upgradeValues[3].value[1] = 3.5f;
		upgradeValues[3].value[2] = 4.5f;
		upgradeValues[3].value[3] = 5.0f;
		upgradeValues[3].value[4] = 5.5f;
		upgradeValues[3].value[5] = 6.0f;
		
		// Shield: same prices as freeze; value rises from 3.0f to 6.0f.
		upgradeValues[4] = new UpgradeItem();
		upgradeValues[4].price[0] = 0;
		upgradeValues[4].price[1] = 100;
		upgradeValues[4].price[2] = 300;
		upgradeValues[4].price[3] = 500;
		upgradeValues[4].price[4] = 800;
		upgradeValues[4].price[5] = 1000;
		upgradeValues[4].value[0] = 3.0f;
		upgradeValues[4].value[1] = 3.5f;
		upgradeValues[4].value[2] = 4.0f;
		upgradeValues[4].value[3] = 5.0f;
		upgradeValues[4].value[4] = 5.5f;
		upgradeValues[4].value[5] = 6.0f;
		
		// Bad mushroom: value falls from 6.5f to 3.0f, matching its description of a shorter
		// effect.
		upgradeValues[5] = new UpgradeItem();
		upgradeValues[5].price[0] = 0;
		upgradeValues[5].price[1] = 100;
		upgradeValues[5].price[2] = 300;
		upgradeValues[5].price[3] = 500;
		upgradeValues[5].price[4] = 800;
		upgradeValues[5].price[5] = 1000;
		upgradeValues[5].value[0] = 6.5f;
		upgradeValues[5].value[1] = 5.5f;
		upgradeValues[5].value[2] = 5.0f;
		upgradeValues[5].value[3] = 4.0f;
		upgradeValues[5].value[4] = 3.5f;
		upgradeValues[5].value[5] = 3.0f;
	}
}
