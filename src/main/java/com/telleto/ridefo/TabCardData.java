/*
 * Loads recorded motion and location samples from MotoDBHandler and shows them as graph cards in a
 * RecyclerView. It also fills the parallel value lists held in CommonJKW, which other code reads
 * for charts and maps. onViewCreated stores the application context and list view in static
 * fields, then picks a loader from CommonJKW.searchByTimeOrAll: runnableAllTime advances
 * CommonJKW.searchForTime by one and keeps only records in a time window, while runnableAll takes
 * every record. runChart and runChartTime fill the same lists without touching the adapter, and
 * AttemptDataToDatabase posts the lists record by record to a web endpoint. All of these share
 * static state, so bmlContext and rv must be set by onViewCreated before any of them runs.
 */
package com.telleto.ridefo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.telleto.motorextra.CommonJKW;
import com.telleto.motorextra.DataCard;
import com.telleto.motorextra.DataGraphCard;
import com.telleto.motorextra.MotoDBHandler;
import com.telleto.motorextra.Motodata;
import com.telleto.motorextra.RVCardAdapter;
import com.telleto.motorextra.RVCardGraphAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Tab class to display a card view with chart views
 */
public class TabCardData extends Fragment {

    TextView dt;
    String databack;
    String dataFromWeb;
    float numf;

    List<DataCard> dataCards;
    /**
     * Shared by every instance and replaced by runnableAllTime and runnableAll, while runChart
     * only appends to it, so it must already be non-null when runChart runs.
     */
    public static List<DataGraphCard> graphCards;

    /**
     * Application context kept statically so the static runnables can open MotoDBHandler; it
     * outlives the activity, so holding it here does not keep the activity in memory.
     */
    public static Context bmlContext;

    /**
     * Static, so a later onViewCreated replaces the view that initialize2Adapter targets for every
     * instance.
     */
    public static RecyclerView rv;

    public static TextView tvEmptyLabel;

