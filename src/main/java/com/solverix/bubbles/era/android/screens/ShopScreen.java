/*
 * Builds and runs the shop screen, where the player buys coin packs for real money and buys
 * shield, hidden-step and balloon powerups with coins. show() fills a fixed price list, then lays
 * out the screen from it: a header with the coin total, a scroll pane of item cards, and a footer
 * with the powerup counts and navigation buttons. Each card's cost button carries its item index
 * as its actor name, which updateClickListener reads back. Coin-priced items are settled on the
 * spot; cash items go to the purchase manager, and PurchaseListened credits the player when the
 * result comes back. Every change is written to the game-data file.
 */
package com.solverix.bubbles.era.android.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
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
import com.solverix.bubbles.era.android.IabInterface;
import com.solverix.bubbles.era.android.components.DialogOk;
import com.solverix.bubbles.era.android.components.ImageButtonCustom;
import com.solverix.bubbles.era.android.components.PagedScrollPane;
import com.solverix.bubbles.era.android.components.TextButtonCustom;
import com.solverix.bubbles.era.android.game.Assets;
import com.solverix.bubbles.era.android.game.GameData;
import com.solverix.bubbles.era.android.screens.transitions.ScreenTransitionFade;
import com.solverix.bubbles.era.android.util.AudioManager;
import com.solverix.bubbles.era.android.util.Constants;
import com.solverix.bubbles.era.android.util.MethodsHelper;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Holds the stage and UI references that the click and purchase listeners update after a purchase,
 * so they live across callbacks.
 */
public class ShopScreen extends AbstractGameScreen{
	
	/**
	 * The build loop makes cards for indices 0 up to this value minus one. With 12, that is
	 * indices 0 through 11, so SHOP_FREE_COINS (12) gets no card from the loop.
	 */
	public static int NUM_ITEMS_IN_SHOP = 12;
	
	/**
	 * These indices do three jobs: they pick cases in createShopButton, they become cost-button
	 * names, and they index shopItems. They must match the add order in populateShopValues.
	 */
	public static final int SHOP_COINS_PILE=0;
	public static final int SHOP_COINS_BAG=1;
	public static final int SHOP_COINS_SAK=2;
	public static final int SHOP_COINS_BOX=3;
	public static final int SHOP_COINS_CHEST=4;
	
	public static final int SHOP_ADS_FREE_COINS=5;
	
	public static final int SHOP_SHIELD_1 = 6;
	public static final int SHOP_SHIELD_5 = 7;
	
	public static final int SHOP_HIDDEN_STEP_1 = 8;
	public static final int SHOP_HIDDEN_STEP_5 = 9;
	
	public static final int SHOP_IN_BALLOON_1 = 10;
	public static final int SHOP_IN_BALLOON_5 = 11;
	
	/**
	 * Only createShopButton uses this value, and that case never reads shopItems. It has no entry
	 * in the price list.
	 */
	public static final int SHOP_FREE_COINS = 12;
	
	private Skin upgradeShopSkin;
	private Skin dialogSkin;
	private Stage stage;
	private GameData gameData;
	/**
	 * Price list in shop-index order. Read by card building, by the coin-purchase checks, and at
	 * fixed indices 0 to 5 by PurchaseListened.
	 */
	private Array<ShopItem> shopItems;
	/**
	 * Replaced by a new DialogOk on every createOkDialog call.
	 */
	private DialogOk dialogOk;
	
	/**
	 * Footer counters, reset to the stored powerup counts when a coin purchase succeeds.
	 */
	Label labelShield,labelHiddenStep,labelFlyingBalloon;
	/**
	 * Shows gameData's coin count. Both listeners refresh it after a purchase changes the total.
	 */
	TextButton totalCoinsButton;
	
	public ShopScreen(DirectedGame game, GameData gameData) {
		super(game);
		this.gameData = gameData;
	}

	/**
	 * A new stage is built on each show, because hide() disposes the old one.
	 */
	@Override
	public void show() {
		stage = new Stage(new ExtendViewport(Constants.VIEWPORT_GUI_WIDTH, Constants.VIEWPORT_GUI_HEIGHT));
		stage.setViewport(new ExtendViewport(Constants.VIEWPORT_GUI_WIDTH, Constants.VIEWPORT_GUI_HEIGHT));
		
		// Catching the back key keeps it inside the app, so backProcessor can turn it into a
		// return to the home screen.
		Gdx.input.setCatchBackKey(true); //Mapping the key Back
		
		// Must run before createShopScreenComponents, because createShopButton reads shopItems.
		populateShopValues();
		createShopScreenComponents();
		
		  game.myGoogleAnalyticsHandler.setTrackerScreenName("Shop");
		  
		  //Setup the purchase listener
		  game.addPurchaseListener(new PurchaseListened());
		  
	}

