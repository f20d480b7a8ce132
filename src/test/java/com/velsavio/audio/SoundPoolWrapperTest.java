/*
 * Tests the static SoundPoolWrapper calls under Robolectric. Two shadows replace the wrapper's
 * native load callback and the platform SoundPool's stream methods, and both append readable
 * strings to one shared list. Each test launches the activity, calls SoundPoolWrapper.init,
 * creates an empty jump.ogg in the files directory and clears the list. It then drives loads,
 * stream calls or lifecycle changes and compares the list with the expected calls in order. Tests
 * reach the current pool through reflection, so they can fire load completion by hand and compare
 * pools across activity restarts.
 */
package com.velsavio.audio;

import android.media.SoundPool;

import com.velsavio.dudeperfect.DudePerfectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.velsavio.GameTestSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SoundPoolWrapperTest.ShadowNative.class, SoundPoolWrapperTest.RecordingSoundPool.class})
public class SoundPoolWrapperTest {
	// Both shadows and the tests use this list. It is synchronized because loadAndWait polls it
	// while load results may be added from another thread.
	static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	// Load results become entries instead of native calls. A failed load of a missing file reads
	// "loaded /missing.ogg -1 false": path, sound id, then success.
	@Implements(SoundPoolWrapper.class)
	public static class ShadowNative {
		@Implementation
		protected static void nativeOnSoundLoaded(String filePath, int soundId, boolean success) {
			calls.add("loaded " + filePath + " " + soundId + " " + success);
		}
	}

	/** Records the stream calls that the device's SoundPool would act on. */
	@Implements(SoundPool.class)
	public static class RecordingSoundPool extends ShadowSoundPool {
		/** Set: the load listener finishes before load returns. */
		static boolean loadCompletesAtOnce = false;

		@Implementation
		@Override
		protected int load(String path, int priority) {
			// super.load registers the path with ShadowSoundPool, which is what later lets
			// notifyPathLoaded and wasPathPlayed find it by path.
			int soundId = super.load(path, priority);
			if (loadCompletesAtOnce) {
				// The listener fires here, before load has returned the sound id to the wrapper.
				// The second test checks that this order still gives one report.
				notifyPathLoaded(path, true);
			}
			return soundId;
		}

		/**
		 * These overrides only record and do not call super. The stream or sound id is written as
		 * passed in, so a test can match it against the id that play or the load report gave.
		 */
		@Implementation
		protected void pause(int streamId) { calls.add("pause " + streamId); }

		@Implementation
		protected void resume(int streamId) { calls.add("resume " + streamId); }

		@Implementation
		protected void stop(int streamId) { calls.add("stop " + streamId); }

		@Implementation
		protected void setVolume(int streamId, float left, float right) { calls.add("volume " + streamId + " " + left + " " + right); }

		@Implementation
		protected void setLoop(int streamId, int loop) { calls.add("loop " + streamId + " " + loop); }

		@Implementation
		protected void setRate(int streamId, float rate) { calls.add("rate " + streamId + " " + rate); }

		@Implementation
		protected boolean unload(int soundId) { calls.add("unload " + soundId); return true; }

		/**
		 * autoPause and autoResume take no id, so an entry shows a pool-wide call rather than
		 * per-stream ones.
		 */
		@Implementation
		protected void autoPause() { calls.add("autoPause"); }

		@Implementation
		protected void autoResume() { calls.add("autoResume"); }
	}

	private ActivityController<DudePerfectActivity> controller;
	private File sound;

	@Before
	public void launchWithSoundPool() throws Exception {
		// The activity must exist before getFilesDir can give a directory for the test sound.
		controller = launch();
		// Native code starts the wrapper for each new activity.
		SoundPoolWrapper.init();
		sound = new File(controller.get().getFilesDir(), "jump.ogg");
		// The file is empty but exists, which is enough for the path to count as a file rather
		// than a missing path.
		new FileOutputStream(sound).close();
		// Clearing here means each test's list starts empty, whatever launch or init recorded.
		calls.clear();
	}

	// Shadow.extract returns the ShadowSoundPool (a RecordingSoundPool) attached to whatever pool
	// the wrapper holds right now. A later call after a restart can therefore return a different
	// one.
	private static ShadowSoundPool soundPool() throws ReflectiveOperationException {
		java.lang.reflect.Field field = SoundPoolWrapper.class.getDeclaredField("soundPool");
		field.setAccessible(true);
		return Shadow.extract(field.get(null));
	}

