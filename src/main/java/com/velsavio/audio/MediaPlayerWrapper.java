/*
 * Plays longer sounds through one Android MediaPlayer per sound and reports each load back to
 * native code. load picks a direct file or a bundled asset and gives the player a new integer id.
 * It prepares the player in the background, and native code learns the outcome through
 * nativeOnSoundLoaded. The remaining calls look up the player by that id and act on it. A
 * lifecycle listener, registered once per activity by init, pauses every playing player when the
 * activity pauses and restarts those same players when it resumes. A single map of players,
 * guarded by its own monitor, holds the state these paths share.
 */
package com.velsavio.audio;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.util.Log;

import com.velsavio.framework.AbstractActivityListener;
import com.velsavio.framework.Velsavio;
import com.velsavio.platform.MCAssetManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaPlayerWrapper {
	private static final String TAG = MediaPlayerWrapper.class.getSimpleName();

	/**
	 * Kept for asset access in load and to tell a repeated init for the same activity from a new
	 * one.
	 */
	private static Activity activity;
	/**
	 * Pre-incremented in load, so the first id handed out is 1 and -1 stays free to mean a failed
	 * load.
	 */
	private static int mediaPlayerLastId = 0;
	/**
	 * Every read and write of this map holds its monitor, because load, the lifecycle listener and
	 * the control calls can run on different threads.
	 */
	private static final Map<Integer, MediaPlayer> mediaPlayers = new HashMap<Integer, MediaPlayer>();

	static {
		// Runs on first use of the class, so Velsavio.getActivity() must already return the
		// activity by then.
		init();
	}

	public static void init() {
		// A second call for the same activity returns here, so its lifecycle listener is never
		// registered twice; a recreated activity gets its own.
		if (null != activity && activity == Velsavio.getActivity()) {
			Log.e(TAG, "Already initialized!");
			return;
		}

		activity = Velsavio.getActivity();

		Velsavio.addListener(new AbstractActivityListener() {
			// Only players that were actually playing at pause go here, so sounds the caller had
			// paused stay paused after resume.
			private List<MediaPlayer> toResume = new ArrayList<MediaPlayer>();

			@Override
			public void onPause() {
				synchronized (mediaPlayers) {
					for (MediaPlayer mediaPlayer : mediaPlayers.values()) {
						if (mediaPlayer.isPlaying()) {
							toResume.add(mediaPlayer);
							mediaPlayer.pause();
						}
					}
				}
			}

			@Override
			public void onResume() {
				for (MediaPlayer mediaPlayer : toResume) {
					mediaPlayer.start();
				}
				// Emptied after restarting so the next pause cycle does not restart players from
				// an earlier one.
				toResume.clear();
			}
		});
	}

	public static void load(final String filePath) {
		final MediaPlayer mediaPlayer = new MediaPlayer();

		final int soundId;
		synchronized (mediaPlayers) {
			// The id is reserved and the player stored under the same lock; two loads racing get,
			// for example, 1 and 2 and never the same id.
			soundId = (++mediaPlayerLastId);
			mediaPlayers.put(soundId, mediaPlayer);
		}

		// Media attributes are set only on API 21 and above; older releases keep the player's
		// defaults.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			final AudioAttributes attributes = new AudioAttributes.Builder()
					.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
					.setUsage(AudioAttributes.USAGE_MEDIA)
					.build();
			mediaPlayer.setAudioAttributes(attributes);
		}

		// Set before prepareAsync so the prepared callback cannot fire unobserved; native code
		// hears of success only once preparation finishes.
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mediaPlayer) {
				nativeOnSoundLoaded(filePath, soundId, true);
			}
		});

		boolean success = false;
		if (filePath != null) {
			// try the plain file path first, then fall back to the bundled assets
			try {
				final File f = new File(filePath);
				if (f.exists() && !f.isDirectory()) {
					Log.d(TAG, "Loading sound from file: " + filePath);
					mediaPlayer.setDataSource(filePath);
					success = true;
				} else {
					// A null result means the path maps to no asset, so success stays false and
					// the sound is reported as failed.
					final String assetsPath = MCAssetManager.filePathToAssetsPath(filePath);
					if (assetsPath != null) {
						final AssetFileDescriptor afd = activity.getAssets().openFd(assetsPath);
						Log.d(TAG, "Loading sound from asset: " + assetsPath);
						try {
							mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
						} finally {
							// The player keeps its own copy of the descriptor.
							afd.close();
						}
						success = true;
					}
				}
			} catch (final Exception e) {
				Log.e(TAG, "Loading sound caught an exception for path: " + filePath +" - "+ e.getMessage(), e);
			}
		}

		// On failure the id is dropped from the map and the player released, so the map holds only
		// players being prepared or ready, and native code gets -1.
		if (success) {
			mediaPlayer.prepareAsync();
		} else {
			synchronized (mediaPlayers) {
				mediaPlayers.remove(soundId);
			}
			mediaPlayer.release();
			nativeOnSoundLoaded(filePath, -1, false);
		}
	}

	public static void unload(final int soundId) {
		final MediaPlayer mediaPlayer;
		synchronized (mediaPlayers) {
			// Removing before release means no other call can fetch this player after it has been
			// released.
			mediaPlayer = mediaPlayers.remove(soundId);
		}
		try {
			mediaPlayer.release();
		} catch (Exception e) {
			Log.e(TAG, "Exception caught when unloading sound: "+ soundId, e);
		}
	}

	public static void start(final int soundId) {
		final MediaPlayer mediaPlayer;
		synchronized (mediaPlayers) {
			// An id with no entry yields null here, so the call below throws and only the catch's
			// log records it.
			mediaPlayer = mediaPlayers.get(soundId);
		}
		try {
			mediaPlayer.start();
		} catch (Exception e) {
			Log.e(TAG, "Exception caught sound: "+ soundId, e);
		}
	}

	public static void pause(final int soundId) {
		final MediaPlayer mediaPlayer;
		synchronized (mediaPlayers) {
			mediaPlayer = mediaPlayers.get(soundId);
		}
		try {
			mediaPlayer.pause();
		} catch (Exception e) {
			Log.e(TAG, "Exception caught sound: "+ soundId, e);
		}
	}

	public static void seek(final int soundId, final int msec, final boolean pause) {
		final MediaPlayer mediaPlayer;
		synchronized (mediaPlayers) {
			mediaPlayer = mediaPlayers.get(soundId);
		}
		try {
			// Pausing first leaves the player stopped at the new position instead of playing on
			// from it.
			if (pause) {
				mediaPlayer.pause();
			}
			mediaPlayer.seekTo(msec);
		} catch (Exception e) {
			Log.e(TAG, "Exception caught sound: "+ soundId, e);
		}
	}

	public static void setVolume(final int soundId, final float leftVolume, final float rightVolume) {
		final MediaPlayer mediaPlayer;
		synchronized (mediaPlayers) {
			mediaPlayer = mediaPlayers.get(soundId);
		}
		try {
			mediaPlayer.setVolume(leftVolume, rightVolume);
		} catch (Exception e) {
			Log.e(TAG, "Exception caught sound: "+ soundId, e);
		}
	}

	public static void setLooping(final int soundId, final boolean looping) {
		final MediaPlayer mediaPlayer;
		synchronized (mediaPlayers) {
			mediaPlayer = mediaPlayers.get(soundId);
		}
		try {
			mediaPlayer.setLooping(looping);
		} catch (Exception e) {
			Log.e(TAG, "Exception caught sound: "+ soundId, e);
		}
	}

	public static void setPlaybackParams(final int soundId, final float pitch, float speed) {
		final MediaPlayer mediaPlayer;
		synchronized (mediaPlayers) {
			mediaPlayer = mediaPlayers.get(soundId);
		}
		try {
			// Pitch and speed are applied only on API 23 and above; on older releases the call
			// does nothing.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				final PlaybackParams params = new PlaybackParams();
				// Mute fallback silences playback rather than failing when the audio path cannot
				// honour the requested pitch or speed.
				params.setAudioFallbackMode(PlaybackParams.AUDIO_FALLBACK_MODE_MUTE);
				params.setPitch(pitch);
				params.setSpeed(speed);
				mediaPlayer.setPlaybackParams(params);
			}
		} catch (Exception e) {
			Log.e(TAG, "Exception caught sound: "+ soundId, e);
		}
	}

// native
	// filePath, soundId, success
	private static native void nativeOnSoundLoaded (String filePathStr, int soundId, boolean success);
}
