/*
 * Robolectric tests that drive the referral home through the App helpers. A member sends referrals
 * from the Given tab, and the agent sees, accepts, rejects or updates them from the Received tab,
 * after which the sender reads the result. The tests share server data, so each sent referral gets
 * a last name made unique by System.nanoTime(), and list checks compare counts before and after
 * rather than fixed totals. Shared.leadstatusitem is cleared before each test, and the dashboard
 * test restarts StandIn to get the seeded counts.
 */
package com.valralix.shopsmall.ui.referralhome;

import static com.valralix.shopsmall.App.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valralix.shopsmall.App;
import com.valralix.shopsmall.R;
import com.valralix.shopsmall.StandIn;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.network.response.leadstatus.leadstatusdata;
import com.valralix.shopsmall.ui.referralhome.givenreferral.AcceptedGivenReferralDetails;
import com.valralix.shopsmall.ui.referralhome.givenreferral.GivenReferral;
import com.valralix.shopsmall.ui.referralhome.givenreferral.GivenReferralDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

/**
 * The members' referrals on the home's tabs: send, accept or reject, update a lead, the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferralsTest {

    @Before
    public void setUp() {
        // One test sets this to an empty leadstatusdata; clearing it here keeps that empty status
        // list from reaching the other tests.
        Shared.leadstatusitem = null;
    }

    @After
    public void settle() {
        App.settled();
    }

    /**
     * The member sends a referral for "Kim last" (post code 2026, so the agent gets it) from the
     * Given tab's add button.
     */
    private static void send(ReferralHomeActivity member, String last) {
        // The Given list must have finished loading before the add button is clicked. Passing null
        // means there is no earlier adapter to wait past.
        App.tab(member, "Given");
        App.list(member, R.id.rv_given, null);
        App.click(member, R.id.img_add);
        GivenReferral form = App.next(GivenReferral.class);
        App.type(form, R.id.txtfirstname, "Kim");
        App.type(form, R.id.txtlastname, last);
        App.type(form, R.id.txtemail, "kim@mail.example");
        App.type(form, R.id.txtmobno, "0411222333");
        App.type(form, R.id.txtaddress, "3 Beach Rd");
        App.click(form, R.id.tv_select_state);
        // The state is chosen from a picker rather than typed, so App.pick selects the "NSW" entry
        // after the selector opens it.
        App.pick("NSW");
        App.type(form, R.id.txtzipcode, "2026");
        App.type(form, R.id.txtcomment, "Needs a plumber");
        // clickForToast returns the toast raised by the submit click. A success message followed
        // by isFinishing shows that the form closes itself once the referral is sent.
        assertEquals("Referral sent successfully.", App.clickForToast(form.getWindow().getDecorView(), R.id.btnsubmit));
        assertTrue(form.isFinishing());
    }

    /** Waits for the invitations list to reload with this many rows. */
    private static void invitations(ReferralHomeActivity home, int rows) {
        // Accepting or rejecting reloads the invitations, so the test polls until the adapter
        // count reaches the expected value. Otherwise the next row index could point at a stale
        // list.
        StandIn.await(() -> ((RecyclerView) home.findViewById(R.id.rv_invitations)).getAdapter().getItemCount() == rows);
    }

    /** Signs in as the agent and opens the Received tab. */
    private static ReferralHomeActivity received() {
        // The agent is the receiver of referrals sent with post code 2026, so its Received tab
        // holds the new invitations.
        ReferralHomeActivity home = App.signIn(App.AGENT, "agent123");
        App.tab(home, "Received");
        App.list(home, R.id.rv_invitations, null);
        return home;
    }

    @Test
    public void aSentReferralShowsInTheSendersGivenListAndInTheReceiversInvitations() {
        // The agent's invitation count is taken before sending, so the later check is before + 1
        // whatever earlier tests left behind.
        int before = ((RecyclerView) received().findViewById(R.id.rv_invitations)).getAdapter().getItemCount();
        ReferralHomeActivity member = App.signIn(App.MEMBER, "member123");
        String last = "Given" + System.nanoTime();
        send(member, last);
        App.click(member, R.id.img_add); // sent empty, the form asks for the first name
        // Nothing has been typed on this second form, so the first required field, the first name,
        // is reported.
        assertEquals("Enter First Name", App.clickForToast(App.next(GivenReferral.class), R.id.btnsubmit));

        // The adapter shown before the refresh is passed to App.list so the read waits for the
        // reloaded list rather than the one already on screen.
        RecyclerView.Adapter<?> shown = ((RecyclerView) member.findViewById(R.id.rv_given)).getAdapter();
        App.click(member, R.id.img_referesh);
        RecyclerView given = App.list(member, R.id.rv_given, shown);
        // Newest referrals come first, so the one just sent is expected at row 0 with status
        // "new".
        View top = App.row(given, 0);
        assertEquals("Kim " + last, App.text(top, R.id.tv_name));
        assertEquals("new", App.text(top, R.id.tv_status));
        assertEquals("Needs a plumber", App.text(top, R.id.tv_comment));

        RecyclerView received = App.list(received(), R.id.rv_invitations, null);
        assertEquals(before + 1, received.getAdapter().getItemCount());
        // Equal created times on the sender's row and the receiver's top row tie the two rows to
        // the same referral.
        assertEquals(App.text(top, R.id.tv_created_datetime), App.text(App.row(received, 0), R.id.tv_created_datetime));
    }

    @Test
    public void theReceiverAcceptsOneInvitationAndRejectsAnother() {
        ReferralHomeActivity member = App.signIn(App.MEMBER, "member123");
        // "Accept…" is sent first and "Reject…" second, so with newest first the receiver's row 0
        // is the Reject referral and row 1 is the Accept one.
        String first = "Accept" + System.nanoTime(), second = "Reject" + System.nanoTime();
        send(member, first);
        send(member, second);

        ReferralHomeActivity home = received();
        RecyclerView received = home.findViewById(R.id.rv_invitations);
        int count = received.getAdapter().getItemCount();
        // Worked through with count = N: accepting row 1 (Accept…) leaves N − 1 invitations. Row 0
        // is still Reject…, and rejecting it leaves N − 2.
        assertEquals("Referral accepted.", App.clickForToast(App.row(received, 1), R.id.tv_accepte));
        invitations(home, count - 1);
        assertEquals("Referral rejected.", App.clickForToast(App.row(received, 0), R.id.tv_rejecte));
        invitations(home, count - 2);

        // Switching to the accepted list should show the accepted referral on top and no trace of
        // the rejected one.
        App.click(home, R.id.tv_accepted);
        RecyclerView accepted = App.list(home, R.id.rv_accepted, null);
        assertEquals("Kim " + first, App.text(App.row(accepted, 0), R.id.tv_name));
        List<String> names = new ArrayList<>();
        // Every accepted row is bound and its name collected, so the rejected name is checked
        // against the whole list, not just the visible rows.
        for (int i = 0; i < accepted.getAdapter().getItemCount(); i++) {
            names.add(App.text(App.row(accepted, i), R.id.tv_name));
        }
        assertFalse(names.contains("Kim " + second));
    }

    @Test
    public void anInvitationStillShownAfterAFailedReloadIsAccepted() {
        StandIn.restart(); // the seed's invitation to the member, still to answer
        ReferralHomeActivity member = App.signIn(App.MEMBER, "member123");
        App.tab(member, "Received");
        // The row view is kept so it can be clicked after the failed reload, without reading the
        // list again.
        View invitation = App.row(App.list(member, R.id.rv_invitations, null), 0);
        StandIn.down();
        try {
            App.click(member, R.id.img_referesh); // the reload fails and the invitation stays shown
        } finally {
            // Restarting in finally brings StandIn back even if the click throws, so the accept
            // below and the later tests reach a working server.
            StandIn.restart();
        }
        // The invitation kept from before the failed reload can still be accepted.
        assertEquals("Referral accepted.", App.clickForToast(invitation, R.id.tv_accepte));
    }

    @Test
    public void theReceiverUpdatesTheLeadAndTheSenderSeesItReadOnly() {
        ReferralHomeActivity member = App.signIn(App.MEMBER, "member123");
        String last = "Update" + System.nanoTime();
        send(member, last);
        ReferralHomeActivity home = received();
        // Row 0 is the referral just sent, since the list is newest first.
        assertEquals("Referral accepted.", App.clickForToast(App.row(home.findViewById(R.id.rv_invitations), 0), R.id.tv_accepte));
        App.click(home, R.id.tv_accepted);
        RecyclerView accepted = App.list(home, R.id.rv_accepted, null);
        App.row(accepted, 0).performClick();
        AcceptedGivenReferralDetails details = App.next(AcceptedGivenReferralDetails.class);
        // A freshly accepted lead opens with status "new", and the test moves it to "listed" and
        // names a partner.
        assertEquals("new", App.text(details.getWindow().getDecorView(), R.id.tv_select_status));
        App.click(details, R.id.tv_select_status);
        App.pick("listed");
        App.type(details, R.id.txtpartnerfirstname, "Pat");
        assertEquals("Lead updated successfully.", App.clickForToast(details.getWindow().getDecorView(), R.id.btnsubmit));
        assertTrue(details.isFinishing());

        // Signing in again as the member shows the sender's side of the same lead after the
        // agent's update.
        member = App.signIn(App.MEMBER, "member123");
        App.tab(member, "Given");
        View top = App.row(App.list(member, R.id.rv_given, null), 0);
        assertEquals("Kim " + last, App.text(top, R.id.tv_name));
        assertEquals("listed", App.text(top, R.id.tv_status));
        top.performClick();
        GivenReferralDetails given = App.next(GivenReferralDetails.class);
        assertEquals("Pat", App.text(given.getWindow().getDecorView(), R.id.txtpartnerfirstname));
        assertEquals("Needs a plumber", App.text(given.getWindow().getDecorView(), R.id.txtcomment));
        // The sender sees the agent's changes but cannot edit them: the name field is disabled and
        // the submit button is gone.
        assertFalse(given.findViewById(R.id.txtfirstname).isEnabled());
        assertEquals(View.GONE, given.findViewById(R.id.btnsubmit).getVisibility());
    }

    @Test
    public void anAcceptedLeadWithNoStatusToPickAsksForOne() {
        Shared.leadstatusitem = new leadstatusdata(); // the statuses came back empty
        ReferralHomeActivity owner = App.signIn(App.OWNER, "owner123");
        App.tab(owner, "Received");
        App.list(owner, R.id.rv_invitations, null);
        App.click(owner, R.id.tv_accepted);
        // "Oscar Ong" is an accepted lead already in the owner's data, so no referral has to be
        // sent first.
        App.rowNamed(App.list(owner, R.id.rv_accepted, null), "Oscar Ong").performClick();
        AcceptedGivenReferralDetails details = App.next(AcceptedGivenReferralDetails.class);
        // With no status to pick, submit only warns and the details screen stays open.
        assertEquals("Select status", App.clickForToast(details.getWindow().getDecorView(), R.id.btnsubmit));
        assertFalse(details.isFinishing());
    }

    /**
     * Reads the tab bar's titles in order. Every child of ll_tabs is cast to TextView.
     */
    private static List<String> tabs(ReferralHomeActivity home) {
        ViewGroup bar = home.findViewById(R.id.ll_tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            titles.add(((TextView) bar.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /**
     * Joins the six counts as "g1 g2 g3 / r1 r2 r3", the given counts first and the received
     * counts after the slash.
     */
    private static String counts(View row) {
        return App.text(row, R.id.tv_given1) + " " + App.text(row, R.id.tv_given2) + " " + App.text(row, R.id.tv_given3)
                + " / " + App.text(row, R.id.tv_recevied1) + " " + App.text(row, R.id.tv_recevied2) + " "
                + App.text(row, R.id.tv_recevied3);
    }

    @Test
    public void theDashboardShowsTheSeededCountsForEachKindOfMember() {
        // A restart brings back the seed data, so the counts below do not depend on referrals sent
        // by other tests.
        StandIn.restart();
        // The seed's referral from February falls in this month in January and February.
        boolean early = LocalDate.now(ZoneOffset.UTC).getMonthValue() <= 2;

        ReferralHomeActivity member = App.signIn(App.MEMBER, "member123");
        assertEquals(List.of("Dashboard", "Given", "Received", "Directory", "Search"), tabs(member));
        RecyclerView month = App.list(member, R.id.rv_dashboard, null);
        assertEquals(1, month.getAdapter().getItemCount());
        assertEquals("Bella Baker", App.text(App.row(month, 0), R.id.tv_name));
        // In January or February the month view matches the year view, "2 2 1 / 1 0 0". In other
        // months only "1 1 0 / 1 0 0" falls in the month.
        assertEquals(early ? "2 2 1 / 1 0 0" : "1 1 0 / 1 0 0", counts(App.row(month, 0)));
        RecyclerView.Adapter<?> shown = month.getAdapter();
        // tv_year switches the dashboard to the year view. The earlier adapter is passed so the
        // read waits for the reload.
        App.click(member, R.id.tv_year);
        assertEquals("2 2 1 / 1 0 0", counts(App.row(App.list(member, R.id.rv_dashboard, shown), 0)));

        ReferralHomeActivity owner = App.signIn(App.OWNER, "owner123");
        assertEquals(List.of("Dashboard", "Given", "Received", "Directory", "Search"), tabs(owner));
        shown = App.list(owner, R.id.rv_dashboard, null).getAdapter();
        App.click(owner, R.id.tv_year);
        RecyclerView agents = App.list(owner, R.id.rv_dashboard, shown);
        // The owner's year view lists two people, found by name rather than by position.
        assertEquals(2, agents.getAdapter().getItemCount());
        assertEquals("0 0 0 / 1 1 1", counts(App.rowNamed(agents, "Olivia Owner")));
        assertEquals("1 0 0 / 1 1 0", counts(App.rowNamed(agents, "Adam Agent")));

        // The agent has no Dashboard tab, and a shopper gets only the shop tabs.
        assertEquals(List.of("Given", "Received", "Directory", "Search"), tabs(App.signIn(App.AGENT, "agent123")));
        assertEquals(List.of("Shops", "Requests"), tabs(App.signIn(App.SHOPPER, "shopper123")));
    }
}
