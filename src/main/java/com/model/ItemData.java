/*
 * Describes one catalogue item and, once a quantity is chosen, one order line: the stored prices,
 * points and tax figures are per unit, and userQty turns them into line totals. getNetAmount,
 * getTotalBV, getTotalTAX and getTotalTAXPrive multiply userQty by dp, bv, tax and taxprice, while
 * getCGSTamt, getSGSTamt and getIGSTamt parse their stored text and multiply it the same way,
 * returning text. Every other accessor stores or returns its value unchanged, and text fields such
 * as SaleRate, Rate, AMount and GrossAmt are never parsed here. Set userQty and the per-unit
 * values before reading any total.
 */
package com.model;

import java.io.Serializable;

public class ItemData implements Serializable {

    private int ID;
    private String itemname;
    private String itemcode;
    private String SaleRate;
    /**
     * Read as a Double and written through two overloads; setItembv(Double) unboxes its argument,
     * so passing null throws NullPointerException.
     */
    private double itembv;
    private int unitcode;
    private int groupcode;
    /**
     * stock, qtyin, qtyout and openingqty are stored independently; no method here derives stock
     * from the other three.
     */
    private int stock;
    private int qtyin;
    private int qtyout;
    private int openingqty;
    private int MinQty;
    private int Joining;
    /**
     * price, dp, MRP, SPprice and PurchasePrice are independent doubles; getNetAmount uses only
     * dp.
     */
    private double price;
    private double TaxRate;
    private double MRP;
    private double dp;
    private double bv;
    private double pv;
    private double PurchasePrice;
    private double Discount;
    private double SPprice;
    private double MemberPer;
    private double tax;
    private double taxprice;
    /**
     * Multiplier for every derived total; it starts at 0, so getNetAmount, getTotalBV, getTotalTAX
     * and getTotalTAXPrive all return zero until it is set.
     */
    private int userQty;
    /**
     * Separate from itemcode: getItemCode/setItemCode use this field, while getItemcode and
     * getitemcode both use itemcode.
     */
    private String ItemCode;
    private String ItemDiscount;
    private String url;
    private String SNo;
    private String Rate;
    /**
     * Qty and qty are two fields; getQty/setQty use the first and getqty/setqty the second.
     */
    private String Qty;
    private String qty;
    private String AMount;
    /**
     * The rate strings are only stored; getCGSTamt, getSGSTamt and getIGSTamt never read them and
     * use just the stored amount and userQty.
     */
    private String CGSTrate;
    private String CGSTamt;
    private String SGSTrate;
    private String SGSTamt;
    private String IGSTrate;
    private String IGSTamt;
    private String hsn;
    private String itemdescription;
    private String fullitemdescription;
    /**
     * tPV and GrossAmt are stored text with no link to pv, bv or the computed totals.
     */
    private String tPV;
    private String GrossAmt;


    private String HSNCode;
    /**
     * Billprice and totalBillprice, like Pointvalue and totalPointvalue, are set separately;
     * nothing here multiplies the unit value into the total.
     */
    private String Billprice;
    private String totalBillprice;
    private String Pointvalue;
    private String totalPointvalue;

    /**
     * Plain stored text, independent of CGSTamt, SGSTamt and IGSTamt, and never multiplied by
     * userQty.
     */
    private String Cgstamount;
    private String Sgstamount;
    private String Igstamount;

    public void setItembv(double itembv) {
        this.itembv = itembv;
    }

    public String getItemDiscount() {
        return ItemDiscount;
    }

