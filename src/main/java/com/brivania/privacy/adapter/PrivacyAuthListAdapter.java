/*
 * Feeds a list of FYPRTitleInfo rows to a ListView: each row comes from the layout id given at
 * construction, or from a recycled view, and its three TextViews are filled from the entry at that
 * position. The list is kept as passed, not copied, so later changes by its owner are what the
 * adapter reads.
 */
package com.brivania.privacy.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivania.core.utils.FYResUtils;
import com.brivania.privacy.bean.FYPRTitleInfo;

import java.util.List;

/**
 * Rows of the protocol list: the title shown, the type and url kept in the row's views "type" and
 * "url" for the click handler.
 */
public class PrivacyAuthListAdapter extends BaseAdapter {
    private final int layoutId;
    private final List<FYPRTitleInfo> titleInfos;

    public PrivacyAuthListAdapter(int layoutId, List<FYPRTitleInfo> titleInfos) {
        this.layoutId = layoutId;
        this.titleInfos = titleInfos;
    }

    @Override
    public int getCount() {
        return titleInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return titleInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so a row's id shifts when rows are added or removed ahead
        // of it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when offered; every call rewrites all three texts, so a reused
        // view never keeps the previous row's values. The layout must hold TextViews with ids
        // "title", "type" and "url".
        View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        FYPRTitleInfo info = titleInfos.get(position);
        ((TextView) view.findViewById(FYResUtils.getId("title"))).setText(info.getTitle());
        ((TextView) view.findViewById(FYResUtils.getId("type"))).setText(info.getType());
        ((TextView) view.findViewById(FYResUtils.getId("url"))).setText(info.getUrl());
        return view;
    }
}
