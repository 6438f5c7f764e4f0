/*
 * RadioButton drawing a rounded-rectangle background chosen by its type attribute: 0 alone, 1
 * left, 2 right, 3 middle of a segmented group. Every setChecked(boolean) call, including those
 * made by a radio group, picks the filled drawable with white text when checked, or the gray
 * drawable with red text when unchecked.
 */
package com.quavalor.p2papp.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.renrofen.p2papp.R;

/**
 * 自定义view  ， 圆角矩形的RadioButton 
 */
public class View_CircleCornerRectButton extends RadioButton {
	
	/** 类型  0 单独的按钮  1 左边的按钮 2 右边按钮 3 两者中间的按钮 */
	int type; 
	
	/** 是否处于选中状态 */
	boolean mIsChecked;         
	
	public View_CircleCornerRectButton(Context context,AttributeSet attrs) {
		super(context, attrs);
		// The namespace is tied to the app package rather than res-auto; the value must parse as
		// an integer or Integer.valueOf throws NumberFormatException.
		String type =attrs.getAttributeValue("http://schemas.android.com/apk/res/com.quavalor.p2papp", "type");
		if(type != null){
			this.type = Integer.valueOf(type);
		}
		// The super constructor already drew the state with type 0; draw it again for this type.
		setChecked(isChecked());
	}
	
	@Override
	public void setChecked(boolean checked) {
		// The base state changes first, then the no-argument methods restyle; they never call
		// setChecked(boolean), so there is no recursion.
		super.setChecked(checked);
		if(checked){
			setChecked();
		}else{
			setNotChecked();
		}
	}
	
	/**
	 * 被选中的情况 点击的情况  有背景和选中字体颜色的变化
	 */
	@SuppressLint("ResourceAsColor")
	public void setChecked(){

		// A type outside 0 to 3 leaves the background as it was and changes only the text color.
		switch(type){
		case 0: this.setBackgroundResource(R.drawable.shape_circlecorner_rect); break;
		case 1: this.setBackgroundResource(R.drawable.shape_circlecorner_rect_left);break;
		case 2: this.setBackgroundResource(R.drawable.shape_circlecorner_rect_right);break;
		case 3: this.setBackgroundResource(R.drawable.shape_circlecorner_rect_center);break;
		}
		this.setTextColor(Color.WHITE);
		mIsChecked = true;
	}
	
	/**
	 * 没有被选中的情况,字体是红色 ，背景是灰色样式
	 */
	@SuppressLint("ResourceAsColor")
	public void setNotChecked(){

		switch(type){
		case 0: this.setBackgroundResource(R.drawable.shape_circlecorner_rect_gray);break;
		case 1: this.setBackgroundResource(R.drawable.shape_circlecorner_rect_gray_left);break;
		case 2: this.setBackgroundResource(R.drawable.shape_circlecorner_rect_gray_right);break;
		case 3: this.setBackgroundResource(R.drawable.shape_circlecorner_rect_gray_center);break;
		
		}
		this.setTextColor( Color.argb(255, 218, 86, 74));
		mIsChecked = false;
	}
}
