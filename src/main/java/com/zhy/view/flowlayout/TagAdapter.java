/*
 * Holds the data for a FlowLayout's tags and the set of selected positions. Subclasses build each
 * tag view in getView. Calls that change the selection end in notifyDataChanged, which forwards to
 * the one listener given through the package-private setOnDataChangedListener. That listener must
 * be set before any selection setter or notifyDataChanged is called, or the call throws
 * NullPointerException.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private List<T> mTagDatas;
    private HashSet<Integer> mCheckedPosList = new HashSet<Integer>();
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        // The list is kept by reference, so later changes the caller makes to it are seen through
        // getCount and getItem.
        mTagDatas = datas;
    }

    public TagAdapter(T[] datas) {
        // The array is copied into a new ArrayList, which can be resized.
        mTagDatas = new ArrayList<T>(Arrays.asList(datas));
    }

    interface OnDataChangedListener {
        void onDataChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public int getCount() {
        // A null list counts as zero tags, but getItem would still throw.
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public boolean isEnabled(int position, T t) {
        // Returns false for every position unless a subclass overrides it.
        return false;
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    HashSet<Integer> getSelectedSet() {
        // Returns the live set rather than a copy, so package code changing it changes the
        // adapter's selection.
        return mCheckedPosList;
    }

    public void notifyDataChanged() {
        mOnDataChangedListener.onDataChanged();
    }

    public void setSelectedSet(Set<Integer> selectedSet) {
        // Replaces the whole selection, and a null set clears it.
        mCheckedPosList.clear();
        if (selectedSet != null) {
            mCheckedPosList.addAll(selectedSet);
        }
        notifyDataChanged();
    }

    public void setSelectedPositions(int... mustCheckedPositions) {
        // Adds to the current selection without clearing it. For example, {1} with (1, 3) becomes
        // {1, 3}, and the set drops the duplicate 1.
        for (int i = 0; i < mustCheckedPositions.length; i++) {
            mCheckedPosList.add(mustCheckedPositions[i]);
        }
        notifyDataChanged();
    }

}
