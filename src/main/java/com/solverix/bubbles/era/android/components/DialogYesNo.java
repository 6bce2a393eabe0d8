/*
 * A modal confirmation dialog showing a title, a wrapped and centred message, yes and no buttons,
 * and a close button in the top-right corner. Callers attach listeners to each of the three
 * buttons, since the class adds nothing beyond their press animation. The preferred size is fixed
 * at 643 by 302.
 */
package com.solverix.bubbles.era.android.components;

import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

public class DialogYesNo extends Dialog {

    public static final float YESNODIALOG_WIDTH = 643;
    public static final float YESNODIALOG_HEIGHT = 302;
    /**
     * initialize sets this to false and this class never changes it again.
     */
    public Boolean isShowing;
    private ImageButtonCustom yesButton;
    private ImageButtonCustom noButton;
    private ImageButtonCustom closeButton;
    private String dialogTitle;
    private String dialogText;
    private Skin skin;

    /**
     * This constructor leaves dialogTitle and dialogText unassigned, and initialize builds its two
     * labels from those fields.
     */
    public DialogYesNo(String title, Skin skin) {
        super(title, skin);
        this.skin = skin;
        initialize();
    }

    public DialogYesNo(String title, String text, Skin skin, String windowStyleName) {

        // The window gets an empty title, and the title and message are shown by labels built in
        // initialize.
        super("", skin.get(windowStyleName, WindowStyle.class));

        this.dialogTitle = title;
        this.dialogText = text;
        this.setSkin(skin);

        this.skin = skin;
        // initialize reads dialogTitle, dialogText and skin, so all three are assigned first.
        initialize();

    }

    private void initialize() {
        this.setModal(true);
        this.setMovable(false);
        this.setResizable(false);

        isShowing = false;

        yesButton = new ImageButtonCustom(skin,"yes");
        noButton = new ImageButtonCustom(skin,"no");
        closeButton = new ImageButtonCustom(skin,"close");

        Label title = new Label(dialogTitle, skin, "white-36");
        Label text = new Label(dialogText, skin, "brown-20");


        // This table fills the content table as an overlay, so the close button sits in the
        // top-right corner no matter how the title and text cells are laid out.
        Table mainTable = new Table();
        mainTable.setFillParent(true);
        mainTable.add(closeButton).expand().top().right();

        this.getContentTable().add(title).top().expand().padTop(30);
        this.getContentTable().row();
        // The fixed width of 550 lets the wrapped label work out its line breaks, and the height
        // stays at 50 whatever the text length.
        this.getContentTable().add(text).padTop(15).center().width(550).height(50);
        text.setWrap(true);
        text.setAlignment(Align.center);

        this.getContentTable().addActor(mainTable);

        // spaceRight sets a 100 px gap between yes and no.
        this.getButtonTable().padBottom(45);
        this.getButtonTable().add(yesButton).spaceRight(100);
        this.getButtonTable().add(noButton);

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

    /**
     * Appends one more default-style label after those built in initialize and returns this for
     * chaining.
     */
    public DialogYesNo text(String text) {
        super.text(new Label(text, skin));
        return this;
    }

    public float getPrefWidth() {
        return YESNODIALOG_WIDTH;
    }
    public float getPrefHeight() {
        return YESNODIALOG_HEIGHT;
    }


}
