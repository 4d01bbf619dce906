/*
 * A Button that, once started, disables itself and counts down in whole seconds, showing the
 * remaining time, then re-enables and restores its original label. A Timer fires every second on a
 * background thread and posts a message to a Handler, which updates the text on the thread that
 * built the button. The button is its own real click listener and forwards clicks to any outside
 * listener.
 */
package com.fenrelia.gamesdk.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.fenrelia.gamesdk.utils.TwUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时按钮
 */

public class CountDownTimerButton  extends Button implements View.OnClickListener {
    private Context mContext;
    private  long duration = 40000;
    private TimerTask mTask;
    private Timer mTimer;
    private long temp_duration;
    private View.OnClickListener mOnClickListener;    //点击事件
    private boolean isStart= false;   // 是否在点击后立即开始倒计时
    private String clickAfter;
    private String clickBefore;
    public CountDownTimerButton(Context context) {
        this(context,null);
        this.mContext=context;
        setOnClickListener(this);

    }

    public CountDownTimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext=context;
        setOnClickListener(this);
        clickBefore = context.getString(TwUtils.addRInfo("string", "swl_getverificationcode"));
        clickAfter = context.getString(TwUtils.addRInfo("string", "swl_second"));
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // Only the button itself reaches the real View listener; any other listener is held in
        // mOnClickListener and run from onClick, so outside code can't displace the countdown
        // hook.
        if (onClickListener instanceof CountDownTimerButton) {
            super.setOnClickListener(onClickListener);
        } else {
            mOnClickListener = onClickListener;
        }

    }

    @Override
    public void onClick(View v) {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
        // The countdown starts on click only after setStart(true). Otherwise the caller must call
        // startTimer itself.
        if(isStart){
            startTimer();
        }
    }

    /**
     * A delay of 0 makes the first tick, showing the full duration, arrive at once; the button
     * stays disabled until temp_duration falls below zero.
     */
    public void startTimer(){
        temp_duration = duration;
        setEnabled(false);
        mTimer = new Timer();
        mTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
            }
        };
        mTimer.schedule(mTask, 0, 1000);
    }
    public void setStart(boolean isStart){
        this.isStart = isStart;
    }
    private void stopTimer() {
        if (mTask!= null) {
            mTask.cancel();
            mTask = null;
        }
        if (mTimer!= null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * A Handler built with no Looper binds to the constructing thread's Looper, so setText and
     * setEnabled run there rather than on the Timer thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // With the default 40000 ms the first tick shows 40 and temp_duration then drops by
            // 1000 per tick; the 41st tick shows 0, takes it to -1000, and immediately restores
            // clickBefore and stops the timer.
            setText(temp_duration/1000+clickAfter);  //单位ms
            temp_duration = temp_duration - 1000;
            if (temp_duration < 0) {
                setEnabled(true);
                setText(clickBefore);
                stopTimer();
            }
        };
    };


}
