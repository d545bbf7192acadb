/*
 * Shows the member's stored profile photo, lets the user pick a new one from the gallery, and
 * uploads it. On creation a Volley POST to GetPhotograph fetches the stored photo path, which is
 * prefixed with the URL resource, saved into reg and loaded into img_photo. A gallery pick comes
 * back through onActivityResult, which compresses the picked file and keeps its path in
 * pathImgPhoto. btnSignIn then hands that path to UploadTask. getRespomse with an array re-queries
 * GetPhotograph through Webrequest, and WResponse saves the new URL and shows a success dialog
 * through Util.showDialogForFinish.
 */
package com.zalnoto.aroe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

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

import org.json.JSONObject;

public class UploadProfilePhoto extends AppActivityClass implements CallBackResponse{
    /**
     * Sent as the fname upload parameter and set to a fixed value in onCreate.
     */
    private String Photo_Name;
    private String TYPE = null;
    private ImageView img_photo;
    private Button btnPhoto,btnSignIn;
    private String pathImgPhoto;
    private Context context;
    /**
     * Request code for the gallery pick. onActivityResult copies a picked path into pathImgPhoto
     * only when the request code matches this value.
     */
    private final int PHOTO = 1;
    /**
     * Holds the path of the most recent compressed file, as File.toString gives it. It reaches
     * pathImgPhoto only after the preview bitmap has loaded.
     */
    String picturePath;

