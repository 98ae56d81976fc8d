/*
 * Mirror of Bomber_P1 for player two. The bomber enters at x 1200, moves left at 250 per second,
 * and is checked against player one's defence lines. A flight that is not shot down calls
 * Game_Player1vsPlayer2_Scene.RandomBombing with side 1 once its test point enters the target. A
 * downed one trails smoke and, 5.5 s later, hands the shooting flags to player one. present must
 * be called each frame; it runs update first.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class Bomber_P2 {

	MyGdxGame mg;
	Resources res;
	Data mData;
	Data_P1vsP2 mData_P1vsP2;
	
	private Sprite bomber;
	private final float X_START = 1200;
	private float x, y;
	private boolean _fly = false;
	private boolean crash = false;
	private float x_Smoke, y_Smoke;
	private boolean create_smoke = false;
	private boolean smoke_go = false;
	private boolean _timer = false;
	private float TimeCrash = 0;
	Rectangle area;
	SmokeManager mSmoke;
	
	/**
	 * Shared by every Bomber_P2 instance and never set back to true in this class, so it limits
	 * drops to one.
	 */
	public static boolean one = true;
	
	public Bomber_P2(MyGdxGame mg) {
		
		this.mg = mg;
		res = mg.getResources();
		mData = mg.getData();
		mData_P1vsP2 = mg.getData_P1vsP2();
	
		// Left unrotated, unlike Bomber_P1's sprite, so the offsets below are taken from the right
		// edge at x + width.
		bomber = new Sprite(res.textureBomber);
		
	}
	
	public void update(float delta) {	
		
		if(!Game_Player1vsPlayer2_Scene.isPopupPause) {
			
			if(_fly) {
				
				x -= 250*delta;
				bomber.setPosition(x, y);
				
				// From 1200, the bomber reaches 500 after 700/250 = 2.8 s. After that, a doomed
				// bomber's y grows by 50 per second, the opposite sign to Bomber_P1.
				if(crash && x <= 500) {
					y += 50*delta;
					
					if(create_smoke) {
						if(Data._sound==1) {
							res.sAirDefense.play();
							res.sBomberGo.stop();
							res.sPlaneCrash.play();	
						}
						
						GameScene.isArea = false;
						_timer = true;
						create_smoke = false;
						
						smoke_go = true;
						x_Smoke = x + bomber.getWidth() - 27;
						y_Smoke = y + bomber.getHeight()/2 - 15;						
					}					
				}				
				
				// bombing!
				if(crash == false && area.contains(x + bomber.getWidth() - 129, y + bomber.getHeight()/2) && one == true) {
					// The test point is 129 in from the sprite's right edge, at half height. The
					// static flag is cleared before the call so that no later frame repeats it.
					one = false;
					Random_bombing(area);
				}				
			}
			
			if(_timer)
				TimeCrash += delta;
			
			// After 5.5 s, the turn passes to player one: shoot_right and Player1_shoot_right are
			// set, and Player2_shoot_left is cleared.
			if(_timer && TimeCrash > 5.5) {
				_timer = false;
				TimeCrash = 0;
				
				Game_Player1vsPlayer2_Scene.shoot_right = true;
				Game_Player1vsPlayer2_Scene.Player1_shoot_right = true;

				Game_Player1vsPlayer2_Scene.Player2_shoot_left = false;
				
				crash = false;
			}
			
			// stop smoke
			if(x_Smoke < -3000) {
				// Smoke starts near x 500 plus the sprite width and moves -250 per second, so it
				// takes at least 3473/250 ≈ 13.9 s to pass -3000.
				smoke_go = false;
				x_Smoke = 0;
				y_Smoke = 0;
			}
			
		}
		
	}

	public void present(SpriteBatch sb, float delta) {
		
		// Position is updated before drawing. Smoke moves only here, and not while the pause popup
		// is shown.
		update(delta);
		
		if(_fly)
			bomber.draw(sb);
		
		// smoke
		if(smoke_go && !Game_Player1vsPlayer2_Scene.isPopupPause)
		{
			x_Smoke -= 250*delta;
			y_Smoke += 50*delta;
			mSmoke.present(sb, delta, x_Smoke, y_Smoke);
		}
		
	}
	
	// Start
	public void Start_Bomber(Rectangle area) {
		
		// A copy of the target, independent of later changes the caller makes.
		this.area = new Rectangle(area.getX(), area.getY(), area.getWidth(), area.getHeight());
		x = X_START;
		y = area.getY() - 25.5f;
		_fly = true;
		
		Game_Player1vsPlayer2_Scene.isArea = false; 
		Game_Player1vsPlayer2_Scene.shoot_left = false;
		Game_Player1vsPlayer2_Scene.shoot_right = false;
		
		mData_P1vsP2.numberBomber_2--;
		
		if(Data._sound==1)
			res.sBomberGo.play();
		
		// shot down by air defense on this line?
		Check_or_shot_down(area.getY() + 43);

	}
	
	
	private void Check_or_shot_down(float y1)
	{	
		int i = 0;
		int i_del = -1;
		
		// A line y matches when the area's y + 43 equals y or y + 43. Only the last matching entry
		// is removed by position, after iteration ends.
		for (float y : Data_P1vsP2.yLineOfDefenseList_P1) {
				
			if(y1 == y || y1 == y + 43) {
	
				crash = true;
				create_smoke = true;
				mSmoke = new SmokeManager(res.textureAtlas_Smoke, 0.1f);
				i_del = i;
			}
			i++;
		}	
		
		if(i_del != -1)
		Data_P1vsP2.yLineOfDefenseList_P1.remove(i_del);
	
	}
	
	// Random bombing
	private void Random_bombing(Rectangle area)
	{		
		Game_Player1vsPlayer2_Scene.RandomBombing(1, area);
	}

	
}
