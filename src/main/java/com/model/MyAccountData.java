/*
 * Holds one row of account figures as plain text. Values go in through setters and come back
 * through the matching getters. Each value is a String with no parsing, checking or arithmetic, so
 * amounts, counts, flags and dates leave exactly as the caller stored them. Fields start as null,
 * and a getter returns null for any value that was never set. No field is derived from another:
 * totals such as TotalAmount or NetAmount are stored as given and are not computed from the values
 * kept beside them.
 */
package com.model;

/**
 * Has only the implicit no-argument constructor, so an instance starts empty and is filled one
 * setter at a time. It defines no equals, hashCode or toString, so two instances holding the same
 * text still compare by identity.
 */
public class MyAccountData {

	/**
	 * Every field on this line is a String, so number-like values such as TotalAmount, NetAmount
	 * or Walletamount keep whatever formatting the source text had. A caller that needs to add or
	 * compare them must parse them itself and handle null or non-numeric text. Field names mix
	 * capital and lowercase first letters, as with addamt beside Lessamt, and each accessor pair
	 * follows its field's own spelling.
	 */
	private String Levelno,MsrNo,Cnt,TotalAmount,Admin,Admin1,Royalty1,ChDate,ChNo,SelfBvInv,PtotalBvInv,Panno,ReEntry,MakeFinaldate,PayDate,Paytype,WalletFlag,NetAmount,NetAmount1,Remark,addamt,Lessamt,IsLast,IsFinalPaid,Walletamount,Capat,IsNeft,NeftDate,NeftNo,cdate,PaymentRemark;
	/**
	 * A second group of String fields that follows the same rules as the line above. LI1 through
	 * LI15 are fifteen separate fields, each with its own getter and setter rather than an array,
	 * so code that walks them must name each one in turn.
	 */
	private String XSide,YSide,Pairs,CarryX,CarryY,Caping,BinaryIncome,DirectI,LevelI,RewardI,GrowthI,SponserI,Royalty,SponserBenefit,SelfBv,PtotBv,TDS,memberid,membername,TransactionNo,Intro,LI1,LI2,LI3,LI4,LI5,LI6,LI7,LI8,LI9,LI10,LI11,LI12,LI13,LI14,LI15,Iscar,HouseFund,TravelFund,CarFund,IsHouse,IsTravel,Period,MakeTransID,Repurchase,RepurchaseLevel;

	
	/**
	 * Returns the stored text as is, or null if nothing was set. No default such as zero or an
	 * empty string is substituted; this holds for every getter here.
	 */
	public String getCnt() {
		return Cnt;
	}
	/**
	 * Replaces the stored value outright, and passing null clears it. Like every setter in this
	 * class, it leaves all other fields untouched.
	 */
	public void setCnt(String cnt) {
		Cnt = cnt;
	}
	public String getMsrNo() {
		return MsrNo;
	}
	public void setMsrNo(String msrNo) {
		MsrNo = msrNo;
	}
	public String getXSide() {
		return XSide;
	}
	public void setXSide(String xSide) {
		XSide = xSide;
	}
	public String getYSide() {
		return YSide;
	}
	public void setYSide(String ySide) {
		YSide = ySide;
	}
	public String getPairs() {
		return Pairs;
	}
	public void setPairs(String pairs) {
		Pairs = pairs;
	}
	public String getCarryX() {
		return CarryX;
	}
	public void setCarryX(String carryX) {
		CarryX = carryX;
	}
	public String getCarryY() {
		return CarryY;
	}
	public void setCarryY(String carryY) {
		CarryY = carryY;
	}
	public String getCaping() {
		return Caping;
	}
	public void setCaping(String caping) {
		Caping = caping;
	}
	public String getBinaryIncome() {
		return BinaryIncome;
	}
	public void setBinaryIncome(String binaryIncome) {
		BinaryIncome = binaryIncome;
	}
	public String getDirectI() {
		return DirectI;
	}
	public void setDirectI(String directI) {
		DirectI = directI;
	}
	public String getLevelI() {
		return LevelI;
	}
	public void setLevelI(String levelI) {
		LevelI = levelI;
	}
	public String getRewardI() {
		return RewardI;
	}
	public void setRewardI(String rewardI) {
		RewardI = rewardI;
	}
	public String getGrowthI() {
		return GrowthI;
	}
	public void setGrowthI(String growthI) {
		GrowthI = growthI;
	}
	public String getSponserI() {
		return SponserI;
	}
	public void setSponserI(String sponserI) {
		SponserI = sponserI;
	}
	public String getRoyalty() {
		return Royalty;
	}
	public void setRoyalty(String royalty) {
		Royalty = royalty;
	}
	public String getLevelno() {
		return Levelno;
	}
	public void setLevelno(String levelno) {
		Levelno = levelno;
	}
	public String getTotalAmount() {
		return TotalAmount;
	}
	public void setTotalAmount(String totalAmount) {
		TotalAmount = totalAmount;
	}
	public String getTDS() {
		return TDS;
	}
	/**
	 * The parameter tDS differs from the field TDS only in case, so the plain assignment still
	 * reaches the field.
	 */
	public void setTDS(String tDS) {
		TDS = tDS;
	}
	public String getAdmin() {
		return Admin;
	}
	public void setAdmin(String admin) {
		Admin = admin;
	}
	/**
	 * NetAmount1 is a separate field from NetAmount, so setting one never changes the other.
	 */
	public String getNetAmount1() {
		return NetAmount1;
	}
	public void setNetAmount1(String netAmount1) {
		NetAmount1 = netAmount1;
	}
	public String getAddamt() {
		return addamt;
	}
	public void setAddamt(String addamt) {
		// The parameter has exactly the field's name, so this. is required here. Without it, the
		// parameter would be assigned to itself and the field would stay null. setMembername,
		// setMemberid and setCdate rely on the same rule.
		this.addamt = addamt;
	}
	public String getLessamt() {
		return Lessamt;
	}
	public void setLessamt(String lessamt) {
		Lessamt = lessamt;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public String getPayDate() {
		return PayDate;
	}
	public void setPayDate(String payDate) {
		PayDate = payDate;
	}
	public String getChNo() {
		return ChNo;
	}
	public void setChNo(String chNo) {
		ChNo = chNo;
	}
	public String getChDate() {
		return ChDate;
	}
	public void setChDate(String chDate) {
		ChDate = chDate;
	}
	public String getIsLast() {
		return IsLast;
	}
	public void setIsLast(String isLast) {
		IsLast = isLast;
	}
	public String getReEntry() {
		return ReEntry;
	}
	public void setReEntry(String reEntry) {
		ReEntry = reEntry;
	}
	public String getNetAmount() {
		return NetAmount;
	}
	public void setNetAmount(String netAmount) {
		NetAmount = netAmount;
	}
	public String getPaytype() {
		return Paytype;
	}
	public void setPaytype(String paytype) {
		Paytype = paytype;
	}
	public String getIsFinalPaid() {
		return IsFinalPaid;
	}
	public void setIsFinalPaid(String isFinalPaid) {
		IsFinalPaid = isFinalPaid;
	}
	public String getWalletamount() {
		return Walletamount;
	}
	public void setWalletamount(String walletamount) {
		Walletamount = walletamount;
	}
	public String getWalletFlag() {
		return WalletFlag;
	}
	public void setWalletFlag(String walletFlag) {
		WalletFlag = walletFlag;
	}
	public String getPanno() {
		return Panno;
	}
	public void setPanno(String panno) {
		Panno = panno;
	}
	public String getCapat() {
		return Capat;
	}

	public void setCapat(String capat) {
		Capat = capat;
	}
	public String getIsNeft() {
		return IsNeft;
	}
	public void setIsNeft(String isNeft) {
		IsNeft = isNeft;
	}
	public String getNeftDate() {
		return NeftDate;
	}
	public void setNeftDate(String neftDate) {
		NeftDate = neftDate;
	}
	public String getNeftNo() {
		return NeftNo;
	}
	public void setNeftNo(String neftNo) {
		NeftNo = neftNo;
	}
	public String getMakeFinaldate() {
		return MakeFinaldate;
	}
	public void setMakeFinaldate(String makeFinaldate) {
		MakeFinaldate = makeFinaldate;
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
	public String getSponserBenefit() {
		return SponserBenefit;
	}
	public void setSponserBenefit(String sponserBenefit) {
		SponserBenefit = sponserBenefit;
	}
	public String getTransactionNo() {
		return TransactionNo;
	}
	public void setTransactionNo(String transactionNo) {
		TransactionNo = transactionNo;
	}
	public String getIntro() {
		return Intro;
	}
	public void setIntro(String intro) {
		Intro = intro;
	}
	public String getRepurchase() {
		return Repurchase;
	}
	public void setRepurchase(String repurchase) {
		Repurchase = repurchase;
	}
	public String getMakeTransID() {
		return MakeTransID;
	}
	public void setMakeTransID(String makeTransID) {
		MakeTransID = makeTransID;
	}
	public String getRepurchaseLevel() {
		return RepurchaseLevel;
	}
	public void setRepurchaseLevel(String repurchaseLevel) {
		RepurchaseLevel = repurchaseLevel;
	}
	/**
	 * First of fifteen getter and setter pairs that differ only in the field they touch. Adding a
	 * sixteenth value needs a new field and a new pair, because nothing iterates over them.
	 */
	public String getLI1() {
		return LI1;
	}
	public void setLI1(String lI1) {
		LI1 = lI1;
	}
	public String getLI2() {
		return LI2;
	}
	public void setLI2(String lI2) {
		LI2 = lI2;
	}
	public String getLI3() {
		return LI3;
	}
	public void setLI3(String lI3) {
		LI3 = lI3;
	}
	public String getLI4() {
		return LI4;
	}
	public void setLI4(String lI4) {
		LI4 = lI4;
	}
	public String getLI5() {
		return LI5;
	}
	public void setLI5(String lI5) {
		LI5 = lI5;
	}
	public String getLI6() {
		return LI6;
	}
	public void setLI6(String lI6) {
		LI6 = lI6;
	}
	public String getLI7() {
		return LI7;
	}
	public void setLI7(String lI7) {
		LI7 = lI7;
	}
	public String getLI8() {
		return LI8;
	}
	public void setLI8(String lI8) {
		LI8 = lI8;
	}
	public String getLI9() {
		return LI9;
	}
	public void setLI9(String lI9) {
		LI9 = lI9;
	}
	public String getLI10() {
		return LI10;
	}
	public void setLI10(String lI10) {
		LI10 = lI10;
	}
	public String getLI11() {
		return LI11;
	}
	public void setLI11(String lI11) {
		LI11 = lI11;
	}
	public String getLI12() {
		return LI12;
	}
	public void setLI12(String lI12) {
		LI12 = lI12;
	}
	public String getLI13() {
		return LI13;
	}
	public void setLI13(String lI13) {
		LI13 = lI13;
	}
	public String getLI14() {
		return LI14;
	}
	public void setLI14(String lI14) {
		LI14 = lI14;
	}
	public String getLI15() {
		return LI15;
	}
	public void setLI15(String lI15) {
		LI15 = lI15;
	}
	public String getCarFund() {
		return CarFund;
	}
	public void setCarFund(String carFund) {
		CarFund = carFund;
	}
	public String getTravelFund() {
		return TravelFund;
	}
	public void setTravelFund(String travelFund) {
		TravelFund = travelFund;
	}
	public String getHouseFund() {
		return HouseFund;
	}
	public void setHouseFund(String houseFund) {
		HouseFund = houseFund;
	}
	public String getIscar() {
		return Iscar;
	}
	public void setIscar(String iscar) {
		Iscar = iscar;
	}
	public String getIsTravel() {
		return IsTravel;
	}
	public void setIsTravel(String isTravel) {
		IsTravel = isTravel;
	}
	public String getIsHouse() {
		return IsHouse;
	}
	public void setIsHouse(String isHouse) {
		IsHouse = isHouse;
	}
	public String getMembername() {
		return membername;
	}
	public void setMembername(String membername) {
		this.membername = membername;
	}
	public String getMemberid() {
		return memberid;
	}
	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}
	/**
	 * Admin1 is stored independently of Admin, and the same holds for Royalty1 beside Royalty.
	 * Writing one leaves its counterpart as it was.
	 */
	public String getAdmin1() {
		return Admin1;
	}
	public void setAdmin1(String admin1) {
		Admin1 = admin1;
	}
	public String getRoyalty1() {
		return Royalty1;
	}
	public void setRoyalty1(String royalty1) {
		Royalty1 = royalty1;
	}
	/**
	 * Returns cdate, the only date field here that starts with a lowercase letter. Like ChDate,
	 * PayDate and NeftDate, it is plain text with no date parsing.
	 */
	public String getCdate() {
		return cdate;
	}
	public void setCdate(String cdate) {
		this.cdate = cdate;
	}
	public String getPeriod() {
		return Period;
	}
	public void setPeriod(String period) {
		Period = period;
	}
	public String getPaymentRemark() {
		return PaymentRemark;
	}
	public void setPaymentRemark(String paymentRemark) {
		PaymentRemark = paymentRemark;
	}
}
