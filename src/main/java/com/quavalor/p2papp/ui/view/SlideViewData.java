/*
 * Activity listing 20 sample messages in a ListViewCompat whose rows are SlideView items that
 * slide open to reveal a delete button and, for dialog-type items, a pin-to-top button.
 * SlideAdapter binds each MessageItem to a recycled SlideView and registers this activity as its
 * slide listener, so onSlide can remember the row left open and close it when another opens;
 * tapping any row also closes it. Button listeners edit mMessageItems by position and call
 * notifyDataSetChanged, which rebinds every row with fresh positions.
 */
package com.quavalor.p2papp.ui.view;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renrofen.p2papp.R;

import java.util.ArrayList;
import java.util.List;

public class SlideViewData extends Activity implements AdapterView.OnItemClickListener,View.OnClickListener,SlideView.OnSlideListener {
    private static final String TAG = "MainActivity";

    /**
     * Set only when a row reports status 2 and never cleared, so it can still refer to a row that
     * has since been shrunk.
     */
    private SlideView mLastSlideViewWithStatusOn;

    private ListViewCompat mListView;

    private 	List<MessageItem> mMessageItems = new ArrayList<MessageItem>();
    private SlideAdapter adapter;



    /**
     * mListView must already be assigned; i % 3 == 0 makes rows 0, 3, ..., 18 message items (7 of
     * them) and the other 13 dialog items.
     */
    private void initView() {
        for(int i=0;i<20;i++){
            MessageItem item = new MessageItem();
            if(i%3==0){
                item.title="腾讯新闻";
                item.msg="青岛爆炸满月：大量鱼虾死亡";
                item.time="晚上18:18";
                item.type=MessageItem.TYPE_MESSAGE;
            }else{
                item.title="微信团队";
                item.msg="欢迎你使用微信";
                item.time="12月18日";
                item.type=MessageItem.TYPE_DIALOG;
            }

            mMessageItems.add(item);
        }
        adapter=new SlideAdapter();
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Log.e(TAG,"onItemClick position="+position);
        if(mLastSlideViewWithStatusOn!=null&&mListView!=null){
            mListView.shrinkListItem(mLastSlideViewWithStatusOn);
        }
    }


    @Override
    public void onSlide(View view, int status) {

        // Shrinking the previous row before recording the new one keeps at most one row open; a
        // repeated event from the same row leaves it alone.
        if (mLastSlideViewWithStatusOn != null
                && mLastSlideViewWithStatusOn != view) {
            mLastSlideViewWithStatusOn.shrink();
        }

        // 2: 条目已滑开
        if (status == 2) {
            mLastSlideViewWithStatusOn = (SlideView) view;
        }

    }



    public class onBtnClickListener implements View.OnClickListener{
        private int mPosition;
        /**
         * The position is captured at bind time and stays in step with the list because every data
         * change calls notifyDataSetChanged, and getView then hands out new listeners.
         */
        public  onBtnClickListener(int position){
            mPosition=position;
        }

        @Override
        public void onClick(View v) {
            Log.e(TAG,"onClick v="+v);
            switch (v.getId()) {
                case R.id.delete_holder:
                    Toast.makeText(SlideViewData.this, "点击了item " + mPosition + " 的删除按钮",
                            Toast.LENGTH_SHORT).show();
                    mMessageItems.remove(mPosition);
                    adapter.notifyDataSetChanged();
                    break;
                case R.id.top_holder:
                    Toast.makeText(SlideViewData.this, "点击了item " + mPosition + " 的置顶按钮",
                            Toast.LENGTH_SHORT).show();
                    // The item is read before removal and reinserted at index 0, so pinning item 4
                    // shifts items 0 to 3 down by one.
                    final MessageItem curMessageItem=mMessageItems.get(mPosition);
                    mMessageItems.remove(mPosition);
                    mMessageItems.add(0, curMessageItem);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }

    }


    private class SlideAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        SlideAdapter() {
            super();

            mInflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            return mMessageItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mMessageItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A non-null convertView is a SlideView built earlier by this method, and its
            // ViewHolder travels in the tag so the child lookups run once per row view.
            SlideView slideView = (SlideView) convertView;
            ViewHolder holder ;
            if (slideView == null) {
                slideView = new SlideView(SlideViewData.this);

                holder = new ViewHolder(slideView);
                slideView.setOnSlideListener(SlideViewData.this);
                slideView.setTag(holder);
            } else {
                holder = (ViewHolder) slideView.getTag();
            }
            final   MessageItem item = mMessageItems.get(position);
            // Shrinking on every bind means a recycled view that was slid open shows closed for
            // its new item.
            item.slideView = slideView;
            item.slideView.shrink();

            holder.icon.setImageResource(item.iconRes);
            holder.title.setText(item.title);
            holder.msg.setText(item.msg);
            holder.time.setText(item.time);
            //删除组合按钮的点击事件
            holder.deleteHolder.setOnClickListener(new onBtnClickListener(position));
            //置顶组合按钮的点击事件
            if(item.type==MessageItem.TYPE_DIALOG ){
                // Dialog rows show two buttons and get twice the holder width of message rows,
                // which hide topHolder.
                item.slideView.setHolderWidth(240);
                holder.topHolder.setVisibility(View.VISIBLE);
                holder.topHolder.setOnClickListener(new onBtnClickListener(position));
            }else{
                item.slideView.setHolderWidth(120);
                holder.topHolder.setVisibility(View.GONE);

            }
            return slideView;
        }

    }

    /**
     * Plain data for one row; type chooses which buttons appear, and slideView points at whichever
     * view last bound the item.
     */
    public class MessageItem{
        public static final int TYPE_DIALOG = 1;
        public static final int TYPE_MESSAGE = 2;

        public int type;
        public int iconRes;
        public String title;
        public String msg;
        public String time;
        public SlideView slideView;
    }

    private static class ViewHolder {
        public ImageView icon;
        public TextView  title;
        public TextView  msg;
        public TextView time;
        public ViewGroup deleteHolder;
        public ViewGroup topHolder;
        ViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.icon);
            title = (TextView) view.findViewById(R.id.title);
            deleteHolder = (ViewGroup) view.findViewById(R.id.delete_holder);
            topHolder = (ViewGroup) view.findViewById(R.id.top_holder);
        }
    }
}
