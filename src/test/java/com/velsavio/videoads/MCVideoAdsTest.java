/*
 * Tests MCVideoAds provider handling across all five provider names. Registration replies with one
 * flag per provider in the request. An existing wrapper is reused and reconfigured, and providers
 * left out of a later registration lose their ads. Display picks the enabled provider with the
 * lowest priority number. The adColony and flurry config builders here are also used by the
 * single-provider wrapper tests.
 */
package com.velsavio.videoads;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVideoAdsNative.class)
public class MCVideoAdsTest extends VideoAdsTestSupport {
	static final String FYBER = "'Fyber':{'enabled':true,'appId':'app1','uid':'user1','credentials':'secret','priority':3}";
	/**
	 * Same as FYBER but with no uid, which makes Fyber register as false.
	 */
	static final String NO_UID_FYBER = "'Fyber':{'enabled':true,'appId':'app1','credentials':'secret','priority':3}";

	static String adColony(int priority) {
		return "'AdColony':{'enabled':true,'appId':'app2','uid':'user1','priority':" + priority + ",'zoneId':'vz1'}";
	}

	static String flurry(int priority) {
		return "'Flurry':{'enabled':true,'appId':'key3','uid':'user1','priority':" + priority + ",'zoneId':'space','testAds':true}";
	}

	@Before
	public void setUp() throws ReflectiveOperationException {
		launchWithNoProviders();
	}

	@Test
	public void registrationRegistersKnownProvidersReconfiguresAndDisablesTheRest() throws Exception {
		// The reply lists only the providers in this request, in request order.
		assertEquals("{'Fyber':false,'Flurry':true}", register("{" + NO_UID_FYBER + "," + flurry(2) + "}"));
		ProviderWrapper flurry = MCVideoAds.getProvider(MCVideoAds.FLURRY_NAME);

		// Vungle and Tapjoy are named in the request but answer false.
		assertEquals("{'Fyber':true,'AdColony':true,'Flurry':true,'Vungle':false,'Tapjoy':false}",
				register("{" + FYBER + "," + adColony(1) + "," + flurry(5) + ",'Vungle':{'enabled':true,'appId':'a','uid':'u','priority':4},"
						+ "'Tapjoy':{'enabled':true,'appId':'a','uid':'u','priority':6}}"));
		// Flurry is registered again with priority 5: the wrapper object is the same and getOrder
		// now gives 5.
		assertSame(flurry, MCVideoAds.getProvider(MCVideoAds.FLURRY_NAME));
		assertEquals(5, flurry.getOrder());
		assertTrue(MCVideoAds.getProvider(MCVideoAds.AD_COLONY_NAME).isAdAvailable());

		// A request naming only Flurry disables the rest, so AdColony and Fyber report no ad
		// afterwards.
		assertEquals("{'Flurry':true}", register("{" + flurry(5) + "}"));
		assertFalse(MCVideoAds.getProvider(MCVideoAds.AD_COLONY_NAME).isAdAvailable());
		assertFalse(MCVideoAds.getProvider(MCVideoAds.FYBER_NAME).isAdAvailable());
		assertTrue(flurry.isAdAvailable());
	}

	@Test
	public void displayAsksTheLowestPriorityFirst() throws Exception {
		// Flurry at 2 beats AdColony at 5, since the lower number is asked first.
		register("{" + adColony(5) + "," + flurry(2) + "}");
		nativeCalls();
		MCVideoAds.displayAd();
		List<String> calls = nativeCalls();
		assertTrue(calls.contains("reward Flurry"));
		assertFalse(calls.contains("reward AdColony"));

		// After the priorities swap, AdColony at 1 is chosen, and the version with parameters
		// picks the same way.
		register("{" + adColony(1) + "," + flurry(2) + "}");
		nativeCalls();
		MCVideoAds.displayAdWithParameters(new String[] {"level5"});
		calls = nativeCalls();
		assertTrue(calls.contains("reward AdColony"));
		assertFalse(calls.contains("reward Flurry"));
	}

	@Test
	public void disabledProvidersAreSkipped() throws Exception {
		register("{" + adColony(1) + "," + flurry(2) + "}");
		// Leaving AdColony out disables it, yet Flurry still keeps MCVideoAds available.
		register("{" + flurry(2) + "}");
		assertTrue(MCVideoAds.isAdAvailable());
		nativeCalls();

		MCVideoAds.displayAd();
		assertTrue(nativeCalls().contains("reward Flurry"));

		// With Flurry's enabled set to false there is no enabled provider, so both checks return
		// false.
		register("{'Flurry':{'enabled':false,'appId':'key3','uid':'user1','priority':2,'zoneId':'space'}}");
		assertFalse(MCVideoAds.isAdAvailable());
		assertFalse(MCVideoAds.isAdAvailableWithParameters(new String[] {"level5"}));
	}
}
