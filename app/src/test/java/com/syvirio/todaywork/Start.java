/*
 * Runs the phone app inside Robolectric as a single JUnit test: it prints every screen it reaches
 * and saves a PNG of each, steered by start.* system properties. start brings up local servers
 * through serve, runs the manifest's providers, may seed a workplace, then resolves the first
 * intent and shows it. follow keeps showing whatever the current activity starts by itself. Each
 * click from start.click then either follows a newly started activity, reports a finish, or prints
 * the same screen again. All waiting goes through idle, which drains the main looper so callbacks
 * posted from background threads run too. lastStep is shared: show records each screen's step so
 * that PNG numbers keep rising across follow, clicks, widget and watch.
 */
package com.syvirio.todaywork;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import com.syvirio.todaywork.data.manager.CompanyManager;
import com.syvirio.todaywork.data.network.model.CompanyListResult;
import com.syvirio.todaywork.data.network.model.PatternG;
import com.syvirio.todaywork.data.network.model.WorkTypeG;
import androidx.startup.InitializationProvider;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.syvirio.todaywork.server.BackendServer;
import com.syvirio.todaywork.server.chat.GroupChatServer;
import com.syvirio.todaywork.server.plugin.PluginServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * "Start the phone program": mvn -q test -pl stubs,app -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 *   -Dstart.seed=false                 (default true: a workplace "Plant" is stored first, as CompanyActivity stores
 *                                       one: groups A (Day, Day, Night, Night, Off, Off from the 1st of this month)
 *                                       and B, work types Day/Night/Off, A selected; and a job post on the backend)
 *   -Dstart.activity=MainActivity      (default: the MAIN/LAUNCHER activity of the manifest, else MainActivity)
 *   -Dstart.click=button,back          (ids to click in turn; a started activity is launched and shown;
 *                                       menu:Title clicks that item of the popup menu shown last)
 *   -Dstart.link='intent://invite#Intent;scheme=todayshift;S.channel_id=group-1;end'
 *                                      (in place of the launcher's intent: a link with its extras, as a web page
 *                                       hands it over, Intent.parseUri; the manifest's filters pick the activity)
 *   -Dstart.widget=Day7Widget          (then places that home-screen widget and prints it)
 *   -Dstart.watch=target/watch-sync    (then answers the watch's sync request; what the watch gets goes to that folder)
 *   -Dstart.qualifiers=w411dp-h891dp-xxhdpi   -Dstart.out=target/screens
 * The replacement backend, support-chat and group-chat servers are started on 127.0.0.1 first.
 * Screens the shown one starts by itself are followed (RoutingActivity -> its login -> MainActivity).
 * The notifications posted by then are printed after the clicks.
 * Not a *Test class, so a plain `mvn test` does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        String q = System.getProperty("start.qualifiers", "w411dp-h891dp-xxhdpi");
        // Set before any activity is built, so every screen is laid out at this size and density.
        RuntimeEnvironment.setQualifiers(q);
        Context app = RuntimeEnvironment.getApplication();
        // serve sets the base-URL system properties before any provider or screen runs.
        serve(app);
        // the process starts the manifest's providers first: crash handler, then the startup initializers
        Robolectric.setupContentProvider(PostCrashHandlerProvider.class);
        Robolectric.setupContentProvider(InitializationProvider.class);
        // Seeding happens after the providers, so it writes through the set-up the initializers
        // made.
        if (Boolean.parseBoolean(System.getProperty("start.seed", "true"))) seed(app);
        String name = System.getProperty("start.activity");
        String link = System.getProperty("start.link");
        // Order of choice: a start.link wins; without one and without start.activity, the launcher
        // intent is used; otherwise, or when the launcher intent is null, an explicit intent is
        // built below.
        Intent intent = link != null ? Intent.parseUri(link, Intent.URI_INTENT_SCHEME)
                : name == null ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()) : null;
        // A short name such as MainActivity becomes this package plus ".MainActivity"; a name
        // containing a dot is taken as a full class name.
        if (intent == null)
            intent = new Intent().setClassName(app, name == null ? MainActivity.class.getName()
                    : name.contains(".") ? name : Start.class.getPackage().getName() + "." + name);
        // The first screen is step 1; every further screen follow shows takes lastStep + 1.
        Activity activity = follow(show(intent, 1));
        // Continues from the last step follow used, not from 1.
        int step = lastStep;
        // An unset start.click splits into one empty string, which the isEmpty check skips.
        for (String id : System.getProperty("start.click", "").split(",")) {
            if (id.isEmpty()) continue;
            if (id.startsWith("menu:")) {
                // an item of the popup menu shown last, by its title
                android.view.Menu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().getMenu();
                android.view.MenuItem item = null;
                // substring(5) drops "menu:"; if several items share the title, the last one wins.
                for (int i = 0; i < menu.size(); i++) if (menu.getItem(i).getTitle().toString().equals(id.substring(5))) item = menu.getItem(i);
                if (item == null) throw new AssertionError("no menu item " + id);
                // Prints whether an item handled the action.
                System.out.println("--- " + id + " => " + menu.performIdentifierAction(item.getItemId(), 0));
            } else {
                // getIdentifier returns 0 for an unknown name; a view that is not found ends the
                // run with an AssertionError naming the id.
                View v = activity.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
                if (v == null) throw new AssertionError("no view with id " + id);
                System.out.println("--- click " + id + " => " + v.performClick());
            }
            idle();
            // Three outcomes per click: a started activity is shown and followed as new steps, a
            // finishing screen is only reported, and otherwise the same screen is printed again
            // under the next step.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) activity = follow(show(next, ++step));
            else if (activity.isFinishing()) System.out.println("--- " + activity.getClass().getSimpleName() + " finished");
            else dump(activity, ++step);
            // If follow showed, say, steps 3 and 4, step becomes 4, so the next click writes 05-…
            // files.
            step = Math.max(step, lastStep);
        }
        // what the notification bar shows
        for (android.app.Notification n : shadowOf(app.getSystemService(android.app.NotificationManager.class)).getAllNotifications())
            System.out.println("--- notification: " + n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)
                    + " | " + n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
        // The widget takes the next step number, while answerWatch numbers its screen as step + 1
        // itself.
        String widget = System.getProperty("start.widget");
        if (widget != null) placeWidget(app, widget, ++step);
        String watch = System.getProperty("start.watch");
        if (watch != null) answerWatch(app, new File(watch), step);
    }

    /**
     * -Dstart.watch=DIR: the watch asks to sync (NeedSyncActivity's "/activity" message, sent as the peer node of
     * the data-layer stand-in) and the phone program answers it; what reaches the watch ("/day_data", "/user")
     * is written to DIR/day_data.json and DIR/user.json, which the watch start sends with -Dstart.phone=DIR.
     */
    private static void answerWatch(Context app, File dir, int step) throws Exception {
        // mkdirs is a no-op when the folder already exists.
        dir.mkdirs();
        // Each message is saved under its path minus the leading slash, so "/day_data" becomes
        // day_data.json. The listener cannot throw IOException, so a write failure is rethrown
        // unchecked.
        com.google.android.gms.wearable.MessageClient.OnMessageReceivedListener watch = e -> {
            try (FileOutputStream out = new FileOutputStream(new File(dir, e.getPath().substring(1) + ".json"))) {
                out.write(e.getData());
            } catch (java.io.IOException ex) {
                throw new RuntimeException(ex);
            }
            System.out.println("--- the watch received " + e.getPath() + " (" + e.getData().length + " bytes)");
        };
        // Registered before the request is sent, so no reply to it is missed.
        com.google.android.gms.wearable.Wearable.peer().addListener(watch);
        // the system creates the data-layer listener service when a message arrives
        Robolectric.buildService(com.syvirio.todaywork.util.DataLayerListenerService.class).create();
        System.out.println("--- the watch sends /activity {\"activity\":\"MainActivity\"}");
        // The request names MainActivity as the watch's current activity.
        com.google.android.gms.wearable.Wearable.peer().sendMessage(com.google.android.gms.wearable.Wearable.LOCAL_NODE_ID,
                "/activity", "{\"activity\":\"MainActivity\"}".getBytes());
        // Read from the application's shadow, where activity starts made outside an activity are
        // recorded, and then shown and followed like any other screen.
        follow(show(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), step + 1));
        // Idles until both reply files exist or 10 seconds pass; on a timeout the method just ends
        // with whatever was written.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                && !(new File(dir, "day_data.json").exists() && new File(dir, "user.json").exists()); ) idle();
        com.google.android.gms.wearable.Wearable.peer().removeListener(watch);
    }

    /**
     * -Dstart.widget=Day7Widget: places that home-screen widget (class in widget/) in the host's
     * launcher through its real onUpdate, prints its views and writes its PNG.
     */
    private static void placeWidget(Context app, String name, int step) throws Exception {
        // Looked up in the widget subpackage; asSubclass throws ClassCastException for a class
        // that is not an AppWidgetProvider.
        Class<? extends android.appwidget.AppWidgetProvider> cls = Class.forName(Start.class.getPackage().getName() + ".widget." + name)
                .asSubclass(android.appwidget.AppWidgetProvider.class);
        // The layout name is derived from the class name: a name such as CoWorkWeekWidget becomes
        // CoWorkWeek, then Co_Work_Week, then co_work_week, then cowork_week, giving
        // widget_cowork_week; Day7Widget gives widget_day7.
        String layout = "widget_" + name.replace("Widget", "").replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase().replace("co_work", "cowork");
        // 0 when no layout of that name exists.
        int layoutId = app.getResources().getIdentifier(layout, "layout", app.getPackageName());
        org.robolectric.shadows.ShadowAppWidgetManager host = shadowOf(android.appwidget.AppWidgetManager.getInstance(app));
        int id = host.createWidget(cls, layoutId);
        // Lets the work the update posted to the main looper run before the views are read.
        idle();
        View v = host.getViewFor(id);
        System.out.println("=== widget " + name + " (id " + id + ")");
        printWidget(v);
        // 411 dp in pixels at the current density, for example 411 × 3 = 1233 px at xxhdpi; the
        // height is left to the content.
        int w = (int) (411 * app.getResources().getDisplayMetrics().density);
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // At least 1 px high, because createBitmap rejects a zero height when the widget measures
        // empty.
        v.layout(0, 0, v.getMeasuredWidth(), Math.max(1, v.getMeasuredHeight()));
        Bitmap bmp = Bitmap.createBitmap(v.getMeasuredWidth(), Math.max(1, v.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        // Fills the bitmap with an opaque colour first, so the widget is drawn over a background
        // instead of transparency.
        bmp.eraseColor(0xff87a0c3);
        v.draw(new Canvas(bmp));
        File dir = new File(System.getProperty("start.out", "target/screens"));
        dir.mkdirs();
        // %02d pads the step, so step 7 writes 07-Day7Widget.png and the files sort in order up to
        // step 99.
        File png = new File(dir, String.format("%02d-%s.png", step, name));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /** A widget's visible texts (its views are not in a window, so visibility is read per view). */
    private static void printWidget(View v) {
        // A view that is not VISIBLE hides its whole subtree, so the walk stops there.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // A view without an id prints an empty first column.
            String id = v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
            System.out.printf("  %-34s \"%s\"%n", id, ((TextView) v).getText().toString().replace("\n", " "));
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printWidget(((ViewGroup) v).getChildAt(i));
    }

    /** The replacement servers on 127.0.0.1 the start's login reaches: backend, support-chat plugin, group chat. */
    private static void serve(Context app) throws Exception {
        // Port 0 lets each server take a free port; the real URLs are read back and published as
        // system properties.
        BackendServer backend = BackendServer.start("127.0.0.1", 0);
        System.setProperty("api.base_url", backend.baseUrl());
        PluginServer plugin = new PluginServer(0, "YOUR_CHANNEL_IO_PLUGIN_KEY");
        plugin.start();
        System.setProperty("channelio.baseUrl", plugin.getBaseUrl());
        GroupChatServer groupChat = new GroupChatServer(0);
        groupChat.start();
        System.setProperty("obnovex.baseUrl", groupChat.getBaseUrl());
        // network time: asked of this machine (the NTP stand-in answers its clock)
        System.setProperty("ntp.host", "127.0.0.1");
        // Every chat login token the backend issues is passed on to the group-chat server's
        // putUser.
        backend.onChatLoginToken(groupChat::putUser);
        // a job post on the jobs board (home menu "Jobs"; the app has no call that writes one)
        if (Boolean.parseBoolean(System.getProperty("start.seed", "true")))
            backend.addHire(1, "Acme Plant", "Line operator", "https://jobs.example/1");
        // the device is online: its active network has internet (the launcher checks this before it logs in)
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // The capabilities start empty, so INTERNET is the only one the active network reports.
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        // Firebase's token fetch goes out over HTTPS: send it to a closed port on this machine
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "1");
        // Initialised only once per process, since a second initializeApp under the default name
        // throws IllegalStateException.
        if (FirebaseApp.getApps(app).isEmpty())
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setApiKey("local").setProjectId("local").build());
        System.out.println("--- backend " + backend.baseUrl() + ", plugin " + plugin.getBaseUrl() + ", group chat " + groupChat.getBaseUrl());
    }

    /** A workplace with two groups and three work types, stored through the app's CompanyManager. */
    private static void seed(Context app) {
        // LocalDate.toString gives yyyy-MM-dd, here the 1st of the current month.
        String first = LocalDate.now().withDayOfMonth(1).toString();
        // B repeats A's six-day cycle shifted by two days: on the 1st, A works Day while B works
        // Night; on the 5th, A is Off while B works Day.
        ArrayList<PatternG> groups = new ArrayList<>(Arrays.asList(
                new PatternG(10, "A", "Day,Day,Night,Night,Off,Off", true, first, first, false, true, 1,
                        new ArrayList<>(), new ArrayList<>(), false, 1, 0),
                new PatternG(11, "B", "Night,Night,Off,Off,Day,Day", true, first, first, false, true, 1,
                        new ArrayList<>(), new ArrayList<>(), false, 2, 7)));
        // Each row holds a name and two colours; the work types get ids and positions 1 to 3 in
        // row order.
        String[][] types = {{"Day", "#ffffff", "#2f6fde"}, {"Night", "#ffffff", "#6a1b9a"}, {"Off", "#424242", "#e0e0e0"}};
        ArrayList<WorkTypeG> workTypes = new ArrayList<>();
        for (int i = 0; i < types.length; i++)
            workTypes.add(new WorkTypeG(i + 1, types[i][0], types[i][1], types[i][2], false, i + 1, "", "", 1, false, false, false, new ArrayList<>()));
        CompanyListResult company = new CompanyListResult(1, "Plant", 1, 1, groups, workTypes, "", "");
        CompanyManager.INSTANCE.createRealmCompany(company, false, -1);
        // Selects workplace 1 and group 10 (A) in the "common" preferences; commit writes
        // synchronously, before any screen starts.
        app.getSharedPreferences("common", Context.MODE_PRIVATE).edit()
                .putInt("common_self_company_id", 1).putInt("common_selected_group_id", 10).commit();
        System.out.println("--- stored workplace Plant, group A: Day,Day,Night,Night,Off,Off from " + first);
    }

    /**
     * Step number of the screen show numbered last. follow and answerWatch number new screens from
     * it, and start catches its own counter up with it after every click.
     */
    private static int lastStep;

    /** Shows the activities that the shown one starts by itself. */
    private static Activity follow(Activity activity) throws Exception {
        Intent next;
        while (true) {
            // Loops until a screen starts nothing more. Each pass waits, idling, up to start.login
            // ms (10000 by default) for the current activity to start another one or finish, then
            // shows that one and repeats.
            next = shadowOf(activity).getNextStartedActivity();
            // the launcher goes on once its login answers: wait for it up to start.login ms
            for (long end = System.currentTimeMillis() + Long.getLong("start.login", 10000);
                 next == null && !activity.isFinishing() && System.currentTimeMillis() < end; )
                { idle(); next = shadowOf(activity).getNextStartedActivity(); }
            // The last screen reached is the one later clicks act on.
            if (next == null) return activity;
            activity = show(next, lastStep + 1);
        }
    }

    private static Activity show(Intent intent, int step) throws Exception {
        // Recorded first, so follow and start continue the numbering from here.
        lastStep = step;
        // An implicit intent, such as one from start.link, gets its component from the manifest's
        // filters.
        if (intent.getComponent() == null)
            intent.setComponent(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Taken through its start-up lifecycle and made visible, which gives the decor view a size
        // for the screenshot.
        Activity a = Robolectric.buildActivity(cls, intent).setup().visible().get();
        idle();
        // Printed after idle, so content loaded by posted callbacks is included.
        dump(a, step);
        return a;
    }

    private static void dump(Activity a, int step) throws Exception {
        // Prints the view tree, then writes NN-ClassName.png; the same class shown at two steps
        // gets two files.
        System.out.println("=== " + a.getClass().getName() + "  " + a.getTitle());
        print(a.getWindow().getDecorView());
        File dir = new File(System.getProperty("start.out", "target/screens"));
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", step, a.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            screenshot(a).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /** Visible TextViews (Buttons, EditTexts...), clickable views with an id, and drawn views that describe themselves (calendar days). */
    private static void print(View v) {
        // isShown is false if this view or any ancestor is not visible, or the view is not
        // attached, so hidden subtrees are skipped whole.
        if (!v.isShown()) return;
        String id;
        try {
            id = v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
        } catch (android.content.res.Resources.NotFoundException e) {
            id = ""; // an id made at run time (View.generateViewId, e.g. ViewPager2's inner list)
        }
        // A content description is only used for views that are not TextViews; a TextView always
        // prints its text instead.
        CharSequence described = v instanceof TextView ? null : v.getContentDescription();
        // A line is printed for any TextView, a clickable view with a resource id, or a view with
        // a description; clickable views without an id are left out.
        if (v instanceof TextView || (v.isClickable() && !id.isEmpty()) || described != null)
            System.out.printf("  %-14s %-16s %s%s%n", id, v.getClass().getSimpleName(),
                    v instanceof TextView ? "\"" + ((TextView) v).getText() + "\"" : described != null ? "[" + described + "]" : "",
                    v.isClickable() ? "  [click]" : "");
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
    }

    /** Window pixels via PixelCopy (Robolectric's hardware renderer); view.draw as fallback. */
    static Bitmap screenshot(Activity a) {
        View root = a.getWindow().getDecorView();
        // Sized from the laid-out decor view; createBitmap throws if that size is zero.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // -1 means no answer yet: if the callback has not run by the end of idle, the check below
        // falls back to view.draw.
        int[] result = {-1};
        // The callback is posted to the main looper, so it only runs during the idle call that
        // follows.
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
        // The wait always lasts the full start.wait ms (300 by default), even when nothing is
        // pending.
        long end = System.currentTimeMillis() + Long.getLong("start.wait", 300);
        // Robolectric's paused-looper shadow of the main looper, which offers idle and poll.
        ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
        do {
            // Runs every task that is due now.
            main.idle();
            main.poll(20); // returns early when another thread posts to the main looper
        } while (System.currentTimeMillis() < end);
        // One last pass, for anything posted during the final poll.
        main.idle();
    }
}
