/*
 * Holds the state of one grid cell as plain ints: a hint, an element number, a value, nine note
 * slots, a solve value and a fix value. The constructor starts every field at -1 except hint and
 * note slot 0, which keep Java's default 0.
 */
package torlaria.smartsudoku.sqllite;

public class DataGridCell{
	private int hint;
	private int elementnum;
	private int value;
	private int[] note = new int[10];
	private int solve;
	private int fix;
	public DataGridCell(){
		elementnum=-1;
		value=-1;

		// Only indices 1 through 9 are set, so notes are addressed by 1-based number and slot 0
		// stays 0.
		for (int i = 1; i < 10; i++) {
			note[i] = -1;
		}
		solve=-1;
		fix=-1;
	}

	public void setHint(int hint1){
		hint=hint1;
	}
	public int getHint(){
		return hint;
	}
	public void setEle(int elenum1){
		elementnum=elenum1;
	}
	public int getEle(){
		return elementnum;
	}
	public void setValue(int val1){
		value=val1;
	}
	public int getValue(){
		return value;
	}
	public void setNotes(int i,int note1){
		note[i]=note1;
	}
	public int getNotes(int i){
		return note[i];
	}
	public void setSolve(int solve1){
		solve=solve1;
	}
	public int getSolve(){
		return solve;
	}
	public void setFix(int fix1){
		fix=fix1;
	}
	public int getFix(){
		return fix;
	}

}
