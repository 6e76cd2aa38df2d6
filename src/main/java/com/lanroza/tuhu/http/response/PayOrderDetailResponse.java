package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.math.BigDecimal;
import java.util.List;

/**
 * Holds one payment order's detail: number, state, payment method, renewal count, total amount and
 * a list of goods with id, name and price. The order state decides whether the order counts as
 * paid. Goods prices are BigDecimal while totalAmount is text, so a caller comparing them must
 * convert the total first.
 */
public class PayOrderDetailResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String outTradeNo;
        /**
         * 0 and 1 unpaid, 2 paid.
         */
        private int orderState;
        /**
         * Int with no meaning given here; 0 when unset.
         */
        private int paymentMethod;
        /**
         * Primitive, 0 when the reply leaves it out.
         */
        private int renewNum;
        /**
         * Text such as "199.00"; new BigDecimal(totalAmount) gives an exact value to compare with
         * the sum of goods prices, and it throws NumberFormatException on blank text.
         */
        private String totalAmount;
        /**
         * Null or empty when the order lists no goods.
         */
        private List<GoodsDetailsBean> goodsDetails;

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public void setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
        }

        /**
         * A paid check is getOrderState() == 2; the field is primitive, so an omitted state reads
         * as 0, which counts as unpaid.
         */
        public int getOrderState() {
            return orderState;
        }

        public void setOrderState(int orderState) {
            this.orderState = orderState;
        }

        public int getPaymentMethod() {
            return paymentMethod;
        }

        public void setPaymentMethod(int paymentMethod) {
            this.paymentMethod = paymentMethod;
        }

        public int getRenewNum() {
            return renewNum;
        }

        public void setRenewNum(int renewNum) {
            this.renewNum = renewNum;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public List<GoodsDetailsBean> getGoodsDetails() {
            return goodsDetails;
        }

        public void setGoodsDetails(List<GoodsDetailsBean> goodsDetails) {
            this.goodsDetails = goodsDetails;
        }

        public static class GoodsDetailsBean {

            private String goodsId;
            private String goodsName;
            /**
             * BigDecimal keeps cents exact: 0.10 plus 0.20 sums to 0.30, where doubles give
             * 0.30000000000000004. Null when the reply leaves it out.
             */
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

            public BigDecimal getPrice() {
                return price;
            }

            public void setPrice(BigDecimal price) {
                this.price = price;
            }
        }
    }
}
