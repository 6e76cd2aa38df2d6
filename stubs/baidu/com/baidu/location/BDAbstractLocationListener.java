// Stand-in for the Baidu Location SDK's BDAbstractLocationListener (not served by any registry
// here): the listener base class apps extend to receive LocationClient fixes.
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
    @Override
    public abstract void onReceiveLocation(BDLocation location);
}
