/*
 * Vocabulary of the replacement backend (not the app's code): word books by kind, each a run of
 * stages with consecutive ids from the book's stage_start_id, their words (words.json), each user's
 * current book (seeded there too), the stages they passed (score, time), which it counts into the
 * word days of the study records (StudyRecords serves them) and today's targets (LearnTargets), and
 * the choice questions of the stage test.
 */
package say.whatever.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Words {

    static final String HOST = "api.learnapp.example";
    static final String IMAGES = "http://img.learnapp.example/";
    static final String AUDIO = "http://audio.learnapp.example/words/";

    /** A book of words: its stages are stage_start_id, stage_start_id + 1, ... */
    public static class Book {
        public int bookId;
        public int kind;
        public String kindStr;
        public String name;
        public int stageStartId;
        public final List<List<Integer>> stages = new ArrayList<>();

        int wordCnt() {
            int count = 0;
            for (List<Integer> stage : stages) {
                count += stage.size();
            }
            return count;
        }
    }

    /** A stage a user passed. */
    public static class Pass {
        public int stageId;
        public int score;
        public long costTime;
        /** When it was passed, in seconds. */
        public long time;
    }

    public final Map<Integer, Book> books = new LinkedHashMap<>();
    public final Map<Integer, JsonObject> words = new LinkedHashMap<>();
    /** user id -> id of the current book. */
    public final Map<Integer, Integer> currentBook = new HashMap<>();
    /** user id -> ids of the books the user has chosen at some time. */
    public final Map<Integer, List<Integer>> addedBooks = new HashMap<>();
    /** user id -> stage id -> the user's pass of it. */
    public final Map<Integer, Map<Integer, Pass>> passes = new HashMap<>();

    private static final Map<Backend, Words> BY_BACKEND = Collections.synchronizedMap(new LinkedHashMap<Backend, Words>());

    private final Backend backend;

    public Words(Backend backend) {
        this.backend = backend;
        BY_BACKEND.put(backend, this);
        JsonObject data = Backend.data("words");
        for (JsonElement kindElement : data.getAsJsonArray("kinds")) {
            JsonObject kind = kindElement.getAsJsonObject();
            for (JsonElement bookElement : kind.getAsJsonArray("books")) {
                JsonObject seeded = bookElement.getAsJsonObject();
                Book book = new Book();
                book.bookId = seeded.get("book_id").getAsInt();
                book.kind = kind.get("kind").getAsInt();
                book.kindStr = kind.get("kind_str").getAsString();
                book.name = seeded.get("name").getAsString();
                book.stageStartId = seeded.get("stage_start_id").getAsInt();
                for (JsonElement stage : seeded.getAsJsonArray("stages")) {
                    List<Integer> ids = new ArrayList<>();
                    for (JsonElement id : stage.getAsJsonArray()) {
                        ids.add(id.getAsInt());
                    }
                    book.stages.add(ids);
                }
                books.put(book.bookId, book);
            }
        }
        for (JsonElement element : data.getAsJsonArray("words")) {
            words.put(element.getAsJsonObject().get("word_id").getAsInt(), element.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("users").entrySet()) {
            int bookId = entry.getValue().getAsJsonObject().get("book_id").getAsInt();
            currentBook.put(Integer.parseInt(entry.getKey()), bookId);
            addedBooks.put(Integer.parseInt(entry.getKey()), new ArrayList<>(Collections.singletonList(bookId)));
        }
        on("word/get_book_list", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return bookList(request);
            }
        });
        on("word/set_user_book", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return setUserBook(request);
            }
        });
        on("word/get_user_current_book", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return userCurrentBook(request);
            }
        });
        on("word/get_stage_info_list", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return stageInfoList(request);
            }
        });
        on("word/get_word_list", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return wordList(request);
            }
        });
        on("word/get_choice_question_list", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return choiceQuestions(request);
            }
        });
        on("word/word_detail", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return wordDetail(request);
            }
        });
        on("word/update_user_stage_info", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return updateStage(request);
            }
        });
        // word/get_user_word_day_record is served by StudyRecords, from the days that passed() adds
    }

    /** The vocabulary module of a backend. */
    public static Words of(Backend backend) {
        return BY_BACKEND.get(backend);
    }

    private void on(String path, Backend.Endpoint endpoint) {
        backend.on(HOST + "/" + path, endpoint);
    }

    /** Whether a user of the accounts has this id. */
    boolean knownUser(int userId) {
        for (Accounts.User user : backend.accounts.usersByPhone.values()) {
            if (user.userId == userId) {
                return true;
            }
        }
        return false;
    }

    /** The user of the field user_id, or null when the answer is an error (missing or unknown). */
    private Integer user(Backend.Request request, Map<String, Object>[] error) {
        int userId = request.getInt("user_id", -1);
        if (request.get("user_id") == null || request.get("user_id").isEmpty()) {
            error[0] = Backend.result(1, "缺少参数 user_id");
            return null;
        }
        if (!knownUser(userId)) {
            error[0] = Backend.result(2, "用户不存在");
            return null;
        }
        return userId;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object>[] holder() {
        return new Map[1];
    }

    private static Map<String, Object> ok(Object data) {
        return Backend.withData(data);
    }

    private Map<Integer, Pass> passesOf(int userId) {
        Map<Integer, Pass> map = passes.get(userId);
        if (map == null) {
            map = new HashMap<>();
            passes.put(userId, map);
        }
        return map;
    }

    private Book bookOfStage(int stageId) {
        for (Book book : books.values()) {
            if (stageId >= book.stageStartId && stageId < book.stageStartId + book.stages.size()) {
                return book;
            }
        }
        return null;
    }

    private int finishedStages(int userId, Book book) {
        int count = 0;
        for (int i = 0; i < book.stages.size(); i++) {
            if (passesOf(userId).containsKey(book.stageStartId + i)) {
                count++;
            }
        }
        return count;
    }

    private int finishedWords(int userId, Book book) {
        int count = 0;
        for (int i = 0; i < book.stages.size(); i++) {
            if (passesOf(userId).containsKey(book.stageStartId + i)) {
                count += book.stages.get(i).size();
            }
        }
        return count;
    }

    private Map<String, Object> bookFields(int userId, Book book) {
        Map<String, Object> fields = new LinkedHashMap<>();
        List<Integer> added = addedBooks.get(userId);
        int finished = finishedStages(userId, book);
        fields.put("book_id", book.bookId);
        fields.put("name", book.name);
        fields.put("stage_cnt", book.stages.size());
        fields.put("user_finish_stage_cnt", finished);
        fields.put("word_cnt", book.wordCnt());
        fields.put("img_url", IMAGES + "books/" + book.bookId + ".png");
        fields.put("user_finish_word_cnt", finishedWords(userId, book));
        fields.put("is_add_book", added != null && added.contains(book.bookId) ? 1 : 0);
        fields.put("is_finish", finished == book.stages.size() ? 1 : 0);
        return fields;
    }

    private Map<String, Object> bookList(Backend.Request request) {
        Map<String, Object>[] error = holder();
        Integer userId = user(request, error);
        if (userId == null) {
            return error[0];
        }
        Map<Integer, Map<String, Object>> kinds = new LinkedHashMap<>();
        for (Book book : books.values()) {
            Map<String, Object> kind = kinds.get(book.kind);
            if (kind == null) {
                kind = new LinkedHashMap<>();
                kind.put("kind", book.kind);
                kind.put("kind_str", book.kindStr);
                kind.put("book_list", new ArrayList<Object>());
                kinds.put(book.kind, kind);
            }
            ((List<Object>) kind.get("book_list")).add(bookFields(userId, book));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("kind_list", new ArrayList<>(kinds.values()));
        return ok(data);
    }

    private Map<String, Object> setUserBook(Backend.Request request) {
        Map<String, Object>[] error = holder();
        Integer userId = user(request, error);
        if (userId == null) {
            return error[0];
        }
        Book book = books.get(request.getInt("book_id", -1));
        if (book == null) {
            return Backend.result(3, "词本不存在");
        }
        currentBook.put(userId, book.bookId);
        List<Integer> added = addedBooks.get(userId);
        if (added == null) {
            added = new ArrayList<>();
            addedBooks.put(userId, added);
        }
        if (!added.contains(book.bookId)) {
            added.add(book.bookId);
        }
        return Backend.result(0, "success");
    }

    /** The current book; with none chosen, is_add_book 0 and nothing else. */
    private Map<String, Object> userCurrentBook(Backend.Request request) {
        Map<String, Object>[] error = holder();
        Integer userId = user(request, error);
        if (userId == null) {
            return error[0];
        }
        Map<String, Object> data = currentBookInfo(userId);
        if (data == null) {
            data = new LinkedHashMap<>();
            data.put("is_add_book", 0);
        }
        return ok(data);
    }

    /** The user's current book with its start stage and the user's progress, or null before a book is chosen. */
    Map<String, Object> currentBookInfo(int userId) {
        Integer bookId = currentBook.get(userId);
        if (bookId == null) {
            return null;
        }
        Book book = books.get(bookId);
        Map<String, Object> data = bookFields(userId, book);
        data.put("is_add_book", 1);
        data.put("stage_start_id", book.stageStartId);
        return data;
    }

    /** The number of stages whose last pass by the user was today. */
    int passedToday(int userId) {
        String today = day(System.currentTimeMillis() / 1000);
        int count = 0;
        for (Pass pass : passesOf(userId).values()) {
            if (day(pass.time).equals(today)) {
                count++;
            }
        }
        return count;
    }

    private static String join(List<Integer> ids) {
        StringBuilder joined = new StringBuilder();
        for (Integer id : ids) {
            joined.append(joined.length() == 0 ? "" : ",").append(id);
        }
        return joined.toString();
    }

    /** The number of users who passed the stage. */
    public int finishCount(int stageId) {
        int count = 0;
        for (Map<Integer, Pass> map : passes.values()) {
            if (map.containsKey(stageId)) {
                count++;
            }
        }
        return count;
    }

    /** The stages of the ids, in the order asked; unknown ids are left out. */
    private Map<String, Object> stageInfoList(Backend.Request request) {
        Map<String, Object>[] error = holder();
        Integer userId = user(request, error);
        if (userId == null) {
            return error[0];
        }
        if (request.get("stage_ids") == null || request.get("stage_ids").isEmpty()) {
            return Backend.result(1, "缺少参数 stage_ids");
        }
        List<Object> stages = new ArrayList<>();
        for (int stageId : Backend.ids(request.get("stage_ids"))) {
            Book book = bookOfStage(stageId);
            if (book == null) {
                continue;
            }
            List<Integer> wordIds = book.stages.get(stageId - book.stageStartId);
            Map<String, Object> stage = new LinkedHashMap<>();
            stage.put("stage_seq", stageId - book.stageStartId);
            stage.put("stage_id", stageId);
            Pass pass = passesOf(userId).get(stageId);
            stage.put("is_finish", pass == null ? 0 : 1);
            stage.put("finish_cnt", finishCount(stageId));
            if (pass != null) {
                Map<String, Object> score = new LinkedHashMap<>();
                score.put("score", pass.score);
                score.put("cost_time", pass.costTime);
                stage.put("user_score_info", score);
            }
            stage.put("stage_img_url", IMAGES + "stages/" + stageId + ".png");
            List<String> names = new ArrayList<>();
            for (int wordId : wordIds) {
                names.add(words.get(wordId).get("word").getAsString());
            }
            stage.put("word_list", names);
            stage.put("word_id_list_str", join(wordIds));
            stages.add(stage);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("stage_info_list", stages);
        return ok(data);
    }

    /** A word in the shape of the word beans (word list, question word_info, word detail). */
    Map<String, Object> word(int wordId) {
        JsonObject seeded = words.get(wordId);
        Map<String, Object> word = new LinkedHashMap<>();
        word.put("headword_id", wordId);
        word.put("word_id", wordId);
        word.put("word", seeded.get("word").getAsString());
        word.put("headword", seeded.get("word").getAsString());
        word.put("redirection", "");
        List<Object> pos = new ArrayList<>();
        for (JsonElement element : seeded.getAsJsonArray("pos")) {
            JsonArray pair = element.getAsJsonArray();
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("type_str", pair.get(0).getAsString());
            entry.put("definition", pair.get(1).getAsString());
            entry.put("type", pos.size() + 1);
            pos.add(entry);
        }
        word.put("part_of_speeche_list", pos);
        List<Object> pronounces = new ArrayList<>();
        for (JsonElement element : seeded.getAsJsonArray("pronounce")) {
            JsonArray pair = element.getAsJsonArray();
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("type", pronounces.size() + 1);
            entry.put("audio_url", AUDIO + wordId + "-" + pair.get(1).getAsString() + ".mp3");
            entry.put("value", pair.get(0).getAsString());
            entry.put("source", 1);
            pronounces.add(entry);
        }
        word.put("pronounce_list", pronounces);
        List<Object> examples = new ArrayList<>();
        for (JsonElement element : seeded.getAsJsonArray("eg")) {
            JsonArray pair = element.getAsJsonArray();
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("word", seeded.get("word").getAsString());
            entry.put("en", pair.get(0).getAsString());
            entry.put("zh", pair.get(1).getAsString());
            entry.put("source", 1);
            examples.add(entry);
        }
        word.put("eg_list", examples);
        return word;
    }

    /** The known words of word_ids, or an error when none of them is known. */
    private List<Integer> knownWords(Backend.Request request) {
        List<Integer> known = new ArrayList<>();
        for (int wordId : Backend.ids(request.get("word_ids"))) {
            if (words.containsKey(wordId)) {
                known.add(wordId);
            }
        }
        return known;
    }

    private Map<String, Object> wordList(Backend.Request request) {
        Map<String, Object>[] error = holder();
        Integer userId = user(request, error);
        if (userId == null) {
            return error[0];
        }
        List<Integer> known = knownWords(request);
        if (known.isEmpty()) {
            return Backend.result(3, "单词不存在");
        }
        List<Object> list = new ArrayList<>();
        for (int wordId : known) {
            list.add(word(wordId));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("word_list", list);
        return ok(data);
    }

    /**
     * One question a word: its definition among those of three other words (the next ones in the
     * word list), the right one at place word_id % 4; option ids are word ids.
     */
    private Map<String, Object> choiceQuestions(Backend.Request request) {
        Map<String, Object>[] error = holder();
        Integer userId = user(request, error);
        if (userId == null) {
            return error[0];
        }
        List<Integer> known = knownWords(request);
        if (known.isEmpty()) {
            return Backend.result(3, "单词不存在");
        }
        List<Integer> all = new ArrayList<>(words.keySet());
        List<Object> questions = new ArrayList<>();
        for (int wordId : known) {
            List<Integer> optionWords = new ArrayList<>();
            int at = all.indexOf(wordId);
            for (int i = 1; optionWords.size() < 3; i++) {
                optionWords.add(all.get((at + i) % all.size()));
            }
            optionWords.add(wordId % 4, wordId);
            List<Object> options = new ArrayList<>();
            for (int optionWord : optionWords) {
                JsonArray pos = words.get(optionWord).getAsJsonArray("pos").get(0).getAsJsonArray();
                Map<String, Object> option = new LinkedHashMap<>();
                option.put("definition", pos.get(1).getAsString());
                option.put("type", 1);
                option.put("type_str", pos.get(0).getAsString());
                option.put("option_id", optionWord);
                options.add(option);
            }
            Map<String, Object> question = new LinkedHashMap<>();
            question.put("answer_id", wordId);
            question.put("word", words.get(wordId).get("word").getAsString());
            question.put("question_id", wordId);
            question.put("word_info", word(wordId));
            question.put("word_id", wordId);
            question.put("option_list", options);
            questions.add(question);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("choice_question_list", questions);
        return ok(data);
    }

    private Map<String, Object> wordDetail(Backend.Request request) {
        Map<String, Object>[] error = holder();
        Integer userId = user(request, error);
        if (userId == null) {
            return error[0];
        }
        int wordId = request.getInt("word_id", -1);
        if (!words.containsKey(wordId)) {
            return Backend.result(3, "单词不存在");
        }
        return ok(word(wordId));
    }

    /** A pass of a stage: open stages only (the first not yet passed, or one passed before). */
    private Map<String, Object> updateStage(Backend.Request request) {
        Map<String, Object>[] error = holder();
        Integer userId = user(request, error);
        if (userId == null) {
            return error[0];
        }
        for (String name : new String[]{"stage_id", "time", "cost_time", "score"}) {
            if (request.get(name) == null || request.get(name).isEmpty()) {
                return Backend.result(1, "缺少参数 " + name);
            }
        }
        int stageId = request.getInt("stage_id", -1);
        Book book = bookOfStage(stageId);
        if (book == null) {
            return Backend.result(3, "关卡不存在");
        }
        if (stageId > book.stageStartId + finishedStages(userId, book)) {
            return Backend.result(4, "请先完成前面关卡");
        }
        Pass pass = new Pass();
        pass.stageId = stageId;
        pass.score = request.getInt("score", 0);
        pass.costTime = Long.parseLong(request.get("cost_time").trim());
        pass.time = Long.parseLong(request.get("time").trim());
        passed(userId, pass);
        return ok(new LinkedHashMap<String, Object>());
    }

    /**
     * Keeps a user's pass of a stage, and counts it (a stage passed again counts again) in the
     * word day of its date that the study records answer word/get_user_word_day_record with.
     */
    public void passed(int userId, Pass pass) {
        passesOf(userId).put(pass.stageId, pass);
        Book book = bookOfStage(pass.stageId);
        int wordCnt = book.stages.get(pass.stageId - book.stageStartId).size();
        List<StudyRecords.Day> days = backend.studyRecords.wordDays.get(userId);
        if (days == null) {
            days = new ArrayList<>();
            backend.studyRecords.wordDays.put(userId, days);
        }
        StudyRecords.Day day = null;
        int at = 0;
        for (StudyRecords.Day each : days) {
            if (each.dayStr.equals(day(pass.time))) {
                day = each;
                break;
            }
            if (each.time < pass.time) {
                at++;
            }
        }
        if (day == null) {
            day = new StudyRecords.Day();
            day.dayStr = day(pass.time);
            days.add(at, day);
        }
        day.stageCnt++;
        day.wordCnt += wordCnt;
        day.time = Math.max(day.time, pass.time);
    }

    private static String day(long seconds) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(seconds * 1000));
    }
}
