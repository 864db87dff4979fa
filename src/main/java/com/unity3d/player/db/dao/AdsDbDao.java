/*
 * Maps AdsDb objects to rows of the ADS_DB SQLite table for greenDAO. Each Properties entry gives
 * a column's index, Java type, property name, primary-key flag and column name. That index order
 * matches four other places: the column order in createTable, the 1-based bind positions in both
 * bindValues methods (index + 1), and the cursor offsets in both readEntity methods (offset +
 * index). Adding or moving a column means changing all of them together. Booleans are stored as
 * INTEGER 0 or 1, and a null id or null string is left unbound, so it is written as NULL.
 */
package com.unity3d.player.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.unity3d.player.db.bean.AdsDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ADS_DB".
 */
public class AdsDbDao extends AbstractDao<AdsDb, Long> {

    /**
     * Must stay equal to the table name spelled out in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "ADS_DB";

    /**
     * Properties of entity AdsDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key, and it maps to "_id" declared as INTEGER
         * PRIMARY KEY, so it is the SQLite rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Adid = new Property(1, String.class, "adid", false, "ADID");
        public final static Property Adtype = new Property(2, String.class, "adtype", false, "ADTYPE");
        public final static Property Adtitle = new Property(3, String.class, "adtitle", false, "ADTITLE");
        public final static Property Adcontent = new Property(4, String.class, "adcontent", false, "ADCONTENT");
        /**
         * Primitive int, so this column is declared NOT NULL and is always bound, unlike the
         * String columns.
         */
        public final static Property Adweight = new Property(5, int.class, "adweight", false, "ADWEIGHT");
        /**
         * Stored as INTEGER: true is written as 1 and read back as any nonzero value.
         */
        public final static Property IsForce = new Property(6, boolean.class, "isForce", false, "IS_FORCE");
        public final static Property IsEc = new Property(7, boolean.class, "isEc", false, "IS_EC");
        public final static Property IconUrl = new Property(8, String.class, "iconUrl", false, "ICON_URL");
        public final static Property BigUrl = new Property(9, String.class, "bigUrl", false, "BIG_URL");
        public final static Property IsClicked = new Property(10, boolean.class, "isClicked", false, "IS_CLICKED");
        /**
         * Primitive long, stored in an INTEGER NOT NULL column.
         */
        public final static Property PickTime = new Property(11, long.class, "pickTime", false, "PICK_TIME");
        public final static Property ShowTimes = new Property(12, int.class, "showTimes", false, "SHOW_TIMES");
        public final static Property Adurl = new Property(13, String.class, "adurl", false, "ADURL");
    }

    /**
     * DaoSession passes in its own cloned config, so each session's DAO has its own identity
     * scope.
     */
    public AdsDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // failing; OpenHelper.onCreate passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every primitive field gets a NOT NULL column; the id and String fields may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ADS_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"ADID\" TEXT," + // 1: adid
                "\"ADTYPE\" TEXT," + // 2: adtype
                "\"ADTITLE\" TEXT," + // 3: adtitle
                "\"ADCONTENT\" TEXT," + // 4: adcontent
                "\"ADWEIGHT\" INTEGER NOT NULL," + // 5: adweight
                "\"IS_FORCE\" INTEGER NOT NULL," + // 6: isForce
                "\"IS_EC\" INTEGER NOT NULL," + // 7: isEc
                "\"ICON_URL\" TEXT," + // 8: iconUrl
                "\"BIG_URL\" TEXT," + // 9: bigUrl
                "\"IS_CLICKED\" INTEGER NOT NULL," + // 10: isClicked
                "\"PICK_TIME\" INTEGER NOT NULL," + // 11: pickTime
                "\"SHOW_TIMES\" INTEGER NOT NULL," + // 12: showTimes
                "\"ADURL\" TEXT);"); // 13: adurl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails with an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADS_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdsDb entity) {
        // The statement is reused across entities and null fields are skipped below, so without
        // clearing, a null field would insert the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so the insert writes NULL into the INTEGER PRIMARY KEY column
        // and SQLite assigns the next rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String adid = entity.getAdid();
        if (adid != null) {
            stmt.bindString(2, adid);
        }
 
        String adtype = entity.getAdtype();
        if (adtype != null) {
            stmt.bindString(3, adtype);
        }
 
        String adtitle = entity.getAdtitle();
        if (adtitle != null) {
            stmt.bindString(4, adtitle);
        }
 
        String adcontent = entity.getAdcontent();
        if (adcontent != null) {
            stmt.bindString(5, adcontent);
        }
 
        // Primitive values are bound unconditionally, matching their NOT NULL columns.
        stmt.bindLong(6, entity.getAdweight());
 
        // For example, isForce true is bound as 1; readEntity turns it back into true through
        // getShort(...) != 0.
        stmt.bindLong(7, entity.getIsForce() ? 1L: 0L);
 
        stmt.bindLong(8, entity.getIsEc() ? 1L: 0L);
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(9, iconUrl);
        }
 
        String bigUrl = entity.getBigUrl();
        if (bigUrl != null) {
            stmt.bindString(10, bigUrl);
        }
 
        stmt.bindLong(11, entity.getIsClicked() ? 1L: 0L);
 
        stmt.bindLong(12, entity.getPickTime());
 
        stmt.bindLong(13, entity.getShowTimes());
 
        String adurl = entity.getAdurl();
        if (adurl != null) {
            stmt.bindString(14, adurl);
        }
    }

    /**
     * Binds the same values to the same positions as the DatabaseStatement version, for the
     * platform SQLiteStatement; any change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AdsDb entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String adid = entity.getAdid();
        if (adid != null) {
            stmt.bindString(2, adid);
        }
 
        String adtype = entity.getAdtype();
        if (adtype != null) {
            stmt.bindString(3, adtype);
        }
 
        String adtitle = entity.getAdtitle();
        if (adtitle != null) {
            stmt.bindString(4, adtitle);
        }
 
        String adcontent = entity.getAdcontent();
        if (adcontent != null) {
            stmt.bindString(5, adcontent);
        }
 
        stmt.bindLong(6, entity.getAdweight());
 
        stmt.bindLong(7, entity.getIsForce() ? 1L: 0L);
 
        stmt.bindLong(8, entity.getIsEc() ? 1L: 0L);
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(9, iconUrl);
        }
 
        String bigUrl = entity.getBigUrl();
        if (bigUrl != null) {
            stmt.bindString(10, bigUrl);
        }
 
        stmt.bindLong(11, entity.getIsClicked() ? 1L: 0L);
 
        stmt.bindLong(12, entity.getPickTime());
 
        stmt.bindLong(13, entity.getShowTimes());
 
        String adurl = entity.getAdurl();
        if (adurl != null) {
            stmt.bindString(14, adurl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin. With offset 3, the id is
        // read from column 3 and adid from column 4; a NULL id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AdsDb readEntity(Cursor cursor, int offset) {
        // Arguments follow column order 0 to 13. Only the id and String columns get a null check;
        // primitive columns are read directly because they are NOT NULL.
        AdsDb entity = new AdsDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // adid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // adtype
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // adtitle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // adcontent
            cursor.getInt(offset + 5), // adweight
            cursor.getShort(offset + 6) != 0, // isForce
            cursor.getShort(offset + 7) != 0, // isEc
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // iconUrl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // bigUrl
            cursor.getShort(offset + 10) != 0, // isClicked
            cursor.getLong(offset + 11), // pickTime
            cursor.getInt(offset + 12), // showTimes
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // adurl
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AdsDb entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same column mapping as
        // the readEntity that builds a new object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAdid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAdtype(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAdtitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAdcontent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAdweight(cursor.getInt(offset + 5));
        // Any nonzero stored value counts as true, not only 1.
        entity.setIsForce(cursor.getShort(offset + 6) != 0);
        entity.setIsEc(cursor.getShort(offset + 7) != 0);
        entity.setIconUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBigUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsClicked(cursor.getShort(offset + 10) != 0);
        entity.setPickTime(cursor.getLong(offset + 11));
        entity.setShowTimes(cursor.getInt(offset + 12));
        entity.setAdurl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AdsDb entity, long rowId) {
        // After an insert, the SQLite rowid becomes the entity's id, so entity.getId() equals the
        // row's _id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AdsDb entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AdsDb entity) {
        // Unlike getKey, this calls getId directly, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO's update() run for AdsDb rows.
        return true;
    }
    
}
