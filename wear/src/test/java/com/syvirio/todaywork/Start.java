/*
 * Runs the watch program as one Robolectric test and records every screen it reaches. start
 * launches the chosen activity and optionally sends /day_data (and /user) messages to the
 * data-layer listener service created beforehand. It then clicks the listed ids; after each step,
 * show or dump prints the visible views and writes a numbered screenshot. lastStep is the step
 * counter shared by start, show and follow. idle must run after each action so that main-looper
 * work, such as a message's handling, finishes before the next dump.
 */
package com.syvirio.todaywork;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import com.google.android.gms.wearable.Wearable;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * "Start the watch program": mvn -q test -pl stubs,wear -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 *   -Dstart.sync=false                 (default true: once the launched screen is up, the phone sends "/day_data"
 *                                       with five weeks of shifts around today through the data-layer stand-in)
 *   -Dstart.phone=../app/target/watch-sync   (instead, sends what the phone program sent: its start with -Dstart.watch=target/watch-sync)
 *   -Dstart.activity=DetailActivity   (default: the MAIN/LAUNCHER activity of the manifest)
 *   -Dstart.click=button,back          (ids to click in turn; a started activity is launched and shown)
 *   -Dstart.qualifiers=w240dp-h240dp-round-watch-xhdpi   -Dstart.out=target/screens
 * MainActivity leaves for NeedSyncActivity while the watch has no data; the synced message takes it back.
 * Not a *Test class, so a plain `mvn test` does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        // Qualifiers are set before any activity is built, so its resources resolve with that
        // screen size and shape.
        String q = System.getProperty("start.qualifiers");
        if (q != null) RuntimeEnvironment.setQualifiers(q);
        Context app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("start.activity");
        // Without start.activity, the package's launcher intent is used. A bare name gets this
        // class's package as prefix, so "DetailActivity" becomes
        // "com.syvirio.todaywork.DetailActivity"; a name containing a dot is taken as fully
        // qualified.
        Intent intent = name == null
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name.contains(".") ? name : Start.class.getPackage().getName() + "." + name);
        // the system creates the data-layer listener service when a message arrives
        Robolectric.buildService(DataLayerListenerService.class).create();
        // Step 1 is the launched screen. follow then shows whatever it starts by itself, as step 2
        // and up.
        Activity activity = follow(show(intent, 1));
        // Keeps the last screenshot number so the clicks below continue the numbering.
        int step = lastStep;
        String phone = System.getProperty("start.phone");
        if (phone != null) {
            // what the phone program sent when it answered the watch's sync request (its start with -Dstart.watch)
            System.out.println("--- phone sends /day_data and /user (as the phone program answered, from " + phone + ")");
            // Both files are read from the start.phone directory; a missing file ends the run with
            // an IOException.
            Wearable.peer().sendMessage(Wearable.LOCAL_NODE_ID, "/day_data", Files.readAllBytes(new File(phone, "day_data.json").toPath()));
            idle();
            // The delivered data may make the current activity start another, so follow runs again
            // before /user is sent.
            activity = follow(activity);
            Wearable.peer().sendMessage(Wearable.LOCAL_NODE_ID, "/user", Files.readAllBytes(new File(phone, "user.json").toPath()));
            idle();
            // Sending /user starts no activity here, so the current screen is dumped again under a
            // new step.
            dump(activity, ++lastStep);
            step = lastStep;
        } else if (Boolean.parseBoolean(System.getProperty("start.sync", "true"))) {
            System.out.println("--- phone sends /day_data (five weeks around " + LocalDate.now() + ")");
            Wearable.peer().sendMessage(Wearable.LOCAL_NODE_ID, "/day_data", fiveWeeks().toString().getBytes());
            idle();
            activity = follow(activity);
            step = lastStep;
        }
        // An unset property splits into one empty string, which the check below skips;
        // "button,back" clicks button, then back.
        for (String id : System.getProperty("start.click", "").split(",")) {
            if (id.isEmpty()) continue;
            View v = activity.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
            // An id name that matches no view in the current activity ends the run here.
            if (v == null) throw new AssertionError("no view with id " + id);
            System.out.println("--- click " + id + " => " + v.performClick());
            idle();
            // getNextStartedActivity consumes the recorded intent, so each started activity is
            // shown once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            // A started activity is shown under the next step; otherwise a finishing activity is
            // only reported, and a remaining one is dumped again.
            if (next != null) activity = show(next, ++step);
            else if (activity.isFinishing()) System.out.println("--- " + activity.getClass().getSimpleName() + " finished");
            else dump(activity, ++step);
        }
    }

    /**
     * Number of the last dumped step, written by show and read by follow and start to pick the
     * next number.
     */
    private static int lastStep;

    /** Shows the activities that the shown one starts by itself (MainActivity -> NeedSyncActivity without data). */
    private static Activity follow(Activity activity) throws Exception {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) activity = show(next, lastStep + 1);
        return activity;
    }

    /** What the phone sends: a shift for each day from two weeks back to three weeks on. */
    static JsonArray fiveWeeks() {
        // names and colors are parallel, both indexed by the weekday slot k computed below.
        String[] names = {"Day", "Day", "Eve", "Eve", "Night", "Off", "Off"};
        int[] colors = {0xFF2F6FDE, 0xFF2F6FDE, 0xFFF5B800, 0xFFF5B800, 0xFF6A1B9A, 0xFF9E9E9E, 0xFF9E9E9E};
        JsonArray days = new JsonArray();
        // 35 days from 14 days back, so the list runs to 20 days after today.
        LocalDate first = LocalDate.now().minusDays(14);
        for (int i = 0; i < 35; i++) {
            LocalDate date = first.plusDays(i);
            // floorMod keeps k in 0..6 even for negative epoch days. For example, epoch day 19725
            // gives 19725 - 7*2817 = 6, which is "Off".
            int k = (int) Math.floorMod(date.toEpochDay(), 7L);
            JsonObject day = new JsonObject();
            day.addProperty("date", date.toString());
            day.addProperty("workTypeName", names[k]);
            day.addProperty("textColor", 0xFFFFFFFF);
            day.addProperty("shapeColor", colors[k]);
            JsonArray memos = new JsonArray();
            // Only days with k equal to 2 (the first "Eve") get a memo.
            if (k == 2) {
                JsonObject memo = new JsonObject();
                memo.addProperty("date", date.toString());
                memo.addProperty("memo", "Team meeting");
                memo.addProperty("textColor", 0xFFFFFFFF);
                memos.add(memo);
            }
            day.add("memoList", memos);
            // The lists are sent even when empty, so every day carries all three arrays.
            day.add("vacationList", new JsonArray());
            day.add("overTimeList", new JsonArray());
            days.add(day);
        }
        return days;
    }

    private static Activity show(Intent intent, int step) throws Exception {
        lastStep = step;
        // An intent without an explicit component is resolved through the package manager first.
        if (intent.getComponent() == null)
            intent.setComponent(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start and resume; visible attaches its window,
        // so views get a size for the screenshot.
        Activity a = Robolectric.buildActivity(cls, intent).setup().visible().get();
        idle();
        dump(a, step);
        return a;
    }

    private static void dump(Activity a, int step) throws Exception {
        System.out.println("=== " + a.getClass().getName() + "  " + a.getTitle());
        print(a.getWindow().getDecorView());
        File dir = new File(System.getProperty("start.out", "target/screens"));
        dir.mkdirs();
        // Named like "03-MainActivity.png" for step 3; the same step and class overwrite an
        // earlier file.
        File png = new File(dir, String.format("%02d-%s.png", step, a.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            screenshot(a).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /** Visible TextViews (Buttons, EditTexts...) and clickable views with an id. */
    private static void print(View v) {
        // isShown is false inside a hidden parent too, so a hidden view's whole subtree is
        // skipped.
        if (!v.isShown()) return;
        String id = v.getId() == View.NO_ID ? "" : idName(v);
        // Text views always print; other views print only when clickable and given an id.
        if (v instanceof TextView || (v.isClickable() && !id.isEmpty()))
            System.out.printf("  %-14s %-16s %s%s%n", id, v.getClass().getSimpleName(),
                    v instanceof TextView ? "\"" + ((TextView) v).getText() + "\"" : "",
                    v.isClickable() ? "  [click]" : "");
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
    }

    /** The id's name; a generated id (View.generateViewId, as ViewPager2's inner RecyclerView) has none. */
    private static String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (android.content.res.Resources.NotFoundException e) {
            // A numeric id without a resource name prints as "#" plus its value.
            return "#" + v.getId();
        }
    }

    /** Window pixels via PixelCopy (Robolectric's hardware renderer); view.draw as fallback. */
    static Bitmap screenshot(Activity a) {
        View root = a.getWindow().getDecorView();
        // Sized to the decor view; createBitmap throws IllegalArgumentException if either side is
        // zero.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // A one-element array lets the lambda write the result. If the callback never runs, -1
        // remains and the fallback draws instead.
        int[] result = {-1};
        PixelCopy.request(a.getWindow(), bmp, r -> result[0] = r, new Handler(Looper.getMainLooper()));
        idle();
        if (result[0] != PixelCopy.SUCCESS) {
            System.out.println("PixelCopy result " + result[0] + ", using view.draw");
            root.draw(new Canvas(bmp));
        }
        return bmp;
    }

    /** Run main-looper tasks, also those posted by background threads (e.g. Retrofit callbacks) within start.wait ms. */
    static void idle() {
        // Waits start.wait milliseconds, 300 by default, before returning.
        long end = System.currentTimeMillis() + Long.getLong("start.wait", 300);
        ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
        do {
            main.idle();
            main.poll(20); // returns early when another thread posts to the main looper
        } while (System.currentTimeMillis() < end);
        // A last idle runs any task posted during the final poll.
        main.idle();
    }
}
