// Stand-in for the Bluetooth plug-in (the radio is a device this machine lacks). TODO issue 5: loopback link.
package com.jalnoza.pl_bluetooth;

import android.app.Activity;
import android.content.Intent;

public class PluginBluetooth {
    public PluginBluetooth(Activity activity, IPluginBluetooth callback) {
    }

    public boolean isBluetooth() {
        return false;
    }

    public void createBluetooth() {
    }

    public void makeDiscoverable() {
    }

    public void sendMsg(String message) {
    }

    public void scanDevice() {
    }

    public void stopBluetooth() {
    }

    public void onPluginActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
