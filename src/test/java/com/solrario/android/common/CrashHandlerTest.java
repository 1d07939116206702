/*
 * Installs CrashHandler as the default uncaught exception handler, then calls that handler
 * directly with an exception. Meanwhile ExitTrap is the security manager, so System.exit records
 * its status and throws instead of ending the JVM. The test checks the exit status and the toast
 * text, and release resets both global settings after each test.
 */
package com.solrario.android.common;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An uncaught crash: CrashHandler shows its message, then ends the process. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    /** Stands in for the process end, which would end the test run too. */
    private static class ExitTrap extends SecurityManager {
        /**
         * Volatile so a status set on another thread is seen by the test thread.
         */
        volatile Integer status;

        @Override
        public void checkExit(int status) {
            this.status = status;
            // Throwing stops System.exit from going on; the test catches it.
            throw new SecurityException("exit " + status);
        }

        /**
         * Allowing every other permission keeps the trap from blocking anything but exit.
         */
        @Override
        public void checkPermission(Permission permission) {
        }
    }

    @After
    public void release() {
        // Reset so later tests in the same JVM keep normal exit and crash handling.
        System.setSecurityManager(null);
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    @SuppressWarnings("removal")
    public void crashShowsTheMessageThenExits() {
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
        ExitTrap trap = new ExitTrap();
        System.setSecurityManager(trap);
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        } catch (SecurityException expected) {
            // the process would end here
        }
        // The handler must have asked to exit with status 10.
        assertEquals(Integer.valueOf(10), trap.status);
        assertTrue(ShadowToast.showedToast("啊哦！爆炸投不小心爆炸了，即将退出"));
    }
}
