/*
 * Loads albums once the window is attached. It posts a password parameter through the app request
 * queue to BASE_URL followed by method. AlbumParsing turns each element of the JSON array Data
 * into a GridData holding id and name, then sets an AlbumAdapter on the list. Tapping an album
 * opens PhotoGallery with its id as the extra sno. The Volley listeners here handle the reply
 * directly, so WResponse and ErrorResponse stay empty.
 */
package com.zalnoto.aroe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.adapter.AlbumAdapter;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.custom.AppActivityClass;
import com.model.GridData;
import com.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlbumActivity extends AppActivityClass implements AlbumAdapter.CallBackItemClick {


    /**
     * This field hides any inherited dthis; it is set in onCreate, before any request can call
     * back.
     */
    private Context dthis;

    private RecyclerView recycler;
    private ArrayList<GridData> arrAlbum;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        dthis=this;
        arrAlbum = new ArrayList<>();
        recycler=findViewById(R.id.album_list);
    }




    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        prg.show();

        String url=getString(R.string.BASE_URL)+method;

        StringRequest strAlbum=new StringRequest(Request.Method.POST, url,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                AlbumParsing(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                prg.dismiss();
                error.printStackTrace();
                Util.showDialog(dthis,"Check your Internet Connection","Network Error");
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map=new HashMap<>();
                map.put("passwd",getString(R.string.passwd));
                return map;
            }
        };

        AppController.getmInstance().addToRequestQueue(strAlbum,"TAG_ALBUM");

    }
    private void AlbumParsing(String result)
    {
        try {
            JSONObject jsonObject=new JSONObject(result);
            JSONArray dataArray=jsonObject.optJSONArray("Data");
            // optJSONArray returns null when Data is missing or not an array; length() then
            // throws, and the catch reports a parsing error.
            if(dataArray.length()>0)
            {
                for(int i=0;i<dataArray.length();i++)
                {
                    JSONObject jsonObject1=dataArray.getJSONObject(i);
                    GridData gridData=new GridData();
                    gridData.setIconid(jsonObject1.optInt("id"));
                    gridData.setName(jsonObject1.optString("name"));
                    arrAlbum.add(gridData);
                }
                // The adapter is set only after every row has been added. An empty array sets no
                // adapter and shows a notice instead.
                recycler.setAdapter(new AlbumAdapter(arrAlbum, this, R.layout.album_row, getLayoutInflater()));
            }
            else
            Util.showDialog(dthis,"No More Data","information");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            prg.dismiss();
            Util.showDialog(dthis,"Error in Data Parsing","Error");
        }
        // Runs on every path out of the try, including after the catch, so the dialog is closed
        // once parsing ends.
        prg.dismiss();
    }

    @Override
    public void WResponse(String response, String method) {

    }

    @Override
    public void ErrorResponse(VolleyError error, String method) {

    }

    @Override
    public void itemClick(GridData gridData) {
        // The id is passed as text; for example, id 12 becomes "12".
        startActivity(new Intent(this, PhotoGallery.class).putExtra("sno", String.valueOf(gridData.getIconid())));

    }

    @Override
    public void onClick(View view) {

    }
}
