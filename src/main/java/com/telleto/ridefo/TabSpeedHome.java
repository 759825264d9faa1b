/*
 * Builds the speed tab: it inflates the layout, gives the label and value views a light Roboto
 * typeface, an orange colour, a 22sp size and density-scaled padding, and publishes them and the
 * sensor views through static fields. It then registers a location listener with the best
 * fine-accuracy provider. Each fix the listener receives writes the GPS speed in miles per hour to
 * one view and copies the current and top speed and horsepower strings held in CommonJKW into the
 * others. The listener is registered in onCreateView and removed in onDestroyView, so updates flow
 * only while the view hierarchy exists.
 */
package com.telleto.ridefo;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telleto.motorextra.CommonJKW;

public class TabSpeedHome extends Fragment {
    Context mContext;
    boolean started = false;

    /**
     * Created in onCreateView and passed to removeUpdates in onDestroyView; both calls must use
     * this same instance for the registration to be dropped.
     */
    private MyLocationListener mylistener;
    private Criteria criteria;
    private Context context;
    /**
     * Name returned by getBestProvider. Because enabledOnly is passed as false, it can name a
     * provider that is switched off, and fixes then arrive only once that provider is enabled.
     */
    private String provider;
    private LocationManager locationManager;
    private PendingIntent mAlarmSender;
    ImageView ivStart;
    ImageView iview;
    Intent intent;
    Intent intentSpeed;
    Intent intent2;
    Bitmap stop_button;
    Bitmap start_button;
    RadioGroup radioRecordGroup;
    RadioButton rbPhone;
    RadioButton rbSpeed;
    RadioButton rbBluetooth;
    int pxB;
    int pxL;
    int pxLabelL;
    int pxR;
    int pxT;
    int pxB2;
    int pxLabelL2;
    int pxR2;
    int pxLeftFirst3;
    int pxLeftTopX;
    int pxLeftTopY;
    int pxLeftTopZ;
    int pxLeftFirst;
    int pxT2;
    static PowerManager.WakeLock wakeLock;
    static PowerManager powerManager;
    PendingIntent alarmIntent;
    AlarmManager alarmManager;
    public static Intent hpBackIntent;
    public static Intent sintent;
    /**
     * Static view references let code outside this fragment reach the views without holding the
     * fragment. Each call to onCreateView reassigns them, so they point at the most recently
     * inflated layout.
     */
    public static TextView tvTopSpeed;
    public static TextView tvTopHorsepower;
    public static TextView tvHorsepower;
    public static TextView tvSpeedDirect;

    public static TextView mphLive;
    public static TextView latLive;
    public static TextView lonLive;
    public static TextView tvSpeedLabel;
    public static TextView tvMphLabel;
    public static TextView tvHorsepowerLabel;
    public static TextView tvAltitude;
    public static TextView tvHeading;
    public static TextView tvTiltHeading;
    public static TextView tvPressure;
    public static TextView tvTemp;
    public static TextView tvTopSpeedLabel;
    public static TextView tvTopHpLabel;


    /**
     * These are found by id but not styled here, so they keep the appearance the layout gives
     * them.
     */
    public static TextView gxLive;
    public static TextView gyLive;
    public static TextView gzLive;
    public static TextView mxLive;
    public static TextView myLive;
    public static TextView mzLive;
    public static TextView axLive;
    public static TextView ayLive;
    public static TextView azLive;

    public static TextView gxLivephone;
    public static TextView gyLivephone;
    public static TextView gzLivephone;
    public static TextView axLivephone;
    public static TextView ayLivephone;
    public static TextView azLivephone;

