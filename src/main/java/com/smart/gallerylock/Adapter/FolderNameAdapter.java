/*
 * Lists folders as cards, each showing the folder's name and a cover taken from the latest item
 * the database holds for it. A long press opens a menu to rename or delete that folder. The long
 * press copies the pressed folder's name, id and type into the adapter's fields, and showDialog,
 * renameFolder and deleteDialog read those fields, so they must run after that copy. After a
 * successful rename or delete, the static refresh method of the photo or video fragment is called
 * according to the stored folder type.
 */
package com.smart.gallerylock.Adapter;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.smart.gallerylock.DatabaseHelper.DBHelper;
import com.smart.gallerylock.Fragment.AllImageFragment;
import com.smart.gallerylock.Fragment.AllVideoFragment;
import com.smart.gallerylock.Model.GalleryDetails;
import com.smart.gallerylock.R;
import com.smart.gallerylock.Utils.ConstantClass;
import com.smart.gallerylock.Utils.Utils;

import java.util.ArrayList;

public class FolderNameAdapter extends RecyclerView.Adapter<FolderNameAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Static, so all instances share one helper, and each constructor call replaces it with one
     * built on the new context.
     */
    static DBHelper dbHelper;
    ArrayList<GalleryDetails> imageList;
    /**
     * Set by the long-click listener and read by the dialogs; before any long press they hold
     * empty strings.
     */
    String fname = "", folderID = "",folderType="";
    /**
     * Reused as scratch space for each bind's cover query, so its value matters only within one
     * onBindViewHolder call.
     */
    ArrayList<GalleryDetails> headerImage = null;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View v;
        TextView folderName;
        ImageView img, playbutton;

        public MyViewHolder(View view) {
            super(view);
            v = view;
            img = (ImageView) view.findViewById(R.id.folderImage);
            playbutton = (ImageView) view.findViewById(R.id.playbutton);
            folderName = (TextView) view.findViewById(R.id.folderName);
        }
    }


    public FolderNameAdapter(Context mContext, ArrayList<GalleryDetails> imageList) {
        this.mContext = mContext;
        this.imageList = imageList;
        dbHelper = new DBHelper(mContext);
        headerImage = new ArrayList<>();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cst_foldername, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // The folder type decides both the cover source and the play overlay. A photo folder
        // decodes the stored bytes of its latest image, and any other type loads the latest
        // video's path through Glide.
        if (imageList.get(position).getFolder_type().equalsIgnoreCase(ConstantClass.PHOTO)) {
            holder.playbutton.setVisibility(View.GONE);
            // One database query runs per bind, so scrolling repeats it for each row that comes
            // into view.
            headerImage = dbHelper.retreiveLastImageFromDB(imageList.get(position).getFolder_id());
            if (headerImage.size() != 0) {
                holder.img.setImageBitmap(Utils.getImage(headerImage.get(0).getImageByte()));
            } else {
                holder.img.setImageResource(R.drawable.nophotos);
            }
        } else {
            holder.playbutton.setVisibility(View.VISIBLE);
            headerImage = dbHelper.retreiveLastVideoFromDB(imageList.get(position).getFolder_id());
            if (headerImage.size() != 0) {
                Glide.with(mContext).load(headerImage.get(0).getPath()).into(holder.img);
            } else {
                // Clearing first cancels any Glide load still pending on this recycled view, so
                // that load cannot replace the placeholder when it finishes.
                Glide.clear(holder.img);
                holder.img.setImageResource(R.drawable.nophotos);
            }
        }

        holder.folderName.setText(imageList.get(position).getFolder_name());

        // A new listener is attached on every bind. position is captured as final, so it refers to
        // the index at bind time.
        holder.v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                fname = imageList.get(position).getFolder_name();
                folderID = imageList.get(position).getFolder_id();
                folderType = imageList.get(position).getFolder_type();
                showDialog();
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    public void showDialog() {

        // show() runs before the findViewById calls so the dialog's custom layout is in place when
        // its views are looked up.
        final AlertDialog dialog = new AlertDialog.Builder(mContext).setView(R.layout.cst_dialog).create();
        dialog.show();

        TextView folderName = (TextView) dialog.findViewById(R.id.folderName);
        TextView delete = (TextView) dialog.findViewById(R.id.delete);
        TextView rename = (TextView) dialog.findViewById(R.id.rename);

        folderName.setText(fname);

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each action opens its follow-up dialog and then dismisses this menu.
                deleteDialog();
                dialog.dismiss();
            }
        });

        rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                renameFolder();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void renameFolder() {
        final AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle("Rename Folder")
                .setView(R.layout.cst_createalbum)
                .setCancelable(false)
                .create();

        dialog.show();

        final Button cancel = (Button) dialog.findViewById(R.id.cancelAlbum);
        Button create = (Button) dialog.findViewById(R.id.okAlbum);
        final EditText albumName = (EditText) dialog.findViewById(R.id.createAlbum);
        albumName.setText(fname);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty name is rejected here; any other text, including spaces,
                // goes on to checkFolder.
                String f = albumName.getText().toString();
                if (!f.equals("")) {
                    // A true result from checkFolder is treated as meaning no folder of this type
                    // already has the name. Only the id and the new name are set on the model
                    // passed to updateFolderName.
                    if (dbHelper.checkFolder(f,folderType)) {
                        GalleryDetails galleryDetails = new GalleryDetails();
                        galleryDetails.setFolder_id(folderID);
                        galleryDetails.setFolder_name(f);
                        dbHelper.updateFolderName(galleryDetails);
                        if(folderType.equalsIgnoreCase(ConstantClass.PHOTO)) {
                            AllImageFragment.getImageFolderName();
                        } else {
                            AllVideoFragment.getVideoFolderName();
                        }
                        dialog.dismiss();
                    } else {
                        Toast.makeText(mContext, "Folder name already present.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "Please enter folder name.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();

    }

    public void deleteDialog() {

        final AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle("Attention")
                .setView(R.layout.cst_delete_folder)
                .setCancelable(false)
                .create();

        dialog.show();

        TextView cancelAttension = (TextView) dialog.findViewById(R.id.cancelAttension);
        TextView oKAttension = (TextView) dialog.findViewById(R.id.oKAttension);

        cancelAttension.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        oKAttension.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion uses the stored folderID with no further check, and the matching
                // fragment list is refreshed before the dialog closes.
                dbHelper.deleteFolder(folderID);
                if(folderType.equalsIgnoreCase(ConstantClass.PHOTO)) {
                    AllImageFragment.getImageFolderName();
                } else {
                    AllVideoFragment.getVideoFolderName();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
