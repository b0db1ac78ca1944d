/*
 * Shows the user's daily word-recitation counts on a calendar, backed by a LitePal table of
 * LocalWordsRecord rows and a presenter that fetches records from the server. initData rebuilds
 * the in-memory dayRecords list from the stored rows (oldest first) and sends exactly one request:
 * a full fetch after wiping the table, a fetch from the last stored day until now, or a refresh of
 * today only. It records which case applies in fullReload and todayOnlyUpdate. The presenter
 * answers through setWordsRecordList, which calls showRecords; that method uses those flags to
 * merge the response into dayRecords and the table, then marks each day and sets the month range
 * the calendar may scroll over. The flags and dayRecords are therefore shared state that must be
 * set before the request goes out.
 */
package say.whatever.sunflower.fragment;

import android.content.ContentValues;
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
import say.whatever.sunflower.Iview.WordsRecordView;
import say.whatever.sunflower.activity.TodayWordsShareActivity;
import say.whatever.sunflower.dialogutil.ColorfulProgressDialog;
import say.whatever.sunflower.presenter.WordsRecordPresenter;
import say.whatever.sunflower.responsebean.LocalWordsRecord;
import say.whatever.sunflower.responsebean.WordsRecordBean;
import say.whatever.sunflower.utils.SpUtil;

/**
 * 背诵记录Fragment
 */
public class WordsRecordFragment extends BaseFragment<WordsRecordPresenter> implements View.OnClickListener, CalendarView.OnDateChangeListener, CalendarView.OnDateSelectedListener, WordsRecordView {
    private CalendarView calendarView;
    private TextView todayText;

    @Override
    protected WordsRecordPresenter getPresenter() {
        // The presenter gets this fragment as its view, so its results come back through
        // setWordsRecordList.
        return new WordsRecordPresenter(this);
    }

    private TextView yearText;
    private TextView monthText;
    private TextView daysText;
    private TextView wordsText;
    private ImageView lastImage;
    private ImageView nextImage;
    private Button shareButton;
    /**
     * Only set from a record whose dayStr matches today's date string, and reset to 0 on any
     * failed or empty load; it is passed to the share screen as it stands.
     */
    private int todayWordCount=0;//今日单词数
    private int acctId;//当前用户id
    /**
     * Lower bound of the calendar range; it comes from earliestFinishTime in the oldest stored row
     * or in the server response, otherwise from the current month.
     */
    private int minYear;
    private int minMonth;
    private boolean fullReload;//是否需要全部重新加载数据(设为成员变量,因为对于收到数据的处理有用)
    private boolean todayOnlyUpdate;//是否是只更新今日记录
    private int totalDays;//总天数
    private int finishedWordCount;//完成的单词数

    //进度条
    private ColorfulProgressDialog progressDialog;

    //每日背诵记录
    List<WordsRecordBean.DataEntity.UserWordDayRecordEntity> dayRecords=new ArrayList<>();

    public static WordsRecordFragment newInstance() {
        WordsRecordFragment fragment = new WordsRecordFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected View getLayoutId(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_words_record, container, false);
    }

