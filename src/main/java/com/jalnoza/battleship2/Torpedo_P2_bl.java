/*
 * Moves a left-facing torpedo leftward for one of the two Bluetooth game scenes, chosen by num (1
 * or 2). torpedo_Go launches it at a height; each present call advances it, passes a point to the
 * right of its box to the chosen scene and draws it while in flight. On leaving the screen it sets
 * that scene's shooting flags. The flight flag is static, so all instances share it.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Torpedo_P2_bl {
    public static boolean torpedo_go = false;
    private float x;
    private float y;

    MyGdxGame mg;
    Resources res;
    Data mData;
    Data_P1vsP2 mData_P1vsP2;

    private int num;

    private Sprite torpedo;

    public Torpedo_P2_bl(MyGdxGame mg, int num){
        this.mg = mg;
        res = mg.getResources();
        mData = mg.getData();
        mData_P1vsP2 = mg.getData_P1vsP2();

        torpedo = new Sprite(res.textureTorpedo);
        // Start x places the sprite's right edge at 500; the rotation about its centre keeps it
        // inside the same box.
        x = 500 - torpedo.getWidth();

        torpedo.setOrigin(torpedo.getWidth()/2, torpedo.getHeight()/2);
        torpedo.rotate(180);

        this.num = num;
    }

    private void update (float dt) {

        switch (num){
            // While the chosen scene shows its pause popup the torpedo neither moves nor finishes.
            case 1: if(Game_bluetooth_P1_Scene.isPopupPause) return; break;
            case 2: if(Game_bluetooth_P2_Scene.isPopupPause) return; break;
        }

        if(torpedo_go){
            // At dt 0.02 x drops by 3 per frame.
            x -= 150*dt;
            torpedo.setPosition(x, y);

            switch (num){
                case 1:  Game_bluetooth_P1_Scene.Check_position_torpedo(1, x + torpedo.getWidth() + 5, y + 25); break;
                case 2:  Game_bluetooth_P2_Scene.Check_position_torpedo(1, x + torpedo.getWidth() + 5, y + 25); break;
            }


        } else x = 500 - torpedo.getWidth();


        // For a sprite 100 wide the flight ends once x reaches -100; a num other than 1 or 2 sets
        // no scene flags but still ends the flight.
        if(torpedo_go && x <= 0 - torpedo.getWidth()){

            switch (num){
                case 1:  Game_bluetooth_P1_Scene.shoot_right = true;
                         Game_bluetooth_P1_Scene.Player1_shoot_right = true;
                         Game_bluetooth_P1_Scene.Player2_shoot_left = false;  break;
                case 2:  Game_bluetooth_P2_Scene.shoot_right = true;
                         Game_bluetooth_P2_Scene.Player1_shoot_right = true;
                         Game_bluetooth_P2_Scene.Player2_shoot_left = false; break;
            }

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
