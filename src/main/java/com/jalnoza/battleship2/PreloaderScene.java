// Placeholder: TODO issue 2.
package com.jalnoza.battleship2;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.math.Rectangle;

public class PreloaderScene extends Scene {
    private final InputMultiplexer inputMultiplexer = new InputMultiplexer();

    public PreloaderScene(MyGdxGame scene) {
        super(scene);
    }

    @Override
    public void create() {
    }

    @Override
    public void update(float deltaTime) {
    }

    @Override
    public void present(float deltaTime) {
        update(deltaTime);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }

    @Override
    public Scene setScene(int scene) {
        return null;
    }

    @Override
    public void read(String data) {
    }

    @Override
    public void setItem(int item) {
    }

    @Override
    public void send(String data) {
    }

    @Override
    public void googleMessage(int code, String data) {
    }

    @Override
    public InputMultiplexer getMultiplexer() {
        return inputMultiplexer;
    }
}
