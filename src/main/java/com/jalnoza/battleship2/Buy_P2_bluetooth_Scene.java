/*
 * Runs the shop screen where player two of a two-device match spends the score held in
 * Data_bluetooth on bombers, planes, a radar, air-defence lines and mines, by dragging each one
 * from its slot onto the left-hand field. Each frame present calls update, which maps the finger
 * into virtual coordinates, picks up the arsenal object under it and asks the matching
 * Check_the_position method whether the drop spot is valid. touchUp then runs that check again,
 * charges the price, records the placement in Data_bluetooth and sends the object back to its
 * slot. Pressing Play packs the recorded positions into strings with add_Strings and starts the
 * Perehod timer; once it passes 0.55 s, present sends the ready code and switches scene. Messages
 * from the other device arrive through read or googleMessage and drive the same timer.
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
 * Acts both as a Scene and as the first InputProcessor in its own multiplexer, so it sees touches
 * and keys before the three buttons do.
 */
public class Buy_P2_bluetooth_Scene extends Scene implements InputProcessor{

	
	
	/**Класс BuyScene создает объекты, рисует, обрабатывает нажатия, события*/
	
	
	//---------------------------------ПЕРЕМЕННЫЕ---------------------------------------------
	private MyGdxGame mg;//----------------------объект главного класса проекта-----------------
	/**
	 * Shared game settings: prices, the sound switch, the battle-mode flags and the menu-return
	 * flags read when the transition ends.
	 */
	private Data mData;//------------------------объект класса Data----------------------------
	/**
	 * Per-player match state; this scene reads and changes only the player-two parts (score_p2,
	 * the *_2 counters and the P2 lists).
	 */
	private Data_bluetooth mData_bluetooth;//--------для обработки данных упр. Bluetooth--------
	private Resources res;//---------------------объект класса Resources--------------------
	
 
	
	
	//------------------------------------Таймеры-----------------------------------------------
	float         TimerStartScene = 0;//-------переменная для подсчета сколько сцена набрала, как бы таймер
	/**
	 * Starts true so the opening animation in PerehodStart runs at once; PerehodStart sets it
	 * false after 0.8 s, which also stops TimerStartScene from growing.
	 */
	boolean       _timerStartScene = true;//------------переключатель(запускает, останавливает таймер);
	
	/**
	 * Set by Play, Back, the BACK key and the disconnect messages; while it is true TimerPerehod
	 * grows and present draws Perehod, and after 0.55 s present switches scene.
	 */
	boolean   _timerPerehod = false;//--------------начальное значение таймера таймера анимации перехода
	/**
	 * Only grows; nothing in this scene sets it back to zero.
	 */
	float         TimerPerehod = 0;//-----------переменная для подсчета сколько сцена набрала, как бы таймер
	
	/**
	 * When the transition ends with this set, present resets the purchases and opens
	 * ArrOfSh_P2_Scene.
	 */
	boolean       _back = false;//----------true-если с этой сцены переходим в меню;-----------------
	/**
	 * When the transition ends with this set, the ready code 11000 is sent over both transports
	 * and WaitScene2 is shown.
	 */
	boolean       _play = false;//----------true-если с этой сцены переходим на игр. сцену;-----------------
	//--
	
	
	
	//-------------------------------Рисование------------------------------------------------
	SpriteBatch   batch; //----------------------------- отрисовывает все
	/**
	 * Background cut as a 510x500 region from the game-scene background texture.
	 */
	TextureRegion tr_BS_FON;//-------------------------текстура фона сцены BuyScene
	/**
	 * Holds this scene first and then the Reset, Play and Back buttons; a processor that returns
	 * true stops the event from reaching the ones after it.
	 */
	InputMultiplexer inputMultiplexer;//---------------обработчик событий сцены и кнопок
	
	
	
	
	
	//------------------------------------ПОПАП------------------------------------------------
	private Popup mPopup;//---------------------------------попап нет больше денег
    /**
     * Opened by touching A_BombRect; no purchase is tied to it.
     */
    private Popup mPopup_A_Bomb;//------------------------------попап А-бомбы
    /**
     * True while the not-enough-money popup is open; present then darkens the screen, and the next
     * touch or the BACK key clears it.
     */
    private boolean isPopup=false;//-----------------------------condition popup-a
    /**
     * True while the A-bomb popup is open; touchDown and the BACK key close it before anything
     * else.
     */
    private boolean isPopup_A_Bomb=false;//-----------------------------condition popup-a
    
    
    
    
    //------------------------------------КНОПКИ----------------------------------------
  	private ArrayList<Button> arrButtons;//--------------------массив кнопок
  	/**
  	 * Reset restores player two's purchases through ResetBuy_2 and rebuilds the draggable objects,
  	 * which also empties the air-defence spacing list.
  	 */
  	private Button buttonReset;//------------------------------кнопка Reset
  	private Button buttonPlay;//---------------------------------кнопка Play
  	private Button buttonBack;//---------------------------------кнопка Back
 
    
    
    //-------------------------------ОБЪЕКТЫ-ObjectS-----------------------------------------------
    //*****************ArsenalObjects***********************************************************
  	
  	
  	private ArrayList<ArsenalObjects> Ars_obj_List = new ArrayList<ArsenalObjects>();//---------список объектов
//------фактические-размеры--поля-в-пикселях---430x387-~ равны ~ 10х9 клеток------------------------------------
    private Rectangle PlayerField;//---зона в которую можно добавлять объекты,если в неё переместить их
    
    /**
     * Finger position in the virtual WinWconst x WinHconst space with the origin at bottom-left;
     * set on touch down and refreshed every frame while the finger is down.
     */
    private float x_finger,y_finger;//--------------текущие координаты пальца
    /**
     * Lower-left corner of the A-bomb picture and of its touch rectangle; there is no draggable
     * object for it, so it is never bought here.
     */
    private final int X_A_BOMB = 570;
    private final int Y_A_BOMB = 100;
    //-----------------------------------------------------------------------------------------
    
   
    private boolean _finger_touch = false;
    /**
     * True from the frame in which update finds an object under the finger until touchUp commits
     * or cancels the drop; while it is true no other object can be picked.
     */
    private boolean _finger_touches_the_ars_obj = false;
    
    /**
     * The object being dragged, or null when no drag is in progress; each of the five ID cases in
     * touchUp sets it back to null.
     */
    private ArsenalObjects ars_obj = null;
    
    
    
    //*************************COST*************************************************************
    private ArrayList<Cost> CostList = new ArrayList<Cost>();//------------список цен
    
    //------------------------------------------------------------------------------------------
    //************************Numbers***************************************************
    private Number mNumber;//-------------объект для вывода счета
    /**
     * Count labels drawn near each slot; update refreshes them from Data_bluetooth every frame,
     * except A_BombNumber, which stays at 0.
     */
    private NumberObjects PlaneNumber;//--------объект для вывода количества самалетов
    private NumberObjects BomberNumber;//--------объект для вывода количества бобмовщиков
    private NumberObjects AirDefNumber;//--------объект для вывода количества ПВО
    private NumberObjects RadarNumber;//--------объект для вывода количества Радаров
    private NumberObjects A_BombNumber;//--------объект для вывода количества Ядеок
    private NumberObjects MineNumber;//--------объект для вывода количества мин
    //-----------------------------------------------------------------------------------------
    
   	
   	
    
    
    //------------------------------для добавления ячеек (куда можно пермещать обекты--------------------
	private ArrayList<Rectangle> cellsPlayer = new ArrayList<Rectangle>();//--------ячейки игрового поля игрока
    
