/*
 * Hosts a three-tab pager (Data, Graph, HP) under a toolbar whose home button opens a navigation
 * drawer. Drawer items either start other activities or redraw the Graph tab's chart with a single
 * series. The redraw goes through static Runnables that call static generate methods on
 * TabLineSaved and then animate its shared static chart. Before each redraw, resetView100 fixes
 * the chart's viewport to a vertical range of -100 to 260 and a width taken from
 * CommonJKW.axValues. The runnables and viewport helpers read TabLineSaved.chart directly, so the
 * Graph tab's chart must already exist when a series is picked.
 */
package com.telleto.ridefo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telleto.gyromap.MapJkwActivity;
import com.telleto.gyromap.MapNavActivity;
import com.telleto.motorextra.CommonJKW;
import com.telleto.motorextra.DataCard;
import com.telleto.motorextra.DataGraphCard;
import com.telleto.motorextra.MotoDBHandler;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Viewport;

public class DataViewTabsActivity extends AppCompatActivity {

    float numf;
    String databack;
    String dataFromWeb;
    String dataFromAX = "4";
    String dataFromAY = "4";
    String dataFromAZ = "46";
    String dataFromGX = "4";
    String dataFromGY = "4";
    String dataFromGZ = "4";
    String dataFromSpeed = "1";
    String dataFromMPH = "2";

    String dataHistAX = "3";
    String dataHistAX2 = "4";
    String dataHistAX3 = "5";
    String dataHistAX4 = "5";
    String dataHistAY = "3";
    String dataHistAY2 = "4";
    String dataHistAY3 = "5";
    String dataHistAY4 = "5";
    String dataHistAZ = "3";
    String dataHistAZ2 = "4";
    String dataHistAZ3 = "5";
    String dataHistAZ4 = "5";
    String dataHistGX = "3";
    String dataHistGX2 = "3";
    String dataHistGX3 = "3";
    String dataHistGX4 = "3";
    String dataHistGY = "3";
    String dataHistGY2 = "3";
    String dataHistGY3 = "3";
    String dataHistGY4 = "3";
    String dataHistGZ = "3";
    String dataHistGZ2 = "3";
    String dataHistGZ3 = "3";
    String dataHistGZ4 = "3";
    String dataHistSpeed = "3";
    String dataHistSpeed2 = "3";
    String dataHistSpeed3 = "3";
    String dataHistSpeed4 = "3";

    int jDataAxCount = 0;
    String dataAX1 = "2";
    String dataAX2 = "3";
    String dataAX3 = "4";
    String dataAX4 = "5";

    MotoDBHandler db;


    private DrawerLayout mDrawerLayout;

    Adapter adapter;
    List<DataCard> dataCards;
    List<DataGraphCard> graphCards;
    private RecyclerView rv;

    public static Handler handlerAndGraph = new Handler();
    /**
     * Static so it can be run without an instance. It refreshes the Data tab chart through
     * TabCardData.runChart, regenerates TabLineSaved's data, and then starts the chart animation,
     * in that order.
     */
    public static Runnable runAndGraph = new Runnable() {
        public void run() {

            TabCardData.runChart.run();
            try {
                TabLineSaved.generateData();
            } finally {
            }
            TabLineSaved.chart.startDataAnimation();
        }
    };
    public static Handler handlerAndGraphAx = new Handler();
    /**
     * Redraws only the AX series. The AY through GZ runnables below follow the same
     * generate-then-animate order, each calling its own TabLineSaved generator.
     */
    public static Runnable runAndGraphAx = new Runnable() {
        public void run() {
            try {
                TabLineSaved.generateDataAx();
            } finally {
            }
            TabLineSaved.chart.startDataAnimation();
        }
    };

    public static Handler handlerAndGraphAy = new Handler();
    public static Runnable runAndGraphAy = new Runnable() {
        public void run() {
            try {
                TabLineSaved.generateDataAy();
            } finally {
            }
            TabLineSaved.chart.startDataAnimation();
        }
    };

