/*
 * A full-screen scene shows an ad image that grows from 256×150 to 768×450, with a nine-second
 * countdown, and then returns to StartMenuScene (scene 1). Each frame, present calls update and
 * then draws. The opening leaf transition (LeafStart) runs first, and both the countdown and the
 * growth wait for it to finish. Once any exit path sets isLeafEnd, the closing leaf transition
 * (LeafEnd) covers the screen, and the scene change happens once timerLeaf reaches 0.3 s. The exit
 * paths are the exit button, a tap on the ad, the back key, the countdown reaching zero, and
 * AdsData.IS_BAD_IMAGE. Input goes to the two buttons first and then to the scene itself.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class HouseAdsScene extends Scene implements InputProcessor {
	/**
	 * The current drawn size of the ad and its start and end bounds.
	 */
	private float TEX_WIDTH = 0, TEX_HEIGHT = 0, TEX_WIDTH_START = 0, TEX_HEIGHT_START = 0, TEX_WIDTH_END = 0,
			TEX_HEIGHT_END = 0;
	/**
	 * The width grows 1100 units per second, so the 512-unit growth from 256 to 768 takes about
	 * 0.47 s.
	 */
	private final int SPEED = 1100;
	private float countTime;
	private boolean isLeafStart;
	private boolean isLeafEnd;
	/**
	 * Both leaf animations share this timer; LeafStart sets it back to 0 at the end so that
	 * LeafEnd counts from zero.
	 */
	private float timerLeaf;
	/**
	 * The scene id passed to setScene; every exit path sets it to 1.
	 */
	private int newScene;
	private MyGdxGame mg;
	private Resources res;
	private SpriteBatch batch;
	InputMultiplexer inputMultiplexer;
	private float RATIO;
	Number nCountdown;
	private ArrayList<Button> arrButtons;
	private Button button;

	public HouseAdsScene(MyGdxGame game) {
		super(game);
		countTime = 9;
		isLeafStart = true;
		isLeafEnd = false;
		timerLeaf = 0;
		newScene = 1;

		mg = game;
		res = mg.getResources();

		batch = new SpriteBatch();
		batch.setProjectionMatrix(mg.getCamera().combined);

		inputMultiplexer = new InputMultiplexer();

		// Equals 768/450 and 256/150, so computing the height from the width keeps the ad's
		// proportions at every step.
		RATIO = 1.7066667f;
		TEX_WIDTH_START = 256;
		TEX_HEIGHT_START = 150;
		TEX_WIDTH_END = 768;
		TEX_HEIGHT_END = 450;

		TEX_WIDTH = TEX_WIDTH_START;
		TEX_HEIGHT = TEX_HEIGHT_START;

		nCountdown = new Number(res.textureAtlasCifr);
		nCountdown.setNumber(9, 51, 527, 0.4f, Number.AnchorMode.CENTER);

		// The flag is cleared when this scene is entered, and then the ads resolver is asked to
		// show the house ad.
		AdsData.IS_HOUSE_ADS = false;
		mg.adsResolver.showHouseAds();

		arrButtons = new ArrayList<Button>();

		// A touch-up on the exit button starts the closing transition toward the start menu.
		button = new Button(res.tExitBtn[0], res.tExitBtn[1], res.sButton_0, null, 10, 495, 0, 0, 0, 0, new IButton() {

			@Override
			public void onTouthUp() {
				isLeafEnd = true;
				newScene = 1;
			}

			@Override
			public void onTouthMoved() {
			}

			@Override
			public void onTouthDown() {
			}
		});
		arrButtons.add(button);
		inputMultiplexer.addProcessor(button);

		// An untextured button at 512,300, given half the final ad width (384) twice and half its
		// height (225) twice. A touch-up reports the click with AdsData.ADS_APP_PACKAGE, opens the
		// app URL and leaves the same way the exit button does.
		button = new Button(null, null, null, null, 512, 300, TEX_WIDTH_END / 2, TEX_WIDTH_END / 2, TEX_HEIGHT_END / 2, TEX_HEIGHT_END / 2, new IButton() {

			@Override
			public void onTouthUp() {
				mg.actionResolver.clickHouseAdsEvent(AdsData.ADS_APP_PACKAGE);
				mg.adsResolver.openAppUrl();

				isLeafEnd = true;
				newScene = 1;
			}

			@Override
			public void onTouthMoved() {
			}

			@Override
			public void onTouthDown() {
			}
		});
		arrButtons.add(button);
		inputMultiplexer.addProcessor(button);

		// The scene is added last so the buttons see touches first; keyDown here handles only the
		// back key.
		inputMultiplexer.addProcessor(this);
		Gdx.input.setInputProcessor(inputMultiplexer);

		// With the back key caught, Android back presses reach keyDown instead of leaving the app.
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void update(float deltaTime) {
		// Nothing counts down or grows until the opening transition has finished.
		if (!isLeafStart) {

			if (countTime > 0) {
				countTime -= deltaTime;
				// Shows the seconds still left, rounded up: 8.3 s shows 9 and 0.2 s shows 1.
				nCountdown.setNumber((int) (countTime + 1), 51, 527, 0.4f, Number.AnchorMode.CENTER);
			}

			// The !isLeafEnd guard makes this forced exit happen once. The bad-image flag is
			// cleared here so it does not stay set.
			if (!isLeafEnd && (countTime <= 0 || AdsData.IS_BAD_IMAGE)) {
				AdsData.IS_BAD_IMAGE = false;
				countTime = 0;
				nCountdown.setNumber(0, 51, 527, 0.4f, Number.AnchorMode.CENTER);
				isLeafEnd = true;
				newScene = 1;
			}

			// Width grows by SPEED×deltaTime, about 17.6 units in a 0.016 s frame, and is clamped
			// to the exact end size on the last step.
			if (TEX_WIDTH + (SPEED * deltaTime) <= TEX_WIDTH_END) {
				TEX_WIDTH += (SPEED * deltaTime);
				TEX_HEIGHT = TEX_WIDTH / RATIO;
			} else {
				TEX_WIDTH = TEX_WIDTH_END;
				TEX_HEIGHT = TEX_HEIGHT_END;
			}
		}
	}

	@Override
	public void present(float deltaTime) {
		update(deltaTime);

		batch.begin();

		batch.draw(res.textureBumaga, 0, 0);

		batch.draw(res.tBlack_back, 0, 0, res.tBlack_back.getRegionWidth() / 2, res.tBlack_back.getRegionHeight() / 2,
				MyGdxGame.WinWconst, MyGdxGame.WinHconst, 1, 1, 0);

		// The ad is drawn only after it has loaded, stretched into the current box centred on
		// screen, and it is hidden as soon as the exit starts.
		if (res.houseAds != null && !isLeafEnd)
			batch.draw(res.houseAds, (MyGdxGame.WinWconst - TEX_WIDTH) / 2, (MyGdxGame.WinHconst - TEX_HEIGHT) / 2, TEX_WIDTH, TEX_HEIGHT, 0, 0,
					res.houseAds.getWidth(), res.houseAds.getHeight(), false, false);

		for (int i = 0; i < arrButtons.size(); i++) {
			arrButtons.get(i).present(batch, deltaTime);
		}

		nCountdown.present(batch, deltaTime);

		// The leaf frames are drawn last so they cover everything else.
		if (isLeafStart) {
			LeafStart(deltaTime);
		}
		if (isLeafEnd) {
			LeafEnd(deltaTime);
		}

		batch.end();
		// The scene changes after batch.end, since the change disposes this batch.
		if (isLeafEnd && timerLeaf >= 0.3)
			setScene(newScene);

	}

	private void LeafStart(float deltaTime) {
		// Frame 5 holds for 0.55 s, then frames 4, 3, 2 and 1 each last 0.0625 s. At 0.8 s no
		// frame is drawn, the flag ends and the timer resets.
		timerLeaf += deltaTime;

		if (timerLeaf >= 0 && timerLeaf < 0.55f) {
			batch.draw(res.texturePerehod_5, 0, 0);
		} else if (timerLeaf >= 0.55f && timerLeaf < 0.6125f) {
			batch.draw(res.texturePerehod_4, 0, 0);
		} else if (timerLeaf >= 0.6125f && timerLeaf < 0.675f) {
			batch.draw(res.texturePerehod_3, 0, 0);
			batch.draw(res.texturePerehod_3_1, 656, 0);
		} else if (timerLeaf >= 0.675f && timerLeaf < 0.7375f) {
			batch.draw(res.texturePerehod_2, 0, 0);
		} else if (timerLeaf >= 0.7375f && timerLeaf < 0.8f) {
			batch.draw(res.texturePerehod_1, 0, 0);
		} else if (timerLeaf >= 0.8f) {
			isLeafStart = false;
			timerLeaf = 0;
		}
	}

	private void LeafEnd(float deltaTime) {
		// The reverse order: frames 1 to 4 each last 0.0625 s, then frame 5 covers the screen from
		// 0.25 s until present changes scene at 0.3 s.
		timerLeaf += deltaTime;

		if (timerLeaf >= 0 && timerLeaf < 0.0625) {
			batch.draw(res.texturePerehod_1, 0, 0);
		} else if (timerLeaf >= 0.0625 && timerLeaf < 0.0625 * 2) {
			batch.draw(res.texturePerehod_2, 0, 0);
		} else if (timerLeaf >= 0.0625 * 2 && timerLeaf < 0.0625 * 3) {
			batch.draw(res.texturePerehod_3, 0, 0);
			batch.draw(res.texturePerehod_3_1, 656, 0);
		} else if (timerLeaf >= 0.0625 * 3 && timerLeaf < 0.0625 * 4) {
			batch.draw(res.texturePerehod_4, 0, 0);
		} else if (timerLeaf >= 0.0625 * 4 && timerLeaf < 0.3) {
			batch.draw(res.texturePerehod_5, 0, 0);
		} else if (timerLeaf >= 0.3) {
			batch.draw(res.texturePerehod_5, 0, 0);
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
		batch.dispose();
	}

	@Override
	public Scene setScene(int scene) {
		// Only id 1 is mapped, to StartMenuScene.
		Scene newScene = null;
		switch (scene) {
		case 1:
			newScene = new StartMenuScene(mg);
			break;

		}
		mg.setScene(newScene);
		return newScene;
	}

	@Override
	public void read(String data) {
	}

	@Override
	public void create() {
	}

	@Override
	public boolean keyDown(int keycode) {
		// The back key leaves the same way as the exit button. Returning false leaves the event
		// unconsumed.
		if (keycode == Keys.BACK) {
			isLeafEnd = true;
			newScene = 1;
		}

		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public InputMultiplexer getMultiplexer() {
		return inputMultiplexer;
	}

	@Override
	public void setItem(int item) {
	}

	@Override
	public void send(String data) {
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public void googleMessage(int code, String message) {
	}

}
