/*
 * Draws the loading screen while the shared AssetManager loads queued assets, and reports when
 * loading ends. creatManager must run first to bind the manager and create the batch.
 * prepareRestore then resets the bar, and startRestoring runs once per frame until it calls
 * restoreCompleted. The bar slides from x −520 to 0, chasing the load progress rather than jumping
 * to it.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ManagerResources {

    private transient AssetManager manager;

    private final transient MyGdxGame mApp;

    private float prc = 0;
    private float xFinish = 0;
    private float xStart = -520;
    private float x;
    private float y = 0;
    private float xTemp;
    private float SPEED = 10;
    private SpriteBatch batch;

    public ManagerResources(MyGdxGame pApp) {
        mApp = pApp;
    }

    public void creatManager(Resources mResources) {
        // Managed textures then reload through this manager.
        Texture.setAssetManager(mResources.getManager());
        manager = mResources.getManager();
        batch = new SpriteBatch();
        batch.setProjectionMatrix(mApp.getCamera().combined);
    }

    public void prepareRestore() {
        x = xStart;
    }

    public static boolean resume = false;
    public static boolean pause = false;

    public void startRestoring(float deltaTime, RestoringFinished pRestoreFinished) {

        if (!manager.update()) {
            batch.setProjectionMatrix(mApp.getCamera().combined);
            batch.begin();

            prc = manager.getProgress();
            // The target x is the progress share of the path. For example, progress 0.5 gives
            // −260, and a bar at −400 moves at 35 + 140×2 = 315 pixels per second.
            xTemp =  ((xFinish - xStart) * prc) + xStart;
            SPEED = 35;
            if (xTemp > x) {
                SPEED += (xTemp - x) * 2;
            }

            x += SPEED * deltaTime;

            // The bar is clamped so it never passes x 0.
            if (x > xFinish) {
                x = xFinish;
            }
            if (mApp.getResources().bumaga != null && mApp.getResources().linePreloder != null && mApp.getResources().fonPreloder != null) {
                batch.draw(mApp.getResources().bumaga, 0, 0);
                batch.draw(mApp.getResources().linePreloder, x, y);
                batch.draw(mApp.getResources().fonPreloder, 0, 0);
            }

            batch.end();
        } else {
            pRestoreFinished.restoreCompleted();
        }
    }

    public void dispose() {
        batch.dispose();
    }



    public interface RestoringFinished {
        public void restoreCompleted();
    }
}
