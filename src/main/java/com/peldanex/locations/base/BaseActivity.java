/*
 * Base screen that builds each activity in a fixed order: set the layout, bind views, inject
 * routed extras, obtain the ViewModel, then run the subclass hooks. The ViewModel class comes from
 * the subclass's generic argument, so initView, initViewModel and initData can all use viewModel.
 */
package com.peldanex.locations.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.ParameterizedType;

/**
 * 布局、ButterKnife绑定、ARouter注入，再由泛型参数创建ViewModel，然后依次initView、initViewModel、initData
 */
public abstract class BaseActivity<VM extends BaseViewModel> extends AppCompatActivity {
    protected VM viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(viewModelClass(getClass()));
        initView(savedInstanceState);
        initViewModel();
        initData();
    }

    /**
     * Reads the first type argument of the direct superclass, e.g. LoginActivity extends
     * BaseActivity<LoginViewModel> gives LoginViewModel; if the direct superclass is not
     * parameterized, the cast fails.
     */
    @SuppressWarnings("unchecked")
    static <VM> Class<VM> viewModelClass(Class<?> type) {
        return (Class<VM>) ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0];
    }

    protected abstract int layoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initViewModel();

    protected abstract void initData();
}
