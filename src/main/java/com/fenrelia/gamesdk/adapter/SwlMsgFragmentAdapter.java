/*
 * Binds message rows with author, creation time and content, plus two icons and text colours
 * chosen by the read flag: 0 gives the unread icons and colour, 1 the read icons and colours.
 * addMsgData replaces the whole list with a copy of the given one. Each bind opens the two icon
 * drawables as raw streams, decodes them to bitmaps, closes the streams and clears the fields, so
 * no stream is held between binds.
 */
package com.fenrelia.gamesdk.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrelia.gamesdk.net.model.MsgFragmentJBean;
import com.fenrelia.gamesdk.utils.TwUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心界面数据填充
 */
public class SwlMsgFragmentAdapter extends BaseAdapter {
	
	private List<MsgFragmentJBean.Datas> mList = new ArrayList<MsgFragmentJBean.Datas>();
	private Bitmap mNoticeBitmap;// 公告图标
	private Bitmap mGotoBitmap;
	/**
	 * Hold streams only within one getView call; they are null between binds.
	 */
	private InputStream mNoticeInputStream;
	private InputStream mGotoInputStream;

	public void addMsgData(List<MsgFragmentJBean.Datas> list) {
		// Clearing first makes each call a full replacement rather than an append.
		mList.clear();
		mList.addAll(list);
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
									"swl_listview_fragment_personcenter_msg"),
							parent, false);
			vh.imageNotice = (ImageView) convertView.findViewById(TwUtils.addRInfo(
					"id", "swl_msg_img"));
			vh.from = (TextView) convertView.findViewById(TwUtils.addRInfo("id",
					"swl_tv_msg_title"));
			vh.date = (TextView) convertView.findViewById(TwUtils.addRInfo("id",
					"swl_tv_msg_date"));
			vh.content = (TextView) convertView.findViewById(TwUtils.addRInfo(
					"id", "swl_tv_msg_content"));
			vh.imgGotoMsg = (ImageView) convertView.findViewById(TwUtils
					.addRInfo("id", "swl_msg_gotomsg"));
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final MsgFragmentJBean.Datas datas = mList.get(position);
		vh.from.setText(datas.getAuthor());
		vh.date.setText(datas.getCreate_time());
		vh.content.setText(datas.getContent());

		// 根据是否阅读显示不同图标与字颜色
		if (datas.getRead() == 0) {
			mNoticeInputStream = parent
					.getContext()
					.getResources()
					.openRawResource(
							TwUtils.addRInfo("drawable", "swl_msg_notice"));
			mGotoInputStream = parent
					.getContext()
					.getResources()
					.openRawResource(
							TwUtils.addRInfo("drawable", "swl_gotomsg"));
			vh.from.setTextColor(0xFFFF9A17);
			vh.date.setTextColor(0xFFFF9A17);
			vh.content.setTextColor(0xFFFF9A17);
		} else if (datas.getRead() == 1) {
			mNoticeInputStream = parent
					.getContext()
					.getResources()
					.openRawResource(
							TwUtils.addRInfo("drawable",
									"swl_msg_notice_already"));
			mGotoInputStream = parent
					.getContext()
					.getResources()
					.openRawResource(
							TwUtils.addRInfo("drawable",
									"swl_already_gotomsg"));
			vh.from.setTextColor(0xFF363636);
			vh.date.setTextColor(0xFF616161);
			vh.content.setTextColor(0xFF616161);
		}
		// 显示图标
		mNoticeBitmap = BitmapFactory.decodeStream(mNoticeInputStream);
		mGotoBitmap = BitmapFactory.decodeStream(mGotoInputStream);
		// Streams are closed only after decoding; a close failure is just printed and the fields
		// are cleared regardless.
		try {
			if (mNoticeInputStream != null) mNoticeInputStream.close();
			if (mGotoInputStream != null) mGotoInputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mNoticeInputStream = mGotoInputStream = null;
		vh.imageNotice.setImageBitmap(mNoticeBitmap);
		vh.imgGotoMsg.setImageBitmap(mGotoBitmap);

		return convertView;
	}

	class ViewHolder {
		ImageView imageNotice;
		TextView from;
		TextView date;
		TextView content;
		ImageView imgGotoMsg;
	}
}
