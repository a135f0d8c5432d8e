/*
 * Full-screen pager over the images held in ForgotPasswordImageActivity.wrongimageDetails, opened
 * at the position passed in the imageId extra. The current field follows the visible page through
 * onPageSelected, and the delete button uses it to pick which entry to remove. Deleting removes
 * the database row by id and then the list entry, then rebuilds the adapter, or closes the screen
 * when no entry is left at that position. The share and unhide buttons from the shared layout are
 * hidden, leaving only delete.
 */
package com.smart.gallerylock;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.gallerylock.Adapter.Wrong_Password_Image_Adapter;
import com.smart.gallerylock.DatabaseHelper.DBHelper;

public class WrongPasswordPhotoDisplayActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    ViewPager mViewPager;
    Wrong_Password_Image_Adapter slidingImage_adapter;
    /**
     * Index into the shared list of the page on screen; both bindData and the delete action rely
     * on it.
     */
    int current = 0;
    public static Toolbar toolbar;
     ImageView imgShare, imgunhide, imgdelete;
    public static LinearLayout llfirst;
    DBHelper dbHelper;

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
        // Read as an int extra under imageId and used as a list position, not as a row id;
        // getExtras must not be null here.
        current = getIntent().getExtras().getInt("imageId");
        dbHelper = new DBHelper(this);
        imgShare.setVisibility(View.GONE);
        imgunhide.setVisibility(View.GONE);
        mViewPager.setOnPageChangeListener(this);
        bindData();

        imgdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog();
            }
        });
    }

    /**
     * Builds a fresh adapter over the shared list on each call, so after a deletion the pager
     * shows the shortened list and returns to the current index.
     */
    protected void bindData() {
        slidingImage_adapter = new Wrong_Password_Image_Adapter(this, ForgotPasswordImageActivity.wrongimageDetails);
        mViewPager.setAdapter(slidingImage_adapter);
        mViewPager.setCurrentItem(current);
        slidingImage_adapter.notifyDataSetChanged();

    }



    public void deleteDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle("Attention")
                .setView(R.layout.cst_delete_folder).create();
        // The dialog is shown before its buttons are looked up, because the views of its custom
        // layout are only present once it is shown.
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
                // The row is deleted before the entry leaves the list, because its id is read from
                // that entry.
                dbHelper.deleteForgotImage(ForgotPasswordImageActivity.wrongimageDetails.get(current).getId());
                ForgotPasswordImageActivity.wrongimageDetails.remove(current);
                // Example: with three entries, deleting index 0 leaves two and 0 < 2, so the pager
                // rebinds and shows the former second image at index 0; deleting index 2 leaves
                // two and 2 is not below 2, so the screen finishes.
                if(current < ForgotPasswordImageActivity.wrongimageDetails.size() && current != ForgotPasswordImageActivity.wrongimageDetails.size()) {
                    bindData();
                }
                else {
                    finish();
                }
                dialog.dismiss();

            }
        });
        dialog.show();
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
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up is handled as Back, which closes this screen.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
