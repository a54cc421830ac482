/*
 * Exercises m's voice recorder under Robolectric by sending raw touch events to its button i and
 * advancing the main looper clock with idle. Each test starts from open, which creates
 * PgyerProvider first so its static Context exists, marks storage mounted and builds m; shown
 * checks the visibility of w, k_2 and i in that order. Tests backdate the start time r instead of
 * waiting real seconds.
 */
package com.pgyersdk.feedback.a;

import static android.view.MotionEvent.*;
import static android.view.View.*;
import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.os.*;
import android.preference.PreferenceManager;

import com.pgyersdk.PgyerProvider;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MTest {

	m a;
	SharedPreferences prefs;

	@Before
	public void open() {
		Robolectric.setupContentProvider(PgyerProvider.class);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		a = Robolectric.buildActivity(m.class).setup().get();
		prefs = PreferenceManager.getDefaultSharedPreferences(a);
	}

	void touch(int action) {
		a.i.dispatchTouchEvent(obtain(0, 0, action, 0, 0, 0));
	}

	static void idle(int ms) {
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	void shown(int w, int k2, int i) {
		assertArrayEquals(new int[]{w, k2, i}, new int[]{a.w.getVisibility(), a.k_2.getVisibility(), a.i.getVisibility()});
	}

	@Test
	public void holdRecordsAndReleaseKeepsIt() {
		touch(ACTION_DOWN);
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, Shadows.shadowOf(a.o).getState());
		idle(200);
		assertEquals("0", a.w.getText().toString());
		shown(VISIBLE, GONE, VISIBLE);
		// Moving the start 2 s back makes release measure 2 s without waiting, so both j and the
		// voiceTime preference read 2".
		a.r -= 2000;
		touch(ACTION_UP);

		shown(GONE, VISIBLE, GONE);
		assertEquals("2\"", a.j.getText().toString());
		assertEquals(a.q.getAbsolutePath(), prefs.getString("voicefile", null));
		assertEquals("2\"", prefs.getString("voiceTime", null));
	}

	@Test
	public void releaseWithinASecondDropsIt() {
		touch(ACTION_DOWN);
		touch(ACTION_UP);

		assertEquals("1075", ShadowToast.getTextOfLatestToast());
		assertNull(a.q);
		shown(GONE, GONE, VISIBLE);
		assertFalse(prefs.contains("voicefile"));
	}

	@Test
	public void lastTenSecondsCountDownThenStop() {
		touch(ACTION_DOWN);
		// Only 5 s of the n limit remain now, so after 200 ms the label counts the seconds left,
		// truncated to 4"; the next 5 s back and a second of idling pass the limit, leaving o
		// null.
		a.r -= a.n - 5000;
		idle(200);
		assertEquals("4\"", a.w.getText().toString());
		a.r -= 5000;
		idle(1000);

		assertNull(a.o);
		shown(GONE, VISIBLE, GONE);
	}

	@Test
	public void playingAnimatesLength() {
		touch(ACTION_DOWN);
		a.r -= 2000;
		touch(ACTION_UP);
		// ShadowMediaPlayer only loads a URI registered beforehand, here as 1000 ms of audio, so
		// MediaPlayer.create in c can play the clip.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("file://" + a.q), new ShadowMediaPlayer.MediaInfo(1000, 0));
		a.k_2.performClick();
		for (int frame : new int[]{2, 3, 1}) {
			idle(300);
			assertEquals(frame / 3f, a.j.getAlpha(), 0);
		}
	}

	@Test
	public void unmountedStorageRecordsNothing() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		touch(ACTION_DOWN);

		assertEquals("1074", ShadowToast.getTextOfLatestToast());
		assertNull(a.o);
	}
}
