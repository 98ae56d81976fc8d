/*
 * Drives online play end to end between the phone's MainActivity and a second PluginOnline. Both
 * are built in start() on one loopback port, and the second copy's plug-in messages collect in
 * got. Each test moves the phone with taps, keys and frames and makes the other copy act (signIn,
 * quickGame, invitePlayers, sendMessage, leaveGame). It then checks the scene, the static Data
 * flags and got, the last through waitUntil. Private state is read by reflection through field,
 * and stop() signs both copies out after every test.
 */
package com.jalnoza.battleship2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.google.example.games.basegameutils.IPluginOnline;
import com.google.example.games.basegameutils.PluginOnline;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/**
 * Online play through the program: menu sign-in, lobby, invitations and the match start. The other
 * copy of the game is a second PluginOnline on the same loopback port, driven by the test.
 */
public class OnlineTest extends GameTest {
    private Phone phone;
    private PluginOnline other;
    private final List<String> got = new ArrayList<String>();

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; the socket is closed at once, so only its
        // number is kept, handed on through the system property.
        ServerSocket free = new ServerSocket(0);
        System.setProperty("battleship.online.port", "" + free.getLocalPort());
        free.close();
        // The name property is Boris while the phone starts and Anna before the other PluginOnline
        // is built; the invite test later waits for "6 Boris" among the other copy's messages.
        System.setProperty("battleship.online.name", "Boris");
        // Data's fields are static and outlive earlier tests, so the connect flag is cleared
        // before the phone starts.
        Data.isConnect = false;
        phone = Phone.start();
        System.setProperty("battleship.online.name", "Anna");
        // Each message becomes what, then a space and action unless action is empty: what 2 with
        // action "1" gives "2 1", and what 3 with "" gives "3".
        other = new PluginOnline(phone.activity(), 1, 1, new IPluginOnline() {
            @Override
            public void sendPluginMessage(int what, String action) {
                got.add(what + (action.isEmpty() ? "" : " " + action));
            }
        });
        // The start menu is tapped to reach MenuScene; after each scene switch a second of frames
        // passes before the next tap.
        phone.waitFor(StartMenuScene.class, 20);
        phone.waitSeconds(1);
        phone.tap(330, 120);
        phone.waitFor(MenuScene.class, 5);
        phone.waitSeconds(1);
    }

    @After
    public void stop() throws Exception {
        // The phone's own copy is reached through MainActivity's private mPluginOnline field.
        other.signOut();
        ((PluginOnline) field(phone.activity(), "mPluginOnline")).signOut();
    }

    /**
     * getDeclaredField looks only at o's own class, so a field that o inherits throws
     * NoSuchFieldException.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * The tests treat a true isState2_0 on the current scene's signButton as the sign-out face of
     * the button.
     */
    private boolean signOutShown() throws Exception {
        return (Boolean) field(field(phone.scene(), "signButton"), "isState2_0");
    }

    private void waitUntil(String otherGot) {
        // Polls one frame at a time for up to 300 frames, 5 s at 60 a second; the failure message
        // lists everything that arrived.
        for (int i = 0; i < 300 && !got.contains(otherGot); i++) phone.frames(1);
        assertTrue(got + " lacks " + otherGot, got.contains(otherGot));
    }

    /** Signs in on the menu, then Online and Classic; the other copy signs in too. */
    private void toLobby() {
        // The other copy signs in before the phone taps sign-in.
        other.signIn();
        phone.tap(720, 527);
        onlineClassic();
    }

    private void onlineClassic() {
        phone.tap(320, 135);
        phone.waitFor(ModeScene.class, 5);
        phone.waitSeconds(1);
        phone.tap(320, 120);
        phone.waitFor(Online_Mode_Scene.class, 5);
        phone.waitSeconds(1);
    }

    @Test
    public void menuSignsInAndOutAndShowsAchievementsOrTheSignInPopup() throws Exception {
        // Before sign-in the button opens the game's own Google popup, not an Android dialog; the
        // tap inside it signs in within three frames.
        phone.tap(935, 530);
        assertTrue(((Google_popup) field(phone.scene(), "google_popup")).isPopup);
        assertFalse(signOutShown());
        phone.waitSeconds(0.5f);
        phone.tap(560, 220);
        phone.frames(3);
        assertTrue(Data.isSigned);
        assertTrue(signOutShown());
        phone.tap(935, 530);
        // Once signed in, the same button opens an Android dialog reading "None yet".
        assertEquals("None yet", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        phone.tap(720, 527);
        assertFalse(Data.isSigned);
        assertFalse(signOutShown());
        // lifted outside, the button lets go: it looks released, and a touch begun elsewhere is no click
        phone.touchDown(720, 527);
        phone.touchUp(850, 300);
        assertFalse((Boolean) field(field(phone.scene(), "signButton"), "isState1_1"));
        // A touch begun off the button and lifted on it must not sign in either; a plain tap
        // afterwards still does.
        phone.touchDown(850, 300);
        phone.touchUp(720, 527);
        phone.frames(3);
        assertFalse(Data.isSigned);
        phone.tap(720, 527);
        assertTrue(Data.isSigned && signOutShown());
    }

    @Test
    public void onlineNeedsANetworkAndTheLobbySetsTheNicknameWaitsForAQuickGameAndLeavesOnBack() {
        other.signIn();
        phone.tap(720, 527);
        // With no active network the Online tap is refused: a second later the scene is still
        // MenuScene.
        phone.network(false);
        phone.tap(320, 135);
        phone.waitSeconds(1);
        assertTrue(phone.scene() instanceof MenuScene);
        phone.network(true);
        onlineClassic();

        // The nickname frame is centred on the 1024-wide game, so its left edge is (1024 − width)
        // / 2, and 40 more lands inside it; a 400-wide frame gives 352.
        float nameX = (1024 - phone.game().getResources().tNickname_frame.getRegionWidth()) / 2 + 40;
        phone.tap(nameX, 430);
        phone.typeText("Captain Nemo of Nautilus");
        // The 24-character name is kept to its first 11 characters, and an empty answer gives
        // "player".
        assertEquals("Captain Nem", Data.NICKNAME);
        phone.tap(nameX, 430);
        phone.typeText("");
        assertEquals("player", Data.NICKNAME);

        phone.tap(90, 205);
        assertTrue(Data.isConnect);
        // A second tap and Back cancel the search; a quick game from the other copy then finds
        // nobody, and the scene stays the lobby.
        phone.tap(90, 205);
        phone.key(KeyEvent.KEYCODE_BACK);
        phone.waitSeconds(1);
        assertFalse(Data.isConnect);
        assertTrue(phone.scene() instanceof Online_Mode_Scene);
        other.quickGame();
        phone.waitSeconds(0.5f);
        assertTrue(phone.scene() instanceof Online_Mode_Scene);
        phone.key(KeyEvent.KEYCODE_BACK);
        phone.waitFor(ModeScene.class, 2);
    }

    @Test
    public void quickGamePairsTheSameVariantOnlyAndTheOpponentLeavingSendsBackToTheLobby() {
        toLobby();
        // The other copy searches in mode 2 while the phone searches Classic: no pairing, the
        // phone stays connected in the lobby. Only after the other switches to mode 1 does the
        // arrangement scene open.
        other.setMode(2);
        other.quickGame();
        phone.tap(90, 205);
        phone.waitSeconds(1);
        assertTrue(phone.scene() instanceof Online_Mode_Scene && Data.isConnect);
        other.leaveGame();
        other.setMode(1);
        other.quickGame();
        phone.waitFor(ArrOfSh_P1_Scene.class, 3);
        assertTrue(phone.game().getData().classic);
        waitUntil("2 1");
        waitUntil("5 player");
        // After "NAnna" and "G11000" arrive, the phone shows Anna as the opponent and its
        // bluetooth data's next flag is set.
        other.sendMessage("NAnna");
        other.sendMessage("G11000");
        phone.waitSeconds(1);
        assertEquals("Anna", Data.OPPONENT_NAME);
        assertTrue(phone.game().getData_bluetooth().next);
        // The opponent leaving sends the phone back to the lobby with isConnect cleared.
        other.leaveGame();
        phone.waitFor(Online_Mode_Scene.class, 3);
        assertFalse(Data.isConnect);

        // a second match: the other leaves the battle while this side pauses; the pause is lifted
        phone.waitSeconds(1);
        phone.tap(90, 205);
        other.quickGame();
        phone.waitFor(ArrOfSh_P1_Scene.class, 3);
        phone.waitSeconds(1);
        // The two taps on the arrangement scene lead to WaitScene1; the other copy's two messages,
        // the second carrying BluetoothMatchTest.PEER_FLEET, then open the battle.
        phone.tap(680, 50);
        phone.tap(900, 50);
        phone.waitFor(WaitScene1.class, 3);
        other.sendMessage("G11000");
        other.sendMessage("G" + BluetoothMatchTest.PEER_FLEET);
        phone.waitFor(Game_bluetooth_P1_Scene.class, 10);
        phone.waitSeconds(1);
        // Back during battle sets the static isPopupPause, which the opponent's leaving must clear
        // again.
        phone.key(KeyEvent.KEYCODE_BACK);
        assertTrue(Game_bluetooth_P1_Scene.isPopupPause);
        other.leaveGame();
        phone.waitFor(Online_Mode_Scene.class, 3);
        assertFalse(Game_bluetooth_P1_Scene.isPopupPause);
    }

    @Test
    public void inviteIsAcceptedByTheOtherCopy() {
        toLobby();
        // The invite reaches the other copy as "6 Boris", the name the phone started with; its
        // accepting opens a Classic arrangement.
        phone.tap(405, 205);
        waitUntil("6 Boris");
        other.acceptInvitation();
        phone.waitFor(ArrOfSh_P1_Scene.class, 3);
        assertTrue(phone.game().getData().classic);
    }

    @Test
    public void invitationsShowsThePendingInvitationToAcceptAndCancelLiftsTheLobby() {
        toLobby();
        // With nothing pending the Invitations dialog reads "No invitations" while isConnect is
        // set, and Cancel clears it.
        phone.tap(715, 205);
        phone.frames(3);
        assertEquals("No invitations", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(Data.isConnect);
        phone.press("Cancel");
        assertFalse(Data.isConnect);
        other.setMode(2);
        other.invitePlayers();
        phone.frames(5);
        phone.tap(715, 205);
        // After the other copy invites in mode 2, the dialog names Anna; Accept opens the
        // non-classic arrangement, and here "2 0" is awaited where the Classic matches await "2
        // 1".
        assertEquals("Anna has invited you", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        phone.press("Accept");
        phone.waitFor(ArrOfSh_P2_Scene.class, 3);
        assertFalse(phone.game().getData().classic);
        waitUntil("2 0");
    }

    @Test
    public void invitationStripShowsAnywhereAndClosesOrAcceptsTheMatch() throws Exception {
        other.signIn();
        phone.tap(720, 527);
        other.invitePlayers();
        phone.waitSeconds(1);
        // The game-wide invitation strip opens on the menu without entering the lobby; the tap at
        // 875,30 closes it and leaves isConnect false.
        LabelInvitation strip = phone.game().mLabelInvitation;
        assertTrue((Boolean) field(strip, "isPopup"));
        phone.tap(875, 30);
        phone.waitSeconds(1);
        assertFalse((Boolean) field(strip, "isPopup"));
        assertFalse(Data.isConnect);
        assertTrue(phone.scene() instanceof MenuScene);
        phone.waitSeconds(1);
        other.leaveGame();
        other.invitePlayers();
        phone.waitSeconds(1);
        assertTrue((Boolean) field(strip, "isPopup"));
        // After a fresh invitation the tap at 650,30 accepts and opens ArrOfSh_P2_Scene.
        phone.tap(650, 30);
        phone.waitFor(ArrOfSh_P2_Scene.class, 3);
        waitUntil("2 0");
    }
}
