// Stand-in for AndroidPicker's Area entity: an administrative area with id and name.
package cn.qqtheme.framework.entity;

import java.io.Serializable;

public abstract class Area implements WheelItem, Serializable {
    private String areaId;
    private String areaName;

    public Area() {
    }

    public Area(String areaId, String areaName) {
        this.areaId = areaId;
        this.areaName = areaName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    @Override
    public String getName() {
        return areaName;
    }

    @Override
    public String toString() {
        return areaName;
    }
}
