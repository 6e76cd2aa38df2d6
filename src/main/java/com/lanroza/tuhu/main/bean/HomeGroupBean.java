/*
 * One group entry on the home screen: display name, vehicle count, id and a selected flag. All
 * four are set through the constructor, and the setters allow changes later, for example moving
 * the selection.
 */
package com.lanroza.tuhu.main.bean;

public class HomeGroupBean {

    private String name;
    /**
     * Vehicle count as shown, empty for the "all" entry.
     */
    private String num;
    private String id;
    /**
     * Nothing here keeps selection exclusive; code that selects one group must clear the flag on
     * the others itself.
     */
    private boolean select;

    public HomeGroupBean(String name, String num, String id, boolean select) {
        this.name = name;
        this.num = num;
        this.id = id;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
