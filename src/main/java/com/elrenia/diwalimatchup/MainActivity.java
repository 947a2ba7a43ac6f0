/*
 * Shows a splash layout while a background thread waits up to _splashTime milliseconds in 100 ms
 * steps, then starts Splash unless back was pressed, and finishes this activity.
 */
package com.elrenia.diwalimatchup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class MainActivity extends Activity {
	protected boolean openSplash = true;
	protected boolean _active = true;
	protected int _splashTime = 2000;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The waiting thread reads this flag when it ends, so pressing back stops Splash from
		// being started.
		openSplash = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.digeebird);
		Thread splashThread = new Thread() {
			@Override
			public void run() {
				try {
					int waited = 0;
					while (_active && (waited < _splashTime)) {
						sleep(100);
						// The wait only advances while _active holds, so with the default 2000 it
						// ends after twenty sleeps.
						if (_active) {
							waited += 100;
						}
					}
				} catch (InterruptedException e) {
					// do nothing
				} finally {

					if (openSplash == true) {
						Intent i = new Intent(getApplicationContext(),
								Splash.class);
						startActivity(i);
					}
					finish();

				}
			}
		};
		splashThread.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
