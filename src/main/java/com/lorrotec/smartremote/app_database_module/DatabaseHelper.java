/*
 * Stores three tables through ORMLite on SQLite: voice-input key/value rows, channels and genres.
 * Callers share one helper from getDatabaseInstance, and each table's RuntimeExceptionDao is
 * created on first use and then cached. The save methods upsert channels by name and genres by id.
 * Separate update methods write viewing data onto channel rows (a view count, a last-viewed
 * timestamp and a favourite flag), and the fetch methods filter and sort on it. These methods
 * match channels by the lcn column, except for the favourite flag. Most methods catch their errors
 * and return null, false or 0 instead of throwing, so callers must read null as failure or no
 * result.
 */
package com.lorrotec.smartremote.app_database_module;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.lorrotec.smartremote.app_database_module.bean.VoiceInputCollectionDB;
import com.lorrotec.smartremote.main_remote_module.ui.model.ChannelBean;
import com.lorrotec.smartremote.main_remote_module.ui.model.Genre;
import com.lorrotec.smartremote.utils.Logger;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    public static String DATABASE_NAME ="lorrotec.db";
    /**
     * Raising this number makes onUpgrade drop and rebuild every table, so all stored rows are
     * lost on that upgrade.
     */
    public static final int DATABASE_VERSION = 10;
    public RuntimeExceptionDao<VoiceInputCollectionDB, Integer> voiceInputCollDao = null;
    public RuntimeExceptionDao<ChannelBean, Integer> channelBeanListDao = null;
    public RuntimeExceptionDao<Genre, Integer> genreBeanListDao = null;

    /**
     * Shared instance, set by getDatabaseInstance and cleared by NullDb.
     */
    public static DatabaseHelper databaseHelper;




    public Context mContext;

    /**
     * Lazy singleton; a caller waits while another thread creates it. The first caller's context
     * is kept in mContext.
     * getWritableDatabase forces onCreate or onUpgrade to run now rather than at the first query.
     */
    public static synchronized DatabaseHelper getDatabaseInstance(Context context) {
        if(databaseHelper == null) {
            databaseHelper = new DatabaseHelper(context);
            databaseHelper.getWritableDatabase();
        }
        return databaseHelper;
    }

    /**
     * Only clears the static reference. The next getDatabaseInstance call builds and opens a new
     * helper, while code still holding the old one keeps using it.
     */
    public void NullDb(){
        if (databaseHelper != null) {
            databaseHelper = null;
        }
    }
    public DatabaseHelper(Context context) {
        // A null cursor factory means SQLite's default cursors are used.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            Logger.i(DatabaseHelper.class.getName(), "onCreate");
            TableUtils.createTable(connectionSource, VoiceInputCollectionDB.class);
            TableUtils.createTable(connectionSource, ChannelBean.class);
            TableUtils.createTable(connectionSource, Genre.class);
        } catch (SQLException e) {
            Logger.e(DatabaseHelper.class.getName() + "Can't create database");
            e.printStackTrace();
            // Rethrown so that opening the database fails instead of leaving some tables missing.
            // When called from onUpgrade, this exception is caught there.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            Logger.i(DatabaseHelper.class.getName(), "onUpgrade:->" + oldVersion + "  New Version:->" + newVersion);
            // The true flag ignores errors such as a table that does not exist. oldVersion is
            // never consulted, so every upgrade rebuilds all three tables from empty.
            TableUtils.dropTable(connectionSource, VoiceInputCollectionDB.class, true);
            TableUtils.dropTable(connectionSource, ChannelBean.class, true);
            TableUtils.dropTable(connectionSource, Genre.class, true);

            // Recreates the tables with the same calls as a fresh install.
            onCreate(sqLiteDatabase, connectionSource);

        } catch (Exception e) {
            Logger.e(DatabaseHelper.class.getName() + "Can't drop databases");
            Logger.e(e.getLocalizedMessage());
        }
    }

    /**
     * Created once and reused. The RuntimeExceptionDao turns SQLExceptions from its calls into
     * unchecked exceptions; the same pattern holds for the other two getters.
     */
    public RuntimeExceptionDao<ChannelBean, Integer> getChannelBeanDataDao() throws SQLException {
        if (channelBeanListDao == null) {
            channelBeanListDao = getRuntimeExceptionDao(ChannelBean.class);
        }
        return channelBeanListDao;
    }

    public RuntimeExceptionDao<Genre, Integer> getGenreBeanDataDao() throws SQLException {
        if (genreBeanListDao == null) {
            genreBeanListDao = getRuntimeExceptionDao(Genre.class);
        }
        return genreBeanListDao;
    }

    public RuntimeExceptionDao<VoiceInputCollectionDB, Integer> getVoiceInputCollDao() throws SQLException {
        if (voiceInputCollDao == null) {
            voiceInputCollDao = getRuntimeExceptionDao(VoiceInputCollectionDB.class);
        }
        return voiceInputCollDao;
    }

    /**
     * Returns every genre row: an empty list when the table is empty, or null if the query fails.
     */
    public List<Genre> fetchAllGenere() {


        try {
            RuntimeExceptionDao<Genre, Integer> genreIntegerRuntimeExceptionDao = getGenreBeanDataDao();
            return genreIntegerRuntimeExceptionDao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public void deleteGenreBean() {
        try {
            RuntimeExceptionDao<Genre, Integer> genreBeanDataDao = getGenreBeanDataDao();
            // Loads all rows and deletes them as one collection. On an empty table nothing is
            // deleted, and errors are ignored.
            genreBeanDataDao.delete(genreBeanDataDao.queryForAll());
        } catch (Exception e) {
            String s = e.getLocalizedMessage();
        }
    }

    public boolean isVoiceDataAvailable() {

        try {
            RuntimeExceptionDao<VoiceInputCollectionDB, Integer> voiceInputCollectionDBIntegerRuntimeExceptionDao = getVoiceInputCollDao();
            // Loads every row just to test whether there is at least one.
            if (voiceInputCollectionDBIntegerRuntimeExceptionDao.queryForAll().size() > 0) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;

    }

    public void saveVoiceInputData(List<VoiceInputCollectionDB> voiceInputCollectionDBList) {
        try {
            RuntimeExceptionDao<VoiceInputCollectionDB, Integer> voiceInputCollectionDBOutgoingDao = getVoiceInputCollDao();

            // Each item is inserted on its own. One that throws is logged by its key and skipped,
            // and the rest are still inserted.
            for (VoiceInputCollectionDB item : voiceInputCollectionDBList) {
                try {
                    voiceInputCollectionDBOutgoingDao.create(item);
                } catch (RuntimeException ex) {
                    Logger.e("Key:-->", item.getKey());
                    ex.printStackTrace();
                }
            }
            Logger.e("saving upComingProgram bean list data", "" + voiceInputCollectionDBList.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveChannelBeanList(List<ChannelBean> programBeanListPojoList) {
        try {

            RuntimeExceptionDao<ChannelBean, Integer> channelBeanIntegerRuntimeExceptionDao = getChannelBeanDataDao();

            // One query builder is reused for every item. Each pass calls where() again to set
            // that item's name condition before queryForFirst.
            QueryBuilder<ChannelBean, Integer> upComingProgramBeanDao = channelBeanIntegerRuntimeExceptionDao.queryBuilder();

            for (ChannelBean item : programBeanListPojoList) {

                try {

                    upComingProgramBeanDao.where().eq("name", item.getChannelName());
                    ChannelBean upComingProgramBean = upComingProgramBeanDao.queryForFirst();

                    // Upsert keyed on the name column. If no row has this channel name, the item
                    // is inserted; otherwise the stored row is updated.
                    if (upComingProgramBean == null) {
                        item.setImagePath(item.getImagePath());
                        channelBeanIntegerRuntimeExceptionDao.create(item);
                    } else {
                        // update the existing channel found by name
                        upComingProgramBean.setChannelName(item.getChannelName());
                        upComingProgramBean.setChannelNumber(item.getChannelNumber());
                        upComingProgramBean.setDisplayName(item.getDisplayName());
                        upComingProgramBean.setGenreID(item.getGenreID());
                        upComingProgramBean.setImagePath(item.getImagePath());
                        upComingProgramBean.setDvbtriplet(item.getDvbtriplet());
                        // Writes the stored row loaded above, so columns not covered by the six
                        // setters keep their stored values.
                        channelBeanIntegerRuntimeExceptionDao.update(upComingProgramBean);
                    }
                } catch (Exception e) {
                    // A failing item is logged with the list size and skipped; later items are
                    // still saved.
                    Logger.e("saving channel bean list data", "" + programBeanListPojoList.size());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    


    public void saveGenreBeanList(List<Genre> programBeanListPojoList) {
        try {

            RuntimeExceptionDao<Genre, Integer> genreIntegerRuntimeExceptionDao = getGenreBeanDataDao();

            QueryBuilder<Genre, Integer> upComingProgramBeanDao = genreIntegerRuntimeExceptionDao.queryBuilder();

            for (Genre item : programBeanListPojoList) {

                // Upsert keyed on _id. Unlike the channel save, there is no per-item catch, so an
                // exception stops the loop. Later genres are then not saved, while earlier ones
                // stay written.
                upComingProgramBeanDao.where().eq("_id", item.getGenreID());
                Genre upComingProgramBean = upComingProgramBeanDao.queryForFirst();

                if (upComingProgramBean == null) {
                    genreIntegerRuntimeExceptionDao.create(item);
                } else {
                    // update the existing genre found by id
                    upComingProgramBean.setStatus(item.getStatus());
                    upComingProgramBean.setGenreName(item.getGenreName());
                    genreIntegerRuntimeExceptionDao.update(upComingProgramBean);
                }
            }
            Logger.e("saving genre bean list data", "" + programBeanListPojoList.size());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Sets recentCount to recentId rather than adding to it, for every row whose lcn equals
     * channelId. A caller that read 4 from fetchVisitCount and passes 5 stores 5. If no row
     * matches, nothing changes.
     */
    public void updateMostViewChannel(String channelId, long recentId) {

        try {


            RuntimeExceptionDao<ChannelBean, Integer> channelBeanIntegerDao = getChannelBeanDataDao();

            UpdateBuilder<ChannelBean, Integer> updateBuilder = channelBeanIntegerDao.updateBuilder();
            updateBuilder.updateColumnValue("recentCount", recentId);

            Where<ChannelBean, Integer> where = updateBuilder.where();
            where.eq("lcn", channelId);
            updateBuilder.update();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns up to 10 channels with a non-zero recentCount, highest first. SQL applies the ORDER
     * BY before the LIMIT, whatever order the builder calls come in. With counts 7, 0 and 3, only
     * the 7 and 3 rows come back, in that order.
     */
    public List<ChannelBean> fetchMostViewedChannel() {
        try {

            RuntimeExceptionDao<ChannelBean, Integer> channelBeanIntegerDao = getChannelBeanDataDao();
            QueryBuilder<ChannelBean,Integer> channelBeanIntegerQueryBuilder = channelBeanIntegerDao.queryBuilder();
            Where<ChannelBean,Integer> where=channelBeanIntegerQueryBuilder.where();
            where.ne("recentCount",0);
            channelBeanIntegerQueryBuilder.limit(10l);
            channelBeanIntegerQueryBuilder.orderBy("recentCount",false);
            PreparedQuery<ChannelBean> preparedQuery=channelBeanIntegerQueryBuilder.prepare();
            return channelBeanIntegerDao.query(preparedQuery);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the recentCount of the first row whose lcn matches. It returns 0 when there is no
     * such row or the query fails, so an unknown channel reads the same as one never viewed.
     */
    public long fetchVisitCount(String channelId){
        try {


           RuntimeExceptionDao<ChannelBean, Integer> channelBeanIntegerDao = getChannelBeanDataDao();
           QueryBuilder<ChannelBean, Integer> channelBeanIntegerQueryBuilder = channelBeanIntegerDao.queryBuilder();

           Where<ChannelBean, Integer> where = channelBeanIntegerQueryBuilder.where();
           where.eq("lcn", channelId);

           ChannelBean channelBean = channelBeanIntegerQueryBuilder.queryForFirst();

           if (channelBean != null)
               return channelBean.getRecentCount();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void updateRecentViewChannel(String channelId) {

        try {

            // Stored as text in the device's default locale and time zone, year first so that
            // fetchRecentViewChannel's text order is newest first.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currentDateTime = simpleDateFormat.format(new Date());

            RuntimeExceptionDao<ChannelBean, Integer> channelBeanIntegerDao = getChannelBeanDataDao();

            UpdateBuilder<ChannelBean, Integer> updateBuilder = channelBeanIntegerDao.updateBuilder();
            // Every row whose lcn equals channelId gets the same timestamp.
            updateBuilder.updateColumnValue("recentdateTime", currentDateTime);

            Where<ChannelBean, Integer> where = updateBuilder.where();
            where.eq("lcn", channelId);
            updateBuilder.update();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns up to 10 channels, newest first by the stored timestamp text. In SQL, a NULL
     * recentdateTime fails the <> '' test just as an empty one does, so only channels with a
     * recorded view are listed.
     */
    public List<ChannelBean> fetchRecentViewChannel() {
        try {

            RuntimeExceptionDao<ChannelBean, Integer> channelBeanIntegerDao = getChannelBeanDataDao();
            QueryBuilder<ChannelBean, Integer> channelBeanIntegerQueryBuilder = channelBeanIntegerDao.queryBuilder();

            Where<ChannelBean, Integer> where = channelBeanIntegerQueryBuilder.where();
            where.ne("recentdateTime", "");
            channelBeanIntegerQueryBuilder.limit(10l);
            channelBeanIntegerQueryBuilder.orderBy("recentdateTime", false);

            return channelBeanIntegerQueryBuilder.query();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the first channel whose dvbtriplet equals dvb, or null when none matches or the
     * query fails.
     */
    public ChannelBean fetchChannelByDvb(String dvb) {
        try {

            RuntimeExceptionDao<ChannelBean, Integer> channelBeanIntegerDao = getChannelBeanDataDao();
            QueryBuilder<ChannelBean,Integer> channelBeanIntegerQueryBuilder = channelBeanIntegerDao.queryBuilder();
            Where<ChannelBean,Integer> where=channelBeanIntegerQueryBuilder.where();
            where.eq("dvbtriplet",dvb);
            return channelBeanIntegerQueryBuilder.queryForFirst();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the first channel whose lcn equals channelNumber, or null when none matches or the
     * query fails.
     */
    public ChannelBean fetchChannelByNumber(String channelNumber) {
        try {

            RuntimeExceptionDao<ChannelBean, Integer> channelBeanIntegerDao = getChannelBeanDataDao();
            QueryBuilder<ChannelBean,Integer> channelBeanIntegerQueryBuilder = channelBeanIntegerDao.queryBuilder();
            Where<ChannelBean,Integer> where=channelBeanIntegerQueryBuilder.where();
            where.eq("lcn",channelNumber);
            return channelBeanIntegerQueryBuilder.queryForFirst();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Treats channelgenre as a comma-separated list and matches exactGenere as a whole entry:
     * alone, in the middle, first or last. For "3" it matches "3", "1,3,5", "3,7" and "2,3", but
     * not "13" or "31". Because LIKE is used, a % or _ inside exactGenere acts as a wildcard.
     */
    public List<ChannelBean> fetchChannelById(String exactGenere) {
        try {

            RuntimeExceptionDao<ChannelBean, Integer> channelBeanIntegerDao = getChannelBeanDataDao();
            QueryBuilder<ChannelBean,Integer> channelBeanIntegerQueryBuilder = channelBeanIntegerDao.queryBuilder();
            Where<ChannelBean,Integer> where=channelBeanIntegerQueryBuilder.where();
            where.like("channelgenre",exactGenere).or()
                    .like("channelgenre","%,"+exactGenere+",%").or()
                    .like("channelgenre",exactGenere+",%").or()
                    .like("channelgenre","%,"+exactGenere);
            return channelBeanIntegerQueryBuilder.query();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Matches on the channelid column, not on lcn as the other view updates do.
     * fetchFavouriteChannel later returns only rows whose isFavourite equals 1.
     */
    public void updateFavoruiteViewChannel(String channelId,int fav) {

        try {

            RuntimeExceptionDao<ChannelBean, Integer> channelBeanIntegerDao = getChannelBeanDataDao();

            UpdateBuilder<ChannelBean, Integer> updateBuilder = channelBeanIntegerDao.updateBuilder();
            updateBuilder.updateColumnValue("isFavourite", fav);

            Where<ChannelBean, Integer> where = updateBuilder.where();
            where.eq("channelid", channelId);
            updateBuilder.update();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns all channels whose isFavourite equals 1; the query sets no order.
     */
    public List<ChannelBean> fetchFavouriteChannel() {
        try {

            RuntimeExceptionDao<ChannelBean, Integer> channelBeanIntegerDao = getChannelBeanDataDao();
            QueryBuilder<ChannelBean,Integer> channelBeanIntegerQueryBuilder = channelBeanIntegerDao.queryBuilder();
            Where<ChannelBean,Integer> where=channelBeanIntegerQueryBuilder.where();
            where.eq("isFavourite",1);
            return channelBeanIntegerQueryBuilder.query();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns the value of the first row whose key equals the argument, or null when none matches
     * or the query fails. If several rows share one key, this query does not fix which one comes
     * first.
     */
    public String getVoiceKey(String value){

        try {

            RuntimeExceptionDao<VoiceInputCollectionDB, Integer> voiceInputCollectionDBIntegerRuntimeExceptionDao = getVoiceInputCollDao();
            QueryBuilder<VoiceInputCollectionDB,Integer> voiceInputCollectionDBIntegerQueryBuilder = voiceInputCollectionDBIntegerRuntimeExceptionDao.queryBuilder();
            Where<VoiceInputCollectionDB,Integer> where=voiceInputCollectionDBIntegerQueryBuilder.where();
            where.eq("key",value);
            List<VoiceInputCollectionDB>voiceInputCollectionDBS= voiceInputCollectionDBIntegerQueryBuilder.query();
            if (voiceInputCollectionDBS.size()>0)
                return voiceInputCollectionDBS.get(0).getValue();
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }


}
