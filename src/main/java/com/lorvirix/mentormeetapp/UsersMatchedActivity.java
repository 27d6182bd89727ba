/*
 * Displays the activity_users_matched layout and adds no behaviour beyond the base activity's
 * lifecycle.
 */
package com.lorvirix.mentormeetapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class UsersMatchedActivity extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users_matched);
    }
}
