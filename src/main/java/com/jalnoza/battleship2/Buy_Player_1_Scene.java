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
 * Shop scene where player 1 spends score by dragging arsenal objects onto the left field. Input
 * goes through a multiplexer with the scene first and the buttons after it.
 */
public class Buy_Player_1_Scene extends Scene implements InputProcessor {
	
	// игровое поле первого игрока
	private Rectangle PlayerField ;	
	private boolean 		 isPopup = false;					// переменная для вывода на экран попап сообщения
	private boolean 		 isPopup_A_Bomb = false;			// переменная для вывода на экран попап сообщения A_Bomb
	
	boolean _timerStartScene = true;							// запускаем переход в данную сцену
	boolean _timerPerehod = false;									// запускаем перехол на другие сцены
	float TimerStartScene;
	float TimerPerehod = 0;
	
	boolean _back = false;
	boolean _play = false;
	
	private ArrayList<ArsenalObjects> Ars_obj_List = new ArrayList<>();	// массив для всех объектов арсенала
	private boolean _finger_touch = false;					// проверяем касается ли палец вообще экрана
	private boolean _finger_touches_the_ars_obj = false;		// проверяем касается ли палец хотя бы одного объекта арсенала
	private ArsenalObjects ars_obj = null;					// ссылка на выбранный объект
	private ArrayList<Cost> CostList = new ArrayList<Cost>(); // список с ценами на ресурсы
	
	// параметры рамок
	private boolean drawGreen  	   = false;					// переменная для определения отрисовывать зеленую границу или нет
	private boolean drawAirDefLine = false;					// переменная для определения отрисовывать лини обороны или нет
	private boolean drawBlueLine   = false;					// переменная для определения отрисовывать синею линию или нет
	private boolean drawGreenCell  = false;					// переменная для определения отрисовывать зеленую клетку или нет
	private boolean drawRedCell    = false;					// переменная для определения отрисовывать красную  клетку или нет
	
	private float x_finger;									// horizontal position finger
	private float y_finger;									// vertical position finger
	
	private ArrayList<Rectangle> 	cellsPlayer = new ArrayList<>();	// список с игровой сеткой для игрового поля слева
	
	private float x_blue_line = 43;							// координаты для прорисовки пути полета самолета
	private float y_blue_line;	
	
	private float x_air_def_line = 43;						// координаты для прорисовки линии обороны ПВО
	private float y_air_def_line;
	
	private float x_mine;
	private float y_mine;
	
	private float alpha = 0.35f;		
	
	private Color color;									// цвет батча для отрисовки с прозрачностью
	
	private final int X_A_BOMB = 570;						// позиция иконки А-бомбы
	private final int Y_A_BOMB = 100;	
	
	// занятые позиции линий обороны
	private ArrayList<Float> list_of_entrenched_positions =	new ArrayList<>();

	// переход в настройки
	private boolean _settings = false;
	
	private MyGdxGame mg;					// ссылка на класс MyGdxGame
	private Data  mData;					// ссылка на данные Data
	private Data_P1vsP2  mData_P1vsP2;		// ссылка на данные Data_P1vsP2
	private Resources res;					// ссылка на текстуры
	
	TextureRegion tr_BS_FON;				// тайловая текстура заднего фона
	SpriteBatch batch;						// Экран сдесть отрисовывается по всем объектам
	InputMultiplexer inputMultiplexer;		// Для записи input процессов каждой кнопки
	
	private Popup		     	 mPopup;			// ссылка на класс	
	private Popup		     	 mPopup_A_Bomb;		// ссылка на класс	
	private ArrayList<Button> 	 arrButtons; 		// ссылка на массив кнопок
	
	private Button       buttonReset;				// ссылка на данные кнопки
	private Button      buttonPlay;					// ссылка на данные кнопки
	private Button      buttonSettings;				// ссылка на данные кнопки
	private Button       buttonBack;				// ссылка на данные кнопки
	
	private Number       mNumber; 					// ссылка на счет
	
	private NumberObjects PlaneNumber;				// ссылка на количество самолетов 
	private NumberObjects BomberNumber;				// ссылка на количество бомбардировщиков
	private NumberObjects AirDefNumber;				// ссылка на количество ПВО 
	private NumberObjects RadarNumber;				// ссылка на количество радаров
	private NumberObjects A_BombNumber;				// ссылка на количество А-бомб
	private NumberObjects MineNumber;				// ссылка на количество мин 
	