    //Background
    public static Intent sintent;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_card_data, container , false);
        return v;
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        sintent = new Intent(getActivity(), BackBlueHPService.class);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be assigned before either runnable below runs, since each opens MotoDBHandler with
        // it.
        bmlContext = getActivity().getApplicationContext();
        rv = (RecyclerView)view.findViewById(R.id.rv);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(llm);
        rv.setHasFixedSize(false);

        // Only the exact strings "time" and "all" load data; any other value leaves the list
        // without an adapter. The run() calls are synchronous on the UI thread, not posted to the
        // handlers.
        if(CommonJKW.searchByTimeOrAll.equals("time")) {
            // runnableAllTime sets mapLocEvery to 2 as it runs, so the 1 assigned here lasts only
            // until that call; mapCircleSize is kept.
            CommonJKW.mapLocEvery = 1;
            CommonJKW.mapCircleSize = 10d;
            runnableAllTime.run();
        }
        if(CommonJKW.searchByTimeOrAll.equals("all")) {
            // runnableAll sets mapLocEvery to 20 at its start, replacing this 10; mapCircleSize is
            // kept.
            CommonJKW.mapLocEvery = 10;
            CommonJKW.mapCircleSize = 40d;
            runnableAll.run();
        }

    }



    /**
     * Static nested task, so it holds no reference to the fragment; it reads the CommonJKW lists
     * directly, and its String arguments are not read.
     */
    private static class AttemptDataToDatabase extends AsyncTask<String, Void, Boolean> {


        String theResponse = "";

        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override

        protected Boolean doInBackground(String... strings) {

            // Loop length comes from gxValues, and index jkw of each list describes the same
            // record, so every other list read below needs at least that many entries. A shorter
            // list throws IndexOutOfBoundsException, which the outer catch turns into false after
            // the earlier records were already posted.
            int length = CommonJKW.gxValues.size();
            for (int jkw = 0; jkw < length; jkw++) {


                try {
                    String si = String.valueOf(length);
                    // the record count is sent in the email field

                    String email = si;
                    String axaxis = CommonJKW.axValues.get(jkw);
                    String ayaxis = CommonJKW.ayValues.get(jkw);
                    String azaxis = CommonJKW.azValues.get(jkw);
                    String gxaxis = CommonJKW.gxValues.get(jkw);
                    String gyaxis = CommonJKW.gyValues.get(jkw);
                    String gzaxis = CommonJKW.gzValues.get(jkw);
                    String lat = CommonJKW.latList.get(jkw);
                    String lon = CommonJKW.lonList.get(jkw);
                    String speed = CommonJKW.gvalues.get(jkw);
                    String theTime = CommonJKW.timeValues.get(jkw);
                    ArrayList<NameValuePair> postParameters;
                    postParameters = new ArrayList<NameValuePair>();
                    postParameters.add(new BasicNameValuePair("text", "t"));
                    postParameters.add(new BasicNameValuePair("email", email));
                    postParameters.add(new BasicNameValuePair("axaxis", axaxis));
                    postParameters.add(new BasicNameValuePair("ayaxis", ayaxis));
                    postParameters.add(new BasicNameValuePair("azaxis", azaxis));
                    postParameters.add(new BasicNameValuePair("gxaxis", gxaxis));
                    postParameters.add(new BasicNameValuePair("gyaxis", gyaxis));
                    postParameters.add(new BasicNameValuePair("gzaxis", gzaxis));
                    postParameters.add(new BasicNameValuePair("lat", lat));
                    postParameters.add(new BasicNameValuePair("lon", lon));
                    postParameters.add(new BasicNameValuePair("speed", speed));

                    postParameters.add(new BasicNameValuePair("thetime", theTime));

                    // Per-record network errors are swallowed here, so the loop goes on to the
                    // next record and the task can still return true.
                    try {
                        String res = CustomHttpClient.executeHttpPost("https://upload.example/api/gdata", postParameters).toString();

                        // Whitespace is stripped so a reply such as "1\n" compares equal to "1";
                        // theResponse keeps only the last record's reply.
                        res = res.replaceAll("\\s+", "");
                        theResponse = res;
                        if (res.equals("1")) {
                        }
                        if (res.equals("2")) {
                        }
                    } catch (Exception e) {
                    }


                } catch (Exception e) {
                    return false;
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
     * Shows DataCard items with RVCardAdapter instead of graph cards; rv must already be set.
     */
    private void initializeAdapter(){
        RVCardAdapter adapter = new RVCardAdapter(dataCards);
        rv.setAdapter(adapter);
    }
    /**
     * Replaces the adapter with one over the current graphCards. It touches rv, so call it on the UI
     * thread after onViewCreated.
     */
    public static void initialize2Adapter(){
        RVCardGraphAdapter adapter = new RVCardGraphAdapter(graphCards);
        rv.setAdapter(adapter);
    }public static void updateCharts(){

    }

    /**
     * The no-argument Handler binds to the Looper of the thread that initializes this class, and
     * it throws if that thread has none.
     */
    public static Handler handlerAllTime = new Handler();
    /**
     * Runs one step of the time search. It advances CommonJKW.searchForTime by one second,
     * rebuilds graphCards and the main value lists from the records in the following window,
     * closes the database and swaps the adapter. onViewCreated calls it directly, so it runs on
     * the UI thread.
     */
    public static Runnable runnableAllTime = new Runnable() {
        @Override
        public void run() {

            CommonJKW.db = new MotoDBHandler(bmlContext);


            String sTime =  CommonJKW.searchForTime;
            // Parsing first makes a non-numeric searchForTime throw NumberFormatException before
            // any list is cleared or the time is advanced.
            Integer.parseInt(sTime);
            List<Motodata> contacts = CommonJKW.db.getAllAGData();
            int ogTimeInt = Integer.valueOf(CommonJKW.searchForTime);


            // add 1s
            int cTimeInt = Integer.valueOf(CommonJKW.searchForTime);
            int timePlusOne = cTimeInt + 1;
            String tPlusOne = Integer.toString(timePlusOne);
            // Worked example: searchForTime "100" becomes "101" and timePlusOne is 101, so with
            // searchZoomSize 10 only records timed 101 to 111 inclusive are kept; the next run
            // keeps 102 to 112.
            CommonJKW.searchForTime = tPlusOne; // add one to time

            // A fresh list is assigned, so the current adapter keeps showing the old cards until
            // initialize2Adapter at the end.
            graphCards = new ArrayList<>();
            graphCards.clear();
            // Clearing makes these lists hold only this run's records, index-aligned with each
            // other.
            CommonJKW.gvalues.clear();
            CommonJKW.rollValues.clear();
            CommonJKW.latList.clear();
            CommonJKW.lonList.clear();
            CommonJKW.axValues.clear();
            CommonJKW.axcellValues.clear();
            CommonJKW.ayValues.clear();
            CommonJKW.azValues.clear();
            CommonJKW.gxValues.clear();
            CommonJKW.gyValues.clear();
            CommonJKW.gzValues.clear();
            CommonJKW.mxValues.clear();
            CommonJKW.myValues.clear();
            CommonJKW.mzValues.clear();
            CommonJKW.idValues.clear();
            CommonJKW.speedValues.clear();
            // Overrides the mapLocEvery value set by onViewCreated just before this runs.
            CommonJKW.mapLocEvery = 2;

            for (Motodata cn : contacts) {
                // Built for every record, including those outside the window, and passed as the
                // card's first argument.
                String log = "Id: " + cn.getID() + " : " + cn.getName() + " : " + cn.getPhoneNumber() + " x" + cn.getAxAxis() + " y" + cn.getAyAxis() + " z" + cn.getAzAxis() + " time " + cn.getRecordTime() + " lat " + cn.getCurrentLat() + " lon " + cn.getCurrentLon();

                int theID = cn.getID();
                String idString = String.valueOf(theID);

                String axAxis = cn.getAxAxis();
                String ayAxis = cn.getAyAxis();
                String azAxis = cn.getAzAxis();

                String gxAxis = cn.getGxAxis();
                String gyAxis = cn.getGyAxis();
                String gzAxis = cn.getGzAxis();

                String mxAxis = cn.getMxAxis();
                String myAxis = cn.getMyAxis();
                String mzAxis = cn.getMzAxis();


                String heading = cn.getHeading();
                String tiltHeading = cn.getTiltHeading();
                String lastStartTime = cn.getLastStartTime();
                String timeRightNow = cn.getTimeRightNow();
                String distFromStop = cn.getDisFromStop();

                String theTime = cn.getRecordTime();
                // A non-numeric record time throws NumberFormatException here, ending the run
                // before the adapter is replaced.
                int theCurTime = Integer.parseInt(theTime);

                // only records inside the zoom window after the search time
                if(theCurTime>=timePlusOne && theCurTime<=(CommonJKW.searchZoomSize+timePlusOne)) {
                    String theSpeed = cn.getCurrentSpeed();
                    CommonJKW.gvalues.add(theSpeed); // add speed value

                    CommonJKW.rollValues.add(gxAxis); // add X axis roll value

                    String lati = cn.getCurrentLat();
                    String loni = cn.getCurrentLon();
                    CommonJKW.latList.add(lati);
                    CommonJKW.lonList.add(loni);               // add to ArrayList

                    CommonJKW.axValues.add(axAxis);
                    CommonJKW.axcellValues.add(axAxis);
                    CommonJKW.ayValues.add(ayAxis);
                    CommonJKW.azValues.add(azAxis);

                    CommonJKW.gxValues.add(gxAxis);
                    CommonJKW.gyValues.add(gyAxis);
                    CommonJKW.gzValues.add(gzAxis);

                    CommonJKW.mxValues.add(mxAxis);
                    CommonJKW.myValues.add(myAxis);
                    CommonJKW.mzValues.add(mzAxis);

                    // These lists and timeValues are not among those cleared above, so they keep
                    // entries from earlier runs.
                    CommonJKW.headingValues.add(heading);
                    CommonJKW.tiltHeadingValues.add(tiltHeading);
                    CommonJKW.lastStartTimeValues.add(lastStartTime);
                    CommonJKW.timeRightNowValues.add(timeRightNow);
                    CommonJKW.distFromStopValues.add(distFromStop);

                    CommonJKW.speedValues.add(theSpeed);
                    CommonJKW.idValues.add(idString); // add ID
                    CommonJKW.timeValues.add(theTime); // add time

                    try {
                        graphCards.add(new DataGraphCard(log, "anon", R.mipmap.ic_launcher, axAxis, ayAxis, azAxis, gxAxis, gyAxis, gzAxis, theTime, theSpeed, mxAxis, myAxis, mzAxis, heading, tiltHeading, lastStartTime, timeRightNow, distFromStop));
                    }
                    catch (Throwable	e) {
                        // Any error from the card constructor is rethrown unchanged and ends the
                        // run.
                        throw e;
                    }

                }
            }

            // graphCards is fully built before this point, so closing the database first does not
            // affect the adapter.
            CommonJKW.db.close();
            initialize2Adapter();

        }


    };

    public static Handler handlerAll = new Handler();
    /**
     * Loads every record with no time filter. It replaces graphCards but does not clear the
     * CommonJKW lists, so each run appends to whatever they already hold.
     */
    public static Runnable runnableAll = new Runnable() {
        @Override
        public void run() {

            // Set before loading, replacing the 10 assigned in onViewCreated.
            CommonJKW.mapLocEvery = 20;

            CommonJKW.db = new MotoDBHandler(bmlContext);
            List<Motodata> contacts = CommonJKW.db.getAllAGData();


            graphCards = new ArrayList<>();
            for (Motodata cn : contacts) {
                String log = "Id: " + cn.getID() + " : " + cn.getName() + " : " + cn.getPhoneNumber() + " x" + cn.getAxAxis() + " y" + cn.getAyAxis() + " z" + cn.getAzAxis() + " time " + cn.getRecordTime() + " lat " + cn.getCurrentLat() + " lon " + cn.getCurrentLon();

                String axAxis = cn.getAxAxis();
                String ayAxis = cn.getAyAxis();
                String azAxis = cn.getAzAxis();

                String gxAxis = cn.getGxAxis();
                String gyAxis = cn.getGyAxis();
                String gzAxis = cn.getGzAxis();

                String mxAxis = cn.getMxAxis();
                String myAxis = cn.getMyAxis();
                String mzAxis = cn.getMzAxis();


                String lastStartTime = cn.getLastStartTime();
                String timeRightNow = cn.getTimeRightNow();
                String distFromStop = cn.getDisFromStop();

                String heading = cn.getHeading();
                String tiltHeading = cn.getTiltHeading();
                int theid = cn.getID();
                String idString = String.valueOf(theid);

                String theTime = cn.getRecordTime();
                String theSpeed = cn.getCurrentSpeed();


                try {

                    // A missing speed is stored as "0" and a missing position as "0.0" in the
                    // lists, but the card below still receives the raw speed, which may be null.
                    if(theSpeed!=null) {
                        CommonJKW.gvalues.add(theSpeed); // add speed value
                    }
                    else {
                        CommonJKW.gvalues.add("0"); // add speed value
                    }

                    CommonJKW.rollValues.add(gxAxis); // add X axis roll value

                    String lati = cn.getCurrentLat();
                    String loni = cn.getCurrentLon();
                    if(lati!=null) {
                        CommonJKW.latList.add(lati);
                    }
                    else {
                        CommonJKW.latList.add("0.0");
                    }
                    if(loni!=null) {
                        CommonJKW.lonList.add(loni);
                    }
                    else {
                        CommonJKW.lonList.add("0.0");
                    }               // add to ArrayList

                    CommonJKW.axValues.add(axAxis);
                    CommonJKW.axcellValues.add(axAxis);
                    CommonJKW.ayValues.add(ayAxis);
                    CommonJKW.azValues.add(azAxis);

                    CommonJKW.gxValues.add(gxAxis);
                    CommonJKW.gyValues.add(gyAxis);
                    CommonJKW.gzValues.add(gzAxis);

                    CommonJKW.mxValues.add(mxAxis);
                    CommonJKW.myValues.add(myAxis);
                    CommonJKW.mzValues.add(mzAxis);

                    CommonJKW.headingValues.add(heading);
                    CommonJKW.tiltHeadingValues.add(tiltHeading);


                    if(theSpeed!=null) {
                        CommonJKW.speedValues.add(theSpeed);
                    }
                    else {
                        CommonJKW.speedValues.add("0"); // add speed value
                    }
                    CommonJKW.idValues.add(idString); // add ID
                    CommonJKW.timeValues.add(theTime); // add time
                    CommonJKW.lastStartTimeValues.add(lastStartTime);
                    CommonJKW.timeRightNowValues.add(timeRightNow);
                    CommonJKW.distFromStopValues.add(distFromStop);

                    try {
                        graphCards.add(new DataGraphCard(log, "anon", R.mipmap.ic_launcher, axAxis, ayAxis, azAxis, gxAxis, gyAxis, gzAxis, theTime, theSpeed, mxAxis, myAxis, mzAxis, heading, tiltHeading, lastStartTime, timeRightNow, distFromStop));
                    }
                    catch (Throwable	e) {
                        throw e;
                    }

                }catch (NullPointerException	e) { //Log Error to Report
                    // Only a NullPointerException is caught; it is logged at priority 4 and the
                    // loop moves on. Entries already appended for that record stay in the lists,
                    // and no card is added for it.
                    Crashlytics.getInstance().core.log(4,"anon","TabCardData null pointer on load for loop");
                }

            }

            // Here the adapter is swapped before the database is closed, the reverse of the order
            // in runnableAllTime.
            initialize2Adapter();

            CommonJKW.db.close();

        }


    };

    // loads all records into the chart value lists without refreshing the adapter
    public static Handler handleChart = new Handler();
    /**
     * Appends to graphCards and the value lists, but does not call initialize2Adapter. Of the axis
     * lists, only axValues is filled.
     */
    public static Runnable runChart = new Runnable() {
        @Override
        public void run() {

            // Opens a new database handler on each run and closes it at the end; bmlContext must
            // already be set.
            CommonJKW.db = new MotoDBHandler(bmlContext);
            List<Motodata> contacts = CommonJKW.db.getAllAGData();

            for (Motodata cn : contacts) {

                String log = "Id: " + cn.getID() + " : " + cn.getName() + " : " + cn.getPhoneNumber() + " x" + cn.getAxAxis() + " y" + cn.getAyAxis() + " z" + cn.getAzAxis() + " time " + cn.getRecordTime() + " lat " + cn.getCurrentLat() + " lon " + cn.getCurrentLon();

                String curTime = cn.getRecordTime();
                // Both parses throw NumberFormatException on non-numeric text, which ends the run
                // before the database is closed.
                int thisDate = Integer.valueOf(curTime); // current loop date

                int ogTimeInt = Integer.valueOf(CommonJKW.searchForTime); // set int

                String axAxis = cn.getAxAxis();
                String ayAxis = cn.getAyAxis();
                String azAxis = cn.getAzAxis();

                String gxAxis = cn.getGxAxis();
                String gyAxis = cn.getGyAxis();
                String gzAxis = cn.getGzAxis();

                String mxAxis = cn.getMxAxis();
                String myAxis = cn.getMyAxis();
                String mzAxis = cn.getMzAxis();


                String heading = cn.getHeading();
                String tiltHeading = cn.getTiltHeading();
                String lastStartTime = cn.getLastStartTime();
                String timeRightNow = cn.getTimeRightNow();
                String distFromStop = cn.getDisFromStop();

                // These five lists get an entry for every record, with no filter, before the speed
                // and position lists do.
                CommonJKW.lastStartTimeValues.add(lastStartTime);
                CommonJKW.timeRightNowValues.add(timeRightNow);
                CommonJKW.distFromStopValues.add(distFromStop);
                CommonJKW.headingValues.add(heading);
                CommonJKW.tiltHeadingValues.add(tiltHeading);

                String theTime = cn.getRecordTime();
                String theSpeed = cn.getCurrentSpeed();
                CommonJKW.gvalues.add(theSpeed); // add speed value

                CommonJKW.rollValues.add(gxAxis); // add X axis roll value

                String lati = cn.getCurrentLat();
                String loni = cn.getCurrentLon();
                CommonJKW.latList.add(lati);
                CommonJKW.lonList.add(loni);               // add to ArrayList
                CommonJKW.axValues.add(cn.getAxAxis());


                try {

                    // graphCards is appended to rather than replaced, so cards from the previous
                    // load stay ahead of these.
                    graphCards.add(new DataGraphCard(log, "anon", R.mipmap.ic_launcher, axAxis, ayAxis, azAxis, gxAxis, gyAxis, gzAxis, theTime, theSpeed, mxAxis, myAxis, mzAxis, heading, tiltHeading, lastStartTime, timeRightNow, distFromStop));
                }
                catch (Throwable	e) {
                    throw e;
                }
            }

            CommonJKW.db.close();

        }
    };


    // advances the search time by one second and collects position and speed values
    public static Handler handleChartTime = new Handler();
    /**
     * Advances searchForTime by one second like runnableAllTime, but reads records through
     * getDataByTime and fills only the roll, position and speed lists. It builds no cards and
     * leaves the adapter alone.
     */
    public static Runnable runChartTime = new Runnable() {
        @Override
        public void run() {

            CommonJKW.db = new MotoDBHandler(bmlContext);


            int ogTimeInt = Integer.valueOf(CommonJKW.searchForTime);

            List<Motodata> contacts;

            // add 1s
            int cTimeInt = Integer.valueOf(CommonJKW.searchForTime);
            int timePlusOne = cTimeInt + 1;
            String tPlusOne = Integer.toString(timePlusOne);
            CommonJKW.searchForTime = tPlusOne; // add one to time

            int itCount = 0;

            if(ogTimeInt+50 > timePlusOne) {
                contacts = CommonJKW.db.getDataByTime();

                for (Motodata cn : contacts) {
                    itCount++;

                    String curTime = cn.getRecordTime();
                    int thisDate = Integer.valueOf(curTime); // current loop date

                    int ogOgTime = Integer.valueOf(CommonJKW.searchForTime); // set int

                    String gxAxis = cn.getGxAxis();


                    String lati = cn.getCurrentLat();
                    String loni = cn.getCurrentLon();

                    String theRoll = gxAxis;
                    CommonJKW.rollValues.add(theRoll); // add X axis roll value

                    CommonJKW.latList.add(lati);
                    CommonJKW.lonList.add(loni);               // add to ArrayList


                    String theSpeed = cn.getCurrentSpeed();
                    CommonJKW.gvalues.add(theSpeed); // add speed value

                    // The start and stop coordinates are overwritten for each record the loop
                    // visits, so whenever a branch is taken the last record's position is the one
                    // kept.
                    if(ogTimeInt+5 == timePlusOne) {
                        CommonJKW.startLat = cn.getCurrentLat();
                        CommonJKW.startLon = cn.getCurrentLon();
                    }
                    if(ogTimeInt+40 == timePlusOne) {
                        CommonJKW.stopLat = cn.getCurrentLat();
                        CommonJKW.stopLon = cn.getCurrentLon();
                    }

                }

            }
            // Closed whether or not any records were read.
            CommonJKW.db.close();


        }
    };

}
