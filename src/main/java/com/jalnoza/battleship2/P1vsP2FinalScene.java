/*
 * Shows the end-of-match summary for a two-player game: the battle count, each player's win count
 * and, outside classic mode, the points each player earned this battle next to their totals. The
 * constructor reads the shared match data once and fixes every number's value and position, so
 * later changes to that data are not shown. present() draws the scene each frame and advances two
 * timers through update(): one plays an opening wipe, the other plays a closing wipe after the
 * player asks to leave. On leaving, the player may first get a rating popup, and the next scene is
 * shown once the closing wipe has covered the screen.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class P1vsP2FinalScene extends Scene implements InputProcessor {

	private MyGdxGame mg;
	private Resources res;
	private Data mData;
	private Data_P1vsP2 mData_P1vsP2;
	
	SpriteBatch batch;
	
	Number mNumberBattlesP1vsP2;
	Number mNumberWinnerP1;
	Number mNumberWinnerP2;
	
	InputMultiplexer inputMultiplexer;
	
	private PopupRate mPopupRate;
	/**
	 * True only while this scene has opened the rating popup; the popup callbacks and input
	 * handlers check it so they act on this scene's popup state alone.
	 */
	private boolean isPopupRate = false;
	
	/**
	 * Points earned in this battle; they are drawn only when classic mode is off.
	 */
	private int scoreP1, scoreP2;
	private final int DELTA_X = 90;
	Number mNumberPlus_P1, mNumberPlus_P2, mNumberTotal_P1, mNumberTotal_P2;
	
	public P1vsP2FinalScene(MyGdxGame game) {
		super(game);
		
		mg=game;
		res=mg.getResources();
		mData=mg.getData();
		mData_P1vsP2=mg.getData_P1vsP2();
		batch = new SpriteBatch();
		
		Gdx.input.setInputProcessor(this);
		mNumberBattlesP1vsP2 = new Number(res.textureAtlasCifr);
		mNumberWinnerP1 = new Number(res.textureAtlasCifr);
		mNumberWinnerP2 = new Number(res.textureAtlasCifr);

		inputMultiplexer = new InputMultiplexer();
		// The scene and the rating popup share this one multiplexer, and the scene is added to it
		// first.
		inputMultiplexer.addProcessor(this);
		
		// Clearing this flag lets the rating prompt be offered in this scene unless getRate()
		// already reports true.
		mData._rateSave = false;
		mPopupRate = new PopupRate(res, inputMultiplexer, new IPopup() {
			// Saves the rating flag, closes the popup and opens the listing URL, but does not
			// start leaving the scene.
			@Override public void onYes() { 
				if (isPopupRate && mPopupRate.isPopupOpen()) {
					mData.setRateSave();
					setRateOff();
					mg.actionResolver.openUrl("market://details?id=com.jalnoza.battleship2");
				}
			}
			// Records a declined prompt only if the popup is open. The exit transition starts in
			// every case, so "No" always leads out of the scene.
			@Override public void onNo() { 
				if (isPopupRate && mPopupRate.isPopupOpen()) {
					mData.setRate();
					setRateOff();
				}
				_back = true;
				_timerPerehod = true;
			}
		});
		
		// winner gets 80 points, loser 50
		if (mData_P1vsP2._winP1 == true && mData_P1vsP2._winP2 == false) {
			scoreP1 = 80; 
			scoreP2 = 50;
		}
		// If both win flags are set or neither is, no branch runs and both scores keep their
		// default of 0.
		if (mData_P1vsP2._winP1 == false && mData_P1vsP2._winP2 == true) {
			scoreP2 = 80; 
			scoreP1 = 50;
		}
		
		mNumberPlus_P1 = new Number(res.textureAtlasCifr);
		mNumberPlus_P2 = new Number(res.textureAtlasCifr);
		mNumberTotal_P1 = new Number(res.textureAtlasCifr);
		mNumberTotal_P2 = new Number(res.textureAtlasCifr);
		// Points sit in two columns, x=222 for this battle and x=375 for the total, with rows at
		// y=165 for P1 and y=80 for P2 beside the player labels drawn at y=160 and y=70.
		mNumberPlus_P1.setNumber(scoreP1, 222, 165, 0.45f, Number.AnchorMode.CENTER);
		mNumberPlus_P2.setNumber(scoreP2, 222, 80, 0.45f, Number.AnchorMode.CENTER);
		mNumberTotal_P1.setNumber(mData_P1vsP2.score_p1, 375, 165, 0.45f, Number.AnchorMode.CENTER); 
		mNumberTotal_P2.setNumber(mData_P1vsP2.score_p2, 375, 80, 0.45f, Number.AnchorMode.CENTER);
		
		// Left-anchored at x=190, on rows 423, 366 and 307 next to the labels drawn at y=420, 360
		// and 300.
		mNumberBattlesP1vsP2.setNumber(mData_P1vsP2.battlesP1vsP2, 190, 423, 0.45f, Number.AnchorMode.LEFT);
		mNumberWinnerP1.setNumber(mData_P1vsP2.winnerP1, 190, 366, 0.45f, Number.AnchorMode.LEFT);
		mNumberWinnerP2.setNumber(mData_P1vsP2.winnerP2, 190, 307, 0.45f, Number.AnchorMode.LEFT);
		
		// Input from here on goes through the multiplexer. Catching the back key sends BACK to
		// keyDown instead of letting the platform act on it.
		Gdx.input.setInputProcessor(inputMultiplexer);
		Gdx.input.setCatchBackKey(true);
		
		mg.actionResolver.setVisibleAdvt(true);
		mg.actionResolver.setPositionAdvt(2);
	}
	
	/**
	 * Both timers start at 0. The opening wipe runs from the moment the scene is built, and the
	 * closing wipe starts only once _timerPerehod is set.
	 */
	float TimerStartScene;
	boolean _timerStartScene = true;
	boolean _timerPerehod = false;
	float TimerPerehod = 0;

	boolean _back = false;
	
	@Override
	public void update(float deltaTime) {
		if(_timerStartScene)
			TimerStartScene += deltaTime; 
		if(_timerPerehod)
			TimerPerehod += deltaTime;
	}
	
	@Override
	public void present(float deltaTime) {
		update(deltaTime);
		
		batch.setProjectionMatrix(mg.getCamera().combined);
		batch.begin();
		batch.draw(res.textureBumaga, 0, 0);
		
		if(mData.classic) {
			batch.draw(res.textureFinalP1vsP2, 0, 0);
		}
		else
			batch.draw(res.tBG_Winner, 621, 15);
		
		if (mData_P1vsP2._winP1 == true && mData_P1vsP2._winP2 == false)
			batch.draw(res.textureP1Wins, 350, 390);
		
		if (mData_P1vsP2._winP1 == false && mData_P1vsP2._winP2 == true)
			batch.draw(res.textureP2Wins, 350, 390);
		
		batch.draw(res.textureBattles, 10, 420);
		mNumberBattlesP1vsP2.present(batch, deltaTime);
		batch.draw(res.textureP1Statisic, 10, 360);
        batch.draw(res.tPoints_statistic, res.textureP1Statisic.getRegionWidth() - 5, 368);
        mNumberWinnerP1.present(batch, deltaTime);
        batch.draw(res.textureP2Statisic, 10, 300);
        batch.draw(res.tPoints_statistic, res.textureP2Statisic.getRegionWidth() - 5, 308);
		mNumberWinnerP2.present(batch, deltaTime);

		// The points table appears only in non-classic mode, with P1 and P2 labels redrawn at the
		// table's rows.
		if (!mData.classic) {
			batch.draw(res.tTable_1, 100, 60);
			batch.draw(res.textureP1Statisic, 10, 160);
			batch.draw(res.textureP2Statisic, 10, 70);

			batch.draw(res.texturePlus, 203, 245);
			batch.draw(res.textureBaks_low, 223, 245);
			batch.draw(res.textureTotal, 323, 245);

			mNumberPlus_P1.present(batch, deltaTime);
			mNumberPlus_P2.present(batch, deltaTime);
			mNumberTotal_P1.present(batch, deltaTime);
			mNumberTotal_P2.present(batch, deltaTime);
		}
		
		if (_timerPerehod == true) 
			Perehod();
		if (_timerStartScene == true) 
			PerehodStart();
		
		mPopupRate.present(batch, deltaTime);
		
		batch.end();
		
		// The switch comes after batch.end() so begin and end stay paired. At TimerPerehod > 0.55,
		// Perehod is drawing frame 5, which it holds from 0.25 to 0.6 s, so the scene changes
		// while the screen is covered.
		if (_timerPerehod == true && TimerPerehod > 0.55 && _back == true) 
			mg.setScene(new ArrOfSh_P1_Scene(mg));
	}
	
	/**
	 * Plays the wipe frames 5 down to 1: frame 5 from 0 to 0.55 s, then one frame every 0.0625 s
	 * until 0.8 s. At that point the flag is cleared, which also stops update() from counting.
	 */
	private void PerehodStart() {
		if(_timerStartScene == true && TimerStartScene > 0 && TimerStartScene < 0.55)
			batch.draw(res.texturePerehod_5, 0, 0);
		
		if(_timerStartScene == true && TimerStartScene > 0.55 && TimerStartScene < 0.6125)
			batch.draw(res.texturePerehod_4, 0, 0);
		
		if(_timerStartScene == true && TimerStartScene > 0.6125 && TimerStartScene < 0.675)
		{
			batch.draw(res.texturePerehod_3, 0, 0);
			batch.draw(res.texturePerehod_3_1, 656, 0);
		}
		
		if(_timerStartScene == true && TimerStartScene > 0.675 && TimerStartScene < 0.7375)
			batch.draw(res.texturePerehod_2, 0, 0);
		
		if(_timerStartScene == true && TimerStartScene > 0.7375 && TimerStartScene < 0.8)
			batch.draw(res.texturePerehod_1, 0, 0);
		
		if(_timerStartScene == true && TimerStartScene > 0.8)
			_timerStartScene = false;		
	}

	/**
	 * Plays the wipe frames 1 up to 5, one every 0.0625 s until 0.25 s, then holds frame 5 until
	 * 0.6 s, which is longer than the 0.55 s switch point in present().
	 */
	private void Perehod() {
		if(_timerPerehod == true && TimerPerehod > 0 && TimerPerehod < 0.0625)
			batch.draw(res.texturePerehod_1, 0, 0);
		
		if(_timerPerehod == true && TimerPerehod > 0.0625 && TimerPerehod < 0.125)
			batch.draw(res.texturePerehod_2, 0, 0);
		
		if(_timerPerehod == true && TimerPerehod > 0.125 && TimerPerehod < 0.1875)
		{
			batch.draw(res.texturePerehod_3, 0, 0);
			batch.draw(res.texturePerehod_3_1, 656, 0);
		}
		
		if(_timerPerehod == true && TimerPerehod > 0.1875 && TimerPerehod < 0.25)
			batch.draw(res.texturePerehod_4, 0, 0);
		
		if(_timerPerehod == true && TimerPerehod > 0.25 && TimerPerehod < 0.6)
			batch.draw(res.texturePerehod_5, 0, 0);
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
    	if (!isPopupRate) {
    		if (mData.getRate() == false && mData._rateSave == false)  
    			setRateOn();
    		else {
    			_back = true;
				_timerPerehod = true;
    		}
    	}
		return false;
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
	public boolean keyDown(int keycode) {
    	if (keycode == Keys.BACK) 
    		if (mData.getRate() == false && mData._rateSave == false) {  
        		if (isPopupRate) {
        			mData.setRate();
        			setRateOff();
        		}
        		else
        			setRateOn();
    		}
    		else {
				_back = true;
				_timerPerehod = true;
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
	public Scene setScene(int scene) { return null; }

	@Override
	public void read(String message) { }

	public void setRateOn() {
		// Sets the flag before opening the popup so the callbacks see it as this scene's popup.
		isPopupRate = true;
		mPopupRate.openPopup();
	}

	public void setRateOff() {
		isPopupRate = false;
		mPopupRate.closePopup();
	}

	@Override
	public void create() {
	}

	@Override
	public InputMultiplexer getMultiplexer() {
		return inputMultiplexer;
	}
	
	@Override
	public void send(String message) { }

	@Override
	public void setItem(int item) { }

	@Override
	public void googleMessage(int code, String data) { }

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}
}
