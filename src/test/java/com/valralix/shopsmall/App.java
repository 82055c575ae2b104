package com.valralix.shopsmall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.DexterActivity;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.network.ApiClient;
import com.valralix.shopsmall.ui.login.login;
import com.valralix.shopsmall.ui.referralhome.AdminHomeActivity;
import com.valralix.shopsmall.ui.referralhome.ReferralHomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Drives the app's screens as a user would, for the tests.
 */
public final class App {

    /** The seeded users: user names (without the app's prefix) and passwords. */
    public static final String ADMIN = "admin", OWNER = "0400111222", AGENT = "0400222333",
            MEMBER = "0400333444", SHOPPER = "0400444555";

    /** The screens next() opened, to come back to. */
    private static final Map<Activity, ActivityController<?>> openedScreens = new WeakHashMap<>();

    private App() {
    }

    /** Forgets the signed-in user's state that Shared keeps outside the preferences. */
    public static void reset() {
        Shared.loginusertype = "";
        Shared.LoginUserExtraDetails = null;
        Shared.selectdashboardtab = 1;
        Shared.openactivityfromnotifcation = false;
        Shared.searchleadstatus = "";
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the app to start a screen, checks it is the expected one, and opens it. */
    public static <T extends Activity> T next(Class<T> screen) {
        Intent intent = nextIntent();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        T opened = controller.setup().get();
        openedScreens.put(opened, controller);
        return opened;
    }

    /** The user comes back to a screen next() opened, as from a screen started over it. */
    public static void backTo(Activity screen) {
        openedScreens.get(screen).pause().resume();
    }

    /** Waits for the app to start an activity, and answers the intent it started it with. */
    public static Intent nextIntent() {
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Answers the gallery pick the screen started with a small picture of this name. */
    public static void pickPhoto(Activity screen, String name) throws IOException {
        Intent pick = nextIntent();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(screen.getCacheDir(), name);
        Files.write(photo.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAYAAADED76LAAAAFklEQVR4nGO8lCn3nwEPYMInOXwUAABuLAJouhu/sQAAAABJRU5ErkJggg=="));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /**
     * Answers the permission request a tap on the photo started (Dexter's screen) as a user who
     * allows storage and denies the camera.
     */
    public static void denyCamera() {
        Intent ask = nextIntent();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.denyPermissions(Manifest.permission.CAMERA);
        Activity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED); // only the camera was asked for
        app.getNextStartedActivity(); // the system's permission dialog, answered here
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Clicks a control once no progress dialog covers the screen, as a user can. */
    public static void click(Activity screen, int id) {
        afterProgress();
        screen.findViewById(id).performClick();
    }

    /**
     * How many of the app's requests are on their way to the stand-in or back: Retrofit's calls,
     * and the AsyncTasks the forms send with.
     */
    public static int requests() {
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        int n = tasks.getActiveCount() + tasks.getQueue().size();
        for (Retrofit client : new Retrofit[]{ApiClient.getClient(), ApiClient.getskapprodclient(), ApiClient.getotherclient()}) {
            Dispatcher dispatcher = ((OkHttpClient) client.callFactory()).dispatcher();
            n += dispatcher.runningCallsCount() + dispatcher.queuedCallsCount();
        }
        return n;
    }

    /**
     * Waits until the app has no request in flight and has handled every answer. Each test ends
     * with it, so that no answer reaches the screens of the next.
     */
    public static void settled() {
        StandIn.await(() -> requests() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * Waits, as a user behind the progress dialogs does, for every answer the screens wait for and
     * for the progress dialog on top, if any, to close.
     */
    public static void afterProgress() {
        settled();
        StandIn.await(() -> !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog)
                || !ShadowDialog.getLatestDialog().isShowing());
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Clicks a control and answers the toast it shows. */
    public static String clickForToast(Activity screen, int id) {
        return clickForToast(screen.getWindow().getDecorView(), id);
    }

    /** Clicks a control in a view (a list row, a dialog) and answers the toast it shows. */
    public static String clickForToast(View view, int id) {
        afterProgress();
        ShadowToast.reset();
        view.findViewById(id).performClick();
        return toast();
    }

    /** Waits for a toast and answers its text. */
    public static String toast() {
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast().toString();
    }

    /** The dialog on top, once the app has shown one other than a progress dialog. */
    public static Dialog dialog() {
        settled();
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        return ShadowDialog.getLatestDialog();
    }

    /** Picks the row with this text in the list dialog on top. */
    public static void pick(String row) {
        ListView list = dialog().findViewById(R.id.lv_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (row.equals(text(item, R.id.tv_name))) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("No row " + row);
    }

    /** Waits for the list to get another adapter than old (the app sets a new one on each load). */
    public static RecyclerView list(Activity screen, int id, RecyclerView.Adapter<?> old) {
        StandIn.await(() -> {
            RecyclerView rv = screen.findViewById(id);
            return rv != null && rv.getAdapter() != null && rv.getAdapter() != old;
        });
        return screen.findViewById(id);
    }

    /** Row i of the list, as the list shows it: the list is laid out tall enough to hold every row. */
    public static View row(RecyclerView rv, int i) {
        settled();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 100000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The row of the list whose tv_name shows this name. */
    public static View rowNamed(RecyclerView rv, String name) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (name.equals(text(row(rv, i), R.id.tv_name))) {
                return row(rv, i);
            }
        }
        throw new AssertionError("No row " + name);
    }

    /** Clicks the home's tab with this title. */
    public static void tab(ReferralHomeActivity home, String title) {
        afterProgress();
        ViewGroup tabs = home.findViewById(R.id.ll_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (title.equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
                tabs.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("No tab " + title);
    }

    /** Signs in on the sign-in screen and answers the home it opens (the admin's, for the admin). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T signIn(String user, String password) {
        reset();
        login screen = start(login.class);
        type(screen, R.id.txtuname, user);
        type(screen, R.id.txtpassword, password);
        click(screen, R.id.btn_login);
        return (T) (ADMIN.equals(user) ? next(AdminHomeActivity.class) : next(ReferralHomeActivity.class));
    }
}
