/*
 * Holds one record of thirty-two private String fields, from GodownCode to expirydate, covering
 * identity, location, contact, tax and bank details, sales figures, status flags and dates, each
 * with a getter and setter that read or assign the field unchanged. Nothing is parsed, trimmed or
 * validated, so null, empty and malformed text are kept as given, and callers convert amounts and
 * dates themselves.
 */
package com.model;

import java.io.Serializable;

/**
 * Serializable holds field by field, since all fields are Strings.
 */
public class VendorList implements Serializable
{

    /**
     * GodownCode and GodownName are plain text like the rest; nothing here ties a code to a name
     * or checks that either is present.
     */
    private String GodownCode;
    private String GodownName;
    private String ShopNo;
    private String Location;
    private String owner;
    private String Address;
    /**
     * Postal and phone values such as pincode, mobile and mobile1 are Strings, so leading zeros
     * and formatting characters are kept exactly as stored.
     */
    private String pincode;
    private String state;
    private String city;
    private String mobile;
    private String mobile1;
    private String gType;
    private String Prefix;
    /**
     * GSTNo, Panno, IFSC and AcNO are held as text with no format checks; a malformed value is
     * stored and returned unchanged.
     */
    private String GSTNo;
    private String CF;
    private String Ftype;
    /**
     * isclosed and IsBlock are String flags rather than booleans, so their readers are getIsclosed
     * and getIsBlock, and any text, including null, is accepted as a value.
     */
    private String isclosed;
    private String DEPO;
    /**
     * SaleBV, SaleIncome and SecAmt are amounts kept as text; adding or comparing them needs
     * parsing first, since text comparison would order "100" before "20".
     */
    private String SaleBV;
    private String SaleIncome;
    /**
     * Createdate and expirydate are unparsed date strings; any expiry check is done by callers,
     * not here.
     */
    private String Createdate;
    private String SecAmt;
    private String BankName;
    private String BranchName;
    private String Panno;
    private String IFSC;
    private String AcNO;
    private String BillNO;
    private String IsBlock;
    private String GodT;
    private String photourl;
    private String expirydate;



    /**
     * Explicit public no-argument constructor; super() only runs Object's constructor, so every
     * field starts as null until a setter runs.
     */
    public VendorList() {
        super();
    }

    public String getGodownCode()
    {
        return GodownCode;
    }

    public void setGodownCode(String godownCode)
    {
        GodownCode = godownCode;
    }

    public String getGodownName()
    {
        return GodownName;
    }

    public void setGodownName(String godownName)
    {
        GodownName = godownName;
    }

    public String getShopNo()
    {
        return ShopNo;
    }

    public void setShopNo(String shopNo)
    {
        ShopNo = shopNo;
    }

    public String getLocation()
    {
        return Location;
    }

    public void setLocation(String location)
    {
        Location = location;
    }

    public String getOwner()
    {
        return owner;
    }

    public void setOwner(String owner)
    {
        this.owner = owner;
    }

    public String getAddress()
    {
        return Address;
    }

    public void setAddress(String address)
    {
        Address = address;
    }

    public String getPincode()
    {
        return pincode;
    }

    public void setPincode(String pincode)
    {
        this.pincode = pincode;
    }

    public String getState()
    {
        return state;
    }

    public void setState(String state)
    {
        this.state = state;
    }

    public String getCity()
    {
        return city;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public String getMobile()
    {
        return mobile;
    }

    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }

    public String getMobile1()
    {
        return mobile1;
    }

    public void setMobile1(String mobile1)
    {
        this.mobile1 = mobile1;
    }

    /**
     * Named with a lowercase g after get, matching the gType field; the setter follows the same
     * form.
     */
    public String getgType()
    {
        return gType;
    }

    public void setgType(String gType)
    {
        this.gType = gType;
    }

    public String getPrefix()
    {
        return Prefix;
    }

    public void setPrefix(String prefix)
    {
        Prefix = prefix;
    }

    public String getGSTNo()
    {
        return GSTNo;
    }

    public void setGSTNo(String gSTNo)
    {
        GSTNo = gSTNo;
    }

    public String getCF()
    {
        return CF;
    }

    public void setCF(String cF)
    {
        CF = cF;
    }

    public String getFtype()
    {
        return Ftype;
    }

    public void setFtype(String ftype)
    {
        Ftype = ftype;
    }

    public String getIsclosed()
    {
        return isclosed;
    }

    public void setIsclosed(String isclosed)
    {
        this.isclosed = isclosed;
    }

    public String getDEPO()
    {
        return DEPO;
    }

    public void setDEPO(String dEPO)
    {
        DEPO = dEPO;
    }

    public String getSaleBV()
    {
        return SaleBV;
    }

    public void setSaleBV(String saleBV)
    {
        SaleBV = saleBV;
    }

    public String getSaleIncome()
    {
        return SaleIncome;
    }

    public void setSaleIncome(String saleIncome)
    {
        SaleIncome = saleIncome;
    }

    public String getCreatedate()
    {
        return Createdate;
    }

    public void setCreatedate(String createdate)
    {
        Createdate = createdate;
    }

    public String getSecAmt()
    {
        return SecAmt;
    }

    public void setSecAmt(String secAmt)
    {
        SecAmt = secAmt;
    }

    public String getBankName()
    {
        return BankName;
    }

    public void setBankName(String bankName)
    {
        BankName = bankName;
    }

    public String getBranchName()
    {
        return BranchName;
    }

    public void setBranchName(String branchName)
    {
        BranchName = branchName;
    }

    public String getPanno()
    {
        return Panno;
    }

    public void setPanno(String panno)
    {
        Panno = panno;
    }

    public String getIFSC()
    {
        return IFSC;
    }

    public void setIFSC(String iFSC)
    {
        IFSC = iFSC;
    }

    public String getAcNO()
    {
        return AcNO;
    }

    public void setAcNO(String acNO)
    {
        AcNO = acNO;
    }

    public String getBillNO()
    {
        return BillNO;
    }

    public void setBillNO(String billNO)
    {
        BillNO = billNO;
    }

    public String getIsBlock()
    {
        return IsBlock;
    }

    public void setIsBlock(String isBlock)
    {
        IsBlock = isBlock;
    }

    public String getGodT()
    {
        return GodT;
    }

    public void setGodT(String godT)
    {
        GodT = godT;
    }

    /**
     * photourl is stored as given; no check is made that it is well formed.
     */
    public String getPhotourl() {
        return photourl;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public String getExpirydate() {
        return expirydate;
    }

    /**
     * Accepts any text, including null, with no comparison to Createdate.
     */
    public void setExpirydate(String expirydate) {
        this.expirydate = expirydate;
    }



}
