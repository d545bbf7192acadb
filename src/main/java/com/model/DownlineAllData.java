/*
 * Holds one row of a downline listing with distributor, sponsor, sales, status and date values,
 * each kept as a String with a plain getter and setter. Nothing here parses or checks a value, and
 * an unset field reads null. Unlike the tree models in this package, it does not implement
 * Serializable.
 */
package com.model;

public class DownlineAllData {
    /**
     * sno is a String, so sorting rows by it compares text: "10" sorts before "9" unless the
     * caller parses with Integer.parseInt first.
     */
    private String sno,DistributorID,DistributorName,SponsorID,TotalSelf,TotalDown,CurrSelf,CurrDown,OnPromotion,Status,Mobile,PaidDate,SelfPv,TotalDistributors;

    public String getSelfPv() {
        return SelfPv;
    }

    public void setSelfPv(String selfPv) {
        SelfPv = selfPv;
    }

    public String getTotalDistributors() {
        return TotalDistributors;
    }

    public void setTotalDistributors(String totalDistributors) {
        TotalDistributors = totalDistributors;
    }

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getDistributorID() {
        return DistributorID;
    }

    public void setDistributorID(String distributorID) {
        DistributorID = distributorID;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getDistributorName() {
        return DistributorName;
    }

    public void setDistributorName(String distributorName) {
        DistributorName = distributorName;
    }

    public String getSponsorID() {
        return SponsorID;
    }

    public void setSponsorID(String sponsorID) {
        SponsorID = sponsorID;
    }

    /**
     * TotalSelf, TotalDown, CurrSelf and CurrDown are independent values; none is derived from
     * another, so totals must already be computed when they are set.
     */
    public String getTotalSelf() {
        return TotalSelf;
    }

    public void setTotalSelf(String totalSelf) {
        TotalSelf = totalSelf;
    }

    public String getTotalDown() {
        return TotalDown;
    }

    public void setTotalDown(String totalDown) {
        TotalDown = totalDown;
    }

    public String getCurrSelf() {
        return CurrSelf;
    }

    public void setCurrSelf(String currSelf) {
        CurrSelf = currSelf;
    }

    public String getCurrDown() {
        return CurrDown;
    }

    public void setCurrDown(String currDown) {
        CurrDown = currDown;
    }

    public String getOnPromotion() {
        return OnPromotion;
    }

    public void setOnPromotion(String onPromotion) {
        OnPromotion = onPromotion;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * PaidDate is text in whatever format the filler supplies; comparing two dates needs parsing
     * into a date type first.
     */
    public String getPaidDate() {
        return PaidDate;
    }

    public void setPaidDate(String paidDate) {
        PaidDate = paidDate;
    }
}
