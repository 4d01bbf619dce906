/*
 * Lists person-center messages and opens a detail fragment for the tapped one. addMSGData supplies
 * the initial bean and the person-center handler, and onCreate then copies the list out of the
 * bean. The detail fragment reports back through msgHandler. A successful read result triggers a
 * fresh message request. The refreshed list repopulates the adapter and is also forwarded to the
 * person-center handler.
 */
package com.fenrelia.gamesdk.personcenter.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenrelia.gamesdk.adapter.SwlMsgFragmentAdapter;
import com.fenrelia.gamesdk.net.model.AlreadyReadJBean;
import com.fenrelia.gamesdk.net.model.MsgFragmentJBean;
import com.fenrelia.gamesdk.net.service.SystemService;
import com.fenrelia.gamesdk.statistics.util.Util;
import com.fenrelia.gamesdk.utils.TwUtils;

import java.util.List;

/**
 * 消息碎片
 *
 */
public class SwlPersonCenterFrgmentMSG extends Fragment implements AdapterView.OnItemClickListener {
    private static SwlPersonCenterFrgmentMSG mPersonCenterFrgmentMSG;
    /** 数据模型 **/
    private static MsgFragmentJBean mMsgBean;
    /** 适配器 **/
    private SwlMsgFragmentAdapter mMsgFragmentAdapter;
    /** listView **/
    private ListView mMsgList;
    /** 数据源 **/
    private List<MsgFragmentJBean.Datas> mList;
    /** 用户中心的接口 **/
    private Handler mPersonHandler;
    /**
     * Lazy shared instance, not synchronized. addMSGData must be called before onCreate, which
     * reads mMsgBean.
     */
    public static SwlPersonCenterFrgmentMSG getInstance() {
        if (mPersonCenterFrgmentMSG == null) {
            mPersonCenterFrgmentMSG = new SwlPersonCenterFrgmentMSG();
        }
        return mPersonCenterFrgmentMSG;
    }
    public void addMSGData(MsgFragmentJBean msgBean,Handler handler) {
        mMsgBean = msgBean;
        mPersonHandler = handler;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mList is both the list the adapter shows and the list onItemClick indexes, so the two
        // stay in step.
        mList = mMsgBean.getData();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(TwUtils.addRInfo("layout",
                "swl_personcenter_msg_fragment"), null);
        mMsgList = (ListView) view.findViewById(TwUtils.addRInfo("id", "swl_listview_fragment_msg"));
        mMsgList.setOnItemClickListener(this);
        mMsgFragmentAdapter =new SwlMsgFragmentAdapter();
        mMsgList.setAdapter(mMsgFragmentAdapter);
        mMsgFragmentAdapter.addMsgData(mList);
        return view;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FragmentManager manager = getActivity().getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The shared detail instance gets the item and msgHandler before the transaction places
        // it, so its later results come back here.
        SwlMsgFragmentDetail.getInstance().addData(mList.get(position),msgHandler);
        transaction.replace(TwUtils.addRInfo("id", "swl_personcenter_fragment"), SwlMsgFragmentDetail.getInstance());
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(null);
        transaction.commit();
    }
    private Handler msgHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 10006 carries the read result; only ret 1 triggers a refetch, which reuses
                // msgHandler with 10015 for success and -10000 for failure.
                case 10006:
                    AlreadyReadJBean alreadyReadBean =(AlreadyReadJBean) msg.obj;
                    if(alreadyReadBean.getRet()==1){
                        SystemService.getInstance().getMsgData(Util.getDeviceParams(getActivity()), msgHandler,10015,-10000);
                    }
                    break;
                case 10015:
                    // A successful refetch replaces mList and forwards the same bean under the
                    // unchanged what 10015; the -10000 code has no case, so that message does
                    // nothing here.
                    MsgFragmentJBean jbean =(MsgFragmentJBean) msg.obj;
                    mList =jbean.getData();
                    mMsgFragmentAdapter.addMsgData(mList);

                    //返回给用户中心
                    Message message = mPersonHandler.obtainMessage();
                    message.what = msg.what;
                    message.obj = jbean;
                    mPersonHandler.sendMessage(message);

                    break;
            }

        }
    };
}
