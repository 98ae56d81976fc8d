/*
 * One smoke puff that spreads and fades: it picks a random atlas frame once, then each present
 * call grows its square size and lowers its alpha until alpha reaches zero and getState reports it
 * finished. The growth and fade rates are static, so every puff shares them, and defaultValues
 * restores them.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.Random;

public class Smoke
{
    /**
     * Size units per second and alpha per second; starting from 0.9, a puff lasts about 9 seconds.
     */
    public static float
            speed_scale = 45,
            speed_alpha =  0.1f;

    private float    posX, posY,
             scale,
             alpha;
    private int      frameIndex;
    private boolean  state              =  true;

    private TextureAtlas.AtlasRegion   tempRegion;
    private TextureAtlas.AtlasRegion[] texture;

    public Smoke(TextureAtlas.AtlasRegion[] txt, float x, float y)
    {
        posX     =  x;                   // положение x
        posY     =  y;                   // положение y
        texture  =  txt;                 // текстура
        Random rand = new Random();
        frameIndex  = rand.nextInt(texture.length);
        tempRegion  = texture[frameIndex];
        // Integer division: a 64-pixel-wide frame starts at size 12.
        scale    =  tempRegion.getRegionWidth()/5;
        alpha    =  0.9f;
        state    =  true;
    }

    public void present(SpriteBatch batch, float deltaTime)
    {
        scale += speed_scale * deltaTime;
        if(alpha - speed_alpha*deltaTime >= 0)
            alpha -= speed_alpha*deltaTime;   // скорость исчезновения
        else
        {
            alpha =  0;
            state =  false; // не отрисовывать
        }

        // Only the alpha is changed and then put back, so later draws on the batch keep their own
        // transparency.
        Color color = batch.getColor();
        float oldAlpha = color.a;
        color.a = alpha;
        batch.setColor(color);

        // Width and height both use scale with the corner fixed at posX, posY, so the puff grows
        // up and to the right.
        batch.draw(tempRegion,   posX, posY, scale, scale);

        color.a = oldAlpha;
        batch.setColor(color);
    }

    public boolean getState()
    {
        return state;
    }
    //-----------------------------------------------------------
    public static void defaultValues()
    {
        Smoke.speed_scale = 45;
        Smoke.speed_alpha = 0.1f;
    }
    //-----------------------------------------------------------
}
