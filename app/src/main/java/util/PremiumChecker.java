/*
 * Holds a process-wide premium flag and two period dates in static fields. They are empty again
 * whenever a new process starts. checkPremium is the gate that premium options go through.
 */
package util;

import org.joda.time.DateTime;

/**
 * Premium state as the server reported it at sign-in (is_premium; the sign-in also keeps it in pref
 * common_is_premium), and the month-widget and ad-removal periods the server and this device agreed on.
 * Static members, so Kotlin callers can both assign {@code premium} and call {@code setPremium}.
 */
public final class PremiumChecker {
    /**
     * Public and mutable, so direct assignment and setPremium are interchangeable; the flag is
     * false until set.
     */
    public static boolean premium = false;
    /**
     * Null until its setter runs; the getter returns it as it is.
     */
    private static DateTime serverWidgetPeriod;
    private static DateTime serverAdPeriod;

    private PremiumChecker() {
    }

    public static boolean isPremium() {
        return premium;
    }

    public static void setPremium(boolean isPremium) {
        premium = isPremium;
    }

    /**
     * A premium option: a premium user, or one who unlocked it by a reward (isReward), goes on
     * (onSuccess); anyone else is asked to buy or watch an ad (askDialog).
     */
    public static void checkPremium(android.content.Context context, boolean isReward, android.app.Dialog askDialog,
                                    com.syvirio.todaywork.SuccessCallback onSuccess) {
        // Either flag is enough; the period dates are not checked here.
        if (premium || isReward) {
            onSuccess.onSuccess();
        } else {
            // onSuccess is not called on this path.
            askDialog.show();
        }
    }

    public static DateTime getServerWidgetPeriod() {
        return serverWidgetPeriod;
    }

    public static void setServerWidgetPeriod(DateTime period) {
        serverWidgetPeriod = period;
    }

    public static DateTime getServerAdPeriod() {
        return serverAdPeriod;
    }

    public static void setServerAdPeriod(DateTime period) {
        serverAdPeriod = period;
    }
}
