package com.elvenor.advlib.__remote__.core.proto.qukan;

import android.content.Context;

import com.elvenor.advlib.__remote__.framework.UniBundle;

/**
 * The signed-in member. Sign-in is the host app's service: its member id is read from UniBundle's
 * "member_id", "" when there is none.
 */
public class KeyAccount {
    public String member_id;

    public static KeyAccount createKeyAccountLibUser(Context context) {
        KeyAccount account = new KeyAccount();
        account.member_id = UniBundle.getString("member_id", "");
        return account;
    }
}