	private Rectangle A_BombRect;	
	// конструктор для первого игрока
	public Buy_Player_1_Scene(MyGdxGame game) {
		super(game);
		
		mg = game;
		mData = mg.getData();										// получаем данные об играх
		mData_P1vsP2 = mg.getData_P1vsP2();
		res    = mg.getResources();									// получаем все текстуры
	
		// Keeps the score as it was on entry to this scene in score_p1_temp.
		mData_P1vsP2.score_p1_temp = mData_P1vsP2.score_p1;
		
		tr_BS_FON = new TextureRegion(res.textureGameSceneFon, 0, 0, 510, 500);	
				
		batch  			 	  = new SpriteBatch();
		// Replaced below by the multiplexer, which has the scene first and the four buttons after
		// it.
		Gdx.input.setInputProcessor(this);
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
	
		// создаем попап сообщение
		mPopup 			= new Popup(res.texturePopupFon,  res.texturePopupText );
		mPopup_A_Bomb 	= new Popup(res.texturePopupFon,  res.tA_BombPopup );
		
		// создаем все кнопки в нужных местах
		arrButtons = new ArrayList<Button>();
		
		buttonReset  = new Button(res.textureReset[0], 	 res.textureReset[1],   res.sButton_0,  null, 578, 20, -15, 0, 0, 0,  new IButton() {			
			@Override
			public void onTouthUp() {
				// возвращаем все на свои места
				mData_P1vsP2.ResetBuy_1();
				// Reset restores purchases through ResetBuy_1 and then rebuilds the arsenal
				// objects, which also frees every reserved air defence row.
				CreateArsObj ();
						
			}
			@Override
			public void onTouthDown() {}
			@Override
			public void onTouthMoved() {}
		} );
		arrButtons.add(buttonReset);
		
		buttonPlay  = new Button(res.textureNextBtn[0], 	 res.textureNextBtn[1],   res.sButton_0,  null, 808, 20,  0, 0, 0, 0,  new IButton() {			
			@Override
			public void onTouthUp() {
				
				// запускаем переход влево
				_timerPerehod = true;
				_play = true;						
			}
			@Override
			public void onTouthDown() {}
			@Override
			public void onTouthMoved() {}
		} );
		arrButtons.add(buttonPlay);
		
		buttonSettings  = new Button(res.textureSettings[0], 	 res.textureSettings[1],   res.sButton_0,  null, 585 - res.textureSettings[0].getRegionWidth(), 15,  0, 0, 0, 0,  new IButton() {			
			@Override
			public void onTouthUp() {
				// Purchases are reset before moving to settings; present then sets
				// back_in_buyP1_scene on the way out.
				mData_P1vsP2.ResetBuy_1();
				
				_timerPerehod = true;
					
				_settings = true;
			}
			@Override
			public void onTouthDown() {}
			@Override
			public void onTouthMoved() {}
		} );
		arrButtons.add(buttonSettings);
		
		buttonBack  = new Button(res.textureBack[0], 	 res.textureBack[1],   res.sButton_0,  null, 5, 520,  0, 0, 0, 0,  new IButton() {			
			@Override
			public void onTouthUp() {
				
				// запускаем переход в  другую сцену
				_timerPerehod = true;
				_back = true;							
			}
			@Override
			public void onTouthDown() {}
			@Override
			public void onTouthMoved() {}
		} );
		arrButtons.add(buttonBack);
		
		// устанавливаем нужный нам INputProcessor для всех кнопок
		inputMultiplexer.addProcessor(buttonReset);
		inputMultiplexer.addProcessor(buttonPlay);
		inputMultiplexer.addProcessor(buttonSettings);
		inputMultiplexer.addProcessor(buttonBack);
		
		// устанавливаем нужный нам INputProcessor всей сцене
		Gdx.input.setInputProcessor(inputMultiplexer);

		// создаем счет
		mNumber = new Number(res.texture_AtlasScore);
		
		// вызываем функцию создания арсенальных объектов
		CreateArsObj ();
		
		// создаем цены ресурсов и добавляем в список
		CostList.add(new Cost(mg, 940, 375, 10));
		CostList.add(new Cost(mg, 695, 375, 10));
		CostList.add(new Cost(mg, 940, 190, 8));
		CostList.add(new Cost(mg, 665, 190, 15));
		CostList.add(new Cost(mg, 940, 93, 2));
		
		PlaneNumber    =    new NumberObjects (mg, 815, 455, mData_P1vsP2.numberPlane_1);
		BomberNumber   = 	new NumberObjects (mg, 520, 455, mData_P1vsP2.numberBomber_1);	
		AirDefNumber   =    new NumberObjects (mg, 815, 280, mData_P1vsP2.numberAirDef_1);
		RadarNumber    = 	new NumberObjects (mg, 540, 280, mData_P1vsP2.numberRadar_1);
		// The A-bomb count starts at 0 and update never changes it.
		A_BombNumber   =   	new NumberObjects (mg,	550, 140, 0);
		MineNumber     =    new NumberObjects (mg, 825, 140, mData_P1vsP2.numberMine_1);
		
		float t_A_bombWidth  = res.textureA_bomb.getRegionWidth();
		float t_A_bombHeight = res.textureA_bomb.getRegionHeight();
		A_BombRect = new Rectangle(X_A_BOMB, Y_A_BOMB,t_A_bombWidth, t_A_bombHeight);

		
		// создаем список с игровой сеткой для игрового поля слева
		Creation_of_playing_field ();

	
		// Рекламный баннер
		mg.actionResolver.setPositionAdvt(1);
	}

