/*
 * ViewModel base that exposes a loading flag for BaseFragment's dialog and gathers Rx
 * subscriptions in a lazily created CompositeDisposable, which is disposed when the ViewModel is
 * cleared.
 */
package com.calsalia.wii.core.base;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import h.u.a.i_2;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseViewModel extends ViewModel implements i_2 {

    public MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }


    @Override
    public void onCleared() {
        super.onCleared();
        clearDisposables();
    }

    @Override
    public void a() {

    }

    @Override
    public void a(Disposable disposable) {
        // Routes disposables passed in through this interface into the same composite that
        // onCleared disposes.
        addDisposable(disposable);
    }

    public CompositeDisposable disposables;

    public final void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public final void clearDisposables() {
        if (disposables == null) {
            return;
        }
        // The composite is disposed but kept, so by RxJava's rules anything added to it afterwards
        // is disposed at once.
        disposables.dispose();
    }



}
