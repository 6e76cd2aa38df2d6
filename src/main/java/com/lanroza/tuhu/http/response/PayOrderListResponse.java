/*
 * Holds a reply listing payment orders. data wraps a list of orders, and each order carries its
 * trade number, state, payment method, renew count, amount, creation time and the goods rows it
 * paid for. Each order also keeps two fields for the list display, a row type read through
 * MultiItemEntity and an expand flag, so one object serves both as parsed data and as row state.
 */
package com.lanroza.tuhu.http.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanroza.tuhu.base.BaseResponse;

import java.math.BigDecimal;
import java.util.List;

public class PayOrderListResponse extends BaseResponse {

    /**
     * Wraps one more object whose own data field is the list, so callers reach orders by
     * getData().getData(). Either level can be null when the reply lacks it.
     */
    private DataBean data;

    /**
     * Row types returned by getItemType(). A multi-type adapter maps each value to its own layout,
     * so each value in use must have a layout in the adapter.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SUCCESS = 1;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ChildBean> data;

        public List<ChildBean> getData() {
            return data;
        }

        public void setData(List<ChildBean> data) {
            this.data = data;
        }

        /**
         * Implements MultiItemEntity so the adapter asks getItemType() for each order. itemType is
         * a plain int that defaults to 0, which equals TYPE_NORMAL until it is set.
         */
        public static class ChildBean implements MultiItemEntity {

            private String outTradeNo;
            /**
             * 0 and 1 unpaid, 2 paid.
             */
            private int orderState;
            /**
             * 1 Alipay, otherwise WeChat; null when not chosen.
             */
            private Integer paymentMethod;
            private int renewNum;
            /**
             * BigDecimal keeps the exact decimal amount. Compare amounts with compareTo, because
             * equals also checks scale and treats 10.0 and 10.00 as different.
             */
            private BigDecimal totalAmount;
            /**
             * Time kept as the text the reply sends; nothing here parses it.
             */
            private String createTime;
            /**
             * Null when the reply has no goods key, so check it before iterating.
             */
            private List<GoodsDetailsBean> goodsDetails;
            /**
             * TYPE_NORMAL or TYPE_SUCCESS, set by the list screen.
             */
            private int itemType;
            /**
             * Whether the goods rows are shown.
             */
            private boolean expand;

            public String getOutTradeNo() {
                return outTradeNo;
            }

            public void setOutTradeNo(String outTradeNo) {
                this.outTradeNo = outTradeNo;
            }

            public int getOrderState() {
                return orderState;
            }

            public void setOrderState(int orderState) {
                this.orderState = orderState;
            }

            public Integer getPaymentMethod() {
                return paymentMethod;
            }

            public void setPaymentMethod(Integer paymentMethod) {
                this.paymentMethod = paymentMethod;
            }

            public int getRenewNum() {
                return renewNum;
            }

            public void setRenewNum(int renewNum) {
                this.renewNum = renewNum;
            }

            public BigDecimal getTotalAmount() {
                return totalAmount;
            }

            public void setTotalAmount(BigDecimal totalAmount) {
                this.totalAmount = totalAmount;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public List<GoodsDetailsBean> getGoodsDetails() {
                return goodsDetails;
            }

            public void setGoodsDetails(List<GoodsDetailsBean> goodsDetails) {
                this.goodsDetails = goodsDetails;
            }

            public int getItemType() {
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            /**
             * Defaults to false, so each order starts collapsed; toggling it changes only this
             * object.
             */
            public boolean isExpand() {
                return expand;
            }

            public void setExpand(boolean expand) {
                this.expand = expand;
            }

            /**
             * One goods row of an order. price is a BigDecimal like totalAmount, so the same
             * compareTo rule applies.
             */
            public static class GoodsDetailsBean {

                private String goodsId;
                private String goodsName;
                private int renewalPeriod;
                private BigDecimal price;

                public String getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(String goodsId) {
                    this.goodsId = goodsId;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public int getRenewalPeriod() {
                    return renewalPeriod;
                }

                public void setRenewalPeriod(int renewalPeriod) {
                    this.renewalPeriod = renewalPeriod;
                }

                public BigDecimal getPrice() {
                    return price;
                }

                public void setPrice(BigDecimal price) {
                    this.price = price;
                }
            }
        }
    }
}
