/*
 * Exercises the help tab of the home screen: its hot question list, its strategy tiles and its
 * consult entry. It also checks that strategies come from ACache when the strategy list version is
 * current, and it covers answers that arrive after the tab is left or that cannot be read. launch
 * reaches home through MainActivityTest.startHome and waits for the order tab's first answer. tab
 * then taps a footer button and returns the first fragment of the wanted type, and assertOpensPage
 * checks the web page intent a row or tile starts. The member tab tests enter home through the
 * same launch and tab helpers.
 */
package com.pribenix.carmaster.common.home;

import static com.pribenix.carmaster.TestSupport.next;
import static com.pribenix.carmaster.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.pribenix.carmaster.R;
import com.pribenix.carmaster.TestSupport;
import com.pribenix.carmaster.common.ConsultActivity;
import com.pribenix.carmaster.common.order.OrdertrackingPagerFragment;
import com.pribenix.carmaster.common.webview.WebViewActivity;
import com.pribenix.carmaster.storage.ACache;
import com.pribenix.carmaster.storage.InterfaceClientManager;
import com.pribenix.carmaster.utils.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class HelpPagerFragmentTest {

    /** A later launch of the logged-in technician: the splash syncs the list versions, then opens home. */
    static MainActivity launch() {
        final MainActivity main = MainActivityTest.startHome();
        // the order tab beside home loads its list at once; it arrives before the user moves on
        waitFor(() -> {
            OrdertrackingPagerFragment orders = tab(main, R.id.foot_bar_home, OrdertrackingPagerFragment.class);
            return orders.mTopbar.getTitleTextView().getText().toString().contains("(");
        });
        return main;
    }

    /** Taps a footer button and gives that tab's (or a neighbour's) fragment. */
    static <T extends Fragment> T tab(MainActivity main, int button, Class<T> type) {
        TestSupport.click(main, button);
        // Every fragment the manager holds is searched, so an adjacent tab kept alive by the pager
        // can be the one returned; null comes back when no fragment has the type.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    private static void assertOpensPage(MainActivity main, String title, String path) {
        Intent page = next(main);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(title, page.getStringExtra("titleStr"));
        // The link is passed as the failure message, so a wrong suffix shows the whole URL.
        assertTrue(page.getStringExtra("linkUrl"), page.getStringExtra("linkUrl").endsWith(path));
    }

    @Test
    public void hotQuestionsAndStrategiesOpenPagesAndConsultOpens() throws Exception {
        MainActivity main = launch();
        Fragment help = tab(main, R.id.foot_bar_help, HelpPagerFragment.class);
        final ListView questions = (ListView) help.getView().findViewById(R.id.list_question);
        final TextView tile = (TextView) help.getView().findViewById(R.id.tv_strategy_1);
        // Wait for exactly five question rows and for the first tile's title, whose space from the
        // server is shown as a line break (as the cached-entry test also shows with its edited
        // words).
        waitFor(() -> questions.getAdapter() != null && questions.getAdapter().getCount() == 5 && tile.getText().toString().equals("购车\n流程"));
        // the strategies came from the server: the local version caught up and the answer is cached
        assertEquals(2, ((InterfaceClientManager) ACache.get(main).getAsObject(Config.LOCALVERSION)).updateCacheInfo.strategyListVersion);
        assertTrue(ACache.get(main).getAsString(Config.STRANGELISTDATA).contains("贷款 攻略"));
        // the list inside the page is as tall as its 5 rows of 48dp: every question shows
        int row = Math.round(48 * main.getResources().getDisplayMetrics().density);
        assertEquals(5 * row + 4 * questions.getDividerHeight(), questions.getLayoutParams().height);

        // The adapter builds this row afresh (convertView null), and the click is made on the
        // row's inner layout, the view that carries the tap here.
        questions.getAdapter().getView(0, null, questions).findViewById(R.id.ll_question_item).performClick();
        assertOpensPage(main, "如何成为认证技师？", "/h5/question.html?id=1");
        help.getView().findViewById(R.id.tv_strategy_2).performClick();
        assertOpensPage(main, "贷款 攻略", "/h5/strategy.html?id=2");

        // Consult learns which screen opened it through the IS_FROM extra, here the help
        // fragment's name.
        help.getView().findViewById(R.id.tv_consult).performClick();
        Intent consult = next(main);
        assertEquals(ConsultActivity.class.getName(), consult.getComponent().getClassName());
        assertEquals("HelpPagerFragment", consult.getStringExtra(ConsultActivity.IS_FROM));
    }

    @Test
    public void answersArrivingAfterTheTabIsLeftAreDropped() {
        // The test holds if the strategy answer still reaches the cache and handling it throws
        // nothing once the help tab's views are gone.
        final MainActivity main = launch();
        // 首页 tapped right after 帮助: the help tab's views are gone before its answers come
        main.findViewById(R.id.foot_bar_help).performClick();
        main.findViewById(R.id.foot_bar_home).performClick();
        waitFor(() -> ACache.get(main).getAsString(Config.STRANGELISTDATA) != null);
    }

    @Test
    public void strategiesComeFromTheCacheWhenUpToDate() throws Exception {
        // After this first fetch the local and server strategy versions match.
        MainActivity first = launch();
        final TextView fetched = (TextView) tab(first, R.id.foot_bar_help, HelpPagerFragment.class).getView().findViewById(R.id.tv_strategy_1);
        waitFor(() -> fetched.getText().toString().equals("购车\n流程"));
        // versions now match: the next home screen reads the cached answer and asks nothing
        ACache cache = ACache.get(first);
        // The cached text is edited so that seeing the edited words on screen proves the second
        // home screen read ACache and did not ask the server.
        cache.put(Config.STRANGELISTDATA, cache.getAsString(Config.STRANGELISTDATA).replace("购车 流程", "缓存 条目"));
        // This second MainActivity is started directly, without going through the splash.
        MainActivity again = TestSupport.start(MainActivity.class, null);
        TextView cached = (TextView) tab(again, R.id.foot_bar_help, HelpPagerFragment.class).getView().findViewById(R.id.tv_strategy_1);
        assertEquals("缓存\n条目", cached.getText().toString());
    }

    @Test
    public void unreadableQuestionsAreDroppedAndNoQuestionsTakeNoRoom() {
        MainActivity main = launch();
        // Only the next question-list request gets HTML; after a second of waiting the list still
        // has no adapter, so the unreadable reply was dropped.
        TestSupport.SERVER.answerOnce("/help/getsysquestlist", "<html>busy</html>");
        final ListView unread = (ListView) tab(main, R.id.foot_bar_help, HelpPagerFragment.class).getView().findViewById(R.id.list_question);
        final long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(null, unread.getAdapter());

        // Going to home and back to help makes the tab request the list again; the empty list then
        // sets an adapter, and with no rows counted the list's height becomes 0.
        TestSupport.SERVER.answerOnce("/help/getsysquestlist", "{\"questionList\":[]}");
        tab(main, R.id.foot_bar_home, MainPagerFragment.class);
        final ListView empty = (ListView) tab(main, R.id.foot_bar_help, HelpPagerFragment.class).getView().findViewById(R.id.list_question);
        waitFor(() -> empty.getAdapter() != null);
        assertEquals(0, empty.getLayoutParams().height);
    }
}
