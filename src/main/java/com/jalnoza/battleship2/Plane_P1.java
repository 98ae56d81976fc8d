/*
 * Flies one player-1 plane from the left edge along the next queued flight line, then either drops
 * a torpedo or is shot down with trailing smoke. PlaneGo() starts a flight and decides at launch
 * whether it crashes, while present() drives the flight each frame through update(). The plane
 * works through the game scene's static pause and shoot flags, and it pops entries from the shared
 * flight path list.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Plane_P1 {
	MyGdxGame mg;
	Resources res;
	Data mData;
	Data_P1vsP2 mData_P1vsP2;
	
	private Sprite plane;
	private Torpedo_P1 torpedo;
	
	private float x, y, y_torpedo, x_Smoke, y_Smoke;
	/**
	 * one makes the torpedo launch only once per flight. _timer and TimeCrash measure time since
	 * the crash started.
	 */
	private boolean plane_go, crash, create_smoke, smoke_go, one;
	private boolean _timer;
	private float TimeCrash;
	
	SmokeManager mSmoke;
	
	public Plane_P1(MyGdxGame game) {
		plane_go = crash = create_smoke = smoke_go = false;
		one = true;
		_timer = false;
		TimeCrash = 0;
		
		mg = game;
		res=mg.getResources();
		mData=mg.getData();
		mData_P1vsP2=mg.getData_P1vsP2();
		plane = new Sprite(res.texturePlane);
		// Rotating 180 degrees about the sprite's centre turns the plane to fly right.
		plane.setOrigin(plane.getWidth()/2, plane.getHeight()/2);
		plane.rotate(180);	
		
		torpedo = new Torpedo_P1(game);
	}
	
	public void update(float deltaTime) {
		
		if (!Game_Player1vsPlayer2_Scene.isPopupPause) {
			// No motion, timers or smoke reset happen while the scene's pause popup is open.
			if (plane_go == true)
			{
				x += 250 * deltaTime;
				plane.setPosition(x, y); 
				
				// A doomed plane flies normally until x reaches 440, then sinks at 30 px/s. On the
				// first such frame it plays the crash sounds, starts the 5.5 s crash timer and
				// places the smoke just behind the plane's middle.
				if (crash == true && x >= 440) 
				{
					y -= 30 * deltaTime;
	
					if (create_smoke == true) 
					{
						if (Data._sound == 1) 
						{
							res.sAirDefense.play();
							res.sPlaneGo.stop();
							res.sPlaneCrash.play();
						}
						
						_timer = true;
						
						create_smoke = false;
						smoke_go = true;
						x_Smoke = x - 4;
						y_Smoke = y + plane.getHeight()/2 - 7;						
					}
				}
				// A surviving plane drops its torpedo once at x=440 and is hidden after x reaches
				// 1100.
				if (crash == false && x >= 440 && one == true) 
				{
					one = false;
					torpedo.torpedo_Go(y_torpedo);				
				}
		
				if (crash == false && x >= 1100)   plane_go = false;		
			}		
			
			if (_timer == true) TimeCrash +=deltaTime; 
		
			// 5.5 s after the crash, the plane is hidden and the scene's shoot flags are set.
			if (_timer == true && TimeCrash > 5.5) 
			{
				plane_go = false;
				_timer = false;
				TimeCrash = 0;
				
				Game_Player1vsPlayer2_Scene.shoot_left = true;
				Game_Player1vsPlayer2_Scene.Player1_shoot_right = false;
				Game_Player1vsPlayer2_Scene.Player2_shoot_left = true;
			}
			
			if (x_Smoke > 3000) {
				smoke_go = false;
				x_Smoke = 0;
				y_Smoke = 0;
			}
		}
		
	}
	
	public void present(SpriteBatch batch, float deltaTime) {
		update(deltaTime);
		
		torpedo.present(batch, deltaTime);

		if (plane_go)   plane.draw(batch);
		
		// Smoke moves in present() at the same 250 and -30 px/s as the falling plane, so it stays
		// with it.
		if (smoke_go && !Game_Player1vsPlayer2_Scene.isPopupPause) 
		{
			x_Smoke += 250 * deltaTime;
			y_Smoke -= 30 * deltaTime;

			mSmoke.present(batch, deltaTime, x_Smoke, y_Smoke);
		}
	}
	
	public void setX(float x_new) { x = x_new; }
	
	public void setY(float y_new) { y = y_new; }
	
	public void setStartPos(float x_start, float y_start) {
		x = x_start;
		y = y_start;
	}	
	
	public float getX() { return 0; }
	
	public void PlaneGo() {
		// Starts at x=-135, off-screen left. Precondition: the flight path list must not be empty,
		// because get(0) would throw. The sprite is drawn 43 below the path value, and y + 43
		// restores the path coordinate for the crash check and the torpedo. Both shoot flags are
		// cleared for the whole flight.
		crash = false;
		x = -135;
		y = (float) mData_P1vsP2.yFlightPathList_P1.get(0) - 43;
		mData_P1vsP2.yFlightPathList_P1.remove(0);
		
		mData_P1vsP2.numberPlane_1--;
		
		Game_Player1vsPlayer2_Scene.shoot_left = false;
		Game_Player1vsPlayer2_Scene.shoot_right = false;
		
		crash = Game_Player1vsPlayer2_Scene.Check_or_plane_crash(2, y + 43);
		
		plane_go = true;
		one = true;
		
		if (crash) {
			// Each crashing flight gets a fresh SmokeManager.
			mSmoke = new SmokeManager(res.textureAtlas_Smoke, 0.1f);
			create_smoke = true;
		}
		else y_torpedo = y + 43;
		
		if (Data._sound == 1)   res.sPlaneGo.play();
	}	
}
