/*
 * Feeds a list of TableRow items to a list view, using one table_row layout per item. getView
 * fills the id and description texts. When a description holds a "text@marks" pair, it shows only
 * the text and turns the mark count from getnumplus into up to four star icons. The adapter keeps
 * the caller's list by reference, so deleteRow changes that same list.
 */
package torlaria.smartsudoku.utils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import torlaria.smartsudoku.sudokugame.R;

import java.util.List;

/**
 * The adapter class for table row data
 *
 */
public class TableRowAdapter extends BaseAdapter {
	private final Activity act;

	/**
	 * The list passed to the constructor is held by reference, so removals here show in the
	 * caller's list too.
	 */
	private final List<TableRow> rows;

	public TableRowAdapter(Context context, int textViewResourceId,
			List<TableRow> rows) {
		this.rows = rows;
		// The context must be an Activity, or this cast throws ClassCastException.
		this.act = (Activity) context;
	}

	public int getCount() {
		return rows.size();
	}

	public Object getItem(int position) {
		return rows.get(position);
	}

	public long getItemId(int position) {
		// The id is just the position, so it changes when rows before it are removed.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		TableRow row = rows.get(position);

		// A recycled view keeps its old texts and icons, which is why every branch below sets all
		// four icons.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.table_row, null);
		}

		TextView colId = (TextView) view.findViewById(R.id.rowId);
		colId.setText(row.getId());

		TextView colDescription = (TextView) view.findViewById(R.id.rowDesc);

		colDescription.setText(row.getDescription());



		// When the description is empty, the icons are cleared, as on a newly inflated row.
		if(!row.getDescription().equalsIgnoreCase("")){

			// description is "text@marks": the number of marks gives the number of stars
			String[] arr = row.getDescription().split("@", -1);
			// The limit -1 keeps an empty last part, so "abc@" gives no stars. "Win@***" gives 3.
			int num = getnumplus(arr[1]);
			// A non-empty description needs an '@', because without one arr[1] is past the end of
			// the array.
			String value = arr[0];
			colDescription.setText(value);

			// The first num icons get a star and the rest get the blank image, up to four. For num
			// = 2, icon and icon2 show stars, while icon3 and icon4 are blank.
			if(num>0){
				((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.star);

				if(num>1){
					((ImageView) view.findViewById(R.id.icon2)).setImageResource(R.drawable.star);

					if(num>2){
						((ImageView) view.findViewById(R.id.icon3)).setImageResource(R.drawable.star);

						if(num>3){
							((ImageView) view.findViewById(R.id.icon4)).setImageResource(R.drawable.star);
						}else{
							((ImageView) view.findViewById(R.id.icon4)).setImageResource(R.drawable.imgnull);
						}

					}else{
						((ImageView) view.findViewById(R.id.icon3)).setImageResource(R.drawable.imgnull);
						((ImageView) view.findViewById(R.id.icon4)).setImageResource(R.drawable.imgnull);
					}


				}else{
					((ImageView) view.findViewById(R.id.icon2)).setImageResource(R.drawable.imgnull);
					((ImageView) view.findViewById(R.id.icon3)).setImageResource(R.drawable.imgnull);
					((ImageView) view.findViewById(R.id.icon4)).setImageResource(R.drawable.imgnull);
				}



			}else{
				((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.imgnull);
				((ImageView) view.findViewById(R.id.icon2)).setImageResource(R.drawable.imgnull);
				((ImageView) view.findViewById(R.id.icon3)).setImageResource(R.drawable.imgnull);
				((ImageView) view.findViewById(R.id.icon4)).setImageResource(R.drawable.imgnull);
			}



		}else{
			((ImageView) view.findViewById(R.id.icon)).setImageDrawable(null);
			((ImageView) view.findViewById(R.id.icon2)).setImageDrawable(null);
			((ImageView) view.findViewById(R.id.icon3)).setImageDrawable(null);
			((ImageView) view.findViewById(R.id.icon4)).setImageDrawable(null);
		}

		return view;
	}

	public void deleteRow(TableRow row) {
		if (rows.contains(row)) {
			rows.remove(row);
		}
	}
	
	public int getnumplus(String k){
		// Counts every character left after trimming, not only stars, so " *x " gives 2.
		return k.trim().length();
	}
}
