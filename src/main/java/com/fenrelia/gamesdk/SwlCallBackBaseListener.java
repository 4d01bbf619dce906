package com.fenrelia.gamesdk;

import com.fenneren.mobile.TfzCallBackBaseListener;

/**
 * Same base as TfzCallBackBaseListener: codes arrive on the creating thread's Looper.
 */
public abstract class SwlCallBackBaseListener extends TfzCallBackBaseListener {
}
