/*
 * Lets the player name the current game and store it in a local SQLite database, or delete a named
 * save. showDataInList reads table1 into two lists kept in the same order: the bare names
 * (strlist) and the displayed rows. It also wires a list click and a text watcher to the one
 * EditText. onClick checks the typed name, then either hands off to DialogReplace or DialogYesNo,
 * or calls insertGameData. insertGameData snapshots the board through the activity and writes one
 * summary row to table1 and one board string to table2 under the same name.
 */
package torlaria.smartsudoku.sudokugame;

import android.app.Activity;
import android.app.Dialog;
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

import torlaria.smartsudoku.sqllite.DataGridCell;
import torlaria.smartsudoku.sqllite.SQLiteAdapter;
import torlaria.smartsudoku.utils.MesUtils;
import torlaria.smartsudoku.utils.Sd;
import torlaria.smartsudoku.utils.VarCom;

import java.util.ArrayList;

public class DialogSaveGame extends Dialog implements View.OnClickListener{

	/**
	 * Static, so every instance shares one field; each onCreate reassigns it to the newest
	 * dialog's view.
	 */
	public static EditText edt; 
	/**
	 * When set, the next text change removes the entry named delele from both lists and clears the
	 * flag again.
	 */
	public static boolean delflag=false;
	public static String delele="";
	
	public PlayActivity mActivity;
	
	private SQLiteAdapter mySQLiteAdapter;
	private ArrayAdapter<String> listAdapter ;
	private ListView listview;
	
	/**
	 * Holds the bare save names in the same order as the displayed rows, so an index found here
	 * also indexes that list.
	 */
	final ArrayList<String> strlist=new ArrayList<String>();
	private boolean listviewchange=false; //to change if the list is choosed, for auto check and select
	private String KEY_CONTENT="Content";
	private String DATETIMESTAMP="TimeStamp";
	private int listsize=0;//to check if there are too many in the list view
	private TextWatcher watcher;
	
	public DialogSaveGame(Activity a) {
		super(a);
		mActivity=(PlayActivity)a;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_savegame);
		
		
		Button btnsave = (Button) findViewById(R.id.Dialog_SaveGame_btnSave);
		Typeface font = Typeface.createFromAsset(mActivity.getAssets(), "segoeui.ttf");
		btnsave.setTypeface(font);
		btnsave.setOnClickListener(this);
		
		
		Button btncancel = (Button) findViewById(R.id.Dialog_SaveGame_btnCancel);
		btncancel.setTypeface(font);
		btncancel.setOnClickListener(this);
		
		
		Button btndel = (Button) findViewById(R.id.Dialog_SaveGame_btnDel);
		btndel.setTypeface(font);
		btndel.setOnClickListener(this);
		
		listview =(ListView) findViewById(R.id.Dialog_SaveGame_lvSaveGame);
		edt = (EditText) findViewById(R.id.Dialog_SaveGame_editText);
		
		
		
