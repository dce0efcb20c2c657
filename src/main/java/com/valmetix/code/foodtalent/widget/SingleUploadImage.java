/*
 * A single-image slot that shows either a server image (setImageUrl) or a locally chosen file
 * (setFile), and lets the user clear it with the delete button. Tapping the image opens an
 * album/camera list dialog whose choice is handed to an OperateListener. imageUrl, file and state
 * together record what happened. getImageInfo turns them into one of four type codes for the
 * caller.
 */
package com.valmetix.code.foodtalent.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import image.loader2.ImageLoaderHolder;
import image.loader.request.ImageLoadOptions;
import lib.food.core.talent.util.DialogUtils;

import com.valmetix.code.foodtalent.R;
import com.valmetix.code.foodtalent.dialog.DialogList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SingleUploadImage extends ConstraintLayout implements DialogList.ItemClickListener{

    /**
     * Type codes carried in ImageInfo.type; getImageInfo picks one.
     */
    public int emptyType = -1;
    public int fileType = 0;
    public int deleteType = 1;
    public int changeType = 2;
    public OperateListener listener;

    public enum UploadState {
        NONE, DELETE, CHANGE
    }

    /**
     * Set to DELETE by clearImage and to CHANGE by setFile; only the DELETE value is read, in
     * getImageInfo.
     */
    public UploadState state = UploadState.NONE;

    public class ImageInfo {
        public File file;
        public int type = -1;
        public ImageInfo(File file, int type) {
            this.file = file;
            this.type = type;
        }
    }

    public ImageView deleteButton;
    public ImageView imageView;
    public File file;
    public String imageUrl;
    public DialogList dialog;

    public SingleUploadImage(@NonNull Context context){
        this(context, null);
    }

    public SingleUploadImage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        View root = LayoutInflater.from(context).inflate(R.layout.widget_single_upload_image, this);
        deleteButton = root.findViewById(R.id.iv_delete);
        imageView = root.findViewById(R.id.iv_image);

        deleteButton.setOnClickListener((v) -> {
            clearImage();
        });

        imageView.setOnClickListener((v)->{
            // The list dialog needs a FragmentManager, so taps do nothing unless the view was
            // created with an AppCompatActivity context.
            if (context instanceof AppCompatActivity) {
                FragmentActivity activity = (AppCompatActivity) context;
                List<String> choices = new ArrayList<>();
                choices.add("相册");
                choices.add("相机");
                dialog = DialogUtils.showListDialog(activity.getSupportFragmentManager(), choices);
                dialog.setItemClickListener(this);
            }
        });
    }

    /**
     * Shows the add placeholder and drops the local file but keeps imageUrl, so a server image can
     * still be reported as deleted.
     */
    public final void clearImage(){
        imageView.setImageDrawable(getContext().getDrawable(R.drawable.ic_pic_add));
        deleteButton.setVisibility(GONE);
        file = null;
        state = UploadState.DELETE;
    }

    @Override
    public void onItemClick(int position, String text) {
        // Choices are matched by text, so these strings must equal the labels added in the
        // constructor; with no listener set, the choice is ignored.
        if ("相机".equals(text)) {
            if (listener != null) {
                listener.onCameraSelected();
            }
        }else if ("相册".equals(text)) {
            if (listener != null) {
                listener.onAlbumSelected();
            }
        }
    }

    /**
     * A file with no URL gives fileType. A URL cleared with no new file gives deleteType. A URL
     * plus a new file gives changeType. Anything else, such as an untouched URL or an empty slot,
     * gives emptyType. For example, setImageUrl, then clearImage, then setFile ends as changeType.
     */
    public ImageInfo getImageInfo(){

        if (imageUrl == null && file != null) {
            return new ImageInfo(file, fileType);
        } else if (imageUrl != null && file == null && state == UploadState.DELETE){
            return new ImageInfo(null, deleteType);
        } else if (imageUrl != null && file != null){
            return new ImageInfo(file, changeType);
        } else {
            return new ImageInfo(null, emptyType);
        }
    }

    public void setFile(File file) {
        this.file = file;
        // file must be non-null. If it cannot be decoded, the placeholder is shown, yet the file
        // is kept and state still becomes CHANGE.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageDrawable(getContext().getDrawable(R.drawable.ic_pic_add));
        }
        deleteButton.setVisibility(VISIBLE);
        state = UploadState.CHANGE;
    }

    public void setImageUrl(String imageUrl){
        // Null or empty URLs are ignored, and file and state are left as they are.
        if (imageUrl != null && !"".equals(imageUrl)) {
            this.imageUrl = imageUrl;
            ImageLoadOptions.ImageLoadOptionsBuilder requestBuilder = ImageLoadOptions.builder();
            requestBuilder.setUrl(imageUrl);
            requestBuilder.setTarget(imageView);
            ImageLoaderHolder.load(getContext(), requestBuilder.build());
            deleteButton.setVisibility(VISIBLE);
        }
    }

    public void setOnOperateListener(OperateListener listener) {
        this.listener = listener;
    }

    public interface OperateListener {
        void onCameraSelected();
        void onAlbumSelected();
    }
    
}
