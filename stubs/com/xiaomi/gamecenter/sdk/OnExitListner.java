// Stand-in for the Mi game-center SDK, which no registry serves: the exit callback.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
