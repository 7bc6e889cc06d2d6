/*
 * Paints the digits 1 to 9 faintly behind the layout's children, each with its own random
 * position, size and colour. A draw with drawValid set moves only the next digit in turn, 1
 * through 9 and then back to 1, and saves its values in the arrays indexed by digit; it then
 * clears the flag. Every draw repaints all nine digits from those arrays. MainActivity sets the
 * flag and invalidates once a second, so one digit jumps per tick.
 */
package torlaria.smartsudoku.sudokugame;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Random;

public class LinearLayoutOutlined extends LinearLayout {
	private int numdraw = 0;
	private boolean firstdraw = false;
	private Paint paint = new Paint();
	private int textSize = 0;
	private String numberinstring;
	private Random randomGenerator = new Random();
	private int posx, posy, colordraw;
	private Point[] pointsave = new Point[10];
	private int[] textSizeInSave = new int[10];
	private int[] colorInSave = new int[10];
	private int viewWidth, viewHeight;
	
	private boolean endtour = false;
	private int opaque = 50;
	private boolean drawValid = false;

	public LinearLayoutOutlined(Context context) {
		super(context);
		// Layouts skip onDraw by default; this turns it back on.
		setWillNotDraw(false);
	}

	public LinearLayoutOutlined(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}
	public void setDrawValid(boolean b){
		this.drawValid=b;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!firstdraw) {
			paint.setStyle(Paint.Style.FILL);
			paint.setAntiAlias(true);
			firstdraw = true;
			// The size is read only on the first draw. Until a digit is first placed, its point is
			// (0,0) and its size and colour are 0.
			viewWidth = this.getMeasuredWidth();
			viewHeight = this.getMeasuredHeight();
			for (int i = 1; i < 10; i++)
				pointsave[i] = new Point();
		}
		if (drawValid) {
			numdraw++;
			if (numdraw > 9) {
				if (!endtour) {
					endtour = true;
				}
				numdraw = 1;
			}
			// Keeps digits off the outer tenth: a width of 1000 gives x from 100 to 899. A
			// measured width of zero would make nextInt throw.
			posx = getXRand(viewWidth / 10, viewWidth - viewWidth / 10);
			posy = getYRand(viewHeight / 10, viewHeight - viewHeight / 10);
			pointsave[numdraw].x = posx;
			pointsave[numdraw].y = posy;
			// A height of 1000 gives text sizes from 100 to 199 px.
			textSize = getTextSizeRand(viewHeight / 10, viewHeight / 5);
			textSizeInSave[numdraw] = textSize;
			// nextInt(10) yields 0 to 9, and each maps to a listed colour, so the white fallback
			// is not reached from here.
			colordraw = randomGenerator.nextInt(10);
			colordraw = getColor(colordraw);
			colorInSave[numdraw] = colordraw;
			drawValid = false;
		}
		for (int i =1;i<=9;i++) {
			
				numberinstring = Integer.valueOf(i).toString();
				paint.setColor(colorInSave[i]);
				// Comes after setColor, because that call also sets alpha from the colour.
				paint.setAlpha(opaque);
				paint.setTextSize(textSizeInSave[i]);
				canvas.drawText(numberinstring, pointsave[i].x, pointsave[i].y, paint);
			
		}
	}

	private int getColor(int i) {
		if (i == 0)
			return Color.BLACK;
		else if (i == 1)
			return Color.BLUE;
		else if (i == 2)
			return Color.CYAN;
		else if (i == 3)
			return Color.DKGRAY;
		else if (i == 4)
			return Color.GRAY;
		else if (i == 5)
			return Color.GREEN;
		else if (i == 6)
			return Color.LTGRAY;
		else if (i == 7)
			return Color.MAGENTA;
		else if (i == 8)
			return Color.RED;
		else if (i == 9)
			return Color.YELLOW;
		return Color.WHITE;
	}

	/**
	 * Returns a value in [min, max); max must exceed min.
	 */
	private int getTextSizeRand(int min, int max) {
		int value = randomGenerator.nextInt(max - min);
		value = value + min;
		return value;
	}

	private int getXRand(int min, int max) {
		int value = randomGenerator.nextInt(max - min);
		value = value + min;
		return value;
	}

	private int getYRand(int min, int max) {
		int value = randomGenerator.nextInt(max - min);
		value = value + min;
		return value;
	}
}
