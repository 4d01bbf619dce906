/*
 * Backs a list of downloadable games. addData appends entries and builds one spare ImageView per
 * entry, and getView binds each row, showing a cached icon from external storage or asking
 * ImageUtils to fetch it. A row's download button records its position in mPosition and opens a
 * confirm popup with this adapter as the listener. When onSureDownLoadListener is called back, the
 * entry at mPosition goes to TfzDownLoadGameService in an Intent. Only one position is stored, so
 * the callback acts on whichever button was clicked last.
 */
package com.fenneren.mobile.personcenter.fragment.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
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

import com.fenneren.mobile.TfzListeners;
import com.fenneren.mobile.base.R3;
import com.fenneren.mobile.popwindows.TfzGameDownLoadSurePop;
import com.fenneren.mobile.service.TfzDownLoadGameService;
import com.fenneren.mobile.utils.ImageUtils;
import com.fenneren.sdk.net.model.DownLoadFragmentJBean.DownLoadList;

import java.util.ArrayList;
import java.util.List;

public class TfzDownLoadFragmentAdapter extends BaseAdapter implements
		TfzListeners.OnSureDownLoadListener {
	private List<DownLoadList> mList = new ArrayList<DownLoadList>();
	private Activity mActivity;
	/**
	 * One ImageView per list entry, rebuilt on each addData; each carries, as its tag, the icon
	 * view of the row last bound for that position, so the fetch helper can be pointed at that
	 * row.
	 */
	private ImageView[] mImgGameIcons;
	/**
	 * Position of the last row whose download button was clicked; read by onSureDownLoadListener
	 * to pick the entry to download.
	 */
	private int mPosition;

	/**
	 * Folder under external storage, used both for the cached icon lookup and as the "path" extra
	 * sent to the download service.
	 */
	private final String PATH = "/ThreeFiveZeroDownload/";

	/**
	 * Entries are appended, not replaced; the activity is kept for ImageViews, strings and the
	 * service Intent, so addData must run before getView binds anything.
	 */
	public void addData(List<DownLoadList> list, Activity activity) {
		this.mActivity = activity;
		this.mList.addAll(list);
		getImgGameIcons(this.mList);
		this.notifyDataSetChanged();
	}

	/**
	 * The array is sized from the whole list after appending, so each call discards earlier
	 * holders and makes new ones; adding 5 entries to 10 gives 15 fresh views.
	 */
	private void getImgGameIcons(List<DownLoadList> list) {
		mImgGameIcons = new ImageView[list.size()];
		for (int i = 0; i < mImgGameIcons.length; i++) {
			mImgGameIcons[i] = new ImageView(mActivity);
		}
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R3.layout.tfz_listview_fragment_personcenter_download, parent,
					false);
			holder.gameIcon = (ImageView) convertView
					.findViewById(R3.id.tfz_img_gameicon);
			holder.gameName = (TextView) convertView
					.findViewById(R3.id.tfz_tv_gamename);
			holder.gameIntroduce = (TextView) convertView
					.findViewById(R3.id.tfz_tv_game_introduce);
			holder.downLoadGame = (Button) convertView
					.findViewById(R3.id.tfz_btn_download);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Tagging lets the else branch below reach the row's current icon view through the
		// position index.
		if (mImgGameIcons != null) {
			mImgGameIcons[position].setTag(holder.gameIcon);
		}
		final DownLoadList downloadFrag = mList.get(position);
		final Bitmap bitmap;
		// Cache file name is game id plus "download", so game id 42 is looked up as "42download"
		// inside PATH.
		final String filename = downloadFrag.getGame_id() + "download";
		final String url = downloadFrag.getGame_img();
		// decodeFile returns null when the file is missing or can't be decoded, which sends the
		// row down the fetch branch.
		bitmap = BitmapFactory.decodeFile(Environment
				.getExternalStorageDirectory() + PATH + filename);
		if (bitmap != null) {
			holder.gameIcon.setImageBitmap(bitmap);
		} else {
			ImageView imgIcon = (ImageView) mImgGameIcons[position].getTag();
			if (imgIcon != null) {
				ImageUtils.downLoadAndSetBitmap(position, imgIcon, parent,
						filename, url);
			}
		}
		holder.gameName.setText(downloadFrag.getGame_name());
		holder.gameIntroduce.setText(mActivity
				.getString(R3.string.tfz_game_introduction)
				+ downloadFrag.getGame_intr());
		// position, entry and bitmap are captured per row, so the popup shows this row's icon,
		// which is null if it was not cached at bind time.
		holder.downLoadGame.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPosition = position;
				TfzGameDownLoadSurePop popWindow = new TfzGameDownLoadSurePop(
						TfzDownLoadFragmentAdapter.this, mActivity,
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						bitmap, downloadFrag.getGame_name());
				popWindow.showAtLocation(popWindow.getContentView(),
						Gravity.CENTER, 0, 0);
				ImageUtils.setBackGroundAlpha(popWindow, mActivity);
			}
		});

		return convertView;
	}

	class ViewHolder {
		ImageView gameIcon;
		TextView gameName;
		TextView gameIntroduce;
		Button downLoadGame;
	}

	@Override
	public void onSureDownLoadListener() {
		// The download file name joins game id and position as text, so id 42 at position 3 gives
		// "423".
		String name = mList.get(mPosition).getGame_id() + ""
				+ mPosition;
		startDownLoadService(mActivity, mList.get(mPosition), name);
	}

	private void startDownLoadService(Activity activity,
			DownLoadList downloadFrag, String filename) {
		// Passes the game name, download URL, file name and folder as string extras under the keys
		// "name", "url", "filename" and "path".
		Intent intent = new Intent(activity, TfzDownLoadGameService.class);
		intent.putExtra("name", downloadFrag.getGame_name());
		intent.putExtra("url", downloadFrag.getGame_down());
		intent.putExtra("filename", filename);
		intent.putExtra("path", PATH);
		activity.startService(intent);
	}
}
