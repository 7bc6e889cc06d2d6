package torlaria.smartsudoku;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: resolves the manifest's MAIN/LAUNCHER intent as Android's launcher does, launches that
 * activity under Robolectric and prints the buttons it shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		Activity shown = Robolectric.buildActivity(main, launcher).setup().get();
		System.out.println("Started " + main.getSimpleName() + ":");
		print((ViewGroup) shown.getWindow().getDecorView());
	}

	private static void print(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof Button)
				System.out.println("  [" + ((Button) child).getText() + "]");
			else if (child instanceof ViewGroup)
				print((ViewGroup) child);
		}
	}
}
