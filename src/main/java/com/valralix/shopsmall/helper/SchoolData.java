/*
 * Fetches roles, expense and inventory masters, and job masters through asynchronous Retrofit
 * calls, keeps the results in static fields of Shared, and reads those cached lists back through
 * lookup helpers. Each fetch returns at once, and the cache changes only later, when a callback
 * gets a 200 response, so a lookup made before then returns an empty string, null or an older
 * value. Only the role fetch can show the spinner, through startProDialog and stopProDialog, which
 * share the static progressDialog and mContext. A failed call leaves the values cached before it
 * in place.
 */
package com.valralix.shopsmall.helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.valralix.shopsmall.network.ApiClient;
import com.valralix.shopsmall.network.ApiInterface;
import com.valralix.shopsmall.network.response.jobmasterdata.JobMasterDataResponse;
import com.valralix.shopsmall.network.response.jobmasterdata.JobStatus;
import com.valralix.shopsmall.network.response.mastersdata.HeadBreakdown;
import com.valralix.shopsmall.network.response.mastersdata.VoucherTemplate;
import com.valralix.shopsmall.network.response.mastersdata.mastersdataresponse;
import com.valralix.shopsmall.network.response.roledata;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//All School api call and Data handling control

public class SchoolData {
    static String token="",uname="",upsw="";
    /**
     * The context the next new dialog is built on, replaced on every getrolllist call.
     */
    private static Context mContext;
    private static ProgressDialog progressDialog;
    private static ApiInterface apiService;

