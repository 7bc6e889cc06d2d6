/*
 * Shows the difficulty menu and routes the player to the waiting screen or back to the main
 * screen. onCreate styles every button through setTextAListen, which also makes this activity
 * their click listener, and resets the shared VarCom flags so that a new game is generated by
 * default. Each difficulty click writes VarCom.difficult, VarCom.difficult_sub and the level name,
 * then starts WaitingScreenActivity; Continue sets VarCom.onResume instead. The Continue button
 * stays grey and disabled until checkhaveAutoSaveData finds an autosave row, and a Handler
 * re-posts an outline redraw every second.
 */
package torlaria.smartsudoku.sudokugame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import torlaria.smartsudoku.sound.SoundManager;
import torlaria.smartsudoku.sqllite.SQLiteAdapter;
import torlaria.smartsudoku.utils.MesUtils;
import torlaria.smartsudoku.utils.Sd;
import torlaria.smartsudoku.utils.VarCom;

import java.util.Timer;
import java.util.TimerTask;

public class SelectLevelActivity extends Activity implements View.OnClickListener {

	private AlertDialog myDialog;
	Handler hand = new Handler();
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private String CONTENT = "Game";
	/**
	 * Set once Continue has been enabled, so onResume skips the database query when onCreate or an
	 * earlier resume already found an autosave; while it stays false, every resume queries again.
	 */
	private boolean load = false;
	/**
	 * Delay in milliseconds between outline redraws posted on hand.
	 */
	private static final long GET_DATA_INTERVAL = 1000;
	/**
	 * Created on each Continue click; ReleaseButtonTask cancels it after its single run.
	 */
	private Timer timer;

	protected void onResume() {
		super.onResume();
		Button B_Continue = (Button) findViewById(R.id.bTn_Activity_SelectLevel_Continue);
		if (load == false) {
			if (checkhaveAutoSaveData()) {
				B_Continue.setEnabled(true);
				B_Continue.setTextColor(Color.YELLOW);
				load = true;
			}
		}

	}

	/**
	 * Starts MainActivity explicitly and finishes this screen.
	 */
	public void onBackPressed() {

		Intent myIntent = new Intent(this, MainActivity.class);
		startActivity(myIntent);
		finish();
	}

	protected void onDestroy() {
		// The outline redraw re-posts itself, so it is removed with the activity.
		hand.removeCallbacks(run);
		super.onDestroy();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectlevel);
		float text = VarCom.std_textsize;
		Typeface font = Typeface.createFromAsset(getAssets(), "segoeui.ttf");

		Button B_Beginner = (Button) findViewById(R.id.bTn_Activity_SelectLevel_Beginner);
		setTextAListen(B_Beginner, getString(R.string.beginner), text, font);

		Button B_Continue = (Button) findViewById(R.id.bTn_Activity_SelectLevel_Continue);
		setTextAListen(B_Continue, getString(R.string.resume), text, font);
		// Continue starts disabled and grey and is enabled below only when an autosave row exists.
		B_Continue.setEnabled(false);
		B_Continue.setTextColor(Color.GRAY);

		if (checkhaveAutoSaveData() == true) {
			if (load == false) {
				B_Continue.setEnabled(true);
				B_Continue.setTextColor(Color.YELLOW);
				load = true;
			}

		}

		Button B_LoadGame = (Button) findViewById(R.id.bTn_Activity_SelectLevel_LoadGame);
		setTextAListen(B_LoadGame, getString(R.string.loadgame), text, font);

		Button B_Back = (Button) findViewById(R.id.bTn_Activity_SelectLevel_Back);
		setTextAListen(B_Back, getString(R.string.back), text, font);

		Button B_Easy = (Button) findViewById(R.id.bTn_Activity_SelectLevel_Easy);
		setTextAListen(B_Easy, getString(R.string.easy), text, font);

		Button B_VeryEasy = (Button) findViewById(R.id.bTn_Activity_SelectLevel_VeryEasy);
		setTextAListen(B_VeryEasy, getString(R.string.veryeasy), text, font);

		Button B_Medium = (Button) findViewById(R.id.bTn_Activity_SelectLevel_Medium);
		setTextAListen(B_Medium, getString(R.string.medium), text, font);

