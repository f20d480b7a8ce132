/*
 * Adds an EditText over the activity's content, at full width and its own height, set up from the
 * three static flags. Those flags must be set before init runs.
 */
package com.velsavio.input;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * The game's text-input field, built from the flags below when init runs.
 */
public class MCKeyboard {
	public static boolean mSHOW_KEYBOARD_INPUT = false;
	public static boolean mKEYBOARD_INPUT_SINGLE_LINE = true;
	public static boolean mKEYBOARD_FULLSCREEN = false;

	public static void init(Activity activity) {
		EditText input = new EditText(activity);
		input.setVisibility(mSHOW_KEYBOARD_INPUT ? View.VISIBLE : View.GONE);
		input.setSingleLine(mKEYBOARD_INPUT_SINGLE_LINE);
		if (!mKEYBOARD_FULLSCREEN) {
			// OR-ing keeps the options already set while asking the keyboard not to switch to its
			// full-screen extracted editor.
			input.setImeOptions(input.getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);
		}
		activity.addContentView(input, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
}
