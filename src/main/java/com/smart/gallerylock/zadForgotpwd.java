/*
 * Reads every row returned by getAllForgotImageZad when created and writes their count, then each
 * row's image string, to the error log.
 */
package com.smart.gallerylock;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.smart.gallerylock.Adapter.FolderImageAdapterZAd;
import com.smart.gallerylock.DatabaseHelper.DBHelper;
import com.smart.gallerylock.Model.GalleryDetails;

import java.util.ArrayList;

public class zadForgotpwd extends AppCompatActivity {
    DBHelper dbHelper;
    RecyclerView recyclerView;
    FolderImageAdapterZAd adapter;
     ArrayList<GalleryDetails> multiselect_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password_image);
        recyclerView = (RecyclerView) findViewById(R.id.imagesList);
        // DBHelper gets the application context, so the helper holds no reference to this
        // activity.
        dbHelper = new DBHelper(getApplicationContext());
        multiselect_list = dbHelper.getAllForgotImageZad();

        Log.e("tableSize", "" + multiselect_list.size());

        // One log line per row in list order; an empty list logs only a size of 0.
        for(int i=0; i< multiselect_list.size(); i++){
            Log.e("multi", ""+ multiselect_list.get(i).getImageStr());

        }

    }
}
