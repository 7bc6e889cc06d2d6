/*
 * Wraps Android Toast and Log calls: Ts and Tl show a short or long toast in the given context,
 * and l writes a debug log line.
 */
package torlaria.smartsudoku.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class MesUtils {
	//disp short message
	public static void Ts(Context appcont, String message) {
		Toast.makeText(appcont, message, Toast.LENGTH_SHORT).show();
	}
	//disp long message
	public static void Tl(Context appcont, String message) {
		Toast.makeText(appcont, message, Toast.LENGTH_LONG).show();
	}
	public static void l(String tag, String message) {
		Log.d(tag, message);
	}
}
