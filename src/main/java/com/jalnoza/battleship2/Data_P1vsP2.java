package com.jalnoza.battleship2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

/**
 * Two players on one device: each player's fleet, purchases and score, plus the results of the
 * session. Nothing is saved. Player 2's fleet and mines are kept in left-field coordinates.
 */
public class Data_P1vsP2
{
	public static ArrayList<Float> yLineOfDefenseList_P1 = new ArrayList<Float>();
	public static ArrayList<Float> yLineOfDefenseList_P2 = new ArrayList<Float>();
	
	//////////////////////   PLAYER_1   //////////////////////////
	public ArrayList<Rectangle> shipListPlayer1 = new ArrayList<Rectangle>();
	public ArrayList<Rectangle> aroundListPlayer1 = new ArrayList<Rectangle>();
	public ArrayList<Float> xTexturesShipPlayer1 = new ArrayList<Float>();
	public ArrayList<Float> yTexturesShipPlayer1 = new ArrayList<Float>();
	public ArrayList<TextureRegion> regions_ship_player1 = new ArrayList<TextureRegion>();
	
	public int numberPlane_1 = 0;
	public int numberBomber_1 = 0;
	public int numberAirDef_1 = 0;
	public int numberMine_1 = 0;
	public int numberRadar_1 = 0;
	public ArrayList<Rectangle> minesListPlayer1 = new ArrayList<Rectangle>();
	public ArrayList<Float> yFlightPathList_P1 = new ArrayList<Float>();
	public int score_p1 = 100;
	public int score_p1_temp = 100; // ResetBuy_1 restores score_p1 to it
	//////////////////////////////////////////////////////////////
	
	//////////////////////   PLAYER_2   //////////////////////////
	public ArrayList<Rectangle> shipListPlayer2 = new ArrayList<Rectangle>();
	public ArrayList<Rectangle> aroundListPlayer2 = new ArrayList<Rectangle>();
	public ArrayList<Float> xTexturesShipPlayer2 = new ArrayList<Float>();
	public ArrayList<Float> yTexturesShipPlayer2 = new ArrayList<Float>();
	public ArrayList<TextureRegion> regions_ship_player2 = new ArrayList<TextureRegion>();
	
	public int numberPlane_2 = 0;
	public int numberBomber_2 = 0;
	public int numberAirDef_2 = 0;
	public int numberMine_2 = 0;
	public int numberRadar_2 = 0;
	public ArrayList<Rectangle> minesListPlayer2 = new ArrayList<Rectangle>();
	public ArrayList<Float> yFlightPathList_P2 = new ArrayList<Float>();
	public int score_p2 = 100;
	public int score_p2_temp = 100; // ResetBuy_2 restores score_p2 to it
	//////////////////////////////////////////////////////////////
	
	public boolean _winP1 = false;
	public boolean _winP2 = false;
	public int winnerP1 = 0;
	public int winnerP2 = 0;
	public int battlesP1vsP2 = 0;
	
	// items both players may buy (SettingsP1vsP2_Scene)
	public boolean bomber_on = true;
	public boolean plane_on = true;
	public boolean radar_on = true;
	public boolean air_def_on = true;
	public boolean a_bomb_on = true;
	public boolean mine_on = true;
	
	public boolean back_in_buyP1_scene = false;
	
	/**
	 * A new session of two players: results, scores, fleets and purchases start again. The
	 * items chosen in the settings stay.
	 */
	public void reset_p1_vs_p2()
	{
		_winP1 = false;
		_winP2 = false;
		winnerP1 = 0;
		winnerP2 = 0;
		battlesP1vsP2 = 0;
		score_p1 = score_p1_temp = 100;
		score_p2 = score_p2_temp = 100;
		back_in_buyP1_scene = false;
		
		shipListPlayer1 = new ArrayList<Rectangle>();
		aroundListPlayer1 = new ArrayList<Rectangle>();
		xTexturesShipPlayer1 = new ArrayList<Float>();
		yTexturesShipPlayer1 = new ArrayList<Float>();
		regions_ship_player1 = new ArrayList<TextureRegion>();
		ResetBuy_1();
		
		shipListPlayer2 = new ArrayList<Rectangle>();
		aroundListPlayer2 = new ArrayList<Rectangle>();
		xTexturesShipPlayer2 = new ArrayList<Float>();
		yTexturesShipPlayer2 = new ArrayList<Float>();
		regions_ship_player2 = new ArrayList<TextureRegion>();
		ResetBuy_2();
	}
	
	/**
	 * Undoes player 1's purchases: the score goes back to score_p1_temp, ships stay.
	 */
	public void ResetBuy_1()
	{
		score_p1 = score_p1_temp;
		numberPlane_1 = 0;
		numberBomber_1 = 0;
		numberAirDef_1 = 0;
		numberMine_1 = 0;
		numberRadar_1 = 0;
		minesListPlayer1.clear();
		yFlightPathList_P1.clear();
		yLineOfDefenseList_P1.clear();
	}
	
	public void ResetBuy_2()
	{
		score_p2 = score_p2_temp;
		numberPlane_2 = 0;
		numberBomber_2 = 0;
		numberAirDef_2 = 0;
		numberMine_2 = 0;
		numberRadar_2 = 0;
		minesListPlayer2.clear();
		yFlightPathList_P2.clear();
		yLineOfDefenseList_P2.clear();
	}
}
