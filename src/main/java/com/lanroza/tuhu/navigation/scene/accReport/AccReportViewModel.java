/*
 * Runs the two ACC statistics requests for the report screen and exposes each result as LiveData:
 * a paged per-vehicle monthly list and a single vehicle's daily series. Both requests go through
 * the base request helper with an HttpObserver built on the same task id. onSuccess posts the
 * whole response without checks, leaving code and data validation to the observer.
 */
package com.lanroza.tuhu.navigation.scene.accReport;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.response.AccDailyStaticsResponse;
import com.lanroza.tuhu.http.response.AccMonthStaticsResponse;

public class AccReportViewModel extends BaseVM {
    /**
     * Created only in initViewContent, so the getters return null until it has run.
     */
    private MutableLiveData<AccMonthStaticsResponse> mAccMonthData;
    private MutableLiveData<AccDailyStaticsResponse> mAccDailyData;

    public AccReportViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();
        mAccMonthData = new MutableLiveData<>();
        mAccDailyData = new MutableLiveData<>();
    }

    public void queryAccDurationMonth(String startTime, String endTime, String group, String plate, int page, int pagesSize) {
        // All six arguments pass straight to the API; the report screen passes null for plate and
        // its own page counter for page.
        request(api.getAccDurationStatisticsList(startTime, endTime, group, plate, page, pagesSize), new HttpObserver<AccMonthStaticsResponse>(HttpTaskId.TASK_ID_ACC_MONTH, getIViewModelService(), false, false) {
            @Override
            public void onSuccess(AccMonthStaticsResponse res) {
                mAccMonthData.postValue(res);
            }
        });
    }

    public void queryAccDurationDaily(String id, String start, String end) {
        // Uses the same task id as the monthly query.
        request(api.getAccDurationDaily(id, start, end), new HttpObserver<AccDailyStaticsResponse>(HttpTaskId.TASK_ID_ACC_MONTH, getIViewModelService(), false, false) {
            @Override
            public void onSuccess(AccDailyStaticsResponse res) {
                mAccDailyData.postValue(res);
            }
        });
    }

    public MutableLiveData<AccMonthStaticsResponse> getAccMonthData() {
        return mAccMonthData;
    }

    public MutableLiveData<AccDailyStaticsResponse> getAccDailyData() {
        return mAccDailyData;
    }
}
