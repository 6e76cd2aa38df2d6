// Stand-in for the Baidu Map SDK's CoordType (not served by any registry here): the coordinate
// system the app's map coordinates are given in.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL, GCJ02
}
