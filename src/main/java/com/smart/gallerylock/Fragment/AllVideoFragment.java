/*
 * Shows the video folders that DBHelper returns in the same two-column grid layout that the photo
 * fragment uses, or line1 when there are none, and opens FolderActivity for a tapped folder.
 * onCreateView stores the helper, context and views in static fields and loads the list through
 * getVideoFolderName. onResume reloads the list each time the fragment is shown again. The static
 * fields let getVideoFolderName be called from elsewhere, but only once onCreateView has set them.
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

public class AllVideoFragment extends Fragment {

    public static Context context;
    static RecyclerView imagesFolder;
    public static LinearLayout line1;
    /**
     * Holds the last list read for VIDEO; tap positions are looked up here, so it must stay the
     * list behind folderVideoAdapter.
     */
    public static ArrayList<GalleryDetails> folderName = null;
    static DBHelper dbHelper;
    public static FolderNameAdapter folderVideoAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the photo fragment's layout, so the same imagesFolder and line1 ids are looked up
        // below.
        View rootView = inflater.inflate(R.layout.fragment_all_image, container,
                false);
        dbHelper = new DBHelper(getActivity());
        context = getActivity();

        imagesFolder = (RecyclerView) rootView.findViewById(R.id.imagesFolder);
        line1 = (LinearLayout) rootView.findViewById(R.id.line1);

        // Builds the grid right away; later refreshes come from onResume.
        getVideoFolderName();

        imagesFolder.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), imagesFolder, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MainScreenActivity.flg = false;
                Intent i = new Intent(getActivity(), FolderActivity.class);
                // Sends the tapped folder's id, name and type under the keys folderId, foldername
                // and foldertype, the same extras the photo fragment sends.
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
     * Reads the folders of type VIDEO and closes the helper, then shows either the grid backed by
     * a new FolderNameAdapter or the empty-state line1. Creating the adapter anew on each call
     * keeps the grid in step with folderName.
     */
    public static void getVideoFolderName() {

        folderName = dbHelper.retreiveFolderName(ConstantClass.VIDEO);

        dbHelper.close();

            if (!folderName.isEmpty() && folderName != null && folderName.size() != 0) {
                //display folder

                line1.setVisibility(View.GONE);
                imagesFolder.setVisibility(View.VISIBLE);
                folderVideoAdapter = new FolderNameAdapter(context, folderName);
                // Two columns: item n sits in column n % 2 and row n / 2, so five folders take
                // three rows.
                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(context, 2);
                imagesFolder.setLayoutManager(mLayoutManager);
                imagesFolder.setNestedScrollingEnabled(false);
                imagesFolder.setItemAnimator(new DefaultItemAnimator());
                imagesFolder.setAdapter(folderVideoAdapter);

                folderVideoAdapter.notifyDataSetChanged();


            } else {
                //Nothing to display

                imagesFolder.setVisibility(View.GONE);
                line1.setVisibility(View.VISIBLE);

            }



    }

    @Override
    public void onResume() {
        super.onResume();


        // Runs again on each resume so the grid matches the current database contents.
        getVideoFolderName();

    }
}
