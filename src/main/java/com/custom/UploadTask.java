/*
 * Sends each upload as its own multipart POST on a background thread and returns the server
 * replies to the main thread. doInBackground calls upload for each map in list order, catching
 * failures so one bad entry cannot stop the rest. upload writes the text parts, then the file
 * part, then the closing boundary, and reads the reply body through read. replies[i] always
 * answers uploads.get(i), even when it holds an error text.
 */
package com.custom;

import android.content.Context;
import android.os.AsyncTask;

import com.interfaces.CallBackResponse;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads images one by one as multipart forms. Each map names the target "url", the local file
 * ("filename") and the form field it goes in ("fname"); its other entries (uploadtype, memberid,
 * panno, …) are sent as text fields. When all are sent, the server's replies are handed to the
 * context's CallBackResponse.
 */
public class UploadTask extends AsyncTask<Void, Void, String[]> {

    /**
     * Marks the part boundaries in the body; the same text goes into the Content-Type header, so
     * both uses must stay in step.
     */
    private static final String BOUNDARY = "----AroeUpload";
    private final Context context;
    private final ArrayList<HashMap<String, String>> uploads;

    public UploadTask(Context context, ArrayList<HashMap<String, String>> uploads) {
        this.context = context;
        this.uploads = uploads;
    }

    @Override
    protected String[] doInBackground(Void... voids) {
        String[] replies = new String[uploads.size()];
        for (int i = 0; i < uploads.size(); i++) {
            try {
                replies[i] = upload(uploads.get(i));
            } catch (Exception e) {
                e.printStackTrace();
                // The exception text takes the place of a server reply, so the callback cannot
                // tell a failure from a reply by its slot alone.
                replies[i] = e.toString();
            }
        }
        return replies;
    }

    @Override
    protected void onPostExecute(String[] replies) {
        ((CallBackResponse) context).getRespomse(replies);
    }

    private String upload(HashMap<String, String> form) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(form.get("url")).openConnection();
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        for (Map.Entry<String, String> e : form.entrySet()) {
            // matches needs the whole key to match, so only the keys url, filename, fname and nn
            // are skipped; "memberid", for example, is still sent.
            if (e.getKey().matches("url|filename|fname|nn")) continue;
            out.writeBytes("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n");
            out.write(e.getValue().getBytes("UTF-8"));
            out.writeBytes("\r\n");
        }
        File file = new File(form.get("filename"));
        out.writeBytes("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + form.get("fname")
                + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n");
        // The whole file is read into memory before it is written, so a large image costs its full
        // size in heap.
        out.write(read(new FileInputStream(file)));
        out.writeBytes("\r\n--" + BOUNDARY + "--\r\n");
        out.close();
        // HttpURLConnection.getInputStream throws for an HTTP error status such as 404, which
        // sends that upload to the catch in doInBackground.
        String reply = new String(read(conn.getInputStream()), "UTF-8");
        conn.disconnect();
        return reply;
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // InputStream.read returns -1 at end of stream, which ends the loop.
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        in.close();
        return bytes.toByteArray();
    }
}
