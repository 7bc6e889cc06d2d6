/*
 * Manages a two-table SQLite database on Android: one table of saved-game rows keyed by an
 * autoincrement id, and one table mapping a unique content string to a game string. The
 * constructor only builds the CREATE scripts from the given names; an openToRead or openToWrite
 * call must come first to set the database handle, since every query and delete uses that field.
 * The inner helper runs both scripts when the database file is first created. Query methods return
 * open cursors that the caller must close; close releases the helper.
 */
package torlaria.smartsudoku.sqllite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteAdapter {
	private int MYDATABASE_VERSION = 1;
	private String MYDATABASE_NAME;
	private SQLiteHelper_Table sqLiteHelperTable;
	private SQLiteDatabase sqLiteDatabaseTable;
	private Context context;
	private String MYDATABASE_TABLE_1;
	// Attribute name
	private String KEY_CONTENT = "Content";
	private String USERNAME = "Username";
	private String ELEMENT_NUM = "Elenum";

	private String TIMELABEL = "Timelabel";
	private String DIFFLABEL = "Difflabel";
	private String SCORELABEL = "Scorelabel";
	private String REMAIN = "Remain";
	private String FIX = "Fixcell";
	private String VALUE = "Value";
	private String NOTE_1 = "Note1";
	private String NOTE_2 = "Note2";
	private String NOTE_3 = "Note3";
	private String NOTE_4 = "Note4";
	private String NOTE_5 = "Note5";
	private String NOTE_6 = "Note6";
	private String NOTE_7 = "Note7";
	private String NOTE_8 = "Note8";
	private String NOTE_9 = "Note9";
	private String SOLVE = "Solve";

	private String KEY_ID = "_id";
	private String DATETIMESTAMP = "TimeStamp";
	// Second table (Table 2)
	private String MYDATABASE_TABLE_2;
	private String CONTENT = "Game";
	// End of table 2
	// Create table syntax
	private String SCRIPT_CREATE_TABLE_1;
	private String SCRIPT_CREATE_TABLE_2;

	public SQLiteAdapter(Context c, String _databasename, String _tablename1 , String _tablename2){
		context = c;
		MYDATABASE_NAME = _databasename; 
		MYDATABASE_TABLE_1 = _tablename1;
		// Table names are joined straight into the SQL text, so they must be valid identifiers.
		// The column order here is the order seen by the SELECT * queries below.
		SCRIPT_CREATE_TABLE_1 = "create table "+ MYDATABASE_TABLE_1 + " ("
			+ KEY_ID + " integer primary key autoincrement, "
			+ USERNAME + " text not null,"
			+ KEY_CONTENT + " text not null,"
			+ DATETIMESTAMP + " text not null,"
			+ TIMELABEL + " text not null,"
			+ DIFFLABEL + " text not null,"
			+ REMAIN + " integer not null,"
			+ SCORELABEL + " text not null);";  
		MYDATABASE_TABLE_2 = _tablename2;
		// Content is the primary key, so each content string can appear only once in this table.
		SCRIPT_CREATE_TABLE_2 = "create table "+ MYDATABASE_TABLE_2 + " ("
				+ KEY_CONTENT + " text not null primary key,"
				+ CONTENT + " text not null);";
	}

	public SQLiteAdapter openToReadTable() throws SQLException{
		// Each open builds a new helper, so an earlier helper is replaced rather than closed; call
		// close before opening again.
		sqLiteHelperTable = new SQLiteHelper_Table(context, MYDATABASE_NAME, null, MYDATABASE_VERSION);
		sqLiteDatabaseTable = sqLiteHelperTable.getReadableDatabase();
		return this;
	}

	public SQLiteAdapter openToWriteTable() throws SQLException{
		sqLiteHelperTable = new SQLiteHelper_Table(context, MYDATABASE_NAME, null, MYDATABASE_VERSION);
		sqLiteDatabaseTable = sqLiteHelperTable.getWritableDatabase();
		return this;
	}

	public void close(){
		// Throws NullPointerException if neither open method has run, since the helper field is
		// still null.
		sqLiteHelperTable.close();
	}

	public boolean delEle_table1(String elecontent) {
		// Returns true when at least one row matched and was deleted; String.valueOf turns a null
		// argument into the text "null".
		return ( sqLiteDatabaseTable.delete(	    MYDATABASE_TABLE_1, KEY_CONTENT+"=?", new String[]{String.valueOf(elecontent)}) > 0);
	}

	public boolean delEle_table1_byId(int id) {
		return ( sqLiteDatabaseTable.delete(	    MYDATABASE_TABLE_1, KEY_ID+"="+id, null) > 0);
	}

	public boolean delEle_table2(String elecontent) {
		return ( sqLiteDatabaseTable.delete(	    MYDATABASE_TABLE_2, KEY_CONTENT+"=?", new String[]{String.valueOf(elecontent)}) > 0);
	}

	public long insert_table1(String userna, String name, String datetimestamp, String timelabel,String difflabel,int remain, String scorelabel) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(USERNAME,userna);
		contentValues.put(KEY_CONTENT, name);
		contentValues.put(DATETIMESTAMP,datetimestamp);
		contentValues.put(TIMELABEL,timelabel);
		contentValues.put(DIFFLABEL,difflabel);
		contentValues.put(REMAIN,remain);
		contentValues.put(SCORELABEL,scorelabel);
		// Returns the new row id, or -1 if SQLiteDatabase.insert fails, for example when a
		// not-null column gets null.
		return sqLiteDatabaseTable.insert(MYDATABASE_TABLE_1, null, contentValues);
	}

	public long insert_table2(String srcname, String name) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_CONTENT,srcname);
		contentValues.put(CONTENT,name);
		// A second insert with an existing content string breaks the primary key, so insert
		// returns -1 and adds no row.
		return sqLiteDatabaseTable.insert(MYDATABASE_TABLE_2, null, contentValues);
	}

	public int deleteAll_table1(){
		return sqLiteDatabaseTable.delete(MYDATABASE_TABLE_1,null,null);
	}

	public int deleteAll_table2(){
		return sqLiteDatabaseTable.delete(MYDATABASE_TABLE_2,null,null);
	}

	/**
	 * Counts AutoSave rows whose Remain is -1 and returns 0 when none match; the cursor is closed
	 * before returning. Example: two AutoSave rows with Remain -1 and 40 give 1.
	 */
	public int existFirstTimeAutoSave_Table1(){
		String queryString = "SELECT * FROM " + MYDATABASE_TABLE_1 + " where " + KEY_CONTENT + " = " + "'AutoSave'" + " AND " +REMAIN + " = -1";
		Cursor cursor = sqLiteDatabaseTable.rawQuery(queryString, null);
		int num = 0;
		if(cursor!=null){
			if (cursor.getCount()>0){
				num = cursor.getCount();
			}
			cursor.close();
		}
		return num;
	}

	public Cursor selectAutoSave_Table1(){
		// Selects the AutoSave rows whose Remain is not -1, the complement of the count above; in
		// the two-row example it returns the row with Remain 40.
		String queryString = "SELECT * FROM " + MYDATABASE_TABLE_1 + " where " + KEY_CONTENT + " = " + "'AutoSave'" + " AND " +REMAIN + " <> -1";
		final Cursor cursor = sqLiteDatabaseTable.rawQuery(queryString, null);
		return cursor;
	}

	public Cursor selectAutoSave_Table2(){
		String queryString = "SELECT * FROM " + MYDATABASE_TABLE_2 + " where " + KEY_CONTENT + " = " + "'AutoSave'";
		final Cursor cursor = sqLiteDatabaseTable.rawQuery(queryString, null);
		return cursor;
	}

	public Cursor selectAll_table1(){
		// The cursor's column indices follow this array, from _id at 0 to Scorelabel at 7.
		String[] columns =  new String[]
				{ KEY_ID, USERNAME, KEY_CONTENT, DATETIMESTAMP, TIMELABEL,DIFFLABEL,REMAIN,SCORELABEL};
		final Cursor cursor = sqLiteDatabaseTable.query(MYDATABASE_TABLE_1, columns, null, null, null, null, null);
		return cursor;
	}

	public Cursor selectAll_table2(){
		String[] columns =  new String[]
				{ KEY_CONTENT, CONTENT};
		final Cursor cursor = sqLiteDatabaseTable.query(MYDATABASE_TABLE_2, columns, null, null, null, null, null);
		return cursor;
	}

	public Cursor selectEleFromTable2(String elecontent){
		String queryString = "SELECT * FROM "+ MYDATABASE_TABLE_2 +" where " + KEY_CONTENT +" = ?";
		// Bound with a placeholder, so the content string is matched literally.
		final Cursor cursor = sqLiteDatabaseTable.rawQuery(queryString, new String[]{String.valueOf(elecontent)});
		return cursor;
	}

	public Cursor selectEleFromTable1(String elecontent){
		String queryString = "SELECT * FROM "+ MYDATABASE_TABLE_1 +" where " + KEY_CONTENT +" = ?";
		final Cursor cursor = sqLiteDatabaseTable.rawQuery(queryString, new String[]{String.valueOf(elecontent)});
		return cursor;
	}

	public class SQLiteHelper_Table extends SQLiteOpenHelper{
		public SQLiteHelper_Table(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}
		/**
		 * Runs only when the database file does not yet exist, creating both tables in one pass.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(SCRIPT_CREATE_TABLE_1);
			db.execSQL(SCRIPT_CREATE_TABLE_2);
		}

		/**
		 * Left empty, so raising the version number would change no schema.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
