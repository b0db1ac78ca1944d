/*
 * Checks data rules the screens depend on: the speech JSON parser's scoring and phone display, the
 * MD5 and HMAC-SHA1 helpers, LitePal storage of daily word records, and date and number
 * formatting. Each test builds its own input and compares against the exact string or number the
 * user would see.
 */
package say.whatever.sunflower;

import android.content.ContentValues;

import com.example.saywhatever_common_base.base.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import say.whatever.speechx.JsonResultParser;
import say.whatever.speechx.objects.RecResult;
import say.whatever.speechx.objects.Sentence;
import say.whatever.speechx.objects.Word;
import say.whatever.sunflower.responsebean.LocalWordsRecord;
import say.whatever.sunflower.utils.MD5Utils;
import say.whatever.sunflower.utils.TimeUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Rules of the data layer that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    @Test
    public void pronunciationScoreIsScaledAndPhonesShownAsIpa() {
        Sentence sentence = new Sentence("think so");
        new JsonResultParser(sentence).parse("{\"score\":8.76,\"detail_score\":{\"fluency\":7.5},"
                + "\"words\":[{\"name\":\"think\",\"score\":9,\"mdd\":\"correct\",\"syllables\":[{\"stress_dict\":\"1\","
                + "\"phones\":[{\"dict\":\"th\",\"rec\":\"s\"},{\"dict\":\"ih\",\"rec\":\"ih\"}]}]},{\"name\":\"so\",\"score\":6}]}");
        // The raw score 8.76 becomes 87: 8.76 × 10 = 87.6 is cut down, not rounded up to 88.
        assertEquals(87, sentence.getScore());
        assertEquals(7.5, sentence.getFluency(), 0);
        List<Word> words = sentence.getRecList();
        // Every word but the last carries a trailing space, so "think " keeps one and "so" has
        // none.
        assertEquals("think ", words.get(0).getWord().toString());
        assertEquals("so", words.get(1).getWord().toString());
        assertEquals(RecResult.Correct, words.get(0).getRecResult());
        // stress_dict "1" puts a stress mark before the dictionary phones, and th, ih are shown as
        // IPA θɪ inside brackets.
        assertEquals("[ 'θɪ ]", words.get(0).getSyllableDict().toString());
        // The recognised phones s, ih show as sɪ with no stress mark, so a mispronounced phone is
        // visible next to the dictionary form.
        assertEquals("[ sɪ ]", words.get(0).getSyllableRec().toString());

        Sentence failed = new Sentence("x");
        new JsonResultParser(failed).parse("{\"err_info\":\"no voice\",\"score\":5}");
        // When err_info is present the score becomes -1, even though the JSON also holds score 5.
        assertEquals(-1, failed.getScore());
    }

    @Test
    public void passwordHashAndRequestSignature() throws Exception {
        // Expects the lowercase hex MD5 digest of the password text.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Utils.md5("123456"));
        // RFC 2202 test case 2, Base64 encoded
        assertEquals("7/zfauXrL6LSdBbV8YTfnCWafHk=", Util.HMACSha1("what do ya want for nothing?", "Jefe").trim());
    }

    @Test
    public void wordRecordsAreStoredUpdatedAndCleared() {
        LocalWordsRecord day = new LocalWordsRecord();
        day.setDayStr("20261215");
        day.setWordCnt(10);
        assertTrue(day.save());
        LocalWordsRecord later = new LocalWordsRecord();
        later.setDayStr("20261216");
        later.setTime(2);
        assertTrue(later.save());
        // Each save must assign a positive id, and the two records must get different ones.
        assertTrue(day.getId() > 0 && later.getId() != day.getId());

        ContentValues values = new ContentValues();
        values.put("wordCnt", 25);
        // The where clause limits the update to the row for 20261215; the other day keeps its
        // values.
        DataSupport.updateAll(LocalWordsRecord.class, values, "dayStr = ?", "20261215");
        List<LocalWordsRecord> found = DataSupport.where("dayStr=?", "20261215").find(LocalWordsRecord.class);
        assertEquals(1, found.size());
        assertEquals(25, found.get(0).getWordCnt());
        // Only later sets time, to 2, and it must sort first under time desc, so day's unset time
        // has to sort below 2.
        assertEquals("20261216", DataSupport.order("time desc").find(LocalWordsRecord.class).get(0).getDayStr());

        DataSupport.deleteAll(LocalWordsRecord.class);
        // deleteAll empties the table, so a query in either order returns nothing.
        assertTrue(DataSupport.order("time asc").find(LocalWordsRecord.class).isEmpty());
    }

    @Test
    public void shownDatesAndFigures() {
        // Fixes the zone at UTC+8 so the formatted dates below do not depend on the machine; the
        // default stays changed for the rest of the JVM.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
        assertEquals("2026-12-16", TimeUtils.getTime_yyyy_MM_dd(1797350400L));
        assertEquals("2026-12-16 00:00:00", TimeUtils.stampToDate("1797350400"));
        // Input that is not a number gives an empty string, not an exception.
        assertEquals("", TimeUtils.stampToDate("abc"));
        // Values under a thousand are shown without a decimal part, so 85.0 gives "85".
        assertEquals("85", Util.Decimal2K(85.0));
        // 1234 / 1000 = 1.234, shown with two decimals and a K suffix as "1.23K".
        assertEquals("1.23K", Util.Decimal2K(1234));
    }
}
