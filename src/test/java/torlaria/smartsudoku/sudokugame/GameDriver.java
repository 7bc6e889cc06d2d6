package torlaria.smartsudoku.sudokugame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;

import torlaria.smartsudoku.utils.VarCom;

/**
 * Drives the app as a player does: from the launcher's main menu to the level screen, through the
 * waiting screen to a board, then taps on the board's cells, number bar and buttons.
 */
final class GameDriver {
	final ActivityController<PlayActivity> controller;
	final PlayActivity act;
	final PlayView view;

	private GameDriver(ActivityController<PlayActivity> controller) {
		this.controller = controller;
		act = controller.get();
		view = act.findViewById(R.id.Activity_Play_playView1);
		// The view builds its cells on its first draw, as it does on the device.
		draw();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** The activity that from started last, checked to be cls and brought up. */
	static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup();
	}

	static SelectLevelActivity levelScreen() {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		menu.findViewById(R.id.bTn_Activity_Main_FreePlay).performClick();
		return next(menu, SelectLevelActivity.class).get();
	}

	/** Lets the waiting screen that from started do its work, then opens the board it leads to. */
	static GameDriver throughWaiting(Activity from) throws InterruptedException {
		WaitingScreenActivity waiting = next(from, WaitingScreenActivity.class).get();
		waiting.welcomeThread.join();
		idle();
		return new GameDriver(next(waiting, PlayActivity.class));
	}

	static GameDriver newGame(int levelButton) throws InterruptedException {
		SelectLevelActivity levels = levelScreen();
		levels.findViewById(levelButton).performClick();
		return throughWaiting(levels);
	}

	/** Leaves the board as Android does after finish(): the activity is paused, stopped and destroyed. */
	void leave() {
		controller.pause().stop().destroy();
	}

	ShadowCanvas draw() {
		Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		return shadowOf(canvas);
	}

	/** A private field of the view: its geometry or the number bar's counts. */
	private Object read(String name) {
		try {
			Field f = PlayView.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(view);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	int field(String name) {
		return (Integer) read(name);
	}

	/** How many cells hold digit d, as the number bar counts them. */
	int count(int d) {
		return ((int[]) read("numbardigit"))[d];
	}

	private void tap(int x, int y) {
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
			view.dispatchTouchEvent(e);
			e.recycle();
		}
		idle();
	}

	private int step() {
		return field("step");
	}

	void tapCell(int col, int row) {
		tap(field("left_margin") + col * step() + step() / 2, field("top_margin") + row * step() + step() / 2);
	}

	void tapDigit(int d) {
		tap(field("left_margin") + (d - 1) * step() + step() / 2, field("top_margin_num") + step() / 2);
	}

	/** Buttons under the bar: 0 note, 1 delete, 2 input mode, 3 hint. */
	void tapButton(int which) {
		int[] centre = { step(), 3 * step(), 5 * step(), 15 * step() / 2 };
		tap(field("left_margin") + centre[which], field("top_margin_note") + step() / 2);
	}

	static final int NOTE = 0, DEL = 1, MODE = 2, HINT = 3;

	SudokuGridCell cell(int col, int row) {
		return view.getSuGridCell()[col][row];
	}

	static boolean given(int col, int row) {
		return VarCom.new_game[row * 9 + col] != 0;
	}

	static int solution(int col, int row) {
		return VarCom.solve[row * 9 + col];
	}

	/** The first empty cell after skip others, as {col, row}. */
	static int[] empty(int skip) {
		for (int i = 0; i < 81; i++)
			if (!given(i % 9, i / 9) && skip-- == 0)
				return new int[] { i % 9, i / 9 };
		throw new AssertionError("no empty cell left");
	}

	String time() {
		return ((TextView) act.findViewById(R.id.tV_Activity_Play_Time)).getText().toString();
	}

	String level() {
		return ((TextView) act.findViewById(R.id.tV_Activity_Play_Level)).getText().toString();
	}

	/** Every cell's digit, hint mark and notes, to compare a board before and after a reload. */
	String snapshot() {
		StringBuilder s = new StringBuilder();
		for (int row = 0; row < 9; row++)
			for (int col = 0; col < 9; col++) {
				SudokuGridCell c = cell(col, row);
				s.append(c.getNumber()).append(c.getHint() == 1 ? "H" : "").append('[');
				for (int k = 0; k < 9; k++)
					s.append(c.getNotesEle(k));
				s.append(']');
			}
		return s.toString();
	}
}
