/*
 * Carries a list of user records as a response: a BaseResponse subclass whose data field holds
 * DataBean entries. Only id and realname are typed as String; every other user field is an Object,
 * so callers must check and cast before use. No accessor here validates input or converts values,
 * and each field stays null until its setter runs.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

/**
 * Adds one list of users on top of what BaseResponse carries.
 */
public class UserListResponse extends BaseResponse {
    /**
     * Null until setData runs, which differs from an empty list; callers iterating it must handle
     * both cases.
     */
    private List<DataBean> data;

    /**
     * Returns the stored List itself, so adding or removing entries through it changes this
     * response.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A plain per-user holder; its accessors only read and write their own field.
     */
    public static class DataBean {
        /**
         * One of only two String-typed fields; the rest are Object.
         */
        private String id;
        private Object topId;
        /**
         * Held as Object, so treating it as text needs an instanceof String check or
         * String.valueOf, which turns a null into the text "null".
         */
        private Object username;
        private String realname;
        /**
         * Kept as an untyped Object with no checks or masking here.
         */
        private Object password;
        private Object phone;
        private Object companyName;
        private Object sex;
        private Object activationFlag;
        private Object idcardNo;
        private Object avatar;
        private Object idcardFpto;
        private Object idcardBpto;
        private Object licenseFpto;//行车证正页
        private Object licenseBpto;
        private Object licenseViceFpto;//从驾证副页
        private Object licenseViceBpto;
        private Object seniorityCard;//驾龄卡
        private Object recordCard;//记录仪卡
        private Object temporaryCard;//临时卡
        private Object groupName;
        /**
         * Any arithmetic on this needs the caller to cast or convert it, since it is not a Number
         * type here.
         */
        private Object unreadInfoNumber;
        /**
         * The two list-named fields are plain Objects, not Lists, so iterating them needs a cast
         * after an instanceof check.
         */
        private Object groupNameList;
        private Object unionId;
        private Object randomCode;
        private Object groupIdList;
        private Object isApiUser;
        private Object relayCmdSwitch;

        /**
         * May return null if the entry was built without an id.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Object getTopId() {
            return topId;
        }

        public void setTopId(Object topId) {
            this.topId = topId;
        }

        public Object getUsername() {
            return username;
        }

        public void setUsername(Object username) {
            this.username = username;
        }

        /**
         * The only other String getter; it returns null when unset.
         */
        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public Object getPassword() {
            return password;
        }

        public void setPassword(Object password) {
            this.password = password;
        }

        public Object getPhone() {
            return phone;
        }

        public void setPhone(Object phone) {
            this.phone = phone;
        }

        public Object getCompanyName() {
            return companyName;
        }

        public void setCompanyName(Object companyName) {
            this.companyName = companyName;
        }

        public Object getSex() {
            return sex;
        }

        public void setSex(Object sex) {
            this.sex = sex;
        }

        public Object getActivationFlag() {
            return activationFlag;
        }

        public void setActivationFlag(Object activationFlag) {
            this.activationFlag = activationFlag;
        }

        public Object getIdcardNo() {
            return idcardNo;
        }

        public void setIdcardNo(Object idcardNo) {
            this.idcardNo = idcardNo;
        }

        public Object getAvatar() {
            return avatar;
        }

        public void setAvatar(Object avatar) {
            this.avatar = avatar;
        }

        public Object getIdcardFpto() {
            return idcardFpto;
        }

        public void setIdcardFpto(Object idcardFpto) {
            this.idcardFpto = idcardFpto;
        }

        public Object getIdcardBpto() {
            return idcardBpto;
        }

        public void setIdcardBpto(Object idcardBpto) {
            this.idcardBpto = idcardBpto;
        }

        public Object getLicenseFpto() {
            return licenseFpto;
        }

        public void setLicenseFpto(Object licenseFpto) {
            this.licenseFpto = licenseFpto;
        }

        public Object getLicenseBpto() {
            return licenseBpto;
        }

        public void setLicenseBpto(Object licenseBpto) {
            this.licenseBpto = licenseBpto;
        }

        public Object getLicenseViceFpto() {
            return licenseViceFpto;
        }

        public void setLicenseViceFpto(Object licenseViceFpto) {
            this.licenseViceFpto = licenseViceFpto;
        }

        public Object getLicenseViceBpto() {
            return licenseViceBpto;
        }

        public void setLicenseViceBpto(Object licenseViceBpto) {
            this.licenseViceBpto = licenseViceBpto;
        }

        public Object getSeniorityCard() {
            return seniorityCard;
        }

        public void setSeniorityCard(Object seniorityCard) {
            this.seniorityCard = seniorityCard;
        }

        public Object getRecordCard() {
            return recordCard;
        }

        public void setRecordCard(Object recordCard) {
            this.recordCard = recordCard;
        }

        public Object getTemporaryCard() {
            return temporaryCard;
        }

        public void setTemporaryCard(Object temporaryCard) {
            this.temporaryCard = temporaryCard;
        }

        public Object getGroupName() {
            return groupName;
        }

        public void setGroupName(Object groupName) {
            this.groupName = groupName;
        }

        public Object getUnreadInfoNumber() {
            return unreadInfoNumber;
        }

        public void setUnreadInfoNumber(Object unreadInfoNumber) {
            this.unreadInfoNumber = unreadInfoNumber;
        }

        public Object getGroupNameList() {
            return groupNameList;
        }

        public void setGroupNameList(Object groupNameList) {
            this.groupNameList = groupNameList;
        }

        public Object getUnionId() {
            return unionId;
        }

        public void setUnionId(Object unionId) {
            this.unionId = unionId;
        }

        public Object getRandomCode() {
            return randomCode;
        }

        public void setRandomCode(Object randomCode) {
            this.randomCode = randomCode;
        }

        public Object getGroupIdList() {
            return groupIdList;
        }

        public void setGroupIdList(Object groupIdList) {
            this.groupIdList = groupIdList;
        }

        public Object getIsApiUser() {
            return isApiUser;
        }

        public void setIsApiUser(Object isApiUser) {
            this.isApiUser = isApiUser;
        }

        /**
         * Returns whatever was set, with no type check, like the other Object getters.
         */
        public Object getRelayCmdSwitch() {
            return relayCmdSwitch;
        }

        public void setRelayCmdSwitch(Object relayCmdSwitch) {
            this.relayCmdSwitch = relayCmdSwitch;
        }
    }
}
