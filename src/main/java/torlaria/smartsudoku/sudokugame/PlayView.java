/*
 * Custom Android view that draws and runs one 9x9 sudoku board: the grid, a bar of nine digit
 * buttons with a count of each digit, and a row of note, delete, input-mode and hint buttons. The
 * constructor can fill the value, solution, lock, hint and note arrays from a saved SQLite record.
 * The first onDraw measures the view, derives the cell size and margins, and builds the cell
 * objects from that record or from VarCom.new_game. onTouchEvent hit-tests each touch, snaps it to
 * a cell centre and routes it by input mode: cell-first handlers take a focused cell and then a
 * digit, while number-first handlers take a selected digit and then cells. Every edit keeps
 * numbardigit, celldiff and diff in step, and the end-game dialog opens once diff reaches zero,
 * while short visual effects are undone by ReleaseButtonTask on one Timer.
 */
package torlaria.smartsudoku.sudokugame;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import torlaria.smartsudoku.sqllite.SQLiteAdapter;
import torlaria.smartsudoku.utils.MesUtils;
import torlaria.smartsudoku.utils.Sd;
import torlaria.smartsudoku.utils.VarCom;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class PlayView extends View {
	
	private final String T="Debug";
	/**
	 * Marks that no gesture is being tracked; ACTION_DOWN on the grid or number bar stores the
	 * real pointer id, and ACTION_MOVE is ignored while this value is held.
	 */
	private static final int INVALID_POINTER_ID = -1;
	private Vector keepMoveEventId=new Vector();
	
	/**
	 * Cells per side; the button row is laid out in column units from it, so gridsize-7 = 2,
	 * gridsize-5 = 4 and gridsize-3 = 6 are the column edges of the note, delete, mode and hint
	 * buttons.
	 */
	private int gridsize=9;

	/**
	 * Upper bound in pixels on the cell side, so on a large screen the board stops growing and is
	 * centred by left_margin and the vertical offset instead.
	 */
	private final int step_max=120;
	private int viewWidth;
	private int viewHeight;
	/**
	 * Set once on the first onDraw: left_margin centres the nine columns, top_margin is the top of
	 * the grid, top_margin_num the top of the number bar and top_margin_note the top of the button
	 * row.
	 */
	private int left_margin;
	private int top_margin;
	private int top_margin_num;
	private int top_margin_note;
	
	/**
	 * Side of one cell in pixels; every drawing coordinate and every hit test is a multiple or
	 * fraction of it, so it must be set by the first onDraw before any touch is handled.
	 */
	private int step;
	/**
	 * Stays false until the first onDraw ends; that pass measures the view and creates sgc and
	 * numbarcell, which the touch handlers index without null checks.
	 */
	private boolean ondraw_firsttime=false;
	private Paint gridpaint = new Paint();
	private Paint numbarpaint = new Paint();
	private Paint notepaint = new Paint();
	private Paint gridlinepaint = new Paint();
	private Paint roundpaint = new Paint();
	private Paint delbutpaint = new Paint();
	private Paint gameinputpaint = new Paint();
	private Paint hintbutpaint = new Paint();
	private Paint notebutpaint = new Paint();
	private Paint sodukutextpaint = new Paint();
	private Paint notetextpaint = new Paint();
	private Paint numbartextpaint = new Paint();
	private Paint numbarnotetextpaint = new Paint();
	private Paint textpaint=new Paint();
	private Paint smallnotepaint = new Paint();
	private Paint bordercellpaint = new Paint();
	private Paint hintpaint = new Paint();
	private Paint hinttextpaint = new Paint();
	/** One thread runs every ReleaseButtonTask of this view, so presses and moves add no threads. */
	private final Timer timer = new Timer();
	
	/**
	 * Column and row of the focused cell in sgc, or -1 when none; ingridfocus says whether they
	 * are valid.
	 */
	private int focus_x=-1;
	private int focus_y=-1;
	private int focus_numbar = -1;
	private int focus_note=-1;
	/**
	 * Column and row of the cell carrying the red conflict border, read only while redborder is
	 * true so the border can be cleared before a new one is set.
	 */
	private int focus_x_border=-1;
	private int focus_y_border=-1;

	/**
	 * Cell pairs (column, row) returned by the SudokuGridCell.getOrGrid* helpers for the focused
	 * cell: 8 in the part array and 6 in each of the others, 20 cells in all, used both for
	 * highlighting and for the conflict scan.
	 */
	private int concern_horizon[][]= new int[6][2];
	private int concern_vertical[][]= new int[6][2];
	private int concern_part[][]=new int[8][2];
	private RectF recnumbar = new RectF();
	private RectF recsudoku = new RectF();
	private RectF borderrec = new RectF();
	private RectF recnote=new RectF();
	/**
	 * Indexed [column][row], while every flat 81-entry array uses row*9+column; column 2 of row 5
	 * is sgc[2][5] and flat index 47.
	 */
	private SudokuGridCell	sgc[][]=new SudokuGridCell[9][9];
	/**
	 * Entry 0 to 8 holds the button for digit 1 to 9, so a button's getPosx()+1 is its digit.
	 */
	private NumbarCell	numbarcell[]=new NumbarCell[9];
	private Rect rectbound = new Rect();
	/**
	 * Alpha applied to notepaint in the constructor, out of 255.
	 */
	private int opaque=190;
	/**
	 * Number of cells not yet holding their solution digit; a load recounts it from the saved
	 * arrays, each correct or incorrect entry moves it by one, and zero opens the end dialog.
	 */
	private int diff=VarCom.diff;
	/**
	 * Per flat index, true once that cell's current digit has been counted as correct against
	 * diff; every path that changes diff checks and flips this flag first, so a cell can lower
	 * diff only once until it is cleared or changed.
	 */
	private boolean celldiff[]=new boolean[81];
	
	/**
	 * Last result of findSameValueCell, kept so the circles it set can be removed later; only read
	 * while ingridsamevalue is true, which also keeps its null start from being touched.
	 */
	private int oldsamevalue[][];
	private int oldtotalsamevalue=-1;
	/**
	 * How many cells hold each digit, shown as the small count on the number bar; slot 0 takes the
	 * decrement when an empty cell is cleared or first filled, and is never drawn.
	 */
	private int numbardigit[] = new int[10];
	private int hintnum=5;
	/**
	 * When true, digit input toggles pencil notes in the focused empty cell instead of writing the
	 * digit.
	 */
	private boolean notebutpress=false;
	/**
	 * In number-first mode this is a lasting delete mode that makes grid taps erase; in cell-first
	 * mode it only flashes red until a 100 ms ReleaseButtonTask clears it.
	 */
	private boolean delbutpress=false;
	public PlayActivity act ;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
    
	/**
	 * Which region the current gesture began in; ACTION_MOVE is only handled while the finger
	 * stays in that same region, and updateFlag clears both at the end of a gesture.
	 */
	private boolean moveInGrid=false;
	private boolean moveInNumbar=false;
  
	/**
	 * false means cell-first input (pick a cell, then a digit); true means number-first input
	 * (pick a digit, then cells).
	 */
	private boolean gameinputstate=false;
	/**
	 * Within one gesture in notes mode: 0 before any note change, 1 when the first change removed
	 * a note and 2 when it added one; later moves over the number bar only repeat that same kind
	 * of change.
	 */
	private int mark_note_down=0;
	
	/**
	 * Each flag draws a raised copy of its button one step higher until a ReleaseButtonTask clears
	 * it; floatingnumbar is indexed by digit 1 to 9, so slot 0 is unused.
	 */
	private boolean floatingnumbar[]=new boolean[10];
    private boolean floatingdelbut=false;
    private boolean floatingnotebut=false;
    private boolean floatinggameinput=false;
    private boolean floatinghintbut=false;
    
    /**
     * True while one cell shows the red border that marks the cell already holding the digit just
     * tried.
     */
    private boolean redborder=false;
    /**
     * True while the cells holding one digit are drawn circled; the circled positions are kept in
     * oldsamevalue and oldtotalsamevalue.
     */
    private boolean ingridsamevalue=false;
    private boolean ingridfocus=false;
    
    /**
     * True while focus_numbar names a highlighted number-bar button.
     */
    private boolean isfocusnumbar=false;
    
    private final String KEY_CONTENT = "Content";
	private final String TIMELABEL = "Timelabel";
	private final String DIFFLABEL = "Difflabel";
	private String CONTENT = "Game";
	
	/**
	 * Flat row-major arrays filled only by a load: player values, solution, lock state, hint marks
	 * and per-cell notes, where NoteNum[cell][k] is nonzero when note k (1 to 9) is set and slot 0
	 * is unused.
	 */
	private int[] ValueNum= new int[81];
	private int[] SolveNum= new int[81];
	private int[] FixNum= new int[81];
	private int[][] NoteNum=new int[81][10];
	private int[] HintNum=new int[81];
	
	/**
	 * loaddata makes the first onDraw build cells from the loaded arrays and is cleared after that
	 * pass; loaddataper keeps saying a load happened and is what getLoadDataFlag reports.
	 */
	private boolean loaddata=false;
	private boolean loaddataper=false;
	private int activePointer=INVALID_POINTER_ID;
	/**
	 * Set when a hint is taken or a loaded game contains hinted cells, and passed to the end
	 * dialog.
	 */
	private boolean usehint=false;
	
	public boolean getLoadDataFlag(){
		return loaddataper;
	}
	
	/**
	 * Loads the named saved game: the time and difficulty come from one table and the 1134-digit
	 * board string from the other, after which diff is recounted from the loaded values and
	 * solution.
	 */
	public void getLoadGameBySqlite(String name){

		Log.d("debug", "get data when resume in create view");
		// VarCom.solve is replaced by a fresh array that is filled from the record below; drawing
		// and every move check compare against it.
		VarCom.solve = new int[81];
		String DATABASE_NAME = "SUDOKUGAME_TORLARIA_DUNG";
		String TABLE_NAME1 = "TABLE1";
		String TABLE_NAME2 = "TABLE2";

		SQLiteAdapter mySQLiteAdapter = new SQLiteAdapter(act, DATABASE_NAME, TABLE_NAME1, TABLE_NAME2);
		mySQLiteAdapter.openToReadTable();

		Cursor _cursor = null;
		Cursor _cursor1 = null;
		try {
			_cursor = mySQLiteAdapter.selectEleFromTable2(name);
			_cursor1 = mySQLiteAdapter.selectEleFromTable1(name);
		} catch (Exception e) {
			Log.d("debug", "exception when get autosavedata in playview");
		}
		// The time label is split on colons, so "0:12:05" sets hour 0, minute 12 and second 5; a
		// label without three numeric parts makes this throw.
		if (_cursor1.moveToFirst()) {
			_cursor1.getString(_cursor1.getColumnIndex(KEY_CONTENT));
			String str_timelabel = _cursor1.getString(_cursor1.getColumnIndex(TIMELABEL));
			VarCom.string_difficult = _cursor1.getString(_cursor1.getColumnIndex(DIFFLABEL));
			String str2[] = str_timelabel.split(":");
			act.hour = Integer.parseInt(str2[0]);
			act.min = Integer.parseInt(str2[1]);
			act.sec = Integer.parseInt(str2[2]);
		}

		if (_cursor.moveToFirst()) {
			char temp;
			// The string holds five 81-digit blocks, then 729 note digits: values at 0, solution
			// at 81, lock state at 162, hint marks at 243 and the starting puzzle at 324, each
			// block in row-major cell order.
			String game = _cursor.getString(_cursor.getColumnIndex(CONTENT));
			Log.d("debug", "get data: " + game);
			for (int i = 0; i < 81; i++) {
				temp = game.charAt(i);
				ValueNum[i] = Character.getNumericValue(temp);
			}

			for (int i = 0; i < 81; i++) {
				temp = game.charAt(i + 81);
				SolveNum[i] = Character.getNumericValue(temp);
				VarCom.solve[i] = SolveNum[i];
			}

			for (int i = 0; i < 81; i++) {
				temp = game.charAt(i + 162);
				FixNum[i] = Character.getNumericValue(temp);
			}

			for (int i = 0; i < 81; i++) {
				temp = game.charAt(i + 243);
				HintNum[i] = Character.getNumericValue(temp);
			}

			VarCom.new_game = new int[81];
			for (int i = 0; i < 81; i++) {
				temp = game.charAt(i + 324);
				VarCom.new_game[i] = Character.getNumericValue(temp);
			}

			for (int i = 0; i < 81; i++) {
				for (int k = 1; k < 10; k++) {
					// Nine note digits per cell begin at 405; note 4 of cell 10 is at 10*9+405+3 =
					// 498.
					temp = game.charAt(i * 9 + 405 + k - 1);
					NoteNum[i][k] = Character.getNumericValue(temp);
					if (NoteNum[i][k] != 0) {
						Log.d("debug sau", i + " k: " + k);
					}
				}
			}

		}
		// diff becomes the number of cells whose value differs from the solution; a board with 50
		// cells filled, all correct, out of 81 gives diff 31.
		diff = 0;
		for (int i = 0; i < 81; i++) {
			if (ValueNum[i] != SolveNum[i]) {
				diff += 1;
			}
		}
		mySQLiteAdapter.close();
		_cursor.close();
		_cursor1.close();

	
}


	/**
	 * Loads the auto-saved game the same way as getLoadGameBySqlite and with the same string
	 * layout, but selects the auto-save rows instead of a named record.
	 */
	public void getAutoSaveDataBySqlite(){

		Log.d("debug", "get data when resume in create view");
		VarCom.solve = new int[81];
		String DATABASE_NAME = "SUDOKUGAME_TORLARIA_DUNG";
		String TABLE_NAME1 = "TABLE1";
		String TABLE_NAME2 = "TABLE2";

		SQLiteAdapter mySQLiteAdapter = new SQLiteAdapter(act, DATABASE_NAME, TABLE_NAME1, TABLE_NAME2);
		mySQLiteAdapter.openToReadTable();

		Cursor _cursor1 = mySQLiteAdapter.selectAutoSave_Table1();
		if (_cursor1.moveToFirst()) {
			_cursor1.getString(_cursor1.getColumnIndex(KEY_CONTENT));
			String str_timelabel = _cursor1.getString(_cursor1.getColumnIndex(TIMELABEL));
			VarCom.string_difficult = _cursor1.getString(_cursor1.getColumnIndex(DIFFLABEL));
			String str2[] = str_timelabel.split(":");
			act.hour = Integer.parseInt(str2[0]);
			act.min = Integer.parseInt(str2[1]);
			act.sec = Integer.parseInt(str2[2]);
		}

		Cursor _cursor = null;
		try {
			_cursor = mySQLiteAdapter.selectAutoSave_Table2();
		} catch (Exception e) {
			Log.d("debug", "exception when get autosavedata in playview");
		}

		if (_cursor.moveToFirst()) {
			char temp;
			String game = _cursor.getString(_cursor.getColumnIndex(CONTENT));
			Log.d("debug", "get data: " + game);
			for (int i = 0; i < 81; i++) {
				temp = game.charAt(i);
				ValueNum[i] = Character.getNumericValue(temp);
			}

			for (int i = 0; i < 81; i++) {
				temp = game.charAt(i + 81);
				SolveNum[i] = Character.getNumericValue(temp);
				VarCom.solve[i] = SolveNum[i];
			}

			for (int i = 0; i < 81; i++) {
				temp = game.charAt(i + 162);
				FixNum[i] = Character.getNumericValue(temp);
			}

			for (int i = 0; i < 81; i++) {
				temp = game.charAt(i + 243);
				HintNum[i] = Character.getNumericValue(temp);
			}

			VarCom.new_game = new int[81];
			for (int i = 0; i < 81; i++) {
				temp = game.charAt(i + 324);
				VarCom.new_game[i] = Character.getNumericValue(temp);
			}

			for (int i = 0; i < 81; i++) {
				for (int k = 1; k < 10; k++) {
					temp = game.charAt(i * 9 + 405 + k - 1);
					NoteNum[i][k] = Character.getNumericValue(temp);
					if (NoteNum[i][k] != 0) {
						Log.d("debug sau", i + " k: " + k);
					}
				}
			}

		}
		diff = 0;
		for (int i = 0; i < 81; i++) {
			if (ValueNum[i] != SolveNum[i]) {
				diff += 1;
			}
		}
		mySQLiteAdapter.close();
		_cursor.close();
		_cursor1.close();

	
}
    
	/**
	 * The context is cast to PlayActivity, so inflating this view anywhere else throws
	 * ClassCastException; the loads below run here, before the first onDraw builds the cells from
	 * their result.
	 */
	public PlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		act=(PlayActivity)context;	
		preferences = PreferenceManager.getDefaultSharedPreferences(act);
		editor = preferences.edit();
		 

		gridpaint.setAntiAlias(true);
		gridpaint.setColor(Color.BLUE);
		 
		
		numbarpaint.setAntiAlias(true);
		numbarpaint.setColor(Color.rgb(165, 42, 42));
		numbarpaint.setStyle(Paint.Style.STROKE);
		numbarpaint.setStrokeWidth(1f);

		bordercellpaint.setAntiAlias(true);
		bordercellpaint.setColor(Color.RED);
		bordercellpaint.setStyle(Paint.Style.STROKE);
		bordercellpaint.setStrokeWidth(2f);

		notepaint.setAntiAlias(true);
		notepaint.setColor(Color.LTGRAY);
		notepaint.setAlpha(opaque);
		 
		gridlinepaint.setAntiAlias(true);
		gridlinepaint.setStrokeWidth(1.5f);
		gridlinepaint.setColor(Color.LTGRAY);
	
		sodukutextpaint.setColor(Color.YELLOW);
		sodukutextpaint.setAntiAlias(true);
		sodukutextpaint.setStyle(Paint.Style.STROKE);

		smallnotepaint.setColor(Color.BLACK);
		smallnotepaint.setAntiAlias(true);

		hinttextpaint.setColor(Color.WHITE);
		hinttextpaint.setAntiAlias(true);

		hintpaint.setColor(Color.MAGENTA);
		hintpaint.setAntiAlias(true);
		hintpaint.setStyle(Paint.Style.STROKE);
		hintpaint.setStrokeWidth(1f);
		
		 
		roundpaint.setColor(Color.RED);
		roundpaint.setAntiAlias(true);
		roundpaint.setStyle(Paint.Style.FILL);
		 
		numbartextpaint.setColor(Color.YELLOW);
		numbartextpaint.setAntiAlias(true);
	 
		numbarnotetextpaint.setColor(Color.YELLOW);
		numbarnotetextpaint.setAntiAlias(true);
		
		notetextpaint.setAntiAlias(true);
		textpaint.setAntiAlias(true);
		 
		textpaint.setColor(Color.BLACK);
		delbutpaint.setAntiAlias(true);
		delbutpaint.setColor(Color.LTGRAY);
		delbutpaint.setStyle(Paint.Style.STROKE);
		delbutpaint.setStrokeWidth(1f);
		
		gameinputpaint.setAntiAlias(true);
		gameinputpaint.setColor(Color.LTGRAY);
		gameinputpaint.setStyle(Paint.Style.STROKE);
		gameinputpaint.setStrokeWidth(1f);
		
		 
		hintbutpaint.setAntiAlias(true);
		hintbutpaint.setColor(Color.LTGRAY);
		hintbutpaint.setStyle(Paint.Style.STROKE);
		hintbutpaint.setStrokeWidth(1f);
		
		notebutpaint.setAntiAlias(true);
		notebutpaint.setColor(Color.LTGRAY);
		notebutpaint.setStyle(Paint.Style.STROKE);
		notebutpaint.setStrokeWidth(1f);

		for(int k=0;k<81;k++){        
            celldiff[k]=false;
        }
		
		for(int k=1;k<10;k++){        
            floatingnumbar[k]=false;
        }
        for(int k=1;k<10;k++){
            numbardigit[k]=0;
        }
        
        Log.d("debug", " varcom resume: "+ VarCom.onResume );
        
        // Each load flag in VarCom is consumed here so it applies only to this view; if both were
        // set, the named load runs second and its data replaces the auto-save data.
        if(VarCom.onResume){
        	
        	getAutoSaveDataBySqlite();
        	VarCom.onResume=false;
        	loaddata=true;
        	loaddataper=true;
        }
        
        if(VarCom.onLoadGame){
        	
        	getLoadGameBySqlite(VarCom.nameToLoad);
        	VarCom.onLoadGame=false;
        	loaddata=true;
        	loaddataper=true;
        }
        
        
        
		// HINTNUM is seeded from VarCom.hintnum only when the preference does not exist yet,
		// detected by the -1 default.
		int i=preferences.getInt("HINTNUM", -1);
        if(i==-1){
            editor.putInt("HINTNUM",VarCom.hintnum );
            editor.commit();
            hintnum=VarCom.hintnum;
        }
          
        // Whatever the preference holds, hintnum is 5 from here on.
        hintnum=5;
            
       // Clearing this lets the end dialog open once for this board; each success check sets it
       // again before showing the dialog.
       VarCom.enddialog=false;
	}

	/**
	 * Draws the whole board on every invalidate; the first call also does layout and builds cells,
	 * and the draw order matters because later shapes cover earlier ones, such as the red border
	 * over the grid lines.
	 */
	protected void onDraw(Canvas canvas) {
		if (!ondraw_firsttime) {

			viewWidth = getMeasuredWidth();
			viewHeight = getMeasuredHeight();
			 
			// The layout needs 12 cell heights (9 grid rows, the number bar, the button row and
			// gaps); when the height fits within 12/9 of the width, height limits the cell size,
			// otherwise width does.
			boolean woh = viewHeight <= viewWidth * 12 /9;
			int newwidth;
			if (!woh) {
				// Example: 1080x1600 gives 1600 > 1440, so step = 1080/9 = 120, left_margin 0,
				// offset (1600-1440)/2 = 80, top_margin 110, top_margin_num 1220 and
				// top_margin_note 1370.
				newwidth= viewWidth / 9;
			} else {
				newwidth=(int) (viewHeight / 12.0f);
			}
			
			if(newwidth>step_max) newwidth=step_max;
			step=newwidth;
			left_margin = (viewWidth - step * gridsize) / 2;
			Log.d("debugleft","left margin: "+left_margin);
			// Half the height left over after 12 rows of cells, so the whole layout is centred
			// vertically.
			int offset = (int)((viewHeight -  newwidth*12.0f) / 2.0f);
			top_margin = step/4 + offset;
			top_margin_num= gridsize * step + offset + step/2;
			top_margin_note= (gridsize+1) * step + offset + step/2 + step/4;
			sodukutextpaint.setTextSize(step * 3/ 4);
			numbartextpaint.setTextSize(step * 3/ 4);
			notetextpaint.setTextSize(step * 3/ 4);
			roundpaint.setTextSize((step * 3 /4));
			textpaint.setTextSize(step * 2 /3);
			sodukutextpaint.getTextBounds("2", 0, "2".length(), rectbound);
			 
			smallnotepaint.setTextSize(step*2/5-1);
			hinttextpaint.setTextSize(step/2-1);
			hintpaint.setTextSize(step*2/5-1);
			 
			
			numbarnotetextpaint.setTextSize(step/2-1);
		}

        for(int i=1;i<gridsize+1-5;i++){  
           recnote.set(left_margin+step*(i-1),top_margin_note,left_margin+step*i,top_margin_note+step);
        }

        // Note button over columns 0-1, inset one pixel on each side; the same edges are used by
        // checkInNoteButton.
        recnote.set(left_margin+1,top_margin_note,left_margin+step*(gridsize-7)-1,top_margin_note+step);//note button display
        if(notebutpress){
            notebutpaint.setColor(Color.RED);
            textpaint.setColor(Color.RED);
        }else{
            notebutpaint.setColor(Color.WHITE);
            textpaint.setColor(Color.WHITE);    
        }
        // Rounded corners use a radius of a fifth of a cell.
        canvas.drawRoundRect(recnote,step/5 , step/5, notebutpaint);
        canvas.drawText(act.getString(R.string.note), left_margin + step/4 + step / 16,
                top_margin_note + step * 3/4, textpaint);
        // Raised copy drawn one step above the button, its baseline moved up by the same step,
        // while the press effect lasts.
        if(floatingnotebut){
            recnote.set(left_margin+1,top_margin_note-step,left_margin+step*(gridsize-7)-1,top_margin_note);//note button display
            if(notebutpress){
                notebutpaint.setColor(Color.RED);
                textpaint.setColor(Color.RED);
            }else{
                notebutpaint.setColor(Color.WHITE);
                textpaint.setColor(Color.WHITE);    
            }
            canvas.drawRoundRect(recnote,step/5 , step/5, notebutpaint);
            canvas.drawText(act.getString(R.string.note), left_margin + step/4 + step / 16,
                  top_margin_note + step * 3/4-step, textpaint);
        }

        // Delete button over columns 2-3.
        recnote.set(left_margin+step*(gridsize-7)+1,top_margin_note,left_margin+step*(gridsize-5)-1,top_margin_note+step);//del button display
        if(delbutpress){
            delbutpaint.setColor(Color.RED);
            textpaint.setColor(Color.RED);
        }else{
            delbutpaint.setColor(Color.WHITE);
            textpaint.setColor(Color.WHITE);    
        }
        canvas.drawRoundRect(recnote,step/5 , step/5, delbutpaint);
        canvas.drawText(act.getString(R.string.del), left_margin + step*(gridsize-7) + step / 2 + step / 16,
                top_margin_note + step * 3/4, textpaint);
        if(floatingdelbut){
            recnote.set(left_margin+step*(gridsize-7)+1,top_margin_note-step,left_margin+step*(gridsize-5)-1,top_margin_note);//del button display
            if(delbutpress){
                delbutpaint.setColor(Color.RED);
                textpaint.setColor(Color.RED);
            }else{
                delbutpaint.setColor(Color.WHITE);
                textpaint.setColor(Color.WHITE);    
            }
            canvas.drawRoundRect(recnote,step/5 , step/5, delbutpaint);
            canvas.drawText(act.getString(R.string.del), left_margin + step*(gridsize-7) + step / 2 + step / 16,
                    top_margin_note + step * 3/4-step, textpaint);
        }
        
        // Input-mode button over columns 4-5; its label names the current mode.
        recnote.set(left_margin+step*(gridsize-5)+1,top_margin_note,left_margin+step*(gridsize-3)-1,top_margin_note+step);//game mode button display
        if(gameinputstate){
            gameinputpaint.setColor(Color.RED);
            textpaint.setColor(Color.RED);
        }else{
            gameinputpaint.setColor(Color.WHITE);
            textpaint.setColor(Color.WHITE);
        }
        canvas.drawRoundRect(recnote,step/5 , step/5, gameinputpaint);
        if(gameinputstate){
            canvas.drawText(act.getString(R.string.num), left_margin + step*(gridsize-5)+step*2/3+step/16-step/4-step/8, 
            		top_margin_note + step * 3/4, textpaint);
        }else{
            canvas.drawText(act.getString(R.string.cell), left_margin + step*(gridsize-5)+step/2, 
            		top_margin_note + step * 3/4, textpaint);
        }
        
        if(floatinggameinput){
            recnote.set(left_margin+step*(gridsize-5)+1,top_margin_note-step,left_margin+step*(gridsize-3)-1,top_margin_note);//game mode button display
            if(gameinputstate){
                gameinputpaint.setColor(Color.RED);
                textpaint.setColor(Color.RED);
            }else{
                gameinputpaint.setColor(Color.WHITE);
                textpaint.setColor(Color.WHITE);
            }
            canvas.drawRoundRect(recnote,step/5 , step/5, gameinputpaint);
            if(gameinputstate){
                canvas.drawText(act.getString(R.string.num), left_margin + step*(gridsize-5)+step*2/3+step/16-step/4-step/8, 
                		top_margin_note + step * 3/4-step, textpaint);
            }else{
                canvas.drawText(act.getString(R.string.cell), left_margin + step*(gridsize-5)+step/2, 
                		top_margin_note + step * 3/4-step, textpaint);
            }
        }
        // The earlier buttons may leave textpaint red, so it is reset before the hint button,
        // which is drawn white except while raised.
        textpaint.setColor(Color.WHITE);
        // Hint button over columns 6-8.
        recnote.set(left_margin+step*(gridsize-3)+1,top_margin_note,left_margin+step*gridsize-1,top_margin_note+step);//hint button display
        canvas.drawRoundRect(recnote,step/5 , step/5, hintbutpaint);
        canvas.drawText(act.getString(R.string.hint), left_margin + step*(gridsize-3)+step*3/4, top_margin_note + step * 3/4, textpaint);
        if(floatinghintbut){
            recnote.set(left_margin+step*(gridsize-3)+1,top_margin_note-step,left_margin+step*gridsize-1,top_margin_note);//hint button display
            hintbutpaint.setColor(Color.RED);
            canvas.drawRoundRect(recnote,step/5 , step/5, hintbutpaint);
            textpaint.setColor(Color.RED);
            canvas.drawText(act.getString(R.string.hint), left_margin + step*(gridsize-3)+step*3/4, top_margin_note-step/4, textpaint);
            textpaint.setColor(Color.WHITE);
            hintbutpaint.setColor(Color.WHITE);
        }
        
     
        // i is the 1-based column and j the 1-based row, so sgc[i-1][j-1] matches flat index
        // (j-1)*9+i-1.
        for (int j = 1; j < gridsize + 1; j++) {
            for (int i = 1; i < gridsize + 1; i++) {
            	
            	 if(!ondraw_firsttime){
                     Point pcell=new Point(left_margin+(i-1)*step+(step/2),top_margin+(j-1)*step+(step/2));
                     if(!loaddata){
                         
                         // A new game takes its givens from VarCom.new_game: the fourth argument
                         // is 0 for a given digit and 1 for a blank, and only givens are added to
                         // numbardigit.
                         if (VarCom.new_game[(j - 1) * 9 + i - 1] != 0 ){
                             sgc[i - 1][j - 1] = new SudokuGridCell(pcell, recsudoku, 0, 0,
                                     i - 1, j - 1,
                                     VarCom.new_game[(j - 1) * 9 + i - 1]);
                             numbardigit[VarCom.new_game[(j - 1) * 9 + i - 1]]++;
                          }else{
                             sgc[i - 1][j - 1] = new SudokuGridCell(pcell, recsudoku, 0, 1,i - 1, j - 1,
                                     VarCom.new_game[(j - 1) * 9 + i - 1]);
                         }
                     }else{
                         // A loaded game takes lock state from FixNum for filled cells and
                         // rebuilds hint marks, so a resumed board that used hints still reports
                         // usehint.
                         if (ValueNum[(j - 1) * 9 + i - 1] != 0 ){
                             sgc[i - 1][j - 1] = new SudokuGridCell(pcell, recsudoku, 0, FixNum[(j - 1) * 9 + i - 1],
                                     i - 1, j - 1,
                                     ValueNum[(j - 1) * 9 + i - 1]);
                             numbardigit[ValueNum[(j - 1) * 9 + i - 1]]++;
                             if(HintNum[(j - 1) * 9 + i - 1]==1){
                                 sgc[i - 1][j - 1].setHint(1);
                                 usehint=true;
                             }
                          }else{
                             sgc[i - 1][j - 1] = new SudokuGridCell(pcell, recsudoku, 0, 1,i - 1, j - 1,0);
                         }

                          // Saved note k (1 to 9) maps to note slot k-1 of the cell.
                          if( NoteNum[(j - 1) * 9 + i - 1][1] != 0){
                              sgc[i - 1][j - 1].setNotes(0);
                          }
                          if( NoteNum[(j - 1) * 9 + i - 1][2] != 0){
                              sgc[i - 1][j - 1].setNotes(1);
                          }
                          if( NoteNum[(j - 1) * 9 + i - 1][3] != 0){
                             sgc[i - 1][j - 1].setNotes(2);
                          }
                          if( NoteNum[(j - 1) * 9 + i - 1][4] != 0){
                              sgc[i - 1][j - 1].setNotes(3);
                          }
                          if( NoteNum[(j - 1) * 9 + i - 1][5] != 0){
                              sgc[i - 1][j - 1].setNotes(4);
                          }
                          if( NoteNum[(j - 1) * 9 + i - 1][6] != 0){
                              sgc[i - 1][j - 1].setNotes(5);
                          }
                          if( NoteNum[(j - 1) * 9 + i - 1][7] != 0){
                             sgc[i - 1][j - 1].setNotes(6);
                          }
                          if( NoteNum[(j - 1) * 9 + i - 1][8] != 0){
                              sgc[i - 1][j - 1].setNotes(7);
                          }
                          if( NoteNum[(j - 1) * 9 + i - 1][9] != 0){
                              sgc[i - 1][j - 1].setNotes(8);
                          }
                     }
                 }	

        	// A background colour of -2 skips the whole cell, digit and notes included.
        	if(sgc[i - 1][j - 1].getBackGroundColor()!=-2){
        		gridpaint.setColor(sgc[i - 1][j - 1].getBackGroundColor());
                
                    recsudoku.set(left_margin + step * (i - 1), top_margin + step
                            * (j - 1), left_margin + step * i, top_margin + step * j);
                
             
                    canvas.drawRect(recsudoku, gridpaint);
                
              // Only the rectangle is stored here; it is drawn after the grid lines so the grid
              // does not cover the red border.
              if(sgc[i - 1][j - 1].getBorder() && redborder ){
            	  borderrec.set(left_margin + step * (i - 1), top_margin + step
                          * (j - 1), left_margin + step * i, top_margin + step * j);
              }

                // A circled cell is drawn on a filled disc, so its digit is white instead of the
                // cell's own colour.
                if(!sgc[i - 1][j - 1].getRound() ){
                    sodukutextpaint.setColor(sgc[i - 1][j - 1].getNumberColor());
                }else{
                    sodukutextpaint.setColor(Color.WHITE);
                }
                smallnotepaint.setColor(Color.BLACK);
                if( sgc[i - 1][j - 1].getRound() ){
                    roundpaint.setColor(sgc[i - 1][j - 1].getRoundColor());
                   
                    // Disc radius is 2/5 of a cell, centred in the cell.
                    canvas.drawCircle(recsudoku.left + step / 2, recsudoku.top
                            + step / 2, step * 2 / 5, roundpaint);
                    
                }
            	   // Horizontal stroke across the middle of the cell, inset by a sixteenth of a
            	   // cell on each side.
            	   if( sgc[i - 1][j - 1].getBar() ){
                      canvas.drawLine(recsudoku.left+step/16, recsudoku.top+step/2, recsudoku.right-step/16, recsudoku.top+step/2, sodukutextpaint);
                  }
                if (sgc[i - 1][j - 1].getNumber() != 0  ) {
                	canvas.drawText("" + sgc[i - 1][j - 1].getNumber(), left_margin
                            + step * (i - 1) + step / 4 + step / 16, top_margin + step
                            * (j - 1) + step - step / 4, sodukutextpaint);
                }


                // An empty cell cannot be correct, so its celldiff is reset on each frame.
                if (sgc[i - 1][j - 1].getNumber() == 0) {
                       
                        celldiff[(j - 1) * 9 + i - 1]= false;
                     
                    // Notes sit on a 3x3 layout inside the cell: note n goes in column (n-1)%3 and
                    // row (n-1)/3 of thirds, so 1 is top left and 9 bottom right.
                    if (sgc[i - 1][j - 1].checkNotesNull() == false  ) {
                            if (sgc[i - 1][j - 1].getNotesEle(0) != 0  ) {
                            	canvas.drawText("1",left_margin + step * (i - 1)+ step * 0 / 3 + step / 8-step/16,
                                        top_margin + step * (j - 1) + step * 1 / 3 + step / 16,
                                        smallnotepaint);
                            }
                    	if (sgc[i - 1][j - 1].getNotesEle(1) != 0  ) {
                            //write at x,y bottom left of the text
                    		canvas.drawText("2",left_margin + step * (i - 1)+ step * 1 / 3 + step / 8,
                                        top_margin + step * (j - 1) + step * 1 / 3 + step / 16,
                                        smallnotepaint);
                            }
                    	if (sgc[i - 1][j - 1].getNotesEle(2)!= 0  ) {
                                canvas.drawText("3",left_margin + step * (i - 1)+ step * 2 / 3 + step / 8,
                                        top_margin + step * (j - 1) + step * 1 / 3 + step / 16,
                                        smallnotepaint);
                                }
                            
                            if (sgc[i - 1][j - 1].getNotesEle(3) != 0  ) {
                                canvas.drawText("4",left_margin + step * (i - 1)+ step * 0 / 3 + step / 8-step/16,
                                        top_margin + step * (j - 1) + step * 2 / 3,smallnotepaint);
                                }
                                if (sgc[i - 1][j - 1].getNotesEle(4) != 0  ) {
                                canvas.drawText("5",left_margin + step * (i - 1)+ step * 1 / 3 + step / 8,
                                        top_margin + step * (j - 1) + step * 2 / 3,smallnotepaint);
                                }
                                if (sgc[i - 1][j - 1].getNotesEle(5)!= 0  ) {
                                canvas.drawText("6",left_margin + step * (i - 1)+ step * 2 / 3 + step / 8,
                                        top_margin + step * (j - 1) + step * 2 / 3,smallnotepaint);
                                }
                               if (sgc[i - 1][j - 1].getNotesEle(6)!= 0  ) {
                                    canvas.drawText("7",left_margin + step * (i - 1)+ step * 0 / 3 + step / 8-step/16,
                                        top_margin + step * (j - 1) + step * 3 / 3-step/16,smallnotepaint);
                                    }
                               if (sgc[i - 1][j - 1].getNotesEle(7)!= 0  ) {
                                    canvas.drawText("8",left_margin + step * (i - 1)+ step * 1 / 3 + step / 8,
                                        top_margin + step * (j - 1) + step * 3 / 3-step/16,smallnotepaint);
                                    }
                               if (sgc[i - 1][j - 1].getNotesEle(8) != 0  ) {
                                    canvas.drawText("9",left_margin + step * (i - 1)+ step * 2 / 3 + step / 8,
                                            top_margin + step * (j - 1) + step * 3 / 3-step/16,smallnotepaint);
                                    }
                    }
                }else{
                	
                	
                     // A cell that already matches the solution, such as a given, is marked
                     // correct here without changing diff, so a later edit of it adds one back to
                     // diff.
                     if (sgc[i - 1][j - 1].getNumber()== VarCom.solve[(j - 1) * 9 + i - 1]  ) {
                         celldiff[(j - 1) * 9 + i - 1]= true;   
                     }
                     // The H mark appears only on locked cells that a hint filled.
                     if (sgc[i - 1][j - 1].getHint()== 1 && sgc[i - 1][j - 1].getState()==0 ) {
                         canvas.drawText("H",left_margin + step * (i - 1)+ step * 0 / 3 + step / 8-step/16,
                             top_margin + step * (j - 1) + step * 1 / 3 + step / 16,hintpaint);
                     }
                }

                 
            }
        }
        }

        // Outer frame of the grid, drawn with gridlinepaint as left by the previous frame.
        canvas.drawLine(left_margin, top_margin, left_margin + gridsize * step,
                top_margin, gridlinepaint);
        canvas.drawLine(left_margin + gridsize * step, top_margin, left_margin
                + gridsize * step, top_margin + gridsize * step, gridlinepaint);
        canvas.drawLine(left_margin + gridsize * step, top_margin + gridsize
                * step, left_margin, top_margin + gridsize * step, gridlinepaint);
        canvas.drawLine(left_margin, top_margin + gridsize * step, left_margin, top_margin, gridlinepaint);
        // Inner lines are thin grey except after columns and rows 3 and 6, which are thick black
        // to mark the 3x3 boxes.
        for (int i = 1; i < gridsize; i++) { 
            gridlinepaint.setStrokeWidth(0.4f);
            gridlinepaint.setColor(Color.GRAY);
            if (i == 3 || i == 6) {
                gridlinepaint.setStrokeWidth(2f);
                gridlinepaint.setColor(Color.BLACK);
            }

            canvas.drawLine(left_margin + step * i, top_margin, left_margin
                    + step * i, top_margin + gridsize * step, gridlinepaint);
            canvas.drawLine(left_margin, top_margin + step * i, left_margin
                    + gridsize * step, top_margin + step * i, gridlinepaint);
        }
        // Restores the paint so the next frame's outer frame is drawn in light grey.
        gridlinepaint.setStrokeWidth(2f);
        gridlinepaint.setColor(Color.LTGRAY);

        if(borderrec!=null && redborder ){
     	   canvas.drawRect(borderrec,bordercellpaint);   
        }
      
        // The number bar sits one row below the grid; each button shows its digit and, smaller at
        // the top right, how many cells hold it.
        for(int i=1;i<gridsize+1;i++){
            recnumbar.set(left_margin+step*(i-1),top_margin_num,left_margin+step*i,top_margin_num+step);
            if(!ondraw_firsttime){
                 Point pcell=new Point(left_margin+step*(i-1)+(step/2),top_margin_num+(step/2));
                 numbarcell[i-1]= new NumbarCell(pcell,recnumbar,0,i-1,0,i);
            }
            // The count is copied from numbardigit on every frame, so edits only have to update
            // numbardigit.
            numbarcell[i-1].setDigit(numbardigit[i]);
            
            numbarpaint.setColor(numbarcell[i-1].getBackGroundColor());
            canvas.drawRoundRect(recnumbar,step/5 , step/5, numbarpaint);

            numbartextpaint.setColor(numbarcell[i-1].getNumColor());
            numbarnotetextpaint.setColor(numbarcell[i-1].getNumColor());

            canvas.drawText(""+i,left_margin+step*(i-1)+step/4+ step/16,top_margin_num+step-step/4 , numbartextpaint);
            canvas.drawText(""+numbarcell[i-1].getDigit(),left_margin+step*(i-1)+step*2/3+ step/16,top_margin_num+step/2 , numbarnotetextpaint);
            
        }
        
        // Raised copies of pressed digit buttons, one step above the bar, overlapping the bottom
        // of the grid.
        for(int i=1;i<gridsize+1;i++){
            if(floatingnumbar[i]){
                recnumbar.set(left_margin+step*(i-1),top_margin_num-step,left_margin+step*i,top_margin_num);
              
                
                numbarpaint.setColor(numbarcell[i-1].getBackGroundColor());
                canvas.drawRoundRect(recnumbar,step/5 , step/5, numbarpaint);
                
                numbartextpaint.setColor(numbarcell[i-1].getNumColor());
               
                canvas.drawText(""+i,left_margin+step*(i-1)+step/4+ step/16,top_margin_num-step/4 , numbartextpaint);
     
                
            }
        }
        
        // Closes the one-time pass; clearing loaddata means later frames never rebuild cells from
        // the loaded arrays.
        if(!ondraw_firsttime){
            ondraw_firsttime=true;
            loaddata=false;
        }
		}

	/**
	 * Routes touches by region and input mode; only the first pointer's position is used, and
	 * touches outside every region return false.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		boolean ingrid, innumbar, innotebut, indelbut , ingamestatebut , inhintbut,eventCon=false;
		
		float mX = event.getX(0);
		
		float mY = event.getY(0);
		Point checkpoint = new Point((int) mX, (int) mY);
		ingrid = checkInGrid(checkpoint) ? true : false;
		innumbar = checkInNumbar(checkpoint) ? true : false;
		innotebut = checkInNoteButton(checkpoint) ? true : false;
		indelbut = checkInDelButton(checkpoint) ? true : false;
		ingamestatebut = checkInGameStateButton(checkpoint) ? true : false;
		inhintbut = checkInHintButton(checkpoint) ? true : false;
		
		if (ingrid || innumbar || innotebut || indelbut || ingamestatebut || inhintbut) {
			// The touch is snapped to a cell centre; the number bar and buttons also pass through
			// this, but only their x matters to findnumbarCell and they were already hit-tested.
			checkpoint = pointNormalize(checkpoint);
			int actionCode = event.getAction();
			
			switch (actionCode) {
            case MotionEvent.ACTION_DOWN:
            	// The pointer id marks a gesture in progress; the button branches below reset it
            	// and return false, so Android sends this view no further events of that gesture.
            	activePointer=event.getPointerId(0);
            	Sd.clickSound(act);
            	
    			mark_note_down=0;
    			// Toggling the mode also leaves delete mode and unfocuses the selected digit, so
    			// neither carries into the other mode.
    			if (ingamestatebut) {
					gameinputstate = !gameinputstate;
					delbutpress = false;
					if (isfocusnumbar) {

						numbarcell[focus_numbar].setFocus(0);
						numbarcell[focus_numbar].setProBackGround();
						isfocusnumbar = false;
					}
					if(!gameinputstate) MesUtils.Ts(act, act.getString(R.string.inputbycell));
					else MesUtils.Ts(act, act.getString(R.string.inputbynumber));
					
					floatinggameinput=true;
					// The raised mode button is dropped 100 ms later on the timer thread.
					timer.schedule(new ReleaseButtonTask(2000,0), 100);
					invalidate();
					updateFlag();
					activePointer=INVALID_POINTER_ID;
					return false;
				}
				if (inhintbut) {
					floatinghintbut=true;
					timer.schedule(new ReleaseButtonTask(5000,0), 100);
					// A hint is applied at once on press; the raised button is cleared 100 ms
					// later.
					getHint();
					invalidate();
					updateFlag();
					activePointer=INVALID_POINTER_ID;
					return false;
				}
    			if (innotebut) {
					 floatingnotebut=true;
					 timer.schedule(new ReleaseButtonTask(3000, 0), 100);
					 notebutpress = !notebutpress;
					 invalidate();
					 updateFlag();
					 activePointer=INVALID_POINTER_ID;
					 return false;
				}
				// In number-first mode delete is a lasting toggle that also unselects the digit;
				// in cell-first mode it erases the focused cell now and a second task clears the
				// red press after 100 ms.
				if (indelbut) {
					floatingdelbut=true;
					timer.schedule(new ReleaseButtonTask(4000,0), 100);
					if (gameinputstate) {
						delbutpress = !delbutpress;
						delProcessByNumberFirst();
						
						
					} else {
						delbutpress = !delbutpress;
						timer.schedule(new ReleaseButtonTask(100,0), 100);
						delProcessByCellFirst();
					}
					invalidate();
					updateFlag();
					activePointer=INVALID_POINTER_ID;
					return false;
				}
				
				if(innumbar){
				moveInGrid = false;
				moveInNumbar = true;
				NumbarCell numb=findnumbarCell(checkpoint);
				// getPosx() is 0-based, so +1 gives the digit that indexes floatingnumbar.
				floatingnumbar[numb.getPosx()+1]=true;
				timer.schedule(new ReleaseButtonTask(1000,numb.getPosx()+1), 100);
				if (gameinputstate) {
					// Picking a digit in number-first mode leaves delete mode, so later grid taps
					// insert again.
					if(delbutpress ) delbutpress = !delbutpress;
					numbarProcessByNumberFirst(checkpoint);
				} else {
					numbarProcessByCellFirst(checkpoint,event.getAction());
				}
				invalidate();
				// Returning true keeps ACTION_MOVE coming, which lets a finger slide along the
				// number bar or across the grid.
				return true;
			}

				if (ingrid) {
					moveInGrid = true;
					moveInNumbar = false;
					
					if (gameinputstate) {
						motionUpInGridByNumberFirst(checkpoint,event.getAction());
						
					} else {
						motionUpInGridByCellFirst(checkpoint, event.getAction());
					}
					invalidate();
					return true;
				}
                
				break;

            case MotionEvent.ACTION_MOVE:{
            	// MOVE is only handled while a DOWN in the same region set activePointer; in
            	// number-first mode a slide over the grid puts the selected digit in each cell
            	// passed over.
            	if(activePointer!=INVALID_POINTER_ID){
        			
        			if (innumbar && moveInNumbar) {
        			
        				NumbarCell numb=findnumbarCell(checkpoint);
        				floatingnumbar[numb.getPosx()+1]=true;
        				timer.schedule(new ReleaseButtonTask(1000,numb.getPosx()+1), 100);
        				 
        			if (gameinputstate) {
        					
        					numbarProcessByNumberFirst(checkpoint);
        					invalidate();
        				} else {
        				
        					numbarProcessByCellFirst(checkpoint,event.getAction());
        					invalidate();
        				}
        			}

        			if (ingrid && moveInGrid) {
        		
        				if (gameinputstate) {
        					motionUpInGridByNumberFirst(checkpoint,event.getAction());
        					invalidate();
        				} else {
        					motionUpInGridByCellFirst(checkpoint,event.getAction());
        					invalidate();
        				}
        			}
        			return true;
                	}
                }
                break;
            case MotionEvent.ACTION_UP:{
            	
            	// Ending the gesture clears the region flags and the note-drag mark so the next
            	// DOWN starts fresh.
            	if(activePointer!=INVALID_POINTER_ID){
            		updateFlag();
            		activePointer=INVALID_POINTER_ID;
            	}
                  
                 break;
            }
            case MotionEvent.ACTION_CANCEL:{
            	 
            	updateFlag();
            	activePointer=INVALID_POINTER_ID;
            	break;
            }
            // The gesture is only ended when the lifted pointer is the one being tracked.
            case MotionEvent.ACTION_POINTER_UP:{
            	
            	int pointerIndex= event.getActionIndex();
            	int pointerId=event.getPointerId(pointerIndex);
            	if(pointerId==activePointer ){
            		updateFlag(); 
            		activePointer=INVALID_POINTER_ID;
            	}
            	break;
           	
            }
		}
			// Any touch inside a region that did not return earlier is reported as handled.
			eventCon=true;
		
	}
		return eventCon;
	}
	public void updateFlag(){
		moveInNumbar = false;
	    moveInGrid = false;
	    mark_note_down = 0;
	}
	/**
	 * Cell-first handling of a grid touch: clears the old focus, circles and border, then focuses
	 * the touched cell or, for a locked cell, only circles its digit everywhere; a second DOWN on
	 * the focused cell erases it.
	 */
	void motionUpInGridByCellFirst( Point checkpoint, int eventCode){
        int samevalue = -1;
        boolean concerncellflag = false;
        boolean removegridcellnumflag = false;
      
        Log.d("debug in view", "in motino in grid");
        
        // The old focused cell and its 20 related cells are set back to normal colours before
        // anything else changes.
        if (ingridfocus) {
        	setProNumABackGroundForACell(0,sgc[focus_x][focus_y]);
        	setProNumColorAndProBackGroundForConcern(0, concern_part, concern_horizon, concern_vertical); 
       }
        
		if(ingridsamevalue){
			for (int k = 0; k <= oldtotalsamevalue; k++)
		      sgc[oldsamevalue[k][0]][oldsamevalue[k][1]].setRound(false);
			ingridsamevalue=false;
		}
		
		if (redborder) {
          sgc[focus_x_border][focus_y_border].setBorder(false);
          redborder = false;
		}
		
		SudokuGridCell sgctemp= findGridCell(checkpoint);
        if (ingridfocus) {
        	// A locked cell (state 0) cannot take focus; touching it only circles every cell
        	// holding its digit.
        	if(sgctemp.getState()==0){
                 samevalue = sgctemp.getNumber();
                 focus_x = -1;
                 focus_y = -1;
                 ingridfocus = false;
                 ingridsamevalue=true;
            }else{
                concerncellflag = true;
           
                // Erasing needs a DOWN on the cell already focused, so a drag that passes back
                // over it does not erase.
                if ((sgctemp.getPosx() == focus_x && sgctemp.getPosy() == focus_y)) {
                    if (eventCode == MotionEvent.ACTION_DOWN) 
                        removegridcellnumflag = true;
                } else {
                    focus_x = sgctemp.getPosx();
                    focus_y = sgctemp.getPosy();
                 
                }
                ingridfocus = true;
           	 if(sgctemp.getNumber()!=0 ) {
           		samevalue = sgctemp.getNumber();
                ingridsamevalue=true;
           	}
            }
		}else{
			 if(sgctemp.getState()==0){
				 samevalue = sgctemp.getNumber();
                 focus_x = -1;
                 focus_y = -1;
                 ingridfocus = false;
                 ingridsamevalue=true;
              
			 }else{
		
				concerncellflag=true;
		
                if(sgctemp.getNumber() != 0){
                	samevalue=sgctemp.getNumber();
                    ingridsamevalue=true;
                }
				
                focus_x = sgctemp.getPosx();
                focus_y = sgctemp.getPosy();
                ingridfocus=true;
			}
		}
		
		// Circles every cell holding samevalue; a digit found in 4 cells gives oldtotalsamevalue
		// 3.
		if(ingridsamevalue){
            oldsamevalue=findSameValueCell(samevalue);
            oldtotalsamevalue=oldsamevalue[81][0];
            for (int k = 0; k <=oldtotalsamevalue; k++)
                sgc[oldsamevalue[k][0]][oldsamevalue[k][1]].setRound(true);     
       }
       // Runs after the circles are set, so it removes them again because the erased digit is no
       // longer on the board.
       if(removegridcellnumflag){
    	  numbardigit[sgc[focus_x][focus_y].getNumber()]-=1;
          // Only a cell counted as correct adds one back to diff, so erasing a wrong digit leaves
          // diff unchanged.
          if(celldiff[focus_y * 9 + focus_x]==true) {diff++;celldiff[focus_y * 9 + focus_x]=false;}
          Log.d("debug","diff in del gridprocess: "+diff);
          sgc[focus_x][focus_y].setNumber(0);
          sgc[focus_x][focus_y].setState(1);
          sgc[focus_x][focus_y].setBar(false);
          sgc[focus_x][focus_y].setRound(false);
          if(ingridsamevalue) {
              for (int k = 0; k <= oldtotalsamevalue; k++)
                  sgc[oldsamevalue[k][0]][oldsamevalue[k][1]].setRound(false);
              ingridsamevalue =false;
          }
      }
       // The related-cell arrays are refreshed only here and in the number-first twin; the insert,
       // delete and hint paths reuse whatever this last stored.
       if(concerncellflag){
            concern_part=SudokuGridCell.getOrGridPart(focus_x,focus_y);
            concern_horizon=SudokuGridCell.getOrGridHorizon(focus_x,focus_y);
            concern_vertical=SudokuGridCell.getOrGridVertical(focus_x,focus_y);
            setProNumABackGroundForACell(2,sgc[focus_x][focus_y]);
            setProNumColorAndProBackGroundForConcern(1, concern_part, concern_horizon, concern_vertical);
        }
           
       
}
	
	/**
	 * Cell-first delete: in notes mode clears all notes of the focused cell, otherwise erases its
	 * digit and updates count and diff the same way as a repeated tap.
	 */
	void delProcessByCellFirst(){
		if (redborder) {
		       sgc[focus_x_border][focus_y_border].setBorder(false);
		       redborder = false;
		}
		
		if (ingridsamevalue) {
            for (int k = 0; k <= oldtotalsamevalue; k++)
                sgc[oldsamevalue[k][0]][oldsamevalue[k][1]].setRound(false);
            ingridsamevalue = false;
        }
		
		if (notebutpress) {
			if (ingridfocus) {
				sgc[focus_x][focus_y].removeAllNotes();// clear all note
			}
		} else {
				
				if (ingridfocus) {
					numbardigit[sgc[focus_x][focus_y].getNumber()]-=1;
					if(celldiff[focus_y * 9 + focus_x]==true) {diff++;celldiff[focus_y * 9 + focus_x]=false;}
					Log.d("debug","diff in del: "+diff);
					sgc[focus_x][focus_y].setNumber(0); 
					sgc[focus_x][focus_y].setState(1); 
					sgc[focus_x][focus_y].setBar(false);
					sgc[focus_x][focus_y].setRound(false);
				}
		}
	
	
	}
	
	/**
	 * Cell-first handling of a digit button: highlights it for 100 ms, then toggles a note or
	 * tries to write the digit into the focused cell, marking a conflicting cell red when the
	 * digit is already among the 20 related cells.
	 */
	void numbarProcessByCellFirst(Point checkpoint,int eventCode){
		boolean samenumber = false;
		NumbarCell numtemp = findnumbarCell(checkpoint);

		Log.d("debug in view", "here2");
		if (isfocusnumbar) {

			numbarcell[focus_numbar].setFocus(0);
			numbarcell[focus_numbar].setProBackGround();
			isfocusnumbar = false;
		}

		focus_numbar = numtemp.getPosx();
		numtemp.setFocus(1);
		numtemp.setProBackGround();
		isfocusnumbar = true;

		// focus_numbar is below 100, so the task treats it as a button index and unhighlights that
		// digit button.
		timer.schedule(new ReleaseButtonTask(focus_numbar, 0), 100);

		int insertnum = numtemp.getNumber();

		 
		if (ingridsamevalue) {
			for (int k = 0; k <= oldtotalsamevalue; k++)
				sgc[oldsamevalue[k][0]][oldsamevalue[k][1]].setRound(false);
			ingridsamevalue = false;
		}
		
		if (redborder) {
			sgc[focus_x_border][focus_y_border].setBorder(false);
			redborder = false;
		}
       
        if (notebutpress){
             // The first change in a gesture decides the direction: touching 3 when note 3 is
             // absent adds it and sets the mark to 2, and sliding on over 4 and 5 adds those but
             // never removes one already there.
             if(eventCode==MotionEvent.ACTION_DOWN){
                 if( ingridfocus && sgc[focus_x][focus_y].getNumber()==0 ){
                	 
                	
                    if( sgc[focus_x][focus_y].getNotesEle(insertnum-1)!=0 ){
                    	
                        sgc[focus_x][focus_y].removeNotes(insertnum-1);
                        mark_note_down=1;
                    }else{
                        sgc[focus_x][focus_y].setNotes(insertnum-1);
                        mark_note_down=2;
                    }
                 }
            }else{
                if(ingridfocus && sgc[focus_x][focus_y].getNumber()==0 ){
                    if(sgc[focus_x][focus_y].getNotesEle(insertnum-1)!=0 ){
                        if(mark_note_down==1)
                            sgc[focus_x][focus_y].removeNotes(insertnum-1);
                    }else{
                        if(mark_note_down==2)
                            sgc[focus_x][focus_y].setNotes(insertnum-1);
                    }
                }
             }
        }else{
              if( ingridfocus  ) {
                   if (ingridsamevalue) {
                       for (int k = 0; k <= oldtotalsamevalue; k++)
                            sgc[oldsamevalue[k][0]][oldsamevalue[k][1]].setRound(false);
                       ingridsamevalue =false;
                   }
                   // Each related cell holding the digit moves the red border to itself, so after
                   // the three scans the border is on the last match found.
                   for (int i = 0; i < 8; i++) {
                        if(sgc[concern_part[i][0]][concern_part[i][1]].getNumber()==insertnum){
                        	
					    		if(focus_x_border!=-1 && focus_y_border!=-1) 
					    			sgc[focus_x_border][focus_y_border].setBorder(false);
									redborder =true;
									focus_x_border= concern_part[i][0];
									focus_y_border= concern_part[i][1];
									sgc[focus_x_border][focus_y_border].setBorder(true);
									samenumber = true;
							}         
						}

						for (int i = 0; i < 6; i++) {
							if(sgc[concern_horizon[i][0]][concern_horizon[i][1]].getNumber()==insertnum){
					
								if(focus_x_border!=-1 && focus_y_border!=-1) 
									sgc[focus_x_border][focus_y_border].setBorder(false);
									redborder =true;
									focus_x_border= concern_horizon[i][0];
									focus_y_border= concern_horizon[i][1];
									sgc[focus_x_border][focus_y_border].setBorder(true);
									samenumber = true;
							} 
						}

						for (int i = 0; i < 6; i++) {
							if(sgc[concern_vertical[i][0]][concern_vertical[i][1]].getNumber()==insertnum){
							
								if(focus_x_border!=-1 && focus_y_border!=-1) 
									sgc[focus_x_border][focus_y_border].setBorder(false);
									redborder =true;
									focus_x_border= concern_vertical[i][0];
									focus_y_border= concern_vertical[i][1];
									sgc[focus_x_border][focus_y_border].setBorder(true);
									samenumber = true;
							} 
						}

						// No conflict: the digit is written, counts move only when it differs from
						// the old digit, notes are cleared, and every cell with the digit is
						// circled.
						if (samenumber == false) {
							if(checkRealExec(sgc[focus_x][focus_y].getNumber(),insertnum)) {
								
								numbardigit[insertnum] += 1;
								numbardigit[sgc[focus_x][focus_y].getNumber()] -= 1;
							}
							sgc[focus_x][focus_y].setNumber(insertnum);
							sgc[focus_x][focus_y].setState(2);
							sgc[focus_x][focus_y].setProBackGroundColor();
							sgc[focus_x][focus_y].setProNumberColor();
							sgc[focus_x][focus_y].removeAllNotes();
							oldsamevalue=findSameValueCell(insertnum);
							oldtotalsamevalue=oldsamevalue[81][0];
							for (int k = 0; k <=oldtotalsamevalue; k++)
								sgc[oldsamevalue[k][0]][oldsamevalue[k][1]].setRound(true); 
							ingridsamevalue =true;
							
							// Example: diff 3 and the cell not yet correct; the right digit makes
							// diff 2 and sets celldiff, and a wrong digit put in afterwards makes
							// diff 3 again.
							if(insertnum==VarCom.solve[focus_y * 9 + focus_x] ){
								if(celldiff[focus_y * 9 + focus_x]==false)
								{
									diff-=1;
									celldiff[focus_y * 9 + focus_x]=true;
								}
							}else{
								if(celldiff[focus_y * 9 + focus_x]==true){
								diff+=1;
							    celldiff[focus_y * 9 + focus_x]=false;
							   }
						  }
							Log.d("diff:","num filled: "+insertnum+" solve:"+  VarCom.solve[focus_y * 9 + focus_x]+ " diff: "+diff );
						   
						   // VarCom.enddialog is set before the dialog opens, so later successful
						   // moves cannot open a second one.
						   if(diff==0 && VarCom.enddialog==false)
                            {
                                VarCom.enddialog=true;
                                DialogEndGame1 eg= new DialogEndGame1(act,getusehint());
                                act.setTurn(false);
                                Sd.clickEndSound(act);
                                eg.show();           
                                eg.getWindow().setLayout(VarCom.screenwidth, VarCom.screenheight/2);
                                 
                            }
						}else{
							oldsamevalue=findSameValueCell(insertnum);
							oldtotalsamevalue=oldsamevalue[81][0];
							for (int k = 0; k <=oldtotalsamevalue; k++)
								sgc[oldsamevalue[k][0]][oldsamevalue[k][1]].setRound(true); 
							ingridsamevalue =true;
							if(ingridfocus) {
								if(celldiff[focus_y * 9 + focus_x]==true){
								   diff+=1;
							       celldiff[focus_y * 9 + focus_x]=false;
							   }
								Log.d("debug","diff in del by insert: "+diff);
								numbardigit[sgc[focus_x][focus_y].getNumber()]-=1;
								sgc[focus_x][focus_y].setNumber(0);
								sgc[focus_x][focus_y].setState(1);
								sgc[focus_x][focus_y].setBar(false);
								sgc[focus_x][focus_y].setRound(false);
			
						  }
						}
                 }   
        }
	
	}
	
	/**
	 * True when the new digit differs from the old one, so writing 4 over 4 does not count it
	 * twice.
	 */
	public boolean checkRealExec(int old, int nw){
		if(old!=nw) return true;
		else return false;
	}

	/**
	 * Number-first delete only unselects the digit button; erasing happens later in
	 * delExecByNumberFirst while delbutpress stays on.
	 */
	public void delProcessByNumberFirst(){
		if (isfocusnumbar) {
			numbarcell[focus_numbar].setFocus(0);
			numbarcell[focus_numbar].setProBackGround();
			focus_numbar= -1;
			isfocusnumbar = false;
		}
		
	}
	/**
	 * Selects a digit for number-first input; unlike the cell-first path no release task is
	 * scheduled, so the selection stays until another digit, the delete button or a mode change
	 * replaces it.
	 */
	int numbarProcessByNumberFirst(Point checkpoint){
        NumbarCell numtemp = findnumbarCell(checkpoint);
       
        Log.d("debug in view", "here2");
        if (isfocusnumbar) {

            numbarcell[focus_numbar].setFocus(0);
            numbarcell[focus_numbar].setProBackGround();
            isfocusnumbar = false;
        }

        focus_numbar = numtemp.getPosx();
        numtemp.setFocus(1);
        numtemp.setProBackGround();
        isfocusnumbar = true;

        return  numtemp.getNumber();
	}
	
	/**
	 * Number-first handling of a grid touch: focuses the touched cell like the cell-first handler,
	 * then erases, toggles a note or writes the selected digit depending on delete mode, notes
	 * mode and whether a digit is selected.
	 */
	void motionUpInGridByNumberFirst(Point checkpoint,int eventCode){
       int samevalue=-1;
       boolean concerncellflag=false;
       boolean removegridcellnumflag=false;
       boolean insertreq=false;
      
       if (ingridfocus) {
    	   setProNumABackGroundForACell(0,sgc[focus_x][focus_y]);
    	   setProNumColorAndProBackGroundForConcern(0, concern_part, concern_horizon, concern_vertical); 
       } 
       
      
       if(ingridsamevalue){
			for (int k = 0; k <= oldtotalsamevalue; k++)
		      sgc[oldsamevalue[k][0]][oldsamevalue[k][1]].setRound(false);
			ingridsamevalue=false;        
	   }
       
       if (redborder) {
          sgc[focus_x_border][focus_y_border].setBorder(false);
          redborder = false;
       }
       
       // Stays -1 when no digit is selected, and then insertreq stays false so nothing is written.
       int insertnum=-1;
      
       
       if(isfocusnumbar){
              insertreq=true;
              insertnum=numbarcell[focus_numbar].getNumber();
           
       }

       SudokuGridCell sgctemp= findGridCell(checkpoint);
      
       if (ingridfocus) {
           if(sgctemp.getState()==0){
                samevalue = sgctemp.getNumber();
                focus_x = -1;
                focus_y = -1;
                ingridfocus = false;
                ingridsamevalue=true;
           }else{
              concerncellflag = true;
         
              // A DOWN on the focused non-empty cell erases it only when it already holds the
              // selected digit and notes mode is off, so tapping a 7 while 7 is selected removes
              // it.
              if ((sgctemp.getPosx() == focus_x
                   && sgctemp.getPosy() == focus_y && !notebutpress && insertnum == sgc[focus_x][focus_y].getNumber())) {
                  if (eventCode == MotionEvent.ACTION_DOWN && sgctemp.getNumber() != 0 )
                      removegridcellnumflag = true;  
              } else {
                  focus_x = sgctemp.getPosx();
                  focus_y = sgctemp.getPosy();
               }
               ingridfocus = true;
          	 if(sgctemp.getNumber()!=0 ) {
              	samevalue = sgctemp.getNumber();
                  ingridsamevalue=true;
              	}
           }
	}else{
			 if(sgctemp.getState()==0){
				 samevalue = sgctemp.getNumber();
                focus_x = -1;
                focus_y = -1;
                ingridfocus = false;
                ingridsamevalue=true;
            
			 }else{
				concerncellflag=true;
				
               if(sgctemp.getNumber() != 0){
               	samevalue=sgctemp.getNumber();
                   ingridsamevalue=true;
               }
				
               focus_x = sgctemp.getPosx();
               focus_y = sgctemp.getPosy();
               ingridfocus=true;
			}
	}
	 
	       
	       if(ingridsamevalue){
	            oldsamevalue=findSameValueCell(samevalue);
	            oldtotalsamevalue=oldsamevalue[81][0];
	            for (int k = 0; k <=oldtotalsamevalue; k++)
	                sgc[oldsamevalue[k][0]][oldsamevalue[k][1]].setRound(true);     
	       }
	       
	       if(concerncellflag){
	            concern_part=SudokuGridCell.getOrGridPart(focus_x,focus_y);
	            concern_horizon=SudokuGridCell.getOrGridHorizon(focus_x,focus_y);
	            concern_vertical=SudokuGridCell.getOrGridVertical(focus_x,focus_y);
	            setProNumABackGroundForACell(2,sgc[focus_x][focus_y]);
	           setProNumColorAndProBackGroundForConcern(1, concern_part, concern_horizon, concern_vertical); 
	        }
	       
	       
	       // The related-cell highlight is already applied at this point, and the early return
	       // skips the insert step so the erased cell is not filled again in the same touch.
	       if(removegridcellnumflag){
	    	  	 
	        	numbardigit[sgc[focus_x][focus_y].getNumber()]-=1;
	            if(celldiff[focus_y * 9 + focus_x]==true) {diff++;celldiff[focus_y * 9 + focus_x]=false;}
	            Log.d("debug","diff in del gridprocess: "+diff);
	            sgc[focus_x][focus_y].setNumber(0);
	            sgc[focus_x][focus_y].setState(1);
	            sgc[focus_x][focus_y].setBar(false);
	            sgc[focus_x][focus_y].setRound(false);
	            if(ingridsamevalue) {
	                for (int k = 0; k <= oldtotalsamevalue; k++)
	                    sgc[oldsamevalue[k][0]][oldsamevalue[k][1]].setRound(false);
	                ingridsamevalue =false;
	            }
	            
	            return;
	        }
	        
	        // Delete mode wins over a selected digit.
	        if(delbutpress){
	        	 delExecByNumberFirst();
	        }else if(insertreq){
	                    if(notebutpress){
	                    	insertNoteCollage(insertnum,eventCode);
	                    }else{
	                       findRuleCollage(insertnum);
	                    }
	               
	        }
       
   }
	
	/**
	 * Erase step of number-first delete mode; it matches delProcessByCellFirst, acting on the cell
	 * just focused by the grid touch.
	 */
	public void delExecByNumberFirst(){
		if (redborder) {
	           sgc[focus_x_border][focus_y_border].setBorder(false);
	           redborder = false;
		 }
 
		 if(ingridsamevalue){
	            for (int k = 0; k <= oldtotalsamevalue; k++)
	                sgc[oldsamevalue[k][0]][oldsamevalue[k][1]].setRound(false);
	            ingridsamevalue =false;
		}
		 
		 if(notebutpress  ){
	        if(ingridfocus ){
	             sgc[focus_x][focus_y].removeAllNotes();//clear all note
	        }
		}else{
	   
	        if( ingridfocus ){
	        	 
	        	numbardigit[sgc[focus_x][focus_y].getNumber()]-=1;
	            if(celldiff[focus_y * 9 + focus_x]==true) {diff++;celldiff[focus_y * 9 + focus_x]=false;}
	            Log.d("debug","diff in del: "+diff);
	            sgc[focus_x][focus_y].setNumber(0);
	            sgc[focus_x][focus_y].setState(1);
	            sgc[focus_x][focus_y].setBar(false);
	            sgc[focus_x][focus_y].setRound(false);
	        }
		}
	  
	}
	
	/**
	 * Toggles one note in the focused empty cell on DOWN only, so sliding over cells in notes mode
	 * changes no notes.
	 */
	public void insertNoteCollage(int insertnum,int eventCode){
		if (redborder) {
          sgc[focus_x_border][focus_y_border].setBorder(false);
          redborder = false;
		}
		
		 if (ingridsamevalue) {
	            for (int k = 0; k <= oldtotalsamevalue; k++)
	                sgc[oldsamevalue[k][0]][oldsamevalue[k][1]].setRound(false);
	            ingridsamevalue = false;
	        }
		
		 if(ingridfocus){
           if(eventCode==MotionEvent.ACTION_DOWN && sgc[focus_x][focus_y].getNumber()==0){
               if( sgc[focus_x][focus_y].getNotesEle(insertnum-1)==0 )
            	   sgc[focus_x][focus_y].setNotes(insertnum-1);
               else
               sgc[focus_x][focus_y].removeNotes(insertnum-1);  
           }
       }
		
	}
	
	/**
	 * Writes the selected digit into the focused cell unless one of its 20 related cells already
	 * holds it; the conflict checks, count and diff updates and end check match the cell-first
	 * digit path.
	 */
	public void findRuleCollage(int insertnum){
		
			boolean samenumber=false;
			if (redborder) {
				sgc[focus_x_border][focus_y_border].setBorder(false);
				redborder = false;
			}
			 if( ingridfocus){
				if (ingridsamevalue) {
		            for (int k = 0; k <= oldtotalsamevalue; k++)
		                sgc[oldsamevalue[k][0]][oldsamevalue[k][1]].setRound(false);
		            ingridsamevalue = false;
		        }
				
                  for (int i = 0; i < 8; i++) {
				
				        if(sgc[concern_part[i][0]][concern_part[i][1]].getNumber()==insertnum){
				    		if(focus_x_border!=-1 && focus_y_border!=-1) 
				    			sgc[focus_x_border][focus_y_border].setBorder(false);
								redborder =true;
								focus_x_border= concern_part[i][0];
								focus_y_border= concern_part[i][1];
								sgc[focus_x_border][focus_y_border].setBorder(true);
								samenumber = true;
						}         
					}

					for (int i = 0; i < 6; i++) {
						if(sgc[concern_horizon[i][0]][concern_horizon[i][1]].getNumber()==insertnum){
					
							if(focus_x_border!=-1 && focus_y_border!=-1) 
								sgc[focus_x_border][focus_y_border].setBorder(false);
								redborder =true;
								focus_x_border= concern_horizon[i][0];
								focus_y_border= concern_horizon[i][1];
								sgc[focus_x_border][focus_y_border].setBorder(true);
								samenumber = true;
						} 
					}

					for (int i = 0; i < 6; i++) {
						if(sgc[concern_vertical[i][0]][concern_vertical[i][1]].getNumber()==insertnum){
						
							if(focus_x_border!=-1 && focus_y_border!=-1) 
								sgc[focus_x_border][focus_y_border].setBorder(false);
								redborder =true;
								focus_x_border= concern_vertical[i][0];
								focus_y_border= concern_vertical[i][1];
								sgc[focus_x_border][focus_y_border].setBorder(true);
								samenumber = true;
						} 
					}
		
	            	  if(samenumber == false){
                  
	            		  if(checkRealExec(sgc[focus_x][focus_y].getNumber(),insertnum)) {
								numbardigit[insertnum] += 1;
								numbardigit[sgc[focus_x][focus_y].getNumber()]-=1;
								
						  }
                      
	            		  sgc[focus_x][focus_y].setNumber(insertnum);
                      	  sgc[focus_x][focus_y].setState(2);
                      
	            		  sgc[focus_x][focus_y].setProBackGroundColor();
	            		  sgc[focus_x][focus_y].setProNumberColor();
	            		  sgc[focus_x][focus_y].removeAllNotes();
	            		  oldsamevalue=findSameValueCell(insertnum);
	            		  oldtotalsamevalue=oldsamevalue[81][0];
                 
                      for (int k = 0; k <= oldtotalsamevalue; k++)
                          sgc[oldsamevalue[k][0]][oldsamevalue[k][1]].setRound(true); 
                       ingridsamevalue =true;  
                       if(insertnum==VarCom.solve[focus_y * 9 + focus_x] ){
   							if(celldiff[focus_y * 9 + focus_x]==false)
   							{
   								diff-=1;
   								celldiff[focus_y * 9 + focus_x]=true;
   							}
   						}else{
   							if(celldiff[focus_y * 9 + focus_x]==true) {
   							diff+=1;
   							celldiff[focus_y * 9 + focus_x]=false;
                      
   						 }
   					}
					Log.d("diff:","num filled: "+insertnum+" solve:"+  VarCom.solve[focus_y * 9 + focus_x]+ " diff: "+diff );
           
		           if(diff==0 && VarCom.enddialog==false )
                  {
                       VarCom.enddialog=true;
                       DialogEndGame1 eg= new DialogEndGame1(act,getusehint());
                       act.setTurn(false);
                       Sd.clickEndSound(act);
                       eg.show();           
                       eg.getWindow().setLayout(VarCom.screenwidth, VarCom.screenheight/2);             
                  }
               }else{
            	   oldsamevalue=findSameValueCell(insertnum);
                   oldtotalsamevalue=oldsamevalue[81][0];
                   for (int k = 0; k <=oldtotalsamevalue; k++)
                       sgc[oldsamevalue[k][0]][oldsamevalue[k][1]].setRound(true); 
                   ingridsamevalue =true;
                   if(ingridfocus) {
                	   numbardigit[sgc[focus_x][focus_y].getNumber()]-=1;
                	   if(celldiff[focus_y * 9 + focus_x]==true) {diff++;celldiff[focus_y * 9 + focus_x]=false;}
                	   Log.d("debug","diff in insert: "+diff);
                	   sgc[focus_x][focus_y].setNumber(0);
                	   sgc[focus_x][focus_y].setState(1);
                	   sgc[focus_x][focus_y].setBar(false);
                	   sgc[focus_x][focus_y].setRound(false);
			
				 }
				 // After a conflict the focused cell is left empty and the move ends without an
				 // end-of-game check.
				 return;
              }
			   
             }
		
	}
 
	/**
	 * Sets a cell's focus level and recomputes its colours from it; the handlers pass 2 for the
	 * focused cell and 0 to reset it.
	 */
	public void setProNumABackGroundForACell(int focus, SudokuGridCell sgctemp){
		 sgctemp.setFocus(focus);
         sgctemp.setProBackGroundColor();
         sgctemp.setProNumberColor();
	}
	
	/**
	 * Applies one focus level to the 8, 6 and 6 related cells and recomputes their opacity and
	 * colours; the handlers pass 1 to highlight and 0 to reset.
	 */
	public void setProNumColorAndProBackGroundForConcern(int focus, int[][] concern_part, int[][] concern_horizon, int[][] concern_vertical){
		for (int i = 0; i < 8; i++){
			sgc[concern_part[i][0]][concern_part[i][1]].setFocus(focus);
			sgc[concern_part[i][0]][concern_part[i][1]].setProOpaque();
			sgc[concern_part[i][0]][concern_part[i][1]].setProBackGroundColor();
			sgc[concern_part[i][0]][concern_part[i][1]].setProNumberColor();
		}	
		
		for (int i = 0; i < 6; i++){
          sgc[concern_horizon[i][0]][concern_horizon[i][1]].setFocus(focus);
          sgc[concern_horizon[i][0]][concern_horizon[i][1]].setProOpaque();
          sgc[concern_horizon[i][0]][concern_horizon[i][1]].setProBackGroundColor();
          sgc[concern_horizon[i][0]][concern_horizon[i][1]].setProNumberColor();
        }
		 
		for (int i = 0; i < 6; i++){
          sgc[concern_vertical[i][0]][concern_vertical[i][1]].setFocus(focus);
          sgc[concern_vertical[i][0]][concern_vertical[i][1]].setProOpaque();
          sgc[concern_vertical[i][0]][concern_vertical[i][1]].setProBackGroundColor();
          sgc[concern_vertical[i][0]][concern_vertical[i][1]].setProNumberColor();
          
        }
	
	}
	
	/**
	 * Each button test uses strict bounds just inside the drawn shape; with left_margin 0 and step
	 * 120 the x ranges are 1-239 note, 241-479 delete, 482-718 mode and 722-1078 hint.
	 */
	public boolean checkInGameStateButton(Point p) {
		if (p.x > left_margin+step*(gridsize-5)+1+1 && p.x < left_margin+step*(gridsize-3)-1-1
				&& p.y > top_margin_note+1
				&& p.y < top_margin_note+step-1) {
			return true;
		}

		return false;
	}
	
	public boolean checkInHintButton(Point p){
        if (p.x > left_margin+step*(gridsize-3)+1+1 && p.x < left_margin+step*gridsize-1-1
                && p.y > top_margin_note+1
                && p.y < top_margin_note+step-1) {
            return true;
        }

        return false;
    }
	
	public boolean checkInDelButton(Point p){
        if (p.x > left_margin+step*(gridsize-7)+1 && p.x < left_margin+step*(gridsize-5)-1
                && p.y > top_margin_note+1
                && p.y < top_margin_note+step-1) {
            return true;
        }
        return false;
    }
	
	public boolean checkInNoteButton(Point p){
        if (p.x > left_margin+1 && p.x < left_margin+step*(gridsize-7)-1
                && p.y > top_margin_note+1
                && p.y < top_margin_note+step-1) {
            return true;
        }
        return false;
    }
	
	public boolean checkInNumbar(Point p) {
		if (p.x > left_margin+1 && p.x < left_margin + gridsize * step-1
				&& p.y > top_margin_num+1
				&& p.y < top_margin_num+step-1) {
			return true;
		}

		return false;
	}

	/**
	 * The one-pixel insets keep x and y below the grid's far edge, so the cell index computed
	 * later stays within 0 to 8.
	 */
	public boolean checkInGrid(Point p) {
		if (p.x > left_margin+1 && p.x < left_margin + gridsize * step-1
				&& p.y > top_margin+1
				&& p.y < top_margin + gridsize * step-1) {
		   return true;
		}

		return false;
	}

