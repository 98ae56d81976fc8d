/*
 * Plays one two-player naval battle from player one's side. The left 10x10 grid holds the local
 * ships and the right grid the opponent's, and each local action is also sent to the peer as a
 * space-separated numeric message, by send over Bluetooth or sendGoogle online, while ParseString
 * replays the peer's messages. present runs update and then draws a frame, and touchUp fires
 * shots. ShootRight and ShootLeft turn a point into KillShip, Ship_Wounded or Mimo, whose
 * animation end listeners later pass the turn through the shoot_right and shoot_left flags. Public
 * static methods queue radar, bombing, torpedo and popup actions that later frames carry out.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.battleship2.AnimatedFrame.AnimationMode;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * As a Scene it receives peer data through read and googleMessage; as an InputProcessor it
 * receives touches and the back key through inputMultiplexer.
 */
public class Game_bluetooth_P1_Scene extends Scene implements InputProcessor{
	
	private MyGdxGame mg;
	private Resources res;
	private Data mData;
	private Data_bluetooth mData_bluetooth;
	SpriteBatch batch;
	
	private Pricel pricel;
	
	/**
	 * Handed to PopupPause and returned by getMultiplexer; this scene is added to it as its first
	 * processor.
	 */
	InputMultiplexer inputMultiplexer;
	
	private PopupPause mPopupPause;
  	/**
  	 * Public and static, so the pause state outlives this instance. While true, update skips all
  	 * game logic and both touch handlers ignore input, but the entry and exit transition timers
  	 * still run.
  	 */
  	public static boolean isPopupPause = false;
  	
	private Sprite sArrowLeft;
	private Sprite sArrowRight;
	
    /**
     * Static grids of 100 cells each, 43 units square, listed column by column, so a cell's list
     * index is column*10+row and is also its index into bool1 or bool2.
     */
    private static ArrayList<Rectangle> cellsPlayer1;
    private static ArrayList<Rectangle> cellsPlayer2;
  	
	/**
	 * While isPopup is true the air-defence popup is showing: touches only close it and a dark
	 * overlay is drawn behind it. timerPopup makes update close it after 4 seconds.
	 */
	private static Popup mPopup_air_def;
	private static boolean isPopup;
	private static boolean timerPopup;	
	
	private static AnimatedFrame mAnimRadar;
	private static float x_anim_radar;
	private static float y_anim_radar;
	private static boolean start_anim_radar;
	
	private AnimatedFrame mAnimExplosion;
	private float x_explosion;
	private float y_explosion;
	private boolean start_anim_explosion = false;
	
	/**
	 * Two mine blasts can play at once. The primary one marks where a mine's return shot lands;
	 * the duplicate marks the mine's own cell and, when it ends, hands the turn over.
	 */
	private AnimatedFrame mAnimMineExplosion;
	private AnimatedFrame mAnimMineExplosion_duplicate;
	private float x_mine_explosion;
	private float y_mine_explosion;
	private float x_mine_explosion_duplicate;
	private float y_mine_explosion_duplicate;
	private boolean start_anim_mine_explosion = false;
	private boolean start_anim_mine_explosion_duplicate = false;
	
	private AnimatedFrame mAnimMimo_left;
	private AnimatedFrame mAnimMimo_right;
	private float x_mimo_left;
	private float y_mimo_left;
	private float x_mimo_right;
	private float y_mimo_right;
	private boolean start_anim_mimo_left = false;
	private boolean start_anim_mimo_right = false;	
	
	/**
	 * Set by setPauseOn when it pauses a plane sound that was playing, so setPauseOff resumes only
	 * the sounds the pause interrupted.
	 */
	private  boolean playSoundPlane = false;
	private  boolean playSoundPlaneCrash = false;
	
	/**
	 * Entry transition timer; it runs from scene creation until PerehodStart clears the flag after
	 * 0.8 seconds.
	 */
	boolean _timerStartScene = true;
	float TimerStartScene;	
	
	/**
	 * Exit transition timer; once it passes 0.55 seconds, present switches scenes.
	 */
	boolean _timerPerehod = false;
	float TimerPerehod = 0;
	
	/**
	 * Set when the local player confirms leaving in the pause popup; it routes present to the menu
	 * or online mode screen instead of the final scene.
	 */
	boolean _back = false;

	/**
	 * Base vibration length in milliseconds: a wound vibrates 250, a kill 250+150 = 400.
	 */
	private int ms = 250;

	private boolean _finger_touches = false;
	private float x_finger;
	private float y_finger;	
	/**
	 * Integer copies of the touch point, used for the shot message and the local shot so both
	 * carry the same whole-number point.
	 */
	private int x_finger_shot;
	private int y_finger_shot;
	
	/**
	 * Turn gates: shoot_right lets the local player fire at the right grid, and shoot_left marks
	 * that the opponent fires at the left grid. After a battle ends, the defeat check sets both
	 * false on every unpaused frame.
	 */
	public static boolean shoot_right = true;
	public static boolean shoot_left = false;
	
	/**
	 * In this class they only choose which arrow present draws, so they can lag behind shoot_right
	 * and shoot_left, for example while a hit animation runs.
	 */
	public static boolean Player1_shoot_right = true;
	public static boolean Player2_shoot_left = false;	
	
	/**
	 * Pending torpedo shots queued by Check_position_torpedo and consumed by the next unblocked
	 * update; both directions share x_torp and y_torp.
	 */
	private static boolean shoot_right_torpedo = false;
	private static float x_torp;
	private static float y_torp;
	
	private static boolean shoot_left_torpedo = false;

	/**
	 * Per-ship reveal flags, indexed like the ship lists. present draws an opponent ship only when
	 * its boolShip2 entry is true; KillShip sets that entry when the ship sinks, and defeat sets
	 * all of them.
	 */
	private boolean[] boolShip2 = new boolean[10];
	private boolean[] boolShip1 = new boolean[10];
	
	/**
	 * Public static; while true, update holds radar, bombing and torpedo handling, and touchUp
	 * fires no shot.
	 */
	public static boolean isArea = false;
	
	/**
	 * Last ship rectangle matched by ShipContains; Check_or_killed and KillShip read it right
	 * afterwards, so ShipContains must run first.
	 */
	private Rectangle ship = null;
	
	/**
	 * Cells drawn with the hit marker and the miss marker; entries are only ever added during a
	 * battle.
	 */
	private ArrayList<Rectangle> woundedList = new ArrayList<Rectangle>();
	private ArrayList<Rectangle> mimoList = new ArrayList<Rectangle>();
	
	/**
	 * Public static start signal for the bomber; update turns it into _timerBombing on the next
	 * unblocked frame. _bombing_ok records whether any of the five bombs hit a ship.
	 */
	public static boolean _StartAnimBombing = false;
	private boolean _bombing_ok;
	
	private boolean _timerBombing = false;
	private float TimeBombing;
	
	private AnimatedFrame mAnimBombing_1;
	private AnimatedFrame mAnimBombing_2;
	private AnimatedFrame mAnimBombing_3;
	private AnimatedFrame mAnimBombing_4;
	private AnimatedFrame mAnimBombing_5;
	
	private boolean start_bombing_1 = false;
	private boolean start_bombing_2 = false;
	private boolean start_bombing_3 = false;
	private boolean start_bombing_4 = false;
	private boolean start_bombing_5 = false;
	
	private float x_bombing_1;
	private float y_bombing_1;	
	private float x_bombing_2;
	private float y_bombing_2;	
	private float x_bombing_3;
	private float y_bombing_3;		
	private float x_bombing_4;
	private float y_bombing_4;		
	private float x_bombing_5;
	private float y_bombing_5;
	
	/**
	 * Each once_bombing flag lets its bomb start a single time per run; the fifth bomb's end
	 * listener resets all five, together with once_roaring.
	 */
	private boolean once_bombing_1 = true;
	private boolean once_bombing_2 = true;
	private boolean once_bombing_3 = true;
	private boolean once_bombing_4 = true;
	private boolean once_bombing_5 = true;	
	
	private boolean once_roaring = true;
	
	/**
	 * Sunk ships per grid; either count reaching 10 ends the battle. _addCoins makes the win or
	 * loss bookkeeping happen only once.
	 */
	private int number_ships_killed_left = 0;
	private int number_ships_killed_right = 0;
	private boolean _addCoins = true;
	
	/**
	 * TimeWin counts from the end of the battle; after 5 seconds the exit transition starts.
	 */
	private boolean timerWin = false;
	private float TimeWin = 0;
	
	/**
	 * Radar timers: timerRadar_parse runs on the scanned side after the peer's radar animation,
	 * and timerRadar runs on the side that used the radar. Each hands the turn over after 1.5
	 * seconds.
	 */
	private static boolean timerRadar_parse;
	private float TimeRadar_parse = 0;
	
	private static boolean timerRadar = false;
	private float TimeRadar = 0;
	
	/**
	 * A 3x3-cell area, 129 units square, set by Start_Radar and scanned by Find_cells_radar.
	 */
	private static Rectangle RadarRect = null;
	
	/**
	 * Unhit ship cells found by the radar; present draws them only while timerRadar is true.
	 */
	private ArrayList<Rectangle> RadarList = new ArrayList<Rectangle>();
	
	/**
	 * Public static requests served by update, where the instance send helpers are available. A
	 * request is served only in a frame where both it and its once flag are true, and that frame
	 * clears the once flag either way.
	 */
	public static boolean send_plane = false;
	public static boolean send_bomber = false;
	
	private boolean once_start_radar = true;
	
	public static boolean once_send = false;
	public static boolean once_send_bomber = false;
	
  	/**
  	 * True means the cell has not been fired at yet. Shots ignore false cells; KillShip,
  	 * Ship_Wounded, Mimo and the mine blast listener set cells false.
  	 */
  	private static boolean[] bool2 = new boolean[100];
  	private static boolean[] bool1 = new boolean[100];	 
	
	private float    TimePopup = 0;
	
