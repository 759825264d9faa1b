/*
 * Draws recorded ride data on a Google Map. The activity loads the map fragment, keeps the ready
 * map in the static jkwMap field, and builds a palette of colour ints in onCreate. Each action-bar
 * item sets a circle radius and starts a fresh AsyncTask subclass. The drawing tasks return from
 * doInBackground at once, so their work runs in onPostExecute on the main thread. They walk the
 * shared CommonJKW latitude, longitude and reading lists by index, parse each string, and add a
 * circle or polyline coloured by the inclusive band the reading falls in. runChartTime and
 * AttemptSendRequest instead step the CommonJKW.searchForTime counter, query the static db handler
 * and place markers.
 */
package com.telleto.gyromap;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.telleto.motorextra.CommonJKW;
import com.telleto.motorextra.MotoDBHandler;
import com.telleto.motorextra.Motodata;
import com.telleto.ridefo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnMapReadyCallback so that getMapAsync in onCreate can hand the finished map back
 * through onMapReady. The nested task classes are inner classes, so they read this activity's
 * colour fields, band-edge fields and gxRadius directly, and they write shared fields such as
 * axList, prlat and the AttemptSpeedPath end points. Because of that, several tasks run one after
 * another change each other's inputs.
 */
public class MappingActivity extends ActionBarActivity implements OnMapReadyCallback{

    /**
     * Static so that the static runChartTime can reach the map. It stays null until onMapReady
     * assigns it. Every drawing path calls it without a null check, so no task and no run of
     * runChartTime may start before the map is ready.
     */
    public static GoogleMap jkwMap;
    /**
     * Static database handler read by runChartTime and by the contacts field initializer of
     * AttemptSendRequest. That initializer runs when the task object is constructed. The handler
     * must therefore be assigned before runChartTime runs and before an AttemptSendRequest is
     * created, or those calls dereference null.
     */
    public static MotoDBHandler db;
    String databack;
    TextView dt;
    /**
     * Created once, when the class is initialized. A Handler built with no arguments binds to the
     * Looper of the thread that creates it, so runnables posted through it run on that thread.
     */
    public static Handler handleChartTime = new Handler();
    /**
     * Captured once, when the activity instance is built. If CommonJKW.gvalues is later pointed at
     * a new list, this field still refers to the old one, while runChartTime and
     * AttemptSendRequest append to whatever gvalues points at when they run. AttemptSpeedPath and
     * AttemptMapSpeedCircles read their speeds from this field, and AttemptWholeSpeedCircles reads
     * the current gvalues.
     */
    ArrayList<String> mphlist = CommonJKW.gvalues;
    /**
     * Reading list shared by the az, ay and ax circle tasks. Each of them, and
     * AttemptMapSpeedCircles, points it at its own CommonJKW list at the start of onPostExecute
     * before the loop reads it. Whichever task ran last decides what it holds.
     */
    ArrayList<String> axList;
    /**
     * Reading list for AttemptMapGXCircles. onOptionsItemSelected points it at gxValues, gyValues
     * or gzValues just before starting the task, so that one task class serves all three axes. It
     * is read when onPostExecute runs, after the menu handler has returned.
     */
    ArrayList<String> gxList;
    ArrayList<String> gyList;
    ArrayList<String> gzList;
    /**
     * This counts sampled points across runs of AttemptSpeedPath and is never reset.
     */
    int locChangeCount = 0;
    /**
     * Captured with the activity, like mphlist. Only AttemptSpeedPath reads these two fields. The
     * other tasks declare local lists with the same names, which hide the fields inside those
     * methods and take whatever CommonJKW holds when the task runs.
     */
    ArrayList<String> lalist = CommonJKW.latList;
    ArrayList<String> lolist = CommonJKW.lonList ;

    /**
     * Set to the parsed point at index 1 by AttemptWholeSpeedCircles, AttemptMapGXCircles and the
     * az, ay and ax tasks. Each run overwrites it with that run's value.
     */
    double prlat;
    double prlon;
    /**
     * Holds the most recent polyline that AttemptSpeedPath adds. Each addPolyline call there
     * overwrites it, so after a run it refers only to the last segment drawn.
     */
    Polyline polyline ;
    /**
     * These are the starting endpoints for the first AttemptSpeedPath segment, until the first
     * sampled point replaces them.
     */
    double latitudeDouble = 24;
    double longitudeDouble = 12;
    double latitudeDoubleTwo = 22;
    double longitudeDoubleTwo  = 10;
    PolylineOptions rectOptions;

    /**
     * Band edges read by AttemptMapGXCircles. Each test there is inGX >= first && inGX <= second.
     */
    double negFiveHundred = -500;
    /**
     * Together with the rows below, these give band edges from -500 to 500 in steps of 10, except
     * between -50 and 50, where the step is 5. The tests in AttemptMapGXCircles pair each edge
     * with its neighbour.
     */
    double negFourTen = -410;
    double negFourTwenty = -420;
    double negFourThirty = -430;
    double negFourForty = -440;
    double negFourFifty = -450;
    double negFourSixty = -460;
    double negFourSeventy = -470;
    double negFourEighty = -480;
    double negFourNinety = -490;

    double negFourHundred = -400;
    double negThreeTen = -310;
    double negThreeTwenty = -320;
    double negThreeThirty = -330;
    double negThreeForty = -340;
    double negThreeFifty = -350;
    double negThreeSixty = -360;
    double negThreeSeventy = -370;
    double negThreeEighty = -380;
    double negThreeNinety = -390;


    double  negThreeHundred = -300;
    double negTwoTen = -210;
    double negTwoTwenty = -220;
    double negTwoThirty = -230;
    double negTwoForty = -240;
    double negTwoFifty = -250;
    double negTwoSixty = -260;
    double negTwoSeventy = -270;
    double negTwoEighty = -280;
    double negTwoNinety = -290;

    double negTwoHundred = -200;
    double negOneTen = -110;
    double negOneTwenty = -120;
    double negOneThirty = -130;
    double negOneForty = -140;
    double negOneFifty = -150;
    double negOneSixty = -160;
    double negOneSeventy = -170;
    double negOneEighty = -180;
    double negOneNinety = -190;

    double negOneHundred = -100;
    double negNinety = -90;
    double negEighty = -80;
    double negSeventy = -70;
    double negSixty = -60;
    double negFifty = -50;
    double negForty5 = -45;
    double negForty = -40;
    double negThirty5 = -35;
    double negThirty = -30;
    double negTwenty5 = -25;
    double negTwenty = -20;
    double negFifteen = -15;
    double negTen = -10;
    double negFive = -5;
    /**
     * This edge is shared by the -5 to 0 band and the 0 to 5 band. Because both tests are
     * inclusive, a reading of exactly 0 draws two circles, one in color00 and one in color05.
     */
    double zero = 0;
    double posFive = 5;
    double posTen = 10;
    double posFifteen = 15;
    double posTwenty = 20;
    double posTwenty5 = 25;
    double posThirty = 30;
    double posThirty5 = 35;
    double posForty = 40;
    double posForty5 = 45;
    double posFifty = 50;
    double posSixty = 60;
    double posSeventy = 70;
    double posEighty = 80;
    double posNinety = 90;
    double posOneHundred = 100;
    double posOneTen = 110;
    double posOneTwenty = 120;
    double posOneThirty = 130;
    double posOneForty = 140;
    double posOneFifty = 150;
    double posOneSixty = 160;
    double posOneSeventy = 170;
    double posOneEighty = 180;
    double posOneNinety = 190;
    double posTwoHundred = 200;
    double posTwoTen = 210;
    double posTwoTwenty = 220;
    double posTwoThirty = 230;
    double posTwoForty = 240;
    double posTwoFifty = 250;
    double posTwoSixty = 260;
    double posTwoSeventy = 270;
    double posTwoEighty = 280;
    double posTwoNinety = 290;
    double posThreeHundred = 300;
    double posThreeTen = 310;
    double posThreeTwenty = 320;
    double posThreeThirty = 330;
    double posThreeForty = 340;
    double posThreeFifty = 350;
    double posThreeSixty = 360;
    double posThreeSeventy = 370;
    double posThreeEighty = 380;
    double posThreeNinety = 390;
    double posFourHundred = 400;
    double posFourTen = 410;
    double posFourTwenty = 420;
    double posFourThirty = 430;
    double posFourForty = 440;
    double posFourFifty = 450;
    double posFourSixty = 460;
    double posFourSeventy = 470;
    double posFourEighty = 480;
    double posFourNinety = 490;
    double posFiveHundred = 500;

    /**
     * Whole-unit edges from -8 to 8. The az and ay tasks compare their parsed readings against
     * these.
     */
    double negEightZero = -8;
    double negSevenZero = -7;
    double negSixZero = -6;
    double negFiveZero = -5;
    double negFourZero = -4;
    double negThreeZero = -3;
    double negTwoZero = -2;
    double negOneZero = -1;
    double posZero = 0;
    double posOneZero = 1;
    double posTwoZero = 2;
    double posThreeZero = 3;
    double posFourZero = 4;
    double posFiveZero = 5;
    double posSixZero = 6;
    double posSevenZero = 7;
    double posEightZero = 8;

    /**
     * Half-unit edges for the az and ay bands next to zero: -1 to -0.5 and 0.5 to 1.
     */
    double posZeroFive = .5;
    double negZeroFive = -.5;
    /**
     * Colour ints assigned in onCreate; until then each holds 0. The numbers in their names
     * roughly match band edges in AttemptMapGXCircles. The az, ay and ax tasks reuse some of them
     * for their own, narrower bands.
     */
    int color70; // #007d73
    int color10; // #00604C
    int color010;
    int color020;
    int color05;// #004c3C
    int color00;// #00382c
    int color15;
    int color20;// #00886C
    int color25;// #009c7C
    int color30;// #00b08C
    int color35;// #00c49C
    int color40;
    int color50;
    int color60;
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
    int color45;
    int color450;
    int color460;
    int color470;
    int color480;
    int color490;
    int color500;
    int color90;
    int color80;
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