  //------------------------------------------------------------------------------------------
   	//-----------------------------------------------------------------
   	private Rectangle A_BombRect;//---------прямоугольник 
   	
   	
   	
   	
   	
   	
	/**
	 * Wires up the shared data, then builds textures, popups and buttons, and lays out the prices,
	 * count labels, field cells and the A-bomb hit box. The multiplexer must get this scene before
	 * the buttons, and CreateArsObj must run before the first update, because update walks
	 * Ars_obj_List.
	 */
	public Buy_P2_bluetooth_Scene(MyGdxGame game)
	{
	super(game);
	
	//-----------------------------------------------------------------------------------------
	mg = game;
	mData = mg.getData();
	mData_bluetooth = mg.getData_bluetooth();
	res = mg.getResources();
	
	//-----------------------------------------------------------------------------------------
	mData_bluetooth.score_temp = mData_bluetooth.score_p2;//----------копирование исходных очков из Data_bluetooth 
	//-----------------------------------------------------------------------------------------
	//----------------------------текстуры пакета resources_buy-----------------------
	//-----------------------------------------------------------------------------------------
	batch = new SpriteBatch();
	tr_BS_FON = new TextureRegion(res.textureGameSceneFon,0,0, 510, 500);
    
    //-----------------------------ИНИЦИАЛИЗАЦИЯ ПРОЦЕССОРОВ СОБЫТИЙ--------------------------------------
    //--------------
    Gdx.input.setInputProcessor(this);
	// The earlier setInputProcessor(this) is replaced further down by this multiplexer, so the
	// scene receives events through the multiplexer's first slot.
	inputMultiplexer = new InputMultiplexer();
    inputMultiplexer.addProcessor(this);
    
    
    
    

	
	//----------------------------------ИНИЦИАЛИЗАЦИЯ ПОПАПА--------------------------
  	//--------ПОПАП---------НЕТУ_СРЕДСТВ-----------------------------
  	                        mPopup = new Popup(res.texturePopupFon,res.texturePopupText);
	//--------ПОПАП---------А-БОМБА-----------------------------
  	                        mPopup_A_Bomb = new Popup(res.texturePopupFon,res.tA_BombPopup);
  	
    
    
    //-------------------------------------КНОПКИ--------------------------
    arrButtons = new ArrayList<Button>();
    
    
		//********************************************************************************************************
		//---------------------------RESET----------кнопка обнуления(возврата исходного состояния)
		IButton listenerReset = new IButton() {
			@Override
			public void onTouthUp() {
			// ResetBuy_2 runs before CreateArsObj, so the rebuilt slots come back with the
			// restored counters; CreateArsObj also re-adds any object that was removed on reaching
			// its limit.
			mData_bluetooth.ResetBuy_2();
		    CreateArsObj();//----------создаем обекты
			}

			
			@Override
			public void onTouthMoved() {
			}

			@Override
			public void onTouthDown() {
			
			}
		};
		
		
		// Reset button at (578,20) with the reset textures and the button sound; it is added after
		// this scene, so it only receives a touch that this scene does not consume.
		buttonReset = new Button(res.textureReset[0],
				res.textureReset[1], res.sButton_0, null, 578, 20, 0,
				0, 0, 0, listenerReset);
		arrButtons.add(buttonReset);
		inputMultiplexer.addProcessor(buttonReset);
		//********************************************************************************************************
		
		
		
			
		//********************************************************************************************************
		//---------------------------Play----------кнопка Play-переход на INGameScene
		IButton listenerPlay = new IButton() {
			@Override
			public void onTouthUp() {
				// Positions are packed into strings at the moment of the press, before the 0.55 s
				// transition, and are only sent when that transition ends in present.
				add_Strings();
				_timerPerehod = true;//--------------ВКЛЮЧАЕМ--таймер-перехода----------------------------
				_play = true;

			}

			@Override
			public void onTouthMoved() {
			}

			@Override
			public void onTouthDown() {
			}
		};
		
		
		// Play button at (808,20); like the other buttons it is taken out of the multiplexer while
		// an object is dragged.
		buttonPlay = new Button(res.texturePlayBuy[0],
				res.texturePlayBuy[1], res.sButton_0, null, 808, 20, 0, 0, 0, 0,
				listenerPlay);
		arrButtons.add(buttonPlay);
		inputMultiplexer.addProcessor(buttonPlay);
   //********************************************************************************************************
		
		
		
		
    //*****************************************BACK*******************************************************************
	//---------------------------BACK----------кнопка возврата в меню
		IButton listenerBack = new IButton() {
			@Override
			public void onTouthUp() {
				// Gives the same result as the BACK key when no popup is open.
				_timerPerehod = true;//--------------ВКЛЮЧАЕМ--таймер-перехода----------------------------
				_back = true;//--------------переменная по которой заходим в главное меню игры-----------------
			}

			@Override
			public void onTouthMoved() {
			}

			@Override
			public void onTouthDown() {
			}
		};
		
		
		// Back button in the top-left corner at (5,520).
		buttonBack = new Button(res.textureBack[0],
				res.textureBack[1], res.sButton_0, null, 5, 520, 0, 0, 0, 0,
				listenerBack);
		arrButtons.add(buttonBack);
		inputMultiplexer.addProcessor(buttonBack);
   
	//********************************************************************************************************
		
		//-------------------------------------------------------------------------------------
		Gdx.input.setInputProcessor(inputMultiplexer);
		//-------------------------------------------------------------------------------------
		//*******************************ИНИЦИАЛИЗАЦИЯ ОБЪЕКТОВ Numbers*****************************
		//---------------ИНИЦИАЛИЗАЦИЯ ОБЪЕКТОВ--mNumber-----
		                           mNumber = new Number(res.texture_AtlasScore);
		//-------------------------------------------------
		//**********************************************************************************************************
		
		
		CreateArsObj();//----------создаем обекты
		//****************************INITIALIZATION COST********************************************
		//---------------ИНИЦИАЛИЗАЦИЯ Cost-----
		      //---------------PlaneCost-----
		                           Cost PlaneCost = new Cost(mg,940,375,mData.COST_PLANE);
		                           // Five price labels, one per draggable kind; each Cost takes
		                           // its price constant from Data and a screen position near its
		                           // slot, and the list is drawn in insertion order.
		                           CostList.add(PlaneCost);
		  //---------------BOMBER Cost-----
		                           Cost BomberCost = new Cost(mg,695,375,mData.COST_BOMBER);
		                           CostList.add(BomberCost);
		  //---------------AirDef Cost-----
		                           Cost AirDefCost = new Cost(mg,940,190,mData.COST_AIRDEF);
		                           CostList.add(AirDefCost);
		  //---------------Radar Cost-----
		                           Cost RadarCost = new Cost(mg,665,190,mData.COST_RADAR);
		                           CostList.add(RadarCost);
		  //---------------Mine Cost-----
		                           Cost MineCost = new Cost(mg,940,93,mData.COST_MINE);
		                           CostList.add(MineCost);
		  //-------------------------------------------------
		//**********************************************************************************************************
		
		    //----------------------------INITIALIZATION NUMBERS-------------------------------
			PlaneNumber = new NumberObjects(mg,815,455,mData_bluetooth.numberPlane_2);//-----Plane-Number
			// Each label starts from the current player-two counter; the A-bomb label is created
			// with 0 and update never refreshes it.
			BomberNumber = new NumberObjects(mg,520,455,mData_bluetooth.numberBomber_2);//-----Bomber-Number
			AirDefNumber = new NumberObjects(mg,815,280,mData_bluetooth.numberAirDef_2);//-----AirDef-Number
			RadarNumber = new NumberObjects(mg,540,280,mData_bluetooth.numberRadar_2);//-----Radar-Number
			A_BombNumber = new NumberObjects(mg,550,140,0);//-----A_Bomb-Number
		    MineNumber = new NumberObjects(mg,825,140,mData_bluetooth.numberMine_2);//-----Mine-Number
		    //---------------------------------------------------------------------------------
		    
		    
		    
		    
		    Creation_of_playing_field();//----------создание игрового поля
		    
		    //---------------------SensorA_Bomb----------------------------
			 float wBomb = res.textureA_bomb.getRegionWidth();//-------------длина А-бомба
			 float hBomb = res.textureA_bomb.getRegionHeight();//-------------высота А-бомба
			 // The hit box takes its size from the A-bomb texture, so it covers exactly the
			 // picture drawn at (X_A_BOMB, Y_A_BOMB).
			 A_BombRect = new Rectangle(X_A_BOMB,Y_A_BOMB,wBomb,hBomb);
		    //-------------------------------------------------------------
			
		    mData_bluetooth.ResetBuy_2();//-------обнуляем
		    
		    mg.actionResolver.setPositionAdvt(1);
		    
	}

	
	/**
	 * x_blue_line stays at 43, so a plane preview always starts at the left edge of the field;
	 * only the y comes from the cell under the plane.
	 */
	private float x_blue_line = 43,y_blue_line;
	/**
	 * Uses the same left edge of 43 for the air-defence preview; Check_the_position_of_the_air_def
	 * snaps the y.
	 */
	private float x_air_def_line = 43,y_air_def_line;
	/**
	 * Lower-left corner of the cell that a dragged mine snaps to; it is also the corner of the
	 * Rectangle stored when the mine is bought.
	 */
	private float x_mine,y_mine;
	
	
	/**
	 * Preview flags are cleared at the start of every update and set again by the
	 * Check_the_position methods, so they describe only the current frame's drag; touchUp reads
	 * them right after running the check again.
	 */
	private boolean drawGreen = false;
	private boolean drawAirDefLine = false;
	private boolean drawBlueLine = false;
	private boolean drawGreenCell = false;
	private boolean drawRedCell = false;
	
