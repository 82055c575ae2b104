/*
 * Shows a list of leads as RecyclerView rows, one row per lead. Each row shows the lead's brand,
 * id, address, status, appointment or ETA date and unread-note count, plus the lead's active
 * service attributes, its attachments, and quote and invoice icons. Row taps write the lead and
 * page settings into static fields and keys of Shared, then open the chat or document screen, or
 * pass the tap to the caller's listener. The rows come from filterdata, and searches run over the
 * Orignaldata copy. The search combines typed text with the status held in
 * Shared.searchleadstatus.
 */
package com.valralix.shopsmall.ui.happycustomer.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.network.ApiInterface;
import com.valralix.shopsmall.network.response.RouteResponse;
import com.valralix.shopsmall.network.response.ServiceRequestAttribute;
import com.valralix.shopsmall.network.response.catalogmenulistresponse.CatalogResponse;
import com.valralix.shopsmall.network.response.leaddata;
import com.valralix.shopsmall.network.response.leaddoclist.attachment;
import com.valralix.shopsmall.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.shopsmall.ui.leadchat.leadchat;
import com.valralix.shopsmall.ui.webpage.Invoice_Quoation_Doc;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides binding rows, the adapter exposes a Filter. getFilter builds a new Filter on every call,
 * and each one reads and replaces the adapter's list fields.
 */
public class ClientRequestListAdapter extends RecyclerView.Adapter<ClientRequestListAdapter.ViewHolder> implements Filterable {


    /**
     * The snapshot that every search starts from. Only the constructor and addItem replace it;
     * publishResults never does.
     */
    List<leaddata> Orignaldata;
    Context mContext;
    customitemclicklistener listener;
    List<RouteResponse> routeResponseList;
    /**
     * A scratch buffer for the address text. It lives as a field but is rebuilt from empty on
     * every bind.
     */
    String address = "";
    ProgressDialog progressDialog;
    LinearLayoutManager llm_lead_attachment;
    /**
     * Refilled on every bind whose lead has a service list. A new list object is made each time,
     * so an inner adapter built for an earlier row keeps the list it was given.
     */
    List<ServiceRequestAttribute> servicerequestattribute;
    ClientItemAdapter clientItemAdapter;
    LinearLayoutManager linearLayoutManager;
    ApiInterface apiService;
    /**
     * The list that getItemCount and onBindViewHolder read. At first it is the caller's own list
     * object, so addItem changes that caller list in place. After any search it is the filter's
     * result list instead.
     */
    List<leaddata> filterdata;
    /**
     * Reassigned on every bind. It holds the attachment list of the lead bound most recently.
     */
    List<attachment> lead_attachmentList;
    List<attachment> lead_all_attachmentList;
    LeadAttachmentListAdapter leadAttachmentListAdapter;
    List<CatalogResponse> datalist;


