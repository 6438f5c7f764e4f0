/*
 * Shows the signed-in user's debts in four tabs. Each tab maps to a search type ("0", "1", "20",
 * "21"), which is sent with SearchMyDebtListRequest and also picks the column headers and the
 * options menu. Tapping a row stores its list position in positionOfList and opens the options
 * menu, whose handlers read that row from listMap at positionOfList-1. Transferring first fetches
 * the allowed discount range into map, then opens a dialog whose buttons check the entered rate
 * against that range and either ask the server for price and fee or submit the sale. A successful
 * sale or withdrawal reloads the current tab.
 */
package com.quavalor.p2papp.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sohu.sdk.common.toolbox.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.control.http.RequestManagerZK.IResponseCallBack;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.ui.adapter.Adapter_debtTransfer;
import com.quavalor.p2papp.util.DialogUtil;
import com.quavalor.p2papp.util.ZUtils;

import java.util.HashMap;
import java.util.List;

import net.quavalor.p2p.fep.message.protocol.CalculateDebtRequest;
import net.quavalor.p2p.fep.message.protocol.SearchMyDebtListRequest;
import net.quavalor.p2p.fep.message.protocol.SearchSysRequest;
import net.quavalor.p2p.fep.message.protocol.SellDebtRequest;
import net.quavalor.p2p.fep.message.protocol.UnsellDebtRequest;

/**
 * 债权转让
 */
