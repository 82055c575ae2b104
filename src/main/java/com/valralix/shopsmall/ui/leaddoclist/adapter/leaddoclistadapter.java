/*
 * Shows lead status documents under status headers, each row with the document's details and three
 * nested lists for attachments, quotes and invoices. A header shows only where a row's status
 * differs from the row before, so rows that share a status must be adjacent to share one header.
 * Rows with a null title hide the detail block and show just the header and button. Tapping the
 * approval label posts an approve or disapprove request through Retrofit behind a blocking
 * progress dialog; on success the row's status is flipped in place and the row is rebound. Other
 * taps open leadchat or addnewleaddoc with the document's ids as string extras.
 */
package com.valralix.shopsmall.ui.leaddoclist.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.network.ApiClient;
import com.valralix.shopsmall.network.ApiInterface;
import com.valralix.shopsmall.network.response.leaddoclist.leadoclistdata;
import com.valralix.shopsmall.network.response.successresponse;
import com.valralix.shopsmall.ui.addnewleaddoc.addnewleaddoc;
import com.valralix.shopsmall.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.shopsmall.ui.leadchat.leadchat;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class leaddoclistadapter extends RecyclerView.Adapter<leaddoclistadapter.ViewHolder> {

    /**
     * Held by reference, so updates made in the network callback change the caller's list as well.
     */
    private List<leadoclistdata> doclistdate;
    private Context mContext;
    private customitemclicklistener listener;
    /**
     * Overwritten on every bind that builds a nested list; each row keeps its own nested adapter
     * through its RecyclerView, not through these fields.
     */
    docattechfileadapter docattechadapter;
    docquatationadapter docquatationadapter;
    docinvoicesadapter docinvoicesadapter;
    LinearLayoutManager linearLayoutManager;
    LinearLayoutManager linearLayoutManager2;
    LinearLayoutManager linearLayoutManager3;
    /**
     * Rebuilt on each approve or disapprove call.
     */
    ApiInterface apiService;
    /**
     * Created on first use and reused for all later requests, so it stays tied to the
     * Shared.activity that was current when it was created.
     */
    ProgressDialog progressDialog;

    public leaddoclistadapter(Context context, List<leadoclistdata> doclistdate, customitemclicklistener listener1) {
        this.doclistdate = doclistdate;
        mContext = context;
        listener = listener1;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_leaddoclist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // The header text is set on every row; only its visibility decides whether it shows.
        holder.tv_section_name.setText(doclistdate.get(position).getStatus());

        // With a single item none of these branches runs, so rl_section keeps the visibility from
        // the layout or from an earlier bind. Example: statuses [New, New, Won] give headers on
        // rows 0 and 2 and none on row 1.
        if (doclistdate.size() > 1) {
            if (position == 0) {
                holder.rl_section.setVisibility(View.VISIBLE);
            }else if(doclistdate.get(position - 1).getStatus().equalsIgnoreCase(doclistdate.get(position).getStatus())){
                holder.rl_section.setVisibility(View.GONE);
            }else {
                holder.rl_section.setVisibility(View.VISIBLE);
            }
        }
        // A null title marks a header-only row: the detail block is hidden, but the tap listeners
        // below are still set.
        if (doclistdate.get(position).getTitle() != null) {
            holder.rl_leaddetail.setVisibility(View.VISIBLE);

            holder.tvdate.setText(Shared.getleadcreatedate(doclistdate.get(position).getCreatedOn()));
            // Null and empty both show "-", like the count fields below.
            if (doclistdate.get(position).getLastModifiedBy() != null) {
                if (doclistdate.get(position).getLastModifiedBy().equals("")) {
                    holder.tvupdateby.setText("-");
                } else {
                    holder.tvupdateby.setText(doclistdate.get(position).getLastModifiedBy());
                }
            }else {
                holder.tvupdateby.setText("-");
            }
            // Note and attachment counts show "-" instead of 0, also for a null list.
            if (doclistdate.get(position).getNotes() == null || doclistdate.get(position).getNotes().size() == 0) {
                holder.tvnote.setText("-");
            }else {
                String notesize = ""+doclistdate.get(position).getNotes().size();
                holder.tvnote.setText(notesize);
            }
            if (doclistdate.get(position).getAttachments() == null || doclistdate.get(position).getAttachments().size() == 0) {
                holder.tvdocs.setText("-");
            }else {
                String attsize = ""+doclistdate.get(position).getAttachments().size();
                holder.tvdocs.setText(attsize);
            }
            holder.tv_status.setText(doclistdate.get(position).getStatus());
            holder.tv_title.setText(doclistdate.get(position).getTitle());
            holder.tv_description.setText(doclistdate.get(position).getDescription());

            // With getIsApproved 0, the label is shown only for the answers Yes or No; any other
            // answer leaves its visibility from an earlier bind. A nonzero value hides it, but the
            // check that follows can show it again.
            if (doclistdate.get(position).getIsApproved() == 0) {
                if (doclistdate.get(position).getApproved_yes_no_na().equalsIgnoreCase("Yes")){
                    holder.tv_apprpve.setVisibility(View.VISIBLE);
                }else if (doclistdate.get(position).getApproved_yes_no_na().equalsIgnoreCase("No")){
                    holder.tv_apprpve.setVisibility(View.VISIBLE);
                }

            }else {
                holder.tv_apprpve.setVisibility(View.GONE);
            }

            // This check runs last and overrides the block above: Approved or Disapproved always
            // shows the label, an empty status hides it, and any other status keeps what was set
            // above. getStatulead must not be null. Example: getIsApproved 1 with status Approved
            // shows the label.
            if (doclistdate.get(position).getStatulead().equalsIgnoreCase("Approved")){
                holder.tv_apprpve.setVisibility(View.VISIBLE);
            }else if (doclistdate.get(position).getStatulead().equalsIgnoreCase("Disapproved")){
                holder.tv_apprpve.setVisibility(View.VISIBLE);
            }else if (doclistdate.get(position).getStatulead().equalsIgnoreCase("")){
                holder.tv_apprpve.setVisibility(View.GONE);
            }

            // The label shows the status itself, and the tap handler below reads that same field
            // to choose the opposite request.
            holder.tv_apprpve_yesno.setText(doclistdate.get(position).getApproved_yes_no_na());
            holder.tv_apprpve.setText(doclistdate.get(position).getStatulead());


            // The nested lists get a new LayoutManager on every bind. A LayoutManager can belong
            // to only one RecyclerView at a time. The field keeps only the latest one. A recycled row
            // first drops the nested list and the "-" of the record it showed before.
            holder.rv_attechfile.setAdapter(null);
            holder.noattechment.setText("");
            if (doclistdate.get(position).getAttachments() != null) {
                if (doclistdate.get(position).getAttachments().size() == 0) {
                    holder.noattechment.setText("-");
                }
                // A non-empty list always gets a new manager and a new adapter built on the
                // record's own list, so a recycled row never shows another record's files.
                if (doclistdate.get(position).getAttachments().size() != 0) {
                    linearLayoutManager = new LinearLayoutManager(mContext);
                    holder.rv_attechfile.setLayoutManager(linearLayoutManager);
                    // Taps on attachment names are handled inside docattechfileadapter, which
                    // opens WebActivity itself.
                    docattechadapter = new docattechfileadapter(mContext, doclistdate.get(position).getAttachments(), new customitemclicklistener() {
                        @Override
                        public void onItemClick(View v, int pos) {
                        }
                    });
                    holder.rv_attechfile.setAdapter(docattechadapter);
                }
            } else {
                holder.noattechment.setText("-");
            }


            holder.rv_quatations.setAdapter(null);
            holder.noquatations.setText("");
            // Quotes go through the same reset-then-fill steps as attachments, with their manager
            // in linearLayoutManager2.
            if (doclistdate.get(position).getQuotes() != null) {
                if (doclistdate.get(position).getQuotes().size() == 0) {
                    holder.noquatations.setText("-");
                }
                if (doclistdate.get(position).getQuotes().size() != 0) {
                    linearLayoutManager2 = new LinearLayoutManager(mContext);
                    holder.rv_quatations.setLayoutManager(linearLayoutManager2);
                    docquatationadapter = new docquatationadapter(mContext, doclistdate.get(position).getQuotes(), new customitemclicklistener() {
                        @Override
                        public void onItemClick(View v, int pos) {
                        }
                    });
                    holder.rv_quatations.setAdapter(docquatationadapter);
                }

            }else {
                holder.noquatations.setText("-");
            }

            holder.rv_invoices.setAdapter(null);
            holder.noinvoices.setText("");
            // Invoices go through the same steps, with their manager in linearLayoutManager3.
            if (doclistdate.get(position).getInvoices() != null) {
                if (doclistdate.get(position).getInvoices().size() == 0) {
                    holder.noinvoices.setText("-");
                }
                if (doclistdate.get(position).getInvoices().size() != 0) {
                    linearLayoutManager3 = new LinearLayoutManager(mContext);
                    holder.rv_invoices.setLayoutManager(linearLayoutManager3);
                    docinvoicesadapter = new docinvoicesadapter(mContext, doclistdate.get(position).getInvoices(), new customitemclicklistener() {
                        @Override
                        public void onItemClick(View v, int pos) {
                        }
                    });
                    holder.rv_invoices.setAdapter(docinvoicesadapter);
                }

            }else {
                holder.noinvoices.setText("-");
            }

        }else {
            // Only the container is hidden; the texts and nested lists inside it keep whatever an
            // earlier bind left there.
            holder.rl_leaddetail.setVisibility(View.GONE);
        }

        // Set outside the title check, so header-only rows get these listeners too. position is
        // the bind-time index captured by the listener; notifyItemChanged after a change rebinds
        // the row with new listeners.
        holder.tv_apprpve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Approved sends the approve path with Disapproved as the state to store on
                // success, and Disapproved does the reverse, so each successful tap flips the row.
                // Any other status sends nothing. Example: status Approved posts to the approve
                // path, and the row becomes Disapproved with answer Yes.
                if (doclistdate.get(position).getStatulead().equalsIgnoreCase("Approved")){
                    call_lead_disapprove_approve("api/v1/crm_status_doc/approve",""+doclistdate.get(position).getId(),position,"Disapproved");
                }else if (doclistdate.get(position).getStatulead().equalsIgnoreCase("Disapproved")){
                    call_lead_disapprove_approve("api/v1/crm_status_doc/disapprove",""+doclistdate.get(position).getId(),position,"Approved");
                }
            }
        });

        holder.tv_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, leadchat.class);
                // Both ids are sent as strings by prefixing "", under the keys sd_id and lead_id.
                intent.putExtra("sd_id",""+doclistdate.get(position).getId());
                intent.putExtra("lead_id",""+doclistdate.get(position).getLeadId());
                mContext.startActivity(intent);
            }
        });

        holder.btnaddstatusdoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, addnewleaddoc.class);
                // Sends the row's lead id and status as string extras; header-only rows have this
                // button wired as well.
                intent.putExtra("lead_id",""+doclistdate.get(position).getLeadId());
                intent.putExtra("lead_status",""+doclistdate.get(position).getStatus());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Header-only rows count as well, since each list element is one row.
        return doclistdate.size();
    }

    public  class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView tvdate,tvupdateby,tvdocs,tvnote,noattechment,noquatations,noinvoices,tv_status,tv_title,tv_description,
                tv_apprpve,tv_notes,tv_section_name,tv_apprpve_yesno;
        RecyclerView rv_attechfile,rv_quatations,rv_invoices;
        RelativeLayout rl_section,rl_leaddetail;
        AppCompatButton btnaddstatusdoc;

        ViewHolder(View itemView) {
            super(itemView);
            tvdate = itemView.findViewById(R.id.tvdate);
            tvupdateby = itemView.findViewById(R.id.tvupdateby);
            tvdocs = itemView.findViewById(R.id.tvdocs);
            tvnote = itemView.findViewById(R.id.tvnote);
            rv_attechfile = itemView.findViewById(R.id.rv_attechfile);
            rv_invoices = itemView.findViewById(R.id.rv_invoices);
            rv_quatations = itemView.findViewById(R.id.rv_quatations);
            noattechment = itemView.findViewById(R.id.noattechment);
            noquatations = itemView.findViewById(R.id.noquatations);
            noinvoices = itemView.findViewById(R.id.noinvoices);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_description = itemView.findViewById(R.id.tv_description);
            tv_apprpve = itemView.findViewById(R.id.tv_apprpve);
            tv_notes = itemView.findViewById(R.id.tv_notes);
            rl_section = itemView.findViewById(R.id.rl_section);
            tv_section_name = itemView.findViewById(R.id.tv_section_name);
            btnaddstatusdoc = itemView.findViewById(R.id.btnaddstatusdoc);
            rl_leaddetail = itemView.findViewById(R.id.rl_leaddetail);
            tv_apprpve_yesno = itemView.findViewById(R.id.tv_apprpve_yesno);


        }
    }

    /**
     * url is the relative endpoint passed to the API call, docid is the row's id as a string, and
     * status is the value stored on success. The dialog opens before the request and closes in
     * both callbacks.
     */
    private void call_lead_disapprove_approve(String url, String docid, final int position, final String status) {

        startProDialog();

        String appuserId ="";
        appuserId = Shared.getString("appuserId");

        // A new ApiInterface is created from ApiClient's client on every call.
        apiService =
                ApiClient.getskapprodclient().create(ApiInterface.class);

        Call<successresponse> call = apiService.lead_disapprove_approve("API_KEY_PLACEHOLDER",url,docid,appuserId);

        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so they can update the list and views.
        call.enqueue(new Callback<successresponse>() {
            @Override
            public void onResponse(Call<successresponse> call, Response<successresponse> response) {
                stopProDialog();
                // A toast shows only for HTTP 200 with error false; other outcomes give no
                // feedback. On 200, response.body() is dereferenced, so the body must be present.
                // Then the row's label offers the other action, and its answer is Yes or No.
                if (response.code() == 200) {
                    if (!response.body().getError()) {
                        Toast.makeText(mContext,response.body().getMessage(),Toast.LENGTH_LONG).show();
                        doclistdate.get(position).setStatulead(status);
                        // Example: after disapproving, the yes/no label reads Yes; after
                        // approving, it reads No.
                        doclistdate.get(position).setApproved_yes_no_na(status.equals("Disapproved") ? "Yes" : "No");
                        // Rebinds only this row, which reruns the visibility rules above with the
                        // new values.
                        notifyItemChanged(position);
                    }

                }
            }
            @Override
            public void onFailure(Call<successresponse> call, Throwable t) {
                // Only an IOException shows a message; other failures, such as a body that cannot
                // be parsed, just close the dialog.
                if(t instanceof IOException) {
                    Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }

    public void startProDialog() {
        // An existing dialog is reused and shown only if hidden, so overlapping requests share one
        // dialog, and the first stop call closes it for all of them.
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            // Built on Shared.activity rather than mContext; a dialog needs an Activity window, so
            // that field must hold a live Activity the first time this runs.
            progressDialog = new ProgressDialog(Shared.activity);
            progressDialog.setCancelable(false); // set cancelable to false
            progressDialog.setMessage("Loading ... please wait"); // set message
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show(); // show progress dialog
        }
    }

    public void stopProDialog() {
        // Does nothing when no dialog exists yet or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
