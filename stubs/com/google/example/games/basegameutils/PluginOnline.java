// Stand-in for the online games service plug-in (sign-in, real-time rooms, achievements). It is not
// the service: it only lets two copies of the game on this machine meet over a loopback socket.
// Port: system property battleship.online.port (default 47710). Account name shown in invitations:
// battleship.online.name (default "Player <pid>"). Achievements are kept in memory.
// It answers the game with the codes of GoogleData: 1 signed in, 2 start ("0" or "1"), 3 "G" message,
// 4 opponent left, 5 "N" message, 6 invitation, 7 room variant, 8 left room or attempt ended.
// Quick games pair only copies that asked for the same variant; an invitation carries the inviter's.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PluginOnline {
    private static final String TAG = "PluginOnline";
    private static final int IDLE = 0, QUICK = 1, INVITING = 2, ROOM = 3;
    private static PluginOnline last;       // the app's current copy; a restarted activity replaces it

    private final Activity activity;
    private final IPluginOnline callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private final int port = Integer.getInteger("battleship.online.port", 47710);
    private final String name = System.getProperty("battleship.online.name", "Player " + ProcessHandle.current().pid());
    private final Set<String> achievements = new LinkedHashSet<String>();

    private boolean signedIn = false;
    private int mode = 1;
    private int state = IDLE;
    private boolean alone = false;          // in a room that the opponent has left
    private int peerQuick = 0;              // variant of the other copy waiting for a quick game, 0: none
    private String inviter = null;          // pending invitation: inviter's name and room variant
    private int inviteVariant;
    private Thread linkThread;
    private ServerSocket server;
    private Socket link;
    private boolean linkServer;
    private DataOutputStream out;

    public PluginOnline(Activity activity, int minOpponents, int maxOpponents, IPluginOnline callback) {
        this.activity = activity;
        this.callback = callback;
        synchronized (PluginOnline.class) {
            if (last != null) last.signOut();
            last = this;
        }
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onPluginActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public synchronized void signIn() {
        Log.i(TAG, "signIn as " + name);
        signedIn = true;
        if (linkThread == null) {
            linkThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    runLink();
                }
            }, TAG);
            linkThread.setDaemon(true);
            linkThread.start();
        }
        report(1, "");
    }

    public synchronized void signOut() {
        Log.i(TAG, "signOut");
        if (state != IDLE) leaveGame();
        signedIn = false;
        linkThread = null;
        close(server);
        close(link);
    }

    public synchronized boolean isSignedIn() {
        return signedIn;
    }

    public synchronized void quickGame() {
        Log.i(TAG, "quickGame variant " + mode);
        if (peerQuick == mode) {
            join(peerQuick);
        } else {
            state = QUICK;
            send("QUICK " + mode);
        }
    }

    public synchronized void invitePlayers() {
        Log.i(TAG, "invitePlayers");
        if (out == null) {
            Log.i(TAG, "nobody to invite");
            report(8, "");
            return;
        }
        state = INVITING;
        send("INVITE " + mode + " " + name);
    }

    public void showInvitations() {
        final String from;
        synchronized (this) {
            from = inviter;
        }
        Log.i(TAG, "showInvitations: " + (from == null ? "none" : from));
        handler.post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder b = new AlertDialog.Builder(activity).setTitle("Invitations").setCancelable(false)
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                report(8, "");
                            }
                        });
                if (from == null) {
                    b.setMessage("No invitations");
                } else {
                    b.setMessage(from + " has invited you").setPositiveButton("Accept", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            acceptInvitation();
                        }
                    });
                }
                b.show();
            }
        });
    }

    public synchronized void acceptInvitation() {
        Log.i(TAG, "acceptInvitation from " + inviter);
        if (inviter == null) {
            report(8, "");
            return;
        }
        if (state == QUICK) send("CANCEL");
        join(inviteVariant);
    }

    public synchronized void setMode(int mode) {
        Log.i(TAG, "setMode " + mode);
        this.mode = mode;
    }

    public synchronized void leaveGame() {
        Log.i(TAG, "leaveGame" + (state == IDLE ? ": not in a room" : ""));
        if (state == IDLE) return;
        if (state != ROOM) send("CANCEL");
        else if (!alone) send("LEAVE");
        state = IDLE;
        alone = false;
        report(8, "");
    }

    public synchronized void unlockAchievement(String id) {
        if (!signedIn) return;
        if (achievements.add(id)) Log.i(TAG, "unlockAchievement " + id);
    }

    public void showAchievements() {
        final String list;
        synchronized (this) {
            list = achievements.isEmpty() ? "None yet" : String.join("\n", achievements);
        }
        Log.i(TAG, "showAchievements: " + list.replace('\n', ' '));
        handler.post(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity).setTitle("Achievements").setMessage(list).setPositiveButton("OK", null).show();
            }
        });
    }

    public synchronized void sendMessage(String msg) {
        if (state == ROOM && !alone) send(msg);
        else Log.i(TAG, "not in a room, dropped " + msg);
    }

    /** This copy joins the room of the other one: the room's variant first, then the start as player "1". */
    private void join(int variant) {
        send("JOIN");
        enterRoom();
        report(7, "" + variant);
        report(2, "1");
    }

    private void enterRoom() {
        state = ROOM;
        alone = false;
        peerQuick = 0;
        inviter = null;
    }

    /** A frame from the other copy; "G..." and "N..." are the game's messages, the rest the service's. */
    private synchronized void receive(String f) {
        if (f.startsWith("G") || f.startsWith("N")) {
            if (state == ROOM && !alone) report(f.startsWith("G") ? 3 : 5, f.substring(1));
            return;
        }
        String[] w = f.split(" ", 3);
        if (w[0].equals("QUICK")) {
            peerQuick = Integer.parseInt(w[1]);
            // Both asked at once for the same variant: the copy that connected to the other joins.
            if (state == QUICK && !linkServer && peerQuick == mode) join(peerQuick);
        } else if (w[0].equals("CANCEL")) {
            peerQuick = 0;
            inviter = null;
        } else if (w[0].equals("INVITE")) {
            inviteVariant = Integer.parseInt(w[1]);
            inviter = w[2];
            report(6, inviter);
        } else if (w[0].equals("JOIN")) {
            if (state == QUICK || state == INVITING) {
                enterRoom();
                report(2, "0");
            } else {
                send("LEAVE");
            }
        } else if (w[0].equals("LEAVE")) {
            opponentGone();
        }
    }

    private void opponentGone() {
        if (state == ROOM && !alone) {
            alone = true;
            report(4, "");
        }
    }

    private void report(final int what, final String action) {
        Log.i(TAG, "report " + what + (action.isEmpty() ? "" : " " + action));
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.sendPluginMessage(what, action);
            }
        });
    }

    private void send(final String frame) {
        Log.i(TAG, "send " + frame);
        final DataOutputStream o = out;
        if (o == null) return;
        writer.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    o.writeUTF(frame);
                    o.flush();
                } catch (IOException e) {
                    Log.i(TAG, "send failed: " + e.getMessage());
                }
            }
        });
    }

    /** While signed in: connect to the other copy on the port, or wait there for it to connect. */
    private void runLink() {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        while (true) {
            synchronized (this) {
                if (linkThread != Thread.currentThread()) return;
            }
            Socket s;
            boolean isServer = false;
            try {
                s = new Socket(loopback, port);
            } catch (IOException e) {
                try {
                    ServerSocket ss = new ServerSocket(port, 1, loopback);
                    synchronized (this) {
                        if (linkThread != Thread.currentThread()) {
                            ss.close();
                            return;
                        }
                        server = ss;
                    }
                    try {
                        s = ss.accept();
                    } finally {
                        ss.close();
                    }
                    isServer = true;
                } catch (IOException e2) {
                    sleep();
                    continue;
                }
            }
            try {
                DataInputStream in = new DataInputStream(s.getInputStream());
                synchronized (this) {
                    if (linkThread != Thread.currentThread()) {
                        s.close();
                        return;
                    }
                    Log.i(TAG, "linked with the other copy on port " + port);
                    link = s;
                    linkServer = isServer;
                    out = new DataOutputStream(s.getOutputStream());
                    if (state == QUICK) send("QUICK " + mode);
                }
                while (true) receive(in.readUTF());
            } catch (IOException e) {
                close(s);
                linkLost(s);
                sleep();
            }
        }
    }

    private synchronized void linkLost(Socket s) {
        if (link != s) return;
        Log.i(TAG, "link to the other copy lost");
        link = null;
        out = null;
        peerQuick = 0;
        inviter = null;
        if (state == INVITING) {
            state = IDLE;
            report(8, "");
        }
        opponentGone();
    }

    private static void sleep() {
        try {
            Thread.sleep(100 + (long) (Math.random() * 300));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void close(java.io.Closeable c) {
        try {
            if (c != null) c.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