	/** Waits for the loads queued so far: the single loader takes them in turn. */
	private static void loadAndWait(String path) throws InterruptedException {
		SoundPoolWrapper.load(path);
		// /missing.ogg does not exist, so it always reports failure. Because loads are handled in
		// turn, its report arriving means the earlier path's load has been handed to the pool.
		SoundPoolWrapper.load("/missing.ogg");
		// Polls up to 50 times at 100 ms, about five seconds. If the marker never shows up, the
		// loop ends without failing.
		for (int i = 0; i < 50 && !calls.contains("loaded /missing.ogg -1 false"); i++) {
			Thread.sleep(100);
		}
		// Removes the marker so the list holds only what the real load produced.
		calls.remove("loaded /missing.ogg -1 false");
	}

	@Test
	public void loadReportsOnceAndPlayGivesTheStreamTheOtherCallsTake() throws Exception {
		loadAndWait(sound.getPath());
		// An empty list shows the wrapper does not report a load until the pool's listener fires.
		assertEquals(Collections.emptyList(), calls);
		soundPool().notifyPathLoaded(sound.getPath(), true);
		assertEquals(1, calls.size());
		String loaded = calls.remove(0);
		assertTrue(loaded.startsWith("loaded " + sound.getPath() + " ") && loaded.endsWith(" true"));
		// Splitting "loaded <path> <id> true" on spaces puts the sound id at index 2. This relies
		// on the path containing no spaces.
		int soundId = Integer.parseInt(loaded.split(" ")[2]);

		// The arguments are sound id, left and right volume, a loop count of -1 and a rate of 1.5.
		// A zero stream id would mean nothing was played.
		int streamId = SoundPoolWrapper.play(soundId, 0.5f, 0.25f, -1, 1.5f);
		assertTrue(streamId != 0);
		assertTrue(soundPool().wasPathPlayed(sound.getPath()));
		SoundPoolWrapper.pause(streamId);
		SoundPoolWrapper.resume(streamId);
		SoundPoolWrapper.setVolume(streamId, 0.1f, 0.2f);
		SoundPoolWrapper.setLoop(streamId, 2);
		SoundPoolWrapper.setRate(streamId, 2.0f);
		SoundPoolWrapper.stop(streamId);
		SoundPoolWrapper.unload(soundId);
		// Each wrapper call should reach the pool exactly once, with the same id and in call
		// order. The floats print through string concatenation, so 0.1f appears as "0.1".
		assertEquals(Arrays.asList("pause " + streamId, "resume " + streamId, "volume " + streamId + " 0.1 0.2", "loop " + streamId + " 2",
				"rate " + streamId + " 2.0", "stop " + streamId, "unload " + soundId), calls);
	}

	@Test
	public void loadListenerFinishingFirstIsReportedOnce() throws Exception {
		// With this flag set, completion arrives inside load itself. The test still expects
		// exactly one loaded entry.
		RecordingSoundPool.loadCompletesAtOnce = true;
		loadAndWait(sound.getPath());
		// The flag is static, so it is set back here to keep later tests on the normal path.
		RecordingSoundPool.loadCompletesAtOnce = false;

		assertEquals(1, calls.size());
		assertTrue(calls.get(0).startsWith("loaded " + sound.getPath() + " ") && calls.get(0).endsWith(" true"));
	}

	@Test
	public void pathThatIsNeitherFileNorAssetFails() throws Exception {
		// Neither path exists, one under Contents/Resources and one outside it. Each must report
		// id -1 with false, in the order they were loaded.
		loadAndWait("/data/game/Contents/Resources/sounds/none.ogg");
		loadAndWait("/data/game/sounds/click.ogg");

		assertEquals(Arrays.asList("loaded /data/game/Contents/Resources/sounds/none.ogg -1 false", "loaded /data/game/sounds/click.ogg -1 false"), calls);
	}

	@Test
	public void activityPauseAndResumeAutoPauseAndResumeAllStreams() {
		controller.pause();
		controller.resume();

		// Activity pause and resume reach the pool as one autoPause and one autoResume, with no
		// per-stream calls.
		assertEquals(Arrays.asList("autoPause", "autoResume"), calls);
	}

	@Test
	public void recreatedActivityGetsANewPoolThatFollowsItsLifecycle() throws Exception {
		// The old pool's shadow is kept here so it can be compared after the activity is destroyed
		// and relaunched.
		ShadowSoundPool released = soundPool();
		controller.pause().stop().destroy();
		controller = launch();
		SoundPoolWrapper.init();
		// This drops whatever destroy, launch and init recorded, so only the new activity's pause
		// is checked.
		calls.clear();
		controller.pause();

		assertNotSame(released, soundPool());
		// A single autoPause shows that only the new pool follows the new activity.
		assertEquals(Arrays.asList("autoPause"), calls);
	}
}
