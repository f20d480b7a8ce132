/*
 * Builds one ad provider's settings from its JSON object, logging each value as it is read. The
 * keys enabled, appId, uid and priority are required: their getters throw JSONException when a key
 * is missing or has the wrong type, so the constructor fails. The other keys are optional and
 * leave the field defaults in place when absent.
 */
package com.velsavio.videoads;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ProviderConfig {
    static public final String ENABLED_KEY = "enabled";
    static public final String APP_ID_KEY = "appId";
    static public final String USER_ID_KEY = "uid";
    static public final String CREDENTIALS_KEY = "credentials";
    static public final String PRIORITY_KEY = "priority";
    static public final String AD_ID_KEY = "zoneId";
    static public final String FECHING_MODE_KEY = "fetchingMode";
    static public final String TEST_ADS_KEY = "testAds";
    static public final String VERSION_KEY = "version";

    /**
     * Candidate values for fetchingMode; the constructor stores whatever integer the JSON holds
     * and does not check it against these.
     */
    static public final int FETCH_NEVER = 0;
    static public final int FETCH_AT_STARTUP = 1;
    static public final int FETCH_AFTER_WATCHING = 2;


    /**
     * With no zoneId key this stays an empty string, not null.
     */
    public String zoneId = "";
    public Boolean enabled;
    public Boolean isTest = false;
    public String appId;
    public String userId;
    public String provider;
    /**
     * Unlike zoneId, credentials and fetchingMode stay null when their keys are absent, so readers
     * must check for null.
     */
    public String credentials = null;
    public Integer order;
    public Integer fetchingMode = null;

    public ProviderConfig(String providerName, JSONObject jsonConfig) throws JSONException {
        provider = providerName;

        enabled = jsonConfig.getBoolean(ENABLED_KEY);
        Log.i(MCVideoAds.LOG_TAG, "is enabled: " + enabled);

        appId = jsonConfig.getString(APP_ID_KEY);
        Log.i(MCVideoAds.LOG_TAG, "appId: " + appId);

        userId = jsonConfig.getString(USER_ID_KEY);
        Log.i(MCVideoAds.LOG_TAG, "userId: " + userId);

        order = jsonConfig.getInt(PRIORITY_KEY);
        Log.i(MCVideoAds.LOG_TAG, "order: " + order);

        if (jsonConfig.has(AD_ID_KEY)) {
            zoneId = jsonConfig.getString(AD_ID_KEY);
            Log.i(MCVideoAds.LOG_TAG, "zoneId: " + zoneId);
        }

        if (jsonConfig.has(TEST_ADS_KEY)) {
            isTest = jsonConfig.getBoolean(TEST_ADS_KEY);
            Log.i(MCVideoAds.LOG_TAG, "isTest: " + isTest);
        }

        if (jsonConfig.has(CREDENTIALS_KEY)) {
            credentials = jsonConfig.getString(CREDENTIALS_KEY);
            // Only the presence of credentials is logged, never their value.
            Log.i(MCVideoAds.LOG_TAG, "credentials: provided");
        }

        if (jsonConfig.has(FECHING_MODE_KEY)) {
            fetchingMode = jsonConfig.getInt(FECHING_MODE_KEY);
            Log.i(MCVideoAds.LOG_TAG, "fetchingMode: " + fetchingMode);
        }
    }
}
