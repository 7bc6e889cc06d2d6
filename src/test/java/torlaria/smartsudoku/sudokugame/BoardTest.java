/*
 * Tests play on a Beginner board, from tapping cells through hints and the end of a game to the
 * tool menu. Before each test, GameDriver walks from the launcher menu through the level and
 * waiting screens to a new board, and the tests then tap cells, number bar digits and buttons
 * through it. Expected digits come from VarCom.new_game, where 0 marks an empty cell, and from
 * VarCom.solve. Results are read from the cells, the number bar's counts and the view's diff,
 * which is the number of cells still empty. The end-of-game tests also read SharedPreferences and
 * follow chains of dialogs. They depend on GameDriver.idle(seconds) moving the looper clock, while
 * the taps themselves leave the clock where it is.
 */
package torlaria.smartsudoku.sudokugame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static torlaria.smartsudoku.sudokugame.GameDriver.DEL;
import static torlaria.smartsudoku.sudokugame.GameDriver.HINT;
import static torlaria.smartsudoku.sudokugame.GameDriver.MODE;
import static torlaria.smartsudoku.sudokugame.GameDriver.NOTE;
import static torlaria.smartsudoku.sudokugame.GameDriver.solution;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import torlaria.smartsudoku.utils.VarCom;

/** Playing on the board, hints, the end of a game and the tool menu. */
@RunWith(RobolectricTestRunner.class)
public class BoardTest {
	/**
	 * Tests that pass through the waiting screen again replace this with the driver for the new
	 * board.
	 */
	private GameDriver game;

	@Before
	public void newBeginnerGame() throws Exception {
		// VarCom's static arrays describe this puzzle until another game is generated.
		game = GameDriver.newGame(R.id.bTn_Activity_SelectLevel_Beginner);
	}

	/** A digit given in the row. */
	private static int givenInRow(int row) {
		// Scans cells row*9 to row*9+8 and returns the first nonzero given, which cannot be
		// entered in any empty cell of that row.
		for (int i = 0; i < 9; i++)
			if (VarCom.new_game[row * 9 + i] != 0)
				return VarCom.new_game[row * 9 + i];
		throw new AssertionError("row without givens");
	}

	@Test
	public void cellFirstSelectsEntersRejectsClashesDeletesAndNotes() {
		// The first empty cell in row-major order, with d its correct digit.
		int[] e = GameDriver.empty(0);
		int col = e[0], row = e[1], d = solution(col, row);
		int count = game.count(d), diff = game.view.getDiff();

		game.tapCell(col, row);
		// Focus levels: 2 marks the selected cell and 1 marks the cells sharing its row, column or
		// box. For col 2, row 0 the checks cover (5,0) in the same row, (2,3) in the same column,
		// (0,1) in the same box only, and (5,3), which shares none of them.
		assertEquals(2, game.cell(col, row).getFocus());
		assertEquals(1, game.cell((col + 3) % 9, row).getFocus());
		assertEquals(1, game.cell(col, (row + 3) % 9).getFocus());
		assertEquals(1, game.cell(col / 3 * 3 + (col + 1) % 3, row / 3 * 3 + (row + 1) % 3).getFocus());
		assertEquals(0, game.cell((col + 3) % 9, (row + 3) % 9).getFocus());

		// A correct entry raises d's count by one and lowers diff by one. Afterwards exactly the
		// cells holding d are drawn round.
		game.tapDigit(d);
		assertEquals(d, game.cell(col, row).getNumber());
		assertEquals(count + 1, game.count(d));
		assertEquals(diff - 1, game.view.getDiff());
		for (int i = 0; i < 81; i++)
			assertEquals(game.cell(i % 9, i / 9).getNumber() == d, game.cell(i % 9, i / 9).getRound());

		// Delete clears the selected cell and restores both the count and diff.
		game.tapButton(DEL);
		assertEquals(0, game.cell(col, row).getNumber());
		assertEquals(count, game.count(d));
		assertEquals(diff, game.view.getDiff());

		// A digit already given in the row is refused. The cell stays empty, the count does not
		// change, and at least one cell gets a border; every bordered cell holds that digit.
		int clash = givenInRow(row);
		int clashCount = game.count(clash);
		game.tapDigit(clash);
		assertEquals(0, game.cell(col, row).getNumber());
		assertEquals(clashCount, game.count(clash));
		boolean flagged = false;
		for (int i = 0; i < 81; i++)
			if (game.cell(i % 9, i / 9).getBorder()) {
				assertEquals(clash, game.cell(i % 9, i / 9).getNumber());
				flagged = true;
			}
		assertTrue(flagged);

		// In note mode each digit tap toggles that note. The taps 3, 7, 3 leave only note 7 set,
		// at index 6 because notes are stored at digit minus one. Only the first nine entries are
		// compared.
		game.tapButton(NOTE);
		game.tapDigit(3);
		game.tapDigit(7);
		game.tapDigit(3);
		assertArrayEquals(new int[] { 0, 0, 0, 0, 0, 0, 1, 0, 0 },
				java.util.Arrays.copyOf(game.cell(col, row).getNotes(), 9));
		assertEquals(0, game.cell(col, row).getNumber());
	}

