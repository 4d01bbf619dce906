/*
 * Backs the message list. addData replaces the list, and each getView fills author, time and
 * content, then chooses text colors and two icons from the entry's read flag. Icons are decoded
 * from raw drawable streams opened afresh on every bind. The streams are then closed and the
 * fields cleared, so the stream and bitmap fields are scratch state for a single getView call.
 */
package com.fenneren.mobile.personcenter.fragment.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenneren.mobile.base.R3;
import com.fenneren.sdk.net.model.MsgFragmentJBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class TfzMsgFragmentAdapter extends BaseAdapter {
	private List<MsgFragmentJBean.Datas> mList = new ArrayList<MsgFragmentJBean.Datas>();
	/**
	 * Open only during one getView call; both are set together and reset to null before it
	 * returns.
	 */
	private InputStream mNoticeInputStream;
	private InputStream mGotoInputStream;
	private Bitmap mNoticeBitmap;
	private Bitmap mGotoBitmap;

	/**
	 * Stores the caller's list reference, replacing earlier data rather than appending to it.
	 */
	public void addData(List<MsgFragmentJBean.Datas> list) {
		this.mList = list;
		this.notifyDataSetChanged();
	}

	class ViewHolder {
		ImageView imageNotice;
		TextView from;
		TextView date;
		TextView content;
		ImageView imgGotoMsg;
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

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R3.layout.tfz_listview_fragment_personcenter_msg, parent,
					false);
			holder.imageNotice = (ImageView) convertView
					.findViewById(R3.id.tfz_msg_img);
			holder.from = (TextView) convertView
					.findViewById(R3.id.tfz_tv_msg_title);
			holder.date = (TextView) convertView
					.findViewById(R3.id.tfz_tv_msg_date);
			holder.content = (TextView) convertView
					.findViewById(R3.id.tfz_tv_msg_content);
			holder.imgGotoMsg = (ImageView) convertView.findViewById(R3.id.tfz_msg_gotomsg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MsgFragmentJBean.Datas datas = mList.get(position);
		holder.from.setText(datas.getAuthor());
		holder.date.setText(datas.getCreate_time());
		holder.content.setText(datas.getContent());
		// Only read values 0 and 1 set anything here. For any other value no stream is open, so no
		// icon is decoded, and a recycled row keeps its earlier text colors.
		if (datas.getRead() == 0) {
			mNoticeInputStream = parent.getContext().getResources()
						.openRawResource(R3.drawable.tfz_msg_notice);
			mGotoInputStream = parent.getContext().getResources()
					.openRawResource(R3.drawable.tfz_gotomsg);
			// Unread rows use one opaque orange for title, date and content.
			holder.from.setTextColor(0xffff9a17);
			holder.date.setTextColor(0xffff9a17);
			holder.content.setTextColor(0xffff9a17);
		} else if (datas.getRead() == 1) {
			mNoticeInputStream = parent.getContext().getResources()
						.openRawResource(R3.drawable.tfz_msg_notice_already);
			mGotoInputStream = parent.getContext().getResources()
					.openRawResource(R3.drawable.tfz_already_gotomsg);
			// Read rows use a darker grey for the title and a lighter grey for date and content.
			holder.from.setTextColor(0xff363636);
			holder.date.setTextColor(0xff616161);
			holder.content.setTextColor(0xff616161);
		}
		mNoticeBitmap = BitmapFactory
				.decodeStream(mNoticeInputStream);
		mGotoBitmap = BitmapFactory.decodeStream(mGotoInputStream);
		try {
			// Both streams are opened in the same branch, so a non-null notice stream means the
			// goto stream also needs closing; a close failure is ignored.
			if (mNoticeInputStream != null) {
				mNoticeInputStream.close();
				mGotoInputStream.close();
			}
		} catch (IOException e) {
		}
		// Clearing keeps a later bind whose read value is neither 0 nor 1 from reusing these
		// already-closed streams.
		mNoticeInputStream = null;
		mGotoInputStream = null;
		// The bitmaps decoded in this call are set on the row, replacing whatever a recycled row
		// showed before.
		holder.imageNotice.setImageBitmap(mNoticeBitmap);
		holder.imgGotoMsg.setImageBitmap(mGotoBitmap);
		return convertView;
	}
}
