/*
 * Modal end-of-level dialog that shows the level title, up to three stars and a coin total, with
 * buttons for the level list, for replay, and for either the next stage or buying it. The
 * constructor builds the whole layout once and starts the star animation, and act then counts the
 * coins label upward. Stars appear in a chain: each star's scale-in sequence ends with an action
 * that starts the next star only if startEarned is high enough. This class adds no listener to any
 * button, so callers attach behaviour through the set...ButtonListener methods.
 */
package com.solverix.bubbles.era.components;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.solverix.bubbles.era.game.Assets;
import com.solverix.bubbles.era.util.AudioManager;

public class DialogGameResults extends Dialog {
    /**
     * Fixed size returned by getPrefWidth and getPrefHeight, so the dialog does not resize to its
     * content.
     */
    public static final float YESNODIALOG_WIDTH = 580;
    public static final float YESNODIALOG_HEIGHT = 498;

    private String dialogTitle;
    private DIALOG_TYPE dialogType;
    private int coinsCollected;
    private int startEarned;
    private Skin skin;

    ImageButtonCustom replayButton;
    ImageButtonCustom nextStageButton;
    ImageButtonCustom buyNextStageButton;
    ImageButtonCustom listButton;
    private Label coinsLabel;
    /**
     * Value shown in coinsLabel, raised by act toward coinsCollected; the time field below counts
     * seconds since the last step.
     */
    private int coinsCounterValue = 0;
    private float coinsCounterTimeBetween = 0;
    private Image star1Image;
    private Image star2Image;
    private Image star3Image;

    public DialogGameResults (String title,int startEarned,int coinsCollected,Skin skin,String windowStyleName,DIALOG_TYPE type) {
        super("", skin.get(windowStyleName, Window.WindowStyle.class));
        this.dialogTitle = title;
        this.dialogType = type;
        this.coinsCollected = coinsCollected;
        this.startEarned = startEarned;
        setSkin(skin);
        this.skin = skin;

        initialize();
    }

    @Override
    public void act (float delta) {
        super.act(delta);

        coinsCounterTimeBetween+=delta;

        // Count the coins label up one step at a time
        if (coinsCounterTimeBetween>=0.015 && (coinsCounterValue < coinsCollected)) {
            // Adds at most one coin per act call, so speed follows frame rate. At 60 frames a
            // second each delta is about 0.0167 s, above the 0.015 s step, so 120 coins take about
            // two seconds. If coinsCollected is zero or negative, the label keeps its empty text.
            coinsCounterValue+=1;
            coinsLabel.setText(Integer.toString(coinsCounterValue));
            coinsCounterTimeBetween = 0;
        }
    }