	/**
	 * Builds the whole UI into a full-screen root table with three rows: header, scrollable item
	 * cards, footer.
	 */
	private void createShopScreenComponents() {
		// Removes any actors left from an earlier build before the new root table is added.
		stage.clear();

		upgradeShopSkin = Assets.instance.skinUpgradeShop;
		dialogSkin = Assets.instance.skinDialog;

		Table table = new Table();
		stage.addActor(table);
		table.setFillParent(true);

		Label upgradeShopTitle = new Label("Shop",upgradeShopSkin,"white-36");

	   
		//Coins Button
		totalCoinsButton = new TextButton(Integer.toString(gameData.getCoins()),upgradeShopSkin,"total_coins");
		totalCoinsButton.getLabel().setAlignment(Align.left); //Setting the label contents on the left
		totalCoinsButton.padBottom(10f); //needed to make text a little higher


		ImageButtonCustom backButton = new ImageButtonCustom(upgradeShopSkin, "back");
		backButton.addListener(new onBackToHomeClickListener());

	   // Go to Upgrade Button
	   ImageButtonCustom goToUpgradeButton = new ImageButtonCustom(Assets.instance.skinWorldsLevelsUI, "upgrade");
	   goToUpgradeButton.addListener(new onGoToUpgradesClickListener());

	   // Label text is read from gameData here and later refreshed only by updateClickListener.
	   labelShield = new Label(Integer.toString(gameData.getPowerupShield()), upgradeShopSkin, "white-29");
	   labelHiddenStep = new Label(Integer.toString(gameData.getPowerupHiddenStep()), upgradeShopSkin, "white-29");
	   labelFlyingBalloon = new Label(Integer.toString(gameData.getPowerupBalloon()), upgradeShopSkin, "white-29");

	   Image iconShield = new Image(Assets.instance.collectibleItems.shieldPowerup);
	   Image iconHiddenStep = new Image(Assets.instance.collectibleItems.hiddenStepPowerup);
	   Image iconFlyingBalloon = new Image(Assets.instance.collectibleItems.balloonPowerup);


	   Table headerContainer = new Table();
	   headerContainer.setBackground(upgradeShopSkin.getDrawable("update_header"));
	   headerContainer.pad(0, 20, 0, 20);
	   headerContainer.add(totalCoinsButton).left();
	   headerContainer.add(upgradeShopTitle).expandX().center();


	   Table shopsPreferencesContainer = new Table();
	   // Same RGB as the clear color in render, so the middle band blends with the background.
	   shopsPreferencesContainer.setColor(0, 0.227f, 0.314f, 1f);
	   
	   PagedScrollPane scroll = new PagedScrollPane(false);

	   // set Animations and snapping
	   scroll.setFlingTime(0.5f);
	   scroll.setPageSpacing(1f);
	   
	   Table upgradeIconsContainer = new Table().pad(20);
	   upgradeIconsContainer.defaults().pad(0,10,0,10);
	   
		   
	   // Always equal to i, so card k is built for shop index k.
	   int shopItemI=0;
	   for(int i=0;i<NUM_ITEMS_IN_SHOP;i++){
		   // createShopButton returns a fill-parent table, and stacking it gives each card its own
		   // cell sized by the layout.
		   upgradeIconsContainer.stack(createShopButton(shopItemI)).expand();
		   shopItemI++;
	   }

	   // Every card is in a single row on one page.
	   scroll.addPage(upgradeIconsContainer);


	   shopsPreferencesContainer.add(scroll).expand().fill();

	   Table footerContainer = new Table();
	   footerContainer.setBackground(upgradeShopSkin.getDrawable("update_footer"));
	   footerContainer.add(backButton).left().expandX().padLeft(30f);
	   
	   footerContainer.add(iconShield).padRight(5f);
	   footerContainer.add(labelShield).pad(0f, 0f, 10f, 70f);
	   
	   footerContainer.add(iconHiddenStep).padRight(5f);
	   footerContainer.add(labelHiddenStep).pad(0f, 0f, 10f, 70f);
	   
	   footerContainer.add(iconFlyingBalloon).padRight(5f);
	   footerContainer.add(labelFlyingBalloon).pad(0f, 0f, 10f, 0f);
	   
	   footerContainer.add(goToUpgradeButton).expandX().right().padRight(30f).padTop(10f).padBottom(10f);
	   
	   // The header and footer only fill horizontally, and the middle row expands, so it takes all
	   // the leftover height.
	   table.add(headerContainer).fillX().expandX();
	   table.row();
	   table.add(shopsPreferencesContainer).fill().expand();
	   table.row();
	   table.add(footerContainer).fillX().expandX();



	}
	
