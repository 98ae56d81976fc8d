/*
 * Runs a shop screen where the player drags items from a stock area on the right onto a 10x10
 * field of 43-unit cells and pays for each from mData.score. The items are planes, a bomber,
 * air-defense units, a radar, an A-bomb and mines. Touch handling is split across calls: touchDown
 * only raises a flag, and update polls the pointer every frame to pick up and move the item under
 * the finger and to compute placement previews. touchUp then hands the held item to its add_
 * method, which checks the drop, charges the price, records the result in mData and returns or
 * retires the stock item. present calls update, draws everything in one SpriteBatch pass, and
 * switches scene once a navigation flag's 0.55 s transition has run. Many fields carry state
 * between these steps, so a flag set in one call is often read in a later frame.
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

/**
 * Acts both as a Scene and as its own InputProcessor; the constructor puts it first in
 * inputMultiplexer, ahead of the four buttons.
 */
public class BuyScene extends Scene implements InputProcessor {
	/**
	 * Holds one hundred 43x43 cells built by Creation_of_playing_field in column-major order
	 * (index = column*10 + row); drop positions snap to these cells.
	 */
	private ArrayList<Rectangle> cellsPlayer;
	/**
	 * Covers x 43..473 and y 29..416, which is ten columns wide but only nine rows high, so a
	 * point in the top row above y 416 lies in a cell yet outside this rectangle; the bonus and
	 * air-defense checks test against it.
	 */
	private Rectangle PlayerField; // игровое поле игрока
	/**
	 * Shared popup opened when a purchase would make the score negative; isPopup tracks it so the
	 * next release or BACK key only closes it.
	 */
	private Popup mPopup;

	//------------------------------------------------------------------------------------
	//----------------------------------------------Переменные для флота----------------
	private float x_texture_plane; // координаты очередного добавленного самолета для кнопки
	private float y_texture_plane; // координаты очередного добавленного самолета для кнопки

	/**
	 * Cursor used only while laying out the grid in Creation_of_playing_field.
	 */
	private float x_cellPlayer, y_cellPlayer;	//координаты клеток для игрока
	private Rectangle cellPlayer;	// изначально одна займ клетка для игрока

	/**
	 * Snap position of the flight-path strip previewed while a plane is dragged: x is set to 43,
	 * the field's left edge, and y to the hovered cell's y. add_plane stores this y on a
	 * successful drop.
	 */
	private float x_texture_flight_patch, y_texture_flight_patch;	// очередная полоса для отображения

	/**
	 * Same idea for the air-defense line preview; add_air_def stores this y and blocks it together
	 * with its two neighbouring rows.
	 */
	private float x_texture_line_of_defense, y_texture_line_of_defense; // очередное ПВО для отображения

	/**
	 * True while mPopup is shown; touchUp then only closes it and skips all drop handling.
	 */
	private boolean isPopup = false;
	/**
	 * True while the A-bomb info popup is shown; touchDown and the BACK key close it before doing
	 * anything else.
	 */
	private boolean isPopup_A_Bomb = false;


	/**
	 * Pointer position in world units, recomputed from Gdx.input wherever it is needed rather than
	 * taken from the event arguments.
	 */
	private float x_finger = 0; // чтобы отслеживать положение пальца по оси "x"
	private float y_finger = 0; // чтобы отслеживать положение пальца по оси "y"

	/**
	 * Drag flag for a plane: update sets it on pickup and moves the plane each frame, and touchUp
	 * clears it and runs add_plane.
	 */
	private boolean _finger_touches_the_plane = false; // когда палец касается самолета
	/**
	 * Result of Verify_the_location_Plane_TouchUP: true when the plane's probe point lies in some
	 * field cell.
	 */
	private boolean _addPlane = false; // самолет над клеткой поля
	/**
	 * Result of Check_whether_the_position_is_free: true when no stored flight path already covers
	 * the probe point; a purchase needs both flags.
	 */
	private boolean _addPlane2 = false; // полоса для самолета свободна

	private boolean _finger_touches_the_AirDefense = false; // когда палец касается кнопки ПВО
	/**
	 * Set by Verify_the_location_AirDefense_TouchUP when the probe point is in a cell and also
	 * inside PlayerField.
	 */
	boolean _addAirDefense = false; // 	(когда палец касается перетаскиваемой кнопки ПВО)
	/**
	 * Set by Check_whether_the_position_is_free_AD when y_pos_AD is not among
	 * list_of_entrenched_positions.
	 */
	boolean _addAirDefense2 = false; //(когда палец касается перетаскиваемой кнопки ПВО) true- если у вас место свободно (глобал)

	private boolean _finger_touches_the_mine = false;  // когда палец касается мины
	/**
	 * Set by Verify_the_location_Mine_TouchUP: true only when the dropped mine's corner lies over
	 * a cell free of ships and already placed mines.
	 */
	boolean addMine;
	Rectangle addMinePlayer; // дополнительная мина

	/**
	 * Drives the entry animation in PerehodStart; cleared once TimerStartScene passes 0.8 s.
	 */
	boolean _timerStartScene = true; // таймер переходов

	/**
	 * The plane rectangle currently held; it is the same object as PlanesList.get(i), so moving it
	 * also moves the list entry.
	 */
	private Rectangle Plane; // самолет над которым палец(если палец отпустить то этот объект замениться новым на место старого)
	/**
	 * PlanesList, the two x/y lists, the two _Start lists and regions_planes are parallel, so
	 * index i in each refers to the same stock plane. add_plane therefore removes index i from all
	 * of them together.
	 */
	private ArrayList<Rectangle> PlanesList; // весь список самолетов - при добавлении оно переходит в самолеты игрока
	private ArrayList<Float> x_texture_plane_list; // весь список самолетов - на изменение координат
	private ArrayList<Float> y_texture_plane_list; // весь список самолетов - на изменение координат

	/**
	 * Home position of each stock plane, used to send it back after a drop.
	 */
	private ArrayList<Float> x_texture_plane_list_Start; // весь список самолетов - координаты на месте блока
	private ArrayList<Float> y_texture_plane_list_Start; // весь список самолетов - координаты на месте блока

	/**
	 * Held air-defense rectangle, the same object as AirDefenseList.get(j), in the same way Plane
	 * aliases its list entry.
	 */
	private Rectangle AirDefense; // ПВО
	/**
	 * Parallel with the air-defense x/y lists, their _Start copies and regions_AirDefense, all
	 * indexed by j.
	 */
	private ArrayList<Rectangle> AirDefenseList; // список ПВО
	private float x_texture_AirDefense; // 		(когда палец касается перетаскиваемой кнопки ПВО)
	private float y_texture_AirDefense; // 		(когда палец касается перетаскиваемой кнопки ПВО)
	private ArrayList<Float> x_texture_AirDefense_list; // весь список ПВО - на изменение координат
	private ArrayList<Float> y_texture_AirDefense_list; // весь список ПВО - на изменение координат

	private ArrayList<Float> x_texture_AirDefense_list_Start; // весь список ПВО - координаты на месте блока
	private ArrayList<Float> y_texture_AirDefense_list_Start; // весь список ПВО - координаты на месте блока



	/**
	 * Row y values where a new air-defense line is refused. Each bought line adds its own y and
	 * the rows 43 above and below, so entries can repeat and only membership matters.
	 */
	private ArrayList<Float> list_of_entrenched_positions; // список всех окопов (даже запрещенных) для проверки добавления кнопки ПВО


	/**
	 * Holds one flight-path texture per bought plane, drawn at the matching mData.yFlightPathList
	 * entry, so the two lists must grow together.
	 */
	public ArrayList<TextureRegion>  regions_flight_patch; //полоса над флотом
	public ArrayList<TextureRegion>  regions_line_of_defense; // ПВО укрепления
	public ArrayList<TextureRegion>  regions_planes;
	public ArrayList<TextureRegion>  regions_AirDefense;
	public ArrayList<TextureRegion>  regions_mines_player;



	private TextureRegion textRegion; // для добавления изображений
	/**
	 * Set by Play, Back, Settings or the BACK key; it starts TimerPerehod, and present switches
	 * scene once that timer exceeds 0.55 s.
	 */
	boolean _timerPerehod = false;
	float TimerStartScene;
	float TimerPerehod=0;
	/**
	 * Together with _play and _settings, selects the target scene when the exit transition ends.
	 */
	boolean _back = false;
	boolean _play = false;
	/**
	 * True when the finger is down on the scene itself. touchDown sets it unless the A-bomb icon
	 * or its popup took the touch, and touchUp clears it.
	 */
	private boolean _finger_touch = false; // когда палец не касается игрового поля экрана



