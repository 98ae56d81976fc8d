/*
 * Moves a torpedo rightward across the screen for one of the two Bluetooth game scenes, chosen by
 * num (1 or 2). The scene calls torpedo_Go to launch it, then present once per frame to advance
 * it, report a point near it to that scene and draw it while in flight. The flight flag is static,
 * so every instance shares one launch and one arrival.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Torpedo_P1_bl {
    public static boolean torpedo_go = false;
    private float x = 450;
    private float y;

    MyGdxGame mg;
    Resources res;
    Data mData;
    Data_P1vsP2 mData_P1vsP2;

    private int num;

    private Sprite torpedo;

    public Torpedo_P1_bl(MyGdxGame mg, int num){
        this.mg = mg;
        res = mg.getResources();
        mData = mg.getData();
        mData_P1vsP2 = mg.getData_P1vsP2();

        this.num = num;

        torpedo = new Sprite(res.textureTorpedo);
    }

    private void update (float dt) {

            switch (num){
                // A paused scene freezes the torpedo by returning before any movement or flag
                // change.
                case 1: if(Game_bluetooth_P1_Scene.isPopupPause) return; break;
                case 2: if(Game_bluetooth_P2_Scene.isPopupPause) return; break;
            }


            if (torpedo_go) {
                // At 150 units per second, a frame with dt 0.016 moves it 2.4 units.
                x += 150 * dt;
                torpedo.setPosition(x, y);

                switch (num){
                    case 1:  Game_bluetooth_P1_Scene.Check_position_torpedo(2, x - 5, y + 25); break;
                    case 2:  Game_bluetooth_P2_Scene.Check_position_torpedo(2, x - 5, y + 25); break;
                }

            }
            else { x = 450; }


            // Arrival at the screen width sets the scene's shooting flags and ends the flight; a
            // num other than 1 or 2 only ends the flight.
            if (torpedo_go && x >= MyGdxGame.WinWconst) {

                switch (num){
                    case 1:  Game_bluetooth_P1_Scene.shoot_left = true;
                             Game_bluetooth_P1_Scene.Player1_shoot_right = false;
                             Game_bluetooth_P1_Scene.Player2_shoot_left = true; break;
                    case  2: Game_bluetooth_P2_Scene.shoot_left = true;
                             Game_bluetooth_P2_Scene.Player1_shoot_right = false;
                             Game_bluetooth_P2_Scene.Player2_shoot_left = true; break;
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
