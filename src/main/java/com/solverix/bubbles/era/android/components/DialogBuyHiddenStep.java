/*
 * Sells hidden-step powerups from a fixed-size modal dialog that offers four choices: one or five
 * steps for in-game coins, a store pack, or one step for a finished video ad. Every choice raises
 * the count in the shared GameData, shows the new count on the caller's use button and writes
 * GameData to file. The coin choices also lower the coin balance and refresh the caller's coin
 * label. Store results arrive later through the PurchaseListener registered with the game, and
 * video rewards arrive through the VideoAdsCallback this class implements; neither path checks
 * whether the dialog is on screen. Closing is left to the caller, who attaches a listener to the
 * close button.
 */
package com.solverix.bubbles.era.android.components;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Align;
import com.solverix.bubbles.era.android.IabInterface;
import com.solverix.bubbles.era.android.VideoAdsCallback;
import com.solverix.bubbles.era.android.game.Assets;
import com.solverix.bubbles.era.android.game.GameData;
import com.solverix.bubbles.era.android.screens.DirectedGame;
import com.solverix.bubbles.era.android.util.AudioManager;
import com.solverix.bubbles.era.android.util.MethodsHelper;

public class DialogBuyHiddenStep extends Dialog implements VideoAdsCallback {

    private ImageButtonCustom hiddenStep1Button;
    private ImageButtonCustom hiddenStep5Button;
    private ImageButtonCustom hiddenStepPayButton;
    private ImageButtonCustom hiddenStepVideoAdButton;

    private String dialogTitle = "Hidden Step Missing";
    private Skin skin;
    private GameData gameData;
    private DirectedGame game;
    private DialogOk dialogOk;

    /**
     * Both widgets belong to the caller; this dialog only rewrites their text, the hidden-step
     * count on buttonUseHiddenStep and the coin total on txtCoins.
     */
    private TextButton buttonUseHiddenStep;
    private TextButton txtCoins;
    /**
     * Set to false in initialize and never changed again by this class, so callers must keep it in
     * step with showing and hiding.
     */
    public Boolean isShowing;
    private Stage stage;

    /**
     * The five-pack costs 500 coins instead of 5 x 110 = 550. BUY_VALUE is the number of steps
     * added per store purchase, and VIDEO_AD_VALUE is the number added per completed video.
     */
    public static final int HIDDEN_STEP_1_COINS = 110;
    public static final int HIDDEN_STEP_5_COINS = 500;
    public static final int HIDDEN_STEP_BUY_VALUE = 15;
    public static final int HIDDEN_STEP_VIDEO_AD_VALUE = 1;

    public DialogBuyHiddenStep(Skin skin, Stage stage, DirectedGame game, GameData gData,TextButton buttonUseHiddenStep, TextButton txtCoins) {
        // The window title is left empty; the visible title is a Label that initialize adds to the
        // content table.
        super("", skin.get("dialog-shop-powerups", Window.WindowStyle.class));
        setSkin(skin);
        this.skin = skin;
        gameData = gData;
        this.game = game;
        this.buttonUseHiddenStep = buttonUseHiddenStep;
        this.txtCoins = txtCoins;
        this.stage = stage;
        initialize();
    }

    /**
     * The constructor calls this once; closeButton stays null until it runs, and
     * setCloseButtonListener depends on it.
     */
    private void initialize () {
        setModal(true);
        setMovable(false);
        setResizable(false);
        isShowing = false;

        hiddenStep1Button = new ImageButtonCustom(skin, "hidden_1");
        hiddenStep5Button = new ImageButtonCustom(skin, "hidden_5");
        hiddenStepVideoAdButton = new ImageButtonCustom(skin, "hidden_video");
        hiddenStepPayButton = new ImageButtonCustom(skin, "hidden_pay");


        closeButton = new ImageButtonCustom(skin, "close");

        Label titleLabel = new Label(dialogTitle, skin,"white-36");

        // The close button sits in a fill-parent table added with addActor rather than as a cell,
        // so it overlays the content area at the top-right corner and does not push the title
        // aside.
        Table tableCoin = new Table();
        tableCoin.setFillParent(true);
        tableCoin.add(closeButton).expand().top().right();

        getContentTable().add(titleLabel).top().expand().padTop(30);
        getContentTable().addActor(tableCoin);

        // The four offers form one left-aligned row, 35 in from the left edge and 20 apart, with
        // 60 of padding below.
        getButtonTable().align(Align.left);
        getButtonTable().padBottom(60);
        getButtonTable().add(hiddenStep1Button).spaceRight(20).padLeft(35);
        getButtonTable().add(hiddenStep5Button).spaceRight(20);
        getButtonTable().add(hiddenStepPayButton).spaceRight(20);
        getButtonTable().add(hiddenStepVideoAdButton).spaceRight(20);


        addButtonListeners();
        // Every new dialog registers its own listener with the game, and nothing here removes it,
        // so store results are still handled after the dialog is hidden.
        game.addPurchaseListener(new PurchaseListened());
    }