	private Bonus_panel_bl_left bonus_panel_left;
	private Bonus_panel_bl_right bonus_panel_right; 
	
		 
    /**
     * Builds the scene: takes the shared data, wires input and the pause popup, builds both grids
     * and the animations, and picks the first shooter from the previous result.
     */
    public Game_bluetooth_P1_Scene(final MyGdxGame game) {
        super(game);
        mg = game;
        res = mg.getResources();
        mData = mg.getData();
        mData_bluetooth = mg.getData_bluetooth();
        
        batch = new SpriteBatch(); 

	    mPopup_air_def = new Popup(res.texturePopupFon, res.tAirDefPopup);
	      
        pricel = new Pricel(mg);

	    // The scene is registered alone first, then replaced by the multiplexer, which is also
	    // handed to PopupPause.
	    Gdx.input.setInputProcessor(this);
	    inputMultiplexer = new InputMultiplexer();
	    inputMultiplexer.addProcessor(this);		
		
	    // Confirming exit sends message 5 to the peer and starts the exit transition with _back
	    // set. Declining resumes and sends 16000, which ParseString handles as resume.
	    mPopupPause = new PopupPause(res, inputMultiplexer, new IPopup(){
	    	
	 		@Override
	 		public void onYes() { 
	 			if (isPopupPause) {
	 				mPopupPause.closePopup();
	 				isPopupPause = false;
	 			}		
	 			send("5");
	 			sendGoogle("5");
	 			_back = true;
	 			_timerPerehod = true;
	 		}
	 		
	 		@Override
	 		public void onNo() {
	 			setPauseOff();
	 			send("16000");
	 			sendGoogle("16000");
	 		}
	 	});	 
	    
	    Gdx.input.setInputProcessor(inputMultiplexer);       
 
      	Creation_of_playing_fields();
      	
    	// The left arrow takes the right arrow's position but is turned 180 degrees about its
    	// centre, so the two arrows point opposite ways from the same spot between the grids.
    	sArrowLeft = new Sprite(res.tArrow);
    	sArrowLeft.setOrigin(sArrowLeft.getWidth()/2, sArrowLeft.getHeight()/2);
    	sArrowLeft.rotate(180f);
    	sArrowLeft.setPosition(485, 180);
      	
    	sArrowRight = new Sprite(res.tArrowGreen);
    	sArrowRight.setPosition(485, 180);      	

    	// The main explosion, both miss splashes and the duplicate mine blast get an initial
    	// animation with no end listener. The main mine blast, the bombing and the radar are
    	// configured each time they start, with listeners that do the follow-up work.
    	mAnimExplosion = new AnimatedFrame(res.textureAtlasBoom);
    	mAnimExplosion.setAnimation(9f, AnimationMode.LOOP, 1, null); 	
    	
    	mAnimMimo_left = new AnimatedFrame(res.textureAtlasMimo);
    	mAnimMimo_left.setAnimation(9f, AnimationMode.LOOP, 1, null);    	
    	
    	mAnimMimo_right = new AnimatedFrame(res.textureAtlasMimo);
    	mAnimMimo_right.setAnimation(9f, AnimationMode.LOOP, 1, null);    	
    	
    	mAnimMineExplosion = new AnimatedFrame(res.textureAtlasMineExpl);
    	mAnimMineExplosion_duplicate = new AnimatedFrame(res.textureAtlasMineExpl);
    	mAnimMineExplosion_duplicate.setAnimation(9f, AnimationMode.LOOP, 1, null);
    	
    	bonus_panel_left = new Bonus_panel_bl_left(mg, 1);
    	bonus_panel_right = new Bonus_panel_bl_right(mg, 1);
    	
    	mAnimBombing_1 = new AnimatedFrame(res.tBombing);
    	mAnimBombing_2 = new AnimatedFrame(res.tBombing);
    	mAnimBombing_3 = new AnimatedFrame(res.tBombing);
    	mAnimBombing_4 = new AnimatedFrame(res.tBombing);
    	mAnimBombing_5 = new AnimatedFrame(res.tBombing);
    	
    	mAnimRadar = new AnimatedFrame(res.tAnimRadar);
    	
    	// Player one fires first after winning the previous battle, or when neither win flag is
    	// set, as in a first battle; player two fires first only after winning. The flags are
    	// cleared right after, so this read must come first.
    	if(mData_bluetooth._winP1 || (!mData_bluetooth._winP1 && !mData_bluetooth._winP2)){
        	shoot_right = true;
    		shoot_left = false;
    		
        	Player1_shoot_right = true;
    		Player2_shoot_left = false;    		
    	} else if(mData_bluetooth._winP2){
    		shoot_right = false;
    		shoot_left = true;
    		
    		Player1_shoot_right = false;
    		Player2_shoot_left = true;    		
    	}

    	number_ships_killed_left = 0;
    	number_ships_killed_right = 0;
    	mData_bluetooth._winP1 = false;
    	mData_bluetooth._winP2= false;
    	
    	mg.actionResolver.setPositionAdvt(2);
    } 
    
     /**
      * Advances all timers and queued actions for one frame. present calls it before drawing, so
      * any state it changes shows in the same frame.
      */
     @Override
	    public void update(float deltaTime) {
    	 
    	 // These two transition timers run even during a pause, so an exit started from the pause
    	 // popup still completes.
    	 if(_timerStartScene) TimerStartScene += deltaTime;

    	 if(_timerPerehod) TimerPerehod += deltaTime;
    	 
    	 // Everything below is frozen while paused, including the popup, win, bombing and radar
    	 // timers.
    	 if(!isPopupPause) {
    		 // ПОПАП ПВО
    		if(timerPopup) TimePopup += deltaTime;    	 
    		// Closes the air-defence popup 4 seconds after Open_Popup, unless a touch or the back
    		// key closed it first.
    		if(timerPopup && TimePopup >= 4) {
    			timerPopup = false;
    			TimePopup = 0;
    			ClosePopup();
    		}   
    		
    		//ПОБЕДА
    		
    		if(number_ships_killed_left == 10) {
    			// All ten local ships are sunk, so player one has lost. Every opponent ship is
    			// revealed, and both turn gates close so no more shots are taken.
    			for(int i=0; i<boolShip2.length; i++){
    				boolShip2[i] = true;
    			}
    			
    			shoot_left = false;
    			shoot_right = false;
    			   	
    			// Runs once per battle: it records the loss, scores 50 points for player one,
    			// counts a player two win and a battle, and starts the 5 second end timer.
    			if(_addCoins){
    				if(Data._sound == 1) res.sLose.play();
       			    _addCoins = false;        			    
       			    timerWin = true;
       			    mData_bluetooth._winP1 = false;
       			    mData_bluetooth._winP2= true;
       			    mData_bluetooth.score_p1 = mData_bluetooth.score_p1 + 50;
       			    mData_bluetooth.winnerP2++;
       			    mData_bluetooth.battlesP1vsP2++;       			    
    			}
    		}

    		if(number_ships_killed_right == 10){
    			// All ten opponent ships are sunk, so player one has won.
    			for(int i=0; i<boolShip1.length; i++){
    				boolShip1[i] = true;
    			}   			
    			shoot_left = false;
    			shoot_right = false;
    			if(_addCoins){
    			    _addCoins = false;
    			    if(Data._sound == 1) res.sWin.play();
    			    // The win is counted under Bluetooth or online and under classic or advanced
    			    // play. Each counter stops at 99 because it is raised only while the result
    			    // stays below 100: 98 becomes 99, and 99 stays.
    			    if(mData._bluetoothBattle) {
    			    	if(mData.classic) {
    			    		 if(mData.wins_bluetooth_classic+1 < 100)
    			    		 mData.wins_bluetooth_classic++;
    			    	}
    			    	else {
    			    		 if(mData.wins_bluetooth_advanced+1 < 100)
    			    		 mData.wins_bluetooth_advanced++;
    			    	}
    			    	// Achievements unlock at 30 Bluetooth wins or 50 online wins in one mode;
    			    	// the unlock call repeats on every later win while the count stays at or
    			    	// above the mark.
    			    	if(mData.wins_bluetooth_classic >= 30) mg.googleResolver.unlockAchievement("CgkI17il4I0dEAIQBQ");
    			    	if(mData.wins_bluetooth_advanced >= 30) mg.googleResolver.unlockAchievement("CgkI17il4I0dEAIQBg");
    			    	
    			    } else {
    			    	if(mData.classic) {
    			    		 if(mData.wins_online_classic+1 < 100)
    			    		 mData.wins_online_classic++;
    			    	}
    			    	else {
    			    		 if(mData.wins_online_advanced+1 < 100)
    			    		 mData.wins_online_advanced++;
    			    	}
    			    	if(mData.wins_online_classic >= 50) mg.googleResolver.unlockAchievement("CgkI17il4I0dEAIQBw");
    			    	if(mData.wins_online_advanced >= 50) mg.googleResolver.unlockAchievement("CgkI17il4I0dEAIQCA");
    			    }
    			    // The counters are saved before the scene can change.
    			    mData.save_for_achievements();
    			    
        			// A win scores 80 points, against 50 for a loss. It also sets _winP1, which
        			// makes present open the final scene and decides the next battle's first
        			// shooter.
        			timerWin = true;
        			mData_bluetooth._winP1 = true;
        			mData_bluetooth._winP2= false;
        			mData_bluetooth.score_p1 = mData_bluetooth.score_p1 + 80;
        			mData_bluetooth.winnerP1++;
        			mData_bluetooth.battlesP1vsP2++;
    			}  			

    		}

    		//ОТПРАВКА БОНУСОВ---------------------------------------- 			 			
    			if(once_send){
    				// A plane request is served here, where bonus_panel_left and the send helpers
    				// are reachable; message 15000 makes ParseString on the receiving scene launch
    				// the right-hand plane.
    				once_send = false;
    				if(send_plane){
    					send_plane = false;
     				    bonus_panel_left.PlaneGo();
     				   send("15000");
     				   sendGoogle("15000");
    				}
    				}
    			
    			// The bomber message is built from ShotList, which RandomBombing filled before
    			// raising these flags.
    			if(once_send_bomber){
    				once_send_bomber = false;
    				if(send_bomber){
    					send_bomber = false;
    					Send_bombing();
    				}
    				}    					
    			
    		//ПОБЕДА--------------------------------------------------	
    		    if(timerWin) TimeWin += deltaTime;
	    		// TimeWin stays 0 until a battle ends, so the exit can only start 5 seconds after
	    		// the result.
	    		if(TimeWin >= 5) 
	    			_timerPerehod = true;
    			
    			
    		//ДВИЖЕНИЕ ПАЛЬЦА--------------------------------------	 
	    	   if(_finger_touches){
	    		   // Maps the raw touch into the fixed virtual resolution: the viewport offset is
	    		   // removed and the result is scaled to the virtual size. y is flipped because
	    		   // screen y grows downward while world y grows upward.
	    		   x_finger =(Gdx.input.getX() - MyGdxGame.svX)*MyGdxGame.WinWconst/MyGdxGame.svW;
	    		   y_finger =MyGdxGame.WinHconst - (Gdx.input.getY() - MyGdxGame.svY)*MyGdxGame.WinHconst/MyGdxGame.svH;  		   
	    		   if(shoot_right) bonus_panel_left.touchMoved(x_finger, y_finger);
	    	   	}
    			
    			
    			// Radar, bombing and torpedo handling wait while the left bonus panel is active or
    			// an area is being chosen, so their timers stop advancing in the meantime.
    			if(!bonus_panel_left.panel_active && !isArea){
    				
    			//РАДАР (ПРИНИМАЮЩИЙ)--------------------------------- 
    			    if(timerRadar_parse) TimeRadar_parse += deltaTime;
    			
		    		// On the scanned side, 1.5 seconds after the peer's radar animation ends, the
		    		// turn goes to player one.
		    		if(timerRadar_parse && TimeRadar_parse >= 1.5) {
		    			TimeRadar_parse = 0;
		    			timerRadar_parse = false;
		    			shoot_right = true;
		    			shoot_left = false;
		    			Player1_shoot_right = true;
		    			Player2_shoot_left = false;
		    		} 
    					
    			//РАДАР (ОТПРАВЛЯЮЩИЙ)-------------------------------- 
    		    if(timerRadar && once_start_radar) {
    		    		once_start_radar = false;
    		    		Find_cells_radar(RadarRect);
    		    		String message = "18000 " + String.valueOf((int) (RadarRect.getX())) + " " +
    		                                       String.valueOf((int) (RadarRect.getY())); 
    		    		send(message);
    		    		sendGoogle(message);
    		    }
    		    
    		    if(timerRadar) TimeRadar += deltaTime;
    			
    		    	// After 1.5 seconds the highlight disappears and the turn passes to the side
    		    	// whose grid was scanned: player one for grid 1, the opponent for grid 2.
    		    	if(timerRadar && TimeRadar >= 1.5) {
    		    		timerRadar = false;
    		    		once_start_radar = true;
    		    		TimeRadar = 0;
    		    		switch (_num) {
    		    		case 1:
    		    			shoot_left = false;
    		    			shoot_right = true;
    		    			
    		    			Player1_shoot_right = true;
    		    			Player2_shoot_left = false;
    		    			break;
    		    		case 2:
    		    			shoot_left = true;
    		    			shoot_right = false;
    		    			
    		    			Player1_shoot_right = false;
    		    			Player2_shoot_left = true;    		    			
    		    			break;

    		    		default:
    		    			break;
    		    		}
    		    	}
    					
    			//БОМБЕР--------------------------------------------
    					if(_StartAnimBombing) {
    						_StartAnimBombing = false;
    						_timerBombing = true;
    					}
    					
    					if(_timerBombing) 
    						TimeBombing += deltaTime;
    					else
    						TimeBombing = 0;
    					
    					// The roar is marked as played only when sound is on, so with sound off
    					// the flag stays true for the whole run.
    					if(_timerBombing && once_roaring) {
    						if(Data._sound == 1){
    							once_roaring = false;
    							res.sRoaring.play();
    						}
    					}
    					
    					// Bombs start 0.15 seconds apart, at 1.5, 1.65, 1.8, 1.95 and 2.1 seconds,
    					// each once per run; each bomb's end listener then fires at its ShotList
    					// cell.
    					if(_timerBombing && TimeBombing > 1.5 && once_bombing_1) {
    						once_bombing_1 = false;
    						StartAnimBombing_1();
    					}
    					
    					if(_timerBombing && TimeBombing > 1.65 && once_bombing_2) {
    						once_bombing_2 = false;
    						StartAnimBombing_2();
    					}
    					
    					if(_timerBombing && TimeBombing > 1.8 && once_bombing_3) {
    						once_bombing_3 = false;
    						StartAnimBombing_3();
    					}
    					
    					if(_timerBombing && TimeBombing > 1.95 && once_bombing_4) {
    						once_bombing_4 = false;
    						StartAnimBombing_4();
    					}
    					
    					if(_timerBombing && TimeBombing > 2.1 && once_bombing_5) {
    						once_bombing_5 = false;
    						StartAnimBombing_5();
    					}						
    					
    			//ТОРПЕДА------------------------------------------			
    					if(shoot_right_torpedo) {
    						shoot_right_torpedo = false;
    						ShootRight(x_torp, y_torp, false, true, false);
    					}
    					
    					if(shoot_left_torpedo) {
    						shoot_left_torpedo = false;
    						ShootLeft(x_torp, y_torp, false, true, false);
    					}			
    					
    			//Перекрестие--------------------------------------------			
    					if(_finger_touches && shoot_right) 
    								pricel.draw(cellsPlayer2, x_finger, y_finger, true); 
     
    			//----------------------------------------------------								
    						}
	    }
	 }
     
