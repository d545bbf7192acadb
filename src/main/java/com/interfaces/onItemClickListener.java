package com.interfaces;

/**
 * Reports a tap on a list or grid item, by position, to the screen that hosts the list.
 */
public interface onItemClickListener {
    void onListItemClick(int position, int subPosition);

    void onListItemSelectionCounter(int position);
}
