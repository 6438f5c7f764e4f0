/*
 * Shows a bank-card picker as a popup window built from the alert_dialog layout, with fifteen
 * clickable rows and a pair of icons for each. Each row has one icon that is shown when unchecked
 * and one shown when checked. The constructor's tag argument chooses which pair starts in the
 * checked state. choosebank resets every pair to unchecked, and the constructor calls it before
 * marking the chosen one. Every row hands clicks to the same listener the caller supplies. The
 * popup spans the full width, wraps its content height, takes focus and sits on a black background
 * at alpha 0xb0 (176 of 255).
 */
package com.quavalor.p2papp.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.renrofen.p2papp.R;

/**
 * The popup is created with its content fully set up, so the caller only has to show it, for
 * example with showAtLocation or showAsDropDown.
 */
class SelectBankCard extends PopupWindow {

	/**
	 * Root of the inflated layout; it is used for every view lookup and becomes the popup's
	 * content view.
	 */
	private View mMenuView;
	/**
	 * Clickable row containers, one per bank. Each row is wired to the caller's listener and has
	 * no other logic here.
	 */
	private LinearLayout gongshang;
	private LinearLayout nongye;
	private LinearLayout zhongguo;
	private LinearLayout jianshe;
	private LinearLayout youzheng;
	private LinearLayout pingan;
	private LinearLayout minsheng;
	private LinearLayout guangda;
	private LinearLayout guangfa;
	private LinearLayout zhongxin;
	private LinearLayout xingye;
	private LinearLayout huaxia;
	private LinearLayout jiaotong;
	private LinearLayout zhaoshang;
	private LinearLayout pufa;

	/**
	 * Icons shown while a row is not selected. The number N pairs each one with bank_checkedN and
	 * with tag value N.
	 */
	private ImageView bank_uncheck1, bank_uncheck2, bank_uncheck3,
			bank_uncheck4, bank_uncheck5, bank_uncheck6, bank_uncheck7,
			bank_uncheck8, bank_uncheck9, bank_uncheck10, bank_uncheck11,
			bank_uncheck12, bank_uncheck13, bank_uncheck14, bank_uncheck15;
	/**
	 * Icons shown while a row is selected. At most one is made visible by the constructor, and
	 * choosebank hides all of them.
	 */
	private ImageView bank_checked1, bank_checked2, bank_checked3,
			bank_checked4, bank_checked5, bank_checked6, bank_checked7,
			bank_checked8, bank_checked9, bank_checked10, bank_checked11,
			bank_checked12, bank_checked13, bank_checked14, bank_checked15;

	public boolean isClicked = false;

