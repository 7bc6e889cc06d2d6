package torlaria.smartsudoku.utils;

import android.content.Context;

import torlaria.smartsudoku.sound.SoundManager;

/** 
 * play sound for these actions
 *
 */
public class Sd {
	/**
	 * Each call gets the shared SoundManager for con and plays sound 1.
	 */
	public static void clickSound(Context con) {
		//play click sound
		SoundManager.getInstance(con).playSound(1);
	}
	public static void clickEndSound(Context con) {
		//play dialog_end sound
		SoundManager.getInstance(con).playSound(4);
	}
}
