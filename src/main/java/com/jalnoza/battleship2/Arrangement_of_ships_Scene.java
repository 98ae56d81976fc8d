package com.jalnoza.battleship2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

/**
 * Placement of the player's fleet for the game against the computer: ten ships (one of four
 * decks, two of three, three of two, four of one) on the left field, never touching one another.
 * Auto places them all at random; by hand a ship is dragged from the dock on the right onto the
 * field or across it, and Turn turns the ship touched last.
 */
public class Arrangement_of_ships_Scene extends Scene implements InputProcessor {

	static final int[] DECKS = {4, 3, 3, 2, 2, 2, 1, 1, 1, 1};
	// the player's field: 10x10 cells of 43 at (43, 29)
	static final Rectangle FIELD = new Rectangle(43, 29, 430, 430);

	private MyGdxGame mg;
	private Resources res;
	private Data mData;
	SpriteBatch batch;
	InputMultiplexer inputMultiplexer;
	private TextureRegion tr_BS_FON;

	ArrayList<Rectangle> ships = new ArrayList<Rectangle>();
	private ArrayList<Rectangle> dock = new ArrayList<Rectangle>();	// the place of each ship off the field
	int selected = -1;	// the ship touched last
	private boolean _drag = false;
	private Rectangle dragShip;	// where the dragged ship would land
	private float dx, dy;	// the finger's offset from the dragged ship's corner

	private ArrayList<Button> arrButtons = new ArrayList<Button>();
	boolean _timerStartScene = true, _timerPerehod = false;
	float TimerStartScene, TimerPerehod = 0;
	boolean _back = false, _next = false;

	public Arrangement_of_ships_Scene(MyGdxGame game) {
		super(game);
		mg = game;
		res = mg.getResources();
		mData = mg.getData();

		tr_BS_FON = new TextureRegion(res.textureGameSceneFon, 0, 0, 510, 500);
		batch = new SpriteBatch();

		// The dock: the fleet lined up on the right, each ship lying horizontally
		float[][] place = {{580, 420}, {580, 360}, {740, 360}, {580, 300}, {690, 300}, {800, 300},
				{580, 240}, {650, 240}, {720, 240}, {790, 240}};
		for (int i = 0; i < 10; i++)
			dock.add(new Rectangle(place[i][0], place[i][1], 43 * DECKS[i], 43));

		// Back from the shop keeps the placement that was made; otherwise the fleet waits in the dock.
		if (mData.back_after_buyScene && mData.shipListPlayer.size() == 10) {
			for (Rectangle s : mData.shipListPlayer)
				ships.add(new Rectangle(s));
		} else {
			for (Rectangle d : dock)
				ships.add(new Rectangle(d));
		}
		mData.back_after_buyScene = false;
		// The bonuses of an earlier game are gone; in classic mode the battle follows straight away.
		mData.StartInitialize();

		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);

		// Back
		arrButtons.add(new Button(res.textureBack[0], res.textureBack[1], res.sButton_0, null, 5, 520, 0, 0, 0, 0,
				new IButton() {
			@Override
			public void onTouthDown() {
			}

			@Override
			public void onTouthUp() {
				_timerPerehod = true;
				_back = true;
			}

			@Override
			public void onTouthMoved() {
			}
		}));

		// Auto
		arrButtons.add(new Button(res.textureAutoBtn[0], res.textureAutoBtn[1], res.sButton_0, null, 578, 120, 0, 0, 0, 0,
				new IButton() {
			@Override
			public void onTouthDown() {
			}

			@Override
			public void onTouthUp() {
				ships = Auto_arrangement(43);
				selected = -1;
			}

			@Override
			public void onTouthMoved() {
			}
		}));

		// Turn
		arrButtons.add(new Button(res.textureTurnButton[0], res.textureTurnButton[1], res.sButton_0, null, 808, 120, 0, 0, 0, 0,
				new IButton() {
			@Override
			public void onTouthDown() {
			}

			@Override
			public void onTouthUp() {
				Turn_ship();
			}

			@Override
			public void onTouthMoved() {
			}
		}));

