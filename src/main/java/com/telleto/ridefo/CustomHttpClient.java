package com.telleto.ridefo;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Posts a form to the app's servers.
 */
public class CustomHttpClient {

    /**
     * Posts the pairs as a URL-encoded form and returns the reply body, one line per line read.
     * A connection failure or an error status throws.
     */
    public static StringBuilder executeHttpPost(String url, ArrayList<NameValuePair> postParameters) throws Exception {
        HttpClient client = new DefaultHttpClient();
        HttpPost request = new HttpPost(url);
        request.setEntity(new UrlEncodedFormEntity(postParameters, "UTF-8"));
        HttpResponse response = client.execute(request);
        int status = response.getStatusLine().getStatusCode();
        if (status >= 400) {
            throw new IOException("HTTP " + status + " from " + url);
        }
        StringBuilder body = new StringBuilder();
        BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
        try {
            String line;
            while ((line = in.readLine()) != null) {
                body.append(line).append('\n');
            }
        } finally {
            in.close();
        }
        return body;
    }
}
