/*
 * Modal tutorial panel that shows one of nine fixed tips, each with a title, an image drawn from
 * the skin and a wrapped message, plus a close button in the top-right corner. The constructor
 * fills the tip list first, then builds the layout from the entry chosen by a 1-based number. The
 * close button is wired only to the listener the caller passes in, which decides how the panel is
 * dismissed.
 */
package com.solverix.bubbles.era.components;

import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

public class DialogInfoPanel extends Dialog {
    public static final float YESNODIALOG_WIDTH = 643;
    public static final float YESNODIALOG_HEIGHT = 302;

    /**
     * Set to false in initialize and not changed anywhere else in this class.
     */
    public Boolean isShowing;

    private Skin skin;

    private InputListener okListener;

    /**
     * 1-based position in infoPanelsInfo: 1 selects Controls and 9 selects Bad Mushroom.
     */
    private int messageNumber;
    public Array<InfoPanelInfo> infoPanelsInfo;

    public DialogInfoPanel (int num,Skin skin,String windowStyleName,InputListener okListener) {
        super("", skin.get(windowStyleName, Window.WindowStyle.class));
        setSkin(skin);
        this.skin = skin;
        this.okListener = okListener;
        this.messageNumber = num;

        // Must run before initialize, which reads the list; in the other order initialize would
        // meet a null list.
        popilateInfoPanelsInfo();
        initialize();
    }

    private void initialize() {
        setModal(true);
        setMovable(false);
        setResizable(false);

        isShowing = false;
        // Subtracting one turns the number into an index, so num 3 reads index 2, the Kill Enemies
        // tip with the tutorial_fire drawable. A number outside 1 to 9 makes the get call throw an
        // index exception.
        Image infoImage = new Image(skin.getDrawable(infoPanelsInfo.get(messageNumber-1).skinImage));

        ImageButtonCustom closeButton = new ImageButtonCustom(skin, "close");

        Label dialogTitleLabel = new Label(infoPanelsInfo.get(messageNumber-1).title, skin, "white-36");
        Label dialogMessageLabel = new Label(infoPanelsInfo.get(messageNumber-1).message, skin, "brown-20");


        // Overlay table that fills the dialog, so the close button sits in the top-right corner
        // whatever rows the content table has.
        Table closeButtonTable = new Table();
        closeButtonTable.setFillParent(true);

        closeButtonTable.add(closeButton).expand().top().right();


        getContentTable().add(dialogTitleLabel).top().expand().padTop(25);
        getContentTable().row();
        getContentTable().add(infoImage).spaceRight(100).padTop(10);
        getContentTable().addActor(closeButtonTable);

        getButtonTable().padBottom(40);
        // The message sits in the button table, below the image, in a fixed 550 by 50 cell;
        // wrapping and centring let longer tips break across lines within that width.
        getButtonTable().add(dialogMessageLabel).padTop(5).padBottom(30).center().width(550).height(50);
        dialogMessageLabel.setWrap(true);
        dialogMessageLabel.setAlignment(Align.center);

        // The caller's listener is the only handler here; this class neither hides itself nor
        // updates isShowing.
        closeButton.addListener(okListener);
    }

    @Override
    public DialogInfoPanel text(String text) {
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

    /**
     * Builds the nine tips in display order. Their list position is what messageNumber selects, so
     * inserting an entry shifts every later number.
     */
    private void popilateInfoPanelsInfo(){
        infoPanelsInfo = new Array<InfoPanelInfo>();

        InfoPanelInfo infoPanel1 = new InfoPanelInfo();
        infoPanel1.title = "Controls";
        infoPanel1.message = "Use the left and right arrow to run and go back";
        infoPanel1.skinImage = "tutorial_left_right";

        InfoPanelInfo infoPanel2 = new InfoPanelInfo();
        infoPanel2.title = "Jump";
        infoPanel2.message = "Now jump and collect those coins";
        infoPanel2.skinImage = "tutorial_jump";

        InfoPanelInfo infoPanel3 = new InfoPanelInfo();
        infoPanel3.title = "Kill Enemies";
        infoPanel3.message = "Press the red button to shoot the monsters, and pop the bubble to kill them";
        infoPanel3.skinImage = "tutorial_fire";

        InfoPanelInfo infoPanel4 = new InfoPanelInfo();
        infoPanel4.title = "Key";
        infoPanel4.message = "You have collected a key, use it to open the door for the next level";
        infoPanel4.skinImage = "tutorial_key";

        InfoPanelInfo infoPanel5 = new InfoPanelInfo();
        infoPanel5.title = "Hidden Step";
        infoPanel5.message = "If you are stuck somewhere or something is unreachable, press " +
                "the hidden steps power up button (from left) to reveal them";
        infoPanel5.skinImage = "tutorial_h_steps";

        InfoPanelInfo infoPanel6 = new InfoPanelInfo();
        infoPanel6.title = "Floating Balloon";
        infoPanel6.message = "Floating Balloon power up lifts you up, use them to reach high objects";
        infoPanel6.skinImage = "tutorial_ballon";

        InfoPanelInfo infoPanel7= new InfoPanelInfo();
        infoPanel7.title = "Shield";
        infoPanel7.message = "Activate the shield power up and you are invincible for short time";
        infoPanel7.skinImage = "tutorial_shield";

        InfoPanelInfo infoPanel8= new InfoPanelInfo();
        infoPanel8.title = "Volcanoe";
        infoPanel8.message = "Volcanoes release bubbles, use them to reach high objects";
        infoPanel8.skinImage = "tutorial_voulcano";

        InfoPanelInfo infoPanel9 = new InfoPanelInfo();
        infoPanel9.title = "Bad Mushroom";
        infoPanel9.message = "Beware of the mushroom, it will mix up your movement";
        infoPanel9.skinImage = "tutorial_mushroom";

        infoPanelsInfo.add(infoPanel1);
        infoPanelsInfo.add(infoPanel2);
        infoPanelsInfo.add(infoPanel3);
        infoPanelsInfo.add(infoPanel4);
        infoPanelsInfo.add(infoPanel5);
        infoPanelsInfo.add(infoPanel6);
        infoPanelsInfo.add(infoPanel7);
        infoPanelsInfo.add(infoPanel8);
        infoPanelsInfo.add(infoPanel9);
    }

    /**
     * Holder for one tip; skinImage names a drawable looked up in the skin.
     */
    private class InfoPanelInfo{
        String skinImage;
        String title;
        String message;
    }
}
