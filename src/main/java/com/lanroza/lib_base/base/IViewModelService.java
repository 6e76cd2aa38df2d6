/*
 * Callbacks a view model calls on its view for loading, success and failure.
 */
package com.lanroza.lib_base.base;

public interface IViewModelService {
    void preLoading();


    void showSuccessMessage(String result);

    void finishLoading();

    void onFailure(boolean isShowWarn, String errorMsg);
}