	/**
	 * Called from present once per frame. While the A-bomb popup is open the whole body is
	 * skipped, so the transition timers stop and a dragged object stays where it is.
	 */
	@Override
	public void update(float deltaTime) {
		// если не открыт попап с А Бомбой
		if (!isPopup_A_Bomb) {
			// запускаем таймер
			if (_timerStartScene) TimerStartScene += deltaTime;
			if (_timerPerehod) TimerPerehod += deltaTime;
			
			mNumber.setNumber(mData_P1vsP2.score_p1, 900, 500, 0.62f, Number.AnchorMode.RIGHT);
	
			PlaneNumber.setNumber  ( 815, 455, mData_P1vsP2.numberPlane_1 );	
			BomberNumber.setNumber ( 520, 455, mData_P1vsP2.numberBomber_1 );
			AirDefNumber.setNumber ( 815, 280, mData_P1vsP2.numberAirDef_1 );
			RadarNumber.setNumber  ( 540, 280, mData_P1vsP2.numberRadar_1 );
			MineNumber.setNumber   ( 825, 140, mData_P1vsP2.numberMine_1 );
			
			// обнуляем все рамки
			drawGreen 	 = false;					
			drawAirDefLine = false;				
			drawBlueLine  = false;		
			drawGreenCell = false;		
			drawRedCell	 = false;			

			
			// если finger точно коснулся экрана
			if (_finger_touch){
				// Maps the raw screen position into the 1024 by 600 virtual space, flipping y
				// because screen y grows downward. With svX 0 and svW 2048, a raw x of 1024
				// becomes 512.
				x_finger = (Gdx.input.getX() - MyGdxGame.svX)*MyGdxGame.WinWconst/MyGdxGame.svW;
				y_finger = MyGdxGame.WinHconst - (Gdx.input.getY() - MyGdxGame.svY)*MyGdxGame.WinHconst/MyGdxGame.svH;
			}
			
			// проверяем есть ли какие нибудь объекты арсенала под пальцем
			if (_finger_touch && !_finger_touches_the_ars_obj){
				for(int i = 0; i < Ars_obj_List.size(); i++)		
					if ( Ars_obj_List.get(i).contains(x_finger, y_finger) ){
						_finger_touches_the_ars_obj = true;				// палец точно касается объекта
						// назначаем объект по которому щелкнули
						ars_obj = Ars_obj_List.get(i);
						ars_obj.drawAlpha = true;
						// Buttons are taken out of the multiplexer while an object is dragged, so
						// a drag across a button cannot press it, and touchUp puts them back. The
						// loop does not stop at the first hit, so when objects overlap, the last
						// one in the list is picked.
						deactivateButtons();
					}
			}
			
			// если палец все еще касается объекта
			if (_finger_touches_the_ars_obj) {
				// перемещаем объект вслед за пальцем
				ars_obj.setPosition(x_finger, y_finger);
				// проверяем где сейчас находится объект
				Check_the_position_of_the_ars_obj (ars_obj);
			}
		}
	}

	
	@Override
	public void present(float deltaTime) {
		
		update(deltaTime);
		
		// drawing 
		batch.setProjectionMatrix(mg.getCamera().combined);         
		batch.begin();        
		
		batch.draw(res.textureBumaga, 0, 0); 
		
		batch.draw(tr_BS_FON, 0, 0);
		
		batch.draw(res.tABCD, 5, 27);
		
		
		// Draw the button
		for (int i = 0; i < arrButtons.size(); i++)
			arrButtons.get(i).present(batch, deltaTime);
		
		// выставляем список объектов на свои места
		int i_ship = 0;
		// Ship textures are matched to positions by index, so both coordinate lists must be at
		// least as long as the region list.
		for (TextureRegion ts: mData_P1vsP2.regions_ship_player1){
			// Draw textures
			batch.draw(ts, mData_P1vsP2.xTexturesShipPlayer1.get(i_ship), mData_P1vsP2.yTexturesShipPlayer1.get(i_ship));
			i_ship++;
		}
		// Draw the arsenal objects
		for (int i = 0; i < Ars_obj_List.size(); i++)
			Ars_obj_List.get(i).present(batch, deltaTime);
		
		PlaneNumber.present(batch, deltaTime);
		BomberNumber.present(batch, deltaTime);
		AirDefNumber.present(batch, deltaTime);
		RadarNumber.present(batch, deltaTime);
		A_BombNumber.present(batch, deltaTime);
		MineNumber.present(batch, deltaTime);
		
		for (int i = 0; i < CostList.size(); i++)
			CostList.get(i).present(batch, deltaTime);
		
		if (drawGreen) 	batch.draw(res.textureGreenBuy, PlayerField.getX(), PlayerField.getY());
		if (drawBlueLine) batch.draw(res.textureFlightPath, x_blue_line, y_blue_line);
		if (drawAirDefLine) batch.draw(res.textureLineOfDefense, x_air_def_line, y_air_def_line);
		if (drawGreenCell) batch.draw(res.textureCell, x_mine, y_mine);
		if (drawRedCell) batch.draw(res.textureCellfalse, x_mine, y_mine);
		
		// отрисовываем линию полета плоскости
		for (int i = 0; i < mData_P1vsP2.yFlightPathList_P1.size(); i++)	
			batch.draw(res.textureFlightPath, 43, mData_P1vsP2.yFlightPathList_P1.get(i));
		
		// отрисовываем мины которые уже созданы
		for (int i = 0; i < mData_P1vsP2.minesListPlayer1.size(); i++)
			batch.draw(res.textureMina, mData_P1vsP2.minesListPlayer1.get(i).getX(), mData_P1vsP2.minesListPlayer1.get(i).getY());

		for (int i = 0; i < Data_P1vsP2.yLineOfDefenseList_P1.size(); i++)
			batch.draw(res.textureLineOfDefense, 43, Data_P1vsP2.yLineOfDefenseList_P1.get(i));
		
		// отрисовываем счет
		mNumber.present(batch, deltaTime);
		
		// отрисовываем значок доллара
		batch.draw(res.textureBaks, 965, 510);
		
		// Icons for sold-out or disabled items are drawn at 35% alpha at the spots where the
		// draggable objects start. Alpha is set back to 1 below so everything drawn after is
		// opaque. The A-bomb icon is always drawn this way.
		color = batch.getColor();
		color.a = alpha;
		batch.setColor(color);
		
		// если уже все построено отрисовываем закрытые  иконки корабля			
		if (mData_P1vsP2.numberBomber_1 == 2 || !mData_P1vsP2.bomber_on)
		batch.draw(res.textureBomberBuy, 480, 350);
		
		if (mData_P1vsP2.numberPlane_1 == 2 || !mData_P1vsP2.plane_on)
		batch.draw(res.texturePlaneBuy, 790, 375);
		
		if (mData_P1vsP2.numberRadar_1 == 1 || !mData_P1vsP2.radar_on)
		batch.draw(res.textureRadar, 570, 210);
		
		if (mData_P1vsP2.numberAirDef_1 == 3 || !mData_P1vsP2.air_def_on)
		batch.draw(res.textureAirDefense, 810, 185);
		
		if (mData_P1vsP2.numberMine_1 == 5 || !mData_P1vsP2.mine_on)
		batch.draw(res.textureMineBuy, 845, 100);
		
		batch.draw(res.textureA_bomb, X_A_BOMB, Y_A_BOMB);
		
		color.a = 1;
		batch.setColor(color);
		
		// затемнение экрана
		if (isPopup || isPopup_A_Bomb)
			batch.draw(res.tBlack_back, 0, 0,
					res.tBlack_back.getRegionWidth() / 2,
					res.tBlack_back.getRegionHeight() / 2, (MyGdxGame.WinWconst), MyGdxGame.WinHconst,
					1, 1, 0f); 
		
		// если попап открыт рисуем
		mPopup.present(batch, deltaTime);
		mPopup_A_Bomb.present(batch, deltaTime);
		
		if (_timerPerehod) Perehod();
		if (_timerStartScene) PerehodStart();
		
		// End drawing
		batch.end();
		
		// The switch happens only after batch.end. 0.55 s lies inside the span where Perehod holds
		// its last frame (0.25 to 0.6 s).
		if (_timerPerehod && TimerPerehod > 0.55) {
			// Going back discards this player's purchases and flags the previous scene that it was
			// re-entered from here.
			if (_back) {
				mData.back_after_buyScene = true; 
				mData_P1vsP2.ResetBuy_1();
				mg.setScene(new ArrOfSh_P1_Scene(mg));	
			}
			if (_play) mg.setScene(new ArrOfSh_P2_Scene(mg));
			if (_settings) {
				mData_P1vsP2.back_in_buyP1_scene = true;
				mg.setScene(new SettingsP1vsP2_Scene(mg));
			}
		}
		
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		
		x_finger = (Gdx.input.getX() - MyGdxGame.svX)*MyGdxGame.WinWconst/MyGdxGame.svW;
		y_finger = MyGdxGame.WinHconst - (Gdx.input.getY() - MyGdxGame.svY)*MyGdxGame.WinHconst/MyGdxGame.svH;
		
		_finger_touch = true;
		
		// если попап открыт
		if (isPopup) { mPopup.closePopup(); isPopup = false;}
		// The else belongs to this second if. A tap while the A-bomb popup is open only closes it;
		// otherwise a tap on the A-bomb icon opens it. A tap that closes the general popup can
		// open the A-bomb popup in the same touch.
		if (isPopup_A_Bomb) { mPopup_A_Bomb.closePopup(); isPopup_A_Bomb = false;}
		else // если еще нет
		if (A_BombRect.contains(x_finger,y_finger)) {mPopup_A_Bomb.openPopup(); isPopup_A_Bomb = true;}
		// Returning false lets the multiplexer pass the touch on to the buttons that follow this
		// scene in its list.
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		
		x_finger = (Gdx.input.getX() - MyGdxGame.svX)*MyGdxGame.WinWconst/MyGdxGame.svW;
		y_finger = MyGdxGame.WinHconst - (Gdx.input.getY() - MyGdxGame.svY)*MyGdxGame.WinHconst/MyGdxGame.svH;
		
		 _finger_touch = false;
		// если палец перестал касаться объекта и он был выделен
		if (_finger_touches_the_ars_obj){
			_finger_touches_the_ars_obj = false;
			add_Ars_objects();
			activateButtons();
			// Returning true stops the multiplexer here, so the buttons just re-added by
			// activateButtons do not also receive this release.
			return true;
		}		
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
	
		return false;
	}



