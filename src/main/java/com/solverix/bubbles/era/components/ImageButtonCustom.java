/*
 * Provides an ImageButton that gives press feedback: it fades and shrinks slightly when touched,
 * then restores and plays a click sound on release. Every constructor adds the same listener and
 * turns on transform so the scale actions show up when drawn. The click sound depends on the
 * shared AudioManager and Assets instances being ready before the first release.
 */
package com.solverix.bubbles.era.components;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.solverix.bubbles.era.game.Assets;
import com.solverix.bubbles.era.util.AudioManager;

public class ImageButtonCustom extends ImageButton {

  public ImageButtonCustom(Skin skin, String styleName){
    super(skin, styleName);
    addListener(new onButtonListener());
    // Groups draw scaled only when transform is on, so without this the scale actions would have
    // no visible effect.
    setTransform(true);
  }

  public ImageButtonCustom(ImageButtonStyle style) {
    super(style);
    addListener(new onButtonListener());
    setTransform(true);
  }

  public ImageButtonCustom(Drawable imageUp) {
    super(imageUp);
    addListener(new onButtonListener());
    setTransform(true);
  }

  public ImageButtonCustom(Drawable imageUp, Drawable imageDown, Drawable imageChecked) {
    super(imageUp, imageDown, imageChecked);
    addListener(new onButtonListener());
    setTransform(true);
  }

  private void setButtonDownAnimation(ImageButton button) {
    // Both actions run together over 0.05 seconds, taking alpha to 0.8 and scale to 0.95.
    button.addAction(Actions.alpha(0.8f, 0.05f));
    button.addAction(Actions.scaleTo(0.95f, 0.95f, 0.05f));
  }

  private void setButtonUpAnimation(ImageButton button) {
    button.addAction(Actions.scaleTo(1f, 1f, 0.05f));
    button.addAction(Actions.alpha(1f, 0.05f));
  }

  class onButtonListener extends InputListener {
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      setButtonDownAnimation(ImageButtonCustom.this);
      // Returning true claims the touch, which makes this listener receive the matching touchUp.
      return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      // touchUp fires even when the finger is released outside the button, so the click plays and
      // the scale is restored in that case too.
      AudioManager.instance.play(Assets.instance.sounds.buttonClick);
      setButtonUpAnimation(ImageButtonCustom.this);
    }
  }

}
