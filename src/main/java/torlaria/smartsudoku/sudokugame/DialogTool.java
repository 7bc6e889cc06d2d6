/*
 * Offers the in-game menu: save, load, new game, restart, back to level selection, and cancel.
 * Save and load open their dialogs on top and leave this one open. New game and restart both
 * derive a level and sub-level from the current difficulty name and set VarCom.start_newgame to
 * true or false. Both then finish the play activity and start the waiting screen. When the dialog
 * stops, it calls setTurn(true) on the play activity.
 */
package torlaria.smartsudoku.sudokugame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import torlaria.smartsudoku.utils.Sd;
import torlaria.smartsudoku.utils.VarCom;

public class DialogTool extends Dialog implements View.OnClickListener{
	
	public PlayActivity mActivity;
	
	public DialogTool(Activity a) {
		super(a);
		mActivity=(PlayActivity) a;
	}
	
	/**
	 * Runs when the dialog stops, for example after Cancel dismisses it.
	 */
	protected void onStop() {
		mActivity.setTurn(true);
        super.onStop();
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_tool);
		// One twenty-fourth of the screen height, passed to setTextSize(float), which reads it as
		// scaled pixels; a 1920-high screen gives 80.
		int h = VarCom.screenheight / 24;
		Button btnsave = (Button) findViewById(R.id.Dialog_Tool_SaveGame);
		Typeface font = Typeface.createFromAsset(mActivity.getAssets(), "segoeui.ttf");
		
		btnsave.setTypeface(font);
		btnsave.setOnClickListener(this);
		btnsave.setTextSize(h);
		
		
		Button btnload = (Button) findViewById(R.id.Dialog_Tool_LoadGame);
		btnload.setTypeface(font);
		btnload.setOnClickListener(this);
		btnload.setTextSize(h);
		
		
		Button btnnewgame = (Button) findViewById(R.id.Dialog_Tool_NewGame);
		btnnewgame.setTypeface(font);
		btnnewgame.setOnClickListener(this);
		btnnewgame.setTextSize(h);
		
		
		Button btnrestart = (Button) findViewById(R.id.Dialog_Tool_Restart);
		btnrestart.setTypeface(font);
		btnrestart.setOnClickListener(this);
		btnrestart.setTextSize(h);
		
		
		Button btnback = (Button) findViewById(R.id.Dialog_Tool_Back);
		btnback.setTypeface(font);
		btnback.setOnClickListener(this);
		btnback.setTextSize(h);
		
		
		Button btncancel = (Button) findViewById(R.id.Dialog_Tool_Cancel);
		btncancel.setTypeface(font);
		btncancel.setOnClickListener(this);
		btncancel.setTextSize(h);
	}
	@Override
	public void onClick(View v) {
		Sd.clickSound(mActivity);
		switch (v.getId()) {
	    	case R.id.Dialog_Tool_SaveGame:
	    		DialogSaveGame dtp = new DialogSaveGame(mActivity);//open dialog save game
		    	dtp.show();
		    	dtp.getWindow().setLayout(VarCom.screenwidth, (VarCom.screenheight*3)/4);
		    	
	    		break;
	       
	    	case R.id.Dialog_Tool_LoadGame:
	    		
	    		DialogLoadGame dlp = new DialogLoadGame(mActivity);//open dialog load game
		    	dlp.show();
		    	dlp.getWindow().setLayout(VarCom.screenwidth, (VarCom.screenheight*3)/4);
	    		break;
	    		
	    	case R.id.Dialog_Tool_NewGame:
	    		
	    		// The only difference from Restart is that start_newgame is true here.
	    		String str=VarCom.string_difficult;
	    		VarCom.difficult =getDiffByStr(str);
	    		VarCom.difficult_sub=getSubDiffByStr(str);
	    		VarCom.start_newgame=true;
	    		
	    		
	    		mActivity.finish();
	    		Intent myIntent1 = new Intent(mActivity, WaitingScreenActivity.class);
	    		mActivity.startActivity(myIntent1);
	    		break;
	    		
	    	case R.id.Dialog_Tool_Restart:
	    		
	    		VarCom.difficult =getDiffByStr(VarCom.string_difficult);
	    		VarCom.difficult_sub = getSubDiffByStr(VarCom.string_difficult);
	    		VarCom.start_newgame=false;
	    		
	    		
	    		// The activity is finished before the waiting screen starts; Back below starts its
	    		// activity first and finishes afterward.
	    		mActivity.finish();
	    		Intent myIntent2 = new Intent(mActivity, WaitingScreenActivity.class);
	    		mActivity.startActivity(myIntent2);
	    		break;
	    		
	    	case R.id.Dialog_Tool_Back:
	    		
	    		
	    		Intent myIntent3 = new Intent(mActivity, SelectLevelActivity.class);
	    		mActivity.startActivity(myIntent3);
	    		mActivity.finish();
	    		break;
	    		
	    	case R.id.Dialog_Tool_Cancel:
	    		
	    		this.dismiss();
	    		break;

	    
	    }
		
	}
	
	/**
	 * Case-insensitive match against the localized level names: hard, medium, easy, very easy and
	 * beginner give 3, very hard gives 4, extreme gives 5, and any other string gives 0.
	 */
	public int getDiffByStr(String str){
		
		int diff=0;
		
		if(str.equalsIgnoreCase(mActivity.getString(R.string.hard))){
			diff=3;

		}else if(str.equalsIgnoreCase(mActivity.getString(R.string.veryhard))){
			diff=4;

		}else if(str.equalsIgnoreCase(mActivity.getString(R.string.extreme))){
			diff=5;

		}else if(str.equalsIgnoreCase(mActivity.getString(R.string.medium))){
			diff=3;

		}else if(str.equalsIgnoreCase(mActivity.getString(R.string.easy))){
			diff=3;

		}else if(str.equalsIgnoreCase(mActivity.getString(R.string.veryeasy))){
			diff=3;

		}else if(str.equalsIgnoreCase(mActivity.getString(R.string.beginner))){
			diff=3;

		}
		
		return diff;
		
	}
	
	/**
	 * Pairs with getDiffByStr: the three hardest names give 0, medium 5, easy 4, very easy 3 and
	 * beginner 2, and any other string gives 0. Levels that share 3 there are told apart by this
	 * value.
	 */
	public int getSubDiffByStr(String str){
		
		int sub=0;
		
		if(str.equalsIgnoreCase(mActivity.getString(R.string.hard))){
			sub=0;

		}else if(str.equalsIgnoreCase(mActivity.getString(R.string.veryhard))){
			sub=0;

		}else if(str.equalsIgnoreCase(mActivity.getString(R.string.extreme))){
			sub=0;

		}else if(str.equalsIgnoreCase(mActivity.getString(R.string.medium))){
			sub=5;

		}else if(str.equalsIgnoreCase(mActivity.getString(R.string.easy))){
			sub=4;

		}else if(str.equalsIgnoreCase(mActivity.getString(R.string.veryeasy))){
			sub=3;

		}else if(str.equalsIgnoreCase(mActivity.getString(R.string.beginner))){
			sub=2;

		}
		
		return sub;
		
	}

}
