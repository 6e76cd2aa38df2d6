/*
 * Mutable data holder for one vehicle in a renewal list: IMEI, plate and sale expiry date as text,
 * the price of one period with the number of periods bought, and a selection flag. Getters and
 * setters pass values straight through with no checks.
 */
package com.lanroza.tuhu.navigation.mine.bean;

import java.math.BigDecimal;

public class VehicleEntity {

    private String imei;
    private String licensePlate;
    /**
     * Held as text; nothing here parses or validates the date.
     */
    private String saleExpireDate;
    /**
     * Price of one renewal period.
     */
    private BigDecimal price;
    /**
     * Number of periods bought.
     */
    private int goodNumber;
    /**
     * Starts false, and the setter is the only way it changes.
     */
    private boolean selected;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getSaleExpireDate() {
        return saleExpireDate;
    }

    public void setSaleExpireDate(String saleExpireDate) {
        this.saleExpireDate = saleExpireDate;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public int getGoodNumber() {
        return goodNumber;
    }

    public void setGoodNumber(int goodNumber) {
        this.goodNumber = goodNumber;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
