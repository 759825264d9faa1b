package com.telleto.ridefo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.telleto.motorextra.CommonJKW;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picks the recording mode and the vehicle weight. They are saved to btorhp.txt ("horsepower" or
 * "bluetooth") and weight.txt, which the homes read when they open; the running values in
 * CommonJKW and both homes' btOrHp are updated the way the homes set them, so an open home records
 * in the new mode and the horsepower formula uses the new weight.
 */
public class SettingsActivity extends AppCompatActivity {
    RadioGroup rgMode;
    EditText edWeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        rgMode = (RadioGroup) findViewById(R.id.rg_mode);
        edWeight = (EditText) findViewById(R.id.ed_weight);
        rgMode.check(CommonJKW.recordBtOrHp.equals("bluetooth") ? R.id.rb_bluetooth : R.id.rb_horsepower);
        edWeight.setText(String.valueOf(CommonJKW.vehicleWeight));
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    void save() {
        String mode = rgMode.getCheckedRadioButtonId() == R.id.rb_bluetooth ? "bluetooth" : "horsepower";
        String weight = edWeight.getText().toString().trim();
        try {
            writeFile("btorhp.txt", mode);
            writeFile("weight.txt", weight);
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        CommonJKW.recordBtOrHp = mode;
        MainSpeedActivity.btOrHp = mode;
        MainActivity.btOrHp = mode;
        CommonJKW.carWeight = weight;
        try {
            CommonJKW.vehicleWeight = Integer.valueOf(weight);
        } catch (NumberFormatException nfe) {
        }
        Toast.makeText(this, R.string.saved, Toast.LENGTH_SHORT).show();
        finish();
    }

    private void writeFile(String name, String text) throws IOException {
        FileOutputStream out = openFileOutput(name, MODE_PRIVATE);
        try {
            out.write(text.getBytes());
        } finally {
            out.close();
        }
    }
}
