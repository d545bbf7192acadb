package com.cyveria;

import java.io.Serializable;

public class SocialAction implements Serializable {
    public String socialActionName;
    public String shareTitle;
    public String socialActionId, shareUrl, shareMessage, shareImageUrl;
    protected boolean enabled;
    /**
     * True when the campaign's "isActionConfirmedReqired" is "false", i.e. the share is recorded
     * without the user confirming it.
     */
    public boolean confirmationNotRequired;
    /**
     * findSocialAction selects by shareMsgType: 1 when asked for prepopulated messages, 2
     * otherwise.
     */
    public int displayOrder, shareMsgType;
}
