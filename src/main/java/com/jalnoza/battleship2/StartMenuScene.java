/*
 * Start menu screen: draws the background, a rocket launched by tapping a horizontal band, a
 * letter that drops into the title once the rocket leaves the top, the menu buttons, NewYear
 * effects when Data.new_year is set, an exit popup and full-screen transition images. Input goes
 * through an InputMultiplexer holding the scene first and then each button; BACK or Q opens and
 * closes the exit popup, removing and re-adding the buttons. Pressing Play or Settings starts the
 * outgoing transition timer, and present replaces the scene once it passes 0.55 s. Each frame
 * present calls update to advance both timers before drawing.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;
import java.util.Locale;

public class StartMenuScene extends Scene implements InputProcessor
{
    Locale locale;

    /**
     * Last touch-up position in virtual units, used only for the rocket launch test.
     */
    private float x_finger, y_finger;

    /**
     * The opening transition runs from scene start; TimerStartScene counts seconds while the flag
     * is true.
     */
    boolean _timerStartScene  = true;  float TimerStartScene  = 0f;

    /**
     * Rocket's current position, starting where the static rocket image is drawn.
     */
    private float x_raketa = 590f,
                  y_raketa = 208f;

    /**
     * Animation phases in order: _raketaGO once launched, fall_I once the rocket passes the top,
     * stop_I once the letter has landed.
     */
    private boolean _raketaGO = false,
                    fall_I     = false,
                    stop_I     = false;

    /**
     * Shared by both phases, and reset to 0 when the rocket leaves so the letter starts its fall
     * from rest.
     */
    private float speed = 0;

    /**
     * _timerPerehod starts the outgoing transition and TimerPerehod counts its seconds.
     */
    boolean _one   = true,
            _timerPerehod = false;  float TimerPerehod  = 0f;

    /**
     * Letter position; it falls from y 830 and stops at 345.
     */
    float x_I = 697,
          y_I = 830;


    boolean _play = false,
            _settings = false;

    /**
     * Allows only one rocket launch per scene.
     */
    private boolean _odin_raz = true;

    private MyGdxGame mg;
    private Data mData;
    private Resources res;

    SpriteBatch batch;
    private AnimatedFrame mAnimRaketa, mAnim_I;
    private NewYear new_year;

    /**
     * Tap band for the launch: full width, from y 330 to 459 in virtual units.
     */
    private Rectangle RaketaStart;

    InputMultiplexer inputMultiplexer;
    private ArrayList<Button> arrButtons;
    private Button buttonPlay,
                   buttonSettings,
                   buttonJALNOZA;

    ExitPopup exit_popup;

    public StartMenuScene(MyGdxGame game)
    {
        super(game);
        mg   = game;
        mData = mg.getData();
        res  = mg.getResources();
        batch = new SpriteBatch();
        // Replaced by the multiplexer once the buttons and popup are built.
        Gdx.input.setInputProcessor(this);

        mAnimRaketa = new AnimatedFrame(res.textureAtlasRaketa);
        mAnim_I     = new AnimatedFrame(res.textureAtlas_I);

        // new_year stays null unless Data.new_year is set, so each later use checks the same flag.
        if (Data.new_year){new_year     = new NewYear(mg);}

        RaketaStart = new Rectangle(0,    330,
                                    MyGdxGame.WinWconst, 129);
        // ---- Input multiplexer ---------------------
        inputMultiplexer = new InputMultiplexer();
        // The scene is added first; its touch handlers return false, so touches still go on to the
        // buttons after it.
        inputMultiplexer.addProcessor(this);
        // --------------------------------------------

        arrButtons = new ArrayList<Button>();

        //------------------------------------ кнопки -------------------------------------------

        buttonPlay = new Button(res.texturePlayButton[0], res.texturePlayButton[1], res.sButton_0, null, 300,90, 0,0,0,0, new IButton()
        {
            public void onTouthDown(){}
            public void onTouthMoved(){}
            public void onTouthUp()
            {
                // Only starts the timer; present switches to MenuScene once TimerPerehod passes
                // 0.55 s.
                _timerPerehod = true;
                _play         = true;
            }
        });
        arrButtons.add(buttonPlay);
        inputMultiplexer.addProcessor(buttonPlay);
        //---------------------------------------------------------------------------------------
        buttonSettings = new Button(res.textureSettings[0], res.textureSettings[1], res.sButton_0, null, 5,500, 0,0,0,0, new IButton()
        {
            public void onTouthDown(){}
            public void onTouthMoved(){}
            public void onTouthUp()
            {
                _timerPerehod = true;
                _settings     = true;
            }
        });
        arrButtons.add(buttonSettings);
        inputMultiplexer.addProcessor(buttonSettings);
        //---------------------------------------------------------------------------------------
        buttonJALNOZA = new Button(res.textureJALNOZA[0], res.textureJALNOZA[1], res.sButton_0, null, 895,489, 0,0,0,0, new IButton()
        {
            public void onTouthDown(){}
            public void onTouthMoved(){}
            public void onTouthUp()
            {
                // The store link is opened only while the network check reports a connection.
                if(mg.actionResolver.getNetworkState())
                {
                    mg.actionResolver.openUrl("market://search?q=pub:\"Sample Games\"");
                }
            }
        });
        arrButtons.add(buttonJALNOZA);
        inputMultiplexer.addProcessor(buttonJALNOZA);
        //---------------------------------------------------------------------------------------

        exit_popup = new ExitPopup(res, inputMultiplexer, new IPopup()
        {
            // Closes the popup and re-adds the buttons, undoing what keyDown does on opening; onNo
            // exits the application.
            public void onYes()
            {
                exit_popup.closePopup(); // закрыть попап окно
                activateButtons(); // активизировать кнопки
            }
            public void onNo()
            {
                Gdx.app.exit();
            }
        });

        /////////////////////////////////////////////////////////////////////////
        Gdx.input.setInputProcessor(inputMultiplexer);
        /////////////////////////////////////////////////////////////////////////
        Gdx.input.setCatchBackKey(true);

        mg.actionResolver.setVisibleAdvt(false);

    }

    @Override
    public void create()
    {

    }

    @Override
    public void update(float deltaTime)
    {
        if(_timerPerehod)  TimerPerehod  += deltaTime;
        if(_timerStartScene) TimerStartScene += deltaTime;

    }

    @Override
    public void present(float deltaTime)
    {
        // Timers advance here, before drawing, so the transition frames below use this frame's
        // time.
        update(deltaTime);

        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();

        batch.draw(res.textureBumaga, 0,0);
        batch.draw(res.textureStartMenuFon, 0,0);
        batch.draw(res.tBattleship_img, 140,255);
        // The static rocket is shown until launch, after which the animated one moves from the
        // same spot.
        if(!_raketaGO) batch.draw(res.textureRaketa, 590,208);
        // ********************************** Ракета **********************************************
        if(_raketaGO && !fall_I)
        {
            // Speed grows by 2 per frame rather than per second, and x advances at half the rate
            // of y, giving a diagonal climb; after 10 frames speed is 20 and y rises 20 times
            // deltaTime.
            speed += 2f;
            x_raketa =  (float)(x_raketa + 0.5*speed*deltaTime);
            y_raketa =          y_raketa + speed*deltaTime;
            batch.draw(mAnimRaketa.getKeyFrame(deltaTime), x_raketa, y_raketa);

//**************************************   Ракета вылетела за экран  ***************************************
            if(y_raketa > MyGdxGame.WinHconst)
            {
                // The rocket sound stops and the hit sound plays only when sound is on; vibration
                // depends separately on mData._vibro.
                if(Data._sound == 1)
                {
                    res.sRocket.stop();
                    res.sRanen.play(1);
                }
                if(mData._vibro == 1) Gdx.input.vibrate(250);
                if(Data.new_year)     new_year.startSantaFalling();
                // Setting fall_I ends this branch on later frames, so the rocket is no longer
                // drawn once it has left.
                fall_I = true;

                speed = 0;

                mAnim_I.setAnimation(10, AnimatedFrame.AnimationMode.LOOP, -1, new IAnimationEndListener()
                {
                    public void OnEndAnimation()
                    {

                    }
                });
            }
//*****************************************************************************************************
        }
        // --------------------------------------------------------------------------------------------
        // *********************************** буква «I» падает на своё место *********************************************
        if (fall_I && !stop_I){
            speed += 2f;
            // The speed term is doubled, so the letter falls twice as fast as the rocket climbed
            // at the same speed.
            y_I  -= (speed*2*deltaTime);
            batch.draw(mAnim_I.getKeyFrame(deltaTime), x_I, y_I);
            // From this frame on the static image is drawn at exactly 345 and the moving frame
            // stops, hiding any overshoot of the last step.
            if (y_I <= 345){
                stop_I = true;
            }
        }
        if (stop_I){
            batch.draw(res.textureI, x_I, 345);
        }
//*********************************************************************************
        for(int i = 0; i < arrButtons.size(); i++)
        {
            arrButtons.get(i).present(batch, deltaTime);  // отрисовка всех кнопок
        }

//*********************************************************************************
        if (Data.new_year)
        {
            // The lights follow the rocket position, which stays at its start until launch.
            new_year.setPositionLights(x_raketa, y_raketa);
            new_year.present(batch, deltaTime);
        }

        // --------------------------------------- отрисовка попап окна -------------------------------------------------------------
        if(exit_popup.isPopup)
        {
            // Dark backdrop stretched over the whole virtual screen, drawn after the buttons so it
            // covers them while the popup is open.
            batch.draw(res.tBlack_back, 0,0,
                    res.tBlack_back.getRegionWidth()/2,
                    res.tBlack_back.getRegionHeight()/2,
                    MyGdxGame.WinWconst,
                    MyGdxGame.WinHconst,
                    1f,1f,0);
        }

        exit_popup.present(batch, deltaTime); // отрисовка попап окна

// ------------------------------------------ Переходы -----------------------------------------------------------------------------
        if(_timerPerehod) Perehod();
        // Transition frames are drawn last inside the batch, so they cover everything, the popup
        // included.
        if(_timerStartScene) PerehodStart();
        batch.end();
        // The switch happens after batch.end, so this frame's batch is closed first; 0.55 s falls
        // within the last full-cover frame of Perehod, shown from 0.25 to 0.6 s.
        if(_timerPerehod && TimerPerehod > 0.55)
        {
            // Static smoke rates are restored before the next scene starts.
            Smoke.defaultValues();
            if (_play)     {mg.setScene(new MenuScene(mg));}
            if (_settings) {mg.setScene(new Settings_Scene(mg));}
        }
    }

    /**
     * Appends the buttons after every processor already in the multiplexer; it must follow
     * deactivateButtons, since calling it while the buttons are still registered would add them a
     * second time.
     */
    public void activateButtons()
    {
        for(int i = 0; i < arrButtons.size(); i++)
        {
            inputMultiplexer.addProcessor(arrButtons.get(i));  // добавить все кнопки
        }
    }

    public void deactivateButtons()
    {
        for(int i = 0; i < arrButtons.size(); i++)
        {
            inputMultiplexer.removeProcessor(arrButtons.get(i));  // убрать все кнопки
        }
    }

    private void PerehodStart()
    {
        // Plays the frames in the reverse order of Perehod: frame 5 for the first 0.55 s, then
        // frames 4, 3, 2 and 1 for 0.0625 s each, until the flag clears at 0.8 s.
        if (_timerStartScene && TimerStartScene > 0 && TimerStartScene < 0.55)
        {
            batch.draw(res.texturePerehod_5,  0, 0);
        }
        if (_timerStartScene && TimerStartScene > 0.55 && TimerStartScene < 0.6125)
        {
            batch.draw(res.texturePerehod_4,  0, 0);
        }
        if (_timerStartScene && TimerStartScene > 0.6125 && TimerStartScene < 0.675)
        {
            batch.draw(res.texturePerehod_3,  0, 0);
            batch.draw(res.texturePerehod_3_1,  656, 0);
        }
        if (_timerStartScene && TimerStartScene > 0.675 && TimerStartScene < 0.7375)
        {
            batch.draw(res.texturePerehod_2,  0, 0);
        }
        if (_timerStartScene && TimerStartScene > 0.7375 && TimerStartScene < 0.8)
        {
            batch.draw(res.texturePerehod_1,  0, 0);
        }
        if (_timerStartScene && TimerStartScene > 0.8)
        {
            _timerStartScene = false;
        }
    }

    private void Perehod()
    {
        // Frames 1 to 4 for 0.0625 s each, then frame 5 held from 0.25 s to 0.6 s; the scene is
        // replaced at 0.55 s while frame 5 is still showing.
        if (_timerPerehod && TimerPerehod > 0 && TimerPerehod < 0.0625)
        {
            batch.draw(res.texturePerehod_1,  0, 0);

        }
        if (_timerPerehod && TimerPerehod > 0.0625 && TimerPerehod < 0.125)
        {
            batch.draw(res.texturePerehod_2,  0, 0);

        }
        if (_timerPerehod && TimerPerehod > 0.125 && TimerPerehod < 0.1875)
        {
            batch.draw(res.texturePerehod_3,  0, 0);
            batch.draw(res.texturePerehod_3_1,  656, 0);
        }
        if (_timerPerehod && TimerPerehod > 0.1875 && TimerPerehod < 0.25)
        {
            batch.draw(res.texturePerehod_4,  0, 0);
        }
        if (_timerPerehod && TimerPerehod > 0.25 && TimerPerehod < 0.6)
        {
            batch.draw(res.texturePerehod_5,  0, 0);
        }
    }
    //-----------------------------------------------------------



    @Override
    public void pause() {}

    @Override
    public void resume()
    {
    }

    @Override
    public void dispose()
    {
        // The rocket sound may still be playing when the scene is left, so it is stopped here; the
        // batch built in the constructor is released.
        res.sRocket.stop();
        batch.dispose();
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button)
    {
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button)
    {
        // Taps are ignored while the exit popup is open.
        if(!exit_popup.isPopup) // если попап окно не активировано
        {
            // Reads the current pointer through Gdx.input rather than the x and y arguments, then
            // maps it to virtual units as the buttons do.
            x_finger = ((Gdx.input.getX() - MyGdxGame.svX) * MyGdxGame.WinWconst)/MyGdxGame.svW;
            y_finger = MyGdxGame.WinHconst - (((Gdx.input.getY() - MyGdxGame.svY)*MyGdxGame.WinHconst)/MyGdxGame.svH);

            if(RaketaStart.contains(x_finger, y_finger) && _odin_raz)
            {
                _odin_raz = false;
                if(Data._sound == 1 && !stop_I) res.sRocket.play(1);
                _raketaGO = true;
                mAnimRaketa.setAnimation(10, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener()
                {
                    public void OnEndAnimation()
                    {

                    }
                });
            }
        }

        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer)
    {
        return false;
    }

    @Override
    public boolean mouseMoved(int x, int y)
    {
        return false;
    }

    @Override
    public boolean scrolled(int amount)
    {
        return false;
    }

    //=----------------------- кнопка меню ---------------------------------------------
    @Override
    public boolean keyDown(int keycode)
    {
        // BACK and Q act the same: open the popup and remove the buttons from input, or close it
        // and re-add them. The event is reported handled only for these two keys, and BACK arrives
        // here because the constructor asks the platform to catch it.
        boolean handled = false;

        if(keycode == Input.Keys.BACK)  // кнопка назад на андроиде
        {
            if(!exit_popup.isPopup) // если попап окно не активировано
            {
                exit_popup.openPopup(); // открыть попап окно
                deactivateButtons(); // деактивировать кнопки
            }
            else  // если попап окно активировано
            {
                exit_popup.closePopup(); // закрыть попап окно
                activateButtons(); // активировать кнопки
            }
            handled = true;
        }

        if(keycode == Input.Keys.Q)  // клавиша Q на ПК
        {
            if(!exit_popup.isPopup) // если попап окно не активировано
            {
                exit_popup.openPopup(); // открыть попап окно
                deactivateButtons(); // деактивировать кнопки
            }
            else  // если попап окно активировано
            {
                exit_popup.closePopup(); // закрыть попап окно
                activateButtons(); // активировать кнопки
            }
            handled = true;
        }

        return handled;
    }
    //=---------------------------------------------------------------------------------

    @Override
    public boolean keyUp(int keycode)
    {
        return false;
    }

    @Override
    public boolean keyTyped(char character)
    {
        return false;
    }

    @Override
    public Scene setScene(int scene) {
        return  null;
    }

    @Override
    public void read(String data)
    {

    }

    @Override
    public void setItem(int item)
    {
        // Item 111 releases the shared sounds; every other value is ignored.
        if(item == 111)
        {
            res.disposeSound();
        }
    }

    @Override
    public void send(String data)
    {

    }

    @Override
    public void googleMessage(int code, String data)
    {

    }

    @Override
    public InputMultiplexer getMultiplexer()
    {
        // Returns the same multiplexer the constructor installed as the input processor.
        return inputMultiplexer;
    }
}
