/*
 * Robolectric tests of the app's entry flow. Each test runs App.reset before it and App.settled
 * after it. The tests drive activities through the App helper and advance the main looper past the
 * splash's wait. They check which activity follows, what the agree screen enables and opens, what
 * a sign-in writes to Shared, and that logout clears the signed-in flag. Order matters in the
 * splash tests: signIn writes Shared before the splash is started again, and that saved state
 * decides the second splash's target.
 */
package com.valralix.shopsmall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.valralix.shopsmall.App;
import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.ui.agreescreen.AgreeActivity;
import com.valralix.shopsmall.ui.login.login;
import com.valralix.shopsmall.ui.referralhome.ReferralHomeActivity;
import com.valralix.shopsmall.ui.splashScreen.splashscreen;
import com.valralix.shopsmall.ui.webpage.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The app's start: splash, agree screen, sign-in and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // Called before every test. The splash test's first check expects a signed-out start, so
        // it depends on this call running first.
        App.reset();
    }

    @After
    public void settle() {
        App.settled();
    }

    private static void waitPastSplash() {
        // Moves the main looper's clock two seconds ahead in virtual time, running tasks posted
        // with a delay inside that span without any real waiting. The splash tests call it right
        // after start, so that App.next sees the activity the splash launched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void splashOpensTheAgreeScreenSignedOutAndTheHomeSignedIn() {
        App.start(splashscreen.class);
        waitPastSplash();
        App.next(AgreeActivity.class);

        // The same splash class, started again after a sign-in, opens ReferralHomeActivity instead
        // of the agree screen.
        App.signIn(App.MEMBER, "member123");
        App.start(splashscreen.class);
        waitPastSplash();
        App.next(ReferralHomeActivity.class);
    }

    @Test
    public void agreeScreenLinksShareAndGate() {
        AgreeActivity agree = App.start(AgreeActivity.class);
        // The login button stays disabled with one box ticked. Only the second box, chk_member,
        // enables it, so both are required.
        assertFalse(agree.findViewById(R.id.btn_login).isEnabled());
        App.click(agree, R.id.chk_agree);
        assertFalse(agree.findViewById(R.id.btn_login).isEnabled());
        App.click(agree, R.id.chk_member);
        assertTrue(agree.findViewById(R.id.btn_login).isEnabled());
        App.click(agree, R.id.btn_login);
        App.next(login.class);

        // Fires the first clickable span of tv_agree's text. It opens WebActivity with the terms
        // header and loads the terms page into the WebView.
        clickLink(agree, R.id.tv_agree);
        WebActivity web = App.next(WebActivity.class);
        assertEquals("Terms and Conditions", App.text(web.getWindow().getDecorView(), R.id.tv_header));
        assertEquals("http://shop.apps-vendor.example/wv_shops_terms.html",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        // The member note's span also opens WebActivity. Its title is checked through
        // Shared.webtitle, where the screen stored it.
        clickLink(agree, R.id.tv_member_note);
        App.next(WebActivity.class);
        assertEquals("Join the group now", Shared.getString(Shared.webtitle));

        App.click(agree, R.id.tvcopyright);
        Intent browser = App.nextIntent();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://apps-vendor.example/", browser.getDataString());

        // Share goes through a chooser. The real share intent is the chooser's EXTRA_INTENT, and
        // its text is the signed-out share text.
        App.click(agree, R.id.img_share);
        Intent chooser = App.nextIntent();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Shared.getshareapptextnotlogin(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static void clickLink(AgreeActivity agree, int id) {
        TextView tv = agree.findViewById(id);
        Spanned text = (Spanned) tv.getText();
        // The view's text must be a Spanned holding at least one ClickableSpan across its whole
        // length. With none, the [0] index throws ArrayIndexOutOfBoundsException.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(tv);
    }

    @Test
    public void signInOpensTheHomeAndSavesWhatTheAppReads() {
        // An owner sign-in writes the keys the app reads later: the login flag, prefix, both role
        // fields, phone and school id. loginusertype is read as a static field, not through
        // getString.
        App.signIn(App.OWNER, "owner123");
        assertTrue(Shared.getBoolean(Shared.islogin));
        assertEquals(Shared.AppPreFix, Shared.getString(Shared.AddPreFix));
        assertEquals("referrer", Shared.getString(Shared.logintype));
        assertEquals("referrer", Shared.getString(Shared.loginrolename));
        assertEquals("agency", Shared.loginusertype);
        assertEquals("0400111222", Shared.getString(Shared.Phone));
        assertEquals("978afb4f-452a-4393-bcac-075ff4ff0781", Shared.getString(Shared.schoolId));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        login screen = App.start(login.class);
        App.type(screen, R.id.txtuname, App.OWNER);
        App.type(screen, R.id.txtpassword, "wrong");
        App.click(screen, R.id.btn_login);
        // The server's own message comes back as a toast, and islogin stays false.
        assertEquals("The user name or password is incorrect.", App.toast());
        assertFalse(Shared.getBoolean(Shared.islogin));
    }

    @Test
    public void logoutAsksThenReturnsToTheAgreeScreenAndTheNextStartNeedsSignIn() {
        ReferralHomeActivity home = App.signIn(App.AGENT, "agent123");
        App.click(home, R.id.img_logout);
        // Logout asks first. Clicking the dialog's btnlogout confirms, then AgreeActivity opens
        // and the flag is cleared.
        App.dialog().findViewById(R.id.btnlogout).performClick();
        App.next(AgreeActivity.class);
        assertFalse(Shared.getBoolean(Shared.islogin));

        // After logout the splash returns to the agree screen, as on a first start.
        App.start(splashscreen.class);
        waitPastSplash();
        App.next(AgreeActivity.class);
    }
}
