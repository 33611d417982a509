/*
 * A generic list adapter that inflates one layout for each row. It leaves all row content to a
 * callback, which it calls every time a row is shown. Items are copied into the adapter's own
 * list. addItems appends and replaceItems swaps the contents; a null argument to either is
 * ignored.
 */
package com.ixleria.kouyu.course.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ItemListAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> items = new ArrayList<>();
    private int layoutRes;
    ItemClickListener<T> itemClickListener;

    public ItemListAdapter(Context context, List<T> items, int layoutRes, ItemClickListener<T> clickListener) {
        this.context = context;
        // Copies the given items, so later changes to the caller's list are not seen here; the
        // argument must be non-null.
        this.items.addAll(items);
        this.layoutRes = layoutRes;
        this.itemClickListener = clickListener;
    }

    public void addItems(List<T> list) {
        if (list != null) {
            items.addAll(list);
            notifyDataSetChanged();
        }

    }

    public void replaceItems(List<T> list) {

        if (list != null) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable across inserts or replacements.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final T item;

        ItemViewHolder viewHolder;
        item = items.get(position);


        // A new row stores its holder as the view tag, and a recycled row gets its holder back
        // from that tag.
        if (convertView == null) {

            convertView = View.inflate(context, layoutRes, null);
            viewHolder = new ItemViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ItemViewHolder) convertView.getTag();

        }
        // Runs on every getView, for new and recycled rows alike and not on a tap. The listener
        // must therefore fully rebind the row each time.
        viewHolder.dispatchClick(viewHolder.itemView, item, position);

        return convertView;
    }

    /**
     * Returns the internal list itself; changes made through it need notifyDataSetChanged to show.
     */
    public List<T> getItems() {
        return items;
    }

    class ItemViewHolder {
        View itemView;

        public ItemViewHolder(View itemView) {
            this.itemView = itemView;
        }
        private void dispatchClick(View view, T item, int position) {
            // The listener given to the constructor must be non-null.
            itemClickListener.onItemClick(view, item, position);
        }
    }


}
