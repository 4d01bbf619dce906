/*
 * Fills the saved-account dropdown from a list of LoginInfo entries, one row per entry showing its
 * account name plus a mark when it equals the text in the account field. Tapping a row dismisses
 * the popup, copies that entry's account and password into the two given text views and redraws
 * the list so the mark moves to the new choice.
 */
package com.fenrelia.gamesdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrelia.gamesdk.net.model.LoginInfo;
import com.fenrelia.gamesdk.utils.TwUtils;

import java.util.List;

/**
 * 历史帐号数据填充
 */
public class SwlAccountAdapter extends BaseAdapter {
	private Context mContext;
	private List<LoginInfo> mLoginInfoList;
	private TextView mAccount;
	private TextView mPassword;
	private String mCurrPassword;
	protected PopupWindow mPop;
	private boolean mIsShow;

	private LayoutInflater mInflater;

	public SwlAccountAdapter(Context context, List<LoginInfo> loginInfoList,
			TextView accountView, TextView passwordView, PopupWindow pop,
			boolean isShow) {
		this.mContext = context;
		this.mAccount = accountView;
		this.mPassword = passwordView;
		this.mPop = pop;
		this.mIsShow = isShow;
		this.mLoginInfoList = loginInfoList;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mLoginInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null, not the entry; rows read mLoginInfoList by position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final String name = mLoginInfoList.get(position).getU();
		final String password = mLoginInfoList.get(position).getP();

		Holder holder = null;
		if (view == null) {
			view = mInflater.inflate(
					TwUtils.addRInfo("layout", "swl_login_history_popup"), null);
			holder = new Holder();
			holder.view = (TextView) view.findViewById(TwUtils.addRInfo("id",
					"swl_history_account"));
			holder.image = (ImageView) view.findViewById(TwUtils.addRInfo("id",
					"swl_account_is_select"));
			view.setTag(holder);

		} else {
			holder = (Holder) view.getTag();
		}

		if (holder != null) {
			// Row and child ids are set to the position on every bind, so a recycled row takes the
			// id of the row it now shows.
			view.setId(position);
			holder.setId(position);

			holder.view.setText(name);
			// Compared against the live account field, so the mark follows whatever text is there
			// at bind time.
			if (name.equals(mAccount.getText().toString())) {
				holder.image.setVisibility(View.VISIBLE);
			} else {
				holder.image.setVisibility(View.GONE);
			}

			// The listener captures this row's name and password; a recycled row gets a new
			// listener that replaces the old one on each bind.
			holder.view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mPop.dismiss();
					mAccount.setText(name);
					mPassword.setText(password);
					mCurrPassword = password;
					mIsShow = false;
					notifyDataSetChanged();
				}
			});
		}

		return view;
	}

	class Holder {
		TextView view;
		ImageView image;

		void setId(int position) {
			view.setId(position);
			image.setId(position);
		}
	}

}
