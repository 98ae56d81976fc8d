/*
 * Runs the settings screen: touching one of three diagonal strips picks the AI difficulty, two
 * radio buttons toggle vibration and sound, two arrows cycle through eleven languages, and a back
 * button or the BACK key leaves with an animated transition. The constructor reads saved values
 * from Data, builds the touch rectangles and buttons, and puts them all in an InputMultiplexer
 * with the scene itself first. Each frame, present calls update, which re-runs the hit test while
 * a finger is held, and then draws textures chosen by the down flags. Difficulty and the toggles
 * are saved at once, but the language is saved only when leaving, and only if it changed.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

public class Settings_Scene extends Scene implements InputProcessor 
{
	private MyGdxGame mg;
	private Resources res;
	private Data mData;
	
	SpriteBatch batch;
	
	/**
	 * Finger position in virtual screen units, with y counted up from the bottom. It is refreshed
	 * on touch down and touch up, and every frame while finger_thouch is true.
	 */
	private float x_finger, y_finger;
	private boolean finger_thouch = false;
	
	/**
	 * The constructor and Veryfy_location keep exactly one of these three flags true. If mData.AI
	 * is not 1, 2 or 3, the Easy default stands.
	 */
	boolean _Easy_down = true;
	boolean _Normal_down = false;
	boolean _Hard_down = false;
	/**
	 * update clears this flag every frame, and Veryfy_location sets it again only while the finger
	 * is inside a DifficultyLevelList rectangle, so the pressed texture shows only while it is
	 * held there.
	 */
	boolean _DL_down = false;
	
	int _ai;
	
	/**
	 * TimerStartScene starts at the float default of 0 and grows until PerehodStart clears the
	 * flag after 0.8 s.
	 */
	boolean _timerStartScene = true;
	float TimerStartScene;
	
	/**
	 * The back button and the BACK key both set this flag and _back. present switches to
	 * StartMenuScene once TimerPerehod passes 0.55.
	 */
	boolean _timerPerehod = false;
	float TimerPerehod = 0;
	
	boolean _back = false;
	
	private ArrayList<RadioButton> arrRadioButtons;
	private RadioButton radio_button;
	
	private ArrayList<Button> arrButtons;
	private Button button;
	
	InputMultiplexer inputMultiplexer;
	
	private ArrayList<Rectangle> EasyList;
	private ArrayList<Rectangle> NormalList;
	private ArrayList<Rectangle> HardList;
	private ArrayList<Rectangle> DifficultyLevelList;
	
	/**
	 * Latch that makes the click sound play once per press on the difficulty label. present resets
	 * it to 0 on any frame where _DL_down is false.
	 */
	int _playSound = 0;
	int _playSound1 = 0;
	int _playSound2 = 0;
	
	/**
	 * Bottom-left corner where the texture for the current language's name is drawn.
	 */
	private final int X_LANGUAGE = 565;
	private final int Y_LANGUAGE = 375;
	
	/**
	 * Index 0..10, in the order used by both the constructor switch and the present switch.
	 */
	private int language;
	
	/**
	 * Language index when the screen opened; leaving compares against it to decide whether to
	 * save.
	 */
	private int language_start;
	
	public Settings_Scene(MyGdxGame game)
	{
		super(game);
		mg = game;
		
		mData = mg.getData();
		res = mg.getResources();
		
		batch = new SpriteBatch();
		
		add_to_Lists();
		
		_ai = mData.AI;
		if(_ai == 1)
		{
			_Easy_down = true;
			_Normal_down = false;
			_Hard_down = false;
		}	
		if(_ai == 2)
		{
			_Easy_down = false;
			_Normal_down = true;
			_Hard_down = false;
		}
		if(_ai == 3)
		{
			_Easy_down = false;
			_Normal_down = false;
			_Hard_down = true;
		}
		
		// The scene is added first, so its touchDown sees each touch before the buttons. It
		// returns false, so the multiplexer then passes the event on to the buttons.
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);

		arrRadioButtons = new ArrayList<RadioButton>();
		
		// Maps the current Language enum value to the index. If no case matches, language keeps
		// its int default of 0.
		switch(Language.language)
		{
			case EN:
				language = 0;
				break;
			case RU:
				language = 1;
				break;
			case DE:
				language = 2;
				break;
			case IT:
				language = 3;
				break;
			case FR:
				language = 4;
				break;
			case ES:
				language = 5;
				break;
			case PT:
				language = 6;
				break;
			case JA:
				language = 7;
				break;
			case KO:
				language = 8;
				break;
			case ZH_TW:
				language = 9;
				break;
			case ZH_CN:
				language = 10;
				break;
		}
		
		language_start = language;
		
		boolean vibro_on;
		if(mData._vibro == 1)
    		vibro_on = true;
    	else
    		vibro_on = false;
		
		// The vibration toggle starts in the state saved in mData._vibro. On release it flips
		// _vibro between 0 and 1 and persists it.
		radio_button = new RadioButton(res.textureVibro_off[0], res.textureVibro_off[1], res.textureVibro_on[0], res.textureVibro_on[1], res.sButton_0, null,
				650, 170, -40, 0, 0, 0, vibro_on, new IButton()
		{
			@Override
			public void onTouthMoved()
			{
			}
			
			@Override
			public void onTouthDown()
			{
			}
			
			@Override
			public void onTouthUp()
			{
				if(mData._vibro == 1)
					mData._vibro = 0;
				else
					mData._vibro = 1;
				
				mData.saveVibro();
			}
		});
		arrRadioButtons.add(radio_button);
		inputMultiplexer.addProcessor(radio_button);
		
		
		boolean sound_on;
		if(mData._sound == 1)
    		sound_on = true;
    	else
    		sound_on = false;
		radio_button = new RadioButton(res.textureSound_off[0], res.textureSound_off[1], res.textureSound_on[0], res.textureSound_on[1], res.sButton_0, null,
				500, 170, 0, -40, -30, 0,  sound_on, new IButton()
		{
			
			@Override
			public void onTouthUp()
			{
				// Turning sound off also stops the gudoc, gulls and ocean sounds at once; turning
				// it on does not restart them here.
				if(mData._sound == 1)
				{
					mData._sound = 0;
					res.gudoc.stop();
					res.gulls.stop();
					res.ocean.stop();
				}
				else
					mData._sound = 1;
				
				mData.saveSound();
			}
			
			@Override
			public void onTouthMoved()
			{
			}
			
			@Override
			public void onTouthDown()
			{
			}
		});
		arrRadioButtons.add(radio_button);
		inputMultiplexer.addProcessor(radio_button);
		
		arrButtons = new ArrayList<Button>();
		
		button = new Button(res.textureBack[0], res.textureBack[1], res.sButton_0, null, 5, 520, 0, 0, 0, 0, new IButton()
		{
			@Override
			public void onTouthMoved()
			{
			}
			
			@Override
			public void onTouthDown()
			{
			}
			
			@Override
			public void onTouthUp()
			{
				// A changed language is stored and actionResolver.restart is called. If the
				// language is unchanged, only the closing transition runs.
				if(language_start != language)
				{
					mData.language = language;
					mData.saveLanguage();
					mg.actionResolver.restart();
				}
				
				// The scene switch is deferred: present performs it once the closing animation has
				// run for 0.55 s.
				_timerPerehod = true;
				_back = true;
			}
		});
		arrButtons.add(button);
		inputMultiplexer.addProcessor(button);
		
		
		button = new Button(res.tArrow_settings_left[0], res.tArrow_settings_left[1], res.sButton_0, null, 480, 370, 0, 0, 0, -10, new IButton()
		{
			@Override
			public void onTouthMoved()
			{
			}
			
			@Override
			public void onTouthDown()
			{
			}
			
			@Override
			public void onTouthUp()
			{
				// Steps backwards and wraps from 0 to 10.
				language--;
				
				if(language == -1)
					language = 10;
			}
		});
		arrButtons.add(button);
		inputMultiplexer.addProcessor(button);
		
		button = new Button(res.tArrow_settings_right[0], res.tArrow_settings_right[1], res.sButton_0, null, 915, 370, 0, 0, 0, 0, new IButton()
		{
			@Override
			public void onTouthMoved()
			{
			}
			
			@Override
			public void onTouthDown()
			{
			}
			
			@Override
			public void onTouthUp()
			{
				// Steps forward with wrap-around, for example (10+1)%11 = 0.
				language = (language+1)%11;
			}
		});
		arrButtons.add(button);
		inputMultiplexer.addProcessor(button);
		
		
		Gdx.input.setInputProcessor(this);
		// The multiplexer, which already contains this scene, becomes the active input processor.
		Gdx.input.setInputProcessor( inputMultiplexer );
		
		// BACK is delivered to keyDown instead of being handled by the system.
		Gdx.input.setCatchBackKey(true);
		
		mg.actionResolver.initAdvt();
		mg.actionResolver.setVisibleAdvt(true);
		mg.actionResolver.setPositionAdvt(1);
	}
	
	@Override
    public void update(float deltaTime)
    {
		_DL_down = false;
		
    	if(finger_thouch)
    	{
    		// Converts raw pixels to virtual coordinates: it subtracts the viewport offset, scales
    		// by WinWconst/svW, and flips y because screen y grows downward. For example, with svY
    		// = 0 and svH = WinHconst, a raw y of 0 maps to WinHconst, the top.
    		x_finger = (Gdx.input.getX() - mg.svX)*MyGdxGame.WinWconst / mg.svW;
    		y_finger = MyGdxGame.WinHconst - (Gdx.input.getY() - mg.svY)*MyGdxGame.WinHconst / mg.svH;
    		Veryfy_location();
    	}
    	
        if(_timerStartScene)
        	TimerStartScene += deltaTime;
        
        if(_timerPerehod)
        	TimerPerehod += deltaTime;
    }
    
	@Override
    public void present(float deltaTime)
    {
    	// present drives update, so timers and the held-finger hit test advance exactly once per
    	// rendered frame.
    	update(deltaTime);
    	
    	batch.setProjectionMatrix(mg.getCamera().combined);
    	batch.begin();
			batch.draw(res.textureBumaga, 0, 0);
			
			batch.draw(res.textureAnchor, 548, 20);
			
			if(_DL_down)
				batch.draw(res.textureDifficultyLevel[1], -10, 30);
			if(!_DL_down)
			{
				batch.draw(res.textureDifficultyLevel[0], -10, 30);
				_playSound = 0;
			}
				
			if(_Easy_down)
				batch.draw(res.textureEasy[1], 103, 293);
			if(!_Easy_down)
				batch.draw(res.textureEasy[0], 103, 293);
			
			if(_Normal_down)
				batch.draw(res.textureNormal[1], 105, 195);
			if(!_Normal_down)
				batch.draw(res.textureNormal[0], 105, 195);
			
			if(_Hard_down)
				batch.draw(res.textureHard[1], 187, 105);
			if(!_Hard_down)
				batch.draw(res.textureHard[0], 187, 105);
			
			// The buttons are drawn after the difficulty strips and before the language name.
			for(int i = 0; i < arrButtons.size(); i++)
				arrButtons.get(i).present(batch, deltaTime);
			for(int i = 0; i < arrRadioButtons.size(); i++)
				arrRadioButtons.get(i).present(batch, deltaTime);
			
			switch(language)
			{
				case 0:
					batch.draw(res.tLanguage_en, X_LANGUAGE, Y_LANGUAGE);
					break;
				case 1:
					batch.draw(res.tLanguage_ru, X_LANGUAGE, Y_LANGUAGE);
					break;
				case 2:
					batch.draw(res.tLanguage_de, X_LANGUAGE, Y_LANGUAGE);
					break;
				case 3:
					batch.draw(res.tLanguage_it, X_LANGUAGE, Y_LANGUAGE);
					break;
				case 4:
					batch.draw(res.tLanguage_fr, X_LANGUAGE, Y_LANGUAGE);
					break;
				case 5:
					batch.draw(res.tLanguage_es, X_LANGUAGE, Y_LANGUAGE);
					break;
				case 6:
					batch.draw(res.tLanguage_pt, X_LANGUAGE, Y_LANGUAGE);
					break;
				case 7:
					batch.draw(res.tLanguage_ja, X_LANGUAGE, Y_LANGUAGE);
					break;
				case 8:
					batch.draw(res.tLanguage_ko, X_LANGUAGE, Y_LANGUAGE);
					break;
				case 9:
					batch.draw(res.tLanguage_zh_tw, X_LANGUAGE, Y_LANGUAGE);
					break;
				case 10:
					batch.draw(res.tLanguage_zh_cn, X_LANGUAGE, Y_LANGUAGE);
					break;
			}
			
			// Transition overlays are drawn last inside the batch so they cover the whole screen.
			if(_timerPerehod)
				Perehod();
			
			if(_timerStartScene)
				PerehodStart();
    	batch.end();
    	
    	// Switching scenes happens after batch.end. The 0.55 s threshold falls inside the last
    	// closing frame, which Perehod would draw until 0.6 s.
    	if(_timerPerehod && TimerPerehod > 0.55 && _back)
    		mg.setScene(new StartMenuScene(mg));
    }
	
	/**
	 * Each difficulty strip is a run of 72x69 rectangles, each stepped by (35, 12) from the last
	 * so the run follows the slanted texture. Easy has 6, from (110,310) to (285,370); Normal has
	 * 9, from (110,197) to (390,293); Hard has 7, from (180,107) to (390,179).
	 */
	private void add_to_Lists()
	{
		EasyList = new ArrayList<Rectangle>();
		NormalList = new ArrayList<Rectangle>();
		HardList = new ArrayList<Rectangle>();
		DifficultyLevelList = new ArrayList<Rectangle>();
		
		float _x = 110, _y = 310;
		
		for(int i = 0; i < 6; i++)
		{
			Rectangle rect = new Rectangle(_x, _y, 72, 69);
			EasyList.add(rect);
			_x += 35; _y += 12;
		}
		
		_x = 110;
		_y = 197;
		
		for(int i = 0; i < 9; i++)
		{
			Rectangle rect = new Rectangle(_x, _y, 72, 69);
			NormalList.add(rect);
			_x += 35; _y += 12;
		}
		
		_x = 180;
		_y = 107;
		
		for(int i = 0; i < 7; i++)
		{
			Rectangle rect = new Rectangle(_x, _y, 72, 69);
			HardList.add(rect);
			_x += 35; _y += 12;
		}
		
		// These 100x100 squares over the difficulty-level label only trigger its pressed texture
		// and click sound; they do not change the AI.
		Rectangle Rect1 = new Rectangle(71, 160, 100, 100);
		DifficultyLevelList.add(Rect1);
		
		Rectangle Rect11 = new Rectangle(71, 259, 100, 100);
		DifficultyLevelList.add(Rect11);
		
		Rectangle Rect12 = new Rectangle(71, 320, 100, 100);
		DifficultyLevelList.add(Rect12);
		
		Rectangle Rect13 = new Rectangle(170, 60, 100, 100);
		DifficultyLevelList.add(Rect13);
		
		Rectangle Rect14 = new Rectangle(170, 159, 100, 100);
		DifficultyLevelList.add(Rect14);
		
		Rectangle Rect15 = new Rectangle(170, 258, 100, 100);
		DifficultyLevelList.add(Rect15);
		
		Rectangle Rect16 = new Rectangle(170, 357, 100, 100);
		DifficultyLevelList.add(Rect16);
		
		Rectangle Rect17 = new Rectangle(269, 100, 100, 100);
		DifficultyLevelList.add(Rect17);
		
		Rectangle Rect18 = new Rectangle(269, 199, 100, 100);
		DifficultyLevelList.add(Rect18);
		
		Rectangle Rect19 = new Rectangle(269, 298, 100, 100);
		DifficultyLevelList.add(Rect19);
		
		Rectangle Rect110 = new Rectangle(269, 397, 100, 100);
		DifficultyLevelList.add(Rect110);
		
		Rectangle Rect111 = new Rectangle(368, 140, 100, 100);
		DifficultyLevelList.add(Rect111);
		
		Rectangle Rect112 = new Rectangle(368, 239, 100, 100);
		DifficultyLevelList.add(Rect112);
		
		Rectangle Rect113 = new Rectangle(368, 338, 100, 100);
		DifficultyLevelList.add(Rect113);
		
		Rectangle Rect114 = new Rectangle(368, 415, 100, 100);
		DifficultyLevelList.add(Rect114);
	}
	
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button)
	{
		// The x and y parameters are ignored; the position is read from Gdx.input with the same
		// mapping as update. Returning false lets the buttons in the multiplexer receive the event
		// too.
		x_finger = (Gdx.input.getX() - mg.svX)*MyGdxGame.WinWconst / mg.svW;
		y_finger = MyGdxGame.WinHconst - (Gdx.input.getY() - mg.svY)*MyGdxGame.WinHconst / mg.svH;
		finger_thouch = true;
		
		Veryfy_location();
		
		return false;
	}
	
	@Override
	public boolean touchUp(int x, int y, int pointer, int button)
	{
		// Clearing finger_thouch stops the per-frame hit test in update.
		x_finger = (Gdx.input.getX() - mg.svX)*MyGdxGame.WinWconst / mg.svW;
		y_finger = MyGdxGame.WinHconst - (Gdx.input.getY() - mg.svY)*MyGdxGame.WinHconst / mg.svH;
		finger_thouch = false;
		
		return false;
	}
	
	/**
	 * All four lists are checked in order. If rectangles from different strips overlap at a point,
	 * the later strip's flags and AI value win. While a finger is held on a strip, setAI is called
	 * again every frame.
	 */
	private void Veryfy_location()
	{
		for(Rectangle rect : EasyList)
		{
			if(rect.contains(x_finger, y_finger))
			{
				_Easy_down = true;
				_Normal_down = false;
				_Hard_down = false;
				
				mData.AI = 1;
				mData.setAI(mData.AI);
			}	
		}
		
		for(Rectangle rect : NormalList)
		{
			if(rect.contains(x_finger, y_finger))
			{
				_Easy_down = false;
				_Normal_down = true;
				_Hard_down = false;
				
				mData.AI = 2;
				mData.setAI(mData.AI);
			}	
		}
		
		for(Rectangle rect : HardList)
		{
			if(rect.contains(x_finger, y_finger))
			{
				_Easy_down = false;
				_Normal_down = false;
				_Hard_down = true;
				
				mData.AI = 3;
				mData.setAI(mData.AI);
			}	
		}
		
		for(Rectangle rect : DifficultyLevelList)
		{
			if(rect.contains(x_finger, y_finger))
			{
				_DL_down = true;
				
				// The click plays only once per press, and only when sound is enabled.
				if(_playSound == 0 && mData._sound == 1)
				{
					res.sButton_0.play(1.0f);
					_playSound = 1;
				}
				
				
			}	
		}
	}
	
	/**
	 * Opening animation: texturePerehod_5 covers the screen until 0.55 s, then frames 4, 3, 2 and
	 * 1 each last 0.0625 s, and the flag is cleared after 0.8 s. Frames whose time lands exactly
	 * on a boundary draw no overlay.
	 */
	private void PerehodStart()
	{
		if(_timerStartScene && TimerStartScene > 0 && TimerStartScene < 0.55)
	    	batch.draw(res.texturePerehod_5, 0 , 0);
	    if(_timerStartScene && TimerStartScene > 0.55 && TimerStartScene < 0.6125)
	    	batch.draw(res.texturePerehod_4, 0 , 0);
	    if(_timerStartScene && TimerStartScene > 0.6125 && TimerStartScene < 0.675)
	    {
	    	batch.draw(res.texturePerehod_3, 0 , 0);
	    	batch.draw(res.texturePerehod_3_1, 656 , 0);
	    }
	    if(_timerStartScene && TimerStartScene > 0.675 && TimerStartScene < 0.7375)
	    	batch.draw(res.texturePerehod_2, 0 , 0);
	    if(_timerStartScene && TimerStartScene > 0.7375 && TimerStartScene < 0.8)
	    	batch.draw(res.texturePerehod_1, 0 , 0);
	    
	    if(_timerStartScene && TimerStartScene > 0.8)
	    	_timerStartScene = false;
	}
	
	/**
	 * Closing animation runs in reverse: frames 1 to 4 each last 0.0625 s, then frame 5 covers
	 * 0.25 to 0.6 s, during which present changes the scene.
	 */
	private void Perehod()
	{
		if(_timerPerehod && TimerPerehod > 0 && TimerPerehod < 0.0625)
	    	batch.draw(res.texturePerehod_1, 0 , 0);
	    if(_timerPerehod && TimerPerehod > 0.0625 && TimerPerehod < 0.125)
	    	batch.draw(res.texturePerehod_2, 0 , 0);
	    if(_timerPerehod && TimerPerehod > 0.125 && TimerPerehod < 0.1875)
	    {
	    	batch.draw(res.texturePerehod_3, 0 , 0);
	    	batch.draw(res.texturePerehod_3_1, 656 , 0);
	    }
	    if(_timerPerehod && TimerPerehod > 0.1875 && TimerPerehod < 0.25)
	    	batch.draw(res.texturePerehod_4, 0 , 0);
	    if(_timerPerehod && TimerPerehod > 0.25 && TimerPerehod < 0.6)
	    	batch.draw(res.texturePerehod_5, 0 , 0);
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
		batch.dispose();
	}

	@Override
	public boolean keyDown(int keycode)
	{
		// Hardware BACK does the same as the on-screen back button.
		if(keycode == Keys.BACK)
		{
			if(language_start != language)
			{
				mData.language = language;
				mData.saveLanguage();
				mg.actionResolver.restart();
			}
			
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
	public boolean touchDragged( int screenX, int screenY, int pointer )
	{
		return false;
	}
	
	@Override
	public boolean mouseMoved( int screenX, int screenY )
	{
		return false;
	}
	
	@Override
	public boolean scrolled( int amount )
	{
		return false;
	}
	
	@Override
	public Scene setScene(int scene)
	{
		return null;
	}
	
	@Override
	public void read(String data)
	{
	}
	
	@Override
	public void setItem(int item)
	{
	}
	@Override
	public void send(String data)
	{
	}
	@Override
	public void create()
	{
	}

	@Override
	public InputMultiplexer getMultiplexer()
	{
		// Exposes the multiplexer so the game can reinstall this scene's input chain.
		return inputMultiplexer;
	}

	@Override
	public void googleMessage(int code, String data)
	{
	}
}
