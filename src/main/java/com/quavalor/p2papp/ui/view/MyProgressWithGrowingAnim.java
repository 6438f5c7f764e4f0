/*
 * Animates a ProgressBar from its current value to a target in at most 20 steps spaced 30 ms
 * apart, driven by a chain of delayed Handler messages. setMyProgress resets the shared step
 * fields and posts the first message; each message carries the end value in arg1 and the start in
 * arg2 and reposts itself until showIndex reaches showtime.
 */
package com.quavalor.p2papp.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class MyProgressWithGrowingAnim extends ProgressBar {
	private Context context;
	private long jiange = 30;
	private int showtime = 20;
	private int zengliang = 1;	
	int showIndex = 1;
	
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int progess_end = msg.arg1;
			int progress_start = msg.arg2;				
			// The last step jumps to the exact target, absorbing the rounding of differ /
			// showtime: from 0 to 55 the step is 2, intermediate values reach 38, then 55 is set.
			if(showIndex >= showtime){
				setProgress(progess_end);
			}else{				
				int progess_to = progress_start + zengliang * showIndex;
				setProgress(progess_to);
				showIndex++;
				Message message = handler.obtainMessage();
				message.arg1 = progess_end;
				message.arg2 = progress_start;
				handler.sendMessageDelayed(message, jiange);
			}

		};
	};


	public MyProgressWithGrowingAnim(Context context) {
		super(context);
		this.context = context;
	}
	public MyProgressWithGrowingAnim(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	public MyProgressWithGrowingAnim(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	public void setMyProgress(int progress){
		int progress_start = getProgress();
		int differ = progress - progress_start;
		showIndex = 1;
		showtime = 20;
		// A gap under 20 is walked one unit per step, so 0 to 10 shows 1 through 9 and then 10.
		if(differ < showtime){
			showtime = differ;
			zengliang = 1;
			Message message = handler.obtainMessage();
			message.arg1 = progress;
			message.arg2 = progress_start;
			handler.sendMessageDelayed(message,jiange);
		}else{
			zengliang = differ/showtime;
			Message message = handler.obtainMessage();
			message.arg1 = progress;
			message.arg2 = progress_start;
			handler.sendMessageDelayed(message,jiange);
		}
	}
}
