/*
 * Provides a TextButton with the same fade-and-shrink press feedback as ImageButtonCustom, but
 * with no click sound. The constructor adds the listener and turns on transform, which the scale
 * actions need to take effect when drawn. On touch the button goes to 0.8 alpha and 0.95 scale
 * over 0.05 seconds, and on release it returns to full size and opacity.
 */
package com.solverix.bubbles.era.components;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public class TextButtonCustom extends TextButton {

  public TextButtonCustom(String text, Skin skin, String styleName) {
    super(text, skin, styleName);
    addListener(new onButtonListener());
    setTransform(true);
  }

  private void setButtonDownAnimation(TextButton button) {
    button.addAction(Actions.alpha(0.8f, 0.05f));
    button.addAction(Actions.scaleTo(0.95f, 0.95f, 0.05f));
  }

  private void setButtonUpAnimation(TextButton button) {
    button.addAction(Actions.scaleTo(1f, 1f, 0.05f));
    button.addAction(Actions.alpha(1f, 0.05f));
  }

  class onButtonListener extends InputListener {
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      setButtonDownAnimation(TextButtonCustom.this);
      // Claiming the touch ensures touchUp is delivered, so the button always returns to full size
      // and opacity.
      return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      setButtonUpAnimation(TextButtonCustom.this);
    }
  }
}
