/*
 * Drives each kind of user's profile-edit screen under Robolectric: edit signs in through
 * ProfileTest.profile, taps the edit control and takes the next started activity of the class it
 * is given. The tests then type into fields and submit, and read back either the toast or the
 * profile's rows after a fresh sign-in. Photos reach the screens through onActivityResult: request
 * code 1 with a bitmap extra plays the camera, and request code 2 with a file Uri plays the
 * gallery. Tests that take StandIn down restart it, either in a finally block or right after the
 * failed upload.
 */
package com.valralix.shopsmall.ui.register;

import static com.valralix.shopsmall.ui.userProfile.ProfileTest.profile;
import static com.valralix.shopsmall.ui.userProfile.ProfileTest.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.valralix.shopsmall.App;
import com.valralix.shopsmall.R;
import com.valralix.shopsmall.StandIn;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.ui.userProfile.ViewProfile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

/**
 * Each kind of user edits their profile from ViewProfile's edit control, and the profile then
 * shows what the stand-in stored; the photos that go with it.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateProfileTest {

    /** A 4x3 PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAADCAIAAAA7ljmRAAAAEElEQVR4nGM4Y5wGRww4OQBLUBC9T1MThQAAAABJRU5ErkJggg==");

    @Before
    public void setUp() {
        App.reset();
    }

    @After
    public void settle() {
        App.settled();
    }

    /** Signs in, and opens the edit screen from the profile. */
    private static <T extends Activity> T edit(String user, String password, Class<T> screen) {
        // The screen class passed in must be the one the edit control opens for that user, because
        // App.next is asked for exactly that type; for example, OWNER opens
        // UpdateAgencyownerDetails.
        App.click(profile(user, password), R.id.ll_editprofile);
        return App.next(screen);
    }

    private static UpdateIndependentAgentDetails editMember() {
        UpdateIndependentAgentDetails screen = edit(App.MEMBER, "member123", UpdateIndependentAgentDetails.class);
        // Returns only once the business-category text is non-empty, so callers type and save on a
        // screen whose category has already been filled in.
        StandIn.await(() -> !App.text(screen.getWindow().getDecorView(), R.id.tv_select_business_category).isEmpty());
        return screen;
    }

    /** Saves, and answers the toast it ends with. */
    private static String submit(Activity screen) {
        // The reset makes App.toast report the toast this click raises, not one left over from an
        // earlier step such as the sign-in.
        ShadowToast.reset();
        App.click(screen, R.id.btnsubmit);
        return App.toast();
    }

    /** Types the value, saves, and answers the profile's rows after the next sign-in. */
    private static List<String> savedRows(Activity screen, int field, String value, String user, String password) {
        App.type(screen, field, value);
        // The success text is asserted before the rows are read, so a failed save stops here
        // rather than showing up as a missing row. The rows come from a new sign-in and profile
        // load, so they reflect what was stored and not what the form holds.
        assertEquals("Successfully update profile", submit(screen));
        return rows(profile(user, password));
    }

    private static void takePhoto(Activity screen) {
        // The screen takes request code 1, with a 40x30 bitmap in the "data" extra, as a camera
        // result; takePhotoThenLoseIt then finds that photo written to a file under external
        // storage.
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(screen).callOnActivityResult(1, Activity.RESULT_OK, data);
    }

    private static File pickFromGallery(Activity screen) throws IOException {
        // The PNG is written to the cache directory and returned as a file: Uri, which has no
        // MediaStore row behind it. The File is returned so that a caller can delete it before
        // saving.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shopfront.png");
        Files.write(png.toPath(), PNG);
        shadowOf(screen).callOnActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        return png;
    }

    private static byte[] fromStandIn(String path) throws IOException {
        // The path is appended to the shopsmall.server property as it stands, and both callers
        // pass paths with no leading slash, so the property must end with a slash.
        try (InputStream in = new URL(System.getProperty("shopsmall.server") + path).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void takePhotoWithTheCameraDeniedSaysSoAndOpensNoCamera() {
        UpdateAgencyownerDetails screen = edit(App.OWNER, "owner123", UpdateAgencyownerDetails.class);
        // Camera denial is set after the photo control opens its list and before item 0 is tapped,
        // so the permission check happens on the item tap; the toast below shows that item 0 is
        // the camera.
        App.click(screen, R.id.imgprofile);
        App.denyCamera();
        shadowOf(((AlertDialog) App.dialog()).getListView()).performItemClick(0);
        assertEquals("Allow the camera to take a photo", App.toast());
        // Nothing was started from the application, so no camera intent went out.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void adminSavesAnEditAndAnEmptyRequiredFieldShowsItsMessage() {
        UpdateAdminDetails screen = edit(App.ADMIN, "admin123", UpdateAdminDetails.class);
        // The empty address blocks the save with its own message and leaves the form open, so the
        // same screen can then save a valid address.
        App.type(screen, R.id.txtaddress, "");
        assertEquals("Enter street address", submit(screen));
        assertTrue(savedRows(screen, R.id.txtaddress, "2 Admin Lane", App.ADMIN, "admin123").contains("Street Address=2 Admin Lane"));
    }

    @Test
    public void ownerSavesAnEditAndACameraPhotoThatTheNextSaveKeeps() {
        UpdateAgencyownerDetails screen = edit(App.OWNER, "owner123", UpdateAgencyownerDetails.class);
        takePhoto(screen);
        App.type(screen, R.id.txtzipcode, "2001");
        assertEquals("Successfully update profile", submit(screen));
        ViewProfile profile = profile(App.OWNER, "owner123");
        assertTrue(rows(profile).contains("Zip Code=2001"));
        // strprofile holds the photo as the screen encoded it, and PhotoBytes holds what the
        // sign-in brought back, so equality shows that the camera photo made the round trip.
        assertEquals(screen.strprofile, Shared.getString("PhotoBytes"));

        // A second save with no new photo must keep the stored one: after it, the next sign-in
        // still brings back the first photo's bytes.
        App.click(profile, R.id.ll_editprofile);
        assertEquals("Successfully update profile", submit(App.next(UpdateAgencyownerDetails.class)));
        App.signIn(App.OWNER, "owner123");
        assertEquals(screen.strprofile, Shared.getString("PhotoBytes"));
    }

    @Test
    public void agentSavesWithThePrefilledAgency() {
        UpdateAgencyAgentDetails screen = edit(App.AGENT, "agent123", UpdateAgencyAgentDetails.class);
        assertTrue(savedRows(screen, R.id.txtaddress, "3 Agent Street", App.AGENT, "agent123").contains("Street Address=3 Agent Street"));
        // The agent form arrives with its agency already filled in, and after the save and sign-in
        // the extra details still carry it in ef3.
        assertEquals("Harbour Realty", Shared.LoginUserExtraDetails.getExtraDetails().getEf3());
    }

    @Test
    public void memberSavesAnEdit() {
        assertTrue(savedRows(editMember(), R.id.txtbusinessactivities, "Sourdough and coffee", App.MEMBER, "member123")
                .contains("Business Activities / Keywords for Search=Sourdough and coffee"));
    }

    @Test
    public void shopperSavesTheEditedFieldsAPickedGenderAndDateOfBirth() {
        UpdateShopperDetails screen = edit(App.SHOPPER, "shopper123", UpdateShopperDetails.class);
        App.click(screen, R.id.txtGender);
        // Item 1 of the gender list is Female, as the last assertion reads back.
        shadowOf(((AlertDialog) App.dialog()).getListView()).performItemClick(1);
        App.click(screen, R.id.txtdob);
        DatePickerDialog dob = (DatePickerDialog) App.dialog();
        // DatePicker months start at zero, so (1990, 0, 5) is 5 January 1990, which the form shows
        // back as 05-01-1990, day first.
        dob.updateDate(1990, 0, 5);
        dob.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.type(screen, R.id.txtlname, "Shopwell");
        App.type(screen, R.id.txtstate, "VIC");
        App.type(screen, R.id.txtzipcode, "3000");
        App.type(screen, R.id.txtpersonaldetail, "Likes cafes");
        // The shopper screen ends with "Successfully Update" rather than "Successfully update
        // profile", so savedRows cannot be used for it.
        assertEquals("Successfully Update", submit(screen));
        ViewProfile profile = profile(App.SHOPPER, "shopper123");
        assertTrue(rows(profile).contains("Last Name=Shopwell"));

        // State, zip code, personal detail, gender and date of birth are checked on a reopened
        // edit form rather than in the profile rows.
        App.click(profile, R.id.ll_editprofile);
        UpdateShopperDetails again = App.next(UpdateShopperDetails.class);
        assertEquals("VIC", App.text(again.getWindow().getDecorView(), R.id.txtstate));
        assertEquals("3000", App.text(again.getWindow().getDecorView(), R.id.txtzipcode));
        assertEquals("Likes cafes", App.text(again.getWindow().getDecorView(), R.id.txtpersonaldetail));
        assertEquals("Female 05-01-1990", App.text(again.getWindow().getDecorView(), R.id.txtGender) + " "
                + App.text(again.getWindow().getDecorView(), R.id.txtdob));
    }

    @Test
    public void theMemberEditClosesWithAMessageWhenNoMastersCanBeHad() {
        ViewProfile profile = profile(App.MEMBER, "member123");
        // The cached master data is cleared, so the member screen has to load it again. StandIn is
        // taken down between the click and App.next, so that load meets no server.
        Shared.shopsmasterdataresponse = null;
        App.click(profile, R.id.ll_editprofile);
        StandIn.down();
        try {
            ShadowToast.reset();
            UpdateIndependentAgentDetails screen = App.next(UpdateIndependentAgentDetails.class);
            // The failure toast is whatever Shared.message holds, and the screen finishes itself
            // instead of showing an empty form.
            assertEquals(Shared.message, App.toast());
            assertTrue(screen.isFinishing());
        } finally {
            // The restart sits in finally, so a failed assertion does not leave later tests
            // without a server.
            StandIn.restart();
        }
    }

    @Test
    public void anAddressOutsideLatin1IsSavedAsTyped() {
        // Ł and ą lie outside Latin-1, so a save that encoded the text as ISO-8859-1 would turn
        // them into '?'. The member, agent and shopper paths are each checked.
        String address = "7 Łąkowa Street";
        assertTrue(savedRows(editMember(), R.id.txtaddress, address, App.MEMBER, "member123").contains("Street Address=" + address));
        assertTrue(savedRows(edit(App.AGENT, "agent123", UpdateAgencyAgentDetails.class), R.id.txtaddress, address, App.AGENT, "agent123")
                .contains("Street Address=" + address));
        UpdateShopperDetails shopper = edit(App.SHOPPER, "shopper123", UpdateShopperDetails.class);
        App.type(shopper, R.id.txtaddress, address);
        assertEquals("Successfully Update", submit(shopper));
        App.click(profile(App.SHOPPER, "shopper123"), R.id.ll_editprofile);
        // The shopper's address is read back from a reopened edit form, as with the other shopper
        // fields.
        assertEquals(address, App.text(App.next(UpdateShopperDetails.class), R.id.txtaddress));
    }

    @Test
    public void aGalleryPhotoIsUploadedWithTheProfileAndComesBack() throws IOException {
        UpdateIndependentAgentDetails screen = editMember();
        pickFromGallery(screen);
        assertEquals("Successfully update profile", submit(screen));

        App.signIn(App.MEMBER, "member123");
        assertEquals(screen.strprofile, Shared.getString("PhotoBytes"));
        // The user's extra details are fetched straight from the server API with the signed-in
        // appuserId, and the last attachment is taken as the one just uploaded.
        String extra = new String(fromStandIn("index.php?apikey=x&abr=api/v1/skap_user_extra&user_id="
                + Shared.getString("appuserId")), StandardCharsets.UTF_8);
        JsonArray attachments = JsonParser.parseString(extra).getAsJsonObject()
                .getAsJsonObject("extra_details").getAsJsonArray("attachments");
        String stored = attachments.get(attachments.size() - 1).getAsJsonObject().get("file_name").getAsString();
        // The stored file must match the picked PNG byte for byte, which shows that the file's own
        // bytes were uploaded.
        assertArrayEquals(PNG, fromStandIn("files/user_extra/" + stored));
    }

    /** Picks the gallery photo, saves, and checks that the next sign-in has a new photo. */
    private static void savesAGalleryPhoto(Activity screen, String user, String password) throws IOException {
        // The photo from before the pick is kept, so the check is only that the photo changed, not
        // that it has some exact value.
        String before = Shared.getString("PhotoBytes");
        pickFromGallery(screen);
        assertEquals("Successfully update profile", submit(screen));
        App.signIn(user, password);
        assertNotEquals(before, Shared.getString("PhotoBytes"));
    }

    @Test
    public void aGalleryPhotoWithoutAMediaStorePathIsSavedWithTheProfile() throws IOException {
        // Admin, agent and owner in turn, each given a file Uri with no MediaStore path.
        savesAGalleryPhoto(edit(App.ADMIN, "admin123", UpdateAdminDetails.class), App.ADMIN, "admin123");
        savesAGalleryPhoto(edit(App.AGENT, "agent123", UpdateAgencyAgentDetails.class), App.AGENT, "agent123");
        savesAGalleryPhoto(edit(App.OWNER, "owner123", UpdateAgencyownerDetails.class), App.OWNER, "owner123");
    }

    /** The camera's file goes before the save, so only its upload fails. */
    private static void takePhotoThenLoseIt(Activity screen) {
        takePhoto(screen);
        // The camera bitmap is saved in an external-storage folder named after the app. Deleting
        // every file there leaves the form looking ready while its upload reads a missing file.
        File photos = new File(Environment.getExternalStorageDirectory(), screen.getString(R.string.app_name));
        for (File photo : photos.listFiles()) {
            photo.delete();
        }
    }

    private static void uploadFails(Activity screen) {
        // A failed upload shows Shared.message and keeps the screen open with its form.
        assertEquals(Shared.message, submit(screen));
        assertFalse(screen.isFinishing());
        // OkHttp pools the connection that carried the upload's half-sent body; the next request
        // would wait behind it. A restart of the stand-in drops it.
        StandIn.down();
        StandIn.restart();
    }

    @Test
    public void aFailedUploadSaysSoAndKeepsTheForm() throws IOException {
        UpdateIndependentAgentDetails member = editMember();
        // The picked file is deleted at once, so the member's upload fails just as the lost camera
        // files below do.
        pickFromGallery(member).delete();
        uploadFails(member);
        UpdateAgencyAgentDetails agent = edit(App.AGENT, "agent123", UpdateAgencyAgentDetails.class);
        takePhotoThenLoseIt(agent);
        uploadFails(agent);
        UpdateAgencyownerDetails owner = edit(App.OWNER, "owner123", UpdateAgencyownerDetails.class);
        takePhotoThenLoseIt(owner);
        uploadFails(owner);
    }
}
