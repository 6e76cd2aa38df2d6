/*
 * Drives a device-command screen. initData publishes a fixed menu of four commands, sendCommand
 * posts a command for an IMEI, and queryCommandByIMEI loads the command data for an IMEI. Each
 * result goes to its own LiveData. All three are created in initViewContent, which therefore has
 * to run before any of these methods or getters are used.
 */
package com.lanroza.tuhu.navigation.home.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lanroza.lib_base.bean.CommandBean;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.request.CommandRequest;
import com.lanroza.tuhu.http.response.QueryCommandResponse;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

public class VehicleCommandViewModel extends BaseVM {
    private MutableLiveData<List<CommandBean>> mListMutableLiveData;
    private MutableLiveData<BaseResponse> mBaseResponseMutableLiveData;
    private MutableLiveData<QueryCommandResponse> mQueryCommandResponseMutableLiveData;

    public VehicleCommandViewModel(Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();

        mListMutableLiveData = new MutableLiveData<>();
        mBaseResponseMutableLiveData = new MutableLiveData<>();
        mQueryCommandResponseMutableLiveData = new MutableLiveData<>();
    }


    /**
     * Uses setValue rather than postValue, so it must be called on the main thread; LiveData
     * throws otherwise. The list order is location, power cut, power restore, restart. The numeric
     * second arguments run 1, 4, 3, 2, so code that keys on that number must not assume it matches
     * the list position.
     */
    public void initData() {
        List<CommandBean> commandBeanList = new ArrayList<>();
        commandBeanList.add(new CommandBean(R.drawable.icon_command_location, 1,
                "定位", "发送指令后，设备马上会进行搜索卫星定位。如果设备在卫星盲区可能会定位不到"));

        commandBeanList.add(new CommandBean(R.drawable.icon_command_offline, 4,
                "远程断电", "远程断开电路(此功能需要配合继电器使用)"));

        commandBeanList.add(new CommandBean(R.drawable.icon_command_online, 3,
                "恢复断电", "远程恢复电路(此功能需要配合继电器使用)"));

        commandBeanList.add(new CommandBean(R.drawable.icon_command_restart, 2, "重启",
                "远程重启设备，当设备长时间不定位时使用此功能"));
        mListMutableLiveData.setValue(commandBeanList);
    }

    public void sendCommand(LifecycleProvider<ActivityEvent> lifecycle, String command, String commandCode, String imei) {
        // Copies the three strings into a CommandRequest unchanged, with no validation of any of
        // them.
        CommandRequest commandRequest = new CommandRequest();
        commandRequest.setCommand(command);
        commandRequest.setCommandCode(commandCode);
        commandRequest.setImei(imei);
        // Only success is posted, as the raw BaseResponse, so observers see the returned code and
        // msg for the command. Failures stay with HttpObserver's default handling and post
        // nothing.
        request(api.sendCommand(commandRequest), new HttpObserver<BaseResponse>(HttpTaskId.TASK_ID_SEND_COMMAND, getIViewModelService(), true, true) {
            @Override
            public void onSuccess(BaseResponse response) {
                mBaseResponseMutableLiveData.postValue(response);
            }
        });
    }

    public void queryCommandByIMEI(String imei) {
        // Posts the response as received, with no null or data check. Callers read it through
        // getQueryCommandResponse.
        request(api.queryCommandByIMEI(imei), new HttpObserver<QueryCommandResponse>(HttpTaskId.TASK_ID_QUERY_COMMAND, getIViewModelService(), true, false) {
            @Override
            public void onSuccess(QueryCommandResponse response) {
                mQueryCommandResponseMutableLiveData.postValue(response);
            }
        });

    }

    public MutableLiveData<List<CommandBean>> getListMutableLiveData() {
        return mListMutableLiveData;
    }

    public MutableLiveData<BaseResponse> getBaseResponseMutableLiveData() {
        return mBaseResponseMutableLiveData;
    }

    public MutableLiveData<QueryCommandResponse> getQueryCommandResponse() {
        return mQueryCommandResponseMutableLiveData;
    }
}
