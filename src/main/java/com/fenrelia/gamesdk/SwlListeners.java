package com.fenrelia.gamesdk;

/**
 * Callback interfaces the SDK views invoke; each declares one method, except the bind listener
 * with two.
 */
public class SwlListeners {
    /**
     * Notified when a phone number or an e-mail has been bound.
     */
    public interface OnBindPhoneAndEmailSucListener {
        void onBindEmailSuc();

        void onBindPhoneSuc();
    }

    public interface OnSureDownLoadListener {
        void onSureDownLoadListener();
    }

    public interface OnChangePwdUsePhoneListener {
        void onChangePwdUsePhoneListener();
    }

    public interface OnClickKindChooseListener {
        void onClickKindChooseListener();
    }
}
