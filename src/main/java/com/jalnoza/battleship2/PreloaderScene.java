package com.jalnoza.battleship2;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * First scene: loads every asset behind the preloader bar, then hands over to the house ad when
 * one came, else to the start menu.
 */
public class PreloaderScene extends Scene
{
    // The preloader's own images, loaded at once so the bar (and the restore bar after a resume)
    // can be drawn while everything else loads.
    private static final String PATH_PRELOADER = "gfx/preloader/preloader.pack";

    private MyGdxGame mg;
    private Resources res;
    private AssetManager manager;
    SpriteBatch batch;
    InputMultiplexer inputMultiplexer;

    // The bar moves as in ManagerResources: from xStart to xFinish, never faster than it loads.
    private float xFinish = 0;
    private float xStart = -520;
    private float x = xStart;
    private float xTemp;
    private float SPEED;

    private boolean _askHouseAds = true;
    boolean _timerPerehod = false;  float TimerPerehod  = 0f;

    public PreloaderScene(MyGdxGame game)
    {
        super(game);
        mg  = game;
        res = mg.getResources();
        manager = res.getManager();
        batch = new SpriteBatch();
        inputMultiplexer = new InputMultiplexer();

        manager.load(PATH_PRELOADER, TextureAtlas.class);
        manager.finishLoading();
        res.bumaga           = res.createAtlasRegion(PATH_PRELOADER, "bumaga");
        res.linePreloder     = res.createAtlasRegion(PATH_PRELOADER, "linePreloder");
        res.fonPreloder      = res.createAtlasRegion(PATH_PRELOADER, "fonPreloder");
        res.texturePerehod_5 = res.createAtlasRegion(PATH_PRELOADER, "Perehod5");

        res.load();
    }

    @Override
    public void create()
    {

    }

    @Override
    public void update(float deltaTime)
    {
        // Plug-in answers reach the game only after MyGdxGame.create() has run, so the house ad
        // is asked for on the first frame.
        if (_askHouseAds)
        {
            _askHouseAds = false;
            mg.adsResolver.getHouseAds();
        }

        if (!res.isLoadCompleted && manager.update())
        {
            res.loadCompleted();
            mg.createPopup();
        }

        xTemp = ((xFinish - xStart) * manager.getProgress()) + xStart;
        SPEED = 35;
        if (xTemp > x)
        {
            SPEED += (xTemp - x) * 2;
        }
        x += SPEED * deltaTime;
        if (x > xFinish)
        {
            x = xFinish;
        }

        // The transition starts once everything is loaded and the bar is full.
        if (res.isLoadCompleted && x >= xFinish) _timerPerehod = true;
        if (_timerPerehod) TimerPerehod += deltaTime;
    }

    @Override
    public void present(float deltaTime)
    {
        update(deltaTime);

        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();

        batch.draw(res.bumaga, 0, 0);
        batch.draw(res.linePreloder, x, 0);
        batch.draw(res.fonPreloder, 0, 0);

        if (_timerPerehod) Perehod();
        batch.end();

        if (_timerPerehod && TimerPerehod > 0.55)
        {
            if (AdsData.IS_HOUSE_ADS) {mg.setScene(new HouseAdsScene(mg));}
            else                      {mg.setScene(new StartMenuScene(mg));}
        }
    }

    /**
     * Exit plays frames 1 up to 4 in 0.0625 s steps, then holds frame 5 until 0.6 s.
     */
    private void Perehod()
    {
        if (TimerPerehod > 0 && TimerPerehod < 0.0625)
        {
            batch.draw(res.texturePerehod_1,  0, 0);
        }
        if (TimerPerehod > 0.0625 && TimerPerehod < 0.125)
        {
            batch.draw(res.texturePerehod_2,  0, 0);
        }
        if (TimerPerehod > 0.125 && TimerPerehod < 0.1875)
        {
            batch.draw(res.texturePerehod_3,  0, 0);
            batch.draw(res.texturePerehod_3_1,  656, 0);
        }
        if (TimerPerehod > 0.1875 && TimerPerehod < 0.25)
        {
            batch.draw(res.texturePerehod_4,  0, 0);
        }
        if (TimerPerehod > 0.25 && TimerPerehod < 0.6)
        {
            batch.draw(res.texturePerehod_5,  0, 0);
        }
    }

    @Override
    public void pause() {}

    @Override
    public void resume() {}

    @Override
    public void dispose() {batch.dispose();}

    @Override
    public Scene setScene(int scene)
    {
        return null;
    }

    @Override
    public void read(String data) {}

    @Override
    public void setItem(int item) {}

    @Override
    public void send(String data) {}

    @Override
    public void googleMessage(int code, String data) {}

    @Override
    public InputMultiplexer getMultiplexer()
    {
        return inputMultiplexer;
    }
}
