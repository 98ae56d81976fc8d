/*
 * Runs the game's main menu: it draws the background, the mode buttons, a sign-in toggle and an
 * optional sign-in popup, then switches scene after a short animated transition. Each button's
 * touch-up callback sets a destination flag and starts the outgoing timer. Each frame, present
 * first calls update to advance the timers, then draws everything, and once the outgoing timer
 * passes 0.55 s it replaces itself with StartMenuScene or ModeScene. Input flows through one
 * InputMultiplexer that holds the scene and every button. While the popup is open the buttons are
 * taken out of the multiplexer and put back when it closes. Mode choices are handed on through the
 * shared Data objects and the static Data.isSigned.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class MenuScene extends Scene implements InputProcessor {
	private MyGdxGame mg;
	private Resources res;
	private Data mData;
	private Data_P1vsP2 mData_P1vsP2;
	private Data_bluetooth mData_bluetooth;
	
	SpriteBatch batch;
	InputMultiplexer inputMultiplexer;

	/**
	 * Seconds since the scene opened, counted only while _timerStartScene is true; PerehodStart
	 * clears that flag once the value passes 0.8.
	 */
	float TimerStartScene;
	boolean _timerStartScene=true;

	/**
	 * Set by any button or key that leaves the menu; TimerPerehod then grows each frame and drives
	 * both the outgoing frames and the scene switch in present.
	 */
	boolean _timerPerehod=false;
	float TimerPerehod=0;

    /**
     * Destination flags read in present: _back leads to StartMenuScene, any of the other four
     * leads to ModeScene.
     */
    private boolean _back=false;
	private boolean _player_vs_android=false;
    private boolean _online =false;
	boolean _p1_vs_p2 = false;
    boolean _bluetooth = false;

    private ArrayList<Button> arrButtons;
    private Button buttonAndroid;
    private Button buttonP1vsP2;
    private Button buttonBluetooth;
    private Button buttonOnline;
    private SignButton signButton;
    private Button buttonAchievements;
    private Button buttonBack;
	
	boolean _one = true;

    float x_I = 697;
    float y_I = 830;

    Google_popup google_popup;

    
    public MenuScene(MyGdxGame game) {
        super(game);

        mg=game;
        mData = mg.getData();
        mData_P1vsP2 = mg.getData_P1vsP2();
        mData_bluetooth = mg.getData_bluetooth();
        res=mg.getResources();
        mg.actionResolver.stopBluetooth();
        // Clears the previous mode choice in the shared Data before the player picks a new one.
        mData.reset_mode();

        mg.actionResolver.stopBluetooth();

        batch = new SpriteBatch();

        inputMultiplexer = new InputMultiplexer();
        // The scene is added before the buttons, and its own touch handlers return false, so every
        // touch still reaches the buttons after it.
        inputMultiplexer.addProcessor(this);


        arrButtons = new ArrayList<Button>();

        // Mode buttons share x = 290 and are stacked 85 units apart: y = 360, 275, 190 and 105.
        buttonAndroid = new Button(res.textureNewGameBtn[0], res.textureNewGameBtn[1], res.sButton_0, null, 290, 360, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthUp() {
                _timerPerehod=true;
                _player_vs_android=true;
                mData.vs_android = true;
            }

            @Override
            public void onTouthMoved() { }
            @Override
            public void onTouthDown() { }

        });

        // Buttons in arrButtons are drawn in this order and are the ones removed and restored
        // around the popup.
        arrButtons.add(buttonAndroid);
        inputMultiplexer.addProcessor(buttonAndroid);

        buttonP1vsP2 = new Button(res.textureP1vsP2Btn[0], res.textureP1vsP2Btn[1], res.sButton_0, null, 290, 275, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthUp() {
                mData_P1vsP2.reset_p1_vs_p2();
                _timerPerehod=true;
                _p1_vs_p2 =true;
                mData.player1_vs_player2 = true;
            }

            @Override
            public void onTouthMoved() { }
            @Override
            public void onTouthDown() { }

        });

        arrButtons.add(buttonP1vsP2);
        inputMultiplexer.addProcessor(buttonP1vsP2);

        buttonBluetooth = new Button(res.textureBluetooth[0], res.textureBluetooth[1], res.sButton_0, null, 290, 190, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthUp() {
                mData.inGame = false;
                _timerPerehod=true;
                _bluetooth=true;
                mData._next = false;
                mData._bluetoothBattle = true;
                mData._back_in_menu = false;
                mData_bluetooth.Initialize_Data();
                mData.battle_bluetooth = true;
            }

            @Override
            public void onTouthMoved() { }
            @Override
            public void onTouthDown() { }

        });

        arrButtons.add(buttonBluetooth);
        inputMultiplexer.addProcessor(buttonBluetooth);

        // Does nothing when getNetworkState reports no network. Without sign-in it opens the popup
        // instead of starting an online battle.
        buttonOnline = new Button(res.tOnline[0], res.tOnline[1], res.sButton_0, null, 290, 105, 0, 0, -3, 0, new IButton() {
            @Override
            public void onTouthUp() {
                if (mg.actionResolver.getNetworkState()) {
                    if ((!Data.isSigned)) {
                        deactivateButtons();
                        google_popup.openPopup();
                    }
                    else {
                        mData._onlineBattle = true;
                        _timerPerehod = true;
                        _online =true;
                        mData.battle_online = true;
                    }
                }
            }

            @Override
            public void onTouthMoved() { }
            @Override
            public void onTouthDown() { }

        });

        arrButtons.add(buttonOnline);
        inputMultiplexer.addProcessor(buttonOnline);

        // Kept out of arrButtons because it is drawn with the camera and toggles between sign-in
        // and sign-out art. Signing out clears the flag and updates the icon at once, while a
        // sign-in result arrives later through googleMessage.
        signButton = new SignButton(res.tSign_in[0], res.tSign_in[1], res.tSign_out[0], res.tSign_out[1], res.sButton_0, null, 690, 497, 0, 0, 0, 0, Data.isSigned, new IButton() {
            @Override
            public void onTouthUp() {
                if (!Data.isSigned) {
                    mg.googleResolver.signIn();
                } else {
                    Data.isSigned = false;
                    mg.googleResolver.signOut();
                    signButton.setState(Data.isSigned);
                }
            }

            @Override
            public void onTouthMoved() { }
            @Override
            public void onTouthDown() { }

        });

        inputMultiplexer.addProcessor(signButton);

        buttonAchievements = new Button(res.tAchievements[0], res.tAchievements[1], res.sButton_0, null, 905, 500, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthUp() {
                if (!Data.isSigned) {
                    deactivateButtons();
                    google_popup.openPopup();
                }
                else
                    mg.googleResolver.showAchievements();
            }

            @Override
            public void onTouthMoved() { }
            @Override
            public void onTouthDown() { }
        });

        arrButtons.add(buttonAchievements);
        inputMultiplexer.addProcessor(buttonAchievements);

        buttonBack = new Button(res.textureBack[0], res.textureBack[1], res.sButton_0, null, 5, 520, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthUp() {
                _timerPerehod=true;
                mData._posleLOGO = false;
                _back=true;
            }

            @Override
            public void onTouthMoved() { }
            @Override
            public void onTouthDown() { }
        });

        arrButtons.add(buttonBack);
        inputMultiplexer.addProcessor(buttonBack);

        // Built after the buttons even though their callbacks use it; this works because those
        // callbacks only run on a touch, after the constructor has finished.
        google_popup = new Google_popup(res, inputMultiplexer, new IPopup() {
            @Override
            public void onYes() {
                google_popup.closePopup();
                activateButtons();
                mg.googleResolver.signIn();
            }

            @Override
            public void onNo() {
                google_popup.closePopup();
                activateButtons();
            }
        });

        // Catching the back key sends BACK to keyDown below instead of leaving it to the system.
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);

        mData_bluetooth.setStartScore();
        // Starts the saved bluetooth score over and hides the ad banner while the menu is shown.
        mg.actionResolver.setVisibleAdvt(false);
    }

    @Override
	public void create() {

	}

	@Override
	public void present(float deltaTime) {

		update(deltaTime);
		
		// Uses the game camera so the fixed coordinates given to the buttons map onto the screen.
		batch.setProjectionMatrix(mg.getCamera().combined);
		batch.begin();

		batch.draw(res.textureBumaga, 0, 0);
		batch.draw(res.textureStartMenuFon, 0, 0);

        for (int i = 0; i < arrButtons.size(); i++) {
            arrButtons.get(i).present(batch, deltaTime);
        }

        signButton.present(batch, deltaTime, mg.getCamera());

        // The dark overlay is stretched to the full virtual screen (WinWconst by WinHconst) and
        // drawn before the popup, so the popup stays on top of it.
        if (google_popup.isPopup) {
            batch.draw(res.tBlack_back, 0, 0, res.tBlack_back.getRegionWidth() / 2, res.tBlack_back.getRegionHeight() / 2, MyGdxGame.WinWconst, MyGdxGame.WinHconst, 1, 1, 0);
        }

        google_popup.present(batch, deltaTime);
		
		// Transition frames are drawn last so they cover the whole menu.
		if(_timerPerehod) Perehod();
		if(_timerStartScene) PerehodStart();

        batch.end();



	
		// Checked after batch.end so the next scene is created outside this batch. At 60 fps
		// (about 0.0167 s per frame) the timer first exceeds 0.55 on roughly the 34th frame.
		if(_timerPerehod && TimerPerehod> 0.55){
			if(_back) mg.setScene(new StartMenuScene(mg));
			if(_player_vs_android||_p1_vs_p2||_bluetooth||_online){
				mg.setScene(new ModeScene(mg)) ;
			}
			
		}	
		
	}

    /**
     * Appends each processor again, so call it only after deactivateButtons, or the buttons would
     * be registered twice.
     */
    public void activateButtons() {
        for (int i = 0; i < arrButtons.size(); i++) {
            inputMultiplexer.addProcessor(arrButtons.get(i));
        }
        inputMultiplexer.addProcessor(signButton);
    }
    /**
     * Removes every button and the sign toggle so that touches behind the popup do nothing.
     */
    public void deactivateButtons() {
        for (int i = 0; i < arrButtons.size(); i++) {
            inputMultiplexer.removeProcessor(arrButtons.get(i));
        }
        inputMultiplexer.removeProcessor(signButton);
    }

	// transition frames shown when the scene opens
	private void PerehodStart(){
		if(_timerStartScene&&TimerStartScene>0 && TimerStartScene<0.55) batch.draw(res.texturePerehod_5, 0,0);
		if(_timerStartScene&&TimerStartScene>0.55 && TimerStartScene<0.6125) batch.draw(res.texturePerehod_4, 0,0);
		if(_timerStartScene&&TimerStartScene>0.6125 && TimerStartScene<0.675){
			batch.draw(res.texturePerehod_3, 0,0);
			batch.draw(res.texturePerehod_3_1, 656,0);
		}
		if(_timerStartScene&&TimerStartScene>0.675 && TimerStartScene<0.7375) batch.draw(res.texturePerehod_2, 0,0);
		if(_timerStartScene&&TimerStartScene>0.7375 && TimerStartScene<0.8) batch.draw(res.texturePerehod_1, 0,0);
		if(_timerStartScene&&TimerStartScene>0.8) _timerStartScene=false;
	}

	// transition frames shown before switching to another scene
	private void Perehod(){
		if(_timerPerehod&&TimerPerehod>0 && TimerPerehod<0.0625) batch.draw(res.texturePerehod_1, 0,0);
		if(_timerPerehod&&TimerPerehod>0.0625 && TimerPerehod<0.125) batch.draw(res.texturePerehod_2, 0,0);
		if(_timerPerehod&&TimerPerehod>0.125 && TimerPerehod<0.1875){
			batch.draw(res.texturePerehod_3, 0,0);
			batch.draw(res.texturePerehod_3_1, 656,0);
		}
		if(_timerPerehod&&TimerPerehod>0.1875 && TimerPerehod<0.25) batch.draw(res.texturePerehod_4, 0,0);
		if(_timerPerehod&&TimerPerehod>0.25 && TimerPerehod<0.6) batch.draw(res.texturePerehod_5, 0,0);
	}
	
	
	
	@Override
	public void update(float deltaTime) {
		// Each timer only advances while its flag is set; the outgoing timer starts counting on
		// the first frame after a button sets _timerPerehod.
		if(_timerStartScene) TimerStartScene+=deltaTime;
		if(_timerPerehod) TimerPerehod+=deltaTime;

	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		// Stops the rocket sound as well as freeing the batch; the textures in res are left alone.
		res.sRocket.stop();
		batch.dispose();
	}

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        return false;
    }

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
        if (google_popup.isPopup) {
        }
		return false;
	}

    @Override
    public boolean keyDown(int keycode) {
        // The BACK key and the Q key are handled the same way: an open popup is closed and the
        // buttons come back, otherwise the return to the start menu begins.
        if (keycode == Input.Keys.BACK) {
            if (google_popup.isPopup) {
                google_popup.closePopup();
                activateButtons();
            } else {
                _timerPerehod = true;
                mData._posleLOGO = false;
                _back = true;
            }
        }
        if (keycode == Input.Keys.Q) {
            if (google_popup.isPopup) {
                google_popup.closePopup();
                activateButtons();
            } else {
                _timerPerehod = true;
                mData._posleLOGO = false;
                _back = true;
            }
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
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
    public boolean keyTyped(char character) {
        return false;
    }

    /**
     * Maps 1 to StartMenuScene, 2 to a fresh MenuScene and 3 to Arrangement_of_ships_Scene. Any
     * other number passes null to mg.setScene.
     */
    @Override
	public Scene setScene(int scene) {
		Scene newScene = null;
        switch (scene) {
            case 1:
                newScene = new StartMenuScene(mg);
                break;
            case 2:
                newScene = new MenuScene(mg);
                break;
            case 3:
                newScene = new Arrangement_of_ships_Scene(mg);
                break;
        }
		mg.setScene(newScene);
		return newScene;
	}

	@Override
	public InputMultiplexer getMultiplexer() {
		return inputMultiplexer;
	}

    @Override
    public void read(String data) {
    }

    @Override
    public void setItem(int item) {
    }

    @Override
    public void googleMessage(int code, String message) {
        // Refreshes the sign-in icon from Data.isSigned whatever the code or message is, so the
        // icon matches the state after a sign-in attempt finishes.
        signButton.setState(Data.isSigned);
    }

    @Override
    public void send(String data) {

    }
}
