/*
 * Holds a parsed list of book kinds, each with its kind number, label and list of books with
 * per-user progress counts. KindListEntity and BookListEntity are Parcelable: a kind writes its
 * two scalars and then its books through writeTypedList. Its parcel constructor rebuilds the books
 * with createTypedArrayList and BookListEntity.CREATOR. Both types have public no-arg constructors
 * for building instances in code, next to the protected parcel constructors used by CREATOR.
 */
package say.whatever.sunflower.responsebean;

import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WordsSelectBean extends BaseResponseBean implements Parcelable {

    @SerializedName("data")
    public DataEntity data;

    public static class DataEntity {
        /**
         * DataEntity itself is not Parcelable; only the kind and book entries inside it can be
         * written to a Parcel.
         */
        @SerializedName("kind_list")
        public List<KindListEntity> kindList;

        public static class KindListEntity implements Parcelable {

            @SerializedName("kind")
            public int kind;
            @SerializedName("kind_str")
            public String kindStr;
            /**
             * Declared as ArrayList so the ArrayList returned by createTypedArrayList can be
             * assigned without a cast.
             */
            @SerializedName("book_list")
            public ArrayList<BookListEntity> bookList;

            /**
             * Needed because declaring the Parcel constructor removes Java's default constructor;
             * without it, code in other packages could not create an empty kind with new.
             */
            public KindListEntity() {
            }

            /**
             * Reads kind, kindStr, then the book list, in the order writeToParcel writes them; an
             * empty book list round-trips as empty and a null one as null.
             */
            protected KindListEntity(android.os.Parcel in) {
                kind = in.readInt();
                kindStr = in.readString();
                bookList = in.createTypedArrayList(BookListEntity.CREATOR);
            }


            @Override
            public void writeToParcel(android.os.Parcel dest, int flags) {
                dest.writeInt(kind);
                dest.writeString(kindStr);
                dest.writeTypedList(bookList);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Creator resolves to Parcelable.Creator because the class implements Parcelable;
             * Android finds it by the field name CREATOR.
             */
            @SuppressWarnings("unused")
            public static final Creator<KindListEntity> CREATOR = new Creator<KindListEntity>() {
                @Override
                public KindListEntity createFromParcel(android.os.Parcel in) {
                    return new KindListEntity(in);
                }

                @Override
                public KindListEntity[] newArray(int size) {
                    return new KindListEntity[size];
                }
            };

            public static class BookListEntity implements Parcelable {

                @SerializedName("book_id")
                public int bookId;
                @SerializedName("name")
                public String name;
                @SerializedName("stage_cnt")
                public int stageCnt;
                @SerializedName("user_finish_stage_cnt")
                public int userFinishStageCnt;
                @SerializedName("word_cnt")
                public int wordCnt;
                @SerializedName("img_url")
                public String imgUrl;
                @SerializedName("user_finish_word_cnt")
                public int userFinishWordCnt;
                @SerializedName("is_add_book")
                public int isAddBook;
                /**
                 * Like is_add_book, is_finish arrives as an int, so the parcel code writes and
                 * reads both with writeInt and readInt.
                 */
                @SerializedName("is_finish")
                public int isFinish;

                /**
                 * Kept for the same reason as KindListEntity's no-arg constructor: the Parcel
                 * constructor would otherwise be the only one.
                 */
                public BookListEntity() {
                }

                /**
                 * Nine values are read in declaration order, matching writeToParcel. name and
                 * imgUrl are the only Strings, in positions two and six, so moving either one
                 * shifts every value read after it; for example, reading imgUrl before wordCnt
                 * would misalign the int and String that follow.
                 */
                protected BookListEntity(android.os.Parcel in) {
                    bookId = in.readInt();
                    name = in.readString();
                    stageCnt = in.readInt();
                    userFinishStageCnt = in.readInt();
                    wordCnt = in.readInt();
                    imgUrl = in.readString();
                    userFinishWordCnt = in.readInt();
                    isAddBook = in.readInt();
                    isFinish = in.readInt();
                }


                @Override
                public void writeToParcel(android.os.Parcel dest, int flags) {
                    dest.writeInt(bookId);
                    dest.writeString(name);
                    dest.writeInt(stageCnt);
                    dest.writeInt(userFinishStageCnt);
                    dest.writeInt(wordCnt);
                    dest.writeString(imgUrl);
                    dest.writeInt(userFinishWordCnt);
                    dest.writeInt(isAddBook);
                    dest.writeInt(isFinish);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Passed to createTypedArrayList by KindListEntity's parcel constructor to rebuild
                 * each book.
                 */
                @SuppressWarnings("unused")
                public static final Creator<BookListEntity> CREATOR = new Creator<BookListEntity>() {
                    @Override
                    public BookListEntity createFromParcel(android.os.Parcel in) {
                        return new BookListEntity(in);
                    }

                    @Override
                    public BookListEntity[] newArray(int size) {
                        return new BookListEntity[size];
                    }
                };

            }
        }
    }

    protected WordsSelectBean(android.os.Parcel in) {
    }


    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
    }


    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR when it unparcels a
     * WordsSelectBean.
     */
    @SuppressWarnings("unused")
    public static final Creator<WordsSelectBean> CREATOR = new Creator<WordsSelectBean>() {
        @Override
        public WordsSelectBean createFromParcel(android.os.Parcel in) {
            return new WordsSelectBean(in);
        }

        @Override
        public WordsSelectBean[] newArray(int size) {
            return new WordsSelectBean[size];
        }
    };
}
