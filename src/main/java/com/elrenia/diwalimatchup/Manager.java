/*
 * Runs a pairs game. onCreate reads the stored difficulty, deals a shuffled deck into the grid
 * with two buttons per item, and shows the score. Each tap goes through onClick, which turns a
 * face-down card up. On the second card of a turn, onClick either scores a match or posts turnDown
 * for one second later. The fields first and second hold the turn's state, and onClick and
 * turnDown share them. When the last pair is found, saveScore stores the score and shows a dialog
 * that closes the activity.
 */
package com.elrenia.diwalimatchup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The pairs game at the stored difficulty (0 easy, 1 medium, 2 hard: 6, 8 or 10 pairs). A found
 * pair scores 100, a miss costs 10 down to 0; the final score goes into that difficulty's file.
 */
public class Manager extends Activity implements View.OnClickListener {
	/**
	 * Only the first pairsLeft items are dealt, so the pair count must never exceed this array's
	 * ten entries; hard mode uses all of them.
	 */
	static final String[] ITEMS = { "Diya", "Rangoli", "Lantern", "Sweets", "Sparkler", "Candle",
			"Kalash", "Lotus", "Marigold", "Gift" };
	/**
	 * Indexed by difficulty, so the order must stay easy, normal, hard.
	 */
	static final String[] SCORE_FILES = { HighScoreManager.EASY_SCORE,
			HighScoreManager.NORMAL_SCORE, HighScoreManager.HARD_SCORE };
	int difficulty;
	int score;
	/**
	 * Counts down as pairs are found; reaching zero triggers the save.
	 */
	int pairsLeft;
	// The cards turned up this turn; while second is set, taps wait for the turn-down.
	Button first, second;
	TextView scoreText;
	Handler handler = new Handler();
	private Typeface typeface;

	/**
	 * Posted after a miss. Clearing second here is what lets onClick accept taps again.
	 */
	private final Runnable turnDown = new Runnable() {
		public void run() {
			turn(first, false);
			turn(second, false);
			first = null;
			second = null;
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, "108312251", "210534756", true);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.game);
		typeface = Typeface.createFromAsset(getAssets(), "CooperBlackStd_2.ttf");
		// Defaults to easy (0) when no choice has been stored.
		difficulty = getSharedPreferences(MenuOption.PREF, MODE_PRIVATE).getInt("difficulty", 0);
		// Medium (1) gives 6 + 2 = 8 pairs, so 16 cards; hard (2) gives 10 pairs, so 20 cards.
		pairsLeft = 6 + 2 * difficulty;
		ArrayList<String> deck = new ArrayList<String>();
		for (int i = 0; i < pairsLeft; i++) {
			deck.add(ITEMS[i]);
			deck.add(ITEMS[i]);
		}
		// Each card's tag carries its item, so the shuffled order sets the item's grid position.
		Collections.shuffle(deck);
		GridLayout grid = (GridLayout) findViewById(R.id.cardGrid);
		for (String item : deck) {
			Button card = new Button(this);
			card.setTag(item);
			card.setTypeface(typeface);
			card.setTextColor(getResources().getColor(R.color.cardText));
			card.setOnClickListener(this);
			turn(card, false);
			grid.addView(card);
		}
		scoreText = (TextView) findViewById(R.id.scoreText);
		scoreText.setTypeface(typeface);
		showScore();
	}

	private void turn(Button card, boolean up) {
		// The text "?" is also the face-down marker that onClick checks, so no item may be named
		// "?".
		card.setText(up ? (String) card.getTag() : "?");
		card.setBackgroundResource(up ? R.color.cardFace : R.color.cardBack);
	}

	private void showScore() {
		scoreText.setText("Score: " + score);
	}

	public void onClick(View view) {
		Button card = (Button) view;
		// Face-up cards (this turn's or found pairs) and taps during the turn-down are ignored.
		if (second != null || !"?".contentEquals(card.getText()))
			return;
		turn(card, true);
		if (first == null) {
			first = card;
			return;
		}
		second = card;
		// Cards match by their tags. A matched pair is left face up, so later taps on it fail the
		// "?" check.
		if (first.getTag().equals(second.getTag())) {
			score += 100;
			first = null;
			second = null;
			// The counter is decremented before the test, so the save runs on the match that finds
			// the last pair.
			if (--pairsLeft == 0)
				saveScore();
		} else {
			// The score never goes below zero: a miss at 0 stays 0, and a miss at 200 gives 190.
			score = Math.max(0, score - 10);
			// Both cards stay up for 1000 ms. Since second is set during that time, onClick
			// ignores every tap.
			handler.postDelayed(turnDown, 1000);
		}
		showScore();
	}

	private void saveScore() {
		SQLiteDatabase db = new DataBase(this, SCORE_FILES[difficulty], null, 1)
				.getWritableDatabase();
		// The score is passed as a bound argument to the insert.
		db.execSQL("insert into Score values(?)", new Object[] { score });
		db.close();
		new AlertDialog.Builder(this).setTitle("Well done!")
				.setMessage("Your score: " + score).setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
	}
}
