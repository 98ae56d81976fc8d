/*
 * Draws a two-state toggle and turns libGDX touch events into presses, slides and clicks on it.
 * Each touch handler maps the screen point into game coordinates, tests it against the drawn
 * region plus its margins, and updates two pieces of shared state. isTouth picks the pressed image
 * in present, and lastFingerId records the pointer that owns the press. A press or a slide-in
 * claims the button for one finger, and only that finger lifting inside the area flips state and
 * reports onTouthUp.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * On/off toggle. State false uses button_0 (normal) and button_1 (pressed), state true uses
 * button_2 and button_3. Each click flips the state once, so it stays in step with the flag the
 * listener flips.
 */
public class RadioButton extends InputAdapter
{
    private TextureRegion button_0, button_1, button_2, button_3;
    private Sound sound_1, sound_2;

    /**
     * Current toggle value; it starts from the constructor argument and changes only on a click in
     * touchUp.
     */
    private boolean state;
    private boolean isTouth = false;

    /**
     * Pointer that owns the current press, or -1 when no finger does; any other finger is ignored
     * until the owner lifts or slides out.
     */
    private int lastFingerId = -1;
    private IButton listener;

    /**
     * posX, posY is the bottom-left corner where present draws; the four deltas widen the hit area
     * on their side, and a negative one shrinks it.
     */
    private float
            posX,
            posY,
            deltaX_L, deltaX_R, deltaY_T, deltaY_B;


    public RadioButton(TextureRegion tex_0, TextureRegion tex_1, TextureRegion tex_2, TextureRegion tex_3, Sound sound_1, Sound sound_2, float startX, float startY, float deltaX_L, float deltaX_R, float deltaY_T, float deltaY_B, boolean state, IButton listener)
    {
        this.listener = listener;
        button_0 = tex_0;
        button_1 = tex_1;
        button_2 = tex_2;
        button_3 = tex_3;
        (this).sound_1 = sound_1;
        (this).sound_2 = sound_2;
        posX = startX;
        posY = startY;
        (this).deltaX_L = deltaX_L;
        (this).deltaX_R = deltaX_R;
        (this).deltaY_T = deltaY_T;
        (this).deltaY_B = deltaY_B;
        (this).state = state;
    }


    public void present(SpriteBatch batch, float deltaTime)
    {
        if (state)
        {
            batch.draw(isTouth ? button_3 : button_2, posX, posY);
        }
        else
        {
            batch.draw(isTouth ? button_1 : button_0, posX, posY);
        }
    }


    @Override
    public boolean touchDown(int x, int y, int pointer, int button)
    {
        // Screen x is shifted by the viewport origin and scaled to the game width with integer
        // division; y is also flipped, since screen y grows downward and game y grows upward.
        int touthX = ((x - MyGdxGame.svX) * MyGdxGame.WinWconst) / MyGdxGame.svW;
        int touthY = MyGdxGame.WinHconst - ((y - MyGdxGame.svY) * MyGdxGame.WinHconst) / MyGdxGame.svH;

        if (contains(touthX, touthY) && lastFingerId == -1)
        {
            press(pointer);
            listener.onTouthDown();
        }
        // Returning false lets the other processors in a multiplexer see the same touch.
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer)
    {
        int touthX = ((x - MyGdxGame.svX) * MyGdxGame.WinWconst) / MyGdxGame.svW;
        int touthY = MyGdxGame.WinHconst - ((y - MyGdxGame.svY) * MyGdxGame.WinHconst) / MyGdxGame.svH;

        // Three cases: the owner moving inside only reports movement; a free button entered by a
        // sliding finger is pressed by it; the owner leaving releases the button with sound_1 and
        // no listener call, so its later lift is not a click.
        if (contains(touthX, touthY) && lastFingerId == pointer)
        {
            listener.onTouthMoved();
        }
        else if (contains(touthX, touthY) && lastFingerId == -1)
        {
            press(pointer);
            listener.onTouthMoved();
        }
        else if (!contains(touthX, touthY) && lastFingerId == pointer)
        {
            isTouth = false;
            lastFingerId = -1;
            playSound(sound_1);
        }
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button)
    {
        int touthX = ((x - MyGdxGame.svX) * MyGdxGame.WinWconst) / MyGdxGame.svW;
        int touthY = MyGdxGame.WinHconst - ((y - MyGdxGame.svY) * MyGdxGame.WinHconst) / MyGdxGame.svH;

        // The owner lifting anywhere releases the button; only inside is it a click.
        if (lastFingerId != pointer)
        {
            return false;
        }
        isTouth = false;
        lastFingerId = -1;
        if (contains(touthX, touthY))
        {
            state = !state;
            listener.onTouthUp();
            playSound(sound_2);
            // True only for a real click, which stops an InputMultiplexer from passing this lift
            // on.
            return true;
        }
        return false;
    }

    private void press(int pointer)
    {
        isTouth = true;
        lastFingerId = pointer;
        playSound(sound_1);
    }

    private void playSound(Sound sound)
    {
        // Sound plays only while the global Data._sound is 1, the value a new install starts with.
        if (sound != null && Data._sound == 1)
        {
            sound.play(1f);
        }
    }

    private boolean contains(int touthX, int touthY)
    {
        // Inclusive bounds that always use button_0's size, whichever image is drawn; e.g. posX
        // 200, deltaX_L -15, width 100 and deltaX_R 0 give x from 215 to 300.
        return touthX >= posX - deltaX_L && touthX <= posX + deltaX_R + button_0.getRegionWidth() &&
                touthY >= posY - deltaY_B && touthY <= posY + deltaY_T + button_0.getRegionHeight();
    }
}
