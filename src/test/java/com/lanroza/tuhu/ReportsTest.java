package com.lanroza.tuhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.lanroza.tuhu.http.response.AppMenuAndNumResponse;
import com.lanroza.tuhu.navigation.scene.accReport.AccReportActivity;
import com.lanroza.tuhu.navigation.scene.fenceTimesStatistics.activity.FenceReportActivity;
import com.lanroza.tuhu.navigation.scene.mileageStatistics.activity.MileageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * The statistics tab (the server's menu for the selected group) and the report screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportsTest {

    /** Logs in and taps the "统计" tab. */
    private static Activity statisticsTab() throws Exception {
        Activity home = AppHost.loginAs("13800000001", "tuhu123456");
        CommonTabLayout tabs = home.findViewById(R.id.commonTabLayout);
        ((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        AppHost.idle();
        return home;
    }

    /** Taps the menu entry with the given appSign in one of the tab's grids. */
    @SuppressWarnings("unchecked")
    private static void tapMenu(Activity home, int grid, String appSign) {
        RecyclerView list = home.findViewById(grid);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        BaseQuickAdapter<AppMenuAndNumResponse.DataBean.ChildrenBean, ?> adapter = (BaseQuickAdapter<AppMenuAndNumResponse.DataBean.ChildrenBean, ?>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (appSign.equals(adapter.getItem(i).getAppSign())) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                AppHost.idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + appSign);
    }

    /** The request for the screen of the given class among those the app asked for since the last call. */
    private static Intent asked(Class<? extends Activity> screen) {
        Intent next;
        while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not opened");
    }

    /** Starts the screen of the given class that the app asked for. */
    private static Activity opened(Class<? extends Activity> screen) {
        return AppHost.start(asked(screen));
    }

    private static int count(Activity screen, int list) {
        return ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    @Test
    public void statisticsTabShowsTheServersMenuAndOpensItsScreens() throws Exception {
        Activity home = statisticsTab();
        assertEquals(7, count(home, R.id.real_time_recycle));
        assertEquals(5, count(home, R.id.manage_recycle));
        assertEquals(9, count(home, R.id.report_recycle));
        AppHost.screenshot(home, "statistics_tab");
        tapMenu(home, R.id.report_recycle, "accReport");
        assertEquals("1", asked(AccReportActivity.class).getStringExtra("GROUP_ID"));
        tapMenu(home, R.id.real_time_recycle, "vehicleDepartureRate");
        assertNotNull(asked(MileageActivity.class));
        tapMenu(home, R.id.report_recycle, "fenceTimesStatistics");
        assertEquals("1", asked(FenceReportActivity.class).getStringExtra("groupId"));
    }

    @Test
    public void aGroupPickedInTheTabIsTheGroupItsScreensReport() throws Exception {
        Activity home = statisticsTab();
        home.findViewById(R.id.tv_group).performClick();
        AppHost.idle();
        RecyclerView groups = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recycle);
        assertEquals(2, groups.getAdapter().getItemCount());
        groups.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppHost.idle();
        assertEquals("市区配送组", ((TextView) home.findViewById(R.id.tv_group)).getText().toString());
        tapMenu(home, R.id.report_recycle, "mileageStatistics");
        assertEquals("3001", asked(MileageActivity.class).getStringExtra("GROUP_ID"));
    }
}
