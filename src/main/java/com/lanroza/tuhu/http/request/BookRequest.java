/*
 * Order payload made of a list of GoodsDetailsBean line items plus one OrderInfoReqBean with the
 * order's subject, type, renewal count and total. The two nested static classes are plain holders,
 * created on their own and attached through the outer setters. Prices and totals use BigDecimal,
 * so decimal amounts stay exact. Nothing here checks that totalAmount matches the line items.
 */
package com.lanroza.tuhu.http.request;

import com.lanroza.tuhu.base.BaseRequest;

import java.math.BigDecimal;
import java.util.List;

public class BookRequest extends BaseRequest {

    /**
     * Null until setGoodsDetails is called; unlike ApplyReceiptRequest, no empty list is created
     * up front.
     */
    private List<GoodsDetailsBean> goodsDetails;
    private OrderInfoReqBean orderInfoReq;

    public List<GoodsDetailsBean> getGoodsDetails() {
        return goodsDetails;
    }

    public void setGoodsDetails(List<GoodsDetailsBean> goodsDetails) {
        this.goodsDetails = goodsDetails;
    }

    public OrderInfoReqBean getOrderInfoReq() {
        return orderInfoReq;
    }

    public void setOrderInfoReq(OrderInfoReqBean orderInfoReq) {
        this.orderInfoReq = orderInfoReq;
    }

    /**
     * One purchased line with an id, name, category, price, quantity and renewal period; every
     * field is an object type, so each may be null when left unset.
     */
    public static class GoodsDetailsBean {

        /**
         * Device imei or service id.
         */
        private String goodsId;
        private String goodsName;
        private String goodsCategory;
        /**
         * BigDecimal keeps the scale as given, and equals compares scale too, so 0.1 and 0.10 are
         * not equal; use compareTo to compare prices by value.
         */
        private BigDecimal price;
        /**
         * Quantity, renewal period and price are separate fields, and nothing here multiplies them
         * together.
         */
        private Integer quantity;
        /**
         * Years (renewal and storage) of the purchase.
         */
        private Integer renewalPeriod;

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

        public String getGoodsCategory() {
            return goodsCategory;
        }

        public void setGoodsCategory(String goodsCategory) {
            this.goodsCategory = goodsCategory;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public void setPrice(BigDecimal price) {
            this.price = price;
        }

        public Integer getQuantity() {
            return quantity;
        }

        public void setQuantity(Integer quantity) {
            this.quantity = quantity;
        }

        public Integer getRenewalPeriod() {
            return renewalPeriod;
        }

        public void setRenewalPeriod(Integer renewalPeriod) {
            this.renewalPeriod = renewalPeriod;
        }
    }

    /**
     * Order-level data carried once per request, next to the goods list.
     */
    public static class OrderInfoReqBean {

        private String subject;
        /**
         * Kind of order: 1 SMS notice, 3 data storage; none for device renewal.
         */
        private Integer type;
        private Integer renewNum;
        /**
         * Stored exactly as given; this class derives nothing from the goods list, so a total that
         * differs from the sum of the lines is kept unchanged.
         */
        private BigDecimal totalAmount;

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public Integer getRenewNum() {
            return renewNum;
        }

        public void setRenewNum(Integer renewNum) {
            this.renewNum = renewNum;
        }

        public BigDecimal getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(BigDecimal totalAmount) {
            this.totalAmount = totalAmount;
        }
    }
}
