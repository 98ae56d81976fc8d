/*
 * Computer bomber mirroring Bomber: it flies right to left from x 1200. At launch it compares the
 * target area's y plus 43 with each entry of mData.yLineOfDefenseList. A match removes that line,
 * lowers numberAirDef and marks the plane to crash: below x 500 its y increases with smoke, and
 * after 5.5 s it calls Change_of_arrow and sets nextShot. Otherwise, its bomb point entering the
 * area sets GameScene._StartAnimBombingPC, once while one is true.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class BomberPC {

	/**
	 * Separate from Bomber.one, so player and computer runs are gated independently.
	 */
	public static boolean one = true;
	
	MyGdxGame mg;
	Resources res;
	Data mData;
	private float x,x_Smoke;
	private float y,y_Smoke;
	private final float X_START = 1200;
	private Sprite bomber;
	private boolean _fly = false;
	private boolean crash = false;
	private boolean create_smoke = false;
	private boolean smoke_go = false;
	private boolean _timer = false;
	SmokeManager mSmoke;
	Rectangle area;

	/**
	 * Lowered by one on each launch; nothing in this class raises it.
	 */
	public int number_bomber = 0;

	private float TimeCrash = 0;

	public BomberPC(MyGdxGame myGdxGame) {
		mg = myGdxGame;
		res = mg.getResources();
		mData = mg.getData();

		bomber = new Sprite(res.textureBomber);
		bomber.setOrigin(bomber.getWidth() / 2, bomber.getHeight() / 2);

	}

	public void update(float deltaTime) {
		
		if(_fly) {
			x -= 250* deltaTime;
			bomber.setPosition(x, y);
			
			if(crash) {
				if(x <= 500) {
					y += 50* deltaTime;
		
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
						x_Smoke = x + bomber.getWidth() -27;
						y_Smoke = y + bomber.getHeight()/2 - 15;
					} 
				}
			}
			
			
			if(crash == false) {
				// The bomb point is 129 px in from the sprite's right edge, mirroring the player
				// bomber's offset from its left edge.
				if(area.contains(x  + bomber.getWidth() -129, y + bomber.getHeight()/2) && one) {
					one = false;
					Random_bombing();
				}
			}
			
		}

		if(_timer) {
			TimeCrash+= deltaTime;	
		}
		
		if(_timer && TimeCrash > 5.5f) {


			_timer = false;
			TimeCrash = 0;
			GameScene.Change_of_arrow();
			GameScene.nextShot = true;
			crash = false;
		}

		// Stops the smoke once it drifts past x -3000 and resets its position.
		if(x_Smoke < -3000) {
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
			x_Smoke -= 250* deltaTime;
			y_Smoke += 50* deltaTime;
			mSmoke.present(batch, deltaTime, x_Smoke, y_Smoke);	
		}
	}

	public void Start_Bomber(Rectangle area) {
		this.area = new Rectangle(area.getX(),area.getY(), area.getWidth(), area.getHeight());
		x = X_START;
		y = area.getY() - 25.5f;
		_fly = true;
		
		GameScene.nextShot = false;
		GameScene.bHit = true;
		GameScene.isArea = false;
		number_bomber--;
		if(Data._sound == 1) { res.sBomberGo.play();}

		// For an area at y 200 this tests 243, which matches a stored line of 243 or of 200, since
		// the loop also accepts y_line + 43.
		Check_or_shot_down(area.getY() + 43); 
	}

	private void Check_or_shot_down(float y) {
		int i = 0,i_del = -1;
		
		for(Float y_line : mData.yLineOfDefenseList) {
			if(y == y_line || y == y_line + 43) {
				crash = true;
				create_smoke = true;
				mSmoke = new SmokeManager(res.textureAtlas_Smoke, 0.1f);
				i_del = i;
			}
			i++;
		}
		
		// Only the last matching line is removed, after the loop has finished iterating.
		if (i_del != -1) {
			mData.numberAirDef--;
			mData.yLineOfDefenseList.remove(i_del);
		}
	}
	private void Random_bombing() {
		GameScene._StartAnimBombingPC = true;
	}
}
