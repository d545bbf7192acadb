/*
 * Serializable bundle of one member's details for a transaction: IDs and names of the member and
 * introducer, address, transaction ID, date, sale type, wallet balance, a selected franchise and a
 * selected medium. Each accessor stores or returns its value unchanged, and the two object fields
 * keep the reference they were given.
 */
package com.model;

import java.io.Serializable;

public class MemberDetail implements Serializable
{
	
	private String Memberid;
	private String membername;
	private String introid;
	private String Address;
	private String introname;
	private String TransactionId;
	

	private ClosingModel selectedFranchise;
	private String current_date;
	/**
	 * Backs getSaleType/setSaleType, whose names differ from the field's.
	 */
	private String Sale;
	private String walletbalance;
	/**
	 * Set through setselectMedium; getselectMedium returns that same Medium instance, so changes
	 * made through either reference are shared.
	 */
	private Medium selectMedium;
	/**
	 * Text serial number reached through getSno/setSno, separate from the int msrno.
	 */
	private String SNo;
	private int msrno;

	public int getMsrno() {
		return msrno;
	}
	public void setMsrno(int msrno) {
		this.msrno = msrno;
	}
	public String getMemberid() {
		return Memberid;
	}
	public void setMemberid(String memberid) {
		Memberid = memberid;
	}
	public String getMembername() {
		return membername;
	}
	public void setMembername(String membername) {
		this.membername = membername;
	}
	public String getIntroid() {
		return introid;
	}
	public void setIntroid(String introid) {
		this.introid = introid;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getIntroname() {
		return introname;
	}
	public void setIntroname(String introname) {
		this.introname = introname;
	}
	public String getTransactionId() {
		return TransactionId;
	}
	public void setTransactionId(String transactionId) {
		TransactionId = transactionId;
	}
	public ClosingModel getSelectedFranchise() {
		return selectedFranchise;
	}
	public void setSelectedFranchise(ClosingModel selectedFranchise) {
		this.selectedFranchise = selectedFranchise;
	}
	public String getCurrent_date() {
		return current_date;
	}
	public void setCurrent_date(String current_date) {
		this.current_date = current_date;
	}
	public String getSaleType() {
		return Sale;
	}
	public void setSaleType(String saleType) {
		Sale = saleType;
	}
	public String getWalletbalance() {
		return walletbalance;
	}
	public void setWalletbalance(String walletbalance) {
		this.walletbalance = walletbalance;
	}
	public Medium getselectMedium() {
		return selectMedium;
	}
	public void setselectMedium(Medium selectedReseller) {
		this.selectMedium = selectedReseller;
	}
	public String getSno() {
		return SNo;
	}
	public void setSno(String sno) {
		SNo = sno;
	}
		
}
