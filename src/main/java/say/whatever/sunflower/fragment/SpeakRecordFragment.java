/*
 * Shows the spoken-course practice record: a calendar marking each practised day with its minutes,
 * plus total days and total minutes. initData takes one of two paths. It can rebuild dayRecords
 * from the LocalSpeakRecord table, read in ascending time order, and then ask the presenter for
 * either the days after the newest stored row or today's data alone. Otherwise it clears the table
 * and asks for the full list. The presenter answers through setSpeakRecordList, which hands the
 * response to showRecords. There the firstLoad and todayOnly flags set in initData decide whether
 * days are appended and saved or today's row is rewritten, before the calendar marks, totals and
 * month range are applied.
 */
package say.whatever.sunflower.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.saywhatever_common_base.base.mvp.base.BaseFragment;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.utils.SPUtils;
import com.example.saywhatever_common_base.base.utils.TimeUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import say.whatever.R;
import say.whatever.sunflower.Iview.SpeakRecordView;
import say.whatever.sunflower.activity.TodaySpokenShareActivity;
import say.whatever.sunflower.dialogutil.ColorfulProgressDialog;
import say.whatever.sunflower.presenter.SpeakRecordPresenter;
import say.whatever.sunflower.responsebean.LocalSpeakRecord;
import say.whatever.sunflower.responsebean.SpeakRecordBean;
import say.whatever.sunflower.utils.AnimationUitl;
import say.whatever.sunflower.utils.SpUtil;

/**
 * 口语课程的--练习记录页面
 */

