package com.jalnoza.battleship2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

/**
 * Game data: settings and statistics kept in libGDX Preferences (loaded by the constructor, so
 * MyGdxGame.create() must build Data before Language), plus the state of the current game.
 */
public class Data
{
	/** One font is generated per size; getFont(0) and getFont(1) are used. */
	public static final int[] FONT_SIZE = {30, 36};
	
	public static int MODE = 0; // variant chosen here: 1 classic, 2 advanced
	public static int VARIANT = 0; // variant of the online match
	public static String NICKNAME = "player";
	public static String OPPONENT_NAME = "";
	public static int _sound = 1;
	public static boolean isConnect = false;
	public static boolean isSigned = false;
	/** -1: not chosen yet, the system language is used. 0..10: Language.Locale order. */
	public static int language = -1;
	public static boolean new_year = false;
	
	// prices in the shops
	public final int COST_PLANE = 10;
	public final int COST_BOMBER = 10;
	public final int COST_AIRDEF = 8;
	public final int COST_RADAR = 15;
	public final int COST_MINE = 2;
	
	public int AI = 1; // 1 easy, 2 normal, 3 hard
	public int _vibro = 1;
	
	// mode and navigation
	public boolean classic = false;
	public boolean vs_android = false;
	public boolean player1_vs_player2 = false;
	public boolean battle_bluetooth = false;
	public boolean battle_online = false;
	public boolean _bluetoothBattle = false;
	public boolean _onlineBattle = false;
	public boolean _back_in_menu = false;
	public boolean _next = false;
	public boolean inGame = false;
	public boolean _posleLOGO = false;
	public boolean back_after_buyScene = false;
	public boolean _rateSave = false;
	
	// items the shop against the computer offers
	public boolean bomber_on = true;
	public boolean plane_on = true;
	public boolean radar_on = true;
	public boolean air_def_on = true;
	public boolean a_bomb_on = true;
	public boolean mine_on = true;
	
	// statistics against the computer
	public int score = 100;
	public int scorePC = 0;
	public int battles = 0;
	public int i_win = 0;
	public int winPC = 0;
	
	public int numberBomber = 0;
	public int numberRadar = 0;
	public int numberA_Bomb = 0;
	public int numberAirDef = 0;
	
	// wins counted for the achievements
	public int wins_bluetooth_classic = 0;
	public int wins_bluetooth_advanced = 0;
	public int wins_online_classic = 0;
	public int wins_online_advanced = 0;
	
	//////////////////////   PLAYER   //////////////////////////
	public ArrayList<Rectangle> shipListPlayer = new ArrayList<Rectangle>();
	public ArrayList<TextureRegion> regions_ship_player = new ArrayList<TextureRegion>();
	public ArrayList<Float> xTexturesShipPlayer = new ArrayList<Float>();
	public ArrayList<Float> yTexturesShipPlayer = new ArrayList<Float>();
	public ArrayList<Rectangle> minesListPlayer = new ArrayList<Rectangle>();
	public ArrayList<TextureRegion> regions_mines_player = new ArrayList<TextureRegion>();
	public ArrayList<Float> xTexturesMinePlayer = new ArrayList<Float>();
	public ArrayList<Float> yTexturesMinePlayer = new ArrayList<Float>();
	public ArrayList<Float> yFlightPathList = new ArrayList<Float>();
	public ArrayList<Float> yLineOfDefenseList = new ArrayList<Float>();
	//////////////////////   ANDROID   //////////////////////////
	public ArrayList<Rectangle> AirDefPC_List = new ArrayList<Rectangle>();
	
	private Preferences prefs;
	
