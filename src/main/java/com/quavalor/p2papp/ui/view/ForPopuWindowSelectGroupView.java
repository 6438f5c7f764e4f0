/*
 * Shows a label with a trailing icon and, when tapped, drops a full-width PopupWindow below itself
 * listing the strings of the strdata array resource. Choosing a row, by tap or through check,
 * reports the position and string to the listener, copies the string into the label, resets the
 * icon to the down arrow and dismisses the popup. While the popup is open the hosting Activity's
 * window alpha is lowered to 0.7, and the dismiss listener sets it back to 1.0. The context must
 * be an Activity, and itemstrs must be filled before initListener builds the list adapter.
 */
package com.quavalor.p2papp.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.sohu.sdk.common.toolbox.StringUtils;
import com.renrofen.p2papp.R;

/**
 * 用于点击item弹出popupwindow选择列表的自定义控件
 */
public class ForPopuWindowSelectGroupView extends LinearLayout {


	private TextView tv_statement;
	private ImageView iv_icon;
	private LinearLayout ll;
	private PopupWindow window;
	private Activity activity;
	private String text; //条目显示的文本
	/**
	 * -1 means the attribute was absent, since it is the default passed to
	 * getAttributeResourceValue; initView applies iconId and textColorId only when they differ
	 * from it.
	 */
	private int iconId = -1;     //自定义的弹出框，右边指示的图片的资源id
	private int strdataId = -1;
	private int textColorId = -1;  //条目字体的颜色
	private String textSizeF;  //条目字体的大小
	private String[] itemstrs;
	private TextView item_tv_statement;
	private ImageView item_iv_icon;
	private OnMyGroupViewItemSelectedListener listener;
	int selectedPositon;


	public void setOnMyGroupViewItemSelectedListener(OnMyGroupViewItemSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * 选中指定位置的条目，通知监听器并关闭菜单
	 */
	public void check(int position){

		// Performs the same steps as tapping a popup row; position must lie within itemstrs or the
		// array access throws, and the listener hears of the choice before the label changes.
		if(listener!=null)
			listener.onSelected(position, itemstrs[position]);
		tv_statement.setText(itemstrs[position]);
		iv_icon.setImageResource(R.drawable.xia_la_jb);  //默认点击条目后，右边图片会替换为向下箭头
		if(window.isShowing()){
			window.dismiss();  //关闭菜单
		}
	}

	public interface OnMyGroupViewItemSelectedListener{
		void onSelected(int position,String item);
	}

	/**
	 * 用于new
	 */
	public ForPopuWindowSelectGroupView(Context context) {
		super(context);
		// The cast throws ClassCastException unless the view is created with an Activity context,
		// whose window is the one dimmed while the popup shows.
		activity = (Activity) context;     //保存所在的Activity，用于调整窗口亮度
		//调用初始化视图方法
		initView();
		//调用初始化事件监听方法
		initListener(context);
	}



	/**
	 * 用于在xml布局文件中使用，读取 text、icon、strdata、textColor、textSize 属性
	 */
	public ForPopuWindowSelectGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (Activity) context;
		String nameSpace = "http://schemas.android.com/apk/res-auto";

		text = attrs.getAttributeValue(nameSpace, "text");
		iconId = attrs.getAttributeResourceValue(nameSpace, "icon", -1);
		strdataId = attrs.getAttributeResourceValue(nameSpace, "strdata", -1);
		textColorId = attrs.getAttributeResourceValue(nameSpace, "textColor", -1);
		textSizeF = attrs.getAttributeValue(nameSpace, "textSize");

		// Runs before initView and initListener so the adapter sees the strings; strdata is
		// required here, because without it getStringArray receives -1.
		itemstrs = getResources().getStringArray(strdataId);

		initView();
		initListener(context);
	}

