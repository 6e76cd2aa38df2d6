package com.lanroza.tuhu.common.bean;

/**
 * The signed-in user as AppDataManager stores it (Gson JSON, Base64): login phone and password,
 * and the profile fields copied from the user info answer.
 */
public class UserInfo {

    private String phone;
    private String password;
    private String avatar;
    private String realName;
    private String companyName;
    private String userName;
    private boolean mainAccount;
    /**
     * The user's first role id; 1 and 3 are the roles the screens check.
     */
    private int roleType;

    public UserInfo() {
    }

    public UserInfo(String phone, String password) {
        this.phone = phone;
        this.password = password;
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

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isMainAccount() {
        return mainAccount;
    }

    public void setMainAccount(boolean mainAccount) {
        this.mainAccount = mainAccount;
    }

    public int getRoleType() {
        return roleType;
    }

    /**
     * The server sends role ids as text; one that is not a number counts as 0.
     */
    public void setRoleType(String roleType) {
        try {
            this.roleType = Integer.parseInt(roleType.trim());
        } catch (NumberFormatException | NullPointerException e) {
            this.roleType = 0;
        }
    }
}