    @Override
    public DialogBuyHiddenStep text(String text) {
        super.text(new Label(text, skin));
        return this;
    }

    private void addButtonListeners(){
        hiddenStep1Button.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Example: with 250 coins, one step costs 110, leaving 140 and adding one to the
                // count; with 100 coins the error dialog opens and nothing changes.
                if (gameData.getCoins() >= HIDDEN_STEP_1_COINS) {
                    gameData.setCoins(gameData.getCoins() - HIDDEN_STEP_1_COINS);
                    gameData.setPowerupHiddenStep(gameData.getPowerupHiddenStep() + 1);
                    txtCoins.setText(Integer.toString(gameData.getCoins()));
                    buttonUseHiddenStep.setText(Integer.toString(gameData.getPowerupHiddenStep()));
                    AudioManager.instance.play(Assets.instance.sounds.powerupUse);
                    // Saving comes last, after both the coin charge and the new count are set, so
                    // the written file holds both changes together.
                    MethodsHelper.instance.writeGameDataToFile(gameData);
                } else {
                    createOkDialog("Coins Missing","You don't have enough coins to buy this item !");
                }
            }
        });

        hiddenStep5Button.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Exactly 500 coins is enough; 499 opens the error dialog and leaves coins and
                // count unchanged.
                if (gameData.getCoins() >= HIDDEN_STEP_5_COINS) {
                    gameData.setCoins(gameData.getCoins() - HIDDEN_STEP_5_COINS);
                    gameData.setPowerupHiddenStep(gameData.getPowerupHiddenStep() + 5);
                    txtCoins.setText(Integer.toString(gameData.getCoins()));
                    buttonUseHiddenStep.setText(Integer.toString(gameData.getPowerupHiddenStep()));
                    AudioManager.instance.play(Assets.instance.sounds.powerupUse);
                    MethodsHelper.instance.writeGameDataToFile(gameData);
                } else {
                    createOkDialog("Coins Missing","You don't have enough coins to buy this item !");
                }
            }
        });

        hiddenStepPayButton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // This only starts the store flow; the steps are added later in
                // PurchaseListened.onPurchase when a SKU_HIDDEN_STEP result arrives.
                game.purchaseManager.purchase(IabInterface.PURCHASE_TYPE.SKU_HIDDEN_STEP.value);
            }
        });

        hiddenStepVideoAdButton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The dialog passes itself as the callback, so a completed video is credited
                // through rewardUserForCompletedVideo; a false return means no ad was shown and
                // nothing is granted.
                if (!game.myUnityVideoAdsHandler.showVideoAd(DialogBuyHiddenStep.this)) {
                    createOkDialog("Video offer unavailable","No offer available. Please try again later!");
                }
            }
        });
    }

    /**
     * Adds a listener rather than replacing one, so each call stacks another handler on the close
     * button.
     */
    public void setCloseButtonListener(InputListener inputListener) {
        closeButton.addListener(inputListener);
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

    class PurchaseListened implements DirectedGame.PurchaseListener {

        @Override
        public void onPurchase(IabInterface.PURCHASE_TYPE type) {
            switch (type) {
                case SKU_HIDDEN_STEP:
                    gameData.setPowerupHiddenStep(gameData.getPowerupHiddenStep() + HIDDEN_STEP_BUY_VALUE);
                    buttonUseHiddenStep.setText(Integer.toString(gameData.getPowerupHiddenStep()));
                    MethodsHelper.instance.writeGameDataToFile(gameData);
                    AudioManager.instance.play(Assets.instance.sounds.upgradeItem);
                    break;
                case ERROR:
                    createOkDialog("Error purchasing","Purchase failed");
                    break;

            }
        }
    }

    @Override
    public void rewardUserForCompletedVideo() {
        gameData.setPowerupHiddenStep(gameData.getPowerupHiddenStep() + HIDDEN_STEP_VIDEO_AD_VALUE);
        buttonUseHiddenStep.setText(Integer.toString(gameData.getPowerupHiddenStep()));
        MethodsHelper.instance.writeGameDataToFile(gameData);
    }

    /**
     * Each call replaces dialogOk with a new DialogOk and shows it on the constructor's stage only
     * while the new dialog's isShowing flag is false, setting the flag before show.
     */
    private void createOkDialog(String title, String text) {
        dialogOk = new DialogOk(title, text, skin,"dialog-small");
        if (!dialogOk.isShowing) {
            dialogOk.isShowing = true;
            dialogOk.show(stage);
        }
    }
}
