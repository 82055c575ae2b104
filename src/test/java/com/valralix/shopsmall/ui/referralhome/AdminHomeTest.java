/*
 * Robolectric tests of the admin side. Signing in lands on AdminHomeActivity, whose dashboard tab
 * lists each agency's given and received referral counts for the month, or for the year after
 * tv_year is tapped. From the lead list, AdminDashboard opens with the same figures. Other tests
 * cover a refused re-check of the sign-in, an unreachable server, no network, the bar's share,
 * profile and logout buttons, and the chart demo. The rows helper flattens each agency row to one
 * string so whole lists are compared at once.
 */
package com.valralix.shopsmall.ui.referralhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valralix.shopsmall.App;
import com.valralix.shopsmall.R;
import com.valralix.shopsmall.StandIn;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.ui.agreescreen.AgreeActivity;
import com.valralix.shopsmall.ui.happycustomer.activity_admin_home;
import com.valralix.shopsmall.ui.splashScreen.splashscreen;
import com.valralix.shopsmall.ui.userProfile.ViewProfile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

/**
 * The admin's home: the agencies' dashboard, the lead list's tab, the bar's controls; the
 * dashboard screen the lead list opens; the chart demo.
 */
@RunWith(RobolectricTestRunner.class)
public class AdminHomeTest {

    @After
    public void settle() {
        App.settled();
    }

    /** Each agency's row as "name: given accepted deal / received accepted deal". */
    private static List<String> rows(RecyclerView rv) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = App.row(rv, i);
            // Columns are joined in screen order, the three given counts and then the three
            // received counts, so one string compare covers all six.
            rows.add(App.text(row, R.id.tv_name) + ": " + App.text(row, R.id.tv_given1) + " " + App.text(row, R.id.tv_given2)
                    + " " + App.text(row, R.id.tv_given3) + " / " + App.text(row, R.id.tv_recevied1) + " "
                    + App.text(row, R.id.tv_recevied2) + " " + App.text(row, R.id.tv_recevied3));
        }
        return rows;
    }

    @Test
    public void theAdminSignsInToTheAgenciesDashboardAndTheLeadListOpensItToo() {
        // Restarting gives counts that come from the seed alone, not from referrals other tests
        // made.
        StandIn.restart();
        // The seed's referral from February falls in this month in January and February.
        boolean early = LocalDate.now(ZoneOffset.UTC).getMonthValue() <= 2;
        List<String> month = List.of("Harbour Realty: 1 0 0 / " + (early ? "2 2 1" : "1 1 0"),
                "Coastal Property Group: 0 0 0 / 0 0 0");

        AdminHomeActivity home = App.signIn(App.ADMIN, "admin123");
        RecyclerView rv = App.list(home, R.id.rv_dashboard, null); // the tab opens once the sign-in is checked again
        assertEquals("Dashboard", App.text(home.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(month, rows(rv));
        // Kept so the App.list call after tv_year waits for the year adapter instead of reading
        // the month one again.
        RecyclerView.Adapter<?> shown = rv.getAdapter();
        App.click(home, R.id.tv_year);
        assertEquals(List.of("Harbour Realty: 1 0 0 / 2 2 1", "Coastal Property Group: 0 0 0 / 0 0 0"), rows(App.list(home, R.id.rv_dashboard, shown)));

        // The received box opens the lead list, while home itself stays on its dashboard.
        App.click(home, R.id.ll_received);
        activity_admin_home leads = App.next(activity_admin_home.class);
        assertEquals("Dashboard", App.text(home.getWindow().getDecorView(), R.id.tv_title));
        // The lead list's tv_dashboard starts AdminDashboard, which must show the same month
        // figures as home.
        App.click(leads, R.id.tv_dashboard);
        assertEquals(month, rows(App.list(App.next(AdminDashboard.class), R.id.rv_dashboard, null)));

        // Opening the app again, the signed-in admin lands on the admin's home.
        App.start(splashscreen.class);
        // Idling the main looper two seconds lets the splash screen's delayed start run; the next
        // activity must be AdminHomeActivity because the admin is still signed in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        App.next(AdminHomeActivity.class);
    }

    @Test
    public void theDashboardsDialogClosesWhenItsSignInIsRefused() {
        App.signIn(App.ADMIN, "admin123");
        // Changing the saved password after sign-in makes AdminDashboard's check of the stored
        // credentials fail, and its progress dialog must still close.
        Shared.setString("password", "changed elsewhere");
        App.start(AdminDashboard.class);
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theDashboardSaysWhenItCannotReachTheServer() {
        App.signIn(App.ADMIN, "admin123");
        // The home's loads finish before StandIn.down, so only the dashboard's own calls meet the
        // down server and its toast is the one read.
        App.settled(); // the home's own loads are done
        StandIn.down();
        try {
            ShadowToast.reset();
            AdminDashboard dashboard = App.start(AdminDashboard.class);
            assertEquals("No Internet Connection", App.toast());
            // The progress dialog closes on failure instead of staying up.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // Refresh repeats the connection check and the same toast.
            assertEquals("No Internet Connection", App.clickForToast(dashboard, R.id.img_referesh));
        } finally {
            // Restarting in finally keeps a failed assertion from leaving the server down for
            // later tests.
            StandIn.restart();
        }
    }

    @Test
    public void refreshWithNoTabShownDoesNothing() {
        App.signIn(App.ADMIN, "admin123");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes home report no connection at start, so no tab fragment is
        // added.
        shadowOf(cm).setActiveNetworkInfo(null);
        ShadowToast.reset();
        AdminHomeActivity home = App.start(AdminHomeActivity.class);
        assertEquals("No Internet Connection", App.toast());
        App.click(home, R.id.img_referesh);
        // With no tab in content_frame, refresh has nothing to reload and the frame stays empty.
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.content_frame)).getChildCount());
    }

    @Test
    public void theBarSharesOpensTheProfileAndLogsOut() {
        AdminHomeActivity home = App.signIn(App.ADMIN, "admin123");
        App.click(home, R.id.img_share);
        // Sharing goes through a chooser, so the shared text sits in the inner intent under
        // EXTRA_INTENT.
        Intent share = App.nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Shared.getshareapptext(), share.getStringExtra(Intent.EXTRA_TEXT));
        App.click(home, R.id.img_profile);
        App.next(ViewProfile.class);
        App.click(home, R.id.img_logout);
        // Logout asks in a dialog; confirming opens AgreeActivity and clears the islogin flag.
        App.dialog().findViewById(R.id.btnlogout).performClick();
        App.next(AgreeActivity.class);
        assertFalse(Shared.getBoolean(Shared.islogin));
    }

    @Test
    public void theChartDemoShowsItsChart() {
        // isShown is true only when the chart and all its ancestors are visible and attached.
        assertTrue(App.start(BarChartActivityMultiDataset.class).findViewById(R.id.chart1).isShown());
    }
}
