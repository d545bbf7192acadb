package com.model;

import java.io.Serializable;

/**
 * One round-income row. RoundNo reads like "Round7.0"; the report's detail link takes the round
 * number from it.
 */
public class RoundIncome implements Serializable {
    private String RoundNo, Amount, Repurchase, Pending, Profit;

    public String getRoundNo() {
        return RoundNo;
    }

    public String getAmount() {
        return Amount;
    }

    public String getRepurchase() {
        return Repurchase;
    }

    public String getPending() {
        return Pending;
    }

    public String getProfit() {
        return Profit;
    }
}