	    /**
	     * Draws one frame from back to front: boards, turn arrow, ships, hit and miss marks,
	     * effect animations, mines, bombs, radar, crosshair, bonus panels, transitions, and
	     * finally the popups over a dark overlay. Any scene switch happens only after batch.end.
	     */
	    @Override
	    public void present(float deltaTime) {
	        update(deltaTime);	        
	    	batch.setProjectionMatrix(mg.getCamera().combined);
	        batch.begin();
	        	batch.draw(res.textureBumaga, 0, 0);	       	
	        	batch.draw(res.textureGameSceneFon, 0, 0);        	
	        	batch.draw(res.tABCD, 5,27);
	        	batch.draw(res.tABCD, 992,27);
	        	if(Player1_shoot_right)
	        	sArrowRight.draw(batch);
	        	if(Player2_shoot_left)
	        		sArrowLeft.draw(batch);	        	
	        //КОРАБЛИ--------------------------------------------	   
	        	for(int i=0; i<mData_bluetooth.shipListPlayer2.size(); i++){
    				// Opponent ships stay hidden until they are sunk, or until a defeat reveals
    				// them all.
    				if(boolShip2[i]){

    					float x = mData_bluetooth.shipListPlayer2.get(i).getX();
	    		  	    float y = mData_bluetooth.shipListPlayer2.get(i).getY();	    		  	
	    		  	    if(mData_bluetooth.shipListPlayer2.get(i).getWidth() > mData_bluetooth.shipListPlayer2.get(i).getHeight()){
	    		  	    	
	    		  	    	// The deck count is the long side divided by the 43-unit cell, so a
	    		  	    	// horizontal ship 129 wide has 3 decks and gets the three-deck
	    		  	    	// horizontal texture. One-deck ships share a single texture.
	    		  	    	int decks = (int) (mData_bluetooth.shipListPlayer2.get(i).getWidth()/43);
	    		  	    	
	    		  	    	switch (decks) {
	    					case 1:
	    						batch.draw(res.texture1palubnii, x, y);
	    						break;
	    					case 2:
	    						batch.draw(res.texture2gor, x, y);
	    						break;
	    					case 3:
	    						batch.draw(res.texture3gor, x, y);
	    						break;
	    					case 4:
	    						batch.draw(res.texture4gor, x, y);
	    						break;					

	    					default:
	    						break;
	    					}
	    		  	    	
	    		  	    } else {
	    		  	    	
	    		  	    	int decks = (int) (mData_bluetooth.shipListPlayer2.get(i).getHeight()/43);
	    		  	    	
	    		  	    	switch (decks) {
	    					case 1:
	    						batch.draw(res.texture1palubnii, x, y);
	    						break;
	    					case 2:
	    						batch.draw(res.texture2ver, x, y);
	    						break;
	    					case 3:
	    						batch.draw(res.texture3ver, x, y);
	    						break;
	    					case 4:
	    						batch.draw(res.texture4ver, x, y);
	    						break;					

	    					default:
	    						break;
	    					}
	    		  	    	
	    		  	    }

	        		}
	        	}
	        	
	        	// Player one's own ships are drawn in every state.
	        	for(int i=0; i<mData_bluetooth.shipListPlayer1.size(); i++){
				    			
   					float x = mData_bluetooth.shipListPlayer1.get(i).getX();
		  	        float y = mData_bluetooth.shipListPlayer1.get(i).getY();
		  	       
		  	        if(mData_bluetooth.shipListPlayer1.get(i).getWidth() > mData_bluetooth.shipListPlayer1.get(i).getHeight()){
		  	        	int decks = (int) (mData_bluetooth.shipListPlayer1.get(i).getWidth()/43);

		  	        	switch (decks) {
						case 1:
							batch.draw(res.texture1palubnii, x, y);
							break;
						case 2:
							batch.draw(res.texture2gor, x, y);
							break;
						case 3:
							batch.draw(res.texture3gor, x, y);
							break;
						case 4:
							batch.draw(res.texture4gor, x, y);
							break;					

						default:
							break;
						}
		  	        } else {
		  	        	int decks = (int) (mData_bluetooth.shipListPlayer1.get(i).getHeight()/43);

		  	        	switch (decks) {
						case 1:
							batch.draw(res.texture1palubnii, x, y);
							break;
						case 2:
							batch.draw(res.texture2ver, x, y);
							break;
						case 3:
							batch.draw(res.texture3ver, x, y);
							break;
						case 4:
							batch.draw(res.texture4ver, x, y);
							break;					

						default:
							break;
						} 
		  	        }
			}	
			
	    	        
	        //РАНЕНЫЕ ПАЛУБЫ И МИМО--------------------------------------
   		    	for(int i=0; i<woundedList.size(); i++){
   		    		batch.draw(res.textureRanen, woundedList.get(i).getX(), woundedList.get(i).getY());
   		    	}	        
   		    
   		    	for(int i=0; i<mimoList.size(); i++){
		    		batch.draw(res.textureMimo, mimoList.get(i).getX(), mimoList.get(i).getY());
		    	}	
   		    	
   		    	// The end listeners of these animations clear the flags that draw them.
   		    	if(start_anim_explosion)
   		    	batch.draw(mAnimExplosion.getKeyFrame(deltaTime), x_explosion, y_explosion);
   		    	
   		    	if(start_anim_mimo_left)
   		    	batch.draw(mAnimMimo_left.getKeyFrame(deltaTime), x_mimo_left, y_mimo_left);
   		    	
   		    	if(start_anim_mimo_right)
   		    	batch.draw(mAnimMimo_right.getKeyFrame(deltaTime), x_mimo_right, y_mimo_right);    		    	
   		    	
   		    	 //МИНЫ---------------------------------------
   		    	for(int i=0; i<mData_bluetooth.minesListPlayer1.size(); i++){
   		    		// A left-grid mine is drawn until the cell with the same origin has been fired
   		    		// at; a mine with no matching cell stays drawn.
   		    		boolean draw = true;
   		    		for(int j=0; j<cellsPlayer1.size(); j++){
   		    			if(cellsPlayer1.get(j).getX() == mData_bluetooth.minesListPlayer1.get(i).getX() && 
   		    					cellsPlayer1.get(j).getY() == mData_bluetooth.minesListPlayer1.get(i).getY()){
   		    				if(!bool1[j]) {
   		    					draw = false;
   		    					break;
   		    					}
   		    			}
   		    		}
   		    		if(draw)
   		    			batch.draw(res.textureMina, mData_bluetooth.minesListPlayer1.get(i).getX(), mData_bluetooth.minesListPlayer1.get(i).getY());
   		    	}   		    	
   		    	
   		    	if(start_anim_mine_explosion)
   		    	batch.draw(mAnimMineExplosion.getKeyFrame(deltaTime), x_mine_explosion, y_mine_explosion);
	        	
   		    	if(start_anim_mine_explosion_duplicate)
   		    	batch.draw(mAnimMineExplosion_duplicate.getKeyFrame(deltaTime), x_mine_explosion_duplicate, 
   		    														y_mine_explosion_duplicate);
	        	
   		    	if(start_bombing_1)
   		    	batch.draw(mAnimBombing_1.getKeyFrame(deltaTime), x_bombing_1, y_bombing_1);
   		    	
   		    	if(start_bombing_2)
   		    	batch.draw(mAnimBombing_2.getKeyFrame(deltaTime), x_bombing_2, y_bombing_2);   		    	

   		    	if(start_bombing_3)
   		    	batch.draw(mAnimBombing_3.getKeyFrame(deltaTime), x_bombing_3, y_bombing_3);
   		    	
   		    	if(start_bombing_4)
   		    	batch.draw(mAnimBombing_4.getKeyFrame(deltaTime), x_bombing_4, y_bombing_4);  
   		    	
   		    	if(start_bombing_5)
   		    	batch.draw(mAnimBombing_5.getKeyFrame(deltaTime), x_bombing_5, y_bombing_5);	        
   	        	
   		    	// Scanned ship cells show only during the 1.5 second window after the radar
   		    	// animation, on the side that used the radar.
   		    	if(timerRadar)  
	        	for(int i=0; i<RadarList.size(); i++){

	        		batch.draw(res.textureCell, RadarList.get(i).getX(), RadarList.get(i).getY());
	        	}
   		    	
   		    	if(start_anim_radar) {
   		    		batch.draw(res.tRadarGreen, x_anim_radar, y_anim_radar);   		    		
   		    		batch.draw(mAnimRadar.getKeyFrame(deltaTime), x_anim_radar, y_anim_radar);
   		    	}
	        //ПРИЦЕЛ--------------------------------- 
				    	   pricel.present(batch, deltaTime);
	        //КНОПКИ--------------------------------- 
				    	   bonus_panel_left.present(batch, deltaTime, mg.getCamera());
				    	   bonus_panel_right.present(batch, deltaTime, mg.getCamera());
	        //ПЕРЕХОД--------------------------------- 
	        		       if(_timerPerehod) Perehod();
	        		       if(_timerStartScene) PerehodStart();
   		    	
   		    	// The overlay is stretched over the whole virtual screen and drawn after the
   		    	// transitions, so the popups appear above everything else.
   		    	if(isPopup || mPopupPause.getPopup())
   					batch.draw(res.tBlack_back, 0f, 0f, res.tBlack_back.getRegionWidth()/2, 
							res.tBlack_back.getRegionHeight()/2, MyGdxGame.WinWconst, MyGdxGame.WinHconst, 1, 1, 0);				    	
		    	
		    	mPopupPause.present(batch, deltaTime);
		        mPopup_air_def.present(batch, deltaTime);
	        batch.end();

	        // Once the exit transition has run 0.55 seconds, the next scene is chosen. Leaving
	        // through pause goes to the menu in a Bluetooth battle and to online mode otherwise; a
	        // finished battle goes to the final scene; a peer exit or a lost room goes to online
	        // mode or the menu.
	        if(_timerPerehod && TimerPerehod > 0.55) {
	        	//меняем сцену
        		if(_back)
        			if(mData._bluetoothBattle) mg.setScene(new MenuScene(mg));
        			else mg.setScene(new Online_Mode_Scene(mg));
        		if((mData_bluetooth._winP1  ||  mData_bluetooth._winP2) && !_back)
        			mg.setScene(new FinalScene_P1(mg));   
        		if(mData._back_in_menu) {
    				if(mData._onlineBattle) mg.setScene(new Online_Mode_Scene(mg));
    				else mg.setScene(new MenuScene(mg));
    			}
	        }		       
	    }
	   
