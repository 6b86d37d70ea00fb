/*
 * Run as a Robolectric test, it turns each call string into a reflective invoke on DblockApi. It
 * finds a public method whose name and argument count match and whose parameter types the
 * arguments convert to, invokes it, and then idles the main looper. It prints the result along
 * with any new toast, started activities and clipboard change.
 */
package com.calrevex.clash.dblock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Does the Unity game's part: a phone, Unity's player activity, init, then each call of -Dcalls
 * ("method,arg,arg;...") made by name the way Unity calls Java, printing its result and what it
 * showed.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    /**
     * Calls are separated by ";", and the method name and arguments within a call by ","; so no
     * argument can contain either character.
     */
    private static final String DEFAULT_CALLS = "dblock_pg;dblock_ver;dblock_ver_code;dblock_lang;dblock_getCountry;"
            + "dblock_aid;dblock_hash;dblock_umid;dblock_idfa;dblock_network;dblock_isNetworkAvailable;dblock_isRoot;"
            + "dblock_reportError,crash in level 3;dblock_onEventValue,coins,50;dblock_sendUID,u7;"
            + "dblock_feedback,too hard;dblock_toast,saved;dblock_copy,code-42,invite;"
            + "dblock_openWebPage,https://example.com/help;dblock_openAppInGooglePlayByPg,com.other.game;"
            + "dblock_encryptedString,coins,100,u7";

    @Test
    public void run() throws Exception {
        // Sends Android log output, the library's included, to standard output next to the printed
        // results.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Phone.setUp(activity.getApplication());
        UnityPlayer.currentActivity = activity;
        DblockApi api = DblockApi.getInstance();
        api.init("com.calrevex.clash.dblock");
        // The advertising id arrives from Play services while the main looper runs.
        for (int i = 0; i < 100 && api.dblock_idfa().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Setting -Dcalls replaces the whole default list.
        for (String call : System.getProperty("calls", DEFAULT_CALLS).split(";")) {
            // The -1 limit keeps trailing empty strings, so "dblock_copy,x," passes two arguments,
            // the second one empty; parts[0] is the method name.
            String[] parts = call.split(",", -1);
            String[] args = Arrays.copyOfRange(parts, 1, parts.length);
            Method method = null;
            Object[] values = null;
            // getMethods returns methods in no fixed order, so when several overloads fit, which
            // one runs is not fixed.
            for (Method candidate : DblockApi.class.getMethods()) {
                if (candidate.getName().equals(parts[0]) && candidate.getParameterCount() == args.length) {
                    values = convert(candidate.getParameterTypes(), args);
                    if (values != null) {
                        method = candidate;
                        break;
                    }
                }
            }
            String shown = parts[0] + "(" + String.join(", ", args) + ")";
            // A name with no overload the arguments fit is reported and skipped.
            if (method == null) {
                System.out.println(shown + " -> unknown method");
                continue;
            }
            // Remembered before the call so that a new toast or clip can be detected by identity
            // afterwards.
            Object toast = ShadowToast.getLatestToast();
            ClipData clip = clipboard.getPrimaryClip();
            Object result;
            try {
                result = method.invoke(api, values);
            } catch (InvocationTargetException e) {
                // An exception thrown by the method arrives wrapped; its cause is printed as the
                // result and the next call still runs.
                result = "threw " + e.getCause();
            }
            // Lets posted work such as toasts and activity starts take effect before the result is
            // printed.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println(shown + " -> " + result);
            if (ShadowToast.getLatestToast() != toast) {
                System.out.println("    toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Drains every intent the call started, so none carries over into the next call's
            // output.
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("    started: " + started + " " + started.getDataString());
            }
            // Compared by identity, so copying the same text again still counts as a change.
            if (clipboard.getPrimaryClip() != clip) {
                clip = clipboard.getPrimaryClip();
                System.out.println("    clipboard: " + clip.getDescription().getLabel() + ": " + clip.getItemAt(0).getText());
            }
        }
    }

    /**
     * Converts each argument to its parameter's type, as Unity does; null when one does not fit.
     */
    private static Object[] convert(Class<?>[] types, String[] args) {
        Object[] values = new Object[args.length];
        try {
            for (int i = 0; i < args.length; i++) {
                if (types[i] == String.class) {
                    values[i] = args[i];
                } else if (types[i] == int.class) {
                    // A non-number such as "fifty" throws NumberFormatException, caught below, so
                    // this overload is skipped.
                    values[i] = Integer.parseInt(args[i]);
                } else if (types[i] == double.class) {
                    values[i] = Double.parseDouble(args[i]);
                } else {
                    // Any other parameter type, such as Map, makes the overload unusable from a
                    // call string.
                    return null;
                }
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return values;
    }
}
