/*
 * Draws and drives the second player's bonus panel, anchored at x 640, which slides between a rest
 * position at y 480 and a fully lowered position at y 0. The player drags the panel by its handle
 * rectangle, and on release it animates the rest of the way down or back up. While the panel is
 * fully lowered and a finger is down, the row under the finger is highlighted each frame, and the
 * release acts on that row. present must be called every frame, because it runs update, which
 * advances the slide and the highlight before drawing the counts, the target area and the plane.
 * The touch callbacks share drag flags with update, and the bomber and radar choices are published
 * through static flags and the scene's isArea flag.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class BonusPanel_right 
{	
		/**
		 * Static, so these flags are shared by every instance; only bomber and radar are set and
		 * cleared in this class.
		 */
		public static boolean  	  _bomber = false, _plane = false,
								  _radar = false, _a_bomb = false,
								  _air_def = false;
		 /**
		  * The pointer position converted to the game's virtual coordinates, used only for the
		  * per-frame row highlight.
		  */
		 float x_finger,y_finger;
		public boolean move = false;
		/**
		 * Slide speed in units per second, so a full trip between 480 and 0 takes 480 / 2000 =
		 * 0.24 s.
		 */
		private float speed = 2000;
		
		private boolean drawRedBand = false;
		private boolean finger_touch = false;
		/**
		 * True while the panel rests up and false once it has reached y 0; it decides which way a
		 * release sends the panel and gates row selection.
		 */
		private boolean panel_up = true;

		
		public boolean panel_active = false;
		
		private final float X_START = 640, Y_START =480;
		
		/**
		 * Lets touchMoved capture the grab offset and play the click only once per gesture;
		 * touchUp resets it.
		 */
		private boolean once = true;
	
		private boolean finger_touch_the_panel = false;
		private boolean movePanelDown = false, movePanelUp = false;
		
		/**
		 * The gap between the finger and the panel's y when a drag starts, which keeps the panel
		 * from jumping to the finger.
		 */
		private float delta_y = 0;
		
		MyGdxGame mg;
		Resources res;
		Data mData;
	Data_P1vsP2 mData_P1vsP2;
		
		private float x, y;
		private float xRedBand , yRedBand;
	
		private Rectangle BonusRect;
	
		private Rectangle BomberRect, PlaneRect, RadarRect, A_BombRect, AirDefRect;
	
		private NumberObjects numBomber, numPlane, numRadar, numA_Bomb, numAir_Def;
	
		private Area_left  area;
		private Plane_P2 plane;
		
		public BonusPanel_right(MyGdxGame game)
		{
		this.mg = game;
		this.res = mg.getResources();
		this.mData = mg.getData();
	this.mData_P1vsP2 = mg.getData_P1vsP2();

		x = X_START;
		y = Y_START;
		xRedBand = x;
		
		// The draggable handle is a 387 by 120 strip starting 20 above the panel's bottom edge,
		// and it must be re-set whenever y changes because a Rectangle does not follow the panel.
		BonusRect = new Rectangle (x,y + 20,387,120);
		
		// The item rows use fixed screen y values that line up with the panel only at y 0, which
		// is why selection is tested only there.
		BomberRect  = new Rectangle(x + 60, 520, 280,85);
		PlaneRect   = new Rectangle(x + 60, 420, 280,85);
		RadarRect   = new Rectangle(x + 60, 320, 280,85);
		A_BombRect  = new Rectangle(x + 60, 225, 280,85);
		AirDefRect  = new Rectangle(x + 60, 125, 280,85);
		
		numBomber = new NumberObjects(game,x + 220,y + 530,mData_P1vsP2.numberBomber_2);
		numPlane = new NumberObjects(game,x + 220,y + 530,mData_P1vsP2.numberPlane_2);
		numRadar = new NumberObjects(game,x + 220,y + 530,mData_P1vsP2.numberRadar_2);
		numA_Bomb = new NumberObjects(game,x + 220,y + 530, 0);
		numAir_Def = new NumberObjects(game,x + 220,y + 530,mData_P1vsP2.numberAirDef_2);
		
		area = new Area_left  (game);
		plane = new Plane_P2 (game);
		}
		
		private void update(float delta) 
		{
		if (movePanelDown)	movePanelDown(delta);
		if (movePanelUp)	movePanelUp(delta);
		
		// Any position other than the rest position counts as active, including mid-drag and
		// mid-slide.
		if(y != Y_START)
			panel_active = true;
		else
			panel_active = false;
			
		// Cleared every frame so the band disappears as soon as the finger lifts or leaves the
		// rows.
		drawRedBand = false;
		if(!panel_up)
		if(finger_touch)
		{
			 //////координаты нажатия пальцем///////////
			 x_finger = ((Gdx.input.getX()) - MyGdxGame.svX)*MyGdxGame.WinWconst/MyGdxGame.svW;
			 // Screen y grows downward, so the scaled value is subtracted from the virtual height
			 // to flip it.
			 y_finger = MyGdxGame.WinHconst - ((Gdx.input.getY()) - MyGdxGame.svY)*MyGdxGame.WinHconst/MyGdxGame.svH;
				
				Verify_the_location(x_finger, y_finger);
		}
		}
	

		public void present(SpriteBatch batch, float delta, Camera camera) {

			update(delta);
			
			batch.draw(res.tBonusPanel, x , y);
			
			///Draw Numbers/////
			numBomber.setNumber(x + 260, y + 540,mData_P1vsP2.numberBomber_2);
			numBomber.present(batch, delta);
			
			numPlane.setNumber(x + 260, y + 437,mData_P1vsP2.numberPlane_2);
			numPlane.present(batch, delta);
			
			numRadar.setNumber(x + 260, y + 343,mData_P1vsP2.numberRadar_2);
			numRadar.present(batch, delta);
			
			numA_Bomb.setNumber(x + 260, y + 250, 0);
			numA_Bomb.present(batch, delta);
			
			// The air defence figure shows the size of the player's defence line list.
			numAir_Def.setNumber(x + 260, y + 150,Data_P1vsP2.yLineOfDefenseList_P2.size());
			numAir_Def.present(batch, delta);
			
			// The exact comparison works because both the slide and the drag clamp y to exactly 0.
			if(drawRedBand && y == 0)
				batch.draw(res.tRedBand, xRedBand, yRedBand);
			
			area.present(batch, delta, camera);
			
			plane.present(batch, delta);
			
			if(finger_touch_the_panel)
			batch.draw(res.tRedBonusPanel, x ,y);
			
			
		}
		
		public void touchUp(float x, float y)
		{
			// While the target area is drawn or blinking, a release off the handle goes to the
			// area first.
			if(area._draw || area._blink)
			if(!BonusRect.contains(x, y))
			area.touchUp(x, y);
			
			// Row selection runs before the toggle below, so a release on a row both acts and
			// starts the slide back up.
			if(!panel_up)
			if(finger_touch)
			Verify_the_locationUP(x, y);
			
			once = true;
			
			// A release after grabbing the handle flips the direction however far the panel was
			// dragged: a raised panel slides down and a lowered one slides up.
			if(finger_touch_the_panel)
			{
				finger_touch_the_panel = false;
				
				if(panel_up)
					movePanelDown = true;
				else
					movePanelUp = true;
			}
			
			finger_touch = false;
			
			// Releasing on the handle cancels any pending bomber or radar targeting.
			if(BonusRect.contains(x, y))
			{
				area.setBlink(false);	Game_Player1vsPlayer2_Scene.isArea = false;
		    	_bomber = false; _radar = false;
		    	area.finger_touch = false;
			}
			
		}
		
		public void touchDown(float x, float y) 
		{
			if(area._draw || area._blink)
			if(!BonusRect.contains(x, y))
			area.touchDown(x, y);
			
			if(BonusRect.contains(x, y))
			{
				finger_touch_the_panel = true;
			}
			
			// Set for any press, so update highlights rows only while a finger is down.
			finger_touch = true;
		}
		
		private void Verify_the_location(float x, float y) 
		{
			// The rows do not overlap, so at most one branch fires; for example, a finger at y 450
			// lies in PlaneRect (420 to 505) and puts the band at 410.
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
				// A bomber needs a nonzero stock; choosing it closes the panel and switches the
				// area into blinking target mode.
				if(BomberRect.contains(x, y))
					if(mData_P1vsP2.numberBomber_2 != 0)
				{
					movePanelUp = true;
					
					area.setBlink(true);
					Game_Player1vsPlayer2_Scene.isArea = true;
					_bomber = true;
				}
				
				if(PlaneRect.contains(x, y))
					if(mData_P1vsP2.yFlightPathList_P2.size() != 0)
				{
					plane.PlaneGo();
					
					movePanelUp = true;
					
				}
				
				if(RadarRect.contains(x, y))
					if(mData_P1vsP2.numberRadar_2 != 0)
				{
					movePanelUp = true;
					
					area.setBlink(true);	Game_Player1vsPlayer2_Scene.isArea = true;
					_radar = true;
				}
				
				A_BombRect.contains(x, y);
				
				// Air defence opens the scene's popup without checking any count.
				if(AirDefRect.contains(x, y))
				{
					Game_Player1vsPlayer2_Scene.Open_Popup();
					
					movePanelUp = true;
				}
			}
			
		}
		
		
		public void touchMoved(float x, float y) 
		
		{
			// Entering the handle starts a drag; for example, grabbing at y 530 with the panel at
			// 480 gives delta_y 50, and moving the finger to 300 puts the panel at 250.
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
			
			// This flag stays true after the finger leaves the handle, so the drag continues until
			// release.
			if(finger_touch_the_panel)
			{
				this.y = y - delta_y;
			
				 // Floors y at 0 so the lowered position matches the row rectangles.
				 if(this.y <= 0) this.y = 0;	
				 
				 BonusRect.set(this.x, this.y + 20,387,120);
			}
			
		}
		
		private void movePanelDown(float delta)
		{
			// The step scales with frame time, and any overshoot below 0 is snapped back just
			// after.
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
		
		
		private void movePanelUp(float delta)
		{
			y += speed*delta;
			
			// Snaps to the rest position so update sees y == Y_START and reports the panel as
			// inactive.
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
