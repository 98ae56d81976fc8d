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
 * Ship placement of player 1 on the left field (43,29), in the hot-seat game and on the player 1
 * device of a Bluetooth or online match. The ten ships wait in the dock on the right: a ship is
 * dragged onto the field, or touched and then put on a field cell by a tap; Turn turns the touched
 * ship, Auto places the whole fleet at random. Ships never touch, not even at a corner. Next shows
 * once all ten stand on the field and writes the fleet into Data_P1vsP2 or Data_bluetooth.
 */
public class ArrOfSh_P1_Scene extends Scene implements InputProcessor {

	// the fleet: one four-deck, two three-deck, three two-deck and four one-deck ships
	private final int[] DECKS = {4, 3, 3, 2, 2, 2, 1, 1, 1, 1};
	// places of the ships in the dock, the lower left corner of each, ships lying horizontally
	private final float[] X_DOCK = {560, 775, 560, 732, 861, 560, 689, 775, 861, 947};
	private final float[] Y_DOCK = {450, 450, 370, 370, 370, 290, 290, 290, 290, 290};

	private Rectangle PlayerField;								// игровое поле первого игрока 43,29 430x430
	private Rectangle[] ships = new Rectangle[10];				// where each ship stands now

	private int selected = -1;									// the ship that Turn turns
	private int dragged = -1;									// the ship under the finger
	private Rectangle old_place;								// where the dragged ship stood
	private float dx, dy;										// finger offset from the ship's corner
	private float x_finger, y_finger;
	private boolean _finger_touch = false;

	boolean _timerStartScene = true;							// запускаем переход в данную сцену
	boolean _timerPerehod = false;								// запускаем переход на другие сцены
	float TimerStartScene;
	float TimerPerehod = 0;

	boolean _back = false;
	boolean _play = false;
	boolean network;									// Bluetooth or online match

	MyGdxGame mg;
	Data mData;
	Data_P1vsP2 mData_P1vsP2;
	Data_bluetooth mData_bluetooth;
	Resources res;

	// the lists of this player's fleet that the next scenes read
	ArrayList<Rectangle> shipList, aroundList;
	ArrayList<Float> xTexturesList, yTexturesList;
	ArrayList<TextureRegion> regionsList;

	TextureRegion tr_BS_FON;
	SpriteBatch batch;
	InputMultiplexer inputMultiplexer;
	private Color color;

	private ArrayList<Button> arrButtons;
	private Button buttonAuto, buttonTurn, buttonNext, buttonBack;

	public ArrOfSh_P1_Scene(MyGdxGame game) {
		super(game);

		mg = game;
		mData = mg.getData();
		mData_P1vsP2 = mg.getData_P1vsP2();
		mData_bluetooth = mg.getData_bluetooth();
		res = mg.getResources();

		network = mData._bluetoothBattle || mData._onlineBattle;

		Take_fleet();

		PlayerField = new Rectangle(43, 29, 430, 430);
		for (int i = 0; i < 10; i++)
			ships[i] = Dock(i);
		if (mData.back_after_buyScene && shipList.size() == 10)
			for (int i = 0; i < 10; i++) {
				Rectangle ship = shipList.get(i);
				ships[i] = new Rectangle(ship.getX(), ship.getY(), ship.getWidth(), ship.getHeight());
			}
		mData.back_after_buyScene = false;

		tr_BS_FON = new TextureRegion(res.textureGameSceneFon, 0, 0, 510, 500);
		batch = new SpriteBatch();

		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);

		arrButtons = new ArrayList<Button>();

		buttonAuto = new Button(res.textureAutoBtn[0], res.textureAutoBtn[1], res.sButton_0, null, 578, 20, 0, 0, 0, 0, new IButton() {
			@Override
			public void onTouthUp() {
				Auto_placement();
			}
			@Override
			public void onTouthDown() {}
			@Override
			public void onTouthMoved() {}
		});
		arrButtons.add(buttonAuto);

