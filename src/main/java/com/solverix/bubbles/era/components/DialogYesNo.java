/*
 * Builds a modal yes/no confirmation dialog with a styled title, a wrapped centred message, yes
 * and no buttons and a close button in the top-right corner. Both constructors end in initialize,
 * which builds the widgets from the stored skin, title and text. Callers react to choices by
 * adding listeners to the three buttons. The preferred size is fixed at 643 by 302.
 */
package com.solverix.bubbles.era.components;

import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Align;

public class DialogYesNo extends Dialog {

    public static final float YESNODIALOG_WIDTH = 643;
    public static final float YESNODIALOG_HEIGHT = 302;

    private String dialogTitle;
    private String dialogText;

    private Skin skin;

    /**
     * Only set to false here; any later updates are left to code outside this class.
     */
    public Boolean isShowing;

    private ImageButtonCustom yesButton;
    private ImageButtonCustom noButton;
    private ImageButtonCustom closeButton;

    public DialogYesNo(String title, Skin skin) {
        // Passes the title to the window's own title bar and leaves dialogTitle and dialogText
        // unset, so the labels built in initialize get no text from them.
        super(title, skin);
        this.skin = skin;
        initialize();
    }

    public DialogYesNo(String title, String text, Skin skin, String windowStyleName) {
        // The window title is left empty; the given title is drawn by the label made in
        // initialize.
        super("", skin.get(windowStyleName, Window.WindowStyle.class));
        dialogTitle = title;
        dialogText = text;
        setSkin(skin);
        this.skin = skin;

        initialize();
    }

    private void initialize() {
        setModal(true);
        setMovable(false);
        setResizable(false);
        isShowing = false;

        yesButton = new ImageButtonCustom(skin, "yes");
        noButton = new ImageButtonCustom(skin, "no");
        closeButton = new ImageButtonCustom(skin, "close");

        Label dialogTitleLabel = new Label(dialogTitle, skin, "white-36");
        Label dialogMessageLabel = new Label(dialogText, skin, "brown-20");

        // This table fills the content table and is added as a child actor, not a cell, so the
        // close button floats in the top-right corner over the title and message.
        Table closeButtonTable = new Table();
        closeButtonTable.setFillParent(true);
        closeButtonTable.add(closeButton).expand().top().right();

        getContentTable().add(dialogTitleLabel).top().expand().padTop(30);
        getContentTable().row();
        // The message area is 550 wide and 50 high; with wrapping and centring, longer text breaks
        // into centred lines within it.
        getContentTable().add(dialogMessageLabel).padTop(15).center().width(550).height(50);
        dialogMessageLabel.setWrap(true);
        dialogMessageLabel.setAlignment(Align.center);
        getContentTable().addActor(closeButtonTable);
        getButtonTable().padBottom(45);
        // Leaves 100 pixels between the yes and no buttons.
        getButtonTable().add(yesButton).spaceRight(100);
        getButtonTable().add(noButton);
    }

    public void setYesButtonListener(InputListener listener) {
        yesButton.addListener(listener);
    }

    public void setNoButtonListener(InputListener listener) {
        noButton.addListener(listener);
    }

    public void setCloseButtonListener(InputListener listener) {
        closeButton.addListener(listener);
    }

    @Override
    public DialogYesNo text(String text) {
        // Uses the skin's default Label style and returns this for chaining.
        super.text(new Label(text, skin));
        return this;
    }

    @Override
    public float getPrefWidth() {
        return YESNODIALOG_WIDTH;
    }

    @Override
    public float getPrefHeight() {
        return YESNODIALOG_HEIGHT;
    }

}
