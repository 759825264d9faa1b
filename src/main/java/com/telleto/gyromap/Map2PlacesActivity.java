/*
 * Shows potholes from a remote JSON feed as clustered map markers and opens a data screen when a
 * cluster, or an item's info window, is tapped. startDemo centers the camera and calls readItems,
 * which makes the ClusterManager the map's camera, marker and info-window listener, registers this
 * activity for its click callbacks, opens the database and starts JsonCusReqTask. That task posts
 * to url off the UI thread and keeps the reply in jsonResult; its onPostExecute then runs
 * ListCusReq on the UI thread, which turns the "potholes" array into Motospot items and
 * reclusters. Click handlers pass the chosen record time onward through static fields on
 * CommonStrings and CommonJKW.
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

@SuppressLint("NewApi") 
@TargetApi(Build.VERSION_CODES.HONEYCOMB)

public class Map2PlacesActivity extends Base2DemoActivity implements
GoogleMap.OnMarkerClickListener,
ClusterManager.OnClusterClickListener<Motospot>, 
ClusterManager.OnClusterInfoWindowClickListener<Motospot>,
ClusterManager.OnClusterItemClickListener<Motospot>,
ClusterManager.OnClusterItemInfoWindowClickListener<Motospot>
{
	
    /**
     * Log lines appended by AttemptSendRequest, one per database row.
     */
    String databack;
    /**
     * Opened in readItems and closed in each of onPause, onStop and onDestroy.
     */
    MotoDBHandler db;
    /**
     * Null until the first download's onPreExecute creates it, hence the null check in onDestroy.
     */
    ProgressDialog PD; 
	TextView dt;
	
	/**
	 * lastLat and lastLon are overwritten for each kept pothole, so after ListCusReq they hold the
	 * last one's position strings.
	 */
	String lastLat;
	String lastLon;
	
	String markerTime;

	/**
	 * Created in readItems; SpotRenderer's constructor and ListCusReq both read it, so it must be
	 * set before either runs.
	 */
	private ClusterManager<Motospot> mClusterManager;

	GoogleMapOptions options = new GoogleMapOptions();

	@Override
	public boolean onClusterClick(Cluster<Motospot> cluster) {
		
		// Only the first item in the cluster's iteration order supplies the time; the other items'
		// times are ignored.
		markerTime =  cluster.getItems().iterator().next().rectime;
		// Both holders and the "time" mode are written before startActivity, so the values are in
		// place when the intent is sent.
		CommonStrings.getTime = markerTime;
		CommonJKW.searchByTimeOrAll = "time";
		CommonJKW.searchForTime = markerTime;

		Intent oneIntent = new Intent(getApplicationContext(), DataViewTabsActivity.class);
	    startActivity(oneIntent);
	    
	    // Returning true marks the tap as handled, so the map does not apply its default centering
	    // and info window for the cluster marker.
	    return true;
	}

	
	
	
	@Override
	public void onClusterInfoWindowClick(Cluster<Motospot> cluster) {
		
		 // Same hand-off as onClusterClick, triggered from the cluster's info window.
		 markerTime =  cluster.getItems().iterator().next().rectime;
		
		CommonStrings.getTime = markerTime;
		CommonJKW.searchByTimeOrAll = "time";
		CommonJKW.searchForTime = markerTime;

		Intent oneIntent = new Intent(getApplicationContext(), DataViewTabsActivity.class);
	    startActivity(oneIntent);
	    
	}

	@Override
	public boolean onClusterItemClick(Motospot item) {
		// False leaves the tap unhandled, so the map opens the item's info window built by
		// SpotRenderer; tapping that window leads to onClusterItemInfoWindowClick.
		return false;
	}

	@Override
	public void onClusterItemInfoWindowClick(Motospot item) {
		// send all the data from the pothole 
		// The selected item's id, position and time go out through static fields, not intent
		// extras.
		CommonStrings.potholeinfo = item.myid;
		CommonStrings.potholelat = item.myla;
		CommonStrings.potholelon = item.mylo;
		CommonStrings.getTime = item.rectime;
		
		CommonJKW.searchForTime = item.rectime;
		CommonJKW.searchByTimeOrAll = "time";
		markerTime =  item.rectime;
		
		Toast.makeText(this, " time "+markerTime+" "+CommonJKW.searchForTime+" "+markerTime, Toast.LENGTH_SHORT).show();
	

		Intent oneIntent = new Intent(getApplicationContext(), DataViewTabsActivity.class);

	    startActivity(oneIntent);
	}

	@Override
	protected void startDemo() {
		// Values at 4.5 zoom for the whole of USA = 38.878398, -104.869793
		getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(38.878398, -104.869793), 4.5f));

		try {
			readItems();
			
		} catch (JSONException e) {
			Toast.makeText(this, "Problem reading list of locations.", Toast.LENGTH_LONG).show();
		}
	}
	@Override
	public boolean onMarkerClick(Marker marker) {
	        return false;
	    }
	protected void onStart() {
	    super.onStart();
	  
	}

	protected void onRestart() {
	    super.onRestart();
	    
	}

	 



	@SuppressWarnings("unchecked")
	private void readItems() throws JSONException {
		 
        // Must come before new SpotRenderer(), whose constructor passes mClusterManager to its
        // superclass.
        mClusterManager = new ClusterManager<Motospot>(this, getMap());
		 
        mClusterManager.setRenderer(new SpotRenderer()); 
		 

	    // Routing camera, marker and info-window events through the manager lets it recluster on
	    // zoom and dispatch taps to the listeners registered below.
	    getMap().setOnCameraChangeListener(mClusterManager);
	    getMap().setOnMarkerClickListener(mClusterManager);
	    getMap().setOnInfoWindowClickListener(mClusterManager);
        
	    getMap().setMyLocationEnabled(true);

	    // A 100-pixel top inset moves the map's controls and visible center down by that amount.
	    getMap().setPadding(0, 100, 0, 0);

	    mClusterManager.setOnClusterClickListener(this);
	    mClusterManager.setOnClusterInfoWindowClickListener(this);
	    mClusterManager.setOnClusterItemClickListener(this);
	    mClusterManager.setOnClusterItemInfoWindowClickListener(this);
	        
	    db = new MotoDBHandler(this);
	    // This only starts the background request. Items are added later, on the UI thread, from
	    // onPostExecute through ListCusReq, which clusters them.
	    accessCusReq();
	    
	   
	    // No items exist yet at this point; the cluster call at the end of ListCusReq is the one
	    // that draws the markers.
	    mClusterManager.cluster();
	}
	 
 
    
    
    

    public void accessCusReq() {

        JsonCusReqTask task = new JsonCusReqTask();
        // url arrives in doInBackground as params[0].
        task.execute(url);
    }
    
	/**
	 * Written on the background thread and read by ListCusReq, which runs from onPostExecute after
	 * doInBackground has finished.
	 */
	private String jsonResult;
	private String url = "http://potholes-api.example/api/read/pot";


	private class JsonCusReqTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // The POST carries no body.
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(params[0]);
            try {
            	HttpResponse response = httpclient.execute(httppost);
                jsonResult = inputStreamToString(response.getEntity().getContent()).toString();
            }  catch (ClientProtocolException e) {
                // jsonResult stays null, and ListCusReq shows "No Internet Connection".
                e.printStackTrace();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            // The reply reaches the UI thread through jsonResult, not through this return value.
            return null;
        }
   
        /** A read that fails throws, so a partial reply is never taken as the whole. */
        private StringBuilder inputStreamToString(InputStream is) throws IOException {
            String rLine = "";
            StringBuilder answer = new StringBuilder();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));

            // readLine drops line terminators, so the lines are joined with no separator between
            // them.
            while ((rLine = rd.readLine()) != null) {
                answer.append(rLine);
            }
            return answer;
        }

        @Override
        protected void onPostExecute(String result) {
        	// Markers are added before the dialog closes, so the dialog stays up until parsing is
        	// done.
        	ListCusReq();
        	PD.dismiss();

        }

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			PD = new ProgressDialog(Map2PlacesActivity.this);
			PD.setTitle("Please Wait..");
			PD.setMessage("Loading...");
			// A non-cancelable dialog keeps the user on the loading screen until onPostExecute
			// dismisses it.
			PD.setCancelable(false);
			PD.show();
		}
    }

	/**
	 * Holds the last value parsed from an ax string by AttemptSendRequest.
	 */
	float numf ;

	/**
	 * Counts rows in AttemptSendRequest and returns to 0 each time it reaches 10.
	 */
	int countDataRows = 0;
	/**
	 * Parses jsonResult as an object holding a "potholes" array, adds one Motospot per usable
	 * entry and reclusters once at the end.
	 */
	public void ListCusReq() {

        JSONArray jsonMainNode;
        JSONObject jsonChildNode;

		try {


            // Download failed, nothing to parse
            if (jsonResult == null) {
                Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                return;
            }

            JSONObject jsonResponse = new JSONObject(jsonResult);
            // getJSONArray throws when "potholes" is missing or is not an array.
            jsonMainNode = jsonResponse.getJSONArray("potholes");


            // Applies terrain type, compass, rotate and tilt settings to the options object.
            options.mapType(GoogleMap.MAP_TYPE_TERRAIN)
            .compassEnabled(true)
            .rotateGesturesEnabled(true)
            .tiltGesturesEnabled(true);



	
            int count= 0;


           for (int i = 0; i < jsonMainNode.length(); i++) {
               // Counts every entry, including those skipped below.
               count++;
               jsonChildNode = jsonMainNode.getJSONObject(i);
               // An entry without a numeric position is skipped.
               Motospot pothole = Motospot.fromPothole(jsonChildNode);
               if (pothole == null) {
                   continue;
               }
			   mClusterManager.addItem(pothole);

			   lastLat = pothole.myla;
			   lastLon = pothole.mylo;
           }
           // A single cluster call after all additions draws the markers once.
           mClusterManager.cluster();
       } catch (JSONException e) {
   			// A failure on an entry ends the loop; items added before it stay in the manager, but
   			// the cluster call above is skipped.
   			Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();

       }


		}
		
