/*
 * Plays one food video, taken from the serializable "foodVideo" intent extra. initView wires the
 * title bar and the controller, then loadVideo sets the path and registers the prepare,
 * completion, touch and key listeners. Once the video is prepared, two runnables run on one
 * handler: hideRunnable toggles the controls after 5000 ms, and progressRunnable sends position
 * and buffer to the controller every 500 ms. A seek cancels the pending hide and re-arms it when
 * the seek stops. release clears everything pending on that handler.
 */
package com.valmetix.code.foodtalent.features.video;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valmetix.code.commonlib.base.BaseApplication;
import com.valmetix.code.commonlib.base.SimpleActivity;
import com.valmetix.code.commonlib.mvp.BasePresenter;
import com.valmetix.code.foodtalent.R;
import com.valmetix.code.foodtalent.features.video.entity.FoodVideo;
import com.valmetix.code.foodtalent.widget.MovieView;
import com.valmetix.code.foodtalent.widget.VideoController;

import me.jessyan.autosize.internal.CancelAdapt;

public class VideoPlayActivity extends SimpleActivity implements View.OnClickListener, VideoController.SeekChangeListener, CancelAdapt {


    @BindView(R.id.mv_content)
    public MovieView mvContent;
    @BindView(R.id.pb_loading)
    public ProgressBar pbLoading;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.rl_top)
    public RelativeLayout rlTop;
    @BindView(R.id.vc_play)
    public VideoController vcPlay;
    /**
     * This handler comes from BaseApplication rather than being created here, and both runnables
     * and release use it.
     */
    public Handler handler = BaseApplication.getHandler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_play;
    }

    /**
     * Calls toggleControls, so what it does depends on whether the controls are showing when it
     * fires.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            mvContent.toggleControls();
        }
    };

    //Runnable implement
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Progress updates only while playing, but the loop keeps rescheduling itself while
            // paused.
            if (mvContent.isPlaying())
                vcPlay.setProgress(mvContent.getCurrentPosition(), mvContent.getBufferPercentage());
            // Reposts itself every 500 ms; in this class only release stops it, through
            // removeCallbacksAndMessages.
            handler.postDelayed(this, 500);
        }
    };

    @Override
    public BasePresenter createPresenter() {
        // This screen has no presenter or model.
        return null;
    }

    @Override
    public void initView() {
        mvContent.setControlViews(rlTop, vcPlay);
        vcPlay.setOnSeekChangeListener(this);
        // Expects the extra to be present; if it is absent, foodVideo is null and the next line
        // throws.
        FoodVideo foodVideo = (FoodVideo) getIntent().getSerializableExtra("foodVideo");
        tvTitle.setText(foodVideo.title);
        ivBack.setOnClickListener(v -> finish());
        tvTitle.setOnClickListener(v -> finish());
        String videoUrl = foodVideo.videoUrl;
        // With a null or empty URL the controls stay disabled, nothing loads, and the progress bar
        // stays visible.
        if (videoUrl != null && !"".equals(videoUrl)) {

            // The regex matches one literal backslash, so "videos\clip.mp4" becomes
            // "videos/clip.mp4".
            videoUrl = videoUrl.replaceAll("\\\\", "/");
            vcPlay.enableControls();
            loadVideo(videoUrl);
        }

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSeekStart() {
        handler.removeCallbacks(hideRunnable);
        // Cancels both this screen's hide timer and MovieView's own, so the controls stay up while
        // the user drags.
        mvContent.handler.removeCallbacks(mvContent.hideControlsRunnable);
    }

    @Override
    public void onSeekStop() {
        // Re-arms only this screen's timer; MovieView's own hide runnable is not posted again
        // here.
        handler.postDelayed(hideRunnable, 5000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void release() {
        // Passing null removes every pending callback and message on this handler, which stops
        // both runnables.
        handler.removeCallbacksAndMessages(null);
    }

    public final void loadVideo(String url) {
        mvContent.setVideoPath(url);
        mvContent.requestFocus();

        mvContent.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            //加载完成
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The prepared player goes to MovieView before the controller is linked to the
                // view.
                mvContent.onVideoPrepared(mp);
                vcPlay.setVideoView(mvContent);
                pbLoading.setVisibility(View.GONE);
                //初始化
                handler.removeCallbacks(hideRunnable);
                // Clears any pending hide before posting a new one, so repeated prepares leave
                // only one pending toggle.
                handler.postDelayed(hideRunnable, 5000);
                // Starts the progress loop at once instead of after the first 500 ms.
                handler.post(progressRunnable);
            }
        });

        mvContent.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            //播放完成
            @Override
            public void onCompletion(MediaPlayer mp) {
                mvContent.resetVideoSize(mp);
                // Zeroes the controller's progress; the progress loop skips updates while
                // isPlaying is false.
                vcPlay.setProgress(0, 0);
            }
        });

        // MovieView acts as its own touch and key listener.
        mvContent.setOnTouchListener(mvContent);

        mvContent.setOnKeyListener(mvContent);


    }
}
