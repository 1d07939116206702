// Stand-in for the Alibaba OpenIM SDK's PointCutEnum: the SDK screens an advice can be bound to.
package com.alibaba.mobileim.aop;

public enum PointCutEnum {
    CHATTING_FRAGMENT_POINTCUT
}
