/*
 * Shows recorded ride points as clustered markers on a Google Map and opens a data view when a
 * marker or cluster is tapped. startDemo centres the camera and calls readItems. readItems builds
 * the ClusterManager and its renderer, routes the map's events through it, and starts
 * AttemptSendRequest. That task adds every tenth local database row as a Motospot, then closes the
 * database and reclusters. The click callbacks write the tapped record time (and, for single
 * items, id and coordinates) into static fields of CommonStrings and CommonJKW before starting
 * DataViewTabsActivity. A second path, accessCusReq, posts to url and then builds markers from
 * CommonStrings.alldata in ListCusReq.
 */
package com.telleto.gyromap;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.UiSettings;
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
import java.util.ArrayList;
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

/**
 * Implements the map's marker listener and the four ClusterManager callbacks; readItems registers
 * this instance with the cluster manager, which is how taps reach the methods below.
 */
@SuppressLint("NewApi")
@TargetApi(11) public class MapJkwActivity extends Base2DemoActivity implements GoogleMap.OnMarkerClickListener,
		ClusterManager.OnClusterClickListener<Motospot>,
		ClusterManager.OnClusterInfoWindowClickListener<Motospot>,
		ClusterManager.OnClusterItemClickListener<Motospot>,
		ClusterManager.OnClusterItemInfoWindowClickListener<Motospot> {
	/**
	 * Assigned in readItems; every task adds items to it, so readItems must run before any of
	 * them.
	 */
	private ClusterManager<Motospot> mClusterManager;
	/**
	 * Seeded with a constant, so the values from random() come out in the same order on each
	 * launch.
	 */
	private Random mRandom = new Random(1984);
	UiSettings uiSettings;
	/**
	 * Row counter shared by AttemptSendRequest and AttemptMapPlacesMphOnly. It is reset to 0 after
	 * each marker, so it cycles 1 to 10 and only the tenth row becomes a marker. As a field, a
	 * partial count carries over into the next task run.
	 */
	int countDataRows = 0;
	GoogleMapOptions options = new GoogleMapOptions();

	/**
	 * Coordinate strings of the last marker added by ListCusReq.
	 */
	String lastLat;
	String lastLon;
	/**
	 * Record time of the first item in the most recently tapped cluster.
	 */
	String markerTime;

	ProgressDialog PD;
	/**
	 * Last axis value parsed in AttemptSendRequest; it keeps its previous value when a parse
	 * fails.
	 */
	float numf = 0.00f;
	TextView dt;
	String databack;

	MotoDBHandler db;
	
	private String url = "http://www.mapdata.example/api/read/pot";
	/**
	 * Raw response body, written by JsonCusReqTask on its background thread.
	 */
	private String jsonResult;
	
    @Override
    public boolean onClusterClick(Cluster<Motospot> cluster) {
        // Takes rectime from whichever item the cluster's iterator yields first, so the chosen
        // time depends on iteration order.
        markerTime = cluster.getItems().iterator().next().rectime; 
        CommonStrings.getTime = markerTime;
        // "time" selects a search by time in the shared state that is read after the next activity
        // starts.
        CommonJKW.searchByTimeOrAll = "time";
		CommonJKW.searchForTime = markerTime;
		Intent oneIntent	= new Intent(getApplicationContext(), DataViewTabsActivity.class);
        startActivity(oneIntent);
        // Returning true consumes the click, so the cluster manager does not apply its default
        // handling.
        return true;
    }

    @Override
    public void onClusterInfoWindowClick(Cluster<Motospot> cluster) {
    	// Same steps as onClusterClick; an info window click has no return value to consume.
    	markerTime = cluster.getItems().iterator().next().rectime;
    	CommonStrings.getTime = markerTime;
    	CommonJKW.searchByTimeOrAll = "time";
    	CommonJKW.searchForTime = markerTime;
        Intent oneIntent	= new Intent(getApplicationContext(), DataViewTabsActivity.class);
        startActivity(oneIntent);
    }

    @Override
    public boolean onClusterItemClick(Motospot item) {
        // Does nothing; the default behaviour shows the info window.
        return false;
    }

    @Override
    public void onClusterItemInfoWindowClick(Motospot item) {
    	// Unlike the cluster handlers, also copies the item's id and coordinate strings into
    	// shared static fields before opening the data view.
    	CommonStrings.potholeinfo = item.myid;
    	CommonStrings.potholelat = item.myla;
    	CommonStrings.potholelon = item.mylo;
    	CommonStrings.getTime = item.rectime;
    	CommonJKW.searchForTime = item.rectime;
    	CommonJKW.searchByTimeOrAll = "time";
    	Intent oneIntent	= new Intent(getApplicationContext(), DataViewTabsActivity.class);
        startActivity(oneIntent);
    }
    
    @Override
    protected void startDemo() {
        // Fixed starting coordinates at zoom 4.5; markers added later do not move the camera.
        getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(38.878398, -104.869793), 4.5f));
        try {
			readItems();
		} catch (JSONException e) {
			Toast.makeText(this, "Problem reading list of locations.", Toast.LENGTH_LONG).show();
		}
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the map's default marker behaviour in place.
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
        // The manager must be assigned before new SpotRenderer(), because the renderer's
        // constructor reads mClusterManager.
        mClusterManager = new ClusterManager<Motospot>(this, getMap());
        mClusterManager.setRenderer(new SpotRenderer());
        // Passing the manager as the camera, marker and info window listener lets it recluster on
        // zoom and dispatch taps to the callbacks registered below.
        getMap().setOnCameraChangeListener(mClusterManager);
        getMap().setOnMarkerClickListener(mClusterManager);
        getMap().setOnInfoWindowClickListener(mClusterManager);
        getMap().setMyLocationEnabled(true);
        // Reserves 100 pixels at the top of the map, which shifts the map's controls and camera
        // centre down.
        getMap().setPadding(0, 100, 0, 0);
        uiSettings = getMap().getUiSettings();
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setAllGesturesEnabled(true);
        
        mClusterManager.setOnClusterClickListener(this);
        mClusterManager.setOnClusterInfoWindowClickListener(this);
        mClusterManager.setOnClusterItemClickListener(this);
        mClusterManager.setOnClusterItemInfoWindowClickListener(this);
        
        // Add markers from the local database.
        new AttemptSendRequest().execute("");
        // The database task above runs asynchronously, so this call usually runs before its items
        // are added. Its onPostExecute clusters them.
        mClusterManager.cluster();
    }
    
    /**
     * Starts JsonCusReqTask on url; ListCusReq runs from that task's onPostExecute, after the
     * progress dialog is shown.
     */
    public void accessCusReq(){
		JsonCusReqTask task = new JsonCusReqTask();
        task.execute(new String[] { url });
	}
    
	public void ListCusReq(){
		// Wraps CommonStrings.alldata in a "posts" array, so alldata must be comma-separated JSON
		// objects, for example {"lat":"1.5","lon":"2.5"},{"lat":"1.6","lon":"2.6"}. This method
		// reads alldata, not jsonResult.
		String theinput = "{\"posts\": [ " + CommonStrings.alldata + " ] }";
		
		try {
			// Convert String to json object
			JSONObject json = new JSONObject(theinput);
			
			// Locate the NodeList name
			JSONArray jsonMainNode = json.optJSONArray("posts");
			options.mapType(GoogleMap.MAP_TYPE_TERRAIN)
			.compassEnabled(true)
			.rotateGesturesEnabled(true)
			.tiltGesturesEnabled(true);
			
			// With 12 entries, indexes 4 and 9 become markers; entries 10 and 11 leave the counter
			// at 2 and add nothing.
			int rowsCounted = 0;
			for (int i = 0; i < jsonMainNode.length(); i++) {
				rowsCounted++;
				JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
				String slat = jsonChildNode.optString("lat");
				String slon = jsonChildNode.optString("lon");
				// optString returns "" for a missing key, and parsing "" throws
				// NumberFormatException, which the JSONException handler below does not catch.
				double dlat = Double.parseDouble(slat);
				double dlon = Double.parseDouble(slon);
				String name = jsonChildNode.optString("x");
				// Every marker from this path gets the same id and record time.
				String id = "2";
				String zValue = jsonChildNode.optString("z");
				String yValue = jsonChildNode.optString("y");
				String recordTime = "90";
				// Only every fifth entry becomes a marker.
				if (rowsCounted == 5){
					LatLng spot = new LatLng(dlat, dlon);
					mClusterManager.addItem(new Motospot(spot, name, id, slat, slon, zValue, yValue, recordTime, recordTime, "", "", "", ""));
					lastLat = slat;
					lastLon = slon;
					rowsCounted = 0;
				}
			}

		} catch (JSONException e) {
			// Reached when alldata does not form valid JSON inside the wrapper.
			Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
		}
		
	}
    
    private LatLng position() {
    	 
        // Latitude is drawn between 51.38494 and 51.67234. Longitude is drawn between -0.35147 and
        // 0.14827, because random handles min greater than max.
        return new LatLng(random(51.6723432, 51.38494009999999), random(0.148271, -0.3514683));
    }

    private double random(double min, double max) {
        // nextDouble is in [0,1), so the result runs from min towards max in either order. For
        // example, random(0.148271, -0.3514683) with a draw of 0.5 gives 0.148271 - 0.24987 =
        // -0.10160.
        return mRandom.nextDouble() * (max - min) + min;
    }
    
    /**
     * Inner class, so it can reach getMap() and mClusterManager of the activity.
     */
    private class SpotRenderer extends DefaultClusterRenderer<Motospot> {

        public SpotRenderer() {
            super(getApplicationContext(), getMap(), mClusterManager);
        }

        /**
         * Builds each marker's info window text once, from the Motospot fields, when the marker is
         * first rendered.
         */
        @Override
        protected void onBeforeClusterItemRendered(Motospot spot, MarkerOptions markerOptions) {
            // Set the info window to show speed and sensor values.
            markerOptions.title(" Mph: " + spot.speed).snippet("AX: " + spot.axaxis + 
            		" AY: " + spot.ayaxis + " AZ: " + spot.azaxis + 
            		" Roll " + spot.gxaxis + " Pitch " + spot.gyaxis + " Yaw " + spot.gzaxis)
            		.draggable(false);
        }

        /**
         * A group of five or fewer items shows as separate markers; six or more shows as one
         * cluster bubble.
         */
        @Override
        protected boolean shouldRenderAsCluster(Cluster cluster) {
            // Render as a cluster only when it holds more than five items.
            return cluster.getSize() > 5;
        }
    }
    
    @Override
    protected void onPause() {
        // db keeps its reference after close, so a later onStop or onDestroy calls close again on
        // the same handler.
        super.onPause();
        
        // db is null until the database task has started.
        if (db != null) {
            db.close();
        }
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        
        if (db != null) {
            db.close();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        if (db != null) {
            db.close();
        }
    }
    
    /**
     * Runs the database walk off the UI thread; its string argument is not read.
     */
    private class AttemptSendRequest extends AsyncTask<String, Void, Boolean>
	{
		String thisTime;
		
		@Override
		protected void onPreExecute() {
				super.onPreExecute();
		}
		
		@Override
		protected Boolean doInBackground(String... urls){
			// Stored in the shared field so the lifecycle methods can close it if the activity
			// stops.
			db = new MotoDBHandler(getApplicationContext());
			List<Motodata> contacts = db.getAllDataAG();
			for (Motodata cn : contacts) {
				String num = cn.getAxAxis();
				// Removes every non-digit, including the sign and decimal point, so "-1.25"
				// becomes "125" and numf becomes 125.0. An empty result fails to parse and leaves
				// numf unchanged.
				num = num.replaceAll("\\D+","");
				try{
					numf = Float.parseFloat(num);
					}
					
				catch(NumberFormatException nfe){}
				// Counts every row before the marker decision, so rows whose fields fail below
				// still advance the ten-row cycle.
				countDataRows++;
				thisTime = cn.getRecordTime();
				
				try{
					thisTime = (String.valueOf(cn.getRecordTime()));
				}catch(NumberFormatException nfe){
					Answers.getInstance().logContentView(new ContentViewEvent()
				       .putContentName("Time NFE")
				       .putContentType("NFE MapJKW")
				       .putContentId("article-351"));
				}catch(NullPointerException npe){
					Answers.getInstance().logContentView(new ContentViewEvent()
				       .putContentName("Time NPE")
				       .putContentType("npe MapJKW")
				       .putContentId("article-351"));
				}
				// Left as "" when the getters throw, so plat and plon then hold "".
				String slat = "";
				String slon = "";
				try{
					slat = cn.getCurrentLat();
					slon = cn.getCurrentLon();
				}catch(NullPointerException nfe){
					Answers.getInstance().logContentView(new ContentViewEvent()
				       .putContentName("LatLon NullPointer")
				       .putContentType("slat slon to string MapJKW")
				       .putContentId("article-351"));
				}

				String plat = "";
				String plon = "";
				try{
					plat = slat.toString();
					plon = slon.toString();
				}catch(NullPointerException nfe){
					Answers.getInstance().logContentView(new ContentViewEvent()
				       .putContentName("LatLon NullPointer")
				       .putContentType("plat plon to string MapJKW")
				       .putContentId("article-351"));
				}
				// Left at 0.0 when parsing fails, so such a row, if it is the tenth, becomes a
				// marker at latitude 0, longitude 0.
				double dlat = 0.00;
				double dlon = 0.00;
				try{
					dlat = Double.parseDouble(cn.getCurrentLat());
					 dlon = Double.parseDouble(cn.getCurrentLon());
				}catch(NumberFormatException nfe){
					Answers.getInstance().logContentView(new ContentViewEvent()
				       .putContentName("Double error NFE")
				       .putContentType("double string MapJKW")
				       .putContentId("article-351"));
				}catch(NullPointerException nfe){
					Answers.getInstance().logContentView(new ContentViewEvent()
				       .putContentName("Double error NPE")
				       .putContentType("double string MapJKW")
				       .putContentId("article-351"));
				}
		        try{
		            String thisID = String.valueOf(cn.getID());
		            String axAxis = cn.getAxAxis();
					String ayAxis = cn.getAyAxis();
					String azAxis = cn.getAzAxis();
					String speed = cn.getCurrentSpeed();
					String gxAxis = cn.getGxAxis();
					String gyAxis = cn.getGyAxis();
					String gzAxis = cn.getGzAxis();
		            LatLng spot = new LatLng( dlat, dlon );
		            // Only every tenth row becomes a marker.
		            switch (gxAxis){
		            case "":
		            	if (countDataRows == 10){
			            	mClusterManager.addItem(new Motospot(spot, thisTime, thisID, plat, plon, "", "", "", thisTime, speed, "", "", ""));
			            	countDataRows = 0;
			            }
		            break;
		            default:
					        if (countDataRows == 10){
					            mClusterManager.addItem(new Motospot(spot, thisTime, thisID, plat, plon, axAxis, ayAxis, azAxis, thisTime, speed, gxAxis, gyAxis, gzAxis));
								countDataRows = 0;
					        }
		            break;
		            }

		        }catch(NullPointerException npe){
		        	// Fallback that keeps the id, speed and position and still honours the ten-row
		        	// rule.
		        	try{
		            String thisID = String.valueOf(cn.getID());
		            LatLng spot = new LatLng( dlat, dlon );
		            String speed = cn.getCurrentSpeed();
		            if (countDataRows == 10){
		            	mClusterManager.addItem(new Motospot(spot, thisTime, thisID, plat, plon, "0", "0", "0", thisTime, speed, "0", "0", "0"));
		            	countDataRows = 0;
		            }
		        	}catch(IllegalStateException ise){
		        		Answers.getInstance().logContentView(new ContentViewEvent()
					       .putContentName("ISE ")
					       .putContentType("ise map MapJKW")
					       .putContentId("article-351"));
		        	}
		        }
			}
			// Always true, so onPostExecute always closes the database.
			return true;
		}
		
		  /**
		   * doInBackground always returns true, so the database is closed once the loop ends and
		   * the markers it added are clustered.
		   */
		  @Override
		  protected void onPostExecute(Boolean result) {
			  super.onPostExecute(result);
			    if (result)
			    {
			    	db.close();
			    }
			    // Reclusters on the UI thread so the markers added in the background are drawn.
			    mClusterManager.cluster();
		  }
	}

    /**
     * Same ten-row walk as AttemptSendRequest, but it stores only position, id, time and speed,
     * and its onPostExecute does not recluster.
     */
    private class AttemptMapPlacesMphOnly extends AsyncTask<String, Void, Boolean>
	{
		String thisTime;
		@Override
		protected void onPreExecute() {
				super.onPreExecute();
		}
		@Override
		protected Boolean doInBackground(String... urls){
			db = new MotoDBHandler(getApplicationContext());
			List<Motodata> contacts = db.getAllDataAG();
			for (Motodata cn : contacts) {
				countDataRows++;
				thisTime = cn.getRecordTime();
				
				try{
					// String.valueOf of a String returns the same value, so this assignment
					// repeats the one above.
					thisTime = (String.valueOf(cn.getRecordTime()));
				}catch(NumberFormatException npe){
					
				}
				String slat = cn.getCurrentLat();
				String slon = cn.getCurrentLon();
				String plat = slat.toString();
				String plon = slon.toString();
				double dlat = 0.00;
				double dlon = 0.00;
				try{
				dlat = Double.parseDouble(cn.getCurrentLat());
				 dlon = Double.parseDouble(cn.getCurrentLon());
				}catch(NumberFormatException nfe){
				}
		        try{
		            String thisID = String.valueOf(cn.getID());
					String speed = cn.getCurrentSpeed();
		            LatLng spot = new LatLng( dlat, dlon );
		            if (countDataRows == 10){
		            	mClusterManager.addItem(new Motospot(spot, thisTime, thisID, plat, plon, "", "", "", thisTime, speed, "", "", ""));
		            	countDataRows = 0;
		            }

		        }catch(NullPointerException npe){
		        	try{
		            String thisID = String.valueOf(cn.getID());
		            LatLng spot = new LatLng( dlat, dlon );
		            String speed = cn.getCurrentSpeed();
		            if (countDataRows == 10){
		            	mClusterManager.addItem(new Motospot(spot, thisTime, thisID, plat, plon, "", "", "", thisTime, speed, "", "", ""));
		            	countDataRows = 0;
		            }
		        	}catch(IllegalStateException ise){
		        		
		        	}
		        }
			}
			return true;
		}
		
		  @Override
		  protected void onPostExecute(Boolean result) {
			  super.onPostExecute(result);
			    if (result)
			    {
			    	db.close();
			    }
		  }
	}	

    /**
     * Builds markers from parallel lists in CommonJKW. Every list must be at least as long as
     * latList at each index read, or get throws.
     */
    private class AddMarkersFromList extends AsyncTask<String, Void, Boolean>
	{
		String thisTime;
		@Override
		protected void onPreExecute() {
				super.onPreExecute();
		}
		@Override
		protected Boolean doInBackground(String... urls){
			ArrayList<String> lalist = CommonJKW.latList;
			ArrayList<String> lolist = CommonJKW.lonList;
			ArrayList<String> idlist = CommonJKW.idValues;
			ArrayList<String> axList = CommonJKW.axValues;
			ArrayList<String> ayList = CommonJKW.ayValues;
			ArrayList<String> azList = CommonJKW.azValues;
			ArrayList<String> gxList = CommonJKW.gxValues;
			ArrayList<String> gyList = CommonJKW.gyValues;
			ArrayList<String> gzList = CommonJKW.gzValues;
			ArrayList<String> timeList = CommonJKW.timeValues;
			ArrayList<String> speedList = CommonJKW.speedValues;
			// Every other entry becomes a marker.
			for (int i = 0; i < lalist.size(); i++) {
				// Only even indexes are used; with five entries, indexes 0, 2 and 4 become
				// markers.
				if(i%2 == 0){
					String slat = lalist.get(i);
					String slon = lolist.get(i);
					
					String axAxis = axList.get(i);
					String ayAxis = ayList.get(i);
					String azAxis = azList.get(i);
					String speed = speedList.get(i);
					String gxAxis = gxList.get(i);
					String gyAxis = gyList.get(i);
					String gzAxis = gzList.get(i);
					
					String plat = slat.toString();
					String plon = slon.toString();
					double dlat = Double.parseDouble(plat);
					double dlon = Double.parseDouble(plon);
					
			            String thisID = idlist.get(i);
			            thisTime = String.valueOf(timeList.get(i));
			            LatLng spot = new LatLng( dlat, dlon );
			            	mClusterManager.addItem(new Motospot(spot, thisTime, thisID, plat, plon, axAxis, ayAxis, azAxis, thisTime, speed, gxAxis, gyAxis, gzAxis));
				}
			}
			return true;
		}
		
		  @Override
		  protected void onPostExecute(Boolean result) {
			  super.onPostExecute(result);
		  }
	}
    
	/**
	 * onPreExecute shows a blocking dialog, doInBackground posts to the given address and stores
	 * the body in jsonResult, and onPostExecute runs ListCusReq and then dismisses the dialog.
	 */
	private class JsonCusReqTask extends AsyncTask<String, Void, String> {
		 
	    @Override
	    protected String doInBackground(String... params) {
	    	HttpClient httpclient = new DefaultHttpClient();
	    	HttpPost httppost = new HttpPost(params[0]);
	 
	        try {
	            HttpResponse response = httpclient.execute(httppost);
	            jsonResult = inputStreamToString(response.getEntity().getContent()).toString();
	            httpclient.getConnectionManager().shutdown();
	        }
	 
	        catch (ClientProtocolException e) {
	            e.printStackTrace();
	            showNoConnection();
	        }
	        catch (IOException e) {
	            e.printStackTrace();
	            showNoConnection();
	        }
	        // The result is always null; the body reaches the UI thread through jsonResult
	        // instead.
	        return null;
	    }
	 
	    /**
	     * readLine drops line terminators, so the lines are joined with no separator; a multi-line
	     * JSON body still parses because newlines are only whitespace.
	     */
	    private StringBuilder inputStreamToString(InputStream is) {
	        String rLine = "";
	        StringBuilder answer = new StringBuilder();
	        BufferedReader rd = new BufferedReader(new InputStreamReader(is));
	 
	        try {
	            while ((rLine = rd.readLine()) != null) {
	                answer.append(rLine);
	            }
	        }
	 
	        catch (IOException e) {
	            showNoConnection();
	        }
	        return answer;
	    }

	    // Toasts must be shown from the UI thread.
	    private void showNoConnection() {
	        runOnUiThread(new Runnable() {
	            @Override
	            public void run() {
	                Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
	            }
	        });
	    }
	 
	    @Override
	    protected void onPostExecute(String result) {
	    	ListCusReq();  

	        // PD was created in onPreExecute of this task, so it is set here.
	        PD.dismiss();
	    }
	 
	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	 
	        // Built with the activity rather than the application context, because a dialog needs
	        // an activity window to attach to.
	        PD = new ProgressDialog(MapJkwActivity.this);
	        PD.setTitle("Please Wait..");
	        PD.setMessage("Loading...");
	        PD.setCancelable(false);
	        PD.show();
	    }
	}

}
