/*
 * Holds the state of a two-player match: each side's ship rectangles and textures, purchase
 * counters, mines, flight paths, defence lines and score, plus the win flags and tallies for the
 * match. The ship lists start null, so Initialize_P1 or Initialize_P2 must run before any of them
 * is used. ResetBuy_1 and ResetBuy_2 undo a player's purchases by restoring the score from
 * score_temp and emptying the bought items in place. Initialize_Data resets only the match-level
 * fields, and setStartScore puts both scores back to 100.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

public class Data_bluetooth
{	
	/**
	 * Static, so one list is shared by every instance; Initialize_P1 replaces it and ResetBuy_1
	 * empties it.
	 */
	public static ArrayList<Integer> yLineOfDefenseList_P1 = new ArrayList<Integer>();
	public static ArrayList<Integer> yLineOfDefenseList_P2 = new ArrayList<Integer>();
	
    public String ShipsStr;
    public String yPlaneStrList;
    public String yAirDefStrList;
    public String xyMines;
    /**
     * Both ResetBuy_1 and ResetBuy_2 copy this into their player's score, so one field serves both
     * players as the value to restore.
     */
    public int score_temp;
  	
    //////////////////////   PLAYER_1   //////////////////////////
    public	ArrayList<Rectangle> shipListPlayer1;
	/**
	 * Null until Initialize_P1 runs, like the other player-one ship lists above and below.
	 */
	public	ArrayList<Rectangle> aroundListPlayer1;
	public ArrayList<Float> xTexturesShipPlayer1;
	public ArrayList<Float> yTexturesShipPlayer1; 
	public ArrayList<TextureRegion> regions_ship_player1;

	public	int numberPlane_1 = 0;
	public	int numberBomber_1 = 0;
	public int numberAirDef_1 = 0;	
	public int numberMine_1 = 0;
	public int numberRadar_1 = 0;
	ArrayList<Rectangle> minesListPlayer1 = new ArrayList<Rectangle>();
	ArrayList<Integer> yFlightPathList_P1 = new ArrayList<Integer>();
	/**
	 * Starts at 100, the same value setStartScore restores.
	 */
	public int score_p1 = 100;
	//////////////////////////////////////////////////////////////
	
	//////////////////////   PLAYER_2   //////////////////////////
	 public ArrayList<Rectangle> shipListPlayer2;
	 public ArrayList<Rectangle> aroundListPlayer2;
	 public ArrayList<Float> xTexturesShipPlayer2;
	 public ArrayList<Float> yTexturesShipPlayer2; 
	 public ArrayList<TextureRegion> regions_ship_player2;
	 
     public int numberPlane_2 = 0;    
     public int numberBomber_2 = 0;
     public int numberAirDef_2 = 0;
     public int numberMine_2 = 0;
     public int numberRadar_2 = 0;
     ArrayList<Rectangle> minesListPlayer2 = new ArrayList<Rectangle>();
     ArrayList<Integer> yFlightPathList_P2 = new ArrayList<Integer>();
     public int score_p2 = 100;
	//////////////////////////////////////////////////////////////
     public boolean _winP1 = false;
     public boolean _winP2 = false; 
     public int winnerP1 = 0;
     public int winnerP2 = 0;
     public int battlesP1vsP2 = 0;
     public boolean next = false;
     public int numberScene = 1;
     public boolean read_finish = false;
 	/**
 	 * Resets the outcome flags, the win tallies, the battle count and the scene number to 1;
 	 * scores and player lists are left untouched.
 	 */
 	public void Initialize_Data()
 	{
 		_winP1 = false;
 		_winP2 = false;
 		winnerP1 = 0;
 		winnerP2 = 0;
 		battlesP1vsP2 = 0;
 		next = false;
 		numberScene = 1;
 	}
 	
 	/**
 	 * Allocates new lists instead of clearing the old ones, so any reference taken to a previous
 	 * list keeps its old contents.
 	 */
 	public void Initialize_P1()
 	{
 		shipListPlayer1 = new ArrayList<Rectangle>();
 		aroundListPlayer1 = new ArrayList<Rectangle>();
		xTexturesShipPlayer1 = new ArrayList<Float>();
		yTexturesShipPlayer1 = new ArrayList<Float>();
		regions_ship_player1 = new ArrayList<TextureRegion>();
    	numberPlane_1 = 0;
	    numberBomber_1 = 0;
		numberAirDef_1 = 0;	
		numberMine_1 = 0;
		numberRadar_1 = 0;
		minesListPlayer1 = new ArrayList<Rectangle>();
		yFlightPathList_P1 = new ArrayList<Integer>();
		// Also replaces the static list shared by all instances.
		yLineOfDefenseList_P1 = new ArrayList<Integer>();
 	}
 	
 	/**
 	 * Scores are restored from score_temp, and the counters, mines, flight paths and defence lines
 	 * are emptied; ship lists and textures are kept. The lists are cleared in place, so anyone
 	 * holding them sees them empty.
 	 */
 	public void ResetBuy_1()
 	{
 		score_p1 = score_temp;
		numberPlane_1 = 0;
	    numberBomber_1 = 0;
		numberAirDef_1 = 0;	
		numberMine_1 = 0;
		numberRadar_1 = 0;
		minesListPlayer1.clear();
		yFlightPathList_P1.clear();
		yLineOfDefenseList_P1.clear();
 	} 	 
 	
 	/**
 	 * Player-two counterpart of Initialize_P1, with the same new-list behaviour.
 	 */
 	public void Initialize_P2()
 	{
 		shipListPlayer2 = new ArrayList<Rectangle>();
 		aroundListPlayer2 = new ArrayList<Rectangle>();
		xTexturesShipPlayer2 = new ArrayList<Float>();
		yTexturesShipPlayer2 = new ArrayList<Float>();
		regions_ship_player2 = new ArrayList<TextureRegion>();
		numberPlane_2 = 0;    
		numberBomber_2 = 0;
		numberAirDef_2 = 0;
		numberMine_2 = 0;
		numberRadar_2 = 0;
		minesListPlayer2 = new ArrayList<Rectangle>();
		yFlightPathList_P2 = new ArrayList<Integer>();
		yLineOfDefenseList_P2 = new ArrayList<Integer>();
 	}
 	
 	/**
 	 * Player-two counterpart of ResetBuy_1; it reads the same score_temp.
 	 */
 	public void ResetBuy_2()
 	{
 		score_p2 = score_temp;
		numberPlane_2 = 0;    
		numberBomber_2 = 0;
		numberAirDef_2 = 0;
		numberMine_2 = 0;
		numberRadar_2 = 0;
		minesListPlayer2.clear();
		yFlightPathList_P2.clear();
		yLineOfDefenseList_P2.clear();
 	} 	
 	
 	/**
 	 * Only the two scores are reset here; Initialize_Data does not touch them.
 	 */
 	public void setStartScore()
 	{
 		score_p1 = 100;
 		score_p2 = 100;
 	}
}