	@Test
	public void numberFirstFillsTappedCellsDeletesAndNotes() {
		// Counts the empty cells for each solution digit and picks the digit with the most, with
		// ties going to the lower digit, so that two empty cells with that solution are likely to
		// exist.
		int[] perDigit = new int[10];
		for (int i = 0; i < 81; i++)
			if (VarCom.new_game[i] == 0)
				perDigit[VarCom.solve[i]]++;
		int d = 1;
		for (int k = 2; k <= 9; k++)
			if (perDigit[k] > perDigit[d])
				d = k;
		int[][] cells = new int[2][];
		// The first two empty cells in row-major order whose solution is d, each as {col, row}.
		for (int i = 0, n = 0; n < 2; i++)
			if (VarCom.new_game[i] == 0 && VarCom.solve[i] == d)
				cells[n++] = new int[] { i % 9, i / 9 };
		int count = game.count(d);

		// The mode button switches to number-first input and announces it in a toast.
		game.tapButton(MODE);
		assertEquals(game.act.getString(R.string.inputbynumber), ShadowToast.getTextOfLatestToast());
		// Once a digit is chosen, every cell tapped afterwards receives that digit.
		game.tapDigit(d);
		game.tapCell(cells[0][0], cells[0][1]);
		game.tapCell(cells[1][0], cells[1][1]);
		assertEquals(d, game.cell(cells[0][0], cells[0][1]).getNumber());
		assertEquals(d, game.cell(cells[1][0], cells[1][1]).getNumber());
		assertEquals(count + 2, game.count(d));

		// With delete chosen, a tapped cell is cleared.
		game.tapButton(DEL);
		game.tapCell(cells[0][0], cells[0][1]);
		assertEquals(0, game.cell(cells[0][0], cells[0][1]).getNumber());
		assertEquals(count + 1, game.count(d));

		// Note mode plus digit 5 sets note index 4 on the tapped cell and leaves its number at 0.
		game.tapButton(NOTE);
		game.tapDigit(5);
		game.tapCell(cells[0][0], cells[0][1]);
		assertEquals(1, game.cell(cells[0][0], cells[0][1]).getNotesEle(4));
		assertEquals(0, game.cell(cells[0][0], cells[0][1]).getNumber());

		// A second tap on the mode button switches back to cell-first input.
		game.tapButton(MODE);
		assertEquals(game.act.getString(R.string.inputbycell), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void hintFillsTheSelectedCellAndMarksIt() {
		String message = game.act.getString(R.string.pleaseselectaempty);
		// A hint with no cell selected only shows the prompt toast.
		game.tapButton(HINT);
		assertEquals(message, ShadowToast.getTextOfLatestToast());

		int[] e = GameDriver.empty(0);
		int diff = game.view.getDiff();
		game.tapCell(e[0], e[1]);
		// A hint on a selected empty cell enters its solution, sets the cell's hint flag to 1 and
		// lowers diff by one.
		game.tapButton(HINT);
		SudokuGridCell hinted = game.cell(e[0], e[1]);
		assertEquals(solution(e[0], e[1]), hinted.getNumber());
		assertEquals(1, hinted.getHint());
		assertEquals(diff - 1, game.view.getDiff());
		// A fresh draw must include the text "H" somewhere, which is the mark of a hinted cell.
		ShadowCanvas drawn = game.draw();
		boolean marked = false;
		for (int i = 0; i < drawn.getTextHistoryCount(); i++)
			marked |= drawn.getDrawnTextEvent(i).text.equals("H");
		assertTrue(marked);

		// A hint on the now-filled cell adds exactly one toast, the same prompt, and leaves diff
		// unchanged.
		int toasts = ShadowToast.shownToastCount();
		game.tapCell(e[0], e[1]);
		game.tapButton(HINT);
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals(message, ShadowToast.getTextOfLatestToast());
		assertEquals(diff - 1, game.view.getDiff());
	}

	/** Fills every empty cell with its solution, the last one by hint when hintLast. */
	private DialogEndGame1 solve(boolean hintLast) {
		// Counts the empty cells first so that the loop can recognise the last one.
		int left = 0;
		for (int i = 0; i < 81; i++)
			if (game.cell(i % 9, i / 9).getNumber() == 0)
				left++;
		for (int i = 0; i < 81; i++) {
			int col = i % 9, row = i / 9;
			if (game.cell(col, row).getNumber() != 0)
				continue;
			game.tapCell(col, row);
			// left reaches 0 on the last empty cell, which is filled by hint when hintLast is set.
			if (--left == 0 && hintLast)
				game.tapButton(HINT);
			else
				game.tapDigit(solution(col, row));
		}
		// diff reaches 0 once every cell is filled.
		assertEquals(0, game.view.getDiff());
		// The last dialog shown must be the end-of-game summary, or this cast fails.
		return (DialogEndGame1) ShadowDialog.getLatestDialog();
	}

	private static String shown(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void finishingShowsSummaryStoresPlayAndBestThenOffersNextGames() throws Exception {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(game.act);
		// Three seconds pass before solving, and the taps add none, so the time shown is 0:00:03.
		GameDriver.idle(3);
		DialogEndGame1 end = solve(false);
		assertTrue(end.isShowing());
		// getTurn reads false once the board is solved.
		assertFalse(game.act.getTurn());
		// This is the first Beginner finish, so the time is also announced as a new best.
		assertEquals("Your time is 0:00:03\nCongratulations, a new best time!", shown(end, R.id.Dialog_Endplaygame1_tv));
		// The first and fourth star images both show the star drawable.
		for (int id : new int[] { R.id.Dialog_Endplaygame1_imgview1, R.id.Dialog_Endplaygame1_imgview4 })
			assertEquals(R.drawable.star,
					Shadows.shadowOf(((ImageView) end.findViewById(id)).getDrawable()).getCreatedFromResId());
		// The best time is stored under BEGINNER_RECORD. The play is stored as level and time,
		// then "@" followed by one "+" per star, as the latest plays list reads it.
		assertEquals("0:00:03", prefs.getString("BEGINNER_RECORD", null));
		assertEquals("Level - Beginner\nTime - 0:00:03@++++", prefs.getString("LATEST_RECORD_1", null));

		// Top times lists Beginner first, with the best time just stored.
		end.findViewById(R.id.Dialog_Endplaygame1_TopTimes).performClick();
		Dialog top = ShadowDialog.getLatestDialog();
		assertEquals("Level - Beginner\n0:00:03",
				((ListView) top.findViewById(R.id.Dialog_TopTimes_lv)).getAdapter().getItem(0));
		top.dismiss();
		// Latest plays holds the single play stored so far.
		end.findViewById(R.id.Dialog_Endplaygame1_LatestPlays).performClick();
		Dialog latest = ShadowDialog.getLatestDialog();
		assertEquals(1, ((ListView) latest.findViewById(R.id.Dialog_LatestPlays_lv)).getAdapter().getCount());
		latest.dismiss();

		// OK, then Play again: the same puzzle, a slower finish stores the play but keeps the best.
		int[] puzzle = VarCom.new_game.clone();
		// OK closes the summary and opens the next dialog, which offers Restart, New game and
		// Back.
		end.findViewById(R.id.Dialog_Endplaygame1_OK).performClick();
		Dialog next = ShadowDialog.getLatestDialog();
		assertFalse(end.isShowing());
		// Restart finishes the board and passes through the waiting screen again to the same
		// puzzle.
		next.findViewById(R.id.Dialog_Endplaygame_Restart).performClick();
		assertTrue(game.act.isFinishing());
		game = GameDriver.throughWaiting(game.act);
		assertArrayEquals(puzzle, VarCom.new_game);
		// A 5 second finish is slower than the best, so no best message appears and
		// BEGINNER_RECORD keeps 0:00:03. The new play takes LATEST_RECORD_1 and pushes the earlier
		// one to LATEST_RECORD_2.
		GameDriver.idle(5);
		end = solve(false);
		assertEquals("Your time is 0:00:05", shown(end, R.id.Dialog_Endplaygame1_tv));
		assertEquals("0:00:03", prefs.getString("BEGINNER_RECORD", null));
		assertEquals("Level - Beginner\nTime - 0:00:05@++++", prefs.getString("LATEST_RECORD_1", null));
		assertEquals("Level - Beginner\nTime - 0:00:03@++++", prefs.getString("LATEST_RECORD_2", null));

		// New game: another puzzle at the same level.
		end.findViewById(R.id.Dialog_Endplaygame1_OK).performClick();
		// New game keeps the level but generates a different puzzle.
		ShadowDialog.getLatestDialog().findViewById(R.id.Dialog_Endplaygame_Newgame).performClick();
		game = GameDriver.throughWaiting(game.act);
		assertEquals("Beginner", game.level());
		assertFalse(java.util.Arrays.equals(puzzle, VarCom.new_game));

		// Back: the level screen.
		solve(false).findViewById(R.id.Dialog_Endplaygame1_OK).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.Dialog_Endplaygame_Back).performClick();
		assertTrue(game.act.isFinishing());
		GameDriver.next(game.act, SelectLevelActivity.class);
	}

	@Test
	public void hintedFinishStoresThePlayMarkedButNoBest() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(game.act);
		// Nothing idles, so the time is 0:00:00. Because of the hint no best is stored, and the
		// play is stored with " (*)" after its time.
		DialogEndGame1 end = solve(true);
		assertEquals("Your time is 0:00:00", shown(end, R.id.Dialog_Endplaygame1_tv));
		assertNull(prefs.getString("BEGINNER_RECORD", null));
		assertEquals("Level - Beginner\nTime - 0:00:00 (*)@++++", prefs.getString("LATEST_RECORD_1", null));
	}

	@Test
	public void toolMenuStopsTheClockAndOffersCancelRestartNewGameAndBack() throws Exception {
		// The clock runs 2 seconds, then the tool dialog stops it: 3 more seconds still show
		// 0:00:02. Cancel restarts it, so 1 more second shows 0:00:03.
		GameDriver.idle(2);
		game.act.findViewById(R.id.bTn_Activity_Play_Tool).performClick();
		Dialog tool = ShadowDialog.getLatestDialog();
		assertTrue(tool instanceof DialogTool);
		GameDriver.idle(3);
		assertEquals("0:00:02", game.time());
		tool.findViewById(R.id.Dialog_Tool_Cancel).performClick();
		GameDriver.idle(1);
		assertEquals("0:00:03", game.time());

		// Restart from the tool menu reloads the same puzzle with the clock back at zero.
		int[] puzzle = VarCom.new_game.clone();
		game.act.findViewById(R.id.bTn_Activity_Play_Tool).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.Dialog_Tool_Restart).performClick();
		assertTrue(game.act.isFinishing());
		game = GameDriver.throughWaiting(game.act);
		assertArrayEquals(puzzle, VarCom.new_game);
		assertEquals("0:00:00", game.time());

		// New game keeps Beginner and must produce a different puzzle, compared here as array
		// strings.
		game.act.findViewById(R.id.bTn_Activity_Play_Tool).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.Dialog_Tool_NewGame).performClick();
		game = GameDriver.throughWaiting(game.act);
		assertEquals("Beginner", game.level());
		assertNotEquals(java.util.Arrays.toString(puzzle), java.util.Arrays.toString(VarCom.new_game));

		// Back finishes the board and starts the level screen.
		game.act.findViewById(R.id.bTn_Activity_Play_Tool).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.Dialog_Tool_Back).performClick();
		assertTrue(game.act.isFinishing());
		GameDriver.next(game.act, SelectLevelActivity.class);
	}
}
