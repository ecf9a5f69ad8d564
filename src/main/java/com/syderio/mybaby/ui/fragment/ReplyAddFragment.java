/*
 * Lets the user write a reply of up to 400 characters and attach either compressed images or a
 * video, then hands the attachments to ReplyPresenter on submit. The grid's add tile opens a
 * chooser, and openPicker starts the selector through one of two result launchers. The result
 * handlers fill selectedImages, which both the grid adapter and the submit call read. Picked
 * images are compressed off the main thread by processMediaTask while a cancellable loading dialog
 * shows, and the grid is rebound on the main thread afterwards. initView must run before any
 * picker opens, because it creates the adapter and both launchers.
 */
package com.syderio.mybaby.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.contract.SingleInputView2;
import com.syderio.mybaby.ui.adapter.SelectGridImageAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.ReplyPresenter;
import com.syderio.mybaby.util.KeyboardUtils2;
import com.syderio.mybaby.util.PictureUtil;
import com.syderio.mybaby.util.ThreadUtils;
import com.syderio.mybaby.widget.FullyGridLayoutManager;
import com.syderio.mybaby.widget.GridSpacingItemNotBothDecoration;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Objects;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;

public class ReplyAddFragment extends BaseFragment<SingleInputView2, ReplyPresenter> implements SingleInputView2 {

  @BindView(R.id.edt_content)
  EditText editText;
  @BindView(R.id.tv_num)
  TextView tv_num;
  @BindView(R.id.btn_submit)
  Button btnSubmit;
  @BindView(R.id.tv_03)
  TextView tv_03;
  @BindView(R.id.recycler)
  RecyclerView recyclerView;
  @BindView(R.id.recycler2)
  RecyclerView recyclerView2;
  private SelectGridImageAdapter imageAdapter;
  /**
   * Attachments shown in the grid and submitted. Compressed images are appended to this list,
   * while a video pick replaces it.
   */
  private ArrayList<LocalMedia> selectedImages = new ArrayList<>();
  /**
   * Raw selector output waiting for compression. It is replaced on each image pick and read by
   * processMediaTask.
   */
  private ArrayList<LocalMedia> processingMedia = new ArrayList<>();
  private ActivityResultLauncher<Intent> imagePickerLauncher;
  private ActivityResultLauncher<Intent> videoPickerLauncher;
  /**
   * Limit enforced by the second text watcher in initView; the counter text writes 400 literally
   * alongside it.
   */
  int maxTextLength = 400;

  private final Runnable processMediaTask = new Runnable() {
    @Override
    public void run() {
      // Executed by handleImagePickResult and cancelled by onMediaProcessCancel, and both calls
      // pass this same Runnable instance to ThreadUtils.
      PictureUtil.compressSelected(processingMedia, AppConstants.imageCompressKb, false, new com.netease.image.library.callback.CompressCallback() {
        @Override
        public void onSuccess(ArrayList<com.netease.image.library.model.ImageItem> result) {
          // Results are added to the list already shown: with one image present and two more
          // picked, the grid ends up with three.
          selectedImages.addAll(PictureUtil.toLocalMedia(result));
          // Adapter and dialog work is posted to the main thread, since the compression callback
          // may arrive on another thread.
          ThreadUtils.postOnMainThread(() -> {
            finishCompress();
          });
        }

        // On failure nothing is added, and the grid and the loading dialog are finished as on
        // success.
        @Override
        public void onFailure(ArrayList<com.netease.image.library.model.ImageItem> images, String error) {
          ThreadUtils.postOnMainThread(() -> finishCompress());
        }
      });
    }

    private void finishCompress() {
      // The adapter is null until initView has run, and the grid is unbound once the view is gone.
      if (imageAdapter != null && recyclerView != null) {
        imageAdapter.setData(selectedImages);
        // Replaces the 999 cap set in initView with a cap of 3.
        imageAdapter.setMaxSelectNum(3);
        recyclerView.setAdapter(imageAdapter);
      }
      // The fragment may already be detached when compression ends, so the dialog is hidden only
      // while an activity is attached.
      Activity activity = getActivity();
      if (activity != null) {
        ((BaseActivity) activity).hideLoading();
      }
    }
  };

