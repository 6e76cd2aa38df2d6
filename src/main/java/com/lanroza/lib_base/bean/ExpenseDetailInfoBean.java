/*
 * A serializable carrier of one expense record's display fields, all kept as text. Nothing is
 * parsed, checked or defaulted: each field is null until its setter runs, and each getter returns
 * what was stored.
 */
package com.lanroza.lib_base.bean;

import java.io.Serializable;

/**
 * All fields are Strings, so the bean serializes with no extra types.
 */
public class ExpenseDetailInfoBean implements Serializable {

    /**
     * Set when the preview is opened from an edit screen: then only the pictures show.
     */
    private String pageFrom;
    /**
     * Comma-separated picture paths.
     */
    private String imageUrl;
    /**
     * The amount is text, so any number format or check belongs to the code that sets or shows it.
     */
    private String amount;
    /**
     * A plain string with no format enforced.
     */
    private String license;
    private String driver;
    /**
     * The date string is kept as given; no date format is parsed or enforced.
     */
    private String date;
    /**
     * A plain string with no format enforced.
     */
    private String document;
    private String remark;
    private String expenseType;

    public String getPageFrom() {
        return pageFrom;
    }

    public void setPageFrom(String pageFrom) {
        this.pageFrom = pageFrom;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDocument() {
        return document;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getExpenseType() {
        return expenseType;
    }

    public void setExpenseType(String expenseType) {
        this.expenseType = expenseType;
    }
}
