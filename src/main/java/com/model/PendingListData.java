/*
 * Holds one decoded row of an order-list or bill reply, each value as the text the server sent.
 * The class has no setters and no constructor that fills it, so its fields get values only from
 * the JSON mapper by field name. Renaming a field breaks that match, while renaming a getter does
 * not.
 */
package com.model;

/**
 * One row of an order list (Id, bill number, totals) or one item line of a bill (ItemCode, rates,
 * amounts). Field names are the reply's JSON keys; where two getters spell one value differently
 * (getCgst and getCGST, getHsncode and getHSnCode, getNetAmount and getNetamount, getPv and
 * getTotalpv), both read the same field.
 */
public class PendingListData {
    /**
     * A field whose key the reply does not carry stays null, so callers must check before parsing,
     * for example TotalAmount into a number.
     */
    private String Id, DisId, DisName, Sbillno, Date, TotalAmount;
    /**
     * walletdiscount is the only field here spelled in lower case, and it is read through
     * getwalletdiscount.
     */
    private String CGST, SGST, IGST, Grossamount, walletdiscount, NetAmount;
    /**
     * ItemCode starts the item-line fields; a reply that carries only order-list keys leaves them
     * null.
     */
    private String Tpv, Coname, Colink, Docketno, DispatchDate, ItemCode;
    private String ItemName, HSNCode, Unit, Price, Qty, Amount;
    /**
     * Rates and amounts are kept as separate text fields; nothing here checks that an amount
     * matches its rate.
     */
    private String Dateon, CGSTRate, CGSTAmount, SGSTRate, SGSTAmount, IGSTRate;
    private String IGSTAmount, Pv;

    public String getId() {
        return Id;
    }

    public String getDisId() {
        return DisId;
    }

    public String getDisName() {
        return DisName;
    }

    public String getSbillno() {
        return Sbillno;
    }

    public String getDate() {
        return Date;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public String getCgst() {
        return CGST;
    }

    public String getCGST() {
        return CGST;
    }

    public String getSgst() {
        return SGST;
    }

    public String getSGST() {
        return SGST;
    }

    public String getIGst() {
        return IGST;
    }

    public String getIGST() {
        return IGST;
    }

    public String getGrossamount() {
        return Grossamount;
    }

    public String getwalletdiscount() {
        return walletdiscount;
    }

    public String getNetAmount() {
        return NetAmount;
    }

    public String getNetamount() {
        return NetAmount;
    }

    public String getTpv() {
        return Tpv;
    }

    public String getConame() {
        return Coname;
    }

    public String getColink() {
        return Colink;
    }

    public String getDocketno() {
        return Docketno;
    }

    public String getDispatchDate() {
        return DispatchDate;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public String getItemName() {
        return ItemName;
    }

    public String getHsncode() {
        return HSNCode;
    }

    public String getHSnCode() {
        return HSNCode;
    }

    public String getUnit() {
        return Unit;
    }

    public String getPrice() {
        return Price;
    }

    public String getQty() {
        return Qty;
    }

    public String getAmount() {
        return Amount;
    }

    public String getDateon() {
        return Dateon;
    }

    public String getCGSTRate() {
        return CGSTRate;
    }

    public String getCGSTAmount() {
        return CGSTAmount;
    }

    public String getSGSTRate() {
        return SGSTRate;
    }

    public String getSGSTAmount() {
        return SGSTAmount;
    }

    public String getIGSTRate() {
        return IGSTRate;
    }

    public String getIGSTAmount() {
        return IGSTAmount;
    }

    public String getPv() {
        return Pv;
    }

    /**
     * Same field as getPv, so whichever name a screen calls, both always give the same value.
     */
    public String getTotalpv() {
        return Pv;
    }
}
