/*
 * Displays the best recorded time for each of the seven levels, read from the default shared
 * preferences, in a list with one OK button that closes it. showDataInList builds each row from a
 * localized level label, a newline, and the stored record. When a key is missing, the localized
 * no-record text in angle brackets takes the record's place.
 */
package torlaria.smartsudoku.sudokugame;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import torlaria.smartsudoku.sqllite.SQLiteAdapter;
import torlaria.smartsudoku.utils.Sd;

import java.util.ArrayList;

public class DialogTopTimes extends Dialog implements View.OnClickListener{

	public static EditText edt; 
	public static boolean delflag=false;
	public static String delele="";
	
	public Activity mActivity;
	
	private SQLiteAdapter mySQLiteAdapter;
	private ArrayAdapter<String> listAdapter ;
	private ListView listview;
	
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	
	final ArrayList<String> strlist=new ArrayList<String>();
	private boolean listviewchange=false; //to change if the list is choosed, for auto check and select
	private String KEY_CONTENT="Content";
	private String DATETIMESTAMP="TimeStamp";
	private int listsize=0;//to check if there are too many in the list view
	
	public DialogTopTimes(Activity a) {
		super(a);
		mActivity=a;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Unlike the other dialogs here, it keeps the window title and sets it to the top-times
		// text.
		setTitle(mActivity.getString(R.string.toptimestitle));
		setContentView(R.layout.dialog_toptimes);
		
		// Must be set before showDataInList, which reads every record through it.
		preferences = PreferenceManager.getDefaultSharedPreferences(mActivity);
        editor = preferences.edit();
		
		
		Typeface font = Typeface.createFromAsset(mActivity.getAssets(), "segoeui.ttf");
		Button btnok = (Button) findViewById(R.id.Dialog_TopTimes_btnOK);
		btnok.setTypeface(font);
		btnok.setOnClickListener(this);
		
		
		listview =(ListView) findViewById(R.id.Dialog_TopTimes_lv);
		
		
		
		showDataInList();
		
		
	}
	
	
	public void showDataInList(){
		

		
		final ArrayList<String> list=new ArrayList<String>();
		// Keys are read in level order from beginner to extreme; index i in this array matches the
		// level label added on pass i below.
		String[] str=new String[]{
				preferences.getString("BEGINNER_RECORD", "<"+mActivity.getString(R.string.norecord)+">"),
				preferences.getString("VERYEASY_RECORD", "<"+mActivity.getString(R.string.norecord)+">"),
				preferences.getString("EASY_RECORD", "<"+mActivity.getString(R.string.norecord)+">"),
				preferences.getString("MEDIUM_RECORD", "<"+mActivity.getString(R.string.norecord)+">"),
				preferences.getString("HARD_RECORD", "<"+mActivity.getString(R.string.norecord)+">"),
				preferences.getString("VERYHARD_RECORD", "<"+mActivity.getString(R.string.norecord)+">"),
				preferences.getString("EXTREME_RECORD", "<"+mActivity.getString(R.string.norecord)+">")};
		int i;
		// Only passes 0 to 6 add a row, giving seven rows; listsize is incremented on each of the
		// 14 passes.
		for(i=0;i<14;i++){
			
			if(i==0){
				list.add(mActivity.getString(R.string.level)+" - "+mActivity.getString(R.string.beginner)+"\n"+str[i]);
			}
			if(i==1){
				list.add(mActivity.getString(R.string.level)+" - "+mActivity.getString(R.string.veryeasy)+"\n"+str[i]);
			}
			if(i==2){
				list.add(mActivity.getString(R.string.level)+" - "+mActivity.getString(R.string.easy)+"\n"+str[i]);
			}
			if(i==3){
				list.add(mActivity.getString(R.string.level)+" - "+mActivity.getString(R.string.medium)+"\n"+str[i]);
			}
			if(i==4){
				list.add(mActivity.getString(R.string.level)+" - "+mActivity.getString(R.string.hard)+"\n"+str[i]);
			}
			if(i==5){
				list.add(mActivity.getString(R.string.level)+" - "+mActivity.getString(R.string.veryhard)+"\n"+str[i]);
			}
			if(i==6){
				list.add(mActivity.getString(R.string.level)+" - "+mActivity.getString(R.string.extreme)+"\n"+str[i]);
			}
			
			listsize++;
		}
		
		
		final ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(mActivity,
					  R.layout.simple_row,
					  list);
		// The adapter wraps a list built once here, so preference changes appear only when the
		// dialog is created again.
		listview.setAdapter(adapter2);
		
		
		
		
	}

	@Override
	public void onClick(View v) {
		Sd.clickSound(mActivity);
		switch (v.getId()) {
	    	
	    	case R.id.Dialog_TopTimes_btnOK:	
	    		
			    // OK is the only button handled; the click sound plays first.
			    this.dismiss();
			    
			
	        break;
	        
	    }
		
	}

}
