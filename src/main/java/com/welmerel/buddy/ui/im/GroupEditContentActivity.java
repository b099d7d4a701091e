/*
 * Edits a group's name. The current name and group id arrive as intent extras. The header confirm
 * button sends the trimmed text to the presenter as the "name" field. A NetworkResult event
 * delivered through onReceive returns the saved name to the caller with RESULT_OK and closes the
 * screen. The clear icon is shown only while the field holds text.
 */
package com.welmerel.buddy.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.im.presenter.ImUserPresenter;
import com.welmerel.buddy.utils.AppUtils;

public class GroupEditContentActivity extends BaseActivity {

  @BindView(R.id.edit_group_name)
  EditText mEditName;
  @BindView(R.id.img_close)
  ImageView mImgClose;

  private ImUserPresenter presenter;
  private String groupName;
  private long groupId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_group_edit_content);
    // bind has to follow setContentView so the annotated views exist when they are looked up.
    ButterKnife.bind(this);
    setTranslucentStatus();
    initViews();
  }

  /**
   * Builds the presenter from the DI component; this must happen before any confirm tap reaches
   * updateProfile.
   */
  private void setTranslucentStatus() {
    presenter = UiComponentImpl.builder()
      .activityModule(new ActivityModule(this))
      .build()
      .getImDetail();
  }

  private void initViews() {
    String mName = getIntent().getStringExtra("group_name_key");
    // A missing extra yields group id 0.
    groupId = getIntent().getLongExtra("group_id_key", 0);
    mEditName.setText(mName);
    // Places the cursor after the prefilled name so typing appends to it.
    AppUtils.moveCursorToEnd(mEditName);
    mEditName.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: deleting the last character gives length 0 and hides the icon, and typing one
        // character shows it again.
        if (s != null && s.length() != 0) {
          mImgClose.setVisibility(View.VISIBLE);
        } else {
          mImgClose.setVisibility(View.GONE);
        }
      }

      @Override public void afterTextChanged(Editable s) {}
    });
  }

  @OnClick({ R.id.layout_header_back, R.id.layout_header_right, R.id.img_close })
  public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.layout_header_back:
        finish();
        break;
      case R.id.layout_header_right:
        // Kept in a field because onReceive returns this exact trimmed value. Whitespace-only
        // input trims to empty and is rejected without calling the presenter.
        groupName = mEditName.getText().toString().trim();
        if (TextUtils.isEmpty(groupName)) {
          showToast("群昵称不能为空");
          return;
        } else {
          presenter.updateProfile(groupId, "name", groupName);
        }
        break;
      case R.id.img_close:
        // Emptying the text fires onTextChanged with length 0, which hides this icon.
        mEditName.setText("");
        break;
    }
  }

  @Override public void onReceive(final Object event) {
    // Any NetworkResult is treated as the reply to the update. super.onReceive still runs
    // afterwards for every event.
    if (event instanceof NetworkResult) {
      showToast("修改成功");
      Intent intent = new Intent();
      intent.putExtra("group_name_key", groupName);
      setResult(RESULT_OK, intent);
      finish();
    }
    super.onReceive(event);
  }
}
