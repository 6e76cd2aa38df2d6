/*
 * Models one vehicle application as a row for a multi-type list, implementing MultiItemEntity from
 * the com.chad.library adapter package: getItemType returns the type chosen at construction, which
 * that library's multi-item adapters use to choose a row layout. Four constructor overloads, told
 * apart by argument count, fill different subsets of the string fields and leave the rest null, so
 * which getters return data depends on the overload used. All values except itemType are strings,
 * including times and status, and only the strings can change afterwards, through setters.
 */
package com.lanroza.tuhu.operate.adapter.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class VehicleApplyListEntity implements MultiItemEntity {

    /**
     * Int values offered for itemType; the class never checks itemType against them, so any int
     * passed in is returned by getItemType unchanged.
     */
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FORE = 4;
    public static final int FIVE = 5;
    public static final int SIX = 6;

    /**
     * Has no setter, so the type fixed at construction holds for the object's lifetime.
     */
    private int itemType;
    private String mId;
    private String mApplyPerson;
    private String mApplyType;
    private String mDestination;
    private String mUserTime;
    private String mEstimateReturnTime;
    private String mCreateTime;
    private String mRemark;
    private String mStatus;
    private String mRefuse;
    private String mApprovalPerson;

    private String mPlt;
    private String mDriver;
    private String mReturnTime;

    /**
     * Fourteen-argument form: fills every field except mRefuse, which stays null. Parameters after
     * mStatus run mPlt, mApprovalPerson, mDriver, mReturnTime, not the field declaration order,
     * and because all are strings a swapped pair compiles silently.
     */
    public VehicleApplyListEntity(int itemType, String mId, String mApplyPerson, String mApplyType, String mDestination, String mUserTime, String mEstimateReturnTime, String mCreateTime, String mRemark, String mStatus, String mPlt, String mApprovalPerson, String mDriver, String mReturnTime) {
        this.itemType = itemType;
        this.mId = mId;
        this.mApplyPerson = mApplyPerson;
        this.mApplyType = mApplyType;
        this.mDestination = mDestination;
        this.mUserTime = mUserTime;
        this.mEstimateReturnTime = mEstimateReturnTime;
        this.mCreateTime = mCreateTime;
        this.mRemark = mRemark;
        this.mStatus = mStatus;
        this.mPlt = mPlt;
        this.mApprovalPerson = mApprovalPerson;
        this.mDriver = mDriver;
        this.mReturnTime = mReturnTime;

    }

    /**
     * Thirteen-argument form: same as the fourteen-argument one without mReturnTime, so
     * mReturnTime and mRefuse stay null.
     */
    public VehicleApplyListEntity(int itemType, String mId, String mApplyPerson, String mApplyType, String mDestination, String mUserTime, String mEstimateReturnTime, String mCreateTime, String mRemark, String mStatus, String mPlt, String mApprovalPerson, String mDriver) {
        this.itemType = itemType;
        this.mId = mId;
        this.mApplyPerson = mApplyPerson;
        this.mApplyType = mApplyType;
        this.mDestination = mDestination;
        this.mUserTime = mUserTime;
        this.mEstimateReturnTime = mEstimateReturnTime;
        this.mCreateTime = mCreateTime;
        this.mRemark = mRemark;
        this.mStatus = mStatus;
        this.mPlt = mPlt;
        this.mApprovalPerson = mApprovalPerson;
        this.mDriver = mDriver;

    }

    /**
     * Ten-argument form: sets only itemType through mStatus; mRefuse, mApprovalPerson, mPlt,
     * mDriver and mReturnTime stay null, so their getters return null for such rows.
     */
    public VehicleApplyListEntity(int itemType, String mId, String mApplyPerson, String mApplyType, String mDestination, String mUserTime, String mEstimateReturnTime, String mCreateTime, String mRemark, String mStatus) {
        this.itemType = itemType;
        this.mId = mId;
        this.mApplyPerson = mApplyPerson;
        this.mApplyType = mApplyType;
        this.mDestination = mDestination;
        this.mUserTime = mUserTime;
        this.mEstimateReturnTime = mEstimateReturnTime;
        this.mCreateTime = mCreateTime;
        this.mRemark = mRemark;
        this.mStatus = mStatus;
    }

    /**
     * Twelve-argument form: after mStatus it takes mRefuse then mApprovalPerson, leaving mPlt,
     * mDriver and mReturnTime null. Because overloads differ only in count, dropping the last
     * argument from a thirteen-argument call silently selects this form: the mPlt value lands in
     * mRefuse and mApprovalPerson still lands in mApprovalPerson.
     */
    public VehicleApplyListEntity(int itemType, String mId, String mApplyPerson, String mApplyType, String mDestination, String mUserTime, String mEstimateReturnTime, String mCreateTime, String mRemark, String mStatus, String mRefuse, String mApprovalPerson) {
        this.itemType = itemType;
        this.mId = mId;
        this.mApplyPerson = mApplyPerson;
        this.mApplyType = mApplyType;
        this.mDestination = mDestination;
        this.mUserTime = mUserTime;
        this.mEstimateReturnTime = mEstimateReturnTime;
        this.mCreateTime = mCreateTime;
        this.mRemark = mRemark;
        this.mStatus = mStatus;
        this.mRefuse = mRefuse;
        this.mApprovalPerson = mApprovalPerson;
    }

    /**
     * Required by MultiItemEntity; returns the itemType passed to the constructor, with no
     * fallback when it lies outside ONE to SIX.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public String getmApplyPerson() {
        return mApplyPerson;
    }

    public void setmApplyPerson(String mApplyPerson) {
        this.mApplyPerson = mApplyPerson;
    }

    public String getmApplyType() {
        return mApplyType;
    }

    public void setmApplyType(String mApplyType) {
        this.mApplyType = mApplyType;
    }

    public String getmDestination() {
        return mDestination;
    }

    public void setmDestination(String mDestination) {
        this.mDestination = mDestination;
    }

    public String getmUserTime() {
        return mUserTime;
    }

    public void setmUserTime(String mUserTime) {
        this.mUserTime = mUserTime;
    }

    public String getmEstimateReturnTime() {
        return mEstimateReturnTime;
    }

    public void setmEstimateReturnTime(String mEstimateReturnTime) {
        this.mEstimateReturnTime = mEstimateReturnTime;
    }

    public String getmCreateTime() {
        return mCreateTime;
    }

    public void setmCreateTime(String mCreateTime) {
        this.mCreateTime = mCreateTime;
    }

    public String getmRemark() {
        return mRemark;
    }

    public void setmRemark(String mRemark) {
        this.mRemark = mRemark;
    }

    public String getmStatus() {
        return mStatus;
    }

    public void setmStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getmPlt() {
        return mPlt;
    }

    public void setmPlt(String mPlt) {
        this.mPlt = mPlt;
    }

    public String getmApprovalPerson() {
        return mApprovalPerson;
    }

    public void setmApprovalPerson(String mApprovalPerson) {
        this.mApprovalPerson = mApprovalPerson;
    }

    public String getmDriver() {
        return mDriver;
    }

    public void setmDriver(String mDriver) {
        this.mDriver = mDriver;
    }

    public String getmReturnTime() {
        return mReturnTime;
    }

    public void setmReturnTime(String mReturnTime) {
        this.mReturnTime = mReturnTime;
    }

    public String getmRefuse() {
        return mRefuse;
    }

    public void setmRefuse(String mRefuse) {
        this.mRefuse = mRefuse;
    }

    /**
     * mId is assigned by all four constructors, as are the fields from mApplyPerson through
     * mStatus; this setter replaces it afterwards.
     */
    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }
}
