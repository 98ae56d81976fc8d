/*
 * Starts the game through Phone.start and changes Data's settings and counters through its own
 * setters and save methods. A second Data is then constructed; it reads the stored Preferences
 * back, and the test checks what survived. NICKNAME is static, so it is overwritten before the
 * reload to prove the value came from storage. The last test checks that reset_mode clears every
 * mode flag and that StartInitialize drops shop purchases while keeping the score and the placed
 * fleet.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import org.junit.Test;

import static org.junit.Assert.*;

/** Data's settings and statistics in the Preferences, and its resets. */
public class DataTest extends GameTest {

	@Test
	public void statisticsAndNicknameAreKeptAcrossARestart() {
		Data d = Phone.start().game().getData();
		// a new install: system language, sound and vibration on, easy, 100 coins to spend
		assertEquals(-1, Data.language);
		assertEquals(1, Data._sound);
		assertEquals(1, d._vibro);
		assertEquals(1, d.AI);
		assertEquals(100, d.score);
		assertEquals("player", Data.NICKNAME);

		d.saveNickname("Ivan");
		d.battles = 3; d.i_win = 2; d.winPC = 1; d.scorePC = 150;
		// The field is set first and then passed to setScore, which stores it; the reloaded Data
		// shows 245.
		d.score = 245; d.setScore(d.score);
		d.wins_bluetooth_classic = 30; d.wins_online_advanced = 7; d.save_for_achievements();
		Data.NICKNAME = "player";

		// sound, vibration, difficulty and language: SettingsTest, through the restart
		Data e = new Data(); // as MyGdxGame.create() after the restart
		assertEquals("Ivan", Data.NICKNAME);
		assertEquals(245, e.score);
		assertEquals(150, e.scorePC);
		assertEquals(3, e.battles);
		assertEquals(2, e.i_win);
		assertEquals(1, e.winPC);
		assertEquals(30, e.wins_bluetooth_classic);
		assertEquals(7, e.wins_online_advanced);
	}

	@Test
	public void theRatePopupIsAskedUntilAnswered() {
		Data d = Phone.start().game().getData();
		// A fresh install has neither answered the rate popup nor marked it for saving.
		assertFalse(d.getRate() || d._rateSave);
		// setRateSave only sets the flag in memory; after the reload getRate is true and _rateSave
		// starts false again.
		d.setRateSave();
		assertTrue(d._rateSave);
		Data e = new Data();
		assertTrue(e.getRate());
		assertFalse(e._rateSave);
	}

	@Test
	public void setBonusTurnsOneShopItemOnOrOffForGood() {
		Data d = Phone.start().game().getData();
		// The last call for each item wins: item 6 is switched off and then on, and the reload
		// sees its final state.
		d.setBonus(2, false);
		d.setBonus(6, false);
		d.setBonus(6, true);
		d.setBonus(9, false);
		assertFalse(d.plane_on);
		Data e = new Data();
		assertFalse(e.plane_on);
		assertTrue(e.bomber_on && e.radar_on && e.air_def_on && e.a_bomb_on && e.mine_on);
	}

	@Test
	public void resetsClearTheModeAndTheShopAgainstTheComputer() {
		Data d = Phone.start().game().getData();
		d.battle_online = true; d._onlineBattle = true;
		d.battle_bluetooth = true; d._bluetoothBattle = true;
		d.vs_android = true; d.player1_vs_player2 = true;
		d.reset_mode();
		assertFalse(d.vs_android || d.player1_vs_player2 || d.battle_bluetooth || d.battle_online
				|| d._bluetoothBattle || d._onlineBattle);

		// a fleet placed, then things bought in BuyScene
		d.shipListPlayer.add(new Rectangle(43, 29, 86, 43));
		d.score = 52;
		d.numberBomber = 2; d.numberRadar = 1; d.numberAirDef = 1;
		d.yFlightPathList.add(72f);
		d.yLineOfDefenseList.add(115f);
		d.minesListPlayer.add(new Rectangle(86, 29, 43, 43));
		// An empty TextureRegion is enough here, since only whether the list is empty is checked.
		d.regions_mines_player.add(new TextureRegion());
		d.StartInitialize();
		assertEquals(0, d.numberBomber + d.numberRadar + d.numberAirDef + d.numberA_Bomb);
		assertTrue(d.yFlightPathList.isEmpty() && d.yLineOfDefenseList.isEmpty()
				&& d.minesListPlayer.isEmpty() && d.regions_mines_player.isEmpty());
		assertEquals(52, d.score);
		assertEquals(1, d.shipListPlayer.size());
	}
}