	/**
	 * Builds one card: a background image stacked under a column of title, icon, amount text and
	 * cost button. The switch picks the texts, icon drawable and button style for the index, and
	 * the button gets the index as its name and a purchase listener.
	 */
	public Table createShopButton(int itemToShop){
		
	
		String sIconShop="";
		// The two balloon cases never set this, so their title stays at this initial value.
		String sTopItemLabel="Flying Balloon";
		String sBottomItemLabel="";
		String sSeparator="";
		String sPrice="";
		// The cash-button style is the default. Each coin-priced and free case switches to
		// "update_button".
		String sButtonStyle="update_button_cash";
		
		// Formats a cost with at most four decimals and no trailing zeros. For example, 1.99f
		// widened to double is 1.99000000953…, shown as "1.99", while 110.0 shows as "110".
		NumberFormat formatter = new DecimalFormat("#.####");
		
		switch(itemToShop){
		case SHOP_COINS_PILE:
			sSeparator=" coins";
			// Coin packs show the amount as a suffix, for example "3000 coins", and the formatted
			// real-money price on the button.
			sPrice = Integer.toString(shopItems.get(itemToShop).quantity)+sSeparator ;
			sBottomItemLabel=formatter.format(shopItems.get(itemToShop).cost);
			sIconShop = "ico_shop_clawful";
			sTopItemLabel="Pile of Coins";
			break;
		case SHOP_COINS_BAG:
			sSeparator=" coins";
			sPrice = Integer.toString(shopItems.get(itemToShop).quantity)+sSeparator;
			sBottomItemLabel=formatter.format(shopItems.get(itemToShop).cost);
			sIconShop = "ico_shop_bag";
			sTopItemLabel="Bag of Coins";
			break;
		case SHOP_COINS_SAK:
			sSeparator=" coins";
			sPrice = Integer.toString(shopItems.get(itemToShop).quantity)+sSeparator;
			sBottomItemLabel=formatter.format(shopItems.get(itemToShop).cost);
			sIconShop = "ico_shop_Sak";
			sTopItemLabel="Sak of Coins";
			break;
		case SHOP_COINS_BOX:
			sSeparator=" coins";
			sPrice = Integer.toString(shopItems.get(itemToShop).quantity)+sSeparator;
			sBottomItemLabel=formatter.format(shopItems.get(itemToShop).cost);
			sIconShop = "ico_shop_box";
			sTopItemLabel="Box of Coins";
			break;
		case SHOP_COINS_CHEST:
			sSeparator=" coins";
			sPrice = Integer.toString(shopItems.get(itemToShop).quantity)+sSeparator;
			sBottomItemLabel=formatter.format(shopItems.get(itemToShop).cost);
			sIconShop = "ico_shop_chest";
			sTopItemLabel="Chest of Coins";
			break;
		case SHOP_ADS_FREE_COINS:
			sSeparator=" coins";
			sPrice = Integer.toString(shopItems.get(itemToShop).quantity)+sSeparator;
			sBottomItemLabel=formatter.format(shopItems.get(itemToShop).cost);
			sIconShop = "ico_shop_adsfree";
			sTopItemLabel="Ads Free+Coins";
			break;
		case SHOP_SHIELD_1:
			sSeparator="x ";
			// Powerups show the amount as a prefix, for example "x 1" or "x 5", and the coin cost
			// on the button.
			sPrice = sSeparator+Integer.toString(shopItems.get(itemToShop).quantity);
			sBottomItemLabel=formatter.format(shopItems.get(itemToShop).cost);
			sButtonStyle="update_button";
			sIconShop = "shop_shield";
			sTopItemLabel="Shield";
			break;
		case SHOP_SHIELD_5:
			sSeparator="x ";
			sPrice = sSeparator+Integer.toString(shopItems.get(itemToShop).quantity);
			sBottomItemLabel=formatter.format(shopItems.get(itemToShop).cost);
			sButtonStyle="update_button";
			sIconShop = "shop_moreshield";
			sTopItemLabel="Shield";
			break;
		case SHOP_HIDDEN_STEP_1:
			sSeparator="x ";
			sPrice = sSeparator+Integer.toString(shopItems.get(itemToShop).quantity);
			sBottomItemLabel=formatter.format(shopItems.get(itemToShop).cost);
			sButtonStyle="update_button";
			sIconShop = "ico_shop_hidensteps";
			sTopItemLabel="Hidden Step";
			break;
		case SHOP_HIDDEN_STEP_5:
			sSeparator="x ";
			sPrice = sSeparator+Integer.toString(shopItems.get(itemToShop).quantity);
			sBottomItemLabel=formatter.format(shopItems.get(itemToShop).cost);
			sButtonStyle="update_button";
			sIconShop = "ico_shop_morehidensteps";
			sTopItemLabel="Hidden Step";
			break;
		case SHOP_IN_BALLOON_1:
			sSeparator="x ";
			sPrice = sSeparator+Integer.toString(shopItems.get(itemToShop).quantity);
			sBottomItemLabel=formatter.format(shopItems.get(itemToShop).cost);
			sButtonStyle="update_button";
			sIconShop = "ico_shop_ballon";
			break;
		case SHOP_IN_BALLOON_5:
			sSeparator="x ";
			sPrice = sSeparator+Integer.toString(shopItems.get(itemToShop).quantity);
			sBottomItemLabel=formatter.format(shopItems.get(itemToShop).cost);
			sButtonStyle="update_button";
			sIconShop = "ico_shop_moreballon";
			break;
		// Uses fixed texts and does not touch shopItems.
		case SHOP_FREE_COINS:
			sSeparator="Watch Video";
			sPrice = sSeparator;
			sBottomItemLabel="Free";
			sButtonStyle="update_button";
			sIconShop = "ico_shop_free";
			sTopItemLabel="Free Coins";
			break;
		// An index outside all cases leaves sIconShop empty and the style blank, and the skin
		// lookups below depend on those values.
		default:
			sTopItemLabel="";
			sButtonStyle="";
			break;
		}


		Label lTopInfo = new Label(sTopItemLabel,upgradeShopSkin,"white-29");
		Label lBottomInfo = new Label(sPrice,upgradeShopSkin,"blue-18");
		Image iContainerStars = new Image(upgradeShopSkin.getDrawable("yellow_shop_container"), Scaling.stretch);
		Image iIconShop = new Image(upgradeShopSkin.getDrawable(sIconShop),Scaling.stretch);

		// The button text is the formatted cost, or "Free", for the selected style.
		TextButtonCustom costButton = new TextButtonCustom(sBottomItemLabel,upgradeShopSkin,sButtonStyle);
		costButton.padBottom(8f);

		Table containerTable = new Table();
		containerTable.setFillParent(true);
		containerTable.add(iContainerStars);

		Table contentTable = new Table();
		contentTable.add(lTopInfo).expandY().top().padTop(10);
		contentTable.row();
		contentTable.add(iIconShop).expandY();
		contentTable.row();
		contentTable.add(lBottomInfo).expandY();
		// Bottom padding on this row lifts the cost button off the card's lower edge.
		contentTable.row().padBottom(30f);
		contentTable.add(costButton).expandY();


		final Table parentTable = new Table();
		// Stacking draws containerTable first, so the star background sits behind the content.
		parentTable.stack(containerTable,contentTable);
		parentTable.setFillParent(true);
		
		// The index is stored as the actor name so the shared listener can parse it back into a
		// shop index on touch.
		costButton.setName(Integer.toString(itemToShop));
		costButton.addListener(new updateClickListener());
		
		return parentTable;
	}
	
	
	// A shop entry: its price and the amount it gives
	private class ShopItem{
		/**
		 * Stored as double, and compared with the int coin count when buying with coins.
		 */
		double cost;
		int quantity;

