/*
 * Drives a refuelling-entry form: it loads licence plates, user names and refuelling sub-types for
 * the form, and submits new or edited records. registerGasUp and editGasUp first upload any bill
 * images, then put the returned file name into the request as its bill image URL, and only then
 * send the register or edit call. Without images they send the request at once. Both submissions
 * post to the same result LiveData, so an observer cannot tell a register reply from an edit reply
 * by the channel alone. All four LiveData objects are created in initViewContent and stay null
 * until it runs.
 */
package com.lanroza.tuhu.navigation.scene.addOilRegister.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.request.GasUpRequest;
import com.lanroza.tuhu.http.response.ExpendChildTypeResponse;
import com.lanroza.tuhu.http.response.QueryLicensePlateResponse;
import com.lanroza.tuhu.http.response.QueryUserNameListResponse;
import com.lanroza.tuhu.http.response.UploadPictureResponse;

import java.util.ArrayList;

public class GasUpRegisterViewModel extends BaseVM {

    /**
     * Each field is one reply channel, fed only by the success path of the matching request
     * method.
     */
    private MutableLiveData<QueryLicensePlateResponse> mQueryLicensePlateResponseMutableLiveData;
    private MutableLiveData<QueryUserNameListResponse> mQueryUserNameListResponseMutableLiveData;
    private MutableLiveData<BaseResponse> mRegisterGasUpResponseMutableLiveData;
    private MutableLiveData<ExpendChildTypeResponse> mGasTypeResponseMutableLiveData;

    public GasUpRegisterViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();
        mQueryLicensePlateResponseMutableLiveData = new MutableLiveData<>();
        mQueryUserNameListResponseMutableLiveData = new MutableLiveData<>();
        mRegisterGasUpResponseMutableLiveData = new MutableLiveData<>();
        mGasTypeResponseMutableLiveData = new MutableLiveData<>();
    }

    public void queryLicense() {
        requestApi(api.getLicensePlate()).subscribe(new HttpObserver<QueryLicensePlateResponse>(HttpTaskId.TASK_ID_QUERY_LICENSE_PLATE,
                getIViewModelService(), false, false) {

            @Override
            public void onSuccess(QueryLicensePlateResponse queryLicensePlateResponse) {
                mQueryLicensePlateResponseMutableLiveData.postValue(queryLicensePlateResponse);
            }
        });
    }

    public void getUserNameList() {
        requestApi(api.getUserNameList()).subscribe(new HttpObserver<QueryUserNameListResponse>(HttpTaskId.TASK_ID_QUERY_USER_NAME,
                getIViewModelService(), false, false) {

            @Override
            public void onSuccess(QueryUserNameListResponse queryUserNameListResponse) {
                mQueryUserNameListResponseMutableLiveData.postValue(queryUserNameListResponse);
            }
        });
    }

    public void registerGasUp(ArrayList<String> images, GasUpRequest gasUpRequest) {
        // Both a null and an empty image list skip the upload.
        if (images == null || images.isEmpty()) {
            register(gasUpRequest);
        } else {
            // The images go up together in one upload under the "bill_img_url" field name, and
            // register waits inside the upload's success callback so the request carries the
            // stored file name.
            requestApi(api.upload(getFileList(images), "bill_img_url", null, null)).subscribe(new LazyObserver<UploadPictureResponse>(true, true) {
                @Override
                public void onSuccess(UploadPictureResponse uploadPictureResponse) {
                    // If the reply lacks data or a file name, the request keeps whatever bill
                    // image URL it already had and is still registered.
                    if (uploadPictureResponse.getData() != null && uploadPictureResponse.getData().getFileName() != null) {
                        String realBillPicPath = uploadPictureResponse.getData().getFileName();
                        gasUpRequest.setBillImgUrl(realBillPicPath);
                    }
                    register(gasUpRequest);
                }
            });
        }

    }

    /**
     * Runs after any upload has finished, and a success posts the server reply unchanged.
     */
    private void register(GasUpRequest request) {
        requestApi(api.registerGasUp(request)).subscribe(new HttpObserver<BaseResponse>(HttpTaskId.TASK_ID_REGISTER_GAS_UP,
                getIViewModelService(), true, true) {
            @Override
            public void onSuccess(BaseResponse response) {
                mRegisterGasUpResponseMutableLiveData.postValue(response);
            }
        });
    }

    /**
     * 修改加油或者补充编辑
     *
     * @param images
     * @param gasUpRequest
     */
    public void editGasUp(ArrayList<String> images, GasUpRequest gasUpRequest) {
        // Follows the same image rule as registerGasUp: a null or empty list goes straight to
        // edit.
        if (images == null || images.isEmpty()) {
            edit(gasUpRequest);
        } else {
            requestApi(api.upload(getFileList(images), "bill_img_url", null, null)).subscribe(new LazyObserver<UploadPictureResponse>(true, true) {
                @Override
                public void onSuccess(UploadPictureResponse uploadPictureResponse) {
                    // The edit call sits inside this check, so an upload reply without data or a
                    // file name sends no edit and nothing is posted.
                    if (uploadPictureResponse.getData() != null && uploadPictureResponse.getData().getFileName() != null) {
                        String realBillPicPath = uploadPictureResponse.getData().getFileName();
                        gasUpRequest.setBillImgUrl(realBillPicPath);
                        edit(gasUpRequest);
                    }
                }
            });
        }
    }

    /**
     * As in register, only a successful reply is posted, and failure handling stays with
     * HttpObserver.
     */
    private void edit(GasUpRequest request) {
        requestApi(api.editGasUp(request)).subscribe(new HttpObserver<BaseResponse>(HttpTaskId.TASK_ID_EDIT_GAS_UP,
                getIViewModelService(), true, true) {
            @Override
            public void onSuccess(BaseResponse response) {
                mRegisterGasUpResponseMutableLiveData.postValue(response);
            }
        });
    }

    /**
     * The id picks which sub-types are fetched, and a success posts the reply to the gas-type
     * LiveData.
     */
    public void getExpendChildType(String id) {
        requestApi(api.getExpendChildType(id)).subscribe(new HttpObserver<ExpendChildTypeResponse>(HttpTaskId.TASK_ID_GET_GAS_TYPE,
                getIViewModelService(), true, false) {
            @Override
            public void onSuccess(ExpendChildTypeResponse expendChildTypeResponse) {
                mGasTypeResponseMutableLiveData.postValue(expendChildTypeResponse);
            }
        });
    }

    public MutableLiveData<ExpendChildTypeResponse> getGasTypeResponseMutableLiveData() {
        return mGasTypeResponseMutableLiveData;
    }

    public MutableLiveData<QueryLicensePlateResponse> getQueryLicensePlateResponseMutableLiveData() {
        return mQueryLicensePlateResponseMutableLiveData;
    }

    public MutableLiveData<QueryUserNameListResponse> getQueryUserNameListResponseMutableLiveData() {
        return mQueryUserNameListResponseMutableLiveData;
    }

    public MutableLiveData<BaseResponse> getRegisterGasUpResponseMutableLiveData() {
        return mRegisterGasUpResponseMutableLiveData;
    }
}
