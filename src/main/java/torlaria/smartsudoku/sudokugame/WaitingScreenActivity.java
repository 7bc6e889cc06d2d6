/*
 * Shows a status message while a background thread prepares the next game, then opens
 * PlayActivity. When VarCom.start_newgame is set and neither onResume nor onLoadGame is, the
 * thread runs the QQWing generator for VarCom.difficult, refills some holes with solution values
 * according to VarCom.difficult_sub and counts the remaining empty cells in VarCom.diff. A
 * volatile flag, set by Back or by a thrown exception, stops the finally block from starting
 * PlayActivity; on an exception VarCom.exc is set and SelectLevelActivity is started instead.
 */
package torlaria.smartsudoku.sudokugame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import torlaria.smartsudoku.utils.VarCom;

import java.util.Random;

public class WaitingScreenActivity extends Activity {

	public Thread welcomeThread;
	Handler hand = new Handler();
	/**
	 * Written on the UI thread in onBackPressed and in the worker's catch, read by the worker's
	 * finally, hence volatile.
	 */
	private volatile boolean flag = false;
	private static final long GET_DATA_INTERVAL = 1000;
	public void onBackPressed() {
		// Interrupting and setting flag keep the worker from opening PlayActivity after Back has
		// returned to the level menu.
		if (welcomeThread != null) {
			Log.d("debug", "thread interrupted");
			welcomeThread.interrupt();
			welcomeThread = null;
			flag = true;
		}

		Intent myIntent = new Intent(this, SelectLevelActivity.class);
		startActivity(myIntent);
		finish();
	}
	public void onDestroy()
	{
		hand.removeCallbacks(run);
		super.onDestroy();
	}
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waitingscreen);
		TextView textView = (TextView) findViewById(R.id.Activity_WaitingScreen_textView2);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, VarCom.std_textsize);
		Typeface font = Typeface.createFromAsset(getAssets(), "segoeui.ttf");
		textView.setTypeface(font);

		if (VarCom.onResume) {
			textView.setText(getString(R.string.resuming));
		} else if (VarCom.onLoadGame) {
			textView.setText(getString(R.string.loading));
		} else
			textView.setText(getString(R.string.generating));
		welcomeThread = new Thread() {
			@Override
			public void run() {
				try {
					super.run();
					

					Log.d("debug", "inwaitingscreenactivity:  "
							+ VarCom.start_newgame + " " + VarCom.onResume
							+ " onload: " + VarCom.onLoadGame);
					if (VarCom.start_newgame == true) {
						if (VarCom.onResume || VarCom.onLoadGame) {
						}

						else {
							int i=0;
							int[] holes_index=new int[81];
							int[] holes_solve=new int[81];
							int count = 0;
							VarCom.solve = new int[81];
							VarCom.new_game = new int[81];
							QQWing sudoku = new QQWing();
							sudoku.numsolutionfound = 0;
							// Regenerates until the generator reports exactly one solution found.
							while (sudoku.numsolutionfound != 1)
								sudoku.work(VarCom.difficult, VarCom.new_game,
										VarCom.solve);
							VarCom.start_newgame = false;
							VarCom.givencount = sudoku.getGivenCount();
							// Records each cell where the puzzle differs from the solution:
							// holes_index holds the cell, holes_solve a -1 marker at the same
							// slot.
							for (i = 0; i < 81; i++) {
								if (VarCom.new_game[i] != VarCom.solve[i]) {
									holes_index[count] = i;
									holes_solve[count] = -1;
									count++;
								}
							}
							Log.d("debug:", "VarCom.difficult " + VarCom.difficult + " VarCom.difficult_sub " + VarCom.difficult_sub);
							// reveal some random holes depending on the sub-difficulty
							Random rand = new Random();
							int gi = 0, randomNum=0;
							if (VarCom.difficult_sub == 0)
								gi = 0;
							else if (VarCom.difficult_sub != 0)
								gi = count / VarCom.difficult_sub;
							// Each pick marks one random hole slot with -2; picks can repeat, so
							// fewer than gi holes may be refilled. Example: count 50 and sub 4
							// give gi 12.
							for (i = 1; i <= gi; i++) {
								randomNum=0;
								randomNum = rand.nextInt(count);
								holes_solve[randomNum] = -2;
							}
							
							// Copies the solution value into each marked hole, giving the puzzle
							// that many extra givens.
							for(i=0;i<count;i++)
							{
								if(holes_solve[i]==-2)
									VarCom.new_game[holes_index[i]]=VarCom.solve[holes_index[i]];
							}
						}
					}

						// diff counts the empty cells left after refilling, for fresh games only.
						if (VarCom.onResume == false && VarCom.onLoadGame == false) {
							VarCom.diff = 0;
							for (int i = 0; i < 81; i++) {
								if (VarCom.new_game[i] != VarCom.solve[i])
									VarCom.diff++;
								Log.d("So:", VarCom.new_game[i] + " +sol: "
										+ VarCom.solve[i] + "givencou: "
										+ VarCom.givencount + "dif: "
										+ VarCom.diff);
							}
						}
					
				} catch (Exception e) {
					Log.d("debug", " have exc: " + e + " w varcom onresume: "
							+ VarCom.onResume);
					flag = true;
					VarCom.exc = true;
					startActivity(new Intent(WaitingScreenActivity.this,
							SelectLevelActivity.class));
					finish();
				} finally {
					Log.d("debug", " var com onresume: " + VarCom.onResume);
					// Reached on success and after the catch; flag decides whether PlayActivity
					// opens.
					if (!flag)
						startActivity(new Intent(WaitingScreenActivity.this,
								PlayActivity.class));
					finish();
				}

			}
		};
		welcomeThread.start();
		hand.postDelayed(run, GET_DATA_INTERVAL);
	}

	Runnable run = new Runnable() {
		public void run() {
			LinearLayoutOutlined linearLayoutOutlined = (LinearLayoutOutlined) findViewById(R.id.Activity_WaitingScreen_layout);
			linearLayoutOutlined.setDrawValid(true);
			linearLayoutOutlined.invalidate();

			hand.postDelayed(run, GET_DATA_INTERVAL);
		}
	};
}
