/*
 * A modal level-report form with a title, a drop-down of four fixed reasons, wrapped instructions,
 * a text area limited to 1000 characters, cancel and send buttons, and a hidden thank-you label.
 * selectBox, textArea and reportResponseLabel are public so a caller's send listener can read the
 * reason and text and then show the label. The class attaches no behaviour to its buttons apart
 * from the press animation, and the preferred size is fixed at 580 by 498.
 */
package com.solverix.bubbles.era.android.components;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

public class DialogReportLevel extends Dialog {

    public static final float YESNODIALOG_WIDTH = 580;
    public static final float YESNODIALOG_HEIGHT = 498;

    private String dialogTitle;
    private Skin skin;
    public Label reportResponseLabel;
    public SelectBox<String> selectBox;
    public TextArea textArea;
    ImageButtonCustom sendReportButton;
    ImageButtonCustom cancelReportButton;

    public DialogReportLevel(String title, Skin skin, String windowStyleName) {

        // The window gets an empty title, and the title text is shown by the label that initialize
        // builds.
        super("", skin.get(windowStyleName, WindowStyle.class));
        this.dialogTitle = title;
        this.setSkin(skin);

        this.skin = skin;
        // initialize reads skin and dialogTitle, so both are set before it runs.
        initialize();

    }
    private void initialize() {
        this.setModal(true);
        this.setMovable(false);
        this.setResizable(false);

        // closeButton is added but made invisible and gets no listener, so it only fills the
        // top-right cell of the overlay table.
        ImageButtonCustom closeButton = new ImageButtonCustom(skin,"close");
        sendReportButton = new ImageButtonCustom(skin,"yes");
        cancelReportButton = new ImageButtonCustom(skin,"no");

        // The placeholder text is replaced with dialogTitle a few lines below.
        Label title = new Label("Level 1", skin, "white-36");
        Label reason = new Label("Choose Reason :", skin, "brown-20");
        Label feedbackDesc = new Label("Please provide us your suggestion. If you want our feedback, leave your email address:", skin, "brown-20");

        reportResponseLabel = new Label("", skin, "white-29");
        title.setText(dialogTitle);

        // The label stays hidden until a caller makes it visible, for example after a report is
        // sent.
        reportResponseLabel.setText("Thanks for your report !");
        reportResponseLabel.setVisible(false);

        // Wrapping needs a known width, which the width(500) on this label's cell provides.
        feedbackDesc.setWrap(true);


        // This table fills its parent and is added with addActor rather than as a cell, so it lies
        // over the whole content table outside its cell layout, in the same area as the title
        // cell.
        Table descriptionTable = new Table();
        descriptionTable.setFillParent(true);
        descriptionTable.add(closeButton).expandX().top().right();
        closeButton.setVisible(false);

        descriptionTable.row();

        selectBox = new SelectBox<>(skin);
        // "Suggestion" is the first item, so the selection starts on the first entry.
        selectBox.setItems("Suggestion", "Bug on Level", "To Difficult", "To Easy");
        selectBox.setSelected("Suggestion");

        // The text area's style is built in code, taking the font and background from the skin by
        // name.
        TextField.TextFieldStyle s = new TextField.TextFieldStyle();
        s.font = skin.getFont("white-29-font");
        s.fontColor = Color.WHITE;
        s.background = skin.getDrawable("drop_down_txt_bgr");

        textArea = new TextArea("", s);
        // Typing stops at 1000 characters.
        textArea.setMaxLength(1000);

        descriptionTable.add(reason).left().padLeft(50).padTop(10);
        descriptionTable.row();
        descriptionTable.add(selectBox).left().padLeft(50).width(300).height(55).padTop(5).padBottom(10);

        descriptionTable.row();
        descriptionTable.add(feedbackDesc).left().padLeft(50).padTop(5).width(500);
        descriptionTable.row();
        descriptionTable.add(textArea).width(480).height(110).padTop(5);
        descriptionTable.padBottom(10);

        this.getContentTable().add(title).top().expand().padTop(20);
        this.getContentTable().addActor(descriptionTable);

        // Both cells expand, with cancel pushed right and send pushed left, so the pair meets near
        // the centre with a 110 px gap between them.
        this.getButtonTable().add(cancelReportButton).expandX().padBottom(5).right().spaceRight(110);
        this.getButtonTable().add(sendReportButton).expandX().padBottom(5).left();

        this.getButtonTable().row();
        // The response label goes on its own row, centred under the buttons.
        this.getButtonTable().add(reportResponseLabel).colspan(3).center();

    }

    public DialogReportLevel text(String text) {
        super.text(new Label(text, skin));
        return this;
    }

    /**
     * Each listener is added alongside the press animation that ImageButtonCustom already
     * installs.
     */
    public void setSendButtonListener(InputListener listener) {
        sendReportButton.addListener(listener);
    }
    public void setCancelButtonListener(InputListener listener) {
        cancelReportButton.addListener(listener);
    }

    /**
     * A fixed size is reported whatever the content.
     */
    public float getPrefWidth() {
        return YESNODIALOG_WIDTH;
    }
    public float getPrefHeight() {
        return YESNODIALOG_HEIGHT;
    }
}
