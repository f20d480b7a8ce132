package com.velsavio.videoads;

import com.velsavio.dudeperfect.DudePerfectActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static com.velsavio.GameTestSupport.idle;
import static com.velsavio.GameTestSupport.launch;
import static com.velsavio.GameTestSupport.setStatic;

/**
 * Launches the game with no provider registered yet, as a fresh process has it.
 */
public abstract class VideoAdsTestSupport {
	protected DudePerfectActivity activity;

	protected void launchWithNoProviders() throws ReflectiveOperationException {
		setStatic(MCVideoAds.class, "_providers", new HashMap<String, ProviderWrapper>());
		activity = launch().get();
		nativeCalls();
	}

	/** Registers the providers, written with ' for ", and returns the results. */
	protected String register(String providers) throws Exception {
		String result = MCVideoAds.registerListOfAdProviders(providers.replace('\'', '"'));
		idle(activity);
		return result.replace('"', '\'');
	}

	protected List<String> nativeCalls() {
		idle(activity);
		List<String> calls = new ArrayList<String>(ShadowVideoAdsNative.calls);
		ShadowVideoAdsNative.calls.clear();
		return calls;
	}
}
