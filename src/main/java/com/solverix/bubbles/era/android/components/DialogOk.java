/*
 * Shows a modal message with a title, wrapped body text and a yes button. The yes and close
 * buttons both hide the dialog and clear isShowing themselves, so callers need not wire any
 * listener.
 */
package com.solverix.bubbles.era.android.components;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

public class DialogOk extends Dialog{
	public Boolean isShowing;
    private String dialogTitle;
    private String dialogText;
	private Skin skin;
	public final static float YESNODIALOG_WIDTH = 643; 
	public final static float YESNODIALOG_HEIGHT = 302;
	
    /**
     * Here the window title shows title, while dialogTitle and dialogText stay unset, so the
     * labels are built from null fields.
     */
    public DialogOk(String title, Skin skin) {
    	    super(title, skin);
    			this.skin = skin;
    			initialize();
    	}
	

	public DialogOk(String dialogTitle, String dialogText, Skin skin, String styleName) {
	       super("",   skin.get(styleName, WindowStyle.class));	
			this.dialogTitle = dialogTitle;
			this.dialogText = dialogText;
			setSkin(skin);
			this.skin = skin;
			initialize();
	}
	
	private void initialize() {
        setModal(true);
        setMovable(false);
        setResizable(false);

        isShowing = false;
                
        ImageButtonCustom yesButton = new ImageButtonCustom(skin, "yes");
        ImageButtonCustom closeButton = new ImageButtonCustom(skin, "close");
        
        Label cLabel = new Label(dialogTitle, skin, "white-36");
        Label cLabel2 = new Label(dialogText, skin, "brown-20");
        
        // Wrapping takes its width from the fixed 550 cell width set when the label is added
        // below.
        cLabel2.setWrap(true); 
        cLabel2.setAlignment(Align.center);
        
        Table table = new Table();
        table.setFillParent(true);
        table.add(closeButton).expand().top().right();
        
        getContentTable().add(cLabel).top().expand().padTop(25);
        getContentTable().row();
        
        getContentTable().add(cLabel2).padTop(15).center().width(550).height(50);
        
        getContentTable().addActor(table);
        
        getButtonTable().padBottom(45);
        getButtonTable().add(yesButton).spaceRight(100);
        
        // Hiding happens on touchDown. Returning false means the listener does not claim the
        // touch, so it will not receive the matching touchUp.
        closeButton.addListener(new InputListener() { 
			  @Override
			  public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				  hide();
				  isShowing = false;
		          return false;
			  }
		  });
        
        yesButton.addListener(new InputListener() {
  		  @Override
  		  public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
  			  hide();
  			  isShowing = false;
  	          return false;
  		  }
  	  });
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
	public DialogOk text (String text) {
		super.text(new Label(text, skin));
		return this;
	}

}