    Intent intentBServe;
    Intent intentBServeStop;
    PendingIntent alarmBServeIntent;
    PendingIntent alarmBServeIntentStop;
    PendingIntent alarmPhoneDataIntent;
    PendingIntent alarmSpeedDataIntent;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.tab_speed_home, container, false);

        //*******************************Fonts**************************************************************************************
        Typeface roboFontLight=Typeface.createFromAsset(getActivity().getAssets(), "roboto_light.ttf");
        Typeface roboFontMedium=Typeface.createFromAsset(getActivity().getAssets(), "roboto_medium.ttf");
        //*******************************Component ID's**************************************************************************************
        //Resource to get pixels
        Resources r = getActivity().getApplicationContext().getResources();
        // Each value converts a size in dp to pixels using the screen density, and the cast
        // truncates. For example, 35 dp at density 2.0 gives 70 px, and at density 1.5 gives 52.5,
        // stored as 52.
        pxL = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, r.getDisplayMetrics());
        pxLabelL = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, r.getDisplayMetrics());
        pxR = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, r.getDisplayMetrics());
        pxT = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, r.getDisplayMetrics());
        pxB = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, r.getDisplayMetrics());
        pxLabelL2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, r.getDisplayMetrics());
        pxLeftFirst=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, r.getDisplayMetrics());
        pxLeftFirst3=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, r.getDisplayMetrics());
        pxLeftTopX=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, r.getDisplayMetrics());
        pxLeftTopY=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, r.getDisplayMetrics());
        pxLeftTopZ=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, r.getDisplayMetrics());
        pxR2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, r.getDisplayMetrics());
        pxT2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, r.getDisplayMetrics());
        pxB2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, r.getDisplayMetrics());



        //Set android PowerManager on
        MainSpeedActivity.startPowerLock();



        //********************************Text Views Speed**********************************************************************************
        tvHorsepowerLabel=(TextView)v.findViewById(R.id.tv_hp_label);
        // setPadding takes left, top, right and bottom in that order. Each label gets a 35 dp left
        // inset, 7 dp on top and 3 dp on the right and bottom, and the labels below repeat the
        // same style.
        tvHorsepowerLabel.setTypeface(roboFontLight);
        tvHorsepowerLabel.setTextColor(getResources().getColor(R.color.accent_orange));
        tvHorsepowerLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
        tvHorsepowerLabel.setPadding(pxLeftFirst, pxT2, pxB2, pxB2);

        // Same style as the horsepower label; only the id differs.
        tvMphLabel =(TextView)v.findViewById(R.id.tv_mph_label);
        tvMphLabel.setTypeface(roboFontLight);
        tvMphLabel.setTextColor(getResources().getColor(R.color.accent_orange));
        tvMphLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
        tvMphLabel.setPadding(pxLeftFirst, pxT2, pxB2, pxB2);

        tvSpeedLabel =(TextView)v.findViewById(R.id.tv_speed_label);
        tvSpeedLabel.setTypeface(roboFontLight);
        tvSpeedLabel.setTextColor(getResources().getColor(R.color.accent_orange));
        tvSpeedLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
        tvSpeedLabel.setPadding(pxLeftFirst, pxT2, pxB2, pxB2);

        //*********Second Column in Speed Tab
        tvTopHpLabel=(TextView)v.findViewById(R.id.tv_top_horsepower_label);
        tvTopHpLabel.setTypeface(roboFontLight);
        tvTopHpLabel.setTextColor(getResources().getColor(R.color.accent_orange));
        tvTopHpLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
        tvTopHpLabel.setPadding(pxLeftFirst, pxT2, pxB2, pxB2);

        tvTopSpeedLabel =(TextView)v.findViewById(R.id.tv_top_speed_label);
        tvTopSpeedLabel.setTypeface(roboFontLight);
        tvTopSpeedLabel.setTextColor(getResources().getColor(R.color.accent_orange));
        tvTopSpeedLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
        tvTopSpeedLabel.setPadding(pxLeftFirst, pxT2, pxB2, pxB2);


        //**********************First Column In Speed Tab**********************************************************************************
        tvHorsepower=(TextView)v.findViewById(R.id.tv_horsepower);
        // The value views share the label typeface, colour and size, but use a 30 dp left inset
        // and 5 dp on the other three sides.
        tvHorsepower.setTypeface(roboFontLight);
        tvHorsepower.setTextColor(getResources().getColor(R.color.accent_orange));
        tvHorsepower.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
        tvHorsepower.setPadding(pxLabelL, pxT, pxB, pxB);

        mphLive =(TextView)v.findViewById(R.id.tv_mph_live);
        mphLive.setTypeface(roboFontLight);
        mphLive.setTextColor(getResources().getColor(R.color.accent_orange));
        mphLive.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
        mphLive.setPadding(pxLabelL, pxT, pxB, pxB);

        tvSpeedDirect =(TextView)v.findViewById(R.id.tv_speed_direct);
        tvSpeedDirect.setTypeface(roboFontLight);
        tvSpeedDirect.setTextColor(getResources().getColor(R.color.accent_orange));
        tvSpeedDirect.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
        tvSpeedDirect.setPadding(pxLabelL, pxT, pxB, pxB);

        //*************Second Column In Speed Tab********************************************************************************
        tvTopHorsepower=(TextView)v.findViewById(R.id.tv_top_horsepower);
        // The top values in the second column use the same style as the live values in the first
        // column.
        tvTopHorsepower.setTypeface(roboFontLight);
        tvTopHorsepower.setTextColor(getResources().getColor(R.color.accent_orange));
        tvTopHorsepower.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
        tvTopHorsepower.setPadding(pxLabelL, pxT, pxB, pxB);

        tvTopSpeed =(TextView)v.findViewById(R.id.tv_top_speed);
        tvTopSpeed.setTypeface(roboFontLight);
        tvTopSpeed.setTextColor(getResources().getColor(R.color.accent_orange));
        tvTopSpeed.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
        tvTopSpeed.setPadding(pxLabelL, pxT, pxB, pxB);


        //*************Sensor values shown by the Bluetooth home (MainActivity)********************
        axLive = (TextView) v.findViewById(R.id.tv_ax_live);
        ayLive = (TextView) v.findViewById(R.id.tv_ay_live);
        azLive = (TextView) v.findViewById(R.id.tv_az_live);
        gxLive = (TextView) v.findViewById(R.id.tv_gx_live);
        gyLive = (TextView) v.findViewById(R.id.tv_gy_live);
        gzLive = (TextView) v.findViewById(R.id.tv_gz_live);
        mxLive = (TextView) v.findViewById(R.id.tv_mx_live);
        myLive = (TextView) v.findViewById(R.id.tv_my_live);
        mzLive = (TextView) v.findViewById(R.id.tv_mz_live);
        latLive = (TextView) v.findViewById(R.id.tv_lat);
        lonLive = (TextView) v.findViewById(R.id.tv_lon);
        tvHeading = (TextView) v.findViewById(R.id.tv_heading);
        tvTiltHeading = (TextView) v.findViewById(R.id.tv_tilt_heading);
        tvTemp = (TextView) v.findViewById(R.id.tv_temp);
        tvAltitude = (TextView) v.findViewById(R.id.tv_altitude);
        tvPressure = (TextView) v.findViewById(R.id.tv_pressure);
        axLivephone = (TextView) v.findViewById(R.id.tv_ax_phone);
        ayLivephone = (TextView) v.findViewById(R.id.tv_ay_phone);
        azLivephone = (TextView) v.findViewById(R.id.tv_az_phone);
        gxLivephone = (TextView) v.findViewById(R.id.tv_gx_phone);
        gyLivephone = (TextView) v.findViewById(R.id.tv_gy_phone);
        gzLivephone = (TextView) v.findViewById(R.id.tv_gz_phone);

        //********************************LocationManager*******************************************
        locationManager = (LocationManager)getActivity().getSystemService(Context.LOCATION_SERVICE);

        // The criteria ask for fine accuracy and rule out providers that may incur monetary cost.
        criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setCostAllowed(false);

        provider = locationManager.getBestProvider(criteria, false);
        // Returns null when the provider holds no cached fix, which the check below handles.
        Location location = locationManager.getLastKnownLocation(provider);
        mylistener = new MyLocationListener();

        if(location != null)
        {
            // Feeding the cached fix straight to the listener fills the speed views at once,
            // instead of leaving them blank until the first live update.
            mylistener.onLocationChanged(location);
        }
        // location updates: at least 1 meter and 200millsecs change
        locationManager.requestLocationUpdates(provider, 200, 1, mylistener);
        //********************************LocationManager*******************************************



        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the registration made in onCreateView. Without it, the listener would keep
        // receiving fixes and writing into views that are no longer shown.
        locationManager.removeUpdates(mylistener);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declares that the fragment takes part in the options menu, so the host activity's menu
        // callbacks are also routed to it.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int intDBSize = CommonJKW.intDBSize;
        String dbSize =String.valueOf(CommonJKW.intDBSize);
        // The message shows the stored row count from CommonJKW.intDBSize, read again each time
        // the view is created.
        Snackbar.make(view, "Tap the flag to start recording #" + dbSize, Snackbar.LENGTH_LONG).setAction("Action", null).show();

        if (CommonJKW.booCurrentlySaving) {
            CommonJKW.booCurrentlySaving = true;
        } else {
            CommonJKW.booCurrentlySaving = false;
        }

    }




    /**
     * It is registered from onCreateView without a looper, so its callbacks arrive on the main
     * thread and may update the views directly.
     */
    private class MyLocationListener implements LocationListener {
        public void onLocationChanged(Location location)
        {
         // getSpeed reports metres per second, and 2.2369 converts that to miles per hour; the
         // cast truncates. For example, 10 m/s gives 22.369 and shows as 22, and a fix with no
         // speed reports 0, which shows as 0.
         int speed = (int) ((location.getSpeed()*2.2369));
            //***************DEMO**************************************************************************************
            double lat = 40.07268;
            double lon = -105.93479;
            //************************************************************************************************************

            Location crntLocation=new Location("crntlocation");
            crntLocation.setLatitude(location.getLatitude());
            crntLocation.setLongitude(location.getLongitude());

            Location newLocation=new Location("newlocation");
            newLocation.setLatitude(lat);
            newLocation.setLongitude(lon);
            String speedDirect="";

            try {
                speedDirect = String.valueOf(speed);
            } catch (NumberFormatException e) {
            }

            // The GPS-derived speed goes to its own view, while the other four views are refreshed
            // from strings kept in CommonJKW. Those values change on screen only when a fix
            // arrives, no more often than every 200 ms and after 1 m of movement.
            tvSpeedDirect.setText( speedDirect );
            mphLive.setText( CommonJKW.curMPH );
            tvHorsepower.setText( CommonJKW.currentHorsePower );
            tvTopHorsepower.setText( CommonJKW.topHorsepower );
            tvTopSpeed.setText( CommonJKW.topStSpeed );

        }
        /**
         * Provider state changes are ignored; the views simply stop changing until fixes resume.
         */
        public void onProviderDisabled(String provider) {           }
        public void onProviderEnabled(String provider) {          }
        public void onStatusChanged(String provider, int status, Bundle extras) {            }
    }
}
