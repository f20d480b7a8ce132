/*
 * Plays short sounds through a shared SoundPool and reports each load back to native code. init
 * builds the pool for the current activity and ties it to the lifecycle: it auto-pauses on pause,
 * auto-resumes on resume and is released on destroy. load runs on a single background thread and
 * resolves a direct file or a bundled asset. The pool reports completion through onLoadComplete,
 * which can arrive before or after load returns its id. Two maps under one mutex let whichever
 * side comes second send the single nativeOnSoundLoaded call. Playback calls take the stream ids
 * returned by play, apart from unload and play, which take sound ids.
 */
package com.velsavio.audio;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;

import com.velsavio.framework.AbstractActivityListener;
import com.velsavio.framework.Velsavio;
import com.velsavio.platform.MCAssetManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SoundPoolWrapper {
	private static final String TAG = SoundPoolWrapper.class.getSimpleName();
	/**
	 * Upper bound on sounds the pool plays at once; the pool may override it for one device model.
	 */
	private static final int DEFAULT_MAX_STREAMS = 10;

	private static Activity activity;
	private static SoundPool soundPool;
	/**
	 * One worker thread, so loads run off the caller's thread and in the order they were
	 * requested.
	 */
	private static final ExecutorService threadedExecutor = Executors.newSingleThreadExecutor();

	/**
	 * Guards both maps together so checking one and filling the other happens as one step.
	 */
	private static final Object soundIdsMutex = new Object();
	private static final Map<Integer, String> soundIdsToPaths = new HashMap<Integer, String>();
	private static final Map<Integer, Integer> soundIdsToResults = new HashMap<Integer, Integer>();

	static {
		init();
	}

	public static void init() {
		// A recreated activity gets a new pool, since the last one was released when its activity
		// was destroyed.
		if (activity != null && activity == Velsavio.getActivity()) {
			Log.e(TAG, "Already initialized!");
			return;
		}

		activity = Velsavio.getActivity();
		soundPool = createSoundPool(DEFAULT_MAX_STREAMS);

		Velsavio.addListener(new AbstractActivityListener() {
			@Override
			public void onPause() {
				soundPool.autoPause();
			}

			@Override
			public void onResume() {
				soundPool.autoResume();
			}

			@Override
			public void onDestroy() {
				soundPool.release();
			}
		});
	}

	private static SoundPool createSoundPool(int maxStreams) {
		// One specific device model on releases before API 14 is limited to a single stream.
		if (Build.MODEL.equalsIgnoreCase("GT-I9100") && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			Log.i(TAG, "The phone is a " + Build.MODEL + ": enabling single stream sound pool");
			maxStreams = 1;
		}

		final SoundPool sp;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			// Releases before API 21 use the legacy constructor with the music stream; the last
			// argument is the sample-rate quality, passed as 0.
			sp = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
		} else {
			final AudioAttributes attributes = new AudioAttributes.Builder()
					.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
					.setUsage(AudioAttributes.USAGE_MEDIA)
					.build();
			sp = new SoundPool.Builder()
					.setAudioAttributes(attributes)
					.setMaxStreams(maxStreams)
					.build();
		}
		sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(final SoundPool soundPool, final int soundId, final int status) {
				SoundPoolWrapper.onLoadComplete(soundId, status);
			}
		});
		return sp;
	}

	public static void load(final String filePath) {
		threadedExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// Stays -1 when no source is found or loading throws, and that is the id reported
				// on failure.
				int soundId = -1;
				boolean success = false;

				if (filePath != null) {
					// try the plain file path first, then fall back to the bundled assets
					try {
						final File f = new File(filePath);
						if (f.exists() && !f.isDirectory()) {
							Log.d(TAG, "Loading sound from file: "+ filePath);
							soundId = soundPool.load(filePath, 1);
							success = true;
						} else {
							final String assetsPath = MCAssetManager.filePathToAssetsPath(filePath);
							if (assetsPath != null) {
								final AssetFileDescriptor afd = activity.getAssets().openFd(assetsPath);
								Log.d(TAG, "Loading sound from asset: "+ assetsPath);
								// The descriptor is closed once load returns; a failure to close
								// is only logged and does not undo success.
								soundId = soundPool.load(afd, 1);
								success = true;
								try {
									afd.close();
								} catch (Exception e) {
									Log.d(TAG, "Closing file descriptor caught an exception for path: "+ filePath +" - "+ e.getMessage(), e);
								}
							}
						}
					} catch (final Exception e) {
						Log.e(TAG, "Loading sound caught an exception for path: "+ filePath +" - "+ e.getMessage(), e);
					}
				}

				// Example: load returns id 3. If the pool's callback for 3 already stored status
				// 0, it is removed here and success is reported now. Otherwise 3 maps to the path
				// and onLoadComplete reports later.
				if (success) {
					Integer result = null;
					synchronized (soundIdsMutex) {
						result = soundIdsToResults.remove(soundId);
						if (result == null) {
							soundIdsToPaths.put(soundId, filePath);
						}
					}
					if (result != null) {
						nativeOnSoundLoaded(filePath, soundId, (result.intValue() == 0));
					}
				} else {
					nativeOnSoundLoaded(filePath, -1, false);
				}
			}
		});
	}

	/**
	 * Mirror of the handoff in load: with no path recorded yet for this id, the status is parked
	 * for load to pick up. A status of 0 counts as success.
	 */
	private static void onLoadComplete(final int soundId, final int status) {
		String filePath = null;
		synchronized (soundIdsMutex) {
			filePath = soundIdsToPaths.remove(soundId);
			if (filePath == null) {
				soundIdsToResults.put(soundId, status);
			}
		}
		if (filePath != null) {
			nativeOnSoundLoaded(filePath, soundId, (status == 0));
		}

		// The error is logged whichever side reports; filePath is null here when load had not yet
		// recorded the id.
		if (status != 0) {
			Log.e(TAG, "onLoadComplete: Error ("+ status +") when loading the sound: "+ soundId +" path: "+ filePath);
		}
	}

	public static void unload(final int soundId) {
		soundPool.unload(soundId);
	}

	public static int play(final int soundId,
							final float leftVolume, final float rightVolume, final int loop, final float rate) {
		// Priority is fixed at 0; the returned stream id, not the sound id, is what pause, resume,
		// stop and the setters expect.
		return soundPool.play(soundId, leftVolume, rightVolume, 0, loop, rate);
	}

	public static void pause(final int streamId) {
		soundPool.pause(streamId);
	}

	public static void resume(final int streamId) {
		soundPool.resume(streamId);
	}

	public static void stop(final int streamId) {
		soundPool.stop(streamId);
	}

	public static void setVolume(final int streamId, final float leftVolume, final float rightVolume) {
		soundPool.setVolume(streamId, leftVolume, rightVolume);
	}

	public static void setLoop(final int streamId, final int loop) {
		soundPool.setLoop(streamId, loop);
	}

	public static void setRate(final int streamId, final float rate) {
		soundPool.setRate(streamId, rate);
	}

// native
	// filePath, soundId, success
	private static native void nativeOnSoundLoaded (String filePath, int soundId, boolean success);
}
