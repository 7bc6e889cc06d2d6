/*
 * Shows the recent play records kept in the default shared preferences as a list in a dialog whose
 * only button, OK, closes it. onCreate sets up the views and the preferences and then calls
 * showDataInList, so the list view and the preferences must exist before that call. Each record
 * fills one TableRow from its first two lines. If the first key is missing or holds the "no play"
 * text, the list shows a single placeholder row instead.
 */
package torlaria.smartsudoku.sudokugame;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import torlaria.smartsudoku.utils.Sd;
import torlaria.smartsudoku.utils.TableRow;
import torlaria.smartsudoku.utils.TableRowAdapter;

import java.util.ArrayList;

public class DialogLatestPlays extends Dialog implements android.view.View.OnClickListener {
	public Activity mActivity;
	private ListView listview;
	final ArrayList<String> strlist = new ArrayList<String>();
	private int listsize=0;
	public static EditText edt;
	public static boolean delflag = false;
	public static String delele = "";
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	public DialogLatestPlays(Activity act) {
		super(act);
		mActivity = act;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle(mActivity.getString(R.string.latestplay_slidedown));
		setContentView(R.layout.dialog_latestplays);
		// showDataInList reads from this field, so it has to be set before that method runs from
		// the end of onCreate.
		preferences = PreferenceManager.getDefaultSharedPreferences(mActivity);
		editor = preferences.edit();
		Typeface font = Typeface.createFromAsset(mActivity.getAssets(),
				"segoeui.ttf");
		Button btnok = (Button) findViewById(R.id.Dialog_LatestPlays_btnOK);
		btnok.setTypeface(font);
		btnok.setOnClickListener(this);
		
		listview = (ListView) findViewById(R.id.Dialog_LatestPlays_lv);
		showDataInList();
	}

	public void showDataInList() {
		ArrayList<TableRow> list = new ArrayList<TableRow>();
		// read the latest records from the shared preferences
		String[] record=new String[14];
		String noplay=mActivity.getString(R.string.noplay);
		record[0]=preferences.getString("LATEST_RECORD_1", noplay);
		// The first key acts as a gate. When it is absent, the default makes it equal the no-play
		// text, the other thirteen keys are never read and the else branch shows the placeholder
		// row.
		if(record[0].equalsIgnoreCase(noplay)==false){
			record[1]=preferences.getString("LATEST_RECORD_2", noplay);
			record[2]=preferences.getString("LATEST_RECORD_3", noplay);
			record[3]=preferences.getString("LATEST_RECORD_4", noplay);
			record[4]=preferences.getString("LATEST_RECORD_5", noplay);
			record[5]=preferences.getString("LATEST_RECORD_6", noplay);
			record[6]=preferences.getString("LATEST_RECORD_7", noplay);
			record[7]=preferences.getString("LATEST_RECORD_8", noplay);
			record[8]=preferences.getString("LATEST_RECORD_9", noplay);
			record[9]=preferences.getString("LATEST_RECORD_10", noplay);
			record[10]=preferences.getString("LATEST_RECORD_11", noplay);
			record[11]=preferences.getString("LATEST_RECORD_12", noplay);
			record[12]=preferences.getString("LATEST_RECORD_13", noplay);
			record[13]=preferences.getString("LATEST_RECORD_14", noplay);
			for(int i=0;i<14;i++){
				// Slots still holding the no-play text, compared ignoring case, add no row, so
				// empty slots between filled ones leave no blank lines.
				if(record[i].equalsIgnoreCase(noplay)==false){
					// A record needs at least one newline: the first line goes to the first column
					// and the second line to the second, both trimmed, and any further lines are
					// dropped.
					String[] temp=record[i].split("\n");
					list.add(new TableRow(temp[0].trim(),temp[1].trim()));
				}
			}			
			TableRowAdapter adapter = new TableRowAdapter(mActivity,
					R.layout.table_row, list);
			listview.setAdapter(adapter);
		}
		else{
			// The placeholder row puts the no-play text in the first column and leaves the second
			// empty.
			list.add(new TableRow(noplay,""));
			TableRowAdapter adapter = new TableRowAdapter(mActivity,
					R.layout.table_row, list);
			listview.setAdapter(adapter);
		}
		
	}

	@Override
	public void onClick(View v) {
		// The click sound plays for every view before the switch, including views with no case.
		Sd.clickSound(mActivity);
		switch (v.getId()) {
		case R.id.Dialog_LatestPlays_btnOK:		
			dismiss();
			break;
		default:
			break;
		}
	}

	
}
