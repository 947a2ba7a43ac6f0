/*
 * Runs the main menu screen: each navigation button opens another screen, then shows an ad and
 * loads the next one through the StartApp ad SDK. onCreate resets a "newgame" preference, loads a
 * custom font, starts looping background music and wires up the buttons. Music follows window
 * focus: the player is released on focus loss and in onStop, and rebuilt on focus gain only while
 * the static soundOn flag is true. Pressing back opens an exit dialog instead of closing the
 * screen.
 */
package com.elrenia.diwalimatchup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class MenuOption extends Activity {

	/**
	 * Static, so the toggle state outlives this activity for the whole process; resumeMusic only
	 * creates and starts a player while it is true.
	 */
	public static boolean soundOn = true;
	public static int heightPixels;

	public static String PREF = "Pairs";
	public static String check = "CHECK";
	Button newgame;
	Button moreapps;
	Button exit;
	Button sound;
	Button highscore;
	Button about;
	Button help;
	MediaPlayer player;
	/**
	 * Built at field initialisation with this activity; onResume, onPause and onBackPressed are
	 * passed on to it.
	 */
	StartAppAd startAppAd = new StartAppAd(this);

	Intent i = null;

	boolean isExit = false;

	private Typeface typeface;

	private void addListnerOnAboutUs() {
		about = (Button) findViewById(R.id.AboutUs);
		about.setTypeface(typeface);
		about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(getApplicationContext(), AboutUs.class));
				// Showing an ad and then loading another keeps one ready for the next click.
				startAppAd.showAd(); 
			    startAppAd.loadAd(); 
			}
		});
	}

	private void addListnerOnHelp() {
		help = (Button) findViewById(R.id.Help);
		help.setTypeface(typeface);
		help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(getApplicationContext(), Help.class));
				startAppAd.showAd(); 
			    startAppAd.loadAd(); 
			}
		});
	}

	private void addListnerOnHighScore() {
		highscore = (Button) findViewById(R.id.High_Score);
		highscore.setTypeface(typeface);
		highscore.setFocusable(true);
		highscore.setClickable(true);
		highscore.setEnabled(true);
		highscore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(getApplicationContext(),
						HighScoreManager.class));
				startAppAd.showAd(); 
			    startAppAd.loadAd(); 
			}
		});
	}

	private void addListnerOnMoreApps() {
		moreapps = (Button) findViewById(R.id.MoreApps);
		moreapps.setTypeface(typeface);
		moreapps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The store URI needs an app that handles it; any exception is swallowed, and the
				// ad calls after startActivity are then skipped.
				try {
					Intent goToMarket = new Intent(Intent.ACTION_VIEW)
							.setData(Uri
									.parse("market://search?q=pub:Example+Studio"));
					startActivity(goToMarket);
					startAppAd.showAd(); 
				    startAppAd.loadAd(); 
				} catch (Exception e) {
				}
			}
		});
	}

	private void addListnerOnNewGame() {
		newgame = (Button) findViewById(R.id.NewGame);
		newgame.setTypeface(typeface);
		newgame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(getApplicationContext(), Difficulty.class));
				startAppAd.showAd(); 
			    startAppAd.loadAd(); 
			}
		});
	}

	private void addListnerOnSound() {
		sound = (Button) findViewById(R.id.Sound);
		sound.setTypeface(typeface);
		// The label names the action a click will take, so it is the opposite of the current
		// state.
		if (!soundOn)
			sound.setText("Sound On");
		else if (soundOn)
			sound.setText("Sound Off");
		sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// soundOn is set before resumeMusic because resumeMusic creates and starts a
				// player only when soundOn is true; turning off releases the player straight away.
				if (soundOn == false) {
					sound.setText("Sound Off");
					soundOn = true;
					resumeMusic();

				} else {
					sound.setText("Sound On");
					releaseMusic();
					soundOn = false;

				}

			}
		});
	}

	/**
	 * Creates a player for the raw track and, when sound is on, starts it looping; exceptions are
	 * swallowed so a failed audio setup leaves the menu silent but working.
	 */
	private void startMusic() {
		try {
			
			player = MediaPlayer.create(this.getApplicationContext(),
					R.raw.back);
			if (player != null && soundOn == true) {
				player.setVolume(100, 100);
				player.setLooping(true); // Set looping
				player.start();

			} else {
				player.prepare();
				player.start();
			}
			
		} catch (Exception e) {
		}
	}

	/**
	 * Nulling the field lets resumeMusic see that a fresh player is needed; a second call does
	 * nothing because of the null check.
	 */
	private void releaseMusic() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	/**
	 * Reuses a live player if there is one, otherwise creates one, but only while soundOn is true.
	 */
	private void resumeMusic() {
		try {
			if (player == null && soundOn == true) {
				player = MediaPlayer.create(this.getApplicationContext(),
						R.raw.back);
			}
			if (player != null && soundOn == true) {
				player.setVolume(100, 100);
				player.setLooping(true); // Set looping
				player.start();

			} else {
				player.prepare();
				player.start();
			}
			

		} catch (Exception e) {
		}

	}

	/**
	 * Recurses depth-first, clearing each background drawable's callback and then emptying every
	 * ViewGroup; for a plain view only the callback is cleared.
	 */
	private void unbindDrawables(View view) {
		try {
			if (view.getBackground() != null)
				view.getBackground().setCallback(null);
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
					unbindDrawables(((ViewGroup) view).getChildAt(i));
				((ViewGroup) view).removeAllViews();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Exit finishes the activity and then shows an ad, Cancel only closes the dialog, and Rate us
	 * opens this app's store page through openURL.
	 */
	public void myexit() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog
				.setTitle("Confirm Exit...");
		alertDialog.setIcon(R.drawable.icon);

		alertDialog.setPositiveButton("Exit",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						isExit = true;
						finish();
						startAppAd.showAd(); 
					    startAppAd.loadAd(); 

					}
				});
		alertDialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		alertDialog.setNeutralButton("Rate us",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						openURL("market://details?id=com.elrenia.diwalimatchup");
						
					}
				});

		alertDialog.show();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so back alone never closes the menu; only the
		// dialog's Exit does.
		myexit();
		startAppAd.onBackPressed();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.menu);
		// The "newgame" flag is set to false each time the menu is created; commit writes it
		// synchronously.
		SharedPreferences.Editor editor = getSharedPreferences("PREF",
				MODE_PRIVATE).edit();
		editor.putBoolean("newgame", false);
		editor.commit();
		// The font must exist before the listener setup, which applies it to each button.
		typeface = Typeface.createFromAsset(getAssets(),
				"CooperBlackStd_2.ttf");
		startMusic();
		addListnerOnNewGame();
		addListnerOnMoreApps();
		// Reads soundOn to choose the starting label, so a value kept from an earlier menu
		// instance is shown correctly.
		addListnerOnSound();
		addListnerOnHighScore();
		addListnerOnAboutUs();
		addListnerOnHelp();

	}

	protected void onDestroy() {
		super.onDestroy();
		try {
			newgame = null;
			moreapps = null;
			sound = null;
			highscore = null;
			about = null;
			help = null;
			exit = null;
		} catch (Exception e) {
		}
		try {
			// Clears drawable callbacks under the menu layout so they hold no references to views
			// of the destroyed activity.
			unbindDrawables(findViewById(R.id.menulinear));
			System.gc();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Music stops whenever the screen is no longer visible; focus gain later rebuilds the
		// player.
		releaseMusic();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Showing the exit dialog also takes focus from this window, so music stops while it is
		// open and resumes after it closes.
		if (hasFocus) {
			resumeMusic();
		} else {
			releaseMusic();
		}

	}

	public void openURL(String str) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(str));
		// Only ActivityNotFoundException is caught, so a URI with no handler makes the call do
		// nothing.
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	    startAppAd.onResume();
	}

	@Override
	public void onPause() {
	    super.onPause();
	    startAppAd.onPause();
	}
	
	
	
}
