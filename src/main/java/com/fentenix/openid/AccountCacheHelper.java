/*
 * Reads the accounts saved on this device. getAccountList parses the stored JSON array and turns
 * each entry into an AccountBean, keeping the stored order. The single shared instance comes from
 * getInstance.
 */
package com.fentenix.openid;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 本机保存的账号：SharedPreferences "fentenix_accounts" 的 "accounts" 中的 JSON 数组，
 * 每项 {"username": ..., "dc": ...}（没有保存密码时无 "dc"），最近使用的在前
 */
public class AccountCacheHelper {
    public static final String PREFS_NAME = "fentenix_accounts";
    public static final String KEY_ACCOUNTS = "accounts";
    private static final AccountCacheHelper instance = new AccountCacheHelper();

    public static AccountCacheHelper getInstance() {
        return instance;
    }

    public ArrayList<AccountBean> getAccountList(Context context) {
        ArrayList<AccountBean> list = new ArrayList<AccountBean>();
        // A missing key reads as "[]", so a device with nothing saved gets an empty list.
        String saved = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_ACCOUNTS, "[]");
        try {
            JSONArray accounts = new JSONArray(saved);
            for (int i = 0; i < accounts.length(); i++) {
                JSONObject account = accounts.getJSONObject(i);
                list.add(new AccountBean(account.getString("username"),
                        account.has("dc") ? account.getString("dc") : null));
            }
        } catch (JSONException e) {
            // Any bad entry, such as one without "username", drops the whole list, so the result
            // is either complete or empty.
            list.clear();
        }
        return list;
    }
}
