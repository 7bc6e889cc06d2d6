/*
 * Drives the game UI through GameDriver and Robolectric shadows to check auto-save with Continue,
 * named saves in the Save game dialog, and loading from both the tool menu and the level screen.
 * The helpers tap cells, open dialogs from the tool menu, type names, answer confirmations and
 * read list rows and toasts. Each helper that clicks idles afterwards, so posted work runs before
 * the next assertion. Snapshots, the cells-left count, the level and the clock text taken before
 * leaving are compared with the board that comes back.
 */
package torlaria.smartsudoku.sudokugame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static torlaria.smartsudoku.sudokugame.GameDriver.HINT;
import static torlaria.smartsudoku.sudokugame.GameDriver.NOTE;
import static torlaria.smartsudoku.sudokugame.GameDriver.solution;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Auto-save and Continue, Save game and Load game. */
@RunWith(RobolectricTestRunner.class)
public class SaveTest {

	/** Enters a digit, a note and a hint, each in an empty cell, and lets the clock run. */
	private static void play(GameDriver game, int seconds) {
		// Three different indexes into GameDriver.empty, so the digit, the note and the hint land
		// in three cells.
		int[] a = GameDriver.empty(0), b = GameDriver.empty(1), c = GameDriver.empty(2);
		game.tapCell(a[0], a[1]);
		game.tapDigit(solution(a[0], a[1]));
		game.tapCell(b[0], b[1]);
		// Note mode is switched on around the 4 and off again, so it is kept as a note and later
		// taps enter digits.
		game.tapButton(NOTE);
		game.tapDigit(4);
		game.tapButton(NOTE);
		game.tapCell(c[0], c[1]);
		game.tapButton(HINT);
		GameDriver.idle(seconds);
	}

	/**
	 * The Tool button opens a menu, and the chosen button in it opens the next dialog, which is
	 * returned once idle.
	 */
	private static Dialog openFromTool(GameDriver game, int button) {
		game.act.findViewById(R.id.bTn_Activity_Play_Tool).performClick();
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		GameDriver.idle();
		return ShadowDialog.getLatestDialog();
	}