    @Override
    protected void initView() {
        calendarView = (CalendarView) mRootView.findViewById(R.id.calendarView);
        shareButton = (Button) mRootView.findViewById(R.id.btn_share);
        shareButton.setOnClickListener(this);
        todayText = (TextView) mRootView.findViewById(R.id.t_today);
        todayText.setOnClickListener(this);
        daysText = (TextView) mRootView.findViewById(R.id.t_days);
        wordsText = (TextView) mRootView.findViewById(R.id.t_words);
        yearText = (TextView) mRootView.findViewById(R.id.t_year);
        monthText = (TextView) mRootView.findViewById(R.id.t_month);
        lastImage = (ImageView) mRootView.findViewById(R.id.img_last);
        lastImage.setOnClickListener(this);
        nextImage = (ImageView) mRootView.findViewById(R.id.img_next);
        nextImage.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A missing id yields -1, which is passed to the presenter unchanged.
        acctId = SpUtil.getInt("acctId", -1);
        //在界面被创建时显示进度条
        progressDialog = new ColorfulProgressDialog(getActivity());
        // The dialog is dismissed in setWordsRecordList when the response arrives, whatever the
        // result.
        progressDialog.show();
        //从数据库读数据
        List<LocalWordsRecord> wordsList = DataSupport.order("time asc").find(LocalWordsRecord.class);
        int wordsListSize = wordsList.size();
        LogUtils.i("dev", "wordsList.size=" + wordsList.size());
        //首次进入或数据库中没有数据时,清空数据库并从后台重新获取全部数据
        if (wordsListSize == 0||!SPUtils.getInstance().getBoolean("isFirstInWordsRecord",false)) {
            SPUtils.getInstance().put("isFirstInWordsRecord",true);
            LogUtils.i("dev", "第一次进入该页面或者数据库中真的没有数据");
            fullReload = true;
            todayOnlyUpdate=false;
            //这里直接把具体内容都清空,到时候根据返回的信息按需求重新添加
            DataSupport.deleteAll(LocalWordsRecord.class);
            mPresenter.getWordsRecordList(acctId, getActivity());

        } else {//不是第一次进入并且数据库有数据,则以最后一条记录的时间为依据从后台获取一组数据
            LogUtils.i("dev", "数据库中有数据并且不是第一次进入该页面");
            // Each stored row is copied into dayRecords. The first iteration also reads the bounds
            // and totals, and only the last iteration sends a request, so initData sends one
            // request per call.
            for (int i = 0; i < wordsListSize; i++) {
                if(i==0){
                    // Stored times are in seconds; multiplying by 1000L gives milliseconds in long
                    // arithmetic for the formatter.
                    minYear = Integer.parseInt(TimeUtils.millis2String(wordsList.get(i).earliestFinishTime * 1000L, TimeUtils.format15));
                    minMonth = Integer.parseInt(TimeUtils.millis2String(wordsList.get(i).earliestFinishTime * 1000L, TimeUtils.format16));
                    //取得总天数、总单词数,以最新一条为准
                    totalDays = wordsList.get(wordsListSize - 1).userWordTotalDays;
                    finishedWordCount = wordsList.get(wordsListSize - 1).finishWordCnt;
                }
                //每一条存进一个对象,装到链表
                WordsRecordBean.DataEntity.UserWordDayRecordEntity dayRecord=new WordsRecordBean.DataEntity.UserWordDayRecordEntity();
                dayRecord.stageCnt=wordsList.get(i).getStageCnt();
                dayRecord.dayStr=wordsList.get(i).getDayStr();
                dayRecord.time=wordsList.get(i).getTime();
                dayRecord.wordCnt=wordsList.get(i).getWordCnt();
                dayRecords.add(dayRecord);
                //走到最后一条数据,以它的时间为依据计算起始时间,截止时间是现在
                if(i==wordsListSize-1){
                    //如果最后一天数据与今天不是同一天
                    if (!TimeUtils.isToday(wordsList.get(i).getTime() * 1000L)) {
                        LogUtils.i("dev", "部分是本地数据,请求更新至今日的最新数据");
                        //传给后台的时间以秒为单位
                        long beginTime=TimeUtils.getLongSpecialDate(TimeUtils.millis2String(wordsList.get(i).getTime() * 1000L, TimeUtils.format5),1);
                        LogUtils.i("dev","beginTime="+beginTime+",beginTimeString="+TimeUtils.millis2String(beginTime));
                        fullReload=false;
                        todayOnlyUpdate=false;
                        mPresenter.getSomeWordsRecordList(acctId, beginTime / 1000L, TimeUtils.getNowMills() / 1000L, getActivity());
                    } else {//走到这里说明本地的数据是包含今天记录的,所以更新今天的数据
                        LogUtils.i("dev", "全部是本地数据,更新下当天数据");
                        // todayOnlyUpdate makes showRecords overwrite the existing today entry
                        // instead of appending a second one.
                        long beginTime=TimeUtils.getLongSpecialDate(TimeUtils.millis2String(wordsList.get(i).getTime() * 1000L, TimeUtils.format5),2);
                        LogUtils.i("dev","beginTime="+beginTime+",beginTimeString="+TimeUtils.millis2String(beginTime));
                        fullReload=false;
                        todayOnlyUpdate=true;
                        mPresenter.getSomeWordsRecordList(acctId, beginTime / 1000L, TimeUtils.getNowMills() / 1000L, getActivity());
                    }
                }
            }
        }
    }

