/*
 * Robolectric tests of the admin's lead list, activity_admin_home, reached through open. open
 * signs in as the admin, taps the home's ll_received tab, checks that the next intent names
 * activity_admin_home, builds the activity from that intent and waits for its first list. The
 * tests then drive the status picker and the search box and read rows through rows as a text line
 * per lead. They tick leads to open the add, mail, booking and edit screens, and compare a sold
 * lead's summary cards with dates taken from the lead_full_data call. The last test cuts the
 * connection with StandIn.down and brings it back with StandIn.restart to check how the screen
 * recovers.
 */
package com.valralix.shopsmall.ui.happycustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.valralix.shopsmall.App;
import com.valralix.shopsmall.R;
import com.valralix.shopsmall.StandIn;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.network.ApiClient;
import com.valralix.shopsmall.network.ApiInterface;
import com.valralix.shopsmall.network.response.leadsummary.LeadNotification;
import com.valralix.shopsmall.network.response.leadsummary.LeadStatusChange;
import com.valralix.shopsmall.network.response.leadsummary.LeadSummaryResponse;
import com.valralix.shopsmall.ui.adminaddlead.addnewlead;
import com.valralix.shopsmall.ui.bookappointment.bookappointment;
import com.valralix.shopsmall.ui.referralhome.AdminHomeActivity;
import com.valralix.shopsmall.ui.sendmail.sendmailtolead;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The admin's lead list, opened from the admin home's "List of Leads" tab: the status and search
 * filters, the actions on the selected leads, a lead's summary.
 */
@RunWith(RobolectricTestRunner.class)
public class LeadListTest {

    /** The seed's shopper leads: a booking names the business by its member's user id. */
    private static final String SAM = "Sam Shopper | 9c3f4e5a-6d7b-4c8d-ae9f-1a2b3c4d5e6f | ";

    @After
    public void settle() {
        App.settled();
    }

    /** Signs the admin in and opens the list from the home's tab, once its loads are done. */
    static ActivityController<activity_admin_home> open() {
        AdminHomeActivity home = App.signIn(App.ADMIN, "admin123");
        App.click(home, R.id.ll_received);
        // The tab's intent is read rather than followed. The activity is then built from that same
        // intent, so its extras are the ones the home set.
        Intent intent = App.nextIntent();
        assertEquals(activity_admin_home.class.getName(), intent.getComponent().getClassName());
        ActivityController<activity_admin_home> screen = Robolectric.buildActivity(activity_admin_home.class, intent).setup();
        App.settled();
        // The third argument is the adapter shown before. It is null here because no list has been
        // shown yet.
        App.list(screen.get(), R.id.rv_referrallist, null);
        return screen;
    }

