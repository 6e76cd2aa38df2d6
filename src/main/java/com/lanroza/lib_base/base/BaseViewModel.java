/*
 * Base for Android view models that holds a loading flag as LiveData, a list of RxJava observables
 * added by subclasses, a view callback and a lifecycle provider. The chained setters return the
 * view model cast to the caller's type. setViewLiveData or setViewLiveDataInit creates the
 * LiveData and the list, then runs the subclass's initViewContent. When the framework clears the
 * view model, release calls unsubscribeOn on each stored observable, posts false as the loading
 * state, and drops the callback, the list and the LiveData.
 */
package com.lanroza.lib_base.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lanroza.lib_base.utils.LogUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public abstract class BaseViewModel extends AndroidViewModel {
    /**
     * Null until setViewLiveData runs and null again after release. getIsLoading hands out this
     * exact instance, so observers must fetch it again once it is replaced.
     */
    private MutableLiveData<Boolean> isLoading;
    protected abstract void initViewContent();
    private ArrayList<Observable> httpObservables;
    private IViewModelService service;
    private LifecycleProvider lifecycleProvider;

    public MutableLiveData<Boolean> getIsLoading(){
        return isLoading;
    }
    
    public BaseViewModel(@NonNull Application application) {
        super(application);
    }


    public void setViewLiveData() {
        isLoading = new MutableLiveData<>();
        httpObservables = new ArrayList<>();
        initViewContent();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        release();
    }

    private void unSubscribeOn(){
        if (httpObservables!=null){
            for (Observable observable:httpObservables){
                if (observable == null){
                    continue;
                }
                observable.unsubscribeOn(Schedulers.io());
            }
        }
    }

    public void addHttpObservables(Observable observable){
        getHttpObservables().add(observable);
    }

    private ArrayList<Observable> getHttpObservables(){
        if (httpObservables == null){
            httpObservables = new ArrayList<>();
        }
        return httpObservables;
    }

    /**
     * The cast is unchecked, so if T is not the runtime class, the ClassCastException appears at
     * the caller's assignment.
     */
    public <T extends BaseViewModel> T setIViewModelService(IViewModelService service){
        this.service = service;
        return (T) this;
    }

    public <T extends BaseViewModel> T setViewLiveDataInit(){
        isLoading = new MutableLiveData<>();
        httpObservables = new ArrayList<>();
        setViewLiveData();
        return (T) this;
    }

    public <T extends BaseViewModel> T setLifecycleProvider(LifecycleProvider lifecycleProvider){
        this.lifecycleProvider = lifecycleProvider;
        return (T) this;
    }

    public boolean isLoading(){
        // LiveData.setValue must run on the main thread, so a call that reaches this branch must
        // come from there. A missing value reads as false.
        if (isLoading == null || isLoading.getValue() == null){
            isLoading = new MutableLiveData<>();
            isLoading.setValue(false);
        }
        return isLoading.getValue();
    }

    public void changeLoadingState(boolean isLoading){
        if (this.isLoading == null){
            this.isLoading = new MutableLiveData<>();
        }
        // postValue may be called from any thread but takes effect later on the main thread, so
        // isLoading() called right after can still return the old value.
        this.isLoading.postValue(isLoading);
    }

    public void release(){
        unSubscribeOn();
        // Posted before the field is nulled, so observers of the current LiveData still receive
        // false.
        changeLoadingState(false);
        setIViewModelService(null);
        httpObservables = null;
        isLoading = null;
    }

    public IViewModelService getIViewModelService(){
        if (service == null){
            LogUtils.d(BaseViewModel.class,"IViewModelService is null,please setIViewModelService");
        }
        return service;
    }

    public LifecycleProvider getLifecycleProvider() {
        return lifecycleProvider;
    }
}