	private static List<String> names(Dialog d, int list) {
		ListAdapter rows = ((ListView) d.findViewById(list)).getAdapter();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < rows.getCount(); i++)
			names.add(rows.getItem(i).toString().split("\n")[0]);
		return names;
	}

	private static void press(Dialog d, int text, String name, int button) {
		((EditText) d.findViewById(text)).setText(name);
		d.findViewById(button).performClick();
		GameDriver.idle();
	}

	private static void save(GameDriver game, String name) {
		press(openFromTool(game, R.id.Dialog_Tool_SaveGame), R.id.Dialog_SaveGame_editText, name,
				R.id.Dialog_SaveGame_btnSave);
	}

	private static void confirm(String question) {
		Dialog ask = ShadowDialog.getLatestDialog();
		// A confirmation is either a DialogYesNo or a replace dialog, and the two use different
		// view ids.
		TextView text = ask.findViewById(ask instanceof DialogYesNo ? R.id.Dialog_YesNo_textView1 : R.id.Dialog_Replace_textView1);
		assertEquals(question, text.getText().toString());
		ask.findViewById(ask instanceof DialogYesNo ? R.id.Dialog_YesNo_OK : R.id.Dialog_Replace_OK).performClick();
		GameDriver.idle();
	}

	private static void assertToast(Activity act, int message) {
		assertEquals(act.getString(message), ShadowToast.getTextOfLatestToast());
	}

	/** Continue on the level screen that the board led to; time is what shows before the first tick. */
	private static GameDriver resume(GameDriver game, String board, int diff, String time) throws Exception {
		// The level screen is the activity that leaving the board started.
		SelectLevelActivity levels = GameDriver.next(game.act, SelectLevelActivity.class).get();
		Button resume = levels.findViewById(R.id.bTn_Activity_SelectLevel_Continue);
		// Continue is enabled only once an auto-save exists; it is disabled on a fresh start.
		assertTrue(resume.isEnabled());
		resume.performClick();
		game = GameDriver.throughWaiting(levels);
		assertEquals(board, game.snapshot());
		assertEquals(diff, game.view.getDiff());
		// Every caller plays at Easy, so the level is fixed here.
		assertEquals("Easy", game.level());
		assertEquals(time, game.time());
		return game;
	}

	@Test
	public void leavingTheBoardAutoSavesItAndContinueResumesIt() throws Exception {
		SelectLevelActivity levels = GameDriver.levelScreen();
		assertFalse(levels.findViewById(R.id.bTn_Activity_SelectLevel_Continue).isEnabled());
		levels.findViewById(R.id.bTn_Activity_SelectLevel_Easy).performClick();
		GameDriver game = GameDriver.throughWaiting(levels);
		play(game, 2);
		String board = game.snapshot();
		int diff = game.view.getDiff();
		game.act.onBackPressed();
		game.leave();
		// Leaving takes the clock's runnable off the handler, so no tick runs while the board is
		// away.
		assertFalse(game.act.hand.hasCallbacks(game.act.run));

		// Left again before the clock's first tick, the board keeps its time.
		game = resume(game, board, diff, "0:00:02");
		game.act.onBackPressed();
		game.leave();
		// Resumed and left again with no tick in between, the saved time stays at 0:00:02.
		game = resume(game, board, diff, "0:00:02");
		GameDriver.idle(1);
		assertEquals("0:00:03", game.time());

		// Then leave through the tool menu's Back, with one more digit on the board.
		int[] e = GameDriver.empty(3);
		game.tapCell(e[0], e[1]);
		game.tapDigit(solution(e[0], e[1]));
		GameDriver.idle(1);
		board = game.snapshot();
		diff = game.view.getDiff();
		// Back in the tool menu auto-saves just as the system Back does.
		openFromTool(game, R.id.Dialog_Tool_Back);
		game.leave();
		resume(game, board, diff, "0:00:04");
	}

	@Test
	public void saveGameStoresReplacesAndDeletesByName() throws Exception {
		// Every save here is made before the clock's first tick.
		GameDriver game = GameDriver.newGame(R.id.bTn_Activity_SelectLevel_Beginner);
		// An empty name only raises a toast and keeps the dialog open.
		save(game, "");
		assertToast(game.act, R.string.please_enter_profile);
		Dialog saving = ShadowDialog.getLatestDialog();
		assertTrue(saving.isShowing());
		saving.dismiss();

		save(game, "first");
		save(game, "second");
		Dialog list = openFromTool(game, R.id.Dialog_Tool_SaveGame);
		assertEquals(List.of("first", "second"), names(list, R.id.Dialog_SaveGame_lvSaveGame));
		// "FIRST" matches "first" whatever the case, so saving asks to replace, and confirming
		// closes the dialog.
		press(list, R.id.Dialog_SaveGame_editText, "FIRST", R.id.Dialog_SaveGame_btnSave);
		confirm("Do you want to replace first?");
		assertFalse(list.isShowing());

		list = openFromTool(game, R.id.Dialog_Tool_SaveGame);
		// A replaced save moves to the end of the list.
		assertEquals(List.of("second", "first"), names(list, R.id.Dialog_SaveGame_lvSaveGame));
		// The AutoSave name is refused for delete even though it is not listed here.
		press(list, R.id.Dialog_SaveGame_editText, "AutoSave", R.id.Dialog_SaveGame_btnDel);
		assertToast(game.act, R.string.cannot_del_profile);

		// After a cancelled Replace the list shown still follows deletes.
		press(list, R.id.Dialog_SaveGame_editText, "second", R.id.Dialog_SaveGame_btnSave);
		// Cancelling the replace must leave the save list in a state that still follows the
		// deletes below.
		ShadowDialog.getLatestDialog().findViewById(R.id.Dialog_Replace_Cancel).performClick();
		press(list, R.id.Dialog_SaveGame_editText, "SECOND", R.id.Dialog_SaveGame_btnDel);
		confirm("Do you want to delete second?");
		assertEquals(List.of("first"), names(list, R.id.Dialog_SaveGame_lvSaveGame));
		// A second delete of the same name finds nothing.
		press(list, R.id.Dialog_SaveGame_editText, "SECOND", R.id.Dialog_SaveGame_btnDel);
		assertToast(game.act, R.string.profile_not_exist);
		press(list, R.id.Dialog_SaveGame_editText, "First", R.id.Dialog_SaveGame_btnDel);
		confirm("Do you want to delete first?");
		assertEquals(List.of(), names(list, R.id.Dialog_SaveGame_lvSaveGame));
		list.dismiss();
		// Reopening the dialog shows the deletes were stored, not just removed from the view.
		assertEquals(List.of(), names(openFromTool(game, R.id.Dialog_Tool_SaveGame), R.id.Dialog_SaveGame_lvSaveGame));
	}

	@Test
	public void loadGameRestoresTheChosenSaveFromLevelScreenAndToolMenu() throws Exception {
		GameDriver game = GameDriver.newGame(R.id.bTn_Activity_SelectLevel_Beginner);
		// No idle, so "one" is saved at 0:00:00.
		play(game, 0);
		save(game, "one");
		String one = game.snapshot();
		// Leaving auto-saves, which is why AutoSave sits between "one" and "two" in the load list.
		openFromTool(game, R.id.Dialog_Tool_Back);
		game.leave();

		SelectLevelActivity levels = GameDriver.next(game.act, SelectLevelActivity.class).get();
		levels.findViewById(R.id.bTn_Activity_SelectLevel_Medium).performClick();
		game = GameDriver.throughWaiting(levels);
		play(game, 4);
		save(game, "two");
		String two = game.snapshot();

		// From the tool menu: pick "one" in the list.
		Dialog load = openFromTool(game, R.id.Dialog_Tool_LoadGame);
		List<String> saves = names(load, R.id.Dialog_LoadGame_lvLoadGame);
		assertEquals(List.of("one", "AutoSave", "two"), saves);
		press(load, R.id.Dialog_LoadGame_editText, "", R.id.Dialog_LoadGame_btnLoad);
		assertToast(game.act, R.string.please_enter_profile);
		press(load, R.id.Dialog_LoadGame_editText, "three", R.id.Dialog_LoadGame_btnLoad);
		assertToast(game.act, R.string.profile_not_exist);
		// Clicking a row copies its name into the text box.
		Shadows.shadowOf((ListView) load.findViewById(R.id.Dialog_LoadGame_lvLoadGame)).performItemClick(saves.indexOf("one"));
		assertEquals("one", ((EditText) load.findViewById(R.id.Dialog_LoadGame_editText)).getText().toString());
		load.findViewById(R.id.Dialog_LoadGame_btnLoad).performClick();
		// Loading finishes the board, and the chosen save opens on a new one through the waiting
		// screen.
		assertTrue(game.act.isFinishing());
		game.leave();
		game = GameDriver.throughWaiting(game.act);
		assertEquals(one, game.snapshot());
		assertEquals("Beginner", game.level());

		// From the level screen, names typed in another case: delete "one", load "two".
		game.act.onBackPressed();
		// Back auto-saves the reloaded board before the level screen opens.
		game.leave();
		levels = GameDriver.next(game.act, SelectLevelActivity.class).get();
		levels.findViewById(R.id.bTn_Activity_SelectLevel_LoadGame).performClick();
		load = ShadowDialog.getLatestDialog();
		// The name is typed in a different case from the stored "one".
		press(load, R.id.Dialog_LoadGame_editText, "ONE", R.id.Dialog_LoadGame_btnDel);
		confirm("Do you want to delete one?");
		assertFalse(names(load, R.id.Dialog_LoadGame_lvLoadGame).contains("one"));
		press(load, R.id.Dialog_LoadGame_editText, "Two", R.id.Dialog_LoadGame_btnLoad);
		game = GameDriver.throughWaiting(levels);
		assertEquals(two, game.snapshot());
		assertEquals("Medium", game.level());
		// "two" was saved after four idle seconds, and loading restores that time.
		assertEquals("0:00:04", game.time());
	}
}