		Button B_Hard = (Button) findViewById(R.id.bTn_Activity_SelectLevel_Hard);
		setTextAListen(B_Hard, getString(R.string.hard), text, font);

		Button B_VeryHard = (Button) findViewById(R.id.bTn_Activity_SelectLevel_VeryHard);
		setTextAListen(B_VeryHard, getString(R.string.veryhard), text, font);

		Button B_Extreme = (Button) findViewById(R.id.bTn_Activity_SelectLevel_Extreme);
		setTextAListen(B_Extreme, getString(R.string.extreme), text, font);

		// Reset before any click: WaitingScreenActivity generates a puzzle only while
		// start_newgame is true and neither onResume nor onLoadGame is set.
		VarCom.start_newgame = true;
		VarCom.onResume = false;
		VarCom.onLoadGame = false;
		// VarCom.exc is set by WaitingScreenActivity when preparing a game throws; the error toast
		// is shown once and the flag cleared.
		if (VarCom.exc == true) {
			MesUtils.Ts(this, getString(R.string.havingerror));
			VarCom.exc = false;
		}
		// Starts the self-repeating outline redraw one interval after creation.
		hand.postDelayed(run, GET_DATA_INTERVAL);
		SoundManager.getInstance(this);
	}

	/**
	 * Applies the shared pixel text size and font, sets the label and registers this activity as
	 * listener, so every styled button is dispatched through onClick.
	 */
	public void setTextAListen(Button B, String S, float text, Typeface font) {
		B.setTextSize(TypedValue.COMPLEX_UNIT_PX, text);
		B.setTypeface(font);
		B.setText(S);
		B.setOnClickListener(this);

	}

	public void onClick(View v) {

		Sd.clickSound(this);
		switch (v.getId()) {
		// difficult goes to the generator; difficult_sub sets how many holes WaitingScreenActivity
		// refills, count / difficult_sub, e.g. 50 holes with sub 5 gives 10 random picks. Sub 0
		// (Hard, Very Hard, Extreme) refills none.
		case R.id.bTn_Activity_SelectLevel_Medium: {
			VarCom.start_newgame = true;
			VarCom.difficult = 3;
			VarCom.difficult_sub = 5;
			VarCom.string_difficult = getString(R.string.medium);
			Intent myIntent = new Intent(v.getContext(),
					WaitingScreenActivity.class);
			v.getContext().startActivity(myIntent);
			finish();
			break;
		}
		case R.id.bTn_Activity_SelectLevel_Beginner: {
			VarCom.start_newgame = true;
			VarCom.difficult = 3;
			VarCom.difficult_sub = 2;
			VarCom.string_difficult = getString(R.string.beginner);
			Intent myIntent = new Intent(v.getContext(),
					WaitingScreenActivity.class);
			v.getContext().startActivity(myIntent);
			finish();
			break;
		}
		case R.id.bTn_Activity_SelectLevel_VeryHard: {
			VarCom.start_newgame = true;
			VarCom.difficult = 4;
			VarCom.difficult_sub = 0;
			VarCom.string_difficult = getString(R.string.veryhard);
			Intent myIntent = new Intent(v.getContext(),
					WaitingScreenActivity.class);
			v.getContext().startActivity(myIntent);
			finish();
			break;
		}

		case R.id.bTn_Activity_SelectLevel_Continue: {

			// Tints Continue brown, then ReleaseButtonTask restores yellow after 100 ms and ends
			// the timer.
			timer = new Timer();
			timer.schedule(new ReleaseButtonTask(), 100);

			Button B_Continue = (Button) findViewById(R.id.bTn_Activity_SelectLevel_Continue);
			B_Continue.setTextColor(Color.rgb(165, 42, 42));
			// onResume true makes WaitingScreenActivity skip generation and show its resuming
			// text.
			VarCom.onResume = true;
			Intent myIntent = new Intent(v.getContext(),
					WaitingScreenActivity.class);
			v.getContext().startActivity(myIntent);
			finish();

			break;
		}
		case R.id.bTn_Activity_SelectLevel_VeryEasy: {
			VarCom.start_newgame = true;
			VarCom.difficult = 3;
			VarCom.difficult_sub = 3;
			VarCom.string_difficult = getString(R.string.veryeasy);
			Intent myIntent = new Intent(v.getContext(),
					WaitingScreenActivity.class);
			v.getContext().startActivity(myIntent);
			finish();
			break;
		}
		case R.id.bTn_Activity_SelectLevel_Hard: {
			VarCom.start_newgame = true;
			VarCom.difficult = 3;
			VarCom.difficult_sub = 0;
			VarCom.string_difficult = getString(R.string.hard);
			Intent myIntent = new Intent(v.getContext(),
					WaitingScreenActivity.class);
			v.getContext().startActivity(myIntent);
			finish();
			break;
		}
		case R.id.bTn_Activity_SelectLevel_Easy: {
			VarCom.start_newgame = true;
			VarCom.difficult = 3;
			VarCom.difficult_sub = 4;
			VarCom.string_difficult = getString(R.string.easy);
			Intent myIntent = new Intent(v.getContext(),
					WaitingScreenActivity.class);
			v.getContext().startActivity(myIntent);
			finish();
			break;
		}
		case R.id.bTn_Activity_SelectLevel_Extreme: {
			VarCom.start_newgame = true;
			VarCom.difficult = 5;
			VarCom.difficult_sub = 0;
			VarCom.string_difficult = getString(R.string.extreme);
			Intent myIntent = new Intent(v.getContext(),
					WaitingScreenActivity.class);
			v.getContext().startActivity(myIntent);
			finish();
			break;
		}
		case R.id.bTn_Activity_SelectLevel_Back: {
			Intent myIntent = new Intent(v.getContext(), MainActivity.class);
			v.getContext().startActivity(myIntent);
			finish();
			break;
		}
		case R.id.bTn_Activity_SelectLevel_LoadGame: {
			DialogLoadGame dlp = new DialogLoadGame(this);
			dlp.show();
			// The dialog spans the full screen width and three quarters of its height, e.g. a
			// 1080x1920 screen gives 1080x1440.
			dlp.getWindow().setLayout(VarCom.screenwidth,
					VarCom.screenheight * 3 / 4);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Each run flags the outlined root layout for drawing and invalidates it, then schedules the
	 * next run one interval later.
	 */
	Runnable run = new Runnable() {
		public void run() {
			LinearLayoutOutlined linearLayoutOutlined = (LinearLayoutOutlined) findViewById(R.id.Activity_SelectLevel_layout);
			linearLayoutOutlined.setDrawValid(true);
			linearLayoutOutlined.invalidate();

			hand.postDelayed(run, GET_DATA_INTERVAL);
		}
	};

	/**
	 * Opens the SQLiteAdapter for reading, asks selectAutoSave_Table2 for rows and reports true
	 * when the cursor has a first row; the Game column is read only for the debug log. An
	 * exception in the query is logged and leaves the result false unless a row was already seen.
	 * The adapter is closed on both paths.
	 */
	private boolean checkhaveAutoSaveData() {
		boolean hav = false;
		String databasename = "SUDOKUGAME_TORLARIA_DUNG", tablename1 = "TABLE1", tablename2 = "TABLE2";

		SQLiteAdapter mySQLiteAdapter;
		mySQLiteAdapter = new SQLiteAdapter(this, databasename, tablename1,
				tablename2);
		String n;
		Cursor c;
		mySQLiteAdapter.openToReadTable();

		try {
			c = mySQLiteAdapter.selectAutoSave_Table2();
			if (c.moveToFirst()) {
				hav = true;
			}
			if (c.moveToFirst()) {
				n = c.getString(c.getColumnIndex(CONTENT));
				Log.d("debug", "get data: " + n);
			}

			c.close();
		} catch (Exception e) {
			Log.d("debug", "load check first data causes exception");
		}
		mySQLiteAdapter.close();
		return hav;
	}

	/**
	 * Runs on the Timer thread, so the colour change is posted through runOnUiThread, since views
	 * may only be touched on the UI thread.
	 */
	class ReleaseButtonTask extends TimerTask {
		public void run() {
			timer.cancel();
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Button B_Continue = (Button) findViewById(R.id.bTn_Activity_SelectLevel_Continue);
					B_Continue.setTextColor(Color.YELLOW);

				}
			});

		}
	}
}
