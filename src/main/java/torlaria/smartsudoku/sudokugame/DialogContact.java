/*
 * Shows a title-less dialog with a text view and one button, both set in the bundled segoeui.ttf
 * asset font and sized from the shared screen height; any click plays the click sound and closes
 * the dialog.
 */
package torlaria.smartsudoku.sudokugame;

import android.app.Activity;
import android.app.Dialog;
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

public class DialogContact extends Dialog implements OnClickListener {
	public Activity mActivity;
	public TextView tv;

	public DialogContact(Activity act) {
		super(act);

		mActivity = act;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView, since Android window
		// features cannot change once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_contact);

		Typeface font = Typeface
				.createFromAsset(mActivity.getAssets(), "segoeui.ttf");

		tv = (TextView) findViewById(R.id.Dialog_Contact_textView1);
		tv.setTypeface(font);
		// Text size is in raw pixels and scales with the screen, e.g. a 1280-pixel-high screen
		// gives 1280 / 18 = 71 px after integer division.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, VarCom.screenheight / 18);

		Button cancelButton = (Button) findViewById(R.id.Dialog_Contact_button1);
		cancelButton.setTypeface(font);
		cancelButton.setOnClickListener(this);
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				VarCom.screenheight / 18);

	}

	public void onClick(View v) {
		Sd.clickSound(mActivity);
		switch (v.getId()) {
		case R.id.Dialog_Contact_button1:
			dismiss();
			break;

		default:
			break;
		}

		dismiss();
	}
}
