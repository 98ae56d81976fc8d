// Placeholder until issue 5 (Bluetooth match) fills it.
package com.jalnoza.battleship2;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class Bonus_panel_bl_right {
    public static boolean _bomber, _radar, _plane, _a_bomb, _air_def;
    public boolean panel_active;

    public Bonus_panel_bl_right(MyGdxGame game, int num) {
    }

    public void present(SpriteBatch batch, float deltaTime, Camera camera) {
    }

    public void Start_Bomber(Rectangle area) {
    }

    public void PlaneGo() {
    }

    public void touchMoved(float x, float y) {
    }

    public void touchDown(float x, float y) {
    }

    public void touchUp(float x, float y) {
    }
}
