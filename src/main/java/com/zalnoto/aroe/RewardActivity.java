/*
 * Shows a reward screen. onCreate shows the progress dialog and posts the member id as a "Reward"
 * request; replies arrive in WResponse or ErrorResponse, and both dismiss the dialog. WResponse
 * pairs three string-array resources with up to twenty values taken from the first record of the
 * reply's Data array. It hands all four arrays to a RewardAdapter bound to the RecyclerView. The
 * whole Data array is also parsed into VoucherData objects, but only to decide whether to show a
 * No Data dialog.
 */
package com.zalnoto.aroe;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.adapter.RewardAdapter;
import com.android.volley.VolleyError;
import com.custom.AppActivityClass;
import com.custom.ServerResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.model.VoucherData;
import com.util.Util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardActivity extends AppActivityClass {

    Context dthis;
    private String[] headers, reward, Amount;
    private RecyclerView recycle;
    private ArrayList items;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        // dthis must be set before the ServerResponse is built below, since that object and every
        // dialog in the callbacks use it as their Context.
        dthis =this;
        prg.show();
        recycle =findViewById(R.id.recycle);
        HashMap<String, String> map = new HashMap();
        map.put("Memberid",reg.getMemberId());
        Webrequest("Reward", map, new ServerResponse(dthis));
    }

    @Override
    public void WResponse(String response, String request) {
        prg.dismiss();
        try {
            headers = getResources().getStringArray(R.array.header_Rewad);
            reward = getResources().getStringArray(R.array.Reward);
            Amount = getResources().getStringArray(R.array.Amount);
            JSONObject jo = new JSONObject(response);
            // getJSONArray throws when Data is missing or is not an array, which jumps to the
            // outer catch and shows the generic error dialog instead of the list.
            JSONArray jArr = jo.getJSONArray("Data");
            System.out.print("rewaraddata"+headers);
            // optJSONObject returns null for an empty array rather than throwing, so an empty Data
            // still reaches the per-key loop below.
            JSONObject c = jArr.optJSONObject(0);
            // Reads keys "aa1" through "aa20" from the first record only. A missing key is caught
            // for that index alone, which leaves that slot null while the others still load; an
            // empty Data has no record and leaves every slot null.
            String[]rewardValues = new String[20];
            for(int i=0;i<20;i++)
            {
                try
                {
                    rewardValues[i] =  c.getString("aa"+(i+1));
                }catch (Exception e){
                    e.fillInStackTrace();
                }

            }

            Type listType = new TypeToken<ArrayList<VoucherData>>() {}.getType();
            // The parsed list only feeds the size check, so with zero records the No Data dialog
            // appears and the adapter is still set with twenty null values.
            items = new Gson().fromJson(jArr.toString(), listType);
            if (items.size() < 1) {
                Util.showDialog(dthis, "No Data", "");
            }

            // Index i of rewardValues holds key aa(i+1); for example, index 0 holds aa1 and index
            // 19 holds aa20.
            RewardAdapter adapter = new RewardAdapter(dthis, R.layout.item_downline,headers, reward,Amount,rewardValues);

            recycle.setAdapter(adapter);
        }catch (Exception e){

            e.printStackTrace();
            // Any failure before setAdapter leaves the RecyclerView with no adapter, so the screen
            // stays empty behind this dialog.
            Util.showDialog(dthis, "Something went wrong! Please try again later.", "");
        }



    }

    @Override
    public void ErrorResponse(VolleyError error, String request) {
        // A network error only closes the dialog; no message is shown and the list stays empty.
        prg.dismiss();
    }

    @Override
    public void onClick(View v) {

    }
}