    /**
     * The filterdata argument must not be null, because copying it into a new ArrayList throws
     * NullPointerException on null.
     */
    public ClientRequestListAdapter(Context context, List<leaddata> filterdata, customitemclicklistener listener) {
        this.filterdata = filterdata;
        // The filter searches its own copy, so addItem's clear and addAll never change a list
        // that a search running on the filter's thread reads.
        this.Orignaldata = new ArrayList<>(filterdata);
        this.mContext = context;
        this.listener = listener;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the row itself. Attaching it
        // here as well would throw when the RecyclerView adds it.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_clientleadlist, viewGroup, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        if (filterdata != null) {

            // getBrandName must not return null here. An empty brand shows "-" in the name view.
            if (filterdata.get(position).getBrandName().equalsIgnoreCase("")) {
                holder.tvname.setText("-");
            } else {
                holder.tvname.setText(filterdata.get(position).getBrandName());
            }

            // The lead id is shown with a hash in front, so id 42 appears as "#42".
            holder.tv_invoice_name.setText("#" + filterdata.get(position).getId());

            // The reset is required because address is a field. Without it, each row's text would
            // start with the previous row's address.
            address = "";

            // Each non-empty part is appended with a trailing space. For example, street "12 High
            // Rd", city "Leeds" and an empty country give "12 High Rd Leeds ". The street, city
            // and country getters must not return null.
            if (filterdata.get(position).getLeadStreet().equalsIgnoreCase("")) {

            } else {
                address = address + (filterdata.get(position).getLeadStreet()) + " ";
            }

            if (filterdata.get(position).getLeadCity().equalsIgnoreCase("")) {

            } else {
                address = address + (filterdata.get(position).getLeadCity()) + " ";
            }

            if (filterdata.get(position).getLeadCountry().equalsIgnoreCase("")) {

            } else {
                address = address + (filterdata.get(position).getLeadCountry()) + " ";
            }

            // The text is still set before the view is hidden, so a blank address leaves "Address
            // : - " in a view that is GONE.
            if (address.trim().equalsIgnoreCase("")) {

                holder.tv_address.setText("Address : - ");
                holder.tv_address.setVisibility(View.GONE);
            } else {
                holder.tv_address.setText("Address : " + address);
                holder.tv_address.setVisibility(View.VISIBLE);
            }

            // The same status string fills both status views.
            holder.tvstatus.setText(filterdata.get(position).getLeadStatus());
            holder.tv_lead_status.setText(filterdata.get(position).getLeadStatus());

            // getServiceappointments must not be null. When at least one appointment exists, the
            // label reads "Appointment" and shows the first appointment's date with hours and
            // minutes. Otherwise the label reads "ETA" and shows the date only, or "Updating soon"
            // when there is no ETA.
            if (filterdata.get(position).getServiceappointments().size() > 0) {

                holder.tv_etalable.setText("Appointment");

                // Converts a year-month-day timestamp with seconds into day, short month name,
                // year, hours and minutes.
                String appointmentdate = Shared.changedateformat(filterdata.get(position).getServiceappointments().get(0).getVisitDateTime(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy HH:mm");
                holder.tv_etadate.setText(appointmentdate);

            } else
            {
                holder.tv_etalable.setText("ETA");
                if (filterdata.get(position).getLeadEta() != null) {
                    String actualdate = Shared.changedateformat(filterdata.get(position).getLeadEta(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy");
                    holder.tv_etadate.setText(actualdate);
                }
                else
                {
                    holder.tv_etadate.setText("Updating soon");
                }


            }

            // The created time goes through the GMT variant of the helper, while the appointment
            // and ETA dates use changedateformat.
            String reqdate = Shared.changedateformatGMT(filterdata.get(position).getCreatedDatetime(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy HH:mm");
            holder.tv_requesteddate.setText(reqdate);

            // When the lead has user data, its ef1 value is shown, with "-" if it is empty.
            // Without user data, the brand name is shown as is, and an empty brand then leaves the
            // view blank rather than "-".
            if (filterdata.get(position).getAllUser() != null) {

                if (filterdata.get(position).getAllUser().getEf1().equalsIgnoreCase("")) {
                    holder.tv_brand_name.setText("-");
                } else {
                    holder.tv_brand_name.setText(filterdata.get(position).getAllUser().getEf1());
                }
            } else {
                holder.tv_brand_name.setText(filterdata.get(position).getBrandName());
            }


            holder.img_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckReport(filterdata.get(position));
                }
            });


            // Every failed level of the nested checks hides the badge explicitly. Rows are
            // recycled, so a badge left visible from another lead would otherwise stay on screen.
            if (filterdata.get(position).getStatus_docs() != null) {
                if (filterdata.get(position).getStatus_docs().size() > 0) {

                    if (filterdata.get(position).getStatus_docs().get(0).getNotes() != null) {

                        if (filterdata.get(position).getStatus_docs().get(0).getNotes().size() > 0) {

                            // Note authors are compared with the stored appuserId ignoring case,
                            // and getCreatedBy must not return null. For example, three notes with
                            // is_read 0, one of them written by the current user, give a badge of
                            // "1".
                            String appid = Shared.getString("appuserId");

                            // count unread notes written by someone other than the current user
                            int countNotificationCnt = 0;
                            for (int i = 0; i < filterdata.get(position).getStatus_docs().get(0).getNotes().size(); i++) {
                                if (filterdata.get(position).getStatus_docs().get(0).getNotes().get(i).getIsRead() == 0 && !filterdata.get(position).getStatus_docs().get(0).getNotes().get(i).getCreatedBy().equalsIgnoreCase(appid)) {
                                    countNotificationCnt = countNotificationCnt + 1;
                                }
                            }

                            if (countNotificationCnt != 0) {
                                holder.tv_msgcount.setVisibility(View.VISIBLE);
                                // The count is turned into a string first, because
                                // TextView.setText(int) treats its argument as a string resource
                                // id.
                                holder.tv_msgcount.setText("" + countNotificationCnt);
                            } else {
                                holder.tv_msgcount.setVisibility(View.GONE);
                            }


                        } else {
                            holder.tv_msgcount.setVisibility(View.GONE);
                        }
                    } else {
                        holder.tv_msgcount.setVisibility(View.GONE);
                    }
                } else {
                    holder.tv_msgcount.setVisibility(View.GONE);
                }
            } else {
                holder.tv_msgcount.setVisibility(View.GONE);
            }


            // The chat opens only when the first status doc exists and has a non-null notes list.
            // Extras are built by string concatenation, so a null owner, co-owner or Skype id
            // arrives as the text "null".
            holder.img_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (filterdata.get(position).getStatus_docs() != null) {
                        if (filterdata.get(position).getStatus_docs().size() > 0) {
                            if (filterdata.get(position).getStatus_docs().get(0).getNotes() != null) {
                                // The shared lead and the cleared message text are set before the
                                // activity starts, so they are in place when the chat screen
                                // opens.
                                Shared.tomessage = "";
                                Shared.appleaddata = filterdata.get(position);

                                Intent intent = new Intent(mContext, leadchat.class);
                                intent.putExtra("sd_id", "" + filterdata.get(position).getStatus_docs().get(0).getId());
                                intent.putExtra("lead_id", "" + filterdata.get(position).getId());
                                intent.putExtra("lead_owner", "" + filterdata.get(position).getLeadOwner());
                                intent.putExtra("lead_co_owner", "" + filterdata.get(position).getLeadCoOwner());
                                intent.putExtra("skype_id", "" + filterdata.get(position).getSkypeId());



                                // mContext should be an Activity. Starting an activity from a
                                // non-activity context without FLAG_ACTIVITY_NEW_TASK throws.
                                mContext.startActivity(intent);
                            } else {
                                Toast.makeText(mContext, "GPS tracking in not on for this job", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(mContext, "GPS tracking in not on for this job", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(mContext, "GPS tracking in not on for this job", Toast.LENGTH_LONG).show();
                    }
                }
            });


            // The lead is stored in Shared.appleaddata before the callback runs, so the listener's
            // handler can read which lead was tapped. The handler also receives the adapter
            // position.
            holder.img_add_attachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Shared.appleaddata = filterdata.get(position);
                    listener.onItemClick(v, position);
                }
            });



            // Only the first requested service is listed. doc_upload fields are skipped here
            // because checkdocavailable turns them into attachments. A field needs is_active equal
            // to 1. Button and toggle_switch fields are kept only with a non-empty value, while
            // other types are kept even when empty. getFieldType must not return null. A lead with
            // no service or no attributes lists nothing, also on a recycled row.
            holder.rv_item.setAdapter(null);
            if (filterdata.get(position).getService_requested() != null) {

                servicerequestattribute = new ArrayList<>();

                if (filterdata.get(position).getService_requested().size() > 0) {
                    if (filterdata.get(position).getService_requested().get(0).getAttributes() != null) {
                        if (filterdata.get(position).getService_requested().get(0).getAttributes().size() > 0) {
                            // Example: a doc_upload field is skipped, an active text field with an
                            // empty value is kept, an active button with an empty value is
                            // dropped, an active toggle_switch with a value is kept, and a field
                            // with is_active 0 is dropped.
                            for (int i = 0; i < filterdata.get(position).getService_requested().get(0).getAttributes().size(); i++) {

                                if (!(filterdata.get(position).getService_requested().get(0).getAttributes().get(i).getFieldType().equalsIgnoreCase("doc_upload"))) {

                                    if (filterdata.get(position).getService_requested().get(0).getAttributes().get(i).getIs_active() != null) {


                                        // is_active is compared as an Integer against 1, which
                                        // unboxes it. The null check just before is what keeps
                                        // this from throwing.
                                        if (filterdata.get(position).getService_requested().get(0).getAttributes().get(i).getIs_active() == 1) {

                                            if (filterdata.get(position).getService_requested().get(0).getAttributes().get(i).getFieldType().equalsIgnoreCase("button") ||
                                                    filterdata.get(position).getService_requested().get(0).getAttributes().get(i).getFieldType().equalsIgnoreCase("toggle_switch")) {

                                                // getFieldValue must not return null for button and
                                                // toggle_switch fields.
                                                if (!filterdata.get(position).getService_requested().get(0).getAttributes().get(i).getFieldValue().equalsIgnoreCase("")) {
                                                    servicerequestattribute.add(filterdata.get(position).getService_requested().get(0).getAttributes().get(i));
                                                }

                                            } else {
                                                servicerequestattribute.add(filterdata.get(position).getService_requested().get(0).getAttributes().get(i));
                                            }
                                        }
                                    }
                                }
                            }

                            // The inner adapter gets a listener that ignores taps. A fresh
                            // LinearLayoutManager is built on each bind because a layout manager
                            // already attached to one RecyclerView cannot be given to another.
                            clientItemAdapter = new ClientItemAdapter(mContext, servicerequestattribute, new customitemclicklistener() {
                                @Override
                                public void onItemClick(View v, int pos) {

                                }
                            });
                            linearLayoutManager = new LinearLayoutManager(mContext);
                            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                            holder.rv_item.setLayoutManager(linearLayoutManager);
                            holder.rv_item.setAdapter(clientItemAdapter);

                        }
                    }
                }

            }


            // This runs before the attachment list is read below. As a result, a lead whose only
            // attachments are doc_upload values still gets the filled attachment icon.
            checkdocavailable(filterdata.get(position));

            // The empty default gives the attachment adapter a non-null list when the lead has no
            // status doc or no attachments.
            lead_attachmentList = new ArrayList<>();
            if (filterdata.get(position).getStatus_docs() != null) {
                if (filterdata.get(position).getStatus_docs().size() > 0) {
                    // A null attachment list counts as none.
                    if (filterdata.get(position).getStatus_docs().get(0).getAttachments() != null && filterdata.get(position).getStatus_docs().get(0).getAttachments().size() > 0) {
                        // This is the lead's own list, not a copy, so the strip shows exactly what
                        // the lead holds, including entries checkdocavailable added.
                        lead_attachmentList = filterdata.get(position).getStatus_docs().get(0).getAttachments();
                        holder.img_doc.setImageResource(R.drawable.ic_attachment_a);
                    } else {
                        holder.img_doc.setImageResource(R.drawable.ic_attachment_n);
                    }
                } else {
                    holder.img_doc.setImageResource(R.drawable.ic_attachment_n);
                }

            } else {
                holder.img_doc.setImageResource(R.drawable.ic_attachment_n);
            }

            leadAttachmentListAdapter = new LeadAttachmentListAdapter(mContext, lead_attachmentList, new customitemclicklistener() {
                @Override
                public void onItemClick(View v, int pos) {
                    lead_all_attachmentList = new ArrayList<>();
                    lead_all_attachmentList.addAll(lead_attachmentList);

                }
            });
            // The attachment strip scrolls horizontally. Like the item list, it gets a new adapter
            // and layout manager on every bind.
            llm_lead_attachment = new LinearLayoutManager(mContext);
            llm_lead_attachment.setOrientation(RecyclerView.HORIZONTAL);
            holder.rv_lead_attachemnt.setLayoutManager(llm_lead_attachment);
            holder.rv_lead_attachemnt.setAdapter(leadAttachmentListAdapter);

            // The filled quote icon means at least one quote exists. Only the empty and null cases
            // set the "Quote" label.
            if (filterdata.get(position).getQuotes() != null) {
                if (filterdata.get(position).getQuotes().size() > 0) {
                    holder.img_quotation.setImageResource(R.drawable.ic_quotation_a);
                } else {
                    holder.img_quotation.setImageResource(R.drawable.ic_quotation_n);
                    holder.tv_quotes_status.setText("Quote");
                }
            } else {
                holder.img_quotation.setImageResource(R.drawable.ic_quotation_n);
                holder.tv_quotes_status.setText("Quote");
            }

            // The filled invoice icon shows only when at least one invoice exists.
            if (filterdata.get(position).getInvoices() != null) {
                if (filterdata.get(position).getInvoices().size() > 0) {
                    holder.img_invoice.setImageResource(R.drawable.ic_invoice_a);
                } else {
                    holder.img_invoice.setImageResource(R.drawable.ic_invoice_n);
                }
            } else {
                holder.img_invoice.setImageResource(R.drawable.ic_invoice_n);
            }

            // With exactly one quote, Shared.downloadurl points to that quote's PDF and the doc
            // list stays empty. With more, the doc list holds each quote id as a string; for
            // example, ids 7 and 9 give "7" and "9". Then the page URL and titles are stored under
            // webURL, webPagetitle and webtitle.
            holder.img_quotation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (filterdata.get(position).getQuotes() != null) {
                        if (filterdata.get(position).getQuotes().size() > 0) {

                            Shared.invoice_quotation_doclist = new ArrayList<>();
                            if (filterdata.get(position).getQuotes().size() == 1) {
                                String id = "" + filterdata.get(position).getQuotes().get(0).getId();
                                Shared.downloadurl = Shared.onServer("https://api.shop.example/index.php?abr=content/voucher_receipt/" + id + ".pdf");
                            } else if (filterdata.get(position).getQuotes().size() > 1) {
                                for (int i = 0; i < filterdata.get(position).getQuotes().size(); i++) {
                                    String id = "" + filterdata.get(position).getQuotes().get(i).getId();
                                    Shared.invoice_quotation_doclist.add(id + "");
                                }
                            }

                            Shared.showshareoption = true;
                            Shared.setString("webURL", Shared.onServer("https://api.shop.example/index.php?abr=content/lead_quotes/" + filterdata.get(position).getId()));
                            Shared.setString("webPagetitle", "Quotations");
                            Shared.setString("webtitle", "Quotations");
                            Shared.appleaddata = filterdata.get(position);
                            // The paid flag passed to the document screen comes from the first
                            // quote only.
                            int is_paid = filterdata.get(position).getQuotes().get(0).getIsPaid();
                            Intent loadwebpage = new Intent(mContext, Invoice_Quoation_Doc.class);
                            loadwebpage.putExtra("IsPaid", is_paid);
                            mContext.startActivity(loadwebpage);
                        } else {

                            // With an empty quote list, the doc list is filled with the lead's
                            // invoice ids, if it has an invoice list, before the message is shown.
                            Shared.invoice_quotation_doclist = new ArrayList<>();
                            // getInvoices may be null here, and then the doc list stays empty.
                            if (filterdata.get(position).getInvoices() != null) {
                                for (int i = 0; i < filterdata.get(position).getInvoices().size(); i++) {
                                    String id = "" + filterdata.get(position).getInvoices().get(i).getId();
                                    Shared.invoice_quotation_doclist.add(id + "");
                                }
                            }


                            Toast.makeText(mContext, "Your quotation will be available soon.", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(mContext, "Your quotation will be available soon.", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Every bind puts the rate icon and label back to their unrated state.
            holder.img_rate.setImageResource(R.drawable.no_rate);
            holder.tv_rate.setText("Rate this\nService");

            // Follows the quotation flow with the invoice URL: one invoice sets the PDF download
            // URL, and several fill the doc list with their ids. The invoice flow sets the shared
            // values before the doc list and always passes IsPaid 1.
            holder.img_invoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (filterdata.get(position).getInvoices() != null) {
                        if (filterdata.get(position).getInvoices().size() > 0) {

                            Shared.showshareoption = true;
                            Shared.setString("webURL", Shared.onServer("https://api.shop.example/index.php?abr=content/lead_invoices/" + filterdata.get(position).getId()));
                            Shared.setString("webPagetitle", "Invoices");
                            Shared.setString("webtitle", "Invoices");
                            Shared.invoice_quotation_doclist = new ArrayList<>();

                            if (filterdata.get(position).getInvoices().size() == 1) {
                                String id = "" + filterdata.get(position).getInvoices().get(0).getId();
                                Shared.downloadurl = Shared.onServer("https://api.shop.example/index.php?abr=content/voucher_receipt/" + id + ".pdf");
                            } else if (filterdata.get(position).getInvoices().size() > 1) {
                                for (int i = 0; i < filterdata.get(position).getInvoices().size(); i++) {
                                    String id = "" + filterdata.get(position).getInvoices().get(i).getId();
                                    Shared.invoice_quotation_doclist.add(id + "");
                                }
                            }

                            Intent loadwebpage = new Intent(mContext, Invoice_Quoation_Doc.class);
                            loadwebpage.putExtra("IsPaid", 1);
                            mContext.startActivity(loadwebpage);

                        } else {
                            Toast.makeText(mContext, "Your invoices will be available as per payment terms.", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(mContext, "Your invoices will be available as per payment terms.", Toast.LENGTH_LONG).show();
                    }
                }
            });

        }
    }

    /**
     * dataAdapters must not be the same object as filterdata, since the clear would empty it
     * before addAll copies anything. Before any search, the clear and addAll act on the caller's
     * original list, and after a search they act on the filter's result list.
     */
    public void addItem(List<leaddata> dataAdapters) {
        filterdata.clear();
        filterdata.addAll(dataAdapters);
        // Later searches run on a copy of these leads, also after an earlier search.
        Orignaldata = new ArrayList<>(filterdata);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // filterdata must not be null here, even though the bind method checks it.
        return filterdata.size();
    }

    /**
     * The views are looked up once per inflated row and then reused across every bind of that row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tvname, tv_quotes_status;
        AppCompatImageView img_doc, img_msg, img_invoice, img_quotation, img_trip, img_rate;
        RecyclerView rv_item, rv_lead_attachemnt;
        AppCompatImageView img_add_attachment;
        AppCompatImageView img_report;
        AppCompatTextView tvstatus, tv_address, tv_lead_status, tv_requesteddate, tv_brand_name, tv_msgcount, tv_etadate, tv_etalable, tv_rate, tv_invoice_name;
        RelativeLayout rlmain;


        ViewHolder(View itemView) {

            super(itemView);

            // Each field's type must match the view type declared for that id in row_clientleadlist.
            tvname = itemView.findViewById(R.id.tvname);
            tv_invoice_name = itemView.findViewById(R.id.tv_invoice_name);
            tv_rate = itemView.findViewById(R.id.tv_rate);
            tv_quotes_status = itemView.findViewById(R.id.tv_quotes_status);
            img_doc = itemView.findViewById(R.id.img_doc);
            img_msg = itemView.findViewById(R.id.img_msg);
            img_quotation = itemView.findViewById(R.id.img_quotation);
            img_invoice = itemView.findViewById(R.id.img_invoice);
            img_trip = itemView.findViewById(R.id.img_trip);
            img_rate = itemView.findViewById(R.id.img_rate);
            rv_item = itemView.findViewById(R.id.rv_item);
            rv_lead_attachemnt = itemView.findViewById(R.id.rv_lead_attachemnt);
            img_add_attachment = itemView.findViewById(R.id.img_add_attachment);
            img_report = itemView.findViewById(R.id.img_report);
            tvstatus = itemView.findViewById(R.id.tvstatus);
            tv_address = itemView.findViewById(R.id.tv_address);
            rlmain = itemView.findViewById(R.id.rlmain);
            tv_lead_status = itemView.findViewById(R.id.tv_lead_status);
            tv_etadate = itemView.findViewById(R.id.tv_etadate);
            tv_requesteddate = itemView.findViewById(R.id.tv_requesteddate);
            tv_brand_name = itemView.findViewById(R.id.tv_brand_name);
            tv_msgcount = itemView.findViewById(R.id.tv_msgcount);
            tv_etalable = itemView.findViewById(R.id.tv_etalable);

        }
    }


    // adds active doc_upload attributes of the first requested service as attachments of the first status doc
    private void checkdocavailable(leaddata leadata) {
        // Any non-null is_active qualifies here, including 0. A null service list or attribute
        // list adds nothing, as in the bind. Whenever a doc_upload attribute exists, the first status
        // doc must exist and hold a non-null attachment list. The lead object itself is changed:
        // each new attachment has id and sdId 0, and the field value serves as label, file name
        // and original name.
        if (leadata.getService_requested() != null && leadata.getService_requested().size() > 0) {
            // A null or empty attribute list of the first service adds nothing. getFieldType must
            // not return null.
            if (leadata.getService_requested().get(0).getAttributes() != null && leadata.getService_requested().get(0).getAttributes().size() > 0) {
                for (int i = 0; i < leadata.getService_requested().get(0).getAttributes().size(); i++) {

                    if ((leadata.getService_requested().get(0).getAttributes().get(i).getFieldType().equalsIgnoreCase("doc_upload"))) {

                        if (leadata.getService_requested().get(0).getAttributes().get(i).getIs_active() != null) {
                            // The field value must not be null, because it is compared with equals
                            // against each file name.
                            String filename = leadata.getService_requested().get(0).getAttributes().get(i).getFieldValue();
                            // A row bound again (scroll, filter, notify) finds the file added before.
                            boolean added = false;
                            // The match is exact and case-sensitive, against every attachment
                            // already in the list, whether from the server or added here. For
                            // example, a value "a.pdf" already present is skipped on the next
                            // bind.
                            for (attachment a : leadata.getStatus_docs().get(0).getAttachments()) {
                                added = added || filename.equals(a.getFileName());
                            }
                            if (added) {
                                continue;
                            }
                            attachment attachment = new attachment();
                            attachment.setId(0);
                            attachment.setSdId(0);
                            attachment.setFileLabel(filename);
                            attachment.setFileName(filename);
                            attachment.setLeadId(leadata.getId());
                            attachment.setOriginalFileName(filename);
                            // Only attachments built in this method get this flag set.
                            attachment.setAttributeAttachment(true);
                            leadata.getStatus_docs().get(0).getAttachments().add(attachment);
                        }

                    }
                }

            }

        }
    }


    /**
     * The first call creates one non-cancelable spinner on Shared.activity, not on mContext. Later
     * calls reuse that same dialog and show it only if it is hidden, so two calls in a row show it
     * once.
     */
    public void startProDialog() {
        if (null != progressDialog) {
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
     * Does nothing before the first startProDialog or while the dialog is hidden. The dialog
     * object is kept so it can be shown again.
     */
    public void stopProDialog() {

        if (null != progressDialog) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    private void CheckReport(final leaddata leaddata) {

    }

    private void StartPreviousReport(final leaddata leaddata) {

    }

    public void chooseReportType(final leaddata leaddata) {


    }

    private void StartnewReport(leaddata leaddata) {

        // Uses a long toast on mContext and leaves the lead untouched.
        Toast.makeText(mContext, "Your report will be available soon if applicable.", Toast.LENGTH_LONG).show();

    }


    @Override
    public Filter getFilter() {
        // android.widget.Filter runs performFiltering on a worker thread and publishResults on the
        // main thread. Because of that, only publishResults changes filterdata and notifies the
        // list.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<leaddata> searchdata = new ArrayList<>();
                String charString = constraint.toString();
                // constraint and Shared.searchleadstatus must not be null. This first check does
                // not trim, so a query of only spaces with no status enters the loop, where the
                // trimmed check adds every lead anyway.
                if (charString.equalsIgnoreCase("") && Shared.searchleadstatus.equalsIgnoreCase("")) {
                    searchdata.addAll(Orignaldata);
                } else {

                    for (final leaddata lead : Orignaldata) {
                        // getSearchText must not return null whenever the query is not blank.
                        String searchtext = lead.getSearchText();

                        if (Shared.searchleadstatus.equalsIgnoreCase("")) {
                            if (charString.trim().equalsIgnoreCase("")) {
                                searchdata.add(lead);
                            } else {
                                // The match is a case-insensitive substring test with the query
                                // trimmed. For example, the query " pump " matches the search text
                                // "Water Pump Repair".
                                if (searchtext.toLowerCase().contains(charString.toLowerCase().trim())) {
                                    searchdata.add(lead);
                                }
                            }
                        } else {
                            // Lead status and the chosen status are both trimmed and compared
                            // ignoring case, so a lead status of "Open " matches a filter of
                            // "open". getLeadStatus must not return null.
                            if (lead.getLeadStatus().toLowerCase().trim().equalsIgnoreCase(Shared.searchleadstatus.toLowerCase().trim())) {
                                if (charString.trim().equalsIgnoreCase("")) {
                                    searchdata.add(lead);
                                } else {
                                    if (searchtext.toLowerCase().contains(charString.toLowerCase().trim())) {
                                        searchdata.add(lead);
                                    }
                                }

                            }
                        }

                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = searchdata;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                filterdata = new ArrayList<>();
                // From here on filterdata is the filter's own new list, not the list held in
                // Orignaldata, until addItem hands both the new leads. The first
                // assignment above is replaced at once; the cast holds because performFiltering
                // always returns an ArrayList.
                filterdata = (ArrayList<leaddata>) results.values;
                notifyDataSetChanged();
            }
        };
    }


    private void checkStaffRouteAvailabel() {

    }

    private void call_GetSchoolRoutes() {

    }
}
