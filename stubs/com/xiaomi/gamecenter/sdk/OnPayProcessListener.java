// Stand-in for the Mi game-center SDK, which no registry serves: the payment callback.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
