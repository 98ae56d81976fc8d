// Placeholder until issue 3 (play against the computer) fills it.
package com.jalnoza.battleship2;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.math.Rectangle;

public class GameScene extends Scene {
    private final InputMultiplexer inputMultiplexer = new InputMultiplexer();
    public static boolean isArea, nextShot, bHit, _shotPC, _StartAnimBombingPC;

    public static void Start_Radar(Rectangle area) {
    }

    public static void Change_of_arrow() {
    }

    public static void RandomBombing(Rectangle area) {
    }

    public static void reset_boolean_variables() {
    }

    public static void PlaneGo() {
    }

    public static void Open_Popup() {
    }

    public GameScene(MyGdxGame scene) {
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
