/*
 * Runs the same player-1 plane flight, torpedo drop and crash logic as the local two-player
 * version, but for Bluetooth play, with its flight path coming from the Bluetooth match data. num,
 * given at construction and passed to the torpedo, selects which of two Bluetooth game scenes'
 * static pause and shoot flags the plane reads and writes. PlaneGo() starts a flight and asks the
 * selected scene whether it crashes, and present() then runs the flight frame by frame through
 * update().
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Plane_P1_bl {
	MyGdxGame mg;
	Resources res;
	Data mData;
	Data_bluetooth mData_bluetooth;
	
	private Sprite plane;
	private Torpedo_P1_bl torpedo;
	
	private float x, y, y_torpedo, x_Smoke, y_Smoke;
	private boolean plane_go, crash, create_smoke, smoke_go, one;
	private boolean _timer;
	private float TimeCrash;
	
	SmokeManager mSmoke;
	
	/**
	 * Only 1 and 2 are handled. With any other value there is no pause check, no shoot flags are
	 * set, no crash check is made and no smoke is drawn.
	 */
	private int num;
	
	public Plane_P1_bl(MyGdxGame game, int number) {
		plane_go = crash = create_smoke = smoke_go = false;
		one = true;
		_timer = false;
		TimeCrash = 0;
		
		mg = game;
		res=mg.getResources();
		mData=mg.getData();
		mData_bluetooth=mg.getData_bluetooth();
		plane = new Sprite(res.texturePlane);
		plane.setOrigin(plane.getWidth()/2, plane.getHeight()/2);
		plane.rotate(180);	
		
		torpedo = new Torpedo_P1_bl(game, number);
		
		num = number;
	}
	
	public void update(float deltaTime) {
		
		// While the selected scene is paused, the whole update is skipped, including the crash
		// timer and the smoke reset.
		switch(num) {	
		case 1 :
			if (Game_bluetooth_P1_Scene.isPopupPause) return;
			break;
		case 2 :
			if (Game_bluetooth_P2_Scene.isPopupPause) return;
			break;
		}
			
		if (plane_go == true)
		{
			x += 250 * deltaTime;
			plane.setPosition(x, y); 
			
			// Past x=440 a doomed plane sinks at 30 px/s. The first frame there plays the sounds,
			// starts the 5.5 s crash timer and places the smoke behind the plane.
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
	
		// 5.5 s after the crash, the plane is hidden and the shoot flags of the scene chosen by
		// num are set.
		if (_timer == true && TimeCrash > 5.5) 
		{
			plane_go = false;
			_timer = false;
			TimeCrash = 0;
			
			switch(num) {	
			case 1:
				Game_bluetooth_P1_Scene.shoot_left = true;
				Game_bluetooth_P1_Scene.Player1_shoot_right = false;
				Game_bluetooth_P1_Scene.Player2_shoot_left = true; 
				break;
			case 2:
				Game_bluetooth_P2_Scene.shoot_left = true;
				Game_bluetooth_P2_Scene.Player1_shoot_right = false;
				Game_bluetooth_P2_Scene.Player2_shoot_left = true; 
				break;
			}
		}
		
		// Once the smoke passes x=3000 it is switched off and its position reset.
		if (x_Smoke > 3000) {
			smoke_go = false;
			x_Smoke = 0;
			y_Smoke = 0;
		}		
	}
	
	public void present(SpriteBatch batch, float deltaTime) {
		update(deltaTime);
		
		torpedo.present(batch, deltaTime);

		
		if (plane_go)   plane.draw(batch);
		
		// Smoke keeps pace with the falling plane at 250 and -30 px/s and freezes while the
		// selected scene is paused.
		if (smoke_go) 
		{
			switch(num) {	
			case 1:
				if (!Game_bluetooth_P1_Scene.isPopupPause) {
					x_Smoke += 250 * deltaTime;
					y_Smoke -= 30 * deltaTime;

					mSmoke.present(batch, deltaTime, x_Smoke, y_Smoke);
				}
				break;
			case 2:
				if (!Game_bluetooth_P2_Scene.isPopupPause) {
					x_Smoke += 250 * deltaTime;
					y_Smoke -= 30 * deltaTime;
	
					mSmoke.present(batch, deltaTime, x_Smoke, y_Smoke);
				}
				break;
			}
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
		// Precondition: the Bluetooth flight path list must not be empty. The first entry is
		// consumed, and y + 43 restores the path value for the crash check and the torpedo. The
		// shoot flags of the chosen scene are cleared for the flight, and that scene decides
		// whether the plane crashes.
		crash = false;
		x = -135;
		y = mData_bluetooth.yFlightPathList_P1.get(0) - 43;
		mData_bluetooth.yFlightPathList_P1.remove(0);
		
		mData_bluetooth.numberPlane_1--;
		
		switch(num) {	
		case 1:
			Game_bluetooth_P1_Scene.shoot_left = false;
			Game_bluetooth_P1_Scene.shoot_right = false;
			
			crash = Game_bluetooth_P1_Scene.Check_or_plane_crash(2, y + 43);
			break;
		case 2:
			Game_bluetooth_P2_Scene.shoot_left = false;
			Game_bluetooth_P2_Scene.shoot_right = false;
			
			crash = Game_bluetooth_P2_Scene.Check_or_plane_crash(2, y + 43);
			break;
		}	
		
		plane_go = true;
		one = true;
		
		if (crash) {
			mSmoke = new SmokeManager(res.textureAtlas_Smoke, 0.1f);
			create_smoke = true;
		}
		else y_torpedo = y + 43;
		
		if (Data._sound == 1)   res.sPlaneGo.play();
	}	
}
