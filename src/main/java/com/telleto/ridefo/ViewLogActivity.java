/*
 * Shows and uploads the speed log. Tapping the floating button reads every stored row from the
 * database, splits the rows into four text blocks of JSON-like records held in CommonJKW, and
 * shows the first block. Tapping the go image posts those four blocks from a background task as
 * form fields, together with a rider name and a time-stamped log name. The two actions share state
 * only through the static CommonJKW strings, so the button must be tapped before the image for the
 * upload to carry the current rows; otherwise the upload sends whatever the strings last held.
 */
package com.telleto.ridefo;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telleto.motorextra.CommonJKW;
import com.telleto.motorextra.MotoDBHandler;
import com.telleto.motorextra.Motodata;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ViewLogActivity extends AppCompatActivity {
    TextView vlo;
    /**
     * Application context, kept static for the static runnables and task below. It is set in
     * onCreate, so they must not run before this activity has been created.
     */
    static Context bmlContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_log);
        vlo = (TextView) findViewById(R.id.view_lo);
        bmlContext = getApplicationContext();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ImageView imgGo = (ImageView) findViewById(R.id.img_go);
        imgGo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Each tap builds a new task, because an AsyncTask instance can be executed only
                // once.
                new AttemptDataToDatabase().execute("");
            }
        });


        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String appdir = "";
                try {
                    // If the package lookup throws, appdir stays empty and the tap carries on.
                    appdir = getDataDir(bmlContext);
                } catch (Exception e) {
                }

                // gsize is a tenth of the collected gxValues, truncated, and the other numbers are
                // multiples of it. With 100 values, the message shows 10, 80, 20, 40 and 50 in
                // that order.
                int gsize = CommonJKW.gxValues.size() / 10;
                int g3size = gsize * 2;
                int g4size = gsize * 4;
                int g5size = gsize * 5;
                int g8size = g4size + g4size;

                Snackbar.make(view, "Replace " + gsize + " w " + g8size + "ith your " + g3size + " ow" + g4size + " + " + g5size + " n action " + appdir, Snackbar.LENGTH_LONG).setAction("Action", null).show();
                // Called directly rather than posted, so the database read finishes on the UI
                // thread before the text is set.
                runDataToLog.run();
                // runDataToLog rebuilds the four text blocks, so each tap shows the rows once.
                vlo.setText(CommonJKW.fullText);
            }
        });
    }

    public String getDataDir(Context context) throws Exception {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.dataDir;
    }

    public static Handler dataToLogFromList = new Handler();
    public static Runnable runDataToLogFromList = new Runnable() {
        @Override
        public void run() {
            // The loop bound comes from speedValues, so idValues must hold at least as many
            // entries. Each record starts with a comma so that it can follow text already in
            // fullText.
            int gsize = CommonJKW.speedValues.size();

            for (int index = 0; index < gsize; index++) { //START FROM THE BEGINNING
                CommonJKW.fullText += ",{\"id\":\"" + CommonJKW.idValues.get(index) + "\", \"gxAxis\":\"" + CommonJKW.speedValues.get(index) + "\"}";
            }
        }
    };

    public static Handler dataToLog = new Handler();
    public static Runnable runDataToLog = new Runnable() {

        @Override
        public void run() {
            // A fresh handler is opened on each run, replacing whatever CommonJKW.db held, and
            // closed at the end.
            CommonJKW.db = new MotoDBHandler(bmlContext);
            List<Motodata> contacts = CommonJKW.db.getAllAGData();
            int logsize = contacts.size();
            CommonJKW.fullText = "";
            CommonJKW.fullTextTwo = "";
            CommonJKW.fullTextThree = "";
            CommonJKW.fullTextFour = "";
            // Rows are split by id, not by list position, into quarters of the row count. With 500
            // rows, lcycle1 to lcycle3 are 125, 250 and 375; ids from 375 up, and every id when
            // there are fewer than four rows, go to fullTextFour.
            int lcycle1 = logsize / 4;
            int lcycle2 = lcycle1 * 2;
            int lcycle3 = lcycle1 * 3;

            for (Motodata cn : contacts) {
                int id = cn.getID();
                if (id < lcycle1) {
                    CommonJKW.fullText += "{\"id\":\"" + cn.getID() + "\", \"gxAxis\":\"" + cn.getCurrentSpeed() + "\"}, \n";
                }
                if (id >= lcycle1 && id < lcycle2) {
                    CommonJKW.fullTextTwo += "{\"id\":\"" + cn.getID() + "\", \"gxAxis\":\"" + cn.getCurrentSpeed() + "\"}, \n";
                }
                if (id >= lcycle2 && id < lcycle3) {
                    CommonJKW.fullTextThree += "{\"id\":\"" + cn.getID() + "\", \"gxAxis\":\"" + cn.getCurrentSpeed() + "\"}, \n";
                }
                if (id >= lcycle3) {
                    // Unlike the other three blocks, records here end with a comma and a newline,
                    // with no space between them.
                    CommonJKW.fullTextFour += "{\"id\":\"" + cn.getID() + "\", \"gxAxis\":\"" + cn.getCurrentSpeed() + "\"},\n";
                }
            }
            // Closes the fourth block with a fixed record that has no trailing comma, so the
            // blocks end on a complete record. It is added even when the table has no rows.
            CommonJKW.fullTextFour += "{\"id\":\"" + "0" + "\", \"gxAxis\":\"" + "22" + "\"}";
            CommonJKW.db.close();
        }
    };


    /**
     * Static, so it keeps no reference to the activity and relies on bmlContext for its toast.
     */
    private static class AttemptDataToDatabase extends AsyncTask<String, Void, Boolean> {
        String riderName = "samplerider";
        String theResponse ="";
        /**
         * The name is fixed when the task is built and uses a 24-hour clock.
         */
        String currentDate = DateFormat.format("kkmmss", new Date()).toString();
        /**
         * A task built at 14:05:09 gets the name gxdatapun140509.
         */
        String logFileName = "gxdatapun"+currentDate;
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... urls)
        {
            ArrayList<NameValuePair> postParameters;
            try
            {
                //building my post parameters
                postParameters = new ArrayList<NameValuePair>();
                postParameters.add( new BasicNameValuePair( "ridername", riderName ) );
                postParameters.add( new BasicNameValuePair( "logfilename", logFileName ) );
                postParameters.add( new BasicNameValuePair( "appdata1", CommonJKW.fullText) );
                postParameters.add( new BasicNameValuePair( "appdata2", CommonJKW.fullTextTwo ) );
                postParameters.add( new BasicNameValuePair( "appdata3", CommonJKW.fullTextThree) );
                postParameters.add( new BasicNameValuePair( "appdata4", CommonJKW.fullTextFour ) );
            }
            catch(Exception e)
            {
                return false;
            }

            try
            {
                //executing
                StringBuilder response  = CustomHttpClient.executeHttpPost("http://logs.example/api/savelog", postParameters);

                // All whitespace is stripped so that a reply with trailing newlines still compares
                // equal to a short code. Either way, the task reports success whenever the post
                // itself did not throw.
                String res=response.toString().replaceAll("\\s+","");
                theResponse=res;
                if(res.equals("1"))
                {

                }
                else if(res.equals("2"))
                {

                }
            }
            catch(Exception e)
            {
                // Any network or read failure returns false, which onPostExecute turns into the
                // failure toast.
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success)
        {
            super.onPostExecute(success);
            // Runs on the UI thread.
            Toast.makeText(bmlContext, success ? "Thank you" : "Log not sent", Toast.LENGTH_SHORT).show();
        }
    }
}
