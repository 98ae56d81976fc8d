/*
 * Drives a 129-pixel aiming square, three 43-pixel cells wide, over the left field for the bonus
 * picked on BonusPanel_right. touchDown only sets finger_touch; each present call then runs
 * update. update reads the live pointer, converts it to game coordinates and, if the pointer lies
 * in the square, moves the square onto the cell under it. On touchUp, a release off the field
 * clears the bonus and the scene's isArea flag. A release on the field starts the bomber or, while
 * radars remain, the radar at the square's lower-left corner.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

/**
 * Movable 3x3-cell target zone on player 1's field at 43,29. It aims player 2's bomber and radar
 * from BonusPanel_right in Game_Player1vsPlayer2_Scene. Coordinates are in a 1024x600 space, y up.
 */
public class Area_left {

	/**
	 * The start square covers the left field's top-left 3x3 cells, from 43,330 to 172,459.
	 */
	private final float START_X = 43;
	private final float START_Y = 330;
	/**
	 * The drawn position. It changes only when the finger lands in a listed cell, and
	 * setBlink(false) does not reset it.
	 */
	private float x = 43;
	private float y = 330;
	private float x_finger;
	private float y_finger;
	
	public boolean _blink = false;
	public boolean _draw = false;
	private boolean _timer = false;
	/**
	 * Cycles from 0 to 1.4 s while _timer is set. It drives the blinking hint in present.
	 */
	private float Time = 0;
	private final float TIME_BLINK = 0.70f;
	
	 /**
	  * touchDown sets this and touchUp clears it. update follows the pointer only while it is
	  * true.
	  */
	 public boolean finger_touch = false; 
	
	/**
	 * The inner 8x8 block plus four 8-cell border lines without corners. Touching a corner cell
	 * moves nothing.
	 */
	private ArrayList <Rectangle> CellList = new ArrayList <Rectangle>();
	private ArrayList <Rectangle> DownCellList = new ArrayList <Rectangle>();
	private ArrayList <Rectangle> LeftCellList = new ArrayList <Rectangle>();
	private ArrayList <Rectangle> UpCellList = new ArrayList <Rectangle>();
	private ArrayList <Rectangle> RightCellList = new ArrayList <Rectangle>();

	
	MyGdxGame mg;
	Resources res;
	Data mData;
	Data_P1vsP2 mData_P1vsP2;
	private Rectangle AreaRect;//     43,330 129 size
	Bomber_P2 bomber;
	private Rectangle FieldRect;
	
	
	public Area_left(MyGdxGame mg){
		this.mg = mg;
		this.res = mg.getResources();
		this.mData = mg.getData();
		mData_P1vsP2 = mg.getData_P1vsP2();
		AreaRect = new Rectangle(START_X, START_Y, 129, 129);
		bomber = new Bomber_P2(mg);
		Create_cells();
		// Ten cells of 43 from 43,29, so the field reaches 473,459. Edges count as inside.
		FieldRect = new Rectangle(43, 29, 430, 430);
	}
	
	public void  update(float deltaTime) {
		 if(_timer == true)
		 {
		 Time += deltaTime;
		 // When the timer is off, Time is pinned to 0, so a new blink starts with the hint
		 // visible.
		 if(Time >= (TIME_BLINK*2)) Time = 0;
		 }
		 else Time = 0;

		 if(finger_touch){
			 
			 x_finger = ((Gdx.input.getX() - MyGdxGame.svX)*MyGdxGame.WinWconst)/MyGdxGame.svW; 
		     // The screen y grows downward, so it is subtracted from WinHconst. A touch at getY ==
		     // svY lands at the top, y WinHconst.
		     y_finger = MyGdxGame.WinHconst - ((Gdx.input.getY() - MyGdxGame.svY)*MyGdxGame.WinHconst)/MyGdxGame.svH;
		     // The move only happens while the pointer is inside the current square, so a drag has
		     // to begin on it and keep up with it.
		     if(AreaRect.contains(x_finger,y_finger)){
		    	 _blink = false;
		    	 _timer = false;
		    	 _draw = true;
		    	 Verify_the_location_finger(x_finger, y_finger);
		     }
		 }
	
		 
	}
	
	public void present(SpriteBatch batch, float deltaTime, Camera gameCamera) {
		update(deltaTime);
		 
		 // The hint is visible for 0.84 of every 1.4 s cycle. At Time 0.9, for example, it is
		 // hidden.
		 if(_blink == true && Time <= 0.84f){
			 batch.draw(res.tArea, START_X, START_Y);
			 batch.draw(res.tMove,  START_X, START_Y);
		 }
         
		 bomber.present(batch, deltaTime);
		 
		 // Drawn last, so the square sits over the bomber.
		 if(_draw == true) batch.draw(res.tArea, x, y);
		 
	}
	
