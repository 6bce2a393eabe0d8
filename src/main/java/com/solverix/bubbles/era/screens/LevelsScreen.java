/*
 * Builds the level-selection screen for one world. show() assembles a scene2d stage with drifting
 * background clouds, a horizontally paged grid of stage buttons, and overlay buttons for coins,
 * shop, page arrows and going back. The look of each stage button, and whether it can be clicked,
 * comes from the world's saved stage data in GameData, counted through calculateStagesPassed. The
 * two arrow listeners and the paged pane share currentScreenPos. Every way out (stage click, shop,
 * back button, Escape or Back key) switches screens through the game with a half-second fade, and
 * input reaches the stage before the back-key processor.
 */
package com.solverix.bubbles.era.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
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
import com.solverix.bubbles.era.components.ImageButtonCustom;
import com.solverix.bubbles.era.components.PagedScrollPane;
import com.solverix.bubbles.era.game.Assets;
import com.solverix.bubbles.era.game.GameData;
import com.solverix.bubbles.era.game.StageData;
import com.solverix.bubbles.era.screens.transitions.ScreenTransition;
import com.solverix.bubbles.era.screens.transitions.ScreenTransitionFade;
import com.solverix.bubbles.era.util.Constants;

public class LevelsScreen extends AbstractGameScreen {

	private Stage stage;
	private Table container;
	
	private Skin levelsUISkin;
	/**
	 * One-based world number. Every lookup into Constants.numStagesInWorld and the world data list
	 * subtracts one, so it must be at least 1.
	 */
	private int currentWorld;
	
	
	private GameData gameData;
	private PagedScrollPane scroll;
	
	/**
	 * Scroll offset shared by the two arrow listeners. Each listener reloads it from the pane
	 * before moving, so a swipe between arrow taps is not lost.
	 */
	private float currentScreenPos;
	
	public LevelsScreen(DirectedGame game, GameData gameData, int selectedWorld) {
		super(game);
		this.gameData = gameData;
		this.currentWorld = selectedWorld;
	}

