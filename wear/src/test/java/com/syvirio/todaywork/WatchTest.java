/*
 * Robolectric tests that drive the watch screens end to end while the test plays the phone through
 * Wearable.peer(). Messages the watch sends are collected into toPhone by a listener, and messages
 * for the watch are sent to LOCAL_NODE_ID, with a DataLayerListenerService created for each test.
 * Screens are launched through start(), which records their controllers so unpair can tear them
 * down. Navigation is checked by popping the intents Robolectric recorded. Screens look up data on
 * background threads, so waitForBackground must run between sending or starting and asserting;
 * syncedMain is the shared setup that stores five weeks of data.
 */
package com.syvirio.todaywork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvirio.todaywork.util.ConfigUtil;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

/** The watch program, with the phone's end of the data layer played by the test (Wearable.peer()). */
@RunWith(RobolectricTestRunner.class)
public class WatchTest {
    /**
     * Messages can arrive from background threads while awaitMessage iterates, and a copy-on-write
     * list iterates a snapshot, so no ConcurrentModificationException is thrown.
     */
    private final List<MessageEvent> toPhone = new CopyOnWriteArrayList<>();
    /**
     * The listener is kept in one field so that unpair removes the same instance it added; a fresh
     * method reference there would not match.
     */
    private final MessageClient.OnMessageReceivedListener phone = toPhone::add;
    /**
     * Every controller built by start, in start order, so unpair can walk each one down its
     * lifecycle.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private ServiceController<DataLayerListenerService> service;

    @Before
    public void pairPhone() throws Exception {
        // lifecycle keeps one AndroidViewModelFactory, made with the first test's Application, in a static field
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        // With the cached factory cleared, the next ViewModelProvider builds a new one against
        // this test's Application instead of reusing an earlier test's Application.
        factory.set(null, null);
        Wearable.peer().addListener(phone);
        service = Robolectric.buildService(DataLayerListenerService.class).create();
    }

    @After
    public void unpair() {
        // setup() left each activity resumed, so it is paused, stopped and destroyed in that
        // order.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        service.destroy();
        // Without this, the shared peer would keep adding messages to earlier test instances'
        // lists.
        Wearable.peer().removeListener(phone);
    }

    @Test
    public void withNoDataYetTheWatchAsksForASync() {
        Activity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(main.isFinishing());
        assertNextStarted(main, NeedSyncActivity.class);
    }

    @Test
    public void fiveSyncedWeeksShowInTheStripOpenedOnTheWeekOfToday() {
        Activity main = syncedMain();
        assertEquals(2, ((ViewPager2) main.findViewById(R.id.main_week_viewPager)).getCurrentItem());
        JsonArray sent = Start.fiveWeeks();
        List<String> expected = new ArrayList<>();
        // The expected window runs from yesterday to four days ahead. If today is a Wednesday, it
        // covers Tuesday to Sunday, in date order, and keeps only dates present in the synced
        // data, formatted like shownDays' "<day text> <shift text>".
        for (int day = -1; day <= 4; day++) {
            LocalDate date = LocalDate.now().plusDays(day);
            for (int i = 0; i < sent.size(); i++) {
                JsonObject d = sent.get(i).getAsJsonObject();
                if (d.get("date").getAsString().equals(date.toString()))
                    expected.add(ConfigUtil.INSTANCE.getDayWeekString(date) + " " + d.get("workTypeName").getAsString());
            }
        }
        // shownDays collects only visible cells, so this also checks that days outside the window
        // are not shown.
        assertEquals(expected, shownDays(main));
    }

    @Test
    public void aDayTappedWithoutPremiumOpensThePremiumPromptWhichAsksThePhoneForTheShop() {
        Activity main = syncedMain();
        tapToday(main);
        Activity premium = start(assertNextStarted(main, PremiumActivity.class));
        // Lets the premium screen's background lookups settle before the button is clicked.
        waitForBackground();
        premium.findViewById(R.id.premium_subscribeButton_textView).performClick();
        // The request to the phone is JSON naming the asking screen, decoded here with the
        // platform's default charset.
        JsonObject asked = JsonParser.parseString(new String(awaitMessage("/activity").getData())).getAsJsonObject();
        assertEquals("PremiumActivity", asked.get("activity").getAsString());
        assertNextStarted(premium, CheckActivity.class);
    }

    @Test
    public void aDayTappedWithPremiumFromThePhoneOpensTheDayListWhichAsksThePhoneToOpenThatDay() {
        Activity main = syncedMain();
        // The /user message goes to the watch's own node. Waiting lets the service store
        // is_premium before the tap, which otherwise leads to PremiumActivity.
        Wearable.peer().sendMessage(Wearable.LOCAL_NODE_ID, "/user",
                "{\"language\":\"en\",\"country\":\"US\",\"is_premium\":true}".getBytes());
        waitForBackground();
        tapToday(main);
        Activity day = start(assertNextStarted(main, DayActivity.class));
        // the list (from yesterday on) opens at the tapped day
        ((ViewGroup) day.findViewById(R.id.day_main_recyclerView)).getChildAt(0).performClick();
        JsonObject asked = JsonParser.parseString(new String(awaitMessage("/activity").getData())).getAsJsonObject();
        assertEquals("DayActivity", asked.get("activity").getAsString());
        assertEquals(LocalDate.now().toString(), asked.get("local_date").getAsString());
        assertNextStarted(day, CheckActivity.class);
    }

    @Test
    public void theDayListShowsItsDatesForACountryWithNoDateOrderOfItsOwn() {
        Activity main = syncedMain();
        // Language en with country DE gives the locale en_DE, and the shown date must match the
        // "MMM dd (E)" pattern formatted in that locale.
        Wearable.peer().sendMessage(Wearable.LOCAL_NODE_ID, "/user",
                "{\"language\":\"en\",\"country\":\"DE\",\"is_premium\":true}".getBytes());
        waitForBackground();
        tapToday(main);
        Activity day = start(assertNextStarted(main, DayActivity.class));
        View today = ((ViewGroup) day.findViewById(R.id.day_main_recyclerView)).getChildAt(0);
        assertEquals(DateTimeFormatter.ofPattern("MMM dd (E)", new Locale("en", "DE")).format(LocalDate.now()),
                ((TextView) today.findViewById(R.id.itemDay_date_textView)).getText().toString());
    }

    @Test
    public void theAlarmMessageOpensTheAlarmWhoseCloseIsSentBack() {
        // a locked watch: Robolectric's keyguard calls the (null) dismiss callback of an unlocked one
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        Wearable.peer().sendMessage(Wearable.LOCAL_NODE_ID, "/alarm",
                "{\"name\":\"Night\",\"state\":\"onCreate\",\"textColor\":-1,\"backgroundColor\":-16777216,\"isGame\":false,\"memo\":\"\"}".getBytes());
        // No activity starts the alarm screen; it is started through the application, so the
        // application shadow's queue is checked.
        Activity alarm = start(assertNextStarted(null, AlarmActivity.class));
        assertEquals("Night", ((TextView) alarm.findViewById(R.id.alarm_workType_textView)).getText().toString());
        alarm.findViewById(R.id.alarm_close_button).performClick();
        // The close reply is the plain text "close", not JSON.
        assertEquals("close", new String(awaitMessage("/alarm").getData()));
        assertTrue(alarm.isFinishing());
    }

    /** MainActivity after the phone synced five weeks: no data leads to NeedSyncActivity, whose message brings it back. */
    private Activity syncedMain() {
        Activity needSync = start(new Intent(RuntimeEnvironment.getApplication(), NeedSyncActivity.class));
        Wearable.peer().sendMessage(Wearable.LOCAL_NODE_ID, "/day_data", Start.fiveWeeks().toString().getBytes());
        waitForBackground();
        // The /day_data message must make NeedSyncActivity start MainActivity, which then finds
        // the stored weeks.
        return start(assertNextStarted(needSync, MainActivity.class));
    }

