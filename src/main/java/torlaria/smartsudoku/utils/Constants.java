/*
 * Shared constants: four int difficulty levels plus String names for records, a series of latest
 * records, sound, hints, first run, language choice and saved data. Most string values spell the
 * constant's own name.
 */
package torlaria.smartsudoku.utils;

public class Constants {
	
	/**
	 * Difficulty levels run from 2 to 5 in steps of one. No level 1 is defined here.
	 */
	public static final int SIMPLE = 2;
	public static final int EASY = 3;
	public static final int INTERMEDIATE = 4;
	
	public static final int EXPERT = 5;

	
	/**
	 * Seven record names, one per difficulty. They use a different scale of words from the four
	 * int levels above.
	 */
	public static final String VERYEASY_RECORD = "VERYEASY_RECORD";
    public static final String EASY_RECORD = "EASY_RECORD";
    public static final String BEGINNER_RECORD = "BEGINNER_RECORD";
    public static final String MEDIUM_RECORD = "MEDIUM_RECORD";
    public static final String HARD_RECORD = "HARD_RECORD";
    public static final String VERYHARD_RECORD = "VERYHARD_RECORD";
    public static final String EXTREME_RECORD = "EXTREME_RECORD";

	public static final String LATEST_RECORD_1 = "LATEST_RECORD_1";
	public static final String LATEST_RECORD_2 = "LATEST_RECORD_2";
	public static final String LATEST_RECORD_3 = "LATEST_RECORD_3";
	public static final String LATEST_RECORD_4 = "LATEST_RECORD_4";
	public static final String LATEST_RECORD_5 = "LATEST_RECORD_5";
	public static final String LATEST_RECORD_6 = "LATEST_RECORD_6";
	public static final String LATEST_RECORD_7 = "LATEST_RECORD_7";
	public static final String LATEST_RECORD_8 = "LATEST_RECORD_8";
	public static final String LATEST_RECORD_9 = "LATEST_RECORD_9";
	public static final String LATEST_RECORD_10 = "LATEST_RECORD_10";
	public static final String LATEST_RECORD_11 = "LATEST_RECORD_11";
	public static final String LATEST_RECORD_12 = "LATEST_RECORD_12";
    public static final String LATEST_RECORD_13 = "LATEST_RECORD_13";
    public static final String LATEST_RECORD_14 = "LATEST_RECORD_14";


    public static final String OPT_SOUND_ON = "OPT_SOUND_ON";

    public static final String HINTNUM = "HINTNUM";
    public static final String ISFIRSTTIME = "ISFIRSTTIME";

	public static final String ISCHOOSELANGUAGE = "ISCHOOSELANGUAGE";

	/**
	 * Unlike its neighbours, this value is mixed case, so it does not match the constant's name.
	 */
	public static final String AUTOSAVE = "AutoSave";

	public final static String LANGUAGE = "LANGUAGE";
	/**
	 * These two hold short language codes for English and Spanish, unlike the other strings, which
	 * spell their own names.
	 */
	public final static String LANGUAGEENG="us";
	public final static String LANGUAGEESP="es";
	
	public static final String HAVINGDATA = "HAVINGDATA";

}
