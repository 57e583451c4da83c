package com.syrirel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.drawerlayout.widget.DrawerLayout;

import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.LoginActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceService.FlukeDeviceService;
import com.syrirel.standin.CloudServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The shared test helper: starts the stand-in cloud server with a seed (src/test/resources/seed/NAME.json), boots
 * the app from the manifest (FlukeApplication, then the launcher, following the screens that it starts), signs in
 * through the login form as a user does and returns the home activity; opens drawer items as a user taps them.
 *
 * Robolectric gives each test method a fresh application; a test class that wants one server for all its tests
 * starts it in @BeforeClass (server(...)) and closes it in @AfterClass. The network work of the app runs on real
 * background threads (HostJobScheduler) against the real server: waitFor() idles the main looper and sleeps
 * briefly until a condition holds or a timeout passes.
 *
 * Each test's app is a new process: NewProcess clears what the app keeps in statics before the test's application
 * is created (the application registers its receivers with the local broadcast manager in onCreate).
 */
public final class SignIn {

    public static final long TIMEOUT_MS = 60_000;

    private static final java.util.Map<Activity, ActivityController<? extends Activity>> controllers = new java.util.WeakHashMap<>();
    private static final java.util.Map<Activity, Integer> requestCodes = new java.util.WeakHashMap<>();

    private SignIn() {
    }

