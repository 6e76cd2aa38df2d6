package com.lanroza.tuhu.base;

import android.app.Application;

import androidx.annotation.NonNull;

import com.lanroza.lib_base.base.BaseViewModel;
import com.lanroza.tuhu.common.rxjava.RxObservable;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.IApi;
import com.lanroza.tuhu.http.manage.BaseApi;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * ViewModel base of the app: the server's API, and its calls run off the main thread, answered on
 * it, and dropped with the screen that asked for them.
 */
public abstract class BaseVM extends BaseViewModel {

    /**
     * Seconds between two calls of a polled request.
     */
    private static final long POLL_PERIOD = 10;

    protected IApi api;

    public BaseVM(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        api = new BaseApi().getApiService(IApi.class);
    }

    protected <T> Observable<T> requestApi(Observable<T> observable) {
        LifecycleProvider<?> lifecycle = getLifecycleProvider();
        return lifecycle == null ? RxObservable.INSTANCE.getObservable(observable)
                : RxObservable.INSTANCE.getObservable(observable, lifecycle);
    }

    /**
     * Calls at once, then every {@link #POLL_PERIOD} seconds while the screen lives.
     */
    protected <T> Observable<T> intervalRequestApi(Observable<T> observable) {
        LifecycleProvider<?> lifecycle = getLifecycleProvider();
        if (lifecycle == null) {
            return RxObservable.INSTANCE.getObservable(Observable.interval(0, POLL_PERIOD, TimeUnit.SECONDS).flatMap(tick -> observable));
        }
        return RxObservable.INSTANCE.getIntervalObservable(observable, lifecycle, 0, POLL_PERIOD, TimeUnit.SECONDS);
    }

    protected <T extends BaseResponse> void request(Observable<T> observable, HttpObserver<T> observer) {
        requestApi(observable).subscribe(observer);
    }

    /**
     * The picked file as the multipart "file" part of an upload; the server takes one file a call.
     */
    protected MultipartBody.Part getFile(String path) {
        File file = new File(path);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData("file", file.getName(), body);
    }

    protected MultipartBody.Part getFileList(List<String> fileNames) {
        File file = new File(fileNames.get(0));
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData("file", file.getName(), body);
    }

    /**
     * An observer that reports loading and errors to this ViewModel's screen.
     */
    public abstract class LazyObserver<T extends BaseResponse> extends HttpObserver<T> {

        public LazyObserver(boolean showLoading, boolean showError) {
            this(null, showLoading, showError);
        }

        public LazyObserver(HttpTaskId httpTaskId, boolean showLoading, boolean showError) {
            super(httpTaskId, getIViewModelService(), showError, showLoading);
        }
    }
}
