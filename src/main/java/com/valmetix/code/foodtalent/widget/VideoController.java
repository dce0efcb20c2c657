/*
 * A playback bar built in code: a play/pause button, current-time and total-time labels, and a
 * percentage seek bar between them, driving the MovieView given to setVideoView. Callers push
 * positions with setProgress, which calls refresh. Its requestLayout leads to onMeasure, where
 * updateViews redraws icon, labels and seek bar from the stored fields. User drags seek the video
 * directly and notify a SeekChangeListener at drag start and end. The button and seek bar stay
 * disabled until enableControls runs.
 */
package com.valmetix.code.foodtalent.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.res.core.common.utils.ScreenUtils;

import com.valmetix.code.foodtalent.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class VideoController extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	public Context context;
	public MovieView videoView;
	public int controlHeight;
	/**
	 * Child ids are baseId plus 0 to 3, so the RelativeLayout rules can refer to siblings by id.
	 */
	public int baseId = 2133131248;
	/**
	 * Positions are in milliseconds, as formatTime and seekTo take them; bufferPosition goes
	 * straight to setSecondaryProgress, so it is on the seek bar's 0 to 100 scale.
	 */
	public int currentPosition = 0, bufferPosition = 0, duration = 0;
	public boolean paused = false;
	public int margin;

	public ImageView playButton;
	public SeekBar seekBar;
	public TextView currentTimeView, durationView;
	public SeekChangeListener seekChangeListener;
	
	public VideoController(Context context) {
		this(context, null);
	}

	public VideoController(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.context = context;
		this.margin = ScreenUtils.dp2px(this.context, 10f);
		this.controlHeight = ScreenUtils.dp2px(this.context, 40f);
		initViews();
	}
	
	public void enableControls() {
		playButton.setEnabled(true);
		seekBar.setEnabled(true);
	}
	
	public final void initViews() {
		playButton = new ImageView(context); {
            // Square button, controlHeight (40dp) per side, vertically centred.
            LayoutParams layoutParams = new LayoutParams(controlHeight, controlHeight);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			playButton.setLayoutParams(layoutParams);
			playButton.setId(baseId);

			playButton.setOnClickListener(this);
			playButton.setEnabled(false);
		}
		
		// createTimeView's layout params are extended here to place the label a margin to the
		// right of the play button.
		currentTimeView = createTimeView(context, baseId + 1); {
			LayoutParams layoutParams = (LayoutParams) currentTimeView.getLayoutParams();
			layoutParams.setMargins(margin, 0, 0, 0);
			layoutParams.addRule(RelativeLayout.RIGHT_OF, playButton.getId());
			currentTimeView.setLayoutParams(layoutParams);
		}

		durationView = createTimeView(context, baseId + 2); {
			LayoutParams layoutParams = (LayoutParams) durationView.getLayoutParams();
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);	//对齐父窗口的右侧
			durationView.setLayoutParams(layoutParams);
		}
		
		seekBar = new SeekBar(context); {
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// the margins land on the duration view's layout params
			((LayoutParams) durationView.getLayoutParams()).setMargins(margin, 0, margin, 0);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			layoutParams.addRule(RelativeLayout.RIGHT_OF, currentTimeView.getId());	//位于时间显示的右侧
			layoutParams.addRule(RelativeLayout.LEFT_OF, durationView.getId());	//位于和时间显示的左侧
			seekBar.setLayoutParams(layoutParams);
			// A maximum of 100 makes progress a percentage of duration, as updateViews and
			// onProgressChanged compute it.
			seekBar.setMax(100); 		//设置最大进度
			seekBar.setMinimumHeight(100); 	//设置高度
			seekBar.setThumbOffset(0); 		//滑块缺省
			seekBar.setId(baseId + 3);
			seekBar.setOnSeekBarChangeListener(this);
			seekBar.setEnabled(false);
		}

		addView(playButton);		//添加播放控制图标 
		addView(currentTimeView);	//添加当前播放时间 
		addView(durationView);		//添加播放总时间
		addView(seekBar);			//添加播放进度栏
	}
	
	public final TextView createTimeView(Context context, int viewId) {
        TextView textView = new TextView(context); {
            textView.setId(viewId);					//设置ID
            textView.setGravity(Gravity.CENTER);	//视图居中显示
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14); //设置字体大小
            LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);	//居中显示
            textView.setLayoutParams(layoutParams);
        }
		return textView;
	}
	
	/**
	 * invalidate redraws, and requestLayout triggers a measure pass that runs updateViews with the
	 * current fields.
	 */
	public final void refresh() {
		invalidate();
		requestLayout();
	}

	public final void updateViews() {
		// The play icon shows before playback has moved (position 0) or while paused; otherwise
		// the pause icon shows.
		if (currentPosition == 0 || paused) {
			playButton.setImageResource(R.drawable.btn_play);
		} else {
			playButton.setImageResource(R.drawable.btn_pause);
		}
		currentTimeView.setText(formatTime(currentPosition));
		durationView.setText(formatTime(duration));
		// For example, 30000 of 120000 ms gives 25; position 0 skips the division.
		seekBar.setProgress(currentPosition == 0 ? 0 : currentPosition * 100 / duration);
		seekBar.setSecondaryProgress(bufferPosition);
	}
	
	public void setProgress(int current, int buffer) {
		this.currentPosition = current;
		this.bufferPosition = buffer;
		//刷新视图;
		refresh();
	}
	
	@Override
	public void onClick(View view) {
		// At position 0, onVideoPrepared(null) restores the recorded video size and starts
		// playback before start is called again; every click ends in refresh so the icon updates.
		if (view.getId() == playButton.getId()) { 
			if (videoView.isPlaying()) {
				videoView.pause();
				paused = true;
			} else { 
				if (currentPosition == 0) {
					videoView.onVideoPrepared(null);
				}
				videoView.start(); 
				paused = false;
			}
		}
		refresh();
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		updateViews();	//先更新子视图，再测量它们
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	public static String formatTime(long time) {	//作为时间显示的格式 
		// UTC keeps the local offset out, so the value reads as elapsed time: 75000 gives 01:15,
		// and 3725000, an hour or more, gives 1:02:05.
		SimpleDateFormat formatter = new SimpleDateFormat(time < DateUtils.HOUR_IN_MILLIS ? "mm:ss" : "H:mm:ss");
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		return formatter.format(new Date(time));
	}
	
	/**
	 * 需要定义的事件接口;
	 */
	public interface SeekChangeListener {
		public void onSeekStart();
		public void onSeekStop();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// updateViews sets progress with fromUser false, so refreshes never seek again.
		if (fromUser) {
			// Percentage back to milliseconds: progress 40 of a 120000 ms video gives 48000.
			int newPosition = duration * progress / 100;
			videoView.seekTo(newPosition);
			setProgress(newPosition, bufferPosition);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {		//开始接触Seek
		// Called without a null check, so a listener has to be set through setOnSeekChangeListener
		// before the user can drag.
		seekChangeListener.onSeekStart();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {		//结束接触Seek
		seekChangeListener.onSeekStop();
	}
	
	public void setOnSeekChangeListener(SeekChangeListener listener) {
		this.seekChangeListener = listener;
	}
	
	public void setVideoView(MovieView view) {
		this.videoView = view;
		// duration is read once here and not refreshed afterwards.
		duration = view.getDuration();
	}
	
}
