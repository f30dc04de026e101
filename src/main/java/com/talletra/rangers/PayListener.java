/*
 * Callbacks for a payment's outcome, where success also carries the order and method, plus a login
 * error.
 */
package com.talletra.rangers;

import com.talletra.rangers.wxapi.PayTarget;

public interface PayListener {

    void onPaySuccess(String id, String payload, PayTarget target, String method);

    void onPayFailed(String id, String reason, String payload);

    void onWXLoginError();
}