/**
 * Snaps a point to the centre of its cell; with left_margin 0, top_margin 110 and step 120, (250,
 * 400) becomes (300, 410).
 */
public Point pointNormalize(Point p) {
	Point pn = new Point();
	pn.x = (p.x - left_margin) / step;
	pn.x = pn.x * step + left_margin + step / 2;
	pn.y = (p.y - top_margin) / step;
	pn.y = pn.y * step + top_margin + step / 2;

	return pn;
}

/**
 * Two cell centres are the same cell when both offsets are under half a step; the Col and Row
 * variants below check one axis only.
 */
public boolean isInSameCell(Point p1, Point p2) {
	if (Math.abs(p1.x - p2.x) < step / 2 && Math.abs(p1.y - p2.y) < step / 2) {
		return true;
	}
	return false;
}

public boolean isInSameCellCol(Point p1, Point p2) {
	if (Math.abs(p1.x - p2.x) < step / 2)
		return true;
	else
		return false;
}

public boolean isInSameCellRow(Point p1, Point p2) {
	if (Math.abs(p1.y - p2.y) < step / 2)
		return true;
	else
		return false;
}

/**
 * True when the x offset is under one and a half steps, which holds for the same or a neighbouring
 * column; isNextCellInRow does the same for y.
 */
public boolean isNextCellInCol(Point p1, Point p2) {
	if (Math.abs(p1.x - p2.x) < step + step / 2)
		return true;
	else
		return false;
}

