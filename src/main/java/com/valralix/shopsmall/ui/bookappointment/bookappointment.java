/*
 * onCreate shows the lead's name from Shared.updatelead and loads the school's staff. Picking a
 * date or a staff member reruns call_eventavailability. That method clears any slot list and
 * choice, and queries only when both a date and a staff member are set. The answer is flattened
 * into slots, and the adapter reports a tapped row's index into selectslot. Submit needs a slot;
 * call_addappointment then reads the slot back from slots by that index and sends it with the
 * lead's details. Its reply is parsed as JSON by hand.
 */
package com.valralix.shopsmall.ui.bookappointment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.helper.ValralixFunctions;
import com.valralix.shopsmall.network.ApiClient;
import com.valralix.shopsmall.network.ApiInterface;
import com.valralix.shopsmall.network.response.eventavailabilitydata.EventAvailabilityResponse;
import com.valralix.shopsmall.network.response.eventavailabilitydata.Slot;
import com.valralix.shopsmall.network.response.referrallist.referrallist;
import com.valralix.shopsmall.network.response.staffdetails;
import com.valralix.shopsmall.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.shopsmall.ui.referralhome.adapter.StaffBookTimeAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Books an appointment for the lead in Shared.updatelead: a date, a staff member, one of the free
 * time slots eventavailability answers for them, venue and purpose; addappointment stores it.
 */
