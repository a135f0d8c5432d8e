package com.smart.gallerylock.Adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.smart.gallerylock.Model.MediaObject;
import com.smart.gallerylock.R;
import com.smart.gallerylock.Utils.MediaType;

import java.util.ArrayList;

/**
 * GridView adapter over one album's photos or videos. The selection holds only the selected
 * positions, each drawn with its mark.
 */
public class AlbumMediaAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<MediaObject> mediaList;
    private SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();

    public AlbumMediaAdapter(Context mContext, ArrayList<MediaObject> mediaList) {
        this.mContext = mContext;
        this.mediaList = mediaList;
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public MediaObject getItem(int position) {
        return mediaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cst_folder_image, parent, false);
        }
        ImageView img = (ImageView) convertView.findViewById(R.id.img);
        ImageView mark = (ImageView) convertView.findViewById(R.id.mark);
        ImageView playbutton = (ImageView) convertView.findViewById(R.id.playbutton);
        Glide.with(mContext).load(getItem(position).getPath()).into(img);
        playbutton.setVisibility(getItem(position).getMediaType() == MediaType.VIDEO ? View.VISIBLE : View.GONE);
        mark.setVisibility(mSelectedItemsIds.get(position) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    public void toggleSelection(int position) {
        if (mSelectedItemsIds.get(position)) {
            mSelectedItemsIds.delete(position);
        } else {
            mSelectedItemsIds.put(position, true);
        }
        notifyDataSetChanged();
    }

    public void removeSelection() {
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }
}
