/*
 * Builds item_tenderadapter rows for a list of loan offers held as string maps. setData supplies
 * the list and getCount follows it. getView inflates a new row on each call, looks up its views
 * into the adapter's fields, and fills the title, type icon, rate, term and unit, amount,
 * progress, repayment type and minimum amount. Rows whose status is 已还款 are greyed and show the
 * bt_jdt image in place of the round progress bar. dip2px converts dp to pixels from the display
 * density.
 */
package com.quavalor.p2papp.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.ui.view.MyProgressWithGrowingAnim;
import com.quavalor.p2papp.util.CommonUtil;
import com.quavalor.p2papp.util.StringUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 投标列表的adapter
 *
 */

public class Adapter_tender extends BaseAdapter {
	
	
	private MyProgressWithGrowingAnim roundProgressBar;
	private TextView tv_title;
	private TextView tv_interest;
	private TextView tv_term;
	private TextView tv_amount;
	private ImageView icon1, icon2;
	private TextView termUnit;
	public Context context;
	private TextView tvPayType;
	private TextView beginAmountStr;
	private TextView tvProgress;
	private TextView baifenhao;
	private LinearLayout list_sanbiao;
	private ImageView bt_jdt;// 进度条百分比标图片
	private TextView nianhualilv;
	private TextView jine;
	private TextView jiekuanqixian;
	private TextView baifenhao_1;
    private TextView wan;

	private List<HashMap<String, String>> listMap;

	public void setData(List<HashMap<String,String>> listMap){
		this.listMap = listMap;
	}
	public List<HashMap<String,String>> getData(){
		return listMap;
	}
	
	public Adapter_tender(Context context) {

		this.context = context;
	}

	@Override
	public int getCount() {
		return listMap != null ? listMap.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the whole map for the position; getItemId uses the position itself as the id.
		return listMap.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/** 
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
     */  
    public static int dip2px(Context context, float dpValue) {  
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3dp at
        // density 1.5 gives 4.5 + 0.5 = 5, so 5px.
        final float scale = context.getResources().getDisplayMetrics().density;  
        return (int) (dpValue * scale + 0.5f);  
    }

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		System.out.println("getview");
			// The convertView argument is replaced by a fresh inflate, so every row starts from
			// layout defaults. This is why the greyed styling below needs no branch to undo it for
			// other rows.
			convertView = View.inflate(context, R.layout.item_tenderadapter,
					null);
			tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			tv_interest = (TextView) convertView
					.findViewById(R.id.tv_interest);
			tv_term = (TextView) convertView.findViewById(R.id.tv_term);
			tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);

			icon1 = (ImageView) convertView.findViewById(R.id.iv1);
			icon2 = (ImageView) convertView.findViewById(R.id.iv2);

			termUnit = (TextView) convertView.findViewById(R.id.termUnit);
			roundProgressBar = (MyProgressWithGrowingAnim) convertView.findViewById(R.id.roundProgressBar);

			tvProgress = (TextView) convertView.findViewById(R.id.tvProgress);
			tvPayType = (TextView) convertView.findViewById(R.id.tvPayType);
			beginAmountStr = (TextView) convertView
					.findViewById(R.id.beginAmountStr);
			baifenhao = (TextView) convertView.findViewById(R.id.baifenhao);
			list_sanbiao = (LinearLayout) convertView
					.findViewById(R.id.list_sanbiao);
			bt_jdt = (ImageView) convertView.findViewById(R.id.bt_jdt);
			nianhualilv = (TextView) convertView.findViewById(R.id.nianhualilv);
			jine = (TextView) convertView.findViewById(R.id.jine);
			jiekuanqixian = (TextView) convertView.findViewById(R.id.jiekuanqixian);
			baifenhao_1 = (TextView) convertView.findViewById(R.id.baifenhao_1);
            wan = (TextView) convertView.findViewById(R.id.wan);

