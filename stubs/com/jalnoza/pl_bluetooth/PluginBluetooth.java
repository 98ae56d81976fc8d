// Stand-in for the Bluetooth plug-in (the radio is a device this machine lacks): a link between two
// running copies of the game over a loopback socket. The port is the system property
// battleship.bluetooth.port (default 47741). "Show me" waits for the peer and becomes player 1,
// "Scan" connects to it and becomes player 2.
package com.jalnoza.pl_bluetooth;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class PluginBluetooth {
    private static final String TAG = "PluginBluetooth";
    /** Values the game reads in setItem: 10 shows the "Show me" button; 1 and 2 are the player numbers. */
    private static final int SHOW_ME = 10, SERVER_PLAYER = 1, CLIENT_PLAYER = 2;

    private final IPluginBluetooth callback;
    private final Handler mainThread;
    private boolean on = false;
    /** Counts stopBluetooth calls; what a stopped link still had on its way is dropped. */
    private int generation = 0;
    private ServerSocket server;
    private Socket socket;
    private DataOutputStream out;

    public PluginBluetooth(Activity activity, IPluginBluetooth callback) {
        this.callback = callback;
        mainThread = new Handler(activity.getMainLooper());
    }

    public synchronized boolean isBluetooth() {
        return on;
    }

    public synchronized void createBluetooth() {
        on = true;
        Log.i(TAG, "on");
        post(generation, SHOW_ME, null);
    }

    public synchronized void makeDiscoverable() {
        if (!on || server != null || socket != null)
            return;
        try {
            final ServerSocket s = new ServerSocket(port(), 1, InetAddress.getLoopbackAddress());
            server = s;
            Log.i(TAG, "waiting for the peer on port " + s.getLocalPort());
            start(new Runnable() {
                @Override
                public void run() {
                    try {
                        Socket peer = s.accept();
                        s.close();
                        link(peer, SERVER_PLAYER, s);
                    } catch (IOException e) {
                        Log.i(TAG, "stopped waiting: " + e.getMessage());
                    }
                }
            });
        } catch (IOException e) {
            Log.i(TAG, "cannot wait on port " + port() + ": " + e.getMessage());
        }
    }

    public synchronized void scanDevice() {
        if (!on || server != null || socket != null)
            return;
        start(new Runnable() {
            @Override
            public void run() {
                try {
                    link(new Socket(InetAddress.getLoopbackAddress(), port()), CLIENT_PLAYER, null);
                } catch (IOException e) {
                    Log.i(TAG, "no peer found on port " + port() + ": " + e.getMessage());
                }
            }
        });
    }

    /**
     * Each message is one writeUTF record, so the peer reads it whole and in order.
     */
    public synchronized void sendMsg(String message) {
        if (out == null) {
            Log.i(TAG, "not connected, dropped: " + message);
            return;
        }
        try {
            out.writeUTF(message);
            out.flush();
            Log.i(TAG, "send " + message);
        } catch (IOException e) {
            Log.i(TAG, "send failed: " + message);
        }
    }

    public synchronized void stopBluetooth() {
        if (!on && server == null && socket == null)
            return;
        on = false;
        generation++;
        close();
        Log.i(TAG, "off");
    }

    /** This stand-in issues no activity requests, so every result belongs to someone else. */
    public void onPluginActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static void start(Runnable link) {
        Thread thread = new Thread(link, TAG);
        thread.setDaemon(true);
        thread.start();
    }

    private static int port() {
        return Integer.getInteger("battleship.bluetooth.port", 47741);
    }

    /**
     * The player number is posted before the reader starts, so it reaches the game before any
     * message of the peer.
     */
    private void link(Socket peer, int player, ServerSocket from) throws IOException {
        final DataInputStream in;
        final int gen;
        synchronized (this) {
            if (!on || server != from || socket != null) {
                peer.close();
                return;
            }
            server = null;
            socket = peer;
            in = new DataInputStream(peer.getInputStream());
            out = new DataOutputStream(peer.getOutputStream());
            gen = generation;
            Log.i(TAG, "connected as player " + player);
            post(gen, player, null);
        }
        try {
            while (true) {
                String message = in.readUTF();
                Log.i(TAG, "receive " + message);
                post(gen, 0, message);
            }
        } catch (IOException e) {
            Log.i(TAG, "link closed");
            synchronized (this) {
                if (socket == peer)
                    close();
            }
        }
    }

    /** Hands a value or a message to the game on the main thread, unless the link was stopped since. */
    private void post(final int gen, final int value, final String message) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                synchronized (PluginBluetooth.this) {
                    if (gen != generation)
                        return;
                }
                if (message == null)
                    callback.setPluginValue(value);
                else
                    callback.sendPluginMessage(message);
            }
        });
    }

    private void close() {
        try {
            if (server != null)
                server.close();
            if (socket != null)
                socket.close();
        } catch (IOException e) {
            Log.i(TAG, "close: " + e.getMessage());
        }
        server = null;
        socket = null;
        out = null;
    }
}
