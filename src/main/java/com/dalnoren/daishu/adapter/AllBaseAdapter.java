/*
 * Backs a ListView with the list mList: getCount, getItem and getItemId read it, and getView asks
 * the subclass's holder to build a row view once and then refill it for each position shown.
 */
package com.dalnoren.daishu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over mList whose rows are made and filled by the holder that getHolder() gives.
 */
public abstract class AllBaseAdapter<T> extends BaseAdapter {
    public Context mContext;
    public List<T> mList = new ArrayList<>();

    public AllBaseAdapter(Context cxt) {
        mContext = cxt;
    }

    public abstract BaseViewHolder getHolder();

    public List<T> getList() {
        return mList;
    }

    /**
     * Copies the given list, so later changes to the caller's list don't show until it is set
     * again.
     */
    public void setList(List<T> list) {
        mList = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void addList(List<T> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearList() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        // A recycled row keeps its holder in the view tag, so refreshView must set every view for
        // the new position.
        if (convertView == null) {
            holder = getHolder();
            convertView = holder.initView();
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        holder.refreshView(position);
        return convertView;
    }

    public abstract class BaseViewHolder {
        public abstract View initView();

        public abstract void refreshView(int position);
    }
}
