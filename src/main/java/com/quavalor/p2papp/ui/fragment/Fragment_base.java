package com.quavalor.p2papp.ui.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.renrofen.p2papp.R;

/**
 * 所有 fragment 的基类
 */
public abstract class Fragment_base extends Fragment {

	public abstract String getFragmentTag();

	/**
	 * The support Fragment of this library has no getContext(); the host activity stands in.
	 */
	public Context getContext() {
		return getActivity();
	}

	/**
	 * Writes the title on the title_bar inside root. A root without a title view is left alone.
	 */
	public void setTitleText(View root, String title) {
		TextView tv_title = root == null ? null : (TextView) root.findViewById(R.id.tv_title);
		if (tv_title != null) {
			tv_title.setText(title);
		}
	}
}
