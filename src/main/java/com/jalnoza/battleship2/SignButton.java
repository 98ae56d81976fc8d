/*
 * Touch button with two visual states, each with an unpressed and a pressed image, that follows
 * one finger and reports presses to an IButton listener. Each touch handler maps screen
 * coordinates into the game's fixed virtual resolution, tests them with contains against a padded
 * hit box, and moves between four flags, only one of which is true at a time. The finger that
 * pressed the button owns it through lastFingerId until it lifts or slides out, and other fingers
 * are ignored meanwhile. present draws the image of whichever flag is set, and setState switches
 * the state from outside.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class SignButton extends InputAdapter // состояние Normal / Touth (2 кнопки)
{
    /**
     * Images for state 1 unpressed, state 1 pressed, state 2 unpressed and state 2 pressed, in
     * that order; button_0 also gives the hit-box size for every state.
     */
    private TextureAtlas.AtlasRegion button_0, button_1, button_2, button_3;
    /**
     * sound_1 plays on press and on slide-out, sound_2 on a release inside; either may be null to
     * stay silent.
     */
    private Sound sound_1, sound_2;
    public boolean stateDown, stateUp;

    /**
     * Only one of these four flags is true at once, and present draws the image of the first true
     * one.
     */
    private boolean isState1_0 = false;
    private boolean isState1_1 = false;
    private boolean isState2_0 = false;
    private boolean isState2_1 = false;

    /**
     * Pointer index of the finger that owns the button, or -1 when no finger holds it.
     */
    private int lastFingerId = -1;
    private IButton listener;

    /**
     * Bottom-left draw position, plus extra hit-area margins on the left, right, top and bottom.
     */
    private float
            posX,
            posY,
            deltaX_L, deltaX_R, deltaY_T, deltaY_B;


    public SignButton(TextureAtlas.AtlasRegion tex_0, TextureAtlas.AtlasRegion tex_1, TextureAtlas.AtlasRegion tex_2, TextureAtlas.AtlasRegion tex_3, Sound sound_1, Sound sound_2, float startX, float startY, float deltaX_L, float deltaX_R, float deltaY_T, float deltaY_B, boolean state, IButton listener)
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
        isState1_1 = false;
        isState2_1 = false;
        // true starts in state 2 and false in state 1, both unpressed.
        if(state)
        {
            isState1_0 = false;
            isState2_0 = true;
        }
        else
        {
            isState1_0 = true;
            isState2_0 = false;
        }
    }


    public void present(SpriteBatch batch, float deltaTime, Camera camera)
    {
        if (isState1_0)
        {
            batch.draw(button_0, posX, posY);
        }
        else if (isState1_1)
        {
            batch.draw(button_1, posX, posY);
        }
        else if (isState2_0)
        {
            batch.draw(button_2, posX, posY);
        }
        else if (isState2_1)
        {
            batch.draw(button_3, posX, posY);
        }
    }


    @Override
    public boolean touchDown(int x, int y, int pointer, int button)
    {
        // Maps screen pixels to virtual units: subtract the viewport offset, then scale by virtual
        // size over viewport size with integer division; y is flipped because screen y grows
        // downward. With svX 0 and svW twice WinWconst, screen x 300 becomes 150.
        int touthX = ((x - MyGdxGame.svX) * MyGdxGame.WinWconst) / MyGdxGame.svW;
        int touthY = MyGdxGame.WinHconst - ((y - MyGdxGame.svY) * MyGdxGame.WinHconst) / MyGdxGame.svH;
        int touthId = pointer;

        // Only a free button takes a new finger, so a second finger landing while one holds it
        // changes nothing.
        if (contains(touthX, touthY) && lastFingerId == -1)
        {
            if (isState1_0)
            {
                isState1_0 = false;
                isState1_1 = true;
            }
            else if (isState2_0)
            {
                isState2_0 = false;
                isState2_1 = true;
            }
            lastFingerId = touthId;
            if (sound_1 != null)
            {
                if (Data._sound == 1)
                {
                    sound_1.play(1f);
                }
            }
            listener.onTouthDown();
        }
        // Returning false lets the multiplexer pass the event on to the other processors.
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer)
    {
        int touthX = ((x - MyGdxGame.svX) * MyGdxGame.WinWconst) / MyGdxGame.svW;
        int touthY = MyGdxGame.WinHconst - ((y - MyGdxGame.svY) * MyGdxGame.WinHconst) / MyGdxGame.svH;
        int touthId = pointer;

        // Three cases: the owner moving inside only reports movement; a free button entered by a
        // sliding finger is pressed as if touched; the owner leaving restores the unpressed image
        // and frees the button without calling onTouthUp.
        if (contains(touthX, touthY) && lastFingerId == touthId)
        {
            listener.onTouthMoved();
        }
        else if (contains(touthX, touthY) && lastFingerId == -1)
        {
            if (isState1_0)
            {
                isState1_0 = false;
                isState1_1 = true;
            }
            else if (isState2_0)
            {
                isState2_0 = false;
                isState2_1 = true;
            }
            lastFingerId = touthId;
            if (sound_1 != null)
            {
                if (Data._sound == 1)
                {
                    sound_1.play(1f);
                }
            }
            listener.onTouthMoved();
        }
        else if (!contains(touthX, touthY) && lastFingerId == touthId)
        {
            if (isState1_1)
            {
                isState1_1 = false;
                isState1_0 = true;
            }
            else if (isState2_1)
            {
                isState2_1 = false;
                isState2_0 = true;
            }
            lastFingerId = -1;
            if (sound_1 != null)
            {
                if (Data._sound == 1)
                {
                    sound_1.play(1f);
                }
            }
        }
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button)
    {
        int touthX = ((x - MyGdxGame.svX) * MyGdxGame.WinWconst) / MyGdxGame.svW;
        int touthY = MyGdxGame.WinHconst - ((y - MyGdxGame.svY) * MyGdxGame.WinHconst) / MyGdxGame.svH;
        int touthId = pointer;

        // Releasing inside returns to the unpressed image of the same state; moving between states
        // 1 and 2 happens only in the constructor and setState.
        if (contains(touthX, touthY) && lastFingerId == touthId)
        {
            if (isState1_1)
            {
                isState1_1 = false;
                isState1_0 = true;
            }
            else if (isState2_1)
            {
                isState2_1 = false;
                isState2_0 = true;
            }
            lastFingerId = -1;
            listener.onTouthUp();
            if (sound_2 != null)
            {
                if (Data._sound == 1)
                {
                    sound_2.play(1f);
                }
            }
        }
        // The owner lifted outside releases the button, as sliding out does.
        else if (lastFingerId == touthId)
        {
            // With the point outside, touchDragged takes its third branch: the button unpresses,
            // ownership clears and sound_1 plays, but onTouthUp is not called.
            touchDragged(x, y, pointer);
        }
        return false;
    }

    public boolean contains(int touthX, int touthY)
    {
        // The box runs from deltaX_L left of posX to deltaX_R past the right edge of button_0, and
        // the same way vertically; with zero margins it matches the image.
        return touthX >= posX - deltaX_L && touthX <= posX + deltaX_R + button_0.getRegionWidth() &&
                touthY >=            posY - deltaY_B && touthY <= posY + deltaY_T + button_0.getRegionHeight();
    }

    /**
     * Clears any pressed flag but leaves lastFingerId as it is.
     */
    public void setState(boolean state)
    {
        if(state)
        {
            isState1_0 = false;
            isState1_1 = false;
            isState2_0 = true;
            isState2_1 = false;
        }
        else
        {
            isState1_0 = true;
            isState1_1 = false;
            isState2_0 = false;
            isState2_1 = false;
        }
    }

}
