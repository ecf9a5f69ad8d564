/*
 * Shows one help article: the title and body text come from intent extras, and a list of
 * attachments comes from a comma-separated "path" extra. Tapping an attachment's image view opens
 * NetworkVideoActivity with the raw path when MediaTypeUtils reports a video. Otherwise it opens a
 * one-image preview whose full URL comes from GlideUtils.buildImageUrl.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.adapter.HelpDetailRecycleViewAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.MediaTypeUtils;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public class HelpDetailMainActivity extends BaseActivity {
    @BindView(com.luck.picture.lib.R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    private HelpDetailRecycleViewAdapter adapter;

    /**
     * Article title from the intent; it is shown in the toolbar and header and passed on to the
     * video screen.
     */
    private String title;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_help_detail_main;
    }

    /**
     * Each item is one comma-split path string. The video branch passes that raw string as "url",
     * while the image branch uses the URL built from it.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            String content = (String) adapter.getItem(position);

            ArrayList<LocalMedia> selectedImages = new ArrayList<>();
            LocalMedia localMedia = new LocalMedia();
            String fullPath = GlideUtils.buildImageUrl(content, null);
            localMedia.setPath(fullPath);
            selectedImages.add(localMedia);

            boolean isVideo = MediaTypeUtils.isVideo(content);

            if (isVideo) {
                startActivity(new Intent(this, NetworkVideoActivity.class).putExtra("title", title).putExtra("url", content));
            } else {
                // The list holds only the tapped item, so it is previewed at index 0.
                PictureSelectorUtils.openPreview(this, 0, selectedImages, false);
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");

        String contentStr = getIntent().getStringExtra("content");
        String pathStr = getIntent().getStringExtra("path");

        // With a null or empty path extra no adapter is set, and the list stays empty. Example:
        // "a.jpg,b.mp4" gives two rows, one for each path.
        if (!StringUtils.isEmpty(pathStr)) {
            String[] split = pathStr.split(",");

            if (split != null && split.length > 0) {
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                adapter = new HelpDetailRecycleViewAdapter(CollectionUtils.newArrayList(split));
                recyclerView.setAdapter(adapter);
                // Only taps on iv_content inside a row reach onItemChildClick.
                adapter.addChildClickViewIds(R.id.iv_content);

                adapter.setOnItemChildClickListener((adapter1, view, position) -> {
                    HelpDetailMainActivity.this.onItemChildClick(adapter1, view, position);
                });
            }

        }

        // Missing extras are shown as empty text rather than passing null to the views.
        setToolbarTitle(title == null ? "" : title);
        tv_title.setText(title == null ? "" : title);
        tv_content.setText(contentStr == null ? "" : contentStr);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
