/*
 * Runs player two's purchase screen, where arsenal icons are dragged from a shelf onto the
 * player's 10x10 grid and paid for from score_p2. The constructor builds buttons, shelf icons,
 * price labels, counters and the grid cells. Each frame, present calls update, which follows the
 * finger, moves the held icon and recomputes the preview flags. Then present draws the board,
 * placed items, previews and popups. touchUp commits a drop: it checks cost and limits, records
 * the placement in Data_P1vsP2 and returns the icon to the shelf. The button callbacks set
 * _timerPerehod plus one destination flag, and present switches scene once the exit transition has
 * run about 0.55 seconds.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

public class Buy_Player_2_Scene extends Scene implements InputProcessor{
	
	/**
	 * Each popup has its own flag so that touchDown and the Back key can close it; the A-bomb
	 * popup is only an information panel, since no purchase code path uses it.
	 */
	private boolean isPopup = false;
	private boolean isPopup_A_Bomb = false;

	/**
	 * The start transition begins at once and runs until TimerStartScene passes 0.8; after that
	 * PerehodStart stops drawing overlay frames.
	 */
	boolean _timerStartScene = true;
	float TimerStartScene;
	/**
	 * _timerPerehod starts the exit transition; exactly one of _back, _play or _settings is then
	 * set to pick the next scene in present.
	 */
	boolean _timerPerehod = false;
	float TimerPerehod = 0;
	boolean _back = false;
	boolean _play = false;
	
	/**
	 * Shelf icons that can still be dragged; CreateArsObj rebuilds the list, and touchUp removes
	 * an icon once its type reaches its purchase limit.
	 */
	private ArrayList<ArsenalObjects> Ars_obj_List = new ArrayList<ArsenalObjects>();
	private boolean _finger_touch = false;
	/**
	 * Set while an icon is held, so update stops searching for a new icon and only drags ars_obj
	 * until touchUp clears both.
	 */
	private boolean _finger_touches_the_ars_obj = false;
	private float x_finger, y_finger;
	private ArsenalObjects ars_obj = null;
	
	private Rectangle PlayerField;
	private ArrayList<Cost> CostList = new ArrayList<Cost>();
	
	/**
	 * Preview flags are set to false at the start of every update and set again by the
	 * Check_the_position_* methods, so a preview is only drawn while the icon is over a valid
	 * spot.
	 */
	private boolean drawGreen = false;
	private boolean drawAirDefLine = false;
	private boolean drawBlueLine = false;
	private boolean drawGreenCell = false;
	private boolean drawRedCell = false;
	private float x_mine, y_mine;
	/**
	 * The flight path always starts at x 43, the left edge of the grid; only its row, y_blue_line,
	 * follows the finger.
	 */
	private float x_blue_line = 43, y_blue_line;
	private ArrayList<Rectangle> cellsPlayer = new ArrayList<Rectangle>();
	
	private float x_air_def_line = 43;
	private float y_air_def_line;
	
	private Color color;
	private float alpha = 0.35f;
	/**
	 * Rows where a new air-defence line may not be placed: each purchase blocks its own row and
	 * the rows 43 above and below, so two lines always keep at least two rows apart.
	 */
	private ArrayList<Float> list_of_entrenched_positions = new  ArrayList<Float>();

	private final int X_A_BOMB = 570;
	private final int Y_A_BOMB = 100;
	
	private boolean _settings = false;
	
	private MyGdxGame mg;
	private Data mData;
	private Data_P1vsP2 mData_P1vsP2;
	private Resources res;
	
	// фон
	TextureRegion tr_BS_FON;
	SpriteBatch batch;
	InputMultiplexer inputMultiplexer;
	
	private Popup mPopup;
	private Popup mPopup_A_Bomb;
	
	private ArrayList<Button> arrButtons;
	private Button buttonReset;
	private Button buttonPlay;
	private Button buttonSettings;
	private Button buttonBack;
	
	private Number mNumber;

	private Rectangle A_BombRect;
	
	private NumberObjects PlaneNumber;
	private NumberObjects BomberNumber;
	private NumberObjects AirDefNumber;
	private NumberObjects RadarNumber;
	private NumberObjects A_BombNumber;
	private NumberObjects MineNumber;
	
	public Buy_Player_2_Scene(MyGdxGame game){
		super(game);
		mg = game;
		mData = mg.getData();
		mData_P1vsP2 = mg.getData_P1vsP2();
		res = mg.getResources();
		
		// Copies the current score into score_p2_temp when the screen opens, before any purchase
		// lowers score_p2.
		mData_P1vsP2.score_p2_temp = mData_P1vsP2.score_p2;

		// фон
		tr_BS_FON = new TextureRegion(res.textureGameSceneFon, 0, 0, 510, 500);
		batch = new SpriteBatch();
		
		// This processor is replaced at the end of the constructor by inputMultiplexer, which
		// sends each event to the scene first and then to the buttons in the order they were
		// added.
		Gdx.input.setInputProcessor(this);
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		
		mPopup = new Popup(res.texturePopupFon, res.texturePopupText);
		mPopup_A_Bomb = new Popup(res.texturePopupFon, res.tA_BombPopup);
		
		arrButtons = new ArrayList<Button>();
		buttonReset = new Button(res.textureReset[0], res.textureReset[1],
								res.sButton_0, null, 578, 20, 0, 0, 0, 0,
								new IButton(){

									@Override
									public void onTouthUp() {
										// Reset undoes the purchases through ResetBuy_2, then
										// CreateArsObj puts back every enabled icon, including
										// ones removed after reaching their limit.
										mData_P1vsP2.ResetBuy_2();
										CreateArsObj();
									}

									@Override
									public void onTouthMoved() {
									}

									@Override
									public void onTouthDown() {
									}
				
		});

		arrButtons.add(buttonReset);
		inputMultiplexer.addProcessor(buttonReset);
		
		buttonPlay = new Button(res.texturePlayBuy[0], res.texturePlayBuy[1],
						res.sButton_0, null, 808, 20, 0, 0, 0, 0,
						new IButton(){

							@Override
							public void onTouthUp() {
								_timerPerehod = true;
								_play = true;
							}

							@Override
							public void onTouthMoved() {
							}

							@Override
							public void onTouthDown() {
							}
							
				});
		
		arrButtons.add(buttonPlay);
		inputMultiplexer.addProcessor(buttonPlay);
		
		buttonSettings = new Button(res.textureSettings[0], res.textureSettings[1],
		        res.sButton_0, null, 585 - res.textureSettings[0].getRegionWidth(), 15, 0, 0, 0, 0,
		        new IButton(){

		            @Override
		            public void onTouthUp() {
		                // Leaving for the settings screen also resets all of player two's
		                // purchases before the transition starts.
		                mData_P1vsP2.ResetBuy_2();
		                _timerPerehod = true;
		                _settings = true;
		            }

		            @Override
		            public void onTouthMoved() {
		            }

		            @Override
		            public void onTouthDown() {
		            }
        
		});
		
		arrButtons.add(buttonSettings);
		inputMultiplexer.addProcessor(buttonSettings);
		
		buttonBack = new Button(res.textureBack[0], res.textureBack[1],
								res.sButton_0, null, 5, 520, 0, 0, 0, 0,
								new IButton(){

									@Override
									public void onTouthUp() {
										_timerPerehod = true;
										_back = true;
									}

									@Override
									public void onTouthMoved() {
									}

									@Override
									public void onTouthDown() {
									}
				
		});
		
		arrButtons.add(buttonBack);
		inputMultiplexer.addProcessor(buttonBack);
		
		Gdx.input.setInputProcessor(inputMultiplexer);
		
		mNumber = new Number(res.texture_AtlasScore);
		
		CreateArsObj();
		
		// The A-bomb hit box is the texture's size at the fixed shelf position, so touchDown can
		// open its popup with a tap.
		float w = res.textureA_bomb.getRegionWidth();
		float h = res.textureA_bomb.getRegionHeight();
		A_BombRect = new Rectangle(X_A_BOMB, Y_A_BOMB, w, h);
		
		// The prices shown here (10, 10, 8, 15, 2) must stay equal to the amounts touchUp
		// subtracts for the bomber, plane, air defence, radar and mine.
		Cost PlaneCost = new Cost(mg, 940, 375, 10);
		CostList.add(PlaneCost);
		Cost BomberCost = new Cost(mg, 695, 375, 10);
		CostList.add(BomberCost);
		Cost AirDefCost = new Cost(mg, 940, 190, 8);
		CostList.add(AirDefCost);
		Cost RadarCost = new Cost(mg, 665, 190, 15);
		CostList.add(RadarCost);
		Cost MineCost = new Cost(mg, 940, 93, 2);
		CostList.add(MineCost);
		
		PlaneNumber = new NumberObjects(mg, 815, 455, mData_P1vsP2.numberPlane_2);
		BomberNumber = new NumberObjects(mg, 520, 455, mData_P1vsP2.numberBomber_2);
		AirDefNumber = new NumberObjects(mg, 815, 280, mData_P1vsP2.numberAirDef_2);
		RadarNumber = new NumberObjects(mg, 540, 280, mData_P1vsP2.numberRadar_2);
		
		// The A-bomb counter is fixed at 0 and update never refreshes it, unlike the other
		// counters.
		A_BombNumber = new NumberObjects(mg, 550, 140, 0);
		
		MineNumber = new NumberObjects(mg, 825, 140, mData_P1vsP2.numberMine_2);
		
		Creation_of_playing_field();
		
		mg.actionResolver.setPositionAdvt(1);
	}
	
	@Override
	public void create(){}
	
	@Override
	public void present(float deltaTime){
		update(deltaTime);
		
		// The camera matrix maps the fixed game space onto the screen, so every draw below uses
		// game coordinates.
		batch.setProjectionMatrix(mg.getCamera().combined);
		batch.begin();
		
		batch.draw(res.textureBumaga, 0, 0);
		batch.draw(tr_BS_FON, 0, 0);
		batch.draw(res.tABCD, 5, 27);
		
		for(int i = 0; i < arrButtons.size(); i++){
			arrButtons.get(i).present(batch, deltaTime);
		}
		
		int i = 0;
		// Ship textures and the two coordinate lists are read with one shared index, so they must
		// have the same length and order.
		for(TextureRegion ts : mData_P1vsP2.regions_ship_player2){
			batch.draw(ts,
					mData_P1vsP2.xTexturesShipPlayer2.get(i),
					mData_P1vsP2.yTexturesShipPlayer2.get(i));
			i++;
		}
		
		for(i = 0; i < Ars_obj_List.size(); i++){
			Ars_obj_List.get(i).present(batch, deltaTime);
		}
		
		PlaneNumber.present(batch, deltaTime);
		BomberNumber.present(batch, deltaTime);
		AirDefNumber.present(batch, deltaTime);
		RadarNumber.present(batch, deltaTime);
		A_BombNumber.present(batch, deltaTime);
		MineNumber.present(batch, deltaTime);
		
		// Draw order sets the layers: previews and placed items come after the shelf, the faded
		// overlays after those, and the dark backdrop and popups last so they cover everything.
		for(i = 0; i < CostList.size(); i++){
			CostList.get(i).present(batch, deltaTime);
		}
		
		if(drawGreen){
			batch.draw(res.textureGreenBuy, PlayerField.getX(), PlayerField.getY());
		}
		
		if(drawBlueLine){
			batch.draw(res.textureFlightPath, x_blue_line, y_blue_line);
		}
		
		if(drawAirDefLine){
			batch.draw(res.textureLineOfDefense, x_air_def_line, y_air_def_line);
		}
		
		if(drawGreenCell){
			batch.draw(res.textureCell, x_mine, y_mine);
		}
		
		if(drawRedCell){
			batch.draw(res.textureCellfalse, x_mine, y_mine);
		}
		
		// Planes already bought are drawn as full-width flight paths at x 43, one per y stored in
		// yFlightPathList_P2.
		for(i = 0; i < mData_P1vsP2.yFlightPathList_P2.size(); i++){
			batch.draw(res.textureFlightPath, 43, mData_P1vsP2.yFlightPathList_P2.get(i));
		}
		
		for(i = 0; i < mData_P1vsP2.minesListPlayer2.size(); i++){
			batch.draw(res.textureMina, mData_P1vsP2.minesListPlayer2.get(i).getX(), mData_P1vsP2.minesListPlayer2.get(i).getY());
		}
		
		for(i = 0; i < Data_P1vsP2.yLineOfDefenseList_P2.size(); i++){
			batch.draw(res.textureLineOfDefense, 43, Data_P1vsP2.yLineOfDefenseList_P2.get(i));
		}
		
		mNumber.present(batch, deltaTime);
		
		batch.draw(res.textureBaks, 965, 510);
		
		// faded placeholders for sold-out or disabled items
		color = batch.getColor();
		// A dimmed copy is drawn at each icon's shelf spot when its type is sold out or disabled.
		// The limits 2, 2, 1, 3 and 5 match the counts at which touchUp removes the icon. The
		// A-bomb is always dimmed.
		color.a = alpha;
		batch.setColor(color);
		if(mData_P1vsP2.numberBomber_2 == 2 || !mData_P1vsP2.bomber_on){
			batch.draw(res.textureBomberBuy, 480, 350);
		}
		if(mData_P1vsP2.numberPlane_2 == 2 || !mData_P1vsP2.plane_on){
			batch.draw(res.texturePlaneBuy, 790, 375);
		}
		if(mData_P1vsP2.numberRadar_2 == 1 || !mData_P1vsP2.radar_on){
			batch.draw(res.textureRadar, 570, 210);
		}
		if(mData_P1vsP2.numberAirDef_2 == 3 || !mData_P1vsP2.air_def_on){
			batch.draw(res.textureAirDefense, 810, 185);
		}
		if(mData_P1vsP2.numberMine_2 == 5 || !mData_P1vsP2.mine_on){
			batch.draw(res.textureMineBuy, 845, 100);
		}
		batch.draw(res.textureA_bomb, X_A_BOMB, Y_A_BOMB);
		// The batch colour is shared by all later draws, so the alpha must go back to 1 before the
		// backdrop and popups are drawn.
		color.a = 1;
		batch.setColor(color);
		
		if(isPopup || isPopup_A_Bomb){
			// The backdrop is stretched from the origin to WinWconst by WinHconst, so it darkens
			// the whole game area behind an open popup.
			batch.draw(res.tBlack_back,
					0,
					0,
					res.tBlack_back.getRegionWidth()/2,
					res.tBlack_back.getRegionHeight()/2,
					MyGdxGame.WinWconst, MyGdxGame.WinHconst, 1, 1, 0);
		}
		
		mPopup.present(batch, deltaTime);
		
		mPopup_A_Bomb.present(batch, deltaTime);
		
		// Both transitions draw inside begin/end, after the popups, so their frames cover the
		// whole scene.
		if(_timerPerehod){
			Perehod();
		}
		
		if(_timerStartScene){
			PerehodStart();
		}
		
		batch.end();
		
		// Scene switching happens after batch.end so the batch is not left open. The 0.55
		// threshold falls inside the last phase of Perehod, which draws texturePerehod_5 from 0.25
		// to 0.6, so the screen is fully covered at the moment of the switch.
		if(_timerPerehod && TimerPerehod > 0.55){
			if(_back)
			{
				// Going back marks the return for the arrangement screen and undoes the purchases
				// before it is created.
				mData.back_after_buyScene = true;
				mData_P1vsP2.ResetBuy_2();
				mg.setScene(new ArrOfSh_P2_Scene(mg));
			}
			if(_play){
				mg.setScene(new Game_Player1vsPlayer2_Scene(mg));
			}
			if(_settings){
				mData_P1vsP2.back_in_buyP1_scene = false;
				mg.setScene(new SettingsP1vsP2_Scene(mg));
			}
		}
	}
	
	@Override
    public void pause(){}

	@Override
    public void resume(){}

	@Override
    public void dispose(){batch.dispose();}
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button){
		// screen coordinates to the 1024x600 game space
		x_finger = (Gdx.input.getX() - MyGdxGame.svX) * MyGdxGame.WinWconst / MyGdxGame.svW;
		// Screen y grows downward, so it is flipped against WinHconst. For example, with svY 0 and
		// svH equal to WinHconst, a touch at screen y 0 gives y_finger = WinHconst, the top of the
		// game space.
		y_finger = MyGdxGame.WinHconst - (Gdx.input.getY() - MyGdxGame.svY) * MyGdxGame.WinHconst / MyGdxGame.svH;
		// Only the touch position is recorded here. update picks up an icon under the finger on
		// the next frame, so grabbing is done by polling rather than inside this event.
		_finger_touch = true;
		
		if(isPopup){
			mPopup.closePopup();
			isPopup = false;
		}
		
		// Any tap while the A-bomb popup is open only closes it. When it is closed, a tap inside
		// A_BombRect opens it, so the same tap can never close and reopen it.
		if(isPopup_A_Bomb){
			mPopup_A_Bomb.closePopup();
			isPopup_A_Bomb = false;
		}else{
			if(A_BombRect.contains(x_finger, y_finger)){
				mPopup_A_Bomb.openPopup();
				isPopup_A_Bomb = true;
			}
		}
		// Returning false lets the multiplexer pass the touch on to the button processors.
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button)
	{
		boolean handled = false;
		_finger_touch = false;
	
		// A drop is only processed if update grabbed an icon. ars_obj is set to null on every path
		// through the switch, so the next drag starts clean.
		if(_finger_touches_the_ars_obj)
		{
			_finger_touches_the_ars_obj = false;
			// The ID given in CreateArsObj picks the rule: 0 bomber, 1 plane, 2 radar, 3 air
			// defence, 4 mine. The position check is run again on the drop spot because update may
			// not have run since the last move.
			switch(ars_obj.getID())
			{
				case 0:	
					Check_the_position_of_the_bomber(ars_obj);
					if(drawGreen)
					{	
						// The purchase is refused when the score would go negative. For example, a
						// score of 9 and a price of 10 gives -1, so the no-money popup opens and
						// the icon goes back to the shelf unchanged.
						if(mData_P1vsP2.score_p2 - 10 < 0)
						{
							mPopup.openPopup();
							isPopup = true;
							ars_obj.setStartPosition();
							ars_obj.drawAlpha = false;
							ars_obj = null;
							break;
						}
						if(mData._sound == 1){
							res.sBonusBuy.play();
						}
						mData_P1vsP2.score_p2 -= 10;
						mData_P1vsP2.numberBomber_2++;
						ars_obj.setStartPosition();
						if(mData_P1vsP2.numberBomber_2 == 2){
							Ars_obj_List.remove(ars_obj);
						}
					}else{
						ars_obj.setStartPosition();
					}
					ars_obj.drawAlpha = false;
					ars_obj = null;
					break;
						
				case 1:	
					Check_the_position_of_the_plane(ars_obj);
					if(drawBlueLine)
					{
						boolean add = true;
						// A flight path row that is already bought is not charged again; the drop
						// is ignored and the icon returns.
						for(Float _y : mData_P1vsP2.yFlightPathList_P2){
							if(y_blue_line == _y){
								add = false;
							}
						}
						
						if(add){
							if(mData_P1vsP2.score_p2 - 10 < 0)
							{
								mPopup.openPopup();
								isPopup = true;
								ars_obj.setStartPosition();
								ars_obj.drawAlpha = false;
								ars_obj = null;
								break;
							}
							if(mData._sound == 1){
								res.sBonusBuy.play();
							}
							mData_P1vsP2.score_p2 -= 10;
							mData_P1vsP2.yFlightPathList_P2.add(y_blue_line);
							mData_P1vsP2.numberPlane_2++;
							ars_obj.setStartPosition();
							if(mData_P1vsP2.numberPlane_2 == 2){
								Ars_obj_List.remove(ars_obj);
							}
						}else{
							ars_obj.setStartPosition();
						}
					}else{
						ars_obj.setStartPosition();
					}
					ars_obj.drawAlpha = false;
					ars_obj = null;
					break;
					
				case 2:	
					Check_the_position_of_the_radar(ars_obj);
					if(drawGreen)
					{	
						if(mData_P1vsP2.score_p2 - 15 < 0)
						{
							mPopup.openPopup();
							isPopup = true;
							ars_obj.setStartPosition();
							ars_obj.drawAlpha = false;
							ars_obj = null;
							break;
						}
						if(mData._sound == 1){
							res.sBonusBuy.play();
						}
						mData_P1vsP2.score_p2 -= 15;
						mData_P1vsP2.numberRadar_2++;
						ars_obj.setStartPosition();
						if(mData_P1vsP2.numberRadar_2 == 1){
							Ars_obj_List.remove(ars_obj);
						}
					}else{
						ars_obj.setStartPosition();
					}
					ars_obj.drawAlpha = false;
					ars_obj = null;
					break;
					
				case 3:	
					Check_the_position_of_the_air_def(ars_obj);
					if(drawAirDefLine)
					{
						boolean add = true;
						// The spot is rejected if its row is in list_of_entrenched_positions. For
						// example, a line bought at y 373 blocks 330, 373 and 416.
						for(Float pos : list_of_entrenched_positions){
							if(y_air_def_line == pos){
								add = false;
							}
						}
						
						if(add){
							if(mData_P1vsP2.score_p2 - 8 < 0)
							{
								mPopup.openPopup();
								isPopup = true;
								ars_obj.setStartPosition();
								ars_obj.drawAlpha = false;
								ars_obj = null;
								break;
							}
							if(mData._sound == 1){
								res.sBonusBuy.play();
							}
							mData_P1vsP2.score_p2 -= 8;
							mData_P1vsP2.numberAirDef_2++;
							ars_obj.setStartPosition();
							// The chosen row is stored in the static list used for drawing and in
							// the local exclusion list, which CreateArsObj clears.
							Data_P1vsP2.yLineOfDefenseList_P2.add(y_air_def_line);
							list_of_entrenched_positions.add(y_air_def_line);
							list_of_entrenched_positions.add(y_air_def_line + 43);
							list_of_entrenched_positions.add(y_air_def_line - 43);
							if(mData_P1vsP2.numberAirDef_2 == 3){
								Ars_obj_List.remove(ars_obj);
							}
						}else{
							ars_obj.setStartPosition();
						}
					}else{
						ars_obj.setStartPosition();
					}
					ars_obj.drawAlpha = false;
					ars_obj = null;
					break;
					
				case 4:	
					Check_the_position_of_the_mine(ars_obj);
					if(drawGreenCell)
					{	
						if(mData_P1vsP2.score_p2 - 2 < 0)
						{
							mPopup.openPopup();
							isPopup = true;
							ars_obj.setStartPosition();
							ars_obj.drawAlpha = false;
							ars_obj = null;
							break;
						}
						if(mData._sound == 1){
							res.sBonusBuy.play();
						}
						mData_P1vsP2.score_p2 -= 2;
						mData_P1vsP2.numberMine_2++;
						// The mine is stored as the full 43x43 grid cell found by
						// Check_the_position_of_the_mine, so later overlap checks compare against
						// the exact cell.
						Rectangle mine = new Rectangle(x_mine, y_mine, 43, 43);
						mData_P1vsP2.minesListPlayer2.add(mine);
						ars_obj.setStartPosition();
						if(mData_P1vsP2.numberMine_2 == 5){
							Ars_obj_List.remove(ars_obj);
						}
					}else{
						ars_obj.setStartPosition();
					}
					ars_obj.drawAlpha = false;
					ars_obj = null;
					break;
					
				default:
					break;
			}
			
			// The buttons were taken out of the multiplexer when the drag began and are added back
			// here. Because of that, releasing an icon over a button does not press it.
			activateButtons();
			handled = true;
		}
		return handled;
	}
	
	@Override
	public boolean keyDown(int keycode){
		if(keycode == Input.Keys.BACK){
			if(isPopup_A_Bomb){
				mPopup_A_Bomb.closePopup();
				isPopup_A_Bomb = false;
			}else if(isPopup){
				mPopup.closePopup();
				isPopup = false;
			}else{
				// Back with no popup open sets player two's score to 75, then starts the same exit
				// as the Back button.
				mData_P1vsP2.score_p2 = 75;
				_timerPerehod = true;
				_back = true;
			}
		}
		return false;
	}
	
	@Override
	public boolean keyTyped(char character){
		return false;
	}
	
	@Override
	public boolean touchDragged(int x, int y, int pointer){
		return false;
	}
	
	@Override
	public boolean keyUp(int keycode){
		return false;
	}
	
	@Override
	public void update(float deltaTime){
		if(_timerStartScene)
			TimerStartScene += deltaTime;
		if(_timerPerehod)
			TimerPerehod += deltaTime;
		
		
		// Score and counters are refreshed from Data_P1vsP2 every frame, so a change from a
		// purchase or a reset shows on the next frame.
		mNumber.setNumber(mData_P1vsP2.score_p2, 900, 500, 0.62f, Number.AnchorMode.RIGHT);
		PlaneNumber.setNumber(815, 455, mData_P1vsP2.numberPlane_2);
		BomberNumber.setNumber(520, 455, mData_P1vsP2.numberBomber_2);
		AirDefNumber.setNumber(815, 280, mData_P1vsP2.numberAirDef_2);
		RadarNumber.setNumber(540, 280, mData_P1vsP2.numberRadar_2);
		MineNumber.setNumber(825, 140, mData_P1vsP2.numberMine_2);
		
		drawGreen = false;
		drawAirDefLine = false;
		drawBlueLine = false;
		drawGreenCell = false;
		drawRedCell = false;
		
		// The position is polled again while the finger is down, because drag events are not used;
		// touchDragged returns false.
		if(_finger_touch){
			x_finger = (Gdx.input.getX() - MyGdxGame.svX) * MyGdxGame.WinWconst / MyGdxGame.svW;
			y_finger = MyGdxGame.WinHconst - (Gdx.input.getY() - MyGdxGame.svY) * MyGdxGame.WinHconst / MyGdxGame.svH;
		}
		if(_finger_touch && !_finger_touches_the_ars_obj){
			// The loop does not stop at the first hit, so when icons overlap the last one in the
			// list is grabbed.
			for(int i = 0; i < Ars_obj_List.size(); i++){
				if(Ars_obj_List.get(i).contains(x_finger, y_finger)){
					_finger_touches_the_ars_obj = true;
					ars_obj = Ars_obj_List.get(i);
					ars_obj.drawAlpha = true;
					// Buttons are removed from the multiplexer while an icon is held, so they do
					// not react to this touch.
					deactivateButtons();
				}
			}
		}
		if(_finger_touches_the_ars_obj){
			ars_obj.setPosition(x_finger, y_finger);
			Check_the_position_of_the_ars_obj(ars_obj);
		}
	}
	
	private void Check_the_position_of_the_ars_obj(ArsenalObjects ars_obj){
		switch(ars_obj.getID()){
			case 0:
				Check_the_position_of_the_bomber(ars_obj);
			break;
			case 1:
				Check_the_position_of_the_plane(ars_obj);
			break;
			case 2:
				Check_the_position_of_the_radar(ars_obj);
			break;
			case 3:
				Check_the_position_of_the_air_def(ars_obj);
			break;
			case 4:
				Check_the_position_of_the_mine(ars_obj);
			break;
		}
	}
	
	private void Check_the_position_of_the_bomber(ArsenalObjects bomber){
		// The bomber is tested at a point 86 to the right of its x and at its vertical centre.
		// PlayerField covers x 43 to 473 and y 29 to 416.
		if(PlayerField.contains(bomber.getX() + 86, bomber.getY() + bomber.getHeight()/2)){
			drawGreen = true;
		}
	}
	
	private void Check_the_position_of_the_plane(ArsenalObjects plane){
		// If the test point lies in a cell, its bottom y becomes the preview row. Cells do not
		// overlap, so at most one cell matches.
		for(Rectangle cell : cellsPlayer){
			if(cell.contains(plane.getX(), plane.getY() + plane.getHeight()/2)){
				y_blue_line = cell.getY();
				drawBlueLine = true;
			}
		}
	}
	
	private void Check_the_position_of_the_radar(ArsenalObjects radar){
		if(PlayerField.contains(radar.getX(), radar.getY() + radar.getHeight()/2)){
			drawGreen = true;
		}
	}
	
	private void Check_the_position_of_the_air_def(ArsenalObjects air_def){
		for(Rectangle cell : cellsPlayer){
			if(cell.contains(air_def.getX(), air_def.getY() + air_def.getHeight()/2)){
				// Cell rows run from y 29 to 416 in steps of 43 (29 + 9*43 = 416).
				y_air_def_line = cell.getY();
				// the top row is shifted down one cell
				if(y_air_def_line == 416)
					y_air_def_line = 373;
				drawAirDefLine = true;
			}
		}
	}
	
	private void Check_the_position_of_the_mine(ArsenalObjects mine){
		for(Rectangle cell : cellsPlayer){
			if(cell.contains(mine.getX(), mine.getY() + mine.getHeight()/2)){
				x_mine = cell.getX();
				y_mine = cell.getY();
				drawGreenCell = true;
			}
		}
		// Checks after the cell search can only turn a green preview red: a cell taken by a ship
		// or an existing mine cancels drawGreenCell, and touchUp then refuses the mine.
		for(Rectangle ship : mData_P1vsP2.shipListPlayer2){
			if(ship.contains(mine.getX(), mine.getY() + mine.getHeight()/2)){
				drawGreenCell = false;
				drawRedCell = true;
			}
		}
		for(Rectangle m : mData_P1vsP2.minesListPlayer2){
			if(m.contains(mine.getX(), mine.getY() + mine.getHeight()/2)){
				drawGreenCell = false;
				drawRedCell = true;
			}
		}
	}
	
	public void Creation_of_playing_field(){
		
		cellsPlayer = new ArrayList<Rectangle>();
		// The field rectangle is nine cells tall (29 to 416), while the cell loop below builds ten
		// rows reaching up to y 459.
		PlayerField = new Rectangle(43, 29, 430, 387);
		
		float x_cellPlayer = 43;
		// Starting at -14 makes the first row y 29 after the +43 step at the top of the inner
		// loop. The outer loop moves one column right and restarts the rows, giving 100 cells in
		// column order.
		float y_cellPlayer = -14;
		
		for(int i = 0; i < 10; i++){
			for(int j = 0; j < 10; j++){
				y_cellPlayer += 43;
				Rectangle cellPlayer = new Rectangle(x_cellPlayer, y_cellPlayer, 43, 43);
				cellsPlayer.add(cellPlayer);
			}
			x_cellPlayer += 43;
			y_cellPlayer = -14;
		}
	}
	
	public void activateButtons(){
		for(int i = 0; i < arrButtons.size(); i++){
			// Buttons are appended in arrButtons order, after the scene processor, so the scene
			// still sees each event first.
			inputMultiplexer.addProcessor(arrButtons.get(i));
		}
	}
	
	public void deactivateButtons(){
		for(int i = 0; i < arrButtons.size(); i++){
			inputMultiplexer.removeProcessor(arrButtons.get(i));
		}
	}
	
	private void CreateArsObj(){
		// Clears only the local air-defence exclusion rows. Icons are rebuilt only for types whose
		// *_on flag is set, at the same shelf spots the faded overlays in present use.
		list_of_entrenched_positions.clear();
		Ars_obj_List = new ArrayList<ArsenalObjects>();
		
		if(mData_P1vsP2.bomber_on){
			ArsenalObjects bomber = 
					new ArsenalObjects(mg, 480, 350, 0);
			Ars_obj_List.add(bomber);
		}
		
		if(mData_P1vsP2.plane_on){
			ArsenalObjects plane = 
					new ArsenalObjects(mg, 790, 375, 1);
			Ars_obj_List.add(plane);
		}
		
		if(mData_P1vsP2.radar_on){
			ArsenalObjects radar = 
					new ArsenalObjects(mg, 570, 210, 2);
			Ars_obj_List.add(radar);
		}
		
		if(mData_P1vsP2.air_def_on){
			ArsenalObjects air_def = 
					new ArsenalObjects(mg, 810, 185, 3);
			Ars_obj_List.add(air_def);
		}
		
		if(mData_P1vsP2.mine_on){
			ArsenalObjects mine = 
					new ArsenalObjects(mg, 845, 100, 4);
			Ars_obj_List.add(mine);
		}
	}
	
	private void PerehodStart(){
		// The entry transition plays the frames in reverse order to Perehod: frame 5 until 0.55
		// seconds, then one frame every 0.0625 seconds. The flag clears after 0.8 seconds. Values
		// exactly on a boundary draw nothing for that frame.
		if(_timerStartScene && TimerStartScene > 0 && TimerStartScene < 0.55)
			batch.draw(res.texturePerehod_5, 0, 0);
		if(_timerStartScene && TimerStartScene > 0.55 && TimerStartScene < 0.6125)
			batch.draw(res.texturePerehod_4, 0, 0);
		if(_timerStartScene && TimerStartScene > 0.6125 && TimerStartScene < 0.675){
			batch.draw(res.texturePerehod_3, 0, 0);
			batch.draw(res.texturePerehod_3_1, 656, 0);
		}
		if(_timerStartScene && TimerStartScene > 0.675 && TimerStartScene < 0.7375)
			batch.draw(res.texturePerehod_2, 0, 0);
		if(_timerStartScene && TimerStartScene > 0.7375 && TimerStartScene < 0.8)
			batch.draw(res.texturePerehod_1, 0, 0);
		if(_timerStartScene && TimerStartScene > 0.8)
			_timerStartScene = false;
	}
	
	private void Perehod(){
		// The exit transition moves through frames 1 to 4 every 0.0625 seconds and then holds
		// frame 5. present changes scene after 0.55 seconds, while frame 5 is still showing.
		if(_timerPerehod && TimerPerehod > 0 && TimerPerehod < 0.0625)
			batch.draw(res.texturePerehod_1, 0, 0);
		if(_timerPerehod && TimerPerehod > 0.0625 && TimerPerehod < 0.125)
			batch.draw(res.texturePerehod_2, 0, 0);
		if(_timerPerehod && TimerPerehod > 0.125 && TimerPerehod < 0.1875){
			batch.draw(res.texturePerehod_3, 0, 0);
			batch.draw(res.texturePerehod_3_1, 656, 0);
		}
		if(_timerPerehod && TimerPerehod > 0.1875 && TimerPerehod < 0.25)
			batch.draw(res.texturePerehod_4, 0, 0);
		if(_timerPerehod && TimerPerehod > 0.25 && TimerPerehod < 0.6)
			batch.draw(res.texturePerehod_5, 0, 0);
	}
	
	@Override
	public Scene setScene(int scene){
		return null;
	}
	
	@Override
	public InputMultiplexer getMultiplexer(){
		return inputMultiplexer;
	}
	
	@Override
	public void read(String data){}
	
	@Override
	public void send(String data){}
	
	@Override
	public void setItem(int item){}
	
	@Override
	public boolean mouseMoved(int x, int y){
		return false;
	}
	
	@Override
	public boolean scrolled (int amount){
		return false;
	}
	
	@Override
	public void googleMessage(int googleCode, String message){}
}