			if (listMap != null) {
					String title="";
				// If the lookup throws, title stays "" and the row shows an empty title.
				try {
					title = listMap.get(position).get("title");
				} catch (Exception e) {
					e.printStackTrace();
				}

				String type = listMap.get(position).get("type");
				// Both icons are hidden first. Type 2 then shows icon1 and type 1 shows icon2, and
				// any other type shows neither. type must be present in the map.
				icon1.setVisibility(View.INVISIBLE);
				icon2.setVisibility(View.INVISIBLE);

				if (type.equals("2")) {
					icon1.setVisibility(View.VISIBLE);
				} else
					if(type.equals("1")) {
						icon2.setVisibility(View.VISIBLE);
				}

				// Only titles longer than 20 characters are cut to 20 plus "...". A title of
				// exactly 20 characters is shown whole.
				if (title != null && title.length() > 20) {
					title = title.substring(0, 20) + "...";
				}
				tv_title.setText(title);

				String string_interest = listMap.get(position).get("interest");
				tv_interest.setText(string_interest);

				String strTerm = listMap.get(position).get("term");
				// A term containing 天 gets the unit 天 and anything else gets 个月. The number shown
				// beside the unit comes from CommonUtil.getNumFromStr.
				if(strTerm.contains("天")){
					termUnit.setText("天");
				}else{
					termUnit.setText("个月");
				}
				String string_term = CommonUtil.getNumFromStr(strTerm);
				tv_term.setText(string_term);

				String strAmount = listMap.get(position).get("amount");
				// An amount containing "." loses its last character before
				// StringUtil.rawIntStr2IntStr converts it. An amount without "." is shown as
				// received.
				if(strAmount.contains(".")){
					strAmount = StringUtil.rawIntStr2IntStr(strAmount.substring(0,strAmount.length()-1));
				}
				tv_amount.setText(strAmount);

				String progressStr = listMap.get(position).get("progress");
				// progress is parsed once as a double for the bar. It is parsed again for the
				// text, which CommonUtil.formatDoubleDown renders with two places.
				double progress = Double.parseDouble(progressStr);
				progressStr = CommonUtil.formatDoubleDown(Double.parseDouble(progressStr), 2);
				
				Log.e("renrofen","progress==>"+progress+"  progressStr==>"+progressStr);

				tvProgress.setText(progressStr);
				
			
				String string = listMap.get(position).get("status");
				// A missing status becomes 暂无数据, so the equals check below cannot throw and the
				// row keeps its normal colours.
				if (string == null) {
					string = "暂无数据";
				}
				if (string.equals("已还款")) {
					// 0xffdddddd is an opaque light grey in ARGB form, applied to every text in
					// the row.
					tv_title.setTextColor(0xffdddddd);
					beginAmountStr.setTextColor(0xffdddddd);
					tv_interest.setTextColor(0xffdddddd);
					tv_amount.setTextColor(0xffdddddd);
					tv_term.setTextColor(0xffdddddd);
					tvProgress.setTextColor(0xffdddddd);
					baifenhao.setTextColor(0xffdddddd);
					list_sanbiao.setBackgroundColor(0xffffff);
					bt_jdt.setVisibility(View.VISIBLE);
					roundProgressBar.setVisibility(View.GONE);
					nianhualilv.setTextColor(0xffdddddd);
					jine.setTextColor(0xffdddddd);
					jiekuanqixian.setTextColor(0xffdddddd);
					baifenhao_1.setTextColor(0xffdddddd);
                    wan.setTextColor(0xffdddddd);
                    termUnit.setTextColor(0xffdddddd);
                    tvPayType.setTextColor(0xffdddddd);
				}

				// The bar gets 100 times progress, truncated to an int, so a progress of 0.456
				// sets 45. It is set even when the bar has been hidden above.
				roundProgressBar.setMyProgress((int)(100 * progress));

				tvPayType.setText(listMap.get(position).get("repaytype"));

				// Appends 元起投 to the beginamount string as received.
				beginAmountStr.setText(listMap.get(position).get("beginamount")
						+ "元起投");
				
				String loanInfoType = listMap.get(position).get("loanInfoType");
				Log.e("lll", "getView: "+ loanInfoType);

			}
		
		return convertView;
	}
}