	private Color color;
	/**
	 * Transparency used in present for sold-out slots and the A-bomb picture; the batch colour
	 * alpha is set back to 1 afterwards so that later drawing is opaque.
	 */
	private float alpha = 0.35f;
	
	/**
	 * Air-defence rows already taken, each stored together with the rows one cell above and below,
	 * so a new line cannot sit on or next to an existing one; CreateArsObj empties it.
	 */
	private ArrayList<Float> list_of_entrenched_positions = new ArrayList<Float>();
	
	
	/**
	 * Runs once per frame from present before any drawing: it advances the timers, refreshes the
	 * labels, converts the finger position and handles picking up and dragging an arsenal object.
	 * It does no buying; that happens in touchUp.
	 */
	public void update(float delta) {
		
		//------------------------------------TIMERS--------------------------------------------------
		if(_timerStartScene){TimerStartScene += delta;}
		if(_timerPerehod){TimerPerehod += delta;}
		//--------------------------------------------------------------------------------------------
		
		//**********************************************************************************************
		mNumber.setNumber(mData_bluetooth.score_p2, 900, 500, 0.62f, Number.AnchorMode.RIGHT);//--------д-аем -счет-п-2------------х,у-Change value
	    // Counters are read again every frame, so a purchase in touchUp or a reset shows on the
	    // next frame.
	    PlaneNumber.setNumber(815,455,mData_bluetooth.numberPlane_2);//-----------------------------------анимация счета
	    BomberNumber.setNumber(520,455,mData_bluetooth.numberBomber_2);//-----------------------------------анимация счета
	    AirDefNumber.setNumber(815,280,mData_bluetooth.numberAirDef_2);//-----------------------------------анимация счета
	    RadarNumber.setNumber(540,280,mData_bluetooth.numberRadar_2);//-----------------------------------анимация счета
	    MineNumber.setNumber(825,140,mData_bluetooth.numberMine_2);//-----------------------------------анимация счета
	    
	    
	    //--------------------------------------------------determining the location of the object--------------------------
	    drawGreen = false;
	    drawAirDefLine = false;
	    drawBlueLine = false;
	    drawGreenCell = false;
	  	drawRedCell = false;
	    //-------------------------------------------------------------------------------------------------------------------
	  	if(_finger_touch){
		// Converts screen to virtual coordinates: subtract the viewport offset, scale by
		// WinWconst/svW, and flip y because screen y grows downward. With svX at 0 and svW twice
		// WinWconst, a touch at screen x 400 gives 200.
		x_finger = (Gdx.input.getX()-MyGdxGame.svX) * MyGdxGame.WinWconst /MyGdxGame.svW;
		y_finger = (MyGdxGame.WinHconst - (Gdx.input.getY()-MyGdxGame.svY)*MyGdxGame.WinHconst/ MyGdxGame.svH);
		//--------------
	  	}
	    


	  	//*********************************************************************************************************************************************
		//---for handling touch objects---------------------------------------------------------
			if(_finger_touch && !_finger_touches_the_ars_obj && _finger_touch){//------если пользователь--дотронулся-но-не-коснулся-ничего-и-отпустил-нажатие 
				
				
				//----------------------------------------
				for (int i=0,size = Ars_obj_List.size();i<size;i++) 
				{
					// The loop does not stop at the first hit, so where slots overlap the last
					// object in the list is the one picked, and deactivateButtons is called once
					// per hit.
					if(Ars_obj_List.get(i).contains(x_finger, y_finger))
					{	
					_finger_touches_the_ars_obj = true;//--------------флаг=пользователь-коснулся-объекта
					ars_obj = Ars_obj_List.get(i);//------------запоминаем по какому объекту осуществляется тыкание пальцем
					
					ars_obj.drawAlpha = true;//---делаем фантом маленький(опосля вернется как было)
					// The buttons stay out of the multiplexer while an object is dragged;
					// activateButtons in touchUp puts them back.
					deactivateButtons();//-----деактиация кнопок
					
					}
				}
			}
			
			
			
			
			if(_finger_touches_the_ars_obj){//--если-касание-началось
				
				// The object follows the finger, and each Check_the_position method tests points
				// measured from the object's x and y.
				ars_obj.setPosition(x_finger,y_finger);//--передаем координаты где начал коснуться.
				
				
				Check_the_position_of_the_ars_obj(ars_obj);
				//----должны делать проверку на барражирование самалета
				//-1.проверка-КАСАНИЯ-обекта-курсора-нашим-барражеровым-прямоугольником.--------------------------------
				//-2.после-нужно-проверить-все-круто-или-нет
				//-3.если-все-круто-добавить-в-список-Y_блабла-координату
			}
			
			
			
			
			
	}

	
	/**
	 * Draws a frame in a fixed back-to-front order: backgrounds, buttons, player-two ships,
	 * draggable objects, labels, prices, drop previews, bought items, score, faded ghosts, popups,
	 * and finally the transition frames, so that those cover everything. After batch.end it
	 * decides whether the transition has run long enough to change scene.
	 */
	@Override 
	//******************************************************************************************************************************************************************************************
	//-------------------------------------------------РИСОВАНИЕР(present)--------------------------
	public void present(float delta){
		
		// update runs first so that previews and labels match this frame's touch state.
		update(delta);//-----------вызываем метод update 4 проверок и внесения изменений во все
		
	batch.setProjectionMatrix(mg.getCamera().combined);//----------установка проекции (использую её по умолчанию)
	batch.begin();//-------------для отрисовки всего -цикл-на время работы которого пашет present
		//****************************************************************************************
		//--------------------------------------------------------------------------------
	    batch.draw(res.textureBumaga,0,0);//--------фон
		batch.draw(tr_BS_FON,0,0);//--------фон
		batch.draw(res.tABCD,5,27);//--------три фона Авиация Бомбы Мины  
		//------------------
		//********************************Buttons****************************************
		for(int i=0;i<arrButtons.size();i++)arrButtons.get(i).present(batch,delta);
		//********************************Ship_Player2****************************************
		int i_ship = 0;
		// regions_ship_player2 is paired by index with the x and y lists, so the three lists must
		// stay the same length and in the same order.
		for (TextureRegion ts : mData_bluetooth.regions_ship_player2) {
			batch.draw(ts,mData_bluetooth.xTexturesShipPlayer2.get(i_ship),mData_bluetooth.yTexturesShipPlayer2.get(i_ship));
			i_ship++;
		}
		
		
		//************************************ObJECTS****************************************
		for (int i =0,size = Ars_obj_List.size();i<size;i++) {//-----цикл-в-котором-задействуем-метод-present-каждого-объекта
		Ars_obj_List.get(i).present(batch, delta);
		}
		//********************************NUMBER OBJECTS********************************
		PlaneNumber.present(batch,delta);
		BomberNumber.present(batch,delta);
		AirDefNumber.present(batch,delta);
		RadarNumber.present(batch,delta);
		MineNumber.present(batch,delta);
		A_BombNumber.present(batch,delta);
		//******************************************************************************

		
		//********************************COST*****************************************
		for(int i=0,size = CostList.size();i<size;i++)CostList.get(i).present(batch,delta);//-рисуем-цены-элементов
		//******************************************************************************
		
		
		
		if(drawGreen)batch.draw(res.textureGreenBuy, PlayerField.getX(), PlayerField.getY());
		
		// Previews use positions found in this frame's update: the flight path and the defence
		// line start at x 43 on the snapped row, and the mine cell is drawn green when free and
		// red when it hits a ship or a mine.
		if(drawBlueLine)batch.draw(res.textureFlightPath, x_blue_line, y_blue_line);
		
		if(drawAirDefLine)batch.draw(res.textureLineOfDefense, x_air_def_line, y_air_def_line);
		
		if(drawGreenCell)batch.draw(res.textureCell, x_mine, y_mine);
		if(drawRedCell)batch.draw(res.textureCellfalse, x_mine,y_mine);
		
		// Bought planes are stored only as row y values and are each drawn as a flight path
		// starting at x 43.
		for (int i = 0; i < mData_bluetooth.yFlightPathList_P2.size(); i++) {
    		//  y       POSISION of a plane                      X-POSISION
    		batch.draw(res.textureFlightPath,43,mData_bluetooth.yFlightPathList_P2.get(i));
    	}
		
		// Bought mines are the 43x43 rectangles created in touchUp; their corners place the mine
		// texture.
		for (int i = 0; i < mData_bluetooth.minesListPlayer2.size(); i++) {
			batch.draw(res.textureMina, mData_bluetooth.minesListPlayer2.get(i).getX(),mData_bluetooth.minesListPlayer2.get(i).getY());
		}
		
		//--------------------------цикл-для отоброжения-линии-ПВО
		for (int i = 0; i < Data_bluetooth.yLineOfDefenseList_P2.size(); i++) {
    		//  y       POSISION of a line of defense             X-POSISION
    		batch.draw(res.textureLineOfDefense,43,Data_bluetooth.yLineOfDefenseList_P2.get(i));
		}
		//-----------------------------------------------------------------------------------------------------------------
		
		//********************************************************************************************************
		//---------------------------------счет---------------------------------------------------
		mNumber.present(batch,delta);
		
		//********************************************************************************************************
		//------------------------рисуем-бабки
		batch.draw(res.textureBaks, 965,510);
		//-------------------------------------------------------------------------------------
		
//------------------------------------------------------------------------------------------
		color = batch.getColor();
		// Alpha 0.35 is applied to the colour the batch already uses and set back to 1 below;
		// everything drawn in between appears faded.
		color.a = alpha;
		batch.setColor(color);
		
		
		// A ghost appears in a slot when its counter reaches the limit at which touchUp removed
		// the draggable object: 2 bombers, 2 planes, 1 radar, 3 air-defence lines, 5 mines. The
		// coordinates match those in CreateArsObj, so the ghost fills the empty place.
		if(mData_bluetooth.numberBomber_2 == 2)batch.draw(res.textureBomberBuy,480,350);
		if(mData_bluetooth.numberPlane_2 == 2)batch.draw(res.texturePlaneBuy,790,375);
		
		if(mData_bluetooth.numberRadar_2 == 1)batch.draw(res.textureRadar,570,210);
		if(mData_bluetooth.numberAirDef_2 == 3)batch.draw(res.textureAirDefense,810,185);
		if(mData_bluetooth.numberMine_2 == 5)batch.draw(res.textureMineBuy,845,100);
		
		
		
		
		
		// The A-bomb picture is always drawn faded; it only serves as the touch target for its
		// popup.
		batch.draw(res.textureA_bomb, X_A_BOMB,Y_A_BOMB);
		
			
		
		color.a = 1;
		batch.setColor(color);
		//------------------------------------------------------------------------------------------
		
		//--------------затемнение
		if(isPopup ||  isPopup_A_Bomb)batch.draw(res.tBlack_back, 0, 0, res.tBlack_back.getRegionWidth()/2, res.tBlack_back.getRegionHeight()/2, MyGdxGame.WinWconst, MyGdxGame.WinHconst, 1, 1, 0);
		//-------------------=POPUP=-------------
		mPopup.present(batch, delta);
		mPopup_A_Bomb.present(batch, delta);
		
		//------рисуем----перехода------------------------------------------------------------------------------------
	    if(_timerPerehod)Perehod();
	  //-----------------------------------------------------------------
	    
	  //******************анимация-старта-сцены-от-середины-к-краю*************
	    if(_timerStartScene)PerehodStart();
	    //***********************************************************************
	    
	batch.end();//----------------------отрисовка-окончена
		//------завершение-работы-отображения--------------------------------------------------------------------------

		
		//**************************************************************************************************
	    //--------------------------------определение-сцены----------------------------------------------------------------------------------
	    	//************************************************************************************	
	    	if(_timerPerehod && TimerPerehod > 0.55 ){
	    				
	    				// TimerPerehod passes 0.55 while Perehod is holding the full cover frame
	    				// (from 0.25 to 0.6 s), so the scene changes behind it. The three checks
	    				// are separate ifs, and each can call setScene.
	    				if(_back){	
	    					// The flag is left on the shared Data for the next scene, and the
	    					// purchases are reset before leaving.
	    					mData.back_after_buyScene = true;
	    					mData_bluetooth.ResetBuy_2();//-------обнуляем
	    					mg.setScene(new ArrOfSh_P2_Scene(mg));//----------ИНИЦИАЛИЗАЦИЯ ArrOfSh_P2_Scene сцены
	    				}
	    					
	    				if(_play){
	    					// Both send methods are called; each checks its own battle-mode flag,
	    					// so only the active transport sends.
	    					send("11000");
	    					sendGoogle("11000");
	    					mg.setScene(new WaitScene2(mg));//----------ИНИЦИАЛИЗАЦИЯ WaitScene2 сцены
	    					}
	    					
	    				// Set by the disconnect messages from the other device; the menu chosen
	    				// depends on whether this is an online battle.
	    				if(mData._back_in_menu)
	    				{
	    					    if( mData._onlineBattle) 
	    					    	mg.setScene(new Online_Mode_Scene(mg));
	    					    else
	    					    	mg.setScene(new MenuScene(mg));
	    				}
	    					
	    	}
	    	//*************************************************************************************
	  //---------------------------------------------------------------------------------------------------------------------------------------
	   //********************************************************************************************************************************* 
	    	    	    
	}
	//******************************************************************************************************************************************************************************************
	//------------------------------для-создания-объектов-карты-------------------------------------
	public void Creation_of_playing_field(){
		// Builds 100 cells of 43x43, column by column from x 43. y starts one cell below 29
		// because it is raised by 43 before each cell is made, so the first cell in every column
		// sits at y 29. The cell at index i*10+j is at x 43+43i, y 29+43j, which puts the top row
		// at y 416.
		float x_cellPlayer = 43;//-------------x-координата-первой-ячейки
		float y_cellPlayer = 29 - 43;//-------y-координата-первой-ячейки
		Rectangle cellPlayer;
		
		cellsPlayer = new ArrayList<Rectangle>();
		// PlayerField is 430 by 387, nine rows high, so it ends at y 416 and leaves the top row of
		// cells outside it; the bomber and radar checks use this rectangle, while the plane,
		// air-defence and mine checks use the cells.
		PlayerField = new Rectangle(43,29,430,387);
		//-------------цикл-в-котором-создаются-10-столбцов-по-x---------
			for (int i=0;i<10;i++) {
				//--------цикл-в-котором-создаются-10-ячеек-по-y------------
				for (int j=0;j<10;j++) {
				y_cellPlayer += 43;
				cellPlayer = new Rectangle(x_cellPlayer,y_cellPlayer,43,43);
				cellsPlayer.add(cellPlayer);
				}
				//--после-столбца---Y_cell---снова---в-начальное-значение
				x_cellPlayer += 43;
				y_cellPlayer = 29 - 43;
			}
			//-----------------------------------------------------------------
	}
	
