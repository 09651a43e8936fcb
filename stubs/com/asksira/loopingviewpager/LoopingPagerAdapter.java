// Stand-in for LoopingViewPager's adapter (a library): a PagerAdapter with one extra page at each end when looping.
package com.asksira.loopingviewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public abstract class LoopingPagerAdapter<T> extends PagerAdapter {
    protected Context context;
    protected List<T> itemList;
    protected boolean isInfinite;
    protected boolean canInfinite;

    public LoopingPagerAdapter(Context context, List<T> itemList, boolean isInfinite) {
        this.context = context;
        this.itemList = itemList;
        this.isInfinite = isInfinite;
        this.canInfinite = itemList.size() > 1;
    }

    /** Replaces the items; looping needs more than one item. */
    public void setItemList(List<T> itemList) {
        this.itemList = itemList;
        this.canInfinite = itemList.size() > 1;
        notifyDataSetChanged();
    }

    protected abstract View inflateView(int viewType, ViewGroup container, int listPosition);

    protected abstract void bindView(View convertView, int listPosition, int viewType);

    protected int getItemViewType(int listPosition) {
        return 0;
    }

    public T getItem(int listPosition) {
        return itemList.get(listPosition);
    }

    /**
     * A fresh view is inflated for every page here, while the library's adapter reuses views that
     * destroyItem has removed.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int listPosition = toListPosition(position);
        int viewType = getItemViewType(listPosition);
        View view = inflateView(viewType, container, listPosition);
        bindView(view, listPosition, viewType);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Pages are rebuilt after the item list changes. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        int count = getListCount();
        return isInfinite && canInfinite ? count + 2 : count;
    }

    public int getListCount() {
        return itemList.size();
    }

    // Position 0 shows the last item and the last position shows the first one.
    private int toListPosition(int position) {
        if (!(isInfinite && canInfinite)) {
            return position;
        }
        if (position == 0) {
            return getListCount() - 1;
        }
        if (position > getListCount()) {
            return 0;
        }
        return position - 1;
    }
}
