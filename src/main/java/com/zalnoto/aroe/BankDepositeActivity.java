/*
 * Form that submits a bank deposit request with a receipt photo. onCreate wires the fields, fills
 * the payment-mode spinner and stores today's date as the fallback request date; tapping the
 * upload text opens an image chooser, and onActivityResult turns the chosen image into the bitmap.
 * On Save, onClick strips whitespace from the fields and checks them in a fixed order. If all
 * checks pass, it encodes the bitmap as base64 JPEG and POSTs the form to BankDeposit under the
 * BASE_URL resource. The request reports to its own inline listeners, not to WResponse or
 * ErrorResponse, which are empty.
 */
package com.zalnoto.aroe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.custom.AppActivityClass;
import com.util.Util;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BankDepositeActivity extends AppActivityClass implements AdapterView.OnItemSelectedListener {
    /**
     * Set to this in onCreate and used as the dialog context inside the request callbacks.
     */
    private Context dthis;
    Spinner spr_payment_mode;
    TextView tvUpload;
    /**
     * Receipt image, null until a pick succeeds; Save refuses to send while it is null.
     */
    Bitmap bitmap;
    /**
     * paymode holds the spinner's current label; reqDate holds today's date as
     * day/month/four-digit year and is used when no date has been picked.
     */
    String paymode,reqDate;
    ImageView tvUrl;
    EditText etDepositAmount,etRefNo,etTime,etMobile,etBankName,etBranchName,etAccountNo,etIFSC,etDepositedBy,etRemark,etCity;
    Button btnDate,btnSave;
    /**
     * Request code that onActivityResult matches to recognise the chooser's result.
     */
    int PICK_IMAGE_REQUEST = 111;
    /**
     * Indexed by spinner position in onItemSelected, so the order here is the order shown.
     */
    String paymentModes[] = {"Cash", "Cheque", "Online Transfer", "NEFT", "ATM Transfer"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_fund_request);
        dthis = this;

        spr_payment_mode=(Spinner)findViewById(R.id.spr_payment_mode);
        tvUpload=(TextView)findViewById(R.id.tvUpload);
        tvUrl=(ImageView)findViewById(R.id.tvUrl);


        etDepositAmount=(EditText)findViewById(R.id.etDepositAmount);
        etRefNo=(EditText)findViewById(R.id.etRefNo);
        etTime=(EditText)findViewById(R.id.etTime);
        etMobile=(EditText)findViewById(R.id.etMobile);
        etBankName=(EditText)findViewById(R.id.etBankName);
        etBranchName=(EditText)findViewById(R.id.etBranchName);
        etAccountNo=(EditText)findViewById(R.id.etAccountNo);
        etIFSC=(EditText)findViewById(R.id.etIFSC);
        etDepositedBy=(EditText)findViewById(R.id.etDepositedBy);
        etRemark=(EditText)findViewById(R.id.etRemark);

        btnSave=(Button)findViewById(R.id.btnSave);
        btnDate=(Button)findViewById(R.id.btnDate);

        // Both buttons share onClick, which branches on the view id.
        btnDate.setOnClickListener(this);

        btnSave.setOnClickListener(this);

        spr_payment_mode.setOnItemSelectedListener(this);

        ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, paymentModes);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spr_payment_mode.setAdapter(aa);


        Date currentTime = Calendar.getInstance().getTime();
        // Formats with the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        reqDate = sdf.format(currentTime);


        tvUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                // Accepts any image MIME type; the chooser lets the user pick which app supplies
                // it.
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Image"), PICK_IMAGE_REQUEST);
            }
        });



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and results without a URI. The bitmap is loaded at full size
        // from the content resolver; if loading fails, any earlier bitmap stays.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri filePath = data.getData();
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                tvUrl.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
        public void ErrorResponse(VolleyError volleyError, String cm_name) {

        }

    @Override
    public void WResponse(String res, String cm_name) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // For example, position 2 gives "Online Transfer", which is later sent as DepositType.
        paymode = paymentModes[position];
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btnDate)
        {
            Util.DatePickerDialog(dthis, btnDate);
        }

        else if(v.getId()==R.id.btnSave)
        {



            // \\s removes every whitespace character, not only those at the ends, so "12 500"
            // becomes "12500" and a bank name with spaces is sent without them; these stripped
            // values are what getParams sends.
            String depositeAmount=etDepositAmount.getText().toString().replaceAll("\\s","");
            String mobile=etMobile.getText().toString().replaceAll("\\s","");
            String bankName=etBankName.getText().toString().replaceAll("\\s","");
            String branchName=etBranchName.getText().toString().replaceAll("\\s","");
            String AccountNo=etAccountNo.getText().toString().replaceAll("\\s","");
            String IFSC=etIFSC.getText().toString().replaceAll("\\s","");
            String DepositedBy=etDepositedBy.getText().toString().replaceAll("\\s","");
            String remark=etRemark.getText().toString().replaceAll("\\s","");

            // The checks run in this order and stop at the first failure, which marks only that
            // field; the request is built only when every check passes. The mobile number must be
            // exactly 10 characters after stripping, so "12345 67890" passes and a 9-digit number
            // fails. The reference number, time and remark are not checked.
            if (depositeAmount.equals("")) {
                etDepositAmount.setError("Enter amount");
            } else if (mobile.length() != 10) {
                etMobile.setError("Enter mobile");
            } else if (bankName.equals("")) {
                etBankName.setError("Enter bank name");
            } else if (branchName.equals("")) {
                etBranchName.setError("Enter branch name");
            } else if (AccountNo.equals("")) {
                etAccountNo.setError("Enter account number");
            } else if (IFSC.equals("")) {
                etIFSC.setError("Enter ifsc");
            } else if (DepositedBy.equals("")) {
                etDepositedBy.setError("Enter transaction ID");
            }
            else if (bitmap == null) {
                Toast.makeText(getApplicationContext(), "Please select image", Toast.LENGTH_SHORT).show();
            }

            else
            {


            // Shown before encoding; both response listeners dismiss it.
            prg.show();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // JPEG at quality 100, then Base64 with default flags, which insert line breaks every
            // 76 characters.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            byte[] imageByte = byteArrayOutputStream.toByteArray();
            final String imageString = Base64.encodeToString(imageByte, Base64.DEFAULT);

                String getBaseUrl = getString(R.string.BASE_URL);
                // Built from BASE_URL, not from the URL resource that the Webrequest helpers use.
                String updateFundUrl = getBaseUrl + "BankDeposit";

                StringRequest stringRequest = new StringRequest(Request.Method.POST, updateFundUrl,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jobShare = new JSONObject(response);
                                    String fundUpdate = jobShare.optString("Data");
                                    // Only a "Data" value of exactly "Success" counts as accepted;
                                    // any other value, or a non-JSON body, shows the retry message,
                                    // and finally still dismisses the spinner.
                                    if (fundUpdate.equals("Success")) {
                                        Util.showDialog(dthis, "Request send Successfully", "Response");
                                        // Opens the dashboard on top without finishing this
                                        // screen.
                                        startActivity(new Intent(getApplicationContext(), DashboardActivity.class));
                                    } else {
                                        Util.showDialog(dthis, "Unable to send Request\n Try Again Later", "Response");
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Util.showDialog(dthis, "Unable to send Request\n Try Again Later", "Response");
                                }finally {
                                    prg.dismiss();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                prg.dismiss();
                                prg.dismiss();
                                // Only these Volley error types get a dialog; any other
                                // VolleyError just dismisses the spinner.
                                if (error instanceof NetworkError) {
                                    Util.showDialog(dthis, "Cannot connect to Internet... \nPlease check your connection!", "NetworkError");

                                } else if (error instanceof ServerError) {
                                    Util.showDialog(dthis, "The server could not be found. \nPlease try again after some time!!", "ServerError!");

                                } else if (error instanceof AuthFailureError) {
                                    Util.showDialog(dthis, "Cannot connect to Internet... \nPlease check your connection!", "AuthFailureError!");

                                } else if (error instanceof ParseError) {
                                    Util.showDialog(dthis, "Parsing error! Please try again after some time!!", "ParseError!");

                                } else if (error instanceof NoConnectionError) {
                                    Util.showDialog(dthis, "Cannot connect to Internet... \nPlease check your connection!", "NoConnectionError!");

                                } else if (error instanceof TimeoutError) {
                                    Util.showDialog(dthis, "Connection TimeOut! Please check your internet connection.", "TimeoutError!");
                                }
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> data = new HashMap<>();
                        // passwd is added here by hand because this request does not pass through
                        // Webrequest. The date sent is the one set by the date picker, else today's.
                        data.put("passwd", getString(R.string.passwd));
                        // The key is lower-case memberid here, unlike the Memberid key in the list
                        // request.
                        data.put("memberid", reg.getMemberId());
                        data.put("Amount", depositeAmount);
                        // Fixed value, not taken from any field on the form.
                        data.put("CompanyBank", "SBI");
                        data.put("DepositType", paymode);
                        data.put("Refno",etRefNo.getText().toString());
                        data.put("Datea",btnDate.getTag() != null ? btnDate.getText().toString() : reqDate);
                        data.put("Time",etTime.getText().toString());
                        data.put("BankName",bankName);
                        data.put("BranchName",branchName);
                        data.put("AccNo",AccountNo);
                        data.put("IFSC",IFSC);
                        data.put("Name",DepositedBy);
                        data.put("Contact",mobile);
                        // Sent as a data URI: the JPEG base64 text prefixed with its MIME type.
                        data.put("receiptImage", "data:image/jpeg;base64," + imageString);
                        data.put("Remark",remark);
                        return data;
                    }
                };
                // Goes through the tagged overload, so it is sent without retries and can be
                // cancelled with the BankDeposit tag.
                AppController.getmInstance().addToRequestQueue(stringRequest, "BankDeposit");

                System.out.print("alex---Str----" + imageString);

            }
        }
    }
}
