/*
 * Tests FyberWrapper through MCVideoAds. Each test registers a Fyber config built from an appId, a
 * uid and a fetchingMode, then checks availability, offer display and reward. An offer is shown as
 * an activity started for a result. watchOffer finds that request on the activity's shadow and
 * feeds back RESULT_OK, which plays the part of a finished offer.
 */
package com.velsavio.videoads;

import android.app.Activity;

import com.velsavio.videoads.providers.FyberWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static com.velsavio.GameTestSupport.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVideoAdsNative.class)
public class FyberWrapperTest extends VideoAdsTestSupport {
	private ProviderWrapper fyber;

	private static String fyber(String appId, String userId, int fetchingMode) {
		// The config uses the single-quoted JSON style that register takes and returns.
		// credentials and priority are fixed, so tests vary only appId, uid and mode.
		return "{'Fyber':{'enabled':true,'appId':'" + appId + "','uid':'" + userId + "','credentials':'secret','priority':1,'fetchingMode':" + fetchingMode + "}}";
	}

	@Before
	public void setUp() throws Exception {
		launchWithNoProviders();
	}

	private void registerFyber(String appId, String userId, int fetchingMode) throws Exception {
		assertEquals("{'Fyber':true}", register(fyber(appId, userId, fetchingMode)));
		fyber = MCVideoAds.getProvider(MCVideoAds.FYBER_NAME);
	}

	/** Displays the offer, and returns the offer activity's result under FyberWrapper.REQUEST_CODE. */
	private ShadowActivity.IntentForResult watchOffer() {
		MCVideoAds.displayAd();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		// The started activity must use FyberWrapper.REQUEST_CODE, or its result would not be
		// routed back to Fyber.
		assertEquals(FyberWrapper.REQUEST_CODE, started.requestCode);
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
		return started;
	}

	@Test
	public void checkRequestsOffersAndDisplayedOfferRewardsOnItsResult() throws Exception {
		registerFyber("app1", "user1", 2);
		// The first check returns false because no offer is fetched yet; it starts a request, so
		// the second check finds one.
		assertFalse(fyber.isAdAvailable());
		assertTrue(fyber.isAdAvailable());
		nativeCalls();

		watchOffer();
		// A finished offer gives started, then the reward, then fetches again, which reports
		// availability true. No closed signal is sent.
		assertEquals(Arrays.asList("started", "reward Fyber", "availability Fyber true"), nativeCalls());
	}

	@Test
	public void abortedOfferIsNotRewardedButFetchesAgain() throws Exception {
		registerFyber("app1", "user1", 2);
		fyber.isAdAvailable();
		nativeCalls();
		MCVideoAds.displayAd();
		// A cancelled result does not reward, but availability is still refreshed.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals(Arrays.asList("started", "availability Fyber true"), nativeCalls());
	}

	@Test
	public void providerThatFailedToStartHasNoAd() throws Exception {
		// An empty appId keeps Fyber from starting, although registration itself still answers
		// true.
		registerFyber("", "user1", 2);
		assertFalse(fyber.isAdAvailable());
	}

	@Test
	public void customParametersGoOutAsPubKeys() throws Exception {
		registerFyber("app1", "user1", 2);
		String[] parameters = {"level5", "gold"};
		// Parameters behave like the plain check: false first, then true once an offer is fetched.
		assertFalse(fyber.isAdAvailableWithParameters(parameters));
		assertTrue(fyber.isAdAvailableWithParameters(parameters));

		MCVideoAds.displayAdWithParameters(parameters);
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		// The parameters are passed in order as the extras pub0, pub1 and so on.
		assertEquals("level5", started.intent.getStringExtra("pub0"));
		assertEquals("gold", started.intent.getStringExtra("pub1"));
	}

	@Test
	public void fetchingModeBitsFetchAtStartupAndAfterWatching() throws Exception {
		// Mode 1 fetches at startup, so an offer is there at once. Because bit 2 is off, none is
		// fetched after watching.
		registerFyber("app1", "user1", 1);
		assertTrue(fyber.isAdAvailable());
		watchOffer();
		assertFalse(fyber.isAdAvailable());

		// Mode 2 fetches after watching, so an offer is available again once one has been shown.
		registerFyber("app1", "user1", 2);
		watchOffer();
		assertTrue(fyber.isAdAvailable());
	}

	@Test
	public void reconfigureKeepsTheAppIdAndRefusesAnEmptyUser() throws Exception {
		registerFyber("app1", "user1", 2);
		registerFyber("app2", "user2", 2);
		fyber.isAdAvailable();
		watchOffer();
		// The second registration changed the user but not the app: the display log shows app1
		// with user2.
		assertTrue(logged(FyberWrapper.LOG_TAG, "Fyber display Ad - appId: app1 uid: user2"));

		// An empty uid makes registration answer false.
		assertEquals("{'Fyber':false}", register(fyber("app1", "", 2)));
	}
}
