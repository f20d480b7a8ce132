package com.velsavio.framework;

import android.content.Intent;

/**
 * Hears the activity's lifecycle; override only the steps needed.
 */
public abstract class AbstractActivityListener {
	public void onStart() { }

	public void onResume() { }

	public void onPause() { }

	public void onStop() { }

	public void onDestroy() { }

	public void onActivityResult(int requestCode, int resultCode, Intent data) { }
}
