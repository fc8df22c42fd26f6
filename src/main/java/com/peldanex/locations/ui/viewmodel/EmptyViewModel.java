/*
 * A ViewModel with no state or requests of its own; it only passes the application to
 * BaseViewModel.
 */
package com.peldanex.locations.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.peldanex.locations.base.BaseViewModel;

public class EmptyViewModel extends BaseViewModel {

    public EmptyViewModel(@NonNull Application application) {
        super(application);
    }
}
