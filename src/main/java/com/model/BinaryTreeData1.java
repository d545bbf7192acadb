/*
 * Holds one member's binary tree figures in typed fields: ids, names and dates as Strings, BV, PV
 * and RPV amounts as doubles, and counts and top-up numbers as ints. The accessors only store and
 * return values, so nothing here derives a total from its left and right parts or checks that the
 * figures agree. Numeric fields default to 0 or 0.0 and String fields to null until set. It
 * implements Serializable with no serialVersionUID, so the JVM computes one from the class
 * structure, and changing fields or methods makes earlier serialized instances fail with
 * InvalidClassException.
 */
package com.model;

import java.io.Serializable;

public class BinaryTreeData1 implements Serializable {
    /**
     * LGCount and RGCount are Strings here even though LCount and RCount below are ints, so code
     * mixing them must parse first, e.g. Integer.parseInt("7") before adding it to an int count.
     */
    private String BinaryId, BinaryName, DateOfJoin, ProductName, Status, Leftmsrno, Rightmsrno, MemberId, DistributorId,
            Sponserid, DitributorName, SponserName,PaidDate,Designation,
            LGCount,RGCount;
    /**
     * These amounts are binary doubles, so decimal values do not add exactly: 0.1 + 0.2 yields
     * 0.30000000000000004, and display code should round or format, for example with
     * String.format("%.2f", value).
     */
    private double SelfBv, PtotBv,TotalPV,TotLeftBV,TotLeftPV,TotLeftCurrBv,Repurchaselevel,
            TotrightBV,TotrightPV,TotrightCurrBv,TotalRPV,TotLeftRPV,TotrightRPV,SelfPV,SelfRPV,PTotalBV,MonthlytotalBV,SelfMonthlyBV;
    /**
     * Counts are plain ints with a ceiling of 2,147,483,647; a sum that goes past it wraps to a
     * negative number without any error.
     */
    private int LCount,RCount,TotalGreenMembers,TotalRedMembers,TotalMembers,SelfTopUp,TotDirectTopUp,TotalTopup;

