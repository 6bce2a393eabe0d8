/*
 * Shows one of nine fixed tutorial tips in a modal dialog, picked by a 1-based message number. The
 * constructor first fills infoPanelsInfo and then calls initialize, which looks up the chosen
 * entry for its title, image and message. That order is required because initialize reads the
 * array. The close button is the only control and is wired to the caller's okListener.
 */
package com.solverix.bubbles.era.android.components;

import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

public class DialogInfoPanel extends Dialog{
    /**
     * One tip: its title text, the name of a skin drawable to display, and its message text.
     */
    private class InfoPanelInfo {
    	String title;
    	String skinImage;
    	String message;
    }

    /**
     * Entries are added in a fixed order, so index messageNumber-1 holds tip number messageNumber.
     */
    public Array<InfoPanelInfo> infoPanelsInfo;
    
	public Boolean isShowing;
	private Skin skin;
	public final static float YESNODIALOG_WIDTH = 643; 
	public final static float YESNODIALOG_HEIGHT = 302;
	private InputListener okListener;
	/**
	 * Valid range is 1 to 9. 0 or a value above 9 makes the Array lookup in initialize throw an
	 * index exception during construction.
	 */
	private int messageNumber;
	
	public DialogInfoPanel(int messageNumber, Skin skin, String styleName, InputListener okListener) {
	       super("",   skin.get(styleName, WindowStyle.class));	
			setSkin(skin);
			this.skin = skin;
			this.okListener = okListener;
			this.messageNumber = messageNumber;
			this.popilateInfoPanelsInfo();
			this.initialize();
	}

	private void initialize() {
        setModal(true);
        setMovable(false);
        setResizable(false);
        
        isShowing = false;
        
        // messageNumber is 1-based
        Image imgC = new Image(skin.getDrawable(infoPanelsInfo.get(messageNumber-1).skinImage));
        ImageButtonCustom closeButton = new ImageButtonCustom(skin, "close");
        Label cLabel = new Label(infoPanelsInfo.get(messageNumber-1).title, skin, "white-36");
        Label cLabel2 = new Label(infoPanelsInfo.get(messageNumber-1).message, skin, "brown-20");
        
        Table table2 = new Table();
        table2.setFillParent(true);
        table2.add(closeButton).expand().top().right();
        
        getContentTable().add(cLabel).top().expand().padTop(25);
        getContentTable().row();

        getContentTable().add(imgC).spaceRight(100).padTop(10);
                
        getContentTable().addActor(table2);
        
        getButtonTable().padBottom(40);
        // The message label sits in the button table, not the content table. Its cell is fixed at
        // 550 by 50, and wrapping with centred alignment lets long tips such as tip 5 break across
        // lines inside that box.
        getButtonTable().add(cLabel2).padTop(5).padBottom(30).center().width(550).height(50);
        cLabel2.setWrap(true); 
        cLabel2.setAlignment(Align.center);
        
        // No hide call is attached here, so closing the panel depends entirely on what okListener
        // does.
        closeButton.addListener(okListener);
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
	public DialogInfoPanel text (String text) {
		super.text(new Label(text, skin));
		return this;
	}

	/**
	 * Builds a fresh list on each construction; the order of the adds at the end defines the
	 * message numbers 1 to 9.
	 */
	private void popilateInfoPanelsInfo() {
		infoPanelsInfo = new Array<InfoPanelInfo>();
		
		InfoPanelInfo infoPanelInfo1 = new InfoPanelInfo();
		infoPanelInfo1.title = "Controls";
		infoPanelInfo1.message = "Use the left and right arrow to run and go back";
		infoPanelInfo1.skinImage = "tutorial_left_right";
		
		InfoPanelInfo infoPanelInfo2 = new InfoPanelInfo();
		infoPanelInfo2.title = "Jump";
		infoPanelInfo2.message = "Now jump and collect those coins";
		infoPanelInfo2.skinImage = "tutorial_jump";
		
		InfoPanelInfo infoPanelInfo3 = new InfoPanelInfo();
		infoPanelInfo3.title = "Kill Enemies";
		infoPanelInfo3.message = "Press the red button to shoot the monsters, and pop the bubble to kill them";
		infoPanelInfo3.skinImage = "tutorial_fire";
		
		InfoPanelInfo infoPanelInfo4 = new InfoPanelInfo();
		infoPanelInfo4.title = "Key";
		infoPanelInfo4.message = "You have collected a key, use it to open the door for the next level";
		infoPanelInfo4.skinImage = "tutorial_key";
		
		InfoPanelInfo infoPanelInfo5 = new InfoPanelInfo();
		infoPanelInfo5.title = "Hidden Step";
		infoPanelInfo5.message = "If you are stuck somewhere or something is unreachable, press the hidden steps power up button (from left) to reveal them";
		infoPanelInfo5.skinImage = "tutorial_h_steps";
		
		InfoPanelInfo infoPanelInfo6 = new InfoPanelInfo();
		infoPanelInfo6.title = "Floating Balloon";
		infoPanelInfo6.message = "Floating Balloon power up lifts you up, use them to reach high objects";
		infoPanelInfo6.skinImage = "tutorial_ballon";
		
		InfoPanelInfo infoPanelInfo7 = new InfoPanelInfo();
		infoPanelInfo7.title = "Shield";
		infoPanelInfo7.message = "Activate the shield power up and you are invincible for short time";
		infoPanelInfo7.skinImage = "tutorial_shield";
		
		InfoPanelInfo infoPanelInfo8 = new InfoPanelInfo();
		infoPanelInfo8.title = "Volcanoe";
		infoPanelInfo8.message = "Volcanoes release bubbles, use them to reach high objects";
		infoPanelInfo8.skinImage = "tutorial_voulcano";	
		
		InfoPanelInfo infoPanelInfo9 = new InfoPanelInfo();
		infoPanelInfo9.title = "Bad Mushroom";
		infoPanelInfo9.message = "Beware of the mushroom, it will mix up your movement";
		infoPanelInfo9.skinImage = "tutorial_mushroom";	
		
		infoPanelsInfo.add(infoPanelInfo1);
		infoPanelsInfo.add(infoPanelInfo2);
		infoPanelsInfo.add(infoPanelInfo3);
		infoPanelsInfo.add(infoPanelInfo4);
		infoPanelsInfo.add(infoPanelInfo5);
		infoPanelsInfo.add(infoPanelInfo6);
		infoPanelsInfo.add(infoPanelInfo7);
		infoPanelsInfo.add(infoPanelInfo8);
		infoPanelsInfo.add(infoPanelInfo9);
	}

}
