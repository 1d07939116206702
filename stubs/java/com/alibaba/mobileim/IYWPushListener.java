// Stand-in for the Alibaba OpenIM SDK's IYWPushListener: told of each message delivered to the kit's account.
package com.alibaba.mobileim;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

public interface IYWPushListener {

    void onPushMessage(IYWContact fromContact, YWMessage message);

    void onPushMessage(YWTribe tribe, YWMessage message);
}
