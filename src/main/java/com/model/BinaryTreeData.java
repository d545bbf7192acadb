/*
 * Holds one member's figures for a binary tree display: the member's own, sponsor's and
 * distributor's ids and names, join date, product, status, and left-side and right-side counts and
 * BV/PV totals. Every field is a String and the accessors only store and return it, so no value is
 * parsed, checked or derived here, and an unset field reads as null. It implements Serializable
 * with no serialVersionUID, so the JVM computes one from the class structure; adding or changing
 * fields or methods changes that value, and earlier serialized instances then fail to deserialize
 * with InvalidClassException.
 */
package com.model;

import java.io.Serializable;

public class BinaryTreeData implements Serializable {
    /**
     * Counts and volumes are kept as text too, so comparing "9" and "10" as strings puts "10"
     * first; parse with Integer.parseInt or Double.parseDouble before comparing or adding.
     */
    private String    SelfBv,  LCount,RCount, PtotBv, TotLeftBV,
                        TotrightBV, Status, ProductName, DateOfJoin,BinaryName,BinaryId,SponserName,Sponserid,DitributorName,
                        DistributorId,MemberId,TotLeftPV,TotrightPV,TotalPV,TotalMembers,LGCount,RGCount,OnPromotion,
                        TotalGreenMembers,SelfBvInv,PtotalBvInv,SelfPV,TotrightRPV,TotLeftCurrBv,TotrightCurrBv;

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public String getDistributorId() {
        return DistributorId;
    }

    public void setDistributorId(String distributorId) {
        DistributorId = distributorId;
    }

    public void setTotalMembers(String totalMembers) {
    }



    public String getDitributorName() {
        return DitributorName;
    }

    public void setDitributorName(String ditributorName) {
        DitributorName = ditributorName;
    }

    public String getSponserid() {
        return Sponserid;
    }

    public void setSponserid(String sponserid) {
        Sponserid = sponserid;
    }

    public String getSponserName() {
        return SponserName;
    }

    public void setSponserName(String sponserName) {
        SponserName = sponserName;
    }

    public String getBinaryId() {
        return BinaryId;
    }

    public void setBinaryId(String binaryId) {
        BinaryId = binaryId;
    }






    public String getBinaryName() {
        return BinaryName;
    }

    public void setBinaryName(String binaryName) {
        BinaryName = binaryName;
    }

    public String getDateOfJoin() {
        return DateOfJoin;
    }

    public void setDateOfJoin(String dateOfJoin) {
        DateOfJoin = dateOfJoin;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }




    /**
     * LCount and RCount are separate from the LGCount and RGCount fields further down; setting one
     * pair leaves the other untouched.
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

    public String getTotLeftPV() {
        return TotLeftPV;
    }

    public void setTotLeftPV(String totLeftPV) {
        TotLeftPV = totLeftPV;
    }

    public String getTotrightPV() {
        return TotrightPV;
    }

    public void setTotrightPV(String totrightPV) {
        TotrightPV = totrightPV;
    }

    public String getTotalPV() {
        return TotalPV;
    }

    public void setTotalPV(String totalPV) {
        TotalPV = totalPV;
    }

    /**
     * SelfBv, SelfBvInv and SelfPV are three distinct fields, each with its own accessor pair.
     */
    public String getSelfBv() {
        return SelfBv;
    }

    public void setSelfBv(String selfBv) {
        this.SelfBv = selfBv;
    }

    /**
     * Left and right totals are stored independently, and nothing here keeps them consistent with
     * PtotBv or TotalPV; a sum such as "1500" plus "900" giving 2400 has to be computed by the
     * caller after parsing.
     */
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

    public String getPtotBv() {
        return PtotBv;
    }

    public void setPtotBv(String ptotBv) {
        PtotBv = ptotBv;
    }

    public String getLGCount() {
        return LGCount;
    }

    public void setLGCount(String LGCount) {
        this.LGCount = LGCount;
    }

    public String getRGCount() {
        return RGCount;
    }

    public void setRGCount(String RGCount) {
        this.RGCount = RGCount;
    }

    public String getOnPromotion() {
        return OnPromotion;
    }

    public void setOnPromotion(String onPromotion) {
        OnPromotion = onPromotion;
    }

    public String getTotalGreenMembers() {
        return TotalGreenMembers;
    }

    public void setTotalGreenMembers(String totalGreenMembers) {
        TotalGreenMembers = totalGreenMembers;
    }

    public String getSelfBvInv() {
        return SelfBvInv;
    }

    public void setSelfBvInv(String selfBvInv) {
        SelfBvInv = selfBvInv;
    }

    /**
     * PtotalBvInv is a separate field from PtotBv, so updating one through its setter does not
     * change what the other getter returns.
     */
    public String getPtotalBvInv() {
        return PtotalBvInv;
    }

    public void setPtotalBvInv(String ptotalBvInv) {
        PtotalBvInv = ptotalBvInv;
    }

    public String getTotalMembers() {
        return TotalMembers;
    }

    public String getSelfPV() {
        return SelfPV;
    }

    public void setSelfPV(String selfPV) {
        SelfPV = selfPV;
    }

    public String getTotrightRPV() {
        return TotrightRPV;
    }

    public void setTotrightRPV(String totrightRPV) {
        TotrightRPV = totrightRPV;
    }

    /**
     * The current left and right BV values sit beside TotLeftBV and TotrightBV as independent
     * strings and change only through these setters.
     */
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
}
