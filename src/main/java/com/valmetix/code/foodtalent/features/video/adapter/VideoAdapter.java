/*
 * Binds each FoodVideo in the adapter's list to an item_video row. It loads the thumbnail, splits
 * the combined plays-and-date text into two labels, and makes the play button open
 * VideoPlayActivity with the video in a Bundle. getLayoutId names the row layout.
 */
package com.valmetix.code.foodtalent.features.video.adapter;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import lib.shared.core.base.util.ActivityUtils;
import image.loader.ImageLoader;
import lib.shared.core.media.file.FileNameHasher;

import com.valmetix.code.commonlib.base.BaseAdapter;
import com.valmetix.code.commonlib.complex.ViewHolder;
import com.valmetix.code.foodtalent.R;
import com.valmetix.code.foodtalent.features.video.VideoPlayActivity;
import com.valmetix.code.foodtalent.features.video.entity.FoodVideo;

public class VideoAdapter extends BaseAdapter<FoodVideo> {
    public VideoAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FoodVideo foodVideo = getItems().get(position);
        ImageView thumb = holder.findView(R.id.iv_thumb);
        TextView title = holder.findView(R.id.tv_title);
        TextView vPlays = holder.findView(R.id.tv_subtitle);
        TextView updateDate = holder.findView(R.id.tv_update_date);
        ImageView playButton = holder.findView(R.id.btn_play);

        String imgUrl = foodVideo.thumbUrl;
        // A null or empty thumbUrl skips loading, so the thumbnail view keeps whatever image it
        // already shows.
        if (imgUrl != null && !"".equals(imgUrl)) {
            // The loader receives the hashed form of the URL, not the URL itself.
            String path = FileNameHasher.hash(imgUrl);
            ImageLoader.RequestBuilder requestBuilder = ImageLoader.with(mContext);
            requestBuilder.target(thumb);
            requestBuilder.load(path);
            requestBuilder.into();
        }

        String playsAndDate = foodVideo.vPlays;
        // vPlays must contain a space. The first part goes to the subtitle as the play count and
        // the second to the date label, so "120 yesterday" shows 120 and yesterday.
        String[] split = playsAndDate.split(" ");
        String playsStr = split[0];
        String updateDateStr = split[1];
        title.setText(foodVideo.title);
        vPlays.setText(playsStr);
        updateDate.setText(updateDateStr);

        playButton.setOnClickListener((v)->{
            Bundle bundle = new Bundle();
            // FoodVideo is Serializable, which lets it travel in the Bundle under the key
            // foodVideo.
            bundle.putSerializable("foodVideo", foodVideo);
            ActivityUtils.start(VideoPlayActivity.class, bundle);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_video;
    }

}
