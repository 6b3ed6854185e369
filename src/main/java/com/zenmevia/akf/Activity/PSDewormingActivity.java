/*
 * Shows the PS deworming layout and returns the user to PSDewormingRVActivity. Both exits, the
 * close button and Back, finish this screen and start the list activity with a plain intent.
 */
package com.zenmevia.akf.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmevia.akf.R;

/**
 * PS deworming screen opened from PSDewormingRVActivity (add button and card). No table or
 * preference backs it; close and Back return to PSDewormingRVActivity.
 */
public class PSDewormingActivity extends AppCompatActivity {

    TextView tv_ps_deworming;
    Button btnclose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two views looked up below must exist in activity_psdeworming, or the click listener
        // is set on null.
        setContentView(R.layout.activity_psdeworming);
        setTitle(R.string.project_name);

        tv_ps_deworming = findViewById(R.id.tv_ps_deworming);
        btnclose = findViewById(R.id.btnclose);

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PSDewormingActivity.this, PSDewormingRVActivity.class);
                // finish only marks this activity to close, so startActivity on the next line
                // still runs and opens the list.
                PSDewormingActivity.this.finish();
                PSDewormingActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already starts closing this screen. The list activity is then
        // started explicitly so Back always lands on it.
        super.onBackPressed();
        Intent intent = new Intent(PSDewormingActivity.this, PSDewormingRVActivity.class);
        finish();
        startActivity(intent);
    }
}