	@Override
	public void show() {
		//cria o stage e o viewport (resolução)
		stage = new Stage(new ExtendViewport(Constants.VIEWPORT_GUI_WIDTH, Constants.VIEWPORT_GUI_HEIGHT));
		stage.setViewport(new ExtendViewport(Constants.VIEWPORT_GUI_WIDTH, Constants.VIEWPORT_GUI_HEIGHT));
		
		//pega a referência dos assets
		levelsUISkin = Assets.instance.skinWorldsLevelsUI;
		
		//zera a posição atual da scroll pane
		currentScreenPos = 0;
		
		//cria a tabela principal para colocar os botões
		container = new Table();

		//adiciona ao stage
		stage.addActor(container);
		// Makes the container take the whole stage size, so the scroll pane added into it later
		// fills the screen and is laid out again on resize.
		container.setFillParent(true);
		
		Image bg01 = new Image(Assets.instance.worldDecoration.cloud01);
		Image bg02 = new Image(Assets.instance.worldDecoration.cloud02);
		Image bg03 = new Image(Assets.instance.worldDecoration.cloud03);
		Image bg04 = new Image(Assets.instance.worldDecoration.cloud02);
		Image bg05 = new Image(Assets.instance.worldDecoration.cloud01);
		Image bg06 = new Image(Assets.instance.worldDecoration.cloud03);
		Image bg07 = new Image(Assets.instance.worldDecoration.cloud02);
		Image bg08 = new Image(Assets.instance.worldDecoration.cloud01);
		Image bg09 = new Image(Assets.instance.worldDecoration.cloud02);

		
		// Each cloud first drifts left once, then 100 times jumps 1450 units right and glides 1450
		// back. The three groups use start shifts of 250, 750 and 1200 over 20, 40 and 60 seconds,
		// and cycles of 56 to 64 seconds, so the clouds move out of step.
		bg01.addAction(Actions.sequence(Actions.moveBy(-250, 0,
				20.0f), Actions.repeat(100,
				Actions.sequence(Actions.moveBy(1450, 0), Actions.moveBy(-1450,
						0, 60.0f)))));
		
		bg02.addAction(Actions.sequence(Actions.moveBy(-250, 0,
				20.0f), Actions.repeat(100,
				Actions.sequence(Actions.moveBy(1450, 0), Actions.moveBy(-1450,
						0, 56.0f)))));

		bg03.addAction(Actions.sequence(Actions.moveBy(-250, 0,
				20.0f), Actions.repeat(100,
				Actions.sequence(Actions.moveBy(1450, 0), Actions.moveBy(-1450,
						0, 60.0f)))));
		bg04.addAction(Actions.sequence(Actions.moveBy(-750, 0,
				40.0f), Actions.repeat(100,
				Actions.sequence(Actions.moveBy(1450, 0), Actions.moveBy(-1450,
						0, 60.0f)))));
		
		bg05.addAction(Actions.sequence(Actions.moveBy(-750, 0,
				40.0f), Actions.repeat(100,
				Actions.sequence(Actions.moveBy(1450, 0), Actions.moveBy(-1450,
						0, 56.0f)))));

		bg06.addAction(Actions.sequence(Actions.moveBy(-750, 0,
				40.0f), Actions.repeat(100,
				Actions.sequence(Actions.moveBy(1450, 0), Actions.moveBy(-1450,
						0, 60.0f)))));
		bg07.addAction(Actions.sequence(Actions.moveBy(-1200, 0,
				60.0f), Actions.repeat(100,
				Actions.sequence(Actions.moveBy(1450, 0), Actions.moveBy(-1450,
						0, 64.0f)))));
		
		bg08.addAction(Actions.sequence(Actions.moveBy(-1200, 0,
				60.0f), Actions.repeat(100,
				Actions.sequence(Actions.moveBy(1450, 0), Actions.moveBy(-1450,
						0, 60.0f)))));

		bg09.addAction(Actions.sequence(Actions.moveBy(-1200, 0,
				60.0f), Actions.repeat(100,
				Actions.sequence(Actions.moveBy(1450, 0), Actions.moveBy(-1450,
						0, 56.0f)))));



		// Three columns of three clouds, aligned left, center and right with different pads,
		// spread the clouds over the screen's width and height.
		Table newTable01 = new Table();
		newTable01.add(bg01).expand().left().padBottom(30);
		newTable01.row();
		newTable01.add(bg02).expand().left();
		newTable01.row();
		newTable01.add(bg03).expand().left().padTop(50);
		
		Table newTable02 = new Table();
		newTable02.add(bg04).expand().center().padBottom(80);
		newTable02.row();
		newTable02.add(bg05).expand().center();
		newTable02.row();
		newTable02.add(bg06).expand().center().padTop(40);
		
		Table newTable03 = new Table();
		newTable03.add(bg07).expand().right().padBottom(90);
		newTable03.row();
		newTable03.add(bg08).expand().right();
		newTable03.row();
		newTable03.add(bg09).expand().right().padTop(300);
		
		Table backGround = new Table();
		// Fills the parent so the cloud columns span the whole screen behind the pages.
		backGround.setFillParent(true);
		backGround.add(newTable01).fill().expand();
		backGround.add(newTable02).fill().expand();
		backGround.add(newTable03).fill().expand();
	
		
		//cria a scrollpane
		scroll = new PagedScrollPane(true);
		// Sets how long a fling keeps scrolling and the gap between pages.
		scroll.setFlingTime(0.5f);
		scroll.setPageSpacing(25);
		
		//variáveis auxiliares
		int c = 1;
		// currentStage counts the buttons made so far and stops both loops at the world's stage
		// count, while c is the one-based number given to the next button. With 23 stages, the
		// pages get 10, 10 and 3 buttons and the last seven page iterations add nothing, so at
		// most 100 stages can be shown.
		int currentStage = 0;
		
		//adiciona os botões das fases, 10 por página
		for(int p = 0; p < 10; p++){
			// Skips creating empty pages once every stage is placed. The inner check stops a
			// partly filled last page.
			if(currentStage < Constants.numStagesInWorld[currentWorld - 1]){
				
				Table levels = new Table().pad(80);
				levels.defaults().pad(0, 10, 0, 10);
				
				for(int y = 0; y < 2; y++){
					//coloca item na nova linha
					levels.row();
					for(int x = 0; x < 5; x++){
						
						if(currentStage < Constants.numStagesInWorld[currentWorld - 1]){			
							currentStage++;
							//adiciona botão
							levels.stack(getLevelButton(c++)).expand();
						}
					}
										
				}//fim for y
				
				//adiciona a tabela no scrollPane
				scroll.addPage(levels);
				
			}//fim if
		}//fim for p
		
		//cria os botões globais
		TextButton buttonTotalCoins = new TextButton(Integer.toString(gameData.getCoins()), levelsUISkin, "total_coins");
		buttonTotalCoins.getLabel().setAlignment(Align.left);
		buttonTotalCoins.padBottom(10);
		ImageButtonCustom shopButton = new ImageButtonCustom(levelsUISkin, "shop");
		// The shop button reacts on touch through onShopListener.
		shopButton.addListener(new onShopListener());

		// The arrow and back buttons each get a new style with only the up drawable set, so they
		// look the same when pressed.
		ImageButton.ImageButtonStyle nextPage = new ImageButton.ImageButtonStyle();
		nextPage.up = levelsUISkin.getDrawable("btn_arrow_right");
		ImageButtonCustom buttonNextPage = new ImageButtonCustom(nextPage);
		buttonNextPage.addListener(new onNextPageListener());
		
		ImageButton.ImageButtonStyle previousPage = new ImageButton.ImageButtonStyle();
		previousPage.up = levelsUISkin.getDrawable("btn_arrow_left");
		ImageButtonCustom buttonPreviousPage = new ImageButtonCustom(previousPage);
		buttonPreviousPage.addListener(new onPreviousPageListener());
		
		ImageButton.ImageButtonStyle back = new ImageButton.ImageButtonStyle();
		back.up = levelsUISkin.getDrawable("btn_left");
		ImageButtonCustom buttonBack = new ImageButtonCustom(back);
		buttonBack.addListener(new onBackToWorldClickListener());
		
		Table buttonsTable = new Table();
		buttonsTable.pad(20);
		buttonsTable.setFillParent(true);
		
		// Coins go top-left and shop top-right, the arrows sit at both edges of the middle row,
		// and back sits bottom-left. Expand on each cell pushes the buttons out to the edges.
		buttonsTable.add(buttonTotalCoins).expand().left().top();
		buttonsTable.add(shopButton).expand().right().top();
		buttonsTable.row();
		buttonsTable.add(buttonPreviousPage).expand().left();
		buttonsTable.add(buttonNextPage).expand().right();
		buttonsTable.row();
		buttonsTable.add(buttonBack).expand().left().bottom();
	
		// Organiza e Estrutura a tabela no espaço de atuação
		container.addActor(backGround);

		// The clouds and buttons are added as free actors rather than cells, so only the scroll
		// pane takes part in the container's layout. The order of adding draws the clouds under
		// the pages and the buttons above them.
		container.add(scroll).expand().fill();

		container.addActor(buttonsTable);
		
		// Catches the Android back key so it reaches backProcessor instead of closing the app.
		Gdx.input.setCatchBackKey(true);
		
		// Hides ads while this screen is shown.
		game.myAdsHandler.showAds(false);
		
		//registra a screen no google analytics
		game.myGoogleAnalyticsHandler.setTrackerScreenName("com.solverix.bubbles.era.android.Levels");
	}
	
