/*
 * Builds a modal end-of-level results dialog and animates it. The constructor stores the title,
 * star count, coin total and dialog type, then initialize lays out the stars, a coin counter and a
 * row of buttons chosen by the type. Stars pop in as a chain of scene2d actions, and each star's
 * final action starts the next star only when enough stars were earned. Meanwhile act counts the
 * coin label up from zero toward coinsCollected. Callers attach behaviour through the
 * set...ButtonListener methods, which work only after construction because initialize creates the
 * buttons.
 */
package com.solverix.bubbles.era.android.components;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.solverix.bubbles.era.android.game.Assets;
import com.solverix.bubbles.era.android.util.AudioManager;

public class DialogGameResults extends Dialog{
	
	/**
	 * The type sets the layout. SUCCESFULL_NEXT gives the button row a 30 pixel bottom pad instead
	 * of 50. FAILED_BUY shows the buy-next-stage button where the other two types show the
	 * next-stage button.
	 */
	public enum DIALOG_TYPE {
		SUCCESFULL_NEXT,
		FAILED_BUY,
		FAILED_NEXT
	}
	
    private String dialogTitle;
    private DIALOG_TYPE dialogType;
    private int coinsCollected;
    /**
     * Number of stars earned. 0 shows no stars, 1 to 3 reveal that many one after another, and any
     * value above 3 behaves like 3.
     */
    private int startEarned;
    /**
     * Coin value currently shown in coinsLabel; act steps it from 0 up to coinsCollected.
     */
    private int coinsCounterValue = 0;
    /**
     * Seconds built up since the counter last advanced; act resets it to 0 after each step.
     */
    private float coinsCounterTimeBetween = 0;
    
	private Skin skin;
	/**
	 * Values returned by getPrefWidth and getPrefHeight according to dialogType.
	 */
	public final static float YESNODIALOG_WIDTH_REWARD_VIDEO = 580; 
	public final static float YESNODIALOG_HEIGHT_REWARD_VIDEO = 582; 
	public final static float YESNODIALOG_WIDTH = 580; 
	public final static float YESNODIALOG_HEIGHT = 498;
	
	ImageButtonCustom replayButton;
	ImageButtonCustom nextStageButton;
	ImageButtonCustom buyNextStageButton;
	ImageButtonCustom listButton;
	ImageButtonCustom videoRewardButton;
	ImageButtonCustom freeDownloadButton;
	
    public Label coinsLabel;
    
    private Image star1Image;
    private Image star2Image;
    private Image star3Image;
    
    /**
     * Runs as the last step of star 1's pop-in, so star 2 appears only after star 1 has settled.
     * It plays the second star sound and shrinks star 2 from the double size set in initialize
     * back to normal with an elastic ease, then chains to completeActionStar2. Returning true
     * marks the action finished, so it runs once.
     */
    Action completeActionStar1 = new Action() {
        @Override
        public boolean act (float delta) {
        	if (startEarned > 1) {
        		AudioManager.instance.play(Assets.instance.sounds.levelStar2);
                star2Image.setVisible(true);
                star2Image.addAction(Actions.sequence(Actions.delay(0.1f), 
                			Actions.scaleBy(-1, -1, 0.5f, Interpolation.elasticOut), completeActionStar2));
			}
            return true;
        }
    };
    
    /**
     * Last link of the chain, run when star 2's animation ends. It reveals star 3 only for three
     * earned stars, using the same sound-then-shrink pattern, with nothing chained after it.
     */
    Action completeActionStar2 = new Action() {
        @Override
        public boolean act (float delta) {
        	if (startEarned > 2) {
        		AudioManager.instance.play(Assets.instance.sounds.levelStar3);
                star3Image.setVisible(true);
                star3Image.addAction(Actions.sequence(Actions.delay(0.1f), 
                			Actions.scaleBy(-1, -1, 0.5f, Interpolation.elasticOut)));
			}
            return true;
        }
    };