    /**
     * Circle radius in metres passed to CircleOptions.radius for the gx, az and ay band circles.
     * Every menu branch overwrites it with CommonJKW.mapCircleSize before starting a task, so the
     * default of 40 applies only if a task is started some other way.
     */
    double gxRadius = 40;
    float numf;
    double previous = 0;
    /**
     * Inflates the layout, asks the map fragment for its map asynchronously, then fills the
     * palette. getMapAsync returns before the map exists, and jkwMap stays null until onMapReady
     * runs. The cast assumes the layout's map id holds a MapFragment; any other fragment type
     * throws ClassCastException here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before findFragmentById, because the fragment lookup searches the view
        // hierarchy this call inflates. Called earlier, the lookup would return null and
        // getMapAsync would throw.
        setContentView(R.layout.activity_mapping);


        // Google Map
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        // Passing this works because the activity implements OnMapReadyCallback. The map arrives
        // through onMapReady, not as a return value.
        mapFragment.getMapAsync(this);


        // color010 comes from a colour resource, while the rest are built from literal components.
        // Color.rgb packs the three components into an opaque ARGB int, so (0, 96, 76) becomes
        // 0xFF00604C.
        color010 = getResources().getColor(R.color.p300top400);
        color020 = Color.rgb(0, 30, 100);
        // color00 to color60 keep red at 0. Green rises by 20 per step from 56 to 216, then by 10
        // to 226 and 236, and finally by 19 to 255 for color60. Blue climbs alongside, from 44 to
        // 206.
        color00 = Color.rgb(0, 56,44);
        color05 = Color.rgb(0,76,60);
        color10 = Color.rgb(0,96,76);
        color15 = Color.rgb(0, 116,92);
        color20 = Color.rgb(0,136,108);
        color25 = Color.rgb(0,156,124);
        color30 = Color.rgb(0,176,140);
        color35 = Color.rgb(0,196,156);
        color40 = Color.rgb(0,216,172);
        color45 = Color.rgb(0,226,180);
        color50 = Color.rgb(0,236,188);
        color60 = Color.rgb(0,255,206);
        // color70 to color190 leave the ramp above. From color80 to color130 green stays at 135
        // while red creeps upward. Green then climbs to 233 by color160 and color180.
        color70 = Color.rgb(0,125,115);
        color80 = Color.rgb(0,135,91);
        color90 = Color.rgb(24,135,90);
        color100 = Color.rgb(14,135,73);
        color110 = Color.rgb(33,135,70);
        color120 = Color.rgb(43,135,60);
        color130 = Color.rgb(53, 135, 50);
        color140 = Color.rgb(58, 148, 55);
        color150 = Color.rgb(77, 196, 73);
        color160 = Color.rgb(92, 233, 86);
        color170 = Color.rgb(36, 156, 37);
        color180 = Color.rgb(19, 233, 53);
        color190 = Color.rgb(16, 233, 31);
        // color200 to color290 raise red from 5 to 211. Green reaches 211 by color240, holds there
        // through color280, and drops to 193 at color290.
        color200 = Color.rgb(5, 71, 9);
        color210 = Color.rgb(6, 92,12);
        color220 = Color.rgb(10, 133, 19);
        color230 = Color.rgb(13, 170,24);
        color240 = Color.rgb(16, 211, 30);
        color250 = Color.rgb(79, 211, 40);
        color260 = Color.rgb(99, 211, 12);
        color270 = Color.rgb(150, 211, 39);
        color280 = Color.rgb(187, 211, 45);
        color290 = Color.rgb(211, 193, 40);

        // color300 to color410 hold red at 211. Green falls from 158 to 5 by color370, while blue
        // dips to 4 at color360 and then climbs to 196 at color410.
        color300 = Color.rgb(211, 158, 30);
        color310 = Color.rgb(211,117,34);
        color320 = Color.rgb(211,108,55);
        color330 = Color.rgb(211,72,29);
        color340 = Color.rgb(211,37,13);
        color350 = Color.rgb(211,25,8);
        color360 = Color.rgb(211,11,4);
        color370 = Color.rgb(211,5,31);
        color380 = Color.rgb(211,8,64);
        color390 = Color.rgb(211,12,108);
        color400 = Color.rgb(211,15,145);
        color410 = Color.rgb(211,20,196);
        // color420 to color500 hold blue at 211. Red falls from 183 to 80 at color460 and then
        // rises to 116, while green climbs steadily from 25 to 187.
        color420 = Color.rgb(183,25,211);
        color430 = Color.rgb(151,34,211);
        color440 = Color.rgb(108,43,211);
        color450 = Color.rgb(91,56,211);
        color460 = Color.rgb(80,90,211);
        color470 = Color.rgb(89,107,211);
        color480 = Color.rgb(98,124,211);
        color490 = Color.rgb(106,161,211);
        color500 = Color.rgb(116,187,211);


    }


    /**
     * Runs on the main thread once the fragment's map exists. It turns on the my-location layer,
     * which needs location permission granted to the app. It then centres the camera on a fixed
     * coordinate at zoom 13, drops a marker with fixed text there, and finally publishes the map
     * in the static field.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The start position is a constant, unrelated to the recorded track. The circle and
        // outline tasks later move the camera to the last point of the track.
        LatLng sydney = new LatLng(-33.867, 151.206);
        googleMap.setMyLocationEnabled(true);

        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, 13));

        googleMap.addMarker(new MarkerOptions()
                .title("Sydney")
                .snippet("The most populous city in Australia.")
                .position(sydney)
        );
        // Assigned after the camera and marker calls, so jkwMap becomes non-null only once this
        // setup has run. Any task started before this line would dereference null.
        jkwMap = googleMap;
     }
    /**
     * Returning true makes the inflated items visible. Their ids are the ones
     * onOptionsItemSelected compares against, so an item added to the menu resource needs a
     * matching branch there to do anything.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_mapping, menu);
        return true;
    }

    /**
     * Each handled branch copies CommonJKW.mapCircleSize into gxRadius, then starts a new task
     * object, because an AsyncTask instance can be executed only once. The empty-string argument
     * reaches doInBackground, but none of these tasks reads it. Nothing clears the map first, so
     * picking an item twice stacks a second set of circles on top of the first.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_map_gx_circle  ) {


           // gx, gy and gz share AttemptMapGXCircles and the same -500 to 500 bands. Only the list
           // placed in gxList differs, and it has to be set before execute so that onPostExecute
           // finds it.
           gxRadius = CommonJKW.mapCircleSize;
            gxList = CommonJKW.gxValues;
            new AttemptMapGXCircles().execute("");
            return true;
        }else         if (id == R.id.action_map_gy_circle  ) {


            gxRadius = CommonJKW.mapCircleSize;
            gxList = CommonJKW.gyValues;
            new AttemptMapGXCircles().execute("");
            return true;
        }else         if (id == R.id.action_map_gz_circle  ) {


            gxRadius = CommonJKW.mapCircleSize;
            gxList = CommonJKW.gzValues;
            new AttemptMapGXCircles().execute("");
            return true;
        }else         if (id == R.id.action_map_ax_circle  ) {


            // AttemptMapAxXCircles sizes its circles with fixed radii of 18, 20 or 22 m rather
            // than gxRadius. It selects its own list, axValues, inside onPostExecute.
            gxRadius = CommonJKW.mapCircleSize;

            new AttemptMapAxXCircles().execute("");
            return true;
        }else         if (id == R.id.action_map_ay_circle  ) {


            // AttemptMapAYCircles points axList at CommonJKW.ayValues itself, so this branch only
            // sets the radius.
            gxRadius = CommonJKW.mapCircleSize;

            new AttemptMapAYCircles().execute("");
            return true;
        }else         if (id == R.id.action_map_az_circle  ) {


            // AttemptMapAZCircles points axList at CommonJKW.azValues itself, and its band circles
            // use the radius set here.
            gxRadius = CommonJKW.mapCircleSize;

            new AttemptMapAZCircles().execute("");
            return true;
        }else         if (id == R.id.action_map_speed_circle  ) {


            // AttemptMapSpeedCircles draws every tenth point with a fixed 50 m radius and reads
            // speeds from the mphlist field. The radius set here has no effect on its circles.
            gxRadius = CommonJKW.mapCircleSize;

            new AttemptMapSpeedCircles().execute("");
            return true;
        }



        return super.onOptionsItemSelected(item);
    }
    /**
     * A static Runnable that advances CommonJKW.searchForTime by one, loads the rows returned by
     * db.getDataByTime, and adds one marker per row. It calls jkwMap directly, so it has to run on
     * the main thread after onMapReady. searchForTime must hold an integer string: Integer.valueOf
     * throws NumberFormatException otherwise, and nothing here catches it.
     */
    public static Runnable runChartTime = new Runnable() {
        @Override
        public void run() {


            // The counter is read twice, both times before the write below, so ogTimeInt and
            // cTimeInt always hold the same number. For "120", both are 120, timePlusOne is 121,
            // and searchForTime becomes "121".
            int ogTimeInt  = Integer.valueOf(CommonJKW.searchForTime);

            int cTimeInt = Integer.valueOf(CommonJKW.searchForTime);
            int timePlusOne = cTimeInt + 1;

            String tPlusOne = Integer.toString(timePlusOne);

            // Written back as a string before the query, so anything that reads searchForTime from
            // here on sees the advanced value.
            CommonJKW.searchForTime = tPlusOne;//increment active start




            // Because timePlusOne is ogTimeInt + 1, this compares ogTimeInt + 50 with ogTimeInt +
            // 1 and passes whenever the addition does not overflow int. With "120" it compares 170
            // > 121.
            if (ogTimeInt + 50 > timePlusOne) {


                // Queried again on every run. An empty list skips the loop, so no speed is
                // appended and no marker is placed.
                List<Motodata> contacts = db.getDataByTime();



                int itCount = 0;
                double dlat;
                double dlon;
                double stopdlat;
                double stopdlon;
                LatLng spot;
                LatLng stopSpot;


                // For each row, the speed string is appended to the shared CommonJKW.gvalues, so
                // every run grows that list by one entry per row. Nothing in this class removes
                // entries from it.
                for (Motodata cn : contacts) {
                    itCount++;

                    String curTime = cn.getRecordTime();
                    // A record time that is not an integer string throws NumberFormatException
                    // here. That ends the run before this row's speed is appended or its marker
                    // placed, while rows handled earlier keep their markers.
                    int curTimeInt = Integer.valueOf(curTime);
                    int startTimeInt = Integer.valueOf(CommonJKW.searchForTime);

                    String theSpeed = cn.getCurrentSpeed();

                    // The speed goes into gvalues unparsed, as the database returns it.
                    // AttemptWholeSpeedCircles later parses these strings with Integer.parseInt,
                    // so any non-integer format becomes a black circle there.
                    CommonJKW.gvalues.add(theSpeed);

                    // The coordinates come from the CommonJKW start and stop strings, not from the
                    // row, so each pass parses the same four values. Double.parseDouble throws on
                    // null or non-numeric text, which ends the run at the first row.
                    dlat = Double.parseDouble(CommonJKW.startLat);
                    dlon = Double.parseDouble(CommonJKW.startLon);
                    stopdlat = Double.parseDouble(CommonJKW.stopLat);
                    stopdlon = Double.parseDouble(CommonJKW.stopLon);
                    spot = new LatLng(dlat, dlon);
                    stopSpot = new LatLng(stopdlat, stopdlon);


                    // One marker is added per record, all at stopSpot. n records leave n
                    // overlapping markers.
                    jkwMap.addMarker(new MarkerOptions()
                            .title("Sydney")
                            .snippet("The most populous city in Australia.")
                            .position(stopSpot)
                    );


                }
            }
        }
    };

