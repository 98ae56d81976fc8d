/*
 * Ends a two-player match, either over Bluetooth or online, by drawing a result screen from the
 * shared Data and Data_bluetooth objects. The constructor reads the result flags once to fix the
 * round's points and fill the labels and Number widgets. present() then draws a background for the
 * result, the battle statistics and, outside classic mode, a table of points. A touch release, the
 * back key or a remote message sets _timerPerehod. Once that timer passes 0.55 s, present() hands
 * control to the next scene. The mode and the flags decide which scene comes next.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

public class FinalScene_P2 extends Scene implements InputProcessor
{	
	/**
	 * Counts seconds for the opening overlay while _timerStartScene is true; PerehodStart clears
	 * the flag once this passes 0.8.
	 */
	float TimerStartScene = 0;
	boolean _timerStartScene = true;
	/**
	 * Set by a touch release, the back key or a remote message; after that TimerPerehod grows each
	 * frame until the scene switch.
	 */
	boolean _timerPerehod = false;
	float TimerPerehod = 0;
	/**
	 * Chooses the destination: true leads to ArrOfSh_P2_Scene, otherwise only mData._back_in_menu
	 * causes a switch.
	 */
	boolean _back = false;
	/**
	 * Horizontal offset for the points table and its numbers; the constructor sets it by battle
	 * mode.
	 */
	private int DELTA_X = 90; 

	private MyGdxGame mg;
    private Resources res;
    private Data mData;
    private Data_bluetooth mData_bluetooth;

    SpriteBatch batch;
    
	//string
	private Label textMyName, textOpponentName, textMyName_2, textOpponentName_2;
    
	//number
    Number mNumberBattles, mNumberYou, mNumberOpponent, mNumberPlus_P1, mNumberPlus_P2, mNumberTotal_P1, mNumberTotal_P2;
    
    //input
    InputMultiplexer inputMultiplexer;
        
    //score
    private int scoreP1, scoreP2;
    
    //*************************************************************************************************************//
    //								BEGIN
    //*************************************************************************************************************//

	public FinalScene_P2(MyGdxGame game)
    {
		super(game);
       
    	mg = game;
        res = mg.getResources();
        mData = mg.getData();
        mData_bluetooth = mg.getData_bluetooth();
        
        mData._next = false;
               
        batch = new SpriteBatch();
        // Until the multiplexer replaces it at the end of the constructor, input goes straight to
        // this scene.
        Gdx.input.setInputProcessor(this);
        
        // Bluetooth keeps 90, so the plus column sits at 90 + 132 = 222; the online layout uses
        // 270, putting it at 402 to leave room for the name labels on the left.
        if(mData._bluetoothBattle == true) DELTA_X = 90; else DELTA_X = 270;
       
    	//text 
        Label.LabelStyle style1 = new Label.LabelStyle(mg.getFont(1), new Color(0.004f, 0.0275f, 0.619f,1)); //синий
        
        //blu
    	textMyName = new Label("", style1);
    	textMyName.setPosition(30, 390);
    	textMyName.setAlignment(Align.left, Align.center);
    	// Text is set only here, so later changes to the name or win counts are not shown; the
    	// local nickname pairs with winnerP2 and the opponent with winnerP1.
    	textMyName.setText(""+mData.NICKNAME+" : " + mData_bluetooth.winnerP2);
    	
    	textOpponentName = new Label("", style1);
    	textOpponentName.setPosition(30, 335);
    	textOpponentName.setAlignment(Align.left, Align.center);
    	textOpponentName.setText(""+mData.OPPONENT_NAME+" : " + mData_bluetooth.winnerP1);
    	//
    	
    	//blu 2
    	textMyName_2 = new Label("", style1);
    	// Right-aligned at x 345 so the names end before the table; drawn only in online mode.
    	textMyName_2.setPosition(345, 188);
    	textMyName_2.setAlignment(Align.right, Align.center);
    	textMyName_2.setText(mData.NICKNAME);
    	
    	textOpponentName_2 = new Label("", style1);
    	textOpponentName_2.setPosition(345, 103);
    	textOpponentName_2.setAlignment(Align.right, Align.center);
    	textOpponentName_2.setText(mData.OPPONENT_NAME);
    	//
    	
    	mNumberBattles = new Number(res.textureAtlasCifr);
    	mNumberYou = new Number(res.textureAtlasCifr);
    	mNumberOpponent = new Number(res.textureAtlasCifr);
    	
    	//input multiplexer
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);
        
        mData._next = false;
        
    	mNumberPlus_P1 = new Number(res.textureAtlasCifr);
    	mNumberPlus_P2 = new Number(res.textureAtlasCifr);
    	mNumberTotal_P1 = new Number(res.textureAtlasCifr);
    	mNumberTotal_P2 = new Number(res.textureAtlasCifr);
    	
    	//start score
		if (mData_bluetooth._winP1 == true && mData_bluetooth._winP2 == false)
		{
			scoreP1 = 80;
			scoreP2 = 50;
		}	
		
		if (mData_bluetooth._winP1 == false && mData_bluetooth._winP2 == true)
		{
			scoreP2 = 80;
			scoreP1 = 50;
		}
		
		//score game
        mNumberPlus_P1.setNumber(scoreP1, DELTA_X + 132 ,80, 0.45f, Number.AnchorMode.CENTER);
       	mNumberPlus_P2.setNumber(scoreP2, DELTA_X + 132 ,165, 0.45f, Number.AnchorMode.CENTER);
       	// P1's total adds this round's points to score_p1, so score_p1 = 200 with a P1 win shows
       	// 280; P2's total shows score_p2 as stored.
       	mNumberTotal_P1.setNumber( mData_bluetooth.score_p1 + scoreP1 ,DELTA_X + 285 ,80, 0.45f, Number.AnchorMode.CENTER);
       	mNumberTotal_P2.setNumber( mData_bluetooth.score_p2 ,DELTA_X + 285 ,165, 0.45f, Number.AnchorMode.CENTER);
        	
        //statistic
        mNumberBattles.setNumber(mData_bluetooth.battlesP1vsP2, 190, 423, 0.45f, Number.AnchorMode.LEFT);
        mNumberYou.setNumber(mData_bluetooth.winnerP2, 100, 366, 0.45f, Number.AnchorMode.LEFT);
        mNumberOpponent.setNumber(mData_bluetooth.winnerP1, 190, 307, 0.45f, Number.AnchorMode.LEFT);
		//
	       
        //включаем input Multiplexer
        Gdx.input.setInputProcessor(inputMultiplexer);
        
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
	
	/**
	 * Returns null; scene changes go through mg.setScene in present instead.
	 */
	@Override
	public Scene setScene(int scene){
		return null;
	}
	
	/**
	 * Each timer advances only while its flag is set, by the frame time that present passes in.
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
    	// Timers advance before drawing, so the overlay frame chosen matches this frame's elapsed
    	// time.
    	update(deltaTime);
    	
    	batch.setProjectionMatrix(mg.getCamera().combined);
    	batch.begin();
    	
    	//bakgr
    	batch.draw(res.textureBumaga, 0, 0);
    	
    	// When _winP2 alone is set, the winner art is drawn: full screen in classic mode,
    	// otherwise the tBG_Winner image at x 621. When _winP1 alone is set, the game-over art is
    	// drawn; when both flags are equal, neither is drawn.
    	if(mData_bluetooth._winP1 == false && mData_bluetooth._winP2 == true)
    	{
	    	if(mData.classic) {
	    		batch.draw(res.textureWinner, 0, 0);
	    	} else {
	    		batch.draw(res.tBG_Winner, 621, 15);
	    	}
			//надпись победитель
	    	batch.draw(res.tWinnerText, 420, 390);
    	}
    	//
    	
    	if(mData_bluetooth._winP1 == true && mData_bluetooth._winP2 == false)
    	{
	    	if(mData.classic) {
	    		batch.draw(res.textureGameOver, 0, 0);
	    	} else {
	    		batch.draw(res.tBG_GameOver, 0, 0);
	    	}
	    	//надпись игра окончена
	    	batch.draw(res.tGameOverText, 330, 390);
    	} 
    	//
    	
        //надпись батл
        batch.draw(res.textureBattles, 10, 420);
        mNumberBattles.present(batch,deltaTime);
        
        //блютуз статистика видна если блютуз режим, если нет, тогда онлайн
        if(mData._bluetoothBattle)
        {
	    	batch.draw(res.textureYou, 10, 360);
	    	// The dots are placed from the width of the label texture, so they follow the word's
	    	// length.
	    	batch.draw(res.tPoints_statistic, res.textureYou.getRegionWidth() - 10, 368);
	    	batch.draw(res.textureOpponent, 10, 300);
	    	batch.draw(res.tPoints_statistic, res.textureOpponent.getRegionWidth() - 13, 308);
	        mNumberYou.present(batch,deltaTime);
	        mNumberOpponent.present(batch,deltaTime);
	        
	    	if(!mData.classic) 
	    	{
	    		//таблица заработанных очков
	    		batch.draw(res.tTable_1, DELTA_X + 10, 60);
	    		
	    		//ты и противник
	    		batch.draw(res.textureYou, 95, 160);
	    		batch.draw(res.textureOpponent, 10, 70);
	    		
	    		//заголовки
	    		batch.draw(res.texturePlus, DELTA_X + 113, 245);
	    		batch.draw(res.textureBaks_low, DELTA_X + 133, 245);
	    		batch.draw(res.textureTotal, DELTA_X + 233, 245);
	    		
	    		//score
	    		mNumberPlus_P1.present(batch,deltaTime);
	    		mNumberPlus_P2.present(batch,deltaTime);
	    		mNumberTotal_P1.present(batch,deltaTime);   	
	    		mNumberTotal_P2.present(batch,deltaTime);
	    	}
	    	//
        }
        
        if(mData._onlineBattle)
        {
			// Online mode names the players with text labels instead of the You and Opponent
			// textures.
			textMyName.draw(batch, 1);
			textOpponentName.draw(batch, 1);
			
	    	if(!mData.classic) 
	    	{
	    		//таблица заработанных очков
	    		batch.draw(res.tTable_1, DELTA_X + 10, 60);
	    		
	    		//ты и противник
	    		textMyName_2.draw(batch, 1);
	    		textOpponentName_2.draw(batch, 1);
	    		
	    		//заголовки
	    		batch.draw(res.texturePlus, DELTA_X + 113, 245);
	    		batch.draw(res.textureBaks_low, DELTA_X + 133, 245);
	    		batch.draw(res.textureTotal, DELTA_X + 233, 245);
	    		
	    		//score
	    		mNumberPlus_P1.present(batch,deltaTime);
	    		mNumberPlus_P2.present(batch,deltaTime);
	    		mNumberTotal_P1.present(batch,deltaTime);   	
	    		mNumberTotal_P2.present(batch,deltaTime);
	    	}
	    	//
        }
        //
        
		//перехода запуск
		if(_timerPerehod ==true) Perehod();
		if(_timerStartScene == true) PerehodStart();
		
    	batch.end();
    	
    	//если переход отработал, то включаем другую сцену
    	if(_timerPerehod ==true && TimerPerehod > 0.55)
    	{
    		if(_back == true) mg.setScene(new ArrOfSh_P2_Scene(mg)); 
    		if(mData._back_in_menu == true) 
    			if(mData._onlineBattle) mg.setScene(new Online_Mode_Scene(mg)); else mg.setScene(new MenuScene(mg));
    	}
    	//
    	
	}
	
	/**
	 * Plays the opening overlay in the order 5, 4, 3, 2, 1: frame 5 is held until 0.55 s, then
	 * each later frame lasts 0.0625 s. For example, at 0.65 s frame 3 is drawn together with 3_1
	 * at x 656. After 0.8 s the flag is cleared.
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
	 * Plays the same frames in reverse, 1 to 5, each for 0.0625 s; frame 5 covers the screen from
	 * 0.25 s to 0.6 s.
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
		// A release anywhere on screen leaves the scene. Returning false marks the event as not
		// handled by this processor.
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
    	// The Android back key acts the same as a touch.
    	if (keycode == Keys.BACK) 
		{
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
		// The data must be integer text, or Integer.parseInt throws NumberFormatException. 11000
		// sets the shared next flag, 5 starts the transition towards the menu, and any other value
		// is ignored.
		switch (Integer.parseInt(data)){
			case 11000: mData_bluetooth.next = true; break; 
			case 5: mData._back_in_menu = true; _timerPerehod = true; break;
		}
	}
	
	@Override
	public void send(String data)
	{
		// Outgoing messages are sent only in Bluetooth mode and are otherwise dropped.
		if(mData._bluetoothBattle) 
		{
			mg.actionResolver.sendMsg(data);
		}
	}
	
	@Override
	public void setItem(int item){}
	//blutooth
	
	@Override
	public void googleMessage(int requestCode, String data)
	{
		switch (requestCode) 
		{
		
			// The game payload uses the same codes as read, except that 5 also leaves the online
			// game first.
			case GoogleData.RC_GAME:{ //комм. с соперником
				
				switch (Integer.parseInt(data)){
				
					case 11000: mData_bluetooth.next = true; break; 	
					case 5: 
							mg.googleResolver.leaveGame();
							mData._back_in_menu = true; 
							_timerPerehod = true; break;
				}
				break;
			}
			
			// When the opponent quits, the game is left and the transition goes towards the menu,
			// which is Online_Mode_Scene in online mode.
			case GoogleData.RC_LEAVE: { //противник нажал Выход
				mg.googleResolver.leaveGame();
				mData._back_in_menu = true; 
				_timerPerehod = true; break;
			}
	    		
			case GoogleData.RC_NAME: //ему приходит имя противника
				 // Written through the class, so the name is stored on Data itself; labels filled
				 // in the constructor keep the old name.
				 Data.OPPONENT_NAME = data; break;		
			  
			case GoogleData.RC_LEFT_ROOM: //выход из комнаты при Good заnкончании игры
				mData._back_in_menu = true; 
				_timerPerehod = true; break;
		}
	}
	
	public void sendGoogle(String data)
	{
		if(mData._onlineBattle)
		{
			// Every payload gets a leading "G" and is sent only in online mode.
			mg.googleResolver.sendMessage("G" + data);
		}
	}

	@Override
	public InputMultiplexer getMultiplexer()
	{
		// Holds only this scene as a processor.
		return inputMultiplexer;
	}
	
}
