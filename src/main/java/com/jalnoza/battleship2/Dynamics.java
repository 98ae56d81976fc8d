/*
 * Fixed strings for the package identifier, a log tag and two store-page addresses built from it.
 */
package com.jalnoza.battleship2;

/**
 * Package and market constants.
 */
public final class Dynamics {
    public static final String TAG = "com.jalnoza.battleship2";
    public static final String RATE_IT_URL =
            "market://details?id=com.jalnoza.battleship2";
    public static final String ABOUT_URL =
            "market://search?q=pub:\"Example Studio\"";
    public static final String PACKAGE_NAME =
            "com.jalnoza.battleship2";
}
