/*
 * Stores per-key remind counts as RemindRecord rows through LitePal. Counts can be set, read and
 * cleared by exact key, and summed or cleared over every key that starts with notice.
 */
package com.solrario.android.bombvote.common;

import com.solrario.android.bombvote.domain.pojo.RemindRecord;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 提醒计数，按key保存在RemindRecord中：friend+用户id(新粉丝)，notice+动态id(动态消息)，channel+频道code(新投票)
 */
public class RemindCounter {

    private static final String NOTICE = "notice";

    public static void setCount(String key, int count) {
        // Upsert: updates the first row with this key, or creates one, and save writes it in
        // either case.
        RemindRecord record = find(key);
        if (record == null) {
            record = new RemindRecord(key, count);
        } else {
            record.setCount(count);
        }
        record.save();
    }

    public static int getOneCount(String key) {
        RemindRecord record = find(key);
        // A key with no row reads as 0.
        return record == null ? 0 : record.getCount();
    }

    public static void clearOneCount(String key) {
        // Deletes every row with exactly this key.
        DataSupport.deleteAll(RemindRecord.class, "remindKey = ?", key);
    }

    /**
     * 所有动态消息的数量
     */
    public static int getMessageCount() {
        int count = 0;
        // The like pattern matches by prefix, so notice1 with 2 and notice7 with 3 sum to 5.
        for (RemindRecord record : DataSupport.where("remindKey like ?", NOTICE + "%").find(RemindRecord.class)) {
            count += record.getCount();
        }
        return count;
    }

    public static void clearMessageCount() {
        DataSupport.deleteAll(RemindRecord.class, "remindKey like ?", NOTICE + "%");
    }

    private static RemindRecord find(String key) {
        List<RemindRecord> records = DataSupport.where("remindKey = ?", key).find(RemindRecord.class);
        // Only the first row is used when several share a key.
        return records.isEmpty() ? null : records.get(0);
    }
}
