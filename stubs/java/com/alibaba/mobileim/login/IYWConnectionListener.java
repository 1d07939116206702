// Stand-in for the Alibaba OpenIM SDK's IYWConnectionListener; the in-process server never drops the connection.
package com.alibaba.mobileim.login;

public interface IYWConnectionListener {

    void onReConnecting();

    void onReConnected();

    void onDisconnect(int code, String info);
}
