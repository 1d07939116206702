// Stand-in for the Alibaba OpenIM SDK's IYWLoginService: login and logout answer on the main thread.
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;

public interface IYWLoginService {

    void login(YWLoginParam param, IWxCallback callback);

    void logout(IWxCallback callback);
}