	//cria os botões do mapa de fase
	public Button getLevelButton(int stage){
		// The star count picks the drawable named "<n>_star_stage". The value 10 serves as a
		// locked marker and has a drawable of its own.
		int starNumber = 0;
		// Recounted for every button from the current world's data.
		int stagesPassed = calculateStagesPassed();
		
		//se for faze ja vencida
		if(stage <= stagesPassed){
			starNumber = gameData.getWorldsData().get(currentWorld - 1).getStagesData().get(stage - 1).getNumStars();
		} 
		//se for fase a ser jogada
		else if (stage == stagesPassed + 1) {
			starNumber = 0;
		} else {
			starNumber = 10;
		}
		
		//cria o fundo e o botão
		ImageButtonCustom starBg = new ImageButtonCustom(levelsUISkin.getDrawable(Integer.toString(starNumber) + "_star_stage"));

		//cria o texto do botão
		Label levelNumber = new Label(Integer.toString(stage), levelsUISkin, "white-72");
		
		//stack label
		Table t = new Table();
		// The number sits in a 50-high cell of a table that fills the button. The bottom pad of
		// 100 lifts the number above the star art.
		t.stack(levelNumber).height(50);
		
		//coloca a imagem e label
		t.setFillParent(true);
		t.padBottom(100);
		starBg.addActor(t);
		
		//verifica se está bloqueado
		if(starNumber == 10){
			//bloqueado
			levelNumber.setText("");
		} else {
			//desbloqueado e adiciona o listener para ir ao level
			starBg.setName(Integer.toString(stage));
			// The stage number goes into the actor name because one shared listener serves every
			// button and reads the number back from there. Locked buttons get neither a name nor
			// the listener, so they never lead to a stage.
			starBg.addListener(levelClickListener);
		}
		
		return starBg;
	}
	
