package com.jalnoza.battleship2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Price of a shop item, drawn from the digit atlas left-anchored at (x, y).
 */
public class Cost {
	Resources res;

	Number nNumber;
	public Cost(MyGdxGame mg, float x, float y, int price){
		res = mg.getResources();

		nNumber = new Number(res.textureAtlasCifr);
		nNumber.setNumber(price, x, y, 0.4f, Number.AnchorMode.LEFT);
	}

	public void present(SpriteBatch batch, float deltaTime) {
		nNumber.present(batch, deltaTime);
	}

}
