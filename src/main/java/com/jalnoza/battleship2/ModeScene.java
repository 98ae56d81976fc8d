/*
 * Lets the player pick classic or advanced mode, then opens the scene that matches the opponent
 * type already set in Data. The constructor puts the scene itself first in an InputMultiplexer,
 * followed by the three buttons. The scene's handlers always return false, so each touch also
 * reaches the buttons. Each frame, present advances the timers, draws the menu, the rocket and the
 * falling letter, then the buttons and the transition overlays. A button or the back key starts
 * the closing timer, and present switches scenes once that timer passes 0.55 s.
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

public class ModeScene extends Scene implements InputProcessor
{
    Locale locale;
	boolean _timerStartScene = true;
	float TimerStartScene = 0;
	private float x_finger, y_finger;

    private float x_raketa = 590;
    /**
     * Works out to 208, the same spot where the static rocket is drawn, so the animated rocket
     * starts exactly where the still one stood.
     */
    private float y_raketa = 300 - 15 - 77;
    private boolean _raketaGO = false;
    private float speed = 0;
    private boolean fall_I = false;//падение I
    private boolean stop_I = false;

    boolean _one = true;
	boolean _timerPerehod = false;
	float TimerPerehod=0;
    /**
     * The letter starts above the top of the screen and falls to y 345.
     */
    float x_I = 873 - 176, y_I = 830;

	boolean _classic = false, _advanced = false, _back = false;

    /**
     * Is cleared on the first tap inside RaketaStart, so each scene instance launches the rocket
     * only once.
     */
    private boolean _odin_raz = true;

	private MyGdxGame mg;
	private Data mData;
	private Data_P1vsP2 mData_P1vsP2;
	private Resources res;
	SpriteBatch batch;
	private NewYear new_year;
    private AnimatedFrame mAnimRaketa;
    private AnimatedFrame mAnim_I;
    private Rectangle RaketaStart;
    InputMultiplexer inputMultiplexer;
    private ArrayList<Button> arrButtons;
    private Button buttonBack;
    private Button buttonAdvanced;
    private Button buttonClassic;
	
	public ModeScene(MyGdxGame game)
	{
		super(game);
		mg = game;
		mData = mg.getData();
		mData_P1vsP2=mg.getData_P1vsP2();
		res = mg.getResources();
        
        batch = new SpriteBatch();
		Gdx.input.setInputProcessor(this);

		if(mData.new_year)
        	new_year = new NewYear(mg);
        mAnimRaketa = new AnimatedFrame(res.textureAtlasRaketa);
        mAnim_I = new AnimatedFrame(res.textureAtlas_I);
        // touch area that launches the rocket
        RaketaStart = new Rectangle(0, 330, MyGdxGame.WinWconst, 129);
        inputMultiplexer = new InputMultiplexer();
        // Because touchUp and keyDown return false, the multiplexer passes every event on to the
        // buttons as well.
        inputMultiplexer.addProcessor(this);
        arrButtons = new ArrayList<Button>();

        // Starts the closing transition and sets _back, so present returns to MenuScene once the
        // transition ends.
        buttonBack = new Button(res.textureBack[0], res.textureBack[1], res.sButton_0, null, 5, 520, 0, 0, 0, 0, new IButton() {
            public void onTouthUp() {
                _timerPerehod = true;
                mData._posleLOGO = false;
                _back = true;
            }

            public void onTouthDown() {

            }

            public void onTouthMoved() {

            }
        });
        arrButtons.add(buttonBack);
        inputMultiplexer.addProcessor(buttonBack);

        buttonAdvanced = new Button(res.textureAdvanced[0], res.textureAdvanced[1], res.sButton_0, null, 290, 200, 0, 0, 0, 0, new IButton() {
            public void onTouthUp() {
                _timerPerehod = true;
                _advanced = true;
                mData.classic = false;

                // Advanced is stored as mode 2 and classic as mode 1. VARIANT copies MODE, and
                // online battles also send the mode to googleResolver.
                Data.MODE = 2;
                Data.VARIANT = Data.MODE;
                if(mData._onlineBattle) {
                    mg.googleResolver.setMode(Data.MODE);
                }
            }

            public void onTouthDown() {

            }

            public void onTouthMoved() {

            }
        });
        arrButtons.add(buttonAdvanced);
        inputMultiplexer.addProcessor(buttonAdvanced);

        buttonClassic = new Button(res.textureClassic[0], res.textureClassic[1], res.sButton_0, null, 290, 90, 0, 0, 0, 0, new IButton() {
            public void onTouthUp() {
                _timerPerehod = true;
                _classic = true;
                mData.classic = true;

                Data.MODE = 1;
                Data.VARIANT = Data.MODE;
                if(mData._onlineBattle) {
                    mg.googleResolver.setMode(Data.MODE);
                }
            }

            public void onTouthDown() {

            }

            public void onTouthMoved() {

            }
        });
        arrButtons.add(buttonClassic);
        inputMultiplexer.addProcessor(buttonClassic);

        Gdx.input.setInputProcessor(inputMultiplexer);
        mg.actionResolver.initAdvt();
        mg.actionResolver.setVisibleAdvt(true);
        mg.actionResolver.setPositionAdvt(1);

	}
	
	@Override
	public void create()
	{
	}
	
	@Override
	public void update(float deltaTime)
	{
		// Each timer grows only while its flag is set. TimerPerehod stays at 0 until a button or
		// the back key sets _timerPerehod.
		if(_timerPerehod)
		TimerPerehod +=deltaTime;//условие для перехода

		if(_timerStartScene)
		TimerStartScene+=deltaTime;
    }
	
	@Override
	public void present(float deltaTime)
	{
		// Timers advance before drawing, so the overlays below use this frame's elapsed time.
		update(deltaTime);
		batch.setProjectionMatrix(mg.getCamera().combined);
		
		batch.begin();
		batch.draw(res.textureBumaga, 0, 0);
        batch.draw(res.textureStartMenuFon,0 ,0);
        batch.draw(res.tBattleship_img, 140, 255);//надпись

        if(!_raketaGO)
        batch.draw(res.textureRaketa, 590, 300 - 15 - 77);

        if(_raketaGO && !fall_I) {

            // Speed grows by 2 every frame, whatever deltaTime is, and x moves at half the rate of
            // y, so the rocket climbs up and to the right. At 60 fps after 30 frames, speed is 60,
            // so y rises by 1 and x by 0.5 in that frame.
            speed += 2;
            x_raketa += 0.5 * speed * deltaTime;
            y_raketa += speed * deltaTime;
            batch.draw(mAnimRaketa.getKeyFrame(deltaTime), x_raketa, y_raketa);

            // Runs once: setting fall_I ends this branch. Resetting speed makes the letter start
            // its fall from rest.
            if(y_raketa > MyGdxGame.WinHconst) {
                if(Data._sound == 1) {
                    res.sRocket.stop();
                    res.sRanen.play(1);
                }
                if(mData._vibro==1)
                    Gdx.input.vibrate(250);

                if(mData.new_year)
                    new_year.startSantaFalling();

                fall_I = true;
                speed = 0;

                mAnim_I.setAnimation(10, AnimatedFrame.AnimationMode.LOOP, -1, new IAnimationEndListener() {
                    public void OnEndAnimation() {

                    }
                });
            }
        }
        if(fall_I && !stop_I) {
            speed += 2;
            // The letter drops at twice the current speed, covering 485 units from 830 down to
            // 345.
            y_I -= speed * 2 * deltaTime;
            batch.draw(mAnim_I.getKeyFrame(deltaTime), x_I, y_I);
            // The last step can overshoot below 345, but the stop_I branch then always draws the
            // letter at exactly 345.
            if(y_I <= 345) {
                stop_I = true;
            }
        }
        if(stop_I) {
            batch.draw(res.textureI, x_I, 345);

        }

        // Buttons are drawn after the rocket and the letter, so they stay on top of them.
        for(int i = 0; i < arrButtons.size(); i++) {
            arrButtons.get(i).present(batch, deltaTime);
        }
        if(mData.new_year) {
            // The lights follow the rocket. They keep its last position once it stops moving after
            // leaving the screen.
            new_year.setPositionLights(x_raketa, y_raketa);
            new_year.present(batch, deltaTime);
        }

		// The overlays are drawn last inside the batch, so they cover the whole scene.
		if(_timerPerehod)
		Perehod();
		//условие для перехода на след сцену
		
		if(_timerStartScene)
		PerehodStart();
		batch.end();

		// The switch happens while Perehod is still showing texturePerehod_5, which covers the
		// screen from 0.25 s to 0.6 s.
		if(_timerPerehod && TimerPerehod>0.55){
			Smoke.defaultValues();

		if(_back){
			if(mData.vs_android==true)
				mg.setScene(new MenuScene(mg));
				else
				mg.setScene(new MenuScene(mg));
		}
			
		// The opponent flags are checked in order. If more than one is true, the last setScene
		// call wins.
		if(_classic==true || _advanced==true)
		{
			if(mData.vs_android==true)
			mg.setScene(new Arrangement_of_ships_Scene(mg));
			if(mData.player1_vs_player2==true)
            {
            	// The two-player data is reset before player one arranges ships.
            	mData_P1vsP2.reset_p1_vs_p2();
                mg.setScene(new ArrOfSh_P1_Scene(mg));
            }
			if(mData.battle_bluetooth==true)
                mg.setScene(new BluetoothScene(mg));
			if(mData.battle_online==true) {
                mg.setScene(new Online_Mode_Scene(mg));
            }
        }

		}
	}

	/**
	 * Plays the transition frames in reverse order: frame 5 until 0.55 s, then 4, 3, 2 and 1 for
	 * 0.0625 s each. After 0.8 s the flag is cleared, which also stops the timer in update. The
	 * bounds are strict, so a frame landing exactly on a boundary such as 0.55 draws no overlay.
	 */
	private void PerehodStart() {
	if(_timerStartScene==true && TimerStartScene>0    && TimerStartScene<0.55 )
		batch.draw(res.texturePerehod_5, 0, 0);
		
	if(_timerStartScene==true && TimerStartScene>0.55  && TimerStartScene<0.6125 )
		batch.draw(res.texturePerehod_4, 0, 0);
		
	if(_timerStartScene==true && TimerStartScene>0.6125  && TimerStartScene<0.675 )
	{	batch.draw(res.texturePerehod_3, 0, 0);
		batch.draw(res.texturePerehod_3_1, 656, 0);
	}
		
	if(_timerStartScene==true && TimerStartScene>0.675 && TimerStartScene<0.7375 )
		batch.draw(res.texturePerehod_2, 0, 0);
		
	if(_timerStartScene==true && TimerStartScene>0.7375 && TimerStartScene<0.8 )
		batch.draw(res.texturePerehod_1, 0, 0);
		
	if(_timerStartScene==true && TimerStartScene>0.8)
	_timerStartScene=false;
	}
	
