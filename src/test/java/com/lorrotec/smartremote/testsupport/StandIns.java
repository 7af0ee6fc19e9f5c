package com.lorrotec.smartremote.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrotec.smartremote.app_database_module.DatabaseHelper;
import com.lorrotec.smartremote.utils.constants.ApiConstants;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.BackendStandIn;

/**
 * Test support: starts the back-end stand-in once per test run, points the app's address settings at it,
 * and waits for work that the app does on other threads while the main looper runs.
 */
public final class StandIns {

    private static BackendStandIn backend;

    private StandIns() {
    }

    /** The running back-end stand-in; the app's addresses point at it. */
    public static synchronized BackendStandIn backend() {
        if (backend == null) {
            try {
                backend = new BackendStandIn(new File("stubs/standin/data")).start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            backend.pointAppHere();
        }
        backend.requests.clear();
        retrofitAsOnAPhone();
        backend.versionCode = 17;
        backend.signInOpen = true;
        String base = backend.baseUrl();
        ApiConstants.BASE_URL = base;
        ApiConstants.SC_URL = base;
        ApiConstants.sBlueToothConfid = base + "api/v2/smartremote/bluetoothConfig";
        ApiConstants.sContentShareUrl = base + "contentshare/";
        ApiConstants.sHomeURl = ApiConstants.sContentShareUrl + "#mobileHome";
        ApiConstants.EPG_URL = base + "tv/";
        ApiConstants.EPG_SIGNIN_URL = ApiConstants.EPG_URL + "api/v1/epg/client/auth/signin";
        ApiConstants.EPG_GUIDE_URL = base + "d2h/";
        ApiConstants.EPG_PROGRAM_URL = base + "epg/";
        ApiConstants.EPG_CURRENT_PROGRAM_URL = base + "api/";
        ApiConstants.WEBSITE_URL = base + "www/";
        ApiConstants.FEEDBACK_FORM_URL = base + "forms/d/e/";
        return backend;
    }

    /**
     * Retrofit picks its platform once, from java.vm.name: a phone says "Dalvik", and Retrofit then hands its
     * call-backs to the main thread, as the feedback form expects. Loaded here with that name, before any screen uses it.
     */
    private static void retrofitAsOnAPhone() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, StandIns.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** Drops the database singleton, whose file each test starts without. */
    public static void resetDatabase() {
        if (DatabaseHelper.databaseHelper != null) {
            DatabaseHelper.databaseHelper.close();
            DatabaseHelper.databaseHelper.NullDb();
        }
    }

    /** Runs the main looper until condition holds; fails after timeoutMs. */
    public static void idleUntil(String what, long timeoutMs, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Until condition holds (failing after timeoutMs), moves the app on with advance, then gives the
     * stand-ins' own threads 10 ms of real time.
     */
    public static void advanceUntil(String what, long timeoutMs, Runnable advance, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            advance.run();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** One line a shown view: its type, id and text, indented by depth (the README's start command prints it). */
    public static String describe(View view) {
        StringBuilder out = new StringBuilder();
        describe(view, 0, out);
        return out.toString();
    }

    private static void describe(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        for (int i = 0; i < depth; i++) {
            out.append("  ");
        }
        out.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                out.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), depth + 1, out);
            }
        }
    }
}
