/*
 * Asks the player to confirm deleting a named saved game and, on OK, removes that name from both
 * tables of the game database. The constructor flag picks which dialog is told about the deletion:
 * DialogSaveGame when true, DialogLoadGame otherwise, each through its static delele, delflag and
 * edt fields. Text and buttons share one font and a pixel size taken from VarCom.screenheight,
 * which MainActivity fills in at startup.
 */
package torlaria.smartsudoku.sudokugame;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import torlaria.smartsudoku.sqllite.SQLiteAdapter;
import torlaria.smartsudoku.utils.Sd;
import torlaria.smartsudoku.utils.VarCom;

public class DialogYesNo  extends Dialog implements
		android.view.View.OnClickListener {
	public Activity mActivity;
	
	public String todel;
	public TextView tv;
	public TextView tv2;
	public boolean fromSaveGame;

	
	public DialogYesNo(Activity a,String item, boolean fromSaveGame) {
		super(a);
		mActivity = a;
		this.todel=item;
		this.fromSaveGame=fromSaveGame;
		


	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_yesno);
		// Integer division: a 1920-pixel screen gives 96 px text, and a zero screenheight gives
		// zero-sized text.
		int h= VarCom.screenheight/20;
		Typeface font =Typeface.createFromAsset(mActivity.getAssets(),
				"segoeui.ttf");
		tv= (TextView)findViewById(R.id.Dialog_YesNo_textView1);
		tv.setTypeface(font);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, h);
		tv.setText(mActivity.getString(R.string.doyouwanttodel)+" "+todel+"?");
		
		Button b = (Button) findViewById(R.id.Dialog_YesNo_OK);
		b.setTypeface(font);
		b.setOnClickListener(this);
		b.setTextSize(TypedValue.COMPLEX_UNIT_PX, h);
		
		Button b2 = (Button) findViewById(R.id.Dialog_YesNo_Cancel);
		b2.setTypeface(font);
		b2.setOnClickListener(this);
		b2.setTextSize(TypedValue.COMPLEX_UNIT_PX, h);

	}

	

	@Override
	public void onClick(View v) {

		Sd.clickSound(mActivity);

		int id = v.getId();

		switch (id) {

		case R.id.Dialog_YesNo_OK:
			
			// The rows go first; then the other dialog's static fields record the removed name,
			// and its edit box is cleared.
			delData(todel);
			if(fromSaveGame){
				
				DialogSaveGame.delele=todel;
				DialogSaveGame.delflag=true;
				DialogSaveGame.edt.setText("");
			}
			else{
				DialogLoadGame.delele=todel;
				DialogLoadGame.delflag=true;
				DialogLoadGame.edt.setText("");
			}
			
			break;
		case R.id.Dialog_YesNo_Cancel:
			break;
		}

		// Reached for both buttons, so either choice closes the dialog.
		dismiss();
	}

	/**
	 * Both deletes use one adapter on fixed database and table names. If the first delete throws,
	 * the second is skipped and false is returned. Close still runs, since the catch covers any
	 * Exception.
	 */
	public boolean delData(String gameName) {
		boolean flag = true;
		String databasename = "SUDOKUGAME_TORLARIA_DUNG";
		String tablename1 = "TABLE1";
		String tablename2 = "TABLE2";

		// create or open database
		
		SQLiteAdapter mySQLiteAdapter = new SQLiteAdapter(mActivity,
				databasename, tablename1, tablename2);

		// open database for writing
		mySQLiteAdapter.openToWriteTable();
		try {
			mySQLiteAdapter.delEle_table1(gameName);
			mySQLiteAdapter.delEle_table2(gameName);

		} catch (Exception e) {

			Log.d("debug", "exception while insert when click save but in save dialog");
			flag = false;
		}
		mySQLiteAdapter.close();
		return flag;
	}

}
