/*
 * Lets a member review and replace four document images (address proof, cheque, photo and PAN
 * card) along with a PAN number and an address proof number. onCreate posts GetPhotograph through
 * Volley, and the reply fills the inherited reg object, which is saved with AppController.setReg,
 * and the four image views. Each button opens a gallery picker. onActivityResult compresses the
 * picked file and stores its path in the field for that request code. Submit checks those paths
 * and the PAN text, then gives one map per chosen image to UploadTask. getRespomse refetches
 * through Webrequest, and WResponse stores the reply in reg and reports success.
 */
package com.zalnoto.aroe;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.custom.AppActivityClass;
import com.custom.ServerResponse;
import com.custom.UploadTask;
import com.interfaces.CallBackResponse;
import com.squareup.picasso.Picasso;
import com.util.Util;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class UploadKYCActivity extends AppActivityClass implements CallBackResponse {
    private Bitmap bmpProof, bmpPancard, bmpPhoto, bmpCheck;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to
     * decide which path field and preview a picked image fills.
     */
    private final int Add_PROOF = 1, PHOTO = 2, CHECK = 3, PAN_CARD = 4;
    private Context dthis;
    private Button btnAddressProff, btnPanCard, btnPhoto, btnCheck, btnSubmit;
    private ImageView img_pancard, img_photo, img_check, img_proof;
    /**
     * Each path stays null until an image of that kind is picked, so the submit handler treats
     * non-null as "this image is selected"; a path holds the compressed copy, not the gallery
     * original.
     */
    private String pathImgProof, pathImgPancard, pathImgPhoto, pathImgCheck, TYPE = null;
    private String TAG = "ERROR in Select Student";
    String picturePath;
    LinearLayout llPAnNo, llAddres;
    EditText etPanNo, etAddres_proof_no;
    int PICK_IMAGE_REQUEST = 111;
    /**
     * Sent as the fname value in every upload map; onCreate sets it to "filename".
     */
    private String Photo_Name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_kyc);
        dthis = this;
        btnAddressProff = (Button) findViewById(R.id.btnAddressProff);
        btnPanCard = (Button) findViewById(R.id.btnPanCard);
        btnPhoto = (Button) findViewById(R.id.btnPhoto);
        btnCheck = (Button) findViewById(R.id.btnCheck);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        img_pancard = (ImageView) findViewById(R.id.img_pancard);
        img_photo = (ImageView) findViewById(R.id.img_photo);
        img_check = (ImageView) findViewById(R.id.img_check);
        img_proof = (ImageView) findViewById(R.id.img_address_proof);
        llPAnNo = (LinearLayout) findViewById(R.id.llPAnNo);
        llAddres = (LinearLayout) findViewById(R.id.llAddres);
        etPanNo = (EditText) findViewById(R.id.etPanNo);
        etAddres_proof_no = (EditText) findViewById(R.id.etAddres_proof_no);
        Photo_Name = "filename";
        // The request is queued and answered later, so the views first show what
        // onAttachedToWindow loads from reg and are overwritten when this reply arrives.
        getPhotographNew();
    }

    /**
     * Posts the member id and the passwd string resource to GetPhotograph. A "No Data" reply
     * changes nothing. Otherwise the first element of Data is used: each image field that isn't
     * the text "null" is stored in reg as the URL resource plus the server value, the views are
     * reloaded, and reg is saved. The progress dialog is dismissed on success, on a parse
     * exception and on a network error.
     */
    private void getPhotographNew() {
        this.prg.show();
        String URL = getString(R.string.BASE_URL) + "GetPhotograph";
        StringRequest postReq = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws if Data is missing, and the catch below still dismisses the
                    // progress dialog, so a malformed reply never leaves it showing.
                    if (!jsonObject.getString("Data").equalsIgnoreCase("No Data")) {
                        JSONObject ob = jsonObject.optJSONArray("Data").optJSONObject(0);
                        String photo = ob.optString("Photo");
                        if (photo != null && !photo.equalsIgnoreCase("null"))
                            reg.setImageurl(getString(R.string.URL) + ob.optString("Photo"));
                        if (ob.optString("address") != null && !ob.optString("address").equalsIgnoreCase("null"))
                            reg.setImg_address(getString(R.string.URL) + ob.optString("address"));
                        if (ob.optString("cheque") != null && !ob.optString("cheque").equalsIgnoreCase("null"))
                            reg.setImg_cheq(getString(R.string.URL) + ob.optString("cheque"));
                        if (ob.optString("pan") != null && !ob.optString("pan").equalsIgnoreCase("null"))
                            reg.setImg_pan(getString(R.string.URL) + ob.optString("pan"));
                        // These loads run whether or not the field was "null", and the user
                        // placeholder stays on the view until Picasso finishes loading.
                        Picasso.with(dthis).load(getString(R.string.URL) + ob.optString("pan")).placeholder(R.mipmap.user).into(img_pancard);
                        Picasso.with(dthis).load(getString(R.string.URL) + ob.optString("Photo")).placeholder(R.mipmap.user).into(img_photo);
                        Picasso.with(dthis).load(getString(R.string.URL) + ob.optString("cheque")).placeholder(R.mipmap.user).into(img_check);
                        Picasso.with(dthis).load(getString(R.string.URL) + ob.optString("address")).placeholder(R.mipmap.user).into(img_proof);
                        etPanNo.setText(ob.optString("panno"));
                        etAddres_proof_no.setText(ob.optString("addressproofno"));
                        ob.optString("isapprove");
                        String panno = ob.optString("panno");
                        String addressproofno = ob.optString("addressproofno");
                        // The PAN and address proof numbers are copied into reg so
                        // onAttachedToWindow can show them next time without waiting for the
                        // network.
                        if (panno != null)
                            reg.setPanno1(panno);
                        if (addressproofno != null)
                            reg.setAddressproofno(addressproofno);
                        // Persists the updated reg so the stored values outlive this screen.
                        AppController.setReg(reg, dthis);
                    }
                    prg.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    prg.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                prg.dismiss();
                error.printStackTrace();
                Util.showDialog(dthis, error.toString(), "Network Error");
            }
        }) {
            /**
             * Passing the POST parameters
             */
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("passwd", getString(R.string.passwd));
                headers.put("Memberid", reg.getMemberId());
                return headers;
            }
        };
        AppController.getmInstance().addToRequestQueue(postReq, "GETPHOTO");
    }

    /**
     * Wires the buttons to this activity's onClick and shows the values already held in reg, so
     * stored documents appear before GetPhotograph answers.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        btnAddressProff.setOnClickListener(this);
        btnCheck.setOnClickListener(this);
        btnPanCard.setOnClickListener(this);
        btnPhoto.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        etPanNo.setText(reg.getPanno1());
        etAddres_proof_no.setText(reg.getAddressproofno());
        Picasso.with(dthis).load(reg.getImg_pan()).placeholder(R.mipmap.user).into(img_pancard);
        Picasso.with(dthis).load(reg.getImageurl()).placeholder(R.mipmap.user).into(img_photo);
        Picasso.with(dthis).load(reg.getImg_cheq()).placeholder(R.mipmap.user).into(img_check);
        Picasso.with(dthis).load(reg.getImg_address()).placeholder(R.mipmap.user).into(img_proof);

        // Validates the PAN only once it reaches 10 characters. A rejected value is cleared, which
        // fires this watcher again at length 0, so no second check runs.
        etPanNo.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 10)
                    checkPanNo();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    /**
     * The address proof and PAN buttons also reveal the matching number field, so that field is
     * visible whenever its image may be submitted.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btnAddressProff:
                selectImageFromGallery(Add_PROOF);
                llAddres.setVisibility(View.VISIBLE);
                break;
            case R.id.btnCheck:
                selectImageFromGallery(CHECK);
                break;
            case R.id.btnPanCard:
                selectImageFromGallery(PAN_CARD);
                llPAnNo.setVisibility(View.VISIBLE);
                break;
            case R.id.btnPhoto:
                selectImageFromGallery(PHOTO);
                break;
            // Checks run in order and the first failure wins. For example, with only a PAN image
            // picked and "ABC" typed, the first test passes (one path is set), the empty test
            // passes, and the length test fails with "Enter Correct Pan No.". Without a PAN image
            // the PAN text isn't checked at all.
            case R.id.btnSubmit:
                String url1 = this.getString(R.string.URL) + "uploadKYNewApi.aspx";
                boolean check = true;
                String msg = null;
                ArrayList<HashMap<String, String>> nameValue = new ArrayList<>();
                HashMap<String, String> map1 = new HashMap<>();

                if (pathImgProof == null && pathImgCheck == null && pathImgPhoto == null && pathImgPancard == null) {
                    check = false;
                    msg = "Please Select At least One Image";
                } else if (pathImgPancard != null && etPanNo.getText().toString().isEmpty()) {
                    check = false;
                    msg = "Enter Pan No.";
                } else if (pathImgPancard != null && etPanNo.getText().toString().length() != 10) {
                    check = false;
                    msg = "Enter Correct Pan No.";
                } else {
                    // Builds one map per selected image in the order address, cheque, photo, PAN.
                    // Only the PAN map carries the typed PAN number and only the address map
                    // carries the address proof number; the other maps send empty strings for
                    // both.
                    if (pathImgProof != null) {
                        map1.put("uploadtype", "address");
                        map1.put("memberid", reg.getMemberId());
                        map1.put("filename", pathImgProof);
                        map1.put("url", url1);
                        map1.put("fname", Photo_Name);
                        map1.put("nn", "filename");
                        map1.put("panno", "");
                        map1.put("addressproofno", etAddres_proof_no.getText().toString());
                        nameValue.add(map1);
                    }
                    if (pathImgCheck != null) {
                        HashMap<String, String> map2 = new HashMap<>();
                        map2.put("uploadtype", "cheque");
                        map2.put("memberid", reg.getMemberId());
                        map2.put("filename", pathImgCheck);
                        map2.put("url", url1);
                        map2.put("fname", Photo_Name);
                        map2.put("nn", "filename");
                        map2.put("panno", "");
                        map2.put("addressproofno", "");
                        nameValue.add(map2);
                    }
                    if (pathImgPhoto != null) {
                        HashMap<String, String> map3 = new HashMap<>();
                        map3.put("uploadtype", "photo");
                        map3.put("memberid", reg.getMemberId());
                        map3.put("filename", pathImgPhoto);
                        map3.put("url", url1);
                        map3.put("fname", Photo_Name);
                        map3.put("nn", "filename");
                        map3.put("panno", "");
                        map3.put("addressproofno", "");
                        nameValue.add(map3);
                    }
                    if (pathImgPancard != null) {
                        HashMap<String, String> map4 = new HashMap<>();
                        map4.put("uploadtype", "pan");
                        map4.put("memberid", reg.getMemberId());
                        map4.put("filename", pathImgPancard);
                        map4.put("url", url1);
                        map4.put("fname", Photo_Name);
                        map4.put("nn", "filename");
                        map4.put("panno", etPanNo.getText().toString());
                        map4.put("addressproofno", "");
                        nameValue.add(map4);
                    }
                }
                // The activity itself, which implements CallBackResponse, is passed to UploadTask
                // together with the list of maps.
                if (check)
                    new UploadTask(dthis, nameValue).execute();
                else
                    Util.showDialog(dthis, msg, "Data Error");
                break;
        }
    }

    /**
     * The chooser wraps an ACTION_PICK intent for any image type, and the code given here comes
     * back as requestCode in onActivityResult.
     */
    public void selectImageFromGallery(int code) {
        Intent selectGallery = new Intent();
        selectGallery.setType("image/*");
        selectGallery.setAction(Intent.ACTION_PICK);
        startActivityForResult(Intent.createChooser(selectGallery, "Select Picture"), code);
    }

    /**
     * Resolves a content Uri to a file path through the MediaStore DATA column, or gives null if
     * the Uri has no file path there.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) return null;
        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        // getColumnIndex gives -1 when DATA is absent, and moveToFirst is false for an empty
        // cursor; either case gives null, which onActivityResult turns into an error dialog.
        String path = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
        cursor.close();
        return path;
    }

    /**
     * Pipeline for one picked image: resolve the Uri to a file path, compress that file, load the
     * original Uri as a preview bitmap, then store the compressed path in the field for this
     * request code. A request code outside 1 to 4 stores nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = null;
        // A cancelled pick, or a result without a Uri or a file path, shows an error dialog and
        // leaves every stored path as it was.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            String realPath = getRealPathFromURI(uri);
            if (realPath == null) {
                Util.showDialog(dthis, "Something went wrong! Please try again later.", "Error");
                return;
            }
            File actualImage = new File(realPath);
            try {
                // picturePath is the compressed file written by Compressor, so the upload sends
                // the smaller copy while the preview shows the full image.
                this.picturePath = String.valueOf(new Compressor(this).compressToFile(actualImage));
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // Preview and path assignment share one try, so a bitmap that fails to load also
                // leaves the path field unchanged for this pick.
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                switch (requestCode) {
                    case Add_PROOF:
                        pathImgProof = picturePath;
                        img_proof.setImageBitmap(bitmap);
                        break;
                    case PHOTO:
                        pathImgPhoto = picturePath;
                        img_photo.setImageBitmap(bitmap);
                        break;
                    case CHECK:
                        pathImgCheck = picturePath;
                        img_check.setImageBitmap(bitmap);
                        break;
                    case PAN_CARD:
                        pathImgPancard = picturePath;
                        img_pancard.setImageBitmap(bitmap);
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            Util.showDialog(dthis, "You have not selected any Image", "Error");
        }
    }


    /**
     * Triggers a refetch of the stored images when called with key values, so reg and the success
     * dialog reflect what the server now holds.
     */
    @Override
    public void getRespomse(String[] keyValues) {
        getPhotograph();
    }

    /**
     * Sends the member id through the inherited Webrequest under the tag GetPhotograph; WResponse
     * answers for that tag.
     */
    private void getPhotograph() {
        this.prg.show();
        HashMap<String, String> postData = new HashMap<>();
        postData.put("Memberid", reg.getMemberId());
        this.Webrequest("GetPhotograph", postData, new ServerResponse(dthis));
    }

    /**
     * Only replies tagged GetPhotograph are handled. A "No Data" reply shows an error. Otherwise
     * the four image URLs, the profile photo URL and both numbers are stored in reg, reg is saved,
     * and showDialogForFinish reports success.
     */
    @Override
    public void WResponse(String res, String tag) {
        if (tag.equals("GetPhotograph")) {
            try {
                prg.dismiss();
                JSONObject jsonObject = new JSONObject(res);
                if (jsonObject.getString("Data").equalsIgnoreCase("No Data"))
                    Util.showDialog(dthis, "Something went wrong! Please try again later.", "Response");
                else {
                    JSONObject ob = jsonObject.optJSONArray("Data").optJSONObject(0);
                    String photo = ob.optString("Photo");
                    if (photo != null && !photo.equalsIgnoreCase("null"))
                        reg.setImageurl(getString(R.string.URL) + ob.optString("Photo"));
                    if (ob.optString("address") != null && !ob.optString("address").equalsIgnoreCase("null"))
                        reg.setImg_address(getString(R.string.URL) + ob.optString("address"));
                    if (ob.optString("cheque") != null && !ob.optString("cheque").equalsIgnoreCase("null"))
                        reg.setImg_cheq(getString(R.string.URL) + ob.optString("cheque"));
                    if (ob.optString("pan") != null && !ob.optString("pan").equalsIgnoreCase("null"))
                        reg.setImg_pan(getString(R.string.URL) + ob.optString("pan"));
                    // Unlike getPhotographNew, this reply also fills the profile photo URL.
                    if (ob.optString("ProfilePhoto") != null && !ob.optString("ProfilePhoto").equalsIgnoreCase("null"))
                        reg.setImg_profilephoto(getString(R.string.URL) + ob.optString("ProfilePhoto"));
                    String panno = ob.optString("panno");
                    String addressproofno = ob.optString("addressproofno");
                    if (panno != null)
                        reg.setPanno1(panno);
                    if (addressproofno != null)
                        reg.setAddressproofno(addressproofno);
                    AppController.setReg(reg, dthis);
                    Util.showDialogForFinish(dthis, "Images Uploaded Successfully", "Response");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // reg is saved even when parsing fails, so any fields set before the exception are
                // kept.
                AppController.setReg(reg, dthis);
                Util.showDialog(dthis, "Something went wrong! Please try again later.", "Error");
            }
        }
    }

    /**
     * Accepts exactly five uppercase letters, four digits and one uppercase letter after trimming.
     * For example, "ABCDE1234F" passes, while "abcde1234f" fails because the letters are
     * lowercase, which shows "Invalid Pan No" and empties the field.
     */
    private void checkPanNo() {
        String panNo = etPanNo.getText().toString().trim();
        Pattern pattern = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}");
        Matcher matcher = pattern.matcher(panNo);
        if (!matcher.matches()) {
            Util.showDialog(dthis, "Invalid Pan No", "Response");
            etPanNo.setText("");
        }
    }

    @Override
    public void getRespomse(String s) {

    }

    /**
     * Any failed Webrequest dismisses the progress dialog and shows the same connection message,
     * whatever the tag.
     */
    @Override
    public void ErrorResponse(VolleyError error, String tag) {
        prg.dismiss();
        Util.showDialog(dthis, "Check your Internet Connection", "Network Error");
    }
}
