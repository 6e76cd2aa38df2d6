package com.lanroza.tuhu.network.controller.Interface;

public interface ApiContants {
    public static final String GITHUB_BASEURL = "http://fleet-tracker.example/carps-boot/";
}
