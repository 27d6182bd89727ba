/*
 * Screen that only shows the activity_messages layout and has no behaviour of its own.
 */
package com.lorvirix.mentormeetapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class MessagesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);

    }
}
