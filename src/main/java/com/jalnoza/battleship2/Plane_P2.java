/*
 * Flies the second player's plane from right to left in the local two-player mode and ends each
 * pass with either a torpedo drop or a smoking crash. PlaneGo arms a pass from the next entry of
 * the shared flight path list and from the scene's crash check. present then runs update, the
 * torpedo and the drawing once per frame. Pausing and handing over the turn go through static
 * flags on Game_Player1vsPlayer2_Scene.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Plane_P2 {

    private Sprite plane;
    private Torpedo_P2 torpedo;

    private boolean plane_go = false;
    private boolean crash = false;
    private boolean create_smoke = false;
    private boolean smoke_go = false;
    private boolean _timer = false;

    private float x,y, y_torpedo, x_Smoke, y_Smoke, TimeCrash = 0;

    private boolean one = true;

    MyGdxGame mg;

    Resources res;
    Data mData;
    Data_P1vsP2 mData_P1vsP2;

    SmokeManager mSmoke;

    public Plane_P2(MyGdxGame game){
        mg = game;
        res = mg.getResources();
        mData = mg.getData();
        mData_P1vsP2 = mg.getData_P1vsP2();

        plane = new Sprite(res.texturePlane);

        torpedo = new Torpedo_P2(game);

    }



    /**
     * Moves the plane 250 units per second left from x 1030, so x reaches 500 after 2.12 s.
     * Movement, the crash timer and the smoke reset all freeze while the pause popup is up.
     */
    public void update(float deltatime){

        if (Game_Player1vsPlayer2_Scene.isPopupPause == false) {

            if (plane_go) {
                x -= 250 * deltatime;
                plane.setPosition(x, y);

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

                        x_Smoke = x + plane.getWidth() - 9;
                        y_Smoke = y + plane.getHeight() / 2 - 5;
                    }
                }

                // Only one torpedo per pass: it fires once the plane's right edge crosses 500, and
                // one blocks repeats until the next PlaneGo.
                if (crash == false && x + plane.getWidth() <= 500 && one == true) {

                    one = false;
                    torpedo.torpedo_Go(y_torpedo);
                }

                // A crashing plane skips this stop and is hidden only by the timer below.
                if (crash == false && x <= -200) {

                    plane_go = false;
                }
            }


            if(_timer == true){
                TimeCrash += deltatime;
            }

            // 5.5 s after the crash descent starts, the plane is hidden and three scene shot flags
            // are switched for the next move.
            if (_timer == true && TimeCrash > 5.5) {

                plane_go = false;
                _timer = false;
                TimeCrash = 0;

                Game_Player1vsPlayer2_Scene.shoot_right = true;
                Game_Player1vsPlayer2_Scene.Player1_shoot_right = true;
                Game_Player1vsPlayer2_Scene.Player2_shoot_left = false;
            }



            if (x_Smoke < -3000) {
                smoke_go = false;
                x_Smoke = 0;
                y_Smoke = 0;
            }
        }
    }



    public void present(SpriteBatch g,float deltatime){

        update(deltatime);
         torpedo.present(g, deltatime);

        if (plane_go) {
            plane.draw(g);
        }

        if (smoke_go == true &&  Game_Player1vsPlayer2_Scene.isPopupPause == false) {

            x_Smoke -= 250 * deltatime;
            y_Smoke -= 30 * deltatime;
            mSmoke.present(g, deltatime, x_Smoke, y_Smoke);
        }
    }




    public void PlaneGo(){

        crash = false;

        x = 1030;
        // Path entries are consumed front first. The 43 taken off here is added back for the crash
        // check and the torpedo height, so both use the path value itself.
        y = mData_P1vsP2.yFlightPathList_P2.get(0) - 43;

        mData_P1vsP2.yFlightPathList_P2.remove(0);

        mData_P1vsP2.numberPlane_2--;

        Game_Player1vsPlayer2_Scene.shoot_left = false;
        Game_Player1vsPlayer2_Scene.shoot_right = false;
        crash = Game_Player1vsPlayer2_Scene.Check_or_plane_crash(1, y + 43);

        plane_go = true;

        one = true;

        if (crash) {

            mSmoke = new SmokeManager(res.textureAtlas_Smoke, 0.1f);
            create_smoke = true;

        } else y_torpedo = y + 43;


        if(Data._sound == 1) {
            res.sPlaneGo.play();
        }
    }


}
