/*
 * Fragment version of the base screen. onCreateView inflates the layout without attaching it,
 * binds views, gets a ViewModel scoped to this fragment, then calls initView, initViewModel and
 * initData before returning the view. onDestroyView releases the bindings.
 */
package com.peldanex.locations.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 与BaseActivity相同：布局、ButterKnife绑定、ViewModel，然后initView、initViewModel、initData
 */
public abstract class BaseFragment<VM extends BaseViewModel> extends Fragment {
    protected VM viewModel;
    protected Context context;
    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Saved in onAttach, which runs before onCreateView, so the subclass hooks can use it.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Uses the activity's type-argument lookup, so the concrete fragment must directly extend
        // BaseFragment with a concrete ViewModel type.
        viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication())).get(BaseActivity.<VM>viewModelClass(getClass()));
        initView(view, savedInstanceState);
        initViewModel();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound views when the view is torn down, since the fragment itself can outlive
        // its view.
        unbinder.unbind();
    }

    protected abstract int layoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void initViewModel();

    protected abstract void initData();
}
