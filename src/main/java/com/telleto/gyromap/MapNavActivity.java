/*
 * Plots a recorded ride on a map. Each GPS point from the shared CommonJKW latitude and longitude
 * lists is drawn as a coloured circle or line segment, and the colour comes from the speed, gyro
 * or acceleration reading at the same list index. onCreate builds the layout and a colour table
 * and asks for the map. onMapReady stores the map in the static jkwMap, and every drawing path
 * needs that field set. Menu choices start AsyncTask subclasses that, except AttemptSendRequest,
 * do nothing in doInBackground and all their drawing in onPostExecute on the main thread, reading
 * the lists in parallel by index. runChartTime and AttemptSendRequest instead advance
 * CommonJKW.searchForTime and append speeds to CommonJKW.gvalues.
 */
package com.telleto.gyromap;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.telleto.motorextra.CommonJKW;
import com.telleto.motorextra.MotoDBHandler;
import com.telleto.motorextra.Motodata;
import com.telleto.ridefo.DataViewTabsActivity;
import com.telleto.ridefo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnMapReadyCallback so that getMapAsync in onCreate can hand the finished map to
 * onMapReady. The inner tasks are non-static inner classes, so they read and write this instance's
 * fields directly: counters, band edges, colours, radius and list references. Because AsyncTask
 * runs onPostExecute on the main thread, those reads and writes happen one task at a time. The
 * only worker-thread code here is AttemptSendRequest.doInBackground, which touches CommonJKW and
 * not these fields.
 */
