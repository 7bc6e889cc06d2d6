/*
 * Holds the state of one cell of a 9x9 Sudoku grid: its number, state and focus codes, up to nine
 * note marks, drawing flags and the colours derived from them. The constructor fills the fields
 * and then computes the number and background colours from state and focus; after setState or
 * setFocus a caller must call setProNumberColor and setProBackGroundColor again for the stored
 * colours to follow. The static helpers return the coordinates of the other cells in the same row,
 * column or 3x3 block as a given position.
 */
package torlaria.smartsudoku.sudokugame;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;

public class SudokuGridCell
{
	private boolean isInit;

	public boolean getBorder() {
		return border;
	}

	public void setBorder(boolean border) {
		this.border = border;
	}

	private boolean border = false;
	private int opaque;

	/**
	 * Returns the first index 0..8 whose note is unset, or -1 when all nine are set.
	 */
	public int getFirstNullNote() {
		int i = -1;
		for (int j = 0; j < 9; j++)
			if (notes[j] == 0) {
				return j;
			}
		return i;
	}

	/**
	 * Scans from index 8 down and returns the highest set note, or -1 when none is set.
	 */
	public int getLastNotNullNote() {
		int i = -1;
		for (int j = 8; j > -1; j--)
			if (notes[j] != 0) {
				return j;
			}
		return i;
	}

	/**
	 * Marks note i; an index outside 0..8 returns false and leaves the notes unchanged.
	 */
	public boolean setNotes(int i) {
		boolean b = true;
		if (i > 8 || i < 0)
			b = false;
		else
			notes[i] = 1;
		return b;
	}
	/**
	 * Clears note i; an index outside 0..8 returns false and changes nothing.
	 */
	public boolean removeNotes(int i) {
		boolean b = false;
		if (i <= 8&&i>=0) 
		{
			notes[i] = 0;
			b=true;
		}
		
		return b;
	}
	public void removeAllNotes(){
		for (int j = 8; j > -1; j--)
			if (notes[j] != 0) {
				 notes[j] = 0;
			}
	}
	public boolean checkNotesNull(){
		boolean b=true;
		for( int j=0;j<9;j++)
			if(notes[j]!=0)b=false;
		return b;
	}
	public boolean checkNotesFull(){
		boolean b=true;
		for( int j=0;j<9;j++)
			if(notes[j]==0)b=false;
		return b;
	}
	/**
	 * Returns the internal array itself, so writes by the caller change this cell's notes.
	 */
	public int[] getNotes() {
		return notes;
	}

	public int getNotesEle(int i) {
		return notes[i];
	}
	private boolean round;

	public boolean getRound() {
		return round;
	}

	public void setRound(boolean b) {
		round = b;
	}

	private boolean bar;

	public boolean getBar() {
		return bar;
	}

	public void setBar(boolean b) {
		bar = b;
	}

	private int notes[] = new int[10];

	public int getOpaque() {
		return opaque;
	}

	public void setOpaque(int value) {
		opaque = value;
	}

	/**
	 * A cell with focus 1 gets opacity 80, any other focus value 190.
	 */
	public void setProOpaque() {
		if (focused == 1)
			opaque = 80;
		else
			opaque = 190;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int value) {
		number = value;
	}

	private int number;
	private int posxInGrid;
	private int posyInGrid;
	private static RectF cellrect = new RectF();
	SudokuGridCell(Point pc, RectF rect, int f, int s, int x, int y,
			int num) {
		pcenter = pc;
		focused = f;
		state = s;
		cellrect = rect;
		posxInGrid = x;
		posyInGrid = y;
		number = num;
		opaque = 190;
		bar = false;
		round = false;
		// isInit is set before the colour calls below, because both return -2 while isInit is
		// false.
		for (int k = 0; k < 9; k++)
			notes[k] = 0;
		isInit = true;
		setProNumberColor();
		setProBackGroundColor();
	}

	public int getPosx() {
		return posxInGrid;
	}

	public int getPosy() {
		return posyInGrid;
	}

	public void setProNumberColor() {
		numbercolor = getProNumberColor();
	}

	public void setProBackGroundColor() {
		backgroundcolor = getProBackGroundColor();
	}

	/**
	 * Black by default; an initialized cell in state 1 gets -10 instead, and an uninitialized one
	 * -2.
	 */
	public int getProNumberColor() {
		int i = Color.BLACK;
		if (isInit == true) {
			if (state == 1)
				i = -10;
		} else
			// isInit=false
			i = -2;
		return i;
	}

