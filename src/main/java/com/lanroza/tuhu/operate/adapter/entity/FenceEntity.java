/*
 * Groups three private string fields and one int, with only the implicit default constructor.
 */
package com.lanroza.tuhu.operate.adapter.entity;

public class FenceEntity {
    private String name;        //围栏名称
    private String address;     //围栏地址
    private String limits;      //限制车辆
    private int inAndOutWarning;    //进出报警
}
