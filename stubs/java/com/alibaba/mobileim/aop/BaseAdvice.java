// Stand-in for the Alibaba OpenIM SDK's BaseAdvice: an app class that customises an SDK screen.
package com.alibaba.mobileim.aop;

public class BaseAdvice {

    public BaseAdvice(Pointcut pointcut) {
    }
}
