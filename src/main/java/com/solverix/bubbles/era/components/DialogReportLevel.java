/*
 * Builds a modal, fixed-size scene2d dialog for reporting on a level: a title label, a reason
 * drop-down, a wrapped prompt and a text area, with cancel and send buttons above a hidden
 * response label. The constructor stores the title and skin, then initialize lays everything out.
 * Callers attach behaviour through setSendButtonListener and setCancelButtonListener. They read
 * the public selectBox and textArea fields and can show reportResponseLabel themselves.
 */
package com.solverix.bubbles.era.components;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class DialogReportLevel extends Dialog {

  public static final float YESNODIALOG_WIDTH = 580;
  public static final float YESNODIALOG_HEIGHT = 498;

  public TextArea textArea;

  private String dialogTitle;
  private Skin skin;

  public SelectBox<String> selectBox;

  ImageButtonCustom sendReportButton;
  ImageButtonCustom cancelReportButton;

  public Label reportResponseLabel;

  public DialogReportLevel(String title, Skin skin, String windowStyleName) {
    // The window gets an empty title; the title text is shown by its own styled label in the
    // content table instead.
    super("", skin.get(windowStyleName, Window.WindowStyle.class));
    dialogTitle = title;
    // This window-style constructor sets no skin on the dialog, so it is set here for Dialog
    // methods that look styles up by name.
    setSkin(skin);
    this.skin = skin;
    // Must run after the skin field is assigned, because initialize reads it for every widget.
    initialize();
  }

  private void initialize() {
    setModal(true);
    setMovable(false);
    setResizable(false);

    ImageButtonCustom closeButton = new ImageButtonCustom(skin, "close");
    sendReportButton = new ImageButtonCustom(skin, "yes");
    cancelReportButton = new ImageButtonCustom(skin, "no");

    // The initial text is replaced by dialogTitle a few lines below.
    Label dialogTitleLabel = new Label("Level 1", skin, "white-36");

    Label reportReasonLabel = new Label("Choose Reason :", skin, "brown-20");
    Label reportSuggestionLabel = new Label("Please provide us your siggestion. If you want our feedback, leve your email address:", skin, "brown-20");
    reportResponseLabel = new Label("", skin, "white-29");

    dialogTitleLabel.setText(dialogTitle);
    reportResponseLabel.setText("Thanks for your report !");
    // The thank-you text is prepared but hidden; nothing in this class makes it visible.
    reportResponseLabel.setVisible(false);

    reportSuggestionLabel.setWrap(true);

    Table customContentTable = new Table();
    // Fills the content table and is added with addActor rather than as a cell, so it overlays the
    // title instead of taking a row after it.
    customContentTable.setFillParent(true);
    customContentTable.add(closeButton).expandX().top().right();
    // The close button keeps its cell in the first row but is never shown or given a listener
    // here.
    closeButton.setVisible(false);
    customContentTable.row();

    selectBox = new SelectBox<>(skin);
    selectBox.setItems("Suggestion", "Bug on Level", "To Difficult", "To Easy");
    selectBox.setSelected("Suggestion");

    // A text-field style is built in code from named skin entries; Skin throws if the font or
    // drawable name is absent.
    TextField.TextFieldStyle styleTextArea = new TextField.TextFieldStyle();
    styleTextArea.font = skin.getFont("white-29-font");
    styleTextArea.fontColor = Color.WHITE;
    styleTextArea.background = skin.getDrawable("drop_down_txt_bgr");

    textArea = new TextArea("", styleTextArea);
    // Input longer than 1000 characters is cut off by the text area.
    textArea.setMaxLength(1000);

    customContentTable.add(reportReasonLabel).left().padLeft(50).padTop(10);
    customContentTable.row();
    customContentTable.add(selectBox).left().padLeft(50).width(300).height(55).padTop(5).padBottom(10);
    customContentTable.row();
    customContentTable.add(reportSuggestionLabel).left().padLeft(50).padTop(5).width(500);
    customContentTable.row();
    customContentTable.add(textArea).width(480).height(110).padTop(5);
    customContentTable.padBottom(10);

    getContentTable().add(dialogTitleLabel).top().expand().padTop(20);
    getContentTable().addActor(customContentTable);
    // Cancel sits right-aligned and send left-aligned, with a 110-pixel gap between them.
    getButtonTable().add(cancelReportButton).expandX().padBottom(5).right().spaceRight(110);
    getButtonTable().add(sendReportButton).expandX().padBottom(5).left();
    getButtonTable().row();
    getButtonTable().add(reportResponseLabel).colspan(3).center();

  }

  @Override
  public DialogReportLevel text(String text) {
    super.text(new Label(text, skin));
    return this;
  }

  public void setSendButtonListener(InputListener listener) {
    // Adds to the button's own press-animation listener rather than replacing it; each call stacks
    // another listener.
    sendReportButton.addListener(listener);
  }

  public void setCancelButtonListener(InputListener listener) {
    cancelReportButton.addListener(listener);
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
