/*
 * Runs player one's slide-down bonus panel in the two-player scene, with the same handle dragging,
 * 2000 units per second animation between y 480 and 0, and slot highlighting as the single-player
 * panel. Counts come from Data_P1vsP2, targeting goes through Area_right, and plane launches go
 * through a Plane_P1 that this class owns. Touch handlers only set flags. present runs update each
 * frame, then draws the panel, the counts, the highlight, the area and the plane in that order.
 * Releasing on a slot at y 0 arms bomber or radar, launches the plane or opens the scene popup,
 * then sends the panel back up.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class BonusPanel_Left {

	/**
	 * Static fields belong to this class alone, separate from BonusPanel's flags. Only _bomber and
	 * _radar are written here.
	 */
	public static boolean _bomber = false, _plane = false, _radar = false,
			_a_bomb = false, _air_def = false;
	
	/**
	 * Last pointer position, converted to world coordinates by update.
	 */
	float x_finger , y_finger;
	
	/**
	 * Units per second. At 60 frames per second a frame moves about 33.3, so the 480-unit trip
	 * takes 15 frames.
	 */
	private float speed = 2000;
	private float y;
	private float x;
	/**
	 * xRedBand is fixed to X_START in the constructor; only yRedBand changes per slot.
	 */
	private float yRedBand, xRedBand;
	private boolean drawRedBand = false, finger_touch = false;
	private final float X_START = 0, Y_START = 480;
	/**
	 * True while resting at Y_START, false once at 0. It picks the direction of the next toggle.
	 */
	private boolean panel_up = true;
	public boolean panel_active = false;
	
	/**
	 * Grab strip 20 above the panel bottom and 120 high. It is reset with the panel whenever y
	 * settles.
	 */
	private Rectangle BonusRect;
	
	/**
	 * once limits the click sound and grab-offset capture to the first move on the handle per
	 * touch.
	 */
	private boolean once = true, finger_touch_the_panel = false;
	private boolean movePanelDown = false, movePanelUp = false;
	private float delta_y = 0;
	
	/**
	 * Slot rectangles use fixed y values that line up only with the panel at 0. Their y ranges do
	 * not overlap, so at most one matches a point.
	 */
	private Rectangle BomberRect;
	private Rectangle PlaneRect;
	private Rectangle RadarRect;
	private Rectangle A_BombRect;
	private Rectangle AirDefRect;
	
	MyGdxGame mg;
	Resources res;
	Data mData;
	Data_P1vsP2 mData_P1vsP2;
	private NumberObjects numBomber, numPlane, numRadar, numA_Bomb,
						  numAir_Def;
	private Plane_P1 plane;
	
	Area_right area_right;
	
	
	public BonusPanel_Left(MyGdxGame mg) {
		this.mg = mg;
		res = mg.getResources();
		mData = mg.getData();
		mData_P1vsP2 = mg.getData_P1vsP2();
		
		x = X_START;
		y = Y_START;
		xRedBand = x;
		
		BonusRect = new Rectangle(x, y + 20, 387, 120);
		BomberRect = new Rectangle(x + 60, 520, 280, 85);
		PlaneRect = new Rectangle(x + 60, 420, 280, 85);
		RadarRect = new Rectangle(x + 60, 320, 280, 85);
		A_BombRect = new Rectangle(x + 60, 225, 280, 85);
		AirDefRect = new Rectangle(x + 60, 125, 280, 85);
		numBomber = new NumberObjects(mg, x + 220, y + 530, mData_P1vsP2.numberBomber_1);
		numPlane = new NumberObjects(mg, x + 220, y + 530, mData_P1vsP2.numberPlane_1);
		numRadar = new NumberObjects(mg, x + 220, y + 530, mData_P1vsP2.numberRadar_1);
		// The A-bomb count is always 0 here, both at creation and in present.
		numA_Bomb = new NumberObjects(mg, x + 220, y + 530, 0);
		numAir_Def = new NumberObjects(mg, x + 220, y + 530, mData_P1vsP2.numberAirDef_1);
		plane = new Plane_P1(mg);
		area_right = new Area_right(mg);
	}

	/**
	 * Applies any running animation, then sets panel_active to whether y is off Y_START. This
	 * replaces the false written by the move methods.
	 */
	private void update(float deltaTime){
		if (movePanelDown)
			movePanelDown(deltaTime);
		if (movePanelUp)
			movePanelUp(deltaTime);
		if(y != Y_START)
			panel_active = true;
		else
			panel_active = false;
		
		drawRedBand = false;
		if (!panel_up && finger_touch){
			// Reads the live pointer so the highlight tracks a held finger. It removes the
			// viewport offset, scales to the virtual size and flips y to point up.
			x_finger = (Gdx.input.getX() - MyGdxGame.svX)* MyGdxGame.WinWconst / MyGdxGame.svW;
			y_finger = MyGdxGame.WinHconst - (Gdx.input.getY() - MyGdxGame.svY)* MyGdxGame.WinHconst / MyGdxGame.svH;
			Verify_the_location(x_finger,y_finger);
		}
	}
	
	public void present(SpriteBatch batch, float deltaTime,Camera camera) {
		update(deltaTime);
		
		batch.draw(res.tBonusPanel, x, y);
		numBomber.setNumber(x + 260, y + 540, mData_P1vsP2.numberBomber_1);
		numBomber.present(batch, deltaTime);
		numPlane.setNumber(x + 260, y + 437, mData_P1vsP2.numberPlane_1);
		numPlane.present(batch, deltaTime);
		numRadar.setNumber(x + 260, y + 343, mData_P1vsP2.numberRadar_1);
		numRadar.present(batch, deltaTime);
		numA_Bomb.setNumber(x + 260, y + 250, 0);
		numA_Bomb.present(batch, deltaTime);
		// The air defence count is the size of a static list in Data_P1vsP2.
		numAir_Def.setNumber(x + 260, y + 150, Data_P1vsP2.yLineOfDefenseList_P1.size());
		numAir_Def.present(batch, deltaTime);
		
		// The highlight needs the panel fully down.
		if (drawRedBand && y == 0){
			batch.draw(res.tRedBand, xRedBand, yRedBand);
		}
		if (finger_touch_the_panel){
			batch.draw(res.tRedBonusPanel, x, y);
		}
		area_right.present(batch, deltaTime, camera);
		// The plane is drawn last, above the panel and the targeting area.
		plane.present(batch, deltaTime);
	}
	
	/**
	 * Area_right sees the release first when it is active and off the handle. The slot check runs
	 * before finger_touch is reset because it depends on it.
	 */
	public void touchUp(float x_finger, float y_finger){
		if ((area_right._draw || area_right._blink) && !BonusRect.contains(x_finger,y_finger)) { 
			area_right.touchUp(x_finger,y_finger);
		}
		
		if (!panel_up && finger_touch)
			Verify_the_locationUP(x_finger,y_finger);
		
		finger_touch = false;
		once = true;
		// Unlike BonusPanel, this resets no scene flags before toggling. It flips from the
		// pre-drag state, so y 260 with panel_up true animates down to 0.
		if (finger_touch_the_panel){
			finger_touch_the_panel = false;
			if (panel_up)
				movePanelDown = true;
			else 
				movePanelUp = true;
		}
		
		// A release on the handle cancels pending bomber or radar targeting.
		if (BonusRect.contains(x_finger,y_finger)){
			area_right.setBlink(false);
			Game_Player1vsPlayer2_Scene.isArea = false;
			_bomber = false;
			_radar = false;
			area_right.finger_touch = false;
		}
	}
	
	/**
	 * Records the press only; movement happens in touchMoved or touchUp.
	 */
	public void touchDown(float x_finger, float y_finger){
		if ((area_right._draw || area_right._blink) && !BonusRect.contains(x_finger,y_finger)) { 
			area_right.touchDown(x_finger,y_finger);
		}
		
		if (BonusRect.contains(x_finger,y_finger))
			finger_touch_the_panel = true;
		finger_touch = true;
	}
	
	/**
	 * Sets only the band height, since xRedBand never changes.
	 */
	private void Verify_the_location(float x_finger, float y_finger){
		if (BomberRect.contains(x_finger, y_finger)){
			drawRedBand = true;
			yRedBand = 502;
		}
		if (PlaneRect.contains(x_finger, y_finger)){
			drawRedBand = true;
			yRedBand = 410;
		}
		if (RadarRect.contains(x_finger, y_finger)){
			drawRedBand = true;
			yRedBand = 310;
		}
		if (A_BombRect.contains(x_finger, y_finger)){
			drawRedBand = true;
			yRedBand = 220;
		}
		if (AirDefRect.contains(x_finger, y_finger)){
			drawRedBand = true;
			yRedBand = 120;
		}
	}
	
	/**
	 * Runs only when fully open, and each active branch queues the return. The plane launch here
	 * plays no sound and calls the owned Plane_P1.
	 */
	private void Verify_the_locationUP(float x_finger, float y_finger){
		if (y == 0.0f){
			if (BomberRect.contains(x_finger,y_finger) && mData_P1vsP2.numberBomber_1 != 0){
				area_right.setBlink(true);
				Game_Player1vsPlayer2_Scene.isArea = true;
				_bomber = true;
				movePanelUp = true;
			}
			if (PlaneRect.contains(x_finger, y_finger) && mData_P1vsP2.yFlightPathList_P1.size() != 0){
				plane.PlaneGo();
				movePanelUp = true;
			}
			if (RadarRect.contains(x_finger, y_finger) && mData_P1vsP2.numberRadar_1 != 0){
				area_right.setBlink(true);
				Game_Player1vsPlayer2_Scene.isArea = true;
				_radar = true;
				movePanelUp = true;
			}
			if (A_BombRect.contains(x_finger, y_finger)){
				//код пустышка
			}
			if (AirDefRect.contains(x_finger, y_finger)){
				Game_Player1vsPlayer2_Scene.Open_Popup();
				movePanelUp = true;
			}
		}
	}
	
	/**
	 * Captures the grip once per touch. For example, a finger at 520 with y 480 gives offset 40,
	 * so a finger at 300 puts y at 260. y is clamped only at 0, and the panel keeps following the
	 * finger after it leaves the handle.
	 */
	public void touchMoved (float x_finger, float y_finger){
		if (BonusRect.contains(x_finger, y_finger)){
			finger_touch_the_panel = true;
			panel_active = true;
			if (once){
				once = false;
				if (Data._sound == 1){
					res.sClickPlane.play(1.0f);
				}
				delta_y = y_finger - y;
			}
		}
		
		if (finger_touch_the_panel){
			y = y_finger - delta_y;
			if (y <= 0)
				y = 0;
			BonusRect.set(x, y + 20, 387, 120);
		}
	}
	
	/**
	 * Snaps to exactly 0 so the equality checks elsewhere hold, re-places the handle and marks the
	 * panel down.
	 */
	private void movePanelDown(float deltaTime){
		y -= speed * deltaTime;
		if (y <= 0.0f){
			y = 0.0f;
			BonusRect.set(x, y + 20, 387, 120);
			movePanelDown = false;
			panel_active = false;
			panel_up = false;
		}
		
	}
	
	/**
	 * Snaps to Y_START, re-places the handle and marks the panel up, mirroring movePanelDown.
	 */
	private void movePanelUp(float deltaTime){
		y += speed * deltaTime;
		if (y >= Y_START){
			y = Y_START;
			BonusRect.set(x, y + 20, 387, 120);
			movePanelUp = false;
			panel_active = false;
			panel_up = true;
		}
		
	}
}
