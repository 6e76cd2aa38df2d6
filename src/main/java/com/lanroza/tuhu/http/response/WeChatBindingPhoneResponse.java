/*
 * Holds the result of binding a phone through WeChat as a response: a DataBean with a multi_depart
 * flag, a token string and a nested UserInfoBean of profile fields. Unlike the user entries in
 * UserListResponse, these profile fields have concrete types: String, Integer and List<?>. Nothing
 * is validated or converted here, and each field stays null until its setter runs, so callers
 * should check getData() and getUserInfo() before reading further.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

/**
 * Adds one data object on top of BaseResponse; the two are set and read independently.
 */
public class WeChatBindingPhoneResponse extends BaseResponse {


    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The underscore is kept in the accessor names, getMulti_depart and setMulti_depart, so
         * renaming the field means renaming both. Being an Integer, it can be null.
         */
        private Integer multi_depart;
        /**
         * Stored as a plain String with no checks; it is null when unset.
         */
        private String token;
        /**
         * A nested object that can be null on its own even when data is present.
         */
        private UserInfoBean userInfo;

        public Integer getMulti_depart() {
            return multi_depart;
        }

        public void setMulti_depart(Integer multi_depart) {
            this.multi_depart = multi_depart;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        /**
         * The typed counterpart of the user fields in UserListResponse.DataBean: most are String,
         * three are Integer and two are List<?>.
         */
        public static class UserInfoBean {

            private Integer activationFlag;
            private String avatar;
            private String companyName;
            /**
             * With List<?>, elements read back as Object, and Java lets callers add only null
             * through this type.
             */
            private List<?> groupIdList;
            private String groupName;
            private List<?> groupNameList;
            private String id;
            private String idcardBpto;
            private String idcardFpto;
            private String idcardNo;
            private String licenseBpto;
            private String licenseFpto;
            private String licenseViceBpto;
            private String licenseViceFpto;
            /**
             * A plain String with no masking or checks applied here.
             */
            private String password;
            private String phone;
            private String randomCode;
            private String realname;
            private String recordCard;
            private String seniorityCard;
            /**
             * Boxed Integer, so a check is needed before unboxing; a missing value is null, not 0.
             */
            private Integer sex;
            private String temporaryCard;
            private String topId;
            private String unionId;
            /**
             * Integer, unlike the Object of the same name in UserListResponse, so it can be
             * unboxed after a null check.
             */
            private Integer unreadInfoNumber;
            private String username;

            public Integer getActivationFlag() {
                return activationFlag;
            }

            public void setActivationFlag(Integer activationFlag) {
                this.activationFlag = activationFlag;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            /**
             * Returns the stored list reference, not a copy.
             */
            public List<?> getGroupIdList() {
                return groupIdList;
            }

            public void setGroupIdList(List<?> groupIdList) {
                this.groupIdList = groupIdList;
            }

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public List<?> getGroupNameList() {
                return groupNameList;
            }

            public void setGroupNameList(List<?> groupNameList) {
                this.groupNameList = groupNameList;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIdcardBpto() {
                return idcardBpto;
            }

            public void setIdcardBpto(String idcardBpto) {
                this.idcardBpto = idcardBpto;
            }

            public String getIdcardFpto() {
                return idcardFpto;
            }

            public void setIdcardFpto(String idcardFpto) {
                this.idcardFpto = idcardFpto;
            }

            public String getIdcardNo() {
                return idcardNo;
            }

            public void setIdcardNo(String idcardNo) {
                this.idcardNo = idcardNo;
            }

            public String getLicenseBpto() {
                return licenseBpto;
            }

            public void setLicenseBpto(String licenseBpto) {
                this.licenseBpto = licenseBpto;
            }

            public String getLicenseFpto() {
                return licenseFpto;
            }

            public void setLicenseFpto(String licenseFpto) {
                this.licenseFpto = licenseFpto;
            }

            public String getLicenseViceBpto() {
                return licenseViceBpto;
            }

            public void setLicenseViceBpto(String licenseViceBpto) {
                this.licenseViceBpto = licenseViceBpto;
            }

            public String getLicenseViceFpto() {
                return licenseViceFpto;
            }

            public void setLicenseViceFpto(String licenseViceFpto) {
                this.licenseViceFpto = licenseViceFpto;
            }

            public String getPassword() {
                return password;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getRandomCode() {
                return randomCode;
            }

            public void setRandomCode(String randomCode) {
                this.randomCode = randomCode;
            }

            public String getRealname() {
                return realname;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public String getRecordCard() {
                return recordCard;
            }

            public void setRecordCard(String recordCard) {
                this.recordCard = recordCard;
            }

            public String getSeniorityCard() {
                return seniorityCard;
            }

            public void setSeniorityCard(String seniorityCard) {
                this.seniorityCard = seniorityCard;
            }

            public Integer getSex() {
                return sex;
            }

            public void setSex(Integer sex) {
                this.sex = sex;
            }

            public String getTemporaryCard() {
                return temporaryCard;
            }

            public void setTemporaryCard(String temporaryCard) {
                this.temporaryCard = temporaryCard;
            }

            public String getTopId() {
                return topId;
            }

            public void setTopId(String topId) {
                this.topId = topId;
            }

            public String getUnionId() {
                return unionId;
            }

            public void setUnionId(String unionId) {
                this.unionId = unionId;
            }

            public Integer getUnreadInfoNumber() {
                return unreadInfoNumber;
            }

            public void setUnreadInfoNumber(Integer unreadInfoNumber) {
                this.unreadInfoNumber = unreadInfoNumber;
            }

            /**
             * Returns the stored value, or null when unset, like every other getter in this
             * holder.
             */
            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }
    }
}
