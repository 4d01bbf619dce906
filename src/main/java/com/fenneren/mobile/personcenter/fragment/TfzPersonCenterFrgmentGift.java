/*
 * Shows the player's gift packs in a list that can be switched between all gifts and gifts already
 * received, and opens a detail fragment for a tapped gift. The caller sets the shared bean and a
 * parent handler through addDataToFragment before the fragment is created, because onCreate reads
 * the bean and onCreateView hands its data to the adapter. Tapping either radio button shows the
 * loading layout and requests the gift list again, with mGiftHandler as the reply target. That
 * handler refills the adapter, filters the list in the received mode and, in the all mode,
 * forwards the reply to the parent handler.
 */
package com.fenneren.mobile.personcenter.fragment;

import android.app.Fragment;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.fenneren.mobile.TfzPlatform;
import com.fenneren.mobile.base.R3;
import com.fenneren.mobile.personcenter.fragment.adapter.TfzGiftFragmentAdapter;
import com.fenneren.mobile.status.TfzBaseInfo;
import com.fenneren.sdk.net.model.GiftFragmentJBean;
import com.fenneren.sdk.net.service.SystemService;
import com.fenneren.statistics.util.ToastUtils;
import com.fenneren.statistics.util.Util;

import java.util.ArrayList;
import java.util.List;

