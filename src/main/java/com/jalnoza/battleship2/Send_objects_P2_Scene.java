/*
 * Exchanges player two's fleet layout with the opponent over Bluetooth or the online game service
 * while a waiting animation plays, then moves to the next scene. update sends messages one at a
 * time as elapsed time grows: ships at 1 s, and outside classic mode the score at 1.5 s, planes at
 * 2 s, air defence at 2.5 s and mines at 3 s. Incoming text reaches ParseString through read or
 * googleMessage, which checks the leading integer code and fills the player-one collections in
 * Data_bluetooth. Once read_finish (set by the parser) and send_finish (set by update) are both
 * true, a transition plays and present replaces the scene after 0.55 s.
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

public class Send_objects_P2_Scene extends Scene implements InputProcessor {

    /**
     * Seconds since the scene was created. It keeps growing after every send, so the once_ flags
     * below are what stop a message from being sent again on each later frame.
     */
    private float Time_send_obj = 0f;

    private boolean once_ships = true;
    private boolean once_plane = true;
    private boolean once_air_def = true;
    private boolean once_mines = true;
    /**
     * Set by whichever send comes last: the ships send in classic mode, the mines send otherwise.
     */
    private boolean send_finish = false;
    /**
     * Chooses the forward path to Game_bluetooth_P2_Scene, as opposed to the return to the menu
     * driven by _back_in_menu.
     */
    private boolean next = false;
    private boolean once_score = true;

    private MyGdxGame mg;
    private Resources res;
    private Data mData;
    private Data_bluetooth mData_bluetooth;
    private AnimatedFrame mAnimWait;
    SpriteBatch batch;
    InputMultiplexer inputMultiplexer;

    public Send_objects_P2_Scene(MyGdxGame game) {
        super(game);

        mg = game;
        res = mg.getResources();
        mData = mg.getData();
        mData_bluetooth = mg.getData_bluetooth();

        mAnimWait = new AnimatedFrame(res.textureAtlasPoint);
        mAnimWait.setAnimation(3f, AnimatedFrame.AnimationMode.LOOP, -1, null);

        batch = new SpriteBatch();
        Gdx.input.setInputProcessor(this);

        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(inputMultiplexer);

        // Clears the shared flag in Data_bluetooth when this scene starts.
        mData_bluetooth.next = false;
        mg.actionResolver.setPositionAdvt(2);
    }

    @Override
    public void update(float deltaTime) {

        Time_send_obj += deltaTime;

        // The booleans are joined with the non-short-circuit &, so every operand is evaluated, but
        // the result matches &&. Example: at Time_send_obj = 1.2 only this block fires; the plane
        // block waits until the time passes 2.
        if ((Time_send_obj > 1) & once_ships) {
            once_ships = false;
            send(mData_bluetooth.ShipsStr);
            sendGoogle(mData_bluetooth.ShipsStr);
            if (mData.classic) {
                send_finish = true;
            }
        }

        // The message is the code 55000 followed by the score, the same format that the 55000 case
        // in ParseString reads.
        if ((Time_send_obj > 1.5f) & once_score & !mData.classic) {
            once_score = false;
            String message = "55000 " + String.valueOf(mData_bluetooth.score_p2);
            send(message);
            sendGoogle(message);
        }

        if ((Time_send_obj > 2) & once_plane & !mData.classic) {
            once_plane = false;
            send(mData_bluetooth.yPlaneStrList);
            sendGoogle(mData_bluetooth.yPlaneStrList);
        }

        if ((Time_send_obj > 2.5f) & once_air_def & !mData.classic) {
            once_air_def = false;
            send(mData_bluetooth.yAirDefStrList);
            sendGoogle(mData_bluetooth.yAirDefStrList);
        }

        if ((Time_send_obj > 3) & once_mines & !mData.classic) {
            once_mines = false;
            send(mData_bluetooth.xyMines);
            sendGoogle(mData_bluetooth.xyMines);
            send_finish = true;
        }

        // Each transition timer advances only while its flag is on. The draw methods compare these
        // values against fixed frame boundaries.
        if (_timerStartScene) {
            TimerStartScene += deltaTime;
        }
        if (_timerPerehod) {
            TimerPerehod += deltaTime;
        }

        // Checked on every frame, so it does not matter whether the opponent's data or our own
        // last send completes first.
        if (mData_bluetooth.read_finish) {
            if (send_finish) {
                _timerPerehod = true;
                next = true;
            }
        }
    }

    @Override
    public void present(float deltaTime) {
        // update runs once per frame from here with the same delta, before anything is drawn.
        update(deltaTime);
        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();
        batch.draw(res.textureBumaga, 0, 0);
        batch.draw(res.textureWait, 270, 200);
        batch.draw(mAnimWait.getKeyFrame(deltaTime), 650, 195);
        if (_timerPerehod) {
            Perehod();
        }
        if (_timerStartScene) {
            PerehodStart();
        }
        batch.end();

        // At 0.55 s the Perehod animation is showing its last full-screen frame, so the scene swap
        // happens behind it. A leave or left-room event returns to Online_Mode_Scene during an
        // online battle and to MenuScene in any other case.
        if (_timerPerehod) {
            if (TimerPerehod > 0.55) {
                if (mData._back_in_menu) {
                    if (mData._onlineBattle) {
                        mg.setScene(new Online_Mode_Scene(mg));
                    } else {
                        mg.setScene(new MenuScene(mg));
                    }
                }
                if (next) {
                    mg.setScene(new Game_bluetooth_P2_Scene(mg));
                }
            }
        }
    }

    float TimerStartScene = 0;
    boolean _timerStartScene = false;
    boolean _timerPerehod = false;
    float TimerPerehod = 0;

    /**
     * Plays the transition frames in reverse order, 5 down to 1, over 0.8 s and then switches
     * itself off. The comparisons are strict, so a time exactly on a boundary such as 0.55 draws
     * no overlay for that frame.
     */
    private void PerehodStart() {
        if (_timerStartScene) {
            if (TimerStartScene > 0 && TimerStartScene < 0.55) {
                batch.draw(res.texturePerehod_5, 0, 0);
            }
        }
        if (_timerStartScene) {
            if (TimerStartScene > 0.55 && TimerStartScene < 0.6125) {
                batch.draw(res.texturePerehod_4, 0, 0);
            }
        }
        if (_timerStartScene) {
            if (TimerStartScene > 0.6125 && TimerStartScene < 0.675) {
                batch.draw(res.texturePerehod_3, 0, 0);
                batch.draw(res.texturePerehod_3_1, 656, 0);
            }
        }
        if (_timerStartScene) {
            if (TimerStartScene > 0.675 && TimerStartScene < 0.7375) {
                batch.draw(res.texturePerehod_2, 0, 0);
            }
        }
        if (_timerStartScene) {
            if (TimerStartScene > 0.7375 && TimerStartScene < 0.8) {
                batch.draw(res.texturePerehod_1, 0, 0);
            }
        }
        if (_timerStartScene) {
            if (TimerStartScene > 0.8) {
                _timerStartScene = false;
            }
        }
    }

    /**
     * Plays frames 1 to 4 for 0.0625 s each, then holds frame 5 from 0.25 s to 0.6 s. The scene
     * switch at 0.55 s in present therefore falls inside the hold.
     */
    private void Perehod() {
        if (_timerPerehod) {
            if (TimerPerehod > 0 && TimerPerehod < 0.0625) {
                batch.draw(res.texturePerehod_1, 0, 0);
            }
        }
        if (_timerPerehod) {
            if (TimerPerehod > 0.0625 && TimerPerehod < 0.125) {
                batch.draw(res.texturePerehod_2, 0, 0);
            }
        }
        if (_timerPerehod) {
            if (TimerPerehod > 0.125 && TimerPerehod < 0.1875) {
                batch.draw(res.texturePerehod_3, 0, 0);
                batch.draw(res.texturePerehod_3_1, 656, 0);
            }
        }
        if (_timerPerehod) {
            if (TimerPerehod > 0.1875 && TimerPerehod < 0.25) {
                batch.draw(res.texturePerehod_4, 0, 0);
            }
        }
        if (_timerPerehod) {
            if (TimerPerehod > 0.25 && TimerPerehod < 0.6) {
                batch.draw(res.texturePerehod_5, 0, 0);
            }
        }
    }

    /**
     * Splits on whitespace and ignores any message whose first token is not an integer, and
     * ignores unknown codes. Each case also checks its own tokens before parsing them, so a
     * malformed payload is dropped without changing any data. Example: "55000 120" sets score_p1
     * to 120.
     */
    private void ParseString(String data) {
        ArrayList<String> massiv = new ArrayList<String>();
        StringTokenizer st = new StringTokenizer(data);
        while (st.hasMoreTokens()) {
            massiv.add(st.nextToken());
        }
        if (massiv.isEmpty() || !allIntegers(massiv, 0, 1)) {
            return;
        }
        int flag = Integer.parseInt(massiv.get(0));

        switch (flag) {
            // Needs the code plus 40 numbers, grouped by field rather than by ship: 10 x values,
            // then 10 y, then 10 widths, then 10 heights. Ship k uses tokens k, k+10, k+20 and
            // k+30, and any tokens past 41 are ignored. In classic mode this message alone
            // completes the read.
            case 12000: //10 кораблей
                if (massiv.size() < 41 || !allIntegers(massiv, 1, 41)) {
                    break;
                }
                ArrayList<String> massX = new ArrayList<String>();
                ArrayList<String> massY = new ArrayList<String>();
                ArrayList<String> massWidth = new ArrayList<String>();
                ArrayList<String> massHeight = new ArrayList<String>();
                for (int i = 1; i < 11; i++) {
                    massX.add(massiv.get(i));
                }
                for (int i = 11; i < 21; i++) {
                    massY.add(massiv.get(i));
                }
                for (int i = 21; i < 31; i++) {
                    massWidth.add(massiv.get(i));
                }
                for (int i = 31; i < 41; i++) {
                    massHeight.add(massiv.get(i));
                }
                for (int i = 0; i < 10; i++) {
                    add_to_ShipsList(massX.get(i), massY.get(i), massWidth.get(i), massHeight.get(i));
                }
                if (mData.classic) {
                    mData_bluetooth.read_finish = true;
                }
                break;
            // Each token after the code is one plane y value. A message with only the code adds
            // nothing.
            case 3000:
                if (!allIntegers(massiv, 1, massiv.size())) {
                    break;
                }
                for (int i = 1; i < massiv.size(); i++) {
                    add_to_PlaneList(massiv.get(i));
                }
                break;
            case 5000:
                if (!allIntegers(massiv, 1, massiv.size())) {
                    break;
                }
                for (int i = 1; i < massiv.size(); i++) {
                    add_to_AirDefList(massiv.get(i));
                }
                break;
            // The loop increments i twice per pass, so it reads pairs (1,2), (3,4) and so on, and
            // drops a trailing odd token. read_finish is set even when there are no mines, because
            // mines are the last message sent outside classic mode.
            case 6000:
                if (!allIntegers(massiv, 1, massiv.size())) {
                    break;
                }
                for (int i = 1; i + 1 < massiv.size(); i++) {
                    i++;
                    add_to_MinesList(massiv.get(i - 1), massiv.get(i));
                }
                mData_bluetooth.read_finish = true;
                break;
            case 55000:
                if (massiv.size() < 2 || !allIntegers(massiv, 1, 2)) {
                    break;
                }
                mData_bluetooth.score_p1 = Integer.parseInt(massiv.get(1));
                break;
        }
    }

    /**
     * Checks the indices from `from` up to but not including `to`. The caller must make sure `to`
     * does not exceed the list size. An empty range returns true.
     */
    private static boolean allIntegers(ArrayList<String> values, int from, int to) {
        for (int i = from; i < to; i++) {
            try {
                Integer.parseInt(values.get(i));
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds one ship to four parallel lists, so index i in each list refers to the same ship. The
     * surrounding rectangle extends 43 on every side. Example: width 129 and height 43 is
     * horizontal, 129 / 43 gives 3 decks and texture3gor, and the surrounding rectangle is (x-43,
     * y-43, 215, 129). A size with no 2, 3 or 4 deck match adds a null region.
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

        Rectangle _around = new Rectangle(x - 43, y - 43, width + 86, height + 86);
        mData_bluetooth.aroundListPlayer1.add(_around);

        if (width > height) {
            int decks = width / 43;
            if (decks == 4) {
                textRegion = new TextureRegion(res.texture4gor);
            }
            if (decks == 3) {
                textRegion = new TextureRegion(res.texture3gor);
            }
            if (decks == 2) {
                textRegion = new TextureRegion(res.texture2gor);
            }
        }
        if (width < height) {
            int decks = height / 43;
            if (decks == 4) {
                textRegion = new TextureRegion(res.texture4ver);
            }
            if (decks == 3) {
                textRegion = new TextureRegion(res.texture3ver);
            }
            if (decks == 2) {
                textRegion = new TextureRegion(res.texture2ver);
            }
        }
        if (width == height) {
            textRegion = new TextureRegion(res.texture1palubnii);
        }
        mData_bluetooth.regions_ship_player1.add(textRegion);
    }

    private void add_to_PlaneList(String y_plane) {
        int y = Integer.parseInt(y_plane);
        mData_bluetooth.yFlightPathList_P1.add(y);
    }

    private void add_to_AirDefList(String y_air_def) {
        int y = Integer.parseInt(y_air_def);
        // This list is reached through the class, so it is a static list shared by all instances,
        // unlike the other player-one lists.
        Data_bluetooth.yLineOfDefenseList_P1.add(y);
    }

    private void add_to_MinesList(String x_mine, String y_mine) {
        int x = Integer.parseInt(x_mine);
        int y = Integer.parseInt(y_mine);
        // Each mine covers a fixed 43 by 43 rectangle with its corner at the received coordinates.
        Rectangle mine = new Rectangle(x, y, 43, 43);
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
        batch.dispose();
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {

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
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }

    @Override
    public Scene setScene(int scene) {
        return null;
    }

    @Override
    public void read(String data) {
        ParseString(data);
    }

    @Override
    public void setItem(int item) {
    }

    /**
     * Every outgoing message goes through both send and sendGoogle. The battle-mode flags decide
     * which channel actually transmits.
     */
    @Override
    public void send(String data) {
        if (mData._bluetoothBattle) {
            mg.actionResolver.sendMsg(data);
        }
    }

    public void sendGoogle(String data) {
        if (mData._onlineBattle) {
            // The payload is sent with the letter G added in front.
            mg.googleResolver.sendMessage("G" + data);
        }
    }

    @Override
    public void googleMessage(int code, String data) {
        switch (code) {
            // Game payloads from the online service use the same parser as Bluetooth messages.
            case GoogleData.RC_GAME:
                ParseString(data);
                break;
            case GoogleData.RC_LEAVE:
                // After leaving, _back_in_menu and the transition timer make present return to a
                // menu once 0.55 s have passed.
                mg.googleResolver.leaveGame();
                mData._back_in_menu = true;
                _timerPerehod = true;
                break;
            case GoogleData.RC_NAME:
                // Stores the opponent name in a static field of Data.
                Data.OPPONENT_NAME = data;
                break;
            // This returns to the menu the same way as RC_LEAVE, but without calling leaveGame.
            case GoogleData.RC_LEFT_ROOM:
                mData._back_in_menu = true;
                _timerPerehod = true;
                break;

        }
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }

    @Override
    public void create() {

    }

    @Override
    public InputMultiplexer getMultiplexer() {
        return inputMultiplexer;
    }
}
