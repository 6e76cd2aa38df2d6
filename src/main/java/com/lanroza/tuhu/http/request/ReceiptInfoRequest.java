/*
 * Mutable holder for a buyer's receipt details: name, tax id, email, phone, contact, organisation
 * phone and address, bank card number and opening bank. Each field is a String with a plain getter
 * and setter. None is validated or trimmed here, so empty strings and nulls are kept exactly as
 * given.
 */
package com.lanroza.tuhu.http.request;

import com.lanroza.tuhu.base.BaseRequest;

public class ReceiptInfoRequest extends BaseRequest {

    /**
     * null when adding.
     */
    private String id;
    private String buyerName;
    /**
     * Tax id, phone numbers and bank card number are Strings, so leading zeros survive, as they
     * would not in a numeric type.
     */
    private String buyerTaxId;
    /**
     * The email is stored without any check of its form.
     */
    private String email;
    private String phoneNum;
    private String contacts;
    private String orgTel;
    private String orgAddr;
    private String bankCardNo;
    /**
     * Stored independently of bankCardNo; nothing here requires that both are filled or both left
     * empty.
     */
    private String openingBank;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getBuyerTaxId() {
        return buyerTaxId;
    }

    public void setBuyerTaxId(String buyerTaxId) {
        this.buyerTaxId = buyerTaxId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getOrgTel() {
        return orgTel;
    }

    public void setOrgTel(String orgTel) {
        this.orgTel = orgTel;
    }

    public String getOrgAddr() {
        return orgAddr;
    }

    public void setOrgAddr(String orgAddr) {
        this.orgAddr = orgAddr;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getOpeningBank() {
        return openingBank;
    }

    public void setOpeningBank(String openingBank) {
        this.openingBank = openingBank;
    }
}
