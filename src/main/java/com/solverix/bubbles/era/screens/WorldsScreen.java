/*
 * Builds a world-selection screen on a scene2d Stage: an animated cloud background, a row of world
 * cards inside a PagedScrollPane, a coin counter, a shop button and a back button. Each card shows
 * either a play button with a passed/total stage count or a lock with the world's coin price,
 * depending on whether GameData marks that world open. Clicking a card either fades to
 * LevelsScreen or opens a yes/no dialog that spends coins to unlock the world, saves the data and
 * rebuilds the whole stage; without enough coins the player is sent to ShopScreen. The stage is
 * created in show and disposed in hide, and getInputProcessor routes input to the stage first,
 * then to a key handler that returns to HomeScreen.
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
import com.solverix.bubbles.era.components.DialogYesNo;
import com.solverix.bubbles.era.components.ImageButtonCustom;
import com.solverix.bubbles.era.components.PagedScrollPane;
import com.solverix.bubbles.era.game.Assets;
import com.solverix.bubbles.era.game.GameData;
import com.solverix.bubbles.era.game.WorldData;
import com.solverix.bubbles.era.screens.transitions.ScreenTransition;
import com.solverix.bubbles.era.screens.transitions.ScreenTransitionFade;
import com.solverix.bubbles.era.util.Constants;
import com.solverix.bubbles.era.util.MethodsHelper;

public class WorldsScreen extends AbstractGameScreen {

	private Skin worldsLevelsUISkin;
	
	private Table container;
	private Stage stage;
	
	private GameData gameData;

	/**
	 * Reassigned on every rebuild of the components, so it always points at the counter currently
	 * on the stage.
	 */
	TextButton totalCoinsButton;
	
	/**
	 * Holds the most recently built dialog; the No, close and buy listeners reach it through this
	 * field to hide it and reset isShowing.
	 */
	private DialogYesNo dialogYesNo;
	
	public WorldsScreen(DirectedGame game, GameData gameData) {
		super(game);
		this.gameData = gameData;
	}

	@Override
	public void show () {
		stage = new Stage(new ExtendViewport(Constants.VIEWPORT_GUI_WIDTH, Constants.VIEWPORT_GUI_HEIGHT));
		stage.setViewport(new ExtendViewport(Constants.VIEWPORT_GUI_WIDTH, Constants.VIEWPORT_GUI_HEIGHT));
		
		createWorldsScreenComponents();
		
		// Makes the Android back key arrive as a key event, so backProcessor can turn it into a
		// return to HomeScreen.
		Gdx.input.setCatchBackKey(true);
		
		game.myAdsHandler.showAds(false);
	    game.myGoogleAnalyticsHandler.setTrackerScreenName("com.solverix.bubbles.era.android.Worlds");
		
	}

	
	private void createWorldsScreenComponents() {
		
		// Required because this method runs again after a world is bought; without the clear, a
		// second set of clouds, cards and buttons would be stacked on the old ones.
		stage.clear();
		
		worldsLevelsUISkin = Assets.instance.skinWorldsLevelsUI;
		
		// CREATE BACKGROUND
		
		container = new Table();
		stage.addActor(container);
		container.setFillParent(true);
		
		Image cloud1 = new Image(Assets.instance.worldDecoration.cloud01);
		Image cloud2 = new Image(Assets.instance.worldDecoration.cloud02);
		Image cloud3 = new Image(Assets.instance.worldDecoration.cloud03);
		Image cloud4 = new Image(Assets.instance.worldDecoration.cloud02);
		Image cloud5 = new Image(Assets.instance.worldDecoration.cloud01);
		Image cloud6 = new Image(Assets.instance.worldDecoration.cloud03);
		Image cloud7 = new Image(Assets.instance.worldDecoration.cloud02);
		Image cloud8 = new Image(Assets.instance.worldDecoration.cloud01);
		Image cloud9 = new Image(Assets.instance.worldDecoration.cloud02);
		
		// Each cloud first drifts left (250, 750 or 1200 units over 20, 40 or 60 seconds per
		// column), then 100 times jumps 1450 right and glides 1450 left over 56 to 64 seconds;
		// e.g. cloud1 runs 20 + 100 × 60 = 6020 seconds before stopping.
		cloud1.addAction(Actions.sequence(Actions.moveBy(-250, 0, 20), Actions.repeat(100,Actions.sequence(Actions.moveBy(1450, 0), Actions.moveBy(-1450, 0, 60)))));
		cloud2.addAction(Actions.sequence(Actions.moveBy(-250, 0, 20), Actions.repeat(100,Actions.sequence(Actions.moveBy(1450, 0), Actions.moveBy(-1450, 0, 56)))));
		cloud3.addAction(Actions.sequence(Actions.moveBy(-250, 0, 20), Actions.repeat(100,Actions.sequence(Actions.moveBy(1450, 0), Actions.moveBy(-1450, 0, 60)))));
		
		cloud4.addAction(Actions.sequence(Actions.moveBy(-750, 0, 40), Actions.repeat(100,Actions.sequence(Actions.moveBy(1450, 0), Actions.moveBy(-1450, 0, 60)))));
		cloud5.addAction(Actions.sequence(Actions.moveBy(-750, 0, 40), Actions.repeat(100,Actions.sequence(Actions.moveBy(1450, 0), Actions.moveBy(-1450, 0, 56)))));
		cloud6.addAction(Actions.sequence(Actions.moveBy(-750, 0, 40), Actions.repeat(100,Actions.sequence(Actions.moveBy(1450, 0), Actions.moveBy(-1450, 0, 60)))));
		
		cloud7.addAction(Actions.sequence(Actions.moveBy(-1200, 0, 60), Actions.repeat(100,Actions.sequence(Actions.moveBy(1450, 0), Actions.moveBy(-1450, 0, 64)))));
		cloud8.addAction(Actions.sequence(Actions.moveBy(-1200, 0, 60), Actions.repeat(100,Actions.sequence(Actions.moveBy(1450, 0), Actions.moveBy(-1450, 0, 60)))));
		cloud9.addAction(Actions.sequence(Actions.moveBy(-1200, 0, 60), Actions.repeat(100,Actions.sequence(Actions.moveBy(1450, 0), Actions.moveBy(-1450, 0, 56)))));
		
		// The three cloud tables become the left, centre and right columns of the background, each
		// cell aligned to match its column.
		Table cloudLayer1 = new Table();
		cloudLayer1.add(cloud1).expand().left().padBottom(30);
		cloudLayer1.row();
		cloudLayer1.add(cloud2).expand().left();
		cloudLayer1.row();
		cloudLayer1.add(cloud3).expand().left().padTop(50);
		
		Table cloudLayer2 = new Table();
		
		cloudLayer2.add(cloud4).expand().center().padBottom(80);
		cloudLayer2.row();
		cloudLayer2.add(cloud5).expand().center();
		cloudLayer2.row();
		cloudLayer2.add(cloud6).expand().center().padTop(40);
	
		
		Table cloudLayer3 = new Table();
		
		cloudLayer3.add(cloud7).expand().right().padBottom(90);
		cloudLayer3.row();
		cloudLayer3.add(cloud8).expand().right();
		cloudLayer3.row();
		cloudLayer3.add(cloud9).expand().right().padTop(300);
		
		Table backgroundTable = new Table();
		backgroundTable.setFillParent(true);
		
		// All three columns expand and fill, so they share the background width equally.
		backgroundTable.add(cloudLayer1).fill().expand();
		backgroundTable.add(cloudLayer2).fill().expand();
		backgroundTable.add(cloudLayer3).fill().expand();
		
		// SCROLL PANE
		
		PagedScrollPane scroll = new PagedScrollPane(true);
		
		scroll.setFlingTime(0.5f);
		scroll.setPageSpacing(25.0f);
		
		// World numbers passed to createWordsContainer are 1-based; that method subtracts 1 to
		// index both the worlds list and numStagesInWorld.
		int c = 1;
		
		Table worldsTable = new Table().pad(10);
		
		// The card count comes from numStagesInWorld, so gameData.getWorldsData() must hold at
		// least that many entries or get(world-1) throws.
		for (int world = 0; world < Constants.numStagesInWorld.length; world++) {
			worldsTable.stack(createWordsContainer(c++)).expand().padLeft(20);
		}
		
		// All cards sit in a single row inside one page of the scroll pane.
		scroll.addPage(worldsTable);
		
		// DECORATION
		
		totalCoinsButton = new TextButton(Integer.toString(gameData.getCoins()), worldsLevelsUISkin, "total_coins");
		totalCoinsButton.getLabel().setAlignment(Align.left);
		totalCoinsButton.padBottom(10f);
		
		ImageButtonCustom shopButton = new ImageButtonCustom(worldsLevelsUISkin, "shop");
		shopButton.addListener(new onShopListener());
		
		ImageButtonCustom backButton = new ImageButtonCustom(worldsLevelsUISkin, "back");
		backButton.addListener(new onBackToHomeClickListener());
		
		Table buttonsTable = new Table();
		buttonsTable.pad(20);
		buttonsTable.setFillParent(true);
		
		buttonsTable.add(totalCoinsButton).expand().left().top();
		buttonsTable.add(shopButton).expand().right().top();
		buttonsTable.row();
		buttonsTable.add(backButton).expand().left().bottom();
		
		// TABLE STRUCT
		
		container.addActor(backgroundTable);
		container.add(scroll).expand().fill();
		container.addActor(buttonsTable);
		
	}
	
	/**
	 * The stage count is the number of entries in the world's stage data list against the constant
	 * total; e.g. 3 entries and a total of 20 give a footer reading 3/20.
	 */
	public Table createWordsContainer(int world) {
		
		// LOAD DATA
		
		WorldData currentWorldData = gameData.getWorldsData().get(world-1);
		int passedStagesInWorld = currentWorldData.getStagesData().size();
		int totalStagesInWorld = Constants.numStagesInWorld[world-1];
		
		// CREATE ALL
		
		Image worldKeyImage = new Image(worldsLevelsUISkin.getDrawable("world_key"), Scaling.stretch);
		Image worldCoinsImage = new Image(worldsLevelsUISkin.getDrawable("world_coins"), Scaling.stretch);
		Label labelKeys = new Label("", worldsLevelsUISkin, "white-24");
		
		ImageButtonCustom button;
		Image footerImage;
		
		if (currentWorldData.isOpen()) {
			button = new ImageButtonCustom(worldsLevelsUISkin, "world_play");
			footerImage = new Image(worldsLevelsUISkin.getDrawable("world_footer"), Scaling.stretch);
		} else {
			button = new ImageButtonCustom(worldsLevelsUISkin, "world_locked");
			footerImage = new Image(worldsLevelsUISkin.getDrawable("world_footer_locked"), Scaling.stretch);
		}
		
		// TIE ALL TO DECORATION
		
		Table backgroundTable = new Table();
		// The background drawable is looked up by world number, e.g. world 3 uses "3_world", so
		// the skin needs one such region per world.
		backgroundTable.setBackground(worldsLevelsUISkin.getDrawable(Integer.toString(world) + "_world"));
		backgroundTable.add(button).padTop(60);
		
		Table footerTable = new Table();
		footerTable.setBackground(footerImage.getDrawable());
		footerTable.padBottom(20);
		
		if (currentWorldData.isOpen()) {
			labelKeys.setText(Integer.toString(passedStagesInWorld) + "/" + Integer.toString(totalStagesInWorld));
			footerTable.add(worldKeyImage).padRight(15);
			footerTable.add(labelKeys);
		} else {
			Label labelCoins = new Label(Integer.toString(currentWorldData.getPriceCoins()), worldsLevelsUISkin, "white-24");
			footerTable.add(worldCoinsImage).padRight(15);
			footerTable.add(labelCoins);
		}
		
		Table mainTable = new Table();
		mainTable.add(backgroundTable);
		mainTable.row();
		mainTable.add(footerTable);
		mainTable.setFillParent(true);
		// The card's name carries its world number, which worldClickListener parses back to learn
		// which card was clicked.
		mainTable.setName(Integer.toString(world));
		mainTable.addListener(worldClickListener);
		
		return mainTable;
		
	}
	
	/**
	 * One listener instance is shared by every card; it tells the cards apart only by the name of
	 * the actor it is attached to.
	 */
	public ClickListener worldClickListener = new ClickListener() {
		
		@Override
		public void clicked(InputEvent event, float x, float y) {
			
			final int selectedWorld = Integer.parseInt(event.getListenerActor().getName());
			
			if (gameData.getWorldsData().get(selectedWorld-1).isOpen()) {
				ScreenTransition transition = ScreenTransitionFade.init(0.5f);
				game.setScreen(new LevelsScreen(game, gameData, selectedWorld), transition);
			} else {
				
				// SHOW WARNING DIALOG FOR BUY WORLD IN GAME
				
				createBuyNextWorldDialog("World locked", "Do you want to unlock this world for " + Integer.toString(gameData.getWorldsData().get(selectedWorld-1).getPriceCoins()) + " coins", selectedWorld-1);
				
			}
			
		}

	};
	
	/**
	 * A new dialog replaces the field on every call; the No and close buttons both hide it and
	 * clear isShowing so the next locked-card click can show a dialog again.
	 */
	private void createBuyNextWorldDialog(String title, String message, int selectedWorld) {
		
		final Skin dialogSkin = Assets.instance.skinDialog;
		
		dialogYesNo = new DialogYesNo(title, message, dialogSkin, "dialog-small");
		dialogYesNo.setYesButtonListener(new onBuyWorldNowButtonListener(selectedWorld));
		dialogYesNo.setNoButtonListener(new InputListener() {
			
			@Override
		    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
		        return true;
		    }
			
			@Override
		    public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				dialogYesNo.hide();
				dialogYesNo.isShowing = false;
		    }
		});
		dialogYesNo.setCloseButtonListener(new InputListener() {
			
			@Override
		    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
		        return true;
		    }
			
			@Override
		    public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				dialogYesNo.hide();
				dialogYesNo.isShowing = false;
		    }
		});
		
		if (!dialogYesNo.isShowing) {
			dialogYesNo.isShowing = true;
			dialogYesNo.show(stage);
		}
		
	}
	
	@Override
	public void render(float deltaTime) {

		// Clears to a fixed colour each frame before acting and drawing the stage.
		Gdx.gl.glClearColor(0.533f, 0.863f, 0.965f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		stage.act(deltaTime);
		stage.draw();

	}

	@Override
	public void resize (int width, int height) {
		// Passing true recentres the camera so the ExtendViewport's world stays centred after a
		// resize.
		stage.getViewport().update(width, height, true);
	}
	
	@Override
	public void hide () {
		// The stage is disposed here and rebuilt in show, so the screen can be shown again after
		// leaving it.
		stage.dispose();
	}

	@Override
	public void pause () {
	}

	/**
	 * Acts on release rather than press, which is why touchDown must accept the touch.
	 */
	class onBackToHomeClickListener extends InputListener {
		
		@Override
	    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        return true;
	    }
		
		@Override
	    public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
			ScreenTransition transition = ScreenTransitionFade.init(0.5f);
			game.setScreen(new HomeScreen(game), transition);
		}
		
	}
	
	/**
	 * Holds a 0-based world index. It acts on press and returns false, so touchUp never reaches
	 * it. With 500 coins and a price of 300, the balance drops to 200, the world opens, the data
	 * is written to file and the stage is rebuilt so the card shows its play state; with fewer
	 * coins than the price, the player goes to ShopScreen.
	 */
	class onBuyWorldNowButtonListener extends InputListener {
		
		int selectedWorld;
		
		public onBuyWorldNowButtonListener (int world) {
			selectedWorld = world;
		}
		
		@Override
	    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
			// The dialog is hidden before any branch, so it never remains on the stage that the
			// rebuild clears or the screen change disposes.
			dialogYesNo.hide();
			dialogYesNo.isShowing = false;
			if (gameData.getCoins() >= gameData.getWorldsData().get(selectedWorld).getPriceCoins()) {
				gameData.setCoins(gameData.getCoins() - gameData.getWorldsData().get(selectedWorld).getPriceCoins());
				gameData.getWorldsData().get(selectedWorld).setOpen(true);
				MethodsHelper.instance.writeGameDataToFile(gameData);
				
				totalCoinsButton.setText(Integer.toString(gameData.getCoins()));
				// Rebuilding recreates every card, so the bought world's card switches from the
				// locked footer to the key count.
				createWorldsScreenComponents();
			} else {
				ScreenTransition transition = ScreenTransitionFade.init(0.5f);
				game.setScreen(new ShopScreen(game, gameData), transition);
			}
			return false;
		}
		
	}

	@Override
	public InputProcessor getInputProcessor() {
		// The stage sees input first; backProcessor gets key events the stage does not consume.
		return new InputMultiplexer(stage, backProcessor);
	}

	InputProcessor backProcessor = new InputAdapter() {
		
		@Override
		public boolean keyUp (int keycode) {
					
			// Escape covers desktop and BACK covers Android; false is returned even after
			// switching screens.
			if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {
				ScreenTransition transition = ScreenTransitionFade.init(0.5f);
				game.setScreen(new HomeScreen(game), transition);
			}
			return false;
		}
	};
	
	class onShopListener extends InputListener {
		
		@Override
	    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
			
			// The switch is posted to run after the current input event finishes, rather than
			// replacing the screen while the stage is still dispatching the touch.
			Gdx.app.postRunnable(new Runnable() {
				
				@Override
				public void run() {
					ScreenTransition transition = ScreenTransitionFade.init(0.5f);
					game.setScreen(new ShopScreen(game, gameData), transition);
				}
			});
	        return true;
	    }
		
		@Override
	    public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
			
		}
		
	};
	
}
