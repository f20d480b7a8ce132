/*
 * Launches DudePerfectActivity through GameTestSupport.launch and checks what its startup leaves
 * behind: the intro layout and window settings, clearing of Contents/Resources when the saved
 * version differs, the loading dialog, keyboard input views, and the start and lifecycle logs of
 * the service modules. Log checks use logged(tag, text) against known log lines.
 */
package com.velsavio.dudeperfect;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.Session;
import com.velsavio.input.MCKeyboard;
import com.velsavio.nativeJNI.cocojava;
import com.velsavio.platform.MCViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.velsavio.GameTestSupport.launch;
import static com.velsavio.GameTestSupport.logged;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DudePerfectActivityTest {
	@Test
	public void startShowsIntroBackgroundAtDisplaySizeKeepingScreenOnInLandscape() {
		DudePerfectActivity activity = launch().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The intro is the first child of the content view: a RelativeLayout whose first child is
		// the ImageView.
		RelativeLayout defaultView = (RelativeLayout) content.getChildAt(0);
		ImageView background = (ImageView) defaultView.getChildAt(0);

		assertEquals(R.drawable.intro_background, shadowOf(background.getDrawable()).getCreatedFromResId());
		// This guard keeps the size checks below from passing trivially with 0 equal to 0.
		assertTrue(MCViewManager.displayHeight > 0);
		assertEquals(MCViewManager.displayWidth, background.getLayoutParams().width);
		assertEquals(MCViewManager.displayHeight, background.getLayoutParams().height);
		assertEquals(MCViewManager.displayHeight, defaultView.getHeight());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
	}

	@Test
	public void newVersionClearsResourcesButUserDefaultsThenSavesTheVersion() throws IOException {
		// The resource tree is built before the first launch, while no APP_VERSION_NUMBER has been
		// saved, so launch treats the version as new.
		File resources = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Contents/Resources");
		assertTrue(new File(resources, "levels/pack").mkdirs());
		touch(new File(resources, "levels/pack/level1.dat"));
		touch(new File(resources, "textures.dat"));
		// Two spellings are used: the lowercase one is deleted and the exact
		// "NSUserDefaults.plist" is kept, so the kept name is matched by exact case.
		touch(new File(resources, "nsuserdefaults.plist"));
		touch(new File(resources, "NSUserDefaults.plist"));

		launch();

		// Only the kept file remains. The levels directory and its nested file are removed too.
		assertArrayEquals(new String[] {"NSUserDefaults.plist"}, resources.list());
		assertEquals("1.0", cocojava.SharedPreferences_getString("APP_VERSION_NUMBER"));
	}

	@Test
	public void startWithTheSavedVersionClearsNothing() throws IOException {
		// The first launch saves the version, so the second launch sees a matching version and
		// deletes nothing.
		launch();
		File level = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Contents/Resources/level1.dat");
		touch(level);

		launch();

		assertTrue(level.exists());
	}

	@Test
	public void loadingScreenShowsOneDialogUntilDismissed() {
		launch();
		DudePerfectActivity.setLoadingScreen(true);
		// The second true call must not stack a second dialog.
		DudePerfectActivity.setLoadingScreen(true);

		assertEquals(1, ShadowDialog.getShownDialogs().size());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());

		DudePerfectActivity.setLoadingScreen(false);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void facebookHearsActivationAndItsActivityResults() {
		DudePerfectActivity activity = launch().get();
		assertTrue(logged("AppEventsLogger", "fb_mobile_activate_app YOUR_FACEBOOK_APP_ID"));

		// Session's authorize request code with a cancelled result should be handed to the
		// Facebook session, which logs result 0.
		activity.onActivityResult(Session.DEFAULT_AUTHORIZE_ACTIVITY_CODE, Activity.RESULT_CANCELED, null);
		assertTrue(logged("Session", "Authorization for YOUR_FACEBOOK_APP_ID ended with result 0"));
	}

	@Test
	public void keyboardInputFollowsItsFlags() {
		DudePerfectActivity activity = launch().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// launch already added one EditText at child index 1, built from the default flags: shown,
		// single line, no fullscreen editor.
		EditText input = (EditText) content.getChildAt(1);
		assertEquals(View.VISIBLE, input.getVisibility());
		assertEquals(1, input.getMaxLines());
		assertTrue((input.getImeOptions() & EditorInfo.IME_FLAG_NO_FULLSCREEN) != 0);

		MCKeyboard.mSHOW_KEYBOARD_INPUT = false;
		MCKeyboard.mKEYBOARD_INPUT_SINGLE_LINE = false;
		MCKeyboard.mKEYBOARD_FULLSCREEN = true;
		// init is called again after the static flags are changed, which adds a second EditText at
		// index 2 with the opposite settings.
		MCKeyboard.init(activity);
		EditText other = (EditText) content.getChildAt(2);
		assertEquals(View.GONE, other.getVisibility());
		assertTrue(other.getMaxLines() > 1);
		// With mKEYBOARD_FULLSCREEN true, IME_FLAG_NO_FULLSCREEN is left off.
		assertEquals(0, other.getImeOptions() & EditorInfo.IME_FLAG_NO_FULLSCREEN);
	}

	@Test
	public void serviceModulesStartWithTheActivityAndHearItsLifecycle() {
		ActivityController<DudePerfectActivity> controller = launch();

		assertTrue(logged("Omniata", "om_load"));
		assertTrue(logged("MCInAppPurchases", "Owned purchases: 0"));
		assertTrue(logged("AdXConnect", "install of com.velsavio.dudeperfect reported with key YOUR_ADX_KEY"));
		assertTrue(logged("MoPub", "resumed: true"));
		assertTrue(logged("MCGooglePlayServices", "No player signed in: 4"));
		assertTrue(logged("MCNotification", "GCM registration id: "));

		// pause then stop must reach MoPub and disconnect the Games client.
		controller.pause().stop();
		assertTrue(logged("MoPub", "paused: true"));
		assertTrue(logged("GoogleApiClient", "disconnected from [Games.API]"));
	}

	private static void touch(File file) throws IOException {
		// Creates or empties the file. Its parent directory must already exist.
		new FileOutputStream(file).close();
	}
}
