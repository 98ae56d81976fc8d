/*
 * Runs the same flight, torpedo and crash sequence as the local two-player plane, but for the
 * Bluetooth mode. num picks which scene's static flags are used: 1 for Game_bluetooth_P1_Scene and
 * 2 for Game_bluetooth_P2_Scene. Flight heights come from the shared Data_bluetooth list, and the
 * torpedo is built with the same num. PlaneGo arms a pass, and present, once per frame, runs
 * update and draws the torpedo, plane and smoke.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Plane_P2_bl {

    private Sprite plane;
    private Torpedo_P2_bl torpedo;

    private boolean plane_go = false;
    private boolean crash = false;
    private boolean create_smoke = false;
    private boolean smoke_go = false;
    private boolean _timer = false;

   private float x,y, y_torpedo, x_Smoke, y_Smoke, TimeCrash = 0;
    private int num = 0;

    private boolean one = true;

    MyGdxGame mg;

    Resources res;
    Data mData;
    Data_bluetooth mData_bluetooth;

    SmokeManager mSmoke;

    /**
     * _num should be 1 or 2. Any other value skips the pause check, never reports a crash, and
     * never moves or draws smoke.
     */
    public Plane_P2_bl(MyGdxGame game,int _num){
        mg = game;
        res = mg.getResources();
        mData = mg.getData();
        mData_bluetooth = mg.getData_bluetooth();

        plane = new Sprite(res.texturePlane);
        num = _num;

        torpedo = new Torpedo_P2_bl(game,num);
    }



    public void update(float deltatime){


        // Returning early freezes the whole flight, the crash timer and the smoke reset while that
        // scene's pause popup is up.
        switch (num) {

            case 1:
                if (Game_bluetooth_P1_Scene.isPopupPause == true) return;

                break;

            case 2:
                if (Game_bluetooth_P2_Scene.isPopupPause == true) return;

                break;


        }


        if (plane_go) {
            x -= 250 * deltatime;
            plane.setPosition(x, y);

            // The crash descent starts at x 500, 2.12 s after the start at 1030 at 250 units per
            // second, and sinks 30 units per second.
            if (crash == true && x <= 500) {
                y -= 30 * deltatime;

                if (create_smoke == true) {

                    if(Data._sound == 1) {
                        res.sAirDefense.play();
                        res.sPlaneGo.stop();
                        res.sPlaneCrash.play();
                    }
                    _timer = true;

                    create_smoke = false;
                    smoke_go = true;

                    // Smoke is anchored 9 units in from the plane's right edge and 5 below its
                    // middle, and from then on it moves by itself in present.
                    x_Smoke = x + plane.getWidth() - 9;
                    y_Smoke = y + plane.getHeight() / 2 - 5;
                }
            }

            // The torpedo fires once per pass when the right edge crosses 500, and one is reset
            // only by PlaneGo.
            if (crash == false && x + plane.getWidth() <= 500 && one == true) {

                one = false;
                torpedo.torpedo_Go(y_torpedo);
            }

            if (crash == false && x <= -200) {

                plane_go = false;
            }
        }


        if(_timer == true){
            TimeCrash += deltatime;
        }

        // Crashing planes end here, 5.5 s after the descent begins, rather than at x -200.
        if (_timer == true && TimeCrash > 5.5) {

            plane_go = false;
            _timer = false;
            TimeCrash = 0;

            switch (num) {

                case 1:
                    Game_bluetooth_P1_Scene.shoot_right = true;
                    Game_bluetooth_P1_Scene.Player1_shoot_right = true;
                    Game_bluetooth_P1_Scene.Player2_shoot_left = false;
                    break;

                case 2:
                    Game_bluetooth_P2_Scene.shoot_right = true;
                    Game_bluetooth_P2_Scene.Player1_shoot_right = true;
                    Game_bluetooth_P2_Scene.Player2_shoot_left = false;
                    break;


            }
        }



        // Smoke that has drifted past -3000 is switched off; at 250 units per second from near 500
        // that takes about 14 s.
        if (x_Smoke < -3000) {
            smoke_go = false;
            x_Smoke = 0;
            y_Smoke = 0;
        }
    }



    public void present(SpriteBatch g,float deltatime){

        update(deltatime);
         torpedo.present(g, deltatime);

        if (plane_go) {
            plane.draw(g);
        }

        if (smoke_go) {

            switch (num) {

                case 1:

                    if(Game_bluetooth_P1_Scene.isPopupPause == false) {
                        x_Smoke -= 250 * deltatime;
                        y_Smoke -= 30 * deltatime;
                        mSmoke.present(g, deltatime, x_Smoke, y_Smoke);

                    }
                    break;

                case 2:

                    if(Game_bluetooth_P2_Scene.isPopupPause == false) {
                        x_Smoke -= 250 * deltatime;
                        y_Smoke -= 30 * deltatime;
                        mSmoke.present(g, deltatime, x_Smoke, y_Smoke);

                    }
                    break;

            }
        }
    }




    public void PlaneGo(){

        crash = false;

        x = 1030;
        // The 43 subtracted here is added back for the crash check and the torpedo height, so both
        // use the raw path value.
        y = mData_bluetooth.yFlightPathList_P2.get(0) - 43;

        mData_bluetooth.yFlightPathList_P2.remove(0);

        mData_bluetooth.numberPlane_2--;

        switch (num) {

            case 1:

                Game_bluetooth_P1_Scene.shoot_left = false;
                Game_bluetooth_P1_Scene.shoot_right = false;
                crash = Game_bluetooth_P1_Scene.Check_or_plane_crash(1, y + 43);
                break;

            case 2:
                Game_bluetooth_P2_Scene.shoot_left = false;
                Game_bluetooth_P2_Scene.shoot_right = false;
                crash = Game_bluetooth_P2_Scene.Check_or_plane_crash(1, y + 43);
                break;



        }


        plane_go = true;

        one = true;

        // A fresh SmokeManager is made for each crash. create_smoke defers the sounds and the
        // smoke placement to update, once x reaches 500.
        if (crash) {

            mSmoke = new SmokeManager(res.textureAtlas_Smoke, 0.1f);
            create_smoke = true;

        } else y_torpedo = y + 43;


        if(Data._sound == 1) {
           res.sPlaneGo.play();
        }
    }


}
