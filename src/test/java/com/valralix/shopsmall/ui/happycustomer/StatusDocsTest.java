/*
 * Robolectric tests of the lead documents screen, reached by tapping a lead row's documents count
 * on the admin lead list. The helper docs opens that screen for a chosen status filter and lead.
 * The helper doc finds a document row by its title. The helper row flattens a row into one string,
 * so a single assertEquals checks header visibility, status, title, date, notes and file counts.
 * Tests click through the real activities with App's helpers and read results from views, toasts
 * and the next started activity. Approval changes survive a new screen start, so the toggle test
 * calls StandIn.restart to put the seeded documents back for the tests after it.
 */
package com.valralix.shopsmall.ui.happycustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.valralix.shopsmall.App;
import com.valralix.shopsmall.R;
import com.valralix.shopsmall.StandIn;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.ui.addnewleaddoc.addnewleaddoc;
import com.valralix.shopsmall.ui.leadchat.leadchat;
import com.valralix.shopsmall.ui.leaddoclist.leaddoclist;
import com.valralix.shopsmall.ui.webpage.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * A lead's status documents, opened from the documents count on the admin's lead row: the list under
 * status headers, approving and disapproving, adding a document with a file, a document's notes and
 * files.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusDocsTest {

    @Before
    public void setUp() {
        // Clears the recorded toasts so each test's toast assertions see only toasts shown during
        // that test.
        ShadowToast.reset();
    }

    @After
    public void settle() {
        // Runs after every test, with the same call docs uses after changing the filter, so work
        // one test leaves pending is not carried into the next.
        App.settled();
    }

    /** The admin opens, from the lead list shown with this status, the documents of the lead with this contact. */
    private static leaddoclist docs(String status, String contact) {
        activity_admin_home screen = LeadListTest.open().get();
        RecyclerView leads = screen.findViewById(R.id.rv_referrallist);
        // The list opens on the new status, so the filter is changed only for other statuses, and
        // App.settled lets the filtered list load before the row is looked up.
        if (!status.equals("new")) {
            App.click(screen, R.id.tv_status);
            App.pick(status);
            App.settled();
        }
        LeadListTest.rowOf(leads, contact).findViewById(R.id.tv_docs).performClick();
        leaddoclist docs = App.next(leaddoclist.class);
        // Null accepts whichever list is shown first; callers that need a reload pass the adapter
        // they saw before the change instead.
        App.list(docs, R.id.rv_leaddoclist, null);
        App.afterProgress();
        return docs;
    }

    /**
     * Checks every adapter position's tv_title and returns the first match, so duplicate titles
     * resolve to the earliest row; when nothing matches it throws an AssertionError that names the
     * title, so the test fails with a readable message.
     */
    private static View doc(Activity docs, String title) {
        RecyclerView rv = docs.findViewById(R.id.rv_leaddoclist);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (title.equals(App.text(App.row(rv, i), R.id.tv_title))) {
                return App.row(rv, i);
            }
        }
        throw new AssertionError("No document " + title);
    }

    /** A row as "header shown? status | title | date | notes | files". */
    private static String row(RecyclerView rv, int i) {
        View row = App.row(rv, i);
        // The leading + or - tells whether the status header is visible. The detail fields follow
        // only when rl_leaddetail is visible, so a status with no document reads just
        // "+appraisal".
        return (row.findViewById(R.id.rl_section).getVisibility() == View.VISIBLE ? "+" : "-") + App.text(row, R.id.tv_section_name)
                + (row.findViewById(R.id.rl_leaddetail).getVisibility() == View.VISIBLE ? " | " + App.text(row, R.id.tv_title) + " | "
                + App.text(row, R.id.tvdate) + " | " + App.text(row, R.id.tvnote) + " | " + App.text(row, R.id.tvdocs) : "");
    }

    @Test
    public void aLeadsDocumentsAreListedUnderTheirStatusHeaders() {
        activity_admin_home screen = LeadListTest.open().get();
        View priya = LeadListTest.rowOf(screen.findViewById(R.id.rv_referrallist), "Priya Patel");
        // The count on the lead row equals the number of documents the screen then lists.
        assertEquals("2", App.text(priya, R.id.tv_docs));
        priya.findViewById(R.id.tv_docs).performClick();
        leaddoclist docs = App.next(leaddoclist.class);
        RecyclerView rv = App.list(docs, R.id.rv_leaddoclist, null);
        // Six rows although the lead has two documents: a status without a document still gets a
        // header-only row, as row 2 shows.
        assertEquals(6, rv.getAdapter().getItemCount());
        assertEquals("+new | Catering agreement | 02 Jun 2025 | 1 | 1", row(rv, 0));
        assertEquals("+contacted | Menu choice | 05 Jun 2025 | - | -", row(rv, 1)); // its notes and files come as null
        assertEquals("+appraisal", row(rv, 2)); // a status with no document: its header only
        // The label names the opposite action, so this document is currently approved; the toggle
        // test's click on it disapproves.
        assertEquals("Disapproved", App.text(App.row(rv, 1), R.id.tv_apprpve));
        // With documents present, the empty-state text stays hidden.
        assertEquals(View.GONE, docs.findViewById(R.id.tvnodata).getVisibility());
    }

    @Test
    public void approvingAndDisapprovingChangeTheLabelAndTheStandInHoldsIt() {
        leaddoclist docs = docs("new", "Priya Patel");
        assertEquals("Approved", App.text(doc(docs, "Catering agreement"), R.id.tv_apprpve));
        // Clicking the label of the undecided document approves it; tv_apprpve_yesno then reads
        // Yes and the label switches to Disapproved.
        doc(docs, "Catering agreement").findViewById(R.id.tv_apprpve).performClick();
        assertEquals("Document approved.", App.toast());
        assertEquals("Yes Disapproved", App.text(doc(docs, "Catering agreement"), R.id.tv_apprpve_yesno) + " "
                + App.text(doc(docs, "Catering agreement"), R.id.tv_apprpve));
        // A fresh leaddoclist started with the same intent loads the list again, so matching
        // labels show the decision was stored and not just drawn on the old row.
        leaddoclist again = App.start(leaddoclist.class, docs.getIntent());
        App.list(again, R.id.rv_leaddoclist, null);
        assertEquals("Yes Disapproved", App.text(doc(again, "Catering agreement"), R.id.tv_apprpve_yesno) + " "
                + App.text(doc(again, "Catering agreement"), R.id.tv_apprpve));

        // The label now offers the other action.
        ShadowToast.reset();
        // The toast record was reset just above, so the earlier approval toast can't satisfy this
        // assertion.
        doc(docs, "Catering agreement").findViewById(R.id.tv_apprpve).performClick();
        assertEquals("Document disapproved.", App.toast());
        assertEquals("No Approved", App.text(doc(docs, "Catering agreement"), R.id.tv_apprpve_yesno) + " "
                + App.text(doc(docs, "Catering agreement"), R.id.tv_apprpve));
        // Reloads again to check that the disapproval was stored too.
        again = App.start(leaddoclist.class, docs.getIntent());
        App.list(again, R.id.rv_leaddoclist, null);
        assertEquals("No Approved", App.text(doc(again, "Catering agreement"), R.id.tv_apprpve_yesno) + " "
                + App.text(doc(again, "Catering agreement"), R.id.tv_apprpve));
    }

    @Test
    @Config(qualifiers = "h4000dp") // a screen that holds every row: only a changed row's old view is reused
    public void aToggledRowShowsOnlyItsOwnFilesAfterAnotherRowWasToggled() {
        // Two different rows are toggled in turn. The tall screen means no row is recycled by
        // scrolling, so the second row's redraw lands on the view the first row had. The
        // assertions check that the agreement's attachment does not linger on that view.
        leaddoclist docs = docs("new", "Priya Patel");
        assertEquals("Document approved.", App.clickForToast(doc(docs, "Catering agreement"), R.id.tv_apprpve));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the row's change has played out
        assertEquals("Document disapproved.", App.clickForToast(doc(docs, "Menu choice"), R.id.tv_apprpve));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View menu = doc(docs, "Menu choice"); // drawn on the view the agreement had
        // This document has no files, so its no-attachment text is "-" and its file list has no
        // children; a leftover child would be the agreement's PDF.
        assertEquals("-", App.text(menu, R.id.noattechment));
        assertEquals(0, ((RecyclerView) menu.findViewById(R.id.rv_attechfile)).getChildCount());
        StandIn.restart(); // both documents as seeded for the tests after
    }

    private static CheckBox status(ListView list, int i) {
        // Asks the adapter for position i's view with nothing to reuse, so the checkbox state
        // comes from the adapter's data, whatever the ListView has laid out.
        return list.getAdapter().getView(i, null, list).findViewById(R.id.chk_checkvalue);
    }

    @Test
    public void aDocumentAddedWithAFileIsListedUnderEachStatusAndCanBeApprovedAndNoTitleIsRefused() throws Exception {
        // The appraisal filter puts the appraisal header, which has no document, at row 2, and
        // that header carries the add button.
        leaddoclist docs = docs("appraisal", "Rita Ross");
        RecyclerView rv = docs.findViewById(R.id.rv_leaddoclist);
        assertEquals("+appraisal", row(rv, 2));
        // The add button on a status header opens addnewleaddoc with that header's status already
        // ticked.
        App.row(rv, 2).findViewById(R.id.btnaddstatusdoc).performClick();
        addnewleaddoc form = App.next(addnewleaddoc.class);
        App.afterProgress();
        ListView statuses = form.findViewById(R.id.lv_status);
        // One checkbox row per status, the same six statuses the document list has headers for.
        assertEquals(6, statuses.getAdapter().getCount());
        assertTrue(status(statuses, 2).isChecked()); // the header's status
        assertFalse(status(statuses, 4).isChecked());
        // Ticking one more does not tick the all box.
        status(statuses, 4).performClick();
        assertFalse(((CheckBox) form.findViewById(R.id.chk_checkall)).isChecked());

        // A missing title is refused with a toast before anything is sent, and App.requests
        // staying at 0 checks that.
        assertEquals("Enter Title", App.clickForToast(form, R.id.btnsubmit));
        assertEquals(0, App.requests());

        App.click(form, R.id.btnchoosefile);
        App.pickPhoto(form, "kitchen.png");
        assertEquals("kitchen.png", App.text(form, R.id.tv_files));
        // nanoTime makes the title unique, so the title lookup finds only this run's document even
        // if earlier runs' documents are still listed.
        String title = "Kitchen " + System.nanoTime();
        App.type(form, R.id.txttitle, title);
        App.type(form, R.id.txtdescription, "Before the appraisal");
        // Kept so App.list after returning can wait for a rebuilt list instead of reading the
        // stale one.
        RecyclerView.Adapter<?> shown = rv.getAdapter();
        App.click(form, R.id.btnsubmit);
        // The form finishes once the submit is done; waiting on isFinishing keeps the list checks
        // after it.
        StandIn.await(form::isFinishing);

        App.backTo(docs);
        App.list(docs, R.id.rv_leaddoclist, shown);
        assertFalse(Shared.isuploadnewdoc);
        StringBuilder filed = new StringBuilder();
        // Walks every row. No section name may join statuses with a comma, and each row carrying
        // the new title adds its tv_status. Ticked positions 2 and 4 give "appraisal sold ", one
        // entry per ticked status.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            assertFalse(App.text(App.row(rv, i), R.id.tv_section_name).contains(","));
            if (title.equals(App.text(App.row(rv, i), R.id.tv_title))) {
                filed.append(App.text(App.row(rv, i), R.id.tv_status)).append(' ');
            }
        }
        assertEquals("appraisal sold ", filed.toString());
        View added = doc(docs, title);
        // The added document shows the typed description and a file count of 1, the picked image.
        assertEquals("Before the appraisal | 1", App.text(added, R.id.tv_description) + " | " + App.text(added, R.id.tvdocs));
        assertEquals("kitchen.png", App.text(App.row(added.findViewById(R.id.rv_attechfile), 0), R.id.tvfilename));

        // A new document is undecided: the admin approves it from its row.
        assertEquals("Document approved.", App.clickForToast(added, R.id.tv_apprpve));
        assertEquals("Yes Disapproved", App.text(doc(docs, title), R.id.tv_apprpve_yesno) + " "
                + App.text(doc(docs, title), R.id.tv_apprpve));
    }

    @Test
    public void aDocumentsNotesOpenInLeadchatAndItsFileInWebActivity() {
        leaddoclist docs = docs("new", "Priya Patel");
        // Tapping the notes count opens leadchat with the document's id passed as sd_id.
        doc(docs, "Catering agreement").findViewById(R.id.tv_notes).performClick();
        leadchat chat = App.next(leadchat.class);
        assertEquals("2", chat.getIntent().getStringExtra("sd_id"));
        LinearLayout notes = chat.findViewById(R.id.ll_chat);
        // The notes load after the screen opens, so the test waits for ll_chat to get a child
        // before reading the first message.
        StandIn.await(() -> notes.getChildCount() > 0);
        assertEquals("Please approve the agreement.", App.text(notes.getChildAt(0), R.id.tv_message));

        View file = App.row(doc(docs, "Catering agreement").findViewById(R.id.rv_attechfile), 0);
        assertEquals("catering-agreement.pdf", App.text(file, R.id.tvfilename));
        // Tapping a file name opens WebActivity with the file name as its header.
        file.findViewById(R.id.tvfilename).performClick();
        WebActivity page = App.next(WebActivity.class);
        assertEquals("catering-agreement.pdf", App.text(page, R.id.tv_header));
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        // The loaded URL is the server base from the shopsmall.server system property, then the
        // status-document attachments path, then the file name.
        assertEquals(System.getProperty("shopsmall.server") + "files/crm_status_doc_attachments/catering-agreement.pdf", url);
    }
}
