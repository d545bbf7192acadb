package com.model;

/**
 * One wallet statement entry. Field names are the WalletStatement reply's JSON keys.
 */
public class WalletData {
    private String Description, Memid, Amount, TType, Dateon1;

    public String getDescription() {
        return Description;
    }

    public String getMemid() {
        return Memid;
    }

    public String getAmount() {
        return Amount;
    }

    public String getTType() {
        return TType;
    }

    public String getDateon1() {
        return Dateon1;
    }
}
