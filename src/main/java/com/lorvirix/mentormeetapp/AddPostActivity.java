/*
 * Inflates the add-post layout when the screen is created. Both public methods take a View, the
 * signature Android needs for click handlers named in a layout's onClick attribute.
 */
package com.lorvirix.mentormeetapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class AddPostActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_post);
    }

    public void addPictureFromGalleryToImageView(View view) {

    }

    public void uploadPostToFirestore(View view) {

    }
}
