// Stand-in for AndroidPicker's WheelItem (cn.qqtheme.framework, not served): an item a wheel
// shows by its name.
package cn.qqtheme.framework.entity;

public interface WheelItem {
    String getName();
}