    /** The rows as "contact | brand | status | co-owner". */
    private static List<String> rows(RecyclerView rv) {
        List<String> rows = new ArrayList<>();
        // Walks every adapter position through App.row, so rows off screen count as well. An empty
        // brand or co-owner leaves a double space, as in a row ending with a blank co-owner.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = App.row(rv, i);
            rows.add(App.text(row, R.id.tv_contact) + " | " + App.text(row, R.id.tv_brand) + " | "
                    + App.text(row, R.id.tv_leadstatus) + " | " + App.text(row, R.id.tv_coowner));
        }
        return rows;
    }

    private static boolean allHave(RecyclerView rv, String status) {
        // An empty list makes this true, since no row fails the check. Callers that need rows
        // present also check with contains.
        for (String row : rows(rv)) {
            // The separators on both sides make the status match only as the whole third field,
            // not as part of a name.
            if (!row.contains(" | " + status + " | ")) {
                return false;
            }
        }
        return true;
    }

    private static boolean allAre(RecyclerView rv, String contact) {
        for (String row : rows(rv)) {
            if (!row.startsWith(contact + " | ")) {
                return false;
            }
        }
        // Unlike allHave, this is false on an empty list, so a wait on it also waits for rows to
        // arrive.
        return rv.getAdapter().getItemCount() > 0;
    }

    static View rowOf(RecyclerView rv, String contact) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Matches the contact text exactly. The matching row is fetched again to return it,
            // and an AssertionError is thrown if none matches.
            if (contact.equals(App.text(App.row(rv, i), R.id.tv_contact))) {
                return App.row(rv, i);
            }
        }
        throw new AssertionError("No lead " + contact);
    }

    private static void check(RecyclerView rv, String contact) {
        // Clicking toggles the box, so calling this twice on the same row unticks it.
        rowOf(rv, contact).findViewById(R.id.chk_select).performClick();
    }

    @Test
    public void theListOpensOnNewAndNarrowsByStatusAndSearch() {
        activity_admin_home screen = open().get();
        RecyclerView rv = screen.findViewById(R.id.rv_referrallist);
        // The status filter starts at new, and every row carries that status.
        assertEquals("new", App.text(screen, R.id.tv_status));
        assertTrue(rows(rv).contains("Priya Patel |  | new | Bella Baker"));
        assertTrue(allHave(rv, "new"));
        // The notification menu is the signed-in admin's.
        assertEquals("12", Shared.getString("notificationid"));

        App.click(screen, R.id.tv_status);
        App.pick("appraisal");
        // Picking appraisal reloads the list. The wait ends once every row is appraisal and a
        // known appraisal lead is among them.
        StandIn.await(() -> allHave(rv, "appraisal") && rows(rv).contains("Rita Ross |  | appraisal | "));
        App.type(screen, R.id.et_search, "Sam Shopper");
        // The searched contact has no appraisal lead, so the list empties and tv_nodata is shown.
        StandIn.await(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_nodata).getVisibility());

        // Another status keeps the text typed.
        App.click(screen, R.id.tv_status);
        // Select acts as no status filter. With the search text kept, the contact's rows of both
        // new and contacted come back and the no-data text hides.
        App.pick("Select");
        StandIn.await(() -> allAre(rv, "Sam Shopper") && rows(rv).contains(SAM + "new | ") && rows(rv).contains(SAM + "contacted | "));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_nodata).getVisibility());
        App.click(screen, R.id.tv_status);
        App.pick("contacted");
        // Picking contacted narrows the same search down to that contact's contacted rows.
        StandIn.await(() -> allAre(rv, "Sam Shopper") && allHave(rv, "contacted") && rows(rv).contains(SAM + "contacted | "));
    }

    @Test
    public void anAddedLeadJoinsTheListAndTheSelectedLeadsOpenTheActions() {
        ActivityController<activity_admin_home> controller = open();
        activity_admin_home screen = controller.get();
        // With nothing ticked, edit, calendar and mail each refuse with the same toast.
        assertEquals("Select Lead", App.clickForToast(screen, R.id.imgedit));
        assertEquals("Select Lead", App.clickForToast(screen, R.id.imgcal));
        assertEquals("Select Lead", App.clickForToast(screen, R.id.imgmail));

        App.click(screen, R.id.imgadd);
        Intent add = App.nextIntent();
        // The add action passes isupate false. The test builds addnewlead itself from that intent.
        assertFalse(add.getBooleanExtra("isupate", true));
        // Pausing the list, then resuming it after the save, mirrors leaving for the form and
        // coming back. The new lead is expected only after the resume.
        controller.pause();
        addnewlead form = Robolectric.buildActivity(addnewlead.class, add).setup().get();
        App.afterProgress();
        String first = "Lou" + System.nanoTime();
        App.type(form, R.id.txtfirstname, first);
        App.type(form, R.id.txtlastname, "Lam");
        App.type(form, R.id.txtbrandname, "Lam Deli");
        assertEquals("Lead added successfully.", App.clickForToast(form, R.id.btnsubmit));
        // The adapter shown before the resume, passed to App.list so it returns the list as set
        // afterwards.
        RecyclerView.Adapter<?> shown = ((RecyclerView) screen.findViewById(R.id.rv_referrallist)).getAdapter();
        controller.resume();
        App.settled();
        RecyclerView rv = App.list(screen, R.id.rv_referrallist, shown);
        // A lead added this way has status new and an empty co-owner field.
        assertTrue(rows(rv).contains(first + " Lam | Lam Deli | new | "));

        check(rv, first + " Lam");
        check(rv, "Priya Patel");
        // With two leads ticked, edit and calendar both need exactly one lead.
        assertEquals("Select One Lead", App.clickForToast(screen, R.id.imgedit));
        assertEquals("Select One Lead", App.clickForToast(screen, R.id.imgcal));
        App.click(screen, R.id.imgmail);
        sendmailtolead mail = App.next(sendmailtolead.class);
        App.afterProgress();
        // Mail takes every ticked lead. The new lead has no email, so its address shows as empty
        // angle brackets.
        assertEquals(first + " Lam <>\nPriya Patel <priya@mail.sample.example>", App.text(mail, R.id.tv_to));
        // Opening mail unticks the boxes, which is why the new lead is ticked again before each of
        // the next actions.
        assertFalse(((CheckBox) rowOf(rv, "Priya Patel").findViewById(R.id.chk_select)).isChecked());

        check(rv, first + " Lam");
        App.click(screen, R.id.imgcal);
        bookappointment book = App.next(bookappointment.class);
        App.afterProgress();
        // With one lead ticked, calendar opens the booking screen for that lead.
        assertEquals(first + " Lam", App.text(book, R.id.tv_lead));

        check(rv, first + " Lam");
        App.click(screen, R.id.imgedit);
        Intent edit = App.nextIntent();
        // Edit passes isupate true, and the form opens already filled with the lead's brand.
        assertTrue(edit.getBooleanExtra("isupate", false));
        form = Robolectric.buildActivity(addnewlead.class, edit).setup().get();
        App.afterProgress();
        assertEquals("Lam Deli", App.text(form, R.id.txtbrandname));
    }

    private static String date(Long seconds) {
        // Multiplies epoch seconds by 1000 to get milliseconds and formats them in the default
        // zone and locale. For example, 0 seconds gives 01 Jan 1970 00:00 in UTC. A null argument
        // throws on unboxing.
        return new SimpleDateFormat("dd MMM yyyy HH:mm").format(new Date(seconds * 1000));
    }

    private static Long changedTo(LeadSummaryResponse lead, String status) {
        for (LeadStatusChange c : lead.getLeadStatusChanges()) {
            // Returns the first change whose target status matches exactly. Its time is in
            // seconds, as date expects.
            if (c.getStatusTo().equals(status)) {
                return c.getChangedOn();
            }
        }
        throw new AssertionError("No change to " + status);
    }

    /** A summary card as "by title by value | on title on value | summary". */
    private static String card(RecyclerView rv, int i) {
        View card = App.row(rv, i);
        // Runs of whitespace in the summary, newlines included, become one space so the text
        // compares as a single line.
        return App.text(card, R.id.tv_by_title) + " " + App.text(card, R.id.tv_by_value) + " | "
                + App.text(card, R.id.tv_date_title) + " " + App.text(card, R.id.tv_date_on) + " | "
                + App.text(card, R.id.tv_summary_desc).replaceAll("\\s+", " ");
    }

    @Test
    public void aTapOnALeadOpensItsSummary() throws IOException {
        activity_admin_home screen = open().get();
        RecyclerView rv = screen.findViewById(R.id.rv_referrallist);
        App.click(screen, R.id.tv_status);
        App.pick("sold");
        App.type(screen, R.id.et_search, "Oscar Ong");
        // Filters to sold and searches one contact, then waits until the list is exactly that one
        // row.
        StandIn.await(() -> rows(rv).equals(List.of("Oscar Ong |  | sold | Olivia Owner")));
        App.row(rv, 0).performClick();
        LeadSummary summary = App.next(LeadSummary.class);
        RecyclerView cards = summary.findViewById(R.id.rv_lead_status);
        StandIn.await(() -> cards.getAdapter() != null);

        // Fetches the same lead's full data, so the expected dates come from the server rather
        // than being written into the test.
        LeadSummaryResponse lead = ApiClient.getskapprodclient().create(ApiInterface.class).get_LeadSummary("YOUR_API_AUTH_TOKEN",
                "api/v1/rezen_main/lead_full_data", "YOUR_SKOOL_ID", Shared.getString("appuserId"), "2").execute().body();
        Long accepted = null;
        for (LeadNotification n : lead.getLeadNotifications()) {
            // No break follows a match, so the last accept_referral_owner notification wins. If
            // there is none, accepted stays null and date(accepted) throws.
            if (n.getNotificationName().equals("accept_referral_owner")) {
                accepted = n.getCreatedOn();
            }
        }
        String listed = date(changedTo(lead, "Listed")), sold = date(changedTo(lead, "Sold"));
        String by = "Olivia Owner of Harbour Realty";
        assertEquals("Client - Oscar Ong", App.text(summary, R.id.tv_client_name));
        // Three cards: accepted, listed and sold. Each card's summary begins with the step before
        // it: the accepted card with the invitation's update time, listed with the acceptance,
        // sold with the listing.
        assertEquals(3, cards.getAdapter().getItemCount());
        assertTrue(card(cards, 0).startsWith("Accepted By: " + by + " | Accepted On: " + date(accepted) + " | 1. " + by
                + " Accepted on " + date(lead.getReferral().getInvitations().get(0).getStatusUpdatedOn())));
        assertTrue(card(cards, 1).startsWith("Listed By: " + by + " | Listed On: " + listed + " | 1. Accepted on " + date(accepted)));
        assertTrue(card(cards, 2).startsWith("Sold By: " + by + " | Sold On: " + sold + " | 1. Listed on " + listed));
        assertEquals(View.VISIBLE, summary.findViewById(R.id.ll_sold_details).getVisibility());
        // The sold lead shows a deal section. Its five fields are joined with single spaces and
        // compared in one string.
        assertEquals("Oscar Ong 0411000002 22 Macleay Street NSW 2011 1250000 25000", App.text(summary, R.id.tv_deal_clientname) + " "
                + App.text(summary, R.id.tv_client_no) + " " + App.text(summary, R.id.tv_deal_clientaddress) + " "
                + App.text(summary, R.id.tv_deal_soldamount) + " " + App.text(summary, R.id.tv_deal_c_amount));
    }

    /** The dialog on top other than a progress dialog, among those shown. */
    private static Dialog picker() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks the shown dialogs newest first and returns the first one still showing that is not
        // a ProgressDialog, so a loading spinner on top is skipped.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && !(shown.get(i) instanceof ProgressDialog)) {
                return shown.get(i);
            }
        }
        throw new AssertionError("No picker");
    }

    @Test
    public void afterAFailedStatusLoadTheNextTapLoadsThePickerAndAPickWithNoListKeepsTheStatus() throws InterruptedException {
        App.signIn(App.ADMIN, "admin123");
        App.afterProgress();
        StandIn.down();
        ShadowToast.reset();
        activity_admin_home screen = App.start(activity_admin_home.class);
        // With the connection down, opening the screen shows the no-connection toast.
        assertEquals("No Internet Connection", App.toast());
        App.settled();
        // The connection comes back before the tap, so the status list can load.
        StandIn.restart();

        // The statuses load; the connection drops before the leads after them.
        screen.findViewById(R.id.tv_status).performClick();
        // Waits up to twenty real seconds for App.requests to reach zero, sleeping 10 ms between
        // checks, and fails past that deadline.
        long end = System.currentTimeMillis() + 20000;
        while (App.requests() > 0) { // the answer waits on the main looper, not yet handled
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        // The connection is cut before App.settled handles the queued answer, so the lead load
        // that follows it fails while the picker still opens.
        StandIn.down();
        App.settled();
        ListView statuses = picker().findViewById(R.id.lv_list);
        for (int i = 0; i < statuses.getAdapter().getCount(); i++) {
            // Finds the contacted entry by building each adapter view and reading its text, then
            // clicks that position.
            if ("contacted".equals(App.text(statuses.getAdapter().getView(i, null, statuses), R.id.tv_name))) {
                shadowOf(statuses).performItemClick(i);
            }
        }
        // The picked status stays on screen even though the list did not load.
        assertEquals("contacted", App.text(screen, R.id.tv_status));

        StandIn.restart();
        // With the connection back, refresh loads the list under the kept contacted status.
        App.click(screen, R.id.btnreferesh);
        App.settled();
        RecyclerView rv = App.list(screen, R.id.rv_referrallist, null);
        assertTrue(allHave(rv, "contacted"));
        assertTrue(rows(rv).contains(SAM + "contacted | "));
    }
}
