package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK, which no registry serves: receives the phone's position.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
