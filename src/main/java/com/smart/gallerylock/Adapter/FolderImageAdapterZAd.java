/*
 * Shows a grid of images from GalleryDetails items, each cell inflated from cst_wrong_password and
 * filled by Glide from the item's original path. It draws images only, with no selection highlight
 * and no play overlay.
 */
package com.smart.gallerylock.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.smart.gallerylock.Model.GalleryDetails;
import com.smart.gallerylock.R;
import com.smart.gallerylock.Utils.MyApplication;

import java.util.ArrayList;

public class FolderImageAdapterZAd extends RecyclerView.Adapter<FolderImageAdapterZAd.MyViewHolder> {

    private Context mContext;
    public ArrayList<GalleryDetails> imageDetails = new ArrayList<GalleryDetails>();
    public ArrayList<GalleryDetails> selected_usersList = new ArrayList<GalleryDetails>();
    ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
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


    /**
     * Both lists are kept by reference. imageDetails alone sets the cell count, so the caller must
     * notify the adapter after changing it.
     */
    public FolderImageAdapterZAd(Context mContext, ArrayList<GalleryDetails> imageDetails, ArrayList<GalleryDetails> selected_usersList) {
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
                .inflate(R.layout.cst_wrong_password, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // The play overlay is hidden on every bind, so no cell shows it whatever the layout's
        // default is.
        holder.playbutton.setVisibility(View.GONE);
        // This loads from getImageOrignalPath rather than getPath or stored bytes. Glide.with ties
        // the request to mContext, and into() replaces any pending load on the same ImageView when
        // a cell is recycled.
        Glide.with(mContext).load(imageDetails.get(position).getImageOrignalPath()).into(holder.img);


    }

    @Override
    public int getItemCount() {
        return imageDetails.size();
    }


}
