/*
 * Binds gift-package rows: name, remaining count, deadline, game icon and a claim button. addData
 * appends rows and stores the activity used for strings and popups, so it must run before any row
 * is drawn; changeData swaps in the caller's list and relies on that stored activity. Icons come
 * from a file under the external storage's TanwanDownload folder, else TwUtils downloads them into
 * the row's icon view, found through the per-position ImageView array rebuilt on each data change.
 * The claim button opens SwlGetGiftCodePop with the shared handler.
 */
package com.fenrelia.gamesdk.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrelia.gamesdk.net.model.GiftFragmentJBean;
import com.fenrelia.gamesdk.personcenter.fragment.SwlPersonCenterFrgmentGift;
import com.fenrelia.gamesdk.popwindows.SwlGetGiftCodePop;
import com.fenrelia.gamesdk.utils.TwUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼包中心界面数据填充适配器
 */
public class SwlGiftFragmentAdapter extends BaseAdapter {
	private List<GiftFragmentJBean.GiftDatas> mList = new ArrayList<GiftFragmentJBean.GiftDatas>();
	private Bitmap mGameIcon;
	private String mGameName;
	private int mGiftType;
	private Activity mActivity;
	private ImageView[] mImgGameIcons;
	private Handler mGiftHandler;

	/**
	 * The handler is passed to every claim popup this adapter opens.
	 */
	public SwlGiftFragmentAdapter(Handler giftHandler) {
		mGiftHandler = giftHandler;
	}

	/**
	 * Sized to the whole list, one placeholder per position; the placeholders are never shown and
	 * only carry a row's icon view in their tag.
	 */
	private void getImgGameIcons(List<GiftFragmentJBean.GiftDatas> list) {
		mImgGameIcons = new ImageView[list.size()];
		for (int i = 0; i < mImgGameIcons.length; i++) {
			mImgGameIcons[i] = new ImageView(mActivity);
		}
	}

	public void addData(List<GiftFragmentJBean.GiftDatas> list, Activity activity, int giftType) {
		this.mGiftType = giftType;
		this.mActivity = activity;
		mList.addAll(list);
		getImgGameIcons(mList);
		notifyDataSetChanged();
	}

	public void changeData(List<GiftFragmentJBean.GiftDatas> list, int giftType) {
		this.mGiftType = giftType;
		// mList is now the caller's list, not a copy, so a later addData appends into it.
		this.mList = list;
		getImgGameIcons(mList);
		notifyDataSetChanged();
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
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater
					.from(parent.getContext())
					.inflate(
							TwUtils.addRInfo("layout",
									"swl_listview_fragment_personcenter_gift"),
							parent, false);
			vh.gameIcon = (ImageView) convertView.findViewById(TwUtils.addRInfo(
					"id", "swl_gift_gameicon"));
			vh.giftName = (TextView) convertView.findViewById(TwUtils.addRInfo(
					"id", "swl_tv_gift_name"));
			vh.giftSurplus = (TextView) convertView.findViewById(TwUtils
					.addRInfo("id", "swl_tv_gift_surplus"));
			vh.giftDeadline = (TextView) convertView.findViewById(TwUtils
					.addRInfo("id", "swl_tv_gift_deadline"));
			vh.getGift = (Button) convertView.findViewById(TwUtils.addRInfo(
					"id", "swl_btn_getgift"));
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Records which icon view currently shows this position; the download branch below reads
		// it back from the placeholder.
		if (mImgGameIcons != null) {
			mImgGameIcons[position].setTag(vh.gameIcon);
		}

		final GiftFragmentJBean.GiftDatas data = mList.get(position);
		vh.giftName.setText(data.getName());
		vh.giftSurplus.setText(mActivity.getString(TwUtils.addRInfo("string",
				"swl_remaining")) + data.getNum());
		vh.giftDeadline.setText(mActivity.getString(TwUtils.addRInfo("string",
				"swl_deadline")) + data.getE_date());
		String iconUrl = data.getImg();
		// The cache file name is the game ID with "gift" appended, so game 12 maps to
		// TanwanDownload/12gift.
		String fileName = data.getGame_id() + "gift";
		mGameIcon = BitmapFactory.decodeFile(Environment
				.getExternalStorageDirectory() + "/TanwanDownload/" + fileName);
		mGameName = data.getName();
		// A decodable cached file is used directly; otherwise the icon is downloaded from the
		// row's image URL into the tagged view.
		if (mGameIcon != null) {
			vh.gameIcon.setImageBitmap(mGameIcon);
		} else {
			ImageView img = (ImageView) mImgGameIcons[position].getTag();
			if (img != null) {
				TwUtils.downLoadAndSetBitmap(position, img, parent, fileName,
						iconUrl);
			}
		}

		// 是否显示礼包码领取按钮
		if (mGiftType == SwlPersonCenterFrgmentGift.GIFTTYPE_ALREADY) {
			vh.getGift.setVisibility(View.GONE);
		} else {
			vh.getGift.setVisibility(View.VISIBLE);
			// Order matters: a gift already claimed (had == 1) shows as received even when its
			// count is "0"; only unclaimed gifts with none left show as finished.
			if (data.getHad() == 1) {
				vh.getGift.setEnabled(false);
				vh.getGift.setText(mActivity.getString(TwUtils.addRInfo(
						"string", "swl_received")));
			} else if (data.getNum().equals("0")) {
				vh.getGift.setEnabled(false);
				vh.getGift.setText(mActivity.getString(TwUtils.addRInfo(
						"string", "swl_have_finished")));
			} else {
				vh.getGift.setEnabled(true);
				vh.getGift.setText(mActivity.getString(TwUtils.addRInfo(
						"string", "swl_receive")));
			}
		}

		vh.getGift.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Button btn = (Button) v;
				SwlGetGiftCodePop pop;
				// Landscape popups are three fifths of the screen width, so a width of 1920 gives
				// 1152; portrait popups take the full width.
				if (TwUtils.getScreenWidth(mActivity) > TwUtils
						.getScreenHeight(mActivity)) {
					// 横屏
					pop = new SwlGetGiftCodePop(mActivity, (int) TwUtils.getScreenWidth(mActivity) * 3 / 5,
							ViewGroup.LayoutParams.WRAP_CONTENT, data, btn,
							mGiftHandler);
				} else {
					pop = new SwlGetGiftCodePop(mActivity, (int) TwUtils.getScreenWidth(mActivity),
							ViewGroup.LayoutParams.WRAP_CONTENT, data, btn,
							mGiftHandler);
				}
				pop.showAtLocation(pop.getContentView(), Gravity.CENTER, 0, 0);
				TwUtils.setBackGroundAlpha(pop, mActivity);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView gameIcon;
		TextView giftName;
		TextView giftSurplus;
		TextView giftDeadline;
		Button getGift;		
	}

}
