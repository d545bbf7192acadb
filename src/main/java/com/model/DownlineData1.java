/*
 * Carries one row of member and downline figures as a mutable bean: each value is set and read
 * back through plain accessors, with no parsing, checks or derived results. Every figure except
 * the two serial numbers is held as a String, so callers must parse totals themselves, and an
 * unset field reads back as null, or 0 for the ints. Several accessor pairs share one field, and
 * several similar names map to distinct fields, so the field each accessor actually touches
 * matters more than its name.
 */
package com.model;

public class DownlineData1 {
	/**
	 * Sno and SNo are two separate ints: getSno/setSno touch only the first and getSNo/setSNo only
	 * the second, so a number set through one pair is not seen through the other.
	 */
	private int Sno;
	private int SNo;
	private String MemberId;
	private String MemberName;
	private String Mobile;
	private String Paiddate;
	/**
	 * Backs getSelfUv/setSelfUv; getSelfPV reads the separate SelfPV field instead.
	 */
	private String selfpv;
	/**
	 * Backs getTotalUv/setTotalUv; getPtotalpv reads the separate Ptotalpv field instead.
	 */
	private String ptotalPV;
	/**
	 * Shared by the SelfSale and SelfBv accessor pairs, so whichever setter runs last decides what
	 * both getters return; setSelfBV writes the different SelfBV field and changes neither.
	 */
	private String SelfBv;
	/**
	 * Shared by the DownSale and PtotBv accessor pairs in the same way, so the last write through
	 * either setter wins.
	 */
	private String PtotBv;
	private String SelfBvInv;
	private String PtotalBvInv;
	private String Panno;
	private String doj;
	private String PTotalMembers;
	private String Ptotalmembers;
	private String Directcount;
	private String DistributorID;
	private String DistributorName;
	/**
	 * Backs getSponserId; the later SponsorID field is separate and is reached only through
	 * getLSponserID/setLSponserID.
	 */
	private String SponserId;
	private String IntroId;
	private String ProductName;
	private String Ptotalpv;
	private String SelfBV;
	private String GreenDate;
	private String LCount;
	private String RCount;
	private String STATUS;
	private String ItemName;
	private String SelfPV;
	
	/**
	 * Left and right values are stored independently as text; nothing here ties the current
	 * figures to the totals.
	 */
	private String TotLeftCurrBv;
	private String TotrightCurrBv;
	private String TotLeftBV;
	private String TotrightBV;
	
	/**
	 * These are reached through the L-prefixed accessors getLTotalDistributor, getLSelfUV,
	 * getLTotalUV and getLSponserID; SelfUV and TotalUV are distinct from the selfpv and ptotalPV
	 * fields behind getSelfUv and getTotalUv.
	 */
	private String TotalDistributor;
	private String SelfUV;
	private String TotalUV;
	private String SponsorID;
	private String OnPromotion;
	
	public int getSno() {
		return Sno;
	}
	public void setSno(int sno) {
		Sno = sno;
	}
	public int getSNo() {
		return SNo;
	}
	public void setSNo(int sNo) {
		SNo = sNo;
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
	/**
	 * Maps to the Paiddate field despite the different capitalisation.
	 */
	public String getPaidDate() {
		return Paiddate;
	}
	public void setPaidDate(String paidDate) {
		Paiddate = paidDate;
	}
	
	public String getSelfUv() {
		return selfpv;
	}
	public void setSelfUv(String selfUv) {
		this.selfpv = selfUv;
	}
	public String getTotalUv() {
		return ptotalPV;
	}
	public void setTotalUv(String totalUv) {
		this.ptotalPV = totalUv;
	}
	public String getSelfSale() {
		return SelfBv;
	}
	public void setSelfSale(String selfSale) {
		SelfBv = selfSale;
	}
	public String getDownSale() {
		return PtotBv;
	}
	public void setDownSale(String downSale) {
		PtotBv = downSale;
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
		this.Panno = panno;
	}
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
		this.PTotalMembers = ptotalmembers;
	}
	public String getDirectcount() {
		return Directcount;
	}
	public void setDirectcount(String directcount) {
		this.Directcount = directcount;
	}
	public String getDistributorID() {
		return DistributorID;
	}
	public void setDistributorID(String distributorID) {
		this.DistributorID = distributorID;
	}
	public String getDistributorName() {
		return DistributorName;
	}
	public void setDistributorName(String distributorName) {
		this.DistributorName = distributorName;
	}
	public String getSponserId() {
		return SponserId;
	}
	public void setSponserId(String sponserId) {
		this.SponserId = sponserId;
	}
	public String getProductName() {
		return ProductName;
	}
	public void setProductName(String productName) {
		this.ProductName = productName;
	}
	public String getLCount() {
		return LCount;
	}
	public void setLCount(String lCount) {
		LCount = lCount;
	}
	public String getRCount() {
		return RCount;
	}
	public void setRCount(String rCount) {
		RCount = rCount;
	}
	/**
	 * STATUS is free text; no set of allowed values is enforced here.
	 */
	public String getSTATUS() {
		return STATUS;
	}
	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}
	public String getGreenDate() {
		return GreenDate;
	}
	public void setGreenDate(String greenDate) {
		GreenDate = greenDate;
	}
	public String getSelfPV() {
		return SelfPV;
	}
	public void setSelfPV(String selfPV) {
		SelfPV = selfPV;
	}
	public String getPtotalpv() {
		return Ptotalpv;
	}
	public void setPtotalpv(String ptotalpv) {
		Ptotalpv = ptotalpv;
	}
	public String getSelfBV() {
		return SelfBV;
	}
	public void setSelfBV(String selfBV) {
		SelfBV = selfBV;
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
		OnPromotion = onPromotion;
	}
	
}
