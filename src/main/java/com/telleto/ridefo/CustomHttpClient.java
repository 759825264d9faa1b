package com.telleto.ridefo;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Posts a form to the app's servers, over HTTP or HTTPS as the URL says.
 */
public class CustomHttpClient {

    /**
     * Posts the pairs as a URL-encoded form and returns the reply body, one line per line read.
     * A connection failure or an error status throws.
     */
    public static StringBuilder executeHttpPost(String url, ArrayList<NameValuePair> postParameters) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            try {
                new UrlEncodedFormEntity(postParameters, "UTF-8").writeTo(out);
            } finally {
                out.close();
            }
            int status = connection.getResponseCode();
            if (status >= 400) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            StringBuilder body = new StringBuilder();
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            try {
                String line;
                while ((line = in.readLine()) != null) {
                    body.append(line).append('\n');
                }
            } finally {
                in.close();
            }
            return body;
        } finally {
            connection.disconnect();
        }
    }
}
