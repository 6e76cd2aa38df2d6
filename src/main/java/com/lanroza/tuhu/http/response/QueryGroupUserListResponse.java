/*
 * Groups user accounts by role. The data object holds a list of role entries, and each role entry
 * carries its role name and the list of users under it. Each user entry carries identity and
 * contact fields, document and card fields, its vehicle groups as separate name and id lists, and
 * two coded switches. Only the user class implements Serializable, so one user can be passed on
 * without its role or the response around it. The classes only store and return what was set; no
 * lookup, grouping or checking happens here.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class QueryGroupUserListResponse extends BaseResponse {

    /**
     * A single object, not a list; it stays null until setData runs.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set. Reaching a user takes getData, then getRoleInfoModels, then a role's
         * getUserInfoModels, and each step may yield null.
         */
        private List<RoleInfoModelsBean> roleInfoModels;

        public List<RoleInfoModelsBean> getRoleInfoModels() {
            return roleInfoModels;
        }

        public void setRoleInfoModels(List<RoleInfoModelsBean> roleInfoModels) {
            this.roleInfoModels = roleInfoModels;
        }

        public static class RoleInfoModelsBean {

            /**
             * The role label for the users in userInfoModels. Each user also has its own groupName
             * field holding a role name, and nothing here keeps the two equal.
             */
            private String roleName;
            private List<UserInfoModelsBean> userInfoModels;

            public String getRoleName() {
                return roleName;
            }

            public void setRoleName(String roleName) {
                this.roleName = roleName;
            }

            public List<UserInfoModelsBean> getUserInfoModels() {
                return userInfoModels;
            }

            public void setUserInfoModels(List<UserInfoModelsBean> userInfoModels) {
                this.userInfoModels = userInfoModels;
            }

            /**
             * Serializable with no custom hooks, so default serialization writes every
             * non-transient field. The List fields serialize only if the list objects placed in
             * them are serializable themselves.
             */
            public static class UserInfoModelsBean implements Serializable {

                private String id;
                /**
                 * Id of the main account.
                 */
                private String topId;
                private String username;
                private String realname;
                private String phone;
                private String password;
                private String avatar;
                private String companyName;
                /**
                 * An int, so an unset sex reads 0; which number means what is not fixed in this
                 * class.
                 */
                private int sex;
                /**
                 * idcardNo holds the number itself. The fields from idcardFpto through
                 * temporaryCard are plain strings, and none of them is required or format-checked
                 * here.
                 */
                private String idcardNo;
                private String idcardFpto;
                private String idcardBpto;
                private String licenseFpto;
                private String licenseBpto;
                private String seniorityCard;
                private String recordCard;
                private String temporaryCard;
                /**
                 * Role name.
                 */
                private String groupName;
                /**
                 * Vehicle groups of the account.
                 */
                private List<String> groupNameList;
                /**
                 * Sits beside groupNameList, but nothing here keeps the two the same length or
                 * order, so pairing a name with an id by index depends on whoever fills them.
                 */
                private List<String> groupIdList;
                /**
                 * 1 may send relay (power cut) commands.
                 */
                private Integer relayCmdSwitch;
                /**
                 * 0 not activated yet.
                 */
                private int activationFlag;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getTopId() {
                    return topId;
                }

                public void setTopId(String topId) {
                    this.topId = topId;
                }

                public String getUsername() {
                    return username;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public String getRealname() {
                    return realname;
                }

                public void setRealname(String realname) {
                    this.realname = realname;
                }

                public String getPhone() {
                    return phone;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public String getPassword() {
                    return password;
                }

                public void setPassword(String password) {
                    this.password = password;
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

                public int getSex() {
                    return sex;
                }

                public void setSex(int sex) {
                    this.sex = sex;
                }

                public String getIdcardNo() {
                    return idcardNo;
                }

                public void setIdcardNo(String idcardNo) {
                    this.idcardNo = idcardNo;
                }

                public String getIdcardFpto() {
                    return idcardFpto;
                }

                public void setIdcardFpto(String idcardFpto) {
                    this.idcardFpto = idcardFpto;
                }

                public String getIdcardBpto() {
                    return idcardBpto;
                }

                public void setIdcardBpto(String idcardBpto) {
                    this.idcardBpto = idcardBpto;
                }

                public String getLicenseFpto() {
                    return licenseFpto;
                }

                public void setLicenseFpto(String licenseFpto) {
                    this.licenseFpto = licenseFpto;
                }

                public String getLicenseBpto() {
                    return licenseBpto;
                }

                public void setLicenseBpto(String licenseBpto) {
                    this.licenseBpto = licenseBpto;
                }

                public String getSeniorityCard() {
                    return seniorityCard;
                }

                public void setSeniorityCard(String seniorityCard) {
                    this.seniorityCard = seniorityCard;
                }

                public String getRecordCard() {
                    return recordCard;
                }

                public void setRecordCard(String recordCard) {
                    this.recordCard = recordCard;
                }

                public String getTemporaryCard() {
                    return temporaryCard;
                }

                public void setTemporaryCard(String temporaryCard) {
                    this.temporaryCard = temporaryCard;
                }

                public String getGroupName() {
                    return groupName;
                }

                public void setGroupName(String groupName) {
                    this.groupName = groupName;
                }

                public List<String> getGroupNameList() {
                    return groupNameList;
                }

                /**
                 * Stores the given list itself, not a copy; the getter hands back that same
                 * object, so edits through either side show up in both.
                 */
                public void setGroupNameList(List<String> groupNameList) {
                    this.groupNameList = groupNameList;
                }

                public List<String> getGroupIdList() {
                    return groupIdList;
                }

                public void setGroupIdList(List<String> groupIdList) {
                    this.groupIdList = groupIdList;
                }

                /**
                 * Returns null when no value was set, because the field is an Integer. A check
                 * such as getRelayCmdSwitch() == 1 unboxes the value and throws on null, so test
                 * for null first or use equals.
                 */
                public Integer getRelayCmdSwitch() {
                    return relayCmdSwitch;
                }

                public void setRelayCmdSwitch(Integer relayCmdSwitch) {
                    this.relayCmdSwitch = relayCmdSwitch;
                }

                /**
                 * Unlike relayCmdSwitch, this is an int, so an account whose flag was never set
                 * reads 0, the same as the not-activated code.
                 */
                public int getActivationFlag() {
                    return activationFlag;
                }

                public void setActivationFlag(int activationFlag) {
                    this.activationFlag = activationFlag;
                }
            }
        }
    }
}
