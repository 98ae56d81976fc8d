/*
 * Shows a waiting screen with a looping animation while the opponent's setup arrives as
 * whitespace-separated text, either through read or through googleMessage code 3. ParseString
 * treats the first token as a flag and appends the parsed values to player 1 lists held by
 * mData_bluetooth. It sets read_finish once mines arrive, or once ships arrive in classic mode.
 * Flag 11000 starts the timer_next counter; 0.8 s later, and only after the opening transition has
 * finished, update moves to Send_objects_P2_Scene. A request to go back to the menu (flag 5, or
 * Google codes 8 or 4) plays the closing transition and then opens the online mode scene or the
 * menu.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class WaitScene2 extends Scene implements InputProcessor {
    float TimerStartScene;
    boolean _timerStartScene = true;
    boolean _timerPerehod = false;
    float TimerPerehod = 0;

    private boolean timer_next = false;
    private float Time_next = 0;

    private MyGdxGame mg;
    private Resources res;
    private Data mData;
    private Data_bluetooth mData_bluetooth;
    private AnimatedFrame mAnimWait;

    SpriteBatch batch;

    InputMultiplexer inputMultiplexer;

    public WaitScene2(MyGdxGame mgIn) {
        super(mgIn);
        this.mg = mgIn;
        res = mg.getResources();
        mData = mg.getData();
        mData_bluetooth = mg.getData_bluetooth();

        mAnimWait = new AnimatedFrame(res.textureAtlasPoint);
        mAnimWait.setAnimation(3, AnimatedFrame.AnimationMode.LOOP, -1, null);

        // When next is already set, the counter starts above the 0.8 threshold without ever
        // running, so the scene switches as soon as the opening transition ends, which is about
        // 0.8 s in.
        if (mData_bluetooth.next) Time_next = 10;

        batch = new SpriteBatch();

        Gdx.input.setInputProcessor(this);

        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);

        Gdx.input.setInputProcessor(inputMultiplexer);

        mData_bluetooth.Initialize_P1();

        // Cleared before any message is parsed. ParseString sets it again for flag 6000, or for
        // flag 12000 in classic mode.
        mData_bluetooth.read_finish = false;

        mg.actionResolver.setPositionAdvt(2);
    }

    @Override
    public void update(float deltaTime) {
        // The counter only runs after flag 11000. For example, if it arrives at 0.3 s, the switch
        // happens about 0.8 s later, provided PerehodStart has already cleared _timerStartScene by
        // then.
        if (timer_next) Time_next += deltaTime;
        if (Time_next > 0.8 && !_timerStartScene) mg.setScene(new Send_objects_P2_Scene(mg));
        if (_timerStartScene) TimerStartScene += deltaTime;
        if (_timerPerehod) TimerPerehod += deltaTime;

    }

    @Override
    public void present(float deltaTime) {
        update(deltaTime);
        // update may have switched the scene, which disposed this batch.
        if (mg.getScene() != this) return;

        batch.setProjectionMatrix(mg.getCamera().combined);

        batch.begin();

        batch.draw(res.textureBumaga, 0, 0);
        batch.draw(res.textureWait, 270, 200);

        batch.draw(mAnimWait.getKeyFrame(deltaTime), 650, 195);

        // Both transitions are drawn after the scene so they cover it; the closing one is drawn
        // first.
        if (_timerPerehod) Perehod();
        if (_timerStartScene) PerehodStart();

        batch.end();

        // At 0.55 s into the closing transition Perehod is drawing texturePerehod_5 (0.25 to 0.6
        // s), so the screen is covered when the scene changes.
        if (_timerPerehod && TimerPerehod > 0.55 && mData._back_in_menu)
            if (mData._onlineBattle)
                mg.setScene(new Online_Mode_Scene(mg));
            else
                mg.setScene(new MenuScene(mg));

    }

    /**
     * StringTokenizer splits on whitespace. Empty input returns early. A non-numeric token throws
     * NumberFormatException, which ends the message; values appended before that token stay in the
     * lists.
     */
    private void ParseString(String _data) {
        ArrayList<String> massiv = new ArrayList<String>();
        StringTokenizer st = new StringTokenizer(_data);

        while (st.hasMoreTokens())
            massiv.add(st.nextToken());

        if (massiv.isEmpty()) return;

        try {
            int flag = Integer.parseInt(massiv.get(0));

            switch (flag) {
                case 3000:
                    for (int i = 1; i < massiv.size(); i++)
                        add_to_PlaneList(massiv.get(i));
                    break;
                // Each token after the flag is one y value.
                case 5000:
                    for (int i = 1; i < massiv.size(); i++)
                        add_to_AirDefList(massiv.get(i));
                    break;
                case 6000:
                    // coordinates come in x y pairs after the flag
                    for (int i = 2; i < massiv.size(); i += 2) {
                        add_to_MinesList(massiv.get(i - 1), massiv.get(i));
                    }
                    // Set even when the message carries no pairs. An odd trailing token is
                    // skipped, so "6000 1 2 3" adds one mine at (1, 2).
                    mData_bluetooth.read_finish = true;
                    break;
                case 12000:
                    // The layout needs 40 values after the flag: x at tokens 1 to 10, y at 11 to
                    // 20, width at 21 to 30 and height at 31 to 40. Shorter messages are ignored,
                    // and tokens beyond 40 are never read.
                    if (massiv.size() < 41) break;
                    ArrayList<String> massX = new ArrayList<String>();
                    ArrayList<String> massY = new ArrayList<String>();
                    ArrayList<String> massWidth = new ArrayList<String>();
                    ArrayList<String> massHeight = new ArrayList<String>();
                    int i;
                    for (i = 1; i < 11; i++) massX.add(massiv.get(i));
                    for (i = 11; i < 21; i++) massY.add(massiv.get(i));
                    for (i = 21; i < 31; i++) massWidth.add(massiv.get(i));
                    for (i = 31; i < 41; i++) massHeight.add(massiv.get(i));

                    // Ship i is built from tokens i+1, i+11, i+21 and i+31.
                    for (i = 0; i < 10; i++)
                        add_to_ShipsList(massX.get(i), massY.get(i), massWidth.get(i), massHeight.get(i));

                    // Outside classic mode read_finish waits for the mines message.
                    if (mData.classic) mData_bluetooth.read_finish = true;
                    break;
                case 11000:
                    // Besides starting the counter, this records next in the shared Bluetooth
                    // data.
                    timer_next = true;mData_bluetooth.next = true; break;
                case 55000:
                    // A message with only the flag leaves the score unchanged.
                    if (massiv.size() > 1)
                        mData_bluetooth.score_p1 = Integer.parseInt(massiv.get(1));
                    break;
                case 5:
                    mData._back_in_menu = true; _timerPerehod = true;

                    break;
                default:
                    break;
            }
        } catch (NumberFormatException e) {
            // ignore messages that do not follow the expected format
        }
    }

    /**
     * Stores the ship's origin, its rectangle, a halo rectangle and a texture in matching per-ship
     * lists. The deck count is the long side divided by 43; for example, width 129 and height 43
     * give 3 horizontal decks and texture3gor.
     */
    private void add_to_ShipsList(String _x, String _y, String _width, String _height) {

        TextureRegion textRegion = null;

        int x = Integer.parseInt(_x);
        int y = Integer.parseInt(_y);
        int width = Integer.parseInt(_width);
        int height = Integer.parseInt(_height);
        mData_bluetooth.xTexturesShipPlayer1.add((float) x);
        mData_bluetooth.yTexturesShipPlayer1.add((float) y);

        Rectangle _ship = new Rectangle(x, y, width, height);
        mData_bluetooth.shipListPlayer1.add(_ship);

        // Grows the ship by 43 on every side, so (86, 129, 129, 43) becomes (43, 86, 215, 129).
        Rectangle _around = new Rectangle(x - 43, y - 43, width + 86, height + 86);
        mData_bluetooth.aroundListPlayer1.add(_around);

        int decks;

        if (width > height) {
            decks = width / 43;
            if (decks == 4) textRegion = new TextureRegion(res.texture4gor);
            if (decks == 3) textRegion = new TextureRegion(res.texture3gor);
            if (decks == 2) textRegion = new TextureRegion(res.texture2gor);
        }

        if (width < height) {
            decks = height / 43;
            if (decks == 4) textRegion = new TextureRegion(res.texture4ver);
            if (decks == 3) textRegion = new TextureRegion(res.texture3ver);
            if (decks == 2) textRegion = new TextureRegion(res.texture2ver);
        }

        // Square ships take the single-deck texture. A long side giving fewer than 2 or more than
        // 4 decks leaves textRegion null, and null is what gets appended.
        if (width == height) {
            textRegion = new TextureRegion(res.texture1palubnii);
        }

        mData_bluetooth.regions_ship_player1.add(textRegion);

    }

    private void add_to_PlaneList(String y_plane) {
        int _y = Integer.parseInt(y_plane);
        mData_bluetooth.yFlightPathList_P1.add(_y);
    }

    private void add_to_AirDefList(String y_air_def) {
        int _y = Integer.parseInt(y_air_def);
        // This writes to a static list on the Data_bluetooth class, not through the
        // mData_bluetooth instance like the other lists.
        Data_bluetooth.yLineOfDefenseList_P1.add(_y);
    }

    private void add_to_MinesList(String _x, String _y) {
        int x = Integer.parseInt(_x);
        int y = Integer.parseInt(_y);
        // Each mine is a 43 by 43 square whose corner is at the given coordinates.
        Rectangle mine = new Rectangle(x, y,
                43, 43);
        mData_bluetooth.minesListPlayer1.add(mine);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        // Only the batch is disposed here; the textures belong to Resources.
        batch.dispose();
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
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
     * The opening transition holds texturePerehod_5 until 0.55 s, then steps through frames 4, 3,
     * 2 and 1 at 0.0625 s each. Past 0.8 s it clears _timerStartScene, which stops both the
     * drawing and the timer. At an exact boundary value no frame is drawn for that tick.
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
     * Plays the opening frames in reverse, 1 to 4 at 0.0625 s each, then holds texturePerehod_5
     * from 0.25 s until 0.6 s.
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
        // Outgoing messages are dropped unless this is a Bluetooth battle.
        if (mData._bluetoothBattle) mg.actionResolver.sendMsg(_msg);
    }

    @Override
    public void read(String _data) {
        ParseString(_data);
    }

	@Override
	public void create() {}

    public void sendGoogle(String msg) {
        if (mData._onlineBattle)
            mg.googleResolver.sendMessage("G" + msg);
    }

    @Override
    public void googleMessage(int code, String data) {
        // Code 3 carries the same flag format as Bluetooth; code 5 stores the opponent's name in a
        // static Data field; code 4 leaves the game before starting the return to the menu.
        switch (code) {
            case 3: ParseString(data); break;
            case 8: mData._back_in_menu = true; _timerPerehod = true;break;
            case 5: Data.OPPONENT_NAME = data; break;
            case 4: mg.googleResolver.leaveGame(); mData._back_in_menu = true; _timerPerehod = true; break;
        }
    }

    @Override
    public InputMultiplexer getMultiplexer () {
        // The multiplexer holds only this scene as its processor.
        return inputMultiplexer;
    }
}