	//************************************************************************************************************
	private void Check_the_position_of_the_ars_obj(ArsenalObjects obj){
		// Dispatches on the ID given in CreateArsObj: 0 bomber, 1 plane, 2 radar, 3 air defence, 4
		// mine; any other ID leaves every preview off.
		switch (obj.getID()) {
		case 0:
			Check_the_position_of_the_bomber(obj);	
			break;
		case 1:
			Check_the_position_of_the_plane(obj);	
			break;
		case 2:
			Check_the_position_of_the_radar(obj);	
			break;
		case 3:
			Check_the_position_of_the_air_def(obj);	
			break;
		case 4:
			Check_the_position_of_the_mine(obj);	
			break;

		default:
			break;
		}
		
	}
	//************************************************************************************************************
	private void Check_the_position_of_the_bomber(ArsenalObjects bomber){
		// The test point is 86 pixels (two cells) to the right of the bomber's x, at half its
		// height; only whether that point lies in PlayerField matters, and no cell or position is
		// stored.
		if(PlayerField.contains(bomber.getX() + (86), bomber.getY() + bomber.getHeight()/2)){
    		//-----если прошла условие одна из them-ячейкs------------
    	drawGreen = true;
    	}
	}
	//************************************************************************************************************
	private void Check_the_position_of_the_plane(ArsenalObjects plane){
		
		// The test point is the plane's left edge at half height. Every cell is checked and the
		// last match sets the row, and libGDX contains includes the edges, so a point exactly on a
		// horizontal shared edge takes the upper cell.
		for (Rectangle cell:cellsPlayer) {
			if(cell.contains(plane.getX(), plane.getY() + plane.getHeight()/2)){
		        y_blue_line = cell.getY();
		        drawBlueLine = true;
			}
		}
	}
	//************************************************************************************************************
	private void Check_the_position_of_the_radar(ArsenalObjects radar){
		// Same rule as for the bomber, but the test point is the radar's left edge rather than 86
		// pixels in.
		if(PlayerField.contains(radar.getX(), radar.getY() + radar.getHeight()/2)){
			//-----если прошла условие одна из them-ячейкs------------
		drawGreen = true;
    	}
	}
	//************************************************************************************************************
	      private void Check_the_position_of_the_air_def(ArsenalObjects air_def){
	    	  // The row comes from the cell under the air-defence object's left edge at half
	    	  // height.
	    	  for (Rectangle cell:cellsPlayer) {
	    	  if(cell.contains(air_def.getX(), air_def.getY() + air_def.getHeight()/2)){
	    		  y_air_def_line =  cell.getY();
	    		  // A drop on the top row (y 416, outside PlayerField) is moved one row down to
	    		  // 373.
	    		  if(y_air_def_line == 416)y_air_def_line = 373;
		          drawAirDefLine = true;
	    	  }
	    	  }
		}
		
