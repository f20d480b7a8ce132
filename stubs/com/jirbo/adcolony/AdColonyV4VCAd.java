// Stand-in for the AdColony SDK's rewarded video ad (an ad service, not rebuilt; see AdColony).
package com.jirbo.adcolony;

public class AdColonyV4VCAd {
	private final String zoneId;
	private AdColonyAdListener listener = null;
	private boolean shown = false;

	public AdColonyV4VCAd(String zoneId) {
		this.zoneId = zoneId;
	}

	public AdColonyV4VCAd withListener(AdColonyAdListener adListener) {
		listener = adListener;
		return this;
	}

	public boolean isReady() {
		return AdColony.isReady(zoneId);
	}

	public boolean shown() {
		return shown;
	}

	public void show() {
		shown = AdColony.play(this, zoneId, listener);
		if (listener != null) {
			listener.onAdColonyAdAttemptFinished(this);
		}
	}
}