	// Функция проверки на какое именно поле приземлен арс обьект 
	private void Check_the_position_of_the_ars_obj(ArsenalObjects ars_obj) {
		// IDs match the ones given in CreateArsObj: 0 bomber, 1 plane, 2 radar, 3 air defence, 4
		// mine.
		switch (ars_obj.getID()) {
		case 0:				// For all bomber
			Check_the_position_of_the_bomber(ars_obj);
			break;
		case 1:				// For all plane
			Check_the_position_of_the_plane (ars_obj);
			break;
		case 2:				// For all radar
			Check_the_position_of_the_radar (ars_obj);
			break;
		case 3:				// For all air_def
			Check_the_position_of_the_air_def (ars_obj);
			break;
		case 4:				// For all mine
			Check_the_position_of_the_mine (ars_obj);
			break;
		default: break;
		}
	}
	
	// Функция проверки попал ли бомбардировщик на свое поле и разрешение к установке рамки зеленого цвета
	private void Check_the_position_of_the_bomber(ArsenalObjects bomber) {
		// The bomber is tested at a point 86 pixels right of its x and halfway up; the radar below
		// uses its left edge instead.
		if (PlayerField.contains(bomber.getX() + 86, bomber.getY()
				+ bomber.getHeight() / 2)) {
			drawGreen = true;
		} 
	}
		
