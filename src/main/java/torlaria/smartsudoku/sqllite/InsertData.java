/*
 * Bundles six strings, the int remain and an 81-slot DataGridCell array into one value object. It
 * does no validation or conversion.
 */
package torlaria.smartsudoku.sqllite;

public class InsertData {
	private String username;
	private String keycontent;
	private String datetimestamp;
	private String timelabel;
	private String difflabel;
	private String scorelabel;
	private int remain;
	/**
	 * Each of the 81 slots starts as null; nothing here fills them, so callers must assign cells
	 * or pass a filled array through setAllGridCell before reading them.
	 */
	public DataGridCell[] datagridcell = new DataGridCell[81];
	
	/**
	 * Sets every field except the grid, which keeps its empty 81-slot array.
	 */
	public InsertData(String userna, String keycont, String datetimestam, String timelab, String difflab, String scorelab,int remai){
		username=userna;
		keycontent=keycont;
		datetimestamp=datetimestam;
		timelabel=timelab;
		difflabel=difflab;
		scorelabel=scorelab;
		remain= remai;
	}
	public void setRemain(int remain1){
		remain=remain1;
	}
	public int getRemain(){
		return remain;
	}
	/**
	 * Stores the caller's array reference without copying or checking its length, so later changes
	 * through either reference show up in both.
	 */
	public void setAllGridCell(DataGridCell[] datagridcel){
		datagridcell=datagridcel;
	}
	/**
	 * Returns the live array, not a copy, so writes by the caller change this object's grid.
	 */
	public DataGridCell[] getAllGridCell(){
		return datagridcell;
	}
	public void setUsername(String userna){
		username=userna;
	}
	public String getUsername(){
		return username;
	}
	public void setKeycontent(String keycont){
		keycontent=keycont;
	}
	public String getKeycontent(){
		return keycontent;
	}
	public void setDatetimestamp(String datetimestam){
		datetimestamp=datetimestam;
	}
	public String getDatetimestamp(){
		return datetimestamp;
	}
	public void setTimelabel(String timelab){
		timelabel=timelab;
	}
	public String getTimelabel(){
		return timelabel;
	}
	public void setDifflabel(String difflab){
		difflabel=difflab;
	}
	public String getDifflabel(){
		return difflabel;
	}
	public void setScorelabel(String scorelab){
		scorelabel=scorelab;
	}
	public String getScorelabel(){
		return scorelabel;
	}

}
