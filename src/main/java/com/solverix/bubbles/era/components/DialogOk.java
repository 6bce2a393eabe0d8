/*
 * Modal message box with a title label, a wrapped message, a yes button below and a close button
 * in the corner. Both buttons hide the dialog and clear isShowing when touched.
 */
package com.solverix.bubbles.era.components;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Align;

public class DialogOk extends Dialog {
    public static final float YESNODIALOG_WIDTH = 643;
    public static final float YESNODIALOG_HEIGHT = 302;
    public Boolean isShowing;

    private Skin skin;

    private String dialogTitle;
    private String dialogText;

    /**
     * Uses the skin's default window style and puts the title on the window itself; dialogTitle
     * and dialogText stay null on this path.
     */
    public DialogOk (String title,Skin skin) {
        super(title, skin);
        this.skin = skin;

        initialize();
    }

    /**
     * Uses the named window style with an empty window title and draws the title as a label inside
     * the content table.
     */
    public DialogOk (String title,String text,Skin skin,String windowStyleName) {
        super("", skin.get(windowStyleName, Window.WindowStyle.class));
        this.dialogTitle = title;
        this.dialogText = text;
        setSkin(skin);
        this.skin = skin;

        initialize();
    }

    private void initialize() {
        setModal(true);
        setMovable(false);
        setResizable(false);

        // The button listeners below also set it to false; nothing in this class sets it to true.
        isShowing = false;

        ImageButtonCustom yesButton = new ImageButtonCustom(skin, "yes");
        ImageButtonCustom closeButton = new ImageButtonCustom(skin, "close");

        Label dialogTitleLabel = new Label(dialogTitle, skin, "white-36");
        Label dialogMessageLabel = new Label(dialogText, skin, "brown-20");


        Table closeButtonTable = new Table();
        closeButtonTable.setFillParent(true);

        closeButtonTable.add(closeButton).expand().top().right();

        getContentTable().add(dialogTitleLabel).top().expand().padTop(25);
        getContentTable().row();
        // Fixed 550 by 50 cell; wrapping and centre alignment keep long messages within that
        // width.
        getContentTable().add(dialogMessageLabel).padTop(15).center().width(550).height(50);
        dialogMessageLabel.setWrap(true);
        dialogMessageLabel.setAlignment(Align.center);
        getContentTable().addActor(closeButtonTable);

        getButtonTable().padBottom(45);
        getButtonTable().add(yesButton).spaceRight(100);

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
    public DialogOk text(String text) {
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