    /**
     * Does the same counter step and row scan as runChartTime, but in doInBackground, and adds a
     * single marker at the end instead of one per row. Its contacts field is filled by
     * db.getAllDataAG when the object is constructed, before execute is called.
     */
    private class AttemptSendRequest extends AsyncTask<String, Void, Boolean> {

        String thisTime;

        /**
         * Field initializers run in the constructor, so this query runs on the thread that creates
         * the task, not in the background. doInBackground declares its own local contacts, which
         * hides this field inside that method.
         */
        List<Motodata> contacts = db.getAllDataAG();

        LatLng spot;
        LatLng stopSpot;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Runs off the main thread, so it only computes coordinates and leaves the map call to
         * onPostExecute. AsyncTask makes the spot and stopSpot fields written here visible in
         * onPostExecute. It still appends to CommonJKW.gvalues and rewrites searchForTime from the
         * background thread.
         */
        @Override
        protected Boolean doInBackground(String... args) {




            // Same double read as in runChartTime: for "7", searchForTime becomes "8" and the test
            // below compares 57 > 8.
            int ogTimeInt  = Integer.valueOf(CommonJKW.searchForTime);

            int cTimeInt = Integer.valueOf(CommonJKW.searchForTime);
            int timePlusOne = cTimeInt + 1;

            String tPlusOne = Integer.toString(timePlusOne);

            CommonJKW.searchForTime = tPlusOne;//increment active start



            if (ogTimeInt + 50 > timePlusOne) {


                List<Motodata> contacts = db.getDataByTime();


              int itCount = 0;
                double dlat;
                double dlon;
              double stopdlat;
              double stopdlon;


                // spot and stopSpot are reassigned on every row, so after the loop they hold the
                // values built on the last pass. With no rows they keep their initial null.
                for (Motodata cn : contacts) {
                    itCount++;

                    String curTime = cn.getRecordTime();

                    int curTimeInt = Integer.valueOf(curTime);

                    int startTimeInt = Integer.valueOf(CommonJKW.searchForTime);


                    String theSpeed = cn.getCurrentSpeed();

                   CommonJKW.gvalues.add(theSpeed);



                    // A null or non-numeric coordinate string throws here. The exception escapes
                    // doInBackground, so onPostExecute is never called and no marker is added.
                    dlat = Double.parseDouble(CommonJKW.startLat);
                    dlon = Double.parseDouble(CommonJKW.startLon);
                    stopdlat = Double.parseDouble(CommonJKW.stopLat);
                    stopdlon = Double.parseDouble(CommonJKW.stopLon);
                    spot = new LatLng(dlat,dlon) ;
                    stopSpot = new LatLng(stopdlat,stopdlon);





                }


            }
            // Returns true in every case, so the result passed to onPostExecute does not tell an
            // empty query from a full one.
            return true ;
        }
        /**
         * Runs on the main thread after doInBackground finishes, which is why the one marker is
         * added here rather than inside the loop.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // stopSpot is only set inside the loop, so at least one record from getDataByTime
            // is needed before a marker position exists.
            jkwMap.addMarker(new MarkerOptions()
                    .title("Sydney")
                    .snippet("The most populous city in Australia.")
                    .position(stopSpot)
            );
        }
     }

    /**
     * Draws the track as three straight blue segments through four sampled points (index 1, a
     * quarter, half and the last) and moves the camera to the last point. doInBackground does
     * nothing, so all the work runs on the main thread in onPostExecute.
     */
    private class AttemptTrackOutline extends AsyncTask<String, Void, Boolean> {

        String thisTime;



        double currentlat;
        double currentlon;

        LatLng spot;
        LatLng stopSpot;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(String... args) {
            return true ;
        }




        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);



            //move the map

            ArrayList<String> lalist = CommonJKW.latList;
            ArrayList<String> lolist = CommonJKW.lonList ;
            // Needs at least two entries, because index 1 is read as the first point; an empty or
            // one-entry list throws IndexOutOfBoundsException. For count 10, quarter is 2, half is
            // 5 and last is 9, so the path runs 1, 2, 5, 9. For count 2 the points are 1, 0, 1, 1,
            // and the line doubles back.
            int count = lalist.size();

            String firstspotlat = lalist.get(1);
            String firstspotlon = lolist.get(1);
            int half = count / 2;
            int quarter = count / 4;


            String midwaylat = lalist.get(half);
            String midwaylon = lolist.get(half);

            String midwaylat2 = lalist.get(quarter);
            String midwaylon2 = lolist.get(quarter);



            String lastspotlat = lalist.get(count - 1);
            String lastspotlon = lolist.get(count -1);

            // These parses have no try/catch. Any non-numeric coordinate among the four ends
            // onPostExecute with NumberFormatException before the camera moves or anything is
            // drawn.
            double firstdlat = Double.parseDouble(firstspotlat);
            double firstdlon = Double.parseDouble(firstspotlon);
            LatLng firstspot = new LatLng(firstdlat, firstdlon);

            double midlat = Double.parseDouble(midwaylat);
            double midlon = Double.parseDouble(midwaylon);
            LatLng midspot = new LatLng(midlat,midlon);

            double midlat2 = Double.parseDouble(midwaylat2);
            double midlon2 = Double.parseDouble(midwaylon2);

            double lastdlat = Double.parseDouble(lastspotlat);
            double lastdlon = Double.parseDouble(lastspotlon);

