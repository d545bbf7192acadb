/*
 * Holds one single-leg income level as seven strings read through getters; the class itself never
 * assigns them.
 */
package com.model;

import java.io.Serializable;

/**
 * One single-leg income level.
 */
public class SingleLeg implements Serializable {
    /**
     * Amounts are kept as text, so any sum or comparison must parse them first.
     */
    private String Level, Distributors, Direct_Distributors, Status, Total_Amount, Rec_Amount;
    private String Pend_Amount;

    public String getLevel() {
        return Level;
    }

    public String getDistributors() {
        return Distributors;
    }

    public String getDirect_Distributors() {
        return Direct_Distributors;
    }

    public String getStatus() {
        return Status;
    }

    public String getTotal_Amount() {
        return Total_Amount;
    }

    public String getRec_Amount() {
        return Rec_Amount;
    }

    public String getPend_Amount() {
        return Pend_Amount;
    }
}
