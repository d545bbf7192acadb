/*
 * Holds one club income line as four Strings (member, club share, share value and title), each
 * with a getter and setter. Share figures are text, so a caller computing with them must parse
 * first, e.g. Double.parseDouble("250.50").
 */
package com.model;

import java.io.Serializable;

public class ClubIncome implements Serializable {
    private String member, club_share, share_value,title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClub_share() {
        return club_share;
    }

    public void setClub_share(String club_share) {
        this.club_share = club_share;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public String getShare_value() {
        return share_value;
    }

    public void setShare_value(String share_value) {
        this.share_value = share_value;
    }


}
