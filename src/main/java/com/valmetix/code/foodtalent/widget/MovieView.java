/*
 * A VideoView that keeps the video's aspect ratio, shows and hides two caller-supplied control
 * views on taps, and sends volume keys to a volume dialog. onVideoPrepared records the video size
 * into displayWidth/displayHeight, which onMeasure uses for fitting. setControlViews must run
 * before toggleControls does anything. onTouch and onKey only run once this view is set as a touch
 * or key listener, which its constructors do not do.
 */
package com.valmetix.code.foodtalent.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.VideoView;

import app.res.core.common.utils.ScreenUtils;
import app.res.core.feature.widget.VolumeDialog;

import com.valmetix.code.foodtalent.R;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MovieView extends VideoView implements View.OnTouchListener,
        View.OnKeyListener, VolumeDialog.OnVolumeChangeListener {
	public Context context;
	
	public Handler handler = new Handler();
	/**
	 * Posted by toggleControls when the controls are shown; running it calls toggleControls again,
	 * which hides them if they are still visible.
	 */
	public Runnable hideControlsRunnable = new Runnable() {
		@Override
		public void run() {
			toggleControls();
		}
	};

	public View topView, bottomView;
	public AudioManager audioManager;
	public VolumeDialog volumeDialog;
	public int videoWidth, videoHeight;	//视频的宽高
	public int screenWidth, screenHeight;	//屏幕的宽高
	/**
	 * Aspect ratio used by onMeasure; while either is 0, onMeasure keeps the default size.
	 */
	public int displayWidth, displayHeight;
	public int touchDownX, touchDownY;
	/**
	 * Tap tolerance of 10dp in pixels, used by onTouch.
	 */
	public int touchSlop;
	public MovieView(Context context) {
		this(context, null);
	}

	public MovieView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MovieView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle); this.context = context;
		this.screenWidth = ScreenUtils.getScreenWidth(this.context);
		this.screenHeight = ScreenUtils.getScreenHeight(this.context);
		this.touchSlop = ScreenUtils.dp2px(this.context, 10);
		this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * A null player keeps the last recorded video size; either way the display size is reset to it
	 * and playback starts.
	 */
	public void onVideoPrepared(MediaPlayer player) {
		setBackground(null);
		if (player != null) {
			videoWidth = player.getVideoWidth();
			videoHeight = player.getVideoHeight();
		}
		displayWidth = videoWidth;
		displayHeight = videoHeight;
		start();
	}
	
	/**
	 * Makes onMeasure fit the screen's aspect ratio instead of the video's; player is not read.
	 */
	public void resetVideoSize(MediaPlayer player) {
		displayWidth = screenWidth;
		displayHeight = screenHeight;
	}
	
	//设置需要响应点击事件的视图;
	public void setControlViews(View top, View bottom) {
		this.topView = top;
		this.bottomView = bottom;
	}
	
	//切换视图显示状态的状态;
	public void toggleControls() {
		if (topView == null || bottomView == null) {
			return;
		}
		if (topView.getVisibility() == View.VISIBLE) {
            // Hide path: views become GONE only in onAnimationEnd, so they stay visible while the
            // exit animations play; clearAnimation first drops any animation still running.
            topView.clearAnimation(); {
                final Animation animation = AnimationUtils.loadAnimation(context, R.anim.leave_from_top);
				animation.setAnimationListener(new AnimationAdapter() { public void onAnimationEnd(Animation animation) {
                    getTopView(MovieView.this).setVisibility(View.GONE);
                    }
				});
				topView.startAnimation(animation);
            }
			bottomView.clearAnimation(); {
				final Animation animation = AnimationUtils.loadAnimation(context, R.anim.leave_from_bottom);
				animation.setAnimationListener(new AnimationAdapter() { @Override
					public void onAnimationEnd(Animation animation) {
                        getBottomView(MovieView.this).setVisibility(View.GONE);
                    }
                });
				bottomView.startAnimation(animation);
			}
		} else {
			topView.setVisibility(View.VISIBLE);	//顶部导覽栏;
			topView.clearAnimation(); {
				Animation animation = AnimationUtils.loadAnimation(context, R.anim.entry_from_top);
				topView.startAnimation(animation);
			}
			bottomView.setVisibility(View.VISIBLE); //底部播放控制栏
			bottomView.clearAnimation(); {
				Animation animation = AnimationUtils.loadAnimation(context, R.anim.entry_from_bottom);
				bottomView.startAnimation(animation);
			}
			//延迟5秒自动消失
			handler.removeCallbacks(hideControlsRunnable);
			// Removing the earlier callback first keeps one auto-hide pending, so each show
			// restarts the 5 second countdown.
			handler.postDelayed(hideControlsRunnable, 5 * 1000);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Drops a pending auto-hide so it does not run after the view has left the window.
		handler.removeCallbacks(hideControlsRunnable);
	}

    public abstract class AnimationAdapter implements Animation.AnimationListener {
		@Override
		public void onAnimationStart(Animation animation) {}
		@Override
		public void onAnimationRepeat(Animation animation) {}
    }

	/**
	 * The dialog is reused while displayed and recreated once dismissed; value is a step of +1 or
	 * -1 from onKey, and the resulting music-stream volume goes to onVolumeChanged.
	 */
	public final void adjustVolume(int value) {
		if (volumeDialog == null || !volumeDialog.isDisplayed()) {
			volumeDialog = new VolumeDialog(context);
			volumeDialog.setOnVolumeChangeListener(this);
			volumeDialog.display();
		}
		volumeDialog.changeVolume(value, true);
		onVolumeChanged(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Override
	public void onVolumeChanged(int volume) {
		
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			// The return sits outside the if, so both down and up events of a volume key are
			// consumed, but only down changes the volume.
			if (event.getAction() == KeyEvent.ACTION_DOWN) adjustVolume(1); return true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) adjustVolume(-1); //降低音量
			return true;
		}
		return false;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(displayWidth, widthMeasureSpec);
		int height = getDefaultSize(displayHeight, heightMeasureSpec);
		//按比例调整显示尺寸
		if (displayWidth > 0 && displayHeight > 0) {
			// Cross-products compare ratios without floating point. For a 1920x1080 video in a
			// 1080x1920 slot, 1920*1920 > 1080*1080, so height becomes 1080*1080/1920 = 607 and
			// width stays 1080.
			if (displayWidth * height > width * displayHeight) {
				height = width * displayHeight / displayWidth;
			} else if (displayWidth * height < width * displayHeight ) {
				width = height * displayWidth / displayHeight;
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				touchDownX = (int) event.getX();
				touchDownY = (int) event.getY();
				break;
			}
			case MotionEvent.ACTION_UP: {
				float upX = event.getX();
				float upY = event.getY();
				// A tap is a release within touchSlop of the down point on both axes. Every event
				// returns true, so all touches reaching this listener are consumed.
				if ((Math.abs(upX - touchDownX) < touchSlop) && (Math.abs(upY - touchDownY) < touchSlop)) { toggleControls();
				}
			}
		}
		return true;
	}

	public static View getTopView(MovieView movieView) {
		return movieView.topView;
	}

	public static View getBottomView(MovieView movieView) {
		return movieView.bottomView;
	}
}
