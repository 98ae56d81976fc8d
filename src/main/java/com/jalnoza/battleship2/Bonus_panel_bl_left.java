/*
 * Draws and drives the local player's bonus panel in a Bluetooth match, anchored at x 0, and does
 * nothing while mData.classic is true. The player drags it by its handle, and on release it
 * animates down to y 0 or back up to 480. While it is lowered, the row under the finger is
 * highlighted each frame and acted on at release. Counts come from Data_bluetooth's player-one
 * fields, and choosing the plane only raises flags in Game_bluetooth_P1_Scene. PlaneGo and
 * Start_Bomber let outside code drive the plane and the target area directly. present must run
 * every frame, since it advances the slide.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class Bonus_panel_bl_left
{	
		/**
		 * Static, so these flags are shared by every instance; only bomber and radar are set and
		 * cleared in this class.
		 */
		public static boolean  	  _bomber = false, _plane = false,
								  _radar = false, _a_bomb = false,
								  _air_def = false;
		 /**
		  * The pointer position in virtual coordinates, used only for the per-frame row highlight.
		  */
		 float x_finger,y_finger;
		/**
		 * Slide speed in units per second, so a full trip between 480 and 0 takes 0.24 s.
		 */
		private float speed = 2000;
		
		private boolean drawRedBand = false;
		private boolean finger_touch = false;
		/**
		 * True while the panel rests up and false once it reaches y 0; it picks the direction of
		 * the next slide and gates row selection.
		 */
		private boolean panel_up = true;

		
		public boolean panel_active = false;
		
		private final float X_START = 0, Y_START =480;
		
		/**
		 * Lets touchMoved capture the grab offset and play the click only once per gesture;
		 * touchUp resets it.
		 */
		private boolean once = true;
	
		private boolean finger_touch_the_panel = false;
		private boolean movePanelDown = false, movePanelUp = false;
		
		/**
		 * The finger-to-panel gap captured at the start of a drag, so the panel moves with the
		 * finger without jumping.
		 */
		private float delta_y = 0;
		
		MyGdxGame mg;
		Resources res;
		Data mData;
	    Data_bluetooth mData_bluetooth;
		
		private float x, y;
		private float xRedBand , yRedBand;
	
		private Rectangle BonusRect;
	
		private Rectangle BomberRect, PlaneRect, RadarRect, A_BombRect, AirDefRect;
	
		private NumberObjects numBomber, numPlane, numRadar, numA_Bomb, numAir_Def;
	
		
		private Plane_P1_bl plane;
		
		Area_bl_right area_right;
		/**
		 * Passed on to the plane and the target area; present draws the panel texture only when it
		 * equals 1, but it draws the counts, area and plane for any value.
		 */
		int num;
		
		public Bonus_panel_bl_left(MyGdxGame game, int num)
		{
		this.mg = game;
		this.res = mg.getResources();
		this.mData = mg.getData();
	    this.mData_bluetooth = mg.getData_bluetooth();

		x = X_START;
		y = Y_START;
		xRedBand = x;
		
		// The handle is a 387 by 120 strip at 20 above the panel's bottom edge, and it is re-set
		// after every change to y.
		BonusRect = new Rectangle (x,y + 20,387,120);
		
		// The row rectangles use fixed y values valid only when the panel is at 0, which is the
		// only place Verify_the_locationUP tests them.
		BomberRect  = new Rectangle(x + 60, 520, 280,85);
		PlaneRect   = new Rectangle(x + 60, 420, 280,85);
		RadarRect   = new Rectangle(x + 60, 320, 280,85);
		A_BombRect  = new Rectangle(x + 60, 225, 280,85);
		AirDefRect  = new Rectangle(x + 60, 125, 280,85);
		
		numBomber = new NumberObjects(game,x + 220,y + 530,mData_bluetooth.numberBomber_1);
		numPlane = new NumberObjects(game,x + 220,y + 530,mData_bluetooth.numberPlane_1);
		numRadar = new NumberObjects(game,x + 220,y + 530,mData_bluetooth.numberRadar_1);
		numA_Bomb = new NumberObjects(game,x + 220,y + 530, 0);
		numAir_Def = new NumberObjects(game,x + 220,y + 530,mData_bluetooth.numberAirDef_1);
		
		plane = new Plane_P1_bl (game, num);
		area_right = new Area_bl_right(game, num);
		this.num = num;
		}
		
		private void update(float delta) 
		{
		if (movePanelDown)	movePanelDown(delta);
		if (movePanelUp)	movePanelUp(delta);
		
		// Any position other than rest counts as active, including mid-drag and mid-slide.
		if(y != Y_START)
			panel_active = true;
		else
			panel_active = false;
			
		// Cleared every frame so the band shows only while a finger is down over a row.
		drawRedBand = false;
		if(!panel_up)
		if(finger_touch)
		{
			 //////координаты нажатия пальцем///////////
			 x_finger = ((Gdx.input.getX()) - MyGdxGame.svX)*MyGdxGame.WinWconst/MyGdxGame.svW;
			 // Screen y grows downward, so the scaled value is subtracted from the virtual height.
			 y_finger = MyGdxGame.WinHconst - ((Gdx.input.getY()) - MyGdxGame.svY)*MyGdxGame.WinHconst/MyGdxGame.svH;
				
				Verify_the_location(x_finger, y_finger);
		}
		}
		