	/**
	 * True once update has picked up an item for the current touch, which stops the pickup scan
	 * until touchUp clears it.
	 */
	private boolean _contains = false;


	/**
	 * Alpha used to draw faded stock icons for items that are held, sold out or switched off.
	 */
	private float alpha=0.35f;
	private Color color;



	private Data mData;



	/**
	 * Price labels; their amounts 10, 10, 8, 15 and 2 match what add_plane, add_bomber,
	 * add_air_def, add_radar and add_mine subtract.
	 */
	private ArrayList<Cost> CostList = new ArrayList<Cost>();




	// -----------------------------------------------
	private float x_Bomber = 480;
	/**
	 * Draw position of the bomber icon; it follows the finger while held and snaps back to 480,350
	 * afterwards.
	 */
	private float y_Bomber = 350;
	private boolean _finger_touches_the_bomber = false;
	/**
	 * Hit area for picking up the bomber; set to null after the second purchase or when bombers
	 * are turned off.
	 */
	private Rectangle BomberRect;
	//---------------------------------------------------------
	private Number mNumber;
	//---
    private int numberPlane = 0;
	/**
	 * Local purchase counts that drive the NumberObjects labels and the fading in present. The
	 * bomber, radar and A-bomb counts are also mirrored into mData; the plane, air-defense and
	 * mine counts are not.
	 */
	private int numberBomber = 0;
    private int numberAirDef = 0;
	private int numberMine = 0;
	private int numberRadar = 0;
	private int numberA_Bomb = 0;


	/**
	 * Green field highlight. It is reset to false at the start of each update and set by
	 * Verify_the_location_Bonus, so it reflects only the current frame.
	 */
	private boolean drawGreen = false;

	//-----------------------------------

	private final int X_MINE_START = 845; // стартовое место для мины
	/**
	 * Home of the mine stock icon; the dragged mine returns here after each drop unless all five
	 * mines are bought.
	 */
	private final int Y_MINE_START = 100; // стартовое место для мины
	private int x_mine = X_MINE_START;
	private int y_mine = Y_MINE_START;
	private Rectangle MineRect;
	/**
	 * Set to 1 when the dragged mine's corner lies over a cell, which enables the projection drawn
	 * in present; update resets it to 0 before each check.
	 */
	int i_mine;
	/**
	 * j and i hold the list index of the held air-defense unit and plane; _j and _i are the scan
	 * counters used while finding them.
	 */
	int j=0; // для AirDefens
	int _j=0;
	int i=0;
	int _i=0;
	int q=0;
	int _q=0;
	/**
	 * Set to 1 when the held plane is over a cell so present draws the flight-path preview; update
	 * resets it to 0 each frame before the check.
	 */
	int i_plane;
	int j_AirDefense;
	private final int X_RADAR = 570;
	private final int Y_RADAR = 210;
	private int x_radar = X_RADAR;
	private int y_radar = Y_RADAR;
	/**
	 * Radar hit area; set to null after the single purchase or when the radar is off.
	 */
	private Rectangle RadarRect;
	private boolean _finger_touches_the_radar=false;

	private final int X_A_BOMB = 570;
	private final int Y_A_BOMB = 100;
	public int x_a_bomb = X_A_BOMB;
	public int y_a_bomb = Y_A_BOMB;
	/**
	 * A-bomb hit area. Touching it in touchDown opens the info popup instead of starting a drag; a
	 * drag that slides onto it only sets a flag, which touchUp clears.
	 */
	private Rectangle A_BombRect;
	private boolean _finger_touches_the_a_bomb=false;

	//----------------------для новых ручных координат
	float x_projection_mines;	// координаты проекции мины на клетке
	/**
	 * Lower-left corner of the cell under the dragged mine, where the placeable or blocked
	 * projection is drawn.
	 */
	float y_projection_mines;

	/**
	 * Y of the last field cell matched by Verify_the_location_AirDefense_TouchUP, compared against
	 * list_of_entrenched_positions.
	 */
	float y_pos_AD; // очередное вычесленное положение ПВО



	/**
	 * A value of 0 draws the mine projection as placeable; 1 draws it as blocked by a ship or an
	 * existing mine.
	 */
	int i_mine2=0;
	/**
	 * Score captured when the scene opens. Reset, Back, Settings and the BACK key write it back to
	 * mData.score, undoing this visit's spending.
	 */
	int Coins;
	//
	private boolean _settings = false;

	// -----------------------------------------------------------------------------------------------------------------
	Rectangle MinePlayer;

	/**
	 * Snapped cell corner for the mine being dropped; filled by Verify_the_location_Mine_TouchUP
	 * and used by add_mine.
	 */
	private float x_addMine, y_addMine; // координаты клеток для мины


	// -----------------------------------------------------------------------------------------------------------------

	TextureRegion tr_BS_FON; // на поле боя может вывести объекты и т.п. - типо под тем местом где был

	private MyGdxGame mg;
	private Resources res;

	SpriteBatch batch;
	/**
	 * Order matters: this scene is added first, then each button, and an InputMultiplexer passes
	 * an event to the next processor only when the previous one returns false.
	 */
	InputMultiplexer inputMultiplexer;

	private Popup mPopup_A_Bomb;

	/**
	 * Buttons drawn each frame; deactivateButtons and activateButtons remove them from
	 * inputMultiplexer and add them back.
	 */
	private ArrayList<Button> arrButtons;
	private Button buttonReset;
	private Button buttonPlay;
	private Button buttonBack;
	private Button buttonSettings;

	//получаем значения для создания объектов игрока
	private NumberObjects PlaneNumber;
	private NumberObjects BomberNumber;
	private NumberObjects AirDefNumber;
	private NumberObjects RadarNumber;
	private NumberObjects A_BombNumber;
	private NumberObjects MineNumber;

	/**
	 * Builds the stock state before anything reads it: the plane, air-defense and mine lists
	 * first, then rectangles sized from their textures, prices, counters, the grid and the input
	 * wiring. removeItemsTurnedOff runs last, after every rectangle exists.
	 */
	public BuyScene(MyGdxGame game) {
		super(game);
		mg = game;
		mData = mg.getData();
		res = mg.getResources();

		tr_BS_FON = new TextureRegion(res.textureGameSceneFon, 0,0, 510, 500); //------------------фон sheepGame--------------------
		setStartPositionPlanes();		// установка в стартовое положение
		setStartPositionAirDefense();
		ClearMinesList();
		// Captured before any purchase so that leaving or resetting can restore it.
		Coins = mData.score;

		list_of_entrenched_positions = new ArrayList<Float>();
		regions_line_of_defense = new ArrayList<TextureRegion>();

		float bomberWidth = res.textureBomberBuy.getRegionWidth();
		float bomberHeight = res.textureBomberBuy.getRegionHeight();
		BomberRect = new Rectangle(480, 320, bomberWidth,bomberHeight);

		float mineWidth = res.textureMineBuy.getRegionWidth();
		float mineHeight = res.textureMineBuy.getRegionHeight();
		MineRect = new Rectangle(X_MINE_START, Y_MINE_START, mineWidth,mineHeight);

		float radarWidth = res.textureRadar.getRegionWidth();
		float radarHeight = res.textureRadar.getRegionHeight();
		RadarRect = new Rectangle(X_RADAR, Y_RADAR, radarWidth,radarHeight);

		float aBombWidth = res.textureA_bomb.getRegionWidth();
		float aBombHeight = res.textureA_bomb.getRegionHeight();
		A_BombRect = new Rectangle(X_A_BOMB, Y_A_BOMB, aBombWidth,aBombHeight);

		mData.StartInitialize();
		mNumber = new Number(res.texture_AtlasScore);

		// Значения для Cost
		Cost PlaneCost = new Cost(mg,940,375,10);	//самолет
		CostList.add(PlaneCost);
		Cost BomberCost = new Cost(mg,695,375,10);	// бомбер
		CostList.add(BomberCost);
		Cost AirDefCost = new Cost(mg,940,190,8);	// AirDefense
		CostList.add(AirDefCost);
		Cost RadarCost = new Cost(mg,660,190,15);	// Radar
		CostList.add(RadarCost);
		Cost MineCost = new Cost(mg,940,93,2);	// Mine
		CostList.add(MineCost);

		// Значения для NumberObject
		PlaneNumber = new NumberObjects(mg, 815, 455, numberPlane);
		BomberNumber = new NumberObjects(mg, 520, 455, numberBomber);
		AirDefNumber = new NumberObjects(mg, 815, 280, numberAirDef);
		RadarNumber = new NumberObjects(mg, 540, 280, numberRadar);
		A_BombNumber = new NumberObjects(mg, 550, 140, numberA_Bomb);
		MineNumber = new NumberObjects(mg, 825, 140, numberMine);

		// Создания игрового поля игрока
		Creation_of_playing_field();


		batch = new SpriteBatch();

		// The scene is set as input processor directly here and replaced by the multiplexer at the
		// end of the constructor.
		Gdx.input.setInputProcessor(this);
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);

