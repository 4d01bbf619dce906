/*
 * Runs a callback once on the activity's UI thread after a delay of time milliseconds. A fresh
 * java.util.Timer waits on its own background thread, posts the callback through runOnUiThread,
 * then cancels itself.
 */
package com.fenrelia.gamesdk.utils;

import android.app.Activity;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class SwlTimer {


    /**
     * 延时后在UI线程回调
     * @param activity 用于切换到UI线程
     * @param time 延时(ms)
     * @param timefinish 时间到后 要回调
     */
    public static void setTimer(final Activity activity, int time, final Timerfinish timefinish){
            final Timer timer = new Timer();
        Log.i("swl","111");
        TimerTask task = new TimerTask(){
                 public void run() {
                     activity.runOnUiThread(new Runnable() { // UI thread
                         @Override
                         public void run() {
                             Log.i("swl","Thread.currentThread() = " + Thread.currentThread());
                             timefinish.onfinish();
                         }
                     });
                     // Cancelling right after posting ends this call's Timer thread; each call
                     // creates its own Timer, so calls share no state.
                     timer.cancel();
                 }
        };
        timer.schedule(task,time);
    }

    public interface Timerfinish{
        public void onfinish();
    }

}
