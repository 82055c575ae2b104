/*
 * Lists the catalog menus of the user held in Shared.SelectUser, using the list already stored in
 * Shared.usercatalogMenuListResponseList. Tapping an entry opens LoginCatalogMenuContentDetails.
 * Both Shared values must be filled before this screen starts. The tapped item is handed over
 * through Shared.SeleteCatalogMenuListItem, not through the intent.
 */
package com.valralix.shopsmall.ui.referralhome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.shopsmall.ui.referralhome.adapter.CatalogMenuWithImageAdapter;

public class UserCatalogMenuList extends AppCompatActivity implements View.OnClickListener {
    RecyclerView rv_catalog_menu;
    CatalogMenuWithImageAdapter catalogMenuWithImageAdapter;
    LinearLayoutManager llm_catalog_menu;
    RelativeLayout rlback;
    AppCompatTextView tv_title,tv_sub_title,tv_nodata;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usercatalogmenulist);
        Shared.activity = this;
        initView();
    }

    private void initView() {
        llm_catalog_menu = new LinearLayoutManager(this);
        llm_catalog_menu.setOrientation(RecyclerView.VERTICAL);
        tv_title = findViewById(R.id.tv_title);

        // The title and subtitle come from the selected user's name and its ef1 value.
        tv_title.setText(Shared.SelectUser.getName());


        tv_sub_title = findViewById(R.id.tv_sub_title);
        tv_sub_title.setText(Shared.SelectUser.getEf1());

        rlback = findViewById(R.id.rlback);
        tv_nodata = findViewById(R.id.tv_nodata);

        rv_catalog_menu = findViewById(R.id.rv_catalog_menu);
        rv_catalog_menu.setLayoutManager(llm_catalog_menu);
        rlback.setOnClickListener(this);
        // An empty list shows the no-data text and attaches no adapter.
        if (Shared.usercatalogMenuListResponseList.size() > 0) {
            catalogMenuWithImageAdapter = new CatalogMenuWithImageAdapter(this, Shared.usercatalogMenuListResponseList, new customitemclicklistener() {
                @Override
                public void onItemClick(View v, int position) {
                    // The position indexes the same shared list the adapter was built from. The
                    // choice is stored before the next screen starts so that screen can read it.
                    Shared.SeleteCatalogMenuListItem = Shared.usercatalogMenuListResponseList.get(position);
                    // Items with no contents do not open the detail screen; a toast says the
                    // service is unavailable.
                    if (Shared.SeleteCatalogMenuListItem.getContents().size() >0){
                    Intent intet = new Intent(UserCatalogMenuList.this, LoginCatalogMenuContentDetails.class);
                    startActivity(intet);}else {

                        Toast.makeText(getApplicationContext(), "Currently this service is unavailable. Please try again later.",
                                Toast.LENGTH_LONG).show();
                    }
                }
            });
            rv_catalog_menu.setAdapter(catalogMenuWithImageAdapter);
        }else {
            tv_nodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == rlback) {
            goback();
        }
    }
    private void goback() {
        // Finishing returns to whichever screen started this one.
        finish();
    }
}
