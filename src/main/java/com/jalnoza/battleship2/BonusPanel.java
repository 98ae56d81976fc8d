/*
 * Runs a slide-down bonus panel for the single-player scene. The panel rests at y 480 and is
 * pulled down by tapping or dragging its handle strip, then animates to y 0 or back up at 2000
 * units per second. Touch events from the scene only set flags; present runs update each frame
 * before drawing, so movement, slot highlighting and the drawn counts all follow those flags.
 * While the panel is open, a held finger highlights one of five fixed slots. Releasing on an
 * available slot starts that bonus through static flags, the Area overlay or GameScene calls, then
 * sends the panel back up.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class BonusPanel {

	/**
	 * Static, so other classes can read which bonus is armed. Only _bomber and _radar are written
	 * here: they are set on activation and cleared by a release on the handle.
	 */
	public static boolean _bomber = false, _plane = false, _radar = false,
			_a_bomb = false, _air_def = false;
	
	/**
	 * Last pointer position, converted to world coordinates by update.
	 */
	float x_finger , y_finger;
	
	/**
	 * Units per second. At 60 frames per second one frame moves about 33.3, so the 480-unit trip
	 * takes 15 frames.
	 */
	private float speed = 2000;
	private float y;
	private float x;
	private float yRedBand;
	private float xRedBand;
	/**
	 * finger_touch stays true from touchDown until touchUp; drawRedBand is recomputed on every
	 * update.
	 */
	private boolean drawRedBand = false, finger_touch = false;
	private final float X_START = 0, Y_START = 480;
	/**
	 * True while resting at Y_START and false once the panel reaches 0. It decides the direction
	 * of the next toggle.
	 */
	private boolean panel_up = true;
	public boolean panel_active = false;
	
	/**
	 * Grab strip, 120 high and starting 20 above the panel's bottom edge. It is reset with the
	 * panel after every settled change of y.
	 */
	private Rectangle BonusRect;
	
	/**
	 * once lets the first move over the handle play the click and capture the grab offset; touchUp
	 * rearms it.
	 */
	private boolean once = true, finger_touch_the_panel = false;
	private boolean movePanelDown = false, movePanelUp = false;
	/**
	 * Distance from the finger to the panel bottom at grab time, so the panel keeps its grip point
	 * while dragged.
	 */
	private float delta_y = 0;
	
	/**
	 * Slot rectangles use absolute y values, so they match the drawn slots only when the panel is
	 * at 0. Their y ranges (520-605, 420-505, 320-405, 225-310, 125-210) do not overlap, so a
	 * point hits at most one.
	 */
	private Rectangle BomberRect;
	private Rectangle PlaneRect;
	private Rectangle RadarRect;
	private Rectangle A_BombRect;
	private Rectangle AirDefRect;
	
	MyGdxGame mg;
	Resources res;
	Data mData;
	private NumberObjects numBomber, numPlane, numRadar, numA_Bomb,
						  numAir_Def;
	private Area area;
	
	public BonusPanel(MyGdxGame mg) {
		this.mg = mg;
		res = mg.getResources();
		mData = mg.getData();
		
		x = X_START;
		y = Y_START;
		BonusRect = new Rectangle(x, y + 20, 387, 120);
		BomberRect = new Rectangle(x + 60, 520, 280, 85);
		PlaneRect = new Rectangle(x + 60, 420, 280, 85);
		RadarRect = new Rectangle(x + 60, 320, 280, 85);
		A_BombRect = new Rectangle(x + 60, 225, 280, 85);
		AirDefRect = new Rectangle(x + 60, 125, 280, 85);
		numBomber = new NumberObjects(mg, x + 220, y + 530, mData.numberBomber);
		numPlane = new NumberObjects(mg, x + 220, y + 530, mData.numberBomber);
		numRadar = new NumberObjects(mg, x + 220, y + 530, mData.numberBomber);
		numA_Bomb = new NumberObjects(mg, x + 220, y + 530, mData.numberBomber);
		numAir_Def = new NumberObjects(mg, x + 220, y + 530, mData.numberBomber);
		area = new Area(mg);
	}

	/**
	 * Runs any pending animation first, then sets panel_active to whether y is away from Y_START.
	 * This overrides the false written by the move methods in the same call.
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
			// Polls the live pointer so the highlight follows a held finger between events. It
			// subtracts the viewport offset, scales to the virtual size and flips y, because
			// screen input counts down from the top.
			x_finger = (Gdx.input.getX() - MyGdxGame.svX)* MyGdxGame.WinWconst / MyGdxGame.svW;
			y_finger = MyGdxGame.WinHconst - (Gdx.input.getY() - MyGdxGame.svY)* MyGdxGame.WinHconst / MyGdxGame.svH;
			Verify_the_location(x_finger,y_finger);

		}
	}
	
	public void present(SpriteBatch batch, float deltaTime,Camera camera) {
		update(deltaTime);
		
		batch.draw(res.tBonusPanel, x, y);
		// Counts are re-read from Data each frame and placed at offsets from y, so they travel
		// with the panel.
		numBomber.setNumber(x + 260, y + 540, mData.numberBomber);
		numBomber.present(batch, deltaTime);
		numPlane.setNumber(x + 260, y + 437, mData.yFlightPathList.size());
		numPlane.present(batch, deltaTime);
		numRadar.setNumber(x + 260, y + 343, mData.numberRadar);
		numRadar.present(batch, deltaTime);
		numA_Bomb.setNumber(x + 260, y + 250, mData.numberA_Bomb);
		numA_Bomb.present(batch, deltaTime);
		numAir_Def.setNumber(x + 260, y + 150, mData.yLineOfDefenseList.size());
		numAir_Def.present(batch, deltaTime);
		
		// The highlight only shows once the panel is fully down.
		if (drawRedBand && y == 0){
			batch.draw(res.tRedBand, xRedBand, yRedBand);
		}
		if (finger_touch_the_panel){
			batch.draw(res.tRedBonusPanel, x, y);
		}
		// Drawn after the panel so the targeting area lies over it.
		area.present(batch, deltaTime, camera);
	}
	
	/**
	 * The area gets the release first when it is active and the finger is off the handle. The slot
	 * check must run before finger_touch is cleared, since it requires it.
	 */
	public void touchUp(float x_finger, float y_finger){
		if ((area._draw || area._blink) && !BonusRect.contains(x_finger,y_finger)) { 
			area.touchUp(x_finger,y_finger);
		}
		
		if (!panel_up && finger_touch)
			Verify_the_locationUP(x_finger,y_finger);
		
		finger_touch = false;
		once = true;
		// Toggles from the state before the drag, so releasing mid-drag finishes the move. For
		// example, y 260 with panel_up true animates down to 0.
		if (finger_touch_the_panel){
			finger_touch_the_panel = false;
			GameScene.reset_boolean_variables();
			if (panel_up)
				movePanelDown = true;
			else 
				movePanelUp = true;
		}
		
		// A release on the handle cancels bomber or radar targeting in progress.
		if (BonusRect.contains(x_finger,y_finger)){
			area.setBlink(false);
			GameScene.isArea = false;
			_bomber = false;
			_radar = false;
			area.finger_touch = false;
		}
	}
	
	/**
	 * Only records the press; the panel moves on later move or release events.
	 */
	public void touchDown(float x_finger, float y_finger){
		if ((area._draw || area._blink) && !BonusRect.contains(x_finger,y_finger)) { 
			area.touchDown(x_finger,y_finger);
		}
		
		if (BonusRect.contains(x_finger,y_finger))
			finger_touch_the_panel = true;
		finger_touch = true;
	}
	
	private void Verify_the_location(float x_finger, float y_finger){
		if (BomberRect.contains(x_finger, y_finger)){
			drawRedBand = true;
			xRedBand = 0;
			yRedBand = 502;
		}
		if (PlaneRect.contains(x_finger, y_finger)){
			drawRedBand = true;
			xRedBand = 0;
			yRedBand = 410;
		}
		if (RadarRect.contains(x_finger, y_finger)){
			drawRedBand = true;
			xRedBand = 0;
			yRedBand = 310;
		}
		if (A_BombRect.contains(x_finger, y_finger)){
			drawRedBand = true;
			xRedBand = 0;
			yRedBand = 220;
		}
		if (AirDefRect.contains(x_finger, y_finger)){
			drawRedBand = true;
			xRedBand = 0;
			yRedBand = 120;
		}
	}
	
	/**
	 * Acts only when fully open, and each active branch also queues movePanelUp. Bomber and radar
	 * both start area blinking; the static flag tells which one was chosen.
	 */
	private void Verify_the_locationUP(float x_finger, float y_finger){
		if (y == 0.0f){
			if (BomberRect.contains(x_finger,y_finger) && mData.numberBomber != 0){
				area.setBlink(true);
				GameScene.isArea = true;
				_bomber = true;
				movePanelUp = true;
			}
			if (PlaneRect.contains(x_finger, y_finger) && mData.yFlightPathList.size() != 0){
				GameScene.PlaneGo();
				if (Data._sound == 1){
					res.sPlaneGo.play();
				}
				movePanelUp = true;
			}
			if (RadarRect.contains(x_finger, y_finger) && mData.numberRadar != 0){
				area.setBlink(true);
				GameScene.isArea = true;
				_radar = true;
				movePanelUp = true;
			}
			if (A_BombRect.contains(x_finger, y_finger)){
			}
			if (AirDefRect.contains(x_finger, y_finger)){
				GameScene.Open_Popup();
				movePanelUp = true;
			}
		}
	}
	
	/**
	 * The grip offset is set on first contact. For example, a finger at 520 with y 480 gives 40,
	 * and a finger later at 300 puts y at 260. y is clamped at 0 only from below. Once grabbed,
	 * the panel follows the finger even off the handle.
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
	 * Snaps to exactly 0 so the y == 0 checks in present and Verify_the_locationUP hold, then
	 * moves the handle rectangle and marks the panel as down.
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
	 * Mirrors movePanelDown, snapping to Y_START and marking the panel as up.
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
