package com.lanroza.tuhu.login.bean;

/**
 * Value type of UserViewModel's permission-granted LiveData; nothing posts it yet, so it has no fields.
 */
public class PermissionTypeBean {
}
