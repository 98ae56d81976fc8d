package com.jalnoza.battleship2;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.SharedLibraryLoader;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.microedition.khronos.opengles.GL10;

/**
 * The phone's part for tests and the start command: builds the real MainActivity under Robolectric
 * and stands in for the display (a 1024x600 surface), the GL thread (a frame each 1/60 s), the touch
 * screen, the keys and the network. When the game starts its own launcher activity, a new
 * MainActivity is built, as the phone would.
 */
public class Phone {
    public static final int W = 1024, H = 600;
    private static final long FRAME_NANOS = 1_000_000_000L / 60;
    private static boolean nativesLoaded;
    /** GL10 stand-in: "" from glGetString, nothing else. */
    static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
            (proxy, method, args) -> {
                Class<?> r = method.getReturnType();
                if (r == String.class) return "";
                if (r == boolean.class) return false;
                if (r == int.class) return 0;
                if (r == float.class) return 0f;
                return null;
            });

    private ActivityController<MainActivity> controller;
    private AndroidGraphics graphics;
    private long lastFrame, frameCount;
    private boolean finished;
    /** Intents the app started other than its own restart (URLs, store pages), oldest first. */
    public final List<Intent> intents = new ArrayList<>();
    /** Runs after every frame (the start command prints what changed there). */
    public Runnable afterFrame;
    /** Runs when the app finishes. */
    public Runnable onFinish;

    public static Phone start() {
        ManagerResources.pause = ManagerResources.resume = false; // as in a new process
        Phone phone = new Phone();
        phone.launch(null);
        return phone;
    }

    void launch(Intent intent) {
        if (!nativesLoaded) {
            GdxNativesLoader.disableNativesLoading = true;
            new SharedLibraryLoader().load("gdx");
            nativesLoaded = true;
        }
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        controller = intent == null ? Robolectric.buildActivity(MainActivity.class)
                : Robolectric.buildActivity(MainActivity.class, intent);
        controller.setup();
        graphics = (AndroidGraphics) Gdx.graphics;
        graphics.onSurfaceCreated(GL, null);
        graphics.onSurfaceChanged(GL, W, H);
        controller.windowFocusChanged(true);
        finished = false;
        frames(2);
    }

    public MainActivity activity() {
        return controller.get();
    }

    public MyGdxGame game() {
        return (MyGdxGame) activity().getApplicationListener();
    }

    public Scene scene() {
        return game().getScene();
    }

    /**
     * SpriteBatches of the running game not yet disposed (each holds one shader program): 3 while
     * a scene shows, the game's, the restore bar's and the scene's.
     */
    @SuppressWarnings("unchecked")
    public int batches() {
        try {
            Field f = ShaderProgram.class.getDeclaredField("shaders");
            f.setAccessible(true);
            Array<ShaderProgram> live = ((ObjectMap<Application, Array<ShaderProgram>>) f.get(null)).get(Gdx.app);
            return live == null ? 0 : live.size;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public boolean isFinished() {
        return finished;
    }

    /** Runs n frames of 1/60 s each, paced in real time. */
    public void frames(int n) {
        for (int i = 0; i < n && !finished; i++) {
            long wait = lastFrame + FRAME_NANOS - System.nanoTime();
            if (wait > 0) {
                try {
                    Thread.sleep(wait / 1_000_000, (int) (wait % 1_000_000));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            lastFrame = System.nanoTime();
            graphics.onDrawFrame(GL);
            frameCount++;
            // Robolectric's clock (libGDX's deltaTime) counts whole ms: 16, 17, 17, ... make 1/60 s a frame.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(frameCount * 1000 / 60 - (frameCount - 1) * 1000 / 60));
            afterFrame();
        }
    }

    private void afterFrame() {
        Intent next;
        Intent restart = null;
        while ((next = shadowOf(activity()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(MainActivity.class.getName()))
                restart = next;
            else
                intents.add(next);
        }
        if (afterFrame != null) afterFrame.run();
        if (restart != null) {
            close();
            if (afterFrame != null) afterFrame.run();
            launch(restart);
        } else if (activity().isFinishing()) {
            close();
            finished = true;
            if (afterFrame != null) afterFrame.run();
            if (onFinish != null) onFinish.run();
        }
    }

    /** The activity leaves the screen (pause and stop); frames go on meanwhile as the GL thread's would. */
    public void pause() {
        controller.windowFocusChanged(false);
        withGlThread(() -> controller.pause().stop());
    }

    /** The activity comes back (restart, start, resume) with a new GL surface, as the phone's, then a few frames. */
    public void resume() {
        controller.restart().resume();
        graphics.onSurfaceCreated(GL, null);
        graphics.onSurfaceChanged(GL, W, H);
        controller.windowFocusChanged(true);
        frames(2);
    }

    private void close() {
        withGlThread(() -> controller.pause().stop().destroy());
    }

    /** AndroidGraphics.pause() and destroy() wait for one more frame, which a phone's GL thread draws. */
    private void withGlThread(Runnable lifecycle) {
        AtomicBoolean done = new AtomicBoolean();
        AtomicReference<Throwable> error = new AtomicReference<>();
        Thread gl = new Thread(() -> {
            try {
                Field pause = AndroidGraphics.class.getDeclaredField("pause");
                Field destroy = AndroidGraphics.class.getDeclaredField("destroy");
                pause.setAccessible(true);
                destroy.setAccessible(true);
                while (!done.get()) {
                    if (pause.getBoolean(graphics) || destroy.getBoolean(graphics))
                        graphics.onDrawFrame(GL);
                    Thread.sleep(1);
                }
            } catch (Throwable t) {
                error.set(t);
                try { // the waiting lifecycle call goes on, so the test fails instead of hanging
                    Field f = AndroidGraphics.class.getDeclaredField("synch");
                    f.setAccessible(true);
                    Object synch = f.get(graphics);
                    synchronized (synch) {
                        synch.notifyAll();
                    }
                } catch (ReflectiveOperationException ignored) {
                }
            }
        }, "GLThread");
        gl.start();
        try {
            lifecycle.run();
        } finally {
            done.set(true);
            try {
                gl.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (error.get() != null) throw new RuntimeException("on the GL thread", error.get());
    }

    public void waitSeconds(float s) {
        frames(Math.round(s * 60));
    }

    /** Runs frames until a scene of class c shows; fails the test after maxSeconds. */
    public <T extends Scene> T waitFor(Class<T> c, float maxSeconds) {
        for (int i = 0; i < maxSeconds * 60 && scene().getClass() != c; i++)
            frames(1);
        if (scene().getClass() != c)
            fail("waited " + maxSeconds + " s for " + c.getSimpleName() + ", scene is " + scene().getClass().getSimpleName());
        return c.cast(scene());
    }

    /** A tap at game point (x, y), y up, as the scenes place their buttons. */
    public void tap(float x, float y) {
        touchDown(x, y);
        touchUp(x, y);
        frames(3);
    }

    public void touchDown(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
    }

    public void touchDragged(float x, float y) {
        touch(MotionEvent.ACTION_MOVE, x, y);
    }

    public void touchUp(float x, float y) {
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, H - y, 0);
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
        frames(1);
    }

    /** A key press (down and up) on the game view, e.g. KeyEvent.KEYCODE_BACK. */
    public void key(int androidKeyCode) {
        activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, androidKeyCode));
        frames(1);
        activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, androidKeyCode));
        frames(3);
    }

    /** Answers the open text prompt with text (its OK button). */
    public void typeText(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || !dialog.isShowing()) fail("no text prompt is open");
        findEditText(dialog.getWindow().getDecorView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frames(3);
    }

    /** Presses the button of the open Android dialog that reads text (Accept, Cancel, OK, ...). */
    public void press(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || !dialog.isShowing()) fail("no dialog is open");
        for (Button button : buttons(dialog))
            if (button.getText().toString().equals(text)) {
                button.performClick();
                frames(3);
                return;
            }
        fail("the dialog has no button " + text);
    }

    /** The buttons a dialog shows: positive, negative, neutral. */
    static List<Button> buttons(AlertDialog dialog) {
        List<Button> shown = new ArrayList<>();
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            Button button = dialog.getButton(which);
            if (button != null && button.getVisibility() == View.VISIBLE) shown.add(button);
        }
        return shown;
    }

    private static EditText findEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEditText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        return null;
    }

    /** Turns the phone's network connection on or off. */
    public void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) activity().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }
}
