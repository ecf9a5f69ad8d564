/*
 * Holds one image's source path, its compressed output path and a flag saying whether compression
 * has run; items count as equal when their original paths match.
 */
package com.netease.image.library.model;

import java.io.Serializable;

/**
 * Description: 压缩后的图片实体
 */

public class ImageItem implements Serializable{

    public ImageItem(String path) {
        this.originalPath = path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof ImageItem) {
            ImageItem item = (ImageItem) o;
            // Equality uses the original path only; compressPath and compressed are ignored.
            return originalPath.equals(item.originalPath);
        } else {
            // For any other object this is Object identity, already ruled out above, so it yields
            // false.
            return super.equals(o);
        }
    }

    public String getCompressPath() {
        return compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressPath(String output) {
        this.compressPath = output;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public void setOriginalPath(String originalPath){
        this.originalPath=originalPath;
    }



    private String originalPath;

    private String compressPath;

    //标记本item是否已经压缩
    private boolean compressed;
}