/**
 * Plays frames 1 to 4 for 0.0625 s each, then holds frame 5 from 0.25 s to 0.6 s. For example, at
 * 0.1 s frame 2 is drawn.
 */
private void Perehod() 
{
	if(_timerPerehod==true && TimerPerehod>0 && TimerPerehod<0.0625 )
		batch.draw(res.texturePerehod_1, 0, 0);
	if(_timerPerehod==true && TimerPerehod>0.0625 && TimerPerehod<0.125 )
		batch.draw(res.texturePerehod_2, 0, 0);
	if(_timerPerehod==true && TimerPerehod>0.125 && TimerPerehod<0.1875 )
	{ 	batch.draw(res.texturePerehod_3, 0, 0);
		batch.draw(res.texturePerehod_3_1, 656, 0);
	}
	
	if(_timerPerehod==true && TimerPerehod>0.1875 && TimerPerehod<0.25 )
		batch.draw(res.texturePerehod_4, 0, 0);
	if(_timerPerehod==true && TimerPerehod>0.25 && TimerPerehod<0.6 )
		batch.draw(res.texturePerehod_5, 0, 0);
}
	@Override
	public void pause()
	{

	}
	
	@Override
	public void resume()
	{

	}
		
	@Override
	public void dispose()
	{
        // Stops the rocket sound so it does not keep playing after the scene is replaced.
        res.sRocket.stop();
        batch.dispose();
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
        // Sounds are released only when item equals 111; any other value does nothing.
        if(item == 111) {
            res.disposeSound();
        }
    }

    @Override
    public void send(String data) {

    }

    @Override
    public void googleMessage(int code, String message) {

    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {

        // Turns screen pixels into world units by removing the viewport offset and scaling by
        // world size over viewport size. The y value is flipped because screen y grows downward.
        // It reads Gdx.input rather than the x and y parameters.
        x_finger = (Gdx.input.getX() - MyGdxGame.svX) * MyGdxGame.WinWconst / MyGdxGame.svW;
        y_finger = MyGdxGame.WinHconst - (Gdx.input.getY() - MyGdxGame.svY) * MyGdxGame.WinHconst / MyGdxGame.svH;

        // Requires the unused launch flag, so later taps on the band are ignored.
        if(RaketaStart.contains(x_finger, y_finger) && _odin_raz) {
            _odin_raz = false;
            if(Data._sound == 1 && !stop_I) {
                res.sRocket.play(1);
            }
            _raketaGO = true;

            mAnimRaketa.setAnimation(10, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
                public void OnEndAnimation() {

                }
            });
        }
        // Returns false so the same release still reaches the buttons behind this processor.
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
    public boolean mouseMoved(int x, int y) {
        return false;
    }

    @Override
    public boolean keyDown(int keycode)
    {
        // The back key does the same as the back button.
        if(keycode==Input.Keys.BACK)
        {
            _timerPerehod =true;
            mData._posleLOGO =false;
            _back=true;
        }

        // Returns false so other processors still see the key.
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
    public InputMultiplexer getMultiplexer() {
        // Returns the multiplexer holding this scene followed by the back, advanced and classic
        // buttons.
        return inputMultiplexer;
    }
}
