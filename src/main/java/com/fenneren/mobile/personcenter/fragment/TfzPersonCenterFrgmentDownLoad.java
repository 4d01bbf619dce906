package com.fenneren.mobile.personcenter.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenneren.mobile.base.R3;
import com.fenneren.mobile.personcenter.fragment.adapter.TfzDownLoadFragmentAdapter;
import com.fenneren.sdk.net.model.DownLoadFragmentJBean;

/**
 * Game download list. The bean is static and shared, so getInstance must be called with the data
 * before the view is created.
 */
public class TfzPersonCenterFrgmentDownLoad extends Fragment {

	private static TfzPersonCenterFrgmentDownLoad mPersonCenterFrgmentDownLoad;
	private static DownLoadFragmentJBean mDownLoadBean;
	private ListView mDownLoadListView;
	private TfzDownLoadFragmentAdapter mAdapter;

	public static TfzPersonCenterFrgmentDownLoad getInstance(DownLoadFragmentJBean downLoadBean) {
		if (mPersonCenterFrgmentDownLoad == null) {
			mPersonCenterFrgmentDownLoad = new TfzPersonCenterFrgmentDownLoad();
		}
		mDownLoadBean = downLoadBean;
		return mPersonCenterFrgmentDownLoad;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R3.layout.tfz_personcenter_download_fragment, null);
		mDownLoadListView = (ListView) view.findViewById(R3.id.tfz_listview_fragment_download);
		mAdapter = new TfzDownLoadFragmentAdapter();
		mDownLoadListView.setAdapter(mAdapter);
		mAdapter.addData(mDownLoadBean.getData(), getActivity());
		return view;
	}
}
