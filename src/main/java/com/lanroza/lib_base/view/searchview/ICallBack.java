package com.lanroza.lib_base.view.searchview;

/**
 * What a SearchView reports: the text to search for, and a tap on its back button.
 */
public interface ICallBack {

    /** Called as the text changes and when a search is confirmed; empty text means "show all". */
    void searchAction(String str);

    void backAction(Boolean back);
}