	    /**
	     * Starts tracking the finger unless a popup is open. Only on the local turn is the press
	     * also passed to the left bonus panel, in virtual coordinates.
	     */
	    @Override
	    public boolean touchDown(int x, int y, int pointer, int button) {
	    	if(!isPopupPause && !isPopup){
	    		_finger_touches = true;
		    	x_finger =(Gdx.input.getX() - MyGdxGame.svX)*MyGdxGame.WinWconst/MyGdxGame.svW;
	    		y_finger =MyGdxGame.WinHconst - (Gdx.input.getY() - MyGdxGame.svY)*MyGdxGame.WinHconst/MyGdxGame.svH; 
	    			if(shoot_right) bonus_panel_left.touchDown(x_finger, y_finger);
	    	}
	    	 return false;    	
	    }

	    /**
	     * While the air-defence popup is open, a release only closes it. Otherwise the release
	     * ends tracking, feeds the bonus panel and fires at the right grid, but only on the local
	     * turn, with no panel or area choice active and no mine blast playing.
	     */
	    @Override
	    public boolean touchUp(int x, int y, final int pointer, final int button) {
	    	
	    	if(!isPopupPause) {
	    	    if (isPopup) ClosePopup();
	    	    	else {
	    	    	x_finger = (Gdx.input.getX() - MyGdxGame.svX)*MyGdxGame.WinWconst/MyGdxGame.svW;
	    	    	y_finger = MyGdxGame.WinHconst - (Gdx.input.getY() - MyGdxGame.svY)*MyGdxGame.WinHconst/MyGdxGame.svH;
	    	    	
	    	    	// The same mapping assigned to int compiles only because the expression is
	    	    	// integer-typed, so the point is truncated before it is sent and used.
	    	    	x_finger_shot =(Gdx.input.getX() - MyGdxGame.svX)*MyGdxGame.WinWconst/MyGdxGame.svW;
	    	    	y_finger_shot =MyGdxGame.WinHconst - (Gdx.input.getY() - MyGdxGame.svY)*MyGdxGame.WinHconst/MyGdxGame.svH;      	    	
	    	    	
	    	    	_finger_touches = false;
	    	    		if(shoot_right) bonus_panel_left.touchUp(x_finger, y_finger);  

	    	    		 if(!bonus_panel_left.panel_active && !isArea && shoot_right &&
	    	    				 !start_anim_mine_explosion_duplicate && !start_anim_mine_explosion){
	    	    			 
	    	    			 // The shot is sent before it is resolved locally, so the peer gets
	    	    			 // the same integer point; an incoming 4 message is resolved in this
	    	    			 // scene by ShootLeft.
	    	    			 String str_send = "4 " + String.valueOf(x_finger_shot)+ " " + String.valueOf(y_finger_shot);
	    	    			 send(str_send);
					    	 	sendGoogle(str_send);
   		    			 
	    	    			 ShootRight(x_finger_shot, y_finger_shot, false, false, false);

	    	    		 } 
				    	}	    	      	
	    	} 
	        return false;
	    }
	    
		/**
		 * Resolves a shot at the right grid. An ordinary tap has every flag false; shoot_mine
		 * marks a mine's return shot, and shoot_torpedo and shoot_bomb mark those weapons. Only a
		 * cell not yet fired at counts, so a point on a spent cell does nothing unless it is a
		 * mine shot, which then just plays the blast.
		 */
		private void ShootRight(float x_finger, float y_finger, boolean shoot_mine, boolean shoot_torpedo, boolean shoot_bomb){
        	
      		boolean start_anim_mine = true;
      		int i = 0;
	    	for(Rectangle cell : cellsPlayer2){
	    		if(cell.contains(x_finger, y_finger) && bool2[i]){
	    			// A mine's return shot leaves the turn alone. Any other shot closes the local
	    			// turn until an animation end listener, or the bomber's last bomb, opens a
	    			// turn again.
	    			if(!shoot_mine) shoot_right = false;
	    			start_anim_mine = false;
	    			
	    	    	// Probing 10 units inside the cell avoids shared edges, where
	    	    	// Rectangle.contains also accepts the neighbouring rectangle. The call also
	    	    	// stores the matched ship in the ship field.
	    	    	if(ShipContains(cell.getX()+10, cell.getY()+10, mData_bluetooth.shipListPlayer2)){
	    	    		
	    	    		// Checked before the cell is marked, so the cell being hit still counts as
	    	    		// unhit.
	    	    		if(Check_or_killed(cellsPlayer2, ship, bool2))
	    	    			KillShip(2, cell.getX(), cell.getY(), ship, shoot_mine, shoot_torpedo, shoot_bomb);
	    	    		else
	    	    			Ship_Wounded(2, cell.getX(), cell.getY(), shoot_mine, shoot_torpedo, shoot_bomb);
	    	    			        				
	    	    		} else {
	    	    			
	    	    			//ПРОВЕРКА МИН
			    			if((shoot_mine || shoot_torpedo || shoot_bomb))
			    				Mimo(2, cell.getX(), cell.getY(), shoot_mine, shoot_torpedo, shoot_bomb);
			    				else{	    			
					    			// Only an ordinary miss can set off a mine. The mine is
					    			// removed from both lists and fires back at the same row and
					    			// column of the left grid, 516 units to the left, while its
					    			// own cell shows the duplicate blast.
					    			boolean mine_explosion = Check_mine(mData_bluetooth.minesListPlayer2, 
					    																			cell.getX()+10, cell.getY()+10, 2);
					    			if(mine_explosion) {
					    				
					    				ShootLeft(cell.getX()+10-516, 10+ cell.getY(), true, false, false);
					    				Start_anim_mine_explosion_duplicate(cell.getX(), cell.getY(), 2);
					    				
					    			} else				
					    				Mimo(2, cell.getX(), cell.getY(), shoot_mine, shoot_torpedo, shoot_bomb);		
			    				}
	    				}
	    		}
	    		i++;
	    	}   	        	

      		// A mine shot that landed on a spent cell found nothing to resolve, so only the blast
      		// is shown there.
      		if(start_anim_mine && shoot_mine){
	    		for(Rectangle cell : cellsPlayer2){
	    			if(cell.contains(x_finger, y_finger)) 
	    				Start_anim_mine_explosion(cell.getX(), cell.getY());	    			
	    		}
	    	} 
		}
	    
		/**
		 * Mirror of ShootRight for the left grid, where the opponent's shots land. It closes
		 * shoot_left, and a mine here fires back at the matching cell 516 units to the right.
		 */
		private void ShootLeft(float x_finger, float y_finger, boolean shoot_mine, boolean shoot_torpedo, boolean shoot_bomb) {
			boolean start_anim_mine = true;
      		int i = 0;
	    	for(Rectangle cell : cellsPlayer1){
	    		if(cell.contains(x_finger, y_finger) && bool1[i]){
	    			if(!shoot_mine) shoot_left = false;
	    			start_anim_mine = false;
	    			
		    		if(ShipContains(cell.getX()+10, cell.getY()+10, mData_bluetooth.shipListPlayer1)){
		    			
		    			if(Check_or_killed(cellsPlayer1, ship, bool1))
		    				KillShip(1, cell.getX(), cell.getY(), ship, shoot_mine, shoot_torpedo, shoot_bomb);
		    			else
		    				Ship_Wounded(1, cell.getX(), cell.getY(), shoot_mine, shoot_torpedo, shoot_bomb);   			

			    		} else {
			    			
			    			//ПРОВЕРКА МИН
			    			if((shoot_mine || shoot_torpedo || shoot_bomb))
			    				Mimo(1, cell.getX(), cell.getY(), shoot_mine, shoot_torpedo, shoot_bomb);
			    				else{			    			
					    			boolean mine_explosion = Check_mine(mData_bluetooth.minesListPlayer1, 
					    																			cell.getX()+10, cell.getY()+10, 1);
					    			if(mine_explosion) {
					    				
					    				ShootRight(516+(cell.getX()+10),10+  cell.getY(), true, false, false);								    				
					    				Start_anim_mine_explosion_duplicate(cell.getX(), cell.getY(), 1);
					    				
					    			} else				
					    				Mimo(1, cell.getX(), cell.getY(), shoot_mine, shoot_torpedo, shoot_bomb);		
			    				}
			    		}
		    		}
		    		i++;
		    	}
      		if(start_anim_mine && shoot_mine){
	    		for(Rectangle cell : cellsPlayer1){
	    			if(cell.contains(x_finger, y_finger)) 
	    				Start_anim_mine_explosion(cell.getX(), cell.getY());	    			
	    		}
	    	}   	        	
		}
	    
