/*
 * Shows the member's QR code image. The stored code from reg is appended to the base URL string
 * resource and loaded into the ImageView with Picasso, and a short toast appears when no code is
 * stored. No request is sent, so the three callbacks are left empty.
 */
package com.zalnoto.aroe;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.custom.AppActivityClass;
import com.squareup.picasso.Picasso;

public class ShowQrCodeActivity extends AppActivityClass {

    ImageView ivQrCode;
    String qrcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_qrcode);

        ivQrCode = findViewById(R.id.ivQrCode);

        // The null check stops a missing code from turning into a URL that ends in the text
        // "null", since string concatenation would write null that way.
        qrcode = reg.getQrcode() == null ? null : getString(R.string.URL) + reg.getQrcode();

        if (qrcode != null) {
            // The load call builds the same URL again instead of reusing qrcode; Picasso downloads
            // it in the background and sets the image when it arrives.
            Picasso.with(dthis).load(getString(R.string.URL) + reg.getQrcode()).into(ivQrCode);
        } else {
            Toast.makeText(dthis, "Sorry! No Data", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void WResponse(String response, String requestName) {

    }

    @Override
    public void ErrorResponse(VolleyError error, String requestName) {

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
