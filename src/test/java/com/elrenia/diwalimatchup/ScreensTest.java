/*
 * Robolectric tests that walk the app's screens through their intents, dialogs and music players.
 * mediaInfo runs before each test. It gives every media source a one-second length so players can
 * be prepared, and it turns sound back on, because soundOn is static and carries over between
 * tests. Some screens start the next one from the activity's thread; nextStarted checks those by
 * polling with real sleeps instead of the looper clock. Store intents, exit dialog buttons and
 * focus changes are each followed to the screen or player state they lead to.
 */
package com.elrenia.diwalimatchup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The screens as the app joins them: start, splash, menu, sound, exit, difficulty, help, about,
 * music.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Before
	public void mediaInfo() {
		// The media info gives a 1000 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(
				(DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// The flag is static, so a test that turns sound off would otherwise leave it off for
		// later tests.
		MenuOption.soundOn = true;
	}

	/** Waits up to the given time for the activity's thread to start the next screen. */
	static Intent nextStarted(Activity activity, long millis) throws InterruptedException {
		// Polls every 50 ms until the deadline. It returns null if nothing was started, and the
		// back tests rely on that null.
		long end = System.currentTimeMillis() + millis;
		Intent next;
		while ((next = shadowOf(activity).getNextStartedActivity()) == null
				&& System.currentTimeMillis() < end)
			Thread.sleep(50);
		return next;
	}

	static boolean playing(MediaPlayer player) {
		// The null check matters because the screens set player to null when their music stops.
		return player != null && player.isPlaying();
	}

	/** The start: the logo for about 2 s, then Splash, which opens the menu after 3 s. */
	@Test
	public void startRunsThroughSplashToTheMenu() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// After 1 s the logo is still showing, so no screen has been started yet.
		Thread.sleep(1000);
		assertNull(shadowOf(main).getNextStartedActivity());
		// The 3 s wait covers the rest of the logo's roughly 2 s.
		Intent next = nextStarted(main, 3000);
		assertEquals(Splash.class.getName(), next.getComponent().getClassName());
		assertTrue(main.isFinishing());
		Splash splash = Robolectric.buildActivity(Splash.class, next).setup().get();
		// The 4 s wait covers the splash's 3 s delay.
		next = nextStarted(splash, 4000);
		assertEquals(MenuOption.class.getName(), next.getComponent().getClassName());
		MenuOption menu = Robolectric.buildActivity(MenuOption.class, next).setup().get();
		assertTrue(menu.findViewById(R.id.NewGame).isShown());
	}

	@Test
	public void backDuringStartOpensNothing() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.onBackPressed();
		// Back must stop the start thread, so no Splash intent appears within 3 s.
		assertNull(nextStarted(main, 3000));
	}

	@Test
	public void splashPlaysMusicAndATouchOpensTheMenu() throws Exception {
		Splash splash = Robolectric.setupActivity(Splash.class);
		assertTrue(playing(splash.player));
		assertTrue(splash.player.isLooping());
		Thread.sleep(200);
		// The wait below (1.5 s) is shorter than the splash's 3 s timer, so the menu here comes
		// from the touch.
		splash.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		Intent next = nextStarted(splash, 1500);
		assertEquals(MenuOption.class.getName(), next.getComponent().getClassName());
	}

	/** A sound that cannot be opened leaves the splash silent, and it still opens the menu. */
	@Test
	public void splashWithoutMusicStillOpensTheMenu() throws Exception {
		// Without media info for any source, the sound cannot be opened and Splash keeps player
		// null.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> null);
		Splash splash = Robolectric.setupActivity(Splash.class);
		assertNull(splash.player);
		assertEquals(MenuOption.class.getName(),
				nextStarted(splash, 4000).getComponent().getClassName());
	}

	@Test
	public void backOnSplashCancelsTheMenu() throws Exception {
		Splash splash = Robolectric.setupActivity(Splash.class);
		splash.onBackPressed();
		assertNull(nextStarted(splash, 4000));
	}

	@Test
	public void menuButtonsOpenTheirScreens() {
		MenuOption menu = Robolectric.setupActivity(MenuOption.class);
		// The two arrays run in parallel: each button index gives the screen it must open.
		int[] buttons = { R.id.NewGame, R.id.High_Score, R.id.AboutUs, R.id.Help };
		Class<?>[] screens = { Difficulty.class, HighScoreManager.class, AboutUs.class, Help.class };
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			// Each click is checked against the next started intent, so the order of the intents
			// must match the buttons.
			Intent next = shadowOf(menu).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
		}
		menu.findViewById(R.id.MoreApps).performClick();
		Intent market = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// More Apps opens a store search rather than one of the app's own screens.
		assertTrue(market.getDataString().startsWith("market://search"));
	}

	@Test
	public void soundButtonFlipsTheMusic() {
		MenuOption menu = Robolectric.setupActivity(MenuOption.class);
		Button sound = menu.findViewById(R.id.Sound);
		// The label names the action a tap would take, so it reads "Sound Off" while music plays.
		assertEquals("Sound Off", sound.getText().toString());
		assertTrue(playing(menu.player));
		sound.performClick();
		assertEquals("Sound On", sound.getText().toString());
		assertFalse(MenuOption.soundOn);
		assertNull(menu.player);
		sound.performClick();
		assertEquals("Sound Off", sound.getText().toString());
		assertTrue(MenuOption.soundOn);
		assertTrue(playing(menu.player));
	}

	@Test
	public void backOnMenuAsksToExit() {
		MenuOption menu = Robolectric.setupActivity(MenuOption.class);
		menu.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Confirm Exit...", shadowOf(dialog).getTitle().toString());
		// The neutral button is Rate us; it opens the app's store page and leaves the menu open.
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		Intent rate = shadowOf(menu).getNextStartedActivity();
		assertEquals("market://details?id=com.elrenia.diwalimatchup", rate.getDataString());
		assertFalse(menu.isFinishing());
		// With no app for store links, Rate us does nothing.
		shadowOf(menu.getApplication()).checkActivities(true);
		menu.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(menu.isFinishing());
		// Checking is turned back off so the exit steps below behave as before.
		shadowOf(menu.getApplication()).checkActivities(false);

		menu.onBackPressed();
		// The negative button only closes the dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(menu.isFinishing());
		menu.onBackPressed();
		// Only the positive button finishes the menu.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void difficultyStoresTheChoiceAndOpensTheGame() {
		int[] buttons = { R.id.Easymode, R.id.Mediummode, R.id.Hardmode };
		// The level number matches the button's index, and the test expects that same number to be
		// stored.
		for (int level = 0; level < 3; level++) {
			Difficulty difficulty = Robolectric.setupActivity(Difficulty.class);
			difficulty.findViewById(buttons[level]).performClick();
			assertEquals(level, difficulty.getSharedPreferences(MenuOption.PREF, 0)
					.getInt("difficulty", -1));
			// Difficulty closes itself after opening the game, so back from the game does not
			// return to it.
			assertTrue(difficulty.isFinishing());
			assertEquals(Manager.class.getName(),
					shadowOf(difficulty).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void helpAndAboutShowTheirText() {
		TextView help = Robolectric.setupActivity(Help.class).findViewById(R.id.aartiText);
		// The help text must describe the 100-point pair score, and its view must have a typeface
		// set.
		assertTrue(help.getText().toString().contains("100 points"));
		assertNotNull(help.getTypeface());
		TextView about = Robolectric.setupActivity(AboutUs.class).findViewById(R.id.aboutText);
		assertTrue(about.getText().toString().contains("Diwali Match Up"));
	}

	@Test
	public void musicFollowsWindowFocus() {
		MenuOption menu = Robolectric.setupActivity(MenuOption.class);
		// Losing focus stops the menu music and sets player to null; regaining focus starts it
		// again.
		menu.onWindowFocusChanged(false);
		assertNull(menu.player);
		menu.onWindowFocusChanged(true);
		assertTrue(playing(menu.player));

		Difficulty difficulty = Robolectric.setupActivity(Difficulty.class);
		assertTrue(playing(difficulty.player));
		difficulty.onWindowFocusChanged(false);
		assertNull(difficulty.player);
		difficulty.onWindowFocusChanged(true);
		assertTrue(playing(difficulty.player));
		// With sound off, regaining focus starts no music, although focus was lost and regained.
		MenuOption.soundOn = false;
		difficulty.onWindowFocusChanged(false);
		difficulty.onWindowFocusChanged(true);
		assertFalse(playing(difficulty.player));
	}
}