		//всплывающее окно
		mPopup = new Popup(res.texturePopupFon,res.texturePopupText);

		mPopup_A_Bomb = new Popup(res.texturePopupFon,res.tA_BombPopup);


		arrButtons = new ArrayList<Button>();
		// Reset
		buttonReset = new Button(res.textureReset[0], res.textureReset[1], res.sButton_0, null, 578, 20, -15, 0, 0, 0,
				new IButton() {
			@Override
			public void onTouthDown() {
			}

			@Override
			public void onTouthUp() {
				// Reset restores the entry score, rebuilds the plane, air-defense and mine stock,
				// and recreates the bomber, radar and A-bomb hit areas at their homes.
				mData.score = Coins; //возвращаем означения
				setStartPositionPlanes();	// для самолета
				setStartPositionAirDefense(); // для ПВО
				ClearMinesList(); // для мины

				numberPlane = 0;
				BomberRect = new Rectangle(480, 320, res.textureBomberBuy.getRegionWidth(),res.textureBomberBuy.getRegionHeight());
				RadarRect = new Rectangle(X_RADAR, Y_RADAR, res.textureRadar.getRegionWidth(),res.textureRadar.getRegionHeight());
				A_BombRect = new Rectangle(X_A_BOMB, Y_A_BOMB, res.textureA_bomb.getRegionWidth(),res.textureA_bomb.getRegionHeight());
				// Items turned off in mData stay removed, as after setup.
				removeItemsTurnedOff();

				// The bomber, radar and A-bomb counts are also zeroed in mData, because purchases
				// mirrored them there.
				numberA_Bomb = 0;
				mData.numberA_Bomb =0;
				numberRadar = 0;
				mData.numberRadar =0;
				numberBomber = 0;
				mData.numberBomber =0;
				numberAirDef = 0;
				numberMine = 0;

				// Clears the blocked rows together with the drawn defense lines, so new lines can
				// be placed on any row again.
				list_of_entrenched_positions = new ArrayList<Float>();
				regions_line_of_defense = new ArrayList<TextureRegion>();

				mData.StartInitialize();

			}

			@Override
			public void onTouthMoved() {
			}
		});
		arrButtons.add(buttonReset);
		inputMultiplexer.addProcessor(buttonReset);

		//Play
		buttonPlay = new Button(res.texturePlayBuy[0], res.texturePlayBuy[1], res.sButton_0, null, 808, 20,0, 0, 0, 0,
				new IButton() {
					@Override
					public void onTouthDown() {
					}

					@Override
					public void onTouthUp() {
						// Play keeps the spent score; only the transition flags are set here.
						_timerPerehod = true;
						_play = true;
					}

					@Override
					public void onTouthMoved() {
					}
				});
		arrButtons.add(buttonPlay);
		inputMultiplexer.addProcessor(buttonPlay);

		//Back
		buttonBack = new Button(res.textureBack[0], res.textureBack[1], res.sButton_0, null, 5, 520,0, 0, 0, 0,
				new IButton() {
					@Override
					public void onTouthDown() {
					}

					@Override
					public void onTouthUp() {
						//когда уходим из сцены перекидываем записываем очки игрока
						mData.score = Coins;
						// Back discards this visit's spending by restoring the entry score before
						// persisting it.
						mData.setScore(mData.score);

						_timerPerehod = true;
						_back = true;
					}

					@Override
					public void onTouthMoved() {
					}
				});
		arrButtons.add(buttonBack);
		inputMultiplexer.addProcessor(buttonBack);
		//Settings
		buttonSettings = new Button(res.textureSettings[0], res.textureSettings[1], res.sButton_0, null, 585- res.textureSettings[0].getRegionWidth(), 15,0, 0, 0, 0,
				new IButton() {
					@Override
					public void onTouthDown() {
					}

					@Override
					public void onTouthUp() {

						//когда уходим из сцены перекидываем записываем очки игрока
						mData.score = Coins;
						// Settings also restores the entry score before persisting it.
						mData.setScore(mData.score);

						_timerPerehod = true;
						_settings = true;
					}

					@Override
					public void onTouthMoved() {
					}
				});
		arrButtons.add(buttonSettings);
		inputMultiplexer.addProcessor(buttonSettings);

		// From here on, input flows through the multiplexer, with this scene first.
		Gdx.input.setInputProcessor(inputMultiplexer);


		removeItemsTurnedOff();


