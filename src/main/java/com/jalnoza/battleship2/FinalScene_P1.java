/*
 * Results screen shown to player one after a match. It displays the battle count and each side's
 * win tally, and outside classic mode a table of points awarded and totals, laid out differently
 * for Bluetooth and online play. The constructor reads the win flags in Data_bluetooth to set the
 * award. present draws every frame and plays an opening wipe. A touch, the BACK key, or a leave or
 * quit message starts a closing wipe, and present switches scene once that wipe has run for 0.55
 * s. Messages arrive through read for Bluetooth and googleMessage for online play.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

public class FinalScene_P1 extends Scene implements InputProcessor {
	float TimerStartScene;
	boolean _timerStartScene = true;
	/**
	 * True while the closing wipe runs; TimerPerehod counts its time and present switches scene
	 * after 0.55 s.
	 */
	boolean _timerPerehod = false;
	float TimerPerehod = 0;
	/**
	 * When set, the closing wipe leads to ArrOfSh_P1_Scene.
	 */
	boolean _back = false;
	/**
	 * Horizontal offset for the points table: 90 when the Bluetooth layout also shows tallies on
	 * the left, otherwise 270.
	 */
	private int DELTA_X = 90;
	private MyGdxGame mg;
	private Resources res;
	private Data mData;
	private Data_bluetooth mData_bluetooth;
	SpriteBatch batch;
	private Label textMyName, textOpponentName, textMyName_2, textOpponentName_2;
	Number mNumberBattles;
	Number mNumberYou;
	Number mNumberOpponent;
	InputMultiplexer inputMultiplexer;
	Number mNumberPlus_P1, mNumberPlus_P2, mNumberTotal_P1, mNumberTotal_P2;
	// scoreP1 - скільки очков получить P1
	// scoreP2 - скільки очков получить P2
	private int scoreP1, scoreP2;


	public FinalScene_P1(final MyGdxGame game) {
		super(game);
		mg = game;
		res = mg.getResources();
		mData = mg.getData();
		mData_bluetooth = mg.getData_bluetooth();
		mData._next = false;
		batch = new SpriteBatch();
		// Replaced by inputMultiplexer at the end of the constructor.
		Gdx.input.setInputProcessor(this);
		if (mData._bluetoothBattle) {
			DELTA_X = 90;
		} else {
			DELTA_X = 270;
		}
		
		Label.LabelStyle labelStyle = new Label.LabelStyle(mg.getFont(1), new Color(0.004f, 0.0275f, 0.619f,1f));
		
		textMyName = new Label("", labelStyle);
		textMyName.setPosition(30,390);
		textMyName.setAlignment(Align.left, Align.center);
		// Online layout: the name and win tally appear as text, where Bluetooth uses digit sprites
		// instead.
		textMyName.setText(Data.NICKNAME + " : " + mData_bluetooth.winnerP1);
		
		textOpponentName = new Label("", labelStyle);
		textOpponentName.setPosition(30,335);
		textOpponentName.setAlignment(Align.left, Align.center);
		textOpponentName.setText(Data.OPPONENT_NAME + " : " + mData_bluetooth.winnerP2);
		
		textMyName_2 = new Label("", labelStyle);
		textMyName_2.setPosition(345,188);
		textMyName_2.setAlignment(Align.right, Align.center);
		textMyName_2.setText(Data.NICKNAME);
				
		textOpponentName_2 = new Label("", labelStyle);
		textOpponentName_2.setPosition(345,103);
		textOpponentName_2.setAlignment(Align.right, Align.center);
		textOpponentName_2.setText(Data.OPPONENT_NAME);
		
		mNumberBattles = new Number(res.textureAtlasCifr);
		mNumberYou = new Number(res.textureAtlasCifr);
		mNumberOpponent = new Number(res.textureAtlasCifr);
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		mData._next = false;
		mNumberPlus_P1 = new Number(res.textureAtlasCifr);
		mNumberPlus_P2 = new Number(res.textureAtlasCifr);
		mNumberTotal_P1 = new Number(res.textureAtlasCifr);
		mNumberTotal_P2 = new Number(res.textureAtlasCifr);
		
		// Winner gets 80 and loser 50. If both flags are equal, neither branch runs and both
		// awards stay 0.
		if (mData_bluetooth._winP1 && !mData_bluetooth._winP2) {
			scoreP1 = 80;
			scoreP2 = 50;
		}
		if (!mData_bluetooth._winP1 && mData_bluetooth._winP2) {
			scoreP2 = 80;
			scoreP1 = 50;
		}
		
		mNumberPlus_P1.setNumber(scoreP1, DELTA_X + 132, 165, 0.45f, Number.AnchorMode.CENTER);
		mNumberPlus_P2.setNumber(scoreP2, DELTA_X + 132, 80, 0.45f, Number.AnchorMode.CENTER);
		// Player one's total shows score_p1 unchanged, while player two's total adds scoreP2.
		mNumberTotal_P1.setNumber(mData_bluetooth.score_p1, DELTA_X + 285, 165, 0.45f, Number.AnchorMode.CENTER);
		mNumberTotal_P2.setNumber(mData_bluetooth.score_p2 + scoreP2, DELTA_X + 285, 80, 0.45f, Number.AnchorMode.CENTER);
		
		mNumberBattles.setNumber(mData_bluetooth.battlesP1vsP2, 190, 423, 0.45f, Number.AnchorMode.LEFT);
		mNumberYou.setNumber(mData_bluetooth.winnerP1, 100, 366, 0.45f, Number.AnchorMode.LEFT);
		mNumberOpponent.setNumber(mData_bluetooth.winnerP2, 190, 307, 0.45f, Number.AnchorMode.LEFT);
		Gdx.input.setInputProcessor(inputMultiplexer);
		mg.actionResolver.setPositionAdvt(2);
	}

	@Override
	public void update(float deltaTime) {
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
		// Winner artwork is full-screen in classic mode; otherwise a smaller picture is placed at
		// (621,15).
		if (mData_bluetooth._winP1 && !mData_bluetooth._winP2) {
			if (mData.classic) {
				batch.draw(res.textureWinner, 0, 0);
			} else {
				batch.draw(res.tBG_Winner, 621, 15);
			}
			batch.draw(res.tWinnerText, 420, 390);
		}
		if (!mData_bluetooth._winP1 && mData_bluetooth._winP2) {
			if (mData.classic) {
				batch.draw(res.textureGameOver, 0, 0);
			} else {
				batch.draw(res.tBG_GameOver, 0, 0);
			}
			batch.draw(res.tGameOverText, 330, 390);
		}
		batch.draw(res.textureBattles, 10, 420);
		mNumberBattles.present(batch, deltaTime);
		// Bluetooth layout: tallies use digit sprites, and the table labels player one via the
		// textureYou image.
		if (mData._bluetoothBattle) {
			batch.draw(res.textureYou, 10, 360);
			batch.draw(res.tPoints_statistic, res.textureYou.getRegionWidth() - 10, 368);
			batch.draw(res.textureOpponent, 10, 300);
			batch.draw(res.tPoints_statistic, res.textureOpponent.getRegionWidth() - 13, 308);
			mNumberYou.present(batch, deltaTime);
			mNumberOpponent.present(batch, deltaTime);
			
			if (!mData.classic) {
				batch.draw(res.tTable_1, DELTA_X + 10, 60);
				batch.draw(res.textureYou, 95, 160);
				batch.draw(res.textureOpponent, 10, 70);
				batch.draw(res.texturePlus, DELTA_X + 113, 245);
				batch.draw(res.textureBaks_low, DELTA_X + 133, 245);
				batch.draw(res.textureTotal, DELTA_X + 233, 245);
				mNumberPlus_P1.present(batch, deltaTime);
				mNumberPlus_P2.present(batch, deltaTime);
				mNumberTotal_P1.present(batch, deltaTime);
				mNumberTotal_P2.present(batch, deltaTime);
			}
		}
		// Online layout: tallies are drawn as labels with the stored nicknames.
		if (mData._onlineBattle) {
			textMyName.draw(batch, 1);
			textOpponentName.draw(batch, 1);
			
			if (!mData.classic) {
				batch.draw(res.tTable_1, DELTA_X + 10, 60);
				textMyName_2.draw(batch, 1);
				textOpponentName_2.draw(batch, 1);
				batch.draw(res.texturePlus, DELTA_X + 113, 245);
				batch.draw(res.textureBaks_low, DELTA_X + 133, 245);
				batch.draw(res.textureTotal, DELTA_X + 233, 245);
				mNumberPlus_P1.present(batch, deltaTime);
				mNumberPlus_P2.present(batch, deltaTime);
				mNumberTotal_P1.present(batch, deltaTime);
				mNumberTotal_P2.present(batch, deltaTime);
			}
		}
		// The wipes are drawn last, inside the same batch, so they cover the whole screen.
		if (_timerPerehod)
			Perehod();
		if (_timerStartScene)
			PerehodStart();
		batch.end();
		
		// Checked after batch.end so the new scene is created outside drawing. With 0.55 s elapsed
		// the screen is fully covered by frame 5.
		if (_timerPerehod && TimerPerehod > 0.55) {
			if (_back)
				mg.setScene(new ArrOfSh_P1_Scene(mg));
			if (mData._back_in_menu) {
				if (mData._onlineBattle) {
					mg.setScene(new Online_Mode_Scene(mg));
				} else {
					mg.setScene(new MenuScene(mg));
				}
			}
		}
	}

	/**
	 * Opening wipe: frame 5 covers the screen for 0.55 s, then frames 4 to 1 show for about 0.0625
	 * s each. After 0.8 s the flag clears and it is never drawn again.
	 */
	private void PerehodStart() {
		if (_timerStartScene && TimerStartScene > 0 && TimerStartScene < 0.55)
			batch.draw(res.texturePerehod_5, 0, 0);
		if (_timerStartScene && TimerStartScene > 0.55
				&& TimerStartScene < 0.6125)
			batch.draw(res.texturePerehod_4, 0, 0);
		if (_timerStartScene && TimerStartScene > 0.6125
				&& TimerStartScene < 0.675) {
			batch.draw(res.texturePerehod_3, 0, 0);
			batch.draw(res.texturePerehod_3_1, 656, 0);
		}
		if (_timerStartScene && TimerStartScene > 0.675
				&& TimerStartScene < 0.7375)
			batch.draw(res.texturePerehod_2, 0, 0);
		if (_timerStartScene && TimerStartScene > 0.7375
				&& TimerStartScene < 0.8)
			batch.draw(res.texturePerehod_1, 0, 0);
		if (_timerStartScene && TimerStartScene > 0.8) {
			_timerStartScene = false;
		}
	}

	/**
	 * Closing wipe: frames 1 to 4 show for 0.0625 s each, then frame 5 is held from 0.25 to 0.6 s,
	 * covering the switch at 0.55 s.
	 */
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
	public boolean touchDown(int x, int y, int pointer, int button) {

		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {

		// Any touch release returns to ArrOfSh_P1_Scene through the closing wipe.
		_back = true;
		_timerPerehod = true;
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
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

	/**
	 * Code 5 sends this side back to the menu; 11000 sets the next flag. Other codes are ignored.
	 * Text that is not a number makes parseInt throw.
	 */
	@Override
	public void read(String data) {
		int cod = Integer.parseInt(data);
		switch (cod) {
		case 5:
			mData._back_in_menu = true;
			_timerPerehod = true;
			break;
		case 11000:
			mData_bluetooth.next = true;
			break;
		default:
			break;
		}
	}

	@Override
	public void setItem(int num) {

	}

	@Override
	public void send(String msg) {
		if (mData._bluetoothBattle) {
			mg.actionResolver.sendMsg(msg);
		}
	}

	public void sendGoogle(String msg) {
		if (mData._onlineBattle) {
			// The "G" prefix is added to every online message sent from here.
			mg.googleResolver.sendMessage("G" + msg);
		}
	}

	@Override
	public void googleMessage(int code, String message) {
		switch (code) {
		case GoogleData.RC_GAME:
			int cod = Integer.parseInt(message);
			switch (cod) {
			// The opponent quit, so this side leaves the online game too before returning to the
			// menu.
			case 5:
				mg.googleResolver.leaveGame();
				mData._back_in_menu = true;
				_timerPerehod = true;
				break;
			case 11000:
				mData_bluetooth.next = true;
				break;
			default:
				break;
			}
			break;
		case GoogleData.RC_LEAVE:
			mg.googleResolver.leaveGame();
			mData._back_in_menu = true;
			_timerPerehod = true;
			break;
		// Replaces the static opponent name; the labels already built keep their old text.
		case GoogleData.RC_NAME: // with who
			Data.OPPONENT_NAME = message;
			break;
		case GoogleData.RC_LEFT_ROOM: // exit room
			mData._back_in_menu = true;
			_timerPerehod = true;
			break;
		default:
			break;
		}
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public void create()
	{
		
	}

	@Override
	public InputMultiplexer getMultiplexer() {
		return inputMultiplexer;
	}

}
