/*
 * Holds the result of a login: ids, the login code, tokens, a time value and whether the user is
 * new. toJson and toString render the same fields.
 */
package com.talletra.rangers.wxapi.login;

import org.json.JSONObject;

public class UserInfo {
    public String unionId;
    public String openId;
    public String loginCode;
    public String refreshToken;
    public String accessToken;
    public long time;
    public boolean isNew;

    /**
     * Arguments come in a different order from the fields: openId, loginCode, unionId, access
     * token, refresh token, isNew, time.
     */
    public UserInfo(String openId, String loginCode, String unionId, String token, String refresh, boolean isNew, long time) {
        this.openId = openId;
        this.loginCode = loginCode;
        this.refreshToken = refresh;
        this.accessToken = token;
        this.time = time;
        this.unionId = unionId;
        this.isNew = isNew;
    }

    /**
     * Output keys match the field names except isNew, written as "isNewUser"; any exception during
     * building yields an empty string instead of JSON.
     */
    public String toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("openId", openId);
            json.put("loginCode", loginCode);
            json.put("unionId", unionId);
            json.put("refreshToken", refreshToken);
            json.put("accessToken", accessToken);
            json.put("isNewUser", isNew);
            json.put("time", time);
            return json.toString();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String toString() {
        // Only the first two entries are comma-separated; later labels follow the previous value
        // directly.
        return "{openId:" + openId + ",loginCode:" + loginCode + "unionId:" + unionId + "refreshToken:" + refreshToken + "accessToken:" + accessToken + "time:" + time + "isNew:" + isNew + "}";
    }
}
