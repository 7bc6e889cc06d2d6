/*
 * Tests the main menu opened by the manifest's launcher intent, which is rebuilt before each test.
 * Clicks go through click, which idles the main looper so that posted work and dialogs settle
 * before the checks. The tests cover the button labels and the animated digits in the background,
 * and the Settings sound box, which is checked through the SoundPool held by SoundManager. They
 * also cover the Contact dialog, the Scores lists, which read records that are committed to
 * SharedPreferences before the list opens, and the Exit and Free Play buttons. The exit and
 * navigation tests take the activities through destroy and check that their background loop is no
 * longer posted.
 */
package torlaria.smartsudoku.sudokugame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

import torlaria.smartsudoku.sound.SoundManager;

/** The main menu, its dialogs and the way to the level screen. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * The controller is kept so that a test can pause, stop and destroy the menu.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity menu;
	private SharedPreferences prefs;

	@Before
	public void launch() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
		menu = controller.get();
		prefs = PreferenceManager.getDefaultSharedPreferences(menu);
	}

	private void click(int id) {
		menu.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/** Where the background draws digit d, as "x,y". */
	private static String digitAt(LinearLayoutOutlined bg, String d) {
		// Draws the layout onto an offscreen canvas and returns the position of the first drawn
		// text equal to d. Comparing the returned strings before and after idling shows whether
		// that digit moved.
		Canvas canvas = new Canvas(Bitmap.createBitmap(bg.getWidth(), bg.getHeight(), Bitmap.Config.ARGB_8888));
		bg.draw(canvas);
		ShadowCanvas sc = shadowOf(canvas);
		for (int i = 0; i < sc.getTextHistoryCount(); i++) {
			ShadowCanvas.TextHistoryEvent e = sc.getDrawnTextEvent(i);
			if (e.text.equals(d))
				return e.x + "," + e.y;
		}
		throw new AssertionError("digit " + d + " not drawn");
	}

	@Test
	public void startShowsMenuAndMovesOneDigitEachSecond() {
		String[] labels = { "Free Play", "Scores", "Contact", "Settings", "Exit" };
		int[] ids = { R.id.bTn_Activity_Main_FreePlay, R.id.bTn_Activity_Main_Scores, R.id.bTn_Activity_Main_About,
				R.id.bTn_Activity_Main_Settings, R.id.bTn_Activity_Main_Exit };
		for (int i = 0; i < ids.length; i++)
			assertEquals(labels[i], ((Button) menu.findViewById(ids[i])).getText().toString());

		LinearLayoutOutlined bg = menu.findViewById(R.id.Activity_Main_layout);
		// After one second digit 1 has moved. In the next second digit 1 stays where it is and
		// digit 2 moves, so one digit moves in each second.
		String still = digitAt(bg, "1");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		String moved = digitAt(bg, "1");
		assertNotEquals(still, moved);
		String second = digitAt(bg, "2");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(moved, digitAt(bg, "1"));
		assertNotEquals(second, digitAt(bg, "2"));
	}

	private ShadowSoundPool soundPool() throws Exception {
		// Reads the private SoundPool of the shared SoundManager by reflection, so that its shadow
		// can report which resources were played.
		Field f = SoundManager.class.getDeclaredField("soundPool");
		f.setAccessible(true);
		return shadowOf((SoundPool) f.get(SoundManager.getInstance(menu)));
	}

	/** Opens Settings, checks that the Sound box shows the stored setting, clicks it taps times, then OK. */
	private void setSound(int taps) {
		click(R.id.bTn_Activity_Main_Settings);
		AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
		// Sound is the first item, and its check box starts in the stored OPT_SOUND_ON state,
		// which is off when the key is missing.
		assertEquals("Sound", settings.getListView().getAdapter().getItem(0).toString());
		assertEquals(prefs.getBoolean("OPT_SOUND_ON", false), settings.getListView().isItemChecked(0));
		// Each item click toggles the box, and the positive button saves the result.
		for (int i = 0; i < taps; i++)
			shadowOf(settings.getListView()).performItemClick(0);
		settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The stored setting is on, and a menu click plays the click sound, or neither. */
	private void assertSound(boolean on) throws Exception {
		// The default is the opposite of on, so a missing key fails the check either way.
		assertEquals(on, prefs.getBoolean("OPT_SOUND_ON", !on));
		// Clears the recorded plays, then clicks Contact. The click sound must have played exactly
		// when sound is on.
		soundPool().clearPlayed();
		click(R.id.bTn_Activity_Main_About);
		assertEquals(on, soundPool().wasResourcePlayed(R.raw.click));
	}

	@Test
	public void settingsSoundBoxTurnsClickSoundOnAndOff() throws Exception {
		// Preferences start empty, so sound starts off and one click turns it on.
		setSound(1);
		assertSound(true);
		// OK without a click keeps sound on.
		setSound(0);
		assertSound(true);
		// One click on a box that is on turns sound off.
		setSound(1);
		assertSound(false);
		// Checked and then unchecked again, the box leaves sound off.
		setSound(2);
		assertSound(false);
	}

	@Test
	public void contactShowsTextAndClosesOnItsButton() {
		click(R.id.bTn_Activity_Main_About);
		Dialog contact = ShadowDialog.getLatestDialog();
		assertTrue(contact instanceof DialogContact);
		assertEquals(menu.getString(R.string.emailcontact), text(contact, R.id.Dialog_Contact_textView1));
		contact.findViewById(R.id.Dialog_Contact_button1).performClick();
		assertFalse(contact.isShowing());
	}

	/**
	 * Opens Scores and taps one of its buttons. The Scores dialog must close, and the list dialog
	 * it opened becomes the latest dialog, whose adapter is returned.
	 */
	private ListAdapter openScores(int button, int list) {
		click(R.id.bTn_Activity_Main_Scores);
		Dialog scores = ShadowDialog.getLatestDialog();
		scores.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(scores.isShowing());
		return ((ListView) ShadowDialog.getLatestDialog().findViewById(list)).getAdapter();
	}

	@Test
	public void topTimesShowsEachLevelsBestOrNoRecord() {
		// Only Hard has a record. The seven rows follow the level order, so Hard is row 4 and
		// every other row reads "<No record>".
		prefs.edit().putString("HARD_RECORD", "0:12:34").commit();
		ListAdapter rows = openScores(R.id.Dialog_Scores_button1, R.id.Dialog_TopTimes_lv);
		String[] levels = { "Beginner", "Very easy", "Easy", "Medium", "Hard", "Very hard", "Extreme" };
		assertEquals(7, rows.getCount());
		for (int i = 0; i < 7; i++) {
			String best = i == 4 ? "0:12:34" : "<No record>";
			assertEquals("Level - " + levels[i] + "\n" + best, rows.getItem(i));
		}
	}

	@Test
	public void latestPlaysShowsNoPlayRowWhenEmpty() {
		// With no plays stored, the list holds a single placeholder row.
		ListAdapter rows = openScores(R.id.Dialog_Scores_button2, R.id.Dialog_LatestPlays_lv);
		assertEquals(1, rows.getCount());
		assertEquals("No play yet", text(rows, 0, R.id.rowId));
	}

	@Test
	public void latestPlaysShowsLevelTimeStarsAndHintMark() {
		// Each record splits at the newline into the row's id and description, and the "+" signs
		// after "@" give the star count. Extreme has none, so it gets 0 stars, and its " (*)"
		// stays part of the time text.
		prefs.edit().putString("LATEST_RECORD_1", "Level - Easy\nTime - 0:01:02@+++")
				.putString("LATEST_RECORD_2", "Level - Extreme\nTime - 70:00:00 (*)@").commit();
		ListAdapter rows = openScores(R.id.Dialog_Scores_button2, R.id.Dialog_LatestPlays_lv);
		assertEquals(2, rows.getCount());
		assertEquals("Level - Easy", text(rows, 0, R.id.rowId));
		assertEquals("Time - 0:01:02", text(rows, 0, R.id.rowDesc));
		assertEquals(3, stars(rows, 0));
		assertEquals("Time - 70:00:00 (*)", text(rows, 1, R.id.rowDesc));
		assertEquals(0, stars(rows, 1));
	}

	private String text(ListAdapter rows, int row, int id) {
		// Builds the row view with a throwaway ListView as its parent.
		return ((TextView) rows.getView(row, null, new ListView(menu)).findViewById(id)).getText().toString();
	}

	private int stars(ListAdapter rows, int row) {
		android.view.View v = rows.getView(row, null, new ListView(menu));
		int n = 0;
		for (int id : new int[] { R.id.icon, R.id.icon2, R.id.icon3, R.id.icon4 }) {
			// Each of the four icons must show either a star or the empty image. Only stars are
			// counted.
			int shown = shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
			assertTrue(shown == R.drawable.star || shown == R.drawable.imgnull);
			if (shown == R.drawable.star)
				n++;
		}
		return n;
	}

	@Test
	public void exitClosesTheMenu() {
		// Exit finishes the menu.
		click(R.id.bTn_Activity_Main_Exit);
		assertTrue(menu.isFinishing());
		// Once destroyed, the menu's background loop is no longer posted.
		controller.pause().stop().destroy();
		assertFalse(menu.hand.hasCallbacks(menu.run));
	}

	@Test
	public void freePlayOpensLevelScreenAndItsBackReturns() {
		// Free Play starts the level screen and finishes the menu.
		click(R.id.bTn_Activity_Main_FreePlay);
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(SelectLevelActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(menu.isFinishing());

		ActivityController<SelectLevelActivity> screen = Robolectric.buildActivity(SelectLevelActivity.class, next).setup();
		SelectLevelActivity levels = screen.get();
		// The level screen's Back starts the menu again and finishes itself. After destroy, its
		// own background loop is no longer posted either.
		levels.findViewById(R.id.bTn_Activity_SelectLevel_Back).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(levels).getNextStartedActivity().getComponent().getClassName());
		assertTrue(levels.isFinishing());
		screen.pause().stop().destroy();
		assertFalse(levels.hand.hasCallbacks(levels.run));
	}
}
