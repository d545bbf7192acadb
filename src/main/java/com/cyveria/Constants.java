/*
 * Shared constants for the SDK: time spans in milliseconds, the share targets with the package
 * names used to match installed apps, the campaign kinds, and the server endpoint paths. Enum
 * constant names matter as text, because ShareTarget names are compared with social action names
 * and GrowthHackType names with campaign JSON. Renaming a constant therefore changes what matches.
 */
package com.cyveria;

public class Constants {

    /**
     * MS_PER_HALF_HOUR is 1000 * 60 * 30 = 1800000.
     */
    static long MS_PER_DAY = 86400000L, // 1000 * 60 * 60 * 24
            MS_PER_HALF_HOUR = 1800000L;

    enum ShareTarget {
        CustomLink("CustomLink"),
        Facebook("com.facebook.katana"),
        Twitter("com.twitter.android"),
        WhatsApp("com.whatsapp"),
        Messaging("com.android.mms"),
        Mail("com.android.email"),
        Instagram("com.instagram.android"),
        WeChat("com.tencent.mm"),
        GooglePlus("com.google.android.apps.plus"),
        GMail("com.google.android.gm"),
        Pinterest("com.pinterest"),
        HangOuts("com.google.android.talk"),
        Messenger("com.facebook.orca"),
        Line("jp.naver.line.android"),
        AppInvite("com.facebook.invite"),
        InviteContacts("com.android.contacts");

        String packageName;

        ShareTarget(String packageName) {
            this.packageName = packageName;
        }

        /**
         * Matches the enum constant name ignoring case, so "whatsapp" gives WhatsApp. Returns null
         * when nothing matches, and a null argument throws.
         */
        static ShareTarget fromName( String param ) {
            for (ShareTarget target : values( )) {
                if (param.equalsIgnoreCase(target.name( )))
                    return target;
            }
            return null;
        }

        /**
         * Same lookup against the package name instead, so "com.whatsapp" gives WhatsApp. Returns
         * null on no match.
         */
        static ShareTarget fromPackageName( String param ) {
            for (ShareTarget target : values( )) {
                if (param.equalsIgnoreCase(target.packageName))
                    return target;
            }
            return null;
        }
    }

    public enum GrowthHackType {
        Word_of_Mouth,
        Loyalty_Program,
        Product_Sharing
    }

    enum ApiEndpoint {
        RI("/RI"),
        CheckForAttribution("/checkforattribution"),
        Register("/register"),
        SetClickId("/setclickid"),
        SaveConversionEvent("/saveconversionevent"),
        GetCampaign("/getcampaign"),
        GetCampaignTerms("/campaignterms"),
        SetReferrerCode("/setreferrercode"),
        UpdateAppUserInfo("/updateappuserinfo"),
        DebugRegister("/debugregister"),
        RecordAppUserStats("/recordappuserstats"),
        RecordSocialActions("/recordsocialactions"),
        RecordImpressionsClicks("/recordimpressionsclicks"),
        CustomizeReferralCode("/customizereferralcode"),
        GetUserBalance("/getuserbalance"),
        GetUserCoupons("/getusercoupons"),
        GetCouponPools("/getcouponpools"),
        RedeemFromPool("/redeemrewards"),
        UpdateUserLocationInfo("/updateuserlocationinfo"),
        RequestGetFriends("/getfriendslist"),
        RecordProductShares("/recordproductshares"),
        RecordProductAttribution("/recordproductattribution");

        /**
         * Each path starts with a slash, to follow a server base URL that is kept without a
         * trailing slash.
         */
        String path = "";

        ApiEndpoint( String path ) {
            this.path = path;
        }
    }
}
