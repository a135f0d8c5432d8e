package com.smart.gallerylock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.smart.gallerylock.DatabaseHelper.DBHelper;
import com.smart.gallerylock.Fragment.AllImageFragment;
import com.smart.gallerylock.Fragment.AllVideoFragment;
import com.smart.gallerylock.Model.GalleryDetails;
import com.smart.gallerylock.Utils.ConstantClass;

/**
 * Opens after every unlock: the photo and video folder lists in two tabs, and the menu that makes
 * folders and leads to the intruder photos and the settings.
 */
public class MainScreenActivity extends AppCompatActivity {
    ViewPager viewPager;
    DBHelper dbHelper;
    public static boolean flg = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_screen);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);

        dbHelper = new DBHelper(this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new AllImageFragment() : new AllVideoFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Photos" : "Videos";
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.new_folder:
                createFolder();
                break;
            case R.id.intruder_photos:
                flg = false;
                startActivity(new Intent(this, ForgotPasswordImageActivity.class));
                break;
            case R.id.settings:
                flg = false;
                startActivity(new Intent(this, SettingActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Makes a folder of the shown tab's type, refused when the name is empty or already used.
     */
    public void createFolder() {
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("New Folder")
                .setView(R.layout.cst_createalbum)
                .setCancelable(false)
                .create();
        dialog.show();

        Button cancel = (Button) dialog.findViewById(R.id.cancelAlbum);
        Button create = (Button) dialog.findViewById(R.id.okAlbum);
        final EditText albumName = (EditText) dialog.findViewById(R.id.createAlbum);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String f = albumName.getText().toString();
                String type = viewPager.getCurrentItem() == 0 ? ConstantClass.PHOTO : ConstantClass.VIDEO;
                if (f.equals("")) {
                    Toast.makeText(MainScreenActivity.this, "Please enter folder name.", Toast.LENGTH_SHORT).show();
                } else if (!dbHelper.checkFolder(f, type)) {
                    Toast.makeText(MainScreenActivity.this, "Folder name already present.", Toast.LENGTH_SHORT).show();
                } else {
                    GalleryDetails galleryDetails = new GalleryDetails();
                    galleryDetails.setFolder_name(f);
                    galleryDetails.setFolder_type(type);
                    dbHelper.insertFolder(galleryDetails);
                    if (type.equals(ConstantClass.PHOTO)) {
                        AllImageFragment.getImageFolderName();
                    } else {
                        AllVideoFragment.getVideoFolderName();
                    }
                    dialog.dismiss();
                }
            }
        });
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