    private Activity start(Intent intent) {
        Class<? extends Activity> cls;
        try {
            // The class comes from the intent's component, so the activity is built with the very
            // intent (and extras) the app asked for.
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // setup() runs create, start and resume; visible() attaches the window, so isShown() can
        // be true for the views that collect walks.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup().visible();
        started.add(c);
        waitForBackground();
        return c.get();
    }

    private static Intent assertNextStarted(Activity from, Class<?> cls) {
        // getNextStartedActivity removes the intent it returns, so successive calls check
        // successive starts and a second check of one start fails.
        Intent next = from == null
                ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started, expected " + cls.getSimpleName(), next);
        // Only the class name is compared; the intent is returned so its extras reach start.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** "<day text> <shift text>" of each day cell shown. */
    private static List<String> shownDays(Activity main) {
        List<String> days = new ArrayList<>();
        collect(main.getWindow().getDecorView(), days, null);
        return days;
    }

    private static void tapToday(Activity main) {
        List<View> cells = new ArrayList<>();
        // The day strings are discarded; only the visible cell views are needed.
        collect(main.getWindow().getDecorView(), new ArrayList<>(), cells);
        String today = ConfigUtil.INSTANCE.getDayWeekString(LocalDate.now());
        // The first visible cell in view-tree order whose day text equals today's is clicked.
        for (View cell : cells)
            if (((TextView) cell.findViewById(R.id.itemWeekDay_day_textView)).getText().toString().equals(today)) {
                cell.performClick();
                return;
            }
        throw new AssertionError("no cell for today");
    }

    private static void collect(View v, List<String> days, List<View> cells) {
        // A view is not shown when it or any ancestor is hidden, so whole hidden subtrees are
        // skipped.
        if (!v.isShown()) return;
        // A day cell is read and not searched further; any other group is walked depth-first.
        if (v.getId() == R.id.itemWeekDay_root_layout) {
            days.add(((TextView) v.findViewById(R.id.itemWeekDay_day_textView)).getText() + " "
                    + ((TextView) v.findViewById(R.id.itemWeekDay_workType_textView)).getText());
            if (cells != null) cells.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), days, cells);
        }
    }

    /** Runs the main looper (and its frames) while the screens' data-layer lookups (Dispatchers.Default) finish. */
    private static void waitForBackground() {
        ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
        // The background work runs on real threads, so 300 ms of wall-clock time is spent, not
        // just simulated time. Each pass advances the looper's clock by 20 ms, running due tasks
        // and frames, then polls for up to 10 ms for work posted from other threads.
        long end = System.currentTimeMillis() + 300;
        do {
            main.idleFor(Duration.ofMillis(20));
            main.poll(10);
        } while (System.currentTimeMillis() < end);
        // Runs whatever was posted during the last pass.
        main.idle();
    }

    private MessageEvent awaitMessage(String path) {
        // Each pass costs at least 300 ms, so the phone's list is checked about ten times. The
        // first matching message received during the test is returned, not the newest.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            for (MessageEvent e : toPhone) if (e.getPath().equals(path)) return e;
            waitForBackground();
        }
        throw new AssertionError("the phone got no " + path + " message, only " + toPhone.size() + " others");
    }
}
