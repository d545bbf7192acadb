/*
 * Carries one order record as text fields, each set and read through its own getter and setter
 * with no parsing or checks. Amount fields such as TotalAmount, TaxAmount, NetAmount and the three
 * GST amounts are independent, so the class never derives one from another.
 */
package com.model;

public class OrderListData {


	/**
	 * Every field is a String that starts as null. Id is text here, unlike the int id in Note, so
	 * sorting or comparing ids numerically needs parsing first.
	 */
	private String Id,DisName,GodownCode,GodownName,Date,TotalAmount,TaxAmount,NetAmount,PayMode,Bank,Chequeno,disId,MemberName,TransId,msrno,sbillno,sno,tpv;

	/**
	 * Kept apart from TaxAmount: setting these never updates it, and TaxAmount is never split into
	 * them.
	 */
	private String CGSTAmount,SGSTAmount,IGSTAmount;

	public String getSno() {
		return sno;
	}

	public void setSno(String sno) {
		// this. is needed because the parameter has the field's exact name. The setters for msrno,
		// sbillno, disId and tpv rely on the same rule.
		this.sno = sno;
	}

	public String getMsrno() {
		return msrno;
	}

	public void setMsrno(String msrno) {
		this.msrno = msrno;
	}

	public String getSbillno() {
		return sbillno;
	}

	public void setSbillno(String sbillno) {
		this.sbillno = sbillno;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		// The parameter id differs from the field Id only in case, so the bare assignment reaches
		// the field.
		Id = id;
	}

	public String getDisId() {
		return disId;
	}

	public void setDisId(String disId) {
		this.disId = disId;
	}

	public String getMemberName() {
		return MemberName;
	}

	public void setMemberName(String memberName) {
		MemberName = memberName;
	}

	public String getTransId() {
		return TransId;
	}

	public void setTransId(String transId) {
		TransId = transId;
	}

	public String getDisName() {
		return DisName;
	}

	public void setDisName(String disName) {
		DisName = disName;
	}

	public String getGodownCode() {
		return GodownCode;
	}

	public void setGodownCode(String godownCode) {
		GodownCode = godownCode;
	}

	public String getGodownName() {
		return GodownName;
	}

	public void setGodownName(String godownName) {
		GodownName = godownName;
	}

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

	public String getTotalAmount() {
		return TotalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		TotalAmount = totalAmount;
	}

	public String getTaxAmount() {
		return TaxAmount;
	}

	public void setTaxAmount(String taxAmount) {
		TaxAmount = taxAmount;
	}

	public String getNetAmount() {
		return NetAmount;
	}

	public void setNetAmount(String netAmount) {
		NetAmount = netAmount;
	}

	public String getPayMode() {
		return PayMode;
	}

	public void setPayMode(String payMode) {
		PayMode = payMode;
	}

	public String getBank() {
		return Bank;
	}

	public void setBank(String bank) {
		Bank = bank;
	}

	public String getChequeno() {
		return Chequeno;
	}

	public void setChequeno(String chequeno) {
		Chequeno = chequeno;
	}

	public String getTpv() {
		return tpv;
	}

	public void setTpv(String tpv) {
		this.tpv = tpv;
	}

	public String getCGSTAmount() {
		return CGSTAmount;
	}

	public void setCGSTAmount(String cGSTAmount) {
		CGSTAmount = cGSTAmount;
	}

	public String getSGSTAmount() {
		return SGSTAmount;
	}

	public void setSGSTAmount(String sGSTAmount) {
		SGSTAmount = sGSTAmount;
	}

	public String getIGSTAmount() {
		return IGSTAmount;
	}

	public void setIGSTAmount(String iGSTAmount) {
		IGSTAmount = iGSTAmount;
	}


}
