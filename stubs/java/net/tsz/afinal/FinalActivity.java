// Stand-in for afinal's net.tsz.afinal.FinalActivity: sets each @FindViewById field from findViewById.
package net.tsz.afinal;

import android.app.Activity;
import android.view.View;

import net.tsz.afinal.annotation.view.FindViewById;

import java.lang.reflect.Field;

/**
 * Unlike afinal's FinalActivity, this is not an Activity and injects nothing on setContentView;
 * only the static initInjectedView methods are offered.
 */
public class FinalActivity {

    /** For an activity whose content view is set. */
    public static void initInjectedView(Activity activity) {
        initInjectedView(activity, activity.getWindow().getDecorView());
    }

    public static void initInjectedView(Object injectedSource, View sourceView) {
        for (Class<?> type = injectedSource.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                FindViewById viewInject = field.getAnnotation(FindViewById.class);
                if (viewInject != null) {
                    field.setAccessible(true);
                    try {
                        field.set(injectedSource, sourceView.findViewById(viewInject.id()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