		mg.actionResolver.setPositionAdvt(1);

	}

	/**
	 * Drops the hit areas of items whose mData switch is off so that update cannot pick them up;
	 * planes and air-defense units are removed by emptying their stock lists. It runs at setup and
	 * after Reset, once all rectangles exist.
	 */
	private void removeItemsTurnedOff(){
		if(!mData.bomber_on){
			BomberRect = null;
		}
		if(!mData.plane_on){
			PlanesList.clear();
		}
		if(!mData.radar_on){
			RadarRect = null;
		}
		if(!mData.air_def_on){
			AirDefenseList.clear();
		}
		if(!mData.a_bomb_on){
			A_BombRect = null;
		}
		if(!mData.mine_on){
			MineRect = null;
		}
	}

	/**
	 * Per-frame logic called from present: refresh the counters, look for a newly touched item,
	 * move whichever item is held and run its hover check, then advance the timers.
	 */
	public void update (float deltaTime){

		PlaneNumber.setNumber(815, 455, numberPlane);

		BomberNumber.setNumber(520, 455, numberBomber);
		AirDefNumber.setNumber(815, 280, numberAirDef);

		RadarNumber.setNumber(540, 280, numberRadar);
		A_BombNumber.setNumber(550, 140, numberA_Bomb);
		MineNumber.setNumber(825, 140, numberMine);

		// Cleared here so that only this frame's bonus check can light the highlight.
		drawGreen = false;

		mNumber.setNumber(mData.score, 900, 500, 0.62f, Number.AnchorMode.RIGHT);
//	____________________Первое касание
		if (_finger_touch & _contains == false) {
			// Converts screen to world coordinates: subtract the viewport offset, scale by virtual
			// size over viewport size, and flip y because screen y grows downward. For example,
			// with svY 0 and svH equal to WinHconst, a touch at getY 0 gives y_finger = WinHconst.
			x_finger = MyGdxGame.WinWconst * (Gdx.input.getX() - mg.svX) / mg.svW;
			y_finger = MyGdxGame.WinHconst - MyGdxGame.WinHconst * (Gdx.input.getY() - mg.svY) / mg.svH;
			// This scan repeats every frame while the finger is down and nothing is held, so
			// sliding onto an item picks it up. If several items contain the point, the last match
			// in each list wins and its index is kept in i or j.
			_i = 0;
			i=0;
			for (Rectangle _plane : PlanesList) {
				if (_plane.contains(x_finger, y_finger)) {
					_finger_touches_the_plane = true;
					Plane = _plane; // переносим самолет в таблицу занятых ячеек - при передаче его на проверку
					i = _i;
					_contains = true;
					deactivateButtons();
				}
				_i++;
			}
			_j = 0;
			j=0;
			for (Rectangle _airDef : AirDefenseList) {
				if (_airDef.contains(x_finger, y_finger)) {
					AirDefense = _airDef; // переносим ПВО в таблицу занятых ячеек - при передаче его на проверку
					_finger_touches_the_AirDefense = true;
					j = _j;
					_contains = true;
					deactivateButtons();
				}
				_j++;
			}

			if (MineRect != null & _finger_touches_the_mine == false) {
				if (MineRect.contains(x_finger, y_finger)) {
					_contains = true;
					_finger_touches_the_mine = true;
					deactivateButtons();
				}
			}

			if (BomberRect != null) {
				if (BomberRect.contains(x_finger, y_finger)) {
					_contains = true;
					_finger_touches_the_bomber = true;
					deactivateButtons();
				}
			}
			if (RadarRect != null) {
				if (RadarRect.contains(x_finger, y_finger)) {
					_contains = true;
					_finger_touches_the_radar = true;
					deactivateButtons();
				}
			}
			// The A-bomb only sets its flag here; nothing in update moves it, and touchUp just
			// clears the flag.
			if (A_BombRect != null) {
				if (A_BombRect.contains(x_finger, y_finger)) {
					_contains = true;
					_finger_touches_the_a_bomb = true;
				}
			}

		}

// Добавление бомбы
	if(_finger_touches_the_bomber) {
		x_finger = MyGdxGame.WinWconst * (Gdx.input.getX() - mg.svX) / mg.svW;
		y_finger = MyGdxGame.WinHconst - MyGdxGame.WinHconst * (Gdx.input.getY() - mg.svY) / mg.svH;
		// Centres the icon on the finger; the int cast drops the fractional part.
		x_Bomber = (int) (x_finger - res.textureBomberBuy.getRegionWidth() / 2);
		y_Bomber = (int) (y_finger - res.textureBomberBuy.getRegionHeight() / 2);
		// Only the position changes; width and height keep the texture size.
		BomberRect.set(x_Bomber, y_Bomber, BomberRect.getWidth(), BomberRect.getHeight());
		Verify_the_location_Bonus(BomberRect);
	}



//////				если палец коснулся радара то
		if (_finger_touches_the_radar) {
			x_finger = MyGdxGame.WinWconst * (Gdx.input.getX() - mg.svX) / mg.svW;
			y_finger = MyGdxGame.WinHconst - MyGdxGame.WinHconst * (Gdx.input.getY() - mg.svY) / mg.svH;
			x_radar = (int) (x_finger - res.textureRadar.getRegionWidth() / 2);
			y_radar = (int) (y_finger - res.textureRadar.getRegionHeight() / 2);
			RadarRect.set(x_radar, y_radar, res.textureRadar.getRegionWidth(), res.textureRadar.getRegionHeight());
			Verify_the_location_Bonus(RadarRect);

		}

		if (_finger_touches_the_plane) {

			x_finger = MyGdxGame.WinWconst * (Gdx.input.getX() - mg.svX) / mg.svW;
			y_finger = MyGdxGame.WinHconst - MyGdxGame.WinHconst * (Gdx.input.getY() - mg.svY) / mg.svH;
			// Centres the plane on the finger, fixes Plane at 129x129, and stores the draw
			// position at index i so present draws the plane where it is held.
			x_texture_plane = x_finger - res.texturePlaneBuy.getRegionWidth() / 2;
			y_texture_plane = y_finger - res.texturePlaneBuy.getRegionHeight() / 2;
			Plane.set(x_texture_plane, y_texture_plane, 129, 129);
			x_texture_plane_list.set(i, x_texture_plane);
			y_texture_plane_list.set(i, y_texture_plane);
			// Reset before the check so the strip preview disappears once the plane leaves the
			// field.
			i_plane = 0;
			Verify_the_location_Plane(Plane);
		}


		if (_finger_touches_the_AirDefense) {
			x_finger = MyGdxGame.WinWconst * (Gdx.input.getX() - mg.svX) / mg.svW;
			y_finger = MyGdxGame.WinHconst - MyGdxGame.WinHconst * (Gdx.input.getY() - mg.svY) / mg.svH;
			// An offset of 64 centres the fixed 129x129 unit on the finger.
			x_texture_AirDefense = x_finger - 64;
			y_texture_AirDefense = y_finger - 64;
			AirDefense.set(x_texture_AirDefense, y_texture_AirDefense, 129, 129);
			x_texture_AirDefense_list.set(j, x_texture_AirDefense);
			y_texture_AirDefense_list.set(j, y_texture_AirDefense);
			j_AirDefense = 0;
			Verify_the_location_AirDefense(AirDefense);
		}




		// Добавлением МИНЫ
		if (_finger_touches_the_mine) {
			x_finger = MyGdxGame.WinWconst * (Gdx.input.getX() - mg.svX) / mg.svW;
			y_finger = MyGdxGame.WinHconst - MyGdxGame.WinHconst * (Gdx.input.getY() - mg.svY) / mg.svH;
			// The mine's x is offset by the full texture width, so the finger sits at the icon's
			// right edge while the cell check uses its lower-left corner.
			x_mine = (int) (x_finger - res.textureMineBuy.getRegionWidth());
			y_mine = (int) (y_finger - res.textureMineBuy.getRegionHeight() / 2);
			MineRect.set(x_mine, y_mine, res.textureMineBuy.getRegionWidth(), res.textureMineBuy.getRegionHeight());
			i_mine = 0;
			Verify_the_location_Mine(MineRect);

		}


		// таймеры для задержки
		if (_timerStartScene) {
			// Each timer accumulates only while its animation runs.
			TimerStartScene += deltaTime;
		}
		if (_timerPerehod) {
			TimerPerehod += deltaTime;
		}
	}

	/**
	 * Draws one frame. update runs first so positions and previews are current, and the scene
	 * switch is checked only after batch.end.
	 */
	public void present(float deltaTime){
		update(deltaTime);

		batch.setProjectionMatrix(mg.getCamera().combined);

		batch.begin();

		// Layers are drawn back to front: backgrounds, buttons, the ships from mData, prices,
		// previews and counters, and the stock icons. Faded icons follow at reduced alpha, then
		// placed items, the score and transition frames, and finally any popup on top.
		batch.draw(res.textureBumaga, 0, 0);

		int i,i_pl,regAirDefense,i_ship;
		int regAD;




		batch.draw(tr_BS_FON, 0, 0);
		batch.draw(res.tABCD, 5, 27);

		batch.draw(res.textureBaks, 965, MyGdxGame.WinHconst-90);

		for (i=0; i < arrButtons.size(); i++){
			arrButtons.get(i).present(batch,deltaTime);
		}

		//-----------Список кораблей игрока-------------------
		i_ship=0;
		// Ship textures and the coordinate lists in mData are parallel; i_ship reads the matching
		// position.
		for (TextureRegion ts: mData.regions_ship_player){
			batch.draw(ts, mData.xTexturesShipPlayer.get(i_ship), mData.yTexturesShipPlayer.get(i_ship));
			i_ship++;
		}
		// отображение цены
		for(i=0;i< CostList.size();i++) {
			CostList.get(i).present(batch,deltaTime); //отображение стоимости
		}
		// Отображение полосы на месте сброса
		if(i_plane==1 && _finger_touches_the_plane)
			batch.draw(res.textureFlightPath, x_texture_flight_patch, y_texture_flight_patch); // изображение полосы

		// Рамка для доступного самолета
		if(numberPlane==0 && _finger_touches_the_plane)
			batch.draw(res.texturePlaneBuy, 790, 375); // изображение самолета


		// Рамка для доступной ПВО
		if(numberAirDef<=1 && _finger_touches_the_AirDefense)
			batch.draw(res.textureAirDefense, 810, 185); // изображение ПВО

		// Количество игрового объекта в наличии
		PlaneNumber.present(batch, deltaTime);
		BomberNumber.present(batch, deltaTime);
		AirDefNumber.present(batch, deltaTime);
		RadarNumber.present(batch, deltaTime);
		A_BombNumber.present(batch, deltaTime);
		MineNumber.present(batch, deltaTime);

		//------ если палец коснулся бомбера то рисуется иконка
		if(numberBomber==0 && _finger_touches_the_bomber)
			batch.draw(res.textureBomberBuy, 480, 350); // изображение бомбера

		// ----если объект в пределах поля рисуется зеленая подсветка
		if(drawGreen) {
			batch.draw(res.textureGreenBuy, 43, MyGdxGame.WinHconst - 571);
		}

//------------перетаскиваемый объект
		if(numberBomber<=1) // кол-во бомберов игрока не больше 1
			if (mData.bomber_on)
				batch.draw(res.textureBomberBuy, x_Bomber, y_Bomber);

		if(numberMine<=3 && _finger_touches_the_mine)
			batch.draw(res.textureMineBuy, X_MINE_START, Y_MINE_START); // изображение мины


		if(numberRadar<=0)
			if(mData.radar_on)
				batch.draw(res.textureRadar, x_radar, y_radar); // изображение радара




		// прозрачность
		color = batch.getColor();
		// Every draw between here and the return to alpha 1 comes out translucent, marking icons
		// that are held, sold out or switched off.
		color.a = alpha;
		batch.setColor(color);

		// Once one bomber is owned, holding the next one leaves a faded copy at home; after the
		// second purchase, or when bombers are off, the home icon stays faded.
		if(numberBomber>=1 && _finger_touches_the_bomber)
			batch.draw(res.textureBomberBuy, 480, 350); // изображение бомбера

		if(numberBomber==2 || !mData.bomber_on)
			batch.draw(res.textureBomberBuy, 480, 350); // изображение бомбера

		// The faded radar shows at home while the radar is held and after its single purchase.
		if(numberRadar>=0 && _finger_touches_the_radar) {
			batch.draw(res.textureRadar, X_RADAR, Y_RADAR);
		}
		if(numberRadar==1 || !mData.radar_on) {
			batch.draw(res.textureRadar, X_RADAR, Y_RADAR);
		}

			//----------
		// ядерка рисуется серой, если не куплена или отключена
		if((numberA_Bomb==0) || !mData.a_bomb_on)
			batch.draw(res.textureA_bomb, X_A_BOMB, Y_A_BOMB);

		// Planes: a faded home icon appears while the second plane is held and once both are
		// bought.
		if(numberPlane>=1 && _finger_touches_the_plane) {
			batch.draw(res.texturePlaneBuy, 790, 375);
		}
		if(numberPlane==2 || !mData.plane_on) {
			batch.draw(res.texturePlaneBuy, 790, 375);
		}

		// Air defense: a faded home icon appears while a unit is held after two are placed, and
		// again after all three are placed.
		if(numberAirDef>=2 && _finger_touches_the_AirDefense) {
			batch.draw(res.textureAirDefense, 810, 185);
		}
		if(numberAirDef==3 || !mData.air_def_on) {
			batch.draw(res.textureAirDefense, 810, 185);
		}

		//----------
		// если куплены мины то они рисуются серыми
		if(numberMine==4 && _finger_touches_the_mine) {
			batch.draw(res.textureMineBuy, X_MINE_START, Y_MINE_START);
		}
		// Mines show faded after the fifth purchase or when mines are disabled.
		if(numberMine==5 || !mData.mine_on) {
			batch.draw(res.textureMineBuy, X_MINE_START, Y_MINE_START);
		}

		// Restores full opacity for everything drawn below.
		color.a = 1;
		batch.setColor(color);
		//--------------------------------------------------------------------------------------------------------------

		i=0;
		// Each bought plane's strip spans the field from x 43 at its stored row.
		for (TextureRegion tm: regions_flight_patch) {
			batch.draw(tm, 43, mData.yFlightPathList.get(i)); // изображение полосы
			i++;
		}

		if (mData.plane_on) {
			i_pl = 0;
			for (TextureRegion ts : regions_planes) {
				batch.draw(ts, x_texture_plane_list.get(i_pl), y_texture_plane_list.get(i_pl)); // изображение самолета
				i_pl++;
			}
		}


		// The projection shows only while a mine is held over a cell; i_mine2 selects the
		// placeable or blocked texture.
		if(i_mine==1 && _finger_touches_the_mine) {

			if (i_mine2 == 0) {
				batch.draw(res.textureCell, x_projection_mines, y_projection_mines); //изображение проекции мины
			}
			if (i_mine2 == 1) {
				batch.draw(res.textureCellfalse, x_projection_mines, y_projection_mines); //изображение проекции мины другим цветом - если нельзя
			}
		}

		for(i=0;i< mData.xTexturesMinePlayer.size();i++) {
			batch.draw(res.textureMina, mData.xTexturesMinePlayer.get(i), mData.yTexturesMinePlayer.get(i)); //изображение мин игрока
		}


		// The stock or dragged mine icon is drawn at its current position until all five mines are
		// bought.
		if(numberMine<=4)
			if(mData.mine_on)
				batch.draw(res.textureMineBuy,x_mine, y_mine);

		int regMine = 0;
		for (TextureRegion tr : mData.regions_mines_player) {
			batch.draw(tr, mData.xTexturesMinePlayer.get(regMine), mData.yTexturesMinePlayer.get(regMine)); // изображение мин, попавших в список
			regMine++;
		}

		// Shows the defense-line preview while a held unit hovers over a field row.
		if(j_AirDefense==1 && _finger_touches_the_AirDefense) {
			batch.draw(res.textureLineOfDefense, x_texture_line_of_defense, y_texture_line_of_defense); // изображение линии ПВО
		}
		regAD = 0;
		for (TextureRegion tm: regions_line_of_defense) {
			batch.draw(tm, 43, mData.yLineOfDefenseList.get(regAD)); // изображение линии ПВО
			regAD++;
		}


		if(mData.air_def_on) {
			regAirDefense = 0;
			for (TextureRegion tr : regions_AirDefense) {
				batch.draw(tr, x_texture_AirDefense_list.get(regAirDefense), y_texture_AirDefense_list.get(regAirDefense)); // изображение  AirDefense попавшие в список
				regAirDefense++;
			}
		}

		mNumber.present(batch, deltaTime);
		//----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
		if(_timerPerehod)
			Perehod();
		if(_timerStartScene)
			PerehodStart();


		//всплывающее окно
		if(isPopup || isPopup_A_Bomb) {
			// Dims the whole screen behind an open popup by stretching tBlack_back to the virtual
			// screen size.
			batch.draw(res.tBlack_back, 0, 0,res.tBlack_back.getRegionWidth()/2,res.tBlack_back.getRegionHeight()/2,MyGdxGame.WinWconst,MyGdxGame.WinHconst,1,1,0);
		}
		mPopup.present(batch, deltaTime);
		mPopup_A_Bomb.present(batch, deltaTime);

		batch.end();
		//----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
		if(_timerPerehod && TimerPerehod>0.55) {
			if (_back) {
				mData.back_after_buyScene = true; // возвращаемся на эту сцену
				mg.setScene(new Arrangement_of_ships_Scene(mg));
			}
			if (_play) {
				mg.setScene(new GameScene(mg));
			}
			if (_settings) {
				mg.setScene(new SettingsBuyScene(mg));
			}
		}




	}
