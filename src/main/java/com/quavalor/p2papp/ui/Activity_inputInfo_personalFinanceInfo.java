/*
 * Collects the signed-in user's personal finance details on one form and sends them to the server.
 * On creation, it fills the spinners and requests any saved values, which `showInfo` copies into
 * the fields and spinners. Each spinner listener writes a status code into the shared
 * `submitFinancialInfoRequest` and shows or hides the rows that depend on that choice. It also
 * clears request fields whose rows become hidden. The submit handler reads those status codes back
 * to decide which text fields are required, validates them, stores them on the same request, and
 * posts it.
 */
package com.quavalor.p2papp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.android.sohu.sdk.common.toolbox.StringUtils;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.util.DialogUtil;
import com.quavalor.p2papp.util.ZUtils;

import java.util.HashMap;

import net.quavalor.p2p.fep.message.protocol.GetFinancialInfoRequest;
import net.quavalor.p2p.fep.message.protocol.SubmitFinancialInfoRequest;

public class Activity_inputInfo_personalFinanceInfo extends Activity_base implements TextWatcher {

	private Button btnSubmit;
	private EditText et_monthlyIncome;
	private EditText et_personalFinanInfo_houseSquare;
	private EditText et_personalFinanInfo_monthHouse;
	private EditText et_personalFinanInfo_carBrand;
	private EditText et_personalFinanInfo_monthCar;
	private EditText et_personalFinanInfo_bondValue;
	private EditText et_monthlyOutput;
	private Spinner spinnerSalary;
	private Spinner spinnerSalaryDay;
	private Spinner spinnerHouse;
	private Spinner spinnerCar;
	private Spinner spinnerCarMoney;
	private Spinner spinnerBond;
	private InputMethodManager im;
	private LinearLayout ll_carMoney;
	private LinearLayout ll_carMonthMoney;
	private LinearLayout ll_houseSquare;
	private LinearLayout ll_houseMonthMoney;
	private LinearLayout ll_carType;
	private LinearLayout ll_bond;

	private String[] strSalary = new String[] { "打卡", "现金" };
	/**
	 * Left empty here and filled with "1" to "31" in onCreate, so list position p stands for pay
	 * day p + 1.
	 */
	private String[] strSalaryDay = new String[31];
	/**
	 * The house listener stores position + 1, so these three entries become house status "1", "2"
	 * and "3", which are the cases the submit switch tests.
	 */
	private String[] strHouse = new String[] { "无房", "有房无贷款", "有房有贷款" };
	/**
	 * The car listener stores the raw position, so the first entry becomes car status "0" and the
	 * second becomes "1".
	 */
	private String[] strCar = new String[] { "无	", "有" };
	/**
	 * Stored as position + 1, giving car value codes 1 to 4. Only the first two entries, codes 1
	 * and 2, show and require the monthly car loan row.
	 */
	private String[] strCarMoney = new String[] { "30万以上且有贷", "30万以下且有贷", "30万以上且无贷款", "30万以下且无贷款" };
	/**
	 * Stored as the raw position, so the second entry becomes bond status "1", the only value for
	 * which a bond value is asked.
	 */
	private String[] strBond = new String[] { "无证券", "有证券" };

	private int intputNumContraint1 = 8;// 房屋面积等输入框的位数限制
	private int intputNumContraint2 = 10;// 房屋金额等输入框的位数限制