		// Must run after edt and listview are looked up, since it uses both.
		showDataInList();
		
		
	}
	
	
	public void showDataInList(){
		String databasename= "SUDOKUGAME_TORLARIA_DUNG";
		String tablename1="TABLE1";
		String tablename2="TABLE2";
		
		// A re-list (DialogReplace calls this when it closes) starts over: names, count and watcher.
		strlist.clear();
		listsize=0;
		// Without removing the previous watcher, each call would stack one more, and a single edit
		// would run older watchers against lists that were already rebuilt.
		edt.removeTextChangedListener(watcher);
		SQLiteAdapter mySQLiteAdapter=new SQLiteAdapter(mActivity, databasename, tablename1,tablename2);
		mySQLiteAdapter.openToReadTable();
		Cursor cursor=null;
		// Stays false if the query throws; the cursor is then still null and the list stays empty.
		boolean getdatasuccess=false;
		try {
			cursor = mySQLiteAdapter.selectAll_table1();
			getdatasuccess=true;
		} catch (Exception e) {
			Log.d("debug","exception when get autosavedata in playview");
		}
		
		final ArrayList<String> list=new ArrayList<String>();
		if(getdatasuccess){
			// On an empty table moveToFirst leaves the cursor after the last row, so the loop body
			// never runs.
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				strlist.add(cursor.getString(cursor.getColumnIndex(KEY_CONTENT)));
				// A displayed row is the name, a newline, then the timestamp; the click handler
				// splits on that newline to get the name back.
				list.add(cursor.getString(cursor.getColumnIndex(KEY_CONTENT))+"\n"+cursor.getString(cursor.getColumnIndex(DATETIMESTAMP)));
				listsize++;
				cursor.moveToNext();
			}
		}

		// Free the memory space, close the cursor and database
		if(cursor!=null){
			cursor.close();
		}
		mySQLiteAdapter.close();
		
		final ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(mActivity,
					  R.layout.simple_row,
					  list);
		listview.setAdapter(adapter2);
		
		listview.setOnItemClickListener(new ListView.OnItemClickListener() {
			  public void onItemClick(AdapterView<?> arg0, View v, int position,
					  long id) {
				  // Marks the coming text change as a list pick, so the watcher skips its prefix
				  // search for that one change.
				  listviewchange=true;
				  String[] tempstr={};
				  tempstr=list.get(position).split("\n");
				  edt.setText(tempstr[0]);
			  }
		});
		
		edt.addTextChangedListener(watcher=new TextWatcher() {
			  public void afterTextChanged(Editable s) {
				      // Abstract Method of TextWatcher Interface.
				  	
					  if(listviewchange==false){
					      // Prefix search: the trimmed text is compared, ignoring case, with the
					      // first textlength characters of each row, and the first match is
					      // scrolled into view. For example, typing "ga" matches a row starting
					      // "Game1" because its first two characters are "Ga". Rows shorter than
					      // the text are skipped, and empty text matches row 0.
					      int textlength=s.toString().trim().length();
					      int i=adapter2.getCount();
					      
					      int k;
					      for(k=0;k<i;k++){
					    	  String str=adapter2.getItem(k);
					    	  if(textlength<=str.length()){
					    		  str=str.substring(0,textlength);
					    		  
					    		  if(s.toString().trim().equalsIgnoreCase(str)){
									  listview.setSelection(k);
									  break;
					    		  }
					    		  
					    	  }
				      
					      }

				      }else{
				    	  listviewchange=false;
				      }
					  
					  if(delflag){
						  // The position is looked up in strlist because both lists share one
						  // order; the adapter is then told its backing list shrank.
						  int pos=strlist.indexOf(delele);
						  list.remove(pos);
						  strlist.remove(pos);
						  adapter2.notifyDataSetChanged();
						  delflag=false;
					  }
			  }
			  public void beforeTextChanged(CharSequence s, int start,
				  int count, int after) {
				      // Abstract Method of TextWatcher Interface.
			  }
			  public void onTextChanged(CharSequence s,
									int start, int before, int count) {
				      // Abstract Method of TextWatcher Interface.
			  }
		});
		
		
		
		
		
		
	}

	@Override
	public void onClick(View v) {
		Sd.clickSound(mActivity);
		switch (v.getId()) {
	    	case R.id.Dialog_SaveGame_btnSave:
	    		// Checks run in order: empty name, existing name, size cap, then save. An existing
	    		// name is caught before the cap, so overwriting a save still works when 500 saves
	    		// are stored.
	    		if (edt.getText().toString().trim().equalsIgnoreCase("")){
		    		MesUtils.Ts(mActivity,mActivity.getString(R.string.please_enter_profile));
		    		
		    	}else if(checkReplace(edt.getText().toString().trim())){
		    		DialogReplace dre = new DialogReplace(mActivity,edt.getText().toString().trim(),this);
			    	dre.show();
			    	dre.getWindow().setLayout(VarCom.screenwidth, VarCom.screenheight/2);
		    	}else if(checkSizeSaveGame()){
		    		MesUtils.Ts(mActivity,mActivity.getString(R.string.toomanyprofile));
		    		
		    	}else{
		    		
		    		insertGameData();
		    		this.dismiss();
		    	}
	    		break;
	       
	    	case R.id.Dialog_SaveGame_btnDel:	
	    		if (edt.getText().toString().trim().equalsIgnoreCase("")){
		    		MesUtils.Ts(mActivity,mActivity.getString(R.string.please_enter_profile));
		    		
		    	}else if(edt.getText().toString().trim().equalsIgnoreCase("AutoSave")){
		    		MesUtils.Ts(mActivity,mActivity.getString(R.string.cannot_del_profile));
		    		
		    	}else if(!checkDel(edt.getText().toString().trim())){
		    		MesUtils.Ts(mActivity,mActivity.getString(R.string.profile_not_exist));
		    		
		    	}else{
		    		
		    		DialogYesNo dyn =new DialogYesNo(mActivity,edt.getText().toString().trim(),true);
		    		dyn.show();
		    		dyn.getWindow().setLayout(VarCom.screenwidth, VarCom.screenheight/2);
		    	}
	    		break;
	    	case R.id.Dialog_SaveGame_btnCancel:					
			    this.dismiss();
			    
			
	        break;
	        
	    }
		
	}
	
	
	public void insertGameData(){
		Log.d("debug","insert when click save but in save dialog");
		String databasename= "SUDOKUGAME_TORLARIA_DUNG";
		String tablename1="TABLE1";
		String tablename2="TABLE2";
		
		
		mActivity.getData(); //get data to savedata 
		// The trimmed name becomes the key in both tables.
		VarCom.curgamedata.setKeycontent(edt.getText().toString().trim());
		SQLiteAdapter mySQLiteAdapter=new SQLiteAdapter(mActivity, databasename, tablename1,tablename2);
		mySQLiteAdapter.openToWriteTable();
		try {
			// Rows under this name are removed from both tables first, so saving under an existing
			// name replaces it instead of adding a second entry.
			boolean b1=mySQLiteAdapter.delEle_table1(VarCom.curgamedata.getKeycontent());
			boolean b2=mySQLiteAdapter.delEle_table2(VarCom.curgamedata.getKeycontent());
			String username=VarCom.curgamedata.getUsername();
			String keycontent=VarCom.curgamedata.getKeycontent();
			String datetimestamp=VarCom.curgamedata.getDatetimestamp();
			String difflabel=VarCom.curgamedata.getDifflabel();
			String scorelabel=VarCom.curgamedata.getScorelabel();
			int remain=VarCom.curgamedata.getRemain();
			long rid1=mySQLiteAdapter.insert_table1(username, keycontent, datetimestamp, 
					mActivity.timelabel, difflabel, remain, scorelabel);
			Log.d("debug","b1,b2 va l:  "+b1+" "+b2+" "+rid1);
			
			DataGridCell[] dgc=VarCom.curgamedata.getAllGridCell();
			
			

			// Builds one string from blocks in fixed order: 81 values, 81 solve, 81 fix, 81 hint,
			// 81 new-game entries, then notes 1 to 9 for each cell. That is 405 + 729 = 1134
			// concatenated items, with cell 0 first in each block.
			String game="";
			int i;

			//save game number
			for(i=0;i<81;i++){
				game=game+dgc[i].getValue();
			}
			//save solve  number
			for(i=0;i<81;i++){
				game=game+dgc[i].getSolve();
			}
			//save fix number
			for(i=0;i<81;i++){
				game=game+dgc[i].getFix();
			}
				
			//save number that has hint before
			for(i=0;i<81;i++){
				game=game+dgc[i].getHint();
			}

			//save new game number
			for(i=0;i<81;i++){
				game=game+VarCom.new_game[i];
			}
			
			//save all notes number
			for(i=0;i<81;i++){
				for(int k=1;k<10;k++){
					game=game+dgc[i].getNotes(k);
				}
			}
			
			long rid2=mySQLiteAdapter.insert_table2(keycontent,game);
			Log.d("debug","data insert: "+game+" "+rid2);
			
		} catch (Exception e) {
			Log.d("debug","exception while insert when click save but in save dialog");
		}
		mySQLiteAdapter.close();
	}
	
	/**
	 * Case-insensitive match of the trimmed stored names against instr. On a hit, rewriting the
	 * field also fires the text watcher.
	 */
	public boolean checkReplace(String instr){
		
		boolean bl=false;
		
		int i;
		for(i=0;i<strlist.size();i++){
			String str=strlist.get(i).trim();
			if(str.equalsIgnoreCase(instr)){
				// The field takes the stored name, so Replace and Delete act on that save.
				edt.setText(strlist.get(i));
				bl=true;
				break;
			}
		}
		
		return bl;
	}
	
/**
 * Same search as checkReplace; the delete path uses it to confirm that the save exists.
 */
public boolean checkDel(String instr){
		boolean bl=false;
	
		int i;
		for(i=0;i<strlist.size();i++){
			String str=strlist.get(i).trim();
			if(str.equalsIgnoreCase(instr)){
				// The field takes the stored name, so Replace and Delete act on that save.
				edt.setText(strlist.get(i));
				bl=true;
				break;
			}
		}
	
		return bl;
	}

	/**
	 * True once 500 or more names were read; for example, listsize 500 gives 500 > 499. The count
	 * comes from the last showDataInList call.
	 */
	public boolean checkSizeSaveGame(){
		boolean bl=false;
	
		if(listsize>499){
			bl=true;
		}
	
		return bl;
	}

}
