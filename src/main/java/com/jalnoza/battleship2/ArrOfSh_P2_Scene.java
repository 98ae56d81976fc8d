package com.jalnoza.battleship2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Ship placement of player 2, in the hot-seat game and on the player 2 device of a Bluetooth or
 * online match. It works as player 1's placement: player 2 places on the left field (43,29) too,
 * and the battle scenes move the fleet to the right field. Only the fleet lists, the label and the
 * scenes before and after differ.
 */
public class ArrOfSh_P2_Scene extends ArrOfSh_P1_Scene {

	public ArrOfSh_P2_Scene(MyGdxGame game) {
		super(game);
	}

	@Override
	void Take_fleet() {
		if (network) {
			if (!mData.back_after_buyScene) mData_bluetooth.Initialize_P2();
			shipList = mData_bluetooth.shipListPlayer2;
			aroundList = mData_bluetooth.aroundListPlayer2;
			xTexturesList = mData_bluetooth.xTexturesShipPlayer2;
			yTexturesList = mData_bluetooth.yTexturesShipPlayer2;
			regionsList = mData_bluetooth.regions_ship_player2;
		} else {
			if (!mData.back_after_buyScene) {
				// Leftovers of the last round would otherwise carry over; the score stays.
				mData_P1vsP2.numberPlane_2 = 0;
				mData_P1vsP2.numberBomber_2 = 0;
				mData_P1vsP2.numberAirDef_2 = 0;
				mData_P1vsP2.numberMine_2 = 0;
				mData_P1vsP2.numberRadar_2 = 0;
				mData_P1vsP2.minesListPlayer2.clear();
				mData_P1vsP2.yFlightPathList_P2.clear();
				Data_P1vsP2.yLineOfDefenseList_P2.clear();
			}
			shipList = mData_P1vsP2.shipListPlayer2;
			aroundList = mData_P1vsP2.aroundListPlayer2;
			xTexturesList = mData_P1vsP2.xTexturesShipPlayer2;
			yTexturesList = mData_P1vsP2.yTexturesShipPlayer2;
			regionsList = mData_P1vsP2.regions_ship_player2;
		}
	}

	@Override
	TextureRegion Label() {
		return res.textureP2;
	}

	@Override
	void Back_scene() {
		// one step back: player 1's shop, its purchases undone, or in classic player 1's
		// placement as it was
		if (mData.classic) {
			mData.back_after_buyScene = true;
			mg.setScene(new ArrOfSh_P1_Scene(mg));
		}
		else {
			mData_P1vsP2.ResetBuy_1();
			mg.setScene(new Buy_Player_1_Scene(mg));
		}
	}

	@Override
	void Next_scene() {
		if (!network) {
			// classic has no shop
			if (mData.classic) mg.setScene(new Game_Player1vsPlayer2_Scene(mg));
			else mg.setScene(new Buy_Player_2_Scene(mg));
		}
		else if (!mData.classic) mg.setScene(new Buy_P2_bluetooth_Scene(mg));
		else {
			// classic has no shop: this side is ready, as the shop's Play tells it
			send("11000");
			sendGoogle("11000");
			mg.setScene(new WaitScene2(mg));
		}
	}
}