    public static Handler handlerAndGraphAz = new Handler();
    public static Runnable runAndGraphAz = new Runnable() {
        public void run() {
            try {
                TabLineSaved.generateDataAz();
            } finally {
            }
            TabLineSaved.chart.startDataAnimation();
        }
    };

    public static Handler handlerAndGraphGx = new Handler();
    public static Runnable runAndGraphGx = new Runnable() {
        public void run() {
            try {
                TabLineSaved.generateDataGx();
            } finally {
            }
            TabLineSaved.chart.startDataAnimation();
        }
    };

    public static Handler handlerAndGraphGy = new Handler();
    public static Runnable runAndGraphGy = new Runnable() {
        public void run() {
            try {
                TabLineSaved.generateDataGy();
            } finally {
            }
            TabLineSaved.chart.startDataAnimation();
        }
    };

    public static Handler handlerAndGraphGz = new Handler();
    public static Runnable runAndGraphGz = new Runnable() {
        public void run() {
            try {
                TabLineSaved.generateDataGz();
            } finally {
            }
            TabLineSaved.chart.startDataAnimation();
        }
    };

    public static Handler handlerAndGraphSpeed = new Handler();
    public static Runnable runAndGraphSpeed = new Runnable() {
        public void run() {
            // The speed series resets the viewport both before and after generating its data, so
            // the reset is applied again once the data has changed and before the animation
            // starts.
            TabLineSaved.resetViewport();
            try {
                TabLineSaved.generateDataSpeed();
            } finally {
            }

            TabLineSaved.resetViewport();
            TabLineSaved.chart.startDataAnimation();
        }
    };
    TextView dt;

    boolean isAXDisplayed = true;
    boolean isAYDisplayed = true;
    boolean isAZDisplayed = true;
    boolean isGXDisplayed = true;
    boolean isGYDisplayed = true;
    boolean isGZDisplayed = true;
    boolean isSpeedDisplayed = true;
    boolean shouldAnimate = true;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_view_tabs);

        // Set a Toolbar to replace the ActionBar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // The up indicator is replaced with the menu icon and shown, so the home button, handled
        // in onOptionsItemSelected, reads as a drawer toggle.
        ab.setHomeAsUpIndicator(R.drawable.ic_menu);
        ab.setDisplayHomeAsUpEnabled(true);
        // Find our drawer layout
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Find our drawer view
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Setup drawer view
        if (navigationView != null) {
            setupDrawerContent(navigationView);
            // A null tint list leaves the drawer's menu icons in their own colors instead of
            // tinting them.
            navigationView.setItemIconTintList(null);
        }

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        if (viewPager != null) {
            // The fragments are added in tab order; setupWithViewPager below reads each tab's
            // title from the adapter's getPageTitle.
            setupViewPager(viewPager);
        }
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The floating button opens FeedbackActivity from whichever tab is showing.
                Intent settingsIntent = new Intent(getApplicationContext(), FeedbackActivity.class);
                startActivity(settingsIntent);
            }
        });

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu, so the toolbar shows no option items beside the
        // home button.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Home, shown with the menu icon, opens the drawer instead of navigating up; every
                // other item goes to the superclass.
                mDrawerLayout.openDrawer(GravityCompat.START);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupViewPager(ViewPager viewPager) {
        // The order of the addFragment calls fixes each tab's position: Data at 0, Graph at 1, HP
        // at 2.
        adapter = new Adapter(getSupportFragmentManager());
        adapter.addFragment(new TabCardData(), "Data");
        adapter.addFragment(new TabLineSaved(), "Graph");
        adapter.addFragment(new TabHPCardData(), "HP");
        viewPager.setAdapter(adapter);
    }
    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        int id = menuItem.getItemId();
                        String selectID = Integer.toString(id);
