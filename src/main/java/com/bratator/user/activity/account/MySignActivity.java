/*
 * Shows a month calendar of the user's sign-ins, lets the user sign in by tapping today's date,
 * and shows the sign-in count and the user's avatar. onCreate binds the views and wires the
 * calendar header in initView. initData then posts a create_time range for the displayed month to
 * the sign-list endpoint, marks each returned day on the calendar and records its day number in
 * haveSign. After a successful load, month changes reload through onMonthChangeListener, and taps
 * go to calendarSelectListener, which posts a sign-in only for an unsigned today and then reloads
 * that month. The status bar helpers pick one of three ways to get dark status bar icons.
 */
package com.bratator.user.activity.account;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.NumberUtil;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.bratator.user.R;
import com.bratator.user.activity.BaseActivity;
import com.bratator.user.activity.SearchConditionDTO;
import com.bratator.user.consts.Url;
import com.bratator.user.model.dto.signin.LogSignIn;
import com.bratator.user.model.dto.user.UserLoginDTO;
import com.bratator.user.utils.ImageUtil;
import com.bratator.user.utils.OkHttpUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 签到页面.
 */
public class MySignActivity extends BaseActivity
        implements CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener, View.OnClickListener {
    /**
     * Selects the MIUI path in getStatusBarLightMode and gates setMIUIStatusBarDarkMode.
     */
    private static boolean isMiUi = false;
    @BindView(R.id.signInAllShow)
    TextView signInNumberShow;
    /**
     * Assigned in initView only after the header click listener is installed; the listener reads
     * it at click time, when it is already set.
     */
    CalendarLayout mCalendarLayout;
    CalendarView mCalendarView;
    RelativeLayout mRelativeTool;
    TextView mTextMonthDay;
    TextView mTextYear;
    TextView mTextLunar;
    TextView mTextCurrentDay;
    /**
     * Year last shown in the header; the year picker opens on it when the header is tapped while
     * the calendar is expanded.
     */
    private int mYear;
    @BindView(R.id.userAvatar)
    CircleImageView userAvatar;

    /**
     * Day-of-month numbers (1 to 31) that already have a sign-in in the loaded month. It is
     * cleared and refilled on every successful load, so day numbers from different months never
     * mix.
     */
    Set<Integer> haveSign = new HashSet<>();

    /**
     * Caches the header views and sets them to today. Tapping the month-day text first expands a
     * collapsed calendar; only a tap on an already expanded calendar opens the year picker and
     * swaps the header to the bare year.
     */
    protected void initView() {
        setStatusBarDarkMode();
        mTextMonthDay = findViewById(R.id.tv_month_day);
        mTextYear = findViewById(R.id.tv_year);
        mTextLunar = findViewById(R.id.tv_lunar);
        mRelativeTool = findViewById(R.id.rl_tool);
        mCalendarView = findViewById(R.id.calendarView);
        mTextCurrentDay = findViewById(R.id.tv_current_day);
        mTextMonthDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A collapsed layout returns here after expanding, so reaching the year picker
                // from the collapsed state takes two taps.
                if (!mCalendarLayout.isExpand()) {
                    mCalendarLayout.expand();
                    return;
                }
                mCalendarView.showYearSelectLayout(mYear);
                mTextLunar.setVisibility(View.GONE);
                mTextYear.setVisibility(View.GONE);
                mTextMonthDay.setText(String.valueOf(mYear));
            }
        });

        findViewById(R.id.fl_current).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.scrollToCurrent();
            }
        });
        mCalendarLayout = findViewById(R.id.calendarLayout);
        // These select and year callbacks go to the activity itself until initData installs
        // calendarSelectListener after the first successful load.
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mTextYear.setText(String.valueOf(mCalendarView.getCurYear()));
        mYear = mCalendarView.getCurYear();
        mTextMonthDay.setText(mCalendarView.getCurMonth() + "月" + mCalendarView.getCurDay() + "日");
        mTextLunar.setText("今日");
        mTextCurrentDay.setText(String.valueOf(mCalendarView.getCurDay()));
    }

    /**
     * Zero for year or month means the calendar's current value, which is how onCreate asks for
     * the current month. The request runs synchronously. The count text and calendar marks change
     * only when the response reports success; on failure the server message is toasted and the
     * marks and listeners stay as they were.
     */
    protected void initData(int year, int month) {
        if (year == 0) {
            year = mCalendarView.getCurYear();
        }
        if (month == 0) {
            month = mCalendarView.getCurMonth();
        }
        // The deprecated Date constructor takes years since 1900 and a zero-based month, so
        // calendar month 3 becomes index 2. Hutool then moves d1 to the first instant of that
        // month and d2 to its last instant.
        Date d1 = DateUtil.beginOfMonth(new Date(year - 1900, month - 1, 1));
        Date d2 = DateUtil.endOfMonth(d1);
        // Two create_time conditions, ge the month start and le the month end, describe an
        // inclusive range covering the whole displayed month; each bound is sent as its string
        // form.
        List<SearchConditionDTO> conditions = new ArrayList<>();
        conditions.add(
                SearchConditionDTO
                        .builder()
                        .key("create_time")
                        .operator("ge")
                        .value(d1.toString())
                        .build());
        conditions.add(
                SearchConditionDTO
                        .builder()
                        .key("create_time")
                        .operator("le")
                        .value(d2.toString())
                        .build());
        Map<String, Object> params = new HashMap<>();
        params.put("conditions", conditions);
        LogUtils.e(params);
        String response =
                OkHttpUtils.postJson(
                        Url.BASE_DOMAIN + Url.SIGN_LIST,
                        GsonUtils.toJson(params),
                        OkHttpUtils.getBaseHeaders());
        LogUtils.i(response);
        if (!OkHttpUtils.isSuccess(response)) {
            ToastUtils.showShort(OkHttpUtils.getMsg(response));
        } else {
            // The data map carries signInCount; a value that cannot be parsed as an int shows 0,
            // and a null data map leaves the previous count text in place.
            Map<String, Object> data = OkHttpUtils.getResponseData(response, Map.class);
            if (data != null) {
                try {
                    int countInt = NumberUtil.parseInt(String.valueOf(data.get("signInCount")));
                    signInNumberShow.setText(String.valueOf(countInt));
                } catch (NumberFormatException nfe) {
                    signInNumberShow.setText("0");
                }
            }
            // Records are read separately from the same response; each record contributes only the
            // day of month of its create time.
            List<LogSignIn> records =
                    OkHttpUtils.getResponseRecords(
                            response, new TypeToken<List<LogSignIn>>() {
                            }.getType());
            // 只保留当前显示月份的签到日
            haveSign.clear();
            // Keyed by each mark's own string form, so several records on one day collapse into a
            // single mark. Every mark uses the same color and empty scheme text, and year and
            // month come from the request, not from the record.
            Map<String, Calendar> map = new HashMap<>();
            if (records.size() > 0) {
                for (LogSignIn r : records) {
                    haveSign.add(DateUtil.dayOfMonth(r.getCreateTime()));
                    map.put(
                            getSchemeCalendar(
                                            year,
                                            month,
                                            DateUtil.dayOfMonth(r.getCreateTime()),
                                            0xFF13ACF0,
                                            "")
                                    .toString(),
                            getSchemeCalendar(
                                    year,
                                    month,
                                    DateUtil.dayOfMonth(r.getCreateTime()),
                                    0xFF13ACF0,
                                    ""));
                }
            }
            mCalendarView.setSchemeDate(map);
            // From here on, month swipes reload data and taps go to calendarSelectListener rather
            // than to the activity's own onCalendarSelect.
            mCalendarView.setOnMonthChangeListener(onMonthChangeListener);
            mCalendarView.setOnCalendarSelectListener(calendarSelectListener);
        }
    }

    /**
     * 年月变化事件.
     */
    CalendarView.OnMonthChangeListener onMonthChangeListener =
            new CalendarView.OnMonthChangeListener() {
                @Override
                public void onMonthChange(int year, int month) {
                    // Each month brought into view triggers a fresh request for that month's
                    // sign-ins.
                    initData(year, month);
                }
            };

    /**
     * 日历点击事件.
     */
    CalendarView.OnCalendarSelectListener calendarSelectListener =
            new CalendarView.OnCalendarSelectListener() {
                @Override
                public void onCalendarOutOfRange(Calendar calendar) {
                }

                @Override
                public void onCalendarSelect(Calendar calendar, boolean isClick) {
                    // Selections reported with isClick false are ignored.
                    if (isClick) {
                        // 当前日期已经签到过了。直接 return
                        if (haveSign.contains(calendar.getDay())) {
                            return;
                        }
                        // 判断是不是本日
                        // Hutool's month is zero-based, hence the plus one to match the calendar's
                        // one-based month. Clicking any day other than today does nothing.
                        if (calendar.getYear() == DateUtil.year(new Date())
                                && calendar.getMonth() == DateUtil.month(new Date()) + 1
                                && calendar.getDay() == DateUtil.dayOfMonth(new Date())) {
                            // 签到
                            signPost();
                            // 日历重设
                            initData(calendar.getYear(), calendar.getMonth());
                        }
                    }
                }
            };

    /**
     * 上传签到事件.
     */
    public void signPost() {
        // The sign-in post sends an empty JSON object, with only the base headers. A failure
        // toasts the server message and a success shows a fixed toast; either way the caller then
        // reloads the month.
        Map<String, Object> params = new HashMap<>();
        String response =
                OkHttpUtils.postJson(
                        Url.BASE_DOMAIN + Url.SIGN_POST, GsonUtils.toJson(params), OkHttpUtils.getBaseHeaders());
        LogUtils.i(response);
        if (!OkHttpUtils.isSuccess(response)) {
            ToastUtils.showShort(OkHttpUtils.getMsg(response));
            return;
        } else {
            ToastUtils.showShort("签到成功");
        }
    }

    /**
     * 添加日历标记，这里标记的日历已经签到.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        // Builds a detached Calendar value that carries only a date and its mark color and text;
        // it is not added to the view here.
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color); // 如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Runs only while the activity is the select listener: it shows the chosen date and its
        // lunar text in the header and keeps the year for the year picker.
        mTextLunar.setVisibility(View.VISIBLE);
        mTextYear.setVisibility(View.VISIBLE);
        mTextMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
        mTextYear.setText(String.valueOf(calendar.getYear()));
        mTextLunar.setText(calendar.getLunar());
        mYear = calendar.getYear();
    }

    @Override
    public void onYearChange(int year) {
        // While the year picker is open, the header shows only the year.
        mTextMonthDay.setText(String.valueOf(year));
    }

    protected int getLayoutId() {
        return R.layout.activity_my_sign;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sign);
        initHawk(this);
        setContentView(getLayoutId());
        // Binding follows the last setContentView so the bound fields point into the displayed
        // layout, and precedes initData, which writes signInNumberShow.
        ButterKnife.bind(this);
        initView();
        // initView must run first because initData reads mCalendarView for the current year and
        // month.
        initData(0, 0);
        initPageData();
    }

    @OnClick({R.id.header_back_btn, R.id.backArea})
    public void back() {
        finish();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 全局会话初始化页面数据，用于用户头像的初始化显示.
     */
    public void initPageData() {
        // The avatar loads only when a header image path exists. A failed load falls back to the
        // default side-header icon, and a missing path keeps what the layout shows.
        UserLoginDTO u = getUserInfo();
        if (u == null) {
            ToastUtils.showShort("用户信息异常");
            return;
        }
        if (!StringUtils.isEmpty(u.getHeaderImage())) {
            Picasso.with(this)
                    .load(ImageUtil.getImageAccessUrl(u.getHeaderImage()))
                    .error(R.mipmap.ic_main_side_header)
                    .into(userAvatar);
        }
    }

    // region 状态栏设置
    protected void setStatusBarDarkMode() {
        // The code from getStatusBarLightMode chooses how to darken the icons: 1 uses the MIUI
        // extra flag, 2 the Meizu window flag and 3 the platform light-status-bar flag, while 0
        // leaves the bar alone. The probe already applies the Meizu and platform flags, so codes 2
        // and 3 apply them a second time.
        int result = getStatusBarLightMode();
        if (result == 1) {
            setMIUIStatusBarDarkMode();
        } else if (result == 2) {
            setMeiZuDarkMode(getWindow(), true);
        } else if (result == 3) {
            this.getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Probes in order and keeps the first code that works: below KitKat it is always 0; otherwise
     * isMiUi gives 1, then a successful setMeiZuDarkMode gives 2, then API 23 and up gives 3, and
     * anything else stays 0.
     */
    private int getStatusBarLightMode() {
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (isMiUi) {
                result = 1;
            } else {
                boolean isMeizuFlymeOS = setMeiZuDarkMode(this.getWindow(), true);
                if (isMeizuFlymeOS) {
                    result = 2;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.getWindow()
                            .getDecorView()
                            .setSystemUiVisibility(
                                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    result = 3;
                }
            }
        }

        return result;
    }

    public static boolean setMeiZuDarkMode(Window window, boolean dark) {
        boolean result = false;
        // Returns false without touching the window on Android N and later, and also for a null
        // window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) return result;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag =
                        WindowManager.LayoutParams.class.getDeclaredField(
                                "MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags =
                        WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // darkFlag is a static field, hence the null receiver, while meizuFlags is read
                // per instance from lp. With dark true the bit is ORed in, and with false it is
                // cleared; the edited params then go back through setAttributes.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    private void setMIUIStatusBarDarkMode() {
        if (isMiUi) {
            Class<? extends Window> clazz = this.getWindow().getClass();

            try {
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // Reading a static field ignores the object passed in. setExtraFlags takes a value
                // and a mask, and passing the flag as both sets just that bit.
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
                extraFlagField.invoke(this.getWindow(), darkModeFlag, darkModeFlag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    // endregion 状态栏设置
}
