/*
 * Saves a park by sending a caller-built AddAndEditParkRequest to either the edit or the add
 * endpoint, chosen by isEdit. Both paths use the same task id and post to one LiveData, which
 * initViewContent must create before any result arrives.
 */
package com.lanroza.tuhu.navigation.mine.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.request.AddAndEditParkRequest;

public class AddParkViewModel extends BaseVM {

    private MutableLiveData<BaseResponse> mEditParkResponseMutableLiveData;

    public AddParkViewModel(Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();
        // Until this runs, the getter returns null and a success callback cannot post.
        mEditParkResponseMutableLiveData = new MutableLiveData<>();
    }

    /**
     * The request is forwarded unchanged. Unlike addVehicleGroup, this method sets no fields, so
     * the caller fills everything, including anything an edit needs.
     */
    public void editPark(AddAndEditParkRequest request, boolean isEdit) {
        if (isEdit) {
            request(api.editPark(request), new HttpObserver<BaseResponse>(HttpTaskId.TASK_ID_EDIT_PARK, getIViewModelService(), true, false) {
                @Override
                public void onSuccess(BaseResponse response) {
                    mEditParkResponseMutableLiveData.postValue(response);
                }
            });
        } else {
            request(api.addPark(request), new HttpObserver<BaseResponse>(HttpTaskId.TASK_ID_EDIT_PARK, getIViewModelService(), true, false) {
                @Override
                public void onSuccess(BaseResponse response) {
                    mEditParkResponseMutableLiveData.postValue(response);
                }
            });
        }
    }

    /**
     * Observers get the response from either path and cannot tell from it whether an add or an
     * edit was sent.
     */
    public MutableLiveData<BaseResponse> getEditParkResponseMutableLiveData() {
        return mEditParkResponseMutableLiveData;
    }
}
