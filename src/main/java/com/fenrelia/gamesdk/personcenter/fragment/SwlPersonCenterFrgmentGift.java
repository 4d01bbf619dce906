/*
 * Shows the person-center gift list in a ListView with two radio tabs: all gifts and gifts already
 * claimed. addDataToFragment must run before onCreate, because onCreate reads the static
 * mGiftBean. Tapping either tab hides the list, shows a progress dialog and requests fresh gift
 * data through SystemService. The result arrives in mGiftHandler, with what -10000 on failure. The
 * handler refreshes the adapter, narrows the list to claimed gifts on that tab, and on the all tab
 * forwards the bean to the person-center handler.
 */
package com.fenrelia.gamesdk.personcenter.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.fenrelia.gamesdk.adapter.SwlGiftFragmentAdapter;
import com.fenrelia.gamesdk.custom.CustProgressDialog;
import com.fenrelia.gamesdk.net.model.GiftFragmentJBean;
import com.fenrelia.gamesdk.net.service.SystemService;
import com.fenrelia.gamesdk.statistics.util.ToastUtils;
import com.fenrelia.gamesdk.statistics.util.Util;
import com.fenrelia.gamesdk.utils.TwUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼包碎片
 *
 */
public class SwlPersonCenterFrgmentGift extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * 礼品全部
     **/
    public static final int GIFTTYPE_ALL = 1001;
    /**
     * 礼包已领取
     **/
    public static final int GIFTTYPE_ALREADY = 1000;
    /** 实例 **/
    private static SwlPersonCenterFrgmentGift mPersonCenterFrgmentGift;
    /** 数据源 **/
    private static GiftFragmentJBean mGiftBean;
    /** listview **/
    private ListView mGiftListView;
    /** 全部按钮 **/
    private RadioButton mAllGift;
    /** 已领取按钮 **/
    private RadioButton mAlreadyGift;
    /** 适配器 **/
    private SwlGiftFragmentAdapter mAdapter;
    /** 数据列表 **/
    private List<GiftFragmentJBean.GiftDatas> mDataList;
    /** 已领取的数据 **/
    private List<GiftFragmentJBean.GiftDatas> mAlreadyGiftList;
    /** 选中(全部, 已领取)**/
    private int mSelectGiftType;
    /**
     * Folder under the external storage root where per-game gift images are looked up; onItemClick
     * builds the path as root + PATH + fileName.
     */
    private final String PATH = "/SwlDownload/";
    /**用户中心的接口**/
    private Handler mPersonHandler;
    /** 进度条 **/
    private Dialog mProgressdialog = null;

    /**
     * Creates one shared instance lazily in a static field, without synchronization, and returns
     * that same fragment on every later call.
     */
    public static SwlPersonCenterFrgmentGift getInstance() {
        if (mPersonCenterFrgmentGift == null) {
            mPersonCenterFrgmentGift = new SwlPersonCenterFrgmentGift();
        }
        return mPersonCenterFrgmentGift;
    }
    /**
     * Must be called before the fragment's onCreate, which reads mGiftBean; the bean is static, so
     * it outlives any single fragment.
     */
    public void addDataToFragment(GiftFragmentJBean giftBean, Handler handler) {
        mGiftBean = giftBean;
        mPersonHandler = handler;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts on the all tab with the full list from the bean given to addDataToFragment.
        mDataList = mGiftBean.getData();
        mSelectGiftType = GIFTTYPE_ALL;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(TwUtils.addRInfo("layout",
                "swl_personcenter_gift_fragment"), null);
        mGiftListView = (ListView) view.findViewById(TwUtils.addRInfo("id", "swl_listview_fragment_gift"));
        mAllGift = (RadioButton) view.findViewById(TwUtils.addRInfo("id", "swl_rbtn_gift_allgift"));
        mAlreadyGift = (RadioButton) view.findViewById(TwUtils.addRInfo("id", "swl_rbtn_gift_alreadygift"));
        mProgressdialog = new CustProgressDialog(getActivity(),TwUtils.addRInfo("style", "swl_LoginDialog"),getActivity().getString(TwUtils.addRInfo("string", "swl_loadingdata")));
        mGiftListView.setOnItemClickListener(this);
        mAdapter = new SwlGiftFragmentAdapter(mGiftHandler);
        mGiftListView.setAdapter(mAdapter);
        mAdapter.addData(mDataList,getActivity(), mSelectGiftType);
        mAllGift.setOnClickListener(this);
        mAlreadyGift.setOnClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mDataList, which on the claimed tab holds the filtered list last given
        // to the adapter; for example, game id 12 gives the file name 12gift.
        String fileName = mDataList.get(position).getGame_id()+"gift";
        // decodeFile returns null when the file is missing or can't be decoded, so the detail
        // fragment can receive a null bitmap.
        Bitmap bitmap = BitmapFactory.decodeFile(Environment
                .getExternalStorageDirectory() + PATH + fileName);
        FragmentManager manager = getActivity().getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(TwUtils.addRInfo("id", "swl_personcenter_fragment"),
                SwlGiftFragmentDetail.getInstance(mDataList.get(position), bitmap, mSelectGiftType));
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The back stack entry lets Back return to this list.
        transaction.addToBackStack(null);
        transaction.commit();
    }
    /**
     * 处理礼包数据的请求结果
     */
    private Handler mGiftHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // -10000 is the failure code passed to getGiftData in onClick; only the success branch
            // makes the list visible again.
            if (msg.what == -10000){
                mProgressdialog.dismiss();
                ToastUtils.toastShow(getActivity(),getActivity().getString(TwUtils.addRInfo("string", "swl_loaddata_fail")));

            }else {
                if (msg.obj != null) {

                    mGiftListView.setVisibility(View.VISIBLE);
                    mProgressdialog.dismiss();
                    // The response replaces the static bean, so a later onCreate sees the newest
                    // data.
                    mGiftBean = (GiftFragmentJBean) msg.obj;
                    mDataList = mGiftBean.getData();
                    // The adapter first gets the full list; changeData below then sets the list
                    // chosen for the current tab.
                    mAdapter.addData(mDataList,getActivity(), mSelectGiftType);
                    Message message =  mPersonHandler.obtainMessage();
                    switch (mSelectGiftType) {
                        case GIFTTYPE_ALREADY:
                            // On the claimed tab, keeps the entries with getHad() == 1; for
                            // example, had values 1, 0, 1 leave two entries.
                            mDataList = getAlreadyGift(mAlreadyGiftList, mGiftBean.getData());
                            break;
                        case GIFTTYPE_ALL:
                            // Only the all tab forwards the fresh bean to the person-center
                            // handler, as what 10016.
                            message.what = 10016;
                            message.obj = msg.obj;
                            mPersonHandler.sendMessage(message);
                            break;
                    }
                    mAdapter.changeData(mDataList, mSelectGiftType);
                }
            }

        }
    };

    @Override
    public void onClick(View v) {

        mGiftListView.setVisibility(View.GONE);
        // The list stays hidden and the dialog stays up until mGiftHandler handles a result.
        mProgressdialog.show();
        SystemService.getInstance().getGiftData
        (Util.getDeviceParams(getActivity().getBaseContext()), mGiftHandler, 10007, -10000);
        // The tab is recorded after the request is issued; mGiftHandler reads mSelectGiftType when
        // it handles the response.
        if (v == mAllGift) {
            mSelectGiftType = GIFTTYPE_ALL;
        } else if (v == mAlreadyGift){
            mSelectGiftType = GIFTTYPE_ALREADY;
        }
    }
    /**
     * 获取已领取礼包列表
     */
    private List<GiftFragmentJBean.GiftDatas> getAlreadyGift(List<GiftFragmentJBean.GiftDatas> alreadyGiftList,
            List<GiftFragmentJBean.GiftDatas> dataList) {
        // The argument is replaced by a new ArrayList, so its old contents are never read and the
        // caller's field is not changed; an empty dataList gives an empty list.
        alreadyGiftList = new ArrayList<GiftFragmentJBean.GiftDatas>();
        for (int i=0; i<dataList.size(); i++) {
            if (dataList.get(i).getHad() == 1) {
                alreadyGiftList.add(dataList.get(i));
            }
        }
        return alreadyGiftList;
    }
}
