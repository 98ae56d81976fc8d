/*
 * Player bomber that flies left to right from x -200 toward the area passed to Start_Bomber. At
 * launch it tests the enemy air-defense list. If a defense covers its flight line, that defense is
 * removed and the plane is marked to crash: past x 440 it descends trailing smoke, and after 5.5 s
 * it sets GameScene._shotPC and calls Change_of_arrow. Otherwise, once its bomb point enters the
 * area it calls GameScene.RandomBombing, gated by the static one flag.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class Bomber {

	/**
	 * Static and cleared only in this class, so after one run triggers, later runs skip the
	 * bombing until other code sets it true.
	 */
	public static boolean one = true;
	
	MyGdxGame mg;
	Resources res;
	Data mData;
	private float x,x_Smoke;
	private float y,y_Smoke;
	private final float X_START = -200;
	private Sprite bomber;
	private boolean _fly = false;
	private boolean crash = false;
	private boolean create_smoke = false;
	private boolean smoke_go = false;
	private boolean _timer = false;
	SmokeManager mSmoke;
	Rectangle area;

	private float TimeCrash = 0;

	public Bomber(MyGdxGame myGdxGame) {
		mg = myGdxGame;
		res = mg.getResources();
		mData = mg.getData();

		bomber = new Sprite(res.textureBomber);
		bomber.setOrigin(bomber.getWidth() / 2, bomber.getHeight() / 2);
		// Rotated 180 degrees about its centre, while BomberPC flies the other way unrotated.
		bomber.rotate(180);

	}

	public void update(float deltaTime) {
		
		if(_fly) {
			x += 250* deltaTime;
			bomber.setPosition(x, y);
			
			if(crash) {
				if(x >= 440) {
					y -= 50* deltaTime;
		
					if(create_smoke) {
						if(Data._sound == 1) {
							res.sAirDefense.play();
							res.sBomberGo.stop();
							res.sPlaneCrash.play();
						}
						GameScene.isArea = false;
				
						_timer = true;
						create_smoke = false;
						smoke_go = true;
						x_Smoke = x + 4;
						y_Smoke = y + bomber.getHeight()/2 - 2;
					} 
				}
			}

			if(crash == false) {
				// The bomb point sits 129 px right of the sprite's x, at mid height.
				if(area.contains(x + 129, y + bomber.getHeight()/2) && one) {
					one = false;
					Random_bombing(area);
				}
			}

		}

		if(_timer) {
			TimeCrash+= deltaTime;	
		}
		
		if(_timer && TimeCrash > 5.5f) {


			_timer = false;
			TimeCrash = 0;
			GameScene._shotPC = true;
			GameScene.Change_of_arrow();
			crash = false;
		}
		
		if(x_Smoke > 3000) {
			smoke_go = false;
			x_Smoke = 0;
			y_Smoke = 0;
		}
	}

	public void present(SpriteBatch batch, float deltaTime) {
		update(deltaTime);
		if(_fly) {
			bomber.draw(batch);
		}
		
		if(smoke_go) {
			x_Smoke += 250* deltaTime;
			y_Smoke -= 50* deltaTime;
			mSmoke.present(batch, deltaTime, x_Smoke, y_Smoke);	
		}
	}

	public void Start_Bomber(Rectangle area) {
		this.area = new Rectangle(area.getX(),area.getY(), area.getWidth(), area.getHeight());
		x = X_START;
		// The midline, y plus half the height, is the point that Check_or_shot_down tests.
		y = area.getY() - 25.5f;
		_fly = true;
	
		GameScene.nextShot = false;
		GameScene.bHit = true;
		GameScene.isArea = false;
		mData.numberBomber--;
		if(Data._sound == 1) { res.sBomberGo.play();}
		
		Check_or_shot_down(x, y  + bomber.getHeight()/2);
	}

	private void Check_or_shot_down(float x, float y) {
		int i = 0,i_del = -1;
		
		for(Rectangle air_def : mData.AirDefPC_List) {
			// Each defense covers a 585 by 86 strip starting at x -300 at its own y, so the launch
			// x of -200 is always inside it; with a defense at y 200, midlines from 200 to 286
			// count as hit.
			Rectangle tempAD = new Rectangle(-300f, air_def.getY(), 585, 86);
			if(tempAD.contains(x, y)) {
				crash = true;
				create_smoke = true;
				mSmoke = new SmokeManager(res.textureAtlas_Smoke, 0.1f);
				i_del = i;
			}
			i++;
		}
		// Removal happens after the loop, so the list is never changed while it is iterated; only
		// the last match is removed.
		if (i_del != -1) {
			mData.AirDefPC_List.remove(i_del);
		}
	}
	
	private void Random_bombing(Rectangle area) {
		GameScene.RandomBombing(area);
	}
}
