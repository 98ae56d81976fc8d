/*
 * Game-service actions: sign in and out, quick game, invitations, messaging, achievements, mode,
 * and a signed-in check.
 */
package com.jalnoza.battleship2;

public interface IGoogle {
	public void signIn();
	public void sendMessage(String message);
	public void quickGame();
	public void unlockAchievement(String ID);
	public void showAchievements();
	public void invitePlayers();
	public void showInvitations();
	public void acceptInvitation();
	public void leaveGame();
	public void signOut();
	public void setMode(int mode);
	boolean isSignedIn();
}