		/**
		 * Tests the point against every ship in the list and keeps the last match in the ship
		 * field.
		 */
		private boolean ShipContains(float x, float y, ArrayList<Rectangle> pole){
        	boolean contains = false;
	    	for(Rectangle cell : pole){
	    		if(cell.contains(x, y)) {
	    			contains = true; ship = cell;
	    		}
	    	}
	    	return contains;
			
		}
	    
		/**
		 * Counts the grid's unhit cells whose probe point lies in the ship; the ship sinks when
		 * exactly one remains, the cell now being shot. A three-deck ship with two decks already
		 * hit counts 1 and sinks, while an untouched one counts 3 and is only wounded.
		 */
		private boolean Check_or_killed(ArrayList<Rectangle> cellsPlayer, Rectangle ship, boolean[] pole) {
			boolean isDead = true;
			int skip_cell = 0;
			int i = 0;
			for(Rectangle cell : cellsPlayer){
				if(ship.contains(cell.getX()+10, cell.getY()+10) && pole[i]){	
	    				skip_cell++;	    				
		    		}
				i++;
			}
			if(skip_cell != 1) isDead = false;
			return isDead;
		}
		
		/**
		 * Sinks a ship in grid num. It counts the kill, marks the hit cell and every cell of the
		 * ship's surrounding area as fired at, and puts the area cells outside the ship into
		 * mimoList. Then it reveals the ship and runs the hit feedback and the explosion.
		 */
		private void KillShip(int num, float x, float y, Rectangle ship, boolean shoot_mine, boolean shoot_torpedo, boolean shoot_bomb){
					
			switch (num) {
			case 1:
				number_ships_killed_left++;
	    			Rectangle Around = null;
	    			int i = 0;
	    			for(Rectangle arr : mData_bluetooth.aroundListPlayer1) {
	    				// The area used is the aroundList rectangle that fully contains the ship;
	    				// if several do, the last one wins.
	    				if(arr.contains(ship)) Around = arr;
	    			}
	    				for(Rectangle cell : cellsPlayer1) {	
	    					if(cell.contains(10f+ x, 10f + y)) bool1[i] = false;
	    					boolean add = true;
	    					if(Around.contains(cell.getX()+10, cell.getY()+10)) {
	    						bool1[i] = false;
	    						// The ship's own cells also lie inside the area, so they are
	    						// marked but kept out of mimoList and keep their hit marks.
	    						if(ship.contains(cell.getX()+10, cell.getY()+10)) add = false;
	    						if(add) mimoList.add(cell);
	    					}
	    					i++; 
	    				}
	    				i=0;  	
	    				for(Rectangle s : mData_bluetooth.shipListPlayer1) {
	    					// Finds the sunk ship's index by the hit point, so the boolShip entry
	    					// at that index reveals it.
	    					if(s.contains(10f + x, 10f + y)) boolShip1[i] = true;
	    					i++;
	    				}
				break;

			case 2:
				number_ships_killed_right++;	    			
    			Rectangle Around2 = null;
    			int i2 = 0;
    			for(Rectangle arr : mData_bluetooth.aroundListPlayer2) {
    				if(arr.contains(ship)) Around2 = arr;
    			}
    				for(Rectangle cell : cellsPlayer2) {	
    					if(cell.contains(10f + x, 10f + y)) bool2[i2] = false;
    					boolean add = true;
    					if(Around2.contains(cell.getX()+10, cell.getY()+10)) {
    						bool2[i2] = false;
    						if(ship.contains(cell.getX()+10, cell.getY()+10)) add = false;
    						if(add) mimoList.add(cell);
    					}
    					i2++; 
    				}
    				i2=0;  
    				for(Rectangle s : mData_bluetooth.shipListPlayer2) {
    					if(s.contains(10f + x, 10f + y)) boolShip2[i2] = true;
    					i2++;
    				}				
				break;

			default:
				break;
			}
			    			
    			 // Bomb hits make no hit sound here, because each bomb plays its own sound when it
    			 // starts.
    			 if(Data._sound == 1 && !shoot_bomb)      			
    				 res.sUbit.play();
 	    		 if(mData._vibro == 1) Gdx.input.vibrate(ms+150);
 	    		 
 	    		 StartAnimExplosion(x, y, num, shoot_mine, shoot_torpedo, shoot_bomb);
    			
		}
		
		/**
		 * Marks only the hit cell, then gives the shorter vibration and takes the same explosion
		 * path as a kill.
		 */
		private void Ship_Wounded(int num, float x, float y, boolean shoot_mine, boolean shoot_torpedo, boolean shoot_bomb){
			int i = 0;
			
			switch(num){
			case 1:
				for(Rectangle cell : cellsPlayer1) {			
					if(cell.contains(x + 10, y + 10)) bool1[i] = false;	
					i++;   				
				}
				break;
				
			case 2:
				for(Rectangle cell : cellsPlayer2) {			
					if(cell.contains(x + 10, y + 10)) bool2[i] = false;	
					i++;   				
				}
				break;
			}
			
			 	
 			 if(Data._sound == 1 && !shoot_bomb) res.sRanen.play();   			
 	    		 if(mData._vibro == 1) Gdx.input.vibrate(ms);
 	    		 
 	    		 StartAnimExplosion(x, y, num, shoot_mine, shoot_torpedo, shoot_bomb);
		}
		
		/**
		 * Handles a shot into empty water in grid num, marking the cell in a way that depends on
		 * the cause. Mine shots and ordinary misses mark it when their animation ends; bombs and
		 * torpedoes mark it at once.
		 */
		private void Mimo(final int num, final float x, final float y, final boolean shoot_mine, final boolean shoot_torpedo, final boolean shoot_bomb){
			
					 // A mine's return shot that misses shows the mine blast at its target before
					 // the cell becomes a miss.
					 if(shoot_mine){
						 x_mine_explosion = x;
						 y_mine_explosion = y;
						 start_anim_mine_explosion = true;
						 mAnimMineExplosion.setAnimation(9f, AnimationMode.LOOP, 1, new IAnimationEndListener() {
							 
							 @Override
							  public void OnEndAnimation()							    		  
							 {							 	
								 start_anim_mine_explosion = false;
								 
								 int i; i = 0;
									switch(num){
									case 1:
										for(Rectangle cell : cellsPlayer1) {			
											if(cell.contains(x + 10, y + 10)) {
												bool1[i] = false;
												mimoList.add(cell);
											}
											i++;						    					
										}
										break;
									
									case 2:
										for(Rectangle cell : cellsPlayer2) {			
											if(cell.contains(x + 10, y + 10)) {
												bool2[i] = false;
												mimoList.add(cell);
											}
											i++;						    					
										}						    				
										break;
									}								 
					        }
					    }); 

					 } else if(shoot_bomb){ //БОМБЕР------------------

						 int i; 
						 switch(num){
						 case 1:
						     i = 0;
							 for(Rectangle cell : cellsPlayer1) {			
							 	if(cell.contains(x + 10, y + 10)) {
							 		bool1[i] = false;
							 		mimoList.add(cell);
							 	}
							 	i++;						    					
							 }
							 break;
						 
						 case 2:
						 	 i = 0;
						 	for(Rectangle cell : cellsPlayer2) {			
						 		if(cell.contains(x + 10, y + 10)) {
						 			bool2[i] = false;
						 			mimoList.add(cell);
						 		}
						 			i++;						    					
						 }						    				
						 break;
						 }

					 } else {//----------------ОБЫЧНЫЕ ВЫСТРЕЛЫ----------
						 
			    		// In this branch mine and bomb shots are already excluded, so the test
			    		// reduces to "not a torpedo".
			    		if(!shoot_bomb && !shoot_mine && !shoot_torpedo) {		    			
			    				
			    			if(Data._sound == 1 && !shoot_mine) res.sMimo.play();
		    				
							switch(num){
							case 1:
								x_mimo_left = x;
								y_mimo_left = y;
								start_anim_mimo_left = true;
								mAnimMimo_left.setAnimation(9f, AnimationMode.LOOP, 1, new IAnimationEndListener() {
									 
									 @Override
									  public void OnEndAnimation()							    		  
									 {							 	
										 start_anim_mimo_left = false;
										 
										 int i; i = 0;
											for(Rectangle cell : cellsPlayer1) {			
												if(cell.contains(x + 10, y + 10)) {
													bool1[i] = false;
													mimoList.add(cell);
												}
												i++;						    					
											}

							        }
							    }); 
								// The turn passes at once, before the splash ends: an opponent
								// miss on grid 1 gives player one the turn, and a local miss on
								// grid 2 gives it to the opponent.
								shoot_right = true;
								Player1_shoot_right = true;
								Player2_shoot_left = false;
								break;
							
							case 2:
								
								x_mimo_right = x;
								y_mimo_right = y;
								start_anim_mimo_right = true;
								mAnimMimo_right.setAnimation(9f, AnimationMode.LOOP, 1, new IAnimationEndListener() {
									 
									 @Override
									  public void OnEndAnimation()							    		  
									 {							 	
										 start_anim_mimo_right = false;
										 
										 int i; i = 0;
											for(Rectangle cell : cellsPlayer2) {			
												if(cell.contains(x + 10, y + 10)) {
													bool2[i] = false;
													mimoList.add(cell);
												}
												i++;						    					
											}

							        }
							    }); 								
														
								shoot_left = true;
								Player1_shoot_right = false;
								Player2_shoot_left = true;
								break;
							}			    				
			    		} 
			    		
						 // Torpedo misses only mark the cell, with no sound, splash or turn
						 // change.
						 if(shoot_torpedo){
							 
							 switch(num){
							 case 1:
							     int i; i = 0;
								 for(Rectangle cell : cellsPlayer1) {			
								 	if(cell.contains(x + 10, y + 10)) {
								 		bool1[i] = false;
								 		mimoList.add(cell);
								 	}
								 	i++;						    					
								 }
								 break;
							 
							 case 2:
							 	 i = 0;
							 	for(Rectangle cell : cellsPlayer2) {			
							 		if(cell.contains(x + 10, y + 10)) {
							 			bool2[i] = false;
							 			mimoList.add(cell);
							 		}
							 			i++;						    					
							 }						    				
							 break;
							 }

						 }// - торпеды---------------
						 
					 }
					 
		}