    private String TAG = "ERROR in Select Student";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploadprofile_photo);
        context = this;

        btnPhoto  = (Button) findViewById(R.id.btnPhoto);
        btnSignIn = (Button) findViewById(R.id.btnSignIn);
        img_photo = (ImageView) findViewById(R.id.img_photo);
        Photo_Name = "filename";

        // Runs asynchronously. onAttachedToWindow shows the URL already held in reg, and when this
        // response arrives it loads the server's photo into the same view.
        getPhotographNew();
    }

    private void getPhotographNew() {
        prg.show();

        String url = getString(R.string.BASE_URL) + "GetPhotograph";
        StringRequest jr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try{
                    JSONObject jsonObject = new JSONObject(response);

                    // A Data value of the text No Data leaves everything unchanged. Otherwise Data
                    // is read as an array and only its first entry is used.
                    if (!jsonObject.getString("Data").equalsIgnoreCase("No Data")){
                        JSONObject json = jsonObject.optJSONArray("Data").optJSONObject(0);

                        String imgURL = json.optString("Photo");
                        // optString yields the text null for a JSON null, so in that case reg
                        // keeps its old URL. The Picasso load below still runs with the built URL.
                        if (imgURL!=null && !imgURL.equalsIgnoreCase("null")){
                            reg.setImageurl(getString(R.string.URL)+json.optString("Photo"));
                        }

                        Picasso.with(context).load(getString(R.string.URL)+json.optString("Photo")).placeholder(R.mipmap.user).into(img_photo);
                        // Persists reg whether or not its URL changed.
                        AppController.setReg(reg,context);
                    }

                    prg.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                    // A malformed response only logs the error and hides the progress dialog, and
                    // the view keeps what onAttachedToWindow loaded.
                    prg.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                prg.dismiss();
                error.printStackTrace();
                Util.showDialog(context,error.toString(),"Network Error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                // The POST body carries the passwd string resource and the member id taken from
                // reg.
                hashMap.put("passwd",getString(R.string.passwd));
                hashMap.put("Memberid",reg.getMemberId());

                return hashMap;
            }
        };
        AppController.getmInstance().addToRequestQueue(jr, "GETPHOTO");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        btnPhoto.setOnClickListener(this);
        btnSignIn.setOnClickListener(this);

        // Shows the URL already held in reg, with the user mipmap as placeholder while it loads.
        Picasso.with(context).load(reg.getImageurl()).placeholder(R.mipmap.user).into(img_photo);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.btnPhoto:
                selectImageFromGallery(PHOTO);
                break;
            case R.id.btnSignIn:
                boolean isTrue = true;
                String msg = null;
                // The upload target is built from the URL resource, not from BASE_URL, which
                // GetPhotograph uses.
                String url = getString(R.string.URL) + "uploadKYNewApi.aspx";
                ArrayList<HashMap<String, String>> prmList = new ArrayList<>();
                HashMap<String, String> hm = new HashMap<String, String>();

                // pathImgPhoto is set only in onActivityResult, from the compressed file path, so
                // nothing is uploaded before a gallery pick.
                if(pathImgPhoto == null) {
                    isTrue = false;
                    msg = "Please Select Image";
                } else if(pathImgPhoto != null){
                    hm = new HashMap<>();
                    hm.put("uploadtype", "photo");
                    hm.put("memberid", reg.getMemberId());
                    // filename carries the local path of the compressed file, not a server name,
                    // while fname carries Photo_Name.
                    hm.put("filename", pathImgPhoto);
                    hm.put("url", url);
                    hm.put("fname", Photo_Name);
                    hm.put("nn", "filename");
                    hm.put("panno", "");
                    hm.put("addressproofno", "");
                    // When the upload runs, prmList holds exactly this one map, which describes a
                    // single photo upload.
                    prmList.add(hm);
                }

                if(isTrue) {
                    UploadTask uploadTask = new UploadTask(context, prmList);
                    uploadTask.execute();
                } else {
                    Util.showDialog(context, msg, "Data Error");
                }
                break;
        }
    }

    public void selectImageFromGallery(int flag) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), flag);
    }

    /**
     * Needs a media content URI that exposes the DATA column. Gives null if the URI has no file
     * path there.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) return null;
        // getColumnIndex returns -1 when the provider lacks the DATA column, and moveToFirst is
        // false on an empty cursor. Either case gives a null path.
        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        String path = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
        cursor.close();
        return path;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, an empty result or one without a file path only shows a dialog and
        // leaves pathImgPhoto unchanged.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            String filePath = getRealPathFromURI(uri);
            if (filePath == null) {
                Util.showDialog(context,"Something went wrong! Please try again later.","Error");
                return;
            }
            try {
                // Compressor writes a smaller copy of the picked file. If it throws IOException,
                // picturePath keeps its earlier value, which is null before any successful
                // compression, and that value is what pathImgPhoto receives below.
                File compressedImageFile = new Compressor(this).compressToFile(new File(filePath));
                picturePath = String.valueOf(compressedImageFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // The preview bitmap is decoded from the original URI, not from the compressed
                // file. If decoding throws, pathImgPhoto is left unchanged.
                Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

                if(requestCode == PHOTO){
                    pathImgPhoto = picturePath;
                    img_photo.setImageBitmap(bm);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Util.showDialog(context, "You have not selected Image", "Error");
        }
    }

    @Override
    public void getRespomse(String getResponse[]) {
        // Ignores the array and re-fetches the photo record through Webrequest, using the
        // GetPhotograph tag that WResponse matches.
        getPhotograph();
    }

    private void getPhotograph() {
        prg.show();

        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("Memberid",reg.getMemberId());

        Webrequest("GetPhotograph",hashMap,new ServerResponse(context));
    }

    @Override
    public void getRespomse(String getResponse) {

    }

    @Override
    public void WResponse(String response, String url_TAG) {
        if (url_TAG.equals("GetPhotograph")){
            try{
                prg.dismiss();
                JSONObject jsonObject = new JSONObject(response);
                // Unlike in getPhotographNew, a No Data reply here is shown as an error dialog
                // instead of being ignored.
                if (jsonObject.getString("Data").equalsIgnoreCase("No Data")){
                    Util.showDialog(context,"Something went wrong! Please try again later.","Response");
                }else {
                    JSONObject json = jsonObject.optJSONArray("Data").optJSONObject(0);
                    String imgURL = json.optString("Photo");
                    if (imgURL!=null && !imgURL.equalsIgnoreCase("null")){
                        reg.setImageurl(getString(R.string.URL)+json.optString("Photo"));
                    }
                    AppController.setReg(reg,context);

                    Util.showDialogForFinish(context, "Images Uploaded Successfully", "Response");
                }
            }catch (Exception e){
                e.printStackTrace();
                // reg is persisted even when parsing fails, and keeps whatever URL it already
                // held.
                AppController.setReg(reg,context);
                Util.showDialog(context,"Something went wrong! Please try again later.","Error");
            }
        }
    }

    @Override
    public void ErrorResponse(VolleyError error, String url_TAG) {
        // The same network dialog is shown for any failed request, whatever its url_TAG.
        prg.dismiss();
        Util.showDialog(context, "Check your Internet Connection", "Network Error");
    }
}
