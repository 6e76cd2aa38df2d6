/*
 * Models one vehicle approval as a row for the com.chad.library multi-item list: getItemType hands
 * the adapter the type fixed at construction. It mirrors the application row but names its key id
 * and adds a selfDriving string, which each of the four constructors sets. The overloads differ by
 * argument count and fill different subsets of the remaining fields, leaving the rest null; every
 * value except itemType is a string and can be replaced through a setter.
 */
package com.lanroza.tuhu.operate.adapter.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class VehicleApprovalListEntity implements MultiItemEntity {

    /**
     * Int values offered for itemType; nothing here checks itemType against them, so getItemType
     * returns whatever int the constructor received.
     */
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FORE = 4;
    public static final int FIVE = 5;
    public static final int SIX = 6;

    /**
     * No setter exists, so the type cannot change after construction.
     */
    private int itemType;
    private String id;
    private String mApplyPerson;
    private String mApplyType;
    private String mDestination;
    private String mUserTime;
    private String mEstimateReturnTime;
    private String mCreateTime;
    private String mRemark;
    private String mStatus;
    private String selfDriving;
    private String mRefuse;
    private String mApprovalPerson;

    private String mPlt;
    private String mDriver;
    private String mReturnTime;

    /**
     * Fifteen-argument form: fills every field except mRefuse. After mStatus the order is mPlt,
     * mApprovalPerson, mDriver, mReturnTime, then selfDriving last; all are strings, so a
     * misplaced argument compiles and lands in the wrong field.
     */
    public VehicleApprovalListEntity(int itemType, String id, String mApplyPerson, String mApplyType, String mDestination, String mUserTime, String mEstimateReturnTime, String mCreateTime, String mRemark, String mStatus, String mPlt, String mApprovalPerson, String mDriver, String mReturnTime, String selfDriving) {
        this.itemType = itemType;
        this.id = id;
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
        this.selfDriving = selfDriving;

    }

    /**
     * Fourteen-argument form: as above minus mReturnTime, so mReturnTime and mRefuse stay null and
     * selfDriving is still the final argument.
     */
    public VehicleApprovalListEntity(int itemType, String id, String mApplyPerson, String mApplyType, String mDestination, String mUserTime, String mEstimateReturnTime, String mCreateTime, String mRemark, String mStatus, String mPlt, String mApprovalPerson, String mDriver, String selfDriving) {
        this.itemType = itemType;
        this.id = id;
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
        this.selfDriving = selfDriving;

    }

    /**
     * Eleven-argument form: sets itemType through mStatus plus selfDriving; mPlt, mApprovalPerson,
     * mDriver, mReturnTime and mRefuse stay null.
     */
    public VehicleApprovalListEntity(int itemType, String id, String mApplyPerson, String mApplyType, String mDestination, String mUserTime, String mEstimateReturnTime, String mCreateTime, String mRemark, String mStatus, String selfDriving) {
        this.itemType = itemType;
        this.id = id;
        this.mApplyPerson = mApplyPerson;
        this.mApplyType = mApplyType;
        this.mDestination = mDestination;
        this.mUserTime = mUserTime;
        this.mEstimateReturnTime = mEstimateReturnTime;
        this.mCreateTime = mCreateTime;
        this.mRemark = mRemark;
        this.mStatus = mStatus;
        this.selfDriving = selfDriving;
    }

    /**
     * Thirteen-argument form: here selfDriving comes right after mStatus, ahead of mRefuse and
     * mApprovalPerson, unlike the other three overloads where it is last. Passing arguments in
     * that other order, selfDriving last, would store the refusal text in selfDriving, the
     * approver in mRefuse and the self-driving value in mApprovalPerson.
     */
    public VehicleApprovalListEntity(int itemType, String id, String mApplyPerson, String mApplyType, String mDestination, String mUserTime, String mEstimateReturnTime, String mCreateTime, String mRemark, String mStatus, String selfDriving, String mRefuse, String mApprovalPerson) {
        this.itemType = itemType;
        this.id = id;
        this.mApplyPerson = mApplyPerson;
        this.mApplyType = mApplyType;
        this.mDestination = mDestination;
        this.mUserTime = mUserTime;
        this.mEstimateReturnTime = mEstimateReturnTime;
        this.mCreateTime = mCreateTime;
        this.mRemark = mRemark;
        this.mStatus = mStatus;
        this.selfDriving = selfDriving;
        this.mRefuse = mRefuse;
        this.mApprovalPerson = mApprovalPerson;
    }

    /**
     * Required by MultiItemEntity; returns the constructor's itemType unchanged, with no fallback
     * for values outside ONE to SIX.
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
     * Unlike the application row's mId, the key here is id with plain getId and setId; all four
     * constructors set it.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * selfDriving is set by every constructor, though possibly to null, and is kept as a string
     * with no interpretation here.
     */
    public String getSelfDriving() {
        return selfDriving;
    }

    public void setSelfDriving(String selfDriving) {
        this.selfDriving = selfDriving;
    }
}
