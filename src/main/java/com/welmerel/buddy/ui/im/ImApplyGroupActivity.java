/*
 * Lets the user write an application message for joining a group and submit it. onCreate binds the
 * views and builds the presenter from the UI component. It then reads the group id and entry type
 * from the intent and starts a remaining-characters counter. Pressing the option button sends the
 * trimmed text with those two values through the presenter. When a NetworkResult arrives in
 * onReceive, the activity shows a success toast and closes.
 */
package com.welmerel.buddy.ui.im;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.component.UiComponent;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.im.presenter.ImUserPresenter;

public class ImApplyGroupActivity extends BaseActivity {

    @BindView(R.id.edit_desc_name)
    EditText mEditDescName;
    @BindView(R.id.tv_desc_content)
    TextView mTvDescContent;
    @BindView(R.id.btn_option)
    Button mBtnOption;

    /**
     * Obtained through getImDetail on a component built for this activity. It is created in
     * onCreate before any click can reach onViewClick.
     */
    private ImUserPresenter presenter;
    private long groupId;
    private int enterType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_apply);
        ButterKnife.bind(this);
        // 初始化 presenter
        initPresenter();
        setTranslucentStatus();

    }

    private void setTranslucentStatus() {
        // Both extras default to 0 when absent, and that 0 is passed to the presenter unchanged.
        groupId = getIntent().getLongExtra("key_group_id", 0);
        enterType = getIntent().getIntExtra("key_group_enter_type", 0);
        mEditDescName.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 显示剩余可输入的字数
                if (s == null || s.length() >= 90) {
                    mTvDescContent.setText("0");
                } else {
                    mTvDescContent.setText(String.valueOf(90 - s.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 初始化 presenter
     */
    private void initPresenter() {
        ActivityModule activityModule = new ActivityModule(this);
        UiComponent activityComponent = UiComponentImpl.builder().activityModule(activityModule).build();
        presenter = activityComponent.getImDetail();
    }

    @OnClick({R.id.layout_header_back, R.id.btn_option})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.layout_header_back:
                finish();
                break;
            case R.id.btn_option:
                String groupName = mEditDescName.getText().toString().trim();
                // The trimmed text is sent even when it is empty. The third argument is always an
                // empty array.
                presenter.sendMessages(groupId, enterType, new String[]{}, groupName);
                break;
        }
    }

    @Override
    public void onReceive(Object object) {
        // Any NetworkResult counts as success here. Other objects go straight to the base class.
        if (object instanceof NetworkResult) {
            showToast("申请成功");
            finish();
        }
        // Base handling runs for every object, including after finish has already been called.
        super.onReceive(object);
    }
}
