/*
 * Exercises the board and end-of-game rules through Robolectric: clash flagging, the count of
 * cells left, stars per level, best-time comparison, the latest-plays list and the clock. The
 * board tests start a Hard game through GameDriver and read its puzzle from VarCom.new_game. The
 * end-game tests build PlayActivity through board() and query a DialogEndGame1 over it.
 */
package torlaria.smartsudoku.sudokugame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static torlaria.smartsudoku.sudokugame.GameDriver.HINT;
import static torlaria.smartsudoku.sudokugame.GameDriver.solution;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import torlaria.smartsudoku.utils.VarCom;

/** The rules the board and the summary rest on: clashes, cells left, stars, best times, clock. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/** Digits given in the row, column and box of the cell at col, row: 0, 1, 2 by unit. */
	private static boolean[][] givens(int col, int row) {
		// Indexed by unit, then digit 1 to 9; slot 0 is set by the empty cells of the puzzle and
		// is never read by callers.
		boolean[][] in = new boolean[3][10];
		for (int k = 0; k < 9; k++) {
			in[0][VarCom.new_game[row * 9 + k]] = true;
			in[1][VarCom.new_game[k * 9 + col]] = true;
			// Walks the 3x3 box row by row from its top-left corner, e.g. col 4, row 7 starts at
			// row 6, col 3, and k = 5 reaches cell 7 * 9 + 5 = 68.
			in[2][VarCom.new_game[(row / 3 * 3 + k / 3) * 9 + col / 3 * 3 + k % 3]] = true;
		}
		return in;
	}

	@Test
	public void aDigitGivenInTheRowColumnOrBoxIsFlaggedThereAndNotKept() throws Exception {
		GameDriver game = GameDriver.newGame(R.id.bTn_Activity_SelectLevel_Hard);
		// The board carries over between units, so the single-flag check below also requires the
		// previous unit's flag to be gone.
		for (int unit = 0; unit < 3; unit++) {
			int[] found = null;
			// Looks for an empty cell and a digit given in exactly the chosen unit, so a single
			// given clashes with the entry.
			for (int i = 0; i < 81 && found == null; i++) {
				if (VarCom.new_game[i] != 0)
					continue;
				boolean[][] in = givens(i % 9, i / 9);
				for (int d = 1; d <= 9 && found == null; d++)
					if (in[unit][d] && !in[(unit + 1) % 3][d] && !in[(unit + 2) % 3][d])
						found = new int[] { i % 9, i / 9, d };
			}
			// If the puzzle has no such cell for a unit, found stays null and this line throws,
			// failing the test.
			int col = found[0], row = found[1], d = found[2];
			game.tapCell(col, row);
			game.tapDigit(d);
			// The clashing digit is refused, leaving the cell empty.
			assertEquals(0, game.cell(col, row).getNumber());
			int flagged = 0;
			for (int i = 0; i < 81; i++)
				if (game.cell(i % 9, i / 9).getBorder()) {
					int c = i % 9, r = i / 9;
					assertEquals(d, game.cell(c, r).getNumber());
					// Ordered like givens: row, column, box, so where[unit] asks whether the
					// flagged cell lies in the unit that holds the clash.
					boolean[] where = { r == row, c == col, c / 3 == col / 3 && r / 3 == row / 3 };
					assertTrue(where[unit]);
					flagged++;
				}
			assertEquals(1, flagged);
		}
	}

	@Test
	public void cellsLeftCountEachCellOnceWhateverIsEnteredOrDeleted() throws Exception {
		GameDriver game = GameDriver.newGame(R.id.bTn_Activity_SelectLevel_Hard);
		int[] cell = null;
		int wrong = 0;
		for (int i = 0; i < 81 && cell == null; i++) {
			if (VarCom.new_game[i] != 0)
				continue;
			boolean[][] in = givens(i % 9, i / 9);
			for (int d = 1; d <= 9 && cell == null; d++)
				if (d != VarCom.solve[i] && !in[0][d] && !in[1][d] && !in[2][d]) {
					cell = new int[] { i % 9, i / 9 };
					wrong = d;
				}
		}
		int col = cell[0], row = cell[1], left = game.view.getDiff();
		game.tapCell(col, row);
		game.tapDigit(wrong);
		assertEquals(wrong, game.cell(col, row).getNumber());
		// A wrong digit does not lower the count of cells left.
		assertEquals(left, game.view.getDiff());
		game.tapDigit(solution(col, row));
		// Entering the correct digit twice still counts the cell once.
		game.tapDigit(solution(col, row));
		assertEquals(left - 1, game.view.getDiff());
		// Overwriting the correct digit with a wrong one gives the cell back to the count.
		game.tapDigit(wrong);
		assertEquals(left, game.view.getDiff());
		game.tapDigit(solution(col, row));
		game.tapButton(GameDriver.DEL);
		assertEquals(left, game.view.getDiff());
		game.tapDigit(solution(col, row));
		game.tapButton(HINT);
		assertEquals(1, game.cell(col, row).getHint());
		// A hint on a cell that already holds its solution still lowers the count only once.
		assertEquals(left - 1, game.view.getDiff());
	}

	private static PlayActivity board(String level) {
		// Clearing both flags makes the activity start a fresh game at the given level instead of
		// resuming or loading one.
		VarCom.onResume = false;
		VarCom.onLoadGame = false;
		VarCom.string_difficult = level;
		return Robolectric.buildActivity(PlayActivity.class).setup().get();
	}

	@Test
	public void starsFollowEachLevelsTimeBands() {
		DialogEndGame1 end = new DialogEndGame1(board("Beginner"), false);
		// Each row gives a level and six times; the time at k + 1 must earn stars[k], e.g.
		// Beginner 0:04:59 earns 4, 0:05:00 earns 3 and 0:20:00 earns none.
		String[][] bands = {
				{ "Beginner", "0:04:59", "0:05:00", "0:14:59", "0:19:59", "0:20:00", "1:00:00" },
				{ "Very easy", "0:14:59", "0:15:00", "0:44:59", "0:59:59", "1:00:00", "1:00:00" },
				{ "Easy", "0:29:59", "0:30:00", "1:29:59", "1:59:59", "2:00:00", "2:00:00" },
				{ "Medium", "0:59:59", "1:00:00", "2:59:59", "3:59:59", "4:00:00", "99:00:00" },
				{ "Hard", "1:59:59", "2:00:00", "7:59:59", "15:59:59", "16:00:00", "99:00:00" },
				{ "Very hard", "3:59:59", "4:00:00", "15:59:59", "31:59:59", "32:00:00", "99:00:00" },
				{ "Extreme", "7:59:59", "8:00:00", "31:59:59", "63:59:59", "64:00:00", "99:00:00" } };
		int[] stars = { 4, 3, 2, 1, 0, 0 };
		for (String[] band : bands) {
			int diffi = end.getDiffByStr(band[0]), sub = end.getSubDiffByStr(band[0]);
			for (int k = 0; k < stars.length; k++)
				assertEquals(band[0] + " " + band[k + 1], stars[k],
						end.getPlusByDiffi(diffi, sub, band[k + 1]).trim().length());
		}
	}

	@Test
	public void onlyAStrictlyFasterTimeBeatsTheBest() {
		DialogEndGame1 end = new DialogEndGame1(board("Hard"), false);
		// Any time beats "No record".
		assertTrue(end.compareRec("5:00:00", "No record"));
		assertTrue(end.compareRec("0:09:59", "0:10:00"));
		assertTrue(end.compareRec("0:59:59", "1:00:00"));
		// The minutes decide before the seconds: 9:30 beats 10:20 even though 30 is above 20.
		assertTrue(end.compareRec("0:09:30", "0:10:20"));
		// A tie does not beat the best.
		assertFalse(end.compareRec("0:10:00", "0:10:00"));
		assertFalse(end.compareRec("0:10:01", "0:10:00"));
		assertFalse(end.compareRec("1:00:00", "0:59:59"));
		assertFalse(end.compareRec("0:10:20", "0:09:30"));
	}

	@Test
	public void latestPlaysKeepTheFourteenNewestFirst() {
		DialogEndGame1 end = new DialogEndGame1(board("Easy"), false);
		// Showing the dialog records the current play in slot 1 with its level, its time and four
		// stars.
		end.show();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(end.mActivity);
		assertEquals("Level - Easy\nTime - 0:00:00@++++", prefs.getString("LATEST_RECORD_1", null));
		// Each insert goes to slot 1 and shifts the others down, so after 14 inserts slot s holds
		// play 15 - s and the entry from show() is gone.
		for (int play = 1; play <= 14; play++)
			end.insertLatestPlay("play " + play);
		for (int slot = 1; slot <= 14; slot++)
			assertEquals("play " + (15 - slot), prefs.getString("LATEST_RECORD_" + slot, null));
	}

	@Test
	public void theClockCarriesSecondsIntoMinutesAndHoursAndStopsAt99() {
		// Pairs of before and after one tick; the last pair shows the clock holding at 99 hours.
		// Minutes and seconds print with two digits, hours without padding.
		String[][] ticks = { { "0:00:58", "0:00:59" }, { "0:00:59", "0:01:00" }, { "0:59:59", "1:00:00" },
				{ "9:59:59", "10:00:00" }, { "98:59:59", "99:00:00" }, { "99:00:59", "99:00:59" } };
		for (String[] tick : ticks) {
			String[] t = tick[0].split(":");
			MinandSecond clock = new MinandSecond(Integer.parseInt(t[0]), Integer.parseInt(t[1]), Integer.parseInt(t[2]));
			clock.SecondIncre();
			assertEquals(tick[1], clock.getHour() + ":" + clock.getMin() + ":" + clock.getSecond());
		}
		// An hour of -1 still lets the tick run, leaving the seconds at 0.
		MinandSecond unset = new MinandSecond(-1, 0, 0);
		unset.SecondIncre();
		assertEquals(0, unset.second);
	}
}
