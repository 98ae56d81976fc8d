/*
 * Draws the losing screen after a match against the computer: a game-over background, battle
 * statistics and, outside classic mode, a table of the points given for the chosen difficulty. The
 * constructor fixes those points from mData.AI and loads them and the stored totals into Number
 * widgets. present() draws them each frame and runs an opening overlay animation. A touch release
 * or the back key starts an outgoing animation. Once that has run past 0.55 s, the game moves to
 * Arrangement_of_ships_Scene.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class GameOverScene extends Scene implements InputProcessor
{
	
	/**
	 * Runs while _timerStartScene is true; it drives the opening overlay and stops after 0.8 s.
	 */
	float TimerStartScene = 0;
	boolean _timerStartScene = true;
	/**
	 * _timerPerehod and _back are always set together here, so every outgoing transition ends in
	 * the same scene.
	 */
	boolean _timerPerehod = false;
	float TimerPerehod = 0;
	boolean _back = false;

	private MyGdxGame mg;
    private Resources res;
    private Data mData;

    SpriteBatch batch;
    
    //number
    Number mNumberBattles, mNumberI_win, mNumberWinPC, mNumberPlus, mNumberPlusMy, mNumberTotalMy, mNumberTotalAndr;
 
    //input
    InputMultiplexer inputMultiplexer;
    
    //score
    private int score, scorePC;
    
    //*************************************************************************************************************//
    //								BEGIN
    //*************************************************************************************************************//

	public GameOverScene(MyGdxGame game)
    {
		super(game);
		
    	mg = game;
        res = mg.getResources();
        mData = mg.getData();
               
        batch = new SpriteBatch();
        Gdx.input.setInputProcessor(this);
        
        //score кол-во пунктов начисляется АНДРОИДУ
        if(mData.AI == 1) 
        {
    		score = 40;
    		scorePC = 70;
        }
    	if(mData.AI == 2) 
    	{
    		score = 50;
    		scorePC = 80;
    	}
    	if(mData.AI == 3) 
    	{
    		score = 60;
    		scorePC = 100;
    	}
    	
    	mNumberBattles = new Number(res.textureAtlasCifr);
	    mNumberI_win = new Number(res.textureAtlasCifr);
	    mNumberWinPC = new Number(res.textureAtlasCifr);
    	
    	mNumberPlus = new Number(res.textureAtlasCifr);
    	mNumberPlusMy = new Number(res.textureAtlasCifr);
    	mNumberTotalMy = new Number(res.textureAtlasCifr);   	
    	mNumberTotalAndr = new Number(res.textureAtlasCifr);   	
    	
    	
      //input multiplexer
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);
        
        //включаем input Multiplexer
        Gdx.input.setInputProcessor(inputMultiplexer);
        
	    // The statistics come straight from the counts stored in mData.
	    mNumberBattles.setNumber(mData.battles, 190, 423, 0.45f, Number.AnchorMode.LEFT);
	    mNumberI_win.setNumber(mData.i_win, 65, 367, 0.45f, Number.AnchorMode.LEFT);
	    mNumberWinPC.setNumber(mData.winPC, 65, 309, 0.45f, Number.AnchorMode.LEFT);
	    
	    // The computer's row sits at y 80 and the player's at y 165. The totals show mData.score
	    // and mData.scorePC as stored, without this round's points added.
	    mNumberPlus.setNumber(scorePC, 132 ,80, 0.45f, Number.AnchorMode.CENTER);
	    mNumberPlusMy.setNumber(score, 132 ,165, 0.45f, Number.AnchorMode.CENTER);
	    mNumberTotalMy.setNumber(mData.score ,285 ,165, 0.45f, Number.AnchorMode.CENTER);
	    mNumberTotalAndr.setNumber(mData.scorePC ,285 ,80, 0.45f, Number.AnchorMode.CENTER);
    	
        mg.actionResolver.setPositionAdvt(2);
    }

	@Override
	public void create(){}

	@Override
	public void pause(){}

	@Override
	public void resume(){}

	@Override
	public void dispose(){batch.dispose();}
	
	@Override
	public Scene setScene(int scene){
		return null;
	}
	
	/**
	 * Each timer advances only while its flag is set; present calls this once per frame before
	 * drawing.
	 */
	@Override
	public void update(float deltaTime)
	{
		//запуск таймера для включения перехода
		if(_timerStartScene == true)
		TimerStartScene = TimerStartScene + deltaTime;
    	
    	//запуск таймера для включения перехода
		if(_timerPerehod == true)
    	TimerPerehod = TimerPerehod + deltaTime;
    }

	@Override
	public void present(float deltaTime)
    {
    	update(deltaTime);
    	
    	batch.setProjectionMatrix(mg.getCamera().combined);
    	batch.begin();
    	
    	
    	batch.draw(res.textureBumaga, 0, 0);
    	
    	// The game-over art is drawn in both classic and non-classic mode.
    	batch.draw(res.textureGameOver, 0, 0);
    	
    	//статистика
    	//надпись игра окончена
    	batch.draw(res.tGameOverText, 330, 390);
    	
        //надпись батл
        batch.draw(res.textureBattles, 10, 420);
        mNumberBattles.present(batch,deltaTime);
 	  
    	batch.draw(res.textureI_win, 15, 360);
    	batch.draw(res.tPoints_statistic, res.textureI_win.getRegionWidth() - 5, 368);
        mNumberI_win.present(batch,deltaTime);
        
    	batch.draw(res.textureWinPC, 5, 300);
    	batch.draw(res.tPoints_statistic, res.textureI_win.getRegionWidth() - 5, 312);
        mNumberWinPC.present(batch,deltaTime);
    	//

    	if(!mData.classic) 
    	{
    		//таблица заработанных очков
    		batch.draw(res.tTable_1, 10 , 60);
    		
    		//ты и противник
    		batch.draw(res.textureI_win, 20, 160);
    		batch.draw(res.textureWinPC, 10, 70);
    		
    		//заголовки
    		batch.draw(res.texturePlus, 113.0f, 245);
    		batch.draw(res.textureBaks_low, 133.0f, 245);
    		batch.draw(res.textureTotal, 233.0f, 245);
    		
    		//score
    		mNumberPlus.present(batch,deltaTime);
    		mNumberPlusMy.present(batch,deltaTime);
    		mNumberTotalMy.present(batch,deltaTime);   	
    		mNumberTotalAndr.present(batch,deltaTime);
    	}
    	//
    	
		//перехода запуск
		if(_timerPerehod ==true) Perehod();
		if(_timerStartScene == true) PerehodStart();
		
    	batch.end();
    	
    	//если переход отработал, то включаем другую сцену
    	if(_timerPerehod ==true && TimerPerehod > 0.55) 
    	if(_back == true) mg.setScene(new Arrangement_of_ships_Scene(mg));
    	
	}
	
	/**
	 * Opening overlay: frame 5 until 0.55 s, then frames 4, 3 (with 3_1 at x 656), 2 and 1 for
	 * 0.0625 s each; the flag is cleared after 0.8 s.
	 */
	private void PerehodStart()
	{
		if(_timerStartScene == true && TimerStartScene > 0.00 && TimerStartScene < 0.550) //5
    	batch.draw(res.texturePerehod_5, 0, 0);
    	if(_timerStartScene == true && TimerStartScene > 0.550 && TimerStartScene < 0.6125) //4
    	batch.draw(res.texturePerehod_4, 0, 0); 
    	if(_timerStartScene == true && TimerStartScene > 0.6125 && TimerStartScene < 0.675) //3 и 3_1
    	{
    		batch.draw(res.texturePerehod_3, 0, 0); 
    		batch.draw(res.texturePerehod_3_1, 656, 0);
    	}
    	if(_timerStartScene == true && TimerStartScene > 0.675 && TimerStartScene < 0.7375) //2
    	batch.draw(res.texturePerehod_2, 0, 0);
    	if(_timerStartScene == true && TimerStartScene > 0.7375 && TimerStartScene < 0.8) //1
    	batch.draw(res.texturePerehod_1, 0, 0);
    	if(_timerStartScene == true && TimerStartScene > 0.8) _timerStartScene = false;
	}
	
	/**
	 * Outgoing overlay in reverse order, 1 to 5, each for 0.0625 s, with frame 5 held from 0.25 s
	 * to 0.6 s.
	 */
	private void Perehod()
	{
		if(_timerPerehod == true && TimerPerehod > 0.00 && TimerPerehod < 0.0625) //1
    	batch.draw(res.texturePerehod_1, 0, 0);
    	if(_timerPerehod == true && TimerPerehod > 0.0625 && TimerPerehod < 0.125) //2
    	batch.draw(res.texturePerehod_2, 0, 0); 
    	if(_timerPerehod == true && TimerPerehod > 0.125 && TimerPerehod < 0.1875) //3 и 3_1
    	{
    		batch.draw(res.texturePerehod_3, 0, 0); 
    		batch.draw(res.texturePerehod_3_1, 656, 0);
    	}
    	if(_timerPerehod == true && TimerPerehod > 0.1875 && TimerPerehod < 0.25) //4
    	batch.draw(res.texturePerehod_4, 0, 0);
    	if(_timerPerehod == true && TimerPerehod > 0.25 && TimerPerehod < 0.6) //5
    	batch.draw(res.texturePerehod_5, 0, 0);
	}
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) 
	{
		return false;
	}
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) 
	{
		// A release anywhere leaves the scene; returning false marks the event as not handled.
		_back = true;
        _timerPerehod = true; //то включаем перход!	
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
    public boolean keyDown(int keycode) 
    {
    	if (keycode == Keys.BACK) 
		{
        	// The Android back key does the same as a touch release.
        	_timerPerehod = true; 
        	_back = true;
		}
        return false;
    }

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
	public boolean scrolled(int amount) 
	{
		return false;
	}
	
	//blutooth
	@Override
	public void read(String data)
	{	
		
	}
	
	/**
	 * The Bluetooth and Google callbacks here do nothing, so this scene reacts only to local
	 * input.
	 */
	@Override
	public void send(String data)
	{
	}
	
	@Override
	public void setItem(int item){}
	//blutooth
	
	@Override
	public void googleMessage(int code, String data)
	{

	}

   @Override
   public InputMultiplexer getMultiplexer()
   {
	   // Holds only this scene as a processor.
	   return inputMultiplexer;
   }
}