public class Activity_debtTransfer extends Activity_base implements
		OnClickListener, OnRefreshListener2<ListView> {

	/**
	 * Pull-to-refresh list of debts; its adapter is replaced, not just refreshed, when a load
	 * comes back empty or fails.
	 */
	PullToRefreshListView lv_debt_transfer_detail;
	Adapter_debtTransfer dta;
	/**
	 * Rows from the last successful list response; every menu and dialog action reads the selected
	 * row from it at positionOfList-1.
	 */
	List<HashMap<String, String>> listMap;
	TextView tvProject;
	TextView tvMiddleLeft;
	TextView tvMiddle;
	TextView tvMiddleRight;
	TextView tvCZ;

	/**
	 * Rows requested per load: it starts at 15, only grows (by 10 per pull-up) and is kept when
	 * switching tabs or pulling down.
	 */
	int pageSize = 15;
	/**
	 * Tab number from 1 to 4, used only to choose the column headers.
	 */
	int flag_tab = 1;
	/**
	 * Search type of the visible tab, starting at "0" to match the first tab; menu contents, row
	 * clicks and the detail flag all branch on this string, and any value other than "0", "1",
	 * "20" or "21" adds no menu items.
	 */
	String searchtype = 0 + "";
	/**
	 * Response map of the discount-range request; it is null until getZRFW succeeds, and both
	 * showEditDialog and the calculate button read from it.
	 */
	HashMap<String, String> map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_debt_transfer);
		setTitleText("债权转让");
		setTitleBack();
		initViews();
	}

	@Override
	protected void initView() {

	}

	private void initViews() {
		RadioGroup rGroup = (RadioGroup) findViewById(R.id.rg_top_fragment);
		// Unchecks every radio button after the first; this runs before the listener is attached,
		// so it starts no request, and the first load comes from the call at the end of this
		// method.
		for (int i = 0; i < rGroup.getChildCount(); i++) {

			if (i != 0)
				((RadioButton) rGroup.getChildAt(i)).setChecked(false);
		}
		// Each tab sets its number, headers and search type, then reloads page 1 with the current
		// pageSize, which may already be grown by earlier pull-ups.
		rGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_top1:
					flag_tab = 1;
					showTitleOfFlagTab(flag_tab);
					searchtype = 0 + "";
					startRequestDebtList(searchtype, pageSize, 1);
					break;
				case R.id.rb_top2:
					flag_tab = 2;
					showTitleOfFlagTab(flag_tab);
					searchtype = 1 + "";
					startRequestDebtList(searchtype, pageSize, 1);
					break;
				case R.id.rb_top3:
					flag_tab = 3;
					showTitleOfFlagTab(flag_tab);
					searchtype = 20 + "";
					startRequestDebtList(searchtype, pageSize, 1);
					break;
				case R.id.rb_top4:
					flag_tab = 4;
					showTitleOfFlagTab(flag_tab);
					searchtype = 21 + "";
					startRequestDebtList(searchtype, pageSize, 1);
					break;
				default:
					break;
				}
			}
		});
		tvProject = (TextView) findViewById(R.id.tvProject);
		tvMiddleLeft = (TextView) findViewById(R.id.tvMiddleLeft);
		tvMiddle = (TextView) findViewById(R.id.tvMiddle);
		tvMiddleRight = (TextView) findViewById(R.id.tvMiddleRight);
		tvCZ = (TextView) findViewById(R.id.tvCZ);
		// Headers are set only after all five TextViews are bound, since showTitleOfFlagTab
		// touches each of them.
		showTitleOfFlagTab(flag_tab);
		lv_debt_transfer_detail = (PullToRefreshListView) findViewById(R.id.lv_debt_transfer_detail);
		dta = new Adapter_debtTransfer(this);
		// Mode.BOTH enables both the pull-down reload and the pull-up load-more callbacks below.
		lv_debt_transfer_detail.setMode(Mode.BOTH);
		lv_debt_transfer_detail.setOnRefreshListener(this);
		lv_debt_transfer_detail
				.setOnItemClickListener(new OnItemClickListenerForList());
		lv_debt_transfer_detail.setAdapter(dta);
		startRequestDebtList(searchtype, pageSize, 1);
	}

	/**
	 * Always asks for page 1 with the given size, so a load-more returns every row up to pageSize
	 * and replaces the list rather than appending; after one pull-up, rows 1 to 25 come back.
	 */
	private void startRequestDebtList(final String searchtype, int pageSize,
			final int flag) {
		SearchMyDebtListRequest smdlr = new SearchMyDebtListRequest();
		smdlr.setPageno(1);
		smdlr.setPagesize(pageSize);
		smdlr.setSearchtype(searchtype);
		smdlr.setSessionId(ZKBCApplication.getInstance().getP2pUser()
				.getSessionId());
		DialogUtil.showLoading(this);
		RequestManagerZK rm = new RequestManagerZK();
		// ===================备注将该页面的列表标识传入rm=========================
		rm.setListFlag("debtList");
		rm.startHttpRequest(this, smdlr, new IResponseCallBack() {

			@Override
			public void onSuccess(Model_responseResult response) {
				DialogUtil.dismisLoading();
				// Ends the pull-to-refresh animation in all three callbacks, whether or not the
				// load came from a pull.
				lv_debt_transfer_detail.onRefreshComplete();
				// listMap is replaced even when the response is empty; positionOfList is reset so
				// the menu stays closed until a row of this list is clicked.
				listMap = response.responseListMap;
				positionOfList = 0;
				if (response.responseListMap != null
						&& response.responseListMap.size() > 0) {
					dta.setListMap(listMap);
					dta.setSearchtype(searchtype);
					dta.notifyDataSetChanged();
				} else {
					// An empty response swaps in a fresh adapter, which clears the rows left from
					// the previous tab or load.
					dta = new Adapter_debtTransfer(Activity_debtTransfer.this);
					lv_debt_transfer_detail.setAdapter(dta);
					Toast.makeText(Activity_debtTransfer.this, "暂无数据",
							Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onFailure(Model_responseResult response) {
				DialogUtil.dismisLoading();
				lv_debt_transfer_detail.onRefreshComplete();
				// A failed response clears the list view the same way, but listMap keeps its old
				// rows; positionOfList 0 keeps the menu hidden.
				positionOfList = 0;
				dta = new Adapter_debtTransfer(Activity_debtTransfer.this);
				lv_debt_transfer_detail.setAdapter(dta);
				Toast.makeText(Activity_debtTransfer.this, "暂无数据",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void failure() {
				// The no-argument failure callback leaves the list, listMap and the selected
				// position untouched.
				DialogUtil.dismisLoading();
				lv_debt_transfer_detail.onRefreshComplete();
			}
		});
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Ids 2, 3 and 4 are the ones added in createMenu; positionOfList-1 is in range here
		// because onPrepareOptionsMenu shows the menu only for 1 <= positionOfList <=
		// listMap.size().
		switch (item.getItemId()) {
		// 转出
		case 3:
			// On the first tab the row's isTransferred value decides: "1" starts the
			// discount-range flow, "0" and "3" show a toast, and any other value does nothing.
			if (searchtype.equals("0")) {
				System.out.println("isTransfered---"
						+ listMap.get(positionOfList-1).get("isTransferred"));
				if (listMap.get(positionOfList-1).get("isTransferred")
						.equals("1")) {// 0 不可转让 1 可转让 3 未到转让时间
					getZRFW();
				} else if (listMap.get(positionOfList-1).get("isTransferred")
						.equals("0")) {
					ZUtils.customToast(Activity_debtTransfer.this, "此标不可转让");
				} else if (listMap.get(positionOfList-1).get("isTransferred")
						.equals("3")) {
					ZUtils.customToast(Activity_debtTransfer.this, "还未到转让时间");
				}
			}
			// 撤回
			else if (searchtype.equals("1")) {
				// On tab "1", item 3 is the withdraw action.
				startRequestNoSellDebt();
			}
			break;
		// 取消
		case 4:
			break;
		// 查看详情
		case 2:
			Intent intent = new Intent();
			// The whole row map goes to the detail screen; flag is "0" for the first tab and "1"
			// for every other tab, including "20" and "21".
			intent.putExtra("debtMap", listMap.get(positionOfList-1));
			if (searchtype.equals("0")) {
				intent.putExtra("flag", 0 + "");
			} else {
				intent.putExtra("flag", 1 + "");
			}

			intent.setClass(this, Activity_personalProductDetial.class);
			startActivityForResult(intent, 1001);
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}


	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// Clears first so a menu from another tab never lingers; returning false keeps the menu
		// hidden when no valid row is selected, e.g. positionOfList 0 after a reload, or a
		// position past the end of a shorter list.
		menu.clear();
		if (listMap == null || positionOfList < 1
				|| positionOfList > listMap.size()) {
			return false;
		}

		createMenu(menu);

		return super.onPrepareOptionsMenu(menu);
	}

	private void createMenu(Menu menu) {

		// Tabs "0" and "1" get details, an action item (transfer or withdraw) and cancel; tabs
		// "20" and "21" get only details and cancel, with the same ids 2 and 4.
		if (searchtype.equals("0")) {
			menu.add(Menu.NONE, 2, 1, "查看详情");
			menu.add(Menu.NONE, 3, 2, "转出");
			menu.add(Menu.NONE, 4, 3, "取消");
		} else if (searchtype.equals("1")) {
			menu.add(Menu.NONE, 2, 1, "查看详情");
			menu.add(Menu.NONE, 3, 2, "撤回");
			menu.add(Menu.NONE, 4, 3, "取消");
		} else if (searchtype.equals("20")) {
			menu.add(Menu.NONE, 2, 1, "查看详情");
			menu.add(Menu.NONE, 4, 3, "取消");
		} else if (searchtype.equals("21")) {
			menu.add(Menu.NONE, 2, 1, "查看详情");
			menu.add(Menu.NONE, 4, 3, "取消");
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The first menu matches the default tab, searchtype "0". onPrepareOptionsMenu replaces it
		// before each display, and hides it while no row of the current list is selected.
		menu.add(Menu.NONE, 2, 1, "查看详情");
		menu.add(Menu.NONE, 3, 2, "转出");
		menu.add(Menu.NONE, 4, 3, "取消");
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back button closes the screen.
		case R.id.btn_back:
			this.finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void initListener() {
	
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down reloads at the current size, so rows gained by earlier pull-ups stay visible.
		startRequestDebtList(searchtype, pageSize, 2);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Each pull-up widens the single page by 10, e.g. from 15 to 25, and reloads everything.
		pageSize += 10;
		startRequestDebtList(searchtype, pageSize, 2);
	}

	/**
	 * Blank text gives one hint; unparsable text or a rate outside the inclusive [diccountratemin,
	 * diccountratemax] range gives another. With a range of 1 to 5, "0.5" and "6" are rejected and
	 * "3" passes. btn2 then sends the parsed Double to the fee calculation, while btn3 sends the
	 * raw text to the sale.
	 */
	private void showEditDialog(EditText etOut, int btnId, Dialog dialog) {
		// 校验折让率后计算或出让
		if (StringUtils.isBlank(etOut.getText().toString())) {
			DialogUtil.showHintDialog(Activity_debtTransfer.this, "请输入折让率");
		} else {
			Double diccount;
			try {
				diccount = Double.valueOf(etOut.getText().toString());
			} catch (NumberFormatException e) {
				DialogUtil.showHintDialog(Activity_debtTransfer.this,
						"请输入正确的折让率");
				return;
			}
			// Both bounds are parsed from the range response on each click.
			Double dicMin = Double.valueOf(map.get("diccountratemin"));
			Double dicMax = Double.valueOf(map.get("diccountratemax"));
			if (diccount > dicMax || diccount < dicMin) {
				DialogUtil.showHintDialog(Activity_debtTransfer.this,
						"请输入正确的折让率");
			} else {
				if (btnId == R.id.btn2) {
					startRquestCountFee(dialog, diccount);
				} else if (btnId == R.id.btn3) {
					startRequestSellDebt(etOut.getText().toString(), dialog);
				}
			}
		}

	}

	/**
	 * Position from the list's click callback; handlers read listMap at positionOfList-1, so a
	 * click at position 1 selects listMap index 0, and 0 means no row is selected.
	 */
	int positionOfList = 0;
	class OnItemClickListenerForList implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			// The position is stored before the tab check, so tabs "20" and "21" record it but
			// never open the menu.
			positionOfList = position;
			if (searchtype.equals("20") || searchtype.equals("21"))
				return;
			openOptionsMenu();
		}
	}

	private void startRequestNoSellDebt() {
		// Withdraws the selected row's debt by its debtid, parsed as an int from the row map.
		UnsellDebtRequest udr = new UnsellDebtRequest();
		// Success shows a hint and reloads the current tab at the current pageSize. Failure
		// callbacks dismiss the loading dialog and show a hint.
		udr.setDebtid(Integer.parseInt(listMap.get(positionOfList-1).get("debtid")));
		udr.setSessionId(ZKBCApplication.getInstance().getP2pUser().getSessionId());
		DialogUtil.showLoading(this);
		RequestManagerZK rm = new RequestManagerZK();
		rm.startHttpRequest(this, udr, new IResponseCallBack() {

			@Override
			public void onSuccess(Model_responseResult response) {
				DialogUtil.dismisLoading();
				DialogUtil.showHintDialog(Activity_debtTransfer.this, "撤回成功");
				startRequestDebtList(searchtype,pageSize,1);
			}

			@Override
			public void onFailure(Model_responseResult response) {
				DialogUtil.dismisLoading();
				DialogUtil.showHintDialog(Activity_debtTransfer.this, "撤回失败");
			}

			@Override
			public void failure() {
				DialogUtil.dismisLoading();
				DialogUtil.showHintDialog(Activity_debtTransfer.this, "撤回失败");
			}
		});
	}

	/**
	 * Submits the sale of the selected row's debt with the discount exactly as typed, after
	 * showEditDialog has range-checked it.
	 */
	private void startRequestSellDebt(String discount, final Dialog dialog) {
		SellDebtRequest sdr = new SellDebtRequest();
		sdr.setDebtid(Integer.parseInt(listMap.get(positionOfList-1).get("debtid")));
		sdr.setDiscount(discount);
		sdr.setSessionId(ZKBCApplication.getInstance().getP2pUser()
				.getSessionId());
		DialogUtil.showLoading(this);
		RequestManagerZK rm = new RequestManagerZK();
		rm.startHttpRequest(this, sdr, new IResponseCallBack() {

			@Override
			public void onSuccess(Model_responseResult response) {
				DialogUtil.dismisLoading();
				// The dialog closes only after the server confirms. Failure leaves it open and
				// dismisses the loading indicator.
				dialog.cancel();
				DialogUtil.showHintDialog(Activity_debtTransfer.this, "转让成功");
				startRequestDebtList(searchtype,pageSize,1);
			}

			@Override
			public void onFailure(Model_responseResult response) {
				DialogUtil.dismisLoading();
				DialogUtil.showHintDialog(Activity_debtTransfer.this, "转让失败");
			}

			@Override
			public void failure() {
				DialogUtil.dismisLoading();
				DialogUtil.showHintDialog(Activity_debtTransfer.this, "转让失败");
			}
		});
	}

	/**
	 * Fetches the system discount range without setting a session id. On success it builds the
	 * transfer dialog, whose hint shows the range as min~max, and gives each of the three buttons
	 * its own listener bound to its id and this dialog.
	 */
	private void getZRFW() {
		SearchSysRequest ssr = new SearchSysRequest();
		DialogUtil.showLoading(this);
		RequestManagerZK rm = new RequestManagerZK();
		rm.startHttpRequest(this, ssr, new IResponseCallBack() {

			@Override
			public void onSuccess(Model_responseResult response) {
				// map is set before the dialog is shown, because the button listener and
				// showEditDialog read it.
				map = response.responseMap;
				DialogUtil.dismisLoading();

				final Dialog dialog = new Dialog(Activity_debtTransfer.this,
						android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
				dialog.setContentView(R.layout.dialog_out_debt);

				EditText etOut = (EditText) dialog.findViewById(R.id.etOut);
				etOut.setHint("范围"
						+ response.responseMap.get("diccountratemin") + "~"
						+ response.responseMap.get("diccountratemax"));
				Button btn1 = (Button) dialog.findViewById(R.id.btn1);
				Button btn2 = (Button) dialog.findViewById(R.id.btn2);
				Button btn3 = (Button) dialog.findViewById(R.id.btn3);
				btn1.setOnClickListener(new onBtnClickListener(R.id.btn1,
						dialog));
				btn2.setOnClickListener(new onBtnClickListener(R.id.btn2,
						dialog));
				btn3.setOnClickListener(new onBtnClickListener(R.id.btn3,
						dialog));
				dialog.show();
			}

			@Override
			public void onFailure(Model_responseResult response) {
				DialogUtil.dismisLoading();
				DialogUtil.showHintDialog(Activity_debtTransfer.this, "获取折让率范围失败");
			}

			@Override
			public void failure() {
				DialogUtil.dismisLoading();
				DialogUtil.showHintDialog(Activity_debtTransfer.this, "获取折让率范围失败");
			}
		});
	}

	/**
	 * Asks the server for the sale amount and fee at the given rate and writes debtamount and fee
	 * into the dialog's tvSoldPrice and tvFee; it shows no loading indicator, and both failure
	 * callbacks leave the dialog unchanged.
	 */
	private void startRquestCountFee(final Dialog dialog, Double diccountrate) {
		CalculateDebtRequest ccdr = new CalculateDebtRequest();
		ccdr.setDebtid(Integer.parseInt(listMap.get(positionOfList-1).get("debtid")));
		ccdr.setDiccountrate(diccountrate);
		ccdr.setSessionId(ZKBCApplication.getInstance().getP2pUser()
				.getSessionId());
		RequestManagerZK rm = new RequestManagerZK();
		rm.startHttpRequest(this, ccdr, new IResponseCallBack() {

			@Override
			public void onSuccess(Model_responseResult response) {
				TextView tvSoldPrice = (TextView) dialog
						.findViewById(R.id.tvSoldPrice);
				TextView tvFee = (TextView) dialog.findViewById(R.id.tvFee);
				tvSoldPrice.setText(response.responseMap.get("debtamount"));
				tvFee.setText(response.responseMap.get("fee"));
			}

			@Override
			public void onFailure(Model_responseResult response) {
			}

			@Override
			public void failure() {
			}
		});
	}

	/**
	 * One instance per dialog button; the id is fixed at construction, so onClick switches on
	 * btnId rather than on the clicked view, and the rate field is looked up once from the dialog.
	 */
	class onBtnClickListener implements OnClickListener {

		int btnId;
		Dialog dialog;
		EditText etOut;

		public onBtnClickListener(int btnId, Dialog dialog) {
			this.btnId = btnId;
			this.dialog = dialog;
			etOut = (EditText) dialog.findViewById(R.id.etOut);
		}

		@Override
		public void onClick(View v) {
			switch (btnId) {
			// 点击取消
			case R.id.btn1:
				dialog.cancel();
				break;
			// 点击计算按钮
			case R.id.btn2:
				// The calculate button reads isTransferred from map, the range response, and
				// validates only when the value is neither "0" nor "3", which includes a missing
				// key.
				String isTransferred = map.get("isTransferred");
				if ("0".equals(isTransferred)) {
					Toast.makeText(Activity_debtTransfer.this,
							" 此标的不可以转让", Toast.LENGTH_SHORT)
							.show();
				} else if ("3".equals(isTransferred)) {
					Toast.makeText(Activity_debtTransfer.this,
							"标的还未到转让时间", Toast.LENGTH_SHORT)
							.show();
				} else {
					showEditDialog(etOut, R.id.btn2, dialog);
				}
				break;
			// 点击出让按钮
			case R.id.btn3:
				// The sell button skips that check and goes straight to validation.
				showEditDialog(etOut, R.id.btn3, dialog);
				break;
			default:
				break;
			}

		}

	}

	/**
	 * Every tab shows the project-name column and tvCZ; only the middle column differs. Tab 1
	 * shows principal-and-interest due with remaining term, tab 2 transfer price with fee, tab 3
	 * transfer price in the right column with trade time, and tab 4 trade time with purchase
	 * price; any other number changes nothing.
	 */
	private void showTitleOfFlagTab(int tab) {
		if (tab == 1) {
			tvMiddle.setVisibility(View.GONE);
			tvCZ.setVisibility(View.VISIBLE);
			tvMiddleRight.setVisibility(View.GONE);
			tvProject.setText("项目名称");
			tvMiddleLeft.setVisibility(View.VISIBLE);
			tvMiddleLeft.setText("待收本息");
			tvCZ.setText("剩余期限");
		} else if (tab == 2) {
			tvMiddle.setVisibility(View.VISIBLE);
			tvCZ.setVisibility(View.VISIBLE);
			tvMiddleRight.setVisibility(View.GONE);
			tvProject.setText("项目名称");
			tvMiddleLeft.setVisibility(View.GONE);
			tvMiddle.setText("转让价格");
			tvCZ.setText("手续费");
		} else if (tab == 3) {
			tvMiddle.setVisibility(View.GONE);
			tvCZ.setVisibility(View.VISIBLE);
			tvMiddleRight.setVisibility(View.VISIBLE);
			tvProject.setText("项目名称");
			tvMiddleLeft.setVisibility(View.GONE);
			tvMiddleRight.setText("转让价格");
			tvCZ.setText("交易时间");
		} else if (tab == 4) {
			tvMiddle.setVisibility(View.GONE);
			tvCZ.setVisibility(View.VISIBLE);
			tvMiddleRight.setVisibility(View.GONE);
			tvProject.setText("项目名称");
			tvMiddleLeft.setVisibility(View.VISIBLE);
			tvMiddleLeft.setText("交易时间");
			tvCZ.setText("购买价格");
		}
	}
}
