/*
 * Shows a modal pause menu: a title, a row of shop, levels, replay and play buttons, and report
 * and close buttons in the top corners. Unlike DialogOk, no button has behaviour of its own. The
 * caller attaches every action through the matching set...Listener method, which adds the listener
 * alongside any already attached.
 */
package com.solverix.bubbles.era.android.components;

import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class DialogPause extends Dialog{
	/**
	 * Set false at construction and never set true here, so callers must keep it current.
	 */
	public Boolean isShowing;
    private String dialogTitle;
	private Skin skin;
	public final static float YESNODIALOG_WIDTH = 643; 
	public final static float YESNODIALOG_HEIGHT = 302;
	
	private ImageButtonCustom playButton;
	private ImageButtonCustom replayButton;
	private ImageButtonCustom listButton;
	private ImageButtonCustom shopButton;
	private ImageButtonCustom closeButton;
	private ImageButtonCustom reportButton;
	
    /**
     * Here the window's own title shows title, while dialogTitle stays unset, so the title label
     * is built from a null field.
     */
    public DialogPause(String title, Skin skin) {
    	    super(title, skin);
    			this.skin = skin;
    			initialize();
    	}
	

	public DialogPause(String dialogTitle, Skin skin, String styleName) {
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
        
        playButton = new ImageButtonCustom(skin, "play");
        replayButton = new ImageButtonCustom(skin, "replay");
        listButton = new ImageButtonCustom(skin, "levels");
        shopButton = new ImageButtonCustom(skin, "shop");
        closeButton = new ImageButtonCustom(skin, "close");
        reportButton = new ImageButtonCustom(skin, "report");
        
        Label cLabel = new Label(dialogTitle, skin, "white-36");
     
        // Overlay table filling the content table. Report sits top-left, inset 40 from the top and
        // 30 from the left; close sits top-right. Both cells expand, which pushes them into
        // opposite corners.
        Table table = new Table();
        table.setFillParent(true);
        table.add(reportButton).expand().top().left().pad(40,30,0,0);
        table.add(closeButton).expand().top().right();
        
        getContentTable().add(cLabel).top().expand().padTop(30);
        
        getContentTable().addActor(table);
        
        // The buttons run left to right as shop, levels, replay and play, 50 apart, with play held
        // 30 in from the right edge.
        getButtonTable().padBottom(70);
        getButtonTable().add(shopButton).spaceRight(50);
        getButtonTable().add(listButton).spaceRight(50);
        getButtonTable().add(replayButton).spaceRight(50);
        getButtonTable().add(playButton).padRight(30);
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
	public DialogPause text (String text) {
		super.text(new Label(text, skin));
		return this;
	}
	
	public void setReplayButtonListener(InputListener inputListener) {
		replayButton.addListener(inputListener);
	}
	
	public void setPlayButtonListener(InputListener inputListener) {
		playButton.addListener(inputListener);
	}
	
	public void setListButtonListener(InputListener inputListener) {
		listButton.addListener(inputListener);
	}
	
	public void setShopButtonListener(InputListener inputListener) {
		shopButton.addListener(inputListener);
	}
	
	public void setCloseButtonListener(InputListener inputListener) {
		closeButton.addListener(inputListener);
	}
	
	public void setReportButtonListener(InputListener inputListener) {
		reportButton.addListener(inputListener);
	}

}