public class bookappointment extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rlback;
    AppCompatTextView tv_lead, tv_date, tv_staff;
    RecyclerView rv_slots;
    AppCompatEditText txtvenue, txtpurpose;
    AppCompatButton btnsubmit;
    ProgressDialog progressDialog;
    ApiInterface apiService;
    /**
     * This stays null until the staff call answers 200. The staff picker ignores taps until then.
     */
    List<staffdetails> staffdetails;
    /**
     * This is the chosen staff member. While it is null, no availability request is made.
     */
    staffdetails selectstaff;
    /**
     * This is the chosen date as yyyy-MM-dd. An empty string means no date has been picked yet.
     */
    String strdate = "";
    /**
     * This is a flat list of the slots from every availability entry. Each query replaces it with
     * a fresh list.
     */
    List<Slot> slots = new ArrayList<>();
    /**
     * This is the index in slots of the chosen slot, or -1 for none. Submit refuses -1.
     */
    int selectslot = -1;

    @Override
    protected void onResume() {
        super.onResume();
        Shared.activity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookappointment);
        Shared.activity = this;
        rlback = findViewById(R.id.rlback);
        tv_lead = findViewById(R.id.tv_lead);
        tv_date = findViewById(R.id.tv_date);
        tv_staff = findViewById(R.id.tv_staff);
        rv_slots = findViewById(R.id.rv_slots);
        rv_slots.setLayoutManager(new LinearLayoutManager(this));
        txtvenue = findViewById(R.id.txtvenue);
        txtpurpose = findViewById(R.id.txtpurpose);
        btnsubmit = findViewById(R.id.btnsubmit);
        rlback.setOnClickListener(this);
        tv_date.setOnClickListener(this);
        tv_staff.setOnClickListener(this);
        btnsubmit.setOnClickListener(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading ... please wait");

        // Shared.updatelead must be set before this screen opens. The first and last names are
        // joined with a single space.
        tv_lead.setText(Shared.updatelead.getPrimaryContactFirstName() + " " + Shared.updatelead.getPrimaryContactLastName());
        call_getallstaff();
    }

    @Override
    public void onClick(View v) {
        if (v == rlback) {
            finish();
        } else if (v == tv_date) {
            // The picker opens on today's date.
            Calendar calendar = Calendar.getInstance();
            new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // month counts from 0, so 5 March is 2024-03-05.
                    strdate = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
                    tv_date.setText(strdate);
                    // Both pickers rerun the query. Only the change that completes the pair of
                    // date and staff member makes a real request.
                    call_eventavailability();
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        } else if (v == tv_staff) {
            if (staffdetails != null) {
                final List<String> names = new ArrayList<>();
                for (int i = 0; i < staffdetails.size(); i++)
                    names.add(staffdetails.get(i).getName());
                ValralixFunctions.listalert(this, names, new customitemclicklistener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The staff member is stored, not just the name shown, because the query
                        // and the booking need their user id.
                        selectstaff = staffdetails.get(position);
                        tv_staff.setText(names.get(position));
                        call_eventavailability();
                    }
                });
            }
        } else if (v == btnsubmit) {
            // Date and staff need no check of their own. A slot can exist only once both are set,
            // because call_eventavailability returns early otherwise.
            if (selectslot == -1) {
                Toast.makeText(getApplicationContext(), "Select Time Slot", Toast.LENGTH_LONG).show();
            } else {
                call_addappointment();
            }
        }
    }

    /**
     * A null value leaves its part out, as the null arguments in call_addappointment do.
     */
    private RequestBody part(String value) {
        return value == null ? null : RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private void call_getallstaff() {
        progressDialog.show();
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        Call<List<staffdetails>> call = apiService.getallstaff(Shared.getString("schoolId"));
        call.enqueue(new Callback<List<staffdetails>>() {
            @Override
            public void onResponse(Call<List<staffdetails>> call, Response<List<staffdetails>> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                    staffdetails = response.body();
                }
            }

            @Override
            public void onFailure(Call<List<staffdetails>> call, Throwable t) {
                if (t instanceof IOException) Toast.makeText(bookappointment.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Once both a date and a staff member are chosen, lists their free slots; any earlier slot
     * choice is dropped.
     */
    private void call_eventavailability() {
        // The reset comes before the early return. Changing the date or the staff member therefore
        // always drops the old slot list and choice, even when the query cannot run yet.
        selectslot = -1;
        slots = new ArrayList<>();
        rv_slots.setAdapter(null);
        if (strdate.equals("") || selectstaff == null)
            return;
        // The body is a JSON string such as {"school_id":"7","user_id":"12","date":"2024-03-05"}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("school_id", Shared.getString("schoolId"));
            jsonObject.put("user_id", selectstaff.getUserId());
            jsonObject.put("date", strdate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressDialog.show();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<EventAvailabilityResponse>> call = apiService.eventavailability("YOUR_API_KEY", "api/v1/crm_appointment/availability", jsonObject.toString());
        call.enqueue(new Callback<List<EventAvailabilityResponse>>() {
            @Override
            public void onResponse(Call<List<EventAvailabilityResponse>> call, Response<List<EventAvailabilityResponse>> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                    // The raw answer is also kept in Shared.
                    Shared.eventAvailabilityResponse = response.body();
                    for (int i = 0; i < Shared.eventAvailabilityResponse.size(); i++) {
                        // Entries without slots are skipped. For example, entries holding 2, null
                        // and 3 slots give a list of 5, shown as rows 0 to 4.
                        if (Shared.eventAvailabilityResponse.get(i).getSlots() != null)
                            slots.addAll(Shared.eventAvailabilityResponse.get(i).getSlots());
                    }
                    // An empty list still gets an adapter, so the view shows nothing and
                    // selectslot stays -1.
                    if (slots.size() == 0)
                        Toast.makeText(getApplicationContext(), "No time slot available", Toast.LENGTH_LONG).show();
                    rv_slots.setAdapter(new StaffBookTimeAdapter(bookappointment.this, slots, new customitemclicklistener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Only the index is stored; the slot itself is looked up at submit
                            // time. slots still holds the same list then, because any new query
                            // also resets selectslot.
                            selectslot = position;
                        }
                    }));
                }
            }

            @Override
            public void onFailure(Call<List<EventAvailabilityResponse>> call, Throwable t) {
                if (t instanceof IOException) Toast.makeText(bookappointment.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * The lead's id, contact details and status go with the staff member, the date, the slot's
     * start and end ("yyyy-MM-dd HH:mm:ss"), venue and purpose.
     */
    private void call_addappointment() {
        referrallist lead = Shared.updatelead;
        // onClick has already checked that selectslot is not -1.
        Slot slot = slots.get(selectslot);
        progressDialog.show();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        // The three null arguments leave those parts out. Start and end join the date and the
        // slot's times, so "2024-03-05" and "10:00:00" give "2024-03-05 10:00:00".
        Call<String> call = apiService.addappointment("YOUR_API_KEY", "api/v1/crm_appointment",
                part(lead.getAlternateNumber()), part(lead.getPersonalEmailId()), part(lead.getPrimaryContactFirstName()), null,
                part(lead.getPrimaryContactLastName()), part("" + lead.getId()), part(lead.getMobileNumber()), null,
                part(txtpurpose.getText().toString().trim()), part(Shared.getString("schoolId")), null,
                part(Shared.getString("appuserId")), part(strdate), part(strdate + " " + slot.getFromTime()),
                part(selectstaff.getUserId()), part(lead.getLeadStatus()), part(txtvenue.getText().toString().trim()),
                part(strdate + " " + slot.getToTime()));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                    try {
                        // The reply arrives as raw text and is parsed here. A body that is not a
                        // JSON object is only logged, and the screen stays open.
                        JSONObject jsonObject = new JSONObject(response.body());
                        Toast.makeText(getApplicationContext(), jsonObject.optString("message"), Toast.LENGTH_LONG).show();
                        // optBoolean gives false when the error key is missing, so such a body
                        // counts as success and closes the screen.
                        if (!jsonObject.optBoolean("error")) {
                            // This sets the same lead-list reload flag that the lead form sets
                            // after a save.
                            Shared.updatenewleadlist = true;
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (t instanceof IOException) Toast.makeText(bookappointment.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
    }
}
