/*
 * Opens ViewProfile from the home's profile control for each kind of user and checks its kind
 * label and rows, a load made with the server down, and the change-password screen. profile and
 * rows are public and static so that UpdateProfileTest reuses them to reach the edit screens and
 * read saved values back. rows renders each adapter position into its own view holder and joins
 * label and value as "label=value", and labels splits them again. changePassword fills the three
 * password fields, resets toasts and taps submit, leaving the outcome to be read as a toast or a
 * dialog.
 */
package com.valralix.shopsmall.ui.userProfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.valralix.shopsmall.App;
import com.valralix.shopsmall.R;
import com.valralix.shopsmall.StandIn;
import com.valralix.shopsmall.ui.referralhome.ReferralHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The profile, opened from the home's profile control: each kind of user's details, and the
 * password change.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() {
        App.reset();
    }

    @After
    public void settle() {
        App.settled();
    }

    /** Signs in and opens the profile from the home, once its own load is done. */
    public static ViewProfile profile(String user, String password) {
        // Each call signs in again, so the profile shows whatever the last save stored.
        Activity home = App.signIn(user, password);
        App.click(home, R.id.img_profile);
        ViewProfile profile = App.next(ViewProfile.class);
        // The wait lasts until the latest dialog is no longer showing, so the rows are filled
        // before callers read them.
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return profile;
    }

    /** The profile's rows, as "label=value". */
    @SuppressWarnings("unchecked")
    public static List<String> rows(ViewProfile profile) {
        RecyclerView list = profile.findViewById(R.id.lv_p_details);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A holder is built and bound for every adapter position, with view type 0, instead of
            // reading the RecyclerView's children, so rows that are off screen or not yet laid out
            // still count.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, i);
            rows.add(App.text(row.itemView, R.id.tv_lablename).trim() + "=" + App.text(row.itemView, R.id.tv_value));
        }
        return rows;
    }

    private static List<String> labels(ViewProfile profile) {
        List<String> labels = new ArrayList<>();
        for (String row : rows(profile)) {
            // The split is at the first '=', so a value that holds '=' stays whole; for example,
            // "Email=a=b" gives the label Email.
            labels.add(row.substring(0, row.indexOf('=')));
        }
        return labels;
    }

    private static String kind(ViewProfile profile) {
        return App.text(profile.getWindow().getDecorView(), R.id.tv_loginuser);
    }

    @Test
    public void eachKindOfUserSeesTheirDetailsUnderTheirLabel() {
        ViewProfile admin = profile(App.ADMIN, "admin123");
        assertEquals("Admin", kind(admin));
        assertTrue(rows(admin).contains("First Name=Site"));

        // Owner and agent must show exactly these labels in this order; comparing the lists fails
        // on any extra, missing or reordered row.
        List<String> person = Arrays.asList("User Name", "First Name", "Last Name", "Phone", "Email", "Street Address", "State", "Zip Code");
        ViewProfile owner = profile(App.OWNER, "owner123");
        assertEquals("Agency Owner", kind(owner));
        assertEquals(person, labels(owner));
        assertTrue(rows(owner).contains("First Name=Olivia"));
        ViewProfile agent = profile(App.AGENT, "agent123");
        assertEquals("Agency Agent", kind(agent));
        assertEquals(person, labels(agent));
        assertTrue(rows(agent).contains("Email=adam@harbourrealty.example"));

        ViewProfile member = profile(App.MEMBER, "member123");
        assertEquals("Business Membership", kind(member));
        assertTrue(rows(member).containsAll(Arrays.asList("Name of Business=Bondi Bakehouse",
                "Business Category=Food & Drink", "Business SubCategory=Bakery", "Type of Business=Shopfront")));

        ViewProfile shopper = profile(App.SHOPPER, "shopper123");
        assertEquals("Shopper", kind(shopper));
        assertTrue(rows(shopper).contains("First Name=Sam"));
    }

    @Test
    public void aProfileLoadWithNoConnectionClosesItsDialog() {
        ReferralHomeActivity home = App.signIn(App.MEMBER, "member123");
        // The sign-in happens before StandIn goes down, so only the profile's own load meets the
        // dead connection; the test passes once that load's dialog is closed.
        StandIn.down();
        try {
            App.click(home, R.id.img_profile);
            App.next(ViewProfile.class);
            StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // The restart sits in finally, so later tests find the server up even if the wait
            // fails.
            StandIn.restart();
        }
    }

    private static ChangePsw changePassword(ViewProfile profile, String old, String password, String retype) {
        App.click(profile, R.id.tv_changepsw);
        ChangePsw screen = App.next(ChangePsw.class);
        App.type(screen, R.id.et_old_password, old);
        App.type(screen, R.id.et_new_password, password);
        App.type(screen, R.id.et_retype_password, retype);
        // The reset comes right before the tap, so App.toast gives only this change's result.
        ShadowToast.reset();
        App.click(screen, R.id.btn_signin);
        return screen;
    }

    @Test
    public void aChangedPasswordIsTheOneTheNextSignInUses() {
        // é makes the new password non-ASCII, so the sign-in after the change shows that it is
        // sent and compared the same way on both paths.
        changePassword(profile(App.ADMIN, "admin123"), "admin123", "caf\u00e9123", "caf\u00e9123");
        assertEquals("Password Successfully Changed.", App.toast());
        // The next sign-in takes the new password; then the seeded one is put back.
        changePassword(profile(App.ADMIN, "caf\u00e9123"), "caf\u00e9123", "admin123", "admin123");
        assertEquals("Password Successfully Changed.", App.toast());
        profile(App.ADMIN, "admin123");
    }

    @Test
    public void aWrongOldPasswordShowsTheServersMessageAndABadNewOneTheRule() {
        ViewProfile profile = profile(App.AGENT, "agent123");
        ChangePsw screen = changePassword(profile, "wrong1", "agent456", "agent456");
        Dialog dialog = App.dialog();
        // The server's refusal arrives as an alert dialog with the server's text under the Change
        // Password title, not as a toast.
        assertEquals("Incorrect password.", App.text(dialog.getWindow().getDecorView(), android.R.id.message));
        assertEquals("Change Password", App.text(dialog.getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle));

        // The eye shows the typed password, and hides it again.
        App.click(screen, R.id.imgviewoldpsw);
        // A null transformation method means the field shows its text plainly; the second click
        // puts a transformation back.
        assertNull(((EditText) screen.findViewById(R.id.et_old_password)).getTransformationMethod());
        App.click(screen, R.id.imgviewoldpsw);
        assertTrue(((EditText) screen.findViewById(R.id.et_old_password)).getTransformationMethod() != null);

        // agentpass has no digit, so the length-and-number rule rejects it with a toast; the old
        // password is correct this time, so the rejection comes from the rule and not from the
        // server.
        changePassword(profile, "agent123", "agentpass", "agentpass");
        assertEquals("6 to 10 characters with at least one number", App.toast());
    }
}
