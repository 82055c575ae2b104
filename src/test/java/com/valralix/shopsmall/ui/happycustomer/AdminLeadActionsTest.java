/*
 * Robolectric tests, on a 360 by 640 dp screen, of the admin's screens for adding, editing,
 * mailing and booking leads; setUp signs in as the admin before each test. Each screen is started
 * directly, with the extra or Shared field its caller would set (isupate, Shared.updatelead,
 * Shared.sendmaillist). The loaded helper then waits for the loading dialog to close. Results are
 * checked twice: in the screen's toasts, and by fetching the crm_owner lead list straight from the
 * API. Leads are looked up by first name, so each lead created here gets a first name made unique
 * with System.nanoTime.
 */
package com.valralix.shopsmall.ui.happycustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.valralix.shopsmall.App;
import com.valralix.shopsmall.R;
import com.valralix.shopsmall.StandIn;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.network.ApiClient;
import com.valralix.shopsmall.network.ApiInterface;
import com.valralix.shopsmall.network.response.referrallist.referrallist;
import com.valralix.shopsmall.network.response.referrallist.serviceappointments;
import com.valralix.shopsmall.ui.adminaddlead.addnewlead;
import com.valralix.shopsmall.ui.bookappointment.bookappointment;
import com.valralix.shopsmall.ui.sendmail.sendmailtolead;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The admin's lead actions, each screen started as activity_admin_home starts it: add or edit a
 * lead, mail leads, book an appointment. A phone-sized screen, so the slot list scrolls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AdminLeadActionsTest {

    @Before
    public void setUp() {
        App.signIn(App.ADMIN, "admin123");
    }

    @After
    public void settle() {
        App.settled();
    }

    /** The admin's leads as activity_admin_home loads them (crm_owner). */
    private static List<referrallist> leads() throws IOException {
        // Uses the signed-in admin's appuserId from Shared and waits on the call's answer on the
        // test thread, returning the answer's body.
        return ApiClient.getskapprodclient().create(ApiInterface.class).getreferrallist("YOUR_API_KEY",
                "api/v1/crm_owner", "YOUR_SCHOOL_ID", Shared.getString("appuserId"), "1").execute().body();
    }

    /**
     * Keeps the leads whose first name matches exactly and case-sensitively, in the server's
     * order. An empty result means no match, so a caller's get(0) throws
     * IndexOutOfBoundsException.
     */
    private static List<referrallist> leads(String firstName) throws IOException {
        List<referrallist> found = new ArrayList<>();
        for (referrallist lead : leads()) {
            if (firstName.equals(lead.getPrimaryContactFirstName())) {
                found.add(lead);
            }
        }
        return found;
    }

    /** Waits for the screen's loading to end. */
    private static void loaded() {
        // Waits until the most recent dialog is no longer showing. It relies on the screen having
        // shown a dialog for its loading.
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static addnewlead form(boolean update) {
        // isupate false opens the empty add form. isupate true opens the edit form, filled from
        // Shared.updatelead, which the caller must set before this call.
        addnewlead form = App.start(addnewlead.class, new Intent().putExtra("isupate", update));
        loaded();
        return form;
    }

    @Test
    public void addALeadThenEditIt() throws IOException {
        // The nanoTime suffix keeps the name unique across runs against the same server data, so
        // leads(first) finds only this lead.
        String first = "Lena" + System.nanoTime();
        addnewlead add = form(false);
        assertEquals("Enter First Name", App.clickForToast(add, R.id.btnsubmit));
        App.type(add, R.id.txtfirstname, first);
        App.type(add, R.id.txtlastname, "Lim");
        App.type(add, R.id.txtbrandname, "Lim Florist");
        App.click(add, R.id.tv_lead_status);
        App.pick("contacted");
        App.click(add, R.id.tv_rating);
        App.pick("hot");
        App.click(add, R.id.tv_co_owner);
        App.pick("Bella Baker");
        App.type(add, R.id.txtsalescomments, "Call on Monday");
        // The flag is cleared before submit, so the assertion after it proves this save set the
        // flag and not an earlier test.
        Shared.updatenewleadlist = false;
        assertEquals("Lead added successfully.", App.clickForToast(add, R.id.btnsubmit));
        assertTrue(add.isFinishing());
        assertTrue(Shared.updatenewleadlist);

        referrallist lead = leads(first).get(0);
        assertEquals("contacted", lead.getLeadStatus());
        assertEquals("hot", lead.getRating());
        // The co-owner is saved as the picked member's user id, not as the name shown in the
        // picker.
        assertEquals("9c3f4e5a-6d7b-4c8d-ae9f-1a2b3c4d5e6f", lead.getLeadCoOwner());
        // The form fills source and owner itself: source comes from Shared.lead_source and owner
        // is the signed-in admin.
        assertEquals(Shared.lead_source, lead.getLeadSource());
        assertEquals(Shared.getString("appuserId"), lead.getLeadOwner());

        Shared.updatelead = lead;
        addnewlead edit = form(true);
        // In the edit form the stored co-owner id is shown again as the member's name.
        assertEquals("Bella Baker", App.text(edit, R.id.tv_co_owner));
        assertEquals("Lim Florist", App.text(edit, R.id.txtbrandname));
        App.type(edit, R.id.txtlastname, "Tan");
        App.click(edit, R.id.tv_lead_status);
        App.pick("appraisal");
        Shared.updatenewleadlist = false;
        assertEquals("Lead updated successfully.", App.clickForToast(edit, R.id.btnsubmit));
        assertTrue(Shared.updatenewleadlist);

        List<referrallist> edited = leads(first);
        // Exactly one lead still has this first name, so the update changed it in place instead of
        // adding one. The comment typed at creation survives the edit.
        assertEquals(1, edited.size());
        assertEquals("Tan", edited.get(0).getPrimaryContactLastName());
        assertEquals("appraisal", edited.get(0).getLeadStatus());
        assertEquals("Call on Monday", edited.get(0).getSalesComments());
    }

    @Test
    public void mailTwoLeadsWithATemplate() throws IOException {
        // The mail screen reads its recipients from Shared.sendmaillist. Two seeded leads are
        // found by first name in this order, and tv_to lists them in the same order, one per line.
        Shared.sendmaillist = new ArrayList<>(Arrays.asList(leads("Rita").get(0), leads("Priya").get(0)));
        sendmailtolead mail = App.start(sendmailtolead.class);
        loaded();
        assertEquals("Rita Ross <rita@mail.sample.example>\nPriya Patel <priya@mail.sample.example>", App.text(mail, R.id.tv_to));
        assertEquals("Enter Subject", App.clickForToast(mail, R.id.btnsubmit));
        App.click(mail, R.id.tv_template);
        // Picking a template fills the subject that was empty at the failed submit above.
        App.pick("Follow up");
        assertEquals("Following up on your enquiry", App.text(mail, R.id.txtsubject));
        ViewGroup attachments = mail.findViewById(R.id.ll_attachments);
        StandIn.await(() -> attachments.getChildCount() == 2); // the attachments come after the templates
        ((CheckBox) attachments.getChildAt(1)).performClick();
        // One attachment box is ticked before sending. The toast counts both recipients and the
        // screen finishes.
        assertEquals("Mail sent to 2 leads.", App.clickForToast(mail, R.id.btnsubmit));
        assertTrue(mail.isFinishing());
    }

    /** Opens the booking for the lead, picks the day and the staff member, and answers the slot list. */
    private static RecyclerView slots(bookappointment book, LocalDate day) {
        App.click(book, R.id.tv_date);
        DatePickerDialog date = (DatePickerDialog) App.dialog();
        // DatePickerDialog counts months from zero while LocalDate counts from 1 to 12, hence the
        // minus one. For example, a day in March sets month 2.
        date.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.click(book, R.id.tv_staff);
        App.pick("Adam Agent");
        RecyclerView rv = book.findViewById(R.id.rv_slots);
        // The slot list is awaited only after both the day and the staff member are set. The wait
        // ends once an adapter exists and at least one row is laid out.
        StandIn.await(() -> rv.getAdapter() != null && rv.getChildCount() > 0);
        return rv;
    }

    private static String firstSlot(RecyclerView rv) {
        // Reads the first laid-out child. After a scroll that child is the top visible row, not
        // necessarily adapter position 0.
        return App.text(rv.getChildAt(0), R.id.tv_time);
    }

    @Test
    public void bookASlotAndItIsNoLongerOffered() throws IOException {
        // Shared.updatelead tells the booking screen which lead it books for.
        Shared.updatelead = leads("Nina").get(0);
        // Seven days ahead keeps the day in the future whenever the test runs.
        LocalDate day = LocalDate.now().plusDays(7);
        bookappointment book = App.start(bookappointment.class);
        loaded();
        assertEquals("Nina Nguyen", App.text(book, R.id.tv_lead));
        assertEquals("Select Time Slot", App.clickForToast(book, R.id.btnsubmit));
        RecyclerView rv = slots(book, day);
        // Before booking, eight slots are offered and the first is 09:00.
        assertEquals(8, rv.getAdapter().getItemCount());
        assertEquals("09:00", firstSlot(rv));
        rv.getChildAt(0).performClick();
        App.type(book, R.id.txtvenue, "Bondi office");
        Shared.updatenewleadlist = false;
        assertEquals("Appointment booked successfully.", App.clickForToast(book, R.id.btnsubmit));
        assertTrue(book.isFinishing());
        assertTrue(Shared.updatenewleadlist);

        List<String> visits = new ArrayList<>();
        for (serviceappointments a : leads("Nina").get(0).getServiceappointments()) {
            visits.add(a.getVisitDateTime());
        }
        // Visit times come back as the day in LocalDate's yyyy-MM-dd form, a space, then 09:00:00.
        assertTrue(visits.contains(day + " 09:00:00"));

        bookappointment again = App.start(bookappointment.class);
        loaded();
        rv = slots(again, day);
        // A fresh screen for the same lead, day and staff no longer offers the booked slot. The
        // count drops from 8 to 7, and 10:00 becomes the first slot.
        assertEquals(7, rv.getAdapter().getItemCount());
        assertEquals("10:00", firstSlot(rv));
    }

    /** Whether the slot row shows as picked. */
    private static boolean picked(RecyclerView rv, int child) {
        // Compares the resource id the row's background was created from with bg_timeselect.
        // Robolectric's drawable shadow records that id.
        return shadowOf(rv.getChildAt(child).findViewById(R.id.rl_time).getBackground()).getCreatedFromResId() == R.drawable.bg_timeselect;
    }

    @Test
    public void aPickedSlotStaysPickedAsTheListScrolls() throws IOException {
        Shared.updatelead = leads("Rita").get(0);
        bookappointment book = App.start(bookappointment.class);
        loaded();
        RecyclerView rv = slots(book, LocalDate.now().plusDays(8));
        // Picks the first row, 09:00, before any scrolling.
        rv.getChildAt(0).performClick();
        // Rows scrolled in are new holders; rows scrolled back reuse the ones scrolled out.
        for (int position : new int[]{7, 3}) {
            // Positions 7 and then 3 each put another slot at child 0. That row must show unpicked
            // whether its holder is new or was reused from the picked row.
            rv.scrollToPosition(position);
            // The condition holds at once. The call is here for what await does before it checks,
            // so the rows laid out by the scroll are in place.
            StandIn.await(() -> true);
            assertFalse(picked(rv, 0));
        }
        rv.scrollToPosition(0);
        StandIn.await(() -> true);
        assertEquals("09:00", firstSlot(rv));
        // Scrolled back to the top, the first row shows picked again. The pick is not lost when
        // the row's view is rebound.
        assertTrue(picked(rv, 0));
    }
}
