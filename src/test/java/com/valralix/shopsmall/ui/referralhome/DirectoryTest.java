/*
 * Robolectric tests of the directory inside ReferralHomeActivity, signed in as an agent, a member
 * or a shopper. They cover the member list with its keyword and suburb search, and the plus button
 * that opens GivenReferral with the card's member as co-owner. They also cover ratings through
 * ReferralStarList, the shop now button and a catalog order form. The directory helper switches
 * tab and returns the loaded list, and cards are found by name. The catalog test queries the
 * crm_client endpoint directly through ApiClient before and after sending, so it can count the
 * shopper's requests and read back the saved field values.
 */
package com.valralix.shopsmall.ui.referralhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valralix.shopsmall.App;
import com.valralix.shopsmall.R;
import com.valralix.shopsmall.StandIn;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.network.ApiClient;
import com.valralix.shopsmall.network.ApiInterface;
import com.valralix.shopsmall.network.response.ServiceRequestAttribute;
import com.valralix.shopsmall.network.response.leaddata;
import com.valralix.shopsmall.ui.referralhome.givenreferral.GivenReferral;
import com.valralix.shopsmall.ui.referralstar.ReferralStarList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The directory tabs, a member's ratings, "+" and "shop now" on a card, and a member's catalog form.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectoryTest {

    /**
     * Toast text for shop now when a member has no catalog entry or the server can't be reached;
     * two tests compare against it.
     */
    private static final String UNAVAILABLE = "Currently this service is unavailable. Please try again later.";

    @Before
    public void setUp() {
        ShadowToast.reset();
    }

    @After
    public void settle() {
        App.settled();
    }

    /** Opens the home's tab; answers the directory's list once it is loaded. */
    private static RecyclerView directory(ReferralHomeActivity home, String tab) {
        App.tab(home, tab);
        StandIn.await(() -> true); // the tab's fragment takes the place of the one shown at start
        return App.list(home, R.id.rv_directory, null);
    }

    private static List<String> names(RecyclerView list) {
        // Reads tv_name of every row in adapter order; tests check membership only, so the order
        // is not asserted.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(App.text(App.row(list, i), R.id.tv_name));
        }
        return names;
    }

    @Test
    public void theDirectoryListsTheMembersAndASearchNarrowsIt() {
        ReferralHomeActivity home = App.signIn(App.AGENT, "agent123");
        RecyclerView list = directory(home, "Directory");
        // The agency owner and agent (their ef4 holds an address, not a business type) are listed too.
        assertTrue(names(list).containsAll(List.of("Olivia Owner", "Adam Agent", "Bella Baker", "Liam Lee", "Maya Moore")));
        // The shopper account is left out of the directory.
        assertFalse(names(list).contains("Sam Shopper"));
        View bella = App.rowNamed(list, "Bella Baker");
        // A card shows the business name in tv_business_type and the category and subcategory
        // beneath it.
        assertEquals("Bondi Bakehouse", App.text(bella, R.id.tv_business_type));
        assertEquals("Food & Drink", App.text(bella, R.id.tv_business_catagory));
        assertEquals("Bakery", App.text(bella, R.id.tv_business_subcatagory));
        assertEquals("Plumbing", App.text(App.rowNamed(list, "Liam Lee"), R.id.tv_business_subcatagory));
        assertEquals(View.GONE, home.findViewById(R.id.tvnodata).getVisibility());

        // Both boxes filter together, and the keyword plus the suburb narrow the list to the
        // bakery card; await polls until the filtered count is reached.
        App.type(home, R.id.et_serach, "bake");
        App.type(home, R.id.et_serach_suburb, "Bondi");
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Bella Baker", App.text(App.row(list, 0), R.id.tv_name));
        // The suburb text is kept, so plumbing in that suburb matches nothing (the plus test finds
        // one plumber with the keyword alone) and the empty-state text appears.
        App.type(home, R.id.et_serach, "plumb");
        StandIn.await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvnodata).getVisibility());
        assertEquals("Search results will show here.", App.text(home.getWindow().getDecorView(), R.id.tvnodata));
    }

    @Test
    public void plusOnACardOfTheSearchOpensAReferralWithThatMemberAsCoOwner() {
        ReferralHomeActivity home = App.signIn(App.MEMBER, "member123");
        RecyclerView list = directory(home, "Search");
        // The Search tab keeps its list hidden until something is typed.
        assertEquals(View.GONE, list.getVisibility());
        App.type(home, R.id.et_serach, "plumb");
        StandIn.await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 1);
        // The plus image starts GivenReferral with the card's member id as lead_co_owner and
        // callparent set to true.
        App.row(list, 0).findViewById(R.id.img_add).performClick();
        GivenReferral form = App.next(GivenReferral.class);
        assertEquals("be5b6a7c-8f9d-4eaf-80b1-3c4d5e6f7081", form.getIntent().getStringExtra("lead_co_owner"));
        assertTrue(form.getIntent().getBooleanExtra("callparent", false));
    }

    @Test
    public void aCardsRatingShowsTheReviewsAndTakesOneRatingFromAnotherMember() {
        StandIn.restart(); // the seed's one review of the bakery
        ReferralHomeActivity home = App.signIn(App.SHOPPER, "shopper123");
        RecyclerView list = directory(home, "Shops");
        View bella = App.rowNamed(list, "Bella Baker");
        assertEquals("(1 Review)", App.text(bella, R.id.tv_reviews));
        // Tapping the rating area opens ReferralStarList with that member's reviews.
        bella.findViewById(R.id.rl_userrating).performClick();
        ReferralStarList stars = App.next(ReferralStarList.class);
        RecyclerView reviews = App.list(stars, R.id.rv_userratinglist, null);
        View review = App.row(reviews, 0);
        assertEquals("Adam Agent", App.text(review, R.id.tv_name));
        assertEquals("Great bread", App.text(review, R.id.tv_review));
        assertEquals(4f, ((RatingBar) review.findViewById(R.id.rb_userrating)).getRating(), 0);

        // The submit area is visible before rating and is hidden once a submit succeeds.
        assertEquals(View.VISIBLE, stars.findViewById(R.id.rl_rating_submit).getVisibility());
        ((RatingBar) stars.findViewById(R.id.rb_userrating)).setRating(2);
        assertEquals("Thank you, your rating has been saved.", App.clickForToast(stars.getWindow().getDecorView(), R.id.cv_submit_ratting));
        // Passing the old adapter makes App.list wait for the reloaded list, which now holds two
        // reviews.
        assertEquals(2, App.list(stars, R.id.rv_userratinglist, reviews.getAdapter()).getAdapter().getItemCount());
        assertEquals(View.GONE, stars.findViewById(R.id.rl_rating_submit).getVisibility());

        // Back on the directory, the card shows the stored rating.
        RecyclerView.Adapter<?> shown = list.getAdapter();
        stars.finish();
        App.backTo(home);
        RecyclerView reloaded = App.list(home, R.id.rv_directory, shown);
        bella = App.rowNamed(reloaded, "Bella Baker");
        assertEquals("(2 Reviews)", App.text(bella, R.id.tv_reviews));
        // The stored rating is the average of the two reviews: 4 and 2 give 3.
        assertEquals(3f, ((RatingBar) bella.findViewById(R.id.rb_userrating)).getRating(), 0);

        // A member can't rate themself.
        ReferralHomeActivity own = App.signIn(App.MEMBER, "member123");
        App.rowNamed(directory(own, "Directory"), "Bella Baker").findViewById(R.id.rl_userrating).performClick();
        ReferralStarList self = App.next(ReferralStarList.class);
        // The member sees the same two reviews but no submit area on their own card.
        assertEquals(2, App.list(self, R.id.rv_userratinglist, null).getAdapter().getItemCount());
        assertEquals(View.GONE, self.findViewById(R.id.rl_rating_submit).getVisibility());
    }

    @Test
    public void shopNowOpensTheMembersOneEntryOrTheirListOrSaysThereIsNone() {
        ReferralHomeActivity home = App.signIn(App.SHOPPER, "shopper123");
        RecyclerView list = directory(home, "Shops");
        View bella = App.rowNamed(list, "Bella Baker");
        assertEquals(View.VISIBLE, bella.findViewById(R.id.img_shownow).getVisibility());
        // A member with one catalog entry opens straight into that entry's contents.
        bella.findViewById(R.id.img_shownow).performClick();
        LoginCatalogMenuContentDetails bakery = App.next(LoginCatalogMenuContentDetails.class);
        assertEquals("Bakery Menu", App.text(bakery.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView contents = App.list(bakery, R.id.rv_catalog_content, null);
        assertEquals("Sourdough", App.text(App.row(contents, 0), R.id.tv_genral_type_heading));

        // A member with several entries opens UserCatalogMenuList instead.
        App.rowNamed(list, "Liam Lee").findViewById(R.id.img_shownow).performClick();
        UserCatalogMenuList menus = App.next(UserCatalogMenuList.class);
        RecyclerView entries = App.list(menus, R.id.rv_catalog_menu, null);
        assertEquals(2, entries.getAdapter().getItemCount()); // the inactive entry is left out
        View hotwater = App.row(entries, 1);
        assertEquals("Hot water systems", App.text(hotwater, R.id.tv_menuname));
        // Find out more opens the entry's contents, titled with the entry's name.
        hotwater.findViewById(R.id.cv_find_out_more).performClick();
        LoginCatalogMenuContentDetails entry = App.next(LoginCatalogMenuContentDetails.class);
        assertEquals("Hot water systems", App.text(entry.getWindow().getDecorView(), R.id.tv_title));

        // A member with no catalog entry gets the unavailable toast.
        assertEquals(UNAVAILABLE, App.clickForToast(App.rowNamed(list, "Maya Moore"), R.id.img_shownow));
    }

    @Test
    public void shopNowWithNoConnectionSaysTheServiceIsUnavailable() {
        Shared.BookStaffList = null; // as on a first "shop now"
        ReferralHomeActivity home = App.signIn(App.SHOPPER, "shopper123");
        View bella = App.rowNamed(directory(home, "Shops"), "Bella Baker");
        // The card is found before the server goes down, so only the shop now call meets the down
        // server; finally restarts it for later tests.
        StandIn.down();
        try {
            assertEquals(UNAVAILABLE, App.clickForToast(bella, R.id.img_shownow));
        } finally {
            StandIn.restart();
        }
    }

    /** The shopper's requests, as crm_client answers them. */
    private static List<leaddata> requests(String shopper) throws Exception {
        // A synchronous Retrofit call on the test thread that returns the parsed list of the
        // shopper's requests.
        return ApiClient.getskapprodclient().create(ApiInterface.class)
                .getleadlist("YOUR_API_TOKEN", "api/v1/crm_client", shopper).execute().body();
    }

    @Test
    public void theCatalogFormIsSentToTheMemberAndAskedForWhatIsRequired() throws Exception {
        ReferralHomeActivity home = App.signIn(App.SHOPPER, "shopper123");
        String shopper = Shared.getString("appuserId");
        // Counting first lets the later check expect exactly one new request.
        int before = requests(shopper).size();
        App.rowNamed(directory(home, "Shops"), "Bella Baker").findViewById(R.id.img_shownow).performClick();
        LoginCatalogMenuContentDetails form = App.next(LoginCatalogMenuContentDetails.class);
        RecyclerView contents = App.list(form, R.id.rv_catalog_content, null);
        // In the contents list, row 4 holds the form's fields and row 5 is its submit card.
        RecyclerView fields = App.row(contents, 4).findViewById(R.id.rv_content_attribute);
        View submit = App.row(contents, 5);
        assertEquals("Send order", App.text(submit, R.id.tv_submit_name));

        // Submit checks the required fields in order and toasts the first one missing: first
        // Order, then Pick-up day once Order has text.
        assertEquals("Enter Order", App.clickForToast(submit, R.id.cv_submit));
        ((TextView) App.row(fields, 0).findViewById(R.id.et_value)).setText("Two sourdough loaves");
        assertEquals("Enter Pick-up day", App.clickForToast(submit, R.id.cv_submit));
        // A refused send leaves the form open.
        assertFalse(form.isFinishing());
        // Picks the pick-up day field's second option, which the saved values show as Sunday.
        App.row(App.row(fields, 1).findViewById(R.id.rv_options), 1).performClick();
        RecyclerView extras = App.row(fields, 2).findViewById(R.id.rv_options);
        App.row(extras, 0).performClick();
        // Extras allows several picks; ticking positions 0 and 2 saves them joined by a comma.
        App.row(extras, 2).performClick();
        assertEquals("Your request has been sent to Bella Baker.", App.clickForToast(submit, R.id.cv_submit));
        // A successful send finishes the form.
        assertTrue(form.isFinishing());

        // The shopper's requests hold it (and nothing from the refused sends), for the bakery.
        List<leaddata> requests = requests(shopper);
        // Exactly one more request, which shows the two refused sends stored nothing.
        assertEquals(before + 1, requests.size());
        leaddata request = requests.get(0);
        // The newest request is first in the list, and both its brand name and lead owner hold the
        // bakery member's id.
        assertEquals("9c3f4e5a-6d7b-4c8d-ae9f-1a2b3c4d5e6f", request.getBrandName());
        assertEquals("9c3f4e5a-6d7b-4c8d-ae9f-1a2b3c4d5e6f", request.getLeadOwner());
        List<String> sent = new ArrayList<>();
        for (ServiceRequestAttribute a : request.getService_requested().get(0).getAttributes()) {
            // Each attribute is read as "label: value", so the whole form's saved answers compare
            // as one list.
            sent.add(a.getAttributeLabel() + ": " + a.getFieldValue());
        }
        assertEquals(List.of("Order: Two sourdough loaves", "Pick-up day: Sunday", "Extras: Butter, Honey"), sent);
    }
}