public boolean isNextCellInRow(Point p1, Point p2) {
	if (Math.abs(p1.y - p2.y) < step + step / 2)
		return true;
	else
		return false;
}

/**
 * Expects a centre from pointNormalize; (300, 410) with step 120, margins 0 and 110 gives column 2
 * and row 2.
 */
public SudokuGridCell findGridCell(Point pcenter){
    int i=(pcenter.x-step/2-left_margin)/step;
    int j=(pcenter.y-step/2-top_margin)/step;
    return sgc[i][j];
    
}

/**
 * Only x is used, so any y snapped by pointNormalize still finds the right button.
 */
public NumbarCell findnumbarCell(Point pcenter){
	int i=(pcenter.x-step/2-left_margin)/step;
	return numbarcell[i];
}

/**
 * Scans column by column and stores each match as (column, row); row 81 holds the index of the
 * last match, -1 when none, so callers loop with k <= same[81][0].
 */
public int[][] findSameValueCell(int v){
	int same[][]= new int[82][2];
	int total=-1;
	for(int i=0;i<9;i++)
		for(int j=0;j<9;j++){
			if(sgc[i][j].getNumber()==v){
				total+=1;
				same[total][0]=i;
				same[total][1]=j;
				
			}	
		}
	same[81][0]=total;
	return same;
}

