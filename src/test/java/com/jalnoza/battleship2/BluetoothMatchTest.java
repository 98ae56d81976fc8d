package com.jalnoza.battleship2;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.pl_bluetooth.IPluginBluetooth;
import com.jalnoza.pl_bluetooth.PluginBluetooth;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Bluetooth match: the game on one end of the link, the other copy's messages played by
 * a second link end in the test (two games cannot share one JVM's statics). Whole matches between
 * two copies run with ./play.
 */
public class BluetoothMatchTest extends GameTest {

	/** The peer's ten ships on the left field: x, y, width, height. */
	static final String PEER_FLEET = "12000 43 301 43 258 43 215 387 43 172 301 29 29 115 115 201 201 201 287 287 287"
			+ " 172 129 129 86 86 86 43 43 43 43 43 43 43 43 43 43 43 43 43 43";

	Phone phone;
	PluginBluetooth peer;
	int peerPlayer;
	final List<String> peerGot = new ArrayList<String>();

	@After
	public void closeLinks() {
		if (peer != null) peer.stopBluetooth();
		if (phone != null) phone.activity().stopBluetooth();
	}

	/** Start menu, Play, Bluetooth, Classic or Advanced: the Bluetooth screen, and the peer's link end. */
	void toBluetoothScene(boolean classic) throws Exception {
		if (phone == null) {
			for (String port : new String[] {"battleship.bluetooth.port", "battleship.online.port"}) {
				ServerSocket s = new ServerSocket(0);
				System.setProperty(port, "" + s.getLocalPort());
				s.close();
			}
			phone = Phone.start();
			peer = new PluginBluetooth(phone.activity(), new IPluginBluetooth() {
				@Override
				public void setPluginValue(int value) {
					if (value != 10) peerPlayer = value;
				}
				@Override
				public void sendPluginMessage(String str) {
					peerGot.add(str);
				}
			});
			phone.waitFor(StartMenuScene.class, 30);
			phone.waitSeconds(1);
			phone.tap(310, 100);
		}
		phone.waitFor(MenuScene.class, 3);
		phone.waitSeconds(1);
		phone.tap(300, 200);
		phone.waitFor(ModeScene.class, 3);
		phone.waitSeconds(1);
		phone.tap(300, classic ? 100 : 210);
		phone.waitFor(BluetoothScene.class, 3);
		phone.waitSeconds(1.2f);
		peerGot.clear();
		peerPlayer = 0;
	}

	/** The game shows itself (Show me) or scans; the peer does the other, then answers with its mode. */
	void connect(boolean showItself, String peerMode) {
		peer.createBluetooth();
		if (showItself) {
			phone.tap(400, 160);
			peer.scanDevice();
		} else {
			peer.makeDiscoverable();
			phone.tap(420, 260);
		}
		until(() -> peerPlayer != 0 && !peerGot.isEmpty(), 5);
		peer.sendMsg(peerMode);
	}

	void until(BooleanSupplier done, float seconds) {
		for (int i = 0; i < seconds * 60 && !done.getAsBoolean(); i++)
			phone.frames(1);
		assertTrue("waited " + seconds + " s; the peer got " + peerGot, done.getAsBoolean());
	}

	boolean peerGotStarting(String prefix) {
		for (String s : peerGot)
			if (s.startsWith(prefix)) return true;
		return false;
	}

	/** Connected as player 1, Auto, Next (and Play in the shop), the peer's fleet: the battle. */
	Game_bluetooth_P1_Scene toBattle(boolean classic) throws Exception {
		toBluetoothScene(classic);
		connect(true, classic ? "1" : "0");
		phone.waitFor(ArrOfSh_P1_Scene.class, 3);
		phone.waitSeconds(1);
		phone.tap(680, 50);
		phone.tap(900, 50);
		if (!classic) {
			phone.waitFor(Buy_P1_bluetooth_Scene.class, 3);
			phone.waitSeconds(1);
			buyPlaneAndBomber();
			phone.tap(900, 50);
		}
		phone.waitFor(WaitScene1.class, 3);
		phone.waitSeconds(2);
		assertTrue("waits for the other side", phone.scene() instanceof WaitScene1);
		for (String s : classic ? Arrays.asList("11000", PEER_FLEET)
				: Arrays.asList("11000", PEER_FLEET, "55000 90", "3000 287", "5000 330", "6000 86 72"))
			peer.sendMsg(s);
		return phone.waitFor(Game_bluetooth_P1_Scene.class, 10);
	}

	/** Drags a plane onto the row at 244 and a bomber onto the field. */
	void buyPlaneAndBomber() {
		phone.touchDown(880, 420);
		phone.touchDragged(500, 300);
		phone.touchDragged(290, 250);
		phone.touchUp(290, 250);
		phone.touchDown(610, 405);
		phone.touchDragged(450, 330);
		phone.touchDragged(300, 300);
		phone.touchUp(300, 300);
	}

	@Test
	public void sameModeGoesToPlayer1AndPlayer2PlacementOtherModeBack() throws Exception {
		toBluetoothScene(true);
		connect(true, "1");
		assertEquals("the side that shows itself is player 1", 2, peerPlayer);
		assertEquals(Arrays.asList("1"), peerGot);
		phone.waitFor(ArrOfSh_P1_Scene.class, 3);
		phone.waitSeconds(1);

		phone.key(KeyEvent.KEYCODE_BACK);
		phone.waitFor(MenuScene.class, 3);
		assertEquals(Arrays.asList("1", "5"), peerGot);
		peer.stopBluetooth();

		toBluetoothScene(true);
		connect(false, "1");
		assertEquals("the side that scans is player 2", 1, peerPlayer);
		phone.waitFor(ArrOfSh_P2_Scene.class, 3);
		phone.waitSeconds(1);
		phone.key(KeyEvent.KEYCODE_BACK);
		phone.waitFor(MenuScene.class, 3);
		peer.stopBluetooth();

		toBluetoothScene(false);
		connect(false, "1");
		assertEquals(Arrays.asList("0"), peerGot);
		phone.waitFor(ModeScene.class, 3);
		assertEquals(Language.MODE_ERROR, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void advancedPlacementShopWaitAndExchangeOfFleetsScoresPathsDefenceAndMines() throws Exception {
		toBattle(false);
		Data_bluetooth data = phone.game().getData_bluetooth();

		assertEquals(Arrays.asList("0", "11000", data.ShipsStr, "55000 " + data.score_p1, "3000 244", "5000", "6000"), peerGot);
		assertEquals(80, data.score_p1);
		assertEquals(41, data.ShipsStr.split(" ").length);
		HotSeatTest.assertFleet(data.shipListPlayer1, 43);

		// the peer's fleet stands on the right field, its purchases are player 2's
		HotSeatTest.assertFleet(data.shipListPlayer2, 559);
		assertEquals("" + new Rectangle(559, 29, 172, 43), "" + data.shipListPlayer2.get(0));
		assertEquals(90, data.score_p2);
		assertEquals(Arrays.asList(287), data.yFlightPathList_P2);
		assertEquals(Arrays.asList(330), Data_bluetooth.yLineOfDefenseList_P2);
		assertEquals("" + Arrays.asList(new Rectangle(602, 72, 43, 43)), "" + data.minesListPlayer2);
	}

	@Test
	public void shotsBonusesAndPauseCrossAndThePeerLeaving() throws Exception {
		toBattle(false);
		Data_bluetooth data = phone.game().getData_bluetooth();
		phone.waitSeconds(1);

		// player 1's bomber: panel, bomber row, the zone on the right field; the strike goes to the peer
		phone.tap(190, 540);
		phone.waitSeconds(0.5f);
		phone.tap(200, 560);
		phone.waitSeconds(0.5f);
		phone.tap(620, 390);
		until(() -> peerGotStarting("14000 559 330 "), 10);
		assertEquals(0, data.numberBomber_1);

		// the strike missed: the peer's turn; its shot sinks a one-deck ship of player 1, its plane flies player 2's path
		until(() -> Game_bluetooth_P1_Scene.shoot_left, 20);
		Rectangle one = null;
		for (Rectangle s : data.shipListPlayer1)
			if (s.width == 43 && s.height == 43) one = s;
		peer.sendMsg("4 " + (int) (one.x + 20) + " " + (int) (one.y + 20));
		phone.waitSeconds(2);
		assertEquals(1, killed(phone.scene(), "number_ships_killed_left"));
		peer.sendMsg("15000");
		phone.waitSeconds(0.5f);
		assertTrue(data.yFlightPathList_P2.isEmpty());

		// BACK pauses both, the peer's resume resumes, the peer leaving sends this side to the menu
		phone.key(KeyEvent.KEYCODE_BACK);
		assertTrue(Game_bluetooth_P1_Scene.isPopupPause);
		assertEquals("17000", peerGot.get(peerGot.size() - 1));
		peer.sendMsg("16000");
		phone.waitSeconds(0.5f);
		assertFalse(Game_bluetooth_P1_Scene.isPopupPause);
		peer.sendMsg("5");
		phone.waitFor(MenuScene.class, 3);
	}

	@Test
	public void player1sBomberStrikesPlayer2WhosePanelSendsItsPlane() throws Exception {
		toBluetoothScene(false);
		connect(false, "0");
		phone.waitFor(ArrOfSh_P2_Scene.class, 3);
		phone.waitSeconds(1);
		phone.tap(680, 50);
		phone.tap(900, 50);
		phone.waitFor(Buy_P2_bluetooth_Scene.class, 3);
		phone.waitSeconds(1);
		buyPlaneAndBomber();
		phone.tap(900, 50);
		phone.waitFor(WaitScene2.class, 3);
		for (String s : Arrays.asList("11000", PEER_FLEET, "55000 90", "3000", "5000", "6000"))
			peer.sendMsg(s);
		Scene game = phone.waitFor(Game_bluetooth_P2_Scene.class, 10);
		Data_bluetooth data = phone.game().getData_bluetooth();
		phone.waitSeconds(1);

		// player 1's bomber: all five bombs on a one-deck ship of player 2 (its fleet stands on the right field)
		Rectangle one = null;
		for (Rectangle s : data.shipListPlayer2)
			if (s.width == 43 && s.height == 43) one = s;
		String cell = " " + (int) one.x + " " + (int) one.y;
		peer.sendMsg("14000 " + (int) one.x + " " + (int) one.y + cell + cell + cell + cell + cell);
		until(() -> killed(game, "number_ships_killed_right") == 1, 15);

		// player 1 misses: player 2's turn; its panel sends the plane on its path
		String miss = null;
		for (int c = 0; c < 10 && miss == null; c++)
			for (int r = 0; r < 10 && miss == null; r++) {
				// neither a ship nor the ring the sunk one-deck ship has marked
				boolean empty = !new Rectangle(one.x - 43, one.y - 43, 129, 129).contains(559 + 43 * c + 21, 29 + 43 * r + 21);
				for (Rectangle s : data.shipListPlayer2)
					empty &= !s.contains(559 + 43 * c + 21, 29 + 43 * r + 21);
				if (empty) miss = "4 " + (559 + 43 * c + 21) + " " + (29 + 43 * r + 21);
			}
		until(() -> Game_bluetooth_P2_Scene.shoot_right, 10);
		peer.sendMsg(miss);
		until(() -> Game_bluetooth_P2_Scene.shoot_left, 5);
		phone.tap(830, 540);
		phone.waitSeconds(0.5f);
		phone.tap(840, 460);
		until(() -> peerGot.contains("15000"), 3);
		assertTrue(data.yFlightPathList_P2.isEmpty());
		assertEquals("the scenes left released their batches", 3, phone.batches());
	}

	static int killed(Scene game, String field) {
		try {
			java.lang.reflect.Field f = game.getClass().getDeclaredField(field);
			f.setAccessible(true);
			return f.getInt(game);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void theWinnerSeesTheResultCountsTheWinUnlocksAndPlaysAgain() throws Exception {
		toBattle(true);
		Data mData = phone.game().getData();
		mData.wins_bluetooth_classic = 29;
		phone.activity().signIn();
		phone.waitSeconds(1);

		// every deck of the peer's fleet, from the right field: each hit keeps the turn
		String[] t = PEER_FLEET.split(" ");
		for (int i = 1; i <= 10; i++)
			for (int d = 0; d < Integer.parseInt(t[20 + i]) / 43; d++) {
				until(() -> Game_bluetooth_P1_Scene.shoot_right, 5);
				phone.tap(Integer.parseInt(t[i]) + 516 + 43 * d + 21, Integer.parseInt(t[10 + i]) + 21);
			}
		phone.waitFor(FinalScene_P1.class, 10);
		Data_bluetooth data = phone.game().getData_bluetooth();
		assertEquals(1, data.winnerP1);
		assertEquals(30, mData.wins_bluetooth_classic);
		boolean unlocked = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PluginOnline"))
			unlocked |= item.msg.equals("unlockAchievement CgkI17il4I0dEAIQBQ");
		assertTrue(unlocked);

		// the peer is ready first; a tap starts the next round
		peer.sendMsg("11000");
		phone.waitSeconds(1);
		phone.tap(500, 300);
		phone.waitFor(ArrOfSh_P1_Scene.class, 3);
		assertTrue(data.next);
		assertEquals("the scenes left released their batches", 3, phone.batches());
	}
}