// Routing compares menuString, the item's text, against fixed labels rather than using the id. The
// labels are distinct, so at most one branch runs per tap. A title that matches none of them still
// falls through to being checked and closing the drawer.
String menuString = menuItem.toString();
                        if (menuString.equals("Home")) {
                            // recordBtOrHp picks the home screen; "" (no saved mode) counts as
                            // horsepower. Any other value starts nothing.
                            if(CommonJKW.recordBtOrHp.equals("horsepower") || CommonJKW.recordBtOrHp.equals("")){
                                Intent oneIntent = new Intent(getApplicationContext(), MainSpeedActivity.class);
                                startActivity(oneIntent);
                            }
                            if(CommonJKW.recordBtOrHp.equals("bluetooth")){
                                Intent oneIntent = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(oneIntent);
                            }
                        }
                        if (menuString.equals("Map")) {
                            Intent oneIntent = new Intent(getApplicationContext(), MapJkwActivity.class);
                            startActivity(oneIntent);
                        }

                        if (menuString.equals("Path Map")) {
                            Intent oneIntent = new Intent(getApplicationContext(), MapNavActivity.class);
                            startActivity(oneIntent);
                        }

                        if (menuString.equals("AX")) {
                            // Each series item first resets the chart's viewport and then runs
                            // that series' runnable synchronously within this click.
                            resetView100();
                            runAndGraphAx.run();
                        }
                        if (menuString.equals("AY")) {
                            resetView100();
                            runAndGraphAy.run();
                        }
                        if (menuString.equals("AZ")) {
                            resetView100();
                            runAndGraphAz.run();
                        }
                        if (menuString.equals("GX")) {
                            resetView100();
                            runAndGraphGx.run();
                        }
                        if (menuString.equals("GY")) {
                            resetView100();
                            runAndGraphGy.run();
                        }
                        if (menuString.equals("GZ")) {
                            resetView100();
                            runAndGraphGz.run();
                        }
                        if (menuString.equals("Speed")) {
                            resetView100();
                            runAndGraphSpeed.run();
                        }
                        // Checking the item marks it as the selected drawer entry before the
                        // drawer closes.
                        menuItem.setChecked(true);
                        mDrawerLayout.closeDrawers();
                        return true;
                    }
                });
    }
    /**
     * Keeps fragments and titles in two parallel lists. addFragment appends to both, so position i
     * names the same tab in getItem and getPageTitle. getItem returns the stored instance rather
     * than building a new one.
     */
    static class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // The tab count is the number of added fragments; with none added, the pager shows no
            // pages.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }

    public void resetView100() {
        // Starts from a copy of the chart's maximum viewport, then sets y from -100 to 260 and x
        // from 0 to the last index of CommonJKW.axValues. For example, 50 values give right = 49,
        // and an empty list gives -1.
        Viewport v = new Viewport(TabLineSaved.chart.getMaximumViewport());
        v.bottom = -100;
        v.top = 260;
        v.left = 0;
        v.right= CommonJKW.axValues.size()-1;
        // The maximum and current viewports are set to the same box, so the chart shows its whole
        // range with no zoom or scroll offset.
        TabLineSaved.chart.setMaximumViewport(v);
        TabLineSaved.chart.setCurrentViewport(v);
    }

    public void resetView500() {
        // Same pattern for LineAllDataTab's chart, with y from -500 to 500 and x up to
        // numberOfPoints - 1; for example, 120 points give right = 119.
        Viewport v = new Viewport(LineAllDataTab.chart.getMaximumViewport());
        v.bottom = -500;
        v.top = 500;
        v.left = 0;
        v.right= LineAllDataTab.numberOfPoints-1;
        LineAllDataTab.chart.setMaximumViewport(v);
        LineAllDataTab.chart.setCurrentViewport(v);
    }

    public void homeClick(){
        // Shows a short "home" toast tied to this activity.
        Toast.makeText(this, "home", Toast.LENGTH_SHORT).show();
    }
}
