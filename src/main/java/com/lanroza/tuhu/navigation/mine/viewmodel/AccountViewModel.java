/*
 * Groups the account-management network calls and exposes each result as LiveData. Every public
 * request method passes an api call to the inherited request method, together with an
 * HttpObserver. That observer's onSuccess posts the response to one dedicated MutableLiveData,
 * which screens read through the getters. initViewContent creates those holders, so it must run
 * before a request completes or a getter is observed. Only transferAccount adds failure handling,
 * rewriting one server message before passing it on.
 */
package com.lanroza.tuhu.navigation.mine.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.request.SmsCodeRequest;
import com.lanroza.tuhu.http.request.TransferAccountRequest;
import com.lanroza.tuhu.http.response.QueryGroupUserListResponse;
import com.lanroza.tuhu.http.response.QueryRoleListResponse;
import com.lanroza.tuhu.http.response.QueryTransferUserResponse;
import com.lanroza.tuhu.http.response.SmsCodeResponse;

public class AccountViewModel extends BaseVM {

    private MutableLiveData<QueryRoleListResponse> mQueryRoleListResponseMutableLiveData;
    private MutableLiveData<QueryGroupUserListResponse> mQueryGroupUserListResponseMutableLiveData;
    private MutableLiveData<BaseResponse> mDeleteAccountMutableLiveDate;
    private MutableLiveData<QueryTransferUserResponse> mQueryTransferUserListResponseMutableLiveData;
    private MutableLiveData<SmsCodeResponse> mSmsCodeResponseMutableLiveData;
    private MutableLiveData<BaseResponse> mTransferAccountLiveData;

    public AccountViewModel(Application application) {
        super(application);
    }

    /**
     * Creates the six holders. Until this runs, every getter returns null and any success callback
     * would fail when it posts.
     */
    @Override
    protected void initViewContent() {
        super.initViewContent();
        mQueryGroupUserListResponseMutableLiveData = new MutableLiveData<>();
        mQueryRoleListResponseMutableLiveData = new MutableLiveData<>();
        mDeleteAccountMutableLiveDate = new MutableLiveData<>();
        mQueryTransferUserListResponseMutableLiveData = new MutableLiveData<>();
        mSmsCodeResponseMutableLiveData = new MutableLiveData<>();
        mTransferAccountLiveData = new MutableLiveData<>();
    }

    /**
     * Unlike the other requests here, its observer receives false as the first flag.
     */
    public void queryUserGroupList() {
        request(api.queryUserGroupList(), new HttpObserver<QueryGroupUserListResponse>(HttpTaskId.TASK_ID_MINE_QUERY_VEHICLE_DRIVER, getIViewModelService(), false, false) {
            @Override
            public void onSuccess(QueryGroupUserListResponse commonResponse) {
                // postValue hands the result to the main thread. If two responses arrive before
                // that happens, observers see only the later one.
                mQueryGroupUserListResponseMutableLiveData.postValue(commonResponse);
            }
        });
    }

    public void queryRoleList() {
        request(api.queryRoleList(), new HttpObserver<QueryRoleListResponse>(HttpTaskId.TASK_ID_QUERY_ROLE_LIST, getIViewModelService(), true, false) {
            @Override
            public void onSuccess(QueryRoleListResponse response) {
                mQueryRoleListResponseMutableLiveData.postValue(response);
            }
        });
    }

    public void deleteAccount(String userId) {
        // deleteAccount and transferAccount are the only calls in this class that pass true as the
        // last observer flag.
        request(api.deleteAccount(userId), new HttpObserver<BaseResponse>(HttpTaskId.TASK_ID_DELETE_ACCOUNT, getIViewModelService(), true, true) {
            @Override
            public void onSuccess(BaseResponse response) {
                mDeleteAccountMutableLiveDate.postValue(response);
            }
        });
    }

    public void queryTransferUserList() {
        request(api.queryTransferUserList(), new HttpObserver<QueryTransferUserResponse>(HttpTaskId.TASK_ID_TRANSFER_USER_LIST, getIViewModelService(), true, false) {
            @Override
            public void onSuccess(QueryTransferUserResponse response) {
                mQueryTransferUserListResponseMutableLiveData.postValue(response);
            }
        });
    }

    public void sendSmsCode(SmsCodeRequest request) {
        // Uses the same task id as transferAccount. The response is delivered through the holder
        // returned by mSmsCodeResponseMutableLiveData().
        request(api.getMessageCode(request), new HttpObserver<SmsCodeResponse>(HttpTaskId.TASK_ID_TRANSFER_ACCOUNT, getIViewModelService(), true, false) {
            @Override
            public void onSuccess(SmsCodeResponse response) {
                mSmsCodeResponseMutableLiveData.postValue(response);
            }
        });
    }

    /**
     * Builds a TransferAccountRequest from the SMS code and the target username and sends it. A
     * successful response is posted to mTransferAccountLiveData.
     */
    public void transferAccount(final String smsCode, String username) {
        TransferAccountRequest request = new TransferAccountRequest();
        request.setSmsCode(smsCode);
        request.setUsername(username);
        request(api.transferAccount(request), new HttpObserver<BaseResponse>(HttpTaskId.TASK_ID_TRANSFER_ACCOUNT, getIViewModelService(), true, true) {
            @Override
            public void onSuccess(BaseResponse response) {
                mTransferAccountLiveData.postValue(response);
            }

            @Override
            public void onFailure(BaseResponse response) {
                // If the failure message equals the server's no-permission text, it is replaced by
                // a message saying the transfer already succeeded and asking the user to exit and
                // retry. Any other message is left as it is. The comparison starts from the
                // literal, so a null message simply does not match. The rewrite comes before
                // super.onFailure, so the base handling receives the new text.
                if ("无权限操作!".equals(response.getMsg())) {
                    response.setMsg("已移交成功，请退出重试");
                }
                super.onFailure(response);
            }
        });
    }

    public MutableLiveData<QueryRoleListResponse> getQueryRoleListResponseMutableLiveData() {
        return mQueryRoleListResponseMutableLiveData;
    }

    public MutableLiveData<QueryGroupUserListResponse> getQueryGroupUserListResponseMutableLiveData() {
        return mQueryGroupUserListResponseMutableLiveData;
    }

    public MutableLiveData<BaseResponse> getDeleteAccountMutableLiveDate() {
        return mDeleteAccountMutableLiveDate;
    }

    public MutableLiveData<QueryTransferUserResponse> getQueryTransferUserListResponseMutableLiveData() {
        return mQueryTransferUserListResponseMutableLiveData;
    }

    public MutableLiveData<BaseResponse> getTransferAccountLiveData() {
        return mTransferAccountLiveData;
    }

    /**
     * Getter for the SMS-code result, named the same as the field it returns.
     */
    public MutableLiveData<SmsCodeResponse> mSmsCodeResponseMutableLiveData() {
        return mSmsCodeResponseMutableLiveData;
    }
}
