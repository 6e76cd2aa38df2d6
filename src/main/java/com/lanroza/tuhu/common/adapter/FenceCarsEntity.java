package com.lanroza.tuhu.common.adapter;

/**
 * One row of a multiple-choice list (vehicles, users, groups): its id, its text (plt) and whether
 * it is chosen.
 */
public class FenceCarsEntity {
    private String id;
    private String plt;
    private boolean state;

    public FenceCarsEntity(String plt, boolean state) {
        this.plt = plt;
        this.state = state;
    }

    public FenceCarsEntity(String id, String plt, boolean state) {
        this.id = id;
        this.plt = plt;
        this.state = state;
    }

    public String getId() {
        return id;
    }

    public String getPlt() {
        return plt;
    }

    public boolean isState() {
        return state;
    }
}
