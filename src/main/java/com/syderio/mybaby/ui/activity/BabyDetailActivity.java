/*
 * Shows one student's details, passed as a serializable "baby" extra. Name, class and code go into
 * text views. The photo path is joined to AppConfig.BASE_URL and loaded into the avatar. That same
 * URL and the avatar view are then given to an ImageWatcher, so a tap opens the photo full screen.
 * No presenter is used, and initData does all the work.
 */
package com.syderio.mybaby.ui.activity;

import android.net.Uri;
import android.util.SparseArray;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.app.AppConfig;
import com.syderio.mybaby.model.bean.StudentInfo;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ImageLoader;
import com.syderio.mybaby.util.ResourceUtils;

import com.syderio.mybaby.widget.image_watcher.ImageWatcher;

import java.util.ArrayList;
import java.util.List;

public class BabyDetailActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_class)
    TextView tv_class;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_code)
    TextView tv_code;

    /**
     * Null when the extra is missing. In that case initData leaves every view as laid out and sets
     * no click handler.
     */
    StudentInfo studentInfo;
    private List<Uri> imageUrls;
    private SparseArray<ImageView> imageViews;
    private ImageWatcher imageWatcher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baby_detail;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData(){
        studentInfo= (StudentInfo) getIntent().getSerializableExtra("baby");
        if(studentInfo==null)
            return;
        String name=studentInfo.STUDENTNAME;
        // Each missing text field is shown as "-" instead of leaving the layout's own text.
        tv_name.setText(name==null?"-":name);
        String className=studentInfo.CLASSNAME;
        tv_class.setText(className==null?"-":className);
        String code=studentInfo.CODE;
        tv_code.setText(code==null?"-":code);
        String imgPath=studentInfo.IMGPATH;
        // A relative path such as "/img/a.jpg" becomes BASE_URL + "/img/a.jpg". A null path stays
        // empty rather than becoming BASE_URL alone.
        imgPath=imgPath==null?"":AppConfig.BASE_URL+imgPath;
        ImageLoader.getInstance().loadImageWithOptions(this,imgPath,0,0,iv_head, R.drawable.anonymous);
        imageWatcher=new ImageWatcher(this);
        imageUrls=new ArrayList<>();
        imageViews=new SparseArray<>();
        // Both collections hold one entry at position 0: the avatar view and its URL.
        imageViews.append(0,iv_head);
        imageUrls.add(Uri.parse(imgPath));
        // Tapping the avatar opens it in the full-screen image viewer
        iv_head.setOnClickListener(view -> {
            imageWatcher.show(iv_head,imageViews,imageUrls);
        });
    }

    @Override
    public void initView() {
        setToolbarTitle(ResourceUtils.getString(R.string.baby_info));
    }
}
