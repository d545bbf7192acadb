/*
 * Carries one member's detail record as text: ids and names, left and right references, counts,
 * and PV, RPV, BV and top-up totals. Every value is a private String read and written through
 * accessors with no parsing or checks, so numbers and dates stay in whatever text form the caller
 * supplies. Several accessor pairs near the end are aliases that share a field with an earlier
 * pair, so a write through either name is visible through both.
 */
package com.model;

import java.io.Serializable;

/**
 * Serializable holds for the whole object because every field is a String, which is itself
 * serializable.
 */
public class UserOtherDetail implements Serializable {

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

    public String getLeftmsrno() {
        return Leftmsrno;
    }

    public void setLeftmsrno(String leftmsrno) {
        Leftmsrno = leftmsrno;
    }

    public String getRightmsrno() {
        return Rightmsrno;
    }

    public void setRightmsrno(String rightmsrno) {
        Rightmsrno = rightmsrno;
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

    /**
     * LCount is also read and written by getLeftCount and setLeftCount further down; RCount has no
     * such alias.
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

    /**
     * TotLeftPV is shared with getLeftUV and setLeftUV, so for example setLeftUV("40") makes this
     * getter return "40" as well.
     */
    public String getTotLeftPV() {
        return TotLeftPV;
    }

    public void setTotLeftPV(String totLeftPV) {
        TotLeftPV = totLeftPV;
    }

    /**
     * TotrightPV is likewise shared with getRightUV and setRightUV.
     */
    public String getTotrightPV() {
        return TotrightPV;
    }

    public void setTotrightPV(String totrightPV) {
        TotrightPV = totrightPV;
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

    public String getPaidDate() {
        return PaidDate;
    }

    public void setPaidDate(String paidDate) {
        PaidDate = paidDate;
    }

    public String getSelfPV() {
        return SelfPV;
    }

    public void setSelfPV(String selfPV) {
        SelfPV = selfPV;
    }

    public String getTotalPV() {
        return TotalPV;
    }

    public void setTotalPV(String totalPV) {
        TotalPV = totalPV;
    }

    public String getSelfRPV() {
        return SelfRPV;
    }

    public void setSelfRPV(String selfRPV) {
        SelfRPV = selfRPV;
    }

    public String getTotalRPV() {
        return TotalRPV;
    }

    public void setTotalRPV(String totalRPV) {
        TotalRPV = totalRPV;
    }

    public String getTotLeftRPV() {
        return TotLeftRPV;
    }

    public void setTotLeftRPV(String totLeftRPV) {
        TotLeftRPV = totLeftRPV;
    }

    public String getTotrightRPV() {
        return TotrightRPV;
    }

    public void setTotrightRPV(String totrightRPV) {
        TotrightRPV = totrightRPV;
    }

    public String getSelfBv() {
        return SelfBv;
    }

    public void setSelfBv(String selfBv) {
        SelfBv = selfBv;
    }

    /**
     * PtotBv is a separate field from PtotalBvInv, which has its own getPtotalBvInv and
     * setPtotalBvInv pair; writing one leaves the other unchanged.
     */
    public String getPtotBv() {
        return PtotBv;
    }

    public void setPtotBv(String ptotBv) {
        PtotBv = ptotBv;
    }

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
     * TotalGreenMembers is also reached through getActiveDist and setActiveDist, so both pairs
     * report the same value.
     */
    public String getTotalGreenMembers() {
        return TotalGreenMembers;
    }

    public void setTotalGreenMembers(String totalGreenMembers) {
        TotalGreenMembers = totalGreenMembers;
    }

    public String getTotalRedMembers() {
        return TotalRedMembers;
    }

    public void setTotalRedMembers(String totalRedMembers) {
        TotalRedMembers = totalRedMembers;
    }

    public String getTotalMembers() {
        return TotalMembers;
    }

    public void setTotalMembers(String totalMembers) {
        TotalMembers = totalMembers;
    }

    public String getSelfTopUp() {
        return SelfTopUp;
    }

    public void setSelfTopUp(String selfTopUp) {
        SelfTopUp = selfTopUp;
    }

    public String getTotDirectTopUp() {
        return TotDirectTopUp;
    }

    public void setTotDirectTopUp(String totDirectTopUp) {
        TotDirectTopUp = totDirectTopUp;
    }

    public String getTotalTopup() {
        return TotalTopup;
    }

    public void setTotalTopup(String totalTopup) {
        TotalTopup = totalTopup;
    }


    /**
     * The LGreenDist name has no field of its own; the value is kept in LGCount, which no other
     * accessor touches.
     */
    public String getLGreenDist() {
        return LGCount;
    }

    public void setLGreenDist(String LGreenDist) {
        this.LGCount = LGreenDist;
    }

    /**
     * Same pattern for the right side: the value lives in RGCount.
     */
    public String getRGreenDist() {
        return RGCount;
    }

    public void setRGreenDist(String RGreenDist) {
        this.RGCount = RGreenDist;
    }

    /**
     * Alias for the TotLeftPV field, not a separate value; getTotLeftPV and getLeftUV return the
     * same string.
     */
    public String getLeftUV() {
        return TotLeftPV;
    }

    /**
     * Overwrites TotLeftPV, so a value set earlier through setTotLeftPV is replaced; the last
     * write through either name is what both getters return.
     */
    public void setLeftUV(String leftUV) {
        this.TotLeftPV = leftUV;
    }

    /**
     * Alias for TotrightPV, paired with getTotrightPV.
     */
    public String getRightUV() {
        return TotrightPV;
    }

    /**
     * Overwrites TotrightPV; the last write through setRightUV or setTotrightPV is what both
     * getters return.
     */
    public void setRightUV(String rightUV) {
        this.TotrightPV = rightUV;
    }

    /**
     * Returns TotalGreenMembers, the same value getTotalGreenMembers gives.
     */
    public String getActiveDist() {
        return TotalGreenMembers;
    }

    /**
     * Stores its value into TotalGreenMembers. It has the same effect as setTotalGreenMembers.
     */
    public void setActiveDist(String activeDist) {
        this.TotalGreenMembers = activeDist;
    }

    /**
     * Reads SelfBvInv, a field reached only through this pair; it is distinct from SelfBv, which
     * getSelfBv and setSelfBv manage.
     */
    public String getSelfSale() {
        return SelfBvInv;
    }

    public void setSelfSale(String selfSale) {
        SelfBvInv = selfSale;
    }

    /**
     * Reads LCount, the same field as getLCount; for example after setLCount("3"), getLeftCount
     * returns "3".
     */
    public String getLeftCount() {
        return LCount;
    }

    public void setLeftCount(String leftCount) {
        LCount = leftCount;
    }





    /**
     * Reads PtotalBvInv, kept apart from PtotBv.
     */
    public String getPtotalBvInv() {
        return PtotalBvInv;
    }

    public void setPtotalBvInv(String ptotalBvInv) {
        PtotalBvInv = ptotalBvInv;
    }



    /**
     * Fields hold raw text; counts and totals such as LCount or TotLeftPV are not numeric, so
     * arithmetic or ordering needs parsing by the caller, and each field stays null until a setter
     * assigns a value.
     */
    private String MemberId;
    private String DistributorId;
    private String DitributorName;
    private String Sponserid;
    private String Leftmsrno;
    private String Rightmsrno;
    private String SponserName;
    private String BinaryId;
    private String BinaryName;
    private String DateOfJoin;
    private String LCount;
    private String RCount;
    private String TotLeftPV;
    private String TotrightPV;
    private String ProductName;
    private String Status;
    private String PaidDate;
    private String SelfPV;
    private String TotalPV;
    private String SelfRPV;
    private String TotalRPV;
    private String TotLeftRPV;
    private String TotrightRPV;
    private String SelfBv;
    private String PtotBv;
    private String PtotalBvInv;
    private String TotLeftCurrBv;
    private String TotrightCurrBv;
    private String TotLeftBV;
    private String TotrightBV;
    private String TotalGreenMembers;
    private String TotalRedMembers;
    private String TotalMembers;
    private String SelfTopUp;
    private String TotDirectTopUp;
    private String TotalTopup;
    /**
     * RGCount and LGCount have no accessors named after them; they are read and written only
     * through the RGreenDist and LGreenDist pairs.
     */
    private String RGCount;
    private String LGCount;
    /**
     * SelfBvInv is reached only through getSelfSale and setSelfSale.
     */
    private String SelfBvInv;


}
