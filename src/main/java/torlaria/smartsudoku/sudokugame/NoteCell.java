/*
 * Holds one note cell's drawing data: a centre point, a rectangle and a grid position, kept as the
 * same objects passed in, plus a number that starts at 0. The colours come from the focus value: 0
 * gives a light grey background and anything else gives red, with white digits in both cases.
 * setFocus changes only the value, so setProBackGround must be called again to recolour.
 */
package torlaria.smartsudoku.sudokugame;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;

class NoteCell {

	private int backgroundcolor;
	private int focused;
	private Point pcenter;
	private RectF cellrect = new RectF();

	private int numbercolor;
	private int number;
	private int posxInGrid,posyInGrid;
	private boolean isInit;
	
	

	NoteCell(Point p, RectF rcf, int isFocus  ,int pox, int poy) {
		pcenter = p;
		focused = isFocus;
		cellrect = rcf;
		posxInGrid = pox;
		posyInGrid = poy;
		number = 0;
		isInit=true;

		setProBackGround();
	}

	public void setProBackGround() {
		// isInit is only ever set true, so this check passes.
		if(isInit){
			if (focused == 0) {
				backgroundcolor = Color.LTGRAY;
				numbercolor = Color.WHITE;
			} else {
				backgroundcolor = Color.RED;
				numbercolor = Color.WHITE;
			}
		}

	}

	

	public int getBackGroundColor() {
		return backgroundcolor;
	}

	public int getNumColor() {
		return numbercolor;
	}

	public int getPosy() {
		return posyInGrid;
	}

	public int getPosx() {
		return posxInGrid;
	}

	public RectF getRect() {
		return cellrect;
	}

	public void setFocus(int focus) {
		this.focused = focus;
	}

	public int getFocus() {
		return focused;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int num) {
		number = num;
	}
	public Point getPointCenter(){
		return pcenter;
	}

	

	

}
