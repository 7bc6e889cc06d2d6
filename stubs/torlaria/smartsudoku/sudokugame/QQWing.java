package torlaria.smartsudoku.sudokugame;

import org.mariuszgromada.math.janetsudoku.SudokuGenerator;
import org.mariuszgromada.math.janetsudoku.SudokuSolver;
import org.mariuszgromada.math.janetsudoku.SudokuStore;

import torlaria.smartsudoku.utils.Constants;

/**
 * Stand-in for the QQWing Sudoku generator, which no package registry here serves. It keeps the
 * members WaitingScreenActivity calls and hands the work on to Janet-Sudoku: that package
 * generates each puzzle, solves it, counts its solutions and rates it. A difficulty picks a band
 * of Janet-Sudoku's rating, and puzzles are generated until one falls in it.
 */
public class QQWing {
	/**
	 * Upper rating bounds of the EASY and INTERMEDIATE bands; EXPERT takes everything from the
	 * second bound up.
	 */
	private static final int EASY_MAX_RATING = 150;
	private static final int INTERMEDIATE_MAX_RATING = 400;

	public int numsolutionfound;
	private int givenCount;

	/**
	 * Fills puzzle (81 cells row by row, 0 for an empty cell) and solution, and sets
	 * numsolutionfound to the number of solutions found for the puzzle (2 stands for more than one).
	 */
	public void work(int difficulty, int[] puzzle, int[] solution) {
		int[][] board;
		do {
			board = new SudokuGenerator(SudokuGenerator.PARAM_GEN_RND_BOARD).generate();
		} while (!inBand(difficulty, SudokuStore.calculatePuzzleRating(board)));

		SudokuSolver solver = new SudokuSolver(board);
		int unique = solver.checkIfUniqueSolution();
		numsolutionfound = unique == SudokuSolver.SOLUTION_UNIQUE ? 1
				: unique == SudokuSolver.SOLUTION_NON_UNIQUE ? 2 : 0;
		solver.solve();
		int[][] solved = solver.getSolvedBoard();

		givenCount = 0;
		for (int i = 0; i < 81; i++) {
			puzzle[i] = board[i / 9][i % 9];
			solution[i] = solved[i / 9][i % 9];
			if (puzzle[i] != 0)
				givenCount++;
		}
	}

	private static boolean inBand(int difficulty, int rating) {
		if (difficulty <= Constants.EASY)
			return rating >= 0 && rating < EASY_MAX_RATING;
		if (difficulty == Constants.INTERMEDIATE)
			return rating >= EASY_MAX_RATING && rating < INTERMEDIATE_MAX_RATING;
		return rating >= INTERMEDIATE_MAX_RATING;
	}

	public int getGivenCount() {
		return givenCount;
	}
}
