/*
 * A draggable arsenal item (bomber, plane, radar, air defense or mine, picked by ID 0 to 4) that
 * remembers where it was created, follows a finger through setPosition and can snap back with
 * setStartPosition. Its Rectangle is the hit area that contains tests. present draws the item at
 * its current spot and, when drawAlpha is set, a faded copy at the start spot.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;

public class ArsenalObjects {

	/**
	 * Opacity of the ghost copy drawn at the start position.
	 */
	private float alpha = 0.35f;
	private Color c;
	
	MyGdxGame mg;
	Resources res;
	Data mData;
	private float x;
	private float y;
	private float X_START;
	private float Y_START;
	private int id;
	private Rectangle ObjRect;
	TextureAtlas.AtlasRegion texture;
	
	public boolean drawAlpha;

	public ArsenalObjects(MyGdxGame myGdxGame, float X, float Y, int ID) {
		mg = myGdxGame;
		res = mg.getResources();
		mData = mg.getData();
		x = X;
		y = Y;
		X_START = X;
		Y_START = Y;
		id = ID;
		
		switch (ID) {
		case 0: // bomber
			texture = res.textureBomberBuy;
			break;

		case 1: // plane
			texture = res.texturePlaneBuy;
			break;
			
		case 2: // radar
			texture = res.textureRadar;
			break;
			
		case 3: // AD
			texture = res.textureAirDefense;
			break;
			
		case 4: // mine
			texture = res.textureMineBuy;
			break;

		default:
			break;
		}
	
		// Width and height come from the atlas region and never change afterwards; only the
		// rectangle's position moves.
		ObjRect = new Rectangle(X, Y, texture.getRegionWidth(), texture.getRegionHeight());
	}

	private void update(float deltaTime) {

	}

	public void present(SpriteBatch batch, float deltaTime) {
		update(deltaTime);
		
		batch.draw(texture, x, y);
		
		// The tint set here applies to every later draw in the batch, so alpha is put back to 1
		// afterwards; the draw above comes first so the item itself stays opaque.
		c = batch.getColor();
		c.a = alpha;
		batch.setColor(c);
		if(drawAlpha) {
			batch.draw(texture, X_START, Y_START);
		}
		c.a = 1f;
		batch.setColor(c);
	}

	public void touchDown(float x_finger, float y_finger) {

	}
	
	public void touchUp(float x_finger, float y_finger) {

	}
	
	public void setX(float X) {
		x = X;
	}
	
	public void setY(float Y) {
		y = Y;
	}
	
	public float getX() {
		return x;
	}
	
	public float getY() {
		return y;
	}
	
	public int getID() {
		return id;
	}
	
	public float getWidth() {
		return ObjRect.getWidth();
	}
	public float getHeight() {
		return ObjRect.getHeight();
	}

	public void setStartPosition() {
		x = X_START;
		y = Y_START;
		// The rectangle must move too, or contains would keep testing the old spot.
		ObjRect.set(X_START, Y_START, ObjRect.getWidth(), ObjRect.getHeight());
	}

	public void setPosition(float x_finger, float y_finger) {
		// Centres the item under the finger: a 100x60 region touched at (400, 300) gets its corner
		// at (350, 270).
		x = x_finger - ObjRect.getWidth()/2;
		y = y_finger - ObjRect.getHeight()/2;
		ObjRect.set(x, y, ObjRect.getWidth(), ObjRect.getHeight());
	}

	public boolean contains(float x, float y) {
		return ObjRect.contains(x, y);
	}

}
