package com.fentenix.openid;

/**
 * 本机保存的一个账号
 */
public class AccountBean {
    private final String username;
    private final String userDc;

    public AccountBean(String username, String userDc) {
        this.username = username;
        this.userDc = userDc;
    }

    public String getusername() {
        return username;
    }

    /** 保存的密码，没有保存时为 null */
    public String getUserDc() {
        return userDc;
    }
}
