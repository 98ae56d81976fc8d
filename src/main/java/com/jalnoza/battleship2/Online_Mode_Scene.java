/*
 * Runs the online-mode menu: nickname entry, quick game, invite players, show invitations and
 * back. Input goes through inputMultiplexer, where the scene itself comes first and the buttons
 * follow whenever no connection is pending. An online button sets Data.isConnect, removes the
 * buttons and calls googleResolver; the overlay then covers the menu until googleMessage gets
 * RC_LEFT_ROOM, which adds the buttons back. present calls update each frame to advance the cursor
 * blink and the entry and exit transitions. Once the exit transition has run past 0.55 s with
 * _back set, present switches to ModeScene.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

import java.util.ArrayList;

public class Online_Mode_Scene extends Scene implements InputProcessor, Input.TextInputListener {
        private MyGdxGame mg;
        private Resources res;
        private Data mData;
        private Data_bluetooth mData_bluetooth;
        private Scene listener;
        SpriteBatch batch;

        /**
         * Collects seconds of frame time; each time it reaches 0.55 it is zeroed and drawCursor
         * flips, so one full on/off blink takes 1.1 s.
         */
        private float timerCursor = 0;
        private boolean drawCursor;
        /**
         * Added to the label's y; being 0, the nickname is placed at y 435.
         */
        private int deltaY = 0;

        /**
         * Chooses where the exit transition leads: only when this is true does present switch to
         * ModeScene.
         */
        private boolean _back = false;
        private boolean _next = false;

        /**
         * True from creation so the entry transition plays at once; TimerStartScene starts at the
         * default 0.
         */
        boolean _timerStartScene = true;
        float TimerStartScene;
        boolean _timerPerehod = false;
        float TimerPerehod = 0;

        private Label textName;
        /**
         * Cursor x stays at 300 however long the nickname is, because input() and the constructor
         * both set it to 300.
         */
        private int x_cursor;

        InputMultiplexer inputMultiplexer;  // входы для замены

        /**
         * activateButtons adds these in list order after the scene, and deactivateButtons removes
         * them, so this list decides which processors can react.
         */
        private ArrayList<Button> arrButtons;

        private Button buttonName;
        private Button buttonQuckeGame;
        private Button buttonInvitePlayers;
        private Button buttonInvitations;
        private Button buttonBack;

        public Online_Mode_Scene(MyGdxGame game) {
                super(game);
                this.mg = game;
                res = mg.getResources();
                mData = mg.getData();
                mData_bluetooth = mg.getData_bluetooth();
                // Kept in a field because inside the anonymous IButton below, this refers to the
                // IButton, not to the scene that implements TextInputListener.
                listener = this;

                mData.battle_online = true;
                batch = new SpriteBatch();
                batch.setProjectionMatrix(mg.getCamera().combined);

                // Replaced at the end of the constructor by inputMultiplexer, which still hands
                // events to this scene first.
                Gdx.input.setInputProcessor(this);
                Data.VARIANT = Data.MODE;
                // A MODE value of 1 selects the classic rules; any other value turns them off.
                if (Data.VARIANT == 1) {
                        mData.classic = true;
                } else
                        mData.classic = false;

                Label.LabelStyle style = new Label.LabelStyle(mg.getFont(0), new Color(0.004f, 0.0275f, 0.619f, 1)); //цвет имени игрока
                textName = new Label("", style);
                textName.setPosition(307 , 435 +deltaY);
                // Left-aligned so the text grows rightwards from x 307, starting just right of the
                // cursor at 300.
                textName.setAlignment(Align.left, Align.center);
                textName.setText(Data.NICKNAME);
                x_cursor = 300;

                inputMultiplexer = new InputMultiplexer();
                inputMultiplexer.addProcessor(this);//Добавляем процессор в мультиплексор

                arrButtons = new ArrayList<Button>();
                // кнопка, открывающая окно ввода имени
                buttonName = new Button( null, null, null, null, (MyGdxGame.WinWconst - res.tNickname_frame.getRegionWidth()) /2, 403, 0, 445, 79, 0, new IButton() {
                        @Override
                        public void onTouthUp() {
                        // Opens the platform text dialog with the current nickname as its default;
                        // the result arrives in input(), and a cancel arrives in canceled().
                        Gdx.input.getTextInput((Input.TextInputListener) listener, Language.YOUR_NICKNAME, Data.NICKNAME);

                        }

                        @Override
                        public void onTouthDown() {

                        }

                        @Override
                        public void onTouthMoved() {

                        }
                });
                arrButtons.add(buttonName);

                buttonQuckeGame = new Button(res.tQuckeGame[0], res.tQuckeGame[1], res.sButton_0, null, 60, 175, 0, 0, 0, 0,
                        new IButton() {
                                @Override
                                public void onTouthUp() {
                                        // Setting isConnect before the request shows the dark
                                        // overlay and hides the cursor from the next frame on.
                                        // Removing the buttons blocks further taps until
                                        // RC_LEFT_ROOM adds them back.
                                        Data.isConnect = true;
                                        deactivateButtons();
                                        mg.googleResolver.quickGame();
                                }

                                @Override
                                public void onTouthDown() {
                                }

                                @Override
                                public void onTouthMoved() {

                                }
                        });
                arrButtons.add(buttonQuckeGame);

                buttonInvitePlayers = new Button(res.tInvitePlayers[0], res.tInvitePlayers[1], res.sButton_0, null, 375, 175, 0, 0, 0, 0,
                        new IButton() {
                                @Override
                                public void onTouthUp() {
                                        Data.isConnect = true;
                                        deactivateButtons();
                                        mg.googleResolver.invitePlayers();
                                }

                                @Override
                                public void onTouthDown() {
                                }

                                @Override
                                public void onTouthMoved() {

                                }
                        });
                arrButtons.add(buttonInvitePlayers);

                buttonInvitations = new Button(res.tInvitations[0], res.tInvitations[1], res.sButton_0, null, 685, 175, 0, 0, 0, 0,
                        new IButton() {
                                @Override
                                public void onTouthUp() {
                                        Data.isConnect = true;
                                        deactivateButtons();
                                        mg.googleResolver.showInvitations();
                                }

                                @Override
                                public void onTouthDown() {
                                }

                                @Override
                                public void onTouthMoved() {

                                }
                        });
                arrButtons.add(buttonInvitations);

                buttonBack = new Button(res.textureBack[0], res.textureBack[1], res.sButton_0, null, 5, 520, 0, 0, 0, 0,
                        new IButton() {
                                @Override
                                public void onTouthUp() {
                                        // Only starts the exit transition; the scene switch
                                        // happens in present once TimerPerehod passes 0.55 s.
                                        _timerPerehod = true;
                                        _back = true;
                                }

                                @Override
                                public void onTouthDown() {

                                }

                                @Override
                                public void onTouthMoved() {

                                }
                        });
                arrButtons.add(buttonBack);

                // Data.isConnect is static, so a connection still marked from earlier keeps the
                // buttons inactive until RC_LEFT_ROOM arrives.
                if (!Data.isConnect)
                        activateButtons();
                Gdx.input.setInputProcessor(inputMultiplexer);
                // Catching the back key delivers BACK to keyDown instead of letting the platform
                // handle it.
                Gdx.input.setCatchBackKey(true);
                mData._back_in_menu = false;
                // Resets the shared match data and score before any online game starts from this
                // menu.
                mData_bluetooth.Initialize_Data();
                mData_bluetooth.setStartScore();
                mg.actionResolver.setPositionAdvt(1);
        }

        public void activateButtons() {
                for (int i = 0; i < arrButtons.size(); i++)
                        inputMultiplexer.addProcessor(arrButtons.get(i));
        }

        public void deactivateButtons() {
                for (int i = 0; i < arrButtons.size(); i++)
                        inputMultiplexer.removeProcessor(arrButtons.get(i));
        }

        @Override
        public void update(float deltaTime) {
                // Each timer runs only while its flag is set; PerehodStart clears _timerStartScene
                // after 0.8 s, which stops its timer.
                if (_timerStartScene) {
                        TimerStartScene = TimerStartScene + deltaTime;
                }
                if (_timerPerehod) {
                        TimerPerehod = TimerPerehod + deltaTime;
                }

                timerCursor += deltaTime;
                if (timerCursor >= 0.55) {
                        timerCursor = 0;
                        drawCursor = drawCursor == false;
                }
        }

        @Override
        public void present(float deltaTime) {
                // present drives update itself, so the timers used below already include this
                // frame's deltaTime.
                update(deltaTime);
                batch.begin();
                // Drawing order is back to front: paper, background, nickname frame, name, cursor,
                // buttons, overlay, then the transition frames on top.
                batch.draw(res.textureBumaga, 0, 0);

                batch.draw(res.textureSettingsBuy, 0, 0);
                batch.draw(res.tNickname_frame, (MyGdxGame.WinWconst - res.tNickname_frame.getRegionWidth()) / 2, 400);
                textName.draw(batch, 1);
                if (drawCursor && !Data.isConnect)
                        batch.draw(res.tKursor, x_cursor, 410);

                for (int i = 0; i < arrButtons.size(); i++) {
                        arrButtons.get(i).present(batch, deltaTime);
                }

                if (Data.isConnect)
                        batch.draw(res.tBlack_back, 0, 0, res.tBlack_back.getRegionWidth() / 2, res.tBlack_back.getRegionHeight() / 2, MyGdxGame.WinWconst, MyGdxGame.WinHconst, 1, 1, 0);
                if (_timerPerehod) { // переход на другой экран
                        Perehod();
                }
                if (_timerStartScene) {
                        PerehodStart();
                }
                batch.end();
                // Checked after batch.end so the new scene is built outside this batch. At 0.55 s,
                // Perehod is still drawing texturePerehod_5, so the switch happens behind a
                // covered screen.
                if (_timerPerehod && TimerPerehod > 0.55) {
                        if (_back) {
                                mg.setScene(new ModeScene(mg));
                        }
                }
        }

        /**
         * Plays the frames from 5 down to 1: frame 5 is held for 0.55 s, then 4, 3, 2 and 1 each
         * last 0.0625 s. For example, at TimerStartScene 0.65 the code draws texturePerehod_3 plus
         * texturePerehod_3_1 at x 656. The bounds are strict, so a time that lands exactly on a
         * boundary draws nothing in that frame.
         */
        private void PerehodStart() { // переход во время запуска экрана
                if (_timerStartScene && TimerStartScene > 0 && TimerStartScene < 0.55)
                        batch.draw(res.texturePerehod_5, 0, 0);
                if (_timerStartScene && TimerStartScene > 0.55 && TimerStartScene < 0.6125)
                        batch.draw(res.texturePerehod_4, 0, 0);
                if (_timerStartScene && TimerStartScene > 0.6125 && TimerStartScene < 0.675) {
                        batch.draw(res.texturePerehod_3, 0, 0);
                        batch.draw(res.texturePerehod_3_1, 656, 0);
                }
                if (_timerStartScene && TimerStartScene > 0.675 && TimerStartScene < 0.7375)
                        batch.draw(res.texturePerehod_2, 0, 0);
                if (_timerStartScene && TimerStartScene > 0.7375 && TimerStartScene < 0.8)
                        batch.draw(res.texturePerehod_1, 0, 0);
                if (_timerStartScene && TimerStartScene > 0.8)
                        _timerStartScene = false;
        }

        /**
         * Plays the frames in the opposite order: frames 1 to 4 each last 0.0625 s, and frame 5
         * then stays from 0.25 to 0.6 s. The flag is never cleared here, so once present switches
         * scenes this stops only with the scene itself.
         */
        private void Perehod() { // переход во время остановки экрана
                if (_timerPerehod && TimerPerehod > 0 && TimerPerehod < 0.0625f)
                        batch.draw(res.texturePerehod_1, 0, 0);
                if (_timerPerehod && TimerPerehod > 0.0625f && TimerPerehod < 0.1250f)
                        batch.draw(res.texturePerehod_2, 0, 0);
                if (_timerPerehod && TimerPerehod > 0.1250f && TimerPerehod < 0.1875f) {
                        batch.draw(res.texturePerehod_3, 0, 0);
                        batch.draw(res.texturePerehod_3_1, 656, 0);
                }
                if (_timerPerehod && TimerPerehod > 0.1875f && TimerPerehod < 0.25)
                        batch.draw(res.texturePerehod_4, 0, 0);
                if (_timerPerehod && TimerPerehod > 0.25 && TimerPerehod < 0.6)
                        batch.draw(res.texturePerehod_5, 0, 0);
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
                // During a pending connection, BACK cancels any exit transition and rewinds its
                // timer; otherwise it starts the exit to ModeScene just like buttonBack. In both
                // cases it calls leaveGame, and it returns false so later processors still see the
                // key.
                if (keycode == Input.Keys.BACK) {
                        if (Data.isConnect) {
                                _timerPerehod = false;
                                _back = false;
                                _next = false;
                                TimerPerehod = 0;

                        } else {
                                _timerPerehod = true;
                                _back = true;
                                _next = false;

                        }
                        mg.googleResolver.leaveGame();
                }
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

        }

        @Override
        public void setItem(int item) {

        }

        @Override
        public void send(String data) {

        }

        @Override
        public void googleMessage(int code, String data) {
                switch (code) {
                        case GoogleData.RC_GAME:
                                // The RC_GAME payload must be a decimal integer, because
                                // Integer.parseInt throws NumberFormatException on anything else.
                                switch (Integer.parseInt(data)) {
                                        case 5:
                                                // Starts the exit transition without setting _back,
                                                // so present draws the transition here but does not
                                                // switch scenes itself.
                                                mData._back_in_menu = true;
                                                _timerPerehod = true;
                                                break;
                                        case 11000:
                                                // Raises the next flag on the shared match data;
                                                // nothing in this scene reacts to it.
                                                mData_bluetooth.next = true;
                                                break;
                                        default:
                                                break;
                                }
                                break;
                        case GoogleData.RC_LEFT_ROOM:
                            // Clearing isConnect removes the overlay and shows the cursor again,
                            // and activateButtons makes the menu usable again.
                            Data.isConnect = false;
                            activateButtons();
                                break;
                        case GoogleData.RC_LEAVE:
                                // Cancels any pending exit and rewinds its timer before leaving
                                // the game. Data.isConnect is left as it is, so the buttons stay
                                // inactive until RC_LEFT_ROOM.
                                _next = false;
                                _timerPerehod = false;
                                TimerPerehod = 0;
                                mg.googleResolver.leaveGame();
                                break;
                        default:
                                break;
                }
        }

        @Override
        public boolean mouseMoved(int screenX, int screenY) {
                return false;
        }

        @Override
        public void canceled() {

        }

        @Override
        public void input(String text) {
                // Keeps at most 11 characters and replaces an empty entry with "player". For
                // example, "CaptainNemo42" (13 chars) becomes "CaptainNemo". The result goes to
                // the label, to Data.NICKNAME and to storage through saveNickname.
                if (text.length() > 11) {
                        text = text.substring(0, 11);
                }
                if (text.equals("")) {
                        text = "player";
                }
                textName.setText(text);
                Data.NICKNAME = text;
                x_cursor = 300;
                mData.saveNickname(Data.NICKNAME);
        }

        @Override
        public void create() {

        }


        @Override
        public InputMultiplexer getMultiplexer() {
                return inputMultiplexer;
        }
}
