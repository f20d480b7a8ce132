/*
 * Tests MediaPlayerWrapper under Robolectric. The native load callback is shadowed to record each
 * report as a string, asset descriptors are shadowed to count closes, and every MediaPlayer
 * created is collected in order. Each test launches the game, starts the wrapper and makes media
 * prepare with a 60-second duration. It then loads an empty file or resource paths and drives the
 * wrapper through the ids it reports.
 */
package com.velsavio.audio;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Looper;

import com.velsavio.dudeperfect.DudePerfectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.velsavio.GameTestSupport.launch;
import static com.velsavio.GameTestSupport.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaPlayerWrapperTest.ShadowNative.class, MediaPlayerWrapperTest.CountingAssetFd.class})
public class MediaPlayerWrapperTest {
	static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	@Implements(MediaPlayerWrapper.class)
	public static class ShadowNative {
		@Implementation
		protected static void nativeOnSoundLoaded(String filePath, int soundId, boolean success) {
			calls.add(filePath + " " + soundId + " " + success);
		}
	}

	/** Counts the asset descriptors that are closed. */
	@Implements(AssetFileDescriptor.class)
	public static class CountingAssetFd {
		static int closed = 0;
		@RealObject AssetFileDescriptor real;

		@Implementation
		protected void close() throws IOException {
			closed++;
			// Closes the underlying parcel descriptor here, since this shadow replaces the real
			// close.
			real.getParcelFileDescriptor().close();
		}
	}

	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	private ActivityController<DudePerfectActivity> controller;
	private String music;

	@Before
	public void launchWithPlayableMedia() throws Exception {
		// closed is static, so it has to be reset before each test.
		CountingAssetFd.closed = 0;
		controller = launch();
		// Native code starts the wrapper for each new activity.
		MediaPlayerWrapper.init();
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// Set after launch, so players holds only the players created by loads in this test, with
		// index 0 being the first.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		File file = new File(controller.get().getFilesDir(), "theme.ogg");
		new FileOutputStream(file).close();
		music = file.getPath();
	}

	/** Loads the path and returns the id reported once its player is prepared. */
	private int load(String path) {
		calls.clear();
		MediaPlayerWrapper.load(path);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, calls.size());
		String[] loaded = calls.get(0).split(" ");
		assertEquals(path, loaded[0]);
		// A success returns the reported id. A failure multiplies it by -100, so a failure
		// reported as -1 comes back as 100.
		return Integer.parseInt(loaded[1]) * (Boolean.parseBoolean(loaded[2]) ? 1 : -100);
	}

	@Test
	public void loadGivesIdsFromOneUpAndFailsWithMinusOne() {
		int first = load(music);
		assertTrue(first >= 1);
		assertEquals(first + 1, load(music));
		assertEquals(first + 2, load("/data/game/Contents/Resources/sounds/click.ogg"));
		// Of the three loads, only the Contents/Resources path opened an asset descriptor, and it
		// was closed once.
		assertEquals(1, CountingAssetFd.closed);
		assertEquals(100, load("/data/game/Contents/Resources/sounds/none.ogg"));
		// A path outside Contents/Resources fails in the same way as a missing asset.
		assertEquals(100, load("/data/game/sounds/click.ogg"));
	}

	@Test
	public void playerCallsActOnTheLoadedPlayer() {
		int id = load(music);
		MediaPlayer player = players.get(players.size() - 1);

		MediaPlayerWrapper.start(id);
		assertTrue(player.isPlaying());
		MediaPlayerWrapper.seek(id, 2000, true);
		// Idling lets the seek with true take effect, after which the player is stopped at 2000
		// ms. The later seek with false leaves the player running.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(player.isPlaying());
		assertEquals(2000, player.getCurrentPosition());
		MediaPlayerWrapper.start(id);
		MediaPlayerWrapper.seek(id, 500, false);
		assertTrue(player.isPlaying());
		MediaPlayerWrapper.pause(id);
		assertFalse(player.isPlaying());
		MediaPlayerWrapper.setVolume(id, 0.5f, 0.25f);
		assertEquals(0.25f, shadowOf(player).getRightVolume(), 0f);
		MediaPlayerWrapper.setLooping(id, true);
		assertTrue(player.isLooping());
		MediaPlayerWrapper.setPlaybackParams(id, 1.0f, 1.5f);
	}

	@Test
	public void unknownOrUnloadedIdIsLoggedAndChangesNothing() {
		int id = load(music);
		MediaPlayerWrapper.unload(id);
		MediaPlayerWrapper.start(id);
		MediaPlayerWrapper.setVolume(999, 1f, 1f);

		// logged polls for up to five seconds, so a message written after this call still counts.
		assertTrue(logged("MediaPlayerWrapper", "Exception caught sound: " + id));
		assertTrue(logged("MediaPlayerWrapper", "Exception caught sound: 999"));
		// Unloading left the player in END, the released state.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(players.size() - 1)).getState());
	}

	@Test
	public void activityPauseStopsOnlyPlayingPlayersAndResumeRestartsThem() {
		int playing = load(music);
		int pausedByGame = load(music);
		MediaPlayerWrapper.start(playing);
		MediaPlayerWrapper.start(pausedByGame);
		MediaPlayerWrapper.pause(pausedByGame);

		controller.pause();
		assertFalse(players.get(0).isPlaying());
		controller.resume();

		// Resume restarts only the player that was playing when the activity paused, while the one
		// the game paused stays paused.
		assertTrue(players.get(0).isPlaying());
		assertFalse(players.get(1).isPlaying());
	}

	@Test
	public void recreatedActivityPausesThePlayers() {
		int id = load(music);
		controller.pause().stop().destroy();
		controller = launch();
		// The id from the destroyed activity still plays, and pausing the new activity stops it.
		MediaPlayerWrapper.init();
		MediaPlayerWrapper.start(id);
		controller.pause();

		assertFalse(players.get(0).isPlaying());
	}
}