public SudokuGridCell[][] getSuGridCell(){
    return sgc;
}

public int getDiff(){
	return diff;
	
}

/**
 * Fills the focused cell with its solution digit and locks it with state 0 and the hint mark, so
 * it can no longer take focus; without a focused cell, or on a hinted cell, it only shows a
 * message.
 */
public void getHint(){
	if (ingridfocus) {
		if(sgc[focus_x][focus_y].getHint()==1){
			MesUtils.Ts(act, act.getString(R.string.pleaseselectaempty));
		}else{
			usehint=true;
	        // The focus highlight and circles are removed first, because focus is dropped at the
	        // end of this method.
	        setProNumABackGroundForACell(0,sgc[focus_x][focus_y]);
	        setProNumColorAndProBackGroundForConcern(0, concern_part, concern_horizon, concern_vertical); 
		   if(ingridsamevalue){
				for (int k = 0; k <= oldtotalsamevalue; k++)
			      sgc[oldsamevalue[k][0]][oldsamevalue[k][1]].setRound(false);
				ingridsamevalue=false;
				
			
			}
	        if(checkRealExec(sgc[focus_x][focus_y].getNumber(),VarCom.solve[focus_y * 9 + focus_x])) {
				 
				 
	        	 numbardigit[VarCom.solve[focus_y * 9 + focus_x]]+=1;
	        	 numbardigit[sgc[focus_x][focus_y].getNumber()]-=1;
				
	        }
	       sgc[focus_x][focus_y].setNumber(VarCom.solve[focus_y * 9 + focus_x]);
	       sgc[focus_x][focus_y].setState(0); 
	       sgc[focus_x][focus_y].setProBackGroundColor();
	       sgc[focus_x][focus_y].setProNumberColor();
	       sgc[focus_x][focus_y].setRound(false);
	       sgc[focus_x][focus_y].setBar(false);
	       //mark the cell as filled by a hint
	       sgc[focus_x][focus_y].setHint(1);
	  
	       // Writes the current hintnum back to the preferences; this method does not change the
	       // value.
	       editor.putInt("HINTNUM", hintnum);
	       editor.commit();
	       
	       
	       // A cell already holding the right digit is already counted, so only a cell not yet
	       // correct lowers diff.
	       if(celldiff[focus_y * 9 + focus_x]==false){
	    	   diff-=1;
	    	   celldiff[focus_y * 9 + focus_x]=true;       
	       }
	       
	       Log.d("debug","diff in hint: "+diff);
	       ingridfocus =false;
	       focus_x = -1;
	       focus_y = -1;
	       
	       if(diff==0 && VarCom.enddialog==false)
           {
               VarCom.enddialog=true;
               DialogEndGame1 eg= new DialogEndGame1(act,getusehint());
               act.setTurn(false);
               Sd.clickEndSound(act);
               eg.show();           
               eg.getWindow().setLayout(VarCom.screenwidth, VarCom.screenheight/2);
                
           }
		}
	}else{
		MesUtils.Ts(act, act.getString(R.string.pleaseselectaempty));
	}
}

