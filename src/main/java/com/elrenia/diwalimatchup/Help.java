/*
 * Shows the help screen after initialising the StartApp SDK and sets the bundled font asset on its
 * text view; it keeps no other state and handles no input.
 */
package com.elrenia.diwalimatchup;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.startapp.android.publish.StartAppSDK;

public class Help extends Activity {
	Typeface typeface;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this,"108312251", "210534756", true);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help);
		TextView textView = (TextView) findViewById(R.id.aartiText);
		typeface = Typeface.createFromAsset(getAssets(), "CooperBlackStd_2.ttf");
		textView.setTypeface(typeface);

	}

}
