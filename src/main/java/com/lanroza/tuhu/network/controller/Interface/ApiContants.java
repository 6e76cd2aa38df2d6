/*
 * Holds the base URL that every relative endpoint path is resolved against.
 */
package com.lanroza.tuhu.network.controller.Interface;

public interface ApiContants {
    public static final String BASE_URL = "http://fleet-tracker.example/carps-boot/";
}
