/*
 * Tests the start of a new game at each of the seven levels. GameDriver runs each game through the
 * waiting screen, and the board it shows is checked against VarCom's generated puzzle and
 * solution. The clock must start at zero and count, and the Extreme puzzle must be rated harder by
 * the janetsudoku library's SudokuStore than the Hard puzzle. A second test presses back while the
 * waiting screen is generating a puzzle.
 */
package torlaria.smartsudoku.sudokugame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mariuszgromada.math.janetsudoku.SudokuStore;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import torlaria.smartsudoku.utils.VarCom;

/** A new game at each level, through the waiting screen to the board. */
@RunWith(RobolectricTestRunner.class)
public class NewGameTest {

	private static int rating() {
		// Turns the row-major flat puzzle into board[row][col] for SudokuStore.
		int[][] board = new int[9][9];
		for (int i = 0; i < 81; i++)
			board[i / 9][i % 9] = VarCom.new_game[i];
		return SudokuStore.calculatePuzzleRating(board);
	}

	private static void assertValidGrid(int[] grid) {
		for (int unit = 0; unit < 9; unit++) {
			// For each unit index, seen[0] tracks row unit, seen[1] column unit and seen[2] box
			// unit. A repeated digit or a digit outside 1 to 9 fails. For unit 4 and k 5 the box
			// index is (3+1)*9 + 3 + 2 = 41, which is row 4, column 5, inside the centre box.
			boolean[][] seen = new boolean[3][10];
			for (int k = 0; k < 9; k++) {
				int box = (unit / 3 * 3 + k / 3) * 9 + unit % 3 * 3 + k % 3;
				for (int[] at : new int[][] { { 0, unit * 9 + k }, { 1, k * 9 + unit }, { 2, box } }) {
					int d = grid[at[1]];
					assertTrue(d >= 1 && d <= 9 && !seen[at[0]][d]);
					seen[at[0]][d] = true;
				}
			}
		}
	}

	@Test
	public void everyLevelLeadsToAGeneratedBoardWithItsNameAndClock() throws Exception {
		int[] buttons = { R.id.bTn_Activity_SelectLevel_Beginner, R.id.bTn_Activity_SelectLevel_VeryEasy,
				R.id.bTn_Activity_SelectLevel_Easy, R.id.bTn_Activity_SelectLevel_Medium,
				R.id.bTn_Activity_SelectLevel_Hard, R.id.bTn_Activity_SelectLevel_VeryHard,
				R.id.bTn_Activity_SelectLevel_Extreme };
		String[] names = { "Beginner", "Very easy", "Easy", "Medium", "Hard", "Very hard", "Extreme" };
		int hardRating = 0;
		int[] holesAt = new int[7];
		for (int level = 0; level < 7; level++) {
			// Each level needs a complete board whose given cells match the solution and whose
			// diff equals the number of holes. Its clock must read 0:00:00 and then 0:00:02 after
			// two seconds.
			GameDriver game = GameDriver.newGame(buttons[level]);
			assertEquals(names[level], game.level());
			assertValidGrid(VarCom.solve);
			int holes = 0;
			for (int row = 0; row < 9; row++)
				for (int col = 0; col < 9; col++) {
					int given = VarCom.new_game[row * 9 + col];
					assertEquals(given, game.cell(col, row).getNumber());
					if (given == 0)
						holes++;
					else
						assertEquals(GameDriver.solution(col, row), given);
				}
			assertEquals(holes, game.view.getDiff());
			holesAt[level] = holes;
			assertEquals("0:00:00", game.time());
			GameDriver.idle(2);
			assertEquals("0:00:02", game.time());
			// Level 4 is Hard and level 6 is Extreme, so Extreme's rating is compared with the
			// Hard rating stored earlier.
			if (level == 4)
				hardRating = rating();
			if (level == 6)
				assertTrue(hardRating < rating());
		}
		// Beginner reveals a share of the holes that Hard leaves open.
		assertTrue(holesAt[0] < holesAt[4]);
	}

	@Test
	public void backOnTheWaitingScreenReturnsToTheLevelScreen() throws Exception {
		SelectLevelActivity levels = GameDriver.levelScreen();
		levels.findViewById(R.id.bTn_Activity_SelectLevel_Extreme).performClick();
		ActivityController<WaitingScreenActivity> screen = GameDriver.next(levels, WaitingScreenActivity.class);
		WaitingScreenActivity waiting = screen.get();
		// Takes the generator thread before back is pressed, so that the test can wait for it to
		// end.
		Thread generator = waiting.welcomeThread;
		waiting.onBackPressed();
		generator.join();
		// Back starts only the level screen: once it is taken, no other started activity remains.
		// The waiting screen finishes, and after destroy its loop is no longer posted.
		assertEquals(SelectLevelActivity.class.getName(),
				shadowOf(waiting).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(waiting).getNextStartedActivity());
		assertTrue(waiting.isFinishing());
		screen.pause().stop().destroy();
		assertFalse(waiting.hand.hasCallbacks(waiting.run));
	}
}
