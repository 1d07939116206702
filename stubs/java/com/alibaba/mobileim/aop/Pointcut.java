// Stand-in for the Alibaba OpenIM SDK's Pointcut: the SDK screen an advice customises (the stand-in chatting fragment).
package com.alibaba.mobileim.aop;

public interface Pointcut {
}