  private ActivityResultLauncher<Intent> createImagePickerLauncher() {
    return registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        this::handleImagePickResult
    );
  }

  private ActivityResultLauncher<Intent> createVideoPickerLauncher() {
    return registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        this::handleVideoPickResult
    );
  }

  /**
   * Runs when the loading dialog is cancelled and stops the pending compression through
   * ThreadUtils.
   */
  private void onMediaProcessCancel(LoadingDialog loading) {
    ThreadUtils.cancel(processMediaTask);
  }

  /**
   * Results other than RESULT_OK, such as the user backing out, leave both lists untouched.
   * requireNonNull throws if the fragment is detached.
   */
  private void handleImagePickResult(ActivityResult result) {
    if (result.getResultCode() == Activity.RESULT_OK) {
      processingMedia = PictureSelector.obtainSelectorList(result.getData());
      ((BaseActivity) Objects.requireNonNull(getActivity())).showLoading(
          "图片处理中，请稍等", this::onMediaProcessCancel
      );
      ThreadUtils.execute(processMediaTask);
    }
  }

  private void handleVideoPickResult(ActivityResult result) {
    if (result.getResultCode() == Activity.RESULT_OK) {
      ArrayList<LocalMedia> videos = PictureSelector.obtainSelectorList(result.getData());
      // A video pick replaces any earlier selection instead of appending to it.
      selectedImages = videos;
      if (imageAdapter != null) {
        imageAdapter.setData(selectedImages);
        imageAdapter.setMaxSelectNum(1);
        recyclerView.setAdapter(imageAdapter);
      }
    }
  }

  private void onSubmitClick(View view) {
    // Submits whatever selectedImages holds, which may be empty, compressed images or a single
    // video. The text field is exposed to the presenter through getEditText.
    presenter.submit(selectedImages);
  }


  private SelectGridImageAdapter.OnAddPicClickListener onAddClick =
      () -> checkPermissionAndShowPicker();


  /**
   * Previews the tapped item from selectedImages at its grid position.
   */
  private void onImageClick(int position, View v) {
    PictureSelectorUtils.openPreview(getActivity(), position, selectedImages, false);
  }


  /**
   * Hides the soft keyboard, then waits 200 ms on the main handler before showing the chooser. The
   * chooser's first button opens the image picker (type 0) and its second opens the video picker
   * (type 1).
   */
  private void checkPermissionAndShowPicker() {
    KeyboardUtils2.hideKeyboard(Objects.requireNonNull(getActivity()));
    BaseApp.getMainHandler().postDelayed(new Runnable() {
      @Override
      public void run() {
        PictureUtil.getInstance().showMediaChooser(((BaseActivity) Objects.requireNonNull(getActivity())).promptDialog,
            new PromptButtonListener() {
              @Override
              public void onClick(PromptButton button) {
                openPicker(0);
              }
            }, new PromptButtonListener() {
              @Override
              public void onClick(PromptButton button) {
                openPicker(1);
              }
            });
      }
    }, 200);
  }


  /**
   * Type 0 allows 3 minus the current count: with 2 attachments, only one more image can be
   * picked. Any other type opens the video selector for one item, with the current selection
   * passed in. Results arrive through the launchers created in initView.
   */
  public void openPicker(int type) {
    if (type == 0) {
      PictureSelectorHelper.getInstance().openGallery2(SelectMimeType.ofImage(), 2,
          true, false, false, 3 - selectedImages.size(), 0, new ArrayList<>(), 1001, 3,
          imagePickerLauncher, null);
    } else {
      PictureSelectorHelper.getInstance().openGallery2(SelectMimeType.ofVideo(), 2,
          true, false, false, 1, 1, selectedImages, 1002, 3,
          videoPickerLauncher, null);
    }
  }

  /**
   * Hands the bound reply field to callers of SingleInputView2.
   */
  @Override
  public EditText getEditText() {
    return this.editText;
  }

  /**
   * 初始化界面
   *
   * @param view 根布局
   */
  @Override
  public void initView(View view) {

    // This watcher's callbacks are empty; counting and trimming happen in the second watcher
    // below.
    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });

    btnSubmit.setOnClickListener(this::onSubmitClick);

    FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3,
        RecyclerView.VERTICAL, false);
    recyclerView.setLayoutManager(manager);
    recyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(3, 0, true, false));
    // The adapter starts with a cap of 999; the pick handlers later set it to 3 or 1.
    imageAdapter = new SelectGridImageAdapter(getActivity(), onAddClick);
    imageAdapter.setData(selectedImages == null ? new ArrayList<>() : selectedImages);
    imageAdapter.setMaxSelectNum(999);
    recyclerView.setAdapter(imageAdapter);
    imageAdapter.setOnItemClickListener(this::onImageClick);


    editText.addTextChangedListener(new TextWatcher() {
      // The CharSequence the callbacks receive is the field's own Editable, so lastText already
      // reflects the edit by the time afterTextChanged runs.
      private CharSequence lastText;

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
                                    int after) {
        lastText = s;
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before,
                                int count) {
        lastText = s;
      }

      @Override
      public void afterTextChanged(Editable s) {
        // The counter works out to the current length: with 25 characters, 400 + 25 - 400 gives
        // "25/400".
        int largeNumber = maxTextLength + s.length();
        tv_num.setText(largeNumber - 400 + "/400");
        int selectionStart = editText.getSelectionStart();
        int selectionEnd = editText.getSelectionEnd();
        // Over the limit, the character before the cursor is removed. Typing a 401st character at
        // the end gives selectionStart 401, so range 400..401 is deleted and the cursor returns to
        // 400. setText then re-enters this watcher with 400 characters, so nothing more is
        // deleted.
        if (lastText.length() > maxTextLength) {
          s.delete(selectionStart - 1, selectionEnd);
          editText.setText(s);
          editText.setSelection(selectionStart - 1);
        }
        // The submit background switches between two drawables depending on whether the field is
        // empty.
        if (!StringUtils.isEmpty(editText.getText().toString())) {
          btnSubmit.setBackgroundResource(R.drawable.reply_add_bg);
        } else {
          btnSubmit.setBackgroundResource(R.drawable.reply_add_bg_2);
        }
      }
    });
    // Both launchers are created here, so calling openPicker before initView would pass null
    // launchers.
    imagePickerLauncher = createImagePickerLauncher();
    videoPickerLauncher = createVideoPickerLauncher();
  }


  @Override
  protected ReplyPresenter createPresenter() {
    // The hosting activity must be a BaseActivity; the same cast is made when the loading dialog
    // is shown and hidden.
    return new ReplyPresenter((BaseActivity) getActivity());
  }


  /**
   * 获取布局id
   *
   * @return 布局ID
   */
  @Override
  protected int getLayoutId() {
    return R.layout.fragment_reply_add;
  }

}