	//************************************************************************************************************
	private void Check_the_position_of_the_mine(ArsenalObjects mine){
  	  // The mine snaps to the cell under its left edge at half height and starts out green.
  	  for (Rectangle cell:cellsPlayer) {
  		  if(cell.contains(mine.getX(), mine.getY() + mine.getHeight()/2)){
  			  x_mine = cell.getX();//возвращаем до координаты обекта
  			  y_mine = cell.getY() ;//возвращаем до исходной позиции координаты y
  			  drawGreenCell = true;
  		  }
		}
  	  
  	  // Any overlap with one of player two's ship rectangles or with an earlier mine turns the
  	  // cell red; these loops run after the cell loop, so red overrides green.
  	  for (Rectangle ship : mData_bluetooth.shipListPlayer2) {
    		if(ship.contains(mine.getX(), mine.getY() + mine.getHeight()/2)){
    			drawGreenCell = false;
    			drawRedCell = true;
    		}
    	  }
  	  
  	  for (Rectangle m : mData_bluetooth.minesListPlayer2) {
  		if(m.contains(mine.getX(), mine.getY() + mine.getHeight()/2)){
  			drawGreenCell = false;
  			drawRedCell = true;
  		}
	}
	}
	//**********************************************************************************************
	
	
	
	//------------------------------создание роботоспособных АРС ОБЕКТОВ котрые можно двигать и что-то добавить--------------------------

	//-------------------------------------------------------------------------------------------------------------------------------------------
	private void CreateArsObj(){//------------------------аналог new onFocus-------()--при вызове делает его исходное положение и вид--------
		
		// Clears and rebuilds the five draggable objects in their slots; because it also empties
		// list_of_entrenched_positions, the air-defence spacing check starts over after a reset.
		list_of_entrenched_positions.clear();//------очищаем-лист-координат
		Ars_obj_List.clear();//--------------очищаем-лист-арсенала
		
	 //----------------------object for add bombers
	     	  ArsenalObjects bomber = new ArsenalObjects(mg,480,350,0);
	     	  Ars_obj_List.add(bomber);
	 //----------------------object for add plane
	     	  ArsenalObjects plane = new ArsenalObjects(mg,790,375,1);
	     	  Ars_obj_List.add(plane);
	 //----------------------object for add Radar
	     	  ArsenalObjects radar = new ArsenalObjects(mg,570,210,2);
	     	  Ars_obj_List.add(radar);
	 //----------------------object for add AirDef
	     	  ArsenalObjects air_def = new ArsenalObjects(mg,810,185,3);
	     	  Ars_obj_List.add(air_def);
	 //----------------------object for add Mine
	     	  ArsenalObjects mine = new ArsenalObjects(mg,845,100,4);
	     	  Ars_obj_List.add(mine);
	
		
	}
	//------------------------------создание роботоспособных АРС ОБЕКТОВ котрые можно двигать и что-то добавить-----------------
	
	
	   	
