package com.velsavio.videoads;

public final class R {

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

	public static final class layout {
		public static final int activity_test_video_ads = 0x7f030001;
		public static final int unityads_button_audio_toggle = 0x7f030021;
		public static final int unityads_button_pause = 0x7f030022;
		public static final int unityads_view_video_paused = 0x7f030023;
		public static final int unityads_view_video_play = 0x7f030024;
		public static final int hyprmx___nooffers=0x7f030011;
		public static final int hyprmx___offerlist=0x7f030012;
		public static final int hyprmx___offerview=0x7f030013;
		public static final int hyprmx___requiredinfo=0x7f030014;
		public static final int hyprmx___splashscreen=0x7f030015;
		public static final int hyprmx___webtraffic=0x7f030016;
	}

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
		public static final int hyprmx___close_button=0x7f0c003c;
		public static final int hyprmx___content_wrapper=0x7f0c0039;
		public static final int hyprmx___info_background=0x7f0c0037;
		public static final int hyprmx___info_container=0x7f0c0031;
		public static final int hyprmx___loading_holder=0x7f0c0035;
		public static final int hyprmx___measure_view=0x7f0c0038;
		public static final int hyprmx___navbar=0x7f0c003d;
		public static final int hyprmx___next_finish_button=0x7f0c0040;
		public static final int hyprmx___opt_out=0x7f0c003b;
		public static final int hyprmx___pages_left=0x7f0c003e;
		public static final int hyprmx___primary_webview=0x7f0c0034;
		public static final int hyprmx___progress=0x7f0c002f;
		public static final int hyprmx___progressBar=0x7f0c0041;
		public static final int hyprmx___scroller=0x7f0c0030;
		public static final int hyprmx___splash_image=0x7f0c003a;
		public static final int hyprmx___time_left=0x7f0c003f;
		public static final int hyprmx___title=0x7f0c002e;
		public static final int hyprmx___title_background=0x7f0c0032;
		public static final int hyprmx___title_transition=0x7f0c0033;
		public static final int hyprmx___webView=0x7f0c0042;
		public static final int hyprmx___webViewWrapper=0x7f0c0043;
		public static final int hyprmx___web_view_splash_screen=0x7f0c0036;
		public static final int large=0x7f0c0001;
		public static final int small=0x7f0c0000;
	}

	public static final class drawable {
		public static final int close_webpage_big = 0x7f020001;
		public static final int close_webpage_small = 0x7f020002;
		public static final int unityads_background_button_pause = 0x7f0200d1;
		public static final int unityads_icon_play = 0x7f0200d2;
		public static final int unityads_icon_speaker_base = 0x7f0200d3;
		public static final int unityads_icon_speaker_triangle = 0x7f0200d4;
		public static final int unityads_icon_speaker_waves = 0x7f0200d5;
		public static final int close=0x7f020000;
		public static final int graybutton=0x7f020048;
		public static final int greenbutton=0x7f020049;
		public static final int hypr_progress_drawable=0x7f02004a;
		public static final int next_button=0x7f0200b5;
	}

	public static final class attr {
		public static final int buttonSize=0x7f010004;
	}

	public static final class styleable {
		public static final int[] HyprMXButton = {
			0x7f010004
		};
		public static final int HyprMXButton_buttonSize = 0;
	}
}
