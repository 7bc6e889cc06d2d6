/*
 * Builds the end-of-game summary for a finished PlayActivity round. onCreate reads the difficulty
 * label and time label from the activity and turns the label into a (difficulty, sub-difficulty)
 * pair. It grades the time into zero to four plus signs and pushes a summary line onto a
 * fourteen-slot history kept in default SharedPreferences. It stores the time as the level's best
 * when it beats the stored one and no hint was used, and the plus count decides how many star
 * images show. The buttons open the top-times, latest-plays or follow-up dialog; all time handling
 * expects labels of three colon-separated integers.
 */
package torlaria.smartsudoku.sudokugame;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import torlaria.smartsudoku.utils.Sd;
import torlaria.smartsudoku.utils.VarCom;

public class DialogEndGame1 extends Dialog implements OnClickListener {
	public PlayActivity mActivity;
	public TextView tv;
	public Button btnok;
	public Button btntoptimes;
	public Button btnlatestplays;

	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	/**
	 * Set by the caller; when true the history entry is tagged " (*)" and the best time is never
	 * updated.
	 */
	private boolean usehint;

	public DialogEndGame1(PlayActivity ac, boolean hint) {
		super(ac);

		mActivity = ac;
		this.usehint = hint;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// These must be ready before the steps below, because insertLatestPlay and
		// setRecordByDiffi both write through this single editor.
		preferences = PreferenceManager.getDefaultSharedPreferences(mActivity);
		editor = preferences.edit();

		setContentView(R.layout.dialog_endplaygame1);

		Typeface font = Typeface
				.createFromAsset(mActivity.getAssets(), "segoeui.ttf");

		int h = VarCom.screenheight / 25;

		tv = (TextView) findViewById(R.id.Dialog_Endplaygame1_tv);

		TextView tv1 = mActivity.getTextViewDif();
		String diffilevel = tv1.getText().toString();
		// The label becomes a pair, e.g. the easy label gives (3, 4) and the hard label gives (3,
		// 0).
		int diffi = getDiffByStr(diffilevel);
		int diffi_sub = getSubDiffByStr(diffilevel);

		// The history entry is the level line, a newline and the time line, then " (*)" when a
		// hint was used, then "@" and the plus grade, e.g. ending in "@+++".
		String str = mActivity.getString(R.string.level) + " - "
				+ diffilevel + "\n" + mActivity.getString(R.string.time)
				+ " - " + mActivity.getTimeLabel();
		String plus = getPlusByDiffi(diffi, diffi_sub, mActivity.getTimeLabel());
		if (usehint == true)
			insertLatestPlay(str + " (*)" + "@" + plus);
		else
			insertLatestPlay(str + "@" + plus);

		String record = getRecordByDiffi(diffi, diffi_sub);

		boolean newRecord = compareRec(mActivity.getTimeLabel(), record);
		String recmes = mActivity.getString(R.string.your_time_is) + " "
				+ mActivity.getTimeLabel();
		// Only a hint-free new best is saved and congratulated; with a hint the message shows just
		// the time.
		if (newRecord == true)
			if (usehint == false) {
				setRecordByDiffi(diffi, diffi_sub, mActivity.getTimeLabel());
				recmes += "\n" + mActivity.getString(R.string.congratulations);
			}

		// The star count is the length of the trimmed grade, so "++" lights two stars and an empty
		// grade lights none.
		int n = plus.trim().length();
		insertStar(n);

		tv.setText(recmes);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, h);

		btnok = (Button) findViewById(R.id.Dialog_Endplaygame1_OK);
		btnok.setTypeface(font);
		btnok.setOnClickListener(this);
		btnok.setTextSize(TypedValue.COMPLEX_UNIT_PX, h);

		btntoptimes = (Button) findViewById(R.id.Dialog_Endplaygame1_TopTimes);
		btntoptimes.setTypeface(font);
		btntoptimes.setOnClickListener(this);
		btntoptimes.setTextSize(TypedValue.COMPLEX_UNIT_PX, h);

