/*
 * Shows pothole spots from a server on a Google Map, grouped into marker clusters. startDemo moves
 * the camera and calls readItems, which builds the ClusterManager and its SpotRenderer, routes the
 * map's camera, marker and info-window events to it, and starts JsonCusReqTask. That task
 * downloads in the background and stores the reply in jsonResult. Back on the UI thread,
 * ListCusReq turns each entry into a Motospot and reclusters. Tapping a cluster or an item's info
 * window copies its record time into static fields of CommonStrings and CommonJKW, then opens
 * DataViewTabsActivity.
 */
package com.telleto.gyromap;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.telleto.motorextra.CommonJKW;
import com.telleto.motorextra.MotoDBHandler;
import com.telleto.motorextra.Motodata;
import com.telleto.ridefo.DataViewTabsActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
@SuppressLint("NewApi")
public class MapPlacesActivity extends BaseDemoActivity
        implements GoogleMap.OnMarkerClickListener,
        ClusterManager.OnClusterClickListener<Motospot>, ClusterManager.OnClusterInfoWindowClickListener<Motospot>,
        ClusterManager.OnClusterItemClickListener<Motospot>, ClusterManager.OnClusterItemInfoWindowClickListener<Motospot> {
    /**
     * Created in JsonCusReqTask.onPreExecute and dismissed in its onPostExecute or in onDestroy;
     * it stays null until a download starts.
     */
    ProgressDialog PD;
    String databack;
    /**
     * Counts the database rows that AttemptSendRequest has walked since it last added a marker.
     */
    int countDataRows=0;
    TextView dt;
    MotoDBHandler db;
    /**
     * Position strings of the most recent pothole that ListCusReq added.
     */
    String lastLat,lastLon;
    float numf;
    /**
     * Created in readItems; ListCusReq and AttemptSendRequest add items to it, and SpotRenderer's
     * constructor reads it.
     */
    private ClusterManager<Motospot> mClusterManager;
    /**
     * The fixed seed makes position() yield the same sequence of points on every run.
     */
    private Random mRandom = new Random(1984);
    GoogleMapOptions options = new GoogleMapOptions();
    private String url = "http://pothole-api.example/api/read/pot";
    /**
     * Response body written by JsonCusReqTask's background thread; it stays null if the request
     * throws, which ListCusReq reports as no connection.
     */
    private String jsonResult;
    String markerTime;


    @Override
    public boolean onClusterClick(Cluster<Motospot> cluster) {
        // The record time comes from whichever item the cluster's iterator returns first.
        markerTime = cluster.getItems().iterator().next().rectime;

        CommonStrings.getTime = markerTime;
        // These static fields are set before startActivity, so they are in place when the next
        // screen starts; "time" selects a search by time.
        CommonJKW.searchByTimeOrAll = "time";  CommonJKW.searchForTime = markerTime;
        Intent oneIntent = new Intent(getApplicationContext(),
                DataViewTabsActivity.class);
        startActivity(oneIntent);
        // Returning true consumes the click, so the map neither centres on the marker nor opens an
        // info window.
        return true;
    }


    @Override
    public void onClusterInfoWindowClick(Cluster<Motospot> cluster) {

        markerTime = cluster.getItems().iterator().next().rectime;
        CommonStrings.getTime = markerTime;
        CommonJKW.searchByTimeOrAll = "time";  CommonJKW.searchForTime = markerTime;

        Intent oneIntent = new Intent(getApplicationContext(),
                DataViewTabsActivity.class);
        startActivity(oneIntent);

    }


    @Override
    public boolean onClusterItemClick(Motospot item) {
        // Returning false keeps the map's default: it centres on the marker and shows the info
        // window filled by SpotRenderer.
        return false;
    }

    @Override
    public void onClusterItemInfoWindowClick(Motospot item) {

        // For server potholes, myid holds the entry's id, and myla and mylo hold the raw lat and
        // lon strings.
        CommonStrings.potholeinfo = item.myid;
        CommonStrings.potholelat = item.myla;
        CommonStrings.potholelon = item.mylo;
        CommonStrings.getTime = item.rectime;
        CommonJKW.searchForTime = item.rectime;
        CommonJKW.searchByTimeOrAll = "time";
        markerTime = item.rectime;
        Toast.makeText(this, " time " + markerTime + " "+  CommonJKW.searchForTime  + " " + markerTime  , Toast.LENGTH_SHORT).show();
        Intent oneIntent = new Intent(getApplicationContext(),
                DataViewTabsActivity.class);
        startActivity(oneIntent);
    }

    @Override
    protected void startDemo() {
        // Opens centred at latitude 38.878398, longitude -104.869793, at zoom 4.5.
        getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(38.878398,-104.869793), 4.5f));

        try {
            readItems();
        } catch (JSONException e) {
            Toast.makeText(this, "Problem reading list of locations.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {

        String title = marker.getTitle().toString();
        // False leaves the map's default marker handling in place.
        return false;
    }


    @Override
    protected void onStart() {
        super.onStart();


    }

    @Override
    protected void onRestart() {
        super.onRestart();


    }


    private void readItems() throws JSONException {


        // The manager must exist before SpotRenderer is built, because the renderer's
        // constructor reads mClusterManager.
        mClusterManager = new ClusterManager<Motospot>(this,getMap());
        mClusterManager.setRenderer(new SpotRenderer());
        // Camera changes let the manager regroup items for the new zoom level.
        getMap().setOnCameraChangeListener(mClusterManager);
        getMap().setOnMarkerClickListener(mClusterManager);

        // Info-window taps reach the cluster and item info-window listeners registered below.
        getMap().setOnInfoWindowClickListener(mClusterManager);
        getMap().setMyLocationEnabled(true);
        // The 100-pixel top padding keeps map controls and the camera centre clear of the top
        // strip.
        getMap().setPadding(0,100,0,0);
        mClusterManager.setOnClusterClickListener(this);
        mClusterManager.setOnClusterInfoWindowClickListener(this);
        mClusterManager.setOnClusterItemClickListener(this);
        mClusterManager.setOnClusterItemInfoWindowClickListener(this);
        // Closed again in onPause, onStop and onDestroy; AttemptSendRequest reads its rows.
        db = new MotoDBHandler(this);
        // The download starts asynchronously, so cluster() below runs before any server item is
        // added; ListCusReq clusters again once they are.
        accessCusReq();
        mClusterManager.cluster();

    }





    public void accessCusReq(){
        // An AsyncTask runs only once, so each call builds a new task.
        JsonCusReqTask task = new JsonCusReqTask();
        task.execute(url);
    }

    /**
     * Called from JsonCusReqTask.onPostExecute on the UI thread, so it can touch the map and show
     * toasts.
     */
    public void ListCusReq(){

        try {


            // Download failed, nothing to parse
            if (jsonResult == null) {
                Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                return;
            }

            JSONObject jsonResponse = new JSONObject(jsonResult);
            // The response must have a top-level "potholes" array; without one getJSONArray throws.
            JSONArray jsonMainNode = jsonResponse.getJSONArray("potholes");

            options.mapType(GoogleMap.MAP_TYPE_TERRAIN)
                    .compassEnabled(true)
                    .rotateGesturesEnabled(true)
                    .tiltGesturesEnabled(true);

            int countDataRows = 0;
            for (int i = 0; i < jsonMainNode.length(); i++) {

                JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                // An entry without a numeric position is skipped.
                Motospot pothole = Motospot.fromPothole(jsonChildNode);
                if (pothole == null) {
                    continue;
                }
                mClusterManager.addItem(pothole);
                countDataRows = 0;
                // These are overwritten on each added entry, so after the loop they hold the last
                // valid one.
                lastLat=pothole.myla;
                lastLon=pothole.mylo;

            }
            // A second cluster() is needed, because the one in readItems ran before any server
            // items existed.
            mClusterManager.cluster();

        }  catch (JSONException e) {
            // Any JSON error, including a malformed body, produces the same no-connection message.
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }




    }




    /**
     * Walks every stored sensor row and adds every tenth one as a cluster item. The row list is
     * read from db when the task is constructed, on the calling thread.
     */
    private class AttemptSendRequest extends AsyncTask<String, Void, Boolean> {
        String thisTime;
        List<Motodata> contacts = db.getAllDataAG();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }



        @Override
        protected Boolean doInBackground(String... args) {
            for (Motodata cn : contacts) {

                String log = "Id: " + cn.getID() + " : " + cn.getName() + " : "+ cn.getPhoneNumber() +" " +
                        "x" + cn.getAxAxis() + " y" + cn.getAyAxis() + " z" + cn.getAzAxis() + " time "  + cn.getRecordTime() ;
                // Writing Contacts to log
                Log.d("Name: ", log);
                String num=cn.getAxAxis();
                // Removes every non-digit, so "-1.25" becomes "125" and parses as 125.0; a value
                // with no digits leaves "" and parseFloat throws.
                num = num.replaceAll("\\D+","");
                numf=Float.parseFloat(num);

                databack = databack + log;
                countDataRows++;

                thisTime=cn.getRecordTime();
                thisTime=String.valueOf(cn.getRecordTime());
                String lat = cn.getCurrentLat();
                String lng = cn.getCurrentLon();
                // Throws NumberFormatException for a non-numeric stored latitude or longitude.
                double dlat = Double.parseDouble(cn.getCurrentLat());
                double dlon = Double.parseDouble(cn.getCurrentLon());

                String thisID = String.valueOf(cn.getID());
                String axAxis = cn.getAxAxis();
                String ayAxis = cn.getAyAxis();
                String azAxis = cn.getAzAxis();
                String speed = cn.getCurrentSpeed();
                String gxAxis = cn.getGxAxis();
                String gyAxis = cn.getGyAxis();
                String gzAxis = cn.getGzAxis();
                LatLng spot = new LatLng(dlat, dlon);


                // Only every tenth row becomes a marker
                if(countDataRows == 10) {
                    // thisTime fills both the name and rectime positions.
                    mClusterManager.addItem(new Motospot(spot, thisTime, thisID, lat, lng,
                            axAxis,ayAxis,azAxis,thisTime,speed,gxAxis,
                            gyAxis,gzAxis));

                    // Resetting the counter means that 25 rows yield markers for rows 10 and 20.
                    countDataRows = 0;
                }


            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean thisResult) {
            super.onPostExecute(thisResult);


        }
    }

    private class SpotRenderer extends DefaultClusterRenderer<Motospot> {

        public SpotRenderer() {
            super(getApplicationContext(), getMap(), mClusterManager);

        }

        @Override
        protected void onBeforeClusterItemRendered(Motospot spot, MarkerOptions markerOptions) {

            // Server potholes have an empty speed, so the title reads " Mph: ", and their AX and
            // AY show the id and the address.
            markerOptions.title(" Mph: "+spot.speed )
                    .snippet("AX: " + spot.axaxis + " AY: " + spot.ayaxis + " AZ: " +spot.azaxis +
                            " Roll "+ spot.gxaxis + " Pitch "+ spot.gyaxis + " Yaw "+ spot.gzaxis )
                    .draggable(false);

        }

        @Override
        protected boolean shouldRenderAsCluster(Cluster cluster) {
            // Render as a cluster only above five items.
            return cluster.getSize() > 5;
        }
    }


    private LatLng position() {
        // Gives a point with latitude between 51.3849 and 51.6723. A nextDouble of 0.5 gives about
        // 51.5286.
        return new LatLng(random(51.6723432, 51.38494009999999), random(0.148271, -0.3514683));
    }

    private double random(double min, double max) {
        // When min exceeds max, the scaled range is negative, so results fall between max and min.
        // For example, 0.5 with (0.148271, -0.3514683) gives about -0.1016.
        return mRandom.nextDouble() * (max - min) + min;
    }

    private class JsonCusReqTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                HttpClient httpclient;
                HttpPost httppost;
                httpclient = new DefaultHttpClient();
                // params[0] is the url passed by accessCusReq; the POST is sent with no body.
                httppost = new  HttpPost(params[0]);

                HttpResponse response = httpclient.execute(httppost);
                // The whole body is read before the connection manager shuts down.
                jsonResult = inputStreamToString(response.getEntity().getContent()).toString();
                httpclient.getConnectionManager().shutdown();

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The result always returns as null; the body reaches onPostExecute through jsonResult
            // instead.
            return null;
        }

        /** A read that fails throws, so a partial reply is never taken as the whole. */
        private StringBuilder inputStreamToString(InputStream is) throws IOException {
            String rLine = "";
            StringBuilder answer = new StringBuilder();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));

            while ((rLine = rd.readLine()) != null) {
                // readLine strips line breaks, so lines are joined with no separator; JSON parsing
                // is unaffected.
                answer.append(rLine);
            }
            return answer;
        }

        @Override
        protected void onPostExecute(String result) {
            // Parsing runs first, then the dialog closes, so the user waits until the markers are
            // added.
            ListCusReq();
            PD.dismiss();
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            PD = new ProgressDialog(MapPlacesActivity.this);
            PD.setTitle("Please Wait..");
            PD.setMessage("Loading...");
            // A non-cancelable dialog blocks input until the download ends.
            PD.setCancelable(false);
            PD.show();
        }
    }



    @Override
    protected void onPause() {
        super.onPause();
        // db is created only in readItems, so these closes depend on startDemo having run.
        db.close();
    }

    @Override
    protected void onStop() {
        super.onStop();
        db.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
        // A download that finishes later then finds the dialog already closed.
        if (PD != null) {
            PD.dismiss();
        }
    }
}
