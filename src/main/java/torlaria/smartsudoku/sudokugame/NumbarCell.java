/*
 * Holds one cell of the number bar: a centre point, a rectangle and a grid position, kept as the
 * objects passed in. It also holds a number fixed at construction and a separate digit value that
 * starts at 0 and has its own setter. Focus 0 makes both the background and the digit white; any
 * other value makes both red. setFocus does not recolour until setProBackGround runs again.
 */
package torlaria.smartsudoku.sudokugame;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;

class NumbarCell {

	private int digitnum;
	private Point pcenter;
	private int focused;
	private RectF cellrect = new RectF();
	private int backgroundcolor;
	private int numbercolor;
	private int posxInGrid, posyInGrid, number;
	private boolean isInit;

	NumbarCell(Point p, RectF rcf, int isFocus, int pox, int poy,int number) {
		pcenter = p;
		focused = isFocus;
		cellrect = rcf;
		posxInGrid = pox;
		posyInGrid = poy;
		this.number = number;
		isInit = true;

		setProBackGround();
	}

	public int getDigit() {
		return digitnum;
	}

	public void setDigit(int digitnum) {
		this.digitnum = digitnum;
	}

	public int getBackGroundColor() {
		return backgroundcolor;
	}

	public int getNumColor() {
		return numbercolor;
	}

	public void setProBackGround() {

		if (isInit) {
			if (focused == 0) {
				backgroundcolor = Color.WHITE;
				numbercolor = Color.WHITE;
			} else {
				numbercolor = Color.RED;
				backgroundcolor = Color.RED;
			}
		}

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

	public Point getPointCenter() {
		return pcenter;
	}

}
