/*
 * Builds a settings screen for a two-player mode with six unit types, each drawn as an icon at a
 * fixed position with a question button and an on/off toggle. A question button shows that unit's
 * help image. A toggle flips a boolean flag in the game-wide Data_P1vsP2 object. Input goes
 * through an InputMultiplexer holding the scene first, then the buttons and toggles. Each frame,
 * present() advances the timers, draws the screen and overlays transition frames. Once the exit
 * transition passes 0.55 s after back is requested, it switches to one of two buy scenes according
 * to back_in_buyP1_scene.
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

public class SettingsP1vsP2_Scene extends Scene implements InputProcessor{
	/**
	 * The opening transition runs from construction: TimerStartScene adds up frame time until
	 * PerehodStart clears this flag after 0.8 s.
	 */
	boolean _timerStartScene = true;
	float TimerStartScene;
	/**
	 * _timerPerehod starts the exit transition, and TimerPerehod counts its seconds; together with
	 * _back it triggers the scene switch in present.
	 */
	boolean _timerPerehod = false;
	float TimerPerehod = 0;
	boolean _back = false;
	/**
	 * Holds the batch tint so present can put alpha back to 1 after drawing the dimmed settings
	 * layer.
	 */
	private Color color;
	
	/**
	 * World positions of the six unit icons drawn in present; the help images all draw at (0, 20)
	 * instead.
	 */
	private final int X_BOMBER = 20;
	private final int Y_BOMBER = 340;
	private final int X_PLANE = 430;
	private final int Y_PLANE = 360;
	private final int X_RADAR = 100;
	private final int Y_RADAR = 200;
	private final int X_AIR_DEF = 750;
	private final int Y_AIR_DEF = 340;
	private final int X_A_BOMB = 800;
	private final int Y_A_BOMB = 200;
	private final int X_MINE = 480;
	private final int Y_MINE = 220;
	/**
	 * After any setDrawText call with 1 to 6, exactly one of these six flags is true, and it picks
	 * the help image present draws.
	 */
	private boolean bomber_text_draw = false;
	private boolean plane_text_draw = false;
	private boolean radar_text_draw = false;
	private boolean air_def_text_draw = false;
	private boolean a_bomb_text_draw = false;
	private boolean mine_text_draw = false;
	/**
	 * Set by the first help request and never cleared here, so from then on the settings layer
	 * stays dimmed.
	 */
	private boolean isAlpha = false;
	
	private MyGdxGame mg;
	private Resources res;
	private Data_P1vsP2 mData_P1vsP2;
	
	SpriteBatch batch;
	TextureRegion radioBtnON;
	TextureRegion radioBtnOFF;
	
	InputMultiplexer inputMultiplexer;
	
	/**
	 * Drawn in list order in present; each entry is also registered in the multiplexer.
	 */
	private ArrayList <Button> arrButtons;
	private Button buttonBack;
	private Button buttonBomber;
	private Button buttonPlane;
	private Button buttonAir_def;
	private Button buttonRadar;
    private Button buttonMine;
    private Button buttonA_bomb;

    /**
     * Also the list that deactivateButtons walks to unregister every toggle.
     */
    private ArrayList <RadioButton> arrRadioButtons;
    private RadioButton bomberButton;
    private RadioButton planeButton;
	private RadioButton radarButton;
	private RadioButton air_defButton;
	private RadioButton a_bombButton;
	private RadioButton mineButton;
	public SettingsP1vsP2_Scene(MyGdxGame game) {
		super(game);
		mg = game;		
		res = mg.getResources();
		mData_P1vsP2 = mg.getData_P1vsP2();
		batch = new SpriteBatch(); 
		// The scene is installed as input processor only for now; the multiplexer replaces it once
		// every button is registered.
		Gdx.input.setInputProcessor(this);
		
		// The radio texture is split into two 80×80 cells: x 80 is the on image and x 0 the off
		// image.
		radioBtnON = new TextureRegion(res.textureRadioBtn, 80, 0, 80, 80);
		radioBtnOFF = new TextureRegion(res.textureRadioBtn, 0, 0, 80, 80);
		
		//создаем мультиплексор для обработки нажатий
		inputMultiplexer = new InputMultiplexer();
		// The scene goes first so keyDown sees BACK; its touch handlers return false, so touches
		// reach the buttons after it.
		inputMultiplexer.addProcessor(this);
		
		//добавляем кн. назад 
		arrButtons = new ArrayList<Button>();
		buttonBack = new Button(res.textureBack[0], res.textureBack[1], res.sButton_0, null, 5, 520, 0, 0, 0, 0, new IButton() {			
			@Override
			public void onTouthUp() {
				// Back only starts the exit transition; the scene change itself happens in present
				// once TimerPerehod passes 0.55.
				_timerPerehod = true;
				_back = true;
			}
			@Override
			public void onTouthDown() {
			}
			@Override
			public void onTouthMoved() {				
			}
		});
		arrButtons.add(buttonBack);
		inputMultiplexer.addProcessor(buttonBack);
		//добавляем кн. вопрос
		buttonBomber = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null, 38, 445, 0, 0, 0, 0, new IButton() {
			
			@Override
			public void onTouthUp() {
				// Query buttons pass setDrawText a code: 1 bomber, 2 plane, 3 radar, 4 air
				// defense, 5 a-bomb, 6 mine; the top row sits at y 445, the bottom at y 253.
				setDrawText(1);				
			}
			
			@Override
			public void onTouthMoved() {
			}
			
			@Override
			public void onTouthDown() {
			}
		});
		arrButtons.add(buttonBomber);
		inputMultiplexer.addProcessor(buttonBomber);
		
		buttonPlane = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null, 442, 445, 0, 0, 0, 0, new IButton() {
			
			@Override
			public void onTouthUp() {
				setDrawText(2);
			}
			
			@Override
			public void onTouthMoved() {
			}
			
			@Override
			public void onTouthDown() {
			}
		});
		arrButtons.add(buttonPlane);
		inputMultiplexer.addProcessor(buttonPlane);
		
		buttonAir_def = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null, 762, 445, 0, 0, 0, 0, new IButton() {
			
			@Override
			public void onTouthUp() {
				setDrawText(4);
			}
			
			@Override
			public void onTouthMoved() {
			}
			
			@Override
			public void onTouthDown() {
			}
		});
		arrButtons.add(buttonAir_def);
		inputMultiplexer.addProcessor(buttonAir_def);
		
		buttonRadar = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null, 38, 253, 0, 0, 0, 0, new IButton() {		
			@Override
			public void onTouthUp() {
				setDrawText(3);
			}			
			@Override
			public void onTouthMoved() {
			}			
			@Override
			public void onTouthDown() {
			}
		});
		arrButtons.add(buttonRadar);
		inputMultiplexer.addProcessor(buttonRadar);
		
		buttonMine = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null, 442, 253, 0, 0, 0, 0, new IButton() {			
			@Override
			public void onTouthUp() {
				setDrawText(6);
			}			
			@Override
			public void onTouthMoved() {
			}			
			@Override
			public void onTouthDown() {
			}
		});
		arrButtons.add(buttonMine);
		inputMultiplexer.addProcessor(buttonMine);
		
		buttonA_bomb = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null, 762, 253, 0, 0, 0, 0, new IButton() {			
			@Override
			public void onTouthUp() {
				setDrawText(5);
			}			
			@Override
			public void onTouthMoved() {
			}			
			@Override
			public void onTouthDown() {
			}
		});
		arrButtons.add(buttonA_bomb);
		inputMultiplexer.addProcessor(buttonA_bomb);
		
		//аддом кн.подлючения радио кн. bomber 
		arrRadioButtons = new ArrayList<RadioButton>();
		// The toggle x comes from the bomber icon width minus 50, so it moves if that texture's
		// width changes; y 350 is the top row and 180 the bottom; the current bomber_on value is
		// handed to the RadioButton.
		bomberButton = new RadioButton(radioBtnOFF, radioBtnOFF, radioBtnON, radioBtnON, null, res.sClickPlane, res.textureBomberBuy.getRegionWidth() -50, 350, 0, 0, 0, 0, mData_P1vsP2.bomber_on, new IButton() {
			@Override
			public void onTouthUp() {				
				// The flag lives in the shared data object, not in this scene, so the change is
				// visible to whichever scene reads Data_P1vsP2 next.
				if(mData_P1vsP2.bomber_on){
					mData_P1vsP2.bomber_on = false;
				}else{
					mData_P1vsP2.bomber_on = true;
				}				
			}
			
			@Override
			public void onTouthMoved() {			
			}
			
			@Override
			public void onTouthDown() {				
			}
		});
		arrRadioButtons.add(bomberButton);
		inputMultiplexer.addProcessor(bomberButton);
		
		//аддом кн.подлючения радио кн. plane 		
		planeButton = new RadioButton(radioBtnOFF, radioBtnOFF, radioBtnON, radioBtnON, null, res.sClickPlane, res.texturePlaneBuy.getRegionWidth() + 360 , 350, 0, 0, 0, 0, mData_P1vsP2.plane_on, new IButton() {
			@Override
			public void onTouthUp() {				
				if(mData_P1vsP2.plane_on){
					mData_P1vsP2.plane_on = false;
				}else{
					mData_P1vsP2.plane_on = true;
				}				
			}
			
			@Override
			public void onTouthMoved() {				
			}
			
			@Override
			public void onTouthDown() {				
			}
		});
		arrRadioButtons.add(planeButton);
		inputMultiplexer.addProcessor(planeButton);
		
		//аддом кн.подлючения радио кн. radar 		
		radarButton = new RadioButton(radioBtnOFF, radioBtnOFF, radioBtnON, radioBtnON, null, res.sClickPlane, res.textureBomberBuy.getRegionWidth() -50, 180, 0, 0, 0, 0, mData_P1vsP2.radar_on, new IButton() {
			@Override
			public void onTouthUp() {				
				if(mData_P1vsP2.radar_on){
					mData_P1vsP2.radar_on = false;
				}else{
					mData_P1vsP2.radar_on = true;
				}				
			}			
			@Override
			public void onTouthMoved() {				
			}			
			@Override
			public void onTouthDown() {
			}
		});
		arrRadioButtons.add(radarButton);
		inputMultiplexer.addProcessor(radarButton);
		
		//аддом кн.подлючения радио кн. air defense 	
		air_defButton = new RadioButton(radioBtnOFF, radioBtnOFF, radioBtnON, radioBtnON, null, res.sClickPlane, res.textureAirDefense.getRegionWidth() + 740 , 350, 0, 0, 0, 0, mData_P1vsP2.air_def_on, new IButton() {
			@Override
			public void onTouthUp() {								
				if(mData_P1vsP2.air_def_on){
					mData_P1vsP2.air_def_on = false;					
				}else{
					mData_P1vsP2.air_def_on = true;					
				}				
			}			
			@Override
			public void onTouthMoved() {				
			}			
			@Override
			public void onTouthDown() {
			}
		});
		arrRadioButtons.add(air_defButton);
		inputMultiplexer.addProcessor(air_defButton);
		
		//аддом кн.подлючения радио кн. a_bomb
		a_bombButton = new RadioButton(radioBtnOFF, radioBtnOFF, radioBtnOFF, radioBtnOFF, null, null, res.textureAirDefense.getRegionWidth() + 740 , 180, 0, 0, 0, 0, mData_P1vsP2.a_bomb_on, new IButton() {
			@Override
			public void onTouthUp() {							
			}			
			@Override
			public void onTouthMoved() {				
			}			
			@Override
			public void onTouthDown() {
			}
		});
		arrRadioButtons.add(a_bombButton);
		inputMultiplexer.addProcessor(a_bombButton);
		
		//аддом кн.подлючения радио кн. mina  		
		mineButton = new RadioButton(radioBtnOFF, radioBtnOFF, radioBtnON, radioBtnON, null, res.sClickPlane, res.texturePlaneBuy.getRegionWidth() + 360, 180, 0, 0, 0, 0, mData_P1vsP2.mine_on, new IButton() {
			@Override
			public void onTouthUp() {				
				if(mData_P1vsP2.mine_on){
					mData_P1vsP2.mine_on = false;
				}else{
					mData_P1vsP2.mine_on = true;
				}				
			}			
			@Override
			public void onTouthMoved() {				
			}			
			@Override
			public void onTouthDown() {				
			}
		});
		arrRadioButtons.add(mineButton);
		inputMultiplexer.addProcessor(mineButton);
		
		//созданем централизованый обработчик нашатий - ети обработчеро обрабатываются по очереди воизбежания конфликта
		Gdx.input.setInputProcessor(inputMultiplexer);
		// Catching BACK stops the platform's default back action, so keyDown can start the exit
		// transition instead.
		Gdx.input.setCatchBackKey(true);
		
		// When not returning to player 1's buy scene, the toggles are unregistered: they still
		// draw but get no touches.
		if(mData_P1vsP2.back_in_buyP1_scene == false){
			deactivateButtons();
		}
		mg.actionResolver.setPositionAdvt(1);
		
	}

	@Override
	public void update(float deltaTime) {
		// Each timer advances only while its flag is set; TimerPerehod is never reset, because the
		// scene is replaced when it finishes.
		if(_timerStartScene){
			TimerStartScene += deltaTime;
		}
		if(_timerPerehod){
			TimerPerehod += deltaTime;
		}
	}

	@Override
	public void present(float deltaTime) {
		// Timers advance before drawing, so the transition frame chosen below already reflects
		// this frame's delta.
		update(deltaTime);
		
		batch.setProjectionMatrix(mg.getCamera().combined);
	    batch.begin();	 
	    // The paper background is drawn before any tint change, so it always stays fully opaque.
	    batch.draw(res.textureBumaga, 0, 0);	
	    if(isAlpha){
	    	// Only the settings layer is drawn at alpha 0.5 while help is shown; alpha returns to
	    	// 1 before the buttons and icons.
	    	color = batch.getColor();
		    color.a = 0.5f; //задаем прозрачность
		    batch.setColor(color);
	    }		
	    batch.draw(res.textureSettingsBuy, 0, 0);
	    if(isAlpha){
	    	color.a = 1f; //возвращаем 100% видимость
		    batch.setColor(color);
	    }	    
	    for(int i = 0; i < arrButtons.size(); i++){
	    	arrButtons.get(i).present(batch, deltaTime);
		}
		for(int j = 0; j < arrRadioButtons.size(); j++){
			arrRadioButtons.get(j).present(batch, deltaTime);
		}		
		batch.draw(res.textureBomberBuy, X_BOMBER, Y_BOMBER);
		batch.draw(res.texturePlaneBuy, X_PLANE, Y_PLANE);
		batch.draw(res.textureRadar, X_RADAR, Y_RADAR);
		batch.draw(res.textureAirDefense, X_AIR_DEF, Y_AIR_DEF);
		batch.draw(res.textureA_bomb, X_A_BOMB, Y_A_BOMB);
		batch.draw(res.textureMineBuy, X_MINE, Y_MINE);
		if(bomber_text_draw){
			batch.draw(res.tBomberText, 0, 20);
		}
		if(plane_text_draw){
			batch.draw(res.tPlaneText, 0, 20);
		}
		if(radar_text_draw){
			batch.draw(res.tRadarText, 0, 20);
		}
		if(air_def_text_draw){
			batch.draw(res.tAirDefText, 0, 20);
		}
		if(a_bomb_text_draw){
			batch.draw(res.tA_BombText, 0, 20);
		}
		if(mine_text_draw){
			batch.draw(res.tMineText, 0, 20);
		}
		
		// Transition frames are drawn last inside the batch so they cover everything drawn above.
		if(_timerPerehod){
			Perehod();
		}
		if(_timerStartScene){
			PerehodStart();
		}
		batch.end();
		// The switch comes on the first frame after 0.55 s, while Perehod is still drawing the
		// full-cover frame 5 (0.25 to 0.6 s). At 60 fps that is about frame 34 (34 × 0.0167 ≈
		// 0.567).
		if(_timerPerehod && TimerPerehod > 0.5500000 && _back){
			if(mData_P1vsP2.back_in_buyP1_scene){
				mg.setScene(new Buy_Player_1_Scene(mg));
			}else{
				mg.setScene(new Buy_Player_2_Scene(mg));
			}		
			
		}
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		// Only the batch is created by this scene; the textures come from Resources and are not
		// disposed here.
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
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
		// Returning false lets the multiplexer pass the key on to the later processors as well.
		if(keycode == Input.Keys.BACK){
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
	public Scene setScene(int scene) {
		return null;
	}

	@Override
	public void read(String data) {

	}

	@Override
	public void setItem(int item) {

	}

	@Override
	public void send(String data) {

	}

	@Override
	public void create() {

	}

	public void setRateOn() {

	}

	public void setRateOff() {

	}
	
	/**
	 * For num 1 to 6, sets that help flag and clears the other five. Any other value leaves the
	 * flags unchanged but still sets isAlpha, which dims the background.
	 */
	private void setDrawText(int num){
		isAlpha = true;
		switch(num){
		case 1: 
			bomber_text_draw = true;
			plane_text_draw = false; radar_text_draw = false; air_def_text_draw = false; a_bomb_text_draw = false; mine_text_draw = false;
			break;
		case 2:
			plane_text_draw = true;
			bomber_text_draw = false; radar_text_draw = false; air_def_text_draw = false; a_bomb_text_draw = false; mine_text_draw = false;
			break;
		case 3:
			radar_text_draw = true;
			bomber_text_draw = false; plane_text_draw = false; air_def_text_draw = false; a_bomb_text_draw = false; mine_text_draw = false;
			break;
		case 4:
			air_def_text_draw = true;
			bomber_text_draw = false; plane_text_draw = false; radar_text_draw = false; a_bomb_text_draw = false; mine_text_draw = false;
			break;
		case 5:
			a_bomb_text_draw = true;
			bomber_text_draw = false; plane_text_draw = false; radar_text_draw = false; air_def_text_draw = false; mine_text_draw = false;
			break;
		case 6:
			mine_text_draw = true;
			bomber_text_draw = false; plane_text_draw = false; radar_text_draw = false; air_def_text_draw = false; a_bomb_text_draw =false;
			break;			
		}
	}
	
	/**
	 * Removing the toggles from the multiplexer cuts off their input while present keeps drawing
	 * them from arrRadioButtons.
	 */
	public void deactivateButtons() {		
		for(int j = 0; j < arrRadioButtons.size(); j++){
			inputMultiplexer.removeProcessor(arrRadioButtons.get(j));
		}
	}
	
	/**
	 * Plays the opening transition in reverse of Perehod: frame 5 until 0.55 s, then frames 4, 3,
	 * 2 and 1 for 0.0625 s each, then the flag clears after 0.8 s. The bounds are strict, so a
	 * time landing exactly on a boundary draws no frame that tick.
	 */
	private void PerehodStart() {		
			if(_timerStartScene && TimerStartScene > 0 && TimerStartScene < 0.5500000){
				batch.draw(res.texturePerehod_5, 0, 0);
			}
			if(_timerStartScene && TimerStartScene > 0.5500000 && TimerStartScene < 0.6125000){
				batch.draw(res.texturePerehod_4, 0, 0);
			}
			if(_timerStartScene && TimerStartScene > 0.6125000 && TimerStartScene < 0.6750000){
				batch.draw(res.texturePerehod_3, 0, 0);
				batch.draw(res.texturePerehod_3_1, 656, 0);
			}
			if(_timerStartScene && TimerStartScene > 0.6750000 && TimerStartScene < 0.7375000){
				batch.draw(res.texturePerehod_2, 0, 0);
			}
			if(_timerStartScene && TimerStartScene > 0.7375000 && TimerStartScene < 0.8){
				batch.draw(res.texturePerehod_1, 0, 0);
			}
			if(_timerStartScene && TimerStartScene > 0.8){
				_timerStartScene = false;
			}
	}
	
	/**
	 * Exit transition: frames 1 to 4 last 0.0625 s each, then frame 5 covers 0.25 to 0.6 s, past
	 * the 0.55 s switch. For example, TimerPerehod 0.13 falls in 0.125 to 0.1875 and draws frame 3
	 * plus its second part at x 656.
	 */
	private void Perehod() {
		
			if(_timerPerehod && TimerPerehod > 0 && TimerPerehod < 0.0625000){
				batch.draw(res.texturePerehod_1, 0, 0);
			}
			if(_timerPerehod && TimerPerehod > 0.0625000 && TimerPerehod < 0.1250000){
				batch.draw(res.texturePerehod_2, 0, 0);
			}
			if(_timerPerehod && TimerPerehod > 0.1250000 && TimerPerehod < 0.1875000){
				batch.draw(res.texturePerehod_3, 0, 0);
				batch.draw(res.texturePerehod_3_1, 656, 0);
			}
			if(_timerPerehod && TimerPerehod > 0.1875000 && TimerPerehod < 0.2500000){
				batch.draw(res.texturePerehod_4, 0, 0);
			}
			if(_timerPerehod && TimerPerehod > 0.2500000 && TimerPerehod < 0.6){				
					batch.draw(res.texturePerehod_5, 0, 0);
			}
		
	}

	@Override
	public InputMultiplexer getMultiplexer() {
		// Returns the multiplexer built in the constructor, which no longer holds the toggles if
		// deactivateButtons ran.
		return inputMultiplexer;
	}

	@Override
	public void googleMessage(int code, String data) {
		
	}

}