	public SelectBankCard(Activity context, View.OnClickListener itemsOnClick,
			int tag) {
		// PopupWindow(Context) gives a window with no content yet; the content view is attached at
		// the end of the constructor.
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null parent means the root's own layout_width and layout_height are not
		// applied. The popup's size instead comes from the setWidth and setHeight calls further
		// down.
		mMenuView = inflater.inflate(R.layout.alert_dialog, null);

		// Every lookup expects its id to exist in alert_dialog. A missing id leaves the field
		// null, and the later setOnClickListener or setVisibility call then throws
		// NullPointerException.
		gongshang = (LinearLayout) mMenuView.findViewById(R.id.gongshang);
		nongye = (LinearLayout) mMenuView.findViewById(R.id.nongye);
		zhongguo = (LinearLayout) mMenuView.findViewById(R.id.zhongguo);
		jianshe = (LinearLayout) mMenuView.findViewById(R.id.jianshe);
		youzheng = (LinearLayout) mMenuView.findViewById(R.id.youzheng);
		pingan = (LinearLayout) mMenuView.findViewById(R.id.pingan);
		minsheng = (LinearLayout) mMenuView.findViewById(R.id.minsheng);
		guangda = (LinearLayout) mMenuView.findViewById(R.id.guangda);
		guangfa = (LinearLayout) mMenuView.findViewById(R.id.guangfa);
		zhongxin = (LinearLayout) mMenuView.findViewById(R.id.zhongxin);
		xingye = (LinearLayout) mMenuView.findViewById(R.id.xingye);
		huaxia = (LinearLayout) mMenuView.findViewById(R.id.huaxia);
		jiaotong = (LinearLayout) mMenuView.findViewById(R.id.jiaotong);
		zhaoshang = (LinearLayout) mMenuView.findViewById(R.id.zhaoshang);
		pufa = (LinearLayout) mMenuView.findViewById(R.id.pufa);
		// The icon lookups must finish before any tag branch runs, because choosebank touches all
		// thirty icon fields.
		bank_uncheck1 = (ImageView) mMenuView.findViewById(R.id.bank_uncheck1);
		bank_uncheck2 = (ImageView) mMenuView.findViewById(R.id.bank_uncheck2);
		bank_uncheck3 = (ImageView) mMenuView.findViewById(R.id.bank_uncheck3);
		bank_uncheck4 = (ImageView) mMenuView.findViewById(R.id.bank_uncheck4);
		bank_uncheck5 = (ImageView) mMenuView.findViewById(R.id.bank_uncheck5);
		bank_uncheck6 = (ImageView) mMenuView.findViewById(R.id.bank_uncheck6);
		bank_uncheck7 = (ImageView) mMenuView.findViewById(R.id.bank_uncheck7);
		bank_uncheck8 = (ImageView) mMenuView.findViewById(R.id.bank_uncheck8);
		bank_uncheck9 = (ImageView) mMenuView.findViewById(R.id.bank_uncheck9);
		bank_uncheck10 = (ImageView) mMenuView
				.findViewById(R.id.bank_uncheck10);
		bank_uncheck11 = (ImageView) mMenuView
				.findViewById(R.id.bank_uncheck11);
		bank_uncheck12 = (ImageView) mMenuView
				.findViewById(R.id.bank_uncheck12);
		bank_uncheck13 = (ImageView) mMenuView
				.findViewById(R.id.bank_uncheck13);
		bank_uncheck14 = (ImageView) mMenuView
				.findViewById(R.id.bank_uncheck14);
		bank_uncheck15 = (ImageView) mMenuView
				.findViewById(R.id.bank_uncheck15);

		bank_checked1 = (ImageView) mMenuView.findViewById(R.id.bank_checked1);
		bank_checked2 = (ImageView) mMenuView.findViewById(R.id.bank_checked2);
		bank_checked3 = (ImageView) mMenuView.findViewById(R.id.bank_checked3);
		bank_checked4 = (ImageView) mMenuView.findViewById(R.id.bank_checked4);
		bank_checked5 = (ImageView) mMenuView.findViewById(R.id.bank_checked5);
		bank_checked6 = (ImageView) mMenuView.findViewById(R.id.bank_checked6);
		bank_checked7 = (ImageView) mMenuView.findViewById(R.id.bank_checked7);
		bank_checked8 = (ImageView) mMenuView.findViewById(R.id.bank_checked8);
		bank_checked9 = (ImageView) mMenuView.findViewById(R.id.bank_checked9);
		bank_checked10 = (ImageView) mMenuView
				.findViewById(R.id.bank_checked10);
		bank_checked11 = (ImageView) mMenuView
				.findViewById(R.id.bank_checked11);
		bank_checked12 = (ImageView) mMenuView
				.findViewById(R.id.bank_checked12);
		bank_checked13 = (ImageView) mMenuView
				.findViewById(R.id.bank_checked13);
		bank_checked14 = (ImageView) mMenuView
				.findViewById(R.id.bank_checked14);
		bank_checked15 = (ImageView) mMenuView
				.findViewById(R.id.bank_checked15);

		/** 先复原初始状态，再标记当前选中的银行 */
		if (tag == 1) {
			// Each branch first clears every mark, then swaps one pair. For example, tag 3 skips
			// branches 1 and 2 and resets all fifteen pairs. It then shows bank_checked3 and hides
			// bank_uncheck3, so exactly one row appears selected.
			choosebank();
			bank_checked1.setVisibility(View.VISIBLE);
			bank_uncheck1.setVisibility(View.GONE);
		}
		if (tag == 2) {
			choosebank();
			bank_checked2.setVisibility(View.VISIBLE);
			bank_uncheck2.setVisibility(View.GONE);
		}
		if (tag == 3) {
			choosebank();
			bank_checked3.setVisibility(View.VISIBLE);
			bank_uncheck3.setVisibility(View.GONE);
		}
		if (tag == 4) {
			choosebank();
			bank_checked4.setVisibility(View.VISIBLE);
			bank_uncheck4.setVisibility(View.GONE);
		}
		if (tag == 5) {
			choosebank();
			bank_checked5.setVisibility(View.VISIBLE);
			bank_uncheck5.setVisibility(View.GONE);
		}
		if (tag == 6) {
			choosebank();
			bank_checked6.setVisibility(View.VISIBLE);
			bank_uncheck6.setVisibility(View.GONE);
		}
		if (tag == 7) {
			choosebank();
			bank_checked7.setVisibility(View.VISIBLE);
			bank_uncheck7.setVisibility(View.GONE);
		}
		if (tag == 8) {
			choosebank();
			bank_checked8.setVisibility(View.VISIBLE);
			bank_uncheck8.setVisibility(View.GONE);
		}
		if (tag == 9) {
			choosebank();
			bank_checked9.setVisibility(View.VISIBLE);
			bank_uncheck9.setVisibility(View.GONE);
		}
		if (tag == 10) {
			choosebank();
			bank_checked10.setVisibility(View.VISIBLE);
			bank_uncheck10.setVisibility(View.GONE);
		}
		if (tag == 11) {
			choosebank();
			bank_checked11.setVisibility(View.VISIBLE);
			bank_uncheck11.setVisibility(View.GONE);
		}
		if (tag == 12) {
			choosebank();
			bank_checked12.setVisibility(View.VISIBLE);
			bank_uncheck12.setVisibility(View.GONE);
		}
		if (tag == 13) {
			choosebank();
			bank_checked13.setVisibility(View.VISIBLE);
			bank_uncheck13.setVisibility(View.GONE);
		}
		if (tag == 14) {
			choosebank();
			bank_checked14.setVisibility(View.VISIBLE);
			bank_uncheck14.setVisibility(View.GONE);
		}
		if (tag == 15) {
			// Only tags 1 to 15 match a branch. Any other value, such as 0, skips choosebank
			// entirely, so every icon keeps the visibility set in the layout XML.
			choosebank();
			bank_checked15.setVisibility(View.VISIBLE);
			bank_uncheck15.setVisibility(View.GONE);
		}
		// All fifteen rows share one listener. Its onClick receives the row View that was tapped,
		// so the caller must tell rows apart from that view, for example by its id.
		gongshang.setOnClickListener(itemsOnClick);
		nongye.setOnClickListener(itemsOnClick);
		zhongguo.setOnClickListener(itemsOnClick);
		jianshe.setOnClickListener(itemsOnClick);
		youzheng.setOnClickListener(itemsOnClick);
		pingan.setOnClickListener(itemsOnClick);

		minsheng.setOnClickListener(itemsOnClick);
		guangda.setOnClickListener(itemsOnClick);
		guangfa.setOnClickListener(itemsOnClick);
		zhongxin.setOnClickListener(itemsOnClick);
		xingye.setOnClickListener(itemsOnClick);
		huaxia.setOnClickListener(itemsOnClick);
		jiaotong.setOnClickListener(itemsOnClick);
		zhaoshang.setOnClickListener(itemsOnClick);
		pufa.setOnClickListener(itemsOnClick);

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(RelativeLayout.LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可获得焦点
		this.setFocusable(true);

		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
	}

	/** 将所有银行复原为未选中状态 */
	public void choosebank() {
		// The checked icons are hidden first and the unchecked ones shown next. The two steps work
		// on disjoint views, so their order does not change the result. After the call, all
		// fifteen pairs are in the unchecked state. The method is public, so it can also clear the
		// selection after the popup is built.
		bank_checked1.setVisibility(View.GONE);
		bank_checked2.setVisibility(View.GONE);
		bank_checked3.setVisibility(View.GONE);
		bank_checked4.setVisibility(View.GONE);
		bank_checked5.setVisibility(View.GONE);
		bank_checked6.setVisibility(View.GONE);
		bank_checked7.setVisibility(View.GONE);
		bank_checked8.setVisibility(View.GONE);
		bank_checked9.setVisibility(View.GONE);
		bank_checked10.setVisibility(View.GONE);
		bank_checked11.setVisibility(View.GONE);
		bank_checked12.setVisibility(View.GONE);
		bank_checked13.setVisibility(View.GONE);
		bank_checked14.setVisibility(View.GONE);
		bank_checked15.setVisibility(View.GONE);

		bank_uncheck1.setVisibility(View.VISIBLE);
		bank_uncheck2.setVisibility(View.VISIBLE);
		bank_uncheck3.setVisibility(View.VISIBLE);
		bank_uncheck4.setVisibility(View.VISIBLE);
		bank_uncheck5.setVisibility(View.VISIBLE);
		bank_uncheck6.setVisibility(View.VISIBLE);
		bank_uncheck7.setVisibility(View.VISIBLE);
		bank_uncheck8.setVisibility(View.VISIBLE);
		bank_uncheck9.setVisibility(View.VISIBLE);
		bank_uncheck10.setVisibility(View.VISIBLE);
		bank_uncheck11.setVisibility(View.VISIBLE);
		bank_uncheck12.setVisibility(View.VISIBLE);
		bank_uncheck13.setVisibility(View.VISIBLE);
		bank_uncheck14.setVisibility(View.VISIBLE);
		bank_uncheck15.setVisibility(View.VISIBLE);

	}
}
