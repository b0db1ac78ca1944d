/* Stand-in for the LMBanners library's LBaseAdapter (library not served): builds the view of one banner page. */
package com.shizhefei.lbanners.adapter;

import android.content.Context;
import android.view.View;

import com.shizhefei.lbanners.LMBanners;

public interface LBaseAdapter<T> {
    View getView(LMBanners banner, Context context, int position, T data);
}