	// Функция проверки на какой клетке поля находится центр самолета и разрешение к установке рамкии синего цвета
	private void Check_the_position_of_the_plane (ArsenalObjects plane) {
		// проверяем находится ли самолет в одном из блоков
		for (Rectangle cell: cellsPlayer)
			if (cell.contains(plane.getX(), plane.getY() + plane.getHeight() / 2)) {
				
				// если да то запоминаем его координаты, чтоб потом подставить в линию
				y_blue_line  = cell.getY();

				// разрешаем рисовать файл
				drawBlueLine = true;						
			}
	}

	// Функция проверки на какое именно поле приземлен радар 
	private void Check_the_position_of_the_radar (ArsenalObjects radar) {
		if (PlayerField.contains(radar.getX(), radar.getY()
				+ radar.getHeight() / 2)) {
			drawGreen = true;	
		} 
		
	}
	
	// Функция проверки на какое именно поле приземлена ПВО 
	private void Check_the_position_of_the_air_def (ArsenalObjects air_def) {
		// проверяем находится ли ПВО в одном из блоков
		for (Rectangle cell: cellsPlayer)
			if (cell.contains(air_def.getX(), air_def.getY() + air_def.getHeight() / 2)) {

				// если да то запоминаем его координаты, чтоб потом подставить в линию
				y_air_def_line  = cell.getY();
				// The top grid row (y 416) is moved to the row below it (373). A defence line
				// dropped on either of the two top rows lands at 373, and both share one entry in
				// the occupancy check.
				if(y_air_def_line == 416)
					y_air_def_line = 373;
				
				// разрешаем рисовать файл
				drawAirDefLine = true;						
			}
	}
			
	// Функция проверки на какое именно поле приземлена мина 
	private void Check_the_position_of_the_mine (ArsenalObjects mine) {
		// проверяем находится ли мина в одном из блоков
		for (Rectangle cell: cellsPlayer){
			// The cell match comes first and the ship and mine loops run after it, so landing on a
			// ship or an existing mine overrides the green cell with the red one.
			if (cell.contains(mine.getX(),  mine.getY() + mine.getHeight()/2) ) {
			
				// если да то запоминаем ее координаты
				x_mine  = cell.getX();
				y_mine  = cell.getY();
				
				// разрешаем рисовать файл
				drawGreenCell = true;						
			}	
		}
		
		// проверяем была ли районе корабля
		for (Rectangle ship: mData_P1vsP2.shipListPlayer1)
			if (ship.contains(mine.getX(), mine.getY()+mine.getHeight()/2) ) {
				// нельзя ставить сюда
				drawGreenCell = false;
				drawRedCell = true;	
			}
	
		// также не имеем право ставить над минами
		for (Rectangle m: mData_P1vsP2.minesListPlayer1)
			if (m.contains(mine.getX(), mine.getY()+mine.getHeight()/2) ) {
				// нельзя ставить сюда
				drawGreenCell = false;
				drawRedCell = true;		
			}	
	}

