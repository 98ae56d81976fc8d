package com.jalnoza.battleship2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Cost {
    public Cost(MyGdxGame game, float x, float y, int price) {
    }

    public void present(SpriteBatch batch, float deltaTime) {
    }
}
