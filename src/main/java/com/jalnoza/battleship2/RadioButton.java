package com.jalnoza.battleship2;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class RadioButton extends InputAdapter {
    public RadioButton(TextureRegion onUp, TextureRegion onDown, TextureRegion offUp, TextureRegion offDown,
                       Sound soundDown, Sound soundUp, float x, float y, float dXL, float dXR, float dYT, float dYB,
                       boolean on, IButton listener) {
    }

    public void present(SpriteBatch batch, float deltaTime) {
    }
}
