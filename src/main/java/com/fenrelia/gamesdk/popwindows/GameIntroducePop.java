/*
 * Shows a game's icon, name and introduction text in a focusable popup whose back image closes it.
 * All content is set once in the constructor, so showing the popup with different data means
 * building a new instance.
 */
package com.fenrelia.gamesdk.popwindows;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrelia.gamesdk.utils.TwUtils;

public class GameIntroducePop extends PopupWindow{
	private ImageView mGameIcon;
	private TextView mGameName;
	private ImageView mBack;
	private TextView mIntroduce;
	
	public GameIntroducePop(Context context, String gameName, Bitmap gameIcon, String introduce, int width, int height){
		LayoutInflater inflater = LayoutInflater.from(context);
		// Layout and view ids are looked up by name through TwUtils.addRInfo rather than through
		// generated R constants.
		View popView = inflater.inflate(TwUtils.addRInfo("layout", "swl_personcenter_gameintroduce"), null);
		mGameIcon = (ImageView) popView.findViewById(TwUtils.addRInfo("id", "swl_img_detail_gameicon"));
		mGameName = (TextView) popView.findViewById(TwUtils.addRInfo("id","swl_tv_detail_gamename"));
		mBack = (ImageView) popView.findViewById(TwUtils.addRInfo("id", "swl_img_detail_back"));
		mIntroduce = (TextView) popView.findViewById(TwUtils.addRInfo("id", "swl_tv_detail_gameintroduce"));
		
		mGameIcon.setImageBitmap(gameIcon);
		mGameName.setText(gameName);
		// Three tab characters are prefixed to the introduction to indent its first line.
		mIntroduce.setText("\t\t\t" + introduce);
		
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		this.setContentView(popView);
		this.setWidth(width);
		this.setHeight(height);
		// A fully transparent background drawable is set together with focusability on this popup.
		ColorDrawable drawable = new ColorDrawable(0x00000000);
		this.setFocusable(true);
		this.setBackgroundDrawable(drawable);
	}

}
