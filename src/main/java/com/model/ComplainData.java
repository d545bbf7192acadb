package com.model;

/**
 * One complaint of the member as listed by ComplaintList. Field names are the reply's JSON keys;
 * sno is the row number the list screen sets.
 */
public class ComplainData {
    private int sno;
    private String Token, Complain, Comdate, Status, Replay, Repdate;

    public int getSno() {
        return sno;
    }

    public String getToken() {
        return Token;
    }

    public String getComplain() {
        return Complain;
    }

    public String getComdate() {
        return Comdate;
    }

    public String getStatus() {
        return Status;
    }

    public String getReplay() {
        return Replay;
    }

    public String getRepdate() {
        return Repdate;
    }

    public void setSno(int sno) {
        this.sno = sno;
    }
}
