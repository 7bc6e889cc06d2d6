package torlaria.smartsudoku.utils;

import torlaria.smartsudoku.sqllite.InsertData;

/**
 *
 * to define the variables for game logic
 */
public class VarCom {
	
	//temporary data to save current game 
	public static InsertData curgamedata=null; 

	// screen height
	public static int screenheight = 0;
	// screen width
	public static int screenwidth = 0;
	// font size of the cell number in phone
	public static int std_textsize = 0;
	// to indicate we had pressed the start new game
    	public static boolean start_newgame = false;
	/**
	 * Every field is static, so this state is shared by all screens for the life of the process.
	 */
	public static int difficult = 1;
	public static int difficult_sub = 2;

	public static int diff;

    	public static String string_difficult = "Beginner";

    	public static boolean onResume = false;

    	public static boolean onLoadGame = false;

	public static String nameToLoad = "";

    	//hint number
    	public static int hintnum = 5;

	public static boolean exc = false;
	
	public static boolean enddialog = false;

	/**
	 * solve and new_game stay null until a game sets them, so readers must check for null.
	 */
	public static int[] solve = null;

	public static int[] new_game = null;

	public static int givencount = 0;

	// check every 1 seconds
    public static final int interval = 1000;
    /**
     * Five seconds, which is five ticks of interval.
     */
    public static final int solve_interval = 5000;
}
