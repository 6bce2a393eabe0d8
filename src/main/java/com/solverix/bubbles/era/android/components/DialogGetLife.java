/*
 * Shows a modal prompt offering an extra life for watching a video ad, with a close button that
 * becomes visible two seconds after construction. The caller wires both buttons through the
 * listener setters. When the ad flow reports a finished video through rewardUserForCompletedVideo,
 * the dialog hides itself and clears isShowing.
 */
package com.solverix.bubbles.era.android.components;

import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Timer;
import com.solverix.bubbles.era.android.VideoAdsCallback;

public class DialogGetLife extends Dialog implements VideoAdsCallback{

	/**
	 * Flag kept for callers; this class sets it false at construction and on reward, and never
	 * sets it true.
	 */
	public Boolean isShowing;
    private String dialogTitle;
	private Skin skin;
	public final static float YESNODIALOG_WIDTH = 643; 
	public final static float YESNODIALOG_HEIGHT = 302;
	
	private ImageButtonCustom getLifeButton;
	private ImageButtonCustom closeButton;
	
    /**
     * Here the window's own title shows title, while dialogTitle stays unset, so initialize builds
     * the title label from a null field.
     */
    public DialogGetLife(String title, Skin skin) {
    	    super(title, skin);
    			this.skin = skin;
    			initialize();
    	}
	

	public DialogGetLife(String dialogTitle, Skin skin, String styleName) {
	       super("",   skin.get(styleName, WindowStyle.class));	
			this.dialogTitle = dialogTitle;
			setSkin(skin);
			this.skin = skin;
			initialize();
	}
	
	private void initialize() {
        setModal(true);
        setMovable(false);
        setResizable(false);

        isShowing = false;
        
        getLifeButton = new ImageButtonCustom(skin, "watch_video_reward_blue");
        closeButton = new ImageButtonCustom(skin, "close");
        
        Label cLabel = new Label(dialogTitle, skin, "white-36");
        Label cLabel2 = new Label("Watch video ad and get extra life", skin, "white-18");
        Image imgLife = new Image(skin, "img-extralife");
        
        Table table2 = new Table();
        table2.setFillParent(true);
        table2.add(closeButton).expand().top().right();
        
        getContentTable().add(cLabel).top().expand().padTop(35);
        getContentTable().row();
        
        getContentTable().add(cLabel2).padBottom(10).expand();
        
        getContentTable().row();
        
        getContentTable().add(imgLife).padBottom(10).center();
        
        getContentTable().addActor(table2);

        
        getButtonTable().padBottom(35);
        getButtonTable().add(getLifeButton).spaceRight(100);
        
        // the close button only shows up after a short delay
        closeButton.setVisible(false);
    	// The task fires once, 2 seconds after construction rather than after the dialog is shown.
    	// A dialog shown later than that has its close button visible at once.
    	Timer.schedule(new Timer.Task() {
    		@Override
    		public void run() {
    			closeButton.setVisible(true);
    		}
    	}, 2);
        
   }
	
	@Override
	public float getPrefWidth() {
		return YESNODIALOG_WIDTH;
	}
	
	@Override
	public float getPrefHeight() {
		return YESNODIALOG_HEIGHT;
	}

	@Override
	public DialogGetLife text (String text) {
		super.text(new Label(text, skin));
		return this;
	}
	
	public void setGetLifeButtonListener(InputListener inputListener) {
		getLifeButton.addListener(inputListener);
	}
	
	public void setCloseButtonListener(InputListener inputListener) {
		closeButton.addListener(inputListener);
	}

	/**
	 * Called when the video flow reports a completed view; it only hides the dialog and resets the
	 * flag, and grants nothing itself.
	 */
	@Override
	public void rewardUserForCompletedVideo() {
		hide();
		isShowing = false;
	}

}
