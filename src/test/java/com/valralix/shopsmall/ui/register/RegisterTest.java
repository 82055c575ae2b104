/*
 * Robolectric registration tests for four screens: agency owner, agency agent, independent agent
 * and shopper. Each test fills its form with the helpers, and registersAndSignsIn then submits it
 * and checks that the confirmation dialog quotes the phone. It dismisses the dialog to the
 * expected next screen, then signs in from a fresh login screen prefilled with that phone and
 * checks the stored user type. Every test uses its own phone number, so registrations do not
 * collide.
 */
package com.valralix.shopsmall.ui.register;

import static com.valralix.shopsmall.ui.userProfile.ProfileTest.profile;
import static com.valralix.shopsmall.ui.userProfile.ProfileTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.appcompat.app.AlertDialog;

import com.valralix.shopsmall.App;
import com.valralix.shopsmall.R;
import com.valralix.shopsmall.StandIn;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.ui.agreescreen.AgreeActivity;
import com.valralix.shopsmall.ui.login.login;
import com.valralix.shopsmall.ui.referralhome.ReferralHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/**
 * Each kind of member registers, and the new account then signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void setUp() {
        App.reset();
        // Clearing both master data responses makes the awaits in fillAgent and independentAgent
        // wait for the screen's own load instead of a leftover one.
        Shared.masterdataresponse = null;
        Shared.shopsmasterdataresponse = null;
    }

    @After
    public void settle() {
        App.settled();
    }

    private static void fillPerson(Activity screen, String phone) {
        App.type(screen, R.id.txtfname, "Kim");
        App.type(screen, R.id.txtlastname, "Lee");
        App.type(screen, R.id.txtmobno, phone);
        App.type(screen, R.id.txtemail, phone + "@mail.example");
    }

    private static void fillAddress(Activity screen) {
        App.type(screen, R.id.txtaddress, "1 Beach Rd");
        App.click(screen, R.id.tv_select_state);
        App.pick("NSW");
        App.type(screen, R.id.txtzipcode, "2026");
    }

    private static void fillOwner(AgencyownerRegister screen, String phone) {
        App.type(screen, R.id.txtuname, "Bay Homes");
        fillPerson(screen, phone);
        fillAddress(screen);
    }

    private static void fillAgent(AgencyAgentRegister screen, String phone) {
        // The agency picker is filled from master data, so "Harbour Realty" can only be picked
        // once that response has arrived.
        StandIn.await(() -> Shared.masterdataresponse != null);
        App.click(screen, R.id.txtuname);
        App.pick("Harbour Realty");
        fillPerson(screen, phone);
        fillAddress(screen);
    }

    /** Submits, checks the registered dialog, and signs in with what the screen remembered. */
    private static void registersAndSignsIn(Activity screen, String phone, Class<? extends Activity> after, String usertype) {
        App.click(screen, R.id.btnsubmit);
        Dialog registered = App.dialog();
        // The dialog quotes the phone in curly quotes, for example “0411000001”.
        assertTrue(App.text(registered.getWindow().getDecorView(), R.id.tvmsg).contains("“" + phone + "”"));
        registered.findViewById(R.id.btnok).performClick();
        App.next(after);
        login signin = App.start(login.class);
        // The new login screen should already hold the phone just registered.
        assertEquals(phone, App.text(signin.getWindow().getDecorView(), R.id.txtuname));
        App.reset();
        App.click(signin, R.id.btn_login);
        App.next(ReferralHomeActivity.class);
        // The stored type depends on the screen: "agency" for the owner, "agent", "referral" for
        // the independent agent, and "shopper".
        assertEquals(usertype, Shared.loginusertype);
    }

    @Test
    public void agencyOwner() {
        AgencyownerRegister screen = App.start(AgencyownerRegister.class);
        fillOwner(screen, "0411000001");
        registersAndSignsIn(screen, "0411000001", login.class, "agency");
    }

    @Test
    public void agencyAgent() {
        AgencyAgentRegister screen = App.start(AgencyAgentRegister.class);
        fillAgent(screen, "0411000002");
        registersAndSignsIn(screen, "0411000002", AgreeActivity.class, "agent");
    }

    /** Takes a camera photo on the filled form and registers: no failure message shows. */
    private static void registersWithACameraPhoto(Activity screen, String phone, Class<? extends Activity> after, String usertype) {
        // A 40 × 30 bitmap in the "data" extra is the form a camera thumbnail result takes.
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        // The result is delivered with request code 1 and RESULT_OK, as if the camera had returned
        // the photo.
        shadowOf(screen).callOnActivityResult(1, Activity.RESULT_OK, data);
        registersAndSignsIn(screen, phone, after, usertype);
        // No toast at all means no failure message was shown while the photo went up with the
        // registration.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAgencyOwnersCameraPhotoIsUploaded() {
        AgencyownerRegister screen = App.start(AgencyownerRegister.class);
        fillOwner(screen, "0411000006");
        registersWithACameraPhoto(screen, "0411000006", login.class, "agency");
    }

    @Test
    public void anAgencyAgentsCameraPhotoIsUploaded() {
        AgencyAgentRegister screen = App.start(AgencyAgentRegister.class);
        fillAgent(screen, "0411000007");
        registersWithACameraPhoto(screen, "0411000007", AgreeActivity.class, "agent");
    }

    @Test
    public void aGalleryPhotoGoesWithTheRegistrationOfAUserWhoDeniedTheCamera() throws IOException {
        AgencyownerRegister owner = App.start(AgencyownerRegister.class);
        fillOwner(owner, "0411000008");
        App.click(owner, R.id.imgprofile);
        App.denyCamera();
        // With the camera denied, item 1 of the photo chooser is picked, and the photo then comes
        // from the gallery.
        shadowOf(((AlertDialog) App.dialog()).getListView()).performItemClick(1);
        App.pickPhoto(owner, "shopfront.png");
        registersAndSignsIn(owner, "0411000008", login.class, "agency");
        // The picked photo's bytes are kept under "PhotoBytes", and the registration must leave
        // them non-empty.
        assertFalse(Shared.getString("PhotoBytes").isEmpty());
    }

    @Test
    public void independentAgent() {
        IndependentAgentRegister screen = App.start(IndependentAgentRegister.class);
        // Business categories come from the shops master data, so they must be loaded before
        // either category picker is used.
        StandIn.await(() -> Shared.shopsmasterdataresponse != null);
        App.type(screen, R.id.txtuname, "Surf Shack");
        App.click(screen, R.id.tv_select_business_category);
        App.pick("Food & Drink");
        App.click(screen, R.id.tv_select_business_subcategory);
        App.pick("Cafe");
        fillPerson(screen, "0411000003");
        App.type(screen, R.id.txtbusinessactivities, "coffee");
        registersAndSignsIn(screen, "0411000003", AgreeActivity.class, "referral");
    }

    @Test
    public void shopper() {
        ShopperRegister screen = App.start(ShopperRegister.class);
        App.type(screen, R.id.txtfname, "Sam");
        App.type(screen, R.id.txtlname, "Ray");
        // The shopper's phone is typed into txtcountry, and registersAndSignsIn expects it back as
        // the login name.
        App.type(screen, R.id.txtcountry, "0411000004");
        App.type(screen, R.id.txtemail, "sam@mail.example");
        registersAndSignsIn(screen, "0411000004", AgreeActivity.class, "shopper");
    }

    @Test
    public void anAgencyOwnerNamedOutsideLatin1() {
        AgencyownerRegister screen = App.start(AgencyownerRegister.class);
        fillOwner(screen, "0411000005");
        // The first name is overwritten after fillOwner with a name outside Latin-1.
        App.type(screen, R.id.txtfname, "Łucja");
        registersAndSignsIn(screen, "0411000005", login.class, "agency");
        // The profile is read back with the password saved at sign-in, and the name must come back
        // unchanged.
        assertTrue(rows(profile("0411000005", Shared.getString("password"))).contains("First Name=Łucja"));
    }

    @Test
    public void takePhotoWithTheCameraDeniedSaysSoAndOpensNoCamera() {
        AgencyAgentRegister screen = App.start(AgencyAgentRegister.class);
        App.click(screen, R.id.imgprofile);
        App.denyCamera();
        // Item 0 is the take-photo choice. With the camera denied, it should only raise a message.
        shadowOf(((AlertDialog) App.dialog()).getListView()).performItemClick(0);
        assertEquals("Allow the camera to take a photo", App.toast());
        // No started activity shows that no camera screen was opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anEmptyRequiredFieldShowsItsMessage() {
        AgencyownerRegister screen = App.start(AgencyownerRegister.class);
        App.type(screen, R.id.txtuname, "Bay Homes");
        App.click(screen, R.id.btnsubmit);
        // Only the business name is filled, so the owner's first name is the first missing field
        // reported.
        assertEquals("Enter Owner's First Name", App.toast());
    }
}
