/*
 * Builds a form-encoded string from a map and sends it to a URL, either as a POST body or as a GET
 * query. It reads the whole reply and parses it as one JSON object. Any exception along the way,
 * including a null map or method, is logged and becomes a null return.
 */
package com.branebex.masalabazaar.utility;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends form fields to the shop's REST server and reads back one JSON object.
 */
public class JSONParser {

    /**
     * "POST" sends the params form-encoded in the body, "GET" as the query. Returns the reply
     * parsed as a JSONObject, or null when the request or the parse fails.
     */
    public JSONObject makeHttpRequest(String url, String method, HashMap<String, String> params) {
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (form.length() > 0)
                    form.append('&');
                // Key and value are both URL-encoded as UTF-8, so an '&' or '=' inside a value
                // cannot split a pair.
                form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            HttpURLConnection connection;
            // Only the exact string POST sends a body; any other method, lowercase post included,
            // goes as GET with the form after '?'.
            if (method.equals("POST")) {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
            } else {
                connection = (HttpURLConnection) new URL(url + "?" + form).openConnection();
            }
            // For GET the request is sent here; an HTTP error status makes getInputStream throw,
            // which ends in the catch with null.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; )
                body.write(buffer, 0, n);
            in.close();
            connection.disconnect();
            // A reply that is not a JSON object, such as an array, makes the constructor throw and
            // returns null.
            return new JSONObject(body.toString("UTF-8"));
        } catch (Exception e) {
            Log.e("JSON Parser", "Request to " + url + " failed: " + e);
            return null;
        }
    }
}
