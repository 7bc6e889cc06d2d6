/*
 * Shows a small scores menu with three buttons: one opens the top-times dialog, one the
 * latest-plays dialog, and one closes the menu. Each opening choice sizes the new dialog to full
 * screen width and three quarters of the screen height, then dismisses this menu.
 */
package torlaria.smartsudoku.sudokugame;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import torlaria.smartsudoku.utils.Sd;
import torlaria.smartsudoku.utils.VarCom;

public class DialogScores extends Dialog implements View.OnClickListener{
	
	public Activity mActivity;
	
	public DialogScores(Activity a) {
		super(a);
		mActivity=a;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_scores);
		
		
		Typeface font = Typeface.createFromAsset(mActivity.getAssets(), "segoeui.ttf");
		Button btntoptimes = (Button) findViewById(R.id.Dialog_Scores_button1);
		btntoptimes.setTypeface(font);
		btntoptimes.setOnClickListener(this);
		// Text size is in pixels, one eighteenth of the screen height; for example, 1800 px high
		// gives 100 px text, so it scales with the device.
		btntoptimes.setTextSize(TypedValue.COMPLEX_UNIT_PX, VarCom.screenheight/18);
		
		
		Button btnlatestplays = (Button) findViewById(R.id.Dialog_Scores_button2);
		btnlatestplays.setTypeface(font);
		btnlatestplays.setOnClickListener(this);
		btnlatestplays.setTextSize(TypedValue.COMPLEX_UNIT_PX, VarCom.screenheight/18);
		
		
		Button btncancel = (Button) findViewById(R.id.Dialog_Scores_button3);
		btncancel.setTypeface(font);
		btncancel.setOnClickListener(this);
		btncancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, VarCom.screenheight/18);
	}
	@Override
	public void onClick(View v) {
		// The click sound plays for every button, before the switch.
		Sd.clickSound(mActivity);
		switch (v.getId()) {
		
	    	case R.id.Dialog_Scores_button1:
	    		
	    		DialogTopTimes dtt = new DialogTopTimes(mActivity);//open dialog top times
	    		dtt.show();
	    		// The layout is applied after show; dismissing this menu afterward leaves only the
	    		// new dialog on screen.
	    		dtt.getWindow().setLayout(VarCom.screenwidth, (VarCom.screenheight*3)/4);
	    		this.dismiss();
	    		break;
	       
	    	case R.id.Dialog_Scores_button2:
	    		
	    		DialogLatestPlays dlp = new DialogLatestPlays(mActivity);//open dialog latest plays
	    		dlp.show();
	    		dlp.getWindow().setLayout(VarCom.screenwidth, (VarCom.screenheight*3)/4);
	    		this.dismiss();
	    		break;
	    	case R.id.Dialog_Scores_button3:
	    		
	    		this.dismiss();
	    		break;

	    
	    }
		
	}

}