	// функция дл создания игрокового поля
	public void Creation_of_playing_field () {
		// Clearing the cell list
		cellsPlayer = new ArrayList<Rectangle>();
		// Create the value of the playing field for the player 1
		PlayerField = new Rectangle(43, 29 , 430, 387);
		
		// Builds a 10 by 10 grid of 43-pixel cells stored column by column. Columns run from x 43
		// to 430 and rows from y 29 to 416. y starts at -14 because it is raised by 43 before each
		// cell is made.
		float x_cellPlayer = 43; float y_cellPlayer = -14;
		for (int i = 0; i < 10; i++){
			for (int j = 0; j < 10; j++){
				y_cellPlayer += 43;
				Rectangle cellPlayer = new Rectangle(x_cellPlayer, y_cellPlayer, 43, 43);
				// add the cell to the left list
				cellsPlayer.add(cellPlayer);
			}
			x_cellPlayer += 43;
			y_cellPlayer = -14;
		}
	}
	
	// создаем объекты арсенала
	private void CreateArsObj () {
		
		// Rebuilds the draggable objects for every category whose on flag is set and replaces the
		// old list, so objects removed at their limit come back. Spawn points match the dimmed
		// icons drawn in present. Clearing the reserved defence rows here ties them to each
		// rebuild.
		list_of_entrenched_positions.clear();
		
		Ars_obj_List = new ArrayList<ArsenalObjects>();
		
		if (mData_P1vsP2.bomber_on) {
			ArsenalObjects bomber   = new ArsenalObjects(mg, 480, 350, 0);
			Ars_obj_List.add(bomber);
		}
		if (mData_P1vsP2.plane_on) {
			ArsenalObjects plane    = new ArsenalObjects(mg, 790, 375, 1);
			Ars_obj_List.add(plane);
		}
		if (mData_P1vsP2.radar_on) {
			ArsenalObjects radar    = new ArsenalObjects(mg, 570, 210, 2);
			Ars_obj_List.add(radar);
		}
		if (mData_P1vsP2.air_def_on) {
			ArsenalObjects air_def  = new ArsenalObjects(mg, 810, 185, 3);
			Ars_obj_List.add(air_def);
		}
		if (mData_P1vsP2.mine_on) {
			ArsenalObjects mine 	= new ArsenalObjects(mg, 845, 100, 4);
			Ars_obj_List.add(mine);
		}
	
	}