		// Next: to the shop in advanced mode, to the battle in classic mode; only with the whole
		// fleet on the field.
		TextureRegion[] next = mData.classic ? res.texturePlayBuy : res.textureNextBtn;
		arrButtons.add(new Button(next[0], next[1], res.sButton_0, null, 808, 20, 0, 0, 0, 0,
				new IButton() {
			@Override
			public void onTouthDown() {
			}

			@Override
			public void onTouthUp() {
				if (All_on_field() && !_timerPerehod) {
					Save_fleet();
					_timerPerehod = true;
					_next = true;
				}
			}

			@Override
			public void onTouthMoved() {
			}
		}));

		for (Button b : arrButtons)
			inputMultiplexer.addProcessor(b);

		Gdx.input.setInputProcessor(inputMultiplexer);
		Gdx.input.setCatchBackKey(true);

		mg.actionResolver.setPositionAdvt(1);
	}

	/**
	 * A random fleet of ten ships on the field whose first column is at x0 (43 the player's, 559
	 * the computer's). Each ship keeps a free cell to every other one, diagonals included.
	 */
	public static ArrayList<Rectangle> Auto_arrangement(float x0) {
		ArrayList<Rectangle> fleet = new ArrayList<Rectangle>();
		int tries = 0;
		while (fleet.size() < 10) {
			// A dead end (rare) starts the fleet again.
			if (++tries > 1000) {
				fleet.clear();
				tries = 0;
			}
			int n = DECKS[fleet.size()];
			boolean horizontal = Math.random() < 0.5;
			int w = horizontal ? n : 1, h = horizontal ? 1 : n;
			Rectangle s = new Rectangle(x0 + 43 * (int) (Math.random() * (11 - w)), 29 + 43 * (int) (Math.random() * (11 - h)), 43 * w, 43 * h);
			if (Free_place(s, fleet, -1))
				fleet.add(s);
		}
		return fleet;
	}

	/**
	 * Whether ship s may stand where it is: no ship of the fleet but the one at index skip lies
	 * in s or in the ring of cells around s.
	 */
	static boolean Free_place(Rectangle s, ArrayList<Rectangle> fleet, int skip) {
		Rectangle around = new Rectangle(s.x - 43, s.y - 43, s.width + 86, s.height + 86);
		for (int i = 0; i < fleet.size(); i++)
			if (i != skip && around.overlaps(fleet.get(i)))
				return false;
		return true;
	}

	/**
	 * The ship's picture from its shape: decks = long side / 43, horizontal when wider than high.
	 */
	static TextureRegion Texture_ship(Resources res, Rectangle s) {
		int decks = (int) (Math.max(s.width, s.height) / 43);
		boolean horizontal = s.width > s.height;
		switch (decks) {
			case 2:
				return horizontal ? res.texture2gor : res.texture2ver;
			case 3:
				return horizontal ? res.texture3gor : res.texture3ver;
			case 4:
				return horizontal ? res.texture4gor : res.texture4ver;
			default:
				return res.texture1palubnii;
		}
	}

	private static boolean On_field(Rectangle s) {
		return s.x >= FIELD.x && s.y >= FIELD.y && s.x + s.width <= FIELD.x + FIELD.width && s.y + s.height <= FIELD.y + FIELD.height;
	}

	boolean All_on_field() {
		for (Rectangle s : ships)
			if (!On_field(s))
				return false;
		return true;
	}

	// The docked ships lie right of x 580, beyond the ring of any ship on the field.
	private boolean Free_on_field(Rectangle s, int skip) {
		return On_field(s) && Free_place(s, ships, skip);
	}

	void Turn_ship() {
		if (selected < 0 || !On_field(ships.get(selected)))
			return;
		Rectangle s = ships.get(selected);
		Rectangle turned = new Rectangle(s.x, s.y, s.height, s.width);
		if (Free_on_field(turned, selected))
			ships.set(selected, turned);
	}

	// The fleet as the shop and the battle read it
	private void Save_fleet() {
		mData.shipListPlayer.clear();
		mData.regions_ship_player.clear();
		mData.xTexturesShipPlayer.clear();
		mData.yTexturesShipPlayer.clear();
		for (Rectangle s : ships) {
			mData.shipListPlayer.add(new Rectangle(s));
			mData.regions_ship_player.add(Texture_ship(res, s));
			mData.xTexturesShipPlayer.add(s.x);
			mData.yTexturesShipPlayer.add(s.y);
		}
	}

	private float x_finger() {
		return MyGdxGame.WinWconst * (Gdx.input.getX() - MyGdxGame.svX) / MyGdxGame.svW;
	}

	private float y_finger() {
		return MyGdxGame.WinHconst - MyGdxGame.WinHconst * (Gdx.input.getY() - MyGdxGame.svY) / MyGdxGame.svH;
	}

	// The dragged ship follows the finger, snapped to the cells while it is over the field.
	private void Move_drag(float x, float y) {
		float sx = x - dx, sy = y - dy;
		if (FIELD.contains(x, y)) {
			sx = 43 + 43 * Math.round((sx - 43) / 43);
			sy = 29 + 43 * Math.round((sy - 29) / 43);
		}
		dragShip.setPosition(sx, sy);
	}

	@Override
	public void create() {
	}

	@Override
	public void update(float deltaTime) {
		if (_drag)
			Move_drag(x_finger(), y_finger());
		if (_timerStartScene)
			TimerStartScene += deltaTime;
		if (_timerPerehod)
			TimerPerehod += deltaTime;
	}

	@Override
	public void present(float deltaTime) {
		update(deltaTime);

		batch.setProjectionMatrix(mg.getCamera().combined);
		batch.begin();
		batch.draw(res.textureBumaga, 0, 0);
		batch.draw(tr_BS_FON, 0, 0);
		batch.draw(res.tABCD, 5, 27);

		for (Button b : arrButtons)
			b.present(batch, deltaTime);

		// The ship touched last stands on green cells.
		if (selected >= 0 && !_drag)
			Draw_cells(ships.get(selected), true);

		for (int i = 0; i < ships.size(); i++)
			if (!_drag || i != selected)
				batch.draw(Texture_ship(res, ships.get(i)), ships.get(i).x, ships.get(i).y);

		// Green where the dragged ship may land, red where it may not
		if (_drag) {
			if (FIELD.contains(dragShip.x + 21, dragShip.y + 21))
				Draw_cells(dragShip, Free_on_field(dragShip, selected));
			batch.draw(Texture_ship(res, dragShip), dragShip.x, dragShip.y);
		}

		if (_timerPerehod)
			Perehod();
		if (_timerStartScene)
			PerehodStart();
		batch.end();

		if (_timerPerehod && TimerPerehod > 0.55) {
			if (_back)
				mg.setScene(new ModeScene(mg));
			if (_next) {
				if (mData.classic)
					mg.setScene(new GameScene(mg));
				else
					mg.setScene(new BuyScene(mg));
			}
		}
	}

	private void Draw_cells(Rectangle s, boolean free) {
		for (float x = s.x; x < s.x + s.width; x += 43)
			for (float y = s.y; y < s.y + s.height; y += 43)
				if (FIELD.contains(x + 21, y + 21))
					batch.draw(free ? res.textureCell : res.textureCellfalse, x, y);
	}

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
		if (_timerStartScene && TimerStartScene > 0.8)
			_timerStartScene = false;
	}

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
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if (_timerPerehod)
			return false;
		float x = x_finger(), y = y_finger();
		for (int i = 0; i < ships.size(); i++)
			if (ships.get(i).contains(x, y)) {
				// A ship is taken: the buttons wait until it is put down.
				selected = i;
				_drag = true;
				dragShip = new Rectangle(ships.get(i));
				dx = x - dragShip.x;
				dy = y - dragShip.y;
			}
		// The touch ends here, so the buttons may leave the multiplexer that is dispatching it.
		if (_drag)
			for (Button b : arrButtons)
				inputMultiplexer.removeProcessor(b);
		return _drag;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if (!_drag)
			return false;
		_drag = false;
		Move_drag(x_finger(), y_finger());
		// Put down where it may stand; back to the dock when dropped off the field; otherwise it
		// stays where it was.
		if (Free_on_field(dragShip, selected))
			ships.set(selected, dragShip);
		else if (!FIELD.contains(dragShip.x + 21, dragShip.y + 21))
			ships.set(selected, new Rectangle(dock.get(selected)));
		for (Button b : arrButtons)
			inputMultiplexer.addProcessor(b);
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Input.Keys.BACK) {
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
	public boolean mouseMoved(int screenX, int screenY) {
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
	public void dispose() {
		batch.dispose();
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
	public void googleMessage(int code, String data) {
	}

	@Override
	public InputMultiplexer getMultiplexer() {
		return inputMultiplexer;
	}
}
