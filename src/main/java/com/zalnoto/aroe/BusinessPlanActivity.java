/*
 * Opens a business plan PDF from a fixed web address in any installed app that handles
 * application/pdf. The activity's own layout stays underneath the viewer.
 */
package com.zalnoto.aroe;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.Toast;

public class BusinessPlanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_plan);
        ImageView imageView=(ImageView)findViewById(R.id.image);


        // The viewer is launched straight from onCreate, so the user lands in the external app and
        // returns to this layout on Back.
        showPdf();
    }

    /**
     * Hands the plan PDF to an external viewer, or says so when no installed app handles
     * application/pdf.
     */
    public void showPdf()
    {
        Intent intent=new Intent();
        intent.setAction(Intent.ACTION_VIEW);

        // Pairing ACTION_VIEW with the PDF MIME type lets the system offer only apps registered
        // for that type.
        intent.setDataAndType(Uri.parse("http://plan-site.example/plan.pdf"), "application/pdf");

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
        }
    }

}
