package com.jalnoza.battleship2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

public class Data {
public static final int[] FONT_SIZE = {24, 32};
public static int MODE, VARIANT;
public static String NICKNAME = "player", OPPONENT_NAME = "";
public static int _sound = 1;
public static boolean isConnect, isSigned, new_year;
public static int language = -1;
public final int COST_PLANE = 10, COST_BOMBER = 10, COST_AIRDEF = 8, COST_RADAR = 15, COST_MINE = 2;
public int AI = 1, _vibro = 1;
public boolean classic, _back_in_menu, _bluetoothBattle, _onlineBattle, _next, _posleLOGO, _rateSave,
               vs_android, player1_vs_player2, battle_bluetooth, battle_online, inGame, back_after_buyScene;
public boolean bomber_on = true, plane_on = true, radar_on = true, air_def_on = true, a_bomb_on = true, mine_on = true;
public int score, scorePC, battles, i_win, winPC;
public int numberBomber, numberRadar, numberA_Bomb, numberAirDef;
public int wins_bluetooth_classic, wins_bluetooth_advanced, wins_online_classic, wins_online_advanced;
public ArrayList<Rectangle> shipListPlayer = new ArrayList<Rectangle>(), minesListPlayer = new ArrayList<Rectangle>(), AirDefPC_List = new ArrayList<Rectangle>();
public ArrayList<TextureRegion> regions_ship_player = new ArrayList<TextureRegion>(), regions_mines_player = new ArrayList<TextureRegion>();
public ArrayList<Float> xTexturesShipPlayer = new ArrayList<Float>(), yTexturesShipPlayer = new ArrayList<Float>(), xTexturesMinePlayer = new ArrayList<Float>(), yTexturesMinePlayer = new ArrayList<Float>(),
                        yFlightPathList = new ArrayList<Float>(), yLineOfDefenseList = new ArrayList<Float>();
public Data() {}
public void StartInitialize() {} public boolean getRate() { return false; } public void setRate() {} public void setRateSave() {}
public void reset_mode() {} public void saveLanguage() {} public void saveSound() {} public void saveVibro() {}
public void saveNickname(String n) {} public void save_for_achievements() {} public void setBonus(int id, boolean on) {}
public void setAI(int ai) {} public void setScore(int s) {}
}
