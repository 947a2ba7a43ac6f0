/*
 * Shows the splash layout with the looping background track, then after at most three seconds
 * opens the menu and finishes. A background thread does the timed wait; a touch wakes it early,
 * and pressing back clears openMenu so it finishes without opening the menu. Music is released
 * when the window loses focus, and drawables are unbound in onStop.
 */
package com.elrenia.diwalimatchup;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class Splash extends Activity {
	public MediaPlayer player;
	protected boolean openMenu = true;
	Thread splashThread;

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
	 * Clearing openMenu stops the pending thread from opening the menu after back is pressed.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		openMenu = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		// Retries until setup completes without an exception. When no player can be made, it
		// stops and the splash goes on silent.
		while (true) {
			try {
				player = MediaPlayer.create(this.getApplicationContext(),
						R.raw.back);
				if (player != null) {
					player.setVolume(100, 100);
					player.setLooping(true); // Set looping
					player.start();

				} else {
					player.prepare();
					player.start();
				}
				break;
			} catch (Exception e) {
				if (player == null)
					break;
			}
		}
		// The thread waits on its own monitor, the same object onTouchEvent notifies; the finally
		// block runs after a timeout, a notify or an interrupt alike.
		splashThread = new Thread() {
			@Override
			public void run() {
				try {
					synchronized (this) {
						wait(3000);
					}
				} catch (InterruptedException ex) {
				}
				finally {
					if (openMenu) {
						startActivity(new Intent(getApplicationContext(),
								MenuOption.class));
					}
					// finish is called in every case, so the splash never stays in the back stack.
					finish();
				}
			}
		};

		splashThread.start();

	}

	@Override
	protected void onPause() {
		super.onPause();
		
	}



	@Override
	protected void onStop() { 
		super.onStop();
		try {
			unbindDrawables(findViewById(R.id.linearSplash));
			System.gc();
		} catch (Exception e) {
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// notifyAll needs the monitor of the object being waited on, which is splashThread
			// itself.
			synchronized (splashThread) {
				splashThread.notifyAll();
			}
		}
		// Returning true consumes every touch, although only ACTION_DOWN wakes the thread.
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Focus is lost when the menu appears over the splash, which stops the splash music there.
		if (!hasFocus)
		{
			if (player != null) {
				player.release();
				player = null;
			}
		}

	}
}
