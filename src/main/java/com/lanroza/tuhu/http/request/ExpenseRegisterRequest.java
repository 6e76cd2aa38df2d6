/*
 * Mutable holder for one expense entry: date, parent and type of expense, vehicle and driver,
 * quantity, unit price, amount, document number, remarks and bill image. Each field has a plain
 * getter and setter, and none of them checks or derives a value.
 */
package com.lanroza.tuhu.http.request;

import com.lanroza.tuhu.base.BaseRequest;

import java.math.BigDecimal;

public class ExpenseRegisterRequest extends BaseRequest {

    /**
     * null when adding.
     */
    private String id;
    /**
     * Kept as a String; no date format is enforced here.
     */
    private String date;
    /**
     * parentId with parentName, and typeId with type, each pair an id with its text, but the
     * setters store them independently, so they can disagree.
     */
    private String parentId;
    private String parentName;
    private String type;
    private String typeId;
    /**
     * vehicleId and licensePlate are also stored separately, with no check that they refer to the
     * same vehicle.
     */
    private String vehicleId;
    private String licensePlate;
    private String driver;
    /**
     * Quantity and amount are BigDecimal and hold exact decimals; amount is not computed from
     * quantity and unitPrice anywhere in this class.
     */
    private BigDecimal quantity;
    /**
     * Unlike quantity and amount, unit price is a String, so it carries whatever text the caller
     * puts in, and arithmetic needs parsing first, e.g. new BigDecimal(getUnitPrice()), which
     * throws NumberFormatException on non-numeric text.
     */
    private String unitPrice;
    private BigDecimal amount;
    private String documentNumber;
    private String remarks;
    /**
     * A single String stored as given; the setter does not split it or check it.
     */
    private String billImgUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getBillImgUrl() {
        return billImgUrl;
    }

    public void setBillImgUrl(String billImgUrl) {
        this.billImgUrl = billImgUrl;
    }
}
