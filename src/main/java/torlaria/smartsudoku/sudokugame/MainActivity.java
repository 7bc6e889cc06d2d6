/*
 * Runs the main menu. onCreate stores the screen size in VarCom, derives a shared text size of one
 * eighteenth of the screen height, and styles the five menu buttons so their clicks go to onClick.
 * It then starts a one-second loop that tells the background LinearLayoutOutlined to move one
 * digit. Free play opens SelectLevelActivity and closes the menu; scores and contact open dialogs
 * sized to full width and half height. Settings builds a fresh dialog that stores the sound option
 * in the default shared preferences under OPT_SOUND_ON and passes it to SoundManager.
 */
package torlaria.smartsudoku.sudokugame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import torlaria.smartsudoku.sound.SoundManager;
import torlaria.smartsudoku.utils.Sd;
import torlaria.smartsudoku.utils.VarCom;

public class MainActivity extends Activity implements View.OnClickListener {
	private final String T = "Debug";

	Handler hand = new Handler();
	Runnable run;
	/**
	 * One second, in milliseconds.
	 */
	private static final long GET_DATA_INTERVAL = 1 * 1000;

	public DialogSaveGame dstp;
	private AlertDialog myDialog;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	private String[] itemAbout = new String[1]; // do dai mang luc nay la khong
												// quan trong

	private String[] itemTimerplay = new String[1]; // do dai mang luc nay la
													// khong quan trong

	private String[] itemSetting = new String[1]; // do dai mang luc nay la
													// khong quan trong
	private boolean settingChecked = false;

	public MainActivity() {
		// Built in the constructor, where run can name itself to re-post. findViewById runs only
		// when the post fires, which is after setContentView in onCreate.
		run = new Runnable() {
			@Override
			public void run() {
				LinearLayoutOutlined ln = (LinearLayoutOutlined) findViewById(R.id.Activity_Main_layout);
				ln.setDrawValid(true);
				ln.invalidate();
				hand.postDelayed(run, GET_DATA_INTERVAL);
			}
		};

	}
	/**
	 * Back closes the menu directly, the same as Exit.
	 */
	public void onBackPressed(){

		finish();
	}

	@Override
	protected void onDestroy() {
		// The loop re-posts itself, so it is removed with the activity.
		hand.removeCallbacks(run);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The editor is kept for the settings dialog's OK button.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		itemAbout[0] = getString(R.string.emailcontact);
		itemTimerplay[0] = getString(R.string.avaiablesoon);
		itemSetting[0] = getString(R.string.Sound);

		setContentView(R.layout.activity_main);
		Typeface font = Typeface.createFromAsset(getAssets(), "segoeui.ttf");
		float h;
		Button b;
		// Must come before the size line below, which reads the values this call stores.
		getScreenInfo();
		// The division is done in integers before widening to float: 1920 / 18 gives 106, stored
		// as 106.0.
		h = VarCom.screenheight / 18;
		VarCom.std_textsize = VarCom.screenheight / 18;

		b = (Button) findViewById(R.id.bTn_Activity_Main_FreePlay);
		setTextAListen(b, getString(R.string.free_play), h, font);

		b = (Button) findViewById(R.id.bTn_Activity_Main_Scores);
		setTextAListen(b, getString(R.string.scores), h, font);

		b = (Button) findViewById(R.id.bTn_Activity_Main_About);
		setTextAListen(b, getString(R.string.contact), h, font);

		b = (Button) findViewById(R.id.bTn_Activity_Main_Settings);
		setTextAListen(b, getString(R.string.settings), h, font);

		b = (Button) findViewById(R.id.bTn_Activity_Main_Exit);
		setTextAListen(b, getString(R.string.exit), h, font);

		// The first post comes after setContentView, so the runnable finds the layout.
		hand.postDelayed(run, GET_DATA_INTERVAL);
		SoundManager.getInstance(this);
	}

	/**
	 * The size is in pixels, not scaled units, so it follows the screen height directly.
	 */
	public void setTextAListen(Button b, String s, float h, Typeface font) {

		b.setTextSize(TypedValue.COMPLEX_UNIT_PX, h);
		b.setTypeface(font);
		b.setText(s);

		b.setOnClickListener(this);
	}

	public void getScreenInfo() {

		DisplayMetrics displaymetrics = new DisplayMetrics();
		// The values go into static VarCom fields that other screens, such as DialogYesNo, read
		// for sizing.
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;
		VarCom.screenheight = height;
		VarCom.screenwidth = width;

	}

	@Override
	public void onClick(View v) {

		Sd.clickSound(this);

		int id = v.getId();
		Intent myIntent;

		switch (id) {
		case (R.id.bTn_Activity_Main_FreePlay):
			myIntent = new Intent(v.getContext(), SelectLevelActivity.class);
			v.getContext().startActivity(myIntent);
			// Finishing removes the menu, so pressing back on the next screen does not return to
			// it.
			finish();
			break;
		case (R.id.bTn_Activity_Main_Scores):
			DialogScores dsc = new DialogScores(this);
			dsc.show();
			// Width and height are set after show: on a 1080×1920 screen the dialog is 1080×960.
			dsc.getWindow().setLayout(VarCom.screenwidth,VarCom.screenheight/2);
			break;
		case (R.id.bTn_Activity_Main_Settings):
			// Rebuilds myDialog before each show, so the box reflects the stored setting.
			SettingDialog();
			myDialog.show();
			break;
		case (R.id.bTn_Activity_Main_About):
			DialogContact dc = new DialogContact(this);
			dc.show();
			dc.getWindow().setLayout(VarCom.screenwidth,VarCom.screenheight/2);
			break;
		case (R.id.bTn_Activity_Main_Exit):
			finish();
			break;
		default:
			// Ids not listed do nothing.
			return;
		}

	}

	/**
	 * Builds a new settings dialog on every click. The sound box and the flag start from the stored
	 * setting.
	 */
	private void SettingDialog() {

		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.settings));

		builder.setIcon(null);

		// A missing key counts as sound off.
		settingChecked = preferences.getBoolean("OPT_SOUND_ON", false);
		builder.setMultiChoiceItems(itemSetting, new boolean[] { settingChecked },
				new DialogInterface.OnMultiChoiceClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int position,
							boolean isChecked) {
						// The flag follows the box, so unchecking it turns sound off again.
						settingChecked = isChecked;
						if (isChecked) {
							Sd.clickSound(MainActivity.this);
						}
					}

				});
		builder.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Sd.clickSound(MainActivity.this);
						// The value is saved only here. OK is the only button and the back key is
						// blocked, so closing the dialog writes the current box state.
						editor.putBoolean("OPT_SOUND_ON", settingChecked);
						editor.commit();
						// Reads back the committed value rather than passing settingChecked
						// directly.
						SoundManager.updateSoundEn(preferences.getBoolean(
								"OPT_SOUND_ON", false));
					}
				});

		builder.setCancelable(false);
		myDialog = builder.create();

	}

	/**
	 * Builds into the same myDialog field as the settings dialog, so a show() after this call
	 * would display the timer list instead. Its item clicks do nothing, and OK only plays the
	 * click sound.
	 */
	private void TimerPlayDialog() {

		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.timerplay));

		builder.setIcon(null);

		builder.setItems(itemTimerplay,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface,
							int which) {

					}
				});

		builder.setPositiveButton(getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int choice) {
						Sd.clickSound(MainActivity.this);
					}
				});

		builder.setCancelable(false);
		myDialog = builder.create();

	}

}