		buttonTurn = new Button(res.textureTurnButton[0], res.textureTurnButton[1], res.sButton_0, null, 578, 110, 0, 0, 0, 0, new IButton() {
			@Override
			public void onTouthUp() {
				Turn();
			}
			@Override
			public void onTouthDown() {}
			@Override
			public void onTouthMoved() {}
		});
		arrButtons.add(buttonTurn);

		buttonNext = new Button(res.textureNextBtn[0], res.textureNextBtn[1], res.sButton_0, null, 808, 20, 0, 0, 0, 0, new IButton() {
			@Override
			public void onTouthUp() {
				// Next is shown, and works, only once the whole fleet stands on the field.
				if (All_placed()) {
					_timerPerehod = true;
					_play = true;
				}
			}
			@Override
			public void onTouthDown() {}
			@Override
			public void onTouthMoved() {}
		});
		arrButtons.add(buttonNext);

		buttonBack = new Button(res.textureBack[0], res.textureBack[1], res.sButton_0, null, 5, 520, 0, 0, 0, 0, new IButton() {
			@Override
			public void onTouthUp() {
				Back();
			}
			@Override
			public void onTouthDown() {}
			@Override
			public void onTouthMoved() {}
		});
		arrButtons.add(buttonBack);

		for (int i = 0; i < arrButtons.size(); i++)
			inputMultiplexer.addProcessor(arrButtons.get(i));
		Gdx.input.setInputProcessor(inputMultiplexer);

