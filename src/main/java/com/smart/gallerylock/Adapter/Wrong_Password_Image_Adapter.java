package com.smart.gallerylock.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.smart.gallerylock.Model.GalleryDetails;
import com.smart.gallerylock.R;
import com.smart.gallerylock.WrongPasswordPhotoDisplayActivity;

import java.util.ArrayList;

/**
 * SlidingImage_Adapter's twin for the intruder pictures: each page is drawn from the picture's
 * file, and a tap toggles WrongPasswordPhotoDisplayActivity's bars.
 */
public class Wrong_Password_Image_Adapter extends PagerAdapter {

    LayoutInflater layoutInflater;
    ArrayList<GalleryDetails> imageList;
    /**
     * True while the bars are hidden.
     */
    boolean flg = false;

    public Wrong_Password_Image_Adapter(Activity activity, ArrayList<GalleryDetails> imageList) {
        this.imageList = imageList;
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = layoutInflater.inflate(R.layout.slidingimages_layout, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
        imageView.setImageBitmap(BitmapFactory.decodeFile(imageList.get(position).getImageOrignalPath()));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flg = !flg;
                WrongPasswordPhotoDisplayActivity.llfirst.setVisibility(flg ? View.GONE : View.VISIBLE);
                WrongPasswordPhotoDisplayActivity.toolbar.setVisibility(flg ? View.GONE : View.VISIBLE);
            }
        });
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }
}