    /**
     * Builds a fill-parent overlay table holding the hidden close button, the stars strip and the
     * score box, laid over the content table that holds the title.
     */
    private void initialize() {
        setModal(true);
        setMovable(false);
        setResizable(false);

        ImageButtonCustom closeButton = new ImageButtonCustom(skin, "close");
        replayButton = new ImageButtonCustom(skin, "replay");
        listButton = new ImageButtonCustom(skin, "levels");
        nextStageButton = new ImageButtonCustom(skin, "next-stage");
        buyNextStageButton = new ImageButtonCustom(skin, "buy-next-stage");

        star1Image = new Image(skin, "star_small");
        star2Image = new Image(skin, "star_big");
        star3Image = new Image(skin, "star_small");
        Image coinsImage = new Image(skin, "ic_coin_popup");

        Label dialogTitleLabel = new Label("Level 1", skin, "white-36");
        Label scoreLabel = new Label("Score:", skin, "white-29");
        coinsLabel = new Label("", skin, "white-29");

        dialogTitleLabel.setText(dialogTitle);

        Table customContentTable = new Table();
        customContentTable.setFillParent(true);

        customContentTable.add(closeButton).expandX().top().right();
        // The close button keeps its place in the layout but stays hidden, and no listener is
        // attached to it.
        closeButton.setVisible(false);

        customContentTable.row();

        Table starsTable = new Table(skin);
        starsTable.setBackground("stars_background");
        starsTable.left();
        starsTable.add(star1Image).padLeft(12).padTop(28);
        starsTable.add(star2Image).padLeft(5);
        starsTable.add(star3Image).padLeft(5).padTop(28);

        customContentTable.add(starsTable).expandY().top().padTop(5);
        customContentTable.row();

        Table resultsContentTable = new Table();

        resultsContentTable.defaults().expand();
        resultsContentTable.setSkin(skin);
        resultsContentTable.setBackground("bgr_popup_info");
        resultsContentTable.add(scoreLabel).top().padTop(5).colspan(4);

        resultsContentTable.row().padBottom(20);
        Table coinsTable = new Table();

        coinsTable.add(coinsImage).padRight(10);
        coinsTable.add(coinsLabel);

        resultsContentTable.add(coinsTable);

        // All stars start hidden; the block below reveals them one at a time, and only when
        // startEarned is positive.
        star1Image.setVisible(false);
        star2Image.setVisible(false);
        star3Image.setVisible(false);

        customContentTable.add(resultsContentTable);
        customContentTable.padBottom(15);

        getContentTable().add(dialogTitleLabel).top().expand().padTop(20);
        getContentTable().addActor(customContentTable);

        getButtonTable().padBottom(50);
        getButtonTable().add(listButton).spaceRight(40).padBottom(5);
        getButtonTable().add(replayButton).spaceRight(40).padBottom(5);
        // Only FAILED_BUY gets the buy button; SUCCESFULL_NEXT and FAILED_NEXT both get the
        // next-stage button, so the other button is never added.
        if (dialogType == DIALOG_TYPE.FAILED_BUY) {
            getButtonTable().add(buyNextStageButton).padBottom(5);
        } else {
            getButtonTable().add(nextStageButton).padBottom(5);
       }

        if (startEarned>0){
            AudioManager.instance.play(Assets.instance.sounds.levelStar1);
            // A scaleBy with no duration doubles each star's scale on its first update, so the
            // later half-second scaleBy(-1, -1) returns it to normal size with an elastic bounce.
            star1Image.addAction(Actions.scaleBy(1, 1));
            star2Image.addAction(Actions.scaleBy(1, 1));
            star3Image.addAction(Actions.scaleBy(1, 1));

            star1Image.setVisible(true);
            // Star 1 waits 0.3 s, shrinks back over 0.5 s, then runs completeActionStar1 to
            // continue the chain.
            star1Image.addAction(Actions.sequence(Actions.delay(0.3F),
                    Actions.scaleBy(-1, -1, 0.5F, Interpolation.elasticOut),completeActionStar1));
        }
    }

    @Override
    public DialogGameResults text(String text) {
        super.text(new Label(text, skin));
        return this;
    }


    public static enum DIALOG_TYPE {
        SUCCESFULL_NEXT,
        FAILED_BUY,
        FAILED_NEXT;
    }

    /**
     * Adds rather than replaces, so calling it twice leaves both listeners on the button; the
     * other setters behave the same way.
     */
    public void setReplayButtonListener(InputListener listener) {
        replayButton.addListener(listener);
    }

    public void setNextStageButtonListener(InputListener listener) {
        nextStageButton.addListener(listener);
    }

    public void setBuyNextStageButtonListener(InputListener listener) {
        buyNextStageButton.addListener(listener);
    }

    public void setListButtonListener(InputListener listener) {
        listButton.addListener(listener);
    }
    @Override
    public float getPrefWidth() {
        return YESNODIALOG_WIDTH;
    }

    @Override
    public float getPrefHeight() {
        return YESNODIALOG_HEIGHT;
    }

    /**
     * Field initializers run before the constructor body calls initialize, so this action exists
     * when star 1's sequence is built. It starts star 2 only when startEarned is at least 2: with
     * startEarned 2, stars 1 and 2 appear and star 3 stays hidden. Returning true ends the action
     * at once.
     */
    Action completeActionStar1 = new Action() {
        public boolean act (float delta) {
            if (startEarned>1) {
                AudioManager.instance.play(Assets.instance.sounds.levelStar2);
                star2Image.setVisible(true);
                star2Image.addAction(Actions.sequence(Actions.delay(0.1F),
                        Actions.scaleBy(-1, -1, 0.5F, Interpolation.elasticOut),completeActionStar2));
            }
            return true;
        }
    };

    /**
     * Last link of the chain: it reveals star 3 only when startEarned is 3 or more, and starts
     * nothing after that scale-in.
     */
    Action completeActionStar2 = new Action() {
        public boolean act (float delta) {

            if (startEarned>2) {
                AudioManager.instance.play(Assets.instance.sounds.levelStar3);
                star3Image.setVisible(true);
                star3Image.addAction(Actions.sequence(Actions.delay(0.1F),
                        Actions.scaleBy(-1, -1, 0.5F, Interpolation.elasticOut)));
            }
            return true;
        }
    };

}
