/*
 * Asks whether to overwrite an existing save with the current game and, on OK, writes the current
 * game under that save's name. The constructor casts the host to PlayActivity, so only that
 * activity can open it. insertGameData refreshes VarCom.curgamedata through getData, deletes any
 * rows for the name in both tables, then inserts a summary row into table 1 and the board as one
 * string into table 2. Any button click dismisses the dialog, and onStop then makes the parent
 * DialogSaveGame reload its list.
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

    @Override
    protected void onStop() {
        // Reloading here lets the parent's list show the replaced save's new timestamp after
        // either button.
        parent.showDataInList();
        super.onStop();
    }

    public DialogReplace(Activity act, String str, DialogSaveGame par) {
        super(act);
        // Passing any activity other than PlayActivity throws ClassCastException here.
        this.mActivity = (PlayActivity) act;
        this.toreplace = str;
        this.parent = par;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_replace);
        // The text size is one twentieth of the screen height in pixels; for example, a height of
        // 1280 gives 64 px.
        int fsize = VarCom.screenheight / 20;
        Typeface font = Typeface.createFromAsset(mActivity.getAssets(), "segoeui.ttf");
        this.tv = (TextView) findViewById(R.id.Dialog_Replace_textView1);
        this.tv.setTypeface(font);
        this.tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fsize);
        this.tv.setText(this.mActivity.getString(R.string.doyouwanttoreplace) + " " + this.toreplace + "?");
        Button btn = (Button) findViewById(R.id.Dialog_Replace_OK);
        btn.setTypeface(font);
        btn.setOnClickListener(this);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, fsize);
        btn = (Button) findViewById(R.id.Dialog_Replace_Cancel);
        btn.setTypeface(font);
        btn.setOnClickListener(this);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, fsize);
    }

    public void onClick(View v) {
        Sd.clickSound(this.mActivity);
        switch (v.getId()) {
            case R.id.Dialog_Replace_OK:
                insertGameData();
                // OK closes the parent save dialog as well, so the whole save flow ends.
                this.parent.dismiss();
                break;
            case R.id.Dialog_Replace_Cancel:
                break;
            default:
                break;
        }
        // This runs after every click, including OK after the parent has been dismissed.
        dismiss();
    }

    public void insertGameData() {
        Log.d("debug", "insert when click save but in save dialog");
        String databasename = "SUDOKUGAME_TORLARIA_DUNG";
        String tablename1 = "TABLE1";
        String tablename2 = "TABLE2";
        // getData must run first so that curgamedata holds the current board and labels before its
        // fields are read.
        this.mActivity.getData();
        // Setting the key to the chosen name makes both deletes and both inserts target that save.
        VarCom.curgamedata.setKeycontent(this.toreplace);
        SQLiteAdapter mySQLiteAdapter = new SQLiteAdapter(this.mActivity, databasename, tablename1, tablename2);
        mySQLiteAdapter.openToWriteTable();
        try {
            // Deleting first in both tables stops the name from appearing twice. The results are
            // only logged, so a failed delete does not stop the insert.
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
            // The string joins 81 × 5 + 81 × 9 = 1134 values with no separators, so a reader must
            // split it by position.
            String tovalue = "";
            DataGridCell[] tempCells = VarCom.curgamedata.getAllGridCell();
            // board layout: values, solution, fixed flags, hints, initial game, then 9 notes per cell
            for (int i = 0; i < 81; i++) {
                tovalue += tempCells[i].getValue();
            }
            for (int i = 0; i < 81; i++) {
                tovalue += tempCells[i].getSolve();
            }
            for (int i = 0; i < 81; i++) {
                tovalue += tempCells[i].getFix();
            }
            for (int i = 0; i < 81; i++) {
                tovalue += tempCells[i].getHint();
            }
            for (int i = 0; i < 81; i++) {
                // The fifth block comes from VarCom.new_game rather than from the cells.
                tovalue += VarCom.new_game[i];
            }
            for (int i = 0; i < 81; i++) {
                // Notes use indexes 1 to 9, nine per cell, in cell order.
                for (int j = 1; j < 10; j++) {
                    tovalue += tempCells[i].getNotes(j);
                }
            }
            long rid2 = mySQLiteAdapter.insert_table2(keycontent, tovalue);
            Log.d("debug", "data insert: " + tovalue + " " + rid2);
        } catch (Exception e) {
            // An exception skips the remaining inserts and is only logged; the database is still
            // closed below.
            Log.d("debug", "exception while insert when click save but in save dialog");
        }
        mySQLiteAdapter.close();
    }
}
