package torlaria.smartsudoku.sudokugame;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import torlaria.smartsudoku.sqllite.DataGridCell;
import torlaria.smartsudoku.sqllite.SQLiteAdapter;
import torlaria.smartsudoku.utils.Sd;
import torlaria.smartsudoku.utils.VarCom;

public class DialogReplace extends Dialog implements android.view.View.OnClickListener {
    public String toreplace;
    public PlayActivity mActivity;
    public DialogSaveGame parent;
    public TextView tv;
    public TextView tv2;

    /**
     * Every close, whether OK or Cancel, refreshes the parent save dialog's list.
     */
    @Override
    protected void onStop() {
        parent.showDataInList();
        super.onStop();
    }

    /**
     * act must be a PlayActivity or the cast throws ClassCastException.
     */
    public DialogReplace(Activity act, String str, DialogSaveGame par) {
        super(act);
        this.mActivity = (PlayActivity) act;
        this.toreplace = str;
        this.parent = par;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(1);
        setContentView(R.layout.dialog_replace);
        // The text size is one twentieth of the screen height in pixels (unit 0 is
        // COMPLEX_UNIT_PX); for example, a height of 1280 gives 64 px.
        int fsize = VarCom.screenheight / 20;
        Typeface font = Typeface.createFromAsset(mActivity.getAssets(), "segoeui.ttf");
        this.tv = (TextView) findViewById(R.id.Dialog_Replace_textView1);
        this.tv.setTypeface(font);
        this.tv.setTextSize(0, (float) fsize);
        TextView textView = this.tv;
        StringBuilder message = new StringBuilder(String.valueOf(this.mActivity.getString(R.string.doyouwanttoreplace))).append(" ").append(this.toreplace).append("?");
        textView.setText(message.toString());
        Button btn = (Button) findViewById(R.id.Dialog_Replace_OK);
        btn.setTypeface(font);
        btn.setOnClickListener(this);
        btn.setTextSize(0, (float) fsize);
        btn = (Button) findViewById(R.id.Dialog_Replace_Cancel);
        btn.setTypeface(font);
        btn.setOnClickListener(this);
        btn.setTextSize(0, (float) fsize);
    }

    public void onClick(View arg0) {
        Sd.clickSound(this.mActivity);
        switch (arg0.getId()) {
            case R.id.Dialog_Replace_OK:
                // OK saves the game and closes the parent save dialog too; this dialog itself is
                // dismissed below on every button.
                insertGameData();
                this.parent.dismiss();
                break;
            case R.id.Dialog_Replace_Cancel:
                break;
            default:
                break;
        }
        dismiss();
    }

    public void insertGameData() {
        Log.d("debug", "insert when click save but in save dialog");
        String databasename = "SUDOKUGAME_TORLARIA_DUNG";
        String tablename1 = "TABLE1";
        String tablename2 = "TABLE2";
        // getData fills VarCom.curgamedata first, and only then is its key overwritten with the
        // name being replaced.
        this.mActivity.getData();
        VarCom.curgamedata.setKeycontent(this.toreplace);
        SQLiteAdapter mySQLiteAdapter = new SQLiteAdapter(this.mActivity, databasename, tablename1, tablename2);
        mySQLiteAdapter.openToWriteTable();
        try {
            // A replace deletes the old rows under this key in both tables before inserting; the
            // delete results are only logged.
            boolean result1 = mySQLiteAdapter.delEle_table1(VarCom.curgamedata.getKeycontent());
            boolean result2 = mySQLiteAdapter.delEle_table2(VarCom.curgamedata.getKeycontent());
            String username = VarCom.curgamedata.getUsername();
            String keycontent = VarCom.curgamedata.getKeycontent();
            String datetimestamp = VarCom.curgamedata.getDatetimestamp();
            String difflabel = VarCom.curgamedata.getDifflabel();
            String scorelabel = VarCom.curgamedata.getScorelabel();
            int remain = VarCom.curgamedata.getRemain();
            long rid1 = mySQLiteAdapter.insert_table1(username, keycontent, datetimestamp, this.mActivity.timelabel, difflabel, remain, scorelabel);
            Log.d("debug", "b1,b2 va l:  " + result1 + " " + result2 + " " + rid1);
            // When every field prints as one character, the string is 5×81 + 81×9 = 1134 long, and
            // the note for digit j of cell i sits at 405 + 9·i + (j−1).
            String tovalue = "";
            DataGridCell[] tempCells = VarCom.curgamedata.getAllGridCell();
            // board layout: values, solution, fixed flags, hints, initial game, then 9 notes per cell
            for (int i1 = 0; i1 < 81; i1++) {
                StringBuilder stringBuilder = new StringBuilder(String.valueOf(tovalue));
                tovalue = stringBuilder.append(tempCells[i1].getValue()).toString();
            }
            for (int i2 = 0; i2 < 81; i2++) {
                StringBuilder stringBuilder = new StringBuilder(String.valueOf(tovalue));
                tovalue = stringBuilder.append(tempCells[i2].getSolve()).toString();
            }
            for (int i3 = 0; i3 < 81; i3++) {
                StringBuilder stringBuilder = new StringBuilder(String.valueOf(tovalue));
                tovalue = stringBuilder.append(tempCells[i3].getFix()).toString();
            }
            for (int i4 = 0; i4 < 81; i4++) {
                StringBuilder stringBuilder = new StringBuilder(String.valueOf(tovalue));
                tovalue = stringBuilder.append(tempCells[i4].getHint()).toString();
            }
            for (int i5 = 0; i5 < 81; i5++) {
                StringBuilder stringBuilder = new StringBuilder(String.valueOf(tovalue));
                tovalue = stringBuilder.append(VarCom.new_game[i5]).toString();
            }
            // Notes are written cell by cell, with digits 1 to 9 for each cell.
            for (int i = 0; i < 81; i++) {
                int j;
                for (j = 1; j < 10; j++) {
                    StringBuilder stringBuilder = new StringBuilder(String.valueOf(tovalue));
                    tovalue = stringBuilder.append(tempCells[i].getNotes(j)).toString();
                }
            }
            long rid2 = mySQLiteAdapter.insert_table2(keycontent, tovalue);
            Log.d("debug", "data insert: " + tovalue + " " + rid2);
        } catch (Exception e) {
            Log.d("debug", "exception while insert when click save but in save dialog");
        }
        mySQLiteAdapter.close();
    }
}
