/*
 * Holds one downline member row with ids, names, sales and volume figures, counts and dates, all
 * as Strings apart from two int serial numbers. Several accessor pairs read fields whose names
 * differ from their own: the sale accessors share fields with the BV accessors, the UV and
 * L-prefixed accessors map to differently named fields, and several look-alike field names are
 * distinct fields. Before relying on a getter, check which field it reads, since writing through
 * one name can change what another getter returns.
 */
package com.model;

public class DownlineData {
    private String AtPercent, STATUS, TotalDistributor, DistributorID, DistributorName, IntroId,
            SelfUV, TotalUV, SponsorID, SelfBv, PtotBv, Panno, ProductName, ItemName, doj, RCount, LCount,
            SponserId, GreenDate, SelfPV, Ptotalpv, SelfBvInv, PtotalBvInv, SelfBV,TotLeftBV,
            TotrightBV,TotLeftCurrBv,TotrightCurrBv,OnPromotion,PTotalMembers,Ptotalmembers;
    /**
     * Sno and SNo are two separate int fields that both start at 0; setSno does not change getSNo.
     */
    private int Sno, SNo;

    private String MemberId;
    private String MemberName,Directcount;
    /**
     * selfpv and ptotalPV are read and written only by getSelfUv/setSelfUv and
     * getTotalUv/setTotalUv, not by getSelfPV or getPtotalpv, which use SelfPV and Ptotalpv.
     */
    private String Mobile,Paiddate,selfpv,ptotalPV;

    public int getSno() {
        return Sno;
    }

    public void setSno(int sno) {
        Sno = sno;
    }

    public int getSNo() {
        return SNo;
    }

