/*
 * Binds folder contents into a grid whose cell layout and loading path depend on two constructor
 * values. flg chooses the cst_wrong_password layout instead of cst_folder_image for every cell.
 * type decides whether each item is a photo decoded from bytes kept on the model or a video
 * thumbnail loaded by Glide from its path. The content and selection lists are the caller's own,
 * held by reference, and selection is shown by background colour and a mark.
 */
package com.smart.gallerylock.Adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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
import com.smart.gallerylock.Utils.ConstantClass;
import com.smart.gallerylock.Utils.MyApplication;
import com.smart.gallerylock.Utils.Utils;

import java.util.ArrayList;

public class FolderImageAdapter extends RecyclerView.Adapter<FolderImageAdapter.MyViewHolder> {

    private Context mContext;
    public ArrayList<GalleryDetails> imageDetails = new ArrayList<GalleryDetails>();
    public ArrayList<GalleryDetails> selected_usersList = new ArrayList<GalleryDetails>();
    ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
    DisplayImageOptions options;
    /**
     * Compared case-insensitively with ConstantClass.PHOTO; any other value, including this empty
     * default, takes the video branch.
     */
    String type = "";
    boolean flg = false;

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


    public FolderImageAdapter(Context mContext, ArrayList<GalleryDetails> imageDetails, ArrayList<GalleryDetails> selected_usersList, String type, boolean flg) {
        this.mContext = mContext;
        this.imageDetails = imageDetails;
        this.selected_usersList = selected_usersList;
        this.type=type;
        this.flg=flg;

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
        View itemView;

        // viewType is ignored, so all cells of one adapter share the layout chosen by flg.
        if(flg) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cst_wrong_password, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cst_folder_image, parent, false);
        }

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        if (type.equalsIgnoreCase(ConstantClass.PHOTO)) {

            // Only the folder-image layout gets its play button hidden here. With flg set, the
            // button keeps whatever visibility it has in the wrong-password layout.
            if(!flg) {
                holder.playbutton.setVisibility(View.GONE);
            }
            // Photos are decoded synchronously during binding from the byte array stored on the
            // model, through Utils.getImage, rather than read from a file.
            holder.img.setImageBitmap(Utils.getImage(imageDetails.get(position).getImageByte()));

        } else {

            // Videos show the play overlay and load a thumbnail from the item's path through
            // Glide, which replaces any earlier request on the same recycled ImageView.
            holder.playbutton.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(imageDetails.get(position).getPath()).into(holder.img);

        }

        // An item found by contains gets the light blue background and the mark. Everything else
        // is reset to white with the mark gone, so recycled cells lose old highlights.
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
