/*
 * Backs the add and edit expense screen. Each public query method sends one request through
 * requestApi and, on success, posts the response into its own MutableLiveData, which the screen
 * reads through the getters. registerExpense and editExpense first upload any selected invoice
 * images, copy the returned file name into the request, and then submit it. Register and edit
 * results both go into mRegisterExpenseLiveData, so one observer serves either flow. All LiveData
 * fields are created in initViewContent, so they are null until that method has run.
 */
package com.lanroza.tuhu.navigation.scene.expendRegister.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.request.ExpenseRegisterRequest;
import com.lanroza.tuhu.http.response.ExpendChildTypeResponse;
import com.lanroza.tuhu.http.response.QueryExpenseTypeResponse;
import com.lanroza.tuhu.http.response.QueryLicensePlateResponse;
import com.lanroza.tuhu.http.response.QueryUserNameListResponse;
import com.lanroza.tuhu.http.response.UploadPictureResponse;

import java.util.ArrayList;

public class AddExpendViewModel extends BaseVM {
    //车牌号列表
    private MutableLiveData<QueryLicensePlateResponse> mQueryLicensePlateResponseMutableLiveData;
    //费用类型列表
    private MutableLiveData<QueryExpenseTypeResponse> mQueryExpenseTypeResponseMutableLiveData;
    //费用子类型列表
    private MutableLiveData<ExpendChildTypeResponse> mExpendChildTypeResponseMutableLiveData;
    //费用项目人员列表
    private MutableLiveData<QueryUserNameListResponse> mQueryUserNameListResponseMutableLiveData;
    //登记费用
    private MutableLiveData<BaseResponse> mRegisterExpenseLiveData;


    public AddExpendViewModel(Application application) {
        super(application);
    }

    /**
     * Creates every LiveData holder that the getters return. A getter called before this has run
     * returns null, and observers must attach to these same instances to receive later posts.
     */
    @Override
    protected void initViewContent() {
        super.initViewContent();
        mQueryExpenseTypeResponseMutableLiveData = new MutableLiveData<>();
        mQueryLicensePlateResponseMutableLiveData = new MutableLiveData<>();
        mQueryUserNameListResponseMutableLiveData = new MutableLiveData<>();
        mExpendChildTypeResponseMutableLiveData = new MutableLiveData<>();
        mRegisterExpenseLiveData = new MutableLiveData<>();
    }

    /**
     * 获取费用大类
     */
    public void getExpendType() {
        // Fetches the expense category list. postValue hands the value to the main thread, and if
        // several replies arrive before it runs, observers see only the latest one.
        requestApi(api.getExpendType()).subscribe(new HttpObserver<QueryExpenseTypeResponse>
                (HttpTaskId.TASK_ID_QUERY_EXPEND_TYPE, getIViewModelService(), true, false) {

            @Override
            public void onSuccess(QueryExpenseTypeResponse queryExpenseTypeResponse) {
                mQueryExpenseTypeResponseMutableLiveData.postValue(queryExpenseTypeResponse);
            }
        });
    }

    /**
     * 获取车牌号列表
     */
    public void getLicensePlate() {
        requestApi(api.getLicensePlate()).subscribe(new HttpObserver<QueryLicensePlateResponse>
                (HttpTaskId.TASK_ID_QUERY_LICENSE_PLATE, getIViewModelService(), false, false) {

            @Override
            public void onSuccess(QueryLicensePlateResponse queryLicensePlateResponse) {
                mQueryLicensePlateResponseMutableLiveData.postValue(queryLicensePlateResponse);
            }
        });
    }

    /**
     * 查询费用项目人员名单
     */
    public void getUserNameList() {
        // Loads the people list for expense items into its own holder, so it never mixes with the
        // plate or category data.
        requestApi(api.getUserNameList()).subscribe(new HttpObserver<QueryUserNameListResponse>
                (HttpTaskId.TASK_ID_QUERY_USER_NAME, getIViewModelService(), true, false) {

            @Override
            public void onSuccess(QueryUserNameListResponse queryUserNameListResponse) {
                mQueryUserNameListResponseMutableLiveData.postValue(queryUserNameListResponse);
            }
        });
    }

    /**
     * 获取费用子类型
     */
    public void getExpendChildType(String baseTypeId) {
        // The sub-type list depends on the baseTypeId passed in. Each call replaces the previous
        // list in the LiveData, so a late reply for an older id can overwrite a newer one.
        requestApi(api.getExpendChildType(baseTypeId)).subscribe(new HttpObserver<ExpendChildTypeResponse>
                (HttpTaskId.TASK_ID_QUERY_USER_NAME, getIViewModelService(), true, false) {

            @Override
            public void onSuccess(ExpendChildTypeResponse response) {
                mExpendChildTypeResponseMutableLiveData.postValue(response);
            }
        });
    }

