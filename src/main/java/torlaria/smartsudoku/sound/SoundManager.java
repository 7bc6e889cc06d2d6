package torlaria.smartsudoku.sound;

import android.content.Context;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.util.SparseIntArray;

import torlaria.smartsudoku.sudokugame.R;
import torlaria.smartsudoku.utils.Constants;

/**
 * One shared sound player per process. Sound 1 is the click and sound 4 the end-of-game sound;
 * they play only while sound is on, which starts from the stored OPT_SOUND_ON preference.
 */
public class SoundManager {
	private static SoundManager instance;
	private static boolean soundEn;

	private final SoundPool soundPool;
	/**
	 * Sound number to the id SoundPool gave its loaded resource.
	 */
	private final SparseIntArray soundIds = new SparseIntArray();

	private SoundManager(Context context) {
		soundPool = new SoundPool.Builder().setMaxStreams(2).build();
		soundIds.put(1, soundPool.load(context, R.raw.click, 1));
		soundIds.put(4, soundPool.load(context, R.raw.linebreak, 1));
		soundEn = PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(Constants.OPT_SOUND_ON, false);
	}

	public static synchronized SoundManager getInstance(Context context) {
		if (instance == null) {
			instance = new SoundManager(context.getApplicationContext());
		}
		return instance;
	}

	public static void updateSoundEn(boolean enabled) {
		soundEn = enabled;
	}

	public void playSound(int sound) {
		if (soundEn) {
			soundPool.play(soundIds.get(sound), 1f, 1f, 1, 0, 1f);
		}
	}
}
