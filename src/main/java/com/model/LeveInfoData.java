/*
 * Carries one entry of a level listing as text: sponsor, distributor and binary IDs, joining date,
 * product, business and percentage figures, and self and total amounts, each set and read back
 * unchanged through accessors. Compared with LevelData it keeps its serial number as a String,
 * adds the Bv, PV, member-count and Levelcomission figures, and does not implement Serializable.
 */
package com.model;

public class LeveInfoData {


	private String SponserId;
	private String DistributorId;
	private String BinaryId;
	private String DistributorName;
	private String Doj;
	private String Product;
	private String CurrBusiness;
	private String SelfTopUP;
	private String AtPercent;
	/**
	 * Held as text, so a caller that numbers rows must format the number itself; it is null until
	 * set.
	 */
	private String sno;

	private String SelfBv;
	private String PtotBv;
	private String SelfBvInv;
	private String PtotalBvInv;
	/**
	 * Commission text is stored as given; no figure in this class is derived from the others.
	 */
	private String Levelcomission;

	/**
	 * PtotalPV and Ptotalmembers have their own accessor pairs and are independent of the Bv
	 * fields above.
	 */
	private String PtotalPV;
	private String Ptotalmembers;


	public String getSponserId() {
		return SponserId;
	}
	public void setSponserId(String sponserId) {
		this.SponserId = sponserId;
	}
	/**
	 * setSelfTopUP and setSelfTopUPalMembers both write SelfTopUP, so either one sets what
	 * getSelfTopUP returns.
	 */
	public void setSelfTopUP(String selfTopUP) {
		SelfTopUP = selfTopUP;
	}
	public String getDistributorId() {
		return DistributorId;
	}
	public void setDistributorId(String distributorId) {
		this.DistributorId = distributorId;
	}
	public String getDistributorName() {
		return DistributorName;
	}
	public void setDistributorName(String distributorName) {
		this.DistributorName = distributorName;
	}
	public String getBinaryId() {
		return BinaryId;
	}
	public void setBinaryId(String binaryId) {
		this.BinaryId = binaryId;
	}
	public String getDoj() {
		return Doj;
	}
	public void setDoj(String doj) {
		this.Doj = doj;
	}
	public String getProduct() {
		return Product;
	}
	public void setProduct(String product) {
		this.Product = product;
	}
	
	public String getSelfTopUP() {
		return SelfTopUP;
	}
	public void setSelfTopUPalMembers(String selfTopUP) {
		SelfTopUP = selfTopUP;
	}
	public String getAtPercent() {
		return AtPercent;
	}
	public void setAtPercent(String atPercent) {
		this.AtPercent = atPercent;
	}
	public String getPtotalPV() {
		return PtotalPV;
	}
	public void setPtotalPV(String ptotalPV) {
		this.PtotalPV = ptotalPV;
	}
	public String getPtotalmembers() {
		return Ptotalmembers;
	}
	public void setPtotalmembers(String ptotalmembers) {
		this.Ptotalmembers = ptotalmembers;
	}
	public String getSelfBvInv() {
		return SelfBvInv;
	}
	public void setSelfBvInv(String selfBvInv) {
		SelfBvInv = selfBvInv;
	}
	public String getCurrBusiness() {
		return CurrBusiness;
	}
	public void setCurrBusiness(String currBusiness) {
		this.CurrBusiness = currBusiness;
	}
	public String getSno() {
		return sno;
	}
	public void setSno(String sno) {
		this.sno = sno;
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
	public String getPtotalBvInv() {
		return PtotalBvInv;
	}
	public void setPtotalBvInv(String ptotalBvInv) {
		PtotalBvInv = ptotalBvInv;
	}
	public String getLevelcomission() {
		return Levelcomission;
	}
	public void setLevelcomission(String levelcomission) {
		Levelcomission = levelcomission;
	}


	
}