	public Data()
	{
		prefs = Gdx.app.getPreferences("battleship2");
		
		_sound = prefs.getInteger("sound", 1);
		_vibro = prefs.getInteger("vibro", 1);
		AI = prefs.getInteger("AI", 1);
		language = prefs.getInteger("language", -1);
		NICKNAME = prefs.getString("nickname", "player");
		
		bomber_on = prefs.getBoolean("bomber_on", true);
		plane_on = prefs.getBoolean("plane_on", true);
		radar_on = prefs.getBoolean("radar_on", true);
		air_def_on = prefs.getBoolean("air_def_on", true);
		a_bomb_on = prefs.getBoolean("a_bomb_on", true);
		mine_on = prefs.getBoolean("mine_on", true);
		
		score = prefs.getInteger("score", 100);
		scorePC = prefs.getInteger("scorePC", 0);
		battles = prefs.getInteger("battles", 0);
		i_win = prefs.getInteger("i_win", 0);
		winPC = prefs.getInteger("winPC", 0);
		
		wins_bluetooth_classic = prefs.getInteger("wins_bluetooth_classic", 0);
		wins_bluetooth_advanced = prefs.getInteger("wins_bluetooth_advanced", 0);
		wins_online_classic = prefs.getInteger("wins_online_classic", 0);
		wins_online_advanced = prefs.getInteger("wins_online_advanced", 0);
	}
	
	/**
	 * Undoes the purchases of the shop against the computer. The score and the fleet stay.
	 */
	public void StartInitialize()
	{
		numberBomber = 0;
		numberRadar = 0;
		numberA_Bomb = 0;
		numberAirDef = 0;
		minesListPlayer = new ArrayList<Rectangle>();
		regions_mines_player = new ArrayList<TextureRegion>();
		xTexturesMinePlayer = new ArrayList<Float>();
		yTexturesMinePlayer = new ArrayList<Float>();
		yFlightPathList = new ArrayList<Float>();
		yLineOfDefenseList = new ArrayList<Float>();
	}
	
	/**
	 * The menu clears the chosen mode; each menu button then sets its own.
	 */
	public void reset_mode()
	{
		vs_android = false;
		player1_vs_player2 = false;
		battle_bluetooth = false;
		battle_online = false;
		_bluetoothBattle = false;
		_onlineBattle = false;
	}
	
	/** True once the player has answered the rate popup. */
	public boolean getRate()
	{
		return prefs.getBoolean("rate", false);
	}
	
	public void setRate()
	{
		prefs.putBoolean("rate", true);
		prefs.flush();
	}
	
	public void setRateSave()
	{
		_rateSave = true;
		setRate();
	}
	
	public void saveLanguage()
	{
		prefs.putInteger("language", language);
		prefs.flush();
	}
	
	public void saveSound()
	{
		prefs.putInteger("sound", _sound);
		prefs.flush();
	}
	
	public void saveVibro()
	{
		prefs.putInteger("vibro", _vibro);
		prefs.flush();
	}
	
	public void setAI(int ai)
	{
		AI = ai;
		if (prefs.getInteger("AI", 1) != ai) {
			prefs.putInteger("AI", ai);
			prefs.flush();
		}
	}
	
	public void saveNickname(String nickname)
	{
		NICKNAME = nickname;
		prefs.putString("nickname", nickname);
		prefs.flush();
	}
	
	/**
	 * Saves the player's points together with the statistics against the computer.
	 */
	public void setScore(int newScore)
	{
		score = newScore;
		prefs.putInteger("score", score);
		prefs.putInteger("scorePC", scorePC);
		prefs.putInteger("battles", battles);
		prefs.putInteger("i_win", i_win);
		prefs.putInteger("winPC", winPC);
		prefs.flush();
	}
	
	public void save_for_achievements()
	{
		prefs.putInteger("wins_bluetooth_classic", wins_bluetooth_classic);
		prefs.putInteger("wins_bluetooth_advanced", wins_bluetooth_advanced);
		prefs.putInteger("wins_online_classic", wins_online_classic);
		prefs.putInteger("wins_online_advanced", wins_online_advanced);
		prefs.flush();
	}
	
	/**
	 * id: 1 bomber, 2 plane, 3 radar, 4 air defence, 5 A-bomb, 6 mine. Other ids are ignored.
	 */
	public void setBonus(int id, boolean on)
	{
		String key;
		switch (id) {
			case 1: bomber_on = on; key = "bomber_on"; break;
			case 2: plane_on = on; key = "plane_on"; break;
			case 3: radar_on = on; key = "radar_on"; break;
			case 4: air_def_on = on; key = "air_def_on"; break;
			case 5: a_bomb_on = on; key = "a_bomb_on"; break;
			case 6: mine_on = on; key = "mine_on"; break;
			default: return;
		}
		prefs.putBoolean(key, on);
		prefs.flush();
	}
}