	/**
	 * 初始化视图
	 */
	private void initView() {

		// Inflating with this as root attaches the layout as children of this LinearLayout, so
		// view is this view itself.
		View view = View.inflate(getContext(), R.layout.view_forpopuwindowselectgroupview, this);
		//当前控件的内容区域（textview） 和 右边 的小图标
		tv_statement = (TextView) view.findViewById(R.id.tv_view_forpopuwindowselectgroupview_statementtext);
		iv_icon = (ImageView) view.findViewById(R.id.iv_view_forpopuwindowselectgroupview_icon);

		if(text != null){
			tv_statement.setText(text);
		}


		if(iconId != -1)
			iv_icon.setImageResource(iconId);

		if(textColorId != -1)
			tv_statement.setTextColor(getResources().getColor(textColorId));

		// textSize must be a bare number such as "14", which setTextSize(float) takes as sp.
		if(StringUtils.isNotBlank(textSizeF)) {
			Float size = Float.parseFloat(textSizeF);
			tv_statement.setTextSize(size);
		}

	}

	/**
	 * 初始化事件监听
	 */
	private void initListener(Context context) {		
		//通过调整窗口透明度实现背景变暗效果
		final WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		//初始化 popupwindow 视图
		ll = (LinearLayout) View.inflate(getContext(), R.layout.popwindow_view, null);
		ListView lv_content = (ListView) ll.findViewById(R.id.lvPopuwindow);

		MyViewAdapter adapter = new MyViewAdapter();
		lv_content.setAdapter(adapter);
		// A tapped row behaves exactly like check(position).
		lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				if(listener!=null)
					listener.onSelected(position, itemstrs[position]);
				tv_statement.setText(itemstrs[position]);
				iv_icon.setImageResource(R.drawable.xia_la_jb);  //默认点击条目后，右边图片会替换为向下箭头
				if(window.isShowing()){
					window.dismiss();  //关闭菜单
				}

			}
		});

		//创建popup对象       
		window = new PopupWindow(ll, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);    //将该window 设置为点击其他地方会关闭


		window.setAnimationStyle(R.style.PopupAnimation);
		// A fully transparent background, so only the list layout's own drawing shows.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {		
				// 界面亮度恢复
				params.alpha = 1.0f;
				// params is the same object the click handler lowered to 0.7, so writing it back
				// restores full brightness.
				activity.getWindow().setAttributes(params);
			}
		});


		//设置点击弹出popupWindow
		this.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {	
				int location[] = new int[2];
				ForPopuWindowSelectGroupView.this.getLocationOnScreen(location);	
				// Anchors the popup 15 px below this view's bottom edge, with x matching its left
				// edge: a view whose top is at screen y 300 with height 100 gets the popup at y
				// 415.
				window.showAtLocation(ForPopuWindowSelectGroupView.this, Gravity.LEFT | Gravity.TOP, location[0], location[1] + getHeight() + 15);

				params.alpha = 0.7f;					// 界面亮度变暗

				activity.getWindow().setAttributes(params);
			}
		});
	}

	/**
	 *  popupWindow条目列表 适配器
	 */
	class MyViewAdapter extends BaseAdapter{

		@Override
		public int getCount() {		
			// itemstrs stays null when the one-argument constructor is used, giving an empty list.
			return itemstrs == null ? 0 : itemstrs.length;
		}

		@Override
		public Object getItem(int position) {		
			// Rows are addressed by position alone; the click listener reads itemstrs directly, so
			// no item object or id is needed.
			return null;
		}

		@Override
		public long getItemId(int position) {		
			return 0;
		}

		/**
		 * Inflates a fresh row on each call without reusing convertView; a row whose text equals
		 * the trimmed label gets a yellowish highlight, so duplicate strings are highlighted
		 * together.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			//创建view
			View item_view = View.inflate(ForPopuWindowSelectGroupView.this.getContext(), R.layout.view_forpopuwindowselectgroupview_lv_item, null);

			//没有保存选中状态，只能用条目上的文字与当前显示的文字比较来判断是否选中，所以条目最好不要有重复文字
			if(itemstrs[position].equals(tv_statement.getText().toString().trim()))
				item_view.setBackgroundColor(Color.argb(200, 200, 200, 0 ));

			// These fields are overwritten on every call and only ever refer to the last row
			// built.
			item_tv_statement = (TextView) item_view.findViewById(R.id.tv_view_forpopuwindowselectgroupview_statementtext);
			item_iv_icon = (ImageView) item_view.findViewById(R.id.iv_view_forpopuwindowselectgroupview_icon);


			item_tv_statement.setText(itemstrs[position]);

			item_iv_icon.setImageResource(R.drawable.xia_la_jb);  //条目右边的箭头图片
			return item_view;
		}

	}
}
