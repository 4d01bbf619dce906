/*
 * Backs the gift list. addData appends gifts, and changeData swaps in a new list; both record the
 * gift type and rebuild one spare ImageView per entry. getView fills each row with name, remaining
 * count and deadline, and loads the game icon from the external-storage cache or through
 * ImageUtils. It then sets the claim button from the gift type and the entry's state. Clicking the
 * button opens a TfzGetGiftCodePop three fifths of the screen wide, given the entry, its button
 * and the Handler passed at construction.
 */
package com.fenneren.mobile.personcenter.fragment.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenneren.mobile.base.R3;
import com.fenneren.mobile.personcenter.fragment.TfzPersonCenterFrgmentGift;
import com.fenneren.mobile.popwindows.TfzGetGiftCodePop;
import com.fenneren.mobile.utils.ImageUtils;
import com.fenneren.sdk.net.model.GiftFragmentJBean;

import java.util.ArrayList;
import java.util.List;

public class TfzGiftFragmentAdapter extends BaseAdapter {
	private List<GiftFragmentJBean.GiftDatas> mList = new ArrayList<GiftFragmentJBean.GiftDatas>();
	private Activity mActivity;
	private ImageView[] mImgGameIcons;
	/**
	 * Handler supplied by the owner and passed unchanged to every claim popup.
	 */
	private Handler mGiftHandler;
	private Bitmap mGameIcon;
	private String mGameName;
	/**
	 * Compared with TfzPersonCenterFrgmentGift.GIFTTYPE_ALREADY in getView; one value governs
	 * every row's button at once.
	 */
	private int mGiftType;
	
	public TfzGiftFragmentAdapter(Handler giftHandler) {
		super();
		this.mGiftHandler = giftHandler;
	}

	/**
	 * Appends to the current list; the activity must be set here before getView, since strings and
	 * spare ImageViews depend on it.
	 */
	public void addData(List<GiftFragmentJBean.GiftDatas> list,
			Activity activity, int giftType) {
		this.mGiftType = giftType;
		this.mActivity = activity;
		this.mList.addAll(list);
		getImgGameIcons(this.mList);
		this.notifyDataSetChanged();
	}

	/**
	 * Keeps the caller's list reference instead of copying it, so later edits to that list show
	 * here; the activity still comes from an earlier addData call.
	 */
	public void changeData(List<GiftFragmentJBean.GiftDatas> list, int giftType) {
		this.mGiftType = giftType;
		this.mList = list;
		getImgGameIcons(this.mList);
		this.notifyDataSetChanged();
	}

	/**
	 * Sized from the list as it stands after addData or changeData, so the array length matches
	 * the entry count at that moment.
	 */
	private void getImgGameIcons(List<GiftFragmentJBean.GiftDatas> list) {
		mImgGameIcons = new ImageView[list.size()];
		for (int i = 0; i < mImgGameIcons.length; i++) {
			mImgGameIcons[i] = new ImageView(mActivity);
		}
	}

	class ViewHolder {
		ImageView gameIcon;
		TextView giftName;
		TextView giftSurplus;
		TextView giftDeadline;
		Button getGift;

	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R3.layout.tfz_listview_fragment_personcenter_gift, parent,
					false);
			holder.gameIcon = (ImageView) convertView
					.findViewById(R3.id.tfz_gift_gameicon);
			holder.giftName = (TextView) convertView
					.findViewById(R3.id.tfz_tv_gift_name);
			holder.giftSurplus = (TextView) convertView
					.findViewById(R3.id.tfz_tv_gift_surplus);
			holder.giftDeadline = (TextView) convertView
					.findViewById(R3.id.tfz_tv_gift_deadline);
			holder.getGift = (Button) convertView
					.findViewById(R3.id.tfz_btn_getgift);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Tagging lets the fetch branch below reach this row's icon view through its position.
		if (mImgGameIcons != null) {
			mImgGameIcons[position].setTag(holder.gameIcon);
		}
		final GiftFragmentJBean.GiftDatas data = mList.get(position);
		holder.giftName.setText(data.getName());
		holder.giftSurplus.setText(mActivity
				.getString(R3.string.tfz_remaining) + data.getNum());
		holder.giftDeadline.setText(mActivity
				.getString(R3.string.tfz_deadline) + data.getE_date());

		String url = data.getImg();
		// Cache name is game id plus "gift", so game id 7 is read from
		// /ThreeFiveZeroDownload/7gift.
		final String filename = data.getGame_id() + "gift";
		mGameIcon = BitmapFactory.decodeFile(Environment
				.getExternalStorageDirectory()
				+ "/ThreeFiveZeroDownload/"
				+ filename);
		mGameName = data.getName();
		if (mGameIcon != null) {
			holder.gameIcon.setImageBitmap(mGameIcon);
		} else {
			ImageView imgIcon = (ImageView) mImgGameIcons[position].getTag();
			if (imgIcon != null) {
				ImageUtils.downLoadAndSetBitmap(position, imgIcon, parent,
						filename, url);
			}
		}
		// For the already-received list type the button is hidden. Otherwise an entry with had ==
		// 1 is disabled as received, a remaining count of "0" is disabled as finished, and any
		// other entry is enabled for claiming. The had check comes first, so a claimed gift shows
		// received even at count "0".
		if (mGiftType == TfzPersonCenterFrgmentGift.GIFTTYPE_ALREADY) {
			holder.getGift.setVisibility(View.GONE);
		} else {
			holder.getGift.setVisibility(View.VISIBLE);
			if (data.getHad() == 1) {
				holder.getGift.setEnabled(false);
				holder.getGift.setText(mActivity.getString(R3.string.tfz_received));
			} else {
				// The count is compared as text, so only the exact string "0" marks the gift as
				// run out.
				if (data.getNum().equals("0")) {
					holder.getGift.setEnabled(false);
					holder.getGift.setText(mActivity
							.getString(R3.string.tfz_have_finished));
				} else {
					holder.getGift.setEnabled(true);
					holder.getGift.setText(mActivity.getString(R3.string.tfz_receive));
				}
			}
		}
		holder.getGift.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Button button = (Button) view;
				// The cast applies to the screen width before the multiply and divide; a
				// 1080-pixel width gives 1080 * 3 / 5 = 648.
				int width = (int) ImageUtils.getScreenWidth(mActivity) * 3 / 5;

				// The popup gets the row's entry, its button and the shared Handler, with the
				// computed width and a wrapped height.
				TfzGetGiftCodePop pop = new TfzGetGiftCodePop(mActivity, width,
						LayoutParams.WRAP_CONTENT, data, button, mGiftHandler);

				pop.showAtLocation(pop.getContentView(), Gravity.CENTER, 0, 0);
				ImageUtils.setBackGroundAlpha(pop, mActivity);
			}
		});
		return convertView;
	}
}
