// Stand-in for the Alibaba OpenIM SDK's AdviceBinder: records the app's advice class per SDK screen; the screen makes one with its (Pointcut) constructor.
package com.alibaba.mobileim.aop;

import java.util.EnumMap;
import java.util.Map;

public class AdviceBinder {

    private static final Map<PointCutEnum, Class<?>> adviceClasses = new EnumMap<>(PointCutEnum.class);

    public static void blindAdvice(PointCutEnum pointCut, Class<?> adviceClass) {
        adviceClasses.put(pointCut, adviceClass);
    }

    /** A new advice of the class bound to the screen, or null when none is bound. */
    public static Object createAdvice(PointCutEnum pointCut, Pointcut pointcut) {
        Class<?> adviceClass = adviceClasses.get(pointCut);
        if (adviceClass == null) {
            return null;
        }
        try {
            return adviceClass.getConstructor(Pointcut.class).newInstance(pointcut);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make advice " + adviceClass.getName(), e);
        }
    }
}
