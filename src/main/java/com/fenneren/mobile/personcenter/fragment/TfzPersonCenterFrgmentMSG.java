/*
 * Lists the player's messages and opens a detail fragment for a tapped one, keeping the list in
 * step with read status. addData must supply the bean and a parent handler before onCreate reads
 * the bean's data. The detail fragment is given msgHandler; a read reply with ret 1 there triggers
 * a fresh message request. The result of that request refills the adapter and is forwarded to the
 * parent handler.
 */
package com.fenneren.mobile.personcenter.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenneren.mobile.TfzPlatform;
import com.fenneren.mobile.base.R3;
import com.fenneren.mobile.personcenter.fragment.adapter.TfzMsgFragmentAdapter;
import com.fenneren.mobile.status.TfzBaseInfo;
import com.fenneren.sdk.net.model.AlreadyReadJBean;
import com.fenneren.sdk.net.model.MsgFragmentJBean;
import com.fenneren.sdk.net.service.SystemService;
import com.fenneren.statistics.util.Util;

import java.util.List;

public class TfzPersonCenterFrgmentMSG extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Lazily created by getInstance and reused each time the message list is shown.
     */
    private static TfzPersonCenterFrgmentMSG    mPersonCenterFrgmentMSG;
    private ListView                          mMsgList;
    private static MsgFragmentJBean           mMsgBean;
    private List<MsgFragmentJBean.Datas>      mList;
    private TfzMsgFragmentAdapter             mMsgFragmentAdapter;
    private Handler                           mPersonHandler;

    /**
     * 获取TfzPersonCenterFrgmentMSG 单例
     */
    public static TfzPersonCenterFrgmentMSG getInstance(){
        if(mPersonCenterFrgmentMSG==null){
            mPersonCenterFrgmentMSG = new TfzPersonCenterFrgmentMSG();
        }
        return mPersonCenterFrgmentMSG;
    }

    /**
     * Must be called before onCreate, which reads mMsgBean.getData(). mMsgBean is static and
     * shared by all instances.
     */
    public void addData(MsgFragmentJBean msgBean, Handler personHandler) {
        this.mMsgBean = msgBean;
        this.mPersonHandler = personHandler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mList is the list that onItemClick positions index and that msgHandler replaces on
        // refresh.
        mList = mMsgBean.getData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R3.layout.tfz_personcenter_msg_fragment, null);
        mMsgList = (ListView) view.findViewById(R3.id.tfz_listview_fragment_msg);

        mMsgList.setOnItemClickListener(this);
        mMsgFragmentAdapter = new TfzMsgFragmentAdapter();
        mMsgList.setAdapter(mMsgFragmentAdapter);
        mMsgFragmentAdapter.addData(mList);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FragmentTransaction ft = getActivity().getFragmentManager().beginTransaction();
        // The detail singleton is filled with the tapped item and msgHandler before it is placed
        // in the container, so its replies come back to this list.
        TfzMsgFragmentDetail.getInstance().addData(mList.get(position), msgHandler);
        ft.replace(R3.id.tfz_personcenter_fragment, TfzMsgFragmentDetail.getInstance());
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.addToBackStack(null);
        ft.commit();
    }

    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only 10006 and 10015 are handled; any other code, including the -10000 failure code
            // passed to getMsgData, is ignored.
            switch (msg.what) {
                case 10006:
                    Log.i("tfz", "Constants.HANDLER_MSGUPDATA");
                    AlreadyReadJBean alreadyRead = (AlreadyReadJBean) msg.obj;
                    // A ret other than 1 leaves the list as it is.
                    if(alreadyRead.getRet() == 1){
                    // The reply returns to this same handler as 10015 on success or -10000 on
                    // failure.
                    SystemService.getInstance().getMsgData(TfzBaseInfo.gAppId, Util.getDeviceParams(getActivity()), msgHandler, 10015, -10000,
                            TfzBaseInfo.gSessionObj.getSessionid(), TfzPlatform.getInstance().tfzGetAccount(getActivity()), TfzPlatform.getInstance().tfzGetUid());
                    }
                    break;
                case 10015:
                    Log.i("tfz", "Constants.HANDLER_MSGUPDATAREFRESH");
                    MsgFragmentJBean msgBean = (MsgFragmentJBean) msg.obj;
                    mList = msgBean.getData();
                    mMsgFragmentAdapter.addData(mList);
                    // The parent handler gets the refreshed bean under the same what code, 10015,
                    // so mPersonHandler must have been set through addData.
                    Message overMsg = mPersonHandler.obtainMessage();
                    overMsg.what = msg.what;
                    overMsg.obj = msgBean;
                    mPersonHandler.sendMessage(overMsg);
                    break;
            }

        }
    };
}
