/*
 * Moves one torpedo sprite rightward across the screen after torpedo_Go sets its height. Each step
 * reports the torpedo's position to Game_Player1vsPlayer2_Scene, and at the right edge it switches
 * that scene's turn flags and stops. Both the movement and the reset to x 450 pause while the
 * scene's pause popup is open.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Torpedo_P1
{
    /**
     * Static, so every instance shares one in-flight flag.
     */
    public static boolean torpedo_go  = false;
    private float x = 450,
                  y;

    MyGdxGame mg;
    Resources res;
    Data mData;
    Data_P1vsP2 mData_P1vsP2;

    private Sprite torpedo;
    public Torpedo_P1 (MyGdxGame mg)
    {
        this.mg = mg;
        res = mg.getResources();
        mData = mg.getData();
        mData_P1vsP2 = mg.getData_P1vsP2();
        torpedo = new Sprite(res.textureTorpedo);

    }

    private void update(float deltaTime)
    {
        if (!Game_Player1vsPlayer2_Scene.isPopupPause)
        {
            if(torpedo_go)
            {
                // 150 virtual units per second, so a 600-unit run takes 4 s.
                x += 150*deltaTime;
                torpedo.setPosition(x, y);
                Game_Player1vsPlayer2_Scene.Check_position_torpedo( 2, x - 5, y + 25);
            }
            else x =  450;

            if ( (torpedo_go) && x >= MyGdxGame.WinWconst)
            {
                Game_Player1vsPlayer2_Scene.shoot_left = true;
                Game_Player1vsPlayer2_Scene.Player1_shoot_right = false;
                Game_Player1vsPlayer2_Scene.Player2_shoot_left = true;
                torpedo_go = false;
            }
        }
    }

    public void present(SpriteBatch batch, float deltaTime)
    {
        update(deltaTime);
        // update runs first, so on the frame the torpedo reaches the edge it has already stopped
        // and is not drawn.
        if(torpedo_go)
        {
            torpedo.draw(batch);
        }

    }

    public void torpedo_Go(float y)
    {
        torpedo_go = true;
        this.y = y;
    }

}