	public ClickListener levelClickListener = new ClickListener () {
		@Override
		public void clicked (InputEvent event, float x, float y) {
			// Only unlocked buttons carry this listener, so the name is always a number here.
			final int selectedStage = Integer.parseInt(event.getListenerActor().getName());
			// Posting the switch runs it on the render thread after the current event dispatch
			// ends, instead of replacing the screen while the stage is still handling input.
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					ScreenTransition transition = ScreenTransitionFade.init(0.5f);
					game.setScreen(new GameScreen(game, gameData, currentWorld, selectedStage), transition);
				}
			});
		}
	};
	
	/**
	 * Counts the passed flags in the current world, wherever they are. getLevelButton treats this
	 * count as the number of leading stages finished.
	 */
	private int calculateStagesPassed(){
		int stagesPassed = 0;
		
		for(StageData sd : gameData.getWorldsData().get(currentWorld - 1).getStagesData()){
			if(sd.isPassed()){
				stagesPassed++;
			}
		}
		
		return stagesPassed;
	}
	
	class onNextPageListener extends InputListener {
        @Override
        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                // Returning true from touchDown makes scene2d deliver the matching touchUp to this
                // listener; without it the arrow would do nothing.
                return true;
        }

        @Override
        public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                currentScreenPos = scroll.getScrollX();
                // Steps a fixed 1032 units right and clamps to the pane's maximum. From 0 the
                // target is 1032; from 1500 with a maximum of 2064 it would be 2532, so it is
                // clamped to 2064.
                currentScreenPos += 1032.0f;
                if(currentScreenPos >= scroll.getMaxX()){
                	currentScreenPos = scroll.getMaxX();
                }

				scroll.setScrollX(currentScreenPos);
        }
	}
	
	class onPreviousPageListener extends InputListener {
        @Override
        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                return true;
        }

        @Override
        public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                currentScreenPos = scroll.getScrollX();
                // The same step backwards, clamped at 0, so from 500 the pane goes to 0.
                currentScreenPos -= 1032.0f;

                if(currentScreenPos <= 0){
                	currentScreenPos = 0;
                }
                scroll.setScrollX(currentScreenPos);
        }
	}
	
	class onShopListener extends InputListener {
        @Override
        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
        	
            // The shop opens on the first touch, not on release like the other buttons.
            ScreenTransition transition = ScreenTransitionFade.init(0.5f);
            game.setScreen(new ShopScreen(game, gameData), transition);
            
            return true;
        }

        @Override
        public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
        }
	}
	
	class onBackToWorldClickListener extends InputListener {
		@Override
		public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
			return true;
		}

		@Override
		public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
			ScreenTransition transition = ScreenTransitionFade.init(0.5f);
			// Returns to world selection on release.
			game.setScreen(new WorldsScreen(game, gameData), transition);
		}
	}
	
	@Override
	public void render(float deltaTime) {
		//cor ao fundo da tela
		Gdx.gl.glClearColor(0.533f, 0.863f, 0.965f, 1);
		// Clears to a sky-blue color each frame before the stage draws.
		Gdx.gl.glClear(Gdx.gl.GL_COLOR_BUFFER_BIT);

		// Act runs before draw so cloud actions and scroll positions are up to date for this
		// frame.
		stage.act(deltaTime);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		// Passing true recenters the camera, so the ExtendViewport keeps the GUI in view at any
		// window size.
		stage.getViewport().update(width, height, true);
		
	}

	@Override
	public void hide() {
		// Disposes the stage; show() builds a new one each time the screen appears.
		stage.dispose();
	}

	@Override
	public void pause() {
		
	}
	
	InputProcessor backProcessor = new InputAdapter() {
		@Override
		public boolean keyUp(int keycode) {
			// Escape and Android Back both return to world selection. Returning false leaves the
			// key unhandled for anything after this processor.
			if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {
				ScreenTransition transition = ScreenTransitionFade.init(0.5f);
	            game.setScreen(new WorldsScreen(game, gameData), transition);
			}
			return false;
		}
	};
	
	
	@Override
	public InputProcessor getInputProcessor() {
		// A new multiplexer is built on each call, with the stage first so the UI handles input
		// before the back keys.
		return new InputMultiplexer(stage, backProcessor);
	}

}
