/*
 * A modal rating dialog with a fixed size, built from a title label and a row of five star buttons
 * that all use the "rate-us-star" style. Callers attach their own input listeners to each star and
 * can pre-check stars with setStartSelected. Both constructors store the skin before calling
 * initialize, because initialize builds every widget from that field. The preferred size comes
 * from two constants instead of the table layout.
 */
package com.solverix.bubbles.era.android.components;

import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class DialogRateUs extends Dialog {

    public static final float YESNODIALOG_WIDTH = 643;
    public static final float YESNODIALOG_HEIGHT = 302;
    /**
     * initialize sets this to false and nothing else in this class reads or changes it, so its
     * value is up to callers.
     */
    public Boolean isShowing;
    private ImageButtonCustom starOneButton;
    private ImageButtonCustom starTwoButton;
    private ImageButtonCustom starThreeButton;
    private ImageButtonCustom starFourButton;
    private ImageButtonCustom starFiveButton;
    private String dialogTitle;
    private Skin skin;

    /**
     * This constructor passes the title to the Dialog's own title bar and leaves dialogTitle
     * unassigned, and the title label in initialize is built from that field.
     */
    public DialogRateUs(String title, Skin skin) {
        super(title, skin);
        this.skin = skin;
        initialize();
    }

    public DialogRateUs(String title, Skin skin, String windowStyleName) {

        // The window gets an empty title and takes its style from the skin by name, and the title
        // text is shown by the label that initialize builds.
        super("", skin.get(windowStyleName, WindowStyle.class));

        this.dialogTitle = title;
        // Dialog(String, WindowStyle) does not record a skin, so it is set here for the Dialog
        // helpers that look up styles through it.
        this.setSkin(skin);

        this.skin = skin;
        // This must run after skin and dialogTitle are assigned, because initialize reads both.
        initialize();

    }

    private void initialize() {
        this.setModal(true);
        this.setMovable(false);
        this.setResizable(false);

        isShowing = false;

        // Five separate instances of one style, so each star keeps its own checked state.
        starOneButton = new ImageButtonCustom(skin, "rate-us-star");
        starTwoButton = new ImageButtonCustom(skin, "rate-us-star");
        starThreeButton = new ImageButtonCustom(skin, "rate-us-star");
        starFourButton = new ImageButtonCustom(skin, "rate-us-star");
        starFiveButton = new ImageButtonCustom(skin, "rate-us-star");

        Label title = new Label(dialogTitle, skin, "white-36");

        // expand hands the spare space of the content table to this cell, and top then pins the
        // title to its upper edge.
        this.getContentTable().add(title).top().expand().padTop(30);

        // spaceRight leaves a 20 px gap between stars, and the last star uses padRight instead so
        // the row keeps a right margin.
        this.getButtonTable().padBottom(80);
        this.getButtonTable().add(starOneButton).spaceRight(20);
        this.getButtonTable().add(starTwoButton).spaceRight(20);
        this.getButtonTable().add(starThreeButton).spaceRight(20);
        this.getButtonTable().add(starFourButton).spaceRight(20);
        this.getButtonTable().add(starFiveButton).padRight(20);

    }

    /**
     * Wraps the text in a Label with the skin's default label style, appends it to the content
     * table and returns this so calls can be chained.
     */
    public DialogRateUs text(String text) {
        super.text(new Label(text, skin));
        return this;
    }

    /**
     * addListener adds to the press-animation listener that ImageButtonCustom installs itself, and
     * calling it twice leaves both listeners registered.
     */
    public void setOneStarButtonListener(InputListener listener) {
        starOneButton.addListener(listener);
    }
    public void setTwoStarsButtonListener(InputListener listener) {
        starTwoButton.addListener(listener);
    }
    public void setThreeStarsButtonListener(InputListener listener) {
        starThreeButton.addListener(listener);
    }
    public void setFourStarsButtonListener(InputListener listener) {
        starFourButton.addListener(listener);
    }
    public void setFiveStarsButtonListener(InputListener listener) {
        starFiveButton.addListener(listener);
    }

    /**
     * Checks the stars below starCount, not up to it: 2 checks star one, and 5 checks stars one to
     * four. Star five is never checked here, and 0, 1 or any other value changes nothing. No star
     * is ever unchecked, so calling with 4 and then with 2 still leaves three checked.
     */
    public void setStartSelected(int starCount)
    {
        switch(starCount)
        {
            case 2:
                starOneButton.setChecked(true);
                break;
            case 3:
                starOneButton.setChecked(true);
                starTwoButton.setChecked(true);
                break;
            case 4:
                starOneButton.setChecked(true);
                starTwoButton.setChecked(true);
                starThreeButton.setChecked(true);
                break;
            case 5:
                starOneButton.setChecked(true);
                starTwoButton.setChecked(true);
                starThreeButton.setChecked(true);
                starFourButton.setChecked(true);
                break;
            default:
                break;

        }
    }

    /**
     * A fixed 643 by 302 is reported whatever the content, so pack() sizes the dialog to these
     * numbers.
     */
    public float getPrefWidth() {
        return YESNODIALOG_WIDTH;
    }
    public float getPrefHeight() {
        return YESNODIALOG_HEIGHT;
    }
}
