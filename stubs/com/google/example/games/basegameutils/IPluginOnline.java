// Stand-in for the online (games service) plug-in's callback interface (the real plug-in is not served).
package com.google.example.games.basegameutils;

public interface IPluginOnline {
    void sendPluginMessage(int what, String action);
}