    public String getMemberId() {
        return MemberId;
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

    /**
     * Leftmsrno and Rightmsrno are free text with no link to LCount or RCount; setting them does
     * not update either count.
     */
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

    public String getDesignation() {
        return Designation;
    }

    public void setDesignation(String Designation) {
        this.Designation = Designation;
    }

    /**
     * A count that was never set reads 0, so this getter cannot tell a zero count from an unset
     * field.
     */
    public int getLCount() {
        return LCount;
    }

    public void setLCount(int LCount) {
        this.LCount = LCount;
    }

    public int getRCount() {
        return RCount;
    }

    public void setRCount(int RCount) {
        this.RCount = RCount;
    }

    public int getTotalGreenMembers() {
        return TotalGreenMembers;
    }

    public void setTotalGreenMembers(int TotalGreenMembers) {
        this.TotalGreenMembers = TotalGreenMembers;
    }

    public int getTotalRedMembers() {
        return TotalRedMembers;
    }

    public void setTotalRedMembers(int totalRedMembers) {
        TotalRedMembers = totalRedMembers;
    }

    public int getTotalMembers() {
        return TotalMembers;
    }

    public void setTotalMembers(int totalMembers) {
        TotalMembers = totalMembers;
    }

    /**
     * SelfTopUp, TotDirectTopUp and TotalTopup are independent ints; TotalTopup is not derived
     * from the other two.
     */
    public int getSelfTopUp() {
        return SelfTopUp;
    }

    public void setSelfTopUp(int selfTopUp) {
        SelfTopUp = selfTopUp;
    }

    public int getTotDirectTopUp() {
        return TotDirectTopUp;
    }

    public void setTotDirectTopUp(int totDirectTopUp) {
        TotDirectTopUp = totDirectTopUp;
    }

    public int getTotalTopup() {
        return TotalTopup;
    }

    public void setTotalTopup(int totalTopup) {
        TotalTopup = totalTopup;
    }

    public double getTotLeftPV() {
        return TotLeftPV;
    }

    public void setTotLeftPV(double totLeftPV) {
        TotLeftPV = totLeftPV;
    }

    public double getTotrightPV() {
        return TotrightPV;
    }

    public void setTotrightPV(double totrightPV) {
        TotrightPV = totrightPV;
    }

    public double getSelfPV() {
        return SelfPV;
    }

    public void setSelfPV(double selfPV) {
        SelfPV = selfPV;
    }

    public double getTotalPV() {
        return TotalPV;
    }

    public void setTotalPV(double totalPV) {
        TotalPV = totalPV;
    }

    public double getSelfBv() {
        return SelfBv;
    }

    public void setSelfBv(double SelfBv) {
        this.SelfBv = SelfBv;
    }

    /**
     * PTotalBV and PtotBv are two separate fields with near-identical names; setPTotalBV leaves
     * getPtotBv unchanged, so read the pair that the producing code fills.
     */
    public double getPTotalBV() {
        return PTotalBV;
    }

    public void setPTotalBV(double PTotalBV) {
        this.PTotalBV = PTotalBV;
    }

    public double getMonthlytotalBV() {
        return MonthlytotalBV;
    }

    public void setMonthlytotalBV(double monthlytotalBV) {
        MonthlytotalBV = monthlytotalBV;
    }

    public double getSelfMonthlyBV() {
        return SelfMonthlyBV;
    }

    public void setSelfMonthlyBV(double selfMonthlyBV) {
        SelfMonthlyBV = selfMonthlyBV;
    }

    /**
     * Repurchaselevel is held as a double, so a whole-number level such as 3 comes back as 3.0 and
     * needs a cast to int for integer use.
     */
    public double getRepurchaselevel() {
        return Repurchaselevel;
    }

    public void setRepurchaselevel(double repurchaselevel) {
        Repurchaselevel = repurchaselevel;
    }

    /**
     * TotalRPV is not computed from TotLeftRPV, TotrightRPV and SelfRPV; each one is set on its
     * own.
     */
    public double getTotalRPV() {
        return TotalRPV;
    }

    public void setTotalRPV(double totalRPV) {
        TotalRPV = totalRPV;
    }

    public double getSelfRPV() {
        return SelfRPV;
    }

    public void setSelfRPV(double selfRPV) {
        SelfRPV = selfRPV;
    }

    public double getTotLeftRPV() {
        return TotLeftRPV;
    }

    public void setTotLeftRPV(double totLeftRPV) {
        TotLeftRPV = totLeftRPV;
    }

    public double getTotrightRPV() {
        return TotrightRPV;
    }

    public void setTotrightRPV(double totrightRPV) {
        TotrightRPV = totrightRPV;
    }

    /**
     * Current BV values for each side are held apart from TotLeftBV and TotrightBV and change only
     * through their own setters.
     */
    public double getTotLeftCurrBv() {
        return TotLeftCurrBv;
    }

    public void setTotLeftCurrBv(double totLeftCurrBv) {
        TotLeftCurrBv = totLeftCurrBv;
    }

    public double getTotrightCurrBv() {
        return TotrightCurrBv;
    }

    public void setTotrightCurrBv(double totrightCurrBv) {
        TotrightCurrBv = totrightCurrBv;
    }

    public double getTotLeftBV() {
        return TotLeftBV;
    }

    public void setTotLeftBV(double totLeftBV) {
        TotLeftBV = totLeftBV;
    }

    public double getTotrightBV() {
        return TotrightBV;
    }

    public void setTotrightBV(double totrightBV) {
        TotrightBV = totrightBV;
    }

    public double getPtotBv() {
        return PtotBv;
    }

    public void setPtotBv(double ptotBv) {
        PtotBv = ptotBv;
    }
}
