package com.jalnoza.battleship2;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * One-pair button: button_0 normal, button_1 pressed. Null textures make a pure touch area built
 * from the four deltas alone.
 */
public class Button extends InputAdapter // состояние Normal / Touth
{
    private TextureRegion button_0, button_1;
    private Sound sound_1, sound_2;

    private boolean isTouth = false;

    private int lastFingerId = -1;
    private IButton listener;

    private float
            posX,
            posY,
            deltaX_L, deltaX_R, deltaY_T, deltaY_B;


    public Button(TextureRegion tex_0, TextureRegion tex_1, Sound sound_1, Sound sound_2, float startX, float startY, float deltaX_L, float deltaX_R, float deltaY_T, float deltaY_B, IButton listener)
    {
        this.listener = listener;
        button_0 = tex_0;
        button_1 = tex_1;
        (this).sound_1 = sound_1;
        (this).sound_2 = sound_2;
        posX = startX;
        posY = startY;
        (this).deltaX_L = deltaX_L;
        (this).deltaX_R = deltaX_R;
        (this).deltaY_T = deltaY_T;
        (this).deltaY_B = deltaY_B;
    }


    public void present(SpriteBatch batch, float deltaTime)
    {
        TextureRegion region = isTouth ? button_1 : button_0;
        if (region != null)
        {
            batch.draw(region, posX, posY);
        }
    }


    @Override
    public boolean touchDown(int x, int y, int pointer, int button)
    {
        int touthX = ((x - MyGdxGame.svX) * MyGdxGame.WinWconst) / MyGdxGame.svW;
        int touthY = MyGdxGame.WinHconst - ((y - MyGdxGame.svY) * MyGdxGame.WinHconst) / MyGdxGame.svH;

        if (contains(touthX, touthY) && lastFingerId == -1)
        {
            press(pointer);
            listener.onTouthDown();
        }
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer)
    {
        int touthX = ((x - MyGdxGame.svX) * MyGdxGame.WinWconst) / MyGdxGame.svW;
        int touthY = MyGdxGame.WinHconst - ((y - MyGdxGame.svY) * MyGdxGame.WinHconst) / MyGdxGame.svH;

        // As in SignButton: the owner moves inside, a free finger slides in and presses, or the
        // owner slides out and the click is cancelled without onTouthUp.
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

    /**
     * Returns true after a click, so the multiplexer stops there: a listener may remove
     * processors from the multiplexer that is iterating.
     */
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
            listener.onTouthUp();
            playSound(sound_2);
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
        if (sound != null && Data._sound == 1)
        {
            sound.play(1f);
        }
    }

    private boolean contains(int touthX, int touthY)
    {
        float w = button_0 != null ? button_0.getRegionWidth() : 0;
        float h = button_0 != null ? button_0.getRegionHeight() : 0;
        return touthX >= posX - deltaX_L && touthX <= posX + deltaX_R + w &&
                touthY >= posY - deltaY_B && touthY <= posY + deltaY_T + h;
    }
}
