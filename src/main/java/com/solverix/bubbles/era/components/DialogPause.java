/*
 * Modal pause menu with a title, a row of shop, levels, replay and play buttons, and report and
 * close buttons in the top corners. The dialog only lays the buttons out and gives none of them
 * any behaviour. Every action comes from listeners the caller attaches through the setters.
 */
package com.solverix.bubbles.era.components;

import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class DialogPause extends Dialog {
    public static final float YESNODIALOG_WIDTH = 643;
    public static final float YESNODIALOG_HEIGHT = 302;
    /**
     * Set to false in initialize; nothing else in this class changes it.
     */
    public Boolean isShowing;

    private Skin skin;

    private String dialogTitle;

    private ImageButtonCustom playButton;
    private  ImageButtonCustom replayButton;
    private ImageButtonCustom listButton;
    private ImageButtonCustom shopButton;
    private ImageButtonCustom reportButton;
    private ImageButtonCustom closeButton;

    /**
     * Uses the default window style with the title on the window; dialogTitle stays null on this
     * path.
     */
    public DialogPause (String title,Skin skin) {
        super(title, skin);
        this.skin = skin;

        initialize();
    }

    public DialogPause (String title,Skin skin,String windowStyleName) {
        super("", skin.get(windowStyleName, Window.WindowStyle.class));
        this.dialogTitle = title;
        setSkin(skin);
        this.skin = skin;

        initialize();
    }

    private void initialize() {
        setModal(true);
        setMovable(false);
        setResizable(false);

        isShowing = false;

        playButton  = new ImageButtonCustom(skin, "play");
        replayButton  = new ImageButtonCustom(skin, "replay");
        listButton  = new ImageButtonCustom(skin, "levels");
        shopButton  = new ImageButtonCustom(skin, "shop");
        closeButton  = new ImageButtonCustom(skin, "close");
        reportButton  = new ImageButtonCustom(skin, "report");

        Label dialogTitleLabel = new Label(dialogTitle, skin, "white-36");

        // Overlay table that fills the dialog: the report button is pinned top-left with 40 top
        // and 30 left padding, and the close button sits top-right.
        Table closeButtonTable = new Table();
        closeButtonTable.setFillParent(true);

        closeButtonTable.add(reportButton).expand().top().left().pad(40,30,0,0);
        closeButtonTable.add(closeButton).expand().top().right();

        getContentTable().add(dialogTitleLabel).top().expand().padTop(30);
        getContentTable().addActor(closeButtonTable);


        // Buttons are added left to right in this order; the last one gets right padding instead
        // of spacing.
        getButtonTable().padBottom(70);
        getButtonTable().add(shopButton).spaceRight(50);
        getButtonTable().add(listButton).spaceRight(50);
        getButtonTable().add(replayButton).spaceRight(50);
        getButtonTable().add(playButton).padRight(30);
    }

    @Override
    public DialogPause text(String text) {
        super.text(new Label(text, skin));
        return this;
    }

    /**
     * Each setter adds a listener without removing earlier ones, so calling it twice makes one
     * touch fire both.
     */
    public void setReplayButtonListener(InputListener listener) {
        replayButton.addListener(listener);
    }

    public void setPlayButtonListener(InputListener listener) {
        playButton.addListener(listener);
    }

    public void setListButtonListener(InputListener listener) {
        listButton.addListener(listener);
    }

    public void setShopButtonListener(InputListener listener) {
        shopButton.addListener(listener);
    }

    public void setCloseButtonListener(InputListener listener) {
        closeButton.addListener(listener);
    }

    public void setReportButtonListener(InputListener listener) {
        reportButton.addListener(listener);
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
