/*
 * Shows a waiting screen while player one's board goes to the opponent over Bluetooth or the
 * online game service, and reads the opponent's board from incoming messages. update sends on a
 * schedule of elapsed time: ships at 1 s, and unless the classic mode is on, then score, plane
 * rows, air-defense rows and mines up to 3 s. Incoming strings of space-separated integers reach
 * ParseString through read or googleMessage, and it fills the player-two lists in the shared
 * Data_bluetooth. Once sending and reading are both finished, a fade starts, and 0.55 s later
 * present switches to the battle scene, or to a menu if the opponent left.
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

public class Send_objects_P1_Scene extends Scene implements InputProcessor
{
	float TimerStartScene;//начальный и конечный переходы
	boolean _timerStartScene = false;
	boolean _timerPerehod = false;
	float TimerPerehod = 0;
	
	/**
	 * Seconds since the scene started; update compares it with the send thresholds.
	 */
	private float Time_send_obj = 0;
	
	/**
	 * Each once_ flag makes its message go out a single time, on the first frame past its
	 * threshold.
	 */
	private boolean once_ships 		= true;
	private boolean once_plane 		= true;
	private boolean once_air_def 	= true;
	private boolean once_mines 		= true;
	
	/**
	 * Set after the last message of the current mode is sent; together with read_finish it lets
	 * the scene move on.
	 */
	private boolean send_finish = false;
	private boolean next = false;
	private boolean once_score = true;
	
	
	private MyGdxGame mg;
	private Resources res;
	private Data mData;
	private Data_bluetooth mData_bluetooth;
	private AnimatedFrame mAnimWait;
	SpriteBatch batch;
	InputMultiplexer inputMultiplexer;
	
	public Send_objects_P1_Scene(MyGdxGame game)
	{
		super(game);
		mg = game;
		res	= mg.getResources();
		mData	= mg.getData();
		mData_bluetooth = mg.getData_bluetooth();
		
		mAnimWait 	= new AnimatedFrame(res.textureAtlasPoint);
        mAnimWait.setAnimation(3, AnimatedFrame.AnimationMode.LOOP, -1, null);
		
		batch = new SpriteBatch();
		// This processor is replaced a few lines below by the multiplexer that wraps it.
		Gdx.input.setInputProcessor(this);
		
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		Gdx.input.setInputProcessor(inputMultiplexer);
		mData_bluetooth.next = false;
		mg.actionResolver.setPositionAdvt(2);
	}

	@Override
	public void create() {
	}

	@Override
	public void dispose() {
		batch.dispose();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void update(float deltaTime) 
	{
		Time_send_obj = Time_send_obj + deltaTime;
		if(Time_send_obj > 1 && once_ships)
		{
			once_ships = false;
			send(mData_bluetooth.ShipsStr);
			sendGoogle(mData_bluetooth.ShipsStr);
			// In classic mode the ships are the only message, so sending is finished here.
			if(mData.classic)
			{send_finish = true;}
		}
		
		if(Time_send_obj > 1.5 && once_score && !mData.classic)
		{
			once_score = false;
			// The score message is code 55000 then the score; a score_p1 of 120 gives "55000 120",
			// which the receiving side's ParseString stores as its score_p2.
			String message = 55000 + " " + String.valueOf(mData_bluetooth.score_p1);
			send(message);
			sendGoogle(message);
		}
		
		if(Time_send_obj > 2 && once_plane && !mData.classic)
		{
			once_plane = false;
			send(mData_bluetooth.yPlaneStrList);
			sendGoogle(mData_bluetooth.yPlaneStrList);
		}
		if(Time_send_obj > 2.5 && once_air_def && !mData.classic)
		{
			once_air_def = false;
			send(mData_bluetooth.yAirDefStrList);
			sendGoogle(mData_bluetooth.yAirDefStrList);
		}
		
		if(Time_send_obj > 3 && once_mines && !mData.classic)
		{
			once_mines = false;
			send(mData_bluetooth.xyMines);
			sendGoogle(mData_bluetooth.xyMines);
			// In non-classic mode the mines at 3 s are the last message.
			send_finish = true;
		}
		
		
		if (_timerStartScene)    TimerStartScene = TimerStartScene + deltaTime;
		if (_timerPerehod)    TimerPerehod = TimerPerehod + deltaTime;
		
		// This is checked every frame, so the fade starts on the first frame after both our
		// sending and the opponent's data are done.
		if(mData_bluetooth.read_finish && send_finish)
		{
			_timerPerehod = true;
			next = true;
		}
	}

	@Override
	public void present(float deltaTime) {
		// update runs before drawing, so a fade started this frame is drawn in the same frame.
		update(deltaTime); 
		
		batch.setProjectionMatrix(mg.getCamera().combined);

		batch.begin();
		
		batch.draw(res.textureBumaga, 0, 0);
		batch.draw(res.textureWait, 270, 200);
        batch.draw(mAnimWait.getKeyFrame(deltaTime), 650, 195);
        
        // The overlays are drawn after the waiting screen inside the same batch, so they cover it.
        if (_timerPerehod) Perehod();
        if (_timerStartScene) PerehodStart();
		
		batch.end();
		
		// At 0.55 s Perehod is drawing its black frame (0.25 to 0.6 s), so the scene changes
		// behind black.
		if(_timerPerehod && TimerPerehod>0.55)
		{
			// Leave and left-room messages set _back_in_menu; online games go back to the online
			// mode screen, others to the main menu.
			if(mData._back_in_menu)
			{
				if(mData._onlineBattle)
			    mg.setScene(new Online_Mode_Scene(mg));
				else
				mg.setScene(new MenuScene(mg));
			}
			
	        if(next)
	        mg.setScene(new Game_bluetooth_P1_Scene(mg));
		}
	}

    /**
     * Plays the same frames as Perehod in reverse over 0.8 s: black until 0.55 s, then four frames
     * of 0.0625 s each, then it clears its own flag.
     */
    private void PerehodStart(){
        if (_timerStartScene && TimerStartScene>0 && TimerStartScene<0.55) {         //Черный
            batch.draw(res.texturePerehod_5, 0, 0);
        }
        if (_timerStartScene && TimerStartScene>0.55 && TimerStartScene<0.6125) {  //пыль слева
            batch.draw(res.texturePerehod_4, 0, 0);
        }
        if (_timerStartScene && TimerStartScene>0.6125 && TimerStartScene<0.675) {     //пыль слева - справа
            batch.draw(res.texturePerehod_3, 0, 0);
            batch.draw(res.texturePerehod_3_1, 656, 0);
        }
        if (_timerStartScene && TimerStartScene>0.675 && TimerStartScene<0.7375) {     //пыль справа
            batch.draw(res.texturePerehod_2, 0, 0);
        }
        if (_timerStartScene && TimerStartScene>0.7375 && TimerStartScene<0.8) {   //игровой экран с кристаллами
            batch.draw(res.texturePerehod_1, 0, 0);
        }
        if (_timerStartScene && TimerStartScene>0.8) {                                            //конец перехода
            _timerStartScene=false;
        }
    }

    /**
     * The first four frames last 0.0625 s each and black runs from 0.25 to 0.6 s; the flag is
     * never cleared here, because the scene is replaced at 0.55 s.
     */
    private void Perehod(){
        if (_timerPerehod && TimerPerehod>0 && TimerPerehod<0.0625) {           //игровой экран с кристаллами
            batch.draw(res.texturePerehod_1, 0, 0);
        }
        if (_timerPerehod && TimerPerehod>0.0625 && TimerPerehod<0.125) {         //пыль справа
            batch.draw(res.texturePerehod_2, 0, 0);
        }
        if (_timerPerehod && TimerPerehod>0.125 && TimerPerehod<0.1875) {      //пыль слева - справа
            batch.draw(res.texturePerehod_3, 0, 0);
            batch.draw(res.texturePerehod_3_1, 656, 0);
        }
        if (_timerPerehod && TimerPerehod>0.1875 && TimerPerehod<0.25) {   //пыль слева
            batch.draw(res.texturePerehod_4, 0, 0);
        }
        if (_timerPerehod && TimerPerehod>0.25 && TimerPerehod<0.6) {           //Чёрный
            batch.draw(res.texturePerehod_5, 0, 0);
        }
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
	public boolean touchDown(int x, int y, int pointer, int button) 
	{
			return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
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
	
	/**
	 * Splits a message on whitespace; the first number is a code that chooses how the rest is
	 * read.
	 */
	private void ParseString(String data)
	{
		ArrayList<String> massiv = new ArrayList<String>();
		StringTokenizer st = new StringTokenizer(data); //разделяем строку пробелами
		
		while (st.hasMoreTokens())//пока в строке есть еще токены выполняем цикл
		{
			massiv.add(st.nextToken());//добовляем в массив
		}
		
		// One non-integer token drops the whole message.
		if (massiv.isEmpty() || !isIntegers(massiv))
		{
			return;
		}
		
		int flag = Integer.parseInt(massiv.get(0));
		
		switch(flag)
		{
		     case 12000:
		     {
		    	 // A ship message needs 40 numbers after the code: ten x values, then ten y, ten
		    	 // widths and ten heights; shorter messages are ignored and extra tokens are
		    	 // skipped.
		    	 if (massiv.size() < 41)
		    	 {
		    		 break;
		    	 }
		    	 ArrayList<String> massX			 = new ArrayList<String>(); //координаты x кораблей из строки
		    	 ArrayList<String> massY			 = new ArrayList<String>(); //координаты y кораблей из строки
		    	 ArrayList<String> massWidth	 	 = new ArrayList<String>(); //ширина кораблей из строки
		    	 ArrayList<String> massHeight 	 	 = new ArrayList<String>(); //высота кораблей из строки
		    	         
		    	 for (int i = 1;i<11 ; i++)
		    	 {
		    		 massX.add(massiv.get(i));
		    	 }
		    	 for (int i = 11;i<21 ; i++)
		    	 {
		    		 massY.add(massiv.get(i));
		    	 }
		    	 for (int i = 21;i<31 ; i++)
		    	 {
		    		 massWidth.add(massiv.get(i));
		    	 }
		    	 for (int i = 31;i<41 ; i++)
		    	 {
		    		 massHeight.add(massiv.get(i));
		    	 }
		    	 
		    	 // The i-th value of each group together make one ship.
		    	 for (int i = 0;i<10 ; i++)
		    	 {
		    		 add_to_ShipsList(massX.get(i), massY.get(i), massWidth.get(i), massHeight.get(i));
		    	 }
		    	 if(mData.classic)
		    	 {mData_bluetooth.read_finish = true;}
		    	 break;
		     }
		     case 5000:
		     {
		    	 // Any number of air-defense rows is accepted, including none.
		    	 for (int i = 1;i<massiv.size() ; i++)
		    	 {
		    		 add_to_AirDefList(massiv.get(i));
		    	 }
		    	 break;
		     }
		     case 3000:
		     {
		    	 for (int i = 1;i<massiv.size() ; i++)
		    	 {
		    		 add_to_PlaneList(massiv.get(i));
		    	 }
		    	 break;
		     }
		     case 6000:
		     {
		    	 // The loop reads x and y pairs by moving i twice per pass; "6000 43 86 129" adds
		    	 // one mine at (43, 86) and ignores the lone 129.
		    	 for (int i = 1;i + 1<massiv.size() ; i++)
		    	 {
		    		 add_to_MinesList(massiv.get(i), massiv.get(++i));
		    	 }
		    	 // The mines message sets read_finish even when it holds no pairs.
		    	 mData_bluetooth.read_finish = true;
		    	 break;
		     }
		     case 55000:
		     {
		    	 if (massiv.size() > 1)
		    	 {
		    		 mData_bluetooth.score_p2 = Integer.parseInt(massiv.get(1));
		    	 }
		    	 break;
		     }
		}
		
	}

	/**
	 * Integer.parseInt also rejects tokens outside the int range, so such a message is refused
	 * too.
	 */
	private boolean isIntegers(ArrayList<String> tokens)
	{
		for (String token : tokens)
		{
			try
			{
				Integer.parseInt(token);
			}
			catch (NumberFormatException e)
			{
				return false;
			}
		}
		return true;
	}

	private void add_to_ShipsList(String _x, String _y, String _width, String _height)
	{
		TextureRegion textRegion = null;
		
		// The received x is shifted by 516 pixels, while y stays as received.
		int x = Integer.parseInt(_x)+516;
		int y = Integer.parseInt(_y);
		int width = Integer.parseInt(_width);
		int height = Integer.parseInt(_height);
		
		mData_bluetooth.xTexturesShipPlayer2.add((float)x);
		mData_bluetooth.yTexturesShipPlayer2.add((float)y);
		
		Rectangle _ship = new Rectangle(x,y,width,height);
		mData_bluetooth.shipListPlayer2.add(_ship);
		
		// The surrounding zone grows by one 43-pixel cell on every side; a 43x129 ship at (516, 0)
		// gets (473, -43, 129, 215).
		Rectangle _around = new Rectangle(x-43,y-43,width+86,height+86);
		mData_bluetooth.aroundListPlayer2.add(_around);
		
		
		
		// Decks are the long side divided by the 43-pixel cell; a width of 172 and height of 43
		// give 4 and the horizontal four-deck texture.
		int decks;

		if (width > height)
		{
			decks = width/43;
			if (decks == 4)
				textRegion = new TextureRegion(res.texture4gor);

			if (decks == 3)
				textRegion = new TextureRegion(res.texture3gor);

			if (decks == 2)
				textRegion = new TextureRegion(res.texture2gor);
		}

		if (width < height)
		{
			decks = height/43;
			if (decks == 4)
				textRegion = new TextureRegion(res.texture4ver);

			if (decks == 3)
				textRegion = new TextureRegion(res.texture3ver);

			if (decks == 2)
				textRegion = new TextureRegion(res.texture2ver);
		}

		// A square ship uses the one-deck texture; a long side that gives a deck count other than
		// 2 to 4 leaves textRegion null, and the null is added.
		if (width == height)
			textRegion = new TextureRegion(res.texture1palubnii);
		
		mData_bluetooth.regions_ship_player2.add(textRegion);
	}
	
	private void add_to_PlaneList(String y_plane)
	{
		int y = Integer.parseInt(y_plane);
		mData_bluetooth.yFlightPathList_P2.add(y);
	}
	
	private void add_to_AirDefList(String y_air_def)
	{
		int y = Integer.parseInt(y_air_def);
		// This list is a static field of Data_bluetooth, not one of the instance.
		Data_bluetooth.yLineOfDefenseList_P2.add(y);
	}
	
	private void add_to_MinesList(String x_mine, String y_mine)
	{
		int x = Integer.parseInt(x_mine)+516;
		int y = Integer.parseInt(y_mine);
		// Each mine covers exactly one 43x43 cell.
		Rectangle mine = new Rectangle(x,y,43,43);
		mData_bluetooth.minesListPlayer2.add(mine);
	}
	
	@Override
	public void setItem(int item) {
	}

	@Override
	public void read(String data) {
		ParseString(data);
	}

	@Override
	public void send(String data) {
		// Each message is passed to both send and sendGoogle, and only the mode whose flag is set
		// sends it.
		if(mData._bluetoothBattle) 
			mg.actionResolver.sendMsg(data);
	}
	
	public void sendGoogle(String data) {
		// Online messages carry a "G" prefix in front of the text.
		if(mData._onlineBattle)
		mg.googleResolver.sendMessage("G"+data);
	}

	@Override
	public void googleMessage(int code,String data) {
		// Game data from the online service goes through the same parser as Bluetooth messages;
		// both ways of leaving end the scene with the fade and the menu branch in present.
		switch(code)
		{
		case GoogleData.RC_GAME:
			ParseString(data);
			break;
		case GoogleData.RC_LEAVE:
			mg.googleResolver.leaveGame();
			mData._back_in_menu = true;
			_timerPerehod = true;
			break;
	    case GoogleData.RC_NAME:
		 // The opponent's name is kept in a static field of Data.
		 Data.OPPONENT_NAME = data;
		break;
		case GoogleData.RC_LEFT_ROOM:
			mData._back_in_menu = true;
			_timerPerehod = true;
			break;
		}
	}

	@Override
	public InputMultiplexer getMultiplexer() {
		return inputMultiplexer;
	}

}
