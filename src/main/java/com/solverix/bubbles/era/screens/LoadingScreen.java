/*
 * Loads the game's assets while showing a logo, a random hint and an animated progress bar. show()
 * queues the assets on a new AssetManager and builds the stage from a separate loading atlas and
 * font. render() advances loading each frame and eases the bar toward the manager's progress; when
 * loading is done it stores the assets and switches to HomeScreen once. resize() places the bar
 * pieces and sets startX and endX, which render reads.
 */
package com.solverix.bubbles.era.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.solverix.bubbles.era.components.LoadingBar;
import com.solverix.bubbles.era.game.Assets;
import com.solverix.bubbles.era.screens.transitions.ScreenTransition;
import com.solverix.bubbles.era.screens.transitions.ScreenTransitionFade;
import com.solverix.bubbles.era.util.Constants;

import java.util.Random;

public class LoadingScreen extends AbstractGameScreen {

	private Stage stage;

	private Image loadingFrame;
	private Image loadingBarHidden;
	private Image loadingBg;
	private Actor loadingBar;

	/**
	 * Left edge and travel length of the sliding bar end, both set in resize.
	 */
	private float startX, endX;
	/**
	 * Shown fraction from 0 to 1, eased toward the real loading progress.
	 */
	private float percent;
	
	AssetManager manager;
	TextureAtlas atlas;
	BitmapFont hintFont;
	/**
	 * Makes the screen switch happen only once, because update() keeps returning true after
	 * loading ends.
	 */
	boolean showOnce;
	
	public LoadingScreen(DirectedGame game){
		super(game);
	}

	@Override
	public void show() {
				
		manager = new AssetManager();
		Assets.instance.initQueue(manager);
		
		atlas = new TextureAtlas(Gdx.files.internal("images/loading_ui.pack"));
		hintFont = new BitmapFont(Gdx.files.internal("images/font_29.fnt"), Gdx.files.internal("images/font_29.png"), false);

		// Configura o estágio
		stage = new Stage(new ExtendViewport(Constants.VIEWPORT_GUI_WIDTH,
				Constants.VIEWPORT_GUI_HEIGHT));
		stage.setViewport(new ExtendViewport(Constants.VIEWPORT_GUI_WIDTH, Constants.VIEWPORT_GUI_HEIGHT));
		
		//cria a tabela em uso
		Table table = new Table();
		table.setFillParent(true);
		table.top().padTop(50);
		
		//pega o logo do jogo
		Image gameLogo = new Image(atlas.findRegion("bubbles_logo"));
		//cria a hint label

		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = hintFont;
		Label hintLabel = new Label("", labelStyle);
		hintLabel.setWrap(true);
		hintLabel.setAlignment(Align.center);
		// Coloca tudo na tabela
		table.add(gameLogo);
		table.row();
		table.add(hintLabel).bottom().padBottom(50).expand().width(700);
		
		// Loading 
		loadingFrame = new Image(atlas.findRegion("loading_wrap"));
		
		loadingBarHidden = new Image(atlas.findRegion("loading_side"));
		loadingBg = new Image(atlas.findRegion("loading_bg"));
		Animation anim = new Animation(0.05f, atlas.findRegions("loading_anim"));
		anim.setPlayMode(Animation.PlayMode.LOOP_REVERSED);
		loadingBar = new LoadingBar(anim);

		stage.addActor(table);
		stage.addActor(loadingBar);
		// The order of adding is the draw order: animation first, then the cover that hides the
		// unfilled part, then the sliding end piece, and the frame on top.
		stage.addActor(loadingBg);
		stage.addActor(loadingBarHidden);
		stage.addActor(loadingFrame);
		
		showOnce = false;
		
		//coloca uma hint aleatoria no texto
		int index = new Random().nextInt(Constants.hints.length);
		
		hintLabel.setText("HINT: " + Constants.hints[index]);

		game.myAdsHandler.showAds(false);
	}

	@Override
	public void render(float deltaTime) {
		//cor ao fundo da tela
		Gdx.gl.glClearColor(0.412f, 0.820f, 0.980f, 1);
		Gdx.gl.glClear(Gdx.gl.GL_COLOR_BUFFER_BIT);

		//se tudo terminou, vai para a HomeScreen
		if (manager.update() && !showOnce) {
			//coloca os assests na variável estática
			Assets.instance.get();

			// The switch is posted back to the render thread, which is where screen changes run.
			new Thread(new Runnable() {
				@Override
				public void run() {
					
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							ScreenTransition transition = ScreenTransitionFade.init(0.5f);
							game.setScreen(new HomeScreen(game), transition);
						}
					});
				}
			}).start();

			
			showOnce = true;
		}

		// Each frame closes 10% of the remaining gap: with progress at 1 and percent at 0, percent
		// goes 0.1, 0.19, 0.271, so the bar glides instead of jumping.
		percent = Interpolation.linear.apply(percent, manager.getProgress(), 0.1f);
		loadingBarHidden.setX(startX + endX * percent);
		loadingBg.setX(loadingBarHidden.getX() + 30);
		// The cover starts 30 units right of the end piece and shrinks from 450 to 0 as percent
		// goes from 0 to 1, hiding the part of the animation not yet filled.
		loadingBg.setWidth(450 - percent * 450);
		loadingBg.invalidate();
		

		// Update and draw the stage
		stage.act(deltaTime);
		stage.draw();

	}

	
	@Override
	public void resize(int width, int height) {
		// Make the stage consistent and change the viewport on resize
		stage.getViewport().update(width, height, true);

		// Centers the frame horizontally and places it 150 units below the vertical middle. The
		// other pieces are offset from it.
		loadingFrame.setX((stage.getWidth() - loadingFrame.getWidth()) / 2);
		loadingFrame.setY((stage.getHeight() - loadingFrame.getHeight()) / 2  - 150);

		loadingBar.setX(loadingFrame.getX() + 15);
		loadingBar.setY(loadingFrame.getY() + 5);
		loadingBarHidden.setX(loadingBar.getX() + 30);
		loadingBarHidden.setY(loadingBar.getY() - 3);

		// Read after placement, so the sliding piece starts from its resized position.
		startX = loadingBarHidden.getX();

		endX = 450;
		loadingBg.setSize(450, 50);
		loadingBg.setX(loadingBarHidden.getX() + 30);
		loadingBg.setY(loadingBarHidden.getY() + 3);
		
	}
	
	  @Override
	  public void hide() {
	    // Releases the stage and the loading-only atlas and font.
	    stage.dispose();
	    atlas.dispose();
	    hintFont.dispose();
	  }

	  @Override
	  public void pause() {

	  }

	@Override
	public InputProcessor getInputProcessor() {
		return null;
	}

}
