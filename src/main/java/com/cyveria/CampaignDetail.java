/*
 * Serializable record of one campaign as the SDK holds it: launch prompt, offer text and colors,
 * share URL, referral code and the social actions to offer. SdkUtils.findCampaignByType picks a
 * campaign by growthHackType, and findSocialAction searches campaignSocialActions; the
 * launch-schedule values daysAfterLaunch, forEveryNDays and noOfLaunches are kept as strings.
 */
package com.cyveria;

import java.io.Serializable;
import java.util.ArrayList;

public class CampaignDetail implements Serializable {
    public String campaignId;
    public Constants.GrowthHackType growthHackType;
    public boolean enableMini, enablePopUp, userWillChoose, isRewardExists;
    public String showCampaignFor, campaignName, launchBgColor, launchMessage, launchBtnTxt, launchMsgColor,
            launchBtnTxtColor, launchBtnBgColor, campaignBgColor, offerTitle, offerDescription,
            offerTitleColor, offerDescriptionColor, onRemindMeLater, remindBtnTxt, shareUrl, referralCode;
    public int launchIconId;
    public ArrayList<Items> topSocialActions, allSocialActions;
    public ArrayList<SocialAction> campaignSocialActions;

    public String customDomain, shortCode, campaignBgImgUrl, campaignImgUrl, lastModifiedDate, daysAfterLaunch, forEveryNDays, noOfLaunches,
            userCustomLink;
    public boolean showCustomLink, noSocialActionsFound, isCustomTemplate;
    public String noSocialActionsMessage;
}
