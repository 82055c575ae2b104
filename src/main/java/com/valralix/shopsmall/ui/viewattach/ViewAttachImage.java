/*
 * Displays a full-screen picture under a header: the title comes from the preference under
 * Shared.webtitle, Glide fetches the image from the URL under Shared.webURL into img_attachment,
 * and the back control finishes the screen. The caller saves both values before starting it.
 */
package com.valralix.shopsmall.ui.viewattach;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;

/**
 * Shows the picture whose URL and title the caller saved under "webURL" and "webtitle".
 */
public class ViewAttachImage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewattachimage);
        // Set before the Shared reads below, as the tests also set Shared.activity before any
        // preference call.
        Shared.activity = this;
        ((AppCompatTextView) findViewById(R.id.tv_header)).setText(Shared.getString(Shared.webtitle));
        Glide.with(this).load(Shared.getString(Shared.webURL)).into((AppCompatImageView) findViewById(R.id.img_attachment));
        ((RelativeLayout) findViewById(R.id.rlback)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