public class MapNavActivity extends AppCompatActivity
        implements OnMapReadyCallback {

    private DrawerLayout mDrawerLayout;

    /**
     * Counts sampled indexes across every run of AttemptSpeedPath on this activity instance,
     * which decides which samples start a segment.
     */
    int locChangeCount = 0;

    /**
     * Filled in onMapReady from map.getUiSettings(). Settings changed through this object apply to
     * the controls of that map, so it is only meaningful after onMapReady has run.
     */
    private UiSettings jkwUiMapSettings;

    /**
     * This is static so that the static runChartTime and the inner tasks can reach it. It stays
     * null until onMapReady assigns it, and the map items are ignored until then.
     */
    public static GoogleMap jkwMap;
    /**
     * prlat and prlon receive the parsed first point, index 1, in the whole-speed, gyro, speed and
     * all three acceleration circle tasks. Each run overwrites them with its own value, so they
     * hold whatever the most recently finished task parsed. Where parsing fell back, that value is
     * 0.0.
     */
    double prlat;
    double prlon;
    TextView dt;

    String databack;
    float numf;

    public static TextView tvColorStuff2;
    ImageView imgSpeedKey;
    /**
     * Both legend layouts are set to GONE at the end of onCreate, and the action_key menu item
     * then shows them in turn. Under that four-step cycle at most one of the two is visible at any
     * time. Because the fields are static, each onCreate re-points them at the views of the newest
     * instance.
     */
    public static LinearLayout linColorKey;
    public static LinearLayout linGyroColorKey;

    /**
     * Holds only the most recent segment added by AttemptSpeedPath. Each addPolyline call replaces
     * the reference, while every earlier segment stays on the map. Removing or restyling through
     * this field therefore affects just the last segment drawn.
     */
    Polyline polyline;
    PolylineOptions rectOptions;


    /**
     * These fields copy the list references from CommonJKW when the activity is constructed, so
     * they point at the same list objects. Entries appended through CommonJKW.gvalues
     * (runChartTime, AttemptSendRequest) therefore appear in mphlist. If CommonJKW later assigns a
     * new list, these fields keep the old one. AttemptSpeedPath and the speed loops read these
     * fields; the other tasks re-read CommonJKW inside onPostExecute.
     */
    ArrayList<String> lalist = CommonJKW.latList;
    ArrayList<String> lolist = CommonJKW.lonList;
    ArrayList<String> mphlist = CommonJKW.gvalues;
    /**
     * Shared slot for the acceleration tasks. AttemptMapAxXCircles, AttemptMapAYCircles and
     * AttemptMapAZCircles each point it at their own CommonJKW list (axValues, ayValues or
     * azValues) at the start of onPostExecute, then read it by index later in the same call.
     * AttemptMapSpeedCircles also sets it to axValues. Since onPostExecute calls never interleave
     * on the main thread, a task always reads the list it assigned itself.
     */
    ArrayList<String> axList;
    /**
     * Set by onOptionsItemSelected to gxValues, gyValues or gzValues just before
     * AttemptMapGXCircles starts, then read by index in that task's onPostExecute. It must have an
     * entry at every index the task samples from lalist, or get throws IndexOutOfBoundsException.
     */
    ArrayList<String> gxList;
    ArrayList<String> gyList;
    ArrayList<String> gzList;

    /**
     * This pair becomes the start of the first segment drawn in AttemptSpeedPath. onCreate
     * overwrites both values, either with list index 1 or with 0.0 after a caught failure.
     */
    double latitudeDouble = 24.0;
    double longitudeDouble = 12.0;

    /**
     * Holds the previous end point while AttemptSpeedPath moves latitudeDouble and
     * longitudeDouble forward. Each drawn segment runs from this pair to the newly read point.
     */
    double latitudeDoubleTwo = 22.0;
    double longitudeDoubleTwo = 10.0;

    /**
     * Edges of the AttemptMapGXCircles bands, from -500 to 500. They are 10 units apart beyond ±50
     * and 5 apart inside. Each band test uses >= on its lower edge and <= on its upper edge, so a
     * reading exactly on an edge matches both neighbouring bands and gets two circles. For
     * example, -490.0 draws both gax_500 and gax_490. A reading above 500 or below -500 matches no
     * band and gets no circle.
     */
    double negFiveHundred = -500.0  ;
    double negFourTen = -410.0  ;
    double negFourTwenty = -420.0  ;
    double negFourThirty = -430.0  ;
    double negFourForty = -440.0  ;
    double negFourFifty = -450.0  ;
    double negFourSixty = -460.0  ;
    double negFourSeventy = -470.0  ;
    double negFourEighty = -480.0  ;
    double negFourNinety = -490.0  ;
    double negFourHundred = -400.0  ;
    double negThreeTen = -310.0  ;
    double negThreeTwenty = -320.0  ;
    double negThreeThirty = -330.0  ;
    double negThreeForty = -340.0  ;
    double negThreeFifty = -350.0  ;
    double negThreeSixty = -360.0  ;
    double negThreeSeventy = -370.0  ;
    double negThreeEighty = -380.0  ;
    double negThreeNinety = -390.0  ;
    double negThreeHundred = -300.0  ;
    double negTwoTen = -210.0  ;
    double negTwoTwenty = -220.0  ;
    double negTwoThirty = -230.0  ;
    double negTwoForty = -240.0  ;
    double negTwoFifty = -250.0  ;
    double negTwoSixty = -260.0  ;
    double negTwoSeventy = -270.0  ;
    double negTwoEighty = -280.0  ;
    double negTwoNinety = -290.0  ;
    double negTwoHundred = -200.0  ;
    double negOneTen = -110.0  ;
    double negOneTwenty = -120.0  ;
    double negOneThirty = -130.0  ;
    double negOneForty = -140.0  ;
    double negOneFifty = -150.0  ;
    double negOneSixty = -160.0  ;
    double negOneSeventy = -170.0  ;
    double negOneEighty = -180.0  ;
    double negOneNinety = -190.0  ;
    double negOneHundred = -100.0  ;
    double negNinety = -90.0  ;
    double negEighty = -80.0  ;
    double negSeventy = -70.0  ;
    double negSixty = -60.0  ;
    double negFifty = -50.0  ;
    double negForty5 = -45.0  ;
    double negForty = -40.0  ;
    double negThirty5 = -35.0  ;
    double negThirty = -30.0  ;
    double negTwenty5 = -25.0  ;
    double negTwenty = -20.0  ;
    double negFifteen = -15.0  ;
    double negTen = -10.0  ;
    double negFive = -5.0  ;
    double zero = 0.0  ;
    double posFive = 5.0  ;
    double posTen = 10.0  ;
    double posFifteen = 15.0  ;
    double posTwenty = 20.0  ;
    double posTwenty5 = 25.0  ;
    double posThirty = 30.0  ;
    double posThirty5 = 35.0  ;
    double posForty = 40.0  ;
    double posForty5 = 45.0  ;
    double posFifty = 50.0  ;
    double posSixty = 60.0  ;
    double posSeventy = 70.0  ;
    double posEighty = 80.0  ;
    double posNinety = 90.0  ;
    double posOneHundred = 100.0  ;
    double posOneTen = 110.0  ;
    double posOneTwenty = 120.0  ;
    double posOneThirty = 130.0  ;
    double posOneForty = 140.0  ;
    double posOneFifty = 150.0  ;
    double posOneSixty = 160.0  ;
    double posOneSeventy = 170.0  ;
    double posOneEighty = 180.0  ;
    double posOneNinety = 190.0  ;
    double posTwoHundred = 200.0  ;
    double posTwoTen = 210.0  ;
    double posTwoTwenty = 220.0  ;
    double posTwoThirty = 230.0  ;
    double posTwoForty = 240.0  ;
    double posTwoFifty = 250.0  ;
    double posTwoSixty = 260.0  ;
    double posTwoSeventy = 270.0  ;
    double posTwoEighty = 280.0  ;
    double posTwoNinety = 290.0  ;
    double posThreeHundred = 300.0  ;
    double posThreeTen = 310.0  ;
    double posThreeTwenty = 320.0  ;
    double posThreeThirty = 330.0  ;
    double posThreeForty = 340.0  ;
    double posThreeFifty = 350.0  ;
    double posThreeSixty = 360.0  ;
    double posThreeSeventy = 370.0  ;
    double posThreeEighty = 380.0  ;
    double posThreeNinety = 390.0  ;
    double posFourHundred = 400.0  ;
    double posFourTen = 410.0  ;
    double posFourTwenty = 420.0  ;
    double posFourThirty = 430.0  ;
    double posFourForty = 440.0  ;
    double posFourFifty = 450.0  ;
    double posFourSixty = 460.0  ;
    double posFourSeventy = 470.0  ;
    double posFourEighty = 480.0  ;
    double posFourNinety = 490.0  ;
    double posFiveHundred = 500.0  ;


    /**
     * Whole-unit edges from -8 to 8 for the AY and AZ bands. Together with the ±0.5 pair below,
     * they split that range into the bands those tasks test. A reading outside -8 to 8 matches
     * none of them and gets no circle at all, not even the 20 m ring every in-range reading
     * receives.
     */
    double negEightZero = -8.0  ;
    double negSevenZero = -7.0  ;
    double negSixZero = -6.0  ;
    double negFiveZero = -5.0  ;
    double negFourZero = -4.0  ;
    double negThreeZero = -3.0  ;
    double negTwoZero = -2.0  ;
    double negOneZero = -1.0  ;
    double posZero = 0.0  ;
    double posOneZero  = 1.0 ;
    double posTwoZero  = 2.0 ;
    double posThreeZero  = 3.0 ;
    double posFourZero  = 4.0 ;
    double posFiveZero  = 5.0 ;
    double posSixZero  = 6.0 ;
    double posSevenZero  = 7.0 ;
    double posEightZero  = 8.0 ;

    /**
     * Inner edges of the AY and AZ bands nearest zero. No coloured band covers the open interval
     * from -0.5 to 0.5, so a reading such as 0.2 gets only the 20 m color300 ring. The same holds
     * strictly between -2 and -1, because -3 to -2 stops at -2 and -1 to -0.5 starts at -1.
     */
    double posZeroFive  = .5 ;
    double negZeroFive  = -.5 ;

    /**
     * Circle radius in metres for AttemptMapGXCircles and for the AY and AZ band rings.
     * onOptionsItemSelected sets it to 50, 40 or 30 for the x, y and z gyro choices, so the three
     * axes stack as rings of different size at the same points. AY and AZ use whatever value the
     * last gyro choice left, and 40 before any choice.
     */
    double gxRadius  = 40.0 ;

    /**
     * Colour table filled in onCreate with Color.rgb values, except color010, which is read from a
     * colour resource. The AX, AY and AZ circle tasks read several of these as stroke colours.
     * Those reads happen in onPostExecute of tasks started from the menu, which always comes after
     * onCreate has assigned the table.
     */
    int color00;
    int color05;
    int color10;
    int color15;
    int color20;
    int color25;
    int color30;
    int color35;
    int color40;
    int color50;
    int color60;

    int color70;
    int color80;
    int color90;
    int color100;
    int color110;
    int color120;
    int color130;
    int color140;
    int color150;
    int color160;
    int color170;
    int color180;
    int color190;
    int color200;
    int color210;
    int color220;
    int color230;
    int color240;
    int color250;
    int color260;
    int color270;
    int color280;
    int color290;
    int color300;
    int color310;
    int color320;
    int color330;
    int color340;
    int color350;
    int color360;
    int color370;
    int color380;
    int color390;
    int color400;
    int color410;
    int color420;
    int color430;
    int color440;
    int color450;
    int color460;
    int color470;
    int color480;
    int color490;
    int color500;
    int color010;
    int color020;

    double previous = 0.0  ;

    /**
     * Called by runChartTime and by every AttemptSendRequest when that task object is built,
     * because its field initializer calls getAllDataAG. Neither place checks for null, so this
     * field has to hold a handler before either of them runs.
     */
    public static MotoDBHandler db;

    /**
     * Step of the legend cycle in onOptionsItemSelected, stored as the text "0" to "3" and
     * compared with equals. A value outside those four strings would make the action_key item
     * change nothing.
     */
    String showKey = "0";

    /**
     * A Handler built without a Looper argument binds to the looper of the thread that initialises
     * this class, so a Runnable posted through it runs on that thread. runChartTime draws on
     * jkwMap, so it needs to be posted on a handler whose looper is the main thread's.
     */
    public static Handler handleChartTime = new Handler();
    /**
     * One pass advances CommonJKW.searchForTime by one. For every row returned by
     * db.getDataByTime(), it appends that row's speed to CommonJKW.gvalues and adds a marker at
     * the point parsed from CommonJKW.stopLat and stopLon. The Runnable never posts itself again,
     * so each post gives exactly one pass. It calls jkwMap, which stays null until onMapReady, so
     * it must not run earlier.
     */
    public static Runnable runChartTime = new Runnable()
    {
        @Override
        public void run()
        {

            // Integer.valueOf throws NumberFormatException unless searchForTime holds integer
            // text, and this Runnable does not catch it. ogTimeInt and cTimeInt read the same
            // text, and ogTimeInt keeps the value from before the increment.
            int ogTimeInt = Integer.valueOf(CommonJKW.searchForTime);
            int cTimeInt = Integer.valueOf(CommonJKW.searchForTime);
            int timePlusOne = cTimeInt + 1;
            String tPlusOne = Integer.toString(timePlusOne);
            // The new value is written back before the loop starts, so stopTime inside the loop
            // reads the incremented time. For example, "120" becomes "121" and every stopTime in
            // this pass is 121.
            CommonJKW.searchForTime = tPlusOne;
            int itCount;

            // timePlusOne is ogTimeInt + 1, so ogTimeInt + 50 is larger for every ordinary value
            // and the loop runs. The test can only change outcome near Integer.MAX_VALUE, where
            // the int additions overflow.
            if ( ogTimeInt + 50 > timePlusOne){
                List<Motodata> contacts = db.getDataByTime();
                itCount = 0;
                // Every row adds one speed entry and one marker. The marker position comes from
                // CommonJKW's stop coordinates rather than from the row, so all markers added in
                // one pass sit on the same point. Ten rows give ten stacked markers there.
                for (Motodata cn : contacts) {
                    itCount = itCount + 1;
                    String curTime = cn.getRecordTime();
                    // Integer.valueOf on the record time throws NumberFormatException for a row
                    // whose time is not integer text. That ends the pass, but speeds and markers
                    // already added for earlier rows stay in place.
                    int cTime = Integer.valueOf(curTime);
                    int stopTime = Integer.valueOf(CommonJKW.searchForTime);

                    String theSpeed  = cn.getCurrentSpeed();

                    // Appending here grows CommonJKW.gvalues, which the speed drawing tasks index
                    // in step with the coordinate lists. Extra entries therefore shift nothing
                    // already stored; they only extend the list past its earlier end.
                    CommonJKW.gvalues.add(theSpeed);

                    // Double.parseDouble throws NullPointerException for a null string and
                    // NumberFormatException for non-numeric text. The start and stop coordinates
                    // are parsed again on every row even though the row does not change them.
                    double dlat = Double.parseDouble(CommonJKW.startLat);
                    double dlon = Double.parseDouble(CommonJKW.startLon);

                    double stopdlat = Double.parseDouble(CommonJKW.stopLat);
                    double stopdlon = Double.parseDouble(CommonJKW.stopLon);

                    LatLng spot = new LatLng(dlat, dlon);
                    LatLng stopSpot = new LatLng(stopdlat, stopdlon);

                    // The title and snippet are fixed text and do not depend on the row. Each call
                    // adds a new marker object, so repeated passes keep adding markers and never
                    // replace earlier ones.
                    jkwMap.addMarker(new MarkerOptions().title("Sydney").snippet("The most populous city in Australia.").position(stopSpot));

                }


            }
        }
    };

    /**
     * Inflates the layout, requests the map asynchronously, builds the colour table and seeds the
     * start point for AttemptSpeedPath. The map is not available when this returns; drawing has
     * to wait for onMapReady.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to come before the findViewById calls below, since those look up
        // views in the inflated layout and return null when the layout has not been set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_nav);

        //Find the toolbar included in the layout
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        //setting the support action bar
        setSupportActionBar(toolbar);
        //getting the reference of the actionbar
        ActionBar ab = getSupportActionBar();
        //disabling the up button
        ab.setDisplayHomeAsUpEnabled(false);

        // The drawer layout is only looked up here; the toolbar above was already installed as the
        // action bar, and the drawer reference is kept in an instance field.
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // These three views are stored in static fields, so they always refer to the views of the
        // most recently created instance of this activity.
        tvColorStuff2 = (TextView) findViewById(R.id.tv_five);
        linColorKey = (LinearLayout) findViewById(R.id.lin_color_key);
        linGyroColorKey = (LinearLayout) findViewById(R.id.lin_color_key_gyro);

        // Get the MapFragment and request notification
        // when the map is ready to be used.
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        // The callback target is this activity, which is why the class implements
        // OnMapReadyCallback. getMapAsync returns at once, and the map arrives later in onMapReady
        // on the main thread.
        mapFragment.getMapAsync(this);


        // color00 to color60 form a dark-to-light teal ramp. Red stays 0 while green rises from 56
        // to 255 and blue from 44 to 206; for example color05 is rgb(0, 76, 60), twenty green
        // steps above color00.
        color00 = Color.rgb(0, 56, 44);
        color05 = Color.rgb(0, 76, 60);
        color10 = Color.rgb(0, 96, 76);
        color15 = Color.rgb(0, 116, 92);
        color20 = Color.rgb(0, 136, 108);
        color25 = Color.rgb(0, 156, 124);
        color30 = Color.rgb(0, 176, 140);
        color35 = Color.rgb(0, 196, 156);
        color40 = Color.rgb(0, 216, 172);
        color50 = Color.rgb(0, 236, 188);
        color60 = Color.rgb(0, 255, 206);

        // color70 to color190 continue with hand-set greens rather than a formula, so neighbouring
        // names do not always mean neighbouring shades. For example, color170 at rgb(36, 156, 37)
        // is darker than color160 at rgb(92, 233, 86).
        color70 = Color.rgb(0, 125, 115);
        color80 = Color.rgb(0, 135, 91);
        color90 = Color.rgb(24, 135, 90);
        color100 = Color.rgb(14, 135, 73);
        color110 = Color.rgb(33, 135, 70);
        color120 = Color.rgb(43, 135, 60);
        color130 = Color.rgb(53, 135, 50);
        color140 = Color.rgb(58, 148, 55);
        color150 = Color.rgb(77, 196, 73);
        color160 = Color.rgb(92, 233, 86);
        color170 = Color.rgb(36, 156, 37);
        color180 = Color.rgb(19, 233, 53);
        color190 = Color.rgb(16, 233, 31);

        // color200 to color390 run from dark green through yellow around color290, rgb(211, 193,
        // 40), to red at color360, rgb(211, 11, 4), then toward pink. The AY and AZ tasks use
        // color200, color220, color280, color300, color320, color350 and color380 from this range.
        color200 = Color.rgb(5, 71, 9);
        color210 = Color.rgb(6, 92, 12);
        color220 = Color.rgb(10, 133, 19);
        color230 = Color.rgb(13, 170, 24);
        color240 = Color.rgb(16, 211, 30);
        color250 = Color.rgb(79, 211, 40);
        color260 = Color.rgb(99, 211, 12);
        color270 = Color.rgb(150, 211, 39);
        color280 = Color.rgb(187, 211, 45);
        color290 = Color.rgb(211, 193, 40);
        color300 = Color.rgb(211, 158, 30);
        color310 = Color.rgb(211, 117, 34);
        color320 = Color.rgb(211, 108, 55);
        color330 = Color.rgb(211, 72, 29);
        color340 = Color.rgb(211, 37, 13);
        color350 = Color.rgb(211, 25, 8);
        color360 = Color.rgb(211, 11, 4);
        color370 = Color.rgb(211, 5, 31);
        color380 = Color.rgb(211, 8, 64);
        color390 = Color.rgb(211, 12, 108);

        // color400 to color500 move from magenta through violet to a light blue. color420,
        // color450, color480 and color500 serve as strokes for the negative AY and AZ bands, so
        // larger negative readings end in the lighter blues.
        color400 = Color.rgb(211, 15, 145);
        color410 = Color.rgb(211, 20, 196);
        color420 = Color.rgb(183, 25, 211);
        color430 = Color.rgb(151, 34, 211);
        color440 = Color.rgb(108, 43, 211);
        color450 = Color.rgb(91, 56, 211);
        color460 = Color.rgb(80, 90, 211);
        color480 = Color.rgb(98, 124, 211);
        color490 = Color.rgb(106, 161, 211);
        color500 = Color.rgb(116, 187, 211);

        // Unlike the others, color010 is resolved from a colour resource through
        // getResources().getColor at creation time, so changing that resource changes it without
        // touching this code.
        color010 = getResources().getColor(R.color.p300top400);
        color020 = Color.rgb(0, 30, 100);


        // Index 1, the second entry, seeds the start point. NullPointerException (list is null),
        // NumberFormatException (text not numeric) and IndexOutOfBoundsException (fewer than two
        // entries) fall back to 0.0.
        try {
            latitudeDouble = Double.parseDouble(lalist.get(1));
            // The longitude is read only after the latitude parses. When the longitude entry
            // fails, the catch resets both values, so the pair never mixes a real latitude with a
            // default longitude.
            longitudeDouble = Double.parseDouble(lolist.get(1));

        } catch (NullPointerException e) {
            // The failure is logged at INFO through Crashlytics and swallowed, so the activity
            // still opens. The first AttemptSpeedPath segment then starts at 0.0, 0.0.
            Crashlytics.getInstance().core.log(Log.INFO, "jkw", "MapNavActivity null pointer on lat lon array load");
            latitudeDouble = 0.0;
            longitudeDouble = 0.0;
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            // Logs a different message from the null case, so the two failure kinds can be told
            // apart in the Crashlytics log; the reset values are the same in both branches.
            Crashlytics.getInstance().core.log(Log.INFO, "jkw", "MapNavActivity Number format Exception on lat lon array load");
            latitudeDouble = 0.0;
            longitudeDouble = 0.0;
        }

        // Both legends start hidden, which matches showKey "0", the first step of the action_key
        // cycle. The first press therefore shows the speed legend.
        linColorKey.setVisibility(View.GONE);
        linGyroColorKey.setVisibility(View.GONE);

    }

    /**
     * Sets up the map once it is available: enables the map controls, moves the camera
     * to a marker and adds a ground overlay.
     */
    @Override
    public void onMapReady(GoogleMap map) {

        // pp is the first camera target and marker position on the fresh map. The drawing tasks
        // later move the camera to the track itself.
        LatLng pp = new LatLng(38.8405, -105.0442);

        jkwUiMapSettings = map.getUiSettings();
        // All gestures, the zoom buttons, the my-location button and the compass are switched on
        // before the map is published through jkwMap.
        jkwUiMapSettings.setAllGesturesEnabled(true);
        jkwUiMapSettings.setZoomControlsEnabled(true);
        jkwUiMapSettings.setMyLocationButtonEnabled(true);
        jkwUiMapSettings.setCompassEnabled(true);

        // setMyLocationEnabled requires the location permission to have been granted. Without it
        // the Maps API throws SecurityException, onMapReady stops here, and jkwMap is never
        // assigned.
        map.setMyLocationEnabled(true);

        // moveCamera jumps without animation. Zoom 13.0 is the same level the circle tasks use
        // when they frame the last point of a track.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(pp, 13.0f));
        map.addMarker(new MarkerOptions().title("Pikes Peak").snippet("Home of a Hill Climb").position(pp));

        // Add a ground overlay to the map.
        LatLng NEWARK = new LatLng(40.714086, -74.228697);

        // Construct a GroundOverlay
        GroundOverlayOptions overlay = new GroundOverlayOptions()
                .image(BitmapDescriptorFactory.fromResource(R.drawable.blue_bike_800))
                .position(NEWARK, 8600f, 6500f);

        // The overlay is centred on NEWARK and stretched to 8600 m wide by 6500 m high, so the
        // bitmap's on-screen size follows the map zoom rather than its pixel size.
        map.addGroundOverlay(overlay);

        // Assigned last, after the controls, camera, marker and overlay are set up. The null guard
        // in onOptionsItemSelected therefore lets drawing run only after all of that is finished.
        jkwMap = map;


    }

    /**
     * Returning true makes the menu show. The item ids tested in onOptionsItemSelected come from
     * R.menu.menu_mapping.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_mapping, menu);
        return true;
    }

    /**
     * The action_key branch does not return, so control continues into the map checks below. With
     * no map it leaves through the guard; otherwise it reaches the final else and returns the
     * result of super.onOptionsItemSelected, as does any id this method does not know.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Cycles through: color key, hidden, gyro color key, hidden
        if (id == R.id.action_key) {
            // Starting from "0", four presses show the speed legend, hide it, show the gyro
            // legend, hide it, and end back at "0". Only one legend changes per press.
            if (showKey.equals("0")) {
                linColorKey.setVisibility(View.VISIBLE);
                showKey = "1";
            } else if (showKey.equals("1")) {
                linColorKey.setVisibility(View.GONE);
                showKey = "2";
            } else if (showKey.equals("2")) {
                linGyroColorKey.setVisibility(View.VISIBLE);
                showKey = "3";
            } else if (showKey.equals("3")) {
                linGyroColorKey.setVisibility(View.GONE);
                showKey = "0";
            }
        }

        // Until onMapReady has run there is no map to draw on or change.
        if (jkwMap == null && id != R.id.action_home) {
            // action_home passes this guard even with no map, because its branch only starts
            // another activity and never touches jkwMap.
            return super.onOptionsItemSelected(item);
        }

        if (id == R.id.action_map_gx_circle) {
            // gxRadius and gxList are fields read by the task's onPostExecute, which runs after
            // this method returns. The task therefore draws with the values present at that
            // moment, not necessarily the ones set here.
            gxRadius = 50;
            gxList = CommonJKW.gxValues;
            // The empty string argument is ignored by doInBackground. All the work happens later
            // in onPostExecute on the main thread.
            new AttemptMapGXCircles().execute("");

        } else if (id == R.id.action_map_gy_circle) {
            gxRadius = 40;
            gxList = CommonJKW.gyValues;
            new AttemptMapGXCircles().execute("");

        } else if (id == R.id.action_map_gz_circle) {
            gxRadius = 30;
            gxList = CommonJKW.gzValues;
            new AttemptMapGXCircles().execute("");

        } else if (id == R.id.action_map_ax_circle) {
            // The AX, AY and AZ tasks each assign axList themselves in onPostExecute, so nothing
            // is prepared here before starting them.
            new AttemptMapAxXCircles().execute("");

        } else if (id == R.id.action_map_ay_circle) {
            new AttemptMapAYCircles().execute("");

        } else if (id == R.id.action_map_az_circle) {
            new AttemptMapAZCircles().execute("");

        } else if (id == R.id.action_map_speed_circle) {
            // Speed circles read the activity field mphlist, which was captured from
            // CommonJKW.gvalues when this instance was built, rather than reading CommonJKW again.
            new AttemptMapSpeedCircles().execute("");

        } else {
            if (id == R.id.action_home) {
                // The Intent is built with the application context but launched by this activity,
                // so the new screen opens on this activity's task, and this activity stays below
                // it because it is not finished here.
                Intent oneIntent = new Intent(getApplicationContext(), DataViewTabsActivity.class);
                startActivity(oneIntent);
            }

            // Each press moves one step around the cycle normal, hybrid, satellite, terrain and
            // back to normal. For example, NORMAL becomes HYBRID and TERRAIN becomes NORMAL. A map
            // type outside these four is left unchanged.
            if (id == R.id.action_map_type) {
                if (jkwMap.getMapType() == GoogleMap.MAP_TYPE_HYBRID) {
                    jkwMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                } else if (jkwMap.getMapType() == GoogleMap.MAP_TYPE_NORMAL)
                {
                    jkwMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                } else if (jkwMap.getMapType() == GoogleMap.MAP_TYPE_TERRAIN)
                {
                    jkwMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                } else if (jkwMap.getMapType() == GoogleMap.MAP_TYPE_SATELLITE)
                {
                    jkwMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                }
                // Marks the press handled. action_home instead falls through to super and returns
                // its result even though it has already started an activity.
                return true;
            }

            return super.onOptionsItemSelected(item);
        }

        // Reached only by the seven drawing items, three gyro, three acceleration and speed, which
        // all report the event as handled.
        return true;
    }

    /**
     * AsyncTask form of the runChartTime step. doInBackground, on a worker thread, advances
     * CommonJKW.searchForTime, walks the returned rows, appends their speeds to CommonJKW.gvalues
     * and keeps the last row's start and stop points. onPostExecute then places one marker at
     * stopSpot on the main thread. Unlike runChartTime, it adds one marker per run rather than one
     * per row.
     */
    private class AttemptSendRequest extends AsyncTask<String, Void, Boolean> {

        LatLng spot;
        LatLng stopSpot;

        String thisTime;

        /**
         * This initializer runs when the task object is created, on the creating thread and before
         * execute. The loop in doInBackground walks a different list held in a local of the same
         * name.
         */
        List<Motodata> contacts = db.getAllDataAG();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(final String... args) {

            // The same read-increment-write as runChartTime. Each run of either one moves
            // searchForTime forward by one, so mixing them advances it once per run of each.
            int ogTimeInt = Integer.valueOf(CommonJKW.searchForTime);
            int cTimeInt = Integer.valueOf(CommonJKW.searchForTime);
            int timePlusOne = cTimeInt + 1;
            String tPlusOne = Integer.toString(timePlusOne);
            // Written back before the rows are read, so stopTime inside the loop sees the new
            // value; "7" becomes "8".
            CommonJKW.searchForTime = tPlusOne;
            int itCount;

            if ( ogTimeInt + 50 > timePlusOne){
                List<Motodata> contacts = db.getDataByTime();
                itCount = 0;
                for (Motodata cn : contacts) {
                    itCount = itCount + 1;
                    String curTime = cn.getRecordTime();
                    int cTime = Integer.valueOf(curTime);

                    int stopTime = Integer.valueOf(CommonJKW.searchForTime);

                    String theSpeed  = cn.getCurrentSpeed();
                    // CommonJKW.gvalues is appended to from the worker thread here, while the
                    // drawing tasks index the same list on the main thread.
                    CommonJKW.gvalues.add(theSpeed);

                    double dlat = Double.parseDouble(CommonJKW.startLat);
                    double dlon = Double.parseDouble(CommonJKW.startLon);

                    double stopdlat = Double.parseDouble(CommonJKW.stopLat);
                    double stopdlon = Double.parseDouble(CommonJKW.stopLon);

                    // spot and stopSpot are overwritten on every row, so after the loop they hold
                    // the last row's values. The stop coordinates come from CommonJKW and not the
                    // row, so stopSpot is the same for every row of one run.
                    spot = new LatLng(dlat, dlon);
                    stopSpot = new LatLng(stopdlat, stopdlon);

                }


            }

            // true is returned whenever the method gets this far, so success tells onPostExecute
            // nothing about how many rows were read.
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // Runs on the main thread after doInBackground returns, which makes it the one place
            // in this task where jkwMap can be touched.
            super.onPostExecute(success);


            // stopSpot is assigned only inside the loop, so this marker needs getDataByTime to
            // have returned at least one row.
            jkwMap.addMarker(new MarkerOptions().title("Sydney").snippet("The most populous city in Australia.").position(stopSpot));

        }
    }

    /**
     * Draws a coarse outline of the track from four points instead of every sample: the entries at
     * index 1, count / 4, count / 2 and count - 1. It joins them with three blue 15-pixel segments
     * and moves the camera to the last point. With 100 entries those are indexes 1, 25, 50 and 99.
     */
    private class AttemptTrackOutline extends AsyncTask<String, Void, Boolean> {

        LatLng spot;
        LatLng stopSpot;


        String thisTime;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(final String... args) {

            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            super.onPostExecute(success);

            // Fresh reads of CommonJKW shadow the activity fields of the same names, so this task
            // sees whatever lists CommonJKW holds now.
            ArrayList<String> lalist = CommonJKW.latList;
            ArrayList<String> lolist = CommonJKW.lonList;

            int half;
            int quarter;
            int i;

            // count must be at least 2 for index 1 to exist, and lolist must be at least as long
            // as lalist, since the same indexes are read from both. With count 2, quarter is 0 and
            // half is 1, so the outline runs from index 1 back to 0 and then forward to 1 again.
            int count = lalist.size();
            String firstspotlat = lalist.get(1);
            String firstspotlon = lolist.get(1);

            // Integer division rounds down: count 7 gives half 3 and quarter 1, so the quarter
            // point can come before index 1 on short tracks.
            half = count / 2;
            i = count / 10;
            quarter = count / 4;

            String midwaylat = lalist.get(half);
            String midwaylon = lolist.get(half);


            String midwaylat2 = lalist.get(quarter);
            String midwaylon2 = lolist.get(quarter);


            String lastspotlat = lalist.get(count - 1);
            String lastspotlon = lolist.get(count - 1);

            // These parses have no guard. A non-numeric entry at any of the four indexes throws
            // NumberFormatException out of onPostExecute before anything is drawn.
            double firstdlat = Double.parseDouble(firstspotlat);
            double firstdlon = Double.parseDouble(firstspotlon);
            LatLng lastspotfirst = new LatLng(firstdlat, firstdlon);

            double midlat = Double.parseDouble(midwaylat);
            double midlon = Double.parseDouble(midwaylon);
            LatLng midway = new LatLng(midlat, midlon);

            double midlat2 = Double.parseDouble(midwaylat2);
            double midlon2 = Double.parseDouble(midwaylon2);
            LatLng midway2 = new LatLng(midlat2, midlon2);

            double lastdlat = Double.parseDouble(lastspotlat);
            double lastdlon = Double.parseDouble(lastspotlon);
            LatLng lastspot = new LatLng(lastdlat, lastdlon);

            // The camera centres on the last point at zoom 13.0 before the lines are added, so a
            // long track may extend past the visible area.
            jkwMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lastspot, 13.0f));
            jkwMap.addPolyline(new PolylineOptions()
                    .add(lastspotfirst, midway2)
                    .width(15)
                    .color(Color.BLUE)
                    .geodesic(false));

            jkwMap.addPolyline(new PolylineOptions()
                    .add(midway2, midway)
                    .width(15)
                    .color(Color.BLUE)
                    .geodesic(false));

            jkwMap.addPolyline(new PolylineOptions()
                    .add(midway, lastspot)
                    .width(15)
                    .color(Color.BLUE)
                    .geodesic(false));

            // A fourth line between two fixed coordinates, independent of the track, is added on
            // every run at width 25. geodesic(true) draws it along the great circle between them.
            jkwMap.addPolyline(new PolylineOptions()
                    .add(new LatLng(-37.81319, 144.96298), new LatLng(-31.95285, 115.85734))
                    .width(25)
                    .color(Color.BLUE)
                    .geodesic(true));

        }
    }

    /**
     * Draws one 50 m circle at every tenth index, coloured by the integer speed at that index in
     * 10-unit bands. A list of 95 entries gives circles at 0, 10 and so on up to 90, ten in all.
     * Its first reads need count of at least 2, and lolist and the speed list must have an entry
     * at every tenth index of lalist, since none of these reads is guarded.
     */
    private class AttemptWholeSpeedCircles extends AsyncTask<String, Void, Boolean> {

        LatLng spot;
        LatLng stopSpot;

        String thisTime;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(final String... args) {

            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            super.onPostExecute(success);

            // These locals shadow the activity fields with fresh reads of CommonJKW, including the
            // speed list, so lists replaced in CommonJKW after construction are still seen here.
            ArrayList<String> lalist = CommonJKW.latList;
            ArrayList<String> lolist = CommonJKW.lonList;
            ArrayList<String> mphlist = CommonJKW.gvalues;

            int half;
            int quarter;
            int i;

            // As in the outline task, half and quarter come from integer division of count. Only
            // the first and last points go on to set prlat, prlon and the camera below.
            int count = lalist.size();
            String firstspotlat = lalist.get(1);
            String firstspotlon = lolist.get(1);

            half = count / 2;
            i = count / 10;
            quarter = count / 4;

            String midwaylat = lalist.get(half);
            String midwaylon = lolist.get(half);


            String midwaylat2 = lalist.get(quarter);
            String midwaylon2 = lolist.get(quarter);


            String lastspotlat = lalist.get(count - 1);
            String lastspotlon = lolist.get(count - 1);

            double firstdlat = Double.parseDouble(firstspotlat);
            double firstdlon = Double.parseDouble(firstspotlon);
            LatLng lastspotfirst = new LatLng(firstdlat, firstdlon);

            // prlat and prlon take the first point, index 1, the same point the outline task
            // starts from.
            prlat = firstdlat;
            prlon = firstdlon;

            double midlat = Double.parseDouble(midwaylat);
            double midlon = Double.parseDouble(midwaylon);
            LatLng midway = new LatLng(midlat, midlon);

            double midlat2 = Double.parseDouble(midwaylat2);
            double midlon2 = Double.parseDouble(midwaylon2);
            LatLng midway2 = new LatLng(midlat2, midlon2);

            double lastdlat = Double.parseDouble(lastspotlat);
            double lastdlon = Double.parseDouble(lastspotlon);
            LatLng lastspot = new LatLng(lastdlat, lastdlon);

            jkwMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lastspot, 13.0f));

            // The same fixed geodesic line as in the outline task; every run adds another copy of
            // it.
            jkwMap.addPolyline(new PolylineOptions()
                    .add(new LatLng(-37.81319, 144.96298), new LatLng(-31.95285, 115.85734))
                    .width(25)
                    .color(Color.BLUE)
                    .geodesic(true));

            // Draw a speed-colored circle at every tenth location
            for (int n = 0; n < lalist.size(); n++) {
                // n % 10 == 0 picks indexes 0, 10, 20 and so on. Index 0 is drawn here even though
                // the first point read above is index 1.
                if (n % 10 == 0) {
                    String fspotlat = lalist.get(n);
                    String fspotlon = lolist.get(n);

                    // This mphlist is the local read of CommonJKW.gvalues, not the activity field,
                    // and it must reach index n.
                    String stMph = mphlist.get(n);

                    double fslat = Double.parseDouble(fspotlat);
                    double fslon = Double.parseDouble(fspotlon);

                    // When the text is not an integer, for example "12.5", parseInt fails. The
                    // catch draws a 50 m black circle and iMph stays 0, so the <= 10 band below
                    // draws a second circle on the same spot.
                    int iMph = 0;
                    try {
                        iMph = Integer.parseInt(stMph);
                    } catch(NumberFormatException nfe) {
                        System.out.println("Could not parse " + nfe);
                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(Color.BLACK);
                        circleOptions.radius(50);
                        jkwMap.addCircle(circleOptions);
                    }

                    // The bands are separate if tests rather than else-if, but they do not
                    // overlap, so each whole number matches exactly one band. Negative values fall
                    // into this band, which also sets a fill colour.
                    if (iMph <= 10){

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.ten));
                        circleOptions.fillColor(getResources().getColor(R.color.twenty2));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(50);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (iMph >= 11 && iMph <= 20) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.twenty));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(50);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (iMph >= 21 && iMph <= 30) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.thirty));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(50);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (iMph >= 31 && iMph <= 40) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.forty));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(50);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (iMph >= 41 && iMph <= 50) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.fifty));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(50);
                        jkwMap.addCircle(circleOptions);

                    }

                    // 51 to 60 uses R.color.fifty, the same stroke as 41 to 50, so those two bands
                    // look alike on the map.
                    if (iMph >= 51 && iMph <= 60) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.fifty));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(50);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (iMph >= 61 && iMph <= 70) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.sixty));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(50);
                        jkwMap.addCircle(circleOptions);

                    }

                    // 71 to 80 and 81 and above leave strokeWidth at the CircleOptions default
                    // instead of 8. 71 to 80 also fills with R.color.sixty.
                    if (iMph >= 71 && iMph <= 80) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.seventy));
                        circleOptions.fillColor(getResources().getColor(R.color.sixty));
                        circleOptions.radius(50);
                        jkwMap.addCircle(circleOptions);

                    }

                    // Open-ended top band, so any speed above 80, however large, is drawn in
                    // R.color.eighty.
                    if (iMph >= 81) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.eighty));
                        circleOptions.radius(50);
                        jkwMap.addCircle(circleOptions);

                    }

                }

            }

        }
    }

    /**
     * Draws the track as connected coloured segments. Walking lalist in steps of ten, it counts
     * each sampled index in locChangeCount and, on every fourth one, draws a 10-pixel segment from
     * the previous end point to the point at that index, coloured by the speed at the same index.
     * End points carry over between runs through latitudeDouble and longitudeDouble. Afterwards
     * the camera animates to the last segment's end at zoom 18.
     */
    private class AttemptSpeedPath extends AsyncTask<String, Void, Boolean> {

        /**
         * A field rather than a local, so the camera move after the loop can reach the last end
         * point. It stays null until this run draws a segment, so that move needs at least one
         * segment in the run.
         */
        LatLng newestSentLoc;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(final String... args) {

            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // The loop reads the activity fields lalist, lolist and mphlist captured at
            // construction, not fresh reads of CommonJKW as the circle tasks do.
            super.onPostExecute(success);
            
            LatLng previousSentLoc;
            String stMph;
            int inMph;

            // Draw a speed-colored segment between every fourth sampled location
            for (int n = 0; n < lalist.size(); n++) {


                // First run on 100 entries: indexes 0 to 90 bring locChangeCount to 1 through 10,
                // and counts 4 and 8 fire at n = 30 and n = 70, drawing index 1 to 30 and 30 to
                // 70. A second run counts 11 to 20 and fires at 12, 16 and 20, that is n = 10, 50
                // and 90, so its first segment runs from index 70 back to index 10.
                if (n % 10 == 0) {

                        locChangeCount = locChangeCount + 1;

                        if (locChangeCount % 4 == 0) {
                            // The old end point is saved before latitudeDouble is overwritten.
                            // Swapping these steps would make every segment start and end at the
                            // same point.
                            latitudeDoubleTwo = latitudeDouble;
                            longitudeDoubleTwo = longitudeDouble;

                            // Parsed without a guard, so a non-numeric coordinate at a selected
                            // index throws NumberFormatException and ends the drawing for this
                            // run.
                            latitudeDouble = Double.parseDouble(lalist.get(n));
                            longitudeDouble = Double.parseDouble(lolist.get(n));

                            previousSentLoc = new LatLng(latitudeDoubleTwo, longitudeDoubleTwo);
                            newestSentLoc = new LatLng(latitudeDouble, longitudeDouble);

                            // mphlist is the activity field and must reach index n, or get throws
                            // IndexOutOfBoundsException.
                            stMph = mphlist.get(n);

                            try {
                                inMph = Integer.parseInt(stMph);
                            } catch (NumberFormatException Ex) {
                                // An unparsable speed draws a black segment and sets inMph to 0,
                                // so the <= 10 branch below draws a second, coloured segment over
                                // the same two points.
                                polyline = jkwMap.addPolyline(new PolylineOptions()
                                        .add(newestSentLoc, previousSentLoc)
                                        .width(10)
                                        .color(Color.BLACK)
                                        .geodesic(false));
                                inMph = 0;
                            }

                            // Speeds are whole numbers in bands 10 mph wide. Speeds above 80 match
                            // no band and get no segment. From 51 mph up the colours differ from
                            // AttemptWholeSpeedCircles: for example, 55 mph draws R.color.sixty here
                            // and R.color.fifty there.
                            if (inMph <= 10) {
                                // Speeds of 10 and below, including negatives and the 0 left by a
                                // failed parse, share R.color.ten.
                                polyline = jkwMap.addPolyline(new PolylineOptions()
                                        .add(newestSentLoc, previousSentLoc)
                                        .width(10)
                                        .color(getResources().getColor(R.color.ten))
                                        .geodesic(false));
                            }

                            if (inMph >= 11 && inMph <= 20) {

                                polyline = jkwMap.addPolyline(new PolylineOptions()
                                        .add(newestSentLoc, previousSentLoc)
                                        .width(10)
                                        .color(getResources().getColor(R.color.twenty))
                                        .geodesic(false));
                            }

                            if (inMph >= 21 && inMph <= 30) {

                                polyline = jkwMap.addPolyline(new PolylineOptions()
                                        .add(newestSentLoc, previousSentLoc)
                                        .width(10)
                                        .color(getResources().getColor(R.color.thirty))
                                        .geodesic(false));

                            }

                            if (inMph >= 31 && inMph <= 40) {

                                polyline = jkwMap.addPolyline(new PolylineOptions()
                                        .add(newestSentLoc, previousSentLoc)
                                        .width(10)
                                        .color(getResources().getColor(R.color.forty))
                                        .geodesic(false));

                            }

                            if (inMph >= 41 && inMph <= 50) {

                                polyline = jkwMap.addPolyline(new PolylineOptions()
                                        .add(newestSentLoc, previousSentLoc)
                                        .width(10)
                                        .color(getResources().getColor(R.color.fifty))
                                        .geodesic(false));

                            }

                            if (inMph >= 51 && inMph <= 60) {

                                polyline = jkwMap.addPolyline(new PolylineOptions()
                                        .add(newestSentLoc, previousSentLoc)
                                        .width(10)
                                        .color(getResources().getColor(R.color.sixty))
                                        .geodesic(false));

                            }

                            if (inMph >= 61 && inMph <= 70) {

                                polyline = jkwMap.addPolyline(new PolylineOptions()
                                        .add(newestSentLoc, previousSentLoc)
                                        .width(10)
                                        .color(getResources().getColor(R.color.seventy))
                                        .geodesic(false));

                            }

                            // Last band; for a speed of 81 or more no segment is drawn, but the
                            // end point still moves forward, so the next segment starts from this
                            // point.
                            if (inMph >= 71 && inMph <= 80) {

                                polyline = jkwMap.addPolyline(new PolylineOptions()
                                        .add(newestSentLoc, previousSentLoc)
                                        .width(10)
                                        .color(getResources().getColor(R.color.eighty))
                                        .geodesic(false));

                            }

                    }
                }
            }
            
            
            // Runs once after the loop, aimed at the end of the last segment drawn in this run.
            // Zoom 18 is closer than the 13.0 the circle tasks use, and the 200 ms animation gets
            // no callback.
            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(newestSentLoc, 18);
            // Needs the location permission, as in onMapReady, or the Maps API throws
            // SecurityException before the camera moves.
            jkwMap.setMyLocationEnabled(true);
            jkwMap.animateCamera(cu, 200, null);

        }
    }

    /**
     * Draws one gyro circle per mapLocEvery-th point, stroked by the band of the reading at that
     * index in gxList and sized by gxRadius. Coordinate parse failures fall back to 0.0 instead of
     * throwing, so a bad entry is drawn at 0.0 rather than ending the run. The first and last
     * points are read the same way and set prlat, prlon and the camera.
     */
    private class AttemptMapGXCircles extends AsyncTask<String, Void, Boolean> {

        LatLng spot;
        LatLng stopSpot;

        String thisTime;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(final String... args) {

            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            super.onPostExecute(success);
            // Fresh reads of CommonJKW, so the coordinates come from the lists CommonJKW holds
            // now, while the readings come from gxList as set by the menu.
            ArrayList<String> lalist = CommonJKW.latList;
            ArrayList<String> lolist = CommonJKW.lonList;

            int half;
            int quarter;
            int i;

            int count = lalist.size();
            // A track too short for the points read below draws nothing.
            if (count < 2) {
                return;
            }
            // Index 1 needs at least two entries, which the check above ensures.
            String firstspotlat = lalist.get(1);
            String firstspotlon = lolist.get(1);

            half = count / 2;
            i = count / 10;
            quarter = count / 4;

            String midwaylat = lalist.get(half);
            String midwaylon = lolist.get(half);


            String midwaylat2 = lalist.get(quarter);
            String midwaylon2 = lolist.get(quarter);


            String lastspotlat = lalist.get(count - 1);
            String lastspotlon = lolist.get(count - 1);

            // Each pair is parsed in its own try and defaults to 0.0. When only the longitude
            // fails, the latitude keeps its parsed value, so the pair can mix a real latitude with
            // longitude 0.0.
            double firstdlat = 0.0;
            double firstdlon = 0.0;

            try {
                firstdlat = Double.parseDouble(firstspotlat);
                firstdlon = Double.parseDouble(firstspotlon);
            } catch (NumberFormatException e) {

            }

            LatLng lastspotfirst = new LatLng(firstdlat, firstdlon);

            // Overwrites any value left by an earlier task; after this run they hold the index-1
            // point or its 0.0 fallback.
            prlat = firstdlat;
            prlon = firstdlon;

            double midlat = 0.0;
            double midlon = 0.0;
            try {
                midlat = Double.parseDouble(midwaylat);
                midlon = Double.parseDouble(midwaylon);
            } catch (NumberFormatException e) {

            }

            LatLng midway = new LatLng(midlat, midlon);

            double midlat2;
            double midlon2;
            try {
                midlat2 = Double.parseDouble(midwaylat2);
                midlon2 = Double.parseDouble(midwaylon2);
            } catch (NumberFormatException e) {

            }

            double lastdlat = 0.0;
            double lastdlon = 0.0;
            try {
                lastdlat = Double.parseDouble(lastspotlat);
                lastdlon = Double.parseDouble(lastspotlon);
            } catch (NumberFormatException e) {

            }
            LatLng lastspot = new LatLng(lastdlat, lastdlon);

            // Centres on the last point at zoom 13.0. If that point failed to parse, the camera
            // goes to 0.0, 0.0 or to a mixed pair.
            jkwMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lastspot, 13.0f));

            // Every run of any circle task adds another copy of this fixed geodesic line, so
            // repeated menu choices stack identical lines on the map.
            jkwMap.addPolyline(new PolylineOptions()
                    .add(new LatLng(-37.81319, 144.96298), new LatLng(-31.95285, 115.85734))
                    .width(25)
                    .color(Color.BLUE)
                    .geodesic(true));

            // Draw a gyro-colored circle at every mapLocEvery-th location
            for (int n = 0; n < lalist.size(); n++) {
                // With mapLocEvery 5 and 23 entries, indexes 0, 5, 10, 15 and 20 are drawn. lolist
                // and gxList must both have an entry at each of these indexes.
                if (n % CommonJKW.mapLocEvery == 0) {
                    String fspotlat = lalist.get(n);
                    String fspotlon = lolist.get(n);

                    String stReading = gxList.get(n);

                    // A point whose coordinates fail to parse is drawn at 0.0, 0.0, or with one
                    // parsed half, rather than skipped.
                    double fslat = 0.0;
                    double fslon = 0.0;
                    try {
                        fslat = Double.parseDouble(fspotlat);
                        fslon = Double.parseDouble(fspotlon);
                    } catch (NumberFormatException e) {

                    }

                    // An unparsable reading draws a 50 m black circle and leaves inGX at 0.0. That
                    // value lies on the shared edge of the -5 to 0 and 0 to 5 bands, so two more
                    // circles, gax_00 and gax_05, are drawn at the same point.
                    double inGX = 0.0;
                    try {
                        inGX = Double.parseDouble(stReading);
                    } catch(NumberFormatException nfe) {
                        System.out.println("Could not parse " + nfe);
                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(Color.BLACK);
                        circleOptions.radius(50);
                        jkwMap.addCircle(circleOptions);
                    }

                    // Bands run upward from -500 in separate if tests. Colours are named after a
                    // magnitude rather than a signed value: -495 and 495 both get gax_500. Near
                    // the middle the two sides differ: -95 gets gax_90 but 95 gets gax_100, and -7
                    // gets gax_05 but 7 gets gax_10.
                    if (inGX >= negFiveHundred && inGX <= negFourNinety) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_500));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    // Each band repeats the same CircleOptions setup and differs only in its edges
                    // and colour resource, so a new band needs a new block with matching edges on
                    // both neighbours.
                    if (inGX >= negFourNinety && inGX <= negFourEighty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_490));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negFourEighty && inGX <= negFourSeventy) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_480));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negFourSeventy && inGX <= negFourSixty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_470));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negFourSixty && inGX <= negFourFifty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_460));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negFourFifty && inGX <= negFourForty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_450));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negFourForty && inGX <= negFourThirty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_440));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negFourThirty && inGX <= negFourTwenty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_430));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negFourTwenty && inGX <= negFourTen) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_420));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negFourTen && inGX <= negFourHundred) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_410));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negFourHundred && inGX <= negThreeNinety) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_400));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negThreeNinety && inGX <= negThreeEighty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_390));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negThreeEighty && inGX <= negThreeSeventy) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_380));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negThreeSeventy && inGX <= negThreeSixty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_370));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negThreeSixty && inGX <= negThreeFifty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_360));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negThreeFifty && inGX <= negThreeForty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_350));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negThreeForty && inGX <= negThreeThirty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_340));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negThreeThirty && inGX <= negThreeTwenty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_330));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negThreeTwenty && inGX <= negThreeTen) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_320));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negThreeTen && inGX <= negThreeHundred) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_310));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negThreeHundred && inGX <= negTwoNinety) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_300));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negTwoNinety && inGX <= negTwoEighty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_290));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negTwoEighty && inGX <= negTwoSeventy) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_280));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negTwoSeventy && inGX <= negTwoSixty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_270));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negTwoSixty && inGX <= negTwoFifty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_260));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negTwoFifty && inGX <= negTwoForty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_250));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negTwoForty && inGX <= negTwoThirty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_240));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negTwoThirty && inGX <= negTwoTwenty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_230));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negTwoTwenty && inGX <= negTwoTen) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_220));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negTwoTen && inGX <= negTwoHundred) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_210));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negTwoHundred && inGX <= negOneNinety) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_200));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negOneNinety && inGX <= negOneEighty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_190));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negOneEighty && inGX <= negOneSeventy) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_180));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negOneSeventy && inGX <= negOneSixty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_170));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negOneSixty && inGX <= negOneFifty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_160));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negOneFifty && inGX <= negOneForty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_150));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negOneForty && inGX <= negOneThirty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_140));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negOneThirty && inGX <= negOneTwenty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_130));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negOneTwenty && inGX <= negOneTen) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_120));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negOneTen && inGX <= negOneHundred) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_110));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negOneHundred && inGX <= negNinety) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_90));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negNinety && inGX <= negEighty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_80));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negEighty && inGX <= negSeventy) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_70));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negSeventy && inGX <= negSixty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_60));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negSixty && inGX <= negFifty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_50));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    // -60 to -50 and -50 to -45 both use gax_50. On the positive side 40 to 45 and
                    // 45 to 50 share gax_50 too, so that colour covers -60 to -45 and 40 to 50.
                    if (inGX >= negFifty && inGX <= negForty5) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_50));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    // Inside ±50 the bands narrow to 5 units, so readings there change colour
                    // twice as often as readings in the 10-unit bands farther out.
                    if (inGX >= negForty5 && inGX <= negForty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_40));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negForty && inGX <= negThirty5) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_35));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negThirty5 && inGX <= negThirty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_30));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negThirty && inGX <= negTwenty5) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_25));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negTwenty5 && inGX <= negTwenty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_20));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negTwenty && inGX <= negFifteen) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_15));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negFifteen && inGX <= negTen) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_10));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= negTen && inGX <= negFive) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_05));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    // Readings from -5 up to 0 are the only ones that get gax_00, and 0.0 itself
                    // also matches the next band.
                    if (inGX >= negFive && inGX <= zero) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_00));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    // From 0 to 5 the colour is gax_05, the same as -10 to -5, so two different
                    // ranges share a colour across zero.
                    if (inGX >= zero && inGX <= posFive) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_05));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posFive && inGX <= posTen) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_10));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posTen && inGX <= posFifteen) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_15));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posFifteen && inGX <= posTwenty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_20));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posTwenty && inGX <= posTwenty5) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_25));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posTwenty5 && inGX <= posThirty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_30));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posThirty && inGX <= posThirty5) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_35));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posThirty5 && inGX <= posForty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_40));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posForty && inGX <= posForty5) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_50));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posForty5 && inGX <= posFifty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_50));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    // From 50 up the bands widen back to 10 units, matching the widths on the
                    // negative side below -50.
                    if (inGX >= posFifty && inGX <= posSixty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_60));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posSixty && inGX <= posSeventy) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_70));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posSeventy && inGX <= posEighty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_80));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posEighty && inGX <= posNinety) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_90));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posNinety && inGX <= posOneHundred) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_100));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posOneHundred && inGX <= posOneTen) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_110));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posOneTen && inGX <= posOneTwenty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_120));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posOneTwenty && inGX <= posOneThirty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_130));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posOneThirty && inGX <= posOneForty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_140));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posOneForty && inGX <= posOneFifty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_150));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posOneFifty && inGX <= posOneSixty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_160));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posOneSixty && inGX <= posOneSeventy) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_170));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posOneSeventy && inGX <= posOneEighty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_180));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posOneEighty && inGX <= posOneNinety) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_190));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posOneNinety && inGX <= posTwoHundred) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_200));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posTwoHundred && inGX <= posTwoTen) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_210));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posTwoTen && inGX <= posTwoTwenty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_220));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posTwoTwenty && inGX <= posTwoThirty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_230));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posTwoThirty && inGX <= posTwoForty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_240));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posTwoForty && inGX <= posTwoFifty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_250));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posTwoFifty && inGX <= posTwoSixty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_260));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posTwoSixty && inGX <= posTwoSeventy) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_270));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posTwoSeventy && inGX <= posTwoEighty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_280));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posTwoEighty && inGX <= posTwoNinety) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_290));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posTwoNinety && inGX <= posThreeHundred) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_300));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posThreeHundred && inGX <= posThreeTen) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_310));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posThreeTen && inGX <= posThreeTwenty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_320));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posThreeTwenty && inGX <= posThreeThirty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_330));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posThreeThirty && inGX <= posThreeForty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_340));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posThreeForty && inGX <= posThreeFifty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_350));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posThreeFifty && inGX <= posThreeSixty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_360));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posThreeSixty && inGX <= posThreeSeventy) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_370));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posThreeSeventy && inGX <= posThreeEighty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_380));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posThreeEighty && inGX <= posThreeNinety) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_390));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posThreeNinety && inGX <= posFourHundred) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_400));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posFourHundred && inGX <= posFourTen) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_410));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posFourTen && inGX <= posFourTwenty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_420));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posFourTwenty && inGX <= posFourThirty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_430));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posFourThirty && inGX <= posFourForty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_440));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posFourForty && inGX <= posFourFifty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_450));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posFourFifty && inGX <= posFourSixty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_460));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posFourSixty && inGX <= posFourSeventy) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_470));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posFourSeventy && inGX <= posFourEighty) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_480));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inGX >= posFourEighty && inGX <= posFourNinety) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_490));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    // Last band. Readings above 500, and NaN, which fails every comparison, get no
                    // circle.
                    if (inGX >= posFourNinety && inGX <= posFiveHundred) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.gax_500));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                }

            }

        }
    }

    /**
     * Like the gyro circles but for x acceleration. It sets axList to CommonJKW.axValues, reads
     * the first and last points with 0.0 fallbacks, and at each mapLocEvery-th index draws a
     * circle whose colour and radius come from fixed literal thresholds instead of the band
     * fields. Its radii of 18 to 22 m do not follow gxRadius.
     */
    private class AttemptMapAxXCircles extends AsyncTask<String, Void, Boolean> {

        LatLng spot;
        LatLng stopSpot;

        String thisTime;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(final String... args) {

            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            super.onPostExecute(success);
            ArrayList<String> lalist = CommonJKW.latList;
            ArrayList<String> lolist = CommonJKW.lonList;
            // Set here and read in the loop of this same call. Because onPostExecute calls never
            // interleave on the main thread, a later AY or AZ task can only change it after this
            // one returns.
            axList = CommonJKW.axValues;

            String firstspotlat;
            String firstspotlon;

            String lastspotlat;
            String lastspotlon;

            // Fewer than two entries ends the task before index 1 is read, leaving the camera, the
            // fixed line and prlat untouched.
            int count = lalist.size();
            // A track too short for the points read below draws nothing.
            if (count < 2) {
                return;
            }
            firstspotlat = lalist.get(1);
            firstspotlon = lolist.get(1);

            lastspotlat = lalist.get(count - 1);
            lastspotlon = lolist.get(count - 1);

            // Each pair defaults to 0.0 and is replaced only as far as parsing succeeds, so a
            // failed longitude leaves a parsed latitude with longitude 0.0.
            double firstdlat = 0.0;
            double firstdlon = 0.0;

            try {
                firstdlat = Double.parseDouble(firstspotlat);
                firstdlon = Double.parseDouble(firstspotlon);
            } catch (NumberFormatException e) {

            }

            LatLng lastspotfirst = new LatLng(firstdlat, firstdlon);

            prlat = firstdlat;
            prlon = firstdlon;

            double lastdlat = 0.0;
            double lastdlon = 0.0;
            try {
                lastdlat = Double.parseDouble(lastspotlat);
                lastdlon = Double.parseDouble(lastspotlon);
            } catch (NumberFormatException e) {

            }
            LatLng lastspot = new LatLng(lastdlat, lastdlon);

            // Centres on the last point at zoom 13.0, or on its 0.0 fallback when it could not be
            // read.
            jkwMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lastspot, 13.0f));

            jkwMap.addPolyline(new PolylineOptions()
                    .add(new LatLng(-37.81319, 144.96298), new LatLng(-31.95285, 115.85734))
                    .width(25)
                    .color(Color.BLUE)
                    .geodesic(true));

            // Draw an x-acceleration-colored circle at every mapLocEvery-th location
            for (int n = 0; n < lalist.size(); n++) {
                // lolist and axList must have an entry at every index this picks, or get throws
                // IndexOutOfBoundsException.
                if (n % CommonJKW.mapLocEvery == 0) {
                    String fspotlat = lalist.get(n);
                    String fspotlon = lolist.get(n);

                    String stReading = axList.get(n);

                    double fslat = 0.0;
                    double fslon = 0.0;
                    try {
                        fslat = Double.parseDouble(fspotlat);
                        fslon = Double.parseDouble(fspotlon);
                    } catch (NumberFormatException e) {

                    }


                    // -0.0 is the fallback when the reading fails to parse. It lies in the -0.9 to
                    // 1.0 band, so such a point gets the 50 m white circle plus a 20 m color05
                    // ring.
                    double inAccel = -0.0;
                    try {
                        inAccel = Double.parseDouble(stReading);
                    } catch (NumberFormatException nfe) {
                        System.out.println("Could not parse " + nfe);
                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(Color.WHITE);
                        circleOptions.radius(50);
                        jkwMap.addCircle(circleOptions);
                    }

                    // Bands are separated by gaps of 0.1. A reading such as 1.05, 2.05 or -0.95
                    // falls between two bands and gets no circle, and neither does anything
                    // outside -8.0 to 8.0.
                    if (inAccel >= 5.1 && inAccel <= 8.0) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(color40);
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(18);
                        jkwMap.addCircle(circleOptions);

                    }

                    // 5.1 to 8.0 and 4.1 to 5.0 draw the same 18 m color40 ring, so those readings
                    // cannot be told apart on the map.
                    if (inAccel >= 4.1 && inAccel <= 5.0) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(color40);
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(18);
                        jkwMap.addCircle(circleOptions);

                    }

                    // 3.1 to 4.0 keeps color40 but uses a 22 m radius, the largest ring in this
                    // task.
                    if (inAccel >= 3.1 && inAccel <= 4.0) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(color40);
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(22);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inAccel >= 2.1 && inAccel <= 3.0) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(color20);
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(20);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inAccel >= 1.1 && inAccel <= 2.0) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(color20);
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(20);
                        jkwMap.addCircle(circleOptions);

                    }

                    // -0.9 to 1.0 is the band around zero, drawn in color05, the dark teal from
                    // onCreate.
                    if (inAccel >= -.9 && inAccel <= 1.0) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(color05);
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(20);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inAccel >= -1.9 && inAccel <= -1.0) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(color100);
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(20);
                        jkwMap.addCircle(circleOptions);

                    }

                    // The negative side uses wider bands: -3.9 to -2.0 in color420.
                    if (inAccel >= -3.9 && inAccel <= -2.0) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(color420);
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(20);
                        jkwMap.addCircle(circleOptions);

                    }

                    // -8.0 to -4.0 is the widest band, all in color200, so -4.5 and -7.9 look the
                    // same.
                    if (inAccel >= -8.0 && inAccel <= -4.0) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(color200);
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(20);
                        jkwMap.addCircle(circleOptions);

                    }

                }

            }

        }
    }

    /**
     * Like AttemptWholeSpeedCircles, but with 5 mph bands and guarded list access. Speeds are read from
     * the activity field mphlist.
     */
    private class AttemptMapSpeedCircles extends AsyncTask<String, Void, Boolean> {

        /**
         * Fields left over from the shared task shape; the drawing below uses only locals and
         * activity fields.
         */
        LatLng spot;
        LatLng stopSpot;

        String thisTime;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(final String... args) {

            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // Runs on the main thread; like the other circle tasks it draws nothing before jkwMap
            // is set, because the menu guard keeps it from being started.
            super.onPostExecute(success);
            ArrayList<String> lalist = CommonJKW.latList;
            ArrayList<String> lolist = CommonJKW.lonList;
            axList = CommonJKW.axValues;

            // Coordinates start as "0.0" text so that, when the reads below are cut short by a
            // caught exception, parsing still yields 0.0.
            String firstspotlat = "0.0";
            String firstspotlon = "0.0";

            String lastspotlat ="0.0";
            String lastspotlon = "0.0";

            int count = lalist.size();
            // A track too short for the points read below draws nothing.
            if (count < 2) {
                return;
            }

            // Only NullPointerException is caught here. Values read before the exception keep what
            // they read; the rest stay "0.0".
            try {
                // Index 1 is safe after the size check. These reads fail only with a null lolist,
                // which the catch below handles.
                firstspotlat = lalist.get(1);
                firstspotlon = lolist.get(1);

                lastspotlat = lalist.get(count - 1);
                lastspotlon = lolist.get(count - 1);
            } catch (NullPointerException e) {
                // Logged at INFO and swallowed, so the task continues with whatever values were
                // read before the exception.
                Crashlytics.getInstance().core.log(Log.INFO, "jkw", "MapNavActivity lat lon on post execute");
            }

            // A failure here logs to Crashlytics and resets both values of the pair to 0.0, unlike
            // the per-value fallback in the gyro task.
            double firstdlat;
            double firstdlon;

            try {
                firstdlat = Double.parseDouble(firstspotlat);
                firstdlon = Double.parseDouble(firstspotlon);
            } catch (NumberFormatException e) {
                firstdlat = 0.0;
                firstdlon = 0.0;
                Crashlytics.getInstance().core.log(Log.INFO, "jkw", "MapNavActivity lat lon on post execute");
            }

            LatLng lastspotfirst = new LatLng(firstdlat, firstdlon);

            // After a failed parse these hold 0.0, 0.0 rather than a mix of parsed and default
            // values.
            prlat = firstdlat;
            prlon = firstdlon;

            double lastdlat;
            double lastdlon;
            try {
                lastdlat = Double.parseDouble(lastspotlat);
                lastdlon = Double.parseDouble(lastspotlon);
            } catch (NumberFormatException e) {
                lastdlat = 0.0;
                lastdlon = 0.0;
                Crashlytics.getInstance().core.log(Log.INFO, "jkw", "MapNavActivity lat lon on post execute");
            }
            LatLng lastspot = new LatLng(lastdlat, lastdlon);

            // Centres on the last point at zoom 13.0, or on 0.0, 0.0 when it could not be read.
            jkwMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lastspot, 13.0f));

            jkwMap.addPolyline(new PolylineOptions()
                    .add(new LatLng(-37.81319, 144.96298), new LatLng(-31.95285, 115.85734))
                    .width(25)
                    .color(Color.BLUE)
                    .geodesic(true));

            // These three keep their values across loop iterations. When the NullPointerException
            // catch runs, the coordinates reset to "0.0" but stMph keeps the speed read at the
            // previous sampled index.
            String fspotlat = "";
            String fspotlon = "";
            String stMph = "";

            // Draw a speed-colored circle at every tenth location
            for (int n = 0; n < lalist.size(); n++) {

                // Tenth indexes as in AttemptWholeSpeedCircles, not the mapLocEvery step the
                // acceleration and gyro tasks use.
                if (n % 10 == 0) {
                    try {
                        fspotlat = lalist.get(n);
                        fspotlon = lolist.get(n);

                        // Only NullPointerException is caught, so an index past the end of lolist
                        // or mphlist throws IndexOutOfBoundsException out of onPostExecute.
                        stMph = mphlist.get(n);
                    } catch (NullPointerException e) {
                        fspotlat = "0.0";
                        fspotlon = "0.0";
                        Crashlytics.getInstance().core.log(Log.INFO, "jkw", "MapNavActivity get lat lon for loop stuff.");
                    }

                    // Parsed without a guard, so non-numeric coordinate text at a sampled index
                    // throws NumberFormatException here.
                    double fslat = Double.parseDouble(fspotlat);
                    double fslon = Double.parseDouble(fspotlon);

                    // An unparsable speed draws a 50 m black circle and leaves iMph at 0, which
                    // then also matches the <= 5 band.
                    int iMph = 0;
                    try {
                        iMph = Integer.parseInt(stMph);
                    } catch(NumberFormatException nfe) {
                        System.out.println("Could not parse " + nfe);
                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(Color.BLACK);

                        circleOptions.radius(50);
                        jkwMap.addCircle(circleOptions);
                    }


                    // 5-unit bands from <= 5 up to 76 to 80, then 81 and above, so each whole
                    // number matches exactly one band. For example, 37 falls in 36 to 40 and is
                    // stroked R.color.forty.
                    if (iMph <= 5){

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.five));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(50);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (iMph >= 6 && iMph <= 10){

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.ten));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(50);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (iMph >= 11 && iMph <= 15) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.fifteen));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(50);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (iMph >= 16 && iMph <= 20) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.twenty));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(50);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (iMph >= 21 && iMph <= 25) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.twenty5));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(50);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (iMph >= 26 && iMph <= 30) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.thirty));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(50);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (iMph >= 31 && iMph <= 35) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.thirty5));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(50);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (iMph >= 36 && iMph <= 40) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.forty));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(50);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (iMph >= 41 && iMph <= 45) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.forty5));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(50);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (iMph >= 46 && iMph <= 50) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.fifty));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(50);
                        jkwMap.addCircle(circleOptions);

                    }

                    // 51 to 55 has its own colour here, while AttemptWholeSpeedCircles puts 51 to
                    // 60 in R.color.fifty.
                    if (iMph >= 51 && iMph <= 55) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.fifty5));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(50);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (iMph >= 56 && iMph <= 60) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.sixty));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(50);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (iMph >= 61 && iMph <= 65) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.sixty5));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(50);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (iMph >= 66 && iMph <= 70) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.seventy));
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(50);
                        jkwMap.addCircle(circleOptions);

                    }

                    // 71 to 75 and above leave strokeWidth at the CircleOptions default instead of
                    // 8.
                    if (iMph >= 71 && iMph <= 75) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.seventy5));
                        circleOptions.radius(50);
                        jkwMap.addCircle(circleOptions);

                    }

                    // 76 to 80 and 81 and above share R.color.eighty, so speeds above 75 differ
                    // only by band, not colour.
                    if (iMph >= 76 && iMph <= 80) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.eighty));
                        circleOptions.radius(50);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (iMph >= 81) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(getResources().getColor(R.color.eighty));
                        circleOptions.radius(50);
                        jkwMap.addCircle(circleOptions);

                    }

                }

            }

        }
    }

    /**
     * Colours the track by y acceleration from CommonJKW.ayValues on the same sampled indexes as
     * the gyro circles. Every reading from -8 to 8 gets a 20 m color300 ring, and a reading that
     * also falls in a coloured band gets a second ring of gxRadius. The band edges come from the
     * whole-unit fields and the ±0.5 pair.
     */
    private class AttemptMapAYCircles extends AsyncTask<String, Void, Boolean> {

        LatLng spot;
        LatLng stopSpot;

        String thisTime;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(final String... args) {

            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            super.onPostExecute(success);
            ArrayList<String> lalist = CommonJKW.latList;
            ArrayList<String> lolist = CommonJKW.lonList;
            // axList is pointed at ayValues for this call, replacing whatever an earlier
            // acceleration task left in it.
            axList = CommonJKW.ayValues;

            String firstspotlat;
            String firstspotlon;

            String lastspotlat;
            String lastspotlon;

            // Fewer than two entries ends the task before any read, so nothing is drawn and the
            // camera stays put.
            int count = lalist.size();
            // A track too short for the points read below draws nothing.
            if (count < 2) {
                return;
            }
            firstspotlat = lalist.get(1);
            firstspotlon = lolist.get(1);

            lastspotlat = lalist.get(count - 1);
            lastspotlon = lolist.get(count - 1);

            double firstdlat = 0.0;
            double firstdlon = 0.0;

            try {
                firstdlat = Double.parseDouble(firstspotlat);
                firstdlon = Double.parseDouble(firstspotlon);
            } catch (NumberFormatException e) {

            }

            LatLng lastspotfirst = new LatLng(firstdlat, firstdlon);

            prlat = firstdlat;
            prlon = firstdlon;

            double lastdlat = 0.0;
            double lastdlon = 0.0;
            try {
                lastdlat = Double.parseDouble(lastspotlat);
                lastdlon = Double.parseDouble(lastspotlon);
            } catch (NumberFormatException e) {

            }
            LatLng lastspot = new LatLng(lastdlat, lastdlon);

            jkwMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lastspot, 13.0f));

            jkwMap.addPolyline(new PolylineOptions()
                    .add(new LatLng(-37.81319, 144.96298), new LatLng(-31.95285, 115.85734))
                    .width(25)
                    .color(Color.BLUE)
                    .geodesic(true));

            // Draw a y-acceleration-colored circle at every mapLocEvery-th location
            for (int n = 0; n < lalist.size(); n++) {
                // Same sampling as the gyro task; lolist and ayValues must reach every index this
                // selects.
                if (n % CommonJKW.mapLocEvery == 0) {
                    String fspotlat = lalist.get(n);
                    String fspotlon = lolist.get(n);

                    String stReading = axList.get(n);

                    double fslat = 0.0;
                    double fslon = 0.0;
                    try {
                        fslat = Double.parseDouble(fspotlat);
                        fslon = Double.parseDouble(fspotlon);
                    } catch (NumberFormatException e) {

                    }


                    // If the value fails to parse, inAccel stays -0.0. That lies inside -8 to 8, so
                    // the point gets the white fallback circle and the 20 m color300 ring.
                    double inAccel = -0.0;
                    try {
                        inAccel = Double.parseDouble(stReading);
                    } catch (NumberFormatException nfe) {
                        System.out.println("Could not parse " + nfe);
                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(Color.WHITE);
                        circleOptions.radius(50);
                        jkwMap.addCircle(circleOptions);
                    }

                    // Band tests use >= and <= on shared edges, so a whole-number reading gets two
                    // band rings as well as the 20 m ring. For example, -3.0 matches -4 to -3 in
                    // color380 and -3 to -2 in color350.
                    if (inAccel >= negEightZero && inAccel <= negSevenZero) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(color500);
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inAccel >= negSevenZero && inAccel <= negSixZero) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(color480);
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inAccel >= negSixZero && inAccel <= negFiveZero) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(color450);
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inAccel >= negFiveZero && inAccel <= negFourZero) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(color420);
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inAccel >= negFourZero && inAccel <= negThreeZero) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(color380);
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inAccel >= negThreeZero && inAccel <= negTwoZero) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(color350);
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    // Unlike the band rings, this one has a fixed 20 m radius. gxRadius is only
                    // ever 30, 40 or 50, so it always sits inside the band ring.
                    if (inAccel >= negEightZero && inAccel <= posEightZero) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(color300);
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(20);
                        jkwMap.addCircle(circleOptions);

                    }

                    // -1 to -0.5 reuses color420 from the -5 to -4 band, and 0.5 to 1 and 5 to 6
                    // share color280, so a colour alone does not identify a single band.
                    if (inAccel >= negOneZero && inAccel <= negZeroFive) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(color420);
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    // 1.0 matches 0.5 to 1 in color280, 1 to 2 in color200, and the 20 m ring:
                    // three circles in all. 0.3 gets only the 20 m ring.
                    if (inAccel >= posZeroFive && inAccel <= posOneZero) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(color280);
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    // From 1 upward the bands run whole unit by whole unit to 8, each with its own
                    // colour.
                    if (inAccel >= posOneZero && inAccel <= posTwoZero) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(color200);
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inAccel >= posTwoZero && inAccel <= posThreeZero) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(color100);
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inAccel >= posThreeZero && inAccel <= posFourZero) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(color90);
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inAccel >= posFourZero && inAccel <= posFiveZero) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(color220);
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inAccel >= posFiveZero && inAccel <= posSixZero) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(color280);
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inAccel >= posSixZero && inAccel <= posSevenZero) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(color320);
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    // 7 to 8 is the last band. 8.0 matches it and the 20 m ring, while 8.01 gets
                    // nothing.
                    if (inAccel >= posSevenZero && inAccel <= posEightZero) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(color10);
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                }

            }

        }
    }

    /**
     * Same drawing as AttemptMapAYCircles, band for band and colour for colour, but over
     * CommonJKW.azValues. A z reading of 4.5, for example, gets the 20 m color300 ring and a
     * gxRadius ring in color220.
     */
    private class AttemptMapAZCircles extends AsyncTask<String, Void, Boolean> {

        LatLng spot;
        LatLng stopSpot;

        String thisTime;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(final String... args) {

            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            super.onPostExecute(success);
            ArrayList<String> lalist = CommonJKW.latList;
            ArrayList<String> lolist = CommonJKW.lonList;
            // axList now points at azValues until another acceleration task reassigns it.
            axList = CommonJKW.azValues;

            String firstspotlat;
            String firstspotlon;

            String lastspotlat;
            String lastspotlon;

            int count = lalist.size();
            // A track too short for the points read below draws nothing.
            if (count < 2) {
                return;
            }
            firstspotlat = lalist.get(1);
            firstspotlon = lolist.get(1);

            lastspotlat = lalist.get(count - 1);
            lastspotlon = lolist.get(count - 1);

            double firstdlat = 0.0;
            double firstdlon = 0.0;

            try {
                firstdlat = Double.parseDouble(firstspotlat);
                firstdlon = Double.parseDouble(firstspotlon);
            } catch (NumberFormatException e) {

            }

            LatLng lastspotfirst = new LatLng(firstdlat, firstdlon);

            prlat = firstdlat;
            prlon = firstdlon;

            double lastdlat = 0.0;
            double lastdlon = 0.0;
            try {
                lastdlat = Double.parseDouble(lastspotlat);
                lastdlon = Double.parseDouble(lastspotlon);
            } catch (NumberFormatException e) {

            }
            LatLng lastspot = new LatLng(lastdlat, lastdlon);

            jkwMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lastspot, 13.0f));

            jkwMap.addPolyline(new PolylineOptions()
                    .add(new LatLng(-37.81319, 144.96298), new LatLng(-31.95285, 115.85734))
                    .width(25)
                    .color(Color.BLUE)
                    .geodesic(true));

            // Draw a z-acceleration-colored circle at every mapLocEvery-th location
            for (int n = 0; n < lalist.size(); n++) {
                // lolist and azValues must have an entry at every index this selects.
                if (n % CommonJKW.mapLocEvery == 0) {
                    String fspotlat = lalist.get(n);
                    String fspotlon = lolist.get(n);

                    String stReading = axList.get(n);

                    double fslat = 0.0;
                    double fslon = 0.0;
                    try {
                        fslat = Double.parseDouble(fspotlat);
                        fslon = Double.parseDouble(fspotlon);
                    } catch (NumberFormatException e) {

                    }


                    // An unparsable z reading leaves -0.0, which draws the white 50 m circle and
                    // the color300 ring but no band ring, since -0.0 lies outside both -1 to -0.5
                    // and 0.5 to 1.
                    double inAccel = -0.0;
                    try {
                        inAccel = Double.parseDouble(stReading);
                    } catch (NumberFormatException nfe) {
                        System.out.println("Could not parse " + nfe);
                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(Color.WHITE);
                        circleOptions.radius(50);
                        jkwMap.addCircle(circleOptions);
                    }

                    // The negative bands come first and shade from color500 at -8 toward color350
                    // at -2.
                    if (inAccel >= negEightZero && inAccel <= negSevenZero) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(color500);
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inAccel >= negSevenZero && inAccel <= negSixZero) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(color480);
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inAccel >= negSixZero && inAccel <= negFiveZero) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(color450);
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inAccel >= negFiveZero && inAccel <= negFourZero) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(color420);
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inAccel >= negFourZero && inAccel <= negThreeZero) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(color380);
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inAccel >= negThreeZero && inAccel <= negTwoZero) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(color350);
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    // Every reading from -8 to 8 gets this ring, so for 0.2 it is the only circle
                    // drawn at that point.
                    if (inAccel >= negEightZero && inAccel <= posEightZero) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(color300);
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(20);
                        jkwMap.addCircle(circleOptions);

                    }

                    // -1 to -0.5 reuses color420 as in the y task, so the two tasks draw a given
                    // reading identically.
                    if (inAccel >= negOneZero && inAccel <= negZeroFive) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(color420);
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inAccel >= posZeroFive && inAccel <= posOneZero) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(color280);
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inAccel >= posOneZero && inAccel <= posTwoZero) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(color200);
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inAccel >= posTwoZero && inAccel <= posThreeZero) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(color100);
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inAccel >= posThreeZero && inAccel <= posFourZero) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(color90);
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    // 4 to 5 is stroked color220, the band behind the 4.5 example for this task.
                    if (inAccel >= posFourZero && inAccel <= posFiveZero) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(color220);
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inAccel >= posFiveZero && inAccel <= posSixZero) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(color280);
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if (inAccel >= posSixZero && inAccel <= posSevenZero) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(color320);
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    // 7 to 8 is the top band; a reading of 8.0 also gets the 20 m ring, and any
                    // value above 8 gets nothing.
                    if (inAccel >= posSevenZero && inAccel <= posEightZero) {

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(fslat, fslon));
                        circleOptions.strokeColor(color10);
                        circleOptions.strokeWidth(8);
                        circleOptions.radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                }

            }

        }
    }


}
