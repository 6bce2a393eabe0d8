/*
 * Modal shop dialog where the player gets balloon power-ups four ways: 110 coins for one, 500
 * coins for five, a store purchase worth 15, or a rewarded video worth 1. Coin buys are settled at
 * once inside the touch handlers. The store and video paths only start a request, and the grant
 * arrives later through PurchaseListened.onPurchase or rewardUserForCompletedVideo. Each grant
 * updates the shared GameData, refreshes the caller-owned balloon label and writes GameData to
 * file. Coin shortfalls, an unavailable video or an ERROR purchase open a small DialogOk on the
 * same stage.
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

/**
 * Implements VideoAdsCallback so the dialog itself is handed to the video handler and receives the
 * reward.
 */
public class DialogBuyBalloons extends Dialog implements VideoAdsCallback {
    private Skin skin;
    private DialogOk dialogOk;
    private GameData gameData;
    private ImageButtonCustom closeButton;
    private DirectedGame game;
    private Stage stage;
    private ImageButtonCustom balloonVideoAdButton;
    private ImageButtonCustom balloonPayButton;
    private ImageButtonCustom balloon5Button;
    private ImageButtonCustom balloon1Button;
    private String dialogTitle = "Balloon Missing";
    public static final float YESNODIALOG_WIDTH = 939.0F;
    public static final float YESNODIALOG_HEIGHT = 477.0F;
    private TextButton buttonUseBalloon, txtCoins;
    public Boolean isShowing;

    /**
     * Coin prices, where five balloons cost 500 against 550 for five single buys at 110.
     */
    public static final int BALLOON_1_COINS = 110;
    public static final int BALLOON_5_COINS = 500;
    /**
     * Balloons added by one store purchase and by one completed video.
     */
    public static final int BALLOON_BUY_VALUE = 15;
    public static final int BALLOON_VIDEO_AD_VALUE = 1;
    public DialogBuyBalloons(Skin skin, Stage stage, DirectedGame game, GameData data, TextButton buttonUseBalloon, TextButton txtCoins) {
        // The window title is left empty and the title is drawn instead as a Label in the content
        // table, while the window style comes from the skin entry dialog-shop-powerups.
        super("", skin.get("dialog-shop-powerups", Window.WindowStyle.class));
        this.setSkin(skin);
        this.skin = skin;
        this.gameData = data;
        this.game = game;
        this.buttonUseBalloon = buttonUseBalloon;
        this.txtCoins = txtCoins;
        this.stage = stage;
        initialize();
    }

    /**
     * Called once from the constructor after all fields are set, since the listeners and the
     * purchase registration use game, skin, gameData and the two labels.
     */
    private void initialize() {

        this.setModal(true);
        this.setMovable(false);
        this.setResizable(false);

        isShowing = false;

        balloon1Button = new ImageButtonCustom(skin, "balloon_1");
        balloon5Button = new ImageButtonCustom(skin, "balloon_5");
        balloonVideoAdButton = new ImageButtonCustom(skin, "balloon_video");
        balloonPayButton = new ImageButtonCustom(skin, "balloon_pay");
        closeButton = new ImageButtonCustom(skin, "close");

        Label label = new Label(dialogTitle, skin, "white-36");

        // The close button sits in its own fill-parent table added as a child actor, so it is
        // pinned to the top-right corner without taking a cell in the content table's layout.
        Table t = new Table();
        t.setFillParent(true);
        t.add(closeButton).expand().top().right();

        getContentTable().add(label).top().expand().padTop(30);
        getContentTable().addActor(t);

        // All four purchase buttons share one left-aligned row, with 35px of left padding before
        // the first and a 20px gap after each.
        getButtonTable().align(Align.left);
        getButtonTable().padBottom(60F);
        getButtonTable().add(balloon1Button).spaceRight(20f).padLeft(35f);
        getButtonTable().add(balloon5Button).spaceRight(20f);
        getButtonTable().add(balloonPayButton).spaceRight(20f);
        getButtonTable().add(balloonVideoAdButton).spaceRight(20f);

        addButtonListeners();

        //Add purchase listener
        game.addPurchaseListener(new PurchaseListened());
    }

    /**
     * Wraps the text in a Label using the skin's default label style and returns this type so
     * calls can be chained.
     */
    @Override
    public DialogBuyBalloons text(String text) {
        super.text(new Label(text, skin));
        return this;
    }