            LatLng lastspot = new LatLng(lastdlat, lastdlon);
            // The zoom is fixed at 13. moveCamera jumps without animation, unlike the 200 ms
            // animateCamera in AttemptSpeedPath.
            jkwMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lastspot, 13));



            // geodesic(false) draws each segment as a straight line on the map projection rather
            // than along the earth's curve. Width is in screen pixels, so the line keeps its
            // thickness at every zoom.
            jkwMap.addPolyline((new PolylineOptions())
                    .add(new LatLng(firstdlat,firstdlon), new LatLng(midlat2, midlon2))
                    .width(15).color(Color.BLUE).geodesic(false));

            // Segments are added in track order, first to quarter, quarter to half, half to last,
            // each as its own two-point polyline. Points between the samples are not traced.
            jkwMap.addPolyline((new PolylineOptions())
                    .add(new LatLng(midlat2,midlon2), new LatLng(midlat, midlon))
                    .width(15).color(Color.BLUE).geodesic(false));

            jkwMap.addPolyline((new PolylineOptions())
                    .add(new LatLng(midlat, midlon), new LatLng(lastdlat, lastdlon))
                    .width(15).color(Color.BLUE).geodesic(false));

            // This geodesic line joins two fixed coordinates and does not depend on the track
            // lists. AttemptWholeSpeedCircles, AttemptMapGXCircles and the az, ay and ax tasks
            // draw the same line, so repeated runs stack copies of it.
            jkwMap.addPolyline((new PolylineOptions())
                    .add(new LatLng(-37.81319, 144.96298), new LatLng(-31.95285, 115.85734))
                    .width(25).color(Color.BLUE).geodesic(true));

        }
    }

    /**
     * Colours a 50 m circle at every tenth track point by integer speed band, after the same
     * four-point read and camera move as AttemptTrackOutline. It reads speeds from the current
     * CommonJKW.gvalues, and that list needs an entry at every sampled index of latList.
     */
    private class AttemptWholeSpeedCircles extends AsyncTask<String, Void, Boolean> {

        String thisTime;



        double currentlat;
        double currentlon;

        LatLng spot;
        LatLng stopSpot;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(String... args) {
            return true ;
        }




        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);



            //move the map


            ArrayList<String> lalist = CommonJKW.latList;
            // The local lists hide the activity's lalist, lolist and mphlist fields and take
            // whatever CommonJKW holds right now. So a gvalues list replaced after the activity
            // was created is the one read here.
            ArrayList<String> lolist = CommonJKW.lonList ;
            ArrayList<String> mphlist = CommonJKW.gvalues ;
            int i;
            // As in AttemptTrackOutline, fewer than two points throws on get(1). The first,
            // quarter, half and last parses below are not guarded, so a bad coordinate at any of
            // those four indexes stops the task before drawing.
            int count = lalist.size();

            String firstspotlat = lalist.get(1);
            String firstspotlon = lolist.get(1);
            int half = count / 2;
            int quarter = count / 4;


            String midwaylat = lalist.get(half);
            String midwaylon = lolist.get(half);

            String midwaylat2 = lalist.get(quarter);
            String midwaylon2 = lolist.get(quarter);


           
            String lastspotlat = lalist.get(count - 1);
            String lastspotlon = lolist.get(count -1);

            double firstdlat = Double.parseDouble(firstspotlat);
           double firstdlon = Double.parseDouble(firstspotlon);
            LatLng firstspot = new LatLng(firstdlat, firstdlon);

            // Stores the parsed index-1 point in the shared prlat and prlon fields, as the gx and
            // accelerometer tasks also do.
            prlat = firstdlat;
            prlon = firstdlon;

           double midlat = Double.parseDouble(midwaylat);
            double midlon = Double.parseDouble(midwaylon);
            LatLng midspot = new LatLng(midlat,midlon);

            double midlat2 = Double.parseDouble(midwaylat2);
            double midlon2 = Double.parseDouble(midwaylon2);


           double lastdlat = Double.parseDouble(lastspotlat);
           double lastdlon = Double.parseDouble(lastspotlon);

           LatLng lastspot = new LatLng(lastdlat, lastdlon);
            jkwMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lastspot, 13));

            jkwMap.addPolyline((new PolylineOptions())
                    .add(new LatLng(-37.81319, 144.96298), new LatLng(-31.95285, 115.85734))
                    .width(25).color(Color.BLUE).geodesic(true));

            // The loop re-reads the list size on each pass. i % 10 == 0 samples indexes 0, 10, 20
            // and so on, so index 0 is drawn here even though the first-point read above uses
            // index 1.
            for(i = 0; i < lalist.size(); i++) {

                if(i % 10 == 0) {
                    String fspotlat = lalist.get(i);
                    String fspotlon = lolist.get(i);
                    // get(i) throws IndexOutOfBoundsException if gvalues is shorter than latList
                    // at a sampled index. The coordinate parses just below have no try/catch, so a
                    // bad coordinate at a sampled index ends the loop there.
                    String stMph = mphlist.get(i);
                    double fslat = Double.parseDouble(fspotlat);
                    double fslon = Double.parseDouble(fspotlon);
                    int iMph = 0;
                    // Integer.parseInt accepts only whole numbers, so a speed stored as "35.5"
                    // fails. That draws the black 50 m circle and leaves iMph at 0, which then
                    // also draws the at-most-10 circle at the same spot.
                    try {
                        iMph = Integer.parseInt(stMph);
                    } catch (NumberFormatException nfe) {
                        System.out.println("Could not parse " + nfe);
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(Color.BLACK)
                                .radius(50);
                        // In meters
                        jkwMap.addCircle(circleOptions);

                    }
                 
                    // The bands are disjoint and cover every int: at most 10 (negatives included),
                    // then 11 to 20 and so on up to 71 to 80, then 81 or more. Each sampled point
                    // therefore gets exactly one speed circle, plus the black one when parsing
                    // failed. For 47, only the 41 to 50 test passes.
                    if(iMph <= 10 ){
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(getResources().getColor(R.color.ten))
                                .fillColor(getResources().getColor(R.color.twenty2))
                                .strokeWidth(8)
                                .radius(50);
                        // In meters
                        jkwMap.addCircle(circleOptions);
                    }


                    // This band and those up to 70 set only a stroke, so their circles are
                    // outlines. The at-most-10 and 71 to 80 bands also set a fill colour.
                    if(iMph >= 11 && iMph <= 20 ){
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(getResources().getColor(R.color.twenty))
                                .strokeWidth(8)
                                .radius(50);
                        // In meters
                        jkwMap.addCircle(circleOptions);
                    }
                    if(iMph >= 21 && iMph <= 30 ){
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(getResources().getColor(R.color.thirty))
                                .strokeWidth(8)
                                .radius(50);
                        // In meters
                        jkwMap.addCircle(circleOptions);
                    }

                    if(iMph >= 31 && iMph <= 40 ){
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(getResources().getColor(R.color.forty))
                                .strokeWidth(8)
                                .radius(50);
                        // In meters
                        jkwMap.addCircle(circleOptions);
                    }


                    if(iMph >= 41 && iMph <= 50 ){
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(getResources().getColor(R.color.fifty))
                                .strokeWidth(8)
                                .radius(50);
                        // In meters
                        jkwMap.addCircle(circleOptions);
                    }
                    if(iMph >= 51 && iMph <= 60 ){
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(getResources().getColor(R.color.fifty))
                                .strokeWidth(8)
                                .radius(50);
                        // In meters
                        jkwMap.addCircle(circleOptions);
                    }


                    if(iMph >= 61 && iMph <= 70 ){
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(getResources().getColor(R.color.sixty))
                                .strokeWidth(8)
                                .radius(50);
                        // In meters
                        jkwMap.addCircle(circleOptions);
                    }


                    // This band sets a fill but no stroke width, so its outline uses the
                    // CircleOptions default width instead of 8. The 81-or-more band below does the
                    // same, and it has no fill.
                    if(iMph >= 71 && iMph <= 80 ){
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(getResources().getColor(R.color.seventy))
                                .fillColor(getResources().getColor(R.color.sixty))
                                .radius(50);
                        // In meters
                        jkwMap.addCircle(circleOptions);
                    }


                    if(iMph >= 81  ){
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(getResources().getColor(R.color.eighty))
                                .radius(50);
                        // In meters
                        jkwMap.addCircle(circleOptions);
                    }




                }
            }


        }
    }

    /**
     * Builds a speed-coloured path from the mphlist, lalist and lolist fields. Every tenth index
     * bumps the activity-wide locChangeCount, and each time that counter reaches a multiple of
     * four, the newest point moves to the previous slot and a segment is drawn between them.
     * Because the end points live in activity fields, a second run starts from the point where the
     * last run stopped, not from the start of the track.
     */
    private class AttemptSpeedPath extends AsyncTask<String, Void, Boolean> {

       /**
        * Set only when a segment is built. If no sampled index in this run makes locChangeCount a
        * multiple of four, it is still null when the camera update after the loop is built.
        */
       LatLng newestSentLoc;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(String... args) {
            return true ;
        }




        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the main thread because it calls the map directly; doInBackground returns
            // immediately and does no work.
            super.onPostExecute(result);


            //add points to a polyline



            for (int i = 0; i < lalist.size(); i++) {

                // Trace for 100 points on a first run: the sampled indexes 0, 10, ..., 90 raise
                // the count to 1 through 10, so segments are drawn at counts 4 and 8, which are i
                // = 30 and 70. A second run over the same list continues at counts 11 to 20 and
                // draws at i = 10, 50 and 90.
                if(i % 10 == 0) {

                    locChangeCount = locChangeCount + 1;

                    // Within one run, drawn points are 40 list entries apart, since the counter
                    // rises once per ten entries and draws on every fourth rise.
                    if(locChangeCount % 4 == 0) {

                         // The order matters: the current newest point has to be copied into the
                         // previous pair before the new index is parsed into latitudeDouble and
                         // longitudeDouble, or both ends of the segment would be the same point.
                         latitudeDoubleTwo = latitudeDouble;
                         longitudeDoubleTwo = longitudeDouble;

                        // These parses have no try/catch. A non-numeric coordinate at a drawn
                        // index throws, which stops the loop and skips the camera move, and the
                        // segments already added stay on the map.
                        latitudeDouble = Double.parseDouble(lalist.get(i));
                        longitudeDouble = Double.parseDouble(lolist.get(i));

                          // On the first segment drawn in the activity's lifetime, this holds the
                          // starting pair (24, 12), so that segment reaches from that pair to the
                          // first drawn track point, e.g. index 30.
                          LatLng previousSentLoc = new LatLng(latitudeDoubleTwo, longitudeDoubleTwo);
                          newestSentLoc = new LatLng(latitudeDouble, longitudeDouble);
                        // The speed comes from the same index as the new end point, so each
                        // segment is coloured by the speed at its later end.
                        String stMph = mphlist.get(i);

                        int inMph = 0;
                        // A failed whole-number parse draws a black segment and leaves inMph at 0.
                        // The at-most-10 branch then draws a second segment over the same two
                        // points.
                        try {
                            inMph = Integer.parseInt(stMph);
                        } catch (NumberFormatException e) {
                            polyline = jkwMap.addPolyline(new PolylineOptions()
                                    .add(newestSentLoc, previousSentLoc)
                                    .width(10)
                                    .color(Color.BLACK)
                                    .geodesic(false));




                        }

                        //add color for speed change point

                        if (inMph <= 10) {
                            // The bands stop at 71 to 80, with no branch for 81 or more. A sampled
                            // speed above 80 draws no segment, although the end point still moves
                            // forward, so the next segment starts from that point.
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

            // Zooms to 18 on the newest end point over 200 ms. The null callback means nothing
            // runs when the animation ends. As in onMapReady, setMyLocationEnabled needs location
            // permission.
            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(newestSentLoc,  18);

            jkwMap.setMyLocationEnabled(true);
            jkwMap.animateCamera(cu, 200, null);

           }
    }



    /**
     * Draws one circle per sampled point for the axis list that onOptionsItemSelected placed in
     * gxList. Circles are coloured by 10-unit bands from -500 to 500 (5-unit bands between -50 and
     * 50) and sized by gxRadius. The stride is CommonJKW.mapLocEvery, and gxList has to be at
     * least as long as latList. Coordinate and reading parses that fail fall back to 0 instead of
     * throwing.
     */
    private class AttemptMapGXCircles extends AsyncTask<String, Void, Boolean> {

        String thisTime;



        double currentlat;
        double currentlon;

        LatLng spot;
        LatLng stopSpot;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(String... args) {
            return true ;
        }




        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            ArrayList<String> lalist = CommonJKW.latList;
            ArrayList<String> lolist = CommonJKW.lonList ;
            int i;
            int count = lalist.size();
            // A track too short for the points read below draws nothing.
            if (count < 2) {
                return;
            }

            // Index 1 is taken as the first point. The count < 2 return above keeps this read and
            // the count - 1 read in range.
            String firstspotlat = lalist.get(1);
            String firstspotlon = lolist.get(1);
            int half = count / 2;
            int quarter = count / 4;


            String midwaylat = lalist.get(half);
            String midwaylon = lolist.get(half);

            String midwaylat2 = lalist.get(quarter);
            String midwaylon2 = lolist.get(quarter);



            String lastspotlat = lalist.get(count - 1);
            String lastspotlon = lolist.get(count -1);

            double firstdlat = 0;
            double firstdlon = 0;
            // If the latitude parses and the longitude does not, the parsed latitude is kept and
            // the longitude stays 0. The fallback point can therefore be half real.
            try {
                firstdlat = Double.parseDouble(firstspotlat);
                firstdlon = Double.parseDouble(firstspotlon);
            } catch (NumberFormatException nfe) {

            }

            LatLng firstspot = new LatLng(firstdlat, firstdlon);
            prlat = firstdlat;
            prlon = firstdlon;
            double midlat = 0;
            double midlon = 0;
            try {
                 midlat = Double.parseDouble(midwaylat);
                 midlon = Double.parseDouble(midwaylon);
            } catch (NumberFormatException nfe) {

            }
           LatLng midspot = new LatLng(midlat,midlon);
            double midlat2 = 0;
            double midlon2 = 0;
            try {
                 midlat2 = Double.parseDouble(midwaylat2);
                 midlon2 = Double.parseDouble(midwaylon2);
            } catch (NumberFormatException nfe) {

            }





            double lastdlat = 0;
            double lastdlon = 0;
            try {
                lastdlat = Double.parseDouble(lastspotlat);
                lastdlon = Double.parseDouble(lastspotlon);
            } catch (NumberFormatException nfe) {

            }


            LatLng lastspot = new LatLng(lastdlat, lastdlon);
            // The camera moves to the last point at zoom 13 before any circle is added. A bad last
            // coordinate sends it to (0, 0) or to a half-parsed point.
            jkwMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lastspot, 13));





            jkwMap.addPolyline((new PolylineOptions())
                    .add(new LatLng(-37.81319, 144.96298), new LatLng(-31.95285, 115.85734))
                    .width(25).color(Color.BLUE).geodesic(true));


            // The loop bound is re-read from lalist on each pass. i % CommonJKW.mapLocEvery picks
            // the sampled indexes: with a stride of 5 and 12 points, i = 0, 5 and 10 are drawn.
            for(i = 0; i < lalist.size(); i++) {

                if(i % CommonJKW.mapLocEvery== 0) {
                    String fspotlat = lalist.get(i);
                    double fslat = 0;
                    double fslon = 0;
                    String fspotlon = lolist.get(i);
                    // get(i) throws IndexOutOfBoundsException if the chosen axis list is shorter
                    // than latList at a sampled index, which ends the loop after the circles
                    // already added.
                    String stReading = gxList.get(i);
                           try {
                        // A bad coordinate at a sampled index places that point's circles at
                        // latitude or longitude 0 instead of skipping the point.
                        fslat = Double.parseDouble(fspotlat);
                        fslon = Double.parseDouble(fspotlon);
                    } catch (NumberFormatException nfe) {
                    }


                    // A reading that fails to parse draws a black 50 m circle and leaves inGX at
                    // 0, which matches both the -5 to 0 and the 0 to 5 bands. A bad reading
                    // therefore leaves three circles at that point.
                    double inGX = 0;
                    try {
                       inGX = Double.parseDouble(stReading);
                    } catch (NumberFormatException nfe) {
                        System.out.println("Could not parse " + nfe);
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(Color.BLACK)
                                .radius(50);
                        // In meters
                        jkwMap.addCircle(circleOptions);

                    }

                    // Every test is inclusive at both ends and neighbouring bands share an edge. A
                    // value exactly on an edge draws two circles (-450 draws color460 and
                    // color450), and any other value in range draws one. Values below -500 or
                    // above 500, and NaN, fail every test and draw no band circle.
                    if(inGX >= negFiveHundred && inGX <= negFourNinety) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color500)
                                .strokeWidth(8)
                                .radius(gxRadius);

                        jkwMap.addCircle(circleOptions);
                    }
                    if(inGX >= negFourNinety && inGX <= negFourEighty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color490)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }

                    if(inGX >= negFourEighty && inGX <= negFourSeventy) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color480)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }
                    if(inGX >= negFourSeventy && inGX <= negFourSixty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color470)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }

                    if(inGX >= negFourSixty && inGX <= negFourFifty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color460)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }
                    if(inGX >= negFourFifty && inGX <= negFourForty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color450)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }

                    if(inGX >= negFourForty && inGX <= negFourThirty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color440)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }
                    if(inGX >= negFourThirty && inGX <= negFourTwenty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color430)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }

                    if(inGX >= negFourTwenty && inGX <= negFourTen) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color420)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }
                    if(inGX >= negFourTen && inGX <= negFourHundred) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color410)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }

                    if(inGX >= negFourHundred && inGX <= negThreeNinety) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color400)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }
                    if(inGX >= negThreeNinety && inGX <= negThreeEighty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color390)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }

                    if(inGX >= negThreeEighty && inGX <= negThreeSeventy) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color380)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }
                    if(inGX >= negThreeSeventy && inGX <= negThreeSixty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color370)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }

                    if(inGX >= negThreeSixty && inGX <= negThreeFifty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color360)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }
                    if(inGX >= negThreeFifty && inGX <= negThreeForty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color350)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }

                    if(inGX >= negThreeForty && inGX <= negThreeThirty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color340)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }
                    if(inGX >= negThreeThirty && inGX <= negThreeTwenty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color330)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }

                    if(inGX >= negThreeTwenty && inGX <= negThreeTen) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color320)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }
                    if(inGX >= negThreeTen && inGX <= negThreeHundred) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color310)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }

                    if(inGX >= negThreeHundred && inGX <= negTwoNinety) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color300)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }
                    if(inGX >= negTwoNinety && inGX <= negTwoEighty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color290)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }

                    if(inGX >= negTwoEighty && inGX <= negTwoSeventy) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color280)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }
                    if(inGX >= negTwoSeventy && inGX <= negTwoSixty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color270)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }

                    if(inGX >= negTwoSixty && inGX <= negTwoFifty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color260)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }
                    if(inGX >= negTwoFifty && inGX <= negTwoForty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color250)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }

                    if(inGX >= negTwoForty && inGX <= negTwoThirty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color240)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }
                    if(inGX >= negTwoThirty && inGX <= negTwoTwenty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color230)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }

                    if(inGX >= negTwoTwenty && inGX <= negTwoTen) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color220)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }
                    if(inGX >= negTwoTen && inGX <= negTwoHundred) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color210)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }

                    if(inGX >= negTwoHundred && inGX <= negOneNinety) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color200)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }
                    if(inGX >= negOneNinety && inGX <= negOneEighty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color190)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }

                    if(inGX >= negOneEighty && inGX <= negOneSeventy) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color180)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }
                    if(inGX >= negOneSeventy && inGX <= negOneSixty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color170)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }

                    if(inGX >= negOneSixty && inGX <= negOneFifty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color160)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }
                    if(inGX >= negOneFifty && inGX <= negOneForty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color150)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }

                    if(inGX >= negOneForty && inGX <= negOneThirty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color140)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }
                    if(inGX >= negOneThirty && inGX <= negOneTwenty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color130)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }

                    if(inGX >= negOneTwenty && inGX <= negOneTen) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color120)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }
                    // -110 to -100 takes color110, the same colour as 100 to 110. Below -100, a
                    // reading and its negation share a colour: -195 and 195 both get color200.
                    if(inGX >= negOneTen && inGX <= negOneHundred) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color110)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }

                    // From here up to zero the negative bands take the colour named for their
                    // smaller magnitude. -95 gets color90 while 95 gets color100, and -7 gets
                    // color05 while 7 gets color10.
                    if(inGX >= negOneHundred && inGX <= negNinety) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color90)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }
                    if(inGX >= negNinety && inGX <= negEighty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color80)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }

                    if(inGX >= negEighty && inGX <= negSeventy) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color70)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }
                    if(inGX >= negSeventy && inGX <= negSixty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color60)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }

                    if(inGX >= negSixty && inGX <= negFifty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color50)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }
                    // Between -50 and 50 the bands narrow to 5 units, so small readings change
                    // colour twice as often as larger ones. Each band here still uses gxRadius and
                    // a stroke width of 8.
                    if(inGX >= negFifty && inGX <= negForty5) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color45)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }

                    if(inGX >= negForty5 && inGX <= negForty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color40)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }
                    if(inGX >= negForty && inGX <= negThirty5) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color35)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }

                    if(inGX >= negThirty5 && inGX <= negThirty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color30)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }
                    if(inGX >= negThirty && inGX <= negTwenty5) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color25)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }

                    if(inGX >= negTwenty5 && inGX <= negTwenty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color20)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }
                    if(inGX >= negTwenty && inGX <= negFifteen) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color15)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }

                    if(inGX >= negFifteen && inGX <= negTen) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color10)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }
                    if(inGX >= negTen && inGX <= negFive) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color05)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }

                    // color00 appears only in this band. The 0 to 5 band just below reuses
                    // color05, the same colour as -10 to -5.
                    if(inGX >= negFive && inGX <= zero) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color00)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }
                    if(inGX >= zero && inGX <= posFive) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color05)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }
                    if(inGX >= posFive && inGX <= posTen) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color10)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if(inGX >= posTen && inGX <= posFifteen) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color15)
                                .strokeWidth(8)
                                .radius(gxRadius);

                        jkwMap.addCircle(circleOptions);

                    }
                    if(inGX >= posFifteen && inGX <= posTwenty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color20)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if(inGX >= posTwenty && inGX <= posTwenty5) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color25)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }
                    if(inGX >= posTwenty5 && inGX <= posThirty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color30)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if(inGX >= posThirty && inGX <= posThirty5) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color35)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }
                    if(inGX >= posThirty5 && inGX <= posForty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color40)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if(inGX >= posForty && inGX <= posForty5) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color45)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }
                    if(inGX >= posForty5 && inGX <= posFifty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color50)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    // From 50 upward the bands widen back to 10 units. 50 to 60 uses color60, and
                    // each band after it takes the colour named for its upper edge.
                    if(inGX >= posFifty && inGX <= posSixty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color60)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }
                    if(inGX >= posSixty && inGX <= posSeventy) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color70)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if(inGX >= posSeventy && inGX <= posEighty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color80)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }
                    if(inGX >= posEighty && inGX <= posNinety) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color90)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if(inGX >= posNinety && inGX <= posOneHundred) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color100)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }
                    if(inGX >= posOneHundred && inGX <= posOneTen) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color110)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if(inGX >= posOneTen && inGX <= posOneTwenty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color120)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }
                    if(inGX >= posOneTwenty && inGX <= posOneThirty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color130)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if(inGX >= posOneThirty && inGX <= posOneForty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color140)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }
                    if(inGX >= posOneForty && inGX <= posOneFifty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color150)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if(inGX >= posOneFifty && inGX <= posOneSixty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color160)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }
                    if(inGX >= posOneSixty && inGX <= posOneSeventy) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color170)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if(inGX >= posOneSeventy && inGX <= posOneEighty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color180)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }
                    if(inGX >= posOneEighty && inGX <= posOneNinety) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color190)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    // Above 190 the colours come from the 200-series fields. In those, red rises
                    // from 5 toward 211, so the circles shift from dark green toward yellow as the
                    // reading grows.
                    if(inGX >= posOneNinety && inGX <= posTwoHundred) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color200)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }
                    if(inGX >= posTwoHundred && inGX <= posTwoTen) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color210)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if(inGX >= posTwoTen && inGX <= posTwoTwenty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color220)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }
                    if(inGX >= posTwoTwenty && inGX <= posTwoThirty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color230)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if(inGX >= posTwoThirty && inGX <= posTwoForty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color240)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }
                    if(inGX >= posTwoForty && inGX <= posTwoFifty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color250)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if(inGX >= posTwoFifty && inGX <= posTwoSixty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color260)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }
                    if(inGX >= posTwoSixty && inGX <= posTwoSeventy) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color270)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if(inGX >= posTwoSeventy && inGX <= posTwoEighty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color280)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }
                    if(inGX >= posTwoEighty && inGX <= posTwoNinety) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color290)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    // From 290 upward the colours come from the 300-series fields, which hold red
                    // at 211 while green falls and blue later rises.
                    if(inGX >= posTwoNinety && inGX <= posThreeHundred) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color300)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }
                    if(inGX >= posThreeHundred && inGX <= posThreeTen) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color310)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if(inGX >= posThreeTen && inGX <= posThreeTwenty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color320)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }
                    if(inGX >= posThreeTwenty && inGX <= posThreeThirty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color330)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if(inGX >= posThreeThirty && inGX <= posThreeForty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color340)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }
                    if(inGX >= posThreeForty && inGX <= posThreeFifty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color350)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if(inGX >= posThreeFifty && inGX <= posThreeSixty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color360)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }
                    if(inGX >= posThreeSixty && inGX <= posThreeSeventy) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color370)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if(inGX >= posThreeSeventy && inGX <= posThreeEighty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color380)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }
                    if(inGX >= posThreeEighty && inGX <= posThreeNinety) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color390)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if(inGX >= posThreeNinety && inGX <= posFourHundred) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color400)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }
                    if(inGX >= posFourHundred && inGX <= posFourTen) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color410)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if(inGX >= posFourTen && inGX <= posFourTwenty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color420)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }
                    if(inGX >= posFourTwenty && inGX <= posFourThirty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color430)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if(inGX >= posFourThirty && inGX <= posFourForty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color440)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }
                    if(inGX >= posFourForty && inGX <= posFourFifty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color450)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if(inGX >= posFourFifty && inGX <= posFourSixty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color460)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }
                    if(inGX >= posFourSixty && inGX <= posFourSeventy) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color470)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if(inGX >= posFourSeventy && inGX <= posFourEighty) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color480)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }
                    if(inGX >= posFourEighty && inGX <= posFourNinety) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color490)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    // The last band ends at 500 inclusive. A reading of 500.1 or more matches no
                    // test and leaves no circle at this point.
                    if(inGX >= posFourNinety && inGX <= posFiveHundred) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color500)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }




                }
            }


        }
    }

    /**
     * Follows the same steps as AttemptMapGXCircles but for CommonJKW.azValues. Its bands are
     * single units from -8 to 8, and every reading in that range also gets a 20 m circle on top of
     * any band circle. It writes the shared axList field, which the ay, ax and speed tasks also
     * set to their own lists.
     */
    private class AttemptMapAZCircles extends AsyncTask<String, Void, Boolean> {

        String thisTime;



        double currentlat;
        double currentlon;

        LatLng spot;
        LatLng stopSpot;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(String... args) {
            return true ;
        }




        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            ArrayList<String> lalist = CommonJKW.latList;
            ArrayList<String> lolist = CommonJKW.lonList ;
            // This assigns the shared field rather than a local. onPostExecute runs start to
            // finish on the main thread, so no other task can reassign the field partway through
            // this loop.
            axList = CommonJKW.azValues;
            int i;
            int count = lalist.size();
            // A track too short for the points read below draws nothing.
            if (count < 2) {
                return;
            }

            // Only the first and last points are read here, not the four the gx task reads. The
            // count < 2 check above keeps both reads in range.
            String firstspotlat = lalist.get(1);
            String firstspotlon = lolist.get(1);


            String lastspotlat = lalist.get(count - 1);
            String lastspotlon = lolist.get(count -1);

            double firstdlat = 0;
            double firstdlon = 0;
            try {
                firstdlat = Double.parseDouble(firstspotlat);
                firstdlon = Double.parseDouble(firstspotlon);
            } catch (NumberFormatException nfe) {

            }

            LatLng firstspot = new LatLng(firstdlat, firstdlon);
            prlat = firstdlat;
            prlon = firstdlon;

            double lastdlat = 0;
            double lastdlon = 0;
            try {
                lastdlat = Double.parseDouble(lastspotlat);
                lastdlon = Double.parseDouble(lastspotlon);
            } catch (NumberFormatException nfe) {

            }


            LatLng lastspot = new LatLng(lastdlat, lastdlon);
            jkwMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lastspot, 13));





            jkwMap.addPolyline((new PolylineOptions())
                    .add(new LatLng(-37.81319, 144.96298), new LatLng(-31.95285, 115.85734))
                    .width(25).color(Color.BLUE).geodesic(true));




            for(i = 0; i < lalist.size(); i++) {

                // Same stride as the gx task. azValues needs an entry at every sampled index of
                // latList, or get(i) throws and ends the loop.
                if(i % CommonJKW.mapLocEvery== 0) {
                    String fspotlat = lalist.get(i);
                    double fslat = 0;
                    double fslon = 0;
                    String fspotlon = lolist.get(i);
                    String stReading = axList.get(i);
                    try {
                        fslat = Double.parseDouble(fspotlat);
                        fslon = Double.parseDouble(fspotlon);
                    } catch (NumberFormatException nfe) {
                    }


                    double inAccel = 0;
                    try {
                        inAccel = Double.parseDouble(stReading);
                    } catch (NumberFormatException nfe) {
                        System.out.println("Could not parse " + nfe);
                        // A failed parse draws a white 50 m circle. inAccel stays 0, so the -8 to 8
                        // catch-all circle is drawn too.
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(Color.WHITE)
                                .radius(50);
                        // In meters
                        jkwMap.addCircle(circleOptions);

                    }

                    // The negative bands step by one unit from -8 to -2, each inclusive. -2 to -1
                    // has no band of its own, so a reading of -1.5 draws only the 20 m catch-all
                    // circle.
                    if(inAccel >= negEightZero && inAccel <= negSevenZero) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color500)
                                .strokeWidth(8)
                                .radius(gxRadius);

                        jkwMap.addCircle(circleOptions);
                    }
                    if(inAccel >= negSevenZero && inAccel <= negSixZero) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color480)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }

                    if(inAccel >= negSixZero && inAccel <= negFiveZero) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color450)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }
                    if(inAccel >= negFiveZero && inAccel <= negFourZero) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color420)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }

                    if(inAccel >= negFourZero && inAccel <= negThreeZero) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color380)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }
                    if(inAccel >= negThreeZero && inAccel <= negTwoZero) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color350)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }

                    // This catch-all covers every reading from -8 to 8 and uses a fixed 20 m
                    // radius instead of gxRadius. It is drawn in addition to any band circle: 1.5
                    // draws this circle and the color200 circle.
                    if(inAccel >= negEightZero && inAccel <= posEightZero) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color300)
                                .strokeWidth(8)
                                .radius(20);
                        jkwMap.addCircle(circleOptions);
                    }

                    // -1 to -0.5 and 0.5 to 1 are the only half-unit bands. A reading of 0.2 falls
                    // between them and draws only the catch-all.
                    if(inAccel >= negOneZero && inAccel <= negZeroFive) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color420)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }

                    // 1.0 sits on the shared edge of 0.5 to 1 and 1 to 2, so together with the
                    // catch-all it draws three circles.
                    if(inAccel >= posZeroFive && inAccel <= posOneZero) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color280)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }
                    if(inAccel >= posOneZero && inAccel <= posTwoZero) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color200)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }
                    if(inAccel >= posTwoZero && inAccel <= posThreeZero) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color100)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if(inAccel >= posThreeZero && inAccel <= posFourZero) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color90)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }
                    // The positive bands take colours out of ramp order: color100 and color90 for
                    // 2 to 4, then color220 and color280. color280 also paints 0.5 to 1.
                    if(inAccel >= posFourZero && inAccel <= posFiveZero) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color220)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if(inAccel >= posFiveZero && inAccel <= posSixZero) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color280)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }
                    if(inAccel >= posSixZero && inAccel <= posSevenZero) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color320)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    // 7 to 8 uses color10 from the teal ramp. A value above 8 matches no test, not
                    // even the catch-all, and draws nothing.
                    if(inAccel >= posSevenZero && inAccel <= posEightZero) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color10)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }



                }
            }


        }
    }

    /**
     * Repeats AttemptMapAZCircles step for step, with CommonJKW.ayValues as the list. Its bands,
     * colours and radii are the same, so a change to one of the two classes has to be copied to
     * the other to keep the two views alike.
     */
    private class AttemptMapAYCircles extends AsyncTask<String, Void, Boolean> {

        String thisTime;



        double currentlat;
        double currentlon;

        LatLng spot;
        LatLng stopSpot;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(String... args) {
            return true ;
        }




        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            ArrayList<String> lalist = CommonJKW.latList;
            ArrayList<String> lolist = CommonJKW.lonList ;
            // ayValues must have an entry at every sampled index of latList, since the loop reads
            // it through axList at the same index.
            axList = CommonJKW.ayValues;
            int i;
            int count = lalist.size();
            // A track too short for the points read below draws nothing.
            if (count < 2) {
                return;
            }

            String firstspotlat = lalist.get(1);
            String firstspotlon = lolist.get(1);


            String lastspotlat = lalist.get(count - 1);
            String lastspotlon = lolist.get(count -1);

            double firstdlat = 0;
            double firstdlon = 0;
            try {
                firstdlat = Double.parseDouble(firstspotlat);
                firstdlon = Double.parseDouble(firstspotlon);
            } catch (NumberFormatException nfe) {

            }

            LatLng firstspot = new LatLng(firstdlat, firstdlon);
            prlat = firstdlat;
            prlon = firstdlon;

            double lastdlat = 0;
            double lastdlon = 0;
            try {
                lastdlat = Double.parseDouble(lastspotlat);
                lastdlon = Double.parseDouble(lastspotlon);
            } catch (NumberFormatException nfe) {

            }


            LatLng lastspot = new LatLng(lastdlat, lastdlon);
            jkwMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lastspot, 13));





            jkwMap.addPolyline((new PolylineOptions())
                    .add(new LatLng(-37.81319, 144.96298), new LatLng(-31.95285, 115.85734))
                    .width(25).color(Color.BLUE).geodesic(true));




            for(i = 0; i < lalist.size(); i++) {

                if(i % CommonJKW.mapLocEvery== 0) {
                    String fspotlat = lalist.get(i);
                    double fslat = 0;
                    double fslon = 0;
                    String fspotlon = lolist.get(i);
                    // Reads from axList, the shared field just pointed at ayValues.
                    String stReading = axList.get(i);
                    try {
                        fslat = Double.parseDouble(fspotlat);
                        fslon = Double.parseDouble(fspotlon);
                    } catch (NumberFormatException nfe) {
                    }


                    double inAccel = 0;
                    try {
                        inAccel = Double.parseDouble(stReading);
                    } catch (NumberFormatException nfe) {
                        System.out.println("Could not parse " + nfe);
                        // A failed parse draws a white circle, and the 0 left in inAccel also meets
                        // the -8 to 8 test below.
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(Color.WHITE)
                                .radius(50);
                        // In meters
                        jkwMap.addCircle(circleOptions);

                    }
                    // Same band layout as the az task: -6.5 matches only the -7 to -6 band
                    // (color480) and the catch-all.
                    if(inAccel >= negEightZero && inAccel <= negSevenZero) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color500)
                                .strokeWidth(8)
                                .radius(gxRadius);

                        jkwMap.addCircle(circleOptions);
                    }
                    if(inAccel >= negSevenZero && inAccel <= negSixZero) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color480)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }

                    if(inAccel >= negSixZero && inAccel <= negFiveZero) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color450)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }
                    if(inAccel >= negFiveZero && inAccel <= negFourZero) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color420)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }

                    if(inAccel >= negFourZero && inAccel <= negThreeZero) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color380)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }
                    if(inAccel >= negThreeZero && inAccel <= negTwoZero) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color350)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }

                    // As in the az task, 3.0 draws this circle, color100 for 2 to 3, and color90
                    // for 3 to 4, because both band edges are inclusive.
                    if(inAccel >= negEightZero && inAccel <= posEightZero) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color300)
                                .strokeWidth(8)
                                .radius(20);
                        jkwMap.addCircle(circleOptions);
                    }

                    if(inAccel >= negOneZero && inAccel <= negZeroFive) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color420)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);
                    }

                    if(inAccel >= posZeroFive && inAccel <= posOneZero) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color280)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }
                    if(inAccel >= posOneZero && inAccel <= posTwoZero) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color200)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }
                    if(inAccel >= posTwoZero && inAccel <= posThreeZero) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color100)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if(inAccel >= posThreeZero && inAccel <= posFourZero) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color90)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }
                    if(inAccel >= posFourZero && inAccel <= posFiveZero) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color220)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    if(inAccel >= posFiveZero && inAccel <= posSixZero) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color280)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }
                    if(inAccel >= posSixZero && inAccel <= posSevenZero) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color320)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }

                    // 7.0 sits on an edge and draws color320, color10 and the catch-all. 8 is the
                    // highest value that draws anything.
                    if(inAccel >= posSevenZero && inAccel <= posEightZero) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color10)
                                .strokeWidth(8)
                                .radius(gxRadius);
                        jkwMap.addCircle(circleOptions);

                    }
                }
            }


        }
    }

    /**
     * Draws ax readings from CommonJKW.axValues. Its bands are written as literal decimals rather
     * than the activity's edge fields, and it uses fixed radii of 18, 20 or 22 m instead of
     * gxRadius. There is no catch-all circle, so a reading inside a band gets one circle and a
     * reading in a gap gets none.
     */
    private class AttemptMapAxXCircles extends AsyncTask<String, Void, Boolean> {

        String thisTime;

        double currentlat;
        double currentlon;

        LatLng spot;
        LatLng stopSpot;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(String... args) {
            return true ;
        }




        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            ArrayList<String> lalist = CommonJKW.latList;
            ArrayList<String> lolist = CommonJKW.lonList ;
            // axValues must have an entry at every sampled index of latList. This task reuses the
            // shared axList field, as the az and ay tasks do.
            axList = CommonJKW.axValues;
            int i;
            int count = lalist.size();
            // A track too short for the points read below draws nothing.
            if (count < 2) {
                return;
            }

            String firstspotlat = lalist.get(1);
            String firstspotlon = lolist.get(1);


            String lastspotlat = lalist.get(count - 1);
            String lastspotlon = lolist.get(count -1);

            double firstdlat = 0;
            double firstdlon = 0;
            try {
                firstdlat = Double.parseDouble(firstspotlat);
                firstdlon = Double.parseDouble(firstspotlon);
            } catch (NumberFormatException nfe) {

            }

            LatLng firstspot = new LatLng(firstdlat, firstdlon);
            prlat = firstdlat;
            prlon = firstdlon;

            double lastdlat = 0;
            double lastdlon = 0;
            try {
                lastdlat = Double.parseDouble(lastspotlat);
                lastdlon = Double.parseDouble(lastspotlon);
            } catch (NumberFormatException nfe) {

            }


            LatLng lastspot = new LatLng(lastdlat, lastdlon);
            jkwMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lastspot, 13));





            jkwMap.addPolyline((new PolylineOptions())
                    .add(new LatLng(-37.81319, 144.96298), new LatLng(-31.95285, 115.85734))
                    .width(25).color(Color.BLUE).geodesic(true));



            // Same stride, CommonJKW.mapLocEvery, and the same fallback to 0 for bad coordinates
            // as the az and ay tasks.
            for(i = 0; i < lalist.size(); i++) {

                if(i % CommonJKW.mapLocEvery== 0) {
                    String fspotlat = lalist.get(i);
                    double fslat = 0;
                    double fslon = 0;
                        String fspotlon = lolist.get(i);
                    String stReading = axList.get(i);
                    try {
                        fslat = Double.parseDouble(fspotlat);
                        fslon = Double.parseDouble(fspotlon);
                    } catch (NumberFormatException nfe) {
                    }


                    double inAccel = 0;
                    try {
                        inAccel = Double.parseDouble(stReading);
                    } catch (NumberFormatException nfe) {
                        // A failed parse draws a white circle. inAccel stays 0, which also matches
                        // the -0.9 to 1.0 band.
                        System.out.println("Could not parse " + nfe);
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(Color.WHITE)
                                .radius(50);
                        // In meters
                        jkwMap.addCircle(circleOptions);

                    }

                    // Above 1, each band ends at a whole number and the next starts 0.1 higher.
                    // Readings strictly between, such as 1.05, 4.05 or 5.05, match nothing and
                    // draw no circle, and a reading above 8 draws nothing either.
                    if(inAccel >= 5.1 && inAccel <= 8) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color40)
                                .strokeWidth(8)
                                .radius(18);
                        jkwMap.addCircle(circleOptions);
                    }
                    // 4.1 to 5.0 and 5.1 to 8 share colour and radius, so the split between them
                    // only shows as the gap for readings between 5.0 and 5.1.
                    if(inAccel >= 4.1 && inAccel <= 5.0) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color40)
                                .strokeWidth(8)
                                .radius(18);
                        jkwMap.addCircle(circleOptions);
                    }

                    // 3.1 to 4 gets a 22 m circle, larger than the 18 m used from 4.1 upward and
                    // the 20 m used for every lower band.
                    if(inAccel >= 3.1 && inAccel <= 4) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color40)
                                .strokeWidth(8)
                                .radius(22);
                        jkwMap.addCircle(circleOptions);
                    }
                    // 2.1 to 3 and 1.1 to 2.0 share color20 and a 20 m radius, so they look
                    // identical on the map.
                    if(inAccel >= 2.1 && inAccel <= 3) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color20)
                                .strokeWidth(8)
                                .radius(20);
                        jkwMap.addCircle(circleOptions);
                    }

                    if(inAccel >= 1.1 && inAccel <= 2.0) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color20)
                                .strokeWidth(8)
                                .radius(20);
                        jkwMap.addCircle(circleOptions);
                    }
                    // -1.0 falls in the next band down, not this one, because this band starts at
                    // -0.9. A reading of -0.95 falls in the gap and draws nothing.
                    if(inAccel >= -.9 && inAccel <= 1.0) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color05)
                                .strokeWidth(8)
                                .radius(20);
                        jkwMap.addCircle(circleOptions);
                    }

                    // This is the only band here coloured color100, so readings from -1.9 to -1.0
                    // stand out from the color05 band around zero.
                    if(inAccel >= -1.9 && inAccel <= -1.0) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color100)
                                .strokeWidth(8)
                                .radius(20);
                        jkwMap.addCircle(circleOptions);
                    }
                    // There are gaps on either side of this band: -1.95 and -3.95 match no test.
                    // -8 to -4 below uses color200.
                    if(inAccel >= -3.9 && inAccel <= -2) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color420)
                                .strokeWidth(8)
                                .radius(20);
                        jkwMap.addCircle(circleOptions);
                    }

                    if(inAccel >= -8 && inAccel <= -4) {
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(color200)
                                .strokeWidth(8)
                                .radius(20);
                        jkwMap.addCircle(circleOptions);
                    }



                } }
        }
    }

    /**
     * Draws speed circles at every tenth point, using the same integer bands and colours as
     * AttemptWholeSpeedCircles.
     */
    private class AttemptMapSpeedCircles extends AsyncTask<String, Void, Boolean> {

        String thisTime;



        double currentlat;
        double currentlon;

        LatLng spot;
        LatLng stopSpot;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(String... args) {
            return true ;
        }




        /**
         * Returns early only on an empty track. Before the loop it reads just the last point, so a
         * one-point track is enough to draw, unlike the tasks that read index 1.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            ArrayList<String> lalist = CommonJKW.latList;
            ArrayList<String> lolist = CommonJKW.lonList ;
            // axList is pointed at the current CommonJKW.gvalues, but the loop takes its speeds
            // from the mphlist field, which is the gvalues list as it was when the activity was
            // created.
            axList = CommonJKW.gvalues;
            int i;
            int count = lalist.size();
            // A track too short for the points read below draws nothing.
            if (count < 1) {
                return;
            }


            String lastspotlat = lalist.get(count - 1);
            String lastspotlon = lolist.get(count -1);

            // Any parse failure ends at (0, 0). If the latitude fails, the longitude is never
            // parsed and keeps its 0; if the longitude fails, the catch resets the already parsed
            // latitude to 0. lastdlat has no initializer, so Java's definite-assignment rule
            // requires the catch to give it a value.
            double lastdlon = 0;
            double lastdlat;
            try {
                lastdlat = Double.parseDouble(lastspotlat);
                lastdlon = Double.parseDouble(lastspotlon);
            } catch (NumberFormatException nfe) {
                lastdlat = 0;
            }


            LatLng lastspot = new LatLng(lastdlat, lastdlon);
            // The camera moves before any circle is added. This task draws no fixed polyline,
            // unlike the whole-speed, gx and accelerometer tasks.
            jkwMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lastspot, 13));

            for(i = 0; i < lalist.size(); i++) {

                // The stride here is a fixed 10, not CommonJKW.mapLocEvery as in the gx, az, ay
                // and ax tasks.
                if(i % 10 == 0) {
                    String fspotlat = lalist.get(i);
                    String fspotlon = lolist.get(i);
                    // get(i) throws IndexOutOfBoundsException if mphlist is shorter than latList
                    // at a sampled index, which ends the loop after the circles already added.
                    String stMph = mphlist.get(i);
                    double fslat = 0;
                    double fslon = 0;
                    try {
                        fslat = Double.parseDouble(fspotlat);
                        fslon = Double.parseDouble(fspotlon);
                    } catch (NumberFormatException nfe) {
                    }
                    // Same whole-number parse as in AttemptWholeSpeedCircles: a failure gives a
                    // black circle plus the at-most-10 circle at the same spot.
                    int iMph = 0;
                    try {
                        iMph = Integer.parseInt(stMph);
                    } catch (NumberFormatException nfe) {
                        System.out.println("Could not parse " + nfe);

                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(Color.BLACK)
                                .radius(50);
                        // In meters
                        jkwMap.addCircle(circleOptions);

                    }

                    // Every int speed draws exactly one band circle, with 0 and negative speeds in
                    // this first band. For example, 80 draws only the 71 to 80 circle.
                    if(iMph <= 10 ){
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(getResources().getColor(R.color.ten))
                                .fillColor(getResources().getColor(R.color.twenty2))
                                .strokeWidth(8)
                                .radius(50);
                        // In meters
                        jkwMap.addCircle(circleOptions);
                    }


                    if(iMph >= 11 && iMph <= 20 ){
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(getResources().getColor(R.color.twenty))
                                .strokeWidth(8)
                                .radius(50);
                        // In meters
                        jkwMap.addCircle(circleOptions);
                    }
                    if(iMph >= 21 && iMph <= 30 ){
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(getResources().getColor(R.color.thirty))
                                .strokeWidth(8)
                                .radius(50);
                        // In meters
                        jkwMap.addCircle(circleOptions);
                    }

                    if(iMph >= 31 && iMph <= 40 ){
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(getResources().getColor(R.color.forty))
                                .strokeWidth(8)
                                .radius(50);
                        // In meters
                        jkwMap.addCircle(circleOptions);
                    }


                    if(iMph >= 41 && iMph <= 50 ){
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(getResources().getColor(R.color.fifty))
                                .strokeWidth(8)
                                .radius(50);
                        // In meters
                        jkwMap.addCircle(circleOptions);
                    }
                    if(iMph >= 51 && iMph <= 60 ){
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(getResources().getColor(R.color.fifty))
                                .strokeWidth(8)
                                .radius(50);
                        // In meters
                        jkwMap.addCircle(circleOptions);
                    }


                    if(iMph >= 61 && iMph <= 70 ){
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(getResources().getColor(R.color.sixty))
                                .strokeWidth(8)
                                .radius(50);
                        // In meters
                        jkwMap.addCircle(circleOptions);
                    }


                    // This band sets a fill but no stroke width, so its outline uses the
                    // CircleOptions default width rather than 8.
                    if(iMph >= 71 && iMph <= 80 ){
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(getResources().getColor(R.color.seventy))
                                .fillColor(getResources().getColor(R.color.sixty))
                                .radius(50);
                        // In meters
                        jkwMap.addCircle(circleOptions);
                    }


                    // Speeds of 81 and above share one open-ended band with no fill and the
                    // default stroke width. Any higher speed draws the same circle.
                    if(iMph >= 81  ){
                        CircleOptions circleOptions = new CircleOptions()
                                .center(new LatLng(fslat, fslon))
                                .strokeColor(getResources().getColor(R.color.eighty))
                                .radius(50);
                        // In meters
                        jkwMap.addCircle(circleOptions);
                    }


                } }
        }
    }
}
