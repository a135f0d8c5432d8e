/*
 * Pages through photos whose image bytes are stored on each GalleryDetails, with one
 * slidingimages_layout page per item. A tap on any page toggles the visibility of both
 * PhotoDisplayActivity's static llfirst panel and its toolbar.
 */
package com.smart.gallerylock.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.smart.gallerylock.Model.GalleryDetails;
import com.smart.gallerylock.PhotoDisplayActivity;
import com.smart.gallerylock.R;
import com.smart.gallerylock.Utils.Utils;

import java.util.ArrayList;

public class SlidingImage_Adapter extends PagerAdapter {

    Activity activity;
    Context context;
    LayoutInflater layoutInflater;
    ArrayList<GalleryDetails> imageList = new ArrayList<GalleryDetails>();
    /**
     * Overwritten by each instantiateItem call, so it refers to whichever page was built last,
     * which may not be the page on screen.
     */
    ImageView imageView;
    /**
     * One flag for the whole adapter, not one per page. It starts false, so the first tap on any
     * page hides the panel and toolbar, and the next tap on any page shows them again.
     */
    boolean flg = false;

    public SlidingImage_Adapter(Activity imagePagerActivity, ArrayList<GalleryDetails> imageList) {
        this.context=imagePagerActivity;
        this.imageList = imageList;
        activity =imagePagerActivity;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are compared by identity. The cast in destroyItem assumes the page layout's root
        // is a RelativeLayout.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = layoutInflater.inflate(R.layout.slidingimages_layout, container, false);

        imageView = (ImageView) itemView.findViewById(R.id.image);

        imageView.setImageBitmap(Utils.getImage(imageList.get(position).getImageByte()));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flg) {
                    PhotoDisplayActivity.llfirst.setVisibility(View.VISIBLE);
                    PhotoDisplayActivity.toolbar.setVisibility(View.VISIBLE);
                    flg = false;
                } else {
                    PhotoDisplayActivity.llfirst.setVisibility(View.GONE);
                    PhotoDisplayActivity.toolbar.setVisibility(View.GONE);
                    flg = true;
                }

            }
        });
        // The page must be added to the container and returned as the key object, because
        // isViewFromObject matches by identity and destroyItem removes this same view.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }
}
