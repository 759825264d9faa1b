/*
 * Collects a rider's name, email and feedback text and posts them to a feedback web service. It
 * also offers a help card that opens a web page and an Up button whose target depends on the saved
 * mode. Tapping the floating action button starts an AsyncTask. onPreExecute copies the three
 * EditText values into the activity's string fields and shows a progress dialog, and
 * doInBackground sends them as form parameters and stores the trimmed reply in theResponse.
 * onPostExecute then dismisses the dialog and shows a Snackbar anchored to the tapped button.
 */
package com.telleto.ridefo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.telleto.motorextra.CommonJKW;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FeedbackActivity extends AppCompatActivity {

    EditText edName;
    EditText edEmail;
    EditText edFeedback;
    /**
     * Saved by the button's click listener so onPostExecute has a view to anchor the Snackbar to.
     */
    View fabView;

    /**
     * Filled on the UI thread in onPreExecute and read in doInBackground, so the background thread
     * never touches the EditTexts themselves.
     */
    String name = "";
    String feedback = "";
    String email = "";

    /**
     * Reply from the last successful post with all whitespace removed; shown in the success
     * Snackbar.
     */
    String theResponse = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.mipmap.left_arrow);
        ab.setDisplayHomeAsUpEnabled(true);

        CardView cardView = (CardView) findViewById(R.id.cardview_help);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.feedback-host.example"));
                startActivity(browserIntent);
            }
        });

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fabView = view;
                // Each tap creates a new task instance with its own progress dialog; the
                // empty-string argument is not read by doInBackground.
                new AttemptDataToDatabase().execute("");
            }
        });

        edName = (EditText) findViewById(R.id.ed_first_name);
        edEmail = (EditText) findViewById(R.id.ed_rider_email);
        edFeedback = (EditText) findViewById(R.id.ed_feedback);
    }

    @Override

    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = false;

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // The Up target depends on CommonJKW.recordBtOrHp; "" (no saved mode) counts as
                // horsepower. For any other value no activity is started, but the event is still
                // reported as handled.
                if (CommonJKW.recordBtOrHp.equals("horsepower") || CommonJKW.recordBtOrHp.equals("")) {
                    Intent oneIntent = new Intent(getApplicationContext(), MainSpeedActivity.class);
                    startActivity(oneIntent);
                }
                if (CommonJKW.recordBtOrHp.equals("bluetooth")) {
                    Intent oneIntent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(oneIntent);
                }
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;

    }

    private class AttemptDataToDatabase extends AsyncTask<String, Void, Boolean> {

        /**
         * Created with the task, so each send gets its own dialog tied to the activity that was
         * current when the button was tapped.
         */
        private ProgressDialog dialog = new ProgressDialog(FeedbackActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Reading the views here keeps view access on the UI thread, where AsyncTask runs
            // onPreExecute.
            name = edName.getText().toString();
            email = edEmail.getText().toString();
            feedback = edFeedback.getText().toString();

            dialog.setMessage("Thank you...");
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(final String... args) {
            ArrayList<NameValuePair> postParameters;
            try {
                // These keys (ridername, rideremail, feedback) are the form field names the
                // service receives.
                postParameters = new ArrayList<>();
                postParameters.add(new BasicNameValuePair("ridername", name));
                postParameters.add(new BasicNameValuePair("rideremail", email));
                postParameters.add(new BasicNameValuePair("feedback", feedback));
            } catch (Exception e) {
                return false;
            }

            try {
                // An exception from the post or from calling toString on its result lands in the
                // catch below and makes the task report failure.
                String res = CustomHttpClient.executeHttpPost("https://feedback-host.example/api/feedb", postParameters).toString();
                // Every whitespace run is removed, so a reply such as " 2\n" becomes "2" and the
                // Snackbar reads "Finished:2".
                res = res.replaceAll("\\s+", "");
                theResponse = res;
                if (res.equals("2")) {
                }
            } catch (Exception e) {
                return false;
            }

            // True means only that the post returned without an exception; the reply content does
            // not change the result.
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            super.onPostExecute(success);

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // The text is "Finished:" plus the stored reply on success, or "Not sent" when either
            // try block failed.
            Snackbar.make(fabView, success ? "Finished:"+theResponse : "Not sent", Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();

        }
    }

}
