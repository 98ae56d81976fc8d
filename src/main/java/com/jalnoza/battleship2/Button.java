package com.jalnoza.battleship2;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Button extends InputAdapter {
    public Button(TextureRegion up, TextureRegion down, Sound soundDown, Sound soundUp, float x, float y,
                  float dXL, float dXR, float dYT, float dYB, IButton listener) {
    }

    public void present(SpriteBatch batch, float deltaTime) {
    }
}
