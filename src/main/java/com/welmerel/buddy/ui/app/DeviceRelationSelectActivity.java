package com.welmerel.buddy.ui.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildCheckedChangeListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.RelationAdapter;
import com.welmerel.buddy.bean.DeviceRelationBean;
import com.welmerel.buddy.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择与宝贝的关系
 * <p>
 * The relation comes in as "key_relation" and the picked one goes back as a DeviceRelationBean
 * under "key_relaton_bean" on the launching intent.
 */
public class DeviceRelationSelectActivity extends BaseActivity {

    /**
     * Relations per row of the grid.
     */
    private static final int SPAN_COUNT = 3;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private RelationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_relation_select);
        ButterKnife.bind(this);
        initRelations();
    }

    private void initRelations() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        adapter = new RelationAdapter(mRecyclerView);
        // Tapping a relation or its check box selects it; the other one is unchecked. The
        // listeners go in before the adapter is set, as the rows take them when they are created.
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                adapter.setSelectedPosition(position);
            }
        });
        adapter.setOnItemChildCheckedChangeListener(new BGAOnItemChildCheckedChangeListener() {
            @Override
            public void onItemChildCheckedChanged(ViewGroup parent, CompoundButton childView, int position, boolean isChecked) {
                adapter.setSelectedPosition(position);
            }
        });
        mRecyclerView.setAdapter(adapter);
        adapter.setData(createRelations());

        // The relation passed in starts checked; an unknown one leaves the first relation.
        int relation = getIntent().getIntExtra("key_relation", 1);
        List<DeviceRelationBean> relations = adapter.getData();
        int selected = 0;
        for (int i = 0; i < relations.size(); i++) {
            if (relations.get(i).getRelation() == relation) {
                selected = i;
                break;
            }
        }
        adapter.setSelectedPosition(selected);
    }

    /**
     * The names are indexed by relation code: 1 爸爸, 2 妈妈 and so on, with 0 (其他) listed last.
     */
    private List<DeviceRelationBean> createRelations() {
        String[] names = getResources().getStringArray(R.array.device_relation_names);
        List<DeviceRelationBean> relations = new ArrayList<>();
        for (int relation = 1; relation < names.length; relation++) {
            relations.add(new DeviceRelationBean(relation, names[relation]));
        }
        relations.add(new DeviceRelationBean(0, names[0]));
        return relations;
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    /**
     * 保存选择的关系
     */
    @OnClick(R.id.layout_header_right)
    public void onSave() {
        DeviceRelationBean bean = adapter.getItem(adapter.getSelectedPosition());
        Intent data = getIntent();
        data.putExtra("key_relaton_bean", bean);
        setResult(RESULT_OK, data);
        finish();
    }
}
