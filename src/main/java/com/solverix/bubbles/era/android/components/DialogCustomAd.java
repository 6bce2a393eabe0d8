/*
 * Shows a fixed-size modal promotional dialog with a title and one large download button, and its
 * close button stays hidden for the first three seconds. The dialog wires no actions of its own:
 * callers attach both the download and close behaviour through the two setter methods.
 */
package com.solverix.bubbles.era.android.components;

import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.solverix.bubbles.era.android.game.GameData;
import com.solverix.bubbles.era.android.screens.DirectedGame;

public class DialogCustomAd extends Dialog {

    private ImageButtonCustom dialogDownloadButton;

    private String dialogTitle = "New Bubbles Adventures";
    private Skin skin;
    private GameData gameData;
    private DirectedGame game;
    private DialogOk dialogOk;

    private TextButton buttonUseShield;
    private TextButton txtCoins;
    public Boolean isShowing;
    private Stage stage;

    public static final int SHIELD_1_COINS = 110;
    public static final int SHIELD_5_COINS = 500;
    public static final int SHIELD_BUY_VALUE = 15;
    public static final int SHIELD_VIDEO_AD_VALUE = 1;

    public DialogCustomAd(Skin skin, Stage stage, DirectedGame game) {
        super("", skin.get("dialog-custom-ad", Window.WindowStyle.class));
        setSkin(skin);
        this.skin = skin;
        gameData = gameData;
        this.game = game;
        this.buttonUseShield = buttonUseShield;
        this.txtCoins = txtCoins;
        this.stage = stage;
        initialize();
    }

    private void initialize () {
        setModal(true);
        setMovable(false);
        setResizable(false);
        isShowing = false;

        closeButton = new ImageButtonCustom(skin, "close");
        dialogDownloadButton = new ImageButtonCustom(skin, "custom_ad_button");

        // the close button only appears after a short delay
        closeButton.setVisible(false);
        // The countdown starts when the dialog is constructed, not when it is shown, so if the
        // dialog is shown more than three seconds after construction the close button is already
        // visible.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                closeButton.setVisible(true);
            }
        }, 3.0F);


        Label titleLabel = new Label(dialogTitle, skin,"white-36");

        // tableCoin is added after tableButton, so it is drawn over it and receives touches first
        // where the two overlap.
        Table tableCoin = new Table();
        tableCoin.setFillParent(true);
        tableCoin.add(closeButton).expand().top().right();

        Table tableButton = new Table();
        tableButton.setFillParent(true);
        // The padTop of 100 pushes the centred download button down, clear of the title.
        tableButton.add(dialogDownloadButton).padTop(100);

        getContentTable().add(titleLabel).top().expand().padTop(30);
        getContentTable().addActor(tableButton);
        getContentTable().addActor(tableCoin);



        getButtonTable().align(Align.left);
        getButtonTable().padBottom(60);

    }

    /**
     * Adds rather than replaces, so repeated calls stack handlers; the close button does not hide
     * the dialog by itself.
     */
    public void setCloseButtonListener(InputListener inputListener) {
        closeButton.addListener(inputListener);
    }

    /**
     * The listener is attached to the download button, not to the dialog's background.
     */
    public void setBackgroundClickListener(InputListener inputListener) {
        dialogDownloadButton.addListener(inputListener);
    }

    @Override
    public DialogCustomAd text(String text) {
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

    public static final float YESNODIALOG_WIDTH = 939;
    public static final float YESNODIALOG_HEIGHT = 477;

    private ImageButtonCustom closeButton;
}
