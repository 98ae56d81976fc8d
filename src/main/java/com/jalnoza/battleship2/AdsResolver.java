/*
 * Declares three house-ad hooks: fetch, show, and open the advertised app.
 */
package com.jalnoza.battleship2;

public interface AdsResolver {
	
	void showHouseAds();
	
	void getHouseAds();
	
	void openAppUrl();
}
