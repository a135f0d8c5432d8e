/*
 * Shows a grid of media items, each cell inflated from cst_folder_image and filled by Universal
 * Image Loader from the item's file path. The adapter keeps the caller's two lists by reference
 * rather than copying them. imageDetails sets the count and order of cells, and selected_usersList
 * marks which cells are drawn as selected. A caller that changes either list must notify the
 * adapter so bound cells pick up the change.
 */
package com.smart.gallerylock.Adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.smart.gallerylock.Model.MediaObject;
import com.smart.gallerylock.R;
import com.smart.gallerylock.Utils.MyApplication;

import java.io.File;
import java.util.ArrayList;

public class AlbumMediaAdapter1 extends RecyclerView.Adapter<AlbumMediaAdapter1.MyViewHolder> {

    private Context mContext;
    public ArrayList<MediaObject> imageDetails = new ArrayList<MediaObject>();
    public ArrayList<MediaObject> selected_usersList = new ArrayList<MediaObject>();
    ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
    /**
     * Built once in the constructor. Only the missing-file branch of onBindViewHolder passes these
     * options, so the nophotos drawable appears only in that branch.
     */
    DisplayImageOptions options;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View v;
        ImageView img, mark, playbutton;

        public MyViewHolder(View view) {
            super(view);
            v = view;
            img = (ImageView) view.findViewById(R.id.img);
            mark = (ImageView) view.findViewById(R.id.mark);
            playbutton = (ImageView) view.findViewById(R.id.playbutton);

        }
    }


    public AlbumMediaAdapter1(Context mContext, ArrayList<MediaObject> imageDetails, ArrayList<MediaObject> selected_usersList) {
        this.mContext = mContext;
        this.imageDetails = imageDetails;
        this.selected_usersList = selected_usersList;

        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.nophotos)
                .showImageOnFail(R.drawable.nophotos)
                .showImageOnLoading(R.drawable.nophotos).build();

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cst_folder_image, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        String imagepath = imageDetails.get(position).getPath();

        File imgFile = new File(imagepath);

        // Existence is checked first, so a path whose file is no longer on disk falls to the else
        // branch instead of attempting a decode.
        if (imgFile.exists()) {
            if (imagepath != null && !imagepath.equals("")) {
                imageLoader.getInstance().displayImage("file://" + imagepath, holder.img);
            }
        } else {
            // A null URI with these options makes the loader reset the view and show the nophotos
            // drawable, so a recycled cell does not keep the previous item's picture.
            imageLoader.getInstance().displayImage(null, holder.img, options);
        }

        // Membership uses contains, so matching follows the model's equals. A selected item gets
        // the light blue background and a visible mark, and every other item is reset to white
        // with the mark gone, which also clears state left on a recycled holder.
        if (selected_usersList.contains(imageDetails.get(position))) {
            holder.v.setBackgroundColor(ContextCompat.getColor(mContext, R.color.light_blue));
            holder.mark.setVisibility(View.VISIBLE);
        } else {
            holder.v.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            holder.mark.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return imageDetails.size();
    }


}
