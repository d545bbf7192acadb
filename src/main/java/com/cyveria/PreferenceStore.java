/*
 * Stores the SDK's user and campaign state as key/value pairs through one shared instance. Setters
 * write through a single editor, and getters read straight from the preferences with defaults of
 * null, 0 or false when a key is absent. Per-app entries use a fixed prefix plus the package name
 * as the key, so each app's campaign and popup data stay apart.
 */
package com.cyveria;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the single preference file "cyveria_user_details". Every setter applies its change at
 * once.
 */
final class PreferenceStore
{
	Context context;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;

	private static PreferenceStore instance;

	private PreferenceStore(Context context)
	{
		this.context = context;
		prefs = context.getSharedPreferences("cyveria_user_details", Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	/**
	 * The first caller's context builds the instance, and contexts passed later are ignored.
	 */
	protected static PreferenceStore getInstance(Context context)
	{
		if (instance == null)
			instance = new PreferenceStore(context);
		return instance;
	}

	final void setInt(String key, int value)
	{
		editor.putInt(key, value);
		// apply updates the in-memory values at once and writes to disk in the background.
		editor.apply();
	}

	final void setString(String key, String value)
	{
		// The literal text "null", in any case, is dropped and the old value kept, so "NULL"
		// leaves the key as it was. A real null passed to putString removes the key.
		if (value != null && value.equalsIgnoreCase("null"))
			return;
		editor.putString(key, value);
		editor.apply();
	}

	final void setLong(String key, long value)
	{
		editor.putLong(key, value);
		editor.apply();
	}

	final void setBoolean(String key, boolean value)
	{
		editor.putBoolean(key, value);
		editor.apply();
	}

	private void remove(String key)
	{
		editor.remove(key);
		editor.apply();
	}

	protected final void setCampaign(String packageName, String campaigns)
	{
		// For package "com.example.game" the key is "app_campaign_com.example.game".
		setString("app_campaign_" + packageName, campaigns);
	}

	protected final String getCampaign(String packageName)
	{
		return prefs.getString("app_campaign_" + packageName, null);
	}

	protected final void clearCampaign(String packageName)
	{
		remove("app_campaign_" + packageName);
	}

	/**
	 * The three clear methods below use the same prefix-plus-package key scheme as the campaign
	 * entries.
	 */
	protected final void clearShouldRefreshImages(String packageName)
	{
		remove("should_refresh_images_" + packageName);
	}

	protected final void clearPopupLastShownDate(String packageName)
	{
		remove("popup_last_shown_date_" + packageName);
	}

	protected final void clearPopupShownCount(String packageName)
	{
		remove("popup_shown_count_" + packageName);
	}

	/**
	 * Yields 0 for a package whose count was never stored.
	 */
	protected final int getPopupShownCount(String packageName)
	{
		return prefs.getInt("popup_shown_count_" + packageName, 0);
	}

	protected final String getPopupLastShownDate(String packageName)
	{
		return prefs.getString("popup_last_shown_date_" + packageName, null);
	}

	protected final String getUserEmail()
	{
		return prefs.getString("user_email", null);
	}

	protected final String getRewardType()
	{
		return prefs.getString("reward_type", null);
	}

	protected final String getAttributionSetting()
	{
		return prefs.getString("attribution_setting", null);
	}

	protected final String getRemindLaterCampaigns()
	{
		return prefs.getString("remind_later_campaigns", null);
	}

	/**
	 * JSON array text that RequestQueue.loadSavedRequests reads. Only its first 25 entries are
	 * loaded.
	 */
	protected final String getFailedRequests()
	{
		return prefs.getString("failed_requests", null);
	}

	protected final String getCustomUrl()
	{
		return prefs.getString("custom_url", null);
	}

	protected final String getXVersionKey()
	{
		return prefs.getString("x_version_key", null);
	}

	protected final String getReferrerKey()
	{
		return prefs.getString("referrer_key", null);
	}

	protected final String getCampaignsList()
	{
		return prefs.getString("campaigns_list", null);
	}

	protected final String getReferrerRefCode()
	{
		return prefs.getString("referrer_ref_code", null);
	}

	protected final String getUserKey()
    {
        return prefs.getString("user_key", null);
    }

	protected final String getAppUserInfo()
    {
        return prefs.getString("app_user_info", null);
    }

    protected final boolean isExistingUser()
    {
        return prefs.getBoolean("is_existing_user", false);
    }

    protected final String getFirstLaunchDate()
    {
        return prefs.getString("first_launch_date", null);
    }

    /**
     * True while a campaign list is stored; parseCampaigns reads that list.
     */
    protected final boolean hasCampaigns()
    {
        // Tests only for presence, so a stored empty string still counts as having campaigns.
        return getCampaignsList() != null;
    }

    protected final boolean isCampaignReady()
    {
        return prefs.getBoolean("is_campaign_ready", false);
    }

    protected final int getLaunchCount()
    {
        return prefs.getInt("launch_count", 0);
    }

    protected final boolean isAttributionConfirmed()
    {
        return prefs.getBoolean("is_attribution_confirmed", false);
    }

    protected final boolean isReferredUser()
    {
        return prefs.getBoolean("is_referred_user", false);
    }

    protected final boolean isWhiteLabel()
    {
        return prefs.getBoolean("is_white_label", false);
    }
}
