/*
 * Plays an actions file against one Phone. main runs the play test through JUnitCore and exits
 * with 0 only on success. play turns each line into a Phone call. report, installed as Phone's
 * afterFrame hook, compares the app's state after every frame with the values it last printed and
 * prints only what changed. The counters are indexes into lists that only grow, so each toast
 * count, dialog, intent and log line is reported once.
 */
package com.jalnoza.battleship2;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

/**
 * The start command's runner (./play ACTIONS_FILE): plays the phone's part for one copy of the game.
 * It reads the user's actions from the file named by the system property play.actions and prints what
 * the app shows as it happens: scene switches, toasts, dialogs, started URLs and intents, banner
 * changes, the plug-in stand-ins' log lines and the finish.
 */
public class PlayRunner extends GameTest {
    /**
     * Log lines with any other tag are not printed.
     */
    private static final List<String> TAGS = Arrays.asList("PluginBluetooth", "PluginOnline", "PluginAds", "FlurryAgent");

    private Phone phone;
    private MainActivity activity;
    /**
     * The last printed values: report prints a line only when the current value differs, then
     * stores it.
     */
    private String scene = "", banner = "none", popups = "";
    private int toasts, dialogs, intents, logs;
    private boolean restoring;

    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("play.actions", args[0]);
        Result result = new JUnitCore().run(PlayRunner.class);
        for (Failure f : result.getFailures()) System.out.println("error: " + f.getTrace());
        // An assumption failure is reported as missing natives for this machine's architecture
        // rather than as an error.
        if (result.getAssumptionFailureCount() > 0) System.out.println("not run: no libGDX 0.9.9 natives for " + System.getProperty("os.arch"));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        List<String> actions = Files.readAllLines(Paths.get(System.getProperty("play.actions")));
        phone = new Phone();
        // Both hooks are set before launch, because launch already runs two frames and those are
        // reported too.
        phone.afterFrame = this::report;
        phone.onFinish = () -> say("finish");
        phone.launch(null);
        for (String line : actions) {
            // The first word is the action and the rest one argument: "tap 330 120" gives "tap"
            // and "330 120", split again into xy. Blank lines and lines starting with # are
            // skipped.
            String[] a = line.trim().split("\\s+", 2);
            if (a[0].isEmpty() || a[0].startsWith("#")) continue;
            if (phone.isFinished()) break;
            say("> " + line.trim());
            String arg = a.length > 1 ? a[1] : "";
            String[] xy = arg.split("\\s+");
            switch (a[0]) {
                case "tap": phone.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1])); break;
                case "down": phone.touchDown(Float.parseFloat(xy[0]), Float.parseFloat(xy[1])); break;
                case "drag": phone.touchDragged(Float.parseFloat(xy[0]), Float.parseFloat(xy[1])); break;
                case "up": phone.touchUp(Float.parseFloat(xy[0]), Float.parseFloat(xy[1])); break;
                // "key back" reads KeyEvent.KEYCODE_BACK by reflection; an unknown key name throws
                // NoSuchFieldException and fails the run.
                case "key": phone.key(KeyEvent.class.getField("KEYCODE_" + arg.toUpperCase()).getInt(null)); break;
                case "type": phone.typeText(arg); break;
                case "press": phone.press(arg); break;
                case "wait": phone.waitSeconds(Float.parseFloat(arg)); break;
                // waitfor takes a simple scene class name and an optional limit, 30 s when none is
                // given.
                case "waitfor": waitFor(xy[0], xy.length > 1 ? Float.parseFloat(xy[1]) : 30); break;
                case "network": phone.network(arg.equals("on")); break;
                case "pause": phone.pause(); break;
                case "resume": phone.resume(); break;
                default: say("unknown action: " + line.trim());
            }
        }
        if (!phone.isFinished()) say("end of actions");
    }

    private void waitFor(String sceneName, float seconds) {
        // Compares with the scene name report last printed and stops early on finish; on timeout
        // it prints a line instead of failing, unlike Phone.waitFor.
        for (int i = 0; i < seconds * 60 && !phone.isFinished() && !scene.equals(sceneName); i++)
            phone.frames(1);
        if (!scene.equals(sceneName)) say("waitfor: no " + sceneName + " after " + seconds + " s");
    }

    private static void say(String s) {
        System.out.println(s);
        System.out.flush();
    }

    /** Prints what changed since the last frame. */
    private void report() {
        // A restart builds a new MainActivity; the banner is reset to "none", so the new
        // activity's banner state is printed even if it matches the old one.
        if (phone.activity() != activity) {
            activity = phone.activity();
            say("activity started: MainActivity, locale " + activity.getLanguage());
            banner = "none";
        }
        // The assignment inside the condition stores the new restore flag while choosing between
        // "running" and "done".
        if (ManagerResources.resume != restoring) say("restore bar: " + ((restoring = ManagerResources.resume) ? "running" : "done"));
        String name = phone.scene().getClass().getSimpleName();
        if (!name.equals(scene)) say("scene: " + (scene = name));
        // Only the latest toast's text is printed, even when the count rose by more than one in a
        // frame.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            say("toast: " + ShadowToast.getTextOfLatestToast());
        }
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (; dialogs < shown.size(); dialogs++) say("dialog: " + describe(shown.get(dialogs)));
        for (; intents < phone.intents.size(); intents++) {
            Intent i = phone.intents.get(intents);
            say("intent: " + i.getAction() + (i.getData() != null ? " " + i.getData() : "")
                    + (i.getComponent() != null ? " " + i.getComponent().getClassName() : ""));
        }
        List<ShadowLog.LogItem> items = ShadowLog.getLogs();
        for (; logs < items.size(); logs++)
            if (TAGS.contains(items.get(logs).tag)) say(items.get(logs).tag + ": " + items.get(logs).msg);
        String p = popups(phone.scene()) + popups(phone.game());
        // The scene's popups come first, then the game's; an empty result prints "popups: none".
        if (!p.equals(popups)) say("popups:" + ((popups = p).isEmpty() ? " none" : p));
        String b = bannerState(activity.getWindow().getDecorView());
        if (!b.equals(banner)) say("banner: " + (banner = b));
    }

    /** The game's own popups (drawn in the game, not Android dialogs) that owner holds open. */
    private static String popups(Object owner) {
        StringBuilder open = new StringBuilder();
        // Only fields declared on owner's own class are scanned. A field counts when its declared
        // type declares isPopup and it holds a non-null object with that flag true. Types without
        // the flag throw NoSuchFieldException and are passed over.
        for (Field f : owner.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || f.getType().isPrimitive()) continue;
            try {
                Field isPopup = f.getType().getDeclaredField("isPopup");
                f.setAccessible(true);
                isPopup.setAccessible(true);
                Object popup = f.get(owner);
                if (popup != null && isPopup.getBoolean(popup)) open.append(' ').append(f.getType().getSimpleName());
            } catch (NoSuchFieldException | IllegalAccessException ignored) {
            }
        }
        return open.toString();
    }

    private static String describe(Dialog d) {
        // An AlertDialog prints its title, message and each visible button in brackets, for
        // example buttons=[OK][Cancel]; any other dialog prints only its class name.
        if (!(d instanceof AlertDialog)) return d.getClass().getSimpleName();
        ShadowAlertDialog s = shadowOf((AlertDialog) d);
        StringBuilder text = new StringBuilder("title=\"" + s.getTitle() + "\" message=\"" + s.getMessage() + "\" buttons=");
        for (Button button : Phone.buttons((AlertDialog) d)) text.append("[").append(button.getText()).append("]");
        return text.toString();
    }

    /** "shown top centre", "hidden", ... from the AdView's visibility and its RelativeLayout rules. */
    static String bannerState(View v) {
        // The first AdView found depth-first decides the state: with only ALIGN_PARENT_BOTTOM set
        // it reads "shown bottom centre", and when not visible it reads "hidden".
        if (v instanceof AdView) {
            if (v.getVisibility() != View.VISIBLE) return "hidden";
            int[] rules = ((RelativeLayout.LayoutParams) v.getLayoutParams()).getRules();
            return "shown " + (rules[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0 ? "bottom" : "top") + " "
                    + (rules[RelativeLayout.ALIGN_PARENT_RIGHT] != 0 ? "right" : rules[RelativeLayout.ALIGN_PARENT_LEFT] != 0 ? "left" : "centre");
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String s = bannerState(((ViewGroup) v).getChildAt(i));
                // Any result other than "none", "hidden" included, ends the search at that child.
                if (!s.equals("none")) return s;
            }
        return "none";
    }
}
