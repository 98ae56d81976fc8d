package com.jalnoza.battleship2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jalnoza.pl_bluetooth.IPluginBluetooth;
import com.jalnoza.pl_bluetooth.PluginBluetooth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Rules of the Bluetooth link stand-in: two ends in one JVM, on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothLinkTest {

	/** Records what reaches the game, and answers a player number with a mode as BluetoothScene does. */
	class End implements IPluginBluetooth {
		final List<String> got = new ArrayList<String>();
		final PluginBluetooth link = new PluginBluetooth(Robolectric.buildActivity(Activity.class).create().get(), this);
		@Override
		public void setPluginValue(int value) {
			got.add("value " + value);
			if (value != 10) link.sendMsg("mode of " + value);
		}
		@Override
		public void sendPluginMessage(String str) {
			got.add(str);
		}
	}

	End server, client;

	@Before
	public void freePort() throws Exception {
		ServerSocket s = new ServerSocket(0);
		System.setProperty("battleship.bluetooth.port", "" + s.getLocalPort());
		s.close();
		server = new End();
		client = new End();
	}

	private void waitUntil(End end, int size) throws InterruptedException {
		for (int i = 0; i < 300 && end.got.size() < size; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void connect() throws InterruptedException {
		server.link.createBluetooth();
		client.link.createBluetooth();
		server.link.makeDiscoverable();
		client.link.scanDevice();
		waitUntil(server, 3);
		waitUntil(client, 3);
	}

	@Test
	public void playerNumbersComeFirstThenWholeMessagesInOrder() throws Exception {
		assertFalse(server.link.isBluetooth());
		connect();
		assertTrue(server.link.isBluetooth());
		assertEquals(Arrays.asList("value 10", "value 1", "mode of 2"), server.got);
		assertEquals(Arrays.asList("value 10", "value 2", "mode of 1"), client.got);

		StringBuilder ships = new StringBuilder("12000");
		for (int i = 0; i < 40; i++) ships.append(' ').append(43 * i);
		List<String> sent = Arrays.asList("11000", ships.toString(), "55000 120", "3000", "6000 86 115", "4 600 300", "5");
		for (String s : sent) client.link.sendMsg(s);
		server.link.sendMsg("17000");
		waitUntil(server, 3 + sent.size());
		waitUntil(client, 4);
		assertEquals(sent, server.got.subList(3, server.got.size()));
		assertEquals("17000", client.got.get(3));
	}

	@Test
	public void stopClosesBothWaysAndMayBeRepeated() throws Exception {
		server.link.stopBluetooth();
		connect();

		client.link.sendMsg("4 100 100");
		server.link.stopBluetooth();
		server.link.stopBluetooth();
		server.link.onPluginActivityResult(1, Activity.RESULT_OK, null);
		client.link.sendMsg("4 200 200");
		waitUntil(server, 4);
		assertFalse(server.link.isBluetooth());
		assertEquals("a stopped end hands nothing more to the game", 3, server.got.size());

		server.link.createBluetooth();
		server.link.makeDiscoverable();
		client.link.stopBluetooth();
		client.link.createBluetooth();
		client.link.scanDevice();
		waitUntil(server, 6);
		assertEquals(Arrays.asList("value 10", "value 1", "mode of 2"), server.got.subList(3, 6));
	}
}
