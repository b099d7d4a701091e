/*
 * Edits a group's description. The current description and group id arrive as intent extras, and a
 * counter shows how many characters remain out of 90. The header confirm button sends the trimmed
 * text to the presenter as the "desc" field. A later NetworkResult event returns that text to the
 * caller with RESULT_OK and closes the screen.
 */
package com.welmerel.buddy.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.im.presenter.ImUserPresenter;

public class GroupEditDescActivity extends BaseActivity {

  @BindView(R.id.edit_desc_name)
  EditText mEditDescName;
  @BindView(R.id.tv_desc_content)
  TextView mTvDescContent;

  private ImUserPresenter presenter;
  private String groupDesc;
  private long groupId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_group_edit_desc);
    ButterKnife.bind(this);
    setTranslucentStatus();
    initViews();
  }

  /**
   * Builds the presenter from the DI component; this must run before a confirm tap calls
   * updateProfile.
   */
  private void setTranslucentStatus() {
    presenter = UiComponentImpl.builder()
      .activityModule(new ActivityModule(this))
      .build()
      .getImDetail();
  }

  private void initViews() {
    String mDesc = getIntent().getStringExtra("group_desc_key");
    // A missing extra yields group id 0.
    groupId = getIntent().getLongExtra("group_id_key", 0);
    mEditDescName.setText(mDesc);
    mEditDescName.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The counter shows characters left from 90. For example, 30 characters gives "60", while
        // 90 or more characters, or a null s, gives "0".
        if (s != null && s.length() < 90) {
          String remain = 90 - s.length() + "";
          mTvDescContent.setText(remain);
        } else {
          mTvDescContent.setText("0");
        }
      }

      @Override public void afterTextChanged(Editable s) {}
    });
  }

  @OnClick({ R.id.layout_header_back, R.id.layout_header_right })
  public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.layout_header_back:
        finish();
        break;
      case R.id.layout_header_right:
        // The trimmed text is saved for onReceive to return. Blank input only shows a toast and
        // sends nothing.
        groupDesc = mEditDescName.getText().toString().trim();
        if (TextUtils.isEmpty(groupDesc))
          showToast("群介绍不能为空");
        else
          presenter.updateProfile(groupId, "desc", groupDesc);
        break;
    }
  }

  @Override public void onReceive(final Object event) {
    // Any NetworkResult counts as the update reply. super.onReceive runs for every event, whether
    // or not it matched.
    if (event instanceof NetworkResult) {
      showToast("修改成功");
      Intent intent = new Intent();
      intent.putExtra("group_desc_key", groupDesc);
      setResult(RESULT_OK, intent);
      finish();
    }
    super.onReceive(event);
  }
}
