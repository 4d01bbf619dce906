/*
 * Shows a list of games, each row with an icon, a name, an introduction and a download button.
 * addData appends items, rebuilds one spare ImageView per item and refreshes the list. getView
 * first tries to decode the icon from a file under external storage named from the game id. If
 * that fails, it hands the row's icon view to TwUtils.downLoadAndSetBitmap, reaching that view
 * through the spare ImageView's tag. The button records its row in mPosition and opens a centred
 * SwlGameDownLoadSurePop with this adapter as its listener.
 */
package com.fenrelia.gamesdk.personcenter.fragment.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrelia.gamesdk.SwlListeners;
import com.fenrelia.gamesdk.net.model.DownLoadFragmentJBean;
import com.fenrelia.gamesdk.popwindows.SwlGameDownLoadSurePop;
import com.fenrelia.gamesdk.utils.TwUtils;

import java.util.ArrayList;
import java.util.List;

public class DownLoadFragmentAdapter extends BaseAdapter implements SwlListeners.OnSureDownLoadListener {

	/**
	 * Items build up across addData calls, and nothing here removes them.
	 */
	private List<DownLoadFragmentJBean.DownLoadList> mList = new ArrayList<DownLoadFragmentJBean.DownLoadList>();
	private Activity mActivity;
	/**
	 * One spare view per item; its tag points at the icon view of the row last bound to that
	 * position.
	 */
	private ImageView[] mImgGameIcons;
	private final String PATH = "/TanwanDownload/";
	/**
	 * Row of the most recent button click, set just before the popup is shown.
	 */
	private int mPosition;

	public DownLoadFragmentAdapter() {
	}

	/**
	 * The activity must be stored before getImgGameIcons runs, because the spare views are built
	 * with it; notifying last lets getView see an array as long as the list.
	 */
	public void addData(List<DownLoadFragmentJBean.DownLoadList> list, Activity activity) {
		this.mActivity = activity;
		mList.addAll(list);
		getImgGameIcons(mList);
		notifyDataSetChanged();
	}

	/**
	 * Rebuilt from scratch for the whole list, so old tags are dropped, e.g. 10 held items plus 5
	 * new gives 15 fresh views.
	 */
	private void getImgGameIcons(List<DownLoadFragmentJBean.DownLoadList> list) {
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
		ViewHolder vh = null;
		// Inflates only when there is no recycled row, and keeps the looked-up views in the row's
		// tag.
		if (null == convertView) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(TwUtils.addRInfo("layout", "swl_listview_fragment_personcenter_download"),
					parent, false);
			vh.gameIcon = (ImageView) convertView.findViewById(TwUtils.addRInfo("id", "swl_img_gameicon"));
			vh.gameName = (TextView) convertView.findViewById(TwUtils.addRInfo("id", "swl_tv_gamename"));
			vh.gameIntroduce = (TextView) convertView.findViewById(TwUtils.addRInfo("id", "swl_tv_game_introduce"));
			vh.downLoadGame = (Button) convertView.findViewById(TwUtils.addRInfo("id", "swl_btn_download"));
			convertView.setTag(vh);
		}

		vh = (ViewHolder) convertView.getTag();
		if (mImgGameIcons != null) {
			// Rows are recycled, so this re-links the position to the icon view that is showing it
			// now.
			mImgGameIcons[position].setTag(vh.gameIcon);
		}
		final DownLoadFragmentJBean.DownLoadList downloadFrag = mList.get(position);

		String fileName = downloadFrag.getGame_id() + "download";
		String iconUrl = downloadFrag.getGame_img();
		// For game id 42 this reads a file named "42download" in the PATH folder; decodeFile gives
		// null when the file is missing or can't be decoded.
		final Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + PATH
				+ fileName);

		if (bitmap != null) {
			vh.gameIcon.setImageBitmap(bitmap);
		} else {
			// With no file, the URL and the same file name go to TwUtils together with the row's
			// current icon view.
			ImageView img = (ImageView) mImgGameIcons[position].getTag();
			if (img != null) {
				TwUtils.downLoadAndSetBitmap(position, img, parent,
						fileName, iconUrl);
			}
		}
		vh.gameName.setText(downloadFrag.getGame_name());
		vh.gameIntroduce.setText(parent.getContext().getString(TwUtils.addRInfo("string", "swl_game_introduction")) + downloadFrag.getGame_intr());

		vh.downLoadGame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPosition = position;
				// The captured bitmap is null when there was no file, and the popup gets it as it
				// is.
				SwlGameDownLoadSurePop pop = new SwlGameDownLoadSurePop(DownLoadFragmentAdapter.this, mActivity, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, bitmap, downloadFrag.getGame_name());
				pop.showAtLocation(pop.getContentView(), Gravity.CENTER, 0, 0);
				TwUtils.setBackGroundAlpha(pop, mActivity);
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

	/**
	 * The body is empty, so confirming in the popup does nothing in this adapter.
	 */
	@Override
	public void onSureDownLoadListener() {

	}

}
