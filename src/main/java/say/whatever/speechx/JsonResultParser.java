/*
 * Turns a JSON pronunciation-scoring result into fields of the Sentence passed to the constructor.
 * parse sets the sentence score and detail scores. It then builds one Word per entry in "words",
 * with its score, timing, result code and black display text. When syllables are present, each
 * Word also gets bracketed dictionary and recognized phone strings mapped through
 * Constant.getPhonetic. A result holding "err_info" leaves the sentence unchanged, and any
 * exception stops parsing with fields set before it left in place.
 */
package say.whatever.speechx;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import say.whatever.speechx.objects.RecResult;
import say.whatever.speechx.objects.Sentence;
import say.whatever.speechx.objects.StdPhone48;
import say.whatever.speechx.objects.Word;

public class JsonResultParser {
    /**
     * Receives every value parse extracts; parse writes into it and returns nothing.
     */
    private Sentence sentence;

    public JsonResultParser(Sentence sentence) {
        this.sentence = sentence;
    }

    /**
     * Each key is optional and checked with has before reading, so an absent key leaves the
     * matching sentence or word field as it was.
     */
    public void parse(String str) {
        try {
            JSONObject result = new JSONObject(str);
            if (!result.has("err_info")) {
                if (result.has("score")) {
                    double score = result.getDouble("score");
                    // The raw score is scaled by ten and truncated, so 7.36 becomes 73 and 8.99
                    // becomes 89. setScoreOrigin keeps the unscaled value.
                    this.sentence.setScore((int) (10.0d * score));
                    this.sentence.setScoreOrigin(score);
                }
                if (result.has("detail_score")) {
                    JSONObject detailScore = result.getJSONObject("detail_score");
                    if (detailScore.has("stress")) {
                        this.sentence.setStress(detailScore.getDouble("stress"));
                    }
                    if (detailScore.has("integrity")) {
                        this.sentence.setIntegrity(detailScore.getDouble("integrity"));
                    }
                    if (detailScore.has("tone")) {
                        this.sentence.setTone(detailScore.getDouble("tone"));
                    }
                    if (detailScore.has("segment")) {
                        this.sentence.setSegment(detailScore.getDouble("segment"));
                    }
                    if (detailScore.has("fluency")) {
                        this.sentence.setFluency(detailScore.getDouble("fluency"));
                    }
                    if (detailScore.has("overall")) {
                        this.sentence.setOverall(detailScore.getDouble("overall"));
                    }
                }
                if (result.has("words")) {
                    JSONArray words = result.getJSONArray("words");
                    // Words are collected here and handed to the sentence only after the loop. An
                    // exception in any word therefore leaves the sentence's word list as it was.
                    ArrayList wordList = new ArrayList();
                    int i = 0;
                    while (i < words.length()) {
                        // getJSONObject throws when an entry is not an object, which ends the
                        // whole parse.
                        JSONObject wordObject = words.getJSONObject(i);
                        SpannableStringBuilder name = new SpannableStringBuilder("");
                        Word word = new Word(name);
                        if (wordObject.has("name")) {
                            name = new SpannableStringBuilder(wordObject.getString("name"));
                        }
                        if (wordObject.has("score")) {
                            word.setScore(wordObject.getDouble("score"));
                        }
                        if (wordObject.has("start")) {
                            word.setStarTime(wordObject.getInt("start"));
                        }
                        if (wordObject.has("end")) {
                            word.setEndTime(wordObject.getInt("end"));
                        }
                        if (wordObject.has("mdd")) {
                            word.setRecResult(RecResult.getValue(wordObject.getString("mdd")));
                        }
                        // The black span covers the whole name and is carried into wordText below,
                        // which the word keeps as its display text.
                        name.setSpan(new ForegroundColorSpan(Color.BLACK), 0, name.length(), 33);
                        SpannableStringBuilder wordText = new SpannableStringBuilder(name);
                        // Every word but the last gets a trailing space so the texts read as a
                        // sentence when joined. For example, three words give "a ", "b " and "c".
                        if (i < words.length() - 1) {
                            wordText.append((CharSequence) " ");
                        }
                        word.setWord(wordText);
                        wordList.add(word);
                        if (wordObject.has("syllables")) {
                            JSONArray syllables = wordObject.getJSONArray("syllables");
                            // syllableDict collects the dictionary phones and syllableRec the
                            // recognized ones, each framed by "[ " and " ]". No separators are
                            // placed between phones, so "cat" stressed on its first phone reads "[
                            // 'kæt ]".
                            SpannableStringBuilder syllableDict = new SpannableStringBuilder();
                            syllableDict.append((CharSequence) "[ ");
                            SpannableStringBuilder syllableRec = new SpannableStringBuilder();
                            syllableRec.append((CharSequence) "[ ");
                            // The phonetic table is rebuilt for each word that has syllables.
                            HashMap phonetic = Constant.getPhonetic();
                            Set keySet = phonetic.keySet();
                            word.getPhoneArray().clear();
                            int syllableIndex = 0;
                            while (syllableIndex < syllables.length()) {
                                // A syllable without "phones" adds nothing to either string.
                                if (syllables.getJSONObject(syllableIndex).has("phones")) {
                                    JSONArray phones = syllables.getJSONObject(syllableIndex).getJSONArray("phones");
                                    // Missing stress values default to empty, which adds no stress
                                    // mark.
                                    String stressDict = syllables.getJSONObject(syllableIndex).optString("stress_dict", "");
                                    String stressRec = syllables.getJSONObject(syllableIndex).optString("stress_rec", "");
                                    for (int phoneIndex = 0; phoneIndex < phones.length(); phoneIndex++) {
                                        // Each phone object is wrapped once and supplies both the
                                        // dictionary and recognized names read below.
                                        StdPhone48 stdPhone48 = new StdPhone48(phones.getJSONObject(phoneIndex));
                                        word.setPhoneArray(stdPhone48);
                                        String dictSymbol = stdPhone48.get_StdName_Dict().toString();
                                        String dictKey = null;
                                        // Scanning the key set for an equal key gives the same
                                        // match as a direct lookup. A symbol with no match, such
                                        // as "sil", is kept unchanged.
                                        Iterator dictIterator = keySet.iterator();
                                        while (true) {
                                            if (!dictIterator.hasNext()) {
                                                break;
                                            }
                                            String key = (String) dictIterator.next();
                                            if (key.equals(dictSymbol)) {
                                                dictKey = key;
                                                break;
                                            }
                                        }
                                        if (dictKey != null) {
                                            dictSymbol = (String) phonetic.get(dictKey);
                                        }
                                        // Silence is shown as a dash; otherwise a leading stress mark may be added.
                                        if (dictSymbol.equals("sil")) {
                                            dictSymbol = "-";
                                        } else {
                                            // Only the first phone of a syllable gets a mark: "1"
                                            // prefixes an apostrophe and "2" a comma. A first
                                            // phone "ae" with stress "1" shows as "'æ"; other
                                            // values add nothing.
                                            if (!TextUtils.isEmpty(stressDict) && phoneIndex == 0) {
                                                if (stressDict.equals("1")) {
                                                    dictSymbol = "'" + dictSymbol;
                                                } else if (stressDict.equals("2")) {
                                                    dictSymbol = "," + dictSymbol;
                                                }
                                            }
                                        }
                                        String recSymbol = stdPhone48.get_StdName_Rec().toString();
                                        Iterator recIterator = keySet.iterator();
                                        String recKey = null;
                                        while (true) {
                                            if (!recIterator.hasNext()) {
                                                break;
                                            }
                                            String key = (String) recIterator.next();
                                            if (key.equals(recSymbol)) {
                                                recKey = key;
                                                break;
                                            }
                                        }
                                        if (recKey != null) {
                                            recSymbol = (String) phonetic.get(recKey);
                                        }
                                        // Recognized silence becomes as many dashes as the
                                        // finished dictionary symbol has characters, stress mark
                                        // included, so the rows line up. For example, "'æ" against
                                        // silence gives "--".
                                        if (recSymbol.equals("sil")) {
                                            StringBuilder sb = new StringBuilder();
                                            for (int n = 0; n < dictSymbol.length(); n++) {
                                                sb.append("-");
                                            }
                                            recSymbol = sb.toString();
                                        } else if (!TextUtils.isEmpty(stressRec) && phoneIndex == 0) {
                                            if (stressRec.equals("1")) {
                                                recSymbol = "'" + recSymbol;
                                            } else if (stressRec.equals("2")) {
                                                recSymbol = "," + recSymbol;
                                            }
                                        }
                                        SpannableString spannableString = new SpannableString(recSymbol);
                                        SpannableString spannableString2 = new SpannableString(dictSymbol);
                                        new ForegroundColorSpan(Color.BLACK);
                                        syllableRec.append((CharSequence) spannableString);
                                        syllableDict.append((CharSequence) spannableString2);
                                    }
                                }
                                syllableIndex++;
                            }
                            syllableRec.append((CharSequence) " ]");
                            syllableDict.append((CharSequence) " ]");
                            word.setSyllableRec(syllableRec);
                            word.setSyllableDict(syllableDict);
                        }
                        i++;
                    }
                    // Logs the number of words parsed at warning level.
                    Log.w("speechx", "有" + wordList.size() + "个单词");
                    this.sentence.setRecList(wordList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
