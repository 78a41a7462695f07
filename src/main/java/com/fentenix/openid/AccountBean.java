/*
 * Immutable pair of a user name and its saved password, as read back from the stored account list.
 */
package com.fentenix.openid;

/**
 * 本机保存的一个账号
 */
public class AccountBean {
    private final String username;
    private final String userPwd;

    public AccountBean(String username, String userPwd) {
        this.username = username;
        this.userPwd = userPwd;
    }

    public String getUserName() {
        return username;
    }

    /** 保存的密码，没有保存时为 null */
    public String getUserPwd() {
        return userPwd;
    }
}
