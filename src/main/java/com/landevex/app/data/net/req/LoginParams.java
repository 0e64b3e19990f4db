/*
 * Password login form: mobile and password are put exactly as given, null included.
 */
package com.landevex.app.data.net.req;

import java.util.HashMap;

public class LoginParams extends HashMap<String, String> {
    public LoginParams(String mobile, String password) {
        put("mobile", mobile);
        put("password", password);
    }
}
