/*
 * Carries one member's details between screens as plain text, with getters and, for the fields
 * screens edit, setters; nothing here checks, trims or converts a value. Being Serializable with
 * only String fields, a whole instance can be written as one object, for example as an Intent
 * extra. MemberId, BloodGroup, Doj, Package, mscheme1, Greendate and Qrcode have getters but no
 * setters, so other code can only read them and they change only when a new instance is read in.
 */
package com.model;

import java.io.Serializable;

/**
 * The logged-in member (or the one being registered). Field names are the JSON keys of the login
 * reply's rows[0], which Gson maps into this class; every value is a String, null until set.
 */
public class Registration implements Serializable {
    /**
     * A field's spelling has to stay equal to its JSON key for the mapping to fill it; Membername,
     * for example, must not become MemberName.
     */
    private String MemberId, Membername, IntroId, Leg, NamePrefix, CareOfTitle;
    private String CareOfName, Dob, Sex, MStatus, Profession, BloodGroup;
    private String Mobile, WhatsApp, Email, Address, State, City;
    private String Country, PinCode, Doj, Package, mscheme1, Greendate;
    private String Qrcode, NName, NRelation, NDOB, BankName, BranchName;
    private String AcNo, IFSC, PanNo, Panno1, Addressproofno, Imageurl;
    private String Img_address, Img_cheq, Img_pan, Img_profilephoto, Isapprove, Walletbalance;
    private String Lastpay, Totalpay;

    /**
     * No setter exists for MemberId, so a member built in code keeps a null id until one is read
     * from a reply.
     */
    public String getMemberId() {
        return MemberId;
    }

    public String getMembername() {
        return Membername;
    }

    public void setMembername(String membername) {
        Membername = membername;
    }

    public String getIntroId() {
        return IntroId;
    }

    /**
     * Reads the same field as getIntroId; setIntroid writes it, so a value set there shows through
     * both getters.
     */
    public String getIntroid() {
        return IntroId;
    }

    public void setIntroid(String introid) {
        IntroId = introid;
    }

    public String getLeg() {
        return Leg;
    }

    /**
     * Leg is stored as given; no allowed set of values is checked here.
     */
    public void setLeg(String leg) {
        Leg = leg;
    }

    public String getNamePrefix() {
        return NamePrefix;
    }

    public void setNamePrefix(String namePrefix) {
        NamePrefix = namePrefix;
    }

    public String getCareOfTitle() {
        return CareOfTitle;
    }

    public void setCareOfTitle(String careOfTitle) {
        CareOfTitle = careOfTitle;
    }

    public String getCareOfName() {
        return CareOfName;
    }

    public void setCareOfName(String careOfName) {
        CareOfName = careOfName;
    }

    public String getDob() {
        return Dob;
    }

    public void setDob(String dob) {
        Dob = dob;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getMStatus() {
        return MStatus;
    }

    public void setMStatus(String mStatus) {
        MStatus = mStatus;
    }

    public String getProfession() {
        return Profession;
    }

    public void setProfession(String profession) {
        Profession = profession;
    }

    /**
     * BloodGroup has a getter only, unlike the personal fields around it.
     */
    public String getBloodGroup() {
        return BloodGroup;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getWhatsApp() {
        return WhatsApp;
    }

    public void setWhatsApp(String whatsApp) {
        WhatsApp = whatsApp;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getPinCode() {
        return PinCode;
    }

    public void setPinCode(String pinCode) {
        PinCode = pinCode;
    }

    public String getDoj() {
        return Doj;
    }

    public String getPackage() {
        return Package;
    }

    /**
     * The getter keeps the field's lower-case spelling, getmscheme1.
     */
    public String getmscheme1() {
        return mscheme1;
    }

    public String getGreendate() {
        return Greendate;
    }

    public String getQrcode() {
        return Qrcode;
    }

    public String getNName() {
        return NName;
    }

    public void setNName(String nName) {
        NName = nName;
    }

    public String getNRelation() {
        return NRelation;
    }

    public void setNRelation(String nRelation) {
        NRelation = nRelation;
    }

    /**
     * NDOB is a separate field from Dob; each setter touches only its own field.
     */
    public String getNDOB() {
        return NDOB;
    }

    public void setNDOB(String nDOB) {
        NDOB = nDOB;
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

    public String getAcNo() {
        return AcNo;
    }

    public void setAcNo(String acNo) {
        AcNo = acNo;
    }

    public String getIFSC() {
        return IFSC;
    }

    public void setIFSC(String iFSC) {
        IFSC = iFSC;
    }

    public String getPanNo() {
        return PanNo;
    }

    /**
     * PanNo and Panno1 are separate fields; setting one leaves the other as it was.
     */
    public void setPanNo(String panNo) {
        PanNo = panNo;
    }

    public String getPanno1() {
        return Panno1;
    }

    public void setPanno1(String panno1) {
        Panno1 = panno1;
    }

    public String getAddressproofno() {
        return Addressproofno;
    }

    public void setAddressproofno(String addressproofno) {
        Addressproofno = addressproofno;
    }

    public String getImageurl() {
        return Imageurl;
    }

    /**
     * Imageurl and the Img_ fields hold text only; no image is loaded or checked here.
     */
    public void setImageurl(String imageurl) {
        Imageurl = imageurl;
    }

    public String getImg_address() {
        return Img_address;
    }

    public void setImg_address(String img_address) {
        Img_address = img_address;
    }

    public String getImg_cheq() {
        return Img_cheq;
    }

    public void setImg_cheq(String img_cheq) {
        Img_cheq = img_cheq;
    }

    public String getImg_pan() {
        return Img_pan;
    }

    public void setImg_pan(String img_pan) {
        Img_pan = img_pan;
    }

    /**
     * Img_profilephoto and Isapprove have setters but no getters in this class.
     */
    public void setImg_profilephoto(String img_profilephoto) {
        Img_profilephoto = img_profilephoto;
    }

    public void setIsapprove(String isapprove) {
        Isapprove = isapprove;
    }

    /**
     * The wallet balance is kept as the reply's text; it is not parsed or rounded here.
     */
    public String getWalletbalance() {
        return Walletbalance;
    }

    public void setWalletbalance(String walletbalance) {
        Walletbalance = walletbalance;
    }

    public String getLastpay() {
        return Lastpay;
    }

    public void setLastpay(String lastpay) {
        Lastpay = lastpay;
    }

    public String getTotalpay() {
        return Totalpay;
    }

    /**
     * Like every setter here, this overwrites the field with the value given, null included.
     */
    public void setTotalpay(String totalpay) {
        Totalpay = totalpay;
    }
}
