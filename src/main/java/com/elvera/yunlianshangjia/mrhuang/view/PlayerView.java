/*
 * A FrameLayout video player widget that wraps VideoPlayView with a tap-to-show control bar, a
 * seek bar, a fullscreen toggle and swipe gestures for brightness, volume and seeking. The caller
 * must call initPlay first, because it stores the activity that the sizing, window and brightness
 * code reads, and must call setOnScreenClickListener before the fullscreen or back buttons are
 * tapped. Once prepared, the player is paused until iv_start or iv_play calls play(). play()
 * starts a one-second Timer whose task posts to the handler, and the handler refreshes the time
 * label and seek bar on the view's thread. Touches on fl_parent go through onTouch, which records
 * the start point and then feeds GestureDetector, so GestureListener can pick and apply a swipe
 * mode.
 */
package com.elvera.yunlianshangjia.mrhuang.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.mrhuang.activity.VodActivity;
import com.elvera.yunlianshangjia.mrhuang.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements every player, seek bar, click and touch callback itself, so all events land on this
 * one object and share its fields.
 */
public class PlayerView extends FrameLayout implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener
        , PLMediaPlayer.OnSeekCompleteListener, PLMediaPlayer.OnCompletionListener, PLMediaPlayer.OnErrorListener
        , View.OnClickListener, PLMediaPlayer.OnVideoSizeChangedListener, PLMediaPlayer.OnInfoListener
        , PLMediaPlayer.OnPreparedListener, PLMediaPlayer.OnBufferingUpdateListener {
    private View rootView;
    View loadingView;
    FrameLayout fl_parent;
    VideoPlayView videoPlayView;
    ImageView iv_screen;
    LinearLayout ll_control;
    TextView tv_current;
    TextView tv_duration;
    public ImageView iv_play;
    SeekBar seekBar;
    FrameLayout fl_title;
    TextView tv_title;
    ImageView iv_back;
    private Context context;
    ImageView iv_start;

    ImageView iv_img;

    FrameLayout fl_control;
    public VodActivity activity;
    private boolean control = true;
    /**
     * Drives the live-streaming option and turns off horizontal seek gestures; nothing in this
     * class assigns it, so it stays false.
     */
    private boolean live = false;
    private boolean hardCode = true;
    /**
     * Replaced by initPlay before any playback.
     */
    private String url = "http://203.0.113.34/PLTV/88888888/224/3221225529/index.m3u8";
    /**
     * Stays 0 until onVideoSizeChanged reports a size; initScreenSize reads these two values.
     */
    private int videoHeight = 0;
    private int videoWidth;
    FrameLayout fl_status;
    ImageView iv_status;
    ProgressBar progressBar;
    TextView tv_seek;
    private String img = "";
    /**
     * Target position in milliseconds. ACTION_DOWN resets it to the current position, setSeek
     * moves it in 500 ms steps, and onProgressChanged overwrites it.
     */
    private long seek = 0;
    private float x = 0, y = 0, dx = 0, dy = 0; //手机屏幕位置
    /**
     * limitX caps the sideways drift of every gesture, including the vertical drift dy of
     * horizontal seeks.
     */
    private int limitX = 50, limitY = 100; //开启手势操作的最小值
    private int FLAG_CONTROL = 0; //当前滑动控制类型：0 亮度，1 音量，2 进度
    private boolean onTouch = false; //是否拖拽过
    private GestureDetector gestureDetector;
    private FrameLayout.LayoutParams layoutParams;
    private int currentWidth;
    private int currentHeight;
    private OnScreenClickListener onScreenClickListener;
    private AVOptions options;
    private long duration = 0;
    /**
     * True while in fullscreen landscape. It decides whether the title bar is shown and whether
     * seek gestures are active.
     */
    public boolean max = false;
    /**
     * Public and not assigned here; when set, onInfo restarts playback after buffering or first
     * render.
     */
    public boolean isPause = false;

    public PlayerView(Context context) {
        super(context);
        init(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called by every constructor. The layout is inflated with this view as its parent, so the
     * child views can be found before any listeners are wired.
     */
    private void init(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_playerview, this);
        initView(rootView);
        iv_screen.setOnClickListener(this);
        fl_parent.setOnClickListener(this);
        iv_play.setOnClickListener(this);
        //设置播放器监听
        videoPlayView.setBufferingIndicator(loadingView);
        videoPlayView.setOnInfoListener(this);
        videoPlayView.setOnVideoSizeChangedListener(this);
        videoPlayView.setOnBufferingUpdateListener(this);
        videoPlayView.setOnCompletionListener(this);
        videoPlayView.setOnErrorListener(this);
        videoPlayView.setOnPreparedListener(this);
        videoPlayView.setOnSeekCompleteListener(this);
        videoPlayView.setDisplayAspectRatio(2);
        seekBar.setOnSeekBarChangeListener(this);
        // Raw touches go to onTouch, which records coordinates before passing each event to
        // gestureDetector.
        fl_parent.setOnTouchListener(this);
        gestureDetector = new GestureDetector(context, new GestureListener());
        iv_back.setOnClickListener(this);
        iv_start.setOnClickListener(this);
        // Hidden at start; onInfo shows it only when buffering begins.
        loadingView.setVisibility(GONE);
    }

    private void initView(View view) {
        loadingView = view.findViewById(R.id.LoadingView);
        fl_parent = (FrameLayout) view.findViewById(R.id.fl_parent);
        videoPlayView = (VideoPlayView) view.findViewById(R.id.vpv);
        iv_screen = (ImageView) view.findViewById(R.id.iv_screen);
        ll_control = (LinearLayout) view.findViewById(R.id.ll_control);
        tv_current = (TextView) view.findViewById(R.id.tv_current);
        iv_play = (ImageView) view.findViewById(R.id.iv_play);
        fl_control = (FrameLayout) view.findViewById(R.id.fl_control);
        tv_duration = (TextView) view.findViewById(R.id.tv_duration);
        tv_seek = (TextView) view.findViewById(R.id.tv_seek);
        iv_status = (ImageView) view.findViewById(R.id.iv_status);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_progress);
        seekBar = (SeekBar) view.findViewById(R.id.seekBar);
        fl_title = (FrameLayout) view.findViewById(R.id.fl_title);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        fl_status = (FrameLayout) view.findViewById(R.id.fl_status);
        iv_start = (ImageView) view.findViewById(R.id.iv_start);
        iv_img = (ImageView) view.findViewById(R.id.iv_img);
    }

    /**
     * Builds a new AVOptions from the current live and hardCode values, so it must run after
     * initPlay has stored hardCode.
     */
    private void initCofig() {
        options = new AVOptions();
        //set timeout value(ms)
        options.setInteger("timeout", 30 * 1000);
        //set live mode (1) or on-demand(VOD) mode (0)
        options.setInteger("live-streaming", live ? 1 : 0);
        if (live) {
        }
        //set codec mode: 1 hardware decoding, 0 software decoding
        options.setInteger("mediacodec", hardCode ? 1 : 0);
    }

    /**
     * The fields are stored before initCofig reads hardCode, and setAVOptions comes before
     * setVideoPath so the path is opened with these options.
     */
    public void initPlay(VodActivity activity, String url, String title, String img, boolean hardCode) {
        this.activity = activity;
        this.url = url;
        this.img = img;
        this.hardCode = hardCode;
        initCofig();
        //set AVOptions
        videoPlayView.setAVOptions(options);
        tv_title.setText(title);
        videoPlayView.setVideoPath(url);
    }

    /**
     * Any earlier timer is cancelled first so only one ticker runs. The task fires at once and
     * then every 1000 ms. It runs on the timer's thread, so it only posts a message and lets the
     * handler touch the views.
     */
    public void play() {
        videoPlayView.start();
        iv_play.setImageResource(R.mipmap.icon_pause);
        if (timer != null) {
            timer.cancel();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);
            }
        };
        timer = new Timer();
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Stops and nulls the ticker so it cannot move the reset seek bar forward again; release then
     * skips cancelling it.
     */
    @Override
    public void onCompletion(PLMediaPlayer plMediaPlayer) {
        if (timerTask != null) {
            timerTask.cancel();
            timer.cancel();
            timerTask = null;
            timer = null;
        }
        iv_play.setImageResource(R.mipmap.icon_play);
        seekBar.setProgress(0);
        tv_current.setText("00:00");
    }

    @Override
    public boolean onError(PLMediaPlayer plMediaPlayer, int i) {
        // Only a toast is shown; the ticker and icons are left as they are.
        Utils.showToast(context, "播放出错");
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the video area toggles the control bar; the title bar follows it only in
            // fullscreen.
            case R.id.fl_parent:
                if (ll_control.getVisibility() == VISIBLE) {
                    ll_control.setVisibility(GONE);
                    if (max) {
                        fl_title.setVisibility(GONE);
                    }
                } else {
                    ll_control.setVisibility(VISIBLE);
                    if (max) {
                        fl_title.setVisibility(VISIBLE);
                    }
                    Utils.setControl(ll_control, fl_title);
                }
                break;
            case R.id.iv_start: {
                play();
                fl_status.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                break;
            }
            // Same exit-from-fullscreen steps as the second branch of iv_screen. The listener is
            // called without a null check, so it must already be set.
            case R.id.iv_back: {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
                attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().setAttributes(attr);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                iv_screen.setImageResource(R.mipmap.icon_max);
                fl_title.setVisibility(GONE);
                max = false;
                initScreenSize(false);
                onScreenClickListener.onScreenClick(max);
                break;
            }
            // Pausing shows the fl_status overlay with iv_img hidden, and resuming goes back
            // through play() so the ticker restarts.
            case R.id.iv_play: {
                if (videoPlayView.isPlaying()) {
                    videoPlayView.pause();
                    iv_play.setImageResource(R.mipmap.icon_play);
                    fl_status.setVisibility(VISIBLE);
                    iv_img.setVisibility(GONE);
                } else {
                    play();
                    iv_play.setImageResource(R.mipmap.icon_pause);
                    fl_status.setVisibility(GONE);
                }
                break;
            }
            case R.id.iv_screen: {
                // Any requested orientation other than landscape, including unspecified, counts as
                // not fullscreen and switches to landscape.
                int originaOrientation = activity.getRequestedOrientation();
                if (originaOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    iv_screen.setImageResource(R.mipmap.icon_min);
                    fl_title.setVisibility(VISIBLE);
                    max = true;
                    initScreenSize(true);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    // FLAG_FULLSCREEN is cleared by masking the current attributes and writing
                    // them back.
                    WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
                    attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    activity.getWindow().setAttributes(attr);
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    iv_screen.setImageResource(R.mipmap.icon_max);
                    fl_title.setVisibility(GONE);
                    max = false;
                    initScreenSize(false);
                }
                onScreenClickListener.onScreenClick(max);
                break;
            }
        }
    }

    /**
     * Pauses at once so nothing plays until the user taps start. It then sizes the fl_status
     * overlay to the fitted video. Example: a 1280x720 video on a width of 1080 gives scale
     * 0.84375, so the overlay is 1080 wide and (int)607.5 = 607 high.
     */
    @Override
    public void onPrepared(PLMediaPlayer plMediaPlayer, int i) {
        plMediaPlayer.pause();
        int width = plMediaPlayer.getVideoWidth() > plMediaPlayer.getVideoHeight() ? plMediaPlayer.getVideoWidth() : plMediaPlayer.getVideoHeight();
        boolean isLand = plMediaPlayer.getVideoWidth() > plMediaPlayer.getVideoHeight();
        float scale = (float) Utils.getWidth(activity) / width;
        if (isLand) {
            currentWidth = Utils.getWidth(activity);
            currentHeight = (int) (plMediaPlayer.getVideoHeight() * scale);
        } else {
            // A portrait video keeps the view's current height and scales its width by the longer
            // side. Example: 720x1280 with width 1080 gives (int)(720*0.84375) = 607.
            currentWidth = (int) (plMediaPlayer.getVideoWidth() * scale);
            currentHeight = videoPlayView.getHeight();
        }
        FrameLayout.LayoutParams params = new LayoutParams(currentWidth, currentHeight);
        params.gravity = Gravity.CENTER;
        fl_status.setLayoutParams(params);
        tv_duration.setText(Utils.generateTime(videoPlayView.getDuration()));
    }

    public void setOnScreenClickListener(OnScreenClickListener onScreenClickListener) {
        this.onScreenClickListener = onScreenClickListener;
    }

    /**
     * Stores the size for initScreenSize and fits videoPlayView with the same arithmetic
     * onPrepared uses for the overlay.
     */
    @Override
    public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height) {
        videoWidth = width;
        videoHeight = height;
        int videoSize = width > height ? width : height;
        boolean isLand = width > height;
        float scale = (float) Utils.getWidth(activity) / videoSize;
        if (isLand) {
            currentWidth = Utils.getWidth(activity);
            currentHeight = (int) (height * scale);
        } else {
            currentWidth = (int) (width * scale);
            currentHeight = videoPlayView.getHeight();
        }
        layoutParams = new LayoutParams(currentWidth, currentHeight);
        layoutParams.gravity = Gravity.CENTER;
        videoPlayView.setLayoutParams(layoutParams);
    }

    /**
     * A landscape video always fills the width. A portrait video scales its width by the height
     * figure in fullscreen and by the width figure otherwise. Example: 720x1280 with max and a
     * height of 1920 gives scaleHeight 1.5 and a width of 1080. Before any size callback both
     * sides are 0, so scale is Infinity, 0*Infinity is NaN, and the cast gives 0.
     */
    public void initScreenSize(boolean max) {
        int videoSize = videoWidth > videoHeight ? videoWidth : videoHeight;
        boolean isLand = videoWidth > videoHeight;
        float scale = (float) Utils.getWidth(activity) / videoSize;
        float scaleHeight = (float) Utils.getWidth(activity) / videoSize;
        if (max) {
            scaleHeight = (float) Utils.getHeight(activity) / videoSize;
        }
        if (isLand) {
            currentWidth = Utils.getWidth(activity);
            currentHeight = (int) (videoHeight * scale);
        } else {
            currentWidth = (int) (videoWidth * scaleHeight);
            currentHeight = videoPlayView.getHeight();
        }
        layoutParams = new LayoutParams(currentWidth, currentHeight);
        layoutParams.gravity = Gravity.CENTER;
        videoPlayView.setLayoutParams(layoutParams);
    }

    /**
     * Returning true marks every info event as handled.
     */
    @Override
    public boolean onInfo(PLMediaPlayer plMediaPlayer, int i, int i1) {
        switch (i) {
            case 701: //缓冲开始
                loadingView.setVisibility(VISIBLE);
                break;
            case 702: //缓冲结束
            case 3: //开始渲染
                loadingView.setVisibility(GONE);
                if (isPause) {
                    videoPlayView.start();
                }
                break;
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int i) {

    }

    @Override
    public void onSeekComplete(PLMediaPlayer plMediaPlayer) {

    }

    /**
     * Works in two phases on each scroll event. While onTouch is still true, a mode is locked from
     * the down point and direction, and onTouch is cleared so later events in the same drag keep
     * that mode. The locked mode is then applied one step per event. GestureDetector gives
     * distance as previous minus current, so distanceY > 0 means the finger moved up.
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (onTouch) { //如果拖动过 ，判断手势滑动方法
                // Integer thirds of the width. For 1080 the left zone is x < 360 and the right
                // zone is x > 720 (1080/3*2), so drags starting in the middle third never lock
                // brightness or volume.
                if (x < Utils.getWidth(activity) / 3 && Math.abs(dx) < limitX && distanceY > 0) { //左边区域，上滑
                    FLAG_CONTROL = 0;
                    onTouch = false;
                } else if (x < Utils.getWidth(activity) / 3 && Math.abs(dx) < limitX && distanceY < 0) { //左边区域，下滑
                    FLAG_CONTROL = 0;
                    onTouch = false;
                }
                if (x > Utils.getWidth(activity) / 3 * 2 && Math.abs(dx) < limitX && distanceY > 0) { //右边区域 上滑
                    FLAG_CONTROL = 1;
                    onTouch = false;
                } else if (x > Utils.getWidth(activity) / 3 * 2 && Math.abs(dx) < limitX && distanceY < 0) { //右边区域 下滑
                    FLAG_CONTROL = 1;
                    onTouch = false;
                }
                // Checked after the vertical zones, so a mostly horizontal drag ends with mode 2
                // even if it started in a side third.
                if (!live && Math.abs(distanceX) > Math.abs(distanceY)) { //水平滑动 点播可用
                    if (Math.abs(dy) < limitX && distanceX > 0) { //水平左滑
                        FLAG_CONTROL = 2;
                        onTouch = false;
                    } else if (Math.abs(dy) < limitX && distanceX < 0) { //水平右滑
                        FLAG_CONTROL = 2;
                        onTouch = false;
                    }
                }
            }
            // If no mode was locked, onTouch stays true and the next event tries again, while
            // FLAG_CONTROL keeps its value from the previous gesture.
            if (x < Utils.getWidth(activity) / 3 && Math.abs(dx) < limitX && distanceY > 0 && FLAG_CONTROL == 0) { //亮度增加
                setBrightness(true);
            } else if (x < Utils.getWidth(activity) / 3 && Math.abs(dx) < limitX && distanceY < 0 && FLAG_CONTROL == 0) { //亮度减小
                setBrightness(false);
            }
            if (x > Utils.getWidth(activity) / 3 * 2 && Math.abs(dx) < limitX && distanceY > 0 && FLAG_CONTROL == 1) { //音量增加
                setVolumn(true);
            } else if (x > Utils.getWidth(activity) / 3 * 2 && Math.abs(dx) < limitX && distanceY < 0 && FLAG_CONTROL == 1) { //音量减小
                setVolumn(false);
            }
            // Seeking needs VOD and fullscreen. distanceX > 0 means the finger moved left, which
            // rewinds.
            if (!live && Math.abs(distanceX) > Math.abs(distanceY)) {
                if (Math.abs(dy) < limitX && distanceX > 0 && FLAG_CONTROL == 2
                        && max) { //后退
                    setSeek(false);
                } else if (Math.abs(dy) < limitX && distanceX < 0 && FLAG_CONTROL == 2
                        && max) { //快进
                    setSeek(true);
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    /**
     * Stops the ticker before stopPlayback so the handler stops polling the player. The fields are
     * not nulled; play() cancels and replaces them anyway.
     */
    public void release() {
        if (videoPlayView != null) {
            if (timer != null && timerTask != null) {
                timerTask.cancel();
                timer.cancel();
            }
            videoPlayView.stopPlayback();
        }
    }

    /**
     * The ticker keeps running, so the shown time simply stays at the paused position.
     */
    public void pause() {
        if (videoPlayView != null) {
            videoPlayView.pause();
        }
    }

    /**
     * Resets only the fullscreen UI state; orientation, window flags and the listener are left
     * alone.
     */
    public void setTitleGone() {
        fl_title.setVisibility(GONE);
        iv_screen.setImageResource(R.mipmap.icon_max);
        max = false;
    }

    /**
     * Reacts only to user drags (b). Example: duration 200000 ms at 25% gives 50000, passed
     * through Utils.getIntDuration and then multiplied by 1000. The real seek waits for
     * onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        if (b) {
            long seek = videoPlayView.getDuration() * i / 100;//seekbar的进度百分比乘以总长度除以100
            this.seek = Utils.getIntDuration(seek) * 1000;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Multiplying before dividing keeps small percentages from truncating to 0. Example: 25 *
        // 200000 / 100 = 50000 ms.
        videoPlayView.seekTo(seekBar.getProgress() * videoPlayView.getDuration() / 100);//播放seekbar的总长度百分比乘以总的播放时间
    }

    /**
     * Made with the looper of the thread that builds the view. Only message 0 from the ticker is
     * handled.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    if (videoPlayView != null) {
                        tv_current.setText(Utils.generateTime(videoPlayView.getCurrentPosition()));
                        // The guard avoids dividing by zero before the duration is known. Example:
                        // position 30000 of 120000 gives progress 25.
                        if (videoPlayView.getDuration() > 0) {
                            seekBar.setProgress((int) (videoPlayView.getCurrentPosition() * 100 / videoPlayView.getDuration()));
                        }
                    }
                    break;
            }
            return false;
        }
    });
    private TimerTask timerTask;
    private Timer timer;

    /**
     * ACTION_DOWN arms mode detection and records the start point. MOVE keeps dx and dy relative
     * to that point for the limitX checks. UP clears onTouch and hides the gesture overlay. Every
     * event reaches gestureDetector, and its result is returned.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouch = true;
                seek = videoPlayView.getCurrentPosition();
                x = event.getX();
                y = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                onTouch = false;
                fl_control.setVisibility(GONE);
                break;
            case MotionEvent.ACTION_MOVE:
                dx = event.getX() - x;
                dy = event.getY() - y;
                break;
        }
        boolean b = gestureDetector.onTouchEvent(event);
        return b;
    }

    /**
     * Called after each fullscreen change with the new max value.
     */
    public interface OnScreenClickListener {
        void onScreenClick(boolean max);
    }

    /**
     * Moves the music stream by one step per scroll event, clamped to 0..max. Flag 0 means no
     * system volume UI is shown, since the overlay takes its place.
     */
    public void setVolumn(boolean up) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (up) {
            volume++;
        } else {
            volume--;
        }
        if (volume < 0) {
            volume = 0;
        } else if (volume > maxVolume) {
            volume = maxVolume;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        fl_control.setVisibility(VISIBLE);
        tv_seek.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        iv_status.setImageResource(R.mipmap.icon_volumn_bg);
        // The bar shows the volume out of the stream maximum.
        progressBar.setMax(maxVolume);
        progressBar.setProgress(volume);
    }

    /**
     * A negative screenBrightness means the window follows the system setting, so 0.5 is used as
     * the starting point. The range is clamped to 0.01..1.0 so a swipe never reaches 0. Example:
     * -1 becomes 0.5, one up-step gives 0.51, and the bar shows 51.
     */
    public void setBrightness(boolean up) {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        if (brightness <= 0) {
            brightness = 0.5f;
        }
        if (brightness < 0.01f) {
            brightness = 0.01f;
        }
        if (up) {
            brightness += 0.01f;
        } else {
            brightness -= 0.01f;
        }
        if (brightness > 1.0f) {
            brightness = 1.0f;
        } else if (brightness < 0.01f) {
            brightness = 0.01f;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
        fl_control.setVisibility(VISIBLE);
        tv_seek.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        iv_status.setImageResource(R.mipmap.icon_brightness_bg);
        progressBar.setMax(100);
        progressBar.setProgress((int) (brightness * 100));
    }

    /**
     * Each scroll event moves 500 ms, clamped to 0..duration, and seeks at once. Example: 10000 ms
     * with three forward events becomes 11500; with duration 60000 the bar shows (int)19.17 = 19.
     */
    public void setSeek(boolean up) {
        fl_control.setVisibility(VISIBLE);
        tv_seek.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        if (up) {
            iv_status.setImageResource(R.mipmap.play_fast);
            seek += 500;
        } else {
            iv_status.setImageResource(R.mipmap.play_slow);
            seek -= 500;
        }
        if (seek <= 0) {
            seek = 0;
        }
        if (seek > videoPlayView.getDuration()) {
            seek = videoPlayView.getDuration();
        }
        loadingView.setVisibility(GONE);
        videoPlayView.seekTo(seek);
        // Cached so the bar and label update only when the duration is nonzero, which avoids
        // dividing by zero.
        duration = videoPlayView.getDuration();
        if (duration != 0) {
            seekBar.setProgress((int) ((float) seek / (float) videoPlayView.getDuration() * 100));
            tv_seek.setText(Utils.generateTime(seek) + "/" + Utils.generateTime(videoPlayView.getDuration()));
        }
    }
}
