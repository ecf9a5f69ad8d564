/*
 * Callback contract through which an implementer receives album picks with their position,
 * submitted text, name-and-image changes and min-max range changes.
 */
package com.syderio.mybaby.contract;

import com.syderio.mybaby.model.bean.AlbumBean;

public interface AlbumActionListener {
    void onAlbumSelected(AlbumBean album, int position);
    void onTextSubmitted(String text);
    void onNameChanged(String name, int imageRes);
    void onRangeChanged(int min, int max);
}