	// добавляем объекты в родное гнездышко
	private void add_Ars_objects() {
		// Lets write the objects in the arsenal list in their nodes
		switch (ars_obj.getID()) {
		case 0:				// For all bombers
			Check_the_position_of_the_bomber(ars_obj);
			
			if (drawGreen) {
				
				// если денег более мнее не хватает выводим попап
				if (mData_P1vsP2.score_p1 - 10 < 0) {
					// The test is score minus price below zero, so a score exactly equal to the
					// price still buys. On failure the object is returned and released here, and
					// break leaves the switch before the shared cleanup below, which would
					// otherwise use the nulled reference.
					mPopup.openPopup();
					isPopup = true;
					// возвращаем объект в родное место
					ars_obj.setStartPosition();
					// убираем рамку выделения
					ars_obj.drawAlpha = false;
					// и убираем фокус с нее
					ars_obj = null;
					break;
				}
				
				if (mData._sound == 1) res.sBonusBuy.play();
				
				mData_P1vsP2.score_p1 -= 10;
				
				mData_P1vsP2.numberBomber_1++;
				
				// возвращаем объект в родное место
				ars_obj.setStartPosition();
				
				// The limits here (bomber 2, plane 2, radar 1, air defence 3, mine 5) match the
				// counts at which present draws the dimmed icon. Once the object is removed from
				// the list it can no longer be picked.
				if (mData_P1vsP2.numberBomber_1 == 2)
					// убираем ее из списка
					Ars_obj_List.remove(ars_obj);
			} else ars_obj.setStartPosition();
			// убираем рамку выделения
			ars_obj.drawAlpha = false;             
			// убираем фокус
			ars_obj = null;
			break;
		case 1:				// For all aircraft
			Check_the_position_of_the_plane (ars_obj);				
			if (drawBlueLine) {
				
				// проверяем можем ли мы воспользоваться данным путем полета
				boolean add = true;
				for (float  _y:  mData_P1vsP2.yFlightPathList_P1){
					// A flight path row can be bought only once; the row y is compared with every
					// path already bought.
					if (y_blue_line == _y) add = false;
				}
				if (add){
					// если денег более мнее не хватает выводим попап
					if (mData_P1vsP2.score_p1 - 10 < 0) {
						mPopup.openPopup();
						isPopup = true;
						// возвращаем объект в родное место
						ars_obj.setStartPosition();
					    // убираем рамку выделения
						ars_obj.drawAlpha = false;
				 		// и убираем фокус с нее
						ars_obj = null;
						break;
					}
					
					if (mData._sound == 1) res.sBonusBuy.play();
					
					// отнимаем рубли, добавляем линию полета, прибавляем самолет
					mData_P1vsP2.score_p1 -= 10;
					// Storing the row makes present draw its path line and keeps later planes off
					// it.
					mData_P1vsP2.yFlightPathList_P1.add(y_blue_line);
					mData_P1vsP2.numberPlane_1++;
					
					// возвращаем объект в родное место
					ars_obj.setStartPosition();
					
					if (mData_P1vsP2.numberPlane_1 == 2)
						// убираем ее из списка
						Ars_obj_List.remove(ars_obj);
					
				} else {
					// возвращаем объект в родное место
					ars_obj.setStartPosition();
				}	
			} else {
				// возвращаем объект в родное место
				ars_obj.setStartPosition();	
			}
			// убираем рамку выделения
			ars_obj.drawAlpha = false;             
			// убираем фокус
			ars_obj = null;
			break;
		case 2:				// For all radars
			Check_the_position_of_the_radar (ars_obj);
			
			if (drawGreen) {
				
				// если денег более мнее не хватает выводим попап
				if (mData_P1vsP2.score_p1 - 15 < 0) {
					mPopup.openPopup();
					isPopup = true;
					// возвращаем объект в родное место
					ars_obj.setStartPosition();
					// убираем рамку выделения
					ars_obj.drawAlpha = false;
					// и убираем фокус с нее
					ars_obj = null;
					break;
				}
				
				if (mData._sound == 1) res.sBonusBuy.play();
				mData_P1vsP2.score_p1 -= 15;
				mData_P1vsP2.numberRadar_1++;
				// возвращаем объект в родное место
				ars_obj.setStartPosition();
				
				if (mData_P1vsP2.numberRadar_1 == 1)
					// убираем ее из списка
					Ars_obj_List.remove(ars_obj);
				
			} else ars_obj.setStartPosition();
			// убираем рамку выделения
			ars_obj.drawAlpha = false;             
			ars_obj = null;
			break;
		case 3:				// For all air defense
			Check_the_position_of_the_air_def (ars_obj);
			
			if (drawAirDefLine) {
				
				// проверяем можем ли мы воспользоваться данной линией обороны
				boolean add = true;
				for (float  pos : list_of_entrenched_positions)
					if (y_air_def_line == pos) add = false;
				
				if (add){
					// если денег более мнее не хватает выводим попап
					if (mData_P1vsP2.score_p1 - 8 < 0) {
						mPopup.openPopup();
						isPopup = true;
						// возвращаем объект в родное место
						ars_obj.setStartPosition();
						// убираем рамку выделения
						ars_obj.drawAlpha = false;
						// и убираем фокус с нее
						ars_obj = null;
						break;
					}
					
					if (mData._sound == 1) res.sBonusBuy.play();
					// убираем денежки и добавляем ПВО
					mData_P1vsP2.score_p1 -= 8;
					mData_P1vsP2.numberAirDef_1++;
					
					// возвращаем объект в родное место
					ars_obj.setStartPosition();
					
					// рисуем белую линию зоны обороны
					Data_P1vsP2.yLineOfDefenseList_P1.add(y_air_def_line);
					
					// занимаем линию и соседние с ней
					list_of_entrenched_positions.add(y_air_def_line); 
					// Each placed line reserves its own row and the rows directly above and below.
					// The next line must be at least two rows away: a line at 201 blocks 158, 201
					// and 244. The exact float comparison works because every row y is 29 plus a
					// multiple of 43, which a float holds exactly.
					list_of_entrenched_positions.add(y_air_def_line + 43);
					list_of_entrenched_positions.add(y_air_def_line - 43);
					
					if (mData_P1vsP2.numberAirDef_1 == 3)
						// убираем ее из списка
						Ars_obj_List.remove(ars_obj);
					
				} else {
					// возвращаем объект в родное место
					ars_obj.setStartPosition();
				}
			} else {
				// возвращаем объект в родное место
				ars_obj.setStartPosition();
			}
			// убираем рамку выделения
			ars_obj.drawAlpha = false;             
			// убираем фокус
			ars_obj = null;
			break;
		case 4:				// For all mines
			Check_the_position_of_the_mine (ars_obj);
			
			if (drawGreenCell) {	
				
				// если денег более мнее не хватает выводим попап
				if (mData_P1vsP2.score_p1 - 2 < 0) {
					mPopup.openPopup();
					isPopup = true;
					// возвращаем объект в родное место
					ars_obj.setStartPosition();
					// убираем рамку выделения
					ars_obj.drawAlpha = false;
					// и убираем фокус с нее
					ars_obj = null;
					break;
				}
				
				if (mData._sound == 1) res.sBonusBuy.play();
				
				// отнимаем рубли
				mData_P1vsP2.score_p1 -= 2;
				
				// добавляем +1 к количеству мин
				mData_P1vsP2.numberMine_1++;
				// добавляем мину на поле
				Rectangle mine = new Rectangle(x_mine, y_mine, 43, 43);
				// The mine is stored with its cell's bounds, which is what the overlap check
				// against existing mines tests.
				mData_P1vsP2.minesListPlayer1.add(mine);
			
				// возвращаем объект в родное место
				ars_obj.setStartPosition();
				
				if (mData_P1vsP2.numberMine_1 == 5)
					// убираем ее из списка
					Ars_obj_List.remove(ars_obj);
				
			} else ars_obj.setStartPosition();
		
			// убираем рамку выделения
			ars_obj.drawAlpha = false;             
			ars_obj = null;
			break;
			
		default: break;
		}
	}
	