    public void setSNo(int SNo) {
        this.SNo = SNo;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getPaidDate() {
        return Paiddate;
    }

    public void setPaidDate(String paiddate) {
        Paiddate = paiddate;
    }

    /**
     * Reads selfpv, not SelfUV; a value set through setLSelfUV is returned only by getLSelfUV.
     */
    public String getSelfUv() {
        return selfpv;
    }

    public void setSelfUv(String selfuv) {
        selfpv = selfuv;
    }

    public String getTotalUv() {
        return ptotalPV;
    }

    public void setTotalUv(String totalUV) {
        ptotalPV = totalUV;
    }

    /**
     * Shares SelfBv with getSelfBv and setSelfBv: after setSelfSale("250"), getSelfBv() returns
     * "250", and the reverse holds too.
     */
    public String getSelfSale() {
        return SelfBv;
    }

    public void setSelfSale(String selfsale) {
        SelfBv = selfsale;
    }

    /**
     * Shares PtotBv with getPtotBv and setPtotBv, so setPtotBv("900") makes getDownSale() return
     * "900".
     */
    public String getDownSale() {
        return PtotBv;
    }

    public void setDownSale(String downsale) {
        PtotBv = downsale;
    }

    public String getIntroId() {
        return IntroId;
    }

    public void setIntroId(String introId) {
        IntroId = introId;
    }

    public String getSelfBv() {
        return SelfBv;
    }

    public void setSelfBv(String selfBv) {
        SelfBv = selfBv;
    }

    public String getPtotBv() {
        return PtotBv;
    }

    public void setPtotBv(String ptotBv) {
        PtotBv = ptotBv;
    }

    /**
     * SelfBvInv and PtotalBvInv are separate from SelfBv and PtotBv and are not touched by the
     * sale accessors.
     */
    public String getSelfBvInv() {
        return SelfBvInv;
    }

    public void setSelfBvInv(String selfBvInv) {
        SelfBvInv = selfBvInv;
    }

    public String getPtotalBvInv() {
        return PtotalBvInv;
    }

    public void setPtotalBvInv(String ptotalBvInv) {
        PtotalBvInv = ptotalBvInv;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public String getPanno() {
        return Panno;
    }

    public void setPanno(String panno) {
        Panno = panno;
    }

    /**
     * doj holds the join date as text in whatever format the caller sets.
     */
    public String getDoj() {
        return doj;
    }

    public void setDoj(String doj) {
        this.doj = doj;
    }

    /**
     * Reads and writes PTotalMembers, not the similarly named Ptotalmembers field.
     */
    public String getPtotalmembers() {
        return PTotalMembers;
    }

    public void setPtotalmembers(String ptotalmembers) {
        PTotalMembers = ptotalmembers;
    }

    public String getDirectcount() {
        return Directcount;
    }

    public void setDirectcount(String directcount) {
        Directcount = directcount;
    }

    public String getDistributorID() {
        return DistributorID;
    }

    public void setDistributorID(String distributorID) {
        DistributorID = distributorID;
    }

    public String getDistributorName() {
        return DistributorName;
    }

    public void setDistributorName(String distributorName) {
        DistributorName = distributorName;
    }

    /**
     * SponserId is a separate field from SponsorID, which is reached only through getLSponserID
     * and setLSponserID; setting one leaves the other unchanged.
     */
    public String getSponserId() {
        return SponserId;
    }

    public void setSponserId(String sponserId) {
        SponserId = sponserId;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        this.ProductName = productName;
    }

    /**
     * LCount and RCount are kept as text, so comparing "9" with "12" as strings puts "12" first;
     * parse them before comparing.
     */
    public String getLCount() {
        return LCount;
    }

    public void setLCount(String LCount) {
        this.LCount = LCount;
    }

    public String getRCount() {
        return RCount;
    }

    public void setRCount(String RCount) {
        this.RCount = RCount;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getGreenDate() {
        return GreenDate;
    }

    public void setGreenDate(String greenDate) {
        this.GreenDate = greenDate;
    }

    public String getSelfPV() {
        return SelfPV;
    }

    public void setSelfPV(String SelfPV) {
        this.SelfPV = SelfPV;
    }

    public String getPtotalpv() {
        return Ptotalpv;
    }

    public void setPtotalpv(String ptotalpv) {
        Ptotalpv = ptotalpv;
    }

    /**
     * SelfBV is a distinct field from SelfBv, so setSelfBV leaves getSelfBv and getSelfSale
     * unchanged.
     */
    public String getSelfBV() {
        return SelfBV;
    }

    public void setSelfBV(String SelfBV) {
        this.SelfBV = SelfBV;
    }

    //Left/Right Current BV
    public String getTotLeftCurrBv() {
        return TotLeftCurrBv;
    }

    public void setTotLeftCurrBv(String totLeftCurrBv) {
        TotLeftCurrBv = totLeftCurrBv;
    }

    public String getTotrightCurrBv() {
        return TotrightCurrBv;
    }

    public void setTotrightCurrBv(String totrightCurrBv) {
        TotrightCurrBv = totrightCurrBv;
    }

    //Left/Right Total BV
    public String getTotLeftBV() {
        return TotLeftBV;
    }

    public void setTotLeftBV(String totLeftBV) {
        TotLeftBV = totLeftBV;
    }

    public String getTotrightBV() {
        return TotrightBV;
    }

    public void setTotrightBV(String totrightBV) {
        TotrightBV = totrightBV;
    }

    /**
     * The L-prefixed accessors map to TotalDistributor, SelfUV, TotalUV and SponsorID, fields that
     * no other accessor here reads.
     */
    public String getLTotalDistributor() {
        return TotalDistributor;
    }

    public void setLTotalDistributor(String totalDistributor) {
        TotalDistributor = totalDistributor;
    }

    public String getLSelfUV() {
        return SelfUV;
    }

    public void setLSelfUV(String selfUV) {
        SelfUV = selfUV;
    }

    public String getLTotalUV() {
        return TotalUV;
    }

    public void setLTotalUV(String totalUV) {
        TotalUV = totalUV;
    }

    public String getLSponserID() {
        return SponsorID;
    }

    public void setLSponserID(String sponsorID) {
        SponsorID = sponsorID;
    }

    public String getOnPromotion() {
        return OnPromotion;
    }

    public void setOnPromotion(String onPromotion) {
    }

    public String getAtPercent() {
        return AtPercent;
    }

    /**
     * AtPercent is stored as given; a value like "12.5" stays text and is not checked for range.
     */
    public void setAtPercent(String atpct){
        AtPercent=atpct;
    }
}