	@Override
   	public boolean touchUp(int x, int y, int pointer, int button) {
   		// Lifting the finger ends any drag and, if an object was held, settles the purchase. It
   		// returns true only in that case, so the multiplexer does not pass this release on to the
   		// buttons.
   		_finger_touch = false;
   	
   		boolean touchUp = false;//--------------есть-ли-у-нас-событие-отжатия
   		
   		if(_finger_touches_the_ars_obj){
   			_finger_touches_the_ars_obj = false;
   			touchUp = true;
   			
   			// The held object's check runs again at the release point, so the preview flags
   			// reflect where it was let go.
   			switch (ars_obj.getID()) {
			case 0:
				Check_the_position_of_the_bomber(ars_obj);
				// The drop is accepted, so funds are checked next. The test is score minus price
				// below zero, so a score equal to the price still buys: with a price of 4, a score
				// of 4 gives 0 and is accepted, while 3 gives -1 and opens the popup.
				if(drawGreen){
					//----если-у-нас-бабок-меньше-чем-нужно-то-мы-этажи-не-добавим-а-вернем-обек
					if(mData_bluetooth.score_p2 - mData.COST_BOMBER < 0)
					{//---если-отпустил-бабома-но-бабок-не-достаточно
						mPopup.openPopup();//----включаем Попап нет средств
			    		isPopup = true;
			    		// On the no-money path the object is reset and set to null here, and break
			    		// leaves the switch early, skipping the shared reset below;
			    		// activateButtons still runs.
			    		ars_obj.setStartPosition();//-------возвращаем-на-місто-отправки
						ars_obj.drawAlpha = false;//--обнуляем-отображение-маленьким
						ars_obj = null;//--------------обнуляем
						break;
						//------------------
					}
					else
					{
						
					    // The sound plays only when the _sound setting is 1.
					    if(mData._sound ==1)res.sBonusBuy.play();
					//---уменьшаем-бабки---
						mData_bluetooth.score_p2 = mData_bluetooth.score_p2 - mData.COST_BOMBER;//,уменьшаем бабы на сумму которую стоит объект
						mData_bluetooth.numberBomber_2++;//---число-объектов-бомберов-+1------	
						
						ars_obj.setStartPosition();//-------возвращаем-на-місто-отправки
						// At the second bomber the draggable is removed from the list, so update
						// can no longer pick it, and present draws a faded copy in its slot.
						if(mData_bluetooth.numberBomber_2 == 2)
	    				{
	    					Ars_obj_List.remove(ars_obj);//---удаляем обект тк их будет только 2 на поле----								
	    					}
	
					}
				}
				else{
			    ars_obj.setStartPosition();//-------возвращаем-на-місто-отправки
				}
			    ars_obj.drawAlpha = false;//--обнуляем-отображение-маленьким
				ars_obj = null;//--------------обнуляем
				break;
				//-------------------------------------------------------------------------------------
				
			case 1:
				Check_the_position_of_the_plane(ars_obj);
				if(drawBlueLine){
					// Each row may hold only one flight path: the snapped y is compared with every
					// stored row, so with 72 already stored, a second drop on row 72 is sent back
					// without payment.
					boolean add = true;
				//----цикл-для-проверки-не-касается-ли-самалет-другого-самалета
						for(int y_:mData_bluetooth.yFlightPathList_P2){//-----смотри-не-касается-ли-наш-новый-самалет-старого
					if(y_blue_line == y_){add = false;break;}//-тогда-что-то-не-то
					}
					//------------------------------------------------------------------------------------------------
						if(add)
					{
						//----если-у-нас-бабок-меньше-чем-нужно-то-мы-этажи-не-добавим-а-вернем-обек
						if(mData_bluetooth.score_p2 - mData.COST_PLANE < 0)
						{//---если-отпустил-бабома-но-бабок-не-достаточно
							mPopup.openPopup();//----включаем Попап нет средств
				    		isPopup = true;
				    		ars_obj.setStartPosition();//-------возвращаем-на-місто-отправки
							ars_obj.drawAlpha = false;//--обнуляем-отображение-маленьким
							ars_obj = null;//--------------обнуляем
							break;
							//------------------
						}
						else 
						{
						    if(mData._sound ==1)res.sBonusBuy.play();
						
							mData_bluetooth.score_p2 = mData_bluetooth.score_p2 - mData.COST_PLANE;
					//---уменьшаем-бабки---
							mData_bluetooth.yFlightPathList_P2.add((int)y_blue_line);//-----добавляем-координату-начального места самалета
							mData_bluetooth.numberPlane_2++;//---число-объектов-самалетов-+1------
							
							ars_obj.setStartPosition();//-------возвращаем-на-місто-отправки
						if(mData_bluetooth.numberPlane_2 == 2)
	    				{
	    					Ars_obj_List.remove(ars_obj);//---удаляем обект тк их будет только 2 на поле  
	    					}
						
						}
					}
					else{
						ars_obj.setStartPosition();//-------возвращаем-на-місто-отправки
					}
				}
				else{
					ars_obj.setStartPosition();//-------возвращаем-на-місто-отправки
				}
				ars_obj.drawAlpha = false;//--обнуляем-отображение-маленьким
				ars_obj = null;//--------------обнуляем
				break;
				//-------------------------------------------------------------------------------------
				
			case 2:
				Check_the_position_of_the_radar(ars_obj);
				if(drawGreen){
					//----если-у-нас-бабок-меньше-чем-нужно-то-мы-этажи-не-добавим-а-вернем-обек
					if(mData_bluetooth.score_p2 - mData.COST_RADAR < 0)
					{//---если-отпустил-бабома-но-бабок-не-достаточно
						mPopup.openPopup();//----включаем Попап нет средств
			    		isPopup = true;
			    		ars_obj.setStartPosition();//-------возвращаем-на-місто-отправки
						ars_obj.drawAlpha = false;//--обнуляем-отображение-маленьким
						ars_obj = null;//--------------обнуляем
						break;
						//------------------
					}
					else
					{
					if(mData._sound ==1)res.sBonusBuy.play();
					    
					    //------------уменьшаем-бабки-------------------------------
						mData_bluetooth.score_p2 = mData_bluetooth.score_p2 - mData.COST_RADAR;//,уменьшаем бабы на сумму которую стоит объект
						mData_bluetooth.numberRadar_2++;//---число-объектов-Радаров-+1------
							
							ars_obj.setStartPosition();//-------возвращаем-на-місто-отправки
							// The radar is limited to one: after the first purchase its draggable
							// is removed.
							if(mData_bluetooth.numberRadar_2 == 1)
		    				{
		    					Ars_obj_List.remove(ars_obj);//---удаляем обект тк он будет только 1 на поле  
		    					}
							
					}
				}
				else{
			    ars_obj.setStartPosition();//-------возвращаем-на-місто-отправки
				}
			    ars_obj.drawAlpha = false;//--обнуляем-отображение-маленьким
				ars_obj = null;//--------------обнуляем
				break;
				//-------------------------------------------------------------------------------------
				
			case 3:
				Check_the_position_of_the_air_def(ars_obj);
				if(drawAirDefLine)
				{
					// A new line is refused if its row is in list_of_entrenched_positions. With a
					// line at 201 the list holds 201, 244 and 158, so 244 is refused and 287 is
					// accepted.
					boolean add = true;
				//----цикл-для-проверки-не-касается-ли-ПВО-другой-линии-ПВО
						for(Float y_:list_of_entrenched_positions){//-----смотри-не-касается-ли-наша-новая-линия-занятых-позиций
					if(y_air_def_line == y_){add = false;break;}//-тогда-что-то-не-то
					}
					//------------------------------------------------------------------------------------------------
						if(add)
					{
						//----если-у-нас-бабок-меньше-чем-нужно-то-мы-этажи-не-добавим-а-вернем-обек
						if(mData_bluetooth.score_p2 - mData.COST_AIRDEF < 0)
						{//---если-отпустил-бабома-но-бабок-не-достаточно
							mPopup.openPopup();//----включаем Попап нет средств
				    		isPopup = true;
				    		ars_obj.setStartPosition();//-------возвращаем-на-місто-отправки
							ars_obj.drawAlpha = false;//--обнуляем-отображение-маленьким
							ars_obj = null;//--------------обнуляем
							break;
							//------------------
						}
						else 
						{
							
							if(mData._sound ==1)res.sBonusBuy.play();
							//-----вычитаем-ценность-объекта----------------------
							mData_bluetooth.score_p2 = mData_bluetooth.score_p2 - mData.COST_AIRDEF;
							
							mData_bluetooth.numberAirDef_2++;//---число-объектов-ПВО-+1------
							ars_obj.setStartPosition();//-------возвращаем-на-місто-отправки
							//----------------------------------------------------------------------------------------------------------------
							Data_bluetooth.yLineOfDefenseList_P2.add((int)y_air_def_line);
							list_of_entrenched_positions.add(y_air_def_line); //<--широкую захватывающую строку определяем сначала
							list_of_entrenched_positions.add(y_air_def_line +43);//--
							list_of_entrenched_positions.add(y_air_def_line - 43);//--тогда можно проверить легко
							//----------------------------------------------
							//----------------------------------------------------------------------------------------------------------------
							
								if(mData_bluetooth.numberAirDef_2 == 3)
			    				{
			    					Ars_obj_List.remove(ars_obj);//---удаляем обект тк их будет только 3 на поле  
			    					}
							}
						}
					else{
						ars_obj.setStartPosition();//-------возвращаем-на-місто-отправки
					}
				}

				else{
						ars_obj.setStartPosition();//-------возвращаем-на-місто-отправки
					}
				
				ars_obj.drawAlpha = false;//--обнуляем-отображение-маленьким
				ars_obj = null;//--------------обнуляем
				break;
				//-------------------------------------------------------------------------------------
				
			case 4:
				Check_the_position_of_the_mine(ars_obj);
				// drawGreenCell is false when the cell holds a ship or a mine, so such a drop
				// sends the mine back without payment.
				if(drawGreenCell)
				{
					//----если-у-нас-бабок-меньше-чем-нужно-то-мы-этажи-не-добавим-а-вернем-обек
					if(mData_bluetooth.score_p2 - mData.COST_MINE < 0){
						mPopup.openPopup();//----включаем Попап нет средств
							isPopup = true;
							ars_obj.setStartPosition();//-------возвращаем-на-місто-отправки
							ars_obj.drawAlpha = false;//--обнуляем-отображение-маленьким
							ars_obj = null;//--------------обнуляем
							break;
						//------------------
						}
					else
					{
					    if(mData._sound ==1)res.sBonusBuy.play();
					//---уменьшаем-бабки---
						mData_bluetooth.score_p2 = mData_bluetooth.score_p2 - mData.COST_MINE;//,уменьшаем бабы на сумму которую стоит объект
						mData_bluetooth.numberMine_2++;//---число-объектов-мин-+1------
						// The stored mine rectangle equals the snapped cell, and later mine drops
						// are tested against it.
						Rectangle mine = new Rectangle(x_mine,y_mine,43,43);
						mData_bluetooth.minesListPlayer2.add(mine);
						ars_obj.setStartPosition();
						if(mData_bluetooth.numberMine_2 == 5)
		    				{
		    					Ars_obj_List.remove(ars_obj);//---удаляем обект тк их будет только 5 на поле  
		    					}
			}
			}
				else{
			    ars_obj.setStartPosition();//-------возвращаем-на-місто-отправки
				}
			ars_obj.drawAlpha = false;//--обнуляем-отображение-маленьким
			ars_obj = null;//--------------обнуляем
			break;
			//-------------------------------------------------------------------------------------
			
			
			default:
				break;
			}
			
			// Buttons removed when the drag began are added back whatever the outcome of the drop.
			activateButtons();//---включаем-кнопки--как-палец-уже-------
		
   		}
   		 
   		
   		return touchUp;
   	}
   	
   	
   	//------------------------------------------------------------------------------------------------
  	public void activateButtons(){
		// Appends each button to the multiplexer after this scene, restoring the order set in the
		// constructor.
		for(int i=0,size = arrButtons.size();i<size;i++)
			{
			inputMultiplexer.addProcessor(arrButtons.get(i));
			}
	}
  	//------------------------------------------------------------------------------------------------
  	public void deactivateButtons(){
		// Removes the three buttons from the multiplexer, so only this scene receives input during
		// a drag.
		for(int i=0,size = arrButtons.size();i<size;i++)
			{
			inputMultiplexer.removeProcessor(arrButtons.get(i));
			}
	}
  	//------------------------------------------------------------------------------------------------
  	