    /**
     * 刷新显示&决定是否重新存入本地数据库;并设置月范围
     * @param data 返回的数据
     * @param isSuccess 是否从后台拿到了数据
     */
    private void showRecords(WordsRecordBean.DataEntity data, boolean isSuccess) {
        // 获得当前年和月
        int year = calendarView.getCurYear();
        // The current year and month form the upper bound of the range set below.
        int month = calendarView.getCurMonth();
        //如果从后台成功获取到数据
        if (isSuccess) {
            // Server totals replace the values read from the newest local row.
            totalDays = data.userWordTotalDays;
            finishedWordCount = data.finishWordCnt;
            //如果需要全部重新存入本地数据库
            if(fullReload){
                // dayRecords is empty on a full reload, so after this it holds exactly the server
                // days, and each one is saved.
                dayRecords.addAll(data.userWordDayRecord);
                LogUtils.i("dev", "全部数据都存入数据库");
                for (int i = 0; i < dayRecords.size(); i++) {
                    //找出后台拿下来的数据中今天的单词数后给todayWordCount
                    if(TimeUtils.getNowString(TimeUtils.format21).equals(dayRecords.get(i).dayStr)){
                        todayWordCount = dayRecords.get(i).wordCnt;
                    }
                    LocalWordsRecord wordsRecord = new LocalWordsRecord();
                    wordsRecord.setDayStr(dayRecords.get(i).dayStr);
                    wordsRecord.setWordCnt(dayRecords.get(i).wordCnt);
                    wordsRecord.setStageCnt(dayRecords.get(i).stageCnt);
                    wordsRecord.setTime(dayRecords.get(i).time);
                    // The account totals and earliest time are repeated in every row because
                    // initData later reads the earliest time from the first row and the totals
                    // from the newest one.
                    wordsRecord.setFinishWordCnt(data.finishWordCnt);
                    wordsRecord.setUserWordTotalDays(data.userWordTotalDays);
                    wordsRecord.setEarliestFinishTime(data.earliestFinishTime);
                    wordsRecord.save();
                }
            }else{//是否是只查询了今日的记录
                // Today's row is already in dayRecords from the local table, so nothing is
                // appended here; the in-memory row, the stored row and todayWordCount are updated.
                if(todayOnlyUpdate){
                    LogUtils.i("dev", "是查找今天的数据,更新数据库");
                    //拿到今日字符串
                    String todayTemp = TimeUtils.getNowString(TimeUtils.format21);
                    LogUtils.i("dev","todayTemp="+todayTemp);
                    // For each returned day that is today, the outer step copies wordCnt and
                    // stageCnt into the matching in-memory entry. updateAll then rewrites the
                    // stored row with the same dayStr. If the server sends nothing for today,
                    // nothing changes here.
                    for (int i = 0; i < data.userWordDayRecord.size(); i++) {
                        if (todayTemp.equals(data.userWordDayRecord.get(i).dayStr)) {
                            todayWordCount = data.userWordDayRecord.get(i).wordCnt;
                            for (int j = 0; j < dayRecords.size(); j++) {
                                if (todayTemp.equals(dayRecords.get(j).dayStr)) {
                                    dayRecords.get(j).wordCnt = data.userWordDayRecord.get(i).wordCnt;
                                    dayRecords.get(j).stageCnt = data.userWordDayRecord.get(i).stageCnt;
                                }
                            }
                            LogUtils.i("dev", "时间对上,开始更新数据库");
                            ContentValues values = new ContentValues();
                            values.put("wordCnt", data.userWordDayRecord.get(i).wordCnt);
                            values.put("stageCnt", data.userWordDayRecord.get(i).stageCnt);
                            values.put("time", data.userWordDayRecord.get(i).time);
                            DataSupport.updateAll(LocalWordsRecord.class, values, "dayStr = ?", String.valueOf(data.userWordDayRecord.get(i).dayStr));
                        }
                    }
                }else{//获取的是部分数据,直接追加进数据库
                    // Days are appended without checking dayStr, so it is the request range chosen
                    // in initData that keeps them apart from the stored days.
                    dayRecords.addAll(data.userWordDayRecord);
                    LogUtils.i("dev", "只存入部分数据入库");
                    for (int i = 0; i < data.userWordDayRecord.size(); i++) {
                        //找出后台拿下来的数据中今天的单词数后给todayWordCount
                        if(TimeUtils.getNowString(TimeUtils.format21).equals(data.userWordDayRecord.get(i).dayStr)){
                            todayWordCount = data.userWordDayRecord.get(i).wordCnt;
                        }
                        LocalWordsRecord wordsRecord = new LocalWordsRecord();
                        wordsRecord.setDayStr(data.userWordDayRecord.get(i).dayStr);
                        wordsRecord.setWordCnt(data.userWordDayRecord.get(i).wordCnt);
                        wordsRecord.setStageCnt(data.userWordDayRecord.get(i).stageCnt);
                        wordsRecord.setTime(data.userWordDayRecord.get(i).time);
                        wordsRecord.setFinishWordCnt(data.finishWordCnt);
                        wordsRecord.setUserWordTotalDays(data.userWordTotalDays);
                        wordsRecord.setEarliestFinishTime(data.earliestFinishTime);
                        wordsRecord.save();
                    }
                }
            }
        } else {
            // After a failed full reload the table was already wiped, so the totals drop to 0. In
            // the other cases they keep the values read from the newest local row.
            if(fullReload){
                totalDays = 0;
                finishedWordCount = 0;
            }
            todayWordCount = 0;
            //取消进度条
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        // Every entry in dayRecords, whether local or newly fetched, becomes a marked day whose
        // text is its word count; for example, wordCnt 35 shows "35" on that date.
        List<Calendar> schemes = new ArrayList<>();
        for(int i=0;i<dayRecords.size();i++){
            int myear = Integer.parseInt(TimeUtils.millis2String(dayRecords.get(i).time * 1000L, TimeUtils.format15));
            int mmonth = Integer.parseInt(TimeUtils.millis2String(dayRecords.get(i).time * 1000L, TimeUtils.format16));
            int mday = Integer.parseInt(TimeUtils.millis2String(dayRecords.get(i).time * 1000L, TimeUtils.format17));
            LogUtils.i("time", "myear=" + myear + ",mmonth=" + mmonth + ",mday=" + mday);
            schemes.add(createSchemeCalendar(myear, mmonth, mday, String.valueOf(dayRecords.get(i).wordCnt)));
        }
        //设置文本
        daysText.setText(String.valueOf(totalDays) + " 天");
        wordsText.setText(String.valueOf(finishedWordCount) + " 个");
        //设置最小最大时间
        //如果从后台成功获取
        if (isSuccess) {
            //获取到最小时间
            if (data.earliestFinishTime != 0L) {
                //把网上的秒为单位转换为本地的毫秒为单位
                minYear = Integer.parseInt(TimeUtils.millis2String(data.earliestFinishTime * 1000L, TimeUtils.format15));
                minMonth = Integer.parseInt(TimeUtils.millis2String(data.earliestFinishTime * 1000L, TimeUtils.format16));
            }
            //如果最小时间为零，则最小年月为今年今月
            else {
                minYear = calendarView.getCurYear();
                minMonth = calendarView.getCurMonth();
            }
        }else{//如果没获取到数据
            //只有在首次进入和全部重载时才判定最小界限
            if(fullReload){
                minYear = calendarView.getCurYear();
                minMonth = calendarView.getCurMonth();
            }
        }
        LogUtils.i("time", "minYear=" + minYear + ",minMonth=" + minMonth);
        //设置监听器
        calendarView.setOnDateChangeListener(this);
        calendarView.setOnDateSelectedListener(this);
        //设置界限
        calendarView.setRange(minYear, minMonth, year, month);
        //这是设置月份画面最上面的那行文本
        setMonthTitle(calendarView.getCurMonth());
        // 设置标记
        calendarView.setSchemeDate(schemes);
    }

    /**
     * 需要标记的日期
     */
    private Calendar createSchemeCalendar(int year, int month, int day, String recitedWords) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        // Every marked day gets the same two colors, one for days in the shown month and one for
        // days that spill in from adjacent months.
        calendar.setSchemeColor(0xFFFFECC6);
        calendar.setOtherMonthSchemeColor(0xFFFFF6E4);
        calendar.setScheme(recitedWords);
        return calendar;
    }

