/*
 * Holds a paged list of records that Gson fills from JSON whose keys match the @SerializedName
 * values, and lets that list move between Android components as a Parcelable. MyNews wraps a
 * count, a trancode string and a list of RecordsEntity, and each RecordsEntity holds one
 * PolicyTypeEntity. Writing and reading nest: MyNews.writeToParcel writes each record through
 * writeTypedList, each record writes its PolicyTypeEntity through writeParcelable, and the three
 * Parcel constructors read the same fields back in the same order. Fields typed Object are filled
 * only by Gson and are never written to the parcel.
 */
package com.example.saywhatever_common_base.base.mvp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyNews implements Parcelable {



    /**
     * If the JSON has no totalCount key, this stays 0, because Gson leaves a missing primitive at
     * its default; a parcel round trip keeps whatever value it holds.
     */
    @SerializedName("totalCount")
    public int totalCount;
    /**
     * Typed Object, so Gson stores whatever JSON value arrives (a map, list, number, string,
     * boolean or null) without checking its shape; this field, record and message are left out of
     * writeToParcel and are null in a copy built from a parcel.
     */
    @SerializedName("instanceId")
    public Object instanceId;
    @SerializedName("record")
    public Object record;
    @SerializedName("trancode")
    public String trancode;
    @SerializedName("message")
    public Object message;
    @SerializedName("records")
    public ArrayList<RecordsEntity> records;


    /**
     * Reads the fields in exactly the order writeToParcel writes them: int, then string, then
     * typed list; changing one side without the other shifts every later read. A list written as
     * null comes back null rather than empty.
     */
    protected MyNews(Parcel in) {
        totalCount = in.readInt();
        trancode = in.readString();
        records = in.createTypedArrayList(RecordsEntity.CREATOR);
    }

    /**
     * Android looks this static field up by the name CREATOR when unparceling, so it has to stay
     * public, static and final.
     */
    public static final Creator<MyNews> CREATOR = new Creator<MyNews>() {
        @Override
        public MyNews createFromParcel(Parcel source) {
            return new MyNews(source);
        }

        @Override
        public MyNews[] newArray(int size) {
            return new MyNews[size];
        }
    };



    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is not passed on; writeTypedList writes a count, or -1 for a null list,
     * then each record through its own writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(totalCount);
        parcel.writeString(trancode);
        parcel.writeTypedList(records);
    }

    /**
     * One record of the list; its parcel layout is twelve strings plus one nested PolicyTypeEntity
     * in second place, right after policyId.
     */
    public static class RecordsEntity implements Parcelable {
        @SerializedName("policyStatus")
        public String policyStatus;
        @SerializedName("policyType")
        public PolicyTypeEntity policyType;
        @SerializedName("policyCaption")
        public String policyCaption;
        /**
         * caiCount, dingCount and browseCount are held as String, so any arithmetic on them needs
         * an explicit parse first.
         */
        @SerializedName("caiCount")
        public String caiCount;
        @SerializedName("pageUrl")
        public String pageUrl;
        @SerializedName("policyId")
        public String policyId;
        @SerializedName("policyIssueDate")
        public String policyIssueDate;
        @SerializedName("policyCome")
        public String policyCome;
        @SerializedName("staticUrl")
        public String staticUrl;
        @SerializedName("imageUrl")
        public String imageUrl;
        @SerializedName("dingCount")
        public String dingCount;
        @SerializedName("policyContent")
        public String policyContent;
        @SerializedName("browseCount")
        public String browseCount;

        /**
         * These five Object fields come only from Gson and are not written to the parcel; a
         * RecordsEntity rebuilt from a parcel has all five null.
         */
        @SerializedName("nmIssuetempalate")
        public Object nmIssuetempalate;
        @SerializedName("validDate")
        public Object validDate;
        @SerializedName("equipReward")
        public Object equipReward;
        @SerializedName("parkName")
        public Object parkName;
        @SerializedName("parkId")
        public Object parkId;

        /**
         * Uses PolicyTypeEntity's class loader so that readParcelable can resolve the nested class
         * by name; the order of reads must mirror writeToParcel below.
         */
        protected RecordsEntity(Parcel in) {
            policyId = in.readString();
            policyType = in.readParcelable(PolicyTypeEntity.class.getClassLoader());
            policyCaption = in.readString();
            policyCome = in.readString();
            policyContent = in.readString();
            pageUrl = in.readString();
            staticUrl = in.readString();
            policyStatus = in.readString();
            policyIssueDate = in.readString();
            imageUrl = in.readString();
            browseCount = in.readString();
            dingCount = in.readString();
            caiCount = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(policyId);
            // Passes the caller's flags on to the nested entity; a null policyType is written as a
            // null marker and read back as null.
            parcel.writeParcelable(policyType, i);
            parcel.writeString(policyCaption);
            parcel.writeString(policyCome);
            parcel.writeString(policyContent);
            parcel.writeString(pageUrl);
            parcel.writeString(staticUrl);
            parcel.writeString(policyStatus);
            parcel.writeString(policyIssueDate);
            parcel.writeString(imageUrl);
            parcel.writeString(browseCount);
            parcel.writeString(dingCount);
            parcel.writeString(caiCount);
        }

        public static final Creator<RecordsEntity> CREATOR = new Creator<RecordsEntity>() {
            @Override
            public RecordsEntity createFromParcel(Parcel in) {
                return new RecordsEntity(in);
            }

            @Override
            public RecordsEntity[] newArray(int size) {
                return new RecordsEntity[size];
            }
        };

        /**
         * Type entry attached to each record; its Object fields parkName, issueTypeParentCaption
         * and parkId are also left out of the parcel, which carries only its seven string fields.
         */
        public static class PolicyTypeEntity implements Parcelable {
            @SerializedName("parkName")
            public Object parkName;
            @SerializedName("leaf")
            public String leaf;
            @SerializedName("parentIssueTypeId")
            public String parentIssueTypeId;
            @SerializedName("issueTypeCode")
            public String issueTypeCode;
            @SerializedName("issueTypeStatus")
            public String issueTypeStatus;
            @SerializedName("issueTypeParentCaption")
            public Object issueTypeParentCaption;
            @SerializedName("issueTypeId")
            public String issueTypeId;
            @SerializedName("issueTypePath")
            public String issueTypePath;
            @SerializedName("parkId")
            public Object parkId;
            @SerializedName("issueTypeCaption")
            public String issueTypeCaption;

            /**
             * Reads the seven strings in the same order that writeToParcel writes them; leaf is
             * kept as a string, not a boolean.
             */
            protected PolicyTypeEntity(Parcel in) {
                leaf = in.readString();
                parentIssueTypeId = in.readString();
                issueTypeCaption = in.readString();
                issueTypeStatus = in.readString();
                issueTypeId = in.readString();
                issueTypeCode = in.readString();
                issueTypePath = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeString(leaf);
                parcel.writeString(parentIssueTypeId);
                parcel.writeString(issueTypeCaption);
                parcel.writeString(issueTypeStatus);
                parcel.writeString(issueTypeId);
                parcel.writeString(issueTypeCode);
                parcel.writeString(issueTypePath);
            }

            public static final Creator<PolicyTypeEntity> CREATOR = new Creator<PolicyTypeEntity>() {
                @Override
                public PolicyTypeEntity createFromParcel(Parcel in) {
                    return new PolicyTypeEntity(in);
                }

                @Override
                public PolicyTypeEntity[] newArray(int size) {
                    return new PolicyTypeEntity[size];
                }
            };
        }
    }
}
