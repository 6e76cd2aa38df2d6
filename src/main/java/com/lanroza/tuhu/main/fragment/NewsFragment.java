/*
 * Shows two message lists, alarm and system, in one RecyclerView that a two-tab title view
 * switches between, plus a scrolling notice banner above the list. The flag clickLeft records the
 * active tab. Tab clicks, the first setup and each return to visibility start a NewsViewModel
 * query. LiveData observers then rebuild the shared newsList and push it into NewsAdapter. Item
 * clicks read newsList at the tapped position and use clickLeft to pick the detail screen, so the
 * list, the flag and the adapter must stay in step.
 */
package com.lanroza.tuhu.main.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.lib_base.eventbus.BusFactory;
import com.lanroza.lib_base.eventbus.BusIEvent;
import com.lanroza.lib_base.eventbus.IEventID;
import com.lanroza.lib_base.view.CustomTitleView;
import com.lanroza.lib_base.view.ScrollTextView;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragment;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.common.manager.AppDataManager;
import com.lanroza.tuhu.http.response.NoticeMessageResponse;
import com.lanroza.tuhu.http.response.QueryMessageResponse;
import com.lanroza.tuhu.main.adapter.NewsAdapter;
import com.lanroza.tuhu.main.bean.NewsBean;
import com.lanroza.tuhu.main.viewmodel.NewsViewModel;
import com.lanroza.tuhu.navigation.news.activity.NewsInfoSystemActivity;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment{

    private RecyclerView mRecyclerView;
    private ScrollTextView mScrollTextView;
    private List<NewsBean> newsList = new ArrayList<>();
    private NewsAdapter newsAdapter;
    private NewsViewModel mNewsViewModel;
    private View mEmptyView;
    /**
     * True while the left tab (alarm messages) is active and false for the right tab (system
     * messages). It starts true to match the alarm query issued in initViewModel. It also decides
     * which observer may write newsList and which detail screen an item opens.
     */
    private boolean clickLeft = true;//控制左右按钮点击
    private boolean hidden;
    private RelativeLayout mRlScroll;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void initViewId(View view) {
        mScrollTextView = view.findViewById(R.id.scrollTv);
        mRecyclerView = view.findViewById(R.id.recycle);
        mRlScroll = view.findViewById(R.id.rl_scroll);
        CustomTitleView customTitleView = view.findViewById(R.id.customTitleView);
        // The left tab is alarm messages and the right tab is system messages; the two listeners
        // below follow that order.
        customTitleView.setTitle("告警消息","系统消息");
        customTitleView.setOnItemSelectedListener(new CustomTitleView.OnItemSelectedListener() {
            @Override
            public void onLeftClick() {
                // The flag is set before the query, so when the response arrives the alarm
                // observer accepts it and the system observer ignores it.
                clickLeft = true;
                // The listeners call mNewsViewModel, which is assigned only in initViewModel, so a
                // tab click needs that method to have run first.
                mNewsViewModel.queryAlarmNewsList();

            }

            @Override
            public void onRightClick() {
                clickLeft = false;
                mNewsViewModel.querySystemNewsList();
            }
        });
        initRecycle();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden){
            if (clickLeft){
                mNewsViewModel.queryAlarmNewsList();
            }else {
                mNewsViewModel.querySystemNewsList();
            }
            mNewsViewModel.noticeMessage();
        }
    }

    @Override
    public void initViewModel() {
        // The first queries are issued before the observers are registered. Once the fragment is
        // active, LiveData hands a newly added observer its latest value, so a quick response
        // still reaches observerDataChanged.
        mNewsViewModel = getViewModel(NewsViewModel.class, this);
        mNewsViewModel.queryAlarmNewsList();
        mNewsViewModel.noticeMessage();
        observerDataChanged();
    }

    private void initRecycle() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseFragmentActivity()));
        newsAdapter = new NewsAdapter(getContext());
        // Inflated without a parent and reused as the adapter's empty view by both list observers.
        mEmptyView = LayoutInflater.from(getBaseFragmentActivity()).inflate(R.layout.view_empty_news, null);
        mRecyclerView.setAdapter(newsAdapter);
        mRecyclerView.setClipToPadding(false);
        newsAdapter.notifyDataSetChanged();
        //跳转详情界面
        newsAdapter.setOnItemClickListener((adapter, view, i) -> {
            // The adapter position indexes newsList directly, which works because both observers
            // give the adapter this same list instance.
            NewsBean newsBean = newsList.get(i);
            // Alarm items open through the router with the item's sign and title. System items
            // start NewsInfoSystemActivity with the same values under the keys "appSign" and
            // "title".
            if (clickLeft) {
                ARouterManager.jump2NewsDetailActivity(newsBean.getSign(), newsBean.getTitle());
            } else {
                Intent intent = new Intent(getActivity(), NewsInfoSystemActivity.class);
                intent.putExtra("appSign",newsBean.getSign());
                intent.putExtra("title",newsBean.getTitle());
                startActivity(intent);
            }
        });
    }

    private void observerDataChanged(){
        mNewsViewModel.getAlarmNewsMutableLiveData().observe(this, response -> {
            // Drops an alarm response that arrives after the user has switched to the system tab,
            // so it cannot overwrite the system list.
            if (!clickLeft) return;
            newsList.clear();
            // A null response, null data, a null model list or an empty model list all lead to the
            // empty-view branch below.
            if (response != null && response.getData() != null && response.getData().getMsgSwitchStatusModels() != null && !response.getData().getMsgSwitchStatusModels().isEmpty()) {
                int unreadInfoNumber = response.getData().getUnreadInfoNumber();
                List<QueryMessageResponse.DataBean.MsgSwitchStatusModelsBean> msgSwitchStatusModels = response.getData().getMsgSwitchStatusModels();
                for(int i = 0; i< msgSwitchStatusModels.size(); i++){
                    QueryMessageResponse.DataBean.MsgSwitchStatusModelsBean msgSwitchStatusModelsBean = msgSwitchStatusModels.get(i);
                    // The first constructor argument is 0 for alarm entries and 1 in the system
                    // observer; each model's sign, icon, name, warning and quantity are copied in
                    // order.
                    newsList.add(new NewsBean(0,msgSwitchStatusModelsBean.getMsgSign(),
                            msgSwitchStatusModelsBean.getIcon(),
                            msgSwitchStatusModelsBean.getMsgName(),
                            msgSwitchStatusModelsBean.getMsgWarn(),
                            msgSwitchStatusModelsBean.getQuantity()));
                }
                newsAdapter.setNewInstance(newsList);
                newsAdapter.notifyDataSetChanged();
                // The stored flag is true when the unread count is non-zero, while the posted
                // event carries true when the count is zero. For example, a count of 3 stores true
                // and posts false.
                AppDataManager.INSTANCE.setUnreadNotice(unreadInfoNumber!=0);
                BusFactory.getBus().post(new BusIEvent(IEventID.POST_UPDATE_UNREAD_NUMBER,unreadInfoNumber==0));
            } else {
                // newsList has already been cleared above; this branch only attaches the empty
                // view and refreshes the adapter.
                newsAdapter.setEmptyView(mEmptyView);
                newsAdapter.notifyDataSetChanged();
            }
        });

        // This fills the same newsList as the alarm observer. A response is applied only while its
        // tab is the one clickLeft selects.
        mNewsViewModel.getSystemNewsMutableLiveData().observe(this, response -> {
            if (clickLeft) return;
            newsList.clear();
            if (response != null && response.getData() != null && response.getData().getMsgSwitchStatusModels() != null && !response.getData().getMsgSwitchStatusModels().isEmpty()) {
                int unreadInfoNumber = response.getData().getUnreadInfoNumber();
                List<QueryMessageResponse.DataBean.MsgSwitchStatusModelsBean> msgSwitchStatusModels = response.getData().getMsgSwitchStatusModels();
                for(int i = 0; i< msgSwitchStatusModels.size(); i++){
                    QueryMessageResponse.DataBean.MsgSwitchStatusModelsBean msgSwitchStatusModelsBean = msgSwitchStatusModels.get(i);
                    newsList.add(new NewsBean(1,msgSwitchStatusModelsBean.getMsgSign(),
                            msgSwitchStatusModelsBean.getIcon(),
                            msgSwitchStatusModelsBean.getMsgName(),
                            msgSwitchStatusModelsBean.getMsgWarn(),
                            msgSwitchStatusModelsBean.getQuantity()));
                }
                newsAdapter.setNewInstance(newsList);
                newsAdapter.notifyDataSetChanged();
                AppDataManager.INSTANCE.setUnreadNotice(unreadInfoNumber!=0);
                BusFactory.getBus().post(new BusIEvent(IEventID.POST_UPDATE_UNREAD_NUMBER,unreadInfoNumber==0));
            } else {
                newsAdapter.setEmptyView(mEmptyView);
                newsAdapter.notifyDataSetChanged();
            }
        });
        mNewsViewModel.getNoticeMessageResponseMutableLiveData().observe(this, new Observer<NoticeMessageResponse>() {
            @Override
            public void onChanged(NoticeMessageResponse noticeMessageResponse) {
                // The banner shows only for code 200 with at least one line of data; any other
                // result hides its whole container.
                if (noticeMessageResponse!=null
                    && noticeMessageResponse.getCode()==200
                    && noticeMessageResponse.getData()!=null
                    && !noticeMessageResponse.getData().isEmpty()){
                    List<String> data = noticeMessageResponse.getData();
                    String msg = "";
                    for (String s: data){
                        // Each line is followed by a long run of spaces so consecutive notices are
                        // spaced apart in the scroller; ["A","B"] becomes "A", spaces, "B",
                        // spaces.
                        msg+= s+"                               ";
                    }
                    mRlScroll.setVisibility(View.VISIBLE);
                    mScrollTextView.setText(msg);
                }else {
                    mRlScroll.setVisibility(View.GONE);
                }
            }
        });
    }
}