    /**
     * Months 1 to 12 map to English names; any other value leaves the title empty.
     */
    private void setMonthTitle(int month) {
        String s = "";
        switch (month) {
            case 1:
                s = "January";
                break;
            case 2:
                s = "February";
                break;
            case 3:
                s = "March";
                break;
            case 4:
                s = "April";
                break;
            case 5:
                s = "May";
                break;
            case 6:
                s = "June";
                break;
            case 7:
                s = "July";
                break;
            case 8:
                s = "August";
                break;
            case 9:
                s = "September";
                break;
            case 10:
                s = "October";
                break;
            case 11:
                s = "November";
                break;
            case 12:
                s = "December";
                break;
            default:
                break;
        }
        monthText.setText(s);
    }

    /**
     * 点击操作
     */
    @Override
    public void onClick(View v) {
        // The share screen receives the three counts as they stand at click time, which are still
        // zero or local values before a response arrives.
        switch (v.getId()) {
            case R.id.btn_share:
                TodayWordsShareActivity.start(getActivity(),todayWordCount,totalDays, finishedWordCount);
                break;
            case R.id.img_last:
                calendarView.scrollToPre();
                break;
            case R.id.img_next:
                calendarView.scrollToNext();
                break;
            case R.id.t_today:
                calendarView.scrollToCurrent();
                break;
        }
    }

