/*
 * Finds a child view by id and caches it in a SparseArray stored as the parent's tag, so repeated
 * lookups skip findViewById.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.util.SparseArray;
import android.view.View;

/**
 * 自动添加缓存的查找
 * 
 */
public class ViewFinder {
  /**
   * 借助View的Tag中的SparseArray来实现缓存机制
   */
  public static <T extends View> T findView(View view, int id) {
    // The tag must be unset or already this SparseArray; any other tag object makes this cast
    // throw ClassCastException.
    SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
    if (null == viewHolder) {
      viewHolder = new SparseArray<View>();
      view.setTag(viewHolder);
    }
    View childView = viewHolder.get(id);
    if (null == childView) {
      childView = view.findViewById(id);
      // Misses are not cached, so an absent id is searched again on every call.
      if (childView != null) {
        viewHolder.put(id, childView);
      }
    }
    return (T) childView;
  }
}
