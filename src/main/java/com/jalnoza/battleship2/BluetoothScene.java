/*
 * Scene for setting up a Bluetooth match: it plays an opening transition, then calls
 * mg.actionResolver.createBluetooth and only from then on lets the Scan and Show Me buttons reach
 * the resolver. Incoming read and setItem calls exchange the classic mode flag with the other side
 * and set flags. update advances the timers, and present draws the scene and transition frames.
 * Once the closing transition passes 0.55 s, present switches to the next scene. The buttons and
 * the scene share one InputMultiplexer, which getMultiplexer returns.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class BluetoothScene extends Scene implements InputProcessor{

	/**
	 * Seconds since the scene opened; drives the opening frames until it passes 0.8.
	 */
	float TimerStartScene;
	boolean _timerStartScene = true;
	boolean _timerPerehod = false;
	/**
	 * Seconds since leaving was requested; present acts on _back, _next or _back_in_menu once it
	 * exceeds 0.55.
	 */
	float TimerPerehod = 0;
	boolean _back = false;
	boolean _next = false;
	boolean isConnected = false;
	/**
	 * False until the opening transition ends, so button presses before then do nothing.
	 */
	private boolean isCreateBluetooth = false;
	
	private MyGdxGame mg;
	private Resources res;
	private Data mData;
	private Data_bluetooth mData_bluetooth;


	
	SpriteBatch batch;

	InputMultiplexer inputMultiplexer;

	private ArrayList<Button> arrButtons;

	private Button buttonShowMe;
	private Button buttonScan;
	private Button buttonBack;

	public BluetoothScene(MyGdxGame game) {
		super(game);
		mg = game;
		res = mg.getResources();
		mData = mg.getData();
		mData_bluetooth = mg.getData_bluetooth();

		// Cleared so that only a read of code 5 in this scene sends the player to the menu.
		mData._back_in_menu = false;
		
		batch = new SpriteBatch();

		// Replaced below by the multiplexer, which holds this scene as its first processor.
		Gdx.input.setInputProcessor(this);
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		arrButtons = new ArrayList<Button>();

		//кнопки
		buttonScan = new Button(res.textureScan[0], res.textureScan[1], res.sButton_0, null, 387, 230, 0, 0, 0, 0, new IButton() {	
			@Override
			public void onTouthUp() {
				if(isCreateBluetooth) {
					mg.actionResolver.scanDevice();
				}
			}
			@Override
			public void onTouthMoved() {}	
			@Override
			public void onTouthDown() {}
		});
		arrButtons.add(buttonScan);
		inputMultiplexer.addProcessor(buttonScan);

		buttonBack = new Button(res.textureBack[0], res.textureBack[1], res.sButton_0, null, 5, 520, 0, 0, 0, 0, new IButton() {
			@Override
			public void onTouthUp() {
				_timerPerehod = true;
				_back = true;

			}	
			@Override
			public void onTouthMoved() {}
			@Override
			public void onTouthDown() {}
		});
		arrButtons.add(buttonBack);
		inputMultiplexer.addProcessor(buttonBack);

		Gdx.input.setInputProcessor(inputMultiplexer);
		
		mg.actionResolver.setPositionAdvt(1);
	}	

	@Override
	public void create() {

	}

	@Override
	public void update(float deltaTime) {

		if(_timerStartScene) {
			TimerStartScene +=deltaTime;
		}
		if(_timerPerehod) {
			TimerPerehod +=deltaTime;
		}

		if(isConnected) {
			isConnected = false;
		}

	}

	@Override
	public void present(float deltaTime) {
		update(deltaTime);
		batch.setProjectionMatrix(mg.getCamera().combined);
		batch.begin();

		batch.draw(res.textureBumaga, 0, 0);
		batch.draw(res.textureStartMenuFon, 0, 0);
		batch.draw(res.tBattleship_img, 140, 255);
		batch.draw(res.textureI, 697, 345);	

		for (int i = 0; i < arrButtons.size(); i++) {
			arrButtons.get(i).present(batch, deltaTime);
		}


		// Closing frames are drawn after the buttons so they cover them; opening frames go last
		// and cover everything.
		if (_timerPerehod) {
			Perehod();
		}
		if (_timerStartScene) {
			PerehodStart();
		}
		batch.end();

		// Checked after batch.end so the batch is closed before the scene is replaced.
		if (_timerPerehod && TimerPerehod > 0.55f) {
			if (_back) {
				_back = false;
				mg.actionResolver.stopBluetooth();
				mg.setScene(new ModeScene(mg));
			}
			if(_next) {
				// Uses the number stored by setItem: 1 leads to ArrOfSh_P1_Scene and 2 to
				// ArrOfSh_P2_Scene; any other number leaves this scene in place.
				switch (mData_bluetooth.numberScene) {
				case 1:{
					mg.setScene(new ArrOfSh_P1_Scene(mg));
					break;
				}
				case 2:{
					mg.setScene(new ArrOfSh_P2_Scene(mg));
					break;
				}
				}	
			}

			if (mData._back_in_menu) {
				mg.setScene(new MenuScene(mg));
			}

		}


	}

	/**
	 * Each call makes a new button and adds it to both the draw list and the multiplexer;
	 * removeButtonFindMe removes only the one from the latest call.
	 */
	public void addButtonFindMe() {
		buttonShowMe = new Button(res.textureShowMe[0], res.textureShowMe[1], res.sButton_0, null, 362, 130, 0, 0, 0, 0, new IButton() {
			@Override
			public void onTouthUp() {
				if(isCreateBluetooth) {
					mg.actionResolver.makeDiscoverable();
					
				}
			}
			@Override
			public void onTouthMoved() {}

			@Override
			public void onTouthDown() {}
		});
		arrButtons.add(buttonShowMe);
		inputMultiplexer.addProcessor(buttonShowMe);	
		
	}
	
	public void removeButtonFindMe() {
		arrButtons.remove(buttonShowMe);
		inputMultiplexer.removeProcessor(buttonShowMe);
	}

	private void PerehodStart() {
		// Frame 5 shows from 0 to 0.55 s, then frames 4, 3, 2 and 1 each last 0.0625 s, ending at
		// 0.8 s.
		if (_timerStartScene && TimerStartScene > 0 && TimerStartScene < 0.55f) {
			batch.draw(res.texturePerehod_5, 0, 0);
		}
		if (_timerStartScene && TimerStartScene > 0.55f && TimerStartScene < 0.6125f) {
			batch.draw(res.texturePerehod_4, 0, 0);
		}
		if (_timerStartScene && TimerStartScene > 0.6125f && TimerStartScene < 0.675f) {
			batch.draw(res.texturePerehod_3, 0, 0);
			batch.draw(res.texturePerehod_3_1, 656, 0);
		}
		if (_timerStartScene && TimerStartScene > 0.675f && TimerStartScene < 0.7375f) {
			batch.draw(res.texturePerehod_2, 0, 0);
		}
		if (_timerStartScene && TimerStartScene > 0.7375f && TimerStartScene < 0.8f) {
			batch.draw(res.texturePerehod_1, 0, 0);
		}
		// Runs once: clearing _timerStartScene stops the timer and further calls, so
		// createBluetooth is requested a single time.
		if (_timerStartScene && TimerStartScene > 0.8f ) {
			_timerStartScene = false;

			isCreateBluetooth = true;
			mg.actionResolver.createBluetooth();
		}


	}	

	private void Perehod() {
		// Plays the frames in reverse, 1 to 4 at 0.0625 s each, then holds frame 5 from 0.25 s to
		// 0.6 s, past the 0.55 s switch in present.
		if (_timerPerehod && TimerPerehod > 0 && TimerPerehod < 0.0625f) {
			batch.draw(res.texturePerehod_1, 0, 0);
		}
		if (_timerPerehod && TimerPerehod > 0.0625f && TimerPerehod < 0.125f) {
			batch.draw(res.texturePerehod_2, 0, 0);
		}
		if (_timerPerehod && TimerPerehod > 0.125f && TimerPerehod < 0.1875f) {
			batch.draw(res.texturePerehod_3, 0, 0);
			batch.draw(res.texturePerehod_3_1, 656, 0);
		}
		if (_timerPerehod && TimerPerehod > 0.1875f && TimerPerehod < 0.25f) {
			batch.draw(res.texturePerehod_4, 0, 0);
		}
		if (_timerPerehod && TimerPerehod > 0.25f && TimerPerehod < 0.6f) {
			batch.draw(res.texturePerehod_5, 0, 0);
		}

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
		// The Back key starts the same exit as the Back button; returning false lets the
		// multiplexer pass the key on.
		if (keycode == Keys.BACK) {
			_timerPerehod = true;
			_back = true;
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
	public InputMultiplexer getMultiplexer() {
		return inputMultiplexer;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}
	@Override
	public Scene setScene(int scene) {
		Scene newScene = null;
		switch (scene) {
		case 1:
			newScene = new ArrOfSh_P1_Scene(mg);
			break;
		case 2:
			newScene = new ArrOfSh_P2_Scene(mg);
			break;
		case 3:
			newScene = new MenuScene(mg);
			break;
		}
		mg.setScene(newScene);
		return newScene;
	}

	@Override
	public void read(String data) {
		// Integer.parseInt throws NumberFormatException on non-numeric data. Codes 0 and 1 are the
		// strings setItem sends for non-classic and classic mode: a matching mode moves on, a
		// mismatch shows MODE_ERROR and leaves. Code 5 returns to the menu, and 11000 only sets
		// mData_bluetooth.next.
		switch (Integer.parseInt(data)) {
		case 0:{
			if(!mData.classic) {
				_next = true;
				_timerPerehod = true;
			} else {
				mg.actionResolver.showToast(Language.MODE_ERROR);
				_back = true;
				_timerPerehod = true;				
			}
			break;
		}
		case 1:{
			if(mData.classic) {
				_next = true;
				_timerPerehod = true;
			} else {
				mg.actionResolver.showToast(Language.MODE_ERROR);
				_back = true;
				_timerPerehod = true;					
			}
			break;
		}
		case 5:{
			mData._back_in_menu = true;
			_timerPerehod = true;
			break;
		}
		case 11000:{
			mData_bluetooth.next = true;
			break;
		}
		}
	}

	@Override
	public void setItem(int item) {

		// Items 10 and 11 show or hide the Show Me button. Any other item is stored as the scene
		// number used by _next and is answered with this device's mode, "1" for classic and "0"
		// otherwise.
		if (item == 10) {
			addButtonFindMe();
		} else if (item == 11) {
			removeButtonFindMe();
		} else{
			mData_bluetooth.numberScene = item;
			if(mData.classic) {
				send("1");
			} else {
				send("0");
			}
			
		} 
	}

	@Override
	public void send(String data) {
		mg.actionResolver.sendMsg(data);
	}

	@Override
	public void googleMessage(int code, String data) {}

}
