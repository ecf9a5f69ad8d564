/*
 * A name and content pair, both set by the only constructor and left public.
 */
package com.syderio.mybaby.model.bean;

public class DanmuFraAdapterBean {
    public String name;
    public String content;

    public DanmuFraAdapterBean(String name, String content){
        this.name = name;
        this.content = content;
    }
}
