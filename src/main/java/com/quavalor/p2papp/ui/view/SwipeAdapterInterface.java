package com.quavalor.p2papp.ui.view;

/**
 * Adapters implement this so the swipe manager can find each row's SwipeLayout by resource id.
 */
public interface SwipeAdapterInterface {
    /**
     * return the swipelayout resource id, int the view item.
     *
     * @param position
     * @return
     */
	
    public int getSwipeLayoutResourceId(int position);
	
	
	/**
	 * 这个接口用于标识条目中的 Swipelayout ，多用于listview 和 gridview 等集合中
	 **/  
}
