/*
 * Abstract list fragment that keeps the LayoutInflater from onCreateView so subclasses can inflate
 * rows and the empty view later; subclasses supply the XListView and its refresh and load
 * callbacks.
 */
package net.zendebex.LuooFM.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.zendebex.LuooFM.widget.XListView;

public abstract class BaseListFragment extends BaseFragment implements XListView.IXListViewListener {

    /**
     * 列表控件
     */
    public XListView listView;
    /** 空视图 **/
    protected View emptyView;
    protected LayoutInflater layoutInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
