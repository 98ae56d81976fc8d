/*
 * Runs one battleship match on the second player's device, over Bluetooth or online: the
 * right-hand 10x10 grid holds this player's ships and the left-hand grid is the opponent's, which
 * this player fires on. A touch on the left grid is resolved locally by ShootLeft and also sent to
 * the opponent as a short space-separated text command, while commands arriving through read or
 * googleMessage are dispatched by ParseString, for example an incoming shot goes to ShootRight.
 * Both paths share the per-cell "still unshot" arrays, the hit and miss marker lists and the
 * static turn flags, which hits, misses, mines, bombing and radar pass back and forth, often only
 * when an animation ends. present calls update each frame to advance timers and hand-offs, then
 * draws the board, and switches scene once a win, exit or disconnect has run the 0.55-second
 * closing transition.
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

public class Game_bluetooth_P2_Scene extends Scene implements InputProcessor{
	/**
	 * Pause popup state: while true, update runs only the two transition timers, and touches are
	 * ignored. Being static, its value is shared by every instance of this scene.
	 */
	public static boolean isPopupPause = false;
	private MyGdxGame mg;
	private Resources res;
	private Data mData;
	private Data_bluetooth mData_bluetooth;
	SpriteBatch batch;
	private Pricel pricel;
	InputMultiplexer inputMultiplexer;
	private PopupPause mPopupPause;
	private Sprite sArrowLeft,sArrowRight;
	private AnimatedFrame mAnimExplosion,mAnimMimo_left,
	mAnimMimo_right,mAnimMineExplosion,mAnimMineExplosion_duplicate;
	private Bonus_panel_bl_left bonus_panel_left;
	private Bonus_panel_bl_right bonus_panel_right;
	/**
	 * Per-cell flags for the left grid (bool1) and the right grid (bool2), indexed like
	 * cellsPlayer1 and cellsPlayer2. True means the cell can still be shot; false means it was
	 * hit, missed or cleared around a sunk ship. Creation_of_playing_fields sets all 100 back to
	 * true.
	 */
	private static boolean [] bool2 = new boolean[100],bool1 = new boolean[100];
	/**
	 * shoot_left lets this device fire on the left grid and shoot_right is the matching flag for
	 * the opponent's side; the Player1/Player2 pair only chooses which turn arrow present draws.
	 * Some paths, such as a hit ending in StartAnimExplosion, change the shoot flags without
	 * touching the arrow pair.
	 */
	public static boolean shoot_right = true,shoot_left = false,Player1_shoot_right = true,Player2_shoot_left = false;
	/**
	 * Set by Check_position_torpedo and consumed once by update, which then fires a torpedo shot
	 * at x_torp, y_torp.
	 */
	private static boolean shoot_right_torpedo = false,shoot_left_torpedo = false;
	/**
	 * While true, update skips radar, bombing, torpedo and crosshair handling and touchUp sends no
	 * shot.
	 */
	public static boolean isArea = false;
	/**
	 * The five target cells of the current bombing run, read by index 0 to 4 in StartAnimBombing_1
	 * to _5. RandomBombing fills it for this player's run and ParseString fills it for the
	 * opponent's.
	 */
	private static ArrayList<Rectangle> ShotList = new ArrayList<Rectangle>();
	/**
	 * One-shot signal: the next unpaused update clears it and starts the bombing timer.
	 */
	public static boolean _StartAnimBombing = false;
	/**
	 * timerRadar is set when this player's radar animation ends; RadarRect is the scanned 129x129
	 * area from Start_Radar.
	 */
	private static boolean timerRadar = false; 
	private static Rectangle RadarRect = null;
	/**
	 * update consumes each once_* flag on the next unpaused frame and acts only if the paired
	 * send_* flag is also set. A plane is launched on the right panel with 15000 sent; a bombing
	 * is sent by Send_bombing.
	 */
	public static boolean send_plane = false,once_send = false, once_send_bomber = false;
	private static boolean send_bomber;
	private AnimatedFrame mAnimBombing_1,mAnimBombing_2,mAnimBombing_3,mAnimBombing_4,mAnimBombing_5;
	/**
	 * _num selects the grid a radar scan or bombing run acts on: 1 is the left grid, 2 the right.
	 * x_area_send and y_area_send are the bombing area's corner, sent first in the 14000 message.
	 */
	private static int _num,x_area_send,y_area_send;
	/**
	 * Seconds since the bombing run started; update resets it to 0 on every frame the run is not
	 * active.
	 */
	private float TimeBombing;
	float TimerStartScene;
	/**
	 * Becomes true when any bomb of the run hits a ship cell; the fifth bomb's listener reads it
	 * to decide who shoots next, then clears it.
	 */
	private boolean _bombing_ok;
	/**
	 * x_finger and y_finger are the touch point in virtual game units; the other pairs are where
	 * present draws each running animation.
	 */
	private float x_finger,y_finger,x_explosion,y_explosion,x_mimo_left,y_mimo_left,
	x_mimo_right,y_mimo_right,x_mine_explosion,y_mine_explosion,
	x_mine_explosion_duplicate,y_mine_explosion_duplicate,
	x_bombing_1,y_bombing_1,x_bombing_2,y_bombing_2,
	x_bombing_3,y_bombing_3,x_bombing_4,y_bombing_4,x_bombing_5,y_bombing_5;
	/**
	 * ms is the vibration length in milliseconds for a wound; a kill vibrates ms+150, that is 400.
	 * The *_shot pair holds the integer touch point sent in the shot message.
	 */
	private int ms = 250,x_finger_shot,y_finger_shot;
	/**
	 * Each start_anim_* flag makes present draw that animation and is cleared by the animation's
	 * end listener. The playSound* flags remember which plane sounds setPauseOn paused, so
	 * setPauseOff resumes only those.
	 */
	private boolean start_anim_explosion = false,start_anim_mine_explosion = false,
	start_anim_mine_explosion_duplicate= false,start_anim_mimo_left= false,
	start_anim_mimo_right = false,playSoundPlane = false,playSoundPlaneCrash = false;
	/**
	 * _timerStartScene runs the opening transition from scene creation; _timerPerehod starts the
	 * closing one, after which present changes scene.
	 */
	boolean _timerStartScene = true,_timerPerehod = false;
	float TimerPerehod = 0;
	/**
	 * Set when this player confirms leaving in the pause popup; present then returns to the menu
	 * or online screen instead of the final scene.
	 */
	boolean _back = false;
	/**
	 * True between touchDown and touchUp; while set, update tracks the finger for the bonus panel
	 * and the crosshair.
	 */
	private boolean _finger_touches = false;
	/**
	 * Flags indexed like shipListPlayer2 and shipListPlayer1. present draws an opponent ship from
	 * shipListPlayer1 only when its boolShip1 entry is true, which KillShip sets when it sinks.
	 */
	private boolean [] boolShip2 = new boolean[10];
	private boolean [] boolShip1 = new boolean[10];
	/**
	 * Ship found by the last ShipContains call that matched; ShootRight and ShootLeft pass it
	 * straight on to Check_or_killed and KillShip.
	 */
	private Rectangle ship = null;
	/**
	 * Cells drawn with the hit marker (woundedList) and the miss marker (mimoList); entries are
	 * only ever added during a match.
	 */
	private ArrayList<Rectangle> woundedList = new ArrayList<Rectangle>();
	private ArrayList<Rectangle> mimoList = new ArrayList<Rectangle>();
	private boolean _timerBombing = false;
	private boolean start_bombing_1 = false,start_bombing_2 = false,start_bombing_3 = false,start_bombing_4 = false,start_bombing_5 = false;
	/**
	 * Each bomb of a run may start only once; all five flags are reset when the fifth bomb's
	 * animation ends.
	 */
	private boolean once_bombing_1 = true,once_bombing_2 = true,once_bombing_3 = true,once_bombing_4 = true,once_bombing_5 = true;
	/**
	 * Ships sunk on each grid; when either count reaches 10, update ends the match.
	 */
	private int number_ships_killed_left = 0, number_ships_killed_right = 0;
	/**
	 * Guards the end-of-match sound, counters, save and score so they run on the first frame only.
	 */
	private boolean _addCoins = true;
	/**
	 * Starts counting when the match ends; at 5 seconds the closing transition begins.
	 */
	private boolean timerWin = false;
	private float TimeWin = 0;
	/**
	 * Both grids as 100 cell rectangles each, rebuilt by Creation_of_playing_fields. They are
	 * static so the static RandomBombing can read them.
	 */
	private static ArrayList<Rectangle> cellsPlayer1;
	private static ArrayList<Rectangle> cellsPlayer2;
	/**
	 * Lets the bomber sound play once per run; reset when the fifth bomb ends.
	 */
	private boolean once_roaring	= true;
	
	/**
	 * Builds the scene: input goes through inputMultiplexer, which holds this scene and is also
	 * handed to PopupPause. The grids are reset and the right player's ships, surrounding areas
	 * and, outside classic mode, mines are shifted onto the right grid. The previous round's
	 * result, kept in Data_bluetooth, decides who opens this match, and is then cleared.
	 */
	public Game_bluetooth_P2_Scene(final MyGdxGame game) {
    	super(game);
        mg 	= game;
        res = mg.getResources();
        mData = mg.getData();
        mData_bluetooth = mg.getData_bluetooth();
        batch	    		   = new SpriteBatch();
        mPopup_air_def         = new Popup(res.texturePopupFon, res.tAirDefPopup);
        pricel                 = new Pricel(mg);
        Gdx.input.setInputProcessor(this);
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		// Yes on the pause popup leaves the match: it sends code 5, the code ParseString treats as
		// the opponent leaving, and starts the closing transition with _back set. No resumes play
		// and sends 16000, which the receiving side handles as resume.
		mPopupPause = new PopupPause(res,inputMultiplexer,new IPopup() {
			
			@Override
			public void onYes() {
				if(isPopupPause) {mPopupPause.closePopup(); isPopupPause = false;}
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
		  // Replaces the processor set earlier, so touches and keys reach this scene through the
		  // multiplexer.
		  Gdx.input.setInputProcessor(inputMultiplexer);
        // Order matters: the grids and flags must be reset before play.
        // Arrangement_of_ships_Player2 moves the shared rectangles in place, so each call shifts
        // them another 516 units.
        Creation_of_playing_fields();
        Arrangement_of_ships_Player2();
        sArrowLeft 			   = new Sprite(res.tArrowGreen);
        // Rotating 180 degrees about its own centre turns the arrow around; both arrows share one
        // position and present shows one per turn.
        sArrowLeft.setOrigin(sArrowLeft.getWidth()/2,sArrowLeft.getHeight()/2);
        sArrowLeft.rotate(180);
        sArrowLeft.setPosition(485,180);
        sArrowRight            = new Sprite(res.tArrow);
        sArrowRight.setPosition(485,180);
        mAnimExplosion         = new AnimatedFrame(res.textureAtlasBoom);
        mAnimMimo_left         = new AnimatedFrame(res.textureAtlasMimo);
        mAnimMimo_right         = new AnimatedFrame(res.textureAtlasMimo);
        mAnimMineExplosion     = new AnimatedFrame(res.textureAtlasMineExpl);
        // Preset with no end listener; Start_anim_mine_explosion and Mimo replace the setup before
        // each real use.
        mAnimMineExplosion.setAnimation(9, AnimationMode.LOOP, 1, null);
        mAnimMineExplosion_duplicate     = new AnimatedFrame(res.textureAtlasMineExpl);
        mAnimMineExplosion_duplicate.setAnimation(9, AnimationMode.LOOP, 1, null);
        bonus_panel_left = new Bonus_panel_bl_left(mg,2);
        bonus_panel_right = new Bonus_panel_bl_right(mg,2);
        mAnimBombing_1     = new AnimatedFrame(res.tBombing);
        mAnimBombing_2     = new AnimatedFrame(res.tBombing);
        mAnimBombing_3     = new AnimatedFrame(res.tBombing);
        mAnimBombing_4     = new AnimatedFrame(res.tBombing);
        mAnimBombing_5     = new AnimatedFrame(res.tBombing);
        mAnimRadar     = new AnimatedFrame(res.tAnimRadar);
        // The condition holds only when _winP2 is true and _winP1 is false, so this player opens
        // only after winning the last round. Example: _winP1 false and _winP2 true gives
        // shoot_left; both false, as in a first match, gives the opponent the first shot.
        if(!mData_bluetooth._winP1&&(mData_bluetooth._winP1||mData_bluetooth._winP2)) {if(mData_bluetooth._winP2){shoot_right = false;shoot_left = true;Player1_shoot_right = false;Player2_shoot_left = true;}}
        else {shoot_right = true;shoot_left = false;Player1_shoot_right = true;Player2_shoot_left = false;}
        number_ships_killed_left = 0;
        number_ships_killed_right = 0;
        // Clearing the result here stops present from reading last round's outcome as this
        // round's.
        mData_bluetooth._winP1 = false;
        mData_bluetooth._winP2 = false;
        mg.actionResolver.setPositionAdvt(3);
    }
    
    @Override
    public void update(float deltaTime) {
    	if(_timerStartScene) TimerStartScene += deltaTime;
    	if(_timerPerehod) TimerPerehod += deltaTime;
    	if(!isPopupPause) {
    	if(timerPopup) TimePopup += deltaTime;
    	// The air-defence popup closes by itself after 4 seconds unless a touch release closes it
    	// sooner.
    	if(timerPopup&&TimePopup>=4) {timerPopup = false;TimePopup = 0;  ClosePopup();}
    	// Ten ships sunk on the left grid means this player has won. Both turn flags are cleared
    	// so nobody can fire again, and the _addCoins guard keeps the reward block to one frame.
    	if(number_ships_killed_left == 10){
    		for (int i = 0; i < boolShip2.length; i++) {
    			boolShip2[i] = true;
				} 
    		shoot_left = false;
    		shoot_right = false;
    		// Win counters stop at 99: a counter at 99 stays there because 99+1 is not below 100.
    		// Achievements are checked against 30 Bluetooth wins or 50 online wins per mode, and
    		// the result is saved before the win timer starts.
    		if(_addCoins) {_addCoins = false;if(Data._sound==1) res.sWin.play();if(mData._bluetoothBattle) {if(mData.classic) {if(mData.wins_bluetooth_classic+1<100)mData.wins_bluetooth_classic+=1;}else {if(mData.wins_bluetooth_advanced+1<100)mData.wins_bluetooth_advanced+=1;} if(mData.wins_bluetooth_classic>=30) mg.googleResolver.unlockAchievement("CgkI17il4I0dEAIQBQ"); if(mData.wins_bluetooth_advanced>=30) mg.googleResolver.unlockAchievement("CgkI17il4I0dEAIQBg");} else {if(mData.classic) {if(mData.wins_online_classic+1<100)mData.wins_online_classic+=1;}else {if(mData.wins_online_advanced+1<100)mData.wins_online_advanced+=1;}if(mData.wins_online_classic>=50) mg.googleResolver.unlockAchievement("CgkI17il4I0dEAIQBw"); if(mData.wins_online_advanced>=50) mg.googleResolver.unlockAchievement("CgkI17il4I0dEAIQCA");}mData.save_for_achievements();timerWin = true;mData_bluetooth._winP1 = false;mData_bluetooth._winP2 = true;
    		// A win adds 80 to score_p2 (50+30); the losing branch below adds 50 (20+30).
    		mData_bluetooth.score_p2 += 50+30; mData_bluetooth.winnerP2++;mData_bluetooth.battlesP1vsP2++;}
    	}
    	// Ten ships sunk on the right grid means the opponent won: this device plays the losing
    	// sound and records a win for player 1.
    	if(number_ships_killed_right == 10){
    		for (int i = 0; i < boolShip1.length; i++) {
    			boolShip1[i] = true;
				}
    		shoot_left = false;
    		shoot_right = false;
    		if(_addCoins) {_addCoins = false;if(Data._sound==1) res.sLose.play();timerWin = true;mData_bluetooth._winP1 = true;mData_bluetooth._winP2 = false;
    		mData_bluetooth.score_p2 += 20+30; mData_bluetooth.winnerP1++;mData_bluetooth.battlesP1vsP2++;}
    	}
    	// The plane launch is consumed here, inside the frame loop, so the launch and its 15000
    	// message happen once even if the flags were raised from another path.
    	if(once_send)
    	{
    		once_send = false;
    		if(send_plane){send_plane = false;bonus_panel_right.PlaneGo();send("15000"); sendGoogle("15000");}
    	}
    	// RandomBombing raises this pair; the 14000 message is built and sent on the next unpaused
    	// frame.
    	if(once_send_bomber)
    	{
    		once_send_bomber = false;
    		if(send_bomber){send_bomber = false; Send_bombing();}
    	}
    	if(timerWin) TimeWin += deltaTime;
    	// At 5 seconds after the match ended the closing transition starts, and present switches
    	// to the final scene 0.55 seconds later.
    	if(TimeWin >= 5) _timerPerehod = true;
    	if(_finger_touches) {
    		// Maps the screen pointer into virtual game units with integer arithmetic, so results
    		// are truncated. Example: with svX 40 and svW twice WinWconst, screen x 240 gives
    		// (240-40)/2 = 100. The y formula also flips the axis, because screen y grows downward
    		// and game y upward.
    		x_finger = ((Gdx.input.getX()-mg.svX)*MyGdxGame.WinWconst/mg.svW);
    		y_finger = MyGdxGame.WinHconst-((Gdx.input.getY()-mg.svY)*MyGdxGame.WinHconst/mg.svH);
    		 if(shoot_left) bonus_panel_right.touchMoved(x_finger,y_finger);
    	}
    	// Radar, bombing, torpedo and crosshair handling wait while the bonus panel is active or
    	// an area is being chosen.
    	if(!bonus_panel_right.panel_active) {
        	  if(!isArea) {
        		  if(timerRadar_parse) TimeRadar_parse += deltaTime;
        		  // Set after an incoming radar animation: 1.5 seconds later the turn passes to
        		  // this player.
        		  if(timerRadar_parse&&TimeRadar_parse >=1.5)
        		  {
        			  TimeRadar_parse = 0;
        			  timerRadar_parse = false;
        			  shoot_right = false;
        			  shoot_left = true;
        			  Player1_shoot_right = false;
        			  Player2_shoot_left = true;
        		  }
        		  // First frame after this player's own radar animation: it finds the ship cells
        		  // under the scan, then sends 18000 with the area's corner so the opponent plays
        		  // the same animation.
        		  if(timerRadar&&once_start_radar)
                  {
                	  once_start_radar = false;
                	  Find_cells_radar(RadarRect);
                	  String message = "18000 "+String.valueOf((int)RadarRect.getX())+" "+String.valueOf((int)RadarRect.getY());
                	  send(message);
                	  sendGoogle(message);
                  }
        		  if(timerRadar) TimeRadar += deltaTime;
        		  // After 1.5 seconds of highlighting, the scan ends and the turn moves to the
        		  // other side: scanning the left grid (_num 1) hands the shot to the right side,
        		  // scanning the right grid hands it to the left.
        		  if(timerRadar&&TimeRadar >= 1.5)
        		  {
        			  timerRadar = false;
                      once_start_radar = true;
                	  TimeRadar = 0;
                	  switch (_num) {
        				case 1: shoot_left = false; shoot_right = true;Player1_shoot_right = true; Player2_shoot_left = false;break;
        				case 2: shoot_left = true; shoot_right = false;Player1_shoot_right = false; Player2_shoot_left = true;break; 
        				}
        		  }
        		  if(_StartAnimBombing)
        		  {
        			  _StartAnimBombing = false;
        			  _timerBombing = true;
        		  }  
        		  // Bombs drop 0.15 seconds apart, at 1.5, 1.65, 1.8, 1.95 and 2.1 seconds after
        		  // the run starts; each once_bombing flag stops its bomb from restarting on later
        		  // frames.
        		  if(_timerBombing) TimeBombing += deltaTime;
        		  else TimeBombing = 0;
        		  if(_timerBombing&&once_roaring) {if(Data._sound==1){once_roaring = false;res.sRoaring.play();}}
        		  if(_timerBombing&&TimeBombing >1.5&&once_bombing_1) {once_bombing_1 = false; StartAnimBombing_1();}
        		  if(_timerBombing&&TimeBombing >1.65&&once_bombing_2) {once_bombing_2 = false; StartAnimBombing_2();}
        		  if(_timerBombing&&TimeBombing >1.8&&once_bombing_3) {once_bombing_3 = false; StartAnimBombing_3();}
        		  if(_timerBombing&&TimeBombing >1.95&&once_bombing_4) {once_bombing_4 = false; StartAnimBombing_4();}
        		  if(_timerBombing&&TimeBombing >2.1&&once_bombing_5) {once_bombing_5 = false; StartAnimBombing_5();}
        		  // Torpedo shots go through ShootRight or ShootLeft with the torpedo flag, which
        		  // skips the mine check and changes how misses and hits are shown.
        		  if(shoot_right_torpedo) {shoot_right_torpedo = false;ShootRight(x_torp,y_torp,false,true,false);}
        		  if(shoot_left_torpedo) {shoot_left_torpedo = false;ShootLeft(x_torp,y_torp,false,true,false);}
        		  if(_finger_touches) {
        			  // While this player's finger is down on their turn, the crosshair follows it
        			  // over the left grid.
        			  if(shoot_left) {pricel.draw(cellsPlayer1,x_finger,y_finger,false);}
        		  }
        	}
    	}
    	}
	}

    @Override
    public void present(final float deltaTime) {
    	
    	update(deltaTime);
        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();
        batch.draw(res.textureBumaga,0,0);
        batch.draw(res.textureGameSceneFon, 0, 0);
        batch.draw(res.tABCD,5,27);
        batch.draw(res.tABCD,992,27);
        if (Player1_shoot_right)sArrowRight.draw(batch);
        if (Player2_shoot_left)sArrowLeft.draw(batch);
        float x,y;
        for (int i = 0; i < mData_bluetooth.shipListPlayer2.size(); i++) {
        	x = mData_bluetooth.shipListPlayer2.get(i).getX();
        	y = mData_bluetooth.shipListPlayer2.get(i).getY();
        		// A ship lying horizontally is wider than tall. Its deck count is its length over
        		// the 43-unit cell, so width 172 gives 4 and the 4-deck horizontal texture.
        		if(mData_bluetooth.shipListPlayer2.get(i).getWidth()>mData_bluetooth.shipListPlayer2.get(i).getHeight()) {
        			int decks = (int)(mData_bluetooth.shipListPlayer2.get(i).getWidth()/43);
        			switch (decks) {
					case 1: batch.draw(res.texture1palubnii, x, y); break;
					case 2: batch.draw(res.texture2gor, x, y); break;
					case 3: batch.draw(res.texture3gor, x, y); break;
					case 4: batch.draw(res.texture4gor, x, y); break;
					}
        		}
        		else {
        			int decks = (int)(mData_bluetooth.shipListPlayer2.get(i).getHeight()/43);
        			switch (decks) {
					case 1: batch.draw(res.texture1palubnii, x, y); break;
					case 2: batch.draw(res.texture2ver, x, y); break;
					case 3: batch.draw(res.texture3ver, x, y); break;
					case 4: batch.draw(res.texture4ver, x, y); break;
					}
        		}
			}
        for (int i = 0; i < mData_bluetooth.shipListPlayer1.size(); i++) {
        	// Opponent ships stay hidden until KillShip marks them sunk.
        	if(boolShip1[i]) {
            	x = mData_bluetooth.shipListPlayer1.get(i).getX();
            	y = mData_bluetooth.shipListPlayer1.get(i).getY();
        		if(mData_bluetooth.shipListPlayer1.get(i).getWidth()>mData_bluetooth.shipListPlayer1.get(i).getHeight()) {
        			int decks = (int)(mData_bluetooth.shipListPlayer1.get(i).getWidth()/43);
        			switch (decks) {
					case 1: batch.draw(res.texture1palubnii, x, y); break;
					case 2: batch.draw(res.texture2gor, x, y); break;
					case 3: batch.draw(res.texture3gor, x, y); break;
					case 4: batch.draw(res.texture4gor, x, y); break;
					}
        		}
        		else {
        			int decks = (int)(mData_bluetooth.shipListPlayer1.get(i).getHeight()/43);
        			switch (decks) {
					case 1: batch.draw(res.texture1palubnii, x, y); break;
					case 2: batch.draw(res.texture2ver, x, y); break;
					case 3: batch.draw(res.texture3ver, x, y); break;
					case 4: batch.draw(res.texture4ver, x, y); break;
					}
        		}
        	}
		}
        for (int i = 0; i < woundedList.size(); i++) {batch.draw(res.textureRanen, woundedList.get(i).getX(), woundedList.get(i).getY());}
        for (int i = 0; i < mimoList.size(); i++) {batch.draw(res.textureMimo, mimoList.get(i).getX(), mimoList.get(i).getY());}
        if(start_anim_explosion) batch.draw(mAnimExplosion.getKeyFrame(deltaTime), x_explosion, y_explosion);
        if(start_anim_mimo_left) batch.draw(mAnimMimo_left.getKeyFrame(deltaTime), x_mimo_left, y_mimo_left);
        if(start_anim_mimo_right) batch.draw(mAnimMimo_right.getKeyFrame(deltaTime), x_mimo_right, y_mimo_right);
        boolean draw;
        // A right-grid mine is drawn only while its cell is unshot; once the cell at the same
        // position is marked shot, the mine is no longer drawn.
        for (int i = 0; i < mData_bluetooth.minesListPlayer2.size(); i++) {
        	draw = true;
        	for (int j = 0; j < cellsPlayer2.size()	; j++) {
				if(cellsPlayer2.get(j).getX()==mData_bluetooth.minesListPlayer2.get(i).getX()&&cellsPlayer2.get(j).getY()==mData_bluetooth.minesListPlayer2.get(i).getY()&&!bool2[j]) {draw = false;break;}
			}
        	if(draw) batch.draw(res.textureMina, mData_bluetooth.minesListPlayer2.get(i).getX(), mData_bluetooth.minesListPlayer2.get(i).getY());
		}
        if(start_anim_mine_explosion) batch.draw(mAnimMineExplosion.getKeyFrame(deltaTime), x_mine_explosion, y_mine_explosion);
        if(start_anim_mine_explosion_duplicate) batch.draw(mAnimMineExplosion_duplicate.getKeyFrame(deltaTime), x_mine_explosion_duplicate, y_mine_explosion_duplicate);
        if(start_bombing_1) batch.draw(mAnimBombing_1.getKeyFrame(deltaTime), x_bombing_1, y_bombing_1);
        if(start_bombing_2) batch.draw(mAnimBombing_2.getKeyFrame(deltaTime), x_bombing_2, y_bombing_2);
        if(start_bombing_3) batch.draw(mAnimBombing_3.getKeyFrame(deltaTime), x_bombing_3, y_bombing_3);
        if(start_bombing_4) batch.draw(mAnimBombing_4.getKeyFrame(deltaTime), x_bombing_4, y_bombing_4);
        if(start_bombing_5) batch.draw(mAnimBombing_5.getKeyFrame(deltaTime), x_bombing_5, y_bombing_5);
        // Ship cells found by this player's radar stay visible for the 1.5 seconds timerRadar
        // runs.
        if(timerRadar) {for (int i = 0; i < RadarList.size(); i++) {batch.draw(res.textureCell, RadarList.get(i).getX(), RadarList.get(i).getY());}}
        if(start_anim_radar) {batch.draw(res.tRadarGreen, x_anim_radar, y_anim_radar);batch.draw(mAnimRadar.getKeyFrame(deltaTime), x_anim_radar, y_anim_radar);}
        pricel.present(batch, deltaTime);
        bonus_panel_left.present(batch,deltaTime,mg.getCamera());
        bonus_panel_right.present(batch,deltaTime,mg.getCamera());
        if(_timerPerehod) Perehod();
        if(_timerStartScene) PerehodStart();
        // Dims the whole virtual screen under an open popup by stretching the dark texture to
        // WinWconst by WinHconst.
        if(isPopup||mPopupPause.getPopup())batch.draw(res.tBlack_back, 0, 0, res.tBlack_back.getRegionWidth()/2, res.tBlack_back.getRegionHeight()/2, MyGdxGame.WinWconst, MyGdxGame.WinHconst, 1, 1, 0);
        mPopupPause.present(batch, deltaTime);
        mPopup_air_def.present(batch, deltaTime);
        batch.end();
        // Once the closing transition has run 0.55 seconds, the next scene is chosen: a confirmed
        // exit goes to the menu or online screen by battle type, a finished match goes to the
        // final scene, and an opponent's exit or disconnect goes back by mode.
        if(_timerPerehod&&TimerPerehod>0.55){
		 if(_back) {if(mData._bluetoothBattle) mg.setScene(new MenuScene(mg)); else mg.setScene(new Online_Mode_Scene(mg));}
		 if((mData_bluetooth._winP1||mData_bluetooth._winP2)&&!_back) mg.setScene(new FinalScene_P2(mg));
		 if(mData._back_in_menu) {if(mData._onlineBattle) mg.setScene(new Online_Mode_Scene(mg)); else mg.setScene(new MenuScene(mg));}
		}
        }
    
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		if(!isPopupPause && !isPopup){
			_finger_touches = true;
			if(!isPopupPause) {
				x_finger = ((Gdx.input.getX()-mg.svX)*MyGdxGame.WinWconst/mg.svW);
    			y_finger = MyGdxGame.WinHconst-((Gdx.input.getY()-mg.svY)*MyGdxGame.WinHconst/mg.svH);
    			if(shoot_left) bonus_panel_right.touchDown(x_finger,y_finger);}}
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		if (!isPopupPause) {
		if (isPopup) {
			ClosePopup();
		} else {
			x_finger = ((Gdx.input.getX() - mg.svX) * MyGdxGame.WinWconst / mg.svW);
			y_finger = MyGdxGame.WinHconst - ((Gdx.input.getY() - mg.svY) * MyGdxGame.WinHconst / mg.svH);
			x_finger_shot = ((Gdx.input.getX() - mg.svX) * MyGdxGame.WinWconst / mg.svW);
			y_finger_shot = MyGdxGame.WinHconst - ((Gdx.input.getY() - mg.svY) * MyGdxGame.WinHconst / mg.svH);
			_finger_touches = false;
			if(shoot_left) bonus_panel_right.touchUp(x_finger,y_finger);
			if (!bonus_panel_right.panel_active && !isArea) {
				if (shoot_left) {
					if (!start_anim_mine_explosion_duplicate
							&& !start_anim_mine_explosion) {
						String str_send = "4 "+String.valueOf(x_finger_shot)+" "+String.valueOf(y_finger_shot);
						send(str_send);
						sendGoogle(str_send);
						ShootLeft(x_finger_shot,y_finger_shot,false,false,false);
					}
				}
			}
		}
		}
		return false;
	}
	/**
	 * Resolves a shot at a point on the right grid. Only a cell still marked unshot reacts: the
	 * shooter's turn flag is cleared, except for a mine's chain shot, and the cell is classed as
	 * kill, wound or miss. A plain shot into a mine also fires a chain shot at the same cell on
	 * the left grid.
	 */
	private void ShootRight(final float x_finger,final float y_finger,final boolean shoot_mine,final boolean shoot_torpedo, final boolean shoot_bomb )
	{
		boolean start_anim_mine = true;
		int i =0;
		for (Rectangle cell:cellsPlayer2) {
			if(cell.contains(x_finger,y_finger)&&bool2[i])
			{
				if(!shoot_mine)
				shoot_right = false;
				start_anim_mine = false;
				if(ShipContains(cell.getX()+10,cell.getY()+10,mData_bluetooth.shipListPlayer2))
				{
					if(Check_or_killed(cellsPlayer2, ship, bool2)) {KillShip(2, cell.getX(), cell.getY(), ship,shoot_mine,shoot_torpedo,shoot_bomb);}
					else {Ship_Wounded(2, cell.getX(), cell.getY(),shoot_mine,shoot_torpedo,shoot_bomb);}
				}
				else {
					if(!shoot_mine&&!shoot_torpedo&&!shoot_bomb) {
					boolean mine_explosion = Check_mine(mData_bluetooth.minesListPlayer2,cell.getX()+10,cell.getY()+10,2);
					// Subtracting 516 mirrors the point onto the left grid. Example: a cell at x
					// 559 gives 569-516 = 53, which falls in the left cell at x 43.
					if(mine_explosion) {ShootLeft((cell.getX()+10)-516,cell.getY()+10,true,false,false);Start_anim_mine_explosion_duplicate(cell.getX(), cell.getY(),2);}
					 else {Mimo(2, cell.getX(), cell.getY(),shoot_mine,shoot_torpedo,shoot_bomb);}
					}
					else {Mimo(2, cell.getX(), cell.getY(),shoot_mine,shoot_torpedo,shoot_bomb);}
				}
			}
			i++;
		}
		// A chain shot that met no unshot cell, such as a cell already hit, still shows the mine
		// explosion there.
		if(start_anim_mine&&shoot_mine) for (Rectangle cell:cellsPlayer2) {if(cell.contains(x_finger,y_finger)){Start_anim_mine_explosion(cell.getX(), cell.getY());}}
	}
	/**
	 * Mirror of ShootRight for the left grid, used for this player's own shots, torpedoes and
	 * bombs, and for chain shots from mines on the right grid; a mine here fires back at the right
	 * grid 516 units over.
	 */
	private void ShootLeft(final float x_finger,final float y_finger,final boolean shoot_mine, final boolean shoot_torpedo, final boolean shoot_bomb )
	{
		boolean start_anim_mine = true;
		int i = 0;
		for (Rectangle cell:cellsPlayer1) {
			if(cell.contains(x_finger,y_finger)&&bool1[i])
			{
				if(!shoot_mine)
					shoot_left = false;
				start_anim_mine = false;
				if(ShipContains(cell.getX()+10,cell.getY()+10,mData_bluetooth.shipListPlayer1))
				{
					if(Check_or_killed(cellsPlayer1, ship, bool1)) {KillShip(1, cell.getX(), cell.getY(), ship,shoot_mine,shoot_torpedo,shoot_bomb);}
					else {Ship_Wounded(1, cell.getX(), cell.getY(),shoot_mine,shoot_torpedo,shoot_bomb);}
				}
				else {
					if(!shoot_mine&&!shoot_torpedo&&!shoot_bomb) {
					boolean mine_explosion = Check_mine(mData_bluetooth.minesListPlayer1,cell.getX()+10,cell.getY()+10,1);
					if(mine_explosion) {ShootRight(cell.getX()+10+516,cell.getY()+10,true,false,false);Start_anim_mine_explosion_duplicate(cell.getX(), cell.getY(),1);}
				    else {Mimo(1, cell.getX(), cell.getY(),shoot_mine,shoot_torpedo,shoot_bomb);}}
					else {Mimo(1, cell.getX(), cell.getY(),shoot_mine,shoot_torpedo,shoot_bomb);}
				}
			}
			i++;
		}
		if(start_anim_mine&&shoot_mine) for (Rectangle cell:cellsPlayer1) {if(cell.contains(x_finger,y_finger)){Start_anim_mine_explosion(cell.getX(), cell.getY());}}
	}
	/**
	 * Besides the result, it stores the matching ship in the ship field; if several rectangles
	 * contain the point, the last one in the list is kept.
	 */
	private boolean ShipContains(float x,float y,final ArrayList<Rectangle> ships)
	{
		boolean contains = false;
		for (Rectangle ship:ships) {if(ship.contains(x,y)) {contains = true;this.ship = ship;}}
		return contains;
	}
	/**
	 * Index i walks the cells in the same order as pole, so pole[i] is the flag of that cell.
	 */
	private boolean Check_or_killed(final ArrayList<Rectangle> cells,final Rectangle ship,final boolean [] pole)
	{
		boolean isDead = true;
		int i = 0,open_cells = 0;
		// Counts this ship's cells that have not been shot yet. This runs before the current cell
		// is marked, so open_cells == 1 means this shot takes the last live cell. Example: a 3-deck
		// ship already hit twice gives open_cells = 1, so it is killed.
		for (Rectangle cell:cells) {if(ship.contains(cell.getX()+10, cell.getY()+10)&&pole[i]) {open_cells++;}i++;}
		if(open_cells==1) {isDead = true;}else{isDead = false;}
		return isDead;
	}
	/**
	 * Sinks a ship: it counts it, marks the shot cell and every cell inside the ship's surrounding
	 * rectangle as shot, and adds miss markers only to the surrounding cells outside the ship. It
	 * then reveals the ship through boolShip and shows the explosion.
	 */
	private void KillShip(final int num,final float x,final float y,final Rectangle ship,final boolean shoot_mine,final boolean shoot_torpedo, final boolean shoot_bomb )
	{
		int i = 0;
		Rectangle Around = null;
		switch (num) {
		case 1: number_ships_killed_left++;
				// The surrounding rectangle is the entry of aroundListPlayer1 that fully contains
				// the ship; later matches replace earlier ones.
				for (Rectangle arr : mData_bluetooth.aroundListPlayer1) if (arr.contains(ship)) Around = arr;
				for (Rectangle cell : cellsPlayer1) {
					if (cell.contains(10+x, 10+y))bool1[i] = false;
					boolean add = true;
					if (Around.contains(cell.getX() + 10, cell.getY() + 10)) {
						bool1[i] = false;
						if (ship.contains(cell.getX() + 10, cell.getY() + 10)) {
							add = false;
						}
						if (add) {
							mimoList.add(cell);
						}
					}
					i++;
				}
				i = 0;
				for (Rectangle s : mData_bluetooth.shipListPlayer1) {
					if(s.contains(10+x,10+y)) boolShip1[i]=true;
					i++;
				}
				break;
		case 2: number_ships_killed_right++;
		  		for (Rectangle arr:mData_bluetooth.aroundListPlayer2) if(arr.contains(ship)) Around = arr;
			  	for (Rectangle cell:cellsPlayer2) {
			  		if(cell.contains(10+x,10+y))bool2[i]=false;
			  		boolean add = true;
			  		if(Around.contains(cell.getX()+10,cell.getY()+10)) {bool2[i]=false; if(ship.contains(cell.getX()+10,cell.getY()+10))add=false; if(add)mimoList.add(cell);}
			  		i++;
			  	}
		  		i = 0;
			  	for (Rectangle s:mData_bluetooth.shipListPlayer2) {if(s.contains(10+x,10+y))boolShip2[i]=true;i++;}
		  		break;
		}
		// Bomb hits play no sound here, since each bomb plays its own sound at launch.
		if(Data._sound==1&&!shoot_bomb) res.sUbit.play();
		if(mData._vibro==1) Gdx.input.vibrate(ms+150);
		StartAnimExplosion(x,y,num,shoot_mine,shoot_torpedo,shoot_bomb);
	}
	/**
	 * Marks the hit cell as shot, plays the wound sound unless a bomb hit, vibrates for ms (250)
	 * and shows the explosion.
	 */
	private void Ship_Wounded(final int num,final float x,final float y,final boolean shoot_mine,final boolean shoot_torpedo, final boolean shoot_bomb)
	{
		int i = 0;
		switch (num) {
		case 1: for (Rectangle cell:cellsPlayer1) {if(cell.contains(x+10,y+10)) bool1[i] = false; i++;}break;
		case 2: for (Rectangle cell:cellsPlayer2) {if(cell.contains(x+10,y+10)) bool2[i] = false; i++;}break;
		}
		if(Data._sound==1&&!shoot_bomb) res.sRanen.play();
		if(mData._vibro==1) Gdx.input.vibrate(ms);
		StartAnimExplosion(x, y, num,shoot_mine,shoot_torpedo,shoot_bomb);
	}
	/**
	 * Handles a shot on an empty cell; what happens depends on what fired it. A mine chain shot
	 * marks the cell only when its explosion ends, a bomb marks it at once, a plain shot plays the
	 * miss animation and passes the turn, and a torpedo marks the cell at once. Only the plain
	 * miss changes turn flags here; after bombs, the fifth bomb's listener decides.
	 */
	private void Mimo(final int num,final float x,final float y,final boolean shoot_mine,final boolean shoot_torpedo, final boolean shoot_bomb)
	{
		if (shoot_mine) {
			x_mine_explosion = x;
			y_mine_explosion = y;
			mAnimMineExplosion.setAnimation(9, AnimationMode.LOOP, 1,
					new IAnimationEndListener() {

						@Override
						public void OnEndAnimation() {
							start_anim_mine_explosion = false;
							int i =0;
							switch (num) {
							case 1:
								for (Rectangle cell : cellsPlayer1) {
									if (cell.contains(x + 10, y + 10)) {
										bool1[i] = false;
										mimoList.add(cell);
									}
									i++;
								}
								break;
							case 2:
								for (Rectangle cell : cellsPlayer2) {
									if (cell.contains(x + 10, y + 10)) {
										bool2[i] = false;
										mimoList.add(cell);
									}
									i++;
								}
								break;
							}

						}
					});
			start_anim_mine_explosion = true;
		} else {
			if (shoot_bomb) {
			    switch (num) {
				case 1:
					int i = 0;
					for (Rectangle cell : cellsPlayer1) {
						if (cell.contains(x + 10, y + 10)) {
							bool1[i] = false;
							mimoList.add(cell);
						}
						i++;
					}
					break;
				case 2:
					i = 0;
					for (Rectangle cell : cellsPlayer2) {
						if (cell.contains(x + 10, y + 10)) {
							bool2[i] = false;
							mimoList.add(cell);
						}
						i++;
					}
					break;
				}
			} else
			{
				if(!shoot_bomb&&!shoot_mine&&!shoot_torpedo){
		    if(Data._sound==1&&!shoot_mine) res.sMimo.play();		
			switch (num) {
			case 1:
				x_mimo_left = x;
				y_mimo_left = y;
				start_anim_mimo_left = true;
				mAnimMimo_left.setAnimation(9, AnimationMode.LOOP, 1,
						new IAnimationEndListener() {
							@Override
							public void OnEndAnimation() {
								start_anim_mimo_left = false;
								int i = 0;
								for (Rectangle cell : cellsPlayer1) {
									if (cell.contains(x + 10, y + 10)) {
										bool1[i] = false;
										mimoList.add(cell);
									}
									i++;
								}
							}
						});
				// The shooter's own flag was already cleared in ShootLeft, so after a miss on the
				// left grid only the right side may fire next.
				shoot_right = true;
				Player1_shoot_right = true;
				Player2_shoot_left = false;
				break;
			case 2:
				x_mimo_right = x;
				y_mimo_right = y;
				start_anim_mimo_right = true;
				mAnimMimo_right.setAnimation(9, AnimationMode.LOOP, 1,
						new IAnimationEndListener() {
							@Override
							public void OnEndAnimation() {
								start_anim_mimo_right = false;
								int i = 0;
								for (Rectangle cell : cellsPlayer2) {
									if (cell.contains(x + 10, y + 10)) {
										bool2[i] = false;
										mimoList.add(cell);
									}
									i++;
								}
							}
						});
				// Likewise a miss on the right grid gives the shot to this player and points the
				// arrow left.
				shoot_left= true;
				Player1_shoot_right = false;
				Player2_shoot_left = true;
				break;
			}
			}
			if(shoot_torpedo) {
				switch (num) {
				case 1:
					int i = 0;
					for (Rectangle cell : cellsPlayer1) {
						if (cell.contains(x + 10, y + 10)) {
							bool1[i] = false;
							mimoList.add(cell);
						}
						i++;
					}
					break;
				case 2:
					i = 0;
					for (Rectangle cell : cellsPlayer2) {
						if (cell.contains(x + 10, y + 10)) {
							bool2[i] = false;
							mimoList.add(cell);
						}
						i++;
					}
					break;
				}
			}
		}
	}
	}
	/**
	 * Shows a hit: the cell always gets a hit marker. A bomb only records that the run hit
	 * something, and a mine chain shot shows the mine explosion. Any other shot plays the
	 * explosion drawn one cell below and left of the cell, and only when it ends does the shooter
	 * get the turn back, so a hit earns another shot.
	 */
	private void StartAnimExplosion(final float x, final float y,
			final int num,final boolean shoot_mine,final boolean shoot_torpedo,
			final boolean shoot_bomb) {
		woundedList.add(new Rectangle(x, y, 43, 43));
		if (shoot_bomb) {
			_bombing_ok = true;
		}else
		{
	    if(!shoot_mine) {
		x_explosion = x - 43;
		y_explosion = y - 43;
		start_anim_explosion = true;
		if(shoot_torpedo) {
			switch (num) {
			// A torpedo hit stops the torpedo of the side that fired it: num 1 is the left grid,
			// fired on by this player.
			case 1: Torpedo_P2_bl.torpedo_go = false; break;
			case 2: Torpedo_P1_bl.torpedo_go = false; break;
			}
		}
		mAnimExplosion.setAnimation(9, AnimationMode.LOOP, 1,
				new IAnimationEndListener() {
					@Override
					public void OnEndAnimation() {
						start_anim_explosion = false;
						switch (num) {
						case 1: shoot_left = true; if(shoot_torpedo){Torpedo_P1.torpedo_go = false;}break;
						case 2: shoot_right = true;break;
						}
					}
				});
		}
	    else {
			Start_anim_mine_explosion(x, y);
		}
		}
	}
	/**
	 * Plays the mine blast without sound at the given cell; until it ends, touchUp fires no shot.
	 */
	private void Start_anim_mine_explosion(final float x,final float y) {
		x_mine_explosion = x;
		y_mine_explosion = y;
		mAnimMineExplosion.setAnimation(9, AnimationMode.LOOP, 1,
				new IAnimationEndListener() {
					@Override
					public void OnEndAnimation() {
						start_anim_mine_explosion = false;
					}
				});
		start_anim_mine_explosion = true;
	}
	/**
	 * Plays the mine blast on the cell that held the mine, with sound. When it ends, that cell
	 * gets a miss marker and the turn passes to the opposite side: a mine on the left grid, struck
	 * by this player, hands the shot to the right side.
	 */
	private void Start_anim_mine_explosion_duplicate(final float x,final float y, final int num) {
		x_mine_explosion_duplicate = x;
		y_mine_explosion_duplicate = y;
		if(Data._sound==1) res.sMineExplosion.play();
		mAnimMineExplosion_duplicate.setAnimation(9, AnimationMode.LOOP, 1,
				new IAnimationEndListener() {
					@Override
					public void OnEndAnimation() {
						start_anim_mine_explosion_duplicate = false;
						int i=0;
						switch (num) {
						case 1:Player1_shoot_right = true;
						       Player2_shoot_left = false;
						       for (Rectangle cell : cellsPlayer1) {
									if (cell.contains(x + 10, y + 10)) {
										bool1[i] = false;
										mimoList.add(cell);
									}
									i++;
								}
						       shoot_right = true;
						break;
						case 2:Player1_shoot_right = false;
						       Player2_shoot_left = true;
						       for (Rectangle cell : cellsPlayer2) {
									if (cell.contains(x + 10, y + 10)) {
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
	 * Reports whether a mine covers the point. If so, it removes that mine and the mine at the
	 * mirrored position on the other grid, 516 units across, so a pair can go off only once.
	 * Example: a left mine at x 86 pairs with a right mine at x 602.
	 */
	private boolean Check_mine(final ArrayList<Rectangle> MinesList,final float x,final float y, final int num )
	{
		boolean contains = false;
		int i = 0,i_del = -1;
		for (Rectangle mine:MinesList) {if(mine.contains(x, y)){contains = true; i_del = i;}i++;}
		if(i_del!=-1)
		{
			switch (num) {
			case 1: int i_temp = 0,i_del_temp = -1;
					for (Rectangle mine:mData_bluetooth.minesListPlayer2) {if(mine.getX()-516==mData_bluetooth.minesListPlayer1.get(i_del).getX()&&mine.getY()==mData_bluetooth.minesListPlayer1.get(i_del).getY()){i_del_temp = i_temp;}i_temp++;}
					if(i_del_temp!=-1)mData_bluetooth.minesListPlayer2.remove(i_del_temp);
					mData_bluetooth.minesListPlayer1.remove(i_del);
					break;
			case 2: i_temp = 0;i_del_temp = -1;
					for (Rectangle mine:mData_bluetooth.minesListPlayer1) {if(mine.getX()+516==mData_bluetooth.minesListPlayer2.get(i_del).getX()&&mine.getY()==mData_bluetooth.minesListPlayer2.get(i_del).getY()){i_del_temp = i_temp;}i_temp++;}
					if(i_del_temp!=-1)mData_bluetooth.minesListPlayer1.remove(i_del_temp);
					mData_bluetooth.minesListPlayer2.remove(i_del);
					break;
			}
		}
		return contains;
	}
	/**
	 * Resets every cell and ship flag and rebuilds both grids column by column, so index =
	 * column*10 + row, with rows from y 29 upward in 43-unit steps. The left grid starts at x 43
	 * and the right at 559. Example: right index 13 is column 1, row 3, at (602, 158).
	 */
	private void Creation_of_playing_fields()
	{
		for (int i = 0; i < bool1.length; i++) {bool1[i] = true;}
		for (int i = 0; i < 10; i++) {boolShip1[i] = false;}
		for (int i = 0; i < bool2.length; i++) {bool2[i] = true;}
		for (int i = 0; i < 10; i++) {boolShip2[i] = false;}
		cellsPlayer2 = new ArrayList<Rectangle>();
		float x_cell_p2 = 516+16+27,y_cell_p2 = -14;
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				y_cell_p2 = y_cell_p2+43;
				Rectangle cell_p2 = new Rectangle(x_cell_p2, y_cell_p2, 43, 43);
				cellsPlayer2.add(cell_p2);
			}
			x_cell_p2 = x_cell_p2+43;
			y_cell_p2 = -14;
		}
		cellsPlayer1 = new ArrayList<Rectangle>();
		float x_cell_p1 = 43,y_cell_p1 = -14;
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				y_cell_p1 = y_cell_p1+43;
				Rectangle cell_p1 = new Rectangle(x_cell_p1, y_cell_p1, 43, 43);
				cellsPlayer1.add(cell_p1);
			}
			x_cell_p1 = x_cell_p1+43;
			y_cell_p1 = -14;
		}
	}

	/**
	 * Reports whether a plane flying along row y meets an air-defence line of the given side. A
	 * line at y_line covers y_line and y_line+43, two rows. The matched line is removed so it
	 * stops only one plane; if several match, the last one found is removed.
	 */
	public static boolean Check_or_plane_crash(final int num, final float y) {
		boolean crash = false;
		switch (num) {
		case 1: int i = 0,i_del = -1;
				for (Integer y_line:Data_bluetooth.yLineOfDefenseList_P1) {if(y==y_line||y==y_line+43){crash = true; i_del = i;}i++;}
				if(i_del!=-1)Data_bluetooth.yLineOfDefenseList_P1.remove(i_del);
				break;
		case 2: i = 0;i_del = -1;
				for (Integer y_line:Data_bluetooth.yLineOfDefenseList_P2) {if(y==y_line||y==y_line+43){crash = true; i_del = i;}i++;}
				if(i_del!=-1)Data_bluetooth.yLineOfDefenseList_P2.remove(i_del);
				break;
		}
		return crash;
	}
	
	private static float x_torp , y_torp;
	/**
	 * Only records where the torpedo reached the grid; the shot itself runs on the next unpaused
	 * update frame. num 1 targets the left grid and num 2 the right.
	 */
	public static void Check_position_torpedo(final int num,final float x,final float y)
	{
		switch (num) {
		case 1: shoot_left_torpedo = true;x_torp = x;y_torp = y; break;
		case 2: shoot_right_torpedo = true;x_torp = x;y_torp = y;break;
		}
	}
	/**
	 * Chooses the five cells for this player's bombing of an area, preferring unshot cells.
	 * Exactly five unshot cells are all used, more than five gives five drawn at random without
	 * repeats, and fewer are topped up with random cells already shot. Example: 3 unshot and 6
	 * shot cells give the 3 plus 2 random shot ones.
	 */
	public static void RandomBombing(final int num,final Rectangle area)
	{
		x_area_send = (int)area.getX();
		y_area_send = (int)area.getY();
		ArrayList<Rectangle> BombingList = new ArrayList<Rectangle>();
		ArrayList<Rectangle> TempList = new ArrayList<Rectangle>();
		ShotList.clear();
		_num = num;
		int i = 0,lenght;
		switch (num) {
		case 1: i = 0;
		for (Rectangle cell:cellsPlayer1) {
			if(area.contains(cell.getX()+10,cell.getY()+10)&&bool1[i]) {
				BombingList.add(cell);
			}
			i++;
		}
		i = 0;
		for (Rectangle cell:cellsPlayer1) {
			if(area.contains(cell.getX()+10,cell.getY()+10)&&!bool1[i]) {
				TempList.add(cell);
			}
			i++;
		}
		break;
		case 2: i = 0;
		for (Rectangle cell:cellsPlayer2) {
			if(area.contains(cell.getX()+10,cell.getY()+10)&&bool2[i]) {
				BombingList.add(cell);
			}
			i++;
		}
		i = 0;
		for (Rectangle cell:cellsPlayer2) {
			if(area.contains(cell.getX()+10,cell.getY()+10)&&!bool2[i]) {
				TempList.add(cell);
			}
			i++;
		}
		break;
		}
		if(BombingList.size()==5){
			for (Rectangle cell:BombingList) {ShotList.add(cell);}
		}
		
		if(BombingList.size()<5)
		{
			lenght = 5-BombingList.size();
			for(int j = 0;j<lenght;j++)
			{
				int number = (int) (Math.random()*TempList.size());
				BombingList.add(TempList.get(number));
				TempList.remove(number);
			}
			for (Rectangle cell:BombingList) {ShotList.add(cell);}
		}
		if(BombingList.size()>5)
		{
			for (int j = 0; j < 5; j++) {
				int number = (int)(Math.random()*BombingList.size());
				ShotList.add(BombingList.get(number));
				BombingList.remove(number);
			}

		}
	  once_send_bomber = true;
      send_bomber = true;
	}
	/**
	 * Encodes the run as 13 tokens: code 14000, the area corner, then x and y of the five cells in
	 * ShotList order, matching what ParseString's 14000 case reads back. ShotList must hold five
	 * cells.
	 */
	private void Send_bombing()
	{
			 	 String message = "14000 "+String.valueOf(x_area_send)+" "+String.valueOf(y_area_send)+" "
						              +String.valueOf((int)ShotList.get(0).getX())+" "+String.valueOf((int)ShotList.get(0).getY())+" "
				                      +String.valueOf((int)ShotList.get(1).getX())+" "+String.valueOf((int)ShotList.get(1).getY())+" "
				                      +String.valueOf((int)ShotList.get(2).getX())+" "+String.valueOf((int)ShotList.get(2).getY())+" "
				                      +String.valueOf((int)ShotList.get(3).getX())+" "+String.valueOf((int)ShotList.get(3).getY())+" "
				                      +String.valueOf((int)ShotList.get(4).getX())+" "+String.valueOf((int)ShotList.get(4).getY());
				 send(message);
				 sendGoogle(message);
	}
	/**
	 * Each of the five bomb methods starts its own animation one cell below and left of its target
	 * and, when that animation ends, resolves the bomb as a shot through Check_Bombing, reading
	 * ShotList again at that moment.
	 */
	private void StartAnimBombing_1()
	{
		x_bombing_1 = ShotList.get(0).getX()-43;
		y_bombing_1 = ShotList.get(0).getY()-43;
		start_bombing_1 = true;
		if(Data._sound==1) res.sBombing_1.play();
		mAnimBombing_1.setAnimation(9, AnimationMode.LOOP, 1,
				new IAnimationEndListener() {
			
			      @Override
			      public void OnEndAnimation() {
                   start_bombing_1 = false;
                   Check_Bombing(ShotList.get(0).getX(),ShotList.get(0).getY());
			  }
			});
	}
	private void StartAnimBombing_2()
	{
		x_bombing_2 = ShotList.get(1).getX()-43;
		y_bombing_2 = ShotList.get(1).getY()-43;
		start_bombing_2 = true;
		if(Data._sound==1) res.sBombing_2.play();
		mAnimBombing_2.setAnimation(9, AnimationMode.LOOP, 1,
				new IAnimationEndListener() {
			
			      @Override
			      public void OnEndAnimation() {
                   start_bombing_2 = false;
                   Check_Bombing(ShotList.get(1).getX(),ShotList.get(1).getY());
			  }
			});
	}
	private void StartAnimBombing_3()
	{
		x_bombing_3 = ShotList.get(2).getX()-43;
		y_bombing_3 = ShotList.get(2).getY()-43;
		start_bombing_3 = true;
		if(Data._sound==1) res.sBombing_3.play();
		mAnimBombing_3.setAnimation(9, AnimationMode.LOOP, 1,
				new IAnimationEndListener() {
			
			      @Override
			      public void OnEndAnimation() {
                   start_bombing_3 = false;
                   Check_Bombing(ShotList.get(2).getX(),ShotList.get(2).getY());
			  }
			});
	}
	private void StartAnimBombing_4()
	{
		x_bombing_4 = ShotList.get(3).getX()-43;
		y_bombing_4 = ShotList.get(3).getY()-43;
		start_bombing_4 = true;
		if(Data._sound==1) res.sBombing_4.play();
		mAnimBombing_4.setAnimation(9, AnimationMode.LOOP, 1,
				new IAnimationEndListener() {
			
			      @Override
			      public void OnEndAnimation() {
                   start_bombing_4 = false;
                   Check_Bombing(ShotList.get(3).getX(),ShotList.get(3).getY());
			  }
			});
	}
	private void StartAnimBombing_5()
	{
		x_bombing_5 = ShotList.get(4).getX()-43;
		y_bombing_5 = ShotList.get(4).getY()-43;
		start_bombing_5 = true;
		if(Data._sound==1) res.sBombing_5.play();
		mAnimBombing_5.setAnimation(9, AnimationMode.LOOP, 1,
				new IAnimationEndListener() {
			
			      @Override
			      public void OnEndAnimation() {
			       // The fifth bomb ends the run: the per-bomb flags and timer reset for the next
			       // run before the turn is decided.
			       once_bombing_1 = true;
			       once_bombing_2 = true; 
			       once_bombing_3 = true; 
			       once_bombing_4 = true; 
			       once_bombing_5 = true;
			       start_bombing_5 = false;
			       _timerBombing = false;
			       Check_Bombing(ShotList.get(4).getX(),ShotList.get(4).getY());
			       // A hit keeps the turn with the bombing side; the arrows are left as they were.
			       if(_bombing_ok)
			       {
			    	   switch (_num) {
					   case 1: Bomber_P2_bl.one = true; shoot_left = true;shoot_right = false;break;
					   case 2: Bomber_P1_bl.one = true; shoot_left = false; shoot_right = true;break;
			           }
			       }else
			       {
			       // With no hit, the turn passes to the other side and the arrows follow.
			       switch (_num) {
			              case 1: Bomber_P2_bl.one = true; shoot_left = false; shoot_right = true;Player1_shoot_right = true;Player2_shoot_left = false;break;
			              case 2: Bomber_P1_bl.one = true; shoot_left = true; shoot_right = false;Player1_shoot_right = false; Player2_shoot_left = true;break;
			           }
			       }
			       _bombing_ok = false;
			       once_roaring = true;
			  }
			});
	}
	/**
	 * Adding 10 puts the point inside the target cell; _num 1 resolves the bomb on the left grid,
	 * 2 on the right.
	 */
	private void Check_Bombing(final float x,final float y)
	{
		switch (_num) {
		case 1: ShootLeft(x+10, y+10,false,false,true); break;
		case 2: ShootRight(x+10,y+10,false, false,true); break;
		}
	}
	
	/**
	 * The air-defence popup and radar animation are static so the static Open_Popup and
	 * startAnimRadar can reach them.
	 */
	private static Popup mPopup_air_def;
	private float TimeRadar,TimePopup,TimeRadar_parse;
	private static float x_anim_radar,y_anim_radar;
	private static boolean start_anim_radar,timerPopup,timerRadar_parse;
	private static AnimatedFrame mAnimRadar;
	/**
	 * Ship cells found under this player's radar scan, drawn while timerRadar runs.
	 */
	private ArrayList<Rectangle> RadarList = new ArrayList<Rectangle>();
	private boolean once_start_radar = true;
	private int x_radar_parse,y_radar_parse;
	
	/**
	 * Starts this player's radar over a 129x129 area at x, y. The animation is drawn 5 units below
	 * and left of the area's corner, and when it ends, timerRadar lets update find and send the
	 * cells.
	 */
	public static void Start_Radar(final int num, final float x,final float y)
    {
		  _num = num;
		  RadarRect =  new Rectangle(x,y,129,129);
		  startAnimRadar(x-5, y-5, false);
    }
	/**
	 * Collects unshot cells in the area that lie in a ship of the scanned grid; cells already shot
	 * are left out.
	 */
	private void Find_cells_radar(final Rectangle area)
	{
		RadarList.clear();
		int i = 0;
		switch (_num) {
		case 1: i = 0;
		for (Rectangle cell:cellsPlayer1) {
			if(area.contains(cell.getX()+10,cell.getY()+10)&&bool1[i]) {
				for (Rectangle ship:mData_bluetooth.shipListPlayer1) {
					if(ship.contains(cell.getX()+10, cell.getY()+10))
					{
						RadarList.add(cell);
					}
				}
			}
			i++;
		}
		break;
		case 2: i = 0;
		for (Rectangle cell:cellsPlayer2) {
			if(area.contains(cell.getX()+10,cell.getY()+10)&&bool2[i]) {
				for (Rectangle ship:mData_bluetooth.shipListPlayer2) {
					if(ship.contains(cell.getX()+10, cell.getY()+10))
					{
						RadarList.add(cell);
					}
				}

			}
			i++;
		}
		break;
		}
	}
	
	private void Arrangement_of_ships_Player2()
	{
		// Shifts this player's ships, surrounding areas and non-classic mines 516 units right so
		// they sit on the right grid.
		for (Rectangle ship:mData_bluetooth.shipListPlayer2) {ship.set(ship.getX()+516, ship.getY(), ship.getWidth(), ship.getHeight());}
		for (Rectangle arr:mData_bluetooth.aroundListPlayer2) {arr.set(arr.getX()+516, arr.getY(), arr.getWidth(), arr.getHeight());}
		if(!mData.classic) for (Rectangle mine:mData_bluetooth.minesListPlayer2) {mine.set(mine.getX()+516, mine.getY(), mine.getWidth(), mine.getHeight());}
	}
	
    /**
     * Opens the air-defence popup; update closes it after 4 seconds, or a touch release closes it
     * sooner.
     */
    public static void Open_Popup()
	 {
		mPopup_air_def.openPopup();
		isPopup = true;
		timerPopup = true;
	 }
	/**
	 * after_parse chooses the timer the animation's end starts: true for an incoming scan, whose
	 * timer hands the turn to this player, false for this player's own scan.
	 */
	private static void startAnimRadar(final float x, final float y,final boolean after_parse) {
		if(Data._sound==1) Resources.sRadar.play();
		x_anim_radar = x; 
		y_anim_radar = y;
		mAnimRadar.setAnimation(14, AnimationMode.LOOP, 1,
			new IAnimationEndListener() {
		      @Override
		      public void OnEndAnimation() {
	            start_anim_radar = false;  
	            if(after_parse) timerRadar_parse = true;
	            else timerRadar = true; 
		    }
		});
		start_anim_radar = true; 
}
	/**
	 * Closes the air-defence popup and stops its timer, so a later Open_Popup starts counting from
	 * zero.
	 */
	private void ClosePopup()
	{	
		mPopup_air_def.closePopup();
		isPopup = false;
		timerPopup = false;
		TimePopup = 0;
	}
	/**
	 * Dispatches an opponent message: tokens split on whitespace, the first a numeric code. 4 x y
	 * is a shot at the right grid, 14000 the opponent's bombing, 15000 a plane, 16000 and 17000
	 * resume and pause, 5 the opponent leaving, 18000 x y a radar animation. Unknown codes are
	 * ignored; a missing or non-numeric token throws.
	 */
	private void ParseString (String data) {
		  ArrayList <String> massiv = new ArrayList<String>();
		  StringTokenizer st = new StringTokenizer(data);
		     while (st.hasMoreTokens()){
		    	 massiv.add(st.nextToken());
		    }
				  int flag = Integer.parseInt(massiv.get(0));
				  switch (flag) {
				  case 4:int x = Integer.parseInt(massiv.get(1)) ;
     			         int y = Integer.parseInt(massiv.get(2)) ;
      				     ShootRight(x, y,false,false,false);
      				     break;
				  case 14000:
					  // _num 2 makes the incoming bombs resolve on the right grid through
					  // Check_Bombing once the panel's run starts them.
					  _num = 2;
					  x = Integer.parseInt(massiv.get(1)) ;
     			      y = Integer.parseInt(massiv.get(2)) ;
     			      Rectangle area = new Rectangle(x,y,129,129);
     			      ShotList.clear();
     			      
     			     x = Integer.parseInt(massiv.get(3)) ;
  			         y = Integer.parseInt(massiv.get(4)) ;
  			         ShotList.add(new Rectangle(x,y,43,43));
  			         
  			         x = Integer.parseInt(massiv.get(5)) ;
	   			     y = Integer.parseInt(massiv.get(6)) ;
	   			     ShotList.add(new Rectangle(x,y,43,43));
	   			     
	   			     x = Integer.parseInt(massiv.get(7)) ;
	   			     y = Integer.parseInt(massiv.get(8)) ;
	   			     ShotList.add(new Rectangle(x,y,43,43));
	   			     
	   			     x = Integer.parseInt(massiv.get(9)) ;
	   			     y = Integer.parseInt(massiv.get(10)) ;
	   			     ShotList.add(new Rectangle(x,y,43,43));
	   			     
	   			     x = Integer.parseInt(massiv.get(11)) ;
	   			     y = Integer.parseInt(massiv.get(12)) ;
	   			     ShotList.add(new Rectangle(x,y,43,43));
     			         
     			         bonus_panel_left.Start_Bomber(area);
      				     break;
				  case 15000: bonus_panel_left.PlaneGo(); break;
				  case 16000: setPauseOff();break;
				  case 17000: setPauseOn();break;
				  // The opponent left: pause closes, the online session is left, and the closing
				  // transition leads back by mode.
				  case 5: setPauseOff();mg.googleResolver.leaveGame(); mData._back_in_menu = true; _timerPerehod = true; break;
				  case 18000:x_radar_parse = Integer.parseInt(massiv.get(1)) ;
						    y_radar_parse = Integer.parseInt(massiv.get(2)) ;
		  				     // The same 5-unit offset as Start_Radar keeps the animation where the
		  				     // opponent drew it.
		  				     startAnimRadar(x_radar_parse-5, y_radar_parse-5, true);
		  				     break;
				  }
	}
		@Override
		public void pause() {
			send("17000");
			sendGoogle("17000");
			setPauseOn();
		}
		@Override public void resume() {}
		/**
		 * Shows ads again and frees the sprite batch.
		 */
		@Override public void dispose() {mg.actionResolver.setVisibleAdvt(true); batch.dispose();}
		/**
		 * Air-defence popup state: while true, touchDown is ignored and the next touch release or
		 * Back press only closes the popup.
		 */
		private static boolean isPopup = false;
		@Override
		public boolean keyDown(int keycode) {
			if(keycode == Keys.BACK)
		   {
			   if(isPopup) {ClosePopup();}
			   else
			   {
				   if (isPopupPause) {
					   setPauseOff();
					   send("16000");
					sendGoogle("16000");
				} else {
					setPauseOn();
					send("17000");
					sendGoogle("17000");}
				}
	       }
			return false;}
		@Override public boolean keyUp(int keycode) {return false;}
		@Override public boolean keyTyped(char character) {return false;}
		@Override public boolean touchDragged(int screenX, int screenY, int pointer) {return false;}
		@Override public boolean scrolled(int amount) {return false;}
		@Override public boolean mouseMoved(int screenX, int screenY) {return false;}
		@Override public void create() {}
		@Override
		public Scene setScene(int scene) {return null;}
		@Override
		public void read(String data) {ParseString(data);}
		@Override
		public void setItem(int item) {}
		@Override
		public void send(String data) {if(mData._bluetoothBattle) mg.actionResolver.sendMsg(data);}
		@Override
		public void googleMessage(int code, String data) {
			switch (code) {
			case GoogleData.RC_GAME: ParseString(data); break;
			case GoogleData.RC_LEAVE: if(isPopupPause) setPauseOff(); mg.googleResolver.leaveGame(); mData._back_in_menu = true; _timerPerehod = true;
					break;
			case GoogleData.RC_NAME: Data.OPPONENT_NAME = data; break;
			case GoogleData.RC_LEFT_ROOM: if(isPopupPause) setPauseOff(); mData._back_in_menu = true; _timerPerehod = true; break;
			}
		}
		@Override
		public InputMultiplexer getMultiplexer() {
			return inputMultiplexer;
		}
		/**
		 * Sends only in an online battle, with "G" added in front of the command.
		 */
		public void sendGoogle(String data) {if (mData._onlineBattle)mg.googleResolver.sendMessage("G" + data);}
		/**
		 * Opens the pause popup and pauses any plane sound that is playing, noting which one so
		 * setPauseOff resumes it.
		 */
		public void setPauseOn() {
			isPopupPause = true;
			mPopupPause.openPopup();
			if(res.sPlaneGo.isPlaying()) {res.sPlaneGo.pause();playSoundPlane = true;}
			if(res.sPlaneCrash.isPlaying()) {res.sPlaneCrash.pause();playSoundPlaneCrash = true;}
		}
		public void setPauseOff() {
			mPopupPause.closePopup();
			isPopupPause = false;
			if(playSoundPlane) {res.sPlaneGo.play();playSoundPlane = false;}
			if(playSoundPlaneCrash) {res.sPlaneCrash.play();playSoundPlaneCrash = false;}
		}
		/**
		 * Opening transition frames: texture 5 until 0.55 seconds, then textures 4, 3, 2 and 1 for
		 * 0.0625 seconds each, and the transition ends at 0.8 seconds.
		 */
		private void PerehodStart() {
			if(_timerStartScene&&TimerStartScene>0&&TimerStartScene<0.55)
			batch.draw(res.texturePerehod_5,0,0);
			if(_timerStartScene&&TimerStartScene>0.55&&TimerStartScene<0.55+0.0625)
			batch.draw(res.texturePerehod_4,0,0);
			if(_timerStartScene&&TimerStartScene>0.55+0.0625&&TimerStartScene<0.55+0.0625*2)
			{batch.draw(res.texturePerehod_3,0,0);batch.draw(res.texturePerehod_3_1,656,0);}
			if(_timerStartScene&&TimerStartScene>0.55+0.0625*2&&TimerStartScene<0.55+0.0625*3)
			batch.draw(res.texturePerehod_2,0,0);
			if(_timerStartScene&&TimerStartScene>0.55+0.0625*3&&TimerStartScene<0.55+0.0625*4)
			batch.draw(res.texturePerehod_1,0,0);
			if(_timerStartScene&&TimerStartScene>0.8) _timerStartScene = false;
			}
		/**
		 * Closing transition frames in reverse: textures 1 to 4 for 0.0625 seconds each, then
		 * texture 5 held until 0.6 seconds, so it already covers the screen when present switches
		 * scene after 0.55 seconds.
		 */
		private void Perehod() {
			if(_timerPerehod&&TimerPerehod>0&&TimerPerehod<0.0625)
			batch.draw(res.texturePerehod_1,0,0);
			if(_timerPerehod&&TimerPerehod>0.0625&&TimerPerehod<0.0625*2)
			batch.draw(res.texturePerehod_2,0,0);
			if(_timerPerehod&&TimerPerehod>0.0625*2&&TimerPerehod<0.0625*3)
			{batch.draw(res.texturePerehod_3,0,0);batch.draw(res.texturePerehod_3_1,656,0);}
			if(_timerPerehod&&TimerPerehod>0.0625*3&&TimerPerehod<0.0625*4)
			batch.draw(res.texturePerehod_4,0,0);
			if(_timerPerehod&&TimerPerehod>0.0625*4&&TimerPerehod<0.6) 
			batch.draw(res.texturePerehod_5,0,0);
		}
	}
