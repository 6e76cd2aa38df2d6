/*
 * Reports one chosen image file back to the caller.
 */
package com.lanroza.tuhu.navigation.mine.callback;

import java.io.File;

public interface OnSelectedPictureCallback {
    void getFile(File image);
}