//-------------------------------------------------------------
	public void Creation_of_playing_field(){ // создание игрового поля игрока
		// The outer loop walks columns left to right and the inner loop rows bottom to top. y
		// advances before each cell, so starting at -14 gives rows at 29, 72, …, 416 and columns
		// at 43 … 430.
		cellsPlayer = new ArrayList<Rectangle>();

		PlayerField = new Rectangle(43,29,43*10,43*9); // Весь массив 10 *10 клеток 43*9

		x_cellPlayer = 43;
		y_cellPlayer = -14;

		for (int i=0; i < 10; i++) {
			for (int j=0; j < 10; j++) {
				//Создание праямоугольника с координатами x_cellPlayer и y_cellPlayer         (515 - 43*10)/2 = 44 отступ 29,
				y_cellPlayer = y_cellPlayer + 43;
				cellPlayer = new Rectangle(x_cellPlayer,y_cellPlayer,43,43);
				cellsPlayer.add(cellPlayer);
			}
			x_cellPlayer = x_cellPlayer + 43;
			// Resets y so the next column starts again at row y 29.
			y_cellPlayer = -14;
		}
	}

	//---------------------------------------------------------
	//---------------Зависимости нажатий---------------------
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// Handles only the A-bomb: a touch closes its popup if open, otherwise a touch on its icon
		// opens it, and any other touch just marks the finger as down for update. Returning false
		// lets the buttons after this processor still see the touch.
		x_finger = MyGdxGame.WinWconst * (Gdx.input.getX() - mg.svX) / mg.svW;
		y_finger = MyGdxGame.WinHconst - MyGdxGame.WinHconst * (Gdx.input.getY() - mg.svY) / mg.svH;
		if (isPopup_A_Bomb) {
			mPopup_A_Bomb.closePopup();
			isPopup_A_Bomb = false;
		} else if (A_BombRect!=null && A_BombRect.contains(x_finger, y_finger)) {
			mPopup_A_Bomb.openPopup();
			isPopup_A_Bomb = true;
		} else
		_finger_touch=true; // палец нажат
		return false;
	}


	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// While the price popup is open, the release only closes it. Otherwise drag state is
		// cleared and the held item goes to its add_ method, checked in the order bomber, radar,
		// A-bomb, plane, air defense, mine. Returning true keeps the release from the later
		// processors.
		x_finger = MyGdxGame.WinWconst * (Gdx.input.getX() - mg.svX) / mg.svW;
		y_finger = MyGdxGame.WinHconst - MyGdxGame.WinHconst * (Gdx.input.getY() - mg.svY) / mg.svH;
		if (isPopup) {
			mPopup.closePopup();
			isPopup = false;
		} else {
			_finger_touch = false;
			_contains = false;


			if(_finger_touches_the_bomber) {
				_finger_touches_the_bomber = false;

				add_bomber();
				activateButtons();
				return true;
			}

			if(_finger_touches_the_radar) { // касание к радару
				_finger_touches_the_radar = false;

				add_radar();
				activateButtons();
				return true;
			}

			// The A-bomb has no drop purchase here; its flag is cleared and the remaining checks
			// continue.
			if(_finger_touches_the_a_bomb) { // касание к ядерной бомбе
				_finger_touches_the_a_bomb = false;
			}

			if (_finger_touches_the_plane) {
				_finger_touches_the_plane = false;

				add_plane();
				activateButtons();
				return true;
			}

			if (_finger_touches_the_AirDefense) {
				_finger_touches_the_AirDefense = false;
				add_air_def();
				activateButtons();
				return true;
			}

			if (_finger_touches_the_mine) {
				_finger_touches_the_mine = false;
				add_mine();
				activateButtons();
				return true;
			}
		}
		return false;
	}

	//----------------------------------------------


