package com.jalnoza.battleship2;

import static org.junit.Assume.assumeTrue;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Base of every test that runs the game (Phone.start()). Keep this @Config in subclasses: the libGDX
 * native library can be loaded into one Robolectric sandbox only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.badlogic.gdx.backends.android", shadows = ShadowAndroidGL20.class)
public abstract class GameTest {

    @Before
    public void needsX86() {
        String arch = System.getProperty("os.arch");
        assumeTrue("libGDX 0.9.9 ships its desktop natives for x86 and x86-64 only, this is " + arch,
                arch.equals("amd64") || arch.equals("x86_64") || arch.equals("x86") || arch.equals("i386"));
    }
}