	/**
	 * Single request object shared by the spinner listeners, showInfo and the submit handler. It
	 * holds the form state between selections and is sent as-is on submit.
	 */
	private SubmitFinancialInfoRequest submitFinancialInfoRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_info_personalfinance_info);

		setTitleText("财务信息填写");
		setTitleBack();

		// Index 0 gets "1" and index 30 gets "31", matching the position + 1 arithmetic used by
		// the pay day listener and by showInfo.
		for (int i = 0; i < strSalaryDay.length; i++) {
			strSalaryDay[i] = (i + 1) + "";
		}

		submitFinancialInfoRequest = new SubmitFinancialInfoRequest();

		btnSubmit = (Button) findViewById(R.id.btnSubmit);

		et_monthlyIncome = (EditText) findViewById(R.id.et_personalFinanInfo_monthlyIncome);
		et_personalFinanInfo_houseSquare = (EditText) findViewById(R.id.et_personalFinanInfo_houseSquare);
		et_personalFinanInfo_monthHouse = (EditText) findViewById(R.id.et_personalFinanInfo_monthHouse);
		et_personalFinanInfo_carBrand = (EditText) findViewById(R.id.et_personalFinanInfo_carBrand);
		et_personalFinanInfo_monthCar = (EditText) findViewById(R.id.et_personalFinanInfo_monthCar);
		et_personalFinanInfo_bondValue = (EditText) findViewById(R.id.et_personalFinanInfo_bondValue);

		ArrayAdapter<String> aaSalary = new ArrayAdapter<String>(this,
				R.layout.spinner, strSalary);
		ArrayAdapter<String> aaSalaryDay = new ArrayAdapter<String>(this,
				R.layout.spinner, strSalaryDay);
		// 设置下拉列表风格
		aaSalary.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		aaSalaryDay.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinnerSalary = (Spinner) findViewById(R.id.spinnerSalary);
		spinnerSalaryDay = (Spinner) findViewById(R.id.spinnerSalaryDay);
		spinnerSalary.setAdapter(aaSalary);
		spinnerSalaryDay.setAdapter(aaSalaryDay);

		ArrayAdapter<String> aaHouse = new ArrayAdapter<String>(this,
				R.layout.spinner, strHouse);
		aaHouse.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinnerHouse = (Spinner) findViewById(R.id.spinnerHouse);
		spinnerHouse.setAdapter(aaHouse);

		ArrayAdapter<String> aaCar = new ArrayAdapter<String>(this,
				R.layout.spinner, strCar);
		aaCar.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinnerCar = (Spinner) findViewById(R.id.spinnerCar);
		spinnerCar.setAdapter(aaCar);

		ArrayAdapter<String> aaBond = new ArrayAdapter<String>(this,
				R.layout.spinner, strBond);
		aaBond.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinnerBond = (Spinner) findViewById(R.id.spinnerBond);
		spinnerBond.setAdapter(aaBond);

		ArrayAdapter<String> aaCarMoney = new ArrayAdapter<String>(this,
				R.layout.spinner, strCarMoney);
		aaCarMoney.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinnerCarMoney = (Spinner) findViewById(R.id.spinnerCarMoney);
		spinnerCarMoney.setAdapter(aaCarMoney);

		ll_bond = (LinearLayout) findViewById(R.id.ll_bond);
		ll_carType = (LinearLayout) findViewById(R.id.ll_carType);
		ll_carMoney = (LinearLayout) findViewById(R.id.ll_carMoney);
		ll_carMonthMoney = (LinearLayout) findViewById(R.id.ll_carMonthMoney);
		ll_houseSquare = (LinearLayout) findViewById(R.id.ll_houseSquare);
		ll_houseMonthMoney = (LinearLayout) findViewById(R.id.ll_houseMonthMoney);

		// Must run after every spinner and row layout above has been looked up, because the
		// listeners reference them.
		initSpinners();

		// Loads previously saved answers with the current session id. The loading dialog is
		// dismissed in every one of the three callbacks before anything else happens.
		GetFinancialInfoRequest req = new GetFinancialInfoRequest();
		req.setSessionId(ZKBCApplication.getInstance().getP2pUser().sessionId);
		DialogUtil.showLoading(Activity_inputInfo_personalFinanceInfo.this);
		RequestManagerZK managerZK = new RequestManagerZK();
		managerZK.startHttpRequest(Activity_inputInfo_personalFinanceInfo.this, req, new RequestManagerZK.IResponseCallBack() {

			@Override
			public void onSuccess(Model_responseResult result) {
				DialogUtil.dismisLoading();
				HashMap<String, String> map = result.responseMap;
				showInfo(map);
			}

			@Override
			public void onFailure(Model_responseResult result) {
				DialogUtil.dismisLoading();
				DialogUtil.showHintDialog(Activity_inputInfo_personalFinanceInfo.this, "获取数据失败，请重试");
			}

			@Override
			public void failure() {
				DialogUtil.dismisLoading();
				DialogUtil.showHintDialog(Activity_inputInfo_personalFinanceInfo.this, "获取数据失败，请重试");
				
			}
		});
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cleared when a dependent second field is missing. Such cases break out of their
				// switch instead of returning, so later sections are still checked and may show
				// their own hint, but no request is sent.
				boolean b = true;
				// 月收入
				String inputStr = et_monthlyIncome.getText().toString().trim();
				if (StringUtils.isBlank(inputStr)) {
					DialogUtil.showHintDialog(Activity_inputInfo_personalFinanceInfo.this, "月收入不能为空");
					return;
				} else if (inputStr.substring(0, 1).equals("0")) {
					DialogUtil.showHintDialog(Activity_inputInfo_personalFinanceInfo.this, "月收入必须大于0");
					return;
				} else if (inputStr.length() > intputNumContraint2) {
					DialogUtil.showHintDialog(Activity_inputInfo_personalFinanceInfo.this, "月收入输入不能大于" + intputNumContraint2 + "位");
					return;
				} else {
					submitFinancialInfoRequest.setMonthlyincome(inputStr);
				}

				// Reads the code written by the house listener: 3 requires both area and monthly
				// payment, 2 requires area only, and 1 requires neither.
				switch (Integer.valueOf(submitFinancialInfoRequest.getHousestatus())) {
				case 3:// 有房有贷
					inputStr = et_personalFinanInfo_houseSquare.getText().toString();
					String inputStr1 = et_personalFinanInfo_monthHouse.getText().toString();
					if (StringUtils.isNotBlank(inputStr)) {
						if (inputStr.substring(0, 1).equals("0")) {
							DialogUtil.showHintDialog(Activity_inputInfo_personalFinanceInfo.this, "房屋面积必须大于0");
							return;
						}
						if (inputStr.length() > intputNumContraint1) {
							DialogUtil.showHintDialog(Activity_inputInfo_personalFinanceInfo.this, "房屋面积不能大于" + intputNumContraint1 + "位");
							return;
						}
						submitFinancialInfoRequest.setHousingarea(inputStr);

						// The area is stored on the request before the monthly payment is checked.
						// A missing payment then blocks sending through b rather than by
						// returning.
						if (StringUtils.isNotBlank(inputStr1)) {
							if (inputStr1.substring(0, 1).equals("0")) {
								DialogUtil.showHintDialog(Activity_inputInfo_personalFinanceInfo.this, "房屋月供必须大于0");
								return;
							}
							if (inputStr1.length() > intputNumContraint2) {
								DialogUtil.showHintDialog(Activity_inputInfo_personalFinanceInfo.this, "房屋月供不能大于" + intputNumContraint2 + "位");
								return;
							}
							submitFinancialInfoRequest.setMonthlyhouseloan(inputStr1);
						} else {
							DialogUtil.showHintDialog(Activity_inputInfo_personalFinanceInfo.this, "请输入房屋月供数据");
							b = false;
							break;
						}

					} else {
						DialogUtil.showHintDialog(Activity_inputInfo_personalFinanceInfo.this, "请输入房屋面积数据");
						return;
					}
					break;
				case 2:// 有房无贷
					inputStr = et_personalFinanInfo_houseSquare.getText().toString();
					if (StringUtils.isNotBlank(inputStr)) {
						if (inputStr.substring(0, 1).equals("0")) {
							DialogUtil.showHintDialog(Activity_inputInfo_personalFinanceInfo.this, "房屋面积必须大于0");
							return;
						}
						if (inputStr.length() > intputNumContraint1) {
							DialogUtil.showHintDialog(Activity_inputInfo_personalFinanceInfo.this, "房屋面积不能大于" + intputNumContraint1 + "位");
							return;
						}
						submitFinancialInfoRequest.setHousingarea(inputStr);
					} else {
						DialogUtil.showHintDialog(Activity_inputInfo_personalFinanceInfo.this, "请输入房屋面积数据");
						b = false;
						break;
					}
					break;
				case 1:// 无房
					break;
				}
				// Car status is the raw spinner position. "1" means a car is owned, while "0"
				// matches no case, so no car fields are validated.
				switch (Integer.valueOf(submitFinancialInfoRequest.getCarstatus())) {
				case 1: // 有自用车
					inputStr = et_personalFinanInfo_carBrand.getText().toString();
					if (StringUtils.isNotBlank(inputStr)) {
						submitFinancialInfoRequest.setCarbrand(inputStr);
					} else {
						DialogUtil.showHintDialog(Activity_inputInfo_personalFinanceInfo.this, "请输入汽车品牌数据");
						return;
					}
					// Car value codes 1 and 2 are the loan choices that need a monthly payment.
					// Codes 3 and 4 need nothing further.
					switch (Integer.valueOf(submitFinancialInfoRequest.getCarvalue())) {
					case 1:// 30万以上车贷款有贷
					case 2:// 30万以下车贷款有贷
						inputStr = et_personalFinanInfo_monthCar.getText().toString();
						if (StringUtils.isNotBlank(inputStr)) {
							if (inputStr.substring(0, 1).equals("0")) {
								DialogUtil.showHintDialog(Activity_inputInfo_personalFinanceInfo.this, "车贷月供必须大于0");
								return;
							}
							if (inputStr.length() > intputNumContraint2) {
								DialogUtil.showHintDialog(Activity_inputInfo_personalFinanceInfo.this, "车贷月供不能大于" + intputNumContraint2 + "位");
								return;
							}
							submitFinancialInfoRequest.setMonthlycarloan(inputStr);
						} else {
							DialogUtil.showHintDialog(Activity_inputInfo_personalFinanceInfo.this, "请输入汽车月供数据");
							b = false;
							break;
						}
						break;
					case 3:// 30万以上无贷
					case 4:// 30万以下无贷
						break;
					}
					break;
				case 2:
					break;
				}

				// Bond status is the raw position, so only "1", the second entry, requires a bond
				// value.
				switch (Integer.valueOf(submitFinancialInfoRequest.getBondstatus())) {
				case 1:// 有券
					inputStr = et_personalFinanInfo_bondValue.getText().toString();
					if (StringUtils.isNotBlank(inputStr)) {
						if (inputStr.substring(0, 1).equals("0")) {
							DialogUtil.showHintDialog(Activity_inputInfo_personalFinanceInfo.this, "证券价值必须大于0");
							return;
						}
						if (inputStr.length() > intputNumContraint2) {
							DialogUtil.showHintDialog(Activity_inputInfo_personalFinanceInfo.this, "证券价值不能大于" + intputNumContraint2 + "位");
							return;
						}
						submitFinancialInfoRequest.setBondvalue(inputStr);
					} else {
						DialogUtil.showHintDialog(Activity_inputInfo_personalFinanceInfo.this, "请输入证券价值数据");
						b = false;
						break;
					}

					break;
				case 2:
					break;
				}
				// Reached only if no branch returned early and none cleared b. The session id is
				// set on the request just before sending.
				if (b) {
					DialogUtil.showLoading(Activity_inputInfo_personalFinanceInfo.this);
					submitFinancialInfoRequest.setSessionId(ZKBCApplication
							.getInstance().getP2pUser().getSessionId());
					RequestManagerZK managerZK = new RequestManagerZK();
					managerZK.startHttpRequest(Activity_inputInfo_personalFinanceInfo.this, submitFinancialInfoRequest, new RequestManagerZK.IResponseCallBack() {

						@Override
						public void onSuccess(Model_responseResult result) {
							DialogUtil.dismisLoading();
							ZUtils.customToast(Activity_inputInfo_personalFinanceInfo.this, "提交数据成功");
							// Reports result code 0 to the caller and closes the form once the
							// server accepts the data.
							Activity_inputInfo_personalFinanceInfo.this.setResult(0);
							Activity_inputInfo_personalFinanceInfo.this.finish();
						}

						@Override
						public void onFailure(Model_responseResult result) {
							DialogUtil.dismisLoading();
							DialogUtil.showHintDialog(Activity_inputInfo_personalFinanceInfo.this, "提交数据失败，请重试");
						}

						@Override
						public void failure() {
							DialogUtil.dismisLoading();
							DialogUtil.showHintDialog(Activity_inputInfo_personalFinanceInfo.this, "提交数据失败，请重试");
						}
					});
				}
			}
		});
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initListener() {
	}

	private void initSpinners() {
		spinnerBond.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Stores the position as the bond status. Choosing the first entry also nulls the
				// bond value, so a value typed earlier is not sent once its row is hidden.
				submitFinancialInfoRequest.setBondstatus(position + "");
				if (position == 0) {
					submitFinancialInfoRequest.setBondvalue(null);
					ll_bond.setVisibility(View.GONE);
				} else {
					ll_bond.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		spinnerSalary.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Pay type code is position + 1, giving 1 for the first entry and 2 for the
				// second.
				submitFinancialInfoRequest.setPaytype((position + 1) + "");
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		spinnerSalaryDay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Pay day code is position + 1. For example, position 14 stores "15".
				submitFinancialInfoRequest.setPayday((position + 1) + "");
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		spinnerCar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Stores the raw position as car status. Switching to the first entry clears
				// brand, value and monthly loan, and hides all three car rows.
				submitFinancialInfoRequest.setCarstatus(position + "");
				if (position == 0) {

					// Nulling these fields keeps answers from a previous "has car" choice from
					// going into the request.
					submitFinancialInfoRequest.setCarbrand(null);
					submitFinancialInfoRequest.setCarvalue(null);
					submitFinancialInfoRequest.setMonthlycarloan(null);
					ll_carMoney.setVisibility(View.GONE);
					ll_carType.setVisibility(View.GONE);
					ll_carMonthMoney.setVisibility(View.GONE);

				} else {
					ll_carMoney.setVisibility(View.VISIBLE);
					ll_carType.setVisibility(View.VISIBLE);
					// The car value and the monthly car payment row follow the car-money spinner's
					// current choice, whose listener does not fire again while it is unchanged.
					spinnerCarMoney.getOnItemSelectedListener().onItemSelected(spinnerCarMoney, null,
							spinnerCarMoney.getSelectedItemPosition(), 0);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		spinnerCarMoney.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Writes car value position + 1. For example, position 2 stores "3", which hides
				// the monthly loan row and nulls the loan amount.
				submitFinancialInfoRequest.setCarvalue((position + 1) + "");
				if (position == 0 || position == 1) {
					ll_carMonthMoney.setVisibility(View.VISIBLE);
				} else {
					submitFinancialInfoRequest.setMonthlycarloan(null);
					ll_carMonthMoney.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		spinnerHouse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// House status is position + 1. Position 2 (code 3) shows area and monthly
				// payment, position 1 shows area only, and position 0 hides both and nulls their
				// values.
				submitFinancialInfoRequest.setHousestatus((position + 1) + "");
				if (position == 2) {
					ll_houseSquare.setVisibility(View.VISIBLE);
					ll_houseMonthMoney.setVisibility(View.VISIBLE);
				} else if (position == 1) {
					// Only the monthly loan is cleared here, because the area row stays visible
					// for this choice.
					submitFinancialInfoRequest.setMonthlyhouseloan(null);
					ll_houseSquare.setVisibility(View.VISIBLE);
					ll_houseMonthMoney.setVisibility(View.GONE);
				} else {
					submitFinancialInfoRequest.setHousingarea(null);
					submitFinancialInfoRequest.setMonthlyhouseloan(null);
					ll_houseSquare.setVisibility(View.GONE);
					ll_houseMonthMoney.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	/**
	 * Copies server values into the form. Status values are converted back to spinner positions
	 * with the same arithmetic the listeners use in the other direction. Keys missing from the map
	 * leave their widgets as they were.
	 */
	private void showInfo(HashMap<String, String> map) {
		String monthlyincome = map.get("monthlyincome");
		if (monthlyincome != null) {
			et_monthlyIncome.setText(monthlyincome);
		}

		String payday = map.get("payday");
		if (payday != null) {
			// Pay day "15" selects position 14. The value is also written straight onto the
			// request, unlike paytype below, which only moves the spinner.
			spinnerSalaryDay.setSelection(Integer.valueOf(payday) - 1);
			submitFinancialInfoRequest.setPayday(payday);
		}

		String paytype = map.get("paytype");
		if (paytype != null) {
			spinnerSalary.setSelection(Integer.valueOf(paytype) - 1);
		}

		String housestatus = map.get("housestatus");
		if (housestatus != null) {
			// House status 1 to 3 maps back to positions 0 to 2. For codes 2 and 3, the matching
			// text fields are made visible and filled.
			spinnerHouse.setSelection(Integer.valueOf(housestatus) - 1);
			switch (Integer.valueOf(housestatus)) {
			case 2:
				et_personalFinanInfo_houseSquare.setVisibility(View.VISIBLE);
				et_personalFinanInfo_houseSquare.setText(map.get("housingarea"));
				break;
			case 3:
				et_personalFinanInfo_houseSquare.setVisibility(View.VISIBLE);
				et_personalFinanInfo_houseSquare.setText(map.get("housingarea"));
				et_personalFinanInfo_monthHouse.setVisibility(View.VISIBLE);
				et_personalFinanInfo_monthHouse.setText(map.get("monthlyhouseloan"));
				break;
			case 1:
				break;
			}
		}

		String carstatus = map.get("carstatus");
		if (StringUtils.isNotBlank(carstatus)) {
			// Car status is already a position, so it is passed to setSelection without
			// subtracting 1, unlike house status.
			spinnerCar.setSelection(Integer.valueOf(carstatus));
			switch (Integer.valueOf(carstatus)) {
			case 1:
				et_personalFinanInfo_carBrand.setVisibility(View.VISIBLE);
				et_personalFinanInfo_carBrand.setText(map.get("carbrand"));
				// Car value 1 to 4 selects positions 0 to 3. The monthly loan text is filled only
				// for codes 1 and 2.
				spinnerCarMoney.setSelection(Integer.valueOf(map.get("carvalue")) - 1);
				switch (Integer.valueOf(map.get("carvalue"))) {
				case 1:
				case 2:
					et_personalFinanInfo_monthCar.setVisibility(View.VISIBLE);
					et_personalFinanInfo_monthCar.setText(map.get("monthlycarloan"));
					break;
				case 3:
				case 4:
					break;
				}
				break;
			case 0:
				break;
			}
		}

		String bondstatus = map.get("bondstatus");
		if (StringUtils.isNotBlank(bondstatus)) {
			// Bond status is used as the position directly. The bond value is filled only when the
			// status is 1.
			spinnerBond.setSelection(Integer.valueOf(bondstatus));
			if (Integer.valueOf(bondstatus) == 1) {
				et_personalFinanInfo_bondValue.setVisibility(View.VISIBLE);
				et_personalFinanInfo_bondValue.setText(map.get("bondvalue"));
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1001 from a child activity is passed on to this screen's caller with the
		// same data, and this form closes.
		if (resultCode == 1001) {
			setResult(resultCode, data);
			finish();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Enabledfalse();
		EnabledTrue();
	}

	@Override
	public void afterTextChanged(Editable s) {
		EnabledTrue();
	}

	private void EnabledTrue() {

	}

	private void Enabledfalse() {
	}
}
