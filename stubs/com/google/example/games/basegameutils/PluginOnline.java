// Stand-in for the online games service plug-in (sign-in, rooms, achievements are not rebuilt). TODO issue 6.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

public class PluginOnline {
    public PluginOnline(Activity activity, int minOpponents, int maxOpponents, IPluginOnline callback) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onPluginActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void signIn() {
    }

    public void signOut() {
    }

    public boolean isSignedIn() {
        return false;
    }

    public void quickGame() {
    }

    public void invitePlayers() {
    }

    public void showInvitations() {
    }

    public void acceptInvitation() {
    }

    public void setMode(int mode) {
    }

    public void leaveGame() {
    }

    public void unlockAchievement(String id) {
    }

    public void showAchievements() {
    }

    public void sendMessage(String msg) {
    }
}
