// Stand-in for the AdColony SDK's ad listener (an ad service, not rebuilt; see AdColony).
package com.jirbo.adcolony;

public interface AdColonyAdListener {
	void onAdColonyAdStarted(AdColonyV4VCAd ad);

	void onAdColonyAdAttemptFinished(AdColonyV4VCAd ad);
}