  	//--------строки--с--позициями--самалетов--ПВО--и--мин--
  	private void add_Strings(){

  		// Packs player two's purchases into three space-separated strings on Data_bluetooth, each
  		// starting with its own fixed leading token. Planes give up to two row values, so rows 72
  		// and 330 give "3000 72 330"; a list size outside the handled cases leaves the string as
  		// it was.
  		switch (mData_bluetooth.yFlightPathList_P2.size()) 
    	{
		case 0:
			mData_bluetooth.yPlaneStrList = "3000";
			
			break;
		case 1:
			mData_bluetooth.yPlaneStrList = "3000" + " " + mData_bluetooth.yFlightPathList_P2.get(0).toString();//-------получаем-позицию-самалета
	    	
			break;
		case 2:
			mData_bluetooth.yPlaneStrList = "3000" + " " + mData_bluetooth.yFlightPathList_P2.get(0).toString() + " " +mData_bluetooth.yFlightPathList_P2.get(1).toString();//-------получаем-позицию-самалета
			break;
		
		default:
			break;
		}
  		
  		// Air-defence rows come from the static list, giving up to three values after the token.
  		switch (Data_bluetooth.yLineOfDefenseList_P2.size()) 
    	{
		case 0:
			mData_bluetooth.yAirDefStrList = "5000";
			
			break;
		case 1:
			mData_bluetooth.yAirDefStrList = "5000" + " " + Data_bluetooth.yLineOfDefenseList_P2.get(0).toString();//-------получаем-позицию-ПВО
	    	
			break;
		case 2:
			mData_bluetooth.yAirDefStrList = "5000" + " " + Data_bluetooth.yLineOfDefenseList_P2.get(0).toString() + " " +Data_bluetooth.yLineOfDefenseList_P2.get(1).toString();//-------получаем-позицию-ПВО
			break;
		case 3:
			mData_bluetooth.yAirDefStrList = "5000" + " " + Data_bluetooth.yLineOfDefenseList_P2.get(0).toString()+ " " +Data_bluetooth.yLineOfDefenseList_P2.get(1).toString()+ " " +Data_bluetooth.yLineOfDefenseList_P2.get(2).toString();//-------получаем-позицию-ПВО
			break;
		
		default:
			break;
		}
  		
  		// Mines give one x y pair each, cast to int; a single mine at cell (43,29) gives "6000 43
  		// 29". Sizes above five match no case and leave xyMines unchanged.
  		switch (mData_bluetooth.minesListPlayer2.size()) 
    	{
    	case 0:
    		mData_bluetooth.xyMines = "6000";
		    break;
			
		case 1:
			mData_bluetooth.xyMines = "6000" + " "+ (int)mData_bluetooth.minesListPlayer2.get(0).getX() + " " + (int)mData_bluetooth.minesListPlayer2.get(0).getY();
	    	break;
	    	
		case 2:
			mData_bluetooth.xyMines = "6000" + " "+(int)mData_bluetooth.minesListPlayer2.get(0).getX() + " " + (int)mData_bluetooth.minesListPlayer2.get(0).getY() + " "
			+ (int)mData_bluetooth.minesListPlayer2.get(1).getX() + " " + (int)mData_bluetooth.minesListPlayer2.get(1).getY();
			break;
		case 3:
			mData_bluetooth.xyMines = "6000" + " "+(int)mData_bluetooth.minesListPlayer2.get(0).getX() + " " + (int)mData_bluetooth.minesListPlayer2.get(0).getY() + " "
			+ (int)mData_bluetooth.minesListPlayer2.get(1).getX() + " " + (int)mData_bluetooth.minesListPlayer2.get(1).getY() + " " + (int)mData_bluetooth.minesListPlayer2.get(2).getX() + " " + (int)mData_bluetooth.minesListPlayer2.get(2).getY() ;
			break;
		case 4:
			mData_bluetooth.xyMines = "6000" + " "+(int)mData_bluetooth.minesListPlayer2.get(0).getX() + " " + (int)mData_bluetooth.minesListPlayer2.get(0).getY() + " "
			+ (int)mData_bluetooth.minesListPlayer2.get(1).getX() + " " + (int)mData_bluetooth.minesListPlayer2.get(1).getY() + " " + (int)mData_bluetooth.minesListPlayer2.get(2).getX() + " " + (int)mData_bluetooth.minesListPlayer2.get(2).getY() + " "+
			(int)mData_bluetooth.minesListPlayer2.get(3).getX() + " " + (int)mData_bluetooth.minesListPlayer2.get(3).getY();
			break;
		case 5:
			mData_bluetooth.xyMines = "6000" + " "+(int)mData_bluetooth.minesListPlayer2.get(0).getX() + " " + (int)mData_bluetooth.minesListPlayer2.get(0).getY() + " "
			+ (int)mData_bluetooth.minesListPlayer2.get(1).getX() + " " + (int)mData_bluetooth.minesListPlayer2.get(1).getY() + " " + (int)mData_bluetooth.minesListPlayer2.get(2).getX() + " " + (int)mData_bluetooth.minesListPlayer2.get(2).getY() + " "+
			(int)mData_bluetooth.minesListPlayer2.get(3).getX() + " " + (int)mData_bluetooth.minesListPlayer2.get(3).getY() + " "+ (int)mData_bluetooth.minesListPlayer2.get(4).getX() + " " + (int)mData_bluetooth.minesListPlayer2.get(4).getY();//-------получаем-позицию-В-пикселях
	    	break;

		}
  	
  	}
	
	
	/**
	 * Uses Gdx.input.getX and getY rather than its arguments, converted the same way as in update.
	 * It always returns false, so the buttons after this scene in the multiplexer also see the
	 * press.
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		boolean touchDown = false;
		x_finger = (Gdx.input.getX() - MyGdxGame.svX)*MyGdxGame.WinWconst/MyGdxGame.svW;//---из-экранной-в-игровые--
		y_finger = MyGdxGame.WinHconst - (Gdx.input.getY() - MyGdxGame.svY)*MyGdxGame.WinHconst/MyGdxGame.svH;//---из-экранной-в-игровые--
		_finger_touch = true;
		//--------------------------------------------------------------------------------------
		//condition reset popup
		if(isPopup){mPopup.closePopup();isPopup=false;}
		// A touch first closes any open popup. The else ties the A-bomb test to the A-bomb popup
		// only: a touch that closes that popup cannot reopen it, while a touch on A_BombRect that
		// closes the money popup opens the A-bomb popup at once.
		if(isPopup_A_Bomb){mPopup_A_Bomb.closePopup();isPopup_A_Bomb=false;}
		else
		//---------------------------------------------------------------------------------------
		if(A_BombRect.contains(x_finger, y_finger))//если попали по бабе ядерной
		{
			mPopup_A_Bomb.openPopup();
			isPopup_A_Bomb = true;
		}
		return touchDown;
	}
	
	/**
	 * BACK closes the A-bomb popup first, then the money popup, and only with neither open starts
	 * the transition back; it returns false, so the key is not marked as handled.
	 */
	@Override
	public boolean keyDown(int keycode) {
		if(keycode == Input.Keys.BACK)
		{
		if(isPopup_A_Bomb){mPopup_A_Bomb.closePopup();isPopup_A_Bomb=false;}//-----если-попап-есть-то-кнопка-назад-убиваем=попап
		else if(isPopup){mPopup.closePopup();isPopup=false;}//-----если-попап-есть-то-кнопка-назад-убиваем=попап
		
		else{
		_timerPerehod = true;//--------------ВКЛЮЧАЕМ--таймер-перехода----------------------------
		_back = true;//--------------переменная по которой заходим в главное меню игры-----------------
			}
		}
		
		return false;
	}
	
	
	 //-----------------------анимация старта сцены середина-край------------------------
 
