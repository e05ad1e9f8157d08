/*
 * A plain ListView: its three constructors pass straight to ListView's, so it can be built in code
 * or inflated from layout XML, with or without a style attribute.
 */
package com.brivania.privacy.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 协议列表
 */
public class XListView extends ListView {
    public XListView(Context context) {
        super(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