    public void setItemDiscount(String itemDiscount) {
        ItemDiscount = itemDiscount;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getItemdescription() {
        return itemdescription;
    }

    public void setItemdescription(String itemdescription) {
        this.itemdescription = itemdescription;
    }

    public String getHSNCode() {
        return HSNCode;
    }

    public void setHSNCode(String HSNCode) {
        this.HSNCode = HSNCode;
    }

    public String getBillprice() {
        return Billprice;
    }

    public void setBillprice(String billprice) {
        Billprice = billprice;
    }

    public String getPointvalue() {
        return Pointvalue;
    }

    public void setPointvalue(String pointvalue) {
        Pointvalue = pointvalue;
    }

    public String getTotalBillprice() {
        return totalBillprice;
    }

    public void setTotalBillprice(String totalBillprice) {
        this.totalBillprice = totalBillprice;
    }



    public String getCgstamount() {
        return Cgstamount;
    }

    public void setCgstamount(String cgstamount) {
        this.Cgstamount = cgstamount;
    }

    public String getSgstamount() {
        return Sgstamount;
    }

    public void setSgstamount(String sgstamount) {
        this.Sgstamount = sgstamount;
    }

    public String getIgstamount() {
        return Igstamount;
    }

    public void setIgstamount(String igstamount) {
        this.Igstamount = igstamount;
    }

    public String getTotalPointvalue() {
        return totalPointvalue;
    }

    public void setTotalPointvalue(String poinvalue) {
        this.totalPointvalue = poinvalue;
    }

    /**
     * Returns the primitive itembv boxed, so the result is never null.
     */
    public Double getItembv() {
        return itembv;
    }

    public void setItembv(Double itembv) {
        this.itembv = itembv;
    }

    public String getSaleRate() {
        return SaleRate;
    }

    public void setSaleRate(String saleRate) {
        this.SaleRate = saleRate;
    }

    public String getItemcode() {
        return itemcode;
    }

    public void setItemcode(String itemcode) {
        this.itemcode = itemcode;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getUnitcode() {
        return unitcode;
    }

    public void setUnitcode(int unitcode) {
        this.unitcode = unitcode;
    }

    public int getGroupcode() {
        return groupcode;
    }

    public void setGroupcode(int groupcode) {
        this.groupcode = groupcode;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getQtyin() {
        return qtyin;
    }

    public void setQtyin(int qtyin) {
        this.qtyin = qtyin;
    }

    public int getQtyout() {
        return qtyout;
    }

    public void setQtyout(int qtyout) {
        this.qtyout = qtyout;
    }

    public int getOpeningqty() {
        return openingqty;
    }

    public void setOpeningqty(int openingqty) {
        this.openingqty = openingqty;
    }

    public int getMinQty() {
        return MinQty;
    }

    public void setMinQty(int minQty) {
        MinQty = minQty;
    }

    public int getJoining() {
        return Joining;
    }

    public void setJoining(int joining) {
        Joining = joining;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getTaxRate() {
        return TaxRate;
    }

    public void setTaxRate(double taxRate) {
        TaxRate = taxRate;
    }

    public double getMRP() {
        return MRP;
    }

    public void setMRP(double MRP) {
        this.MRP = MRP;
    }

    public double getDp() {
        return dp;
    }

    public void setDp(double dp) {
        this.dp = dp;
    }

    public double getBv() {
        return bv;
    }

    public void setBv(double bv) {
        this.bv = bv;
    }

    public double getPv() {
        return pv;
    }

    public void setPv(double pv) {
        this.pv = pv;
    }

    public double getPurchasePrice() {
        return PurchasePrice;
    }

    public void setPurchasePrice(double purchasePrice) {
        PurchasePrice = purchasePrice;
    }

    public double getDiscount() {
        return Discount;
    }

    public void setDiscount(double discount) {
        Discount = discount;
    }

    public double getSPprice() {
        return SPprice;
    }

    public void setSPprice(double SPprice) {
        this.SPprice = SPprice;
    }

    public double getMemberPer() {
        return MemberPer;
    }

    public void setMemberPer(double memberPer) {
        MemberPer = memberPer;
    }

    public double getTax() {
        return tax;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public double getTaxprice() {
        return taxprice;
    }

    public void setTaxprice(double taxprice) {
        this.taxprice = taxprice;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String itemCode) {
        ItemCode = itemCode;
    }

    public String getitemcode() {
        return itemcode;
    }

    public void setitemcode(String itemCode) {
        this.itemcode = itemCode;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public int getUserQty() {
        return userQty;
    }

    public void setUserQty(int userQty) {
        this.userQty = userQty;
    }

    /**
     * An int times a double gives a double; for example userQty 3 and dp 120.5 give 361.5.
     */
    public double getNetAmount() {
        return getUserQty() * getDp();
    }

    /**
     * Same product with bv, for example 4 units at bv 2.5 give 10.0.
     */
    public double getTotalBV() {
        return getUserQty() * getBv();
    }

    /**
     * Per-unit tax times userQty; a negative userQty yields a negative total, since nothing checks
     * the sign.
     */
    public double getTotalTAX() {
        return getUserQty() * getTax();
    }

    /**
     * Per-unit taxprice times userQty, computed the same way.
     */
    public double getTotalTAXPrive() {
        return getUserQty() * getTaxprice();
    }

    public String getSNo() {
        return SNo;
    }

    public void setSNo(String SNo) {
        this.SNo = SNo;
    }

    public String getHsn() {
        return hsn;
    }

    public void setHsn(String hsn) {
        this.hsn = hsn;
    }

    public String getRate() {
        return Rate;
    }

    public void setRate(String rate) {
        Rate = rate;
    }

    public String getqty() {
        return qty;
    }

    public void setqty(String qty) {
        this.qty = qty;
    }

    public String getQty() {
        return Qty;
    }

    public void setQty(String qty) {
        Qty = qty;
    }

    public String getAMount() {
        return AMount;
    }

    public void setAMount(String AMount) {
        this.AMount = AMount;
    }

    public String getCGSTrate() {
        return CGSTrate;
    }

    public void setCGSTrate(String CGSTrate) {
        this.CGSTrate = CGSTrate;
    }

    /**
     * Parses the stored per-unit text as a float, multiplies by userQty and returns the result as
     * text, so "9.5" with userQty 2 gives "19.0". A null value throws NullPointerException and
     * non-numeric text throws NumberFormatException, so set it before reading.
     */
    public String getCGSTamt() {
        return (Float.parseFloat(CGSTamt) * getUserQty()) + "";
    }

    /**
     * Stores the per-unit value; passing back the getter's multiplied result would multiply it
     * again on the next read.
     */
    public void setCGSTamt(String CGSTamt) {
        this.CGSTamt = CGSTamt;
    }

    public String getSGSTrate() {
        return SGSTrate;
    }

    public void setSGSTrate(String SGSTrate) {
        this.SGSTrate = SGSTrate;
    }

    /**
     * Works like getCGSTamt on SGSTamt, with the same null and parse failures.
     */
    public String getSGSTamt() {
        return (Float.parseFloat(SGSTamt) * getUserQty()) + "";
    }

    public void setSGSTamt(String SGSTamt) {
        this.SGSTamt = SGSTamt;
    }

    public String getIGSTrate() {
        return IGSTrate;
    }

    public void setIGSTrate(String IGSTrate) {
        this.IGSTrate = IGSTrate;
    }

    /**
     * Works like getCGSTamt on IGSTamt.
     */
    public String getIGSTamt() {
        return (Float.parseFloat(IGSTamt) * getUserQty()) + "";
    }

    public void setIGSTamt(String IGSTamt) {
        this.IGSTamt = IGSTamt;
    }

    public String gettPV() {
        return tPV;
    }

    public void settPV(String tPV) {
        this.tPV = tPV;
    }

    public String getGrossAmt() {
        return GrossAmt;
    }

    public void setGrossAmt(String grossAmt) {
        GrossAmt = grossAmt;
    }

    public String getFullitemdescription() {
        return fullitemdescription;
    }

    public void setFullitemdescription(String fullitemdescription) {
        this.fullitemdescription = fullitemdescription;
    }
}
