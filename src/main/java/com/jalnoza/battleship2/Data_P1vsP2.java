package com.jalnoza.battleship2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

public class Data_P1vsP2 {
public static ArrayList<Float> yLineOfDefenseList_P1 = new ArrayList<Float>(), yLineOfDefenseList_P2 = new ArrayList<Float>();
public ArrayList<Rectangle> shipListPlayer1 = new ArrayList<Rectangle>(), shipListPlayer2 = new ArrayList<Rectangle>(), aroundListPlayer1 = new ArrayList<Rectangle>(), aroundListPlayer2 = new ArrayList<Rectangle>(),
                            minesListPlayer1 = new ArrayList<Rectangle>(), minesListPlayer2 = new ArrayList<Rectangle>();
public ArrayList<Float> xTexturesShipPlayer1 = new ArrayList<Float>(), yTexturesShipPlayer1 = new ArrayList<Float>(), xTexturesShipPlayer2 = new ArrayList<Float>(), yTexturesShipPlayer2 = new ArrayList<Float>(),
                        yFlightPathList_P1 = new ArrayList<Float>(), yFlightPathList_P2 = new ArrayList<Float>();
public ArrayList<TextureRegion> regions_ship_player1 = new ArrayList<TextureRegion>(), regions_ship_player2 = new ArrayList<TextureRegion>();
public int numberPlane_1, numberBomber_1, numberAirDef_1, numberMine_1, numberRadar_1,
           numberPlane_2, numberBomber_2, numberAirDef_2, numberMine_2, numberRadar_2;
public int score_p1 = 100, score_p2 = 100, score_p1_temp, score_p2_temp;
public boolean _winP1, _winP2;  public int winnerP1, winnerP2, battlesP1vsP2;
public boolean bomber_on = true, plane_on = true, radar_on = true, air_def_on = true, a_bomb_on = true, mine_on = true;
public boolean back_in_buyP1_scene;
public Data_P1vsP2() {}
public void ResetBuy_1() {} public void ResetBuy_2() {} public void reset_p1_vs_p2() {}
}