		/**
		 * The float argument is widened to double, so a value like 1.99f keeps its float rounding
		 * error. The formatter hides that error on display.
		 */
		public ShopItem(float cost, int quantity) {
			super();
			this.cost = cost;
			this.quantity = quantity;
		}
		
	}
	
	/**
	 * Rebuilt on each show. The add order fixes each item's shop index: 0 to 4 are coin packs, 5
	 * is ads-free plus coins, 6 and 7 are shields, 8 and 9 are hidden steps, 10 and 11 are
	 * balloons.
	 */
	private void populateShopValues(){
		shopItems = new Array<ShopItem>();
		
		ShopItem item1 = new ShopItem(1.99f, 3000);
		ShopItem item2 = new ShopItem(3.99f, 7000);
		ShopItem item3 = new ShopItem(5.99f, 13000);
		ShopItem item4 = new ShopItem(9.99f, 22000);
		ShopItem item5 = new ShopItem(19.99f, 50000);
		
		// Cash price and coin amount credited for the ads-free bundle.
		ShopItem item6 = new ShopItem(5.99f, 10000);

		// From this item on, cost is a coin price: 110 coins for one powerup, 500 coins for five.
		ShopItem item7 = new ShopItem(110f, 1);
		ShopItem item8 = new ShopItem(500f, 5);
		
		ShopItem item9 = new ShopItem(110f, 1);
		ShopItem item10 = new ShopItem(500f, 5);
		
		ShopItem item11 = new ShopItem(110f, 1);
		ShopItem item12 = new ShopItem(500f, 5);
		
		shopItems.add(item1);
		shopItems.add(item2);
		shopItems.add(item3);
		shopItems.add(item4);
		shopItems.add(item5);
		shopItems.add(item6);
		
		shopItems.add(item7);
		shopItems.add(item8);
		
		shopItems.add(item9);
		shopItems.add(item10);
		
		shopItems.add(item11);
		shopItems.add(item12);
		
	}
	
