/*
 * Sells shield powerups from a modal dialog with four offers: one or five shields paid in coins, a
 * store pack, or one shield per finished video ad. Coin purchases are checked and charged against
 * the shared GameData, shown on the caller's coin label and shield button, and then saved to file.
 * Store and video rewards arrive later through the registered PurchaseListener and through the
 * VideoAdsCallback this class implements; both update the count and save without touching coins.
 * The caller supplies the close behaviour through setCloseButtonListener.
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

public class DialogBuyShield extends Dialog implements VideoAdsCallback {

    private ImageButtonCustom shield1Button;
    private ImageButtonCustom shield5Button;
    private ImageButtonCustom shieldPayButton;
    private ImageButtonCustom shieldVideoAdButton;

    private String dialogTitle = "Shield Missing";
    private Skin skin;
    private GameData gameData;
    private DirectedGame game;
    private DialogOk dialogOk;

    /**
     * These are the caller's widgets; the dialog only sets their text, the shield count on
     * buttonUseShield and the coin total on txtCoins.
     */
    private TextButton buttonUseShield;
    private TextButton txtCoins;
    /**
     * Only initialize assigns it, setting it to false, so keeping it accurate is the caller's job.
     */
    public Boolean isShowing;
    private Stage stage;

    /**
     * The pack of five at 500 coins saves 50 over five single buys at 110 each. A store purchase
     * adds SHIELD_BUY_VALUE = 15 shields and a finished video adds SHIELD_VIDEO_AD_VALUE = 1.
     */
    public static final int SHIELD_1_COINS = 110;
    public static final int SHIELD_5_COINS = 500;
    public static final int SHIELD_BUY_VALUE = 15;
    public static final int SHIELD_VIDEO_AD_VALUE = 1;

    public DialogBuyShield(Skin skin, Stage stage, DirectedGame game, GameData gData,TextButton buttonUseShield, TextButton txtCoins) {
        // The window title stays empty; the shown title is the Label built in initialize.
        super("", skin.get("dialog-shop-powerups", Window.WindowStyle.class));
        setSkin(skin);
        this.skin = skin;
        gameData = gData;
        this.game = game;
        this.buttonUseShield = buttonUseShield;
        this.txtCoins = txtCoins;
        this.stage = stage;
        initialize();
    }

    /**
     * Runs once from the constructor; closeButton is null until this assigns it.
     */
    private void initialize () {
        setModal(true);
        setMovable(false);
        setResizable(false);
        isShowing = false;

        shield1Button = new ImageButtonCustom(skin, "shield_1");
        shield5Button = new ImageButtonCustom(skin, "shield_5");
        shieldVideoAdButton = new ImageButtonCustom(skin, "shield_video");
        shieldPayButton = new ImageButtonCustom(skin, "shield_pay");


        closeButton = new ImageButtonCustom(skin, "close");

        Label titleLabel = new Label(dialogTitle, skin,"white-36");

        // The fill-parent overlay pins the close button to the content area's top-right corner
        // outside the table's cell layout, so the title stays centred.
        Table tableCoin = new Table();
        tableCoin.setFillParent(true);
        tableCoin.add(closeButton).expand().top().right();

        getContentTable().add(titleLabel).top().expand().padTop(30);
        getContentTable().addActor(tableCoin);

        // The four offers form one left-aligned row with 35 of left padding, 20 between buttons
        // and 60 of padding below.
        getButtonTable().align(Align.left);
        getButtonTable().padBottom(60);
        getButtonTable().add(shield1Button).spaceRight(20).padLeft(35);
        getButtonTable().add(shield5Button).spaceRight(20);
        getButtonTable().add(shieldPayButton).spaceRight(20);
        getButtonTable().add(shieldVideoAdButton).spaceRight(20);


        addButtonListeners();

        // Every new dialog adds its own listener to the game, and nothing here takes it off again,
        // so results keep arriving while the dialog is hidden.
        game.addPurchaseListener(new PurchaseListened());
    }

    @Override
    public DialogBuyShield text(String text) {
        super.text(new Label(text, skin));
        return this;
    }

    private void addButtonListeners(){
        shield1Button.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Example: exactly 110 coins buys one shield and leaves 0; 109 coins opens the
                // error dialog instead.
                if (gameData.getCoins() >= SHIELD_1_COINS) {
                    gameData.setCoins(gameData.getCoins() - SHIELD_1_COINS);
                    gameData.setPowerupShield(gameData.getPowerupShield() + 1);
                    txtCoins.setText(Integer.toString(gameData.getCoins()));
                    buttonUseShield.setText(Integer.toString(gameData.getPowerupShield()));
                    AudioManager.instance.play(Assets.instance.sounds.powerupUse);
                    MethodsHelper.instance.writeGameDataToFile(gameData);
                } else {
                    createOkDialog("Coins Missing","You don't have enough coins to buy this item !");
                }
            }
        });

        shield5Button.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // With 620 coins the five-pack leaves 120 and adds five shields; the save comes
                // after both changes are made.
                if (gameData.getCoins() >= SHIELD_5_COINS) {
                    gameData.setCoins(gameData.getCoins() - SHIELD_5_COINS);
                    gameData.setPowerupShield(gameData.getPowerupShield() + 5);
                    txtCoins.setText(Integer.toString(gameData.getCoins()));
                    buttonUseShield.setText(Integer.toString(gameData.getPowerupShield()));
                    AudioManager.instance.play(Assets.instance.sounds.powerupUse);
                    MethodsHelper.instance.writeGameDataToFile(gameData);
                } else {
                    createOkDialog("Coins Missing","You don't have enough coins to buy this item !");
                }
            }
        });

        shieldPayButton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // This only asks the store to start a purchase; shields are granted in
                // PurchaseListened.onPurchase when a SKU_SHIELD result comes back.
                game.purchaseManager.purchase(IabInterface.PURCHASE_TYPE.SKU_SHIELD.value);
            }
        });

        shieldVideoAdButton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The dialog is handed over as the VideoAdsCallback, so a watched ad is credited
                // through rewardUserForCompletedVideo; a false return grants nothing and opens the
                // notice.
                if (!game.myUnityVideoAdsHandler.showVideoAd(DialogBuyShield.this)) {
                    createOkDialog("Video offer unavailable","No offer available. Please try again later!");
                }
            }
        });
    }

    /**
     * Each call stacks one more listener on the close button; the dialog does not hide itself.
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
                case SKU_SHIELD:
                    gameData.setPowerupShield(gameData.getPowerupShield() + SHIELD_BUY_VALUE);
                    buttonUseShield.setText(Integer.toString(gameData.getPowerupShield()));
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
        gameData.setPowerupShield(gameData.getPowerupShield() + SHIELD_VIDEO_AD_VALUE);
        buttonUseShield.setText(Integer.toString(gameData.getPowerupShield()));
        MethodsHelper.instance.writeGameDataToFile(gameData);
    }

    /**
     * Each call builds a fresh DialogOk in dialogOk and shows it on the stored stage only when its
     * isShowing flag is false, setting the flag first.
     */
    private void createOkDialog(String title, String text) {
        dialogOk = new DialogOk(title, text, skin,"dialog-small");
        if (!dialogOk.isShowing) {
            dialogOk.isShowing = true;
            dialogOk.show(stage);
        }
    }
}
