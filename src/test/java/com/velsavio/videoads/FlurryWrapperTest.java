/*
 * Registers only Flurry at priority 1 and checks its availability, then the exact order of signals
 * a display produces.
 */
package com.velsavio.videoads;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVideoAdsNative.class)
public class FlurryWrapperTest extends VideoAdsTestSupport {
	@Test
	public void availableAfterInitAndItsAdSignalsStartRewardAndClose() throws Exception {
		launchWithNoProviders();
		assertEquals("{'Flurry':true}", register("{" + MCVideoAdsTest.flurry(1) + "}"));
		assertTrue(MCVideoAds.getProvider(MCVideoAds.FLURRY_NAME).isAdAvailable());
		assertEquals(Arrays.asList("availability Flurry true"), nativeCalls());

		MCVideoAds.displayAd();
		// Unlike AdColony, Flurry sends closed first, and only then its availability goes false
		// and back to true.
		assertEquals(Arrays.asList("started", "reward Flurry", "closed", "availability Flurry false", "availability Flurry true"),
				nativeCalls());
	}
}
