/*
 * Shows the photo folders that DBHelper returns as a two-column grid, or the line1 layout when
 * there are none, and opens FolderActivity for a tapped folder. onCreateView inflates the layout
 * and stores the context, helper and views in static fields, then fills the grid through
 * getImageFolderName. onResume calls getImageFolderName again, so the list is reloaded each time
 * the fragment comes back. Because the fields are static, getImageFolderName can be called without
 * an instance, but only after onCreateView has set them.
 */
package com.smart.gallerylock.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.smart.gallerylock.Adapter.FolderNameAdapter;
import com.smart.gallerylock.DatabaseHelper.DBHelper;
import com.smart.gallerylock.FolderActivity;
import com.smart.gallerylock.MainScreenActivity;
import com.smart.gallerylock.Model.GalleryDetails;
import com.smart.gallerylock.R;
import com.smart.gallerylock.Utils.ConstantClass;
import com.smart.gallerylock.Utils.RecyclerItemClickListener;

import java.util.ArrayList;

public class AllImageFragment extends Fragment {

    public static Context context;
    static RecyclerView imagesFolder;
    public static LinearLayout line1;
    /**
     * Holds the last list read for PHOTO; the click handler looks items up here by grid position,
     * so this list has to match the one the adapter was built from.
     */
    public static ArrayList<GalleryDetails> folderName = null;
    static DBHelper dbHelper;
    static FolderNameAdapter folderNameAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_all_image, container,
                false);

        // Must be set before getImageFolderName runs, since the adapter and the grid layout
        // manager are built from this static context.
        context = getActivity();
        dbHelper = new DBHelper(getActivity());

        imagesFolder = (RecyclerView) rootView.findViewById(R.id.imagesFolder);
        line1 = (LinearLayout) rootView.findViewById(R.id.line1);

        // Fills the grid as soon as the view exists; onResume repeats this later.
        getImageFolderName();

        imagesFolder.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), imagesFolder, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MainScreenActivity.flg = false;
                Intent i = new Intent(getActivity(), FolderActivity.class);
                // Sends the tapped folder's id, name and type under the keys folderId, foldername
                // and foldertype; the receiving activity has to read these exact keys.
                i.putExtra("folderId", folderName.get(position).getFolder_id());
                i.putExtra("foldername", folderName.get(position).getFolder_name());
                i.putExtra("foldertype", folderName.get(position).getFolder_type());
                startActivity(i);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));


        return rootView;


    }

    /**
     * Reads the folders of type PHOTO and closes the helper. It then either shows the grid with a
     * new FolderNameAdapter over folderName and hides line1, or hides the grid and shows line1. A
     * new adapter is built on every call, so the grid always reflects the latest read.
     */
    public static void  getImageFolderName() {

        folderName = dbHelper.retreiveFolderName(ConstantClass.PHOTO);

        dbHelper.close();

            if (!folderName.isEmpty() && folderName != null && folderName.size() != 0) {
                //display folder

                line1.setVisibility(View.GONE);
                imagesFolder.setVisibility(View.VISIBLE);
                folderNameAdapter = new FolderNameAdapter(context, folderName);
                // With a span of 2, item n goes in column n % 2 and row n / 2, so three folders
                // fill two rows, one with two items and one with one.
                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(context, 2);
                imagesFolder.setLayoutManager(mLayoutManager);
                imagesFolder.setNestedScrollingEnabled(false);
                imagesFolder.setItemAnimator(new DefaultItemAnimator());
                imagesFolder.setAdapter(folderNameAdapter);

                folderNameAdapter.notifyDataSetChanged();


            } else {
                //Nothing to display

                imagesFolder.setVisibility(View.GONE);
                line1.setVisibility(View.VISIBLE);

            }



    }

    @Override
    public void onResume() {
        // Refreshes the folders on every return to this fragment, so folders added or removed
        // elsewhere show up.
        super.onResume();

        getImageFolderName();

    }


}
