/*
 * Holds profile values that the host app supplies for its user. The fields are package-private and
 * read directly by SdkUtils.hasUserDetailsChanged and UpdateUserInfoRequest. In the change check a
 * null field counts as unchanged, and an empty city, state or country falls back to the detected
 * location.
 */
package com.cyveria;

public class UserDetails {
    String userName, userEmail, profileImage, appUserId, city, state, country, referralCode, mobileNo;
    /**
     * Only true is ever posted, because the update request checks isExistingUser() before adding
     * the flag.
     */
    boolean existingUser;
    String pushRegId;

    public String getAppUserId() {
        return appUserId;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getPushRegId() {
        return pushRegId;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getState() {
        return state;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isExistingUser() {
        return existingUser;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setExistingUser(boolean existingUser) {
        this.existingUser = existingUser;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setPushRegId(String pushRegId) {
        this.pushRegId = pushRegId;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
