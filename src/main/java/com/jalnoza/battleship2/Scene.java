package com.jalnoza.battleship2;

import com.badlogic.gdx.InputMultiplexer;

/**
 * Base of every screen of the game. MyGdxGame shows one scene at a time and hands it the frames,
 * the lifecycle and the messages of the Bluetooth and online plug-ins.
 */
public abstract class Scene {

    public Scene(MyGdxGame game) {
    }

    public abstract void create();

    public abstract void update(float deltaTime);

    public abstract void present(float deltaTime);

    public abstract void pause();

    public abstract void resume();

    public abstract void dispose();

    public abstract Scene setScene(int scene);

    public abstract void read(String data);

    public abstract void setItem(int item);

    public abstract void send(String data);

    public abstract void googleMessage(int code, String data);

    public abstract InputMultiplexer getMultiplexer();
}
