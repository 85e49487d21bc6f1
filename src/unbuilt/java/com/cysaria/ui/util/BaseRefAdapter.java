/*
 * Base list adapter that stores rows as a flat list of ListItem entries, each pairing a view-type
 * number with its data object. Count, view type and item all come from mItems, and an item's id is
 * its position. getView is left to subclasses, which can build subtitle rows from String data and
 * ref rows from RefItem data through the protected helpers; both helpers reuse convertView when
 * one is passed in.
 */
package com.cysaria.ui.util;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cysaria.R;
import com.cysaria.api.model.RefItem;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRefAdapter extends BaseAdapter {
    protected List<ListItem> mItems;
    protected Context mContext;
    
    public BaseRefAdapter(Context context) {
        mItems = new ArrayList<>();
        mContext = context;
    }

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public int getItemViewType(int position) {
	    return mItems.get(position).type;
	}
	
	@Override
	public Object getItem(int position) {
		return mItems.get(position).data;
	}

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * convertView must be null or an earlier subtitle row, because it is cast straight to
     * TextView, and the data at this position must be a String.
     */
    protected View getSubtitleView(int position, View convertView) {
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = (TextView) View.inflate(mContext, R.layout.item_subtitle, null);
        }
        String subtitle = (String) getItem(position);
        tv.setText(subtitle);
        return tv;
    }
    
    protected View getRefItemView(int position, View convertView, ViewGroup parent) {
        RefItem riData = (RefItem) getItem(position);
        // The caption is parsed as HTML, so any markup in it is shown as styled text.
        return getSimpleView(convertView, parent, Html.fromHtml(riData.getCaption()));
    }
    
    /**
     * On first inflation the holder is stored in the view tag, so recycled rows skip the
     * findViewById lookup. Any convertView passed here must have been built by this method,
     * because its tag is cast to the holder.
     */
    protected View getSimpleView(View convertView, ViewGroup parent, Spanned text) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ref, parent, false);
            convertView.setTag(new RefItemViewHolder(convertView));
        }

        RefItemViewHolder holder = (RefItemViewHolder) convertView.getTag();
        holder.setText(text);
        return convertView;
    }

    protected class RefItemViewHolder {
        private TextView textView;

        public RefItemViewHolder(View view) {
            textView = (TextView) view.findViewById(android.R.id.text1);
        }

        public void setText(Spanned text) {
            textView.setText(text);
        }
     }
    
    public class ListItem {
        final int type;
        final Object data;
        
        public ListItem(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }
}
