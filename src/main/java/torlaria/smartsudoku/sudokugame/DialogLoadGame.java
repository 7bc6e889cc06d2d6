/*
 * Lets the player choose a saved game by name from the rows of a SQLite table, then load it or
 * delete it. showDataInList reads every row of table 1. It keeps the bare names in strlist and
 * "name, newline, timestamp" strings in a display list at the same indexes. Tapping a row copies
 * its name into the edit text, and typing scrolls to the first row that starts with the typed
 * text. Load and Delete first match the typed name against strlist. Load then sets VarCom fields
 * and starts WaitingScreenActivity, while Delete asks for confirmation in DialogYesNo.
 */
package torlaria.smartsudoku.sudokugame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import torlaria.smartsudoku.sqllite.SQLiteAdapter;
import torlaria.smartsudoku.utils.MesUtils;
import torlaria.smartsudoku.utils.Sd;
import torlaria.smartsudoku.utils.VarCom;

import java.util.ArrayList;

public class DialogLoadGame extends Dialog implements android.view.View.OnClickListener {
	public Activity mActivity;
	private ListView listview;
	/**
	 * Holds the bare save names in cursor order, index for index with the display list built in
	 * showDataInList; the delete step removes the same index from both lists.
	 */
	final ArrayList<String> strlist = new ArrayList<String>();
	public static EditText edt;
	/**
	 * When delflag is true, the next text change in the edit text removes the save named by delele
	 * from both lists and clears the flag.
	 */
	public static boolean delflag = false;
	public static String delele = "";

	// only do the process when the change come from listview or change from
	// edittext
	private boolean listviewchange = false;
	/**
	 * These are the column names read from the cursor: the save name and its timestamp.
	 */
	private String KEY_CONTENT; 
	private String DATETIMESTAMP;
	
	public DialogLoadGame(Activity act) {
		super(act);
		mActivity = act;
		KEY_CONTENT="Content";
		DATETIMESTAMP="TimeStamp";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// It must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_loadgame);
		Button loadButton = (Button) findViewById(R.id.Dialog_LoadGame_btnLoad);
		Typeface font = Typeface.createFromAsset(mActivity.getAssets(),
				"segoeui.ttf");
		loadButton.setTypeface(font);
		loadButton.setOnClickListener(this);
		Button cancelButton = (Button) findViewById(R.id.Dialog_LoadGame_btnCancel);
		cancelButton.setTypeface(font);
		cancelButton.setOnClickListener(this);
		Button delButton = (Button) findViewById(R.id.Dialog_LoadGame_btnDel);
		delButton.setTypeface(font);
		delButton.setOnClickListener(this);
		listview = (ListView) findViewById(R.id.Dialog_LoadGame_lvLoadGame);
		// The field is static and is reassigned each time the dialog is created; the text watcher,
		// checkLoad, checkDel and loadGameData all read it.
		edt = (EditText) findViewById(R.id.Dialog_LoadGame_editText);
		// This call must come after listview and edt are assigned, because it attaches listeners
		// to both.
		showDataInList();
	}