public boolean getusehint(){
	return usehint;
}

/**
 * Timer task that undoes one visual effect; focusBtn below 100 is a number-bar index to
 * unhighlight, 100 ends the delete flash, 1000 drops the raised digit posx, and 2000 to 5000 drop
 * the raised mode, note, delete and hint buttons.
 */
class ReleaseButtonTask extends TimerTask{
	
	int focusBtn;
	int posx;
	public ReleaseButtonTask(int param,int posx){
		focusBtn = param;
		this.posx=posx;
	}
	
	@Override
	public void run() {
		// TimerTask runs on the Timer's own thread, so the change is posted to the UI thread,
		// where view state and invalidate belong.
		act.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				
				if(focusBtn != -1 && focusBtn<100){
					numbarcell[focusBtn].setFocus(0);
					numbarcell[focusBtn].setProBackGround();
					invalidate();		
				}else if(focusBtn==100){
					delbutpress=false;
					invalidate();
				}else if(focusBtn==1000){
					floatingnumbar[posx]=false;
					invalidate();
				}else if(focusBtn==2000){
					floatinggameinput=false;
					invalidate();
				}else if(focusBtn==3000){
					floatingnotebut=false;
					invalidate();
				}else if(focusBtn==4000){
					floatingdelbut=false;
					invalidate();
				}else if(focusBtn==5000){
					floatinghintbut=false;
					invalidate();
				}
			}
			
		});
	}
	
}
}