	 public void touchUp (float x_finger, float y_finger) {
		
		 finger_touch = false; 
		// Any release off the field cancels both bonus selections, even one that was never aimed.
		if(!FieldRect.contains(x_finger, y_finger)){
			setBlink(false);
			Game_Player1vsPlayer2_Scene.isArea = false;
			BonusPanel_right._bomber = false;
			BonusPanel_right._radar = false;
		}else{			
			 if(BonusPanel_right._bomber == true)
			 {
				 BonusPanel_right._bomber = false;
				 // AreaRect is passed while it still marks the aimed square; setBlink(false) then
				 // moves it back to 43,330.
				 bomber.Start_Bomber(AreaRect);
				 setBlink(false);
			 }
			 // Radar runs only while numberRadar_2 is nonzero. The turn flags are cleared so this
			 // release fires no shot; the scene gives the turn to player 1 after the radar.
			 if(BonusPanel_right._radar == true && mData_P1vsP2.numberRadar_2 != 0)
			 {
				 BonusPanel_right._radar = false;
				 mData_P1vsP2.numberRadar_2--;
				 Game_Player1vsPlayer2_Scene.isArea = false;
				 Game_Player1vsPlayer2_Scene.shoot_left = false;
				 Game_Player1vsPlayer2_Scene.shoot_right = false;
				 // The square's lower-left corner is passed. For example, a touch on inner cell
				 // 129,115 places the square, and so the radar, at 86,72.
				 Game_Player1vsPlayer2_Scene.Start_Radar(1, AreaRect.getX(), AreaRect.getY());
				 setBlink(false);
			 }
		}
		 
	}
	 
	 public void touchDown (float x_finger, float y_finger) {
		 finger_touch = true; 
	 }
	 

	 /**
	  * Turning the blink on keeps _draw unchanged. Turning it off hides the square and restores
	  * the start hit box.
	  */
	 public void setBlink(boolean _blink) {
		this._blink = _blink;		
		if(_blink){
			_timer = true;
		}else { 
			AreaRect.set(START_X, START_Y, 129, 129);
			_draw = false;
			_timer = false;
		}
	 }
	    
	 
	/**
	 * Every containing cell overwrites the result, so where two cells share an edge the later one
	 * in the loops decides. Inner cells centre the square: cell 86,72 gives 43,29.
	 */
	private void Verify_the_location_finger(float x_finger,float y_finger){
		
		for(int i = 0; i < CellList.size(); i++){
     		if(CellList.get(i).contains(x_finger,y_finger)){
				 x = CellList.get(i).getX() - 43;
				 y = CellList.get(i).getY() - 43;
				 AreaRect.set(x, y, 129, 129);
     		}
     	}
		for(int i = 0; i < DownCellList.size(); i++){
     		if(DownCellList.get(i).contains(x_finger,y_finger)){
				 x = DownCellList.get(i).getX() - 43;
				 // Bottom line: the square's bottom row stays on the touched cell, so it keeps to
				 // y 29 and above.
				 y = DownCellList.get(i).getY() ;
				 AreaRect.set(x, y, 129, 129);
     		}
     	}
		for(int i = 0; i < LeftCellList.size(); i++){
     		if(LeftCellList.get(i).contains(x_finger,y_finger)){
				 x = LeftCellList.get(i).getX() ;
				 y = LeftCellList.get(i).getY() - 43;
				 AreaRect.set(x, y, 129, 129);
     		}
     	}
		for(int i = 0; i < UpCellList.size(); i++){
     		if(UpCellList.get(i).contains(x_finger,y_finger)){
				 x = UpCellList.get(i).getX() - 43;
				 // Top line at 416: 416 - 86 = 330, so the square's top reaches 459.
				 y = UpCellList.get(i).getY() - 86;
				 AreaRect.set(x, y, 129, 129);
     		}
     	}
		for(int i = 0; i < RightCellList.size(); i++){
     		if(RightCellList.get(i).contains(x_finger,y_finger)){
				 // Right line at 430: 430 - 86 = 344, and 344 + 129 = 473, the field's right edge.
				 x = RightCellList.get(i).getX() - 86;
				 y = RightCellList.get(i).getY() - 43;
				 AreaRect.set(x, y, 129, 129);
     		}
     	}
		
	}
	
	private void Create_cells(){
		// Column by column from x 86, each column going up from y 72 in eight cells.
		float x = 86;
		float y = 72;
		for(int i = 0; i < 8; i++){
          	for(int j = 0; j < 8; j++){
          		Rectangle cell = new Rectangle(x, y, 43, 43); 
         		CellList.add(cell);
         		y += 43;
         	}
          	x += 43;
          	y = 72;
        }
		//Down line
		x = 86;
		y = 29;
		for(int i = 0; i < 8; i++){
      		Rectangle cell = new Rectangle(x, y, 43, 43); 
     		DownCellList.add(cell);
     		x += 43;
     	}
		// Left line
		x = 43;
		y = 72;
		for(int i = 0; i < 8; i++){
      		Rectangle cell = new Rectangle(x, y, 43, 43); 
     		LeftCellList.add(cell);
     		y += 43;
     	}
		// Up line
		x = 86;
		y = 416;
		for(int i = 0; i < 8; i++){
      		Rectangle cell = new Rectangle(x, y, 43, 43); 
     		UpCellList.add(cell);
     		x += 43;
     	}
		// Right line
		x = 430;
		y = 72;
		for(int i = 0; i < 8; i++){
      		Rectangle cell = new Rectangle(x, y, 43, 43); 
     		RightCellList.add(cell);
     		y += 43;
     	}
			
	}

}
