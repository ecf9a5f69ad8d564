// Plain stand-in for JShare's Platform (cn.jiguang.share, not served): a share target.
package cn.jiguang.share.android.api;

public class Platform {
    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
