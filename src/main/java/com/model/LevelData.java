/*
 * Serializable row for a level report: IDs, name, joining date, product, business, top-up,
 * percentage and paid values held as text, plus an int serial number, each stored and returned
 * unchanged by its accessors.
 */
package com.model;

import java.io.Serializable;

public class LevelData implements Serializable
{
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
	 * Kept as text like every other figure here; nothing checks it against CurrBusiness or
	 * AtPercent.
	 */
	private String Paid;

	/**
	 * An int, so an unset serial number reads as 0 rather than null, which a caller cannot tell
	 * apart from an explicit 0.
	 */
	private int sno;


	public int getSno() {
		return sno;
	}
	public void setSno(int sno) {
		this.sno = sno;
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
	public String getSponserId() {
		return SponserId;
	}
	public void setSponserId(String sponserId) {
		this.SponserId = sponserId;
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
	public String getCurrBusiness() {
		return CurrBusiness;
	}
	public void setCurrBusiness(String currBusiness) {
		this.CurrBusiness = currBusiness;
	}
	public String getSelfTopUP() {
		return SelfTopUP;
	}
	public void setSelfTopUP(String selfTopUP) {
		this.SelfTopUP = selfTopUP;
	}
	public String getAtPercent() {
		return AtPercent;
	}
	public void setAtPercent(String atPercent) {
		this.AtPercent = atPercent;
	}
	public String getPaid() {
		return Paid;
	}
	public void setPaid(String paid) {
		this.Paid = paid;
	}


}
