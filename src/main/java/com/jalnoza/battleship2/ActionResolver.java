/*
 * Declares the services the game asks of its host platform through one object: network state,
 * toasts and progress dialogs, message sending, ad display and placement, Bluetooth setup and
 * discovery, scene and language hand-off, opening a URL and restarting. Each implementation
 * decides how a request is carried out.
 */
package com.jalnoza.battleship2;

public interface ActionResolver {
	
	public boolean getNetworkState();
	
    public void showToast(String message);
    
    public void showProgressDialog(String message);

    public void removeProgressDialog();
    
    public void sendMsg(String message);
    
    public void setVisibleAdvt(boolean visible);
    
    public void setPositionAdvt(int position);
    
    public void initAdvt();
    
    public void getAdvt();
    
    public void clickHouseAdsEvent(String packageName);
    
    public void setScene(Scene scene);
    
    public void scanDevice();
    
    public void createBluetooth();
    
    public boolean isBluetooth();
    
    public void stopBluetooth();
    
    public void makeDiscoverable();
    
    public void setGlobal(IGlobalResolver game);
    
    public void setLanguage(String languageCode, String countryCode);
    
    public String getLanguage();
    
    public void openUrl(String appPageurl);
    
    public void restart();
}
