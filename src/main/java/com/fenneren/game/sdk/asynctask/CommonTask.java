/*
 * Base class for payment AsyncTasks. The constructor stores the order parameters, the pay control
 * and the callback. Each subclass computes its result in doInBackground, and onPostExecute passes
 * that result to the callback along with the subclass's tag.
 */
package com.fenneren.game.sdk.asynctask;

import android.os.AsyncTask;

import com.fenneren.mobile.widget.view.TfzControlAllPay;
import com.fenneren.sdk.net.service.PayService;

public abstract class CommonTask<P,T> extends AsyncTask<P,Void,T> {

    PayService mPayService;

    private BaseResult baseResult;  // 基本回调

    protected String[] orderParams;  // 支付参数
    protected TfzControlAllPay payControl;  // 当前业务线


    public CommonTask(String[] orderParams,TfzControlAllPay payControl, BaseResult baseResult) {
        this.mPayService = new PayService();
        this.orderParams = orderParams;
        this.payControl = payControl;
        this.baseResult = baseResult;
    }

    abstract String getDoType();

    @Override
    protected void onPostExecute(T result) {
        // The callback may be null, in which case the result is simply discarded.
        if (baseResult !=null) {
            baseResult.resultCallBack(getDoType(),result);
        }
    }
}