public void present(SpriteBatch batch, float delta, Camera camera) 
	{
		// In classic mode the panel is neither updated nor drawn, so it stays frozen where it was.
		if(!mData.classic)
		{
			update(delta);
		
			
			if(num == 1)
			batch.draw(res.tBonusPanel, x , y);
			
			///Draw Numbers/////
			numBomber.setNumber(x + 260, y + 540,mData_bluetooth.numberBomber_1);
			numBomber.present(batch, delta);
			
			numPlane.setNumber(x + 260, y + 437,mData_bluetooth.numberPlane_1);
			numPlane.present(batch, delta);
			
			numRadar.setNumber(x + 260, y + 343,mData_bluetooth.numberRadar_1);
			numRadar.present(batch, delta);
			
			numA_Bomb.setNumber(x + 260, y + 250, 0);
			numA_Bomb.present(batch, delta);
			
			// The air defence figure shows the size of player one's defence line list.
			numAir_Def.setNumber(x + 260, y + 150,Data_bluetooth.yLineOfDefenseList_P1.size());
			numAir_Def.present(batch, delta);
			
			// The exact zero test holds because both the slide and the drag clamp y to 0.
			if(drawRedBand && y == 0)
				batch.draw(res.tRedBand, xRedBand, yRedBand);
			
			area_right.present(batch, delta, camera);
			
			plane.present(batch, delta);
				
			if(finger_touch_the_panel)
			batch.draw(res.tRedBonusPanel, x ,y);
			
		}
	}
		
		public void touchUp(float x, float y)
		{
			// Classic mode ignores releases, so no flag changes here.
			if(!mData.classic)
			{
			// While the target area is drawn or blinking, a release off the handle goes to the
			// area first.
			if(area_right._draw || area_right._blink)
			if(!BonusRect.contains(x, y))
			area_right.touchUp(x, y);
			
			
			// Row selection runs before the toggle, so a release on a row both acts and raises the
			// panel.
			if(!panel_up)
			if(finger_touch)
			Verify_the_locationUP(x, y);
			
			once = true;
			
			// A release after grabbing the handle flips the direction, however far the panel was
			// dragged.
			if(finger_touch_the_panel)
			{
				finger_touch_the_panel = false;
				
				if(panel_up)
					movePanelDown = true;
				else
					movePanelUp = true;
			}
			
			finger_touch = false;
			
			// Releasing on the handle cancels pending bomber or radar targeting.
			if(BonusRect.contains(x, y))
			{
				area_right.setBlink(false);	Game_bluetooth_P1_Scene.isArea = false;
		    	_bomber = false; _radar = false;
		    	area_right.finger_touch = false;
			}
			
		}
		}
		
		public void touchDown(float x, float y) 
		{
			if(!mData.classic)
			{
			
			
			if(area_right._draw || area_right._blink)
			if(!BonusRect.contains(x, y))
			area_right.touchDown(x, y);
			
			
			if(BonusRect.contains(x, y))
			{
				finger_touch_the_panel = true;
			}
			
			// Set for any press, so update highlights rows only while a finger is down.
			finger_touch = true;
		}
	}
		
		private void Verify_the_location(float x, float y) 
		{
			// At most one branch fires; for example, a finger at y 350 lies only in RadarRect (320
			// to 405), so the band goes to 310.
			if(BomberRect.contains(x, y))
			{
				drawRedBand = true;
				yRedBand =502;
			}
			
			if(PlaneRect.contains(x, y))
			{
				drawRedBand = true;
				yRedBand =410;
			}
			
			if(RadarRect.contains(x, y))
			{
				drawRedBand = true;
				yRedBand =310;
			}
			
			if(A_BombRect.contains(x, y))
			{
				drawRedBand = true;
				yRedBand =220;
			}
			
			if(AirDefRect.contains(x, y))
			{
				drawRedBand = true;
				yRedBand =120;
			}
			
		}
		
		private void Verify_the_locationUP(float x, float y) 
		{
			// only when the panel is fully lowered
			if(this.y == 0)
			{
				// A bomber needs a nonzero stock; choosing it raises the panel and starts the area
				// blinking for targeting.
				if(BomberRect.contains(x, y))
					if(mData_bluetooth.numberBomber_1 != 0)
				{
					movePanelUp = true;
					
					area_right.setBlink(true);
					Game_bluetooth_P1_Scene.isArea = true;
					_bomber = true;
				}
				
				// When a flight path exists, choosing the plane only sets the scene's send flags
				// rather than launching the plane here.
				if(PlaneRect.contains(x, y))
					if(mData_bluetooth.yFlightPathList_P1.size() != 0)
				{
					
					Game_bluetooth_P1_Scene.once_send = true;
					Game_bluetooth_P1_Scene.send_plane = true;
					
					movePanelUp = true;
					
				}
				
				if(RadarRect.contains(x, y))
					if(mData_bluetooth.numberRadar_1 != 0)
				{
					movePanelUp = true;
					
					area_right.setBlink(true);	Game_bluetooth_P1_Scene.isArea = true;
					_radar = true;
				}
				
				A_BombRect.contains(x, y);
				
				// Air defence opens the scene's popup without checking any count.
				if(AirDefRect.contains(x, y))
				{
					Game_bluetooth_P1_Scene.Open_Popup();
					
					movePanelUp = true;
				}
			}
			
		}
		
		/**
		 * Launches this panel's plane for callers outside the touch handlers.
		 */
		public void PlaneGo()
		{
			plane.PlaneGo();
		}
		
		/**
		 * Forwards the given rectangle unchanged to the target area's Start_Bomber.
		 */
		public void Start_Bomber(Rectangle area)
		{
			area_right.Start_Bomber(area);
		}
		
		public void touchMoved(float x, float y) 
		
		{
			if(!mData.classic)
			{
			// For example, grabbing at y 530 with the panel at 480 gives delta_y 50, and a finger
			// at 200 then puts the panel at 150.
			if(BonusRect.contains(x, y))
			{
				finger_touch_the_panel = true;
				panel_active = true;
			
				if(once)
				{
					once = false;
					if(Data._sound == 1)
					res.sClickPlane.play(1.0f);
					
					delta_y = y - this.y;
				}
			}
			
			// This stays true after the finger leaves the handle, so the drag lasts until release.
			if(finger_touch_the_panel)
			{
				this.y = y - delta_y;
			
				 if(this.y <= 0) this.y = 0;	
				 
				 BonusRect.set(this.x, this.y + 20,387,120);
			}
		}
			
		}
		
		private void movePanelDown(float delta)
		{
			// The same classic guard is repeated here, so a slide never advances in classic mode.
			if(!mData.classic)
			{
			y -= speed*delta;
			
			if(y <= 0)
			{
				y = 0;
				
				BonusRect.set(x, y + 20,387,120);
				
				movePanelDown = false;
				
				panel_active = false;
				panel_up = false;
			}
		}
		}
		
		
		private void movePanelUp(float delta)
		{
			if(!mData.classic)
			{
			y += speed*delta;
			
			// Snaps to the rest position so update reports the panel as inactive.
			if(y >= Y_START)
			{
				y = Y_START;
				
				 BonusRect.set(x, y + 20,387,120);
				
				movePanelUp = false;
				
				panel_active = false;
				panel_up = true;
			}
		}
		}


	
	

}
