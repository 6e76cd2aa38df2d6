// Stand-in for LoadSir's Callback (not served by any registry here): the base of a load-state page.
// A subclass names its layout in onCreateView; onReloadEvent answers a tap on that page (true =
// handled, no reload). The project only subclasses it; no LoadSir/LoadService is used.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public abstract class Callback implements Serializable {

    protected abstract int onCreateView();

    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }
}
