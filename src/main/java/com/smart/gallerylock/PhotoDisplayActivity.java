package com.smart.gallerylock;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.gallerylock.Adapter.SlidingImage_Adapter;
import com.smart.gallerylock.DatabaseHelper.DBHelper;
import com.smart.gallerylock.Model.GalleryDetails;
import com.smart.gallerylock.Utils.ConstantClass;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Full-screen pager over one folder's hidden photos, with share, unhide and delete of the shown
 * photo.
 */
public class PhotoDisplayActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    ViewPager mViewPager;
    SlidingImage_Adapter slidingImage_adapter;
    int current = 0;
    public static Toolbar toolbar;
    ImageView imgShare, imgunhide, imgdelete;
    public static LinearLayout llfirst;
    DBHelper dbHelper;
    ArrayList<GalleryDetails> imageDetails;
    public static boolean flg = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_display);
        imgShare = (ImageView) findViewById(R.id.imgShare);
        imgunhide = (ImageView) findViewById(R.id.imgunhide);
        imgdelete = (ImageView) findViewById(R.id.imgdelete);
        llfirst = (LinearLayout) findViewById(R.id.llfirst);
        mViewPager = (ViewPager) findViewById(R.id.vp_base_app);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        current = getIntent().getIntExtra("position", 0);
        dbHelper = new DBHelper(this);
        imageDetails = dbHelper.retreiveImageFromDB(getIntent().getStringExtra("folderId"));
        mViewPager.addOnPageChangeListener(this);
        bindData();

        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
            }
        });
        imgunhide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FolderActivity.unhide(dbHelper, imageDetails.get(current), ConstantClass.PHOTO);
                removeCurrent();
            }
        });
        imgdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog();
            }
        });
    }

    protected void bindData() {
        slidingImage_adapter = new SlidingImage_Adapter(this, imageDetails);
        mViewPager.setAdapter(slidingImage_adapter);
        mViewPager.setCurrentItem(current);
    }

    /**
     * Drops the shown photo from the pager, and closes the screen when none is left.
     */
    private void removeCurrent() {
        imageDetails.remove(current);
        if (imageDetails.isEmpty()) {
            finish();
        } else {
            current = Math.min(current, imageDetails.size() - 1);
            bindData();
        }
    }

    /**
     * Sends a copy of the shown photo's bytes, since the photo itself has no file.
     */
    private void share() {
        File file = new File(getExternalCacheDir(), "share.jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(imageDetails.get(current).getImageByte());
            out.close();
        } catch (Exception e) {
            Log.e("shareImage", "" + e.getMessage());
            return;
        }
        flg = false;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        startActivity(Intent.createChooser(share, "Share"));
    }

    public void deleteDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle("Attention")
                .setView(R.layout.cst_delete_folder).create();
        dialog.show();

        TextView cancelAttension = (TextView) dialog.findViewById(R.id.cancelAttension);
        TextView oKAttension = (TextView) dialog.findViewById(R.id.oKAttension);

        cancelAttension.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        oKAttension.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dbHelper.deleteImage(imageDetails.get(current).getId());
                removeCurrent();
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        current = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        flg = false;
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen from elsewhere sends the user through the splash screen again
        if (flg) {
            Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            flg = false;
        } else {
            flg = true;
        }
    }
}
