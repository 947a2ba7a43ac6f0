/*
 * Lets the player pick a difficulty: each of three buttons writes 0, 1 or 2 under the key
 * difficulty in the preferences named by MenuOption.PREF, closes this screen, starts Manager and
 * shows a StartApp ad. Background music from the raw resource back plays while the window has
 * focus and MenuOption.soundOn is set, and the player is released on focus loss or stop. The ad
 * object is passed the resume, pause and back events.
 */
package com.elrenia.diwalimatchup;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class Difficulty extends Activity {

	Button Easy, Medium, Hard;
	MediaPlayer player;
	SharedPreferences sp;
	SharedPreferences.Editor editor;
	private Typeface typeface;
	StartAppAd startAppAd = new StartAppAd(this);

	private void addListnerOnEasy() {
		Easy = (Button) findViewById(R.id.Easymode);
		Easy.setTypeface(typeface);
		Easy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// commit writes synchronously, so the chosen level is stored before the next
				// screen starts.
				editor.putInt("difficulty", 0);
				editor.commit();
				finish();
				// finish comes before startActivity so this screen is not left on the back stack;
				// the start still works because finish only schedules the close.
				startActivity(new Intent(getApplicationContext(), Manager.class));
				startAppAd.showAd();
				startAppAd.loadAd();
			}
		});
	}

	private void addListnerOnMedium() {
		Medium = (Button) findViewById(R.id.Mediummode);
		Medium.setTypeface(typeface);
		Medium.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				editor.putInt("difficulty", 1);
				editor.commit();
				finish();
				startActivity(new Intent(getApplicationContext(), Manager.class));
				startAppAd.showAd();
				startAppAd.loadAd();
			}
		});
	}

	private void addListnerOnMoreHard() {
		Hard = (Button) findViewById(R.id.Hardmode);
		Hard.setTypeface(typeface);
		Hard.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				try {
					editor.putInt("difficulty", 2);
					editor.commit();
					finish();
					startActivity(new Intent(getApplicationContext(),
							Manager.class));
					startAppAd.showAd();
					startAppAd.loadAd();
				} catch (Exception e) {
				}

			}
		});
	}

	private void startMusic() {

		try {
			player = MediaPlayer.create(getApplicationContext(), R.raw.back);
			if (player != null && MenuOption.soundOn == true) {
				player.setVolume(100, 100);
				player.setLooping(true);
				player.start();
			} else {
				player.prepare();
				player.start();
			}
		} catch (Exception e) {
		}
	}

	private void releaseMusic() {

		if (player != null) {
			player.release();
			player = null;
		}
	}

	private void resumeMusic() {

		try {
			// A player released on focus loss or stop is rebuilt here, but only while sound is on.
			if (player == null && MenuOption.soundOn == true) {
				player = MediaPlayer.create(getApplicationContext(), R.raw.back);
			}
			if (player != null && MenuOption.soundOn == true) {
				player.setVolume(100, 100);
				player.setLooping(true);
				player.start();
			} else {
				player.prepare();
				player.start();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Walks the view tree depth first, detaching each background drawable's callback so drawables
	 * stop referring to their views, then empties each group once its children are handled.
	 */
	private void unbindDrawables(View view) {
		try {
			if (view.getBackground() != null)
				view.getBackground().setCallback(null);
			if (view instanceof ViewGroup) {
				int i = 0;
				while (i < ((ViewGroup) view).getChildCount()) {
					unbindDrawables(((ViewGroup) view).getChildAt(i));
					i++;
				}
				((ViewGroup) view).removeAllViews();
			}
		} catch (Exception e) {
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this,"108312251", "210534756", true);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.categories);
		// The click listeners write through editor, so it must exist before any button is wired.
		sp = this.getSharedPreferences(MenuOption.PREF, MODE_PRIVATE);
		editor = sp.edit();
		typeface = Typeface.createFromAsset(getAssets(), "CooperBlackStd_2.ttf");
		startMusic();
		addListnerOnMoreHard();
		addListnerOnMedium();
		addListnerOnEasy();

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		do {
			try {
				// Clears the root layout's view tree after destruction; unbindDrawables catches
				// its own exceptions, so the loop normally leaves through break on the first pass.
				unbindDrawables(findViewById(R.id.relativeLayoutCategory));
				System.gc();
				break;

			} catch (Exception e) {
				continue;
			}
		} while (true);

	}

	@Override
	protected void onStop() {
		super.onStop();
		releaseMusic();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);

		// Music follows window focus: regaining focus restarts it, losing focus frees the player.
		if (hasFocus)
			resumeMusic();
		else
			releaseMusic();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		startAppAd.onBackPressed();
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
