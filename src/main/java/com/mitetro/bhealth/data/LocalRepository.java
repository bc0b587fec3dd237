/*
 * Reads the current user's ring records from the local DBFlow database. Daily rows are fetched by
 * a start-time window, either directly or through an RxJava Observable that gathers their
 * temperatures into a SleepTemperature. Sport rows come one at a time through DBManager, or as a
 * full list read in pages of 100. Each query built here filters by the user id UserLab returns at
 * call time, except the row count that sizes the paging.
 */
package com.mitetro.bhealth.data;

import android.util.Log;

import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.mitetro.bhealth.bean.SleepTemperature;
import com.mitetro.bhealth.bean.UserLab;
import com.mitetro.bhealth.bean.server.RingDailyEntity;
import com.mitetro.bhealth.bean.server.RingDailyEntity_Table;
import com.mitetro.bhealth.bean.server.RingSportEntity;
import com.mitetro.bhealth.bean.server.RingSportEntity_Table;
import com.mitetro.bhealth.db.DBManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class LocalRepository {

    /**
     * Returns daily rows whose start falls in [startTime, endTime), at most 288. The query has no
     * ordering clause, so when more rows match, SQLite decides which ones are kept.
     */
    public List<RingDailyEntity> getRingDailyListByStartEnd(long startTime, long endTime) {
        return SQLite.select().from(RingDailyEntity.class).where(RingDailyEntity_Table.userId.eq(UserLab.get().getUserId()))
                .and(RingDailyEntity_Table.start.lessThan(endTime))
                .and(RingDailyEntity_Table.start.greaterThanOrEq(startTime)).limit(288).queryList();
    }

    public RingSportEntity getRingSportDetail(String objectId) {
        return DBManager.getInstance().findRingSportEntityByObjectId(objectId);
    }

    public RingSportEntity getRingSportDetailById(int id) {
        return DBManager.getInstance().findRingSportEntityById(id);
    }


    /**
     * Reads sport summaries with the newest endAt first, 100 rows per query, and joins the pages
     * into one list.
     */
    public List<RingSportEntity> loadReportList() {
        // The count covers the whole table, not only the current user's rows. It can therefore ask
        // for more pages than the user has, and those extra pages come back empty.
        long count = SQLite.select(Method.count(RingSportEntity_Table._id)).from(RingSportEntity.class).count();
        Log.i("TAG", "count:" + count);
        int pageSize = 100;
        // Float division rounds a partial page up. For example, 250 rows gives 2.5, so 3 pages at
        // offsets 0, 100 and 200. Zero rows gives no pages and an empty list.
        int totalPage = (int) Math.ceil(count / (float) pageSize);
        List<RingSportEntity> totalList = new ArrayList<>();

        for (int i = 0; i < totalPage; i++) {
            // Only the listed columns are selected, so other fields of each entity keep their
            // default values.
            List<RingSportEntity> subList = SQLite.select(RingSportEntity_Table._id, RingSportEntity_Table.objectId, RingSportEntity_Table.duration, RingSportEntity_Table.
                    avgPr, RingSportEntity_Table.dataType,
                    RingSportEntity_Table.startAt, RingSportEntity_Table.avgO2, RingSportEntity_Table.maxPr, RingSportEntity_Table.minPr, RingSportEntity_Table.minO2,
                    RingSportEntity_Table.downIndex, RingSportEntity_Table.endAt, RingSportEntity_Table.temp, RingSportEntity_Table.dataUrl, RingSportEntity_Table.SBP, RingSportEntity_Table.DBP,
                    RingSportEntity_Table.SDNN, RingSportEntity_Table.isUploaded
            ).from(RingSportEntity.class).where(RingSportEntity_Table.userId.eq(UserLab.get().getUserId()))
                    .orderBy(RingSportEntity_Table.endAt, false)
                    .limit(pageSize).offset(i * pageSize)
                    .queryList();
            totalList.addAll(subList);

        }
        return totalList;
    }


    /**
     * The query starts when the Observable is subscribed and runs as a DBFlow async transaction.
     * Its callback emits one SleepTemperature, and a failure is passed to onError.
     */
    public Observable<SleepTemperature> loadSleepTemperatureByTime(long startTime, long endTime) {
        return Observable.create(emitter -> {
            // Rows with a temperature of 0 or below are skipped, and results arrive in ascending
            // start order.
            SQLite.select().from(RingDailyEntity.class).where(RingDailyEntity_Table.userId.eq(UserLab.get().getUserId()))
                    .and(RingDailyEntity_Table.start.greaterThanOrEq(startTime))
                    .and(RingDailyEntity_Table.start.lessThan(endTime))
                    .and(RingDailyEntity_Table.temperature.greaterThan(0))
                    .orderBy(RingDailyEntity_Table.start, true).async().queryListResultCallback((transaction, tResult) -> {
                                final SleepTemperature temperature = new SleepTemperature();
                                for (RingDailyEntity entity : tResult) {
                                    // Adds 5 to each loaded entity's temperature in memory before
                                    // it is collected; the row is not saved back here.
                                    entity.temperature += 5;
                                    temperature.addTemperature(entity);
                                }
                                emitter.onNext(temperature);

                            }
                    ).error((transaction, error) -> emitter.onError(error)).execute();

        });
    }

}
