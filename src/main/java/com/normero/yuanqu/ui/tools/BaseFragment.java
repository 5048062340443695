/*
 * Abstract Fragment base that builds its view in a fixed order: onCreateView keeps the inflater
 * and the hosting activity as mContext, asks the subclass for the root view, hands that view to
 * initView, runs initListener, and then returns the view to the framework.
 */
package com.normero.yuanqu.ui.tools;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Des： Fragment基类
 */
public abstract class BaseFragment extends Fragment {
    public View rootView;
    public Context mContext;
    protected LayoutInflater inflater;
    
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        mContext = getActivity();
        // The subclass inflates and returns the root view here; rootView is assigned before
        // initView and initListener run, so both can rely on it.
        rootView = initContentView(inflater, container, savedInstanceState);
        initView(rootView);
        initListener();
        return rootView;
    }
    
    /**
     * 加载布局文件
     */
    protected abstract View initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) ;
    
    /**
     * 初始化View
     */
    public abstract void initView(View rootView) ;
    
    /**
     * 初始化监听器
     */
    public abstract void initListener() ;
    
}