   private void PerehodStart(){
   // Opening animation: the full frame 5 is shown until 0.55 s, then frames 4 down to 1 for 0.0625
   // s each until 0.8 s, after which the timer is switched off. The bounds are strict, so a value
   // exactly on a boundary draws nothing in that frame.
   if(_timerStartScene && TimerStartScene>0 && TimerStartScene < 0.55){batch.draw(res.texturePerehod_5,0,0);}
   if(_timerStartScene && TimerStartScene>0.55 && TimerStartScene<0.6125){batch.draw(res.texturePerehod_4,0,0);}
   if(_timerStartScene && TimerStartScene>0.6125 && TimerStartScene<0.675){batch.draw(res.texturePerehod_3,0,0);batch.draw(res.texturePerehod_3_1,656,0);}
   if(_timerStartScene && TimerStartScene>0.675 && TimerStartScene<0.7375){batch.draw(res.texturePerehod_2,0,0);}
   if(_timerStartScene && TimerStartScene>0.7375 && TimerStartScene<0.800){batch.draw(res.texturePerehod_1,0,0);}
   if(_timerStartScene && TimerStartScene>0.800){_timerStartScene = false;}
   }
   
   //-------------------анимация перехода---3-----------------------------------------------------------------
   private void Perehod(){
   // Closing animation: frames 1 to 5 for 0.0625 s each, then frame 5 held from 0.25 to 0.6 s;
   // present switches scene once TimerPerehod passes 0.55, inside that hold.
   if(_timerPerehod && TimerPerehod>0 && TimerPerehod < 0.0625){batch.draw(res.texturePerehod_1,0,0);}
   if(_timerPerehod && TimerPerehod>0.0625 && TimerPerehod<0.1250){batch.draw(res.texturePerehod_2,0,0);}
   if(_timerPerehod && TimerPerehod>0.1250 && TimerPerehod<0.1875){batch.draw(res.texturePerehod_3,0,0);batch.draw(res.texturePerehod_3_1,656,0);}
   if(_timerPerehod && TimerPerehod>0.1875 && TimerPerehod<0.250){batch.draw(res.texturePerehod_4,0,0);}
   if(_timerPerehod && TimerPerehod>0.250 && TimerPerehod < 0.6){batch.draw(res.texturePerehod_5,0,0);}
   }
   
   /**
    * Unused input callbacks return false, so the other processors in the multiplexer still receive
    * them.
    */
   @Override
	public boolean keyUp(int keycode) {
		return false;
	}
  
	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	/**
	 * Only the batch created in the constructor is disposed; the textures come from Resources and
	 * are left alone.
	 */
	@Override
	public void dispose() {
		batch.dispose();
	}
	
	
	/**
	 * Gives callers the multiplexer that holds this scene and whichever buttons are currently
	 * active.
	 */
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
	public void create() {
	}
	@Override
	public void pause() {
	}
	@Override
	public void resume() {
	}

	/**
	 * Returns null; scene changes here go through mg.setScene in present.
	 */
	@Override
	public Scene setScene(int scene) {
		return null;
	}

	/**
	 * Handles a message from the Bluetooth peer. The data must be a decimal integer, since
	 * Integer.parseInt throws NumberFormatException otherwise. 11000 sets next on Data_bluetooth;
	 * 5 sets _back_in_menu and starts the transition so that present returns to a menu; other
	 * codes are ignored.
	 */
	@Override
	public void read(String data) {
int code = Integer.parseInt(data);
		
		switch (code) {
		
		case 11000://-----------соперник-готов
			mData_bluetooth.next = true;
			
	     break;

	    case 5://-------соперник-отключился
	    mData._back_in_menu = true;
	    _timerPerehod = true;
		 break;
		}
		
	}

	@Override
	public void setItem(int item) {
		
	}

	/**
	 * Sends through actionResolver only in a Bluetooth battle; otherwise the call does nothing.
	 */
	@Override
	public void send(String data) {
		if(mData._bluetoothBattle)
			mg.actionResolver.sendMsg(data);
	}
	
	//метод для Онлайн
		public void sendGoogle(String data) {
			// Online counterpart of send: it prefixes the data with G, so 11000 goes out as
			// G11000, and only when _onlineBattle is set.
			if(mData._onlineBattle)
				 mg.googleResolver.sendMessage("G" + data);
		}

		/**
		 * Code 3 carries a peer message whose payload is parsed as in read, with 5 also leaving
		 * the online game; code 4 leaves the game and heads back to the menu; code 5 stores the
		 * opponent's name in the static Data.OPPONENT_NAME; code 8 heads back to the menu without
		 * calling leaveGame.
		 */
		@Override
		public void googleMessage(int code, String data) {
			 switch (code)//--код входящего сообщения
		        {
		        case 3: // получено сообщение
		        {
					// Integer.parseInt throws NumberFormatException on a non-numeric payload, and
					// nothing here catches it.
					switch (Integer.parseInt(data)) {
					
					case 11000://-----------соперник-готов
						mData_bluetooth.next = true;
						
				     break;

				    case 5://-------соперник-отключился
				    	mg.googleResolver.leaveGame();
				    mData._back_in_menu = true;
				    _timerPerehod = true;
					 break;
					}
		        }
		            break;
		        case 4:
		        {
		        	
		        	mg.googleResolver.leaveGame();
				    mData._back_in_menu = true;
				    _timerPerehod = true;
		        }
		            break;
		        case 5://----получение ника соперника
		        {
		        	Data.OPPONENT_NAME = data;
		        }
		            break;
		        case 8:
		        {
		        	mData._back_in_menu = true;
		        	_timerPerehod = true;
		        	break;
		            
		        }
		        
		        default:
		            break;
		        }
			
		}
	

}
