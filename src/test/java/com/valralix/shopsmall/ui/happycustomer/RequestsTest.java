/*
 * Robolectric tests of the shopper's Requests tab in ReferralHomeActivity. Each test signs a
 * shopper in, or registers a new one, switches to the tab and finds rows by their "#id" label.
 * sendRequest creates new requests straight through the catalog upload call, with order text made
 * unique by nanoTime so a search finds just that one. The refresh button then reloads the list.
 * The tests follow a row's controls to the attachment viewers, the gallery upload, the notes chat
 * and the quote and invoice pages. They check URLs built from the shopsmall.server system
 * property.
 */
package com.valralix.shopsmall.ui.happycustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.valralix.shopsmall.App;
import com.valralix.shopsmall.R;
import com.valralix.shopsmall.StandIn;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.network.ApiClient;
import com.valralix.shopsmall.network.ApiInterface;
import com.valralix.shopsmall.ui.agreescreen.AgreeActivity;
import com.valralix.shopsmall.ui.leadchat.leadchat;
import com.valralix.shopsmall.ui.login.login;
import com.valralix.shopsmall.ui.referralhome.ReferralHomeActivity;
import com.valralix.shopsmall.ui.register.ShopperRegister;
import com.valralix.shopsmall.ui.viewattach.VideoPlayerActivity;
import com.valralix.shopsmall.ui.viewattach.ViewAttachImage;
import com.valralix.shopsmall.ui.webpage.Invoice_Quoation_Doc;
import com.valralix.shopsmall.ui.webpage.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A shopper's Requests tab: the list and its search, a photo added to a request, its attachments,
 * notes, quotes and invoices.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest {

    /** The seeded request with a status document (notes, three files), a form-field file, a quote and an invoice. */
    private static final int WEDDING_CAKE = 7;
    /**
     * The property is joined directly to the path, so it must end with a slash. If it is unset,
     * the concatenation starts with the text null.
     */
    private static final String FILES = System.getProperty("shopsmall.server") + "files/crm_status_doc_attachments/";

    @Before
    public void setUp() {
        // Clears recorded toasts so that toast checks see only this test's toasts.
        ShadowToast.reset();
    }

    @After
    public void settle() {
        App.settled();
    }

    private static RecyclerView requests(ReferralHomeActivity home) {
        // Switches tabs by the tab's label text.
        App.tab(home, "Requests");
        StandIn.await(() -> true); // the tab's fragment takes the place of the one shown at start
        return App.list(home, R.id.rv_referral, null);
    }

    private static View request(RecyclerView list, int id) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Compares the whole label, so id 7 matches "#7" but not "#70".
            if (("#" + id).equals(App.text(App.row(list, i), R.id.tv_invoice_name))) {
                return App.row(list, i);
            }
        }
        throw new AssertionError("No request #" + id);
    }

    private static RecyclerView attachments(View request) {
        return request.findViewById(R.id.rv_lead_attachemnt);
    }

    /** A request the shopper sends Bella Baker's shop, as the directory's catalog form sends it. */
    private static void sendRequest(String shopper, String order) throws Exception {
        sendRequest(shopper, "text", order);
    }

    /** The same with one field of this type holding this value. */
    private static void sendRequest(String shopper, String field, String order) throws Exception {
        // Every part is plain text sent as multipart/form-data. The value goes into the attributes
        // JSON without escaping, so it must not contain quotes.
        MediaType type = MediaType.parse("multipart/form-data");
        Map<String, RequestBody> form = new HashMap<>();
        form.put("school_id", RequestBody.create(type, "YOUR_SCHOOL_ID"));
        form.put("lead_owner", RequestBody.create(type, "9c3f4e5a-6d7b-4c8d-ae9f-1a2b3c4d5e6f"));
        form.put("client_id", RequestBody.create(type, shopper));
        form.put("catalog_name", RequestBody.create(type, "Bakery Menu"));
        form.put("attributes", RequestBody.create(type, "[{\"attribute_label\":\"Order\",\"field_type\":\"" + field + "\",\"field_value\":\"" + order + "\"}]"));
        // Only the form is sent, with an empty list of files. The answer is not read; the tests
        // learn of the new request from the next list load.
        ApiClient.getskapprodclient().create(ApiInterface.class).uploadCatalogData_to_string("YOUR_API_TOKEN",
                "api/v1/scm_catalog_item/upload_data_to_string", form, new ArrayList<>()).execute();
    }

    @Test
    public void theRequestsAreListedAndASearchNarrowsThemAlsoAfterAReloadAndTheTabSharesAndLogsOut() throws Exception {
        ReferralHomeActivity home = App.signIn(App.SHOPPER, "shopper123");
        RecyclerView list = requests(home);
        // The seeded shopper has requests, so the no-data text is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.tvnodata).getVisibility());
        View cake = request(list, WEDDING_CAKE);
        assertEquals("Bondi Bakehouse", App.text(cake, R.id.tv_brand_name));
        assertEquals("contacted", App.text(cake, R.id.tvstatus));
        assertEquals("1", App.text(cake, R.id.tv_msgcount)); // the shop's unread note
        // Request #4 is also listed; request throws if it is missing.
        request(list, 4);

        App.type(home, R.id.et_search, "wedding");
        // The search narrows the list to the one wedding request.
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("#" + WEDDING_CAKE, App.text(App.row(list, 0), R.id.tv_invoice_name));

        // A request sent since comes with the next load, and a later search finds it.
        String order = "Croissants " + System.nanoTime();
        sendRequest(Shared.getString("appuserId"), order);
        App.click(home, R.id.btnreferesh);
        // Waits for more than three rows, meaning the refreshed load includes the request just
        // sent.
        StandIn.await(() -> list.getAdapter().getItemCount() > 3);
        App.type(home, R.id.et_search, order);
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(App.text(App.row(list, 0), R.id.tv_title).contains(order));

        // The tab's SHARE offers the app's text as the home's does; its LOGOUT asks, then signs out.
        App.click(home, R.id.btnshare);
        Intent share = App.nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        // The signed-in share text is used here, not the signed-out text the agree screen shares.
        assertEquals(Shared.getshareapptext(), share.getStringExtra(Intent.EXTRA_TEXT));
        App.click(home, R.id.btnlogout);
        App.dialog().findViewById(R.id.btnlogout).performClick();
        App.next(AgreeActivity.class);
    }

    @Test
    public void aBookingWithNothingAfterItsPipeIsListed() throws Exception {
        ReferralHomeActivity home = App.signIn(App.SHOPPER, "shopper123");
        // A single_booking value with nothing after its pipe.
        sendRequest(Shared.getString("appuserId"), "single_booking", "Morning|");
        RecyclerView list = requests(home);
        // The newest request is the top row. Its title keeps the "Order - " label with nothing
        // after it.
        assertEquals("Order - ", App.text(App.row(list, 0), R.id.tv_title)); // the newest request
    }

    @Test
    public void aRequestWithNoServiceOrInvoiceListShowsNoOtherRequestsServiceAndNoQuoteYet() {
        StandIn.restart(); // the seed's requests alone: #5, the only new one, comes with no service or invoice list
        // Shared.searchleadstatus is static and outlives a test, so it is set here before the list
        // loads.
        Shared.searchleadstatus = "";
        ReferralHomeActivity home = App.signIn(App.SHOPPER, "shopper123");
        RecyclerView list = requests(home);
        App.type(home, R.id.et_search, "wedding");
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Order - Three-tier wedding cake", App.text(App.row(list, 0), R.id.tv_title));
        App.type(home, R.id.et_search, "new");
        StandIn.await(() -> ("#5").equals(App.text(App.row(list, 0), R.id.tv_invoice_name)));
        // Request #5's service list has no children.
        assertEquals(0, ((RecyclerView) App.row(list, 0).findViewById(R.id.rv_item)).getChildCount());
        // Request #5's quote control only shows a toast.
        assertEquals("Your quotation will be available soon.", App.clickForToast(App.row(list, 0), R.id.img_quotation));
    }

    @Test
    public void noRequestsShowTheNoDataTextAlsoAfterSomeWereShown() throws Exception {
        ShopperRegister form = App.start(ShopperRegister.class);
        App.type(form, R.id.txtfname, "Nia");
        App.type(form, R.id.txtlname, "Ng");
        App.type(form, R.id.txtcountry, "0411000010");
        App.type(form, R.id.txtemail, "nia@mail.example");
        App.click(form, R.id.btnsubmit);
        App.dialog().findViewById(R.id.btnok).performClick();
        // Registering ends at the agree screen once the confirmation dialog's OK is clicked.
        App.next(AgreeActivity.class);
        App.reset();
        App.click(App.start(login.class), R.id.btn_login); // the new user's remembered sign-in
        ReferralHomeActivity home = App.next(ReferralHomeActivity.class);

        RecyclerView list = requests(home);
        View nodata = home.findViewById(R.id.tvnodata);
        assertEquals(View.VISIBLE, nodata.getVisibility());
        // The text uses a typographic apostrophe, U+2019, and a newline between its two sentences.
        assertEquals("You don\u2019t have any request history.\nPlease get a new quote to continue.", App.text(home.getWindow().getDecorView(), R.id.tvnodata));

        sendRequest(Shared.getString("appuserId"), "Scones");
        App.click(home, R.id.btnreferesh);
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);
        // After one request and a refresh, the list has one row and the no-data text is hidden
        // again.
        assertEquals(View.GONE, nodata.getVisibility());

        StandIn.restart(); // seeded afresh, the stand-in holds neither this shopper nor their request
        App.click(home, R.id.btnreferesh);
        StandIn.await(() -> list.getAdapter().getItemCount() == 0);
        // An empty reload shows the no-data text again, even though rows were shown before.
        assertEquals(View.VISIBLE, nodata.getVisibility());
    }

    @Test
    public void aPhotoFromTheGalleryIsUploadedToTheRequestAndListedOnIt() throws Exception {
        ReferralHomeActivity home = App.signIn(App.SHOPPER, "shopper123");
        String order = "Bagels " + System.nanoTime();
        sendRequest(Shared.getString("appuserId"), order);
        RecyclerView list = requests(home);
        App.type(home, R.id.et_search, order);
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);
        // A request sent without files starts with no attachments.
        assertEquals(0, attachments(App.row(list, 0)).getAdapter().getItemCount());

        App.row(list, 0).findViewById(R.id.img_add_attachment).performClick();
        App.dialog().findViewById(R.id.ll_choose_photo).performClick();
        // The row's add control opens a chooser dialog. Choosing photo, then App.pickPhoto,
        // supplies bagels.png to the home.
        App.pickPhoto(home, "bagels.png");

        StandIn.await(() -> attachments(App.row(list, 0)).getAdapter().getItemCount() == 1);
        App.backTo(home); // the flag the home set for the list is cleared once the list has read it
        assertFalse(Shared.uploadnewattachment);
        View file = App.row(attachments(App.row(list, 0)), 0);
        assertEquals("bagels.png", App.text(file, R.id.tv_attachmentname));
        file.performClick();
        ViewAttachImage image = App.next(ViewAttachImage.class);
        assertTrue(Shared.getString(Shared.webURL).startsWith(FILES));
        // Opening the uploaded file shows ViewAttachImage on a URL under FILES, and the wait ends
        // once the image has a drawable.
        StandIn.await(() -> ((ImageView) image.findViewById(R.id.img_attachment)).getDrawable() != null);
    }

    @Test
    public void eachAttachmentOpensInItsViewerOnItsUrlAndFormFilesAreListedOnce() {
        ReferralHomeActivity home = App.signIn(App.SHOPPER, "shopper123");
        RecyclerView list = requests(home);
        assertEquals(4, attachments(request(list, WEDDING_CAKE)).getAdapter().getItemCount());
        App.type(home, R.id.et_search, "wedding"); // the row is bound again
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);
        RecyclerView files = attachments(App.row(list, 0));
        // Still four after the rebind, so the form-field file is not added a second time when the
        // row is bound again.
        assertEquals(4, files.getAdapter().getItemCount());
        // The form-field file comes last, after the status document's three files.
        assertEquals("guest-list.pdf", App.text(App.row(files, 3), R.id.tv_attachmentname));

        App.row(files, 0).performClick();
        ViewAttachImage image = App.next(ViewAttachImage.class);
        assertEquals("Cake design", App.text(image.getWindow().getDecorView(), R.id.tv_header));
        // An image opens in ViewAttachImage with its label as the header and its file URL in
        // Shared.webURL.
        assertEquals(FILES + "cake-design.png", Shared.getString(Shared.webURL));

        App.row(files, 1).performClick();
        VideoPlayerActivity video = App.next(VideoPlayerActivity.class);
        assertEquals("Tasting", App.text(video.getWindow().getDecorView(), R.id.tv_header));
        // A video opens in VideoPlayerActivity, which plays the file's URL.
        assertEquals(FILES + "cake-tasting.mp4", shadowOf((VideoView) video.findViewById(R.id.videoview)).getVideoURIString());

        App.row(files, 2).performClick();
        WebActivity page = App.next(WebActivity.class);
        // A PDF opens in WebActivity. When the label cannot be used, the header falls back to the
        // file name.
        assertEquals("cake-order.pdf", App.text(page.getWindow().getDecorView(), R.id.tv_header)); // its label is "NA"
        assertEquals(FILES + "cake-order.pdf", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void theChatControlOpensTheRequestsNotesAndASentNoteIsListed() {
        ReferralHomeActivity home = App.signIn(App.SHOPPER, "shopper123");
        request(requests(home), WEDDING_CAKE).findViewById(R.id.img_msg).performClick();
        leadchat chat = App.next(leadchat.class);
        // The chat receives the request's status document id in the sd_id extra, here 1.
        assertEquals("1", chat.getIntent().getStringExtra("sd_id"));
        LinearLayout notes = chat.findViewById(R.id.ll_chat);
        StandIn.await(() -> notes.getChildCount() > 0);
        assertEquals("Your quote is ready.", App.text(notes.getChildAt(0), R.id.tv_message));

        // The count is kept so the sent note is found at that index, the end of the notes.
        int before = notes.getChildCount();
        App.click(chat, R.id.btnsend); // an empty note is not sent
        App.afterProgress();
        assertEquals(before, notes.getChildCount());

        String note = "Can it be gluten free? " + System.nanoTime();
        App.type(chat, R.id.et_message, note);
        App.click(chat, R.id.btnsend);
        StandIn.await(() -> notes.getChildCount() == before + 1);
        assertEquals(note, App.text(notes.getChildAt(before), R.id.tv_message));
        // The sent note is added at the end and signed with the shopper's name, and the input box
        // is emptied.
        assertTrue(App.text(notes.getChildAt(before), R.id.tv_name).startsWith("Sam ")); // the shopper
        assertEquals("", App.text(chat.getWindow().getDecorView(), R.id.et_message));
    }

    @Test
    public void theQuoteAndInvoiceControlsOpenTheRequestsPages() throws Exception {
        ReferralHomeActivity home = App.signIn(App.SHOPPER, "shopper123");
        RecyclerView list = requests(home);
        request(list, WEDDING_CAKE).findViewById(R.id.img_quotation).performClick();
        Invoice_Quoation_Doc quotes = App.next(Invoice_Quoation_Doc.class);
        assertEquals("Quotations", App.text(quotes.getWindow().getDecorView(), R.id.tv_header));
        String page = shadowOf((WebView) quotes.findViewById(R.id.webview)).getLastLoadedUrl();
        // The quotes page loads the server path for this request's quotes.
        assertEquals(System.getProperty("shopsmall.server") + "index.php?abr=content/lead_quotes/" + WEDDING_CAKE, page);
        assertEquals(View.VISIBLE, quotes.findViewById(R.id.img_share).getVisibility());
        assertEquals(View.GONE, quotes.findViewById(R.id.tv_select).getVisibility()); // one quote: no picker
        // The page also leaves the quote's PDF address in Shared.downloadurl.
        assertTrue(Shared.downloadurl.endsWith("content/voucher_receipt/101.pdf"));

        request(list, WEDDING_CAKE).findViewById(R.id.img_invoice).performClick();
        Invoice_Quoation_Doc invoices = App.next(Invoice_Quoation_Doc.class);
        assertEquals("Invoices", App.text(invoices.getWindow().getDecorView(), R.id.tv_header));
        // The invoice control opens the same activity, titled Invoices, on this request's invoice
        // path.
        assertTrue(shadowOf((WebView) invoices.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("content/lead_invoices/" + WEDDING_CAKE));

        request(list, 4).findViewById(R.id.img_quotation).performClick();
        // Request #4 has no quote, so its control shows a toast instead of opening a page.
        assertEquals("Your quotation will be available soon.", App.toast());
    }
}