		/**
		 * Common end of every hit: it records the hit marker, then picks the effect by cause. Bomb
		 * hits only set _bombing_ok and leave the turn to the fifth bomb's listener. Mine hits
		 * play the mine blast and change no turn. Other hits play the explosion, and its end gives
		 * the shooter another turn.
		 */
		private void StartAnimExplosion(float x, float y, final int num, final boolean shoot_mine, final boolean shoot_torpedo, boolean shoot_bomb){
			
				 woundedList.add(new Rectangle(x, y, 43, 43));
				 
				 if(shoot_bomb){
					 _bombing_ok = true;
				 } else if(!shoot_mine) {
				 
				 // The explosion frame is drawn one cell left of and below the hit cell's corner.
				 x_explosion = x - 43;
				 y_explosion = y - 43;
				 // A torpedo that hits clears the torpedo_go flag of the torpedo class for that
				 // side.
				 if(shoot_torpedo) {
					 switch(num){
						case 1:
						     Torpedo_P2_bl.torpedo_go = false;
							 break;
						 case 2:
						 	 Torpedo_P1_bl.torpedo_go = false;						    				
					 		 break;
					 }					 
				 }				 
					 
		    	 mAnimExplosion.setAnimation(9f, AnimationMode.LOOP, 1, new IAnimationEndListener() {
		    		 
					 @Override
					  public void OnEndAnimation()							    		  
					 {
						 // A hit keeps the turn with whoever shot: the opponent after hitting grid
						 // 1, player one after hitting grid 2.
						 start_anim_explosion = false;							 
					      switch(num){
					      case 1:
					    	  	shoot_left = true;
					     		if(shoot_torpedo)
					     			Torpedo_P1.torpedo_go = false;
					    	  break;
					      case 2:
					    	  shoot_right = true;							    				
					     	break;
					    }
					        }
					    }); 
		    	 start_anim_explosion = true;
		    	 
				 } else Start_anim_mine_explosion(x, y);
			
		}
		
		/**
		 * Plays the blast at a cell without touching grid state; it is reached when a mine's
		 * return shot hits a ship or lands on a spent cell.
		 */
		private void Start_anim_mine_explosion(float x, float y){
			 x_mine_explosion = x;
			 y_mine_explosion = y;    	 
	    	 mAnimMineExplosion.setAnimation(9f, AnimationMode.LOOP, 1, new IAnimationEndListener() {
				 @Override
				  public void OnEndAnimation()
					 {
					 start_anim_mine_explosion = false;
			         }
			   }); 
	    	 start_anim_mine_explosion = true;
		}
		
		/**
		 * Plays the blast on the mine's own cell. When it ends, the cell becomes a miss and the
		 * turn goes to the owner of that grid: player one for grid 1, the opponent for grid 2.
		 */
		private void Start_anim_mine_explosion_duplicate(final float x, final float y, final int num){
			
			x_mine_explosion_duplicate = x;
			y_mine_explosion_duplicate = y;
        	if(Data._sound == 1)
        		res.sMineExplosion.play();
   	 
			mAnimMineExplosion_duplicate.setAnimation(9f, AnimationMode.LOOP, 1, new IAnimationEndListener() {
				 @Override
				  public void OnEndAnimation()
					 {
					 start_anim_mine_explosion_duplicate = false;
					 int i; i = 0;
			        	 switch(num){
				    		case 1:
				    			Player1_shoot_right = true;
				    			Player2_shoot_left = false;
				    			for(Rectangle cell : cellsPlayer1) {	
				    				if(cell.contains(x + 10, y + 10)) {
				    					bool1[i] = false;
				    					mimoList.add(cell);
				    				}
			    					i++;						    					
				    			}
				    			shoot_right = true;
				    			break;
				    		case 2:
				    			Player1_shoot_right = false;
				    			Player2_shoot_left = true;
				    			for(Rectangle cell : cellsPlayer2) {			
				    				if(cell.contains(x + 10, y + 10)) {
				    					bool2[i] = false;
				    					mimoList.add(cell);
				    				}
			    					i++;						    					
				    			}														
				    			shoot_left = true;
				    			break;
			        	 }
			         }
			   }); 
			start_anim_mine_explosion_duplicate = true;    	
		}
		
		/**
		 * Reports whether the probe point lies on a mine of MinesList, and removes the last
		 * matching mine so that it goes off once. Its copy in the other list, with the same y and
		 * an x 516 apart, is removed too. num must name the list that was passed in, because the
		 * removal indexes that list directly.
		 */
		private boolean Check_mine(ArrayList<Rectangle> MinesList, float x, float y, int num){
			boolean contains = false;
			int i = 0;
			int i_del = -1;
			for(Rectangle mine : MinesList){
				if(mine.contains(x, y)) {
					contains = true;
				    i_del = i;
				}
				i++;
			}
			
        	if(i_del != -1){
        		
        		switch (num) {
				case 1:

					int i_temp = 0;
					int i_del_temp = -1;
					for(Rectangle mine : mData_bluetooth.minesListPlayer2){
						if(mine.getX()-516 == mData_bluetooth.minesListPlayer1.get(i_del).getX() && 
								mine.getY() == mData_bluetooth.minesListPlayer1.get(i_del).getY()) i_del_temp = i_temp;
			        	i_temp++;
			        }	
					if(i_del_temp != -1) mData_bluetooth.minesListPlayer2.remove(i_del_temp);
					mData_bluetooth.minesListPlayer1.remove(i_del);
					break;
					
				case 2:
					
					int i_temp2 = 0;
					int i_del_temp2 = -1;
					for(Rectangle mine : mData_bluetooth.minesListPlayer1){
						if(mine.getX()+516 == mData_bluetooth.minesListPlayer2.get(i_del).getX() && 
								mine.getY() == mData_bluetooth.minesListPlayer2.get(i_del).getY()) i_del_temp2 = i_temp2;
			        	i_temp2++;
			        }	
					if(i_del_temp2 != -1) mData_bluetooth.minesListPlayer1.remove(i_del_temp2);
					mData_bluetooth.minesListPlayer2.remove(i_del);
					break;	
				}
        	}
			
			return contains;
		}
		
		/**
		 * Resets shot and reveal state and builds both grids. Cells are 43 units square and added
		 * column by column from the bottom; y starts at -14 and is raised before each cell, so
		 * rows sit at 29 to 416. The right grid's columns start at x 559 and the left grid's at
		 * 43. On the left grid, index 13 is column 1, row 3, at x 86 and y 158.
		 */
		private void Creation_of_playing_fields(){
	        	
		    	for(int i = 0; i<bool1.length; i++){
		    		bool1[i] = true;
		    	}

		    	for(int i = 0; i<10; i++){
		    		boolShip1[i] = false;
		    	}		    	
		    	
		    	for(int i = 0; i<bool2.length; i++){
		    		bool2[i] = true;
		    	}
		    	
		    	for(int i = 0; i<10; i++){
		    		boolShip2[i] = false;
		    	}

		    	//поле второго игрока (справа)---------------------------------------------------------------
	    		float x_cell_p2 = 559;
	    		float y_cell_p2 = -14;
		    	cellsPlayer2 = new ArrayList<Rectangle>();
		    	for(int i = 0; i<10; i++){
		    		for(int j = 0; j<10; j++){	    
		    			y_cell_p2 += 43;
			        	Rectangle cell_p2 = new Rectangle(x_cell_p2, y_cell_p2, 43, 43);
			        	cellsPlayer2.add(cell_p2);
		    		}
		    		x_cell_p2 += 43;
	    			y_cell_p2 = -14;
		    	}
	    		
		    	//поле первого игрока (слева)----------------------------------------------------------------
	    		
	    		float x_cell_p1 = 43;
	    		float y_cell_p1 = -14;
		    	cellsPlayer1 = new ArrayList<Rectangle>();
		    	for(int i = 0; i<10; i++){
		    		for(int j = 0; j<10; j++){	    			
		    			y_cell_p1 += 43;
			        	Rectangle cell_p1 = new Rectangle(x_cell_p1, y_cell_p1, 43, 43);
			        	cellsPlayer1.add(cell_p1);
		    		}
		    		x_cell_p1 += 43;
	    			y_cell_p1 = -14;
		    	}
		}
		
	    /**
	     * Tells whether a plane at height y crosses an air-defence line of player num. A line at
	     * y_line catches both y_line and y_line+43, so a line at 201 catches 201 and 244. The last
	     * matching line is removed, so each line is used up once. The comparison is exact, so y
	     * has to sit on a row.
	     */
	    public static boolean Check_or_plane_crash(int num, float y){
	    	
	    	boolean crash = false;
    		
	    	switch (num) {
			case 1:
				
		    	int i = 0;
		    	int i_del = -1;
		    	for(Integer y_line : Data_bluetooth.yLineOfDefenseList_P1){
		    		if(y == y_line || y == y_line+43){
		    			crash = true;
		    			i_del = i;
		    		}
		    		i++;
		    	}
		    	if(i_del != -1)
		    		Data_bluetooth.yLineOfDefenseList_P1.remove(i_del);
			break;
			case 2:
				
		    	int i2 = 0;
		    	int i_del2 = -1;
		    	for(Integer y_line2 : Data_bluetooth.yLineOfDefenseList_P2){
		    		if(y == y_line2 || y == y_line2+43){
		    			crash = true;
		    			i_del2 = i2;
		    		}
		    		i2++;
		    	}
		    	if(i_del2 != -1)
		    		Data_bluetooth.yLineOfDefenseList_P2.remove(i_del2);
			break;
			}

    		return crash;
	    }
	    
	    /**
	     * Queues a torpedo shot for the next unblocked update: num 1 targets the left grid, num 2
	     * the right. A single point is stored for both, so a second call before that update
	     * overwrites the first point.
	     */
	    public static void Check_position_torpedo(int num, float x, float y){
    		switch (num) {
			case 1:
				shoot_left_torpedo = true;
				x_torp = x;
				y_torp = y;
				break;
			case 2:
				shoot_right_torpedo = true;
				x_torp = x;
				y_torp = y;					
				break;

			}
	    } 
	    

