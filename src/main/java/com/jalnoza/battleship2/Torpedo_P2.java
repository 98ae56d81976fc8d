/*
 * Moves a torpedo leftward across the screen in the two-player scene. torpedo_Go launches it at a
 * height, and each present call advances it, reports a point beside it to that scene and draws it
 * while in flight. The flight flag is static and shared by all instances.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Torpedo_P2 {
    public static boolean torpedo_go = false;
    private float x;
    private float y;

    MyGdxGame mg;
    Resources res;
    Data mData;
    Data_P1vsP2 mData_P1vsP2;

    private Sprite torpedo;

    public Torpedo_P2(MyGdxGame mg){
        this.mg = mg;
        res = mg.getResources();
        mData = mg.getData();
        mData_P1vsP2 = mg.getData_P1vsP2();

        torpedo = new Sprite(res.textureTorpedo);
        // This start x puts the sprite's right edge at 500, and the 180-degree turn about its
        // centre makes it face left.
        x = 500 - torpedo.getWidth();

        torpedo.setOrigin(torpedo.getWidth()/2, torpedo.getHeight()/2);
        torpedo.rotate(180);
    }

    private void update (float dt) {

        if(Game_Player1vsPlayer2_Scene.isPopupPause) return;

        if(torpedo_go){
            x -= 150*dt;
            torpedo.setPosition(x, y);

            Game_Player1vsPlayer2_Scene.Check_position_torpedo(1, x + torpedo.getWidth() + 5, y + 25);
        } else x = 500 - torpedo.getWidth();


        // The flight ends once x is at or below minus the sprite width, meaning the whole sprite
        // is past the left edge.
        if(torpedo_go && x <= 0 - torpedo.getWidth()){
            Game_Player1vsPlayer2_Scene.shoot_right = true;
            Game_Player1vsPlayer2_Scene.Player1_shoot_right = true;
            Game_Player1vsPlayer2_Scene.Player2_shoot_left = false;

            torpedo_go = false;
        }

    }

    public void  present(SpriteBatch batch, float dt){
        update(dt);
        if (torpedo_go) torpedo.draw(batch);
    }

    public void torpedo_Go(float y_torpedo){
        torpedo_go = true;
        y = y_torpedo;
    }

}