/**
 * Sets the text of each individual marker and decides when a group is drawn as a cluster.
 */
private class SpotRenderer extends DefaultClusterRenderer<Motospot> {
		
		
    public SpotRenderer() {
        super(getApplicationContext(), getMap(), mClusterManager);
    }

    @Override
    protected void onBeforeClusterItemRendered(Motospot spot, MarkerOptions markerOptions) {
        // The title shows speed; the snippet lists the three accelerometer axes followed by roll,
        // pitch and yaw.
        markerOptions.
                        title(" Mph: "+spot.speed)
                        .snippet( "AX: "+spot.axaxis + " AY: "+spot.ayaxis +" AZ: " +spot.azaxis+" Roll "+spot.gxaxis + " Pitch "+spot.gyaxis+ " Yaw "+spot.gzaxis)
                        .draggable(false);
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster cluster) {
    	 // Six or more items draw as one cluster icon; five or fewer draw as separate markers.
    	 return cluster.getSize() > 5;
    }
}	


/**
 * Latitude and longitude are each drawn uniformly between the two given bounds.
 */
private LatLng position() {
    return new LatLng(random(51.6723432, 51.38494009999999), random(0.148271, -0.3514683));
}

private double random(double min, double max) {
    // With min 0.148271, max -0.3514683 and nextDouble 0.5, the result is 0.148271 + 0.5 ×
    // -0.4997393 = -0.10159865; when min exceeds max the range is (max, min].
    return mRandom.nextDouble() * (max - min) + min;
}