public class TfzPersonCenterFrgmentGift extends Fragment implements android.widget.AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Lazily created by getInstance; the same fragment object is reused each time the gift page is
     * shown.
     */
    private static TfzPersonCenterFrgmentGift mPersonCenterFrgmentGift;

    private ListView                          mGiftListView;
    /**
     * Static, so a bean set through addDataToFragment on any instance is the one the next onCreate
     * reads; each gift reply handled by mGiftHandler replaces it.
     */
    private static GiftFragmentJBean          mGiftBean;
    private List<GiftFragmentJBean.GiftDatas> mDataList;
    private TfzGiftFragmentAdapter            mAdapter;
    /**
     * Values kept in mSelectGiftType and passed to the adapter and the detail fragment to tell the
     * two list modes apart.
     */
    public static final int                   GIFTTYPE_ALREADY = 1000;
    public static final int                   GIFTTYPE_ALL = 1001;
    private RadioButton                       mAllGift;
    private RadioButton                       mAlreadyGift;
    private LinearLayout                      mLLgetGift;
    private int                               mSelectGiftType;                   // 默认选择全部礼包类型
    private final String PATH = "/ThreeFiveZeroDownload/";
    private Handler                              mGiftHandler = new Handler() {                       // GiftFragmentAdapter向mGiftHandler发送消息，处理消息

                                     @Override
                                     public void handleMessage(Message msg) {
                                         // A non-null obj is a fresh gift reply, so the loading
                                         // layout is hidden and the list is shown again.
                                         if (msg.obj != null) {
                                             mGiftListView.setVisibility(View.VISIBLE);
                                             mLLgetGift.setVisibility(View.GONE);
                                             mGiftBean = (GiftFragmentJBean) msg.obj;
                                             mDataList = mGiftBean.getData();

                                             // The adapter first gets the full list; in the
                                             // received mode, changeData below replaces it with
                                             // the filtered list.
                                             mAdapter.addData(mDataList, getActivity(),mSelectGiftType);
                                             Message upDate = mPersonHandler.obtainMessage();
                                             switch (mSelectGiftType) {
                                                 case GIFTTYPE_ALL:
                                                     // Only the full list is passed on to the parent
                                                     // handler, as what 10016 with the same bean as obj.
                                                     upDate.what = 10016;
                                                     upDate.obj = msg.obj;
                                                     mPersonHandler.sendMessage(upDate);
                                                     break;
                                                 case GIFTTYPE_ALREADY:
                                                     // mDataList now holds only received gifts, so the
                                                     // positions used in onItemClick index this filtered
                                                     // list.
                                                     mDataList = getAlreadyGift(mAlreadyGiftList,mGiftBean.getData());
                                                     break;
                                                 default:
                                                     break;
                                             }
                                             mAdapter.changeData(mDataList, mSelectGiftType);

                                         }
                                         // -10000 is the failure code passed to getGiftData in
                                         // onClick; the toast is skipped when getActivity returns
                                         // null because the fragment is no longer attached.
                                         if (msg.what == -10000 && getActivity() != null) {

                                             ToastUtils.toastShow(getActivity(),getActivity().getString(R3.string.tfz_network_exception_refresh_list_failed));
                                         }

                                     }

                                 };
    private Handler                              mPersonHandler;
    private List<GiftFragmentJBean.GiftDatas> mAlreadyGiftList;

    /**
     * Returns a new list of the entries in data whose getHad() is 1, in their original order; an
     * empty data list gives an empty result, and data must be non-null.
     */
    private List<GiftFragmentJBean.GiftDatas> getAlreadyGift(List<GiftFragmentJBean.GiftDatas> alreadyGiftList,
                                           List<GiftFragmentJBean.GiftDatas> data) {
        List<GiftFragmentJBean.GiftDatas> list = new ArrayList<GiftFragmentJBean.GiftDatas>();
        for (int i = 0; i < data.size(); i++) {
            if(data.get(i).getHad() == 1){
                list.add(data.get(i));
            }

        }

        return list;
    }

    /**
     * 获取TfzPersonCenterFrgmentGift 单例
     */
    public static TfzPersonCenterFrgmentGift getInstance(){
        if(mPersonCenterFrgmentGift ==null){
            mPersonCenterFrgmentGift = new TfzPersonCenterFrgmentGift();
        }
        return mPersonCenterFrgmentGift;
    }



    /**
     * Must be called before onCreate, which reads mGiftBean.getData(); personHandler receives the
     * all-gifts replies that mGiftHandler forwards.
     */
    public void addDataToFragment(GiftFragmentJBean giftBean, Handler personHandler) {
        this.mGiftBean = giftBean;
        this.mPersonHandler = personHandler;
    }

    @Override
    public void onClick(View v) {
        mGiftListView.setVisibility(View.GONE);
        mLLgetGift.setVisibility(View.VISIBLE);
        // Replies come back to mGiftHandler with what 10007 on success or -10000 on failure.
        SystemService.getInstance().getGiftData(TfzBaseInfo.gAppId, Util.getDeviceParams(getActivity().getBaseContext()), mGiftHandler, 10007, -10000,
                TfzBaseInfo.gSessionObj.getSessionid(), TfzPlatform.getInstance().tfzGetAccount(getActivity()), TfzPlatform.getInstance().tfzGetUid());
        // mSelectGiftType is read inside mGiftHandler when the reply is handled, not when the
        // request is made.
        if (v == mAllGift) {
            mSelectGiftType = GIFTTYPE_ALL;
        } else if (v == mAlreadyGift) {
            mSelectGiftType = GIFTTYPE_ALREADY;            
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataList = mGiftBean.getData();
        // Each creation starts in the all-gifts mode, whatever mode was chosen before.
        mSelectGiftType = GIFTTYPE_ALL;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R3.layout.tfz_personcenter_gift_fragment, null);
        mGiftListView = (ListView) view.findViewById(R3.id.tfz_listview_fragment_gift);
        mAllGift = (RadioButton) view.findViewById(R3.id.tfz_rbtn_gift_allgift);
        mAlreadyGift = (RadioButton) view.findViewById(R3.id.tfz_rbtn_gift_alreadygift);
        mLLgetGift = (LinearLayout) view.findViewById(R3.id.tfz_ll_getgiftdata);
        mGiftListView.setOnItemClickListener(this);
        // mAdapter must exist before any reply reaches mGiftHandler, which calls addData and
        // changeData on it.
        mAdapter = new TfzGiftFragmentAdapter(mGiftHandler);
        mGiftListView.setAdapter(mAdapter);
        mAdapter.addData(mDataList, getActivity(), mSelectGiftType);
        mAllGift.setOnClickListener(this);
        mAlreadyGift.setOnClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cached picture is named by the game id plus "gift", e.g. game id 12 gives external
        // storage + /ThreeFiveZeroDownload/12gift; decodeFile returns null when no decodable image
        // is there, and the detail fragment receives that null.
        String fileName = mDataList.get(position).getGame_id() + "gift";
        String path = Environment.getExternalStorageDirectory() + PATH + fileName;
        Bitmap bitmap = BitmapFactory.decodeFile(path);

        FragmentTransaction ft = getActivity().getFragmentManager().beginTransaction();
        ft.replace(R3.id.tfz_personcenter_fragment, TfzGiftFragmentDetail.getInstance(mDataList.get(position), bitmap, mSelectGiftType));
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Adding the transaction to the back stack lets the back key bring this list fragment back
        // into the container.
        ft.addToBackStack(null);
        ft.commit();
    }

}
