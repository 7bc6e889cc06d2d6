/*
 * Offers three follow-ups after a game: replay, a new game, or back to level selection. Replay and
 * new game both rebuild VarCom.difficult and difficult_sub from the stored difficulty label,
 * differ only in the start_newgame flag, and then start WaitingScreenActivity. Back starts
 * SelectLevelActivity instead. Each of the three paths finishes the PlayActivity, and every click
 * dismisses this dialog.
 */
package torlaria.smartsudoku.sudokugame;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import torlaria.smartsudoku.utils.Sd;
import torlaria.smartsudoku.utils.VarCom;

public class DialogEndGame2 extends Dialog implements OnClickListener {
	public PlayActivity mActivity;
	public TextView tv;
	public Button playagainButton;
	public Button playnewButton;

	public DialogEndGame2(PlayActivity ac) {
		super(ac);

		mActivity = ac;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_endplaygame);

		playagainButton = (Button) findViewById(R.id.Dialog_Endplaygame_Restart);

		Typeface font = Typeface
				.createFromAsset(mActivity.getAssets(), "segoeui.ttf");
		playagainButton.setTypeface(font);
		playagainButton.setOnClickListener(this);
		playagainButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				VarCom.screenheight / 18);

		playnewButton = (Button) findViewById(R.id.Dialog_Endplaygame_Newgame);
		playnewButton.setTypeface(font);
		playnewButton.setOnClickListener(this);
		playnewButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				VarCom.screenheight / 18);

		Button backButton = (Button) findViewById(R.id.Dialog_Endplaygame_Back);
		backButton.setTypeface(font);
		backButton.setOnClickListener(this);
		backButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				VarCom.screenheight / 18);

	}

	/**
	 * The shared VarCom fields are set before finish() and startActivity, so they already hold the
	 * new values when the next activity is started.
	 */
	public void onClick(View v) {
		Sd.clickSound(mActivity);
		switch (v.getId()) {
		case R.id.Dialog_Endplaygame_Restart:

			VarCom.difficult = getDiffByStr(VarCom.string_difficult);
			VarCom.difficult_sub = getSubDiffByStr(VarCom.string_difficult);

			// False here and true for the new-game button is the only difference between the two
			// paths.
			VarCom.start_newgame = false;
			mActivity.finish();
			Intent myIntent = new Intent(mActivity,
					WaitingScreenActivity.class);
			mActivity.startActivity(myIntent);

			break;

		case R.id.Dialog_Endplaygame_Newgame:
			VarCom.difficult = getDiffByStr(VarCom.string_difficult);
			VarCom.difficult_sub = getSubDiffByStr(VarCom.string_difficult);
			VarCom.start_newgame = true;
			mActivity.finish();
			Intent newgameIntent = new Intent(mActivity,
					WaitingScreenActivity.class);
			mActivity.startActivity(newgameIntent);
			break;

		case R.id.Dialog_Endplaygame_Back:
			mActivity.finish();
			Intent backIntent = new Intent(mActivity,
					SelectLevelActivity.class);
			mActivity.startActivity(backIntent);
			break;

		default:
			break;
		}
		// Runs for every click, including ids that match no case.
		dismiss();
	}

	/**
	 * Same mapping as in DialogEndGame1: hard and the four easier labels give 3, very hard 4,
	 * extreme 5, and an unknown label 0.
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
	 * Sub level for the easier labels: medium 5, easy 4, very easy 3, beginner 2; hard, very hard,
	 * extreme and unknown labels give 0.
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
}
