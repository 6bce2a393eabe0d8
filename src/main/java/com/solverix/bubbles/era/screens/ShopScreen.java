/*
 * Runs the in-game shop screen. On show it fills a price table, then builds a scene2d stage from
 * it: a header with the coin total, one scrolling page of item tiles, and a footer with power-up
 * counts and navigation. Tapping a tile's button reads the item index back from the button's name.
 * Power-up items are paid for in coins right away. Coin packs and the ads-free item go to the
 * platform purchase handler, which reports back through setPurchaseResult. Each successful change
 * updates the header and footer labels, saves the GameData and plays a sound.
 */
package com.solverix.bubbles.era.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.solverix.bubbles.era.PurchaseCallback;
import com.solverix.bubbles.era.components.DialogOk;
import com.solverix.bubbles.era.components.ImageButtonCustom;
import com.solverix.bubbles.era.components.PagedScrollPane;
import com.solverix.bubbles.era.components.TextButtonCustom;
import com.solverix.bubbles.era.game.Assets;
import com.solverix.bubbles.era.game.GameData;
import com.solverix.bubbles.era.screens.transitions.ScreenTransition;
import com.solverix.bubbles.era.screens.transitions.ScreenTransitionFade;
import com.solverix.bubbles.era.util.AudioManager;
import com.solverix.bubbles.era.util.Constants;
import com.solverix.bubbles.era.util.MethodsHelper;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class ShopScreen extends AbstractGameScreen implements PurchaseCallback {

	/**
	 * Price and size of one shop entry; cost is in real money for coin packs and in coins for
	 * power-ups.
	 */
	private class ShopItem{
		double cost;
		int quantity;
		
		/**
		 * The float argument widens to double, so cost 1.99f is stored as about 1.9900000095; the
		 * display formatter rounds that back to "1.99".
		 */
		public ShopItem(float cost, int quantity){
			this.cost=cost;
			this.quantity=quantity;
		}
	}
	private Stage stage;
	private Skin upgradeShopSkin;
	private Skin dialogSkin;
	private DialogOk dialogOk;

	private GameData gameData;
	
	/**
	 * Indexed by the SHOP_* constants; the order of add calls in populateShopValues must match
	 * those constants.
	 */
	private Array<ShopItem> shopItems ;
	
	/**
	 * The values double as indices into shopItems and as the tile button names that
	 * updateClickListener parses.
	 */
	public static final int SHOP_COINS_PILE = 0;
	public static final int SHOP_COINS_BAG = 1;
	public static final int SHOP_COINS_SAK = 2;
	public static final int SHOP_COINS_BOX = 3;
	public static final int SHOP_COINS_CHEST = 4;
	public static final int SHOP_ADS_FREE_COINS = 5;
	
	public static final int SHOP_SHIELD_1 = 6;
	public static final int SHOP_SHIELD_5 = 7;
	public static final int SHOP_HIDDEN_STEP_1 = 8;
	public static final int SHOP_HIDDEN_STEP_5 = 9;
	public static final int SHOP_IN_BALLOON_1 = 10;
	public static final int SHOP_IN_BALLOON_5 = 11;
	public static final int SHOP_FREE_COINS = 12;

	/**
	 * Number of tiles built in createShopScreenComponents, so indices 0 through 11 get a tile.
	 */
	public static int NUM_ITEMS_IN_SHOP = 12;
	
	/**
	 * Kept as fields so the purchase handler can refresh the footer counts without rebuilding the
	 * stage.
	 */
	Label labelShield;
	Label labelHiddenStep;
	Label labelFlyingBalloon;
	
	/**
	 * Shows the coin balance in the header; purchase handlers rewrite its text after each change.
	 */
	TextButton totalCoinsButton;
	// Constructor
	public ShopScreen(DirectedGame game, GameData gameData) {
		super(game);
		this.gameData=gameData;
	}

	@Override
	public void show() {
		// The stage is rebuilt on every show because hide disposes it.
		stage = new Stage(new ExtendViewport(Constants.VIEWPORT_GUI_WIDTH, Constants.VIEWPORT_GUI_HEIGHT));
		stage.setViewport(new ExtendViewport(Constants.VIEWPORT_GUI_WIDTH, Constants.VIEWPORT_GUI_HEIGHT));
		// Makes the Android back key reach backProcessor, so it does not leave the app directly.
		Gdx.input.setCatchBackKey(true);
		// This must run before createShopScreenComponents, because every tile reads its cost
		// and quantity from shopItems.
		populateShopValues();
		createShopScreenComponents();
		game.myAdsHandler.loadInterstital();
		game.myGoogleAnalyticsHandler.setTrackerScreenName("com.solverix.bubbles.era.android.Shop");
	}

	/**
	 * Clears the stage and lays out three rows in a full-screen container: header, the scroll pane
	 * that takes the remaining space, and footer.
	 */
	private void createShopScreenComponents() {
		stage.clear();

		// get skin
		upgradeShopSkin = Assets.instance.skinUpgradeShop;
		dialogSkin = Assets.instance.skinDialog;
		// layout
		Table container = new Table();
		stage.addActor(container);
		container.setFillParent(true);

		//main components
		Label labelScreenTitle;
		labelScreenTitle = new Label("Shop",upgradeShopSkin, "white-36");

		totalCoinsButton = new TextButton(Integer.toString(gameData.getCoins()),upgradeShopSkin, "total_coins");
		totalCoinsButton.getLabel().setAlignment(Align.left);
		totalCoinsButton.padBottom(10);
		
		ImageButtonCustom backButton = new ImageButtonCustom(upgradeShopSkin, "back");
		backButton.addListener(new onBackToHomeClickListener());

		ImageButtonCustom upgradeButton = new ImageButtonCustom(Assets.instance.skinWorldsLevelsUI, "upgrade");
		upgradeButton.addListener(new onGoToUpgradesClickListener());

		labelShield = new Label(Integer.toString(gameData.getPowerupShield()),upgradeShopSkin, "white-29");
		labelHiddenStep = new Label(Integer.toString(gameData.getPowerupHiddenStep()),upgradeShopSkin, "white-29");
		labelFlyingBalloon = new Label(Integer.toString(gameData.getPowerupBalloon()),upgradeShopSkin, "white-29");

		//Images
		Image imageShield = new Image(Assets.instance.collectibleItems.shieldPowerup);
		Image imageHiddenStep = new Image(Assets.instance.collectibleItems.hiddenStepPowerup);
		Image imageFlyingBalloon = new Image(Assets.instance.collectibleItems.balloonPowerup);


		//Table for Header
		Table tableHeader = new Table();
		tableHeader.setBackground(upgradeShopSkin.getDrawable("update_header"));
		tableHeader.pad(0, 20, 0, 20);
		tableHeader.add(totalCoinsButton).left();
		tableHeader.add(labelScreenTitle).expandX().center();

		//PAGED SCROLL VIEW FOR CONTENT
		Table tableContent = new Table();
		// Uses the same colour as the clear colour in render, so the content area matches the
		// background.
		tableContent.setColor(0.0f, 0.227f, 0.314f, 1f);
		
		PagedScrollPane scroll = new PagedScrollPane(false);
		scroll.setFlingTime(0.5f);
		scroll.setPageSpacing(1);

		int c=0;
		// The outer loop runs once, so only one page is added. The inner loop adds every tile to
		// that page in a single row, because no row() call comes between them.
		for (int l = 0; l < 1; l++) {
			Table updates = new Table().pad(20);
			updates.defaults().pad(0, 10, 0, 10);
			for (int x = 0; x < NUM_ITEMS_IN_SHOP; x++) {

				updates.stack(
						//Table for every shop Button
						createShopButton(c++)
								).expand();

			}
			scroll.addPage(updates);
		}
		// Stretches the scroll pane over the middle row so the header and footer keep their
		// natural heights.
		tableContent.add(scroll).expand().fill();

		//Table for Footer
		Table tableFooter = new Table();
		tableFooter.setBackground(upgradeShopSkin.getDrawable("update_footer"));
		tableFooter.add(backButton).left().expandX().padLeft(30);
		// Footer order is back button, then each power-up icon with its count, then the upgrades
		// button; the expandX on both end buttons pushes them to the edges.
		tableFooter.add(imageShield).padRight(5);
		tableFooter.add(labelShield).pad(0,0,10,70);
		tableFooter.add(imageHiddenStep).padRight(5);
		tableFooter.add(labelHiddenStep).pad(0,0,10,70);
		tableFooter.add(imageFlyingBalloon).padRight(5);
		tableFooter.add(labelFlyingBalloon).pad(0,0,10,0);
		tableFooter.add(upgradeButton).expandX().right().padRight(30).padTop(10).padBottom(10);

		container.add(tableHeader).fillX().expandX();
		container.row();
		container.add(tableContent).fill().expand();
		container.row();
		container.add(tableFooter).fillX().expandX();
	}

	/**
	 * Builds one tile for a shop index. The switch picks the icon drawable name, title,
	 * description, price text and button style. Only indices 0 to 12 have a case.
	 */
	public Table createShopButton(int item){
		String image = "";
		String name = "";
		String description = "";
		String cost = "";
		String buttonImage = "";
		// "#.####" prints at most four decimals and drops trailing zeros, so a cost of 75.0 shows
		// as "75" and 1.99f shows as "1.99".
		NumberFormat nf = new DecimalFormat ("#.####");
		
		
		switch(item){

		case SHOP_COINS_PILE:
			image="ico_shop_clawful";
			name="Pile of Coins";
			// Coin packs show the number of coins granted; the cost here is the real-money price
			// shown on the cash button style.
			description = Integer.toString(shopItems.get(SHOP_COINS_PILE).quantity)+" coins";
			cost=nf.format(shopItems.get(SHOP_COINS_PILE).cost);
			buttonImage="update_button_cash";
			break;
		case SHOP_COINS_BAG:
			image="ico_shop_bag";
			name="Bag of Coins";
			description = Integer.toString(shopItems.get(SHOP_COINS_BAG).quantity)+" coins";
			buttonImage="update_button_cash";
			cost=nf.format(shopItems.get(SHOP_COINS_BAG).cost);
			break;
		case SHOP_COINS_SAK:
			image="ico_shop_Sak";
			name="Sak of Coins";
			description = Integer.toString(shopItems.get(SHOP_COINS_SAK).quantity)+" coins";
			cost=nf.format(shopItems.get(SHOP_COINS_SAK).cost);
			buttonImage="update_button_cash";
			break;
		case SHOP_COINS_BOX:
			image="ico_shop_box";
			name="Box of Coins";
			description = Integer.toString(shopItems.get(SHOP_COINS_BOX).quantity)+" coins";
			cost=nf.format(shopItems.get(SHOP_COINS_BOX).cost);
			buttonImage="update_button_cash";
			break;
		case SHOP_COINS_CHEST:
			image="ico_shop_chest";
			name="Chest of Coins";
			description = Integer.toString(shopItems.get(SHOP_COINS_CHEST).quantity)+" coins";
			cost=nf.format(shopItems.get(SHOP_COINS_CHEST).cost);
			buttonImage="update_button_cash";
			break;
		case SHOP_ADS_FREE_COINS:
			image="ico_shop_adsfree";
			name="Ads Free+Coins";
			description = Integer.toString(shopItems.get(SHOP_ADS_FREE_COINS).quantity)+" coins";
			cost=nf.format(shopItems.get(SHOP_ADS_FREE_COINS).cost);
			buttonImage="update_button_cash";
			break;
		case SHOP_SHIELD_1:
			image="shop_shield";
			name="Shield";
			// Power-up tiles show a count such as "x 5"; the cost is in coins.
			description = "x "+Integer.toString(shopItems.get(SHOP_SHIELD_1).quantity);
			cost=nf.format(shopItems.get(SHOP_SHIELD_1).cost);
			buttonImage="update_button";
			break;
		case SHOP_SHIELD_5:
			image="shop_moreshield";
			name="Shield";
			description = "x "+Integer.toString(shopItems.get(SHOP_SHIELD_5).quantity);
			cost=nf.format(shopItems.get(SHOP_SHIELD_5).cost);
			buttonImage="update_button";
			break;
		case SHOP_HIDDEN_STEP_1:
			image="ico_shop_hidensteps";
			name="Hidden Step";
			description = "x "+Integer.toString(shopItems.get(SHOP_HIDDEN_STEP_1).quantity);
			cost=nf.format(shopItems.get(SHOP_HIDDEN_STEP_1).cost);
			buttonImage="update_button";
			break;
		case SHOP_HIDDEN_STEP_5:
			image="ico_shop_morehidensteps";
			name="Hidden Step";
			description = "x "+Integer.toString(shopItems.get(SHOP_HIDDEN_STEP_5).quantity);
			cost=nf.format(shopItems.get(SHOP_HIDDEN_STEP_5).cost);
			buttonImage="update_button";
			break;
		case SHOP_IN_BALLOON_1:
			image="ico_shop_ballon";
			name="Flying Balloon";
			description = "x "+Integer.toString(shopItems.get(SHOP_IN_BALLOON_1).quantity);
			cost=nf.format(shopItems.get(SHOP_IN_BALLOON_1).cost);
			buttonImage="update_button";
			break;
		case SHOP_IN_BALLOON_5:
			image="ico_shop_moreballon";
			name="Flying Balloon";
			description = "x "+Integer.toString(shopItems.get(SHOP_IN_BALLOON_5).quantity);
			cost=nf.format(shopItems.get(SHOP_IN_BALLOON_5).cost);
			buttonImage="update_button";
			break;
		// The only tile with fixed text rather than values from shopItems.
		case SHOP_FREE_COINS:
			image="ico_shop_free";
			name="Free Coins";
			description = "Watch Video";
			cost="Free";
			buttonImage="update_button";
			break;
		}
		Label labelUpdateName,labelUpdatteDescription;
		Image shopBackgroundImage;
		Image shopImage;
		TextButtonCustom upgradeButton;
		Table backgroundTable,componentsTable,mainTable;
		
		labelUpdateName = new Label(name,upgradeShopSkin, "white-29");

		labelUpdatteDescription = new Label(description,upgradeShopSkin, "blue-18");

		// Scaling.stretch lets the yellow container and the icon fill whatever cell size the tile
		// table gives them.
		shopBackgroundImage = new Image(upgradeShopSkin.getDrawable("yellow_shop_container"), Scaling.stretch);
		shopImage = new Image(upgradeShopSkin.getDrawable(image), Scaling.stretch);

		upgradeButton = new TextButtonCustom(cost, upgradeShopSkin, buttonImage);
		upgradeButton.padBottom(8);

		
		//Table for background
		backgroundTable = new Table();
		backgroundTable.setFillParent(true);
		backgroundTable.add(shopBackgroundImage);


		//Table for title, icon, description and button
		componentsTable = new Table();
		componentsTable.add(labelUpdateName).expandY().top().padTop(10);
		componentsTable.row();
		componentsTable.add(shopImage).expandY(); 
		componentsTable.row(); 
		componentsTable.add(labelUpdatteDescription).expandY(); 
		// row() returns the new row's cell defaults, so padBottom(30) pads the row that holds the
		// buy button.
		componentsTable.row().padBottom(30);
		componentsTable.add(upgradeButton).expandY(); 

		mainTable = new Table();
		// Stack draws later children on top, so the components table sits over the background
		// table.
		mainTable.stack(
				backgroundTable,
				componentsTable
				);
		mainTable.setFillParent(true);

		//Event listener; the button name holds the shop item index
		upgradeButton.setName(Integer.toString(item));
		upgradeButton.addListener(new updateClickListener());
		
		return mainTable;
	}
	

   /**
    * Builds a new list on each call, so repeated show calls do not add duplicate entries. Each add
    * is placed at the index of its matching SHOP_* constant.
    */
   private void populateShopValues(){
	   shopItems = new Array <ShopItem>();
	   ShopItem shopPileCoins = new ShopItem(1.99f, 3000); 
	   ShopItem shopBagCoins = new ShopItem(3.99f, 7000); 
	   ShopItem shopSakCoins = new ShopItem(5.99f, 13000); 
	   ShopItem shopBoxCoins = new ShopItem(9.99f, 22000); 
	   ShopItem shopChestCoins = new ShopItem(19.99f, 50000); 
	   ShopItem shopAdsFreeCoins = new ShopItem(5.99f, 10000); 
	   // Int costs widen to float and then to double, so 75 becomes 75.0 and passes whole into the
	   // coin comparison.
	   ShopItem shopShield1 = new ShopItem(75, 1); 
	   ShopItem shopShield5 = new ShopItem(300f, 5); 
	   ShopItem shopHiddenStep1 = new ShopItem(90, 1); 
	   ShopItem shopHiddenStep5 = new ShopItem(350, 5); 
	   ShopItem shopFlyingBalloon1 = new ShopItem(100, 1); 
	   ShopItem shopFlyingBalloon5 = new ShopItem(400f, 5); 

	   shopItems.add(shopPileCoins);
	   shopItems.add(shopBagCoins);
	   shopItems.add(shopSakCoins);
	   shopItems.add(shopBoxCoins);
	   shopItems.add(shopChestCoins);
	   shopItems.add(shopAdsFreeCoins);
	   shopItems.add(shopShield1);
	   shopItems.add(shopShield5);
	   shopItems.add(shopHiddenStep1);
	   shopItems.add(shopHiddenStep5);
	   shopItems.add(shopFlyingBalloon1);
	   shopItems.add(shopFlyingBalloon5);
   }
	@Override
	public void render(float deltaTime) {
		// The stage has to be acted before it is drawn, so actions and animations advance by
		// deltaTime before rendering.
		Gdx.gl.glClearColor(0.0f, 0.227f, 0.314f, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(deltaTime);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		// The true argument centres the camera, so the GUI stays centred after a resize.
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void hide() {
		// Ends the stage's life; only show builds a new one, so render and resize rely on show
		// having run first.
		stage.dispose();
	}

	@Override
	public void pause() {
	}

	@Override
	public InputProcessor getInputProcessor() {
		// A new multiplexer is returned on each call. The stage gets events first; backProcessor
		// only sees the keys the stage does not consume.
		return new InputMultiplexer(stage, backProcessor);
	}

	//INPUT LISTENERS
	class onBackToHomeClickListener extends InputListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			return true;
		}
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

			// Both navigation listeners and the back key move to another screen with a half-second
			// fade.
			ScreenTransition transition = ScreenTransitionFade.init(0.5f);
			game.setScreen(new HomeScreen(game), transition);
		}
	}
	class onGoToUpgradesClickListener extends InputListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			return true;
		}
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

			ScreenTransition transition = ScreenTransitionFade.init(0.5f);
			game.setScreen(new UpgradeScreen(game, gameData), transition);
		}
	}

	/**
	 * One listener class is shared by all tile buttons. The tile index comes from the listener
	 * actor's name, which is set in createShopButton.
	 */
	class updateClickListener extends InputListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			return true;
		}
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

			int item = Integer.parseInt(event.getListenerActor().getName());
			boolean succesfull = false;
			switch (item){
			case SHOP_COINS_PILE:
				// Passes this screen as the callback, so the result of the platform purchase
				// arrives later through setPurchaseResult, not here.
				game.myRequestHandler.requestInAppPurchase("bubbles_era_pile_coins",ShopScreen.this);
				break;
			case SHOP_COINS_BAG:
				game.myRequestHandler.requestInAppPurchase("bubbles_era_bag_coins",ShopScreen.this);
				break;
			case SHOP_COINS_SAK:
				game.myRequestHandler.requestInAppPurchase("bubbles_era_sak_coins",ShopScreen.this);
				break;
			case SHOP_COINS_BOX:
				game.myRequestHandler.requestInAppPurchase("bubbles_era_box_coins",ShopScreen.this);
				break;
			case SHOP_COINS_CHEST:
				game.myRequestHandler.requestInAppPurchase("bubbles_era_chest_coins",ShopScreen.this);
				break;
			case SHOP_ADS_FREE_COINS:
				// The ads-free item is only requested while ads are not already hidden; otherwise
				// only a dialog is shown.
				if(!gameData.isHideAds()){
					game.myRequestHandler.requestInAppPurchase("bubbles_era_managed_ads_free",ShopScreen.this);
				}else
					createOkDialog("Already Owned","This Item is already purchased");
				break;
			case SHOP_SHIELD_1:
				// The balance is compared with the double cost and then reduced by the cost
				// rounded up to an int. For example, with 80 coins a single shield costs 75.0, the
				// check passes, and 5 coins remain.
				if(gameData.getCoins()>=shopItems.get(item).cost){
					gameData.setPowerupShield(gameData.getPowerupShield()+1);
					gameData.setCoins(gameData.getCoins()-(int)Math.ceil(shopItems.get(item).cost));
					// Only the footer count for the power-up bought is refreshed; the header coin
					// total is updated below once succesfull is set.
					labelShield.setText(Integer.toString(gameData.getPowerupShield()));
					succesfull = true;
				}else
					createOkDialog("Coins Missing","You don't have enough coins to buy this item !");
				break;
			case SHOP_SHIELD_5:
				if(gameData.getCoins()>=shopItems.get(item).cost){
					gameData.setPowerupShield(gameData.getPowerupShield()+5);
					gameData.setCoins(gameData.getCoins()-(int)Math.ceil(shopItems.get(item).cost));
					labelShield.setText(Integer.toString(gameData.getPowerupShield()));
					succesfull = true;
				}else
					createOkDialog("Coins Missing","You don't have enough coins to buy this item !");
				break;
			case SHOP_HIDDEN_STEP_1:
				if(gameData.getCoins()>=shopItems.get(item).cost){
					gameData.setPowerupHiddenStep(gameData.getPowerupHiddenStep()+1);
					gameData.setCoins(gameData.getCoins()-(int)Math.ceil(shopItems.get(item).cost));
					labelHiddenStep.setText(Integer.toString(gameData.getPowerupHiddenStep()));
					succesfull = true;
				}else
					createOkDialog("Coins Missing","You don't have enough coins to buy this item !");
				break;
			case SHOP_HIDDEN_STEP_5:
				if(gameData.getCoins()>=shopItems.get(item).cost){
					gameData.setPowerupHiddenStep(gameData.getPowerupHiddenStep()+5);
					gameData.setCoins(gameData.getCoins()-(int)Math.ceil(shopItems.get(item).cost));
					labelHiddenStep.setText(Integer.toString(gameData.getPowerupHiddenStep()));
					succesfull = true;
				}else
					createOkDialog("Coins Missing","You don't have enough coins to buy this item !");
				break;
			case SHOP_IN_BALLOON_1:
				if(gameData.getCoins()>=shopItems.get(item).cost){
					gameData.setPowerupBalloon(gameData.getPowerupBalloon()+1);
					gameData.setCoins(gameData.getCoins()-(int)Math.ceil(shopItems.get(item).cost));
					labelFlyingBalloon.setText(Integer.toString(gameData.getPowerupBalloon()));
					succesfull = true;
				}else
					createOkDialog("Coins Missing","You don't have enough coins to buy this item !");
				break;
			case SHOP_IN_BALLOON_5:
				if(gameData.getCoins()>=shopItems.get(item).cost){
					gameData.setPowerupBalloon(gameData.getPowerupBalloon()+5);
					gameData.setCoins(gameData.getCoins()-(int)Math.ceil(shopItems.get(item).cost));
					labelFlyingBalloon.setText(Integer.toString(gameData.getPowerupBalloon()));
					succesfull = true;
				}else
					createOkDialog("Coins Missing","You don't have enough coins to buy this item !");
				break;
			}

			// Stays false for the real-money items and for failed coin checks, so those paths
			// neither save nor play the sound here.
			if (succesfull){
				totalCoinsButton.setText(Integer.toString(gameData.getCoins()));
				// Saves the new power-up and coin values to file right after each coin purchase.
				MethodsHelper.instance.writeGameDataToFile(gameData);
				AudioManager.instance.play(Assets.instance.sounds.upgradeItem);
			}

		}
	}
	
	
	/**
	 * Returning false leaves the key event unconsumed even after it has started the change back to
	 * the home screen.
	 */
	InputProcessor backProcessor = new InputAdapter() {

		@Override
		public boolean keyUp(int keycode) {
			if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {

				ScreenTransition transition = ScreenTransitionFade.init(0.5f);
				game.setScreen(new HomeScreen(game), transition);
			}
			return false;
		}
	};
	
	
	//OTHER
	private void createOkDialog(String tittle, String message){
		dialogOk = new DialogOk(tittle, message, dialogSkin,"dialog-small");
		if (!dialogOk.isShowing){
			dialogOk.isShowing=true;
			dialogOk.show(stage);
		}

	}

	@Override
	public void setPurchaseResult(PURCHASE_RESULT purchaseResult) {
		boolean coinsHasChanged=false; 
		switch (purchaseResult){
		case COINS_PILE_CONSUMED:
			createOkDialog("Congratulations", "You just bought "+Integer.toString(shopItems.get(0).quantity)+" coins" );
			gameData.setCoins(gameData.getCoins()+shopItems.get(0).quantity);
			coinsHasChanged = true;
			break;
		case COINS_BAG_CONSUMED:
			createOkDialog("Congratulations", "You just bought "+Integer.toString(shopItems.get(1).quantity)+" coins" );
			gameData.setCoins(gameData.getCoins()+shopItems.get(1).quantity);
			coinsHasChanged = true;
			break;
		case COINS_SAK_CONSUMED:
			createOkDialog("Congratulations", "You just bought "+Integer.toString(shopItems.get(2).quantity)+" coins" );
			gameData.setCoins(gameData.getCoins()+shopItems.get(2).quantity);
			coinsHasChanged = true;
			break;
		case COINS_BOX_CONSUMED:
			createOkDialog("Congratulations", "You just bought "+Integer.toString(shopItems.get(3).quantity)+" coins" );
			gameData.setCoins(gameData.getCoins()+shopItems.get(3).quantity);
			coinsHasChanged = true;
			break;
		case COINS_CHEST_CONSUMED:
			createOkDialog("Congratulations", "You just bought "+Integer.toString(shopItems.get(4).quantity)+" coins" );
			gameData.setCoins(gameData.getCoins()+shopItems.get(4).quantity);
			coinsHasChanged = true;
			break;
		case ADS_FREE_COINS_PURCHASED:
			createOkDialog("Congratulations", "You just remove the ads and bought "+Integer.toString(shopItems.get(5).quantity)+" coins" );
			gameData.setCoins(gameData.getCoins()+shopItems.get(5).quantity);
			// Besides its coins, this purchase also hides ads; that is saved below together with
			// the coin change.
			gameData.setHideAds(true);
			coinsHasChanged = true;
			break;
		case PURCHASE_FAILED:
			createOkDialog("Error purchasing", "Purchase failed" );
			break;
		case ALREADY_OWNED:
			createOkDialog("Already Owned","This Item is already purchased");
			// Puts the word "owned" in place of the coin total in the header; the next successful
			// purchase writes the number back.
			totalCoinsButton.setText("owned");
			break;
		case AUTHENTICITY_FAILED:
			createOkDialog("Error purchasing", "Authenticity verification failed" );
			break;
		case ERROR_CONSUMING:
			createOkDialog("Error purchasing", "Error while consuming" );
			break;
		}
		
		// Only the coin-granting results reach here; failure results show a dialog and change
		// neither data nor file.
		if(coinsHasChanged){
			totalCoinsButton.setText(Integer.toString(gameData.getCoins()));
			MethodsHelper.instance.writeGameDataToFile(gameData);
			AudioManager.instance.play(Assets.instance.sounds.upgradeItem);
		}
	}
}
