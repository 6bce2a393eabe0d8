/*
 * An ImageButton that gives visual and sound feedback when pressed. Every constructor adds the
 * same listener and enables transform, which the scale actions need in order to show. Touch down
 * shrinks the button to 95% and fades it to 80% alpha over 0.05 s. Touch up restores both and
 * plays the click sound through the shared AudioManager and Assets instances, so those must exist
 * before any button is released.
 */
package com.solverix.bubbles.era.android.components;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.solverix.bubbles.era.android.game.Assets;
import com.solverix.bubbles.era.android.util.AudioManager;

public class ImageButtonCustom extends ImageButton{


    public ImageButtonCustom(Skin skin, String styleName) {

        super(skin, styleName);
        this.addListener(new onButtonListener());
        this.setTransform(true);
    }

    public ImageButtonCustom(ImageButton.ImageButtonStyle style) {

        super(style);
        this.addListener(new onButtonListener());
        this.setTransform(true);
    }

    public ImageButtonCustom(Drawable imageUp) {

        super(imageUp);
        this.addListener(new onButtonListener());
        this.setTransform(true);
    }

    public ImageButtonCustom (Drawable imageUp, Drawable imageDown, Drawable imageChecked) {

        super(imageUp,imageDown,imageChecked);
        this.addListener(new onButtonListener());
        this.setTransform(true);
    }

    /**
     * The alpha and scale actions are added separately, so they run at the same time.
     */
    private void setButtonDownAnimation(ImageButton button)
    {
        button.addAction(Actions.alpha(0.8f, 0.05f));
        button.addAction(Actions.scaleTo(0.95f, 0.95f, 0.05f));
    }

    private void setButtonUpAnimation(ImageButton button)
    {
        button.addAction(Actions.scaleTo(1f, 1f, 0.05f));
        button.addAction(Actions.alpha(1f, 0.05f));
    }

    class onButtonListener extends InputListener {
        /**
         * Returning true claims the touch so that touchUp reaches this listener, and it arrives
         * even when the pointer is released outside the button, so the sound and the restore
         * happen in both cases.
         */
        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
            setButtonDownAnimation(ImageButtonCustom.this);
            return true;
        }
        public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
            AudioManager.instance.play(Assets.instance.sounds.buttonClick);
            setButtonUpAnimation(ImageButtonCustom.this);
        }
    }

}
