/*
 * Describes one menu item with a code, icon, enable and default flags, an IndexOrder and a list of
 * child items, plus a local select flag that starts false. Ordering uses IndexOrder alone.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;
import java.util.List;

public class MenuEntity implements Serializable, Comparable<MenuEntity> {
    /**
     *  菜单栏实体
     */
    private int Id;
    private String Name;
    private String Code;
    private int IsEnable;
    private int IndexOrder;
    private String Icon;
    private int IsDefault;
    /**
     * Exposed through getChilds and setChilds; the list is stored and returned as is, not copied.
     */
    private List<MenuEntity> Children; //子菜单项
    private boolean select = false;

    public List<MenuEntity> getChilds() {
        return Children;
    }

    public String getCode() {
        return Code;
    }

    public String getIcon() {
        return Icon;
    }

    public int getId() {
        return Id;
    }

    public int getIndexOrder() {
        return IndexOrder;
    }

    public int getIsDefault() {
        return IsDefault;
    }

    public int getIsEnable() {
        return IsEnable;
    }

    public String getName() {
        return Name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setChilds(List<MenuEntity> childs) {
        this.Children = childs;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setIndexOrder(int indexOrder) {
        IndexOrder = indexOrder;
    }

    public void setIsDefault(int isDefault) {
        IsDefault = isDefault;
    }

    public void setIsEnable(int isEnable) {
        IsEnable = isEnable;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Sorts ascending by IndexOrder: comparing 2 against 5 gives a negative result, so 2 comes
     * first. Integer.compare avoids the overflow that subtracting large values could cause. Equal
     * orders give 0, and child lists are not sorted by this.
     */
    @Override
    public int compareTo(MenuEntity o) {
        return Integer.compare(IndexOrder, o.IndexOrder);
    }
}
