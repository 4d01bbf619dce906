/*
 * Shows gifts, each row with an icon, a name, the remaining count, a deadline and a claim button.
 * addData appends items and sets the list type. changeData swaps in the caller's list object. Both
 * rebuild one spare ImageView per item so getView can reach each row's icon view. The type and
 * each item's had and num values decide how the button looks. A click opens a SwlGetGiftCodePop
 * with the item, the clicked button and the handler given to the constructor.
 */
package com.fenrelia.gamesdk.personcenter.fragment.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrelia.gamesdk.net.model.GiftFragmentJBean;
import com.fenrelia.gamesdk.personcenter.fragment.SwlPersonCenterFrgmentGift;
import com.fenrelia.gamesdk.popwindows.SwlGetGiftCodePop;
import com.fenrelia.gamesdk.utils.TwUtils;

import java.util.ArrayList;
import java.util.List;

public class SwlGiftFragmentAdapter extends BaseAdapter {
    private List<GiftFragmentJBean.GiftDatas> mList = new ArrayList<GiftFragmentJBean.GiftDatas>();
    /**
     * One spare view per item; its tag points at the icon view of the row last bound to that
     * position.
     */
    private ImageView[] mImgGameIcons;
    private Activity mActivity;
    /**
     * Compared with SwlPersonCenterFrgmentGift.GIFTTYPE_ALREADY to choose how the button is shown.
     */
    private int mGiftType;
    /**
     * This and mGameName are overwritten on every getView, so they hold the values of the row
     * bound last.
     */
    private Bitmap mGameIcon;
    private String mGameName;
    /**
     * Passed unchanged to every SwlGetGiftCodePop this adapter opens.
     */
    private Handler mGiftHandler;

    public SwlGiftFragmentAdapter(Handler giftHandler) {
        this.mGiftHandler = giftHandler;
    }

    private void getImgGameIcons(List<GiftFragmentJBean.GiftDatas> list) {
        mImgGameIcons = new ImageView[list.size()];
        for (int i = 0; i < mImgGameIcons.length; i++) {
            mImgGameIcons[i] = new ImageView(mActivity);
        }
    }

    /**
     * Stores the activity before the spare views are built with it, then appends so the list keeps
     * growing across calls.
     */
    public void addData(List<GiftFragmentJBean.GiftDatas> list,
                        Activity activity, int type) {
        this.mGiftType = type;
        this.mActivity = activity;
        mList.addAll(list);
        getImgGameIcons(mList);
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list object itself rather than a copy, and builds the spare views with
     * the activity from an earlier addData, so addData must have run first.
     */
    public void changeData(List<GiftFragmentJBean.GiftDatas> list, int type) {
        this.mGiftType = type;
        this.mList = list;
        getImgGameIcons(mList);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (null == convertView) {
            vh = new ViewHolder();
            convertView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(
                            TwUtils.addRInfo("layout",
                                    "swl_listview_fragment_personcenter_gift"),
                            parent, false);
            vh.gameIcon = (ImageView) convertView
                    .findViewById(TwUtils.addRInfo("id", "swl_gift_gameicon"));
            vh.giftName = (TextView) convertView
                    .findViewById(TwUtils.addRInfo("id", "swl_tv_gift_name"));
            vh.giftSurplus = (TextView) convertView
                    .findViewById(TwUtils.addRInfo("id", "swl_tv_gift_surplus"));
            vh.giftDeadline = (TextView) convertView
                    .findViewById(TwUtils.addRInfo("id", "swl_tv_gift_deadline"));
            vh.getGift = (Button) convertView
                    .findViewById(TwUtils.addRInfo("id", "swl_btn_getgift"));

            convertView.setTag(vh);
        }
        vh = (ViewHolder) convertView.getTag();
        if (mImgGameIcons != null) {
            // Rows are recycled, so this re-links the position to the icon view that is showing it
            // now.
            mImgGameIcons[position].setTag(vh.gameIcon);
        }

        final GiftFragmentJBean.GiftDatas data = mList.get(position);

        vh.giftName.setText(data.getName());
        // Shown as the string resource text followed by the num value, with no separator added.
        vh.giftSurplus.setText(parent.getContext().getString(
                TwUtils.addRInfo("string", "swl_remaining"))
                + data.getNum());
        vh.giftDeadline.setText(parent.getContext().getString(
                TwUtils.addRInfo("string", "swl_deadline"))
                + data.getE_date());

        String iconUrl = data.getImg();
        String fileName = data.getGame_id() + "gift";
        // For game id 7 the icon file is "7gift" in the download folder under external storage;
        // null means the file is absent or can't be decoded.
        mGameIcon = BitmapFactory.decodeFile(Environment
                .getExternalStorageDirectory() + "/TanwanDownload/" + fileName);
        mGameName = data.getName();

        if (mGameIcon != null) {
            vh.gameIcon.setImageBitmap(mGameIcon);
        } else {
            // Falls back to TwUtils with the row's current icon view, the URL and the same file
            // name.
            ImageView img = (ImageView) mImgGameIcons[position].getTag();
            if (img != null) {
                TwUtils.downLoadAndSetBitmap(position, img, parent, fileName,
                        iconUrl);
            }
        }

        // The claimed list hides the claim button. Every other type shows it.
        if (mGiftType == SwlPersonCenterFrgmentGift.GIFTTYPE_ALREADY) {
            vh.getGift.setVisibility(View.GONE);
        } else {
            vh.getGift.setVisibility(View.VISIBLE);
            // Order matters: had == 1 wins over stock, so an item with had 1 and num "0" shows the
            // received text. Num is matched as the exact string "0".
            if (data.getHad() == 1) {
                vh.getGift.setEnabled(false);
                vh.getGift.setText(parent.getContext().getString(
                        TwUtils.addRInfo("string", "swl_received")));
            } else if (data.getNum().equals("0")) {
                vh.getGift.setEnabled(false);
                vh.getGift.setText(parent.getContext().getString(
                        TwUtils.addRInfo("string", "swl_have_finished")));
            } else {
                vh.getGift.setEnabled(true);
                vh.getGift.setText(parent.getContext().getString(
                        TwUtils.addRInfo("string", "swl_receive")));
            }
        }
        // The listener is set even on hidden buttons; the clicked Button itself goes to the popup
        // along with the item and the handler.
        vh.getGift.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Button btn = (Button) v;
                // The cast applies before the integer maths, so a width of 1080 gives 1080 * 3 / 5
                // = 648 pixels.
                SwlGetGiftCodePop pop = new SwlGetGiftCodePop(
                        mActivity, (int) TwUtils.getScreenWidth(mActivity) * 3 / 5, WindowManager.LayoutParams.WRAP_CONTENT, data, btn, mGiftHandler);
                pop.showAtLocation(pop.getContentView(), Gravity.CENTER, 0, 0);
                TwUtils.setBackGroundAlpha(pop, mActivity);
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView gameIcon;
        TextView giftName;
        TextView giftSurplus;
        TextView giftDeadline;
        Button getGift;
    }

}
