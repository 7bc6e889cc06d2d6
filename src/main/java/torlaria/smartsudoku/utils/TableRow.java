package torlaria.smartsudoku.utils;

/**
 * One row of a two-column table: the first text and the description shown beside it.
 */
public class TableRow {
	private final String id;
	private final String description;

	public TableRow(String id, String description) {
		this.id = id;
		this.description = description;
	}

	public String getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}
}
