package com.syderio.mybaby.model.bean;

import java.io.Serializable;

/**
 * Update details in the shape that the update screen reads.
 */
public class UpdateAppBean implements Serializable {
    public String update;//是否需要更新
    public String new_version;//最新的版本的版本名称
    public String apk_file_url;//最新版本的的下载位置
    public String update_log;//更新内容
    public String target_size;//最新版本大小
    public String new_md5;//md5校验码
    public boolean constraint;//是否强制更新版本，  true是强制更新版本
    public boolean goMarket;//是否有应用市场更新
    //不用返回服务器
    public boolean mShowIgnoreVersion;//是否忽略版本


}