		btnlatestplays = (Button) findViewById(R.id.Dialog_Endplaygame1_LatestPlays);
		btnlatestplays.setTypeface(font);
		btnlatestplays.setOnClickListener(this);
		btnlatestplays.setTextSize(TypedValue.COMPLEX_UNIT_PX, h);

	}

	/**
	 * Top times and latest plays open over this dialog at full width and two-thirds or
	 * three-quarters of the screen height, leaving it open; OK replaces it with DialogEndGame2 at
	 * half height.
	 */
	public void onClick(View v) {
		Sd.clickSound(mActivity);
		switch (v.getId()) {
		case R.id.Dialog_Endplaygame1_TopTimes:
			DialogTopTimes dtt = new DialogTopTimes(mActivity);
			dtt.show();
			dtt.getWindow().setLayout(VarCom.screenwidth,
					VarCom.screenheight * 2 / 3);
			break;

		case R.id.Dialog_Endplaygame1_LatestPlays:
			DialogLatestPlays dlp = new DialogLatestPlays(mActivity);
			dlp.show();
			dlp.getWindow().setLayout(VarCom.screenwidth,
					VarCom.screenheight * 3 / 4);
			break;

		case R.id.Dialog_Endplaygame1_OK:
			DialogEndGame2 eg = new DialogEndGame2(mActivity);
			eg.show();
			eg.getWindow().setLayout(VarCom.screenwidth,
					VarCom.screenheight / 2);
			dismiss();
			break;

		default:
			break;
		}
	}

	/**
	 * Fills the first n of the four star image views in order; n of 0 or less changes none, and
	 * any value above 4 fills all four.
	 */
	public void insertStar(int n) {
		if (n > 0) {
			ImageView iv1 = (ImageView) findViewById(R.id.Dialog_Endplaygame1_imgview1);
			iv1.setImageResource(R.drawable.star);
			if (n > 1) {
				ImageView iv2 = (ImageView) findViewById(R.id.Dialog_Endplaygame1_imgview2);
				iv2.setImageResource(R.drawable.star);
				if (n > 2) {
					ImageView iv3 = (ImageView) findViewById(R.id.Dialog_Endplaygame1_imgview3);
					iv3.setImageResource(R.drawable.star);
					if (n > 3) {
						ImageView iv4 = (ImageView) findViewById(R.id.Dialog_Endplaygame1_imgview4);
						iv4.setImageResource(R.drawable.star);
					}
				}
			}
		}
	}

	/**
	 * Shifts history slots 1 to 13 down one place to 2 to 14 and writes the new entry to slot 1,
	 * in one commit; the old slot 14 value is overwritten. A slot holding the noplay text
	 * (case-insensitively) is not copied, so the slot below it keeps its value. Example: with
	 * slots 1 to 3 filled, afterwards slots 1 to 4 hold the new entry and the three older ones.
	 */
	public void insertLatestPlay(String str) {
		String str1 = preferences.getString("LATEST_RECORD_1",
				mActivity.getString(R.string.noplay));
		String str2 = preferences.getString("LATEST_RECORD_2",
				mActivity.getString(R.string.noplay));
		String str3 = preferences.getString("LATEST_RECORD_3",
				mActivity.getString(R.string.noplay));
		String str4 = preferences.getString("LATEST_RECORD_4",
				mActivity.getString(R.string.noplay));
		String str5 = preferences.getString("LATEST_RECORD_5",
				mActivity.getString(R.string.noplay));
		String str6 = preferences.getString("LATEST_RECORD_6",
				mActivity.getString(R.string.noplay));
		String str7 = preferences.getString("LATEST_RECORD_7",
				mActivity.getString(R.string.noplay));
		String str8 = preferences.getString("LATEST_RECORD_8",
				mActivity.getString(R.string.noplay));
		String str9 = preferences.getString("LATEST_RECORD_9",
				mActivity.getString(R.string.noplay));
		String str10 = preferences.getString("LATEST_RECORD_10",
				mActivity.getString(R.string.noplay));
		String str11 = preferences.getString("LATEST_RECORD_11",
				mActivity.getString(R.string.noplay));
		String str12 = preferences.getString("LATEST_RECORD_12",
				mActivity.getString(R.string.noplay));
		String str13 = preferences.getString("LATEST_RECORD_13",
				mActivity.getString(R.string.noplay));

		// All thirteen slots were read above before any put, and puts only take effect at commit,
		// so the copy order cannot mix old and shifted values.
		if (!str13.equalsIgnoreCase(mActivity.getString(R.string.noplay)))
			editor.putString("LATEST_RECORD_14", str13);

		if (!str12.equalsIgnoreCase(mActivity.getString(R.string.noplay)))
			editor.putString("LATEST_RECORD_13", str12);

		if (!str11.equalsIgnoreCase(mActivity.getString(R.string.noplay)))
			editor.putString("LATEST_RECORD_12", str11);

		if (!str10.equalsIgnoreCase(mActivity.getString(R.string.noplay)))
			editor.putString("LATEST_RECORD_11", str10);

		if (!str9.equalsIgnoreCase(mActivity.getString(R.string.noplay)))
			editor.putString("LATEST_RECORD_10", str9);

		if (!str8.equalsIgnoreCase(mActivity.getString(R.string.noplay)))
			editor.putString("LATEST_RECORD_9", str8);

		if (!str7.equalsIgnoreCase(mActivity.getString(R.string.noplay)))
			editor.putString("LATEST_RECORD_8", str7);

		if (!str6.equalsIgnoreCase(mActivity.getString(R.string.noplay)))
			editor.putString("LATEST_RECORD_7", str6);

		if (!str5.equalsIgnoreCase(mActivity.getString(R.string.noplay)))
			editor.putString("LATEST_RECORD_6", str5);

		if (!str4.equalsIgnoreCase(mActivity.getString(R.string.noplay)))
			editor.putString("LATEST_RECORD_5", str4);

		if (!str3.equalsIgnoreCase(mActivity.getString(R.string.noplay)))
			editor.putString("LATEST_RECORD_4", str3);

		if (!str2.equalsIgnoreCase(mActivity.getString(R.string.noplay)))
			editor.putString("LATEST_RECORD_3", str2);

		if (!str1.equalsIgnoreCase(mActivity.getString(R.string.noplay)))
			editor.putString("LATEST_RECORD_2", str1);

		if (!str.equalsIgnoreCase(mActivity.getString(R.string.noplay)))
			editor.putString("LATEST_RECORD_1", str);

		// commit() writes the whole shift synchronously in one step.
		editor.commit();
	}

	/**
	 * Maps a label to the main difficulty: hard and all four easier labels give 3, very hard 4,
	 * extreme 5; matching ignores case and uses the current locale's strings, and an unknown label
	 * gives 0.
	 */
	public int getDiffByStr(String str) {
		int diffi = 0;
		if (str.equalsIgnoreCase(mActivity.getString(R.string.hard)))
			diffi = 3;
		else if (str.equalsIgnoreCase(mActivity.getString(R.string.veryhard)))
			diffi = 4;
		else if (str.equalsIgnoreCase(mActivity.getString(R.string.extreme)))
			diffi = 5;
		else if (str.equalsIgnoreCase(mActivity.getString(R.string.medium))
				|| str.equalsIgnoreCase(mActivity.getString(R.string.easy))
				|| str.equalsIgnoreCase(mActivity.getString(R.string.veryeasy))
				|| str.equalsIgnoreCase(mActivity.getString(R.string.beginner)))
			diffi = 3;
		return diffi;
	}

	/**
	 * Pairs with getDiffByStr: medium 5, easy 4, very easy 3, beginner 2, and 0 for hard, very
	 * hard, extreme or an unknown label, so (3, 0) marks hard.
	 */
	public int getSubDiffByStr(String str) {
		int subDiffi = 0;
		if (str.equalsIgnoreCase(mActivity.getString(R.string.hard))
				|| str.equalsIgnoreCase(mActivity.getString(R.string.veryhard))
				|| str.equalsIgnoreCase(mActivity.getString(R.string.extreme)))
			subDiffi = 0;
		else if (str.equalsIgnoreCase(mActivity.getString(R.string.medium)))
			subDiffi = 5;
		else if (str.equalsIgnoreCase(mActivity.getString(R.string.easy)))
			subDiffi = 4;
		else if (str.equalsIgnoreCase(mActivity.getString(R.string.veryeasy)))
			subDiffi = 3;
		else if (str.equalsIgnoreCase(mActivity.getString(R.string.beginner)))
			subDiffi = 2;
		return subDiffi;
	}

	/**
	 * Returns the best time stored under the pair's preference key, or the norecord text when
	 * nothing is stored or the pair matches no level, e.g. (0, 0) from an unknown label.
	 */
	public String getRecordByDiffi(int diffi, int subdiffi) {
		String record = mActivity.getString(R.string.norecord);
		if (diffi == 3 && subdiffi == 2)
			record = preferences.getString("BEGINNER_RECORD", record);
		else if (diffi == 3 && subdiffi == 3)
			record = preferences.getString("VERYEASY_RECORD", record);
		else if (diffi == 3 && subdiffi == 4)
			record = preferences.getString("EASY_RECORD", record);
		else if (diffi == 3 && subdiffi == 5)
			record = preferences.getString("MEDIUM_RECORD", record);
		else if (diffi == 3 && subdiffi == 0)
			record = preferences.getString("HARD_RECORD", record);
		else if (diffi == 4 && subdiffi == 0)
			record = preferences.getString("VERYHARD_RECORD", record);
		else if (diffi == 5 && subdiffi == 0)
			record = preferences.getString("EXTREME_RECORD", record);
		return record;
	}

	/**
	 * Writes only the matching key; an unmatched pair writes nothing but still commits.
	 */
	public void setRecordByDiffi(int diffi, int subdiffi, String newrec) {
		if (diffi == 3 && subdiffi == 2)
			editor.putString("BEGINNER_RECORD", newrec);
		else if (diffi == 3 && subdiffi == 3)
			editor.putString("VERYEASY_RECORD", newrec);
		else if (diffi == 3 && subdiffi == 4)
			editor.putString("EASY_RECORD", newrec);
		else if (diffi == 3 && subdiffi == 5)
			editor.putString("MEDIUM_RECORD", newrec);
		else if (diffi == 3 && subdiffi == 0)
			editor.putString("HARD_RECORD", newrec);
		else if (diffi == 4 && subdiffi == 0)
			editor.putString("VERYHARD_RECORD", newrec);
		else if (diffi == 5 && subdiffi == 0)
			editor.putString("EXTREME_RECORD", newrec);
		editor.commit();
	}

	/**
	 * Dispatches to the per-level grading; an unmatched pair returns the norecord text instead of
	 * plus signs, and that text's length then becomes the star count.
	 */
	public String getPlusByDiffi(int diffi, int subdiffi, String strtime) {
		String str = mActivity.getString(R.string.norecord);
		if (diffi == 3 && subdiffi == 2)
			str = getPlusBeginner(strtime);
		else if (diffi == 3 && subdiffi == 3)
			str = getPlusVeryEasy(strtime);
		else if (diffi == 3 && subdiffi == 4)
			str = getPlusEasy(strtime);
		else if (diffi == 3 && subdiffi == 5)
			str = getPlusMedium(strtime);
		else if (diffi == 3 && subdiffi == 0)
			str = getPlusHard(strtime);
		else if (diffi == 4 && subdiffi == 0)
			str = getPlusVeryHard(strtime);
		else if (diffi == 5 && subdiffi == 0)
			str = getPlusExtreme(strtime);
		return str;
	}

	/**
	 * Grades only when the first time field is 0: a second field under 5, 10, 15 or 20 gives four
	 * down to one plus, and anything later gives an empty grade.
	 */
	public String getPlusBeginner(String strtime) {
		String str = "";
		int[] time = parseTime(strtime);
		if (time[0] < 1) {
			{
				if (time[1] < 5)
					str = "++++";
				else if (time[1] < 10)
					str = "+++";
				else if (time[1] < 15)
					str = "++";
				else if (time[1] < 20)
					str = "+";
			}
		}
		return str;
	}

	/**
	 * Same pattern with steps of 15 in the second field and a first field of 0 only, e.g.
	 * "0:31:00" gives "++".
	 */
	public String getPlusVeryEasy(String strtime) {
		String str = "";
		int[] time = parseTime(strtime);
		if (time[0] < 1)
			if (time[1] < 15)
				str = "++++";
			else if (time[1] < 30)
				str = "+++";
			else if (time[1] < 45)
				str = "++";
			else if (time[1] <= 59)
				str = "+";
		return str;
	}

	/**
	 * Spans two first-field units in half steps of the second field: "0:10:00" gives four,
	 * "0:45:00" three, "1:20:00" two, "1:45:00" one, and a first field of 2 or more none.
	 */
	public String getPlusEasy(String strtime) {
		String str = "";
		int[] time = parseTime(strtime);
		if (time[0] < 1) {
			if (time[1] < 30)
				str = "++++";
			else if (time[1] <= 59)
				str = "+++";
		} else if (time[0] < 2) {
			if (time[1] < 30)
				str = "++";
			else if (time[1] <= 59)
				str = "+";
		}
		return str;
	}

	/**
	 * Grades on the first field alone: 0, 1, 2 and 3 give four down to one plus, e.g. "2:10:05"
	 * gives "++".
	 */
	public String getPlusMedium(String strtime) {
		String str = "";
		int[] time = parseTime(strtime);
		if (time[0] < 1)
			str = "++++";
		else if (time[0] < 2)
			str = "+++";
		else if (time[0] < 3)
			str = "++";
		else if (time[0] < 4)
			str = "+";

		return str;
	}

	/**
	 * Thresholds on the first field double each step (2, 4, 8, 16), e.g. a first field of 5 gives
	 * "++".
	 */
	public String getPlusHard(String strtime) {
		String str = "";
		int[] time = parseTime(strtime);
		if (time[0] < 2)
			str = "++++";
		else if (time[0] < 4)
			str = "+++";
		else if (time[0] < 8)
			str = "++";
		else if (time[0] < 16)
			str = "+";

		return str;
	}

	/**
	 * Same doubling scheme shifted up once: thresholds 4, 8, 16 and 32 on the first field.
	 */
	public String getPlusVeryHard(String strtime) {
		String str = "";
		int[] time = parseTime(strtime);
		if (time[0] < 4)
			str = "++++";
		else if (time[0] < 8)
			str = "+++";
		else if (time[0] < 16)
			str = "++";
		else if (time[0] < 32)
			str = "+";

		return str;
	}

	/**
	 * Thresholds 8, 16, 32 and 64 on the first field; 64 or more gives no plus.
	 */
	public String getPlusExtreme(String strtime) {
		String str = "";
		int[] time = parseTime(strtime);
		if (time[0] < 8)
			str = "++++";
		else if (time[0] < 16)
			str = "+++";
		else if (time[0] < 32)
			str = "++";
		else if (time[0] < 64)
			str = "+";

		return str;
	}

	/**
	 * Splits on ":" and parses the first three parts as ints; fewer than three parts throws
	 * ArrayIndexOutOfBoundsException, a non-number throws NumberFormatException, and extra parts
	 * are ignored.
	 */
	public int[] parseTime(String str) {
		int[] time = new int[3];
		String[] lines = str.split(":");
		time[0] = Integer.parseInt(lines[0]);
		time[1] = Integer.parseInt(lines[1]);
		time[2] = Integer.parseInt(lines[2]);
		return time;
	}

	/**
	 * True when no record is stored (the norecord text) or when curtime is strictly earlier,
	 * compared field by field from the first; an equal time is not new. Example: "0:12:30" against
	 * "0:12:45" ties on the first two fields and wins on 30 < 45.
	 */
	public boolean compareRec(String curtime, String record) {
		boolean isNew = true;
		if (!record.equalsIgnoreCase(mActivity.getString(R.string.norecord))) {
			boolean isFast = false;
			int[] time = parseTime(curtime);
			int[] rec = parseTime(record);
			if (time[0] < rec[0])
				isFast = true;
			else if (time[0] == rec[0] && time[1] < rec[1])
				isFast = true;
			else if (time[0] == rec[0] && time[1] == rec[1]
					&& time[2] < rec[2])
				isFast = true;
			isNew = isFast;
		}
		return isNew;
	}
}