    /**
     * 登记费用（有发票图片时先上传图片）
     */
    public void registerExpense(ArrayList<String> selectImageUrls, ExpenseRegisterRequest request) {
        // A null or empty list skips the upload entirely, so the request is sent with whatever
        // bill image URL it already carries.
        if (selectImageUrls == null || selectImageUrls.isEmpty()) {
            register(request);
        } else {
            // Sends every selected path in one upload call under the field name bill_img_url,
            // after getFileList turns the paths into the file list the upload takes.
            requestApi(api.upload(getFileList(selectImageUrls), "bill_img_url", null, null)).subscribe(new LazyObserver<UploadPictureResponse>(true, true) {

                @Override
                public void onSuccess(UploadPictureResponse response) {
                    // Only a non-null data block with a non-null file name changes the request.
                    // For example, if the upload returns data whose fileName is null, billImgUrl
                    // keeps its previous value.
                    if (response.getData() != null && response.getData().getFileName() != null) {
                        String fileName = response.getData().getFileName();
                        request.setBillImgUrl(fileName);
                    }
                    // Registration runs after a successful upload whether or not a file name came
                    // back, so the expense is still saved, just without a new image link.
                    register(request);
                }
            });
        }
    }

    /**
     * 登记费用(无论是否有图片都走此方法)
     */
    private void register(ExpenseRegisterRequest request) {
        // Submits the request and posts the server's reply to mRegisterExpenseLiveData, the same
        // holder that also receives edit results.
        requestApi(api.registerExpense(request)).subscribe(new LazyObserver<BaseResponse>(HttpTaskId.TASK_ID_REGISTER_EXPENSE, true, true) {

            @Override
            public void onSuccess(BaseResponse response) {
                mRegisterExpenseLiveData.postValue(response);
            }
        });
    }

    /**
     * 编辑费用（有发票图片时先上传图片）
     */
    public void editExpense(ArrayList<String> selectImageUrls, ExpenseRegisterRequest request) {
        // As in registerExpense, the edit is sent at once when no images are selected.
        if (selectImageUrls == null || selectImageUrls.isEmpty()) {
            edit(request);
        } else {
            requestApi(api.upload(getFileList(selectImageUrls), "bill_img_url", null, null)).subscribe(new LazyObserver<UploadPictureResponse>(true, true) {

                @Override
                public void onSuccess(UploadPictureResponse response) {
                    // Here the edit call sits inside the file-name check, so the edit request is
                    // sent only when the upload reply carries a file name.
                    if (response.getData() != null && response.getData().getFileName() != null) {
                        String fileName = response.getData().getFileName();
                        request.setBillImgUrl(fileName);
                        edit(request);
                    }
                }
            });
        }
    }

    /**
     * 编辑费用（无论是否有图片都走此方法）
     */
    private void edit(ExpenseRegisterRequest request) {
        // Uses HttpObserver with the view-model service rather than register's LazyObserver, yet
        // posts into the same mRegisterExpenseLiveData. The screen therefore can't tell an edit
        // reply from a register reply by the LiveData alone.
        requestApi(api.editExpense(request)).subscribe(new HttpObserver<BaseResponse>(HttpTaskId.TASK_ID_EDIT_EXPENSE, getIViewModelService(), true, true) {

            @Override
            public void onSuccess(BaseResponse response) {
                mRegisterExpenseLiveData.postValue(response);
            }
        });
    }

    public MutableLiveData<QueryExpenseTypeResponse> getQueryExpenseTypeResponseMutableLiveData() {
        return mQueryExpenseTypeResponseMutableLiveData;
    }

    public MutableLiveData<QueryLicensePlateResponse> getQueryLicensePlateResponseMutableLiveData() {
        return mQueryLicensePlateResponseMutableLiveData;
    }

    public MutableLiveData<QueryUserNameListResponse> getQueryUserNameListResponseMutableLiveData() {
        return mQueryUserNameListResponseMutableLiveData;
    }

    public MutableLiveData<ExpendChildTypeResponse> getExpendChildTypeResponseMutableLiveData() {
        return mExpendChildTypeResponseMutableLiveData;
    }

    /**
     * Holds the latest reply from either register or edit.
     */
    public MutableLiveData<BaseResponse> getRegisterExpenseLiveData() {
        return mRegisterExpenseLiveData;
    }
}
