package com.lorrotec.smartremote.main_remote_module.ui.customeview.circular;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;

import java.util.ArrayList;

/**
 * Adapter base for a circular list of item views: the subclass keeps the views, and
 * notifyItemChange tells the registered observers (the list showing them) to lay them out again.
 */
public abstract class CircularAdapter {

    public final DataSetObservable mDataSetObservable = new DataSetObservable();

    public abstract int getCount();

    public abstract View getItemAt(int index);

    public abstract void addItem(View item);

    public abstract void removeItemAt(int index);

    public abstract ArrayList<View> getAllViews();

    public void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }

    public void notifyItemChange() {
        mDataSetObservable.notifyChanged();
    }
}
