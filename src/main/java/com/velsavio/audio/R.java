package com.velsavio.audio;

public final class R {
	public static final class drawable {
		public static final int close_webpage_big = 2130837505;
		public static final int close_webpage_small = 2130837506;
	}
	public static final class id {
		public static final int close_webpage_clickable = 2131558400;
		public static final int webview_with_webpage = 2131558411;
	}
}
