package com.model;

/**
 * One member of a round's income detail. Field names are the roundprofitdetail reply's JSON keys.
 */
public class Round_Detail {
    private String Sno, MemberId, MemberName, LevelI;

    public String getSno() {
        return Sno;
    }

    public String getMemberId() {
        return MemberId;
    }

    public String getMemberName() {
        return MemberName;
    }

    public String getLevelI() {
        return LevelI;
    }
}