	/**
	 * styleName selects the WindowStyle from the skin. The window title is left empty and
	 * dialogTitle is shown as a label instead. initialize must run after the fields are set
	 * because it reads dialogTitle, dialogType and startEarned.
	 */
	public DialogGameResults(String dialogTitle, int startEarned, int coinsCollected, Skin skin, String styleName, DIALOG_TYPE dialogType) {
	       super("",   skin.get(styleName, WindowStyle.class));	
			this.dialogTitle = dialogTitle;
			this.dialogType = dialogType;
			this.coinsCollected = coinsCollected;
			this.startEarned = startEarned;
			setSkin(skin);
			this.skin = skin;
			initialize();
	}
	

	/**
	 * Adds at most one coin per frame, and only once 0.015 seconds have built up. At 60 frames per
	 * second (about 0.0167 s per frame) that is one coin per frame, so 100 coins take about 1.7 s.
	 * Leftover time is dropped when the timer resets. If coinsCollected is 0 or less, the label
	 * keeps its empty text.
	 */
	@Override
    public void act(float delta) {
        super.act(delta);  
        coinsCounterTimeBetween += delta;
        // count the coins label up one coin at a time
        if(coinsCounterTimeBetween >= 0.015 && coinsCounterValue < coinsCollected) {
        	
        	coinsCounterValue+=1;
        	coinsLabel.setText(""+Integer.toString(coinsCounterValue));
        	
        	coinsCounterTimeBetween = 0;
        }
	}
	
	/**
	 * Order matters here: the stars are hidden before the animation chain is started at the end,
	 * which then reveals them.
	 */
	private void initialize() {
		
	        setModal(true);
	        setMovable(false);
	        setResizable(false);
	                
	        ImageButtonCustom closeButton = new ImageButtonCustom(skin, "close");
	        replayButton = new ImageButtonCustom(skin, "replay");
	        listButton = new ImageButtonCustom(skin, "levels");
	        nextStageButton = new ImageButtonCustom(skin, "next-stage");
	        buyNextStageButton = new ImageButtonCustom(skin, "buy-next-stage");
	        videoRewardButton = new ImageButtonCustom(skin, "watch_video_reward_blue");
	        freeDownloadButton = new ImageButtonCustom(skin, "free_download");
	        
	        star1Image = new Image(skin, "star_small");
	        star2Image = new Image(skin, "star_big");
	        star3Image = new Image(skin, "star_small");
	        
	        Image imgCoin = new Image(skin, "ic_coin_popup");
	        
	        Label cLabel = new Label("Level 1", skin, "white-36");
	        Label cLabel2 = new Label("Score:", skin, "white-29");
	        coinsLabel = new Label("", skin, "white-29");
	        
	        cLabel.setText(dialogTitle);
	        
	        Table table2 = new Table();
	        table2.setFillParent(true);
	        // The close button takes the top-right cell of the overlay but is hidden, and it is a
	        // local variable, so nothing can show it later.
	        table2.add(closeButton).expandX().top().right();
	        closeButton.setVisible(false);
	        table2.row();
	        
	        // The three stars sit side by side on a background; the outer two are padded 28 lower
	        // than the big middle star.
	        Table starsTable = new Table(skin);
	        starsTable.setBackground("stars_background");
	        starsTable.left();
	        starsTable.add(star1Image).padLeft(12).padTop(28);
	        starsTable.add(star2Image).padLeft(5);
	        starsTable.add(star3Image).padLeft(5).padTop(28);
	        
	        table2.add(starsTable).expandY().top().padTop(5);
	        table2.row();
	        
	        Table footerInfoTable = new Table();
	        footerInfoTable.defaults().expand();
	        footerInfoTable.setSkin(skin);
	        footerInfoTable.setBackground("bgr_popup_info");

	        footerInfoTable.add(cLabel2).top().padTop(5).colspan(4);
	        footerInfoTable.row().padBottom(20f);
	        
	        Table footerInfoTable2 = new Table();
	        footerInfoTable2.add(imgCoin).padRight(10);
	        footerInfoTable2.add(coinsLabel);
	        footerInfoTable.add(footerInfoTable2);

	        star1Image.setVisible(false);
	        star2Image.setVisible(false);
	        star3Image.setVisible(false);
	        
	        table2.add(footerInfoTable);
	        table2.padBottom(15);
	        // The title goes into the content table's layout, while table2 is added as a plain
	        // child that fills the content table, so its cells overlay the same area.
	        getContentTable().add(cLabel).top().expand().padTop(20);
	        getContentTable().addActor(table2);
	        
	        if (dialogType == DIALOG_TYPE.SUCCESFULL_NEXT) {
	        	getButtonTable().padBottom(30);
	        } else {
	        	getButtonTable().padBottom(50);
	        }
	        
	        getButtonTable().add(listButton).spaceRight(40).padBottom(5);
	        getButtonTable().add(replayButton).spaceRight(40).padBottom(5);
	        
	        if (dialogType == DIALOG_TYPE.FAILED_BUY) {
	        	getButtonTable().add(buyNextStageButton).padBottom(5);
	        } else {
	        	getButtonTable().add(nextStageButton).padBottom(5);
	        }
	        

	        // A further row of the dialog's own table, below the content and button rows, holds
	        // the video reward button aligned right.
	        this.row();
	        
	        	add(videoRewardButton).right().padBottom(37);
	        

	        // All three stars are first scaled to double size so each one, once visible, can
	        // shrink back to normal. Star 1 starts after 0.3 s and its sequence ends with
	        // completeActionStar1 to continue the chain. With zero stars no sound plays and every
	        // star stays hidden.
	        if (startEarned > 0) {
	        	
	        	AudioManager.instance.play(Assets.instance.sounds.levelStar1);
	        	
	        	star1Image.addAction(Actions.scaleBy(1f, 1f));
				star2Image.addAction(Actions.scaleBy(1f, 1f));
				star3Image.addAction(Actions.scaleBy(1f, 1f));
		        
		        star1Image.setVisible(true);
		        star1Image.addAction(Actions.sequence(Actions.delay(0.3f), 
	        			Actions.scaleBy(-1, -1, 0.5f, Interpolation.elasticOut), completeActionStar1));
			}
	        
	   }
	
