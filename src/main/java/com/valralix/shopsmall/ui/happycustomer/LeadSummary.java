/*
 * Shows the status history of the lead held in Shared.selectreferraldata: a header with the
 * client, referrer and creation date, and three cards (accepted, listed, sold) in a RecyclerView.
 * onCreate calls initView, which calls call_LeadSummary. That starts a fixed chain of three
 * asynchronous Retrofit calls: lead summary, then master data, then the extra user list. Each
 * callback moves on to the next call whether it succeeded or failed, and only the last one builds
 * the cards through setAdapterList. The order matters because getAgencyName reads the user list
 * and getAgencyNameByID reads Shared.masterdataresponse. The chain shares state through this
 * activity's fields and static Shared members, and one progress dialog stays up across all three
 * calls.
 */
package com.valralix.shopsmall.ui.happycustomer;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.network.ApiClient;
import com.valralix.shopsmall.network.ApiInterface;
import com.valralix.shopsmall.network.response.allextrauserlist.AllExtraUserlistResponse;
import com.valralix.shopsmall.network.response.leadsummary.LeadNotification;
import com.valralix.shopsmall.network.response.leadsummary.LeadSummaryResponse;
import com.valralix.shopsmall.network.response.leadsummary.SoldDetail;
import com.valralix.shopsmall.network.response.masterdata.MasterDataResponse;
import com.valralix.shopsmall.ui.happycustomer.adapter.LeadStatusListAdapter;
import com.valralix.shopsmall.ui.happycustomer.model.LeadStatusHistory;
import com.valralix.shopsmall.ui.happycustomer.myinterface.ItemClickWithEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeadSummary extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout rlback;
    /**
     * Holds the lead summary body only after a 200 reply. While it is null, setAdapterList fills
     * the header but adds no cards.
     */
    LeadSummaryResponse leadsummaryresponse;
    ProgressDialog progressDialog;
    AppCompatTextView tv_referredby, tv_referredon, tv_client_name;
    RecyclerView rv_lead_status;
    LinearLayoutManager llm_lead_status;
    /**
     * Rebuilt by every call_LeadSummary. setAdapterList appends exactly three cards (accepted,
     * listed, sold) when a summary is present, and none otherwise.
     */
    List<LeadStatusHistory> leadStatusHistoryList;
    LeadStatusListAdapter leadStatusListAdapter;
    AppCompatTextView tv_deal_clientname, tv_client_no, tv_deal_clientaddress, tv_deal_soldamount, tv_deal_c_amount, tv_deal_Settlementdate;
    LinearLayout ll_sold_details;
    /**
     * Stays null until the third call in the chain succeeds. Until then getAgencyName returns ""
     * for every user.
     */
    AllExtraUserlistResponse allExtraUserlistResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_summary);
        // Must be set before initView, because startProDialog builds its dialog with
        // Shared.activity as the context.
        Shared.activity = this;
        initView();
    }

    private void initView() {
        rlback = findViewById(R.id.rlback);
        tv_referredby = findViewById(R.id.tv_referredby);
        tv_referredon = findViewById(R.id.tv_referredon);
        rv_lead_status = findViewById(R.id.rv_lead_status);
        tv_client_name = findViewById(R.id.tv_client_name);
        tv_deal_clientname = findViewById(R.id.tv_deal_clientname);
        tv_client_no = findViewById(R.id.tv_client_no);
        tv_deal_clientaddress = findViewById(R.id.tv_deal_clientaddress);
        tv_deal_soldamount = findViewById(R.id.tv_deal_soldamount);
        tv_deal_c_amount = findViewById(R.id.tv_deal_c_amount);
        tv_deal_Settlementdate = findViewById(R.id.tv_deal_Settlementdate);
        ll_sold_details = findViewById(R.id.ll_sold_details);

        // When both name parts are empty, the client is shown by the chat name stored under
        // "chatname_" plus the Skype id. If only one part is filled, for example "Ann" and "", the
        // text becomes "Client - Ann " with a trailing space.
        if (Shared.selectreferraldata.getPrimaryContactFirstName().equalsIgnoreCase("") && Shared.selectreferraldata.getPrimaryContactLastName().equalsIgnoreCase("")) {
            String chatname = Shared.getString("chatname_" + Shared.selectreferraldata.getSkypeId());
            tv_client_name.setText("Client - " + chatname);
        } else {
            String clientname = Shared.selectreferraldata.getPrimaryContactFirstName() + " " + Shared.selectreferraldata.getPrimaryContactLastName();
            tv_client_name.setText("Client - " + clientname);
        }

        llm_lead_status = new LinearLayoutManager(this);
        llm_lead_status.setOrientation(LinearLayoutManager.VERTICAL);
        rv_lead_status.setLayoutManager(llm_lead_status);

        // The request chain runs asynchronously, so the back listener is attached at once and the
        // cards appear only when the last callback runs.
        call_LeadSummary();
        rlback.setOnClickListener(this);
    }


    public void call_LeadSummary() {
        // A fresh list is created per load, so a repeated call never adds duplicate cards to an
        // earlier list.
        leadStatusHistoryList = new ArrayList<>();
        String leaddId = Shared.selectreferraldata.getId() + "";
        String userId = "" + Shared.getString("appuserId");

        // The dialog opened here is not dismissed in this callback. It stays up until
        // getAllExtraUserlist's callback stops it.
        startProDialog();
        ApiInterface apiInterface = ApiClient.getskapprodclient().create(ApiInterface.class);
        // The endpoint path is passed as an argument. The user id comes from the stored
        // "appuserId" value and the lead id from the selected referral's id.
        Call<LeadSummaryResponse> call = apiInterface.get_LeadSummary("YOUR_API_AUTH_TOKEN", "api/v1/rezen_main/lead_full_data", "YOUR_SKOOL_ID", userId, leaddId);
        call.enqueue(new Callback<LeadSummaryResponse>() {
            @Override
            public void onResponse(Call<LeadSummaryResponse> call, Response<LeadSummaryResponse> response) {
                // On a non-200 reply the field keeps whatever it held before, which is null on the
                // first load.
                if (response.code() == 200) {
                    leadsummaryresponse = response.body();
                }
                // The chain goes on even when the summary could not be read, so the screen still
                // reaches setAdapterList and the dialog is closed.
                call_MastersData();
            }

            @Override
            public void onFailure(Call<LeadSummaryResponse> call, Throwable t) {
                call_MastersData();
            }


        });
    }

    private void setAdapterList() {

        // Built as chat name + " of " + agency. When no agency is found, the text ends with " of
        // ".
        String lead_referredby = Shared.getString("chatname_" + Shared.selectreferraldata.getLeadOwner()) + " of " + getAgencyName(Shared.selectreferraldata.getLeadOwner());
        tv_referredby.setText(lead_referredby);

        // Converts the stored creation time from the pattern "yyyy-MM-dd HH:mm:ss" to "dd MMM yyyy
        // HH:mm" through the Shared helper.
        String created_date = Shared.changedateformatGMT(Shared.selectreferraldata.getCreatedDatetime(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy HH:mm");
        tv_referredon.setText(created_date);

        if (leadsummaryresponse != null) {

            // The sold panel is shown only when the lead status is "Sold" or "deal", compared
            // ignoring case, and at least one sold detail exists. Only the first detail is used.
            // Otherwise the panel keeps the visibility set in the layout.
            if ((leadsummaryresponse.getLead().getLeadStatus().equalsIgnoreCase("Sold") || leadsummaryresponse.getLead().getLeadStatus().equalsIgnoreCase("deal")) && leadsummaryresponse.getSoldDetails() != null && leadsummaryresponse.getSoldDetails().size() > 0) {
                ll_sold_details.setVisibility(View.VISIBLE);
                SoldDetail sdl = leadsummaryresponse.getSoldDetails().get(0);
                tv_deal_clientname.setText(sdl.getClientName());
                tv_deal_clientaddress.setText(sdl.getClientAddress());
                tv_deal_soldamount.setText("" + sdl.getSoldPrice());
                tv_deal_c_amount.setText("" + sdl.getCommissionFee());
                tv_deal_Settlementdate.setText("" + sdl.getSettlementDate());
                tv_client_no.setText("" + sdl.getClientPhone());
            }

            // The *_text strings stay "" unless their step was reached. Later, an empty
            // accepted_on_text or listed_text replaces the next card's whole summary with a
            // placeholder, so each card depends on the one before it.
            Boolean isNotReferral = false;
            Boolean is_accepted = false, is_listed = false, is_sold = false;
            String accepted_on = "", accepted_by = "", accepted_on_text = "";
            String listed_on = "", listed_by = "", listed_text = "";
            String sold_by = "Not Yet", sold_on = "Not Yet";
            // With no referral, every card shows "Not Yet". The accepted card gets an empty
            // summary, the listed card gets "Not Appraised Yet." and the sold card gets "Not
            // Listed Yet.".
            if (leadsummaryresponse.getReferral() == null) {
                isNotReferral = true;
            }

            List<String> sl_acc = new ArrayList<String>();
            LeadStatusHistory lead_data_history = new LeadStatusHistory();
            lead_data_history.setBy_title("Accepted By:");
            lead_data_history.setDate_on_title("Accepted On:");


            if (isNotReferral) {
                accepted_by = "Not Yet";
                accepted_on = "Not Yet";
                sold_by = "Not Yet";
                sold_on = "Not Yet";
                is_accepted = false;

            } else {

                if (leadsummaryresponse.getReferral().getInvitations() != null) {
                    // Invitations are walked in server order. Each one adds at most one summary
                    // line. An accepted, listed or deal status also fills the by and on values and
                    // stops the walk.
                    for (int i = 0; i < leadsummaryresponse.getReferral().getInvitations().size(); i++) {
                        if (leadsummaryresponse.getReferral().getInvitations().get(i).getStatus().equalsIgnoreCase("accepted") || leadsummaryresponse.getReferral().getInvitations().get(i).getStatus().equalsIgnoreCase("listed") || leadsummaryresponse.getReferral().getInvitations().get(i).getStatus().equalsIgnoreCase("deal")) {

                            is_accepted = true;
                            accepted_by = Shared.getString("chatname_" + Shared.selectreferraldata.getLeadCoOwner()) + " of " + getAgencyName(Shared.selectreferraldata.getLeadCoOwner());

                            // The acceptance time is taken from the first accept notification when
                            // one exists. Otherwise it falls back to this invitation's
                            // statusUpdatedOn, and if both are missing accepted_on stays "" and
                            // later becomes "Not Yet".
                            Long AccepedTime = GetAcceptedTime();
                            if (AccepedTime != null) {
                                accepted_on = Shared.timestemptodate(AccepedTime, "dd MMM yyyy HH:mm");
                            } else {
                                if (leadsummaryresponse.getReferral().getInvitations().get(i).getStatusUpdatedOn() != null) {
                                    accepted_on = Shared.timestemptodate(leadsummaryresponse.getReferral().getInvitations().get(i).getStatusUpdatedOn(), "dd MMM yyyy HH:mm");
                                }
                            }

                            accepted_on_text = "Accepted on " + accepted_on;
                        }

                        String chatname = Shared.getString("chatname_" + leadsummaryresponse.getReferral().getInvitations().get(i).getReferredTo());
                        String reffed_to = chatname + " of " + getAgencyName(leadsummaryresponse.getReferral().getInvitations().get(i).getReferredTo());
                        String invitations_sttus_update = Shared.timestemptodate(leadsummaryresponse.getReferral().getInvitations().get(i).getStatusUpdatedOn(), "dd MMM yyyy HH:mm");
                        String summary_line = "";
                        // The break ends the walk at the first accepted, listed or deal
                        // invitation. Invitations after it are not shown, and the parked message
                        // below is never added in that case.
                        if (leadsummaryresponse.getReferral().getInvitations().get(i).getStatus().equalsIgnoreCase("accepted")
                                || leadsummaryresponse.getReferral().getInvitations().get(i).getStatus().equalsIgnoreCase("listed")
                                || leadsummaryresponse.getReferral().getInvitations().get(i).getStatus().equalsIgnoreCase("deal")) {
                            summary_line = getBoldName(reffed_to) + " Accepted on " + invitations_sttus_update + ".";
                            sl_acc.add(summary_line);
                            break;
                        } else if (leadsummaryresponse.getReferral().getInvitations().get(i).getStatus().equalsIgnoreCase("queue")) {
                            // Produces one line for each queued invitation, naming the agent by
                            // chat name only, without the agency.
                            summary_line = "Referral will go to " + getBoldName(chatname) + "if previous agent rejected or did not respond in time.";
                            sl_acc.add(summary_line);
                        } else if (leadsummaryresponse.getReferral().getInvitations().get(i).getStatus().equalsIgnoreCase("sent")) {
                            summary_line = "Sent to " + getBoldName(chatname) + " on " + invitations_sttus_update + ".";
                            sl_acc.add(summary_line);
                        } else if (leadsummaryresponse.getReferral().getInvitations().get(i).getStatus().equalsIgnoreCase("elapsed")) {
                            summary_line = getBoldName(chatname) + " Elapsed on  " + invitations_sttus_update + ".";
                            sl_acc.add(summary_line);
                        } else if (leadsummaryresponse.getReferral().getInvitations().get(i).getStatus().equalsIgnoreCase("accepted")) {
                            summary_line = getBoldName(reffed_to) + " Accepted on " + invitations_sttus_update + ".";
                            is_accepted = true;
                            sl_acc.add(summary_line);
                            break;
                        } else if (leadsummaryresponse.getReferral().getInvitations().get(i).getStatus().equalsIgnoreCase("rejected")) {
                            summary_line = getBoldName(reffed_to) + "  Rejected on " + invitations_sttus_update + ".";
                            sl_acc.add(summary_line);
                        }

                        // Runs only on the last invitation and only if none was accepted. With
                        // fewer than 5 invitations the "Currently Parked" line is added, otherwise
                        // the "After above rejections" line. For example, three rejected
                        // invitations give three "Rejected" lines followed by "Currently Parked…".
                        // An invitation with an unmatched status adds no line but still counts
                        // toward the size.
                        if (i == leadsummaryresponse.getReferral().getInvitations().size() - 1 && !is_accepted) {
                            if (leadsummaryresponse.getReferral().getInvitations().size() < 5) {
                                summary_line = "Currently Parked due to no other agent found within 25 post codes.";
                                sl_acc.add(summary_line);

                            } else {
                                summary_line = "After above rejections, it will be parked.";
                                sl_acc.add(summary_line);
                            }
                        }
                    }
                }

                // Turns an acceptance that was never found, or that had no time, into the "Not
                // Yet" display value.
                if (accepted_by.equalsIgnoreCase("")) {
                    accepted_by = "Not Yet";
                }
                if (accepted_on.equalsIgnoreCase("")) {
                    accepted_on = "Not Yet";
                }
            }


            lead_data_history.setBy_value(accepted_by);
            lead_data_history.setDate_on_value(accepted_on);


            lead_data_history.setSummary_data(sl_acc);
            leadStatusHistoryList.add(lead_data_history);


            List<String> sl_list = new ArrayList<String>();
            LeadStatusHistory lead_data_history_listed = new LeadStatusHistory();
            lead_data_history_listed.setBy_title("Listed By:");
            lead_data_history_listed.setDate_on_title("Listed On:");

            if (isNotReferral) {
                listed_by = "Not Yet";
                listed_on = "Not Yet";
                sold_by = "Not Yet";
                sold_on = "Not Yet";
                is_listed = false;

            } else {

                // The listed card's history starts with the acceptance text. If that text is
                // empty, the whole list is replaced below.
                sl_list.add(accepted_on_text);
                // The first status change whose target is "Listed", compared ignoring case,
                // supplies the listed date. The by value is always the lead co-owner with their
                // agency.
                if (leadsummaryresponse.getLeadStatusChanges() != null) {
                    for (int i = 0; i < leadsummaryresponse.getLeadStatusChanges().size(); i++) {
                        if (leadsummaryresponse.getLeadStatusChanges().get(i).getStatusTo().equalsIgnoreCase("Listed")) {
                            is_listed = true;
                            listed_on = Shared.timestemptodate(leadsummaryresponse.getLeadStatusChanges().get(i).getChangedOn(), "dd MMM yyyy HH:mm");
                            listed_by = Shared.getString("chatname_" + Shared.selectreferraldata.getLeadCoOwner()) + " of " + getAgencyName(Shared.selectreferraldata.getLeadCoOwner());
                            listed_text = "Listed on " + listed_on;
                            break;
                        }
                    }
                }

                if (!is_listed) {
                    listed_by = "Not Yet";
                    listed_on = "Not Yet";
                }


                // Works on a copy, so reversing it leaves the server list in its original order.
                // The "next follow up" line below depends on that order.
                List<LeadNotification> leadNotificationList = new ArrayList<>();
                if (leadsummaryresponse.getLeadNotifications() != null) {
                    leadNotificationList.addAll(leadsummaryresponse.getLeadNotifications());
                }

                Collections.reverse(leadNotificationList);

                // Once any "yes" response is seen, the "Next follow up due" line is no longer
                // added.
                Boolean is_first_yes = false;
                int followup = 1;
                for (int j = 0; j < leadNotificationList.size(); j++) {
                    // Only weekly_still_contact notifications count, so followup numbers them 1st,
                    // 2nd and so on in reversed-list order. Other notifications are skipped.
                    if (leadNotificationList.get(j).getNotificationName().equalsIgnoreCase("weekly_still_contact")) {
                        String followup_date = Shared.timestemptodate(leadNotificationList.get(j).getSentOn(), "dd MMM yyyy HH:mm");
                        String listed_followUp = "";
                        String module_data = leadNotificationList.get(j).getModuleData();

                        // A module_data value without press_button_type produces an "Elapsed"
                        // line. A value other than yes or no produces no line. JSON that cannot be
                        // parsed is logged and skipped. In all three cases followup still
                        // increases, so the numbering can skip an ordinal.
                        try {
                            JSONObject object = new JSONObject(module_data);
                            if (object.has("press_button_type")) {
                                String press_button_type = object.getString("press_button_type");
                                if (press_button_type.equalsIgnoreCase("yes")) {
                                    is_first_yes = true;
                                    listed_followUp = ordinal(followup) + " follow up response – Yes on " + followup_date + ".";
                                    sl_list.add(listed_followUp);
                                } else if (press_button_type.equalsIgnoreCase("no")) {
                                    listed_followUp = "" + ordinal(followup) + " follow up response – No on " + followup_date + ".";
                                    sl_list.add(listed_followUp);
                                }
                            } else {
                                listed_followUp = ordinal(followup) + " follow up response – Elapsed on " + followup_date + ".";
                                sl_list.add(listed_followUp);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        followup++;
                    }

                    // Checked on every pass but true only on the last element. The due date comes
                    // from element 0 of the unreversed server list with 7 passed to the Shared
                    // helper. This line is added even when no weekly_still_contact entry exists,
                    // as long as the list is not empty. An empty list adds nothing.
                    if (j == leadNotificationList.size() - 1 && !is_first_yes) {
                        String next_followUp = "Next follow up due on " + Shared.timestemptodate(leadsummaryresponse.getLeadNotifications().get(0).getSentOn(), 7, "dd MMM yyyy HH:mm") + ".";
                        sl_list.add(next_followUp);
                    }


                }
            }

            lead_data_history_listed.setBy_value(listed_by);
            lead_data_history_listed.setDate_on_value(listed_on);
            // When the lead was never accepted, or has no referral, everything collected for the
            // listed card, follow-ups included, is dropped for this single placeholder.
            if (accepted_on_text.equalsIgnoreCase("")) {
                sl_list = new ArrayList<>();
                sl_list.add("Not Appraised Yet.");

            }

            lead_data_history_listed.setSummary_data(sl_list);
            leadStatusHistoryList.add(lead_data_history_listed);


            List<String> sl_sold = new ArrayList<String>();
            LeadStatusHistory lead_data_history_sold = new LeadStatusHistory();
            lead_data_history_sold.setBy_title("Sold By:");
            lead_data_history_sold.setDate_on_title("Sold On:");

            if (isNotReferral) {
                sold_by = "Not Yet";
                sold_on = "Not Yet";
            } else {
                // The sold card chains from the listed text in the same way. An empty listed_text
                // discards the sold history below.
                sl_sold.add(listed_text);
                // Mirrors the listed search: the first status change to "Sold" supplies the sold
                // date, and the co-owner supplies the by value.
                if (leadsummaryresponse.getLeadStatusChanges() != null) {
                    for (int i = 0; i < leadsummaryresponse.getLeadStatusChanges().size(); i++) {
                        if (leadsummaryresponse.getLeadStatusChanges().get(i).getStatusTo().equalsIgnoreCase("Sold")) {
                            is_sold = true;
                            sold_on = Shared.timestemptodate(leadsummaryresponse.getLeadStatusChanges().get(i).getChangedOn(), "dd MMM yyyy HH:mm");
                            sold_by = Shared.getString("chatname_" + Shared.selectreferraldata.getLeadCoOwner()) + " of " + getAgencyName(Shared.selectreferraldata.getLeadCoOwner());
                            break;
                        }
                    }
                }

                if (!is_sold) {
                    sold_by = "Not Yet";
                    sold_on = "Not Yet";
                }


                List<LeadNotification> leadNotificationList = new ArrayList<>();
                if (leadsummaryresponse.getLeadNotifications() != null) {
                    leadNotificationList.addAll(leadsummaryresponse.getLeadNotifications());
                }
                // Same follow-up numbering as the listed card, but it counts monthly_still_listed
                // notifications. Here the due date is computed by the month-adding helper with 1.
                Collections.reverse(leadNotificationList);
                Boolean is_first_yes = false;
                int followup = 1;
                for (int j = 0; j < leadNotificationList.size(); j++) {
                    if (leadNotificationList.get(j).getNotificationName().equalsIgnoreCase("monthly_still_listed")) {
                        String followup_date = Shared.timestemptodate(leadNotificationList.get(j).getSentOn(), "dd MMM yyyy HH:mm");
                        String sold_followUp = "";
                        String module_data = leadNotificationList.get(j).getModuleData();

                        try {
                            JSONObject object = new JSONObject(module_data);
                            if (object.has("press_button_type")) {
                                String press_button_type = object.getString("press_button_type");
                                if (press_button_type.equalsIgnoreCase("yes")) {
                                    is_first_yes = true;
                                    sold_followUp = ordinal(followup) + " follow up response – Yes on " + followup_date + ".";
                                    sl_sold.add(sold_followUp);
                                } else if (press_button_type.equalsIgnoreCase("no")) {
                                    sold_followUp = "" + ordinal(followup) + " follow up response – No on " + followup_date + ".";
                                    sl_sold.add(sold_followUp);
                                }
                            } else {
                                sold_followUp = ordinal(followup) + " follow up response – Elapsed on " + followup_date + ".";
                                sl_sold.add(sold_followUp);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        followup++;
                    }

                    // As above, this uses element 0 of the original notification order, and it is
                    // skipped once any "yes" response has been recorded.
                    if (j == leadNotificationList.size() - 1 && !is_first_yes) {
                        String next_followUp = "Next follow up due on " + Shared.timestemptodatewithaddmonth(leadsummaryresponse.getLeadNotifications().get(0).getSentOn(), 1, "dd MMM yyyy HH:mm") + ".";
                        sl_sold.add(next_followUp);
                    }


                }
            }

            lead_data_history_sold.setBy_value(sold_by);
            lead_data_history_sold.setDate_on_value(sold_on);
            // A lead that was never listed shows only this placeholder, whatever sold follow-ups
            // were found.
            if (listed_text.equalsIgnoreCase("")) {
                sl_sold = new ArrayList<>();
                sl_sold.add("Not Listed Yet.");
            }

            lead_data_history_sold.setSummary_data(sl_sold);
            leadStatusHistoryList.add(lead_data_history_sold);


        }
        // The item-click callback is empty, so taps on the cards do nothing. The adapter also
        // receives an empty list when no summary was loaded.
        leadStatusListAdapter = new LeadStatusListAdapter(this, leadStatusHistoryList, new ItemClickWithEvent() {
            @Override
            public void onItemClick(View v, int position, String message) {

            }
        });
        rv_lead_status.setAdapter(leadStatusListAdapter);
    }

    // Wraps the name in bold HTML markup sized from the _13sdp dimension
    private String getBoldName(String str) {
        // getDimension returns the size in pixels for the current display as a float, so the size
        // value written into the markup changes with screen density.
        Float f = getResources().getDimension(R.dimen._13sdp);
        return "<b><font size=" + f + "> " + str + "</b></font> ";
    }

    /**
     * Scans lead notifications for the first accept_referral_owner or accept_referral_admin entry
     * and returns its createdOn. Returns null when none is found, also when the lead has no
     * notification list.
     */
    private Long GetAcceptedTime() {
        Long created_on = null;
        // Reads getReferral() without a null check. The only caller runs inside the invitation
        // loop, where the referral is present.
        if (leadsummaryresponse.getReferral().getInvitations() != null && leadsummaryresponse.getLeadNotifications() != null) {
            for (int i = 0; i < leadsummaryresponse.getLeadNotifications().size(); i++) {
                if (leadsummaryresponse.getLeadNotifications().get(i).getNotificationName().equalsIgnoreCase("accept_referral_owner")
                        || leadsummaryresponse.getLeadNotifications().get(i).getNotificationName().equalsIgnoreCase("accept_referral_admin")) {
                    created_on = leadsummaryresponse.getLeadNotifications().get(i).getCreatedOn();
                    break;
                }
            }
        }
        return created_on;
    }

    /**
     * Returns createdOn of the first monthly_still_listed notification, or null when none matches
     * or the referral has no invitations.
     */
    private Long GetListedTime() {
        Long created_on = null;
        if (leadsummaryresponse.getReferral().getInvitations() != null) {
            for (int i = 0; i < leadsummaryresponse.getLeadNotifications().size(); i++) {
                if (leadsummaryresponse.getLeadNotifications().get(i).getNotificationName().equalsIgnoreCase("monthly_still_listed")) {
                    created_on = leadsummaryresponse.getLeadNotifications().get(i).getCreatedOn();
                    break;
                }
            }
        }
        return created_on;
    }

    /**
     * Returns createdOn of the first sold_owner, sold_co_owner or sold_admin notification,
     * compared ignoring case, or null when none matches or invitations are null.
     */
    private Long GetSoldTime() {
        Long created_on = null;
        if (leadsummaryresponse.getReferral().getInvitations() != null) {
            for (int i = 0; i < leadsummaryresponse.getLeadNotifications().size(); i++) {
                if (leadsummaryresponse.getLeadNotifications().get(i).getNotificationName().equalsIgnoreCase("sold_owner") ||
                        leadsummaryresponse.getLeadNotifications().get(i).getNotificationName().equalsIgnoreCase("sold_co_owner") ||
                        leadsummaryresponse.getLeadNotifications().get(i).getNotificationName().equalsIgnoreCase("sold_admin")) {
                    created_on = leadsummaryresponse.getLeadNotifications().get(i).getCreatedOn();
                    break;
                }
            }
        }
        return created_on;
    }

    /**
     * A single dialog is reused across the three chained calls, so calling this again while it is
     * showing has no effect. It cannot be cancelled, which keeps it up until stopProDialog.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing())
                progressDialog.show();
        } else {
            progressDialog = new ProgressDialog(Shared.activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    /**
     * Safe to call when no dialog was ever created, or when it is already dismissed.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Third and last call in the chain. Both callbacks close the dialog and build the cards, so
     * the screen always leaves the loading state, even when the network fails.
     */
    private void getAllExtraUserlist() {
        String module = Shared.modulename;
        startProDialog();
        ApiInterface apiInterface = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<AllExtraUserlistResponse> call = apiInterface.get_all_skap_user_extra("YOUR_API_AUTH_TOKEN", "api/v1/skap_user_extra/get_all", "YOUR_SKOOL_ID", module);
        call.enqueue(new Callback<AllExtraUserlistResponse>() {
            @Override
            public void onResponse(Call<AllExtraUserlistResponse> call, Response<AllExtraUserlistResponse> response) {
                stopProDialog();
                if (response.code() == 200 && response.body() != null) {
                    allExtraUserlistResponse = response.body();
                    // The attachment path is published to Shared.userextrpath for other code that
                    // reads it. A failed or empty reply leaves it unchanged.
                    Shared.userextrpath = allExtraUserlistResponse.getAttachmentPath();
                }
                setAdapterList();
            }

            @Override
            public void onFailure(Call<AllExtraUserlistResponse> call, Throwable t) {
                stopProDialog();
                setAdapterList();
            }


        });
    }

    /**
     * Finds the first user whose id matches, ignoring case. For an agent, ef2 is parsed as an
     * agency id and looked up in master data, so ef2 "12" returns the name of agency 12. For other
     * user types, ef3 is returned as is. A non-numeric ef2 throws NumberFormatException, which is
     * not caught here. An unknown id returns "".
     */
    private String getAgencyName(String user_id) {
        String agency_name = "";
        if (allExtraUserlistResponse != null) {
            for (int i = 0; i < allExtraUserlistResponse.getAllUsers().size(); i++) {
                if (allExtraUserlistResponse.getAllUsers().get(i).getUserId().equalsIgnoreCase(user_id)) {
                    if (allExtraUserlistResponse.getAllUsers().get(i).getUserType().equalsIgnoreCase("agent")) {
                        agency_name = getAgencyNameByID(Integer.parseInt(allExtraUserlistResponse.getAllUsers().get(i).getEf2()));
                    } else {
                        agency_name = allExtraUserlistResponse.getAllUsers().get(i).getEf3();
                    }
                    break;
                }
            }
        }
        return agency_name;
    }

    /**
     * Second call in the chain. A 200 reply replaces the static Shared.masterdataresponse. Any
     * other outcome keeps the earlier value, which may be null, and getAgencyNameByID then returns
     * "".
     */
    public void call_MastersData() {
        startProDialog();
        ApiInterface apiInterface = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<MasterDataResponse> getmasterdata = apiInterface.getmastersdata("YOUR_API_AUTH_TOKEN", "api/v1/rezen_main/get_masters", "YOUR_SKOOL_ID");
        getmasterdata.enqueue(new Callback<MasterDataResponse>() {
            @Override
            public void onResponse(Call<MasterDataResponse> call, Response<MasterDataResponse> response) {
                if (response.code() == 200) {
                    Shared.masterdataresponse = response.body();
                }
                getAllExtraUserlist();
            }

            @Override
            public void onFailure(Call<MasterDataResponse> call, Throwable t) {
                getAllExtraUserlist();
            }


        });
    }

    /**
     * Linear search by numeric id. Returns "" when master data is absent or no agency has that id.
     */
    private String getAgencyNameByID(int id) {
        String agency_name = "";
        if (Shared.masterdataresponse != null) {
            for (int i = 0; i < Shared.masterdataresponse.getAgencies().size(); i++) {
                if (Shared.masterdataresponse.getAgencies().get(i).getId() == id) {
                    agency_name = Shared.masterdataresponse.getAgencies().get(i).getAgencyName();
                    break;
                }
            }
        }
        return agency_name;
    }

    @Override
    public void onClick(View view) {
        // Only the back area is handled. Any other view that uses this listener does nothing.
        if (view == rlback)
            finish();
    }

    /**
     * Adds an English ordinal suffix. 1 gives 1st, 2 gives 2nd, 3 gives 3rd and 4 gives 4th. 11,
     * 12 and 13, along with 111 to 113, take "th" through the %100 check, while 21 gives 21st and
     * 102 gives 102nd. The value must not be negative, since a negative remainder would index
     * outside the array. Both callers pass counters that start at 1.
     */
    public String ordinal(int i) {
        String[] sufixes = new String[]{"th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th"};
        switch (i % 100) {
            case 11:
            case 12:
            case 13:
                return i + "th";
            default:
                return i + sufixes[i % 10];

        }
    }
}
