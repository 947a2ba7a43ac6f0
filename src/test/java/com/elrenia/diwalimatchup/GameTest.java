/*
 * Robolectric tests that play Manager by clicking its card buttons and reading its score label,
 * then open HighScoreManager to check each difficulty tab's rows. game() stores a difficulty in
 * the shared preferences before it starts Manager, because Manager reads the level in onCreate.
 * The helpers find cards by grid index and compare card tags to pick face-down cards that match or
 * don't match. The last test fills the normal score table directly and checks the order of the
 * rows, that the table is trimmed to ten rows, and the tab backgrounds.
 */
package com.elrenia.diwalimatchup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The pairs game and the high score tabs that list its scores.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabs.Host.class, RealTabs.Spec.class, RealTabs.Activity.class })
public class GameTest {
	final Context context = RuntimeEnvironment.getApplication();

	Manager game(int level) {
		// commit writes the level before setupActivity runs Manager's onCreate, which reads it.
		context.getSharedPreferences(MenuOption.PREF, 0).edit().putInt("difficulty", level).commit();
		return Robolectric.setupActivity(Manager.class);
	}

	static Button card(Manager game, int index) {
		return (Button) ((GridLayout) game.findViewById(R.id.cardGrid)).getChildAt(index);
	}

	/** The first other face-down card that holds the same item as the given one, or another. */
	static int other(Manager game, int index, boolean same) {
		// Scans from the first card, skipping the given card, every face-up card and every card
		// whose match with the given one differs from same. When no card fits, the scan runs off
		// the end of the grid and fails.
		int i = 0;
		while (i == index || !text(card(game, i)).equals("?")
				|| card(game, i).getTag().equals(card(game, index).getTag()) != same)
			i++;
		return i;
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	static String score(Manager game) {
		return text(game.findViewById(R.id.scoreText));
	}

	static String row(HighScoreManager scores, int tab, int row) {
		scores.getTabHost().setCurrentTab(tab);
		// Maps a tab index to the container holding that tab's rows: 0 easy, 1 normal, 2 hard.
		int[] tabs = { R.id.tab1, R.id.tab2, R.id.tab3 };
		return text(((LinearLayout) scores.findViewById(tabs[tab])).getChildAt(row));
	}

	@Test
	public void hardGameFromDifficultyEndsInTheHardTab() {
		Difficulty difficulty = Robolectric.setupActivity(Difficulty.class);
		difficulty.findViewById(R.id.Hardmode).performClick();
		Intent started = shadowOf(difficulty).getNextStartedActivity();
		// Starting Manager from the intent Difficulty sent checks that the hard choice reaches the
		// game.
		Manager game = Robolectric.buildActivity(Manager.class, started).setup().get();
		assertEquals(20, ((GridLayout) game.findViewById(R.id.cardGrid)).getChildCount());
		// A card that was turned up as the partner of an earlier match is skipped. So the loop
		// makes 10 matches and no misses: 10 × 100 = 1000.
		for (int i = 0; i < 20; i++) {
			if (text(card(game, i)).equals("?")) {
				card(game, i).performClick();
				card(game, other(game, i, true)).performClick();
			}
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Your score: 1000", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the finish that the dialog's OK button triggers.
		ShadowLooper.idleMainLooper();
		assertTrue(game.isFinishing());
		// Tab 2 is hard, and its first row shows the game just saved.
		assertEquals("  1.   1000", row(Robolectric.setupActivity(HighScoreManager.class), 2, 0));
	}

	@Test
	public void missCostsTenDownToZeroAndTurnsDownAfterASecond() {
		Manager game = game(1);
		assertEquals(16, ((GridLayout) game.findViewById(R.id.cardGrid)).getChildCount());
		// The miss is the first face-down card with a different item from card 0.
		Button a = card(game, 0), miss = card(game, other(game, 0, false));
		a.performClick();
		miss.performClick();
		// The score starts at 0, so the miss's −10 is clamped to 0.
		assertEquals("Score: 0", score(game));
		// Taps while the miss is still shown do nothing.
		Button twin = card(game, other(game, 0, true));
		twin.performClick();
		assertEquals("?", text(twin));
		assertEquals(a.getTag(), text(a));
		// Advancing the looper clock by one second runs turnDown.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("?", text(a));
		assertEquals("?", text(miss));

		a.performClick();
		twin.performClick();
		assertEquals("Score: 100", score(game));
		// A found pair stays up and a tap on it doesn't start a turn: the next two cards match.
		a.performClick();
		// Because other skips face-up cards, this picks a card from a pair not yet found.
		int b = other(game, 0, false);
		card(game, b).performClick();
		card(game, other(game, b, true)).performClick();
		assertEquals(a.getTag(), text(a));
		assertEquals("Score: 200", score(game));
		int c = other(game, 0, false);
		card(game, c).performClick();
		card(game, other(game, c, false)).performClick();
		// The miss takes 10 off the 200 from two matches, giving 190.
		assertEquals("Score: 190", score(game));
	}

	@Test
	public void backDuringAGameStoresNoScore() {
		Manager game = game(0);
		assertEquals(12, ((GridLayout) game.findViewById(R.id.cardGrid)).getChildCount());
		card(game, 0).performClick();
		card(game, other(game, 0, true)).performClick();
		// Leaving before every pair is found means saveScore never runs, so the easy tab shows
		// only its empty message.
		game.onBackPressed();
		assertTrue(game.isFinishing());
		assertEquals("No Score Available.", row(Robolectric.setupActivity(HighScoreManager.class), 0, 0));
	}

	@Test
	public void tabListsTheTopTenHighestFirstAndPrunesTheTable() {
		SQLiteDatabase db = new DataBase(context, HighScoreManager.NORMAL_SCORE, null, 1)
				.getWritableDatabase();
		// Inserts twelve scores: 100, 200, … up to 1200.
		for (int value = 100; value <= 1200; value += 100)
			db.execSQL("insert into Score values(?)", new Object[] { value });
		HighScoreManager scores = Robolectric.setupActivity(HighScoreManager.class);
		assertEquals("  1.   1200", row(scores, 1, 0));
		// The ten rows run from 1200 down to 300. Only the rank's leading spaces differ between
		// one- and two-digit ranks.
		assertEquals("  9.   400", row(scores, 1, 8));
		assertEquals("10.   300", row(scores, 1, 9));
		// After the tab is shown, only ten rows remain; the 100 and 200 rows are gone.
		assertEquals(10, DatabaseUtils.queryNumEntries(db, "Score"));
		View normalTab = scores.getTabWidget().getChildAt(1);
		// row() left tab 1 selected, so it has the click drawable and the easy tab has its plain
		// one.
		assertEquals(R.drawable.normal_click, shadowOf(normalTab.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.easy_,
				shadowOf(scores.getTabWidget().getChildAt(0).getBackground()).getCreatedFromResId());
		db.close();
	}
}