public class SpeakRecordFragment extends BaseFragment<SpeakRecordPresenter>
        implements View.OnClickListener, CalendarView.OnDateChangeListener,
        CalendarView.OnDateSelectedListener,SpeakRecordView{

    //控件
    private CalendarView calendarView;
    private TextView todayText;
    private TextView yearText;
    private TextView monthText;
    private TextView daysText;
    private TextView wordsText;
    private TextView subNameText;
    private ImageView lastImage;
    private ImageView nextImage;
    private Button shareButton;
    //进度对话框
    private ColorfulProgressDialog progressDialog;

    //记录accountId
    private int accountId;

    //天数
    private int totalDays;
    //分钟
    private int totalMinutes;
    //当天时长
    private int todayMinutes = 0;

    //保存每天的对象集合
    List<SpeakRecordBean.DataEntity.UserSpokenCourseDayRecordEntity> dayRecords
            = new ArrayList<>();

    //起始时间的年和月
    private int minYear;
    /**
     * Together with minYear this is the lower bound of the calendar range passed to setRange.
     * initData sets it from the oldest stored row, and showRecords may overwrite it from the
     * response.
     */
    private int minMonth;

    //是否是第一次加载
    private boolean firstLoad;
    //是否只是查找当日数据
    private boolean todayOnly;

    /**
     * The bundle is empty and no arguments are read back; the account comes from SpUtil in
     * initData.
     */
    public static SpeakRecordFragment newInstance() {
        Bundle bundle = new Bundle();
        SpeakRecordFragment fragment = new SpeakRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View getLayoutId(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_words_record, container, false);
    }

    /**
     * Binds the views and click handlers; showRecords and resetStatistics write into these views,
     * so they must be bound before any presenter callback arrives.
     */
    @Override
    protected void initView() {

        //找IDs
        calendarView = (CalendarView) mRootView.findViewById(R.id.calendarView);
        shareButton = (Button) mRootView.findViewById(R.id.btn_share);
        shareButton.setOnClickListener(this);

        todayText = (TextView) mRootView.findViewById(R.id.t_today);
        todayText.setOnClickListener(this);
        daysText = (TextView) mRootView.findViewById(R.id.t_days);
        wordsText = (TextView) mRootView.findViewById(R.id.t_words);
        yearText = (TextView) mRootView.findViewById(R.id.t_year);
        monthText = (TextView) mRootView.findViewById(R.id.t_month);
        subNameText= (TextView) mRootView.findViewById(R.id.t_sub_name);
        // The same totals row is labelled here as practice duration, so the minutes value shown in
        // wordsText reads as time spent.
        subNameText.setText("练习时长");

        lastImage = (ImageView) mRootView.findViewById(R.id.img_last);
        lastImage.setOnClickListener(this);
        nextImage = (ImageView) mRootView.findViewById(R.id.img_next);
        nextImage.setOnClickListener(this);
    }

    /**
     * Exactly one presenter request is issued per call, because the local branch sends it only at
     * the last row. The accountId read here defaults to -1 when none is stored.
     */
    @Override
    protected void initData() {
        //从SP中获取用户ID
        accountId = SpUtil.getInt("acctId",-1);
        //显示进度对话框
        progressDialog = new ColorfulProgressDialog(getActivity());
        // Stays visible until setSpeakRecordList or the no-data branch of showRecords dismisses
        // it.
        progressDialog.show();

        //获取数据库中的数据
        List<LocalSpeakRecord> speakList = DataSupport.order("time asc")
                .find(LocalSpeakRecord.class);
        // The local path needs at least one stored row and the isFirstInSpeakRecord flag set to
        // true; either failing sends control to the full reload below.
        int listSize = speakList.size();

        LogUtils.i("zjz", "speakList.size=" + speakList.size());
        //判断数据库中是否有数据
        if (listSize != 0
                && SPUtils.getInstance().getBoolean("isFirstInSpeakRecord",false)){
            //有数据

            LogUtils.i("zjz", "speakRecord:数据库中有数据并且不是第一次进入该页面");
            //查找所有数据
            for (int i = 0; i < listSize; i++) {

                // Only the first row sets the calendar's lower bound; the totals come from the
                // newest row. Every saved row carries the totals and earliest finish time of the
                // response that wrote it.
                if (i == 0) {
                    // earliestFinishTime and time are stored in seconds, hence the multiplication
                    // by 1000 for millis. The formatted text must be purely numeric or parseInt
                    // throws.
                    minYear = Integer.parseInt(
                            TimeUtils.millis2String(
                                    speakList.get(i).earliestFinishTime * 1000L,
                                    TimeUtils.format15));
                    minMonth = Integer.parseInt(
                            TimeUtils.millis2String(
                                    speakList.get(i).earliestFinishTime * 1000L,
                                    TimeUtils.format16));
                    // Every row carries the same response-level totals, so the newest row, the
                    // last in ascending order, has the latest ones. Seconds become whole minutes
                    // by integer division, for example 125 seconds gives 2.
                    totalDays = speakList.get(listSize - 1).totalDays;
                    totalMinutes = speakList.get(listSize - 1).totalTime / 60;
                }

                // Only timeLong, dayStr and time are copied; showRecords needs just these to build
                // calendar marks and to match today's entry.
                SpeakRecordBean.DataEntity.UserSpokenCourseDayRecordEntity entity
                        = new SpeakRecordBean.DataEntity.UserSpokenCourseDayRecordEntity();
                //添加数据
                entity.timeLong = speakList.get(i).getTimeLong();
                LogUtils.i("zjz", "speakRecord:本地记录==entity.timeLong="+entity.timeLong);
                entity.dayStr = speakList.get(i).getDayStr();
                entity.time = speakList.get(i).getTime();

                //添加到集合里
                dayRecords.add(entity);

                //如果是最后一条数据.
                if (i == listSize - 1) {
                    //拿到这个存储记录的时间，跟当前的毫秒数所化成的时间对比
                    if (!TimeUtils.isToday(speakList.get(i).getTime() * 1000L)) {
                        //如果最新的这条数据，不是今天。仅仅是当天之前的某天

                        //修改beginTime 的时间
                        LogUtils.i("zjz","speakRecord:部分是本地数据,请求更新至今日的最新数据");
                        // The start moment is derived from the newest stored row's date string in
                        // format5 with mode 1. It is in millis and is divided by 1000 below,
                        // because the presenter receives seconds.
                        long beginTime = TimeUtils.getLongSpecialDate(
                                TimeUtils.millis2String(
                                        speakList.get(i).getTime() * 1000L, TimeUtils.format5),
                                1);

                        LogUtils.i("zjz", "speakRecord:beginTime=" + beginTime+
                                ",beginTimeString=" + TimeUtils.millis2String(beginTime));
                        //加载并存入数据库
                        firstLoad = false;
                        // firstLoad false with todayOnly false makes showRecords append the
                        // returned days to dayRecords and save each as a new row.
                        todayOnly = false;
                        // The request window runs from beginTime up to now, both converted from
                        // millis to seconds.
                        mPresenter.getSomeSpeakRecordList(accountId, beginTime/1000L,
                                TimeUtils.getNowMills()/1000L, getActivity());
                    } else {
                        LogUtils.i("zjz","全部是本地数据,更新下当天数据");
                        //如果最新的这条数据是当天的，说明只需要更新当天数据就行

                        long beginTime = TimeUtils.getLongSpecialDate(
                                TimeUtils.millis2String(speakList.get(i).getTime() * 1000L,
                                TimeUtils.format5),2);
                        // Here the newest row is today, so mode 2 is used to build the start
                        // moment for a window that covers today.
                        LogUtils.i("zjz", "beginTime=" + beginTime
                                +",beginTimeString=" + TimeUtils.millis2String(beginTime));
                        //加载并更新数据库中当日的数据
                        firstLoad = false;
                        // todayOnly true makes showRecords only rewrite the matching stored row
                        // and in-memory entry for today, instead of adding a second row for the
                        // same day.
                        todayOnly = true;
                        mPresenter.getSomeSpeakRecordList(accountId, beginTime/1000L,
                                TimeUtils.getNowMills()/1000L, getActivity());
                    }
                }
            }
        } else {

            //第一次进入该页面/清除了应用数据/数据库中真的没有数据,请求网络加载显示数据
            SPUtils.getInstance().put("isFirstInSpeakRecord",true);
            // Setting the flag to true means the next initData takes the local branch as soon as
            // the table has rows.
            LogUtils.i("zjz", "speakRecord:第一次进入该页面或者数据库中真的没有数据");
            //第一次加载所有数据
            firstLoad = true;
            // firstLoad true makes showRecords save every returned day. The deleteAll just below
            // empties the table first, so those saves cannot duplicate older rows.
            todayOnly = false;
            //清除数据库中的记录
            DataSupport.deleteAll(LocalSpeakRecord.class);
            //请求网络数据
            mPresenter.getSpeakRecordList(accountId,getActivity());
            //此时的所有数据等到了集合中再做显示操作
        }
    }

    /**
     *
     * @param isData 是否有网络数据或者本地数据
     */
    private void showRecords(SpeakRecordBean.DataEntity mResponseBean, boolean isData) {
        //初始化年月
        int initYear = calendarView.getCurYear();
        // The month the calendar currently shows is read before setRange and becomes the upper
        // bound of the range.
        int initMonth = calendarView.getCurMonth();
        //验证是否获取到数据
        if (isData) {//有数据
            //获取网络数据成功，获取总天数及总分钟数
            totalDays = mResponseBean.totalDays;
            // Response totals replace the ones read from the database; totalTime is in seconds and
            // is truncated to whole minutes.
            totalMinutes = mResponseBean.totalTime / 60;

            // On a full load dayRecords is still empty, because initData skipped the local loop,
            // so the whole response list becomes the calendar's data.
            if (firstLoad){
                //第一次加载或者清楚了应用数据的才存入集合
                dayRecords.addAll(mResponseBean.userSpokenCourseDayRecord);

                LogUtils.i("zjz", "speakRecord:全部数据都存入数据库");
                //并且存入数据库(驱动存入)
                for (int i = 0; i < dayRecords.size(); i++) {
                    //如果是今天
                    if (TimeUtils.getNowString(TimeUtils.format21).equals(dayRecords.get(i).dayStr)) {
                        //设置当天的分钟数
                        todayMinutes = dayRecords.get(i).timeLong / 60;
                    }
                    // Each saved row repeats the response's totalDays, totalTime and
                    // earliestFinishTime. initData later reads the totals from the newest row and
                    // the range start from the oldest.
                    LocalSpeakRecord speakRecord = new LocalSpeakRecord();
                    speakRecord.setDayStr(dayRecords.get(i).dayStr);
                    speakRecord.setTimeLong(dayRecords.get(i).timeLong);
                    speakRecord.setTime(dayRecords.get(i).time);
                    speakRecord.setTotalDays(mResponseBean.totalDays);
                    speakRecord.setTotalTime(mResponseBean.totalTime);
                    speakRecord.setEarliestFinishTime(mResponseBean.earliestFinishTime);
                    speakRecord.save();
                }
            } else {
                // Today's row already came from the database, so dayRecords is not extended here.
                // The stored row and its entry in dayRecords are rewritten, matched by dayStr.
                if (todayOnly) {
                    //如果此时加载的数据，仅仅是当天的数据，更新数据库即可
                    LogUtils.i("zjz", "speakRecord:是查找今天的数据,更新数据库");
                    //获取今天日期
                    String todayTemp = TimeUtils.getNowString(TimeUtils.format21);
                    LogUtils.i("zjz", "speakRecord:todayTemp=" + todayTemp);
                    // Only the response entry whose dayStr equals today's format21 string is used;
                    // other entries in the window are ignored.
                    for (int i = 0; i < mResponseBean.userSpokenCourseDayRecord.size(); i++) {
                        //如果时间对上了
                        if (todayTemp.equals(mResponseBean.userSpokenCourseDayRecord.get(i).dayStr)) {
                            //设置当天时间是多少分钟
                            todayMinutes = mResponseBean.userSpokenCourseDayRecord.get(i).timeLong / 60;
                            LogUtils.i("zjz", "speakRecord:时间对上,开始更新数据库");
                            //获取需要更新的天数
                            ContentValues values = new ContentValues();
                            values.put("timeLong", mResponseBean.userSpokenCourseDayRecord.get(i).timeLong);
                            values.put("time", mResponseBean.userSpokenCourseDayRecord.get(i).time);
                            // Updating the in-memory entry keeps today's calendar mark in step
                            // with the database row written below.
                            for (SpeakRecordBean.DataEntity.UserSpokenCourseDayRecordEntity record : dayRecords) {
                                if (todayTemp.equals(record.dayStr)) {
                                    record.timeLong = mResponseBean.userSpokenCourseDayRecord.get(i).timeLong;
                                    record.time = mResponseBean.userSpokenCourseDayRecord.get(i).time;
                                }
                            }
                            // Rows are matched by dayStr text, so if duplicate rows exist for one
                            // day, all of them are rewritten.
                            DataSupport.updateAll(LocalSpeakRecord.class,values, "dayStr = ?",
                                    String.valueOf(mResponseBean.userSpokenCourseDayRecord.get(i).dayStr));
                        }
                    }
                } else {
                    // Days returned for the window after the newest stored day are added after the
                    // local ones, keeping dayRecords in time order.
                    dayRecords.addAll(mResponseBean.userSpokenCourseDayRecord);
                    LogUtils.i("zjz","speakRecord:只存入部分数据入库");
                    //将部分数据存入数据库
                    for (int i = 0; i < mResponseBean.userSpokenCourseDayRecord.size(); i++) {
                        if (TimeUtils.getNowString(TimeUtils.format21).equals(
                                mResponseBean.userSpokenCourseDayRecord.get(i).dayStr)) {
                            todayMinutes = mResponseBean.userSpokenCourseDayRecord.get(i).timeLong / 60;
                        }

                        // Each new row gets the response's current totals, so it becomes the
                        // newest row that initData reads totals from next time.
                        LocalSpeakRecord speakRecord = new LocalSpeakRecord();
                        speakRecord.setDayStr(mResponseBean.userSpokenCourseDayRecord.get(i).dayStr);
                        speakRecord.setTimeLong(mResponseBean.userSpokenCourseDayRecord.get(i).timeLong);
                        speakRecord.setTime(mResponseBean.userSpokenCourseDayRecord.get(i).time);
                        speakRecord.setTotalDays(mResponseBean.totalDays);
                        speakRecord.setTotalTime(mResponseBean.totalTime);
                        speakRecord.setEarliestFinishTime(mResponseBean.earliestFinishTime);
                        speakRecord.save();
                    }
                }
            }

        } else {

            // Totals are zeroed only after a failed or empty full load. After a local load, the
            // totals read from the database in initData stay on screen.
            if (firstLoad){
                totalDays = 0;
                totalMinutes = 0;
            }
            todayMinutes = 0;
            //隐藏进度对话框
            if (progressDialog != null && progressDialog.isShowing()) {
                // This branch also covers a null response, so mResponseBean is never read while
                // isData is false.
                progressDialog.dismiss();
            }
        }


        // One mark is built per dayRecords entry; a day stored twice gets two marks.
        List<Calendar> schemes = new ArrayList<>();

        LogUtils.i("zjz", "speakRecord:此时的总条数=" + dayRecords.size());

        //遍历所有记录，生成日历标记
        for (int i = 0; i < dayRecords.size(); i++) {
            // Year, month and day are each parsed from the record's time in seconds, formatted
            // with format15, format16 and format17.
            int myear = Integer.parseInt(
                    TimeUtils.millis2String(dayRecords.get(i).time * 1000L, TimeUtils.format15));
            int mmonth = Integer.parseInt(
                    TimeUtils.millis2String(dayRecords.get(i).time * 1000L, TimeUtils.format16));
            int mday = Integer.parseInt(
                    TimeUtils.millis2String(dayRecords.get(i).time * 1000L, TimeUtils.format17));

            // The mark text is whole minutes, for example a timeLong of 95 seconds shows as 1.
            LogUtils.i("time", "speakRecord:myear=" + myear + ",mmonth=" + mmonth + ",mday=" + mday
                    + ",num=" + String.valueOf(dayRecords.get(i).timeLong / 60));
            //把每条记录放到集合中，方便显示
            schemes.add(buildSchemeCalendar(myear, mmonth, mday, String.valueOf(dayRecords.get(i).timeLong / 60)));
        }
        //数据放入控件中
        daysText.setText(String.valueOf(this.totalDays) + " 天");
        // Days and minutes get unit suffixes here; resetStatistics writes the bare numbers.
        wordsText.setText(String.valueOf(this.totalMinutes) + " 分钟");

        // A nonzero earliestFinishTime in the response sets the range start. A zero one starts the
        // range at the current month. A failed local refresh keeps the start read from the
        // database in initData.
        if (isData){
            //有数据时两种情况：开始结束时间有值或者为0
            if (mResponseBean.earliestFinishTime!=0){
                //开始时间有值
                minYear = Integer.parseInt(
                        TimeUtils.millis2String(mResponseBean.earliestFinishTime * 1000L, TimeUtils.format15));
                minMonth = Integer.parseInt(
                        TimeUtils.millis2String(mResponseBean.earliestFinishTime * 1000L, TimeUtils.format16));
            } else {
                //开始时间为0
                minYear = calendarView.getCurYear();
                minMonth = calendarView.getCurMonth();
            }
        } else {
            //无数据时/加载失败时
            if (firstLoad){//仅仅是第一次加载，请求失败的
                minYear = calendarView.getCurYear();
                minMonth = calendarView.getCurMonth();
            }
        }

        LogUtils.i("time", "minYear=" + minYear + ",minMonth=" + minMonth);

        //根据条件设置获取数据，并创建日历

        calendarView.setOnDateChangeListener(this);
        calendarView.setOnDateSelectedListener(this);
        // The range runs from the earliest practised month to the month captured at the top of
        // this method.
        calendarView.setRange(minYear, minMonth, initYear, initMonth);
        showMonthName(calendarView.getCurMonth());
        calendarView.setSchemeDate(schemes);
    }

    /**
     * The scheme text is the minutes string shown on the day. The two colours are opaque ARGB
     * values, one for days of the shown month and one for days of neighbouring months.
     */
    private Calendar buildSchemeCalendar(int year, int month, int day, String scheme) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(0xffffecc6);
        calendar.setOtherMonthSchemeColor(0xfffff6e4);
        calendar.setScheme(scheme);
        return calendar;
    }

    /**
     * 根据时间设置月份显示
     */
    private void showMonthName(int month) {
        // Maps months 1 to 12 to English names; any other value leaves the label empty.
        String monthString = "";
        switch (month) {
            case 1:
                monthString = "January";
                break;
            case 2:
                monthString = "February";
                break;
            case 3:
                monthString = "March";
                break;
            case 4:
                monthString = "April";
                break;
            case 5:
                monthString = "May";
                break;
            case 6:
                monthString = "June";
                break;
            case 7:
                monthString = "July";
                break;
            case 8:
                monthString = "August";
                break;
            case 9:
                monthString = "September";
                break;
            case 10:
                monthString = "October";
                break;
            case 11:
                monthString = "November";
                break;
            case 12:
                monthString = "December";
                break;
            default:
                break;
        }
        monthText.setText(monthString);
    }

    @Override
    protected SpeakRecordPresenter getPresenter() {
        // A new presenter is built with this fragment as its view, so its results come back
        // through setSpeakRecordList.
        return new SpeakRecordPresenter(this);
    }

    /**
     * 控件绑定事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_share:
                //跳转至分享此刻所学页面
                startActivity(new Intent(getActivity(), TodaySpokenShareActivity.class));
                // Plays the transition animation for the share screen right after starting it.
                AnimationUitl.DownToStart(getActivity());
                break;
            case R.id.img_last:
                //上一月
                calendarView.scrollToPre();
                break;
            case R.id.img_next:
                //下一月
                calendarView.scrollToNext();
                break;
            case R.id.t_today:
                //回到今天
                calendarView.scrollToCurrent();
                break;
            default:
                break;
        }
    }

    /**
     * 日历数据变化监听器
     */
    @Override
    public void onDateChange(Calendar calendar) {
        // The month and year labels follow whatever month the calendar reports as changed or
        // selected.
        showMonthName(calendar.getMonth());
        yearText.setText(String.valueOf(calendar.getYear()));
    }

    /**
     * 年份变化监听器
     */
    @Override
    public void onYearChange(int year) {

    }

    /**
     * 日期选择
     */
    @Override
    public void onDateSelected(Calendar calendar) {
        // Selecting a day reuses the change handler, so the labels show the selected day's month
        // and year.
        onDateChange(calendar);
    }

    /**
     * 没有数据时重置数据
     */
    private void resetStatistics() {
        //数据清零
        totalDays = 0;
        totalMinutes = 0;
        todayMinutes = 0;
        //数据显示
        daysText.setText(String.valueOf(this.totalDays));
        wordsText.setText(String.valueOf(this.totalMinutes));
        calendarView.setOnDateChangeListener(this);
        calendarView.setOnDateSelectedListener(this);
        // The range is collapsed to the current month only, so paging back or forward has nowhere
        // to go.
        calendarView.setRange(calendarView.getCurYear(), calendarView.getCurMonth(),
                calendarView.getCurYear(), calendarView.getCurMonth());
        showMonthName(calendarView.getCurMonth());
    }

    /**
     * P层回调以后显示数据
     */
    @Override
    public void setSpeakRecordList(SpeakRecordBean.DataEntity dataEntity, String loadType) {
        //隐藏进度对话框
        if (progressDialog != null && progressDialog.isShowing()) {
            // The dialog is dismissed before any branch, so it closes on both success and failure.
            progressDialog.dismiss();
        }
        // loadType must not be null. A successful response with no days and a failed load are both
        // handled as no data, so the days and totals read from the database still show.
        if (loadType.equals("type_load_success")) {
            // On success dataEntity is dereferenced, so the presenter must pass a non-null entity
            // with a non-null day list.
            if (dataEntity.userSpokenCourseDayRecord.size() != 0) {
                showRecords(dataEntity, true);
            } else {
                showRecords(null, false);
            }
        } else {
            showRecords(null, false);
        }
    }
}
