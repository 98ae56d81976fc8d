/*
 * Emits smoke puffs at a fixed rate from a moving point: present adds up elapsed time, spawns a
 * new Smoke at the given position each time the total reaches the frequency, and draws all live
 * puffs on every call. Finished puffs are removed only on spawn calls.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.ArrayList;

public class SmokeManager //-------------------------------  класс дыма /  рендерит и прорисовывает дым
{
    private TextureAtlas.AtlasRegion[] smokeAtlas;
    private float countTime = 0, // счетчик вермени
                  delta     = 0;

    private ArrayList<Smoke> mSmoke;

    public SmokeManager(TextureAtlas.AtlasRegion[] txt, float frequency) // конструктор ( текстура дыма // частота дыма )
    {
        smokeAtlas = txt;
        delta      = frequency;
        mSmoke     = new ArrayList<Smoke>();
    }

    public void present(SpriteBatch batch, float deltaTime, float x, float y)
    {
        countTime += deltaTime;

        if(countTime  >= delta)
        {
            // The counter resets to zero rather than subtracting, so with frequency 0.5 and a step
            // reaching 0.52 s the extra 0.02 s is dropped.
            countTime  = 0;
            mSmoke.add(new Smoke(smokeAtlas, x, y));
            int i = 0;
            while(i < mSmoke.size())
            {
                if(!mSmoke.get(i).getState())// если не отрисовывать
                {
                    mSmoke.remove(i);
                }
                else i++;
            }
        }

        for(int i = 0; i < mSmoke.size(); i++)
        {
            mSmoke.get(i).present(batch, deltaTime);
        }
    }

}
