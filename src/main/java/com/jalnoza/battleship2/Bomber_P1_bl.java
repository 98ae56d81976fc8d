/*
 * Bluetooth variant of the left-to-right bomber. num picks which scene supplies the pause flag and
 * receives the turn and bombing flags: Game_bluetooth_P1_Scene for 1, Game_bluetooth_P2_Scene for
 * 2. Any other num skips those checks and writes. Start_Bomber sets up the flight, clears that
 * scene's shooting flags, spends one bomber from Data_bluetooth, checks player two's defence
 * lines, and can place bombs at once. Reaching the target only raises the scene's
 * _StartAnimBombing flag. present runs update and then draws.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class Bomber_P1_bl {

	MyGdxGame mg;
	Resources res;
	Data mData;
	Data_bluetooth mData_bluetooth;
	
	private Sprite bomber;
	private final float X_START = -200;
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
	 * Selects the scene whose static flags this bomber reads and writes; only 1 and 2 have any
	 * effect.
	 */
	private int num = 0;
	
	/**
	 * Shared by every Bomber_P1_bl instance. It is only ever set to false here, so once one bomber
	 * has triggered a drop, no other can until something else resets it.
	 */
	public static boolean one = true;
	
	public Bomber_P1_bl(MyGdxGame mg, int num) {
		
		this.mg = mg;
		res = mg.getResources();
		mData = mg.getData();
		mData_bluetooth = mg.getData_bluetooth();		
		this.num = num;
		
		bomber = new Sprite(res.textureBomber);
		bomber.setOrigin(bomber.getWidth()/2, bomber.getHeight()/2);
		bomber.rotate(180);
		
	}
	
	
	public void update(float delta) {	
		
		// popup pause
		switch (num) {
		// While the chosen scene's pause popup is up, update returns early, so position, crash
		// timer and smoke position all freeze.
		case 1:
			if(Game_bluetooth_P1_Scene.isPopupPause)
				return;	
			break;

		case 2:
			if(Game_bluetooth_P2_Scene.isPopupPause)
				return;	
			break;
		}
				
		if(_fly) {
			
			x += 250*delta;
			bomber.setPosition(x, y);
			
			// Starting at -200 and moving 250 per second, the bomber reaches 440 after 2.56 s. A
			// doomed bomber then sinks 50 per second, and the smoke and sound block runs once
			// because create_smoke is cleared.
			if(crash && x >= 440) {
				y -= 50*delta;
				
				if(create_smoke) {
					
					if(Data._sound==1) {
						res.sAirDefense.play();
						res.sBomberGo.stop();
						res.sPlaneCrash.play();		
					}
					
					_timer = true;
					create_smoke = false;
					
					smoke_go = true;
					x_Smoke = x + 4;
					y_Smoke = y + bomber.getHeight()/2 - 2;						
				}					
			}
			
			// bombing!
			if(crash == false && area.contains(x + 129, y + bomber.getHeight()/2) && one  == true) {
				// Here the drop is only signalled through _StartAnimBombing; the chosen scene acts
				// on that flag.
				one = false;
				
				switch (num) {
				case 1:
					Game_bluetooth_P1_Scene._StartAnimBombing = true;
					break;

				case 2:
					Game_bluetooth_P2_Scene._StartAnimBombing = true;
					break;
				}
			}				
		}
		
		if(_timer)
			TimeCrash += delta;
		
		// After 5.5 s of crash time, that scene's shooting flags swing to player two's side and
		// the crash ends. The timer is zeroed for any later crash.
		if(_timer && TimeCrash > 5.5) {
			_timer = false;
			TimeCrash = 0;
			
			switch (num) {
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

			
			crash = false;
		}
				

		// Stop Smoke 
		if(x_Smoke > 3000) {
			// Smoke from about x 444, moving 250 per second, passes 3000 after roughly 10 s and is
			// switched off.
			smoke_go = false;
			x_Smoke = 0;
			y_Smoke = 0;
		}
	}

	public void present(SpriteBatch sb, float delta) {
		
		update(delta);
		
		if(_fly)
			bomber.draw(sb);
		
		// smoke
		if(smoke_go)
		{
			// Smoke advances only here and only when the matching scene is unpaused. With any
			// other num it is never drawn.
			switch (num) {
			case 1:
				if(!Game_bluetooth_P1_Scene.isPopupPause) {
					x_Smoke += 250*delta;
					y_Smoke -= 50*delta;
					mSmoke.present(sb, delta, x_Smoke, y_Smoke);
				}	
				break;

			case 2:
				if(!Game_bluetooth_P2_Scene.isPopupPause) {
					x_Smoke += 250*delta;
					y_Smoke -= 50*delta;
					mSmoke.present(sb, delta, x_Smoke, y_Smoke);
				}	
				break;
			}

		}
		
	}
	
	// Start
	public void Start_Bomber(Rectangle area, boolean random_bombing) {
		// Copied, so later changes to the caller's rectangle do not move the bombing target.
		this.area = new Rectangle(area.getX(), area.getY(), area.getWidth(), area.getHeight());
		x = X_START;
		y = area.getY() - 25.5f;
		_fly = true;
		
		switch (num) {
		case 1:
			Game_bluetooth_P1_Scene.isArea = false;
			Game_bluetooth_P1_Scene.shoot_left = false;
			Game_bluetooth_P1_Scene.shoot_right = false;
			break;

		case 2:
			Game_bluetooth_P2_Scene.isArea = false;
			Game_bluetooth_P2_Scene.shoot_left = false;
			Game_bluetooth_P2_Scene.shoot_right = false;
			break;
		}


		mData_bluetooth.numberBomber_1--;
		
		if(Data._sound==1)
			res.sBomberGo.play();
		
		// shot down by air defense on this line?
		Check_or_shot_down(area.getY() + 43);
		// With random_bombing true, the bombs are placed at launch before the bomber arrives. This
		// always goes through Game_bluetooth_P1_Scene, whatever num is.
		if(random_bombing)
			Random_bombing(area);
	}
	
	
	private void Check_or_shot_down(float y1)
	{	
		int i = 0;
		int i_del = -1;
		
		// Each element is unboxed to int and widened for the comparison with the float y1. With an
		// area y of 100, y1 is 143, so a line at 143 or at 100 hits. Only the last match is
		// removed by position, after the loop.
		for (int y : Data_bluetooth.yLineOfDefenseList_P2) {
				
			if(y1 == y || y1 == y + 43) {
	
				crash = true;
				create_smoke = true;
				mSmoke = new SmokeManager(res.textureAtlas_Smoke, 0.1f);
				i_del = i;
			}
			i++;
		}	
		
		if(i_del != -1)
		Data_bluetooth.yLineOfDefenseList_P2.remove(i_del);
	
	}
	
	
	// Random bombing
	private void Random_bombing(Rectangle area)
	{		
		Game_bluetooth_P1_Scene.RandomBombing(2, area);
	}

	
}
