/*
 * Maps RateDb objects to rows of the SQLite table RATE_DB through greenDAO's AbstractDao, keyed by
 * a Long id. Four places share one column order and must stay in step: the Property ordinals, the
 * CREATE TABLE column list, the 1-based bind indexes (ordinal + 1) and the cursor reads at offset
 * + ordinal. A null field is left unbound, so it is stored as NULL and read back as null. The
 * boolean is stored as 1 or 0.
 */
package com.unity3d.player.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.unity3d.player.db.bean.RateDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "RATE_DB".
 */
public class RateDbDao extends AbstractDao<RateDb, Long> {

    public static final String TABLENAME = "RATE_DB";

    /**
     * Properties of entity RateDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key property mapped to column _id, as its true flag marks; the other
         * three follow in table order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MQuitTimes = new Property(1, Integer.class, "mQuitTimes", false, "M_QUIT_TIMES");
        public final static Property MMinStar = new Property(2, Integer.class, "mMinStar", false, "M_MIN_STAR");
        public final static Property MIsRated = new Property(3, Boolean.class, "mIsRated", false, "M_IS_RATED");
    }


    public RateDbDao(DaoConfig config) {
        super(config);
    }
    
    public RateDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "RATE_DB" (...),
        // so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id the SQLite rowid, so inserting with a null id lets SQLite
        // choose the next key.
        db.execSQL("CREATE TABLE " + constraint + "\"RATE_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"M_QUIT_TIMES\" INTEGER," + // 1: mQuitTimes
                "\"M_MIN_STAR\" INTEGER," + // 2: mMinStar
                "\"M_IS_RATED\" INTEGER);"); // 3: mIsRated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RATE_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RateDb entity) {
        // Bindings are cleared first because the statement can be reused. Otherwise a value left
        // from the previous entity would be written where this entity holds null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one above the Property ordinal. A null id stays unbound,
            // so SQLite assigns the rowid.
            stmt.bindLong(1, id);
        }
 
        Integer mQuitTimes = entity.getMQuitTimes();
        if (mQuitTimes != null) {
            stmt.bindLong(2, mQuitTimes);
        }
 
        Integer mMinStar = entity.getMMinStar();
        if (mMinStar != null) {
            stmt.bindLong(3, mMinStar);
        }
 
        Boolean mIsRated = entity.getMIsRated();
        if (mIsRated != null) {
            // Stored as 1 for true and 0 for false; readEntity turns any non-zero value back into
            // true.
            stmt.bindLong(4, mIsRated ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RateDb entity) {
        // Same bindings as the DatabaseStatement variant above, for the platform SQLiteStatement
        // type; a change to one must be copied to the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer mQuitTimes = entity.getMQuitTimes();
        if (mQuitTimes != null) {
            stmt.bindLong(2, mQuitTimes);
        }
 
        Integer mMinStar = entity.getMMinStar();
        if (mMinStar != null) {
            stmt.bindLong(3, mMinStar);
        }
 
        Boolean mIsRated = entity.getMIsRated();
        if (mIsRated != null) {
            stmt.bindLong(4, mIsRated ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block in the cursor. The offset lets that
        // block start partway along a wider row; for example, offset 4 reads the id from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RateDb readEntity(Cursor cursor, int offset) {
        // Each column is checked for SQL NULL before it is read, because getLong and getInt would
        // return 0 and hide the difference. The boolean column is read as a short and compared
        // with 0.
        RateDb entity = new RateDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // mQuitTimes
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // mMinStar
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0 // mIsRated
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RateDb entity, int offset) {
        // Refills an existing instance in place, using the same column mapping as the
        // constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMQuitTimes(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setMMinStar(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setMIsRated(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RateDb entity, long rowId) {
        // Writes the rowid that SQLite assigned back into the entity, so later updates and deletes
        // find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RateDb entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(RateDb entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run UPDATE statements for RateDb rows, matched by id.
        return true;
    }
    
}