	public void showDataInList() {
		String databasename="SUDOKUGAME_TORLARIA_DUNG";
		String tablename1="TABLE1";
		String tablename2="TABLE2";   
		//retrive sqlite database
		/**Create adapter class object*/
        SQLiteAdapter mySQLiteAdapter=new SQLiteAdapter(mActivity,databasename,tablename1,tablename2);
        /**Open database to read the table*/
        mySQLiteAdapter.openToReadTable();
        
		Cursor cursor=null;
		boolean getDataSuccess=false;
		// If selectAll_table1 throws, getDataSuccess stays false and cursor stays null, so both
		// lists stay empty and the dialog shows no rows.
		try {
			cursor = mySQLiteAdapter.selectAll_table1();
			getDataSuccess=true;
		} catch (Exception e) {
			Log.d("debug","exception when get autosavedata in playview");			
		}
		
		final ArrayList<String> list = new ArrayList<String>();
		if(getDataSuccess){
			// On an empty cursor, isAfterLast is true at once, so the loop adds nothing.
			cursor.moveToFirst();	 
			while(!cursor.isAfterLast())  
			{  			
				strlist.add(cursor.getString( cursor.getColumnIndex(KEY_CONTENT)));
				list.add(cursor.getString( cursor.getColumnIndex(KEY_CONTENT))+"\n" +cursor.getString(cursor.getColumnIndex(DATETIMESTAMP)));
				cursor.moveToNext();  
			}
		}
		// The rows have already been copied into the lists, so the cursor and the database can be
		// closed before the adapter is built.
		if (cursor != null) {
			cursor.close();
		}
		mySQLiteAdapter.close();
		
		final ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
				mActivity, R.layout.simple_row, list);
		listview.setAdapter(adapter2);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long id) {
				listviewchange = true;
				// Only the part before the newline, the save name, goes into the field, not the
				// timestamp.
				String[] temp=list.get(position).split("\n");
				edt.setText(temp[0]);
			}
		});

		edt.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				// This runs a case-insensitive prefix search over the display strings. For
				// example, typing "ga" (length 2) cuts "Game1" plus its timestamp to "Ga", which
				// matches, so that row is selected. Entries shorter than the typed text are
				// skipped.
				if (!listviewchange) {
					int i = adapter2.getCount();
					int l = s.toString().trim().length();
					for (int k = 0; k < i; k++) {
						String temp = adapter2.getItem(k);
						if (l <= temp.length()) {
							temp = temp.substring(0, l);
							if (s.toString().trim().equalsIgnoreCase(temp)) {
								listview.setSelection(k);
								break;
							}
						}
					}
				} else {
					// A change caused by a row tap skips the search once, and clearing the flag
					// lets the next typed change search again.
					listviewchange = false;
				}
				// checkdelele
				if (delflag) {
					// delele to delete
					int pos = strlist.indexOf(delele);
					list.remove(pos);
					strlist.remove(pos);
					adapter2.notifyDataSetChanged();
					delflag = false;
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		Sd.clickSound(mActivity);
		switch (v.getId()) {
		case R.id.Dialog_LoadGame_btnLoad:
			// Text that is empty after trimming only shows the "please enter profile" message.
			if (edt.getText().toString().trim().equalsIgnoreCase("")) {
				MesUtils.Ts(mActivity,
						mActivity.getString(R.string.please_enter_profile));
			} else {
				// checkLoad also rewrites the field with the stored name, which fires the text
				// watcher before the game loads.
				if (checkLoad(edt.getText().toString().trim()) == false) {
					MesUtils.Ts(mActivity,
							mActivity.getString(R.string.profile_not_exist));
				} else {
					loadGameData();
					dismiss();
				}
			}
			break;
		case R.id.Dialog_LoadGame_btnDel:
			if (edt.getText().toString().trim().equalsIgnoreCase("")) {
				MesUtils.Ts(mActivity,
						mActivity.getString(R.string.please_enter_profile));
			} else {
				// The name "AutoSave", matched ignoring case, is refused here before any lookup.
				if(edt.getText().toString().trim().equalsIgnoreCase("AutoSave")){
					MesUtils.Ts(mActivity,
							mActivity.getString(R.string.cannot_del_profile));
				}else{
				if (checkDel(edt.getText().toString().trim()) == false) {
					MesUtils.Ts(mActivity,
							mActivity.getString(R.string.profile_not_exist));
				} else {
					// Confirmation goes to DialogYesNo with the name. Its window is sized to the
					// full screen width and half the screen height stored in VarCom.
					DialogYesNo dyn = new DialogYesNo(mActivity, edt.getText()
							.toString().trim(), false);
					dyn.show();
					dyn.getWindow().setLayout(VarCom.screenwidth,
							VarCom.screenheight / 2);
				}
				}

			}
			break;
		case R.id.Dialog_LoadGame_btnCancel:
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * A name matches when it equals a trimmed stored name, ignoring case; the field then shows the
	 * stored name.
	 */
	public boolean checkLoad(String instr) {
		boolean bl = false;
		for (int i = 0; i < strlist.size(); i++) {
			String entry = strlist.get(i).trim();
			if (entry.equalsIgnoreCase(instr)) {
				// The field takes the stored name, so Load and Delete act on that save.
				edt.setText(strlist.get(i));
				bl = true;
				break;
			}
		}
		return bl;
	}

	/**
	 * This uses the same matching as checkLoad and returns false when strlist is empty or nothing
	 * matches.
	 */
	public boolean checkDel(String instr) {
		boolean bl = false;
		for (int i = 0; i < strlist.size(); i++) {
			String entry = strlist.get(i).trim();
			if (entry.equalsIgnoreCase(instr)) {
				// The field takes the stored name, so Load and Delete act on that save.
				edt.setText(strlist.get(i));
				bl = true;
				break;
			}
		}
		return bl;
	}

	public void loadGameData() {
		// These static VarCom fields carry the choice to WaitingScreenActivity. The name is the
		// untrimmed stored form, because checkLoad has just put it in the field.
		VarCom.onLoadGame = true;
		VarCom.nameToLoad = edt.getText().toString();
		Intent myIntent = new Intent(mActivity, WaitingScreenActivity.class);
		mActivity.startActivity(myIntent);
		// The host activity is finished after the new one starts, so going back does not return to
		// it.
		mActivity.finish();
	}
}
