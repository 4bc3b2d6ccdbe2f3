/*
 * Shows browsing history records in an expandable list built from a map of lists, and lets the
 * user delete one record, copy its url, return its url to the caller or clear all history.
 * onCreate builds the views through initView, which starts the first initData load, then wires the
 * clear-confirm dialog and the three-option popup. initData reads the map on a background thread
 * and, on the main thread, shows either the empty view or a rebuilt list with fresh listeners. A
 * long press stores the picked record in historyBean for the popup callback; opening a record,
 * from the popup or by a tap, puts its url in a DLIntent, sets result code 51 and finishes.
 */
package com.plugin.setting;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.plugin.setting.base.BaseActivity;
import com.plugin.setting.bean.HistoryBean;
import com.plugin.setting.widget.AllViewRefreshLayout;
import com.plugin.setting.widget.LoadingPagerFrameLayout;

import core.dl.internal.DLIntent;

import java.util.List;
import java.util.Map;

import unnamed.ac;
import unnamed.ae;
import unnamed.af;
import unnamed.ar;
import unnamed.bg;
import unnamed.bi;
import unnamed.bq;
import unnamed.bs;
import unnamed.d;
import unnamed.h;

public class HistoryActivity extends BaseActivity {


    private RelativeLayout aboutAppbar;
    public FrameLayout fmContent;
    public LoadingPagerFrameLayout loadingPagerFrameLayout;
    public ExpandableListView expandableListView;
    @h(a = "#12B7F5", b = "#ffffff", c = "#112950")
    public TextView tvCollection;
    @h(a = "#F9F9F9", c = "#09182D")
    private View vLine;
    private LinearLayout llRoot;
    /**
     * A new adapter replaces this one on each non-empty load; listeners read the field at event
     * time, so they act on the latest data.
     */
    public d historyExpandAdapter;
    private ac historyDao;
    private TextView tvClear;
    public bq operationPopupWindow;
    /**
     * Set by the long-press handler before the popup is shown, and read by all three popup
     * options; it is null until the first long press on a child row.
     */
    private HistoryBean historyBean;
    /**
     * Shown before a delete reload and during a clear; every completed initData dismisses it,
     * including the first load where it was never shown.
     */
    private ae loadingDialog;
    public AllViewRefreshLayout allViewRefreshLayout;
    private af clearHintDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_collection);

        // Although initData starts inside initView before historyDao and loadingDialog are
        // assigned, its onPostExecute runs on the main thread only after onCreate returns, when
        // both fields exist.
        initView();

        clearHintDialog = new af(that);
        clearHintDialog.setTitle("提示");
        clearHintDialog.a("确定要清空历史记录吗?");

        historyDao = new ac();

        loadingDialog = new ae(that);
        operationPopupWindow = new bq(that);
        operationPopupWindow.a("操作");
        // A final local is enough here because only the popup callback below uses the clipboard.
        final ClipboardManager clipboardManager = (ClipboardManager) that.getSystemService(Context.CLIPBOARD_SERVICE);

        // Dispatches on the index passed in: 0 deletes historyBean by id through historyDao.a, 1
        // copies its url, 2 hands the url back to the caller.
        operationPopupWindow.a(new ar() {
            @Override
            public void a(int position, PopupWindow instance) {
                if (position == 0) {
                    // Only when the delete reports true are the dialog shown and the list
                    // reloaded; on false the screen stays as it was.
                    if (historyDao.a(historyBean.id)) {
                        loadingDialog.show();
                        initData();
                    }
                } else if (position == 1) {
                    clipboardManager.setText(historyBean.url);
                    Toast.makeText(that, "复制成功", Toast.LENGTH_LONG).show();
                } else if (position == 2) {
                    // The url travels as the "url" extra with result code 51, and finish closes
                    // this screen so the caller receives it; the child-click handler sends the
                    // same result.
                    DLIntent intent = new DLIntent();
                    intent.putExtra("url", historyBean.url);
                    that.setResult(51, intent);
                    finish();
                }
            }
        });

        tvClear = findViewById(R.id.tv_clear);

        // The confirm and cancel buttons are bound again on each tap; confirming always runs
        // clearHistory.
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearHintDialog.a(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        clearHistory();
                    }
                });
                clearHintDialog.a(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                clearHintDialog.show();
            }
        });

        operationPopupWindow.a(3);
        operationPopupWindow.a(false);
        operationPopupWindow.a("删除", Color.RED);
        operationPopupWindow.b("复制", Color.RED);
        operationPopupWindow.c("打开", Color.RED);

    }

    @Override
    public bs[] getPresenter() {
        return new bs[0];
    }

    /**
     * Clears all history off the main thread. tvClear is disabled from onPreExecute to
     * onPostExecute, so another clear cannot start while one is running.
     */
    private void clearHistory() {
        new AsyncTask<String, Void, Boolean>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loadingDialog.show();
                tvClear.setEnabled(false);
            }

            @Override
            protected Boolean doInBackground(String... params) {

                // historyDao.b() decides the toast later: true gives the cleared message, false
                // the failure one.
                return historyDao.b();
            }

            @Override
            protected void onPostExecute(Boolean b) {
                super.onPostExecute(b);
                // Reloads regardless of the result; that reload dismisses the loadingDialog shown
                // in onPreExecute.
                initData();
                tvClear.setEnabled(true);
                if (b)
                    Toast.makeText(that, "已经清空历史记录", Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(that, "清空失败", Toast.LENGTH_LONG).show();

            }
        }.execute();


    }

    /**
     * Builds the four-state content area: the anonymous LoadingPagerFrameLayout overrides a, b, c
     * and d to inflate the loading, error, empty and success layouts, then the first load starts.
     */
    private void initView() {
        aboutAppbar = findViewById(R.id.about_appbar);
        fmContent = findViewById(R.id.fm_content);
        loadingPagerFrameLayout = new LoadingPagerFrameLayout(that) {
            @Override
            public View a() {
                View view = View.inflate(that, R.layout.layout_loading, null);
                return view;
            }

            @Override
            public View b() {
                View view = View.inflate(that, R.layout.layout_error, null);
                Button btnReload = view.findViewById(R.id.btn_reload);
                // The error and empty views share this reload path: return to LOADING, then run
                // initData again.
                btnReload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        a(a.LOADING);
                        initData();
                    }
                });
                return view;
            }

            @Override
            public View c() {
                View view = View.inflate(that, R.layout.layout_empty, null);
                Button btnReload = view.findViewById(R.id.btn_reload);
                btnReload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        a(a.LOADING);
                        initData();
                    }
                });
                return view;
            }

            @Override
            public View d() {

                View view = View.inflate(that, R.layout.layout_success_favorate, null);

                // These two fields are taken from the freshly inflated success view, so later
                // loads use whichever view d produced last.
                expandableListView = view.findViewById(R.id.elv);

                allViewRefreshLayout = view.findViewById(R.id.all_layout_refresh);

                // Both flags are false; the listener still sends its first callback to initData
                // and leaves the second one empty.
                allViewRefreshLayout.setCanLoadMore(false);
                allViewRefreshLayout.setCanRefresh(false);

                allViewRefreshLayout.setOnRefreshListener(new AllViewRefreshLayout.b() {
                    @Override
                    public void a(AllViewRefreshLayout refreshLayout) {

                        initData();

                    }

                    @Override
                    public void b(AllViewRefreshLayout refreshLayout) {

                    }
                });

                return view;

            }
        };


        // LOADING is set before the first initData, so the loading layout covers the one-second
        // delay in doInBackground.
        fmContent.addView(loadingPagerFrameLayout);
        loadingPagerFrameLayout.a(LoadingPagerFrameLayout.a.LOADING);

        initData();

        // Found after initData starts; its result is applied only after onCreate returns, so these
        // are ready first. llRoot anchors the popup, and the title text replaces the one from the
        // shared layout.
        vLine = findViewById(R.id.v_line);
        tvCollection = findViewById(R.id.tv_collection);
        llRoot = findViewById(R.id.ll_root);
        tvCollection.setText("浏览历史");
    }

    /**
     * Loads the grouped history records and rebuilds the list; each call uses a new AsyncTask,
     * adapter and listener set, replacing those of the previous load.
     */
    public void initData() {

        new AsyncTask<String, Integer, Map<String, List<HistoryBean>>>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Map<String, List<HistoryBean>> doInBackground(String... params) {
                // Waits a fixed second before reading, keeping the loading state visible at least
                // that long.
                SystemClock.sleep(1000);
                return bg.a().b();
            }

            @Override
            protected void onPostExecute(Map<String, List<HistoryBean>> historyBeanListMap) {
                super.onPostExecute(historyBeanListMap);
                loadingDialog.dismiss();

                // Null and empty maps both lead to the empty view, whose reload button calls
                // initData again.
                if (historyBeanListMap == null || historyBeanListMap.size() == 0) {
                    loadingPagerFrameLayout.a(LoadingPagerFrameLayout.a.EMPTY);
                } else {

                    loadingPagerFrameLayout.a(LoadingPagerFrameLayout.a.SUCCEED);
                    // Never null here: showing SUCCEED has just built the success view, so no load
                    // skips this. Any exception here is printed and ignored.
                    if (allViewRefreshLayout != null)
                        try {
                            allViewRefreshLayout.b(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    historyExpandAdapter = new d(that, historyBeanListMap);
                    // True is passed only when the day field of bi.a().a() equals 1.
                    historyExpandAdapter.a(bi.a().a().day == 1);
                    expandableListView.setAdapter(historyExpandAdapter);

                    // The group count equals the map size, and every group is expanded; two keys
                    // expand groups 0 and 1.
                    for (int i = 0; i < historyBeanListMap.size(); i++) {
                        expandableListView.expandGroup(i);
                    }
                    // Consuming every group click keeps the groups expanded, since a tap on a
                    // header cannot collapse them.
                    expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                        @Override
                        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                            return true;
                        }
                    });
                    expandableListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                            boolean flag = false;
                            // Converts the flat row to a packed position. A header row yields
                            // child INVALID_POSITION (-1), so the press falls through unconsumed;
                            // with group 0 expanded, row 1 maps to group 0, child 0 and opens the
                            // popup.
                            long packedPos = expandableListView.getExpandableListPosition(position);
                            int groupPosition = ExpandableListView.getPackedPositionGroup(packedPos);
                            int childPosition = ExpandableListView.getPackedPositionChild(packedPos);
                            if (childPosition != AdapterView.INVALID_POSITION) {
                                // Saved in the field, not a local, because the popup callback acts
                                // on it only after an option is picked.
                                historyBean = historyExpandAdapter.getChild(groupPosition, childPosition);

                                operationPopupWindow.showAtLocation(llRoot, Gravity.BOTTOM, 0, 0);

                                flag = true;
                            }
                            return flag;
                        }
                    });

                    expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                        @Override
                        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                            // A tap sends this record's url back at once, skipping the popup; the
                            // click is consumed even if getChild returns null.
                            HistoryBean historyBean = historyExpandAdapter.getChild(groupPosition, childPosition);
                            if (historyBean != null) {
                                DLIntent intent = new DLIntent();
                                intent.putExtra("url", historyBean.url);
                                that.setResult(51, intent);
                                finish();
                            }
                            return true;
                        }
                    });
                }
            }
        }.execute("");
    }

    @Override
    public View getBackView() {
        return findViewById(R.id.iv_back);
    }
}
