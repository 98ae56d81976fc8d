package com.jalnoza.battleship2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.example.games.basegameutils.IPluginOnline;
import com.google.example.games.basegameutils.PluginOnline;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** The online stand-in's rules the game rests on: codes, player numbers, message prefixes, leaving and 8. */
@RunWith(RobolectricTestRunner.class)
public class PluginOnlineTest {
    private final List<String> a = new ArrayList<String>(), b = new ArrayList<String>();
    private PluginOnline pa, pb;

    private PluginOnline copy(final List<String> got) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return new PluginOnline(activity, 1, 1, new IPluginOnline() {
            @Override
            public void sendPluginMessage(int what, String action) {
                got.add(what + (action.isEmpty() ? "" : " " + action));
            }
        });
    }

    /** Two signed-in copies on a free port of this machine, linked to each other. */
    private void twoCopies() throws Exception {
        System.setProperty("battleship.online.name", "Anna");
        pa = copy(a);
        System.setProperty("battleship.online.name", "Boris");
        pb = copy(b);
        pa.signIn();
        pb.signIn();
        settle();
        assertEquals("[1]", a.toString());
        assertEquals("[1]", b.toString());
        a.clear();
        b.clear();
    }

    @Before
    public void freePort() throws Exception {
        ServerSocket free = new ServerSocket(0);
        System.setProperty("battleship.online.port", "" + free.getLocalPort());
        free.close();
    }

    @After
    public void signOut() {
        for (PluginOnline p : new PluginOnline[]{pa, pb})
            if (p != null) p.signOut();
    }

    /** Runs the main looper until both copies have been quiet for a while. */
    private void settle() throws InterruptedException {
        for (int quiet = 0, n = -1; quiet < 30; quiet = (n == a.size() + b.size()) ? quiet + 1 : 0) {
            n = a.size() + b.size();
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void quickGameGivesTheJoinerTheVariantThenDifferentPlayerNumbersAndLeavingReports4And8() throws Exception {
        twoCopies();
        pa.setMode(2);
        pa.quickGame();
        settle();
        assertTrue(a.isEmpty() && b.isEmpty());
        pb.setMode(1);
        pb.quickGame();
        settle();
        assertEquals("[2 0]", a.toString());
        assertEquals("[7 2, 2 1]", b.toString());

        pa.sendMessage("G12000 1 2 3");
        pa.sendMessage("NAnna Maria");
        pa.sendMessage("G4 100 200");
        pb.sendMessage("G11000");
        settle();
        assertEquals("[2 0, 3 11000]", a.toString());
        assertEquals("[7 2, 2 1, 3 12000 1 2 3, 5 Anna Maria, 3 4 100 200]", b.toString());

        pb.leaveGame();
        settle();
        assertEquals("[2 0, 3 11000, 4]", a.toString());
        assertEquals("[7 2, 2 1, 3 12000 1 2 3, 5 Anna Maria, 3 4 100 200, 8]", b.toString());
        pa.sendMessage("G5");
        pa.leaveGame();
        pa.leaveGame();
        settle();
        assertEquals("[2 0, 3 11000, 4, 8]", a.toString());
        assertEquals(6, b.size());
    }

    @Test
    public void quickGameAskedByBothAtOnceStillGivesOnePlayer0AndOnePlayer1() throws Exception {
        twoCopies();
        pa.quickGame();
        pb.quickGame();
        settle();
        List<String> starts = new ArrayList<String>(a);
        starts.addAll(b);
        starts.removeIf(s -> !s.startsWith("2 "));
        java.util.Collections.sort(starts);
        assertEquals("[2 0, 2 1]", starts.toString());
    }

    @Test
    public void invitationIsShownWithTheInvitersNameAndAcceptingStartsTheMatch() throws Exception {
        twoCopies();
        pb.acceptInvitation();
        settle();
        assertEquals("[8]", b.toString());
        pa.setMode(1);
        pa.invitePlayers();
        settle();
        assertEquals("[8, 6 Anna]", b.toString());
        pb.setMode(2);
        pb.acceptInvitation();
        settle();
        assertEquals("[2 0]", a.toString());
        assertEquals("[8, 6 Anna, 7 1, 2 1]", b.toString());
    }

    @Test
    public void cancelledAttemptsReport8AndWithdrawTheInvitation() throws Exception {
        twoCopies();
        pa.quickGame();
        pa.leaveGame();
        settle();
        pb.quickGame();
        settle();
        assertEquals("[8]", a.toString());
        assertTrue(b.isEmpty());
        pb.leaveGame();
        pa.invitePlayers();
        pa.leaveGame();
        settle();
        pb.acceptInvitation();
        settle();
        assertEquals("[8, 8]", a.toString());
        assertEquals("[8, 6 Anna, 8]", b.toString());
        pb.signOut();
        pa.invitePlayers();
        settle();
        assertEquals("[8, 8, 8]", a.toString());
    }

    @Test
    public void invitationsInboxWithNoInvitationReports8WhenClosed() throws Exception {
        pb = copy(b);
        pb.showInvitations();
        settle();
        assertEquals("No invitations", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals("[8]", b.toString());
    }

    @Test
    public void achievementsAreRecordedOnlyWhileSignedInAndShown() throws Exception {
        pa = copy(a);
        pa.unlockAchievement("early");
        pa.signIn();
        pa.unlockAchievement("CgkI17il4I0dEAIQBw");
        pa.unlockAchievement("CgkI17il4I0dEAIQBw");
        pa.showAchievements();
        settle();
        assertEquals("CgkI17il4I0dEAIQBw", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
