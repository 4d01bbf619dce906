package com.fenneren.mobile.personcenter.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenneren.mobile.TfzPlatform;
import com.fenneren.mobile.base.R3;
import com.fenneren.mobile.status.TfzBaseInfo;
import com.fenneren.sdk.net.model.MsgFragmentJBean;
import com.fenneren.sdk.net.service.SystemService;
import com.fenneren.statistics.util.Util;

/**
 * Shows one system message. The single shared instance gets its data from addData, which must run
 * before onCreateView.
 */
public class TfzMsgFragmentDetail extends Fragment {

	private static TfzMsgFragmentDetail mTfzMsgFragmentDetail = null;

	private MsgFragmentJBean.Datas mData;

	private FragmentManager mManager;

	private TextView mMsgPlayerName;
	private TextView mMsgContent;
	private TextView mMsgFrom;
	private TextView mMsgDate;
	private Button mMsgBack;

	private Handler mMsgHandler;

	public static TfzMsgFragmentDetail getInstance() {
		if (mTfzMsgFragmentDetail == null) {
			mTfzMsgFragmentDetail = new TfzMsgFragmentDetail();
		}
		return mTfzMsgFragmentDetail;
	}

	public void addData(MsgFragmentJBean.Datas data, Handler msgHandler) {
		this.mMsgHandler = msgHandler;
		this.mData = data;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R3.layout.tfz_msg_fragment_detail, null);
		mManager = getFragmentManager();
		findId(view);
		setDataToView();
		return view;
	}

	private void setDataToView() {
		mMsgPlayerName.setText(getActivity().getString(R3.string.tfz_dear_tfz_user)
				+ TfzPlatform.getInstance().tfzGetAccount(getActivity()) + ":");
		mMsgContent.setText("\t\t\t" + mData.getContent());
		mMsgFrom.setText(mData.getAuthor());
		mMsgDate.setText(mData.getCreate_time());

		mMsgBack.setText(getActivity().getString(R3.string.tfz_return_to_previous_page));
		mMsgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mManager.popBackStack();
			}
		});
		// 未读消息标记为已读，结果以10006发给消息列表
		if (mData.getRead() == 0) {
			SystemService.getInstance().getMsgIsAlreadyRead(TfzBaseInfo.gAppId, Util.getDeviceParams(getActivity()),
					mMsgHandler, 10006, -10000, TfzBaseInfo.gSessionObj.getSessionid(), mData.getId(),
					TfzPlatform.getInstance().tfzGetAccount(getActivity()), TfzPlatform.getInstance().tfzGetUid());
		}
	}

	private void findId(View view) {
		mMsgPlayerName = (TextView) view.findViewById(R3.id.tfz_tv_msg_account_detail);
		mMsgContent = (TextView) view.findViewById(R3.id.tfz_tv_msg_content_detail);
		mMsgFrom = (TextView) view.findViewById(R3.id.tfz_tv_msg_from_detail);
		mMsgDate = (TextView) view.findViewById(R3.id.tfz_tv_msg_date_detail);
		mMsgBack = (Button) view.findViewById(R3.id.tfz_tv_msg_back_detail);
	}
}
