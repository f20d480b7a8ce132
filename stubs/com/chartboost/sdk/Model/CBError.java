// Stand-in for the Chartboost SDK's errors (an ad service, not rebuilt; see Chartboost).
package com.chartboost.sdk.Model;

public class CBError {
	public enum CBImpressionError {
		NO_HOST_ACTIVITY
	}

	public enum CBClickError {
	}
}
