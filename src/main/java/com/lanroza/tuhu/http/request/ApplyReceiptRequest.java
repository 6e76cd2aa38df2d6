/*
 * Holds a receipt info id and a list of trade numbers for a receipt application.
 */
package com.lanroza.tuhu.http.request;

import com.lanroza.tuhu.base.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class ApplyReceiptRequest extends BaseRequest {

    private String receiptInfoId;
    /**
     * Starts as an empty ArrayList, so the getter returns a usable list unless setOutTradeNoList
     * was given null.
     */
    private List<String> outTradeNoList = new ArrayList<>();

    public String getReceiptInfoId() {
        return receiptInfoId;
    }

    public void setReceiptInfoId(String receiptInfoId) {
        this.receiptInfoId = receiptInfoId;
    }

    /**
     * Returns the stored list itself, so adding to it changes this request's contents.
     */
    public List<String> getOutTradeNoList() {
        return outTradeNoList;
    }

    public void setOutTradeNoList(List<String> outTradeNoList) {
        this.outTradeNoList = outTradeNoList;
    }
}
