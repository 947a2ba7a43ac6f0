/*
 * Shows the about screen with no title bar, and draws its text in a font loaded from the app's
 * assets.
 */
package com.elrenia.diwalimatchup;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

/**
 * Shows the about text in the bundled asset font.
 */
public class AboutUs extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title-bar request has to come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);
		TextView textView = (TextView) findViewById(R.id.aboutText);
		textView.setTypeface(Typeface.createFromAsset(getAssets(), "CooperBlackStd_2.ttf"));
	}

}