	/**
	 * Handles a tap on any card's cost button. Cash items start a store purchase. Powerups are
	 * paid in coins at once when the balance covers the cost, otherwise a dialog is shown.
	 */
	class updateClickListener extends InputListener{

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			Actor listenerObject = event.getListenerActor();
			boolean added=false;
			// The name was set from the shop index in createShopButton.
			int index = Integer.parseInt(listenerObject.getName());
			switch(index){
			case SHOP_COINS_PILE:
				// Only starts the purchase. Coins are credited later in
				// PurchaseListener.onPurchase, not here.
				game.purchaseManager.purchase(IabInterface.PURCHASE_TYPE.SKU_COINS_PILE.value);
				break;
			case SHOP_COINS_BAG:
				game.purchaseManager.purchase(IabInterface.PURCHASE_TYPE.SKU_COINS_BAG.value);
				break;
			case SHOP_COINS_SAK:
				game.purchaseManager.purchase(IabInterface.PURCHASE_TYPE.SKU_COINS_SAK.value);
				break;
			case SHOP_COINS_BOX:
				game.purchaseManager.purchase(IabInterface.PURCHASE_TYPE.SKU_COINS_BOX.value);
				break;
			case SHOP_COINS_CHEST:
				game.purchaseManager.purchase(IabInterface.PURCHASE_TYPE.SKU_COINS_CHEST.value);
				break;
			case SHOP_ADS_FREE_COINS:
				// When ads are already hidden, the store is not called and a notice is shown
				// instead.
				if(gameData.isHideAds())
				{
					createOkDialog("Already Owned","This Item is already purchased");
				}
				else
				{
					game.purchaseManager.purchase(IabInterface.PURCHASE_TYPE.SKU_ADS_FREE_COINS.value);
				}
				break;
				
			case SHOP_SHIELD_1:
				// The int balance is compared with the double cost. For example, 109 coins against
				// 110.0 fails and opens the "Coins Missing" dialog.
				if(gameData.getCoins()>=shopItems.get(index).cost){
					gameData.setPowerupShield(gameData.getPowerupShield()+shopItems.get(index).quantity);
					// The cost is rounded up before subtracting, so a whole coin count is charged.
					// For example, 500 coins minus 500.0 leaves 0.
					gameData.setCoins(gameData.getCoins()-(int) Math.ceil(shopItems.get(index).cost));
					labelShield.setText(Integer.toString(gameData.getPowerupShield()));
					added = true;
				}
				else
				{
					createOkDialog("Coins Missing","You don't have enough coins to buy this item !");
				}
				break;
			case SHOP_SHIELD_5:
				if(gameData.getCoins()>=shopItems.get(index).cost){
					gameData.setPowerupShield(gameData.getPowerupShield()+shopItems.get(index).quantity);
					gameData.setCoins(gameData.getCoins()-(int) Math.ceil(shopItems.get(index).cost));
					labelShield.setText(Integer.toString(gameData.getPowerupShield()));
					added = true;
				}
				else
				{
					createOkDialog("Coins Missing","You don't have enough coins to buy this item !");
				}
				break;
			case SHOP_HIDDEN_STEP_1:
				if(gameData.getCoins()>=shopItems.get(index).cost){
					gameData.setPowerupHiddenStep(gameData.getPowerupHiddenStep()+shopItems.get(index).quantity);
					gameData.setCoins(gameData.getCoins()-(int) Math.ceil(shopItems.get(index).cost));
					labelHiddenStep.setText(Integer.toString(gameData.getPowerupHiddenStep()));
					added = true;
				}
				else
				{
					createOkDialog("Coins Missing","You don't have enough coins to buy this item !");
				}
				break;
			case SHOP_HIDDEN_STEP_5:
				if(gameData.getCoins()>=shopItems.get(index).cost){
					gameData.setPowerupHiddenStep(gameData.getPowerupHiddenStep()+shopItems.get(index).quantity);
					gameData.setCoins(gameData.getCoins()-(int) Math.ceil(shopItems.get(index).cost));
					labelHiddenStep.setText(Integer.toString(gameData.getPowerupHiddenStep()));
					added = true;
				}
				else
				{
					createOkDialog("Coins Missing","You don't have enough coins to buy this item !");
				}
				break;
			case SHOP_IN_BALLOON_1:
				if(gameData.getCoins()>=shopItems.get(index).cost){
					gameData.setPowerupBalloon(gameData.getPowerupBalloon()+shopItems.get(index).quantity);
					gameData.setCoins(gameData.getCoins()-(int) Math.ceil(shopItems.get(index).cost));
					labelFlyingBalloon.setText(Integer.toString(gameData.getPowerupBalloon()));
					added = true;
				}
				else
				{
					createOkDialog("Coins Missing","You don't have enough coins to buy this item !");
				}
				break;
			case SHOP_IN_BALLOON_5:
				if(gameData.getCoins()>=shopItems.get(index).cost){
					gameData.setPowerupBalloon(gameData.getPowerupBalloon()+shopItems.get(index).quantity);
					gameData.setCoins(gameData.getCoins()-(int) Math.ceil(shopItems.get(index).cost));
					labelFlyingBalloon.setText(Integer.toString(gameData.getPowerupBalloon()));
					added = true;
				}
				else
				{
					createOkDialog("Coins Missing","You don't have enough coins to buy this item !");
				}
				break;
			}
			// Set only by coin-paid powerup purchases. Store purchases are saved in onPurchase
			// instead.
			if(added){
				totalCoinsButton.setText(Integer.toString(gameData.getCoins()));
				MethodsHelper.instance.writeGameDataToFile(gameData);
				//Play Sound
				AudioManager.instance.play(Assets.instance.sounds.upgradeItem);
			}
		
		}