    /**
     * 日历改变监听
     */
    @Override
    public void onDateChange(Calendar calendar) {
        // 月份和年份
        setMonthTitle(calendar.getMonth());
        // The year label is only set here, on a month change or a date selection.
        yearText.setText(String.valueOf(calendar.getYear()));
    }

    /**
     * 年份改变监听
     */
    @Override
    public void onYearChange(int year) {

    }

    /**
     * 日期选择监听
     */
    @Override
    public void onDateSelected(Calendar calendar) {
        // Selecting a date refreshes the same month and year labels as a month change.
        onDateChange(calendar);
    }

    /**
     * 背诵记录的返回值监听
     *
     * @param data 返回的数据
     * @param result 加载结果类型
     */
    @Override
    public void setWordsRecordList(WordsRecordBean.DataEntity data, String result) {
        // The dialog is closed before the result is checked, so it never stays open after a
        // response.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Any result string other than this one is handled as a failure.
        if (result.equals("type_load_success")) {
            // A successful but empty response counts as a failure. For example, a today-only
            // refresh with no server record for today resets todayWordCount to 0 and keeps the
            // local totals and bounds.
            if (data.userWordDayRecord.size() != 0) {
                //把取下来的值给对象
                showRecords(data, true);
            }else{//如果从后台取下来的数据是0条,那么就不用显示了
                // Passing null is fine, because showRecords reads data only inside its isSuccess
                // branches.
                showRecords(null, false);
            }
        } else {//加载失败则按本地数据显示
            showRecords(null, false);
        }
    }

    /**
     * 重置界面显示
     */
    private void resetDisplay() {
        //清空计数
        totalDays = 0;
        finishedWordCount = 0;
        todayWordCount = 0;

        daysText.setText(String.valueOf(totalDays));
        wordsText.setText(String.valueOf(finishedWordCount));

        //设置监听器
        calendarView.setOnDateChangeListener(this);
        calendarView.setOnDateSelectedListener(this);
        //设置界限(没有数据的时候只显示当前月)
        calendarView.setRange(calendarView.getCurYear(),calendarView.getCurMonth(), calendarView.getCurYear(),calendarView.getCurMonth());
        setMonthTitle(calendarView.getCurMonth());
    }
}
