// Stand-in for AppUpdate's OnButtonClickListener (io.github.azhon:appupdate 3.x, not served by any
// registry here): told which button of the update dialog was pressed.
package com.azhon.appupdate.listener;

public interface OnButtonClickListener {
    /** The update button. */
    int UPDATE = 0;
    /** The cancel button. */
    int CANCEL = 1;

    void onButtonClick(int id);
}