/**
 * A fixed seed yields the same sequence on every run.
 */
private Random mRandom = new Random(1984);
	
        
        private class AttemptSendRequest extends AsyncTask<String, Void, Boolean> {	
        
        	/**
        	 * A field initializer runs when the task is constructed, so this query runs on the
        	 * creating thread, not in doInBackground.
        	 */
        	List<Motodata> contacts = db.getAllDataAG();
  			String thisTime;

            @Override
		protected void onPreExecute() {

		    super.onPreExecute();

		}

		@Override
		protected Boolean doInBackground(String... urls) {

			// Reading all contacts
			for (Motodata cn : contacts) {
				
				String log = 
						"Id: "+cn.getID()+" : "+cn.getName() +" : " + cn.getPhoneNumber()+" x"+cn.getAxAxis()+" y"+cn.getAyAxis()+" z"+cn.getAzAxis()+" time "+cn.getRecordTime();

				  // Writing Contacts to log
				  Log.d("Name: ", log);
				
				  String num = cn.getAxAxis();  
				  // Every non-digit is removed, so "-1.25" becomes "125" and parses as 125.0; a
				  // value with no digits leaves "" and parseFloat throws NumberFormatException.
				  num = num.replaceAll("\\D+","");  
				   numf = Float.parseFloat(num);  
		

		
			  	  databack = databack+log;
					countDataRows++;

		
					thisTime = cn.getRecordTime();

					thisTime = String.valueOf(cn.getRecordTime());

				       String slat = cn.getCurrentLat();
					   String slon = cn.getCurrentLon();


				       
				       // parseDouble throws NumberFormatException on a non-numeric latitude or
				       // longitude.
				       double dlat =  Double.parseDouble(cn.getCurrentLat());
				       double dlon =  Double.parseDouble(cn.getCurrentLon());
				       
				      String thisID = String.valueOf(cn.getID());

					   String axAxis = cn.getAxAxis();
					   String ayAxis = cn.getAyAxis();
					   String azAxis = cn.getAzAxis();

					   String speed = cn.getCurrentSpeed();

					   String gxAxis = cn.getGxAxis();
					   String gyAxis = cn.getGyAxis();
					   String gzAxis = cn.getGzAxis();

					   LatLng spot = new LatLng(dlat,dlon);
					   
					// only every tenth row becomes a marker
					if (countDataRows == 10){
						mClusterManager.addItem(new Motospot(spot, thisTime, thisID,slat,slon,axAxis, ayAxis, azAxis ,thisTime,speed,gxAxis,gyAxis, gzAxis));
						countDataRows = 0;
					}
			}


			
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {

		    super.onPostExecute(result);

		}
        }
	
    
    @Override
    protected void onPause() {
        super.onPause();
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
