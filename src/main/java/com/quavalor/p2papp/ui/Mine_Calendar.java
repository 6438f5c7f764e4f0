/*
 * Shows a month calendar of repayments together with the month's pending and repaid totals and a
 * list of its items. Each month change reported by the CalendarManager becomes a yyyyMM string,
 * which is sent as a repayCalendar request. The reply fills the list and the totals, then marks
 * each dated item on the calendar through bit_blue or bit_red. Both helpers write into the shared
 * json and reuse the shared cal, which the reply handler creates fresh before calling them. Each
 * call hands the updated json back to the calendar view and re-initialises it.
 */
package com.quavalor.p2papp.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.ui.Calendar.CalendarManager;
import com.quavalor.p2papp.ui.Calendar.CollapseCalendarView;
import com.quavalor.p2papp.ui.Calendar.MyListView;
import com.quavalor.p2papp.ui.adapter.Adapter_calendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import net.quavalor.p2p.fep.message.protocol.CalendaDateResponse;
import net.quavalor.p2p.fep.message.protocol.RepayCalendarRequest;

import org.joda.time.LocalDate;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的还款日历
 */
public class Mine_Calendar extends Activity_base {

    private CollapseCalendarView calendarView;

    private CalendarManager mManager;
    private MyListView list;
    private TextView num_waite, num_yet;
    private Adapter_calendar adapter_calendar;
    /**
     * Maps each marked date, formatted yyyy-MM-dd, to an object holding an empty array under
     * "list" (blue) or "list_red" (red). It stays null until the first reply that has items.
     */
    private JSONObject json;
    private SimpleDateFormat sdf;
    /**
     * Argument for the next showChinaDay call. It starts false and flips after each btn_hide
     * click.
     */
    private boolean show = false;
    /**
     * Items of the last reply. The adapter is built on this same list object.
     */
    private List<CalendaDateResponse.DataBean> data;
    /**
     * Month last requested, in yyyyMM form.
     */
    private String month_getnum;
    /**
     * Scratch calendar walked day by day inside bit_blue and bit_red. It is created per reply,
     * before they run.
     */
    private Calendar cal;
    /**
     * App Indexing API client.
     */
    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_calendar);
        setTitleBack();
        setTitleText("还款日历");
        num_waite = (TextView) findViewById(R.id.num_waite);
        num_yet = (TextView) findViewById(R.id.num_yet);
        list = (MyListView) findViewById(R.id.list);
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        //获取
        calendarView = (CollapseCalendarView) findViewById(R.id.calendar);
        // Starts on today in month view. The allowed range runs from today moved to year 100 up to
        // a hundred years ahead.
        mManager = new CalendarManager(LocalDate.now(), CalendarManager.State.MONTH, LocalDate.now().withYear(100), LocalDate.now().plusYears(100));
        //获取当前月
        mManager.setMonthChangeListener(new CalendarManager.OnMonthChangeListener() {
            @Override
            public void monthChange(String month, LocalDate mSelected) {
                // Strips the year and month characters and the spaces, then pads a one-digit
                // month: "2024年3月" becomes "20243", then "202403". A two-digit month already gives
                // six characters and skips the padding.
                month_getnum = month.replace("年", "").
                        replace("月", "").replace(" ", "").toString().trim();
                if (month_getnum.length() < 6) {
                    month_getnum = month_getnum.substring(0, 4) + "0" + month_getnum.substring(4, month_getnum.length());
                }
                Log.e("------", "monthChange: " + month_getnum.trim());
                startHttpRequest(month_getnum);
            }
        });

        setTitleRight("本月", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.changeDate(LocalDate.now().toString());
            }
        });
        //点击天
        calendarView.setDateSelectListener(new CollapseCalendarView.OnDateSelect() {
            @Override
            public void onDateSelected(LocalDate date) {
            }
        });

        calendarView.setTitleClickListener(new CollapseCalendarView.OnTitleClickListener() {
            @Override
            public void onTitleClick() {

            }
        });


        findViewById(R.id.btn_today).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.changeDate(LocalDate.now().toString());
            }
        });

        findViewById(R.id.btn_changemode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between month and week state, then rebuilds the layout for the new
                // state.
                mManager.toggleView();
                calendarView.populateLayout();

            }
        });

        findViewById(R.id.btn_hide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current flag before flipping it, so the first click passes false.
                calendarView.showChinaDay(show);
                show = !show;

            }
        });
        // json has not been assigned yet, so the view starts with no marked dates. Later replies
        // replace it.
        calendarView.setArrayData(json);
        calendarView.init(mManager);

        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    //需要展示篮色的日期
    private void bit_blue(int year, int month, int day) {
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        // On the lenient calendar, DATE 0 rolls back to the last day of the previous month, so
        // loop index i matches day i of the target month. For 2024, month 2, day 15, the walk
        // starts at Feb 29 and reaches 2024-03-15 when i is 15.
        cal.set(Calendar.DATE, 0);
        try {
            // Each loop bound is the days in the month plus one, since index 0 is the day before
            // the month. That gives 32 for months 0, 2, 4, 6, 7, 9 and 11; 29 or 30 for February,
            // chosen by year % 4; and 31 for the rest. A day outside the range marks nothing.
            if (month == 0 || month == 2 || month == 4 || month == 6 || month == 7 || month == 9 || month == 11) {
                for (int i = 0; i < 32; i++) {
                    JSONObject jsonObject2 = new JSONObject();
                    if (i == day) {
                        Log.e("-----", "day: " + day);
                        // The entry holds only an empty "list" array. put replaces any entry
                        // already stored for that date, so the last item processed for a day
                        // decides its colour.
                        jsonObject2.put("list", new JSONArray());
                        json.put(sdf.format(cal.getTime()), jsonObject2);
                    }
                    cal.add(Calendar.DATE, 1);
                }
            } else if (month == 1) {
                if (year % 4 != 0) {
                    for (int i = 0; i < 29; i++) {
                        JSONObject jsonObject2 = new JSONObject();
                        if (i == day) {
                            Log.e("-----", "day: " + day);
                            jsonObject2.put("list", new JSONArray());
                            json.put(sdf.format(cal.getTime()), jsonObject2);
                        }
                        cal.add(Calendar.DATE, 1);
                    }
                } else {
                    for (int i = 0; i < 30; i++) {
                        JSONObject jsonObject2 = new JSONObject();
                        if (i == day) {
                            Log.e("-----", "day: " + day);
                            jsonObject2.put("list", new JSONArray());
                            json.put(sdf.format(cal.getTime()), jsonObject2);
                        }
                        cal.add(Calendar.DATE, 1);
                    }
                }
            } else {
                for (int i = 0; i < 31; i++) {
                    JSONObject jsonObject2 = new JSONObject();
                    if (i == day) {
                        Log.e("-----", "day: " + day);
                        jsonObject2.put("list", new JSONArray());
                        json.put(sdf.format(cal.getTime()), jsonObject2);
                    }
                    cal.add(Calendar.DATE, 1);
                }
            }
        } catch (Exception e) {
            // A JSON error is only printed, and dates already written stay in json.
            e.printStackTrace();
        }
        // Each call re-initialises the calendar with the whole json, so a reply with n items
        // re-initialises it n times.
        calendarView.setArrayData(json);
        calendarView.init(mManager);

    }

    //需要展示红色的日期
    private void bit_red(int year, int month, int day) {
        // Same walk as bit_blue, but stores the empty array under "list_red". Both helpers write
        // the same date keys, so a red entry replaces a blue one for the same day and the other
        // way round.
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DATE, 0);
        try {
            if (month == 0 || month == 2 || month == 4 || month == 6 || month == 7 || month == 9 || month == 11) {
                for (int i = 0; i < 32; i++) {
                    JSONObject jsonObject2 = new JSONObject();
                    if (i == day) {
                        Log.e("-----", "day: " + day);
                        jsonObject2.put("list_red", new JSONArray());
                        json.put(sdf.format(cal.getTime()), jsonObject2);
                    }
                    cal.add(Calendar.DATE, 1);
                }
            } else if (month == 1) {
                if (year % 4 != 0) {
                    for (int i = 0; i < 29; i++) {
                        JSONObject jsonObject2 = new JSONObject();
                        if (i == day) {
                            Log.e("-----", "day: " + day);
                            jsonObject2.put("list_red", new JSONArray());
                            json.put(sdf.format(cal.getTime()), jsonObject2);
                        }
                        cal.add(Calendar.DATE, 1);
                    }
                } else {
                    for (int i = 0; i < 30; i++) {
                        JSONObject jsonObject2 = new JSONObject();
                        if (i == day) {
                            Log.e("-----", "day: " + day);
                            jsonObject2.put("list_red", new JSONArray());
                            json.put(sdf.format(cal.getTime()), jsonObject2);
                        }
                        cal.add(Calendar.DATE, 1);
                    }
                }
            } else {
                for (int i = 0; i < 31; i++) {
                    JSONObject jsonObject2 = new JSONObject();
                    if (i == day) {
                        Log.e("-----", "day: " + day);
                        jsonObject2.put("list_red", new JSONArray());
                        json.put(sdf.format(cal.getTime()), jsonObject2);
                    }
                    cal.add(Calendar.DATE, 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        calendarView.setArrayData(json);
        calendarView.init(mManager);
    }

    /**
     * Requests the month's repayment items. month is sent as given, in the yyyyMM form the month
     * listener builds, with the session id of the logged-in user held by ZKBCApplication.
     */
    public void startHttpRequest(final String month) {
        Log.e("TAG", "startHttpRequest: " + month);
        RepayCalendarRequest mRequest = new RepayCalendarRequest();
        mRequest.setSessionId(ZKBCApplication.getInstance().getP2pUser().getSessionId());
        mRequest.setDate(month);
        RequestManagerZK Manager = new RequestManagerZK();
        Manager.setListFlag("repayCalendar");
        Manager.startHttpRequest(this, mRequest, new RequestManagerZK.IResponseCallBack() {
            @Override
            public void onSuccess(Model_responseResult response) {
                CalendaDateResponse calendaDateResponse = response.calendaDateResponse;
                // Empties the previous reply's list, which the old adapter still holds, before the
                // reference is replaced.
                if (data != null) {
                    data.clear();
                }
                data = calendaDateResponse.getData();
                adapter_calendar = new Adapter_calendar(Mine_Calendar.this, data);
                list.setAdapter(adapter_calendar);
                adapter_calendar.notifyDataSetChanged();
                // The pending and repaid totals come from the reply whatever its item count.
                num_waite.setText(calendaDateResponse.getDaihuan());
                num_yet.setText(calendaDateResponse.getYihuan());
                // A missing or empty list returns before json is rebuilt, so the calendar keeps
                // the marks it was last given.
                if (data == null) {
                    return;
                }
                if (data.size() == 0) {
                    return;
                }
                // All items of the month share one json, which bit_blue and bit_red fill with
                // the day of each item.
                json = new JSONObject();
                cal = Calendar.getInstance();
                // Each item with both a status and a date is marked. The date is split as
                // yyyy-MM-dd and its month lowered by one for Calendar's zero-based months. So
                // "2024-03-15" with status "true" calls bit_blue(2024, 2, 15), and any other
                // status calls bit_red.
                for (int i = 0; i < data.size(); i++) {
                    CalendaDateResponse.DataBean dataBean = data.get(i);
                    String date = dataBean.getDate();
                    if (dataBean.getStatus() != null) {
                        String status = dataBean.getStatus();
                        if (date != null) {
                            String[] list_date = date.split("-");
                            Log.e("-------", "onSuccess: " + list_date[0] + "----" + (Integer.parseInt(list_date[1]) - 1) + "++" + "----" + list_date[2]);
                            int x = Integer.parseInt(list_date[1]) - 1;
                            if (status.equals("true")) {
                                bit_blue(Integer.parseInt(list_date[0]), x, Integer.parseInt(list_date[2]));
                            } else {
                                bit_red(Integer.parseInt(list_date[0]), x, Integer.parseInt(list_date[2]));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Model_responseResult response) {
                // Shows the server's status message. The calendar, list and totals keep their
                // previous contents.
                Toast.makeText(getApplicationContext(), response.statusMessage, Toast.LENGTH_LONG).show();
                Log.e("TAG", "onFailure: " + response.statusMessage + "  " + response.statusCode);
            }

            @Override
            public void failure() {
                // This callback only logs the requested month, and nothing is shown to the user.
                Log.e("TAG", "failure: " + month);
            }
        });


    }
}
