/*
 * Holds a closing entry's pay date, serial number and state as Strings; Paydate and ClosingSno
 * stay text, so date or numeric ordering needs parsing by the caller.
 */
package com.model;

import java.io.Serializable;

public class ClosingModel implements Serializable {
    private String Paydate, ClosingSno, state;

    public String getClosingSno() {
        return ClosingSno;
    }

    public void setClosingSno(String closingSno) {
        ClosingSno = closingSno;
    }

    public String getPaydate() {
        return Paydate;
    }

    public void setPaydate(String paydate) {
        Paydate = paydate;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
