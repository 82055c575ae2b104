/*
 * Robolectric tests for a referrer's own referral list, opened from the home's img_referrallist
 * control. open clicks the control, builds the list activity from the intent that click started,
 * and waits for its first load. row binds each adapter position into a fresh holder and matches on
 * the two-line name. The second test resubmits a row through submitreferral while the list is
 * paused and stopped, then restarts the list and expects the new referral after its reload.
 */
package com.valralix.shopsmall.ui.referrallist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valralix.shopsmall.App;
import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.ui.referralhome.ReferralHomeActivity;
import com.valralix.shopsmall.ui.submitreferral.submitreferral;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * A referrer's own referral list (crm_referrer), opened from the home, and a referral submitted
 * again from one of its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferralListTest {

    @Before
    public void setUp() {
        Shared.refereshreferrallist = false; // a referral sent in an earlier test leaves it set
    }

    @After
    public void settle() {
        App.settled();
    }

    /** Opens the list from the home's control and waits for its first load. */
    private static ActivityController<referrallist> open(ReferralHomeActivity home) {
        // The control must be visible for this user. A shopper's home hides it, which the first
        // test checks.
        assertEquals(View.VISIBLE, home.findViewById(R.id.img_referrallist).getVisibility());
        App.click(home, R.id.img_referrallist);
        // The list is built by hand from the intent the click started, so the returned controller
        // can later pause, stop and restart the same activity.
        ActivityController<referrallist> list = Robolectric.buildActivity(referrallist.class, App.nextIntent()).setup();
        App.list(list.get(), R.id.rv_referral, null);
        return list;
    }

    /** The row showing this name, as the list shows it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View row(RecyclerView rv, String name) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position is bound into a new holder of view type 0, so a row is found even when
            // the RecyclerView has not laid it out on screen.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, 0);
            adapter.bindViewHolder(holder, i);
            // Names are shown as first and last name on two lines, for example "Priya\nPatel".
            if (name.equals(App.text(holder.itemView, R.id.tvname))) {
                return holder.itemView;
            }
        }
        // The error names the missing row so a failed lookup says which name was expected.
        throw new AssertionError("No row " + name);
    }

    private static String shown(View row) {
        return App.text(row, R.id.tvstatus) + " | " + App.text(row, R.id.tvcomment);
    }

    @Test
    public void aReferrerSeesTheReferralsTheyMadeFromTheHome() {
        assertEquals(View.GONE, App.signIn(App.SHOPPER, "shopper123").findViewById(R.id.img_referrallist).getVisibility());

        RecyclerView rv = App.list(open(App.signIn(App.AGENT, "agent123")).get(), R.id.rv_referral, null);
        View priya = row(rv, "Priya\nPatel");
        assertEquals("new | Needs catering for 40 people", shown(priya));
        // The date is two digits, a capitalised three-letter month and the current UTC year,
        // matching the "dd MMM yyyy" format checked in the second test.
        assertTrue(App.text(priya, R.id.tvdate).matches("\\d\\d [A-Z][a-z]{2} " + LocalDate.now(ZoneOffset.UTC).getYear()));
        assertEquals("appraisal | Asked for an appraisal of her townhouse", shown(row(rv, "Rita\nRoss")));
    }

    @Test
    public void addOnARowSubmitsAPrefilledReferralThatTheListShowsAfterItsReload() {
        ActivityController<referrallist> list = open(App.signIn(App.MEMBER, "member123"));
        RecyclerView rv = App.list(list.get(), R.id.rv_referral, null);
        RecyclerView.Adapter<?> before = rv.getAdapter();
        // The add control on Oscar's row opens the submit form prefilled from that referral.
        row(rv, "Oscar\nOng").findViewById(R.id.tvaddreferrer).performClick();
        // Pausing and stopping the list stands for leaving it while the form is on top, so
        // resuming later triggers its reload.
        list.pause().stop();
        submitreferral form = App.next(submitreferral.class);
        View screen = form.getWindow().getDecorView();
        // First name, last name, partner first name and comment are all copied from the row.
        assertEquals("Oscar Ong Olga Selling the family home", App.text(screen, R.id.txtfirstname) + " "
                + App.text(screen, R.id.txtlastname) + " " + App.text(screen, R.id.txtpartnerfirstname) + " "
                + App.text(screen, R.id.txtcomment));

        // Clearing recorded toasts keeps an earlier message from being read as the result of this
        // click.
        ShadowToast.reset();
        App.click(form, R.id.btnsubmit);
        // The prefill leaves the address empty, so street address is the first missing field
        // reported.
        assertEquals("Enter street address", App.toast());
        String last = "Again" + System.nanoTime();
        // A new last name marks the resubmitted referral so it can be told apart from the original
        // Oscar row.
        App.type(form, R.id.txtlastname, last);
        App.type(form, R.id.txtaddress, "22 Macleay Street");
        App.click(form, R.id.tv_select_state);
        App.pick("NSW");
        App.type(form, R.id.txtzipcode, "2011");
        ShadowToast.reset();
        App.click(form, R.id.btnsubmit);
        assertEquals("Referral sent successfully.", App.toast());
        assertTrue(form.isFinishing());

        // Bringing the list back to the front reloads it, and passing the earlier adapter makes
        // the read wait for that reload.
        list.restart().start().resume();
        View again = row(App.list(list.get(), R.id.rv_referral, before), "Oscar\n" + last);
        assertEquals("new | Selling the family home", shown(again));
        // The new row is dated today in the default locale's "dd MMM yyyy" form.
        assertEquals(LocalDate.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.getDefault())),
                App.text(again, R.id.tvdate));
    }
}
