/*
 * Hosts a sudoku board view with a one-second game clock and saves the game to SQLite when the
 * activity pauses. onCreate sizes the text from the screen height and posts a Runnable on a
 * Handler every second. The Runnable advances the clock only while turnon is true; onPause,
 * onResume and the tool button set that flag. On pause, getData copies the board into an
 * InsertData stored in VarCom.curgamedata, and insertAutoSaveGameData then writes it under the key
 * "AutoSave".
 */
package torlaria.smartsudoku.sudokugame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import torlaria.smartsudoku.sound.SoundManager;
import torlaria.smartsudoku.sqllite.DataGridCell;
import torlaria.smartsudoku.sqllite.InsertData;
import torlaria.smartsudoku.sqllite.SQLiteAdapter;
import torlaria.smartsudoku.utils.Sd;
import torlaria.smartsudoku.utils.VarCom;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PlayActivity extends Activity implements View.OnClickListener {
	
	private PlayView plv;							
	private SudokuGridCell[][] sgc;			
	private static final String T = "Debug";
	private TextView tv1, tv2;
	private InsertData insertdata;
	public String timelabel;
	
	protected void onPause(){
		// The clock is stopped before the save so it does not count while the activity is in the
		// background.
		setTurn(false);
		insertAutoSaveGameData();
		super.onPause();
	}
	
	protected void onResume(){
		super.onResume();
		setTurn(true);
	}
	
	protected void onDestroy(){
		// The clock re-posts itself even while paused, so it is removed with the activity.
		hand.removeCallbacks(run);
		super.onDestroy();
	}
	
	/**
	 * Back returns to level selection and finishes this activity instead of just popping the back
	 * stack.
	 */
	public void onBackPressed(){
		Intent myIntent = new Intent(PlayActivity.this, SelectLevelActivity.class);
		PlayActivity.this.startActivity(myIntent);
		PlayActivity.this.finish();
	}
	
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play);
		
		// The screen height and dpToPx are ints, so this is integer arithmetic: with a height of
		// 1920 and density 3, 50dp is 150px, and (1770*3)/80 gives a text size of 66px.
		float textsize = ((VarCom.screenheight - dpToPx(50))*3)/80;
		float linesize = (VarCom.screenheight - dpToPx(50))/ 40;
		Typeface font=Typeface.createFromAsset(this.getAssets(),"segoeui.ttf");
		
		Button btntool = (Button) this.findViewById(R.id.bTn_Activity_Play_Tool);
		setTextAListen(btntool, getString(R.string.tool),textsize,font);
		
		tv1 = (TextView) this.findViewById(R.id.tV_Activity_Play_Time);
		tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
		tv1.setTypeface(font);
		
		
		tv2 = (TextView) this.findViewById(R.id.tV_Activity_Play_Level);
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
		tv2.setTypeface(font);
		tv2.setText(VarCom.string_difficult);
		
		SoundManager.getInstance(this);
		
		// The clock starts from hour, min and sec: 0 for a new game, the stored time when PlayView
		// loaded a save. timelabel and the time text show it until the first tick, one second on.
		ms = new MinandSecond(hour, min, sec);
		showTime();
		hand.postDelayed(run, GET_DATA_INTERVAL);
	}
	
	public TextView getTextViewDif()
	{
		return tv2;
	}
	
	
	/**
	 * This reads the displayed text, which matches timelabel once showTime has run.
	 */
	public String getTimeLabel()
	{
		return tv1.getText().toString(); 	 
	}
	
	public void setTextAListen(Button btn, String text, float textsize, Typeface font) {
		btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
		btn.setTypeface(font);
		btn.setText(text);
		btn.setOnClickListener(this);
	}
	
	public void onClick(View v) {
		Sd.clickSound(this);
		switch(v.getId()) {
		case R.id.bTn_Activity_Play_Tool:
			// The clock is paused while the tool dialog is open. The window is sized after show(),
			// to 4/5 of the screen width and 3/4 of its height.
			setTurn(false);
			
			DialogTool dt = new DialogTool(this);
			dt.show();
			dt.getWindow().setLayout(VarCom.screenwidth*4/5, VarCom.screenheight*3/4);
			break;
		}
	}
	
	Handler hand = new Handler();
	
	private static final long GET_DATA_INTERVAL = 1000;
	private int n = 0;	
	/**
	 * This flag gates only the counting; the tick keeps re-posting itself whether it is true or
	 * false.
	 */
	private boolean turnon = true;
	
	public void setTurn(boolean value)
	{
		turnon = value;
	}
	
	public boolean getTurn()
	{
		return turnon;
	}
	
	public int hour = 0,min = 0, sec = 0;
	
	MinandSecond ms;
	
	/** Writes the clock as h:mm:ss to timelabel and the time text. */
	private void showTime() {
		timelabel = ms.getHour() + ":" + ms.getMin() + ":" + ms.getSecond();
		tv1.setText(timelabel);
	}
	
	Runnable run = new Runnable() {  
		public void run() { 
			    // When the clock is off, the tick still redraws the outlined layout and schedules
			    // itself again.
			    if (turnon) {
				    ms.SecondIncre();
				    showTime();
			    }
			    
			    LinearLayoutOutlined llotl = (LinearLayoutOutlined) findViewById(R.id.Activity_Play_layout);
			    llotl.setDrawValid(true);
			    llotl.invalidate();
			    hand.postDelayed(run, GET_DATA_INTERVAL); 		 
		}
	};
	    
	private int dpToPx(int dp) {
		  float scale = getApplicationContext().getResources()
		    .getDisplayMetrics().density;
		  int  pixels = Math.round(dp * scale);
		  return pixels;
	}
	
	/**
	 * Snapshots the board for saving. It reads the 9x9 cells, adds the solution from VarCom.solve,
	 * and publishes the result in VarCom.curgamedata, which insertAutoSaveGameData reads right
	 * after.
	 */
	public void getData()
	{
		plv = (PlayView) findViewById(R.id.Activity_Play_playView1);
		sgc = plv.getSuGridCell();
		// This value becomes the InsertData remain field, which is later written as hintremain.
		int remain = plv.getDiff();
		
		String userlabel = "";
		String keylabel = "";
		String difflabel = VarCom.string_difficult;
		String scorelabel = "";
		// The date and time are joined into something like "May 3, 2021 12:15 PM". The "h" pattern
		// gives hours 1 to 12.
		CharSequence s = DateFormat.format("MMMM d, yyyy ", new Date().getTime());  
		
		Date now = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("h:mm a", Locale.US);
		String formattedTime = formatter.format(now);
		
		String datetimelabel = s + formattedTime;
		insertdata = new InsertData(userlabel, keylabel, datetimelabel, timelabel, difflabel, scorelabel,remain);
		
		// Cell sgc[i][j] maps to flat index j*9+i, so sgc[2][1] becomes index 11. In cellnotes,
		// slot 10 holds the cell's number and slots 1 to 9 hold its notes.
		int cellnotes[][] = new int[81][11]; 
		int cellsta[] = new int[81]; 
		int cellhint[] = new int[81];
		int i,j,k;
		for(i = 0;i < 9;i++)
		{
			for(j = 0;j < 9;j++)
			{
				cellnotes[j*9+i][10] = sgc[i][j].getNumber();
				cellsta[j*9+i] = sgc[i][j].getState();
				cellhint[j*9+i] = sgc[i][j].getHint();
				
				for(k = 1;k < 10;k++)
				{
					cellnotes[j*9+i][k] = sgc[i][j].getNotesEle(k-1);
				}
			}
		}
		
		DataGridCell dgc[]=new DataGridCell[81];
		
		for(i = 0;i < 81;i++)
		{
			dgc[i]=new DataGridCell();
			dgc[i].setEle(i);
			dgc[i].setSolve(VarCom.solve[i]);
			dgc[i].setValue(cellnotes[i][10]);
			dgc[i].setFix(cellsta[i]);
			dgc[i].setHint(cellhint[i]);
			for(k = 1;k < 10;k++)
			{
				dgc[i].setNotes(k, cellnotes[i][k]);
			}										
		}
		
		insertdata.setAllGridCell(dgc);
		VarCom.curgamedata = insertdata;
	}
	
	/**
	 * Any earlier AutoSave rows in both tables are deleted before the new summary row and grid row
	 * are inserted, so the saved game is replaced rather than added to.
	 */
	public void insertAutoSaveGameData(){
		Log.d("debug","insert after some secs");
		
		final String DATABASE_NAME = "SUDOKUGAME_TORLARIA_DUNG";
		final String DATABASE_TABLE1 = "TABLE1";
		final String DATABASE_TABLE2 = "TABLE2";
		
		// getData must run first, because the fields below are read from the curgamedata it
		// rebuilds.
		getData();
		VarCom.curgamedata.setKeycontent("AutoSave");
		
		long i1;
		String str1 = "" ;
	
		SQLiteAdapter mySQLiteAdapter = new SQLiteAdapter(this, 
				DATABASE_NAME, DATABASE_TABLE1, DATABASE_TABLE2);
		mySQLiteAdapter.openToWriteTable();
		
		try{
			boolean b1 = mySQLiteAdapter.delEle_table1(VarCom.curgamedata.getKeycontent());
			boolean b2 = mySQLiteAdapter.delEle_table2(VarCom.curgamedata.getKeycontent());
            
			String userlabel = VarCom.curgamedata.getUsername();
            String keylabel = VarCom.curgamedata.getKeycontent();
            String datetimelabel = VarCom.curgamedata.getDatetimestamp();
            String timelabel = VarCom.curgamedata.getTimelabel();
            String difflabel = VarCom.curgamedata.getDifflabel();
            String scorelabel = VarCom.curgamedata.getScorelabel();
            int hintremain = VarCom.curgamedata.getRemain();
            long i = mySQLiteAdapter.insert_table1(userlabel, keylabel, 
            		datetimelabel, timelabel, difflabel, hintremain, scorelabel);
            
			Log.d("debug", "b1,b2 va l:  "+ b1+ " "+b2 + " "+i);
			
			DataGridCell dgc[]=VarCom.curgamedata.getAllGridCell();
			
			// The grid record is six blocks in a fixed order: values, solution, fix states, hints,
			// the starting puzzle, and then nine notes per cell. With single-digit entries that is
			// 5*81 + 729 = 1134 characters. Reordering the blocks changes the stored layout.
			str1 = "";
			int k,i2;
			// insert value
			for(k = 0;k < 81;k++)
			{
				str1+=dgc[k].getValue();
			}
			// insert solve
			for(k = 0;k < 81;k++)
			{
				str1+=dgc[k].getSolve();
			}
			// insert fix			
			for(k = 0;k < 81;k++)
			{
				str1+=dgc[k].getFix();
			}
			// insert hint
			for(k = 0;k < 81;k++)
			{
				str1+=dgc[k].getHint();
			}
			// insert new game
			for(k = 0;k < 81;k++)
			{
				str1+=VarCom.new_game[k];
			}
			// insert notes
			for(k = 0;k < 81;k++)
			{
				for(i2 = 1;i2 < 10;i2++)
				str1+=dgc[k].getNotes(i2);
			}
						
			i1 = mySQLiteAdapter.insert_table2(keylabel, str1);
			
            Log.d("debug","data insert: "+str1+ " " + i1);
		}
		catch (Exception e)
		{
			Log.d("debug","exception while insert data after some secs");
		}
		
		mySQLiteAdapter.close();
	}
	
}