    /**
     * Robolectric keeps the classes, and so their statics, from one test method to the next; on a device each start
     * is a new process. Called before each test's application is created (listed in
     * META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin): the process-wide local broadcast
     * manager with the receivers of the earlier test's application and screens, the dialog that the app's dialog
     * helpers hold while it is shown (no other shows until it is dismissed), the preferences and the database helper
     * of the earlier application are gone, as are the file provider's roots (the earlier application's files folder)
     * and its WorkManager, with the record of the initializers that androidx.startup ran, and the Bluetooth manager's
     * timer (its thread ends when a task of the earlier process, posting to that process's scan thread, throws).
     * The runtime's handler of uncaught exceptions stands under the app's (Crashlytics, Mixpanel), as Android's does:
     * without one, Mixpanel's ends the whole JVM, also for a thread of an earlier test's process (a scan, a timer) that
     * meets the reset framework. Here it prints the exception, as the JVM does. Nor is a frame of the main thread
     * pending: one that such a thread asked for as the earlier test ended lost its message with the reset, and while
     * it counts as scheduled no frame comes, so the first layout's sync barrier holds up the main thread's messages.
     * Robolectric resets the loopers again after this, so start() checks it once more (noLostFrame).
     */
    public static final class NewProcess implements org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            if (Thread.getDefaultUncaughtExceptionHandler() == null) {
                Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                    System.err.print("Exception in thread \"" + thread.getName() + "\" ");
                    e.printStackTrace();
                });
            }
            android.view.Choreographer main = org.robolectric.util.ReflectionHelpers.getStaticField(android.view.Choreographer.class, "mMainInstance");
            if (main != null) org.robolectric.util.ReflectionHelpers.setField(main, "mFrameScheduled", false);
            org.robolectric.util.ReflectionHelpers.setStaticField(androidx.localbroadcastmanager.content.LocalBroadcastManager.class, "mInstance", null);
            com.syrirel.deviceApp.fragments.CustomDialogFragment.mCustomDialogFragment = null;
            org.robolectric.util.ReflectionHelpers.setStaticField(com.syrirel.data.PrefsManager.class, "mPrefsManager", null);
            org.robolectric.util.ReflectionHelpers.setStaticField(com.syrirel.database.FlukeDatabaseHelper.class, "sInstance", null);
            org.robolectric.util.ReflectionHelpers.setStaticField(com.syrirel.fccm.ui.NotificationMarkReadDeleteService.class, "mNotificationMarkReadDeleteService", null);
            ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
            org.robolectric.util.ReflectionHelpers.setStaticField(androidx.startup.AppInitializer.class, "sInstance", null);
            org.robolectric.util.ReflectionHelpers.setStaticField(androidx.work.impl.WorkManagerImpl.class, "sDefaultInstance", null);
            ((java.util.Timer) org.robolectric.util.ReflectionHelpers.getStaticField(com.syrirel.deviceService.BTLEDeviceManager.class, "sTimer")).cancel();
            org.robolectric.util.ReflectionHelpers.setStaticField(com.syrirel.deviceService.BTLEDeviceManager.class, "sTimer", new java.util.Timer("BTLEDeviceManager", true));
        }
    }

    /** Starts the stand-in server with the seed file src/test/resources/seed/NAME.json. */
    public static CloudServer server(String seedName) throws Exception {
        if (System.getProperty("signin.log") != null) org.robolectric.shadows.ShadowLog.stream = System.out;
        return CloudServer.start(new String(Files.readAllBytes(Paths.get("src/test/resources/seed", seedName + ".json")), StandardCharsets.UTF_8));
    }

    /** Boots the launcher of the manifest and follows the screens it starts, up to the login form. */
    public static LoginActivity loginForm() {
        Activity activity = launch();
        if (!(activity instanceof LoginActivity) || activity.isFinishing()) {
            // The first run ends on the onboarding pages, which lead to the form.
            activity = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        }
        return (LoginActivity) activity;
    }

    /** Signs in through the login form and returns home; fails when home is not reached. */
    public static FragmentSwitcherActivity signIn(String email, String password) {
        LoginActivity login = loginForm();
        submit(login, email, password);
        Activity next = waitForNext(login);
        if (!(next instanceof FragmentSwitcherActivity)) {
            throw new AssertionError("sign-in did not reach home but " + next);
        }
        return (FragmentSwitcherActivity) next;
    }

    /** Types the e-mail and the password into the form and taps Sign in. */
    public static void submit(LoginActivity login, String email, String password) {
        type(login, R.id.login_name, email);
        type(login, R.id.login_password, password);
        login.findViewById(R.id.login_button).performClick();
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.requestFocus();
        field.setText(text);
        idle();
    }

    /** Opens a drawer item as a user does: opens the drawer and taps the item. */
    public static void openDrawerItem(FragmentSwitcherActivity home, int id) {
        DrawerLayout drawer = firstDrawer(home.getWindow().getDecorView());
        if (drawer != null) drawer.openDrawer(androidx.core.view.GravityCompat.START, false);
        idle();
        home.findViewById(id).performClick();
        idle();
    }

    private static DrawerLayout firstDrawer(View view) {
        if (view instanceof DrawerLayout) return (DrawerLayout) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                DrawerLayout found = firstDrawer(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The next start of the app: what the process held in memory is gone (the signed-in user is read back from
     * the stored, encrypted login), and the launcher starts again.
     */
    public static Activity restart() {
        ((com.syrirel.application.FlukeApplication) RuntimeEnvironment.getApplication()).setLoginAPIResponse(null);
        return launch();
    }

    /** Boots the launcher activity of the manifest and follows the activities it starts and finishes for. */
    public static Activity launch() {
        hostServices();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Activity activity = start(launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name));
        for (int i = 0; i < 5 && activity.isFinishing(); i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) break;
            activity = start(next);
        }
        return activity;
    }

    /**
     * The host's part of bindService, which Robolectric leaves undone: a bind to the app's device service
     * reaches the real service, created as Android creates it. Android also names the application's process after
     * its package (the manifest names none; WorkManager runs its work at once only in that process) and starts the
     * manifest's providers: androidx.startup's initialises WorkManager.
     */
    public static void hostServices() {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().processName = app.getPackageName();
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class);
        Intent intent = new Intent(app, FlukeDeviceService.class);
        FlukeDeviceService service = Robolectric.setupService(FlukeDeviceService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), service.onBind(intent));
    }

    /**
     * The framework's part of a sync that the app requested (ContentResolver.requestSync, which Robolectric only
     * records): the sync service of the manifest is created and its adapter runs onPerformSync for the app's
     * account and authority on a background thread, as the sync manager does. Returns when the sync is done.
     */
    public static android.content.SyncResult sync() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        android.accounts.Account[] accounts = android.accounts.AccountManager.get(app).getAccountsByType("com.syrirel");
        if (accounts.length == 0) throw new AssertionError("the app added no com.syrirel account");
        java.lang.reflect.Field field = com.syrirel.networkService.SyncService.class.getDeclaredField("sSyncAdapter");
        field.setAccessible(true);
        if (field.get(null) != null && ((android.content.AbstractThreadedSyncAdapter) field.get(null)).getContext() != app) {
            field.set(null, null);      // left from an earlier test's process
        }
        com.syrirel.networkService.SyncService service = Robolectric.setupService(com.syrirel.networkService.SyncService.class);
        android.content.AbstractThreadedSyncAdapter adapter = (android.content.AbstractThreadedSyncAdapter) field.get(service);
        android.content.ContentProviderClient provider = app.getContentResolver().acquireContentProviderClient("com.syrirel.data");
        android.content.SyncResult result = new android.content.SyncResult();
        Thread thread = new Thread(() -> adapter.onPerformSync(accounts[0], new android.os.Bundle(), "com.syrirel.data", provider, result));
        thread.start();
        if (!waitFor(() -> !thread.isAlive(), 60_000)) throw new AssertionError("the sync did not end in time");
        return result;
    }

    /**
     * A frame of the main thread counts as scheduled only while its message waits in the main queue: one that a thread
     * of the earlier test asked for while Robolectric's set-up reset the loopers (after NewProcess) lost its message
     * (the toggles' broadcast and answer then waited behind the first layout's sync barrier, and never came).
     */
    private static void noLostFrame() {
        android.view.Choreographer main = android.view.Choreographer.getInstance();
        synchronized ((Object) org.robolectric.util.ReflectionHelpers.getField(main, "mLock")) {
            android.os.Handler frames = org.robolectric.util.ReflectionHelpers.getField(main, "mHandler");   // 0: the frame or its vsync, 1: a vsync asked for by another thread
            if (!frames.hasMessages(0) && !frames.hasMessages(1)) org.robolectric.util.ReflectionHelpers.setField(main, "mFrameScheduled", false);
        }
    }

    /** Starts an activity from an intent, as the system does, and brings it on screen unless it finishes at once. */
    public static Activity start(Intent intent) {
        noLostFrame();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
            controllers.put(controller.get(), controller);
            if (!controller.get().isFinishing()) controller.start().postCreate(null).resume().visible();
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the activity to start another one, starts that one and returns it. */
    public static Activity waitForNext(Activity from) {
        Intent next = waitFor(() -> shadowOf(from).getNextStartedActivity(), TIMEOUT_MS);
        if (next == null) throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        return start(next);
    }

    /**
     * Starts the activity that the caller started for a result (the caller goes to the background: paused before the
     * child is created, stopped once it shows, as on a device); call returnResult when it finishes.
     */
    public static Activity waitForChild(Activity caller) {
        ActivityController<? extends Activity> controller = controllers.get(caller);
        Intent next = waitFor(() -> shadowOf(caller).getNextStartedActivity(), TIMEOUT_MS);
        if (next == null) throw new AssertionError(caller.getClass().getSimpleName() + " started nothing");
        controller.pause();
        Activity child = start(next);
        org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(caller).getNextStartedActivityForResult();
        requestCodes.put(child, forResult == null ? -1 : forResult.requestCode);
        controller.stop();
        return child;
    }

    /** The user leaves the activity for a moment and comes back to it (onPause, onResume). */
    public static void leaveAndReturn(Activity activity) {
        controllers.get(activity).pause().resume();
        idle();
    }

    /** The activity has finished: the system takes it down (onPause, onStop, onDestroy). */
    public static void destroy(Activity activity) {
        controllers.get(activity).pause().stop().destroy();
    }

    /** The child has finished: its result goes back to the caller, which comes to the front again. */
    public static void returnResult(Activity caller, Activity child) {
        ActivityController<? extends Activity> controller = controllers.get(caller);
        controller.restart().start();
        shadowOf(caller).callOnActivityResult(requestCodes.get(child), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        controller.resume().postResume();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass as on a device: the main looper's clock advances, the app's background threads run in real time. */
    public static void idle(long ms) {
        long end = android.os.SystemClock.uptimeMillis() + ms;
        while (android.os.SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Waits until the app's network and background threads are idle and the main thread has taken their answers, so
     * that a test's work ends before the next test starts (gives up after the timeout). They must stay idle for a
     * while: a task just handed to a pool's thread leaves every thread waiting until that thread wakes.
     */
    public static void settle() {
        long[] idleSince = {0};
        waitFor(() -> {
            boolean idle = Thread.getAllStackTraces().keySet().stream()
                    .filter(t -> t.getName().matches("(OkHttp|Retrofit|Rx|AsyncTask).*"))
                    .allMatch(t -> t.getState() != Thread.State.RUNNABLE) && shadowOf(Looper.getMainLooper()).isIdle();
            long now = System.currentTimeMillis();
            if (!idle || idleSince[0] == 0) idleSince[0] = idle ? now : 0;
            return idle && now - idleSince[0] >= 200;
        }, TIMEOUT_MS);
    }

    /** Idles the main looper until the condition holds; false on timeout. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        return waitFor(() -> condition.getAsBoolean() ? Boolean.TRUE : null, timeoutMs) != null;
    }

    /** Idles the main looper until the supplier gives a value other than null; null on timeout. */
    public static <T> T waitFor(Supplier<T> value, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idle();
            T v = value.get();
            if (v != null || System.currentTimeMillis() > end) return v;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
    }
}