	// activate all buttons
	public void activateButtons() {
		// включаем все кнопки  
		for (int i = 0; i < arrButtons.size(); i++)
			inputMultiplexer.addProcessor(arrButtons.get(i));
	}
	
	// deactivate all buttons
	public void deactivateButtons() {
		// выключаем все кнопки  
		for (int i = 0; i < arrButtons.size(); i++)
			inputMultiplexer.removeProcessor(arrButtons.get(i));
	}
	
		// переход в данную сцену
		private void PerehodStart   () {
			// Opening animation: the last transition frame is held until 0.55 s, then four frames
			// of 0.0625 s each play in reverse order. After 0.8 s the flag is cleared and nothing
			// more is drawn.
			if (_timerStartScene && TimerStartScene > 0 && TimerStartScene < 0.55)         
				batch.draw(res.texturePerehod_5, 0, 0); 
			if (_timerStartScene && TimerStartScene > 0.55 && TimerStartScene < 0.6125)           
				batch.draw(res.texturePerehod_4, 0, 0); 
			if (_timerStartScene && TimerStartScene > 0.6125 && TimerStartScene < 0.675)          
				{batch.draw(res.texturePerehod_3, 0, 0); 
				 batch.draw(res.texturePerehod_3_1, 656, 0);
				}
			if (_timerStartScene && TimerStartScene > 0.675 && TimerStartScene < 0.7375)         
				batch.draw(res.texturePerehod_2, 0, 0); 
			if (_timerStartScene && TimerStartScene > 0.7375 && TimerStartScene < 0.8)            
			   	batch.draw(res.texturePerehod_1, 0, 0); 
			if (_timerStartScene && TimerStartScene > 0.8) {_timerStartScene = false; }
		}

		// переход из данной сцены
		private void Perehod       () {
			// Closing animation: the same frames in forward order, 0.0625 s each, with the last
			// one held from 0.25 to 0.6 s.
			if (_timerPerehod && TimerPerehod > 0 && TimerPerehod < 0.0625) 
				batch.draw(res.texturePerehod_1, 0, 0); 
			if (_timerPerehod && TimerPerehod > 0.0625 && TimerPerehod < 0.125)
				batch.draw(res.texturePerehod_2, 0, 0); 
			if (_timerPerehod && TimerPerehod > 0.125 && TimerPerehod < 0.1875)
				{batch.draw(res.texturePerehod_3, 0, 0); 
				 batch.draw(res.texturePerehod_3_1, 656, 0);
				}
			if (_timerPerehod && TimerPerehod > 0.1875 && TimerPerehod < 0.25)
				batch.draw(res.texturePerehod_4, 0, 0); 
			if (_timerPerehod && TimerPerehod > 0.25 && TimerPerehod < 0.6)
				batch.draw(res.texturePerehod_5, 0, 0); 
		}
		
	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		batch.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		
		if (keycode == Input.Keys.BACK) {
			
			// Back closes the A-bomb popup first, then the general popup, and leaves the scene
			// only when neither is open.
			if (isPopup_A_Bomb) {
				mPopup_A_Bomb.closePopup(); 
				isPopup_A_Bomb = false;
			}
			else
			if (isPopup) {
				mPopup.closePopup(); 
				isPopup = false;
			}
			else {
				// The back key sets the score to 75 and starts the same transition as the back
				// button, so present also calls ResetBuy_1 on the way out.
				mData_P1vsP2.score_p1 = 75;
				// запускаем переход в  другую сцену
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
	public boolean mouseMoved(int screenX, int screenY) {
		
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
	public InputMultiplexer getMultiplexer() {
		
		return inputMultiplexer;
	}

	
	@Override
	public void googleMessage(int code, String message) {
		
		
	}
	
}
