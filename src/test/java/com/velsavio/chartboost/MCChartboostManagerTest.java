/*
 * Tests MCChartboostManager's cache and show calls, and the back key, by shadowing
 * MCChartboostDelegate's JNI callbacks into a list that also notes the calling thread. Each test
 * first clears Chartboost's static shownLocation and launches the activity. nativeCalls idles the
 * activity and then drains the list, so each check sees only the callbacks since the last drain.
 * The expected strings carry no thread suffix, so every check also asserts that the callbacks ran
 * on the thread named GlThread.
 */
package com.velsavio.chartboost;

import android.view.KeyEvent;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Model.CBError;
import com.velsavio.dudeperfect.DudePerfectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.velsavio.GameTestSupport.idle;
import static com.velsavio.GameTestSupport.launch;
import static com.velsavio.GameTestSupport.setStatic;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MCChartboostManagerTest.ShadowNative.class)
public class MCChartboostManagerTest {
	/** Sees what reaches native code, and on which thread. */
	@Implements(MCChartboostDelegate.class)
	public static class ShadowNative {
		/**
		 * Filled by record and drained by nativeCalls. It is synchronized because callbacks may
		 * arrive from threads other than the test's.
		 */
		static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

		private static void record(String call) {
			// Only a thread named GlThread adds no suffix. Any other thread makes, for example,
			// "didCache Default off the game thread", which no expected list matches.
			calls.add(call + (Thread.currentThread().getName().equals("GlThread") ? "" : " off the game thread"));
		}

		@Implementation
		protected static void willDisplayInterstitialJNI(String location) { record("willDisplay " + location); }

		@Implementation
		protected static void didCacheInterstitialJNI(String location) { record("didCache " + location); }

		@Implementation
		protected static void didFailToLoadInterstitialJNI(String location, CBError.CBImpressionError error) { record("didFailToLoad " + location + " " + error); }

		@Implementation
		protected static void didDismissInterstitialJNI(String location) { record("didDismiss " + location); }

		@Implementation
		protected static void didCloseInterstitialJNI(String location) { record("didClose " + location); }

		@Implementation
		protected static void didShowInterstitialJNI(String location) { record("didShow " + location); }
	}

	private ActivityController<DudePerfectActivity> controller;
	private DudePerfectActivity activity;

	@Before
	public void launchWithNoInterstitialShown() throws ReflectiveOperationException {
		// shownLocation is static and would otherwise carry over from an earlier test. A leftover
		// value would change how the back key is handled.
		setStatic(Chartboost.class, "shownLocation", null);
		controller = launch();
		activity = controller.get();
	}

	private List<String> nativeCalls() {
		// Idling first lets queued callbacks record before the copy is taken.
		idle(activity);
		List<String> calls = new ArrayList<String>(ShadowNative.calls);
		// Clearing after the copy means the next call returns only newer callbacks.
		ShadowNative.calls.clear();
		return calls;
	}

	/** True when the key reached the activity's own handling, which tracks a back press. */
	private boolean pressKey(int keyCode) {
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
		activity.dispatchKeyEvent(down);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		// FLAG_START_TRACKING is set on the down event only when the activity's own key handling
		// began tracking it. A consumed key leaves the flag clear, so this returns false.
		return (down.getFlags() & KeyEvent.FLAG_START_TRACKING) != 0;
	}

	@Test
	public void cacheReachesNativeCode() {
		MCChartboostManager.cacheChartBoostInterstitial();
		MCChartboostManager.cacheChartBoostInterstitialAtLocation("Level Complete");
		// A null location is reported as "Default", the same as the call without a location.
		MCChartboostManager.cacheChartBoostInterstitialAtLocation(null);

		assertEquals(Arrays.asList("didCache Default", "didCache Level Complete", "didCache Default"), nativeCalls());
	}

	@Test
	public void showReachesNativeCode() {
		MCChartboostManager.showChartBoostInterstitial();
		assertEquals(Arrays.asList("willDisplay Default", "didShow Default"), nativeCalls());

		pressKey(KeyEvent.KEYCODE_BACK);
		// Closes the first interstitial and throws away its close and recache callbacks, so the
		// next check sees only the second show.
		nativeCalls();
		MCChartboostManager.showChartBoostInterstitialAtLocation("Main Menu");
		assertEquals(Arrays.asList("willDisplay Main Menu", "didShow Main Menu"), nativeCalls());
	}

	@Test
	public void backKeyClosesTheShownInterstitialAndRecachesIt() {
		MCChartboostManager.showChartBoostInterstitialAtLocation("Pause");
		nativeCalls();

		pressKey(KeyEvent.KEYCODE_MENU);
		// A non-back key leaves the shown interstitial alone and reaches no native code.
		assertEquals(Collections.emptyList(), nativeCalls());

		assertFalse(pressKey(KeyEvent.KEYCODE_BACK));
		List<String> calls = nativeCalls();
		// The three close callbacks are checked with containsAll and a size check, so their order
		// is not fixed.
		assertTrue(calls.containsAll(Arrays.asList("didDismiss Pause", "didClose Pause", "didCache Pause")));
		assertEquals(3, calls.size());
	}

	@Test
	public void backKeyWithNoInterstitialIsLeftToTheActivity() {
		// With nothing shown, the activity tracks the back key itself and native code hears
		// nothing.
		assertTrue(pressKey(KeyEvent.KEYCODE_BACK));
		assertEquals(Collections.emptyList(), nativeCalls());
	}

	@Test
	public void lifecycleReachesChartboost() {
		controller.pause();
		MCChartboostManager.showChartBoostInterstitial();
		// While the activity is paused, a show fails with NO_HOST_ACTIVITY instead of displaying.
		assertEquals(Arrays.asList("didFailToLoad Default NO_HOST_ACTIVITY"), nativeCalls());

		controller.resume();
		MCChartboostManager.showChartBoostInterstitial();
		assertEquals(Arrays.asList("willDisplay Default", "didShow Default"), nativeCalls());

		pressKey(KeyEvent.KEYCODE_BACK);
		// A full pause, stop, start and resume cycle must leave showing working. The drain after
		// it drops the close callbacks and any from the cycle.
		controller.pause().stop().start().resume();
		nativeCalls();
		MCChartboostManager.showChartBoostInterstitial();
		assertEquals(Arrays.asList("willDisplay Default", "didShow Default"), nativeCalls());
	}
}
