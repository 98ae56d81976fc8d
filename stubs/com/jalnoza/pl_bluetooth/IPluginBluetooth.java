// Stand-in for the Bluetooth plug-in's callback interface (the real plug-in is not served).
package com.jalnoza.pl_bluetooth;

public interface IPluginBluetooth {
    void setPluginValue(int value);

    void sendPluginMessage(String str);
}
