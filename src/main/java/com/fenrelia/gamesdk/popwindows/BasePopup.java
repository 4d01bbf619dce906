/*
 * Declares the two view-building hooks a popup implementation supplies.
 */
package com.fenrelia.gamesdk.popwindows;

import android.view.View;

public interface BasePopup {
	View onCreatePopupView();

	View initAnimaView();
}
