/*
 * Holds shared ad state as static fields: fixed integer codes for house-ad results and for ad
 * commands, plus mutable flags and a package name that any class can read or overwrite.
 */
package com.jalnoza.battleship2;

public final class AdsData {

	//data house ads
	public final static int HOUSE_ADS_OK = 100;
	public final static int HOUSE_ADS_BAD_IMAGE = 101;
	public static boolean IS_HOUSE_ADS = false;
	public static boolean IS_BAD_IMAGE = false;
	public static String ADS_APP_PACKAGE = "";
	
	public final static int ADS_VISIBLE_OFF = 0;
	public final static int ADS_VISIBLE_ON = 1;
	public final static int ADS_INIT = 2;
	public final static int ADS_SET_POSITION_1 = 3;
	public final static int ADS_SET_POSITION_2 = 4;
	public final static int ADS_SET_POSITION_3 = 5;
	public final static int ADS_INTERSTITIAL_INIT = 6;
	public final static int ADS_INTERSTITIAL_GET = 7;
	public final static int ADS_INTERSTITIAL_SHOW = 8;
	
}
