/*
 * Shows the win screen with battle statistics and, outside classic mode, a table of earned and
 * total points, using the same timed opening and closing transitions as the other scenes. The
 * points shown as earned come from mData.AI in the constructor. A touch release or the BACK key
 * either opens a rating popup, when getRate() and _rateSave are both false, or starts leaving. The
 * popup's callbacks record the rating and close it, and No also starts leaving. After 0.55 s of
 * the closing transition, present switches to Arrangement_of_ships_Scene.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class WinnerScene extends Scene implements InputProcessor {

    float TimerStartScene;

    private boolean isPopupRate = false;
    boolean _timerStartScene = true;
    boolean _timerPerehod = false;
    float TimerPerehod = 0;
    boolean _back = false;

    private MyGdxGame mg;
    private Resources res;
    private Data mData;
    private int score;
    private int scorePC;

    SpriteBatch batch;

    Number mNumberBattles;
    Number mNumberI_win;
    Number mNumberWinPC;
    Number mNumberPlus;
    Number mNumberPlusMy;
    Number mNumberTotalMy;
    Number mNumberTotalAndr;

    InputMultiplexer inputMultiplexer;

    private PopupRate mPopupRate;

    public WinnerScene(MyGdxGame mgIn) {
        super(mgIn);
        this.mg = mgIn;
        res = mg.getResources();
        mData = mg.getData();

        // An AI level outside 1 to 3 leaves both values at 0. For AI 2, 80 is shown as the
        // player's gain and 50 as the computer's.
        if(mData.AI == 1) {score = 70; scorePC = 40;}
        if(mData.AI == 2) {score = 80; scorePC = 50;}
        if(mData.AI == 3) {score = 100; scorePC= 60;}

        batch = new SpriteBatch();
        Gdx.input.setInputProcessor(this);

        mNumberBattles = new Number(res.textureAtlasCifr);
        mNumberI_win = new Number(res.textureAtlasCifr);
        mNumberWinPC = new Number(res.textureAtlasCifr);
        mNumberPlus = new Number(res.textureAtlasCifr);
        mNumberPlusMy = new Number(res.textureAtlasCifr);
        mNumberTotalMy = new Number(res.textureAtlasCifr);
        mNumberTotalAndr = new Number(res.textureAtlasCifr);

        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);

        // Both callbacks act on the rating only while the popup is open. onYes records it, closes
        // the popup and calls openUrl; onNo records it when the popup is open, then starts leaving
        // in every case.
        mPopupRate = new PopupRate(res, inputMultiplexer, new IPopup() {
            @Override
            public void onYes() {
                if (isPopupRate && mPopupRate.isPopupOpen()) {
                    mData.setRate();
                    setRateOff();
                    mg.actionResolver.openUrl("market://details?id=com.jalnoza.battleship2");
                }
            }

            @Override
            public void onNo() {
                if (isPopupRate && mPopupRate.isPopupOpen()) {
                    mData.setRate();
                    setRateOff();
                }
                _back = true; _timerPerehod = true;
            }
        });

        Gdx.input.setInputProcessor(inputMultiplexer);
        // Stops the Android BACK key from going to the system, so keyDown receives it.
        Gdx.input.setCatchBackKey(true);

        mNumberBattles.setNumber(mData.battles, 190, 423, 0.45f, Number.AnchorMode.LEFT);
        mNumberI_win.setNumber(mData.i_win, 65, 367, 0.45f, Number.AnchorMode.LEFT);
        mNumberWinPC.setNumber(mData.winPC, 65, 309, 0.45f, Number.AnchorMode.LEFT);

        // The gain values sit in column x 132 and the totals from mData in column x 285; the
        // player's row is at y 165 and the computer's at y 80.
        mNumberPlus.setNumber(scorePC, 132, 80, 0.45f, Number.AnchorMode.CENTER);
        mNumberPlusMy.setNumber(score, 132, 165, 0.45f, Number.AnchorMode.CENTER);
        mNumberTotalMy.setNumber(mData.score, 285, 165, 0.45f, Number.AnchorMode.CENTER);
        mNumberTotalAndr.setNumber(mData.scorePC, 285, 80, 0.45f, Number.AnchorMode.CENTER);

        mg.actionResolver.setPositionAdvt(2);
    }

    @Override
    public void update(float deltaTime) {
        if (_timerStartScene) TimerStartScene += deltaTime;
        if (_timerPerehod) TimerPerehod += deltaTime;
    }

    @Override
    public void present(float deltaTime) {
        update(deltaTime);

        batch.setProjectionMatrix(mg.getCamera().combined);

        batch.begin();

        batch.draw(res.textureBumaga, 0, 0);

        batch.draw(res.textureWinner, 0, 0);

        batch.draw(res.tWinnerText, 420, 390);

        batch.draw(res.textureBattles, 10, 420);
        mNumberBattles.present(batch, deltaTime);

        batch.draw(res.textureI_win, 15, 360);
        // Both points labels take their x from textureI_win's width, so the two rows line up.
        batch.draw(res.tPoints_statistic, res.textureI_win.getRegionWidth()-5, 368);

        mNumberI_win.present(batch, deltaTime);

        batch.draw(res.textureWinPC, 5, 300);
        batch.draw(res.tPoints_statistic, res.textureI_win.getRegionWidth()-5, 312);
        mNumberWinPC.present(batch, deltaTime);



        // The points table and its four numbers are drawn only outside classic mode.
        if (!mData.classic) {
            batch.draw(res.tTable_1, 10, 60);
            batch.draw(res.textureI_win, 20, 160);
            batch.draw(res.textureWinPC, 10, 70);

            batch.draw(res.texturePlus, 113, 245);
            batch.draw(res.textureBaks_low, 133, 245);
            batch.draw(res.textureTotal, 233, 245);

            mNumberPlus.present(batch, deltaTime);
            mNumberPlusMy.present(batch, deltaTime);
            mNumberTotalMy.present(batch, deltaTime);
            mNumberTotalAndr.present(batch, deltaTime);

        }

        if (_timerPerehod) Perehod();
        if (_timerStartScene) PerehodStart();

        // The popup is drawn after the transitions, so it stays visible over them.
        mPopupRate.present(batch, deltaTime);

        batch.end();

        // Leaving needs _back as well as the transition timer. By 0.55 s Perehod is covering the
        // screen with texturePerehod_5.
        if (_timerPerehod && TimerPerehod > 0.55 && _back) mg.setScene(new Arrangement_of_ships_Scene(mg));

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        batch.dispose();
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // The else binds to the inner if. With no popup showing, a pending rating opens the popup
        // and anything else starts leaving; while the popup is showing, a touch release does
        // nothing here.
        if (!isPopupRate)
            if (!mData.getRate() && !mData._rateSave) setRateOn();
            else {_back = true; _timerPerehod = true;}
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        // With a rating pending, BACK records the rating and closes the popup if it is open,
        // or opens it if not. Otherwise it starts leaving.
        if (keycode == Keys.BACK) {
            if (!mData.getRate() && !mData._rateSave)
                if (isPopupRate) {
                    mData.setRate();
                    setRateOff();
                } else setRateOn();
            else {_back = true;  _timerPerehod = true;}
        }
        // Returning false lets the multiplexer pass the key on to any later processor.
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }

    /**
     * Holds texturePerehod_5 until 0.55 s, then frames 4 to 1 at 0.0625 s each. It clears
     * _timerStartScene past 0.8 s, which also stops update from advancing the timer.
     */
    private void PerehodStart() {
        if (_timerStartScene && TimerStartScene > 0 && TimerStartScene < 0.55) {
            batch.draw(res.texturePerehod_5, 0, 0);
        }
        if (_timerStartScene && TimerStartScene > 0.55 && TimerStartScene < 0.6125) {
            batch.draw(res.texturePerehod_4, 0, 0);
        }
        if (_timerStartScene && TimerStartScene > 0.6125 && TimerStartScene < 0.675) {
            batch.draw(res.texturePerehod_3, 0, 0);
            batch.draw(res.texturePerehod_3_1, 656, 0);
        }
        if (_timerStartScene && TimerStartScene > 0.675 && TimerStartScene < 0.7375) {
            batch.draw(res.texturePerehod_2, 0, 0);
        }
        if (_timerStartScene && TimerStartScene > 0.7375 && TimerStartScene < 0.8) {
            batch.draw(res.texturePerehod_1, 0, 0);
        }
        if (_timerStartScene && TimerStartScene > 0.8) {
            _timerStartScene = false;
        }
    }

    /**
     * The reverse sequence, frames 1 to 4 over 0.25 s and then texturePerehod_5 until 0.6 s,
     * shortly after the 0.55 s switch point.
     */
    private void Perehod() {
        if (_timerPerehod && TimerPerehod > 0 && TimerPerehod < 0.0625) {
            batch.draw(res.texturePerehod_1, 0, 0);
        }
        if (_timerPerehod && TimerPerehod > 0.0625 && TimerPerehod < 0.125) {
            batch.draw(res.texturePerehod_2, 0, 0);
        }
        if (_timerPerehod && TimerPerehod > 0.125 && TimerPerehod < 0.1875) {
            batch.draw(res.texturePerehod_3, 0, 0);
            batch.draw(res.texturePerehod_3_1, 656, 0);
        }
        if (_timerPerehod && TimerPerehod > 0.1875 && TimerPerehod < 0.25) {
            batch.draw(res.texturePerehod_4, 0, 0);
        }
        if (_timerPerehod && TimerPerehod > 0.25 && TimerPerehod < 0.6) {
            batch.draw(res.texturePerehod_5, 0, 0);
        }
    }

    @Override
    public Scene setScene(int scene) {
        return null;
    }

    @Override
    public void setItem(int item) {

    }

    @Override
    public void send(String _msg) {

    }

    @Override
    public void read(String _data) {

    }

    @Override
    public void create() {

    }

    /**
     * isPopupRate mirrors the popup state; touchUp and keyDown branch on it, and the popup
     * callbacks check it.
     */
    public void setRateOn() {
        isPopupRate = true;
        mPopupRate.openPopup();
    }

    public void setRateOff() {
        isPopupRate = false;
        mPopupRate.closePopup();
    }

    @Override
    public void googleMessage(int code, String data) {

    }

    @Override
    public InputMultiplexer getMultiplexer () {
        // Only this scene was added directly. PopupRate receives the same multiplexer in the
        // constructor.
        return inputMultiplexer;
    }
}
