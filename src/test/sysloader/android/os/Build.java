package android.os;

/**
 * Test-only: seen by the system class loader alone (RxJava 1 reads Build.VERSION through it);
 * Robolectric's sandbox takes the real class from android-all.
 */
public class Build {
    public static class VERSION {
        public static final int SDK_INT = Integer.getInteger("sysloader.sdk.int", 0);
    }
}
