// Placeholder until issue 5 (Bluetooth match) fills it.
package com.jalnoza.battleship2;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class Area_bl_right {
    public boolean _draw, _blink, finger_touch;

    public Area_bl_right(MyGdxGame game, int num) {
    }

    public void present(SpriteBatch batch, float deltaTime, Camera camera) {
    }

    public void touchUp(float x, float y) {
    }

    public void touchDown(float x, float y) {
    }

    public void setBlink(boolean blink) {
    }

    public void Start_Bomber(Rectangle area) {
    }
}
