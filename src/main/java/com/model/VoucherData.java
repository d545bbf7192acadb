/*
 * Holds one voucher's code, issue date and status as three private Strings with plain accessors;
 * unlike the other model classes it does not implement Serializable.
 */
package com.model;

public class VoucherData {
    public String getVoucher() {
        return Voucher;
    }

    public void setVoucher(String voucher) {
        Voucher = voucher;
    }

    public String getIssueDate() {
        return IssueDate;
    }

    public void setIssueDate(String issueDate) {
        IssueDate = issueDate;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    private String Voucher;
    private String IssueDate;
    private String Status;

}
