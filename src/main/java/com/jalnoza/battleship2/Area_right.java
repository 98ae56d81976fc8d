// Placeholder until issue 4 (two players on one device) fills it.
package com.jalnoza.battleship2;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Area_right {
    public boolean _draw, _blink, finger_touch;

    public Area_right(MyGdxGame game) {
    }

    public void present(SpriteBatch batch, float deltaTime, Camera camera) {
    }

    public void touchUp(float x, float y) {
    }

    public void touchDown(float x, float y) {
    }

    public void setBlink(boolean blink) {
    }
}