    /**
     * Queues the role request and returns before any answer arrives; callers must not read
     * Shared.approlllist right after this returns.
     */
    public static void getrolllist(final Context ctx, final boolean showdialod){
        // the dialog is built from mContext, so it has to be set first
        mContext=ctx;

        if(showdialod) {
           startProDialog();
        }

        apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<List<roledata>> call=apiService.getallrole();
         call.enqueue(new Callback<List<roledata>>() {
             @Override
             public void onResponse(Call<List<roledata>> call, Response<List<roledata>> response) {

                 // Only code 200 replaces the cached list; any other code, 201 included, keeps the
                 // previous list, and the dialog is still closed below.
                 if (response.code()==200){
                     Shared.approlllist=response.body();

                 }
                 if(showdialod) {
                     stopProDialog();
                 }
             }

             @Override
             public void onFailure(Call<List<roledata>> call, Throwable t) {

                 // Only network IOExceptions show a toast; other failures, such as a body that
                 // cannot be parsed, just close the dialog.
                 if(t instanceof IOException)
                 {
                     Toast.makeText(ctx, "No Internet Connection", Toast.LENGTH_SHORT).show();
                 }

                 if(showdialod) {
                     stopProDialog();
                 }

             }
         });
    }
    /**
     * One dialog is shared by the callers while it shows. It is built on mContext and dropped when
     * stopProDialog closes it, so the next call builds one on the screen it comes from.
     */
    public static void startProDialog() {
        // An existing dialog that is hidden is shown again rather than a second one being built.
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    public static void stopProDialog() {
        // Clearing the reference after dismissing makes the next startProDialog build a fresh
        // dialog on the current mContext; a dialog that is not showing keeps its reference.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Looks through the cached roles for the stored approleId, ignoring case, and saves the first
     * match's name as "rolename" before returning the saved value. When nothing matches, the name
     * saved by an earlier call is returned unchanged. Before the roles load, it returns "".
     */
    public static String getrolename(){

        if (Shared.approlllist!=null){
            String roleId=Shared.getString("approleId");
            for (int i=0;i<Shared.approlllist.size();i++){

                if (roleId.equalsIgnoreCase(Shared.approlllist.get(i).getRoleId())){
                     Shared.setString("rolename",Shared.approlllist.get(i).getRoleName());
                    break;}
            }
            return Shared.getString("rolename");}
        else {
            return "";
        }
    }

    /**
     * Fetches the masters for the stored schoolId. On 200 the same body object goes into both
     * mastersdata and Inventorymastersdata, so a change made through one reference shows in the
     * other.
     */
    public static void call_exp_qi_MastersData(){
        String schoolId = Shared.getString("schoolId");
        final Call<mastersdataresponse> call = ApiClient.getskapprodclient().create(ApiInterface.class).get_exp_qi_masters("YOUR_API_KEY","api/v1/exp_qi/get_masters",schoolId);
        call.enqueue(new Callback<mastersdataresponse>() {
            @Override
            public void onResponse(Call<mastersdataresponse> call, Response<mastersdataresponse> response) {
                if (response.code() == 200) {
                    Shared.mastersdata = response.body();
                    Shared.Inventorymastersdata = response.body();

                    List<VoucherTemplate> voucherTemplates = new ArrayList<>();

                    VoucherTemplate data = new VoucherTemplate();
                    data.setDescription("");
                    ArrayList<HeadBreakdown> headBreakdowns = new ArrayList<>();
                    // The inventory list is rebuilt on every successful response, so items from an
                    // earlier response do not pile up.
                    Shared.InventoryItemList = new ArrayList<>();
                    for (int u = 0; u < Shared.mastersdata.getVoucherTemplates().size(); u++) {
                        // Only templates with head type 2 add items. Each breakdown is stamped
                        // with its template id as text, so template 7 gives voucher_id "7", and
                        // because it is changed in place the copy inside mastersdata changes too.
                        if (Shared.mastersdata.getVoucherTemplates().get(u).getHeadType() == 2) {
                            if (Shared.mastersdata.getVoucherTemplates().get(u).getHeadBreakdown().size() > 0) {
                                for (int g = 0; g < Shared.mastersdata.getVoucherTemplates().get(u).getHeadBreakdown().size(); g++) {
                                    HeadBreakdown breakdown = Shared.mastersdata.getVoucherTemplates().get(u).getHeadBreakdown().get(g);
                                    breakdown.setVoucher_id("" + Shared.mastersdata.getVoucherTemplates().get(u).getId());
                                    Shared.InventoryItemList.add(breakdown);
                                }

                            }
                        }
                    }
                    data.setHeadBreakdown(headBreakdowns);
                    data.setHeadType(1);
                    data.setId(-1);
                    data.setName("Mixed Voucher");
                    data.setSchoolId("YOUR_SCHOOL_ID");
                    data.setSubType(4);

                    // Swaps the template list for a new ArrayList that holds the same templates in
                    // the same order.
                    voucherTemplates.addAll(Shared.mastersdata.getVoucherTemplates());

                    Shared.mastersdata.setVoucherTemplates(voucherTemplates);

                }
            }

            @Override
            public void onFailure(Call<mastersdataresponse> call, Throwable t) {
            }
        });
    }

    /**
     * On 200, stores the job masters and scans the statuses by name, ignoring case, to record the
     * ids for "Completed" and "Not Scheduled". If a name appears twice, the later entry's id wins;
     * if it is absent, the id keeps its previous value.
     */
    public static void Call_Job_MasterData(){
        String schoolId = "YOUR_SCHOOL_ID";
        final Call<JobMasterDataResponse> call =ApiClient.getskapprodclient().create(ApiInterface.class).JobMasterData("YOUR_API_KEY","api/v1/aba_pm_main/get_masters",schoolId);
        call.enqueue(new Callback<JobMasterDataResponse>() {
            @Override
            public void onResponse(Call<JobMasterDataResponse> call, Response<JobMasterDataResponse> response) {
                if (response.code()==200){
                    Shared.jobmasterdataresponse=response.body();

                    for (int i=0;i<Shared.jobmasterdataresponse.getJobStatuses().size();i++){
                     if (Shared.jobmasterdataresponse.getJobStatuses().get(i).getName().equalsIgnoreCase("Completed")){
                         Shared.Job_status_Completed_id = Shared.jobmasterdataresponse.getJobStatuses().get(i).getId();
                     }
                        if (Shared.jobmasterdataresponse.getJobStatuses().get(i).getName().equalsIgnoreCase("Not Scheduled")){
                            Shared.Job_status_Not_Scheduled_id = Shared.jobmasterdataresponse.getJobStatuses().get(i).getId();
                        }
                    }

                }

            }

            // Failures are ignored, so the earlier job masters and status ids stay in use.
            @Override
            public void onFailure(Call<JobMasterDataResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Returns the first cached template whose id equals the argument. It returns null when the
     * masters are not loaded yet or when no template matches.
     */
    public static VoucherTemplate voucher_templates_name(int id){
        VoucherTemplate voucherTemplate = null;
        if (Shared.mastersdata!=null&&Shared.mastersdata.getVoucherTemplates()!=null){
            for (int u = 0; u < Shared.mastersdata.getVoucherTemplates().size(); u++) {
                if (Shared.mastersdata.getVoucherTemplates().get(u).getId().equals(id)){
                    voucherTemplate = Shared.mastersdata.getVoucherTemplates().get(u);
                    return voucherTemplate;
                }
            }
        }
        return  voucherTemplate;
    }

}
