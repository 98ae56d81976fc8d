/*
 * Draws a number at scale 0.4, anchored on its left edge at (x, y), with textureKrestik just to
 * its left; setNumber changes the value and moves both together.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class NumberObjects {
	MyGdxGame mg;
	Data mData;
	Resources res;
	float x,y;
	
	Number nNumber;
	public NumberObjects(MyGdxGame mg, float x, float y, int number){
		this.mg=mg;
		mData = mg.getData();
		res = mg.getResources();
		this.x=x;
		this.y=y;
		
		nNumber = new Number(res.textureAtlasCifr);
		nNumber.setNumber(number, x, y, 0.4f, Number.AnchorMode.LEFT);
	}
	
	public void present(SpriteBatch batch, float deltaTime) {
		nNumber.present(batch, deltaTime);
		
		// Drawn at x-20 so it sits just left of the digits, which start at x because of the LEFT
		// anchor.
		batch.draw(res.textureKrestik, x-20, y);
	}
	
	public void setNumber(float x, float y, int number) {
		nNumber.setNumber(number, x, y, 0.4f, Number.AnchorMode.LEFT);
		this.x=x;
		this.y=y;
	}

}
