package com.velsavio.videoads;

public final class R {

	/**RES:string*/
	public static final class string {
		public static final int app_name = 0x7f0500de;
		public static final int buffering_text = 0x7f0500df;
		public static final int default_video_length_text = 0x7f0500e5;
		public static final int hello_world = 0x7f0500e7;
		public static final int lib_name = 0x7f0500e8;
		public static final int mute_character = 0x7f0500ea;
		public static final int skip_video_prefix = 0x7f0500eb;
		public static final int skip_video_suffix = 0x7f0500ec;
		public static final int skip_video_text = 0x7f0500ed;
		public static final int tap_to_continue = 0x7f0500ee;
		public static final int title_activity_test_video_ads = 0x7f0500f0;
		public static final int video_end_prefix = 0x7f0500f1;
		public static final int video_end_suffix = 0x7f0500f2;
	}

	/**RES:layout*/
	public static final class layout {
		public static final int activity_test_video_ads = 0x7f030001;
		public static final int unityads_button_audio_toggle = 0x7f030021;
		public static final int unityads_button_pause = 0x7f030022;
		public static final int unityads_view_video_paused = 0x7f030023;
		public static final int unityads_view_video_play = 0x7f030024;
	}

	/**RES:id*/
	public static final class id {
		public static final int close_webpage_clickable = 0x7f0d0000;
		public static final int mainTextView = 0x7f0d0023;
		public static final int unityAdsAudioToggleView = 0x7f0d005c;
		public static final int unityAdsMuteButtonSpeakerWaves = 0x7f0d0052;
		public static final int unityAdsMuteButtonSpeakerX = 0x7f0d0053;
		public static final int unityAdsPauseButton = 0x7f0d0054;
		public static final int unityAdsVideoBufferingText = 0x7f0d0057;
		public static final int unityAdsVideoCountDown = 0x7f0d0058;
		public static final int unityAdsVideoSkipText = 0x7f0d0056;
		public static final int unityAdsVideoTimeLeftPrefix = 0x7f0d0059;
		public static final int unityAdsVideoTimeLeftSuffix = 0x7f0d005b;
		public static final int unityAdsVideoTimeLeftText = 0x7f0d005a;
		public static final int unityAdsVideoView = 0x7f0d0055;
		public static final int webview_with_webpage = 0x7f0d000b;
	}

	/**RES:drawable*/
	public static final class drawable {
		public static final int close_webpage_big = 0x7f020001;
		public static final int close_webpage_small = 0x7f020002;
		public static final int unityads_background_button_pause = 0x7f0200d1;
		public static final int unityads_icon_play = 0x7f0200d2;
		public static final int unityads_icon_speaker_base = 0x7f0200d3;
		public static final int unityads_icon_speaker_triangle = 0x7f0200d4;
		public static final int unityads_icon_speaker_waves = 0x7f0200d5;
	}
}