// захват бонусов
	private void Verify_the_location_Bonus(Rectangle bonus) { // если объект в пределах поля

		// Probes the rectangle's left edge at half its height. This only sets drawGreen and never
		// clears it, relying on update's per-frame reset. Example: a bomber at x 100, y 200 with
		// height 60 probes (100, 230), which is inside PlayerField, so the drop counts.
		if (PlayerField.contains(bonus.getX(), bonus.getY() + bonus.getHeight()/2))
			drawGreen=true; // рисуется зеленая подсветка
	}

	//----------------------------------------------
	private void Verify_the_location_Plane(Rectangle _plane) {  // параметр Plane c массива PlanesList

		// The probe point is the plane's left edge at y+64, the vertical middle of its 129 height.
		// Cells share edges, so on a border the last matching cell sets the strip row. Example: a
		// plane drawn at y 90 probes y 154, inside the row 115..158, so the strip goes at y 115.
		for (Rectangle _cell : cellsPlayer) {
			if (_cell.contains(x_texture_plane, y_texture_plane+64)) {
				x_texture_flight_patch = 43;
				y_texture_flight_patch = _cell.getY();

				i_plane = 1; // полоса добавляется в список => i_plane = 0
			}
		}
	}

	private void Verify_the_location_Plane_TouchUP(Rectangle _plane) {  // параметр Plane c массива PlanesList

		// Uses the same probe as Verify_the_location_Plane but only counts matches; any match
		// allows the drop.
		int p=0;

		for (Rectangle _cell : cellsPlayer) {

			if (_cell.contains(x_texture_plane, y_texture_plane+64)) {
				p++;
			}

		}
		if(p>0) _addPlane = true;	// проверка одна или несколько свободы
		if(p==0) _addPlane = false;	// проверка одна или несколько свободы

	}

	private void Check_whether_the_position_is_free(Rectangle _plane) {  // параметр Plane c массива PlanesList



		int p=0;

		// Each stored strip becomes a 430x43 band starting at x 43, and a probe inside any band
		// means that row already has a plane. Example: with a strip at 115, probe (100,154) falls
		// in 115..158 and the drop is refused.
		for (Float pos : mData.yFlightPathList) {
			Rectangle _pos=new Rectangle(43, pos, 43*10, 43); // полоса во всю ширину поля

			if (_pos.contains(x_texture_plane, y_texture_plane+64)) {
				p++;
			}


		}
		if(p>0) _addPlane2 = false;	// проверка одна или несколько свободы
		if(p==0) _addPlane2 = true;	// проверка одна или несколько свободы



	}

	//----------------------------------------------
	private void Verify_the_location_AirDefense(Rectangle _airDefense) { // параметр AirDefense c массива AirDefenseList
		// The probe is the unit's left edge at y+64. Besides lying in a cell, it must be inside
		// PlayerField, which excludes the top row above y 416; the last matching cell sets the
		// line row and enables its preview.
		for (Rectangle _cell : cellsPlayer) {
			if (_cell.contains(_airDefense.getX(), _airDefense.getY() + 64) & PlayerField.contains(_airDefense.getX(), _airDefense.getY() + 64)){
				x_texture_line_of_defense = 43;
				y_texture_line_of_defense = _cell.getY();
				j_AirDefense = 1;
			}
		}
	}
	private void Verify_the_location_AirDefense_TouchUP(Rectangle _airDefense) { // параметр AirDefense c массива AirDefenseList
		int p=0;
		for (Rectangle _cell : cellsPlayer) {
			// Applies the same two-part test as Verify_the_location_AirDefense, but records the
			// row in y_pos_AD and counts matches instead of setting the preview.
			if (_cell.contains(_airDefense.getX(), _airDefense.getY() + 64) & PlayerField.contains(_airDefense.getX(), _airDefense.getY() + 64)) {
				y_pos_AD =  _cell.getY();
				p++;
			}
		}
		if(p>0) _addAirDefense = true;	// проверка одна или несколько свободы
		if(p==0) _addAirDefense = false;	// проверка одна или несколько свободы

	}

	private void Check_whether_the_position_is_free_AD(Rectangle _airDefense) { // параметр AirDefense c массива AirDefenseList
		int p=0;


		// Each Float is unboxed for ==, so rows compare by value. All values here are whole
		// numbers, which floats hold exactly, so a neighbour row stored as 115+43 equals the cell
		// y 158.
		for (Float y_pos : list_of_entrenched_positions) {
			if (y_pos == y_pos_AD)
				p++;
		}
		if(p>0) _addAirDefense2 = false;	// проверка одна или несколько свободы
		if(p==0) _addAirDefense2 = true;	// проверка одна или несколько свободы


	}


	//----------------------------------------------

	private void Verify_the_location_Mine(Rectangle _mine) {  // параметр MineRect
		for (Rectangle _cell : cellsPlayer) {
			// Uses the mine rectangle's lower-left corner. For the hovered cell it probes the
			// point 10 units right of and above the cell corner against every ship and placed
			// mine, and marks the projection blocked on any hit.
			if (_cell.contains(_mine.getX(), _mine.getY())) {

				i_mine = 1; // мина над клеткой - рисуется проекция

				x_projection_mines = _cell.getX();
				y_projection_mines = _cell.getY();
				i_mine2 = 0;

				// если мина нельзя поставить клетке
				for (Rectangle _ship : mData.shipListPlayer) {
					if (_ship.contains(_cell.getX()+10, _cell.getY()+10)) // проверяем только верхнюю правую треть рядом стоящих клеток
					{
						i_mine2 = 1;
					}
				}
				// если мина нельзя поставить клетке
				for (Rectangle m : mData.minesListPlayer) {
					if (m.contains(_cell.getX()+10, _cell.getY()+10)) // проверяем только верхнюю правую треть рядом стоящих клеток
					{
						i_mine2 = 1;
					}
				}
			}
		}
	}

	private void Verify_the_location_Mine_TouchUP(Rectangle _mine) {  // параметр MineRect

		// Starts as refused. Each cell containing the corner resets it to allowed and then
		// rechecks ships and mines, so on a shared edge the last matching cell decides.
		int iM = 1;

		for (Rectangle _cell : cellsPlayer) {

			if (_cell.contains(_mine.getX(), _mine.getY())) {

				iM = 0;

				x_addMine = _cell.getX();
				y_addMine = _cell.getY();

				// если клетка в корабле
				for (Rectangle _ship : mData.shipListPlayer) {
					if (_ship.contains(_cell.getX()+10, _cell.getY()+10)) // проверяем только верхнюю правую треть рядом стоящих клеток
					{
						iM = 1;
					}
				}
				// если мина нельзя поставить клетке
				for (Rectangle m : mData.minesListPlayer) {
					if (m.contains(_cell.getX()+10, _cell.getY()+10)) // проверяем только верхнюю правую треть рядом стоящих клеток
					{
						iM = 1;
					}
				}
			}
		}
		if(iM==0) addMine = true;	// проверка одна или несколько свободы
		if(iM==1) addMine = false;	// проверка одна или несколько свободы

	}

	//----------------------------------------------
	private void setStartPositionPlanes() {

		//создаем лист самолетов которые сбросил игрок и в массиве ожидания
		PlanesList = new ArrayList<Rectangle>();
		// Recreates all plane lists with a single stock plane at 790,375 plus its home copy, and
		// empties the strip textures; called from the constructor and from Reset.
		x_texture_plane_list = new ArrayList<Float>();
		y_texture_plane_list = new ArrayList<Float>();

		x_texture_plane_list_Start = new ArrayList<Float>();
		y_texture_plane_list_Start = new ArrayList<Float>();


		regions_planes = new ArrayList<TextureRegion>(); // список всех самолетов


		x_texture_plane = 790;
		y_texture_plane = 375;
		Plane = new Rectangle(x_texture_plane,y_texture_plane, 129,129);
		x_texture_plane_list.add(x_texture_plane);
		y_texture_plane_list.add(y_texture_plane);
		x_texture_plane_list_Start.add(x_texture_plane);
		y_texture_plane_list_Start.add(y_texture_plane);
		PlanesList.add(Plane);


		// regions_planes must get exactly one entry per PlanesList entry to keep the indexes
		// aligned.
		textRegion = new TextureRegion(res.texturePlaneBuy);
		regions_planes.add(textRegion); // рисунок самолета
		//полосы отброса
		regions_flight_patch = new ArrayList<TextureRegion>();


	}
	//----------------------------------------------
	private void setStartPositionAirDefense() {
		// Rebuilds the air-defense lists the same way, with one stock unit at 810,185.
		AirDefenseList = new ArrayList<Rectangle>();
		x_texture_AirDefense_list = new ArrayList<Float>();
		y_texture_AirDefense_list = new ArrayList<Float>();

		x_texture_AirDefense_list_Start = new ArrayList<Float>();
		y_texture_AirDefense_list_Start = new ArrayList<Float>();

		regions_AirDefense = new ArrayList<TextureRegion>();




		x_texture_AirDefense = 810;
		y_texture_AirDefense = 185;
		AirDefense = new Rectangle(x_texture_AirDefense,y_texture_AirDefense, 129,129);
		x_texture_AirDefense_list.add(x_texture_AirDefense);
		y_texture_AirDefense_list.add(y_texture_AirDefense);

		x_texture_AirDefense_list_Start.add(x_texture_AirDefense);
		y_texture_AirDefense_list_Start.add(y_texture_AirDefense);
		AirDefenseList.add(AirDefense);

		textRegion = new TextureRegion(res.textureAirDefense);
		regions_AirDefense.add(textRegion); // рисунок ПВО



	}

	private void ClearMinesList(){
		// Replaces the mine lists in mData with new ones rather than clearing them, and puts the
		// stock mine back at its home.
		mData.minesListPlayer = new ArrayList<Rectangle>();
		mData.xTexturesMinePlayer = new ArrayList<Float>();
		mData.yTexturesMinePlayer = new ArrayList<Float>();

		x_mine = X_MINE_START;
		y_mine = Y_MINE_START;
		MineRect = new Rectangle(X_MINE_START, Y_MINE_START, res.textureMineBuy.getRegionWidth(),res.textureMineBuy.getRegionHeight());
	}

	/**
	 * Entry animation: frames 5 down to 1, with frame 5 held until 0.55 s and each other frame
	 * shown for 0.0625 s. The flag is cleared after 0.8 s, so nothing more is drawn.
	 */
	private void PerehodStart(){
		// появление
		if(_timerStartScene && TimerStartScene>0 && TimerStartScene<0.55)
			batch.draw(res.texturePerehod_5, 0,0);
		if(_timerStartScene && TimerStartScene>0.55 && TimerStartScene<0.6125)
			batch.draw(res.texturePerehod_4, 0,0);
		if(_timerStartScene && TimerStartScene>0.6125 && TimerStartScene<0.675)
		{
			batch.draw(res.texturePerehod_3, 0,0);
			batch.draw(res.texturePerehod_3_1, 656,0);
		}
		if(_timerStartScene && TimerStartScene>0.675 && TimerStartScene<0.7375)
			batch.draw(res.texturePerehod_2, 0,0);
		if(_timerStartScene && TimerStartScene>0.7375 && TimerStartScene<0.8)
			batch.draw(res.texturePerehod_1, 0,0);
		if(_timerStartScene && TimerStartScene>0.8)
			_timerStartScene= false;
	}



	// ----------Переходы---------
	private void Perehod(){

		// появление


		if(_timerPerehod && TimerPerehod>0 && TimerPerehod<0.0625)
			batch.draw(res.texturePerehod_1, 0,0);
		// The exit animation plays the frames in the opposite order: frames 1 to 4 for 0.0625 s
		// each, then frame 5 from 0.25 until 0.6 s.
		if(_timerPerehod && TimerPerehod>0.0625 && TimerPerehod<0.125)
			batch.draw(res.texturePerehod_2, 0,0);
		if(_timerPerehod && TimerPerehod>0.125 && TimerPerehod<0.1875)
		{
			batch.draw(res.texturePerehod_3, 0,0);
			batch.draw(res.texturePerehod_3_1, 656,0);

		}
		if(_timerPerehod && TimerPerehod>0.1875 && TimerPerehod<0.25)
			batch.draw(res.texturePerehod_4, 0,0);
		if(_timerPerehod && TimerPerehod>0.25 && TimerPerehod<0.6)
			batch.draw(res.texturePerehod_5, 0,0);
	}

	// добавление координат
	private void add_bomber(){
		// Reruns the bonus check on the dropped position. The price is taken first and given back
		// if the score would go negative; for example, a score of 7 becomes -3, the popup opens,
		// and the score returns to 7.
		Verify_the_location_Bonus(BomberRect);
		if(drawGreen) {
			mData.score = mData.score - 10;
			if(mData.score>=0) {
				if(Data._sound==1) res.sBonusBuy.play();
				numberBomber++;
				mData.numberBomber++;
				x_Bomber = 480;
				y_Bomber = 350;

				// The first purchase sends the icon home for a second one; the second sets
				// BomberRect to null, so no third pickup is possible.
				if(numberBomber==1)
					BomberRect.set(x_Bomber, y_Bomber, BomberRect.getWidth(), BomberRect.getHeight());
				else BomberRect = null;
			}
			else {
				mPopup.openPopup();
				isPopup = true;
				mData.score = mData.score + 10;
				x_Bomber = 480;
				y_Bomber = 350;
				BomberRect.set(x_Bomber, y_Bomber, BomberRect.getWidth(), BomberRect.getHeight());

			}
		}
		else {
			x_Bomber = 480;
			y_Bomber = 350;
			BomberRect.set(x_Bomber, y_Bomber, BomberRect.getWidth(), BomberRect.getHeight());

		}
		// The score is persisted on every path, including a cancelled drop where it did not
		// change.
		mData.setScore(mData.score);
	}

	private void add_plane(){
		// Both checks must pass: the probe lies in a cell and its row has no strip yet. On success
		// the row is stored, a strip is added and the first plane is sent home; the second
		// purchase removes the held plane from all the parallel lists, leaving no stock plane.
		Verify_the_location_Plane_TouchUP(Plane);
		Check_whether_the_position_is_free(Plane);

		if (_addPlane& _addPlane2) {

			mData.score = mData.score - 10;
			if(mData.score>=0) {
				if(Data._sound==1) res.sBonusBuy.play();
				mData.yFlightPathList.add(y_texture_flight_patch); // добавляется новая полоса отбрососа
				textRegion = new TextureRegion(res.textureFlightPath);
				regions_flight_patch.add(textRegion); // рисунок полоса отброса
				numberPlane++;

				if(numberPlane==1){
					Plane.set(x_texture_plane_list_Start.get(i),y_texture_plane_list_Start.get(i), 129, 129);
					PlanesList.set(i,Plane); // ставим на место где был

					x_texture_plane_list.set(i,x_texture_plane_list_Start.get(i));
					y_texture_plane_list.set(i,y_texture_plane_list_Start.get(i));
				}
				else{
					regions_planes.remove(i);
					x_texture_plane_list.remove(i);
					y_texture_plane_list.remove(i);

					x_texture_plane_list_Start.remove(i);
					y_texture_plane_list_Start.remove(i);

					PlanesList.remove(i); // удаляеться самолет
				}
			}
			else {
				mPopup.openPopup();
				isPopup = true;
				mData.score = mData.score + 10;
				Plane.set(x_texture_plane_list_Start.get(i),y_texture_plane_list_Start.get(i), 129, 129);
				PlanesList.set(i,Plane); // ставим на место где был

				x_texture_plane_list.set(i,x_texture_plane_list_Start.get(i));
				y_texture_plane_list.set(i,y_texture_plane_list_Start.get(i));
			}
			mData.setScore(mData.score);

		}

		// This runs as a separate test after the purchase branch and fires only when a flag is
		// false. It must not run after a removal, because index i would then be past the end of
		// the lists.
		if (!_addPlane| !_addPlane2) {
			Plane.set(x_texture_plane_list_Start.get(i),y_texture_plane_list_Start.get(i), 129, 129);
			PlanesList.set(i,Plane); // ставим на место где был
			x_texture_plane_list.set(i,x_texture_plane_list_Start.get(i));
			y_texture_plane_list.set(i,y_texture_plane_list_Start.get(i));

		}
	}


	private void add_radar(){
		// Follows the same pattern as add_bomber, at a price of 15 and with a single purchase.
		Verify_the_location_Bonus(RadarRect);
		if(drawGreen) {
			mData.score = mData.score - 15;
			if(mData.score>=0) {
				if(Data._sound==1) res.sBonusBuy.play();
				numberRadar++;
				mData.numberRadar++;
				x_radar = X_RADAR;
				y_radar = Y_RADAR;

				// numberRadar is at least 1 here, so the first purchase removes the pickup area.
				if(numberRadar>0) // кол-во радаров не более 1
					RadarRect=null;

			}
			else {
				mPopup.openPopup();
				isPopup = true;
				mData.score = mData.score + 15;
				x_radar = X_RADAR;
				y_radar = Y_RADAR;
				RadarRect.set(X_RADAR, Y_RADAR, RadarRect.getWidth(), RadarRect.getHeight());

			}
		}
		else {
			x_radar = X_RADAR;
			y_radar = Y_RADAR;
			RadarRect.set(X_RADAR, Y_RADAR, RadarRect.getWidth(), RadarRect.getHeight());

		}
		mData.setScore(mData.score);
	}



	private void add_air_def(){
		// The first call sets the line row, the second sets y_pos_AD and the placement flag, and
		// the third checks that row against the blocked rows. The order matters because the third
		// reads y_pos_AD.
		Verify_the_location_AirDefense(AirDefense);
		Verify_the_location_AirDefense_TouchUP(AirDefense);
		Check_whether_the_position_is_free_AD(AirDefense); // проверяет был в этой точки ПВО или нет

		if (_addAirDefense & _addAirDefense2) {
			mData.score = mData.score - 8;
			if (mData.score >= 0) {
				if(Data._sound==1) res.sBonusBuy.play();
				mData.yLineOfDefenseList.add(y_texture_line_of_defense); // добавляется новая линия ПВО
				textRegion = new TextureRegion(res.textureLineOfDefense);
				regions_line_of_defense.add(textRegion); // рисунок линии ПВО
				// Blocks the new row and both neighbours. Example: a line at 115 adds 115, 158 and
				// 72, so a later unit over row 72 is refused while row 29 is allowed.
				list_of_entrenched_positions.add(y_texture_line_of_defense);
				list_of_entrenched_positions.add(y_texture_line_of_defense+43);
				list_of_entrenched_positions.add(y_texture_line_of_defense-43);
				numberAirDef++;

				// The first two purchases send the unit home; the third removes it, so at most
				// three lines can be bought.
				if(numberAirDef<=2){
					AirDefense.set(x_texture_AirDefense_list_Start.get(j),y_texture_AirDefense_list_Start.get(j), 129, 129);
					AirDefenseList.set(j,AirDefense); // ставим на место где был

					x_texture_AirDefense_list.set(j,x_texture_AirDefense_list_Start.get(j));
					y_texture_AirDefense_list.set(j,y_texture_AirDefense_list_Start.get(j));
				}
				else{
					regions_AirDefense.remove(j);
					x_texture_AirDefense_list.remove(j);
					y_texture_AirDefense_list.remove(j);

					x_texture_AirDefense_list_Start.remove(j);
					y_texture_AirDefense_list_Start.remove(j);

					AirDefenseList.remove(j); // удаляется ПВО
				}
			}
			else {
				mPopup.openPopup();
				isPopup = true;
				mData.score = mData.score + 8;
				AirDefense.set(x_texture_AirDefense_list_Start.get(j),y_texture_AirDefense_list_Start.get(j), 129, 129);
				AirDefenseList.set(j,AirDefense); // ставим на место где был

				x_texture_AirDefense_list.set(j,x_texture_AirDefense_list_Start.get(j));
				y_texture_AirDefense_list.set(j,y_texture_AirDefense_list_Start.get(j));
			}
			mData.setScore(mData.score);

		}

		// Like the plane case, this is skipped after a removal, since index j would no longer
		// exist.
		if (!_addAirDefense| !_addAirDefense2) {
			AirDefense.set(x_texture_AirDefense_list_Start.get(j),y_texture_AirDefense_list_Start.get(j), 129, 129);
			AirDefenseList.set(j,AirDefense); // ставим на место где был
			x_texture_AirDefense_list.set(j,x_texture_AirDefense_list_Start.get(j));
			y_texture_AirDefense_list.set(j,y_texture_AirDefense_list_Start.get(j));
		}
	}

	/**
	 * Follows the same pattern at a price of 200: on success it counts the purchase in both
	 * counters and removes the hit area; otherwise the icon returns home.
	 */
	public void add_a_bomb(){
		Verify_the_location_Bonus(A_BombRect);
		if(drawGreen) {
			mData.score = mData.score - 200;
			if(mData.score>=0) {
				if(Data._sound==1) res.sBonusBuy.play();
				numberA_Bomb++;
				mData.numberA_Bomb++;
				x_a_bomb = X_A_BOMB;
				y_a_bomb = Y_A_BOMB;

				A_BombRect=null;

			}
			else {
				mPopup.openPopup();
				isPopup = true;
				mData.score = mData.score + 200;
				x_a_bomb = X_A_BOMB;
				y_a_bomb = Y_A_BOMB;
				A_BombRect.set(X_A_BOMB, Y_A_BOMB, A_BombRect.getWidth(), A_BombRect.getHeight());

			}
		}
		else {
			x_a_bomb = X_A_BOMB;
			y_a_bomb = Y_A_BOMB;
			A_BombRect.set(X_A_BOMB, Y_A_BOMB, A_BombRect.getWidth(), A_BombRect.getHeight());

		}
		mData.setScore(mData.score);
	}

	private void add_mine(){

		// With five mines already bought, the stock is retired instead of checking the drop.
		if(numberMine==5) // все мины уже куплены
			MineRect= null;
		else {
			Verify_the_location_Mine_TouchUP(MineRect);

			if (addMine) {
				mData.score = mData.score - 2;
				if(mData.score>=0) {
					if(Data._sound==1) res.sBonusBuy.play();
					// Each mine is stored as a 43x43 rectangle plus parallel x, y and texture
					// entries in mData; later drops are tested against the rectangle list.
					addMinePlayer = new Rectangle(x_addMine, y_addMine, 43, 43);
					mData.minesListPlayer.add(addMinePlayer); // список игрока обновляется на новую

					mData.xTexturesMinePlayer.add(x_addMine); // добавляем в спискок
					mData.yTexturesMinePlayer.add(y_addMine); // добавляем в спискок

					textRegion = new TextureRegion(res.textureMina);
					mData.regions_mines_player.add(textRegion); // добавялем в список изображение мины



					numberMine++;
				}

				else {
					mPopup.openPopup();
					isPopup = true;
					mData.score = mData.score + 2;
				}
				mData.setScore(mData.score);
				// After the fifth purchase the stock mine is removed; otherwise it goes back home,
				// including after a refused payment.
				if(numberMine==5)
					MineRect=null;
				else{
					x_mine = X_MINE_START;
					y_mine = Y_MINE_START;
					MineRect.set(X_MINE_START, Y_MINE_START, res.textureMineBuy.getRegionWidth(),res.textureMineBuy.getRegionHeight());

				}
			} else {
				x_mine = X_MINE_START;
				y_mine = Y_MINE_START;
				MineRect.set(X_MINE_START, Y_MINE_START, res.textureMineBuy.getRegionWidth(),res.textureMineBuy.getRegionHeight());
			}
		}

	}

	//--------------------------------------------------------
	//-------Деактивация и активация кнопок--------------
	public void activateButtons(){
		// Re-adds each button after the scene's own processor; called when a drag ends.
		for (int i = 0; i < arrButtons.size(); i++) {// делает кнопки активными
			inputMultiplexer.addProcessor( arrButtons.get(i));
		}
	}
	public void deactivateButtons(){
		// Buttons are removed while an item is dragged so they do not react to that touch.
		for (int i = 0; i < arrButtons.size(); i++) {// делает кнопки не активными
			inputMultiplexer.removeProcessor( arrButtons.get(i));
		}
	}

	@Override
	public Scene setScene(int scene) {
		// Returns no scene; switching happens in present through mg.setScene.
		return null;
	}




	@Override
	public void pause() {

	}
	@Override
	public void resume() {
	}

	@Override
	public void create() {
	}

	@Override
	public InputMultiplexer getMultiplexer() {
		return inputMultiplexer;
	}


	@Override
	public void dispose() {
		// Only the batch created in the constructor is released here.
		batch.dispose();
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}




	@Override
	public boolean keyDown(int keycode) {
		// The BACK key closes the A-bomb popup first, then the price popup, and only with neither
		// open acts like the Back button, restoring the entry score.
		if (keycode == Input.Keys.BACK) {

			if (isPopup_A_Bomb) {
				mPopup_A_Bomb.closePopup();
				isPopup_A_Bomb = false;
			} else if (isPopup) {
				mPopup.closePopup();
				isPopup = false;
			} else {
				//когда уходим из сцены перекидываем записываем очки игрока
				mData.score = Coins;
				mData.setScore(mData.score);

				_timerPerehod = true;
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
	public boolean keyTyped(char character) {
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
	public void read(String data) {

	}

	@Override
	public void send(String data) {

	}

	@Override
	public void googleMessage(int code, String message) {

	}

	@Override
	public void setItem(int item) {

	}


	//-----------------------------------------------------------------------------------------------------------------


}