		/**
		 * Returning true claims the touch so scene2d delivers the matching touchUp, which is where
		 * the action runs.
		 */
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,
				int button) {
			return true;
		}
		
	}
	
	
	/**
	 * Fades to the upgrade screen and passes along the same gameData object.
	 */
	class onGoToUpgradesClickListener extends InputListener{

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			ScreenTransitionFade transition = ScreenTransitionFade.init(0.5f);
			game.setScreen(new UpgradeScreen(game, gameData), transition);
			
		}

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,
				int button) {
			return true;
		}
		
	}
	
	/**
	 * Fades back to the home screen. backProcessor does the same for the back and escape keys.
	 */
	class onBackToHomeClickListener extends InputListener{

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			ScreenTransitionFade transition = ScreenTransitionFade.init(0.5f);
			game.setScreen(new HomeScreen(game), transition);
			
		}

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,
				int button) {
			return true;
		}
		
	}
	

	
	@Override
	public void render(float deltaTime) {
		// Clears to the same blue-green as the item area before drawing the stage.
		Gdx.gl.glClearColor(0, 0.227f, 0.314f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		stage.act(deltaTime);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		// The true argument recenters the camera on the resized viewport.
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void hide() {
		// Releases the stage. show() builds a fresh one if the screen is shown again.
		stage.dispose();
	}
	
	@Override
	public InputProcessor getInputProcessor() {
		// A new multiplexer is built per call. The stage gets each event first, then
		// backProcessor.
		return new InputMultiplexer(stage,backProcessor);
	}

	/**
	 * Handles the back and escape keys outside the stage, on key release.
	 */
	InputProcessor backProcessor = new InputAdapter(){
		@Override
		public boolean keyUp(int keycode) {
			if(keycode == Keys.ESCAPE || keycode == Keys.BACK){
				ScreenTransitionFade transition = ScreenTransitionFade.init(0.5f);
				game.setScreen(new HomeScreen(game),transition);
			}
			// Returns false, so the key event is not marked as handled even after a screen change.
			return false;
		}
	};
	
	
	/**
	 * Opens a modal message on the current stage, used for purchase results and refusals.
	 */
	private void createOkDialog(String title,String contentMessage){

		 dialogOk = new DialogOk(title,contentMessage, dialogSkin, "dialog-small");
		 // The dialog was just created, so this check sees that new instance's flag.
		 if(!dialogOk.isShowing){
			 dialogOk.isShowing = true;
			 dialogOk.show(stage);
		 }
		
	}
	

	/**
	 * Receives store results and credits coins by fixed shopItems indices 0 to 5, which match the
	 * SHOP_COINS_* and SHOP_ADS_FREE_COINS constants. It also sets the ads-hidden flag for the
	 * bundle.
	 */
	class PurchaseListened implements DirectedGame.PurchaseListener{

		@Override
		public void onPurchase(IabInterface.PURCHASE_TYPE result) {
			// Starts true, so every product case saves and refreshes. Only the ERROR and default
			// paths clear it.
			boolean added= true;
			switch (result) {
			case SKU_COINS_PILE:
				// The dialog shows the pack size from shopItems. For example, index 0 reports 3000
				// coins and adds 3000 to the balance.
				createOkDialog("Congratulations","You just bought "+Integer.toString(shopItems.get(0).quantity)+" coins");
				gameData.setCoins(gameData.getCoins()+shopItems.get(0).quantity);
				break;
			case SKU_COINS_BAG:
				createOkDialog("Congratulations","You just bought "+Integer.toString(shopItems.get(1).quantity)+" coins");
				gameData.setCoins(gameData.getCoins()+shopItems.get(1).quantity);
				break;
			case SKU_COINS_SAK:
				createOkDialog("Congratulations","You just bought "+Integer.toString(shopItems.get(2).quantity)+" coins");
				gameData.setCoins(gameData.getCoins()+shopItems.get(2).quantity);
				break;
			case SKU_COINS_BOX:
				createOkDialog("Congratulations","You just bought "+Integer.toString(shopItems.get(3).quantity)+" coins");
				gameData.setCoins(gameData.getCoins()+shopItems.get(3).quantity);
				break;
			case SKU_COINS_CHEST:
				createOkDialog("Congratulations","You just bought "+Integer.toString(shopItems.get(4).quantity)+" coins");
				gameData.setCoins(gameData.getCoins()+shopItems.get(4).quantity);
				break;
			case SKU_ADS_FREE_COINS:
				createOkDialog("Congratulations","You just remove the ads and bought "+Integer.toString(shopItems.get(5).quantity)+" coins");
				gameData.setCoins(gameData.getCoins()+shopItems.get(5).quantity);
				// Setting this makes later taps on the ads-free card show "Already Owned" instead
				// of starting a purchase.
				gameData.setHideAds(true);
				break;
			// There is no break here, so control continues into default and sets added to false. A
			// failed purchase shows its dialog but saves nothing.
			case ERROR:
				createOkDialog("Error purchasing","Purchase failed");
			default:
				added=false;
				break;
			}
			// Refreshes the header total, saves the game data to file and plays the purchase
			// sound.
			if(added){
				totalCoinsButton.setText(Integer.toString(gameData.getCoins()));
				MethodsHelper.instance.writeGameDataToFile(gameData);
				//Play Sound
				AudioManager.instance.play(Assets.instance.sounds.upgradeItem);
			}
			
		}
		
	};

}
