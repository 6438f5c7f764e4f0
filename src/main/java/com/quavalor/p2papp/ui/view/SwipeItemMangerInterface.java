package com.quavalor.p2papp.ui.view;

import java.util.List;

/**
 * Tracks open rows both by position and by SwipeLayout instance. How many rows may stay open at
 * once follows the Mode set through setMode.
 */
public interface SwipeItemMangerInterface {
    /**
     * change the state of an item to show mode
     *
     * @param position
     */
    void openItem(int position);

    /**
     * change the sate of an item to close mode
     *
     * @param position
     */
    void closeItem(int position);

    /**
     * close all opened item, if you have called {@code openItem} method .
     *
     * @param layout
     */
    void closeAllExcept(SwipeLayout layout);

    /**
     * the items opened
     *
     * @return
     */
    List<Integer> getOpenItems();

    /**
     * get open layouts
     *
     * @return
     */
    List<SwipeLayout> getOpenLayouts();

    /**
     * remove showed mode item
     *
     * @param layout
     */
    void removeShownLayouts(SwipeLayout layout);

    /**
     * if the item is opened
     *
     * @param position
     * @return
     */
    boolean isOpen(int position);

    /**
     * change the mode to deal with mul-item.
     *
     * @param mode
     */
    void setMode(SwipeItemMangerImpl.Mode mode);

    /**
     * get current mode
     *
     * @return
     */
    SwipeItemMangerImpl.Mode getMode();
}