		/**
		 * _num names the grid targeted by the current bomber or radar and is shared by both.
		 * ShotList holds the five bomb targets in firing order.
		 */
		private static int _num;
	    private static ArrayList<Rectangle> ShotList = new ArrayList<Rectangle>(); 
	    private static int x_area_send;
	    private static int y_area_send;

	    
		/**
		 * Picks exactly five target cells inside the area of grid num, normally a 3x3 block. Cells
		 * not yet fired at come first: with exactly five, all are used; with fewer, the rest are
		 * drawn at random from spent cells, for example 3 open cells plus 2 random spent ones;
		 * with more, five are drawn at random without repeats. Spent targets do nothing when a
		 * bomb lands on them.
		 */
		public static void RandomBombing(final int num, Rectangle area){
	           
			   x_area_send = (int) area.getX();
			   y_area_send = (int) area.getY();
	           ArrayList<Rectangle> BombingList = new ArrayList<Rectangle>();
	           ArrayList<Rectangle> TempList = new ArrayList<Rectangle>();
	           ShotList.clear();
	           
	           _num = num;
	           
	           switch (num) {
			   case 1:
				    int i = 0;
				    for(Rectangle cell : cellsPlayer1){
			    		if(area.contains(cell.getX()+10, cell.getY()+10)){
	       					if(bool1[i]){
	       		        		BombingList.add(cell);
	       						}
			    			} 
				    	i++;	    			   	
				    	}		    				
	    					i = 0;
	    				for(Rectangle cell : cellsPlayer1){
	    					if(area.contains(cell.getX()+10, cell.getY()+10)){
			    					if(!bool1[i]){
				       					TempList.add(cell);
				    					}
	    							}
	    					i++;
				    	}
				    			
				    break;
			   case 2:
				    int i2 = 0;
				    for(Rectangle cell : cellsPlayer2){
			    		if(area.contains(cell.getX()+10, cell.getY()+10)){
	       					if(bool2[i2]){
	       		        		BombingList.add(cell);
	       					}
			    			} 
				    	i2++;	    			   	
				    	}		    				
	    					i2 = 0;
	    				for(Rectangle cell : cellsPlayer2){
	    					if(area.contains(cell.getX()+10, cell.getY()+10)){
			    					if(!bool2[i2]){
				       					TempList.add(cell);
				    					}
	    							}
	    					i2++;
				    	}
				    				
				    				
					    	break;
				    
				default:
					break;
					}
				int number; int j;
	           if(BombingList.size() == 5){
				   for(Rectangle cell : BombingList){
		    		   ShotList.add(cell);
				   }
			   }
				
		       if(BombingList.size() < 5){
				   int lenght = 5 - BombingList.size();
				   for(j = 0; j<lenght; j++){
					   // Math.random() is below 1, so the index runs from 0 to size-1, and
					   // removing each pick prevents repeats.
					   number = (int) (Math.random()*TempList.size());
				       BombingList.add(TempList.get(number));
					   TempList.remove(number);
				   }
				   for(Rectangle cell : BombingList){
		    		   ShotList.add(cell);
				   }
			   }
			
			   if(BombingList.size() > 5){
				   for(j = 0; j<5; j++){
					   number = (int) (Math.random()*BombingList.size());
					   ShotList.add(BombingList.get(number));
					   BombingList.remove(number);
				   } 
			   }
		   //СПЕЦИАЛЬНАЯ ПЕРЕМЕННАЯ ДЛЯ ПОРЯДКА СОБЫТИЙ
		   once_send_bomber = true;
		   //ОТПРАВКА-----------------------------------------------------------  
		   send_bomber = true; 
	}
		
	    private int x_radar_parse;
	    private int y_radar_parse;
		
	    /**
	     * Sends 14000, the area corner and the five targets as x,y pairs, 13 integers in all, in
	     * the layout ParseString reads back.
	     */
	    private void Send_bombing(){
	    	String message = "14000 " + String.valueOf(x_area_send)+ " " + String.valueOf(y_area_send) + " " +
	                                     String.valueOf((int) (ShotList.get(0).getX())) + " " +	 	
	                                     String.valueOf((int) (ShotList.get(0).getY())) + " " +
	                                     
	                                     String.valueOf((int) (ShotList.get(1).getX())) + " " + 	      
	                                     String.valueOf((int) (ShotList.get(1).getY())) + " " + 	                             
	                                     
	                                     String.valueOf((int) (ShotList.get(2).getX())) + " " + 	      
	                                     String.valueOf((int) (ShotList.get(2).getY())) + " " + 	                             
	                                     
	                                     String.valueOf((int) (ShotList.get(3).getX())) + " " + 	      
	                                     String.valueOf((int) (ShotList.get(3).getY())) + " " + 	                                     
	                                     
	                                     String.valueOf((int) (ShotList.get(4).getX())) + " " + 	      
	                                     String.valueOf((int) (ShotList.get(4).getY())); 	

	    		send(message);
	    		sendGoogle(message);
	    }
	    
		/**
		 * Starts bomb 1 one cell left of and below its target, with its own sound; when the
		 * animation ends, the bomb is resolved against the grid. The next three methods do the
		 * same for ShotList entries 1 to 3.
		 */
		private void StartAnimBombing_1(){
				 x_bombing_1 = ShotList.get(0).getX() - 43;
				 y_bombing_1 = ShotList.get(0).getY() - 43;
				 start_bombing_1 = true;
				 
	    		if(Data._sound == 1) res.sBombing_1.play();
		    	 mAnimBombing_1.setAnimation(9f, AnimationMode.LOOP, 1, new IAnimationEndListener() {		    		 
					 @Override
					  public void OnEndAnimation()							    		  
					 {
						 start_bombing_1 = false;
						 Check_Bombing(ShotList.get(0).getX(), ShotList.get(0).getY());
					        }
					    }); 

		}	
		
		private void StartAnimBombing_2(){
			 x_bombing_2 = ShotList.get(1).getX() - 43;
			 y_bombing_2 = ShotList.get(1).getY() - 43;
			 start_bombing_2 = true;
			 
	    		if(Data._sound == 1) res.sBombing_2.play();			 
			 mAnimBombing_2.setAnimation(9f, AnimationMode.LOOP, 1, new IAnimationEndListener() {
				 @Override
				  public void OnEndAnimation()
					 {
					 start_bombing_2 = false;
					 Check_Bombing(ShotList.get(1).getX(), ShotList.get(1).getY());
				        }
				    }); 
		} 
		
		private void StartAnimBombing_3(){
			 x_bombing_3 = ShotList.get(2).getX() - 43;
			 y_bombing_3 = ShotList.get(2).getY() - 43;
			 start_bombing_3 = true;
			 
	    		if(Data._sound == 1) res.sBombing_3.play();			 
			 mAnimBombing_3.setAnimation(9f, AnimationMode.LOOP, 1, new IAnimationEndListener() {
				 @Override
				  public void OnEndAnimation()
					 {
					 start_bombing_3 = false;
					 Check_Bombing(ShotList.get(2).getX(), ShotList.get(2).getY());
				        }
				    }); 
		}
		
		private void StartAnimBombing_4(){
			 x_bombing_4 = ShotList.get(3).getX() - 43;
			 y_bombing_4 = ShotList.get(3).getY() - 43;
			 start_bombing_4 = true;
			 
	    		if(Data._sound == 1) res.sBombing_4.play();			 
			 mAnimBombing_4.setAnimation(9f, AnimationMode.LOOP, 1, new IAnimationEndListener() {
				 @Override
				  public void OnEndAnimation()
					 {
					 start_bombing_4 = false;
					 Check_Bombing(ShotList.get(3).getX(), ShotList.get(3).getY());
				        }
				    }); 
		}
		
		/**
		 * The fifth bomb's listener also ends the run and decides the turn for the whole bombing.
		 */
		private void StartAnimBombing_5(){
			 x_bombing_5 = ShotList.get(4).getX() - 43;
			 y_bombing_5 = ShotList.get(4).getY() - 43;
			 start_bombing_5 = true;
			 
	    		if(Data._sound == 1) res.sBombing_5.play();			 
			 mAnimBombing_5.setAnimation(9f, AnimationMode.LOOP, 1, new IAnimationEndListener() {
				 @Override
				  public void OnEndAnimation()
					 {
					// The once flags are reset so a later bomber can play again. The fifth target
					// is resolved before _bombing_ok is read, so a hit by this bomb counts.
					once_bombing_1 = true;
					once_bombing_2 = true;
					once_bombing_3 = true;
					once_bombing_4 = true;
					once_bombing_5 = true;
					start_bombing_5 = false;
					_timerBombing = false;
					Check_Bombing(ShotList.get(4).getX(), ShotList.get(4).getY());
					// _num 1 means grid 1 was bombed: a hit keeps the turn with the opponent, and
					// a run with no hits gives it to player one and updates the arrows. _num 2 is
					// the mirror case. Either way, the matching bomber class gets its one flag
					// set.
					if(_bombing_ok){
						switch (_num) {
						case 1:
							Bomber_P2_bl.one = true;
							shoot_left = true;
							shoot_right = false;
							break;
						case 2:
							Bomber_P1_bl.one = true;
							shoot_left = false;
							shoot_right = true;
							break;

						default:
							break;
						}
					} else {
						switch (_num) {
						case 1:
							Bomber_P2_bl.one = true;
							shoot_left = false;
							shoot_right = true;
							
							Player1_shoot_right = true;
							Player2_shoot_left = false;							
							break;
						case 2:
							Bomber_P1_bl.one = true;
							shoot_left = true;
							shoot_right = false;
							
							Player1_shoot_right = false;
							Player2_shoot_left = true;							
							break;

						default:
							break;
						}
					}		
						
					_bombing_ok = false;
					once_roaring = true;
				        }
				    }); 
		}		
		
		/**
		 * Fires a bomb at the target's probe point, 10 units inside the cell, on the grid chosen
		 * by _num.
		 */
		private void Check_Bombing(float x, float y){
			   switch (_num) {
				case 1:
					 ShootLeft(x+10, 10 + y, false, false, true);
				break;
				case 2:
					 ShootRight(x+10, 10 + y, false, false, true);
				break;

				}
		} 
		
	    /**
	     * Records the scanned grid and a 3x3 area of 129 units at the given corner, then starts
	     * the radar animation 5 units down and left; when it ends, timerRadar lets update scan and
	     * send.
	     */
	    public static void Start_Radar(int num, float x, float y){
	    	
	    		_num = num;
	    		RadarRect = new Rectangle(x, y, 3*43, 3*43);
	    		startAnimRadar(x-5, y-5, false);
	    }
	    
	    /**
	     * Fills RadarList with cells of grid _num that lie inside the area, are not yet fired at
	     * and hold part of a ship, so decks already hit are not shown again.
	     */
	    private void Find_cells_radar(Rectangle area){
	    	
		   RadarList.clear();
		   int i;
		    	switch (_num) {
				case 1:
					
				    i = 0;
					for(Rectangle cell : cellsPlayer1) {
						if(area.contains(cell.getX()+10, cell.getY()+10)){
							if(bool1[i]){
								for(Rectangle ship : mData_bluetooth.shipListPlayer1){
									if(ship.contains(cell.getX()+10, cell.getY()+10)){
										RadarList.add(cell);									
									}
								}
							}
						} 
						i++;
					}			
					break;
				case 2:
					
				    i = 0;
					for(Rectangle cell : cellsPlayer2) {
						if(area.contains(cell.getX()+10, cell.getY()+10)){
							if(bool2[i]){
								for(Rectangle ship : mData_bluetooth.shipListPlayer2){
									if(ship.contains(cell.getX()+10, cell.getY()+10)){
										RadarList.add(cell);									
									}
								}
							}
						} 
						i++;
					}				
					break;

				default:
					break;
				}		
	    }
		
