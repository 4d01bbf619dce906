/*
 * Displays one message in a single shared fragment. Call addData before the fragment is shown: it
 * supplies the message data and a Handler. onCreateView caches the FragmentManager and Activity,
 * binds the views and fills them from that data. If the message is flagged unread, setDataToView
 * asks SystemService to mark it read, passing the handler, the codes 10006 and -10000, the
 * session, the message id, the account and the uid. The back button pops the back stack.
 */
package com.fenrelia.gamesdk.personcenter.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenrelia.gamesdk.SwlAPI;
import com.fenrelia.gamesdk.SwlControlCenter;
import com.fenrelia.gamesdk.net.model.MsgFragmentJBean;
import com.fenrelia.gamesdk.net.service.SystemService;
import com.fenrelia.gamesdk.net.status.SwlBaseInfo;
import com.fenrelia.gamesdk.statistics.util.Util;
import com.fenrelia.gamesdk.utils.TwUtils;

public class SwlMsgFragmentDetail extends Fragment 
{
	private static SwlMsgFragmentDetail mTwMsgFragmentDetail = null;
	
	/**
	 * These are instance fields, but the instance is shared, so the data and handler persist
	 * between showings until addData replaces them.
	 */
	private MsgFragmentJBean.Datas mData;
	
	private FragmentManager mManager;	
	
	private TextView mMsgPlayerName;
	private TextView mMsgContent;
	private TextView mMsgFrom;
	private TextView mMsgDate;
	private Button mMsgBack;
	
	private Activity mActivity;
	
	private Handler mMsgHandler;

	public static SwlMsgFragmentDetail getInstance()
	{
		if(mTwMsgFragmentDetail == null)
		{
			mTwMsgFragmentDetail = new SwlMsgFragmentDetail();
		}
		return mTwMsgFragmentDetail;
	}
	
	/**
	 * setDataToView dereferences mData, so this must run before onCreateView.
	 */
	public void addData(MsgFragmentJBean.Datas data, Handler msgHandler)
	{
		this.mMsgHandler = msgHandler;
		this.mData = data;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = LayoutInflater.from(getActivity()).inflate(TwUtils.addRInfo("layout", "swl_msg_fragment_detail"), null);
		mManager = getFragmentManager();
		// Cached for the swlGetAccount call in the read-status request.
		mActivity = getActivity();
		findId(view);
		setDataToView();
		return view;
	}
	
	private void setDataToView()
	{		
		// Greeting built from a string resource, the current account and a trailing colon.
		mMsgPlayerName.setText(getActivity().getString(TwUtils.addRInfo("string", "swl_dear_swl_user"))+SwlControlCenter.getInstance().getAccount(getActivity())+":");
		mMsgContent.setText("\t\t\t" + mData.getContent());
		mMsgFrom.setText(mData.getAuthor());
		mMsgDate.setText(mData.getCreate_time());

		mMsgBack.setText(getActivity().getString(TwUtils.addRInfo("string", "swl_return_to_previous_page")));
		mMsgBack.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				mManager.popBackStack();
			}
		});
		// A read value of 0 triggers the mark-as-read request; any other value skips it, so
		// reopening a read message sends nothing.
		if(mData.getRead() == 0)
		{
			SystemService.getInstance().getMsgIsAlreadyRead(SwlBaseInfo.gAppId, Util.getDeviceParams(getActivity()), mMsgHandler, 10006, -10000,
					SwlBaseInfo.gSessionObj.getSessionid(), mData.getId(), SwlAPI.getInstance().swlGetAccount(mActivity), SwlAPI.getInstance().swlGetUid());
		}
		
	}
	
	private void findId(View view)
	{
		mMsgPlayerName = (TextView)view.findViewById(TwUtils.addRInfo("id", "swl_tv_msg_account_detail"));
		mMsgContent = (TextView)view.findViewById(TwUtils.addRInfo("id", "swl_tv_msg_content_detail"));
		mMsgFrom = (TextView)view.findViewById(TwUtils.addRInfo("id", "swl_tv_msg_from_detail"));
		mMsgDate = (TextView)view.findViewById(TwUtils.addRInfo("id", "swl_tv_msg_date_detail"));
		// Each id must exist in the layout; setDataToView calls setText on every one of these
		// views without a null check.
		mMsgBack = (Button)view.findViewById(TwUtils.addRInfo("id", "swl_tv_msg_back_detail"));
	}

}
