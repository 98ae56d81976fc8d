/*
 * Shows a settings page where the player switches each of six purchasable bonuses on or off and
 * can open a description of each one. The constructor builds one query button per item, which
 * picks a description through setDrawText. It also builds one radio button per item, whose press
 * flips the matching flag in the shared Data through setBonus. All of these, with this scene
 * first, go into an InputMultiplexer that is installed as the input processor. Each frame, present
 * advances two timers through update, draws the page and overlays an intro transition, then an
 * exit transition once the back button or the Android BACK key is pressed. When the exit
 * transition passes 0.55 seconds, the game switches to BuyScene.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

public class SettingsBuyScene extends Scene implements InputProcessor {
    /**
     * Seconds since the scene appeared; it starts at 0 and grows only while _timerStartScene is
     * true, which PerehodStart clears after 0.8 seconds.
     */
    float TimerStartScene;
    /**
     * _timerStartScene drives the intro overlay; _timerPerehod, once set, starts the exit overlay
     * and nothing in this class sets it back to false.
     */
    boolean _timerStartScene = true, _timerPerehod = false;
    /**
     * Seconds since the exit transition began; present compares it against 0.55 to decide when to
     * leave.
     */
    float TimerPerehod = 0f;
    /**
     * Both exit paths set this together with _timerPerehod, and present switches to BuyScene only
     * when both are true.
     */
    boolean _back = false;

    /**
     * Holds the batch colour while the settings page is dimmed, so the same object can be set back
     * to full opacity afterwards.
     */
    private Color color;

    /**
     * Fixed draw positions of the six item pictures: the top row (bomber, plane, air defence) sits
     * at y 340 to 360 and the bottom row at y 200 to 220.
     */
    private final int X_BOMBER = 20, Y_BOMBER = 340, X_PLANE = 430, Y_PLANE = 360, X_RADAR = 100, Y_RADAR = 200,
                      X_AIR_DEF = 750, Y_AIR_DEF = 340, X_A_BOMB = 800, Y_A_BOMB = 200, X_MINE = 480, Y_MINE = 220;

    /**
     * At most one *_text_draw flag is true at a time, as chosen by setDrawText; isAlpha becomes
     * true on the first description request and stays true, so the page stays dimmed from then on.
     */
    private boolean bomber_text_draw = false, plane_text_draw = false, radar_text_draw = false,
                    air_def_text_draw = false, a_bomb_text_draw = false, mine_text_draw = false,
                    isAlpha = false;

    private MyGdxGame mg;
    private Resources res;
    private Data mData;

    SpriteBatch batch;

    /**
     * Both regions are 80x80 cut from the same radio texture: the right half (x 80) is the on
     * image and the left half (x 0) is the off image.
     */
    TextureRegion radioBtnON;
    TextureRegion radioBtnOFF;

    InputMultiplexer inputMultiplexer;

    /**
     * Buttons are kept in lists so that present can draw them in the order they were added.
     */
    private ArrayList<Button> arrButtons;
    private Button buttonBack, buttonBomber, buttonPlane, buttonAir_def, buttonRadar, buttonMine, buttonA_bomb;

    private ArrayList<RadioButton> arrRadioButtons;
    private RadioButton bomberButton, planeButton, radarButton, air_defButton, a_bombButton, mineButton;

    public SettingsBuyScene(MyGdxGame game) {
        super(game);

        mg = game;
        res = mg.getResources();
        mData = mg.getData();

        // This batch is owned by the scene and freed in dispose.
        batch = new SpriteBatch();
        // The multiplexer replaces this at the end of the constructor; until then, this scene
        // alone receives input.
        Gdx.input.setInputProcessor(this);
        radioBtnON = new TextureRegion(res.textureRadioBtn, 80, 0, 80, 80);
        radioBtnOFF = new TextureRegion(res.textureRadioBtn, 0, 0, 80, 80);

        inputMultiplexer = new InputMultiplexer();
        // Added first, so key events reach keyDown before any button; because this scene's touch
        // handlers return false, touches go on to the buttons.
        inputMultiplexer.addProcessor(this);

        arrButtons = new ArrayList<Button>();
        // Releasing the back button only starts the exit transition; the scene change itself waits
        // for the timer in present.
        buttonBack = new Button(res.textureBack[0], res.textureBack[1], res.sButton_0, null, 5,
            520, 0, 0, 0, 0, new IButton() {
            public void onTouthUp() {
                _timerPerehod = true;
                _back = true;
            }

            public void onTouthMoved() {

            }

            public void onTouthDown() {

            }
        });
        arrButtons.add(buttonBack);

        inputMultiplexer.addProcessor(buttonBack);

        // Each query button opens the description of one item; the number passed to setDrawText
        // matches the number setBonus uses for the same item, for example 1 for the bomber and 6
        // for the mine.
        buttonBomber = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null,
                38, 445, 0, 0, 0, 0, new IButton() {
            public void onTouthUp() {
                setDrawText(1);
            }

            public void onTouthMoved() {

            }

            public void onTouthDown() {

            }
        });
        arrButtons.add(buttonBomber);
        inputMultiplexer.addProcessor(buttonBomber);

        buttonPlane = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null,
                442, 445, 0, 0, 0, 0, new IButton() {
            public void onTouthUp() {
                setDrawText(2);
            }

            public void onTouthMoved() {

            }

            public void onTouthDown() {

            }
        });
        arrButtons.add(buttonPlane);
        inputMultiplexer.addProcessor(buttonPlane);

        buttonAir_def = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null,
                762, 445, 0, 0, 0, 0, new IButton() {
            public void onTouthUp() {
                setDrawText(4);
            }

            public void onTouthMoved() {

            }

            public void onTouthDown() {

            }
        });
        arrButtons.add(buttonAir_def);
        inputMultiplexer.addProcessor(buttonAir_def);

        // The lower row of query buttons sits at y 253, under the upper row at y 445, in the same
        // three x columns: 38, 442 and 762.
        buttonRadar = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null,
                38, 253, 0, 0, 0, 0, new IButton() {
            public void onTouthUp() {
                setDrawText(3);
            }

            public void onTouthMoved() {

            }

            public void onTouthDown() {

            }
        });
        arrButtons.add(buttonRadar);
        inputMultiplexer.addProcessor(buttonRadar);

        buttonMine = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null,
                442, 253, 0, 0, 0, 0, new IButton() {
            public void onTouthUp() {
                setDrawText(6);
            }

            public void onTouthMoved() {

            }

            public void onTouthDown() {

            }
        });
        arrButtons.add(buttonMine);
        inputMultiplexer.addProcessor(buttonMine);

        // The atomic bomb still gets a description, number 5, although its toggle below never
        // calls setBonus.
        buttonA_bomb = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null,
                762, 253, 0, 0, 0, 0, new IButton() {

            public void onTouthUp() {
                setDrawText(5);
            }

            public void onTouthMoved() {

            }

            public void onTouthDown() {

            }
        });
        arrButtons.add(buttonA_bomb);
        inputMultiplexer.addProcessor(buttonA_bomb);

        arrRadioButtons = new ArrayList<RadioButton>();

        // Each radio button starts in the state stored in Data, and its x follows the width of the
        // item picture: the width of textureBomberBuy minus 50 here; the radar button uses the
        // same x at y 180, forming a column.
        bomberButton = new RadioButton(radioBtnOFF, radioBtnOFF, radioBtnON, radioBtnON, null,
                                    res.sClickPlane,res.textureBomberBuy.getRegionWidth() - 50,
                                    350f, 0, 0, 0, 0, mData.bomber_on, new IButton() {
            public void onTouthUp() {
                // The callback reads the current flag in Data rather than the button's own state,
                // so the toggle follows Data: a bonus that is on gets setBonus(1, false), and one
                // that is off gets setBonus(1, true).
                if(mData.bomber_on) {
                    mData.setBonus(1, false);
                } else  {
                    mData.setBonus(1, true);
                }
            }

            public void onTouthMoved() {

            }

            public void onTouthDown() {

            }
        });

        arrRadioButtons.add(bomberButton);
        inputMultiplexer.addProcessor(bomberButton);

        // Plane and mine share an x of the texturePlaneBuy width plus 360; air defence and atomic
        // bomb share an x of the textureAirDefense width plus 740.
        planeButton = new RadioButton(radioBtnOFF, radioBtnOFF, radioBtnON, radioBtnON, null,
                                    res.sClickPlane,res.texturePlaneBuy.getRegionWidth() + 360,
                                    350f, 0, 0, 0, 0, mData.plane_on, new IButton() {
            public void onTouthUp() {
                if(mData.plane_on) {
                    mData.setBonus(2, false);
                } else  {
                    mData.setBonus(2, true);
                }
            }

            public void onTouthMoved() {

            }

            public void onTouthDown() {

            }
        });

        arrRadioButtons.add(planeButton);
        inputMultiplexer.addProcessor(planeButton);

        radarButton = new RadioButton(radioBtnOFF, radioBtnOFF, radioBtnON, radioBtnON, null,
                                    res.sClickPlane,res.textureBomberBuy.getRegionWidth() - 50,
                                    180f, 0, 0, 0, 0,  mData.radar_on, new IButton() {
            public void onTouthUp() {
                if(mData.radar_on) {
                    mData.setBonus(3, false);
                } else  {
                    mData.setBonus(3, true);
                }
            }

            public void onTouthMoved() {

            }

            public void onTouthDown() {

            }
        });

        arrRadioButtons.add(radarButton);
        inputMultiplexer.addProcessor(radarButton);

        air_defButton = new RadioButton(radioBtnOFF, radioBtnOFF, radioBtnON, radioBtnON, null,
                res.sClickPlane,res.textureAirDefense.getRegionWidth() + 740,
                350f, 0, 0, 0, 0,  mData.air_def_on, new IButton() {
            public void onTouthUp() {
                if(mData.air_def_on) {
                    mData.setBonus(4, false);
                } else  {
                    mData.setBonus(4, true);
                }
            }

            public void onTouthMoved() {

            }

            public void onTouthDown() {

            }
        });

        arrRadioButtons.add(air_defButton);
        inputMultiplexer.addProcessor(air_defButton);

        // the atomic bomb toggle always shows "off" and does nothing when pressed
        a_bombButton = new RadioButton(radioBtnOFF, radioBtnOFF, radioBtnOFF, radioBtnOFF, null,
                null,res.textureAirDefense.getRegionWidth() + 740,
                180f, 0, 0, 0, 0, mData.a_bomb_on, new IButton() {
            public void onTouthUp() {

            }

            public void onTouthMoved() {

            }

            public void onTouthDown() {

            }
        });

        arrRadioButtons.add(a_bombButton);
        inputMultiplexer.addProcessor(a_bombButton);

        mineButton = new RadioButton(radioBtnOFF, radioBtnOFF, radioBtnON, radioBtnON, null,
                res.sClickPlane, res.texturePlaneBuy.getRegionWidth() + 360,
                180f, 0, 0, 0, 0, mData.mine_on, new IButton() {
            public void onTouthUp() {
                if (mData.mine_on) {
                    mData.setBonus(6, false);
                } else {
                    mData.setBonus(6, true);
                }
            }

            public void onTouthMoved() {

            }

            public void onTouthDown() {

            }
        });

        arrRadioButtons.add(mineButton);
        inputMultiplexer.addProcessor(mineButton);

        // The multiplexer is installed last, so every processor added above receives events from
        // now on.
        Gdx.input.setInputProcessor(inputMultiplexer);
        // Makes libGDX deliver the Android BACK key to keyDown instead of letting the system
        // handle it.
        Gdx.input.setCatchBackKey(true);
        mg.actionResolver.setPositionAdvt(1);
    }

    /**
     * Both timers accumulate only while their flags are set; present calls update once per frame,
     * so each delta is counted once.
     */
    public void update(float deltaTime) {
        if (_timerStartScene) TimerStartScene += deltaTime;
        if (_timerPerehod) TimerPerehod += deltaTime;
    }

    public void present(float deltaTime) {
        update(deltaTime);

        // Uses the game camera's projection, so the fixed pixel positions below are in camera
        // coordinates.
        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();

        batch.draw(res.textureBumaga, 0, 0);

        // Once a description has been requested, the settings page is drawn at half opacity; alpha
        // is set back to 1 before the buttons, so only this texture is faded.
        if (isAlpha) {
            color = batch.getColor();
            color.a = 0.5f;
            batch.setColor(color);
        }

        batch.draw(res.textureSettingsBuy, 0, 0);

        if (isAlpha) {
            color.a = 1.0f;
            batch.setColor(color);
        }

        for(int i = 0; i < arrButtons.size(); i++){
            arrButtons.get(i).present(batch, deltaTime);
        }

        for(int i = 0; i < arrRadioButtons.size(); i++) {
            arrRadioButtons.get(i).present(batch, deltaTime);
        }

        // The item pictures are drawn after the buttons and radio buttons, so they cover them
        // wherever they overlap.
        batch.draw(res.textureBomberBuy, X_BOMBER, Y_BOMBER);
        batch.draw(res.texturePlaneBuy, X_PLANE, Y_PLANE);
        batch.draw(res.textureRadar, X_RADAR, Y_RADAR);
        batch.draw(res.textureAirDefense, X_AIR_DEF, Y_AIR_DEF);
        batch.draw(res.textureA_bomb, X_A_BOMB, Y_A_BOMB);
        batch.draw(res.textureMineBuy, X_MINE, Y_MINE);

        // All descriptions share the spot (0, 20); setDrawText keeps at most one of these flags
        // true.
        if (bomber_text_draw)
            batch.draw(res.tBomberText, 0, 20);
        if (plane_text_draw)
            batch.draw(res.tPlaneText, 0, 20);
        if (radar_text_draw)
            batch.draw(res.tRadarText, 0, 20);
        if (air_def_text_draw)
            batch.draw(res.tAirDefText, 0, 20);
        if (a_bomb_text_draw)
            batch.draw(res.tA_BombText, 0, 20);
        if (mine_text_draw)
            batch.draw(res.tMineText, 0, 20);

        // The transition overlays are drawn last, over everything else; if both run at once, the
        // intro overlay from PerehodStart ends up on top.
        if (_timerPerehod) Perehod();

        if (_timerStartScene) PerehodStart();
        batch.end();

        // Checked after batch.end, so the batch is closed before the scene is replaced; 0.55 s
        // falls inside the exit's last frame (0.25 to 0.6 s), so the switch happens while frame 5
        // is showing.
        if (_timerPerehod && TimerPerehod > 0.55 && _back)
            mg.setScene(new BuyScene(mg));
    }

    /**
     * Expects 1 to 6, and each case clears the other five flags so only one description is shown;
     * any other number still sets isAlpha but leaves every flag unchanged.
     */
    private void setDrawText(int num) {
        isAlpha = true;

        switch (num) {
            case 1:
                bomber_text_draw = true;
                plane_text_draw = false;
                radar_text_draw = false;
                air_def_text_draw = false;
                a_bomb_text_draw = false;
                mine_text_draw = false;
                break;
            case 2:
                bomber_text_draw = false;
                plane_text_draw = true;
                radar_text_draw = false;
                air_def_text_draw = false;
                a_bomb_text_draw = false;
                mine_text_draw = false;
                break;
            case 3:
                bomber_text_draw = false;
                plane_text_draw = false;
                radar_text_draw = true;
                air_def_text_draw = false;
                a_bomb_text_draw = false;
                mine_text_draw = false;
                break;
            case 4:
                bomber_text_draw = false;
                plane_text_draw = false;
                radar_text_draw = false;
                air_def_text_draw = true;
                a_bomb_text_draw = false;
                mine_text_draw = false;
                break;
            case 5:
                bomber_text_draw = false;
                plane_text_draw = false;
                radar_text_draw = false;
                air_def_text_draw = false;
                a_bomb_text_draw = true;
                mine_text_draw = false;
                break;
            case 6:
                bomber_text_draw = false;
                plane_text_draw = false;
                radar_text_draw = false;
                air_def_text_draw = false;
                a_bomb_text_draw = false;
                mine_text_draw = true;
                break;
        }
    }

    /**
     * Plays the intro transition from frame 5 down to frame 1: frame 5 for the first 0.55 s, then
     * frames 4, 3, 2 and 1 for 0.0625 s each. For example, TimerStartScene 0.65 falls between
     * 0.6125 and 0.675, so frame 3 and its extra part at x 656 are drawn. Past 0.8 s the flag is
     * cleared, which stops update from advancing the timer and stops present calling this method.
     */
    private void PerehodStart() {
        if (_timerStartScene && TimerStartScene > 0
                && TimerStartScene < 0.55)
            batch.draw(res.texturePerehod_5, 0, 0);
        if (_timerStartScene && TimerStartScene > 0.55
                && TimerStartScene < 0.55 + 0.0625)
            batch.draw(res.texturePerehod_4, 0, 0);
        if (_timerStartScene && TimerStartScene > 0.55 + 0.0625
                && TimerStartScene < 0.55 + 0.0625 + 0.0625) {
            batch.draw(res.texturePerehod_3, 0, 0);
            batch.draw(res.texturePerehod_3_1, 656, 0);
        }
        if (_timerStartScene && TimerStartScene > 0.55 + 0.0625 + 0.0625
                && TimerStartScene < 0.55 + 0.0625 + 0.0625 + 0.0625) {
            batch.draw(res.texturePerehod_2, 0, 0);
        }
        if (_timerStartScene
                && TimerStartScene > 0.55 + 0.0625 + 0.0625 + 0.0625
                && TimerStartScene < 0.55 + 0.0625 + 0.0625 + 0.0625 + 0.0625) {
            batch.draw(res.texturePerehod_1, 0, 0);
        }

        if (_timerStartScene
                && TimerStartScene > 0.55 + 0.0625 + 0.0625 + 0.0625 + 0.0625) {
            _timerStartScene = false;
        }
    }

    /**
     * Plays the exit transition, the intro in reverse: frames 1 to 4 for 0.0625 s each, then frame
     * 5 from 0.25 s to 0.6 s. For example, TimerPerehod 0.2 lies between 0.1875 and 0.25, so frame
     * 4 is drawn. A time exactly on a boundary matches no branch, so no overlay is drawn that
     * frame.
     */
    private void Perehod() {
        if (_timerPerehod && TimerPerehod > 0 && TimerPerehod < 0.0625){
            batch.draw(res.texturePerehod_1, 0, 0);
        }

        if (_timerPerehod && TimerPerehod > 0.0625
                && TimerPerehod < 0.0625 + 0.0625){
            batch.draw(res.texturePerehod_2, 0, 0);
        }

        if (_timerPerehod && TimerPerehod > 0.0625 + 0.0625
                && TimerPerehod < 0.0625 + 0.0625 + 0.0625){
            batch.draw(res.texturePerehod_3, 0, 0);
            batch.draw(res.texturePerehod_3_1, 656, 0);
        }

        if (_timerPerehod
                && TimerPerehod > 0.0625 + 0.0625 + 0.0625
                && TimerPerehod < 0.0625 + 0.0625 + 0.0625 + 0.0625){
            batch.draw(res.texturePerehod_4, 0, 0);
        }

        if (_timerPerehod
                && TimerPerehod > 0.0625 + 0.0625 + 0.0625 + 0.0625
                && TimerPerehod < 0.4 + 0.2){
            batch.draw(res.texturePerehod_5, 0, 0);
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    /**
     * Only the batch is freed; the textures come from Resources and are not released here.
     */
    public void dispose() {
        batch.dispose();
    }

    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    /**
     * Returning false lets the multiplexer pass the touch on to the buttons after this scene.
     */
    public boolean touchDown(int x, int y, int pointer, int button) {
        return false;
    }

    public boolean touchUp(int x, int y, int pointer, int button) {
        return false;
    }

    /**
     * The BACK key starts the same exit as the back button; returning false lets the other
     * processors see the key too.
     */
    public boolean keyDown(int keycode) {
        if (keycode == Input.Keys.BACK) {
            _back = true;
            _timerPerehod = true;
        }
        return false;
    }

    public boolean keyUp(int keycode) {
        return false;
    }

    public boolean keyTyped(char character) {
        return false;
    }

    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    public boolean scrolled(int amount) {
        return false;
    }

    /**
     * Returns null for any number; this method and the empty methods after it do nothing on this
     * scene.
     */
    public Scene setScene(int scene) {
        return null;
    }

    public void read(String data) {

    }

    public void setItem(int item) {

    }

    public void send(String data) {
    }

    public void setRateOn() {

    }

    public void setRateOff() {
    }

    public void googleMessage(int code, String message) {

    }

    /**
     * Returns the multiplexer built in the constructor, which holds this scene first, then the
     * seven buttons, then the six radio buttons.
     */
    public InputMultiplexer getMultiplexer() {
        return inputMultiplexer;
    }

    @Override
    public void create() {
    }
}