    private void addButtonListeners() {

        // Each touchDown returns true because an InputListener only gets touchUp for a press it
        // accepted, so every action here runs on release.
        balloon1Button.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                //Check if can afford purchase
                if (gameData.getCoins() >= BALLOON_1_COINS) {
                    // For example, 250 coins and 2 balloons become 140 coins and 3 balloons, while
                    // with 100 coins the check fails and nothing changes. Data is changed before
                    // the labels are refreshed and before it is written, so both show the new
                    // values.
                    gameData.setCoins(gameData.getCoins() - BALLOON_1_COINS);
                    gameData.setPowerupBalloon(gameData.getPowerupBalloon() + 1);

                    txtCoins.setText(Integer.toString(gameData.getCoins()));
                    buttonUseBalloon.setText(Integer.toString(gameData.getPowerupBalloon()));
                    AudioManager.instance.play(Assets.instance.sounds.powerupUse);
                    //Write data to file
                    MethodsHelper.instance.writeGameDataToFile(gameData);
                } else {
                    createOkDialog("Coins Missing", "You don't have enough coins to buy this item !");
                }
            }
        });

        balloon5Button.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                //Check if can afford purchase
                if (gameData.getCoins() >= BALLOON_5_COINS) {
                    // Same flow as the single balloon, but 500 coins buy 5, so exactly 500 coins
                    // is enough and leaves 0.
                    gameData.setCoins(gameData.getCoins() - BALLOON_5_COINS);
                    gameData.setPowerupBalloon(gameData.getPowerupBalloon() + 5);

                    txtCoins.setText(Integer.toString(gameData.getCoins()));
                    buttonUseBalloon.setText(Integer.toString(gameData.getPowerupBalloon()));
                    AudioManager.instance.play(Assets.instance.sounds.powerupUse);
                    //Write data to file
                    MethodsHelper.instance.writeGameDataToFile(gameData);
                } else {
                    createOkDialog("Coins Missing", "You don't have enough coins to buy this item !");
                }
            }
        });

        // Only starts a store purchase for the balloon product id, and balloons are added later
        // when the purchase manager reports the result to PurchaseListened.
        balloonPayButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                //Do purchase
                game.purchaseManager.purchase(IabInterface.PURCHASE_TYPE.SKU_BALLOON.value);
            }
        });

        balloonVideoAdButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // When showVideoAd returns false the player is told at once, and when it returns
                // true the reward comes later through rewardUserForCompletedVideo on this dialog.
                if (!game.myUnityVideoAdsHandler.showVideoAd(DialogBuyBalloons.this)) {
                    createOkDialog("Video offer unavailable", "No offer available. Please try again later!");
                }
            }
        });
    }
    /**
     * The dialog adds no close listener of its own, so hiding on the close button depends on what
     * the owner passes in here.
     */
    public void setCloseButtonListener(InputListener listener) {
        closeButton.addListener(listener);
    }



    /**
     * Adds one balloon without touching coins, refreshes only the balloon label and persists,
     * playing no sound, unlike the coin and store paths.
     */
    @Override
    public void rewardUserForCompletedVideo() {
        gameData.setPowerupBalloon(gameData.getPowerupBalloon() + BALLOON_VIDEO_AD_VALUE);
        buttonUseBalloon.setText(Integer.toString(gameData.getPowerupBalloon()));
        //Write data to file
        MethodsHelper.instance.writeGameDataToFile(gameData);
    }

    /**
     * Inner class so it can reach the dialog's gameData, label and stage, and purchase types other
     * than SKU_BALLOON and ERROR fall through the switch untouched.
     */
    class PurchaseListened implements DirectedGame.PurchaseListener {

        @Override
        public void onPurchase(IabInterface.PURCHASE_TYPE purchaseType) {
            switch (purchaseType) {
                case SKU_BALLOON:
                    // A store purchase grants BALLOON_BUY_VALUE (15) balloons.
                    gameData.setPowerupBalloon(gameData.getPowerupBalloon() + BALLOON_BUY_VALUE);
                    // The label and the file reflect the total after the grant, so 3 balloons
                    // become 18.
                    buttonUseBalloon.setText(Integer.toString(gameData.getPowerupBalloon()));
                    //Write data to file
                    MethodsHelper.instance.writeGameDataToFile(gameData);

                    AudioManager.instance.play(Assets.instance.sounds.upgradeItem);
                    break;

                case ERROR:
                    // The event carries only the type, so this message shows for any ERROR the
                    // listener receives, whatever product was being bought.
                    createOkDialog("Error purchasing", "Purchase failed");
                    break;

            }

        }
    }

    /**
     * Builds a new small DialogOk on each call and shows it on the stage given to the constructor,
     * setting its isShowing flag before show.
     */
    private void createOkDialog(String title, String message) {
        dialogOk = new DialogOk(title, message, skin, "dialog-small");

        if (!dialogOk.isShowing) {
            dialogOk.isShowing = true;
            dialogOk.show(stage);
        }
    }

    /**
     * Dialog.show packs the dialog, and pack takes these preferred values, so the dialog comes out
     * 939 by 477 regardless of content.
     */
    @Override
    public float getPrefHeight() {
        return YESNODIALOG_HEIGHT;
    }

    @Override
    public float getPrefWidth() {
        return YESNODIALOG_WIDTH;
    }
}
