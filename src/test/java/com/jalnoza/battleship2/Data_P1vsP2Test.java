package com.jalnoza.battleship2;

import com.badlogic.gdx.math.Rectangle;

import org.junit.Test;

import static org.junit.Assert.*;

/** The hot-seat shops' Reset/Back and the start of a new two-player session. */
public class Data_P1vsP2Test {

	/** Buys one of each item for a player as the Buy_Player scenes do, after their snapshot. */
	private static void buy(Data_P1vsP2 d, boolean p1) {
		if (p1) {
			d.score_p1_temp = d.score_p1;
			d.score_p1 -= 10 + 10 + 15 + 8 + 2;
			d.numberPlane_1++; d.numberBomber_1++; d.numberRadar_1++; d.numberAirDef_1++; d.numberMine_1++;
			d.yFlightPathList_P1.add(72f);
			Data_P1vsP2.yLineOfDefenseList_P1.add(115f);
			d.minesListPlayer1.add(new Rectangle(43, 29, 43, 43));
		} else {
			d.score_p2_temp = d.score_p2;
			d.score_p2 -= 10;
			d.numberBomber_2++;
			d.yFlightPathList_P2.add(158f);
			Data_P1vsP2.yLineOfDefenseList_P2.add(201f);
			d.minesListPlayer2.add(new Rectangle(86, 29, 43, 43));
		}
	}

	@Test
	public void resetBuyUndoesOnlyThatPlayersPurchases() {
		Data_P1vsP2 d = new Data_P1vsP2();
		d.reset_p1_vs_p2();
		d.shipListPlayer1.add(new Rectangle(43, 29, 172, 43));
		d.shipListPlayer2.add(new Rectangle(43, 29, 43, 43));
		buy(d, true);
		buy(d, false);

		d.score_p1 = 75; // the BACK key writes 75 before ResetBuy_1 runs
		d.ResetBuy_1();
		assertEquals(100, d.score_p1);
		assertEquals(0, d.numberPlane_1 + d.numberBomber_1 + d.numberRadar_1 + d.numberAirDef_1 + d.numberMine_1);
		assertTrue(d.yFlightPathList_P1.isEmpty() && d.minesListPlayer1.isEmpty() && Data_P1vsP2.yLineOfDefenseList_P1.isEmpty());
		assertEquals(1, d.shipListPlayer1.size());
		// player 2 keeps what he bought
		assertEquals(90, d.score_p2);
		assertEquals(1, d.numberBomber_2);
		assertEquals(1, Data_P1vsP2.yLineOfDefenseList_P2.size());

		d.ResetBuy_2();
		assertEquals(100, d.score_p2);
		assertEquals(0, d.numberBomber_2);
		assertTrue(d.yFlightPathList_P2.isEmpty() && d.minesListPlayer2.isEmpty() && Data_P1vsP2.yLineOfDefenseList_P2.isEmpty());
		assertEquals(1, d.shipListPlayer2.size());
	}

	@Test
	public void resetP1vsP2StartsANewSessionAndKeepsTheChosenItems() {
		Data_P1vsP2 d = new Data_P1vsP2();
		d.reset_p1_vs_p2();
		d.shipListPlayer1.add(new Rectangle(43, 29, 43, 43));
		d.aroundListPlayer2.add(new Rectangle(0, -14, 129, 129));
		buy(d, true);
		buy(d, false);
		// a finished round: P2 won, scores carried over
		d._winP2 = true; d.winnerP2 = 1; d.battlesP1vsP2 = 1;
		d.score_p1 = 140; d.score_p2 = 170;
		d.back_in_buyP1_scene = true;
		d.bomber_on = false;

		d.reset_p1_vs_p2();
		d.reset_p1_vs_p2(); // the menu and the mode scene both call it
		assertFalse(d._winP1 || d._winP2 || d.back_in_buyP1_scene);
		assertEquals(0, d.winnerP1 + d.winnerP2 + d.battlesP1vsP2);
		assertEquals(100, d.score_p1);
		assertEquals(100, d.score_p2);
		assertEquals(0, d.numberPlane_1 + d.numberBomber_2 + d.numberMine_1);
		assertTrue(d.shipListPlayer1.isEmpty() && d.aroundListPlayer2.isEmpty() && d.yFlightPathList_P1.isEmpty()
				&& d.minesListPlayer2.isEmpty() && Data_P1vsP2.yLineOfDefenseList_P1.isEmpty());
		assertFalse(d.bomber_on);

		// the new session's shop refunds to the start score
		d.score_p1 -= 10;
		d.ResetBuy_1();
		assertEquals(100, d.score_p1);
	}
}
