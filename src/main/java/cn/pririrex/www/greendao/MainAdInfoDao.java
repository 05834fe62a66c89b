/*
 * Maps AdInfoRecord to the MAIN_AD_INFO table for greenDAO, with the columns _id, AID, ONCE and
 * DATE in that order. Property ordinals 0 to 3 match statement bind indexes 1 to 4 and cursor
 * positions offset to offset+3. bindValues writes an entity into a statement, readEntity reads one
 * back, and the key methods let greenDAO fill in the row id after an insert. A change to any
 * column must be made in Properties, createTable, bindValues and readEntity together.
 */
package cn.pririrex.www.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MainAdInfoDao extends AbstractDao<AdInfoRecord, Long> {

    public static final String TABLENAME = "MAIN_AD_INFO";

    public static class Properties {
        /**
         * Only Id is the primary key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Aid = new Property(1, String.class, "aid", false, "AID");
        public final static Property Once = new Property(2, boolean.class, "once", false, "ONCE");
        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
    }

    public MainAdInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // ONCE can be NOT NULL because the boolean is always bound. _id autoincrements, so a
        // record inserted without an id gets one.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"MAIN_AD_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"AID\" TEXT," +
                "\"ONCE\" INTEGER NOT NULL ," +
                "\"DATE\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAIN_AD_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdInfoRecord entity) {
        // Clears earlier bindings so that null fields left unbound are written as NULL, not as the
        // previous entity's values.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String aid = entity.getAid();
        if (aid != null) {
            stmt.bindString(2, aid);
        }
        // The boolean is stored as 1 or 0.
        stmt.bindLong(3, entity.isOnce() ? 1L : 0L);
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AdInfoRecord entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column reads as a null id, not 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public AdInfoRecord readEntity(Cursor cursor, int offset) {
        AdInfoRecord entity = new AdInfoRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AdInfoRecord entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setAid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Any nonzero value reads as true, matching the 1 or 0 written in bindValues.
        entity.setOnce(cursor.getShort(offset + 2) != 0);
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(AdInfoRecord entity, long rowId) {
        // Copies the new row id into the entity so that later updates and deletes find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AdInfoRecord entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(AdInfoRecord entity) {
        // An entity without an id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
