package com.velsavio;

import android.os.Looper;

import com.velsavio.dudeperfect.DudePerfectActivity;
import com.velsavio.framework.ThreadingContext;
import com.velsavio.framework.VelsavioAndroidActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game as the README's start does and waits for its threads.
 */
public final class GameTestSupport {
	public static ActivityController<DudePerfectActivity> launch() {
		ActivityController<DudePerfectActivity> controller = Robolectric.buildActivity(DudePerfectActivity.class).setup();
		idle(controller.get());
		return controller;
	}

	/** Runs what waits on the UI thread, then all that is queued on the game thread by then. */
	public static void idle(VelsavioAndroidActivity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		CountDownLatch latch = new CountDownLatch(1);
		activity.queueEvent(ThreadingContext.GlThread, latch::countDown);
		try {
			assertTrue(latch.await(5, TimeUnit.SECONDS));
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** A class's static state as a fresh process has it, where the game keeps it between launches. */
	public static void setStatic(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	public static boolean logged(String tag, String text) {
		for (int i = 0; i < 50; i++) {
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
				if (item.msg.contains(text)) {
					return true;
				}
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		return false;
	}
}