	/**
	 * Both branches currently yield 580 because the two width constants are equal.
	 */
	@Override
	public float getPrefWidth() {
		
		if (dialogType == DIALOG_TYPE.SUCCESFULL_NEXT) {
			return YESNODIALOG_WIDTH_REWARD_VIDEO;
		} else {
			return YESNODIALOG_WIDTH;
		}
		
	}
	
	@Override
	public float getPrefHeight() {
		
		if (dialogType == DIALOG_TYPE.SUCCESFULL_NEXT) {
			return YESNODIALOG_HEIGHT_REWARD_VIDEO;
		} else {
			return YESNODIALOG_HEIGHT_REWARD_VIDEO;
		}
		
	}

	/**
	 * Wraps the text in a Label that uses the default label style of the stored skin.
	 */
	@Override
	public DialogGameResults text (String text) {
		super.text(new Label(text, skin));
		return this;
	}
	
	/**
	 * Each setter adds rather than replaces, so calling one twice leaves both listeners attached.
	 */
	public void setReplayButtonListener(InputListener inputListener) {
		replayButton.addListener(inputListener);
	}
	
	public void setNextStageButtonListener(InputListener inputListener) {
		nextStageButton.addListener(inputListener);
	}
	
	public void setBuyNextStageButtonListener(InputListener inputListener) {
		buyNextStageButton.addListener(inputListener);
	}
	
	public void setAdButtonListener(InputListener inputListener) {
		freeDownloadButton.addListener(inputListener);
	}
	
	public void setListButtonListener(InputListener inputListener) {
		listButton.addListener(inputListener);
	}
	
	public void setVideoRewardButtonListener(InputListener inputListener) {
		videoRewardButton.addListener(inputListener);
	}

}
