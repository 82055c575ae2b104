package com.valralix.shopsmall.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;

import com.valralix.shopsmall.StandIn;
import com.valralix.shopsmall.network.response.roledata;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * SchoolData's loads fill Shared from the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolDataTest {

    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so dialogs shown on it
        // display.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Shared.activity = activity;
        Shared.approlllist = null;
        Shared.mastersdata = null;
        Shared.jobmasterdataresponse = null;
    }

    @Test
    public void loadsRolesAndMastersAndClosesItsDialog() {
        // With true, a dialog is showing at once, before any answer has arrived.
        SchoolData.getrolllist(activity, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        StandIn.await(() -> Shared.approlllist != null);
        assertFalse(dialog.isShowing());
        // getrolename looks up the stored role id in the loaded list; with the referral id it
        // gives "referrer".
        Shared.setString(Shared.approleId, Shared.RoleId_Referral);
        assertEquals("referrer", SchoolData.getrolename());

        SchoolData.call_exp_qi_MastersData();
        SchoolData.Call_Job_MasterData();
        StandIn.await(() -> Shared.mastersdata != null && Shared.jobmasterdataresponse != null);
        // The same object, not an equal copy, must sit in both fields.
        assertSame(Shared.mastersdata, Shared.Inventorymastersdata);
        assertFalse(Shared.mastersdata.getVoucherTemplates().isEmpty());
        assertNotNull(Shared.Job_status_Completed_id);
        assertNotNull(Shared.Job_status_Not_Scheduled_id);
    }

    @Test
    public void aSecondScreenShowsItsOwnDialog() {
        // The first screen's load runs to completion and the screen is then destroyed, so the next
        // load must not reuse a dialog tied to it.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        SchoolData.getrolllist(first.get(), true);
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        first.pause().stop().destroy();

        SchoolData.getrolllist(activity, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog's context wraps the activity, so its base context tells which screen owns the
        // dialog.
        assertSame(activity, ((ContextWrapper) dialog.getContext()).getBaseContext());
        assertTrue(dialog.isShowing());
        StandIn.await(() -> !dialog.isShowing());
    }

    @Test
    public void withTheServerDownSaysNoConnectionAndKeepsWhatItHad() {
        List<roledata> before = new ArrayList<>();
        // A distinct empty list, so assertSame can tell it apart from any replacement the failed
        // load might store.
        Shared.approlllist = before;
        StandIn.down();
        try {
            SchoolData.getrolllist(activity, false);
            StandIn.await(() -> "No Internet Connection".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            StandIn.restart();
        }
        assertSame(before, Shared.approlllist);
    }
}