		/**
		 * Replays one peer message: it is split on whitespace, and the first token, read as an
		 * integer, picks the action. A shot arrives as 4 x y, an exit as 5, the bomber as 14000
		 * followed by 12 numbers, the plane as 15000, resume and pause as 16000 and 17000, and the
		 * radar as 18000 x y.
		 */
		private void ParseString(String data) {
			   // разбор сообщения соперника--------------------------------------------------
	           ArrayList<String> massiv = new ArrayList<String>();
	           StringTokenizer st = new StringTokenizer(data); 
	           while(st.hasMoreTokens()){ 
	           	massiv.add(st.nextToken());          		 
	           }
	           
	           int x, y;
	           
	           // A message with no tokens makes get throw, and a non-numeric first token makes
	           // parseInt throw; unknown codes are ignored.
	           int flag = Integer.parseInt(massiv.get(0));
	           switch (flag) {

			case 4: //ЛЕВО
				x = Integer.parseInt(massiv.get(1));
				y = Integer.parseInt(massiv.get(2));
				 ShootLeft(x, y, false, false, false);
				 break;
	
			// The peer has left: the pause closes, the online game is left, and the exit
			// transition starts with _back_in_menu set.
			case 5: //ВЫХОД ЧЕЛОВЕК-ЧЕЛОВЕК
				setPauseOff();
				mg.googleResolver.leaveGame();
				mData._back_in_menu = true;
				_timerPerehod = true;
				 break;
	                   
	          // The peer is bombing grid 1, player one's grid. ShotList takes the peer's five
	          // targets so both sides resolve the same cells.
	          case 14000: //БОМБЕР

	        		  _num = 1;
	         		  x = Integer.parseInt(massiv.get(1));
	         		  y = Integer.parseInt(massiv.get(2));
	           		  Rectangle area = new Rectangle(x, y, 129, 129);
	         		  ShotList.clear();
	          		  x = Integer.parseInt(massiv.get(3));
	         		  y = Integer.parseInt(massiv.get(4));
	         		  ShotList.add(new Rectangle(x, y, 43, 43));
	         		  x = Integer.parseInt(massiv.get(5));
	         		  y = Integer.parseInt(massiv.get(6));	          		  
	          		  ShotList.add(new Rectangle(x, y, 43, 43));
	         		  x = Integer.parseInt(massiv.get(7));
	         		  y = Integer.parseInt(massiv.get(8));	          		  
	          		  ShotList.add(new Rectangle(x, y, 43, 43));
	         		  x = Integer.parseInt(massiv.get(9));
	         		  y = Integer.parseInt(massiv.get(10));	          		  
	          		  ShotList.add(new Rectangle(x, y, 43, 43));
	         		  x = Integer.parseInt(massiv.get(11));
	         		  y = Integer.parseInt(massiv.get(12));	          		  
	          		  ShotList.add(new Rectangle(x, y, 43, 43));
	          		  
	          		  bonus_panel_right.Start_Bomber(area);
	          		  
	         		 break;
	          		                	                
	           case 15000: // самолет			
	            		  bonus_panel_right.PlaneGo();
	           			break;
	          
	           case 16000: // продолжать
	        			setPauseOff();
	        			break;
	          
	           case 17000: // пауза
	        			setPauseOn();
	        			break;	           
	        			
	           // Only the radar animation plays on this side; its end starts timerRadar_parse,
	           // which later gives player one the turn.
	           case 18000: // РАДАР - ПРИНИМАЮЩИЙ
						x_radar_parse = Integer.parseInt(massiv.get(1));	
						y_radar_parse = Integer.parseInt(massiv.get(2));
						startAnimRadar(x_radar_parse-5, y_radar_parse-5, true);
						break;
			
	           default:
	        		 break;
	          
	           }	    
		}
		 
		/**
		 * Static entry that shows the air-defence popup, blocks touches and starts the 4 second
		 * auto-close in update.
		 */
		public static void Open_Popup(){
    		mPopup_air_def.openPopup();
    		isPopup = true;
    		timerPopup = true;
		}
		
	    /**
	     * Resets the timer as well, so the next popup gets its full 4 seconds.
	     */
	    private void ClosePopup() {
	    	mPopup_air_def.closePopup();
	    	isPopup = false;
	    	timerPopup = false;
	    	TimePopup = 0;
	    
	    }	
	    
	    /**
	     * Plays the radar sweep over the green area sprite; after_parse chooses which timer its
	     * end starts, the scanned side's or the scanning side's.
	     */
	    private static void startAnimRadar(float x, float y, final boolean after_parse) {
    		
	    		if(Data._sound == 1)Resources.sRadar.play();
	    		x_anim_radar = x;
	    		y_anim_radar = y;	    		
	    		mAnimRadar.setAnimation(14f, AnimationMode.LOOP, 1, new IAnimationEndListener() {
					 @Override
					  public void OnEndAnimation()
						 {
						 start_anim_radar = false;
						 if(after_parse){
							 timerRadar_parse = true;
						 }
						 else {
							 timerRadar = true;
						 }

				        }
				    }); 
	    		start_anim_radar = true;
	    }

	    /**
	     * Draws the entry transition by elapsed time: texture 5 until 0.55 seconds, then 4, 3, 2
	     * and 1 for 0.0625 seconds each, and the flag clears after 0.8. A frame that lands exactly
	     * on a boundary draws nothing.
	     */
	    private void PerehodStart() {
	    	
			if( _timerStartScene  && TimerStartScene  > 0f && TimerStartScene < 0.55)
				batch.draw(res.texturePerehod_5, 0f, 0f);
			if( _timerStartScene  && TimerStartScene  > 0.55 && TimerStartScene < 0.6125)
				batch.draw(res.texturePerehod_4, 0f, 0f);
			if( _timerStartScene  && TimerStartScene  > 0.6125 && TimerStartScene < 0.675) {
				batch.draw(res.texturePerehod_3, 0f, 0f);
				batch.draw(res.texturePerehod_3_1, 656f, 0f);
			}
			if( _timerStartScene  && TimerStartScene  > 0.675 && TimerStartScene < 0.7375)
				batch.draw(res.texturePerehod_2, 0f, 0f);
			if( _timerStartScene  && TimerStartScene  > 0.7375 && TimerStartScene < 0.8)
				batch.draw(res.texturePerehod_1, 0f, 0f);
			if( _timerStartScene  && TimerStartScene  > 0.8)
				_timerStartScene = false;
		}
	    
		/**
		 * Draws the exit transition, the entry in reverse: textures 1, 2, 3 and 4 for 0.0625
		 * seconds each, then 5 until 0.6, which covers the screen past the 0.55 mark where present
		 * switches scenes.
		 */
		private void Perehod() {
			if( _timerPerehod  && TimerPerehod  > 0f && TimerPerehod < 0.0625)
				batch.draw(res.texturePerehod_1, 0f, 0f);
			if( _timerPerehod  && TimerPerehod  > 0.0625 && TimerPerehod < 0.125)
				batch.draw(res.texturePerehod_2, 0f, 0f);
			if( _timerPerehod  && TimerPerehod  > 0.125 && TimerPerehod < 0.1875) {
				batch.draw(res.texturePerehod_3, 0f, 0f);
				batch.draw(res.texturePerehod_3_1, 656f, 0f);
			}
			if( _timerPerehod  && TimerPerehod  > 0.1875 && TimerPerehod < 0.25)
				batch.draw(res.texturePerehod_4, 0f, 0f);
			if( _timerPerehod  && TimerPerehod  > 0.25 && TimerPerehod < 0.6)
				batch.draw(res.texturePerehod_5, 0f, 0f);
		}
		
		@Override
	    public void resume() {

	    }

	    /**
	     * When the app is paused, the peer is told to pause too, and the local pause popup opens.
	     */
	    @Override
	    public void pause() {
	    	send("17000");
	    	sendGoogle("17000");
	    	setPauseOn();
	    }

	    /**
	     * Makes the ad visible again and releases the sprite batch.
	     */
	    @Override
	    public void dispose() {
	    	mg.actionResolver.setVisibleAdvt(true);
	    	batch.dispose();
	    }

		/**
		 * Back closes the air-defence popup first; otherwise it toggles the pause and tells the
		 * peer with 16000 to resume or 17000 to pause.
		 */
		@Override
		public boolean keyDown(int keycode) {
			if (keycode == Keys.BACK) {
				if(isPopup) ClosePopup();
				else if (isPopupPause) {
		    		setPauseOff();
					send("16000");
					sendGoogle("16000");
				} else {
					setPauseOn();
					send("17000");
					sendGoogle("17000");
				}
			}
			return false;
		}
	   
		@Override
		public boolean keyUp(int keycode) {
			 return false;
		 }
		 
		@Override
		public boolean keyTyped(char character) {
			 return false;
		 }		
		 
 
		@Override
		public boolean touchDragged(int x, int y, int pointer) {
			 return false;
		 }	
		
		@Override
		public boolean mouseMoved(int x, int y) {
			return false;
	    }
		
		@Override
		public boolean scrolled(int amount) {
			return false;
		}
		 

		@Override
		public void create() {        
	        
		}
	 
		@Override
		public Scene setScene(int scene) {
			 return null;
		 }		
	 
		/**
		 * Bluetooth data reaches ParseString from here.
		 */
		@Override
		public void read(String data) {
			ParseString(data);
		}
	 
		@Override
		public void setItem(int item) {
			
		}
	 
		/**
		 * Callers pass each message to both send and sendGoogle; each helper acts only when its
		 * own battle mode is set.
		 */
		@Override
		public void send(String data) {
			if(mData._bluetoothBattle)
			mg.actionResolver.sendMsg(data);
		}
		
		/**
		 * Online messages get a G prefix before sending.
		 */
		public void sendGoogle(String data) {
			if(mData._onlineBattle)
			mg.googleResolver.sendMessage("G" + data);
		}
		
		/**
		 * Code 3 carries an opponent message, 4 and 8 lift a pause and return to the menu, and 5
		 * carries the opponent name.
		 */
		@Override
		public void googleMessage(int code, String data) {
			// Game data is parsed just like a Bluetooth message. Leaving or losing the room ends
			// the battle through the back-to-menu path, but only RC_LEAVE also calls leaveGame.
			switch (code) {
			case GoogleData.RC_GAME:
				ParseString(data);
				break;
				
			case GoogleData.RC_LEAVE:
				if (isPopupPause) setPauseOff();
				mg.googleResolver.leaveGame();
				mData._back_in_menu = true;
				_timerPerehod = true;
				break;
				
			case GoogleData.RC_NAME:
				Data.OPPONENT_NAME = data;
				break;
				
			case GoogleData.RC_LEFT_ROOM:
				if (isPopupPause) setPauseOff();
				mData._back_in_menu = true;
				_timerPerehod = true;
				break;
			}				    		    		            
		}
		
		/**
		 * Opens the pause popup and pauses any plane sounds that are playing, remembering them for
		 * setPauseOff; no message is sent here, so the callers do that.
		 */
		public void setPauseOn() {
			isPopupPause = true;
			mPopupPause.openPopup();
			if(res.sPlaneGo.isPlaying()){
				res.sPlaneGo.pause();
				playSoundPlane = true;
			}
			if(res.sPlaneCrash.isPlaying()){
				res.sPlaneCrash.pause();  
				playSoundPlaneCrash = true;
			}
		}
		
		public void setPauseOff() {
			mPopupPause.closePopup();
			isPopupPause = false;
			if(playSoundPlane){
				res.sPlaneGo.play();
				playSoundPlane = false;
			}
			if(playSoundPlaneCrash){
				res.sPlaneCrash.play();  
				playSoundPlaneCrash = false;
			}
		}
		 
		@Override
		public InputMultiplexer getMultiplexer() {
			  return inputMultiplexer;
		}

}