	/**
	 * Chooses by state, then focus: focus 0 gives the base colour, 1 a yellow highlight, any other
	 * value the alert colour. State 0 uses grey, darker yellow and cyan; every other state uses
	 * white, light yellow and red. Example: state 1, focus 2 gives red.
	 */
	public int getProBackGroundColor() {
		int i = Color.WHITE;
		if (isInit == true) {
			if (state == 0) {
				if (focused == 0)
					i = Color.LTGRAY;
				else if (focused == 1)
					i = Color.rgb(224, 224, 96);
				else
					i = Color.CYAN;
			} else if (state == 1) {
				if (focused == 0)
					i = Color.WHITE;
				else if (focused == 1)
					i = Color.rgb(255, 255, 153);
				else
					i = Color.RED;
			} else {
				if (focused == 0)
					i = Color.WHITE;
				else if (focused == 1)
					i = Color.rgb(255, 255, 153);
				else
					i = Color.RED;
			}
		} else
			i = -2;
		return i;
	}
	/**
	 * Blue for an initialized cell in state 0 or 2, red otherwise.
	 */
	public int getRoundColor() {
		int i = Color.RED;
		if (isInit == true&&(state==0||state==2)) {
				 i = Color.BLUE;		
		} 
		return i;
	}
	public int getState() {
		return state;
	}

	public void setState(int i) {
		state = i;
	}

	public int getFocus() {
		return focused;
	}

	public void setFocus(int i) {
		focused = i;

	}

	public int getHint() {
		return hint;
	}

	public void setHint(int i) {
		hint = i;

	}

	public int getBackGroundColor() {
		return backgroundcolor;
	}

	public void setBackGroundColor(int i) {
		backgroundcolor = i;
	}

	public int getNumberColor() {
		return numbercolor;
	}

	public void setNumberColor(int i) {
		numbercolor = i;
	}

	public Point getPointCenter() {
		return pcenter;
	}

	public void setPointCenter(Point p) {
		pcenter = p;
	}

	private int hint = 0;
	private int numbercolor;
	// focused=0-> unfocus; focused=1 focus; =2 equal- mark
	private int focused;
	private int backgroundcolor;
	private int state;
	private Point pcenter;

	// cells of row i outside the 3x3 block containing (i, j)
	public static int[][] getOrGridHorizon(int i, int j) {
		int[][] s = new int[6][2];
		int sta = 0, end = 0, kq = 0;
		if (j < 3) {
			sta = 0;
			end = 2;
		} else if (j < 6) {
			sta = 3;
			end = 5;
		} else {
			sta = 6;
			end = 8;
		}
		for (int k1 = 0; k1 < sta; k1++) {
			s[kq][0] = i;
			s[kq++][1] = k1;
		}
		for (int k1 = end + 1; k1 < 9; k1++) {
			s[kq][0] = i;
			s[kq++][1] = k1;
		}
		return s;
	}

	// cells of column j outside the 3x3 block containing (i, j)
	public static int[][] getOrGridVertical(int i, int j) {
		int[][] s = new int[6][2];
		int sta = 0, end = 0, kq = 0;
		if (i < 3) {
			sta = 0;
			end = 2;
		} else if (i < 6) {
			sta = 3;
			end = 5;
		} else {
			sta = 6;
			end = 8;
		}
		for (int k1 = 0; k1 < sta; k1++) {
			s[kq][0] = k1;
			s[kq++][1] = j;
		}
		for (int k1 = end + 1; k1 < 9; k1++) {
			s[kq][0] = k1;
			s[kq++][1] = j;
		}
		return s;
	}

	// other cells of the 3x3 block containing (i, j)
	public static int[][] getOrGridPart(int i, int j) {
		int[][] s = new int[8][2];
		int sta = 0, end = 0, kq = 0;
		if (i < 3) {
			sta = 0;
			end = 2;
		} else if (i < 6) {
			sta = 3;
			end = 5;
		} else {
			sta = 6;
			end = 8;
		}
		int starsub1 = 0, end2 = 0;
		if (j < 3) {
			starsub1 = 0;
			end2 = 2;
		} else if (j < 6) {
			starsub1 = 3;
			end2 = 5;
		} else {
			starsub1 = 6;
			end2 = 8;
		}
		for (int k1 = sta; k1 <= end; k1++)
			for (int k = starsub1; k <= end2; k++) {
				if(k1==i&&k==j)continue;
				s[kq][0] = k1;
				s[kq++][1] = k;
			}
		return s;
	}
}
