/*
 * Carries one bank deposit record as mutable fields, set and read through getter and setter pairs
 * that do no validation or conversion. Amount, dates and status are plain strings, so a caller
 * that needs arithmetic or date comparison must parse them itself.
 */
package com.model;

public class BankDepositeData {
    /**
     * Id is the one numeric field and reads 0 until setId is called, while every String field
     * reads null until it is set.
     */
    private int Id;
    private String  Amount,BankName, Refno, Remark, Date, Time,
    CompanyBank, DepositType,Status,StatusDate,receiptImage,Name;
    private String Contact, MemberName, MemberId;

    private String BranchName, AccNo, IFSC,Mobile,Date1;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    /**
     * Returns the amount exactly as stored: "1500.00" stays text and needs new BigDecimal or
     * Double.parseDouble before it can be summed.
     */
    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String branchName) {
        BranchName = branchName;
    }

    public String getAccNo() {
        return AccNo;
    }

    public void setAccNo(String accNo) {
        AccNo = accNo;
    }

    public String getIFSC() {
        return IFSC;
    }

    public void setIFSC(String IFSC) {
        this.IFSC = IFSC;
    }

    public String getDate1() {
        return Date1;
    }

    public void setDate1(String date1) {
        Date1 = date1;
    }





    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getStatusDate() {
        return StatusDate;
    }

    public void setStatusDate(String statusDate) {
        StatusDate = statusDate;
    }

}
