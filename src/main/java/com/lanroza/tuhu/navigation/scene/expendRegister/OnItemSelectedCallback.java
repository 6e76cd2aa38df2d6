/*
 * Callback that reports a picked list item as its display text and its id.
 */
package com.lanroza.tuhu.navigation.scene.expendRegister;

public interface OnItemSelectedCallback {
    void onSelected(String type, String id);
}
