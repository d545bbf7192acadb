/*
 * Callback that receives the position of an item to be deleted.
 */
package com.interfaces;

public interface ItemRemove {
    void ItemDelete(int pos);
}