		// Рекламный баннер
		mg.actionResolver.setPositionAdvt(1);
	}

	@Override
	public void create() {
	}

	@Override
	public void update(float deltaTime) {
		if (_timerStartScene) TimerStartScene += deltaTime;
		if (_timerPerehod) TimerPerehod += deltaTime;

		// The dragged ship follows the finger.
		if (_finger_touch && dragged != -1) {
			x_finger = (Gdx.input.getX() - MyGdxGame.svX) * MyGdxGame.WinWconst / MyGdxGame.svW;
			y_finger = MyGdxGame.WinHconst - (Gdx.input.getY() - MyGdxGame.svY) * MyGdxGame.WinHconst / MyGdxGame.svH;
			ships[dragged].setX(x_finger - dx);
			ships[dragged].setY(y_finger - dy);
		}
	}

	@Override
	public void present(float deltaTime) {

		update(deltaTime);

		batch.setProjectionMatrix(mg.getCamera().combined);
		batch.begin();

		batch.draw(res.textureBumaga, 0, 0);
		batch.draw(tr_BS_FON, 0, 0);
		batch.draw(res.tABCD, 5, 27);
		batch.draw(Label(), 560, 520);

		buttonAuto.present(batch, deltaTime);
		buttonTurn.present(batch, deltaTime);
		buttonBack.present(batch, deltaTime);
		if (All_placed()) buttonNext.present(batch, deltaTime);

		for (int i = 0; i < 10; i++)
			batch.draw(Region(ships[i]), ships[i].getX(), ships[i].getY());

		// the touched ship is marked with pale green cells, the cells a dragged ship would take
		// with green ones, or red ones where it may not stand
		color = batch.getColor();
		color.a = 0.35f;
		batch.setColor(color);
		if (selected != -1 && dragged == -1)
			Draw_cells(ships[selected], true);
		color.a = 1;
		batch.setColor(color);
		if (dragged != -1) {
			Rectangle place = Snap(ships[dragged]);
			if (Inside_field(place)) Draw_cells(place, Free(place, dragged));
		}

		if (_timerPerehod) Perehod();
		if (_timerStartScene) PerehodStart();

		batch.end();

		if (_timerPerehod && TimerPerehod > 0.55) {
			if (network && mData._back_in_menu) {
				// the other player left, or this one did
				if (mData._onlineBattle)
					mg.setScene(new Online_Mode_Scene(mg));
				else
					mg.setScene(new MenuScene(mg));
			}
			else if (_back) {
				Back_scene();
			}
			else if (_play) {
				Save_fleet();
				Next_scene();
			}
		}
	}

	/**
	 * Takes player 1's fleet lists. A new placement starts with an empty field and no purchases;
	 * coming back from the shop the fleet placed before is shown again (the shop has already undone
	 * its purchases).
	 */
	void Take_fleet() {
		if (network) {
			if (!mData.back_after_buyScene) mData_bluetooth.Initialize_P1();
			shipList = mData_bluetooth.shipListPlayer1;
			aroundList = mData_bluetooth.aroundListPlayer1;
			xTexturesList = mData_bluetooth.xTexturesShipPlayer1;
			yTexturesList = mData_bluetooth.yTexturesShipPlayer1;
			regionsList = mData_bluetooth.regions_ship_player1;
		} else {
			if (!mData.back_after_buyScene) {
				// Leftovers of the last round would otherwise carry over; the score stays.
				mData_P1vsP2.numberPlane_1 = 0;
				mData_P1vsP2.numberBomber_1 = 0;
				mData_P1vsP2.numberAirDef_1 = 0;
				mData_P1vsP2.numberMine_1 = 0;
				mData_P1vsP2.numberRadar_1 = 0;
				mData_P1vsP2.minesListPlayer1.clear();
				mData_P1vsP2.yFlightPathList_P1.clear();
				Data_P1vsP2.yLineOfDefenseList_P1.clear();
			}
			shipList = mData_P1vsP2.shipListPlayer1;
			aroundList = mData_P1vsP2.aroundListPlayer1;
			xTexturesList = mData_P1vsP2.xTexturesShipPlayer1;
			yTexturesList = mData_P1vsP2.yTexturesShipPlayer1;
			regionsList = mData_P1vsP2.regions_ship_player1;
		}
	}

	TextureRegion Label() {
		return res.textureP1;
	}

	void Back_scene() {
		mg.setScene(new MenuScene(mg));
	}

	void Next_scene() {
		if (!network) {
			// classic has no shop
			if (mData.classic) mg.setScene(new ArrOfSh_P2_Scene(mg));
			else mg.setScene(new Buy_Player_1_Scene(mg));
		}
		else if (!mData.classic) mg.setScene(new Buy_P1_bluetooth_Scene(mg));
		else {
			// classic has no shop: this side is ready, as the shop's Play tells it
			send("11000");
			sendGoogle("11000");
			mg.setScene(new WaitScene1(mg));
		}
	}

	private void Back() {
		if (network) {
			// The other player is told that this one left the match.
			send("5");
			sendGoogle("5");
			if (mData._onlineBattle) mg.googleResolver.leaveGame();
			mData._back_in_menu = true;
		}
		_timerPerehod = true;
		_back = true;
	}

	// Writes the fleet into the data lists, in the order of the ships, with fresh rectangles
	private void Save_fleet() {
		shipList.clear();
		aroundList.clear();
		xTexturesList.clear();
		yTexturesList.clear();
		regionsList.clear();
		String x = "", y = "", w = "", h = "";
		for (Rectangle ship : ships) {
			shipList.add(new Rectangle(ship));
			// one cell of halo on every side, as the receiving device builds it
			aroundList.add(new Rectangle(ship.getX() - 43, ship.getY() - 43, ship.getWidth() + 86, ship.getHeight() + 86));
			xTexturesList.add(ship.getX());
			yTexturesList.add(ship.getY());
			regionsList.add(Region(ship));
			x += " " + (int) ship.getX();
			y += " " + (int) ship.getY();
			w += " " + (int) ship.getWidth();
			h += " " + (int) ship.getHeight();
		}
		// "12000", ten x, ten y, ten widths, ten heights: the fleet as Send_objects sends it
		if (network) mData_bluetooth.ShipsStr = "12000" + x + y + w + h;
	}

	private Rectangle Dock(int i) {
		return new Rectangle(X_DOCK[i], Y_DOCK[i], 43 * DECKS[i], 43);
	}

	private TextureRegion Region(Rectangle ship) {
		int decks = (int) (Math.max(ship.getWidth(), ship.getHeight()) / 43);
		boolean gor = ship.getWidth() > ship.getHeight();
		switch (decks) {
		case 4: return gor ? res.texture4gor : res.texture4ver;
		case 3: return gor ? res.texture3gor : res.texture3ver;
		case 2: return gor ? res.texture2gor : res.texture2ver;
		default: return res.texture1palubnii;
		}
	}

	private void Draw_cells(Rectangle place, boolean green) {
		for (float x = place.getX(); x < place.getX() + place.getWidth(); x += 43)
			for (float y = place.getY(); y < place.getY() + place.getHeight(); y += 43)
				batch.draw(green ? res.textureCell : res.textureCellfalse, x, y);
	}

	// The same ship moved to the nearest cell corner of the field grid
	private Rectangle Snap(Rectangle ship) {
		float x = 43 + 43 * Math.round((ship.getX() - 43) / 43);
		float y = 29 + 43 * Math.round((ship.getY() - 29) / 43);
		return new Rectangle(x, y, ship.getWidth(), ship.getHeight());
	}

	private boolean Inside_field(Rectangle place) {
		return place.getX() >= 43 && place.getY() >= 29
				&& place.getX() + place.getWidth() <= 473 && place.getY() + place.getHeight() <= 459;
	}

	/**
	 * True when no ship on the field but ship i lies in or beside place. The halo grows a ship by
	 * one cell on every side, and overlaps is strict, so a ship one free cell away is allowed.
	 */
	private boolean Free(Rectangle place, int i) {
		for (int j = 0; j < 10; j++) {
			Rectangle s = ships[j];
			if (j != i && Inside_field(s)
					&& new Rectangle(s.getX() - 43, s.getY() - 43, s.getWidth() + 86, s.getHeight() + 86).overlaps(place))
				return false;
		}
		return true;
	}

	private boolean All_placed() {
		for (Rectangle ship : ships)
			if (!Inside_field(ship)) return false;
		return dragged == -1;
	}

	// The touched ship is turned about its top left cell, where it is free to stand turned.
	private void Turn() {
		if (selected == -1 || !Inside_field(ships[selected])) return;
		Rectangle s = ships[selected];
		Rectangle turned = new Rectangle(s.getX(), s.getY() + s.getHeight() - s.getWidth(), s.getHeight(), s.getWidth());
		if (Inside_field(turned) && Free(turned, selected)) ships[selected] = turned;
	}

	/**
	 * Places the ships one by one, largest first, each at a random free place; a fleet that
	 * leaves no room for its next ship is started again.
	 */
	private void Auto_placement() {
		selected = -1;
		for (int i = 0; i < 10; i++)
			ships[i] = Dock(i);
		int i = 0, tries = 0;
		while (i < 10) {
			int size = 43 * DECKS[i];
			boolean gor = Math.random() < 0.5;
			float w = gor ? size : 43, h = gor ? 43 : size;
			Rectangle place = new Rectangle(43 + 43 * (int) (Math.random() * (11 - w / 43)),
					29 + 43 * (int) (Math.random() * (11 - h / 43)), w, h);
			if (Free(place, i)) {
				ships[i] = place;
				i++;
			}
			else if (++tries > 1000) {
				for (int j = 0; j < 10; j++)
					ships[j] = Dock(j);
				i = 0;
				tries = 0;
			}
		}
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		x_finger = (x - MyGdxGame.svX) * MyGdxGame.WinWconst / MyGdxGame.svW;
		y_finger = MyGdxGame.WinHconst - (y - MyGdxGame.svY) * MyGdxGame.WinHconst / MyGdxGame.svH;
		_finger_touch = true;

		for (int i = 0; i < 10; i++)
			if (ships[i].contains(x_finger, y_finger)) {
				dragged = i;
				selected = i;
				old_place = new Rectangle(ships[i]);
				dx = x_finger - ships[i].getX();
				dy = y_finger - ships[i].getY();
			}
		// A touched ship keeps the touch from the buttons, until its release.
		return dragged != -1;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		x_finger = (x - MyGdxGame.svX) * MyGdxGame.WinWconst / MyGdxGame.svW;
		y_finger = MyGdxGame.WinHconst - (y - MyGdxGame.svY) * MyGdxGame.WinHconst / MyGdxGame.svH;
		_finger_touch = false;

		if (dragged != -1) {
			// The ship lands on the cells under it where it may stand, else goes back.
			Rectangle place = Snap(new Rectangle(x_finger - dx, y_finger - dy, old_place.getWidth(), old_place.getHeight()));
			ships[dragged] = Inside_field(place) && Free(place, dragged) ? place : old_place;
			dragged = -1;
			return true;
		}
		// A tap on the field puts the touched ship with its first cell on the tapped cell.
		if (selected != -1 && PlayerField.contains(x_finger, y_finger)) {
			Rectangle place = Snap(new Rectangle(x_finger - 21, y_finger - 21, ships[selected].getWidth(), ships[selected].getHeight()));
			if (Inside_field(place) && Free(place, selected)) ships[selected] = place;
		}
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		// a ship dragged across a button does not press it
		return dragged != -1;
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Input.Keys.BACK) Back();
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

	// переход в данную сцену
	private void PerehodStart() {
		if (_timerStartScene && TimerStartScene > 0 && TimerStartScene < 0.55)
			batch.draw(res.texturePerehod_5, 0, 0);
		if (_timerStartScene && TimerStartScene > 0.55 && TimerStartScene < 0.6125)
			batch.draw(res.texturePerehod_4, 0, 0);
		if (_timerStartScene && TimerStartScene > 0.6125 && TimerStartScene < 0.675) {
			batch.draw(res.texturePerehod_3, 0, 0);
			batch.draw(res.texturePerehod_3_1, 656, 0);
		}
		if (_timerStartScene && TimerStartScene > 0.675 && TimerStartScene < 0.7375)
			batch.draw(res.texturePerehod_2, 0, 0);
		if (_timerStartScene && TimerStartScene > 0.7375 && TimerStartScene < 0.8)
			batch.draw(res.texturePerehod_1, 0, 0);
		if (_timerStartScene && TimerStartScene > 0.8) _timerStartScene = false;
	}

	// переход из данной сцены
	private void Perehod() {
		if (_timerPerehod && TimerPerehod > 0 && TimerPerehod < 0.0625)
			batch.draw(res.texturePerehod_1, 0, 0);
		if (_timerPerehod && TimerPerehod > 0.0625 && TimerPerehod < 0.125)
			batch.draw(res.texturePerehod_2, 0, 0);
		if (_timerPerehod && TimerPerehod > 0.125 && TimerPerehod < 0.1875) {
			batch.draw(res.texturePerehod_3, 0, 0);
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
	public Scene setScene(int scene) {
		return null;
	}

	@Override
	public void read(String data) {
		// Messages of the other device: 11000 it is ready, 5 it left the match. Anything that is
		// not a number is not for this scene.
		if (!network) return;
		try {
			switch (Integer.parseInt(data)) {
			case 5:
				mData._back_in_menu = true;
				_timerPerehod = true;
				break;
			case 11000:
				mData_bluetooth.next = true;
				break;
			}
		} catch (NumberFormatException e) {
		}
	}

	@Override
	public void setItem(int item) {
	}

	@Override
	public void send(String data) {
		if (mData._bluetoothBattle) mg.actionResolver.sendMsg(data);
	}

	public void sendGoogle(String data) {
		// Online messages get a "G" prefix.
		if (mData._onlineBattle) mg.googleResolver.sendMessage("G" + data);
	}

	@Override
	public void googleMessage(int code, String data) {
		// 3 carries the same messages as read, 4 and 8 mean the other player left the room.
		if (!network) return;
		switch (code) {
		case GoogleData.RC_GAME:
			if (data.equals("5")) mg.googleResolver.leaveGame();
			read(data);
			break;
		case GoogleData.RC_LEAVE:
			mg.googleResolver.leaveGame();
			mData._back_in_menu = true;
			_timerPerehod = true;
			break;
		case GoogleData.RC_NAME:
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
