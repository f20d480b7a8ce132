/*
 * Registers only AdColony at priority 1 and checks that it reports itself available, then records
 * the exact order of signals a display produces.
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
public class AdColonyWrapperTest extends VideoAdsTestSupport {
	@Test
	public void availableAfterInitAndItsAdSignalsStartRewardAndClose() throws Exception {
		launchWithNoProviders();
		assertEquals("{'AdColony':true}", register("{" + MCVideoAdsTest.adColony(1) + "}"));
		assertTrue(MCVideoAds.getProvider(MCVideoAds.AD_COLONY_NAME).isAdAvailable());
		assertEquals(Arrays.asList("availability AdColony true"), nativeCalls());

		MCVideoAds.displayAd();
		// Availability drops to false before the ad starts and returns to true before closed is
		// sent.
		assertEquals(Arrays.asList("availability AdColony false", "started", "reward AdColony", "availability AdColony true", "closed"),
				nativeCalls());
	}
}
