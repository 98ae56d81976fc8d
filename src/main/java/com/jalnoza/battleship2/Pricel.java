// Placeholder until issue 4 (two players on one device) fills it.
package com.jalnoza.battleship2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

public class Pricel {
    public Pricel(MyGdxGame game) {
    }

    public void draw(ArrayList<Rectangle> field, float x, float y, boolean on) {
    }

    public void present(SpriteBatch batch, float deltaTime) {
    }
}
